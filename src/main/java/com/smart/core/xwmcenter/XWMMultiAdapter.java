/*
 * Shows the picked upload files as square thumbnail tiles, at most two. While fewer than two files
 * are picked, one extra "add" tile comes after them. Each bind reads the shared list and chooses
 * between the add tile and a file tile. It loads the thumbnail with Glide and wires click handlers
 * that report back through XWMFileClickListener. Tile size is fixed when each view holder is
 * created, so bindContext must run before the holder is built.
 */
package com.smart.core.xwmcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.simultaneousadvance.UploadBean;
import com.smart.core.tools.DisplayUtil;

import java.util.List;

public class XWMMultiAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference, not copied. setDatas swaps the reference but does not call any notify
     * method, so the tiles only change after the adapter is refreshed.
     */
    private List<UploadBean> mListStr;
    private XWMFileClickListener mListener;

    public XWMMultiAdapter(RecyclerView recyclerView, List<UploadBean> list, XWMFileClickListener listener){
        super(recyclerView);
        mListStr = list;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is capped at two, and the add tile only appears below the cap. For example, 0
        // files gives 1 (add only), 1 file gives 2 (file plus add), and 2 or more files give 2
        // (the first two files, no add tile).
        if(mListStr.size() >= 2 ){
            return 2;
        }else{
            return mListStr.size()+1;
        }
    }

    public void setDatas(List<UploadBean> list){
        mListStr = list;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if(holder instanceof XWMUploadViewHolder){
            XWMUploadViewHolder viewHolder = (XWMUploadViewHolder)holder;
            // Index equal to the list size is the trailing add tile. getItemCount only produces it
            // while fewer than two files exist.
            if( position == mListStr.size() ){
                viewHolder.ivFileType.setVisibility(View.GONE);
                // Cancelling any Glide request still tied to this recycled view stops a
                // late-finishing load from replacing the add icon.
                GlideApp.with(getContext()).clear(viewHolder.ivImage);
                viewHolder.ivImage.setImageResource(R.drawable.icon_addpic_unfocused);
                viewHolder.ivDelete.setVisibility(View.GONE);
            }else{
                final UploadBean uploadBean = mListStr.get(position);
                if (uploadBean.getUrl() != null && uploadBean.getUrl().length() > 0) {
                    // Filetype 1 shows the type overlay icon on top of the thumbnail. Filetype 0
                    // hides it, and filetype 2 uses the audio placeholder while loading.
                    if(uploadBean.getFiletype() == 1) {
                        GlideApp.with(getContext()).load(uploadBean.getUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500).dontAnimate().into(viewHolder.ivImage);
                        viewHolder.ivFileType.setVisibility(View.VISIBLE);
                    } else if(uploadBean.getFiletype() == 0){
                        GlideApp.with(getContext()).load(uploadBean.getUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500).dontAnimate().into(viewHolder.ivImage);
                        viewHolder.ivFileType.setVisibility(View.GONE);
                    } else if(uploadBean.getFiletype() == 2){
                        GlideApp.with(getContext()).load(uploadBean.getUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.audio_img).dontAnimate().into(viewHolder.ivImage);
                        viewHolder.ivFileType.setVisibility(View.GONE);
                    }
                }else{
                    // With no URL there is nothing to load. The view is cleared first so an
                    // earlier request cannot overwrite the fixed audio image.
                    GlideApp.with(getContext()).clear(viewHolder.ivImage);
                    viewHolder.ivImage.setImageResource(R.drawable.audio_img);
                    viewHolder.ivFileType.setVisibility(View.GONE);
                }
                viewHolder.ivDelete.setVisibility(View.VISIBLE);
                // The listener captures this bind's position and bean. If the list changes without
                // a rebind, the reported position can be stale.
                viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onDeleteClick(holder,uploadBean,position);
                        }
                    }
                });
            }
            // Set on every tile, including the add tile. The receiver tells the two apart because
            // the add tile's index equals the list size.
            viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onFileClick(holder,position);
                    }
                }
            });
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context before inflating, because the view holder constructor reads
        // getContext() to size the tile.
        bindContext(parent.getContext());
        return new XWMUploadViewHolder(LayoutInflater.from(getContext()).
                inflate(R.layout.upload_item, parent, false));
    }

    public class XWMUploadViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{
        public ImageView ivImage,ivDelete,ivFileType;
        public XWMUploadViewHolder(View view){
            super(view);
            ivImage = (ImageView) $(R.id.tv_img);
            ivDelete = (ImageView) $(R.id.file_delete);
            ivFileType = (ImageView) $(R.id.file_type);

            // The side is one third of the screen width after 110 dp are taken off. For example,
            // at a 1080 px width with 110 dp converting to 330 px, (1080 - 330) / 3 = 250, so each
            // tile is 250 × 250 px.
            int width = (DisplayUtil.getScreenWidth(XWMMultiAdapter.this.getContext()) - DisplayUtil.dp2px(XWMMultiAdapter.this.getContext(), 110.0f)) / 3;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,width);
            view.setLayoutParams(params);
        }
    }

    /**
     * Callbacks for a tap on a tile's image and a tap on its delete icon. Only file tiles show the
     * delete icon, so onDeleteClick always carries a real UploadBean.
     */
    public interface XWMFileClickListener {
        void onFileClick(BaseViewHolder viewHolder, int index);
        void onDeleteClick(BaseViewHolder viewHolder, UploadBean data, int position);
    }
}

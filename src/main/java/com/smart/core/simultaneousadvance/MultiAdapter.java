/*
 * Shows a grid of upload tiles backed by a list of UploadBean, followed by an add tile while fewer
 * than nine files exist. getItemCount decides whether the add tile exists, and onBindViewHolder
 * treats the position equal to the list size as that tile. File tiles load their URL with Glide
 * and carry a delete button. Image and delete taps go to FileClickListener with the holder and
 * position. Each holder sizes itself to a square based on the screen width.
 */
package com.smart.core.simultaneousadvance;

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
import com.smart.core.tools.DisplayUtil;

import java.util.List;

public class MultiAdapter extends BaseRecyclerViewAdapter {
    private List<UploadBean> mListStr;
    private FileClickListener mListener;

    public MultiAdapter(RecyclerView rcv,  List<UploadBean> mListStrs, FileClickListener mListenerE){
        super(rcv);
        this.mListStr = mListStrs;
        this.mListener=mListenerE;
    }

    public interface FileClickListener {
        void onFileClick(BaseViewHolder holder,int position);
        void onDeleteClick(BaseViewHolder holder,UploadBean item,int position);
    }


    @Override
    public int getItemCount() {
        // At most nine tiles: up to eight files plus the add tile, or nine files with none. With 3
        // files the count is 4 and position 3 is the add tile. With 9 files every position is
        // below the size, so no add tile appears. With 12 files only the first nine show.
        if (mListStr.size() >= 9) {
            return 9;
        }
        return mListStr.size() + 1;
    }

    /**
     * Only replaces the reference; nothing here notifies the RecyclerView, so the caller must do
     * that before the new list appears.
     */
    public void setDatas(List<UploadBean> list) {
        this.mListStr=list;
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {

        if (holder instanceof UploadViewHolder) {
            UploadViewHolder viewHolder = (UploadViewHolder) holder;

            // The position equal to the list size is the add tile, which exists only when
            // getItemCount returned size + 1.
            if (position != mListStr.size()) {//非最后一张，可以删除
                final  UploadBean bean=mListStr.get(position);

                // A non-empty URL loads with center crop, full disk caching and no animation. Type
                // 1 shows the overlay icon, type 0 hides it, and type 2 uses audio_img as its
                // placeholder.
                if(bean.getUrl()!=null&&bean.getUrl().length()>0){

                    if(bean.getFiletype()==1){
                        GlideApp.with(getContext()).load(bean.getUrl())
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.defaut500_500)
                                .dontAnimate()
                                .into(viewHolder.image);
                        viewHolder.typeIcon.setVisibility(View.VISIBLE);

                    }else if(bean.getFiletype()==0){
                        GlideApp.with(getContext()).load(bean.getUrl())
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.defaut500_500)
                                .dontAnimate()
                                .into(viewHolder.image);

                        viewHolder.typeIcon.setVisibility(View.GONE);


                    }else if(bean.getFiletype()==2){
                        GlideApp.with(getContext()).load(bean.getUrl())
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.audio_img)
                                .dontAnimate()
                                .into(viewHolder.image);
                        viewHolder.typeIcon.setVisibility(View.GONE);



                    }
                }else {
                    // With a null or empty URL, the pending Glide request is cleared first, so a
                    // load started for this view's earlier item cannot land after the fallback
                    // drawable is set.
                    GlideApp.with(getContext()).clear(viewHolder.image);
                    viewHolder.image.setImageResource(R.drawable.audio_img);
                    viewHolder.typeIcon.setVisibility(View.GONE);

                }

                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            // The delete callback receives the bean captured at bind time together
                            // with the position.
                            mListener.onDeleteClick(holder,bean,position);
                        }
                    }
                });



            } else {//最后一张为添加按钮，无删除功能
                // The add tile clears Glide and hides the icon and delete button, resetting state
                // a recycled file tile may carry.
                viewHolder.typeIcon.setVisibility(View.GONE);
                GlideApp.with(getContext()).clear(viewHolder.image);
                viewHolder.image.setImageResource(R.drawable.icon_addpic_unfocused);
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
            // File tiles and the add tile raise the same callback; only the position tells them
            // apart.
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onFileClick(holder,position);
                    }
                }
            });
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup boardRv, int viewType) {

        bindContext(boardRv.getContext());

        return new UploadViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.upload_item, boardRv, false));
    }


    public class UploadViewHolder extends BaseViewHolder {
        public ImageView image;
        public ImageView deleteButton;
        public ImageView typeIcon;
        public UploadViewHolder(View itemView) {
            super(itemView);

            typeIcon = $(R.id.file_type);
            image = $(R.id.tv_img);
            deleteButton = $(R.id.file_delete);
            // Tile side is (screen width − 50 dp) / 3 in pixels. For example, a 1080 px screen
            // where 50 dp is 150 px gives 310 px square tiles.
            int w = (DisplayUtil.getScreenWidth(MultiAdapter.this.getContext()) - DisplayUtil.dp2px(MultiAdapter.this.getContext(), 50)) / 3;
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(w, w));
        }
    }
}

/*
 * Shows a grid of upload tiles backed by a list of UploadBean, followed by an add tile while fewer
 * than ten files exist. The item count decides whether the add tile exists, and binding treats the
 * position equal to the list size as that tile. File tiles load their URL through Glide, may show
 * a type overlay icon and carry a delete button. Taps on the image or the delete button reach
 * File10ClickListener with the holder and position. Holders size themselves to a square based on
 * the screen width.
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

public class MultiAdapter10 extends BaseRecyclerViewAdapter {
    private List<UploadBean> mListStr;
    private File10ClickListener mListener;

    public MultiAdapter10(RecyclerView rcv,  List<UploadBean> mListStrs, File10ClickListener mListenerE){
        super(rcv);
        this.mListStr = mListStrs;
        this.mListener=mListenerE;
    }

    public interface File10ClickListener {
        void onFileClick(BaseViewHolder holder,int position);
        void onDeleteClick(BaseViewHolder holder,UploadBean item,int position);
    }


    @Override
    public int getItemCount() {
        // Capped at ten tiles: up to nine files plus the add tile, or ten files with none. With 4
        // files the count is 5 and position 4 is the add tile. With 10 files no add tile appears.
        // With 15 files only the first ten show.
        if (mListStr.size() >= 10) {
            return 10;
        }
        return mListStr.size() + 1;
    }

    /**
     * Swaps the reference only; nothing here notifies the RecyclerView, so the caller must do that
     * before the new list appears.
     */
    public void setDatas(List<UploadBean> list) {
        this.mListStr=list;
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {

        if (holder instanceof Upload10ViewHolder) {
            Upload10ViewHolder viewHolder = (Upload10ViewHolder) holder;

            // The position equal to the list size marks the add tile, reachable only when the
            // count was size + 1.
            if (position != mListStr.size()) {//非最后一张，可以删除
                final  UploadBean bean=mListStr.get(position);

                // Every type here loads the URL the same way; type 1 shows the overlay icon, type
                // 0 hides it, and type 2 differs only by its audio_img placeholder.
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
                    // Clearing the pending Glide request before setting audio_img stops a load
                    // begun for this view's previous item from replacing the fallback.
                    GlideApp.with(getContext()).clear(viewHolder.image);
                    viewHolder.image.setImageResource(R.drawable.audio_img);
                    viewHolder.typeIcon.setVisibility(View.GONE);

                }

                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            // Passes the bean captured when the tile was bound, along with its
                            // position.
                            mListener.onDeleteClick(holder,bean,position);
                        }
                    }
                });



            } else {//最后一张为添加按钮，无删除功能
                // The add tile resets the icon, image and delete button, since a recycled file
                // tile may still show them.
                viewHolder.typeIcon.setVisibility(View.GONE);
                GlideApp.with(getContext()).clear(viewHolder.image);
                viewHolder.image.setImageResource(R.drawable.icon_addpic_unfocused);
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
            // File tiles and the add tile share this callback; the position alone distinguishes
            // them.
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

        return new Upload10ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.upload_item, boardRv, false));
    }


    public class Upload10ViewHolder extends BaseViewHolder {
        public ImageView image;
        public ImageView deleteButton;
        public ImageView typeIcon;

        public Upload10ViewHolder(View itemView) {
            super(itemView);

            typeIcon = $(R.id.file_type);
            image = $(R.id.tv_img);
            deleteButton = $(R.id.file_delete);
            // Square side is (screen width − 50 dp) / 3. For example, 1440 px with 50 dp as 200 px
            // gives 413 px, since integer division drops the remainder.
            int w = (DisplayUtil.getScreenWidth(MultiAdapter10.this.getContext()) - DisplayUtil.dp2px(MultiAdapter10.this.getContext(), 50)) / 3;
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(w, w));
        }
    }
}

/*
 * Displays a read-only grid of file paths, one square tile per path, with no add tile and no click
 * callbacks. Paths ending in ".mp4" get the overlay icon. Null or empty paths show audio_img after
 * any pending Glide request is cleared. The delete button is hidden on every bind. Tiles use the
 * same size formula as the upload grids: a third of the screen width minus 50 dp.
 */
package com.smart.core.simultaneousadvance;

import android.annotation.SuppressLint;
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

public class MultiAdapter11 extends BaseRecyclerViewAdapter {
    private List<String> mListStr;


    public MultiAdapter11(RecyclerView rcv,  List<String> mListStrs ){
        super(rcv);
        this.mListStr = mListStrs;
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, and unlike the upload adapters no extra tile is added.
        if (mListStr == null)
            return 0;

        return mListStr.size();
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {

        if (holder instanceof Upload11ViewHolder) {
            Upload11ViewHolder viewHolder = (Upload11ViewHolder) holder;

            final  String path=mListStr.get(position);

            if(path!=null&&path.length()>0){

                // The suffix check is case-sensitive: "clip.mp4" gets the overlay icon but
                // "clip.MP4" does not. Both branches load the path the same way.
                if(path.endsWith(".mp4")){
                    GlideApp.with(getContext()).load(path)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .dontAnimate()
                            .into(viewHolder.image);
                    viewHolder.typeIcon.setVisibility(View.VISIBLE);

                }else {
                    GlideApp.with(getContext()).load(path)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .dontAnimate()
                            .into(viewHolder.image);
                    viewHolder.typeIcon.setVisibility(View.GONE);

                }
            }else {
                // Clearing first keeps an earlier Glide load from replacing the audio_img fallback
                // on a recycled view.
                GlideApp.with(getContext()).clear(viewHolder.image);
                viewHolder.image.setImageResource(R.drawable.audio_img);
                viewHolder.typeIcon.setVisibility(View.GONE);

            }
            // Hidden on every bind because this grid offers no deletion, including on holders
            // recycled from earlier binds.
            viewHolder.deleteButton.setVisibility(View.GONE);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup boardRv, int viewType) {

        bindContext(boardRv.getContext());

        return new Upload11ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.upload_item, boardRv, false));
    }


    public class Upload11ViewHolder extends BaseViewHolder {
        public ImageView image;
        public ImageView deleteButton;
        public ImageView typeIcon;

        public Upload11ViewHolder(View itemView) {
            super(itemView);

            typeIcon = $(R.id.file_type);
            image = $(R.id.tv_img);
            deleteButton = $(R.id.file_delete);
            // Same tile formula as the upload grids. For example, 720 px with 50 dp as 100 px
            // gives 620 / 3 = 206 px after integer division.
            int w = (DisplayUtil.getScreenWidth(MultiAdapter11.this.getContext()) - DisplayUtil.dp2px(MultiAdapter11.this.getContext(), 50)) / 3;
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(w, w));
        }
    }
}

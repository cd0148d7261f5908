/*
 * Adapts a list of file path or URL strings to rows built from an item_circle_grid layout, each
 * showing a thumbnail chosen by file extension. An .mp3 entry shows a fixed audio drawable and an
 * .mp4 entry loads its own path with a video overlay. Any other entry loads as an image with
 * rounded corners. Rows are reused through a ViewHolder kept in the view tag. A tap hands the
 * whole list and the row position to the optional MyClickListener.
 */
package com.smart.core.simultaneousadvance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.glide.GlideRoundTransform;

import java.util.List;

public class InterviewFileAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Null when the two-argument constructor is used, in which case taps do nothing.
     */
    private MyClickListener mListener;
    private List<String> item;
    private Context context;

    public InterviewFileAdapter(Context context,List<String> item) {
        this.inflater = LayoutInflater.from(context);
        this.item = item;
        this.context=context;
    }

    public InterviewFileAdapter(Context context,List<String> item,MyClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.item = item;
        this.context=context;
        this.mListener=listener;
    }

    @Override
    public int getCount() {
        if(item!=null)
            return item.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list, this returns the position as an Integer instead of a String, so callers
        // can't assume the item's type.
        if(item!=null)
            return item.get(position);
        else
            return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        // A null convertView means a new row is inflated and its holder is stored in the tag. A
        // recycled row gets its holder back from that tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_circle_grid, arg2, false);
            holder=new ViewHolder();
            holder.image= (ImageView) view.findViewById(R.id.item_grida_image_baoliao);
            holder.vod_bg= (ImageView) view.findViewById(R.id.common_load_image_video_bg);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
        // The listener is set again on every call so the captured position matches the row's
        // current item after recycling.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onItemImgClick(item,position);
                }
            }
        });

        if(item!=null){
            // Only all-lower or all-upper extensions match, so "a.Mp3" skips both checks and is
            // loaded as an image.
            if(item.get(position).endsWith(".mp3") ||item.get(position).endsWith(".MP3")){
                GlideApp.with(context)
                        .load(R.drawable.default_mp3)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_mp3)
                        .dontAnimate()
                        .into(holder.image);
                // The overlay's visibility is set in every branch because a recycled row may still
                // show it from an earlier .mp4 item.
                holder.vod_bg.setVisibility(View.GONE);
            }
            else if(item.get(position).endsWith(".mp4") ||item.get(position).endsWith(".MP4")){
                GlideApp.with(context)
                        .load(item.get(position))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .dontAnimate()
                        .transform(new GlideRoundTransform(context,5))
                        .into(holder.image);
                holder.vod_bg.setVisibility(View.VISIBLE);
            }
            else{
                GlideApp.with(context)
                        .load(item.get(position))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .dontAnimate()
                        .transform(new GlideRoundTransform(context,5))
                        .into(holder.image);
                holder.vod_bg.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView vod_bg;
    }

    public interface MyClickListener {
        public void onItemImgClick(List<String> items,int position);
    }
}

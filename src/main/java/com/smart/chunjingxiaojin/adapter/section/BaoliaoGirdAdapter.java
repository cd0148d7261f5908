/*
 * Shows a list of attachments as a grid of thumbnails, each loaded by Glide from its file path,
 * with a video marker shown when the attachment's file type is "video". A tap on a cell is passed
 * to the MyClickListener with the attachment and its position. Only the three-argument constructor
 * sets that listener; with the two-argument one, taps are ignored.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;

import java.util.List;

public class BaoliaoGirdAdapter extends BaseAdapter {
    private LayoutInflater inflater; // 视图容器
    private List<MyBaoliao.Attachlist> item;
    private Context context;
    private MyClickListener mListener;

    public BaoliaoGirdAdapter(Context context, List<MyBaoliao.Attachlist> item) {
        this.inflater = LayoutInflater.from(context);
        this.item = item;
        this.context = context;
    }

    public BaoliaoGirdAdapter(Context context, List<MyBaoliao.Attachlist> item, MyClickListener mListener) {
        this.inflater = LayoutInflater.from(context);
        this.item = item;
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return item != null ? item.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the attachment itself, or the bare position when the list is null.
        return item != null ? item.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_circle_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
            holder.vod_bg = (ImageView) convertView.findViewById(R.id.common_load_image_video_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set again on every call, so the captured position always matches the cell's current row,
        // even on a reused view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemImgClick(item.get(position), position);
                }
            }
        });

        if (null != item) {
            GlideApp.with(context)
                    .load(item.get(position).getFilepath())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut500_500)
                    .dontAnimate()
                    .into(holder.image);
        }

        // The marker is switched on or off each time, because a recycled cell may still show it
        // from a video it displayed before.
        if (item.get(position).getFiletype().equals("video")) {
            holder.vod_bg.setVisibility(View.VISIBLE);
        } else {
            holder.vod_bg.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView vod_bg;

    }

    //自定义接口，用于回调点击事件
    public interface MyClickListener {
        /**
         * Called from the cell's click handler with the attachment at that position and the same
         * position.
         */
        void onItemImgClick(MyBaoliao.Attachlist attachlist, int position);
    }
}

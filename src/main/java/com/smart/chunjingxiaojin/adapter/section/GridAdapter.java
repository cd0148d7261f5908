/*
 * Backs a grid of pictures given as path or URL strings, loading each one with Glide into a
 * recycled cell. getView reuses the ViewHolder stored on a recycled cell and hides that cell's
 * video mark. It also sets a click listener that passes the full list and the cell index to
 * MyClickListener.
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

import java.util.List;

/**
 * Picture grid of a circle post. A tap hands the whole path list and the tapped index to the
 * listener, so the viewer can page through all pictures.
 */
public class GridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> imgs;
    private Context context;
    private MyClickListener mListener;

    public GridAdapter(Context context, List<String> imgs, MyClickListener mListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.imgs = imgs;
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing.
        return imgs != null ? imgs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its views are found once. The holder is kept in the view tag,
        // so recycled cells skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_circle_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
            holder.vod_bg = (ImageView) convertView.findViewById(R.id.common_load_image_video_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Pictures only: the play mark of the shared cell layout stays hidden.
        holder.vod_bg.setVisibility(View.GONE);
        // A fresh listener is set on every call, because a recycled cell would otherwise report
        // the position from its earlier use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemImgClick(imgs, position);
                }
            }
        });
        // Glide caches both source and resized data on disk and shows the placeholder while
        // loading. dontAnimate skips the fade, so recycled cells swap at once, and centerCrop
        // fills the square cell.
        GlideApp.with(context)
                .load(imgs.get(position))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut500_500)
                .dontAnimate()
                .into(holder.image);
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView vod_bg;
    }

    //自定义接口，用于回调点击事件
    public interface MyClickListener {
        void onItemImgClick(List<String> imgs, int position);
    }
}

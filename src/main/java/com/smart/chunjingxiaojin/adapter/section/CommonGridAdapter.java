/*
 * Shows a list of home grid items as icon-and-title cells in a RecyclerView. onCreateViewHolder
 * stores the parent's context before inflating, because both the Glide calls and the view holder's
 * sizing need getContext. Each cell's image size is fixed in the holder constructor from the
 * screen width, and binding then fills the image according to the item's icon and icontype.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;

import java.util.List;

public class CommonGridAdapter extends BaseRecyclerViewAdapter {
    
    /**
     * The adapter keeps this list as given, and getItemCount treats null as empty.
     */
    private List<HomeGridItem> _list = null;
    public CommonGridAdapter(RecyclerView recyclerView, final List<HomeGridItem> list) {
        super(recyclerView);
        _list = list;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ImgItemViewHolder) {
            ImgItemViewHolder h = (ImgItemViewHolder) holder;
            HomeGridItem item = _list.get(position);
            // A missing or empty icon falls back to the default image and skips the icontype
            // check.
            if (item.getIcon() == null || item.getIcon().isEmpty()) {
                h.image.setImageResource(R.mipmap.defaut500_500);
                h.title.setText(item.getTitle());
            } else {
                if(item.getIcontype() == 0) {
                    // For icontype 0 the icon string holds an integer drawable resource ID, which
                    // is set as the background. A non-numeric string makes parseInt throw
                    // NumberFormatException.
                    h.image.setBackgroundResource(Integer.parseInt(item.getIcon()));
                    h.title.setText(item.getTitle());
                } else if( item.getIcontype() == 1) {
                    if (item.getIcon() != null && item.getIcon() != "") {
                        // For icontype 1 the icon string is a URL that Glide loads with a circle
                        // crop and the default placeholder.
                        GlideApp.with(getContext()).load(item.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.defaut500_500)
                                .transform(new GlideCircleTransform(getContext())).dontAnimate().into(h.image);
                    } else {
                        GlideApp.with(getContext()).clear(h.image);
                        h.image.setImageResource(R.mipmap.defaut500_500);
                    }
                    h.title.setText(item.getTitle());
                }
            }
        }

        // The base class's binding runs only after this cell's image and title have been filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The context must be bound before inflating, because getContext is used here and in the
        // ImgItemViewHolder constructor.
        bindContext(viewGroup.getContext());
        return new ImgItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_commentadapter_layout, viewGroup, false));
    }


    @Override
    public int getItemCount() {
        return (_list == null) ? 0 : _list.size();
    }

    public class ImgItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public ImageView image;
        public TextView  title;

        public ImgItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) $(R.id.item_grida_image);
            title = (TextView) $(R.id.item_grida_title);

            // Four cells span the screen minus 6dp. For example, on a 1080px screen where 6dp is
            // 18px, the width is (1080-18)/4 = 265 through integer division. The height is then
            // (int)(265*0.45) = 119.
            int width = (DisplayUtil.getScreenWidth(CommonGridAdapter.this.getContext()) - DisplayUtil.dip2px(CommonGridAdapter.this.getContext(), 6)) / 4;
            int height = (int)(width * 0.45);
            int margin = DisplayUtil.dip2px(CommonGridAdapter.this.getContext(), 2);
            LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(width,height);
            // The 2dp margin is added only on the right, which puts a gap between neighbouring
            // cells.
            layout.setMargins(0, 0, margin, 0);
            image.setLayoutParams(layout);
        }
    }
}

/*
 * Adapts a list of HomeGridItem entries into square grid cells, each with an icon and a title. The
 * cell width is set when the holder is created, and the icon source depends on the item's
 * icontype.
 */
package com.smart.core.xwmcenter;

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
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;

import java.util.List;

public class XWMhomeGirdAdapter extends BaseRecyclerViewAdapter {
    /**
     * Kept by reference, so changes to the caller's list appear on the next notify. A null list
     * counts as empty.
     */
    private List<HomeGridItem> _list=null;

    public XWMhomeGirdAdapter(RecyclerView vw,List<HomeGridItem> lst){
        super(vw);
        _list=lst;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is stored before inflating because getContext is also used by the holder's
        // constructor to measure the screen.
        bindContext(parent.getContext());
        return new ImgItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwmhome_grid_item, parent, false));
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ImgItemViewHolder) {
            ImgItemViewHolder newsItemViewHolder = (ImgItemViewHolder) holder;
            HomeGridItem newsItem = _list.get(position);
            if(newsItem.getIcon()!=null &&!newsItem.getIcon().isEmpty()) {
                // With icontype 0, the icon string is parsed as a resource id and set as the
                // background. A non-numeric string throws NumberFormatException. Any pending Glide
                // load is cleared first, so a recycled request cannot draw over it.
                if (newsItem.getIcontype() == 0) {
                    GlideApp.with(getContext()).clear(newsItemViewHolder.icon);
                    newsItemViewHolder.icon.setImageDrawable(null);
                    newsItemViewHolder.icon.setBackgroundResource(Integer.parseInt(newsItem.getIcon()));
                    newsItemViewHolder.title.setText(newsItem.getTitle());
                } else if (newsItem.getIcontype() == 1) {
                    if (newsItem.getIcon() != null && newsItem.getIcon() != "") {
                        // With icontype 1, the icon is loaded by Glide with a placeholder and full
                        // disk caching. dontAnimate stops a crossfade when images are swapped.
                        GlideApp.with(getContext())
                                .load(newsItem.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.xwmdefaut500_500)
                                .dontAnimate()
                                .into(newsItemViewHolder.icon);
                    }else{
                        newsItemViewHolder.icon.setImageResource(R.mipmap.defaut500_500);
                    }
                    newsItemViewHolder.title.setText(newsItem.getTitle());
                }
            }
            else{
                // A null or empty icon falls back to the default image after cancelling any
                // earlier load on the recycled view.
                GlideApp.with(getContext()).clear(newsItemViewHolder.icon);
                newsItemViewHolder.icon.setImageResource(R.mipmap.defaut500_500);
                newsItemViewHolder.title.setText(newsItem.getTitle());
            }
        }
        super.onBindViewHolder(holder, position);
    }

    public class ImgItemViewHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView title;

        public ImgItemViewHolder(View itemView) {
            super(itemView);
            icon = $(R.id.home_item_icon);
            title = $(R.id.home_item_title);
            // Square cells, five per screen width
            int wd= DisplayUtil.getScreenWidth(XWMhomeGirdAdapter.this.getContext())/5;
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(wd,wd);
            params.setMargins(5,10,5,0);
            itemView.setLayoutParams(params);
        }
    }

}

/*
 * Binds a list of news items into RecyclerView rows, each with a cover image rounded on its top
 * corners, a title, a source line and a study count. The adapter keeps the list reference passed
 * to its constructor rather than a copy, so callers change that list and then notify the adapter.
 * Each holder sizes its image once from the screen width when it is created, and onBindViewHolder
 * only fills in the content.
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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.creditshop.CornerTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.UIUtils;

import java.util.List;

public class XWMClassRoomAdapter extends BaseRecyclerViewAdapter {

    /**
     * The one view type returned for every position; onCreateViewHolder ignores the type and
     * always builds the same holder.
     */
    private static final int ITEM_TYPE_ONE = 1;

    private List<NewsInfoList.NewsInfo> _list = null;

    public XWMClassRoomAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> _list) {
        super(recyclerView);
        this._list = _list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only this holder type is filled here; any other holder goes straight to the base class
        // binding below.
        if (holder instanceof XWMClassRoomViewHolder) {
            final XWMClassRoomViewHolder viewHolder = (XWMClassRoomViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            // A null entry leaves whatever the recycled row showed before.
            if (info != null) {
                // Only the first image URL is loaded, with every Glide disk cache mode enabled and
                // a placeholder shown until it arrives.
                if (info.getImgs() != null
                        && info.getImgs().size() > 0) {
                    // below only the top corner fillet
                    CornerTransform transformation = new CornerTransform(getContext(), UIUtils.dip2Px_(10));
                    //only top corner fillet
                    transformation.setExceptCorner(false, false, true, true);
                    GlideApp.with(getContext())
                            .load(info.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .transform(transformation)
                            .dontAnimate()
                            .into(viewHolder.backPic);
                } else {
                    // Clearing cancels any Glide request still pending on a recycled view, so an
                    // older image cannot arrive later and replace the default drawable set next.
                    GlideApp.with(getContext()).clear(viewHolder.backPic);
                    viewHolder.backPic.setImageResource(R.drawable.xwmdefaut400_300);
                }
                viewHolder.title.setText("" + info.getTitle());
                // The source line uses the fixed fallback label when the copy-from value is null,
                // empty or the literal text "null"; otherwise it prefixes the value with the
                // label.
                viewHolder.author.setText((info.getCopyfrom() != null && !"null".equals(info.getCopyfrom()) &&
                        !"".equals(info.getCopyfrom()) ? "来自：" + info.getCopyfrom() : "来自：暂无"));
                viewHolder.hits.setText("学习人数：" + info.getHits());
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new XWMClassRoomViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.classroomlayout_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_ONE;
    }


    public class XWMClassRoomViewHolder extends BaseViewHolder {
        public ImageView backPic = $(R.id.backpic);
        public TextView title = $(R.id.title);
        public TextView author = $(R.id.author);
        public TextView hits = $(R.id.hits);

        public XWMClassRoomViewHolder(View itemView) {
            super(itemView);
            // Image width is half of the screen width minus 36dp, and height is that width divided
            // by 1.75; for example a 1080px screen at density 3 gives 1080 - 108 = 972, a width of
            // 486 and a height of 277 after truncation.
            int yu = DisplayUtil.dp2px(getContext(), 36);
            int width = DisplayUtil.getScreenWidth(getContext()) - yu;
            int itemwidth = width / 2;
            int itemheight = (int) (itemwidth / 1.75);
            backPic.setLayoutParams(new LinearLayout.LayoutParams(itemwidth, itemheight));
        }
    }
}

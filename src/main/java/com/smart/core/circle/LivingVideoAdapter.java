/*
 * Supplies the rows for a two-column grid of circle posts. Each row shows a cover image, an
 * avatar, the user name, the text content and a hit count. The list is stored as passed, so rows
 * reflect whatever the owning fragment puts in that list before it calls notify. Cover and avatar
 * images are loaded with Glide: the cover gets rounded corners and the avatar is cropped to a
 * circle. When no URL is present, a default image is shown instead.
 */
package com.smart.core.circle;

import android.app.Activity;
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
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;

import java.util.List;

public class LivingVideoAdapter extends BaseRecyclerViewAdapter {

    /**
     * Shared with the caller, not copied; a null list makes the adapter report zero items.
     */
    private List<CircleItem.Circle> _list = null;
    private Activity mActivity;

    private int type = 0;

    public LivingVideoAdapter(RecyclerView recyclerView, List<CircleItem.Circle> _list) {
        super(recyclerView);
        this._list = _list;
    }

    public LivingVideoAdapter(RecyclerView recyclerView, List<CircleItem.Circle> _list, int type,
                              Activity activity) {
        super(recyclerView);
        this._list = _list;
        this.type = type;
        this.mActivity = activity;
    }

    @Override
    public int getItemCount() {
        if (_list == null) return 0;
        return _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is bound before inflating so that getContext() is available to the
        // view holder and to the Glide calls in onBindViewHolder.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.livingvideo_item_layout, parent, false);
        return new TextItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder _holder, final int position) {
        if (_holder instanceof TextItemViewHolder) {
            final TextItemViewHolder holder = (TextItemViewHolder) _holder;
            final CircleItem.Circle item = _list.get(position);
            if (item != null) {

                // Only a non-empty media URL triggers a load; null and "" both fall through to the
                // default cover.
                if (item.getMediaurl() != null && item.getMediaurl().length() > 0) {
                    GlideApp.with(getContext()).load(item.getMediaurl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut375_667).transform(new GlideRoundTransform(getContext(), 6)).dontAnimate().into(holder.coverImage);
                } else {
                    // Rows are recycled, so clearing cancels any pending load for this view and
                    // removes the previous post's bitmap before the default background is set.
                    GlideApp.with(getContext()).clear(holder.coverImage);
                    holder.coverImage.setImageDrawable(null);
                    holder.coverImage.setBackgroundResource(R.mipmap.defaut375_667);
                }
                if (item.getUserface() != null && item.getUserface().length() > 0) {
                    GlideApp.with(getContext()).load(item.getUserface()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon).dontAnimate().transform(new GlideCircleTransform(getContext())).into(holder.avatarImage);
                } else {
                    holder.avatarImage.setImageResource(R.mipmap.default_myicon);
                }
                holder.usernameView.setText(item.getUsername());
                holder.descView.setText(item.getContent());
                // Appending an empty string turns the hit count into a String, so the CharSequence
                // form of setText is used.
                holder.hitsView.setText(item.getHits() + "");
            }
        }
        // The base adapter's binding runs after this row's fields have been filled.
        super.onBindViewHolder(_holder, position);
    }


    public class TextItemViewHolder extends BaseViewHolder {

        public ImageView coverImage = null;
        public ImageView avatarImage = null;

        public TextView usernameView = null;
        public TextView descView = null;
        public TextView hitsView = null;

        public TextItemViewHolder(View itemView) {
            super(itemView);

            // Each row is sized from the screen width: half of it wide and eight ninths of it
            // tall. On a 1080 px screen that gives 540 × 960 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(getContext()) / 2, DisplayUtil.getScreenWidth(getContext()) * 8 / 9);
            itemView.setLayoutParams(layoutParams);

            usernameView = (TextView) $(R.id.video_username);
            hitsView = (TextView) $(R.id.video_hits);
            descView = (TextView) $(R.id.video_des);
            coverImage = (ImageView) $(R.id.video_img);
            avatarImage = (ImageView) $(R.id.video_icon);
        }


    }
}

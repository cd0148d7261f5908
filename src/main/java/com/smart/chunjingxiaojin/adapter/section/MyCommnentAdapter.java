/*
 * Binds a user's comment records to recycler rows and passes each row's taps to a listener the
 * caller supplies. The adapter keeps the caller's list by reference, so remove() changes that same
 * list and then redraws every row. onCreateViewHolder binds the parent's context before inflating,
 * and onBindViewHolder later reuses that context for Glide loads and the like icon. Each bind
 * fills the row from one record, then installs new click listeners that capture that record and
 * its position.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;

import java.util.List;

/**
 * The user's own comments: the comment text, its time and likes, and below it the commented item
 * (picture and title). Taps: text → onItemClick, commented item → onItemImgClick, like →
 * onItemZanClick. A selected row (edit mode) shows the check mark.
 */
public class MyCommnentAdapter extends BaseRecyclerViewAdapter {

    /**
     * Shared with the caller, not copied. A null list gives zero rows, but both remove methods
     * need it to be non-null and mutable.
     */
    private List<CollectList.Collect> _list = null;
    /**
     * May be null; every tap handler checks it before calling.
     */
    private MyZanClickListener mListener;

    public MyCommnentAdapter(RecyclerView recyclerView, List<CollectList.Collect> list, MyZanClickListener listener) {
        super(recyclerView);
        this._list = list;
        this.mListener = listener;
    }

    /**
     * Removes every element that equals() one in items, then rebinds all rows so the click
     * listeners pick up the new positions.
     */
    public void remove(List<CollectList.Collect> items) {
        _list.removeAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first element equal to item. A missing item leaves the list unchanged, but
     * the rows are still redrawn.
     */
    public void remove(CollectList.Collect item) {
        _list.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof NewsItemViewHolder) {
            NewsItemViewHolder h = (NewsItemViewHolder) holder;
            final CollectList.Collect item = _list.get(position);
            // Visibility follows the selection, and the image is set on each bind so a recycled
            // row always shows the same check mark.
            h.check.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            h.check.setImageResource(R.drawable.ic_checked);
            // verify 1 is a published comment; anything else is still waiting for review.
            h.content.setText(item.getVerify() == 1 ? item.getContent() : "(审核中)" + item.getContent());
            // The 1000L factor makes the multiplication long, so a value in seconds such as
            // 1,500,000,000 becomes 1,500,000,000,000 milliseconds without int overflow.
            h.time.setText(DateUtil.getDate(1000L * item.getTime()));
            h.targetTitle.setText(item.getTitle());
            // Only the first picture is shown. A null or empty list hides the image view rather
            // than showing the placeholder.
            if (item.getTargetimgs() != null && item.getTargetimgs().size() > 0) {
                h.targetImg.setVisibility(View.VISIBLE);
                GlideApp.with(getContext())
                        .load(item.getTargetimgs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut400_300)
                        .dontAnimate()
                        .into(h.targetImg);
            } else {
                h.targetImg.setVisibility(View.GONE);
            }
            // The count becomes a String first, because setText with an int argument would look it
            // up as a string resource id.
            h.zan.setText(item.getDiggs() + "");
            // An isdigg of 1 selects zan_nor; any other value selects zan.
            Drawable drawable = getContext().getResources().getDrawable(item.getIsdigg() == 1 ? R.drawable.zan_nor : R.drawable.zan);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to
            // 60% of its intrinsic size. For example, a 40×40 px icon is drawn at 24×24.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
            h.zan.setCompoundDrawables(drawable, null, null, null);
            // position is the index at bind time. It stays correct because every removal calls
            // notifyDataSetChanged, which rebinds the rows and replaces these listeners.
            h.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemClick(holder, position);
                }
            });
            // These two handlers pass the record itself, while the content tap passes only its
            // index.
            h.target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemImgClick(holder, item);
                }
            });
            h.zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemZanClick(holder, item);
                }
            });
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context before getContext() is read, both for inflation here and for
        // image and drawable loading in onBindViewHolder.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mycomment_item, parent, false);
        return new NewsItemViewHolder(view);
    }

    /**
     * Looks up each child view once at creation; binding only changes their content.
     */
    public class NewsItemViewHolder extends BaseViewHolder {
        public ImageView check;
        public TextView content;
        public TextView time;
        public TextView zan;
        public View target;
        public ImageView targetImg;
        public TextView targetTitle;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            check = (ImageView) $(R.id.comment_check);
            content = (TextView) $(R.id.comment_content);
            time = (TextView) $(R.id.comment_time);
            zan = (TextView) $(R.id.zan);
            target = $(R.id.comment_target);
            targetImg = (ImageView) $(R.id.comment_target_img);
            targetTitle = (TextView) $(R.id.comment_target_title);
        }
    }

    /**
     * Tap callbacks of one row. Note the order of onItemClick: holder first, then position.
     */
    public interface MyZanClickListener {
        void onItemClick(BaseViewHolder holder, int position);

        void onItemImgClick(BaseViewHolder holder, CollectList.Collect item);

        void onItemZanClick(BaseViewHolder holder, CollectList.Collect item);
    }
}

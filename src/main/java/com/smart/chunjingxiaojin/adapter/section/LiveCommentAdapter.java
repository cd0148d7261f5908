/*
 * Binds a list of comments into RecyclerView rows inflated from item_comment, using a single row
 * type. onCreateViewHolder builds an LmTypeItemViewHolder that caches the row's views.
 * onBindViewHolder fills those views from the comment at that position and wires the taps to the
 * MyItemClickListener given to the constructor. Each bind sets all seven cached views again,
 * because a recycled row still carries the previous comment's state.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;

import java.util.List;

/**
 * Comments of a live item, in the same row as the news comments: avatar, name, time, content,
 * reply count, like count and, on one's own comment, a delete button.
 */
public class LiveCommentAdapter extends BaseRecyclerViewAdapter {

    /**
     * Stored by reference, not copied, so the caller changes this list and then notifies the
     * adapter.
     */
    private List<CommentList.Comment> _list = null;
    /**
     * May be null; each of the three tap handlers checks it before calling, so a null listener
     * makes taps do nothing.
     */
    private MyItemClickListener mListener;

    public LiveCommentAdapter(RecyclerView recyclerView, List<CommentList.Comment> list, MyItemClickListener listener) {
        super(recyclerView);
        this._list = list;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LmTypeItemViewHolder) {
            final LmTypeItemViewHolder h = (LmTypeItemViewHolder) holder;
            final CommentList.Comment comment = _list.get(position);
            // The avatar is cropped to a circle, and dontAnimate stops Glide from cross-fading
            // when a recycled row gets a new picture.
            GlideApp.with(getContext()).load(comment.getUserface()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getContext())).dontAnimate().into(h.iv_avatar);
            h.tv_name.setText(comment.getUsername());
            // The time is in seconds; 1000L keeps the product in long.
            h.tv_time.setText(DateUtil.getDate(1000L * comment.getTime()));
            // With replies the label carries the count, so 3 gives "   3回复   "; with 0 or fewer it
            // is the bare label with the same padding.
            h.tv_reply.setText(comment.getReplys() > 0 ? "   " + comment.getReplys() + "回复   " : "   回复   ");
            // A comment that answers another shows its text, then //, then @name in blue and the
            // quoted reply. For example, content 好, name A and reply x give 好//@A:x. A null or
            // empty reply name shows the plain text instead.
            if (comment.getReplyusername() != null && comment.getReplyusername().length() > 0) {
                h.tv_content.setText(Html.fromHtml("<font color='black'>" + comment.getContent() + "//</font><font color='#4a6ba0'>@"
                        + comment.getReplyusername() + "</font><font color='black'>:" + comment.getReplycontent() + "</font>"));
            } else {
                h.tv_content.setFullString(comment.getContent());
            }
            // The text and the reply label share this listener, and both report only the comment,
            // which selects the one-argument onItemClick.
            View.OnClickListener replyClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemClick(comment);
                }
            };
            h.tv_content.setOnClickListener(replyClick);
            h.tv_reply.setOnClickListener(replyClick);
            // Rows are recycled, so the delete button is hidden again on other users' comments.
            if (comment.getIsself() == 1) {
                h.tv_delete.setVisibility(View.VISIBLE);
                h.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) mListener.onDeleteClick(h, comment);
                    }
                });
            } else {
                h.tv_delete.setVisibility(View.GONE);
            }
            h.tv_like_count.setText(comment.getDiggs() + "");
            // An isdigg of 0 picks zan and any other value picks zan_nor. The icon is drawn at
            // half its intrinsic size, so 48×48 becomes 24×24.
            Drawable drawable = getContext().getResources().getDrawable(comment.getIsdigg() == 0 ? R.drawable.zan : R.drawable.zan_nor);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set first or
            // the icon takes no space.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
            h.tv_like_count.setCompoundDrawables(drawable, null, null, null);
            h.tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like tap passes the holder as well, which selects the two-argument
                    // onItemClick overload.
                    if (mListener != null) mListener.onItemClick(h, comment);
                }
            });
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Called before any getContext() use, both here and in onBindViewHolder.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_comment, parent, false);
        // With only one view type, every holder made here is an LmTypeItemViewHolder, so the
        // instanceof check in onBindViewHolder passes.
        return new LmTypeItemViewHolder(view);
    }

    public class LmTypeItemViewHolder extends BaseViewHolder {
        public ImageView iv_avatar;
        public TextView tv_name;
        public TextView tv_time;
        public CollapsibleTextView tv_content;
        public TextView tv_reply;
        public View tv_delete;
        public TextView tv_like_count;

        public LmTypeItemViewHolder(View itemView) {
            super(itemView);
            iv_avatar = (ImageView) $(R.id.iv_avatar);
            tv_name = (TextView) $(R.id.tv_name);
            tv_time = (TextView) $(R.id.tv_time);
            tv_content = (CollapsibleTextView) $(R.id.tv_content);
            tv_reply = (TextView) $(R.id.tv_reply);
            tv_delete = $(R.id.tv_delete);
            tv_like_count = (TextView) $(R.id.tv_like_count);
        }
    }

    /**
     * onItemClick(Comment) opens the replies, onItemClick(holder, comment) toggles the like and
     * onDeleteClick deletes one's own comment.
     */
    public interface MyItemClickListener {
        void onItemClick(LmTypeItemViewHolder holder, CommentList.Comment comment);

        void onItemClick(CommentList.Comment comment);

        void onDeleteClick(LmTypeItemViewHolder holder, CommentList.Comment comment);
    }
}

/*
 * Binds one comment row: a circular avatar, reply count, content, delete button, author, like
 * count, time and like icon. Clicks are passed to the MyItemClickListener given to the
 * constructor, which may be null. Rows are recycled, so each branch resets the views and listeners
 * that the other branch sets.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentList.Comment, BaseViewHolder> {

    private Context mContext;
    private MyItemClickListener mListener;

    public CommentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<CommentList.Comment> data, MyItemClickListener itemClickListener) {
        super(layoutResId, data);
        mContext = context;
        mListener = itemClickListener;
    }

    @Override
    public void convert(BaseViewHolder holder, CommentList.Comment comment) {
        // Glide loads the avatar URL, shows the default icon while loading and crops the image to
        // a circle.
        GlideApp.with(mContext).load(comment.getUserface()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_myicon)
                .transform(new GlideCircleTransform(mContext)).dontAnimate().into((ImageView) holder.getView(R.id.iv_avatar));


        // A count of 3 shows "   3回复   ". A count of zero or less shows only the label, padded the
        // same way.
        if (comment.getReplys() > 0){
            holder.setText(R.id.tv_reply, "   " + comment.getReplys() + "回复   ");
        }else {
            holder.setText(R.id.tv_reply, "   回复   ");
        }

        // A comment that answers someone is shown as HTML: the content, then "//@name" in blue,
        // then the quoted reply content.
        if (null != comment.getReplyusername() && comment.getReplyusername().length() > 0) {
            holder.setText(R.id.tv_content, Html.fromHtml(
                    "<font color='black'>"+comment.getContent()+"//</font><font color='#4a6ba0'>@"+comment.getReplyusername()+"</font><font color='black'>:"+ comment.getReplycontent()+ "</font>"));
            // This listener is cleared because a recycled view may still hold the expand listener
            // from a plain comment.
            holder.getView(R.id.tv_content).setOnClickListener(null);

        }else {
            ((CollapsibleTextView) holder.getView(R.id.tv_content)).setFullString(comment.getContent());
            ((CollapsibleTextView) holder.getView(R.id.tv_content)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemClick(comment);
                }
            });
        }

        if (comment.getIsself() == 1){ //是自己的评论则显示删除
            holder.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onDeleteClick(holder, comment);
                }
            });
        }else {
            // The button is hidden here so a recycled row that showed a delete button for the
            // user's own comment does not keep it.
            holder.getView(R.id.tv_delete).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_name, comment.getUsername())
                .setText(R.id.tv_like_count, comment.getDiggs()+"")
                .setText(R.id.tv_time, DateUtil.getDate(1000L*comment.getTime()));

        Drawable drawable = null;
        // An isdigg value of 0 selects the zan icon, and any other value selects zan_nor.
        if (comment.getIsdigg() == 0){
            drawable  = mContext.getResources().getDrawable(R.drawable.zan);
        }else {
            drawable  = mContext.getResources().getDrawable(R.drawable.zan_nor);
        }
        // The bounds halve the icon's intrinsic size, so a 48x48 drawable is drawn at 24x24.
        // setCompoundDrawables needs these bounds to be set.
        drawable.setBounds(0, 0, (int)(1.0 * drawable.getIntrinsicWidth() * 0.5), (int)(1.0 * drawable.getIntrinsicHeight() * 0.5));
        ((TextView) holder.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
        ((TextView) holder.getView(R.id.tv_like_count)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemClick(holder, comment);
            }
        });
    }

    /**
     * The two onItemClick overloads separate taps: the single-argument one is for the content
     * text, and the holder one is for the like count.
     */
    public interface MyItemClickListener {
        void onItemClick(CommentList.Comment comment);
        void onItemClick(BaseViewHolder holder, CommentList.Comment comment);
        void onDeleteClick(BaseViewHolder holder, CommentList.Comment comment);
    }
}

/*
 * Binds the audio detail screen's views to fields of AudioDetailActivity and sends clicks on five
 * views to its single onViewClicked handler. The constructor looks up every view by id under a
 * root view, and ButterKnife's Utils throws if a required view is missing or has the wrong type.
 * The clickable views are also kept in this object's own fields, because unbind needs them to
 * detach the listeners. unbind clears the activity's fields and those listeners, and may be called
 * only once per binding.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.ImageProgressView;
import com.smart.core.widget.PowerfulRecyclerView;

public class AudioDetailActivity_ViewBinding implements Unbinder {
  private AudioDetailActivity target;

  /**
   * The five View fields below are kept only so unbind can remove their click listeners; two of
   * them are also assigned to activity fields, and three are bound for clicks alone.
   */
  private View newsDiggView;

  private View newsFavView;

  private View commentIconView;

  private View commentTextView;

  private View newsShareView;

  @UiThread
  public AudioDetailActivity_ViewBinding(AudioDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioDetailActivity_ViewBinding(final AudioDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable lookup before it is stored in its own field.
    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.iv_back = Utils.findRequiredView(source, R.id.back, "field 'iv_back'");
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // The description names both the field and the method, so a lookup failure reports both
    // bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    newsDiggView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick, so
    // onViewClicked is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
    target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
    newsFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.red_countProgress = Utils.findRequiredViewAsType(source, R.id.red_countProgress, "field 'red_countProgress'", ImageProgressView.class);
    // Bound only for its click, so no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    commentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    commentTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    newsShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.iv_back = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;
    target.red_countProgress = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity held by the
    // views.
    newsDiggView.setOnClickListener(null);
    newsDiggView = null;
    newsFavView.setOnClickListener(null);
    newsFavView = null;
    commentIconView.setOnClickListener(null);
    commentIconView = null;
    commentTextView.setOnClickListener(null);
    commentTextView = null;
    newsShareView.setOnClickListener(null);
    newsShareView = null;
  }
}

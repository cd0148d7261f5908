/*
 * Butter Knife view binding for NewsDetailActivity. The constructor looks up seven views under the
 * root and stores them in the activity, and it wires five views, two of which are also stored
 * fields, to the activity's onViewClicked through debouncing listeners. The clickable views are
 * kept in this object's own fields because unbind must detach their listeners. unbind clears the
 * activity fields, removes the listeners and can run only once; a second call throws
 * IllegalStateException.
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

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * Each of these views gets a click listener and is held only so that unbind can remove it.
   */
  private View flCommentIconView;

  private View tvCommentView;

  private View newsFavView;

  private View newsDiggView;

  private View newsShareView;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.iv_back = Utils.findRequiredView(source, R.id.back, "field 'iv_back'");
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    // The description names both the field and the method, so a missing news_fav fails with a
    // message that covers both uses. castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
    target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
    newsFavView = view;
    // Every listener passes the clicked view to the same onViewClicked. The debouncing base class
    // drops clicks that arrive before it has re-enabled itself through a posted runnable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    newsDiggView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.red_countProgress = Utils.findRequiredViewAsType(source, R.id.red_countProgress, "field 'red_countProgress'", ImageProgressView.class);
    // These three views only get the listener; they are not written to the activity.
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    flCommentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    newsShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCommentCount = null;
    target.iv_back = null;
    target.mFlContent = null;
    target.mRvComment = null;
    target.news_fav = null;
    target.news_digg = null;
    target.red_countProgress = null;

    // The anonymous listeners capture the activity, so clearing them stops the views from keeping
    // it reachable after unbind.
    flCommentIconView.setOnClickListener(null);
    flCommentIconView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    newsFavView.setOnClickListener(null);
    newsFavView = null;
    newsDiggView.setOnClickListener(null);
    newsDiggView = null;
    newsShareView.setOnClickListener(null);
    newsShareView = null;
  }
}

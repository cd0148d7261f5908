/*
 * Binds LifeInfoActivity's content frame, comment list and action icons, and routes clicks on five
 * views to the activity's onViewClicked. The constructor looks up each view by id. The digg, fav
 * and share icons are stored in activity fields and also get click listeners, while the comment
 * icon and the comment text get listeners only. Each clickable view is also kept in a private
 * field here, so unbind can detach its listener after nulling the activity's fields.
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
import com.smart.core.widget.PowerfulRecyclerView;

public class LifeInfoActivity_ViewBinding implements Unbinder {
  private LifeInfoActivity target;

  /**
   * These fields hold the views that carry a click listener, so unbind can remove it; each
   * listener captures the activity, so it must be cleared.
   */
  private View newsDiggView;

  private View newsFavView;

  private View newsShareView;

  private View flCommentIconView;

  private View tvCommentView;

  @UiThread
  public LifeInfoActivity_ViewBinding(LifeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeInfoActivity_ViewBinding(final LifeInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into its field, kept here, and
    // then given its listener.
    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.iv_back = Utils.findRequiredView(source, R.id.back, "field 'iv_back'");
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    newsDiggView = view;
    // DebouncingOnClickListener forwards a click to doClick and suppresses rapid repeat clicks;
    // every listener passes the clicked view, so the one onViewClicked handler serves all five
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
    target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
    newsFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.share_empt = Utils.findRequiredView(source, R.id.share_empt, "field 'share_empt'");
    view = Utils.findRequiredView(source, R.id.news_share, "field 'news_share' and method 'onViewClicked'");
    target.news_share = Utils.castView(view, R.id.news_share, "field 'news_share'", ImageView.class);
    newsShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The comment icon and the comment text have no field on the activity; only a listener is set,
    // so the error message names just the method.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeInfoActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.iv_back = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;
    target.share_empt = null;
    target.news_share = null;

    // Removing each listener drops its captured reference to the activity; without this, the views
    // would keep the activity reachable.
    newsDiggView.setOnClickListener(null);
    newsDiggView = null;
    newsFavView.setOnClickListener(null);
    newsFavView = null;
    newsShareView.setOnClickListener(null);
    newsShareView = null;
    flCommentIconView.setOnClickListener(null);
    flCommentIconView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
  }
}

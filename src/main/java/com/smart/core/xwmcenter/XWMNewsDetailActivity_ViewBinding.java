/*
 * Fills XWMNewsDetailActivity's view fields from its layout and sends clicks on five views to the
 * activity's onViewClicked. It keeps its own references to those five views so that unbind can
 * detach their listeners after clearing the activity's fields. Each lookup throws if the id is
 * missing, so the layout must contain all of them.
 */
package com.smart.core.xwmcenter;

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

/**
 * Binds the fields of XWMVodDetailActivity that the text layout has (all but the player, which
 * stays null) and routes five click targets to onViewClicked. The debouncing listeners drop a
 * click that arrives right after another one.
 */
public class XWMNewsDetailActivity_ViewBinding implements Unbinder {
  private XWMNewsDetailActivity target;

  /**
   * The five view fields below are held only so unbind can remove their click listeners, even from
   * views with no field in the activity.
   */
  private View newsDiggView;

  private View newsFavView;

  private View commentIconView;

  private View commentView;

  private View newsShareView;

  @UiThread
  public XWMNewsDetailActivity_ViewBinding(XWMNewsDetailActivity target) {
    // Without an explicit source, the search starts from the activity window's decor view, which
    // covers the whole content tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMNewsDetailActivity_ViewBinding(final XWMNewsDetailActivity target, View source) {
    this.target = target;

    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.back, "field 'iv_back'", ImageView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // The like and favourite views are looked up once and used both as typed fields and as click
    // targets.
    View view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    newsDiggView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
    target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
    newsFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The comment icon, comment text and share views are click targets only; the activity gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    commentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    newsShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls the activity's fields, then removes each click listener so the views no longer call back
   * into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    XWMNewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.iv_back = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;

    newsDiggView.setOnClickListener(null);
    newsDiggView = null;
    newsFavView.setOnClickListener(null);
    newsFavView = null;
    commentIconView.setOnClickListener(null);
    commentIconView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    newsShareView.setOnClickListener(null);
    newsShareView = null;
  }
}

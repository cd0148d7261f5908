/*
 * Binds VodDetailNewActivity's view fields to views in its layout and routes clicks on five views
 * to the activity's onViewClicked. It matches the other detail-screen binder except for the
 * player: the video_player id is cast to a StandardGSYVideoPlayer and stored in detailPlayer.
 * Views are looked up under a source view, and the constructor fails if a required id is missing
 * or has the wrong type. The clickable views are kept here so unbind can detach their listeners.
 * unbind throws if it is called a second time.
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

import com.eltalor.video.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.ImageProgressView;
import com.smart.core.widget.PowerfulRecyclerView;

public class VodDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on this to reject a second call.
   */
  private VodDetailNewActivity target;

  /**
   * Only these five clickable views are kept, and only so unbind can clear their listeners.
   */
  private View newsDiggView;
  private View newsFavView;
  private View flCommentIconView;
  private View tvCommentView;
  private View newsShareView;

  @UiThread
  public VodDetailNewActivity_ViewBinding(VodDetailNewActivity target) {
    // Uses the window's decor view as the search root, so the content layout must be in place
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodDetailNewActivity_ViewBinding(final VodDetailNewActivity target, View source) {
    this.target = target;

    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.red_countProgress = Utils.findRequiredViewAsType(source, R.id.red_countProgress, "field 'red_countProgress'", ImageProgressView.class);
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    newsDiggView = view;
    // All five listeners call the same onViewClicked with the tapped view, so that method has to
    // branch on the view or its id.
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
    // The video_player id must be a StandardGSYVideoPlayer in this layout, or the cast fails while
    // binding.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    // This view is bound for its click only; no activity field receives it.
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
    VodDetailNewActivity target = this.target;
    // Clearing target before the other steps makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.iv_back = null;
    target.mTvCommentCount = null;
    target.red_countProgress = null;
    target.news_digg = null;
    target.news_fav = null;
    target.detailPlayer = null;

    // Detaching the listeners releases the anonymous classes that captured the activity.
    newsDiggView.setOnClickListener(null);
    newsDiggView = null;
    newsFavView.setOnClickListener(null);
    newsFavView = null;
    flCommentIconView.setOnClickListener(null);
    flCommentIconView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    newsShareView.setOnClickListener(null);
    newsShareView = null;
  }
}

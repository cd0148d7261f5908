/*
 * Binds the MainActivity layout's search bar, history and recommendation areas, bottom tab layout
 * and top bars to activity fields, and clears all of them on unbind. The constructor resolves each
 * id under the root view with a required lookup. A layout that lacks any of these twenty-six ids,
 * or holds one with the wrong type, fails at bind time with an exception naming the field. No
 * click listeners are attached, so unbind only nulls the fields and drops its own reference to the
 * activity.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.chunjingxiaojin.R;
import com.smart.core.hintlayout.AutoHintLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Roots the lookups at the window's decor view, so the content view must be set before this
   * runs.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.top_search = Utils.findRequiredViewAsType(source, R.id.top_search, "field 'top_search'", EditText.class);
    target.top_search_layout = Utils.findRequiredViewAsType(source, R.id.top_search_layout, "field 'top_search_layout'", AutoHintLayout.class);
    target.mian_back = Utils.findRequiredViewAsType(source, R.id.mian_back, "field 'mian_back'", ImageView.class);
    target.mian_search = Utils.findRequiredViewAsType(source, R.id.mian_search, "field 'mian_search'", TextView.class);
    target.main_fl = Utils.findRequiredViewAsType(source, R.id.main_fl, "field 'main_fl'", FrameLayout.class);
    // mian_top, line, home_topview and rl_bottom use the untyped lookup and stay plain Views, so a
    // view of any class with those ids is accepted.
    target.mian_top = Utils.findRequiredView(source, R.id.mian_top, "field 'mian_top'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tab_channel1 = Utils.findRequiredViewAsType(source, R.id.tab_channel1, "field 'tab_channel1'", ImageView.class);
    // The three recycler views take distinct ids; the history id has the same name LifeActivity's
    // binding uses, so each layout must define it.
    target.recyclerViewRecommend1 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_1, "field 'recyclerViewRecommend1'", RecyclerView.class);
    target.recyclerViewRecommend2 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_2, "field 'recyclerViewRecommend2'", RecyclerView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_history, "field 'recyclerViewHistory'", RecyclerView.class);
    target.home_topview = Utils.findRequiredView(source, R.id.home_topview, "field 'home_topview'");
    // iv_delete and tv_finish are the same id names that LifeActivity's binding uses for its
    // history delete controls.
    target.ivHistoryDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivHistoryDelete'", ImageView.class);
    target.top_left = Utils.findRequiredViewAsType(source, R.id.top_left, "field 'top_left'", ImageView.class);
    target.main_topimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'main_topimg'", ImageView.class);
    target.my_info = Utils.findRequiredViewAsType(source, R.id.my_info, "field 'my_info'", ImageView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.tvHistoryDeleteFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvHistoryDeleteFinish'", TextView.class);
    target.llShowRecommendBar = Utils.findRequiredViewAsType(source, R.id.linear_show_recommend, "field 'llShowRecommendBar'", LinearLayout.class);
    target.llRecommend1Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar1, "field 'llRecommend1Bar'", LinearLayout.class);
    target.llRecommend2Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar2, "field 'llRecommend2Bar'", LinearLayout.class);
    target.search_scrollview = Utils.findRequiredViewAsType(source, R.id.search_scrollview, "field 'search_scrollview'", NestedScrollView.class);
    // The bottom bar is bound as a CommonTabLayout whatever its field name suggests; the cast
    // check uses only the named class.
    target.mMainBottomRG = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'mMainBottomRG'", CommonTabLayout.class);
    target.rl_bottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.mian_title = Utils.findRequiredViewAsType(source, R.id.mian_title, "field 'mian_title'", TextView.class);
    target.mian_top_big = Utils.findRequiredViewAsType(source, R.id.mian_top_big, "field 'mian_top_big'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws if unbind already ran, since the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so that, after unbinding, the activity no longer references the views
    // of its layout.
    target.top_search = null;
    target.top_search_layout = null;
    target.mian_back = null;
    target.mian_search = null;
    target.main_fl = null;
    target.mian_top = null;
    target.line = null;
    target.tab_channel1 = null;
    target.recyclerViewRecommend1 = null;
    target.recyclerViewRecommend2 = null;
    target.recyclerViewHistory = null;
    target.home_topview = null;
    target.ivHistoryDelete = null;
    target.top_left = null;
    target.main_topimg = null;
    target.my_info = null;
    target.tvHistory = null;
    target.tvHistoryDeleteFinish = null;
    target.llShowRecommendBar = null;
    target.llRecommend1Bar = null;
    target.llRecommend2Bar = null;
    target.search_scrollview = null;
    target.mMainBottomRG = null;
    target.rl_bottom = null;
    target.mian_title = null;
    target.mian_top_big = null;
  }
}

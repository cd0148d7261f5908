/*
 * Binds the views of a LifeActivity layout to the activity's fields, then clears them again. A
 * constructor looks up each view by resource id under a root view and stores it in a field,
 * casting it where a concrete type is named; unbind sets every field to null. The binding holds
 * the activity only between construction and unbind, and unbind may run only once.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.hintlayout.AutoHintLayout;

public class LifeActivity_ViewBinding implements Unbinder {
  private LifeActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's layout
   * has been set; otherwise the required lookups find nothing and throw.
   */
  @UiThread
  public LifeActivity_ViewBinding(LifeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeActivity_ViewBinding(LifeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source, and the typed variant also throws if
    // the view is not of the named class; the quoted text names the field in that error.
    target.life_search = Utils.findRequiredViewAsType(source, R.id.life_search, "field 'life_search'", EditText.class);
    target.life_search_bt = Utils.findRequiredViewAsType(source, R.id.life_search_bt, "field 'life_search_bt'", TextView.class);
    target.back = Utils.findRequiredView(source, R.id.life_back, "field 'back'");
    target.top_search_layout = Utils.findRequiredViewAsType(source, R.id.top_search_layout, "field 'top_search_layout'", AutoHintLayout.class);
    target.life_fl = Utils.findRequiredViewAsType(source, R.id.life_fl, "field 'life_fl'", FrameLayout.class);
    target.life_history = Utils.findRequiredViewAsType(source, R.id.life_history, "field 'life_history'", LinearLayout.class);
    target.ivHistoryDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivHistoryDelete'", ImageView.class);
    target.tvHistoryDeleteFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvHistoryDeleteFinish'", TextView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_history, "field 'recyclerViewHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeActivity target = this.target;
    // Because target is cleared before the fields, a second unbind call hits this check and throws
    // instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.life_search = null;
    target.life_search_bt = null;
    target.back = null;
    target.top_search_layout = null;
    target.life_fl = null;
    target.life_history = null;
    target.ivHistoryDelete = null;
    target.tvHistoryDeleteFinish = null;
    target.recyclerViewHistory = null;
  }
}

/*
 * Binds the views of a GuiderDetailActivity to the activity's fields and sends clicks on five
 * views to the activity's one onViewClicked method, and unbind undoes all of it. The constructor
 * looks up each view under a root view and casts it to the field's type. It also keeps every view
 * it gave a listener, so unbind can detach those listeners later. The expected order is one
 * constructor call and then one unbind. A second unbind throws IllegalStateException because
 * target is already null.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rance.library.SectorMenuButton;

public class GuiderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null on unbind, and that null is the only sign that the
   * bindings were already cleared.
   */
  private GuiderDetailActivity target;

  /**
   * This field and the four below each hold one view that received a click listener, so unbind can
   * remove exactly those listeners.
   */
  private View view7f090197;

  private View view7f090305;

  private View view7f09019c;

  private View view7f090195;

  private View view7f090078;

  @UiThread
  public GuiderDetailActivity_ViewBinding(GuiderDetailActivity target) {
    // The window's decor view is the lookup root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuiderDetailActivity_ViewBinding(final GuiderDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the quoted field if the id is absent or the
    // view has another type. A layout that loses one of these ids therefore fails when the
    // activity binds, not later with a null field.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.guider_icon = Utils.findRequiredViewAsType(source, com.smart.chunjingxiaojin.R.id.guider_icon, "field 'guider_icon'", ImageView.class);
    target.guider_name = Utils.findRequiredViewAsType(source, com.smart.chunjingxiaojin.R.id.guider_name, "field 'guider_name'", TextView.class);
    target.guider_sex = Utils.findRequiredViewAsType(source, com.smart.chunjingxiaojin.R.id.guider_sex, "field 'guider_sex'", TextView.class);
    target.guider_company = Utils.findRequiredViewAsType(source, com.smart.chunjingxiaojin.R.id.guider_company, "field 'guider_company'", TextView.class);
    target.guider_phone = Utils.findRequiredViewAsType(source, com.smart.chunjingxiaojin.R.id.guider_phone, "field 'guider_phone'", TextView.class);
    target.guider_type = Utils.findRequiredViewAsType(source, com.smart.chunjingxiaojin.R.id.guider_type, "field 'guider_type'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.chunjingxiaojin.R.id.support_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Lookup and cast are separate steps here because the same view both fills a field and gets a
    // listener; the description names both uses in any error.
    view = Utils.findRequiredView(source, com.smart.chunjingxiaojin.R.id.guider_edit, "field 'guider_edit' and method 'onViewClicked'");
    target.guider_edit = Utils.castView(view, com.smart.chunjingxiaojin.R.id.guider_edit, "field 'guider_edit'", ImageView.class);
    view7f090197 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    // Each of the five listeners calls the same onViewClicked, so the activity must branch on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.add_target = Utils.findRequiredViewAsType(source, com.smart.chunjingxiaojin.R.id.add_target, "field 'add_target'", SectorMenuButton.class);
    target.centercycle = Utils.findRequiredViewAsType(source, com.smart.chunjingxiaojin.R.id.news_center, "field 'centercycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.smart.chunjingxiaojin.R.id.my_turn, "field 'my_turn' and method 'onViewClicked'");
    target.my_turn = Utils.castView(view, com.smart.chunjingxiaojin.R.id.my_turn, "field 'my_turn'", TextView.class);
    view7f090305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.smart.chunjingxiaojin.R.id.guider_select_all, "field 'guider_select_all' and method 'onViewClicked'");
    target.guider_select_all = Utils.castView(view, com.smart.chunjingxiaojin.R.id.guider_select_all, "field 'guider_select_all'", TextView.class);
    view7f09019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.smart.chunjingxiaojin.R.id.guider_cancel, "field 'guider_cancel' and method 'onViewClicked'");
    target.guider_cancel = Utils.castView(view, com.smart.chunjingxiaojin.R.id.guider_cancel, "field 'guider_cancel'", TextView.class);
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets a listener but no activity field, so the stored reference is the only way
    // unbind can reach it.
    view = Utils.findRequiredView(source, com.smart.chunjingxiaojin.R.id.back, "method 'onViewClicked'");
    view7f090078 = view;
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
    // The target is read into a local and the field is nulled first, so a repeated call fails fast
    // before touching any view.
    GuiderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.titleview = null;
    target.guider_icon = null;
    target.guider_name = null;
    target.guider_sex = null;
    target.guider_company = null;
    target.guider_phone = null;
    target.guider_type = null;
    target.mRecyclerView = null;
    target.guider_edit = null;
    target.add_target = null;
    target.centercycle = null;
    target.my_turn = null;
    target.guider_select_all = null;
    target.guider_cancel = null;

    // Listeners are removed through the stored views, not the activity fields, which also covers
    // the view that has no field.
    view7f090197.setOnClickListener(null);
    view7f090197 = null;
    view7f090305.setOnClickListener(null);
    view7f090305 = null;
    view7f09019c.setOnClickListener(null);
    view7f09019c = null;
    view7f090195.setOnClickListener(null);
    view7f090195 = null;
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
  }
}

/*
 * Fills the header view's seven public view fields by id from a source view and clears them again
 * on unbind. The constructor does all lookups at once, and each lookup fails if the id is missing
 * or has the wrong view type. unbind may run only once for each binding.
 */
package com.smart.core.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

import general.smart.uicompotent.banner.BannerView;

import me.codeboy.android.aligntextview.AlignTextView;

public class LifeDetailHeaderView_ViewBinding implements Unbinder {
  private LifeDetailHeaderView target;

  @UiThread
  public LifeDetailHeaderView_ViewBinding(LifeDetailHeaderView target) {
    // The single-argument form uses the target as its own source, matching the bind call in
    // initView.
    this(target, target);
  }

  @UiThread
  public LifeDetailHeaderView_ViewBinding(LifeDetailHeaderView target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when this lookup fails.
    target.lifeTitle = Utils.findRequiredViewAsType(source, R.id.lifeTitle, "field 'lifeTitle'", TextView.class);
    target.lifeaddr = Utils.findRequiredViewAsType(source, R.id.lifeaddr, "field 'lifeaddr'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.life_banner, "field 'bannerView'", BannerView.class);
    target.lifedes = Utils.findRequiredViewAsType(source, R.id.lifedes, "field 'lifedes'", AlignTextView.class);
    target.lifebusinesstime = Utils.findRequiredViewAsType(source, R.id.lifebusinesstime, "field 'lifebusinesstime'", TextView.class);
    target.lifephone1 = Utils.findRequiredViewAsType(source, R.id.lifephone1, "field 'lifephone1'", TextView.class);
    target.lifephone2 = Utils.findRequiredViewAsType(source, R.id.lifephone2, "field 'lifephone2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeDetailHeaderView target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lifeTitle = null;
    target.lifeaddr = null;
    target.bannerView = null;
    target.lifedes = null;
    target.lifebusinesstime = null;
    target.lifephone1 = null;
    target.lifephone2 = null;
  }
}

/*
 * Wires the volunteer-detail screen's views into the fields of a VolunteerInfoActivity and clears
 * them again. One of the constructors looks up each view by resource id under a root view and
 * assigns it to the matching activity field, and unbind() later nulls those same fields. The
 * constructors must run after the activity's layout is inflated, and unbind() may be called only
 * once per binding.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

/**
 * Holds the activity whose fields were filled, so that unbind() knows which fields to clear and
 * whether it has already run.
 */
public class VolunteerInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the bindings as cleared.
   */
  private VolunteerInfoActivity target;

  @UiThread
  public VolunteerInfoActivity_ViewBinding(VolunteerInfoActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout. If setContentView has not yet run, the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolunteerInfoActivity_ViewBinding(VolunteerInfoActivity target, View source) {
    // The target is stored before any lookup, but a failed lookup aborts the constructor, leaving
    // some fields assigned and the rest untouched.
    this.target = target;

    // ButterKnife's required lookup throws if the id is absent under source or the view is not of
    // the given class; the quoted field description goes into that error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mainTopimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'mainTopimg'", ImageView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.volunteerName = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteerName'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.volunteerSex = Utils.findRequiredViewAsType(source, R.id.volunteer_sex, "field 'volunteerSex'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.volunteerType = Utils.findRequiredViewAsType(source, R.id.volunteer_type, "field 'volunteerType'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.volunteerAddress = Utils.findRequiredViewAsType(source, R.id.volunteer_address, "field 'volunteerAddress'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.volunteerPhone = Utils.findRequiredViewAsType(source, R.id.volunteer_phone, "field 'volunteerPhone'", LinearLayout.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.volunteerEducation = Utils.findRequiredViewAsType(source, R.id.volunteer_education, "field 'volunteerEducation'", LinearLayout.class);
    target.tvZzmm = Utils.findRequiredViewAsType(source, R.id.tv_zzmm, "field 'tvZzmm'", TextView.class);
    target.volunteerZzmm = Utils.findRequiredViewAsType(source, R.id.volunteer_zzmm, "field 'volunteerZzmm'", LinearLayout.class);
    target.tvCyqk = Utils.findRequiredViewAsType(source, R.id.tv_cyqk, "field 'tvCyqk'", TextView.class);
    target.volunteerCyqk = Utils.findRequiredViewAsType(source, R.id.volunteer_cyqk, "field 'volunteerCyqk'", LinearLayout.class);
    target.tvOrganizationname = Utils.findRequiredViewAsType(source, R.id.tv_organizationname, "field 'tvOrganizationname'", TextView.class);
    target.volunteerOrganizationname = Utils.findRequiredViewAsType(source, R.id.volunteer_organizationname, "field 'volunteerOrganizationname'", LinearLayout.class);
    // Unlike the other volunteer* fields, which are LinearLayout rows, this one is bound as a
    // TextView.
    target.volunteer_certcode = Utils.findRequiredViewAsType(source, R.id.volunteer_certcode, "field 'volunteer_certcode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the activity can still be reached after the instance field is
    // cleared below.
    VolunteerInfoActivity target = this.target;
    // A second call finds target null and fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity keeps no references to
    // its old views.
    target.back = null;
    target.title = null;
    target.mainTopimg = null;
    target.liveShare = null;
    target.tvName = null;
    target.volunteerName = null;
    target.tvSex = null;
    target.volunteerSex = null;
    target.tvType = null;
    target.volunteerType = null;
    target.tvAddress = null;
    target.volunteerAddress = null;
    target.tvPhone = null;
    target.volunteerPhone = null;
    target.tvEducation = null;
    target.volunteerEducation = null;
    target.tvZzmm = null;
    target.volunteerZzmm = null;
    target.tvCyqk = null;
    target.volunteerCyqk = null;
    target.tvOrganizationname = null;
    target.volunteerOrganizationname = null;
    target.volunteer_certcode = null;
  }
}

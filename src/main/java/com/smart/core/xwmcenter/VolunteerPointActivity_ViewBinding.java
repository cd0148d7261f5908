/*
 * Finds the seven views of VolunteerPointActivity by id and stores them in its fields. The lookup
 * fails if a view is missing or has the wrong type. unbind sets those fields back to null.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class VolunteerPointActivity_ViewBinding implements Unbinder {
  private VolunteerPointActivity target;

  @UiThread
  public VolunteerPointActivity_ViewBinding(VolunteerPointActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolunteerPointActivity_ViewBinding(VolunteerPointActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    // The title view is looked up with butterknife.R.id.title, the same id named in the activity's
    // @BindView, and not with the app's own R.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerPointActivity target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvName = null;
    target.tv_number = null;
    target.tv_month = null;
    target.tv_year = null;
    target.tv_point = null;
  }
}

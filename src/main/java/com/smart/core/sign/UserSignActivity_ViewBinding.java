/*
 * Binds the five views that UserSignActivity needs into its public fields by resource id, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view. The
 * findRequired lookups fail when an id is absent or has the wrong type, and name the field in the
 * message.
 */
package com.smart.core.sign;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class UserSignActivity_ViewBinding implements Unbinder {
  private UserSignActivity target;

  @UiThread
  public UserSignActivity_ViewBinding(UserSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSignActivity_ViewBinding(UserSignActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The title is looked up under butterknife.R.id.title, matching the @BindView on titleview,
    // not the app's R.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.sign_bt = Utils.findRequiredViewAsType(source, R.id.sign_bt, "field 'sign_bt'", Button.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", ZWCalendarView.class);
    target.show = Utils.findRequiredViewAsType(source, R.id.tv_calendar_show, "field 'show'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSignActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.sign_bt = null;
    target.calendarView = null;
    target.show = null;
  }
}

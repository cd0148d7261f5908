/*
 * Binds the five views of the search layout into the activity's public fields and clears them
 * again. The one-argument constructor looks them up in the window's decor view, and the
 * two-argument one takes any root view. Each lookup goes through findRequiredViewAsType, so a
 * missing id or a wrong view type fails at bind time rather than at first use.
 */
package com.smart.core.leave_message;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class LeaveMessageSearchActivity__ViewBinding implements Unbinder {
  private LeaveMessageSearchActivity_ target;

  @UiThread
  public LeaveMessageSearchActivity__ViewBinding(LeaveMessageSearchActivity_ target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveMessageSearchActivity__ViewBinding(LeaveMessageSearchActivity_ target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.search_dataid = Utils.findRequiredViewAsType(source, R.id.search_dataid, "field 'search_dataid'", EditText.class);
    target.search_docpass = Utils.findRequiredViewAsType(source, R.id.search_docpass, "field 'search_docpass'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMessageSearchActivity_ target = this.target;
    // unbind may run only once: the target is nulled before the fields are cleared, so a second
    // call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.search_dataid = null;
    target.search_docpass = null;
    target.search = null;
  }
}

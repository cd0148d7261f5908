/*
 * Looks up the views of XWMVolunteerEditActivity by resource ID and writes them straight into that
 * activity's view fields, then clears those fields again when unbind is called. All lookups happen
 * during construction, so the activity's layout must already be attached to the source view by
 * then. unbind is the counterpart to construction and may succeed only once per binding.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class XWMVolunteerEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, when it is set to null to mark the binding
   * as spent.
   */
  private XWMVolunteerEditActivity target;

  @UiThread
  public XWMVolunteerEditActivity_ViewBinding(XWMVolunteerEditActivity target) {
    // Uses the window's decor view as the search root, so every ID below must be somewhere in the
    // activity's content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMVolunteerEditActivity_ViewBinding(XWMVolunteerEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent and puts the quoted field description in the message,
    // so a layout missing any of these views fails here rather than later inside the activity.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.volunteer_political = Utils.findRequiredViewAsType(source, R.id.volunteer_political, "field 'volunteer_political'", TextView.class);
    target.volunteer_qualifications = Utils.findRequiredViewAsType(source, R.id.volunteer_qualifications, "field 'volunteer_qualifications'", TextView.class);
    target.volunteer_job = Utils.findRequiredViewAsType(source, R.id.volunteer_job, "field 'volunteer_job'", TextView.class);
    target.volunteer_organization = Utils.findRequiredViewAsType(source, R.id.volunteer_organization, "field 'volunteer_organization'", TextView.class);
    // Name, ID and phone are bound as EditText; the typed lookup also checks the found view's
    // class and throws on a mismatch.
    target.volunteer_name = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteer_name'", EditText.class);
    target.volunteer_peopleid = Utils.findRequiredViewAsType(source, R.id.volunteer_peopleid, "field 'volunteer_peopleid'", EditText.class);
    target.volunteer_phone = Utils.findRequiredViewAsType(source, R.id.volunteer_phone, "field 'volunteer_phone'", EditText.class);
    target.volunteer_addr = Utils.findRequiredViewAsType(source, R.id.volunteer_addr, "field 'volunteer_addr'", TextView.class);
    // volunteer_sex is bound as a RadioGroup here, while volunteer_sex1 below is a plain TextView,
    // so the activity's field types and the layout's views must match these classes.
    target.volunteer_sex = Utils.findRequiredViewAsType(source, R.id.volunteer_sex, "field 'volunteer_sex'", RadioGroup.class);
    target.volunteer_signup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteer_signup'", Button.class);
    target.volunteer_cancer = Utils.findRequiredViewAsType(source, R.id.volunteer_cancer, "field 'volunteer_cancer'", Button.class);
    // The fields ending in 1 are bound to their own IDs, separate from the same-named fields
    // above, and all of them are read as TextView.
    target.volunteer_political1 = Utils.findRequiredViewAsType(source, R.id.volunteer_political1, "field 'volunteer_political1'", TextView.class);
    target.volunteer_qualifications1 = Utils.findRequiredViewAsType(source, R.id.volunteer_qualifications1, "field 'volunteer_qualifications1'", TextView.class);
    target.volunteer_job1 = Utils.findRequiredViewAsType(source, R.id.volunteer_job1, "field 'volunteer_job1'", TextView.class);
    target.volunteer_organization1 = Utils.findRequiredViewAsType(source, R.id.volunteer_organization1, "field 'volunteer_organization1'", TextView.class);
    target.volunteer_name1 = Utils.findRequiredViewAsType(source, R.id.volunteer_name1, "field 'volunteer_name1'", TextView.class);
    target.volunteer_peopleid1 = Utils.findRequiredViewAsType(source, R.id.volunteer_peopleid1, "field 'volunteer_peopleid1'", TextView.class);
    target.volunteer_phone1 = Utils.findRequiredViewAsType(source, R.id.volunteer_phone1, "field 'volunteer_phone1'", TextView.class);
    target.volunteer_addr1 = Utils.findRequiredViewAsType(source, R.id.volunteer_addr1, "field 'volunteer_addr1'", TextView.class);
    target.volunteer_sex1 = Utils.findRequiredViewAsType(source, R.id.volunteer_sex1, "field 'volunteer_sex1'", TextView.class);
    target.volunteer_exaddr = Utils.findRequiredViewAsType(source, R.id.volunteer_exaddr, "field 'volunteer_exaddr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMVolunteerEditActivity target = this.target;
    // A second unbind stops here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes the check above reject any repeat
    // call.
    this.target = null;

    // Nulling every field releases the activity's hold on its views; code in the activity that
    // touches these fields after unbind sees null.
    target.back = null;
    target.titleview = null;
    target.volunteer_political = null;
    target.volunteer_qualifications = null;
    target.volunteer_job = null;
    target.volunteer_organization = null;
    target.volunteer_name = null;
    target.volunteer_peopleid = null;
    target.volunteer_phone = null;
    target.volunteer_addr = null;
    target.volunteer_sex = null;
    target.volunteer_signup = null;
    target.volunteer_cancer = null;
    target.volunteer_political1 = null;
    target.volunteer_qualifications1 = null;
    target.volunteer_job1 = null;
    target.volunteer_organization1 = null;
    target.volunteer_name1 = null;
    target.volunteer_peopleid1 = null;
    target.volunteer_phone1 = null;
    target.volunteer_addr1 = null;
    target.volunteer_sex1 = null;
    target.volunteer_exaddr = null;
  }
}

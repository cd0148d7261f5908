/*
 * Connects an XWMVolunteerActivity's public view fields to views found under a given root, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root and passes it to the two-argument one. That constructor looks up each view id and
 * assigns the result straight into the target's field. unbind() may run only once per binding: it
 * drops its own target reference first, then nulls every field it filled.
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

public class XWMVolunteerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set in the constructor and reset to null by unbind(),
   * which is how a second unbind is detected.
   */
  private XWMVolunteerActivity target;

  @UiThread
  public XWMVolunteerActivity_ViewBinding(XWMVolunteerActivity target) {
    // The decor view only contains the form once the activity's content view has been set, so this
    // constructor must run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMVolunteerActivity_ViewBinding(XWMVolunteerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source, naming the quoted field in the
    // message. The typed variants also fail when the found view is not of the given class, so
    // layout and field types must change together.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The title id comes from the library's own R class rather than the app's, so the layout must
    // carry that id.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.volunteer_political = Utils.findRequiredViewAsType(source, R.id.volunteer_political, "field 'volunteer_political'", TextView.class);
    target.volunteer_qualifications = Utils.findRequiredViewAsType(source, R.id.volunteer_qualifications, "field 'volunteer_qualifications'", TextView.class);
    target.volunteer_job = Utils.findRequiredViewAsType(source, R.id.volunteer_job, "field 'volunteer_job'", TextView.class);
    target.volunteer_organization = Utils.findRequiredViewAsType(source, R.id.volunteer_organization, "field 'volunteer_organization'", TextView.class);
    target.volunteer_name = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteer_name'", EditText.class);
    target.volunteer_peopleid = Utils.findRequiredViewAsType(source, R.id.volunteer_peopleid, "field 'volunteer_peopleid'", EditText.class);
    target.volunteer_phone = Utils.findRequiredViewAsType(source, R.id.volunteer_phone, "field 'volunteer_phone'", EditText.class);
    target.volunteer_addr = Utils.findRequiredViewAsType(source, R.id.volunteer_addr, "field 'volunteer_addr'", TextView.class);
    target.volunteer_sex = Utils.findRequiredViewAsType(source, R.id.volunteer_sex, "field 'volunteer_sex'", RadioGroup.class);
    target.volunteer_signup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteer_signup'", Button.class);
    target.volunteer_cancer = Utils.findRequiredViewAsType(source, R.id.volunteer_cancer, "field 'volunteer_cancer'", Button.class);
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

  /**
   * Clears every field set by the constructor, so the activity no longer holds views through this
   * binding; an override in a subclass must call this one, as the annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    XWMVolunteerActivity target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referencing the activity even while the
    // nulling below runs.
    this.target = null;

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

/*
 * Fills AddWishActivity's @BindView fields by looking up each id in a view tree, and clears them
 * again in unbind. The one-argument constructor searches the activity window's decor view, so it
 * only works after the content view is set. Utils' findRequired methods throw when an id is
 * missing or has the wrong type. The field name passed with each lookup goes into that error
 * message.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class AddWishActivity_ViewBinding implements Unbinder {
  private AddWishActivity target;

  @UiThread
  public AddWishActivity_ViewBinding(AddWishActivity target) {
    // The decor view is the root of the activity's whole window, so every id from the layout set
    // in the activity is found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWishActivity_ViewBinding(AddWishActivity target, View source) {
    this.target = target;

    // back is declared as a plain View, so no cast type is passed here, unlike the other fields.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // This id comes from ButterKnife's R class rather than the app's, matching the annotation on
    // titleview.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.volunteer_name = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteer_name'", EditText.class);
    target.volunteer_phone = Utils.findRequiredViewAsType(source, R.id.volunteer_phone, "field 'volunteer_phone'", EditText.class);
    target.volunteer_addr = Utils.findRequiredViewAsType(source, R.id.volunteer_addr, "field 'volunteer_addr'", EditText.class);
    target.volunteer_codeid = Utils.findRequiredViewAsType(source, R.id.volunteer_codeid, "field 'volunteer_codeid'", EditText.class);
    target.speak_context = Utils.findRequiredViewAsType(source, R.id.speak_context, "field 'speak_context'", EditText.class);
    target.volunteer_signup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteer_signup'", Button.class);
    target.volunteer_cancer = Utils.findRequiredViewAsType(source, R.id.volunteer_cancer, "field 'volunteer_cancer'", Button.class);
    target.locate = Utils.findRequiredViewAsType(source, R.id.locate, "field 'locate'", ImageView.class);
    target.volunteer_name1 = Utils.findRequiredViewAsType(source, R.id.volunteer_name1, "field 'volunteer_name1'", TextView.class);
    target.volunteer_phone1 = Utils.findRequiredViewAsType(source, R.id.volunteer_phone1, "field 'volunteer_phone1'", TextView.class);
    target.volunteer_addr1 = Utils.findRequiredViewAsType(source, R.id.volunteer_addr1, "field 'volunteer_addr1'", TextView.class);
    target.volunteer_idcode = Utils.findRequiredViewAsType(source, R.id.volunteer_idcode, "field 'volunteer_idcode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWishActivity target = this.target;
    // A second call to unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity release its views. Any field added to AddWishActivity
    // with @BindView needs a matching lookup and a matching null here.
    target.back = null;
    target.titleview = null;
    target.volunteer_name = null;
    target.volunteer_phone = null;
    target.volunteer_addr = null;
    target.volunteer_codeid = null;
    target.speak_context = null;
    target.volunteer_signup = null;
    target.volunteer_cancer = null;
    target.locate = null;
    target.volunteer_name1 = null;
    target.volunteer_phone1 = null;
    target.volunteer_addr1 = null;
    target.volunteer_idcode = null;
  }
}

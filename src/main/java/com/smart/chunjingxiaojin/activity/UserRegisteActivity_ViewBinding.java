/*
 * Looks up the registration screen's views under a root view, assigns them to
 * UserRegisteActivity's public fields, and nulls them again in unbind. Typed fields are checked
 * with findRequiredViewAsType. back is taken as a plain View through findRequiredView. A missing
 * id or a wrong widget class makes the constructor throw, naming the field in the message.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class UserRegisteActivity_ViewBinding implements Unbinder {
  private UserRegisteActivity target;

  @UiThread
  public UserRegisteActivity_ViewBinding(UserRegisteActivity target) {
    // Uses the window's decor view as the root, so the content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisteActivity_ViewBinding(UserRegisteActivity target, View source) {
    this.target = target;

    target.mUserName = Utils.findRequiredViewAsType(source, R.id.registe_username, "field 'mUserName'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.registe_password, "field 'mPassword'", EditText.class);
    target.mPassword_again = Utils.findRequiredViewAsType(source, R.id.registe_password_again, "field 'mPassword_again'", EditText.class);
    target.registe_phone = Utils.findRequiredViewAsType(source, R.id.registe_phone, "field 'registe_phone'", EditText.class);
    target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", EditText.class);
    target.registe_now = Utils.findRequiredViewAsType(source, R.id.registe_now, "field 'registe_now'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.get_verification_code = Utils.findRequiredViewAsType(source, R.id.get_verification_code, "field 'get_verification_code'", TextView.class);
    // ckLogin and tvRead are looked up here even though they are declared later in the activity.
    // Lookup order follows this constructor, not field order.
    target.ckLogin = Utils.findRequiredViewAsType(source, R.id.ck_login, "field 'ckLogin'", CheckBox.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisteActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its view references. The activity's listeners
    // must not touch these fields afterwards.
    target.mUserName = null;
    target.mPassword = null;
    target.mPassword_again = null;
    target.registe_phone = null;
    target.verification_code = null;
    target.registe_now = null;
    target.title = null;
    target.back = null;
    target.get_verification_code = null;
    target.ckLogin = null;
    target.tvRead = null;
  }
}

/*
 * Finds the login screen's views under a root view, assigns them to UserLoginActivity's fields,
 * and releases them in unbind. Fields declared as specific widgets go through
 * findRequiredViewAsType, which also checks the class. back, login and registe are taken as plain
 * View through findRequiredView. A missing id makes the constructor throw, and the quoted field
 * description appears in the message.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
  private UserLoginActivity target;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Delegates with the window's decor view as the root, which needs the activity's content to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
    this.target = target;

    target.mUserName = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'mUserName'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPassword'", EditText.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.login = Utils.findRequiredView(source, R.id.login, "field 'login'");
    target.registe = Utils.findRequiredView(source, R.id.registe, "field 'registe'");
    target.menu_qq = Utils.findRequiredViewAsType(source, R.id.menu_qq, "field 'menu_qq'", ImageView.class);
    target.menu_weixin = Utils.findRequiredViewAsType(source, R.id.menu_weixin, "field 'menu_weixin'", ImageView.class);
    target.menu_xinlang = Utils.findRequiredViewAsType(source, R.id.menu_xinlang, "field 'menu_xinlang'", ImageView.class);
    target.find_password = Utils.findRequiredViewAsType(source, R.id.find_password, "field 'find_password'", TextView.class);
    target.remember_password = Utils.findRequiredViewAsType(source, R.id.remember_password, "field 'remember_password'", CheckBox.class);
    // ck_login and tv_read are also required by UserRegisteActivity's binding, so both screens'
    // layouts must define these ids.
    target.ckLogin = Utils.findRequiredViewAsType(source, R.id.ck_login, "field 'ckLogin'", CheckBox.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    // A repeated unbind finds target already null and throws IllegalStateException rather than
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mPassword = null;
    target.back = null;
    target.login = null;
    target.registe = null;
    target.menu_qq = null;
    target.menu_weixin = null;
    target.menu_xinlang = null;
    target.find_password = null;
    target.remember_password = null;
    target.ckLogin = null;
    target.tvRead = null;
  }
}

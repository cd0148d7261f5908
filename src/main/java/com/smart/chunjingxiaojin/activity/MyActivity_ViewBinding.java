/*
 * Binds MyActivity's back, title, row, label, avatar and name views to its fields by resource id,
 * and clears them again on unbind. The one-argument constructor searches the activity's decor
 * view; the two-argument one searches any root it is given. Rows that are only clicked are bound
 * as plain View, labels as TextView and the avatar as ImageView. The target reference is dropped
 * on the first unbind, so a second call fails.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class MyActivity_ViewBinding implements Unbinder {
  private MyActivity target;

  @UiThread
  public MyActivity_ViewBinding(MyActivity target) {
    // The decor view contains every view in the activity's window, so all the ids below can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivity_ViewBinding(MyActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout, with the quoted field name
    // in the message, so a renamed id fails here at bind time rather than later.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // findRequiredViewAsType also casts the found view, so a view of another type fails here with
    // the field name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.my_apply = Utils.findRequiredView(source, R.id.my_apply, "field 'my_apply'");
    target.my_baoliao = Utils.findRequiredView(source, R.id.my_baoliao, "field 'my_baoliao'");
    target.my_clean_cache = Utils.findRequiredView(source, R.id.my_clean_cache, "field 'my_clean_cache'");
    target.my_credit = Utils.findRequiredView(source, R.id.my_credit, "field 'my_credit'");
    target.my_followhelp = Utils.findRequiredView(source, R.id.my_followhelp, "field 'my_followhelp'");
    target.my_help = Utils.findRequiredView(source, R.id.my_help, "field 'my_help'");
    target.my_point = Utils.findRequiredView(source, R.id.my_point, "field 'my_point'");
    target.my_sao = Utils.findRequiredView(source, R.id.my_sao, "field 'my_sao'");
    target.my_secret = Utils.findRequiredView(source, R.id.my_secret, "field 'my_secret'");
    target.my_service = Utils.findRequiredView(source, R.id.my_service, "field 'my_service'");
    target.my_shake = Utils.findRequiredView(source, R.id.my_shake, "field 'my_shake'");
    target.my_join = Utils.findRequiredView(source, R.id.my_join, "field 'my_join'");
    target.my_share = Utils.findRequiredView(source, R.id.my_share, "field 'my_share'");
    target.my_sign = Utils.findRequiredView(source, R.id.my_sign, "field 'my_sign'");
    target.my_update = Utils.findRequiredView(source, R.id.my_update, "field 'my_update'");
    target.my_uploadhelp = Utils.findRequiredView(source, R.id.my_uploadhelp, "field 'my_uploadhelp'");
    target.my_volunteer = Utils.findRequiredView(source, R.id.my_volunteer, "field 'my_volunteer'");
    target.my_cache_size = Utils.findRequiredViewAsType(source, R.id.my_cache_size, "field 'my_cache_size'", TextView.class);
    target.my_collect = Utils.findRequiredViewAsType(source, R.id.my_collect, "field 'my_collect'", TextView.class);
    target.my_comment = Utils.findRequiredViewAsType(source, R.id.my_comment, "field 'my_comment'", TextView.class);
    target.my_history = Utils.findRequiredViewAsType(source, R.id.my_history, "field 'my_history'", TextView.class);
    target.my_version = Utils.findRequiredViewAsType(source, R.id.my_version, "field 'my_version'", TextView.class);
    target.my_zan = Utils.findRequiredViewAsType(source, R.id.my_zan, "field 'my_zan'", TextView.class);
    // Two fields bind to ids with different names: headImage to my_user_head_image and nickName to
    // my_user_name.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.my_user_head_image, "field 'headImage'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.my_user_name, "field 'nickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivity target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the views from staying reachable through the activity after
    // unbinding.
    target.back = null;
    target.title = null;
    target.my_apply = null;
    target.my_baoliao = null;
    target.my_clean_cache = null;
    target.my_credit = null;
    target.my_followhelp = null;
    target.my_help = null;
    target.my_point = null;
    target.my_sao = null;
    target.my_secret = null;
    target.my_service = null;
    target.my_shake = null;
    target.my_join = null;
    target.my_share = null;
    target.my_sign = null;
    target.my_update = null;
    target.my_uploadhelp = null;
    target.my_volunteer = null;
    target.my_cache_size = null;
    target.my_collect = null;
    target.my_comment = null;
    target.my_history = null;
    target.my_version = null;
    target.my_zan = null;
    target.headImage = null;
    target.nickName = null;
  }
}

package com.smart.chunjingxiaojin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

/**
 * Looks up the head, the name and the four list rows by id and assigns them to the fragment's
 * fields. A missing view or a wrong type makes binding fail.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.headImage = Utils.findRequiredViewAsType(source, R.id.my_user_head_image, "field 'headImage'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.my_user_name, "field 'nickName'", TextView.class);
    target.my_collect = Utils.findRequiredView(source, R.id.my_collect, "field 'my_collect'");
    target.my_comment = Utils.findRequiredView(source, R.id.my_comment, "field 'my_comment'");
    target.my_zan = Utils.findRequiredView(source, R.id.my_zan, "field 'my_zan'");
    target.my_history = Utils.findRequiredView(source, R.id.my_history, "field 'my_history'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImage = null;
    target.nickName = null;
    target.my_collect = null;
    target.my_comment = null;
    target.my_zan = null;
    target.my_history = null;
  }
}

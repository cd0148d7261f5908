/*
 * Connects PersionalActivity's back button, head image, logout button and list view to their
 * layout ids on construction, and sets those four fields back to null on unbind.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class PersionalActivity_ViewBinding implements Unbinder {
  private PersionalActivity target;

  @UiThread
  public PersionalActivity_ViewBinding(PersionalActivity target) {
    // With no root view given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionalActivity_ViewBinding(PersionalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.back = Utils.findRequiredViewAsType(source, R.id.persional_back, "field 'back'", ImageView.class);
    target.mHeadImageView = Utils.findRequiredViewAsType(source, R.id.persion_user_head_image, "field 'mHeadImageView'", ImageView.class);
    target.persional_exit_login = Utils.findRequiredViewAsType(source, R.id.persional_exit_login, "field 'persional_exit_login'", Button.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.persional_listview, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionalActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mHeadImageView = null;
    target.persional_exit_login = null;
    target.mListView = null;
  }
}

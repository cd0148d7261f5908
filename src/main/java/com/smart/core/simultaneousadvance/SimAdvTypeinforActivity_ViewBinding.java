/*
 * Binds back, titleview and my_turn of SimAdvTypeinforActivity to views found by id, and sets them
 * to null on unbind. titleview uses butterknife.R.id.title, the same id as its @BindView.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class SimAdvTypeinforActivity_ViewBinding implements Unbinder {
  private SimAdvTypeinforActivity target;

  @UiThread
  public SimAdvTypeinforActivity_ViewBinding(SimAdvTypeinforActivity target) {
    // The one-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimAdvTypeinforActivity_ViewBinding(SimAdvTypeinforActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.my_turn = Utils.findRequiredViewAsType(source, R.id.my_turn, "field 'my_turn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimAdvTypeinforActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.my_turn = null;
  }
}

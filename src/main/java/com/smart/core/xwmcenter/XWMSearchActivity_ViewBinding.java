/*
 * Binds the search activity's three view fields to their layout ids and clears them again on
 * unbind, following the same find-then-null pairing as the detail screen's binder.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class XWMSearchActivity_ViewBinding implements Unbinder {
  private XWMSearchActivity target;

  @UiThread
  public XWMSearchActivity_ViewBinding(XWMSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMSearchActivity_ViewBinding(XWMSearchActivity target, View source) {
    this.target = target;

    // A missing id, or a different widget class under it, throws here with the field named in the
    // message.
    target.life_search = Utils.findRequiredViewAsType(source, R.id.life_search, "field 'life_search'", EditText.class);
    target.life_search_bt = Utils.findRequiredViewAsType(source, R.id.life_search_bt, "field 'life_search_bt'", TextView.class);
    // The back field takes a plain View, so any widget under life_back satisfies it.
    target.back = Utils.findRequiredView(source, R.id.life_back, "field 'back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMSearchActivity target = this.target;
    // A second call throws, because the first left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.life_search = null;
    target.life_search_bt = null;
    target.back = null;
  }
}

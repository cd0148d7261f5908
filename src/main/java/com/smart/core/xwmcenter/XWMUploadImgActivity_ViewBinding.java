/*
 * Finds each view by id under a root view and assigns it to the matching public field of
 * XWMUploadImgActivity; unbind clears those fields and the stored target again.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class XWMUploadImgActivity_ViewBinding implements Unbinder {
  private XWMUploadImgActivity target;

  @UiThread
  public XWMUploadImgActivity_ViewBinding(XWMUploadImgActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMUploadImgActivity_ViewBinding(XWMUploadImgActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view is not the
    // expected type.
    target.back = Utils.findRequiredViewAsType(source, R.id.exit, "field 'back'", TextView.class);
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
    target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
    target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
    target.recyclerView_class = Utils.findRequiredViewAsType(source, R.id.recyclerView_class, "field 'recyclerView_class'", RecyclerView.class);
    // class_layout is kept as a plain View, so no type check is needed.
    target.class_layout = Utils.findRequiredView(source, R.id.class_layout, "field 'class_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMUploadImgActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.noScrollgridview = null;
    target.upload = null;
    target.total_length = null;
    target.input_circle = null;
    target.recyclerView_class = null;
    target.class_layout = null;
  }
}

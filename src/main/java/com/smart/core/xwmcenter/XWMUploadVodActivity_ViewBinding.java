/*
 * Binds the upload-video activity's views by looking up each id under a root view and storing the
 * results in the activity's fields, then clears those fields on unbind. The one-argument
 * constructor uses the window's decor view as that root, so it must run after the activity's
 * content has been set; a missing or wrongly typed view makes the lookup throw at construction
 * time.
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

public class XWMUploadVodActivity_ViewBinding implements Unbinder {
  private XWMUploadVodActivity target;

  @UiThread
  public XWMUploadVodActivity_ViewBinding(XWMUploadVodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMUploadVodActivity_ViewBinding(XWMUploadVodActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.exit, "field 'back'", TextView.class);
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
    target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
    target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
    target.recyclerView_class = Utils.findRequiredViewAsType(source, R.id.recyclerView_class, "field 'recyclerView_class'", RecyclerView.class);
    // class_layout is kept as a plain View, so no type cast or type check happens for it.
    target.class_layout = Utils.findRequiredView(source, R.id.class_layout, "field 'class_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMUploadVodActivity target = this.target;
    // A second unbind call fails here, since the first call has already set target to null.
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

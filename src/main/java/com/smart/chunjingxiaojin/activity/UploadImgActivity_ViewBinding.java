/*
 * Binds UploadImgActivity's public view fields to the views in its layout. The constructor looks
 * up each id in the source view and assigns the result to the matching field; the one-argument
 * form uses the window's decor view as the source. Utils.findRequiredView… fails with an error
 * naming the field if a view is missing. unbind clears every field and the target reference.
 */
package com.smart.chunjingxiaojin.activity;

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

public class UploadImgActivity_ViewBinding implements Unbinder {
    private UploadImgActivity target;

    @UiThread
    public UploadImgActivity_ViewBinding(UploadImgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadImgActivity_ViewBinding(UploadImgActivity target, View source) {
        this.target = target;

        // The string argument names the field in the error raised when the view with that id is
        // missing or has the wrong type.
        target.back = Utils.findRequiredViewAsType(source, R.id.exit, "field 'back'", TextView.class);
        target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
        target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
        target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
        target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
        target.recyclerView_class = Utils.findRequiredViewAsType(source, R.id.recyclerView_class, "field 'recyclerView_class'", RecyclerView.class);
        // class_layout is bound as a plain View because the activity only toggles its visibility.
        target.class_layout = Utils.findRequiredView(source, R.id.class_layout, "field 'class_layout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadImgActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of clearing the
        // fields again.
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

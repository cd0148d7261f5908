package com.smart.core.myhelp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

/**
 * Butter Knife binding for MyHelpActivity: finds the bound views in the layout (a missing id or a
 * wrong view type throws here) and wires the click handlers.
 */
public class MyHelpActivity_ViewBinding implements Unbinder {
    private MyHelpActivity target;

    @UiThread
    public MyHelpActivity_ViewBinding(MyHelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyHelpActivity_ViewBinding(MyHelpActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyHelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
    }
}

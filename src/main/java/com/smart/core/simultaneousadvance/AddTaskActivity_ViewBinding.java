package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

/**
 * Binds the AddTaskActivity fields and click handlers to views in its layout. It must be unbound
 * once, when the views are no longer used.
 */
public class AddTaskActivity_ViewBinding implements Unbinder {
    private AddTaskActivity target;

    private View backView;
    private View taskUoloadView;

    @UiThread
    public AddTaskActivity_ViewBinding(AddTaskActivity target) {
        // With no root view given, lookups start from the window's decor view, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddTaskActivity_ViewBinding(final AddTaskActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is missing from the layout or the view has the
        // wrong type, so a layout change fails here at bind time.
        target.task_title = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'task_title'", EditText.class);
        target.task_detail = Utils.findRequiredViewAsType(source, R.id.task_detail, "field 'task_detail'", EditText.class);
        target.task_push_time = Utils.findRequiredViewAsType(source, R.id.task_push_time, "field 'task_push_time'", TextView.class);
        target.task_finish_time = Utils.findRequiredViewAsType(source, R.id.task_finish_time, "field 'task_finish_time'", TextView.class);
        target.task_count = Utils.findRequiredViewAsType(source, R.id.task_count, "field 'task_count'", EditText.class);
        target.radioGrouptype = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'radioGrouptype'", RadioGroup.class);
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);

        view = Utils.findRequiredView(source, R.id.task_uoload, "method 'onViewClicked'");
        taskUoloadView = view;
        // DebouncingOnClickListener ignores extra clicks that come before the current one has been
        // handled, which prevents duplicate uploads from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the fields and listeners so that the activity's views are not kept alive. A second
     * call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.task_title = null;
        target.task_detail = null;
        target.task_push_time = null;
        target.task_finish_time = null;
        target.task_count = null;
        target.radioGrouptype = null;
        target.titleview = null;

        taskUoloadView.setOnClickListener(null);
        taskUoloadView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

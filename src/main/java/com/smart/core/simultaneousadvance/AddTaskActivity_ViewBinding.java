package com.smart.core.simultaneousadvance;

import android.view.View;

import androidx.annotation.UiThread;

/**
 * Binds the AddTaskActivity fields and click handlers to views in its layout. They are all
 * EditTaskActivity's, so its binding binds and unbinds them. It must be unbound once, when the
 * views are no longer used.
 */
public class AddTaskActivity_ViewBinding extends EditTaskActivity_ViewBinding {

    @UiThread
    public AddTaskActivity_ViewBinding(AddTaskActivity target) {
        // With no root view given, lookups start from the window's decor view, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddTaskActivity_ViewBinding(AddTaskActivity target, View source) {
        super(target, source);
    }
}

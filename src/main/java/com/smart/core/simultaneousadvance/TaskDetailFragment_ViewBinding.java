/*
 * Connects TaskDetailFragment's annotated fields to views found in a root view and routes clicks
 * on the "more" icon to onViewClicked. The constructor looks up each view by id and fails if a
 * view is missing or has the wrong type. unbind clears the fields and the click listener again,
 * and can run only once.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class TaskDetailFragment_ViewBinding implements Unbinder {
  private TaskDetailFragment target;

  private View taskMoreView;

  @UiThread
  public TaskDetailFragment_ViewBinding(final TaskDetailFragment target, View source) {
    this.target = target;

    target.content_title = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'content_title'", TextView.class);
    target.content_posttime = Utils.findRequiredViewAsType(source, R.id.task_push_time, "field 'content_posttime'", TextView.class);
    target.task_finish_time = Utils.findRequiredViewAsType(source, R.id.task_finish_time, "field 'task_finish_time'", TextView.class);
    View view;
    // This view is both a field and a click target, so it is also kept in taskMoreView; unbind
    // needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.task_more, "field 'task_more' and method 'onViewClicked'");
    target.task_more = Utils.castView(view, R.id.task_more, "field 'task_more'", ImageView.class);
    taskMoreView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap cannot toggle the popup
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.task_counts = Utils.findRequiredViewAsType(source, R.id.task_counts, "field 'task_counts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_title = null;
    target.content_posttime = null;
    target.task_finish_time = null;
    target.task_more = null;
    target.task_counts = null;

    taskMoreView.setOnClickListener(null);
    taskMoreView = null;
  }
}

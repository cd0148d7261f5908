/*
 * Connects EditInterviewActivity to its layout. The constructor looks up each bound view by id and
 * stores it in the activity's fields. It also attaches debounced click listeners to four views,
 * and all four call the activity's onViewClicked. The activity may use these fields only between
 * construction and unbind(). unbind() undoes all of this once: it clears the fields and listeners
 * and drops the target, so the activity and its views stop referencing each other. A second call
 * throws.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

/**
 * Butter Knife binding for EditInterviewActivity: finds the bound views in the layout (a missing id or a
 * wrong view type throws here) and wires the click handlers.
 */
public class EditInterviewActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind() sets it to null, and that null is how a second unbind() is
     * detected.
     */
    private EditInterviewActivity target;

    /**
     * Views that received click listeners, kept so unbind() can remove those listeners. The field
     * names follow the view ids, including interview_uoload.
     */
    private View viewInterviewUoload;
    private View viewBack;
    private View viewInterviewTaskTitle;
    private View viewInterviewTaskTitleDelete;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set. Otherwise the required lookups fail.
     */
    @UiThread
    public EditInterviewActivity_ViewBinding(EditInterviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredViewAsType looks up one id under source and casts the view to the given
     * class. The quoted string only names the field in the failure message. A single missing view
     * stops the whole binding, leaving later fields unset.
     */
    @UiThread
    public EditInterviewActivity_ViewBinding(final EditInterviewActivity target, View source) {
        this.target = target;

        // Reused for each click target below. Each target is also stored in its own field so
        // unbind() can reach it.
        View view;
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.interview_time = Utils.findRequiredViewAsType(source, R.id.interview_time, "field 'interview_time'", TextView.class);
        target.interview_difficult = Utils.findRequiredViewAsType(source, R.id.interview_difficult, "field 'interview_difficult'", EditText.class);
        target.interview_step = Utils.findRequiredViewAsType(source, R.id.interview_step, "field 'interview_step'", EditText.class);
        target.interview_feedback = Utils.findRequiredViewAsType(source, R.id.interview_feedback, "field 'interview_feedback'", EditText.class);
        target.interview_tips = Utils.findRequiredViewAsType(source, R.id.interview_tips, "field 'interview_tips'", EditText.class);
        target.content1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'content1'", EditText.class);
        target.effect1 = Utils.findRequiredViewAsType(source, R.id.effect1, "field 'effect1'", EditText.class);
        target.content2 = Utils.findRequiredViewAsType(source, R.id.content2, "field 'content2'", EditText.class);
        target.effect2 = Utils.findRequiredViewAsType(source, R.id.effect2, "field 'effect2'", EditText.class);
        target.content3 = Utils.findRequiredViewAsType(source, R.id.content3, "field 'content3'", EditText.class);
        target.effect3 = Utils.findRequiredViewAsType(source, R.id.effect3, "field 'effect3'", EditText.class);
        target.content4 = Utils.findRequiredViewAsType(source, R.id.content4, "field 'content4'", EditText.class);
        target.effect4 = Utils.findRequiredViewAsType(source, R.id.effect4, "field 'effect4'", EditText.class);
        target.content5 = Utils.findRequiredViewAsType(source, R.id.content5, "field 'content5'", EditText.class);
        target.effect5 = Utils.findRequiredViewAsType(source, R.id.effect5, "field 'effect5'", EditText.class);
        target.content6 = Utils.findRequiredViewAsType(source, R.id.content6, "field 'content6'", EditText.class);
        target.effect6 = Utils.findRequiredViewAsType(source, R.id.effect6, "field 'effect6'", EditText.class);
        // The view with id interview_task_title is bound here as the field interview_title and
        // also gets a click listener below, so it is both read and clickable.
        target.interview_title = Utils.findRequiredViewAsType(source, R.id.interview_task_title, "field 'interview_title'", TextView.class);
        target.interview_task_title_delete = Utils.findRequiredViewAsType(source, R.id.interview_task_title_delete, "field 'interview_task_title_delete'", ImageView.class);
        target.recycle_difficult = Utils.findRequiredViewAsType(source, R.id.recycle_difficult, "field 'recycle_difficult'", RecyclerView.class);
        target.recycle_step = Utils.findRequiredViewAsType(source, R.id.recycle_step, "field 'recycle_step'", RecyclerView.class);
        // Click targets are looked up as plain View without a type check, because only
        // setOnClickListener is needed on them.
        view = Utils.findRequiredView(source, R.id.interview_uoload, "method 'onViewClicked'");
        viewInterviewUoload = view;
        // Each listener forwards the clicked view, so the single onViewClicked handler can tell
        // the four targets apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.interview_task_title, "method 'onViewClicked'");
        viewInterviewTaskTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The delete icon is the same view already held in the interview_task_title_delete field
        // bound above.
        view = Utils.findRequiredView(source, R.id.interview_task_title_delete, "method 'onViewClicked'");
        viewInterviewTaskTitleDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the target field be cleared before the views are released, so a
        // second call sees null and throws IllegalStateException.
        EditInterviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the view fields lets the views be collected even if the activity object
        // outlives its layout.
        target.titleview = null;
        target.interview_time = null;
        target.interview_difficult = null;
        target.interview_step = null;
        target.interview_feedback = null;
        target.interview_tips = null;
        target.content1 = null;
        target.effect1 = null;
        target.content2 = null;
        target.effect2 = null;
        target.content3 = null;
        target.effect3 = null;
        target.content4 = null;
        target.effect4 = null;
        target.content5 = null;
        target.effect5 = null;
        target.content6 = null;
        target.effect6 = null;
        target.interview_title = null;
        target.interview_task_title_delete = null;
        target.recycle_difficult = null;
        target.recycle_step = null;

        // Each anonymous listener holds the activity as target. Without removing the listeners,
        // the views would keep the activity reachable.
        viewInterviewUoload.setOnClickListener(null);
        viewInterviewUoload = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewInterviewTaskTitle.setOnClickListener(null);
        viewInterviewTaskTitle = null;
        viewInterviewTaskTitleDelete.setOnClickListener(null);
        viewInterviewTaskTitleDelete = null;
    }
}

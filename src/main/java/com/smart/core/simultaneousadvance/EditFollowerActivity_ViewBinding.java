/*
 * Connects EditFollowerActivity to its layout by fetching ten views from the root and writing them
 * into the activity's fields. Three views, guider_uoload, back and guider_head_image, also get
 * click listeners that pass the clicked view to onViewClicked. Every lookup is required, so a
 * missing id or a view of the wrong class throws during construction. One call to unbind clears
 * the fields, removes the listeners and marks the binding as spent.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

/**
 * Butter Knife binding for EditFollowerActivity: finds the bound views in the layout (a missing id or a
 * wrong view type throws here) and wires the click handlers.
 */
public class EditFollowerActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null here makes any further unbind throw.
     */
    private EditFollowerActivity target;

    /**
     * Held only so that unbind can detach the listeners.
     */
    private View viewGuiderUoload;
    private View viewBack;
    private View viewGuiderHeadImage;

    @UiThread
    public EditFollowerActivity_ViewBinding(EditFollowerActivity target) {
        // The decor view contains the layout only after setContentView, so this must run after it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditFollowerActivity_ViewBinding(final EditFollowerActivity target, View source) {
        this.target = target;

        View view;
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.guider_head_image = Utils.findRequiredViewAsType(source, R.id.guider_head_image, "field 'guider_head_image'", ImageView.class);
        target.guider_name = Utils.findRequiredViewAsType(source, R.id.guider_name, "field 'guider_name'", EditText.class);
        target.rg_1 = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'rg_1'", RadioGroup.class);
        target.guider_phone = Utils.findRequiredViewAsType(source, R.id.guider_phone, "field 'guider_phone'", EditText.class);
        target.guider_work = Utils.findRequiredViewAsType(source, R.id.guider_work, "field 'guider_work'", EditText.class);
        target.basic_information = Utils.findRequiredViewAsType(source, R.id.basic_information, "field 'basic_information'", EditText.class);
        target.guider_tips = Utils.findRequiredViewAsType(source, R.id.guider_tips, "field 'guider_tips'", EditText.class);
        // rg_2 is fetched from the id radio_type and must be a RecyclerView there, or construction
        // throws.
        target.rg_2 = Utils.findRequiredViewAsType(source, R.id.radio_type, "field 'rg_2'", RecyclerView.class);
        // guider_uoload has no field of its own and is located only to receive a click listener.
        view = Utils.findRequiredView(source, R.id.guider_uoload, "method 'onViewClicked'");
        viewGuiderUoload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same view as the back field above, now given a listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The head image is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.guider_head_image, "method 'onViewClicked'");
        viewGuiderHeadImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditFollowerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any later dereference of them throws
        // NullPointerException.
        target.titleview = null;
        target.back = null;
        target.guider_head_image = null;
        target.guider_name = null;
        target.rg_1 = null;
        target.guider_phone = null;
        target.guider_work = null;
        target.basic_information = null;
        target.guider_tips = null;
        target.rg_2 = null;

        // Removing the listeners releases the anonymous classes that capture target.
        viewGuiderUoload.setOnClickListener(null);
        viewGuiderUoload = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewGuiderHeadImage.setOnClickListener(null);
        viewGuiderHeadImage = null;
    }
}

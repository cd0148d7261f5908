/*
 * Binds EditGuideActivity to its layout by looking up nine views from the root and assigning them
 * to the activity's fields. Four views, back, guider_uoload, guider_town and guider_head_image,
 * get click listeners that forward the clicked view to onViewClicked. These are the same fields
 * and click targets as AddGuiderActivity's binding, in a different order. Every lookup throws on
 * an absent id or a view of the wrong class, and unbind may be called only once.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

/**
 * Butter Knife binding for EditGuideActivity: finds the bound views in the layout (a missing id or a
 * wrong view type throws here) and wires the click handlers.
 */
public class EditGuideActivity_ViewBinding implements Unbinder {
    /**
     * Also serves as the bound flag: it is non-null until unbind.
     */
    private EditGuideActivity target;

    /**
     * The four click targets, kept so that unbind can clear their listeners.
     */
    private View viewBack;
    private View viewGuiderUoload;
    private View viewGuiderTown;
    private View viewGuiderHeadImage;

    @UiThread
    public EditGuideActivity_ViewBinding(EditGuideActivity target) {
        // The activity's content view must already be set, because the search starts at the decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditGuideActivity_ViewBinding(final EditGuideActivity target, View source) {
        this.target = target;

        View view;
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        // Two RadioGroups, rg_1 and rg_2, each fetched from the id of the same name.
        target.rg_1 = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'rg_1'", RadioGroup.class);
        target.rg_2 = Utils.findRequiredViewAsType(source, R.id.rg_2, "field 'rg_2'", RadioGroup.class);
        // guider_town is a TextView field and also gets a click listener below.
        target.guider_town = Utils.findRequiredViewAsType(source, R.id.guider_town, "field 'guider_town'", TextView.class);
        target.guider_phone = Utils.findRequiredViewAsType(source, R.id.guider_phone, "field 'guider_phone'", EditText.class);
        target.guider_work = Utils.findRequiredViewAsType(source, R.id.guider_work, "field 'guider_work'", EditText.class);
        target.guider_name = Utils.findRequiredViewAsType(source, R.id.guider_name, "field 'guider_name'", EditText.class);
        target.guider_head_image = Utils.findRequiredViewAsType(source, R.id.guider_head_image, "field 'guider_head_image'", ImageView.class);
        // Clicks on any of the four targets go to the same onViewClicked, which receives the view
        // that was clicked.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // guider_uoload is located only as a click target and has no field.
        view = Utils.findRequiredView(source, R.id.guider_uoload, "method 'onViewClicked'");
        viewGuiderUoload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.guider_town, "method 'onViewClicked'");
        viewGuiderTown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
     * Calling it again after it has succeeded throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be garbage-collected while the activity object
        // remains.
        target.back = null;
        target.titleview = null;
        target.rg_1 = null;
        target.rg_2 = null;
        target.guider_town = null;
        target.guider_phone = null;
        target.guider_work = null;
        target.guider_name = null;
        target.guider_head_image = null;

        // Detaching the listeners drops each view's reference to target, which the anonymous
        // listener held.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewGuiderUoload.setOnClickListener(null);
        viewGuiderUoload = null;
        viewGuiderTown.setOnClickListener(null);
        viewGuiderTown = null;
        viewGuiderHeadImage.setOnClickListener(null);
        viewGuiderHeadImage = null;
    }
}

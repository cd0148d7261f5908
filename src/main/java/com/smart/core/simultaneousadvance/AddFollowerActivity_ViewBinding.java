/*
 * Binds views from the activity's layout into the activity's fields, wires click handlers on three
 * of them, and clears everything again in unbind. The two-argument constructor looks up each
 * required view by id and fails with the quoted description if it is absent. It assigns each view
 * to its activity field and attaches debounced listeners that all forward to onViewClicked. The
 * clickable views are also kept in this object's fields so unbind can detach their listeners.
 * Unbind may run only once per binding.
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

public class AddFollowerActivity_ViewBinding implements Unbinder {
	private AddFollowerActivity target;

	/**
	 * Kept only so unbind can detach the listener set on this view.
	 */
	private View backView;
	private View guiderHeadImageView;
	private View guiderUploadView;

	@UiThread
	public AddFollowerActivity_ViewBinding(AddFollowerActivity activity) {
		// The window's decor view is the search root, so ids are found anywhere in the window's
		// content.
		this(activity, activity.getWindow().getDecorView());
	}

	@UiThread
	public AddFollowerActivity_ViewBinding(final AddFollowerActivity activity, View view) {
		this.target = activity;

		backView = Utils.findRequiredView(view, R.id.back, "field 'back' and method 'onViewClicked'");
		activity.back = backView;
		// The debouncing listener ignores repeated clicks in quick succession, so a fast double
		// tap reaches onViewClicked once.
		backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				activity.onViewClicked(view);
			}
		});
		activity.titleview = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleview'", TextView.class);
		guiderHeadImageView = Utils.findRequiredView(view, R.id.guider_head_image, "field 'guider_head_image' and method 'onViewClicked'");
		activity.guider_head_image = Utils.castView(guiderHeadImageView, R.id.guider_head_image, "field 'guider_head_image'", ImageView.class);
		guiderHeadImageView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				activity.onViewClicked(view);
			}
		});
		activity.rg_1 = Utils.findRequiredViewAsType(view, R.id.rg_1, "field 'rg_1'", RadioGroup.class);
		// The field rg_2 is bound to the id radio_type and typed as a RecyclerView, so that id
		// must stay a RecyclerView in the layout.
		activity.rg_2 = Utils.findRequiredViewAsType(view, R.id.radio_type, "field 'rg_2'", RecyclerView.class);
		activity.guider_name = Utils.findRequiredViewAsType(view, R.id.guider_name, "field 'guider_name'", EditText.class);
		activity.guider_phone = Utils.findRequiredViewAsType(view, R.id.guider_phone, "field 'guider_phone'", EditText.class);
		activity.guider_work = Utils.findRequiredViewAsType(view, R.id.guider_work, "field 'guider_work'", EditText.class);
		activity.guider_tips = Utils.findRequiredViewAsType(view, R.id.guider_tips, "field 'guider_tips'", EditText.class);
		activity.basic_information = Utils.findRequiredViewAsType(view, R.id.basic_information, "field 'basic_information'", EditText.class);
		// Only the click is wired here; no activity field receives this view.
		guiderUploadView = Utils.findRequiredView(view, R.id.guider_uoload, "method 'onViewClicked'");
		guiderUploadView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				activity.onViewClicked(view);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AddFollowerActivity activity = this.target;
		if (activity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target before anything else makes a second unbind fail at the null check above.
		this.target = null;

		activity.back = null;
		activity.titleview = null;
		activity.guider_head_image = null;
		activity.rg_1 = null;
		activity.rg_2 = null;
		activity.guider_name = null;
		activity.guider_phone = null;
		activity.guider_work = null;
		activity.guider_tips = null;
		activity.basic_information = null;

		// Removing the listeners drops the anonymous classes, which capture the activity, from
		// views that may outlive it.
		backView.setOnClickListener(null);
		backView = null;
		guiderHeadImageView.setOnClickListener(null);
		guiderHeadImageView = null;
		guiderUploadView.setOnClickListener(null);
		guiderUploadView = null;
	}
}

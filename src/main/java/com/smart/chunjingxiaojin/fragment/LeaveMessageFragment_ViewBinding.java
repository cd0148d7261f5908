/*
 * Binds the eight input, send and locate views of a LeaveMessageFragment layout into that
 * fragment's fields when it is constructed, and sets them all back to null on unbind. The
 * constructor is annotated for the UI thread and needs the inflated root view. unbind works only
 * once.
 */
package com.smart.chunjingxiaojin.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class LeaveMessageFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only from construction until unbind; null marks the bindings as already
   * cleared.
   */
  private LeaveMessageFragment target;

  @UiThread
  public LeaveMessageFragment_ViewBinding(LeaveMessageFragment target, View source) {
    this.target = target;

    // Each lookup fails during construction if the id is missing from source or the view is not of
    // the given class, so the layout and the field types must match.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.locate = Utils.findRequiredViewAsType(source, R.id.locate, "field 'locate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMessageFragment target = this.target;
    // A second unbind call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etId = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etAddress = null;
    target.etMessage = null;
    target.tvSend = null;
    target.locate = null;
  }
}

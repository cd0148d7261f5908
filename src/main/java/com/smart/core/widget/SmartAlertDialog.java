/*
 * Two-button alert dialog whose layout comes from the caller and whose OK and cancel taps are
 * forwarded to an OnOkCancelListener.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.listener.OnOkCancelListener;

public class SmartAlertDialog extends Dialog implements
		android.view.View.OnClickListener {
	private OnOkCancelListener onCallBackListener;
	private TextView title;
	private TextView message;
	private TextView ok;
	private TextView cacel;
	private int layoutId;
	
	/**
	 * layid must contain dialog_alert, dialog_messge, dialog_ok and dialog_cancel, which onCreate
	 * looks up; the listener must not be null, since onClick calls it unchecked.
	 */
	public SmartAlertDialog(Context context, int layid,OnOkCancelListener onCallBackListener) {
		super(context, R.style.dialog);
		this.layoutId=layid;
		this.onCallBackListener=onCallBackListener;
	}
	/**
	 * Every setter writes to a view assigned only in onCreate, which runs on the first show(), so
	 * call setters after showing.
	 */
	public void setCancelText(String s) {
		this.cacel.setText(s);
	}

	public void setMessage(int resId) {
		this.message.setText(resId);
	}
	public void setMessage(String s) {
		this.message.setText(s);
	}
	public void setOKText(String s) {
		this.ok.setText(s);
	}
	@Override
	public void setTitle(int tittle) {
		this.title.setText(tittle);
	}

	public void setTitle(String s) {
		this.title.setText(s);
	}

	@Override
	public void onClick(View v) {
		// Neither branch dismisses the dialog; closing is left to the listener.
		switch (v.getId()) {
		case R.id.dialog_ok:
			this.onCallBackListener.onOk();
			break;
		case R.id.dialog_cancel:
			this.onCallBackListener.onCancel();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(this.layoutId);
		title = (TextView) this.findViewById(R.id.dialog_alert);
		message = (TextView) this.findViewById(R.id.dialog_messge);
		ok = (TextView) this.findViewById(R.id.dialog_ok);
		ok.setOnClickListener(this);
		cacel = (TextView) this.findViewById(R.id.dialog_cancel);
		cacel.setOnClickListener(this);
	}
}

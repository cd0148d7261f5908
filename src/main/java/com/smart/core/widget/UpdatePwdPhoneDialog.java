/*
 * Set-password dialog that asks for a password twice in the same two-field layout and passes it to
 * the listener when both entries match. The constructor sizes the window to 70% of the display
 * width. Validation is only an exact string comparison, with no format check or stored-password
 * lookup.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.tools.ToastHelper;

public class UpdatePwdPhoneDialog extends Dialog implements android.view.View.OnClickListener{
	private EditText oldPassword;
	private EditText newPassword;
	private TextView mCancel;
	private TextView mOk;
	/**
	 * Null is allowed; onClick then ignores every button, including cancel.
	 */
	private UpdatePwdPhoneCallBackListener onUpdatePasswordCallBackListener;

	public interface UpdatePwdPhoneCallBackListener {
		void onCancel();
		void onOk(String newPassword);
	}

	public UpdatePwdPhoneDialog(Activity context,UpdatePwdPhoneCallBackListener onUpdatePasswordCallBackListener) {
		super(context, R.style.dialog);
		this.onUpdatePasswordCallBackListener=onUpdatePasswordCallBackListener;
		Display d=context.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params=getWindow().getAttributes();
		params.width=(int)(d.getWidth()*0.7);
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		if (onUpdatePasswordCallBackListener!=null) {
			switch (v.getId()) {
			case R.id.updatepassword_dialog_cancel:
				dismiss();
				onUpdatePasswordCallBackListener.onCancel();
				break;
			case R.id.updatepassword_dialog_ok:
				String oldstr=oldPassword.getText().toString();
				String newstr=newPassword.getText().toString();
				// Exact, case-sensitive comparison: "abc" against "abd" shows the toast and keeps
				// both fields, while two empty fields are equal, so onOk receives "".
				if (newstr.equals(oldstr)) {
					// The dialog is not dismissed here, unlike on cancel; the listener must close
					// it.
					onUpdatePasswordCallBackListener.onOk(newstr);
					
				}else {
					ToastHelper.showToastShort("两次输入密码不一样");
				}
				break;
			}
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares updatapassword_layout with UpdatePassword_dialog; only the hints differ, and the
		// second field serves as the confirmation.
		this.setContentView(R.layout.updatapassword_layout);
		TextView title=(TextView)findViewById(R.id.updatepassword_dialog_title);
		title.setText("修改密码");
		oldPassword=(EditText)findViewById(R.id.updatepassword_dialog_edittext);
		oldPassword.setHint("请输入密码");
		newPassword=(EditText)findViewById(R.id.updatepassword_dialog_edittext2);
		newPassword.setHint("请再次输入密码");
		mCancel = (TextView) this.findViewById(R.id.updatepassword_dialog_cancel);
		mCancel.setOnClickListener(this);
		mOk = (TextView) this.findViewById(R.id.updatepassword_dialog_ok);
		mOk.setOnClickListener(this);
	}
}

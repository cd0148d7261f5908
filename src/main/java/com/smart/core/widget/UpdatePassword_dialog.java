/*
 * Change-password dialog: the user enters the old and new password. OK forwards both to the
 * listener only after the old one matches the current user's stored password and both pass
 * StringUtil.isPaswordOk. The constructor sizes the window, onCreate fills a two-field layout with
 * hints, and onClick drives validation through checkPassword and passwordIsRight. With a null
 * listener every button does nothing, including cancel.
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
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;

public class UpdatePassword_dialog extends Dialog implements android.view.View.OnClickListener{
	private EditText oldPassword;
	private EditText newPassword;
	private TextView mCancel;
	private TextView mOk;
	private OnUpdatePasswordCallBackListener onUpdatePasswordCallBackListener;

	public interface OnUpdatePasswordCallBackListener {
		void onCancel();

		void onOk(String newPassword,String newstr);
	}

	public UpdatePassword_dialog(Activity context,OnUpdatePasswordCallBackListener onUpdatePasswordCallBackListener) {
		super(context, R.style.dialog);
		this.onUpdatePasswordCallBackListener=onUpdatePasswordCallBackListener;
		Display d=context.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params=getWindow().getAttributes();
		// The window already exists in the constructor because Dialog creates it there; the width
		// is 70% of the display, e.g. 1080 px gives 756.
		params.width=(int)(d.getWidth()*0.7);
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Checks short-circuit left to right: if the old password fails isPaswordOk, the stored
	 * comparison and its toast are skipped, and the new password is checked last. On success it
	 * dismisses before returning true, so onOk runs while the dialog is closing.
	 */
	private boolean checkPassword(String oldstr,String newstr){
		if (StringUtil.isPaswordOk(oldstr)&&passwordIsRight(oldstr)&&StringUtil.isPaswordOk(newstr)) {
			dismiss();
			return true;
		}
		return false;
	}
	private boolean passwordIsRight(String pass){
		// Compares exactly with the value returned by getPwd() for the current user; a mismatch
		// shows a toast and keeps the dialog open.
		if (!MyApplication.getInstance().getCurrentUser().getPwd().equals(pass)) {
			ToastHelper.showToastShort("旧密码不正确");
			return false;
		}
		return true;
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
				if (checkPassword(oldstr, newstr)) {
					// The first argument is the old password text and the second is the new one.
					onUpdatePasswordCallBackListener.onOk(oldstr,newstr);
				}
				break;
			}
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.updatapassword_layout);
		TextView title=(TextView)findViewById(R.id.updatepassword_dialog_title);
		title.setText("修改密码");
		oldPassword=(EditText)findViewById(R.id.updatepassword_dialog_edittext);
		oldPassword.setHint("请输入旧密码");
		newPassword=(EditText)findViewById(R.id.updatepassword_dialog_edittext2);
		newPassword.setHint("请输入新密码");
		mCancel = (TextView) this.findViewById(R.id.updatepassword_dialog_cancel);
		mCancel.setOnClickListener(this);
		mOk = (TextView) this.findViewById(R.id.updatepassword_dialog_ok);
		mOk.setOnClickListener(this);
	}
}

/*
 * Non-cancelable download progress dialog. setMaxSize starts a flashing icon, and each setProgress
 * call updates a megabyte label and a NumberProgressBar. Reaching 100 percent switches the title
 * and stops the animation.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.AnimHelper;

public class SmartProgressDialog extends Dialog implements
		android.view.View.OnClickListener {
	private OnOkCancelListener onCallBackListener;
	private TextView title;
	private TextView size;
	private NumberProgressBar mProgressBar;
	private TextView cacel;
	private int layoutId;
	private long mMaxSize = 0l;
	private ImageView dialog_download;
	private String mNumberFormat;

	public SmartProgressDialog(Context context, int layid,
			OnOkCancelListener onCallBackListener) {
		super(context, R.style.dialog);
		this.layoutId = layid;
		this.onCallBackListener = onCallBackListener;
		// Two decimals for the current size and the total, both in megabytes.
		this.mNumberFormat = "%1.2fM/%2.2fM";
	}

	/**
	 * Uses dialog_download, which is assigned only in onCreate, so call this after show() and
	 * before any setProgress, which divides by this value.
	 */
	public void setMaxSize(long maxsize) {
		this.mMaxSize = maxsize;
		AnimHelper.startFlashing(dialog_download, true, 0);
	}

	public void setProgress(long cursize) {

		// Bytes are divided by 1048576, e.g. 5242880 of 10485760 bytes is shown as "5.00M/10.00M".
		double maxsizeInM = (double) mMaxSize / (1024 * 1024);

		size.setText(String.format(mNumberFormat, (double) cursize
				/ (1024 * 1024), maxsizeInM));
		// The float cast avoids integer division; the result is truncated, so 5242880 of 10485760
		// gives 50, and 99.9 percent still gives 99.
		int progress = (int) ((cursize / (float) mMaxSize) * 100);
		if (mProgressBar != null) {
			mProgressBar.setProgress(progress);
		}
		// 下载提示语
		if (progress == 100) {
			setTitle("下载完成");
			dialog_download.clearAnimation();// 取消动画
		}
	}

	public void setTitle(String s) {
		this.title.setText(s);
	}

	@Override
	public void setTitle(int tittle) {
		this.title.setText(tittle);
	}

	@Override
	public void onClick(View v) {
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
		size = (TextView) this.findViewById(R.id.size);
		cacel = (TextView) this.findViewById(R.id.dialog_cancel);
		cacel.setOnClickListener(this);
		dialog_download = (ImageView) this.findViewById(R.id.dialog_download);
		mProgressBar = (NumberProgressBar)this.findViewById(R.id.numberbar);
		// Disables back-key cancellation, so closing goes through the cancel button and the
		// listener.
		setCancelable(false);
	}
}

/*
 * Presents a set of capture and pick buttons, reports the chosen source as an integer code through
 * OnDialogOnClickListenr, then closes itself after any tap. Construction flags decide which
 * optional buttons appear: isalbum shows the album button and isaudio shows both audio buttons.
 * The constructors without those flags leave both false, so those buttons stay hidden. The flags
 * are read only in onCreate, so they must be fixed before the dialog is first shown.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.smart.chunjingxiaojin.R;

public class ShootOffChooseDialog extends Dialog implements	View.OnClickListener {
	private OnDialogOnClickListenr onDialogOnClickListenr;
	private boolean isalbum=false;
	private boolean isaudio=false;
	public interface OnDialogOnClickListenr{
		void onDialogOnClick(int type);
		// type = 2 在"从相册选择"上
		// type = 3//视频
		// type = 4 本地视频
		// type = 5 音频, type = 6 本地音频
	}
	
	public ShootOffChooseDialog(Context context, int theme,boolean isalbum) {
		super(context, theme);
		this.isalbum=isalbum;
	}
	public ShootOffChooseDialog(Context context, int theme,boolean isalbum,boolean isaudio) {
		super(context, theme);
		this.isalbum=isalbum;
		this.isaudio=isaudio;
	}

	public ShootOffChooseDialog(Context context, int theme) {
		super(context, theme);
	}

	public ShootOffChooseDialog(Context context) {
		super(context);
	}
	/**
	 * Calls the listener only when one has been set; the dialog still closes in onClick either
	 * way.
	 */
	private void dialogClick(int click){
		if(onDialogOnClickListenr!=null)
			onDialogOnClickListenr.onDialogOnClick(click);
	}
	
	@Override
	public void onClick(View v) {
		// btn_takephoto and btn_canecl have no case here, so a tap on either sends no code and
		// only reaches the dismiss below.
		switch (v.getId()) {
		case R.id.btn_takevideo:
			this.dialogClick(3);
			break;	
		case R.id.btn_localvideo:
			this.dialogClick(4);
			break;
		case R.id.btn_album:
			this.dialogClick(2);
			break;
		case R.id.btn_audio:
			this.dialogClick(5);
			break;
		case R.id.btn_localaudio:
			this.dialogClick(6);
			break;
		default:
			break;
		}
		// Runs after every branch, default included, so the listener is called while the dialog is
		// still showing and the dialog closes right after.
		this.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shootoff_choose_dialog);
		this.findViewById(R.id.btn_takephoto).setOnClickListener(this);
		this.findViewById(R.id.btn_album).setOnClickListener(this);
		this.findViewById(R.id.btn_localvideo).setOnClickListener(this);
		this.findViewById(R.id.btn_canecl).setOnClickListener(this);
		this.findViewById(R.id.btn_takevideo).setOnClickListener(this);
		// onClick answers 录音 (5) and 本地音频 (6) too; without their listeners they did nothing.
		this.findViewById(R.id.btn_audio).setOnClickListener(this);
		this.findViewById(R.id.btn_localaudio).setOnClickListener(this);
		// Hiding uses GONE, so hidden buttons take no space in the layout.
		if (isalbum) {
			( this.findViewById(R.id.btn_album)).setVisibility(View.VISIBLE);
		}else {
			( this.findViewById(R.id.btn_album)).setVisibility(View.GONE);
		}
		if (isaudio) {
			( this.findViewById(R.id.btn_audio)).setVisibility(View.VISIBLE);
			( this.findViewById(R.id.btn_localaudio)).setVisibility(View.VISIBLE);
		}else {
			( this.findViewById(R.id.btn_audio)).setVisibility(View.GONE);
			( this.findViewById(R.id.btn_localaudio)).setVisibility(View.GONE);
		}
	}
	public void setOnDialogOnClickListener(OnDialogOnClickListenr onDialogOnClickListenr){
		this.onDialogOnClickListenr=onDialogOnClickListenr;
	}
}

/*
 * Wraps one content view and a hidden failure image on a white background, switching between them
 * when loading fails. addDateView adds the content as child 0 and the image on top of it.
 * showLoadFail hides the content and reveals the image. Tapping the image restores the content and
 * notifies CallBackListener so the caller can retry.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smart.chunjingxiaojin.R;

public class ShowFailView extends RelativeLayout {
	
	private ImageView mImageFail;
	private RelativeLayout.LayoutParams mParams;
	private RelativeLayout.LayoutParams mParams2;
	
	
	public ShowFailView(Context context) {
		this(context, null);
	}

	public ShowFailView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShowFailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		this.setBackgroundColor(Color.WHITE);
		mParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		mParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		mParams2=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mParams2.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		mImageFail=new ImageView(getContext());
		// Decoded once at construction and kept hidden until showLoadFail.
		mImageFail.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.smart_loadfail_bg));
		mImageFail.setVisibility(View.GONE);
	}
	
	
	
	/**
	 * Call once, before any other child is added: the content must be child 0, since showLoadFail
	 * and the image's click both use getChildAt(0). A second call re-adds mImageFail, which
	 * already has a parent, so addView throws IllegalStateException; a null view adds nothing.
	 */
	public void addDateView(View v,final CallBackListener callBackListener){
		if(v!=null){
			addView(v, mParams);
			addView(mImageFail, mParams2);
			invalidate();
			mImageFail.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ShowFailView.this.getChildAt(0).setVisibility(View.VISIBLE);
					mImageFail.setVisibility(View.GONE);
					if(callBackListener!=null){
						callBackListener.failBgOnClick();
					}
				}
			});
		}
	}
	
	
	public void showLoadFail(){
		try{
		mImageFail.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the content's space in the layout. Before addDateView, child 0 is null
		// and the exception is caught after the image has already been made visible.
		this.getChildAt(0).setVisibility(View.INVISIBLE);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public interface CallBackListener{
		public void failBgOnClick();
	}

}

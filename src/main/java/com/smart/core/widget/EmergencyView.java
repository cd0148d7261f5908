package com.smart.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.tools.DisplayUtil;

import java.util.List;

/**
 * Horizontal strip with an icon on the left and single-line text that scrolls leftwards through a
 * list of entries, one at a time.
 */
public class EmergencyView extends LinearLayout {
    private List<String> strings;
    private ImageView imageView;
    private TextView textView;
    private int currentCount=0;
    private int currentScrollX=0;
    /**
     * Pixels added per tick. With the 100 ms delay below, that is 100 px per second.
     */
    private int scrollSpeed=10;
    private int windowWidth=0;
    private int textViewWidth=0;
    private int textViewCanUseWidth=0;
    /**
     * This is set on the first tick and cleared on detach, so while the loop runs a setTextList
     * call does not start it again.
     */
    private Boolean ismoving=false;
    private EmergencyOnClickListener eOnClickListener=null;
    private ImgOnClickListener imgClickListener=null;

    public EmergencyView(Context context) {
        super(context);
        init();
    }

    public EmergencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("NewApi")
    public EmergencyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // Scrolls the current text step by step and moves on to the next entry once it has scrolled past
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                ismoving=true;
                currentScrollX=currentScrollX+scrollSpeed;
                // textViewWidth is an estimate: text size in pixels times character count, e.g. 42
                // px × 20 chars = 840.
                if (currentScrollX>textViewWidth){
                    currentCount++;
                    if(currentCount>=strings.size()){
                        // Wrap round so the list repeats without end.
                        currentCount=0;
                    }
                    textView.setText(strings.get(currentCount));
                    textViewWidth=(int)(textView.getTextSize()*strings.get(currentCount).length());
                    // Starting at minus the visible width places the new text just past the right
                    // edge, so it slides in from the right.
                    currentScrollX=-textViewCanUseWidth;
                    textView.scrollTo(currentScrollX,0);
                }else{
                    textView.scrollTo(currentScrollX,0);
                }
                // Rescheduling from inside the handler keeps the loop running. The message is
                // removed when the view is detached from its window.
                sendEmptyMessageDelayed(1,100);
            }
        }
    };

    @SuppressLint("ResourceAsColor")
    private void init(){

        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.gundong_back);
        imageView=new ImageView(getContext());
        Bitmap bitmap= BitmapFactory.decodeResource(getContext().getResources(),R.drawable.emergency);
        imageView.setImageBitmap(bitmap);
        // The division happens before the multiply. On a 1080 px screen this is 270 × 86 (1080 /
        // 25 = 43, times 2).
        LinearLayout.LayoutParams paramsImg=new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(getContext())/4, DisplayUtil.getScreenWidth(getContext())/25*2);
        paramsImg.gravity= Gravity.CENTER_VERTICAL;
        paramsImg.leftMargin=10;
        paramsImg.topMargin=6;
        paramsImg.bottomMargin=6;
        addView(imageView,paramsImg);

        textView=new TextView(getContext());
        textView.setTextSize(16);
        textView.setSingleLine();
        textView.setTextColor(Color.parseColor("#222222"));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eOnClickListener!=null){
                    // Reports the index of the entry on screen at the time of the tap.
                    eOnClickListener.onclick(currentCount);
                }
            }
        });
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imgClickListener != null){
                    imgClickListener.onclick();
                }
            }
        });

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowWidth = wm.getDefaultDisplay().getWidth();
        // The image has not been laid out yet, so its width is taken from its layout params. This
        // is the window width minus the icon width and 200, e.g. 1080 − (270 + 200) = 610.
        textViewCanUseWidth=windowWidth-(paramsImg.width+200);
        LinearLayout.LayoutParams paramsTv=new LinearLayout.LayoutParams(textViewCanUseWidth, LayoutParams.WRAP_CONTENT);
        paramsTv.gravity=Gravity.CENTER_VERTICAL;
        addView(textView,paramsTv);
    }

    public void setEmergencyOnClickListener(EmergencyOnClickListener listener){
        eOnClickListener=listener;
    }

    public void setImgOnClickListener(ImgOnClickListener listener){
         imgClickListener=listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (strings!=null && !mHandler.hasMessages(1)){
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeMessages(1);
        ismoving=false;
    }

    /**
     * textList must hold at least one entry, since the entry at the current index is shown
     * straight away. A later call swaps the list but keeps the current index while it is in range.
     */
    public void setTextList(List<String> textList){
        strings=textList;
        if (currentCount>=strings.size()){
            currentCount=0;
        }
        textView.setText(strings.get(currentCount));
        textViewWidth=(int)(textView.getTextSize()*strings.get(currentCount).length());
        if (!ismoving){
            mHandler.sendEmptyMessage(1);
        }
    }

    public interface EmergencyOnClickListener{
        void onclick(int position);
    }

    public interface ImgOnClickListener{
        void onclick();
    }
}

/*
 * Shows a swipeable photo gallery for the photo-set id passed in the "send_int" extra. onCreate
 * finds the views, loads the animations and attaches a page transformer and a page listener, then
 * calls loadData. loadData fetches the photo detail, stores it in picdata and calls initView.
 * initView builds the pager adapter and sets the "n/total" counter and the caption. After that,
 * PageChangeListener keeps the counter and caption in step with swipes, a single tap on a picture
 * toggles the top title bar, and mHandler hides the bottom description bar when a delayed message
 * arrives.
 */
package com.smart.chunjingxiaojin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ScanPic;
import com.smart.core.listener.SingleTapListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.MatrixImageView;
import com.smart.core.widget.MatrixViewPager;
import com.smart.core.widget.StackTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsScanPicActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static accessors that take the activity as an argument and read or write its private fields.
     * The handler, the pager adapter and the page listener in this class reach the activity's
     * state through them.
     */
    public static ScanPic getPicdata(NewsScanPicActivity nsv){return nsv.picdata;}
    public static ScanPic setPicdata(NewsScanPicActivity nsv, ScanPic pic){return nsv.picdata = pic;}
    public static TextView getScanDes(NewsScanPicActivity nsv){return nsv.scan_des;}
    public static MatrixViewPager getViewPager(NewsScanPicActivity nsv){return nsv.mViewPager;}
    public static View getPictureTitle(NewsScanPicActivity nsv){return nsv.mPictureTitle;}
    public static Animation getAnimOut(NewsScanPicActivity nsv){return nsv.animOut;}
    public static Animation getAnimIn(NewsScanPicActivity nsv){return nsv.animIn;}
    public static TextView getPictureStatus(NewsScanPicActivity nsv){return  nsv.mPictureStatus;}
    public static Handler getHandler(NewsScanPicActivity nsv){return nsv.mHandler;}
    public static void runInitView(NewsScanPicActivity nsv){nsv.initView();}


    /**
     * Index of the page shown first when data arrives. Nothing in this class assigns it after this
     * line, so the gallery opens on the first picture.
     */
    private int position = 0;
    private View picture_title;
    private View picture_des;
    public Animation controlInAnim;
    public Animation controlOutAnim;
    public Animation topInAnim;
    public Animation topOutAnim;
    /**
     * Tracks whether picture_des is visible, so showMPBar and hideBar only animate on a real
     * change of state.
     */
    private boolean isBarShowing = false;
    /**
     * Message code for the delayed bar timer. When mHandler receives it, the description bar is
     * hidden.
     */
    public final static int MSG_SHOW_CONTROL_BAR = 101;
    private ScanPic picdata;
    /**
     * Photo-set id read from the intent and sent as the "id" request parameter. It is 0 when the
     * extra is absent.
     */
    private int id = 0; //默认是0
    private TextView scan_des;
    /**
     * Subscription for the photo request. onDestroy disposes it so the result is not delivered to
     * a destroyed activity.
     */
    private Disposable mDisposable;

    /**
     * Schedules the bar to hide after nDelayTime ms. Any pending message is removed first, so
     * repeated calls restart the timer: calls at t=0 and t=1000 with 3000 ms hide the bar at
     * t=4000, not at t=3000. A delay of zero or less schedules nothing, and the bar stays until
     * hideBar is called.
     */
    private void SendMPBarHandleMessage(int nDelayTime)
    {
        Message msg = mHandler.obtainMessage(MSG_SHOW_CONTROL_BAR);
        if(nDelayTime >0)
        {
            try
            {
                mHandler.removeMessages(MSG_SHOW_CONTROL_BAR);
                mHandler.sendMessageDelayed(msg, nDelayTime);
            }catch(IllegalArgumentException e) {}
        }
    }


    public static void startActivity(Context context, int id){
        Intent mIntent = new Intent(context, NewsScanPicActivity.class);
        mIntent.putExtra("send_int",id);
        context.startActivity(mIntent);
    }
    private Animation animIn;
    private Animation animOut;
    private TextView mPictureStatus;
    private MatrixViewPager mViewPager;
    private View mPictureTitle;
    /**
     * Runs on the thread that created the activity. It handles only MSG_SHOW_CONTROL_BAR: it hides
     * the bar and drops any copies of the same message still queued.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case MSG_SHOW_CONTROL_BAR:
                    hideBar();
                    NewsScanPicActivity.getHandler(NewsScanPicActivity.this).removeMessages(msg.what);
                    break;
            }
        }
    };

    /**
     * Shows the description bar with the bottom-enter animation if it is hidden, then always
     * re-arms the auto-hide timer for `time` ms.
     */
    private void showMPBar(int time){
        if(!isBarShowing){
            picture_des.setVisibility(View.VISIBLE);
            picture_des.startAnimation(controlInAnim);
            picture_des.requestFocus();
            isBarShowing = true;
        }
        SendMPBarHandleMessage(time);
    }
    /**
     * Hides the description bar with the bottom-out animation. It does nothing if the bar is
     * already hidden.
     */
    public void hideBar(){
        if(isBarShowing){
            try
            {
                isBarShowing = false;
                picture_des.setVisibility(View.GONE);
                picture_des.startAnimation(controlOutAnim);
                isBarShowing = false;
            }catch(IllegalArgumentException e) { }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_scan_pic);

        // Reads the value that startActivity put under "send_int", defaulting to 0.
        id = getIntent().getExtras().getInt("send_int",0);
        // animIn and animOut drive the top title bar toggled by a single tap. controlInAnim and
        // controlOutAnim drive the bottom description bar.
        animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mp_top_enter);
        animOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mp_top_out);

        this.controlInAnim = AnimationUtils.loadAnimation(this, R.anim.mp_bottom_enter);
        this.controlOutAnim = AnimationUtils.loadAnimation(this, R.anim.mp_bottom_out);
        this.topInAnim = AnimationUtils.loadAnimation(this, R.anim.mp_top_enter);
        this.topOutAnim = AnimationUtils.loadAnimation(this, R.anim.mp_top_out);

        // picture_title and mPictureTitle end up referencing the same view id.
        picture_title = findViewById(R.id.picture_title);
        picture_des = findViewById(R.id.picture_des);
        scan_des = (TextView) findViewById(R.id.scan_des);



        findViewById(R.id.picture_back).setOnClickListener(this);
        mPictureTitle = findViewById(R.id.picture_title);
        mViewPager = (MatrixViewPager) findViewById(R.id.picture_content);
        // The true argument draws pages in reverse order, so StackTransformer can layer them.
        mViewPager.setPageTransformer(true, new StackTransformer());
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        mPictureStatus  = (TextView) findViewById(R.id.picture_status);

        // Called last because its result goes to initView, which needs mViewPager, mPictureStatus
        // and scan_des already found.
        loadData();
    }

    /**
     * Does nothing unless the response has a data object with an item list. With 10 items and
     * position 0, the counter reads "1/10" and the caption is item 0's intro.
     */
    private void initView(){

        if(picdata != null && picdata.getData() != null && picdata.getData().getItems() != null)
        {
            mViewPager.setAdapter(new ScanPicturePagerAdapter(getApplicationContext(), picdata.getData().getItems()));
            mViewPager.setCurrentItem(position);
            mPictureStatus.setText("" + (position + 1) + "/" + picdata.getData().getItems().size());
            scan_des.setText(""+picdata.getData().getItems().get(position).getIntro());
        }
    }

    private void loadData(){
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The apitoken is the MD5 of the time string joined with the app's API token. The same
        // time string is also sent as "time".
        params.put("apitoken", StringUtil.md5(tempDate+ MyApplication.getInstance().getApitoken()));
        params.put("time", tempDate);
        params.put("id",id);

        // The request runs on the io thread and delivers on the main thread, because initView
        // touches views. The error handler only logs, so a failed request leaves the screen
        // without pages.
        mDisposable = RetrofitHelper.getImgAPI().getphotodetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The response arrives untyped and is cast to ScanPic before initView reads it.
                picdata = (ScanPic)o;
                initView();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("NewsScanPicActivity", "photo detail request failed", throwable);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Creates one page per item. Each page inflates a layout, shows a spinner and loads the image
     * URL with Glide into a MatrixImageView; a load failure shows a shared placeholder bitmap.
     */
    public class ScanPicturePagerAdapter extends PagerAdapter {
        /**
         * The placeholder bitmap is decoded on first use only and then reused for every failed
         * page.
         */
        private Bitmap mBitmapError;

        private List<ScanPic.Items> images = new ArrayList<>();
        private LayoutInflater inflater;

        public ScanPicturePagerAdapter(Context context, List<ScanPic.Items> images_array){
            // Copies the item references into the adapter's own list, so the page count does not
            // follow later changes to the caller's list.
            images.addAll(images_array);
            this.inflater = LayoutInflater.from(context);
        }

        private void loadError(ImageView image)
        {
            if (mBitmapError == null)
            {
                mBitmapError = BitmapFactory.decodeResource(getResources(), R.mipmap.defaut640_360);
            }

            image.setImageBitmap(mBitmapError);
        }
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);
        }

        @Override
        public int getCount() {
            return images.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View contentView =  inflater.inflate(R.layout.scan_picture_content_item, container, false);
            //处理图片的
            final MatrixImageView matrixImageView =
                    (MatrixImageView) contentView.findViewById(R.id.scan_picture_content_item_image);



            // Single tap toggles the title bar. If it is visible, it is set to GONE with animOut;
            // otherwise it is made VISIBLE with animIn.
            matrixImageView.setOnMovingListener(getViewPager(NewsScanPicActivity.this),
                    new SingleTapListener() {
                        @Override
                        public void singleTap() {
                            if(getPictureTitle(NewsScanPicActivity.this).getVisibility() == View.VISIBLE)
                            {
                                getPictureTitle(NewsScanPicActivity.this).setVisibility(View.GONE);
                                getPictureTitle(NewsScanPicActivity.this).startAnimation(getAnimOut(NewsScanPicActivity.this));
                            }else {
                                getPictureTitle(NewsScanPicActivity.this).setVisibility(View.VISIBLE);
                                getPictureTitle(NewsScanPicActivity.this).startAnimation(getAnimIn(NewsScanPicActivity.this));
                            }
                        }
                    }
            );

            final ProgressBar loadingBar = (ProgressBar) contentView.findViewById(R.id.scan_picture_item_loading);
            loadingBar.setVisibility(View.VISIBLE);


            //推荐一种 开源框架设置图片的方式
            GlideApp.with(NewsScanPicActivity.this).load(images.get(position).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {

                    // A drawable other than a BitmapDrawable (a GIF, say) is shown as it is. The spinner is
                    // hidden before choosing between the picture and the placeholder.
                    final Bitmap bitmap = resource instanceof BitmapDrawable ? ((BitmapDrawable)resource).getBitmap() : null;
                    loadingBar.setVisibility(View.GONE);

                    if (bitmap == null)
                    {
                        matrixImageView.setImageDrawable(resource);
                    }
                    else
                    {
                        try
                        {
                            matrixImageView.setImageBitmap(bitmap);
                        }catch (Exception e)
                        {
                            // If setting the bitmap throws, the page falls back to the placeholder
                            // instead of crashing.
                            showErrorImage(matrixImageView);
                        }
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // The spinner is hidden and the placeholder is shown, so a failed page never
                    // keeps spinning.
                    loadingBar.setVisibility(View.GONE);
                    showErrorImage(matrixImageView);
                }
            });

            ((ViewPager) container).addView(contentView);
            return contentView;
        }

        void showErrorImage(ImageView imageView)
        {
            loadError(imageView);
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on a data-set change, so all
         * pages are recreated.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Updates the counter and caption when a new page is selected. The scroll callbacks do
     * nothing.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        private PageChangeListener() {}

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {


        }

        /**
         * Selecting position 2 of 5 items sets "3/5" and item 2's intro. Positions at or beyond
         * the item count are ignored.
         */
        @Override
        public void onPageSelected(int position) {
            if(position < getPicdata(NewsScanPicActivity.this).getData().getItems().size()){
                int size = getPicdata(NewsScanPicActivity.this).getData().getItems().size();
                getPictureStatus(NewsScanPicActivity.this).setText("" + (position + 1) + "/" + size);
                getScanDes(NewsScanPicActivity.this).setText(""+picdata.getData().getItems().get(position).getIntro());
            }
        }
    }

    /**
     * Only the back button is handled; it closes the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.picture_back:
                finish();
                break;
        }
    }


}

/*
 * Runs the launch screen: it shows a static background, refreshes the API token and the display
 * mode in the background, and after one second either shows a consent dialog on first launch or
 * checks a permission, then plays a bundled video and requests start-up images. When the video
 * completes, finishLoadData shows whatever images have arrived by then in an auto-playing banner
 * with a countdown, or opens the main screen at once if there are none. The main screen opens
 * after the last image, on a countdown tap, or immediately when there is no network. The jumped
 * flag and mHandler together stop the delayed jump from firing after a tap.
 */
package com.smart.chunjingxiaojin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.SmartContent;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.StartImgList;
import com.smart.core.cmsdata.model.v1_1.Token;
import com.smart.core.cmsdata.model.v1_2.OpenGray;
import com.smart.core.glide.GlideImageLoader;
import com.smart.core.glide.NGGuidePageTransformer;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PermissionCan;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.RC4Util;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.SystemUiVisibilityUtil;
import com.smart.core.widget.CountDownProgressView;
import com.smart.core.widget.SecretDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

@SuppressLint("NonConstantResourceId")
public class SplashActivity extends RxBaseActivity {
    @BindView(R.id.splash_img)
    public Banner splash_img;
    @BindView(R.id.mask)
    public View mask;
    @BindView(R.id.splash_bg)
    public VideoView splash_bg;
    @BindView(R.id.splash_countProgress)
    public CountDownProgressView splash_countProgress;
    @BindView(R.id.layout_splash)
    public ConstraintLayout layout;



    /**
     * Set once a jump to the main screen has been scheduled or requested, so onPageSelected does
     * not schedule a second one.
     */
    public Boolean jumped = false;
    /**
     * Stays null until loadData's request succeeds; finishLoadData treats null the same as an
     * empty list and goes straight to the main screen.
     */
    private StartImgList mStartImgList = null;
    private CompositeDisposable disposables = null;
    private List<String> imgurls = new ArrayList<String>();
    /**
     * Created while the activity is constructed, so it posts to the UI thread's looper;
     * setOnProgress clears it to cancel a pending jump.
     */
    private Handler mHandler = new Handler();
    private File dir = new File(SmartContent.IMAGELOADER_CACHE_PATH);

    @Override
    public void initToolBar() {

    }




    /**
     * With a network it requests a fresh token and returns without navigating, so the rest of the
     * flow depends on the video finishing; without a network it leaves for the main screen at
     * once.
     */
    private void CheckNetWork() {
        if (CommonUtil.isNetworkAvailable(this.getApplicationContext())) {
            RetrofitHelper.GetTokenAPI().getapitoken()
                    .compose(this.<Token>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Token>() {
                        @Override
                        public void accept(Token token) throws Exception {
                            // An empty data string counts as failure, the same as a status other
                            // than 1.
                            if (token.getStatus() == 1 && !"".equals(token.getData())) {
                                // The server sends the api token RC4-encrypted
                                final String apitoken = RC4Util.decryRC4(token.getData(), "RC4_KEY_PLACEHOLDER");
                                // The decrypted token goes into memory for getMode and into
                                // preferences, which loadData reads.
                                MyApplication.getInstance().setApitoken(apitoken);
                                PreferencesHelper.getInstance().saveApiToken(apitoken);
                            } else {
                                // Only the in-memory token is cleared, so the copy saved in
                                // preferences from an earlier run is still used by loadData.
                                MyApplication.getInstance().setApitoken("");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            MyApplication.getInstance().setApitoken("");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        } else {
            // This finishes the activity before initViews has set up the video, which is why the
            // delayed runnable checks isFinishing.
            StartMain();
        }
    }


    private void StartMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        SplashActivity.this.finish();
    }


    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {
        // Images are shown only for status 1 with a non-empty list; every other case, including a
        // request that failed or has not yet returned, goes directly to the main screen.
        if (mStartImgList!=null&&mStartImgList.getStatus()==1&&mStartImgList.getData()!=null&&mStartImgList.getData().size()>0) {
            splash_img.setVisibility(View.VISIBLE);
            splash_countProgress.setEnabled(true);
            // One image gives 2000 ms; n images give (n - 1) * 2000 ms, so 3 images give 4000 ms.
            splash_countProgress.setTimeMillis(mStartImgList.getData().size() == 1 ? 2000 : (mStartImgList.getData().size() - 1) * 2000);
            splash_countProgress.start();
            for (int i = 0; i < mStartImgList.getData().size(); i++) {
                imgurls.add(mStartImgList.getData().get(i).getImg());
            }
            splash_img.setImageLoader(new GlideImageLoader());
            splash_img.setImages(imgurls);
            splash_img.isAutoPlay(true);
            // Each image stays 3000 ms, so with 3 images the last page is reached about 6000 ms
            // in, and the jump follows 2000 ms later.
            splash_img.setDelayTime(3000);
            splash_img.setBannerStyle(BannerConfig.NOT_INDICATOR);
            splash_img.setBannerAnimation(NGGuidePageTransformer.class);
            splash_img.setClickable(false);
            // With swiping off, pages change only through auto-play, so onPageSelected acts as the
            // timer that ends the splash.
            splash_img.setViewPagerIsScroll(false);
            splash_img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (jumped) return;
                    // After the last image, wait briefly and then open the main screen
                    if (i >= mStartImgList.getData().size() - 1) {
                        jumped = true;
                        splash_img.stopAutoPlay();
                        // Posted on mHandler rather than the view so setOnProgress can cancel it
                        // with removeCallbacksAndMessages.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                StartMain();
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            splash_img.start();
        } else {
            StartMain();
        }
    }

    @Override
    public int getLayoutId() {
        setNeedstatus(false);
        return R.layout.activity_splash;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        SystemUiVisibilityUtil.hideStatusBar(getWindow(), true);
        disposables = new CompositeDisposable();
        splash_bg.setBackground(getDrawable(R.drawable.splash_bg));
        // Loading the saved token before CheckNetWork gives getMode and loadData a token even if
        // the refresh fails or has not returned yet.
        MyApplication.getInstance().setApitoken(PreferencesHelper.getInstance().getApiToken());
        CheckNetWork();
        // Swallow clicks on the mask
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Runs whatever the network check found, and because the token refresh is asynchronous, it
        // usually signs with the token just loaded from preferences.
        getMode();
        final String videoPath = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.splash_video).toString();
        splash_bg.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {

                        // The static background is cleared only when the first video frame
                        // renders, so it stays visible while the video starts.
                        if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            splash_bg.setBackgroundColor(0);
                        }
                        return true;
                    }
                });
                mediaPlayer.start();
                // With looping off, completion fires once, and that single completion drives
                // finishLoadData.
                mediaPlayer.setLooping(false);
            }
        });

        splash_bg.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Video completion is the only trigger for showing the images, so loadData's
                // response must arrive before the video ends to be used.
                finishLoadData();

            }
        });


        // Runs one second after setup; at that point only the static background is showing.
        splash_bg.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without a network StartMain has already finished this screen.
                if (isFinishing()) return;
                if (PreferencesHelper.getInstance().getIsFirstOpen()) {
                    SecretDialog secretDialog = new SecretDialog();
                    secretDialog.setOnCallBackListener(new SecretDialog.OnCallBackListener() {
                        @Override
                        public void onCallBackListener(int type) {
                            // Type 0 closes every activity and kills the process; any other value
                            // continues the normal path without the permission check.
                            if (type == 0) {
                                MyApplication.getInstance().removeALLActivity();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            } else {
                                layout.setBackground(getDrawable(R.drawable.splash_bg));
                                splash_bg.setVideoPath(videoPath);
                                splash_bg.start();
                                // The first-open flag is cleared only on acceptance, so a declined
                                // dialog appears again on the next launch.
                                PreferencesHelper.getInstance().setIsFirstOpen(false);
                                loadData();

                            }
                        }
                    });
                    secretDialog.show(getSupportFragmentManager(), "SecretDialog");
                } else {
                    // Without the permission, the video and images are skipped and the main screen
                    // opens at once.
                    if (PermissionCan.getInstance().requestWPermissionNotRequest(SplashActivity.this)) {
                        layout.setBackground(getDrawable(R.drawable.splash_bg));
                        splash_bg.setVideoPath(videoPath);
                        splash_bg.start();
                        loadData();
                    } else {
                        StartMain();
                    }
                }

            }
        }, 1000);

    }


    /**
     * Signs the request with md5 of the time string followed by the in-memory token, then stores
     * the mode: isopen 1 gives 1, isopen 2 gives 2, and any other value, a non-1 status, null data
     * or an error gives 0.
     */
    public void getMode() {
        String timedis = DateUtil.getTempDate();
        HashMap<String, String> hashMap = new HashMap();
        String nonce = UUID.randomUUID().toString();
        hashMap.put("apitoken", StringUtil.md5(timedis + MyApplication.getInstance().getApitoken()));
        hashMap.put("time", timedis);
        RetrofitHelper.getImgAPI().getispale(hashMap)
                .compose(this.<OpenGray>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OpenGray>() {
                    @Override
                    public void accept(OpenGray openGray) throws Exception {
                        if (openGray.getStatus() == 1 && openGray.getData() != null) {
                            if (openGray.getData().getIsopen() == 1) {
                                PreferencesHelper.getInstance().setShowMode(1);
                            } else if (openGray.getData().getIsopen() == 2) {
                                PreferencesHelper.getInstance().setShowMode(2);
                            } else {
                                PreferencesHelper.getInstance().setShowMode(0);
                            }
                        } else {
                            PreferencesHelper.getInstance().setShowMode(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        PreferencesHelper.getInstance().setShowMode(0);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    @Override
    public void loadData() {

        String timedis = DateUtil.getTempDate();
        HashMap<String, String> hashMap = new HashMap();
        // Unlike getMode, this signs with the token saved in preferences, which CheckNetWork
        // updates only on success.
        hashMap.put("apitoken", StringUtil.md5(timedis + PreferencesHelper.getInstance().getApiToken()));
        hashMap.put("time", timedis);
        RetrofitHelper.getImgAPI().getImgList(hashMap)
                .compose(this.<StartImgList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StartImgList>() {
                    @Override
                    public void accept(StartImgList startImgList) throws Exception {
                        // The response is only stored here; it is displayed later, when the video
                        // completes. A failed request leaves the field null.
                        mStartImgList = startImgList;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 100 on Android 6.0 and later, a toast with settings directions appears when
        // overlay permission is still not granted; older versions do nothing.
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "请设置" + " 通用 --" + " 应用管理"
                            + " -- 更多" + " -- 配置应用"
                            + " --- 在其他应用的上层显示"
                            + " --- " + getString(R.string.app_name)
                            + " -- 运行在其他应用的上层显示", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @OnClick({R.id.splash_countProgress})
    public void setOnProgress() {
        // Setting jumped and clearing mHandler first keeps the banner's scheduled jump from
        // opening the main screen a second time.
        this.jumped = true;
        mHandler.removeCallbacksAndMessages(null);
        splash_countProgress.setEnabled(false);
        splash_countProgress.stop();
        StartMain();
    }

}

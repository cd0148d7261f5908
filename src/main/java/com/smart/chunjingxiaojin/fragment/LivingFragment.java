/*
 * Shows a live-TV screen: a tab strip of live channels plus a last on-demand tab, a video player
 * for the chosen channel, and a row of day buttons that swap per-day program lists in below the
 * player. finishCreateView sets up the player, the day buttons, a broadcast receiver and the
 * on-demand section, then lazyLoad calls loadData, which sends two requests. The channel reply
 * fills mlist, and finishLoadData turns mlist into tabs and either starts or only prepares
 * playback. Choosing a channel rebuilds seven day-list child fragments in RefreshViewPager, and
 * replaceFragment shows the one for the checked day. A broadcast carrying a URL and a key switches
 * the player between a past program and the channel's live stream.
 */
package com.smart.chunjingxiaojin.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.banner.NewsBannerItemView;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;
import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivingFragment extends RxLazyFragment implements RadioGroup.OnCheckedChangeListener {




    @BindView(R.id.vod_line)
    public View vod_line;
    @BindView(R.id.vod_banner)
    public BannerView bannerView;
    @BindView(R.id.vod_fl)
    public FrameLayout vod_fl;
    @BindView(R.id.test_player)
    public IJKPlayerView mPlayerView;  //直播的播放控件

    @BindView(R.id.live_mhsv)
    public CommonTabLayout mhsv;    //自定义的tabLayout

    @BindView(R.id.live_radio_top)
    public RadioGroup radio_top;//自定义的往期日期选择

    @BindView(R.id.live_radio_fl)
    public FrameLayout mFrameLayout;//往期节目列表的容器

    private boolean isInit = false; //标记是否加载过了 真正办法出现数据的方法
    /**
     * Always holds seven entries after RefreshViewPager; entry i belongs to the RadioButton whose
     * id setRadioButtonId set to i, so a checked id can be used directly as an index.
     */
    private List<ListLiveProgramFragMent> fragments = new ArrayList<>();   //radio_top切换时，切换的几个fragment

    private String mPicUrl = "";    //当前播放的图片信息
    private String mPlayPath = "";  //当前播放的地址
    /**
     * Passed to the player together with the URL to choose live or on-demand playback.
     */
    private boolean isLive = false; //是否是直播

    private List<LiveList.Liveinfor> mlist = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();//列表

    private List<Object> bannerList = new ArrayList<>();

    /**
     * Set in initPlayer to screen width * 9 / 16 (e.g. 1080 px wide gives 607 px) and reused when
     * leaving full screen.
     */
    public int playerHeight;  //播放器的高度  全屏时恢复的时候用的

    /**
     * isPlay decides whether finishLoadData starts playback or only loads the player's info; curid
     * picks the channel to open, with 0 meaning the first one.
     */
    public static LivingFragment newInstance(boolean isPlay, int curid) {
        LivingFragment fragment_home = new LivingFragment();
        fragment_home.setMulti(false);
        fragment_home.setIsplaying(isPlay);
        fragment_home.setCurid(curid);
        return fragment_home;
    }

    /**
     * Index of the day list whose program is currently in the player; RefreshViewPager resets it
     * to 0, which is today.
     */
    private int curPlayingFragmentIndex = 0;  //之前在播放状态的fragment
    /**
     * -1 means no day list has been shown yet for the current channel; onResume and
     * replaceFragment both depend on this value.
     */
    private int curIndex = -1;    //点击radiobuttongroup 实现切换fragment的时候，标识当前正在显示的fragment

    private int curid = 0;    //当前直播界面的直播id
    /**
     * Only used for the delayed check of today's button in RefreshViewPager; onPause removes any
     * pending post.
     */
    private Handler mHandler = new Handler();

    private boolean isplaying = false; //进入直播界面时，是否需要直接播放

    public boolean isIsplaying() {
        return isplaying;
    }

    public void setIsplaying(boolean isplaying) {
        this.isplaying = isplaying;
    }

    public int getCurid() {
        return curid;
    }

    public void setCurid(int curid) {
        this.curid = curid;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * BroadcastReceiver  接收往期节目切换的广播接收器
     * send_string   视频的链接
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Runs checkCurPlayingFragment before changePlayUrl, so the previously playing day list is
        // reset before the new index is recorded.
        @Override
        public void onReceive(Context context, Intent intent) {

            //处理往期直播切换
            if ("com.smart.chunjingxiaojin.bc.live_program_change".equals(intent.getAction())) {
                //把当前正在播放的区域恢复成之前那个fragment应该播放的状态。
                checkCurPlayingFragment();
                //然后更新新的正在播放的fragment
                changePlayUrl(intent.getStringExtra("send_string"), intent.getIntExtra("send_int", -1));
            }
        }
    };

    /**
     * 更换播放地址，并播放，
     *
     * @param urlStr
     */
    private void changePlayUrl(String urlStr, int key) {
        // Key 0 plays urlStr as on-demand video. Key 1 ignores urlStr and goes back to the channel
        // stream saved in mPlayPath. Any other key, including the default -1, changes nothing. The
        // player is released before each new play.
        if (key == 0) {
            isLive = false;
            mPlayerView.release();
            mPlayerView.immediatelyPlay(urlStr, isLive);
        } else if (key == 1) {   //表示点击的是直播
            isLive = true;
            mPlayerView.release();
            mPlayerView.immediatelyPlay(mPlayPath, isLive);
        }
    }

    /**
     * 每次切换播放的往期节目
     */
    private void checkCurPlayingFragment() {
        // Only acts when the shown day differs from the playing one. For example, if day 0 was
        // playing and day 3 is now shown, list 0 gets changeLiveProgramState(-1) and day 3 becomes
        // the playing index.
        if (curPlayingFragmentIndex != curIndex) {
            //把之前点击的距离当前正在播放的位置的fragment改成直播中
            fragments.get(curPlayingFragmentIndex).changeLiveProgramState(-1);
            //然后赋值新的播放值，改成跟最后播放的一个
            curPlayingFragmentIndex = curIndex;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initView must run before lazyLoad, because data arriving later touches the player, the
        // banner and the radio buttons that initView prepares.
        initView();
        hasLoaded=true;
        lazyLoad();
    }
    @Override
    public void lazyLoad() {
        // The first call shows progress and starts loadData, then sets isInit so the network load
        // happens only once. Later calls made with hasLoaded true only rebuild the tabs from the
        // cached mlist.
        if (hasLoaded && !isInit) {
            showProgressBar();
            loadData();
            hasLoaded=false;
            isInit = true;
        } else if (hasLoaded && isInit) {
            finishLoadData();
        }
    }

    @Override
    public void loadData() {
        showProgressBar();
        //加载数据  分为 1 直播频道 和  栏目点播  2个数据  分别请求
        String time = com.smart.core.tools.DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", com.smart.core.tools.StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("type", "video");
        // bindToLifecycle ties the request to the fragment's lifecycle; the network work runs on
        // the io scheduler and the callbacks run on the main thread.
        RetrofitHelper.getLiveAPI().getList(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        hideProgressBar();
                        LiveList data = (LiveList) obj;
                        // A status of 1 means success; otherwise the server's message is shown as
                        // a toast.
                        if (data != null && data.getStatus() == 1) {
                            // mlist is cleared first so that repeated loads do not add duplicates.
                            // Only entries whose title equals one of the two fixed channel titles
                            // are kept, in server order.
                            mlist.clear();
                            for (int i = 0; i < data.getData().size(); i++) {
                                if (data.getData().get(i).getTitle().equals("纯净小金综合频道")) {
                                    mlist.add(data.getData().get(i));
                                } else if (data.getData().get(i).getTitle().equals("纯净小金综艺频道")) {
                                    mlist.add(data.getData().get(i));
                                }
                            }

                        } else {
                            ToastHelper.showToastShort(data.getMessage());
                        }
                        // Called for both success and failure statuses; when mlist is empty,
                        // finishLoadData does nothing.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        // On a network error, no tabs are built and no player is started.
                        ToastHelper.showToastShort("暂无直播");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        //加载数据  分为 1 直播频道 和  栏目点播  2个数据  分别请求
        Map<String, Object> params_live = new HashMap<>();
        params_live.put("apitoken", com.smart.core.tools.StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params_live.put("time", time);
        // Column 10 is the same column passed to ListvodFragment in initvod. haslist 0 leaves the
        // list out, and hasbanner 1 asks only for the top banner.
        params_live.put("lmid", 10);
        params_live.put("haslist", 0);   //点播列表
        params_live.put("hasbanner", 1);   //点播顶部栏目
        RetrofitHelper.getLminfolistAPI().getsublmlist(params_live)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        if (obj != null) {
                            LmInforList lminfolist = (LmInforList) obj;
                            // The banner list is replaced only for status 1; any other status
                            // leaves the previous list, which is still rebuilt below.
                            if (lminfolist.getStatus() == 1) {
                                if (lminfolist.getData() != null){
                                    bannerList.clear();
                                    if (lminfolist.getData().getBanner() != null) {
                                        bannerList.addAll(lminfolist.getData().getBanner());
                                    }
                                }else {
                                    bannerList.clear();
                                }
                            }
                        }
                        hideProgressBar();
                        bannerView.build(bannerList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    public void finishLoadData() {
        // Does nothing when mlist is empty, so no tabs, player or day lists appear in that case.
        if (mlist.size() > 0) {
            mTabEntities.clear();
            for (int i = 0; i < mlist.size(); i++) {
                if (mlist.get(i).getTitle().equals("纯净小金综合频道")) {
                    // Channel tabs follow mlist order and use icon slots 0 and 2. The on-demand
                    // tab is always added last with slot 3, so tab position mlist.size() means
                    // on-demand in startToPlay.
                    mTabEntities.add(new TabEntity(mlist.get(i).getTitle(), mIconSelectIds[0], mIconUnselectIds[0]));
                } else if (mlist.get(i).getTitle().equals("纯净小金综艺频道")) {
                    mTabEntities.add(new TabEntity(mlist.get(i).getTitle(), mIconSelectIds[2], mIconUnselectIds[2]));
                }
            }

            mTabEntities.add(new TabEntity("栏目点播", mIconSelectIds[3], mIconUnselectIds[3]));

            mhsv.setTabData(mTabEntities);
            ViewGroup.LayoutParams param = mhsv.getLayoutParams();
            // Each tab gets 112 dp; for example, two channels plus on-demand gives 336 dp,
            // converted to pixels.
            param.width = DisplayUtil.dp2px(getContext(), mTabEntities.size() * 112);
            mhsv.setLayoutParams(param);
            mhsv.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    startToPlay(position);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            //给radio_top设置点击事件
            radio_top.setOnCheckedChangeListener(this);
            // When isplaying is false, SetPlay(0) loads the first channel's info into the player
            // without starting it.
            if (isplaying) {
                if (curid == 0) {
                    startToPlay(0);
                } else {
                    // Keeps the last mlist index whose id equals curid; with no match it stays 0.
                    // For example, if curid matches index 1, tab 1 is selected and played. An
                    // index of 3 or more falls back to channel 0.
                    int position = 0;
                    for (int i = 0; i < mlist.size(); i++) {
                        if (mlist.get(i).getId() == curid) {
                            position = i;
                        }
                    }
                    if (position < 3) {
                        mhsv.setCurrentTab(position);
                        startToPlay(position);
                    } else {
                        startToPlay(0);
                    }
                }

            } else {
                SetPlay(0);
            }

        }
    }

    /**
     * 前面是直播频道，最后一个是栏目点播
     *
     * @param millsFragment
     */
    public void startToPlay(int millsFragment) {
        // Any app audio service is closed first so that it does not play alongside the video.
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
        // Any index at or past mlist.size() is the on-demand tab. For example, with 2 channels,
        // index 2 hides the player and day lists, pauses playback, and shows the on-demand list
        // and banner.
        if (mlist.size() <= millsFragment) {
            vod_fl.setVisibility(View.VISIBLE);
            radio_top.setVisibility(View.GONE);
            mFrameLayout.setVisibility(View.GONE);
            if (mPlayerView != null && mPlayerView.isPlaying()) {
                mPlayerView.pause();
            }
            mPlayerView.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
            vod_line.setVisibility(View.VISIBLE);
        } else {
            vod_line.setVisibility(View.GONE);
            mPlayerView.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);
            vod_fl.setVisibility(View.GONE);
            radio_top.setVisibility(View.VISIBLE);
            mFrameLayout.setVisibility(View.VISIBLE);
            // Channel branch: stores the image and stream URL, reports the view, and starts live
            // playback.
            mPicUrl = mlist.get(millsFragment).getImg();
            mPlayPath = mlist.get(millsFragment).getLive();
            isLive = true;
            SendPlayRecord(mlist.get(millsFragment).getId());
            mPlayerView.immediatelyPlay(mPlayPath, isLive);
            // curid must be updated before RefreshViewPager, which builds the day lists for curid.
            curid = mlist.get(millsFragment).getId();

            RefreshViewPager();
        }

    }

    /**
     * Same as the channel branch of startToPlay, except that setVideoInfo only loads the title,
     * thumbnail and URL without starting playback. It needs mlist to have the index, which
     * finishLoadData ensures by calling it only when mlist is not empty.
     */
    public void SetPlay(int millsFragment) {
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
        mPlayerView.setVisibility(View.VISIBLE);
        bannerView.setVisibility(View.GONE);
        vod_fl.setVisibility(View.GONE);
        radio_top.setVisibility(View.VISIBLE);
        mFrameLayout.setVisibility(View.VISIBLE);
        mPicUrl = mlist.get(millsFragment).getImg();
        mPlayPath = mlist.get(millsFragment).getLive();
        isLive = true;
        SendPlayRecord(mlist.get(millsFragment).getId());
        mPlayerView.setVideoInfo(mlist.get(millsFragment).getTitle(), mlist.get(millsFragment).getImg(), mPlayPath, isLive);
        curid = mlist.get(millsFragment).getId();
        RefreshViewPager();
    }

    /**
     * Reports a view of the channel and ignores both the result and any error; sid is added only
     * when a user is logged in.
     */
    private void SendPlayRecord(int livid) {
        String time = com.smart.core.tools.DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", com.smart.core.tools.StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", livid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLiveAPI().viewlive(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {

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

    /**
     * 重新生成往期节目列表
     */
    private void RefreshViewPager() {
        // Pops every back-stack entry that replaceFragment added for day lists. This is skipped
        // once state is saved, because popping at that point throws an IllegalStateException.
        if (!getChildFragmentManager().isStateSaved()) {
            getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        mFrameLayout.removeAllViews();
        //如果之前已经加过fragment了，需要重新循环rb的id
        fragments.clear();
        // clearCheck triggers onCheckedChanged with -1, which is ignored; the ids and labels are
        // then set again.
        radio_top.clearCheck();
        setRadioButtonId();
        // Builds one list per day button, each for the current curid and day offset -i. The count
        // must cover every RadioButton id, because replaceFragment indexes fragments by the
        // checked id.
        for (int i = 0; i < 7; i++) {
            fragments.add(ListLiveProgramFragMent.newInstance(curid, DateUtil.day_of_day(-i), true));
        }
        //初始播放值，默认是0  不需要处理。 因为是第一个
        curPlayingFragmentIndex = 0;
        curIndex = -1;// fragment正在被显示的index
        //延时选中今天
        if (isResumed()) mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                radio_top.check(0);
            }
        }, 1000);


    }

    /**
     * 播放器设置
     */
    private void initPlayer() {

        playerHeight = (DisplayUtil.getScreenWidth(getContext())) * 9 / 16;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);
        mPlayerView.setLayoutParams(lp);
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isFullScream) {
                try {
                    // Full screen uses screen height as the width and screen width as the height
                    // to match the switch to landscape, and swaps the window flags. Leaving full
                    // screen restores playerHeight and portrait.
                    if (isFullScream) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(getContext()), DisplayUtil.getScreenWidth(getContext()));
                        mPlayerView.setLayoutParams(lp);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);
                        mPlayerView.setLayoutParams(lp);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Thumbnails load through Glide and show the default 640x360 placeholder until the image
        // arrives.
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView imageView, String uri) {
                //初始化imageView

                GlideApp.with(getContext()).load(uri).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate()
                        .into(imageView);
            }
        });

        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                float tempLight = getActivity().getWindow().getAttributes().screenBrightness;
                // A window brightness of -1 means the window follows the system setting, so 0.5 is
                // returned as the starting value for adjustment.
                if (tempLight == -1f) {
                    return 0.5f;
                }
                return tempLight;
            }

            /**
             * 设置窗口亮度
             * @param tempLight
             */
            @Override
            public void setWindowLight(float tempLight) {
                // Writes the brightness only to this activity's window, not to the system setting.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.screenBrightness = tempLight;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 初始化方法
     */
    private void initView() {
        // initPlayer runs first to size the player, and setRadioButtonId assigns ids before any
        // day list can be checked.
        initPlayer();
        setRadioButtonId();
        registerBroadCast();
        initvod();
    }

    /**
     * 点播数据初始化
     */

    @SuppressLint("RestrictedApi")
    private void initvod() {
        // Puts the on-demand list for column 10 into vod_fl. openTransaction is a restricted API,
        // hence the SuppressLint.
        ListvodFragment mFragment = ListvodFragment.newInstance(10, false, 0);
        getChildFragmentManager().openTransaction().replace(R.id.vod_fl, mFragment).commit();
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);//默认占位图
        // The banner height is 9/16 of the screen width, the same as the player.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 9 * DisplayUtil.getScreenWidth(getApplicationContext()) / 16);
        bannerView.setLayoutParams(lp);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object entity) {
                if (entity != null) {
                    // Banner entries are expected to be BannerInfo objects; a click opens the
                    // entry through NewsUtil.
                    BannerInfoList.BannerInfo info = (BannerInfoList.BannerInfo) entity;
                    NewsUtil.showBannerContent(getActivity(), info);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                BannerInfoList.BannerInfo valueEntity = (BannerInfoList.BannerInfo) entity;
                NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(),
                        R.layout.widget_banner_item);
                itemView.attachEntity(valueEntity);
                return itemView;
            }
        });
        // Builds the banner with the still-empty list; loadData rebuilds it once the banner reply
        // arrives.
        bannerView.build(bannerList);

    }

    /**
     * 注册直播切换节目的广播
     */
    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.smart.chunjingxiaojin.bc.live_program_change");//直播节目切换
        // Registered on the activity with RECEIVER_NOT_EXPORTED, so apps other than this one
        // cannot deliver this action; onDestroy unregisters it from the same activity.
        ContextCompat.registerReceiver(getActivity(), mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    /**
     * 替换fragment
     *
     * @param checkedId
     */
    private void replaceFragment(int checkedId) {
        // The first time a day is chosen, its list is added (hiding the shown one, if any) and
        // pushed onto the back stack. Later it is only shown again. For example, with day 0 shown,
        // choosing 2 hides 0 and adds 2; choosing 0 again hides 2 and shows 0.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().openTransaction();
        if (!fragments.get(checkedId).isAdded()) {
            try {
                //判断是否已经被显示
                if (curIndex != -1) {
                    fragmentTransaction.hide(fragments.get(curIndex)).add(R.id.live_radio_fl, fragments.get(checkedId));
                } else {
                    fragmentTransaction.add(R.id.live_radio_fl, fragments.get(checkedId));
                }

                fragmentTransaction.addToBackStack(null);
            } catch (Exception e) {
                e.getMessage();
            }

        } else {
            fragmentTransaction.hide(fragments.get(curIndex));
            fragmentTransaction.show(fragments.get(checkedId));
        }
        fragmentTransaction.commit();
        // Updated after commit, so the next switch knows which list to hide.
        curIndex = checkedId;
    }

    /**
     * 对radioButton设置id，方便后续处理
     */
    private void setRadioButtonId() {
        // Each button's id becomes its child index so that checkedId can be used as a fragments
        // index. Buttons 0 to 2 get fixed labels, and later ones get their date text from the
        // fifth character on.
        for (int i = 0; i < radio_top.getChildCount(); i++) {
            radio_top.getChildAt(i).setId(i);
            String strDay = i == 0 ? "今天" : (i == 1 ? "昨天" : (i == 2 ? "前天" : DateUtil.get_day_of_day(-(i)).substring(5)));
            ((RadioButton) radio_top.getChildAt(i)).setText(strDay);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Ignores a repeat check of the day already shown and the -1 that clearCheck sends.
        if (curIndex == checkedId || checkedId == -1) return;
        replaceFragment(checkedId);
    }

    @Override
    public void onDestroy() {
        if (mBroadcastReceiver != null) {
            try {
                // Any exception from unregistering is swallowed, so teardown continues to
                // super.onDestroy.
                getActivity().unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        //进入后台的时候暂停播放
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        // Drops the pending delayed check of today's button, so onResume takes over that check.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Day lists exist but none is shown yet, which happens when the delayed check was skipped
        // or removed, so today is checked now.
        if (!fragments.isEmpty() && curIndex == -1) {
            radio_top.check(0);
        }
    }

    /**
     * Four slots for each array; finishLoadData uses indices 0 and 2 for channels and 3 for the
     * on-demand tab.
     */
    private static final int[] mIconSelectIds = {
            R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    private static final int[] mIconUnselectIds = {
            R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher};

}

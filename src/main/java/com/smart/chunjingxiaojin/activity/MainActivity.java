/*
 * Runs the app's main screen: a five-tab bottom bar over one fragment frame, plus a search panel
 * that takes over the header when the search box gains focus. Tab taps, broadcasts and search
 * actions all go through replaceFragment, which swaps header views, hides or shows fragments in
 * main_fl and records the visible tab in curIndex. Search terms from the box, hint, recommendation
 * grids or history go through SetHistory, which runs the search fragment and keeps the history
 * lists and saved preferences in step. initViews fixes the setup order: fragments before tabs,
 * lists before adapters, and the receiver that onDestroy unregisters.
 */
package com.smart.chunjingxiaojin.activity;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.ContentAdapter1;
import com.smart.chunjingxiaojin.adapter.section.ContentAdapter2;
import com.smart.chunjingxiaojin.adapter.section.OnItemClickListener;
import com.smart.chunjingxiaojin.adapter.section.OnItemDeleteListener;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.SmartContent;
import com.smart.chunjingxiaojin.app.TrackerManage;
import com.smart.chunjingxiaojin.fragment.BianMingFragment;
import com.smart.chunjingxiaojin.fragment.GuanWangFragment;
import com.smart.chunjingxiaojin.fragment.LivelistFragment;
import com.smart.chunjingxiaojin.fragment.MyColFragment;
import com.smart.chunjingxiaojin.fragment.NewslistFragment;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.AllUrl;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_1.UserUid;
import com.smart.core.cmsdata.model.v1_2.PushNews;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PermissionCan;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TXTManager;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Also a RadioGroup listener: onCheckedChanged treats the checked id as a fragment index and
 * forwards it to replaceFragment.
 */
public class MainActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.home_topview)
    public View home_topview;

    @BindView(R.id.mian_title)
    public TextView mian_title;
    @BindView(R.id.mian_back)
    public ImageView mian_back;
    @BindView(R.id.mian_top_big)
    public RelativeLayout mian_top_big;
    @BindView(R.id.mian_top)
    public View mian_top;
    @BindView(R.id.main_topimg)
    public ImageView main_topimg;
    @BindView(R.id.tab_channel1)
    public ImageView tab_channel1;

    @BindView(R.id.line)
    public View line;
    @BindView(R.id.rl_bottom)
    public View rl_bottom;
    @BindView(R.id.top_search_layout)
    public AutoHintLayout top_search_layout;
    @BindView(R.id.main_fl)
    public FrameLayout main_fl;
    @BindView(R.id.main_bottom)
    public CommonTabLayout mMainBottomRG;



    @BindView(R.id.top_left)
    public ImageView top_left;
    @BindView(R.id.top_search)
    public EditText top_search;
    @BindView(R.id.my_info)
    public ImageView my_info;
    @BindView(R.id.search_scrollview)
    public NestedScrollView search_scrollview;

    @BindView(R.id.mian_search)
    public TextView mian_search;


    /**
     * Set by hideTopAndBottom and cleared by showTopAndBottom; while it is true, onKeyDown
     * swallows the back key and does nothing else.
     */
    private boolean playerIsFullScreen = false;
    /**
     * The order set in createFragment fixes the indices: 0 to 4 match the bottom tab positions one
     * to one, and 5 is the search results fragment, which has no tab.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Time of the back press that showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    private long exitTime = 0;
    private MyColFragment mMyColFragment;
    private LivelistFragment mLivelistFragment;

    /**
     * 推送专用
     */
    private PushNews mPushNews;
    /**
     * Created and registered in initViews and unregistered in onDestroy, so the two calls must
     * stay paired.
     */
    private BroadcastReceiver mReceiver;

    public Activity mActivity = this;

    /**
     * Stays -1 until the first replaceFragment call. It is never set to 5, so while search results
     * show it still holds the last tab, and expand uses it to return there.
     */
    private int curIndex = -1;

    /**
     * Mirrors the focus of top_search; onKeyDown reads it to decide whether back closes the search
     * panel.
     */
    public boolean searchFocused = false;

    private TransitionSet mSet;
    /**
     * The same object as mFragments index 5; SetHistory and the history click listener call seach
     * on it directly.
     */
    private NewslistFragment searchFragment;

    //推荐话题栏1
    @BindView(R.id.linear_recommendbar1)
    public LinearLayout llRecommend1Bar;
    @BindView(R.id.rv_recommend_bar_1)
    public RecyclerView recyclerViewRecommend1;
    private ContentAdapter1 recommend1Adapter;
    /**
     * Filled with three fixed terms in initData and shown in a three-column grid.
     */
    private List<String> recommend1ContentList = new ArrayList<>();

    //推荐话题栏2
    @BindView(R.id.linear_recommendbar2)
    public LinearLayout llRecommend2Bar;
    @BindView(R.id.rv_recommend_bar_2)
    public RecyclerView recyclerViewRecommend2;
    private ContentAdapter1 recommend2Adapter;
    /**
     * Empty until the hot keyword response in loadData appends to it; shown in a two-column grid.
     */
    private List<String> recommend2ContentList = new ArrayList<>();

    //历史记录
    @BindView(R.id.rv_recommend_bar_history)
    public RecyclerView recyclerViewHistory;
    private ContentAdapter2 historyAdapter;
    /**
     * The history shown on screen: the non-empty saved entries, kept to at most four by
     * SetHistory.
     */
    private List<String> historyContentList = new ArrayList<>();
    /**
     * The full history that saveSearch persists; it is never trimmed. The click and delete
     * listeners remove one position from both this list and historyContentList.
     */
    private List<String> historyList = new ArrayList<>();

    //历史记录框
    @BindView(R.id.tv_history)
    public TextView tvHistory;
    @BindView(R.id.iv_delete)
    public ImageView ivHistoryDelete;
    @BindView(R.id.tv_finish)
    public TextView tvHistoryDeleteFinish;

    //推荐话题收起栏
    @BindView(R.id.linear_show_recommend)
    public LinearLayout llShowRecommendBar;

    //标志位
    private boolean isShowRecommend = true;     //推荐话题是否展开
    /**
     * When true, the history grid shows at most four entries.
     */
    private boolean isHidePartialHistory = true;//历史搜索是否收起
    /**
     * While true, history taps do not search, and the adapter shows delete controls.
     */
    private boolean isInHistoryDelete = false;//历史搜索是否处于删除状态

    /**
     * The add order defines every index used by replaceFragment and the tab bar, so inserting a
     * fragment shifts all later indices. setRadioButtonId must run after this, because its call to
     * replaceFragment(2) reads the list.
     */
    private void createFragment() {
        mLivelistFragment = LivelistFragment.newInstance();
        mFragments.add(mLivelistFragment);
        mFragments.add(new GuanWangFragment());
        mMyColFragment = new MyColFragment();
        mFragments.add(mMyColFragment);
        mFragmentCircle = new FragmentCircle();
        mFragments.add(mFragmentCircle);
        mFragments.add(BianMingFragment.newInstance());
        searchFragment = NewslistFragment.newInstance();
        mFragments.add(searchFragment);
    }


    /**
     * Tab labels by position; position 2 has no label, and both of its icon arrays use home_1_sel,
     * so it looks the same selected or not.
     */
    private String[] mTitles = {"视听", "官网", "", "爆料", "政务"};
    /**
     * Must have the same length as mTitles, since setRadioButtonId reads all three arrays with one
     * index.
     */
    private int[] mIconSelectIds = {
            R.mipmap.home_2_sel, R.mipmap.home_3_sel, R.mipmap.home_1_sel, R.mipmap.home_4_sel,
            R.mipmap.home_5_sel};
    private int[] mIconUnselectIds = {
            R.mipmap.home_2, R.mipmap.home_3, R.mipmap.home_1_sel, R.mipmap.home_4,
            R.mipmap.home_5};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Builds one TabEntity per title, attaches them to the tab bar and shows fragment 2 as the
     * first screen. initViews then calls setCurrentTab(2) so the highlight matches that fragment.
     */
    private void setRadioButtonId() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mMainBottomRG.setTabData(mTabEntities);
        mMainBottomRG.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Skips the transaction when the tapped tab is already current; reselection is
                // ignored in onTabReselect.
                if (curIndex != position) {
                    replaceFragment(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        replaceFragment(2);
    }

    private FragmentCircle mFragmentCircle;

    /**
     * beginDelayedTransition records the current state of v, so the margin and visibility changes
     * made after this call in the same frame animate over 300 ms instead of jumping.
     */
    public void animateLayout(ViewGroup v) {
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(v, mSet);
    }

    //全屏
    public void hideTopAndBottom() {
        // Full screen for the player: the bottom bar, title block and divider are hidden, and the
        // flag makes the back key do nothing until showTopAndBottom runs.
        playerIsFullScreen = true;
        rl_bottom.setVisibility(View.GONE);
        mian_top_big.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    public void showTitle() {
        // Shows only the title block and divider; the bottom bar and the full-screen flag are left
        // as they are.
        mian_top_big.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    //退出全屏
    public void showTopAndBottom() {
        // Undoes hideTopAndBottom, including the flag that blocks the back key.
        playerIsFullScreen = false;
        rl_bottom.setVisibility(View.VISIBLE);
        mian_top_big.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    public void initBaiduMap() {
        // Called last in initViews. It starts the map SDK with BD09LL coordinates, the QbSdk X5
        // environment and the tracker, all with application or activity context.
        SDKInitializer.initialize(getApplicationContext());
        // 设置坐标类型
        SDKInitializer.setCoordType(CoordType.BD09LL);
        //X5内核
        QbSdk.initX5Environment(getApplicationContext(), null);
        //初始化统计
        TrackerManage.initTracker(mActivity);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Order matters: createFragment must come before setRadioButtonId, and initData before
        // intView because the adapters wrap those lists. loadData runs before intView, but its
        // results arrive through the main-thread scheduler after initViews returns, so
        // recommend2Adapter exists by then.
        initLogin();
        startToUpdate();
        createFragment();
        setRadioButtonId();
        initPush();
        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens the search panel through reduce; losing it restores the
                // normal screen through expand.
                if (hasFocus) {
                    reduceFromFocus(MainActivity.this);
                    searchFocused = hasFocus;
                } else {
                    expandFromFocus(MainActivity.this);
                    searchFocused = hasFocus;
                }

            }
        });
        mMainBottomRG.setCurrentTab(2);

        //个人登录
        my_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent();
                mainIntent.setClass(MainActivity.this, MyActivity.class);
                startActivity(mainIntent);
            }
        });
        top_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The right compound drawable is the clear button. reduce moves the icon to the
                // left, leaving index 2 null, so taps there do nothing while the search panel is
                // open.
                Drawable drawable = top_search.getCompoundDrawables()[2];
                if (drawable == null)
                    return false;
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A tap counts only to the right of width minus right padding minus icon width:
                // with width 600, padding 20 and icon 40, an ACTION_UP at x above 540 clears the
                // text.
                if (event.getX() > top_search.getWidth()
                        - top_search.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    top_search.setText("");
                }
                // Returns false every time so the EditText still handles the touch for focus and
                // cursor placement.
                return false;
            }
        });
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行搜索
                if (TextUtils.isEmpty(top_search.getText().toString())) {
                    if (!top_search_layout.getcurrenttitle().equals("")) {
                        recordSearch(MainActivity.this, top_search_layout.getcurrenttitle());
                    } else {
                        ToastHelper.showToastShort("请输入搜索内容");
                    }
                } else {
                    recordSearch(MainActivity.this, top_search.getText().toString());
                }
            }
        });
        mian_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button first goes from results to the search panel. Pressed again, it
                // drops focus, which runs expand through the focus listener, and hides the
                // keyboard.
                if (main_fl.getVisibility() == View.VISIBLE) {
                    main_fl.setVisibility(View.GONE);
                    search_scrollview.setVisibility(View.VISIBLE);
                } else {
                    top_search.clearFocus();
                    hideKeyboard(MainActivity.this);
                }
            }
        });

        loadData();

        initData();
        intView();

        // 创建广播
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only "send_int" values 1, 2 and 3 switch tabs; any other value is ignored. The
                // extras bundle has to be present.
                if (action.equals("com.smatrt.motuo.bc.homepage_turn_on")) {
                    if (intent.getExtras().getInt("send_int") == 3) {
                        mMainBottomRG.setCurrentTab(3);
                        // setCurrentTab does not call the tab listener, so the fragment is switched here.
                        if (curIndex != 3) replaceFragment(3);
                    } else if (intent.getExtras().getInt("send_int") == 1) {
                        mMainBottomRG.setCurrentTab(1);
                        // setCurrentTab does not call the tab listener, so the fragment is switched here.
                        if (curIndex != 1) replaceFragment(1);
                    } else if (intent.getExtras().getInt("send_int") == 2) {
                        mMainBottomRG.setCurrentTab(2);
                        // setCurrentTab does not call the tab listener, so the fragment is switched here.
                        if (curIndex != 2) replaceFragment(2);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.smatrt.motuo.bc.homepage_turn_on");
        //动态注册这个action的广播接受者
        registerReceiver(mReceiver, filter);

        //推送通知跳转内容页
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Reads a PushNews from the launch intent. It acts only when ctype, title and value
            // are all set.
            mPushNews = (PushNews) bundle.getSerializable("send_object");
            if (mPushNews != null && mPushNews.getCtype() != null
                    && mPushNews.getTitle() != null && mPushNews.getValue() != null) {
                // Ctype "1" carries a news id, which GetNewsInfo fetches before opening. Other
                // types open the stored mPushNews directly.
                if (mPushNews.getCtype().equals("1")) { //拿到id
                    GetNewsInfo(mPushNews.getValue());
                } else {
                    // The Handler is bound to the main looper, so the news opens on the UI thread
                    // one second after setup.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            NewsUtil.showNewsContent(MainActivity.this, getPushNews(MainActivity.this));
                        }
                    }, 1000);//展示新闻
                }
            }
        }

        initBaiduMap();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void loadData() {
        // Each request is signed the same way: the md5 of the time string followed by the app's
        // apitoken, sent together with that time value.
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        // Hot keywords feed two places: the rotating hint in top_search_layout and the second
        // recommendation grid. They are appended, not replaced. Errors and completion are ignored.
        RetrofitHelper.getLminfolistAPI()
                .gethotsearchlist(params)
                .compose(this.<KeywordList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object response) throws Exception {
                        if (response != null) {
                            KeywordList info = (KeywordList) response;
                            if (info.getStatus() == 1) {
                                if (info.getData() != null) {
                                    List<String> list = info.getData().getKeywords();
                                    if (list != null) {
                                        top_search_layout.setTextList(list);
                                        getRecommend2Content(MainActivity.this).addAll(list);
                                        recommend2Adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        //获取第三方接口地址
        String time2 = DateUtil.getTempDate();
        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("apitoken", StringUtil.md5(time2 + MyApplication.getInstance().getApitoken()));
        params2.put("time", time2);
        // This request fetches the third-party URLs that SaveUrl stores in preferences; failures
        // are ignored.
        RetrofitHelper.getImgAPI()
                .getotherinterface(params2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {

                        if (response != null) {
                            AllUrl info = (AllUrl) response;
                            if (info.getStatus() == 1) {
                                saveUrls(MainActivity.this, info.getData());
                            }

                        }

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
     * Sets up the header for the target, then hides the current fragment and shows or adds the
     * target in main_fl. Indices 0, 1, 3 and 4 get the plain header; 2 gets the home header with
     * the left and profile icons; anything else, in practice 5, keeps the home header without the
     * top image. Index 5 never changes curIndex.
     */
    private void replaceFragment(int index) {

        if (index == 0 || index == 1 || index == 3 || index == 4) {

            mMainBottomRG.getIconView(0).setVisibility(View.VISIBLE);
            mMainBottomRG.getTitleView(0).setVisibility(View.VISIBLE);
            home_topview.setVisibility(View.GONE);
            mian_top.setVisibility(View.VISIBLE);
            top_left.setVisibility(View.GONE);
            my_info.setVisibility(View.GONE);

            main_topimg.setVisibility(View.VISIBLE);

        } else if (index == 2) {

            tab_channel1.setVisibility(View.VISIBLE);

            // Entering tab 2 always puts MyColFragment's pager back on its first page.
            if (mMyColFragment != null && mMyColFragment.mViewPager != null && mMyColFragment.mViewPager.getCurrentItem() != 0)
                mMyColFragment.mViewPager.setCurrentItem(0, true);

            main_topimg.setVisibility(View.VISIBLE);
            mian_top.setVisibility(View.VISIBLE);
            home_topview.setVisibility(View.VISIBLE);

            top_left.setVisibility(View.VISIBLE);
            my_info.setVisibility(View.VISIBLE);

            // Set visible above and then hidden here, so on tab 2 the top image ends up hidden.
            main_topimg.setVisibility(View.GONE);

        } else {
            mMainBottomRG.getIconView(0).setVisibility(View.VISIBLE);
            mMainBottomRG.getTitleView(0).setVisibility(View.VISIBLE);
            tab_channel1.setVisibility(View.GONE);
            main_topimg.setVisibility(View.GONE);
            mian_top.setVisibility(View.VISIBLE);
            home_topview.setVisibility(View.VISIBLE);
        }
        // Any target other than 0 stops live list playback, so video does not keep playing behind
        // another tab or the search results.
        if (index != 0) {
            if (mLivelistFragment != null) {
                mLivelistFragment.stopPlay();
            }
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first visit adds the fragment and hides the previous one. Later visits only hide and
        // show, so each fragment keeps its state.
        if (!mFragments.get(index).isAdded()) {
            try {
                getSupportFragmentManager().beginTransaction();

                // A curIndex of -1 means nothing is shown yet, so there is nothing to hide.
                if (curIndex != -1)
                    transaction.hide(mFragments.get(curIndex)).add(R.id.main_fl, mFragments.get(index));
                else
                    transaction.add(R.id.main_fl, mFragments.get(index));
                transaction.addToBackStack(null);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
             // Same index: reached when expand re-shows the current tab. The search results
             // fragment is hidden if it was added, and the tab comes back.
             if (curIndex == index) {
                 if (mFragments.get(5).isAdded())
                     transaction.hide(mFragments.get(5));
                 transaction.show(mFragments.get(index));
             } else {
                 // 然后再去将需要显示的Fragment显示出来
                 transaction.hide(mFragments.get(curIndex));
                 // Example: on tab 1 with results open, curIndex is still 1, so replaceFragment(1)
                 // hides fragment 5 and shows 1.
                 transaction.show(mFragments.get(index));
             }

        }
        transaction.commit();
        // Index 5 is left out so curIndex keeps the tab to come back to after a search.
        if (index != 5)
            curIndex = index;

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Same guard as the tab listener: selecting the current index does nothing.
        if (curIndex != checkedId)
            replaceFragment(checkedId);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10000 is handled; it asks PermissionCan to record it for this activity
        // without reading grantResults.
        switch (requestCode) {
            case 10000:
                PermissionCan.getInstance().savePermissionPass(mActivity, requestCode);
                break;
        }
    }

    private void initLogin() {
        // The stored user array is read by position: entry 4 is sent as sid and entry 1 is passed
        // on as the password. Nothing happens when entry 4 is empty.
        final String[] userInfo = PreferencesHelper.getInstance().getUser();
        String time = DateUtil.getTempDate();
        if (!StringUtil.isEmpty(userInfo[4])) {
            Map<String, String> params = new HashMap<>();
            params.put("sid", userInfo[4]);
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params.put("time", time);

            RetrofitHelper.LoginAPI()
                    .user_lastlogintime(params)
                    .compose(this.<BaseInfo>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object response) throws Exception {
                            BaseInfo info = (BaseInfo) response;
                            // A status of 1 from the last-login-time call leads to loadUserInfo,
                            // which fetches the full profile.
                            if (info.getStatus() == 1) {
                                loadUserInfo(MainActivity.this, userInfo[4], userInfo[1]);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    /**
     * On status 1, puts the given sid and password on the returned user data and makes it the
     * application's current user. Errors are ignored.
     */
    private void GetUserInfo(final String name, final String pwd) {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", name);
        RetrofitHelper.LoginAPI()
                .getInfo(params)
                .compose(this.<User>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object response) throws Exception {
                        User user = (User) response;
                        if (user.getStatus() == 1) {
                            user.getData().setPwd(pwd);
                            user.getData().setSid(name);
                            MyApplication.getInstance().setCurrentUser(user.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Needs a current user in MyApplication, since it reads its sid before the request. On success
     * it writes the returned uid onto that same user object.
     */
    private void GetUid() {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.LoginAPI()
                .get_userid(params)
                .compose(this.<UserUid>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object response) throws Exception {
                        UserUid user = (UserUid) response;
                        if (user.getStatus() == 1) {
                            if (user.getData() != null) {
                                MyApplication.getInstance().getCurrentUser().setUid(user.getData().getUid());
                            }

                        }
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

    //设备标识：优先IMEI，否则读取或生成本地保存的UUID
    private String Getuuid() {
        // An IMEI that is null or empty is skipped.
        String imei = TXTManager.getIMEI(this);
        if (imei != null && !imei.equals("")) {
            return imei;
        }
        String uuid = TXTManager.readFromXML(SmartContent.APP_CACHE_PATH + "/client.txt");
        // With no saved id, a random UUID is made and written through TXTManager under "client".
        if (uuid == null || uuid.length() <= 0) {
            uuid = UUID.randomUUID().toString();
            TXTManager.writeToXML("client", uuid);
        }
        return uuid;
    }


    //检测更新
    private void startToUpdate() {
        // Starts the update check; the choice reported in the callback is ignored.
        new UpdateHelper(this, new UpdateHelper.ChooseListener() {
            @Override
            public void ChooseCallBack(int i) {

            }
        }).checkUpdateInfo();
    }

    private void GetNewsInfo(final String id) {
        // The progress bar shows before the request and is hidden on both success and error. The
        // news screen opens only when data comes back.
        MainActivity.this.showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", id);
        RetrofitHelper.getLminfolistAPI()
                .getnewsdetail(params)
                .compose(this.<NewsDetailInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object response) throws Exception {
                        MainActivity.this.hideProgressBar();
                        if (response != null) {
                            NewsDetailInfo info = (NewsDetailInfo) response;
                            if (info != null) {
                                if (info.getData() != null) {
                                    NewsUtil.GoNewInforActivity(MainActivity.this, info.getData());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        MainActivity.this.hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Stores four service URLs from the response in preferences.
     */
    private void SaveUrl(AllUrl.Urls response) {
        PreferencesHelper.getInstance().setShare(response.getShare());
        PreferencesHelper.getInstance().setRmtlist(response.getRmtlist());
        PreferencesHelper.getInstance().setRmtupload(response.getRmtupload());
        PreferencesHelper.getInstance().setUpload(response.getUpload());
    }

    /**
     * 通知推送服务功能开启
     */
    private void initPush() {
        //百度推送的API key
        PushManager.startWork(this, 0,
                "YOUR_BAIDU_PUSH_API_KEY");


        //设置推送消息通知提示样式
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(R.layout.notification_custom_builder, R.id.notification_icon, R.id.notification_title, R.id.notification_text);
        // Auto-cancel removes the notification when it is tapped; the default vibration is its
        // only default.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        // getIdentifier looks the drawable up by name and returns 0 if no such drawable exists in
        // this package.
        cBuilder.setLayoutDrawable(getResources().getIdentifier("simple_notification_icon", "drawable", this.getPackageName()));
        cBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());
        // The custom layout is registered with the push manager under builder id 1.
        PushManager.setNotificationBuilder(this, 1, cBuilder);
    }

    /**
     * Lets the delayed runnable in initViews read the private push news.
     */
    public static PushNews getPushNews(MainActivity homeActivity) {
        return homeActivity.mPushNews;
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in initViews.
        super.onDestroy();
        // 销毁广播
        unregisterReceiver(mReceiver);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back: full screen swallows it; an open, focused search panel closes through
        // mian_back; otherwise two presses within two seconds exit. Example: a press at 10000 ms
        // shows the toast, a press at 11500 ms exits, and a press at 12500 ms instead shows the
        // toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (!playerIsFullScreen) {
                if (searchFocused && search_scrollview.getVisibility() == View.VISIBLE) {
                    mian_back.performClick();
                } else {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        ToastHelper.showToastShort("再按一次退出程序");
                        exitTime = System.currentTimeMillis();
                    } else {
                        removeALLActivity();
                        // Closes the activities through removeALLActivity, then ends the process.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            }
            // Back presses are always consumed here, so the default back handling never runs for
            // them.
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static forwarders like this one give the anonymous listeners and other callers a handle on a
     * private method of a given instance.
     */
    public static void loadUserInfo(MainActivity activity, String name, String pwd) {
        activity.GetUserInfo(name, pwd);
    }

    public static void saveUrls(MainActivity activity, AllUrl.Urls info) {
        activity.SaveUrl(info);
    }

    public static void expandFromFocus(MainActivity activity) {
        activity.expand();
    }

    public static void reduceFromFocus(MainActivity activity) {
        activity.reduce();
    }

    /**
     * Leaves the search panel. It clears the text, restarts the hint rotation, resets the margins
     * with an animation and puts the search icon back on the right, where the touch listener reads
     * it as a clear button. replaceFragment(curIndex) then hides the results fragment; on tab 2 it
     * also hides main_topimg again after this method showed it.
     */
    private void expand() {
        //恢复原样
        top_search.setText("");
        top_search_layout.restart();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) top_search_layout.getLayoutParams();
        linearParams.setMargins(0, 0, 0, 0);
        top_search_layout.setLayoutParams(linearParams);
        animateLayout(top_search_layout);

        mian_back.setVisibility(View.GONE);
        mian_search.setVisibility(View.GONE);
        top_left.setVisibility(View.VISIBLE);
        my_info.setVisibility(View.VISIBLE);
        main_topimg.setVisibility(View.VISIBLE);

        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        // The icon is drawn at 80% size: a 50 by 50 image gets bounds of 40 by 40, with int casts
        // truncating.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
        top_search.setCompoundDrawables(null, null, drawable, null);

        replaceFragment(curIndex);

        search_scrollview.setVisibility(View.GONE);
        main_fl.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the search panel. It stops the hint rotation, animates the margins, swaps the header
     * buttons, puts the search icon on the left only, and hides the fragment frame, divider and
     * bottom bar so the panel fills the screen.
     */
    private void reduce() {

        top_search_layout.stop();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) top_search_layout.getLayoutParams();
        // dp2px of 0 gives zero margins, the same values expand sets.
        linearParams.setMargins(DisplayUtil.dp2px(this, 0), 0, DisplayUtil.dp2px(this, 0), 0);
        top_search_layout.setLayoutParams(linearParams);
        animateLayout(top_search_layout);

        mian_back.setVisibility(View.VISIBLE);
        mian_search.setVisibility(View.VISIBLE);
        top_left.setVisibility(View.GONE);
        my_info.setVisibility(View.GONE);
        main_topimg.setVisibility(View.GONE);

        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
        top_search.setCompoundDrawables(drawable, null, null, null);//只放左边

        search_scrollview.setVisibility(View.VISIBLE);
        main_fl.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);
    }

    /**
     * Fills the lists the adapters wrap, so it must run before intView. Empty saved entries are
     * shown nowhere but stay in historyList.
     */
    private void initData() {
        //热门搜索1
        recommend1ContentList.add("纯净小金");
        recommend1ContentList.add("新闻");
        recommend1ContentList.add("领导");

        //历史搜索
        historyList = PreferencesHelper.getInstance().getSearch();
        for (int i = 0; i < historyList.size(); i++) {
            if (!historyList.get(i).equals("")) {
                historyContentList.add(historyList.get(i));
            }
        }
    }

    /**
     * The two divider decorations are shared by all three grids. The history grid starts
     * collapsed: with 7 saved terms the count is min(7, 4) = 4.
     */
    private void intView() {
        DividerItemDecoration itemDecoration1 = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL);
        itemDecoration1.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        DividerItemDecoration itemDecoration2 = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        itemDecoration2.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));

        //初始化推荐话题1
        recommend1Adapter = new ContentAdapter1(getApplicationContext(), recommend1ContentList);
        recommend1Adapter.setItemClickListener(recommend1BarItemClickListener);
        GridLayoutManager layoutManager1 = new GridLayoutManager(getApplicationContext(), 3);
        recyclerViewRecommend1.setLayoutManager(layoutManager1);
        recyclerViewRecommend1.addItemDecoration(itemDecoration1);
        recyclerViewRecommend1.addItemDecoration(itemDecoration2);
        recyclerViewRecommend1.setAdapter(recommend1Adapter);

        //初始化推荐话题2
        recommend2Adapter = new ContentAdapter1(getApplicationContext(), recommend2ContentList);
        recommend2Adapter.setItemClickListener(recommend2BarItemClickListener);
        GridLayoutManager layoutManager2 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewRecommend2.setLayoutManager(layoutManager2);
        recyclerViewRecommend2.addItemDecoration(itemDecoration1);
        recyclerViewRecommend2.addItemDecoration(itemDecoration2);
        recyclerViewRecommend2.setAdapter(recommend2Adapter);

        //初始化历史话题
        historyAdapter = new ContentAdapter2(getApplicationContext(), historyContentList);
        int displayCount = historyContentList.size();
        if (displayCount > 4) displayCount = 4;

        historyAdapter.setDisplayCount(displayCount);//如果限制最多为4个
        historyAdapter.setItemClickListener(historyBarItemClickListener);
        historyAdapter.setItemDeleteListener(historyBarItemDeleteListener);
        GridLayoutManager layoutManager3 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewHistory.setLayoutManager(layoutManager3);
        recyclerViewHistory.addItemDecoration(itemDecoration1);
        recyclerViewHistory.addItemDecoration(itemDecoration2);
        recyclerViewHistory.setAdapter(historyAdapter);

        //初始化输入框
        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        // Starts with the search icon on the right, the same state expand restores.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
        top_search.setCompoundDrawables(null, null, drawable, null);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) top_search_layout.getLayoutParams();
        linearParams.setMargins(0, 0, 0, 0);
        top_search_layout.setLayoutParams(linearParams);

    }

    private OnItemClickListener recommend1BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            // A recommended term goes through the same path as a typed search.
            recordSearch(MainActivity.this, (String) getRecommend1Content(MainActivity.this).get(pos));//查询新闻
        }
    };

    private OnItemClickListener recommend2BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            recordSearch(MainActivity.this, (String) getRecommend2Content(MainActivity.this).get(pos));//查询新闻
        }
    };

    private OnItemClickListener historyBarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            // In delete mode, taps on history entries are ignored.
            if (!isHistoryDeleteMode(MainActivity.this)) {
                top_search.setText((String) getHistoryContent(MainActivity.this).get(pos));
                getSearchFragment(MainActivity.this).seach((String) getHistoryContent(MainActivity.this).get(pos));
                String currentSerach = (String) getHistoryContent(MainActivity.this).get(pos);
                // Moves the tapped term to the front of both lists: [a, b, c] with position 2
                // tapped becomes [c, a, b]. Unlike SetHistory, it does not report the search to
                // the tracker.
                getHistoryList(MainActivity.this).remove(pos);
                getHistoryList(MainActivity.this).add(0, currentSerach);

                getHistoryContent(MainActivity.this).remove(pos);
                getHistoryContent(MainActivity.this).add(0, currentSerach);

                PreferencesHelper.getInstance().saveSearch(getHistoryList(MainActivity.this));
                // Index 5 shows the results, and the frame is made visible in case the search
                // panel had hidden it.
                switchFragment(MainActivity.this, 5);
                if (main_fl.getVisibility() == View.GONE)
                    main_fl.setVisibility(View.VISIBLE);
                historyAdapter.notifyDataSetChanged();
            }

        }
    };

    private OnItemDeleteListener historyBarItemDeleteListener = new OnItemDeleteListener() {
        @Override
        public void onItemDelete(View view, int pos) {
            getHistoryContent(MainActivity.this).remove(pos);
            getHistoryList(MainActivity.this).remove(pos);
            // saved as a search saves it, so a deleted entry does not come back on the next start
            PreferencesHelper.getInstance().saveSearch(getHistoryList(MainActivity.this));
            // After a delete the grid shows every remaining entry, whatever the collapsed limit.
            historyAdapter.setDisplayCount(getHistoryContent(MainActivity.this).size());
            historyAdapter.notifyDataSetChanged();
        }
    };

    public static void recordSearch(MainActivity activity, String s) {
        activity.SetHistory(s);
    }

    /**
     * Runs a search and records it. It fills the box, searches, reports to the tracker, moves the
     * term to the front of both history lists, saves them and shows the results fragment.
     */
    private void SetHistory(String s) {
        top_search.setText(s);
        searchFragment.seach(s);
        TrackerManage.searchFlagT(s);
        //添加历史记录
        int index = -1; //重复的索引
        // There is no break, so the last matching position is the one removed from the display
        // list. The saved list drops the term by value.
        for (int i = 0; i < historyContentList.size(); i++) {
            if (historyContentList.get(i).equals(s)) index = i;
        }
        // Example: display [a, b, c, d] and a search for c gives [a, b, d], then [c, a, b, d].
        if (index != -1) {//有重复的项要删
            historyContentList.remove(index);
        }
        // List.remove(Object) drops only the first matching entry from the saved list. The saved
        // list grows without limit.
        historyList.remove(s);
        //其余的后移动
        historyList.add(0, s);
        historyContentList.add(0, s);
        // Keeps the display list at four: [a, b, c, d] plus a search for e gives [e, a, b, c, d],
        // then [e, a, b, c].
        if (historyContentList.size() > 4) historyContentList.remove(historyContentList.size() - 1);
        //保存数据
        PreferencesHelper.getInstance().saveSearch(historyList);
        //界面显示
        replaceFragment(5);
        if (main_fl.getVisibility() == View.GONE)
            main_fl.setVisibility(View.VISIBLE);
        // The display count is set to the whole display list, which is at most four here.
        historyAdapter.setDisplayCount(historyContentList.size());
        historyAdapter.notifyDataSetChanged();
    }


    /**
     * Sends clicks by view id to the three panel toggles; other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
            case R.id.tv_finish:
                onHistoryDeleteToggle();
                break;
            case R.id.iv_recommend_toggle:
            case R.id.linear_show_recommend:
                onRecommendBarToggle();
                break;
            case R.id.iv_arrow:
            case R.id.tv_history:
                onHistoryHideToggle();
                break;
            default:
                break;
        }
    }

    private void onHistoryDeleteToggle() {
        // Entering delete mode first expands a collapsed history, so every entry can be deleted.
        isInHistoryDelete = !isInHistoryDelete;
        if (isInHistoryDelete) {
            //历史记录中在进行删除
            if (isHidePartialHistory) onHistoryHideToggle();//自动展开历史记录，使全部记录尽可能显示
            historyAdapter.setShowDelete(true);
            ivHistoryDelete.setVisibility(View.GONE);
            tvHistoryDeleteFinish.setVisibility(View.VISIBLE);
        } else {
            //历史记录完成删除
            historyAdapter.setShowDelete(false);
            ivHistoryDelete.setVisibility(View.VISIBLE);
            tvHistoryDeleteFinish.setVisibility(View.GONE);
        }
        // While deleting, the history title cannot be tapped, so the list cannot collapse during
        // deletion.
        tvHistory.setClickable(!isInHistoryDelete);//历史记录删除中不允许收起历史。若正在收起中，删除按钮无法点击
        historyAdapter.notifyDataSetChanged();
    }

    private void onHistoryHideToggle() {
        // Collapsed shows min(size, 4) entries and expanded shows all: with 6 entries, 4 or 6.
        isHidePartialHistory = !isHidePartialHistory;
        if (isHidePartialHistory) {
            //收起部分历史记录
            int displayCount = historyContentList.size();
            if (displayCount > 4) displayCount = 4;
            historyAdapter.setDisplayCount(displayCount);//如果限制最多为4个
        } else {
            //展开历史记录
            historyAdapter.setDisplayCount(historyContentList.size());
        }
        historyAdapter.notifyDataSetChanged();
    }

    private void onRecommendBarToggle() {
        // The two bars and the "show" strip always have opposite visibility.
        isShowRecommend = !isShowRecommend;
        llRecommend1Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llRecommend2Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llShowRecommendBar.setVisibility(isShowRecommend ? View.GONE : View.VISIBLE);
    }

    /*全局方法*/
    public static ContentAdapter1 getRecommend2Adapter(MainActivity activity) {
        // These getters return the live fields, not copies, so changes made through them reach the
        // adapters directly.
        return activity.recommend2Adapter;
    }

    public static List getRecommend1Content(MainActivity activity) {
        return activity.recommend1ContentList;
    }

    public static List getRecommend2Content(MainActivity activity) {
        return activity.recommend2ContentList;
    }

    public static List getHistoryList(MainActivity activity) {
        return activity.historyList;
    }

    public static List getHistoryContent(MainActivity activity) {
        return activity.historyContentList;
    }

    public static ContentAdapter2 getHistoryAdapter(MainActivity activity) {
        return activity.historyAdapter;
    }

    public static boolean isHistoryDeleteMode(MainActivity activity) {
        return activity.isInHistoryDelete;
    }

    public static NewslistFragment getSearchFragment(MainActivity activity) {
        return activity.searchFragment;
    }


    public static void switchFragment(MainActivity activity, int index) {
        // Takes any index, with no check against curIndex.
        activity.replaceFragment(index);
    }

    public static int getCurIndex(MainActivity activity) {
        return activity.curIndex;
    }

    public static void hideProgress(MainActivity activity) {
        activity.hideProgressBar();
    }

    /**
     * Does exactly what hideProgress does.
     */
    public static void hideProgressOnError(MainActivity activity) {
        activity.hideProgressBar();
    }

    public static void hideKeyboard(MainActivity activity) {
        activity.hideSoftKeybord();
    }

    private void hideSoftKeybord() {
        // Hides the keyboard using the window token of the decor view.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
    }
}

/*
 * Shows a seven-day radio programme schedule as swipeable tabs, with one ListRadioProgramFragMent
 * per day from today back six days, and reports the user's choice to the caller. initViews reads
 * the station id, live URL, playing-day index and item index from the intent extras, registers a
 * receiver, and then builds the titles and the pager through finishLoadData. When a
 * programme-change broadcast arrives, the visible page becomes the playing list and the activity
 * finishes with result code 118. The close button, or any touch that reaches the activity itself,
 * also finishes with -1 as the selected id.
 */
package com.smart.chunjingxiaojin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.fragment.ListRadioProgramFragMent;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Used To: 广播节目列表
 */

public class BroadcastList extends RxBaseActivity {
    /**
     * Result extra key for the selected id; the pager page index goes under "send_int".
     */
    public static final String CURRENT = "current";

    /**
     * currentid is the station id passed to every day fragment; curPlayingFragmentIndex is the
     * page whose list is playing and indexes both the tabs and the fragments list.
     */
    private int currentid = 0, curPlayingFragmentIndex = 0;
    private List<String> pageTitleList = new ArrayList<>();
    private List<ListRadioProgramFragMent> fragments = new ArrayList<>();
    private String LiveUrl = "";
    /**
     * -1 means the caller passed no item index; this decides which day fragment gets the true flag
     * and whether a delayed item update is posted.
     */
    private int curitemIndex = -1;

    @BindView(R.id.braodcast_close)
    public TextView braodcast_close;

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
        if (pageTitleList != null) {
            pageTitleList.clear();
        }

        // Pages 0 to 2 use fixed words; later pages use DateUtil.get_day_of_day(-i) with its first
        // five characters dropped by substring(5).
        for (int i = 0; i < 7; i++) {
            String tmpTitle = "";
            if (i == 0) {
                tmpTitle = "今天";
            } else if (i == 1) {
                tmpTitle = "昨天";
            } else if (i == 2) {
                tmpTitle = "前天";
            } else {
                tmpTitle = DateUtil.get_day_of_day(-i).substring(5);
            }

            pageTitleList.add(tmpTitle);
        }

        if (pageTitleList != null && pageTitleList.size() > 0) {
            RefreshViewPager();
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Sizes the tab indicator to the title of the given tab.
     */
    private void MeasureTabLayoutTextWidth(int index) {
        //测量tab的字体长度
        String title = pageTitleList.get(index);
        float indicatorWidthRadio = mSlidingTab.getTitleView(index).getPaint().measureText(title);
        // The measured text width in pixels is divided by 3 and then by the display density. For
        // example, a 90 px title at density 3.0 gives 90 / 3 / 3 = 10.
        mSlidingTab.setIndicatorWidth(indicatorWidthRadio / 3 / getResources().getDisplayMetrics().density);
    }

    /**
     * Builds every page fragment up front into the activity's fragments list. Position i therefore
     * maps to fragments.get(i) and to the day i days back.
     */
    public class ProgramPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> colList = null;

        public ProgramPagerAdapter(FragmentManager fm, List<String> _col) {
            super(fm);
            colList = _col;
            InitFragments();
        }

        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    // Only today's fragment gets the true flag, and only when no item index was
                    // passed in.
                    if (i == 0 && curitemIndex == -1) {
                        fragments.add(ListRadioProgramFragMent.newInstance(currentid, DateUtil.day_of_day(-i), true, LiveUrl));
                    } else {
                        fragments.add(ListRadioProgramFragMent.newInstance(currentid, DateUtil.day_of_day(-i), false, LiveUrl));
                    }
                }
            }
        }

        @Override
        public int getCount() {
            if (colList != null) {
                return colList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment prebuilt for this position, so the fragments list must hold at
            // least getCount() entries.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (colList != null) {
                return colList.get(position);
            } else {
                return "";
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_broadcast_list;
    }

    @Override
    public void initToolBar() {

    }

    private void RefreshViewPager() {
        ProgramPagerAdapter mAdapter = new ProgramPagerAdapter(getSupportFragmentManager(), pageTitleList);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
        mSlidingTab.setViewPager(mViewPager);

        // Sizes the indicator for tab 0 at first; the listener below resizes it whenever another
        // page is selected.
        MeasureTabLayoutTextWidth(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            public void onPageSelected(int position) {
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the day whose list is playing, as given by the "send_fragmenttype" extra.
        mSlidingTab.setCurrentTab(curPlayingFragmentIndex);

        // With an item index given, the playing-day fragment is told to mark that item in a task
        // posted 1500 ms later rather than at once.
        if (curitemIndex != -1) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragments.get(curPlayingFragmentIndex).changeLiveProgramState(curitemIndex);
                }
            }, 1500);
        }
    }

    /**
     * Returns backId under CURRENT and the pager index under "send_int" with result code 118, then
     * closes.
     */
    private void BackRadio(int backId, int clickId) {
        Intent intent = new Intent();
        intent.putExtra(CURRENT, backId);
        intent.putExtra("send_int", clickId);
        setResult(118, intent);
        finish();
    }

    /**
     * Sends the broadcast's id back together with the currently visible page.
     */
    private void changePlayUrl(int current, int pos) {
        BackRadio(current, mViewPager.getCurrentItem());
    }

    private Handler mHandler = new Handler();
    /**
     * Order matters here: the old playing fragment is cleared with -1 before the index moves to
     * the visible page, which then gets setPlayList.
     */
    private void checkCurPlayingFragment() {
        //首先切换当前可播放节目列表
        fragments.get(curPlayingFragmentIndex).changeLiveProgramState(-1);

        curPlayingFragmentIndex = mViewPager.getCurrentItem();
        fragments.get(curPlayingFragmentIndex).setPlayList();
    }
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the programme-change action is handled; any other action is ignored.
            if ("com.smart.chunjingxiaojin.bc.bro_program_change".equals(action)) {
                checkCurPlayingFragment();

                // A missing "send_int" extra yields -1, the same id the close paths return.
                changePlayUrl(intent.getIntExtra("send_int", -1), intent.getIntExtra("send_int_string", 0));
            }

        }
    };
    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.smart.chunjingxiaojin.bc.bro_program_change");

        // Registered in initViews and unregistered in onDestroy, so each created activity holds
        // exactly one registration.
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Missing extras fall back to station 0, an empty URL, page 0 and item -1.
        currentid = getIntent().getExtras().getInt("send_int", 0);
        LiveUrl = getIntent().getExtras().getString("send_string", "");
        curPlayingFragmentIndex = getIntent().getExtras().getInt("send_fragmenttype", 0);
        curitemIndex = getIntent().getExtras().getInt("send_int_string", -1);
        braodcast_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackRadio(-1, mViewPager.getCurrentItem());
            }
        });
        registerBroadCast();

        // Tabs are built directly here, since loadData does nothing.
        finishLoadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch not consumed by a child view closes the list with -1; returning true marks the
        // event handled.
        BackRadio(-1, mViewPager.getCurrentItem());
        return true;
    }
}

/*
 * Shows two LovelistFragment pages, created with 0 and 1 as their second argument, in a ViewPager
 * below a two-tab CommonTabLayout. Listeners on each side keep them in step: choosing a tab moves
 * the pager and resizes the indicator, and changing page selects the matching tab. The first page
 * comes from the "send_int" intent extra and defaults to 0. A header button opens
 * VolunteerPointActivity only when a user is logged in; otherwise it shows a short toast.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class LoveListActivity extends RxBaseActivity {

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    public CommonTabLayout mSlidingTab;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.collect_edit)
    public TextView collect_edit;

    private LovelistFragment mLovelistFragment0;
    private LovelistFragment mLovelistFragment1;

    /**
     * Tab titles. Their count sets the pager's page count, so it must match the number of
     * fragments added in InitFragments.
     */
    private String[] mTitles = {"月榜", "年榜"};
    private List<Fragment> fragments = new ArrayList();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int defaultindex = 0;

    /**
     * The fragments are built before the pager adapter is created, because the adapter's getItem
     * reads this list by position.
     */
    private void InitFragments() {
        mLovelistFragment0 = LovelistFragment.newInstance(false, 0);
        fragments.add(mLovelistFragment0);

        mLovelistFragment1 = LovelistFragment.newInstance(false, 1);
        fragments.add(mLovelistFragment1);
    }

    /**
     * Sizes the tab indicator to a third of the title's drawn width, converted from pixels to dp.
     * For example, a title 96 px wide at density 3.0 gives 96 / 3 / 3 ≈ 10.7.
     */
    private void MeasureTabLayoutTextWidth(int position) {
        String title = mTitles[position];
        // The text is measured with the tab's own paint, so the result follows the text size set
        // in initViews.
        TextPaint paint = mSlidingTab.getTitleView(position).getPaint();
        float titleWidth = paint.measureText(title);
        mSlidingTab.setIndicatorWidth(titleWidth / 3 / getResources().getDisplayMetrics().density);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        defaultindex = getIntent().getIntExtra("send_int", 0);
        InitFragments();

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        mSlidingTab.setTabData(mTabEntities);
        LovePagerAdapter fragmentAdapter = new LovePagerAdapter(getSupportFragmentManager(), mTitles);

        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(16);

        // Runs after setTabData and setTextsize, so the tab title views exist and use the final
        // text size when tab 0 is measured.
        MeasureTabLayoutTextWidth(0);

        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(fragmentAdapter);

        mSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mSlidingTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The page-change listener is already registered, so a starting index other than 0 also
        // selects the matching tab.
        mViewPager.setCurrentItem(defaultindex);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        collect_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user can open the points screen. With no current user, the
                // button shows a short toast and nothing else.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    Intent intent = new Intent();
                    intent.setClass(LoveListActivity.this, VolunteerPointActivity.class);
                    startActivity(intent);
                } else {
                    ToastHelper.showToastShort("登录后才能查看");
                }
            }
        });
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_love_list;
    }

    /**
     * The adapter is an inner class so that it can return the activity's existing fragment
     * instances. Page count and titles come from the array passed in, and a null array gives zero
     * pages.
     */
    public class LovePagerAdapter extends FragmentStatePagerAdapter {

        private String[] colList;

        public LovePagerAdapter(FragmentManager fragmentManager, String[] colList) {
            super(fragmentManager);
            this.colList = colList;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return colList != null ? colList.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return colList != null ? colList[position] : "";
        }
    }
}

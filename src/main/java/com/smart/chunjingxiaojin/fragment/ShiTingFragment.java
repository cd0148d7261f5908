/*
 * Hosts two child fragments in a pager, with a sliding tab strip bound to it. initTable appends a
 * live-list fragment and an event fragment to fragments. MyPagerAdapter serves each page by index
 * and takes its title from the same index of titles, so the two must keep the same length and
 * order. loadData does nothing; all setup happens in finishCreateView.
 */
package com.smart.chunjingxiaojin.fragment;

import android.os.Bundle;
import android.text.TextPaint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShiTingFragment extends RxLazyFragment {

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;

    private MyPagerAdapter mAdapter;

    public List<Fragment> fragments = new ArrayList<>();

    public String[] titles = {"看电视", "听广播"};

    /**
     * Sets the tab indicator to a third of the measured title width, divided by display density to
     * turn pixels into dp; a 90 px title at density 3 gives 10.
     */
    private void MeasureTabLayoutTextWidth(int tablayoutpostion ){
        String strname = titles[tablayoutpostion];
        TextPaint textPaint = mSlidingTab.getTitleView(tablayoutpostion).getPaint();
        float textwidth = textPaint.measureText(strname);
        mSlidingTab.setIndicatorWidth(textwidth/3/getResources().getDisplayMetrics().density);
    }
    private void initTable(){
        fragments.add(LivelistFragment.newInstance());
        fragments.add(EventFragment.newInstance());
        // The child fragment manager makes the pages belong to this fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mSlidingTab.setViewPager(mViewPager);
    }

    @Override
    public void finishCreateView(Bundle state) {
        initTable();
    }


    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shiting_layout;
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}

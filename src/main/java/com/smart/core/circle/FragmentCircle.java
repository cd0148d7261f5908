/*
 * Loads the list of circle categories from the server and turns it into a tabbed pager with one
 * page per category. loadData sends a timestamp-signed request. A reply with status 1 and non-null
 * data is kept in mColInfoList, and finishLoadData then calls RefreshViewPager. That method builds
 * HomeColPagerAdapter, links the sliding tabs to the pager and styles them. Each time a page is
 * selected, the tab indicator is resized to match the width of that page's title text.
 */
package com.smart.core.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NoScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**图圈主页
 */
public class FragmentCircle extends RxLazyFragment {

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.colhome_line)
    public View colhome_line;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;

    /**
     * Holds the last successful category reply and stays null until one arrives; finishLoadData
     * builds the pager only from this field.
     */
    public CircleTypeList mColInfoList = null;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        loadData();
    }

    @Override
    public void loadData() {
        showProgressBar();
        String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The apitoken is the StringUtil.md5 result of the timestamp followed by the application's
        // api token, and the same timestamp is sent as "time" so both values come from one
        // instant.
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        map.put("time", date);
        RetrofitHelper.getCircleAPI().getzoneclasslist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CircleTypeList result = (CircleTypeList) o;
                            // Status 1 means success. A successful reply with null data keeps
                            // whatever list was stored before, and any other status only shows the
                            // server's message.
                            if (result.getStatus() == 1) {
                                if (result.getData() != null) {
                                    mColInfoList = result;
                                }
                            } else {
                                ToastHelper.showToastShort("" + result.getMessage());
                            }
                        }
                        // Reached for every delivered reply, including a null one, so the progress
                        // bar is hidden even when nothing new was stored.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parsing error the stored list is left unchanged;
                        // finishLoadData may still rebuild the pager from an earlier list before
                        // the failure view is shown.
                        finishLoadData();
                        showLoadFail();
                        dismissProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Hides the progress bar and rebuilds the pager only when a successful reply has been stored;
     * otherwise the screen keeps its current pages.
     */
    public void finishLoadData() {
        hideProgressBar();
        if (mColInfoList != null && mColInfoList.getStatus() == 1) {
            RefreshViewPager();
        }
    }

    public void finishLoadMoreData() {

    }

    private void dismissProgress() {
        hideProgressBar();
    }

    /**
     * Sets the tab's text size before measuring so the width matches what is drawn, then passes a
     * third of that width, divided by screen density, to the indicator. For example, a title
     * measuring 102 px at density 2.0 gives 102 / 3 / 2 = 17.
     */
    private void MeasureTabLayoutTextWidth(final int position) {

        // Needs mColInfoList with data and a valid position; callers only reach it after a
        // successful load.
        final String tabTitle = mColInfoList.getData().get(position).getName();
        TextView currentTabView = mSlidingTab.getTitleView(position);
        currentTabView.setTextSize(17);
        float textWidth = currentTabView.getPaint().measureText(tabTitle);
        mSlidingTab.setIndicatorWidth(textWidth / 3 / getResources().getDisplayMetrics().density);
    }

    private void RefreshViewPager() {

        // A new adapter is built from the child fragment manager each time, so each category page
        // is a child fragment of this one.
        HomeColPagerAdapter pageAdapter = new HomeColPagerAdapter(getChildFragmentManager(), mColInfoList.getData());
        // Setting the offscreen limit to the category count keeps every category page alive
        // instead of letting the pager destroy distant ones.
        mViewPager.setOffscreenPageLimit(mColInfoList.getData().size());
        mViewPager.setAdapter(pageAdapter);
        //给TabLayout设置mViewPager，关联
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17);
        // Indicator sizing reads the first title, so it is skipped for an empty list to avoid an
        // index error.
        if (!mColInfoList.getData().isEmpty()) {
            MeasureTabLayoutTextWidth(0);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Creates every page fragment up front and serves them by position, with titles taken from the
     * category names.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {

        private List<CircleTypeList.CircleType> colList = null;

        public List<Fragment> fragments = new ArrayList<>();

        /**
         * Picks the page type from each category: ctype 1 gives a LivingVideoFragment and any
         * other value gives a CircleFragment, and both receive the category id. With a null list
         * no fragments are created and getCount reports 0.
         */
        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); ++i) {
                    if (colList.get(i).getCtype() == 1) {
                        fragments.add(LivingVideoFragment.newInstance(colList.get(i).getId()));
                    } else {
                        fragments.add(CircleFragment.newInstance(colList.get(i).getId()));
                    }
                }
            }
        }

        public HomeColPagerAdapter(FragmentManager fm, List<CircleTypeList.CircleType> _list) {
            super(fm);
            colList = _list;
            InitFragments();
        }

        @Override
        public int getCount() {
            if (colList != null) {
                return colList.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in the constructor rather than a new one, so fragments
            // and colList must stay the same length.
            return fragments.get(position);

        }


        @Override
        public CharSequence getPageTitle(int position) {
            // A null category list yields an empty title.
            if (colList != null) return colList.get(position).getName();
            return "";
        }
    }

    public void setmColInfoList(CircleTypeList mColInfoList) {
        this.mColInfoList = mColInfoList;
    }

    public CircleTypeList getmColInfoList() {
        return mColInfoList;
    }
}

/*
 * Shows a row of sliding tabs over a pager, with one page per sub-column of the column lmid,
 * fetched from the server. finishCreateView marks the view ready and calls lazyLoad. With lazy
 * loading on, lazyLoad starts loadData only the first time the view is ready and visible; without
 * it, every call fetches. The network callback replaces newsList and calls finishLoadData, which
 * rebuilds the pager through RefreshViewPager only when the list has entries. HomeColPagerAdapter
 * turns each column into a child fragment chosen by type and style, and MeasureTabLayoutTextWidth
 * sizes the tab indicator to the selected title.
 */
package com.smart.core.xwmcenter;

import android.graphics.Paint;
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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XWMFragmnetHome extends RxLazyFragment {

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    @BindView(R.id.colhome_line)
    public View colhome_line;
    /**
     * Columns from the last response with status 1. The loadData callback writes them, and
     * finishLoadData reads them and copies them into each new adapter.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<LmInforList.LmData>();

    /**
     * Parent column id sent as the lmid request parameter; it stays 0 until setLmid or newInstance
     * sets it.
     */
    private int lmid = 0;
    private boolean islazyload = true;
    /**
     * Set once loadData has been started, so later lazy calls with a ready, visible view refresh
     * the pager instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * Listener added by the last RefreshViewPager, kept so the next rebuild can remove it before
     * adding its own; otherwise each rebuild would stack another listener on the same pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Sets the column id and lazy flag before the fragment is attached, so lazyLoad reads them
     * when the view is created.
     */
    public static XWMFragmnetHome newInstance(int lmid, boolean islazyload) {
        XWMFragmnetHome fragmnetShelfCollectionContent = new XWMFragmnetHome();
        fragmnetShelfCollectionContent.setLmid(lmid);
        fragmnetShelfCollectionContent.setMulti(true);
        fragmnetShelfCollectionContent.setIslazyload(islazyload);
        return fragmnetShelfCollectionContent;
    }

    @Override
    public void lazyLoad() {
        // With lazy loading on, the fetch goes ahead only when hasLoaded and isUserVisible are
        // true and isInit is false; any other mix returns early.
        if ( islazyload) {
            if (!hasLoaded || !isUserVisible || isInit) {
                // already initialised and visible: only refresh the pager
                if (hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }

        showProgressBar();
        loadData();
        // Clearing hasLoaded and setting isInit makes later lazy calls return early until
        // finishCreateView sets hasLoaded again; after that they only refresh the pager.
        hasLoaded = false;
        isInit = true;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Marks the view as ready before lazyLoad checks hasLoaded.
        hasLoaded = true;
        lazyLoad();
    }

    public void finishLoadData() {
        hideProgressBar();

        // An empty list leaves the previous adapter in place, and a non-empty one guarantees that
        // MeasureTabLayoutTextWidth(0) has a tab 0 to measure.
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();

        }
    }

    public void finishLoadMoreData() {
    }

    public int getLmid() {
        return lmid;
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void loadData() {
        // ts is sent as the time field and also salts the token: apitoken is the MD5 of ts
        // followed by the application's api token, so both must come from the same value.
        final String ts = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(ts + MyApplication.getInstance().getApitoken()));
        map.put("time", ts);
        map.put("lmid", lmid);
        map.put("haslist", 0);
        map.put("hasbanner", 0);

        // bindToLifecycle ties the subscription to the fragment's lifecycle; the request runs on
        // the io scheduler and the callbacks run on the main thread, where the views can be
        // touched.
        RetrofitHelper.getXWMAPI().getsublmlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            XWMLmInforList returnData = (XWMLmInforList) result;
                            // Only status 1 changes newsList: a null data block or a null cols
                            // list empties it, and any other status keeps the previous columns.
                            if (returnData.getStatus() == 1) {
                                if (returnData.getData() != null) {
                                    newsList.clear();
                                    if (returnData.getData().getCols() != null)
                                        newsList.addAll(returnData.getData().getCols());
                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        hideProgressBar();
                        // Success and error both end in finishLoadData, so the progress bar is
                        // hidden and the pager is rebuilt from whatever newsList now holds.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    private void RefreshViewPager() {
        // The adapter gets a copy of newsList, so a later clear in the loadData callback cannot
        // change the list behind an attached adapter.
        HomeColPagerAdapter mAdapter = new HomeColPagerAdapter(getChildFragmentManager(), new ArrayList<LmInforList.LmData>(newsList));
        mViewPager.setAdapter(mAdapter);

        // setViewPager reads the adapter's count and titles, so it must follow setAdapter.
        mSlidingTab.setViewPager(mViewPager);

        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17);

        // Sizes the indicator for the first tab, which is the one shown after a new adapter is
        // set.
        MeasureTabLayoutTextWidth(0);

        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Resizes the indicator to match the newly selected title.
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * The indicator is one third of the title's drawn width at 17 sp. For example, a title
     * measuring 90 px gives a 30 px indicator. position must be a valid index into the pager's
     * adapter.
     */
    private void MeasureTabLayoutTextWidth(int position){
        // The title is measured with the tab's own paint after its size is set to 17 sp, so the
        // width matches the drawn text.
        String tabTitle = String.valueOf(mViewPager.getAdapter().getPageTitle(position));

        TextView tab = mSlidingTab.getTitleView(position);
        tab.setTextSize(17f);

        Paint paint = tab.getPaint();
        float width = paint.measureText(tabTitle);

        // Dividing by density turns pixels into dp, which the tab layout converts back to pixels;
        // at density 3, a 90 px title passes 10 dp and gets an indicator 30 px wide.
        mSlidingTab.setIndicatorWidth( width / 3 / getResources().getDisplayMetrics().density);
    }

    /**
     * colList is a copy of the fragment's newsList taken when the adapter is made. fragments is filled once, so
     * colList must not change while this adapter is attached, or getCount and getItem disagree.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Column list behind the page count and titles; null gives zero pages.
         */
        private List<LmInforList.LmData> colList = null;
        /**
         * fragments[i] is the page for colList[i], because InitFragments adds one fragment per
         * entry in list order; getItem depends on that.
         */
        public List<Fragment> fragments = new ArrayList<>();

        public HomeColPagerAdapter(FragmentManager fm, List<LmInforList.LmData> colList) {
            super(fm);

            this.colList = colList;
            InitFragments();
        }

        /**
         * Type 0 with style 7 gives an XWMCountryFragment, type 0 with any other style an
         * XWMFragment, and type 1 or any other type an XWMFragmentColNews; each gets the column
         * id.
         */
        private void InitFragments() {
            if (this.colList == null) return;

            int colType = 0;
            int colStyle = 0;
            for (int index = 0; index < colList.size(); index++) {
                colType = colList.get(index).getType();
                if (colType == 0) {
                    colStyle = colList.get(index).getStyle();
                    if ( colStyle == 7)
                    {
                        fragments.add(XWMCountryFragment.newInstance(colList.get(index).getId(), true,1));
                    }
                    else if (colStyle == 6)
                        fragments.add(XWMFragment.newInstance(colList.get(index).getId(), true,1));
                    else
                        fragments.add(XWMFragment.newInstance(colList.get(index).getId(), true,1));
                } else if (colType == 1) {
                    colStyle = colList.get(index).getStyle();
                    fragments.add(XWMFragmentColNews.newInstance(colList.get(index).getId(), true,1));
                } else {
                    fragments.add(XWMFragmentColNews.newInstance(colList.get(index).getId(), true,1));
                }
            }
        }

        @Override
        public int getCount() {
            if (colList != null)
                return colList.size();
            return 0;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab bar shows each column's name as its title.
            if (colList != null)
                return colList.get(position).getName();

            return "";
        }
    }

    /**
     * Must be called before loadData, which sends lmid in the request.
     */
    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

}

/*
 * Shows a home screen built from a list of columns. loadData requests the navigation column list
 * using a token hashed from a time string and stores the result in newsList. finishLoadData then
 * builds a view pager with one fragment per column and a sliding tab bar whose titles are the
 * column names. The indicator width follows the title text width of the selected tab and is
 * recomputed on every page change. The back view closes the activity, and the search view opens
 * XWMSearchActivity.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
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
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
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

public class XWMHomeActivity extends RxBaseActivity{


    @BindView(R.id.back)
    public View back;

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;


    @BindView(R.id.search)
    public View search;


    /**
     * Column list shared by the network callback, the pager adapter and the indicator sizing. It
     * is cleared and refilled in place and never reassigned, so all of them see the same list
     * object.
     */
    private List<ColInfoList.ColInfo> newsList = new ArrayList<>();


    /**
     * Pager adapter over a column list. Position i in fragments matches position i in colList,
     * because InitFragments adds exactly one fragment per column, in order.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
        private List<ColInfoList.ColInfo> colList = null;
        public List<Fragment> fragments = new ArrayList<>();

        public HomeColPagerAdapter(FragmentManager fm, List<ColInfoList.ColInfo> colList) {
            super(fm);
            this.colList = colList;
            InitFragments();
        }

        /**
         * Picks the fragment by column type: 0 gets XWMHomeFragment, 1 gets XWMFragment, and 2 or
         * any other value gets XWMFragmentColNews. The latter two are given the column id, true
         * and 1. With a null list no fragments are made and getCount reports 0.
         */
        private void InitFragments() {

            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {

                    if(colList.get(i).getType()==0){
                        fragments.add(XWMHomeFragment.newInstance());
                    }else if(colList.get(i).getType()==1){
                        colList.get(i).getStyle();
                        fragments.add(XWMFragment.newInstance(colList.get(i).getId(),true,1));
                    }else if(colList.get(i).getType()==2){
                        colList.get(i).getStyle();
                        fragments.add(XWMFragmentColNews.newInstance(colList.get(i).getId(),true,1));
                    }else{
                        fragments.add(XWMFragmentColNews.newInstance(colList.get(i).getId(),true,1));
                    }

                }
            }
        }

        @Override
        public int getCount() {
            return colList != null ? colList.size() : 0;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt instance rather than creating one, so this relies on
            // InitFragments having run in the constructor.
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return colList != null ? colList.get(position).getName() : "";
        }
    }

    /**
     * 按照标题宽度设置下划线宽度
     */
    private void MeasureTabLayoutTextWidth(int position) {
        // Reads the name from newsList, so position must be a valid index there. It is called with
        // 0 only after a non-empty load, and otherwise with pager positions.
        String name = newsList.get(position).getName();
        TextView titleView = mSlidingTab.getTitleView(position);
        // The size is set before measuring so the width matches the 17 text size the tabs use.
        titleView.setTextSize(17);
        float measureText = titleView.getPaint().measureText(name);
        // Indicator width is the measured text width in pixels divided by 3 and then by screen
        // density. For example, a 90-pixel title on a density-3 screen gives 90 / 3 / 3 = 10.
        mSlidingTab.setIndicatorWidth(measureText / 3 / getResources().getDisplayMetrics().density);

    }
    private void RefreshViewPager() {
        // A new adapter over newsList is built on each successful load, which recreates every
        // column fragment.
        HomeColPagerAdapter adapter = new HomeColPagerAdapter(getSupportFragmentManager(), newsList);
        mViewPager.setAdapter(adapter);


        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);

        // The tab layout takes its titles and tab count from the pager's adapter, so the adapter
        // must be set first.
        mSlidingTab.setViewPager(mViewPager);

        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17);

        //刷新当前tab滑动样式
        MeasureTabLayoutTextWidth(0);

        // Each call to RefreshViewPager registers one more listener on the same pager. The
        // listener only resizes the indicator for the newly selected page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                MeasureTabLayoutTextWidth(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmhome;
    }

    @Override
    public void initToolBar() {


    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Starts the request before attaching the click listeners. The pager is filled later from
        // the subscriber on the main thread.
        loadData();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent();
                intent.setClass(XWMHomeActivity.this, XWMSearchActivity.class);
                startActivity(intent);
            }
        });


    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

        // An empty result leaves the pager as it was; only a non-empty list rebuilds it.
        if(newsList!=null&&newsList.size()>0){
            RefreshViewPager();
        }


    }

    @Override
    public void loadData() {

        String tempDate = DateUtil.getTempDate();

        HashMap params1 = new HashMap();
        // The token is the MD5 of the time string followed by the app's stored token, and the same
        // time string is sent alongside it.
        params1.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params1.put("time", tempDate);
        RetrofitHelper.getXWMAPI()
                .getindexnavlist(params1)
                .compose(this.<ColInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ColInfoList>() {
                               @Override
                               public void accept(ColInfoList colInfoListBase) throws Exception {
                                   if (colInfoListBase != null) {
                                       // Only a status of 1 changes newsList. A null response or
                                       // any other status keeps the previous columns, while a
                                       // status-1 reply with null data empties the list.
                                       if (colInfoListBase.getStatus() == 1) {
                                           if (colInfoListBase.getData() != null) {
                                               newsList.clear();
                                               if (colInfoListBase.getData() != null) {
                                                   newsList.addAll(colInfoListBase.getData());
                                               }
                                           } else {
                                               newsList.clear();
                                           }
                                       }
                                   }

                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                  // Failure takes the same path as success: the progress bar is
                                  // hidden and the pager is refreshed from whatever newsList
                                  // already holds.
                                  hideProgressBar();
                                  finishLoadData();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }
}

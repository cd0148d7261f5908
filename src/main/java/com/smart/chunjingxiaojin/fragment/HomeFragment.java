/*
 * Shows sliding tabs over a pager whose pages are the sub-columns of the column id given to
 * newInstance. lazyLoad decides when loadData runs. loadData sends a signed request off the main
 * thread and, on a response or an error, calls finishLoadData on the main thread. With items, that
 * installs a fresh HomeColPagerAdapter; when empty, it tells the existing adapter and tab strip
 * the data changed. The adapter shares the newsList object and creates one page fragment per
 * column up front.
 */
package com.smart.chunjingxiaojin.fragment;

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
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the tab strip and pager from fragment_home_layout; the view fields are assigned by
 * HomeFragment_ViewBinding.
 */
public class HomeFragment extends RxLazyFragment {

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;

    @BindView(R.id.colhome_line)
    public View colhome_line;

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;

    /**
     * Columns from the last successful response; pages, titles and indicator widths index into it.
     * It is only changed in place, never reassigned, so an installed adapter keeps seeing the
     * current contents.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    /**
     * Parent column id sent by loadData; the default 0 is sent unless newInstance or setLmid
     * changed it first.
     */
    private int lmid = 0;

    /**
     * When true, lazyLoad fetches only when hasLoaded and isUserVisible are both set; when false,
     * each lazyLoad call fetches.
     */
    private boolean islazyload = true;

    /**
     * Becomes true once lazyLoad has started a fetch; after that, lazyLoad only rebuilds from
     * newsList.
     */
    private boolean isInit = false;

    /**
     * The listener RefreshViewPager last registered, kept so it can be removed before the next one
     * is added.
     */
    private ViewPager.OnPageChangeListener mPageListener;

    @Override
    public void lazyLoad() {
        if (islazyload) {
            // Trace from finishCreateView: hasLoaded is true. If the fragment is user-visible and
            // isInit is false, the guard is false || false || false and the fetch starts;
            // otherwise it returns. Later calls with all three flags true only refresh.
            if (!hasLoaded || !isUserVisible || isInit) {
                // already initialised and visible again: just refresh the pager
                if (hasLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing hasLoaded means the refresh-only branch needs hasLoaded set again before it can
        // run.
        hasLoaded = false;
        isInit = true;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The guard in lazyLoad requires hasLoaded, so setting it first is what lets a lazy
        // instance fetch from this call.
        hasLoaded = true;
        lazyLoad();
    }



    public void finishLoadData() {
        hideProgressBar();
        // Only a non-empty list reaches RefreshViewPager, which reads index 0.
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        } else if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
            mSlidingTab.notifyDataSetChanged();
        }
    }

    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }


    private void RefreshViewPager() {
            // A new adapter is built on every refresh, so every page fragment is recreated from
            // the current list.
            HomeColPagerAdapter adapter = new HomeColPagerAdapter(getChildFragmentManager(), newsList);
            mViewPager.setAdapter(adapter);
            mSlidingTab.setViewPager(mViewPager);
            mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
            mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
            mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
            mSlidingTab.setTextsize(17);
            //测量和调整第一个tab的宽度
            MeasureTabLayoutTextWidth(0);
            // Removing the previous listener first keeps exactly one listener on the pager across
            // repeated refreshes.
            if (mPageListener != null) {
                mViewPager.removeOnPageChangeListener(mPageListener);
            }
            mPageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // position is a page index, which matches newsList because the adapter was
                    // built from it.
                    MeasureTabLayoutTextWidth(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            mViewPager.addOnPageChangeListener(mPageListener);
    }


    /**
     * Sets the indicator to one third of the title's rendered width, converted to dp. The title
     * view is set to 17 first so the measurement uses the same size as setTextsize(17). Example:
     * 240 px at density 2.0 gives 240 / 3 / 2 = 40 dp. position must be valid for both newsList
     * and the tab strip.
     */
    private void MeasureTabLayoutTextWidth(int position) {
        String tname = newsList.get(position).getName();
        TextView tView = mSlidingTab.getTitleView(position);
        tView.setTextSize(17);
        float width = tView.getPaint().measureText(tname);
        mSlidingTab.setIndicatorWidth(width / 3 / getResources().getDisplayMetrics().density);
    }


    /**
     * Sets lmid and islazyload on a new instance and also calls setMulti(true); lmid is what
     * loadData later sends.
     */
    public static HomeFragment newInstance(int lmid, boolean islazyload) {
        HomeFragment fragment = new HomeFragment();
        fragment.setLmid(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void loadData() {
        // The apitoken is the MD5 of the time string followed by the application's API token; the
        // same time string is sent as its own parameter.
        String time = DateUtil.getTempDate();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        paramsMap.put("time", time);
        paramsMap.put("lmid", lmid);
        paramsMap.put("haslist", 0);
        paramsMap.put("hasbanner", 0);
        // bindToLifecycle stops the callbacks once the fragment's lifecycle ends. The request runs
        // on the io scheduler and the results are handled on the main thread.
        RetrofitHelper.getLminfolistAPI().getsublmlist(paramsMap)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object obj) throws Exception {
                                   if (obj != null) {
                                       LmInforList lmdata = (LmInforList) obj;
                                       // Only status 1 changes the list: it takes lmlist when data
                                       // and lmlist are present, and is emptied otherwise. Another
                                       // status, or a null item, keeps the previous columns.
                                       if (lmdata.getStatus() == 1) {
                                           if (lmdata.getData() != null) {
                                               newsList.clear();
                                               if (lmdata.getData().getLmlist() != null) {
                                                   newsList.addAll(lmdata.getData().getLmlist());
                                               }
                                           } else {
                                               newsList.clear();
                                           }
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure newsList keeps its old contents, so the pager shows
                                // what was loaded before.
                                hideProgressBar();
                                finishLoadData();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }


    /**
     * Pager adapter whose page fragments are all created in the constructor, one per column and in
     * list order, so getItem(i) and getPageTitle(i) describe the same column.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
        private List<LmInforList.LmData> colList = null;
        public List<Fragment> fragments = new ArrayList<Fragment>();

        public HomeColPagerAdapter(FragmentManager fm, List<LmInforList.LmData> myfrags) {
            super(fm);
            // Stored by reference, so the counts and titles follow newsList, while the fragments
            // list keeps the size it had when built.
            this.colList = myfrags;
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
        public CharSequence getPageTitle(int position) {
            if (colList != null) {
                return colList.get(position).getName();
            }
            return "";
        }


        @Override
        public Fragment getItem(int position) {
            // Returns a prebuilt fragment; a position past the fragments made at construction
            // throws from ArrayList.get.
            return fragments.get(position);
        }

        private void InitFragments() {
            // Picks a page class from each column's type and then its style. Every branch adds
            // exactly one fragment, so fragments ends the same size as colList. Every branch
            // passes the column id with true and 1, except CountryTabFragment, which takes only
            // the id and true.
            if (colList != null && colList.size() > 0) {
                for (int i = 0; i < colList.size(); i++) {
                    // Type 0: style 0 has no case and, like any unlisted style, gets
                    // ListvodFragment.
                    if (colList.get(i).getType() == 0) {
                        switch (colList.get(i).getStyle()) {
                            case 1://政务
                                fragments.add(ZhengWuFragment.newInstance(colList.get(i).getId(),true,1));
                                break;
                            case 2://乡镇
                                fragments.add(XiangZhengFragment.newInstance(colList.get(i).getId(),true,1));
                                break;
                            case 3://单幅页面
                                fragments.add(SingleFragment.newInstance(colList.get(i).getId(),true,1));
                                break;
                            case 4://天府号
                                fragments.add(TianFuFragment.newInstance(colList.get(i).getId(),true,1));
                                break;
                            case 5://图文，默认排序
                                fragments.add(ListvodFragment.newInstance(colList.get(i).getId(),true,1));
                                break;
                            case 6://形象墙
                                fragments.add(XWMFragment.newInstance(colList.get(i).getId(),true,1));
                                break;
                            case 7://形象墙（国家公园）
                                fragments.add(XWMCountryFragment.newInstance(colList.get(i).getId(),true,1));
                                break;
                            case 8://乡镇
                                fragments.add(XiangZhengTwoFragment.newInstance(colList.get(i).getId(),true,1));
                                break;
                            case 11://国家公园系列（带有banner）
                                fragments.add(CountryTabFragment.newInstance(colList.get(i).getId(),true));
                                break;
                            case 12://国家公园系列（图文标准版）
                                fragments.add(FragmentCountryNews.newInstance(colList.get(i).getId(),true,1));
                                break;
                            default:
                                fragments.add(ListvodFragment.newInstance(colList.get(i).getId(),true,1));
                                break;
                        }

                    }else if(colList.get(i).getType()==1){
                        // Type 1: styles 1, 2 and 100 have their own pages; any other style
                        // becomes FragmentColNews.
                        switch (colList.get(i).getStyle()) {
                            case 1://活动
                                fragments.add(HuoDongFragment.newInstance(colList.get(i).getId(),true,1));
                                break;
                            case 2://轮盘
                                fragments.add(LunYingFragment.newInstance(colList.get(i).getId(),true,1));
                                break;
                            case 100://大小货架
                                fragments.add(BigShopFragment.newInstance(colList.get(i).getId(),true,1));
                                break;
                            default:
                                fragments.add(FragmentColNews.newInstance(colList.get(i).getId(),true,1));
                                break;
                        }
                    }else {
                        // Every type other than 0 and 1 becomes FragmentColNews, with no turnurl
                        // check.
                        fragments.add(FragmentColNews.newInstance(colList.get(i).getId(),true,1));
                    }
                }
            }
        }
    }
}

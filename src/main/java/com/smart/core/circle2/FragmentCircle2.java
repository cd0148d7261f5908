/*
 * Shows a tabbed pager of circle sub-categories for one zone id, lmid. finishCreateView reads lmid
 * from the arguments and calls loadData, which requests the sub-type list; when a response arrives
 * it adds a synthetic entry with id 0 at the front, and finishLoadData then builds the pager
 * through RefreshViewPager. The nested adapter creates one child fragment per entry up front:
 * LivingVideoFragment2 when ctype is 1 and CircleFragment2 otherwise, each given lmid and the
 * entry id. The tab indicator width follows the selected tab's title width.
 */
package com.smart.core.circle2;

import android.os.Bundle;
import android.text.TextPaint;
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
import com.smart.core.widget.NoScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentCircle2 extends RxLazyFragment {
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.colhome_line)
    public View colhome_line;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    /**
     * Holds the last sub-type list response. It stays null until a non-null response arrives, and
     * finishLoadData builds the pager only once its status is 1.
     */
    private CircleTypeList mColInfoList = null;
    /**
     * Zone id sent as the "id" request parameter and passed to every child fragment; it is 0 until
     * newInstance sets it or it is read from the arguments.
     */
    private int lmid = 0;
    private static final String ARG_LMID = "lmid";

    /**
     * lmid is stored in a field of this instance and also put into the fragment arguments.
     */
    public static FragmentCircle2 newInstance(int lmid) {
        FragmentCircle2 circle =  new FragmentCircle2();
        circle.setLmid(lmid);
        circle.setMulti(false);
        // The value also goes into the arguments Bundle, which Android restores when it recreates
        // the fragment, while the field set above would fall back to 0.
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, lmid);
        circle.setArguments(args);
        return circle;
    }

    /**
     * Sets the tab indicator to a third of the measured title width at pos, converted from pixels
     * by dividing by the screen density; e.g. a 150 px title at density 3 gives 150 / 3 / 3 ≈
     * 16.7. It needs mColInfoList and the tab titles to exist, so it runs only after the pager is
     * attached.
     */
    private void MeasureTabLayoutTextWidth(int pos) {
        String text = mColInfoList.getData().get(pos).getName();
        TextView titleView = mSlidingTab.getTitleView(pos);
        // The size is applied before reading the paint so the measurement uses the same 17 size
        // the tabs are drawn with.
        titleView.setTextSize(17);
        TextPaint paint = titleView.getPaint();
        float textWidth = paint.measureText(text);
        mSlidingTab.setIndicatorWidth(textWidth / 3 / getResources().getDisplayMetrics().density);
    }

    /**
     * Builds a new adapter over the current list, attaches it to the pager and the tab strip,
     * styles the tabs, sizes the indicator for the first tab and re-sizes it on every page
     * selection.
     */
    private void RefreshViewPager() {
        HomeColPagerAdapter adapter = new HomeColPagerAdapter(getChildFragmentManager(), mColInfoList.getData());
        // The limit equals the page count, so every child fragment stays alive instead of being
        // recreated when swiped away.
        mViewPager.setOffscreenPageLimit(mColInfoList.getData().size());
        mViewPager.setAdapter(adapter);
        // The tab strip takes its titles from the adapter's getPageTitle, so the adapter has to be
        // set on the pager first.
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17);
        MeasureTabLayoutTextWidth(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * All fragments are created in the constructor, one per entry and in list order, so getItem
     * only returns the prebuilt instance at that index.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {
        private List<CircleTypeList.CircleType> colList = null;
        public List<Fragment> fragments = new ArrayList<Fragment>();

        public HomeColPagerAdapter(FragmentManager fm, List<CircleTypeList.CircleType> list) {
            super(fm);
            colList = list;
            InitFragments();
        }

        private void InitFragments() {
            if (colList != null) {
                for (int index = 0; index < colList.size(); index++) {
                    // ctype 1 selects the video grid page; any other value, including the
                    // synthetic entry's 0, selects CircleFragment2.
                    if(colList.get(index).getCtype() == 1){
                        fragments.add(LivingVideoFragment2.newInstance(lmid, colList.get(index).getId()));
                    }else{
                        fragments.add(CircleFragment2.newInstance(lmid, colList.get(index).getId()));
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // A null list gives zero pages and an empty title.
            if (colList != null) {
                return colList.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (colList != null) {
                return colList.get(position).getName();
            }
            return "";
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Arguments take precedence over the field, and the field is the fallback when the key is
        // missing.
        if (getArguments() != null) {
            lmid = getArguments().getInt(ARG_LMID, lmid);
        }
        loadData();
    }

    public void finishLoadMoreData() {
    }

    /**
     * Called on success and on failure. The pager is built only if a list with status 1 is
     * present, which loadData ensures for any non-null response whose status was 0 or 1.
     */
    public void finishLoadData() {
        hideProgressBar();
        if (mColInfoList != null && mColInfoList.getStatus() == 1) {
            RefreshViewPager();
        }
    }

    public int getLmid() {
        return lmid;
    }

    @Override
    public void loadData() {
        // The request carries the current time, an MD5 of that time joined with the application's
        // api token, and lmid as "id".
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", lmid);
        // The call runs on the io scheduler and its result is handled on the main thread;
        // bindToLifecycle ties the subscription to this fragment's lifecycle.
        RetrofitHelper.getCircleAPI()
                .getzonesubtypelist(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            mColInfoList = (CircleTypeList) o;
                            // Status 0 replaces whatever data came back with a one-item list
                            // holding only the synthetic entry and sets the status to 1, so the
                            // pager still shows one page.
                            if (mColInfoList.getStatus() == 0) {
                                List<CircleTypeList.CircleType> list = new ArrayList<CircleTypeList.CircleType>();
                                CircleTypeList.CircleType newItem = new CircleTypeList.CircleType();
                                newItem.setCancomment(1);
                                newItem.setCtype(0);
                                newItem.setDes("");
                                newItem.setId(0);
                                newItem.setImg("");
                                newItem.setName("全部");
                                list.add(newItem);
                                mColInfoList.setData(list);
                                mColInfoList.setStatus(1);
                            } else {
                                // Otherwise the same synthetic entry (id 0, ctype 0) is inserted
                                // at index 0 and the returned types shift right; e.g. two returned
                                // types become three tabs.
                                CircleTypeList.CircleType newItem = new CircleTypeList.CircleType();
                                newItem.setCancomment(1);
                                newItem.setCtype(0);
                                newItem.setDes("");
                                newItem.setId(0);
                                newItem.setImg("");
                                newItem.setName("全部");
                                mColInfoList.getData().add(0, newItem);
                            }
                        }
                        // Also runs for a null response. If no list was loaded before, this only
                        // hides the progress bar.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // finishLoadData may still rebuild the pager from a list kept from an
                        // earlier successful load before the failure view is shown.
                        finishLoadData();
                        showLoadFail();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }
}

/*
 * Shows the consultation categories as tabs over a pager, with one ConsultFragment per category.
 * loadData fetches the category list into newsList. finishLoadData then calls RefreshViewPager,
 * but only when the list is non-empty. RefreshViewPager builds HomeColPagerAdapter over that same
 * list, links the tabs to the pager, puts in custom tab views and restyles them whenever a tab is
 * selected. The order matters: tabs exist only after setupWithViewPager, and setStatus reads the
 * custom views that setimg installs.
 */
package com.smart.core.consult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.consult.consultbean.ConsultClassListBean;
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

public class ConsultActivity extends RxBaseActivity{
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    public TabLayout mTableLayout;
    public HomeColPagerAdapter pagerAdapter;
    /**
     * Reassigned by every getTabView call, so after setimg it refers to the text view of the last
     * tab built.
     */
    public   TextView tabTextView;
    /**
     * Shared with the adapter, which keeps this same list reference rather than a copy.
     */
    private List<ConsultClassListBean.ConsultClassList> newsList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_consult;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText("咨询");
        loadData();
    }

    @Override
    public void loadData() {
        // The token is the MD5 of the timestamp plus the application's api token, with the
        // timestamp sent as "time".
        String tempDate=DateUtil.getTempDate();
        HashMap map=new HashMap();
        map.put("apitoken", StringUtil.md5(tempDate+ MyApplication.getInstance().getApitoken()));
        map.put("time",tempDate);
        RetrofitHelper.getConsultApIService().getClasslist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            ConsultClassListBean homeColumnBean = (ConsultClassListBean) o;
                            // Only status 1 replaces the list. For other statuses newsList keeps
                            // its earlier contents, and finishLoadData still runs on them.
                            if(homeColumnBean.getStatus()==1){
                                if (homeColumnBean.getData() != null) {
                                    newsList.clear();
                                    if(homeColumnBean.getData() !=null){
                                        newsList.addAll(homeColumnBean.getData());
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        // Both success and failure call finishLoadData, so the pager is rebuilt
                        // from whatever newsList holds; on a first load that fails it stays empty
                        // and no tabs appear.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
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
    /**
     * Pager adapter that builds every category fragment up front and serves them by position.
     */
    public class HomeColPagerAdapter extends FragmentPagerAdapter {

        private List<ConsultClassListBean.ConsultClassList> colList = null;
        /**
         * One fragment per category, in list order, so position i always maps to colList entry i.
         */
        public List<Fragment> fragments = new ArrayList<>(); //缓存的fragment

        public HomeColPagerAdapter(FragmentManager fm, List<ConsultClassListBean.ConsultClassList> colList) {
            super(fm);
            this.colList = colList;
            // Fragments are created once here, so later changes to colList are not reflected in
            // this list.
            InitFragments();
        }

        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    // Each fragment gets its category id together with the flag true.
                    fragments.add(ConsultFragment.newInstance(colList.get(i).getId(), true));
                }
            }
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
            // The position must be below fragments.size(), which equals getCount as long as
            // colList is not changed after construction.
            return fragments.get(position);
        }

        public View getTabView(int position) {
            View v = LayoutInflater.from(ConsultActivity.this).inflate(R.layout.sliding_tab_view_layout, null);
            tabTextView = (TextView) v.findViewById(R.id.tab_text);
            // The tab label is the category name at the same position as its fragment.
            tabTextView.setText(colList.get(position).getName());
            return v;
        }
    }
    private void RefreshViewPager() {
        pagerAdapter = new HomeColPagerAdapter(getSupportFragmentManager(), newsList);
        mViewPager.setAdapter(pagerAdapter);
        // Tabs are created here from the adapter's count and titles; setimg must come after this,
        // or getTabCount would be zero.
        mTableLayout.setupWithViewPager(mViewPager);
        setimg();
        mTableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both selection and reselection restyle every tab; unselection needs nothing,
                // because the next selection restyles all of them.
                setStatus(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setStatus(tab);
            }
        });
        // The page listener does nothing; tab styling follows tab events only.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * Gives each tab its custom view and styles tab 0 as selected, since the pager opens on the
     * first page.
     */
    public void setimg(){
        for (int i = 0; i < mTableLayout.getTabCount(); i++) {
            mTableLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
            if(i==0){
                ((TextView)mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(com.video.ijklib.R.color.white));
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_select_shape);
            }else{
                ((TextView)mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.gray_88));
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_unselect_shape);
            }
        }
    }
    /**
     * Restyles every tab against the chosen one: for three tabs with the third chosen, tab 2 gets
     * white text and the selected shape, and tabs 0 and 1 get gray text and the unselected shape.
     */
    private void setStatus(TabLayout.Tab tab){
        for (int i = 0; i < mTableLayout.getTabCount(); i++) {
            // Depends on setimg having set a custom view on every tab, since getCustomView is read
            // without a null check.
            if (i == tab.getPosition()) {
                ((TextView)mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(com.video.ijklib.R.color.white));
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_select_shape);
            } else {
                ((TextView)mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.gray_88));
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_unselect_shape);
            }

        }

    }
    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {
        // An empty or missing list leaves the pager without an adapter instead of building one
        // with no tabs.
        if(newsList!=null&&newsList.size()>0){
            RefreshViewPager();
        }
    }

    @Override
    public void initToolBar() {

    }
}

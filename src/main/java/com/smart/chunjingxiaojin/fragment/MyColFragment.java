package com.smart.chunjingxiaojin.fragment;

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
import com.smart.chunjingxiaojin.activity.ChannelActivity;
import com.smart.chunjingxiaojin.activity.MainActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 首页: the opening tab of the main screen. Its tabs are the home navigation columns
 * (index/getindexnavlist) that the user keeps among his channels (频道管理, the main screen's channel
 * button), in his order; a type-0 entry is the home page itself, the other entries are column
 * pages chosen by style. The main screen turns mViewPager back to page 0 when this tab is chosen.
 */
public class MyColFragment extends RxLazyFragment {

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;

    @BindView(R.id.colhome_line)
    public View colhome_line;

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;

    /** 频道管理 is started with this and answers CHANNEL_CHANGED when the user's channels changed. */
    private static final int REQUEST_CHANNEL = 1;
    private static final int CHANNEL_CHANGED = 10;

    private List<ColInfoList.ColInfo> colList = new ArrayList<>();
    /** Every navigation column the server lists; colList holds those among the user's channels. */
    private List<ColInfoList.ColInfo> navList = new ArrayList<>();

    public MyColFragment() {
        setMulti(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        ((MainActivity) getActivity()).tab_channel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), ChannelActivity.class), REQUEST_CHANNEL);
            }
        });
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
        // The tabs are fetched once; a view created again shows the list already held.
        if (colList.size() > 0) {
            RefreshViewPager();
        } else {
            loadData();
        }
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        RetrofitHelper.getIndexAPI().getcolList(params)
                .compose(this.<ColInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ColInfoList>() {
                    @Override
                    public void accept(ColInfoList info) throws Exception {
                        // Only status 1 replaces the tabs; any other answer keeps the ones shown.
                        if (info != null && info.getStatus() == 1) {
                            navList.clear();
                            if (info.getData() != null) {
                                navList.addAll(info.getData());
                            }
                            saveChannels();
                            showChannels();
                        } else if (colList.size() == 0) {
                            showLoadFail();
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Without tabs the page offers a tap to try again.
                        if (colList.size() == 0) {
                            showLoadFail();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANNEL && resultCode == CHANNEL_CHANGED) {
            showChannels();
            finishLoadData();
        }
    }

    /**
     * The navigation columns are the channels of 频道管理. The first load makes them all the user's;
     * later loads keep his choice and order, drop a column the server no longer lists and add a new
     * one to his channels (a home page entry at the front, where the channel grid keeps it).
     */
    private void saveChannels() {
        ChannelManage manage = ChannelManage.getManage(DBHelper.getInstance());
        List<ChannelItem> user = manage.getUserChannel();
        List<ChannelItem> other = manage.getOtherChannel();
        List<Integer> known = new ArrayList<>();
        for (List<ChannelItem> channels : Arrays.asList(user, other)) {
            for (Iterator<ChannelItem> it = channels.iterator(); it.hasNext(); ) {
                ColInfoList.ColInfo col = findCol(it.next().getId());
                if (col == null) {
                    it.remove();
                } else {
                    known.add(col.getId());
                }
            }
        }
        for (ColInfoList.ColInfo col : navList) {
            if (!known.contains(col.getId())) {
                user.add(col.getType() == 0 ? 0 : user.size(), new ChannelItem(col.getId(), col.getName(), 0, 1));
            }
        }
        manage.deleteAllChannel();
        manage.saveUserChannel(user);
        manage.saveOtherChannel(other);
    }

    /** The tabs are the user's channels, in his order. */
    private void showChannels() {
        colList.clear();
        for (ChannelItem item : ChannelManage.getManage(DBHelper.getInstance()).getUserChannel()) {
            ColInfoList.ColInfo col = findCol(item.getId());
            if (col != null) {
                colList.add(col);
            }
        }
    }

    private ColInfoList.ColInfo findCol(int id) {
        for (ColInfoList.ColInfo col : navList) {
            if (col.getId() == id) {
                return col;
            }
        }
        return null;
    }

    public void finishLoadData() {
        if (colList.size() > 0 && mViewPager != null) {
            RefreshViewPager();
        }
    }

    private void RefreshViewPager() {
        MyColPagerAdapter adapter = new MyColPagerAdapter(getChildFragmentManager(), colList);
        mViewPager.setAdapter(adapter);
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17);
        MeasureTabLayoutTextWidth(mViewPager.getCurrentItem());
    }

    /**
     * Sets the indicator to a third of the tab title's width, measured at the tab text size 17.
     */
    private void MeasureTabLayoutTextWidth(int position) {
        if (position < 0 || position >= colList.size()) {
            return;
        }
        TextView tView = mSlidingTab.getTitleView(position);
        tView.setTextSize(17);
        float width = tView.getPaint().measureText(colList.get(position).getName());
        mSlidingTab.setIndicatorWidth(width / 3 / getResources().getDisplayMetrics().density);
    }

    /**
     * One page per navigation entry, built once in list order so getItem stays aligned with the
     * titles. Type 0 is the home page; the others follow the column styles of HomeFragment's type 1
     * (1 活动, 2 轮映, 100 货架, else the news list).
     */
    public class MyColPagerAdapter extends FragmentStatePagerAdapter {
        private List<ColInfoList.ColInfo> list = null;
        public List<Fragment> fragments = new ArrayList<Fragment>();

        public MyColPagerAdapter(FragmentManager fm, List<ColInfoList.ColInfo> list) {
            super(fm);
            this.list = list;
            for (int i = 0; i < list.size(); i++) {
                ColInfoList.ColInfo col = list.get(i);
                if (col.getType() == 0) {
                    fragments.add(HomePageFragment.newInstance());
                } else {
                    switch (col.getStyle()) {
                        case 1://活动
                            fragments.add(HuoDongFragment.newInstance(col.getId(), true, col.getHasbanner()));
                            break;
                        case 2://轮盘
                            fragments.add(LunYingFragment.newInstance(col.getId(), true, col.getHasbanner()));
                            break;
                        case 100://大小货架
                            fragments.add(BigShopFragment.newInstance(col.getId(), true, col.getHasbanner()));
                            break;
                        default:
                            fragments.add(FragmentColNews.newInstance(col.getId(), true, col.getHasbanner()));
                            break;
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}

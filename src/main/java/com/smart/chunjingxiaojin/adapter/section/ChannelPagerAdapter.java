/*
 * Builds one pager page per supplied fragment and takes each tab title from the channel at the
 * same index. Both lists are kept as given (null becomes an empty list), so the caller can change
 * them and then call notifyDataSetChanged to rebuild the pages.
 */
package com.smart.chunjingxiaojin.adapter.section;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.smart.chunjingxiaojin.fragment.NewslistFragment;
import com.smart.core.cmsdata.model.v1_1.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private List<NewslistFragment> mFragments;
    private List<Channel> mChannels;

    public ChannelPagerAdapter(List<NewslistFragment> fragments, List<Channel> channels, FragmentManager fm) {
        super(fm);
        mFragments = fragments == null ? new ArrayList<NewslistFragment>() : fragments;
        mChannels = channels == null ? new ArrayList<Channel>() : channels;
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list only, so the channel list must be at least
        // as long or getPageTitle fails.
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position).title;
    }

    @Override
    public int getItemPosition(Object object) {
        //返回POSITION_NONE表示要重新布局
        return -2;
    }
}

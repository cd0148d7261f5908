package com.smart.chunjingxiaojin.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.adapter.section.LunYingAdapter;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Carousel-style column (轮映, type 1 style 2): optional banner, then the column's items as big pictures, with pull-to-refresh and paging.
 */
public class LunYingFragment extends FragmentColNews {

    @Override
    protected BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        return new LunYingAdapter(recyclerView, list);
    }

    public static LunYingFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return setUp(new LunYingFragment(), lmid, islazyload, hasbanner);
    }
}

/*
 * Reuses HuoDongFragment's list page and changes only the adapter, so each item becomes a
 * NewsLinerAdapter row. The static setUp configures a new instance of this class or of any
 * subclass, which lets subclasses share it through their own newInstance.
 */
package com.smart.chunjingxiaojin.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.adapter.section.NewsLinerAdapter;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Column news list (资讯): the activity column's page (optional banner, pull-to-refresh, paging by
 * the id of the last item) with standard news rows.
 */
public class FragmentColNews extends HuoDongFragment {

    @Override
    protected BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        return new NewsLinerAdapter(recyclerView, list);
    }

    public static FragmentColNews newInstance(int lmid, boolean islazyload, int hasbanner) {
        return setUp(new FragmentColNews(), lmid, islazyload, hasbanner);
    }

    /**
     * Only hasbanner == 1 turns the banner on; 0, 2 or any other value leaves it off. The column
     * id and the banner flag also go into the arguments, while the multi and lazy-load flags are
     * set only on the instance.
     */
    static <T extends FragmentColNews> T setUp(T fragment, int lmid, boolean islazyload, int hasbanner) {
        fragment.setMulti(true);
        fragment.setLmid(lmid);
        fragment.setIslazyload(islazyload);
        if (hasbanner == 1) {
            fragment.setHasbanner(true);
        } else {
            fragment.setHasbanner(false);
        }
        Bundle args = new Bundle();
        args.putInt(ARG_LMID, lmid);
        args.putBoolean(ARG_HASBANNER, hasbanner == 1);
        fragment.setArguments(args);
        return fragment;
    }
}

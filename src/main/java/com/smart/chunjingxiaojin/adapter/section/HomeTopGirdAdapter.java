package com.smart.chunjingxiaojin.adapter.section;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.HomeGridItem;

import java.util.List;

/**
 * Module grid of the top banner pages, five round icons with titles per row.
 */
public class HomeTopGirdAdapter extends HomeGridAdapter {

    public HomeTopGirdAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
        super(recyclerView, list);
    }
}

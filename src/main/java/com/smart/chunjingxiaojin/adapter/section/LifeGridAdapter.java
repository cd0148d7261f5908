package com.smart.chunjingxiaojin.adapter.section;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.HomeGridItem;

import java.util.List;

/**
 * Local-life category grid, four round icons with titles per row.
 */
public class LifeGridAdapter extends HomeGridAdapter {

    public LifeGridAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
        super(recyclerView, list, 4);
    }
}

package com.smart.chunjingxiaojin.adapter.section;

import android.content.Context;
import android.widget.ListView;

import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;

import java.util.List;

/**
 * One day of the radio programme list. Each row shows the programme title and its state
 * (0 回看, 1 直播, other 未开始); the playing row is drawn in the highlight colour.
 */
public class RadioPlayerListViewAdapter extends LivePlayerListViewAdapter {

    public RadioPlayerListViewAdapter(Context context, List<ProgramInfoList.LiveProgram> list, ListView listView) {
        super(context, list, listView);
    }
}

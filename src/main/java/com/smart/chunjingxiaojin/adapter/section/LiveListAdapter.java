/*
 * Feeds a ListView with one text row per channel, inflated from live_list_item. getView keeps the
 * title TextView in the row's tag, so findViewById runs only when a row is first inflated. The
 * selected index starts at 0, so the first channel is highlighted until changeData picks another.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.LiveList;

import java.util.List;

/**
 * Channel list of the live screen; the channel now playing is drawn in the highlight colour.
 */
public class LiveListAdapter extends BaseAdapter {

    private Context context;
    private List<LiveList.Liveinfor> list;
    private int selected = 0;

    public LiveListAdapter(Context context, List<LiveList.Liveinfor> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Marks the channel at index as playing and redraws.
     */
    public void changeData(int index) {
        // No range check is done: an index outside 0..getCount()-1 matches no position, so no row
        // is highlighted.
        selected = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_list_item, parent, false);
            title = (TextView) convertView.findViewById(R.id.live_item_title);
            convertView.setTag(title);
        } else {
            title = (TextView) convertView.getTag();
        }
        title.setText(list.get(position).getTitle());
        // The colour is set in both cases, because a recycled row may still carry another
        // position's highlight.
        title.setTextColor(position == selected ? context.getResources().getColor(R.color.colorPrimary) : Color.parseColor("#333333"));
        return convertView;
    }
}

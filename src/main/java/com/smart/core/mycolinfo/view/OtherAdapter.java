/*
 * Grid adapter over a channel list that can hide items during move animations. setVisible(false)
 * makes the last item invisible, and setRemove makes one position invisible until remove deletes
 * it. getView inflates channel_item and writes the channel name into text_item. addItem, setRemove
 * and remove each refresh the grid. setVisible does not refresh on its own, so a later notify is
 * needed before the change shows.
 */
package com.smart.core.mycolinfo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.mycolinfo.bean.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他频道：新加入的最后一项在移动动画结束前隐藏，被移走的一项在动画结束后删除
 */
public class OtherAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<ChannelItem> channelList;
    protected boolean isVisible = true;
    protected int remove_position = -1;

    public OtherAdapter(Context context, ArrayList<ChannelItem> channelList) {
        this.context = context;
        // The given list is stored, not copied, so edits here show in the caller's list; null gets
        // a fresh empty list.
        this.channelList = channelList == null ? new ArrayList<ChannelItem>() : channelList;
    }

    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return position >= 0 && position < channelList.size() ? channelList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
        TextView item_text = (TextView) view.findViewById(R.id.text_item);
        ChannelItem channel = getItem(position);
        item_text.setText(channel == null ? "" : channel.getName());
        // INVISIBLE keeps the cell's space, so the grid does not reflow while the item is hidden.
        boolean hidden = (!isVisible && position == channelList.size() - 1) || remove_position == position;
        view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    public List<ChannelItem> getChannnelLst() {
        return channelList;
    }

    public void addItem(ChannelItem channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    public void remove() {
        // Out-of-range positions, including the default -1, delete nothing; the marker is reset
        // either way.
        if (remove_position >= 0 && remove_position < channelList.size()) {
            channelList.remove(remove_position);
        }
        remove_position = -1;
        notifyDataSetChanged();
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}

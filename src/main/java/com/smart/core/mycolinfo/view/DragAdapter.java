/*
 * Adds to OtherAdapter a move of one item to another index, plus a flag that turns true on any
 * move, add or remove. Nothing here clears the flag, so callers can tell whether the list was
 * edited since creation.
 */
package com.smart.core.mycolinfo.view;

import android.content.Context;

import com.smart.core.mycolinfo.bean.ChannelItem;

import java.util.ArrayList;

/**
 * 用户频道：在其他频道的基础上支持拖动换位，并记录列表是否变化
 */
public class DragAdapter extends OtherAdapter {

    private boolean isListChanged = false;

    public DragAdapter(Context context, ArrayList<ChannelItem> channelList) {
        super(context, channelList);
    }

    /**
     * 把 dragPosition 的频道移到 dropPosition
     */
    public void exchange(int dragPosition, int dropPosition) {
        if (dragPosition == dropPosition || dragPosition < 0 || dropPosition < 0
                || dragPosition >= channelList.size() || dropPosition >= channelList.size()) {
            return;
        }
        // Removing and then inserting shifts the items in between: moving index 4 to 2 puts it at
        // 2 and pushes the old 2 and 3 to 3 and 4.
        ChannelItem dragItem = channelList.remove(dragPosition);
        channelList.add(dropPosition, dragItem);
        isListChanged = true;
        notifyDataSetChanged();
    }

    @Override
    public void addItem(ChannelItem channel) {
        super.addItem(channel);
        isListChanged = true;
    }

    @Override
    public void remove() {
        super.remove();
        isListChanged = true;
    }

    public boolean isListChanged() {
        return isListChanged;
    }
}

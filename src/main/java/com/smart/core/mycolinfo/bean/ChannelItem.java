/*
 * Serializable channel record with an id, name, position and selected flag. ChannelManage rewrites
 * orderId and selected when it saves.
 */
package com.smart.core.mycolinfo.bean;

import java.io.Serializable;

public class ChannelItem implements Serializable {
    private int id;
    private String name;
    /**
     * Position within its group; saving sets it to the list index.
     */
    private int orderId;
    /**
     * 1 for user channels and 0 for others, as ChannelManage stores them.
     */
    private int selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public ChannelItem(int id, String name, int orderId, int selected) {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
    }
}

/*
 * Caches a list row's child views by id. The constructor stores itself as the row's tag, and
 * getView finds each id once through findViewById and then serves it from the SparseArray.
 */
package com.smart.core.tools;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * ListView 行的 ViewHolder，作为 tag 保存
 */
public class SmartViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public SmartViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A missing view is stored as null, so its lookup repeats on every call and setText then
        // skips it.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public SmartViewHolder setText(int id, String text) {
        TextView tv = getView(id);
        if (tv != null) {
            tv.setText(text);
        }
        return this;
    }
}

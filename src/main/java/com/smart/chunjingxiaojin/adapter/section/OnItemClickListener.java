package com.smart.chunjingxiaojin.adapter.section;

import android.view.View;

/**
 * Tap on one row of a simple text list (search words and history). position is the row index.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}

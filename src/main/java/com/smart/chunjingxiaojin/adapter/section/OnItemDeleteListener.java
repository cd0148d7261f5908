package com.smart.chunjingxiaojin.adapter.section;

import android.view.View;

/**
 * Tap on the delete mark of one history row. position is the row index.
 */
public interface OnItemDeleteListener {
    void onItemDelete(View view, int position);
}

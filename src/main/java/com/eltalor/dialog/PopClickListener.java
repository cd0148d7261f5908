/*
 * Callback that receives the clicked view and the comment text to send.
 */
package com.eltalor.dialog;

import android.view.View;

/**
 * 评论框发送回调
 */
public interface PopClickListener {

    void popClick(View view, String comment);
}

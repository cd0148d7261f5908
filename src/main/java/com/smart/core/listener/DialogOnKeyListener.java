/*
 * Consumes back and search key events, down and up alike, so neither can dismiss the dialog; other
 * keys pass through.
 */
package com.smart.core.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 屏蔽返回键和搜索键，处理中的对话框不能被按键关闭
 */
public class DialogOnKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}

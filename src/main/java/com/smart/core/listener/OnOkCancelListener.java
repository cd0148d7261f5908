/*
 * Callback pair with no arguments: one for confirm, one for cancel.
 */
package com.smart.core.listener;

/**
 * 确定 / 取消回调
 */
public interface OnOkCancelListener {

    void onOk();

    void onCancel();
}

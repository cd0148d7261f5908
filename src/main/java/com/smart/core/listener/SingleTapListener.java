/*
 * Single-method callback with no arguments for one tap.
 */
package com.smart.core.listener;

/**
 * 单击回调
 */
public interface SingleTapListener {

    void singleTap();
}

/*
 * Keeps a synchronized map from owner key to life state, and NetUtils asks isAlive before it
 * delivers a result.
 */
package com.example.sdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录各请求发起者的生命状态；已销毁的发起者不再收到请求回调
 */
public class GeneraLifeObser {

    public static final int STATE_CREATE = 1;
    public static final int STATE_ALIVE = 2;
    public static final int STATE_DESTROY = 3;

    private static final Map<String, Integer> STATES = new HashMap<>();

    public static synchronized void changeLifeState(String owner, int state) {
        STATES.put(owner, state);
    }

    /**
     * Only STATE_DESTROY counts as dead, so an owner that was never registered, or is in the
     * create or alive state, is reported alive.
     */
    public static synchronized boolean isAlive(String owner) {
        Integer state = STATES.get(owner);
        return state == null || state != STATE_DESTROY;
    }
}

/*
 * Holds app-wide settings in statics. The singleton builder collects a context and timeouts, and
 * build copies them into sAppContext, sConnectTimeOut and sReadTimeOut for code that reads them.
 */
package com.eltalor.tools;

import android.content.Context;

/**
 * 工具库初始化：保存应用上下文和网络超时设置
 * $.getInstance().context(appContext).http(connectMs, readMs).build();
 */
public final class $ {

    public static Context sAppContext;
    public static int sConnectTimeOut = 10 * 1000;
    public static int sReadTimeOut = 10 * 1000;

    private static final $ INSTANCE = new $();

    private Context context;
    /**
     * Both start at 10000 ms, because INSTANCE is created after the static defaults are set;
     * without http(), build copies those defaults back.
     */
    private int connectTimeOut = sConnectTimeOut;
    private int readTimeOut = sReadTimeOut;

    private $() {
    }

    public static $ getInstance() {
        return INSTANCE;
    }

    public $ context(Context context) {
        // Stores the application context when one exists, and otherwise the context that was
        // passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    /**
     * 网络连接 / 读取超时（毫秒）
     */
    public $ http(int connectTimeOut, int readTimeOut) {
        this.connectTimeOut = connectTimeOut;
        this.readTimeOut = readTimeOut;
        return this;
    }

    public void build() {
        // context() has to be called first; if it wasn't, build throws before any static is
        // changed.
        if (context == null) {
            throw new IllegalStateException("$.context(Context) must be called before build()");
        }
        sAppContext = context;
        sConnectTimeOut = connectTimeOut;
        sReadTimeOut = readTimeOut;
    }
}

/*
 * Callback contract for one HTTP request: NetUtils sets the URL, calls onPrepare, parses into
 * getParseClass or else getParseType, runs doInBackground off the main thread, then calls onSuc or
 * onError, and finally onEnd.
 */
package com.example.sdk.http.utils;

import java.lang.reflect.Type;

/**
 * 网络请求回调
 */
public interface INetCallback<T> {

    void setRequestUrl(String requestUrl);

    void onPrepare();

    void onError(Throwable throwable, String msg);

    void onError(Throwable throwable, String msg, int status);

    void onEnd();

    void setIsTest(boolean isTest);

    /**
     * 响应要转成的实体类
     */
    Class<T> getParseClass();

    void setSome(Object some);

    /**
     * 列表泛型的类型，getParseClass 为空时使用
     */
    Type getParseType();

    /**
     * 在后台线程处理解析结果
     */
    T doInBackground(T t);

    boolean whenLoginExpiredBackGround();

    void onSuc(T t);
}

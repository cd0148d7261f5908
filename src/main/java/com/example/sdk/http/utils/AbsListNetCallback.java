/*
 * Base callback for responses whose payload is a list of T, parsed through a Type handed to the
 * parent, that also holds a whole paged response object through the IPage get/set pair. Its
 * setters re-declare the parent ones with this class as the return type, so chained calls keep the
 * list-callback type. The prepare, error and end hooks do nothing.
 */
package com.example.sdk.http.utils;

import com.example.sdk.http.bean.NetResponseObjectArray;

import java.lang.reflect.Type;
import java.util.List;

public abstract class AbsListNetCallback<T> extends AbsNetCallBack<List<T>> implements IPage<NetResponseObjectArray<T>> {
    public NetResponseObjectArray<T> pageResponse;


    /**
     * this(null) resolves to the Type constructor, so this callback starts with no parseType and
     * only int1 is set.
     */
    public AbsListNetCallback(int int1) {
        this(null);
        setInt1(int1);
    }

    public AbsListNetCallback(Type parseType) {
        super(parseType);
    }

    public AbsListNetCallback(Type parseType, int int1) {
        super(parseType);
        setInt1(int1);
    }

    public AbsListNetCallback(Type parseType, Object obj, int int1) {
        super(parseType);
        this.obj = obj;
        setInt1(int1);
    }


    @Override
    public AbsListNetCallback<T> setObj(Object obj) {
        super.setObj(obj);
        return this;
    }

    @Override
    public AbsListNetCallback<T> setInt1(int int1) {
        super.setInt1(int1);
        return this;
    }


    @Override
    public AbsListNetCallback<T> setInt2(int int2) {
        super.setInt2(int2);
        return this;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onError(Throwable throwable, String msg) {

    }

    @Override
    public void onEnd() {
    }


    @Override
    public NetResponseObjectArray<T> getPageResponse() {
        return pageResponse;
    }

    @Override
    public void setPageResponse(NetResponseObjectArray<T> pageResponse) {
        this.pageResponse = pageResponse;
    }


}

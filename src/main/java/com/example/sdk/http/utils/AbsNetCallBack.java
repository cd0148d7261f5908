/*
 * Common base for network callbacks that records how a response should be parsed, either as a
 * Class in parseClass or as a Type in parseType, and carries two ints and an object a caller can
 * attach and read back. Each constructor fills only one of parseClass or parseType and leaves the
 * other null. The lifecycle hooks are empty and doInBackground returns its input unchanged, so
 * subclasses override only what they need.
 */
package com.example.sdk.http.utils;

import java.lang.reflect.Type;

public abstract class AbsNetCallBack<T> implements INetCallback<T> {
    public Class<T> parseClass;        //所要转化的实体类
    public int int1 = 0;
    public Type parseType;     //解析类的type，用于列表泛型类的解析
    public int int2;
    public Object obj;

    public AbsNetCallBack(Class<T> parseClass) {
        this.parseClass = parseClass;
    }

    public AbsNetCallBack(Class<T> parseClass, Object obj, int int1) {
        this.parseClass = parseClass;
        this.obj = obj;
        this.int1 = int1;
    }

    public AbsNetCallBack(Class<T> parseClass, int int1) {
        this.parseClass = parseClass;
        this.int1 = int1;
    }

    public AbsNetCallBack(Class<T> parseClass, Object obj) {
        this.parseClass = parseClass;
        this.obj = obj;
    }


    /**
     * Used for generic targets such as lists, where a Class cannot carry the element type;
     * parseClass stays null.
     */
    public AbsNetCallBack(Type parseType) {
        this.parseType = parseType;
    }

    public int getInt1() {
        return int1;
    }

    public int getInt2() {
        return int2;
    }

    public Object getObj() {
        return obj;
    }

    @Override
    public void setRequestUrl(String requestUrl) {

    }


    public AbsNetCallBack setInt1(int int1) {
        this.int1 = int1;
        return this;
    }

    public AbsNetCallBack setInt2(int int2) {
        this.int2 = int2;
        return this;
    }

    public AbsNetCallBack<T> setObj(Object obj) {
        this.obj = obj;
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
    public void setIsTest(boolean isTest) {

    }


    @Override
    public Class<T> getParseClass() {
        return parseClass;
    }


    /**
     * Writes the same obj field as setObj, so whichever of the two runs last decides the value.
     */
    @Override
    public void setSome(Object some) {
        this.obj = some;
    }

    @Override
    public Type getParseType() {
        return parseType;
    }

    @Override
    public T doInBackground(T t) {
        return t;
    }

    @Override
    public boolean whenLoginExpiredBackGround() {
        return false;
    }

    /**
     * The status is dropped, so a subclass that overrides only the two-argument onError still
     * receives these calls.
     */
    @Override
    public void onError(Throwable throwable, String msg, int status) {
        onError(throwable, msg);

    }
}

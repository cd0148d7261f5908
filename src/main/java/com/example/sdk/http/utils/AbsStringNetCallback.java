/*
 * Callback that receives the raw response as a String and parses it into a single T with Gson.
 * Class constructors pass String.class up as the parent's parseClass and keep the real target in
 * resultClass. Type constructors leave resultClass null and rely on parseType. doInBackground
 * parses into result before onSuc hands that field to onSuced.
 */
package com.example.sdk.http.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public abstract class AbsStringNetCallback<T> extends AbsNetCallBack<String> {
    public Class<T> resultClass;
    public T result;

    public AbsStringNetCallback(Class<T> parseClass, int int1) {
        super(String.class, int1);
        this.resultClass = parseClass;
    }

    public AbsStringNetCallback(Class<T> parseClass, Object obj) {
        super(String.class, obj);
        this.resultClass = parseClass;
    }

    public AbsStringNetCallback(Type parseType) {
        super(parseType);
    }

    public AbsStringNetCallback(Type parseType, int int1) {
        super(parseType);
        this.int1 = int1;
    }

    public AbsStringNetCallback(Type parseType, Object obj) {
        super(parseType);
        this.obj = obj;
    }

    public AbsStringNetCallback(Class<T> parseClass) {
        super(String.class);
        this.resultClass = parseClass;
    }


    /**
     * 对数据实体类的处理方法
     *
     * @param s 返回的JSON字符串
     */
    public void parseResult(String s) {
        Gson gsons = getGsons();
        // resultClass wins when both are set; if neither is set, result keeps its earlier value,
        // which is null on first use.
        if(resultClass != null) {
            result = gsons.fromJson(s, resultClass);
        }else {
            if (parseType != null) {
                result = gsons.fromJson(s, parseType);
            }
        }
    }

    @NonNull
    public Gson getGsons(){
       return new Gson();
    }

    @Override
    public final void onSuc(String resposne) {
        onSuced(result);
    }

    /**
     * 返回解析后的实体
     */
    public abstract void onSuced(T response);


    @Override
    public String doInBackground(String s) {
        if (!TextUtils.isEmpty(s)) {
            parseResult(s);
        }
        return super.doInBackground(s);
    }
}

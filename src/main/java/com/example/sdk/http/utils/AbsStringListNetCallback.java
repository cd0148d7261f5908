/*
 * Callback that receives the raw response as a String and turns it into a List of T with Gson,
 * using the Type given at construction. doInBackground parses the text and stores the result in
 * list. onSuc later passes that field, not its own argument, to onSuced, so doInBackground must
 * run first.
 */
package com.example.sdk.http.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 返回JSONArray
 * json格式:
 * [],
 * 内容为备注的泛型类
 * typetoken格式如下:
 * Type token = new TypeToken<ArrayList<T>>() {}.getType();
 * 这里将直接传递泛型类
 */
public abstract class AbsStringListNetCallback<T> extends AbsNetCallBack<String> {
    public List<T> list;

    public AbsStringListNetCallback(Type token, Object obj) {
        super(token);
        this.obj = obj;
    }

    public AbsStringListNetCallback(Type parseType, int int1, int int2) {
        super(parseType);
        this.int1 = int1;
        this.int2 = int2;
    }

    public AbsStringListNetCallback(Type token) {
        super(token);
    }

    public AbsStringListNetCallback(Type parseType, int int1) {
        super(parseType);
        this.int1 = int1;
    }

    /**
     * 对数据实体类的处理方法
     *
     * @param s 返回的JSON字符串
     */
    public void parseList(String s) {
        // With no parseType, list is left as it was: null for a new callback, or the previous
        // result.
        if (parseType != null) {
            list = (List<T>) getGsons().fromJson(s, parseType);
        }
    }

    @NonNull
    public Gson getGsons(){
       return new Gson();
    }

    @Override
    public final void onSuc(String resposne) {
        onSuced(list);
    }

    /**
     * 返回解析后的列表
     */
    public abstract void onSuced(List<T> list);


    @Override
    public String doInBackground(String s) {
        // Null or empty text skips parsing, but the string itself is still returned.
        if (!TextUtils.isEmpty(s)) {
            parseList(s);
        }
        return super.doInBackground(s);
    }
}

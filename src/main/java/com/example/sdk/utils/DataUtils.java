/*
 * Serializes a map to JSON with one shared Gson and wraps it as an application/json UTF-8 request
 * body; an empty map becomes {}.
 */
package com.example.sdk.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求体工具
 */
public class DataUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    /**
     * Map 转 JSON 请求体
     */
    public static RequestBody toRequestBody(Map<String, Object> map) {
        return RequestBody.create(JSON, GSON.toJson(map));
    }
}

/*
 * Serializes any object to a JSON string through one shared Gson instance.
 */
package com.smart.core.tools;

import com.google.gson.Gson;

/**
 * JSON 转换
 */
public class JSONHelper {

    private static final Gson gson = new Gson();

    public static String toJSON(Object obj) {
        return gson.toJson(obj);
    }
}

/*
 * Builds the HTTP client for the statistics service and sends the auth and batch-upload requests.
 * Every getInstance overload keeps one shared instance but rebuilds the static retrofit field on
 * each call. So the latest call decides the base URL, headers and other settings used by later
 * appAuth and batchAddStatistics calls. A getInstance call must come before either request method,
 * since both read retrofit without a null check.
 */
package com.quavovik.statistics.server.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.quavovik.statistics.server.RxStringCallback;
import com.quavovik.statistics.server.TMUserAjaxModel;
import com.quavovik.statistics.server.apiserver.TMUserAcAPIService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import t.m.s.ac;
import t.m.s.ag;
import t.m.s.ah;
import t.m.s.ai;
import t.m.s.aj;
import t.m.s.ap;
import t.m.s.h;
import t.m.s.i;
import t.m.s.y;

/**
 * 用户服务接口的实现
 *
 */
public class TMUserAjaxModelImpl implements TMUserAjaxModel {

    static TMUserAjaxModelImpl instance;

    static i retrofit;

    /**
     * Uses ai.a as base URL and always sets a token header to whatever ah.a(context) returns.
     */
    public static TMUserAjaxModelImpl getInstance(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", ah.a(context));
        if (instance == null) {
            instance = new TMUserAjaxModelImpl();
        }
        retrofit = new i.a(context)
                .a(ai.a)
                .a(RxJava2CallAdapterFactory.create())
                .a(GsonConverterFactory.create())
                .a(new ac())
                .a(false)
                .a(headers)
                .a(aj.a(context.getApplicationContext()))
                .a(new ap().b())
                .a();
        return instance;
    }


    public static TMUserAjaxModelImpl getInstance(Context context, String baseUrl) {
        Map<String, String> headers = new HashMap<>();
        // The token header is added only when ah.b(context) is non-empty, so a call made while it
        // is empty sends no token header.
        if (!TextUtils.isEmpty(ah.b(context))) {
            headers.put("token", ah.b(context));
        }

        if (instance == null) {
            instance = new TMUserAjaxModelImpl();
        }
        retrofit = new i.a(context)
                .a(baseUrl)
                .a(RxJava2CallAdapterFactory.create())
                .a(GsonConverterFactory.create())
                .a(new ap().a())
                .a(new y())
                .a(new ac())
                .a(false)
                .a(headers)
                .a();
        return instance;
    }

    public static TMUserAjaxModelImpl getInstance(Context context, Map<String, String> header) {
        // Writes the token into the caller's map, so that map must be mutable and is changed for
        // the caller too.
        header.put("token", ah.a(context));
        if (instance == null) {
            instance = new TMUserAjaxModelImpl();
        }
        retrofit = new i.a(context)
                .a(ai.a)
                .a(RxJava2CallAdapterFactory.create())
                .a(GsonConverterFactory.create())
                .a(false)
                .a(header)
                .a(new y())
                .a(new ac())
                .a(aj.a(context.getApplicationContext()))
                .a(new ap().b())
                .a();
        return instance;
    }

    @Override
    public void appAuth(String app_key, String app_secret, RxStringCallback callback) {
        TMUserAcAPIService service = retrofit.a(TMUserAcAPIService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", app_key);
        jsonObject.addProperty("app_secret", app_secret);
        // The body is the JSON object with app_key and app_secret passed through ag.a; the
        // endpoint path and callback are handed to h.
        retrofit.a(service.appAuth(ag.a(jsonObject.toString())), new h("/Auth/appAuth", callback));
    }

    @Override
    public void batchAddStatistics(String contents, RxStringCallback callback) {
        TMUserAcAPIService service = retrofit.a(TMUserAcAPIService.class);
        // contents is sent as given; StatisticsAbaImpl passes a {"contents": ...} JSON object
        // string.
        retrofit.a(service.batchAddStatistics(ag.a(contents)), new h("/Statistics/batchAddStatistics", callback));
    }
}

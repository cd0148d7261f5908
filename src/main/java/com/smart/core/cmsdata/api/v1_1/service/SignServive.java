/*
 * Declares three Retrofit endpoints whose calls come back as RxJava Observables: two GET requests
 * that send a map as query parameters, and one form-encoded POST that sends a string map as form
 * fields.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.OtherSystemBaseInfo;
import com.smart.core.cmsdata.model.v1_1.UserSignList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SignServive {

    //签到记录
    @GET("user/usersignlist")
    Observable<UserSignList> usersignlist(@QueryMap HashMap<String, Object> params);

    //签到
    @GET("user/usersign")
    Observable<BaseInfo> usersign(@QueryMap HashMap<String, Object> params);

    //第三方系统注册
    @FormUrlEncoded
    @POST("api/RegisterAppUser")
    Observable<OtherSystemBaseInfo> RegisterAppUser(@FieldMap Map<String, String> MapList);
}

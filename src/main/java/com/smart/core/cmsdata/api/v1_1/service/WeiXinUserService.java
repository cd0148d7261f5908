/*
 * Declares one Retrofit GET on the relative path userinfo, whose string map becomes query
 * parameters and whose reply arrives as a WeiXinUser Observable.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.WeiXinUser;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface WeiXinUserService {
    //微信用户信息
    @GET("userinfo")
    Observable<WeiXinUser> getuserinfo(@QueryMap Map<String, String> params);
}

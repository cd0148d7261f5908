/*
 * Declares one Retrofit GET on the relative path access_token, sending a string map as query
 * parameters and delivering a WeiXinToken through an RxJava Observable.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.WeiXinToken;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface WeiXinService {
    //微信授权码换取access_token
    @GET("access_token")
    Observable<WeiXinToken> getaccesstoken(@QueryMap Map<String, String> params);
}

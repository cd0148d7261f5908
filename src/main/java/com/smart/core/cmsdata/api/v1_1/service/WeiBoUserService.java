/*
 * Declares two Retrofit GET endpoints, each taking a map of query parameters and delivering its
 * typed reply through an RxJava Observable, one as WeiboUser.Uid and one as WeiboUser.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.WeiboUser;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface WeiBoUserService {

    //微博uid
    @GET("account/get_uid.json")
    Observable<WeiboUser.Uid> getweiboUid(@QueryMap HashMap<String, Object> params);

    //微博用户信息
    @GET("users/show.json")
    Observable<WeiboUser> getweiboinfor(@QueryMap HashMap<String, Object> params);
}

/*
 * Retrofit endpoint for the replies to a comment; each entry of the map becomes a query parameter
 * of the GET request.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.ReplyList;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CommmonService {

    //获取评论回复
    @GET("comment/getcommentreplys")
    Observable<ReplyList> getcommentreplys(@QueryMap HashMap<String, Object> params);
}

/*
 * Retrofit calls for live channels: the channel list, a channel's programme schedule, recording a
 * view, posting a comment, and the comment list with its next page. Only commentlive is a
 * form-encoded POST; the others send their map as query parameters.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Map values are typed Object, so Retrofit turns each value into text with its string conversion
 * when it builds the request.
 */
public interface LiveServive {

    //直播列表
    @GET("live/getlivelist")
    Observable<LiveList> getList(@QueryMap Map<String, Object> params);

    //节目单
    @GET("live/getplaybill")
    Observable<ProgramInfoList> getplaybill(@QueryMap Map<String, Object> params);

    //直播浏览
    @GET("live/viewlive")
    Observable<BaseInfo> viewlive(@QueryMap Map<String, Object> params);

    //直播评论
    @FormUrlEncoded
    @POST("live/commentlive")
    Observable<BaseInfo> commentlive(@FieldMap Map<String, Object> MapList);

    //直播评论列表
    @GET("live/getlivecomment")
    Observable<CommentList> getlivecomment(@QueryMap Map<String, Object> params);

    //直播评论列表更多
    @GET("live/getlivecommentmore")
    Observable<CommentList> getlivecommentmore(@QueryMap Map<String, Object> params);
}

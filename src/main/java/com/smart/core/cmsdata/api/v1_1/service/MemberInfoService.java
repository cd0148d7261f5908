/*
 * Retrofit calls for the member account. Changing the password or profile and cancelling the
 * account are form-encoded POSTs. Each of four personal lists (favorites, comments, likes, viewing
 * history) has a first-page GET, a "more" GET, a delete GET and a clear GET. Every list call
 * returns CollectList, so one model serves all four lists, and each delete or clear call returns a
 * BaseInfo.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CollectList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Delete and clear calls use GET with query parameters, the same path as the list reads. The
 * favorite and like calls take a HashMap, while the comment and history calls accept any Map, so
 * callers of the first group must pass a HashMap.
 */
public interface MemberInfoService {

    //修改密码
    @FormUrlEncoded
    @POST("user/updatepwd")
    Observable<BaseInfo> Update(@FieldMap Map<String, String> MapList);

    //修改用户信息
    @FormUrlEncoded
    @POST("user/updateinfo")
    Observable<BaseInfo> UpdateInfo(@FieldMap Map<String, String> MapList);

    //注销账号
    @FormUrlEncoded
    @POST("user/cancellation")
    Observable<BaseInfo> cancellation(@FieldMap Map<String, String> MapList);

    //我的收藏
    @GET("user/getmyfavorite")
    Observable<CollectList> getmyfavorite(@QueryMap HashMap<String, Object> params);

    //我的收藏更多
    @GET("user/getmyfavoritemore")
    Observable<CollectList> getmyfavoritemore(@QueryMap HashMap<String, Object> params);

    //删除收藏
    @GET("user/deletefav")
    Observable<BaseInfo> deletefav(@QueryMap HashMap<String, Object> params);

    //清空收藏
    @GET("user/clearfav")
    Observable<BaseInfo> clearfav(@QueryMap HashMap<String, Object> params);

    //我的评论
    @GET("user/getmycomment")
    Observable<CollectList> getmycomment(@QueryMap Map<String, Object> params);

    //我的评论更多
    @GET("user/getmycommentmore")
    Observable<CollectList> getmycommentmore(@QueryMap Map<String, Object> params);

    //删除评论
    @GET("user/deletecomment")
    Observable<BaseInfo> deletecomment(@QueryMap Map<String, Object> params);

    //清空评论
    @GET("user/clearcomment")
    Observable<BaseInfo> clearcomment(@QueryMap Map<String, Object> params);

    //我的点赞
    @GET("user/getmydigg")
    Observable<CollectList> getmydigg(@QueryMap HashMap<String, Object> params);

    //我的点赞更多
    @GET("user/getmydiggmore")
    Observable<CollectList> getmydiggmore(@QueryMap HashMap<String, Object> params);

    //删除点赞
    @GET("user/deletedigg")
    Observable<BaseInfo> deletedigg(@QueryMap HashMap<String, Object> params);

    //清空点赞
    @GET("user/cleardigg")
    Observable<BaseInfo> cleardigg(@QueryMap HashMap<String, Object> params);

    //浏览历史
    @GET("user/getmyview")
    Observable<CollectList> getmyview(@QueryMap Map<String, Object> params);

    //浏览历史更多
    @GET("user/getmyviewmore")
    Observable<CollectList> getmyviewmore(@QueryMap Map<String, Object> params);

    //删除浏览历史
    @GET("user/deleteview")
    Observable<BaseInfo> deleteview(@QueryMap Map<String, Object> params);

    //清空浏览历史
    @GET("user/clearview")
    Observable<BaseInfo> clearview(@QueryMap Map<String, Object> params);
}

/*
 * Declares Retrofit endpoints that upload files as prebuilt multipart bodies, plus one GET that
 * lists submitted reports, each returning an RxJava 2 Observable.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.cmsdata.model.v1_1.UGCBaoliaoRequst;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The three ApiUps paths are relative to the base URL, but paths starting with a slash resolve
 * against the host root and drop any path in the base URL. upLoadbaoliao and upLoadUGCbaoliao post
 * to the same path and differ only in name. Each MultipartBody is sent unchanged, so its parts and
 * boundary are set by the caller.
 */
public interface UploadService {
    //上传用户头像
  @POST("ApiUps/userface")
  Observable<UploadImg> uploaduserface(@Body MultipartBody multipartBody);
  //zone图片上传
  @POST("ApiUps/zone")
  Observable<UploadImgs> upLoadzone(@Body MultipartBody multipartBody);
    //音频上传
  @POST("ApiUps/eracaudio")
  Observable<UploadImgs> upLoaderacaudio(@Body MultipartBody multipartBody);
    //爆料上传
  @POST("/Api/Ugc/manuscript_add_ugc")
  Observable<UGCBaoliaoRequst> upLoadbaoliao(@Body MultipartBody multipartBody);
    //ugc爆料上传
    @POST("/Api/Ugc/manuscript_add_ugc")
    Observable<UGCBaoliaoRequst> upLoadUGCbaoliao(@Body MultipartBody multipartBody);

    //获取爆料
    @GET("/FmpApi/Ugc/my_ugc")
    Observable<MyBaoliao> getbaoliao(@QueryMap Map<String, Object> params);
}

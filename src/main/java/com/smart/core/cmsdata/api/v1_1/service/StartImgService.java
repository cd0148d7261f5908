/*
 * Declares the Retrofit GET endpoints used around app start: start images, the version check, the
 * app/getispale check, a set of further interface addresses and photo detail, each returning an
 * RxJava 2 Observable of its model.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.AllUrl;
import com.smart.core.cmsdata.model.v1_1.AppUpdateReslut;
import com.smart.core.cmsdata.model.v1_1.ScanPic;
import com.smart.core.cmsdata.model.v1_1.StartImgList;
import com.smart.core.cmsdata.model.v1_2.OpenGray;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Each map becomes the query string. getReslut and getphotodetail need a HashMap<String,Object>,
 * while the other three take a Map<String,String>, so callers must build the map type to match.
 */
public interface StartImgService {

    //获取图片
    @GET("app/getstartimgs")
    Observable<StartImgList> getImgList(@QueryMap Map<String, String> params);
    //检查更新
    @GET("app/getappversion")
    Observable<AppUpdateReslut> getReslut(@QueryMap HashMap<String, Object> params);
    //灰度发版
    @GET("app/getispale")
    Observable<OpenGray> getispale(@QueryMap Map<String, String> params);
    //其他接口
    @GET("app/getotherinterface")
    Observable<AllUrl> getotherinterface(@QueryMap Map<String, String> params);
    //图片详情
    @GET("news/getphotodetail")
    Observable<ScanPic>getphotodetail(@QueryMap HashMap<String, Object> params);



}

/*
 * Retrofit calls of the help subsystem. Publishing a request is a form-encoded POST. The
 * categories, the request list and its next page, a request's detail, the followed and own request
 * lists, and following a request are GET calls whose maps become query parameters.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.ProblemDetail;
import com.smart.core.cmsdata.model.v1_1.ProblemList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * getclasslist and getuserhelplist take String values, so callers must turn numbers into text
 * first, while the other queries accept any object value.
 */
public interface MyHelpService {

    //发布求助
    @FormUrlEncoded
    @POST("subsys/help/publishhelp")
    Observable<BaseInfo> publishhelp(@FieldMap Map<String, String> MapList);

    //求助分类
    @GET("subsys/help/getclasslist")
    Observable<ProblemClassList> getclasslist(@QueryMap Map<String, String> params);

    //求助列表
    @GET("subsys/help/gethelpinfolist")
    Observable<ProblemList> gethelpinfolist(@QueryMap HashMap<String, Object> params);

    //求助列表更多
    @GET("subsys/help/gethelpinfomore")
    Observable<ProblemList> gethelpinfomore(@QueryMap HashMap<String, Object> params);

    //求助详情
    @GET("subsys/help/gethelpinfo")
    Observable<ProblemDetail> gethelpinfo(@QueryMap HashMap<String, Object> params);

    //我的关注
    @GET("subsys/help/getfollowhelplist")
    Observable<ProblemList> getfollowhelplist(@QueryMap HashMap<String, Object> params);

    //我的求助
    @GET("subsys/help/getuserhelplist")
    Observable<ProblemList> getuserhelplist(@QueryMap Map<String, String> params);

    //关注求助
    @GET("subsys/help/followhelp")
    Observable<BaseInfo> followhelp(@QueryMap HashMap<String, Object> params);
}

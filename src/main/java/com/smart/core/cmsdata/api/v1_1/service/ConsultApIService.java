/*
 * Retrofit calls of the consult subsystem. Categories, the consult list and its next page, system
 * replies, the user's consults and a reply view are GET requests whose map entries become query
 * parameters. Asking a question is a form-encoded POST whose map entries become form fields. Each
 * call returns a cold Observable, so nothing is sent until it is subscribed.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.consult.consultbean.AsksysBean;
import com.smart.core.consult.consultbean.ConsultClassListBean;
import com.smart.core.consult.consultbean.ConsultListBean;
import com.smart.core.consult.consultbean.MyConsultListBean;
import com.smart.core.consult.consultbean.ViewAnswerBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The consult list has a separate "more" endpoint for following pages; the paging keys come from
 * the caller's map.
 */
public interface ConsultApIService {

    //咨询分类
    @GET("subsys/consult/getclasslist")
    Observable<ConsultClassListBean> getClasslist(@QueryMap HashMap<String, Object> params);

    //咨询列表
    @GET("subsys/consult/getconsultlist")
    Observable<ConsultListBean> getconsultlist(@QueryMap Map<String, Object> params);

    //咨询列表更多
    @GET("subsys/consult/getconsultlistmore")
    Observable<ConsultListBean> getconsultlistmore(@QueryMap Map<String, Object> params);

    //系统回复
    @GET("subsys/consult/getasksys")
    Observable<AsksysBean> getasksys(@QueryMap HashMap<String, Object> params);

    //我的咨询
    @GET("subsys/consult/getmyconsult")
    Observable<MyConsultListBean> getmyconsult(@QueryMap HashMap<String, Object> params);

    //查看回复
    @GET("subsys/consult/viewanswer")
    Observable<ViewAnswerBean> viewanswer(@QueryMap Map<String, Object> params);

    //提问
    @FormUrlEncoded
    @POST("subsys/consult/askpeople")
    Observable<BaseInfo> askpeople(@FieldMap Map<String, String> MapList);
}

/*
 * Declares endpoints behind the home screen: navigation and column order, the home feed with its
 * "more" page, and convenience-service and phone-number lists. It also covers message-board calls
 * for listing, reading and submitting messages. The three platform.service methods post a JSON
 * body to one path and differ only in which model Gson parses the reply into.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.PhoneNumBean;
import com.smart.core.leave_message.bean.LeaveMessageDetailBean;
import com.smart.core.leave_message.bean.LeaveMessageListBean;
import com.smart.core.leave_message.bean.RequestInfo;
import com.smart.core.leave_message.bean.RequestListInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Query-map methods send each entry as a URL parameter. postSay form-encodes its map, and the
 * platform methods serialize theirs to a JSON body through the Gson converter.
 */
public interface IndexService {
    //获取栏目列表
    @GET("index/getindexnavlist")
    Observable<ColInfoList> getcolList(@QueryMap HashMap<String, Object> options);

    //获取参数栏目排序
    @GET("subsys/moduler/getindexcolnum")
    Observable<Indexcolnum> getindexcolnum(@QueryMap HashMap<String, Object> options);

    //获取首页列表数据
    @GET("index/getindexinfo")
    Observable<IndexInfo> getinexList(@QueryMap HashMap<String, Object> options);

    //获取首页列表数据更多
    @GET("index/getindexinfomore")
    Observable<NewsInfoList> getindexinfomore(@QueryMap HashMap<String, Object> options);


    //获取便民信息列表
    @GET("subsys/moduler/getmessage_db")
    Observable<PhoneNumBean> getmessage_db(@QueryMap HashMap<String, Object> options);

    //获取多项栏目服务列表（例如车辆年审等）
    @GET("subsys/moduler/getmultilist")
    Observable<BianMingData> getmultilist(@QueryMap HashMap<String, Object> options);

    //获取多项栏目服务列表（例如车辆年审等）new
    @GET("subsys/moduler/getmultilist_new")
    Observable<BianMingData> getmultilist_new(@QueryMap HashMap<String, Object> options);

    //获取我的留言列表
    @GET("subsys/hotmessage/getmyhotmessage")
    Observable<LeaveMessageListBean> getmyhotmessage(@QueryMap Map<String, String> options);

    //获取留言详情
    @GET("subsys/hotmessage/getdetail")
    Observable<LeaveMessageDetailBean> getdetail(@QueryMap HashMap<String, Object> options);
    //提交留言
    @FormUrlEncoded
    @POST("subsys/hotmessage/say")
    Observable<BaseInfo> postSay(@FieldMap HashMap<String, Object> options);

    //以下为platform.service接口
    @POST("platform.service")
    Observable<RequestInfo> platform1(@Body HashMap<String, Object> options);

    /**
     * Shares its request path with platform1, so only the body's contents differ between these
     * calls; the reply is parsed as a list model.
     */
    @POST("platform.service")
    Observable<RequestListInfo> platform3(@Body Map<String, Object> options);

    /**
     * Parses the reply as the nested RequestDetial type of RequestListInfo.
     */
    @POST("platform.service")
    Observable<RequestListInfo.RequestDetial> platform2(@Body HashMap<String, Object> options);

}

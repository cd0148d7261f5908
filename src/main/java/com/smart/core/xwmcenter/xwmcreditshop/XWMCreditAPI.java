/*
 * Retrofit endpoint declarations for the credit shop: the goods list and detail, the user's credit
 * balance, credit-earning and exchange records, the exchange itself and the pickup sites. Each
 * paged list has a first-page call and a separate "more" call for later pages. Every method
 * returns an RxJava Observable, so nothing is sent until something subscribes. The paths have no
 * leading slash and resolve against the Retrofit base URL.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

import com.smart.core.cmsdata.model.v1_1.CreditGoods;
import com.smart.core.cmsdata.model.v1_1.CreditRecord;
import com.smart.core.cmsdata.model.v1_1.ExchangeCost;
import com.smart.core.cmsdata.model.v1_1.ExchangeRecord;
import com.smart.core.cmsdata.model.v1_1.GoodInfo;
import com.smart.core.cmsdata.model.v1_1.MyCreditRecord;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The parameters arrive as a map, so each call's keys come from the caller, and Retrofit rejects a
 * null key or value in a query or field map when the call is built. exchange is the only form
 * POST; its map becomes the url-encoded body.
 */
public interface XWMCreditAPI {

    //获取商品列表
    @GET("era/integral/getgoodlist")
    Observable<CreditGoods> getgoodlist(@QueryMap Map<String, Object> params);

    //获取商品列表更多
    @GET("era/integral/getgoodlistmore")
    Observable<CreditGoods> getgoodlistmore(@QueryMap Map<String, Object> params);

    //获取商品详情
    @GET("era/integral/getgoodinfo")
    Observable<GoodInfo> getgoodinfo(@QueryMap HashMap<String, Object> params);

    //获取用户积分
    @GET("era/integral/getuserintegral")
    Observable<MyCreditRecord> getuserintegral(@QueryMap Map<String, Object> params);

    //获取积分获取列表
    @GET("era/integral/getintegralrecord")
    Observable<CreditRecord> getintegralrecord(@QueryMap HashMap<String, Object> params);

    //获取积分获取列表更多
    @GET("era/integral/getintegralrecordmore")
    Observable<CreditRecord> getintegralrecordmore(@QueryMap HashMap<String, Object> params);

    //获取积分兑换记录
    @GET("era/integral/myexchangelist")
    Observable<ExchangeRecord> myexchangelist(@QueryMap HashMap<String, Object> params);

    //获取积分兑换记录更多
    @GET("era/integral/myexchangelistmore")
    Observable<ExchangeRecord> myexchangelistmore(@QueryMap HashMap<String, Object> params);

    //积分商城兑换
    @FormUrlEncoded
    @POST("era/integral/exchange")
    Observable<ExchangeCost> exchange(@FieldMap Map<String, Object> MapList);

    //兑换站点
    @GET("era/integral/getsite")
    Observable<SiteList> getsite(@QueryMap HashMap<String, Object> params);
}

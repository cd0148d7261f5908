/*
 * Declares the points-store endpoints under subsys/integral. These cover paged goods,
 * points-history and exchange-record lists, each with a "more" variant, plus a goods detail, the
 * user's balance, a site list and a form-encoded exchange POST. Each method returns a cold RxJava
 * 2 Observable, so a request is sent for each subscription.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.CreditGoods;
import com.smart.core.cmsdata.model.v1_1.CreditRecord;
import com.smart.core.cmsdata.model.v1_1.ExchangeCost;
import com.smart.core.cmsdata.model.v1_1.ExchangeRecord;
import com.smart.core.cmsdata.model.v1_1.GoodInfo;
import com.smart.core.cmsdata.model.v1_1.MyCreditRecord;
import com.smart.core.xwmcenter.xwmcreditshop.SiteList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * exchange posts its fields form-encoded with String values only, while the GET methods accept
 * Object values sent via toString().
 */
public interface CreditAPI {

    //获取商品列表
    @GET("subsys/integral/getgoodlist")
    Observable<CreditGoods> getgoodlist(@QueryMap HashMap<String, Object> map);

    //获取商品列表更多
    @GET("subsys/integral/getgoodlistmore")
    Observable<CreditGoods> getgoodlistmore(@QueryMap HashMap<String, Object> map);

    //获取商品详情
    @GET("subsys/integral/getgoodinfo")
    Observable<GoodInfo> getgoodinfo(@QueryMap Map<String, Object> map);

    //获取用户积分
    @GET("subsys/integral/getuserintegral")
    Observable<MyCreditRecord> getuserintegral(@QueryMap Map<String, Object> map);

    //获取积分获取列表
    @GET("subsys/integral/getintegralrecord")
    Observable<CreditRecord> getintegralrecord(@QueryMap Map<String, Object> map);

    //获取积分获取列表更多
    @GET("subsys/integral/getintegralrecordmore")
    Observable<CreditRecord> getintegralrecordmore(@QueryMap Map<String, Object> map);

    //获取积分兑换记录
    @GET("subsys/integral/myexchangelist")
    Observable<ExchangeRecord> myexchangelist(@QueryMap HashMap<String, Object> map);

    //获取积分兑换记录更多
    @GET("subsys/integral/myexchangelistmore")
    Observable<ExchangeRecord> myexchangelistmore(@QueryMap HashMap<String, Object> map);

    //积分商城兑换
    @POST("subsys/integral/exchange")
    @FormUrlEncoded
    Observable<ExchangeCost> exchange(@FieldMap Map<String, String> map);

    /**
     * Unlike the other methods, getsite takes its response type from the xwmcenter credit-shop
     * package, so that package's SiteList must match this endpoint's JSON.
     */
    @GET("subsys/integral/getsite")
    Observable<SiteList> getsite(@QueryMap HashMap<String, Object> map);
}

/*
 * Declares the Retrofit endpoints for the main news content. These cover channel and sub-channel
 * lists, special-topic pages, and article detail with its comments, likes, favourites, shares and
 * view tracking. They also cover search and the local-service listings under subsys/side. Retrofit
 * builds the implementation at runtime, and each method maps to one relative path resolved against
 * the base URL of the Retrofit instance that creates it. GET methods send every map entry as a
 * query parameter, while the three form POSTs send their map as a url-encoded body. Results arrive
 * as RxJava 2 Observables, decoded into the model types by the converter that instance registers.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.BasePoints;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * No method does any work itself, so every rule lives in the map the caller builds. Retrofit
 * throws IllegalArgumentException for a null map, or for a null key or value inside one, so
 * optional parameters must be left out rather than set to null. Non-string values are turned into
 * text before sending, so an Integer 2 under key k goes out as k=2. The declared type matters at
 * compile time: methods typed HashMap<String,Object> will not take a plain Map, and
 * gethotsearchlist takes only String values. No request is sent until the returned Observable is
 * subscribed, and nothing carries paging state from a list call to its 'more' call.
 */
public interface LminfolistService {

    //频道信息列表
  @GET("news/getlminfolist")
  Observable<LmInforList> getcolinfoList(@QueryMap Map<String, Object> params);
    //子频道列表
    @GET("news/getsublmlist")
    Observable<LmInforList> getsublmlist (@QueryMap Map<String, Object> params);

    //获取频道头部轮播等信息
    @GET("special/getallspecialinfolist")
    Observable<SubjectInfo> getallspecialinfolist(@QueryMap HashMap<String,Object> params);
    //专题列表
    @GET("special/getspeciallist")
    Observable<SubjectContent>  getspeciallist(@QueryMap Map<String, Object> params);

    //全部专题加载更多
    @GET("special/getallspecialinfomore")
    Observable<NewsInfoList> getallspecialinfomore(@QueryMap HashMap<String,Object> params);

    //新闻详情
    @GET("news/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(@QueryMap Map<String, Object> params);
    //新闻用户信息
    @GET("news_user/getnewsuserinfo")
    Observable<Digginfo> getnewsuserinfo(@QueryMap Map<String, Object> params);
    //分享文章
    @GET("news_user/sharenews")
    Observable<BasePoints> sharenews(@QueryMap Map<String, Object> params);
    //新闻详情评论列表
    @GET("news_user/getnewscomment")
    Observable<CommentList> getnewscomment(@QueryMap Map<String, Object> params);
    //新闻详情评论列表更多
    @GET("news_user/getnewscommentmore")
    Observable<CommentList> getnewscommentmore(@QueryMap Map<String, Object> params);
    //提交评论
    @FormUrlEncoded
    @POST("news_user/commentnews")
    Observable<BasePoints> commentnews(@FieldMap Map<String, Object> MapList);

    //收藏文章
    @GET("news_user/favoritenews")
    Observable<BaseInfo> favoritenews(@QueryMap Map<String, Object> params);
    //赞文章
    @GET("news_user/diggnews")
    Observable<BaseInfo> diggnews(@QueryMap Map<String, Object> params);
    //赞评论
    @GET("comment/diggcomment")
    Observable<BaseInfo> diggcomment(@QueryMap Map<String, Object> params);

    //加载更多
    @GET("news/getlminfomore")
    Observable<NewsInfoList> getNewsMoreList(@QueryMap Map<String, Object> params);
    //热搜词
    @GET("news/gethotsearchlist")
    Observable<KeywordList> gethotsearchlist(@QueryMap Map<String, String> params);
    //搜索列表
    @GET("news/searchinfolist")
    Observable<NewsInfoList> searchinfolist(@QueryMap HashMap<String,Object> params);
    //搜索更多
    @GET("news/searchinfomore")
    Observable<NewsInfoList> searchinfomore(@QueryMap HashMap<String,Object> params);
    //5分钟看阅读获取积分
    @GET("news_user/fiveminuteviewnews")
    Observable<BasePoints> fiveminuteviewnews(@QueryMap Map<String, Object> params);

    //浏览文章
    @GET("news_user/viewnews")
    Observable<BaseInfo> viewnews(@QueryMap HashMap<String,Object> params);
    //历史记录
    @GET("news_user/isviewnews")
    Observable<BaseInfo>isviewnews(@QueryMap Map<String, Object> params);
    //相关文章列表
    @GET("news/getrelatelist")
    Observable<NewsInfoList> getrelatelist(@QueryMap Map<String, Object> params);
    //本地菜单服务接口
    @GET("subsys/side/getinfolistmore")
    Observable<LifeItems> getinfolistmore(@QueryMap Map<String, Object> params);
    //本地菜单头部
    @GET("subsys/side/getinfolistbycid")
    Observable<LifeData> getinfolistbycid(@QueryMap Map<String, Object> params);
    //本地菜单筛选
    @GET("subsys/side/searchinfomore")
    Observable<LifeItems> lifesearchinfomore(@QueryMap Map<String, Object> params);
    //本地菜单搜索
    @GET("subsys/side/searchinfolist")
    Observable<LifeItems> lifesearchinfolist(@QueryMap Map<String, Object> params);
    //本地服务详情
    @GET("subsys/side/getdetail")
    Observable<LifeDetail> getdetail(@QueryMap HashMap<String,Object> params);
    //本地服务详情点赞
    @GET("subsys/side/diggside")
    Observable<BaseInfo> diggside(@QueryMap Map<String, Object> params);
    //本地服务详情收藏
    @GET("subsys/side/favoriteside")
    Observable<BaseInfo> favoriteside(@QueryMap HashMap<String,Object> params);
    //本地服务浏览过
    @GET("subsys/side/viewside")
    Observable<BaseInfo> viewside(@QueryMap HashMap<String,Object> params);
    //用户评论
    @FormUrlEncoded
    @POST("subsys/side/commentside")
    Observable<BaseInfo> commentside(@FieldMap Map<String,String> MapList);
    //用户评论回复
    @FormUrlEncoded
    @POST("reply/replycomment")
    Observable<BaseInfo> replycomment(@FieldMap Map<String,String> MapList);
    //用户赞评论回复
    @GET("reply/diggcommentreply")
    Observable<BaseInfo> diggcommentreply(@QueryMap HashMap<String,Object> params);
    //用户点赞列表
    @GET("subsys/side/getsideuserinfo")
    Observable<Digginfo> getsideuserinfo(@QueryMap HashMap<String,Object> params);
    //用户评论列表
    @GET("subsys/side/getsidecomment")
    Observable<CommentList> getsidecomment(@QueryMap HashMap<String,Object> params);
    //用户评论列表更多
    @GET("subsys/side/getsidecommentmore")
    Observable<CommentList> getsidecommentmore(@QueryMap HashMap<String,Object> params);
    //本地服务列表
    @GET("subsys/side/getsidelist")
    Observable<LifeData> getsidelist(@QueryMap Map<String, Object> params);

}

/*
 * Declares the Retrofit endpoints of a volunteer-service section, grouped by path prefix. Its own
 * news pages, with comments, likes, favourites and shares, sit under era/erac. Volunteer
 * registration and help requests sit under era/volunteer, and wish posting and fulfilment under
 * era/Eracwish. Point balances and rankings sit under era/Erac_Volunteer. Several lists have a
 * second path ending in 'more' for further pages, and the interface keeps no state between the two
 * calls. Writes are url-encoded form POSTs built from a field map, and reads are GETs whose map
 * becomes the query string. Every method returns an RxJava 2 Observable of the model the converter
 * decodes.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.Viewnews;
import com.smart.core.xwmcenter.DesireDetail;
import com.smart.core.xwmcenter.DesireList;
import com.smart.core.xwmcenter.MyPointInfo;
import com.smart.core.xwmcenter.RecruitDetail;
import com.smart.core.xwmcenter.UserLoveList;
import com.smart.core.xwmcenter.VuserDetali;
import com.smart.core.xwmcenter.VuserList;
import com.smart.core.xwmcenter.XWMGettownlist;
import com.smart.core.xwmcenter.XWMHelptype;
import com.smart.core.xwmcenter.XWMIndexList;
import com.smart.core.xwmcenter.XWMLiveInfo;
import com.smart.core.xwmcenter.XWMLmInforList;
import com.smart.core.xwmcenter.XWMMyJoinList;
import com.smart.core.xwmcenter.XWMNewsInforList;
import com.smart.core.xwmcenter.XWMOrderDetail;
import com.smart.core.xwmcenter.XWMOrderList;
import com.smart.core.xwmcenter.XWMServicetype;
import com.smart.core.xwmcenter.XWMVolunterInfoBean;
import com.smart.core.xwmcenter.XWMWapInfo;
import com.smart.core.xwmcenter.XWMmyOrderList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Several names repeat those of the main news interface, such as commentnews, getnewsdetail and
 * viewnews, but they point at era/erac paths and can differ in types. commentnews here takes only
 * String values and returns BaseInfo, and viewnews yields Viewnews, so the two interfaces cannot
 * be swapped. Path case is sent unchanged, so Eracwish and Erac_Volunteer keep their capitals.
 * Retrofit rejects null maps and null keys or values, so optional fields must be omitted. One
 * model can serve several endpoints. DesireList backs every wish list, and XWMServicetype backs
 * both service types and the organisation list, so one response handler fits each group.
 */
public interface XWMServive {

    //新闻评论
    @FormUrlEncoded
    @POST("era/erac/commentnews")
    Observable<BaseInfo> commentnews(@FieldMap Map<String,String> MapList);
    //新闻点赞
    @GET("era/erac/diggnews")
    Observable<BaseInfo> diggnews(@QueryMap Map<String, Object> params);
    //新闻收藏
    @GET("era/erac/favoritenews")
    Observable<BaseInfo> favoritenews(@QueryMap Map<String, Object> params);
    //新闻分享
    @GET("era/erac/sharenews")
    Observable<BaseInfo> sharenews(@QueryMap HashMap<String,Object> params);
    //新闻详情
    @GET("era/erac/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(@QueryMap Map<String, Object> params);
    //新闻用户信息
    @GET("era/erac/getnewsuserinfo")
    Observable<Digginfo> getnewsuserinfo(@QueryMap Map<String, Object> params);
    //新闻评论列表
    @GET("era/erac/getnewscomment")
    Observable<CommentList> getnewscomment(@QueryMap Map<String, Object> params);
    //新闻评论列表更多
    @GET("era/erac/getnewscommentmore")
    Observable<CommentList> getnewscommentmore(@QueryMap Map<String, Object> params);
    //链接详情
    @GET("era/erac/getlinkdetail")
    Observable<XWMWapInfo> getlinkdetail(@QueryMap HashMap<String,Object> params);
    //志愿者填写信息
    @FormUrlEncoded
    @POST("era/volunteer/register")
    Observable<BaseInfo> register(@FieldMap Map<String,String> MapList);
    //志愿者信息详情
    @GET("era/volunteer/getvolunteerinfo")
    Observable<XWMVolunterInfoBean> getvolunteerinfo(@QueryMap Map<String, String> params);
    //跟新志愿者信息
    @FormUrlEncoded
    @POST("era/volunteer/updatevolunteer")
    Observable<BaseInfo> updatevolunteer(@FieldMap Map<String,String> MapList);
    //获取服务类型
    @GET("era/volunteer/getservicetypes")
    Observable<XWMServicetype> getservicetypes(@QueryMap Map<String, String> params);
    //获取组织列表
    @GET("era/volunteer/getorglist")
    Observable<XWMServicetype> getorglist(@QueryMap Map<String, String> params);
    //帮扶信息列表
    @GET("era/volunteer/getneedservicelist")
    Observable<XWMOrderList> getneedservicelist(@QueryMap HashMap<String,Object> params);
    //需要帮助_我的
    @GET("era/volunteer/getmyservice")
    Observable<XWMmyOrderList> getmyservice(@QueryMap HashMap<String,Object> params);
    //需要帮助_我的_加载更多
    @GET("era/volunteer/getmyservicemore")
    Observable<XWMmyOrderList> getmyservicemore(@QueryMap HashMap<String,Object> params);
    //志愿服务_登录
    @GET("era/volunteer/getvolservice")
    Observable<XWMmyOrderList> getvolservice(@QueryMap HashMap<String,Object> params);
    //志愿服务_登录_加载更多
    @GET("era/volunteer/getvolservicemore")
    Observable<XWMmyOrderList> getvolservicemore(@QueryMap HashMap<String,Object> params);
    //需要帮扶信息
    @FormUrlEncoded
    @POST("era/volunteer/needservice")
    Observable<BaseInfo> needservice(@FieldMap Map<String,String> MapList);
    //志愿服务
    @FormUrlEncoded
    @POST("era/volunteer/provideservice")
    Observable<BaseInfo> provideservice(@FieldMap Map<String,String> MapList);
    //志愿报名
    @FormUrlEncoded
    @POST("era/volunteer/signup")
    Observable<BaseInfo> signup(@FieldMap Map<String,String> MapList);
    //获取服务详情
    @GET("era/volunteer/getservicedetail")
    Observable<XWMOrderDetail> getservicedetail(@QueryMap Map<String, Object> params);
    //获取乡镇信息
    @GET("era/volunteer/gettownlist")
    Observable<XWMGettownlist> gettownlist(@QueryMap Map<String, String> params);
    //获取帮扶类型
    @GET("era/volunteer/gethelptypes")
    Observable<XWMHelptype> gethelptypes(@QueryMap HashMap<String,Object> params);
    //评价志愿者
    @FormUrlEncoded
    @POST("era/volunteer/evaluate")
    Observable<BaseInfo> evaluate(@FieldMap Map<String, Object> MapList);
    //完成志愿服务
    @FormUrlEncoded
    @POST("era/volunteer/finishservice")
    Observable<BaseInfo> finishService(@FieldMap Map<String, Object> MapList);
    //撤销志愿服务
    @FormUrlEncoded
    @POST("era/volunteer/revokeservice")
    Observable<BaseInfo> revokeservice(@FieldMap Map<String, Object> MapList);
    //我报名的加载更多
    @GET("era/volunteer/getmysignupmore")
    Observable<XWMMyJoinList> getmysignupmore(@QueryMap Map<String, String> params);
    //我报名的
    @GET("era/volunteer/getmysignup")
    Observable<XWMMyJoinList> getmysignup(@QueryMap Map<String, String> params);
    //页面信息
    @GET("era/erac/getindexinfo")
    Observable<XWMIndexList> getindexinfo(@QueryMap HashMap<String,Object> params);
    //更多
    @GET("era/erac/getindexinfomore")
    Observable<NewsInfoList> getindexinfomore(@QueryMap HashMap<String,Object> params);
    //活动
    @GET("era/erac/gethuodonglist")
    Observable<NewsInfoList> gethuodonglist(@QueryMap HashMap<String,Object> params);
    //子频道列表
    @GET("era/erac/getsublmlist")
    Observable<XWMLmInforList> getsublmlist(@QueryMap Map<String, Object> params);
    //阳公网宣传员
    @GET("era/erac/getlminfolist")
    Observable<XWMNewsInforList> getlminfolist(@QueryMap Map<String, Object> params);
    //阳公网宣传员加载更多
    @GET("era/erac/getlminfomore")
    Observable<NewsInfoList> getlminfomore(@QueryMap HashMap<String,Object> params);
    //阳公网直播
    @GET("era/erac/getzbacdetail")
    Observable<XWMLiveInfo> getzbacdetail(@QueryMap HashMap<String,Object> params);
    //阳公网招募
    @GET("era/erac/getzmacdetail")
    Observable<RecruitDetail> getzmacdetail(@QueryMap Map<String, Object> params);
    //阳公网更多
    @GET("era/erac/getrelatelist")
    Observable<NewsInfoList> getrelatelist(@QueryMap Map<String, Object> params);
    //杨公网顶部列表
    @GET("era/erac/getindexnavlist")
    Observable<ColInfoList> getindexnavlist(@QueryMap HashMap<String,Object> params);
    //阳公网搜索
    @GET("era/erac/searchlist")
    Observable<NewsInfoList> searchlist(@QueryMap HashMap<String,Object> params);
    //微心愿需要愿望列表
    @GET("era/Eracwish/getneedwishlist")
    Observable<DesireList> getneedwishlist(@QueryMap HashMap<String,Object> params);
    //微心愿我的愿望
    @GET("era/Eracwish/getmywish")
    Observable<DesireList> getmywish(@QueryMap Map<String, String> params);
    //我的爱心积分
    @GET("era/Erac_Volunteer/getmylovetime")
    Observable<MyPointInfo> getmylovetime(@QueryMap HashMap<String,Object> params);
    //微心愿提供愿望列表
    @GET("era/Eracwish/getvolwish")
    Observable<DesireList> getvolwish(@QueryMap Map<String, String> params);
    //微心愿我的愿望加载更多
    @GET("era/Eracwish/getmywishmore")
    Observable<DesireList> getmywishmore(@QueryMap Map<String, String> params);
    //微心愿提供愿望加载更多
    @GET("era/Eracwish/getvolwishmore")
    Observable<DesireList> getvolwishmore(@QueryMap Map<String, String> params);
    //微心愿需要愿望
    @FormUrlEncoded
    @POST("era/Eracwish/needwish")
    Observable<BaseInfo> needwish(@FieldMap Map<String, Object> MapList);
    //微心愿提供愿望
    @FormUrlEncoded
    @POST("era/Eracwish/providewish")
    Observable<BaseInfo> providewish(@FieldMap Map<String,String> MapList);
    //微心愿愿望完成
    @FormUrlEncoded
    @POST("era/Eracwish/finishwish")
    Observable<BaseInfo> finishwish(@FieldMap Map<String,String> MapList);
    //微心愿愿望详情
    @GET("era/Eracwish/getwishdetail")
    Observable<DesireDetail> getwishdetail(@QueryMap HashMap<String,Object> params);
    //爱心欠款排行榜
    @GET("era/Erac_Volunteer/getviolationslist")
    Observable<VuserList> getviolationslist(@QueryMap HashMap<String,Object> params);
    //爱心欠款排行榜加载更多
    @GET("era/Erac_Volunteer/getviolationslistmore")
    Observable<VuserList> getviolationslistmore(@QueryMap HashMap<String,Object> params);
    //志愿者是否注册
    @GET("era/volunteer/userisregister")
    Observable<VuserDetali> userisregister(@QueryMap Map<String, Object> params);
    //夸夸我_明星志愿者
    @GET("era/Erac_Volunteer/getmonthlovetimelist")
    Observable<UserLoveList> getmonthlovetimelist(@QueryMap HashMap<String,Object> params);
    //夸夸我_学雷锋_年度
    @GET("era/Erac_Volunteer/getyearlovetimelist")
    Observable<UserLoveList> getyearlovetimelist(@QueryMap HashMap<String,Object> params);
    //浏览新闻
    @GET("era/erac/viewnews")
    Observable<Viewnews> viewnews(@QueryMap Map<String, Object> params);


}

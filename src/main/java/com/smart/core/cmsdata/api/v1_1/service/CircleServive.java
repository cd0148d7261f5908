/*
 * Offers the same operations as the subsys/Zone_xsd service but under subsys/zone: paged list and
 * detail GETs, like and view calls, and form-encoded POSTs for posting and commenting. Unlike that
 * service, commentzone here parses its reply as BasePoints rather than BaseInfo. Gson fills the
 * declared model from each response.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.BasePoints;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.cmsdata.model.v1_1.CommentList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The GET methods mix Map and HashMap parameter types, which Retrofit sends the same way, but
 * callers must pass a HashMap where one is declared. Paths have no leading slash, so they append
 * to the base URL's path; for example, subsys/zone/getdetail lands under /v1_2/ rather than at the
 * host root.
 */
public interface CircleServive {
    //获取栏目子类
    @GET("subsys/zone/getzonesubtypelist")
    Observable<CircleTypeList> getzonesubtypelist(@QueryMap Map<String, Object> map);

    //获取栏目列表
    @GET("subsys/zone/getzoneclasslist")
    Observable<CircleTypeList> getzoneclasslist(@QueryMap HashMap<String,Object> map);

    //获取栏目下主题列表
    @GET("subsys/zone/getzoneinfolist")
    Observable<CircleItem> getzoneinfolist(@QueryMap Map<String, Object> map);

    //获取栏目下主题列表更多
    @GET("subsys/zone/getzoneinfolistmore")
    Observable<CircleItem> getzoneinfolistmore(@QueryMap Map<String, Object> map);

    //获取帖子评论列表
    @GET("subsys/zone/getzonecomment")
    Observable<CommentList> getzonecomment(@QueryMap Map<String, Object> map);

    //获取帖子评论列表更多
    @GET("subsys/zone/getzonecommentmore")
    Observable<CommentList> getzonecommentmore(@QueryMap Map<String, Object> map);

    //获取帖子详情
    @GET("subsys/zone/getdetail")
    Observable<CircleDetail> getdetail(@QueryMap Map<String, Object> map);

    //点赞 取消赞
    @GET("subsys/zone/diggzone")
    Observable<BaseInfo> diggzone(@QueryMap Map<String, Object> map);

    //查看 下载
    @GET("subsys/zone/viewzone")
    Observable<BaseInfo> viewzone(@QueryMap HashMap<String,Object> map);

    //发表帖子
    @POST("subsys/zone/publishzone")
    @FormUrlEncoded
    Observable<BaseInfo> publishzone(@FieldMap Map<String, String> map);

    //发表评论
    @POST("subsys/zone/commentzone")
    @FormUrlEncoded
    Observable<BasePoints> commentzone(@FieldMap Map<String, Object> map);
}

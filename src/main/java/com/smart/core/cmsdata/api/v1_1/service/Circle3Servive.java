/*
 * Declares the discussion-zone endpoints under subsys/Zone_xsd as a Retrofit interface. Most are
 * list and detail GETs, each list with a matching "more" call for paging, plus form-encoded POSTs
 * to publish posts and comments. Retrofit resolves each relative path against the base URL the
 * service was built with, and Gson parses each response into the declared model type that the
 * Observable emits.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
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

public interface Circle3Servive {
    //获取栏目子类
    @GET("subsys/Zone_xsd/getzonesubtypelist")
    Observable<CircleTypeList> getzonesubtypelist(@QueryMap HashMap<String,Object> map);

    //获取栏目列表
    @GET("subsys/Zone_xsd/getzoneclasslist")
    Observable<CircleTypeList> getzoneclasslist(@QueryMap HashMap<String,Object> map);

    //获取栏目下主题列表
    @GET("subsys/Zone_xsd/getzoneinfolist")
    Observable<CircleItem> getzoneinfolist(@QueryMap HashMap<String,Object> map);

    //获取栏目下主题列表更多
    @GET("subsys/Zone_xsd/getzoneinfolistmore")
    Observable<CircleItem> getzoneinfolistmore(@QueryMap HashMap<String,Object> map);

    //获取帖子评论列表
    @GET("subsys/Zone_xsd/getzonecomment")
    Observable<CommentList> getzonecomment(@QueryMap HashMap<String,Object> map);

    //获取帖子评论列表更多
    @GET("subsys/Zone_xsd/getzonecommentmore")
    Observable<CommentList> getzonecommentmore(@QueryMap Map<String, Object> map);

    //获取帖子详情
    @GET("subsys/Zone_xsd/getdetail")
    Observable<CircleDetail> getdetail(@QueryMap Map<String, Object> map);

    //点赞 取消赞
    @GET("subsys/Zone_xsd/diggzone")
    Observable<BaseInfo> diggzone(@QueryMap Map<String, Object> map);

    //查看 下载
    @GET("subsys/Zone_xsd/viewzone")
    Observable<BaseInfo> viewzone(@QueryMap HashMap<String,Object> map);

    //发表帖子
    @POST("subsys/Zone_xsd/publishzone")
    @FormUrlEncoded
    Observable<BaseInfo> publishzone(@FieldMap Map<String,String> map);

    //发表评论
    @POST("subsys/Zone_xsd/commentzone")
    @FormUrlEncoded
    Observable<BaseInfo> commentzone(@FieldMap Map<String, Object> map);
}

/*
 * Declares the Retrofit endpoints for accounts. They cover user info, registration by form or
 * phone, SMS codes and their check, password and third-party logins, and password reset and
 * change. They also cover agreement texts, last-login time and user-id lookup. Form POSTs send
 * their map as a url-encoded body, and GETs send it as query parameters.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Agreement;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_1.UserUid;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Paths are sent exactly as written, so the 'User/' prefix on forgetpwd, checkcode and get_userid
 * stays upper-case while the rest use 'user/'. Map value types differ per method. login,
 * updatepwdnew, the three third-party logins and checkcode take Object values. register,
 * phoneregister, forgetpwd and user_lastlogintime take only String values.
 */
public interface UserService {

  //获取用户信息
  @GET("user/userinfo")
  Observable<User> getInfo(@QueryMap Map<String, String> params);
  //用户注册
  @FormUrlEncoded
  @POST("user/register")
  Observable<Register> register(@FieldMap Map<String,String> MapList);
  //获取短信验证码
  @GET("user/getphonechecknum")
  Observable<BaseInfo> getphonechecknum(@QueryMap Map<String, String> params);
    //用户登录
    @FormUrlEncoded
    @POST("user/login")
    Observable<Register> login(@FieldMap Map<String, Object> MapList);
    //手机注册
    @FormUrlEncoded
    @POST("user/phoneregister")
    Observable<Register> phoneregister(@FieldMap Map<String,String> MapList);

    //忘记密码
    @FormUrlEncoded
    @POST("User/forgetpwd")
    Observable<BaseInfo> forgetpwd(@FieldMap Map<String,String> MapList);
    //修改密码
    @FormUrlEncoded
    @POST("user/updatepwdnew")
    Observable<BaseInfo> updatepwdnew(@FieldMap Map<String, Object> MapList);
    //协议
    @GET("user/getuseragreement")
    Observable<Agreement>getuseragreement(@QueryMap HashMap<String,Object> params);
    //隐私协议
    @GET("user/getuserprivacy")
    Observable<Agreement>getuserprivacy(@QueryMap HashMap<String,Object> params);
    //qq登录
    @FormUrlEncoded
    @POST("user/qqlogin")
    Observable<Register> qqlogin(@FieldMap Map<String, Object> MapList);
    //微博登录
    @FormUrlEncoded
    @POST("user/sinalogin")
    Observable<Register> sinalogin(@FieldMap Map<String, Object> MapList);
    //微信登录
    @FormUrlEncoded
    @POST("user/wxlogin")
    Observable<Register> wxlogin(@FieldMap Map<String, Object> MapList);
    //检验验证码
    @FormUrlEncoded
    @POST("User/checkcode")
    Observable<BaseInfo> checkcode(@FieldMap Map<String, Object> MapList);
    //用户登录最后时间
    @FormUrlEncoded
    @POST("user/user_lastlogintime")
    Observable<BaseInfo> user_lastlogintime(@FieldMap Map<String,String> MapList);

    //获取用户id
    @GET("User/get_userid")
    Observable<UserUid>get_userid(@QueryMap Map<String, String> params);
    //积分系统用户协议
    @GET("subsys/agent/useragent")
    Observable<BaseInfo> useragent(@QueryMap Map<String, String> params);

    //验证手机号是否注册过
    @GET("user/validphone")
    Observable<BaseInfo>validphone(@QueryMap Map<String, Object> params);
    /**
     * Overloads the validphone above on the same path. Because generics are invariant, a
     * HashMap<String,String> argument can only bind here, while a HashMap<String,Object> or
     * Map<String,Object> binds to the other; both send the map as the same query. A bare null
     * argument matches neither more closely and does not compile.
     */
    @GET("user/validphone")
    Observable<BaseInfo>validphone(@QueryMap HashMap<String, String> params);
}

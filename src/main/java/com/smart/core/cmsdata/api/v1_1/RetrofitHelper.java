/*
 * Builds Retrofit service proxies for the app's server and for outside OAuth APIs. Every public
 * factory method goes through CreateApi, so they all share one static OkHttp client, which the
 * static initializer creates before any factory method runs. CreateApi first applies an optional
 * host override from a system property to the base URL, then wraps it in a new Retrofit with Gson
 * and RxJava 2 support, so service methods return Observables. Calls then pass through request
 * logging, a User-Agent rewrite and cache-header rewriting, and Cancel aborts every call on the
 * shared client.
 */
package com.smart.core.cmsdata.api.v1_1;

import com.eltalor.tools.LoggerEx;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.cmsdata.api.v1_1.service.ApitokenService;
import com.smart.core.cmsdata.api.v1_1.service.Circle3Servive;
import com.smart.core.cmsdata.api.v1_1.service.CircleServive;
import com.smart.core.cmsdata.api.v1_1.service.CommmonService;
import com.smart.core.cmsdata.api.v1_1.service.ConsultApIService;
import com.smart.core.cmsdata.api.v1_1.service.CreditAPI;
import com.smart.core.cmsdata.api.v1_1.service.IndexService;
import com.smart.core.cmsdata.api.v1_1.service.LiveServive;
import com.smart.core.cmsdata.api.v1_1.service.LminfolistService;
import com.smart.core.cmsdata.api.v1_1.service.MemberInfoService;
import com.smart.core.cmsdata.api.v1_1.service.MyHelpService;
import com.smart.core.cmsdata.api.v1_1.service.SignServive;
import com.smart.core.cmsdata.api.v1_1.service.StartImgService;
import com.smart.core.cmsdata.api.v1_1.service.UploadService;
import com.smart.core.cmsdata.api.v1_1.service.UserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiBoUserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinUserService;
import com.smart.core.cmsdata.api.v1_1.service.XWMServive;
import com.smart.core.simultaneousadvance.AdvanceService;
import com.smart.core.tools.CommonUtil;
import com.smart.core.xwmcenter.xwmcreditshop.XWMCreditAPI;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    /**
     * Shared by every service from CreateApi, so they share its connection pool, interceptors and
     * dispatcher.
     */
    private static OkHttpClient mOkHttpClient;

    static {
        // Runs once at class load, so mOkHttpClient is non-null before any factory method or
        // Cancel can use it.
        InitOkHttpClient();
    }

    private static void InitOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LoggerEx.eLogText("retrofitBack = " + message);
            }
        });
        // BODY level logs request and response lines, headers and bodies for every call through
        // the shared client.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        if (mOkHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                // Application interceptors run in the order added, so the logger records each
                // request before UserAgentInterceptor replaces its User-Agent. The two network
                // interceptors run only when a request actually goes to the network, cache
                // rewriting first and then Stetho. Connection failures are retried, connecting may
                // take up to 20 seconds, and each read or write may stall up to 10.
                if (mOkHttpClient == null) {
                    //超时、缓存策略、夹带User-Agent
                    mOkHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(logging)
                            .addNetworkInterceptor(new CacheInterceptor())
                            .addNetworkInterceptor(new StethoInterceptor())
                            .retryOnConnectionFailure(true)
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .addInterceptor(new UserAgentInterceptor())
                            .build();
                }
            }
        }
    }

    //系统属性smart.backend(如http://127.0.0.1:12345)替换url的协议、主机和端口,保留路径
    private static String backendUrl(String url) {
        // HttpUrl.parse returns null for the empty default or any unparsable value, and in that
        // case url passes through unchanged.
        HttpUrl backend = HttpUrl.parse(System.getProperty("smart.backend", ""));
        // Only scheme, host and port are swapped, and path and query are kept. With the property
        // naming an http host on port 12345, a base URL on port 8201 ending in /v1_2/ becomes the
        // same path on that host at port 12345. A property without an explicit port gets the
        // scheme's default, 80 for http. HttpUrl.get throws IllegalArgumentException if url itself
        // is not a valid http or https URL.
        return backend == null ? url : HttpUrl.get(url).newBuilder()
                .scheme(backend.scheme()).host(backend.host()).port(backend.port()).build().toString();
    }

    /**
     * Every call builds a new Retrofit and proxy, and only the OkHttp client is reused. The base
     * URL must end in a slash or Retrofit's builder throws.
     */
    private static <T> T CreateApi(Class<T> clazz, String url) {
        return new Retrofit.Builder()
                .baseUrl(backendUrl(url))
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(clazz);
    }

    //不使用带拦截器和缓存的client
    private static <T> T CreateDefaultApi(Class<T> clazz, String url) {
        // Without a client, Retrofit creates its own default OkHttpClient on each call here. These
        // services therefore get OkHttp's default timeouts, send no fixed User-Agent, skip logging
        // and cache rewriting, and are not stopped by Cancel.
        return new Retrofit.Builder()
                .baseUrl(backendUrl(url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(clazz);
    }

    public static void Cancel() {
        // Cancels every queued and running call on the shared client, across all services built by
        // CreateApi, not just the caller's.
        mOkHttpClient.dispatcher().cancelAll();
    }

    /**
     * *********************下面是用户中心接口************************************************************************
     */
    public static UserService LoginAPI() {//登录功能
        return CreateApi(UserService.class, BaseUrls.CMS_BASE_URL);
    }

    public static MemberInfoService UpdateuserAPI() {//个人信息修改
        return CreateApi(MemberInfoService.class, BaseUrls.CMS_BASE_URL);
    }

    public static UploadService MMPUploadAPI() {//上传图片
        // Returns the same UploadService interface as getUploadAPI, but aimed at the MMP upload
        // host; the interface's relative paths resolve against whichever base URL is given.
        return CreateApi(UploadService.class, BaseUrls.MMP_UPLOAD_URL);
    }

    /**
     * *********************上面是用户中心接口************************************************************************
     */

    /**
     * *********************下面是CMS接口***************************************************
     */
    public static ApitokenService GetTokenAPI() {
        return CreateApi(ApitokenService.class, BaseUrls.CMS_BASE_URL);
    }

    public static CommmonService getCommonAPI() {//获取通用接口(商品分类)
        return CreateApi(CommmonService.class, BaseUrls.CMS_BASE_URL);
    }

    public static CircleServive getCircleAPI() {//获取圈子接口
        return CreateApi(CircleServive.class, BaseUrls.CMS_BASE_URL);
    }

    public static CreditAPI getCreditAPI() {//获取积分商城接口
        return CreateApi(CreditAPI.class, BaseUrls.CMS_BASE_URL);
    }

    public static LiveServive getLiveAPI() {//获取直播接口
        return CreateApi(LiveServive.class, BaseUrls.CMS_BASE_URL);
    }

    public static MyHelpService getMyHelpAPI() {//获取我的帮助服务接口
        return CreateApi(MyHelpService.class, BaseUrls.CMS_BASE_URL);
    }

    public static StartImgService getImgAPI() {//获取首页图片接口
        return CreateApi(StartImgService.class, BaseUrls.CMS_BASE_URL);
    }

    public static SignServive getSignAPI() {//获取签到接口
        return CreateApi(SignServive.class, BaseUrls.CMS_BASE_URL);
    }

    public static SignServive getSignAPI(String baseUrl) {//获取签到接口
        // A caller-given base URL still passes through backendUrl and must end in a slash, and the
        // override replaces its host too.
        return CreateApi(SignServive.class, baseUrl);
    }

    public static IndexService getIndexAPI() {//获取首页接口
        return CreateApi(IndexService.class, BaseUrls.CMS_BASE_URL);
    }

    public static IndexService getIndexAPI(String baseUrl) {//获取首页接口
        return CreateApi(IndexService.class, baseUrl);
    }

    public static ConsultApIService getConsultApIService() {
        return CreateApi(ConsultApIService.class, BaseUrls.CMS_BASE_URL);
    }

    public static LminfolistService getLminfolistAPI() {//获取栏目列表接口
        return CreateApi(LminfolistService.class, BaseUrls.CMS_BASE_URL);
    }

    //******************非共通接口
    public static UploadService getUploadAPI() {//获取上传接口
        return CreateApi(UploadService.class, BaseUrls.CMS_UPLOAD_URL);
    }

    public static WeiXinService getWeiXinTokenAPI() {
        // The outside OAuth hosts also go through backendUrl, so setting the override sends these
        // calls to the same backend host as the server APIs.
        return CreateApi(WeiXinService.class, "https://api.weixin.qq.com/sns/oauth2/");
    }

    public static WeiXinUserService getWeiXinUserAPI() {
        return CreateApi(WeiXinUserService.class, "https://api.weixin.qq.com/sns/");
    }

    public static Circle3Servive getCircle3API() {//圈子动态接口
        return CreateApi(Circle3Servive.class, BaseUrls.CMS_BASE_URL);
    }

    public static WeiBoUserService getWeiBoUserAPI() {//微博登陆
        return CreateApi(WeiBoUserService.class, "https://api.weibo.com/2/");
    }
    /**
     * *********************上面是CMS接口************************************************************************
     */

    /**
     * *********************************************新文明城市模块api*******************************************************
     */

    public static XWMServive getXWMAPI() {//获取新文明接口
        return CreateApi(XWMServive.class, BaseUrls.XWM_BASE_URL);
    }

    public static XWMCreditAPI getXWMCreditAPI() {//获取新文明积分接口
        return CreateApi(XWMCreditAPI.class, BaseUrls.XWM_BASE_URL);
    }

    /**
     * *********************************************新文明城市模块api*******************************************************
     */

    /**
     * ********************************************同步推进模块*******************************************
     */
    public static AdvanceService GetAdvanceAPI() {//同步推进服务
        return CreateApi(AdvanceService.class, BaseUrls.CMS_BASE_URL);
    }

    public static UploadService MMPUploadAPI(String url) {
        return CreateApi(UploadService.class, url);
    }


    /**
     * ********************************************同步推进模块***************************************************
     */
    public static class UserAgentInterceptor implements Interceptor {
        /**
         * With a private constructor, only RetrofitHelper, as the enclosing class, can create
         * instances for the shared client.
         */
        private UserAgentInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Removing before adding leaves exactly one User-Agent; addHeader alone would append a
            // second value beside the original.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", BaseUrls.COMMON_UA_STR)
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    }


    public static class CacheInterceptor implements Interceptor {
        private CacheInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // 有网络时 设置缓存超时时间1个小时
            int maxAge = 60 * 60;
            // 无网络时，设置超时为1天
            int maxStale = 60 * 60 * 24;
            Request request = chain.request();
            // Here the request only gains a Cache-Control header: no-cache when online, and
            // only-if-cached with an unlimited max-stale when offline. As a network interceptor,
            // this runs after OkHttp's own cache lookup.
            if (CommonUtil.isNetworkAvailable(MyApplication.getInstance())) {
                //有网络时只从网络获取
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            } else {
                //无网络时只从缓存中读取
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            // Connectivity is checked again after the exchange, so if it changes during the call,
            // the response headers follow the new state rather than the one used for the request.
            Response response = chain.proceed(request);
            if (CommonUtil.isNetworkAvailable(MyApplication.getInstance())) {
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // Offline, the rewritten header allows staleness up to maxStale, 86400 seconds,
                // which is 60*60*24.
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            return response;
        }
    }


}

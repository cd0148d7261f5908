/*
 * Declares the server calls of the support module as a Retrofit interface whose implementation
 * Retrofit generates; it holds no state. Each method binds one server path to an RxJava Observable
 * of the parsed body. Read calls return their own data classes, such as the user check, admin and
 * supporter info, branches, target, and task lists and details. Every add, edit, delete, evaluate
 * and transfer call returns the shared BaseInfo result. Several paths are declared twice so that
 * callers holding different map types can reach them.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints for the support module. GET calls send their map as query parameters and POST
 * calls send theirs as form fields. Paths have no leading slash, so Retrofit resolves them
 * relative to its base URL. The map types are those the callers pass (a narrower HashMap type
 * did not take their Map or HashMap<String, String> maps).
 */
public interface AdvanceService {
    /**
     * Both checkuser overloads reach the same path, and Java picks one by the argument's declared
     * type. A Map<String, String> or HashMap<String, String> goes to this one; a HashMap<String,
     * Object> goes to the next.
     */
    @GET("subsys/newsupport/checkuser")
    Observable<AdvanceUser> checkuser(@QueryMap Map<String, String> params);
    @GET("subsys/newsupport/checkuser")
    Observable<AdvanceUser> checkuser(@QueryMap HashMap<String, Object> params);

    @GET("subsys/newsupport/getadminshowinfo")
    Observable<AdminInfo> getadminshowinfo(@QueryMap Map<String, Object> params);

    @GET("subsys/newsupport/getbranch")
    Observable<BranchList> getbranch(@QueryMap Map<String, Object> params);
    /**
     * This overload is needed because generics are invariant: a HashMap<String, String> is not a
     * Map<String, Object>, so it could not be passed to the getbranch above.
     */
    @GET("subsys/newsupport/getbranch")
    Observable<BranchList> getbranch(@QueryMap HashMap<String, String> params);

    @GET("subsys/newsupport/getsupportinfo")
    Observable<GuiderUserInfo> getsupportinfo(@QueryMap Map<String, Object> params);

    @GET("subsys/newsupport/gettargetinfo")
    Observable<FollowUserInfo> gettargetinfo(@QueryMap HashMap<String, Object> params);

    @GET("subsys/newsupport/getsupporttask")
    Observable<FollowTaskData> getsupporttask(@QueryMap Map<String, Object> params);

    @GET("subsys/newsupport/gettaskinfo")
    Observable<TaskDetail> gettaskinfo(@QueryMap Map<String, Object> params);

    @GET("subsys/newsupport/searchsupporter")
    Observable<AdminSupporterData> searchsupporter(@QueryMap Map<String, Object> params);
    /**
     * Same split as getbranch: String-valued HashMaps land here, and maps typed with Object values
     * land on the overload above.
     */
    @GET("subsys/newsupport/searchsupporter")
    Observable<AdminSupporterData> searchsupporter(@QueryMap HashMap<String, String> params);

    /**
     * Returns the same AdminSupporterData type as searchsupporter, so both responses are parsed
     * into one model.
     */
    @GET("subsys/newsupport/getadminshowinfomore")
    Observable<AdminSupporterData> getadminshowinfomore(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("subsys/newsupport/addsupport")
    Observable<BaseInfo> addsupport(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("subsys/newsupport/editsupport")
    Observable<BaseInfo> editsupport(@FieldMap Map<String, String> map);

    /**
     * Object values are accepted here. Retrofit turns each value into text with its String
     * converter, by default toString, and rejects a null key or value with an exception.
     */
    @FormUrlEncoded
    @POST("subsys/newsupport/delsupport")
    Observable<BaseInfo> delsupport(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("subsys/newsupport/addrecord")
    Observable<BaseInfo> addrecord(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("subsys/newsupport/editrecord")
    Observable<BaseInfo> editrecord(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("subsys/newsupport/delrecord")
    Observable<BaseInfo> delrecord(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("subsys/newsupport/addtask")
    Observable<BaseInfo> addtask(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("subsys/newsupport/edittask")
    Observable<BaseInfo> edittask(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("subsys/newsupport/removetask")
    Observable<BaseInfo> removetask(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("subsys/newsupport/add_areaquarterly")
    Observable<BaseInfo> add_areaquarterly(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("subsys/newsupport/edittarget")
    Observable<BaseInfo> edittarget(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("subsys/newsupport/addtarget")
    Observable<BaseInfo> addtarget(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("subsys/newsupport/deltarget")
    Observable<BaseInfo> deltarget(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("subsys/newsupport/evaluatet")
    Observable<BaseInfo> evaluatet(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("subsys/newsupport/transfertarget")
    Observable<BaseInfo> transfertarget(@FieldMap Map<String, String> map);

}

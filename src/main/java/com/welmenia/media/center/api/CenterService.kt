/*
 * Declares the Retrofit HTTP endpoints for the user center: profile, phone and password changes,
 * viewing history and favourites, messages, sign-in and points, comments, follows, feedback and
 * invite groups. Each method binds one path and verb to a function that returns a Flow of
 * BaseModel wrapping the payload type. Request data takes one of three shapes: a loose map, a
 * typed parameter model, or a prebuilt OkHttp RequestBody. The profile, phone, password, history
 * page and favourites page calls also carry the sign and systemCode headers, which the caller must
 * compute and pass on each call.
 */
package com.welmenia.media.center.api

import com.welmenia.media.center.model.AppointmentModel
import com.welmenia.media.center.model.BlockModel
import com.welmenia.media.center.model.HelpCenterModel
import com.welmenia.media.center.model.InviteCodeModel
import com.welmenia.media.center.model.InvitedGroupModel
import com.welmenia.media.center.model.MessageModel
import com.welmenia.media.center.model.MessageUnreadCount
import com.welmenia.media.center.model.MyCommentModel
import com.welmenia.media.center.model.MyFocusModel
import com.welmenia.media.center.model.ParamCollectionModel
import com.welmenia.media.center.model.ParamDeleteHistoryModel
import com.welmenia.media.center.model.RecordModel
import com.welmenia.media.model.BaseModel
import com.welmenia.media.model.TemplateModel
import com.welmenia.media.model.UserInfo
import com.welmenia.media.style.model.IntegralModel
import com.welmenia.media.style.model.SignBean
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every path starts with a slash, so Retrofit resolves it from the root of the base URL's host. A
 * base URL ending in /v1/ would therefore lose the /v1 segment.
 */
interface CenterService {

/**
 * 修改用户信息
 */
@POST("/api/oauth/client/user/updateUserDetail")
fun updateUserDetail(@Body map: Map<String, Any>, @Header("sign") sign: String, @Header("systemCode") systemCode: String): Flow<BaseModel<UserInfo>>

/**
 * Posts the map to the checkPhone path with the same sign and systemCode headers as
 * updateUserDetail, and the payload is a String.
 */
@POST("/api/oauth/client/user/checkPhone")
fun setNewNumber(@Body map: Map<String, Any>, @Header("sign") sign: String, @Header("systemCode") systemCode: String): Flow<BaseModel<String>>

/**
 * Returns RecordModel, the same payload type as getUserCollectPage, and like that call it requires
 * the sign and systemCode headers.
 */
@POST("/api/interact/client/history/page")
fun getHistoryList(@Body body: Map<String, Any>, @Header("sign") sign: String, @Header("systemCode") systemCode: String): Flow<BaseModel<RecordModel>>

/**
 * The body map is serialized as it is, and no signing headers are sent, unlike the history page
 * call.
 */
@POST("/api/interact/client/help/page")
fun getHelpCenter(@Body map: Map<String, Any>): Flow<BaseModel<HelpCenterModel>>

/**
 * Takes a typed ParamDeleteHistoryModel instead of a map, and the Boolean payload carries the
 * server's answer.
 */
@POST("/api/interact/client/history/remove")
fun deleteViewHistory(@Body body: ParamDeleteHistoryModel): Flow<BaseModel<Boolean>>

/**
 * Clear and markRead accept only String-valued maps, while the paging calls accept Any values such
 * as numbers.
 */
@POST("/api/interact/client/messageClient/clear")
fun clearMessageList(@Body map: Map<String, String>): Flow<BaseModel<String>>

@POST("/api/interact/client/messageClient/markRead")
fun messageAllRead(@Body map: Map<String, String>): Flow<BaseModel<String>>

@POST("/api/interact/client/messageClient/page")
fun getMessageList(@Body map: Map<String, Any>): Flow<BaseModel<MessageModel>>

/**
 * A parameterless GET that sends nothing besides the path.
 */
@GET("/api/interact/client/messageClient/getUnreadCount")
fun getMessageUnreadCount(): Flow<BaseModel<MessageUnreadCount>>

/**
 * The default emptyMap() lets callers omit the argument, and an empty map adds no query parameters
 * to the URL.
 */
@GET("/api/mall/client/integralRecord/getMySignInData")
fun getMySignInData(@QueryMap body: Map<String, String> = emptyMap()): Flow<BaseModel<SignBean>>

/**
 * Sign-in, account cancellation, comment deletion and feedback take a prebuilt RequestBody, so the
 * caller sets the media type and encoding.
 */
@POST("/api/mall/client/integralRecord/userSignIn")
fun signIn(@Body body: RequestBody): Flow<BaseModel<String>>

/**
 * 注销账号
 */
@POST("/api/oauth/client/user/cancelUserAccount")
fun cancelAccount(@Body body: RequestBody): Flow<BaseModel<String>>

@POST("/api/mall/client/integralRecord/getEarnPointPageData")
fun getEarnPointPageData(@Body body: Map<String, Any>): Flow<BaseModel<IntegralModel>>

/**
 * 修改用户密码
 */
@POST("/api/oauth/client/user/updateUserPwd")
fun updateUserPwd(
    @Body map: Map<String, String>,
    @Header("sign") sign: String,
    @Header("systemCode") systemCode: String
): Flow<BaseModel<Any>>

@POST("/api/content/client/appointment/page")
fun getAppointmentList(@Body body: Map<String, Any>): Flow<BaseModel<AppointmentModel>>

/**
 * The list comes back as a MutableList of TemplateModel, so callers can reorder or filter it in
 * place.
 */
@GET("/api/layout/client/nodeClient/getBottomNavigateNodeList")
fun getBottomNavigateNodeList(): Flow<BaseModel<MutableList<TemplateModel>>>

@POST("/api/interact/client/userRelation/getByUserId")
fun getUserRelationList(@Body body: Map<String, Any>): Flow<BaseModel<BlockModel>>

@POST("/api/interact/client/comment/getMyCommentPageData")
fun getMyCommentList(@Body body: Map<String, Any>): Flow<BaseModel<MyCommentModel>>

@POST("/api/interact/client/comment/deleteMyComment")
fun deleteMyComment(@Body body: RequestBody): Flow<BaseModel<String>>

/**
 * 意见反馈
 */
@POST("/api/interact/client/usercenter/addUserFeedback")
fun addUserFeedback(@Body body: RequestBody): Flow<BaseModel<Boolean>>

/**
 * 获取我关注的人列表
 */
@POST("/api/content/client/groupClient/getMyFollowGroups")
fun getMyFocusList(@Body body: Map<String, Any>): Flow<BaseModel<MyFocusModel>>

/**
 * 获取我的分享图/二维码
 */
@POST("/api/layout/client/configureClient/getInviteImageList")
fun getInviteCode(): Flow<BaseModel<InviteCodeModel>>

/**
 * 解绑邀请组
 */
@GET("/api/authority/client/inviteGroup/quitInviteGroup")
fun quitInviteGroup(): Flow<BaseModel<Any>>

/*
* 获取已绑定的邀请组信息
* */
@GET("/api/authority/client/inviteGroup/getInviteGroupByUser")
fun getInviteGroupByUser(): Flow<BaseModel<InvitedGroupModel>>

/*
* 查询拟绑定的邀请组信息
* */
@GET("/api/authority/client/inviteGroup/editInviteGroup")
fun editInviteGroup(@Query("code") code: String): Flow<BaseModel<InvitedGroupModel>>

/*
* 绑定邀请组
* */
@GET("/api/authority/client/inviteGroup/setInviteGroup")
fun setInviteGroup(@Query("code") code: String): Flow<BaseModel<Any>>

/**
 * 获取我的收藏列表
 */
@POST("/api/interact/client/usercenter/getUserCollectPage")
fun getUserCollectPage(@Body body: Map<String, Any>, @Header("sign") sign: String, @Header("systemCode") systemCode: String): Flow<BaseModel<RecordModel>>

/**
 * 删除我的收藏
 */
@POST("/api/interact/client/usercenter/emptyUserCollectPage")
fun deleteCollection(@Body map: ParamCollectionModel): Flow<BaseModel<Boolean>>
}

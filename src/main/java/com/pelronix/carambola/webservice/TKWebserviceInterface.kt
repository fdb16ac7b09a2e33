/*
 * Declares the Retrofit contract the app uses to reach two kinds of server. The first is its own
 * AppService API, used for login, token refresh, syncing offline and mobile data, checklists,
 * notifications, uploads and app metadata. The second is an Office 365 site, drive and list API
 * reached through relative paths. Each method only builds a Call: nothing is sent until the caller
 * executes or enqueues it, and a Call runs once, so a retry needs clone(). All methods except the
 * dynamic-URL download take a HeaderMap, which supplies every per-request header beyond the fixed
 * Content-Type; the interface itself holds no state. The server a method reaches depends on the
 * base URL of the Retrofit instance that created it, so AppService and Office 365 methods must be
 * called through instances built for the matching host.
 */
package com.pelronix.carambola.webservice

import com.pelronix.carambola.pojo.AppVersion
import com.pelronix.carambola.pojo.DeviceDetails
import com.pelronix.carambola.pojo.FileUploadResponse
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.ModuleIconsforApp
import com.pelronix.carambola.pojo.Reactions.ReactionHistory
import com.pelronix.carambola.pojo.Reactions.TKReactionHistoryResponse
import com.pelronix.carambola.pojo.TKGMTDateTime
import com.pelronix.carambola.pojo.TKPostDataResponse
import com.pelronix.carambola.pojo.TKProfileData
import com.pelronix.carambola.pojo.TKStructureData
import com.pelronix.carambola.pojo.checklist.TKChecklistData
import com.pelronix.carambola.pojo.checklist.TKIMWallListData
import com.pelronix.carambola.pojo.copyData.ModuleCopyDataLogs
import com.pelronix.carambola.pojo.notification.NotificationArchived
import com.pelronix.carambola.pojo.notification.NotificationRead
import com.pelronix.carambola.pojo.notification.TKNotification
import com.pelronix.carambola.pojo.notification.TKNotificationResponse
import com.pelronix.carambola.pojo.office365.ColumnResponse
import com.pelronix.carambola.pojo.office365.CotentResponse
import com.pelronix.carambola.pojo.office365.OfficeUser
import com.pelronix.carambola.pojo.office365.SharePointAuditLog
import com.pelronix.carambola.pojo.office365.SubList
import com.pelronix.carambola.pojo.office365.SubSite
import com.pelronix.carambola.pojo.sitesettings.TKSiteSettings
import com.pelronix.carambola.pojo.subgrid.SubgridRemoteTableRemoved
import com.google.gson.JsonObject

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Methods returning Call<ResponseBody> hand back the raw, unparsed body, so the caller must read
 * it and close it, because an unclosed OkHttp body keeps its connection. Typed returns are decoded
 * by whichever converter the Retrofit instance registered.
 */
interface TKWebserviceInterface {

    /**
     * Paths without a leading slash resolve under the base URL's path; paths with one start from
     * the host root. With a base path of /x/, this call goes to /x/AppService/..., while getLogin
     * goes to /AppService/.... Both forms appear below, so changing the base path moves only some
     * endpoints.
     */
    @Headers("Content-Type: application/json")
    @GET("AppService/api/SyncOfflineData/GetServerGMTDateTime")
    fun getGMTDateTime(@Query("UserId") aUserID: String, @HeaderMap aMap: HashMap<String, String>): Call<TKGMTDateTime>
    /**
     * Resend and verification share the LoginResponse shape, and the JsonObject body is sent
     * as-is, so the caller alone defines its field names.
     */
    @Headers("Content-Type: application/json")
    @POST("AppService/api/Login/UserLoginResendOTP")
    fun getUserLoginResendOTP(@Body aJson: JsonObject,
                             @HeaderMap aMap: HashMap<String, String>): Call<LoginResponse>
    @Headers("Content-Type: application/json")
    @POST("AppService/api/Login/UserLoginOTPVerification")
    fun checkUserLoginOTPVerification(@Body aJson: JsonObject,
                             @HeaderMap aMap: HashMap<String, String>): Call<LoginResponse>

    /**
     * The refresh result comes back as a raw body rather than a LoginResponse, so the caller has
     * to parse the new token out of it.
     */
    @Headers("Content-Type: application/json")
    @POST("/appservice/api/Login/RefreshJWTToken")
    fun getRefreshToken(@Body aJson: JsonObject,
                        @HeaderMap aMap: HashMap<String, String>): Call<ResponseBody>
    @Headers("Content-Type: application/json")
    @POST("/AppService/api/Login/UserLogin")
    fun getLogin(@Body aJson: JsonObject, @HeaderMap aMap: HashMap<String, String>): Call<LoginResponse>

    /**
     * Any result of the push-token update must be read by the caller from the raw ResponseBody.
     */
    @Headers("Content-Type: application/json")
    @POST("/AppService/api/Login/PostPushTokenUpdatesByDevice")
    fun PostPushTokenUpdatesByDevice(@Body aJson: JsonObject, @HeaderMap aMap: HashMap<String, String> ): Call<ResponseBody>

    /**
     * Despite the method name, this GET reaches the SSO check endpoint and decodes into
     * TKSiteSettings. It carries no query or body, so anything that identifies the organization
     * has to travel in the header map.
     */
    @GET("/AppService/api/Login/VerifySSOEnabledinOrganization")
    @Headers("Content-Type: application/json")
    fun getSiteSettings(@HeaderMap aMap: HashMap<String, String>): Call<TKSiteSettings>

    /**
     * The username goes out as a query parameter, so Retrofit URL-encodes it and escapes spaces
     * and reserved characters instead of rejecting them.
     */
    @GET("/AppService/api/Login/GetSSOUserInformationByUsername")
    @Headers("Content-Type: application/json")
    fun getOffice365Login(@Query("Username") aUserName: String, @HeaderMap aMap: HashMap<String, String>): Call<LoginResponse>

    /**
     * The relative path me resolves under the base URL of the Retrofit instance that created this
     * interface, so it reaches the Office 365 service only when that instance uses that service as
     * its base.
     */
    @GET("me")
    @Headers("Content-Type: application/json")
    fun getOffice365User(@HeaderMap aMap: HashMap<String, String>): Call<ResponseBody>

    /**
     * Decodes directly into OfficeUser, unlike getOffice365User, which returns the raw body.
     */
    @GET("users")
    @Headers("Content-Type: application/json")
    fun getOffice365UserList(@HeaderMap aMap: HashMap<String, String>): Call<OfficeUser>
    @Headers("Content-Type: application/json")
    @POST("AppService/api/Login/GetWindowsADAuthentication")
    fun getWindowsLogin(@Body aJson: JsonObject, @HeaderMap aMap: HashMap<String, String>): Call<LoginResponse>


    @Headers("Content-Type: application/json")
    @POST("AppService/api/Login/GetWindowsADAuthentication")
    fun getWindowsLogin1(@Path("Username") aUserName: String,@Path("Password") apassword: String, @HeaderMap aMap: HashMap<String, String>): Call<LoginResponse>

    /**
     * The converter serializes the HashMap body as a flat JSON object of string values. UserId and
     * SyncType travel as query parameters, not in the body.
     */
    @Headers("Content-Type: application/json")
    @POST("appservice/api/SyncMobileData/PostMobileDataToServer")
    fun postBusinessDataString(@Query("UserId") aUserID: String, @Query("SyncType") aSyncType: String,
                               @Body aJson: HashMap<String, String>, @HeaderMap aMap: HashMap<String, String>): Call<TKPostDataResponse>

    /**
     * Same shape as postBusinessDataString but sends subgrid rows to a separate endpoint; both
     * decode into TKPostDataResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("appservice/api/SyncMobileData/PostMobileSubgridDataToServer")
    fun postBusinessSubGridData(@Query("UserId") aUserID: String, @Query("SyncType") aSyncType: String,
                               @Body aJson: HashMap<String, String>, @HeaderMap aMap: HashMap<String, String>): Call<TKPostDataResponse>

    /**
     * Although named as a getter, this POSTs the caller's JsonObject to the profile-update
     * endpoint and decodes the reply as TKProfileData, the same type getUserProfileDetails
     * returns.
     */
    @Headers("Content-Type: application/json")
    @POST("/AppService/api/Login/PostUserProfileUpdates")
    fun getProfileData(@Body aJson: JsonObject, @HeaderMap aMap: HashMap<String, String>): Call<TKProfileData>

    @Headers("Content-Type: application/json")
    @POST("/AppService/api/Login/PostAppUserLogOut")
    fun logoutDevice(@Body aJson: JsonObject, @HeaderMap aMap: HashMap<String, String>): Call<ResponseBody>


    @Multipart
    @PUT("drives/{driveId}/items/{driveitemid}/content")
    fun updateFilesOffice365(@Path("driveId") aSiteId: String,@Path("driveitemid") aDriveItem: String, @Part file: MultipartBody.Part, @HeaderMap aMap: HashMap<String, String>): Call<ResponseBody>

    /**
     * Path values are percent-encoded, including any slash, so each id has to be a single path
     * segment.
     */
    @GET("drives/{driveId}/items/{driveItemId}/listitem")
    @Headers("Content-Type: application/json")
    fun getOffice365ItemIdFromDrive(@Path("driveId") aDriveId: String, @Path("driveItemId") aDriveItemId: String, @HeaderMap aMap: HashMap<String, String>): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @GET("/AppService/api/Login/GetUserProfileDetails")
    fun getUserProfileDetails(@Query("UserId") aUserID: String, @HeaderMap aMap: HashMap<String, String>): Call<TKProfileData>

    /**
     * The file part and each PartMap entry become separate multipart sections: a map key names its
     * section, and its RequestBody supplies the content and media type.
     */
    @Multipart
    @POST("/appservice/api/Uploads/PostFilesToServer")
    fun uploadFiles(@Part file: MultipartBody.Part,@PartMap aPartMap : MutableMap<String, RequestBody>,  @HeaderMap aMap: HashMap<String, String>): Call<FileUploadResponse>

    /**
     * The filename sits between root: and :/content. Retrofit encodes a slash inside a path value
     * as %2F, so a name containing folders is sent as one encoded segment rather than as nested
     * folders.
     */
    @Multipart
    @PUT("drives/{driveId}/items/root:/{filename}:/content")
    fun uploadFilesOffice365(@Path("driveId") aSiteId: String,@Path("filename") aFilename:String, @Part file: MultipartBody.Part, @HeaderMap aMap: HashMap<String, String>): Call<ResponseBody>

    /**
     * The sitedetail value is encoded like the other path values, so any slash in it is escaped
     * rather than splitting the path.
     */
    @GET("sites/{sitedetail}")
    @Headers("Content-Type: application/json")
    fun getOffice365DefaultSite(@Path("sitedetail") aDetail: String,@HeaderMap aMap: HashMap<String, String>): Call<ResponseBody>

    @GET("sites/{rootId}/sites")
    @Headers("Content-Type: application/json")
    fun getOffice365SubSite(@Path("rootId") aDetail: String, @HeaderMap aMap: HashMap<String, String>): Call<SubSite>

    /**
     * The expand=drive query is fixed in the path, so every list comes back with its drive
     * expanded and callers cannot change that.
     */
    @GET("sites/{siteId}/lists?expand=drive")
    @Headers("Content-Type: application/json")
    fun getOffice365List(@Path("siteId") aDetail: String, @HeaderMap aMap: HashMap<String, String>): Call<SubList>

    @GET("sites/{siteId}/lists/{listId}/columns")
    @Headers("Content-Type: application/json")
    fun getOffice365ListColumns(@Path("siteId") aSiteId: String,@Path("listId") aListId: String, @HeaderMap aMap: HashMap<String, String>):  Call<ResponseBody>

    /**
     * Same columns endpoint as getOffice365ListColumns, but this one decodes into ColumnResponse
     * while the other returns the raw body.
     */
    @GET("sites/{siteId}/lists/{listId}/columns")
    @Headers("Content-Type: application/json")
    fun getOffice365ListColumnsForm(@Path("siteId") aSiteId: String,@Path("listId") aListId: String, @HeaderMap aMap: HashMap<String, String>):  Call<ColumnResponse>

    @GET("sites/{siteId}/lists/{listId}/contentTypes")
    @Headers("Content-Type: application/json")
    fun getOffice365ListContentType(@Path("siteId") aSiteId: String,@Path("listId") aListId: String, @HeaderMap aMap: HashMap<String, String>):  Call<CotentResponse>

    /**
     * expand and top are sent under exactly these names, with their values passed through as
     * given. top is a String, so the caller formats the page size.
     */
    @GET("sites/{siteId}/lists/{listId}/items")
    @Headers("Content-Type: application/json")
    fun getOffice365ListItems(@Path("siteId") aSiteId: String,@Path("listId") aListId: String,@Query("expand") aFilter : String, @Query("top")  aLimit : String, @HeaderMap aMap: HashMap<String, String>):  Call<ResponseBody>

    /**
     * Identical to getOffice365ListItems plus a skiptoken parameter. The token value comes from
     * the caller, so paging depends on extracting it from an earlier raw response.
     */
    @GET("sites/{siteId}/lists/{listId}/items")
    @Headers("Content-Type: application/json")
    fun getOffice365ListItemsPaging(@Path("siteId") aSiteId: String,@Path("listId") aListId: String,@Query("expand") aFilter : String, @Query("top")  aLimit : String,@Query("skiptoken")  aToken : String, @HeaderMap aMap: HashMap<String, String>):  Call<ResponseBody>

    /**
     * Same items endpoint without top, which leaves the page size to the server.
     */
    @GET("sites/{siteId}/lists/{listId}/items")
    @Headers("Content-Type: application/json")
    fun getOffice365LookupDetails(@Path("siteId") aSiteId: String,@Path("listId") aListId: String,@Query("expand") aFilter : String, @HeaderMap aMap: HashMap<String, String>):  Call<ResponseBody>

    /**
     * The expand value is bound from a parameter named aUserID, but it is still sent as the expand
     * query.
     */
    @GET("sites/{siteId}/lists/{listId}/items/{ItemId}")
    @Headers("Content-Type: application/json")
    fun getOffice365ParticularListItems(@Path("siteId") aSiteId: String,@Path("listId") aListId: String,
                                                             @Path("ItemId") aItemId: String, @Query("expand") aUserID: String,
                                                             @HeaderMap aMap: HashMap<String, String>): Call<ResponseBody>


    /**
     * Creates an item with a POST on the items collection; the JsonObject is sent unchanged as the
     * new item's body.
     */
    @Headers("Content-Type: application/json")
    @POST("sites/{siteId}/lists/{listId}/items")
    fun getOffice365AddItems(@Path("siteId") aSiteId: String,@Path("listId") aListId: String, @Body aJson: JsonObject, @HeaderMap aMap: HashMap<String, String>):  Call<ResponseBody>

    /**
     * PATCH on one item: only the fields present in the JsonObject are sent.
     */
    @Headers("Content-Type: application/json")
    @PATCH("sites/{siteId}/lists/{listId}/items/{ItemId}")
    fun getOffice365UpdateItems(@Path("siteId") aSiteId: String,@Path("listId") aListId: String,
                                                             @Path("ItemId") aItemId: String,
                                                             @Body aJson :JsonObject, @HeaderMap aMap: HashMap<String, String>):  Call<ResponseBody>

    /**
     * Offline data arrives as a raw body, so parsing and closing it are left to the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("/AppService/api/SyncOfflineData/ListAllOfflineDataFromServer")
    fun getresponseData(@Body aJson: JsonObject, @HeaderMap aMap: HashMap<String, String>): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("/AppService/api/SyncNotification/ListAllNotificationsByUser")
    fun getAllNotificationByUser(@Body aJson: JsonObject, @HeaderMap aMap: HashMap<String, String>): Call<TKNotification>

    /**
     * The converter serializes the list as a JSON array, so several read flags go out in one
     * request.
     */
    @Headers("Content-Type: application/json")
    @POST("/AppService/api/SyncNotification/PostPushNotificationsReadFlag")
    fun postReadNotification(@Body aJson : ArrayList<NotificationRead>, @HeaderMap aMap: HashMap<String, String>): Call<TKNotificationResponse>

    /**
     * Unlike postReadNotification, this takes a JsonObject instead of a list, posts to a
     * SyncMobileData endpoint and returns the raw body.
     */
    @Headers("Content-Type: application/json")
    @POST("/AppService/api/SyncMobileData/PostPushNotificationReadFlagByID")
    fun PostPushNotificationReadFlagByID(@Body aJson : JsonObject, @HeaderMap aMap: HashMap<String, String>): Call<ResponseBody>

    /**
     * Mirror of postReadNotification for archived flags, with the same TKNotificationResponse
     * result.
     */
    @Headers("Content-Type: application/json")
    @POST("/AppService/api/SyncNotification/PostPushNotificationsArchivedFlag")
    fun postArchivedNotification(@Body aJson : ArrayList<NotificationArchived>, @HeaderMap aMap: HashMap<String, String>): Call<TKNotificationResponse>

    /**
     * Audit log entries are posted as a JSON array, and the reply is decoded as
     * TKReactionHistoryResponse, the same type postReactionHistory uses.
     */
    @Headers("Content-Type: application/json")
    @POST("/AppService/api/SyncOfflineData/PostSharePointAuditLogFromMobileApp  ")
    fun postSharepointAuditLog(@Query("UserId") aUserID: String, @Query("SyncType") aSyncType: String,
                               @Body aJson: ArrayList<SharePointAuditLog>, @HeaderMap aMap: HashMap<String, String>): Call<TKReactionHistoryResponse>


    /**
     * Identifies the caller by LoginId rather than the UserId most other queries here use.
     */
    @GET("/AppService/api/SyncOfflineData/GetMobileAppVersionUpdates")
    @Headers("Content-Type: application/json")
    fun getAppVersionUpdates(@Query("LoginId") aLoginId: String, @HeaderMap aMap: HashMap<String, String>): Call<AppVersion>

    @Headers("Content-Type: application/json")
    @POST("/AppService/api/SyncStructure/ListAllOfflineStructureForMobileApp")
    fun getStructureData(@Body aJson: JsonObject, @HeaderMap aMap: HashMap<String, String>): Call<TKStructureData>

    @Headers("Content-Type: application/json")
    @POST("/AppService/api/SyncStructure/ListAllModuleIconsForMobileApp")
    fun getModuleIcons(@Body aJson: JsonObject, @HeaderMap aMap: HashMap<String, String>): Call<ModuleIconsforApp>

    @GET
    fun downloadFileWithDynamicUrlSync(@Url fileUrl: String): Call<ResponseBody>

    /**
     * Relative path, so it resolves under the base URL's path rather than the host root.
     */
    @Headers("Content-Type: application/json")
    @POST("AppService/api/SyncOfflineData/ListAllOfflineChecklistDataFromServer")
    fun getChecklistData(@Body aJson: JsonObject, @HeaderMap aMap: HashMap<String, String>): Call<TKChecklistData>


    /**
     * The body is a prebuilt RequestBody, so no converter runs, and the fixed Content-Type header
     * replaces whatever media type that body declares. The user id query is named UserID here, not
     * UserId.
     */
    @Headers("Content-Type: application/json")
    @POST("AppService/api/SyncMobileData/PostChecklistExecutionsDataToServer")
    fun postChecklistDataToServer(@Query("UserID") aUserID: String, @Query("SyncType") aSyncType: String,
                           @Body aJson: RequestBody, @HeaderMap aMap: HashMap<String, String>): Call<TKPostDataResponse>

    /**
     * Reaction entries go as a JSON array, and the query parameters match the other sync posts.
     */
    @Headers("Content-Type: application/json")
    @POST("/AppService/api/SyncMobileData/PostReactionHistoryFromMobileApp")
    fun postReactionHistory(@Query("UserId") aUserID: String, @Query("SyncType") aSyncType: String,
                           @Body aJson: ArrayList<ReactionHistory>, @HeaderMap aMap: HashMap<String, String>): Call<TKReactionHistoryResponse>

    @Headers("Content-Type: application/json")
    @POST("/AppService/api/Login/PostAppUserDeviceDetails")
    fun postDeviceDetails(@Body aJson: JsonObject, @HeaderMap aMap: HashMap<String, String>): Call<DeviceDetails>

    @Headers("Content-Type: application/json")
    @POST("/AppService/api/SyncOfflineData/ListIMWallDataOnlineByModuleRecord")
    fun getIMWallData(@Body aJson: JsonObject, @HeaderMap aMap: HashMap<String, String>): Call<TKIMWallListData>

    /**
     * Also sends UserID. The copy logs go as a JSON array and share TKPostDataResponse with the
     * other sync posts.
     */
    @Headers("Content-Type: application/json")
    @POST("/AppService/api/SyncMobileData/PostModuleCopyDataInfoToServer")
    fun postCopyDataModule(@Query("UserID") aUserID: String, @Query("SyncType") aSyncType: String,
                              @Body aJson: ArrayList<ModuleCopyDataLogs>, @HeaderMap aMap: HashMap<String, String>): Call<TKPostDataResponse>

    /**
     * A POST with only headers and no body parameter, so Retrofit sends an empty request body.
     */
    @Headers("Content-Type: application/json")
    @POST("AppService/api/SyncMobileData/GetDroppedItemsUpdate")
    fun postGetDroppedItemsUpdate(@HeaderMap aMap : HashMap<String, String>): Call<SubgridRemoteTableRemoved>
}

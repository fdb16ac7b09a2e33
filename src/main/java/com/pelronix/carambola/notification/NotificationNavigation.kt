/*
 * Opens the screen that a tapped push notification points to, using local database lookups, and
 * starts the server-side read flag as it navigates. Both four-argument constructors store the
 * notification and context, build a TKDbHelper and call initFrom at once, so constructing the
 * object with nFlag true performs the navigation. initFrom loads the module, form ID and internal
 * name for the notification's module and hands over to NotificationTaskOpenFrom, which routes by
 * notificationTypeID to the task, IM wall or edit path. Each path picks mobile views, fills a
 * Bundle, calls ClearNotifi and then swaps the content fragment through mFragmentManager.
 * Exceptions are printed and swallowed, so a failed step simply opens nothing.
 */
package com.pelronix.carambola.notification

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.pelronix.carambola.R
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.notification.PushNotification
import com.pelronix.carambola.screens.TKIMWallFragment
import com.pelronix.carambola.screens.TkEditFormTabController
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKSecurityRole
import com.pelronix.carambola.webservice.TKWebserviceInterface
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationNavigation {
    lateinit var MDBHelper: TKDbHelper

    constructor()

    /**
     * aPageType becomes mPageType, which the callTaskDetailsFrom, callIMWallDetailsFrom and
     * callEditFrom paths pass as the "FROM" flag. It is assigned before initFrom, because initFrom
     * may navigate immediately.
     */
    constructor(aPushNotification: PushNotification, nFlag: Boolean, aContext: Context, aPageType: Boolean) {
        mContext = aContext
        mnFlag = nFlag
        mPushNotification = aPushNotification
        mModulePKID = aPushNotification.activityModulePKID
        mActivityModuleID = aPushNotification.activityModuleID
        MDBHelper = TKDbHelper(mContext)
        mPageType = aPageType
        // Must stay last: initFrom reads mContext, mnFlag, mPushNotification and MDBHelper, all
        // set above.
        initFrom()
    }

    /**
     * Set only by initFrom when mnFlag is true; the IM wall paths read this field, while the task
     * and edit paths use a local of the same name instead.
     */
    lateinit var aObjectModule: Module
    var aListItem = HashMap<String, String>()
    var aModuleInternalName: String = ""
    var mFragmentManager:TKFragmentManager? = null
    private var mobileViewList: ArrayList<MobileView> = ArrayList()
    lateinit var mPushNotification: PushNotification
    lateinit var mContext: Context
    /**
     * Mobile form ID of the notification's module, passed as AssociatedMobileFormID on the IM wall
     * paths.
     */
    var mFromId:String = ""
    private var mRecordID: String? = null
    private var mModuleID: String? = null
    private var mnFlag: Boolean = false
    var mPageType:Boolean = true
    var mUserType:String = ""
    private var mPushNotificationID: String? = null
    private var mModulePKID:String? = null
    private var mActivityModuleID:String? = null
    private var notifiClass:NotificationClass? = null
    val mTKHelper = TKHelper()
    /**
     * mContext must be a FragmentActivity; otherwise the cast throws, the catch prints it, and
     * nothing opens.
     */
    private fun initFrom(){
        try {
            mUserType             = mTKHelper.getCurrentUserType()
            mFragmentManager      = TKFragmentManager(mContext as FragmentActivity)
            // With nFlag false, construction stops after loading the user type and fragment
            // manager.
            if (mnFlag){
                if (mPushNotification!=null){
                    aObjectModule       = MDBHelper.getModule("Module", mPushNotification.moduleID)
                    mFromId             = MDBHelper.getMobileFormID("MobileForm", mPushNotification.moduleID)
                    aModuleInternalName = MDBHelper.getModuleInternalName("Module",mPushNotification.moduleID)
                    // An empty internal name is treated as no permission: the alert is shown and
                    // no screen opens.
                    if (aModuleInternalName?.isEmpty()!!){
                        var aMessage = mContext.getString(R.string.no_permission_notify)
                        mTKHelper.showAlert(mContext, aMessage)
                    }else{
                        NotificationTaskOpenFrom()
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * Same as the constructor above but keeps nClass; mPageType is not passed here and stays at
     * its default true.
     */
    constructor(aPushNotification: PushNotification, nFlag: Boolean, aContext: Context, nClass: NotificationClass) {
        mContext = aContext
        mnFlag = nFlag
        mPushNotification = aPushNotification
        mModulePKID = aPushNotification.activityModulePKID
        mActivityModuleID = aPushNotification.activityModuleID
        MDBHelper = TKDbHelper(mContext)
        notifiClass = nClass
        initFrom()
    }

    /*open Task Details*/
    private fun TaskDetails() {
        try {
            aListItem       = MDBHelper.getNotificationTaskItem(mModulePKID.toString())
            val aObjectModule = MDBHelper.getModule("Module", mActivityModuleID.toString())
            val aFormID = MDBHelper.getMobileFormID("MobileForm", mActivityModuleID.toString())


            // User type comparison ignores case; the matching type reads views straight from the
            // module table, every other type goes through TKSecurityRole.
            mobileViewList = if(TKHelper().getCurrentUserType().equals("11100000-0000-0000-0000-111000000002",true)) {
                MDBHelper.getModuleView(aObjectModule.moduleID.toString(),"MobileView")
            }else{
                TKSecurityRole(mContext).setViewSecurityRole(aObjectModule.moduleID.toString())
            }


            // Takes the first view without a size check; an empty list throws
            // IndexOutOfBoundsException, which the catch prints.
            val aMobileViewID:String? = mobileViewList[0].mobileViewID

            val aListTab  = MDBHelper.getMobileViewTab("MobileViewTab",aMobileViewID?:"")
            val args = Bundle()
            args.putString ("type", "1")
            args.putSerializable("pass_Module", aObjectModule)
            args.putString("pass_id", mModulePKID)

            // The record name key is the module's internal name plus "Name", for example internal
            // name "Task" gives key "TaskName"; a missing key passes "".
            if (aListItem.containsKey(aObjectModule.internalName.toString() + "Name")) {
                args.putString("pass_record_name", aListItem[aObjectModule.internalName.toString() + "Name"])
            } else {
                args.putString("pass_record_name", "")
            }
            args.putSerializable("Pass_mobile_view", mobileViewList[0])
            args.putString("Pass_tab", aListTab[0].mobileViewTabID)
            args.putString("AssociatedMobileFormID", aFormID)
            args.putString("AssociatedTabletFormID", aFormID)
            args.putBoolean("FROM",true)
            // The read flag is started before the fragment swap, so it runs even if updateContent
            // then fails.
            ClearNotifi()
            mFragmentManager!!.updateContent(TkEditFormTabController(), "TkEditFormTabController", args)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    private fun IMWallDetails() {
        try {
            // Relies on aObjectModule from initFrom; if it was never set, the lateinit access
            // throws and the catch prints it.
            mobileViewList = if(TKHelper().getCurrentUserType().equals("11100000-0000-0000-0000-111000000002",true)) {
                MDBHelper.getModuleView(aObjectModule.moduleID.toString(),"MobileView")
            }else{
                TKSecurityRole(mContext).setViewSecurityRole(aObjectModule.moduleID.toString())
            }


            /*get selected module*/
            val aSelectModule = MDBHelper.getViewModule(
                "Module",
                mModuleID.toString()
            )
            val args = Bundle()
            args.putString("business_ID", mRecordID)
            args.putSerializable("from_Module", aObjectModule)
            args.putString("InternalName", aSelectModule.internalName)
            args.putString("AssociatedMobileFormID", mFromId)
            args.putBoolean("FROM",true)
            args.putSerializable("pass_Module", aSelectModule)

            // As in TaskDetails, the notification is flagged before the IM wall fragment is shown.
            ClearNotifi()
            mFragmentManager!!.updateContent(TKIMWallFragment(), "TKIMWallFragment", args)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    /**
     * Both branches start the same task on the thread-pool executor, which runs it in parallel
     * with other AsyncTasks. The only difference is the flag: offline, the task still shows and
     * dismisses its dialog but sends no request and returns 4. AsyncTask expects this to run on
     * the UI thread, so the constructors that reach it must be called there too.
     */
    @SuppressLint("StaticFieldLeak")
    private fun ClearNotifi(){

        try {
            // Copied into the field so the ID passed to the task comes from the notification being
            // opened.
            mPushNotificationID = mPushNotification.pushNotificationID
            val networkManager = NetworkManager()
            if (networkManager.isInternetOn(mContext)) {
                val clearNotifications = ClearNotificationsProcess(
                    mPushNotificationID,
                    true,
                    mContext
                )
                clearNotifications.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else {
                val clearNotifications = ClearNotificationsProcess(
                    mPushNotificationID,
                    false,
                    mContext
                )
                clearNotifications.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }




    /**
     * Public entry point, called by initFrom; it depends on the state initFrom loads, so calling
     * it on a separately built instance needs that state first. A null or empty recordID opens
     * nothing. Type IDs not listed in any branch also open nothing.
     */
    fun NotificationTaskOpenFrom(){
        try {

            val aRecordId = mPushNotification.recordID

            if (aRecordId.isNullOrEmpty()){
            }else {
            val aTypeID     = mPushNotification.notificationTypeID
            when (aTypeID) {
                "101",
                "102",
                "103",
                "104",
                "105" -> {
                    /*Call Task Details from*/
                    callTaskDetailsFrom()
                }

                "131",
                "132",
                "133",
                "134",
                "145",
                "146",
                "136" -> {
                    /*Call IMWall Details from*/
                    callIMWallDetailsFrom()
                }

                "141",
                "142",
                "143",
                "147" -> {
                    /*Call edit from*/
                        callEditFrom()

                }
            }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun callIMWallDetailsFrom() {
        try {

            // Uses the user type cached in initFrom rather than asking TKHelper again.
            mobileViewList = if(mUserType.equals("11100000-0000-0000-0000-111000000002",true)) {
                MDBHelper.getModuleView(aObjectModule.moduleID.toString(),"MobileView")
            }else{
                TKSecurityRole(mContext).setViewSecurityRole(aObjectModule.moduleID.toString())
            }

            /*get selected module*/
            val aSelectModule = MDBHelper.getViewModule(
                "Module",
                mPushNotification.moduleID
            )

            // Either no visible view or no selected module counts as no permission and shows the
            // alert instead of navigating.
            if (mobileViewList.isNotEmpty() && aSelectModule!=null) {
                val args = Bundle()
                args.putString("business_ID", mPushNotification.recordID)
                args.putSerializable("from_Module", aObjectModule)
                args.putString("InternalName", aSelectModule.internalName)
                args.putString("AssociatedMobileFormID", mFromId)
                args.putBoolean("FROM",mPageType)
                args.putSerializable("pass_Module", aSelectModule)

                // Case-insensitive comparison; only type "146" turns on isAudit for the IM wall.
                if (mPushNotification.notificationTypeID.equals("146", true)) {
                    args.putBoolean("isAudit", true)
                } else {
                    args.putBoolean("isAudit", false)
                }
                ClearNotifi()
                mFragmentManager!!.updateContent(TKIMWallFragment(), "TKIMWallFragment", args)
            }else{
                val aMessage = mContext.getString(R.string.no_permission_notify)
                mTKHelper.showAlert(mContext, aMessage)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Unlike the edit path, this looks up the notification's activity module and activity record
     * key rather than its moduleID and recordID.
     */
    private fun callTaskDetailsFrom() {
        try {
            aListItem = MDBHelper.getNotificationTaskItem(mModulePKID.toString())
            val aObjectModule = MDBHelper.getModule("Module", mActivityModuleID.toString())
            val aFormID = MDBHelper.getMobileFormID("MobileForm", mActivityModuleID.toString())
            mobileViewList = if(mUserType.equals("11100000-0000-0000-0000-111000000002",true)) {
                MDBHelper.getModuleView(aObjectModule.moduleID.toString(),"MobileView")
            }else{
                TKSecurityRole(mContext).setViewSecurityRole(aObjectModule.moduleID.toString())
            }

            if (mobileViewList.isNotEmpty()) {
                val aMobileViewID: String? = mobileViewList[0].mobileViewID
                // A null view ID becomes "" for the tab lookup.
                val aListTab  = MDBHelper.getMobileViewTab("MobileViewTab",aMobileViewID?:"")
                val args = Bundle()
                args.putString ("type", "1")
                args.putSerializable("pass_Module", aObjectModule)
                args.putString("pass_id", mModulePKID)
                if (aListItem.containsKey(aObjectModule.internalName.toString() + "Name")) {
                    args.putString(
                        "pass_record_name",
                        aListItem[aObjectModule.internalName.toString() + "Name"]
                    )
                } else {
                    args.putString("pass_record_name", "")
                }
                args.putSerializable("Pass_mobile_view", mobileViewList[0])
                // Only the first tab is passed; an empty tab list throws, the catch prints it, and
                // no screen opens, although ClearNotifi below has not yet run.
                args.putString("Pass_tab", aListTab[0].mobileViewTabID)
                args.putString("AssociatedMobileFormID", aFormID)
                args.putString("AssociatedTabletFormID", aFormID)
                args.putBoolean("FROM",mPageType)
                ClearNotifi()
                mFragmentManager!!.updateContent(TkEditFormTabController(), "TkEditFormTabController", args)
            } else {
                val aMessage = mContext.getString(R.string.no_permission_notify)
                mTKHelper.showAlert(mContext, aMessage)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    /**
     * Uses the notification's own moduleID and recordID, and opens the edit form only if that
     * record exists locally.
     */
    private fun callEditFrom() {
        try {
            aListItem = MDBHelper.getNotificationTaskItem(mModulePKID.toString())
            val aObjectModule = MDBHelper.getModule("Module", mPushNotification.moduleID)
            // A null moduleID becomes "", here and in the view lookups below.
            val aFormID = MDBHelper.getMobileFormID("MobileForm", aObjectModule.moduleID?:"")


            mobileViewList = if(mUserType.equals("11100000-0000-0000-0000-111000000002",true)) {
                MDBHelper.getModuleView(aObjectModule.moduleID?:"","MobileView")
            }else{
                TKSecurityRole(mContext).setViewSecurityRole(aObjectModule.moduleID?:"")
            }

            if (mobileViewList.isNotEmpty()) {
                val aMobileViewID: String? = mobileViewList[0].mobileViewID

                val aListTab  = MDBHelper.getMobileViewTab("MobileViewTab",aMobileViewID?:"")
                val args = Bundle()
                args.putString ("type", "1")
                args.putSerializable("pass_Module", aObjectModule)
                args.putString("pass_id", mPushNotification.recordID)
                if (aListItem.containsKey(aObjectModule.internalName.toString() + "Name")) {
                    args.putString(
                        "pass_record_name",
                        aListItem[aObjectModule.internalName.toString() + "Name"]
                    )
                } else {
                    args.putString("pass_record_name", "")
                }
                args.putSerializable("Pass_mobile_view", mobileViewList[0])
                args.putString("Pass_tab", aListTab[0].mobileViewTabID)
                args.putString("AssociatedMobileFormID", aFormID)
                args.putString("AssociatedTabletFormID", aFormID)
                args.putBoolean("FROM",mPageType)
                // The notification is flagged as read before the record check, so it is flagged
                // even when the toast below reports the record missing.
                ClearNotifi()
                // The record is looked up by the module's internal name and the notification's
                // recordID; a null or empty list means it is not stored locally.
                val aList = MDBHelper.getCurrentItemList(aObjectModule.internalName,mPushNotification.recordID)



                if (aList!=null && aList.size>0){
                    mFragmentManager!!.updateContent(TkEditFormTabController(), "TkEditFormTabController", args)
                }else{
                    val aMessage = "This Record not available"
                    Toast.makeText(mContext,aMessage,Toast.LENGTH_SHORT).show()
                }


            } else {
                val aMessage = mContext.getString(R.string.no_permission_notify)
                mTKHelper.showAlert(mContext, aMessage)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Posts OSType "1", the device ID and the push token. mContext must be set first (the
     * no-argument constructor leaves it unset).
     */
    fun sendRegistrationToServer(refreshedToken: String) {
        // The call is enqueued, so this returns at once. Retrofit on Android delivers the
        // callbacks on the main thread, and their outcome is only logged.
        try {
            val mService: TKWebserviceInterface = TKApiClient.getService()
            val gsonObject = JsonObject()
            gsonObject.addProperty("OSType", "1")
            val mTKHelper = TKHelper()
            val aDeviceID: String = mTKHelper.getDeviceId(mContext)
            gsonObject.addProperty("DeviceID", aDeviceID)
            gsonObject.addProperty("PushTokenID", refreshedToken)
            val call: Call<ResponseBody> =
                mService.PostPushTokenUpdatesByDevice(gsonObject, TKHelper.addHeader(mContext))
            call.enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    if (response.isSuccessful()) {
                        val body = response.body()!!.string()
                        val `object` = JSONObject(body)
                        // Indexing the JSONObject is its get, so a missing statusCode throws
                        // inside onResponse, outside this method's try block.
                        val statusCode = `object`["statusCode"]
                        if (statusCode == 200) {
                            Log.e("Success", "statusCode")
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    Log.e("Error",t.toString())
                }
            })
        } catch (ex: Exception) {
            Log.e("Error", ex.toString())
        }
    }
}

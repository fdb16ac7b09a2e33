/*
 * Runs the main screen and drives the drawer, the sync jobs, push navigation and logout from it.
 * onCreate registers MainSyncProcessReceiver, builds the views in init, loads the global settings,
 * and starts GetData to fill the drawer and open the home page. It then reads the push extras, may
 * schedule auto sync, and starts the foreground sync loop. startSync enqueues SyncWorker requests
 * through WorkManager, and the receiver handles the sync-status broadcasts by calling back into
 * this activity's public fields and methods. Logout signs out on the server, then clears
 * preferences and data in ClearDataCoRoutineTask and restarts the task at the auto-login screen.
 */
package com.pelronix.carambola.activity

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKMenuListAdapter
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.app.AppController
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.notification.NotificationClass
import com.pelronix.carambola.notification.NotificationNavigation
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.GlobalSettings.Globalsetting
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.notification.PushNotification
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKDynamicTabController
import com.pelronix.carambola.screens.customapphome.AppHomeFragment
import com.pelronix.carambola.screens.TKEmptyFragment
import com.pelronix.carambola.screens.TKProfileFragment
import com.pelronix.carambola.screens.TKSettingsFragment
import com.pelronix.carambola.screens.office365.TKOffice365
import com.pelronix.carambola.utils.CoRoutineAsyncTask
import com.pelronix.carambola.utils.Crypto
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.utils.appmenulink.TKAppMenuLink
import com.pelronix.carambola.webservice.SyncWorker
import com.google.gson.JsonObject

import java.util.concurrent.TimeUnit

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The main screen: a toolbar with the title and the notification badge, the drawer with the
 * user's modules, menu links and the Settings group, and R.id.main_container for the fragments
 * TKFragmentManager shows.
 */
class TKMainActivity : AppCompatActivity() {

    /**
     * Also used as the log tag by MainSyncProcessReceiver.
     */
    val TAG = "TKMainActivity"

    /**
     * Set to this activity in init, so every member that reads it must run after init.
     */
    lateinit var mContext: Context
    lateinit var mProgressDialog: TKProgressDialog
    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mDBHelper: TKDbHelper
    val mTKHelper = TKHelper()
    val mLogger = Logger()
    /**
     * Its activityResumed/activityPaused calls in onResume/onPause back the isActivityVisible
     * check in MainSyncProcessReceiver.
     */
    val appController: AppController = AppController.getInstance()
    /**
     * Lazy because mContext is not set when the activity is constructed; the first use is in
     * GetData.doInBackground, after init.
     */
    val mAppMenuLink: TKAppMenuLink by lazy { TKAppMenuLink(mContext) }

    /**
     * The drawer groups: the modules and menu links, then the Settings group.
     */
    val mMenuGroupList = ArrayList<Module>()
    /**
     * Cleared when the home page opens a module.
     */
    var mMenuLink = false
    /**
     * Written and read only through the HomePage*Ref property references in the two home-page
     * loaders.
     */
    lateinit var aGlobalSettings: Globalsetting
    /**
     * Replaced by each home-page load; the receiver asks the latest task whether it is still
     * running before starting another load.
     */
    lateinit var mGetData: GetData

    /**
     * Set by getBundle or setPushNotification; reading it before either has run throws, which the
     * receiver's try block catches.
     */
    lateinit var mPushNotification: PushNotification
    private var mNClass: NotificationClass? = null
    private var mNFlag = false

    /**
     * True means no manual-sync alert is pending; startSync("M") sets it false and the receiver
     * sets it back to true when it shows the success or failure alert, so each manual sync alerts
     * once.
     */
    var isManualSyncComplete = true
    var mShowSync = true

    /**
     * Form values saved under the back-stack depth (as a string) while another screen is on top.
     */
    private val mEditBackStackHashMap = HashMap<String, ArrayList<CommonSaveValue>>()

    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var mMenuListView: ExpandableListView
    private lateinit var mToolbar: Toolbar
    private var mHeaderTitleTXT: TextView? = null
    private var mProgressBar: ProgressBar? = null
    private var mForeProgressBar: ProgressBar? = null

    /**
     * Created with the activity but registered only in onCreate and unregistered in onDestroy.
     */
    private val mSyncProcessReceiver = MainSyncProcessReceiver(this)
    private val mForeSyncHandler = Handler(Looper.getMainLooper())

    /**
     * Runs a foreground sync ("F") and runs again after fore_sync_interval minutes.
     */
    private val mForeSyncRunnable = object : Runnable {
        override fun run() {
            // Without the switch or a connection, the sync is skipped this round but the loop
            // still reschedules itself below.
            if (TKPrefs.getBoolean("fore_sync_switch_state", true) && NetworkManager().isInternetOn(mContext)) {
                showForeProgressBar()
                startSync("F")
            }
            // The stored interval must be a whole number of minutes; the default "3" gives 180000
            // ms between runs.
            mForeSyncHandler.postDelayed(this, TimeUnit.MINUTES.toMillis(TKPrefs.getString("fore_sync_interval", "3").toLong()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tk_main)

        // Registered before anything can start a sync, so no status broadcast from this screen's
        // syncs is missed.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mSyncProcessReceiver, IntentFilter("TKV2_BROADCAST_SYNC_WORK_STATUS"))

        // init must come first: the loaders below need mDBHelper, mMenuListView and the progress
        // views it sets.
        init()
        setHomePageInitialAndSyncSuccess()
        // Runs after the home-page load has started, so a push sync is queued behind the drawer
        // load.
        getBundle()

        // Auto sync is scheduled only when the launching intent asks for it and the sync switch is
        // on.
        if (intent.getBooleanExtra("autoSync", false) && TKPrefs.getBoolean("sync_switch_state", true)) {
            startSync("A")
        }
        checkForeGroundSync()
        if (TKPrefs.getBoolean("office365", false)) {
            TKOffice365(mContext, this).checkRefreshToken()
        }
    }

    private fun init() {
        mContext = this
        mDBHelper = TKDbHelper(mContext)
        mFragmentManager = TKFragmentManager(this)
        mProgressDialog = TKProgressDialog(mContext)

        mDrawerLayout = findViewById(R.id.drawer_layout)
        mMenuListView = findViewById(R.id.main_navigation_list)
        mToolbar = findViewById(R.id.main_toolbar)
        mHeaderTitleTXT = findViewById(R.id.main_toolbar_title)
        mProgressBar = findViewById(R.id.main_progressBar)
        mForeProgressBar = findViewById(R.id.fore_progressBar)

        UIBuildingHelper(this).updateToolbarColor(mToolbar)
        findViewById<ImageView>(R.id.main_toolbar_nav_icon).setOnClickListener { openDrawer() }
        mTKHelper.setNotificationCountwithNavigation(mDBHelper, mToolbar, mFragmentManager)

        mMenuListView.setOnGroupClickListener(NavigationMenuGroupClickListener(this))
        // Only the Settings group has children, and they are plain strings (see setMenuList), so
        // the cast holds; returning true consumes the click.
        mMenuListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            settingsMenuClick(mMenuListView.expandableListAdapter.getChild(groupPosition, childPosition) as String)
            true
        }
    }

    /**
     * Reads the push extras that TKSplashScreen and NotificationUtil pass. A push opens its
     * screen after a notification sync (MainSyncProcessReceiver calls mNotificationNavigationClass).
     */
    private fun getBundle() {
        try {
            // Both the nFlag extra and the PushNotification extra must be present, or nothing here
            // runs.
            if (intent.getBooleanExtra("nFlag", false) && intent.hasExtra("PushNotification")) {
                mNFlag = true
                // May be null if the extra is absent; mNotificationNavigationClass then throws on
                // mNClass!!, and the receiver catches it.
                mNClass = intent.getParcelableExtra("nClass")
                mPushNotification = intent.getSerializableExtra("PushNotification") as PushNotification
                val mRandomID = intent.getStringExtra("RandomID") ?: ""
                // RandomID is the id of the posted system notification; a non-numeric value throws
                // in toInt, and the catch below then skips the sync too.
                if (mRandomID.isNotEmpty()) {
                    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(mRandomID.toInt())
                }
                // A notification sync with isFromNotification false, so on success the receiver
                // calls mNotificationNavigationClass to open the push's screen.
                startSync("M", false, true, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        appController.activityResumed()
        UIBuildingHelper(this).updateStatusBarColor(this)
    }

    override fun onPause() {
        super.onPause()
        appController.activityPaused()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Stops the foreground loop first so it cannot post again after the activity is gone;
            // an exception from any step skips the steps after it.
            stopHandler()
            if (mProgressDialog.isShowing) {
                mProgressDialog.dismiss()
            }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mSyncProcessReceiver)
            // Drops the pending ten-minute auto-sync timer so it does not run against a destroyed
            // activity.
            mSyncProcessReceiver.autoSyncHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
        } else if (mFragmentManager.mBackStackCount > 1) {
            mFragmentManager.onBackPress()
        } else {
            finish()
        }
    }

    /*****************
     * Home page and drawer
     *****************/

    /**
     * At start: loads the global settings, the drawer, and opens the home page.
     * HomePageInitialAndSyncSuccessRef1/2 are property references to aGlobalSettings.
     */
    private fun setHomePageInitialAndSyncSuccess() {
        HomePageInitialAndSyncSuccessRef1(this).set(mDBHelper.getGlobalSettings())
        setGlobalSettings(HomePageInitialAndSyncSuccessRef2(this).get() as Globalsetting)
        // true makes GetData open the home page when it finishes.
        mGetData = GetData(true)
        mGetData.execute()
    }

    /**
     * After a finished sync: reloads the global settings and the drawer; the screen shown stays.
     * HomePageFromReceiverRef1/2 are property references to aGlobalSettings.
     */
    fun setHomePageFromReceiver() {
        HomePageFromReceiverRef1(this).set(mDBHelper.getGlobalSettings())
        setGlobalSettings(HomePageFromReceiverRef2(this).get() as Globalsetting)
        // false makes GetData only hide the progress bar, so the fragment on screen stays.
        mGetData = GetData(false)
        mGetData.execute()
    }

    private fun setGlobalSettings(aSettings: Globalsetting) {
        TKPrefs.putObject("globalsettings", aSettings)
        // Only the exact string "1" turns it on; null or any other value turns it off.
        isEnableDynamicAppHomePage = aSettings.isEnableDynamicAppHomePage == "1"
    }

    /**
     * Loads the drawer's modules and menu links off the UI thread. getstaus() is true while it
     * runs.
     */
    inner class GetData(private val aSetHomePage: Boolean) : CoRoutineAsyncTask<Int, Int, ArrayList<Module>>() {
        /**
         * Set in onPreExecute and cleared at the end of onPostExecute, even when building the menu
         * throws.
         */
        private var staus = false

        fun getstaus(): Boolean {
            return staus
        }

        override fun onPreExecute() {
            super.onPreExecute()
            staus = true
            showProgressBar()
        }

        override fun doInBackground(vararg values: Int?): ArrayList<Module> {
            // Reads the module rows from the database on the background thread.
            val aModuleList = mDBHelper.getModuleMenuInfo("Module")
            // Runs on the list before the sort, so the list it leaves is ordered by
            // DbDataModuleComparator.
            mAppMenuLink.setAppMenuLink(aModuleList)
            aModuleList.sortWith(DbDataModuleComparator())
            return aModuleList
        }

        override fun onPostExecute(result: ArrayList<Module>?) {
            super.onPostExecute(result)
            try {
                // A null result gives an empty drawer with only the Settings group.
                setMenuList(result ?: ArrayList())
                if (aSetHomePage) {
                    setHomeFragment()
                } else {
                    hideProgressBar()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            staus = false
        }
    }

    private fun setMenuList(aModuleList: ArrayList<Module>) {
        // The list is rebuilt on each load, and the Settings group is always added last.
        mMenuGroupList.clear()
        mMenuGroupList.addAll(aModuleList)
        val aSettingsGroup = Module()
        aSettingsGroup.internalName = "Settings"
        aSettingsGroup.menuDisplayName = "Settings"
        mMenuGroupList.add(aSettingsGroup)

        // Only the Settings group has children; every other group gets an empty list.
        val aMenuDetail = LinkedHashMap<Module, List<String>?>()
        for (aModule in mMenuGroupList) {
            // The Settings group is already in the list, so it gets an empty list here that the
            // next line replaces.
            aMenuDetail[aModule] = ArrayList()
        }
        aMenuDetail[aSettingsGroup] = arrayListOf("Settings", "Sync", "Profile", "Logout")
        // The LinkedHashMap keeps the groups in drawer order for the adapter.
        mMenuListView.setAdapter(TKMenuListAdapter(mContext, mMenuGroupList, aMenuDetail))
    }

    /**
     * Opens the first module of the drawer, or an empty screen when the user has none. With the
     * dynamic app home page enabled, the custom home page (tag "AppHomeFragment") opens instead.
     */
    private fun setHomeFragment() {
        if (isEnableDynamicAppHomePage) {
            mFragmentManager.clearAllFragments(true)
            mFragmentManager.updateContent(AppHomeFragment(), "AppHomeFragment", null)
            return
        }
        mFragmentManager.clearAllFragments()
        // The first module that is neither a menu link nor Settings; with drawer order [menu link,
        // module A, Settings] this picks module A.
        val aHomeModule = mMenuGroupList.firstOrNull { !it.isMenuLink && it.internalName != "Settings" }
        if (aHomeModule != null) {
            aHomeModule.menuSelect = true
            mMenuLink = false
            val bundle = Bundle()
            bundle.putSerializable("pass_Module", aHomeModule)
            mFragmentManager.updateContent(TKDynamicTabController(), "TKDynamicTabController", bundle)
        } else {
            mFragmentManager.updateContent(TKEmptyFragment(), "TKEmptyFragment", null)
        }
    }

    /**
     * The Settings group's entries: Settings, Sync, Profile, Logout.
     */
    private fun settingsMenuClick(aMenu: String) {
        // The drawer is closed before any entry acts, including the confirm dialog for Logout.
        closeDrawer()
        when (aMenu) {
            "Settings" -> {
                mFragmentManager.clearAllFragments()
                mFragmentManager.updateContent(TKSettingsFragment(), "TKSettingsFragment", null)
            }
            "Profile" -> {
                mFragmentManager.clearAllFragments()
                mFragmentManager.updateContent(TKProfileFragment(), "TKProfileFragment", null)
            }
            "Sync" -> {
                if (NetworkManager().isInternetOn(mContext)) {
                    // A manual sync resets isManualSyncComplete, so the receiver shows one success
                    // or failure alert.
                    startSync("M")
                } else {
                    mTKHelper.showAlert(mContext, getString(R.string.check_internet))
                }
            }
            "Logout" -> {
                if (NetworkManager().isInternetOn(mContext)) {
                    // Local changes are synced first; MainSyncProcessReceiver then calls callLogout.
                    AlertDialog.Builder(mContext)
                        .setMessage(getString(R.string.main_logout_confirm))
                        .setCancelable(false)
                        .setNegativeButton(getString(R.string.main_cancel), ActionAlertDismissListener)
                        .setPositiveButton(getString(R.string.main_logout)) { dialog, _ ->
                            dialog.dismiss()
                            // isLogOut true makes the receiver cancel the queued sync work and
                            // call callLogout after a successful sync; a failed sync shows the
                            // failure alert and no logout happens.
                            startSync("M", true)
                        }
                        .show()
                } else {
                    mTKHelper.showAlert(mContext, getString(R.string.check_internet))
                }
            }
        }
    }

    fun openDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START)
    }

    fun closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START)
    }

    fun setDrawerEnabled(aEnabled: Boolean) {
        // LOCKED_CLOSED keeps the drawer shut and ignores swipes as well as openDrawer calls.
        mDrawerLayout.setDrawerLockMode(
            if (aEnabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        )
    }

    fun setHeaderTitle(aTitle: String) {
        mHeaderTitleTXT?.text = aTitle
    }

    /*****************
     * Progress bars
     *****************/

    fun showProgressBar() {
        mProgressBar?.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        mProgressBar?.visibility = View.GONE
    }

    fun showForeProgressBar() {
        mForeProgressBar?.visibility = View.VISIBLE
    }

    fun hideForeProgressBar() {
        mForeProgressBar?.visibility = View.GONE
    }

    fun hideIMwallForeProgressBar() {
        hideForeProgressBar()
    }

    /*****************
     * Notifications
     *****************/

    fun setPushNotification(aPushNotification: PushNotification) {
        mPushNotification = aPushNotification
    }

    /**
     * Opens the screen of the push this activity was started with.
     */
    fun mNotificationNavigationClass() {
        // Needs both the push and the nClass extra from getBundle; the !! throws when nClass was
        // absent.
        NotificationNavigation(mPushNotification, mNFlag, mContext, mNClass!!)
    }

    fun updateNotificationForStatusbar() {
        mTKHelper.setNotificationCount(mDBHelper, mToolbar)
    }

    /**
     * NotificationSync stored new notifications; the badge shows the new unread count.
     */
    fun setNotificationCount(aDataList: ArrayList<PushNotification>) {
        // Posted to the UI thread because NotificationSync runs on a background thread; the count
        // is read again from the database, not from aDataList.
        runOnUiThread { updateNotificationForStatusbar() }
    }

    /*****************
     * Edit back stack
     *****************/

    fun putEditBackStackHashMap(aKey: String, aList: ArrayList<CommonSaveValue>) {
        // A copy, because callers clear their list before refilling it from the saved one.
        mEditBackStackHashMap[aKey] = ArrayList(aList)
    }

    fun getEditBackStackHashMap(aKey: String): ArrayList<CommonSaveValue> {
        // A missing key yields a new empty list that is not stored.
        return mEditBackStackHashMap[aKey] ?: ArrayList()
    }

    fun removeBackStackHashMap(aKey: String) {
        mEditBackStackHashMap.remove(aKey)
    }

    /**********************
     * Sync Process
     ******************/

    /**
     * "A" (auto) runs every sync_interval minutes; any other type runs once now. isLogOut,
     * isNotifiSync and isFromNotification come back in the sync broadcast.
     */
    @SuppressLint("RestrictedApi")
    fun startSync(
        aSyncType: String,
        isLogOut: Boolean = false,
        isNotifiSync: Boolean = false,
        isFromNotification: Boolean = false
    ) {
        try {
            if (aSyncType == "M") {
                // Only a manual sync arms the one-time result alert in MainSyncProcessReceiver.
                isManualSyncComplete = false
            }
            // The receiver reads this type to hide the foreground progress bar after a finished
            // "F" sync and then clears it.
            TKPrefs.putString("COMMON_SYNC_TYPE", aSyncType)
            // Work waits until the device has a connection rather than failing offline.
            val mConstraintsBuilder = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val mInputData = Data.Builder()
                .putBoolean("isFirstSync", false)
                .putString("syncType", aSyncType)
                .putBoolean("isLogOut", isLogOut)
                .putBoolean("isNotifiSync", isNotifiSync)
                .putBoolean("isFromNotification", isFromNotification)
                .build()

            if (aSyncType == "A") {
                // With the default "15" the first run comes 15 minutes after scheduling and then
                // every 15 minutes; a non-numeric value throws, the catch below prints it, and no
                // work is enqueued although COMMON_SYNC_TYPE was already written.
                val mInterval = TKPrefs.getString("sync_interval", "15").toLong()
                val mWorkerSync = PeriodicWorkRequest
                    .Builder(SyncWorker::class.java, mInterval, TimeUnit.MINUTES)
                    .setInitialDelay(mInterval, TimeUnit.MINUTES)
                    .setInputData(mInputData)
                    .setConstraints(mConstraintsBuilder)
                    .addTag(SyncWorker.SYNC_WORKER_TAG)
                    .build()
                // REPLACE means each call restarts the schedule, including the initial delay,
                // instead of adding a second periodic job.
                WorkManager.getInstance()
                    .enqueueUniquePeriodicWork(SyncWorker.SYNC_WORKER_TAG, ExistingPeriodicWorkPolicy.REPLACE, mWorkerSync)
            } else {
                val mWorkerSync = OneTimeWorkRequest
                    .Builder(SyncWorker::class.java)
                    .setInputData(mInputData)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
                    .setConstraints(mConstraintsBuilder)
                    .addTag(SyncWorker.SYNC_WORKER_TAG)
                    .build()
                // Not unique work, so each call queues another one-time sync.
                WorkManager.getInstance().enqueue(mWorkerSync)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the foreground sync loop when its switch is on.
     */
    fun checkForeGroundSync() {
        // Removing any pending run first keeps repeated calls from starting a second loop.
        stopHandler()
        if (TKPrefs.getBoolean("fore_sync_switch_state", true)) {
            // post runs the first foreground sync as soon as the main loop is free, not after one
            // interval.
            mForeSyncHandler.post(mForeSyncRunnable)
        }
    }

    fun stopHandler() {
        mForeSyncHandler.removeCallbacks(mForeSyncRunnable)
    }

    fun showAlertForManualSync(aContext: Context, aMessage: String) {
        // Exceptions from building or showing the dialog are printed and not thrown.
        try {
            AlertDialog.Builder(aContext)
                .setMessage(aMessage)
                .setCancelable(false)
                .setPositiveButton("OK", ActionAlertDismissListener)
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*****************
     * Logout
     *****************/

    /**
     * Signs the device out on the server, then wipes the local data and opens the auto-login
     * screen.
     */
    fun callLogout() {
        try {
            mProgressDialog.setMessage("Loading...")
            mProgressDialog.setCancelable(false)
            // The dialog stays up until the server call answers.
            mProgressDialog.show()

            val params = JsonObject()
            params.addProperty("UserID", mTKHelper.getCurrentUser())
            params.addProperty("UDId", TKPrefs.getString("UDID", ""))
            params.addProperty("OSType", "1")
            params.addProperty("DeviceID", mTKHelper.getDeviceId(mContext))

            // Runs asynchronously; Retrofit delivers these callbacks on the main thread, so they
            // can touch the dialog and start activities.
            TKApiClient.service.logoutDevice(params, TKHelper.addAuthHeader(mContext)).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        // Success needs both an HTTP success and the string "200" in the body's
                        // statusCode.
                        if (response.isSuccessful && JSONObject(response.body()!!.string()).getString("statusCode") == "200") {
                            // Preferences are cleared before the local data is wiped in the
                            // background.
                            TKPrefs.clearRetain()
                            ClearDataCoRoutineTask().execute()
                        } else {
                            if (mProgressDialog.isShowing) mProgressDialog.dismiss()
                            // An expired token (406) is renewed, so that the next logout goes through.
                            if (!response.isSuccessful && JSONObject(response.errorBody()!!.string()).get("statusCode") == 406) {
                                getRefreshToken()
                            }
                            // Shown for every failed logout, also after a token renewal was
                            // started, so the user must try again.
                            mTKHelper.showAlert(mContext, "Logout failed")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Called when the request cannot complete, such as no connection.
                    mLogger.e("Error", t.toString())
                    if (mProgressDialog.isShowing) mProgressDialog.dismiss()
                    mTKHelper.showAlert(mContext, "Server not reachable. Please try again later")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Renews the access token with the stored credentials; RefreshTokenCallback stores the new one.
     */
    fun getRefreshToken() {
        try {
            val params = JsonObject()
            params.addProperty("UserName", TKPrefs.getString("login_username", ""))
            params.addProperty("Password", Crypto().encrypt(TKPrefs.getString("login_password", ""), "REPLACE_WITH_KEY"))
            params.addProperty("accessToken", TKPrefs.getString("token", ""))
            TKApiClient.service.getRefreshToken(params, TKHelper.addHeader(mContext)).enqueue(RefreshTokenCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class ClearDataCoRoutineTask : CoRoutineAsyncTask<Int, Int, String>() {
        override fun doInBackground(vararg values: Int?): String {
            // Runs on the background thread because it clears the local database through
            // mDBHelper.
            mTKHelper.clearData(mContext, mDBHelper)
            return "DONE"
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (mProgressDialog.isShowing) mProgressDialog.dismiss()
            val intent = Intent(mContext, TKCarambolaAutoLoginScreen::class.java)
            // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back cannot return
            // to the signed-out main screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }

    companion object {
        /**
         * From the global settings (IsEnableDynamicAppHomePage "1"); fragments show a back arrow
         * instead of the drawer icon when it is on.
         */
        var isEnableDynamicAppHomePage = false

        /**
         * A getter named getIsEnableDynamicAppHomePage would clash on the JVM with the function
         * below, so it is renamed; both return the same flag.
         */
        val IsEnableDynamicAppHomePage: Boolean
            @JvmName("getIsEnableDynamicAppHomePageValue") get() = isEnableDynamicAppHomePage

        fun getIsEnableDynamicAppHomePage(): Boolean {
            return isEnableDynamicAppHomePage
        }
    }
}

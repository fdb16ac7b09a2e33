/*
 * Signs in automatically with fixed credentials, then waits for the first background sync before
 * letting the user continue. On creation it requests storage and camera permissions through
 * Dexter. When the check completes, it stores and applies the site URL and posts the login. A
 * successful response caches the login data, token and credentials. It then opens the OTP screen
 * or enqueues a one-time "M" sync through WorkManager. Sync progress returns as local broadcasts
 * that toggle the progress bar and enable the Accept button. Accept records login_status and opens
 * the main activity.
 */
package com.pelronix.carambola.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.pelronix.carambola.R
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.helper.TKMediaUtils
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Crypto
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.SyncWorker
import com.google.gson.JsonObject
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TKCarambolaAutoLoginScreen : AppCompatActivity(), CommonValues {
    private var mMainLay: RelativeLayout? = null
    /**
     * Despite its name this is the ProgressBar from the layout; it and the loading text are shown
     * and hidden together by the two progress methods.
     */
    private var mProgressDialog: ProgressBar? = null
    private var mLoadingTET: AppCompatTextView? = null
    /**
     * Both lateinit strings are assigned in onCreate before init runs, so reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mOSType: String
    lateinit var mDeviceID: String
    private var mAcceptBtn: Button? = null
    val mLogger = Logger()
    /**
     * Created in init; checkLoginResponse reaches it through a safe call, so while it is null the
     * login info is not stored.
     */
    private var mDBHelper: TKDbHelper? = null
    val mTag = "TKLoginScreen"
    private var mContext: Context? = null
    lateinit var mTKInsertHelper: TKInsertHelper
    // The site the Accept button signs in to; the "default_siteURL" setting points runs and tests elsewhere.
    private var mSiteURL: String = TKPrefs.getString("default_siteURL", "https://app.example/")
    /**
     * The user name and password are sent by callLogin and written to TKPrefs after a successful
     * login.
     */
    private var mUserName: String = "Anonymous"
    private var mPassword: String = "YOUR_PASSWORD"
    var doll = "$"
    /**
     * Two helper instances exist: mHelper is assigned in init and shows alerts, while the lazy
     * mTKHelper is used in onCreate before init has run.
     */
    private lateinit var mHelper: TKHelper
    val mTKHelper: TKHelper by lazy {
        TKHelper()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and translucent status cleared for
        // statusBarColor to apply; the light-status flag then draws dark icons on the white bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(R.layout.activity_agri_auto_login)

        mDeviceID = mTKHelper.getDeviceId(this)
        mOSType = "Android"
        // Registered before init starts the login chain so no sync broadcast is missed; onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mSyncProcessReceiver, IntentFilter("TKV2_BROADCAST_SYNC_WORK_STATUS"))
        init()

    }

    private fun init() {
        // mContext must be set first because every later step dereferences it with !!.
        mContext = this
        mHelper = TKHelper()
        mDBHelper = TKDbHelper(mContext!!)
        mTKInsertHelper = TKInsertHelper(mContext!!)
        mMainLay = findViewById(R.id.login_main_LAY)
        mProgressDialog = findViewById(R.id.login_progressBar)
        mLoadingTET = findViewById(R.id.login_data_loading)
        mAcceptBtn = findViewById(R.id.accept_button)
        val mVerBrandingLay = findViewById<ImageView>(R.id.login_logo)
        mVerBrandingLay.setImageResource(R.drawable.carambola_512_alpha)
        // Starts the chain permission check → callAutoLogin → callLogin → checkLoginResponse → OTP
        // screen or startSync.
        requestPermission()

        val status = TKPrefs.getBoolean("login_status", false)
        // login_status becomes true only in goToHomeScreen, so after an earlier Accept the button
        // is enabled at once; otherwise the sync receiver enables it.
        if (!status) {
            mAcceptBtn!!.setBackgroundTintList(ContextCompat.getColorStateList(mContext!!, R.color.dark_gray))
        } else {
            mAcceptBtn!!.setBackgroundTintList(ContextCompat.getColorStateList(mContext!!, R.color.dark_gray))
            mAcceptBtn!!.isEnabled = true
        }
        clickListener()
    }

    fun clickListener() {
        mAcceptBtn!!.setOnClickListener { goToHomeScreen() }
    }

    fun showLoginProgressBar() {
        try {
            mProgressDialog?.visibility = ProgressBar.VISIBLE
            mLoadingTET?.visibility = View.VISIBLE
            mProgressDialog?.isIndeterminate = true
            // Tints the progress drawable with colorPrimary using SRC_IN; exceptions are only
            // printed, so a failure here does not stop the caller.
            mProgressDialog?.progressDrawable?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(mContext!!, R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideLoginProgressBar() {
        try {
            // Acts only while the bar is visible, so the many calls from failure paths, the
            // receiver and onDestroy can repeat.
            if (mProgressDialog!!.visibility == ProgressBar.VISIBLE) {
                mProgressDialog?.visibility = ProgressBar.GONE
                mLoadingTET?.visibility = View.GONE
                mProgressDialog?.isIndeterminate = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns true only when write and then read external-storage permissions are both granted.
     */
    private fun writePermission(): Boolean {
        val permissionCheck = ContextCompat.checkSelfPermission(mContext!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            val readPermissionCheck = ContextCompat.checkSelfPermission(mContext!!, android.Manifest.permission.READ_EXTERNAL_STORAGE)
            if (readPermissionCheck == PackageManager.PERMISSION_GRANTED) {
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }

    fun callAutoLogin() {
        try {
            val mNetworkManager = NetworkManager()
            // Offline shows an alert and stops; nothing in this class retries the login
            // afterwards.
            if (mNetworkManager.isInternetOn(mContext!!)) {
                // The trimmed URL is saved under login_siteURL, read back and applied to
                // TKApiClient before callLogin asks it for a service.
                TKPrefs.putString("login_siteURL", mSiteURL.trim())
                val mBaseUrl = TKPrefs.getString("login_siteURL", "")
                TKApiClient.changeApiBaseUrl(mBaseUrl!!)
                // With storage access the app folders are created first; either way the login call
                // follows.
                if (writePermission()) {
                    val mMediaUtils = TKMediaUtils(this@TKCarambolaAutoLoginScreen)
                    mMediaUtils.createAppFolders()
                    callLogin()
                } else {
                    callLogin()
                }
            } else {
                mHelper.showAlert(mContext!!, mMainLay!!, "You're offline", CommonValues.ALERT_FAILURE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun requestPermission() {
        try {
            Dexter.withActivity(this)
                    .withPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.CAMERA)
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            report.areAllPermissionsGranted()
                            report.isAnyPermissionPermanentlyDenied()
                            // Runs after every completed permission check, whatever the grant
                            // outcome.
                            callAutoLogin()
                        }

                        override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, permissionToken: PermissionToken) {
                            // Lets the system dialog continue without showing any rationale UI.
                            permissionToken.continuePermissionRequest()
                        }
                    })
                    .withErrorListener { Toast.makeText(mContext, "Error occurred! ", Toast.LENGTH_SHORT).show() }
                    .onSameThread()
                    .check()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callLogin() {
        try {
            // The bar stays visible until a failure path hides it or, on success, until the sync
            // broadcasts do.
            showLoginProgressBar()
            val mCrypto = Crypto()
            val keyAlias = "YOUR_16_CHAR_KEY"
            val password = mPassword
            // Only the encrypted password goes into the request JSON; mPassword itself is kept
            // unchanged for storage after login.
            val pasE = mCrypto.encrypt(password, keyAlias)
            val json = JsonObject()
            json.addProperty("UserName", mUserName)
            json.addProperty("Password", pasE)
            val mApiClient = TKApiClient.getService()
            val mCall = mApiClient.getLogin(json, TKHelper.addHeader(mContext!!))
            // Asynchronous; Retrofit on Android delivers these callbacks on the main thread, so
            // they may touch views directly.
            mCall.enqueue(object : Callback<LoginResponse> {
                override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                    checkLoginResponse(response)
                }

                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    mLogger.e("Error", t.toString())
                    mHelper.showAlert(mContext!!, mMainLay!!, "Server not reachable. Please try again later", CommonValues.ALERT_FAILURE)
                    hideLoginProgressBar()
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            hideLoginProgressBar()
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mSyncProcessReceiver)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Guards the completion branch so the button is enabled and the bar hidden once per activity
     * instance, even if several finished broadcasts arrive.
     */
    var syncBroadCastReceive = false
    private val mSyncProcessReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // Views are only touched on the UI thread, whichever thread delivered the broadcast.
            runOnUiThread(Runnable {
                val bundle = intent.getBundleExtra("resultData")
                val syncType: String = bundle!!.getString("syncType") ?: ""
                val syncStatus: Boolean = bundle.getBoolean("syncStatus")
                val isActive: Boolean = bundle.getBoolean("isSyncActive")
                val status: Int = bundle.getInt("progressStatus")
                val message: String? = bundle.getString("progressMessage")

                // Only syncs of type "M", compared case-insensitively, drive the UI; startSync
                // enqueues that type.
                if (syncType.equals("M", true)) {
                    // Finished means success and no longer active. In progress means not yet
                    // successful and still active, where progressStatus 1 shows the bar and any
                    // other value hides it. Any other pair, for example syncStatus=false with
                    // isSyncActive=false, hides the bar and alerts.
                    if (syncStatus && !isActive) {
                        if (!syncBroadCastReceive) {
                            syncBroadCastReceive = true
                            hideLoginProgressBar()
                            mAcceptBtn!!.setBackgroundTintList(ContextCompat.getColorStateList(mContext!!, R.color.login_accept_btn_color))
                            mAcceptBtn!!.isEnabled = true
                        }
                    } else if (!syncStatus && isActive) {
                        if (status == 1) {
                            showLoginProgressBar()
                        } else {
                            hideLoginProgressBar()
                        }
                    } else {
                        hideLoginProgressBar()
                        mHelper.showAlert(mContext!!, "Sync failure")
                    }
                }

                // Logging runs for every sync type, not only "M".
                if (syncStatus) {
                    mLogger.d(mTag, "mSyncProcessReceiver Sync Success")
                } else mLogger.d(mTag, "mSyncProcessReceiver Sync Failed")
            })

        }
    }

    private fun startSync() {
        try {
            // The worker runs only while a network connection is available.
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            val data = Data.Builder()
            // syncType "M" is the value the receiver listens for, so this request's progress is
            // what enables Accept.
            data.putBoolean("isFirstSync", true)
            data.putString("syncType", "M")
            val syncWorkerRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                    .setInputData(data.build())
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                    .setConstraints(constraints)
                    .build()

            val workManager = WorkManager.getInstance()
            // A plain enqueue, so each call adds a separate request rather than replacing one.
            workManager.enqueue(syncWorkerRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun goToHomeScreen() {
        // Saving login_status lets init enable Accept immediately next time this screen opens.
        TKPrefs.putBoolean("login_status", true)
        startActivity(Intent(this, TKMainActivity::class.java).putExtra("autoSync", true))
        // Finishing removes this screen from the back stack, so Back from the main activity does
        // not return here.
        this!!.finish()
    }

    private fun goToOTPScreen() {
        hideLoginProgressBar()
        // This screen is not finished, so it stays beneath the OTP screen.
        startActivity(Intent(this, TKOTPVerifyActivity::class.java).putExtra("autoSync", true))
    }

    private fun checkLoginResponse(response: Response<LoginResponse>) {
        try {
            // The outcome is decided by statusCode in the parsed body, not by the HTTP status.
            if (response.body()?.statusCode == 200) {
                TKPrefs.putObject("Login_object", response.body()?.data!!.logins)
                TKPrefs.putObject("User_object", response.body()?.data!!.userInfo)
                mDBHelper?.storeLoginInfo(response.body()?.data!!.logins)
                TKPrefs.putString("token", response.body()?.accessToken.toString())
                // LoginType is reset to an empty string on every successful login.
                TKPrefs.putString("LoginType", "")
                TKPrefs.putString("login_username", mUserName)
                TKPrefs.putString("login_password", mPassword)
                // EnableAuthentication equal to 1 routes to OTP verification. Any other value
                // starts the sync, and the progress bar stays up until its broadcasts arrive.
                if (response.body()?.data!!.userInfo.EnableAuthentication == 1) {
                    goToOTPScreen()
                } else {
                    startSync()
                }
            } else {
                // Status 1302 shows the server's message text in the alert.
                if (response.body()?.statusCode == 1302) {
                    mHelper.showAlert(mContext!!, mMainLay!!, response.body()?.message.toString(), CommonValues.ALERT_FAILURE)
                    hideLoginProgressBar()
                } else {
                    // A null body, as Retrofit gives for non-2xx responses, falls back to the HTTP
                    // reason phrase.
                    if (response.body() == null) {
                        mHelper.showAlert(mContext!!, mMainLay!!, response.message() ?: "", CommonValues.ALERT_FAILURE)
                        hideLoginProgressBar()
                    } else {
                        mHelper.showAlert(mContext!!, mMainLay!!, response.body()!!.message ?: "", CommonValues.ALERT_FAILURE)
                        hideLoginProgressBar()
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only results for request code 123 are handled here.
        if (requestCode != 123) return

        if (requestCode != 123) return

        // If request is cancelled, the result arrays are empty.
        if (grantResults.isNotEmpty() &&
                (grantResults[0] == PackageManager.PERMISSION_GRANTED)
        ) {
            // Only the first grant result is checked; when it is granted the app folders are
            // created.
            val mMediaUtils = TKMediaUtils(this@TKCarambolaAutoLoginScreen)
            mMediaUtils.createAppFolders()
        }
    }
}

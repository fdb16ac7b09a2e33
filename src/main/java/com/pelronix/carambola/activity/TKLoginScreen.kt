/*
 * Drives the login screen. On creation it binds the form, asks for runtime permissions and
 * restyles the fields from stored global settings. When credentials were remembered, it refills
 * them and fetches site settings. Leaving the site URL field saves the URL, points TKApiClient at
 * it and calls the site-settings endpoint. The login mode ID that endpoint returns decides whether
 * the second button is hidden or is used for MSAL single-account sign-in or for TKLoginWindowsAD.
 * Password logins and MSAL logins (sign-out, sign-in, Microsoft Graph user lookup, then the
 * server's Office 365 login) both end in checkLoginResponse, which stores the session in TKPrefs
 * and the database and then opens the OTP screen or enqueues a SyncWorker. The shared
 * mProgressDialog is shown by each network call, and mLoginMode stays empty until site settings
 * arrive.
 */
package com.pelronix.carambola.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.pelronix.carambola.R
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKMediaUtils
import com.pelronix.carambola.pojo.GlobalSettings.Globalsetting
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.sitesettings.TKSiteSettings
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Crypto
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.SyncWorker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.SignInStandIn
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalServiceException
import com.microsoft.identity.client.exception.MsalUiRequiredException

import java.io.File
import java.io.FileWriter
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements CommonValues; every showAlert call in this class passes CommonValues.ALERT_FAILURE,
 * so all alerts shown here use the failure style.
 */
class TKLoginScreen : AppCompatActivity(), CommonValues {

    val TAG = "TKLoginScreen"

    /**
     * Set to this activity in init; the many mContext!! dereferences in listeners and callbacks
     * rely on init having run first, otherwise they throw NullPointerException.
     */
    internal var mContext: Context? = null
    internal var syncBroadCastReceive = false

    /**
     * Key handed to Crypto both to encrypt the typed password in callLogin and to decrypt the
     * Azure client and tenant IDs in makeJSON, so both values depend on this one key.
     */
    val G_SECRET_KEY = "SECRET_KEY_HERE!"

    /**
     * Receives the login records through storeLoginInfo after a successful login in
     * checkLoginResponse.
     */
    private var mDBHelper: TKDbHelper? = null
    internal lateinit var mHelper: TKHelper
    /**
     * Built in init and shared by every network call here; each call shows it with
     * setCancelable(false) and dismisses it on its own error paths.
     */
    internal lateinit var mProgressDialog: TKProgressDialog

    /**
     * Views bound by findViewById in init; each stays null until then, and the !! dereferences in
     * validateFields, the alerts and GlobalSetting depend on that binding.
     */
    private var mMainLay: RelativeLayout? = null
    private var mSiteURLEDT: TextInputEditText? = null
    private var mUsernameEDT: TextInputEditText? = null
    private var mPasswordEDT: TextInputEditText? = null
    private var mLoginBTN: Button? = null
    private var mRememberPasswordCB: CheckBox? = null
    private var mForgotPasswordTXT: TextView? = null
    private var remember_password_TXT: TextView? = null
    private var mLoginSiteUrlTL: TextInputLayout? = null
    private var mUsernameTL: TextInputLayout? = null
    private var myPwdTL: TextInputLayout? = null

    private val AUTHORITY = "https://login.microsoftonline.com/YOUR_AZURE_TENANT_ID"
    /* Azure AD v2 Configs */
    var mSingleAccountApp: ISingleAccountPublicClientApplication? = null

    val mLogger = Logger()

    /**
     * Binds views and helpers, then runs the screen setup in a fixed order: permission request,
     * field styling, remembered-credential restore, and finally the click and focus listeners.
     */
    private fun init() {
        mContext = this
        mHelper = TKHelper()
        // Needs mContext, so it must come after the assignment above.
        mDBHelper = TKDbHelper(mContext!!)

        mMainLay = findViewById(R.id.login_main_LAY)
        mSiteURLEDT = findViewById(R.id.login_site_url)
        mUsernameEDT = findViewById(R.id.login_username)
        mPasswordEDT = findViewById(R.id.login_password)
        mLoginBTN = findViewById(R.id.login_button)
        mRememberPasswordCB = findViewById(R.id.login_remember_password_CB)
        mForgotPasswordTXT = findViewById(R.id.login_forgot_password)
        remember_password_TXT = findViewById(R.id.remember_password_TXT)
        mLoginSiteUrlTL = findViewById(R.id.login_site_url_lay)
        mUsernameTL = findViewById(R.id.login_username_lay)
        myPwdTL = findViewById(R.id.login_password_lay)

        // Must be created before isRemCredentials below, because that may call callSiteSettings,
        // which shows this lateinit dialog; moving it later would throw
        // UninitializedPropertyAccessException.
        mProgressDialog = TKProgressDialog(mContext!!)

        val lLogo: ImageView = findViewById(R.id.login_logo)
        lLogo.setImageResource(R.drawable.ic_logo)

        // Read and connect timeouts of 30000 ms, which is 30 seconds each, for the PRDownloader
        // instance initialized here.
        val lConfig = PRDownloaderConfig.newBuilder()
            .setReadTimeout(30000)
            .setConnectTimeout(30000)
            .build()
        PRDownloader.initialize(mContext, lConfig)

        // Places the cursor at the end of the URL text. This runs before isRemCredentials fills
        // the field, so it covers only text already present from the layout; an empty field gives
        // position 0.
        mSiteURLEDT?.setSelection(mSiteURLEDT?.text?.length ?: 0)
        requestPermission()
        GlobalSetting()
        // When remembered credentials exist this refills the fields and triggers callSiteSettings,
        // then restyles the fields again after the text is set.
        isRemCredentials()
        // Listeners are attached last, once views, helpers and the dialog all exist.
        clickListener()
        focusChangeListener()
    }

    var aPushID = ""
    /**
     * Holds the login mode ID from the last site-settings response. It stays empty until then, so
     * none of the mode branches in the office button handler match before that call returns.
     */
    var mLoginMode = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window.statusBarColor exists from API 21, hence the version guard around the status bar
        // colouring.
        if (Build.VERSION.SDK_INT >= 21) {
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = this.resources.getColor(R.color.colorPrimary)
        }
        setContentView(R.layout.activity_login)

        // Registered before init so sync status broadcasts are heard from the start.
        // mSyncProcessReceiver is a property initializer and is therefore already built when
        // onCreate runs; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mSyncProcessReceiver, IntentFilter("TKV2_BROADCAST_SYNC_WORK_STATUS"))

        init()

    }

    /**
     * Assigns the site URL field's only focus listener. Losing focus validates and applies the
     * URL, and gaining focus restyles the field.
     */
    private fun focusChangeListener() {
        mSiteURLEDT?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                try {
                    if (!hasFocus) {
                        // Connectivity is checked first; offline, the URL is neither validated nor
                        // saved and only an alert is shown.
                        if (NetworkManager().isInternetOn(mContext!!)) {
                            if (!isValidURL(mSiteURLEDT?.text.toString().trim())) {
                                mHelper.hideKeyboard(mContext!!)
                                mHelper.showAlert(
                                    mContext!!, mMainLay!!,
                                    "Enter the valid Web address!",
                                    CommonValues.ALERT_FAILURE
                                )
                            } else {

                                // The trimmed URL is saved before the base URL change because
                                // changeApiBaseUrl is given the value read back from TKPrefs;
                                // callSiteSettings below then uses TKApiClient.service.
                                TKPrefs.putString("login_siteURL", mSiteURLEDT?.text.toString().trim())
                                TKApiClient.changeApiBaseUrl(TKPrefs.getString("login_siteURL", "")!!)

                                // Folder creation and site settings need both storage permissions.
                                // Without them the request uses code 123, and
                                // onRequestPermissionsResult resumes the same two steps once the
                                // grant arrives.
                                if (writePermission()) {
                                    TKMediaUtils(this@TKLoginScreen).createAppFolders()
                                    callSiteSettings()
                                } else {
                                    this@TKLoginScreen.requestPermissions(
                                        arrayOf(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                        ), 123
                                    )
                                }
                            }
                        } else {
                            mHelper.hideKeyboard(mContext!!)
                            mHelper.showAlert(
                                mContext!!,
                                mMainLay!!,
                                "You're in offline",
                                CommonValues.ALERT_FAILURE
                            )
                        }
                    } else {
                        // On gaining focus the stored global styling is reapplied to the URL field
                        // and its layout.
                        GlobalSettingcolorandfont(mSiteURLEDT!!, mLoginSiteUrlTL!!, remember_password_TXT!!)

                    }
                } catch (e: Exception) {
                    // Any exception in the handler is printed and swallowed, so the user sees no
                    // alert for it.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * True only when both write and read external storage are granted; if either is missing the
     * result is false.
     */
    fun writePermission(): Boolean {
        return (ContextCompat.checkSelfPermission(
            mContext!!,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    mContext!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Acts only when remember_status was saved as true by RememberMeCheck; otherwise the fields
     * keep their layout content.
     */
    private fun isRemCredentials() {
        try {

            if (TKPrefs.getBoolean("remember_status", false)) {
                // Restores site URL, username and password exactly as stored, with an empty string
                // when a key is absent.
                mSiteURLEDT?.setText(TKPrefs.getString("login_siteURL", ""))
                mUsernameEDT?.setText(TKPrefs.getString("login_username", ""))
                mPasswordEDT?.setText(TKPrefs.getString("login_password", ""))
                mRememberPasswordCB?.isChecked = true
                // callSiteSettings uses whatever base URL TKApiClient already has; this method
                // does not call changeApiBaseUrl with the restored URL.
                callSiteSettings()
                // Runs the styling again now that the fields hold text.
                GlobalSetting()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from checkLoginResponse after a 200 status. The username and password text are saved
     * in TKPrefs on every call, while only the remember_status flag follows the checkbox.
     */
    fun RememberMeCheck() {
        try {


            TKPrefs.putString("login_username", mUsernameEDT?.text.toString())
            TKPrefs.putString("login_password", mPasswordEDT?.text.toString())

            // isChecked!! throws if the checkbox view is not bound; the catch below absorbs that,
            // and remember_status is then left as it was.
            if (mRememberPasswordCB?.isChecked!!) {

                TKPrefs.putBoolean("remember_status", true)
            } else {
                mRememberPasswordCB?.isChecked = false
                TKPrefs.putBoolean("remember_status", false)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clickListener() {
        // Password login: validateFields, then connectivity, then the URL is stored and applied
        // before callLogin so the request goes to the site that was entered.
        findViewById<Button>(R.id.login_button).setOnClickListener {
            try {
                if (validateFields()){
                    if (NetworkManager().isInternetOn(mContext!!)) {
                        TKPrefs.putString("login_siteURL", mSiteURLEDT?.text.toString().trim())
                        TKApiClient.changeApiBaseUrl(TKPrefs.getString("login_siteURL", "")!!)
                        // Logs the stored NotificationSyncTime value for diagnosis; it has no
                        // effect on the login.
                        Logger().e("qwerty",TKPrefs.getString("NotificationSyncTime","").toString())
                        callLogin()
                    } else {
                        mHelper.showAlert(
                            mContext!!,
                            mMainLay!!,
                            "You're offline",
                            CommonValues.ALERT_FAILURE
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The second button's behaviour depends on mLoginMode, which is set by the site-settings
        // response. Any mode not matched below, including the empty string before that response,
        // makes the click do nothing after the URL checks.
        findViewById<Button>(R.id.login_office_button).setOnClickListener {
            try {
                // Only the site URL is checked first; username and password matter only in the
                // Windows AD branch below.
                if (!getTextValue(mSiteURLEDT!!)) {
                    mHelper.showAlert(mContext!!, mMainLay!!, "Site URL is Empty!", CommonValues.ALERT_FAILURE)
                } else if (!isValidURL(mSiteURLEDT?.text.toString().trim())) {
                    mHelper.showAlert(
                        mContext!!, mMainLay!!,
                        "Enter the valid Web address!",
                        CommonValues.ALERT_FAILURE
                    )
                } else {
                    // In this mode a click needs the MSAL app created by initialzeoffice365. Until
                    // its onCreated callback fires, mSingleAccountApp is null and the click
                    // returns silently.
                    if (mLoginMode.equals(
                            "12100000-0000-0000-0000-121000000002",
                            ignoreCase = true
                        )
                    ) {
                        if (NetworkManager().isInternetOn(mContext!!)) {
                            if (mSingleAccountApp == null) {
                                return@setOnClickListener
                            }
                            if (mSingleAccountApp != null)
                                // Sign-in always begins with a sign-out: the callbacks of
                                // logoutAccount call loadAccount, which then starts the
                                // interactive sign-in.
                                logoutAccount()
                        } else {
                            mHelper.showAlert(
                                mContext!!,
                                mMainLay!!,
                                "You're in offline",
                                CommonValues.ALERT_FAILURE
                            )
                        }
                    } else {

                        if (mLoginMode.equals(
                                "12100000-0000-0000-0000-121000000003",
                                ignoreCase = true
                            )
                        ) {
                            // The Windows AD mode validates all three fields, like the password
                            // login, and applies the URL in the same order before handing over.
                            if (validateFields()){
                                if (NetworkManager().isInternetOn(mContext!!)) {

                                    TKPrefs.putString("login_siteURL", mSiteURLEDT?.text.toString().trim())
                                    TKApiClient.changeApiBaseUrl(
                                        TKPrefs.getString(
                                            "login_siteURL",
                                            ""
                                        )!!
                                    )
                                    Logger().e(
                                        "qwerty",
                                        TKPrefs.getString("NotificationSyncTime", "").toString()
                                    )
                                    val username = mUsernameEDT?.text.toString().trim()
                                    val passwrd = mPasswordEDT?.text.toString()
                                    val ad = TKLoginWindowsAD(mContext!!)
                                    val isChecked =
                                        findViewById<AppCompatCheckBox>(R.id.login_remember_password_CB)
                                    // TKLoginWindowsAD receives the trimmed username, the
                                    // untrimmed password, the remember checkbox view and the main
                                    // layout.
                                    ad.callWindowsADLogin(username, passwrd, isChecked, mMainLay)
                                } else {
                                    mHelper.showAlert(
                                        mContext!!,
                                        mMainLay!!,
                                        "You're in offline",
                                        CommonValues.ALERT_FAILURE
                                    )
                                }
                            }
                        }
                    }

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes the MSAL configuration file config.json into the app's external path directory and
     * returns it for initialzeoffice365 to read.
     */
    fun makeJSON(aTKSiteSettings: TKSiteSettings.LoginMode): File {
        var file: File? = null
        try {
            val aCrypto = Crypto()
            val lHelper = TKHelper()
            val lMediaFolder =
                lHelper.getExternalPathDirectory(mContext!!)

            // file is assigned before anything that can throw. If decryption fails, the method
            // still returns this path without writing it, and the caller's exists() check decides
            // what follows; an older config.json would still be present then.
            file = File(lMediaFolder + File.separator + "config.json")

            var aClientIds = ""
            var aTenantIds = ""
            // Both encrypted IDs must be non-empty to be decrypted; if either one is empty, the
            // fixed literal IDs below are written instead.
            if (aTKSiteSettings.azureClientID.isNotEmpty() && aTKSiteSettings.azureTenantID.isNotEmpty()) {
                aClientIds = aCrypto.decrypt(aTKSiteSettings.azureClientID, G_SECRET_KEY)
                aTenantIds = aCrypto.decrypt(aTKSiteSettings.azureTenantID, G_SECRET_KEY)
            } else {
                aClientIds = "YOUR_AZURE_CLIENT_ID"
                aTenantIds = "YOUR_AZURE_TENANT_ID"
            }


            // Builds client_id, user agent, redirect_uri, account_mode SINGLE and one AAD
            // authority made from the tenant ID; SINGLE matches the single-account application
            // created from this file.
            val json = JSONObject()
            val mJsonArray = JSONArray()

            json.put("client_id", aClientIds)
            json.put("authorization_user_agent", "DEFAULT")
            json.put(
                "redirect_uri",
                "msauth://com.pelronix.carambola/YOUR_SIGNATURE_HASH"
            )
            json.put("account_mode", "SINGLE")

            val lJsonObject1 = JSONObject()
            lJsonObject1.put("type", "AAD")
            lJsonObject1.put("authority_url", "https://login.microsoftonline.com/$aTenantIds")

            mJsonArray.put(lJsonObject1)
            json.put("authorities", mJsonArray)
            val lFinalJson = json.toString()
            // Any existing file is deleted first, so after a successful writeJSON the file holds
            // only the config just built.
            if (file.exists()) {
                file.delete()

                writeJSON(file, lFinalJson, aCrypto)

            } else {

                writeJSON(file, lFinalJson, aCrypto)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file!!
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE through PermissionChecker, and returns true only for
     * PERMISSION_GRANTED.
     */
    fun doesUserWriteHavePermission(): Boolean {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val res = PermissionChecker.checkCallingOrSelfPermission(mContext!!, permission)
        return res == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Writes message as the whole file content. A write error is printed and swallowed, so the
     * caller can find the file missing or incomplete.
     */
    fun writeJSON(mFilePath: File, message: String, aCrypto: Crypto) {
        try {
            val writer = FileWriter(mFilePath)
            writer.write(message)
            writer.flush()
            writer.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestPermission() {
        try {
            // Requests six runtime permissions through Dexter at startup, with callbacks on the
            // calling thread. onPermissionsChecked is empty, so the results are not acted on here;
            // later code checks storage permission itself.
            Dexter.withActivity(this)
                .withPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CALL_PHONE
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>?,
                        token: PermissionToken?
                    ) {
                        // Continuing the token lets the system permission dialog appear instead of
                        // stopping at the rationale step.
                        token?.continuePermissionRequest()
                    }
                })
                .withErrorListener {
                    // A Dexter error, such as a repeated request while one is running, is shown
                    // only as a short toast.
                    Toast.makeText(
                        mContext,
                        "Error occurred! ",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                .onSameThread()
                .check()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks in this order: site URL present, username present, password present, URL valid. The
     * first failure shows its alert and returns false, and any exception also ends in false.
     */
    private fun validateFields(): Boolean {
        try {
            if (!getTextValue(mSiteURLEDT!!)) {

                mHelper.showAlert(mContext!!, mMainLay!!, "Site URL is Empty!", CommonValues.ALERT_FAILURE)
                return false
            } else if (!getTextValue(mUsernameEDT!!)) {
                mHelper.showAlert(mContext!!, mMainLay!!, "Username is Empty!", CommonValues.ALERT_FAILURE)
                return false
            } else if (!getTextValue(mPasswordEDT!!)) {

                // While the password is empty its visibility toggle is disabled; the watcher
                // attached below turns it back on once at least one character is typed.
                findViewById<TextInputLayout>(R.id.login_password_lay)?.setPasswordVisibilityToggleEnabled(
                    false
                )

                mHelper.showAlert(mContext!!, mMainLay!!, "Password is Empty!", CommonValues.ALERT_FAILURE)

                mPasswordEDT?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {

                        if (s?.length!! > 0) {
                            findViewById<TextInputLayout>(R.id.login_password_lay)?.setPasswordVisibilityToggleEnabled(
                                true
                            )
                        }

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


                    }

                })
                return false
            } else if (!isValidURL(mSiteURLEDT?.text.toString().trim())) {
                mHelper.showAlert(
                    mContext!!, mMainLay!!,
                    "Enter the valid Web address!",
                    CommonValues.ALERT_FAILURE
                )
                return false
            }
            return true

        } catch (e: Exception) {
            e.printStackTrace()

        }
        return false
    }

    /**
     * Returns false when the text is empty after trimming; three spaces, for example, trim to ""
     * and fail. Any other text returns true.
     */
    private fun getTextValue(aEditText: TextInputEditText): Boolean {
        if (aEditText.text.toString().trim() != "") {
        } else {
            return false
        }
        return true
    }

    /**
     * Two checks must both pass: the text must match Patterns.WEB_URL, and OkHttp must parse it.
     * toHttpUrlOrNull returns null without an http or https scheme, so a bare host name that
     * matches WEB_URL is still rejected.
     */
    private fun isValidURL(target: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            if (Patterns.WEB_URL.matcher(target?.toString().toString()).matches()) {
                target.toString().toHttpUrlOrNull() != null
            } else
                false
        }
    }


    /*********************
     * Check Login API Call
     *************************/
    private fun callLogin() {
        // Sends the username and encrypted password to the login endpoint and passes every HTTP
        // response on to checkLoginResponse.
        try {
            mProgressDialog.setMessage("Loading...")
            mProgressDialog.show()
            // Non-cancelable, so the user cannot dismiss the dialog while the request is in
            // flight.
            mProgressDialog.setCancelable(false)

            val mJsonObject = JsonObject()
            val crypto = Crypto()
            // The password is encrypted as typed, without trimming, while the username below is
            // sent trimmed and unencrypted.
            val aEncryptedPassword = crypto.encrypt(mPasswordEDT?.text.toString(), G_SECRET_KEY)

            mJsonObject.addProperty("UserName", mUsernameEDT?.text.toString().trim())
            mJsonObject.addProperty("Password", aEncryptedPassword)
            val mApiServiceInterface = TKApiClient.service
            val mCall: Call<LoginResponse> =
                mApiServiceInterface.getLogin(mJsonObject, TKHelper.addHeader(mContext!!))

            mCall.enqueue(object : Callback<LoginResponse> {
                override fun onResponse(
                    call: Call<LoginResponse>,
                    response: Response<LoginResponse>
                ) {

                    // Successful and error responses alike go to checkLoginResponse, which sorts
                    // out status codes and null bodies.
                    checkLoginResponse(response)

                }

                // Only transport failures land here; they are logged, alerted and the dialog is
                // closed.
                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    mLogger.e("Error", t.toString())
                    mHelper.showAlert(
                        mContext!!, mMainLay!!,
                        "Server not reachable. Please try again later",
                        CommonValues.ALERT_FAILURE
                    )

                    if (mProgressDialog.isShowing) {
                        mProgressDialog?.dismiss()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dismisses the dialog so it does not outlive the activity window, then unregisters the
     * receiver registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            if (mProgressDialog?.isShowing!!) {
                mProgressDialog.dismiss()
            }

            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mSyncProcessReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**********************
     * Sync Process
     ******************/
    @SuppressLint("RestrictedApi")
    fun startSync() {
        // Enqueues one SyncWorker run with isFirstSync true and syncType M, held until a network
        // connection exists.
        try {
            val mConstraintsBuilder = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val mInputData = Data.Builder()
                .putBoolean("isFirstSync", true)
                .putString("syncType", "M")
                .build()
            // Linear backoff grows the retry delay by the same step each attempt; starting from
            // WorkRequest.MIN_BACKOFF_MILLIS, the second retry waits twice that minimum and the
            // third three times.
            val mWorkerSync = OneTimeWorkRequest
                .Builder(SyncWorker::class.java)
                .setInputData(mInputData)
                .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
                .setConstraints(mConstraintsBuilder)
                .build()

            (WorkManager.getInstance()).enqueue(mWorkerSync)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens TKMainActivity with autoSync true and finishes this activity, so Back does not return
     * to the login screen.
     */
    internal fun goToHomeScreen() {
        startActivity(Intent(this, TKMainActivity::class.java).putExtra("autoSync", true))
        finish()
    }

    /**
     * Dismisses the dialog that checkLoginResponse leaves showing and opens TKOTPVerifyActivity
     * with autoSync true. Unlike goToHomeScreen it does not call finish, so the login screen stays
     * beneath it in the back stack.
     */
    private fun goToOTPScreen() {
        if (mProgressDialog?.isShowing!!) {
            mProgressDialog?.dismiss()
        }
        startActivity(Intent(this, TKOTPVerifyActivity::class.java).putExtra("autoSync", true))

    }

    /**
     * Creation is asynchronous: mSingleAccountApp stays null until onCreated runs, and the office
     * button click returns early while it is null. A missing file or an onError call leaves it
     * null, with only log output.
     */
    private fun initialzeoffice365(aSSOFile: File) {
        try {
            if (aSSOFile.exists()) {

                SignInStandIn.createSingleAccountPublicClientApplication(
                    this
                    , aSSOFile,
                    object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                        override fun onCreated(application: ISingleAccountPublicClientApplication) {
                            mSingleAccountApp = application
                            Log.e("Filenot", "inside Try")

                        }

                        override fun onError(exception: MsalException) {
                            mLogger.d(TAG, exception.toString())
                            Log.e("Filenot", "exception")
                        }
                    })

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lowercases and splits the scope text on spaces, dropping trailing empty pieces; "user.read"
     * gives the one-element array ["user.read"].
     */
    private fun getScopes(): Array<String> {
        return "user.read".lowercase(Locale.getDefault()).split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
    }

    /**
     * Used by both signIn and acquireToken in loadAccount. Success continues to callGraphAPI,
     * failure shows an alert, and cancelling only logs.
     */
    private fun getAuthInteractiveCallback(): AuthenticationCallback {
        return object : AuthenticationCallback {

            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                /* Successfully got a token, call Graph now */
                mLogger.d(TAG, "Successfully authenticated")

                mLogger.d(
                    TAG,
                    "Expiry: " + authenticationResult.expiresOn
                )
                // The expiry is saved in its toString form, and the access token is saved in prefs
                // before callGraphAPI uses the same token.
                TKPrefs.putString("Office365Expiry", authenticationResult.expiresOn.toString())
                TKPrefs.putString(
                    "Office365_AccessToken",
                    authenticationResult.accessToken
                )
                callGraphAPI(authenticationResult)
            }

            override fun onError(exception: MsalException) {
                mLogger.d(TAG, "Authentication failed: $exception")

                mHelper.showAlert(
                    mContext!!,
                    mMainLay!!,
                    "Office 365 Authentication failed",
                    CommonValues.ALERT_FAILURE
                )
            }

            override fun onCancel() {
                mLogger.d(TAG, "User cancelled login.")
            }
        }
    }


    /******************
     * Site Settings Call
     **************************/
    private fun callSiteSettings() {
        // Fetches site settings from the current TKApiClient base URL and configures the second
        // login button from the returned login mode. It runs after the URL field loses focus,
        // after the storage grant and at startup for remembered credentials.
        mProgressDialog.setMessage("Loading...")
        mProgressDialog.show()
        mProgressDialog.setCancelable(false)


        val mJsonObject = JsonObject()
        mJsonObject.addProperty("key", "value")

        try {
            val mApiServiceInterface = TKApiClient.service
            val mCall: Call<TKSiteSettings> =
                mApiServiceInterface.getSiteSettings(TKHelper.addHeader(mContext!!))

            mCall.enqueue(object : Callback<TKSiteSettings> {
                override fun onResponse(
                    call: Call<TKSiteSettings>,
                    response: Response<TKSiteSettings>
                ) {

                    // Retrofit's body() is null for non-2xx responses as well as for empty bodies,
                    // so both end in the "Organization not config" branch below.
                    if (response?.body() != null) {
                        val aLoginMode = response.body()!!.aLoginMode
                        val loginModeID = aLoginMode.loginModeID

                        // A null mode ID leaves mLoginMode unchanged and the button as it was.
                        if (loginModeID != null) {
                            mLoginMode = loginModeID
                            // This mode is the only one that hides the second button.
                            if (mLoginMode.equals(
                                    "12100000-0000-0000-0000-121000000001",
                                    ignoreCase = true
                                )
                            ) {
                                val lOfficeLogin =
                                    findViewById<Button>(R.id.login_office_button)
                                lOfficeLogin.visibility = View.GONE
                            } else if (mLoginMode.equals(
                                    "12100000-0000-0000-0000-121000000002",
                                    ignoreCase = true
                                )
                            ) {
                                // The config file is rebuilt on every response in this mode; the
                                // MSAL app is then created from it asynchronously.
                                val mSSOFile = makeJSON(aLoginMode)
                                if (mSSOFile.exists()) {
                                    initialzeoffice365(mSSOFile!!)

                                } else {
                                    Log.e("Filenot", "Found")
                                }

                                val lOfficeLogin =
                                    findViewById<Button>(R.id.login_office_button)
                                // Both lookups return the same button, which is made visible and
                                // relabelled with label_office_365_login.
                                lOfficeLogin.visibility = View.VISIBLE
                                val lOfficeText =
                                    findViewById<Button>(R.id.login_office_button)
                                lOfficeText.text =
                                    getString(R.string.label_office_365_login)
                            } else if (mLoginMode.equals(
                                    "12100000-0000-0000-0000-121000000003",
                                    ignoreCase = true
                                )
                            ) {
                                val lOfficeLogin =
                                    findViewById<Button>(R.id.login_office_button)
                                // The same button is shown with the label_office_windows_ad text,
                                // and clicks then go to the Windows AD branch in clickListener.
                                lOfficeLogin.visibility = View.VISIBLE
                                val lOfficeText =
                                    findViewById<Button>(R.id.login_office_button)
                                lOfficeText.text =
                                    getString(R.string.label_office_windows_ad)
                            }
                        }


                        // On this path the dialog is closed only after the button has been
                        // configured.
                        if (mProgressDialog.isShowing) {
                            mProgressDialog.dismiss()
                        }

                    } else if (response.body() == null) {

                        mHelper.showAlert(
                            mContext!!,
                            mMainLay!!,
                            "Organization not config",
                            CommonValues.ALERT_FAILURE
                        )

                        if (mProgressDialog.isShowing) {
                            mProgressDialog.dismiss()
                        }

                    } else {

                        mHelper.showAlert(
                            mContext!!,
                            mMainLay!!,
                            "Organization not config",
                            CommonValues.ALERT_FAILURE
                        )


                        if (mProgressDialog.isShowing) {
                            mProgressDialog.dismiss()
                        }
                    }
                }

                // On transport failure mLoginMode keeps its previous value, so the button keeps
                // its earlier behaviour.
                override fun onFailure(call: Call<TKSiteSettings>, t: Throwable) {
                    mHelper.showAlert(
                        mContext!!, mMainLay!!,
                        "Server not reachable. Please try again later",
                        CommonValues.ALERT_FAILURE
                    )

                    if (mProgressDialog?.isShowing!!) {
                        mProgressDialog.dismiss()
                    }
                }
            })
        } catch (e: Exception) {
            // Covers failures while building or enqueuing the call, so the dialog does not stay
            // open.
            e.printStackTrace()
            if (mProgressDialog?.isShowing!!) {
                mProgressDialog.dismiss()
            }
        }
    }

    /**
     * Load currently signed-in account (if there's any)
     */
    private fun loadAccount() {

        // Reads the cached account. With an account present, a token is requested interactively
        // with getScopes; without one, signIn starts with an empty login hint. Both paths use the
        // interactive callback, which continues to callGraphAPI.
        try {

            if (mSingleAccountApp == null) {
                return
            }

            mSingleAccountApp!!.getCurrentAccountAsync(object :
                ISingleAccountPublicClientApplication.CurrentAccountCallback {
                override fun onAccountLoaded(activeAccount: IAccount?) {
                    mLogger.d(TAG, "sign in")
                    if (activeAccount != null) {

                        mSingleAccountApp!!.acquireToken(
                            this@TKLoginScreen, getScopes(),
                            getAuthInteractiveCallback()
                        )


                    } else {
                        mSingleAccountApp!!.signIn(
                            this@TKLoginScreen, "", getScopes(),
                            getAuthInteractiveCallback()
                        )
                    }
                }

                // When MSAL reports that no account is current any more, interactive sign-in is
                // started again.
                override fun onAccountChanged(priorAccount: IAccount?, currentAccount: IAccount?) {
                    if (currentAccount == null) {
                        mLogger.d(TAG, "not sign in")

                        mSingleAccountApp!!.signIn(
                            this@TKLoginScreen, "", getScopes(),
                            getAuthInteractiveCallback()
                        )

                    }
                }

                // Errors are only logged, so the click ends without any message to the user.
                override fun onError(exception: MsalException) {
                    mLogger.d(TAG, "Authentication failed: $exception")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Requires mSingleAccountApp to be non-null, which the click handler checks. A
     * no_current_account error means there was nothing to sign out, so it continues to loadAccount
     * like a successful sign-out; any other error is only logged and no sign-in starts.
     */
    fun logoutAccount() {
        try {
            mSingleAccountApp!!.signOut(object : ISingleAccountPublicClientApplication.SignOutCallback {
                override fun onSignOut() {
                    loadAccount()
                }

                override fun onError(exception: MsalException) {
                    if (exception.errorCode == "no_current_account") {
                        loadAccount()
                    }
                    mLogger.e("Error", exception.toString())
                    /* Failure to sign out...*/
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Call the Microsoft Graph API with the token that was retrieved from the authentication flow to fetch the user data
     *
     * @param authenticationResult Result from the authentication flow
     */
    private fun callGraphAPI(authenticationResult: IAuthenticationResult) {


        // Looks up the signed-in user in Microsoft Graph and passes the userPrincipalName on to
        // the server login.
        try {
            val accessToken = authenticationResult.accessToken
            val mJsonObject = JsonObject()
            mJsonObject.addProperty("key", "value")
            mProgressDialog.setMessage("Loading...")
            mProgressDialog.show()
            mProgressDialog.setCancelable(false)

            // Uses the separate office365Service with a header built from the access token, not
            // the site API client.
            val mApiServiceInterface = TKApiClient.office365Service
            val mCall: Call<ResponseBody> =
                mApiServiceInterface.getOffice365User(TKHelper.addOffice365Header(accessToken))

            mCall.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    /* Successfully called graph, process data and send to UI */
                    if (response.isSuccessful) {
                        // Reads userPrincipalName from the JSON body; getString throws a
                        // JSONException when the field is absent. The value is saved under
                        // userPrincipalName before the server login.
                        val mUserResponse = response.body()!!.string()
                        val aJSONObject = JSONObject(mUserResponse)
                        val aUserPrincipalName = aJSONObject.getString("userPrincipalName")
                        val mEmailId = aJSONObject.getString("userPrincipalName")
                        mLogger.e("Name", mEmailId)
                        TKPrefs.putString("userPrincipalName", aUserPrincipalName)

                        // Dismissed here because callOffice365Login shows the dialog again for its
                        // own request.
                        if (mProgressDialog.isShowing) {
                            mProgressDialog?.dismiss()
                        }
                        callOffice365Login(aUserPrincipalName)

                    } else {
                        mHelper.showAlert(
                            mContext!!, mMainLay!!,
                            "Office 365 Authentication failed",
                            CommonValues.ALERT_FAILURE
                        )

                        if (mProgressDialog.isShowing) {
                            mProgressDialog?.dismiss()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    mLogger.e("Error", t.toString())

                    mHelper.showAlert(
                        mContext!!, mMainLay!!,
                        "Server not reachable. Please try again later",
                        CommonValues.ALERT_FAILURE
                    )

                    if (mProgressDialog.isShowing) {
                        mProgressDialog?.dismiss()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            if (mProgressDialog.isShowing) {
                mProgressDialog?.dismiss()
            }
        }
    }

    /*********************
     * Check Login API Call
     *************************/
    fun callOffice365Login(aUserPrincipalName: String) {
        // Exchanges the principal name for a site session through getOffice365Login, using the
        // same headers as the password login.
        try {
            mProgressDialog.setMessage("Loading...")
            mProgressDialog.show()
            mProgressDialog.setCancelable(false)

            val mApiServiceInterface = TKApiClient.service
            val mCall: Call<LoginResponse> =
                mApiServiceInterface.getOffice365Login(
                    aUserPrincipalName,
                    TKHelper.addHeader(mContext!!)
                )

            mCall.enqueue(object : Callback<LoginResponse> {
                override fun onResponse(
                    call: Call<LoginResponse>,
                    response: Response<LoginResponse>
                ) {

                    // The dialog is closed before the response is examined, so on success, unlike
                    // the password path, no dialog stays showing while sync starts.
                    if (mProgressDialog.isShowing) {
                        mProgressDialog?.dismiss()
                    }

                    // LoginType is written for every response, including failed logins; with
                    // aOffice365 set to true, checkLoginResponse leaves it in place.
                    TKPrefs.putString("LoginType", "12100000-0000-0000-0000-121000000002")
                    checkLoginResponse(response, true)
                }

                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    mLogger.e("Error", t.toString())

                    mHelper.showAlert(
                        mContext!!, mMainLay!!,
                        "Server not reachable. Please try again later",
                        CommonValues.ALERT_FAILURE
                    )

                    if (mProgressDialog.isShowing) {
                        mProgressDialog?.dismiss()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            if (mProgressDialog.isShowing) {
                mProgressDialog?.dismiss()
            }
        }

    }

    /**
     * Handles the server login result for both login paths. The order of checks matters because a
     * null body makes both statusCode comparisons false; a 500 response with no body, for example,
     * fails == 200 and == 1302 and reaches the null-body branch.
     */
    private fun checkLoginResponse(
        response: Response<LoginResponse>,
        aOffice365: Boolean = false
    ) {

        try {
            if (response.body()?.statusCode == 200) {
                // On 200, data!! must be present. If it is null, the NullPointerException goes to
                // the catch, which closes the dialog without an alert.
                TKPrefs.putObject("Login_object", response.body()!!.data!!.logins)
                TKPrefs.putObject("User_object", response.body()!!.data!!.userInfo)
                mDBHelper?.storeLoginInfo(response.body()!!.data!!.logins)
                // If accessToken is null, toString() on the nullable value stores the text "null".
                TKPrefs.putString("token", response.body()?.accessToken.toString())
                // Password logins clear LoginType, while Office 365 logins keep the value written
                // in callOffice365Login; the office365 flag records which path succeeded.
                if (!aOffice365) TKPrefs.putString("LoginType", "")
                if (aOffice365) {
                    TKPrefs.putBoolean("office365", true)
                } else
                    TKPrefs.putBoolean("office365", false)

                // Runs for both paths and saves whatever the username and password fields hold at
                // that moment.
                RememberMeCheck()

                // EnableAuthentication equal to 1 leads to OTP verification; any other value
                // enqueues the first sync and leaves the dialog showing.
                if (response.body()?.data!!.userInfo.EnableAuthentication == 1) {
                    goToOTPScreen()
                } else {
                    startSync()
                }


            } else if (response.body()?.statusCode == 1302) {

                // For statusCode 1302 the server's own message is shown; message.toString() yields
                // "null" when the message is absent.
                mHelper.showAlert(
                    mContext!!, mMainLay!!,
                    response.body()?.message.toString(),
                    CommonValues.ALERT_FAILURE
                )

                if (mProgressDialog?.isShowing!!) {
                    mProgressDialog?.dismiss()
                }

            } else if (response.body() == null) {

                // Falls back to the HTTP reason phrase from Retrofit's Response.message(), or an
                // empty string.
                mHelper.showAlert(
                    mContext!!, mMainLay!!,
                    response.message() ?: "",
                    CommonValues.ALERT_FAILURE
                )

                if (mProgressDialog?.isShowing!!) {
                    mProgressDialog?.dismiss()
                }

            } else {

                // Any other status code shows the body's message, or an empty string when it is
                // null.
                mHelper.showAlert(
                    mContext!!, mMainLay!!,
                    response.body()!!.message ?: "",
                    CommonValues.ALERT_FAILURE
                )

                if (mProgressDialog?.isShowing!!) {
                    mProgressDialog?.dismiss()
                }
            }


        } catch (e: Exception) {

            // Exceptions from the branches above close the dialog without alerting the user.
            if (mProgressDialog?.isShowing!!) {
                mProgressDialog?.dismiss()
            }
            e.printStackTrace()
        }

    }

    // Shows the first sync's progress and leaves the login screen once it finished (SyncStatusRunnable)
    private val mSyncProcessReceiver = LoginSyncProcessReceiver(this)


    /**
     * Callback for the silent token acquisition flow; on success the Microsoft Graph API is called
     */
    private fun getAuthSilentCallback(): AuthenticationCallback {
        // Success goes straight to callGraphAPI without saving the expiry or token in TKPrefs,
        // unlike the interactive callback; errors of every type are only logged.
        return object : AuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                Log.d(TAG, "Successfully authenticated")

                /* Successfully got a token, call Graph now */
                callGraphAPI(authenticationResult)
            }

            override fun onError(exception: MsalException) {
                /* Failed to acquireToken */
                Log.d(TAG, "Authentication failed: $exception")
                if (exception is MsalClientException) {

                } else if (exception is MsalServiceException) {

                } else if (exception is MsalUiRequiredException) {

                }
            }

            override fun onCancel() {
                /* User cancelled the authentication */
                Log.d(TAG, "User cancelled login.")
            }
        }
    }

    /**
     * Handles only request code 123, raised by the URL focus listener. grantResults[0] is the
     * write permission because it was requested first; when granted, the folders are created and
     * site settings fetched. On denial nothing happens.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            123 -> {
                if (requestCode == 123) {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        TKMediaUtils(this).createAppFolders()
                        callSiteSettings()
                    }
                    return
                }
            }

        }
    }
    /**
     * Reads the Globalsetting saved under globalsettings; when none is stored the field keeps its
     * layout styling. Otherwise TKHelper applies the title font and colour, then the value font
     * and colour.
     */
    private fun GlobalSettingcolorandfont(
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout,
        aTextview: TextView
    ) {
        val mGlobalSettings = TKPrefs.getObject(
            "globalsettings",
            Globalsetting::class.java
        )
        if (mGlobalSettings != null) {
            TKHelper().setFeildTittleFontandColor(mGlobalSettings, aEditText, aEditTextInput, mContext!!)
            TKHelper().setFeildValueFontandColor(mGlobalSettings, aEditText, aEditTextInput, mContext!!, false)
        }
    }

    /**
     * Assigning onFocusChangeListener replaces whatever listener the field already had, since a
     * View holds only one. Losing focus resets the outline through TKHelper; gaining focus sets
     * the hint colour from appFieldOutlineBorderFocusColor when that is non-null.
     */
    private fun editTextConcatFocusChangeListener(
        aGlobalSettings: Globalsetting, aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout
    ) {
        try {
            aEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, aBoolean: Boolean) {
                    if (!aBoolean) {
                        TKHelper().setGlobalSettingforfieldtittleoutline(
                            aEditText,
                            aEditTextInput, mContext!!, false
                        )
                    } else {
                        if (aGlobalSettings.appFieldOutlineBorderFocusColor != null) {
                            aEditTextInput.defaultHintTextColor =
                                ColorStateList.valueOf(Color.parseColor(aGlobalSettings.appFieldOutlineBorderFocusColor))
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
    }
    /**
     * Styles the URL, username and password fields in turn. If a view is still unbound, its !!
     * throws and the fields after it are skipped.
     */
    fun GlobalSetting() {
        try {
            GlobalSettingcolorandfont(mSiteURLEDT!!, mLoginSiteUrlTL!!, remember_password_TXT!!)
            GlobalSettingcolorandfont(mUsernameEDT!!, mUsernameTL!!, remember_password_TXT!!)
            GlobalSettingcolorandfont(mPasswordEDT!!, myPwdTL!!, remember_password_TXT!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

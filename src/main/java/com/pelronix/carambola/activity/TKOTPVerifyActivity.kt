/*
 * Collects a code from six separate boxes and limits how long it is valid with a two-minute
 * countdown. It then runs the first sync as a one-time background job and opens the main screen. A
 * local broadcast receiver for the sync work status is registered in onCreate and unregistered in
 * onDestroy, so status messages reach this screen only while it exists. validateFields leaves its
 * result in otp, which stays null until all six boxes hold text. init must run before
 * showBackAlert or the progress dialog is used, because both rely on mContext and the lateinit
 * fields it sets.
 */
package com.pelronix.carambola.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.webservice.SyncWorker

import java.util.concurrent.TimeUnit

/**
 * OTP screen for users with EnableAuthentication 1: verify (VerifyClickListener), resend with its
 * countdown (ResendClickListener, TKOTPCountDownTimer), then the first sync and the main screen
 * once OtpSyncProcessReceiver reports it finished.
 */
class TKOTPVerifyActivity : AppCompatActivity() {

    val TAG = "TKOTPVerifyActivity"

    /**
     * Set to this in init; later uses dereference it with !!, so they must come after init.
     */
    var mContext: Context? = null
    var syncBroadCastReceive = false

    lateinit var mHelper: TKHelper
    lateinit var mProgressDialog: TKProgressDialog
    var mMainLay: RelativeLayout? = null
    var mLoginInfo: LoginResponse.Logins? = null
    var otp: String? = null
    var mCountDownTimer: TKOTPCountDownTimer? = null

    val mLogger = Logger()

    /**
     * 120 000 ms; startTimer passes it twice with a 1000 ms step.
     */
    private val mOTPTimeLimit = TimeUnit.MINUTES.toMillis(2)
    /**
     * Built once with the activity, so the instance registered in onCreate is the same one
     * onDestroy unregisters.
     */
    private val mSyncProcessReceiver = OtpSyncProcessReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tk_otp_verify)

        // Only intents with exactly this action reach the receiver; it is registered before init
        // builds the views.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mSyncProcessReceiver, IntentFilter("TKV2_BROADCAST_SYNC_WORK_STATUS"))

        init()
    }

    private fun init() {
        mContext = this
        mHelper = TKHelper()
        // Needs mContext, which is assigned on the line above.
        mProgressDialog = TKProgressDialog(mContext!!)
        mMainLay = findViewById(R.id.otp_main_LAY)
        mLoginInfo = TKPrefs.getObject("Login_object", LoginResponse.Logins::class.java)

        findViewById<Button>(R.id.login_button).setOnClickListener(VerifyClickListener(this))
        findViewById<Button>(R.id.otp_resend_button).setOnClickListener(ResendClickListener(this))
        // The countdown starts as soon as the screen opens, before any input.
        startTimer()
    }

    fun startTimer() {
        // Each call builds a new timer from the full limit, and only the latest one is held here
        // for onDestroy to cancel.
        mCountDownTimer = TKOTPCountDownTimer(this, mOTPTimeLimit, mOTPTimeLimit, 1000)
        mCountDownTimer!!.start()
    }

    /**
     * True when all six boxes hold a digit; otp is then the code they spell.
     */
    fun validateFields(): Boolean {
        // Digits are joined in box order: boxes "1","2","3","4","5","6" give "123456".
        val aCode = StringBuilder()
        for (aId in arrayOf(R.id.editText_Code1, R.id.editText_Code2, R.id.editText_Code3,
                R.id.editText_Code4, R.id.editText_Code5, R.id.editText_Code6)) {
            // Trimming makes a box holding only spaces count as empty; a box with several
            // characters is appended as it is.
            val aDigit = findViewById<EditText>(aId).text.toString().trim()
            if (aDigit.isEmpty()) {
                return false
            }
            aCode.append(aDigit)
        }
        // Reached only when no box was empty; an early false return keeps the previous otp.
        otp = aCode.toString()
        return true
    }

    /**********************
     * Sync Process
     ******************/
    @SuppressLint("RestrictedApi")
    fun startSync() {
        try {
            // The dialog is non-cancelable, so the user cannot dismiss it while the first sync is
            // running.
            mProgressDialog.setMessage("Loading...")
            mProgressDialog.setCancelable(false)
            mProgressDialog.show()

            // The job is held back until a network connection exists.
            val mConstraintsBuilder = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // SyncWorker receives isFirstSync true and syncType "M" as its input.
            val mInputData = Data.Builder()
                .putBoolean("isFirstSync", true)
                .putString("syncType", "M")
                .build()
            // If the worker asks for a retry, the delay grows linearly from WorkManager's minimum
            // backoff of 10 seconds.
            val mWorkerSync = OneTimeWorkRequest
                .Builder(SyncWorker::class.java)
                .setInputData(mInputData)
                .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
                .setConstraints(mConstraintsBuilder)
                .build()

            (WorkManager.getInstance()).enqueue(mWorkerSync)
        } catch (e: Exception) {
            // Any failure while building or enqueuing the job is only printed, and the method
            // returns normally.
            e.printStackTrace()
        }
    }

    /**
     * Opens the main screen as the only screen, so back does not return to the sign-in screens.
     */
    internal fun goToHomeScreen() {
        val mHomeIntent = Intent(this, TKMainActivity::class.java)
            .putExtra("autoSync", intent.getBooleanExtra("autoSync", true))
        mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(mHomeIntent)
        finish()
    }

    /**
     * Shows the message; OK returns to the sign-in screen.
     */
    fun showBackAlert(aMessage: String) {
        try {
            // The dialog is non-cancelable, so only OK closes it.
            AlertDialog.Builder(mContext!!)
                .setMessage(aMessage)
                .setCancelable(false)
                .setPositiveButton("OK") { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Cancelling stops the countdown from ticking after the screen is gone, and a showing
            // dialog is dismissed so its window does not outlive the activity.
            mCountDownTimer?.cancel()
            if (mProgressDialog.isShowing) {
                mProgressDialog.dismiss()
            }
            // Pairs with the registration in onCreate.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mSyncProcessReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

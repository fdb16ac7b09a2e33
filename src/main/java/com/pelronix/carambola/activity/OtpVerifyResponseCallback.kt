/*
 * Handles the reply to the OTP check that VerifyClickListener sends, and reaches the activity
 * through that listener's activity field. Every path first closes the progress dialog the listener
 * opened, then shows an alert in the activity's main layout. Only a body status of 200 goes
 * further: it hides the countdown text and starts the sync, whose progress later comes back
 * through SyncProcessRunnable.
 */
package com.pelronix.carambola.activity

import android.view.View
import android.widget.TextView
import com.pelronix.carambola.R
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.webservice.CommonValues
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OtpVerifyResponseCallback(private val listener: VerifyClickListener) : Callback<LoginResponse?> {

    /**
     * Runs when no HTTP response was read, such as on a network or conversion error, so the
     * throwable is logged before the generic alert.
     */
    override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
        listener.activity.mLogger.e("Error", "" + t)
        listener.activity.mHelper.showAlert(listener.activity.mContext!!, listener.activity.mMainLay!!, "Server not reachable. Please try again later", CommonValues.ALERT_FAILURE)
        if (listener.activity.mProgressDialog.isShowing) listener.activity.mProgressDialog.dismiss()
    }

    override fun onResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
        // The dialog is closed before any branch, so it never stays up, whatever status the body
        // carries.
        if (listener.activity.mProgressDialog.isShowing) listener.activity.mProgressDialog.dismiss()
        if (response.isSuccessful && response.body() != null) {
            if (response.body() != null) {
                // 200: verified, 201: invalid OTP, 202: expired OTP
                if ((response.body()!!.statusCode == 200)) {
                    listener.activity.mHelper.showAlert(listener.activity.mContext!!, listener.activity.mMainLay!!, listener.activity.getString(R.string.msg_otpsuccess), CommonValues.ALERT_SUCCESS)
                    // The main layout is made visible and the timer text hidden because the code
                    // is accepted and the countdown no longer matters.
                    listener.activity.mMainLay!!.visibility = View.VISIBLE
                    val textView_timer = listener.activity.findViewById<TextView>(R.id.textView_timer)
                    textView_timer.visibility = View.GONE
                    // The sync result arrives later as a broadcast, and on success
                    // SyncProcessRunnable opens the home screen.
                    listener.activity.startSync()
                } else if ((response.body()!!.statusCode == 201)) {
                    listener.activity.mHelper.showAlert(listener.activity.mContext!!, listener.activity.mMainLay!!, listener.activity.getString(R.string.msg_otpinvalid), CommonValues.ALERT_FAILURE)
                } else if ((response.body()!!.statusCode == 202)) {
                    listener.activity.mHelper.showAlert(listener.activity.mContext!!, listener.activity.mMainLay!!, listener.activity.getString(R.string.msg_otpexpire), CommonValues.ALERT_FAILURE)
                } else {
                    // Any other statusCode in a 2xx HTTP reply ends here, for example 203.
                    listener.activity.mHelper.showAlert(listener.activity.mContext!!, listener.activity.mMainLay!!, "Response failed", CommonValues.ALERT_FAILURE)
                }
            }
        } else {
            // Reached on a non-2xx HTTP code or an empty body.
            listener.activity.mHelper.showAlert(listener.activity.mContext!!, listener.activity.mMainLay!!, "Response failed", CommonValues.ALERT_FAILURE)
        }
    }
}

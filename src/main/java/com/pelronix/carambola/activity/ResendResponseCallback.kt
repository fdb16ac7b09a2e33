/*
 * Handles the reply to the resend request from ResendClickListener. It closes the progress dialog.
 * On a body status of 200 it clears the six code inputs, focuses the first one, shows a success
 * alert and restarts the activity's countdown. A 2xx reply with any other status gets a failure
 * alert.
 */
package com.pelronix.carambola.activity

import android.widget.EditText
import com.pelronix.carambola.R
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.webservice.CommonValues
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResendResponseCallback(private val listener: ResendClickListener) : Callback<LoginResponse?> {

    /**
     * No HTTP response was read, so the same unreachable alert as in OtpVerifyResponseCallback is
     * shown.
     */
    override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
        listener.activity.mLogger.e("Error", "" + t)
        listener.activity.mHelper.showAlert(listener.activity.mContext!!, listener.activity.mMainLay!!, "Server not reachable. Please try again later", CommonValues.ALERT_FAILURE)
        if (listener.activity.mProgressDialog.isShowing) listener.activity.mProgressDialog.dismiss()
    }

    override fun onResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
        if (listener.activity.mProgressDialog.isShowing) listener.activity.mProgressDialog.dismiss()
        if (response.isSuccessful && response.body() != null) {
            if (response.body() != null) {
                if ((response.body()!!.statusCode == 200)) {
                    // All six boxes are cleared so that digits of the old code don't mix into the
                    // new entry, then focus goes back to the first box.
                    listener.activity.findViewById<EditText>(R.id.editText_Code1).text.clear()
                    listener.activity.findViewById<EditText>(R.id.editText_Code2).text.clear()
                    listener.activity.findViewById<EditText>(R.id.editText_Code3).text.clear()
                    listener.activity.findViewById<EditText>(R.id.editText_Code4).text.clear()
                    listener.activity.findViewById<EditText>(R.id.editText_Code5).text.clear()
                    listener.activity.findViewById<EditText>(R.id.editText_Code6).text.clear()
                    listener.activity.findViewById<EditText>(R.id.editText_Code1).requestFocus()
                    listener.activity.mHelper.showAlert(listener.activity.mContext!!, listener.activity.mMainLay!!, listener.activity.getString(R.string.msg_resend), CommonValues.ALERT_SUCCESS)
                    // The running timer is cancelled before startTimer so two countdowns don't run
                    // at once, and mCountDownTimer must already be set or the non-null assertion
                    // throws.
                    listener.activity.mCountDownTimer!!.cancel()
                    listener.activity.startTimer()
                } else {
                    listener.activity.mHelper.showAlert(listener.activity.mContext!!, listener.activity.mMainLay!!, "Server not reachable. Please try again later", CommonValues.ALERT_FAILURE)
                }
            }
        }
    }
}

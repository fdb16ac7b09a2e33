/*
 * Starts OTP verification when the verify control is tapped. It checks the entry with
 * validateFields, then connectivity, then shows a non-cancelable dialog and posts the username and
 * otp with the header from TKHelper.addAuthHeader. OtpVerifyResponseCallback is queued to close
 * the dialog and report the result. Each failed check shows its own alert and sends nothing.
 */
package com.pelronix.carambola.activity

import android.view.View
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.webservice.CommonValues
import com.google.gson.JsonObject

class VerifyClickListener(val activity: TKOTPVerifyActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        try {
            // An invalid entry never reaches the network check, so an offline user still sees the
            // enter-OTP alert first.
            if (activity.validateFields()) {
                if (NetworkManager().isInternetOn(activity.mContext!!)) {
                    try {
                        activity.mProgressDialog.setMessage("Loading...")
                        activity.mProgressDialog.show()
                        activity.mProgressDialog.setCancelable(false)
                        val jsonObjRequest = JsonObject()
                        jsonObjRequest.addProperty("Username", activity.mLoginInfo!!.username)
                        jsonObjRequest.addProperty("OTP", activity.otp!!)
                        val apiService = TKApiClient.getService()
                        val call = apiService.checkUserLoginOTPVerification(jsonObjRequest, TKHelper.addAuthHeader(activity.mContext!!))
                        call.enqueue(OtpVerifyResponseCallback(this))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (activity.mProgressDialog.isShowing) activity.mProgressDialog.dismiss()
                    }
                } else {
                    activity.mHelper.hideKeyboard(activity.mContext!!)
                    activity.mHelper.showAlert(activity.mContext!!, activity.mMainLay!!, "You're in offline", CommonValues.ALERT_FAILURE)
                }
            } else {
                activity.mHelper.showAlert(activity.mContext!!, activity.mMainLay!!, "Please enter the OTP", CommonValues.ALERT_FAILURE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

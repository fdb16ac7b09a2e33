/*
 * Asks the server for a fresh OTP when the resend control is tapped. After a connectivity check it
 * shows a non-cancelable progress dialog and posts the stored username with the header from
 * TKHelper.addHeader. It then queues ResendResponseCallback, which closes the dialog.
 */
package com.pelronix.carambola.activity

import android.view.View
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.webservice.CommonValues
import com.google.gson.JsonObject

class ResendClickListener(val activity: TKOTPVerifyActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (NetworkManager().isInternetOn(activity.mContext!!)) {
            try {
                activity.mProgressDialog.setMessage("Loading...")
                activity.mProgressDialog.show()
                // The dialog can't be cancelled while the request is in flight, and closing it is
                // left to the callback.
                activity.mProgressDialog.setCancelable(false)
                val jsonObjRequest = JsonObject()
                jsonObjRequest.addProperty("Username", activity.mLoginInfo!!.username)
                val apiService = TKApiClient.getService()
                val call = apiService.getUserLoginResendOTP(jsonObjRequest, TKHelper.addHeader(activity.mContext!!))
                call.enqueue(ResendResponseCallback(this))
            } catch (e: Exception) {
                e.printStackTrace()
                // If building or queuing the call throws, no callback runs to close the dialog, so
                // it is closed here.
                if (activity.mProgressDialog.isShowing) activity.mProgressDialog.dismiss()
            }
        } else {
            activity.mHelper.hideKeyboard(activity.mContext!!)
            activity.mHelper.showAlert(activity.mContext!!, activity.mMainLay!!, "You're in offline", CommonValues.ALERT_FAILURE)
        }
    }
}

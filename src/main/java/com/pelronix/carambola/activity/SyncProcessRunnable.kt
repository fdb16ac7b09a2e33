/*
 * Applies one sync broadcast, handed over by OtpSyncProcessReceiver, to the OTP screen using the
 * bundle under "resultData". It acts only when syncType is "M". A finished sync stores the login
 * flag and opens the home screen once, an active sync updates or closes the dialog, and any other
 * state shows a failure alert. The outcome is logged for every sync type.
 */
package com.pelronix.carambola.activity

import android.content.Intent
import com.pelronix.carambola.preference.TKPrefs

class SyncProcessRunnable(
        private val receiver: OtpSyncProcessReceiver,
        private val intent: Intent
) : Runnable {

    override fun run() {
        val resultData = intent.getBundleExtra("resultData")
        // A missing syncType becomes empty, which fails the "M" check, so the broadcast is only
        // logged.
        val syncType = resultData!!.getString("syncType") ?: ""
        val syncStatus = resultData.getBoolean("syncStatus")
        val isSyncActive = resultData.getBoolean("isSyncActive")
        val progressStatus = resultData.getInt("progressStatus")
        val progressMessage = resultData.getString("progressMessage") ?: ""
        if (syncType.equals("M", ignoreCase = true)) {
            if (syncStatus && !isSyncActive) {
                // The syncBroadCastReceive flag makes the finish step run once, even if several
                // success broadcasts arrive.
                if (!receiver.activity.syncBroadCastReceive) {
                    receiver.activity.syncBroadCastReceive = true
                    if (receiver.activity.mProgressDialog.isShowing) receiver.activity.mProgressDialog.dismiss()
                    TKPrefs.putBoolean("login_status", true)
                    receiver.activity.goToHomeScreen()
                }
            } else if (!syncStatus && isSyncActive) {
                // Only a progressStatus of 1 keeps the dialog up with the new message, and any
                // other value closes it.
                if (progressStatus != 1) {
                    if (receiver.activity.mProgressDialog.isShowing) receiver.activity.mProgressDialog.dismiss()
                } else {
                    receiver.activity.mProgressDialog.setMessage(progressMessage)
                    receiver.activity.mProgressDialog.setCancelable(false)
                    if (!receiver.activity.mProgressDialog.isShowing) receiver.activity.mProgressDialog.show()
                }
            } else {
                // Reached when syncStatus and isSyncActive are both true or both false.
                if (receiver.activity.mProgressDialog.isShowing) receiver.activity.mProgressDialog.dismiss()
                receiver.activity.showBackAlert("Sync failure")
            }
        }
        if (syncStatus) receiver.activity.mLogger.d(receiver.activity.TAG, "mSyncProcessReceiver Sync Success")
        else receiver.activity.mLogger.d(receiver.activity.TAG, "mSyncProcessReceiver Sync Failed")
    }
}

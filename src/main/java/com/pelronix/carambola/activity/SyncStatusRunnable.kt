/*
 * Handles one sync-status broadcast for the login screen by unpacking the "resultData" bundle.
 * Only when syncType is "M" (in any case) does it drive the screen's progress dialog, then either
 * finish login or show a failure alert. Every run ends by logging success or failure. The screen's
 * syncBroadCastReceive flag is shared state that lets the home-screen step run at most once.
 */
package com.pelronix.carambola.activity

import android.content.Intent

import com.pelronix.carambola.preference.TKPrefs

class SyncStatusRunnable(private val receiver: LoginSyncProcessReceiver, private val intent: Intent) : Runnable {
    override fun run() {
        // Throws if the intent has no "resultData" bundle. A missing syncType falls back to empty,
        // which skips the dialog handling but still logs.
        val bundle = intent.getBundleExtra("resultData")!!
        val syncType = bundle.getString("syncType") ?: ""
        var message = ""
        val isSyncFinishedSuccess = bundle.getBoolean("syncStatus")
        val isSyncActive = bundle.getBoolean("isSyncActive")
        val progressStatus = bundle.getInt("progressStatus")
        val messageCode = bundle.getString("progressMessage")
        if(messageCode!=null) message = messageCode

        if (syncType.equals("M", ignoreCase = true)) {
            if (isSyncFinishedSuccess && !isSyncActive) {
                // The flag is set first, so repeated success broadcasts neither rewrite
                // login_status nor open the home screen again.
                if (!receiver.screen.syncBroadCastReceive) {
                    receiver.screen.syncBroadCastReceive = true

                    if (receiver.screen.mProgressDialog.isShowing) receiver.screen.mProgressDialog.dismiss()
                    TKPrefs.putBoolean("login_status", true)
                    receiver.screen.goToHomeScreen()
                }
            } else if (!isSyncFinishedSuccess && isSyncActive) {
                // Only progressStatus 1 shows the dialog with the sent message. Any other value,
                // including 0 when the key is absent, hides it.
                if (progressStatus == 1) {
                    receiver.screen.mProgressDialog.setMessage(message)
                    receiver.screen.mProgressDialog.setCancelable(false)
                    if (!receiver.screen.mProgressDialog.isShowing) receiver.screen.mProgressDialog.show()
                } else {
                    if (receiver.screen.mProgressDialog.isShowing) receiver.screen.mProgressDialog.dismiss()
                }
            } else {
                // Reached when both flags are false or both are true, e.g. syncStatus false with
                // isSyncActive false.
                if (receiver.screen.mProgressDialog.isShowing) receiver.screen.mProgressDialog.dismiss()
                receiver.screen.mHelper.showAlert(receiver.screen.mContext!!, "Sync failure")
            }
        }

        if (isSyncFinishedSuccess)
            receiver.screen.mLogger.d(receiver.screen.TAG, "mSyncProcessReceiver Sync Success")
        else
            receiver.screen.mLogger.d(receiver.screen.TAG, "mSyncProcessReceiver Sync Failed")
    }
}

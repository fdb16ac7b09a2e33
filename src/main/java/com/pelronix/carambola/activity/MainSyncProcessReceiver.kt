/*
 * Receives sync status broadcasts and updates TKMainActivity on its UI thread. A manual sync (type
 * "M") drives the progress dialog, then on success logs out, opens the pending notification, or
 * shows a success alert and schedules the next automatic sync. A failed manual sync dismisses the
 * dialog and shows a failure alert. For every sync type, a finished successful sync starts the
 * notification sync on its own thread, may reset the home page, and clears the stored sync type
 * and the foreground progress bar. The activity's progress dialog and its isManualSyncComplete
 * flag are shared with the activity.
 */
package com.pelronix.carambola.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.work.WorkManager
import com.pelronix.carambola.notification.NotificationNavigation
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.webservice.DBCommonValues
import com.pelronix.carambola.webservice.NotificationSync
import java.util.concurrent.TimeUnit

class MainSyncProcessReceiver(private val activity: TKMainActivity) : BroadcastReceiver() {
    /**
     * Posts on the main looper, so the queued auto sync runs on the UI thread like the rest of
     * this receiver.
     */
    val autoSyncHandler = Handler(Looper.getMainLooper())
    private val autoSyncRunnable = Runnable {
        // The activity may have finished during the ten-minute wait, so it is checked first. The
        // sync switch defaults to on, so a missing preference still lets the auto sync run.
        if (!activity.isFinishing && !activity.isDestroyed && TKPrefs.getBoolean(
                "sync_switch_state",
                true
            )
        ) {
            activity.startSync("A")
        }
    }
    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // Any other action is ignored; the action comparison ignores case.
        if (intent.action != null && intent.action.equals("TKV2_BROADCAST_SYNC_WORK_STATUS", ignoreCase = true)) {
            activity.runOnUiThread {
                Log.d(activity.TAG, "mSyncProcessReceiver onReceive() called")
                val bundle =
                    intent.getBundleExtra("resultData")!!
                // Keys missing from the bundle read as false or 0 for the booleans and the int;
                // missing strings become "".
                val syncType = bundle.getString("syncType") ?: ""
                val syncStatus = bundle.getBoolean("syncStatus")
                val isLogOut = bundle.getBoolean("isLogOut")
                val isNotifiSync = bundle.getBoolean("isNotifiSync")
                val isFromNotification = bundle.getBoolean("isFromNotification")
                val isSyncActive = bundle.getBoolean("isSyncActive")
                val progressStatus = bundle.getInt("progressStatus")
                val progressMessage = bundle.getString("progressMessage") ?: ""
                // Only manual syncs get dialog and alert handling; other types go straight to the
                // shared completion block below.
                if (syncType.equals("M", ignoreCase = true)) {
                    // Three cases: finished with success (status true, not active), still running
                    // (status false, active), and everything else, which is treated as failure,
                    // including status true while still active.
                    if (syncStatus && !isSyncActive) {
                        if (activity.mProgressDialog.isShowing) {
                            activity.mProgressDialog.dismiss()
                        }
                        if (isLogOut) {
                            // Queued work tagged SYNC_WORKER_TAG is cancelled before logging out
                            // or navigating away.
                            WorkManager.getInstance().cancelAllWorkByTag("SYNC_WORKER_TAG")
                            activity.callLogout()
                        } else if (isNotifiSync) {
                            WorkManager.getInstance().cancelAllWorkByTag("SYNC_WORKER_TAG")
                            try {
                                activity.closeDrawer()
                                if (!isFromNotification) {
                                    activity.mNotificationNavigationClass()
                                } else {
                                    // Notification type "144" gets no navigation here.
                                    if (activity.mPushNotification.notificationTypeID != "144") {
                                        NotificationNavigation(
                                            activity.mPushNotification,
                                            true,
                                            activity.mContext,
                                            false
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            try {
                                // A pending clear-data flag is reset to "0" instead of showing the
                                // success alert.
                                if (DBCommonValues.IS_CLEAR_DATA == "1") {
                                    DBCommonValues.IS_CLEAR_DATA = "0"
                                    Log.e("Setting ClearData", "Setting ClearData")
                                } else if (!activity.isManualSyncComplete) {
                                    activity.isManualSyncComplete = true
                                    activity.showAlertForManualSync(
                                        activity.mContext,
                                        "Sync success"
                                    )
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            // Removing the callback first keeps one pending auto sync at most. For
                            // example, with successes 3 minutes apart, the auto sync runs 10
                            // minutes after the second success.
                            autoSyncHandler.removeCallbacks(autoSyncRunnable)
                            autoSyncHandler.postDelayed(autoSyncRunnable, TimeUnit.MINUTES.toMillis(10))

                        }
                    } else if (!syncStatus && isSyncActive) {
                        // A progressStatus of 1 shows or updates the message in a dialog that
                        // cannot be cancelled; any other value hides the dialog.
                        if (progressStatus == 1) {
                            activity.mProgressDialog.setMessage(progressMessage)
                            activity.mProgressDialog.setCancelable(false)
                            if (!activity.mProgressDialog.isShowing) {
                                activity.mProgressDialog.show()
                            }
                        } else {
                            if (activity.mProgressDialog.isShowing) {
                                activity.mProgressDialog.dismiss()
                            }
                        }
                    } else {
                        if (activity.mProgressDialog.isShowing) {
                            activity.mProgressDialog.dismiss()
                        }
                        if (!activity.isManualSyncComplete) {
                            activity.isManualSyncComplete = true
                            activity.mTKHelper.showAlert(activity.mContext, "Sync failure")
                        }
                    }
                }
                // This runs for every sync type, not only manual syncs.
                if (syncStatus && !isSyncActive) {
                    activity.mShowSync = true
                    // NotificationSync posts the read and archived flags, then stores the new notifications.
                    if (!isLogOut) Thread { NotificationSync(activity).callNotificationSync() }.start()
                    if (!activity.mGetData.getstaus()) {
                        activity.setHomePageFromReceiver()
                    }
                    Log.d(activity.TAG, "mSyncProcessReceiver Sync Success")
                } else {
                    Log.d(activity.TAG, "mSyncProcessReceiver Sync Failed")
                }
                try {
                    val syncType = TKPrefs.getString(
                        "COMMON_SYNC_TYPE",
                        "A"
                    )
                    // Either branch clears COMMON_SYNC_TYPE (read with a default of "A") and hides
                    // the foreground progress bar once a sync finishes successfully.
                    if (syncStatus && !isSyncActive && activity.appController.isActivityVisible()
                        && syncType.equals("F", false)
                    ) {
                        TKPrefs.putString("COMMON_SYNC_TYPE", "")
                        activity.hideForeProgressBar()
                    } else if (syncStatus && !isSyncActive) {
                        TKPrefs.putString("COMMON_SYNC_TYPE", "")
                        activity.hideForeProgressBar()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

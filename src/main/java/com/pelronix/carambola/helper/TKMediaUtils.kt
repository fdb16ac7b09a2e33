package com.pelronix.carambola.helper

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.File

class TKMediaUtils(context: Context) {
    private val mTKHelper: TKHelper = TKHelper()


    /**
     * Folder paths are computed once per instance from the context given at construction.
     */
    val APP_PATH = mTKHelper.getExternalPathDirectory(context)

    val Notification_PATH: String = APP_PATH + "/Notification_icon"

    val view_PATH: String = APP_PATH + "/SingeleView_images"

    val switch_PATH: String = APP_PATH + "/switch_images"



    fun getApplicationName(context: Context): String {
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    /**
     * @Summary This method is to
     * 1. Create App folder.
     * 2. Notification icon folder in the app folder
     * 3. Single view images folder in the app folder
     * 4. Switch images folder in the app folder
     */
    fun createAppFolders(): Boolean {
        // True means storage was mounted and no exception occurred; the results of mkdirs are not
        // checked.
        var AppFolderStatus: Boolean = false
        try {
            if (isExternalStoragePresent()) {
                val appFolder = File(APP_PATH)
                // The exists checks make repeated calls harmless, and mkdirs also creates any
                // missing parent folders.
                if (!appFolder.exists()) {
                    appFolder.mkdirs()
                }

                val gtpFolder = File(Notification_PATH)
                if (!gtpFolder.exists()) {
                    gtpFolder.mkdirs()
                }

                val Single_View = File(view_PATH)
                if (!Single_View.exists()) {
                    Single_View.mkdirs()
                }

                val switches = File(switch_PATH)
                if (!switches.exists()) {
                    switches.mkdirs()
                }
                AppFolderStatus = true
            }
        } catch (ex: Exception) {
            Log.e("createFolders", "ExceptionClass Occurs " + ex)
        }

        return AppFolderStatus
    }


    /**
     * It is used to check whether the external storage is present mean SD card.
     * @return boolean
     */
    private fun isExternalStoragePresent(): Boolean {
        var mediaAvailable: Boolean = false
        try {
            val extstorageState = Environment.getExternalStorageState()
            // Only a writable mount counts; a read-only mount reports a different state and
            // returns false.
            if (extstorageState == Environment.MEDIA_MOUNTED) {
                mediaAvailable = true
                if (extstorageState == Environment.MEDIA_MOUNTED) {
                    mediaAvailable = true
                }
            }
        } catch (ex: Exception) {
            Log.e("isExternalPresent", "ExceptionClass Occurs " + ex)
        }

       return mediaAvailable
    }
}

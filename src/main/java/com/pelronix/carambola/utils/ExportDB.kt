package com.pelronix.carambola.utils

import android.content.Context
import com.pelronix.carambola.helper.TKHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Copies the app's SQLite database (tk_v2.db) into the app's external files folder, so the stored
 * checklist data can be taken off the device. Errors are only printed.
 */
object ExportDB {

    private val mLogger = Logger()
    private val TAG = ExportDB::class.java.simpleName
    private const val DB_NAME = "tk_v2.db"

    fun copyAppDbToExternalStorage(aContext: Context) {
        try {
            val aDbFile = aContext.getDatabasePath(DB_NAME)
            val aOutFile = File(TKHelper().getExternalPathDirectory(aContext), DB_NAME)
            aOutFile.parentFile?.mkdirs()
            FileInputStream(aDbFile).use { aInput ->
                FileOutputStream(aOutFile).use { aOutput ->
                    aInput.copyTo(aOutput)
                    aOutput.flush()
                }
            }
            mLogger.d(TAG, "Database copied to " + aOutFile.absolutePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Process-wide holder for one SQLite connection: getContext must store a Context before open,
 * which lazily builds a single TKDataBaseHelper and caches its writable database for
 * getDBDatabase; close closes that helper.
 */
package com.pelronix.carambola.helper

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

object TKDBManager {
    private var mTKDbHelper: TKDataBaseHelper? = null
    private lateinit var mSqlDatabase: SQLiteDatabase
    private lateinit var mContext: Context

    fun getContext(aContext: Context) {
        mContext = aContext
    }


    @Throws(SQLException::class)
    fun open(): TKDBManager {
        try {
            // Any failure is printed and then rethrown to the caller.
            mSqlDatabase= getDbClient().writableDatabase
        } catch (iOException: Exception) {
            iOException.printStackTrace()
            // Non-SQL failures are wrapped, so callers only ever see android SQLException.
            throw if (iOException is SQLException) iOException else SQLException(iOException.message, iOException)
        }
        return this
    }

    fun close() {
        try {
            if (mTKDbHelper != null) {
                mTKDbHelper!!.close()
            }
        } catch (sqE: Exception) {
            sqE.printStackTrace()
        }

    }

    /**
     * Throws UninitializedPropertyAccessException if open has not yet succeeded.
     */
    fun getDBDatabase(): SQLiteDatabase {
        return mSqlDatabase
    }

    private fun getDbClient(): TKDataBaseHelper {
        try {
            if (mTKDbHelper == null) {
                mTKDbHelper = TKDataBaseHelper(mContext)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // If building the helper failed, the swallowed error surfaces here as a
        // NullPointerException.
        return mTKDbHelper!!
    }
}

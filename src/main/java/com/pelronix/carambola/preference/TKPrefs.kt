package com.pelronix.carambola.preference

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

/**
 * App-wide preferences, set up once by AppController through the Builder. Objects are stored as
 * Gson text. The "retain" members use a second file (saved list filters, keyed by view list ID),
 * which is emptied on its own by clearRetain; clear() leaves it as it is.
 */
object TKPrefs {

    private lateinit var mPrefs: SharedPreferences
    private lateinit var mRetainPrefs: SharedPreferences

    fun getString(key: String, defValue: String): String {
        return mPrefs.getString(key, defValue)!!
    }

    fun putString(key: String, value: String?) {
        mPrefs.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mPrefs.getBoolean(key, defValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        mPrefs.edit().putBoolean(key, value).apply()
    }

    fun putBollean(key: String, value: Boolean) {
        putBoolean(key, value)
    }

    /**
     * Null when nothing is stored under the key.
     */
    fun <T> getObject(key: String, aClass: Class<T>): T? {
        val json = mPrefs.getString(key, null) ?: return null
        return Gson().fromJson(json, aClass)
    }

    fun putObject(key: String, value: Any?) {
        mPrefs.edit().putString(key, Gson().toJson(value)).apply()
    }

    /**
     * Returns the editor with every value removed; the caller commits it (e.g. clear().apply()).
     */
    fun clear(): SharedPreferences.Editor {
        return mPrefs.edit().clear()
    }

    fun getStringRetain(key: String, defValue: String): String {
        return mRetainPrefs.getString(key, defValue)!!
    }

    fun putStringRetain(key: String, value: String?) {
        mRetainPrefs.edit().putString(key, value).apply()
    }

    fun clearRetain() {
        mRetainPrefs.edit().clear().apply()
    }

    /**
     * With setUseDefaultSharedPreference(true) the app's default preferences file is used and the
     * name only applies otherwise. The retain file is that file's name plus "_retain".
     */
    class Builder {
        private var mContext: Context? = null
        private var mMode = Context.MODE_PRIVATE
        private var mPrefsName: String? = null
        private var mUseDefault = false

        fun setContext(context: Context): Builder {
            mContext = context
            return this
        }

        fun setMode(mode: Int): Builder {
            mMode = mode
            return this
        }

        fun setPrefsName(prefsName: String?): Builder {
            mPrefsName = prefsName
            return this
        }

        fun setUseDefaultSharedPreference(useDefault: Boolean): Builder {
            mUseDefault = useDefault
            return this
        }

        fun build() {
            val aName = if (mUseDefault) mContext!!.packageName + "_preferences" else mPrefsName!!
            mPrefs = mContext!!.getSharedPreferences(aName, mMode)
            mRetainPrefs = mContext!!.getSharedPreferences(aName + "_retain", mMode)
        }
    }
}

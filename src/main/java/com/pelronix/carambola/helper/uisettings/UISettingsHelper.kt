package com.pelronix.carambola.helper.uisettings

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.pelronix.carambola.R
import com.pelronix.carambola.pojo.GlobalSettings.Globalsetting
import com.pelronix.carambola.preference.TKPrefs

/**
 * The app's branding colours from the synced global settings (the "globalsettings" preference
 * that TKMainActivity stores); a colour that is not set, or not a valid colour, falls back to the
 * app's own colour.
 */
class UISettingsHelper(val context: Context) {

    private val mGlobalSettings: Globalsetting? = try {
        TKPrefs.getObject("globalsettings", Globalsetting::class.java)
    } catch (e: Exception) {
        null
    }

    fun getAppHeaderBackground(): Int {
        return getColor(mGlobalSettings?.appHeaderBackgroundColor, R.color.colorPrimary)
    }

    fun getAppFloatingButtonBackgroundColor(): Int {
        return getColor(mGlobalSettings?.appFloatingButtonBackgroundColor, R.color.colorAccent)
    }

    fun getAppTabBackgroundColor(): Int {
        return getColor(mGlobalSettings?.appTabBackgroundColor, R.color.colorPrimary)
    }

    fun getAppSectionBackgroundColor(): Int {
        return getColor(mGlobalSettings?.appSectionBackgroundColor, R.color.colorPrimary)
    }

    val appSectionBackgroundColor: Int
        @JvmName("appSectionBackgroundColorValue") get() = getAppSectionBackgroundColor()

    private fun getColor(aColorCode: String?, aDefaultColor: Int): Int {
        if (!aColorCode.isNullOrBlank()) {
            try {
                return Color.parseColor(aColorCode.trim())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ContextCompat.getColor(context, aDefaultColor)
    }
}

/*
 * Applies the app's colour settings to views and to the activity window's status bar. Most colours
 * come from a new UISettingsHelper built on the held context. The progress bar's spinner tint
 * comes from TKPrefs, and some methods take the colour from the caller. Every method except the
 * tab one finishes its work on the calling thread before returning, and since views are changed,
 * Android requires that to be the main thread. The status-bar methods set window flags first and
 * then the colour.
 */
package com.pelronix.carambola.helper.uisettings

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.pelronix.carambola.preference.TKPrefs
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The context is only passed on to UISettingsHelper and no other state is kept, so the methods can
 * be called in any order.
 */
class UIBuildingHelper(val context: Context) {
    fun updateFabBackgroundColor(fab: FloatingActionButton) {
        // runBlocking waits for the launched child, and async here runs on that same blocked
        // thread, so the tint is applied before this method returns.
        runBlocking {
            launch {
                val appColor = async { UISettingsHelper(context).getAppFloatingButtonBackgroundColor() }
                fab.backgroundTintList = ColorStateList.valueOf(appColor.await())
            }
        }
    }

    fun updateToolbarColor(toolbar: Toolbar) {
        runBlocking {
            launch {
                val appColor = async { UISettingsHelper(context).getAppHeaderBackground() }
                toolbar.setBackgroundColor(appColor.await())
            }
        }

    }

    fun updateTabLayoutColor(tabs: TabLayout) {
        // GlobalScope returns at once and is tied to no lifecycle, so the tabs get their colour
        // some time after this returns; the colour is read on IO and set on the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            val appColor = async { UISettingsHelper(context).getAppTabBackgroundColor() }
            // The await suspends on the main thread until the IO read finishes; any failure
            // surfaces in GlobalScope, not to the caller, who has already returned.
            withContext(Dispatchers.Main) { tabs.setBackgroundColor(appColor.await()) }
        }

    }

    fun updateSectionLayoutColor(
        parentSection: TextView?,
        sectionCollapseImage: AppCompatImageView?,
        lineHeader: View?,
        colorViewExtra: View? = null
    ) {
        runBlocking {
            launch {
                // The setting is read once, and each await on the finished Deferred returns that
                // same value, so all four views share one colour while null views are skipped.
                val appColor = async { UISettingsHelper(context).getAppSectionBackgroundColor() }
                if (parentSection != null)
                    parentSection.setBackgroundColor(appColor.await())

                if (sectionCollapseImage != null)
                    sectionCollapseImage.imageTintList = ColorStateList.valueOf(appColor.await())

                if (lineHeader != null)
                    lineHeader.setBackgroundColor(appColor.await())

                colorViewExtra?.setBackgroundColor(appColor.await())

            }
        }

    }

    /**
     * Does the same colouring as updateSectionLayoutColor, minus the extra view, using a colour
     * the caller already holds, so no setting is read.
     */
    fun updateSectionLayoutColorForeground(
        parentSection: TextView?,
        sectionCollapseImage: AppCompatImageView?,
        lineHeader: View?,
        appSectionBackgroundColor: Int
    ) {
        if (parentSection != null)
            parentSection.setBackgroundColor(appSectionBackgroundColor)

        if (sectionCollapseImage != null)
            sectionCollapseImage.imageTintList = ColorStateList.valueOf(appSectionBackgroundColor)

        if (lineHeader != null)
            lineHeader.setBackgroundColor(appSectionBackgroundColor)
    }

    fun updateStatusBarColor(activity: FragmentActivity) {
        val appHeaderBackground = UISettingsHelper(context).getAppHeaderBackground()
        val window: Window = activity.window

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // finally change the color
        window.statusBarColor = appHeaderBackground
    }

    fun updateProgressbarColor(progressBar: ProgressBar) {
        val appHeaderBackground = UISettingsHelper(context).getAppHeaderBackground()

        // The header colour goes to the bar's background and secondary progress, while the spinner
        // gets its own stored colour below.
        progressBar.setBackgroundColor(appHeaderBackground)
        progressBar.secondaryProgressTintList = ColorStateList.valueOf(appHeaderBackground)
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // colour; when nothing is stored, the default code is parsed.
        progressBar.indeterminateTintList = ColorStateList.valueOf(
            Color.parseColor(
                TKPrefs.getString(
                    "progress_bar_color_code",
                    "#328AC9",
                )
            )
        )
    }

    fun updateStatusBarColorCustomHomeFullScreen(activity: FragmentActivity) {
        val appHeaderBackground = UISettingsHelper(context).getAppHeaderBackground()
        val window: Window = activity.window

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Unlike updateStatusBarColor, fullscreen is set here rather than cleared, and the bar is
        // made transparent instead of taking the header colour.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // finally change the color
        window.statusBarColor = ContextCompat.getColor(activity, android.R.color.transparent)
    }

    fun updateStatusBarColorCustomColor(activity: FragmentActivity, aColorCode: Int) {
        val appHeaderBackground = UISettingsHelper(context).getAppHeaderBackground()
        val window: Window = activity.window

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // finally change the color
        window.statusBarColor = aColorCode
    }

    /**
     * The annotation declares the exception for Java callers, since runBlocking can throw it if
     * the waiting thread is interrupted; any view passed in gets the header colour.
     */
    @Throws(InterruptedException::class)
    fun updateToolbarColorCustomHome(aView: View) {
        runBlocking {
            launch {
                val appColor = async { UISettingsHelper(context).getAppHeaderBackground() }
                aView.setBackgroundColor(appColor.await())
            }
        }
    }

}

/*
 * Sets up process-wide libraries once at startup and tracks whether an activity is in the
 * foreground. onCreate stores the system-created instance for getInstance, then configures Glide
 * tagging, Crashlytics through Fabric, StrictMode, TKPrefs, PRDownloader, AndroidNetworking and
 * Places in that order. The visibility flag only changes when activities call activityResumed and
 * activityPaused, so isActivityVisible is only meaningful if every activity makes those calls from
 * its own lifecycle.
 */
package com.pelronix.carambola.app

import android.app.Application
import android.content.Context
import android.os.StrictMode
import com.androidnetworking.AndroidNetworking
import com.bumptech.glide.request.target.ViewTarget
import com.crashlytics.android.Crashlytics
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.preference.TKPrefs
import com.google.android.libraries.places.api.Places
import io.fabric.sdk.android.Fabric

/*
 * "Manage Global Objects"
 */
class AppController : Application() {
    /**
     * Starts false, so the app counts as not visible until the first activityResumed call.
     */
    private var mActivityVisible = false
    fun isActivityVisible(): Boolean {
        return mActivityVisible
    }

    /*
     *  Track foreground / background state of activities
     */
    fun activityResumed() {
        mActivityVisible = true
    }

    fun activityPaused() {
        mActivityVisible = false
    }

    /*
     * Initialise globally  Members
     */
    override fun onCreate() {
        super.onCreate()
        // Stored first so that getInstance returns this instance during the rest of startup and
        // afterwards.
        appInstant = this
        // Glide keeps its request under this keyed view tag, which leaves the view's default tag
        // free for app code.
        ViewTarget.setTagId(R.id.glide_tag)

        /* ---------------initialize fabric -----------------------------------*/
        Fabric.with(this, Crashlytics())

        /* ---------------Relax StrictMode policies-----------------------------------*/
        val builder = StrictMode.VmPolicy.Builder()
        // An empty VM policy and a permit-all thread policy replace any stricter policy, so
        // StrictMode reports no violations for this process.
        StrictMode.setVmPolicy(builder.build())
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

        // Application.onCreate runs before any activity or service of the process, so TKPrefs is
        // configured before later static TKPrefs calls; the preference name comes from the
        // application name.
        TKPrefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(TKHelper().getApplicationName(this))
                .setUseDefaultSharedPreference(true)
                .build()

        /* Init Download library*/
        val config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .build()
        // Both timeouts are in milliseconds, so 30_000 gives 30 seconds.
        PRDownloader.initialize(this, config)

        /*AndroidNetworking*/
        AndroidNetworking.initialize(applicationContext)

        /*-------GooglePlaces API-------*/
        val aPiKey = this.getString(R.string.google_api_key)
        // The guard keeps Places.initialize from running a second time in the same process.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, aPiKey)
        }
    }

    companion object {

        private var appInstant: AppController? = null

        /**
         * Returns the instance stored by onCreate.
         */
        fun getInstance(): AppController {
            if (appInstant == null) {
                appInstant = AppController()
            }
            return appInstant!!
        }
    }

}

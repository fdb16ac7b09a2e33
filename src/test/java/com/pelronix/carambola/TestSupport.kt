package com.pelronix.carambola

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelronix.carambola.activity.TKMainActivity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.karumi.dexter.Dexter
import com.pelronix.carambola.helper.TKDBManager
import org.robolectric.RuntimeEnvironment
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.bumptech.glide.request.target.ViewTarget
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What the tests share: waiting for the app's background work, and a fresh database per test. */
object TestSupport {

    /** Runs the main looper until [done] holds, letting background threads post back; fails after [seconds]. */
    fun waitUntil(seconds: Long = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out after $seconds s" }
            Thread.sleep(20)
        }
    }

    /** The next activity [activity] (or the application) starts, once it has started one. */
    fun nextStarted(activity: Activity, seconds: Long = 30): Intent {
        var next: Intent? = null
        waitUntil(seconds) {
            next = shadowOf(activity).nextStartedActivity
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        return next!!
    }

    /**
     * What Android does for the app at process start and what the device has: the main process's name, the
     * androidx.startup provider (it initialises WorkManager) and a validated network (WorkManager's CONNECTED
     * constraint wants one on this API level).
     */
    fun startHost() {
        val app = RuntimeEnvironment.getApplication()
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        // androidx.startup and WorkManager keep their instances in statics that outlive a test's Application
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        networkUp()
    }

    private fun networkUp() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** A fresh install's database, copied from R.raw.tk_v2 as the splash screen copies it. */
    fun installShippedDatabase() {
        val app = RuntimeEnvironment.getApplication()
        val target = app.getDatabasePath("tk_v2.db").apply { parentFile!!.mkdirs() }
        app.resources.openRawResource(R.raw.tk_v2).use { input -> target.outputStream().use { input.copyTo(it) } }
    }

    /** The host makes a new application per test in one process; Glide refuses AppController's view tag once a request ran. */
    fun forgetGlideRequests() {
        ViewTarget::class.java.getDeclaredField("isTagUsedAtLeastOnce").apply { isAccessible = true }.setBoolean(null, false)
    }

    /**
     * Dexter keeps one request for the process and drops every later one while it is open; a request for a permission
     * not granted stays open here (its DexterActivity never runs), so each test starts with none.
     */
    fun forgetPermissionRequests() {
        Dexter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** TKDBManager keeps its open helper for the process; each test gets its own database file. */
    fun resetDatabase() {
        TKDBManager.close()
        TKDBManager::class.java.getDeclaredField("mTKDbHelper").apply { isAccessible = true }.set(TKDBManager, null)
    }

    /** Runs a manual sync as the drawer's Sync does; whether it ended well, as its last TKV2_BROADCAST_SYNC_WORK_STATUS says. */
    fun sync(main: TKMainActivity): Boolean {
        val app = RuntimeEnvironment.getApplication()
        val finished = ArrayList<Bundle>()
        val status = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                intent.getBundleExtra("resultData")!!.takeIf { !it.getBoolean("isSyncActive") }?.let { finished.add(it) }
            }
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(status, IntentFilter("TKV2_BROADCAST_SYNC_WORK_STATUS"))
        main.startSync("M")
        waitUntil(120) { finished.isNotEmpty() }
        LocalBroadcastManager.getInstance(app).unregisterReceiver(status)
        return finished[0].getBoolean("syncStatus")
    }
}

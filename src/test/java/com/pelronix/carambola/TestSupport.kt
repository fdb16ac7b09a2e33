package com.pelronix.carambola

import android.app.Activity
import androidx.core.content.FileProvider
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
import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelronix.carambola.activity.TKCarambolaAutoLoginScreen
import com.pelronix.carambola.activity.TKLoginScreen
import com.pelronix.carambola.activity.TKSplashScreen
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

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

    /** FileProvider keeps the roots it read first for the process, in an earlier test's folders. */
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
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

    /** Hears TKV2_BROADCAST_SYNC_WORK_STATUS from [register] to [unregister], keeping each finished sync's result in turn. */
    class SyncStatuses {
        private val finished = ArrayList<Bundle>()
        private val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val bundle = intent.getBundleExtra("resultData")!!
                if (!bundle.getBoolean("isSyncActive")) finished.add(bundle)
            }
        }

        fun register() = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, IntentFilter("TKV2_BROADCAST_SYNC_WORK_STATUS"))

        fun unregister() = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver)

        /** Runs a manual sync as the drawer's Sync does, the results heard before it dropped; whether it ended well. */
        fun sync(main: TKMainActivity): Boolean {
            finished.clear()
            main.startSync("M")
            return awaitSync()
        }

        /** Whether the next sync result heard (or kept) says the sync ended well. */
        fun awaitSync(): Boolean {
            waitUntil(180) { finished.isNotEmpty() }
            return finished.removeAt(0).getBoolean("syncStatus")
        }
    }

    /** The storage, camera and location permissions the app asks for, and [more], granted as the user grants them. */
    fun grantPermissions(vararg more: String) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, *more)
    }

    // --- the user's steps ---------------------------------------------------------------------------

    /** Types the site URL (leaving the field asks the site for its login mode), user name and password, then taps Login. */
    fun fill(screen: Activity, site: String, user: String, password: String) {
        screen.findViewById<EditText>(R.id.login_site_url).apply { requestFocus(); setText(site) }
        screen.findViewById<EditText>(R.id.login_username).apply { requestFocus(); setText(user) }
        waitUntil { ShadowDialog.getShownDialogs().none { it.isShowing } }
        screen.findViewById<EditText>(R.id.login_password).apply { requestFocus(); setText(password) }
        screen.findViewById<View>(R.id.login_button).performClick()
    }

    /** Signs in on the login screen (added to [screens]); the first sync runs, then the app opens its main screen: that screen's intent. */
    fun signInOnLoginScreen(site: String, user: String, password: String, screens: MutableList<ActivityController<*>>): Intent {
        val login = Robolectric.buildActivity(TKLoginScreen::class.java).also { screens.add(it) }.setup().get()
        fill(login, site, user, password)
        // the first start in a process also opens Dexter's permission screen
        return generateSequence { nextStarted(login, 180) }.first { it.component?.className == TKMainActivity::class.java.name }
    }

    /**
     * Signs in on the auto-login screen of [site] as AppLaunch does: the splash, Accept once the first sync is done ([beforeAccept] just
     * before it), the main screen once its data is loaded; the screens go to [screens].
     */
    fun signInOnAutoLogin(site: String, screens: MutableList<ActivityController<*>>, beforeAccept: () -> Unit = {}): TKMainActivity {
        TKPrefs.putString("default_siteURL", site)
        grantPermissions()
        startHost()
        val splash = Robolectric.buildActivity(TKSplashScreen::class.java).setup().get()
        val autoLogin = Robolectric.buildActivity(TKCarambolaAutoLoginScreen::class.java, nextStarted(splash)).also { screens.add(it) }.setup().get()
        val accept = autoLogin.findViewById<Button>(R.id.accept_button)
        waitUntil(120) { accept.isEnabled && accept.isShown }
        // only the syncs a test starts run
        TKPrefs.putBoolean("sync_switch_state", false)
        TKPrefs.putBoolean("fore_sync_switch_state", false)
        beforeAccept()
        accept.performClick()
        return Robolectric.buildActivity(TKMainActivity::class.java, nextStarted(autoLogin)).also { screens.add(it) }.setup().visible().get().also {
            waitUntil { !it.mGetData.getstaus() }
        }
    }

    /** Taps an entry of the drawer and returns the screen it opens once its form or list is built. */
    fun open(main: TKMainActivity, entry: String, tag: String): View {
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        val drawer = main.findViewById<ExpandableListView>(R.id.main_navigation_list)
        var group = -1
        waitUntil(60) {
            val groups = drawer.expandableListAdapter?.let { a -> (0 until a.groupCount).map { (a.getGroup(it) as Module).menuDisplayName } } ?: emptyList()
            group = groups.indexOf(entry)
            group >= 0
        }
        drawer.performItemClick(drawer, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return awaitForm(main, tag)
    }

    /** The view of the screen [tag] once its form sections or its list are there. */
    fun awaitForm(main: TKMainActivity, tag: String): View {
        waitUntil {
            main.supportFragmentManager.findFragmentByTag(tag)?.view?.let { v -> all(v).any { it.id == R.id.form_section_name_txt || it is RecyclerView } } == true
        }
        return main.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /** Opens the drawer with the toolbar's menu icon, taps its entry [name] and returns the app's screen on top then. */
    fun tapDrawer(main: TKMainActivity, name: String?, screens: List<ActivityController<*>>): Fragment {
        main.findViewById<View>(R.id.main_toolbar_nav_icon).performClick()
        idle(screens)
        val drawer = main.findViewById<ExpandableListView>(R.id.main_navigation_list)
        val position = main.mMenuGroupList.indexOfFirst { it.menuDisplayName == name }
        drawer.setSelection(position)
        idle(screens)
        drawer.performItemClick(drawer.getChildAt(position - drawer.firstVisiblePosition), position, drawer.getItemIdAtPosition(position))
        idle(screens)
        return top(main)
    }

    /** Taps save and waits for the alert that says [message], then taps its OK and idles [screens]. */
    fun save(form: View, message: String, screens: List<ActivityController<*>>) {
        form.findViewById<View>(R.id.common_nav_save_fab).performClick()
        var alert: AlertDialog? = null
        waitUntil { alert = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }; alert != null }
        assertEquals(message, shadowOf(alert).message.toString().trim())
        alert!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(screens)
    }

    /** The app's screen on top (Glide keeps a fragment of its own in the activity). */
    fun top(main: TKMainActivity): Fragment = main.supportFragmentManager.fragments.last { it.tag?.startsWith("com.bumptech") == false }

    /** Lets the main looper run what is due, the app's short delays included (5 x 400 ms of the clock), the newest of [screens] laid out and drawn each time. */
    fun idle(screens: List<ActivityController<*>>) {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            layOutAndDraw(screens)
            Thread.sleep(50)
        }
    }

    /** What the device's frames do for the newest of [screens]: measured and laid out at the display's size and drawn (lists lay out their rows, the drawer slides). */
    fun layOutAndDraw(screens: List<ActivityController<*>>) {
        val screen = screens.lastOrNull()?.get()?.window?.decorView ?: return
        val size = RuntimeEnvironment.getApplication().resources.displayMetrics
        screen.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, size.widthPixels, size.heightPixels)
        screen.draw(Canvas(Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888)))
    }

    // --- views and values ---------------------------------------------------------------------------

    /** [view] and all its descendants, parents first. */
    fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** The texts of the text views in [view], in order. */
    fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The TextInputLayout around [edit]. */
    fun layout(edit: View): TextInputLayout = generateSequence(edit.parent) { it.parent }.filterIsInstance<TextInputLayout>().first()

    /** The form's text field whose hint is [label] (a mandatory field's " *" left off). */
    fun text(form: View, label: String) = all(form).filterIsInstance<TextInputEditText>().first { layout(it).hint?.toString()?.removeSuffix(" *") == label }

    /** The first column of the first row, from the app's own database connection (NULL reads as ""); fails without a row. */
    fun query(sql: String, vararg args: String): String =
        TKDBManager.getDBDatabase().rawQuery(sql, args).use { assertTrue(sql, it.moveToFirst()); it.getString(0) ?: "" }

    /** As [query], but "" without a row. */
    fun queryOrEmpty(sql: String, vararg args: String): String =
        TKDBManager.getDBDatabase().rawQuery(sql, args).use { if (it.moveToFirst()) it.getString(0) ?: "" else "" }

    /** As [query], read unchecked: without a row, or for NULL, it throws. */
    fun queryUnchecked(sql: String, vararg args: String): String = TKDBManager.getDBDatabase().rawQuery(sql, args).use { it.moveToFirst(); it.getString(0) }
}

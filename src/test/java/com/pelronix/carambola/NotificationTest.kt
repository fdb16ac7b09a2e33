/*
 * Drives the app under Robolectric the way a user, the push service and a sync would, to check
 * push notifications, the notification list behind the toolbar bell and the pages of external menu
 * links. Most tests start with signIn, which runs a real login against AppService and returns the
 * main activity the first sync lands on. Every activity controller built along the way goes into
 * screens, so idle can drive them and the @After method can tear them down. Pushes reach
 * MyFirebaseMessagingService on a thread of their own, and the test waits for it to finish.
 * Assertions then read the fragment stack, the NotificationManager shadow, the PushNotifications
 * table and the rows held by AppService.
 */
package com.pelronix.carambola

import android.Manifest
import android.app.Dialog
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import appservice.AppService
import com.google.firebase.messaging.RemoteMessage
import com.pelronix.carambola.activity.TKLoginScreen
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.activity.TKSplashScreen
import com.pelronix.carambola.activity.WebViewActivity
import com.pelronix.carambola.fcm.MyFirebaseMessagingService
import com.pelronix.carambola.helper.TKDBManager
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.notification.NotificationNavigation
import com.pelronix.carambola.pojo.notification.PushNotification
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKEmptyFragment
import com.pelronix.carambola.screens.notification.TKNotificationListFragment
import com.pelronix.carambola.TestSupport.idle
import com.pelronix.carambola.TestSupport.layOutAndDraw
import com.pelronix.carambola.TestSupport.queryUnchecked
import com.pelronix.carambola.TestSupport.sync
import com.pelronix.carambola.TestSupport.tapDrawer
import com.pelronix.carambola.TestSupport.texts
import com.pelronix.carambola.TestSupport.top
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Push notifications, the notification centre behind the bell, and the web pages of external links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class NotificationTest {
    /**
     * Read through a getter, so each use fetches the application Robolectric is running for the
     * current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds every activity controller a test builds, in order of creation; idle, layOutAndDraw and
     * the teardown all walk this list.
     */
    private val screens = ArrayList<ActivityController<*>>()
    /**
     * The shadow's allNotifications lists what the app has posted, and the tests use it to see a
     * notification appear and go away again.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Runs before each test, so no test sees rows or recorded permission requests left over from
     * an earlier one.
     */
    @Before
    fun freshInstall() {
        TestSupport.resetDatabase()
        TestSupport.forgetPermissionRequests()
    }

    /**
     * Each controller is torn down inside runCatching, so one that is already destroyed or fails
     * to stop does not keep the others, or the service and request cleanups after it, from
     * running.
     */
    @After
    fun stop() {
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        AppService.stop()
        TestSupport.forgetGlideRequests()
        TestSupport.forgetPermissionRequests()
    }

    @Test
    fun aPushForAnAssignedTaskShowsANotificationWhoseTapOpensTheTask() {
        // signIn ends on the main screen, so a push arrives while the user is signed in.
        signIn()
        push(TASK_PUSH)
        // single() throws unless exactly one notification was posted, so this step also checks
        // that the push did not produce duplicates.
        val shown = notifications.allNotifications.single()
        assertEquals("Task assigned", shadowOf(shown).contentTitle.toString())

        // the app is closed; the user taps the notification
        screens.forEach { it.pause().stop().destroy() }
        // Clearing the list after destroying its controllers means the main screen opened from the
        // tap is the only one that idle drives from here on.
        screens.clear()
        // savedIntent is the intent wrapped in the notification's PendingIntent, which is what a
        // tap would deliver.
        val tap = shadowOf(shown.contentIntent).savedIntent
        val main = open(tap)
        // The main screen works through its loading on its own, so each check also idles the
        // screens until the task's edit form is on top.
        TestSupport.waitUntil(120) { (top(main).tag == "TkEditFormTabController").also { idle(screens) } }
        assertEquals(REVIEW, top(main).requireArguments().getString("pass_id"))
        // Opening the task from the notification also removes the notification.
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aPushWhosePictureTheSiteNoLongerHasStillShowsItsNotification() {
        signIn()
        // The picture URL is built from the site URL saved at login plus a path the site does not
        // serve, so the image download fails while the push itself is valid.
        push(TASK_PUSH + ("NotificationImageURL" to TKPrefs.getString("login_siteURL", "") + "files/NO-SUCH-PICTURE/picture.png"))
        assertEquals("Task assigned", shadowOf(notifications.allNotifications.single()).contentTitle.toString())
    }

    @Test
    fun aNewPushTokenIsKeptAndRegisteredForTheDevice() {
        signIn()
        // ANDROID_ID is set first, so the token gets registered under the id this test later looks
        // up.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-7")
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("push-token-1")
        // Registration with AppService is waited for before the preference is checked, because
        // onNewToken does not finish it synchronously.
        TestSupport.waitUntil { AppService.pushToken("device-7") == "push-token-1" }
        assertEquals("push-token-1", TKPrefs.getString("PushTokenID", ""))
    }

    @Test
    fun theBellListsTheNotificationsASwipeArchivesOneATapReadsAndOpensOneAndTheSyncSendsTheFlags() {
        val main = signIn()
        val toolbar = main.findViewById<Toolbar>(R.id.main_toolbar)
        // The badge shows 2 because the two notifications in the shipped data start out unread.
        assertEquals("2", toolbar.findViewById<TextView>(R.id.notification_count_txt).text.toString())
        toolbar.findViewById<View>(R.id.notification_count_layout).performClick()
        idle(screens)
        val centre = main.supportFragmentManager.findFragmentByTag("TKNotificationListFragment") as TKNotificationListFragment
        // The list fills asynchronously, so each check idles the screens until the model has rows.
        TestSupport.waitUntil { centre.mPushNotificationList.isNotEmpty().also { idle(screens) } }
        // Rows come back as section headers and notification titles, top to bottom; both
        // notifications are older than today, so they sit under Earlier.
        assertEquals(listOf("Earlier", "New IM wall message", "Task assigned"), titles(centre))

        swipeLeft(row(centre, "New IM wall message"), centre.mItemRecyclerView!!)
        // Polling the shown titles waits for the swipe's archive step to leave the list.
        TestSupport.waitUntil { titles(centre) == listOf("Earlier", "Task assigned") }
        assertEquals("1", centre.requireView().findViewById<TextView>(R.id.notification_count_txt).text.toString())
        // The query concatenates IsArchived and IsLocal with a bar, so "1|1" means the row is
        // archived and also marked as a local change for the next sync.
        assertEquals("1|1", queryUnchecked("SELECT IsArchived || '|' || IsLocal FROM PushNotifications WHERE PushNotificationID=?", WALL_NOTE))

        row(centre, "Task assigned").performClick()
        idle(screens)
        assertEquals("TkEditFormTabController", top(main).tag)
        assertEquals(REVIEW, top(main).requireArguments().getString("pass_id"))
        assertEquals("1", queryUnchecked("SELECT IsRead FROM PushNotifications WHERE PushNotificationID=?", TASK_NOTE))
        // With no unread notifications left, the count view is hidden rather than showing zero.
        assertEquals(View.GONE, centre.requireView().findViewById<TextView>(R.id.notification_count_txt).visibility)

        assertTrue(sync(main))
        // The flags reach the server only during the sync, so this polls the server's copy of
        // PushNotifications until both rows show them.
        TestSupport.waitUntil {
            val held = AppService.rows("PushNotifications")
            held[WALL_NOTE]!!["IsArchived"] == "1" && held[TASK_NOTE]!!["IsRead"] == "1"
        }
    }

    @Test
    fun anExternalLinkOpensItsPageInTheBrowserInTheAppAndInTheWebPageScreen() {
        val main = signIn()
        val about = main.mMenuGroupList.first { it.menuDisplayName == "About this site" }
        // The drawer item for external links carries a full URL to the site's About page.
        assertTrue(about.externalURL.endsWith("AppService/About"))
        tapDrawer(main, "About this site", screens)
        // Tapping it in the drawer hands the URL to another app through an ACTION_VIEW intent
        // instead of showing it in the app.
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to about.externalURL, browser.action to browser.dataString)

        // Called directly with isForDefaultExternal = true, the same menu item loads in
        // TKEmptyFragment's WebView inside the main screen.
        main.mAppMenuLink.menuClickListener(about, main.mFragmentManager, isForDefaultExternal = true)
        idle(screens)
        val page = top(main) as TKEmptyFragment
        assertEquals("About this site", page.requireView().findViewById<TextView>(R.id.toolbar_nav_header_txt).text.toString())
        assertEquals(about.externalURL, shadowOf(page.requireView().findViewById<WebView>(R.id.empty_webview)).lastLoadedUrl)

        // WebViewActivity is the third way; it is given the URL in EXTRA_URL and loads it into its
        // own WebView.
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java).putExtra(WebViewActivity.EXTRA_URL, about.externalURL))
            .also { screens.add(it) }.setup().get()
        assertEquals(about.externalURL, shadowOf(screen.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun aNotificationOpensTheScreenItsTypeNames() {
        val main = signIn()
        // This local open takes string arguments, so inside the test it is the one called rather
        // than open(Intent). It returns the new top fragment, or null when the navigation left the
        // same fragment on top, which is how the assertions below tell that nothing opened.
        fun open(type: String, module: String, record: String, activityModule: String = "", pk: String = ""): Fragment? {
            val before = top(main)
            // NotificationNavigation is built only for what its constructor does: it navigates
            // from the main activity as the notification directs.
            NotificationNavigation(PushNotification().apply {
                pushNotificationID = "N-$type"; notificationTypeID = type; moduleID = module; recordID = record
                activityModuleID = activityModule; activityModulePKID = pk
            }, true, main, false)
            idle(screens)
            return top(main).takeIf { it !== before }
        }
        // task types open the task the activity names
        open("103", TASKS, ACME, TASKS, REVIEW)!!.let { assertEquals(listOf("TkEditFormTabController", REVIEW), listOf(it.tag, it.requireArguments().getString("pass_id"))) }
        // record types open the record itself, when it is on the device
        open("141", CONTACTS, ACME)!!.let { assertEquals(listOf("TkEditFormTabController", ACME), listOf(it.tag, it.requireArguments().getString("pass_id"))) }
        // A record id that is not on the device opens nothing and shows a toast instead.
        assertNull(open("142", CONTACTS, "NOT-ON-THE-DEVICE"))
        assertEquals("This Record not available", ShadowToast.getTextOfLatestToast())
        // IM wall types open the record's wall; an audit entry opens it as the audit
        open("131", CONTACTS, ACME)!!.let { assertEquals(listOf("TKIMWallFragment", ACME, "false"), listOf(it.tag, it.requireArguments().getString("business_ID"), "${it.requireArguments().getBoolean("isAudit")}")) }
        // Type 146 opens the same wall fragment, with isAudit set to true.
        open("146", CONTACTS, ACME)!!.let { assertEquals(listOf("TKIMWallFragment", "true"), listOf(it.tag, "${it.requireArguments().getBoolean("isAudit")}")) }
        // other types, a notification without a record and one of a module the user lacks open nothing
        assertNull(open("144", CONTACTS, ACME))
        assertNull(open("101", TASKS, "", TASKS, REVIEW))
        // A module id outside the user's modules is refused, and a dialog shows the no-permission
        // text, checked on the next line.
        assertNull(open("141", "15100000-0000-0000-0000-151000000999", ACME))
        assertTrue(shownTexts().any { it == app.getString(R.string.no_permission_notify) })
    }

    @Test
    fun aPushIsDroppedWhenSignedOutAndTheSplashHandsATappedPushToTheMainScreen() {
        // The host and the shipped database are set up without a login, so login_status is not yet
        // set when the first push arrives.
        TestSupport.startHost()
        TestSupport.installShippedDatabase()
        push(TASK_PUSH)
        // While signed out, the service drops the push without posting anything.
        assertTrue(notifications.allNotifications.isEmpty())

        // signed in: the push shows; a tap that starts the app from its launcher goes through the splash
        TKPrefs.putBoolean("login_status", true)
        push(TASK_PUSH)
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        // Only the tap's extras are copied onto the splash intent, as when the app is started from
        // its launcher with the push's data.
        val splash = Robolectric.buildActivity(TKSplashScreen::class.java, Intent(app, TKSplashScreen::class.java).putExtras(tap.extras!!))
            .also { screens.add(it) }.setup().get()
        // Advancing the main looper's clock by three seconds lets any work the splash has posted
        // for that time run, so the splash starts its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val main = TestSupport.nextStarted(splash)
        assertEquals(TKMainActivity::class.java.name, main.component!!.className)
        // The splash forwards the push to the main screen through the nFlag extra and a serialized
        // PushNotification.
        assertTrue(main.getBooleanExtra("nFlag", false))
        assertEquals(REVIEW, (main.getSerializableExtra("PushNotification") as PushNotification).activityModulePKID)
        // Handing the push on also clears the shown notification.
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aSyncBringingShownNotificationsOfTodayAgainRefreshesEachOfTheirRows() {
        val main = signIn()
        // getUTCDate gives today's date, so both notes below fall in the Today section.
        val today = TKHelper().getUTCDate()
        note("T-1", "Call Acme back", "$today 00:00:01.000")
        note("T-2", "Send the quote", "$today 00:00:02.000")
        val centre = openCentre(main)
        // Within Today the newer row comes first, ahead of the Earlier section.
        assertEquals(listOf("Today", "Send the quote", "Call Acme back", "Earlier", "New IM wall message", "Task assigned"), titles(centre))

        // Titles are changed in the database behind the list's back, so only a refresh from the
        // table can show the new text.
        TKDBManager.getDBDatabase().execSQL("UPDATE PushNotifications SET NotificationTitle = NotificationTitle || ' (edited)' WHERE PushNotificationID IN ('T-1', 'T-2')")
        // The sync hands over both ids again, in the opposite order of their creation; each
        // matching shown row is re-read, and the order on screen stays newest first.
        centre.setSyncNotificationCount(arrayListOf(synced("T-2", "$today 00:00:02.000"), synced("T-1", "$today 00:00:01.000")))
        idle(screens)
        assertEquals(listOf("Today", "Send the quote (edited)", "Call Acme back (edited)", "Earlier", "New IM wall message", "Task assigned"), titles(centre))
    }

    @Test
    fun aRowASyncBroughtAgainStaysInTodayWhenTheOtherRowOfTodayIsSwipedAway() {
        val main = signIn()
        val today = TKHelper().getUTCDate()
        note("T-1", "Call Acme back", "$today 00:00:01.000")
        note("T-2", "Send the quote", "$today 00:00:02.000")
        val centre = openCentre(main)
        // Only T-1 is handed back by this sync, so it is the one row that gets refreshed.
        centre.setSyncNotificationCount(arrayListOf(synced("T-1", "$today 00:00:01.000")))
        idle(screens)

        swipeLeft(row(centre, "Send the quote"), centre.mItemRecyclerView!!)
        // This waits on the list model and not the drawn rows, because the assertion after it
        // reads the model.
        TestSupport.waitUntil { centre.mPushNotificationList.none { it.notificationTitle == "Send the quote" } }
        assertEquals(listOf("Today", "Call Acme back", "Earlier", "New IM wall message", "Task assigned"), centre.mPushNotificationList.map { it.notificationTitle })
    }

    @Test
    fun withStorageRefusedTheBellsScreenTakesATapOnItsBadgeAndClosesWithTheApp() {
        val main = signIn()
        // Storage permissions are refused before the bell is opened, and the denial is then
        // delivered to the fragment's result callback by hand.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        main.findViewById<Toolbar>(R.id.main_toolbar).findViewById<View>(R.id.notification_count_layout).performClick()
        idle(screens)
        val centre = main.supportFragmentManager.findFragmentByTag("TKNotificationListFragment") as TKNotificationListFragment
        centre.onRequestPermissionsResult(123, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))

        // This taps the badge inside the bell's own screen, and the list stays empty afterwards.
        centre.requireView().findViewById<View>(R.id.notification_count_layout).performClick()
        idle(screens)
        assertTrue(centre.mPushNotificationList.isEmpty())
        // the user leaves the app
        screens.removeAt(screens.lastIndex).pause().stop().destroy()
    }

    // --- the user's steps ---------------------------------------------------------------------------

    /** Signs jsmith in on the login screen of a fresh install and opens the main screen the first sync ends in. */
    private fun signIn(): TKMainActivity {
        // AppService.start returns the site URL that is typed into the login form.
        val site = AppService.start(0)
        TestSupport.grantPermissions()
        TestSupport.startHost()
        TestSupport.installShippedDatabase()
        val login = Robolectric.buildActivity(TKLoginScreen::class.java).also { screens.add(it) }.setup().get()
        login.findViewById<EditText>(R.id.login_site_url).setText(site)
        login.findViewById<EditText>(R.id.login_username).setText("jsmith")
        login.findViewById<EditText>(R.id.login_password).setText("Smith@123")
        login.findViewById<View>(R.id.login_button).performClick()
        var next: Intent
        // Other screens may start before the main one, so started intents are skipped until one
        // names TKMainActivity, waiting up to 120 for each.
        do next = TestSupport.nextStarted(login, 120) while (next.component?.className != TKMainActivity::class.java.name) // Dexter's screen may come first
        // only the syncs a test starts run
        TKPrefs.putBoolean("sync_switch_state", false)
        TKPrefs.putBoolean("fore_sync_switch_state", false)
        return open(next)
    }

    /**
     * visible() attaches the window so views get laid out. The returned activity has finished once
     * mGetData.getstaus() turns false and the screens have been idled.
     */
    private fun open(intent: Intent): TKMainActivity =
        Robolectric.buildActivity(TKMainActivity::class.java, intent).also { screens.add(it) }.setup().visible().get().also {
            TestSupport.waitUntil { !it.mGetData.getstaus() }
            idle(screens)
        }

    /** What Firebase does with a data message: hands it to the app's messaging service on one of its own threads. */
    private fun push(data: Map<String, String>) {
        // A new service instance is created for each push.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // onMessageReceived runs off the main thread, as it would when the push service calls it,
        // so any main-thread assumption in the service shows up here.
        val firebase = Thread { service.onMessageReceived(RemoteMessage.Builder("carambola@fcm").setData(data).build()) }.apply { start() }
        // Waiting for the thread to end means every assertion after push sees the push fully
        // handled.
        TestSupport.waitUntil { !firebase.isAlive }
    }

    /** Opens the bell's screen and waits until its list has loaded up to the earlier section. */
    private fun openCentre(main: TKMainActivity): TKNotificationListFragment {
        main.findViewById<Toolbar>(R.id.main_toolbar).findViewById<View>(R.id.notification_count_layout).performClick()
        idle(screens)
        val centre = main.supportFragmentManager.findFragmentByTag("TKNotificationListFragment") as TKNotificationListFragment
        // The Earlier header is always present in these tests, so its appearance means the list
        // has loaded.
        TestSupport.waitUntil { ("Earlier" in titles(centre)).also { idle(screens) } }
        return centre
    }

    /** A notification on the device like the assigned task's, with its own id, title and time. */
    private fun note(id: String, title: String, createdOn: String) {
        val db = TKDBManager.getDBDatabase()
        val row = ContentValues()
        // Every column of the assigned task's row is copied as a string; then id, title and
        // CreatedOn are replaced, so the new row differs only in those three.
        db.rawQuery("SELECT * FROM PushNotifications WHERE PushNotificationID=?", arrayOf(TASK_NOTE)).use {
            it.moveToFirst()
            for (i in 0 until it.columnCount) row.put(it.getColumnName(i), it.getString(i))
        }
        row.put("PushNotificationID", id)
        row.put("NotificationTitle", title)
        row.put("CreatedOn", createdOn)
        // insertOrThrow throws when the id already exists, so each note needs an id of its own.
        db.insertOrThrow("PushNotifications", null, row)
    }

    /** A notification as a sync hands it over. */
    private fun synced(id: String, at: String) = PushNotification().apply { pushNotificationID = id; createdOn = at }

    /** A finger drawn from the row's right edge to the list's left edge. */
    private fun swipeLeft(row: View, list: RecyclerView) {
        // The row's top within its item view, plus that item's top within the list, plus half the
        // row's height gives the row's vertical centre in list coordinates.
        val y = list.findContainingItemView(row)!!.top + row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        // All events share one down time, and each one is recycled once the list has handled it.
        fun touch(action: Int, x: Float, at: Long) = MotionEvent.obtain(down, down + at, action, x, y, 0).also { list.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, list.width - 5f, 0)
        // Ten moves of 9% of the width each, 16 ms apart: for a 400-pixel list the finger goes
        // from 395 to 35 by 160 ms and lifts at 20 at 176 ms, far enough and fast enough to count
        // as a swipe.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, list.width - 5f - step * list.width * 0.09f, step * 16L)
        touch(MotionEvent.ACTION_UP, list.width * 0.05f, 176)
        idle(screens)
    }

    /** The shown rows of the list: a section's title, or a notification's. */
    private fun titles(centre: TKNotificationListFragment): List<String> {
        // Laying out and drawing first makes the list's children reflect the adapter's latest
        // data.
        layOutAndDraw(screens)
        val rows = centre.mItemRecyclerView!!
        return (0 until rows.childCount).map { rows.getChildAt(it) }.map {
            // A row with its header part visible counts as a section header; otherwise its
            // notification title is read.
            if (it.findViewById<View>(R.id.header_layout).visibility == View.VISIBLE) it.findViewById<TextView>(R.id.header_title_txt).text.toString()
            else it.findViewById<TextView>(R.id.notification_title_txt).text.toString()
        }
    }

    /**
     * Returns the childLayout of the first row with this title whose notification part is showing,
     * since that is the view the swipe and the tap act on.
     */
    private fun row(centre: TKNotificationListFragment, title: String): View {
        val rows = centre.mItemRecyclerView!!
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.notification_title_txt).text.toString() == title && it.findViewById<View>(R.id.childLayout).visibility == View.VISIBLE }
            .findViewById(R.id.childLayout)
    }

    /**
     * Collects the text of every dialog still on screen, for checks on what a dialog said.
     */
    private fun shownTexts(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts((it as Dialog).window!!.decorView) }

    /**
     * Ids shared by the pushes, the navigation calls and the database queries in these tests;
     * TASK_NOTE and WALL_NOTE are the PushNotificationID values of the two notifications in the
     * shipped data.
     */
    companion object {
        const val TASKS = "15100000-0000-0000-0000-151000000009"
        const val CONTACTS = "15100000-0000-0000-0000-151000000101"
        const val REVIEW = "F79C1065-D332-5F63-94AD-6610F2C3DE3E"
        const val ACME = "9102DB8C-0881-517C-82F5-40F078408707"
        const val TASK_NOTE = "A6263864-2F37-55BE-8E01-04A5D8F6982F"
        const val WALL_NOTE = "B149210C-C368-57A0-99FF-822B1787B98F"
        /** The data the server sends with a push for a task assigned to the user. */
        val TASK_PUSH = mapOf("PushNotificationType" to "101", "PushNotificationID" to "5E0F3B7A-1C2D-4E5F-8A9B-0C1D2E3F4A5B",
            "ModuleID" to TASKS, "RecordID" to REVIEW, "ActivityModuleID" to TASKS, "ActivityModulePKID" to REVIEW,
            "title" to "Task assigned", "body" to "Quarterly review with Acme has been assigned to you", "NotificationCreatedOn" to "2024-01-20 08:30:00.000")
    }
}

/*
 * Robolectric tests of the app's start and sign-in flows against the AppService server that each
 * test starts: splash, auto-login, password and OTP login, and the main screen's Sync, Logout,
 * Settings and Profile entries. next follows the app's own navigation by building each activity
 * from the intent the previous one started. home waits until the drawer is filled and the
 * foreground sync has finished. waitFor checks the screen and every showing dialog for a message,
 * then lets the clock run on. Every activity built goes into screens, so that stopServer destroys
 * them after each test.
 */
package com.pelronix.carambola

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import appservice.AppService
import com.pelronix.carambola.activity.TKCarambolaAutoLoginScreen
import com.pelronix.carambola.activity.TKLoginScreen
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.activity.TKOTPVerifyActivity
import com.pelronix.carambola.activity.TKSplashScreen
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKSettingsFragment
import com.pelronix.carambola.TestSupport.fill
import com.pelronix.carambola.TestSupport.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The app's start and sign-in: splash, auto-login, login, OTP, the main screen and its drawer. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so each access returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Base URL the server reports; tests type it as the site or store it as the default site.
     */
    private lateinit var url: String
    /**
     * Controllers of every activity built by open, in build order.
     */
    private val screens = ArrayList<ActivityController<out Activity>>()

    @Before
    fun startServerAndHost() {
        TestSupport.resetDatabase()
        url = AppService.start(0)
        TestSupport.grantPermissions(Manifest.permission.CALL_PHONE)
        TestSupport.startHost()
    }

    @After
    fun stopServer() {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } } // their sync receivers go with them
        AppService.stop()
        // Set only by the expired-OTP test, and cleared so later tests get codes that stay valid.
        System.clearProperty("appservice.otpSeconds")
        TestSupport.forgetGlideRequests()
    }

    @Test
    fun freshInstallAcceptOpensMainWithModulesThenDrawerSyncAndLogout() {
        // The default site points at this test's server, so the auto-login screen uses it.
        TKPrefs.putString("default_siteURL", url)
        val splash = open(TKSplashScreen::class.java)
        val auto = next(splash) as TKCarambolaAutoLoginScreen
        // Reaching the auto-login screen shows the splash has created tk_v2.db.
        assertTrue(app.getDatabasePath("tk_v2.db").exists())
        val accept = auto.findViewById<View>(R.id.accept_button)
        // Accept is enabled only once the server has answered; this waits up to 120 seconds.
        TestSupport.waitUntil(120) { accept.isEnabled }
        accept.performClick()
        val main = home(next(auto))
        // Groups are compared by internalName.
        assertTrue(drawerGroups(main).containsAll(listOf("Contact", "Task", "Settings")))

        // a second start goes straight to the main screen
        val again = open(TKSplashScreen::class.java)
        // Three seconds of looper time covers the splash's delay before it opens the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(TKMainActivity::class.java.name, TestSupport.nextStarted(again).component!!.className)

        drawer(main, "Sync")
        waitFor(main, "Sync success")
        // The sync's progress dialog must have been shown along the way.
        assertTrue(ShadowDialog.getShownDialogs().contains(main.mProgressDialog))

        drawer(main, "Logout")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertSignedOut(main)
    }

    @Test
    fun loginScreenShowsTheServersMessageForAWrongPasswordThenSignsInAndSettingsChangeSyncAndClearData() {
        val screen = loginScreen()
        // fill types the site, username and password.
        fill(screen, url, "jsmith", "wrong")
        waitFor(screen, "Invalid username or password")
        // In the normal login mode the Office button stays hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.login_office_button).visibility) // normal login mode
        fill(screen, url, "jsmith", "Smith@123")
        val main = home(next(screen, 120))

        drawer(main, "Settings")
        val settings = fragment(main, "TKSettingsFragment")
        // The default sync intervals.
        assertEquals(listOf("15 minutes", "3 minutes"), listOf(R.id.sync_val, R.id.fore_sync_val).map { settings.findViewById<TextView>(it).text.toString() })
        // Entry 2 of each interval list, which the next lines expect to be 1 hour and 5 minutes.
        pickInterval(settings, R.id.sync_interval_LAY, 2)
        pickInterval(settings, R.id.fore_sync_interval_LAY, 2)
        assertEquals(listOf("1 hour", "5 minutes"), listOf(R.id.sync_val, R.id.fore_sync_val).map { settings.findViewById<TextView>(it).text.toString() })
        // The preferences keep minutes as strings: "60" and "5".
        assertEquals(listOf("60", "5"), listOf(TKPrefs.getString("sync_interval", ""), TKPrefs.getString("fore_sync_interval", "")))
        for (id in listOf(R.id.sync_switch, R.id.fore_sync_switch)) {
            // Both switches start on, and a tap turns each off.
            settings.findViewById<SwitchCompat>(id).apply { assertTrue(isChecked); performClick(); assertFalse(isChecked) }
        }
        assertFalse(TKPrefs.getBoolean("sync_switch_state", true) || TKPrefs.getBoolean("fore_sync_switch_state", true))
        // With the switch off, the interval row is disabled.
        assertFalse(settings.findViewById<View>(R.id.sync_interval_LAY).isEnabled)

        // Clear data with an expired token: the 406 is answered by RefreshJWTToken and the logout is sent again
        AppService.expireTokens()
        settings.findViewById<View>(R.id.lin_data).performClick()
        // Confirming the dialog starts the clear.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_html_ok).performClick()
        assertSignedOut(main)
    }

    @Test
    fun otpUserIsRefusedAWrongCodeGetsANewOneSignsInAndSavesTheProfile() {
        val screen = loginScreen()
        fill(screen, url, "mjones", "Jones@123")
        val otp = next(screen) as TKOTPVerifyActivity
        // lastOtp reads the code the server sent to this user.
        val first = AppService.lastOtp("mjones")!!
        // Chooses a wrong code that can never equal the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        enterCode(otp, if (first == "000000") "111111" else "000000")
        waitFor(otp, otp.getString(R.string.msg_otpinvalid))

        otp.findViewById<View>(R.id.otp_resend_button).performClick()
        waitFor(otp, otp.getString(R.string.msg_resend))
        val second = AppService.lastOtp("mjones")!!
        // Resending issues a different code.
        assertNotEquals(first, second)
        // Resending also empties the code boxes.
        assertEquals("", otp.findViewById<EditText>(R.id.editText_Code1).text.toString())
        enterCode(otp, second)
        val main = home(next(otp, 120))

        drawer(main, "Profile")
        var profile = fragment(main, "TKProfileFragment")
        TestSupport.waitUntil { profile.findViewById<EditText>(R.id.first_name_EDT).text.toString() == "Mary" }
        assertEquals("mary.jones@example.org", profile.findViewById<EditText>(R.id.email_id_EDT).text.toString())
        profile.findViewById<EditText>(R.id.first_name_EDT).setText("Marie")
        profile.findViewById<View>(R.id.common_nav_save_img).performClick()
        waitFor(main, "Saved Successfully")
        // Opening Profile again reloads it, so the saved name must come back from the server.
        drawer(main, "Profile") // read back from the server
        profile = fragment(main, "TKProfileFragment")
        TestSupport.waitUntil { profile.findViewById<EditText>(R.id.first_name_EDT).text.toString() == "Marie" }
    }

    @Test
    fun otpScreenRefusesAnEmptyAndAnExpiredCode() {
        // A 0-second lifetime makes every code expire at once; the server is started again after
        // this so that it reads the value.
        System.setProperty("appservice.otpSeconds", "0")
        url = AppService.start(0)
        val screen = loginScreen()
        fill(screen, url, "mjones", "Jones@123")
        val otp = next(screen) as TKOTPVerifyActivity
        // Verify with every box empty.
        otp.findViewById<View>(R.id.login_button).performClick()
        waitFor(otp, "Please enter the OTP")
        enterCode(otp, AppService.lastOtp("mjones")!!)
        waitFor(otp, otp.getString(R.string.msg_otpexpire))
        // An expired code leaves the user signed out.
        assertFalse(TKPrefs.getBoolean("login_status", false))
    }

    @Test
    fun signInScreensRefuseAnEmptyUserNameAndReportAnUnreachableServer() {
        val screen = loginScreen()
        fill(screen, url, "", "Smith@123")
        waitFor(screen, "Username is Empty!")
        // The server stops after the first message, so the next attempt cannot reach it.
        AppService.stop()
        screen.findViewById<EditText>(R.id.login_username).setText("jsmith") // typed alone: leaving the site field checks the site too, a second message
        screen.findViewById<View>(R.id.login_button).performClick()
        waitFor(screen, "Server not reachable. Please try again later")

        // With the server stopped, the auto-login screen must also report it.
        TKPrefs.putString("default_siteURL", url)
        val auto = open(TKCarambolaAutoLoginScreen::class.java)
        waitFor(auto, "Server not reachable. Please try again later")
        // Accept stays disabled without a server answer.
        assertFalse(auto.findViewById<View>(R.id.accept_button).isEnabled)
        assertFalse(TKPrefs.getBoolean("login_status", false))
    }

    @Test
    fun leavingTheSplashBeforeItsDelayOpensNoScreen() {
        TestSupport.installShippedDatabase()
        // Built and then destroyed at once, before the splash's delay has run.
        val splash = Robolectric.buildActivity(TKSplashScreen::class.java).setup()
        splash.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // No activity was started, either from the splash or from the application.
        assertNull(shadowOf(splash.get()).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
    }

    @Test
    fun clearDataWithTheServerUnreachableClosesItsProgressDialog() {
        val screen = loginScreen()
        fill(screen, url, "jsmith", "Smith@123")
        val main = home(next(screen, 120))
        drawer(main, "Settings")
        val settings = fragment(main, "TKSettingsFragment")
        // The server stops after settings open, so clear data cannot reach it.
        AppService.stop()
        settings.findViewById<View>(R.id.lin_data).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_html_ok).performClick()
        val fragment = main.supportFragmentManager.findFragmentByTag("TKSettingsFragment") as TKSettingsFragment
        // A read of mgProgressDialog that throws counts as not yet closed; waits up to 60 seconds.
        TestSupport.waitUntil(60) { runCatching { !fragment.mgProgressDialog.isShowing }.getOrDefault(false) }
        // The failed clear leaves the user signed in.
        assertTrue(TKPrefs.getBoolean("login_status", false))
    }

    // --- the user's steps ---------------------------------------------------------------------------

    /** The login screen of a fresh install (the splash has copied the shipped database). */
    private fun loginScreen(): TKLoginScreen {
        // Copies the shipped database as the splash does, so the login screen can open without the
        // splash.
        TestSupport.installShippedDatabase()
        return open(TKLoginScreen::class.java)
    }

    /** Types the six digits and taps Verify. */
    private fun enterCode(otp: Activity, code: String) {
        // Puts one character in each box; a code shorter than six characters makes substring
        // throw.
        listOf(R.id.editText_Code1, R.id.editText_Code2, R.id.editText_Code3, R.id.editText_Code4, R.id.editText_Code5, R.id.editText_Code6)
            .forEachIndexed { i, id -> otp.findViewById<EditText>(id).setText(code.substring(i, i + 1)) }
        otp.findViewById<View>(R.id.login_button).performClick()
    }

    /** The main screen once its drawer is filled and its first foreground sync has finished. */
    private fun home(main: Activity): TKMainActivity {
        // Casts, so any other screen fails here.
        main as TKMainActivity
        TestSupport.waitUntil(120) {
            // The drawer must have groups and the foreground progress bar must not be visible.
            drawerGroups(main).isNotEmpty() && main.findViewById<View>(R.id.fore_progressBar).visibility != View.VISIBLE
        }
        return main
    }

    private fun drawerGroups(main: Activity): List<String> {
        // Empty until the drawer's adapter is set.
        val adapter = main.findViewById<ExpandableListView>(R.id.main_navigation_list).expandableListAdapter ?: return emptyList()
        return (0 until adapter.groupCount).map { (adapter.getGroup(it) as Module).internalName }
    }

    /** Taps an entry of the drawer's Settings group. */
    private fun drawer(main: TKMainActivity, entry: String) {
        // Every entry used here sits under the Settings group, so it is expanded first.
        main.openDrawer()
        val list = main.findViewById<ExpandableListView>(R.id.main_navigation_list)
        val group = drawerGroups(main).indexOf("Settings")
        list.expandGroup(group)
        // The child whose value equals entry; first throws if there is none.
        val child = (0 until list.expandableListAdapter.getChildrenCount(group)).first { list.expandableListAdapter.getChild(group, it) == entry }
        // Clicks at the child's flat position in the expanded list.
        list.performItemClick(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fragment(main: TKMainActivity, tag: String): View {
        // Idling lets the fragment transaction run; the !! throws if no fragment has the tag.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment: Fragment = main.supportFragmentManager.findFragmentByTag(tag)!!
        return fragment.requireView()
    }

    /** Opens an interval list, picks the entry and taps OK. */
    private fun pickInterval(settings: View, row: Int, index: Int) {
        settings.findViewById<View>(row).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicking the list item selects entry index; OK then applies it.
        dialog.listView.performItemClick(null, index, index.toLong())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Signing out wipes the data and the settings and returns to the auto-login screen. */
    private fun assertSignedOut(main: Activity) {
        // Signing out opens the auto-login screen, waiting up to 120 seconds for it.
        assertEquals(TKCarambolaAutoLoginScreen::class.java.name, TestSupport.nextStarted(main, 120).component!!.className)
        assertFalse(TKPrefs.getBoolean("login_status", false))
        assertEquals("", TKPrefs.getString("token", ""))
        // The Module table is empty after sign-out.
        assertTrue(TKDbHelper(app).getModuleInfo("Module").isEmpty())
    }

    /** Starts the next screen the app opened from [from]. */
    private fun next(from: Activity, seconds: Long = 30): Activity {
        // Waits up to seconds for the intent from.
        val intent: Intent = TestSupport.nextStarted(from, seconds)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        return open(screen, intent)
    }

    /**
     * Builds, creates and resumes the activity and records its controller; by default the intent
     * names only the screen.
     */
    private fun <T : Activity> open(screen: Class<T>, intent: Intent = Intent(app, screen)): T =
        Robolectric.buildActivity(screen, intent).also { screens.add(it) }.setup().get()

    /**
     * Waits until [text] shows on the screen, in a snackbar or in a dialog, then lets the clock run 5 s as a user
     * reads it, so a snackbar times out and goes: one shown while another is current waits in a queue that holds it
     * weakly, and a garbage collection there loses it.
     */
    private fun waitFor(screen: Activity, text: String) {
        // Polls for up to 120 seconds through the screen's window and the window of each dialog
        // that is showing.
        TestSupport.waitUntil(120) {
            (listOf(screen.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
                .any { texts(it).any { shown -> shown.contains(text) } }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }
}

/*
 * Drives Acme's IM wall screen under Robolectric against the AppService started for each test.
 * Each test signs in, opens the wall from the drawer, posts through the message box and Send
 * button, and reads the rows laid out in the RecyclerView. One test joins the same hub with a
 * second SignalR client to watch and send live messages. Another takes the network away and checks
 * that a post waits in the IMWall table with IsLocal 1 until the next sync. The last test seeds 25
 * rows to check paging. Screens and hub clients are collected in lists so stop() can tear them all
 * down after every test.
 */
package com.pelronix.carambola

import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appservice.AppService
import com.microsoft.signalr.Action8
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.helper.TKDBManager
import com.pelronix.carambola.screens.TKIMWallFragment
import com.pelronix.carambola.TestSupport.idle
import com.pelronix.carambola.TestSupport.queryOrEmpty
import com.pelronix.carambola.TestSupport.sync
import com.pelronix.carambola.TestSupport.tapDrawer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.Collections

/** A record's IM wall: its messages, the SignalR hub, the offline queue and paging. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class LibraryTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every activity controller the helpers create, in order of creation; idle and tapDrawer drive
     * them, and stop() destroys them newest first.
     */
    private val screens = ArrayList<ActivityController<*>>()
    /**
     * Hub clients opened by hub(); stop() closes them before the screens.
     */
    private val hubs = ArrayList<HubConnection>()
    /**
     * Base URL returned by AppService.start in signIn; hub() appends the hub path to it, so signIn
     * has to run first.
     */
    private lateinit var site: String

    @Before
    fun freshInstall() {
        TestSupport.resetDatabase()
        TestSupport.forgetPermissionRequests()
    }

    @After
    fun stop() {
        // Each stop is wrapped in runCatching, so one client or screen that fails to stop does not
        // keep the others or AppService from stopping.
        hubs.forEach { runCatching { it.stop().blockingAwait() } }
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        AppService.stop()
        TestSupport.forgetGlideRequests()
        TestSupport.forgetPermissionRequests()
    }

    @Test
    fun aRecordsImWallShowsItsMessages() {
        val wall = openWall(signIn())
        assertEquals(listOf("Meeting booked with Acme", "Please check the Acme account"), shown(wall))
    }

    @Test
    fun aPostedMessageReachesTheStandInAndTheRecordsOtherClientsAndTheirsReachTheWall() {
        val wall = openWall(signIn())
        // Synchronized because the hub handler adds from the SignalR client's thread while
        // waitUntil reads it on the test thread.
        val other = ArrayList<String>().let { Collections.synchronizedList(it) }
        val client = hub { _, comments -> other.add(comments) }
        // Waits for the wall's own hub connection, so the post below goes out over the hub.
        TestSupport.waitUntil { wall.hubConnection!!.connectionState == HubConnectionState.CONNECTED }

        post(wall, "Acme's order is ready")
        // The apostrophe comes back as a backtick: "Acme's" is broadcast and stored as "Acme`s",
        // and every later check uses that form.
        TestSupport.waitUntil { "Acme`s order is ready" in other }
        assertEquals("301|Acme`s order is ready", AppService.rows("IMWall").values.single { it["Comments"] == "Acme`s order is ready" }.let { it["ActionType"] + "|" + it["Comments"] })
        // The wall's local copy ends with IsLocal '0', unlike the queued post in the offline test,
        // which stays at '1'.
        TestSupport.waitUntil { queryOrEmpty("SELECT count(*) FROM IMWall WHERE Comments='Acme`s order is ready' AND IsLocal='0'") == "1" }

        // Arguments are user JSMITH, action type 301, the text, the Contacts module and Acme's id
        // in lower case, the same id the wall's channel name uses in hub().
        client.send("SendIMWallMessage", JSMITH, "301", "", "", "Delivered today", CONTACTS, ACME.lowercase(), "")
        TestSupport.waitUntil { shown(wall).firstOrNull() == "Delivered today" }
        // Newest first: the received message sits above the posted one, which sits above the two
        // sample messages.
        assertEquals(listOf("Delivered today", "Acme`s order is ready", "Meeting booked with Acme", "Please check the Acme account"), shown(wall))
    }

    @Test
    fun aPostWhileOfflineIsQueuedInTheImWallTableAndSentByTheNextSync() {
        val main = signIn()
        val online = offline()
        val wall = openWall(main)
        assertEquals(listOf("Meeting booked with Acme", "Please check the Acme account"), shown(wall)) // brought by the sync
        post(wall, "Call back on Monday")
        assertEquals("Call back on Monday", shown(wall).first())
        // The post is stored at once as an action-301 row with IsLocal 1, meaning it is still
        // waiting to be sent.
        assertEquals("301|1", queryOrEmpty("SELECT ActionType || '|' || IsLocal FROM IMWall WHERE Comments='Call back on Monday'"))
        // Nothing reached the server while the device had no network.
        assertTrue(AppService.rows("IMWall").values.none { it["Comments"] == "Call back on Monday" })

        online()
        // Once the network is back, the sync uploads the queued row, and the server's copy carries
        // Acme as its RecordID.
        assertTrue(sync(main))
        assertEquals(ACME, AppService.rows("IMWall").values.single { it["Comments"] == "Call back on Monday" }["RecordID"])
    }

    @Test
    fun theWallPagesThroughItsMessagesAndKeepsUserCommentsApartFromAudits() {
        val main = signIn()
        val db = TKDBManager.getDBDatabase()
        // Every fifth row (Notes 5, 10, 15, 20, 25) gets ActionType 1, an audit, and the rest get
        // 301; the spread Array(2) puts the same day i into CreatedOn and ModifiedOn, so Note 25
        // is the newest row and Note 24 the one after it.
        for (i in 1..25) {
            db.execSQL("INSERT INTO IMWall (IMWallID, ModuleID, RecordID, ActionType, FileType, FileURL, Comments, IsActive, IsDeleted, CreatedBy, CreatedOn, ModifiedOn, IsLocal) " +
                "VALUES (?, ?, ?, ?, '', '', ?, '1', '0', ?, ?, ?, '0')",
                arrayOf("PAGE-$i", CONTACTS, ACME, if (i % 5 == 0) "1" else "301", "Note $i", JSMITH, *Array(2) { "2025-01-%02d 09:00:00".format(i) }))
        }
        offline()
        val wall = openWall(main)
        // newest first, one page of the form's IMWallPageSize (20); the audits (every fifth) are not user comments
        assertEquals(20, wall.aIMWallData.size)
        // Note 25 is an audit, so Note 24 is the newest user comment.
        assertEquals("Note 24", shown(wall).first())
        val list = wall.requireView().findViewById<RecyclerView>(R.id.recyclerView_Chat)
        // Scrolling to index 19, the last row of the first page, makes the wall load the next
        // page.
        list.scrollToPosition(19)
        idle(screens)
        assertEquals(22, wall.aIMWallData.size) // the 20 user comments left plus the sample's two
        assertEquals(listOf("Meeting booked with Acme", "Please check the Acme account"), wall.aIMWallData.takeLast(2).map { it.getComments() })
        // The audits never enter the loaded data, on either page.
        assertTrue(wall.aIMWallData.none { it.getComments() in listOf("Note 5", "Note 10", "Note 25") })
    }

    // --- the user's steps ---------------------------------------------------------------------------

    /** Signs in on the auto-login screen: the splash, Accept once the first sync is done, the main screen. */
    private fun signIn(): TKMainActivity {
        site = AppService.start(0)
        return TestSupport.signInOnAutoLogin(site, screens)
    }

    /** Acme's IM wall from the drawer's menu link, once its messages are loaded. */
    private fun openWall(main: TKMainActivity): TKIMWallFragment {
        val wall = tapDrawer(main, "Acme IM wall", screens) as TKIMWallFragment
        // The adapter is attached only once the wall's messages are loaded.
        TestSupport.waitUntil { wall.view?.findViewById<RecyclerView>(R.id.recyclerView_Chat)?.adapter != null }
        idle(screens)
        return wall
    }

    /** The messages the wall shows, newest first. */
    private fun shown(wall: TKIMWallFragment): List<String> {
        idle(screens)
        val list = wall.requireView().findViewById<RecyclerView>(R.id.recyclerView_Chat)
        // Only rows laid out on screen are read, and they are sorted by adapter position because
        // the order of the RecyclerView's children need not follow the list.
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }
            .map { it.findViewById<TextView>(R.id.txt_Message).text.toString() }
    }

    private fun post(wall: TKIMWallFragment, message: String) {
        wall.requireView().findViewById<EditText>(R.id.txt_Msg).setText(message)
        wall.requireView().findViewById<View>(R.id.btn_Send).performClick()
        idle(screens)
    }

    /** Another client of the hub that follows Acme's wall. */
    private fun hub(received: (String, String) -> Unit): HubConnection {
        // Added to hubs before it starts, so stop() still closes it if start fails.
        val client = HubConnectionBuilder.create(site + "TKv2chatHub").build().also { hubs.add(it) }
        // Listens on "IMWall-" plus Acme's id in lower case; of the eight string arguments, only
        // the first (the user) and the fifth (the comments) reach received.
        client.on("IMWall-" + ACME.lowercase(), Action8<String, String, String, String, String, String, String, String> { user, _, _, _, comments, _, _, _ -> received(user, comments) },
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java)
        // Blocks until connected, so no message sent after hub() returns is missed.
        client.start().blockingAwait()
        return client
    }

    /** Takes the device off the network; the returned step brings it back. */
    private fun offline(): () -> Unit {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The current network info is kept so the returned lambda can put it back.
        val info = cm.activeNetworkInfo
        // With no active network info, ConnectivityManager reports the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        return { shadowOf(cm).setActiveNetworkInfo(info) }
    }

    /**
     * CONTACTS is used as the ModuleID, ACME as the RecordID and JSMITH as the user in the
     * inserted rows and hub messages.
     */
    private companion object {
        const val CONTACTS = "15100000-0000-0000-0000-151000000101"
        const val ACME = "9102DB8C-0881-517C-82F5-40F078408707"
        const val JSMITH = "A0000000-0000-0000-0000-000000000002"
    }
}

/*
 * Robolectric tests that drive the app's sign-in screens, the main screen's drawer, the SharePoint
 * list and its forms, and the map screens against the AppService HTTP server started for each
 * test. Each test starts from freshInstall and then runs one sign-in helper. In that chain, start
 * points the Graph, token and directions settings at the server, siteEntered waits for the login
 * screen's mode lookup, and home builds the main activity from the intent the login screen
 * started. The list and map helpers read views, and private fields by reflection, to see what the
 * app shows. graph, items and item query the server directly to see what reached it. Every
 * activity controller is kept in screens so that stop can tear them down and clear the properties
 * start set.
 */
package com.pelronix.carambola

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Parcel
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import appservice.AppService
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelronix.carambola.activity.TKLoginScreen
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.googlemap.MapsFragment
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.googlemap.directions.DirectionsJSONParser
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.office365.TKOffice365ListFragment
import com.pelronix.carambola.TestSupport.all
import com.pelronix.carambola.TestSupport.layout
import com.pelronix.carambola.TestSupport.query
import com.pelronix.carambola.TestSupport.text
import com.pelronix.carambola.TestSupport.texts
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Office 365 sign-in and SharePoint lists, Windows AD sign-in, location and maps. */
@RunWith(RobolectricTestRunner::class)
class OfficeTest {
    /**
     * A getter, so each access asks RuntimeEnvironment again and returns the application of the
     * test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Controllers of every activity built by open or home, in build order, so that stop can
     * destroy them last-first.
     */
    private val screens = ArrayList<ActivityController<*>>()
    /**
     * The server's base URL returned by AppService.start; every request URL in this class appends
     * a path to it. Reading it before start has run throws.
     */
    private lateinit var site: String

    /**
     * Runs before each test: the database is reset before the shipped one is installed, so each
     * test starts from the same install.
     */
    @Before
    fun freshInstall() {
        TestSupport.resetDatabase()
        TestSupport.startHost()
        TestSupport.installShippedDatabase()
        TestSupport.grantPermissions()
    }

    @After
    fun stop() {
        // The screen built last goes first; runCatching keeps one failing teardown from skipping
        // the ones after it.
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        AppService.stop()
        // These are the same four keys that start sets, cleared so that a login mode or token
        // lifetime does not carry into the next test in this JVM.
        listOf("appservice.loginMode", "appservice.tokenSeconds", "msal.account", "msal.tokenUrl").forEach { System.clearProperty(it) }
        TestSupport.forgetGlideRequests()
    }

    @Test
    fun office365ButtonSignsInThroughMicrosoftSignInSyncsOpensTheMainScreenAndRefreshesTheTokenSilently() {
        val main = officeSignedIn(tokenSeconds = "240") // within the 5 minutes before expiry: every tick refreshes
        assertTrue(TKPrefs.getBoolean("office365", false))
        assertEquals("john.smith@example.org", TKPrefs.getString("userPrincipalName", ""))
        assertEquals("12100000-0000-0000-0000-121000000002", query("SELECT LoginModeID FROM LoginInfo"))
        // signInToken is captured by home right after sign-in, so a different stored token shows
        // the app refreshed it without any user step.
        TestSupport.waitUntil { TKPrefs.getString("Office365_AccessToken", "") != signInToken }
        val first = TKPrefs.getString("Office365_AccessToken", "")!!
        // Graph answers 200 only to a token it accepts, so this shows the refreshed token works
        // and not merely that the stored string changed.
        assertEquals(200, graph("GET", "me").first) // the refreshed token opens Graph
        // Advancing the main looper 5 minutes lets the next refresh tick run; the token must
        // change again, so refreshing repeats rather than happening once after sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        TestSupport.waitUntil { TKPrefs.getString("Office365_AccessToken", "") != first }
    }

    @Test
    fun sharePointLinkPicksSiteAndListEditsAnItemAndAddsOneWhichReachGraphAndTheSyncUploadsTheAudit() {
        val main = officeSignedIn()
        var list = sharePoint(main)
        // The site field is already filled when the screen opens, before any pick.
        assertEquals("Field Operations", list.findViewById<EditText>(R.id.site_form_spinner_EDT).text.toString())
        list.findViewById<View>(R.id.site_edit_Lookup_Icon).performClick()
        // pick returns every entry the dialog listed, so this also checks that only one site is
        // offered.
        assertEquals(listOf("Field Operations"), pick("Field Operations"))
        // Choosing a site reloads its lists; the list field is filled once they arrive.
        TestSupport.waitUntil { list.findViewById<EditText>(R.id.list_form_spinner_EDT).text.toString() == "Site Visits" }
        list.findViewById<View>(R.id.list_edit_Lookup_Icon).performClick()
        assertEquals(listOf("Site Visits", "Documents"), pick("Site Visits"))
        list.findViewById<View>(R.id.search_button).performClick()
        // Search loads the chosen list's items; three rows are expected from the server's starting
        // data.
        TestSupport.waitUntil { titles(list).size == 3 }

        rowOf(list, "Boiler service at Harbour Road").performClick()
        // The edit form counts as ready only once its Title shows the tapped row's title, which
        // means the item's fields have loaded.
        val edit = form(main, "TKOfficeEditFormFragment") { text(it, "Title").text.toString() == "Boiler service at Harbour Road" }
        // Each value is shown as read from Graph; the location column appears as
        // "latitude,longitude".
        assertEquals(listOf("Completed", "2.5", "Serviced and tested.", "Harbour Road service report", "53.34662,-6.268798"),
            listOf("Status", "Hours", "Notes", "Report", "Site location").map { text(edit, it).text.toString() })
        text(edit, "Notes").setText("Serviced, flue checked.")
        edit.findViewById<View>(R.id.common_nav_save_img).performClick()
        // item reads the server directly, so this waits for the save to reach Graph rather than
        // checking the form.
        TestSupport.waitUntil { item(1).optString("Notes") == "Serviced, flue checked." }
        assertEquals("1", item(1).getString("ReportLookupId")) // the untouched values go back as they came

        // Saving returns to the list, so the fragment already showing is reused instead of tapping
        // the menu link again.
        list = sharePoint(main, open = false)
        list.findViewById<View>(R.id.office_add_form).performClick()
        // The add form is ready when its content type has been filled with the list's default.
        val add = form(main, "TKOfficeAddFormFragment") { text(it, "Content type").text.toString() == "Site Visit" }
        text(add, "Title").setText("Roof inspection at Dock Lane")
        text(add, "Hours").setText("1.5")
        add.findViewById<View>(R.id.common_nav_save_img).performClick()
        TestSupport.waitUntil { items().any { it.getJSONObject("fields").optString("Title") == "Roof inspection at Dock Lane" } }
        // The new item is taken as the last one in the server's order.
        val added = items().last()
        assertEquals("Site Visit|1.5", added.getJSONObject("contentType").getString("name") + "|" + added.getJSONObject("fields").get("Hours"))
        // The list shown in the app must pick up the new item as well as Graph.
        TestSupport.waitUntil { titles(sharePoint(main, open = false)).contains("Roof inspection at Dock Lane") }

        main.startSync("M")
        // Up to 120 seconds for the sync to upload one audit row per change, the edit and the add.
        TestSupport.waitUntil(120) { AppService.rows("SharePointAuditLog").size == 2 }
        // Sorted so that the assertion does not depend on the order in which the rows were
        // uploaded.
        assertEquals(listOf("Add item 4 in Site Visits", "Update item 1 in Site Visits"),
            AppService.rows("SharePointAuditLog").values.map { it["Description"] }.sortedBy { it })
    }

    @Test
    fun windowsAdModeRefusesAWrongPasswordThenSignsIn() {
        // Same server, but it now reports the Windows AD login mode for the site.
        start("windowsad")
        val login = open(TKLoginScreen::class.java)
        val button = siteEntered(login)
        // In this mode the SSO button carries the Windows AD label, and that same button submits
        // the username and password.
        assertEquals(login.getString(R.string.label_office_windows_ad), button.text.toString())
        login.findViewById<EditText>(R.id.login_username).setText("jsmith")
        login.findViewById<EditText>(R.id.login_password).setText("wrong")
        button.performClick()
        // The server's message may appear anywhere in the window, so all of its texts are
        // searched.
        TestSupport.waitUntil { texts(login.window.decorView).any { it.contains("Invalid username or password") } }
        login.findViewById<EditText>(R.id.login_password).setText("Smith@123")
        button.performClick()
        home(login)
        assertTrue(TKPrefs.getBoolean("login_status", false))
        // LoginInfo records the mode the user signed in with; the Office 365 test expects a
        // different id.
        assertEquals("12100000-0000-0000-0000-121000000003", query("SELECT LoginModeID FROM LoginInfo"))
    }

    @Test
    fun geolocationFieldTakesTheDevicesCurrentLocation() {
        val main = adminSignedIn()
        // A fix stamped with the current time, so the app sees a fresh reading.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 53.3498; longitude = -6.2603; time = System.currentTimeMillis() }
        // The location service is enabled and given the fix before the form opens, so the icon tap
        // finds it ready.
        app.getSystemService(LocationManager::class.java).let { shadowOf(it).setLocationEnabled(true); shadowOf(it).simulateLocation(here) }
        val form = link(main, "New contact", "TkAddFormTabController")
        val location = text(form, "Location")
        // Tapping the field's location icon asks for the device's current location.
        iconOf(location).performClick()
        TestSupport.waitUntil { location.text.toString() == "53.3498,-6.2603" }
        // The value is kept on the field's TextInputLayout tag as the same "latitude,longitude"
        // string.
        assertEquals("53.3498,-6.2603", layout(location).tag)
    }

    @Test
    fun recordLocationOpensTheMapWithItsMarkerAndDirectionsDrawTheRouteFromAChosenStart() {
        val main = adminSignedIn()
        // This record's Location holds 51.5007,-0.1246, which the wait below checks before the map
        // is opened.
        val form = link(main, "Edit Acme", "TkEditFormTabController")
        val location = text(form, "Location")
        TestSupport.waitUntil { location.text.toString() == "51.5007,-0.1246" }
        iconOf(location).performClick()
        val acme = LatLng(51.5007, -0.1246)
        val map = fragment(main, "MapsFragment")
        // The map screen must show exactly one marker, at the record's position.
        TestSupport.waitUntil { markers(map) == listOf(acme) }

        map.requireView().findViewById<View>(R.id.map_direction_FAB).performClick()
        val directions = fragment(main, "MapsDirectionFragment")
        TestSupport.waitUntil { markers(directions) == listOf(acme) }
        directions.requireView().findViewById<View>(R.id.map_Direction_Starting_EDT).performClick()
        // Tapping the starting field launches Places Autocomplete for a result.
        val search = shadowOf(main).nextStartedActivityForResult
        assertEquals(AutocompleteActivity::class.java.name, search.intent.component!!.className)
        val start = LatLng(51.5033, -0.1196)
        // Hands back a place as the autocomplete screen would, which sets the route's start.
        shadowOf(main).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra(AutocompleteActivity.EXTRA_PLACE, Place("eye", "London Eye", start)))
        TestSupport.waitUntil { routes(directions).isNotEmpty() }
        // single fails unless exactly one line is drawn.
        val route = routes(directions).single()
        // Each end is rounded to 4 decimals before comparing; for example, a decoded latitude of
        // 51.50331 gives round(515033.1) / 1e4 = 51.5033, which matches the chosen start.
        assertEquals(listOf(start, acme), listOf(route.first(), route.last()).map { LatLng(Math.round(it.latitude * 1e4) / 1e4, Math.round(it.longitude * 1e4) / 1e4) })
        // After directions, the screen shows one marker at the start and one at the record.
        assertEquals(setOf(start, acme), markers(directions).toSet())
    }

    @Test
    fun theMapAndDirectionsScreensCanBeSavedInTheBackgroundAndTheMapStillSendsItsTapToTheForm() {
        val main = adminSignedIn()
        val form = link(main, "Edit Acme", "TkEditFormTabController")
        val location = text(form, "Location")
        TestSupport.waitUntil { location.text.toString() == "51.5007,-0.1246" }
        iconOf(location).performClick()
        // The cast gives access to the map's mLatitude and mLongitude, which the tap below sets.
        val map = fragment(main, "MapsFragment") as MapsFragment
        // Waiting for a marker ensures the map has loaded before the directions button is used.
        TestSupport.waitUntil { markers(map).isNotEmpty() }
        map.requireView().findViewById<View>(R.id.map_direction_FAB).performClick()
        val directions = fragment(main, "MapsDirectionFragment")
        // the screens' arguments as the activity's saved state writes them when the app goes to the background
        listOf(map, directions).forEach { Parcel.obtain().apply { writeBundle(it.requireArguments()) }.recycle() }

        // Back from directions returns to the map screen, which must still work after its
        // arguments were written to a Parcel.
        directions.requireView().findViewById<View>(R.id.toolbar_back_icon).performClick()
        // A single ACTION_UP at (10, 10) on the inner map view acts as a tap that picks a new
        // point.
        map.childFragmentManager.findFragmentById(R.id.map)!!.requireView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        val tapped = "${map.mLatitude},${map.mLongitude}"
        // The picked point must differ from the record's, or the save below would prove nothing.
        assertTrue(tapped != "51.5007,-0.1246")
        map.requireView().findViewById<View>(R.id.common_nav_save_img).performClick()
        // Saving the map sends the tapped "latitude,longitude" back to the form field it was
        // opened from.
        assertEquals(tapped, location.text.toString())
    }

    @Test
    fun aRouteWithTwoLegsIsOneRouteWithThePointsOfBoth() {
        val leg = """{"steps":[{"polyline":{"points":"_p~iF~ps|U_ulLnnqC"}}]}"""
        // The same leg appears twice inside one route.
        val routes = DirectionsJSONParser().parse(JSONObject("""{"routes":[{"legs":[$leg,$leg]}]}"""))
        // One route comes out, holding the points of both legs together rather than one list per
        // leg.
        assertEquals(listOf(4), routes.map { it.size })
    }

    @Test
    fun theLastCurrentLocationIsTheOneFoundAndLocationUpdatesEndAfterTheFirstFix() {
        val manager = app.getSystemService(LocationManager::class.java)
        // Fixes differ only in latitude, so each assertion can tell which fix was used.
        fun fix(latitude: Double) = Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; longitude = -6.2603; time = System.currentTimeMillis() }
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).simulateLocation(fix(53.3498))
        val tkLocation = TKLocation(open(FragmentActivity::class.java))
        // Right after construction no fix has been delivered, so the last location is null.
        assertEquals(null, tkLocation.getLastCurrentLocation())
        // 300 ms of looper time lets TKLocation register for GPS updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        TestSupport.waitUntil { shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        // The last location is now the simulated fix.
        assertEquals(53.3498, tkLocation.getLastCurrentLocation()?.latitude)

        shadowOf(manager).simulateLocation(fix(53.35))
        // Idling delivers the second fix to the registered listener.
        shadowOf(Looper.getMainLooper()).idle()
        // mlat holds the newest fix.
        assertEquals(53.35, tkLocation.mlat, 0.0)
        // No GPS request is left registered once a fix has been received.
        assertEquals(emptyList<Any>(), shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER))
    }

    // --- rules ----------------------------------------------------------------------------------

    @Test
    fun itemsPageByTheNextLinkAndColumnsMapToTheSelectTheRowsAndTheFormsChecks() {
        // Signed in with the default token lifetime, so no refresh timing is involved here.
        val main = officeSignedIn()
        (1..22).forEach { assertEquals(201, graph("POST", "$VISITS/items", """{"fields":{"Title":"Visit ${"%02d".format(it)}"}}""").first) }
        // The 22 added items plus the list's 3 give 25 items in Site Visits.
        var list = sharePoint(main)
        // The fragment is read directly for mFilterColumnStr and mNextLink, the query state behind
        // the rows.
        val fragment = main.supportFragmentManager.findFragmentByTag("TKOffice365ListFragment") as TKOffice365ListFragment
        // hidden and read-only columns (ID, Created, Content Type) are left out; the first eight by display name are selected
        assertEquals("fields(select=FollowUp,Hours,Notes,Report,SiteLocation,Status,Title,VisitDate)", fragment.mFilterColumnStr)
        val recycler = list.findViewById<RecyclerView>(R.id.office_list_RV)
        // The first page holds 20 of the 25 items.
        assertEquals(20, recycler.adapter!!.itemCount)
        // A non-empty next link means the server has more pages.
        assertTrue(fragment.mNextLink.isNotEmpty())
        // Each row shows label/value pairs for its columns.
        assertTrue(texts(rowOf(list, "Boiler service at Harbour Road")).containsAll(listOf("Report", "Harbour Road service report", "Status", "Completed", "Hours", "2.5")))
        // A fixed 1000×1000 size gives the RecyclerView a viewport, which scrolling needs.
        recycler.apply { measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)); layout(0, 0, 1000, 1000) }
        // Scrolling far past the end reaches the last row, which makes the list fetch the page
        // named by mNextLink.
        recycler.scrollBy(0, 100000)
        // 20 + 5 = 25: the second page adds the rest.
        TestSupport.waitUntil { recycler.adapter!!.itemCount == 25 }
        // A set of 25 means no item appears twice across the pages; on failure the message lists
        // the titles.
        assertEquals(titles(list).toString(), 25, titles(list).toSet().size)
        // The last page has no next link, so no further page is asked for.
        assertEquals("", fragment.mNextLink)

        // a document library: the read-only name and modified columns drop out
        list.findViewById<View>(R.id.list_edit_Lookup_Icon).performClick()
        // Picking Documents only changes the list field; the search tap loads it.
        pick("Documents")
        list.findViewById<View>(R.id.search_button).performClick()
        // Category and Title are the only columns selected for the library, and it holds two
        // items.
        TestSupport.waitUntil { fragment.mFilterColumnStr == "fields(select=Category,Title)" && titles(list).size == 2 }

        // the add form checks the required and number columns before anything goes to Graph
        list.findViewById<View>(R.id.list_edit_Lookup_Icon).performClick()
        pick("Site Visits")
        // After the pick back to Site Visits, the fragment already showing is reused.
        list = sharePoint(main, open = false)
        list.findViewById<View>(R.id.office_add_form).performClick()
        val add = form(main, "TKOfficeAddFormFragment") { text(it, "Content type").text.toString() == "Site Visit" }
        // Only visible fields count; the hints follow the column order, and the required Title
        // carries a "*".
        assertEquals(listOf("Content type", "Title *", "Visit date", "Status", "Hours", "Site location", "Report", "Notes"),
            all(add).filterIsInstance<TextInputLayout>().filter { it.visibility == View.VISIBLE }.map { it.hint.toString() })
        // Title is left empty and Hours is not a number, so both checks fail together.
        text(add, "Hours").setText("a lot")
        add.findViewById<View>(R.id.common_nav_save_img).performClick()
        // Both errors are shown at once, in field order.
        assertEquals(listOf("Title is required", "Hours must be a number"),
            all(add).filterIsInstance<TextInputLayout>().mapNotNull { it.error?.toString() })
        // Idling lets any pending work run, so that a request started by the save would have had
        // its chance.
        shadowOf(Looper.getMainLooper()).idle()
        // The server still has 25 items, so nothing was posted.
        assertEquals(25, items().size)
    }

    // --- the user's steps -----------------------------------------------------------------------

    private var signInToken = ""

    /** Starts the stand-in in [mode], points the Graph and directions settings at it and names the Microsoft account. */
    private fun start(mode: String, tokenSeconds: String? = null) {
        // start must run before the activities open so that the server reports this mode for the
        // site.
        System.setProperty("appservice.loginMode", mode)
        tokenSeconds?.let { System.setProperty("appservice.tokenSeconds", it) }
        // start returns the base URL that every other setting below is built from.
        site = AppService.start(0)
        System.setProperty("msal.account", "john.smith@example.org")
        // The token endpoint used by the account named above lives on the same server.
        System.setProperty("msal.tokenUrl", site + "common/oauth2/v2.0/token")
        TKPrefs.putString("graphResourceUrl", site + "graph/v1.0/")
        TKPrefs.putString("directions_url", site + "maps/api/directions/")
        // TKApiClient reads the Graph setting once per process, as the app does at its start
        TKApiClient::class.java.getDeclaredField("graphResourceUrl").apply { isAccessible = true }.set(null, site + "graph/v1.0/")
        // This is set to null alongside the URL, so a value held from an earlier test in this
        // process does not outlive that test's server.
        TKApiClient::class.java.getDeclaredField("retrofitOffice365").apply { isAccessible = true }.set(null, null)
    }

    /** Types the site URL and leaves the field (the screen asks for the site's login mode); the mode's button. */
    private fun siteEntered(login: Activity, sso: Boolean = true): TextView {
        // The site field takes focus before the text is set, so that moving focus away next counts
        // as leaving it.
        login.findViewById<EditText>(R.id.login_site_url).apply { requestFocus(); setText(site) }
        // Moving focus to the username field is what makes the screen ask the server for the
        // site's mode.
        login.findViewById<EditText>(R.id.login_username).requestFocus()
        val button = login.findViewById<TextView>(R.id.login_office_button)
        // Waits until the lookup's dialogs have closed and the button is shown for SSO modes or
        // hidden for the normal mode.
        TestSupport.waitUntil { ShadowDialog.getShownDialogs().none { it.isShowing } && (button.visibility == View.VISIBLE) == sso }
        return button
    }

    /** Signs in with the Office 365 button and returns the main screen once its first sync has finished. */
    private fun officeSignedIn(tokenSeconds: String? = null): TKMainActivity {
        start("office365", tokenSeconds)
        val login = open(TKLoginScreen::class.java)
        val button = siteEntered(login)
        // The button's label must match the Office 365 mode before it is tapped.
        assertEquals(login.getString(R.string.label_office_365_login), button.text.toString())
        button.performClick()
        return home(login)
    }

    /**
     * Signs in as the admin user in the normal mode, where the SSO button stays hidden and the
     * login button submits.
     */
    private fun adminSignedIn(): TKMainActivity {
        start("normal")
        val login = open(TKLoginScreen::class.java)
        siteEntered(login, sso = false)
        login.findViewById<EditText>(R.id.login_username).setText("admin")
        // The password field takes focus before its text is set, as a user tapping into it would.
        login.findViewById<EditText>(R.id.login_password).apply { requestFocus(); setText("Admin@123") }
        login.findViewById<View>(R.id.login_button).performClick()
        return home(login)
    }

    /** The main screen the sign-in opens (past Dexter's permission screen), with its drawer filled. */
    private fun home(login: Activity): TKMainActivity {
        // Each started intent is waited for for up to 180 seconds; intents for other screens, such
        // as the permission screen, are skipped until one opens TKMainActivity.
        val intent = generateSequence { TestSupport.nextStarted(login, 180) }.first { it.component?.className == TKMainActivity::class.java.name }
        // Captured here so the refresh test can tell the sign-in token from a refreshed one.
        signInToken = TKPrefs.getString("Office365_AccessToken", "")!!
        // Both background sync switches are turned off before the main screen is built.
        TKPrefs.putBoolean("sync_switch_state", false)
        TKPrefs.putBoolean("fore_sync_switch_state", false)
        // Built from the login screen's own intent, so its extras reach the main screen.
        val main = Robolectric.buildActivity(TKMainActivity::class.java, intent).also { screens.add(it) }.setup().get()
        // Waits up to 60 seconds for the drawer's groups, which arrive once the menu has loaded.
        TestSupport.waitUntil(60) { (main.findViewById<ExpandableListView>(R.id.main_navigation_list).expandableListAdapter?.groupCount ?: 0) > 0 }
        return main
    }

    /** Taps a menu link of the drawer; the view of the screen [tag] it opens. */
    private fun link(main: TKMainActivity, entry: String, tag: String): View {
        // Opened without animation, so the list is usable right away.
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        val drawer = main.findViewById<ExpandableListView>(R.id.main_navigation_list)
        // Finds the group whose menuDisplayName is entry; first throws if no group has that name.
        val group = (0 until drawer.expandableListAdapter.groupCount).first { (drawer.expandableListAdapter.getGroup(it) as Module).menuDisplayName == entry }
        // Clicks at the group's flat position, which is how ExpandableListView locates a group
        // row.
        drawer.performItemClick(drawer, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0)
        // 300 ms of looper time lets the fragment transaction run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The screen counts as open when its fragment has at least one TextInputEditText, meaning
        // its form has been built.
        TestSupport.waitUntil { main.supportFragmentManager.findFragmentByTag(tag)?.view?.let { v -> all(v).any { it is TextInputEditText } } == true }
        return main.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /** The SharePoint screen (opened from its menu link, or the one showing) once its first items are listed. */
    private fun sharePoint(main: TKMainActivity, open: Boolean = true): View {
        // With open false, the list that is already showing is reused instead of tapping the link
        // again.
        if (open) link(main, "SharePoint", "TKOffice365ListFragment")
        TestSupport.waitUntil {
            // isResumed picks the fragment that is on screen, not one left under a form.
            main.supportFragmentManager.findFragmentByTag("TKOffice365ListFragment")?.takeIf { it.isResumed }?.view?.let { titles(it).isNotEmpty() } == true
        }
        return main.supportFragmentManager.findFragmentByTag("TKOffice365ListFragment")!!.requireView()
    }

    /** The open picker dialog's entries; taps [choice] and OK. */
    private fun pick(choice: String): List<String> {
        // Idling first lets the dialog open and fill its entries.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Width is exact at 1000 and the height spec is 0, which is UNSPECIFIED; laying it out
        // 2000 tall makes every entry a child view.
        val entries = dialog.findViewById<RecyclerView>(R.id.list_item).apply { measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0); layout(0, 0, 1000, 2000) }
        // Blank TextViews in the entries' layouts are dropped.
        val shown = all(entries).filterIsInstance<TextView>().filter { it.text.isNotBlank() }
        // Entries are compared trimmed; first throws if choice is not listed.
        shown.first { it.text.toString().trim() == choice }.performClick()
        dialog.findViewById<View>(R.id.ok_TXT).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The entries seen before the pick are returned, so callers can check what was offered.
        return shown.map { it.text.toString().trim() }
    }

    /** The Title column of each listed item. */
    private fun titles(list: View): List<String> {
        // The list is measured up to 100000 pixels tall and laid out at that height, so that every
        // loaded row is bound to a child view, even 25 of them.
        val recycler = list.findViewById<RecyclerView>(R.id.office_list_RV)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, 1000, 100000)
        // For each row, the title is the first non-blank text after the "Title" label; for
        // example, texts ["Title", "", "Boiler service at Harbour Road", "Status", "Completed"]
        // give "Boiler service at Harbour Road". A row without the label gives null and is
        // dropped.
        return (0 until recycler.childCount).mapNotNull { i -> texts(recycler.getChildAt(i)).let { t -> t.drop(t.indexOf("Title") + 1).firstOrNull { it.isNotBlank() }.takeIf { t.contains("Title") } } }
    }

    /**
     * Finds a list row by its title and returns the row's root layout, the view that takes the
     * tap.
     */
    private fun rowOf(list: View, title: String): View {
        // Called only to lay out the rows, so that the title views exist.
        titles(list)
        var row: View = all(list.findViewById(R.id.office_list_RV)).first { it is TextView && it.text.toString() == title }
        // Climbs parents to the row's root; if none is found, the cast of a non-View parent
        // throws.
        while (row.id != R.id.office_root_layout) row = row.parent as View
        return row
    }

    /** The office form [tag] once [ready] holds for it. */
    private fun form(main: TKMainActivity, tag: String, ready: (View) -> Boolean): View {
        // runCatching treats a check that throws, as one on a form whose fields are not built yet
        // does, as not ready.
        TestSupport.waitUntil { main.supportFragmentManager.findFragmentByTag(tag)?.view?.let { v -> runCatching { ready(v) }.getOrDefault(false) } == true }
        return main.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /**
     * Waits until the fragment tagged tag is resumed, then returns it.
     */
    private fun fragment(main: TKMainActivity, tag: String): Fragment {
        TestSupport.waitUntil { main.supportFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        return main.supportFragmentManager.findFragmentByTag(tag)!!
    }

    /** The stand-in map of a map screen: its markers' positions and its lines' points. */
    private fun standInMap(screen: Fragment): Any? = screen.childFragmentManager.findFragmentById(R.id.map)?.let { field(it, "mMap") }

    /**
     * Reads the map's private mMarkers list, then each marker's position; a screen with no map yet
     * gives an empty list.
     */
    private fun markers(screen: Fragment): List<LatLng> = (standInMap(screen)?.let { field(it, "mMarkers") } as List<*>? ?: emptyList<Any>()).map { field(it!!, "position") as LatLng }

    /**
     * Same as markers, reading each drawn line's points.
     */
    @Suppress("UNCHECKED_CAST")
    private fun routes(screen: Fragment): List<List<LatLng>> = (standInMap(screen)?.let { field(it, "mPolylines") } as List<*>? ?: emptyList<Any>()).map { field(it!!, "points") as List<LatLng> }

    /**
     * getDeclaredField looks only at the exact class of owner, not its superclasses.
     */
    private fun field(owner: Any, name: String): Any? = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    /** The location icon next to a location field. */
    private fun iconOf(edit: View): View {
        // Starts at the field's parent and climbs until an ancestor contains the location icon.
        var row = edit.parent as View
        while (row.findViewById<View>(R.id.location_Icon) == null) row = row.parent as View
        return row.findViewById(R.id.location_Icon)
    }

    // --- Graph as the stand-in holds it -----------------------------------------------------------

    private fun graph(method: String, path: String, body: String? = null): Pair<Int, String> {
        // Requests go straight to the server, bypassing the app, to check what Graph holds.
        val connection = URL(site + "graph/v1.0/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        // Sent with the app's own stored access token, so it checks the token the app holds.
        connection.setRequestProperty("Authorization", "Bearer " + TKPrefs.getString("Office365_AccessToken", ""))
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val status = connection.responseCode
        // Error statuses of 400 and above are read from errorStream, because inputStream throws
        // for them.
        return status to (if (status < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
    }

    /**
     * top=100 fetches all of the list's items in one page, more than the 25 the tests create.
     */
    private fun items(): List<JSONObject> = JSONObject(graph("GET", "$VISITS/items?expand=fields&top=100").second).getJSONArray("value").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /**
     * Returns only the item's fields object.
     */
    private fun item(id: Int): JSONObject = JSONObject(graph("GET", "$VISITS/items/$id?expand=fields").second).getJSONObject("fields")

    // --- views ----------------------------------------------------------------------------------

    private fun <T : Activity> open(screen: Class<T>): T = Robolectric.buildActivity(screen).also { screens.add(it) }.setup().get()

    companion object {
        // Graph path of the Site Visits list on the server's sample site.
        const val VISITS = "sites/sample.sharepoint.com,5c0e9a62-7d3b-4a8e-9f1d-2b6c8e4a1f01,3d8c6b1a-2f4e-4d7b-9a0c-5e1f3b2d4c03/lists/SiteVisits"
    }
}

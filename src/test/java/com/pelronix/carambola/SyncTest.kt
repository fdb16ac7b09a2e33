/*
 * Robolectric tests that run the app's sync with the local AppService HTTP server and then check
 * the app's own database file. Before any screen opens, each test does four things: it resets the
 * database helper, starts the host, copies in the shipped database and registers a listener that
 * queues every finished sync's result. awaitSync takes one queued result per call, in order.
 * Screens get the server's URL through the default_siteURL preference. FaultyServer sits between
 * the app and AppService: it answers chosen endpoints itself and forwards all other calls.
 * Teardown destroys the screens and stops the relay and the server.
 */
package com.pelronix.carambola

import android.Manifest
import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.widget.Button
import android.widget.EditText
import appservice.AppService
import com.google.gson.JsonParser
import com.pelronix.carambola.activity.TKCarambolaAutoLoginScreen
import com.pelronix.carambola.activity.TKLoginScreen
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.preference.TKPrefs
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

/** The sync with the server (SyncWorker run by WorkManager) against the AppService stand-in. */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    /**
     * A getter rather than a stored value, so each use reads the Application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller a test builds goes here, so that closeScreens can pause, stop and destroy
     * each one.
     */
    private val screens = ArrayList<ActivityController<*>>()
    /**
     * Set only by tests that put a FaultyServer in front of AppService; while it is null, stop()
     * skips it.
     */
    private var relay: FaultyServer? = null
    /**
     * Queues each finished sync's result from register() onward; every awaitSync consumes exactly
     * one of them, oldest first.
     */
    private val syncStatus = TestSupport.SyncStatuses()

    @Before
    fun freshInstall() {
        // TKDBManager's helper must be dropped before the shipped file is copied over tk_v2.db, so
        // that the app opens the new file.
        TestSupport.resetDatabase()
        TestSupport.startHost()
        TestSupport.installShippedDatabase()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Registered before any screen opens, because the auto-login screen's first sync can
        // finish during setup and its result must still be queued.
        syncStatus.register()
    }

    @After
    fun stop() {
        closeScreens()
        syncStatus.unregister()
        // Shuts down the relay only in tests that created one.
        relay?.stop()
        AppService.stop()
        TestSupport.forgetGlideRequests()
    }

    @Test
    fun firstSyncFillsTheStructureCreatesTheModuleTablesAndLoadsTheRecords() {
        // AppService.start(0) takes a free loopback port and returns its base URL; open stores
        // that URL as default_siteURL before the screen is set up.
        val autoLogin = open(TKCarambolaAutoLoginScreen::class.java, site = AppService.start(0))
        assertTrue(syncStatus.awaitSync())
        assertTrue(autoLogin.findViewById<Button>(R.id.accept_button).isEnabled)

        // For each structure table, the number of rows in structure.json must equal the row count
        // of the app's table of the same name; the table name is the assertion message.
        val structure = data("structure.json")
        for (table in listOf("Module", "Field", "FieldType", "FieldSubType", "MobileForm", "MobileView", "SecurityRole")) {
            assertEquals(table, structure.getAsJsonArray(table).size(), query("SELECT count(*) FROM [$table]").toInt())
        }
        for (module in structure.getAsJsonArray("Module").map { it.asJsonObject }) {
            // query returns column 0 as text, so a module table that exists gives "1".
            assertEquals("1", query("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", module["InternalName"].asString))
        }
        for ((module, rows) in data("records.json").entrySet()) {
            // Both sides list the IDs in ascending text order joined by commas, for example
            // "B","A" gives "A,B", to match group_concat over the rows ordered by ID.
            val ids = rows.asJsonArray.map { it.asJsonObject["${module}ID"].asString }.sorted()
            assertEquals(module, ids.joinToString(","), query("SELECT group_concat(${module}ID) FROM (SELECT ${module}ID FROM [$module] WHERE IsLocal='0' ORDER BY 1)"))
        }
    }

    @Test
    fun aLocalChangeIsUploadedByTheNextSyncAndReachesAnotherUsersSync() {
        val site = AppService.start(0)
        val main = signedIn(site)
        val task = query("SELECT TaskID FROM Task ORDER BY TaskID LIMIT 1")
        // The lowest TaskID is renamed and marked IsLocal='1' through a separate connection, so
        // the next sync treats it as a local change to upload.
        write("UPDATE Task SET TaskName=?, IsLocal='1' WHERE TaskID=?", "Call back about the order", task)

        main.startSync("M")
        assertTrue(syncStatus.awaitSync())
        // After the sync the test expects the row to be marked IsLocal '0' again.
        assertEquals("0", query("SELECT IsLocal FROM Task WHERE TaskID=?", task))

        // another device: a fresh install where jsmith signs in on the login screen
        closeScreens()
        // Clearing the preferences and reinstalling the shipped database makes this a new install.
        // AppService keeps its in-memory state, so the uploaded change is what this install's
        // first sync downloads.
        TKPrefs.clear().apply()
        TestSupport.resetDatabase()
        TestSupport.installShippedDatabase()
        val login = open(TKLoginScreen::class.java)
        login.findViewById<EditText>(R.id.login_site_url).setText(site)
        login.findViewById<EditText>(R.id.login_username).setText("jsmith")
        login.findViewById<EditText>(R.id.login_password).setText("Smith@123")
        // The click starts the login, and the first sync follows; its result is the next one
        // queued.
        login.findViewById<Button>(R.id.login_button).performClick()
        assertTrue(syncStatus.awaitSync())
        assertEquals("Call back about the order", query("SELECT TaskName FROM Task WHERE TaskID=?", task))
    }

    @Test
    fun anErrorStatusFailsTheSyncAndAnExpiredTokenIsRefreshed() {
        // Also kept in relay, so stop() shuts it down even if an assertion fails.
        val server = FaultyServer(AppService.start(0)).also { relay = it }
        val main = signedIn(server.url)
        for (status in listOf(200, 500)) {
            // The body reports statusCode 500 in both rounds, so the sync must fail even when the
            // HTTP status is 200.
            server.replies["listallofflinestructureformobileapp"] = status to """{"statusCode":500,"message":"Server error"}"""
            main.startSync("M")
            assertFalse("HTTP $status", syncStatus.awaitSync())
        }
        // With no replies left, every call is forwarded again.
        server.replies.clear()

        val token = TKPrefs.getString("token", "")
        // Every token's expiry becomes 0, so the next authorised call gets 406 with the
        // TokenFailure header, which FaultyServer's forward also copies. The sync must still
        // succeed and store a different token.
        AppService.expireTokens()
        main.startSync("M")
        assertTrue(syncStatus.awaitSync())
        assertNotEquals(token, TKPrefs.getString("token", ""))
    }

    @Test
    fun aTokenThatExpiresAtTheRecordsDownloadIsRefreshedAndTheRecordsStillArrive() {
        val site = AppService.start(0)
        // The earlier calls of the first sync pass; the tokens expire just when the records
        // download is called.
        AppService.expireTokensAt("ListAllOfflineDataFromServer")
        open(TKCarambolaAutoLoginScreen::class.java, site)
        assertTrue(syncStatus.awaitSync())
        // All Task rows from records.json must arrive as server rows, so the download retried
        // after the refresh delivered every one.
        assertEquals(data("records.json").getAsJsonArray("Task").size().toString(), query("SELECT count(*) FROM Task WHERE IsLocal='0'"))
    }

    @Test
    fun aMissingPayloadFailsTheSync() {
        val server = FaultyServer(AppService.start(0)).also { relay = it }
        val main = signedIn(server.url)
        for ((endpoint, reply) in mapOf(
            "getservergmtdatetime" to """{"statusCode":200,"message":"","GMTDateTime":null}""",
            "listallofflinestructureformobileapp" to """{"statusCode":200,"message":"","Data":null}""",
            "listallmoduleiconsformobileapp" to """{"statusCode":200,"message":"","Data":{"ModuleIcons":null}}""",
            "listallofflinechecklistdatafromserver" to """{"statusCode":200,"message":"","Data":null}""")) {
            // Cleared each round, so only one endpoint at a time gives a null payload and all
            // other calls reach AppService. The keys are lower-case to match the relay's endpoint
            // normalisation.
            server.replies.clear()
            server.replies[endpoint] = 200 to reply
            main.startSync("M")
            assertFalse(endpoint, syncStatus.awaitSync())
        }
    }

    /** Signs in on the auto-login screen (its login starts the first sync), then opens the main screen with Accept. */
    private fun signedIn(site: String): TKMainActivity {
        val autoLogin = open(TKCarambolaAutoLoginScreen::class.java, site)
        assertTrue(syncStatus.awaitSync())
        // the automatic and foreground syncs switched off in Settings, so only the syncs a test starts run
        TKPrefs.putBoolean("sync_switch_state", false)
        TKPrefs.putBoolean("fore_sync_switch_state", false)
        autoLogin.findViewById<Button>(R.id.accept_button).performClick()
        // The intent of the main screen that Accept started.
        val main = TestSupport.nextStarted(autoLogin)
        closeScreens() // Accept finished the auto-login screen
        return Robolectric.buildActivity(TKMainActivity::class.java, main).also { screens.add(it) }.setup().get()
    }

    private fun <T : Activity> open(screen: Class<T>, site: String? = null): T {
        // Stored before the activity is built, so the screen finds the URL during setup.
        if (site != null) TKPrefs.putString("default_siteURL", site)
        return Robolectric.buildActivity(screen).also { screens.add(it) }.setup().get()
    }

    private fun closeScreens() {
        screens.forEach { it.pause().stop().destroy() }
        screens.clear()
    }

    /**
     * A path relative to the working directory; it is also AppService's default data directory, so
     * the expected values come from the data the server loaded.
     */
    private fun data(name: String) = JsonParser.parseString(File("stubs/appservice/data/$name").readText()).asJsonObject

    /**
     * Each call opens its own read-only connection to the app's file and returns the first column
     * of the first row as text, with every argument bound as a string.
     */
    private fun query(sql: String, vararg args: String): String =
        SQLiteDatabase.openDatabase(app.getDatabasePath("tk_v2.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, args).use { it.moveToFirst(); it.getString(0) }
        }

    /**
     * The writing counterpart of query, also on a connection of its own.
     */
    private fun write(sql: String, vararg args: String) =
        SQLiteDatabase.openDatabase(app.getDatabasePath("tk_v2.db").path, null, SQLiteDatabase.OPEN_READWRITE).use { it.execSQL(sql, args) }

    /** The stand-in behind a loopback relay that answers the endpoints in [replies] with (HTTP status, body) instead. */
    private class FaultyServer(private val target: String) {
        /**
         * Keyed by the lower-cased last path segment. The map is concurrent because the test
         * thread changes it while the server's handler thread reads it.
         */
        val replies = ConcurrentHashMap<String, Pair<Int, String>>()
        private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val url = "http://127.0.0.1:${http.address.port}/"

        init {
            http.createContext("/") { exchange ->
                val endpoint = URLDecoder.decode(exchange.requestURI.rawPath, "UTF-8").trim().trimEnd('/').substringAfterLast('/').trim().lowercase()
                // A configured reply is sent without contacting AppService; any other endpoint is
                // forwarded and its status and body are passed back.
                val (status, body) = replies[endpoint]?.let { it.first to it.second.toByteArray() } ?: forward(exchange)
                exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
                // HttpExchange takes -1 as "no body"; otherwise the exact length is sent.
                exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            http.start()
        }

        private fun forward(exchange: HttpExchange): Pair<Int, ByteArray> {
            // The request URI starts with '/' and carries the query string, so the target's
            // trailing '/' is trimmed to avoid "//".
            val call = URL(target.trimEnd('/') + exchange.requestURI.toString()).openConnection() as HttpURLConnection
            call.requestMethod = exchange.requestMethod
            // Host, Content-Length and Connection are left for HttpURLConnection to set for the
            // new connection.
            exchange.requestHeaders.filterKeys { it != null && it.lowercase() !in setOf("host", "content-length", "connection") }
                .forEach { (name, values) -> values.forEach { call.addRequestProperty(name, it) } }
            // The body is always read but is sent on only for POST, the one case where doOutput is
            // switched on.
            val request = exchange.requestBody.readBytes()
            if (exchange.requestMethod == "POST") call.apply { doOutput = true }.outputStream.use { it.write(request) }
            // Statuses of 400 and above are read from errorStream; if no stream is given, the body
            // is empty.
            val body = (if (call.responseCode < 400) call.inputStream else call.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
            // Copied so that the app sees the header that AppService sets on a 406 token failure.
            call.getHeaderField("TokenFailure")?.let { exchange.responseHeaders.set("TokenFailure", it) }
            return call.responseCode to body
        }

        /**
         * Stops at once, without waiting for exchanges in progress.
         */
        fun stop() = http.stop(0)
    }
}

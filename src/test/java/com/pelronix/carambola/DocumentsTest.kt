package com.pelronix.carambola

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import appservice.AppService
import com.pelronix.carambola.activity.TKCarambolaAutoLoginScreen
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.activity.TKSplashScreen
import com.pelronix.carambola.helper.TKDBManager
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKDocumentManager
import com.pelronix.carambola.screens.TKImageVideoManager
import com.pelronix.carambola.screens.TKManager
import com.zhihu.matisse.Matisse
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** A record's documents and images (issue 10, item 3): add, upload with the sync, list, download, open; form attachments; library menu links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DocumentsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = ArrayList<ActivityController<*>>()
    private lateinit var site: String

    @Before
    fun freshInstall() {
        TestSupport.resetDatabase()
        TestSupport.forgetPermissionRequests()
    }

    @After
    fun stop() {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        AppService.stop()
        TestSupport.forgetGlideRequests()
        TestSupport.forgetPermissionRequests()
    }

    @Test
    fun aDocumentAddedToARecordIsUploadedBySyncListedDownloadedAndOpened() {
        val main = signIn()
        val documents = fromMoreMenu(main, "Documents") as TKDocumentManager
        documents.requireView().findViewById<View>(R.id.fab).performClick()
        idle()
        val form = top(main).requireView()
        text(form, "Document Name").setText("Price list")
        attach(main, form, "Document", "SELECTED_DOCS", file("prices.pdf", "%PDF-1.4 prices"))
        save(form, "Saved successfully")
        val id = query("SELECT DocumentsID FROM Documents WHERE DocumentsName='Price list' AND ModuleID=? AND RecordID=?", CONTACTS, ACME)
        assertEquals("1", query("SELECT count(*) FROM MobileLibraries WHERE RecordID=?", id))

        assertTrue(sync(main))
        val url = AppService.rows("Documents")[id]!!["DocumentFileName"]!!
        assertTrue(url, url.startsWith(site + "files/"))
        assertEquals(url, query("SELECT DocumentFileName FROM Documents WHERE DocumentsID=?", id))
        assertEquals("0", query("SELECT count(*) FROM MobileLibraries"))

        val list = (fromMoreMenu(main, "Documents") as TKDocumentManager).requireView().findViewById<RecyclerView>(R.id.rv_doc_manager)
        val row = rows(list).single()
        assertEquals("Price list", row.findViewById<TextView>(R.id.tv_doc_title).text.toString())
        var complete = false
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { complete = intent.getStringExtra("download") == "download_success" }
        }, IntentFilter("com.pelronix.tkv2.project.action.images_videos"))
        row.findViewById<View>(R.id.iv_doc_download).performClick()
        TestSupport.waitUntil { complete }
        val downloaded = File(app.getExternalFilesDir(null), "Contact/" + url.substringAfterLast('/'))
        assertEquals("%PDF-1.4 prices", downloaded.readText())
        while (shadowOf(app).nextStartedActivity != null) continue // the screens started before
        row.findViewById<View>(R.id.iv_doc_type).performClick()
        lateinit var open: Intent
        TestSupport.waitUntil { shadowOf(app).nextStartedActivity?.also { open = it } != null }
        assertEquals(Intent.ACTION_VIEW to "application/pdf", open.action to open.type)
    }

    @Test
    fun anImagePickedForARecordIsCaptionedUploadedBySyncDownloadedAndShown() {
        val main = signIn()
        val images = fromMoreMenu(main, "Images & Videos") as TKImageVideoManager
        val page = imagesPage(images)
        page.requireView().findViewById<View>(R.id.multi_imagge_fab_btn).performClick()
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, arrayListOf(jpeg("shopfront.jpg").path)))
        idle()
        val pager = top(main).requireView()
        pager.findViewById<EditText>(R.id.txt_Msg).setText("Shop front")
        pager.findViewById<View>(R.id.imgView_Save).performClick()
        TestSupport.waitUntil { query("SELECT count(*) FROM MobileLibraries") == "1" }
        val id = query("SELECT ImagesVideosID FROM ImagesVideos WHERE ImagesVideosName='Shop front' AND ModuleID=? AND RecordID=?", CONTACTS, ACME)
        assertEquals(id, query("SELECT RecordID FROM MobileLibraries"))

        assertTrue(sync(main))
        val url = AppService.rows("ImagesVideos")[id]!!["ImageVideoFileName"]!!
        assertTrue(url, url.startsWith(site + "files/"))

        val grid = imagesPage(fromMoreMenu(main, "Images & Videos") as TKImageVideoManager).requireView().findViewById<RecyclerView>(R.id.rv_manager)
        val tile = rows(grid).single()
        tile.findViewById<View>(R.id.img_download).performClick()
        val downloaded = File(app.getExternalFilesDir(null), "Contact/" + url.substringAfterLast('/'))
        TestSupport.waitUntil { downloaded.exists() && rows(grid).single().findViewById<TextView>(R.id.text_manager_title).text.toString() == "Shop front" }
        rows(grid).single().findViewById<View>(R.id.img_manager).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aFileAttachedOnTheEditFormIsUploadedBySyncIntoTheRecordsField() {
        val main = signIn()
        val form = tapDrawer(main, "Edit Acme").requireView()
        attach(main, form, "Attachment", "SELECTED_DOCS", file("contract.pdf", "%PDF-1.4 contract"))
        save(form, "Updated successfully")
        val local = query("SELECT Attachment FROM Contact WHERE ContactID=?", ACME)
        assertTrue(local, File(local).exists())

        assertTrue(sync(main))
        val url = AppService.rows("Contact")[ACME]!!["Attachment"]!!
        assertTrue(url, url.startsWith(site + "files/") && url.endsWith(".pdf"))
        assertEquals(url, query("SELECT Attachment FROM Contact WHERE ContactID=?", ACME))
    }

    @Test
    fun theDocumentAndImageLibraryMenuLinksOpenTheRecordsLibraries() {
        val main = signIn()
        val db = TKDBManager.getDBDatabase()
        db.execSQL("INSERT INTO Documents (DocumentsID, DocumentsName, DocumentFileName, Notes, RecordID, ModuleID, IsActive, IsDeleted, CreatedOn, IsLocal) " +
            "VALUES ('DOC-1', 'Terms', ?, '', ?, ?, '1', '0', '2025-01-01 09:00:00', '0')", arrayOf(site + "files/none/terms.pdf", ACME, CONTACTS))
        val documents = tapDrawer(main, "Acme documents") as TKDocumentManager
        assertEquals(listOf("Terms"), rows(documents.requireView().findViewById(R.id.rv_doc_manager)).map { it.findViewById<TextView>(R.id.tv_doc_title).text.toString() })
        val images = tapDrawer(main, "Acme images") as TKImageVideoManager
        assertEquals("No Images Found", imagesPage(images).requireView().findViewById<TextView>(R.id.text_not_found).text.toString())
    }

    @Test
    fun aFailedDownloadAnOfflineTapAndACancelledPickerLeaveTheRowsAsTheyWere() {
        val main = signIn()
        TKDBManager.getDBDatabase().execSQL("INSERT INTO Documents (DocumentsID, DocumentsName, DocumentFileName, Notes, RecordID, ModuleID, IsActive, IsDeleted, CreatedOn, IsLocal) " +
            "VALUES ('DOC-1', 'Gone', ?, '', ?, ?, '1', '0', '2025-01-01 09:00:00', '0')", arrayOf(site + "files/NO-SUCH-FILE/gone.pdf", ACME, CONTACTS))
        val list = (tapDrawer(main, "Acme documents") as TKDocumentManager).requireView().findViewById<RecyclerView>(R.id.rv_doc_manager)
        val row = rows(list).single()
        // the stand-in has no such file: an alert, the download icon again, nothing on disk
        row.findViewById<View>(R.id.iv_doc_download).performClick()
        TestSupport.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("File not downloaded", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_doc_download).visibility)
        assertTrue(!File(app.getExternalFilesDir(null), "Documents/gone.pdf").exists())
        // a tap on the type icon of a file not downloaded opens nothing
        row.findViewById<View>(R.id.iv_doc_type).performClick()
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // offline, the download is refused
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        row.findViewById<View>(R.id.iv_doc_download).performClick()
        idle()
        assertEquals(View.GONE, row.findViewById<View>(R.id.pb_doc).visibility)
        shadowOf(cm).setActiveNetworkInfo(network)

        // a picker closed without a choice attaches nothing and the save keeps the field empty
        val form = tapDrawer(main, "Edit Acme").requireView()
        attachmentRow(form, "Attachment").findViewById<View>(R.id.form_attachment_pick_img).performClick()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals("", attachmentRow(form, "Attachment").findViewById<TextView>(R.id.form_attachment_file_txt).text.toString())
        save(form, "Updated successfully")
        assertEquals("|0", query("SELECT Attachment || '|' || (SELECT count(*) FROM MobileLibraries WHERE MobileFormFieldID=?) FROM Contact WHERE ContactID=?", ATTACHMENT, ACME))
    }

    // --- the user's steps ---------------------------------------------------------------------------

    /** Signs in on the auto-login screen: the splash, Accept once the first sync is done, the main screen. */
    private fun signIn(): TKMainActivity {
        site = AppService.start(0)
        TKPrefs.putString("default_siteURL", site)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        TestSupport.startHost()
        val splash = Robolectric.buildActivity(TKSplashScreen::class.java).setup().get()
        val autoLogin = Robolectric.buildActivity(TKCarambolaAutoLoginScreen::class.java, TestSupport.nextStarted(splash)).setup().also { screens.add(it) }.get()
        val accept = autoLogin.findViewById<Button>(R.id.accept_button)
        TestSupport.waitUntil(120) { accept.isEnabled && accept.isShown }
        TKPrefs.putBoolean("sync_switch_state", false)
        TKPrefs.putBoolean("fore_sync_switch_state", false)
        accept.performClick()
        return Robolectric.buildActivity(TKMainActivity::class.java, TestSupport.nextStarted(autoLogin)).setup().visible().also { screens.add(it) }.get().also {
            TestSupport.waitUntil { !it.mGetData.getstaus() }
            shadowOf(app).clearNextStartedActivities()
        }
    }

    /** Taps the drawer's entry [name] and returns the screen it opened. */
    private fun tapDrawer(main: TKMainActivity, name: String): Fragment {
        main.findViewById<View>(R.id.main_toolbar_nav_icon).performClick()
        idle()
        val drawer = main.findViewById<ExpandableListView>(R.id.main_navigation_list)
        val position = main.mMenuGroupList.indexOfFirst { it.menuDisplayName == name }
        drawer.setSelection(position)
        idle()
        drawer.performItemClick(drawer.getChildAt(position - drawer.firstVisiblePosition), position, drawer.getItemIdAtPosition(position))
        idle()
        return top(main)
    }

    /** Opens Acme's edit form from the drawer, taps its "more" menu and the entry [name]. */
    private fun fromMoreMenu(main: TKMainActivity, name: String): Fragment {
        tapDrawer(main, "Edit Acme").requireView().findViewById<View>(R.id.common_nav_more_img).performClick()
        idle()
        val menu = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.category_dropdown_RV)
        rows(menu).first { it.findViewById<TextView>(R.id.category_name).text.toString() == name }.performClick()
        idle()
        return top(main)
    }

    /** The Images page of the image and video library. */
    private fun imagesPage(library: TKImageVideoManager): TKManager {
        idle()
        return library.childFragmentManager.fragments.filterIsInstance<TKManager>().first { it.mFileType == "Images" }
    }

    /** Taps the pick icon of the attachment field [label] and plays the picker, which answers [file] under [key]. */
    private fun attach(main: TKMainActivity, form: View, label: String, key: String, file: File) {
        attachmentRow(form, label).findViewById<View>(R.id.form_attachment_pick_img).performClick()
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals("droidninja.filepicker.FilePickerActivity", picker.intent.component!!.className)
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra(key, arrayListOf(file.path)))
        idle()
    }

    private fun attachmentRow(form: View, label: String): View =
        all(form).first { it.id == R.id.form_attachment_label_txt && (it as TextView).text.toString().removeSuffix(" *") == label }.let { label ->
            generateSequence(label) { it.parent as? View }.first { it.findViewById<View>(R.id.form_attachment_pick_img) != null }
        }

    private fun text(form: View, label: String): EditText =
        all(form).filterIsInstance<EditText>().first { e -> generateSequence(e.parent) { it.parent }.filterIsInstance<com.google.android.material.textfield.TextInputLayout>().firstOrNull()?.hint?.toString()?.removeSuffix(" *") == label }

    /** Taps save and waits for the alert that says [message], then taps its OK. */
    private fun save(form: View, message: String) {
        form.findViewById<View>(R.id.common_nav_save_fab).performClick()
        var alert: AlertDialog? = null
        TestSupport.waitUntil { alert = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }; alert != null }
        assertEquals(message, shadowOf(alert).message.toString().trim())
        alert!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Runs a manual sync as the drawer's Sync does; whether it ended well. */
    private fun sync(main: TKMainActivity) = TestSupport.sync(main)

    /** A file the user picks, as the picker hands it over. */
    private fun file(name: String, text: String): File = File(app.cacheDir, "picked/$name").apply { parentFile!!.mkdirs(); writeText(text) }

    private fun jpeg(name: String): File = File(app.cacheDir, "picked/$name").apply {
        parentFile!!.mkdirs()
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The rows a list shows, laid out tall enough to bind them all. */
    private fun rows(list: RecyclerView): List<View> {
        idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** The app's screen on top (Glide keeps a fragment of its own in the activity). */
    private fun top(main: TKMainActivity): Fragment = main.supportFragmentManager.fragments.last { it.tag?.startsWith("com.bumptech") == false }

    /** Lets the main looper run what is due, with the screen laid out and drawn. */
    private fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            val screen = screens.lastOrNull()?.get()?.window?.decorView
            if (screen != null) {
                val size = app.resources.displayMetrics
                screen.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY))
                screen.layout(0, 0, size.widthPixels, size.heightPixels)
                screen.draw(Canvas(Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888)))
            }
            Thread.sleep(50)
        }
    }

    private fun query(sql: String, vararg args: String): String =
        TKDBManager.getDBDatabase().rawQuery(sql, args).use { if (it.moveToFirst()) it.getString(0) ?: "" else "" }

    private companion object {
        const val CONTACTS = "15100000-0000-0000-0000-151000000101"
        const val ACME = "9102DB8C-0881-517C-82F5-40F078408707"
        const val ATTACHMENT = "74EF5C4B-50D3-5D99-A773-27C82FAB35A7"
    }
}

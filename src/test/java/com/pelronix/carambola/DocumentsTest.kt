/*
 * Drives the app under Robolectric through the steps a user takes with a record's files, and
 * checks each step in the local tables and in the rows the AppService server holds. Each test
 * signs in against a freshly started server and reaches a document list, image library or edit
 * form through the drawer or the edit form's more menu. It answers the file pickers with files
 * written to the cache directory, saves, syncs, and then downloads or opens what was uploaded.
 * Activity controllers gather in screens, which every helper is handed, so teardown can destroy
 * them. Lists are laid out very tall so that all their rows are bound and tappable without
 * scrolling.
 */
package com.pelronix.carambola

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import appservice.AppService
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.helper.TKDBManager
import com.pelronix.carambola.screens.TKDocumentManager
import com.pelronix.carambola.screens.TKImageVideoManager
import com.pelronix.carambola.screens.TKManager
import com.pelronix.carambola.TestSupport.all
import com.pelronix.carambola.TestSupport.idle
import com.pelronix.carambola.TestSupport.queryOrEmpty
import com.pelronix.carambola.TestSupport.save
import com.pelronix.carambola.TestSupport.sync
import com.pelronix.carambola.TestSupport.tapDrawer
import com.pelronix.carambola.TestSupport.top
import com.zhihu.matisse.Matisse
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A record's documents and images: add, upload with the sync, list, download, open; form attachments; library menu links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DocumentsTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Controllers of the activities a test starts; the helpers add to it and the teardown destroys
     * them.
     */
    private val screens = ArrayList<ActivityController<*>>()
    /**
     * Base address the server returned in signIn; uploaded files are expected under its "files/"
     * path.
     */
    private lateinit var site: String

    /**
     * Each test starts from an empty database and with no remembered permission requests.
     */
    @Before
    fun freshInstall() {
        TestSupport.resetDatabase()
        TestSupport.forgetPermissionRequests()
    }

    @After
    fun stop() {
        // Newest screens are torn down first, and runCatching keeps one failing teardown from
        // skipping the rest or leaving the server running.
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        AppService.stop()
        TestSupport.forgetGlideRequests()
        TestSupport.forgetPermissionRequests()
    }

    @Test
    fun aDocumentAddedToARecordIsUploadedBySyncListedDownloadedAndOpened() {
        val main = signIn()
        val documents = fromMoreMenu(main, "Documents") as TKDocumentManager
        // The floating button opens the add form, which becomes the top fragment once the looper
        // work has run.
        documents.requireView().findViewById<View>(R.id.fab).performClick()
        idle(screens)
        val form = top(main).requireView()
        text(form, "Document Name").setText("Price list")
        // The picker answers with the path under the "SELECTED_DOCS" key, the key this form reads
        // picked documents from.
        attach(main, form, "Document", "SELECTED_DOCS", file("prices.pdf", "%PDF-1.4 prices"))
        save(form, "Saved successfully", screens)
        // The new row is found by its name together with the module and record it was filed under.
        val id = queryOrEmpty("SELECT DocumentsID FROM Documents WHERE DocumentsName='Price list' AND ModuleID=? AND RecordID=?", CONTACTS, ACME)
        // Before any sync, the saved document has exactly one MobileLibraries row whose RecordID
        // is the document's ID.
        assertEquals("1", queryOrEmpty("SELECT count(*) FROM MobileLibraries WHERE RecordID=?", id))

        assertTrue(sync(main))
        // The server's copy of the row carries the address the upload gave the file.
        val url = AppService.rows("Documents")[id]!!["DocumentFileName"]!!
        assertTrue(url, url.startsWith(site + "files/"))
        assertEquals(url, queryOrEmpty("SELECT DocumentFileName FROM Documents WHERE DocumentsID=?", id))
        // After the sync the local row holds that same address and no MobileLibraries row remains.
        assertEquals("0", queryOrEmpty("SELECT count(*) FROM MobileLibraries"))

        // The list is opened again so that it is built from the synced row.
        val list = (fromMoreMenu(main, "Documents") as TKDocumentManager).requireView().findViewById<RecyclerView>(R.id.rv_doc_manager)
        val row = rows(list).single()
        assertEquals("Price list", row.findViewById<TextView>(R.id.tv_doc_title).text.toString())
        var complete = false
        // Downloads report through a local broadcast; the flag turns true only when the "download"
        // extra reads "download_success".
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { complete = intent.getStringExtra("download") == "download_success" }
        }, IntentFilter("com.pelronix.tkv2.project.action.images_videos"))
        row.findViewById<View>(R.id.iv_doc_download).performClick()
        TestSupport.waitUntil { complete }
        // The file lands under the external files directory in a "Contact" folder, keeping the
        // last path segment of the server address.
        val downloaded = File(app.getExternalFilesDir(null), "Contact/" + url.substringAfterLast('/'))
        assertEquals("%PDF-1.4 prices", downloaded.readText())
        while (shadowOf(app).nextStartedActivity != null) continue // the screens started before
        // Once the file is on disk, tapping the type icon starts a viewer for it.
        row.findViewById<View>(R.id.iv_doc_type).performClick()
        lateinit var open: Intent
        // The lambda keeps polling until an activity has started, capturing its intent in open as
        // it does.
        TestSupport.waitUntil { shadowOf(app).nextStartedActivity?.also { open = it } != null }
        // Action and MIME type are compared as one pair so a failure shows both.
        assertEquals(Intent.ACTION_VIEW to "application/pdf", open.action to open.type)
    }

    @Test
    fun anImagePickedForARecordIsCaptionedUploadedBySyncDownloadedAndShown() {
        val main = signIn()
        val images = fromMoreMenu(main, "Images & Videos") as TKImageVideoManager
        val page = imagesPage(images)
        page.requireView().findViewById<View>(R.id.multi_imagge_fab_btn).performClick()
        // Tapping the button starts the image picker for a result; its own intent is replayed
        // below with a chosen path.
        val picker = shadowOf(main).nextStartedActivityForResult
        // The selection comes back under the extra key that Matisse uses for chosen file paths.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, arrayListOf(jpeg("shopfront.jpg").path)))
        idle(screens)
        val pager = top(main).requireView()
        pager.findViewById<EditText>(R.id.txt_Msg).setText("Shop front")
        pager.findViewById<View>(R.id.imgView_Save).performClick()
        // The save finishes off the main thread, so the test polls until the image's
        // MobileLibraries row appears.
        TestSupport.waitUntil { queryOrEmpty("SELECT count(*) FROM MobileLibraries") == "1" }
        val id = queryOrEmpty("SELECT ImagesVideosID FROM ImagesVideos WHERE ImagesVideosName='Shop front' AND ModuleID=? AND RecordID=?", CONTACTS, ACME)
        // The queued row points at the new image record.
        assertEquals(id, queryOrEmpty("SELECT RecordID FROM MobileLibraries"))

        assertTrue(sync(main))
        val url = AppService.rows("ImagesVideos")[id]!!["ImageVideoFileName"]!!
        assertTrue(url, url.startsWith(site + "files/"))

        val grid = imagesPage(fromMoreMenu(main, "Images & Videos") as TKImageVideoManager).requireView().findViewById<RecyclerView>(R.id.rv_manager)
        val tile = rows(grid).single()
        tile.findViewById<View>(R.id.img_download).performClick()
        val downloaded = File(app.getExternalFilesDir(null), "Contact/" + url.substringAfterLast('/'))
        // Done only when the file exists and the re-bound tile shows the caption again.
        TestSupport.waitUntil { downloaded.exists() && rows(grid).single().findViewById<TextView>(R.id.text_manager_title).text.toString() == "Shop front" }
        rows(grid).single().findViewById<View>(R.id.img_manager).performClick()
        idle(screens)
        // Tapping a downloaded image shows it in a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun anImageWithoutNotesOpensInTheViewer() {
        val main = signIn()
        // The row is written straight into the table with NULL Notes, a local file path as its
        // file name, and IsLocal set.
        TKDBManager.getDBDatabase().execSQL("INSERT INTO ImagesVideos (ImagesVideosID, ImagesVideosName, ImageVideoFileName, Notes, ModuleID, RecordID, IsActive, IsDeleted, CreatedOn, IsLocal) " +
            "VALUES ('IMG-1', 'Shelf', ?, NULL, ?, ?, '1', '0', '2025-01-01 09:00:00', '1')", arrayOf(jpeg("shelf.jpg").path, CONTACTS, ACME))
        val grid = imagesPage(tapDrawer(main, "Acme images", screens) as TKImageVideoManager).requireView().findViewById<RecyclerView>(R.id.rv_manager)
        rows(grid).single().findViewById<View>(R.id.img_manager).performClick()
        idle(screens)
        // the viewer's pages, laid out as the device draws the dialog
        val viewer = ShadowDialog.getLatestDialog().window!!.decorView
        viewer.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        viewer.layout(0, 0, 1000, 2000)
        // listOf("") holds only when the viewer has exactly one caption view and the NULL notes
        // show as empty text.
        assertEquals(listOf(""), all(viewer).filter { it.id == R.id.Caption_View_TET }.map { (it as TextView).text.toString() })
    }

    @Test
    fun aFileAttachedOnTheEditFormIsUploadedBySyncIntoTheRecordsField() {
        val main = signIn()
        val form = tapDrawer(main, "Edit Acme", screens).requireView()
        attach(main, form, "Attachment", "SELECTED_DOCS", file("contract.pdf", "%PDF-1.4 contract"))
        save(form, "Updated successfully", screens)
        // Until the sync, the field holds the path of a local copy of the picked file.
        val local = queryOrEmpty("SELECT Attachment FROM Contact WHERE ContactID=?", ACME)
        assertTrue(local, File(local).exists())

        assertTrue(sync(main))
        // The sync replaces the path with a server address, both on the server and in the local
        // record.
        val url = AppService.rows("Contact")[ACME]!!["Attachment"]!!
        assertTrue(url, url.startsWith(site + "files/") && url.endsWith(".pdf"))
        assertEquals(url, queryOrEmpty("SELECT Attachment FROM Contact WHERE ContactID=?", ACME))
    }

    @Test
    fun theDocumentAndImageLibraryMenuLinksOpenTheRecordsLibraries() {
        val main = signIn()
        val db = TKDBManager.getDBDatabase()
        // A synced document (IsLocal '0') already on the server; the values follow the column
        // list, so RecordID is Acme and ModuleID is Contacts.
        db.execSQL("INSERT INTO Documents (DocumentsID, DocumentsName, DocumentFileName, Notes, RecordID, ModuleID, IsActive, IsDeleted, CreatedOn, IsLocal) " +
            "VALUES ('DOC-1', 'Terms', ?, '', ?, ?, '1', '0', '2025-01-01 09:00:00', '0')", arrayOf(site + "files/none/terms.pdf", ACME, CONTACTS))
        val documents = tapDrawer(main, "Acme documents", screens) as TKDocumentManager
        // The drawer link lists only Acme's documents, here the single inserted one.
        assertEquals(listOf("Terms"), rows(documents.requireView().findViewById(R.id.rv_doc_manager)).map { it.findViewById<TextView>(R.id.tv_doc_title).text.toString() })
        val images = tapDrawer(main, "Acme images", screens) as TKImageVideoManager
        // With no image rows for Acme, the Images page shows its empty message.
        assertEquals("No Images Found", imagesPage(images).requireView().findViewById<TextView>(R.id.text_not_found).text.toString())
    }

    @Test
    fun aFailedDownloadAnOfflineTapAndACancelledPickerLeaveTheRowsAsTheyWere() {
        val main = signIn()
        // A synced row whose server address points at no file.
        TKDBManager.getDBDatabase().execSQL("INSERT INTO Documents (DocumentsID, DocumentsName, DocumentFileName, Notes, RecordID, ModuleID, IsActive, IsDeleted, CreatedOn, IsLocal) " +
            "VALUES ('DOC-1', 'Gone', ?, '', ?, ?, '1', '0', '2025-01-01 09:00:00', '0')", arrayOf(site + "files/NO-SUCH-FILE/gone.pdf", ACME, CONTACTS))
        val list = (tapDrawer(main, "Acme documents", screens) as TKDocumentManager).requireView().findViewById<RecyclerView>(R.id.rv_doc_manager)
        val row = rows(list).single()
        // the stand-in has no such file: an alert, the download icon again, nothing on disk
        row.findViewById<View>(R.id.iv_doc_download).performClick()
        // The failed download is reported in an alert that shows only after background work, hence
        // the polling.
        TestSupport.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("File not downloaded", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // After the failure the download icon is visible again so the user can retry.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_doc_download).visibility)
        assertTrue(!File(app.getExternalFilesDir(null), "Documents/gone.pdf").exists())
        // a tap on the type icon of a file not downloaded opens nothing
        row.findViewById<View>(R.id.iv_doc_type).performClick()
        // With no downloaded file, nothing is started.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // offline, the download is refused
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The current network is saved so it can be restored for the form steps that follow.
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        row.findViewById<View>(R.id.iv_doc_download).performClick()
        idle(screens)
        // The progress bar is not left showing after the refused download.
        assertEquals(View.GONE, row.findViewById<View>(R.id.pb_doc).visibility)
        shadowOf(cm).setActiveNetworkInfo(network)

        // a picker closed without a choice attaches nothing and the save keeps the field empty
        val form = tapDrawer(main, "Edit Acme", screens).requireView()
        // The picker is started and then closed with RESULT_CANCELED and no data intent.
        attachmentRow(form, "Attachment").findViewById<View>(R.id.form_attachment_pick_img).performClick()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle(screens)
        assertEquals("", attachmentRow(form, "Attachment").findViewById<TextView>(R.id.form_attachment_file_txt).text.toString())
        save(form, "Updated successfully", screens)
        // In SQLite, concatenating NULL gives NULL, so "|0" shows the column holds an empty string
        // and no MobileLibraries row refers to the attachment field.
        assertEquals("|0", queryOrEmpty("SELECT Attachment || '|' || (SELECT count(*) FROM MobileLibraries WHERE MobileFormFieldID=?) FROM Contact WHERE ContactID=?", ATTACHMENT, ACME))
    }

    // --- the user's steps ---------------------------------------------------------------------------

    /** Signs in on the auto-login screen: the splash, Accept once the first sync is done, the main screen. */
    private fun signIn(): TKMainActivity {
        // Each test starts its own server; its address is kept for checking uploaded file
        // addresses.
        site = AppService.start(0)
        // Clearing the started activities after sign-in leaves only those the test's own taps
        // start.
        return TestSupport.signInOnAutoLogin(site, screens).also { shadowOf(app).clearNextStartedActivities() }
    }

    /** Opens Acme's edit form from the drawer, taps its "more" menu and the entry [name]. */
    private fun fromMoreMenu(main: TKMainActivity, name: String): Fragment {
        // The more menu opens in a popup window, which is read from the shadow application rather
        // than the view tree.
        tapDrawer(main, "Edit Acme", screens).requireView().findViewById<View>(R.id.common_nav_more_img).performClick()
        idle(screens)
        val menu = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.category_dropdown_RV)
        // The first menu row whose name matches is tapped; the fragment it opens is then on top.
        rows(menu).first { it.findViewById<TextView>(R.id.category_name).text.toString() == name }.performClick()
        idle(screens)
        return top(main)
    }

    /** The Images page of the image and video library. */
    private fun imagesPage(library: TKImageVideoManager): TKManager {
        idle(screens)
        // The looper work runs first so the library's child pages are attached; the page whose
        // mFileType is "Images" is picked.
        return library.childFragmentManager.fragments.filterIsInstance<TKManager>().first { it.mFileType == "Images" }
    }

    /** Taps the pick icon of the attachment field [label] and plays the picker, which answers [file] under [key]. */
    private fun attach(main: TKMainActivity, form: View, label: String, key: String, file: File) {
        attachmentRow(form, label).findViewById<View>(R.id.form_attachment_pick_img).performClick()
        val picker = shadowOf(main).nextStartedActivityForResult
        // The pick icon must start this file picker activity; the assertion fails if any other
        // activity was started.
        assertEquals("droidninja.filepicker.FilePickerActivity", picker.intent.component!!.className)
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra(key, arrayListOf(file.path)))
        idle(screens)
    }

    /**
     * Labels are matched without their " *" mandatory suffix; from the label the ancestors are
     * walked up to the first one that also holds the pick icon, which is the field's row.
     */
    private fun attachmentRow(form: View, label: String): View =
        all(form).first { it.id == R.id.form_attachment_label_txt && (it as TextView).text.toString().removeSuffix(" *") == label }.let { label ->
            generateSequence(label) { it.parent as? View }.first { it.findViewById<View>(R.id.form_attachment_pick_img) != null }
        }

    /**
     * Finds the EditText whose nearest TextInputLayout ancestor has the given hint, ignoring a
     * trailing " *"; the sequence ends at the root, where parent is null.
     */
    private fun text(form: View, label: String): EditText =
        all(form).filterIsInstance<EditText>().first { e -> generateSequence(e.parent) { it.parent }.filterIsInstance<com.google.android.material.textfield.TextInputLayout>().firstOrNull()?.hint?.toString()?.removeSuffix(" *") == label }

    /** A file the user picks, as the picker hands it over. */
    private fun file(name: String, text: String): File = File(app.cacheDir, "picked/$name").apply { parentFile!!.mkdirs(); writeText(text) }

    /**
     * Writes a real 8 by 8 pixel JPEG at quality 90 so that image decoding of the picked file
     * succeeds.
     */
    private fun jpeg(name: String): File = File(app.cacheDir, "picked/$name").apply {
        parentFile!!.mkdirs()
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The rows a list shows, laid out tall enough to bind them all. */
    private fun rows(list: RecyclerView): List<View> {
        idle(screens)
        // 20000 pixels is tall enough for every row of these short lists to be bound at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private companion object {
        /**
         * IDs of the Contacts module, the Acme contact and its Attachment field, used in queries
         * and inserted rows.
         */
        const val CONTACTS = "15100000-0000-0000-0000-151000000101"
        const val ACME = "9102DB8C-0881-517C-82F5-40F078408707"
        const val ATTACHMENT = "74EF5C4B-50D3-5D99-A773-27C82FAB35A7"
    }
}

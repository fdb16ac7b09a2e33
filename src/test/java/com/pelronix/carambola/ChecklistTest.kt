/*
 * Drives the checklist screens of a signed-in main activity under Robolectric through real taps,
 * typed text and dialog buttons. It then checks what the screens show, the rows in the local
 * ChecklistEntry tables and the rows AppService holds after a sync. Before each test the database
 * is reset and the static checklistEntryID is cleared. After each test the shown dialogs are
 * dismissed and the activities in screens are torn down newest first. Helpers build on each other:
 * signIn gives the main activity, openEntries and newEntry reach the tab controller, answer
 * scrolls to a question row, and the comment, photo, pick and sign helpers work the latest dialog.
 * idle and layOutAndDraw keep the current screen measured and drawn.
 */
package com.pelronix.carambola

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import appservice.AppService
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.helper.TKDBManager
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.checklist.TKCheckListTabController
import com.pelronix.carambola.screens.checklist.TKCommentsFragment
import com.pelronix.carambola.screens.checklist.TKCoreInformationFragment
import com.pelronix.carambola.screens.checklist.TKNotesFragment
import com.pelronix.carambola.screens.checklist.TKQuestionsFragment
import com.pelronix.carambola.screens.checklist.TKSignatureFragment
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Checklists: a record's checklist entries, a new entry, its save refused without a mandatory value, a question rule, completion, upload and the read-only entry. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ChecklistTest {
    /**
     * A getter, so each use reads the current Robolectric application rather than one captured
     * when the test object was made.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Filled by TestSupport.signInOnAutoLogin; layOutAndDraw works on its last entry and stop
     * tears all of them down.
     */
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun freshInstall() {
        TestSupport.resetDatabase()
        TestSupport.forgetPermissionRequests()
        // The entry ID is static on TKCheckListTabController, so without this one test's entry
        // would carry into the next.
        TKCheckListTabController.checklistEntryID = ""
        TestSupport.forgetFileProviderRoots()
    }

    @After
    fun stop() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        // Newest activity first; runCatching keeps one failing teardown from skipping the rest.
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        AppService.stop()
        TestSupport.forgetGlideRequests()
        TestSupport.forgetPermissionRequests()
    }

    @Test
    fun theChecklistMenuLinkListsTheRecordsEntriesAndItsAddButtonTheModulesChecklists() {
        val main = signIn()
        val entries = openEntries(main)
        assertEquals("Acme Holdings", entries.requireView().findViewById<TextView>(R.id.txt_record_title).text.toString())
        // The empty-state view is visible because the record has no entries yet; the add button
        // then lists the module's checklists, one here.
        assertEquals(View.VISIBLE, entries.requireView().findViewById<View>(R.id.no_checklist_data_found).visibility)
        entries.requireView().findViewById<View>(R.id.add_checklist).performClick()
        idle()
        assertEquals("TKCheckListFragment", top(main).tag)
        assertEquals(listOf("Site safety inspection"), texts(top(main).requireView(), R.id.tv_checklist_name))
    }

    @Test
    fun aNewEntryIsCreatedWhenItsNotesAreAcceptedAndSaveRefusesAMissingMandatoryCoreValue() {
        val tabs = newEntry(signIn())
        // The two columns are joined with '|', so "0|1" means the new entry is not completed but
        // its notes are accepted.
        assertEquals("0|1", query("SELECT IsCompleted || '|' || IsNotesAccepted FROM ChecklistEntry WHERE ChecklistEntryID=?", TKCheckListTabController.checklistEntryID))
        save(tabs)
        assertEquals("Please enter inspector name", alertMessage())
        okAlert()
        // The refusal leaves the user on tab 0, where the inspector name belongs.
        assertEquals(0, tabs.requireView().findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
    }

    @Test
    fun saveLeavesNoCopyOfTheAppDatabaseInExternalStorage() {
        newEntry(signIn())
        // getExternalFilesDir(null) is the app-specific external directory; no tk_v2.db may exist
        // there after the entry is created and saved.
        assertTrue(!File(app.getExternalFilesDir(null), "tk_v2.db").exists())
    }

    @Test
    fun aTimeQuestionShowsItsTimeIconAndNotTheDateTimeOne() {
        val row = answer(newEntry(signIn()), "Time the inspection started")
        // isShown also needs every ancestor visible, so this proves the time icon is on screen,
        // not only set VISIBLE.
        assertTrue(row.findViewById<View>(R.id.edit_calender_Time_Icon).isShown)
        assertEquals(View.GONE, row.findViewById<View>(R.id.calender_datetime_LAY).visibility)
    }

    @Test
    fun aYesNoRuleHidesTheQuestionItSkips() {
        val tabs = newEntry(signIn())
        // "If No, skip the next question": No, the switch's default, hides the one question after it
        assertEquals(listOf(true, false, true, true), listOf("Is the site entrance clear?", "Name of the site supervisor", "Housekeeping standard", "Are the fire exits signed?")
            .map { answer(tabs, it).visibility == View.VISIBLE })
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp-xhdpi")
    fun eachAnswerAddsItsQuestionsWeightageToTheKpiTotalShownInItsBand() {
        val tabs = newEntry(signIn())
        fun type(question: String, text: String) = answer(tabs, question).findViewById<TextInputEditText>(R.id.checklistque_EDT).setText(text)
        // Joins the count and band text with a space, e.g. "12 Poor".
        fun kpi() = page<TKQuestionsFragment>(tabs).let { it.findViewById<TextView>(R.id.tv_kpi_status_count).text.toString() + " " + it.findViewById<TextView>(R.id.tv_kpi_status).text }
        assertEquals("2 Poor", kpi()) // the Yes/No question's default No weighs 2
        type("Number of extinguishers", "4")
        // From 2 to 12: the extinguisher answer adds 10.
        assertEquals("12 Poor", kpi())
        type("Noise level (dB)", "72.5")
        type("Number of first-aid kits", "2")
        answer(tabs, "Observations").findViewById<TextInputEditText>(R.id.checklistque__mul_EDT).setText("None")
        // From 12 to 52: the noise level, first-aid kits and observations answers add 40 together.
        assertEquals("52 Fair", kpi())
        visibleSwitch(answer(tabs, "Is the site entrance clear?")).performClick()
        // Switching the entrance answer to Yes takes 52 to 51, so Yes weighs 1 against No's 2.
        assertEquals("51 Fair", kpi())
        type("Number of extinguishers", "")
        // Clearing the extinguisher answer removes its 10 (51 to 41), and the band drops back to
        // Poor.
        assertEquals("41 Poor", kpi())
        // The total is stored as a real, so it reads back as "41.0".
        assertEquals("41.0", query("SELECT ChecklistKPITotal FROM ChecklistEntry WHERE ChecklistEntryID=?", TKCheckListTabController.checklistEntryID))
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp-xhdpi")
    fun saveRefusesAMissingCommentAnswerOrPhotoAndAnAnswerOutsideItsRule() {
        val tabs = newEntry(signIn())
        fillCore(tabs)
        // Each refusal saves, reads the alert's message and dismisses it with OK, so the next save
        // starts with no alert open.
        fun refusal(): String {
            save(tabs)
            return alertMessage().also { okAlert() }
        }
        assertEquals("Please enter comments for Housekeeping standard", refusal())
        comment(answer(tabs, "Housekeeping standard"), "Tidy")
        assertEquals("Please enter Condition of the equipment", refusal())
        answer(tabs, "Condition of the equipment").findViewById<View>(R.id.checklistque_FixedList_spinner_EDT).performClick()
        pickFromList("Good")
        assertEquals("Please enter photo for Condition of the equipment", refusal())
        takePhoto(tabs, answer(tabs, "Condition of the equipment"))
        // "-0" counts as no answer, so the refusal names the question as missing.
        answer(tabs, "Noise level (dB)").findViewById<TextInputEditText>(R.id.checklistque_EDT).setText("-0")
        assertEquals("Please enter Noise level (dB)", refusal())
        answer(tabs, "Noise level (dB)").findViewById<TextInputEditText>(R.id.checklistque_EDT).setText("90")
        // The message is asserted exactly as the screen builds it.
        assertEquals("Only values less than or equal to85 For Noise level (dB)", refusal())
        // After a question refusal the Questions tab, index 1, is selected.
        assertEquals(1, tabs.requireView().findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp-xhdpi")
    fun aNewEntryFilledInOnEveryTabIsCompletedWithItsNextAssessmentDate() {
        val main = signIn()
        val tabs = newEntry(main)
        // Captured now because the static ID is read again after completion and sync.
        val id = TKCheckListTabController.checklistEntryID
        fillCore(tabs)
        answerQuestions(tabs)
        select(tabs, 2)
        page<TKCommentsFragment>(tabs).findViewById<View>(R.id.add_comments).performClick()
        idle()
        all(page<TKCommentsFragment>(tabs)).filterIsInstance<TextInputEditText>().first { it.id == R.id.edt_comments }.setText("Gate lock is loose")
        sign(tabs)
        // Date picker months are zero-based, so 5 is June, which is why the stored date starts
        // 2030-06-15.
        complete(tabs, 2030, 5, 15)
        assertEquals("1", query("SELECT IsCompleted FROM ChecklistEntry WHERE ChecklistEntryID=?", id))
        // startsWith because the stored value also carries the 12:00 time picked in complete.
        assertTrue(query("SELECT NextAssessmentDate FROM ChecklistEntry WHERE ChecklistEntryID=?", id).startsWith("2030-06-15"))

        assertTrue(TestSupport.sync(main))
        // Matches the entry ID case-insensitively, then keeps each table's rows for this entry
        // only.
        fun held(table: String) = AppService.rows(table).values.filter { it["ChecklistEntryID"].equals(id, true) }
        assertEquals(listOf("1"), held("ChecklistEntry").map { it["IsCompleted"] })
        assertTrue(held("ChecklistEntryCoreValues").any { it["CoreValue"] == "Jane Smith" })
        assertTrue(held("ChecklistEntryQuesAns").any { it["AnswerText"] == "Sam" })
        assertEquals(listOf("Gate lock is loose"), held("ChecklistEntryComments").map { it["Comments"] })
        assertEquals(1, held("ChecklistEntrySignatures").size)
        assertEquals("0", query("SELECT IsLocal FROM ChecklistEntry WHERE ChecklistEntryID=?", id)) // the stand-in's copy came back

        // the completed entry opens from the record's list without its Save
        val entries = openEntries(main).requireView()
        assertEquals(listOf("Completed"), texts(entries, R.id.tv_checklist_status))
        all(entries).first { it.id == R.id.root_layout }.performClick()
        idle()
        // A completed entry opens with its Save icon gone.
        assertEquals(View.GONE, (top(main) as TKCheckListTabController).requireView().findViewById<View>(R.id.common_nav_save_img).visibility)
    }

    // --- the user's steps ---------------------------------------------------------------------------

    /** Opens the record's entries through the drawer's checklist menu link. */
    private fun openEntries(main: TKMainActivity): Fragment {
        tapDrawer(main, "Site safety checklist")
        // The entries fragment opens after the drawer closes, so the wait is on its tag becoming
        // the top fragment.
        TestSupport.waitUntil { top(main).tag == "TKViewCheckListFragment" }
        idle()
        return top(main)
    }

    /** Adds an entry of the site safety checklist for Acme and accepts its notes, which creates the entry. */
    private fun newEntry(main: TKMainActivity): TKCheckListTabController {
        openEntries(main).requireView().findViewById<View>(R.id.add_checklist).performClick()
        idle()
        // The first row of the list is the only checklist the module offers, the site safety
        // inspection.
        rows(top(main).requireView().findViewById(R.id.rv_checklist)).getChildAt(0).findViewById<View>(R.id.rl_view_checklist).performClick()
        idle()
        val tabs = top(main) as TKCheckListTabController
        // The core form is ready once its inputs carry ChecklistFormTag tags, which field() also
        // relies on.
        TestSupport.waitUntil { all(page<TKCoreInformationFragment>(tabs)).any { (it.tag as? ChecklistFormTag) != null } }
        // A new entry opens on tab 3, the page whose accept checkbox is ticked next.
        assertEquals(3, tabs.requireView().findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
        page<TKNotesFragment>(tabs).findViewById<CheckBox>(R.id.cb_accept).performClick()
        // Saving once the notes are accepted is what creates the entry, confirmed by the
        // "Checklist Created" alert.
        save(tabs)
        assertEquals("Checklist Created", alertMessage())
        okAlert()
        return tabs
    }

    private fun save(tabs: TKCheckListTabController) {
        tabs.requireView().findViewById<View>(R.id.common_nav_save_img).performClick()
        idle()
    }

    private fun select(tabs: TKCheckListTabController, index: Int) {
        tabs.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(index)!!.select()
        idle()
    }

    /**
     * Takes the first child fragment of type T; requireView throws if that page's view has not
     * been created.
     */
    private inline fun <reified T : Fragment> page(tabs: TKCheckListTabController): View =
        tabs.childFragmentManager.fragments.filterIsInstance<T>().first().requireView()

    /** The row of the question [text] on the Questions tab. */
    private fun answer(tabs: TKCheckListTabController, text: String): View {
        // Selects the Questions tab on every call, so callers may be on any tab.
        select(tabs, 1)
        val questions = page<TKQuestionsFragment>(tabs)
        TestSupport.waitUntil {
            layOutAndDraw()
            // Labels are compared with any trailing " *" removed, so callers pass the bare
            // question text.
            all(questions).any { it.id == R.id.tv_questions && (it as TextView).text.toString().removeSuffix(" *") == text }.also { found ->
                // rows below the screen are not laid out: scroll on, back to the top at the end
                if (!found) all(questions).filterIsInstance<RecyclerView>().firstOrNull()?.let { if (it.canScrollVertically(1)) it.scrollBy(0, 400) else it.scrollToPosition(0) }
            }
        }
        var row = all(questions).first { it.id == R.id.tv_questions && (it as TextView).text.toString().removeSuffix(" *") == text }
        // Climbs from the label to the row's root layout, child_Main_LAY, where the answer widgets
        // are found.
        while (row.id != R.id.child_Main_LAY) row = row.parent as View
        return row
    }

    private fun fillCore(tabs: TKCheckListTabController) {
        val core = page<TKCoreInformationFragment>(tabs)
        field(core, "Inspector name").setText("Jane Smith")
        (field(core, "Inspection date").parent.parent.parent as View).findViewById<View>(R.id.edit_calender_Icon).performClick()
        // Month 2 is March, as date picker months are zero-based.
        pickDate(2025, 2, 3)
        field(core, "Weather").performClick()
        pickFromList("Wet")
    }

    private fun answerQuestions(tabs: TKCheckListTabController) {
        // Switching the default No to Yes keeps the supervisor question visible, since No hides
        // it.
        visibleSwitch(answer(tabs, "Is the site entrance clear?")).performClick()
        answer(tabs, "Name of the site supervisor").findViewById<TextInputEditText>(R.id.checklistque_EDT).setText("Sam")
        answer(tabs, "Housekeeping standard").let { row ->
            visibleSwitch(row).performClick()
            comment(row, "Tidy")
        }
        answer(tabs, "Date of the last fire drill").findViewById<View>(R.id.edit_calender_Date_Icon).performClick()
        pickDate(2025, 0, 10)
        answer(tabs, "Time the inspection started").findViewById<View>(R.id.edit_calender_Time_Icon).performClick()
        pickTime(9, 30)
        answer(tabs, "Last alarm test").findViewById<View>(R.id.edit_calender_DateTime_Icon).performClick()
        // The date-time question asks for a date and then a time, so both pickers are answered in
        // turn.
        pickDate(2025, 1, 1)
        pickTime(8, 0)
        answer(tabs, "Condition of the equipment").let { row ->
            row.findViewById<View>(R.id.checklistque_FixedList_spinner_EDT).performClick()
            pickFromList("Good")
            takePhoto(tabs, row)
        }
        answer(tabs, "Noise level (dB)").findViewById<TextInputEditText>(R.id.checklistque_EDT).setText("72.5")
        answer(tabs, "Number of extinguishers").findViewById<TextInputEditText>(R.id.checklistque_EDT).setText("4")
        answer(tabs, "Number of first-aid kits").findViewById<TextInputEditText>(R.id.checklistque_EDT).setText("2")
        answer(tabs, "Asset tag number").findViewById<TextInputEditText>(R.id.checklistque_EDT).setText("900000001")
        answer(tabs, "Observations").findViewById<TextInputEditText>(R.id.checklistque__mul_EDT).setText("None")
    }

    private fun comment(row: View, text: String) {
        row.findViewById<View>(R.id.lyt_comments).performClick()
        idle()
        // The comment box is the newest dialog, opened by the tap on the row's comments area.
        latest().findViewById<TextInputEditText>(R.id.edt_new_comments).setText(text)
        latest().findViewById<View>(R.id.txt_comment_ok).performClick()
        idle()
    }

    /** Takes the question's photo with the camera, which returns at once. */
    private fun takePhoto(tabs: TKCheckListTabController, row: View) {
        row.findViewById<View>(R.id.lyt_photos).performClick()
        idle()
        latest().findViewById<View>(R.id.txt_photo_capture).performClick()
        // The photo tap starts a camera activity for result; answering it with RESULT_OK and an
        // empty Intent stands for a photo taken at once.
        val capture = shadowOf(tabs.requireActivity()).nextStartedActivityForResult
        shadowOf(tabs.requireActivity()).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        idle()
    }

    /** Draws a stroke on the signature pad of the entry's signer and saves it. */
    private fun sign(tabs: TKCheckListTabController) {
        select(tabs, 4)
        rows(page<TKSignatureFragment>(tabs).findViewById(R.id.rv_signature_list)).getChildAt(0).findViewById<View>(R.id.rl_attachment_pick).performClick()
        idle()
        val pad = latest().findViewById<View>(R.id.layout_inflate_signature_ink)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 80f, MotionEvent.ACTION_MOVE to 160f, MotionEvent.ACTION_UP to 200f)
            .forEach { (action, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(t, t + x.toLong(), action, x, x / 2, 0)) }
        latest().findViewById<Button>(R.id.layout_inflate_signature_BTN_save).performClick()
        idle()
    }

    /** Saves, completes, gives the next assessment date (refused while empty) and confirms. */
    private fun complete(tabs: TKCheckListTabController, year: Int, month: Int, day: Int) {
        save(tabs)
        (latest().findViewById<View>(R.id.txt_checklist_complete) ?: error("save: " + runCatching { alertMessage() }.getOrNull())).performClick()
        idle()
        val dates = latest()
        // OK with no date set is refused first, and the alert text is checked before a date is
        // given.
        dates.findViewById<View>(R.id.txt_assessmentDate_ok).performClick()
        assertEquals("Please enter the Next Assessment Date", dates.findViewById<TextView>(R.id.checklist_assessmentDate_alert_TV).text.toString())
        dates.findViewById<View>(R.id.checklist_assessmentDateIcon_IM).performClick()
        pickDate(year, month, day)
        pickTime(12, 0)
        dates.findViewById<View>(R.id.txt_assessmentDate_ok).performClick()
        idle()
        assertEquals("The Checklist has been completed with Next Assessment Date...!", latest().findViewById<TextView>(R.id.checklist_completed_alertStatus_TV).text.toString())
        latest().findViewById<View>(R.id.txt_completed_ok).performClick()
        idle()
    }

    /**
     * Finds core inputs by their tag's fieldLabelName, so the label text on screen is not used.
     */
    private fun field(core: View, label: String): TextInputEditText =
        all(core).filterIsInstance<TextInputEditText>().first { (it.tag as? ChecklistFormTag)?.fieldLabelName == label }

    /**
     * A row can hold more than one SwitchCompat; only the shown one is the answer's switch.
     */
    private fun visibleSwitch(row: View) = all(row).filterIsInstance<SwitchCompat>().first { it.isShown }

    private fun pickDate(year: Int, month: Int, day: Int) {
        idle()
        (latest() as DatePickerDialog).apply { updateDate(year, month, day); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        idle()
    }

    private fun pickTime(hour: Int, minute: Int) {
        idle()
        (latest() as TimePickerDialog).apply { updateTime(hour, minute); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        idle()
    }

    /** Taps [choice] (the rows show it with the value's surname after a space) in the list dialog that is showing, then its OK. */
    private fun pickFromList(choice: String) {
        idle()
        val dialog = latest()
        layOut(dialog.window!!.decorView)
        // Row text is trimmed before comparing; when nothing matches, the error lists every text
        // shown in the dialog.
        var row = all(dialog.window!!.decorView).firstOrNull { it is TextView && it.text.toString().trim() == choice }
            ?: error("no $choice in " + all(dialog.window!!.decorView).filterIsInstance<TextView>().map { it.text })
        // The matching label may not be clickable itself, so the tap goes to its nearest ancestor
        // with a click listener.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        idle()
        // OK is tapped only if the dialog is still open with its button shown, since a row tap may
        // already have closed it.
        dialog.findViewById<View>(R.id.ok_TXT)?.takeIf { dialog.isShowing && it.isShown }?.performClick()
        idle()
    }

    private fun latest(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Throws a cast error when the newest dialog is not an AlertDialog, e.g. a picker left open.
     */
    private fun alertMessage(): String = shadowOf(latest() as AlertDialog).message.toString()

    private fun okAlert() {
        (latest() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Signs in on the auto-login screen as AppLaunch does, through [TestSupport.signInOnAutoLogin]. */
    private fun signIn(): TKMainActivity = TestSupport.signInOnAutoLogin(AppService.start(0), screens)

    private fun tapDrawer(main: TKMainActivity, name: String) {
        main.findViewById<View>(R.id.main_toolbar_nav_icon).performClick()
        // One second of looper time lets the drawer open before its list is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        idle()
        val drawer = main.findViewById<ExpandableListView>(R.id.main_navigation_list)
        // The menu group's index is used as the drawer row position, so the groups and drawer rows
        // must line up.
        val position = main.mMenuGroupList.indexOfFirst { it.menuDisplayName == name }
        drawer.setSelection(position)
        idle()
        // A list only has child views for visible rows, so the child index is the position minus
        // firstVisiblePosition.
        drawer.performItemClick(drawer.getChildAt(position - drawer.firstVisiblePosition), position, drawer.getItemIdAtPosition(position))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the drawer closes, then the screen opens
        idle()
    }

    /**
     * Skips fragments tagged under com.bumptech; an untagged fragment gives null == false, which
     * is false, so it is skipped too.
     */
    private fun top(main: TKMainActivity): Fragment = main.supportFragmentManager.fragments.last { it.tag?.startsWith("com.bumptech") == false }

    /**
     * Lays out the current screen first so the list has child rows to read, then returns the same
     * list.
     */
    private fun rows(list: RecyclerView): RecyclerView = list.also { layOutAndDraw() }

    private fun texts(view: View, id: Int) = all(view.also { layOutAndDraw() }).filter { it.id == id }.map { (it as TextView).text.toString() }

    /**
     * Depth-first, each view before its children, so the first match is the topmost in the tree.
     */
    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Runs what is due on the main looper without moving the clock (the checklist screens redraw slowly frame by frame), laid out and drawn. */
    private fun idle() {
        // Three passes, each draining due main-looper tasks, laying out and drawing, then sleeping
        // 50 ms for work posted from other threads.
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            layOutAndDraw()
            Thread.sleep(50)
        }
    }

    private fun layOutAndDraw() {
        // Returns quietly when no activity has been recorded in screens yet.
        layOut(screens.lastOrNull()?.get()?.let { (it as Activity).window.decorView } ?: return)
    }

    private fun layOut(screen: View) {
        val size = app.resources.displayMetrics
        screen.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, size.widthPixels, size.heightPixels)
        // Drawing into a throwaway bitmap runs each view's draw code, as a real frame would.
        screen.draw(Canvas(Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888)))
    }

    private fun query(sql: String, vararg args: String): String =
        TKDBManager.getDBDatabase().rawQuery(sql, args).use { if (it.moveToFirst()) it.getString(0) ?: "" else "" }
}

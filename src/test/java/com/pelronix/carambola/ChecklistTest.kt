package com.pelronix.carambola

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import appservice.AppService
import com.google.android.material.tabs.TabLayout
import com.pelronix.carambola.activity.TKCarambolaAutoLoginScreen
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.activity.TKSplashScreen
import com.pelronix.carambola.helper.TKDBManager
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.checklist.TKCheckListTabController
import com.pelronix.carambola.screens.checklist.TKCoreInformationFragment
import com.pelronix.carambola.screens.checklist.TKNotesFragment
import com.pelronix.carambola.screens.checklist.TKQuestionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Checklists (issue 9): a record's checklist entries, a new entry, its save refused without a mandatory value, a question rule. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ChecklistTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun freshInstall() {
        TestSupport.resetDatabase()
        TestSupport.forgetPermissionRequests()
        TKCheckListTabController.checklistEntryID = ""
    }

    @After
    fun stop() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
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
        assertEquals(View.VISIBLE, entries.requireView().findViewById<View>(R.id.no_checklist_data_found).visibility)
        entries.requireView().findViewById<View>(R.id.add_checklist).performClick()
        idle()
        assertEquals("TKCheckListFragment", top(main).tag)
        assertEquals(listOf("Site safety inspection"), texts(top(main).requireView(), R.id.tv_checklist_name))
    }

    @Test
    fun aNewEntryIsCreatedWhenItsNotesAreAcceptedAndSaveRefusesAMissingMandatoryCoreValue() {
        val tabs = newEntry(signIn())
        assertEquals("0|1", query("SELECT IsCompleted || '|' || IsNotesAccepted FROM ChecklistEntry WHERE ChecklistEntryID=?", TKCheckListTabController.checklistEntryID))
        save(tabs)
        assertEquals("Please enter inspector name", alertMessage())
        okAlert()
        assertEquals(0, tabs.requireView().findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
    }

    @Test
    fun aYesNoRuleHidesTheQuestionItSkips() {
        val tabs = newEntry(signIn())
        // "If No, skip the next question": No, the switch's default, hides the one question after it
        assertEquals(listOf(true, false, true, true), listOf("Is the site entrance clear?", "Name of the site supervisor", "Housekeeping standard", "Are the fire exits signed?")
            .map { answer(tabs, it).visibility == View.VISIBLE })
    }

    // --- the user's steps ---------------------------------------------------------------------------

    /** Opens the record's entries through the drawer's checklist menu link. */
    private fun openEntries(main: TKMainActivity): Fragment {
        tapDrawer(main, "Site safety checklist")
        TestSupport.waitUntil { top(main).tag == "TKViewCheckListFragment" }
        idle()
        return top(main)
    }

    /** Adds an entry of the site safety checklist for Acme and accepts its notes, which creates the entry. */
    private fun newEntry(main: TKMainActivity): TKCheckListTabController {
        openEntries(main).requireView().findViewById<View>(R.id.add_checklist).performClick()
        idle()
        rows(top(main).requireView().findViewById(R.id.rv_checklist)).getChildAt(0).findViewById<View>(R.id.rl_view_checklist).performClick()
        idle()
        val tabs = top(main) as TKCheckListTabController
        TestSupport.waitUntil { all(page<TKCoreInformationFragment>(tabs)).any { (it.tag as? ChecklistFormTag) != null } }
        assertEquals(3, tabs.requireView().findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
        page<TKNotesFragment>(tabs).findViewById<CheckBox>(R.id.cb_accept).performClick()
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

    private inline fun <reified T : Fragment> page(tabs: TKCheckListTabController): View =
        tabs.childFragmentManager.fragments.filterIsInstance<T>().first().requireView()

    /** The row of the question [text] on the Questions tab. */
    private fun answer(tabs: TKCheckListTabController, text: String): View {
        select(tabs, 1)
        val questions = page<TKQuestionsFragment>(tabs)
        TestSupport.waitUntil { layOutAndDraw(); all(questions).any { it.id == R.id.tv_questions && (it as TextView).text.toString().removeSuffix(" *") == text } }
        var row = all(questions).first { it.id == R.id.tv_questions && (it as TextView).text.toString().removeSuffix(" *") == text }
        while (row.id != R.id.child_Main_LAY) row = row.parent as View
        return row
    }

    private fun latest(): Dialog = ShadowDialog.getLatestDialog()

    private fun alertMessage(): String = shadowOf(latest() as AlertDialog).message.toString()

    private fun okAlert() {
        (latest() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Signs in on the auto-login screen as AppLaunch does: the splash, Accept once the first sync is done, the main screen. */
    private fun signIn(): TKMainActivity {
        TKPrefs.putString("default_siteURL", AppService.start(0))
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
        }
    }

    private fun tapDrawer(main: TKMainActivity, name: String) {
        main.findViewById<View>(R.id.main_toolbar_nav_icon).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        idle()
        val drawer = main.findViewById<ExpandableListView>(R.id.main_navigation_list)
        val position = main.mMenuGroupList.indexOfFirst { it.menuDisplayName == name }
        drawer.setSelection(position)
        idle()
        drawer.performItemClick(drawer.getChildAt(position - drawer.firstVisiblePosition), position, drawer.getItemIdAtPosition(position))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the drawer closes, then the screen opens
        idle()
    }

    private fun top(main: TKMainActivity): Fragment = main.supportFragmentManager.fragments.last { it.tag?.startsWith("com.bumptech") == false }

    private fun rows(list: RecyclerView): RecyclerView = list.also { layOutAndDraw() }

    private fun texts(view: View, id: Int) = all(view.also { layOutAndDraw() }).filter { it.id == id }.map { (it as TextView).text.toString() }

    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Runs what is due on the main looper without moving the clock (the checklist screens redraw slowly frame by frame), laid out and drawn. */
    private fun idle() {
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            layOutAndDraw()
            Thread.sleep(50)
        }
    }

    private fun layOutAndDraw() {
        layOut(screens.lastOrNull()?.get()?.let { (it as Activity).window.decorView } ?: return)
    }

    private fun layOut(screen: View) {
        val size = app.resources.displayMetrics
        screen.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, size.widthPixels, size.heightPixels)
        screen.draw(Canvas(Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888)))
    }

    private fun query(sql: String, vararg args: String): String =
        TKDBManager.getDBDatabase().rawQuery(sql, args).use { if (it.moveToFirst()) it.getString(0) ?: "" else "" }
}

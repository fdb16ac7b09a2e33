/*
 * Checks module screens and record lists under Robolectric. Each test signs in through the
 * auto-login flow, opens a drawer entry, waits for a TKDynamicTabController whose tabs hold
 * TKDynamicList fragments, selects a tab and reads each row's cells by their field-name tag. Many
 * tests first change the local database through TKDBManager (extra tasks, QR codes, sort settings,
 * role rows, batch mappings), then check what the list shows, what is written back with IsLocal 1,
 * or what the next sync returns. Other tests call TKAdvanceFilterFunction and TKSecurityRole
 * directly to check the filter subquery and which views are visible. Every activity is collected
 * in screens so stop() can destroy it, and AppService is stopped after each test.
 */
package com.pelronix.carambola

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import appservice.AppService
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.helper.TKDBManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.screens.TKDynamicList
import com.pelronix.carambola.screens.TKDynamicTabController
import com.pelronix.carambola.utils.TKAdvanceFilterFunction
import com.pelronix.carambola.utils.TKSecurityRole
import com.pelronix.carambola.TestSupport.idle
import com.pelronix.carambola.TestSupport.layOutAndDraw
import com.pelronix.carambola.TestSupport.queryUnchecked
import com.pelronix.carambola.TestSupport.sync
import com.pelronix.carambola.TestSupport.tapDrawer
import com.pelronix.carambola.TestSupport.top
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
import java.io.File

/** Modules and record lists: the drawer opens a module's view tabs of TKDynamicList, and what the lists do. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ModuleListTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every activity controller the helpers create; stop() pauses, stops and destroys them in
     * order of creation.
     */
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun freshInstall() {
        // Each test starts from a reset database and with no remembered permission requests.
        TestSupport.resetDatabase()
        TestSupport.forgetPermissionRequests()
    }

    @After
    fun stop() {
        screens.forEach { it.pause().stop().destroy() }
        AppService.stop()
        TestSupport.forgetGlideRequests()
        TestSupport.forgetPermissionRequests()
    }

    @Test
    fun eachModuleOpensWithItsViewTabsShowingTheSyncedRecordsFilteredAndSorted() {
        val main = signIn()
        val contacts = openFromDrawer(main, "Contacts")
        assertEquals(listOf("All contacts", "By type"), tabNames(contacts))
        // The All contacts tab shows each synced contact's FirstName in row order.
        assertEquals(listOf("Acme", "Bella", "Carlos"), texts(list(contacts, "All contacts"), "FirstName"))
        // By type is a grouped tab: an ExpandableListView whose groups are the contact types.
        val byType = list(contacts, "By type").view!!.findViewById<ExpandableListView>(R.id.expandableListView)
        assertEquals(listOf("Customer", "Partner", "Supplier"), (0 until byType.expandableListAdapter.groupCount).map { byType.expandableListAdapter.getGroup(it).toString() })

        // the Open tasks list keeps the tasks that are not completed (its own filter), by due date (its sort)
        val tasks = openFromDrawer(main, "Tasks")
        assertEquals(listOf("Open tasks", "By status"), tabNames(tasks))
        assertEquals(listOf("Send price list to Bella", "Quarterly review with Acme"), texts(list(tasks, "Open tasks"), "TaskName"))
    }

    @Test
    fun aContextLinkListsOnlyItsRecordsTasksByRecordIdOrByContactId() {
        val main = signIn()
        // one task about Acme for Bella, one for Acme about Bella
        for (task in listOf(arrayOf("T-RENEW", "Renew Acme contract", ACME, BELLA, PENDING), arrayOf("T-SAMPLES", "Samples for Acme", BELLA, ACME, IN_PROGRESS))) {
            // task + CONTACTS appends the module id as the sixth bound value. T-RENEW has RecordID
            // Acme and ContactID Bella; T-SAMPLES has the reverse.
            TKDBManager.getDBDatabase().execSQL("INSERT INTO Task (TaskID, TaskName, RecordID, ContactID, TaskStatusID, ModuleID, DueOn, IsActive, IsDeleted, IsLocal) " +
                "VALUES (?, ?, ?, ?, ?, ?, '2024-03-01 09:00:00', '1', '0', '0')", task + CONTACTS)
        }
        val activities = openFromDrawer(main, "Acme activities", "Tasks") // the Task context: by RecordID
        // Through RecordID, Renew joins the sample task and Samples is left out; sorted() keeps
        // row order out of the check.
        assertEquals(listOf("Quarterly review with Acme", "Renew Acme contract"), texts(list(activities, "Open tasks"), "TaskName").sorted())
        assertEquals(mapOf("Pending" to listOf("Quarterly review with Acme", "Renew Acme contract")), groups(list(activities, "By status"), "TaskName"))
        val tasks = openFromDrawer(main, "Acme tasks", "Tasks") // the Contact record: by ContactID
        // Through ContactID, Samples is kept instead of Renew.
        assertEquals(listOf("Quarterly review with Acme", "Samples for Acme"), texts(list(tasks, "Open tasks"), "TaskName").sorted())
        // In the grouped tab, Samples (IN_PROGRESS) gets a group of its own beside Pending.
        assertEquals(mapOf("Pending" to listOf("Quarterly review with Acme"), "In Progress" to listOf("Samples for Acme")), groups(list(tasks, "By status"), "TaskName"))
    }

    @Test
    fun aQrLinksScanKeepsTheRecordsWhoseCodeContainsItAndClearBringsAllBack() {
        val main = signIn()
        // Each contact gets its own code, so a partial scan matches exactly one.
        for ((id, code) in listOf(ACME to "QR-ACME-1", BELLA to "QR-BELLA-2", CARLOS to "QR-CARLOS-3")) {
            TKDBManager.getDBDatabase().execSQL("UPDATE Contact SET ContactQR=? WHERE ContactID=?", arrayOf(code, id))
        }
        // The plain Contacts list hides the scan bar; the QR codes link's list shows it.
        assertEquals(View.GONE, list(openFromDrawer(main, "Contacts"), "All contacts").requireView().findViewById<View>(R.id.qr_scan_layout).visibility)
        val qr = openFromDrawer(main, "Contact QR codes", "Contacts")
        // scan selects the tab, checks that the bar is shown, taps Scan, expects CaptureActivity
        // to be started for a result, delivers RESULT_OK with code as Intents.Scan.RESULT, and
        // returns the list.
        fun scan(tab: String, code: String) = list(qr, tab).also {
            assertEquals(View.VISIBLE, it.requireView().findViewById<View>(R.id.qr_scan_layout).visibility)
            it.requireView().findViewById<View>(R.id.btn_qr_scan).performClick()
            val started = shadowOf(main).nextStartedActivityForResult
            assertEquals(CaptureActivity::class.java.name, started.intent.component!!.className)
            shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
            idle(screens)
        }
        // Lower-case "bella" still matches QR-BELLA-2.
        val all = scan("All contacts", "bella")
        assertEquals(listOf("Bella"), texts(all, "FirstName"))
        all.requireView().findViewById<View>(R.id.btn_qr_clear).performClick()
        idle(screens)
        assertEquals(listOf("Acme", "Bella", "Carlos"), texts(all, "FirstName"))
        // On the grouped tab the scan keeps only Carlos, under its Partner group.
        assertEquals(mapOf("Partner" to listOf("Carlos")), groups(scan("By type", "CARLOS"), "FirstName"))
    }

    @Test
    fun searchAndTheAdvancedFilterNarrowTheListAndNoMatchShowsTheEmptyState() {
        val contacts = list(openFromDrawer(signIn(), "Contacts"), "All contacts")
        val view = contacts.view!!
        // Passing true submits the query, as pressing search would.
        view.findViewById<SearchView>(R.id.search_view).setQuery("bel", true)
        idle(screens)
        assertEquals(listOf("Bella"), texts(contacts, "FirstName"))
        view.findViewById<SearchView>(R.id.search_view).setQuery("zzz", true)
        idle(screens)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.no_data_found).visibility)
        // With no match the empty view is shown and the list itself is hidden.
        assertEquals(View.GONE, contacts.mContactList!!.visibility)
        // The search is cleared before the advanced filter is tried, so the two never narrow the
        // list together.
        view.findViewById<SearchView>(R.id.search_view).setQuery("", true)
        idle(screens)

        // The advanced filter's text box; btn_search applies it and btn_clear removes it.
        view.findViewById<TextInputEditText>(R.id.form_add_EDT).setText("car")
        view.findViewById<Button>(R.id.btn_search).performClick()
        idle(screens)
        assertEquals(listOf("Carlos"), texts(contacts, "FirstName"))
        view.findViewById<Button>(R.id.btn_clear).performClick()
        idle(screens)
        assertEquals(listOf("Acme", "Bella", "Carlos"), texts(contacts, "FirstName"))
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        val main = signIn()
        val db = TKDBManager.getDBDatabase()
        // 22 more tasks with the PENDING status, the same as the sample open tasks, so Open tasks
        // keeps them all; DueOn runs from day 1 to day 22.
        for (i in 1..22) {
            db.execSQL("INSERT INTO Task (TaskID, TaskName, TaskStatusID, DueOn, IsActive, IsDeleted, IsLocal) VALUES (?, ?, ?, ?, '1', '0', '0')",
                arrayOf("PAGE-$i", "Paged task $i", "F88FCDA9-D5C6-5F09-9FBD-C58E44565A19", "2025-01-%02d 09:00:00".format(i)))
        }
        val open = list(openFromDrawer(main, "Tasks"), "Open tasks")
        // The first page holds 20 rows.
        assertEquals(20, rows(open).adapter!!.itemCount)
        rows(open).scrollToPosition(19)
        rows(open) // the layout at the end tells the list's scroll listener
        idle(screens)
        // 24 = 22 seeded tasks plus the 2 sample open tasks: the next page brings the remaining 4.
        assertEquals(24, rows(open).adapter!!.itemCount)
    }

    @Test
    fun tappingARowOpensTheRecordInItsEditForm() {
        val main = signIn()
        // Row 1 is Bella in the name-ordered list; a tap on the first cell of its vertical layout
        // opens the record.
        rows(list(openFromDrawer(main, "Contacts"), "All contacts")).getChildAt(1).findViewById<ViewGroup>(R.id.dynamic_view_vertical_LAY).getChildAt(0).performClick()
        idle(screens)
        val form = top(main)
        assertEquals("TkEditFormTabController", form.tag)
        // pass_id is BELLA's id.
        assertEquals("A986A998-BBD2-51A7-BFB2-4A74C973B575", form.requireArguments().getString("pass_id"))
    }

    @Test
    fun aLikeStoresAReactionHistoryRowThatTheNextSyncUploadsAndCommentOpensTheImWall() {
        val main = signIn()
        val contacts = openFromDrawer(main, "Contacts")
        // The Likes cell is found by its tag; its parent holds both the icon and the label.
        val like = rows(list(contacts, "All contacts")).getChildAt(0).findViewWithTag<View>("Likes").parent as View
        like.findViewById<ImageView>(R.id.dynamic_list_child_IMG).performClick()
        // The label updates as soon as the icon is tapped.
        assertEquals("Liked 1", like.findViewById<TextView>(R.id.dynamic_list_child_label_TXT).text.toString())
        // The reaction is stored as not deleted with IsLocal 1, and the contact's Likes count
        // rises to 1.
        assertEquals("0|1", queryUnchecked("SELECT IsDeleted || '|' || IsLocal FROM ReactionHistory WHERE RecordID='9102DB8C-0881-517C-82F5-40F078408707'"))
        assertEquals("1", queryUnchecked("SELECT Likes FROM Contact WHERE ContactID='9102DB8C-0881-517C-82F5-40F078408707'"))

        assertTrue(sync(main))
        // the stand-in keeps the uploaded row and sends it back with the structure of the sync after, replacing the local one
        assertTrue(sync(main))
        // count(IsLocal) counts only non-null values, so "1|0" means exactly one row remains and
        // its IsLocal is null: the row from the server has replaced the local one.
        assertEquals("1|0", queryUnchecked("SELECT count(*) || '|' || count(IsLocal) FROM ReactionHistory WHERE RecordID='9102DB8C-0881-517C-82F5-40F078408707'"))

        // The Comments cell's icon opens the record's IM wall.
        rows(list(contacts, "All contacts")).getChildAt(0).findViewWithTag<View>("Comments").let { (it.parent as View).findViewById<ImageView>(R.id.dynamic_list_child_IMG) }.performClick()
        idle(screens)
        assertEquals("TKIMWallFragment", top(main).tag)
    }

    @Test
    fun aBatchActionChangesOnlyTheChosenRows() {
        val main = signIn()
        val open = list(openFromDrawer(main, "Tasks"), "Open tasks")
        val batch = open.view!!.findViewById<RecyclerView>(R.id.batch_process_RV).getChildAt(0)
        // Ticks Select on the first batch action.
        batch.findViewById<CheckBox>(R.id.cb_select).performClick()
        idle(screens)
        // Select starts with every row chosen; the user unticks the rows to leave out
        rows(open).getChildAt(1).findViewById<CheckBox>(R.id.chkSenThemeListThemeCheck).performClick()
        // Tapping the action's name runs it on the chosen rows.
        batch.findViewById<TextView>(R.id.tv_batch_process_view_name).performClick()
        idle(screens)
        // The chosen task gets the action's new status and IsLocal 1; the one left out keeps
        // PENDING and IsLocal 0.
        assertEquals("59F6CB2C-76FA-5F7D-9383-F2B7DA1079E6|1", queryUnchecked("SELECT TaskStatusID || '|' || IsLocal FROM Task WHERE TaskName='Send price list to Bella'"))
        assertEquals("F88FCDA9-D5C6-5F09-9FBD-C58E44565A19|0", queryUnchecked("SELECT TaskStatusID || '|' || IsLocal FROM Task WHERE TaskName='Quarterly review with Acme'"))
        // The changed task no longer passes the Open tasks filter.
        assertEquals(listOf("Quarterly review with Acme"), texts(open, "TaskName"))
    }

    @Test
    fun aBatchActionAssignsATextWithAnApostrophe() {
        val main = signIn()
        // Adds a mapping to the same trigger that assigns TaskDetails a text with an apostrophe;
        // the text is bound as a parameter.
        TKDBManager.getDBDatabase().execSQL("INSERT INTO TriggerBuilderBatchActionFieldMapping (TriggerBuilderBatchActionFieldMappingID, TriggerBuilderID, " +
            "ViewFieldInternalName, AssignValue, ValueType, IsDeleted) VALUES ('BAF-DETAILS', 'A40D87DC-C127-56E6-A508-3E9DC66E1C61', 'TaskDetails', ?, '0', '0')", arrayOf("Call O'Brien"))
        val open = list(openFromDrawer(main, "Tasks"), "Open tasks")
        val batch = open.view!!.findViewById<RecyclerView>(R.id.batch_process_RV).getChildAt(0)
        // Nothing is unticked, so the action runs on every row; the check reads one of them.
        batch.findViewById<CheckBox>(R.id.cb_select).performClick()
        idle(screens)
        batch.findViewById<TextView>(R.id.tv_batch_process_view_name).performClick()
        idle(screens)
        // The text is stored with its apostrophe unchanged, alongside the status change.
        assertEquals("59F6CB2C-76FA-5F7D-9383-F2B7DA1079E6|Call O'Brien|1", queryUnchecked("SELECT TaskStatusID || '|' || TaskDetails || '|' || IsLocal FROM Task WHERE TaskName='Send price list to Bella'"))
    }

    @Test
    fun eachMenuLinkOpensItsScreen() {
        val main = signIn()
        val opened = LinkedHashMap<String, String?>()
        // Every drawer entry marked as a menu link, in drawer order.
        for (name in main.mMenuGroupList.filter { it.isMenuLink }.map { it.menuDisplayName }) {
            val before = top(main)
            tapDrawer(main, name, screens)
            // Records the action of any activity started; otherwise the tag of the new top
            // fragment; null when neither changed.
            opened[name] = shadowOf(app).nextStartedActivity?.action ?: top(main).takeIf { it !== before }?.tag
        }
        // Sorted so drawer order does not matter; SharePoint maps to null because it neither
        // starts an activity nor changes the top fragment.
        assertEquals(mapOf("About this site" to Intent.ACTION_VIEW, "Acme activities" to "TKDynamicTabController",
            "Acme IM wall" to "TKIMWallFragment", "Acme documents" to "TKDocumentManager", "Acme images" to "TKImageVideoManager", "Acme tasks" to "TKDynamicTabController", "Contact QR codes" to "TKDynamicTabController",
            "Edit Acme" to "TkEditFormTabController", "My tasks" to "TKDynamicTabController", "New contact" to "TkAddFormTabController",
            "New task for Acme" to "TkAddFormTabController", "SharePoint" to null, "Site safety checklist" to "TKViewCheckListFragment"), opened.toSortedMap())
    }

    @Test
    fun theCustomHomeShowsItsTilesWhenTheSettingIsOn() {
        // customHome turns on IsEnableDynamicAppHomePage through the block passed to
        // signInOnAutoLogin.
        val main = signIn(customHome = true)
        TestSupport.waitUntil { main.supportFragmentManager.findFragmentByTag("AppHomeFragment")?.view != null }
        idle(screens)
        val tiles = main.supportFragmentManager.findFragmentByTag("AppHomeFragment")!!.requireView().findViewById<RecyclerView>(R.id.app_home_RV)
        // Each tile's label, in tile order.
        assertEquals(listOf("Contacts", "Tasks", "My tasks"), (0 until tiles.childCount).map { tiles.getChildAt(it).findViewById<TextView>(R.id.menu_text).text.toString() })
        // the sync stored each module's icon in the size served for this phone (AssetType M, 96 px) as <IconID>.png; its tile and drawer entry show it
        val stored = listOf(CONTACTS_ICON, TASKS_ICON).map { BitmapFactory.decodeFile(File(TKHelper().getExternalPathDirectory(main), "$it.png").path) }
        // Each stored icon is 96 px wide.
        assertEquals(listOf(96, 96), stored.map { it.width })
        assertEquals(listOf(GREEN, ORANGE), stored.map { middle(it) })
        // Waits because the icons are set on the tiles after the layout, not at once.
        TestSupport.waitUntil { (0..1).map { middle(tiles.getChildAt(it).findViewById(R.id.menu_icon)) } == listOf(GREEN, ORANGE) }
        main.findViewById<View>(R.id.main_toolbar_nav_icon).performClick()
        idle(screens)
        val drawer = main.findViewById<ExpandableListView>(R.id.main_navigation_list)
        // The drawer only has child views for visible rows, so the row's index is counted from
        // firstVisiblePosition.
        val contacts = drawer.getChildAt(main.mMenuGroupList.indexOfFirst { it.menuDisplayName == "Contacts" } - drawer.firstVisiblePosition)
        TestSupport.waitUntil { middle(contacts.findViewById(R.id.inflate_nav_group_menu_image)) == GREEN }
        // The second tile is Tasks.
        tiles.getChildAt(1).findViewById<View>(R.id.custom_app_item_lay).performClick()
        idle(screens)
        assertEquals("TKDynamicTabController", top(main).tag)
    }

    @Test
    fun theAdvancedFilterMatchesEachFieldTypeByItsOwnRule() {
        val main = signIn()
        // The first MobileViewList row for the All contacts tab.
        val allContacts = TKDbHelper(main).getMobileViewList("MobileViewList", ALL_CONTACTS_TAB)[0]
        // matching builds one CommonSaveValue per field and value, gets the subquery from
        // getFilterViewList, uses it after IN and returns the matching FirstNames sorted.
        fun matching(vararg values: Pair<String, String>, listFilter: String = ""): List<String> {
            val entered = ArrayList(values.map { (field, value) -> CommonSaveValue().apply { fieldID = field; moduleInternalName = "Contact"; this.value = value } })
            val subquery = TKAdvanceFilterFunction(main).getFilterViewList(allContacts, "Contact", entered, listFilter)
            return TKDBManager.getDBDatabase().rawQuery("SELECT FirstName FROM Contact WHERE ContactID IN $subquery ORDER BY FirstName", null)
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }
        assertEquals(listOf("Acme"), matching(FIRST_NAME to "ACM"))                 // text: contains, in any case
        assertEquals(listOf("Carlos"), matching(CONTACT_TYPE to PARTNER))            // list: the chosen value
        assertEquals(listOf("Bella"), matching(CREDIT_LIMIT to "5000"))              // money: by value, 5000 is 5000.00
        assertEquals(listOf("Acme"), matching(IS_VIP to "True"))                     // two options: True is 1
        assertEquals(listOf("Carlos"), matching(BIRTH_DATE to "1989-09-30"))         // date
        assertEquals(listOf("Acme"), matching(LAST_CONTACTED to "2024-01-10 18:45:00")) // date and time: the day only
        assertEquals(listOf("Acme", "Carlos"), matching(FIRST_NAME to "a", NEWSLETTER to "1", CREDIT_LIMIT to "")) // all of them; empty adds nothing
        assertEquals(listOf("Carlos"), matching(FIRST_NAME to "a", listFilter = "ContactTypeID = '$PARTNER'"))     // within the list's own filter
        // No contact matches, and the filter's SQL still runs with the apostrophe in the value.
        assertEquals(listOf<String>(), matching(FIRST_NAME to "O'Brien"))
    }

    @Test
    fun theListSortsByItsViewListFieldNumbersByValueInItsDirection() {
        val main = signIn()
        val all = list(openFromDrawer(main, "Contacts"), "All contacts")
        fun sortedBy(field: String, ascending: String): List<String> {
            // Rewrites the tab's sort field and direction in MobileViewList; refreshAdapter then
            // reads the list again with them.
            TKDBManager.getDBDatabase().execSQL("UPDATE MobileViewList SET SortByFieldID=?, SortByAsc=? WHERE MobileViewTabID=?", arrayOf(field, ascending, ALL_CONTACTS_TAB))
            all.refreshAdapter()
            idle(screens)
            return texts(all, "FirstName")
        }
        assertEquals(listOf("Bella", "Carlos", "Acme"), sortedBy(CREDIT_LIMIT, "1"))  // 5000.00, 12000.00, 25000.00 (as text 12… < 25… < 5…)
        // Descending: 25000.00, 12000.00, 5000.00.
        assertEquals(listOf("Acme", "Carlos", "Bella"), sortedBy(CREDIT_LIMIT, "0"))
        // SortByAsc 0 sorts FirstName from Z to A.
        assertEquals(listOf("Carlos", "Bella", "Acme"), sortedBy(FIRST_NAME, "0"))
    }

    @Test
    fun aViewShowsWhenOneOfTheUsersRolesMayViewItsLatestRow() {
        val main = signIn()
        val db = TKDBManager.getDBDatabase()
        // The names of the views of the Contacts module that TKSecurityRole lets the signed-in
        // user see.
        fun views() = TKSecurityRole(main).setViewSecurityRole(CONTACTS).map { it.viewName }
        assertEquals(listOf("Contacts"), views())
        // the role's newest row for the view decides
        db.execSQL("INSERT INTO SecurityViewRole (SecurityViewRoleID, SecurityRoleID, ModuleID, ViewID, IsViewable, IsActive, IsDeleted, ModifiedOn) " +
            "VALUES ('SVR-NEWER', ?, ?, ?, '0', '1', '0', '2025-01-01 00:00:00')", arrayOf(FIELD_STAFF, CONTACTS, CONTACTS_VIEW))
        assertEquals(listOf<String>(), views())
        // another of the user's roles that may view it is enough
        db.execSQL("INSERT INTO UserRoleMapping (UserSecurityRoleMappingID, UserID, SecurityRoleID, IsActive, IsDeleted) VALUES ('URM-2', ?, ?, '1', '0')",
            arrayOf(ANONYMOUS, ADMINISTRATORS))
        assertEquals(listOf("Contacts"), views())
        // a user without any role sees no view
        db.execSQL("DELETE FROM UserRoleMapping WHERE UserID=?", arrayOf(ANONYMOUS))
        assertEquals(listOf<String>(), views())
    }

    /** Signs in on the auto-login screen as AppLaunch does: the splash, Accept once the first sync is done, the main screen. */
    private fun signIn(customHome: Boolean = false): TKMainActivity = TestSupport.signInOnAutoLogin(AppService.start(0), screens) {
        if (customHome) TKDBManager.getDBDatabase().execSQL("UPDATE GlobalSettings SET IsEnableDynamicAppHomePage='1'")
    }

    /** The module screen the drawer's entry [name] opens (its toolbar saying [header]), once its tabs' lists are there. */
    private fun openFromDrawer(main: TKMainActivity, name: String, header: String = name): TKDynamicTabController {
        tapDrawer(main, name, screens)
        // Filled in by the wait below and returned once the wait succeeds.
        lateinit var tabs: TKDynamicTabController
        TestSupport.waitUntil {
            // Keeps polling while the top fragment is not a tab controller.
            tabs = top(main) as? TKDynamicTabController ?: return@waitUntil false
            // The header check keeps the wait from ending on an earlier screen still on top; every
            // child fragment must also have its view.
            tabs.view?.findViewById<TextView>(R.id.toolbar_nav_header_txt)?.text == header && tabs.childFragmentManager.fragments.run { isNotEmpty() && all { it.view != null } }
        }
        idle(screens)
        return tabs
    }

    /** The colour in the middle of [bitmap]: the served icons are one filled circle each. */
    private fun middle(bitmap: Bitmap?) = bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }

    /**
     * Returns null when the drawable is not a BitmapDrawable, so waits on it keep polling.
     */
    private fun middle(image: ImageView) = middle((image.drawable as? BitmapDrawable)?.bitmap)

    private fun tabNames(tabs: TKDynamicTabController) = tabs.requireView().findViewById<TabLayout>(R.id.tabs).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    private fun list(tabs: TKDynamicTabController, tab: String): TKDynamicList {
        // An unknown tab gives -1, getTabAt returns null and the !! throws.
        val page = tabNames(tabs).indexOf(tab)
        tabs.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(page)!!.select()
        idle(screens)
        // The list fragment whose mMobileViewTab has the tab's name.
        return tabs.childFragmentManager.fragments.filterIsInstance<TKDynamicList>().first { it.mMobileViewTab.tabName == tab }
    }

    /** The list's shown rows, once the screen has laid them out. */
    private fun rows(list: TKDynamicList): RecyclerView = list.mContactList!!.also { layOutAndDraw(screens) }

    /** The text each shown row of [list] has in its [field] cell. */
    private fun texts(list: TKDynamicList, field: String) = rows(list).let { r -> (0 until r.childCount).map { r.getChildAt(it).findViewWithTag<TextView>(field).text.toString() } }

    /** Each group of the grouped tab [list] with the [field] texts of its records, in order of name. */
    private fun groups(list: TKDynamicList, field: String) = list.requireView().findViewById<ExpandableListView>(R.id.expandableListView).expandableListAdapter.let { a ->
        (0 until a.groupCount).associate { g -> a.getGroup(g).toString() to (0 until a.getChildrenCount(g)).map { (a.getChild(g, it) as Map<*, *>)[field].toString() }.sorted() }
    }

    /**
     * Ids the tests write into SQL and compare against; GREEN and ORANGE are ARGB ints compared
     * with Bitmap.getPixel.
     */
    companion object {
        const val CONTACTS = "15100000-0000-0000-0000-151000000101"
        const val ACME = "9102DB8C-0881-517C-82F5-40F078408707"
        const val BELLA = "A986A998-BBD2-51A7-BFB2-4A74C973B575"
        const val CARLOS = "59C75346-0B0C-581B-B8F5-FADD021D2BE8"
        const val PENDING = "F88FCDA9-D5C6-5F09-9FBD-C58E44565A19"
        const val IN_PROGRESS = "D7AC4717-3B11-5E3E-AD6B-2DD41B31BAE0"
        const val CONTACTS_VIEW = "570D6EF8-993D-5B68-8FAD-995F5644FA78"
        const val ALL_CONTACTS_TAB = "AD3C0407-6781-554E-997C-9D8451BF567F"
        const val FIRST_NAME = "00A94E15-A171-52F4-B744-BAF7BBD57117"
        const val CONTACT_TYPE = "BE8064EF-77CA-5DCA-9049-E1DA31C460BD"
        const val PARTNER = "AC11869A-A925-5476-AE14-E764FED45CCB"
        const val CREDIT_LIMIT = "A8BE009F-3A4F-5561-9FF6-E4B8C769F854"
        const val IS_VIP = "59588BB1-6917-5F98-B394-890EDE26A130"
        const val NEWSLETTER = "618A6954-1E93-53B7-B1F4-179481578DED"
        const val BIRTH_DATE = "751AA02B-C235-58C1-BD9F-F4E7639CA621"
        const val LAST_CONTACTED = "244069D0-453B-5E61-A5F8-6A2BDAEC1FC0"
        const val ANONYMOUS = "A0000000-0000-0000-0000-000000000004"
        const val FIELD_STAFF = "7BBC220C-2BFB-5D52-A1AC-CE1FCD7AAC87"
        const val ADMINISTRATORS = "263466C8-72D7-58CD-8B31-92A5403AFBF7"
        const val CONTACTS_ICON = "7EC53F76-378C-4506-96A8-6815DEF62599"
        const val TASKS_ICON = "4A17509B-F426-49F1-AFD7-1865C984C5AE"
        const val GREEN = 0xFF43A047.toInt()
        const val ORANGE = 0xFFFB8C00.toInt()
    }
}

/*
 * Robolectric tests that drive lookup lists, form subgrids and their totals, the subgrid item
 * filter, subgrid-to-core-field mapping and linked subgrid lists. Each test starts from a reset
 * database with the shipped one installed and a host started by AppService. Work happens either
 * through the screens (clicks, typing, save) or by seeding rows with SQL and calling the helper
 * classes directly, and results are read back with query. Every activity controller a test builds
 * goes into screens, which idle, layOutAndDraw and save use to run pending work, and which stop
 * tears down newest first.
 */
package com.pelronix.carambola

import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.GridLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import appservice.AppService
import com.google.android.material.textfield.TextInputEditText
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.helper.TKDBManager
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKDynamicLookupList
import com.pelronix.carambola.screens.TKLinkedSubgridList
import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.utils.TKEmbededViewList
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.pelronix.carambola.utils.TKSubGridItemFilterFunction
import com.pelronix.carambola.TestSupport.all
import com.pelronix.carambola.TestSupport.awaitForm
import com.pelronix.carambola.TestSupport.idle
import com.pelronix.carambola.TestSupport.layOutAndDraw
import com.pelronix.carambola.TestSupport.open
import com.pelronix.carambola.TestSupport.query
import com.pelronix.carambola.TestSupport.save
import com.pelronix.carambola.TestSupport.text
import com.pelronix.carambola.TestSupport.texts
import com.pelronix.carambola.TestSupport.top
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Lookups, subgrids in forms and linked subgrid lists. */
@RunWith(RobolectricTestRunner::class)
class SubgridTest {
    /**
     * Activity controllers in creation order; a controller is added before its setup runs, so one
     * that fails during setup is still destroyed in stop.
     */
    private val screens = ArrayList<ActivityController<*>>()
    private val syncStatus = TestSupport.SyncStatuses()
    private lateinit var site: String

    @Before
    fun freshInstall() {
        // The order gives each test an empty database, then the shipped contents, so rows seeded
        // or saved by one test never reach the next.
        TestSupport.resetDatabase()
        TestSupport.startHost()
        TestSupport.installShippedDatabase()
        TestSupport.grantPermissions()
        // Registered before the host starts and unregistered in stop, so sync(main) can report
        // whether a sync finished successfully.
        syncStatus.register()
        site = AppService.start(0)
    }

    @After
    fun stop() {
        // Newest screens go first, and runCatching keeps one failing teardown from skipping the
        // rest or the cleanup steps below it.
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        syncStatus.unregister()
        AppService.stop()
        TestSupport.forgetGlideRequests()
    }

    @Test
    fun aLookupFieldOpensItsListWhoseSearchNarrowsItNoMatchShowsTheEmptyStateAndTheChosenRowFillsTheField() {
        val main = adminSignedIn()
        val form = open(main, "New task for Acme", "TkAddFormTabController")
        text(form, "Contact").performClick()
        idle(screens)
        val lookup = top(main)
        assertEquals("TKDynamicLookupTabController", lookup.tag)
        // The lookup list is a child fragment of the tab controller, so it is reached through
        // childFragmentManager, not the activity's fragment manager.
        val list = lookup.childFragmentManager.fragments.filterIsInstance<TKDynamicLookupList>().first()
        assertEquals(listOf("Acme", "Bella", "Carlos"), rowNames(list))

        list.requireView().findViewById<TextInputEditText>(R.id.form_add_EDT).setText("bel")
        list.requireView().findViewById<Button>(R.id.btn_search).performClick()
        idle(screens)
        assertEquals(listOf("Bella"), rowNames(list))
        list.requireView().findViewById<TextInputEditText>(R.id.form_add_EDT).setText("zzz")
        list.requireView().findViewById<Button>(R.id.btn_search).performClick()
        idle(screens)
        assertEquals(View.VISIBLE, list.requireView().findViewById<View>(R.id.no_Contact_data_found).visibility)
        list.requireView().findViewById<Button>(R.id.btn_clear).performClick()
        idle(screens)

        // The row whose views include a TextView reading exactly "Bella" is tapped on its first
        // GridLayout, the same view openContact taps on list rows.
        rows(list).first { row -> all(row).any { it is TextView && it.text == "Bella" } }.let { row -> all(row).first { it is GridLayout }.performClick() }
        idle(screens)
        assertEquals("TkAddFormTabController", top(main).tag)
        // The field shows "Bella Brown", while the row it came from was matched on the first name
        // alone.
        assertEquals("Bella Brown", text(form, "Contact").text.toString())
    }

    @Test
    fun subgridRowsAreAddedEditedAndRemovedWithTheirTotalsSavedUploadedByTheNextSyncAndComeBack() {
        val main = adminSignedIn()
        val form = open(main, "New contact", "TkAddFormTabController")
        text(form, "First Name").setText("Sub")
        val add = all(form).first { it.id == R.id.form_subgrid_add_img }
        add.performClick(); idle(screens)
        // Each row has three cells (item, quantity, unit price), so row 1's values start at cell
        // 3.
        row(form, 0, "Widget", "3", "2.50")
        add.performClick(); idle(screens)
        row(form, 1, "Gadget", "4", "10")
        // Both columns are summed: 3 + 4 = 7, and 2.50 + 10 = 12.50. Price is added, not
        // multiplied by quantity.
        assertEquals(listOf("Quantity Total ()" to "7", "Unit Price Total ()" to "12.50"), totals(form))
        // Cell 1 is row 0's quantity, so the total becomes 5 + 4 = 9.
        cells(form)[1].setText("5") // edit: the first row's quantity
        assertEquals("9", totals(form)[0].second)
        all(form).filter { it.id == R.id.subgrid_row_delete }[1].performClick() // remove the second row
        idle(screens)
        // With Gadget removed, only Widget's 5 and 2.50 remain.
        assertEquals(listOf("Quantity Total ()" to "5", "Unit Price Total ()" to "2.50"), totals(form))
        save(form, "Saved successfully", screens)
        val contact = query("SELECT ContactID FROM Contact WHERE FirstName='Sub'")
        // One row is left, not deleted, and still IsLocal '1' because no sync has run yet.
        assertEquals("Widget|5|2.50|1", query("SELECT group_concat(ItemName||'|'||Quantity||'|'||UnitPrice||'|'||IsLocal) FROM ContactItem WHERE ContactID=? AND IsDeleted='0'", contact))

        assertTrue(syncStatus.sync(main))
        // The row's ID is taken after the sync so the fresh install below can be checked for that
        // same row.
        val item = query("SELECT ContactItemID FROM ContactItem WHERE ContactID=?", contact)
        // another user's fresh install downloads the row with its first sync
        screens.reversed().forEach { it.pause().stop().destroy() }
        screens.clear()
        // Dialogs left by the destroyed screens would otherwise still count as shown during the
        // next sign-in.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        // Cleared preferences and the reset and reinstalled database make the jsmith sign-in
        // behave like a first install on another device.
        TKPrefs.clear().apply()
        TestSupport.resetDatabase()
        TestSupport.installShippedDatabase()
        TestSupport.signInOnLoginScreen(site, "jsmith", "Smith@123", screens)
        // Same ID, values and ContactID as uploaded, but IsLocal '0', since the row arrived from
        // the host.
        assertEquals("Widget|5|2.50|$contact|0", query("SELECT ItemName||'|'||Quantity||'|'||UnitPrice||'|'||ContactID||'|'||IsLocal FROM ContactItem WHERE ContactItemID=?", item))
    }

    @Test
    fun savingAnEditedRecordCopiesASubgridRowIntoTheMappedCoreField() {
        val main = adminSignedIn()
        val form = openContact(main, "Acme")
        assertEquals(listOf("Quantity Total ()" to "3", "Unit Price Total ()" to "1650.00"), totals(form)) // its two synced rows
        // Each click removes the row that is first at that moment, so two clicks clear both synced
        // rows.
        repeat(2) { all(form).first { it.id == R.id.subgrid_row_delete }.performClick(); idle(screens) }
        // totals returns an empty list when the totals card is hidden, which is what happens with
        // no rows.
        assertEquals(listOf<Pair<String, String>>(), totals(form)) // no rows, no totals
        all(form).first { it.id == R.id.form_subgrid_add_img }.performClick(); idle(screens)
        row(form, 0, "Onboarding", "1", "99")
        assertEquals(listOf("Quantity Total ()" to "1", "Unit Price Total ()" to "99.00"), totals(form))
        save(form, "Updated successfully", screens)
        // the save writes every row, removed ones too, at the same second: the mapped field takes one of them, no longer its own text
        assertTrue(query("SELECT Notes FROM Contact WHERE ContactID=?", ACME) in listOf("Onboarding", "Support contract", "Training day"))
        // The two removed rows are kept with IsDeleted '1'. After the save all three rows carry
        // IsLocal '1'.
        assertEquals("Onboarding:0:1,Support contract:1:1,Training day:1:1",
            query("SELECT group_concat(ItemName||':'||IsDeleted||':'||IsLocal) FROM (SELECT * FROM ContactItem WHERE ContactID=? ORDER BY ItemName)", ACME))
    }

    @Test
    fun theItemFilterJoinsItsConditionsByTheirJoinAndComparesTextAndNumbersByTheirOwnRules() {
        val main = adminSignedIn()
        val db = TKDBManager.getDBDatabase()
        // Each four-item list destructures through List's component1 to component4 into id, field,
        // condition and value.
        for ((id, field, condition, value) in listOf(
            listOf("FC-NAME", ITEM_NAME, CONTAINS, "PACK"), listOf("FC-QTY", QUANTITY, GREATER_THAN, "2"))) {
            db.execSQL("INSERT INTO FilterCondition (FilterConditionID, FilterID, FieldID, ConditionID, SequenceNo, IsJoinAnd, FilterType, IsActive, IsDeleted) " +
                "VALUES (?, 'F-ITEM', ?, ?, '1', '1', '1', '1', '0')", arrayOf(id, field, condition))
            db.execSQL("INSERT INTO FilterConditionValue (FilterConditionValueID, FilterConditionID, SequenceNo, Value, IsActive, IsDeleted) VALUES (?, ?, '1', ?, '1', '0')",
                arrayOf("V-$id", id, value))
        }
        val filter = TKSubGridItemFilterFunction(main)
        // Map keys are ContactItem column names, the same columns the conditions' fields are
        // checked against.
        fun matches(name: String, quantity: String) = filter.getFilterConditionResult("F-ITEM", "ContactItem", linkedMapOf("ItemName" to name, "Quantity" to quantity))
        assertEquals(listOf(true, false, false, false), listOf(matches("Sample pack", "5"), matches("Sample pack", "2"), matches("Training", "5"), matches("Sample pack", "2.5x")))
        // With IsJoinAnd '0' either condition is enough: "Training" with 5 passes on quantity, and
        // "Sample pack" with 1 passes on name.
        db.execSQL("UPDATE FilterCondition SET IsJoinAnd='0' WHERE FilterID='F-ITEM'")
        assertEquals(listOf(true, true, false), listOf(matches("Training", "5"), matches("Sample pack", "1"), matches("Training", "1")))
        // A filter ID with no condition rows gives false, not true.
        assertEquals(false, filter.getFilterConditionResult("NO-CONDITIONS", "ContactItem", linkedMapOf("ItemName" to "x")))
    }

    @Test
    fun theItemFilterFindsAPriceEqualToItsValueWrittenWithMoreDecimals() {
        val main = adminSignedIn()
        val db = TKDBManager.getDBDatabase()
        db.execSQL("INSERT INTO FilterCondition (FilterConditionID, FilterID, FieldID, ConditionID, SequenceNo, IsJoinAnd, FilterType, IsActive, IsDeleted) " +
            "VALUES ('FC-PRICE', 'F-PRICE', ?, ?, '1', '1', '1', '1', '0')", arrayOf(UNIT_PRICE, IS_EQUAL_TO))
        db.execSQL("INSERT INTO FilterConditionValue (FilterConditionValueID, FilterConditionID, SequenceNo, Value, IsActive, IsDeleted) VALUES ('V-PRICE', 'FC-PRICE', '1', '12.5', '1', '0')")
        val filter = TKSubGridItemFilterFunction(main)
        fun matches(price: String) = filter.getFilterConditionResult("F-PRICE", "ContactItem", linkedMapOf("UnitPrice" to price))
        assertEquals(listOf(true, true, false), listOf(matches("12.5"), matches("12.50"), matches("12.51")))
    }

    @Test
    fun totalsRoundWholeNumberColumnsShowMoneyToItsDecimalsAndNameEachColumnOnce() {
        val main = adminSignedIn()
        val helper = com.pelronix.carambola.helper.TKDbHelper(main)
        // Builds a subTotal from the field loaded through the helper, overriding its
        // IsCommaSeperated with commas. The subtype is derived from that field, and the name
        // defaults to the field's own name.
        fun total(fieldID: String, value: Double, name: String? = null, commas: String = "0") = com.pelronix.carambola.pojo.subgrid.subTotal().apply {
            aField = com.pelronix.carambola.utils.Utility.getField(helper, fieldID).also { it.IsCommaSeperated = commas }
            aFieldSubType = com.pelronix.carambola.utils.Utility.getFieldSubType(helper, aField!!)
            aFieldName = name ?: aField!!.fieldName!!
            aFieldValue = value
        }
        val adapter = com.pelronix.carambola.adapter.subgrid.TKSubGridTotalAdapter(main, arrayListOf(
            total(QUANTITY, 2.5), total(QUANTITY, 1234567.0, commas = "1"), total(UNIT_PRICE, 12.345), total(UNIT_PRICE, 7.0, "Grand total")))
        val parent = android.widget.FrameLayout(main)
        // The position doubles as the view type, and binding goes straight through
        // onCreateViewHolder and onBindViewHolder, so no RecyclerView or layout pass is needed.
        val shown = (0 until adapter.itemCount).map { i ->
            adapter.onCreateViewHolder(parent, i).also { adapter.onBindViewHolder(it, i) }.let { it.aTotalTitle.text.toString() + "=" + it.aTotalValue.text }
        }
        assertEquals(listOf("Quantity Total ()=3", "Quantity Total ()=12,34,567", "Unit Price Total ()=12.35", "Grand total ()=7.00"), shown)
    }

    @Test
    fun theMappingCopiesTheLatestRowsValuesAndOnlyAnUpdateClearsCoreFieldsForAnEmptyValue() {
        val main = adminSignedIn()
        val db = TKDBManager.getDBDatabase()
        db.execSQL("INSERT INTO TriggerBuilderSubGridCoreFieldMapping (TriggerBuilderSubGridCoreFieldMappingID, TriggerBuilderID, SubGridFieldID, CoreFieldID, IsDeleted) VALUES ('M-QTY', ?, ?, ?, '0')",
            arrayOf(MAPPING_TRIGGER, QUANTITY, AGE))
        // INSERT OR REPLACE lets the second call overwrite row I-NEW instead of adding a second
        // row.
        fun item(id: String, name: String, quantity: String, modified: String) = db.execSQL(
            "INSERT OR REPLACE INTO ContactItem (ContactItemID, ContactID, ItemName, Quantity, IsActive, IsDeleted, ModifiedOn) VALUES (?, ?, ?, ?, '1', '0', ?)",
            arrayOf(id, BELLA, name, quantity, modified))
        val helper = com.pelronix.carambola.helper.TKDbHelper(main)
        val contact = helper.getModule("Module", CONTACTS)
        val form = com.pelronix.carambola.pojo.MobileForm().apply { MobileFormID = CONTACT_FORM }
        fun map(type: String) = com.pelronix.carambola.utils.subgridtocorefield.SubGridToCoreFieldMapping(main).setSubGridToCoreFieldMapping(contact, form, BELLA, type)

        // The future ModifiedOn makes this row the latest of Bella's items.
        item("I-NEW", "Brochure", "12", "2030-01-02 00:00:00")
        map("1")
        // Notes is filled although the test only inserts the Quantity-to-Age mapping.
        assertEquals("Brochure|12", query("SELECT Notes||'|'||Age FROM Contact WHERE ContactID=?", BELLA))
        item("I-NEW", "", "7", "2030-01-02 00:00:00")
        map("1") // an add leaves a core field whose subgrid value is empty
        assertEquals("Brochure|7", query("SELECT Notes||'|'||Age FROM Contact WHERE ContactID=?", BELLA))
        map("2") // an update clears it
        assertEquals("|7", query("SELECT Notes||'|'||Age FROM Contact WHERE ContactID=?", BELLA))
    }

    @Test
    fun aRecordsLinkedSubgridListShowsOnlyItsChildRowsAndTheTappedOneJoinsTheSubgridIsSavedAndUploaded() {
        val main = adminSignedIn()
        val form = openContact(main, "Acme")
        all(form).filter { it.id == R.id.form_subgrid_add_img }[1].performClick(); idle(screens) // Tasks, the subgrid linked to Tasks
        val tabs = top(main)
        assertEquals("TKSubgridTabController", tabs.tag)
        val shown = rows(tabs.childFragmentManager.fragments.filterIsInstance<TKLinkedSubgridList>().first())
        // Acme's own task only, not Bella's or Carlos's
        assertEquals(listOf(true), shown.map { row -> all(row).any { it is TextView && it.text == "Quarterly review with Acme" } })
        all(shown[0]).first { it is GridLayout }.performClick(); idle(screens)
        assertEquals("TkEditFormTabController", top(main).tag)
        // The second form_subgrid_rv is the Tasks subgrid, matching the second add button tapped
        // above.
        val tasks = all(form).filterIsInstance<RecyclerView>().filter { it.id == R.id.form_subgrid_rv }[1].adapter as TKSubGridAdapter
        assertEquals(listOf(ACME_TASK), tasks.getStoredData().map { it["TaskID"] })
        // Laying out lets the subgrid bind its rows so their TextViews exist for the text check.
        layOutAndDraw(screens)
        // the row shows the task as the linked list does: list value, looked-up record, formatted date
        val rowTexts = listOf("Task Name: Quarterly review with Acme", "Priority: High", "Contact: Acme Holdings", "Due On: 01/02/2024 10:00")
        assertTrue(all(form).filterIsInstance<TextView>().map { it.text.toString() }.containsAll(rowTexts))
        save(form, "Updated successfully", screens)
        assertEquals("$ACME_TASK|1", query("SELECT TaskID||'|'||IsLocal FROM ContactTask WHERE ContactID=? AND IsDeleted='0'", ACME))
        val reopened = openContact(main, "Acme"); layOutAndDraw(screens)
        // The reopened form builds the row from the database and must render it exactly as the
        // freshly tapped row was.
        assertTrue(all(reopened).filterIsInstance<TextView>().map { it.text.toString() }.containsAll(rowTexts))
        assertTrue(syncStatus.sync(main))
        assertEquals(listOf("$ACME|$ACME_TASK"), AppService.rows("ContactTask").values.map { it["ContactID"] + "|" + it["TaskID"] })
    }

    @Test
    fun aLinkedListGroupedByATwoOptionsFieldShowsEachGroupOnlyItsOwnRows() {
        val main = adminSignedIn()
        val db = TKDBManager.getDBDatabase()
        db.execSQL("INSERT INTO MobileViewListGroup (MobileViewListGroupID, MobileViewListID, GroupByFieldID, IsShowCount, IsCollapsed, IsActive, IsDeleted) VALUES ('G-AUTO', ?, ?, '1', '0', '1', '0')",
            arrayOf(TASK_VIEW_LIST, IS_AUTO_TASK))
        db.execSQL("INSERT INTO Task (TaskID, TaskName, ContactID, RecordID, ModuleID, IsAutoTask, IsActive, IsDeleted, CreatedOn, ModifiedOn) " +
            "VALUES ('T-AUTO', 'Renewal reminder for Acme', ?, ?, ?, '1', '1', '0', '2024-01-01 09:00:00', '2024-01-01 09:00:00')", arrayOf(ACME, ACME, CONTACTS))
        val form = openContact(main, "Acme")
        all(form).filter { it.id == R.id.form_subgrid_add_img }[1].performClick(); idle(screens) // Tasks, now grouped by Is Auto Task
        val list = top(main).childFragmentManager.fragments.filterIsInstance<TKLinkedSubgridList>().first()
        val groups = list.requireView().findViewById<ExpandableListView>(R.id.expandableListView)
        val adapter = groups.expandableListAdapter
        // Maps each group title to the texts of all its child views, built with no recycled view.
        val shown = (0 until adapter.groupCount).associate { g ->
            adapter.getGroup(g) as String to (0 until adapter.getChildrenCount(g)).flatMap { texts(adapter.getChildView(g, it, false, null, groups)) }
        }
        assertEquals(setOf("No", "Yes"), shown.keys)
        // getValue throws if either group is missing, on top of the key check above.
        val (yes, no) = shown.getValue("Yes") to shown.getValue("No")
        assertEquals(listOf(true, false), listOf("Renewal reminder for Acme" in yes, "Quarterly review with Acme" in yes))
        assertEquals(listOf(false, true), listOf("Renewal reminder for Acme" in no, "Quarterly review with Acme" in no))
    }

    @Test
    fun theLookupListsFilterBringsRowsBackWhenItsTermIsShortenedOrCleared() {
        val main = adminSignedIn()
        val form = open(main, "New task for Acme", "TkAddFormTabController")
        text(form, "Contact").performClick()
        idle(screens)
        val adapter = top(main).childFragmentManager.fragments.filterIsInstance<TKDynamicLookupList>().first().mSimpleListAdapter!!
        fun filtered(term: String): List<String?> {
            var done = false
            // Filter.filter works asynchronously and calls the listener when done, so the read
            // below waits for that callback.
            adapter.filter.filter(term) { done = true }
            TestSupport.waitUntil { done }
            return adapter.mContactList.map { it["FirstName"] }
        }
        assertEquals(listOf("Carlos"), filtered("ca"))
        // "c" matches "Carlos" as well as "Acme", so matching ignores case.
        assertEquals(listOf("Acme", "Carlos"), filtered("c"))
        assertEquals(listOf("Acme", "Bella", "Carlos"), filtered(""))
    }

    @Test
    fun anEmbeddedListOfLinkedTasksShowsOnlyTheLinkedOnesInTheirSortedOrderWithEveryEntry() {
        val main = adminSignedIn()
        val db = TKDBManager.getDBDatabase()
        db.execSQL("ALTER TABLE ContactTask ADD COLUMN ParentTaskID TEXT") // the link rows also name a parent task: Bella's
        val names = listOf("Call Acme", "Visit Acme", "Invoice Acme", "Email Acme", "Renew Acme")
        names.forEachIndexed { i, name ->
            db.execSQL("INSERT INTO Task (TaskID, TaskName, ContactID, IsActive, IsDeleted, ModifiedOn) VALUES (?, ?, ?, '1', '0', ?)",
                arrayOf("T-$i", name, ACME, "2024-03-0${i + 1} 09:00:00"))
            db.execSQL("INSERT INTO ContactTask (ContactTaskID, ContactID, TaskID, ParentTaskID, IsActive, IsDeleted, ModifiedOn) VALUES (?, ?, ?, ?, '1', '0', '2024-03-01 09:00:00')",
                arrayOf("CT-$i", ACME, "T-$i", BELLA_TASK))
        }
        val helper = com.pelronix.carambola.helper.TKDbHelper(main)
        // The subgrid is marked as a linked module, pointing Tasks at Contacts through the Tasks
        // subgrid.
        val subGrid = MobileSubgrid(ParentModuleID = TASKS, LinkedModuleID = CONTACTS, LinkedMobileSubgridIDs = TASKS_SUBGRID, IsLinkedModule = "1")
        val viewList = MobileViewList().apply { mobileViewListID = "VL-NO-SORT-FIELD"; sortByFieldID = "00000000-0000-0000-0000-000000000000"; sortByAsc = "1" }
        val shown = TKEmbededViewList(main).getEmbeddedViewList(helper.getModule("Module", TASKS), MobileView(), MobileViewTab(), arrayListOf(viewList),
            subGrid, ACME, helper.getModule("Module", CONTACTS), "")
        // Acme's linked tasks, oldest first as the database sorts them, not Bella's; and every entry of the map
        assertEquals(names to listOf(true, true, true),
            (shown["EmbeddedViewList"] as List<Map<String, String>>).map { it["TaskName"] } to listOf("SortField", "FieldList", "SortDisplayFieldName").map { it in shown })
    }

    // --- the user's steps ---------------------------------------------------------------------------

    private fun adminSignedIn(): TKMainActivity {
        // Signs in as admin on the login screen and records the login screens in screens. The
        // returned intent starts the main activity.
        val intent = TestSupport.signInOnLoginScreen(site, "admin", "Admin@123", screens)
        // Both sync switches are written as off before TKMainActivity is built from the intent.
        TKPrefs.putBoolean("sync_switch_state", false)
        TKPrefs.putBoolean("fore_sync_switch_state", false)
        return Robolectric.buildActivity(TKMainActivity::class.java, intent).also { screens.add(it) }.setup().visible().get()
    }

    private fun openContact(main: TKMainActivity, name: String): View {
        val list = open(main, "Contacts", "TKDynamicTabController")
        // The list can fill after open returns, so layout is repeated until a TextView reading
        // exactly the name appears.
        TestSupport.waitUntil { layOutAndDraw(screens); all(list).any { it is TextView && it.text == name } }
        var row = all(list).first { it is TextView && it.text == name }
        // Walks up from the name to its row's GridLayout. A name with no GridLayout above it fails
        // with a ClassCastException once a parent is not a View.
        while (row !is GridLayout) row = row.parent as View
        row.performClick()
        return awaitForm(main, "TkEditFormTabController").also { idle(screens) }
    }

    /** The text fields of the subgrid rows, in row order. */
    private fun cells(form: View) = all(form).filterIsInstance<TextInputEditText>().filter { it.id == R.id.subgrid_field_EDT }

    /** Types [values] into the cells of subgrid row [index]. */
    private fun row(form: View, index: Int, vararg values: String) {
        idle(screens)
        // Assumes every row has as many cells as values given: row index starts at cell index ×
        // values.size.
        cells(form).drop(index * values.size).take(values.size).forEachIndexed { i, cell -> cell.setText(values[i]) }
        idle(screens)
    }

    /** The subgrid's totals card as (title, value) pairs. */
    private fun totals(form: View): List<Pair<String, String>> {
        idle(screens)
        val card = all(form).first { it.id == R.id.form_subgrid_total_card }
        if (card.visibility != View.VISIBLE) return emptyList()
        // Each title is paired with the value TextView under the same parent view, so titles and
        // values stay matched row by row.
        return all(card).filter { it.id == R.id.tvSubgrid_Total_title }.map { title ->
            (title as TextView).text.toString() to (title.parent as View).findViewById<TextView>(R.id.tvSubgrid_Total_value).text.toString()
        }
    }

    /**
     * Returns the child rows of the list's contact_list_RV, or nothing when that view is not
     * visible (for example while the empty state shows).
     */
    private fun rows(list: Fragment): List<View> {
        idle(screens)
        val rv = all(list.requireView()).filterIsInstance<RecyclerView>().first { it.id == R.id.contact_list_RV }
        // An exact 1000×4000 measure and layout makes the RecyclerView attach its rows. Only rows
        // that fit in that height are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 4000)
        return if (rv.visibility == View.VISIBLE) (0 until rv.childCount).map { rv.getChildAt(it) } else emptyList()
    }

    /** The first names the lookup list shows, one per row. */
    private fun rowNames(list: TKDynamicLookupList) = rows(list).map { row ->
        all(row).filterIsInstance<TextView>().map { it.text.toString() }.first { it in listOf("Acme", "Bella", "Carlos") }
    }

    /**
     * Fixed record and metadata IDs. Tests pass them to SQL queries and inserts and into the
     * objects they build, so they must equal the IDs in the installed database.
     */
    private companion object {
        const val ACME = "9102DB8C-0881-517C-82F5-40F078408707"
        const val BELLA = "A986A998-BBD2-51A7-BFB2-4A74C973B575"
        const val CONTACTS = "15100000-0000-0000-0000-151000000101"
        const val CONTACT_FORM = "568DA743-1449-5FCF-9952-D702908C57D0"
        const val MAPPING_TRIGGER = "5C2E7B3A-8D4F-5A6B-8C9D-0E1F2A3B4C5D"
        const val ITEM_NAME = "8525D74C-6B5A-5BBE-AF58-97D193A04D40"
        const val QUANTITY = "55AA2F67-7F23-5C9C-A4E0-6C4F9AF4EEB7"
        const val UNIT_PRICE = "1F267C30-70BD-522F-9960-A4E72A7D1BBF"
        const val AGE = "F3E28756-1023-5EE6-ACEC-0DAD4CE96D7A"
        const val CONTAINS = "A3703104-31FF-51D6-B3B5-0DF587084437"
        const val GREATER_THAN = "8623EA70-D941-57E7-854C-85A801152072"
        const val IS_EQUAL_TO = "A64267D1-E32B-5563-B1C4-699D87461EA8"
        const val ACME_TASK = "F79C1065-D332-5F63-94AD-6610F2C3DE3E"
        const val TASK_VIEW_LIST = "CC5766EA-125A-5553-8B8C-257762036FA7"
        const val IS_AUTO_TASK = "76094F03-53BD-59F6-A436-5354E3A5D5B0"
        const val TASKS = "15100000-0000-0000-0000-151000000009"
        const val TASKS_SUBGRID = "1DAB3C8E-B083-4098-963F-59C667DC33CD"
        const val BELLA_TASK = "99E3F421-A009-5DD3-8CDA-87B0E490C285"
    }
}

/*
 * Drives the record forms of the app under Robolectric and checks what a save writes: the record,
 * its audit entries on the wall, copy-data logs and target records, automatic tasks and QR images,
 * and finally the rows the AppService server holds after a sync. Each test signs in as admin
 * against a fresh server and reaches forms and lists through the drawer. It fills fields by their
 * hints, picks list values from dialogs and saves through the alert the form shows. The trigger
 * tests also insert their own TriggerBuilder rows and call TKActionBuilder directly to check
 * computed values. Activity controllers gather in screens and are destroyed in reverse order after
 * each test, before the server stops.
 */
package com.pelronix.carambola

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import appservice.AppService
import com.google.android.material.textfield.TextInputEditText
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.helper.TKDBManager
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKActionBuilder
import com.pelronix.carambola.screens.TKEditFormFragment
import com.pelronix.carambola.TestSupport.all
import com.pelronix.carambola.TestSupport.awaitForm
import com.pelronix.carambola.TestSupport.layout
import com.pelronix.carambola.TestSupport.open
import com.pelronix.carambola.TestSupport.query
import com.pelronix.carambola.TestSupport.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Records: the add and edit forms, their checks and rules, and the triggers a save runs. */
@RunWith(RobolectricTestRunner::class)
class FormTest {
    /**
     * Controllers of the activities a test starts; the teardown destroys them newest first.
     */
    private val screens = ArrayList<ActivityController<*>>()
    /**
     * Listens for sync status from register until unregister, and runs the syncs the tests ask
     * for.
     */
    private val syncStatus = TestSupport.SyncStatuses()
    /**
     * Server address set in the setup; synced file addresses are expected to start with it.
     */
    private lateinit var site: String

    /**
     * The shipped database, permissions and sync listener are set up before the server starts, so
     * a test can sign in straight away.
     */
    @Before
    fun freshInstall() {
        TestSupport.resetDatabase()
        TestSupport.forgetPermissionRequests()
        TestSupport.startHost()
        TestSupport.installShippedDatabase()
        TestSupport.grantPermissions()
        syncStatus.register()
        site = AppService.start(0)
    }

    @After
    fun stop() {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        syncStatus.unregister()
        AppService.stop()
        TestSupport.forgetGlideRequests()
        TestSupport.forgetPermissionRequests()
    }

    @Test
    fun theAddFormShowsItsTabsSectionsAndAWidgetForEveryFieldType() {
        val form = open(adminSignedIn(), "New contact", "TkAddFormTabController")
        // The add form has exactly the tabs "Details" and "More", in that order.
        assertEquals(listOf("Details", "More"), all(form.findViewById(R.id.form_tabs)).filterIsInstance<TextView>().map { it.text.toString() })
        assertEquals(listOf("Basic", "Preferences", "Media", "Notes and items"), all(form).filter { it.id == R.id.form_section_name_txt }.map { (it as TextView).text.toString() })
        // Each field is listed as its label and the widget's resource name, for example "First
        // Name *:form_add_EDT", so both the field order and the widget chosen for each type are
        // checked; the mandatory field keeps its " *".
        assertEquals(listOf("First Name *:form_add_EDT", "Surname:form_add_EDT", "Email:form_add_EDT", "Phone:form_add_EDT", "Website:form_add_EDT",
            "Contact Type:form_spinner_EDT", "Interests:form_spinner_EDT", "Assigned To:form_spinner_EDT", "VIP:form_switch", "Newsletter:form_checkbox_text",
            "Age:form_add_EDT", "Credit Limit:form_add_EDT", "Discount (%):form_add_EDT", "Birth Date:form_spinner_EDT", "Preferred Call Time:form_spinner_EDT",
            "Last Contacted On:form_spinner_EDT", "Weighted Credit:form_add_EDT", "Location:form_location_EDT", "Signature:form_attachment_label_txt",
            "Photo:form_attachment_label_txt", "Attachment:form_attachment_label_txt", "Contact QR Code:form_qrcode_label_txt", "Badge Code:form_add_EDT",
            "Notes:form_add_mul_EDT", "Biography:form_richtext_label_txt", "Items:form_subgrid_name_txt", "Tasks:form_subgrid_name_txt"), fields(form))
    }

    @Test
    fun aSavedRecordIsLocalTheListShowsItAndTheNextSyncUploadsIt() {
        val main = adminSignedIn()
        val id = addContact(main, "Paula", "Customer")
        // IsLocal 1 marks the new record as not yet uploaded, and the save adds a "Contact
        // Created" wall entry.
        assertEquals("Partridge|1", query("SELECT Surname||'|'||IsLocal FROM Contact WHERE ContactID=?", id))
        assertEquals("Contact Created", query("SELECT Comments FROM IMWall WHERE RecordID=?", id))
        // a customer who is no VIP: the copy-data and auto-task filters fail
        assertEquals("0|0", query("SELECT (SELECT count(*) FROM ModuleCopyDataLogs WHERE SourceRecordID=?1)||'|'||(SELECT count(*) FROM Task WHERE RecordID=?1)", id))
        showsInList(main, "Contacts", "Paula")

        assertTrue(syncStatus.sync(main))
        // The sync clears IsLocal on the uploaded record.
        assertEquals("0", query("SELECT IsLocal FROM Contact WHERE ContactID=?", id))
        assertEquals("Paula Partridge", AppService.rows("Contact")[id]!!.let { it["FirstName"] + " " + it["Surname"] })
    }

    @Test
    fun theNewTaskLinkSavesATaskThatTheTasksListShowsAndTheNextSyncUploads() {
        val main = adminSignedIn()
        val form = open(main, "New task for Acme", "TkAddFormTabController")
        text(form, "Task Name").setText("Call Acme back")
        pick(form, "Status", "Pending")
        save(form, "Saved successfully")
        // Only a task saved locally and not yet uploaded matches, so the ID belongs to the task
        // this form saved.
        val id = query("SELECT TaskID FROM Task WHERE TaskName='Call Acme back' AND IsLocal='1'")
        showsInList(main, "Tasks", "Call Acme back")
        assertTrue(syncStatus.sync(main))
        assertEquals("Call Acme back", AppService.rows("Task")[id]!!["TaskName"])
    }

    @Test
    fun anEmptyMandatoryFieldIsRefusedWithTheFormsMessage() {
        val form = open(adminSignedIn(), "New contact", "TkAddFormTabController")
        val contacts = query("SELECT count(*) FROM Contact")
        text(form, "Surname").setText("Nameless")
        save(form, "Please enter first name")
        // The refused save adds no contact, so the count is unchanged.
        assertEquals(contacts, query("SELECT count(*) FROM Contact"))
    }

    @Test
    fun editingARecordSavesTheChangeWithItsAuditAndUpdateTaskAndTheNextSyncUploadsIt() {
        val main = adminSignedIn()
        val form = editAcme(main)
        assertEquals("Acme", text(form, "First Name").text.toString())
        text(form, "First Name").apply { requestFocus(); setText("Acme Ltd") }
        text(form, "Surname").apply { requestFocus(); setText("Pemberton") }
        save(form, "Updated successfully")
        // The audit rows that follow are read in insertion order (rowid) and joined with '#', so
        // both the entries and their order are checked; the QR value is rebuilt from the new
        // names, and the generic "Contact Updated" entry comes last.
        assertEquals("Acme Ltd|Pemberton|1", query("SELECT FirstName||'|'||Surname||'|'||IsLocal FROM Contact WHERE ContactID=?", ACME))
        // list and lookup fields are compared by their display text: the unchanged contact type makes no entry
        assertEquals("First Name has been changed to \"Acme Ltd\"#Surname has been changed to \"Pemberton\"#Contact QR Code changed to \"Acme Ltd-Pemberton\"#Contact Updated",
            query("SELECT group_concat(Comments, '#') FROM (SELECT Comments FROM IMWall WHERE RecordID=? AND IsLocal='1' ORDER BY rowid)", ACME))
        assertEquals("Acme Ltd Task", query("SELECT TaskName FROM Task WHERE RecordID=? AND IsAutoTask='1'", ACME)) // VIP: an insert-and-update rule
        showsInList(main, "Contacts", "Acme Ltd")

        assertTrue(syncStatus.sync(main))
        // The server receives the edited names after the sync.
        assertEquals("Acme Ltd Pemberton", AppService.rows("Contact")[ACME]!!.let { it["FirstName"] + " " + it["Surname"] })
    }

    @Test
    fun anEditFormsTabsCanBeSavedInTheBackgroundAndKeepTheirTabList() {
        val main = adminSignedIn()
        editAcme(main)
        // The edit form tabs are child fragments of the activity's fragments.
        val tabs = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<TKEditFormFragment>()
        assertTrue(tabs.isNotEmpty())
        // the tabs' arguments as the activity's saved state writes them when the app goes to the background
        tabs.forEach { Parcel.obtain().apply { writeBundle(it.requireArguments()) }.recycle() }
        // Every tab still has its fragment list after its arguments were written.
        assertTrue(tabs.all { it.mFragmentList.isNotEmpty() })
    }

    @Test
    fun aCalculatedFieldFollowsItsInputs() {
        val form = editAcme(adminSignedIn())
        // Weighted Credit = Credit Limit x Discount, worked out when Discount is left
        for ((discount, weighted) in listOf("10" to "250000.00", "4" to "100000.00")) {
            text(form, "Discount (%)").apply { requestFocus(); setText(discount) }
            // Moving focus to Surname is what leaves the Discount field and runs the calculation.
            text(form, "Surname").requestFocus()
            assertEquals(weighted, text(form, "Weighted Credit").text.toString())
        }
        save(form, "Updated successfully")
        // The value saved is the one from the last pass, 100000.00.
        assertEquals("100000.00", query("SELECT WeightedCredit FROM Contact WHERE ContactID=?", ACME))
    }

    @Test
    fun aCopyDataTriggerCreatesTheTargetRecord() {
        val main = adminSignedIn()
        val id = addContact(main, "Paula", "Partner") // the trigger copies partners to Tasks
        // The copy-data log links the source contact to the target record it created.
        val copied = query("SELECT TargetRecordID FROM ModuleCopyDataLogs WHERE SourceRecordID=?", id)
        assertEquals("Paula|1", query("SELECT TaskName||'|'||IsLocal FROM Task WHERE TaskID=?", copied))
        assertTrue(syncStatus.sync(main))
        assertEquals("Paula", AppService.rows("Task")[copied]!!["TaskName"])
    }

    @Test
    fun aBatchCopyDataActionCreatesOneTargetRecordPerChosenRow() {
        val main = adminSignedIn()
        showsInList(main, "Contacts", "Carlos")
        val list = main.supportFragmentManager.findFragmentByTag("TKDynamicTabController")!!.requireView()
        // The first visible batch-process list is the one of the list being shown.
        val batch = all(list).first { it.id == R.id.batch_process_RV && it.isShown } as ViewGroup
        // Ticking the first action's checkbox puts the list into select mode.
        batch.getChildAt(0).findViewById<CheckBox>(R.id.cb_select).performClick()
        // Rows are laid out again so the row checkboxes of select mode are bound.
        layOutRows(list)
        // Select starts with every row chosen ("Copy to tasks" copies each contact to a Task); Bella's is unticked
        all(list).first { row -> row.parent is RecyclerView && all(row).any { it is TextView && it.text == "Bella" } }.findViewById<CheckBox>(R.id.chkSenThemeListThemeCheck).performClick()
        // Tapping the action's name runs the copy on the rows still chosen.
        batch.getChildAt(0).findViewById<TextView>(R.id.tv_batch_process_view_name).performClick()
        // group_concat joins the target IDs with commas, so split gives one ID per copied contact.
        val tasks = query("SELECT group_concat(TargetRecordID) FROM ModuleCopyDataLogs WHERE TriggerBuilderID=?", COPY_TO_TASKS).split(",")
        // The join also requires each task's ContactID to be its log's source, so every task is
        // tied to the contact it came from; the names are sorted because the copy order is not
        // checked.
        assertEquals(listOf("Acme", "Carlos"), tasks.map { query("SELECT TaskName FROM Task T JOIN ModuleCopyDataLogs L ON L.TargetRecordID=T.TaskID " +
            "AND L.SourceRecordID=T.ContactID WHERE TaskID=? AND T.IsLocal='1'", it) }.sorted())
        assertTrue(syncStatus.sync(main))
        // After the sync the server holds both copied tasks under the same IDs.
        assertEquals(listOf("Acme", "Carlos"), tasks.map { AppService.rows("Task")[it]!!["TaskName"]!! }.sorted())
    }

    @Test
    fun anAutoTaskRuleCreatesItsTask() {
        val main = adminSignedIn()
        val id = addContact(main, "Paula", "Customer", vip = true) // the rule creates a task for VIPs
        // The rule names the task after the first name with " Task" added, and the task is saved
        // locally first.
        val task = query("SELECT TaskID FROM Task WHERE RecordID=? AND IsAutoTask='1' AND TaskName='Paula Task' AND IsLocal='1'", id)
        assertTrue(syncStatus.sync(main))
        assertEquals("Paula Task", AppService.rows("Task")[task]!!["TaskName"])
    }

    @Test
    fun aQrFieldGetsItsImageWhichTheQrListShows() {
        val main = adminSignedIn()
        val id = addContact(main, "Paula", "Customer")
        // The QR value joins first name and surname with a hyphen.
        assertEquals("Paula-Partridge", query("SELECT ContactQR FROM Contact WHERE ContactID=?", id))
        // Before the sync the URL column holds a local file path, and the image written there is
        // not empty.
        assertTrue(File(query("SELECT ContactQRQRCodeURL FROM Contact WHERE ContactID=?", id)).length() > 0)
        assertTrue(syncStatus.sync(main)) // the image is uploaded and the record keeps the server's address
        // After the sync the column holds an address on the server and the record is no longer
        // local.
        assertTrue(query("SELECT ContactQRQRCodeURL FROM Contact WHERE ContactID=? AND IsLocal='0'", id).startsWith(site))
        assertEquals(query("SELECT ContactQRQRCodeURL FROM Contact WHERE ContactID=?", id), AppService.rows("Contact")[id]!!["ContactQRQRCodeURL"])
        showsInList(main, "Contact QR codes", "Paula")
    }

    @Test
    fun saveRefusesInvalidValuesWithTheFormsMessages() {
        val form = open(adminSignedIn(), "New contact", "TkAddFormTabController")
        text(form, "First Name").setText("Carl")
        for ((hint, bad, message) in listOf(
            Triple("Email", "carl@", "Please enter valid email address"),
            Triple("Phone", "12345", "Please enter valid Phone"),
            Triple("Website", "not a site", "Please enter valid website"),
            Triple("Credit Limit", "-0", "Please enter valid Credit Limit"))) {
            // Only one field holds a bad value at a time: it is set, the save is refused with its
            // own message, and it is cleared before the next pair.
            text(form, hint).setText(bad)
            save(form, message)
            text(form, hint).setText("")
        }
        // None of the refused saves added Carl.
        assertEquals("0", query("SELECT count(*) FROM Contact WHERE FirstName='Carl'"))
    }

    @Test
    fun actionBuilderRulesComputeConcatenateAndAddDates() {
        val main = adminSignedIn()
        // Each rule lists target field, action name and up to five action values; missing values
        // become empty strings.
        val rules = listOf(
            // target field, action, operands..., separator
            listOf(CREDIT_LIMIT, "SubtracValueAction", "CreditLimit", "Age"),
            listOf(AGE, "CalculationFormula", "([C] + [D]) / 3"),
            listOf(DISCOUNT, "DivideValueAction", "CreditLimit", "0"),
            listOf(CONTACT_NAME, "ConcatAction", "FirstName", "Surname", "(VIP)", "", ", "),
            listOf(LAST_CONTACTED, "DateAddAction", "BirthDate", "1", "Months"))
        // INSERT OR REPLACE lets a test reuse an action ID that may already exist; each rule gets
        // its own builder ID TB-0 to TB-4, so TB-1 is the formula rule.
        TKDBManager.getDBDatabase().let { db ->
            rules.forEachIndexed { i, rule ->
                db.execSQL("INSERT OR REPLACE INTO TriggerAction (TriggerActionID, InternalName, IsActive, IsDeleted) VALUES (?, ?, '1', '0')", arrayOf("TA-${rule[1]}", rule[1]))
                // The five ActionValue columns come from rule items 2 to 6, and the form ID is
                // added last, giving the 11 parameters the statement needs.
                db.execSQL("INSERT INTO TriggerBuilder (TriggerBuilderID, TriggerActionID, TriggerOnTypeID, AssociatedID, SaveOnFieldID, ActionValue1, ActionValue2, ActionValue3, ActionValue4, ActionValue5, " +
                    "IsActive, IsDeleted, FormID, BatchProcessTriggerBuilderID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '1', '0', ?, '')",
                    arrayOf("TB-$i", "TA-${rule[1]}", FORM_ON_SAVE, CONTACT_FORM, rule[0]) + (2..6).map { rule.getOrElse(it) { "" } } + CONTACT_FORM)
            }
            for ((marker, field) in listOf("[C]" to CREDIT_LIMIT, "[D]" to DISCOUNT)) {
                // The marker text doubles as the mapping ID and links [C] to Credit Limit and [D]
                // to Discount for rule TB-1.
                db.execSQL("INSERT INTO TriggerBuilderCalculationFieldMapping (TriggerBuilderCalculationFieldMappingID, TriggerBuilderID, MarkerText, FieldID, IsDeleted) VALUES (?, 'TB-1', ?, ?, '0')", arrayOf(marker, marker, field))
            }
        }
        // Only Discount carries its field ID; the other values are matched by internal name.
        val values = ArrayList(listOf("FirstName" to "Ann", "Surname" to "Lee", "Age" to "40", "CreditLimit" to "1,000", "Discount" to "5", "BirthDate" to "2024-01-31")
            .map { (name, value) -> CommonSaveValue().apply { internalName = name; this.value = value; fieldID = if (name == "Discount") DISCOUNT else "" } })
        // The builder is called directly, without going through a form save.
        val builder = TKActionBuilder(main)
        // the weighted credit is the sample's own field rule on Discount; a division by zero gives nothing
        assertEquals(mapOf(CREDIT_LIMIT to "960.00", AGE to "335", WEIGHTED_CREDIT to "5000.00"), builder.checkCalculationOnSaveActionBuilder(CONTACT_FORM, values))
        // The result pairs the target field with the joined text; the empty fourth value adds
        // nothing, as the text ends without a separator.
        assertEquals(listOf(CONTACT_NAME, "Ann, Lee, (VIP)"), builder.checkConcateOnSaveActionBuilder(CONTACT_FORM, values))
        val dateRule = builder.checkActionBuilder(CONTACT_FORM).first { it.triggerActionInternalName == "DateAddAction" }
        // One month after the last day of January gives the last day of February, the 29th in that
        // leap year.
        assertEquals("2024-02-29 00:00:00.000", builder.setSubGridFreuquencyOnSaveActionBuilder(dateRule, values))
    }

    @Test
    fun aFormulaDividingByAnEmptyFieldIsSkippedAndTheRecordStillSaves() {
        val main = adminSignedIn()
        TKDBManager.getDBDatabase().let { db ->
            db.execSQL("INSERT OR REPLACE INTO TriggerAction (TriggerActionID, InternalName, IsActive, IsDeleted) VALUES ('TA-CalculationFormula', 'CalculationFormula', '1', '0')")
            // This formula divides Credit Limit by Discount and writes the result into Age when a
            // contact is saved.
            db.execSQL("INSERT INTO TriggerBuilder (TriggerBuilderID, TriggerActionID, TriggerOnTypeID, AssociatedID, SaveOnFieldID, ActionValue1, IsActive, IsDeleted, FormID, BatchProcessTriggerBuilderID) " +
                "VALUES ('TB-F', 'TA-CalculationFormula', ?, ?, ?, '[C] / [D]', '1', '0', ?, '')", arrayOf(FORM_ON_SAVE, CONTACT_FORM, AGE, CONTACT_FORM))
            for ((marker, field) in listOf("[C]" to CREDIT_LIMIT, "[D]" to DISCOUNT)) {
                db.execSQL("INSERT INTO TriggerBuilderCalculationFieldMapping (TriggerBuilderCalculationFieldMappingID, TriggerBuilderID, MarkerText, FieldID, IsDeleted) VALUES (?, 'TB-F', ?, ?, '0')", arrayOf(marker, marker, field))
            }
        }
        val id = addContact(main, "Paula", "Customer") // Discount left empty: the formula divides by zero
        // The save goes through and stores the record as local.
        assertEquals("Partridge|1", query("SELECT Surname||'|'||IsLocal FROM Contact WHERE ContactID=?", id))
    }

    @Test
    fun anOverwritingCopyDataTriggerWhoseKeyTheRecordLacksChangesNoTargetRecord() {
        val main = adminSignedIn()
        // the partners' copy trigger now overwrites the task named as the contact's Contact Name, which a new contact has not got
        TKDBManager.getDBDatabase().execSQL("UPDATE TriggerBuilder SET IsOverwrite='1', SourceModulePrimaryFields=?, TargetModulePrimaryFields=? WHERE TriggerBuilderID=?",
            arrayOf(CONTACT_NAME, TASK_NAME, COPY_PARTNERS))
        // The count and the name and IsLocal of every task, ordered by ID, snapshot the whole Task
        // table.
        val tasks = "SELECT count(*)||':'||group_concat(TaskName||'|'||IsLocal) FROM (SELECT * FROM Task ORDER BY TaskID)"
        val before = query(tasks)
        addContact(main, "Paula", "Partner")
        // Adding a partner leaves the Task table exactly as it was.
        assertEquals(before, query(tasks))
    }

    // --- the user's steps ---------------------------------------------------------------------------

    /** admin (who may add and edit in every module) on the main screen, with only the syncs a test starts. */
    private fun adminSignedIn(): TKMainActivity {
        // The two sync preferences are switched off before the main activity is built, so it
        // starts with both switches off.
        val intent = TestSupport.signInOnLoginScreen(site, "admin", "Admin@123", screens)
        TKPrefs.putBoolean("sync_switch_state", false)
        TKPrefs.putBoolean("fore_sync_switch_state", false)
        return Robolectric.buildActivity(TKMainActivity::class.java, intent).also { screens.add(it) }.setup().get()
    }

    /** Adds Paula Partridge (or [first]) of [type] on the New contact form and returns her ContactID. */
    private fun addContact(main: TKMainActivity, first: String, type: String, vip: Boolean = false): String {
        val form = open(main, "New contact", "TkAddFormTabController")
        text(form, "First Name").setText(first)
        text(form, "Surname").setText("Partridge")
        pick(form, "Contact Type", type)
        // The VIP switch is found by its text and toggled on.
        if (vip) all(form).filterIsInstance<SwitchCompat>().first { it.text == "VIP" }.performClick()
        save(form, "Saved successfully")
        // The ID is looked up by first name among local contacts, so each first name must be
        // unique among them.
        return query("SELECT ContactID FROM Contact WHERE FirstName=? AND IsLocal='1'", first)
    }

    /** Taps Acme's row in the Contacts list and returns its edit form. */
    private fun editAcme(main: TKMainActivity): View {
        var row = showsInList(main, "Contacts", "Acme")
        // The clickable list row is the first GridLayout ancestor of the name's text view; with
        // none, the cast to View fails at the root.
        while (row !is GridLayout) row = row.parent as View
        row.performClick()
        return awaitForm(main, "TkEditFormTabController")
    }

    /** Opens the list [entry] of the drawer and waits until a row shows [text]. */
    private fun showsInList(main: TKMainActivity, entry: String, text: String): View {
        val list = open(main, entry, "TKDynamicTabController")
        // Rows bind after background loading, so each poll lays the lists out again before looking
        // for the text.
        TestSupport.waitUntil {
            layOutRows(list)
            all(list).any { it is TextView && it.text.toString() == text }
        }
        return all(list).first { it is TextView && it.text.toString() == text }
    }

    /** Lays out the lists of [list] after the main looper's work: a tall enough list binds every row, as scrolling through it would. */
    private fun layOutRows(list: View) {
        shadowOf(Looper.getMainLooper()).idle()
        // 20000 pixels is tall enough for every row to be bound.
        all(list).filterIsInstance<RecyclerView>().forEach { it.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1000, 20000) }
    }

    /** Each field of the form as "label:widget", in the order the form shows them. */
    private fun fields(form: View): List<String> {
        val widgets = listOf(R.id.form_add_EDT, R.id.form_add_mul_EDT, R.id.form_spinner_EDT, R.id.form_location_EDT, R.id.form_switch, R.id.form_checkbox_text,
            R.id.form_attachment_label_txt, R.id.form_qrcode_label_txt, R.id.form_richtext_label_txt, R.id.form_subgrid_name_txt)
        // Each child of a section layout is one field row; hidden rows are dropped, and each row's
        // first widget that is visible up to the row gives the label, the hint of its layout for a
        // text input field.
        return all(form).filter { it.id == R.id.dynamic_parent_layout }.flatMap { section -> (0 until (section as ViewGroup).childCount).map { section.getChildAt(it) } }
            .filter { it.visibility == View.VISIBLE }
            .map { row -> all(row).first { it.id in widgets && shownIn(it, row) } as TextView }
            .map { (if (it is TextInputEditText) layout(it).hint else it.text).toString() + ":" + it.resources.getResourceEntryName(it.id) }
    }

    /**
     * True when view and every ancestor up to row are visible; row's own visibility is not
     * checked.
     */
    private fun shownIn(view: View, row: View): Boolean = view == row || (view.visibility == View.VISIBLE && shownIn(view.parent as View, row))

    /** Opens a list field's choices, taps [choice] and OK. */
    private fun pick(form: View, label: String, choice: String) {
        text(form, label).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // A height spec of 0 is UNSPECIFIED, so the list measures its full height and binds all
        // choices.
        dialog.findViewById<RecyclerView>(R.id.list_item).apply { measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0); layout(0, 0, 1000, 2000) }
        // The first choice whose text starts with the given text is tapped.
        all(dialog.findViewById(R.id.list_item)).filterIsInstance<TextView>().first { it.text.startsWith(choice) }.performClick()
        dialog.findViewById<View>(R.id.ok_TXT).performClick()
    }

    /** Taps save and waits for the alert that says [message], then taps its OK. */
    private fun save(form: View, message: String) {
        form.findViewById<View>(R.id.common_nav_save_fab).performClick()
        var alert: AlertDialog? = null
        // Polls until the latest alert is showing and keeps it for the checks below.
        TestSupport.waitUntil { alert = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }; alert != null }
        assertEquals(message, shadowOf(alert).message.toString().trim())
        // Tapping OK and then running the looper lets the form finish what follows the save.
        alert!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private companion object {
        /**
         * IDs of the contact form, the on-save trigger type, Acme, form fields and trigger rules,
         * matched against rows of the installed database.
         */
        const val CONTACT_FORM = "568DA743-1449-5FCF-9952-D702908C57D0"
        const val FORM_ON_SAVE = "1C7E749F-E33D-55D6-ABCE-183FE4FAB42F"
        const val ACME = "9102DB8C-0881-517C-82F5-40F078408707"
        const val AGE = "F3E28756-1023-5EE6-ACEC-0DAD4CE96D7A"
        const val CREDIT_LIMIT = "A8BE009F-3A4F-5561-9FF6-E4B8C769F854"
        const val DISCOUNT = "66319FE9-088A-5014-8244-3360FC0DF6F9"
        const val WEIGHTED_CREDIT = "7C1D2E3F-4A5B-4C6D-8E9F-0A1B2C3D4E5F"
        const val CONTACT_NAME = "08AB03C0-F4C8-5E1B-BA1A-C0BFA8A135E8"
        const val LAST_CONTACTED = "244069D0-453B-5E61-A5F8-6A2BDAEC1FC0"
        const val COPY_TO_TASKS = "95CB3CE8-A0EA-4AFC-B176-99F366357217"
        const val COPY_PARTNERS = "D85E6C8B-AEFF-5044-8433-448C9FF11164"
        const val TASK_NAME = "FDF795CD-5DEC-5E76-8916-330EB69A697F"
    }
}

/*
 * Builds one tab of a dynamic add form and reads what the user enters back out. Arguments supply
 * the module, record id and tab metadata. createSections inflates one view per section and one row
 * per field, fitted with the widget its sub type needs, and records each row as a FieldViews in
 * mFieldViewsList. Lookup, rich text, map, file-pick and signature screens report back through
 * local broadcasts, onActivityResult or public setters; these find the target row by field id and
 * update its widgets and tags. getFormValue walks mFieldViewsList in display order and replaces
 * this tab's entries in TkAddFormTabController.aCommonArrayList. Subgrid rows are held in adapters
 * in mSubLocalList, and setFormSavedSuccesfully writes them to their tables once the record is
 * saved.
 */
package com.pelronix.carambola.screens

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.googlemap.mappojo.MapPassData
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.pojo.MobileFormSection
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.RichTextPassData
import com.pelronix.carambola.pojo.SecuritySubgridRole
import com.pelronix.carambola.pojo.TKAddFormTab
import com.pelronix.carambola.pojo.subgrid.SecurityRoleForMobileSubgrid
import com.pelronix.carambola.pojo.subgrid.SubgridFieldToCoreField
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKLookupFullFilterFunction
import com.pelronix.carambola.utils.TKSubGridFields
import com.pelronix.carambola.utils.TKUiFields
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import com.simplify.ink.InkView
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * One tab of the add form (TkAddFormTabController). It builds the tab's sections and fields from
 * the synced form metadata the controller passes in "Tab" (TKAddFormTab: sections, each with its
 * MobileFormField rows carrying Field and FieldSubType), one row per field with the widget of its
 * sub type, and reads the entered values back into TkAddFormTabController.aCommonArrayList.
 *
 * The layout matches what TKSubGridFields walks when a lookup writes values back into the form:
 * form_dynamic_layout holds one section view each (form_sub_column_section tagged with its column
 * count, rows in dynamic_parent_layout); a one-column row uses the form_add_* ids, a two-column row
 * holds its column rows (form_inflate_* ids) in form_column_one and form_column_two.
 */
@OptIn(DelicateCoroutinesApi::class)
class TKAddFormFragment : Fragment() {

    /**
     * The inflated fragment_tk_form root, set in onCreateView; onViewCreated finds
     * form_dynamic_layout in it, so it must be set before that runs.
     */
    lateinit var mView: View
    /**
     * Set to the hosting activity in onViewCreated. Most methods here dereference it with !!, so
     * they can only run after onViewCreated.
     */
    var mContext: Context? = null
    val mTKHelper = TKHelper()
    val mLogger = Logger()
    /**
     * Created in onViewCreated before createSections, which reads list values, lookups and QR
     * settings through it while building rows.
     */
    lateinit var mDBHelper: TKDbHelper
    lateinit var mFragmentManager: TKFragmentManager

    /**
     * The location helper of the location fields, made on first use.
     */
    val mLocation: TKLocation by lazy {
        // Built on first access, which reads mContext and mObjectModule, so nothing may touch
        // mLocation before onViewCreated has set both. addFormDetail receives this fragment, the
        // module and the form name once, when the helper is made.
        TKLocation(mContext!!).also { it.addFormDetail(this, mObjectModule, mFormName) }
    }
    /**
     * Replaced by the "pass_Module" argument in getBundleValue; it stays a blank Module only when
     * the fragment has no arguments.
     */
    lateinit var mObjectModule: Module
    /**
     * The parent of every section view. It is also handed to TKUiFields, the action builder, the
     * lookup filter function and the subgrid helper, all of which work on this tab's rows through
     * it.
     */
    lateinit var myDynamicLAY: LinearLayout
    lateinit var mActionBuilder: TKActionBuilder
    private lateinit var mTKUiFields: TKUiFields
    /**
     * The form's tab fragments, read once from the "Fragment" argument. They are passed on to
     * lookups, the location helper and subgrid adapters.
     */
    var mFragmentList: ArrayList<Fragment> = ArrayList()
    var mFormName: String = ""
    var mFormID: String = ""
    var mPassId: String = ""
    /**
     * Falls back to "1" when the "type" argument is missing. It is passed unchanged to TKUiFields,
     * TKSubGridFields and each subgrid adapter.
     */
    var mType: String = "1"
    var mUserType: String = ""
    /**
     * The tab's index. It is compared with mTabSize to decide whether this tab hides the loading
     * progress, stamped on each value getFormValue writes, and passed to tabChangeAlert so the
     * alert can point at this tab.
     */
    var mTabPosition: Int = 0
    /**
     * The number of tabs. Together with mTabPosition it picks the last tab, the one that hides the
     * progress.
     */
    var mTabSize: Int = 0
    /**
     * The tab metadata from the "Tab" argument. When it is null, createSections builds no sections
     * and the tab stays empty.
     */
    private var mTab: TKAddFormTab? = null

    /**
     * The time the date-and-time picker starts at.
     */
    var mHours: Int = 0
    /**
     * Reset together with mHours to the current time each time the picker of a DateTime field is
     * opened.
     */
    var mMinutes: Int = 0

    /**
     * Set when the module has a task module; its values are then flagged as task values, which
     * the completion checks of the save read.
     */
    var mIsTask: Boolean = false
    var aTaskCommonVal: ArrayList<CommonSaveValue> = ArrayList()

    /**
     * Null until the first subgrid is built, when setSubGridView creates it. onDestroyView
     * unregisters its receiver and nulls it, so a rebuilt view gets a fresh one.
     */
    var tKSubGridFields: TKSubGridFields? = null
    /**
     * Subgrid internal name to that subgrid's field list, kept in insertion order.
     * formFieldSubgrid fills it and hands the whole map to tKSubGridFields; checkSubgridValue
     * reads it to find required columns.
     */
    var subGridFieldsList: MutableMap<String, ArrayList<MobileSubgridField>> = LinkedHashMap()
    var subgridFieldToCoreFieldList: ArrayList<SubgridFieldToCoreField> = ArrayList()

    /**
     * The subgrids of this tab, by internal name.
     */
    private val mSubLocalList = LinkedHashMap<String, Utility.SubLocalList>()

    /**
     * The fields of this tab in display order.
     */
    private val mFieldViewsList = ArrayList<FieldViews>()
    /**
     * The library rows of picked files. setAttachment removes entries whose MobileFormFieldID is
     * the field's id before adding the new file's entry. getAttachmentList returns this same list,
     * not a copy.
     */
    private val mAttachmentList = ArrayList<MobileLibraries>()
    /**
     * The attachment row whose photo or document picker was opened last. onActivityResult applies
     * the picked file to it. It is not cleared afterwards, so a later result also goes to this
     * row.
     */
    private var mPickFieldViews: FieldViews? = null

    /**
     * One field of the tab: its metadata, the widgets that show it, and the value of the fields
     * whose widgets hold none (attachments, rich text).
     */
    class FieldViews(val mobileFormField: MobileFormField, val field: Field, val subType: FieldSubType, val row: View) {
        /**
         * A FormTag shared by the row. The editor that shows the value gets this same object as
         * its tag, so updates made through FieldViews (location, attachment path) show up in
         * whatever reads the editor's tag.
         */
        val tag = FormTag()
        var editText: TextInputEditText? = null
        var inputLayout: TextInputLayout? = null
        var optionLayout: LinearLayout? = null
        var radioGroup: RadioGroup? = null
        var checkBox: AppCompatCheckBox? = null
        var switchCompat: SwitchCompat? = null
        var valueText: TextView? = null
        var preview: ImageView? = null
        /**
         * Read by getFormValue for rows without an editText: the raw HTML of rich text, or the
         * file path of an attachment.
         */
        var value: String = ""
    }

    /**
     * The ids of a one-column row (inflate_form_field_row) or a column row
     * (inflate_form_column_field_row).
     */
    private class RowIds(
        val editLayout: Int, val editTL: Int, val editEDT: Int,
        val mulLayout: Int, val mulTL: Int, val mulEDT: Int,
        val radioLayout: Int, val radioText: Int, val radioGroup: Int,
        val switchLayout: Int, val switchView: Int,
        val checkLayout: Int, val checkText: Int, val checkBox: Int
    )

    /**
     * createSections uses this id set with inflate_form_field_row; createColumnRows uses
     * mColumnRowIds with inflate_form_column_field_row. Each id must exist in the layout inflated
     * with it, because createFieldRow looks them up and uses them without null checks.
     */
    private val mSingleRowIds = RowIds(
        R.id.single_edit_layout, R.id.form_add_TL, R.id.form_add_EDT,
        R.id.multi_edit_layout, R.id.form_add_mul_TL, R.id.form_add_mul_EDT,
        R.id.form_RadioGroup_layout, R.id.form_RadioGroup_text, R.id.form_radio_group,
        R.id.form_SwitchCompat_layout, R.id.form_switch,
        R.id.form_checkbox_layout, R.id.form_checkbox_text, R.id.form_checkbox
    )
    private val mColumnRowIds = RowIds(
        R.id.form_inflate_edit_layout, R.id.form_inflate_edit_TL, R.id.form_inflate_edit_EDT,
        R.id.form_inflate_mul_layout, R.id.form_add_inflate_mul_TL, R.id.form_add_inflate_mul_EDT,
        R.id.form_inflate_RadioGroup_layout, R.id.form_inflate_RadioGroup_text, R.id.form_inflate_radio_group,
        R.id.form_inflate_SwitchCompat_layout, R.id.form_inflate_switch,
        R.id.form_inflate_checkbox_layout, R.id.form_inflate_checkbox_text, R.id.form_inflate_checkbox
    )

    /**
     * Lookup screens send the chosen records here: single choice under "Look_up_passing_bundle",
     * multiple choice under "Look_up_pass_bundle".
     */
    private val mLookupReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Tries the single-choice bundle first, then the multiple-choice one. With neither
            // present the broadcast is ignored.
            val aBundle = intent.getBundleExtra("Look_up_passing_bundle") ?: intent.getBundleExtra("Look_up_pass_bundle") ?: return
            // Looks for a value under either key, whichever bundle arrived. A missing value or a
            // null value drops the broadcast.
            val aPassData = (aBundle.getSerializable("Look_up_passing_value") ?: aBundle.getSerializable("Look_up_pass_value")) as LookUpPassData? ?: return
            // Runs on the thread LocalBroadcastManager delivers on, which is the main thread, so
            // the widgets can be updated directly.
            setLookupValue(aPassData)
        }
    }

    /**
     * TKRichTextFragment sends the edited text of a rich text field here.
     */
    private val mRichTextReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Drops the broadcast when the bundle or the value is missing.
            val aPassData = intent.getBundleExtra("RICHTEXTPASS")?.getSerializable("RICHTEXTVALUE") as RichTextPassData? ?: return
            // Every row whose field id matches, ignoring case, is updated. value is what
            // getFormValue reads, because a rich text row has no editText.
            for (aFieldViews in mFieldViewsList) {
                if (aFieldViews.field.fieldID.equals(aPassData.fieldID, true)) {
                    aFieldViews.value = aPassData.textValue ?: ""
                    // Only the rendered text goes to the TextView; value keeps the markup, so it
                    // is what gets saved and what the editor reopens with.
                    aFieldViews.valueText?.text = Html.fromHtml(aFieldViews.value, Html.FROM_HTML_MODE_LEGACY)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_tk_form, container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set first, because every helper created below, and every method called from here,
        // dereferences mContext with !!.
        mContext = activity!!
        mDBHelper = TKDbHelper(mContext!!)
        mFragmentManager = TKFragmentManager(activity!!)
        mActionBuilder = TKActionBuilder(mContext!!)
        myDynamicLAY = mView.findViewById(R.id.form_dynamic_layout)
        mUserType = mTKHelper.getCurrentUserType()
        // Must run before TKUiFields is built and before createSections, which use mObjectModule,
        // mPassId, mType and mTab from the arguments.
        getBundleValue()
        mTKUiFields = TKUiFields(mContext!!, mObjectModule, myDynamicLAY, mPassId, mType, "")
        val aBroadcastManager = LocalBroadcastManager.getInstance(mContext!!)
        // Registered before the rows exist, so a lookup opened from any row can reply. Both
        // receivers are unregistered in onDestroyView.
        aBroadcastManager.registerReceiver(mLookupReceiver, IntentFilter("com.pelronix.tkv2.project.action.lookup_full"))
        aBroadcastManager.registerReceiver(mRichTextReceiver, IntentFilter("com.pelronix.tkv2.project.action.rich_text"))
        // taskModule runs on an IO thread alongside createSections, which stays on the main
        // thread.
        GlobalScope.launch(Dispatchers.IO) { taskModule() }
        // Builds every section and row synchronously. The subgrid bodies are loaded separately, in
        // coroutines started from createFieldRow.
        createSections()
    }

    override fun onDestroyView() {
        // Mirrors the registrations in onViewCreated and also stops the subgrid helper's own
        // receiver. Nulling tKSubGridFields makes setSubGridView build a new one if the view is
        // created again.
        val aBroadcastManager = LocalBroadcastManager.getInstance(mContext!!)
        aBroadcastManager.unregisterReceiver(mLookupReceiver)
        aBroadcastManager.unregisterReceiver(mRichTextReceiver)
        tKSubGridFields?.unRegisterSubGridBroadCasteReceiver()
        tKSubGridFields = null
        super.onDestroyView()
    }

    @Suppress("UNCHECKED_CAST")
    private fun getBundleValue() {
        // Gives the lateinit module a value even when the fragment has no arguments.
        mObjectModule = Module()
        arguments?.let {
            // When arguments exist, pass_Module must be among them: casting a missing value to the
            // non-null Module throws.
            mObjectModule = it.getSerializable("pass_Module") as Module
            mPassId = it.getString("pass_id") ?: ""
            mType = it.getString("type") ?: "1"
            // getInt yields 0 for a missing key, so without "Tabpos" and "TabSize" the tab counts
            // as position 0 of 0.
            mTabPosition = it.getInt("Tabpos")
            mTabSize = it.getInt("TabSize")
            // A missing "Tab" leaves mTab null, and the tab then has no sections.
            mTab = it.getSerializable("Tab") as TKAddFormTab?
            // The tab list stays in mFragmentList once read: a fragment can't be written when the
            // arguments are saved, so it leaves them.
            mFragmentList = it.getSerializable("Fragment") as ArrayList<Fragment>? ?: mFragmentList
            it.remove("Fragment")
            // Missing form id or name becomes "". The id goes to subgrid adapters; the name goes
            // to the location helper and the rich text screen.
            mFormID = it.getString("FormID") ?: ""
            mFormName = it.getString("FormName") ?: ""
        }
    }

    /*------------------------------------ Building the form -------------------------------*/

    private fun createSections() {
        // One try covers the whole loop. A failing section stops the sections after it, but the
        // progress check below the catch still runs.
        try {
            // Sections are added in list order; a null list builds nothing.
            for (aSection in mTab?.aMobileFormSection ?: ArrayList()) {
                val aSectionView = layoutInflater.inflate(R.layout.inflate_form_section, myDynamicLAY, false)
                val aHeader = aSectionView.findViewById<RelativeLayout>(R.id.form_parent_section_layout)
                val aRowsLAY = aSectionView.findViewById<LinearLayout>(R.id.dynamic_parent_layout)
                val aCollapseImg = aSectionView.findViewById<AppCompatImageView>(R.id.form_section_collapse_img)
                aSectionView.findViewById<TextView>(R.id.form_section_name_txt).text = aSection.sectionName
                val aColumnTag = FormTag()
                // Only the exact string "2" makes a two-column section; null, "1" or anything else
                // such as "3" gives one column.
                aColumnTag.columnSection = if (aSection.columnInSection == "2") "2" else "1"
                // This tag is how code walking the layout tells one-column sections from
                // two-column sections.
                aSectionView.findViewById<TextView>(R.id.form_sub_column_section).tag = aColumnTag
                // The collapse icon toggles the rows; both carry the section id so they match.
                aHeader.tag = aSection.mobileFormSectionID
                aRowsLAY.tag = aSection.mobileFormSectionID
                // The listener gets the header, the rows and the icon; the matching section id on
                // header and rows ties them together.
                aCollapseImg.setOnClickListener(SectionCollapseClickListener(aHeader, aRowsLAY, aCollapseImg))
                if (aSection.isHeaderHidden == "1") {
                    aHeader.visibility = View.GONE
                }
                // A collapsed section starts with its rows hidden and the icon switched to the add
                // drawable, which marks it as expandable.
                if (aSection.isCollapsed == "1") {
                    aRowsLAY.visibility = View.GONE
                    aCollapseImg.setImageResource(R.drawable.ic_rounded_add_button)
                }
                // One-column fields are added straight into the section's rows in list order;
                // two-column fields are grouped by row number first.
                if (aColumnTag.columnSection == "1") {
                    for (aMobileFormField in aSection.mMobileFormFieldList ?: ArrayList()) {
                        createField(aMobileFormField, aRowsLAY, R.layout.inflate_form_field_row, mSingleRowIds)
                    }
                } else {
                    createColumnRows(aSection, aRowsLAY)
                }
                // The section is attached only after all its rows are built.
                myDynamicLAY.addView(aSectionView)
            }
            // The calculation and date rules of the fields read and write this tab's layout.
            mActionBuilder.getSubGridActionBuilderFunction(mContext, myDynamicLAY)
        } catch (e: Exception) {
            // The error is only printed; sections added before it stay on screen.
            e.printStackTrace()
        }
        // The controller shows its progress while the tabs load; the last tab hides it.
        if (mTabPosition >= mTabSize - 1) {
            // Posted to the main looper so it runs after the current layout pass. Example: with
            // mTabSize 3, only the tab at position 2 posts it. With mTabSize 0, every tab does,
            // because 0 >= -1.
            Handler(Looper.getMainLooper()).post(HideProgressBarTask)
        }
    }

    /**
     * A two-column section: one row per row number, with its column-one and column-two fields.
     */
    private fun createColumnRows(aSection: MobileFormSection, aRowsLAY: LinearLayout) {
        // A missing column list counts as empty.
        val aColumnOne = aSection.mMobileFormColOneList ?: ArrayList()
        val aColumnTwo = aSection.mMobileFormColTwoList ?: ArrayList()
        // Row numbers come from both columns together; a null or non-numeric rowNo becomes 0.
        // Example: column one rows "1","3" and column two rows "1","2" give 1, 2, 3. Row 2 then
        // has only a column-two field and row 3 only a column-one field.
        val aRows = (aColumnOne + aColumnTwo).map { it.rowNo?.toIntOrNull() ?: 0 }.distinct().sorted()
        for (aRowNo in aRows) {
            // Each row number gets its own two-column view, even when one of its columns stays
            // empty.
            val aRowView = layoutInflater.inflate(R.layout.inflate_form_two_column_row, aRowsLAY, false)
            val aColumnOneLAY = aRowView.findViewById<LinearLayout>(R.id.form_column_one)
            val aColumnTwoLAY = aRowView.findViewById<LinearLayout>(R.id.form_column_two)
            // The same parse as above, so a field with rowNo "x" lands in row 0. Several fields
            // sharing a row number stack inside that column.
            aColumnOne.filter { (it.rowNo?.toIntOrNull() ?: 0) == aRowNo }.forEach {
                createField(it, aColumnOneLAY, R.layout.inflate_form_column_field_row, mColumnRowIds)
            }
            aColumnTwo.filter { (it.rowNo?.toIntOrNull() ?: 0) == aRowNo }.forEach {
                createField(it, aColumnTwoLAY, R.layout.inflate_form_column_field_row, mColumnRowIds)
            }
            aRowsLAY.addView(aRowView)
        }
    }

    /**
     * Adds the row of one field, showing the widget its sub type needs.
     */
    private fun createField(aMobileFormField: MobileFormField, aParentLAY: LinearLayout, aRowLayout: Int, aIds: RowIds) {
        // Errors in one field are logged and skipped, so the remaining fields of the section are
        // still built.
        try {
            createFieldRow(aMobileFormField, aParentLAY, aRowLayout, aIds)
        } catch (e: Exception) {
            // A field that fails before mFieldViewsList.add is missing from the list, so
            // getFormValue does not save it.
            mLogger.e("TKAddFormFragment", e.toString())
        }
    }

    private fun createFieldRow(aMobileFormField: MobileFormField, aParentLAY: LinearLayout, aRowLayout: Int, aIds: RowIds) {
        // A row without field or sub type metadata is skipped entirely: nothing is inflated and
        // nothing is added to mFieldViewsList.
        val aField = aMobileFormField.mFieldList ?: return
        val aSubType = aField.mFieldSubTypeList ?: return
        // The form's own settings decide whether the field is required or read only.
        if (aMobileFormField.isRequired == "1") aField.isRequired = "1"
        // These copies can only raise the flags to "1"; a form setting of "0" never clears a flag
        // set on the field itself.
        if (aMobileFormField.isReadOnly == "1") aField.isReadOnly = "1"
        // Inflated without attaching, then added to the parent below once its inputs are tagged.
        val aRow = layoutInflater.inflate(aRowLayout, aParentLAY, false)
        val aFieldViews = FieldViews(aMobileFormField, aField, aSubType, aRow)
        val aTag = aFieldViews.tag
        // Copies the field metadata into the row's FormTag. Editors that get this tag expose it to
        // code that reads form values from the layout.
        aTag.fieldID = aField.fieldID
        aTag.fieldName = aField.fieldName
        aTag.internalName = aField.internalName
        aTag.mFieldType = aSubType.internalName
        aTag.mFieldFormat = aField.fieldFormat
        aTag.mReadOnly = aField.isReadOnly
        aTag.isIncludeVideos = aField.isIncludeVideos
        aTag.mDisplaySizeType = aField.displayOption
        // Every input of the row carries a tag, so the action builder can read any of them.
        for (aId in arrayOf(aIds.editEDT, aIds.mulEDT, R.id.form_spinner_EDT, R.id.form_location_EDT)) {
            // Each of these ids must exist in the row layout, since the result is used without a
            // null check. A blank FormTag goes on every input; the input a sub type actually uses
            // gets the row's tag later.
            aRow.findViewById<TextInputEditText>(aId).tag = FormTag()
        }
        aParentLAY.addView(aRow)
        // Hidden rows still go into mFieldViewsList, so getFormValue still saves their values.
        if (aMobileFormField.isVisible == "0") {
            aRow.visibility = View.GONE
        }
        // Subgrid rows are added to the list before the early return, with no editors set.
        // getFormValue checks isSubgrid before anything else.
        if (aMobileFormField.isSubgrid == "1") {
            mFieldViewsList.add(aFieldViews)
            val aContainer = aRow.findViewById<LinearLayout>(R.id.form_subgrid_container)
            aContainer.visibility = View.VISIBLE
            val aLayoutParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The subgrid body is built off the main thread by getbackSubgridData, using the
            // container and layout params prepared here.
            GlobalScope.launch(Dispatchers.IO) {
                getbackSubgridData(aMobileFormField, aField, aSubType, aContainer, aLayoutParam, aRow)
            }
            // Returns so the sub type switch is skipped and the row is not added to
            // mFieldViewsList a second time.
            return
        }
        // Each branch shows one widget group of the row and sets the FieldViews members
        // getFormValue later dispatches on.
        when (aSubType.internalName) {
            "MultiFreeText", "MultiHTMLText" -> {
                aRow.findViewById<View>(aIds.mulLayout).visibility = View.VISIBLE
                aFieldViews.editText = aRow.findViewById(aIds.mulEDT)
                aFieldViews.inputLayout = aRow.findViewById(aIds.mulTL)
                // TKUiFields sets up the widgets first; the row's tag is put on the editor after
                // that, so it replaces any tag set during setup.
                mTKUiFields.multiLineTextCreation(aField, aSubType, aFieldViews.editText!!, aFieldViews.inputLayout!!)
                aFieldViews.editText!!.tag = aTag
                // A null default value starts the field empty.
                aFieldViews.editText!!.setText(aField.defaultValue ?: "")
                aFieldViews.editText!!.addTextChangedListener(EditTextWatcher(aFieldViews.inputLayout!!))
            }
            "MultiRichText" -> createRichText(aFieldViews)
            "Radiobutton" -> {
                aFieldViews.optionLayout = aRow.findViewById(aIds.radioLayout)
                aFieldViews.optionLayout!!.visibility = View.VISIBLE
                aFieldViews.radioGroup = aRow.findViewById(aIds.radioGroup)
                // Only optionLayout and radioGroup are set here. getFormValue picks a row's reader
                // by which of these members is non-null.
                mTKUiFields.twoOptionRadioButton(aField, aSubType, aFieldViews.optionLayout!!, aRow.findViewById(aIds.radioText), aFieldViews.radioGroup!!, aField.defaultValue)
            }
            "Checkbox" -> {
                aFieldViews.optionLayout = aRow.findViewById(aIds.checkLayout)
                aFieldViews.optionLayout!!.visibility = View.VISIBLE
                aFieldViews.checkBox = aRow.findViewById(aIds.checkBox)
                // Set up the same way as the radio button; getFormValue reads it through checkBox.
                mTKUiFields.twoOptionCheckBox(aField, aSubType, aFieldViews.optionLayout!!, aRow.findViewById(aIds.checkText), aFieldViews.checkBox!!, aField.defaultValue)
            }
            "ToggleSwitch" -> {
                aFieldViews.optionLayout = aRow.findViewById(aIds.switchLayout)
                aFieldViews.optionLayout!!.visibility = View.VISIBLE
                aFieldViews.switchCompat = aRow.findViewById(aIds.switchView)
                // Set up the same way as the radio button; getFormValue reads it through
                // switchCompat.
                mTKUiFields.twoOptionSwitch(aField, aSubType, aFieldViews.optionLayout!!, aFieldViews.switchCompat!!, aField.defaultValue)
            }
            "DropdownList" -> {
                // getFormValue reads a DropdownList's value from inputLayout.tag and its text from
                // the editor.
                showSpinnerRow(aFieldViews)
                mTKUiFields.twoOptionDropDown(aField, aSubType, aFieldViews.inputLayout!!, aFieldViews.editText!!, aField.defaultValue)
            }
            "FixedList", "LookupLite" -> {
                showSpinnerRow(aFieldViews)
                mTKUiFields.lookupCreation(aField, aSubType, aFieldViews.inputLayout!!, aFieldViews.editText!!, mFragmentManager, "A")
                // Only FixedList preselects a default value; LookupLite starts from whatever
                // lookupCreation set.
                if (aSubType.internalName == "FixedList") setFixedListDefault(aFieldViews)
                setLookupAddIcon(aFieldViews)
            }
            "LookupFull" -> {
                showSpinnerRow(aFieldViews)
                // LookupFull is set up here rather than in TKUiFields. The editor is made
                // non-focusable so a tap opens the lookup list instead of the keyboard, and it is
                // disabled on read-only fields, which also blocks the click.
                aFieldViews.editText!!.tag = aTag
                aFieldViews.inputLayout!!.hint = aField.fieldName
                aFieldViews.editText!!.isFocusable = false
                aFieldViews.editText!!.isEnabled = aField.isReadOnly != "1"
                aFieldViews.editText!!.setOnClickListener { openLookupFull(aFieldViews) }
                aFieldViews.editText!!.addTextChangedListener(SpinnerTextWatcher(aFieldViews.inputLayout!!))
                setLookupAddIcon(aFieldViews)
            }
            "DateTime", "DateOnly", "TimeOnly" -> createDateTime(aFieldViews)
            "GeoLocation" -> createGeoLocation(aFieldViews)
            "Signature", "Image", "Document" -> createAttachment(aFieldViews)
            "QRCodeGenerator" -> {
                // The code and its image are made when the record is saved (QRCodeCreation).
                aRow.findViewById<View>(R.id.form_qrcode_layout).visibility = View.VISIBLE
                // The QR row has no editText, so getFormValue saves FieldViews.value for it, which
                // stays "".
                aRow.findViewById<TextView>(R.id.form_qrcode_label_txt).text = aField.fieldName
                // Holds the separator value linked to the field's QR setting, or "" when the field
                // has no QR setting or the setting has no value. getFormValue copies it into the
                // saved value.
                aTag.QRCodeInputType = mDBHelper.getFieldQRCode(aField.fieldID ?: "")?.let {
                    mDBHelper.getQRSeparatorValue(it.QRCodeInputTypeID ?: "")
                } ?: ""
            }
            "Comment", "Like" -> aRow.visibility = View.GONE
            else -> {
                // Every sub type not listed above, QRCodeScanner included, gets the single-line
                // editor.
                aRow.findViewById<View>(aIds.editLayout).visibility = View.VISIBLE
                aFieldViews.editText = aRow.findViewById(aIds.editEDT)
                aFieldViews.inputLayout = aRow.findViewById(aIds.editTL)
                mTKUiFields.editTextCreation(aField, aSubType, aFieldViews.editText!!, aFieldViews.inputLayout!!, "A")
                aTag.isCommaSeparate = aField.isCommaSeperated
                aTag.fieldLength = aField.fieldLength
                aTag.decimalPlace = aField.decimalPlace
                // Scanner fields are marked "Manual" here; every other sub type in this branch
                // gets "".
                aTag.QRCodeInputType = if (aSubType.internalName == "QRCodeScanner") "Manual" else ""
                aFieldViews.editText!!.tag = aTag
                aFieldViews.editText!!.setText(aField.defaultValue ?: "")
                aFieldViews.editText!!.addTextChangedListener(EditTextWatcher(aFieldViews.inputLayout!!))
            }
        }
        // Only non-subgrid rows reach this point, each added exactly once in build order.
        mFieldViewsList.add(aFieldViews)
    }

    private fun showSpinnerRow(aFieldViews: FieldViews) {
        // Shared by dropdowns, fixed lists, lookups and date fields. getFormValue recognises all
        // of these by spinner_LAY being visible.
        aFieldViews.row.findViewById<View>(R.id.spinner_LAY).visibility = View.VISIBLE
        aFieldViews.editText = aFieldViews.row.findViewById(R.id.form_spinner_EDT)
        aFieldViews.inputLayout = aFieldViews.row.findViewById(R.id.form_spinner_LAY)
    }

    /**
     * The list value marked default is chosen until the user picks another.
     */
    private fun setFixedListDefault(aFieldViews: FieldViews) {
        val aFieldList = mDBHelper.getFieldList("FieldList", aFieldViews.field.fieldID ?: "")
        // Takes the first list value flagged default. Without one, the field is left as it is.
        val aDefault = mDBHelper.getListValue("ListValue", aFieldList.listID ?: "").firstOrNull { it.isDefault == "1" } ?: return
        aFieldViews.editText!!.setText(aDefault.textField)
        // Whether the list is multi-select is decided by the first List row. A multi-select list
        // keeps a list of ListValue in the layout tag; a single-select list keeps the id string.
        // getSpinnerTagValueAdd accepts both forms.
        if (mDBHelper.getListData("List", aFieldList.listID ?: "").firstOrNull()?.isMultiselect == "1") {
            (aFieldViews.editText!!.tag as FormTag).multiSelect = "1"
            aFieldViews.inputLayout!!.tag = arrayListOf(aDefault)
        } else {
            aFieldViews.inputLayout!!.tag = aDefault.listValueID
        }
    }

    /**
     * A lookup whose setting allows it gets the add icon, which opens the add form of the
     * looked-up module.
     */
    private fun setLookupAddIcon(aFieldViews: FieldViews) {
        val aLookupList = mDBHelper.getFiledLookupIDList("FieldLookup", aFieldViews.field.fieldID ?: "")
        // Only the first lookup setting decides. The icon also stays hidden on read-only fields.
        if (aLookupList.isNotEmpty() && aLookupList[0].isAdd == "1" && aFieldViews.field.isReadOnly != "1") {
            val aAddIcon = aFieldViews.row.findViewById<ImageView>(R.id.form_spinner_add_icon)
            aAddIcon.visibility = View.VISIBLE
            aAddIcon.setOnClickListener {
                // spinnerAddClick runs on an IO thread.
                GlobalScope.launch(Dispatchers.IO) {
                    spinnerAddClick(aFieldViews.mobileFormField, aFieldViews.editText, aFieldViews.inputLayout!!)
                }
            }
        }
    }

    /**
     * The lookup list of the looked-up module, filtered by the form's current values; the choice
     * comes back through mLookupReceiver.
     */
    private fun openLookupFull(aFieldViews: FieldViews) {
        val aField = aFieldViews.field
        val aLookupList = mDBHelper.getFiledLookupIDList("FieldLookup", aField.fieldID ?: "")
        // With no lookup setting there is nothing to open, so the user is told and nothing else
        // happens.
        if (aLookupList.isEmpty()) {
            mTKHelper.showAlert(mContext!!, "No Record Found")
            return
        }
        val aModule = mDBHelper.getModule("Module", aLookupList[0].moduleID ?: "")
        // A target module not available on mobile is treated the same as a missing lookup.
        if (aModule.availableInMobile != "1") {
            mTKHelper.showAlert(mContext!!, "No Record Found")
            return
        }
        val aFilterFunction = TKLookupFullFilterFunction(mContext!!)
        // Collects the form's current values from this tab's layout and the tab fragments;
        // getFilterFieldValue then hands them to the lookup list.
        aFilterFunction.getFilterFunction(myDynamicLAY, mFragmentList, "1")
        val aBundle = Bundle()
        aBundle.putSerializable("pass_Module", aModule)
        aBundle.putSerializable("Field", aField)
        aBundle.putSerializable("mLookupList", aLookupList)
        aBundle.putSerializable("CommonForm", aFilterFunction.getFilterFieldValue())
        aBundle.putSerializable("multi_select", aLookupList[0].isMultiselect ?: "0")
        // Stored on the row's tag, so code reading the editor's tag sees whether the lookup is
        // multi-select.
        aFieldViews.tag.multiSelect = aLookupList[0].isMultiselect
        // The ids already chosen. When there are any, the lookup opens with Type 1 and the current
        // picks. Otherwise it opens with Type 0.
        val aSelectedId = getSpinnerTagValueAdd(aFieldViews.editText, aFieldViews.inputLayout!!)
        if (aSelectedId.isNotEmpty()) {
            val aPassData = LookUpPassData()
            aPassData.fieldID = aField.fieldID
            aPassData.module = aModule
            aPassData.moduleName = aModule.moduleName
            aPassData.internalName = aModule.internalName
            aPassData.multiSelect = aLookupList[0].isMultiselect
            aPassData.selectedId = aSelectedId
            // The shown names are split on commas and trimmed, so "Alpha, Beta" becomes ["Alpha",
            // "Beta"], matching the ids by position.
            aPassData.selectedValue = ArrayList(aFieldViews.editText!!.text.toString().split(",").map { it.trim() })
            aBundle.putInt("Type", 1)
            aBundle.putSerializable("Look_up_pass_value", aPassData)
        } else {
            aBundle.putInt("Type", 0)
        }
        mFragmentManager.updateContent(TKDynamicLookupTabController(), "TKDynamicLookupTabController", aBundle)
    }

    /**
     * Shows the records chosen in a lookup list in the lookup field they were chosen for.
     */
    private fun setLookupValue(aPassData: LookUpPassData) {
        // Updates every row with the lookup's field id, ignoring case. Rows without an editor are
        // skipped.
        for (aFieldViews in mFieldViewsList) {
            if (!aFieldViews.field.fieldID.equals(aPassData.fieldID, true) || aFieldViews.editText == null) continue
            val aIdList = aPassData.selectedId ?: ArrayList()
            val aNameList = aPassData.selectedValue ?: ArrayList()
            // Names are joined with a bare comma, e.g. ["A", "B"] shows as "A,B".
            aFieldViews.editText!!.setText(aNameList.joinToString(","))
            if (aPassData.multiSelect == "1") {
                val aListValues = ArrayList<ListValue>()
                // Ids and names are paired by index; missing names become "". Example: ids [a, b]
                // with names [X] give (a, X) and (b, "").
                for (i in aIdList.indices) {
                    val aListValue = ListValue()
                    aListValue.listValueID = aIdList[i]
                    aListValue.textField = aNameList.getOrElse(i) { "" }
                    aListValues.add(aListValue)
                }
                aFieldViews.inputLayout!!.tag = aListValues
            } else {
                // For a single choice, the layout tag holds the first id, or null when nothing was
                // chosen.
                aFieldViews.inputLayout!!.tag = aIdList.firstOrNull()
            }
        }
    }

    /**
     * The ids chosen in a lookup field: its layout tag holds one id or the chosen list values.
     */
    @Suppress("UNCHECKED_CAST")
    fun getSpinnerTagValueAdd(aSpinnerEDT: Any?, aSpinnerLAY: TextInputLayout): ArrayList<String> {
        val aIdList = ArrayList<String>()
        try {
            when (val aValue = aSpinnerLAY.tag) {
                is String -> if (aValue.isNotEmpty()) aIdList.addAll(aValue.split(","))
                is ArrayList<*> -> for (aListValue in aValue as ArrayList<ListValue>) {
                    val aId = aListValue.listValueID
                    if (!aId.isNullOrEmpty() && aId != Utility.defaultKey) aIdList.add(aId)
                }
            }
        } catch (e: Exception) {
            // Any other tag, including null, leaves the list empty.
            e.printStackTrace()
        }
        return aIdList
    }

    private fun createRichText(aFieldViews: FieldViews) {
        val aRow = aFieldViews.row
        aRow.findViewById<View>(R.id.form_richtext_layout).visibility = View.VISIBLE
        aRow.findViewById<TextView>(R.id.form_richtext_label_txt).text = aFieldViews.field.fieldName
        aFieldViews.valueText = aRow.findViewById(R.id.form_richtext_value_txt)
        // The default value is shown as HTML, and its markup is kept as the row's value until the
        // editor sends a new one.
        aFieldViews.value = aFieldViews.field.defaultValue ?: ""
        aFieldViews.valueText!!.text = Html.fromHtml(aFieldViews.value, Html.FROM_HTML_MODE_LEGACY)
        // A read-only rich text field gets no click listener and cannot be opened.
        if (aFieldViews.field.isReadOnly != "1") {
            aFieldViews.valueText!!.setOnClickListener {
                val aBundle = Bundle()
                aBundle.putString("SCREEN", "AddForm")
                // The editor starts from the current raw value; its result comes back through
                // mRichTextReceiver.
                aBundle.putString("RICHTEXTVALUE", aFieldViews.value)
                aBundle.putSerializable("from_Module", mObjectModule)
                aBundle.putSerializable("Field", aFieldViews.field)
                aBundle.putString("FORM_NAME", mFormName)
                mFragmentManager.updateContent(TKRichTextFragment(), "TKRichTextFragment", aBundle)
            }
        }
    }

    /**
     * Date and time fields show the field's format and keep the stored form of the value in the
     * layout tag.
     */
    private fun createDateTime(aFieldViews: FieldViews) {
        showSpinnerRow(aFieldViews)
        val aField = aFieldViews.field
        val aSubType = aFieldViews.subType.internalName ?: ""
        val aEditText = aFieldViews.editText!!
        val aInputLayout = aFieldViews.inputLayout!!
        // When the field has no format of its own, the default format for the sub type is put on
        // the row's tag. Both the display text and the date-change handler format with the tag's
        // format.
        if (aField.fieldFormat.isNullOrBlank()) {
            aFieldViews.tag.mFieldFormat = mTKHelper.getDateTimeFormatBasedOnAction(aSubType)
        }
        aEditText.tag = aFieldViews.tag
        aInputLayout.hint = aField.fieldName
        aEditText.isFocusable = false
        aEditText.isEnabled = aField.isReadOnly != "1"
        aEditText.addTextChangedListener(SpinnerTextWatcher(aInputLayout))
        val aSaveValue = CommonSaveValue()
        aSaveValue.fieldID = aField.fieldID
        aSaveValue.internalName = aField.internalName
        aSaveValue.fieldType = aSubType
        // The field's action rules are looked up once, when the row is built. The same aSaveValue
        // is reused every time the picker opens.
        aSaveValue.actionBilderSaveValue = ArrayList(mActionBuilder.checkActionBuilder(aField.fieldID ?: ""))
        aSaveValue.setIsActionBilder(aSaveValue.actionBilderSaveValue!!.isNotEmpty())
        aEditText.setOnClickListener {
            // A fresh Calendar on each tap, so the picker opens at the current date and time, not
            // at the value already chosen.
            val aDate = Calendar.getInstance()
            when (aSubType) {
                "DateTime" -> {
                    // Only DateTime records the current hour and minute and refreshes
                    // aCommonArrayList through getFormValue before the picker opens.
                    // DatePickerListener gets that list together with this row's views.
                    mHours = aDate.get(Calendar.HOUR_OF_DAY)
                    mMinutes = aDate.get(Calendar.MINUTE)
                    getFormValue()
                    DatePickerDialog(
                        mContext!!, DatePickerListener(this, aDate, aEditText, aFieldViews.tag.mFieldFormat, aSaveValue, aInputLayout, aField, TkAddFormTabController.aCommonArrayList),
                        aDate.get(Calendar.YEAR), aDate.get(Calendar.MONTH), aDate.get(Calendar.DAY_OF_MONTH)
                    ).show()
                }
                "DateOnly" -> DatePickerDialog(mContext!!, { _, aYear, aMonth, aDay ->
                    aDate.set(aYear, aMonth, aDay)
                    // The text is shown in the field's format, and the layout tag gets the
                    // DateOnly storage format.
                    setDateValue(aFieldViews, aDate, "DateOnlyDataBase")
                }, aDate.get(Calendar.YEAR), aDate.get(Calendar.MONTH), aDate.get(Calendar.DAY_OF_MONTH)).show()
                else -> TimePickerDialog(mContext!!, { _, aHour, aMinute ->
                    aDate.set(Calendar.HOUR_OF_DAY, aHour)
                    aDate.set(Calendar.MINUTE, aMinute)
                    setDateValue(aFieldViews, aDate, "TimeOnlyDataBase")
                }, aDate.get(Calendar.HOUR_OF_DAY), aDate.get(Calendar.MINUTE), false).show()
            }
        }
    }

    private fun setDateValue(aFieldViews: FieldViews, aDate: Calendar, aStoredFormat: String) {
        // The text uses the display format from the tag. The layout tag gets the storage format
        // chosen by aStoredFormat, which is what the spinner readers save.
        aFieldViews.editText!!.setText(SimpleDateFormat(aFieldViews.tag.mFieldFormat, Locale.getDefault()).format(aDate.time))
        aFieldViews.inputLayout!!.tag = SimpleDateFormat(mTKHelper.getDateTimeFormatBasedOnAction(aStoredFormat), Locale.getDefault()).format(aDate.time)
        // Clears an error left, for example, by a failed required check, now that a value is set.
        aFieldViews.inputLayout!!.error = null
    }

    /**
     * Runs the date rules that fire when a date field changes (DatePickerListener).
     */
    fun callDateChangeActionBuilder(
        aSaveValue: CommonSaveValue, aField: Field, aCommonValues: ArrayList<CommonSaveValue>,
        aEditText: TextInputEditText, aEditTextInput: TextInputLayout, aTag: FormTag, aDate: Calendar,
        aTaskCommonVal: ArrayList<CommonSaveValue>
    ) {
        try {
            // Only FieldOnChange rules run here; rules named ConcatAction, in any case, are
            // skipped.
            val aActionList = ArrayList((aSaveValue.actionBilderSaveValue ?: ArrayList()).filter {
                it.triggerOnTypeInternalName == CommonValues.FieldOnChange && !it.triggerActionInternalName.equals("ConcatAction", true)
            })
            if (aActionList.isNotEmpty()) {
                // The rules get the aTaskCommonVal argument, not the fragment's field of the same
                // name.
                mActionBuilder.setSubGridDateActionBuilder("Date", aTaskCommonVal, aActionList)
            }
            // The picked date is written in the tag's format after the rules have run, whether or
            // not any rules ran.
            aEditText.setText(SimpleDateFormat(aTag.mFieldFormat, Locale.getDefault()).format(aDate.time))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the date rules that fire when a date field is left, also when its picker is cancelled.
     */
    fun callDateLeaveActionBuilder(
        aSaveValue: CommonSaveValue, aField: Field, aCommonValues: ArrayList<CommonSaveValue>,
        aEditText: TextInputEditText, aEditTextInput: TextInputLayout
    ) {
        try {
            // Only FieldOnLeave rules run here; rules named ConcatAction, in any case, are
            // skipped.
            val aActionList = ArrayList((aSaveValue.actionBilderSaveValue ?: ArrayList()).filter {
                it.triggerOnTypeInternalName == CommonValues.FieldOnLeave && !it.triggerActionInternalName.equals("ConcatAction", true)
            })
            if (aActionList.isNotEmpty()) {
                // Unlike the change path, the leave path runs on aCommonValues.
                mActionBuilder.setDateAction("Date", aCommonValues, aActionList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createGeoLocation(aFieldViews: FieldViews) {
        val aRow = aFieldViews.row
        aRow.findViewById<View>(R.id.location_LAY).visibility = View.VISIBLE
        aFieldViews.editText = aRow.findViewById(R.id.form_location_EDT)
        aFieldViews.inputLayout = aRow.findViewById(R.id.form_location_LAY)
        val aEditText = aFieldViews.editText!!
        aEditText.tag = aFieldViews.tag
        aFieldViews.inputLayout!!.hint = aFieldViews.field.fieldName
        // A read-only location field is disabled, and its icon gets no listener.
        aEditText.isEnabled = aFieldViews.field.isReadOnly != "1"
        val aIcon = aRow.findViewById<ImageView>(R.id.location_Icon)
        if (aFieldViews.field.isReadOnly != "1") {
            // Without manual entry, tapping the text opens the map to choose the place.
            if (aFieldViews.field.isAllowManualEntry != "1") {
                // Non-focusable, so no keyboard appears and the tap goes to GeoLocationListener.
                aEditText.isFocusable = false
                aEditText.setOnClickListener(GeoLocationListener(this, aFieldViews.tag, aFieldViews.field))
            }
            aIcon.setOnClickListener {
                // The location helper fills the field that was tapped last.
                mLocation.getformFields(aEditText, aFieldViews.inputLayout!!, aIcon, aFieldViews.field, mFragmentList)
                // The click itself is handled by TKAddFormFragmentGeoLocationClick with the row's
                // tag, field and editor.
                TKAddFormFragmentGeoLocationClick(this, aFieldViews.tag, aFieldViews.field, aEditText).onClick(it)
            }
        }
    }

    /**
     * The map screen hands back the chosen place of a location field.
     */
    fun setLocationEntry(aMapPassData: MapPassData) {
        try {
            for (aFieldViews in mFieldViewsList) {
                // Only GeoLocation rows with the map's field id, ignoring case, are filled.
                if (aFieldViews.subType.internalName == "GeoLocation" && aFieldViews.field.fieldID.equals(aMapPassData.mField?.fieldID, true)) {
                    // Latitude and longitude are joined with a comma, e.g. "12.5" and "77.1" give
                    // "12.5,77.1". The text and the layout tag both get it.
                    val aLatLong = aMapPassData.mLatitude + "," + aMapPassData.mlongitude
                    aFieldViews.editText?.setText(aLatLong)
                    aFieldViews.inputLayout?.tag = aLatLong
                    // Each coordinate that does not parse as a number becomes null on the tag.
                    aFieldViews.tag.mLat = aMapPassData.mLatitude.toDoubleOrNull()
                    aFieldViews.tag.mLong = aMapPassData.mlongitude.toDoubleOrNull()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Signature, image and document fields: a preview, the file name, and icons to pick and clear.
     */
    private fun createAttachment(aFieldViews: FieldViews) {
        val aRow = aFieldViews.row
        aRow.findViewById<View>(R.id.form_attachment_layout).visibility = View.VISIBLE
        aRow.findViewById<TextView>(R.id.form_attachment_label_txt).text = aFieldViews.field.fieldName
        aFieldViews.preview = aRow.findViewById(R.id.form_attachment_preview_img)
        aFieldViews.valueText = aRow.findViewById(R.id.form_attachment_file_txt)
        val aPickImg = aRow.findViewById<ImageView>(R.id.form_attachment_pick_img)
        val aClearImg = aRow.findViewById<ImageView>(R.id.form_attachment_clear_img)
        // A read-only attachment hides the pick icon and gets no listeners, so the clear icon
        // cannot act either.
        if (aFieldViews.field.isReadOnly == "1") {
            aPickImg.visibility = View.GONE
            return
        }
        aPickImg.setOnClickListener {
            // A signature is drawn in a dialog; images and documents go through the picker and
            // onActivityResult.
            if (aFieldViews.subType.internalName == "Signature") {
                showSignatureAlert(aFieldViews)
            } else {
                // Remembered before the picker opens, because the result arrives without saying
                // which row it is for.
                mPickFieldViews = aFieldViews
                Utility.onPickPhoto(1, ArrayList(), ArrayList(), activity!!, this, aFieldViews.tag, aFieldViews.field)
            }
        }
        aClearImg.setOnClickListener {
            // An empty path clears the row's value and its library row.
            setAttachment(aFieldViews, "")
        }
    }

    private fun showSignatureAlert(aFieldViews: FieldViews) {
        val aDialog = Dialog(mContext!!)
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        aDialog.setContentView(R.layout.layout_inflate_signature)
        aDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val aSaveBTN = aDialog.findViewById<Button>(R.id.layout_inflate_signature_BTN_save)
        val aClearBTN = aDialog.findViewById<Button>(R.id.layout_inflate_signature_BTN_clear)
        val aInk = aDialog.findViewById<InkView>(R.id.layout_inflate_signature_ink)
        // The ink listener gets the save button.
        aInk.addListener(TKAddFormFragmentSignatureInkListener(aSaveBTN))
        aClearBTN.visibility = View.VISIBLE
        aClearBTN.setOnClickListener(TKAddFormFragmentSignatureClearClick(aInk))
        aDialog.findViewById<ImageView>(R.id.signature_lay_close).setOnClickListener(TKAddFormFragmentSignatureCloseClick(aDialog))
        aSaveBTN.setOnClickListener {
            // The drawing becomes a bitmap on a white background, is saved to a file, and that
            // path is stored as the field's value.
            val aBitmap: Bitmap = aInk.getBitmap(ContextCompat.getColor(mContext!!, R.color.white))
            val aPath = Utility.bitmapToFile(aBitmap, mContext, mObjectModule.internalName)
            setAttachment(aFieldViews, aPath)
            // The preview is set here, since setAttachment previews files only for Image fields.
            Utility.setImageUploadSignature(aBitmap, null, this, aFieldViews.preview!!)
            aDialog.dismiss()
        }
        aDialog.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Without a pending attachment row, a cancelled pick, or missing data, the result is
            // ignored.
            val aFieldViews = mPickFieldViews ?: return
            if (resultCode != Activity.RESULT_OK || data == null) return
            // Request code 233 reads SELECTED_PHOTOS and 234 reads SELECTED_DOCS; any other code
            // gives null and changes nothing.
            val aPaths = when (requestCode) {
                233 -> data.getStringArrayListExtra("SELECTED_PHOTOS")
                234 -> data.getStringArrayListExtra("SELECTED_DOCS")
                else -> null
            }
            // Only the first picked path is used.
            if (!aPaths.isNullOrEmpty()) {
                // The picked file is copied into the app's folder of the module.
                val aPath = Utility.copyImageandRename(aPaths[0], mContext, mObjectModule.internalName ?: "", mObjectModule.internalName, aFieldViews.field.internalName ?: "")
                // When the copy gives an empty path, the picked file's own path is stored instead.
                setAttachment(aFieldViews, aPath.ifEmpty { aPaths[0] })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps the file of an attachment field (empty clears it) and the library row that uploads it.
     */
    private fun setAttachment(aFieldViews: FieldViews, aPath: String) {
        // The path goes to both FieldViews.value, which getFormValue saves, and the shared tag.
        aFieldViews.value = aPath
        aFieldViews.tag.mValue = aPath
        mAttachmentList.removeAll { it.MobileFormFieldID == aFieldViews.field.fieldID }
        // The clear icon is visible only while a file is set.
        aFieldViews.row.findViewById<View>(R.id.form_attachment_clear_img).visibility = if (aPath.isEmpty()) View.GONE else View.VISIBLE
        // Clearing adds no library row and puts back the placeholder image.
        if (aPath.isEmpty()) {
            aFieldViews.valueText?.text = ""
            aFieldViews.preview?.setImageResource(R.drawable.ic_image_placeholder)
            return
        }
        aFieldViews.valueText?.text = File(aPath).name
        // Only Image fields preview the file here. Signature previews are set by
        // showSignatureAlert, and documents show just their name.
        if (aFieldViews.subType.internalName == "Image") {
            Utility.setImageUpload(File(aPath), this, aFieldViews.preview!!)
        }
        // Each call makes a new uppercase id. The entry ties the file to the module, the record id
        // and the field.
        mAttachmentList.add(
            MobileLibraries(
                mTKHelper.createUniqueId().uppercase(), mObjectModule.moduleID ?: "", mObjectModule.internalName ?: "",
                mPassId, aFieldViews.field.fieldID ?: "", aFieldViews.subType.internalName ?: "", aPath, "0"
            )
        )
    }

    /**
     * Returns the live list, so later picks and clears change what the caller holds.
     */
    fun getAttachmentList(): ArrayList<MobileLibraries> = mAttachmentList

    /*------------------------------------ Reading the values -------------------------------*/

    /**
     * Puts the value of every field of this tab into TkAddFormTabController.aCommonArrayList,
     * replacing the values read before.
     */
    fun getFormValue() {
        try {
            // The shared list of all tabs; only entries with this tab's field ids are replaced.
            val aCommonArrayList = TkAddFormTabController.aCommonArrayList
            for (aFieldViews in mFieldViewsList) {
                val aField = aFieldViews.field
                val aFormValue = AddFormValue()
                var aText = ""
                // Order matters. Subgrids come first, then option widgets, then rows with no
                // editor (rich text, attachments, QR code, Comment, Like), then spinner-style
                // rows, location, multi-line, and finally plain editors.
                when {
                    // A subgrid saves "1" when its adapter holds rows and "" otherwise, so the
                    // required check on the field sees an empty value for an empty subgrid.
                    aFieldViews.mobileFormField.isSubgrid == "1" -> aFormValue.value = if (mSubLocalList[getSubgridName(aField)]?.tKSubGridAdapter?.getStoredData().isNullOrEmpty()) "" else "1"
                    aFieldViews.radioGroup != null -> mTKUiFields.getRadioGroupTagValue(aFieldViews.optionLayout!!, aFieldViews.radioGroup!!, aFormValue, 0)
                    aFieldViews.checkBox != null -> mTKUiFields.getCheckBoxTagValue(aFieldViews.optionLayout!!, aFormValue, 0, aFieldViews.checkBox!!)
                    aFieldViews.switchCompat != null -> mTKUiFields.getSwitchTagValue(aFieldViews.optionLayout!!, aFormValue, 0, aFieldViews.switchCompat!!)
                    aFieldViews.editText == null -> aFormValue.value = aFieldViews.value
                    // A visible spinner_LAY marks rows set up by showSpinnerRow: dropdowns, lists,
                    // lookups and date fields.
                    aFieldViews.row.findViewById<View>(R.id.spinner_LAY).visibility == View.VISIBLE -> {
                        if (aFieldViews.subType.internalName == "DropdownList") {
                            // A dropdown's value is its layout tag as text; a null tag gives "".
                            aFormValue.value = aFieldViews.inputLayout!!.tag?.toString() ?: ""
                        } else {
                            mTKUiFields.getSpinnerTagValue(aFieldViews.editText!!, aFormValue, 0, aFieldViews.inputLayout!!)
                        }
                        // These rows save the shown text separately from the id or stored value.
                        aText = aFieldViews.editText!!.text.toString()
                    }
                    aFieldViews.subType.internalName == "GeoLocation" -> {
                        aFormValue.value = aFieldViews.editText!!.text.toString()
                        aText = aFormValue.value
                    }
                    aFieldViews.subType.internalName == "MultiFreeText" || aFieldViews.subType.internalName == "MultiHTMLText" -> {
                        mTKUiFields.getMultiTextTagValue(aFieldViews.editText!!, aFormValue, 0)
                        aText = aFormValue.value
                    }
                    else -> {
                        mTKUiFields.getEditTextTagValue(aFieldViews.editText!!, aFormValue, 0)
                        aText = aFormValue.value
                    }
                }
                // When a reader leaves no text, the value doubles as text; e.g. a switch saving
                // "1" also shows "1".
                if (aText.isEmpty()) {
                    aText = aFormValue.value
                }
                val aSaveValue = CommonSaveValue()
                aSaveValue.fieldID = aField.fieldID
                aSaveValue.fieldName = aField.fieldName
                aSaveValue.internalName = aField.internalName
                aSaveValue.fieldType = aFieldViews.subType.internalName
                aSaveValue.fieldFormat = aField.fieldFormat
                aSaveValue.value = aFormValue.value
                aSaveValue.textValue = aText
                aSaveValue.aDisplayValue = aText
                aSaveValue.maxValue = aField.maxValue
                aSaveValue.minValue = aField.minValue
                aSaveValue.length = aField.fieldLength
                // Required when either the form row or the field says "1".
                aSaveValue.isRequire = if (aFieldViews.mobileFormField.isRequired == "1" || aField.isRequired == "1") "1" else "0"
                aSaveValue.isFormAuditing = aFieldViews.mobileFormField.isAuditRequired
                aSaveValue.isFieldAuditing = aField.isAuditRequired
                aSaveValue.isSubgrid = aFieldViews.mobileFormField.isSubgrid
                aSaveValue.moduleInternalName = mObjectModule.internalName
                aSaveValue.QRCodeInputType = aFieldViews.tag.QRCodeInputType
                aSaveValue.tab = mTabPosition
                aSaveValue.isTask = mIsTask
                aSaveValue.aFormType = "1"
                // Removes this field's earlier entry, matching ids regardless of case, before
                // appending. Repeated calls therefore never duplicate a field, and each re-read
                // entry moves to the end of the list.
                aCommonArrayList.removeAll { it.fieldID.equals(aField.fieldID, true) }
                aCommonArrayList.add(aSaveValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*------------------------------------ Subgrids -----------------------------------------*/

    private fun getSubgridName(aField: Field): String {
        // Finds the subgrid whose parent field is this field, ignoring case. When there is none,
        // "" is returned, matches no key, and the subgrid saves "".
        return mSubLocalList.values.firstOrNull { it.subGrid.parentFieldID.equals(aField.fieldID, true) }?.subGrid?.internalName ?: ""
    }

    /**
     * Builds a subgrid field: its header with the add and collapse icons, and its rows
     * (TKSubGridAdapter). Rows are kept in the adapter and written with the record.
     */
    fun formFieldSubgrid(
        aMobileFormField: MobileFormField, aFiledType: Field, aFiledSubType: FieldSubType?,
        parentLinearLayout: LinearLayout, aLayoutParam: LinearLayout.LayoutParams, aView: View,
        mSubGrid: MobileSubgrid, mSubGridFields: ArrayList<MobileSubgridField>,
        mSecurityRole: SecuritySubgridRole, subgridSecurityRole: SecurityRoleForMobileSubgrid
    ) {
        try {
            // The helper must exist first, because the adapter below receives tKSubGridFields with
            // !!.
            setSubGridView()
            val aSubgridName = mSubGrid.internalName ?: ""
            // Adds this subgrid's fields and passes the whole map on again, so the helper knows
            // every subgrid built so far.
            subGridFieldsList[aSubgridName] = mSubGridFields
            tKSubGridFields?.setSubgridFieldsList(subGridFieldsList)
            val aSubgridView = layoutInflater.inflate(R.layout.inflate_form_subgrid, parentLinearLayout, false)
            aSubgridView.layoutParams = aLayoutParam
            aSubgridView.findViewById<TextView>(R.id.form_subgrid_name_txt).text = aFiledType.fieldName
            val aRecyclerView = aSubgridView.findViewById<RecyclerView>(R.id.form_subgrid_rv)
            val aProgress = aSubgridView.findViewById<ProgressBar>(R.id.form_subgrid_progress)
            val aAddImg = aSubgridView.findViewById<ImageView>(R.id.form_subgrid_add_img)
            val aPlusImg = aSubgridView.findViewById<ImageView>(R.id.form_subgrid_plus_img)
            val aMinusImg = aSubgridView.findViewById<ImageView>(R.id.form_subgrid_minus_img)
            val aTotalImg = aSubgridView.findViewById<ImageView>(R.id.form_subgrid_total_img)
            val aBgView = aSubgridView.findViewById<View>(R.id.form_subgrid_bg_view)
            val aTotalCard = aSubgridView.findViewById<androidx.cardview.widget.CardView>(R.id.form_subgrid_total_card)
            // Any sub type id other than Linked or Independent is treated as Embedded.
            val aSubGridType = when (mSubGrid.fieldSubTypeID) {
                Utility.SubGridType.Linked.Id -> Utility.SubGridType.Linked.name
                Utility.SubGridType.Independent.Id -> Utility.SubGridType.Independent.name
                else -> Utility.SubGridType.Embedded.name
            }
            val aReadOnly = if (aMobileFormField.isReadOnly == "1") "1" else "0"
            val aAdapter = TKSubGridAdapter(
                mContext!!, mSubGridFields, mDBHelper, mObjectModule, mType, mPassId, mFragmentManager, mSubGrid,
                null, null, aSubGridType, ArrayList(), mFragmentList, tKSubGridFields!!, true, false, this, null,
                aReadOnly, mFormID, aProgress, aRecyclerView
            )
            aRecyclerView.layoutManager = LinearLayoutManager(mContext)
            aRecyclerView.adapter = aAdapter
            // Rows can be dragged to reorder only when the subgrid enables it.
            if (mSubGrid.isEnableRowReOrder == "1") {
                aAdapter.setDataChangeListener(TKAddFormFragmentSubGridDragListener(aAdapter))
            }
            // Registered under the subgrid's internal name; a later subgrid with the same name
            // replaces this entry.
            mSubLocalList[aSubgridName] = Utility.SubLocalList(
                aAdapter, aSubGridType, mSubGrid, aRecyclerView, ArrayList(),
                mDBHelper.getModuleInternalName("Module", mSubGrid.linkedModuleID ?: ""), mSubGrid.linkedModuleViewID,
                aAdapter.setTotals(aSubgridView), aSubgridView.findViewById(R.id.form_subgrid_total_edt), aBgView, aTotalCard, aTotalImg
            )
            // The add icon is hidden for a read-only field, a role whose IsAdd is not "1", or a
            // subgrid whose isAdd is "0". A null isAdd keeps the icon.
            if (aReadOnly == "1" || subgridSecurityRole.IsAdd != "1" || mSubGrid.isAdd == "0") {
                aAddImg.visibility = View.GONE
            }
            aAddImg.setOnClickListener {
                // Linked subgrids pick existing records; the other types add an empty row straight
                // away.
                if (aSubGridType == Utility.SubGridType.Linked.name) {
                    openLinkedSubgrid(mSubGrid)
                } else {
                    addSubgridRow(aSubgridName, LinkedHashMap())
                }
            }
            // Collapsing is handled by ExpandClickListener with the same views that the plus icon
            // shows again.
            aMinusImg.setOnClickListener(ExpandClickListener(aMinusImg, aPlusImg, aRecyclerView, aBgView, aAddImg, aTotalCard, aTotalImg))
            aPlusImg.setOnClickListener {
                aPlusImg.visibility = View.GONE
                aMinusImg.visibility = View.VISIBLE
                aRecyclerView.visibility = View.VISIBLE
                aBgView.visibility = View.VISIBLE
                // On expand, the add icon comes back only under the same rules that hid it at
                // build time.
                if (aReadOnly != "1" && subgridSecurityRole.IsAdd == "1" && mSubGrid.isAdd != "0") aAddImg.visibility = View.VISIBLE
            }
            parentLinearLayout.addView(aSubgridView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The subgrid field helper of this tab, made with the first subgrid.
     */
    private fun setSubGridView() {
        // Built once per view; onDestroyView nulls it so the next view builds its own.
        if (tKSubGridFields != null) return
        // The helpers the rows use are this fragment's own.
        TKAddFormFragmentSetSubGridView1(this).set(mDBHelper)
        TKAddFormFragmentSetSubGridView2(this).set(mFragmentManager)
        // The helper gets the same module, record id, type and tab fragments as the rows.
        val aSubGridFields = TKSubGridFields(mContext!!, mObjectModule, mPassId, mType, mFragmentList)
        aSubGridFields.mDBHelper = TKAddFormFragmentSetSubGridView5(this).get() as TKDbHelper
        aSubGridFields.mFragmentManager = TKAddFormFragmentSetSubGridView6(this).get() as TKFragmentManager
        aSubGridFields.setTkAddFormFragmentInstant(this)
        aSubGridFields.setParetLayoutForLookUp(myDynamicLAY)
        // The helper's receiver is registered once here and unregistered in onDestroyView.
        aSubGridFields.registerSubGridBroadCasteReceiver()
        tKSubGridFields = aSubGridFields
    }

    /**
     * The table of a subgrid's rows: the internal name of its subgrid module.
     */
    private fun getSubgridTableName(aSubGrid: MobileSubgrid): String =
        mDBHelper.getModuleInternalName("Module", aSubGrid.mobileSubgridModuleID ?: "")

    /**
     * Adds a row to a subgrid: a new key, the key of this record, and aValues.
     */
    private fun addSubgridRow(aSubgridName: String, aValues: LinkedHashMap<String, String>) {
        // An unknown subgrid name adds nothing.
        val aSubLocal = mSubLocalList[aSubgridName] ?: return
        val aTableName = getSubgridTableName(aSubLocal.subGrid)
        val aRow = LinkedHashMap<String, String>()
        // Every column of the subgrid table starts as "", filled from aValues where present; keys
        // of aValues that are not columns are dropped. Example: columns [Qty, Note] with aValues
        // {Qty: 2, Extra: x} give {Qty: 2, Note: ""}.
        for (aColumn in mDBHelper.getColumnName(aTableName)) {
            aRow[aColumn] = aValues[aColumn] ?: ""
        }
        // A new key is made for each row, overwriting any key under this name taken from aValues.
        aRow[aTableName + "ID"] = mTKHelper.createUniqueId().uppercase()
        // Links the row to this record through the "<module>ID" column.
        aRow[(mObjectModule.internalName ?: "") + "ID"] = mPassId
        aRow[Utility.isLocal] = "1"
        aRow["IsActive"] = "1"
        aRow["IsDeleted"] = "0"
        // The row is kept only in the adapter; it is written to the table in
        // setFormSavedSuccesfully.
        aSubLocal.tKSubGridAdapter.addFiled(aRow)
    }

    /**
     * The record list of a linked subgrid's module; the chosen records come back through
     * linkedFilteration and onLinkedDataReceived.
     */
    private fun openLinkedSubgrid(aSubGrid: MobileSubgrid) {
        val aBundle = Bundle()
        // The list shows records of the linked module through the subgrid's linked view.
        aBundle.putSerializable("pass_Module", mDBHelper.getModule("Module", aSubGrid.linkedModuleID ?: ""))
        aBundle.putSerializable("mobile_view", aSubGrid.linkedModuleViewID ?: "")
        aBundle.putSerializable("Pass_tab", "")
        aBundle.putSerializable("pass_subgrid", aSubGrid)
        aBundle.putInt("Type", 0)
        aBundle.putSerializable("multi_select", aSubGrid.isMultiselect ?: "0")
        aBundle.putSerializable("is_ShowCommonItems", aSubGrid.isShowCommonItems ?: "0")
        aBundle.putSerializable("pass_id", mPassId)
        // The list reads the parent under "SCREEN" and shows the rows whose <parent>ID is pass_id.
        aBundle.putString("SCREEN", mObjectModule.internalName)
        val aSubgridTabController = TKSubgridTabController()
        // Lets the subgrid controller reach this fragment, whose linkedFilteration and
        // onLinkedDataReceived take the chosen records.
        aSubgridTabController.setAddFragment(this)
        mFragmentManager.updateContent(aSubgridTabController, "TKSubgridTabController", aBundle)
    }

    /**
     * True when the records chosen for a linked subgrid may be added: the subgrid is on this tab
     * and its row limit, if any, leaves room for the ones not yet in it.
     */
    fun linkedFilteration(aMobileSubgrid: MobileSubgrid?, aLookUpPassData: LookUpPassData?): Boolean {
        // Looks up the subgrid by the MobileSubgrid's name, or the pass data's name when there is
        // none; an unknown subgrid refuses the records.
        val aSubLocal = mSubLocalList[aMobileSubgrid?.internalName ?: aLookUpPassData?.aSubgridName ?: ""] ?: return false
        // No limit, or a non-numeric one, means there is no cap.
        val aLimit = aSubLocal.subGrid.maximumRowsLimit?.toIntOrNull() ?: return true
        if (aLimit <= 0) return true
        val aLinkedKey = aSubLocal.LinkedModuleName + "ID"
        val aRows = aSubLocal.tKSubGridAdapter.getStoredData()
        // Counts only the chosen ids not already linked by a row. Example: limit 5, 3 rows, picks
        // [a, b, c] with a already present: 2 new, 3 + 2 = 5, allowed. Four new picks would make 7
        // and be refused.
        val aNew = (aLookUpPassData?.selectedId ?: ArrayList()).count { aId -> aRows.none { it[aLinkedKey] == aId } }
        if (aRows.size + aNew > aLimit) {
            mTKHelper.showAlert(mContext!!, "Only $aLimit rows are allowed")
            return false
        }
        return true
    }

    /**
     * Adds a row for each chosen record of a linked subgrid that is not in it yet, with the values
     * of the columns the record and the subgrid share.
     */
    fun onLinkedDataReceived(aLookUpPassData: LookUpPassData) {
        try {
            // Uses the named subgrid, or else the first linked subgrid of this tab; with neither,
            // nothing is added.
            val aSubLocal = mSubLocalList[aLookUpPassData.aSubgridName ?: ""] ?: mSubLocalList.values.firstOrNull {
                it.subGridType == Utility.SubGridType.Linked.name
            } ?: return
            val aLinkedTable = aSubLocal.LinkedModuleName ?: ""
            val aLinkedKey = aLinkedTable + "ID"
            val aRows = aSubLocal.tKSubGridAdapter.getStoredData()
            for (aId in aLookUpPassData.selectedId ?: ArrayList()) {
                // Records already linked by a row are skipped, so picking a record twice adds one
                // row.
                if (aRows.any { it[aLinkedKey] == aId }) continue
                val aValues = LinkedHashMap<String, String>()
                // Copies the record's columns except IsLocal, CreatedOn and CreatedBy;
                // addSubgridRow then keeps only the columns the subgrid table has.
                for ((aColumn, aValue) in mDBHelper.getCurrentItem(aLinkedTable, aId, "1")) {
                    if (aColumn != "IsLocal" && aColumn != "CreatedOn" && aColumn != "CreatedBy") aValues[aColumn] = aValue
                }
                // Links the row to the chosen record, whatever the record data held under that
                // column.
                aValues[aLinkedKey] = aId
                addSubgridRow(aSubLocal.subGrid.internalName ?: "", aValues)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * False, after telling the user, when a row of a subgrid of this tab leaves a required field
     * empty.
     */
    fun checkSubgridValue(aView: View): Boolean {
        for (aSubLocal in mSubLocalList.values) {
            // A subgrid without a registered field list is not checked.
            val aFields = subGridFieldsList[aSubLocal.subGrid.internalName ?: ""] ?: continue
            for (aRow in aSubLocal.tKSubGridAdapter.getStoredData()) {
                for (aSubgridField in aFields) {
                    // Field details are read from the database for each row and each field.
                    val aField = mDBHelper.getFieldDetails("Field", aSubgridField.FieldID ?: "")
                    // A required field fails when its value, found in the row under the field's
                    // internal name, is missing or empty.
                    if (aField.isRequired == "1" && aRow[aField.internalName ?: ""].isNullOrEmpty()) {
                        // The first gap found raises the alert for this tab and stops the check.
                        Utility.tabChangeAlert(mContext!!, "Please enter " + aField.fieldName.toString().lowercase(Locale.getDefault()) + " in " + aSubLocal.subGrid.mobileSubgridName, null, mTabPosition)
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * True when this tab holds rows of the named subgrid.
     */
    fun checkSubgridIsLocalValue(aSubGridInternalName: String): Boolean {
        return mSubLocalList[aSubGridInternalName]?.tKSubGridAdapter?.getStoredData()?.isNotEmpty() == true
    }

    /**
     * After the record is inserted: writes the rows of this tab's subgrids into their tables (new
     * rows inserted, others updated, removed rows deleted), all with IsLocal 1 for the next sync.
     */
    fun setFormSavedSuccesfully(isSaved: Boolean, aCommonArrayList: ArrayList<CommonSaveValue>, aModule: Module) {
        // Nothing is written unless the record was saved.
        if (!isSaved) return
        val aUser = mTKHelper.getCurrentUser()
        val aNow = mTKHelper.getUTCTime()
        for (aSubLocal in mSubLocalList.values) {
            try {
                val aTableName = getSubgridTableName(aSubLocal.subGrid)
                val aColumns = mDBHelper.getColumnName(aTableName)
                // Each row keeps only the table's columns, is linked to this record, and is marked
                // for the next sync with IsLocal.
                for (aRow in aSubLocal.tKSubGridAdapter.getStoredData()) {
                    val aValues = ContentValues()
                    for ((aColumn, aValue) in aRow) {
                        if (aColumn in aColumns) aValues.put(aColumn, aValue)
                    }
                    aValues.put((aModule.internalName ?: "") + "ID", mPassId)
                    aValues.put(Utility.isLocal, "1")
                    if ("ModifiedOn" in aColumns) aValues.put("ModifiedOn", aNow)
                    if ("ModifiedBy" in aColumns) aValues.put("ModifiedBy", aUser)
                    // Rows without their own key are skipped.
                    val aKey = aRow[aTableName + "ID"] ?: continue
                    // Tries an update by key first. When updateForm reports false, the row is
                    // inserted instead, with created stamps where the table has those columns.
                    if (!mDBHelper.updateForm(aTableName, aValues, aTableName + "ID = ?", arrayOf(aKey))) {
                        if ("CreatedOn" in aColumns) aValues.put("CreatedOn", aNow)
                        if ("CreatedBy" in aColumns) aValues.put("CreatedBy", aUser)
                        mDBHelper.insertAddForm(aTableName, aValues)
                    }
                }
                // Removed rows are only flagged IsDeleted and IsLocal; they stay in the table.
                for (aRow in aSubLocal.tKSubGridAdapter.getDeleteItems()) {
                    val aKey = aRow[aTableName + "ID"] ?: continue
                    val aValues = ContentValues()
                    aValues.put("IsDeleted", "1")
                    aValues.put(Utility.isLocal, "1")
                    mDBHelper.updateForm(aTableName, aValues, aTableName + "ID = ?", arrayOf(aKey))
                }
            } catch (e: Exception) {
                // A failing subgrid is printed and skipped, and the next subgrid is still written.
                e.printStackTrace()
            }
        }
    }
}

/*
 * Builds one tab of a record edit form from the synced form metadata, fills each field from the
 * stored record, and collects the edited values again for the controller's save. onViewCreated
 * reads the arguments, registers two local broadcast receivers and starts loadForm on an IO
 * coroutine. loadForm reads the record and then builds the sections and field rows on the main
 * thread. Each built field becomes a FormRow in mFormRows, and the later reads, pickers and
 * broadcast callbacks find rows there by field ID. getFormValue copies the widgets' values into
 * the rows' CommonSaveValue objects and puts them in TkEditFormTabController.aCommonEditArrayList,
 * a list shared through the controller class. After the controller saves, setFormSavedSuccesfully
 * writes the subgrid rows held in mSubGridLocalList and then applies the subgrid-to-core-field
 * updates that getFormValue collected.
 */
package com.pelronix.carambola.screens

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.googlemap.mappojo.MapPassData
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.onEditBack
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
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.utils.TKSubGridFields
import com.pelronix.carambola.utils.TKUiFields
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import com.simplify.ink.InkView
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One tab of the edit form (TkEditFormTabController): the tab's sections and fields, built from
 * the synced form metadata and filled with the record's stored values. getFormValue hands the
 * current values to the controller's shared edit list; the controller validates and saves them and
 * then calls setFormSavedSuccesfully, which writes this tab's subgrid rows.
 */
class TKEditFormFragment : Fragment(), onEditBack {

    /**
     * Set to the activity in onViewCreated. Many methods read it as mContext!!, so they need to
     * run after onViewCreated has set it.
     */
    var mContext: Context? = null
    lateinit var mView: View
    lateinit var mDBHelper: TKDbHelper
    lateinit var mFragmentManager: TKFragmentManager
    val mTKHelper = TKHelper()
    val mLogger = Logger()
    /**
     * Built anew in each onViewCreated. getSaveValue calls checkActionBuilder for every field, so
     * it has to exist before loadForm builds the first section.
     */
    lateinit var mActionBuilder: TKActionBuilder
    /**
     * Created after getBundleValue because its constructor takes mObjectModule, mPassId and mType.
     * Most widgets are built and read back through it.
     */
    lateinit var mUiFields: TKUiFields

    /**
     * The tab's sections are built into this layout.
     */
    lateinit var myDynamicLAY: LinearLayout

    /**
     * Every tab fragment of the form, as the controller passed it ("Fragment").
     */
    var mFragmentList: ArrayList<Fragment> = ArrayList()
    var mUserType: String = ""
    var mObjectModule: Module = Module()
    var mFromModule: Module? = null
    /**
     * ID of the record being edited. It is the value of the parent-key column in every subgrid row
     * this tab loads or writes, and it is passed to the lookup and linked-subgrid screens.
     */
    var mPassId: String = ""
    /**
     * Passed to getCurrentItem when the record is read, and to the subgrid helper and adapter.
     */
    var mType: String = ""
    var mFormID: String = ""
    var mFormName: String = ""
    /**
     * Stamped as tab on every CommonSaveValue. getSaveValue and getFormValue match entries of the
     * shared edit list by field ID together with this position, so two tabs can hold the same
     * field ID without replacing each other's entries.
     */
    var mTabPos: Int = 0
    var mTabSize: Int = 0
    var mSubgridSize: Int = 0
    var mTab: TKAddFormTab? = null
    var mHours: Int = 0
    var mMinutes: Int = 0
    /**
     * Set in loadForm before any section is built, so getSaveValue copies the right flag into each
     * value.
     */
    var mIsTask: Boolean = false

    /**
     * The value of the date field picked last, for its action builder rules.
     */
    var aTaskCommonVal: ArrayList<CommonSaveValue> = ArrayList()
    /**
     * Rebuilt by each getFormValue call and read by setFormSavedSuccesfully. A save that runs
     * without a fresh getFormValue call applies the list from the previous call.
     */
    var subgridFieldToCoreFieldList: ArrayList<SubgridFieldToCoreField> = ArrayList()
    /**
     * Created by the first formFieldSubgrid call of a view and shared by all subgrids of the tab.
     * It stays null while the tab has no subgrid, and onDestroyView clears it after unregistering
     * its receivers.
     */
    var tkSubGridFields: TKSubGridFields? = null
    /**
     * Column lists of every subgrid of the tab, keyed by subgrid internal name. The whole map is
     * handed to the subgrid helper again each time a subgrid is added.
     */
    var subGridFieldsList: MutableMap<String, ArrayList<MobileSubgridField>> = HashMap()
    /**
     * Lazy, so TKLocation is built only when the first GeoLocation row is built. By then mContext
     * has been set.
     */
    val mLocation: TKLocation by lazy { TKLocation(mContext!!) }

    /**
     * The subgrids of this tab by their internal name.
     */
    private val mSubGridLocalList = LinkedHashMap<String, Utility.SubLocalList>()
    /**
     * Holds at most one entry per field ID, because setAttachment and the clear button first
     * remove the field's earlier entry.
     */
    private val mAttachmentList = ArrayList<MobileLibraries>()
    /**
     * One row per built field, in build order. onViewCreated clears it and the main-thread part of
     * loadForm fills it.
     */
    private val mFormRows = ArrayList<FormRow>()
    /**
     * Column name to stored value for the edited record. Fields look up their values here by
     * internal name.
     */
    private var mRecordValue: HashMap<String, String> = HashMap()
    /**
     * The attachment row whose pick button was tapped last. The picker result has no row of its
     * own, so onActivityResult writes the picked file into this row. It is not cleared after use.
     */
    private var mPickerRow: FormRow? = null

    /**
     * One field of the tab: its metadata, the value handed to the controller and its row view.
     */
    private class FormRow(
        val aMobileFormField: MobileFormField,
        val aField: Field,
        val aSubType: FieldSubType,
        val aSaveValue: CommonSaveValue,
        val aRowView: View
    )

    /**
     * Only inflates the shell. Sections are added to form_dynamic_layout later, when loadForm
     * runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_tk_form, container, false)
        myDynamicLAY = mView.findViewById(R.id.form_dynamic_layout)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment is not attached; the remaining setup then does not run.
        mContext = activity!!
        mDBHelper = TKDbHelper(activity!!)
        mFragmentManager = TKFragmentManager(activity!!)
        mActionBuilder = TKActionBuilder(activity!!)
        mUserType = mTKHelper.getCurrentUserType()
        val aNow = Calendar.getInstance()
        mHours = aNow[Calendar.HOUR_OF_DAY]
        mMinutes = aNow[Calendar.MINUTE]
        // Must come before the TKUiFields constructor and loadForm, because both use the module,
        // the record ID and the type it reads.
        getBundleValue()
        mUiFields = TKUiFields(activity!!, mObjectModule, myDynamicLAY, mPassId, mType, "")
        // Registered for each view and unregistered in onDestroyView, so one view lifetime has one
        // registration of each receiver.
        LocalBroadcastManager.getInstance(mContext!!).registerReceiver(mRichTextReceiver, IntentFilter("com.pelronix.tkv2.project.action.rich_text"))
        LocalBroadcastManager.getInstance(mContext!!).registerReceiver(mLookupReceiver, IntentFilter("com.pelronix.tkv2.project.action.lookup_full"))
        (parentFragment as? TkEditFormTabController)?.showProgressBar()
        // Clears rows whose views belonged to an earlier view of this fragment, so callbacks
        // cannot reach views that are no longer shown.
        mFormRows.clear()
        // The database reads in loadForm run on an IO thread. loadForm switches to the main thread
        // itself for view work.
        CoroutineScope(Dispatchers.IO).launch {
            loadForm()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(mContext!!).unregisterReceiver(mRichTextReceiver)
        LocalBroadcastManager.getInstance(mContext!!).unregisterReceiver(mLookupReceiver)
        // The subgrid helper's own receivers are dropped with the view. Setting the field to null
        // makes the next view's first subgrid create a new helper.
        tkSubGridFields?.unRegisterSubGridBroadCasteReceiver()
        tkSubGridFields = null
    }

    @Suppress("UNCHECKED_CAST")
    private fun getBundleValue() {
        try {
            val aArguments = arguments ?: return
            // If "pass_Module" is missing, the cast of null to Module throws. The catch then
            // leaves every later argument at its default.
            mObjectModule = aArguments.getSerializable("pass_Module") as Module
            mFromModule = aArguments.getSerializable("from_Module") as Module?
            mPassId = aArguments.getString("pass_id") ?: ""
            mType = aArguments.getString("type") ?: ""
            // getInt returns 0 for a missing key, so a tab without "Tabpos" counts as the first
            // tab.
            mTabPos = aArguments.getInt("Tabpos")
            mTab = aArguments.getSerializable("Tab") as TKAddFormTab?
            // The tab list stays in mFragmentList once read: a fragment can't be written when the
            // arguments are saved, so it leaves them.
            mFragmentList = aArguments.getSerializable("Fragment") as ArrayList<Fragment>? ?: mFragmentList
            aArguments.remove("Fragment")
            mFormID = aArguments.getString("FormID") ?: ""
            mFormName = aArguments.getString("FormName") ?: ""
            mTabSize = aArguments.getInt("TabSize")
            // Both counts are read here and kept in their fields.
            mSubgridSize = aArguments.getInt("SubgridSize")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*------------------------------------ Building the form ------------------------------------*/

    /**
     * Reads the record and the task flag here, then builds the sections on the main thread.
     */
    private suspend fun loadForm() {
        try {
            // Values are keyed by column internal name. setFieldView and getSaveValue look up each
            // field's stored value by aField.internalName.
            mRecordValue = mDBHelper.getCurrentItem(mObjectModule.internalName, mPassId, mType)
            // The module counts as a task module when a Module row for its ID comes back from
            // getTaskModule.
            mIsTask = mDBHelper.getTaskModule("Module", mObjectModule.moduleID ?: "") != null
            withContext(Dispatchers.Main) {
                // Sections are built in the order of the tab's list. A null tab builds nothing and
                // still reaches the tab count below.
                for (aSection in mTab?.aMobileFormSection ?: ArrayList()) {
                    setSectionView(aSection)
                }
                // Number rules recalculate their targets as their inputs change; date rules write
                // into this layout.
                mActionBuilder.getSubGridActionBuilderFunction(mContext, myDynamicLAY)
            }
            // Iterates a copy of the row list, so rows added while the subgrids load do not
            // disturb the loop. Only rows that setFieldView gave a visible subgrid container are
            // passed on.
            for (aRow in ArrayList(mFormRows)) {
                if (isSubgridRow(aRow)) {
                    // The container setFieldView showed for subgrid rows; each subgrid built for
                    // the row is added here.
                    val aParent = aRow.aRowView.findViewById<LinearLayout>(R.id.form_subgrid_container)
                    val aLayoutParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    getbackSubgridData(aRow.aMobileFormField, aRow.aField, aRow.aSubType, aParent, aLayoutParam, aRow.aRowView, mRecordValue)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Outside the try, so a tab whose load threw still counts towards the controller's total
        // and does not hold its progress dialog open.
        withContext(Dispatchers.Main) {
            // The controller's progress dialog closes once every tab has been built.
            TkEditFormTabController.tab++
            AddSubgridCountRunnable(this@TKEditFormFragment).run()
        }
    }

    private fun setSectionView(aSection: MobileFormSection) {
        // Inflated against the tab layout for its layout params but not attached. The section is
        // added at the end, after all its fields are in place.
        val aSectionView = layoutInflater.inflate(R.layout.inflate_form_section, myDynamicLAY, false)
        val aParentLayout = aSectionView.findViewById<LinearLayout>(R.id.dynamic_parent_layout)
        aSectionView.findViewById<TextView>(R.id.form_section_name_txt).text = aSection.sectionName ?: ""
        // Hides the header block, which is also the view handed to the collapse listener below.
        if (aSection.isHeaderHidden == "1") {
            aSectionView.findViewById<View>(R.id.form_parent_section_layout).visibility = View.GONE
        }
        if (aSection.isVisible == "0") {
            aSectionView.visibility = View.GONE
        }
        val aCollapseImg = aSectionView.findViewById<AppCompatImageView>(R.id.form_section_collapse_img)
        aCollapseImg.setOnClickListener(SectionCollapseClickListener(aSectionView.findViewById(R.id.form_parent_section_layout), aParentLayout, aCollapseImg))
        // Collapses through the same listener a user tap would use, so the icon and the layouts
        // start in a matching state.
        if (aSection.isCollapsed == "1") {
            aCollapseImg.performClick()
        }
        // Compared as text, so any value other than "1", null included, takes the two-column path.
        // Example: column one with 3 fields and column two with 1 field gives 3 row views, and
        // only the first of them has a second column.
        if (aSection.columnInSection.toString() == "1") {
            for (aMobileFormField in sortFields(aSection.mMobileFormFieldList)) {
                setFieldView(aMobileFormField, aParentLayout, aSection)
            }
        } else {
            // The two columns are laid side by side, row by row.
            val aColOne = sortFields(aSection.mMobileFormColOneList)
            val aColTwo = sortFields(aSection.mMobileFormColTwoList)
            for (i in 0 until maxOf(aColOne.size, aColTwo.size)) {
                val aRowView = layoutInflater.inflate(R.layout.inflate_form_two_column_row, aParentLayout, false)
                if (i < aColOne.size) setFieldView(aColOne[i], aRowView.findViewById(R.id.form_column_one), aSection)
                if (i < aColTwo.size) setFieldView(aColTwo[i], aRowView.findViewById(R.id.form_column_two), aSection)
                aParentLayout.addView(aRowView)
            }
        }
        myDynamicLAY.addView(aSectionView)
    }

    private fun sortFields(aList: ArrayList<MobileFormField>?): List<MobileFormField> {
        // Drops fields with no Field metadata, inactive fields and deleted fields. A missing or
        // non-numeric rowNo sorts as 0, and sortedBy keeps ties in list order. Example: rowNo "2",
        // null, "1" come out as null, "1", "2".
        return (aList ?: ArrayList()).filter { it.mFieldList != null && it.isActive != "0" && it.isDeleted != "1" }
            .sortedBy { it.rowNo?.toIntOrNull() ?: 0 }
    }

    private fun setFieldView(aMobileFormField: MobileFormField, aParentLayout: LinearLayout, aSection: MobileFormSection) {
        try {
            // A form field without Field metadata gets no row and no value.
            val aField = aMobileFormField.mFieldList ?: return
            val aSubType = aField.mFieldSubTypeList ?: FieldSubType()
            val aSubTypeName = aSubType.internalName ?: ""
            // Reactions are not form inputs.
            if (aSubTypeName == "Like" || aSubTypeName == "Comment") return
            // Copies the form-level flags onto the Field object that the widget builders and
            // getSaveValue read. They are only raised to "1" here and never cleared.
            if (aMobileFormField.isRequired == "1") aField.isRequired = "1"
            if (aMobileFormField.isReadOnly == "1") aField.isReadOnly = "1"

            val aRowView = layoutInflater.inflate(R.layout.inflate_form_field_row, aParentLayout, false)
            // Built before the widget because the widget builders read the value it picked,
            // whether restored or stored.
            val aSaveValue = getSaveValue(aMobileFormField, aField, aSubType, aSection)
            val aRow = FormRow(aMobileFormField, aField, aSubType, aSaveValue, aRowView)
            val aValue = aSaveValue.value ?: ""

            // The subgrid check comes first, so a field flagged as subgrid gets only the container
            // whatever its subtype. Subtypes matched by no branch fall to the single-line text
            // box.
            when {
                aMobileFormField.isSubgrid == "1" || isSubgridType(aSubTypeName) -> {
                    aRowView.findViewById<View>(R.id.form_subgrid_container).visibility = View.VISIBLE
                }
                aSubTypeName == "MultiFreeText" -> {
                    aRowView.findViewById<View>(R.id.multi_edit_layout).visibility = View.VISIBLE
                    val aEditText = aRowView.findViewById<TextInputEditText>(R.id.form_add_mul_EDT)
                    mUiFields.multiLineTextCreation(aField, aSubType, aEditText, aRowView.findViewById(R.id.form_add_mul_TL))
                    aEditText.setText(aValue)
                    aEditText.addTextChangedListener(EditTextWatcher(aRowView.findViewById(R.id.form_add_mul_TL)))
                    if (aField.isReadOnly == "1") aEditText.isEnabled = false
                }
                // Both HTML subtypes share the rich text row and the editor screen.
                aSubTypeName == "MultiHTMLText" || aSubTypeName == "MultiRichText" -> setRichTextView(aRow)
                // The same spinner row serves fixed lists and both lookup kinds; setLookupView
                // also restores their picked values.
                aSubTypeName == "FixedList" || aSubTypeName == "LookupLite" || aSubTypeName == "LookupFull" -> setLookupView(aRow)
                aSubTypeName == "DateTime" || aSubTypeName == "DateOnly" || aSubTypeName == "TimeOnly" -> setDateView(aRow)
                aSubTypeName == "Checkbox" -> {
                    aRowView.findViewById<View>(R.id.form_checkbox_layout).visibility = View.VISIBLE
                    val aCheckBox = aRowView.findViewById<AppCompatCheckBox>(R.id.form_checkbox)
                    mUiFields.twoOptionCheckBox(aField, aSubType, aRowView.findViewById(R.id.form_checkbox_layout),
                        aRowView.findViewById(R.id.form_checkbox_text), aCheckBox, aValue)
                    if (aField.isReadOnly == "1") aCheckBox.isEnabled = false
                }
                aSubTypeName == "Radiobutton" -> {
                    aRowView.findViewById<View>(R.id.form_RadioGroup_layout).visibility = View.VISIBLE
                    mUiFields.twoOptionRadioButton(aField, aSubType, aRowView.findViewById(R.id.form_RadioGroup_layout),
                        aRowView.findViewById(R.id.form_RadioGroup_text), aRowView.findViewById(R.id.form_radio_group), aValue)
                }
                aSubTypeName == "ToggleSwitch" -> {
                    aRowView.findViewById<View>(R.id.form_SwitchCompat_layout).visibility = View.VISIBLE
                    val aSwitch = aRowView.findViewById<SwitchCompat>(R.id.form_switch)
                    mUiFields.twoOptionSwitch(aField, aSubType, aRowView.findViewById(R.id.form_SwitchCompat_layout), aSwitch, aValue)
                    if (aField.isReadOnly == "1") aSwitch.isEnabled = false
                }
                aSubTypeName == "DropdownList" -> {
                    aRowView.findViewById<View>(R.id.spinner_LAY).visibility = View.VISIBLE
                    mUiFields.twoOptionDropDown(aField, aSubType, aRowView.findViewById(R.id.form_spinner_LAY),
                        aRowView.findViewById(R.id.form_spinner_EDT), aValue)
                }
                aSubTypeName == "GeoLocation" -> {
                    aRowView.findViewById<View>(R.id.location_LAY).visibility = View.VISIBLE
                    val aEditText = aRowView.findViewById<TextInputEditText>(R.id.form_location_EDT)
                    mUiFields.geoLocationCreation(aField, aSubType, aRowView.findViewById(R.id.form_location_LAY), aEditText,
                        aRowView.findViewById(R.id.location_Icon), mFragmentManager, this, mLocation, mFormName, "EditFrom")
                    aEditText.setText(aValue)
                }
                // Signatures, images and documents share one attachment row; the pick button
                // behaves differently for signatures.
                aSubTypeName == "Signature" || aSubTypeName == "Image" || aSubTypeName == "Document" -> setAttachmentView(aRow)
                aSubTypeName == "QRCodeGenerator" -> setQRCodeView(aRow)
                else -> {
                    aRowView.findViewById<View>(R.id.single_edit_layout).visibility = View.VISIBLE
                    val aEditText = aRowView.findViewById<TextInputEditText>(R.id.form_add_EDT)
                    mUiFields.editTextCreation(aField, aSubType, aEditText, aRowView.findViewById(R.id.form_add_TL), "E")
                    aEditText.setText(aValue)
                    aEditText.addTextChangedListener(EditTextWatcher(aRowView.findViewById(R.id.form_add_TL)))
                }
            }
            // Hidden rows are still added to mFormRows, so getFormValue reads and submits their
            // values like those of any other row.
            if (aMobileFormField.isVisible == "0") {
                aRowView.visibility = View.GONE
            }
            // A field whose build threw before this point is neither shown nor added to the rows,
            // so no value of it is submitted.
            mFormRows.add(aRow)
            aParentLayout.addView(aRowView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The value of one field as the controller's save and validation read it. A value already in
     * the controller's edit list (restored from the edit back stack) wins over the stored one.
     */
    private fun getSaveValue(aMobileFormField: MobileFormField, aField: Field, aSubType: FieldSubType, aSection: MobileFormSection): CommonSaveValue {
        val aSaveValue = CommonSaveValue()
        aSaveValue.fieldID = aField.fieldID
        aSaveValue.fieldName = aField.fieldName
        aSaveValue.internalName = aField.internalName
        aSaveValue.fieldType = aSubType.internalName
        aSaveValue.fieldFormat = aField.fieldFormat
        aSaveValue.section = aSection.mobileFormSectionID
        // Together with fieldID, this position is how getSaveValue and getFormValue match this
        // value in the shared edit list.
        aSaveValue.tab = mTabPos
        aSaveValue.setIsRequire(aField.isRequired)
        aSaveValue.setIsFormAuditing(aMobileFormField.isAuditRequired)
        aSaveValue.isFieldAuditing = aField.isAuditRequired
        aSaveValue.isSubgrid = aMobileFormField.isSubgrid
        aSaveValue.isTask = mIsTask
        aSaveValue.length = aField.fieldLength
        aSaveValue.minValue = aField.minValue
        aSaveValue.maxValue = aField.maxValue
        aSaveValue.moduleInternalName = mObjectModule.internalName
        aSaveValue.aFormType = "Edit"
        // Empty when the field has no QR setup; otherwise the separator of its input type.
        if (aSubType.internalName == "QRCodeGenerator") {
            aSaveValue.qrCodeInputType = mDBHelper.getFieldQRCode(aField.fieldID ?: "")?.let {
                mDBHelper.getQRSeparatorValue(it.QRCodeInputTypeID ?: "")
            } ?: ""
        }
        // isActionBilder is true when the field has at least one rule. setPickedDate runs the date
        // rules only in that case.
        val aActions = mActionBuilder.checkActionBuilder(aField.fieldID ?: "")
        aSaveValue.actionBilderSaveValue = aActions
        aSaveValue.isActionBilder = aActions.isNotEmpty()

        // A field with no column in the record starts empty.
        val aStored = mRecordValue[aField.internalName ?: ""] ?: ""
        val aRestored = TkEditFormTabController.aCommonEditArrayList.firstOrNull { it.fieldID == aField.fieldID && it.tab == mTabPos }
        // A value kept in the shared edit list from an earlier visit of this tab wins over the
        // database value; otherwise the stored value is used.
        aSaveValue.value = aRestored?.value ?: aStored
        // Keeps the stored value even when a restored value is shown.
        aSaveValue.dateOldValue = aStored
        // The display text follows the chosen value, so a restored pick shows its own names or
        // date.
        aSaveValue.textValue = getDisplayValue(aField, aSubType, aSaveValue.value ?: "")
        aSaveValue.aDisplayValue = aSaveValue.textValue ?: ""
        // Lists and lookups are audited by their display text, the other fields by their value.
        aSaveValue.oldValue = if (aSubType.internalName in arrayOf("FixedList", "LookupLite", "LookupFull")) getDisplayValue(aField, aSubType, aStored) else aStored
        return aSaveValue
    }

    /**
     * These three subtype names mark a field whose row holds subgrids.
     */
    private fun isSubgridType(aSubTypeName: String): Boolean {
        return aSubTypeName == "Independent" || aSubTypeName == "Linked" || aSubTypeName == "Embedded"
    }

    private fun isSubgridRow(aRow: FormRow): Boolean {
        // Either the form-field flag or a subgrid subtype makes a row a subgrid row, the same test
        // setFieldView applies when building it.
        return aRow.aMobileFormField.isSubgrid == "1" || isSubgridType(aRow.aSubType.internalName ?: "")
    }

    /*------------------------------------ Field widgets ----------------------------------------*/

    private fun setLookupView(aRow: FormRow) {
        val aRowView = aRow.aRowView
        aRowView.findViewById<View>(R.id.spinner_LAY).visibility = View.VISIBLE
        val aSpinnerLAY = aRowView.findViewById<TextInputLayout>(R.id.form_spinner_LAY)
        val aSpinnerEDT = aRowView.findViewById<TextInputEditText>(R.id.form_spinner_EDT)
        // The cast below needs lookupCreation to have tagged the EditText with a FormTag. If it
        // did not, the cast throws and setFieldView skips the whole row.
        mUiFields.lookupCreation(aRow.aField, aRow.aSubType, aSpinnerLAY, aSpinnerEDT, mFragmentManager, "E")
        val aValue = aRow.aSaveValue.value ?: ""
        if (aValue.isNotEmpty()) {
            // The stored value is a comma-joined ID list. Example: value "a,b" with options a, b,
            // c keeps a and b. IDs with no matching option are dropped.
            val aSelected = getLookupOptions(aRow.aField, aRow.aSubType).filter { aValue.split(",").contains(it.listValueID) }
            val aTag = aSpinnerEDT.tag as FormTag
            // A multi-select list keeps its picked values as a list, as its dialog does.
            if (isMultiSelect(aRow.aField, aRow.aSubType)) {
                aTag.multiSelect = "1"
                aSpinnerLAY.tag = ArrayList(aSelected)
            } else {
                // A single pick keeps the raw ID string as the layout tag; getSpinnerTagValueAdd
                // reads a String tag as a comma-joined ID list.
                aSpinnerLAY.tag = aValue
            }
            aSpinnerEDT.setText(aRow.aSaveValue.textValue)
        }
        // Attached after the restored text is set, so restoring the value does not reach the
        // watcher.
        aSpinnerEDT.addTextChangedListener(SpinnerTextWatcher(aSpinnerLAY))
        if (aRow.aField.isReadOnly == "1") {
            aSpinnerEDT.isEnabled = false
        }
        // A full lookup can add a record of its module, which is then picked.
        if (aRow.aSubType.internalName == "LookupFull" && aRow.aField.isReadOnly != "1") {
            val aAddIcon = aRowView.findViewById<ImageView>(R.id.form_spinner_add_icon)
            aAddIcon.visibility = View.VISIBLE
            aAddIcon.setOnClickListener {
                // Saves the typed values to the back stack first, since the add screen replaces
                // this one.
                putEditBackStack()
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        spinnerAddClickLookup(aRow.aMobileFormField, aSpinnerEDT, aSpinnerLAY)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun isMultiSelect(aField: Field, aSubType: FieldSubType): Boolean {
        return if (aSubType.internalName == "FixedList") {
            // The multi-select flag comes from the first list row of the field's list, and for
            // lookups from its first lookup row. An empty result counts as single select.
            val aListDetails = mDBHelper.getListData("List", mDBHelper.getFieldList("FieldList", aField.fieldID ?: "").listID ?: "")
            aListDetails.isNotEmpty() && aListDetails[0].isMultiselect == "1"
        } else {
            val aLookupList = mDBHelper.getFiledLookupIDList("FieldLookup", aField.fieldID ?: "")
            aLookupList.isNotEmpty() && aLookupList[0].isMultiselect == "1"
        }
    }

    /**
     * The choices of a fixed list or lookup, as the list dialogs of TKUiFields offer them.
     */
    private fun getLookupOptions(aField: Field, aSubType: FieldSubType): ArrayList<ListValue> {
        try {
            if (aSubType.internalName == "FixedList") {
                val aFieldList = mDBHelper.getFieldList("FieldList", aField.fieldID ?: "")
                return mDBHelper.getListValue("ListValue", aFieldList.listID ?: "")
            }
            // The audit user fields list the stored logins instead of a lookup module's records.
            if (aField.internalName == "CreatedBy" || aField.internalName == "ModifiedBy" || aField.internalName == "DeletedBy") {
                return mDBHelper.getAllLoginsInfo()
            }
            val aLookupList = mDBHelper.getFiledLookupIDList("FieldLookup", aField.fieldID ?: "")
            if (aLookupList.isNotEmpty()) {
                // Only the first lookup row decides the module. The User module lists the assigned
                // users; any other module goes through the lookup filter.
                val aModuleName = mDBHelper.getModuleInternalName("Module", "${aLookupList[0].moduleID}")
                return if (aModuleName.equals("User", true)) mDBHelper.getAssignedList()
                else TKFilterFunction(mContext!!).getFilterLookupList(aLookupList, aModuleName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached on errors and when the field has no lookup row. An empty list makes the display
        // text empty too.
        return ArrayList()
    }

    /**
     * The text a stored value shows: list and lookup names, dates in the field's format.
     */
    private fun getDisplayValue(aField: Field, aSubType: FieldSubType, aValue: String): String {
        // An empty value shows empty text for every subtype.
        if (aValue.isEmpty()) return ""
        return when (aSubType.internalName) {
            "FixedList", "LookupLite", "LookupFull" -> {
                // The text follows the option list's order, not the stored order. Example: stored
                // "b,a" with options [a, b] shows the text of a, then of b.
                val aIDs = aValue.split(",")
                // Written as the list dialogs write a pick: name and surname, comma-joined.
                getLookupOptions(aField, aSubType).filter { aIDs.contains(it.listValueID) }.joinToString(",") { it.textField + " " + it.surName }
            }
            "DateTime", "DateOnly", "TimeOnly" -> {
                // A value no pattern accepts is shown as stored.
                val aDate = parseStoredDate(aValue) ?: return aValue
                SimpleDateFormat(getDisplayFormat(aField, aSubType), Locale.getDefault()).format(aDate.time)
            }
            else -> aValue
        }
    }

    private fun getDisplayFormat(aField: Field, aSubType: FieldSubType): String {
        // The field's own format wins; without one, the helper's default for the subtype is used.
        return if (aField.fieldFormat.isNullOrBlank()) mTKHelper.getDateTimeFormatBasedOnAction(aSubType.internalName) else aField.fieldFormat!!
    }

    /**
     * Stored dates come with or without seconds and milliseconds; times as HH:mm.
     */
    private fun parseStoredDate(aValue: String): Calendar? {
        // Tried from longest to shortest. Non-lenient parsing of a pattern longer than the value
        // throws, and a shorter one is caught by the length check. Example: "2020-01-02" fails the
        // three patterns with times and matches "yyyy-MM-dd".
        for (aFormat in arrayOf("yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm")) {
            try {
                val aFormatter = SimpleDateFormat(aFormat, Locale.getDefault())
                aFormatter.isLenient = false
                val aDate = aFormatter.parse(aValue) ?: continue
                // The parse can succeed on a prefix and ignore the rest of the text, so the
                // formatted result must be as long as the trimmed input. Example: "10:30" passes
                // only with "HH:mm", and its date part is the formatter's default date.
                if (aFormatter.format(aDate).length != aValue.trim().length) continue
                val aCalendar = Calendar.getInstance()
                aCalendar.time = aDate
                return aCalendar
            } catch (e: Exception) {
                // Tries the next form.
            }
        }
        // Null lets getDisplayValue show the raw value and lets the picker start at the current
        // time.
        return null
    }

    private fun setDateView(aRow: FormRow) {
        val aRowView = aRow.aRowView
        aRowView.findViewById<View>(R.id.spinner_LAY).visibility = View.VISIBLE
        val aEditTextInput = aRowView.findViewById<TextInputLayout>(R.id.form_spinner_LAY)
        val aEditText = aRowView.findViewById<TextInputEditText>(R.id.form_spinner_EDT)
        val aField = aRow.aField
        val aSubTypeName = aRow.aSubType.internalName ?: ""
        val aFormat = getDisplayFormat(aField, aRow.aSubType)
        val aTag = FormTag()
        aTag.fieldID = aField.fieldID
        aTag.fieldName = aField.fieldName
        aTag.internalName = aField.internalName
        aTag.mFieldType = aSubTypeName
        aTag.mFieldFormat = aFormat
        aTag.mReadOnly = aField.isReadOnly
        aEditText.tag = aTag
        aEditTextInput.hint = aField.fieldName
        // Not focusable and with no keyboard, so a tap opens the picker instead of text entry.
        aEditText.isFocusable = false
        aEditText.isCursorVisible = false
        aEditText.showSoftInputOnFocus = false
        val aValue = aRow.aSaveValue.value ?: ""
        if (aValue.isNotEmpty()) {
            // The layout tag keeps the stored form, the text the display form.
            aEditTextInput.tag = aValue
            aEditText.setText(aRow.aSaveValue.textValue)
        }
        // Attached after the restored text is set.
        aEditText.addTextChangedListener(SpinnerTextWatcher(aEditTextInput))
        if (aField.isReadOnly == "1") {
            aEditText.isEnabled = false
            // A read-only date field gets no click listener, so no picker opens.
            return
        }
        // A one-element list holding this field's own value, passed on as the action list of the
        // date rules.
        val aActionList = ArrayList<CommonSaveValue>()
        aActionList.add(aRow.aSaveValue)
        aEditText.setOnClickListener {
            // Each tap starts the picker at the value in the layout tag, or at the current time if
            // the tag is empty or unparseable. The same Calendar is changed by the picker
            // callbacks.
            val aDate = parseStoredDate(aEditTextInput.tag?.toString() ?: "") ?: Calendar.getInstance()
            when (aSubTypeName) {
                "DateTime" -> {
                    // Date and time fields hand the picked date to DateTimePickerDateSetListener
                    // along with the field's widgets and value.
                    DatePickerDialog(mContext!!, DateTimePickerDateSetListener(this, aDate, aEditText, aFormat, aRow.aSaveValue,
                        aEditTextInput, aField, aActionList), aDate[Calendar.YEAR], aDate[Calendar.MONTH], aDate[Calendar.DAY_OF_MONTH]).show()
                }
                "DateOnly" -> {
                    DatePickerDialog(mContext!!, { _, year, month, dayOfMonth ->
                        aDate.set(year, month, dayOfMonth)
                        // Date-only values are kept as yyyy-MM-dd.
                        setPickedDate(aRow, aEditText, aEditTextInput, aTag, aDate, "yyyy-MM-dd", aActionList)
                    }, aDate[Calendar.YEAR], aDate[Calendar.MONTH], aDate[Calendar.DAY_OF_MONTH]).show()
                }
                else -> {
                    // Reached only for TimeOnly, the third subtype setFieldView routes here. The
                    // last argument asks for a 12-hour picker; the stored form is HH:mm.
                    TimePickerDialog(mContext!!, { _, hourOfDay, minute ->
                        aDate[Calendar.HOUR_OF_DAY] = hourOfDay
                        aDate[Calendar.MINUTE] = minute
                        setPickedDate(aRow, aEditText, aEditTextInput, aTag, aDate, "HH:mm", aActionList)
                    }, aDate[Calendar.HOUR_OF_DAY], aDate[Calendar.MINUTE], false).show()
                }
            }
        }
    }

    private fun setPickedDate(aRow: FormRow, aEditText: TextInputEditText, aEditTextInput: TextInputLayout, aTag: FormTag,
                              aDate: Calendar, aStoredFormat: String, aActionList: ArrayList<CommonSaveValue>) {
        // Example: 5 March 2024 with field format dd/MM/yyyy shows "05/03/2024", while the layout
        // tag gets the stored form "2024-03-05" for DateOnly.
        val aText = SimpleDateFormat(aTag.mFieldFormat, Locale.getDefault()).format(aDate.time)
        aEditTextInput.tag = SimpleDateFormat(aStoredFormat, Locale.getDefault()).format(aDate.time)
        aEditText.setText(aText)
        aRow.aSaveValue.textValue = aText
        // Clears any validation error left by an earlier save attempt.
        aEditTextInput.error = null
        aEditTextInput.isErrorEnabled = false
        // Only fields with rules go on. aTaskCommonVal is replaced on each pick with one entry
        // carrying the display text.
        if (aRow.aSaveValue.isActionBilder) {
            aTaskCommonVal = ArrayList()
            val aSaveValue = CommonSaveValue()
            aSaveValue.fieldName = aTag.fieldName
            aSaveValue.internalName = aTag.internalName
            aSaveValue.fieldType = aTag.mFieldType
            aSaveValue.value = aText
            aTaskCommonVal.add(aSaveValue)
            callDateChangeActionBuilder(aRow.aSaveValue, aRow.aField, aActionList, aEditText, aEditTextInput, aTag, aDate, aTaskCommonVal)
        }
    }

    private fun setRichTextView(aRow: FormRow) {
        val aRowView = aRow.aRowView
        aRowView.findViewById<View>(R.id.form_richtext_layout).visibility = View.VISIBLE
        aRowView.findViewById<TextView>(R.id.form_richtext_label_txt).text = aRow.aField.fieldName
        val aValueTxt = aRowView.findViewById<TextView>(R.id.form_richtext_value_txt)
        // The stored HTML is shown rendered in legacy mode.
        aValueTxt.text = Html.fromHtml(aRow.aSaveValue.value ?: "", Html.FROM_HTML_MODE_LEGACY)
        // Read-only rich text gets no click listener and cannot be opened in the editor.
        if (aRow.aField.isReadOnly == "1") return
        aValueTxt.setOnClickListener {
            // Saves the typed values first, since the editor replaces this screen.
            putEditBackStack()
            val aBundle = Bundle()
            aBundle.putString("SCREEN", "EditForm")
            aBundle.putString("RICHTEXTVALUE", aRow.aSaveValue.value ?: "")
            aBundle.putSerializable("from_Module", mObjectModule)
            aBundle.putSerializable("Field", aRow.aField)
            aBundle.putString("FORM_NAME", mFormName)
            mFragmentManager.updateContent(TKRichTextFragment(), "TKRichTextFragment", aBundle)
        }
    }

    /**
     * TKRichTextFragment hands the edited text back by field ID.
     */
    private val mRichTextReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                // A broadcast without the expected bundle or value is ignored.
                val aPassData = intent?.getBundleExtra("RICHTEXTPASS")?.getSerializable("RICHTEXTVALUE") as RichTextPassData? ?: return
                // Every row of that field ID is updated. The rows' text views are replaced as
                // well, so the edited text shows without rebuilding.
                for (aRow in mFormRows.filter { it.aField.fieldID == aPassData.fieldID }) {
                    aRow.aSaveValue.value = aPassData.textValue ?: ""
                    aRow.aRowView.findViewById<TextView>(R.id.form_richtext_value_txt).text =
                        Html.fromHtml(aPassData.textValue ?: "", Html.FROM_HTML_MODE_LEGACY)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A record picked in the full lookup list for one of this tab's lookups.
     */
    private val mLookupReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                // A broadcast without the expected bundle or value is ignored.
                val aPassData = intent?.getBundleExtra("Look_up_passing_bundle")?.getSerializable("Look_up_passing_value") as LookUpPassData? ?: return
                for (aRow in mFormRows.filter { it.aField.fieldID == aPassData.fieldID }) {
                    val aSpinnerLAY = aRow.aRowView.findViewById<TextInputLayout>(R.id.form_spinner_LAY)
                    val aTag = aRow.aRowView.findViewById<TextInputEditText>(R.id.form_spinner_EDT).tag as FormTag
                    // A multi-select lookup keeps its picks as list values, a single one as the ID.
                    aSpinnerLAY.tag = if (aTag.multiSelect == "1") {
                        // Only the IDs are kept in the tag; these list values carry no text of
                        // their own.
                        ArrayList(aPassData.selectedId.map { aID -> ListValue().also { it.listValueID = aID } })
                    } else {
                        aPassData.selectedId.joinToString(",")
                    }
                    // The picked names are shown comma-joined; a null name list empties the text.
                    aRow.aRowView.findViewById<TextInputEditText>(R.id.form_spinner_EDT).setText((aPassData.selectedValue ?: ArrayList()).joinToString(","))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setQRCodeView(aRow: FormRow) {
        val aRowView = aRow.aRowView
        aRowView.findViewById<View>(R.id.form_qrcode_layout).visibility = View.VISIBLE
        aRowView.findViewById<TextView>(R.id.form_qrcode_label_txt).text = aRow.aField.fieldName
        // The image is made on save; its path is kept in the <field>QRCodeURL column.
        val aPath = mRecordValue[aRow.aField.internalName + "QRCodeURL"] ?: ""
        // Nothing is loaded when the path is empty or the file is gone.
        if (aPath.isNotEmpty() && File(aPath).exists()) {
            Glide.with(this).load(File(aPath)).into(aRowView.findViewById(R.id.form_qrcode_img))
        }
    }

    /*------------------------------------ Attachments ------------------------------------------*/

    private fun setAttachmentView(aRow: FormRow) {
        val aRowView = aRow.aRowView
        aRowView.findViewById<View>(R.id.form_attachment_layout).visibility = View.VISIBLE
        aRowView.findViewById<TextView>(R.id.form_attachment_label_txt).text = aRow.aField.fieldName
        val aFileTxt = aRowView.findViewById<TextView>(R.id.form_attachment_file_txt)
        val aPreview = aRowView.findViewById<ImageView>(R.id.form_attachment_preview_img)
        val aClear = aRowView.findViewById<ImageView>(R.id.form_attachment_clear_img)
        val aValue = aRow.aSaveValue.value ?: ""
        // An empty value gives an empty file name, so a field with no file shows no name.
        aFileTxt.text = File(aValue).name
        if (aValue.isNotEmpty()) {
            aClear.visibility = View.VISIBLE
            // Documents get no preview. Images and signatures are previewed only when the file
            // still exists on the device.
            if (File(aValue).exists() && aRow.aSubType.internalName != "Document") {
                Glide.with(this).load(File(aValue)).into(aPreview)
            }
        }
        // Read-only attachments hide both the pick and clear buttons and get no listeners.
        if (aRow.aField.isReadOnly == "1") {
            aRowView.findViewById<View>(R.id.form_attachment_pick_img).visibility = View.GONE
            aClear.visibility = View.GONE
            return
        }
        aRowView.findViewById<View>(R.id.form_attachment_pick_img).setOnClickListener {
            // Remembered before the picker opens, because the result comes back through
            // onActivityResult without the row.
            mPickerRow = aRow
            if (aRow.aSubType.internalName == "Signature") {
                showSignatureAlert(aRow)
            } else {
                val aTag = FormTag()
                aTag.mFieldType = aRow.aSubType.internalName
                aTag.isIncludeVideos = aRow.aField.isIncludeVideos
                Utility.onPickPhoto(1, ArrayList(), ArrayList(), activity!!, this, aTag, aRow.aField)
            }
        }
        aClear.setOnClickListener {
            // Clearing empties the value and drops the field's attachment entry, so the save
            // stores no file for it.
            aRow.aSaveValue.value = ""
            aFileTxt.text = ""
            aPreview.setImageResource(R.drawable.ic_image_placeholder)
            aClear.visibility = View.GONE
            mAttachmentList.removeAll { it.mobileFormFieldID == aRow.aField.fieldID }
        }
    }

    private fun showSignatureAlert(aRow: FormRow) {
        val aDialog = Dialog(mContext!!)
        aDialog.setContentView(R.layout.layout_inflate_signature)
        val aInk = aDialog.findViewById<InkView>(R.id.layout_inflate_signature_ink)
        val aSaveBTN = aDialog.findViewById<Button>(R.id.layout_inflate_signature_BTN_save)
        val aClearBTN = aDialog.findViewById<Button>(R.id.layout_inflate_signature_BTN_clear)
        // Hidden at first. Both buttons are handed to the ink listener attached next.
        aSaveBTN.visibility = View.GONE
        aClearBTN.visibility = View.GONE
        aInk.addListener(SignatureAlertInkListener(aSaveBTN, aClearBTN))
        aClearBTN.setOnClickListener(SignatureClearClickListener(aInk))
        aDialog.findViewById<View>(R.id.signature_lay_close).setOnClickListener(SignatureDismissClickListener(aDialog))
        aSaveBTN.setOnClickListener {
            try {
                val aBitmap = aInk.getBitmap()
                // Saved in the app's external files folder, or in its internal folder when
                // external storage is unavailable. The unique ID keeps the names of repeated
                // signatures apart.
                val aFile = File(mContext!!.getExternalFilesDir(null) ?: mContext!!.filesDir, "Signature_" + mTKHelper.createUniqueId() + ".png")
                // PNG is lossless, so the quality argument does not change the output.
                FileOutputStream(aFile).use { aBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                setAttachment(aRow, aFile.absolutePath, "Signature")
                Utility.setImageUploadSignature(aBitmap, this, null, aRow.aRowView.findViewById(R.id.form_attachment_preview_img))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The dialog is dismissed whether the write succeeded or threw.
            aDialog.dismiss()
        }
        aDialog.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // A result with no attachment row pending is ignored.
            val aRow = mPickerRow ?: return
            // The picker returns its paths in "SELECTED_PHOTOS" (images) or "SELECTED_DOCS" (documents).
            val aPaths = data?.getStringArrayListExtra("SELECTED_PHOTOS") ?: data?.getStringArrayListExtra("SELECTED_DOCS") ?: return
            // Only the first non-empty path is used, since the field holds one file.
            val aPath = aPaths.firstOrNull { it.isNotEmpty() } ?: return
            setAttachment(aRow, aPath, aRow.aSubType.internalName ?: "")
            // Images are decoded for the preview; a file that cannot be decoded leaves the preview
            // unchanged.
            if (aRow.aSubType.internalName != "Document") {
                val aBitmap = BitmapFactory.decodeFile(aPath)
                if (aBitmap != null) aRow.aRowView.findViewById<ImageView>(R.id.form_attachment_preview_img).setImageBitmap(aBitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The picked file becomes the field's value and an attachment the controller stores on save.
     */
    private fun setAttachment(aRow: FormRow, aPath: String, aFileType: String) {
        aRow.aSaveValue.value = aPath
        aRow.aRowView.findViewById<TextView>(R.id.form_attachment_file_txt).text = File(aPath).name
        aRow.aRowView.findViewById<View>(R.id.form_attachment_clear_img).visibility = View.VISIBLE
        // Replaces this field's earlier entry, so a re-pick leaves one attachment per field.
        mAttachmentList.removeAll { it.mobileFormFieldID == aRow.aField.fieldID }
        mAttachmentList.add(MobileLibraries(mTKHelper.createUniqueId(), mObjectModule.moduleID ?: "", mObjectModule.internalName ?: "",
            mPassId, aRow.aField.fieldID ?: "", aFileType, aPath, "0"))
    }

    /**
     * Returns the list itself, not a copy, so callers see later picks and clears.
     */
    fun getAttachmentList(): ArrayList<MobileLibraries> {
        return mAttachmentList
    }

    /*------------------------------------ Values -----------------------------------------------*/

    /**
     * Reads every field of this tab into its CommonSaveValue and puts them in the controller's edit
     * list, replacing this tab's earlier entries.
     */
    fun getFormValue() {
        try {
            // The row's index is passed on to each TKUiFields reader.
            for (i in mFormRows.indices) {
                try {
                    val aRow = mFormRows[i]
                    val aRowView = aRow.aRowView
                    // Seeded with the row's current value, so a reader that sets no value leaves
                    // it unchanged.
                    val aValue = AddFormValue()
                    aValue.value = aRow.aSaveValue.value ?: ""
                    when (aRow.aSubType.internalName) {
                        "MultiFreeText" -> mUiFields.getMultiTextTagValue(aRowView.findViewById(R.id.form_add_mul_EDT), aValue, i)
                        "FixedList", "LookupLite", "LookupFull", "DropdownList" -> {
                            val aSpinnerEDT = aRowView.findViewById<TextInputEditText>(R.id.form_spinner_EDT)
                            mUiFields.getSpinnerTagValue(aSpinnerEDT, aValue, i, aRowView.findViewById(R.id.form_spinner_LAY))
                            // The spinner text becomes both display fields, matching what
                            // setLookupView and the lookup receiver showed.
                            aRow.aSaveValue.textValue = aSpinnerEDT.text.toString()
                            aRow.aSaveValue.aDisplayValue = aSpinnerEDT.text.toString()
                        }
                        "DateTime", "DateOnly", "TimeOnly" -> {
                            // A date is stored in the form kept in the layout tag, so a date field
                            // never picked and with no stored value gives an empty value.
                            aValue.value = aRowView.findViewById<TextInputLayout>(R.id.form_spinner_LAY).tag?.toString() ?: ""
                            aRow.aSaveValue.textValue = aRowView.findViewById<TextInputEditText>(R.id.form_spinner_EDT).text.toString()
                            aRow.aSaveValue.aDisplayValue = aRow.aSaveValue.textValue ?: ""
                        }
                        "Checkbox" -> mUiFields.getCheckBoxTagValue(aRowView.findViewById(R.id.form_checkbox_layout), aValue, i, aRowView.findViewById(R.id.form_checkbox))
                        "ToggleSwitch" -> mUiFields.getSwitchTagValue(aRowView.findViewById(R.id.form_SwitchCompat_layout), aValue, i, aRowView.findViewById(R.id.form_switch))
                        "Radiobutton" -> mUiFields.getRadioGroupTagValue(aRowView.findViewById(R.id.form_RadioGroup_layout), aRowView.findViewById<RadioGroup>(R.id.form_radio_group), aValue, i)
                        "GeoLocation" -> mUiFields.getGeoLocationEditTextTagValue(aRowView.findViewById(R.id.form_location_EDT), aValue, i)
                        "MultiHTMLText", "MultiRichText", "Signature", "Image", "Document", "QRCodeGenerator" -> {}
                        else -> if (!isSubgridRow(aRow)) mUiFields.getEditTextTagValue(aRowView.findViewById(R.id.form_add_EDT), aValue, i)
                    }
                    aRow.aSaveValue.value = aValue.value
                } catch (e: Exception) {
                    // A row that cannot be read keeps its last value.
                    e.printStackTrace()
                }
            }
            val aEditList = TkEditFormTabController.aCommonEditArrayList
            // Removes entries that are these same objects, or entries of the same field ID in this
            // tab, such as ones restored from the back stack. Example: calling this twice for a
            // tab with 5 rows still leaves 5 entries for that tab.
            aEditList.removeAll { aSaved -> mFormRows.any { it.aSaveValue === aSaved || (it.aSaveValue.fieldID == aSaved.fieldID && aSaved.tab == mTabPos) } }
            // Subgrid fields go in too, flagged IsSubgrid, for the subgrid frequency rules.
            mFormRows.forEach { aEditList.add(it.aSaveValue) }
            // Rebuilt after the values, so the save reads the subgrids as they are now.
            setSubgridFieldToCoreField()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Subgrids that update a core field on save, as TKDbHelper.updateSubgridValueToCoreValue reads
     * them.
     */
    private fun setSubgridFieldToCoreField() {
        subgridFieldToCoreFieldList = ArrayList()
        for (aSubLocal in mSubGridLocalList.values) {
            val aSubGrid = aSubLocal.subGrid
            // Only subgrids flagged to update a core field go in.
            if (aSubGrid.isUpdateCorefield != "1") continue
            val aSubgridField = mDBHelper.getFieldDetails("Field", aSubGrid.subgridFieldID ?: "")
            val aCoreField = mDBHelper.getFieldDetails("Field", aSubGrid.coreFieldID ?: "")
            // The subtype of the subgrid field is stored with it for the core field update.
            val aSubType = mDBHelper.getFieldSubTypDetails("FieldSubType", aSubgridField.fieldSubTypeID ?: "", aSubgridField.fieldTypeID ?: "")
            subgridFieldToCoreFieldList.add(SubgridFieldToCoreField(mObjectModule.internalName, getSubgridTableName(aSubGrid),
                aSubgridField.internalName, aCoreField.internalName, aSubType.internalName, aSubGrid.subgridFieldID))
        }
    }

    /**
     * The back-stack map keeps the values typed so far while another screen is opened on top.
     */
    private fun putEditBackStack() {
        try {
            // Reads the current values first, so the back-stack map gets what is typed now, keyed
            // by the current back-stack count.
            getFormValue()
            (activity as TKMainActivity).putEditBackStackHashMap(mFragmentManager.mBackStackCount.toString(), TkEditFormTabController.aCommonEditArrayList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The selected IDs of a lookup: one ID, or the picked list values of a multi-select one.
     */
    @Suppress("UNCHECKED_CAST")
    fun getSpinnerTagValueAdd(aSpinnerEDT: Any, aSpinnerLAY: TextInputLayout): ArrayList<String> {
        val aSelectedID = ArrayList<String>()
        try {
            // Any other kind of view, or a tag that is null, gives an empty list.
            if (aSpinnerEDT is TextInputEditText && aSpinnerLAY.tag != null) {
                if (aSpinnerLAY.tag is String) {
                    // Empty parts are skipped. Example: "a,,b" gives a and b.
                    aSelectedID.addAll((aSpinnerLAY.tag as String).split(",").filter { it.isNotEmpty() })
                } else {
                    // Entries with no ID are skipped.
                    for (aListValue in aSpinnerLAY.tag as ArrayList<ListValue>) {
                        if (!aListValue.listValueID.isNullOrEmpty() && aListValue.listValueID != "00000000-0000-0000-0000-000000000000") {
                            aSelectedID.add(aListValue.listValueID!!)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aSelectedID
    }

    /**
     * A place picked on the map, for this tab's location field of that field.
     */
    fun setLocationEntry(aMapPassData: MapPassData) {
        try {
            // Data that did not come from the map is ignored.
            if (!aMapPassData.IsFromMap) return
            for (aRow in mFormRows.filter { it.aSubType.internalName == "GeoLocation" && it.aField.fieldID == aMapPassData.mField?.fieldID }) {
                val aLocationEDT = aRow.aRowView.findViewById<TextInputEditText>(R.id.form_location_EDT)
                val aTag = aLocationEDT.tag as FormTag
                // Coordinates that are not numbers are kept as 0.0 in the tag.
                aTag.mLat = aMapPassData.mLatitude.toDoubleOrNull() ?: 0.0
                aTag.mLong = aMapPassData.mlongitude.toDoubleOrNull() ?: 0.0
                // An empty latitude clears the field. Example: latitude "12.5" and longitude
                // "77.1" give "12.5,77.1".
                aLocationEDT.setText(if (aMapPassData.mLatitude.isEmpty()) "" else aMapPassData.mLatitude + "," + aMapPassData.mlongitude)
                aRow.aSaveValue.value = aLocationEDT.text.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*------------------------------------ Action builder ---------------------------------------*/

    /**
     * Runs the date field's change rules with the value just picked.
     */
    fun callDateChangeActionBuilder(aSaveValue: CommonSaveValue, aFiledType: Field, actionBilderSaveValue: ArrayList<CommonSaveValue>,
                                    aEditText: TextInputEditText, aEditTextInput: TextInputLayout, tag: FormTag, aDate: Calendar,
                                    aTaskCommonVal: ArrayList<CommonSaveValue>) {
        try {
            // The stored form from the layout tag becomes the field's value before the rules run.
            aSaveValue.value = aEditTextInput.tag?.toString() ?: ""
            // Every rule except the leave rules runs on change.
            val aActions = ArrayList((aSaveValue.actionBilderSaveValue ?: ArrayList()).filter {
                it.triggerOnTypeInternalName != CommonValues.FieldOnLeave
            })
            mActionBuilder.setSubGridDateActionBuilder(CommonValues.FieldOnChange, aTaskCommonVal, aActions)
        } catch (e: Exception) {
            mLogger.e("TKEditFormFragment", e.toString())
        }
    }

    /**
     * Runs the date field's leave rules when its picker is left.
     */
    fun callDateLeaveActionBuilder(aSaveValue: CommonSaveValue, aFiledType: Field, actionBilderSaveValue: ArrayList<CommonSaveValue>,
                                   aEditText: TextInputEditText, aEditTextInput: TextInputLayout) {
        try {
            // Only the leave rules run here.
            val aActions = ArrayList((aSaveValue.actionBilderSaveValue ?: ArrayList()).filter {
                it.triggerOnTypeInternalName == CommonValues.FieldOnLeave
            })
            mActionBuilder.setDateAction(CommonValues.FieldOnLeave, null, aActions)
        } catch (e: Exception) {
            mLogger.e("TKEditFormFragment", e.toString())
        }
    }

    /*------------------------------------ Subgrids ---------------------------------------------*/

    private fun getSubgridTableName(aSubGrid: MobileSubgrid): String {
        // A linked subgrid uses its own internal name as the table. The others use the table of
        // the subgrid's module, which is empty when that module is unknown, and callers then skip
        // the subgrid.
        return if (aSubGrid.isLinkedModule == "1" || aSubGrid.fieldSubTypeID == Utility.SubGridType.Linked.Id) {
            aSubGrid.internalName ?: ""
        } else {
            mDBHelper.getModule("Module", aSubGrid.mobileSubgridModuleID ?: "").internalName ?: ""
        }
    }

    /**
     * The subgrid of one form field: its rows of this record in a TKSubGridAdapter, with add and
     * collapse on its header.
     */
    fun formFieldSubgrid(aMobileFormField: MobileFormField, aFiledType: Field?, aFiledSubType: FieldSubType?, parentLayout: LinearLayout,
                         aLayoutParam: LinearLayout.LayoutParams, aView: View?, subGrid: MobileSubgrid, subgridField: ArrayList<MobileSubgridField>,
                         role: SecuritySubgridRole, subgridRole: SecurityRoleForMobileSubgrid, aRecordValue: HashMap<*, *>?) {
        try {
            val aSubgridView = layoutInflater.inflate(R.layout.inflate_form_subgrid, parentLayout, false)
            aSubgridView.findViewById<TextView>(R.id.form_subgrid_name_txt).text = subGrid.mobileSubgridName ?: aFiledType?.fieldName
            val aRecycler = aSubgridView.findViewById<RecyclerView>(R.id.form_subgrid_rv)
            val aProgress = aSubgridView.findViewById<ProgressBar>(R.id.form_subgrid_progress)
            val aSubGridName = subGrid.internalName ?: ""
            // The map is updated before it is handed to the helper, so the helper sees this
            // subgrid's columns as well.
            subGridFieldsList[aSubGridName] = subgridField
            // One helper per view, shared by every subgrid of the tab, with its receivers
            // registered once.
            if (tkSubGridFields == null) {
                tkSubGridFields = TKSubGridFields(mContext!!, mObjectModule, mPassId, mType, mFragmentList)
                tkSubGridFields!!.setTkEditFormFragmentInstant(this)
                tkSubGridFields!!.setParetLayoutForLookUp(myDynamicLAY)
                tkSubGridFields!!.registerSubGridBroadCasteReceiver()
            }
            tkSubGridFields!!.setSubgridFieldsList(subGridFieldsList)
            // The adapter and the subgrid helpers tell the kinds apart by name.
            val aSubGridType = when (subGrid.fieldSubTypeID) {
                Utility.SubGridType.Linked.Id -> Utility.SubGridType.Linked.name
                Utility.SubGridType.Independent.Id -> Utility.SubGridType.Independent.name
                else -> Utility.SubGridType.Embedded.name
            }
            val aTable = getSubgridTableName(subGrid)
            val aParentColumn = mObjectModule.internalName + "ID"
            val aRows = ArrayList<java.util.LinkedHashMap<String, String>>()
            // Rows load only when the table has a column for this module's key; otherwise the
            // subgrid starts empty.
            if (aTable.isNotEmpty() && mDBHelper.isColumnExists(aTable, aParentColumn)) {
                aRows.addAll(mDBHelper.getSubgridRows(aTable, aParentColumn, mPassId))
            }
            // Editable only when the subgrid allows edits, the role allows edits and the field is
            // not read-only. The adapter gets "0" for editable and "1" for read-only.
            val isReadOnly = if (subGrid.isEdit == "1" && subgridRole.IsEdit == "1" && aFiledType?.isReadOnly != "1") "0" else "1"
            val aAdapter = TKSubGridAdapter(mContext!!, subgridField, mDBHelper, mObjectModule, mType, mPassId, mFragmentManager, subGrid,
                null, null, aSubGridType, aRows, mFragmentList, tkSubGridFields!!, false, true, null, this, isReadOnly, mFormID,
                aProgress, aRecycler)
            aRecycler.layoutManager = LinearLayoutManager(mContext)
            aRecycler.adapter = aAdapter
            // Rows can be dragged into a new order only when the subgrid allows reordering.
            if (subGrid.isEnableRowReOrder == "1") {
                aAdapter.setDataChangeListener(TKAddFormFragmentSubGridDragListener(aAdapter))
            }

            val aAddImg = aSubgridView.findViewById<ImageView>(R.id.form_subgrid_add_img)
            val isAddable = subGrid.isAdd == "1" && subgridRole.IsAdd == "1" && aFiledType?.isReadOnly != "1"
            // The add button follows the same kind of rule as editing, using the add flags.
            if (isAddable) {
                aAddImg.setOnClickListener {
                    // A linked subgrid opens its module's record list. The other kinds add an
                    // empty row in place.
                    if (aSubGridType == Utility.SubGridType.Linked.name) {
                        openLinkedSubgrid(subGrid)
                    } else {
                        addSubgridRow(aSubGridName, LinkedHashMap())
                    }
                }
            } else {
                aAddImg.visibility = View.GONE
            }
            val aPlusImg = aSubgridView.findViewById<ImageView>(R.id.form_subgrid_plus_img)
            val aMinusImg = aSubgridView.findViewById<ImageView>(R.id.form_subgrid_minus_img)
            val aBgView = aSubgridView.findViewById<View>(R.id.form_subgrid_bg_view)
            val aTotalCard = aSubgridView.findViewById<CardView>(R.id.form_subgrid_total_card)
            val aTotalImg = aSubgridView.findViewById<ImageView>(R.id.form_subgrid_total_img)
            aMinusImg.setOnClickListener(ExpandClickListener(aMinusImg, aPlusImg, aRecycler, aBgView, aAddImg, aTotalCard, aTotalImg))
            // Expanding shows the add button again only for subgrids that allow adding.
            aPlusImg.setOnClickListener {
                aRecycler.visibility = View.VISIBLE
                aBgView.visibility = View.VISIBLE
                aPlusImg.visibility = View.GONE
                aMinusImg.visibility = View.VISIBLE
                if (isAddable) aAddImg.visibility = View.VISIBLE
            }
            // Registered under the subgrid's internal name, which the add, check, save and
            // linked-data methods look up. A second subgrid with the same name replaces the first.
            mSubGridLocalList[aSubGridName] = Utility.SubLocalList(aAdapter, aSubGridType, subGrid, aRecycler, ArrayList(),
                mDBHelper.getModuleInternalName("Module", subGrid.linkedModuleID ?: ""), subGrid.linkedModuleViewID, aAdapter.setTotals(aSubgridView),
                aSubgridView.findViewById<EditText>(R.id.form_subgrid_total_edt), aBgView, aTotalCard, aTotalImg)
            parentLayout.addView(aSubgridView, aLayoutParam)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A new row of a subgrid: every column of its table, a new key and the key of this record.
     */
    private fun addSubgridRow(aSubGridName: String, aValues: LinkedHashMap<String, String>) {
        val aSubLocal = mSubGridLocalList[aSubGridName] ?: return
        val aTable = getSubgridTableName(aSubLocal.subGrid)
        val aItem = LinkedHashMap<String, String>()
        // Every column of the table is present; columns not in aValues start empty.
        for (aColumn in mDBHelper.getColumnName(aTable)) {
            aItem[aColumn] = aValues[aColumn] ?: ""
        }
        // Example: a table named Item gets a new uppercase key in ItemID.
        aItem[aTable + "ID"] = mTKHelper.createUniqueId().uppercase()
        // Ties the row to this record through the parent module's key column.
        aItem[mObjectModule.internalName + "ID"] = mPassId
        aItem[Utility.isLocal] = "1"
        aItem["IsActive"] = "1"
        aItem["IsDeleted"] = "0"
        aSubLocal.tKSubGridAdapter.addFiled(aItem)
    }

    /**
     * The record list of a linked subgrid's module; the picked records come back through
     * linkedFilteration and onLinkedDataReceived.
     */
    private fun openLinkedSubgrid(aSubGrid: MobileSubgrid) {
        // Saves the typed values first, since the list replaces this screen.
        putEditBackStack()
        val aBundle = Bundle()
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
        // The controller gets this fragment so the picked records can be handed back.
        aSubgridTabController.setEditFragment(this)
        mFragmentManager.updateContent(aSubgridTabController, "TKSubgridTabController", aBundle)
    }

    /**
     * Before a save: each required subgrid of this tab needs at least one row.
     */
    fun checkSubgridValue(aView: View): Boolean {
        for (aRow in mFormRows.filter { isSubgridRow(it) }) {
            // The subgrid metadata is looked up by the row's field ID.
            val aSubGrid = mDBHelper.getSubGrid("MobileSubgrid", aRow.aField.fieldID ?: "")
            // A subgrid that was never built on this tab is skipped.
            val aSubLocal = mSubGridLocalList[aSubGrid.internalName ?: ""] ?: continue
            // the focus field is there once the list has laid out a row
            if (aSubLocal.tKSubGridAdapter.mEditFocus != null) aView.post(SubGridEditFocusRunnable(LinkedHashMap<String, String>(), ArrayList<String>(), this, aSubLocal,
                aSubGrid.internalName, true, aSubLocal.tKSubGridAdapter.getStoredData()))
            // Stops at the first required subgrid with no rows, shows the alert and blocks the
            // save; a later empty subgrid is reported on the next try.
            if (aRow.aField.isRequired == "1" && aSubLocal.tKSubGridAdapter.getStoredData().isEmpty()) {
                mTKHelper.showAlert(mContext, "Please add " + (aSubGrid.mobileSubgridName ?: aRow.aField.fieldName))
                return false
            }
        }
        return true
    }

    /**
     * True when this tab holds the subgrid of that internal name.
     */
    fun checkSubgridIsLocalValue(aSubGridInternalName: String): Boolean {
        return mSubGridLocalList.containsKey(aSubGridInternalName)
    }

    /**
     * After the record was updated: writes this tab's subgrid rows (new rows inserted, changed rows
     * updated, removed rows flagged deleted, all marked IsLocal for the next sync) and then the
     * subgrid values that update core fields.
     */
    fun setFormSavedSuccesfully(isSaved: Boolean, aCommonEditArrayList: ArrayList<CommonSaveValue>, aObjectModule: Module) {
        // A failed save writes no subgrid rows.
        if (!isSaved) return
        val aUTCTime = mTKHelper.getUTCTime()
        val aCurrentUser = mTKHelper.getCurrentUser()
        val aParentColumn = aObjectModule.internalName + "ID"
        // These columns are never copied from a row; the code below sets the ones it needs.
        val aSystemColumns = arrayOf("SubgridNewRecord", "IsLocal", "CreatedOn", "CreatedBy", "ModifiedOn", "ModifiedBy", "IsActive", "IsDeleted")
        for (aSubLocal in mSubGridLocalList.values) {
            try {
                val aTable = getSubgridTableName(aSubLocal.subGrid)
                if (aTable.isEmpty()) continue
                val aIDColumn = aTable + "ID"
                val aTableColumns = mDBHelper.getColumnName(aTable)
                for (aItem in aSubLocal.tKSubGridAdapter.getStoredData()) {
                    val aValues = ContentValues()
                    for ((aColumn, aValue) in aItem) {
                        // Only real table columns are copied, so other keys in a row are left out.
                        // The key column is handled below.
                        if (aColumn in aTableColumns && aColumn !in aSystemColumns && aColumn != aIDColumn) aValues.put(aColumn, aValue)
                    }
                    // Forces the parent key to this record for every row.
                    aValues.put(aParentColumn, mPassId)
                    aValues.put(Utility.isLocal, "1")
                    aValues.put("ModifiedOn", aUTCTime)
                    aValues.put("ModifiedBy", aCurrentUser)
                    // A row counts as new when it is flagged as new or has no key. Example: a row
                    // from addSubgridRow keeps the key made there.
                    if (aItem.containsKey("SubgridNewRecord") || aItem[aIDColumn].isNullOrEmpty()) {
                        aValues.put(aIDColumn, aItem[aIDColumn].takeUnless { it.isNullOrEmpty() } ?: mTKHelper.createUniqueId().uppercase())
                        aValues.put("IsActive", "1")
                        aValues.put("IsDeleted", "0")
                        aValues.put("CreatedOn", aUTCTime)
                        aValues.put("CreatedBy", aCurrentUser)
                        mDBHelper.insertAddForm(aTable, aValues)
                    } else {
                        // Existing rows are updated by their key.
                        mDBHelper.updateForm(aTable, aValues, "$aIDColumn = ?", arrayOf(aItem[aIDColumn]!!))
                    }
                }
                for (aItem in aSubLocal.tKSubGridAdapter.getDeleteItems()) {
                    // Rows without a key were never stored, so there is nothing to remove.
                    if (!aItem[aIDColumn].isNullOrEmpty()) {
                        mDBHelper.removeRecord(aTable, aIDColumn, aItem[aIDColumn]!!)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs after all subgrid tables are written.
        for (aSubgridFieldToCoreField in subgridFieldToCoreFieldList) {
            mDBHelper.updateSubgridValueToCoreValue(aSubgridFieldToCoreField, mPassId)
        }
    }

    /**
     * Records picked in a linked lookup list: accepted only when none of them is linked to this
     * record already.
     */
    fun linkedFilteration(aMobileSubGrid: MobileSubgrid?, aPassValue: LookUpPassData?): Boolean {
        // Missing input is accepted.
        if (aMobileSubGrid == null || aPassValue == null) return true
        // Accepted only when the lookup finds none of the picked records already linked to this
        // record.
        return mDBHelper.getLikedSubgridFilteration(aMobileSubGrid, aPassValue.selectedId, mPassId).isEmpty()
    }

    /**
     * Adds the records picked for a linked subgrid of this tab as its new rows.
     */
    fun onLinkedDataReceived(aPassValue: LookUpPassData) {
        try {
            val aSubLocal = mSubGridLocalList[aPassValue.aSubgridName ?: ""] ?: return
            // Linked rows point to their record through the linked module's key column.
            val aLinkedKey = aSubLocal.LinkedModuleName + "ID"
            val aRows = aSubLocal.tKSubGridAdapter.getStoredData()
            for (aID in aPassValue.selectedId) {
                // Records already in the subgrid are skipped. Example: picked x and y with x
                // present adds only y.
                if (aRows.any { it[aLinkedKey] == aID }) continue
                val aItem = LinkedHashMap<String, String>()
                aItem[aLinkedKey] = aID
                addSubgridRow(aSubLocal.subGrid.internalName ?: "", aItem)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

package com.pelronix.carambola.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.TKAutoCompleteSingleAdapter
import com.pelronix.carambola.adapter.TKDropDownAdapter
import com.pelronix.carambola.adapter.TKMultiSelectionAdapter
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.adapter.subgrid.FieldLookupListener
import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.DropDownList
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldList
import com.pelronix.carambola.pojo.FieldLookUpFieldAssignment
import com.pelronix.carambola.pojo.FieldOption
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FileSizeType
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.FixedListMasterChildAssignment
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.ListModel
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.sitesettings.TKCareplanSettings
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.SingleImageView
import com.pelronix.carambola.screens.TKActionBuilder
import com.pelronix.carambola.screens.TKAddFormFragment
import com.pelronix.carambola.screens.TKDynamicLookupTabController
import com.pelronix.carambola.screens.TKEditFormFragment
import com.pelronix.carambola.webservice.CommonValues
import com.simplify.ink.InkView
import com.vincent.filepicker.activity.NormalFilePickActivity
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import io.fabric.sdk.android.services.common.CommonUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds the form state for a module's subgrid fields. The context must be a FragmentActivity, or
 * the cast in init throws ClassCastException.
 */
@SuppressLint("StaticFieldLeak")
class TKSubGridFields(
    mContext: Context,
    module: Module,
    private var mBusinessID: String,
    private var mType: String,
    val mFragmentList: ArrayList<Fragment>
) : CommonValues {
    /*********************************************
     * Declaration of Variables
     ****************************************** */
    //application context
    var mContext: Context?
    private var mObjectModule: Module
    /**
     * LinkedHashMap keeps the subgrid groups in the order they were added.
     */
    var subGridFieldsList: MutableMap<String, ArrayList<MobileSubgridField>>
    /**
     * Must be initialised before lookupCreation, whose first database query throws otherwise.
     */
    var mDBHelper: TKDbHelper
    var attachmentList: ArrayList<MobileLibraries>
    private var selected_value: LookUpPassData? = null
    /**
     * Shadowed by the parameter of the same name in callDateChangeActionBuilder.
     */
    var aTaskCommonVal: ArrayList<CommonSaveValue>
    var aSpinFixedCommonVal: ArrayList<CommonSaveValue>
    private lateinit var mSingleSelectionAdapter: TKSingleSelectionAdapter
    private lateinit var mMultiSelectionAdapter: TKMultiSelectionAdapter
    private var mFilterFunction: TKFilterFunction
    /**
     * Set only by the capture handlers; reading it in updateImageToSubgridField with code 210
     * before any capture throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaFile: File
    private lateinit var videoUri: Uri
    private val intMaxCount = 1
    private var photoPaths: ArrayList<String>
    private var docPaths: ArrayList<String>
    var formType = 1
    private var aItemValue: HashMap<String, String> = HashMap<String, String>()
    val mTKHelper: TKHelper
    var mFragmentManager: TKFragmentManager?
    private var mLayoutManager: LinearLayoutManager? = null
    private var mFieldLookupListener: FieldLookupListener? = null
    private lateinit var currentFieldTagDetails: FormTag
    lateinit var mNetworkManager: NetworkManager
    var mActionBuilder: TKActionBuilder
    private var aFileSizeType: FileSizeType? = null
    private var mContactname: StringBuilder
    private var mLocalBroadcastManager: LocalBroadcastManager? = null
    private var mFragment: Fragment? = null
    private var aParentLayout: RelativeLayout? = null
    private lateinit var APP_PATH: String
    private var mDropDownAdapterAdapter: TKDropDownAdapter? = null
    private var mActionColorCode: String = ""
    /**
     * Picker state shared by every field this instance serves. Each dialog call overwrites it
     * before showing.
     */
    private var mYear: Int = 0
    private var mMonth: Int = 0
    private var mDay: Int = 0

    // Applies the lookup value chosen for a subgrid field to the form.
    var mBroadcastReceiverForSubgrid: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts with any other action are ignored.
            if (intent.action == Utility.actionFilterSubgrid) {
                // setFormValue runs only when the lookup bundle is present.
                if (intent.getBundleExtra("Look_up_passing_bundle") != null) {
                    intent.getBundleExtra("Look_up_passing_bundle")!!.let {
                        // The bundle must carry a LookUpPassData under this key. A missing value
                        // fails the non-null cast and throws.
                        setSelected_value(it.getSerializable("Look_up_passing_value") as LookUpPassData)
                    }

                    setFormValue()
                }
            }
        }
    }

    /**
     * Inside init, mContext names the non-null constructor parameter, not the nullable property,
     * so the helpers get the context without a null check.
     */
    init {
        mObjectModule = module
        this.mContext = mContext
        mDBHelper = TKDbHelper(mContext)
        mFilterFunction = TKFilterFunction(mContext)
        mContactname = StringBuilder()
        subGridFieldsList = LinkedHashMap()
        attachmentList = ArrayList()
        aTaskCommonVal = ArrayList()
        aSpinFixedCommonVal = ArrayList()
        photoPaths = ArrayList()
        docPaths = ArrayList()
        mTKHelper = TKHelper()
        // Throws ClassCastException unless the context is a FragmentActivity.
        mFragmentManager = TKFragmentManager(mContext as FragmentActivity)
        mActionBuilder = TKActionBuilder(mContext)
        mNetworkManager = NetworkManager()
        // Setting APP_PATH here means this lateinit property is always initialized once the
        // constructor returns.
        APP_PATH = mTKHelper.getExternalPathDirectory(mContext)
    }

/**
 * This class will provide List subgrids.
 */


    /**
     *
     * This method will provide editText completed
     *
     * @param aFiledType create the row wise fields
     * @param aFiledSubType create the row wise field sub type
     * @param aEditText create the row wise input fields
     * @param aEditTextInput create the row wise input fields input layout
     * @param fromSourceFiled whether the label view also shows the field value
     * @param tvLableValue sub grid dynamically created row label view
     * @param cpInCmt care plan Incoming
     * @param cpOutCmt care plan Outgoing
     * @param itemValue data values  of the list items
     * @param fromAdd whether subgrid add a record
     * @param fromEdit whether subgrid edit record
     * @param subgridFieldDetails subgrid fields requirement for the list
     *
     */
    fun editTextCreation(
            aFiledType: Field,
            aFiledSubType: FieldSubType,
            aEditText: TextInputEditText,
            aEditTextInput: TextInputLayout,
            fromSourceFiled: Boolean,
            tvLableValue: AppCompatTextView,
            cpInCmt: Boolean,
            cpOutCmt: Boolean,
            itemValue: HashMap<String, String>,
            fromAdd: Boolean,
            fromEdit: Boolean,
            subgridFieldDetails: MobileSubgridField
    ) {
        var isDecimalField = false
        val formTag = FormTag()
        formTag.fieldName = aFiledType.fieldName
        formTag.internalName = aFiledType.internalName
        formTag.mFieldType = aFiledSubType.internalName
        formTag.commaSeparate = aFiledType.isCommaSeperated
        formTag.mReadOnly = aFiledType.isReadOnly
        // The same FormTag is later cast back from the view's tag in setColumnContactName, which
        // matches fields by internalName, so every edit text built here must carry a FormTag.
        aEditText.tag = formTag
        aEditTextInput.hint = aFiledType.fieldName
        var fieldDisable = false
        // A value of "1" locks the field and records fieldDisable for the outline styling below.
        // "0" defers to isFieldEnabledSubGrid. Any other value leaves the enabled state as it was.
        if (aFiledType.isReadOnly.equals("1")) {
            aEditText.isEnabled = false
            fieldDisable = true
        } else if (aFiledType.isReadOnly.equals("0")) {
            if (aFiledType.isFieldEnabledSubGrid.equals("1")) {
                aEditText.isEnabled = true
                aEditText.isFocusable = true
            } else if (aFiledType.isFieldEnabledSubGrid.equals("0")) {
                aEditText.isEnabled = false
                aEditText.isFocusable = false
            }
        }
        // Care plan handover locks apply only to records that are not new. A field is locked when
        // its internalName matches, ignoring case, the fieldValue of any handover setting.
        if (!aFiledType.carePlanNewRecord) {
            if (cpOutCmt) {
                // The argument is a list of quoted, comma-separated setting names, so the quoting
                // must be kept.
                val carePlanSettingsValues = mDBHelper.getCarePlanSettingsValue("'HandoverTCOutComment','HandoverCPOutComment'")
                if (!carePlanSettingsValues.isNullOrEmpty()) {
                    val filterCarePlanOutValue: MutableList<TKCareplanSettings> = ArrayList<TKCareplanSettings>()
                    for (carePlanSettings in carePlanSettingsValues) {
                        if (aFiledType.internalName.equals(carePlanSettings.fieldValue, true)) {
                            filterCarePlanOutValue.add(carePlanSettings)
                        }
                    }
                    // The loop body runs once for each match, so a single match is enough to
                    // disable the field. With no match the field's state is left untouched.
                    for (outSettings in filterCarePlanOutValue) {
                        aEditText.isEnabled = false
                        aEditText.isFocusable = false
                    }
                }
            }
            if (cpInCmt) {
                val carePlanSettingsValues = mDBHelper.getCarePlanSettingsValue("'HandoverTCInComment','HandoverCPInComment'")
                if (!carePlanSettingsValues.isNullOrEmpty()) {
                    val filterCarePlanInValue: MutableList<TKCareplanSettings> = ArrayList<TKCareplanSettings>()
                    for (carePlanSettings in carePlanSettingsValues) {
                        if (aFiledType.internalName.equals(carePlanSettings.fieldValue, true)) {
                            filterCarePlanInValue.add(carePlanSettings)
                        }
                    }
                    for (inSettings in filterCarePlanInValue) {
                        aEditText.isEnabled = false
                        aEditText.isFocusable = false
                    }
                }
            }
        }

        when (aFiledSubType.internalName) {

            "TinyInt", "SmallInt", "BigInt", "DefaultInt" -> {

                // TinyInt takes unsigned digits only. The other integer types allow a sign and are
                // flagged as decimal for setCommaSeparate.
                if (aFiledSubType.internalName.equals("TinyInt")) {
                    aEditText.inputType = InputType.TYPE_CLASS_NUMBER
                } else {
                    aEditText.inputType = InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER
                    isDecimalField = true
                }
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)
                // The symbol goes in the hint only when a symbol exists and is not already shown
                // inside the field.
                if (!aFiledType.symbolID.isNullOrEmpty() && !aFiledType.showSymbolInField.equals("1")) {
                    mTKHelper.setSymbolHint(mContext!!, aEditTextInput, aFiledType.symbolID ?: "")
                }
            }
            "Decimal", "SmallMoney", "BigMoney" -> {
                aEditText.inputType = InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                isDecimalField = true
                mTKHelper.setDecimalPoint(aEditText, aFiledType, true)

                if (!aFiledType.symbolID.isNullOrEmpty() && !aFiledType.showSymbolInField.equals("1")) {
                    mTKHelper.setSymbolHint(mContext!!, aEditTextInput, aFiledType.symbolID ?: "")
                }
            }

            "Website" -> {
                aEditText.inputType = InputType.TYPE_CLASS_TEXT
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)

            }
            "Mobile" -> {
                aEditText.inputType = InputType.TYPE_CLASS_NUMBER
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)
            }
            "Phone" -> {
                aEditText.inputType = InputType.TYPE_CLASS_NUMBER
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)
            }

            "Email" -> {
                aEditText.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)

            }

            "Fax" -> {
                aEditText.inputType = InputType.TYPE_CLASS_NUMBER
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)
            }
            "MultiHTMLText" -> {
                aEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_NORMAL or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)
            }
            "MultiFreeText" -> {
                aEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_NORMAL or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)
            }
            "Percentage" -> {
                aEditText.inputType = InputType.TYPE_CLASS_NUMBER
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)
                // When showSymbolInField is "1" the percent sign is not added to the hint.
                if (aFiledType.showSymbolInField.equals("1")) {

                } else {
                    addSymbolHint(aEditTextInput, "%")
                }
            }

            else -> {
                aEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)

            }
        }
        aEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        // Comma grouping is applied only for "1". A null value or any other value skips it.
        if (aFiledType.isCommaSeperated != null) {
            if (aFiledType.isCommaSeperated == "1") {
                mTKHelper.setCommaSeparate(aEditText, aFiledType, aFiledSubType, isDecimalField)
            }
        }
        // This must run after the hint is set above, because markRequiredInRed builds the red
        // asterisk from the layout's current hint.
        if (aFiledType.isRequired.equals("1")) {
            markRequiredInRed(aEditTextInput)
        } else if (aFiledType.isRequired.equals("0")) {
            markNotRequired(aEditTextInput)
        }
        // This clears any error left on a reused layout, so a rebuilt row starts clean.
        aEditTextInput.error = null
        aEditTextInput.isErrorEnabled = false
        // Assigning the listener replaces any earlier one, so only one focus behaviour is active
        // per view. setMultiFocusChange assigns the same property, and whichever runs last wins.
        editTextConcatFocusChangeListener(aEditText, aEditTextInput, aFiledType, aFiledSubType)

        if (fromSourceFiled) {
            tvLableValue.tag = formTag
            // The label copies the text as it is at creation time and is not updated by later
            // edits.
            tvLableValue.text = aEditText.text.toString()
        }

        // In add mode the outline is always styled. Otherwise a record with SubgridEditIconRecord
        // gets styled only when its value is "1". Without that key, isDoneVisible "0" styles it,
        // and any other state needs isFromLinkedSubgridEnabled, which must not be null here.
        if (fromAdd) {
            mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext!!, false, fieldDisable)
        } else {
            if (itemValue.containsKey("isDoneVisible")) {
                if (itemValue["isDoneVisible"] == "0") {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue["SubgridEditIconRecord"] == "1") {
                            mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext!!, false, fieldDisable)
                        }
                    } else {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext!!, false, fieldDisable)
                    }
                } else {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue["SubgridEditIconRecord"] == "1") {
                            mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext!!, false, fieldDisable)
                        }

                    } else {
                        if (aFiledType.isFromLinkedSubgridEnabled!!) {
                            mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext!!, false, fieldDisable)
                        }
                    }


                }
            } else {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext!!, false, fieldDisable)
                    }
                } else {
                    if (aFiledType.isFromLinkedSubgridEnabled!!) {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext!!, false, fieldDisable)
                    }
                }


            }


        }

    }

    private fun editTextConcatFocusChangeListener(aEditText: TextInputEditText, aEditTextInput: TextInputLayout, aFiledType: Field, aFiledSubType: FieldSubType) {
        aEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    // Losing focus restores the unfocused outline and the comma display. Gaining
                    // focus applies the focused outline and the in-edit comma handling.
                    getMTKHelper().setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, getMContext()!!, false)
                    getMTKHelper().setCommaSeparateHasNotFocus(aEditText, aFiledType, aFiledSubType)
                } else {
                    getMTKHelper().setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, getMContext()!!, true)
                    getMTKHelper().setCommaSeparateHasFocus(aEditText, aFiledType, aFiledSubType, false)
                }
            }
        }
    }


    private fun setMultiFocusChange(aEditText: TextInputEditText, aEditTextInput: TextInputLayout, aFiledSubType: FieldSubType, aFiledType: Field) {
        aEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    getMTKHelper().setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, getMContext()!!, false)
                    // The contact name is rebuilt only in the Contact module, and only when a
                    // SingleFreeText FirstName or Surname field loses focus.
                    if (mObjectModule!!.internalName.equals("Contact", true)) {
                        if (aFiledSubType.internalName.equals("SingleFreeText")) {
                            if (aFiledType.internalName.equals("FirstName")) {
                                mContactname.append(aEditText.text).append(" ")
                                setContactName()

                            } else if (aFiledType.internalName.equals("Surname")) {
                                mContactname.append(aEditText.text).append(" ")
                                setContactName()

                            }
                        }
                    }
                } else {
                    getMTKHelper().setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, getMContext()!!, true)
                }
            }
        }
    }

    /**
     * This walks the form layout: each child of myDynamicLAY, then dynamic_parent_layout, then
     * form_two_column_section, then both columns. Each level must contain these ids.
     */
    private fun setContactName() {

        val dynamicChildCount = myDynamicLAY!!.childCount
        for (i in 0 until dynamicChildCount) {
            val childView = myDynamicLAY!!.getChildAt(i).findViewById<LinearLayout>(R.id.dynamic_parent_layout)

            val childCount = childView.childCount
            for (j in 0 until childCount) {
                val twoColumnView = childView.getChildAt(j).findViewById<LinearLayout>(R.id.form_two_column_section)

                val columnOneView = twoColumnView.findViewById<LinearLayout>(R.id.form_column_one)
                val columnTwoView = twoColumnView.findViewById<LinearLayout>(R.id.form_column_two)

                val colOneCount = columnOneView.childCount
                val colTwoCount = columnTwoView.childCount

                // Empty columns are skipped, so a row with one filled column is handled.
                if (colOneCount > 0) setColumnContactName(colOneCount, columnOneView)
                if (colTwoCount > 0) setColumnContactName(colTwoCount, columnTwoView)
            }
        }
    }


    private fun setColumnContactName(aColOneCount: Int, aColumnOne: LinearLayout): Unit {
        var firstName: String? = null
        var surName: String? = null
        // This first pass stops as soon as both names are found. Matching is case-sensitive.
        for (i in 0 until aColOneCount) {
            val editText: TextInputEditText = aColumnOne.getChildAt(i)!!.findViewById<TextInputEditText>(R.id.form_inflate_edit_EDT)
            if (editText.tag != null) {
                val tag = editText.tag as FormTag
                if (tag.internalName.equals("FirstName", false)) {

                    firstName = getTextValue(editText)
                }
                if (tag.internalName.equals("Surname", false)) {
                    surName = getTextValue(editText)
                }
                if (firstName != null && surName != null) {
                    break
                }
            }
        }
        // Only a read-only ContactName field is overwritten, and only the first one found. For
        // example, "Ann" and "Lee" give "Ann Lee".
        for (i in 0 until aColOneCount) {
            val editText: TextInputEditText = aColumnOne.getChildAt(i)!!.findViewById<TextInputEditText>(R.id.form_inflate_edit_EDT)
            if (editText.tag != null) {
                val tag = editText.tag as FormTag
                if (tag.internalName.equals("ContactName", false)) {

                    if (tag.mReadOnly == "1")
                    {
                        editText.setText(("$firstName $surName"))
                        return
                    }
                }
            }
        }
    }


    /*
     * Below method for set Astrik symbol to the field
     * */
    private fun markRequiredInRed(aLayout: TextInputLayout) {
        // The red span covers only the appended " *". For example, the hint "Age" has length 3, so
        // the span runs from 3 to 5.
        val textInputEditText = SpannableStringBuilder()
        textInputEditText.append(aLayout.hint)
        val redSpannable = ForegroundColorSpan(Color.RED)
        val start: Int = textInputEditText.length
        textInputEditText.append(" *")
        textInputEditText.setSpan(redSpannable, start, textInputEditText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // The hint is set to an immutable copy of the builder.
        aLayout.hint = SpannedString(textInputEditText)

    }

    private fun markRequiredInRed(aTextView: TextView) {
        val textInputEditText = SpannableStringBuilder()
        textInputEditText.append(aTextView.text)
        val redSpannable = ForegroundColorSpan(Color.RED)
        val start: Int = textInputEditText.length
        textInputEditText.append(" *")
        textInputEditText.setSpan(redSpannable, start, textInputEditText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        aTextView.text = SpannedString(textInputEditText)

    }

/**
 * Builds subgrid form fields and attaches a FormTag to each input, so rows can later be searched
 * by internal name.
 */
    //Instance Values
    var myDynamicLAY: LinearLayout? = null

    /**
     * toString() turns the text into a plain String, which drops any spans such as a
     * required-field marker.
     */
    private fun TextView.markNotRequired() {
        text = text.toString()
    }

    /**
     * Same as for TextView: the hint is reset to plain text with no spans.
     */
    private fun TextInputLayout.markNotRequired() {
        hint = hint.toString()
    }

    private fun setSingleFocusChange(
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout?,
        aFiledSubType: FieldSubType,
        aFiledType: Field
    ) {
        // Gaining focus turns the outline highlight on and losing it turns it off; only focus loss
        // can refresh the contact name.
        aEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    getMTKHelper().setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, getMContext()!!, true)
                } else {
                    getMTKHelper().setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, getMContext()!!, false)
                    // The module name is compared ignoring case, and a null module never matches,
                    // so the name is only rebuilt on Contact forms.
                    if (mObjectModule?.internalName.equals("Contact", true) && aFiledSubType.internalName == "SingleFreeText") {
                        if (aFiledType.internalName == "FirstName") {
                            mContactname.append(aEditText.text).append(" ")
                            setSingleContactName()
                        } else if (aFiledType.internalName == "Surname") {
                            mContactname.append(aEditText.text).append(" ")
                            setSingleContactName()
                        }
                    }
                }
            }
        }
    }

    // Writes "first name surname" into the read-only contact name field of every row
    private fun setSingleContactName() {
        val childcount = myDynamicLAY?.childCount

        // childcount is null whenever myDynamicLAY is null, so an absent or empty layout does
        // nothing.
        if (myDynamicLAY != null && childcount != null && childcount > 0) {
            myDynamicLAY?.let {
                for (dLopp in 0 until childcount) {
                    val mGetChild = it.getChildAt(dLopp)
                    val linearLayout = mGetChild.findViewById<LinearLayout>(R.id.dynamic_parent_layout)
                    val layoutCount = linearLayout.childCount
                    // The first pass finds this row's first name and surname and stops scanning
                    // once both are found.
                    var firstName: String? = null
                    var surName: String? = null
                    for (tLoop in 0 until layoutCount) {
                        val mItemView = linearLayout.getChildAt(tLoop)
                        val mItemEditText = mItemView.findViewById<TextInputEditText>(R.id.form_add_EDT)
                        // Untagged inputs are skipped; a tag that is not a FormTag would make the
                        // cast throw.
                        if (mItemEditText.tag != null) {
                            val mItemValueTag = mItemEditText.tag as FormTag
                            if (mItemValueTag.internalName.equals("FirstName")) {
                                firstName = getTextValue(mItemEditText)
                            }
                            if (mItemValueTag.internalName.equals("Surname")) {
                                surName = getTextValue(mItemEditText)
                            }
                            if (firstName != null && surName != null) {
                                break
                            }
                        }
                    }
                    // The second pass writes only into a ContactName field marked read-only, and
                    // only the first one in the row.
                    for (tLoop in 0 until layoutCount) {
                        val mItemView = linearLayout.getChildAt(tLoop)
                        val mItemEditText = mItemView.findViewById<TextInputEditText>(R.id.form_add_EDT)
                        if (mItemEditText.tag != null) {
                            val mItemValueTag = mItemEditText.tag as FormTag
                            if (mItemValueTag.internalName.equals("ContactName")) {
                                if (mItemValueTag.mReadOnly == "1") {
                                    // The values are already trimmed, so "Ann " and " Lee" give
                                    // "Ann Lee".
                                    mItemEditText.setText("$firstName $surName")
                                    break
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    private fun setDefaultValue(aEditText: TextInputEditText, aDefaultValue: String?) {
        // A null or empty default leaves the field's current text as it is.
        val isDefVal = CommonUtils.isNullOrEmpty(aDefaultValue)
        if (!isDefVal)
            aEditText.setText(aDefaultValue)
    }

    private fun editTextChangeListener(
        aEditText: TextInputEditText,
        aEditTextInputLAY: TextInputLayout?,
        isCommaSeperated: String?
    ) {
        // The watcher is added only when the flag is exactly "1"; every later edit then clears the
        // layout's error.
        if (isCommaSeperated != null) {
            if (isCommaSeperated == "1") {
                aEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        aEditTextInputLAY?.error = null
                    }
                })
            }
        }
    }

    // Returns the trimmed text of the view, or an empty string for other views
    private fun getTextValue(aView: View): String {
        if (aView is TextInputEditText) {
            // Trimming drops all characters up to and including space at both ends, control
            // characters included.
            return aView.text.toString().trim { it <= ' ' }
        }
        if (aView is TextView) {
            return aView.text.toString().trim { it <= ' ' }
        }
        if (aView is AppCompatAutoCompleteTextView) {
            return aView.text.toString().trim { it <= ' ' }
        }
        return ""
    }

    fun multiLineTextCreation(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aMultiLineEDT: TextInputEditText,
        aMulEditTextInput: TextInputLayout,
        fromSourceFiled: Boolean,
        tvLableValue: AppCompatTextView
    ) {
        aMulEditTextInput.hint = aFiledType.fieldName
        val mMuliLineObjectTag = FormTag()
        mMuliLineObjectTag.fieldName = aFiledType.fieldName
        mMuliLineObjectTag.internalName = aFiledType.internalName
        mMuliLineObjectTag.mFieldType = aFiledSubType.internalName
        mMuliLineObjectTag.commaSeparate = aFiledType.isCommaSeperated
        aMultiLineEDT?.let {
            it.tag = mMuliLineObjectTag
        }

        // Values other than "1" or "0" leave the hint's styling unchanged, and the same holds for
        // the read-only flag below.
        if (aFiledType.isRequired == "1") {
            aMulEditTextInput.markRequiredInRed()
        } else if (aFiledType.isRequired == "0") {
            aMulEditTextInput.markNotRequired()
        }

        if (aFiledType.isReadOnly == "1") {
            aMultiLineEDT.isEnabled = false
        } else if (aFiledType.isReadOnly == "0") {
            aMultiLineEDT.isEnabled = true
        }

        setDefaultValue(aMultiLineEDT, aFiledType.defaultValue)

        mTKHelper.setFiledLength(aMultiLineEDT, aFiledType.fieldLength)
        // The label copies the text after the default has been applied, so it shows the default
        // value.
        if (fromSourceFiled) {
            tvLableValue.tag = mMuliLineObjectTag
            tvLableValue.text = aMultiLineEDT.text.toString()
        }
    }

    fun twoOptionRadioButton(
        aFiledType: Field, aFiledSubType: FieldSubType, aRadioGroupLayout: LinearLayout,
        aRadioGroupTXT: TextView, aRadioGroup: RadioGroup, defaultValue: String?,
        isFromSourceFiled: Boolean, tvLableValue: AppCompatTextView,itemValue:HashMap<String,String>,fromAdd:Boolean,subgridField:MobileSubgridField
    ) {

        // A source-field radio group is always hidden; otherwise it is hidden only when the
        // subgrid marks it "0".
        if(!isFromSourceFiled){
            if(subgridField.isVisible.equals("0")){
                aRadioGroupLayout.visibility = View.GONE
            }else{
                aRadioGroupLayout.visibility = View.VISIBLE
            }
        }else{
            aRadioGroupLayout.visibility = View.GONE
        }

        aRadioGroupTXT.text = aFiledType.fieldName
        val mRadioGroupTag = FormTag()
        mRadioGroupTag.fieldName = aFiledType.fieldName
        mRadioGroupTag.internalName = aFiledType.internalName
        mRadioGroupTag.mFieldType = aFiledSubType.internalName
        mRadioGroupTag.commaSeparate = aFiledType.isCommaSeperated
        mRadioGroupTag.fieldID = aFiledType.fieldID
        aRadioGroupLayout.tag = mRadioGroupTag

        // Values other than "1" or "0" leave the group's enabled state unchanged.
        if (aFiledType.isFieldEnabledSubGrid.equals("1")) {
            aRadioGroup.isEnabled = true
        } else if (aFiledType.isFieldEnabledSubGrid.equals("0")) {
            aRadioGroup.isEnabled = false

        }

        var isHilight = false
        // A row is highlighted only when its item map holds "1" under "is_HighLight_".
        if(itemValue.containsKey("is_HighLight_") && itemValue.get("is_HighLight_") == "1"){
            isHilight = true
        }

        var lableValue: String? = ""
        var isReadonly = false
        val fiedlId = aFiledType.fieldID!!

        // The option row is loaded once: value1 labels the first button and value2 the second.
        val fieldOptionsAraayList = mDBHelper.getFieldOptions("FieldOption", fiedlId)
        // Exactly two buttons are built, with ids 0 and 1 matching their position in the group.
        for (rb in 0 until 2) {
            val radioButton =
                (mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.inflate_form_rb, null) as RadioButton
            if(isHilight){
                // Highlighted rows give both the button and the layout mActionColorCode, or white
                // when that code is blank; Color.parseColor throws on a code it cannot parse.
                if(mActionColorCode.isNullOrBlank()){
                    radioButton.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    if(mActionColorCode.isNullOrBlank()){
                        aRadioGroupLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    }else{
                        aRadioGroupLayout.setBackgroundColor(Color.parseColor(mActionColorCode))
                    }
                }else{
                    radioButton.setBackgroundColor(Color.parseColor(mActionColorCode))
                    if(mActionColorCode.isNullOrBlank()){
                        aRadioGroupLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    }else{
                        aRadioGroupLayout.setBackgroundColor(Color.parseColor(mActionColorCode))
                    }
                }
            }else{
                radioButton.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.white))
                aRadioGroupLayout.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.white))
            }
            radioButton.id = rb
            // Button 0 stands for "1" or "true" and button 1 for "0" or "false", compared ignoring
            // case; only the checked button gets a tag.
            if (rb == 0) {
                lableValue = fieldOptionsAraayList.value1
                radioButton.text = fieldOptionsAraayList.value1
                if (defaultValue == "1" || defaultValue.equals("true", true)) {
                    radioButton.isChecked = true
                    radioButton.tag = "1"
                }
            } else {
                lableValue = fieldOptionsAraayList.value2
                radioButton.text = fieldOptionsAraayList.value2
                if (defaultValue == "0" || defaultValue.equals("false", true)) {
                    radioButton.isChecked = true
                    radioButton.tag = "0"
                }
            }

            // Read-only wins over the subgrid enabled flag, and once isReadonly is set it stays
            // true for the later button.
            if (aFiledType.isReadOnly.equals("1")) {
                radioButton.isEnabled = false
                isReadonly = true
            } else if (aFiledType.isReadOnly.equals("0")) {
                if (aFiledType.isFieldEnabledSubGrid.equals("1")) {
                    radioButton.isEnabled = true
                } else if (aFiledType.isFieldEnabledSubGrid.equals("0")) {
                    radioButton.isEnabled = false

                }
            }
            aRadioGroup.addView(radioButton)
            // After each add, every button is scanned again and a checked one is re-tagged by its
            // position, "1" for first and "0" for second.
            val rdButtonCount = aRadioGroup.childCount
            val radioGroupRB = ArrayList<View>()
            for (rbGropp in 0 until rdButtonCount) {
                val mRadISBtView2 = aRadioGroup.getChildAt(rbGropp)
                if (mRadISBtView2 is RadioButton) {
                    if (rbGropp == 0) {
                        if (mRadISBtView2.isChecked) {
                            mRadISBtView2.tag = "1"
                        }
                    } else {
                        if (mRadISBtView2.isChecked) {
                            mRadISBtView2.tag = "0"
                        }
                    }
                    radioGroupRB.add(mRadISBtView2)
                }
            }

            // Add mode always styles the button and label; in other modes the item's flags decide.
            if(fromAdd){
                mTKHelper.setlableRadioButtonFontandColor(radioButton,mContext!!,isReadonly)
                mTKHelper.setImageLableFontandColor(aRadioGroupTXT,mContext!!)
            }else{
                if(itemValue.containsKey("isDoneVisible") && itemValue.get("isDoneVisible") == "0") {
                    if(itemValue.containsKey("SubgridEditIconRecord")){
                        if(itemValue.get("SubgridEditIconRecord") == "1"){
                            mTKHelper.setlableRadioButtonFontandColor(radioButton,mContext!!,isReadonly)
                            mTKHelper.setImageLableFontandColor(aRadioGroupTXT,mContext!!)
                        }
                    }else{
                        mTKHelper.setlableRadioButtonFontandColor(radioButton,mContext!!,isReadonly)
                        mTKHelper.setImageLableFontandColor(aRadioGroupTXT,mContext!!)
                    }
                }else {
                    if(itemValue.containsKey("SubgridEditIconRecord")){
                        if(itemValue.get("SubgridEditIconRecord") == "1"){
                            mTKHelper.setlableRadioButtonFontandColor(radioButton,mContext!!,isReadonly)
                            mTKHelper.setImageLableFontandColor(aRadioGroupTXT,mContext!!)
                        }
                    }else{
                        // The !! throws if the field cannot tell whether linked-subgrid mode is
                        // on.
                        if (aFiledType.isFromLinkedSubgridEnabled()!!) {
                            mTKHelper.setlableRadioButtonFontandColor(radioButton,mContext!!,isReadonly)
                        }
                        mTKHelper.setImageLableFontandColor(aRadioGroupTXT,mContext!!)
                    }
                }
            }
        }

        if (aFiledType.isRequired.equals("1")) {
            aRadioGroupTXT.markRequiredInRed()
        } else if (aFiledType.isRequired.equals("0")) {
            aRadioGroupTXT.markNotRequired()
        }

        // After the loop, lableValue always holds the second option's text.
        if (isFromSourceFiled) {
            tvLableValue.tag = mRadioGroupTag
            tvLableValue.text = lableValue
        }
    }

/**
 * Builds the subgrid's two-option controls (checkbox, icon switch, compat switch) from a Field,
 * its FieldSubType and FieldOption. Every method dereferences mContext with !!, so it must be
 * non-null before any of them is called.
 */



    fun twoOptionCheckBox(itemValue: HashMap<String, String>, aFiledType: Field, aFiledSubType:FieldSubType,
                          aCheckBoxLayout:LinearLayout, aCheckBoxTXT: TextView, aCheckbox: AppCompatCheckBox, defaultValue: String?,
                          isFromSourceFiled: Boolean, tvLableValue: AppCompatTextView, aFieldoption: FieldOption, fromAdd: Boolean,
                          subgridField: MobileSubgridField) {

        // Source fields are always hidden here; otherwise only an isVisible of "0" hides the
        // control.
        if (!isFromSourceFiled) {
            if (subgridField.isVisible == "0") {
                aCheckBoxLayout.visibility = View.GONE
                aCheckBoxTXT.visibility = View.GONE
                aCheckbox.visibility = View.GONE
            } else {
                aCheckBoxLayout.visibility = View.VISIBLE
                aCheckBoxTXT.visibility = View.VISIBLE
                aCheckbox.visibility = View.VISIBLE
            }
        }else{
            aCheckBoxLayout.visibility = View.GONE
            aCheckBoxTXT.visibility = View.GONE
            aCheckbox.visibility = View.GONE
        }

        aCheckBoxTXT.text = aFiledType.fieldName
        val tag = FormTag()
        tag.fieldName = aFiledType.fieldName
        tag.internalName = aFiledType.internalName
        tag.mFieldType = aFiledSubType.internalName
        tag.commaSeparate= aFiledType.isCommaSeperated
        tag.fieldID = aFiledType.fieldID
        // The FormTag on the layout carries the field's metadata alongside the view; in source
        // mode the same tag also goes on tvLableValue.
        aCheckBoxLayout.tag = tag

        // Read-only "1" disables. For "0", isFieldEnabledSubGrid decides. Any other value in
        // either flag leaves isEnabled as it was.
        if (aFiledType.isReadOnly == "1") {
            aCheckbox.isEnabled = false
        } else if (aFiledType.isReadOnly == "0") {
            if (aFiledType.isFieldEnabledSubGrid == "1") {
                aCheckbox.isEnabled = true
            } else if (aFiledType.isFieldEnabledSubGrid == "0") {
                aCheckbox.isEnabled = false
            }
        }

        // value may come as 1/0 or true/false
        if (defaultValue.isNullOrEmpty()) {
            aCheckbox.isChecked = false
        } else {
            aCheckbox.isChecked = defaultValue == "1" || defaultValue.equals("true", true)
        }

        aCheckbox.setOnCheckedChangeListener { _, isChecked ->
            aCheckbox.isChecked = isChecked
        }

        if (aFiledType.isRequired == "1") {
            markRequiredInRed(aCheckBoxTXT)
        } else if (aFiledType.isRequired == "0") {
            markNotRequired(aCheckBoxTXT)
        }

        // This must run after isChecked is set: checked shows value1, unchecked shows value2.
        if (isFromSourceFiled) {
            tvLableValue.tag = tag
            tvLableValue.text = if (aCheckbox.isChecked) aFieldoption.value1 else aFieldoption.value2
        }
        // Adding always applies the label style. Otherwise, with isDoneVisible "0", the style
        // applies unless SubgridEditIconRecord is present and not "1". In every other case it
        // applies only when SubgridEditIconRecord is "1", or when that key is absent and
        // linked-subgrid is enabled. A null from isFromLinkedSubgridEnabled() throws.
        if (fromAdd) {
            mTKHelper.setImageLableFontandColor(aCheckBoxTXT, mContext!!)
        } else {
            if (itemValue.containsKey("isDoneVisible") && itemValue["isDoneVisible"] == "0") {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setImageLableFontandColor(aCheckBoxTXT, mContext!!)
                    }
                } else {
                    mTKHelper.setImageLableFontandColor(aCheckBoxTXT, mContext!!)
                }
            } else {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setImageLableFontandColor(aCheckBoxTXT, mContext!!)
                    }
                } else {
                    if (aFiledType.isFromLinkedSubgridEnabled()!!) {
                        mTKHelper.setImageLableFontandColor(aCheckBoxTXT, mContext!!)
                    }
                }
            }
        }
    }

    /**
     * The on/off state lives in aSwitchText.tag as the string "1" or "0", not in a checkable view.
     * The click listener and the source-mode icon both read it.
     */
    fun iconSwitch(
        aFiledType: Field, aFiledSubType: FieldSubType, defaultValue: String?, isFromSourceFiled: Boolean, tvLableValue: AppCompatTextView, aFieldoption: FieldOption,
        aSwitchHint: AppCompatTextView,aSwitchImg:ImageView,aSwitchLayout: RelativeLayout,aSwitchText: TextView,tvSwitchImg: ImageView,subgridField: MobileSubgridField,
    ) {

        if (!isFromSourceFiled) {
            if (subgridField.isVisible == "0") {
                aSwitchLayout.visibility = View.GONE
            } else {
                aSwitchLayout.visibility = View.VISIBLE
            }
        }else{
            aSwitchLayout.visibility = View.GONE
        }

        // The preview icon shows only in source mode and is turned on further down.
        tvSwitchImg.visibility = View.GONE
        aSwitchHint.text = aFiledType.fieldName

        val tag = FormTag()
        tag.fieldName = aFiledType.fieldName
        tag.internalName = aFiledType.internalName
        tag.mFieldType = aFiledSubType.internalName
        tag.commaSeparate= aFiledType.isCommaSeperated
        tag.fieldID = aFiledType.fieldID

        aSwitchHint.tag = tag

        if (aFiledType.isReadOnly == "1") {
            aSwitchText.isEnabled = false
        } else if (aFiledType.isReadOnly == "0") {
            if (aFiledType.isFieldEnabledSubGrid == "1") {
                aSwitchText.isEnabled = true
            } else if (aFiledType.isFieldEnabledSubGrid == "0") {
                aSwitchText.isEnabled = false
            }
        }

        if (defaultValue.isNullOrEmpty()){
            loadNoData(aSwitchText, aFieldoption, aSwitchImg)
        }else {
            // value may come as 1/0 or true/false
            if (defaultValue == "1" || defaultValue.equals("true", true)) {
                aSwitchText.tag = "1"
                aSwitchText.text = aFieldoption.value1.toString()
                LoadSwichImage(aFieldoption.imageYesURL,aSwitchImg)
            }else{
                loadNoData(aSwitchText, aFieldoption, aSwitchImg)
            }
        }

        // Each click flips between the "1" (value1 plus yes image) and "0" (value2 plus no image)
        // states.
        aSwitchLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (aSwitchText.tag == "1") {
                    loadNoData(aSwitchText, aFieldoption, aSwitchImg)
                } else {
                    aSwitchText.text = aFieldoption.value1
                    LoadSwichImage(aFieldoption.imageYesURL,aSwitchImg)
                    aSwitchText.tag = "1"
                    aSwitchImg.colorFilter = null
                }
            }
        })

        // This reads the tag set by the default-value step above, so it reflects the initial
        // state, not later clicks.
        if (isFromSourceFiled) {
            tvSwitchImg.visibility = View.VISIBLE
            tvLableValue.tag = tag
            tvLableValue.visibility = View.GONE
            if (aSwitchText.tag == "1") {
                LoadSwichImage(aFieldoption.imageYesURL,tvSwitchImg)
            } else {
                LoadSwichImage(aFieldoption.imageNoURL,tvSwitchImg)
            }
        }

        mTKHelper.setImageLableFontandColor(aSwitchHint, mContext!!)
        mTKHelper.setlableValueFontandColor(aSwitchText, mContext!!)

    }

    /**
     * Puts the switch in the "0" state. When only a yes image exists, that image stands in at half
     * opacity. The alpha must be set after LoadSwichImage, because that call resets alpha to 1.
     */
    fun loadNoData(aSwitchText: TextView, aFieldOption: FieldOption, aSwitchImg: ImageView){
        aSwitchText.text = aFieldOption.value2
        if (aFieldOption.imageYesURL.isNotEmpty() && aFieldOption.imageNoURL.isEmpty()) {
            LoadSwichImage(aFieldOption.imageYesURL,aSwitchImg)
            aSwitchImg.alpha = 0.5f
        }else{
            LoadSwichImage(aFieldOption.imageNoURL,aSwitchImg)
        }
        aSwitchText.tag = "0"
    }

    /**
     * An empty URL, a missing offline copy or any thrown exception leaves the image view
     * unchanged; exceptions are only printed.
     */
    fun LoadSwichImage(imageURL: String, aSwitchImg: ImageView){

        try {
            aSwitchImg.alpha = 1f
            if (imageURL.isNotEmpty()) {
                if (mNetworkManager.isInternetOn(mContext!!)) {
                    loadFromUrlGlide(imageURL, aSwitchImg)
                } else {
                    // offline: use the cached copy of the image if present
                    var app_path = APP_PATH + "/switch_images"
                    var dir = File(app_path)
                    // The cached file is looked up by the URL's last path segment, e.g.
                    // ".../icons/yes.png" gives "yes.png".
                    val tempSplit = imageURL.split("/")
                    val imageStr = tempSplit[tempSplit.size - 1]

                    if (mTKHelper.fileExists(dir, imageStr)) {
                        loadFromUrlGlide(mTKHelper.getSwitchIconsFromInternal(imageStr, mContext!!), aSwitchImg)
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun loadFromUrlGlide(url: String, aNotifyModuleImg: ImageView) {


        // The disk cache is disabled, so offline display depends only on the copies under
        // switch_images, not on Glide's cache.
        Glide.with(mContext!!).load(url)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.ic_no_image)
            .error(R.drawable.ic_no_image)
            .into(aNotifyModuleImg)
    }

    fun twoOptionSwitch(itemValue: HashMap<String, String>, aFiledType: Field, aFiledSubType: FieldSubType,
                        aSwitchCompatLayout:LinearLayout, aSwitchCompat: SwitchCompat, defaultValue: String?,
                        isFromSourceFiled: Boolean, tvLableValue: AppCompatTextView, aFieldoption: FieldOption, fromAdd: Boolean,
                        subgridField: MobileSubgridField) {

        if (!isFromSourceFiled) {
            if (subgridField.isVisible == "0") {
                aSwitchCompatLayout.visibility = View.GONE
            } else {
                aSwitchCompatLayout.visibility = View.VISIBLE
            }
        }else{
            aSwitchCompatLayout.visibility = View.GONE
        }



        // The field name is the switch's own text. showText = false hides the on/off labels on the
        // thumb.
        aSwitchCompat.text = aFiledType.fieldName
        aSwitchCompat.showText = false
        val tag = FormTag()
        tag.fieldName = aFiledType.fieldName
        tag.internalName = aFiledType.internalName
        tag.mFieldType = aFiledSubType.internalName
        tag.commaSeparate= aFiledType.isCommaSeperated
        tag.fieldID = aFiledType.fieldID

        aSwitchCompatLayout.tag = tag

        if (aFiledType.isReadOnly == "1") {
            aSwitchCompat.isEnabled = false
        } else if (aFiledType.isReadOnly == "0") {
            if (aFiledType.isFieldEnabledSubGrid == "1") {
                aSwitchCompat.isEnabled = true
            } else if (aFiledType.isFieldEnabledSubGrid == "0") {
                aSwitchCompat.isEnabled = false
            }
        }

        // value may come as 1/0 or true/false
        if (defaultValue.isNullOrEmpty()) {
            aSwitchCompat.isChecked = false
        } else {
            aSwitchCompat.isChecked = defaultValue == "1" || defaultValue.equals("true", true)
        }

        aSwitchCompat.setOnCheckedChangeListener { _, isChecked ->
            aSwitchCompat.isChecked = isChecked
        }

        if (isFromSourceFiled) {
            tvLableValue.tag = tag
            tvLableValue.text = if (aSwitchCompat.isChecked) aFieldoption.value1 else aFieldoption.value2
        }

        // This uses the same styling rules as twoOptionCheckBox, applied to the switch itself.
        if (fromAdd) {
            mTKHelper.setSwitchControlFontandColor(aSwitchCompat, mContext!!)
        } else {
            if (itemValue.containsKey("isDoneVisible") && itemValue["isDoneVisible"] == "0") {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setSwitchControlFontandColor(aSwitchCompat, mContext!!)
                    }
                } else {
                    mTKHelper.setSwitchControlFontandColor(aSwitchCompat, mContext!!)
                }
            } else {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setSwitchControlFontandColor(aSwitchCompat, mContext!!)
                    }
                } else {
                    if (aFiledType.isFromLinkedSubgridEnabled()!!) {
                        mTKHelper.setSwitchControlFontandColor(aSwitchCompat, mContext!!)
                    }
                }
            }
        }
    }

/**
 * mContext must be set before any dialog or styling call, because those calls use mContext!!.
 */

    companion object {
        private var mFinalOffset = 0
        private var mScrollRefresh = 5
    }

    /** Data Set for TWO OPTION DROPDOWN**/
    fun twoOptionDropDown(
        itemValue: HashMap<String, String>,
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        defaultValue: String?,
        fromSourceFiled: Boolean,
        tvLableValue: AppCompatTextView,
        aSpinnerRel: RelativeLayout,
        fromAdd: Boolean,
        subgridField: MobileSubgridField
    ) {
        /** FIELD SUB TYPE - DROP DOWN (SINGLE SELECTION)**/
        if (aFiledSubType.internalName.equals("DropdownList", ignoreCase = false)) {
            /**Initialize and Initialize the layout**/
            if (!fromSourceFiled) {
                // Only an exact "0" hides the field; any other value, including null, shows it.
                if (subgridField.isVisible == "0") {
                    aSpinnerLAY.visibility = View.GONE
                    aSpinnerEDT.visibility = View.GONE
                } else {
                    aSpinnerLAY.visibility = View.VISIBLE
                    aSpinnerEDT.visibility = View.VISIBLE
                }
            } else {
                aSpinnerRel.visibility = View.GONE
                aSpinnerLAY.visibility = View.GONE
            }
            // The field cannot be typed into, so a value can only come from the default or from
            // the dialog.
            aSpinnerEDT.isFocusable = false
            aSpinnerEDT.showSoftInputOnFocus = false
            aSpinnerEDT.isCursorVisible = false
            aSpinnerLAY.hint = aFiledType.fieldName
            val aFormTag = FormTag()
            aFormTag.fieldName = aFiledType.fieldName
            aFormTag.internalName = aFiledType.internalName
            aFormTag.mFieldType = aFiledSubType.internalName
            aFormTag.commaSeparate = aFiledType.isCommaSeperated
            aFormTag.fieldID = aFiledType.fieldID
            aSpinnerEDT.tag = aFormTag

            // Values other than "1" or "0" leave the required marking as it was.
            if (aFiledType.isRequired.equals("1", ignoreCase = false)) {
                markRequiredInRed(aSpinnerLAY)
            } else if (aFiledType.isRequired.equals("0", ignoreCase = false)) {
                markNotRequired(aSpinnerLAY)
            }
            // True only when isReadOnly is "1"; this value is passed to the outline helper below.
            var isEnabled = false
            if (aFiledType.isReadOnly.equals("1", ignoreCase = false)) {
                aSpinnerEDT.isEnabled = false
                isEnabled = true
            } else if (aFiledType.isReadOnly.equals("0", ignoreCase = false)) {
                aSpinnerEDT.isEnabled = true
                // Read-only "0" enables the field first; the subgrid flag can then disable it
                // again. Other values of either flag leave the enabled state as it was.
                if (aFiledType.isFieldEnabledSubGrid.equals("1", ignoreCase = false)) {
                    aSpinnerEDT.isEnabled = true
                } else if (aFiledType.isFieldEnabledSubGrid.equals("0", ignoreCase = false)) {
                    aSpinnerEDT.isEnabled = false
                }
            }
            /**Get the Array of Value **/
            val aListID = java.util.ArrayList<DropDownList>()
            // fieldID must not be null; mFieldOption supplies both option texts.
            val mFieldOption = mDBHelper!!.getFieldOptions("FieldOption", aFiledType.fieldID!!)
            // The list always has exactly two entries: value1 at index 0 and value2 at index 1. A
            // default of "1" or "true" (any case) checks the first. A default of "0" or "false"
            // checks the second. A null or other default leaves both unchecked and the text
            // unchanged.
            for (i in 0..1) {
                val aDropDown = DropDownList()
                if (i == 0) {
                    aDropDown.mValue = mFieldOption.value1
                    aDropDown.isChecked = false
                    val booleansValue: String? = defaultValue
                    if (booleansValue == "1" || booleansValue.equals("true", ignoreCase = true)) {
                        aDropDown.isChecked = true
                        /**Set the default value to Edit text**/
                        aSpinnerEDT.setText(mFieldOption.value1)
                        // The layout tag records the default as "1" or "0". Picking with OK later
                        // replaces it with the adapter's dataID.
                        aSpinnerLAY.tag = "1"
                    }
                } else if (i == 1) {
                    aDropDown.mValue = mFieldOption.value2
                    aDropDown.isChecked = false
                    val booleansValue: String? = defaultValue
                    if (booleansValue == "0" || booleansValue.equals("false", ignoreCase = true)) {
                        aDropDown.isChecked = true
                        /**Set the default value to Edit text**/
                        aSpinnerEDT.setText(mFieldOption.value2)
                        aSpinnerLAY.tag = "0"
                    }
                }
                aListID.add(aDropDown)
            }

            /**Drop Down dialog box**/aSpinnerEDT.setOnClickListener {
                customDropDownDialog(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    aListID,
                    aFiledType.fieldName
                )
            }
            // Copied after the default text is set, so the label shows the preselected option.
            if (fromSourceFiled) {
                tvLableValue.tag = aFormTag
                tvLableValue.text = aSpinnerEDT.text
            }
                // Outline styling is always applied when fromAdd is true. Otherwise it is applied
                // when SubgridEditIconRecord is "1". If that key is absent, it is applied when
                // isDoneVisible is "0", or else when the linked-subgrid flag is set.
                if (fromAdd) {
                    // if IsDone/IsSubmit , ie form submitted means no edit in launcher tab
                    // records , so IsEnable reverse
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                        aSpinnerEDT,
                        aSpinnerLAY,
                        mContext!!,
                        false,
                        isEnabled
                    )
                } else if (itemValue.containsKey("isDoneVisible") && itemValue.get("isDoneVisible")
                        .equals("0")
                ) {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue.get("SubgridEditIconRecord").equals("1")) {
                            // if IsDone/IsSubmit , ie form submitted means no edit in launcher tab
                            // records , so IsEnable reverse
                            mTKHelper.setGlobalSettingforfieldtittleoutline(
                                aSpinnerEDT,
                                aSpinnerLAY,
                                mContext!!,
                                false,
                                isEnabled
                            )
                        }
                    } else {
                        // if IsDone/IsSubmit , ie form submitted means no edit in launcher tab
                        // records , so IsEnable reverse
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAY,
                            mContext!!,
                            false,
                            isEnabled
                        )
                    }
                } else {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue.get("SubgridEditIconRecord").equals("1")) {
                            // if IsDone/IsSubmit , ie form submitted means no edit in launcher tab
                            // records , so IsEnable reverse
                            mTKHelper.setGlobalSettingforfieldtittleoutline(
                                aSpinnerEDT,
                                aSpinnerLAY,
                                mContext!!,
                                false,
                                isEnabled
                            )
                        }

                    } else {
                        // This flag must be non-null when SubgridEditIconRecord is absent and
                        // isDoneVisible is not "0".
                        if (aFiledType.isFromLinkedSubgridEnabled!!) {
                            // if IsDone/IsSubmit , ie form submitted means no edit in launcher tab
                            // records , so IsEnable reverse
                            mTKHelper.setGlobalSettingforfieldtittleoutline(
                                aSpinnerEDT,
                                aSpinnerLAY,
                                mContext!!,
                                false,
                                isEnabled
                            )
                        }
                    }
                }

        }
    }

    /**Custom Drop Down Dialog**/
    private fun customDropDownDialog(
        aSpinnerEDT: TextInputEditText, aSpinnerLAYTag: TextInputLayout,
        aListID: ArrayList<DropDownList>,
        aFiledName: String?
    ) {
        val aDialog = Dialog(mContext!!)
        /**Dialog without a title bar**/
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back press and outside touches do not close the dialog; only OK or Cancel do.
        aDialog.setCancelable(false)
        aDialog.setContentView(R.layout.inflate_layout_drop_down)

        /**Initialize and Initialize the layout**/
        val mRecyclerViewWorkFlow = aDialog.findViewById<View>(R.id.list_item) as RecyclerView
        val mOKTxt = aDialog.findViewById<View>(R.id.ok_TXT) as TextView
        val mLableTxt = aDialog.findViewById<View>(R.id.lable_txt) as TextView
        val mCancelTxt = aDialog.findViewById<View>(R.id.cancel_TXT) as TextView
        val aTittle = "Choose your " + aFiledName
        mLableTxt.text = aTittle

        /**Drop Down list adapter**/
        mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mRecyclerViewWorkFlow.layoutManager = mLayoutManager
        // mContext must be a FragmentActivity here, otherwise the cast throws.
        mDropDownAdapterAdapter = TKDropDownAdapter(mContext!! as FragmentActivity, aListID)
        mRecyclerViewWorkFlow.adapter = mDropDownAdapterAdapter
        aDialog.show()

        /**Select the Options**/
        mOKTxt.setOnClickListener {
            // OK copies the adapter's current dataName into the field and its dataID into the
            // layout tag. Cancel only dismisses, so the text and tag stay as they were.
            mTKHelper.hideKeyboard(mContext!!)
            val aFieldIDSelected = mDropDownAdapterAdapter?.dataName
            aSpinnerLAYTag.tag = mDropDownAdapterAdapter?.dataID
            aSpinnerEDT.setText(aFieldIDSelected)
            aDialog.dismiss()
        }

        /**Cancel the  Drop down pop**/
        mCancelTxt.setOnClickListener { aDialog.dismiss() }
    }

    // Sets up a lookup field on a subgrid form: its click listeners, required marking and default value.
    fun lookupCreation(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        mFragmentManager: TKFragmentManager,
        fromSourceFiled: Boolean,
        tvLableValue: AppCompatTextView,
        mobileSubgrid: MobileSubgrid,
        uniQueID: String,
        tkSubGridAdapter: TKSubGridAdapter,
        adapterPosition: Int,
        subGridType: String,
        itemValue: HashMap<String, String>,
        fromAdd: Boolean,
        fromEdit: Boolean,
        aSpinnerRel: RelativeLayout,
        aLookupAdd: ImageView,
        aLookupView: ImageView,
        mLookupPassAddData: LookUpPassData?,
        subgridField: MobileSubgridField
    ) {

        var isReadOnly = "0"
        var lookupAllowAdd = "0"
        var isFiledLookupSetValueAvailable = "0"

        if (aFiledSubType.internalName.equals("LookupLite") ||
            aFiledSubType.internalName.equals("LookupFull")
        ) {
            // Only the first FieldLookup row for this field is used, here and again when applying
            // the default value further down.
            val mFiledLookupList = mDBHelper.getFiledLookupIDList("FieldLookup", aFiledType.fieldID ?: "")
            if (mFiledLookupList.size > 0) {
                // When lookup pass-in data is supplied, the add icon stays hidden whatever the
                // lookup row allows.
                lookupAllowAdd = if (mLookupPassAddData == null) {
                    mFiledLookupList[0].isAdd ?: "0"
                } else {
                    "0"
                }
                val mModuleData =
                    mDBHelper.getModule("Module", mFiledLookupList[0].moduleID!!)
                // Lookups into the User module never offer add, even when the lookup row's isAdd
                // is "1".
                if (mModuleData.internalName.equals("User")) {
                    lookupAllowAdd = "0"
                }

                // Anything other than exactly "0", including a missing value, turns the lookup
                // default on.
                isFiledLookupSetValueAvailable =
                    if (mFiledLookupList[0].isSetDefaultValue.equals("0")) {
                        "0"
                    } else {
                        "1"
                    }

            }
        }
        aLookupView.visibility = View.VISIBLE
        // The text is not typed in; it is only filled by the lookup picker or the default setters
        // below.
        aSpinnerEDT.isFocusable = false
        aSpinnerEDT.setShowSoftInputOnFocus(false)
        aSpinnerEDT.isCursorVisible = false
        aSpinnerLAY.hint = aFiledType.fieldName
        val aTag = FormTag()
        aTag.setFieldName(aFiledType.fieldName)
        aTag.internalName = aFiledType.internalName
        aTag.mFieldType = aFiledSubType.internalName
        aTag.commaSeparate = aFiledType.isCommaSeperated
        aTag.fieldID = aFiledType.fieldID


        aSpinnerEDT.tag = aTag
        // Values other than "1" or "0" leave the layout's required marking as an earlier bind set
        // it.
        if (aFiledType.isRequired.equals("1")) {
            markRequiredInRed(aSpinnerLAY)
        } else if (aFiledType.isRequired.equals("0")) {
            markNotRequired(aSpinnerLAY)
        }
        // Values other than "1" or "0" leave the enabled state as it was and isReadOnly at "0".
        if (aFiledType.isReadOnly.equals("1")) {
            aSpinnerEDT.isEnabled = false
            aLookupAdd.isEnabled = false
            aLookupView.isEnabled = false
            isReadOnly = "1"
        } else if (aFiledType.isReadOnly.equals("0")) {
            aSpinnerEDT.isEnabled = true
            aLookupAdd.isEnabled = true
            aLookupView.isEnabled = true

            // An editable field is still disabled when isFieldEnabledSubGrid is "0"; any other
            // value keeps it enabled.
            if (aFiledType.isFieldEnabledSubGrid.equals("1")) {
                aSpinnerEDT.isEnabled = true
                aLookupAdd.isEnabled = true
                aLookupView.isEnabled = true
            } else {
                if (aFiledType.isFieldEnabledSubGrid.equals("0")) {
                    aSpinnerEDT.isEnabled = false
                    aLookupAdd.isEnabled = false
                    aLookupView.isEnabled = false
                }
            }

            isReadOnly = "0"
        }
        if (lookupAllowAdd.equals("1")) {
            aLookupAdd.visibility = View.VISIBLE
            aSpinnerEDT.isClickable = false

            aLookupAdd.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    spinnerAddClick(
                        aFiledType,
                        mobileSubgrid,
                        aSpinnerEDT,
                        aSpinnerLAY,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue,
                        fromAdd
                    )
                }
            })

            // Replaces any listener from an earlier bind, so tapping the text does nothing and
            // selection goes through aLookupView.
            aSpinnerEDT.setOnClickListener { }

            aLookupView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    spinnerClick(
                        aFiledType,
                        aFiledSubType,
                        aSpinnerEDT,
                        aSpinnerLAY,
                        aTag,
                        fromAdd,
                        mobileSubgrid,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue
                    )
                }
            })
        } else {
            aLookupAdd.visibility = View.GONE
            aSpinnerEDT.isClickable = true
            aSpinnerEDT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    spinnerClick(
                        aFiledType,
                        aFiledSubType,
                        aSpinnerEDT,
                        aSpinnerLAY,
                        aTag,
                        fromAdd,
                        mobileSubgrid,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue
                    )
                }
            })
        }
        // Applies the lookup's preset record before setSpinnerDefaultValue runs on the same views.
        if (isFiledLookupSetValueAvailable.equals("1") &&
            (aFiledSubType.internalName.equals("LookupLite") || aFiledSubType.internalName.equals("LookupFull"))
        ) {
            val mFiledLookupList =
                mDBHelper.getFiledLookupIDList("FieldLookup", aFiledType.fieldID ?: "")
            if (mFiledLookupList.isNotEmpty()) {
                // Throws if the default-enabled lookup row has no lookupModuleRecordID;
                // fieldSubTypeID and fieldTypeID must also be set.
                val lookupModuleRecordID = mFiledLookupList[0].lookupModuleRecordID!!
                val fieldSubType = mDBHelper.getFieldSubTypDetails(
                    "FieldSubType", aFiledType.fieldSubTypeID!!,
                    aFiledType.fieldTypeID!!
                )
                setlookupLiteSelectedValue(
                    aSpinnerLAY, aSpinnerEDT, aTag,
                    lookupModuleRecordID, mFiledLookupList, aFiledType, fieldSubType
                )
            }
        }
        setSpinnerDefaultValue(
            aSpinnerEDT,
            aFiledType.defaultValue,
            aSpinnerLAY,
            aFiledSubType.internalName,
            aFiledType,
            aTag
        )
        mTKHelper.setFiledLength(aSpinnerEDT, aFiledType.fieldLength)
        // Copied after both default setters, so the label shows the final value.
        if (fromSourceFiled) {
            tvLableValue.tag = aTag
            tvLableValue.text = aSpinnerEDT.text
        }

        // Outline styling is always applied when adding. If isDoneVisible is "0", it is applied
        // unless SubgridEditIconRecord exists and is not "1". If only SubgridEditIconRecord
        // exists, it needs "1". With neither key, it depends on the linked-subgrid flag.
        if (fromAdd) {
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                aSpinnerEDT,
                aSpinnerLAY,
                mContext!!,
                aIsFocused = false,
                isReadOnly.equals("1")
            )
        } else if (itemValue.containsKey("isDoneVisible") && itemValue.get("isDoneVisible").equals("0")) {
            if (itemValue.containsKey("SubgridEditIconRecord")) {
                if (itemValue.get("SubgridEditIconRecord").equals("1")) {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                        aSpinnerEDT,
                        aSpinnerLAY,
                        mContext!!,
                        aIsFocused = false,
                        isReadOnly.equals("1")
                    )
                }
            } else {
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mContext!!,
                    aIsFocused = false,
                    isReadOnly.equals("1")
                )
            }
        } else if (itemValue.containsKey("SubgridEditIconRecord")) {
            if (itemValue.get("SubgridEditIconRecord").equals("1")) {
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mContext!!,
                    aIsFocused = false,
                    isReadOnly.equals("1")
                )
            }
        } else {
            // Throws if isFromLinkedSubgridEnabled returns null.
            if (aFiledType.isFromLinkedSubgridEnabled()!!) {
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mContext!!,
                    aIsFocused = false,
                    isReadOnly.equals("1")
                )
            }
        }
    }

    // Sets up a lookup (auto-complete) field of a sub-grid row: styling, adapter and listeners.
    @Suppress("UNCHECKED_CAST")
    fun autoLookupCreation(
        aFiledType: Field, aFiledSubType: FieldSubType, aSpinnerLAY: TextInputLayout, aSpinnerEDT: AppCompatAutoCompleteTextView,
        mFragmentManager: TKFragmentManager, fromSourceFiled: Boolean, tvLableValue: AppCompatTextView,
        mobileSubgrid: MobileSubgrid, uniQueID: String, tkSubGridAdapter: TKSubGridAdapter, adapterPosition: Int, subGridType: String, itemValue: HashMap<String, String>, fromAdd: Boolean, fromEdit: Boolean,
        aSpinnerRel: RelativeLayout, aLookupAdd: ImageView, aLookupView: ImageView, mLookupPassAddData: LookUpPassData?, subgridField: MobileSubgridField
    ) {
        var moduleListDetails = ArrayList<ListValue>()
        var fieldLookups = arrayListOf<FiledLookUp>()
        var lookUp = Module()
        var recordModule = ""

        val isAdd: String
        val isDefault: String

        // Only the two lookup subtypes read FieldLookup rows. Every other subtype ends with isAdd
        // and isDefault at "0" and an empty fieldLookups, so the generic lookup branch further
        // down is skipped.
        if (aFiledSubType.getInternalName() == "LookupLite" || aFiledSubType.getInternalName() == "LookupFull") {
            fieldLookups = mDBHelper!!.getFiledLookupIDList("FieldLookup", aFiledType.getFieldID() ?: "")
            if (fieldLookups.size > 0) {
                var isAddValue: String
                // Any passed-in add data hides the add action, whatever the lookup row allows.
                isAddValue = if (mLookupPassAddData != null) {
                    "0"
                } else {
                    fieldLookups[0].getIsAdd() ?: "0"
                }
                // lookUp stays a blank Module when no lookup row exists, so its name and
                // mobile-availability checks below fail.
                lookUp = mDBHelper!!.getModule("Module", fieldLookups[0].getModuleID()!!)
                // Lookups into the User module never offer an add action, even when the row allows
                // it.
                if (lookUp.getInternalName() == "User") {
                    isAddValue = "0"
                }
                isAdd = isAddValue
                // Any value other than "0", null included, turns default selection on.
                isDefault = if (fieldLookups[0].getIsSetDefaultValue().equals("0")) {
                    "0"
                } else {
                    "1"
                }
            } else {
                isAdd = "0"
                isDefault = "0"
            }
        } else {
            isAdd = "0"
            isDefault = "0"
        }
        aLookupView.visibility = View.VISIBLE
        aSpinnerLAY.hint = aFiledType.getFieldName()

        val aTag = FormTag()
        aTag.setFieldName(aFiledType.getFieldName())
        aTag.setInternalName(aFiledType.getInternalName())
        aTag.setMFieldType(aFiledSubType.getInternalName())
        aTag.setCommaSeparate(aFiledType.getIsCommaSeperated())
        aTag.setFieldID(aFiledType.getFieldID())
        aSpinnerEDT.tag = aTag

        // Values other than "1" or "0" leave the layout's required styling as it was.
        if (aFiledType.getIsRequired() == "1") {
            markRequiredInRed(aSpinnerLAY)
        } else if (aFiledType.getIsRequired() == "0") {
            markNotRequired(aSpinnerLAY)
        }

        var isReadOnly = false

        // Read-only wins. The sub-grid enable flag is consulted only when IsReadOnly is exactly
        // "0", and any other value leaves the enabled state untouched.
        if (aFiledType.getIsReadOnly() == "1") {
            aSpinnerEDT.isEnabled = false
            aLookupAdd.isEnabled = false
            aLookupView.isEnabled = false
            isReadOnly = true
        } else if (aFiledType.getIsReadOnly() == "0") {
            aSpinnerEDT.isEnabled = true
            aLookupAdd.isEnabled = true
            aLookupView.isEnabled = true
            // This flag overrides the enabling done just above, so "0" disables the field inside a
            // sub-grid even when it is editable.
            if (aFiledType.getIsFieldEnabledSubGrid() == "1") {
                aSpinnerEDT.isEnabled = true
                aLookupAdd.isEnabled = true
                aLookupView.isEnabled = true
            } else if (aFiledType.getIsFieldEnabledSubGrid() == "0") {
                aSpinnerEDT.isEnabled = false
                aLookupAdd.isEnabled = false
                aLookupView.isEnabled = false
            }
        }

        if (isAdd == "1") {
            aLookupAdd.visibility = View.VISIBLE
            // Only alignment codes "3" and "2" get the extra padding, and only when the add icon
            // is shown.
            if (aFiledType.getMobileFieldAlignment() != null) {

                when (aFiledType.getMobileFieldAlignment()) {
                    "3" -> {

                        mTKHelper.setPaddingForAutoCompleteEditText(mContext!!, aSpinnerEDT)
                    }
                    "2" -> {

                        mTKHelper.setPaddingForAutoCompleteEditText(mContext!!, aSpinnerEDT)
                    }
                }
            }


            aLookupAdd.setOnClickListener {
                spinnerAddClick(
                    aFiledType,
                    mobileSubgrid,
                    aSpinnerEDT,
                    aSpinnerLAY,
                    uniQueID,
                    tkSubGridAdapter,
                    adapterPosition,
                    subGridType,
                    itemValue, fromAdd
                )
            }
            // Replaces any earlier click listener on the text box with one that does nothing.
            aSpinnerEDT.setOnClickListener { }
            aLookupView.setOnClickListener {
                spinnerClick(
                    aFiledType,
                    aFiledSubType,
                    aSpinnerEDT,
                    aSpinnerLAY,
                    aTag,
                    fromAdd,
                    mobileSubgrid,
                    uniQueID,
                    tkSubGridAdapter,
                    adapterPosition,
                    subGridType,
                    itemValue
                )
            }
        } else {
            // Without the add action, the view icon still opens the picker.
            aLookupAdd.visibility = View.GONE
            aLookupView.setOnClickListener {
                spinnerClick(
                    aFiledType,
                    aFiledSubType,
                    aSpinnerEDT,
                    aSpinnerLAY,
                    aTag,
                    fromAdd,
                    mobileSubgrid,
                    uniQueID,
                    tkSubGridAdapter,
                    adapterPosition,
                    subGridType,
                    itemValue
                )
            }
        }
        // The lookup rows are queried again here. isDefault can only be "1" when that list was
        // non-empty.
        if (isDefault == "1") {

            if (aFiledSubType.getInternalName() == "LookupLite" || aFiledSubType.getInternalName() == "LookupFull") {
                val defaultLookups = mDBHelper!!.getFiledLookupIDList("FieldLookup", aFiledType.getFieldID() ?: "")
                if (defaultLookups.size > 0) {
                    val fieldSubTypeDetails: FieldSubType
                    // A null record ID throws here, outside the try block, so the exception
                    // reaches the caller.
                    val aLookupRecordID: String = defaultLookups[0].getLookupModuleRecordID()!!
                    fieldSubTypeDetails =
                        (mDBHelper!!.getFieldSubTypDetails("FieldSubType", aFiledType.getFieldSubTypeID()!!, aFiledType.getFieldTypeID()!!))
                    setlookupLiteSelectedValue(aSpinnerLAY, aSpinnerEDT, aTag, aLookupRecordID, defaultLookups, aFiledType, fieldSubTypeDetails)
                }
            }
        }
        // This runs after the lookup default, so the label copy below sees the text left by both
        // steps.
        setSpinnerDefaultValue(aSpinnerEDT, aFiledType.getDefaultValue(), aSpinnerLAY, aFiledSubType.getInternalName(), aFiledType, aTag)

        mTKHelper.setFiledLength(aSpinnerEDT, aFiledType.getFieldLength())

        if (fromSourceFiled) {
            tvLableValue.tag = aTag
            // A one-time copy; later edits to the text box do not update the label.
            tvLableValue.text = aSpinnerEDT.text

        }

        // Any exception in the rest of the setup is only printed. The adapter, listeners and
        // outline styling after the failing step are then never applied.
        try {
            // The ModuleID and RecordID lookups are matched before the generic lookup branch, so
            // they never use the filter list.
            if (aFiledSubType.getInternalName().equals("LookupLite") && aFiledType.getInternalName().equals("ModuleID", ignoreCase = true)) {
                moduleListDetails = mDBHelper!!.getTaskListModule("Module", mObjectModule!!.getModuleID()!!)
            } else if (aFiledSubType.getInternalName().equals("LookupLite") && aFiledType.getInternalName().equals("RecordID", ignoreCase = true)) {
                if (aTaskCommonVal != null && !aTaskCommonVal.isEmpty()) {
                    if (aTaskCommonVal.size > 0) {
                        // The last ModuleID entry wins. With no such entry, recordModule stays
                        // empty.
                        for (i in aTaskCommonVal.indices) {
                            if (aTaskCommonVal[i].getInternalName().equals("ModuleID", ignoreCase = true)) {
                                recordModule = aTaskCommonVal[i].getADisplayValue()!!.trim()
                            }
                        }
                    }
                }
                moduleListDetails = mDBHelper!!.getTaskRecord(recordModule)
            } else if (fieldLookups.size > 0) {
                // This one module ID is served from the current module's task list, not from the
                // filter lookup.
                if (fieldLookups[0].getModuleID().equals("20100000-0000-0000-0000-201000000101")) {
                    moduleListDetails = mDBHelper!!.getTaskListModule("Module", mObjectModule!!.getModuleID()!!)
                } else if (lookUp.getAvailableInMobile().equals("1")) {
                    val lookupInternalName = lookUp.getInternalName() ?: ""
                    // With an empty internal name or a module not available on mobile, the list
                    // stays empty and the dropdown offers nothing.
                    if (lookupInternalName.isNotEmpty()) {
                        mFilterFunction!!.getFilterFunction(myDynamicLAY!!, mFragmentList, "1")
                        moduleListDetails = mFilterFunction!!.getFilterLookupList(fieldLookups, lookupInternalName)
                    }
                }
            }
            val mAutoCompleteSingleAdapter = TKAutoCompleteSingleAdapter(mContext!!, moduleListDetails, fieldLookups)
            aSpinnerEDT.setAdapter(mAutoCompleteSingleAdapter)
            // Suggestions appear after the first typed character.
            aSpinnerEDT.threshold = 1
            // Focusing clears any validation error and opens the full list without typing.
            aSpinnerEDT.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    aSpinnerLAY.error = null
                    aSpinnerEDT.showDropDown()
                }
            }
            // Every subtype stores the chosen ID in the layout tag and in itemValue. Only
            // LookupFull also pushes related field values into the sub-grid.
            aSpinnerEDT.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    when (aFiledSubType.getInternalName()!!) {
                        "LookupFull" -> {
                            val mLookUpPassData = LookUpPassData()
                            mLookUpPassData.setInternalName(lookUp.getInternalName())
                            // The display text is read from the box, which already holds the
                            // chosen item when this listener fires.
                            mLookUpPassData.setSelectedId(arrayListOf(mAutoCompleteSingleAdapter.getItem(position)!!.listValueID.toString()))
                            mLookUpPassData.setSelectedValue(arrayListOf(mTKHelper.getSpinnerTextValue(aSpinnerEDT)))
                            mLookUpPassData.setModuleName(lookUp.getModuleName())
                            mLookUpPassData.setModule(lookUp)
                            mLookUpPassData.setFieldID(aFiledType.getFieldID())
                            mLookUpPassData.setMultiSelect(fieldLookups[0].getIsMultiselect())
                            mLookUpPassData.setModuleViewID(fieldLookups[0].getAssociatedViewID())
                            mLookUpPassData.setASubgridName(mobileSubgrid.getInternalName())
                            var mSubgridConfigFields = arrayListOf<MobileSubgridField>()
                            // A sub-grid with no registered config fields gets an empty list.
                            if (getSubGridFieldsList().containsKey(mobileSubgrid.getInternalName())) {
                                mSubgridConfigFields = getSubGridFieldsList()[mobileSubgrid.getInternalName()]!!
                            }
                            @Suppress("UNCHECKED_CAST")
                            val mLookupFiledsValue =
                                setLookUpLocalData(
                                    aSpinnerLAY,
                                    aSpinnerEDT,
                                    this,
                                    mobileSubgrid,
                                    uniQueID,
                                    tkSubGridAdapter,
                                    adapterPosition,
                                    mSubgridConfigFields,
                                    subGridType,
                                    fieldLookups[0].getIsMultiselect(), itemValue
                                )
                            onLookDateUpdateReceived(mLookupFiledsValue, mLookUpPassData)
                        }
                    }
                    // The layout tag holds the selected ID, and clearing the text resets it to
                    // null.
                    aSpinnerLAY.tag = mAutoCompleteSingleAdapter.getItem(position)!!.listValueID.toString()
                    // A field without an internal name is stored under the empty key.
                    itemValue[aFiledType.getInternalName() ?: ""] = mAutoCompleteSingleAdapter.getItem(position)!!.listValueID.toString()
                }
            aSpinnerEDT.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // A cleared field no longer holds a selected lookup value
                    if (s.isNullOrEmpty()) {
                        aSpinnerLAY.tag = null
                        // The key is kept with an empty value rather than removed.
                        itemValue[aFiledType.getInternalName() ?: ""] = ""
                    }
                }
            })
            AutoCompletedTextFocusChangeListener(aSpinnerEDT, aSpinnerLAY, aFiledType)

            // Add mode always applies the outline. Otherwise, a SubgridEditIconRecord entry allows
            // it only when it is "1". Without that entry, isDoneVisible "0" applies it, while any
            // other state applies it only for linked sub-grid fields.
            if (fromAdd) {
                mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, isReadOnly)
            } else {
                if (itemValue.containsKey("isDoneVisible") && itemValue["isDoneVisible"] == "0") {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue["SubgridEditIconRecord"] == "1") {
                            mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, isReadOnly)
                        }
                    } else {
                        mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, isReadOnly)
                    }
                } else {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue["SubgridEditIconRecord"] == "1") {
                            mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, isReadOnly)
                        }
                    } else {
                        // A null flag throws here and is caught by the block above, leaving the
                        // outline unset.
                        if (aFiledType.isFromLinkedSubgridEnabled()!!) {
                            mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, isReadOnly)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

/**
 * Opens the value pickers for subgrid form fields. The helper instances and the filter function
 * are always present. The context, layout, fragment manager and subgrid field map may be null and
 * are dereferenced with !! where used.
 */

    /**
     * Switches the outline and title styling of an autocomplete field: true while it has focus,
     * false when it loses it. mContext must be set before any focus change, or the listener
     * throws.
     */
    fun AutoCompletedTextFocusChangeListener(
        aEditText: AppCompatAutoCompleteTextView,
        aEditTextInput: TextInputLayout,
        aFiledType: Field
    ) {
        aEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                if (!hasFocus) {
                    mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(
                        aEditText,
                        aEditTextInput,
                        mContext!!,
                        false
                    )
                } else {
                    mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(
                        aEditText,
                        aEditTextInput,
                        mContext!!,
                        true
                    )
                }
            }
        }
    }

    /**
     * Chooses a picker from the subtype's internal name. "LookupLite" opens an in-place dialog,
     * "LookupFull" opens the lookup screen, and every other subtype is treated as a fixed list. In
     * each branch aTag is set on the view at the end, but only for TextInputEditText or
     * AppCompatAutoCompleteTextView. Views of any other type are left without a tag.
     */
    private fun spinnerClick(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerEDT: Any,
        aSpinnerLAY: TextInputLayout,
        aTag: FormTag,
        isFromAdd: Boolean,
        mobileSubGrid: MobileSubgrid,
        uniqueID: String,
        tkSubGridAdapter: TKSubGridAdapter,
        position: Int,
        subGridType: String,
        itemValuesList: HashMap<String, String>
    ) {
        if (aFiledSubType.internalName == "LookupLite") {
            var aLookupList = mDBHelper.getFiledLookupIDList(
                "FieldLookup",
                aFiledType.fieldID!!
            )

            if (aLookupList.size > 0) {

                // Only the first lookup row decides the module. A module whose availableInMobile
                // is not "1" gives the same alert as having no lookup rows.
                var aModule = mDBHelper.getModule("Module", aLookupList[0].moduleID!!)

                if (aModule.availableInMobile == "1") {
                    var aModuleInternalName = mDBHelper.getModuleInternalName("Module", aLookupList[0].moduleID.toString())

                    // The user type is compared with a fixed id, ignoring case.
                    if (mTKHelper.currentUserType.equals("11100000-0000-0000-0000-111000000002", true)) {
                        callLookupLiteFunction(aLookupList, aTag, aSpinnerEDT, aSpinnerLAY, aModuleInternalName, aFiledType)
                    } else {
                        if (aModule.internalName.equals("User", true)) {
                            callLookupLiteFunction(
                                aLookupList,
                                aTag,
                                aSpinnerEDT,
                                aSpinnerLAY,
                                aModuleInternalName,
                                aFiledType
                            )
                        } else {
                            callLookupLiteFunction(
                                aLookupList,
                                aTag,
                                aSpinnerEDT,
                                aSpinnerLAY,
                                aModuleInternalName,
                                aFiledType
                            )
                        }
                    }
                } else {
                    mTKHelper.showAlert(mContext!!, "No Record Found")
                }

            } else {
                mTKHelper.showAlert(mContext!!, "No Record Found")
            }

            if (aSpinnerEDT is TextInputEditText) {
                aSpinnerEDT.tag = aTag
            } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
                aSpinnerEDT.tag = aTag
            }

        } else if (aFiledSubType.internalName == "LookupFull") {
            var aLookupList = mDBHelper.getFiledLookupIDList(
                "FieldLookup",
                aFiledType.fieldID!!
            )
            if (aLookupList.size > 0) {

                // Filter values are read from the current layout and fragments before the lookup
                // screen opens, so myDynamicLAY must be set. The mode is "1" for add and "2" for
                // edit.
                var mTKLookupFullFilterFunction = TKLookupFullFilterFunction(mContext!!)
                // "1" when adding, "2" when editing
                mTKLookupFullFilterFunction.getFilterFunction(
                    myDynamicLAY!!,
                    mFragmentList,
                    if (isFromAdd) "1" else "2"
                )
                var aFilterFunction = mTKLookupFullFilterFunction.getFilterFieldValue()

                var aModule = mDBHelper.getModule("Module", aLookupList[0].moduleID!!)

                if (aModule.availableInMobile == "1") {
                    if (mTKHelper.currentUserType.equals("11100000-0000-0000-0000-111000000002", true)) {
                        callLookupFullFunction(
                            aModule,
                            aFiledType,
                            aLookupList,
                            aFilterFunction,
                            aTag,
                            mobileSubGrid,
                            aSpinnerLAY,
                            aSpinnerEDT,
                            tkSubGridAdapter,
                            position,
                            uniqueID,
                            subGridType,
                            itemValuesList
                        )
                    } else {
                        if (aModule.internalName.equals("User", true)) {
                            callLookupFullFunction(
                                aModule,
                                aFiledType,
                                aLookupList,
                                aFilterFunction,
                                aTag,
                                mobileSubGrid,
                                aSpinnerLAY,
                                aSpinnerEDT,
                                tkSubGridAdapter,
                                position,
                                uniqueID,
                                subGridType,
                                itemValuesList
                            )
                        } else {
                            callLookupFullFunction(
                                aModule,
                                aFiledType,
                                aLookupList,
                                aFilterFunction,
                                aTag,
                                mobileSubGrid,
                                aSpinnerLAY,
                                aSpinnerEDT,
                                tkSubGridAdapter,
                                position,
                                uniqueID,
                                subGridType,
                                itemValuesList
                            )
                        }
                    }
                } else {
                    mTKHelper.showAlert(mContext!!, "No Record Found")
                }

            } else {
                mTKHelper.showAlert(mContext!!, "No Record Found")
            }

            if (aSpinnerEDT is TextInputEditText) {
                aSpinnerEDT.tag = aTag
            } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
                aSpinnerEDT.tag = aTag
            }

        } else {
            // A null listID is passed on as "", so the queries still run and simply find nothing.
            var aFieldList = mDBHelper.getFieldList("FieldList", aFiledType.fieldID!!)
            var aListData = mDBHelper.getListData("List", aFieldList.listID ?: "")
            var aListValueID = mDBHelper.getListValue("ListValue", aFieldList.listID ?: "")

            // For child lists, master/child assignments for the current parent value narrow the
            // values to that parent. If there are no assignments but the parent has a value, the
            // list is emptied. If the parent is empty, the full list stays.
            if (aFieldList.isChildList == "1") {
                var aChildList = getChildList(aFieldList, aFiledType.fieldID ?: "")

                var aParentValue = getParentValue(aFieldList)
                if (aChildList.size > 0) {
                    aListValueID = mDBHelper.getListValueWithChild(
                        aFieldList.listID ?: "",
                        aFiledType.fieldID ?: "",
                        aParentValue ?: ""
                    )
                } else if (aParentValue != "") {
                    aListValueID = ArrayList()
                }
            }
            // Missing or empty list data falls back to single select. Otherwise the first list row
            // decides.
            if (!aListData.isNullOrEmpty()) {
                if (aListData[0].isMultiselect == "0") {
                    aTag.multiSelect = "0"
                    customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListValueID, aFiledType)
                } else {
                    aTag.multiSelect = "1"
                    customMultiDialog(aSpinnerEDT, aSpinnerLAY, aListValueID, aFiledType)
                }
            } else {
                aTag.multiSelect = "0"
                customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListValueID, aFiledType)
            }
            if (aSpinnerEDT is TextInputEditText) {
                aSpinnerEDT.tag = aTag
            } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
                aSpinnerEDT.tag = aTag
            }
        }
    }

    /**
     * Looks through the saved form values for the one whose fieldID matches parentlistFieldID,
     * ignoring case. When several match, the last one wins. Returns "" when nothing matches or an
     * exception is thrown.
     */
    private fun getParentValue(aFiledList: FieldList): String {
        var aParentValue = ""
        try {
            var aValue = ""
            val aIterator = aSpinFixedCommonVal.iterator()
            while (aIterator.hasNext()) {
                val aKey = aIterator.next()
                if (aKey.fieldID.equals(aFiledList.parentlistFieldID, true))
                    aValue = aKey.value ?: ""

            }
            aParentValue = aValue
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aParentValue
    }

    /**
     * Returns an empty list when the field is not a child list or the lookup fails.
     */
    private fun getChildList(
        aFiledList: FieldList,
        fieldID: String
    ): ArrayList<FixedListMasterChildAssignment> {
        var aChildList = ArrayList<FixedListMasterChildAssignment>()
        try {

            if (aFiledList.isChildList == "1") {
                aChildList = mDBHelper.getMasterChildValues(fieldID, getParentValue(aFiledList))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aChildList
    }

    /**
     * "User" modules (any case) are read from the assigned user list. Other modules, and an empty
     * module name, go through the filter function. Exceptions are printed and swallowed, so on
     * failure no dialog appears and aTag may be unchanged.
     */
    private fun callLookupLiteFunction(
        aLookupList: ArrayList<FiledLookUp>,
        aTag: FormTag,
        aSpinnerEDT: Any,
        aSpinnerLAY: TextInputLayout,
        aModuleInternalName: String,
        aFiledType: Field
    ) {
        try {
            if (aModuleInternalName.isNotEmpty()) {
                if (aModuleInternalName.equals("User", true)) {
                    var aListData: ArrayList<ListValue> = ArrayList()
                    // The result is narrowed by security role only when the first lookup row has a
                    // non-blank role id. Both the role and user ids are converted with
                    // INConditionConverts first.
                    if (aLookupList[0].securityRoleID != null && aLookupList[0].securityRoleID!!.isNotBlank()) {
                        val aSecurityRoleID =
                            mTKHelper.INConditionConverts(aLookupList[0].securityRoleID ?: "")
                        val aUserID = mTKHelper.INConditionConverts(aLookupList[0].userID ?: "")
                        aListData.addAll(mDBHelper.getAssignedListSecurity(aSecurityRoleID, aUserID))
                    } else {
                        aListData = mDBHelper.getAssignedList()
                    }

                    // Multi-select is decided by the first lookup row. Any value other than "0"
                    // opens the multi-select dialog.
                    if (aLookupList[0].isMultiselect == "0") {
                        aTag.multiSelect = "0"
                        customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListData, aFiledType)
                    } else {
                        aTag.multiSelect = "1"
                        customMultiDialog(aSpinnerEDT, aSpinnerLAY, aListData, aFiledType)
                    }
                } else {
                    mFilterFunction.getFilterFunction(myDynamicLAY!!, mFragmentList, "1")
                    val aListData =
                        mFilterFunction.getFilterLookupList(aLookupList, aModuleInternalName)
                    if (aLookupList[0].isMultiselect == "0") {
                        aTag.multiSelect = "0"
                        customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListData, aFiledType)
                    } else {
                        aTag.multiSelect = "1"
                        customMultiDialog(aSpinnerEDT, aSpinnerLAY, aListData, aFiledType)
                    }
                }
            } else {
                mFilterFunction.getFilterFunction(myDynamicLAY!!, mFragmentList, "1")
                val aListData =
                    mFilterFunction.getFilterLookupList(aLookupList, aModuleInternalName)
                if (aLookupList[0].isMultiselect == "0") {
                    aTag.multiSelect = "0"
                    customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListData, aFiledType)
                } else {
                    aTag.multiSelect = "1"
                    customMultiDialog(aSpinnerEDT, aSpinnerLAY, aListData, aFiledType)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the arguments for the lookup screen. "Type" is 1 when a preselection is passed under
     * "Look_up_pass_value" and 0 otherwise. aTag.multiSelect copies the first lookup row's flag
     * before anything else can fail.
     */
    private fun callLookupFullFunction(
        aModule: Module,
        aFiledType: Field,
        aLookupList: ArrayList<FiledLookUp>,
        aCommonFormValue: ArrayList<CommonSaveValue>,
        aTag: FormTag,
        mobileSubGrid: MobileSubgrid,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: Any,
        tkSubGridAdapter: TKSubGridAdapter,
        position: Int,
        uniqueID: String,
        subGridType: String,
        itemValuesList: HashMap<String, String>
    ) {
        try {
            val aBundle = Bundle()
            aBundle.putSerializable("pass_Module", aModule)
            aBundle.putSerializable("Field", aFiledType)
            aBundle.putSerializable("mLookupList", aLookupList)
            aBundle.putSerializable("CommonForm", aCommonFormValue)
            aBundle.putSerializable("multi_select", aLookupList[0].isMultiselect)
            aTag.multiSelect = aLookupList[0].isMultiselect

            // An existing selected_value takes priority over the lookup's default record.
            if (selected_value != null) {
                aBundle.putInt("Type", 1)
                aBundle.putSerializable("Look_up_pass_value", selected_value)
            } else if (aLookupList[0].isSetDefaultValue == "1") {
                val localData = LookUpPassData()
                localData.module = aModule
                localData.multiSelect = aLookupList[0].isMultiselect
                localData.internalName = aModule.internalName
                localData.moduleName = aModule.moduleName

                val aIDList = ArrayList<String>()
                val aNameList = ArrayList<String>()
                // Default record ids for multi-select are comma-separated, so "a,b" becomes ["a",
                // "b"]. A null id is skipped in that case. In single select a null id throws,
                // which is caught, so the screen does not open.
                if (aLookupList[0].isMultiselect == "1") {
                    aLookupList[0].lookupModuleRecordID?.let { aIDList.addAll(it.split(",")) }
                } else {
                    aIDList.add(aLookupList[0].lookupModuleRecordID!!)
                }

                localData.selectedId = aIDList

                var aModuleName = mDBHelper.getModuleInternalName(
                    "Module",
                    aModule.moduleID.toString()
                )
                aIDList.forEach {
                    aNameList.add(mDBHelper.getBusinessName(aModuleName, it))
                }
                aBundle.putSerializable("Look_up_pass_value", localData)
                aBundle.putInt("Type", 1)
            } else {
                aBundle.putInt("Type", 0)
            }

            val aTagFrag = TKDynamicLookupTabController()

            aTagFrag.setFromSubGridValue(true)
            // If there is no entry for this subgrid's internal name, an empty field list is
            // passed. subGridFieldsList itself must not be null.
            var aSubgridFieldList = ArrayList<MobileSubgridField>()
            if (subGridFieldsList!!.containsKey(mobileSubGrid.internalName)){
                aSubgridFieldList = subGridFieldsList!![mobileSubGrid.internalName]!!
            }
            aTagFrag.setSubGridLookUpLocal(setLookUpLocalData(aSpinnerLAY, aSpinnerEDT, this, mobileSubGrid, uniqueID, tkSubGridAdapter, position, aSubgridFieldList, subGridType, aLookupList[0].isMultiselect, itemValuesList))

            // Without a fragment manager nothing is shown, and the method returns quietly.
            if (mFragmentManager != null) {
                mFragmentManager!!.updateContent(aTagFrag, "TKDynamicLookupTabController", aBundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun CalenderEditTetxCreation(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        aCalenderIcon: ImageView,
        fromSourceFiled: Boolean,
        tvLableValue: AppCompatTextView,
        itemValue: HashMap<String, String>,
        fromAdd: Boolean,
        mActionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?,
        aSaveValue: CommonSaveValue,
        subgridField: MobileSubgridField
    ) {
        // With manual entry off, the field cannot take focus and shows no keyboard, so the value
        // can only come from the picker icon or be cleared with backspace.
        if (aFiledType.isAllowManualEntry == "1") {
            mTKHelper.setCalenderEditTextInputType(aSpinnerEDT)
            aSpinnerEDT.isFocusable = true
            aSpinnerEDT.showSoftInputOnFocus = true
            aSpinnerEDT.isCursorVisible = true
        } else {
            aSpinnerEDT.isFocusable = false
            aSpinnerEDT.showSoftInputOnFocus = false
            aSpinnerEDT.isCursorVisible = false
        }

        aSpinnerLAY.hint = aFiledType.fieldName

        // The tag carries the field identity for later reads of this view. It is shared with
        // tvLableValue when the field is a source field.
        val tag = FormTag()
        tag.fieldName = (aFiledType.fieldName)
        tag.internalName = (aFiledType.internalName)
        tag.mFieldType = aFiledSubType.internalName
        tag.setCommaSeparate(aFiledType.isCommaSeperated)
        tag.fieldID = aFiledType.fieldID
        aSpinnerEDT.tag = tag
        // Becomes true only when the field is read-only, which is when the views themselves are
        // disabled. It is passed as the last argument to every
        // setGlobalSettingforfieldtittleoutline call below.
        var isEnabled = false
        // Values other than "1" or "0", including null, leave the required marking unchanged. The
        // same holds for the read-only and isFieldEnabledSubGrid checks below.
        if (aFiledType.isRequired.equals("1")) {
            markRequiredInRed(aSpinnerLAY)
        } else if (aFiledType.isRequired.equals("0")) {
            markNotRequired(aSpinnerLAY)
        }
        /**check for Read Only  condition*/
        if (aFiledType.isReadOnly.equals("1")) {
            aSpinnerEDT.isEnabled = false
            isEnabled = true
            aCalenderIcon.isEnabled = false
        } else if (aFiledType.isReadOnly.equals("0")) {
            // An editable field can still be disabled when subgrid editing is off for it. The icon
            // always follows the edit text's enabled state.
            if (aFiledType.isFieldEnabledSubGrid.equals("1")) {
                aSpinnerEDT.isEnabled = true
                aCalenderIcon.isEnabled = true

            } else if (aFiledType.isFieldEnabledSubGrid.equals("0")) {
                aSpinnerEDT.isEnabled = false
                aCalenderIcon.isEnabled = false
            }
        }
        /**OnKey Listener Added For Calender*/
        aSpinnerEDT.setOnKeyListener(object :
            View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Backspace clears the whole field instead of deleting one character, and
                // returning true stops the default deletion from also running. The listener does
                // not check the key action, so it runs on both key down and key up. The length
                // check keeps the second pass, which sees an already empty field, from touching
                // dateOldValue.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (aSpinnerEDT.text.toString().length != 0) {
                        if (mTKHelper.isDateValid(
                                aSpinnerEDT.text.toString(), aFiledType.fieldFormat.toString()
                            )
                        ) {
                            // Only text that parses with the field's format is kept as the old
                            // value, so partial or invalid input never replaces the last good
                            // date.
                            aSaveValue.dateOldValue = aSpinnerEDT.text.toString()
                        }
                    }
                    aSpinnerEDT.setText("")
                    return true
                }
                return false
            }
        })

        // Action-builder wiring happens only for action-builder values. mActionBuilder is lateinit
        // and must be assigned before this point. The layout-level call is skipped until
        // myDynamicLAY is set, but the focus listener is still attached.
        if (aSaveValue.isActionBilder()) {
            if (myDynamicLAY != null) {
                mActionBuilder.getSubGridActionBuilderFunction(
                    mContext,
                    myDynamicLAY!!
                )
            }
            CalenderFocusChangeListener(
                aSpinnerEDT,
                aSpinnerLAY,
                aSaveValue,
                mActionBilderSaveValue,
                aFiledType
            )
        }

        // Outline styling rules. In add mode it is always applied. Otherwise, if the row has
        // SubgridEditIconRecord, it is applied only when that value is "1". If the row lacks that
        // key, it is applied when isDoneVisible is "0", or else only when
        // isFromLinkedSubgridEnabled() is true. A null from that call throws at the !!.
        if (fromAdd) {
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                aSpinnerEDT, aSpinnerLAY, mContext!!, false, isEnabled
            )
        } else {
            // Both the containsKey check and the value check are needed, so a missing
            // isDoneVisible falls through to the else branch.
            if (itemValue.containsKey("isDoneVisible") && itemValue["isDoneVisible"] == "0") {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT, aSpinnerLAY, mContext!!, false, isEnabled
                        )
                    }
                } else {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                        aSpinnerEDT, aSpinnerLAY, mContext!!, false, isEnabled
                    )
                }
            } else {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT, aSpinnerLAY, mContext!!, false, isEnabled
                        )
                    }
                } else {
                    if (aFiledType.isFromLinkedSubgridEnabled()!!) {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT, aSpinnerLAY, mContext!!, false, isEnabled
                        )
                    }
                }
            }
        }

        // Subtype names are matched case-sensitively, and any other subtype gets no icon, no click
        // listener and no subtype length cap. The caps match the default formats: "dd/MM/yyyy
        // HH:mm" is 16 characters, "dd/MM/yyyy" is 10 and "HH:mm" is 5.
        if (aFiledSubType.internalName.equals("DateTime", ignoreCase = false)) {
            mTKHelper.setEditTextMaxLength(aSpinnerEDT, 16)
            aCalenderIcon.setImageResource(R.drawable.ic_date_time_icon)
            aCalenderIcon.setOnClickListener {
                // Focus-triggered actions run before the picker opens, so they see the value
                // already in the field, not the one about to be picked.
                callDateEnterActionBuilder(
                    aSpinnerEDT, aSpinnerLAY, mActionBilderSaveValue, aSaveValue, aFiledType
                )
                //DateTime field
                dateTimePickerDialog(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mActionBilderSaveValue,
                    aSaveValue,
                    aFiledType,
                    if (aFiledType.fieldFormat.isNullOrBlank()) "dd/MM/yyyy HH:mm" else aFiledType.fieldFormat)
            }
        } else if (aFiledSubType.internalName.equals("DateOnly", ignoreCase = false)) {
            mTKHelper.setEditTextMaxLength(aSpinnerEDT, 10)
            aCalenderIcon.setImageResource(R.drawable.ic_date_icon)
            aCalenderIcon.setOnClickListener {
                callDateEnterActionBuilder(
                    aSpinnerEDT, aSpinnerLAY, mActionBilderSaveValue, aSaveValue, aFiledType
                )
                //datepickerdialog
                datePickerDialog(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mActionBilderSaveValue,
                    aSaveValue,
                    aFiledType,
                    if (aFiledType.fieldFormat.isNullOrBlank()) "dd/MM/yyyy" else aFiledType.fieldFormat
                )
            }
        } else if (aFiledSubType.internalName.equals("TimeOnly", ignoreCase = false)) {
            mTKHelper.setEditTextMaxLength(aSpinnerEDT, 5)
            aCalenderIcon.setImageResource(R.drawable.ic_time_icon)
            aCalenderIcon.setOnClickListener {
                callDateEnterActionBuilder(
                    aSpinnerEDT, aSpinnerLAY, mActionBilderSaveValue, aSaveValue, aFiledType
                )
                //Time only
                timePickerDialog(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mActionBilderSaveValue,
                    aSaveValue,
                    aFiledType,
                    if (aFiledType.fieldFormat.isNullOrBlank()) "HH:mm" else aFiledType.fieldFormat
                )
            }
        }
        mTKHelper.setFiledLength(aSpinnerEDT, aFiledType.fieldLength)
        // For source fields the label shares the edit text's tag and shows its text as it stands
        // after setup.
        if (fromSourceFiled) {
            tvLableValue.tag = tag
            tvLableValue.text = aSpinnerEDT.text
        }

    }


    /**
     * This Function Call The Date field ActionBuilder Method
     */
    private fun callDateEnterActionBuilder(
        aEditText: TextInputEditText,
        aEditTextInputLAY: TextInputLayout,
        actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?,
        aSaveValue: CommonSaveValue,
        aField: Field
    ) {
        try {
            // A null or empty action list does nothing. Every failure is printed and swallowed, so
            // one failing action also skips the actions after it in the list.
            if (actionBilderSaveValue != null && aSaveValue.isActionBilder()) {
                if (!actionBilderSaveValue.isEmpty()) {
                    for (mActionValue in actionBilderSaveValue) {
                        val vTriggerOnType = mActionValue.triggerOnTypeInternalName
                        val vTriggerAction = mActionValue.triggerActionInternalName

                        // Concat actions are never run from date events.
                        if (vTriggerAction.equals(
                                "ConcatAction",
                                ignoreCase = true
                            )
                        ) {
                            continue
                        }
                        // An action that names this field in any of its four values, ignoring
                        // case, runs only when the field holds a date valid for fieldFormat. Empty
                        // text does nothing, and invalid text shows an alert instead.
                        if (mActionValue.actionValue1.equals(
                                (aField.internalName),
                                ignoreCase = true
                            ) ||
                            mActionValue.actionValue2.equals(
                                (aField.internalName),
                                ignoreCase = true
                            ) ||
                            mActionValue.actionValue3.equals(
                                (aField.internalName),
                                ignoreCase = true
                            ) ||
                            mActionValue.actionValue4.equals(
                                (aField.internalName),
                                ignoreCase = true
                            )
                        ) {
                            if (aSaveValue.isActionBilder()) {
                                if (vTriggerOnType == "FieldOnFocus") {
                                    if (aEditText.text.toString().isNotEmpty()) {
                                        if (mTKHelper.isDateValid(
                                                aEditText.text.toString(),
                                                aField.fieldFormat.toString()
                                            )
                                        ) {
                                            // Each action is passed on its own in a one-element
                                            // list, so each one is handled as a separate call.
                                            val mActionBuilderObject = ArrayList<ActionBuilderSaveValue>()
                                            mActionBuilderObject.add(mActionValue)
                                            //Call Date Field Action Builder Here
                                            dateAndTimeActionBuilder(
                                                aEditText, aEditTextInputLAY, aField,
                                                mActionBuilderObject, aSaveValue, "FieldOnFocus"
                                            )
                                            mActionBuilderObject.clear()
                                        } else {
                                            mTKHelper.showAlert(
                                                mContext!!,
                                                "Invalid Date ${aField.fieldName}"
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            // An action that does not reference this field still runs on focus,
                            // whatever the field's text is.
                            if (aSaveValue.isActionBilder()) {
                                //Call Date Field Action Builder Here
                                if (vTriggerOnType == "FieldOnFocus") {
                                    val mActionBuilderObject =
                                        ArrayList<ActionBuilderSaveValue>()
                                    mActionBuilderObject.add(mActionValue)
                                    dateAndTimeActionBuilder(
                                        aEditText, aEditTextInputLAY, aField,
                                        mActionBuilderObject, aSaveValue, "FieldOnFocus"
                                    )
                                    mActionBuilderObject.clear()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This Function Call The Date field Leave Action builder
     */
    private fun callDateLeaveActionBuilder(
        aSaveValue: CommonSaveValue,
        aFiledType: Field,
        actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?,
        aEditText: TextInputEditText,
        aEditTextInputLAY: TextInputLayout
    ) {

        try {
            if (aSaveValue.isActionBilder()) {
                if (actionBilderSaveValue != null) {
                    if (!actionBilderSaveValue.isEmpty()) {
                        for (mActionValue in actionBilderSaveValue) {
                            val vTriggerOnType =
                                mActionValue.triggerOnTypeInternalName
                            val vTriggerAction =
                                mActionValue.triggerActionInternalName

                            if (vTriggerAction.equals("ConcatAction", ignoreCase = true)) {
                                continue
                            }
                            if (mActionValue.actionValue1.equals(
                                    aFiledType.internalName, ignoreCase = true
                                ) ||
                                mActionValue.actionValue2.equals(
                                    aFiledType.internalName, ignoreCase = true
                                ) ||
                                mActionValue.actionValue3.equals(
                                    aFiledType.internalName, ignoreCase = true
                                ) ||
                                mActionValue.actionValue4.equals(
                                    aFiledType.internalName, ignoreCase = true
                                )
                            ) {
                                if (aSaveValue.isActionBilder()) {
                                    if (vTriggerOnType == "FieldOnLeave") {
                                        if (aEditText.text.toString().isNotEmpty()) {
                                            if (mTKHelper.isDateValid(
                                                    aEditText.text.toString(),
                                                    aFiledType.fieldFormat.toString()
                                                )
                                            ) {
                                                val mActionBuilderObject = ArrayList<ActionBuilderSaveValue>()
                                                mActionBuilderObject.add(mActionValue)
                                                dateAndTimeActionBuilder(
                                                    aEditText, aEditTextInputLAY,
                                                    aFiledType, mActionBuilderObject,
                                                    aSaveValue, "FieldOnLeave"
                                                )
                                                mActionBuilderObject.clear()
                                            } else {
                                                mTKHelper.showAlert(
                                                    mContext!!, "Invalid Date " +
                                                            aFiledType.fieldName
                                                )
                                            }
                                        }
                                    }

                                }
                            } else {
                                if (aSaveValue.isActionBilder()) {
                                    //Call Date Field Action Builder Here
                                    if (vTriggerOnType == "FieldOnLeave") {
                                        val mActionBuilderObject =
                                            ArrayList<ActionBuilderSaveValue>()
                                        mActionBuilderObject.add(mActionValue)
                                        dateAndTimeActionBuilder(
                                            aEditText, aEditTextInputLAY,
                                            aFiledType, mActionBuilderObject,
                                            aSaveValue, "FieldOnLeave"
                                        )
                                        mActionBuilderObject.clear()
                                    }

                                }
                            }

                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This Function Call The Date field Change Action builder
     */
    fun callDateChangeActionBuilder(
        aSaveValue: CommonSaveValue,
        aFiledType: Field, actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?,
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout,
        aTag: FormTag,
        aDate: Calendar,
        aTaskCommonVal: ArrayList<CommonSaveValue>
    ) {
        try {

            if (actionBilderSaveValue != null) {
                if (!actionBilderSaveValue.isEmpty()) {
                    for (mActionValue in actionBilderSaveValue) {
                        val vTriggerOnType = mActionValue.triggerOnTypeInternalName
                        val vTriggerAction =
                            mActionValue.triggerActionInternalName
                        if (vTriggerAction.equals("ConcatAction", ignoreCase = true)) {
                            continue
                        }
                        if (aSaveValue.isActionBilder()) {
                            if (vTriggerOnType == "FieldOnChange") {
                                if (aEditText.text.toString().isNotEmpty()) {
                                    val mActionBuilderObject = ArrayList<ActionBuilderSaveValue>()
                                    mActionBuilderObject.add(mActionValue)
                                    //Call Date Field Action Builder Here
                                    if (mActionBuilder.setSubGridDateActionBuilder(
                                            "Date",
                                            aTaskCommonVal,
                                            mActionBuilderObject
                                        )
                                    ) {
                                        // Either result writes aDate formatted with
                                        // aTag.mFieldFormat in the default locale, so the field
                                        // shows the picked date once per matching action.
                                        aEditText.setText(
                                            SimpleDateFormat(
                                                aTag.mFieldFormat
                                            ).format(aDate.time)
                                        )
                                    } else {
                                        aEditText.setText(
                                            SimpleDateFormat(
                                                aTag.mFieldFormat
                                            ).format(aDate.time)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

/**
 * Date field handling for sub-grid rows: focus validation, dispatch of date action builders, and
 * the date picker dialog.
 */
    var mHours: Int = 0
    var mMinutes: Int = 0

    /**
     *
     * This function runs the matching date action builders for a date field
     * @param aEditText   : InputEditText(Edittext holding the date and time)
     * @param aEditTextInputLAY: InputLayout(its tag gets the date in database format)
     * @param aField: Fields(What type data you used for DateTimeFormate)
     * @param actionBilderSaveValue: Array(List for ActionBuilder Data)
     * @param aSaveValue: CommonSaveValue (saved value of the field)
     * @param aAction: String (trigger type the action builder must match)
     *
     */
    private fun dateAndTimeActionBuilder(
        aEditText: TextInputEditText,
        aEditTextInputLAY: TextInputLayout,
        aField: Field,
        actionBilderSaveValue: java.util.ArrayList<ActionBuilderSaveValue>?,
        aSaveValue: CommonSaveValue,
        aAction: String?
    ) {
        // This cast sits outside the try below, so a tag that is not a FormTag throws to the
        // caller instead of being logged here.
        val aFormTags = aEditText.tag as FormTag
        // Rebuilt on every call, so it always holds exactly the one entry for this field.
        aTaskCommonVal = java.util.ArrayList()
        val valuedataAndTime = CommonSaveValue()
        valuedataAndTime.setFieldName(aFormTags.getFieldName())
        valuedataAndTime.setInternalName(aFormTags.getInternalName())
        valuedataAndTime.setFieldType(aFormTags.getMFieldType())
        // Converting from the field format to the same format normalises the typed text before it
        // is handed to the action builder.
        valuedataAndTime.setValue(
            mTKHelper.convertDateTime(
                aEditText.text.toString(),
                aField.getFieldFormat().toString(),
                aField.getFieldFormat().toString()
            )
        )
        aTaskCommonVal!!.add(valuedataAndTime)
        // The layout tag carries the date in the database format, looked up from the field format
        // plus the "DataBase" suffix. The edit text keeps the display format.
        aEditTextInputLAY.tag = mTKHelper.convertDateTime(
            aEditText.text.toString(),
            aField.getFieldFormat().toString(),
            mTKHelper.getDateTimeFormatBasedOnAction(aField.getFieldFormat() + "DataBase")
        )
        aEditText.setText(
            mTKHelper.convertDateTime(
                aEditText.text.toString(),
                aField.getFieldFormat().toString(),
                aField.getFieldFormat().toString()
            )
        )
        try {
            if (actionBilderSaveValue != null) {
                if (actionBilderSaveValue.isNotEmpty()) {
                    for (onActionBuilder in actionBilderSaveValue) {
                        val triggerOnType: String? =
                            onActionBuilder.getTriggerOnTypeInternalName()
                        val triggerOnAction: String? =
                            onActionBuilder.getTriggerActionInternalName()


                        // ConcatAction builders are never run from a date field. A null trigger
                        // action passes this test, so those builders are still processed.
                        if (!triggerOnAction.equals("ConcatAction", ignoreCase = true)) {
                            // If the field is named in none of the four action values, the builder
                            // goes through setDateAction. If it is named, the sub-grid variant is
                            // used, and only for non-empty, valid text.
                            if (!onActionBuilder.getActionValue1()
                                    .equals(aField.getInternalName(), ignoreCase = true) &&
                                !onActionBuilder.getActionValue2()
                                    .equals(aField.getInternalName(), ignoreCase = true) &&
                                !onActionBuilder.getActionValue3()
                                    .equals(aField.getInternalName(), ignoreCase = true) &&
                                !onActionBuilder.getActionValue4()
                                    .equals(aField.getInternalName(), ignoreCase = true)
                            ) {

                                // The trigger type match is case-sensitive, while action names and
                                // field names are compared ignoring case.
                                if (aSaveValue.isActionBilder() && triggerOnType == aAction) {
                                    val actionBuilder = ArrayList<ActionBuilderSaveValue>()
                                    actionBuilder.add(onActionBuilder)
                                    // A null mActionBuilder throws here. The catch below logs it
                                    // and skips every remaining builder.
                                    if (mActionBuilder!!.setDateAction(
                                            "Date",
                                            aTaskCommonVal,
                                            actionBuilder
                                        )
                                    ) {

                                        // Both outcomes reformat the text the same way, so the
                                        // return value does not change what the user sees.
                                        aEditText.setText(
                                            mTKHelper.convertDateTime(
                                                aEditText.text.toString(),
                                                aField.getFieldFormat().toString(),
                                                aField.getFieldFormat().toString()
                                            )
                                        )

                                    } else {

                                        aEditText.setText(
                                            mTKHelper.convertDateTime(
                                                aEditText.text.toString(),
                                                aField.getFieldFormat().toString(),
                                                aField.getFieldFormat().toString()
                                            )
                                        )
                                    }
                                }
                            } else {
                                if (aSaveValue.isActionBilder() && triggerOnType == aAction) {
                                    // Empty text skips this builder silently. Non-empty text that
                                    // fails validation shows an alert instead.
                                    if (aEditText.text.toString().length != 0) {
                                        if (mTKHelper.isDateValid(
                                                aEditText.text.toString(), aField.getFieldFormat()
                                                    .toString()
                                            )
                                        ) {

                                            var actionBuilder = ArrayList<ActionBuilderSaveValue>()
                                            actionBuilder.add(onActionBuilder)
                                            if (mActionBuilder!!.setSubGridDateActionBuilder("Date", aTaskCommonVal, actionBuilder)
                                            ) {



                                                aEditText.setText(
                                                    mTKHelper.convertDateTime(
                                                        aEditText.text.toString(),
                                                        aField.getFieldFormat().toString(),
                                                        aField.getFieldFormat().toString()
                                                    )
                                                )
                                            } else {
                                                aEditText.setText(
                                                    mTKHelper.convertDateTime(
                                                        aEditText.text.toString(),
                                                        aField.getFieldFormat().toString(),
                                                        aField.getFieldFormat().toString()
                                                    )
                                                )
                                            }
                                        } else {
                                            mTKHelper.showAlert(
                                                mContext!!,
                                                "Invalid Date " + aField.getFieldName()
                                            )
                                        }
                                    }


                                }
                            }
                        }


                    }

                }

            }
        } catch (e: Exception) {
            // The text and the layout tag were already updated before the loop, so a failing
            // builder leaves them changed.
            e.printStackTrace()
        }
    }

    /**
     *
     * This function sets a focus listener that validates the date and runs the matching action builders
     * @param aEditText: InputEditText(Edittext from  where we want date and time)
     * @param aEditTextInputLAY: InputLayout(InputLayout from  where we want date and time)
     * @param aSaveValue: CommonSaveValue (saved value of the field)
     * @param actionBilderSaveValue: Array(List for ActionBuilder Data)
     * @param aField: Fields(What type data you used for DateTimeFormate)
     *
     */

    fun CalenderFocusChangeListener(
        aEditText: TextInputEditText,
        aEditTextInputLAY: TextInputLayout,
        aSaveValue: CommonSaveValue,
        actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?,
        aField: Field
    ) {
        // This replaces any focus listener already set on the edit text.
        aEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            try {
                // The hint swap and the blur validation both live inside this loop, so with a null
                // or empty builder list neither happens and an invalid date stays in the field.
                if (actionBilderSaveValue != null) {
                    if (actionBilderSaveValue.isNotEmpty()) {

                        for (onActionBuilder in actionBilderSaveValue) {

                            val triggerOnType: String? =
                                onActionBuilder.getTriggerOnTypeInternalName()
                            val triggerOnAction: String? =
                                onActionBuilder.getTriggerActionInternalName()

                            if (hasFocus) {
                                // While focused, the hint shows the expected format. On blur it is
                                // cleared, and the layout keeps the field name.
                                aEditText.hint = aField.getFieldFormat()
                                aEditTextInputLAY.hint = aField.getFieldName()

                                if (!triggerOnAction.equals("ConcatAction", ignoreCase = true)) {
                                    // Called once for each builder that is not a ConcatAction. The
                                    // cast throws if the context is not a TKMainActivity, and the
                                    // catch below logs it and stops the loop.
                                    getMTKHelper().show_keyboard(
                                        getMContext()!! as TKMainActivity
                                    )
                                    if (onActionBuilder.getActionValue1()
                                            .equals(aField.getInternalName(), ignoreCase = true) ||
                                        onActionBuilder.getActionValue2()
                                            .equals(aField.getInternalName(), ignoreCase = true) ||
                                        onActionBuilder.getActionValue3()
                                            .equals(aField.getInternalName(), ignoreCase = true) ||
                                        onActionBuilder.getActionValue4()
                                            .equals(aField.getInternalName(), ignoreCase = true)
                                    ) {

                                        if (aSaveValue.isActionBilder() && triggerOnType == "FieldOnFocus"
                                            && aEditText.text.toString().length != 0
                                        ) {
                                            if (mTKHelper.isDateValid(
                                                    aEditText.text.toString(),
                                                    aField.getFieldFormat().toString()
                                                )
                                            ) {
                                                // Each builder is passed on its own, so
                                                // dateAndTimeActionBuilder matches and runs one
                                                // builder per call.
                                                var actionBuilder =
                                                    ArrayList<ActionBuilderSaveValue>()
                                                actionBuilder.add(onActionBuilder)

                                                dateAndTimeActionBuilder(
                                                    aEditText,
                                                    aEditTextInputLAY, aField,
                                                    actionBuilder, aSaveValue, "FieldOnFocus"
                                                )

                                                actionBuilder.clear()
                                            } else {
                                                mTKHelper.showAlert(
                                                    mContext!!,
                                                    "Invalid Date " + aField.getFieldName()
                                                )
                                            }
                                        }

                                    } else {
                                        // If the field is not named in the builder's action
                                        // values, the focus trigger runs even when the text is
                                        // empty.
                                        if (aSaveValue.isActionBilder() && triggerOnType == "FieldOnFocus") {
                                            var actionBuilder =
                                                ArrayList<ActionBuilderSaveValue>()
                                            actionBuilder.add(onActionBuilder)

                                            dateAndTimeActionBuilder(
                                                aEditText,
                                                aEditTextInputLAY, aField,
                                                actionBuilder, aSaveValue, "FieldOnFocus"
                                            )
                                            actionBuilder.clear()
                                        }
                                    }
                                }

                            } else {
                                aEditText.hint = ""
                                aEditTextInputLAY.hint = aField.getFieldName()
                                if (aEditText.text.toString().length.compareTo(0) != 0) {
                                    if (!getMTKHelper().isDateValid(
                                            aEditText.text.toString(),
                                            aField.getFieldFormat().toString()
                                        )
                                    ) {
                                        getMTKHelper().showAlert(
                                            getMContext()!!,
                                            "Invalid Date " + aField.getFieldName()
                                        )
                                        // Clearing here means later iterations of the loop see an
                                        // empty field and skip this check, so the alert shows at
                                        // most once per blur.
                                        aEditText.setText("")
                                    }
                                }

                                if (!triggerOnAction.equals("ConcatAction", ignoreCase = true)) {
                                    if (onActionBuilder.getActionValue1()
                                            .equals(aField.getInternalName(), ignoreCase = true) ||
                                        onActionBuilder.getActionValue2()
                                            .equals(aField.getInternalName(), ignoreCase = true) ||
                                        onActionBuilder.getActionValue3()
                                            .equals(aField.getInternalName(), ignoreCase = true) ||
                                        onActionBuilder.getActionValue4()
                                            .equals(aField.getInternalName(), ignoreCase = true)
                                    ) {

                                        // Leave and change are checked one after the other. A
                                        // builder has a single trigger type, so at most one of
                                        // them fires for it.
                                        if (aSaveValue.isActionBilder() && triggerOnType == "FieldOnLeave"
                                            && aEditText.text.toString().length != 0
                                        ) {
                                            if (mTKHelper.isDateValid(
                                                    aEditText.text.toString(),
                                                    aField.getFieldFormat().toString()
                                                )
                                            ) {
                                                var actionBuilder =
                                                    ArrayList<ActionBuilderSaveValue>()
                                                actionBuilder.add(onActionBuilder)

                                                dateAndTimeActionBuilder(
                                                    aEditText,
                                                    aEditTextInputLAY, aField,
                                                    actionBuilder, aSaveValue, "FieldOnLeave"
                                                )

                                                actionBuilder.clear()
                                            } else {
                                                mTKHelper.showAlert(
                                                    getMContext()!!,
                                                    "Invalid Date " + aField.getFieldName()
                                                )
                                            }
                                        }


                                        // The change trigger needs a non-null old value that
                                        // differs from the current text. A null old value
                                        // suppresses it.
                                        if (aSaveValue.isActionBilder() && triggerOnType == "FieldOnChange"
                                            && aSaveValue.getDateOldValue() != null && aSaveValue.getDateOldValue() != aEditText.text.toString()
                                            && aEditText.text.toString().length != 0

                                        ) {
                                            if (mTKHelper.isDateValid(
                                                    aEditText.text.toString(),
                                                    aField.getFieldFormat().toString()
                                                )
                                            ) {

                                                var actionBuilder =
                                                    ArrayList<ActionBuilderSaveValue>()
                                                actionBuilder.add(onActionBuilder)

                                                dateAndTimeActionBuilder(
                                                    aEditText,
                                                    aEditTextInputLAY, aField,
                                                    actionBuilder, aSaveValue, "FieldOnChange"
                                                )
                                                actionBuilder.clear()
                                                // The stored text is what dateAndTimeActionBuilder
                                                // left in the field after reformatting it. The next
                                                // blur compares against that, so a blur without
                                                // edits does not fire the change trigger again.
                                                aSaveValue.setDateOldValue(aEditText.text.toString())

                                            } else {
                                                mTKHelper.showAlert(
                                                    getMContext()!!,
                                                    "Invalid Date " + aField.getFieldName()
                                                )
                                            }

                                        }

                                    } else {
                                        // Any invalid text was cleared above, so at this point the
                                        // text is either empty or a valid date.
                                        if (aSaveValue.isActionBilder() && triggerOnType == "FieldOnLeave") {
                                            var actionBuilder =
                                                ArrayList<ActionBuilderSaveValue>()
                                            actionBuilder.add(onActionBuilder)

                                            dateAndTimeActionBuilder(
                                                aEditText,
                                                aEditTextInputLAY, aField,
                                                actionBuilder, aSaveValue, "FieldOnLeave"
                                            )
                                            actionBuilder.clear()
                                        }
                                        // There is no emptiness check on this path, so clearing a
                                        // field whose old value is non-null still counts as a
                                        // change.
                                        if (aSaveValue.isActionBilder() && triggerOnType == "FieldOnChange" && aSaveValue.getDateOldValue() != null && aSaveValue.getDateOldValue() != aEditText.text.toString()) {
                                            var actionBuilder =
                                                ArrayList<ActionBuilderSaveValue>()
                                            actionBuilder.add(onActionBuilder)

                                            dateAndTimeActionBuilder(
                                                aEditText,
                                                aEditTextInputLAY, aField,
                                                actionBuilder, aSaveValue, "FieldOnChange"
                                            )
                                            actionBuilder.clear()
                                            aSaveValue.setDateOldValue(aEditText.text.toString())
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     *
     * This function is for date and time picker
     * @param aTextView: InputEditText(Edittext from  where we want date and time)
     * @param aEditTextInput: InputLayout(InputLayout from  where we want date and time)
     * @param actionBilderSaveValue: Array(List for ActionBuilder Data)
     * @param aSaveValue: CommonSaveValue (saved value of the field)
     * @param aField: Fields(What type data you used for DateTimeFormate)
     * @param fieldFormat: String(field format like dd/MM/yyyy  etc.))
     */

    private fun dateTimePickerDialog(
        aTextView: TextInputEditText,
        aEditTextInput: TextInputLayout,
        actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?,
        aSaveValue: CommonSaveValue,
        aField: Field,
        fieldFormat: String?
    ) {

        try {
            val calendar = Calendar.getInstance()
            // A separate instance handed to the listener, kept apart from the one used for the
            // defaults below.
            val CalendarListener: Calendar = Calendar.getInstance()
            // The picker is prefilled only when the text parses as dd/MM/yyyy HH:mm. Any other
            // text, or an empty field, falls back to the current date.
            if (aTextView.text!!.length != 0 && mTKHelper.isDateValid(
                    aTextView.text.toString(),
                    "dd/MM/yyyy HH:mm"
                )
            ) {
                if (aTextView.text!!.length != 0) {
                    // Converting to yyyy-MM-dd HH:mm:ss.SSS fixes the layout: element 0 is the
                    // date and element 1 is the time. For example, month 03 and time 09:30 give
                    // mMonth 2, mHours 9 and mMinutes 30.
                    val dateTimePickerArray =
                        mTKHelper.convertDateTime(
                            aTextView.text.toString(),
                            fieldFormat.toString(),
                            "yyyy-MM-dd HH:mm:ss.SSS"
                        )
                            .split(" ")
                    val calendarChange = dateTimePickerArray[0].split("-")
                    // If the converted string has no space, this index throws. The catch below
                    // only logs it, and no dialog appears.
                    val timeChange = dateTimePickerArray[1].split(":")

                    mYear = calendarChange[0].toInt()
                    // Calendar and DatePickerDialog count months from 0, so the parsed month is
                    // shifted down by one.
                    mMonth = calendarChange[1].toInt() - 1
                    mDay = calendarChange[2].toInt()

                    mHours = timeChange[0].toInt()
                    mMinutes = timeChange[1].toInt()
                }
            } else {
                // The hours and minutes are kept alongside the date, although the dialog itself
                // takes only the year, month and day.
                mHours = calendar[Calendar.HOUR_OF_DAY]
                mMinutes = calendar[Calendar.MINUTE]
                mYear = calendar[Calendar.YEAR]
                mMonth = calendar[Calendar.MONTH]
                mDay = calendar[Calendar.DAY_OF_MONTH]
            }

            // Launch Date Picker Dialog

            val dpd =
                DatePickerDialog(
                    mContext!!,
                    DateTimePickerDateSetListener(
                        this,
                        CalendarListener,
                        aTextView,
                        fieldFormat,
                        aSaveValue,
                        aField,
                        aEditTextInput,
                        actionBilderSaveValue
                    ), mYear, mMonth, mDay
                )

            dpd.show()
            // Cancel hands control to callDateLeaveActionBuilder with the text unchanged by the
            // picker.
            dpd.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                "Cancel",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        callDateLeaveActionBuilder(
                            aSaveValue,
                            aField,
                            actionBilderSaveValue,
                            aTextView,
                            aEditTextInput
                        )
                    }

                })

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

/**
 * Builds date and time pickers for sub-grid fields. mContext must be set before either picker is
 * opened. The stored year, month, day, hours and minutes are overwritten each time a picker opens.
 */

    private fun datePickerDialog(
        aTextView: TextInputEditText,
        aEditTextInput: TextInputLayout,
        actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?,
        aSaveValue: CommonSaveValue,
        aField: Field,
        fieldformat: String?,
    ) {
        try {
            // Get Current Date
            val c = Calendar.getInstance()
            // This starts as the current moment, and the listener sets only year, month and day.
            // The formatted result keeps the clock time from when the dialog was opened.
            val aDate = Calendar.getInstance()
            if (aTextView.text!!.isNotEmpty()) {
                // Text that fails this check opens the picker on today's date instead of the
                // stored value.
                if (mTKHelper.isDateValid(aTextView.text.toString(), "dd/MM/yyyy")) {
                    if (aTextView.text!!.isNotEmpty()) {
                        // The text is normalised to yyyy-MM-dd, so splitting on "-" always gives
                        // year, month and day at indices 0, 1 and 2.
                        val splitText =
                            mTKHelper.convertDateTime(
                                aTextView.text.toString(),
                                fieldformat.toString(),
                                "yyyy-MM-dd",
                            ).split("-")
                        mYear = splitText[0].toInt()
                        // Calendar months are zero-based, and DatePickerDialog expects 0 to 11, so
                        // a month part of 03 becomes 2 here.
                        mMonth = splitText[1].toInt() - 1
                        mDay = splitText[2].toInt()
                    }
                } else {
                    mYear = c.get(Calendar.YEAR)
                    mMonth = c.get(Calendar.MONTH)
                    mDay = c.get(Calendar.DAY_OF_MONTH)
                }
            } else {
                mYear = c.get(Calendar.YEAR)
                mMonth = c.get(Calendar.MONTH)
                mDay = c.get(Calendar.DAY_OF_MONTH)
            }
            // Launch Date Picker Dialog
            val dpd =
                DatePickerDialog(
                    mContext!!,
                    { _, year, monthOfYear, dayOfMonth ->
                        // Display Selected date
                        aDate.set(Calendar.YEAR, year)
                        aDate.set(Calendar.MONTH, monthOfYear)
                        aDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                        // This listener runs after the try block has returned, so a failed cast or
                        // a null mContext here is not caught by the catch below.
                        val aFormTag = aTextView.tag as FormTag
                        if (!fieldformat.isNullOrEmpty()) {
                            aFormTag.mFieldFormat = fieldformat.toString()
                            // This is reset on every pick, so the action builder receives only the
                            // value from this selection.
                            aTaskCommonVal = ArrayList()
                            if (aSaveValue.isActionBilder) {
                                val aValue = CommonSaveValue()
                                aValue.fieldName = aField.fieldName
                                aValue.internalName = aField.internalName
                                aValue.fieldType = aFormTag.mFieldType
                                aValue.value =
                                    SimpleDateFormat(aFormTag.mFieldFormat).format(aDate.time)
                                aTaskCommonVal.add(aValue)
                                // The layout tag keeps the canonical yyyy-MM-dd form, while the
                                // text shows the field's own format.
                                aEditTextInput.tag =
                                    SimpleDateFormat("yyyy-MM-dd").format(aDate.time)
                                aTextView.setText(
                                    SimpleDateFormat(aFormTag.mFieldFormat).format(aDate.time),
                                )
                                callDateChangeActionBuilder(
                                    aSaveValue,
                                    aField,
                                    actionBilderSaveValue,
                                    aTextView,
                                    aEditTextInput,
                                    aFormTag,
                                    aDate,
                                    aTaskCommonVal,
                                )
                            } else {
                                aTextView.setText(
                                    SimpleDateFormat(aFormTag.mFieldFormat).format(aDate.time),
                                )
                            }
                        } else {
                            // With no field format, the full timestamp with milliseconds is shown,
                            // and no action builder is called.
                            aTextView.setText(
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(aDate.time),
                            )
                        }
                        // Any completed pick clears the error state and resets the title outline.
                        aEditTextInput.error = null
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aTextView,
                            aEditTextInput,
                            mContext!!,
                            false,
                        )
                        aEditTextInput.isErrorEnabled = false
                    },
                    mYear,
                    mMonth,
                    mDay,
                )
            dpd.show()
            // Cancel fires the leave action, never the change action, so the field's text is left
            // as it was.
            dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel") { _, _ ->
                callDateLeaveActionBuilder(
                    aSaveValue,
                    aField,
                    actionBilderSaveValue,
                    aTextView,
                    aEditTextInput,
                )
            }
        } catch (e: Exception) {
            // A setup failure is only printed, and no dialog appears. Causes include a null
            // mContext, null text, or a non-numeric split part.
            e.printStackTrace()
        }
    }

    private fun timePickerDialog(
        aTextView: TextInputEditText,
        aEditTextInput: TextInputLayout,
        actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?,
        aSaveValue: CommonSaveValue,
        aField: Field,
        fieldformat: String?,
    ) {
        try {
            // Get Current Time
            val c = Calendar.getInstance()
            // This keeps today's date, and only the time fields are replaced by the pick.
            val aDate = Calendar.getInstance()
            if (aTextView.text!!.isNotEmpty()) {
                // Text that is not valid HH:mm opens the picker at the current time.
                if (mTKHelper.isDateValid(aTextView.text.toString(), "HH:mm")) {
                    if (aTextView.text!!.isNotEmpty()) {
                        val splitTime =
                            mTKHelper.convertDateTime(
                                aTextView.text.toString(),
                                fieldformat.toString(),
                                "HH:mm",
                            ).split(":")
                        // HH is 24-hour, which matches the hourOfDay range that TimePickerDialog
                        // takes, even though the picker displays AM/PM.
                        mHours = splitTime[0].toInt()
                        mMinutes = splitTime[1].toInt()
                    }
                } else {
                    mHours = c[Calendar.HOUR_OF_DAY]
                    mMinutes = c[Calendar.MINUTE]
                }
            } else {
                mHours = c[Calendar.HOUR_OF_DAY]
                mMinutes = c[Calendar.MINUTE]
            }

            // Launch Time Picker Dialog
            val tpd =
                TimePickerDialog(
                    mContext,
                    ({ _, hourOfDay, minute ->
                        aDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        aDate.set(Calendar.MINUTE, minute)
                        // Seconds and milliseconds are zeroed so that formats with those fields
                        // show 00 rather than the time the dialog was opened.
                        aDate.set(Calendar.SECOND, 0)
                        aDate.set(Calendar.MILLISECOND, 0)
                        val aFormTag = aTextView.tag as FormTag
                        if (!fieldformat.isNullOrEmpty()) {
                            aFormTag.mFieldFormat = fieldformat.toString()
                            aTaskCommonVal = ArrayList()
                            if (aSaveValue.isActionBilder) {
                                val aValue = CommonSaveValue()
                                aValue.fieldName = aFormTag.fieldName
                                aValue.internalName = aFormTag.internalName
                                aValue.fieldType = aFormTag.mFieldType
                                aValue.value =
                                    SimpleDateFormat(aFormTag.mFieldFormat).format(aDate.time)
                                aTaskCommonVal.add(aValue)
                                // The layout tag keeps the canonical HH:mm form, whatever format
                                // is shown in the text.
                                aEditTextInput.tag = SimpleDateFormat("HH:mm").format(aDate.time)
                                aTextView.setText(
                                    SimpleDateFormat(aFormTag.mFieldFormat).format(aDate.time),
                                )
                                callDateChangeActionBuilder(
                                    aSaveValue,
                                    aField,
                                    actionBilderSaveValue,
                                    aTextView,
                                    aEditTextInput,
                                    aFormTag,
                                    aDate,
                                    aTaskCommonVal,
                                )
                            } else {
                                aTextView.setText(
                                    SimpleDateFormat(aFormTag.mFieldFormat).format(aDate.time),
                                )
                            }
                        } else {
                            // With no field format, the time is shown as 24-hour HH:mm, and no
                            // action builder is called.
                            aTextView.setText(
                                SimpleDateFormat("HH:mm").format(aDate.time),
                            )
                        }
                        aEditTextInput.error = null
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aTextView,
                            aEditTextInput,
                            mContext!!,
                            false,
                        )
                        aEditTextInput.isErrorEnabled = false
                    }),
                    mHours,
                    mMinutes,
                    false, // Set to false for AM/PM
                )
            tpd.show()
            tpd.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel") { _, _ ->
                callDateLeaveActionBuilder(
                    aSaveValue,
                    aField,
                    actionBilderSaveValue,
                    aTextView,
                    aEditTextInput,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

// This file shows part 12 of 28 of the class TKSubGridFields. This part builds the single-selection
// lookup dialog, wires its search box and list, and filters the list as the user types.
// Members of the class used here, declared in other parts:
//   val aSpinFixedCommonVal: ArrayList<CommonSaveValue>
//   val mTKHelper: TKHelper
//   fun setSpinnerTextValue(aSpinnerEDT: Any, aValue: String?)

    /**
     * Opens a lookup dialog for one field. A previous selection is read from the layout's tag,
     * which is either a single ID string or a list of ListValue.
     */
    fun customSingleDialog(
            aSpinnerEDT: Any?, aSpinnerLAYTag: TextInputLayout,
            aListID: ArrayList<ListValue>, aFiled: Field?
    ) {
        // Entries with a null or empty textField are dropped, so filter can dereference textField
        // without a null check.
        val aListFilerList = ArrayList<ListValue>()
        if (aListID.size > 0) {
            for (listValue in aListID) {
                if (!listValue.textField.isNullOrEmpty()) {
                    aListFilerList.add(listValue)
                }
            }
        }
        // If the tag is any other type, aValue stays empty and aselectedArray stays empty, so
        // nothing is pre-checked.
        if (aSpinnerLAYTag.tag != null) {
            var aselectedArray = ArrayList<ListValue>()
            val aValue = if (aSpinnerLAYTag.tag is String) {
                aSpinnerLAYTag.tag as String
            } else {
                if (aSpinnerLAYTag.tag is ArrayList<*>) {
                    aselectedArray = aSpinnerLAYTag.tag as ArrayList<ListValue>
                }
                ""
            }

            if (aValue.isNotBlank()) {
                for (listValue in aListFilerList) {
                    // IDs are compared case-sensitively. The flag is set on the same objects held
                    // in aListID.
                    if (listValue.listValueID.equals(aValue, ignoreCase = false)) {
                        listValue.isCheck = true
                    }
                }
            } else {
                // An item is pre-checked when any tagged entry has the same listValueID. With a
                // blank String tag, aselectedArray is empty and nothing is checked.
                for (selectedValue in aListFilerList) {

                    var selectedArray = ArrayList<ListValue>()
                    for (j in aselectedArray) {
                        if (j.listValueID.equals(selectedValue.listValueID, ignoreCase = false)) {
                            selectedArray.add(j)
                        }
                    }
                    if (selectedArray.size > 0) {
                        selectedValue.isCheck = true
                    }
                }
            }
        }
        // mContext must be set before this call, and must be a FragmentActivity for the adapter.
        val aDialog = Dialog(mContext!!)
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog can only be closed with OK or Cancel.
        aDialog.setCancelable(false)
        aDialog.setContentView(R.layout.inflate_layout_filter)
        val aItemRC: RecyclerView = aDialog.findViewById(R.id.list_item)
        val okTXT: TextView = aDialog.findViewById(R.id.ok_TXT)
        val lableTXT: TextView = aDialog.findViewById(R.id.lable_txt)
        val cancelTXT: TextView = aDialog.findViewById(R.id.cancel_TXT)
        val aNodataTXT: TextView = aDialog.findViewById(R.id.no_list_data_found)
        val searchEDT: EditText = aDialog.findViewById(R.id.item_search_EDT)
        // Each keystroke filters the full aListFilerList again, so deleting characters brings back
        // earlier matches.
        searchEDT.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                filter(s.toString(), aListFilerList, aNodataTXT, aItemRC, aFiled?.fieldName)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        lableTXT.text = "${mContext?.getString(R.string.lookup_title)} ${aFiled?.fieldName}"
        if (aListFilerList.size > 0) {
            aItemRC.visibility = View.VISIBLE
            aNodataTXT.visibility = View.GONE
        } else {
            aNodataTXT.visibility = View.VISIBLE
            aItemRC.visibility = View.GONE
            // When the list is empty, aFiled and its fieldName must be non-null.
            aNodataTXT.text = "No " + aFiled?.fieldName!!.toLowerCase() + " found"
        }
        mLayoutManager = LinearLayoutManager(mContext as Context?, RecyclerView.VERTICAL, false)
        aItemRC.layoutManager = mLayoutManager
        mSingleSelectionAdapter = TKSingleSelectionAdapter(mContext!! as FragmentActivity, aListFilerList)
        aItemRC.adapter = mSingleSelectionAdapter
        aDialog.show()
        okTXT.setOnClickListener {
            mTKHelper.hideKeyboard(mContext!!)
            val strAddedValue = mSingleSelectionAdapter.dataName
            // The adapter's choice replaces the earlier tag, and the saved value below is read
            // back from that tag.
            aSpinnerLAYTag.tag = mSingleSelectionAdapter.dataID
            setSpinnerTextValue(aSpinnerEDT, strAddedValue)
            if (strAddedValue.isEmpty()) {
                if (aSpinnerEDT is TextInputEditText) {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAYTag,
                            mContext!!, false
                    )
                }
            } else {
                if (aSpinnerEDT is TextInputEditText) {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAYTag,
                            mContext!!, false
                    )
                }
            }
            val aCommonSaveValue = CommonSaveValue()
            aCommonSaveValue.fieldID = aFiled?.fieldID
            aCommonSaveValue.fieldType = aFiled?.internalName
            aCommonSaveValue.value =
                    TKHelper().getValueFromSpinnerFixedAsString(aSpinnerLAYTag)
            // Each OK press appends another entry for this field.
            aSpinFixedCommonVal.add(aCommonSaveValue)
            aDialog.dismiss()

        }
        cancelTXT.setOnClickListener { aDialog.dismiss() }
    }

    /**
     * Matching is a case-insensitive substring test on textField or surName. For example, "an"
     * matches "Anna", and empty text matches every item.
     */
    private fun filter(
        text: String, aItem: ArrayList<ListValue>,
        aNoRecordTXT: TextView,
        aItemRC: RecyclerView,
        aFiledName: String?
    ) {
        val filterdList = ArrayList<ListValue>()
        for (item in aItem) {
            // Match the search text against the text field or the surname.
            if (item.textField!!.toLowerCase().contains(text.toLowerCase()) ||
                    item.surName.toLowerCase().contains(text.toLowerCase())
            ) {
                filterdList.add(item)
            }
        }

        // On no match the adapter keeps its previous list and is only hidden.
        if (filterdList.size > 0) {
            aNoRecordTXT.visibility = View.GONE
            aItemRC.visibility = View.VISIBLE
            mSingleSelectionAdapter.filterList(filterdList)
        } else {
            // If no item added in filterdList then we are displaying a No data found message.
            aNoRecordTXT.visibility = View.VISIBLE
            // aFiledName must be non-null here.
            aNoRecordTXT.text = "No " + aFiledName!!.toLowerCase() + " found for \"" + text + "\""
            aItemRC.visibility = View.GONE
        }
    }

/**
 * Custom class used to inflate the fields(Subgrid fields)
 */


    /**
     * Opens a non-cancelable multi-select dialog. Items are preselected from the layout tag, or
     * from list defaults when there is no tag. Save writes the selection back to the tag and the
     * field text, and queues a save value.
     */
    private fun customMultiDialog(
        aSpinnerEDT: Any?,
        aSpinnerLAY: TextInputLayout,
        aListData: ArrayList<ListValue>,
        field: Field?
    ) {

        var aTagData = ArrayList<ListValue>()
        var aTagValue: String? = ""
        // Only items with a non-empty textField are listed. Searching and preselection by tag work
        // on this filtered list.
        val aFilerList = ArrayList<ListValue>()

        if (aListData.isNotEmpty()) {
            aListData.forEach {
                if (!it.textField.isNullOrEmpty()) {
                    aFilerList.add(it)
                }
            }
        }
        if (aSpinnerLAY.tag != null) {
            if (aSpinnerLAY.tag is String) {
                aTagValue = aSpinnerLAY.tag as String
            } else if (aSpinnerLAY.tag is ArrayList<*>) {
                aTagData = aSpinnerLAY.tag as ArrayList<ListValue>
            }

            // A String tag holds one id or comma-joined ids. For example, "3,7" checks the items
            // whose listValueID is 3 or 7.
            if (!aTagValue.isNullOrBlank()) {
                for (aObj in aFilerList) {
                    if (aObj.listValueID == aTagValue) {
                        aObj.check = true
                    } else if (aTagValue.contains(",")) {
                        val aSpliList: List<String> = aTagValue.split(",")
                        val aList = aSpliList.filter { strfilter -> strfilter == aObj.listValueID }
                        if (aList.size > 0) {
                            aObj.check = true
                        }
                    }
                }
            } else {
                // Reached when the tag was a list from an earlier Save, or a blank String. A blank
                // String leaves aTagData empty, so nothing gets checked.
                for (aObj in aFilerList) {
                    val aCheck =
                        aTagData.filter { strfilter -> strfilter.listValueID == aObj.listValueID }
                    if (aCheck.size > 0) {
                        aObj.check = true
                    }
                }
            }
        } else {
            // With no tag at all, items whose isDefault is "1" start checked.
            aListData.forEach {
                if (it.isDefault == "1") {
                    it.check = true
                }
            }
        }
        // mContext must be assigned before this runs, since the constructor does not set it.
        // Otherwise this throws.
        val aDialog =
            Dialog(mContext ?: throw NullPointerException()) //Creating dialog box
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Only Save or Cancel can close the dialog.
        aDialog.setCancelable(false)
        aDialog.setContentView(R.layout.inflate_layout_filter)

        //Ids
        val aItemRC: RecyclerView = aDialog.findViewById(R.id.list_item)
        val aSaveTXT: TextView = aDialog.findViewById(R.id.ok_TXT)
        val aCancelTXT: TextView = aDialog.findViewById(R.id.cancel_TXT)
        val aSearchEDT: EditText = aDialog.findViewById(R.id.item_search_EDT)
        val aNodataTXT: TextView = aDialog.findViewById(R.id.no_list_data_found)

        /** Code to get text from EditText and loading the same in the list   */
        aSearchEDT.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                val text = s.toString()
                Multiselectfilter(text, aFilerList, aNodataTXT, aItemRC, field?.fieldName)
            }
        })

        mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        aItemRC.layoutManager = mLayoutManager
        // mContext must be a FragmentActivity, or this cast throws.
        mMultiSelectionAdapter =
            TKMultiSelectionAdapter(mContext as FragmentActivity, aFilerList) //calling the adapter
        aItemRC.adapter = mMultiSelectionAdapter
        aDialog.show()

        /** Getting the values from the adapter and loading in the corresponding EditText */
        aSaveTXT.setOnClickListener {
            var aLoadText: String = mMultiSelectionAdapter.getDataName()
            // The tag becomes the adapter's list, so the next open takes the list branch.
            aSpinnerLAY.tag = mMultiSelectionAdapter.getData()

            if (aLoadText != "") {
                // Drops one trailing character before display. Empty text is shown unchanged.
                aLoadText = removeLastChar(aLoadText)
                setSpinnerTextValue(aSpinnerEDT, aLoadText)
            } else {
                setSpinnerTextValue(aSpinnerEDT, aLoadText)
            }
            if (aSpinnerEDT is TextInputEditText) {
                mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, mContext!!, false)
            }
            val aObj = CommonSaveValue()
            aObj.fieldID = field?.fieldID
            aObj.fieldType = field?.internalName
            aObj.value = TKHelper().getValueFromSpinnerFixedAsString(aSpinnerLAY)
            // Every Save appends a new entry, even for a field already saved.
            aSpinFixedCommonVal.add(aObj)
            aDialog.dismiss()

        }
        aCancelTXT.setOnClickListener {
            aDialog.dismiss()

        }


    }

    /**
     * Returns "" for empty input, otherwise drops the last character. For example, "a,b," becomes
     * "a,b".
     */
    private fun removeLastChar(str: String): String {
        var s = ""

        if (str != "") {
            s = str.substring(0, str.length - 1)
        }
        return s
    }


    /**
     * The tag gets defaultValue converted to the storage pattern for the field type, while the
     * field shows defaultValue unchanged. For example, DateOnly with fieldFormat "dd/MM/yyyy" is
     * stored as "yyyy-MM-dd". Other internal names leave the tag as "".
     */
    private fun setSpinnerDefaultValue(
        aSpinnerEDT: Any?,
        defaultValue: String?,
        aSpinnerLAY: TextInputLayout,
        aInternalName: String?,
        aFiledType: Field,
        aTag: FormTag
    ) {
        /**
         * Function to save and inflate the default values separately for all the spinner type fields
         */

        if (!defaultValue.isNullOrEmpty()) {
            var aValue: String? = ""
            when (aInternalName) {
                "DateTime" -> {
                    aValue = if (aFiledType.fieldFormat.isNullOrEmpty()) {
                        mTKHelper.convertDateTime(
                            defaultValue,
                            "yyyy-MM-dd HH:mm:ss.SSS",
                            "yyyy-MM-dd HH:mm:ss.SSS"
                        )
                    } else {
                        mTKHelper.convertDateTime(
                            defaultValue,
                            aFiledType.fieldFormat.toString(),
                            "yyyy-MM-dd HH:mm:ss.SSS"
                        )
                    }
                }
                "DateOnly" -> {
                    aValue = if (aFiledType.fieldFormat.isNullOrEmpty()) {
                        mTKHelper.convertDateTime(
                            defaultValue,
                            "yyyy-MM-dd",
                            "yyyy-MM-dd"
                        )
                    } else {
                        mTKHelper.convertDateTime(
                            defaultValue,
                            aFiledType.fieldFormat.toString(),
                            "yyyy-MM-dd"
                        )
                    }
                }
                "TimeOnly" -> {
                    aValue = if (aFiledType.fieldFormat.isNullOrEmpty()) {
                        mTKHelper.convertDateTime(defaultValue, "HH:mm", "HH:mm")
                    } else {
                        mTKHelper.convertDateTime(
                            defaultValue,
                            aFiledType.fieldFormat.toString(),
                            "HH:mm"
                        )
                    }
                }
            }
            if (!mFilterFunction.isNullOrEmpty(defaultValue)) {
                aSpinnerLAY.tag = aValue
                setSpinnerTextValue(aSpinnerEDT, defaultValue)
            }
        } else {
            // fieldID must be non-null here, or this throws.
            if (aInternalName == "FixedList") {
                setFixedDefaultValue(aFiledType.fieldID!!, aTag, aSpinnerEDT, aSpinnerLAY)

            }
            // The FormTag goes on the view only when there is no default value.
            if (aSpinnerEDT is TextInputEditText) {
                aSpinnerEDT.tag = aTag
            } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
                aSpinnerEDT.tag = aTag
            }
        }
    }

    /**
     * @param - fieldID(unique field id)
     * function to get the default values of the fixed list data
     */
    fun getFixedDefaultValue(fieldID: String): String {
        var aString = ""

        try {

            var aFieldList = mDBHelper.getFieldList("FieldList", fieldID)
            var aList: ArrayList<FixedListMasterChildAssignment> = ArrayList()
            var aSourceFieldValue = ""
            // Child lists depend on the parent field's current value.
            if (aFieldList.isChildList == "1") {
                aList = getChildList(aFieldList, fieldID)
                aSourceFieldValue = getParentValue(aFieldList)

            }

            val aLisData = mDBHelper.getListData("List", aFieldList.listID ?: "")
            var aListValue = mDBHelper.getListValue("ListValue", aFieldList.listID ?: "")
            val strAppend = StringBuilder()

            // An empty list record counts as single select. Any isMultiselect other than "0"
            // counts as multi select.
            if (!aLisData.isNullOrEmpty() && aLisData[0].isMultiselect != "0") {

                for (aItem in aListValue) {
                    if (aItem.isDefault == "1") {
                        // In multi select, child lists contribute no defaults, so the result is
                        // "".
                        if (aFieldList.isChildList != "1") {
                            strAppend.append(aItem.listValueID).append(",")
                        }
                    }

                }

                aString = strAppend.toString()
                aString = mFilterFunction.removeLastChar(aString)

            } else {
                //if single select
                for (aItem in aListValue) {
                    // Single select uses only the first default item.
                    if (aItem.isDefault == "1") {
                        if (aFieldList.isChildList == "1") {
                            if (aList.size > 0) {
                                val aFilterData = mDBHelper.getListValueWithChild(
                                    aFieldList.listID ?: "",
                                    fieldID,
                                    aSourceFieldValue,
                                    true
                                )
                                // A child default is kept only if the child lookup for the parent
                                // value returns rows.
                                if (aFilterData.size > 0) {
                                    strAppend.append(aItem.listValueID).append(",")
                                }
                            }
                        } else {
                            strAppend.append(aItem.listValueID).append(",")
                        }
                        // Stops at the first default even when the child check rejected it, so
                        // later defaults are never tried.
                        break
                    }
                }
                aString = strAppend.toString()

                return mFilterFunction.removeLastChar(aString)
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return aString
    }

    /**
     * Fills a FixedList field with its default choice(s) and records it in aSpinFixedCommonVal.
     * Any exception, including a lateinit field not yet assigned, is only printed, and then no
     * save value is added for the field.
     */
    private fun setFixedDefaultValue(
        aFieldID: String,
        aTag: FormTag,
        aSpinnerEDT: Any?,
        aSpinnerLAY: TextInputLayout
    ) {
        try {
            var mFiledList = mDBHelper.getFieldList("FieldList", aFieldID)
            var aChildList =
                ArrayList<FixedListMasterChildAssignment>()
            var aParentFieldID = ""
            // Child lists take their default only when the field has child rows and
            // getListValueWithChild finds a match for the parent value.
            if (mFiledList.isChildList == "1") {
                aChildList = getChildList(mFiledList, aFieldID)
                aParentFieldID = getParentValue(mFiledList)
            }

            var mListData = mDBHelper.getListData(
                "List",
                mFiledList.listID ?: ""
            )
            var aValueList =
                mDBHelper.getListValue("ListValue", mFiledList.listID ?: "")
            var aSelect = StringBuilder()
            var aSelectId = StringBuilder()
            // With no List row, the field is treated as single-select.
            if (mListData == null || mListData.isEmpty()) {
                var mSelectedList = java.util.ArrayList<ListValue>()
                for (i in aValueList.indices) {
                    if (aValueList.get(i).isDefault == "1") {
                        if (mFiledList.isChildList == "1") {
                            if (aChildList.size > 0) {
                                if (mDBHelper.getListValueWithChild(
                                        mFiledList.listID ?: "", aFieldID, aParentFieldID, true
                                    ).size > 0
                                ) {
                                    aSelect.append(aValueList[i].textField)
                                    aSelect.append(",")
                                    aSelectId.append(aValueList[i].listValueID)
                                    aSelectId.append(",")
                                }
                            }
                        } else {
                            aSelect.append(aValueList[i].textField)
                            aSelect.append(",")
                            aSelectId.append(aValueList[i].listValueID)
                            aSelectId.append(",")
                        }
                        mSelectedList.add(aValueList[i])
                        // Only the first value flagged isDefault is taken; later defaults are
                        // ignored.
                        break
                    }
                }
                aTag.multiSelect = "0"
                // In single-select mode the layout tag holds the id string, e.g. a default with
                // listValueID 7 builds "7," before removeLastChar receives it.
                aSpinnerLAY.tag =
                    mFilterFunction.removeLastChar(aSelectId.toString())
                setSpinnerTextValue(
                    aSpinnerEDT,
                    mFilterFunction.removeLastChar(aSelect.toString())
                )
            } else {
                // Single-select follows the same first-default rule as a missing List row.
                if (mListData[0].isMultiselect == "0") {
                    for (i in aValueList.indices) {
                        if (aValueList.get(i).isDefault == "1") {
                            if (mFiledList.isChildList == "1") {
                                if (aChildList.size > 0) {
                                    if (mDBHelper.getListValueWithChild(
                                            mFiledList.listID ?: "",
                                            aFieldID, aParentFieldID, true
                                        ).size > 0
                                    ) {
                                        aSelect.append(aValueList[i].textField)
                                        aSelect.append(",")
                                        aSelectId.append(aValueList[i].listValueID)
                                        aSelectId.append(",")
                                    }
                                }
                            } else {
                                aSelect.append(aValueList[i].textField)
                                aSelect.append(",")
                                aSelectId.append(aValueList[i].listValueID)
                                aSelectId.append(",")
                            }
                            break
                        }
                    }
                    aTag.multiSelect = "0"
                    aSpinnerLAY.tag =
                        mFilterFunction.removeLastChar(aSelectId.toString())
                    setSpinnerTextValue(
                        aSpinnerEDT,
                        mFilterFunction.removeLastChar(aSelect.toString())
                    )
                } else {
                    // Multi-select takes every default value, but none at all for a child list.
                    var mSelectedList = java.util.ArrayList<ListValue>()
                    for (i in aValueList.indices) {
                        if (aValueList[i].isDefault == "1") {
                            if (mFiledList.isChildList != "1") {
                                aSelect.append(aValueList[i].textField)
                                aSelect.append(",")
                                aSelectId.append(aValueList[i].listValueID)
                                aSelectId.append(",")
                                mSelectedList.add(aValueList[i])
                            }
                        }
                    }
                    // The flag tells readers which type the layout tag holds: an
                    // ArrayList<ListValue> here, a String in the single-select branches.
                    // getSpinnerTagValue casts by this flag.
                    aTag.multiSelect = "1"
                    aSpinnerLAY.tag = mSelectedList
                    setSpinnerTextValue(
                        aSpinnerEDT,
                        mFilterFunction.removeLastChar(aSelect.toString())
                    )
                }
            }

            var aCommonSaveValue = CommonSaveValue()
            aCommonSaveValue.fieldID = aFieldID
            aCommonSaveValue.fieldType = "FixedList"
            // Read back from the layout tag, so this must run after the tag is set above.
            aCommonSaveValue.value = TKHelper().getValueFromSpinnerFixedAsString(aSpinnerLAY)
            aSpinFixedCommonVal.add(aCommonSaveValue)
        } catch (e: Exception) {

            e.printStackTrace()
        }
    }


    /**
     * Case-insensitive substring match on textField or surName. An empty search matches every
     * item, because contains("") is true. A null textField throws.
     */
    private fun Multiselectfilter(
        aSearchSTR: String,
        aItem: ArrayList<ListValue>,
        aNoRecordTXT: TextView,
        aItemRC: RecyclerView, aFiledName: String?
    ) {
        val filteredlist =
            ArrayList<ListValue>()
        for (item in aItem) {
            if (item.textField!!
                    .toLowerCase()
                    .contains(aSearchSTR.toLowerCase())
                || item.surName
                    .toLowerCase()
                    .contains(aSearchSTR.toLowerCase())
            ) {
                filteredlist.add(item)
            }
        }
        // aFiledName is only dereferenced when nothing matches, so a null name fails only then.
        if (filteredlist.size > 0) {
            aNoRecordTXT.visibility = View.GONE
            aItemRC.visibility = View.VISIBLE
            mMultiSelectionAdapter.filterList(filteredlist)
        } else {
            aNoRecordTXT.visibility = View.VISIBLE
            aNoRecordTXT.text =
                "No " + aFiledName!!.toLowerCase() + " found for " + "\"" + aSearchSTR + "\""
            aItemRC.visibility = View.GONE
        }
    }

    fun getEditTextTagValue(aEditText: TextInputEditText, aValue: AddFormValue, aChild: Int) {
        if (aEditText.tag != null) {
            val aTag = aEditText.tag as FormTag
            aValue.internalName = aTag.internalName.toString()

            // Comma-separated fields are saved without their commas, e.g. "1,250,000" becomes
            // "1250000".
            if (aTag.isCommaSeparate == "1") {
                if (getTextValue(aEditText).contains(",")) {
                    aValue.value = getTextValue(aEditText).replace(",", "")
                } else {
                    aValue.value = getTextValue(aEditText)
                }
            } else {
                aValue.value = getTextValue(aEditText)
            }
            Log.e("VALUE$aChild", aTag.internalName.toString() + ":" + getTextValue(aEditText))
        }
    }

    /**
     * A checked box saves "1", an unchecked one "0".
     */
    fun getCheckBoxTagValue(
        aCheckBoxLayout: LinearLayout,
        aValue: AddFormValue,
        aChild: Int,
        aCheckbox: AppCompatCheckBox
    ) {
        if (aCheckBoxLayout.tag != null) {
            val aTag = aCheckBoxLayout.tag as FormTag
            aValue.internalName = aTag.internalName.toString()

            if (aCheckbox.isChecked) {
                aValue.value = "1"
            } else {
                aValue.value = "0"
            }


            Log.e("VALUE$aChild", aTag.internalName.toString() + ":" + aValue.value)
        }
    }

    /**
     * Same "1"/"0" encoding as the checkbox.
     */
    fun getSwitchTagValue(
        aSwitchCompatLayout: LinearLayout,
        aValue: AddFormValue,
        aChild: Int,
        aSwitchCompat: SwitchCompat
    ) {
        if (aSwitchCompatLayout.tag != null) {
            val aTag = aSwitchCompatLayout.tag as FormTag
            aValue.internalName = aTag.internalName.toString()

            if (aSwitchCompat.isChecked) {
                aValue.value = "1"
            } else {
                aValue.value = "0"
            }

            Log.e("VALUE$aChild", aTag.internalName.toString() + ":" + aValue.value)
        }
    }

    fun getRadioGroupTagValue(
        aRadioGroupLayout: LinearLayout,
        aRadioGroup: RadioGroup,
        aValue: AddFormValue,
        aChild: Int
    ) {
        if (aRadioGroupLayout.tag != null) {
            val aTag = aRadioGroupLayout.tag as FormTag
            aValue.internalName = aTag.internalName.toString()

            // Only RadioButton children are read. A checked first button gives "1", and a checked
            // later one gives "0". If none is checked, aValue.value is left unchanged.
            var i = 0
            var v = aRadioGroup.childCount
            while (i < v) {
                val radioButton = aRadioGroup.getChildAt(i)
                if (radioButton is RadioButton) {
                    if (i == 0 && radioButton.isChecked) {
                        if (radioButton.isChecked) {
                            aValue.value = "1"
                        }
                    } else {
                        if (radioButton.isChecked) {
                            aValue.value = "0"
                        }
                    }
                }
                i++
            }
            Log.e("VALUE$aChild", "Radio" + ":" + aValue.value)
        }
    }

    fun getSpinnerTagValue(
        aSpinnerEDT: TextInputEditText,
        aValue: AddFormValue,
        aChild: Int,
        aSpinnerLAY: TextInputLayout
    ) {
        if (aSpinnerEDT.tag != null) {
            val aTag = aSpinnerEDT.tag as FormTag
            aValue.internalName = aTag.internalName.toString()

            // The multiSelect flag must match what was stored in aSpinnerLAY.tag, or this cast
            // fails.
            if (aTag.multiSelect == "1") {
                if (aSpinnerLAY.tag != null) {
                    var aListValue = aSpinnerLAY.tag as ArrayList<ListValue>
                    var listIds = StringBuilder()
                    // Ids are joined with commas, e.g. ids 4 and 7 give "4,7," before
                    // removeLastChar.
                    for (i in aListValue.indices) {
                        listIds.append(aListValue[i].listValueID)
                        listIds.append(",")
                    }
                    aValue.value = mFilterFunction.removeLastChar(listIds.toString())
                } else {
                    aValue.value = ""
                }
            } else {
                // A missing tag, in either mode, is saved as an empty string.
                if (aSpinnerLAY.tag != null) {
                    aValue.value = aSpinnerLAY.tag.toString()
                } else {
                    aValue.value = ""
                }
            }

            Log.e("VALUE$aChild", aTag.internalName.toString() + ":" + aValue.value)
        }
    }

    fun getMultiTextTagValue(aMultiLineEDT: TextInputEditText, aValue: AddFormValue, aChild: Int) {
        if (aMultiLineEDT.tag != null) {
            val aTag = aMultiLineEDT.tag as FormTag
            aValue.internalName = aTag.internalName.toString()

            aValue.value = getTextValue(aMultiLineEDT)
            Log.e("VALUE$aChild", aTag.internalName.toString() + ":" + getTextValue(aMultiLineEDT))
        }
    }

    private fun setFormValue() {
        mTKHelper.hideKeyboard(mContext!!)
        // -1 marks a missing layout, so the loop is skipped. An empty layout also yields no
        // values.
        var count = myDynamicLAY?.childCount ?: -1
        val aModuleValues = ArrayList<AddFormValue>()
        if (count >= 0) {
            for (i in 0 until count) {
                val parentView = myDynamicLAY?.getChildAt(i)
                val columnSections =
                    parentView?.findViewById<TextView>(R.id.form_sub_column_section)
                // Every child must hold form_sub_column_section tagged with a FormTag, or this
                // cast throws. A columnSection of "1" means one column; anything else is read as
                // two.
                if ((columnSections?.tag as FormTag).columnSection == "1") {
                    setSingleFormValue(parentView, i, aModuleValues)
                } else {
                    setMultipleFormValue(parentView, i, aModuleValues)
                }
            }
        }
    }

    private fun setMultipleFormValue(
        parentView: View?,
        aChild: Int,
        aModuleValues: ArrayList<AddFormValue>
    ) {
        // parentView must be non-null and contain dynamic_parent_layout, or this throws.
        val columnHeadingLAY = parentView!!.findViewById<LinearLayout>(R.id.dynamic_parent_layout)

        val aChildCount = columnHeadingLAY.childCount
        for (j in 0 until aChildCount) {
            val aChildLL = columnHeadingLAY.getChildAt(j)

            // Each row must contain form_two_column_section with both column layouts.
            val columnLAY = aChildLL.findViewById<LinearLayout>(R.id.form_two_column_section)

            val columnOne = columnLAY.findViewById<LinearLayout>(R.id.form_column_one)
            val columnTwo = columnLAY.findViewById<LinearLayout>(R.id.form_column_two)

            val aColOneCount = columnOne.childCount
            val aColTwoCount = columnTwo.childCount

            // For every row, column one is read before column two, which fixes the order of the
            // collected values.
            setSubchildValue(aColOneCount, columnOne, aChild, aModuleValues)
            setSubchildValue(aColTwoCount, columnTwo, aChild, aModuleValues)
        }


    }

/**
 * Fills inflated form rows from stored values, matching each view's FormTag internalName against
 * AddFormValue.internalName.
 */

    /**
     * Walks the rows of a sub-grid column. These rows use the form_inflate_* ids, unlike the
     * single form's form_add_* ids.
     */
    private fun setSubchildValue(
        aColOneCount: Int,
        aColumnOne: LinearLayout,
        aChild: Int,
        aModuleValues: ArrayList<AddFormValue>
    ) {
        for (colOne in 0 until aColOneCount) {
            val view = aColumnOne.getChildAt(colOne)

            val mEDT: TextInputEditText = view!!.findViewById(R.id.form_inflate_edit_EDT)
            val mMultiEDT: TextInputEditText = view.findViewById(R.id.form_add_inflate_mul_EDT)
            val mSpinnerLAY: TextInputLayout = view.findViewById(R.id.form_spinner_LAY)
            val mSpinnerEDT: TextInputEditText = view.findViewById(R.id.form_spinner_EDT)
            val mCheckboxEDT: AppCompatCheckBox = view.findViewById(R.id.form_inflate_checkbox)
            val mCheckBoxLayout: LinearLayout = view.findViewById(R.id.form_inflate_checkbox_layout)
            val mSwitchEDT: SwitchCompat = view.findViewById(R.id.form_inflate_switch)
            val mSwitchLayout: LinearLayout = view.findViewById(R.id.form_inflate_SwitchCompat_layout)
            val mRadioGroup: RadioGroup = view.findViewById(R.id.form_inflate_radio_group)
            val mRadioGroupLayout: LinearLayout = view.findViewById(R.id.form_inflate_RadioGroup_layout)

            setEditTextTagValue(mEDT, aModuleValues, aChild)
            setEditTextTagValue(mMultiEDT, aModuleValues, aChild)
            // Throws if selected_value is null. Unlike setSingleFormValue, there is no guard here.
            setSpinnerTagValue(mSpinnerEDT, selected_value!!, aChild, mSpinnerLAY, aModuleValues)
            setRadioGroupTagValue(mRadioGroupLayout, mRadioGroup, aModuleValues, aChild)
            setSwitchTagValue(mSwitchLayout, aModuleValues, aChild, mSwitchEDT)
            setCheckBoxTagValue(mCheckBoxLayout, aModuleValues, aChild, mCheckboxEDT)
        }
    }

    private fun setSingleFormValue(aParentView: View?, aChild: Int, aModuleValues: ArrayList<AddFormValue>) {

        // With no selected lookup data, the form is left untouched.
        if (selected_value != null) {
            val mParentLayout: LinearLayout = aParentView!!.findViewById(R.id.dynamic_parent_layout)
            val childCount = mParentLayout.childCount

            for (index in 0 until childCount) {
                val dynamicView = mParentLayout.getChildAt(index)

                val mEDT: TextInputEditText = dynamicView!!.findViewById(R.id.form_add_EDT)
                val mMultiEDT: TextInputEditText = dynamicView.findViewById(R.id.form_add_mul_EDT)
                val mSpinnerLAY: TextInputLayout = dynamicView.findViewById(R.id.form_spinner_LAY)
                val mSpinnerEDT: TextInputEditText = dynamicView.findViewById(R.id.form_spinner_EDT)
                val mCheckBoxLayout: LinearLayout = dynamicView.findViewById(R.id.form_checkbox_layout)
                val mCheckboxEDT: AppCompatCheckBox = dynamicView.findViewById(R.id.form_checkbox)
                val mSwitchEDT: SwitchCompat = dynamicView.findViewById(R.id.form_switch)
                val mSwitchLayout: LinearLayout = dynamicView.findViewById(R.id.form_SwitchCompat_layout)
                val mRadioGroup: RadioGroup = dynamicView.findViewById(R.id.form_radio_group)
                val mRadioGroupLayout: LinearLayout = dynamicView.findViewById(R.id.form_RadioGroup_layout)

                setEditTextTagValue(mEDT, aModuleValues, aChild)
                setMultiTextTagValue(mMultiEDT, aModuleValues, aChild)
                // Logs the spinner's tag only when one is set.
                if (mSpinnerEDT.tag != null) {
                    Log.e("spinner tag", mSpinnerEDT.tag.toString())
                }
                setSpinnerTagValue(mSpinnerEDT, selected_value!!, aChild, mSpinnerLAY, aModuleValues)
                setRadioGroupTagValue(mRadioGroupLayout, mRadioGroup, aModuleValues, aChild)
                setSwitchTagValue(mSwitchLayout, aModuleValues, aChild, mSwitchEDT)
                setCheckBoxTagValue(mCheckBoxLayout, aModuleValues, aChild, mCheckboxEDT)
            }

        }
    }

    private fun setCheckBoxTagValue(
        aCheckBoxLayout: LinearLayout,
        aModuleValues: ArrayList<AddFormValue>,
        aChild: Int,
        aCheckbox: AppCompatCheckBox
    ) {

        // A null tag marks a view that is not a form field, so it is skipped. Any other tag must
        // be a FormTag or the cast throws.
        if (aCheckBoxLayout.tag != null) {
            var tag = aCheckBoxLayout.tag as FormTag

            // The loop does not stop at a match, so the last entry with the same internalName
            // decides the state.
            for (i in 0 until aModuleValues.size) {

                if (tag.internalName == aModuleValues[i].internalName) {
                    // Only "1" or "true" in any case checks the box. Every other value unchecks
                    // it.
                    if (aModuleValues[i].value == "1" || aModuleValues[i].value.equals("true", ignoreCase = true)) {
                        aCheckbox.setChecked(true)
                    } else {
                        aCheckbox.setChecked(false)
                    }
                }

            }
        }

    }

    private fun setSwitchTagValue(
        aSwitchCompatLayout: LinearLayout,
        aModuleValues: ArrayList<AddFormValue>,
        aChild: Int,
        aSwitchCompat: SwitchCompat
    ) {
        if (aSwitchCompatLayout.tag != null) {
            var tag = aSwitchCompatLayout.tag as FormTag

            for (i in 0 until aModuleValues.size) {

                if (tag.internalName == aModuleValues[i].internalName) {
                    if (aModuleValues[i].value == "1" || aModuleValues[i].value.equals("true", ignoreCase = true)) {
                        aSwitchCompat.setChecked(true)
                    } else {
                        aSwitchCompat.setChecked(false)
                    }
                }

            }
        }

    }

    // The first radio button stands for "1"/true, the second for "0"/false.
    private fun setRadioGroupTagValue(
        aRadioGroupLayout: LinearLayout,
        aRadioGroup: RadioGroup,
        aModuleValues: ArrayList<AddFormValue>,
        aChild: Int
    ) {
        // Needs at least two RadioButton children when a value matches. Index 0 is picked for
        // "1"/"true" and index 1 for "0"/"false".
        if (aRadioGroupLayout.tag != null) {
            var tag = aRadioGroupLayout.tag as FormTag
            for (i in 0 until aModuleValues.size) {

                if (tag.internalName == aModuleValues[i].internalName) {

                    for (j in 0 until aRadioGroup.childCount) {

                        if (aModuleValues[i].value == "1" || aModuleValues[i].value.equals("true", ignoreCase = true)) {
                            val radioButton = aRadioGroup.getChildAt(0) as RadioButton
                            radioButton.tag = "1"
                            radioButton.setChecked(true)

                        }
                        // Any value other than these four leaves the group's selection unchanged.
                        if (aModuleValues[i].value == "0" || aModuleValues[i].value.equals("false", ignoreCase = true)) {
                            val radioButton = aRadioGroup.getChildAt(1) as RadioButton
                            radioButton.tag = "0"
                            radioButton.setChecked(true)
                        }

                    }

                }

            }
        }

    }

    private fun setMultiTextTagValue(
        aMultiLineEDT: TextInputEditText,
        selectedValue: ArrayList<AddFormValue>,
        aChild: Int
    ) {
        if (aMultiLineEDT.tag != null) {
            var tag = aMultiLineEDT.tag as FormTag

            for (i in 0 until selectedValue.size) {

                if (tag.internalName == selectedValue[i].internalName) {
                    aMultiLineEDT.setText(selectedValue[i].value)
                }

            }
        }
    }

    private fun setEditTextTagValue(
        aEditText: TextInputEditText,
        selectedValue: ArrayList<AddFormValue>,
        aChild: Int
    ) {

        if (aEditText.tag != null) {
            var tag = aEditText.tag as FormTag

            for (i in 0 until selectedValue.size) {

                if (tag.internalName == selectedValue[i].internalName) {
                    aEditText.setText(selectedValue[i].value)
                }
            }

        }

    }


    private fun setSpinnerTagMutipleValue(
        aSpinnerEDT: Any,
        aValue: LookUpPassData,
        aSpinnerLAY: TextInputLayout
    ) {
        // Accepts either view type. Any other type is ignored.
        if (aSpinnerEDT is TextInputEditText) {
            if (aSpinnerEDT.tag != null) {
                // The layout tag holds the selected ids as returned by getData, while the text
                // shows their display names.
                aSpinnerLAY.tag = aValue.SelectedId?.let { getData(it) }
                aSpinnerEDT.setText(getDataValue(aValue))
            }
        } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
            val spinAutoEditText = aSpinnerEDT as AppCompatAutoCompleteTextView
            if (spinAutoEditText.tag != null) {
                aSpinnerLAY.tag = aValue.SelectedId?.let { getData(it) }
                spinAutoEditText.setText(getDataValue(aValue))
            }
        }
    }

    private fun setSpinnerTagValue(
        aSpinnerEDT: TextInputEditText,
        aValue: LookUpPassData,
        aChild: Int,
        aSpinnerLAY: TextInputLayout,
        aModuleValues: ArrayList<AddFormValue>
    ) {

        if (aSpinnerEDT.tag != null) {
            var tag = aSpinnerEDT.tag as FormTag

            for (i in 0 until aModuleValues.size) {

                if (tag.internalName == aModuleValues[i].internalName) {
                    // The raw stored value goes into both the layout tag and the visible text.
                    aSpinnerLAY.tag = aModuleValues[i].value
                    aSpinnerEDT.setText(aModuleValues[i].value)
                }
            }
        }
    }

    // Joins the display names of the selected lookup records with commas.
    private fun getDataValue(aLookUpData: LookUpPassData?): String {
        // Requires non-null lookup data, SelectedId and internalName.
        val mSelectedId = aLookUpData!!.SelectedId
        val iDs = StringBuilder()

        for (i in 0 until mSelectedId!!.size) {
            var mLookUpFields = mDBHelper.getLookUpModuleValues(aLookUpData.internalName!!, mSelectedId[i])

            // The contact tables read the key "Surname", while "User" reads "SurName". Each branch
            // looks up exactly its own spelling.
            if (aLookUpData.internalName == "Contacts" || aLookUpData.internalName == "Contact") {
                iDs.append(mLookUpFields["FirstName"] + " " + mLookUpFields["Surname"])
                iDs.append(",")
            } else if (aLookUpData.internalName.equals("User", ignoreCase = true)) {
                iDs.append(mLookUpFields["FirstName"] + " " + mLookUpFields["SurName"])
                iDs.append(",")
            } else {
                // For other tables the name column is internalName + "Name". For example,
                // "Company" reads "CompanyName".
                iDs.append(mLookUpFields[aLookUpData.internalName + "Name"])
                iDs.append(",")
            }

        }

        // Drops the trailing comma. Two ids give "Ann Lee,Bob Ray,", which becomes "Ann Lee,Bob
        // Ray". An empty selection returns "".
        return if (mSelectedId.size > 0) iDs.toString().substring(0, iDs.toString().length - 1) else ""
    }

    // Maps the first selected lookup record's values onto the fields they are assigned to.
    private fun getDataValues(
        aLookUpFieldAssignment: ArrayList<FieldLookUpFieldAssignment>,
        lookUpPassData: LookUpPassData
    ): ArrayList<AddFormValue> {
        val mDetails = ArrayList<CommonSaveValue>()
        val mFormValue = ArrayList<AddFormValue>()
        val mFields = ArrayList<Field>()
        val mValue = ArrayList<String>()

        // An empty assignment list returns an empty result.
        if (aLookUpFieldAssignment.size != 0) {
            for (i in 0 until aLookUpFieldAssignment.size) {
                // Every assignment needs a moduleFieldID, otherwise the !! throws.
                mFields.add(aLookUpFieldAssignment[i].moduleFieldID?.let { mDBHelper.getFieldDetails("Field", it) }!!)
            }

            var mLookupValues = HashMap<String, String>()
            // Only the first selected record is read. With no selection the map stays empty and no
            // values are produced.
            if (lookUpPassData.SelectedId!!.size > 0) {
                mLookupValues = mDBHelper.getLookUpModuleValues(
                    lookUpPassData.internalName!!,
                    lookUpPassData.SelectedId!![0]
                )
            }

            for (j in 0 until mFields.size) {
                // A fresh CommonSaveValue per field. Map keys are unique, so each field adds at
                // most one entry.
                var value = CommonSaveValue()
                for (entry in mLookupValues.entries) {
                    val lkupkey = entry.key
                    val lkupvalue = entry.value
                    // A lookup column counts only when its name equals the source field's
                    // internalName exactly.
                    if (lkupkey == mFields[j].internalName) {
                        value.internalName = lkupkey
                        value.value = lkupvalue
                        value.fieldID = mFields[j].fieldID
                        mDetails.add(value)
                    }
                }
            }

            // Each matched source field is followed through its assignment to the target field.
            // The result is keyed by the target's internalName, so the form fields receive the
            // lookup values.
            for (i in 0 until mDetails.size) {
                val mAddFormValue = AddFormValue()
                val field = FieldLookUpFieldAssignment()
                val fieldLookAssign : FieldLookUpFieldAssignment = mDBHelper.getFieldAssginedLookUp(
                    "FieldLookUpFieldAssignment", lookUpPassData.fieldID!!, mDetails[i].fieldID!!
                )

                val fieldDetails: Field = mDBHelper.getFieldDetails("Field", fieldLookAssign.assignToFieldID.toString())
                mAddFormValue.internalName = fieldDetails.internalName.toString()
                mAddFormValue.value = mDetails[i].value.toString()
                mFormValue.add(mAddFormValue)
            }
            return mFormValue

        } else {
            return mFormValue
        }

    }

    /**
     * Joins the ids with commas and no trailing comma, e.g. ["3","7"] gives "3,7"; an empty list
     * gives "".
     */
    fun getData(selectedId: ArrayList<String>): String {
        var index = "";
        selectedId.forEachIndexed { idx, value ->
            index += value
            if (idx + 1 != selectedId.size) {
                index += ","
            }
        }
        return index
    }

    fun setParetLayoutForLookUp(llDynamicParent: LinearLayout?) {
        this.myDynamicLAY = llDynamicParent

    }

    /**
     * Needs mContext set, since it is force-unwrapped. Pair each call with
     * unRegisterSubGridBroadCasteReceiver.
     */
    fun registerSubGridBroadCasteReceiver() {
        //Register Local Receiver for the sub grid action
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext!!)
        val intentFilter = IntentFilter()
        intentFilter.addAction(Utility.actionFilterSubgrid)
        mLocalBroadcastManager!!.registerReceiver(
            mBroadcastReceiverForSubgrid,
            intentFilter
        )

    }

    /**
     * Safe to call before registering: the null-safe call skips it while no manager has been
     * obtained.
     */
    fun unRegisterSubGridBroadCasteReceiver() {
        mLocalBroadcastManager?.unregisterReceiver(mBroadcastReceiverForSubgrid)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun lookUpCreationInEditForm(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        mFragmentManager: TKFragmentManager,
        lookUpValue: String?,
        fromSourceFiled: Boolean,
        tvLableValue: AppCompatTextView,
        mobileSubgrid: MobileSubgrid?,
        uniQueID: String,
        tkSubGridAdapter: TKSubGridAdapter,
        adapterPosition: Int,
        subGridType: String,
        itemValue: HashMap<String, String>,
        fromAdd: Boolean,
        fromEdit: Boolean,
        aSpinnerRel: RelativeLayout,
        aLookupAdd: ImageView,
        aLookupView: ImageView,
        mLookupPassAddData: LookUpPassData?,
        subgridField: MobileSubgridField
    ) {
        // The add icon is shown only when this ends as "1". Passed-in add data or a lookup into
        // the "User" module always forces "0".
        var isAdd = "0"
        if (aFiledSubType.internalName == "LookupLite" || aFiledSubType.internalName == "LookupFull") {
            val lookUpData = mDBHelper.getFiledLookupIDList(
                "FieldLookup",
                aFiledType.fieldID ?: ""
            )

            if (lookUpData.size > 0) {
                isAdd = if (mLookupPassAddData == null) {
                    lookUpData[0].isAdd ?: "0"
                } else {
                    "0"
                }
                // This runs before the try block, so a null moduleID throws to the caller instead
                // of being caught below.
                val module = mDBHelper.getModule("Module", lookUpData[0].moduleID!!)
                if (module.internalName == "User") isAdd = "0"
            }

        }
        aLookupView.visibility = View.VISIBLE
        try {

            // The text field acts as a picker. It takes no focus, keyboard or cursor, and values
            // come only through the click handlers.
            aSpinnerEDT.isFocusable = false
            aSpinnerEDT.showSoftInputOnFocus = false
            aSpinnerEDT.isCursorVisible = false
            aSpinnerLAY.hint = aFiledType.fieldName
            val tag = FormTag()
            tag.fieldName = aFiledType.fieldName
            tag.internalName = aFiledType.internalName
            tag.mFieldType = aFiledSubType.internalName
            tag.commaSeparate = aFiledType.isCommaSeperated
            tag.fieldID = aFiledType.fieldID
            aSpinnerEDT.tag = tag

            var isReadOnly = false
            if (aFiledType.isRequired == "1") {
                markRequiredInRed(aSpinnerLAY)
            } else if (aFiledType.isRequired == "0") {
                markNotRequired(aSpinnerLAY)
            }
            // Values other than "1" or "0" leave the enabled state of all three views as it was.
            if (aFiledType.isReadOnly == "1") {
                isReadOnly = true
                aSpinnerEDT.isEnabled = false
                aLookupAdd.isEnabled = false
                aLookupView.isEnabled = false
            } else if (aFiledType.isReadOnly == "0") {
                isReadOnly = false
                aSpinnerEDT.isEnabled = true
                aLookupAdd.isEnabled = true
                aLookupView.isEnabled = true
                // When the field is editable, the subgrid flag can still disable it; "0" here wins
                // over the enabling just above.
                if (aFiledType.isFieldEnabledSubGrid == "1") {
                    aSpinnerEDT.isEnabled = true
                    aLookupAdd.isEnabled = true
                    aLookupView.isEnabled = true
                } else if (aFiledType.isFieldEnabledSubGrid == "0") {
                    aSpinnerEDT.isEnabled = false
                    aLookupAdd.isEnabled = false
                    aLookupView.isEnabled = false
                }
            }


            mTKHelper.setFiledLength(
                aSpinnerEDT,
                aFiledType.fieldLength
            )
            // A null fieldID throws here and is caught below, so the rest of the setup is skipped.
            val lookUpData: ArrayList<FiledLookUp> = mDBHelper.getFiledLookupIDList(
                "FieldLookup",
                aFiledType.fieldID!!
            )

            if (lookUpData.size > 0) {
                if (aFiledSubType.internalName == "LookupLite" || aFiledSubType.internalName == "LookupFull") {
                    setlookupLiteSelectedValue(
                        aSpinnerLAY,
                        aSpinnerEDT,
                        tag,
                        lookUpValue ?: "",
                        lookUpData,
                        aFiledType,
                        aFiledSubType
                    )
                    aSpinnerEDT.tag = tag
                }
            } else {
                // With no lookup rows the field is filled as a fixed list, whatever its subtype.
                setFixedListSelectedValue(
                    aSpinnerLAY,
                    aSpinnerEDT,
                    tag,
                    lookUpValue ?: "",
                    aFiledType,
                    aFiledSubType
                )
            }

            // When adding is allowed, the view icon opens the picker and the text field itself
            // ignores taps.
            if (isAdd == "1") {
                aLookupAdd.visibility = View.VISIBLE

                aSpinnerEDT.isClickable = false
                aLookupAdd.setOnClickListener {
                    spinnerAddClick(
                        aFiledType,
                        mobileSubgrid ?: MobileSubgrid(),
                        aSpinnerEDT,
                        aSpinnerLAY,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue,
                        fromAdd
                    )
                }
                // setOnClickListener makes the view clickable again, so taps land on this no-op
                // listener and not on anything behind it.
                aSpinnerEDT.setOnClickListener {
                    // do nothing
                }
                aLookupView.setOnClickListener {
                    spinnerClickEdit(
                        aFiledType,
                        aFiledSubType,
                        aSpinnerLAY,
                        aSpinnerEDT,
                        tag,
                        fromAdd,
                        mobileSubgrid,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue
                    )

                }
            } else {
                // Without add rights the icon is hidden and tapping the text field opens the
                // picker.
                aLookupAdd.visibility = View.GONE
                aSpinnerEDT.isClickable = true
                aSpinnerEDT.setOnClickListener {
                    spinnerClickEdit(
                        aFiledType,
                        aFiledSubType,
                        aSpinnerLAY,
                        aSpinnerEDT,
                        tag,
                        fromAdd,
                        mobileSubgrid,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue
                    )
                }
            }

            // Runs after the value setters so the label copies the selected text and tag.
            if (fromSourceFiled) {
                tvLableValue.tag = tag
                tvLableValue.text = aSpinnerEDT.text
            }

            // The outline styling is always applied in add mode. When isDoneVisible is "0", it is
            // applied unless SubgridEditIconRecord is present and not "1". Otherwise an absent
            // SubgridEditIconRecord also requires isFromLinkedSubgridEnabled, which must be
            // non-null.
            if (fromAdd) {
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mContext!!, false, isReadOnly
                )
            } else if (itemValue.containsKey("isDoneVisible") && itemValue["isDoneVisible"] == "0") {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAY,
                            mContext!!, false, isReadOnly
                        )
                    }
                } else {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                        aSpinnerEDT,
                        aSpinnerLAY,
                        mContext!!, false, isReadOnly
                    )
                }

            } else {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAY,
                            mContext!!, false, isReadOnly
                        )
                    }
                } else {
                    if (aFiledType.isFromLinkedSubgridEnabled!!) {

                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAY,
                            mContext!!, false, isReadOnly
                        )
                    }

                }

            }
        } catch (e: Exception) {
            // Any failure is only logged, leaving the row partly configured.
            e.printStackTrace()
        }
    }

// Utility class that builds and wires the form fields shown inside subgrids.

    // Sets up an auto-complete lookup field in a subgrid edit form: label, required and
    // read-only state, add/view buttons, adapter and listeners.
    fun autoLookUpCreationInEditForm(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: AppCompatAutoCompleteTextView,
        mFragmentManager: TKFragmentManager,
        lookUpValue: String?,
        fromSourceFiled: Boolean,
        tvLableValue: AppCompatTextView,
        mobileSubgrid: MobileSubgrid?,
        uniQueID: String,
        tkSubGridAdapter: TKSubGridAdapter,
        adapterPosition: Int,
        subGridType: String,
        itemValue: HashMap<String, String>,
        fromAdd: Boolean,
        fromEdit: Boolean,
        aSpinnerRel: RelativeLayout,
        aLookupAdd: ImageView,
        aLookupView: ImageView,
        mLookupPassAddData: LookUpPassData?,
        subgridField: MobileSubgridField,
    ) {
        var aLookItem = Module()
        var mFieldLookupList = ArrayList<FiledLookUp>()
        // The add button is shown only when this ends as "1". That needs a LookupLite or
        // LookupFull subtype, at least one FieldLookup row, no mLookupPassAddData, a first row
        // whose isAdd is "1", and a lookup module not named "User". Only the first lookup row is
        // read.
        var aAddEnable = "0"
        if (aFiledSubType.internalName == "LookupLite" || aFiledSubType.internalName == "LookupFull") {
                mFieldLookupList =
                    mDBHelper.getFiledLookupIDList("FieldLookup", aFiledType.fieldID ?: "")
                if (mFieldLookupList.size > 0) {
                    aAddEnable = if(mLookupPassAddData != null){
                       "0"
                   } else {
                        mFieldLookupList.get(0).getIsAdd() ?: "0"
                   }

                    aLookItem =
                        mDBHelper.getModule("Module", mFieldLookupList.get(0).getModuleID()!!)
                    if (aLookItem.getInternalName().equals("User")) {
                        aAddEnable = "0"
                    }
                } else {
                    aAddEnable = "0"
                }
            } else {
                aAddEnable = "0"
            }


        // The view button is always visible. Whether it responds depends on the read-only and
        // subgrid enable flags above.
        aLookupView.setVisibility(View.VISIBLE)

        // True only for read-only fields. It is handed to the outline styling calls at the end.
        var aAppOpen: Boolean = false
        try {
            aSpinnerLAY.setHint(aFiledType.fieldName)
            var aField = FormTag()
            aField.setFieldName(aFiledType.fieldName)
            aField.setInternalName(aFiledType.internalName)
            aField.setMFieldType(aFiledSubType.internalName)
            aField.setCommaSeparate(aFiledType.isCommaSeperated)
            aField.setFieldID(aFiledType.fieldID)
            aSpinnerEDT.setTag(aField)
            // Values other than "1" or "0" leave the required marking unchanged.
            if (aFiledType.getIsRequired().equals("1")) {
                aSpinnerLAY.markRequiredInRed()
            } else if (aFiledType.getIsRequired().equals("0")) {
                aSpinnerLAY.markNotRequired()
            }
            if (aFiledType.getIsReadOnly().equals("1")) {
                aSpinnerEDT.setEnabled(false)
                aLookupAdd.setEnabled(false)
                aLookupView.setEnabled(false)
                aAppOpen = true
            } else if (aFiledType.getIsReadOnly().equals("0")) {
                aSpinnerEDT.setEnabled(true)
                aLookupAdd.setEnabled(true)
                aLookupView.setEnabled(true)
                aAppOpen = false
                // The subgrid enable flag is consulted only for editable fields. Any value other
                // than "1" or "0" keeps the controls enabled.
                if  (aFiledType.getIsFieldEnabledSubGrid().equals("1")) {
                    aSpinnerEDT.setEnabled(true)
                    aLookupAdd.setEnabled(true)
                    aLookupView.setEnabled(true)
                } else if (aFiledType.getIsFieldEnabledSubGrid().equals("0")) {
                    aSpinnerEDT.setEnabled(false)
                    aLookupAdd.setEnabled(false)
                    aLookupView.setEnabled(false)
                }
            }
            mTKHelper.setFiledLength(aSpinnerEDT, aFiledType.fieldLength)

            // This list is scoped to the first try block. The second try block reads the outer
            // list from above, which stays empty for subtypes other than LookupLite and
            // LookupFull.
            val mFieldLookupList =
                mDBHelper.getFiledLookupIDList("FieldLookup", aFiledType.fieldID!!)
            if (mFieldLookupList.size > 0) {
                if (aFiledSubType.internalName.equals("LookupLite") || aFiledSubType.internalName.equals(
                        "LookupFull"
                    )
                ) {
                    setlookupLiteSelectedValue(
                        aSpinnerLAY,
                        aSpinnerEDT,
                        aField,
                        lookUpValue ?: "",
                        mFieldLookupList,aFiledType,aFiledSubType
                    )
                    aSpinnerEDT.setTag(aField)
                }
            } else {
                // Fields with no FieldLookup rows are filled as fixed lists instead of module
                // lookups.
                setFixedListSelectedValue(aSpinnerLAY, aSpinnerEDT, aField, lookUpValue ?: "",aFiledType,aFiledSubType)
            }
            if (aAddEnable.equals("1")) {
                aLookupAdd.setVisibility(View.VISIBLE)
                // Only alignments "2" and "3" get the extra padding. Other alignments keep the
                // default.
                when (aFiledType.getMobileFieldAlignment()) {
                    "2" -> {
                        mTKHelper.setPaddingForAutoCompleteEditText(mContext!!, aSpinnerEDT)
                    }
                    "3" -> {
                        mTKHelper.setPaddingForAutoCompleteEditText(mContext!!, aSpinnerEDT)
                    }
                }

                aLookupAdd.setOnClickListener {
                    spinnerAddClick(
                        aFiledType,
                        mobileSubgrid ?: MobileSubgrid(),
                        aSpinnerEDT,
                        aSpinnerLAY,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue,
                        fromAdd
                    )
                }

                aLookupView.setOnClickListener {
                    spinnerClickEdit(
                        aFiledType,
                        aFiledSubType,
                        aSpinnerLAY,
                        aSpinnerEDT,
                        aField,
                        fromAdd,
                        mobileSubgrid,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue
                    )
                }

            } else {
                aLookupAdd.setVisibility(View.GONE)
                aLookupView.setOnClickListener {
                    spinnerClickEdit(
                        aFiledType,
                        aFiledSubType,
                        aSpinnerLAY,
                        aSpinnerEDT,
                        aField,
                        fromAdd,
                        mobileSubgrid,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue
                    )
                }
            }

            // The label mirrors the selected text and carries the same FormTag as the input.
            if (fromSourceFiled) {
                tvLableValue.setTag(aField)
                tvLableValue.setText(aSpinnerEDT.getText())
            }

        } catch (e: Exception) {
            // A failure while setting the value returns early, so the field ends up with no
            // dropdown adapter or item listeners.
            e.printStackTrace()
            return
        }
        try {
            var listValueArray = ArrayList<ListValue>()

            if (aFiledSubType.internalName.equals("LookupLite") && aFiledType.internalName.equals(
                    "ModuleID",
                    true
                )
            ) {
                listValueArray = mDBHelper.getTaskListModule("Module", mObjectModule!!.moduleID!!)
            } else if (aFiledSubType.internalName.equals("LookupLite") && aFiledType.internalName.equals(
                    "RecordID",
                    true
                )
            ) {
                var aModuleId = ""
                // With several ModuleID entries the last one wins. With none, aModuleId stays
                // empty and is still passed to getTaskRecord.
                if (aTaskCommonVal != null && !aTaskCommonVal!!.isEmpty() && aTaskCommonVal!!.size > 0) {
                    val count: Int = aTaskCommonVal!!.size
                    for (i in 0 until count) {
                        val aCommonVal: CommonSaveValue = aTaskCommonVal!!.get(i)
                        if (aCommonVal.internalName.equals("ModuleID", true)) {
                            // A null display value throws and lands in the outer catch, which
                            // skips adapter setup.
                            aModuleId = aCommonVal.getADisplayValue()!!.trim()
                        }
                    }
                }
                listValueArray = mDBHelper.getTaskRecord(aModuleId)
            } else if (mFieldLookupList.size > 0) {
                // Lookups bound to this fixed module ID get the same module list as the ModuleID
                // case.
                if (mFieldLookupList.get(0).getModuleID()
                        .equals("20100000-0000-0000-0000-201000000101")
                ) {
                    listValueArray = mDBHelper.getTaskListModule(
                        "Module",
                        mObjectModule!!.moduleID!!
                    )
                } else {
                    // Modules not available in mobile, or with an empty internal name, leave
                    // listValueArray empty, so the dropdown has no entries.
                    if (aLookItem.getAvailableInMobile().equals("1")) {
                        val mLookupModuleInternalName =
                            aLookItem.internalName ?: ""
                        if (mLookupModuleInternalName.length > 0) {

                            // myDynamicLAY must already be set, because this dereferences it. The
                            // filter pass over the layout and fragments runs before the filtered
                            // list is fetched.
                            mFilterFunction.getFilterFunction(
                                myDynamicLAY!!,
                                mFragmentList,
                                "1"
                            )
                            listValueArray =
                                mFilterFunction.getFilterLookupList(
                                    mFieldLookupList,
                                    mLookupModuleInternalName
                                )
                        }

                    }
                }
            }

            val mAutoCompleteSingleAdapter =
                TKAutoCompleteSingleAdapter(mContext!!, listValueArray, mFieldLookupList)
            aSpinnerEDT.setAdapter(mAutoCompleteSingleAdapter)
            // Typing one character filters the list. Gaining focus shows the whole list without
            // typing.
            aSpinnerEDT.setThreshold(1)
            aSpinnerEDT.setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    aSpinnerEDT.showDropDown()
                } else if (aSpinnerEDT.text.isNullOrEmpty()) {
                    // Leaving the field empty clears the selected ID kept in the layout tag.
                    aSpinnerLAY.setTag("")
                }
            })
            aSpinnerEDT.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // LookupFull also pushes the selection into local subgrid data. This requires
                    // a non-null mobileSubgrid.
                    if (aFiledSubType.internalName!! == "LookupFull") {
                        val data = LookUpPassData()
                        data.internalName = aLookItem.internalName
                        data.selectedId = arrayListOf(
                            mAutoCompleteSingleAdapter.getItem(position)!!.listValueID.toString()
                        )
                        data.selectedValue =
                            arrayListOf(mTKHelper.getSpinnerTextValue(aSpinnerEDT))
                        data.moduleName = aLookItem.moduleName
                        data.module = aLookItem
                        data.fieldID = aFiledType.fieldID
                        data.multiSelect = mFieldLookupList.get(0).isMultiselect
                        data.moduleViewID = mFieldLookupList.get(0).associatedViewID
                        data.aSubgridName = mobileSubgrid!!.internalName
                        var aFields = ArrayList<MobileSubgridField>()
                        // A subgrid missing from subGridFieldsList passes an empty field list.
                        if (subGridFieldsList.containsKey(mobileSubgrid!!.internalName)) {
                            aFields = subGridFieldsList.get(mobileSubgrid.internalName)!!
                        }
                        var mData = setLookUpLocalData(
                            aSpinnerLAY,
                            aSpinnerEDT,
                            this@TKSubGridFields,mobileSubgrid,uniQueID,
                            tkSubGridAdapter,
                            adapterPosition, aFields, subGridType, mFieldLookupList.get(0).isMultiselect
                        ,itemValue
                        )
                        onLookDateUpdateReceived(mData, data)
                    }
                    // The selected ID is kept both in the layout tag and in itemValue under the
                    // field's internal name. A null internal name is stored under an empty key.
                    aSpinnerLAY.setTag(mAutoCompleteSingleAdapter.getItem(position)!!.listValueID.toString())
                    itemValue.put(aFiledType.internalName ?: "",mAutoCompleteSingleAdapter.getItem(position)!!.listValueID.toString())
                }

            })
            aSpinnerEDT.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Clearing the text also clears the selected lookup value
                override fun afterTextChanged(s: Editable?) {
                    // Only an empty field clears the value. Partial edits leave the previously
                    // selected ID in place.
                    if (s.isNullOrEmpty()) {
                        aSpinnerLAY.setTag("")
                        itemValue.put(aFiledType.internalName ?: "", "")
                    }
                }
            })
            AutoCompletedTextFocusChangeListener(aSpinnerEDT, aSpinnerLAY,aFiledType)

            // Add forms always get the outline styling.
            if(fromAdd)
            {
                mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, aAppOpen)
                return
            }
            else
            {
                // With isDoneVisible "0", styling is applied unless SubgridEditIconRecord is
                // present and not "1".
                if(itemValue.containsKey("isDoneVisible") && itemValue.get("isDoneVisible").equals("0")){
                    if(itemValue.containsKey("SubgridEditIconRecord")){
                        if(itemValue.get("SubgridEditIconRecord").equals("1")){
                            mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, aAppOpen)
                            return
                        }
                    }else{
                        mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, aAppOpen)
                        return
                    }

                }
                else{
                    // Otherwise a present SubgridEditIconRecord decides alone, with styling only
                    // for "1". When it is absent, the linked-subgrid flag decides, and a null flag
                    // throws into the catch below.
                    if(itemValue.containsKey("SubgridEditIconRecord")){
                        if(itemValue.get("SubgridEditIconRecord").equals("1")){
                            mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, aAppOpen)
                            return
                        }
                        return
                    }
                    if(aFiledType.isFromLinkedSubgridEnabled()!!){
                        mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, aAppOpen)
                    }
                }
            }

        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
    }

    private lateinit var mainMultiValueCount: HashMap<String, ArrayList<ListValue>>
    /**
     * Keys take the form "fyndField_<fieldID>". It is read right after getSpineerFieldNameTag
     * runs, and a value of "1" sends that parent into temp rather than list.
     */
    private lateinit var mobile_dependent_field_for_search: HashMap<String, String>

    /**
     * The whole body runs on an IO coroutine because it reads the database; the add form of the
     * lookup's module then opens on the main thread.
     */
    private fun spinnerAddClick(
        aFiledType: Field,
        mobileSubgrid: MobileSubgrid?,
        aSpinnerEDT: Any?,
        aSpinnerLAY: TextInputLayout,
        uniQueID: String,
        tkSubGridAdapter: TKSubGridAdapter,
        adapterPosition: Int,
        subGridType: String,
        itemValue: HashMap<String, String>?,
        fromAdd: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            TKSubGridFieldsSpinnerAddClick(this@TKSubGridFields, fromAdd, aFiledType, aSpinnerEDT, aSpinnerLAY, mobileSubgrid!!, uniQueID, tkSubGridAdapter, adapterPosition, subGridType, itemValue ?: HashMap()).invokeSuspend()
        }
    }

    /**
     * Returns the list value IDs stored in the layout tag, which may be a single String or an
     * ArrayList<ListValue>. Null, empty and all-zero IDs are dropped. Any exception yields an
     * empty list, never null.
     */
    internal fun getSpinnerTagValueAdd(aSpinnerEDT: Any?,aSpinnerLAY: TextInputLayout): ArrayList<String> {
        try {
            val mSpinnerTagValue = ArrayList<String>()
            var aTag  = FormTag()

            if (aSpinnerEDT is TextInputEditText) {
                // A tag that is not a FormTag throws here and is caught below, returning an empty
                // list. An EDT of another type leaves aTag as a blank FormTag.
                aTag = aSpinnerEDT.tag as FormTag
            } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
                aTag = aSpinnerEDT.tag as FormTag
            }

            if (aTag != null) {
                // Matched without regard to case, unlike the case-sensitive subtype checks in
                // spinnerClickEdit.
                if (aTag.mFieldType.equals("LookupFull", true)) {

                    if (aSpinnerLAY.tag != null) {

                        if (aSpinnerLAY.getTag() is String) {
                            mSpinnerTagValue.add(aSpinnerLAY.tag as String)
                        } else {
                            // The cast does not check element types. A wrong element fails only
                            // when listValueID is read, which is still inside the try.
                            val mListValue = aSpinnerLAY.tag as ArrayList<ListValue>
                            var m = 0
                            while (m < mListValue.size) {
                                val listValueID = mListValue[m].listValueID

                                if (listValueID != null && listValueID != "" && listValueID != "00000000-0000-0000-0000-000000000000") {
                                    mSpinnerTagValue.add(listValueID)
                                }
                                m++
                            }
                        }

                    } else {
                        ArrayList<String>()
                    }
                } else {
                    if (aTag.multiSelect == "1") {
                        if (aSpinnerLAY!!.tag != null) {
                            // A String tag makes this cast throw, and the catch then reads the tag
                            // as one ID.
                            try {
                                val mListValue = aSpinnerLAY.tag as ArrayList<ListValue>?

                                var m = 0
                                while (m < mListValue!!.size) {
                                    val listValueID = mListValue[m].listValueID

                                    if (listValueID != null && listValueID != "" && listValueID != "00000000-0000-0000-0000-000000000000") {
                                        mSpinnerTagValue.add(listValueID)
                                    }
                                    m++
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                val listValueID = aSpinnerLAY.tag as String

                                if (listValueID != null && listValueID != "" && listValueID != "00000000-0000-0000-0000-000000000000") {
                                    mSpinnerTagValue.add(listValueID)
                                }
                            }

                        } else {
                            ArrayList<String>()
                        }
                    } else {
                        if (aSpinnerLAY!!.tag != null) {

                            if (aSpinnerLAY.getTag() is String) {
                                mSpinnerTagValue.add(aSpinnerLAY.tag as String)
                            } else {
                                val mListValue = aSpinnerLAY.tag as ArrayList<ListValue>
                                var m = 0
                                while (m < mListValue.size) {
                                    val listValueID = mListValue[m].listValueID

                                    if (listValueID != null && listValueID != "" && listValueID != "00000000-0000-0000-0000-000000000000") {
                                        mSpinnerTagValue.add(listValueID)
                                    }
                                    m++
                                }
                            }

                        } else {
                            ArrayList<String>()
                        }
                    }
                }
            }

            return mSpinnerTagValue
        } catch (e: Exception) {
            e.printStackTrace()
            return ArrayList()
        }

    }

    // LookupFull fields open the lookup screen; other types build a lite lookup or a fixed list.
    private fun spinnerClickEdit(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: Any?,
        aTag: FormTag,
        fromAdd: Boolean,
        mobileSubgrid: MobileSubgrid?,
        uniQueID: String,
        tKSubGridAdapter: TKSubGridAdapter,
        adapterPosition: Int,
        subGridType: String,
        itemValue: HashMap<String, String>?) {

        if (aFiledSubType.internalName.equals("LookupLite")) {

            lookupLiteCreation(aFiledType, aSpinnerLAY, aSpinnerEDT, aTag)

        } else if (aFiledSubType.internalName.equals("LookupFull")) {
            // fieldID must be non-null. Only the first lookup entry picks the module.
            val mLookupList: ArrayList<FiledLookUp> = mDBHelper.getFiledLookupIDList("FieldLookup",aFiledType.fieldID!!)

            if (mLookupList.size > 0) {
                val mLookupModule: Module = mDBHelper.getModule("Module",mLookupList[0].moduleID!!)
                val mLookupModuleID = mLookupModule.availableInMobile

                // Only modules with availableInMobile "1" open the lookup screen. Any other value,
                // or no lookup rows, shows an alert instead.
                if (mLookupModuleID == "1") {
                    val tkLookupFullFilterFunction = TKLookupFullFilterFunction(mContext!!)
                    // "1" marks an add form and "2" an edit form.
                    tkLookupFullFilterFunction.getFilterFunction(myDynamicLAY!!, mFragmentList, if (fromAdd) "1" else "2")

                    val mCommonForm = tkLookupFullFilterFunction.getFilterFieldValue()

                    val mBundle = Bundle()
                    // The first lookup entry decides multiSelect. The tag is written back below,
                    // so later reads of this field follow it.
                    aTag.multiSelect = mLookupList[0].isMultiselect

                    // Type 1 passes the earlier selection along. Type 0 means none exists.
                    if (selected_value != null) {
                        mBundle.putInt("Type", 1)
                        mBundle.putSerializable(
                            "Look_up_pass_value",
                            selected_value as Serializable
                        )
                    } else {
                        mBundle.putInt("Type", 0)
                    }

                    mBundle.putSerializable("pass_Module", mLookupModule as Serializable)
                    mBundle.putSerializable("Field", aFiledType as Serializable)
                    mBundle.putSerializable("mLookupList", mLookupList as Serializable)
                    mBundle.putSerializable("CommonForm", mCommonForm as Serializable)
                    mBundle.putSerializable(
                        "multi_select",
                        mLookupList[0].isMultiselect as Serializable
                    )
                    val mTKDynamicLookupTabController = TKDynamicLookupTabController()
                    mTKDynamicLookupTabController.setFromSubGridValue(true)

                    mTKDynamicLookupTabController.subGridLookUpLocalData =
                        setLookUpLocalData(
                            aSpinnerLAY,
                            aSpinnerEDT,
                            this,
                            mobileSubgrid,
                            uniQueID,
                            tKSubGridAdapter,
                            adapterPosition,
                            subGridFieldsList.let {
                                // A null subgrid or an unknown internal name gives an empty field
                                // list rather than failing.
                                if (it.containsKey(mobileSubgrid?.internalName))
                                    it.get(mobileSubgrid?.internalName)!!
                                else
                                    ArrayList<MobileSubgridField>()
                            },
                            subGridType,
                            mLookupList[0].isMultiselect,itemValue
                        )

                    // With no fragment manager, the lookup screen is not shown and no error is
                    // raised.
                    mFragmentManager?.updateContent(
                        mTKDynamicLookupTabController as Fragment,
                        "TKDynamicLookupTabController",
                        mBundle
                    )
                } else {
                    mTKHelper.showAlert(mContext!!, "No Record Found")
                }
            } else {
                mTKHelper.showAlert(mContext!!, "No Record Found")
            }

            // Runs for every LookupFull outcome, including the alert paths, so the updated
            // multiSelect is kept on the field.
            if (aSpinnerEDT is TextInputEditText) {
                (aSpinnerEDT as TextInputEditText).setTag(aTag)
            } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
                (aSpinnerEDT as AppCompatAutoCompleteTextView).setTag(aTag)
            }

        }  else  {
            // Any subtype other than LookupLite or LookupFull falls back to a fixed list.
            fixedListCreation(aSpinnerLAY, aSpinnerEDT, aFiledType, aTag)
        }


    }

/**
 * Builds the subgrid input widgets for date/time, fixed-list and lookup fields from the field
 * definitions held in TKDbHelper.
 */

    private fun dateTimeCreation(aFiledType: Field, aFiledSubType: FieldSubType, aSpinnerLAY: TextInputLayout, aSpinnerEDT: TextInputEditText, aCalenderIcon: ImageView, aBusinessValues: String?, mActionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?, aSaveValue: CommonSaveValue) {

        // Null becomes "" only for the conversion below; the layout tag still gets the raw,
        // possibly null, value.
        val aBusinessValue: String = aBusinessValues ?: ""
        try {
            val getFieldFormate: String = run {
                if (aFiledType.getFieldFormat().isNullOrBlank()) {
                    "dd/MM/yyyy HH:mm"
                } else {
                    aFiledType.getFieldFormat().toString()
                }
            }
            // The layout tag keeps the stored value as it came in, while the edit text shows the
            // converted text.
            aSpinnerLAY.tag = aBusinessValues
            // The stored value is read as "yyyy-MM-dd HH:mm:ss.SSS" and written in the field
            // format, then shifted from UTC to local time.
            val getDateWithTime = mTKHelper.convertDateTime(aBusinessValue, "yyyy-MM-dd HH:mm:ss.SSS", getFieldFormate)
            val date = mTKHelper.convertDateTimeUTCtoLocal("FromSubGrid", getDateWithTime)
            aSpinnerEDT.setText(date)
            // The action builder runs before the picker opens on each icon tap.
            aCalenderIcon.setOnClickListener(View.OnClickListener {
                callDateEnterActionBuilder(aSpinnerEDT, aSpinnerLAY, mActionBilderSaveValue, aSaveValue, aFiledType as Field)
                dateTimePickerDialog(aSpinnerEDT, aSpinnerLAY, mActionBilderSaveValue, aSaveValue, aFiledType as Field,
                        if (aFiledType.getFieldFormat().isNullOrBlank()) "dd/MM/yyyy HH:mm" else aFiledType.getFieldFormat().toString())
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun fixedListCreation(aSpinnerLAY: TextInputLayout, aSpinnerEDT: Any?, field: Field, aTag: FormTag) {
        val fieldID = field.fieldID
        // The field must have an ID here; a null ID throws.
        val aFiledList = mDBHelper.getFieldList("FieldList", fieldID!!)
        val aListModal: ArrayList<ListModel>? = mDBHelper.getListData("List", aFiledList.listID ?: "")
        var aListValue: ArrayList<ListValue> = mDBHelper.getListValue("ListValue", aFiledList.listID ?: "")
        var parentListID: String?

        if (aFiledList.isChildList.equals("1")) {
            parentListID = aFiledList.listID ?: ""

            val childList: ArrayList<FixedListMasterChildAssignment> = getChildList(aFiledList, field.fieldID ?: "")
            val getParentValue: String? = getParentValue(aFiledList)

            // With child assignments, values are filtered by the parent's current value. With
            // none, the list is emptied unless the parent value is exactly ""; a null parent value
            // also empties it.
            if (childList.size > 0) {
                aListValue = mDBHelper.getListValueWithChild(parentListID, field.fieldID ?: "", getParentValue ?: "")
            } else {
                if (getParentValue != "") {
                    aListValue = ArrayList<ListValue>()
                }
            }

        }


        // Only the first list model decides multi-select; with no list model the field falls back
        // to single select.
        if (!aListModal.isNullOrEmpty()) {
            if (aListModal[0].isMultiselect.equals("0")) {
                aTag.multiSelect = "0"
                customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListValue, field)
            } else {
                aTag.multiSelect = "1"
                customMultiDialog(aSpinnerEDT, aSpinnerLAY, aListValue, field)
            }
        } else {
            aTag.multiSelect = "0"
            customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListValue, field)
        }

        // The tag is attached only for these two widget types; any other widget gets the dialog
        // but no tag.
        when (aSpinnerEDT) {
            is TextInputEditText -> {
                aSpinnerEDT.setTag(aTag)
            }
            is AppCompatAutoCompleteTextView -> {
                aSpinnerEDT.setTag(aTag)
            }
        }
    }

    private fun lookupLiteCreation(field: Field, aSpinnerLAY: TextInputLayout, aSpinnerEDT: Any?, aTag: FormTag) {
        val getFieldLookUp: java.util.ArrayList<FiledLookUp> = field.fieldID?.let { mDBHelper.getFiledLookupIDList("FieldLookup", it) }!!
        var aFilterLookupList = ArrayList<ListValue>()
        // Only the first lookup entry is used for the module, the user filter and the multi-select
        // flag.
        if (getFieldLookUp.size > 0) {
            val aModule = mDBHelper.getModule("Module", getFieldLookUp.get(0).moduleID!!)
            val moduleName: String
            if (aModule.availableInMobile == "1") {
                moduleName = mDBHelper.getModuleInternalName("Module", getFieldLookUp!!.get(0).moduleID.toString())
                // An empty module name still goes to the generic filter, with that empty name.
                if (moduleName.length > 0) {
                    if (moduleName.equals("User", true)) {
                        aFilterLookupList = ArrayList<ListValue>()

                        // For the User module, a non-empty security role limits the list to users
                        // assigned through those roles and user IDs; otherwise the full assigned
                        // list is used.
                        if (getFieldLookUp.get(0).securityRoleID != null && getFieldLookUp.get(0).securityRoleID != "") {

                            val copySecRoleID = mTKHelper.INConditionConverts(getFieldLookUp.get(0).securityRoleID ?: "")
                            val copyUserID = mTKHelper.INConditionConverts(getFieldLookUp.get(0).userID ?: "")
                            aFilterLookupList.addAll((mDBHelper.getAssignedListSecurity(copySecRoleID, copyUserID)))
                        } else {
                            aFilterLookupList = (mDBHelper.getAssignedList())
                        }

                    } else {
                        aFilterLookupList = mFilterFunction.getFilterLookupList(getFieldLookUp, moduleName)
                    }
                } else {
                    aFilterLookupList = mFilterFunction.getFilterLookupList(getFieldLookUp, moduleName)
                }
                if (getFieldLookUp.get(0).isMultiselect.equals("0")) {
                    aTag.multiSelect = "0"
                    customSingleDialog(aSpinnerEDT, aSpinnerLAY, aFilterLookupList, field)
                } else {
                    aTag.multiSelect = "1"
                    customMultiDialog(aSpinnerEDT, aSpinnerLAY, aFilterLookupList, field)
                }
            } else {
                // No dialog is attached in either alert branch, but the tag is still set below.
                mTKHelper.showAlert(mContext!!, "No Record Found")
            }
        } else {
            mTKHelper.showAlert(mContext!!, "No Record Found")
        }
        when (aSpinnerEDT) {
            is TextInputEditText -> {
                aSpinnerEDT.setTag(aTag)
            }
            is AppCompatAutoCompleteTextView -> {
                aSpinnerEDT.setTag(aTag)
            }
        }
    }

    fun CalenderEditTextCreationInEditForm(aFiledType: Field, aFiledSubType: FieldSubType, aSpinnerLAY: TextInputLayout, aSpinnerEDT: TextInputEditText, aCalenderIcon: ImageView, lookUpValue: String?, fromSourceFiled: Boolean, tvLableValue: AppCompatTextView, itemValue: HashMap<String, String>, fromAdd: Boolean, mActionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?, aSaveValue: CommonSaveValue, subgridField: MobileSubgridField
    ) {

        try {

            // Manual entry turns on the keyboard and cursor; otherwise the value can only come
            // from the picker.
            if (aFiledType.getIsAllowManualEntry().equals("1")) {
                mTKHelper.setCalenderEditTextInputType(aSpinnerEDT)
                aSpinnerEDT.focusable = View.FOCUSABLE
                aSpinnerEDT.showSoftInputOnFocus = true
                aSpinnerEDT.isCursorVisible = true

            } else {
                aSpinnerEDT.focusable = View.NOT_FOCUSABLE
                aSpinnerEDT.showSoftInputOnFocus = false
                aSpinnerEDT.isCursorVisible = false
            }
            aSpinnerLAY.hint = aFiledType.getFieldName()
            val aTag = FormTag()
            aTag.fieldName = aFiledType.getFieldName()
            aTag.internalName = aFiledType.getInternalName()
            aTag.mFieldType = aFiledSubType.getInternalName()
            aTag.commaSeparate = aFiledType.getIsCommaSeperated()
            aTag.fieldID = aFiledType.getFieldID()
            // The tag is set before the subtype setup and default value below, which read and add
            // to the widgets.
            aSpinnerEDT.tag = aTag

            //red mark required field
            if (aFiledType.getIsRequired().equals("1", ignoreCase = false)) {
                // Only the exact strings "1" and "0" change the required marker; any other value
                // leaves the layout as it was.
                markRequiredInRed(aSpinnerLAY)
            } else if (aFiledType.getIsRequired().equals("0", ignoreCase = false)) {
                markNotRequired(aSpinnerLAY)
            }

            //read only field
            var mreadOnly = false
            // Read-only wins over the subgrid enable flag. mreadOnly is then passed on to the
            // outline styling.
            if (aFiledType.getIsReadOnly().equals("1", ignoreCase = false)) {
                aSpinnerEDT.isEnabled = false
                aCalenderIcon.isEnabled = false
                mreadOnly = true
            } else if (aFiledType.getIsReadOnly().equals("0", ignoreCase = false)) {
                //enable and disable
                if (aFiledType.getIsFieldEnabledSubGrid().equals("1", ignoreCase = false)) {
                    aSpinnerEDT.isEnabled = true
                    aCalenderIcon.isEnabled = true

                } else if (aFiledType.getIsFieldEnabledSubGrid().equals("0", ignoreCase = false)) {
                    aSpinnerEDT.isEnabled = false
                    aCalenderIcon.isEnabled = false

                }

            }


            // delete key clears the whole value, remembering the previous valid date
            aSpinnerEDT.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Consuming the delete key stops normal backspace, so one press clears the
                    // whole date. The old text is kept only if it parses in the field format.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (aSpinnerEDT.text.toString().length != 0 && mTKHelper.isDateValid(aSpinnerEDT.text.toString(), aFiledType.getFieldFormat().toString())) {
                            aSaveValue.dateOldValue = aSpinnerEDT.text.toString()
                        }
                        aSpinnerEDT.setText("")
                        return true
                    }
                    return false
                }
            })

            // The focus listener and subgrid action builder are wired only when the save value is
            // flagged for the action builder.
            if (aSaveValue.isActionBilder == true) {
                myDynamicLAY?.let {
                    mActionBuilder.getSubGridActionBuilderFunction(mContext, it)
                }
                CalenderFocusChangeListener(aSpinnerEDT, aSpinnerLAY, aSaveValue, mActionBilderSaveValue, aFiledType as Field)
            }

            when {
                aFiledSubType.getInternalName().equals("DateTime", ignoreCase = false) -> {
                    // 16 is the length of "dd/MM/yyyy HH:mm" (10 for the date, 1 space, 5 for the
                    // time).
                    val calculatedLength = 16
                    mTKHelper.setEditTextMaxLength(aSpinnerEDT, calculatedLength)
                    aCalenderIcon.setImageResource(R.drawable.ic_date_time_icon)
                    dateTimeCreation(aFiledType, aFiledSubType, aSpinnerLAY, aSpinnerEDT, aCalenderIcon, lookUpValue, mActionBilderSaveValue, aSaveValue)
                }
                aFiledSubType.getInternalName().equals("DateOnly", ignoreCase = false) -> {
                    // 10 is the length of "dd/MM/yyyy".
                    val calculatedLength = 10
                    mTKHelper.setEditTextMaxLength(aSpinnerEDT, calculatedLength)
                    aCalenderIcon.setImageResource(R.drawable.ic_date_icon)
                    dateOnlyCreation(aFiledType, aFiledSubType, aSpinnerLAY, aSpinnerEDT, aCalenderIcon, lookUpValue, mActionBilderSaveValue, aSaveValue)
                }
                aFiledSubType.getInternalName().equals("TimeOnly", ignoreCase = false) -> {
                    // 5 is the length of "HH:mm".
                    val calculatedLength = 5
                    mTKHelper.setEditTextMaxLength(aSpinnerEDT, calculatedLength)
                    aCalenderIcon.setImageResource(R.drawable.ic_time_icon)
                    timeOnlyCreation(aFiledType, aFiledSubType, aSpinnerLAY, aSpinnerEDT, aCalenderIcon, lookUpValue, mActionBilderSaveValue, aSaveValue)
                }
            }


            // load default date and time
            if ( lookUpValue.isNullOrBlank() && aFiledType.getDefaultValue() != null && !aFiledType.getDefaultValue().isNullOrBlank() ){
                // This runs after the subtype setup, so a default overwrites the text and layout
                // tag that setup left. It applies only when no value was passed in, and it gets
                // the format conversion but not the UTC-to-local step.
                val getFieldFormate: String = run {
                    if (aFiledType.getFieldFormat().isNullOrBlank()) {
                        "dd/MM/yyyy HH:mm"
                    } else {
                        aFiledType.getFieldFormat().toString()
                    }
                }

                aSpinnerLAY.tag = aFiledType.getDefaultValue()
                aSpinnerEDT.setText(mTKHelper.convertDateTime(aFiledType.getDefaultValue() ?: "", "yyyy-MM-dd HH:mm:ss.SSS", getFieldFormate))
            }


            // This is copied after the default is applied, so the label shows the final text.
            if (fromSourceFiled) {
                tvLableValue.tag = aTag
                tvLableValue.text = aSpinnerEDT.text
            }

            // Add mode always gets the outline styling. Otherwise "SubgridEditIconRecord" equal to
            // "1" enables it when present. When that key is absent, styling applies if
            // "isDoneVisible" is "0", or else the linked-subgrid flag decides.
            if (fromAdd) {
                mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, (mContext ?: throw KotlinNullPointerException()), false, mreadOnly)
            } else {
                if (itemValue.containsKey("isDoneVisible") && itemValue.get("isDoneVisible") == "0") {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue.get("SubgridEditIconRecord").equals("1")) {
                            mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, (mContext ?: throw KotlinNullPointerException()), false, mreadOnly)
                        }
                    } else {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, (mContext ?: throw KotlinNullPointerException()), false, mreadOnly)
                    }
                } else {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue.get("SubgridEditIconRecord").equals("1")) {
                            mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, (mContext ?: throw KotlinNullPointerException()), false, mreadOnly)
                        }
                    } else {
                        // A null flag throws here. The outer catch swallows it, so the styling is
                        // skipped.
                        if (aFiledType.isFromLinkedSubgridEnabled() ?: throw KotlinNullPointerException()) {
                            mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, (mContext ?: throw KotlinNullPointerException()), false, mreadOnly)
                        }
                    }
                }
            }


        } catch (e: java.lang.Exception) {
            // Any failure is only logged and leaves the field partly set up.
            e.printStackTrace()

        }

    }

/**
 * Fills sub-grid field widgets from stored values. Every setter leaves the stored value on the
 * layout's tag and a display text in the edit view.
 */

    private fun dateOnlyCreation(
        aFiledType: Field, aFiledSubType: FieldSubType, aSpinnerLAY: TextInputLayout
        , aSpinnerEDT: TextInputEditText, aCalenderIcon: ImageView, aBusinessValues: String?,
        actionBilderSaveValue: java.util.ArrayList<ActionBuilderSaveValue>?,
        aSaveValue: CommonSaveValue
    ) {
        val date_format =
            if (aFiledType.fieldFormat.isNullOrBlank()) "dd/MM/yyyy" else aFiledType.fieldFormat
        // The layout tag keeps the raw stored value, and only the text is reformatted.
        aSpinnerLAY.tag = aBusinessValues
        // Stored dates are in yyyy-MM-dd form and are shown in the field's format. A null value is
        // converted as an empty string.
        aSpinnerEDT.setText(
            mTKHelper.convertDateTime(
                aBusinessValues ?: "",
                "yyyy-MM-dd",
                date_format
            )
        )
        // The action builder runs before the picker opens, on every icon tap.
        aCalenderIcon.setOnClickListener { view ->
            callDateEnterActionBuilder(
                aSpinnerEDT,
                aSpinnerLAY,
                actionBilderSaveValue,
                aSaveValue,
                aFiledType
            )
            // The picker gets the same format as the initial text, so picked values display the
            // same way.
            datePickerDialog(
                aSpinnerEDT,
                aSpinnerLAY,
                actionBilderSaveValue,
                aSaveValue,
                aFiledType,
                if (aFiledType.fieldFormat.isNullOrBlank()) "dd/MM/yyyy" else aFiledType.fieldFormat
            )

        }

    }

    private fun timeOnlyCreation(
        aFiledType: Field, aFiledSubType: FieldSubType, aSpinnerLAY: TextInputLayout
        , aSpinnerEDT: TextInputEditText, aCalenderIcon: ImageView, aBusinessValues: String?,
        actionBilderSaveValue: java.util.ArrayList<ActionBuilderSaveValue>?,
        aSaveValue: CommonSaveValue
    ) {
        val date_format =
            if (aFiledType.fieldFormat.isNullOrBlank()) "HH:mm" else aFiledType.fieldFormat
        aSpinnerLAY.tag = aBusinessValues
        // Stored times are HH:mm and are shown in the field's format, or HH:mm when it is blank.
        aSpinnerEDT.setText(
            mTKHelper.convertDateTime(aBusinessValues ?: "", "HH:mm", date_format)
        )
        // As with dates, the action builder is called before the time picker opens.
        aCalenderIcon.setOnClickListener { view ->
            callDateEnterActionBuilder(
                aSpinnerEDT,
                aSpinnerLAY,
                actionBilderSaveValue,
                aSaveValue,
                aFiledType
            )
            timePickerDialog(
                aSpinnerEDT,
                aSpinnerLAY,
                actionBilderSaveValue,
                aSaveValue,
                aFiledType,
                if (aFiledType.fieldFormat.isNullOrBlank()) "HH:mm" else aFiledType.fieldFormat
            )
        }
    }

    /**
     * Only the first lookup entry decides the module and whether the field is multi-select.
     */
    private fun setlookupLiteSelectedValue(
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: Any,
        aTag: FormTag,
        aBusinessValues: String,
        aModuleID: java.util.ArrayList<FiledLookUp>,
        aFiledType: Field,
        aFiledSubType: FieldSubType
    ) {
        val moduleInternalName = mDBHelper.getModuleInternalName(
            "Module",
            aModuleID[0].moduleID.toString()
        )
        if ("User" == moduleInternalName) {
            if (aModuleID[0].isMultiselect.equals("0")) {
                aTag.setMultiSelect("0")
                val assiginedUserNAme =
                    mDBHelper.getAssiginedUserNAme(
                        "User",
                        mFilterFunction.setColumnValueSubGrid(
                            aBusinessValues,
                            aFiledType.internalName, aFiledSubType.internalName.toString()
                        )
                    )
                aSpinnerLAY.tag = mFilterFunction.setColumnValueSubGrid(
                    aBusinessValues,
                    aFiledType.internalName, aFiledSubType.internalName.toString()
                )
                setSpinnerTextValue(aSpinnerEDT, assiginedUserNAme)


            } else {
                // An empty multi-select value leaves the tag, the text and the multi-select flag
                // unchanged.
                if (aBusinessValues.length > 0) {
                    aTag.setMultiSelect("1")
                    setMultiSelectedValue(
                        mFilterFunction.setColumnValueSubGrid(
                            aBusinessValues,
                            aFiledType.internalName,
                            aFiledSubType.internalName.toString()
                        ).split(","), aSpinnerLAY, aSpinnerEDT, "User"
                    )
                }
            }
        } else {
            if (aModuleID[0].isMultiselect.equals("0")) {
                aTag.setMultiSelect("0")
                // With no module internal name, a single-select value sets neither tag nor text.
                if (!moduleInternalName.isNullOrEmpty()) {
                    val businessName = mDBHelper.getBusinessName(
                        moduleInternalName,
                        mFilterFunction.setColumnValueSubGrid(
                            aBusinessValues,
                            aFiledType.internalName, aFiledSubType.internalName.toString()
                        )
                    )
                    aSpinnerLAY.tag = mFilterFunction.setColumnValueSubGrid(
                        aBusinessValues,
                        aFiledType.internalName, aFiledSubType.internalName.toString()
                    )
                    setSpinnerTextValue(aSpinnerEDT, businessName)
                }

            } else {
                if (aBusinessValues.length > 0) {
                    aTag.setMultiSelect("1")
                    setMultiSelectedValue(
                        mFilterFunction.setColumnValueSubGrid(
                            aBusinessValues,
                            aFiledType.internalName, aFiledSubType.internalName.toString()
                        ).split(","),
                        aSpinnerLAY,
                        aSpinnerEDT, moduleInternalName
                    )
                }
            }
        }
        // The FormTag lands only on these two view types. Any other view keeps its previous tag.
        if (aSpinnerEDT is TextInputEditText) {
            aSpinnerEDT.tag = aTag
        } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
            aSpinnerEDT.tag = aTag
        }
    }

    private fun setMultiSelectedValue(
        aTestList: List<String>,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: Any,
        aTableName: String
    ) {
        var mArrayListValue: ArrayList<ListValue> = ArrayList()
        val stringBuilder = StringBuilder()
        for (i in aTestList.indices) {
            val mListValue = ListValue()
            mListValue.setListValueID(aTestList[i])
            mArrayListValue.add(mListValue)
            // The module name is compared ignoring case here, but the caller compares "User"
            // exactly.
            if (aTableName.equals("User", true)) {
                stringBuilder.append(mDBHelper.getAssiginedUserNAme("User", aTestList[i]))
            } else {
                stringBuilder.append(mDBHelper.getBusinessName(aTableName, aTestList[i]))
            }
            // A comma follows every name, and the last one is passed to removeLastChar.
            stringBuilder.append(",")
        }
        // The tag holds one ListValue per id, in input order. For example, "3,7" gives two
        // entries, and the text shows the two resolved names joined by commas.
        aSpinnerLAY.setTag(mArrayListValue)
        setSpinnerTextValue(
            aSpinnerEDT,
            mFilterFunction.removeLastChar(stringBuilder.toString())
        )
    }

    private fun setFixedListSelectedValue(
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: Any,
        aTag: FormTag,
        aBusinessValues: String,
        aFiledType: Field,
        aFiledSubType: FieldSubType,
    ) {
        // The display name is looked up once and reused by the single-select and no-list branches.
        val fieldListName = mDBHelper.getFieldListName(
            "ListValue",
            mFilterFunction.setColumnValueSubGrid(
                aBusinessValues,
                aFiledType.internalName, aFiledSubType.internalName.toString()
            )
        )
        val fieldListID = mDBHelper.getFieldListID("FieldList", aFiledType.fieldID!!)
        // A field with no list id is handled like a single-select field.
        if (fieldListID!!.isNotEmpty()) {
            val listdata: java.util.ArrayList<ListModel> = mDBHelper.getListData("List", fieldListID)
            // Only the first list entry's multi-select flag is consulted.
            val listModel = listdata[0] as ListModel
            if (listModel.isMultiselect.equals("0")) {
                aTag.setMultiSelect("0")
                aSpinnerLAY.tag = mFilterFunction.setColumnValueSubGrid(
                    aBusinessValues,
                    aFiledType.internalName, aFiledSubType.internalName.toString()
                )
                setSpinnerTextValue(aSpinnerEDT, fieldListName)

            } else {
                if (aBusinessValues.length > 0) {
                    aTag.setMultiSelect("1")
                    val split: List<String> = mFilterFunction.setColumnValueSubGrid(
                        aBusinessValues,
                        aFiledType.internalName, aFiledSubType.internalName.toString()
                    ).split(",")
                    val stringBuilder = StringBuilder()
                    var mListValue: ArrayList<ListValue> = ArrayList()
                    for (i in 0 until split.size) {
                        val value = ListValue()
                        value.setListValueID(split[i])
                        mListValue.add(value)
                        stringBuilder.append(mDBHelper.getFieldListName("ListValue", split[i]))
                        stringBuilder.append(",")
                    }

                    // In multi-select mode the layout tag becomes an ArrayList<ListValue>, while
                    // single-select leaves a String, so whoever reads the tag must check its type.
                    aSpinnerLAY.tag = mListValue
                    setSpinnerTextValue(
                        aSpinnerEDT,
                        mFilterFunction.removeLastChar(stringBuilder.toString())
                    )
                }
            }
        } else {
            aSpinnerLAY.tag = mFilterFunction.setColumnValueSubGrid(
                aBusinessValues,
                aFiledType.internalName, aFiledSubType.internalName.toString()
            )
            setSpinnerTextValue(aSpinnerEDT, fieldListName)
        }
        if (aSpinnerEDT is TextInputEditText) {
            aSpinnerEDT.tag = aTag
        } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
            aSpinnerEDT.tag = aTag
        }
    }

    /**
     * Passes the values chosen in a sub-grid lookup on to the lookup listener and the
     * sub-grid adapter, according to the sub type of each assigned target field.
     */
    fun onLookDateUpdateReceived(
        subGridLookUpLocal: SubGridLookUpLocal?,
        lookUpPassData: LookUpPassData?
    ) {
        // Requires mContext and mDBHelper to be set first. A null context throws here, and an
        // unset mDBHelper throws on first use. The keyboard is hidden before any value is written
        // back.
        mTKHelper.hideKeyboard(mContext!!)

        if (lookUpPassData != null) {
            // A null fieldID throws. Every path below needs it to find the source field and its
            // assignments.
            val lFieldId = lookUpPassData.fieldID!!
            val lFieldSubgridLookUp =
                mDBHelper.getFieldLookUpFieldAssignment("FieldLookUpFieldAssignment", lFieldId)
            val lTempAddFormValues = getDataValues(lFieldSubgridLookUp, lookUpPassData)

            if (null != subGridLookUpLocal) {
                // A multi-select row with both layouts present only gets the chosen values written
                // into its spinner, then returns. The field assignments already loaded are not
                // applied in that case.
                if (subGridLookUpLocal.multiselect == "1" && subGridLookUpLocal.subgridTextInputLayout != null && subGridLookUpLocal.subgridEditTextLayout != null) {
                    val lSpinnerEDT = subGridLookUpLocal.subgridEditTextLayout!!
                    val lSpinnerLAY = subGridLookUpLocal.subgridTextInputLayout!!

                    setSpinnerTagMutipleValue(lSpinnerEDT, lookUpPassData, lSpinnerLAY)
                    return
                }
            }

            // With assignments, the chosen record is copied into each assigned target field.
            // Without assignments, only the source field itself is updated, and only for
            // single-select rows.
            if (lFieldSubgridLookUp.size > 0) {
                val lSourceFieldId = Utility.getField(mDBHelper, lookUpPassData.fieldID ?: "")
                val lSourceFieldSubType = Utility.getFieldSubType(mDBHelper, lSourceFieldId)
                // A LookupFull source field is written before any target field. It gets the
                // selected id passed through getData, not a value from lTempAddFormValues.
                when (lSourceFieldSubType.internalName) {
                    "LookupFull" -> {
                        mFieldLookupListener?.onFiledLookupUpdate(
                            lSourceFieldId.internalName!!,
                            getData(lookUpPassData.selectedId!!),
                            subGridLookUpLocal?.uniQueID?:"",
                            subGridLookUpLocal?.adapterPosition, this
                        )
                        // Each update tells the listener first and then marks the adapter row as
                        // selected. uniQueID falls back to "" when it is null.
                        subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                            subGridLookUpLocal.adapterPosition,
                            lSourceFieldId.internalName ?: "",
                            subGridLookUpLocal
                        )
                    }
                }

                for (j in lFieldSubgridLookUp.indices) {
                    var lTargetFieldId = ""
                    // for sub module
                    if (subGridLookUpLocal?.subGridType.equals(Utility.SubGridType.Linked.name, true)) {
                        lTargetFieldId =
                            subGridLookUpLocal?.subGridFields?.filter {
                                it.fieldID.equals(lFieldSubgridLookUp[j].assignToFieldID, false)
                            }!!.firstOrNull()?.fieldID ?: ""

                        val tTemp = subGridLookUpLocal?.subGridFields?.filter {
                            it.sourceFieldID.equals(lFieldSubgridLookUp[j].assignToFieldID, false)
                        }

                        if (tTemp != null) {
                            if (tTemp.isNotEmpty()) {
                                lTargetFieldId = tTemp[0].sourceFieldID ?: ""
                            }
                        }

                    } else if (subGridLookUpLocal?.subGridType.equals(
                            Utility.SubGridType.Independent.name,
                            true
                        )
                    ) {
                        //for sub Grid
                        val lIndependentValues =
                            subGridLookUpLocal?.subGridFields?.filter {
                                it.fieldID.equals(lFieldSubgridLookUp[j].assignToFieldID, false)
                            }!!
                        // For an Independent sub grid, only a fieldID match counts. With no match,
                        // the target stays blank.
                        lTargetFieldId = if (lIndependentValues.isNotEmpty()) {
                            lIndependentValues[0].fieldID ?: ""
                        } else ""
                    }

                    // A blank target is skipped. This happens when there is no row context, the
                    // sub grid type is neither Linked nor Independent, or no sub-grid field
                    // matched. Target subtypes not listed in the branches below are ignored.
                    if (lTargetFieldId.isNotBlank()) {
                        val lTargetField = Utility.getField(mDBHelper, lTargetFieldId)
                        val lTargetFieldTypeValue = Utility.getFieldSubType(mDBHelper, lTargetField)
                        when (lTargetFieldTypeValue.internalName) {
                            "DateOnly", "TimeOnly", "DateTime" -> {
                                // Values are matched to the target by internal name, ignoring
                                // case. Only the first match is used. With no match, nothing is
                                // sent for this target.
                                val tValue = lTempAddFormValues.filter { item ->
                                    item.internalName.equals(lTargetField.internalName, true)
                                }
                                if (tValue.isNotEmpty()) {
                                    mFieldLookupListener?.onFiledLookupUpdate(
                                        lTargetField.internalName!!,
                                        tValue[0].value,
                                        subGridLookUpLocal?.uniQueID?:"",
                                        subGridLookUpLocal?.adapterPosition, this
                                    )
                                    subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                                        subGridLookUpLocal.adapterPosition,
                                        lTargetField.internalName ?: "", subGridLookUpLocal
                                    )
                                }
                            }
                            "Signature", "Document", "Video", "Image" -> {
                                val tValue = lTempAddFormValues.filter { item ->
                                    item.internalName.equals(lTargetField.internalName, true)
                                }
                                if (tValue.isNotEmpty()) {

                                    var lIsUrl = false
                                    var lFileName  = tValue[0].value
                                    // Only User lookups turn a non-blank file name into a path
                                    // under the stored site URL. For example, site "S" and value
                                    // "a.png" give "S/tkcontainer/User/a.png". If no site URL is
                                    // stored, the bare value is kept, but lIsUrl is still true.
                                    if (lookUpPassData.internalName.equals("User", false)) {
                                        if (!lFileName.isNullOrBlank())
                                        {
                                            var lServerImagePath =
                                                TKPrefs.getString(
                                                    "login_siteURL",
                                                    ""
                                                ) ?: ""
                                            if (lServerImagePath.length > 0) {
                                                lServerImagePath += "/tkcontainer/User/"
                                            }
                                            lIsUrl = true
                                            lFileName = lServerImagePath+tValue[0].value
                                        }
                                    }


                                    mFieldLookupListener?.onFiledLookupUpdate(
                                        lTargetField.internalName!!,
                                        (lFileName),
                                        subGridLookUpLocal?.uniQueID?:"",
                                        subGridLookUpLocal?.adapterPosition, this
                                    )
                                    // lIsUrl tells the adapter whether the value is a built path
                                    // or the raw stored value.
                                    subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                                        subGridLookUpLocal.adapterPosition,
                                        lTargetField.internalName ?: "",
                                        subGridLookUpLocal, lIsUrl
                                    )
                                }
                            }
                            "FixedList", "LookupLite", "LookupFull", "DropdownList", "Radiobutton", "Checkbox", "ToggleSwitch" -> {

                                val tValue = lTempAddFormValues.filter { item ->
                                    item.internalName.equals(lTargetField.internalName, true)
                                }

                                // These four subtypes and FixedList/LookupLite below are handled
                                // the same way. Only LookupFull differs. The subtype names are
                                // compared case-sensitively.
                                if (lTargetFieldTypeValue.internalName.equals(
                                        "Radiobutton",
                                        false
                                    ) ||
                                    lTargetFieldTypeValue.internalName.equals(
                                        "Checkbox",
                                        false
                                    ) ||
                                    lTargetFieldTypeValue.internalName.equals(
                                        "ToggleSwitch",
                                        false
                                    ) || lTargetFieldTypeValue.internalName.equals(
                                        "DropdownList",
                                        false
                                    )
                                ) {
                                    if (tValue.isNotEmpty()) {
                                        mFieldLookupListener?.onFiledLookupUpdate(
                                            lTargetField.internalName!!,
                                            tValue[0].value,
                                            subGridLookUpLocal?.uniQueID?:"",
                                            subGridLookUpLocal?.adapterPosition, this
                                        )
                                        subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                                            subGridLookUpLocal.adapterPosition,
                                            lTargetField.internalName ?: "", subGridLookUpLocal
                                        )
                                    }
                                } else if (lTargetFieldTypeValue.internalName.equals(
                                        "FixedList",
                                        false
                                    ) ||
                                    lTargetFieldTypeValue.internalName.equals(
                                        "LookupLite",
                                        false
                                    )
                                ) {
                                    if (tValue.isNotEmpty()) {
                                        mFieldLookupListener?.onFiledLookupUpdate(
                                            lTargetField.internalName!!,
                                            tValue[0].value,
                                            subGridLookUpLocal?.uniQueID?:"",
                                            subGridLookUpLocal?.adapterPosition, this
                                        )
                                        subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                                            subGridLookUpLocal.adapterPosition,
                                            lTargetField.internalName ?: "", subGridLookUpLocal
                                        )
                                    }
                                } else if (lTargetFieldTypeValue.internalName.equals(
                                        "LookupFull",
                                        false
                                    )
                                ){
                                    // For a LookupFull target, the module that owns the
                                    // assignment's moduleFieldID is compared with the module the
                                    // lookup came from.
                                    val subTableName =
                                        mDBHelper.getModuleBasedOnFieldID(lFieldSubgridLookUp[j].moduleFieldID).internalName
                                    val moduleName: Module? = lookUpPassData.module

                                    // When the two modules are the same, the lookup field itself
                                    // gets the selected id through getData. Otherwise, the target
                                    // gets its own value from lTempAddFormValues.
                                    if (subTableName.equals(moduleName?.internalName,false)) {
                                        val lLookUpFiledId = Utility.getField(mDBHelper, lookUpPassData.fieldID?:"")
                                        mFieldLookupListener?.onFiledLookupUpdate(
                                            lLookUpFiledId.internalName!!,
                                            getData(lookUpPassData.selectedId!!),
                                            subGridLookUpLocal?.uniQueID?:"",
                                            subGridLookUpLocal?.adapterPosition, this
                                        )

                                        subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                                            subGridLookUpLocal.adapterPosition,
                                            lLookUpFiledId.internalName ?: "", subGridLookUpLocal
                                        )

                                    } else {
                                        if (tValue.isNotEmpty()) {
                                            mFieldLookupListener?.onFiledLookupUpdate(
                                                lTargetField.internalName!!,
                                                tValue[0].value, subGridLookUpLocal?.uniQueID?:"",
                                                subGridLookUpLocal?.adapterPosition, this
                                            )

                                            subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                                                subGridLookUpLocal.adapterPosition,
                                                lTargetField.internalName ?: "", subGridLookUpLocal
                                            )
                                        }
                                    }

                                }
                            }
                            "MultiFreeText", "SingleFreeText", "MultiHTMLText", "Phone", "Mobile", "Fax", "Email", "Website", "Percentage", "TinyInt", "SmallInt", "DefaultInt", "BigInt", "Decimal", "SmallMoney", "BigMoney" -> {
                                // Text, contact and numeric fields take the first matching value
                                // as it is, without conversion.
                                val tValue = lTempAddFormValues.filter { item ->
                                    item.internalName.equals(lTargetField.internalName, true)
                                }
                                if (tValue.isNotEmpty()) {
                                    mFieldLookupListener?.onFiledLookupUpdate(
                                        lTargetField.internalName!!,
                                        tValue[0].value,
                                        subGridLookUpLocal?.uniQueID?:"",
                                        subGridLookUpLocal?.adapterPosition, this
                                    )
                                    subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                                        subGridLookUpLocal.adapterPosition, lTargetField.internalName
                                            ?: "", subGridLookUpLocal
                                    )
                                }
                            }
                        }
                    }
                }

            } else {
                val lFieldId = Utility.getField(mDBHelper, lookUpPassData.fieldID ?: "")
                val lFiledType = Utility.getFieldSubType(mDBHelper, lFieldId)
                if (null != subGridLookUpLocal) {
                    // Only rows with multiselect "0" are updated here. Any other value, including
                    // "1" without both layouts, leaves the row unchanged.
                    if (subGridLookUpLocal.multiselect == "0") {
                        when (lFiledType.internalName) {
                            "LookupFull", "DateTime", "DateOnly", "LookupLite", "TimeOnly" -> {
                                // These subtypes get the selected id through getData. A null
                                // selectedId throws. Other subtypes are not written back when
                                // there are no assignments.
                                mFieldLookupListener?.onFiledLookupUpdate(
                                    lFieldId.internalName!!,
                                    getData(lookUpPassData.selectedId!!),
                                    subGridLookUpLocal.uniQueID ?: "",
                                    subGridLookUpLocal.adapterPosition, this
                                )
                                subGridLookUpLocal.tkSubGridAdapter?.setLookUpSelected(
                                    subGridLookUpLocal.adapterPosition, lFieldId.internalName
                                        ?: "", subGridLookUpLocal
                                )

                            }
                        }
                    }
                }
            }
        }
    }

/**
 * mContext must be set before attachmentUploadCreation, and rlAttachmentPick must be non-null,
 * since both are dereferenced with !!.
 */

    /**
     * Attachment Upload Creation
     */
    fun attachmentUploadCreation(
        aFiledType: Field, aFiledSubType: FieldSubType, imgAttachedPreview: ImageView, rlAttachmentPick: RelativeLayout?,
        tvAttachmentName: TextView, attachmentType: String, parentLayout: RelativeLayout,
        itemValue: HashMap<String, String>, subGrid: MobileSubgrid, fromAdd : Boolean , fromEdit : Boolean
    ) {
        val tag = FormTag()
        tag.fieldName = aFiledType.fieldName
        tag.fieldID = aFiledType.fieldID
        tag.setInternalName(aFiledType.internalName)
        tag.mFieldType = aFiledSubType.internalName
        tag.setIncludeVideos(aFiledType.isIncludeVideos)
        tag.mFieldFormat = aFiledType.fieldFormat
        tag.mFieldAllowFileType = aFiledType.allowedFileTypes
        tag.fieldLength = aFiledType.fieldLength
        tag.setDecimalPlace(aFiledType.decimalPlace)

        tvAttachmentName.text = aFiledType.fieldName
        // Only "1" or "0", matched case-sensitively, change the label; any other value leaves its
        // styling as is.
        if (aFiledType.isRequired.equals("1",false)) {
            markRequiredInRed(tvAttachmentName)
        }
        else if (aFiledType.isRequired.equals("0",false)){
            markNotRequired(tvAttachmentName)
        }

        // Each type loads Uri.EMPTY, so only its placeholder drawable shows; unknown types leave
        // the preview untouched.
        when (attachmentType) {
            "Image" -> {

                if (tag.isIncludeVideos() == "1") {
                    Glide.with(mContext!!).load(Uri.EMPTY).fitCenter().placeholder(R.drawable.ic_image_placeholder).into(imgAttachedPreview)
                }
                else {
                    Glide.with(mContext!!).load(Uri.EMPTY).fitCenter().placeholder(R.drawable.ic_image_placeholder).into(imgAttachedPreview)
                }
            }
            "Video" -> {
                Glide.with(mContext!!).load(Uri.EMPTY).fitCenter().placeholder(R.drawable.ic_image_placeholder).into(imgAttachedPreview)
            }
            "Document" -> {
                rlAttachmentPick!!.setClickable(false)
                rlAttachmentPick.setEnabled(false)
                Glide.with(mContext!!).load(Uri.EMPTY).fitCenter().placeholder(R.drawable.ic_file_placeholder).into(imgAttachedPreview)
            }
            "Signature" -> Glide.with(mContext!!).load(Uri.EMPTY).fitCenter().placeholder(R.drawable.ic_signature_placeholder).into(imgAttachedPreview)
        }
        // Both views share one FormTag instance, so a value stored on it is what the click handler
        // reads.
        imgAttachedPreview.tag = tag
        rlAttachmentPick!!.tag = tag
        rlAttachmentPick.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    // Reassigns the tag on each click so the row carries this field's FormTag when
                    // capture or opening starts.
                    rlAttachmentPick.tag = tag
                    // A subgrid field set to "0" ignores taps; a null flag counts as enabled.
                    if (aFiledType.isFieldEnabledSubGrid != null) if (aFiledType.isFieldEnabledSubGrid == "0") return
                    // No value yet: capture a new attachment; otherwise open the existing one
                    if (tag.mValue == null || tag.mValue!!.isEmpty()) {
                        if (tag.mFieldType == "Signature") {
                            showSignatureAlert(aFiledType, tag, parentLayout, itemValue, subGrid)
                        }
                        else {
                            selectAttachment(tag, aFiledType, parentLayout, itemValue, subGrid)
                        }
                    }
                    else if (tag.mFieldType == "Document") {

                        val filePath: String
                        if (tag.mValue!!.startsWith("http")) {
                            filePath = tag.mValue!!.substring(tag.mValue!!.lastIndexOf('/') + 1)
                            val moduleInternalName = mObjectModule?.internalName ?: ""
                            val documentURLFromServer = mTKHelper.getPathFromHttpUrl(moduleInternalName,filePath,mContext!!)
                            mTKHelper.openFile(documentURLFromServer,mContext,mFragmentManager)
                        }
                        else {
                            mTKHelper.openFile(tag.mValue!!,mContext,mFragmentManager)
                        }
                    }
                    else {
                        val imageUrlList = ArrayList<ImagesVideos>()
                        imageUrlList.clear()
                        val images = ImagesVideos()
                        images.fileURL = tag.mValue
                        images.moduleName = subGrid.internalName ?: ""
                        images.setFileName(File(tag.mValue!!).name)
                        imageUrlList.add(images)
                        // Only an .mp4 extension, in any case, opens through openFile; other
                        // values go to the image viewer, and a filled Signature opens nothing.
                        if(File(tag.mValue!!).extension.equals("mp4",true)) {
                            mTKHelper.openFile(tag.mValue!!,mContext,mFragmentManager)
                        }
                        else if (!tag.mFieldType.equals("Signature",false)) {

                            val inn = Bundle()
                            inn.putSerializable("img_paths", imageUrlList)
                            inn.putInt("img_pos", 0)
                            inn.putString("img_type", "img_url")
                            inn.putString("_FRom_SubGrid", "_FRom_SubGrid")
                            if (mFragmentManager != null) {
                                // Without a fragment manager the tap opens nothing.
                                mFragmentManager!!.updateContent(SingleImageView(), "TKImageViewer", inn)
                            }
                        }
                    }
                }
                catch (e: Exception) {
                    // Any exception in the tap, including a failed !! on mContext or mValue, is
                    // printed and swallowed so the click does not crash.
                    e.printStackTrace()
                }
            }
        })

        mTKHelper.setImageLableFontandColor(tvAttachmentName,mContext!!)

    }

/**
 * Binds one attachment cell of a subgrid row for editing. The row's values arrive in itemValue,
 * keyed by each field's internal name.
 */

    fun attachmentUploadCreationForEdit(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        imgAttachedPreview: ImageView,
        rlAttachmentPick: RelativeLayout?,
        tvAttachmentName: TextView,
        attachmentType: String,
        ivFileDeletee: ImageView,
        linAttachmentDetails: LinearLayout,
        ivFileType: ImageView,
        tvFileName: TextView,
        imgPlayIcon: ImageView,
        parentLayout: RelativeLayout,
        itemValue: HashMap<String, String>,
        subGrid: MobileSubgrid,
        fromAdd: Boolean,
        fromEdit: Boolean
    ) {
        // This tag is the shared state of the cell. The preview, pick row and delete listener all
        // hold it, and the click handlers read aTag.mValue when clicked. Once delete clears the
        // value, the next tap on the pick row opens the picker instead of the viewer.
        val aTag = FormTag()
        aTag.fieldName = aFiledType.fieldName
        aTag.fieldID = aFiledType.fieldID
        aTag.internalName = aFiledType.internalName
        aTag.mFieldType = aFiledSubType.internalName
        aTag.isIncludeVideos = aFiledType.isIncludeVideos
        aTag.mFieldAllowFileType = aFiledType.allowedFileTypes
        aTag.fieldLength = aFiledType.fieldLength
        aTag.decimalPlace = aFiledType.decimalPlace
        tvAttachmentName.text = aFiledType.fieldName

        // Only "1" and "0" change the label. Any other value, including null, leaves its style as
        // it is.
        if (aFiledType.isRequired == "1") {
            markRequiredInRed(tvAttachmentName)
        } else if (aFiledType.isRequired == "0") {
            markNotRequired(tvAttachmentName)
        }
        if (aFiledType.isReadOnly == "1") {
            ivFileDeletee.visibility = View.GONE
        }
        // Only "1" or "0" changes the enabled state, so other values keep the view's current one.
        if (aFiledType.isFieldEnabledSubGrid == "1") {
            ivFileDeletee.isEnabled = true
        } else if (aFiledType.isFieldEnabledSubGrid == "0") {
            ivFileDeletee.isEnabled = false
        }
        when (attachmentType) {
            "Image" -> {
                setUploadingFiles(
                    R.drawable.ic_image_placeholder,
                    aTag,
                    itemValue,
                    imgAttachedPreview,
                    ivFileDeletee,
                    linAttachmentDetails,
                    R.drawable.ic_images_not_found,
                    imgPlayIcon,
                    ivFileType,
                    tvFileName,
                    subGrid
                )
            }
            "Document" -> {
                // The delete listener below is still attached, but the icon starts hidden for
                // documents.
                ivFileDeletee.visibility = View.GONE
                // Only the entry whose key equals the field's internal name is bound. If no such
                // key exists, the document cell gets no value, preview or delete listener, and
                // aTag.mValue stays null, so a tap opens the picker.
                for ((key, value) in itemValue) {
                    if (key == aTag.internalName) {
                        // A value starting with http is a server file. Its name is the text after
                        // the last '/', so ".../files/report.pdf" gives "report.pdf". An empty
                        // local path from getPathFromHttpUrl keeps the placeholder preview in
                        // place of the file details.
                        if (value.isNotEmpty() && value.startsWith("http", ignoreCase = true)) {
                            aTag.mValue = value
                            val fileName =
                                value.substring(value.lastIndexOf('/') + 1)
                            val pathFromHttpUrl = mTKHelper.getPathFromHttpUrl(
                                mObjectModule?.internalName ?: "",
                                fileName, mContext!!
                            )
                            if (pathFromHttpUrl.isNullOrEmpty()) {
                                imgAttachedPreview.visibility = View.VISIBLE
                                linAttachmentDetails.visibility = View.GONE

                            } else {
                                imgAttachedPreview.visibility = View.GONE
                                linAttachmentDetails.visibility = View.VISIBLE
                            }
                            linAttachmentDetails.background = ContextCompat.getDrawable(
                                mContext!!,
                                R.drawable.border_line
                            )
                            tvFileName.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
                            tvFileName.text = fileName

                            mTKHelper.setDocumentIcon(imgAttachedPreview, ivFileType, File(pathFromHttpUrl).extension)
                            imgAttachedPreview.tag = aTag

                        } else {
                            // Any other value is taken as a local path. An empty one shows the
                            // file placeholder.
                            aTag.mValue = value
                            if (value.isEmpty()) {
                                imgAttachedPreview.visibility = View.VISIBLE
                                linAttachmentDetails.visibility = View.GONE
                                Glide.with(mContext!!).load(R.drawable.ic_file_placeholder)
                                    .fitCenter().into(imgAttachedPreview)
                            } else {
                                imgAttachedPreview.visibility = View.GONE
                                linAttachmentDetails.visibility = View.VISIBLE
                            }
                            linAttachmentDetails.background = ContextCompat.getDrawable(
                                mContext!!,
                                R.drawable.border_line
                            )
                            tvFileName.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
                            tvFileName.text = File(value).name

                            val mFile = File(value)
                            val extension = mFile.extension
                            mTKHelper.setDocumentIcon(imgAttachedPreview, ivFileType, extension)
                            imgAttachedPreview.tag = aTag
                        }
                        ivFileDeletee.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Only rows that carry the Utility.isLocal key are flagged as
                                // changed and have their stored value blanked. In other rows
                                // itemValue keeps the old value and only the tag is cleared.
                                if (itemValue.containsKey(Utility.isLocal)) {
                                    itemValue[Utility.isLocal] = "1"
                                    itemValue[aTag.internalName ?: ""] = ""
                                }
                                Log.e("DeletedFilePosition", aTag.internalName.toString())
                                linAttachmentDetails.visibility = View.GONE
                                imgAttachedPreview.visibility = View.VISIBLE
                                // Branches on the subtype's internal name (aTag.mFieldType), not
                                // on attachmentType, so the placeholder follows the subtype.
                                when (aTag.mFieldType) {
                                    "Signature" -> {
                                        aTag.mValue = ""
                                        // Loading Uri.EMPTY leaves Glide with nothing to fetch, so
                                        // it shows the placeholder in place of the earlier image.
                                        Glide.with(mContext!!).load(Uri.EMPTY).centerCrop()
                                            .placeholder(R.drawable.ic_signature_placeholder)
                                            .into(imgAttachedPreview)
                                        imgAttachedPreview.tag = aTag
                                    }
                                    "Image" -> {
                                        aTag.mValue = ""
                                        if (aTag.isIncludeVideos == "1") {
                                            Glide.with(mContext!!).load(Uri.EMPTY).centerCrop()
                                                .placeholder(R.drawable.ic_image_placeholder)
                                                .into(imgAttachedPreview)
                                        } else {
                                            Glide.with(mContext!!).load(Uri.EMPTY).centerCrop()
                                                .placeholder(R.drawable.ic_image_placeholder)
                                                .into(imgAttachedPreview)
                                        }
                                        imgAttachedPreview.tag = aTag
                                    }
                                    "Document" -> {
                                        aTag.mValue = ""
                                        Glide.with(mContext!!).load(Uri.EMPTY).centerCrop()
                                            .placeholder(R.drawable.ic_file_placeholder)
                                            .into(imgAttachedPreview)
                                        imgAttachedPreview.tag = aTag
                                    }
                                }
                            }
                        })
                    }
                }

            }
            "Signature" -> {
                setUploadingFiles(
                    R.drawable.ic_signature_placeholder,
                    aTag,
                    itemValue,
                    imgAttachedPreview,
                    ivFileDeletee,
                    linAttachmentDetails,
                    R.drawable.ic_signature_not_found,
                    imgPlayIcon,
                    ivFileType,
                    tvFileName,
                    subGrid
                )
            }
        }
        // The click handlers find this field through the view's tag, so the pick row carries the
        // same tag object.
        rlAttachmentPick!!.tag = aTag
        rlAttachmentPick.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        rlAttachmentPick.tag = aTag
                        // Null or any value other than "0" counts as enabled. Only "0" blocks
                        // every tap.
                        if (aFiledType.isFieldEnabledSubGrid == null || aFiledType.isFieldEnabledSubGrid != "0") {
                            // An empty value opens the picker. A signature always reopens the pad,
                            // even when it already has a value, so it is redrawn rather than
                            // viewed. Read-only fields ignore the tap.
                            if (aTag.mValue == null || aTag.mValue!!.isEmpty() || aTag.mFieldType == "Signature") {
                                if (aFiledType.isReadOnly == "1") {
                                } else {
                                    if (aTag.mFieldType == "Signature") {
                                        showSignatureAlert(
                                            aFiledType,
                                            aTag,
                                            parentLayout,
                                            itemValue,
                                            subGrid
                                        )
                                    } else {
                                        selectAttachment(
                                            aTag,
                                            aFiledType,
                                            parentLayout,
                                            itemValue,
                                            subGrid
                                        )
                                    }
                                }
                            } else if (aTag.mFieldType == "Document") {
                                // Server URLs are mapped to a local copy found by the subgrid's
                                // internal name. Local paths are opened directly.
                                val url: String? = if (aTag.mValue!!.startsWith("http")) {
                                    val filename =
                                        aTag.mValue!!.substring(aTag.mValue!!.lastIndexOf('/') + 1)
                                    mTKHelper.getPathFromHttpUrl(
                                        subGrid.internalName ?: "",
                                        filename,
                                        mContext!!
                                    )
                                } else {
                                    aTag.mValue!!
                                }
                                mTKHelper.openFile(url, mContext, mFragmentManager)
                            } else {
                                // The viewer takes a list, so a single image is wrapped in a
                                // one-item list and shown at position 0.
                                val mArrIV = ArrayList<ImagesVideos>()
                                mArrIV.clear()
                                val mIMGVID = ImagesVideos()
                                mIMGVID.fileURL = aTag.mValue
                                mIMGVID.moduleName = subGrid.internalName ?: ""
                                mIMGVID.fileName = File(aTag.mValue!!).name
                                mArrIV.add(mIMGVID)
                                if (aTag.mFieldType == "Image") {
                                    val url: String? = if (aTag.mValue!!.startsWith("http")) {
                                        val filename =
                                            aTag.mValue!!.substring(aTag.mValue!!.lastIndexOf('/') + 1)
                                        mTKHelper.getPathFromHttpUrl(
                                            subGrid.internalName ?: "",
                                            filename,
                                            mContext!!
                                        )
                                    } else {
                                        aTag.mValue!!
                                    }
                                    val extension = File(url).extension
                                    // An image field may hold a video. An mp4 goes to the generic
                                    // file opener, and anything else goes to the image viewer.
                                    if (extension.equals("mp4", ignoreCase = true)) {
                                        mTKHelper.openFile(url, mContext, mFragmentManager)
                                    } else {
                                        if (aTag.mFieldType != "Signature") {
                                            val bundle = Bundle()
                                            bundle.putSerializable("img_paths", mArrIV)
                                            bundle.putString("img_type", "img_url")
                                            bundle.putInt("img_pos", 0)
                                            bundle.putString("_FRom_SubGrid", "_FRom_SubGrid")
                                            mFragmentManager?.updateContent(
                                                SingleImageView(),
                                                "TKImageViewer",
                                                bundle
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

        // Label styling rules. Add mode always styles the label. With isDoneVisible, it is styled
        // unless SubgridEditIconRecord is present and not "1". Otherwise SubgridEditIconRecord
        // must be "1", or, when that key is absent, isFromLinkedSubgridEnabled must be true.
        if (fromAdd) {
            mTKHelper.setImageLableFontandColor(tvAttachmentName, mContext!!)
            mTKHelper.setlableValueFontandColor(tvFileName, mContext!!)
        } else if (itemValue.containsKey("isDoneVisible")) {
            if (itemValue.containsKey("SubgridEditIconRecord")) {
                if (itemValue["SubgridEditIconRecord"]=="1")
                    {
                        mTKHelper.setImageLableFontandColor(tvAttachmentName, mContext!!)
                        mTKHelper.setlableValueFontandColor(tvFileName, mContext!!)
                }
            } else {
                mTKHelper.setImageLableFontandColor(tvAttachmentName, mContext!!)
                mTKHelper.setlableValueFontandColor(tvFileName, mContext!!)
            }
        } else {
            if (itemValue.containsKey("SubgridEditIconRecord")) {
                if (itemValue["SubgridEditIconRecord"]=="1")
                {
                    mTKHelper.setImageLableFontandColor(tvAttachmentName, mContext!!)
                    mTKHelper.setlableValueFontandColor(tvFileName, mContext!!)
                }
            } else {
                // The !! throws when isFromLinkedSubgridEnabled is null. This is reached only when
                // neither isDoneVisible nor SubgridEditIconRecord is in the row.
                if (aFiledType.isFromLinkedSubgridEnabled!!) {
                    mTKHelper.setImageLableFontandColor(tvAttachmentName, mContext!!)
                    mTKHelper.setlableValueFontandColor(tvFileName, mContext!!)
                }
            }
        }

    }

/**
 * Binds subgrid attachment fields (signature, image, video, document) to their row views and opens
 * the signature pad for a row. Every method dereferences mContext with !!, so it must be non-null
 * before either method is called.
 */

    /**
     * Only the entry whose key equals aTag.internalName is bound. Values starting with "http" (any
     * case) are remote and get mapped to a local path first. Any other non-empty value is treated
     * as a local file path, and an empty value shows the field type's placeholder.
     */
    private fun setUploadingFiles(icImageUpload: Int, aTag: FormTag, aBusinessValues: HashMap<String, String>, imgAttachedPreview: ImageView, ivFileDeletee: ImageView, linAttachmentDetails: LinearLayout, ivFileNotFound: Int, imgPlayIcon: ImageView,ivFileType:ImageView,tvFileName:TextView,subGrid: MobileSubgrid) {
        try {
            for ((key, value) in aBusinessValues) {
                if (key == aTag.internalName) {
                    if (value.isNotEmpty() && value.startsWith("http",true)) {
                        // The file name is the text after the last '/'. For a value ending in
                        // "/User/a.jpg" this gives "a.jpg". A URL with no '/' yields the whole
                        // string.
                        val hs: String = value.substring(value.lastIndexOf('/') + 1)
                        aTag.mValue = value
                        var aAttachedPreviewPath = " "
                        // The folder passed to getPathFromHttpUrl is chosen in this order: the
                        // subgrid's own name if it appears in the URL, then "User" if the row
                        // carries a "User" key, then "User" if the URL is under
                        // /tkcontainer/User/, and otherwise the subgrid name.
                        aAttachedPreviewPath = if (aTag.mValue!!.contains(subGrid.internalName +"/")){
                            mTKHelper.getPathFromHttpUrl(subGrid.internalName?:"", hs, mContext!!)
                        } else{
                            if (aBusinessValues.containsKey("User")) // if the user is added as subgrid and tehn check
                                mTKHelper.getPathFromHttpUrl("User", hs, mContext!!)
                            else{
                                if (value.contains("/tkcontainer/User/"))
                                    mTKHelper.getPathFromHttpUrl("User", hs, mContext!!)
                                else
                                    mTKHelper.getPathFromHttpUrl(subGrid.internalName?:"", hs, mContext!!)
                            }
                        }
                        Log.e("SubgridImagePath", aAttachedPreviewPath)
                        // An empty resolved path means no local copy is available, so the preview
                        // falls back to a placeholder and the delete icon is hidden.
                        if (!aAttachedPreviewPath.isNullOrEmpty()) {
                            if (aTag.mFieldType == "Signature"){
                                ivFileDeletee.visibility = View.VISIBLE
                                linAttachmentDetails.visibility = View.VISIBLE
                                imgAttachedPreview.setPadding(10, 5, 10, 5)
                                linAttachmentDetails.background = ContextCompat.getDrawable(mContext!!, R.drawable.md_transparent)
                                ivFileType.visibility = View.GONE
                            } else {
                                linAttachmentDetails.visibility = View.VISIBLE
                                linAttachmentDetails.background = ContextCompat.getDrawable(mContext!!, R.drawable.md_transparent)
                                ivFileType.visibility = View.GONE
                                tvFileName.visibility = View.INVISIBLE
                                ivFileDeletee.visibility = View.VISIBLE
                            }
                            // Video is recognised only by an "mp4" extension, compared
                            // case-insensitively. Other extensions are loaded as images.
                            if (File(aAttachedPreviewPath).extension.equals("mp4",true)){
                                imgPlayIcon.visibility = View.VISIBLE
                                ivFileType.setImageResource(R.drawable.ic_doc_vid)
                                Glide.with(mContext!!).load(Uri.fromFile(File(aAttachedPreviewPath))).fitCenter().placeholder(icImageUpload).error(R.drawable.ic_video_not_found).diskCacheStrategy(DiskCacheStrategy.DATA).into(imgAttachedPreview)
                            } else{
                                Log.e("SubgridImagePaths","EMPTY::::::"+aAttachedPreviewPath)
                                imgPlayIcon.visibility = View.GONE
                                ivFileType.setImageResource(R.drawable.ic_doc_img)
                                Glide.with(mContext!!).load(File(aAttachedPreviewPath)).fitCenter().placeholder(icImageUpload).error(R.drawable.ic_images_not_found).diskCacheStrategy(DiskCacheStrategy.DATA).into(imgAttachedPreview)
                            }
                            imgAttachedPreview.setTag(aTag)
                        } else {
                            linAttachmentDetails.visibility = View.GONE
                            ivFileDeletee.visibility = View.GONE
                            imgAttachedPreview.setTag(aTag)
                            if (aTag.mFieldType == "Image") {
                                if (aTag.isIncludeVideos == "1"){
                                    Glide.with(mContext!!).load(R.drawable.ic_image_placeholder).fitCenter().into(imgAttachedPreview)
                                } else{
                                    Glide.with(mContext!!).load(R.drawable.ic_image_placeholder).fitCenter().into(imgAttachedPreview)
                                }
                            } else if (aTag.mFieldType == "Signature"){
                                Glide.with(mContext!!).load(R.drawable.ic_signature_placeholder).fitCenter().into(imgAttachedPreview)
                                ivFileType.setImageResource(R.drawable.ic_doc_img)
                                ivFileType.visibility = View.GONE
                            }
                        }
                    } else {
                        // Here the value is a local path rather than a URL.
                        if (value != null && value != "") {
                            if (aTag.mFieldType == "Signature") {
                                linAttachmentDetails.visibility = View.VISIBLE
                                imgAttachedPreview.setPadding(10, 5, 10, 5)
                                linAttachmentDetails.background = ContextCompat.getDrawable(mContext!!, R.drawable.md_transparent)
                                ivFileDeletee.visibility = View.VISIBLE
                                ivFileType.visibility = View.GONE
                            } else {
                                if (File(value).extension.equals("mp4",true)){
                                    imgPlayIcon.visibility = View.VISIBLE
                                } else{
                                    imgPlayIcon.visibility = View.GONE
                                }
                                linAttachmentDetails.visibility = View.VISIBLE
                                ivFileDeletee.visibility = View.VISIBLE
                                linAttachmentDetails.background = ContextCompat.getDrawable(mContext!!, R.drawable.md_transparent)
                                ivFileType.visibility = View.GONE
                                tvFileName.visibility = View.INVISIBLE
                            }
                            // Paths containing "storage" keep the delete icon. Other non-blank
                            // paths hide it and use the not-found icon as the placeholder too.
                            if (!value.isBlank() && value.contains("storage")) { //SignatureToBitMap
                                val stream = ByteArrayOutputStream()
                                val bitmap: Bitmap? = mTKHelper.StringToBitMap(value)
                                bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                Glide.with(mContext!!).load(File(value)).fitCenter().placeholder(icImageUpload).error(ivFileNotFound).into(imgAttachedPreview)
                            } else {
                                if (!value.isBlank() && !value.contains("storage")) {
                                    Glide.with(mContext!!).load(File(value)).fitCenter().placeholder(ivFileNotFound).error(ivFileNotFound).into(imgAttachedPreview)
                                    ivFileDeletee.visibility = View.GONE
                                } else {
                                    Glide.with(mContext!!).load(File(value)).fitCenter().placeholder(icImageUpload).error(ivFileNotFound).into(imgAttachedPreview)
                                }
                            }
                            aTag.mValue = value
                            tvFileName.setText(File(value).name)
                            ivFileType.setImageResource(R.drawable.ic_doc_img)
                            imgAttachedPreview.setTag(aTag)
                        } else {
                            linAttachmentDetails.visibility = View.GONE
                            if (aTag.mFieldType == "Image") {
                                if (File(value).extension.equals("mp4",true)){
                                    imgPlayIcon.visibility = View.VISIBLE
                                    Glide.with(mContext!!).load(R.drawable.ic_image_placeholder).fitCenter().into(imgAttachedPreview)
                                    imgAttachedPreview.setTag(aTag)
                                } else{
                                    imgPlayIcon.visibility = View.GONE
                                    Glide.with(mContext!!).load(R.drawable.ic_image_placeholder).fitCenter().into(imgAttachedPreview)
                                    imgAttachedPreview.setTag(aTag)
                                }
                            }else {
                                Glide.with(mContext!!).load(R.drawable.ic_signature_placeholder).fitCenter().into(imgAttachedPreview)
                                imgAttachedPreview.setTag(aTag)
                            }
                        }
                        Log.e("SubgridImagePath", value)
                    }
                    // The listener is set on every bind, so it closes over the aTag and
                    // aBusinessValues from the most recent call.
                    ivFileDeletee.setOnClickListener {
                        // This reads the tag currently on the preview, which may be a different
                        // FormTag object than aTag. Both are cleared below so the view and the
                        // bound field agree.
                        val fieldTag: FormTag = imgAttachedPreview.getTag() as FormTag
                        Log.e("DeletedFilePosition",aTag.internalName.toString())
                        linAttachmentDetails.setVisibility(View.GONE)
                        imgAttachedPreview.setVisibility(View.VISIBLE)
                        imgPlayIcon.setVisibility(View.GONE)
                        // The isLocal flag is set and the field value cleared only when the row
                        // already has an isLocal key. Otherwise the map is left unchanged.
                        if (aBusinessValues.containsKey(Utility.isLocal)){
                            aBusinessValues[Utility.isLocal] = "1"
                            aBusinessValues[aTag.internalName?: ""] = ""
                        }
                        // Only Signature, Image and Document reset their value and placeholder.
                        // Any other field type just has its attachment views hidden.
                        when (aTag.mFieldType) {
                            "Signature" -> {
                                fieldTag.mValue = ""
                                aTag.mValue = ""
                                // Loading Uri.EMPTY makes Glide replace any earlier image with the
                                // placeholder instead of leaving the old preview in place.
                                Glide.with(mContext!!).load(Uri.EMPTY).centerCrop().placeholder(R.drawable.ic_signature_placeholder).into(imgAttachedPreview)
                                imgAttachedPreview.setTag(aTag)
                            }
                            "Image" -> {
                                fieldTag.mValue = ""
                                aTag.mValue = ""
                                if (aTag.isIncludeVideos == "1"){
                                    Glide.with(mContext!!).load(Uri.EMPTY).centerCrop().placeholder(R.drawable.ic_image_placeholder).into(imgAttachedPreview)
                                }else{
                                    Glide.with(mContext!!).load(Uri.EMPTY).centerCrop().placeholder(R.drawable.ic_image_placeholder).into(imgAttachedPreview)
                                }
                                imgAttachedPreview.setTag(aTag)
                            }
                            "Document" -> {
                                fieldTag.mValue = ""
                                aTag.mValue = ""
                                Glide.with(mContext!!).load(Uri.EMPTY).centerCrop().placeholder(R.drawable.ic_file_placeholder).into(imgAttachedPreview)
                                imgAttachedPreview.setTag(aTag)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including a null context hitting !!, ends binding silently, and views
            // changed before the failure stay as they are.
            e.printStackTrace()
        }
    }

    /**
     * Shows a modal signature pad. Saving passes the drawn bitmap to setAttachmentView for this
     * row and then closes the dialog.
     */
    fun showSignatureAlert(aFiledType:Field,aTag: FormTag, parentLayout: RelativeLayout, itemValue:HashMap<String, String>, subGrid: MobileSubgrid){
        val aDialog = Dialog(mContext!!)
        // The title feature must be requested before setContentView, or Android throws.
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        aDialog.setContentView(R.layout.layout_inflate_signature)
        // The dialog spans the screen width so the ink area is wide enough to sign.
        aDialog.getWindow()!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val btnSignatureSave: Button = aDialog.findViewById(R.id.layout_inflate_signature_BTN_save) as Button
        val btnSignatureClear: Button = aDialog.findViewById(R.id.layout_inflate_signature_BTN_clear) as Button
        val aInk: InkView = aDialog.findViewById(R.id.layout_inflate_signature_ink) as InkView
        val aClose = aDialog.findViewById<ImageView>(R.id.signature_lay_close)

        aInk.addListener(object : InkView.InkListener {
            override fun onInkClear() {
            }

            override fun onInkDraw() {
                btnSignatureSave.setVisibility(View.VISIBLE) // once something is drawn, show the save button
            }
        })


        btnSignatureClear.visibility = View.VISIBLE

        btnSignatureSave.setOnClickListener {
            // The ink is flattened onto a white background, so the saved bitmap has no transparent
            // areas.
            val bitmap: Bitmap = aInk.getBitmap(ContextCompat.getColor(mContext!!, R.color.white))
            val aList: ArrayList<String> = ArrayList<String>()
            val docList = ArrayList<String>()
            val imageList = ArrayList<String>()
            // The list holds only the bitmap's string form. The bitmap itself is passed separately
            // to setAttachmentView.
            imageList.add(bitmap.toString())
            aList.addAll(imageList)
            setAttachmentView(ArrayList(), aTag, aList, docList, bitmap, parentLayout, aFiledType, itemValue, subGrid)
            aDialog.dismiss()
        }
        btnSignatureClear.setOnClickListener { aInk.clear() }
        // Closing with the icon cancels the dialog without saving anything.
        aClose.setOnClickListener { aDialog.cancel() }
        aDialog.show()
    }

/**
 * Builds and clears the attachment area of a subgrid row for Image, Signature and Document fields,
 * writing results into the row's value map.
 */

    private fun setAttachmentView(
        filePaths: ArrayList<String>,
        currentFieldTagDetails: FormTag,
        photoPaths: ArrayList<String>?,
        docPaths: ArrayList<String>?,
        aBitmap: Bitmap?,
        subChildView: RelativeLayout,
        fieldType: Field,
        itemValue: HashMap<String, String>,
        subGrid: MobileSubgrid
    ) {
        val fileSizeDetails: FileSizeType = mDBHelper.getFileSizeDetails("FileSizeType", fieldType.fileSizeTypeID)
        val imgAttachedPreview: ImageView = subChildView.findViewById(R.id.img_attached_preview)
        val rlAttachmentPick: RelativeLayout = subChildView.findViewById(R.id.rl_attachment_pick)
        val linAttachmentDetails: LinearLayout = subChildView.findViewById(R.id.lin_attachment_details)
        val ivFileType: ImageView = subChildView.findViewById(R.id.iv_file_type)
        val ivFileDelete: ImageView = subChildView.findViewById(R.id.iv_file_delete)
        val tvFileName: TextView = subChildView.findViewById(R.id.tv_file_name)
        val imgPlayIcon: ImageView = subChildView.findViewById(R.id.img_play_icon)
        // A null tag on the pick view skips attaching and the delete listener; only the font setup
        // below still runs.
        if (rlAttachmentPick.tag != null) {
            // Photo paths are appended before document paths, so filePaths[0] is the first photo
            // whenever any exist. The caller's list is extended in place.
            if (photoPaths != null) {
                filePaths.addAll(photoPaths)
            }
            if (docPaths != null) {
                filePaths.addAll(docPaths)
            }
            // The delete icon shares the preview's FormTag so its click handler knows which field
            // to clear.
            ivFileDelete.tag = imgAttachedPreview.tag as FormTag
            if (!filePaths.isEmpty()) {
                // One upper-cased ID per call; at most one file, filePaths[0], is attached.
                val randomUniqueId: String = mTKHelper.createUniqueId().toUpperCase()
                // Image and Signature fields attach without size or extension checks; those checks
                // apply only to Document.
                if (currentFieldTagDetails?.mFieldType.equals("Image")) {
                    if (currentFieldTagDetails?.fieldName.equals((imgAttachedPreview.tag as FormTag).fieldName)) {
                        allowFileAttach(
                            currentFieldTagDetails?.fieldID,
                            filePaths[0],
                            randomUniqueId,
                            imgAttachedPreview.tag as FormTag,
                            aBitmap,
                            currentFieldTagDetails?.mFieldType!!,imgAttachedPreview,tvFileName,ivFileType,linAttachmentDetails,imgPlayIcon,itemValue
                        )
                    }
                } else if (currentFieldTagDetails?.mFieldType.equals("Signature")) {
                    if (currentFieldTagDetails?.fieldName.equals((imgAttachedPreview.tag as FormTag).fieldName)) {
                        val path1: String = filePaths[0]
                        allowFileAttach(
                            currentFieldTagDetails?.fieldID,
                            path1,
                            randomUniqueId,
                            imgAttachedPreview.tag as FormTag,
                            aBitmap,
                            currentFieldTagDetails?.mFieldType!!,imgAttachedPreview,tvFileName,ivFileType,linAttachmentDetails,imgPlayIcon,itemValue
                        )
                    }
                } else if (currentFieldTagDetails?.mFieldType.equals("Document")) {
                    // File.length() returns 0 for a missing or unreadable path, so such a path
                    // gets the "valid file" alert instead of being attached.
                    val filebytes = File(filePaths[0]).length()
                    if (currentFieldTagDetails.fieldName.equals((imgAttachedPreview.tag as FormTag).fieldName)) {
                        if (filebytes <= 0) {
                            mTKHelper.showAlert(
                                mContext!!,
                                "Please select valid file"
                            )
                        } else {
                            // With no byte value configured for the size type, the document is
                            // refused with an alert rather than attached unchecked.
                            if (fileSizeDetails.byteValue != null && fileSizeDetails.byteValue != "") {
                                if (currentFieldTagDetails?.fieldName.equals((imgAttachedPreview.tag as FormTag).fieldName)) {
                                    // Sizes are whole units rounded down: 1,572,864 bytes gives kb
                                    // 1536 and mb 1, so that file passes an MB limit of 1 and is
                                    // rejected only above 2,097,151 bytes.
                                    val kb: Long = File(filePaths[0]).length() / 1024
                                    val mb: Long = kb / 1024
                                    val gb: Long = mb / 1024
                                    // Throws if allowedFileSize is null or not a whole number.
                                    val allowFileSize = fieldType.allowedFileSize!!.toLong()
                                    val type = File(filePaths[0]).extension
                                    if (currentFieldTagDetails.mFieldAllowFileType?.contains(type)!!) {
                                        // A size unit other than KB, MB or GB (any case) neither
                                        // attaches nor alerts.
                                        if (fileSizeDetails.internalName.equals("KB",ignoreCase = true)) {
                                            if (kb > allowFileSize) {
                                                mTKHelper.showAlert(
                                                    mContext!!,
                                                    "Document size exceeds the allowed size limit " + fieldType.allowedFileSize!!.toInt() + " " + "KB"
                                                )
                                            } else {
                                                val path1: String = filePaths[0]
                                                allowFileAttach(
                                                    currentFieldTagDetails?.fieldID,
                                                    path1,
                                                    randomUniqueId,
                                                    imgAttachedPreview.tag as FormTag,
                                                    aBitmap,
                                                    currentFieldTagDetails?.mFieldType!!,imgAttachedPreview,tvFileName,ivFileType,linAttachmentDetails,imgPlayIcon,itemValue
                                                )
                                            }
                                        } else if (fileSizeDetails.internalName.equals("MB",ignoreCase = true)) {
                                            if (mb > allowFileSize) {
                                                mTKHelper.showAlert(
                                                    mContext!!,
                                                    "Document size exceeds the allowed size limit " + fieldType.allowedFileSize!!.toInt() + " " + "MB"
                                                )
                                            } else {
                                                // Only the MB branch makes the pick view visible
                                                // before attaching.
                                                rlAttachmentPick.visibility = View.VISIBLE
                                                val path1: String = filePaths[0]
                                                allowFileAttach(
                                                    currentFieldTagDetails?.fieldID,
                                                    path1,
                                                    randomUniqueId,
                                                    imgAttachedPreview.tag as FormTag,
                                                    aBitmap,
                                                    currentFieldTagDetails?.mFieldType!!,imgAttachedPreview,tvFileName,ivFileType,linAttachmentDetails,imgPlayIcon,itemValue
                                                )
                                            }
                                        } else if (fileSizeDetails.internalName.equals("GB",ignoreCase = true)) {
                                            if (gb > allowFileSize) {
                                                mTKHelper.showAlert(
                                                    mContext!!,
                                                    "Document size exceeds the allowed size limit " + fieldType.allowedFileSize!!.toInt() + " " + "GB"
                                                )
                                            } else {
                                                val path1: String = filePaths[0]
                                                allowFileAttach(
                                                    currentFieldTagDetails?.fieldID,
                                                    path1,
                                                    randomUniqueId,
                                                    imgAttachedPreview.tag as FormTag,
                                                    aBitmap,
                                                    currentFieldTagDetails?.mFieldType!!,imgAttachedPreview,tvFileName,ivFileType,linAttachmentDetails,imgPlayIcon,itemValue
                                                )
                                            }
                                        }
                                    } else {
                                        mTKHelper.showAlert(mContext!!, "Required file format is " + (imgAttachedPreview.tag as FormTag).mFieldAllowFileType)
                                    }
                                }
                            } else {
                                mTKHelper.showAlert(
                                    mContext!!,
                                    "No file size exceeds the limit allowed"
                                )
                            }
                        }
                    }
                }
            }
            // Set on every call with a non-null pick tag, even when nothing was attached,
            // replacing any earlier listener.
            ivFileDelete.setOnClickListener{

                val aTag: FormTag = ivFileDelete.getTag() as FormTag
                Log.e("DeletedFilePosition", aTag.internalName.toString())
                imgPlayIcon.visibility = View.GONE
                linAttachmentDetails.visibility = View.GONE
                imgAttachedPreview.visibility = View.VISIBLE
                // The value on the shared tag is cleared before clearImage removes the stored
                // entry.
                aTag.mValue = ""
                ivFileDelete.tag
                clearImage(aTag,imgAttachedPreview,itemValue,subGrid)
            }
        }
        // Throws if the helper was built with a null context.
        mTKHelper.setlableValueFontandColor(tvFileName,mContext!!)
    }

    // Removes the stored value of the field and shows the empty placeholder for its type again.
    private fun clearImage(
            aTag: FormTag,
            imgAttachedPreview1: ImageView,
            itemValue: HashMap<String, String>,
            subGrid: MobileSubgrid
    ) {
        // The map is changed only when it already holds the field's key; the field's entry is
        // blanked, and isLocal set to "1", only when isLocal is present.
        val key = aTag.internalName
        if (itemValue.containsKey(key)) {
            if (itemValue.containsKey(Utility.isLocal)) {
                itemValue[Utility.isLocal] = "1"
                itemValue[aTag.internalName ?: ""] = ""
            }
            // The stored library file is looked up by the subgrid row ID under "<subgrid
            // internalName>ID" and is deleted even without an isLocal entry.
            if (itemValue.containsKey(subGrid.internalName + "ID")) {
                val internalName: String = itemValue[subGrid.internalName + "ID"] ?: ""
                mDBHelper.deleteFileInMobileLibraries(internalName, true)
            }
        }
        if (aTag.mFieldType.equals("Image")){
            if (aTag.isIncludeVideos == "1"){
                // Loading Uri.EMPTY leaves the placeholder as the shown image.
                Glide.with(mContext!!).load(Uri.EMPTY).centerCrop().placeholder(R.drawable.ic_image_placeholder) .into(imgAttachedPreview1);
            }else {
                Glide.with(mContext!!).load(Uri.EMPTY).centerCrop()
                        .placeholder(R.drawable.ic_image_placeholder).into(imgAttachedPreview1);
            }

        }
        else if (aTag.mFieldType.equals("Document")){
            Glide.with(mContext!!).load(Uri.EMPTY).centerCrop()
                    .placeholder(R.drawable.ic_file_placeholder).into(imgAttachedPreview1);
        }
        else if (aTag.mFieldType.equals("Signature")){
            Glide.with(mContext!!).load(Uri.EMPTY).centerCrop()
                    .placeholder(R.drawable.ic_signature_placeholder).into(imgAttachedPreview1);
        }

        else if (aTag.mFieldType.equals("Video")){
            // Video fields reuse the document placeholder.
            Glide.with(mContext!!).load(Uri.EMPTY).centerCrop()
                    .placeholder(R.drawable.ic_file_placeholder).into(imgAttachedPreview1);
        }

    }

    fun allowFileAttach(
        fieldID: String?, filePaths: String ,
        aUniqueID: String, aTag: FormTag,
        aBitmap: Bitmap?, mFieldType: String, imgAttachedPreview1: ImageView,
        tvFileName: TextView, ivFileType: ImageView, linAttachmentDetails: LinearLayout,
        imgPlayIcon: ImageView, itemValue: HashMap<String, String>
    ) {
        // Only the exact strings "Image", "Document" and "Signature" take a branch. Any other type
        // still gets the isLocal flag and the view tag below.
        if (mFieldType == "Image") {
            filePaths.let {
                var extension = File(it).extension
                // Only a lowercase "mp4" extension shows the play icon. "MP4", a missing extension
                // or any other extension is handled as an image.
                if (extension == "mp4") {
                    imgPlayIcon.visibility = View.VISIBLE
                    ivFileType.setImageResource(R.drawable.ic_doc_vid)
                } else {
                    mTKHelper.setImageDisplayType(imgAttachedPreview1, aTag.mDisplaySizeType)
                    imgPlayIcon.visibility = View.GONE
                    ivFileType.setImageResource(R.drawable.ic_doc_img)
                }

                linAttachmentDetails.visibility = View.VISIBLE
                linAttachmentDetails.background = ContextCompat.getDrawable(mContext!!, R.drawable.md_transparent)
                ivFileType.visibility = View.GONE
                tvFileName.visibility = View.INVISIBLE

                // A plain Fragment stands in when no add or edit form fragment has been set.
                Utility.setImageUpload(File(filePaths), mFragment?: Fragment(), imgAttachedPreview1)

                aTag.mValue = filePaths
                // add local changes to local hashmap
                var localkey = aTag.internalName
                // The local value is replaced only when the row already has this key. A new key is
                // never added, and a null internalName never matches.
                if (itemValue.containsKey(localkey)) {
                    itemValue[localkey ?: ""] = aTag.mValue!!
                }

                val formattedDate = mTKHelper.getUTCTime()
                val mLoginsRes = TKPrefs.getObject("Login_object", LoginResponse.Logins::class.java)
                // This needs a stored login with a userID. Without one it throws, after
                // aTag.mValue is set but before the edit markers are written.
                val logonUserName = mLoginsRes?.userID!!
                itemValue[Utility.isEdited] = "1"
                itemValue["ModifiedOn"] = formattedDate
                itemValue["ModifiedBy"] = logonUserName
            }
        } else if (mFieldType == "Document") {


            // Documents only set isEdited. The row's field value and ModifiedOn/ModifiedBy are
            // left unchanged.
            Utility.setImageUpload(File(filePaths),mFragment?: Fragment(), imgAttachedPreview1)


                linAttachmentDetails.visibility = View.VISIBLE
                linAttachmentDetails.background = ContextCompat.getDrawable(mContext!!, R.drawable.border_line)
                tvFileName.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
                mTKHelper.setDocumentIcon(imgAttachedPreview1, ivFileType, File(filePaths).extension)
                aTag.mValue = filePaths
                tvFileName.text = File(filePaths).name
                itemValue[Utility.isEdited] = "1"

        } else if (mFieldType == "Signature") {
            // With a null bitmap nothing in this block runs, but the attachment container below is
            // still shown.
            aBitmap?.let { it ->
                ivFileType.visibility = View.GONE

                Utility.setImageUploadSignature(it, null, null, imgAttachedPreview1, mFragment?: Fragment())

                imgAttachedPreview1.setPadding(10, 5, 10, 5) // value is in pixels
                // The tag keeps the bitmap's toString() and the bitmap itself. The row map gets
                // the encoded string from BitMapToString instead.
                aTag.mValue = it.toString()
                aTag.bitmap = it
                // add local changes to local hashmap
                var localkey = aTag.internalName
                if (itemValue.containsKey(localkey)) {
                    itemValue[localkey ?: ""] = mTKHelper.BitMapToString(it)
                }

                val formattedDate = mTKHelper.getUTCTime()
                val mLoginsRes = TKPrefs.getObject("Login_object", LoginResponse.Logins::class.java)
                val logonUserName = mLoginsRes?.userID!!
                itemValue[Utility.isEdited] = "1"
                itemValue["ModifiedOn"] = formattedDate
                itemValue["ModifiedBy"] = logonUserName
            }


            linAttachmentDetails.visibility = View.VISIBLE
            linAttachmentDetails.background = ContextCompat.getDrawable(mContext!!, R.drawable.md_transparent)
        }

        // isLocal is set only on rows that already carry that key.
        if (itemValue.containsKey(Utility.isLocal)) {
            itemValue[Utility.isLocal] = "1"
        }

        // add tag to image view
        imgAttachedPreview1.tag = aTag
    }

    fun setSubgridFieldsList(subGridFieldsList: MutableMap<String, ArrayList<MobileSubgridField>>) {
        // Keeps the caller's map reference. Later changes to that map are seen here.
        this.subGridFieldsList = subGridFieldsList
    }


    fun setLookUpLocalData(
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: Any?,
        tkSubGridFields: TKSubGridFields,
        mobileSubgrid: MobileSubgrid?,
        uniQueID: String?,
        tkSubGridAdapter: TKSubGridAdapter,
        adapterPosition: Int,
        subGridFields: ArrayList<MobileSubgridField>,
        subGridType: String?,
        isMultiselect: String?,
        itemValue: HashMap<String, String>?
    ): SubGridLookUpLocal {

        // A new SubGridLookUpLocal is built on every call, and nothing is kept on this object.
        var mSubGridLookupLocal = SubGridLookUpLocal(
            aSpinnerLAY,
            aSpinnerEDT,
            tkSubGridFields,
            mobileSubgrid,
            uniQueID,
            tkSubGridAdapter,
            adapterPosition,
            subGridFields,
            subGridType,
            isMultiselect,
            itemValue
        )
        return mSubGridLookupLocal
    }

    fun setActionColorCode(aActionColorCode: String) {
        mActionColorCode = aActionColorCode
    }

    fun setFieldLookupListener(aFieldLookupListener: FieldLookupListener) {
        mFieldLookupListener = aFieldLookupListener
    }

    fun setTkAddFormFragmentInstant(tkAddFormFragment: TKAddFormFragment?) {
        // A null argument is ignored, so the last non-null add or edit fragment stays in use.
        if (tkAddFormFragment != null) {
            mFragment = tkAddFormFragment
        }
    }

    fun setTkEditFormFragmentInstant(tkEditFormFragment: TKEditFormFragment?) {
        if (tkEditFormFragment != null) {
            mFragment = tkEditFormFragment
        }
    }

    private fun TextInputLayout.addSymbolHint(aSymbolText: String) {
        val ssBuilder = SpannableStringBuilder()
        ssBuilder.append(hint)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_font))
        // The span covers only the appended part. For hint "Amount" and symbol "kg" the hint
        // becomes "Amount (kg)" with " (kg)" spanned.
        val startIndex = ssBuilder.length
        ssBuilder.append(" ($aSymbolText)")
        ssBuilder.setSpan(foregroundColorSpan, startIndex, ssBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        hint = SpannedString(ssBuilder)
    }

    fun imageLabelCreation(
        aFiledType: Field,
        aImageLabelText: AppCompatTextView,
        aImageLabelImage: AppCompatImageView,
        aSubGrid: MobileSubgrid
    ) {
        try {
            var aFieldName = aFiledType.fieldName ?: ""
            aImageLabelText.text = aFieldName

            var aImageURL = aFiledType.htmlTextDescription ?: ""

            mTKHelper.setImageLableValueFontandColor(aImageLabelText, mContext!!)
            // isBlank() already covers the empty case. This branch only ever loads a blank URL.
            if (aImageURL.isEmpty() || aImageURL.isBlank()) {
                Glide.with(mContext!!)
                    .load(aImageURL)
                    .fitCenter()
                    .placeholder(R.drawable.ic_no_image)
                    .error(R.drawable.ic_no_image)
                    .into(aImageLabelImage)
            } else {
                // The check ignores case, so "https" and "HTTP" also match. Other non-blank values
                // leave the image view untouched.
                if (aImageURL.startsWith("http", true)) {
                    var lastSlash = aImageURL.lastIndexOf('/')
                    // The file name is everything after the last '/'. A URL ending in
                    // "/media/pic.png" gives "pic.png", and a value with no '/' is kept whole.
                    var lastFilePath = aImageURL.substring(lastSlash + 1)
                    val mFileType = mTKHelper.getFileType(lastFilePath)
                    // Non-image files load nothing, so the view keeps whatever it showed before.
                    if (mFileType.equals("image", true)) {
                        val internalName = aSubGrid.internalName ?: ""
                        // The local copy is looked up by the subgrid's internalName plus the file
                        // name. An empty result falls back to the no-image drawable.
                        val files = mTKHelper.getPathFromHttpUrl(internalName, lastFilePath, mContext!!)
                        if (files != "" && files.isNotEmpty() && !files.isBlank()) {
                            aImageLabelImage.scaleType = ImageView.ScaleType.FIT_CENTER
                            aImageLabelImage.adjustViewBounds = true
                            Glide.with(mContext!!)
                                .load(File(files))
                                .placeholder(R.drawable.ic_no_image)
                                .error(R.drawable.ic_no_image)
                                .into(aImageLabelImage)
                        } else {
                            Glide.with(mContext!!)
                                .load(R.drawable.ic_no_image)
                                .fitCenter()
                                .into(aImageLabelImage)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is only logged, so the label text may already be set while the image is
            // not.
            e.printStackTrace()
        }
    }

    private lateinit var currentField: Field
    private lateinit var aMobileSubgrid: MobileSubgrid

    // Lets the user capture or pick an image/video, or pick a document, for a sub-grid field.
    @SuppressLint("InflateParams")
    private fun selectAttachment(clickFieldInfo: FormTag, aFiledType: Field, aParentLayout: RelativeLayout, aItemValue: java.util.HashMap<String, String>, aMobileSubGrid: MobileSubgrid) {
        try {
            // If permission is not yet granted, nothing is shown and the call has no effect.
            if (mTKHelper.requestPermission(mContext!! as TKMainActivity)) {
                aFileSizeType = mDBHelper.getFileSizeDetails("FileSizeType", aFiledType.getFileSizeTypeID())
                // The field context is stored here because the later result callback receives only
                // a request code and paths.
                photoPaths.clear()
                docPaths.clear()
                currentFieldTagDetails = clickFieldInfo
                currentField = aFiledType
                this.aParentLayout = aParentLayout
                this.aItemValue = aItemValue
                aMobileSubgrid = aMobileSubGrid
                if (clickFieldInfo.mFieldType == "Image") {
                    val pickOptions: View = (mContext as TKMainActivity).getLayoutInflater().inflate(R.layout.bottom_sheet_options, null)
                    val bottomSheetDialog = BottomSheetDialog(mContext!!)
                    var photoCapture = pickOptions.findViewById<TextView>(R.id.txt_photo_capture)
                    var videoCapture = pickOptions.findViewById<TextView>(R.id.txt_video_capture)
                    var onPick = pickOptions.findViewById<TextView>(R.id.txt_on_pick)
                    // Video is offered only when the flag is "1". Photo capture is hidden when
                    // more than one file type is allowed, shown by the comma, and video is the
                    // only capture offered.
                    if (currentFieldTagDetails.isIncludeVideos.isNullOrEmpty()) {
                        videoCapture.visibility = View.GONE
                    } else if (currentFieldTagDetails.isIncludeVideos == "1") {
                        if (currentFieldTagDetails.mFieldAllowFileType!!.contains(",")) {
                            photoCapture.visibility = View.VISIBLE
                        } else {
                            photoCapture.visibility = View.GONE
                        }
                        videoCapture.visibility = View.VISIBLE
                    } else {
                        videoCapture.visibility = View.GONE
                    }
                    photoCapture!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Kept in a field so the result handler for 210 can find the file,
                            // since the camera returns no path of its own.
                            mediaFile = File("$APP_PATH/IMG_" + mTKHelper.currentDateTimeWithMilliSec + ".jpg")
                            videoUri = FileProvider.getUriForFile(mContext as TKMainActivity, "com.pelronix.carambola.provider", mediaFile)
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                            // The camera app needs this grant to reach the FileProvider URI that
                            // it writes into.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // Photo capture is started from the fragment, while video (513) and
                            // documents (1024) are started from the activity, so each result
                            // arrives at a different receiver.
                            mFragment!!.startActivityForResult(intent, 210)
                            bottomSheetDialog.dismiss()
                        }
                    })
                    videoCapture.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            mediaFile = File("$APP_PATH/VID_" + mTKHelper.currentDateTimeWithMilliSec + ".mp4")
                            videoUri = FileProvider.getUriForFile(mContext as TKMainActivity, "com.pelronix.carambola.provider", mediaFile)
                            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                            // A quality of 1 asks the camera for high-quality video.
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            (mContext as TKMainActivity).startActivityForResult(intent, 513)
                            bottomSheetDialog.dismiss()
                        }
                    })
                    onPick!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            Utility.onPickPhotoSubGrid(intMaxCount, photoPaths, docPaths, mContext as Activity, mFragment!!, currentFieldTagDetails, aFiledType)
                            bottomSheetDialog.dismiss()
                        }
                    })
                    bottomSheetDialog.setContentView(pickOptions)
                    bottomSheetDialog.show()
                } else if (currentFieldTagDetails.mFieldType == "Document") {
                    // For example, ".pdf,.docx" is turned into the suffixes "pdf" and "docx".
                    val fileTypes = aFiledType.getAllowedFileTypes()!!.replace(".", "")
                    var suffix = ArrayList<String>()
                    if (aFiledType.getAllowedFileTypes()!!.contains(",")) {
                        suffix = fileTypes.split(",") as ArrayList<String>
                    } else {
                        suffix.add(aFiledType.getAllowedFileTypes()!!)
                    }
                    val suffixArray = arrayOfNulls<String>(suffix.size)
                    val i = Intent(mContext, NormalFilePickActivity::class.java)
                    // The picker is limited to one document.
                    i.putExtra("MaxNumber", 1)
                    i.putExtra("Suffix", suffix.toArray(suffixArray))
                    (mContext as TKMainActivity).startActivityForResult(i, 1024)
                }
            }
        } catch (Ex: Exception) {
            // Failures, including a null context or fragment, are only printed and the dialog is
            // not shown.
            Ex.printStackTrace()
        }
    }

    // Refreshes the attachment view of the current field after a photo is captured (210) or picked (211).
    fun updateImageToSubgridField(aRequestCode: Int, aPhotoPaths: ArrayList<String>) {
        when (aRequestCode) {
            210 -> {
                Log.e("ImagePath", mediaFile.absolutePath)
                // A capture replaces any earlier paths with the one new file. A pick (211) appends
                // to the paths already held.
                this.photoPaths = ArrayList()
                val filePaths = ArrayList<String>()
                filePaths.add(mediaFile.path)
                this.photoPaths.addAll(filePaths)
            }

            211 -> {
                this.photoPaths.addAll(aPhotoPaths)
            }

        }
        // Only photo paths are passed; the other lists are empty, so the view shows just the
        // current images.
        setAttachmentView(ArrayList(), currentFieldTagDetails, this.photoPaths, ArrayList(), null, this@TKSubGridFields.aParentLayout!!, currentField, this.aItemValue, aMobileSubgrid)
    }

    /**
     * Any view other than these two types is left unchanged.
     */
    fun setSpinnerTextValue(aSpinnerEDT: Any?, aValue: String) {
        if (aSpinnerEDT is TextInputEditText) {
            (aSpinnerEDT!!.setText(aValue))
        } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
            (aSpinnerEDT as AppCompatAutoCompleteTextView).setText(aValue)
        }
    }

    fun setSelected_value(aSelectedValue: LookUpPassData?) {
        selected_value = aSelectedValue
    }

    @JvmName("tkHelperOf")
    fun getMTKHelper(): TKHelper {
        return mTKHelper
    }

    @JvmName("contextOf")
    fun getMContext(): Context? {
        return mContext
    }

    @JvmName("subGridFieldsListOf")
    fun getSubGridFieldsList(): MutableMap<String, ArrayList<MobileSubgridField>> {
        return subGridFieldsList
    }

    @JvmName("markNotRequiredText")
    private fun markNotRequired(aTextView: TextView) {
        aTextView.markNotRequired()
    }

    @JvmName("markNotRequiredLayout")
    private fun markNotRequired(aLayout: TextInputLayout) {
        aLayout.markNotRequired()
    }

    @JvmName("markRequiredInRedLayout")
    private fun TextInputLayout.markRequiredInRed() {
        markRequiredInRed(this)
    }

    @JvmName("markRequiredInRedText")
    private fun TextView.markRequiredInRed() {
        markRequiredInRed(this)
    }

    @JvmName("addSymbolHintTo")
    private fun addSymbolHint(aLayout: TextInputLayout, aSymbolText: String) {
        aLayout.addSymbolHint(aSymbolText)
    }

/**
 * The nested data class is not inner, so it holds no outer instance; tKSubGridFields must be set
 * explicitly. adapterPosition defaults to -1 until a position is assigned.
 */
    // Holds the state of one sub-grid lookup: its layouts, adapter, position, fields and values.
    public data class SubGridLookUpLocal(
        var subgridTextInputLayout: TextInputLayout? = null,
        var subgridEditTextLayout: Any? = null,
        var tKSubGridFields: TKSubGridFields? = null,
        var mobileSubgrid: MobileSubgrid? = null,
        var uniQueID: String? = "",
        var tkSubGridAdapter: TKSubGridAdapter? = null,
        var adapterPosition: Int = -1,
        var subGridFields: ArrayList<MobileSubgridField> = ArrayList(),
        var subGridType: String? = "",
        var multiselect: String? = "",
        var itemValue: HashMap<String, String>? = HashMap()
    ) {
        @JvmName("tkSubGridFieldsOf")
        fun getTKSubGridFields(): TKSubGridFields? {
            return tKSubGridFields
        }
    }

}

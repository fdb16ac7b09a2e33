package com.pelronix.carambola.screens.checklist

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.downloader.Error
import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.OnPauseListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKMultiSelectionAdapter
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.adapter.checklist.TKChecklistCoreViewAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.AddFormChecklistValue
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.pojo.CommonChecklistCoreSaveValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.pojo.MobileFormSection
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.TKAddFormTab
import com.pelronix.carambola.pojo.checklist.ChecklistFieldType
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.screens.SingleImageView
import com.pelronix.carambola.utils.CoRoutineAsyncTask
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import com.simplify.ink.InkView
import com.vincent.filepicker.activity.NormalFilePickActivity
import com.vincent.filepicker.filter.entity.NormalFile
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * A Fragment that is also Parcelable: only the record, name, form and module ids, the tab position
 * and the picker's date and time parts go through the parcel. Views, helpers and lists are rebuilt
 * by init and getBundleValues when the view is created.
 */
@SuppressLint("ValidFragment")
@Suppress("DEPRECATION", "UNCHECKED_CAST")
class TKCoreInformationFragment() : Fragment(), Parcelable {
    /**
     * Root inflated from coredata_layout in onCreateView; onPostExecute hands it to
     * initNextAssessmentView, so it must already be set when the loading task posts its result.
     */
    lateinit var mView: View
    /**
     * Set to the host activity in init. Almost every method uses it with !!, so a call made before
     * init or after the activity is gone throws; most callers catch and log that.
     */
    var mContext: Context? = null
    // Get-call the picker listeners make (JVM name kept apart from the property getter).
    @JvmName("mContextValue")
    fun getMContext(): Context? = mContext

    /**
     * Recreated each time a list dialog opens; filter works on whichever single-selection adapter
     * the most recent dialog created, so search and OK act on the visible dialog's list.
     */
    lateinit var mSingleSelectionAdapter: TKSingleSelectionAdapter
    /**
     * Recreated by both customMultiDialog overloads; multiSelectFilter and setMultiSelectFilter
     * push filtered lists into it, and the OK handlers read its names and data.
     */
    lateinit var mMultiSelectionAdapter: TKMultiSelectionAdapter
    /**
     * Reads a column value, a core entry id or an entry core record out of one business-value map
     * for a given field label and type name, and trims the trailing comma of joined names.
     */
    lateinit var mFilterFunction: TKFilterFunction
    /**
     * Adapter for the static core fields in mDynamicWithStaticRV; created in onPostExecute from
     * the loaded checklist record and mobile-form fields.
     */
    private lateinit var mTKChecklistCoreViewAdapter: TKChecklistCoreViewAdapter

    /**
     * General database helper: list values, list headers, modules, contacts, mobile-form tabs,
     * sections and fields.
     */
    lateinit var mDBHelper: TKDbHelper
    /**
     * Checklist database helper: checklist fields, field types, fixed-list ids, entry core values
     * and multi-select core values.
     */
    lateinit var mDBHelperChecklist: TKDbHelperChecklist
    /**
     * Record id from the "business_ID" argument; callLookupLiteFunction loads contacts for it and,
     * for a Contact module, preselects the contact with this id.
     */
    private var mRecordID = ""
    private var mInternalName = ""
    private var mFormId = ""
    private var mIsEdit = ""
    /**
     * Written to and read from the parcel together with the ids above.
     */
    var mModuleID = ""
    /**
     * Set by setViewPagerandPostion together with viewPager, the pager that hosts this tab.
     */
    var tabPoistion = -1
    /**
     * "1" when the checklist is completed: field rows are disabled, the contact picker is disabled
     * and the next-assessment date is shown.
     */
    private var mIsCompleted = ""
    /**
     * True while the static core section is collapsed; the header click in init flips it and hides
     * or shows mDynamicWithStaticRV.
     */
    private var isSectionCoreStatic = false
    /**
     * True while the dynamic custom-field section is collapsed; the second header click flips it
     * and hides or shows myDynamicLAY.
     */
    private var isSectionCoreDynamic = false

    /**
     * Bitmap of the last signature saved from the ink dialog, drawn on a white background.
     */
    private var aBitmap: Bitmap? = null
    /**
     * Module passed in the "pass_Module" argument; its internalName names the storage folder
     * checklist/<internalName> for downloads and copies, and "Business" or "Contact" turns on the
     * contact signature picker.
     */
    private var mPassModule: Module? = null
    var viewPager: ViewPager? = null
    /**
     * Target file of the last camera capture; onActivityResult reads its path for request codes
     * 257 and 513, so it must still be set when the camera returns.
     */
    private var mediaFile: File? = null

    /**
     * Content URI from FileProvider for mediaFile, passed as EXTRA_OUTPUT to both the photo and
     * the video capture intents.
     */
    private var videoUri: Uri? = null

    /**
     * Delete icon of the most recently built attachment row; callSingleDesign reassigns it for
     * every row, so the previews and listeners that use it afterwards refer to that row.
     */
    private lateinit var ivFileDeletee: ImageView

    private val mLogger = Logger()
    internal val mTKHelper = TKHelper()

    /**
     * Tab position from the "Tabpos" argument, copied into each CommonChecklistCoreSaveValue as
     * its tab.
     */
    var mTabPosition = 0
    /**
     * Seed values for the date and time pickers; mMonth is zero-based as Calendar and
     * DatePickerDialog expect, so the picker code subtracts one from a parsed month.
     */
    private var mMonth: Int = 0
    private var mDay: Int = 0
    private var mYear: Int = 0
    internal var mHours: Int = 0
    internal var mMinutes: Int = 0

    /**
     * Checklist field whose attachment picker was opened last; setAttachmentView reads its
     * allowedMaximumSize, so a result arriving before selectAttachment ran throws and is logged.
     */
    private var currentField: ChecklistFields? = null
    /**
     * Comma-separated contact ids of the signature users; filled from the "SignatureUsers"
     * argument, replaced by callLookupLiteFunction for a Contact module and by the contact
     * multi-select OK handler.
     */
    var mSignatureUsers = ""
    // Get-call the tab controller makes (JVM name kept apart from the property getter).
    @JvmName("mSignatureUsersValue")
    fun getMSignatureUsers(): String = mSignatureUsers
    /**
     * Next assessment date from the arguments, read in the "yyyy-MM-dd HH:mm:ss.SSS" pattern by
     * initNextAssessmentView.
     */
    var mNextAssessmentDateValue = ""

    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mFragmentList: ArrayList<Fragment>
    private var mLayoutManager: LinearLayoutManager? = null
    /**
     * Wrapper of both sections; hidden until onPostExecute makes it visible once loading has
     * finished.
     */
    private lateinit var mCoreDataLAY: LinearLayout
    /**
     * Static core fields list, filled by the adapter created in onPostExecute.
     */
    lateinit var mDynamicWithStaticRV: RecyclerView

    /**
     * The loading task started by setCoreInformationStaticFieldsValue; onPostExecute reaches it
     * through this field to cancel it.
     */
    private lateinit var coreValuesAsync: CoreValuesAsync
    /**
     * Tag of the attachment field the user is acting on, set by showSignatureAlert or
     * selectAttachment before any picker opens; onActivityResult and setAttachmentList read it,
     * and reading it before either ran throws UninitializedPropertyAccessException, which is
     * caught.
     */
    private lateinit var currentFieldTagDetails: ChecklistFormTag
    private lateinit var mSpinnerContactLAY: TextInputLayout
    private lateinit var mSpinnerContactEDT: TextInputEditText
    /**
     * Contact id chosen in the single-select contact dialog; the dialog pre-checks the list item
     * with this id when it opens again.
     */
    private var mSelectedContactID = ""

    /**
     * Maximum number of photos handed to the photo picker.
     */
    private val intMaxCount = 1
    /**
     * One MobileLibraries entry per attached field; setAttachmentList removes an entry with the
     * same field id before adding the new one, so re-attaching replaces rather than duplicates.
     */
    var attachmentList = ArrayList<MobileLibraries>()
    /**
     * checklist/<module internalName> folder under the external path, created in onCreateView;
     * makeDownload stores downloaded files here.
     */
    private var imageDirectory = ""
    /**
     * Paths of the picked or captured photo, or the string form of a signature bitmap; replaced by
     * each picker result and passed on to setAttachmentView.
     */
    private var photoPaths = ArrayList<String>()
    /**
     * Path of the picked document; cleared when selectAttachment opens and replaced by the 1024
     * result.
     */
    private var docPaths = ArrayList<String>()

    /**
     * Holds one container per createDynamicView call, and each container holds the field rows;
     * getFormValue and setImageUploadPreviewSingle walk it in that two-level order.
     */
    lateinit var myDynamicLAY: LinearLayout

    private val mTAG = TKCoreInformationFragment::class.java.simpleName

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one side without the
     * other shifts every later value. readString()!! throws on a null string, which writeToParcel
     * does not write because these fields are never null.
     */
    constructor(parcel: Parcel) : this() {
        mRecordID = parcel.readString()!!
        mInternalName = parcel.readString()!!
        mFormId = parcel.readString()!!
        mModuleID = parcel.readString()!!
        mTabPosition = parcel.readInt()
        mMonth = parcel.readInt()
        mDay = parcel.readInt()
        mYear = parcel.readInt()
        mHours = parcel.readInt()
        mMinutes = parcel.readInt()
    }

    /**
     * The Parcelable creator required by the platform; it rebuilds the fragment through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<TKCoreInformationFragment> {
        override fun createFromParcel(parcel: Parcel): TKCoreInformationFragment {
            return TKCoreInformationFragment(parcel)
        }

        override fun newArray(size: Int): Array<TKCoreInformationFragment?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Collects the user's input from the dynamic rows: every row yields one AddFormChecklistValue,
     * then each collected value is copied into every shared save entry whose fieldLabelName equals
     * its label. If two fields share a label, the later field's value is copied into both entries,
     * so the last one wins. Any exception ends the pass and is only logged.
     */
    fun getFormValue() {

        try {

            mTKHelper.hideKeyboard(mContext!!)

            // One child per createDynamicView call; getSingleFormValue looks inside each for the
            // dynamic_parent_layout that holds the field rows.
            val childCount = myDynamicLAY.childCount

            val aFormValue = ArrayList<AddFormChecklistValue>()

            // Collect the value of every dynamic form row
            for (i in 0 until childCount) {
                val nextChild = myDynamicLAY.getChildAt(i)

                getSingleFormValue(nextChild, aFormValue, i)

            }

            val aFormValueSize = aFormValue.size
            // Matching is by label, not by field id, and each collected value is compared against
            // the whole shared list, so the cost grows with rows times entries.
            for (i1 in 0 until aFormValueSize) {
                val value = aFormValue[i1]

                val aCommonCheckListArrayListSize = TKCheckListTabController.aCommonCheckListArrayList.size
                for (i2 in 0 until aCommonCheckListArrayListSize) {
                    val value1 = TKCheckListTabController.aCommonCheckListArrayList[i2]

                    if (value.fieldLabelName == value1.fieldLabelName) {

                        // Only the value and multi-select flag are copied; display value, ids and
                        // limits of the shared entry stay as callSingleDesign set them.
                        value1.value = value.value
                        value1.isMultiSelect = value.isMultiSelect

                    }
                }
            }


        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }

    }


    /**
     * Reads every field row inside one container. Every row is inflated from the same layout, so
     * all input views exist in it, but the creation method for the field type puts a
     * ChecklistFormTag on just one of them; each getter writes only when its view carries a tag,
     * so that tagged view supplies the label and value. The outline of each input is reset to the
     * unfocused style as a side effect. A null mContext throws inside the loop, which stops the
     * remaining rows of this container.
     */
    private fun getSingleFormValue(
        parentView: View,
        aFormValue: ArrayList<AddFormChecklistValue>,
        aChild: Int
    ) {
        try {

            val linearDynamicLayout: LinearLayout =
                parentView.findViewById(R.id.dynamic_parent_layout)
            val linearDynamicLayoutCount = linearDynamicLayout.childCount

            for (j in 0..linearDynamicLayoutCount - 1) {

                val subView = linearDynamicLayout.getChildAt(j)
                val addEDT: TextInputEditText = subView!!.findViewById(R.id.form_add_EDT)
                val addMulEDT: TextInputEditText =
                    subView.findViewById(R.id.form_add_mul_EDT)
                val spinnerLAY: TextInputLayout =
                    subView.findViewById(R.id.form_spinner_LAY)
                val spinnerEDT: TextInputEditText =
                    subView.findViewById(R.id.form_spinner_EDT)
                val switchCompat: SwitchCompat =
                    subView.findViewById(R.id.form_switch)
                val layoutSwitch: LinearLayout =
                    subView.findViewById(R.id.form_SwitchCompat_layout)
                val imgAttachedPreview: ImageView =
                    subView.findViewById(R.id.img_attached_preview)
                val editTextDateLAY: TextInputLayout =
                    subView.findViewById(R.id.form_editTextDate_LAY)
                val editTextDateEDT: TextInputEditText =
                    subView.findViewById(R.id.form_editTextDate_EDT)

                // A fresh value object per row, added even when none of the views in the row had a
                // tag.
                val aValue = AddFormChecklistValue()

                // Getter order matters: a later getter overwrites label and value if an earlier
                // view in the same row was also tagged.
                getEditTextTagValue(addEDT, aValue, aChild)
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    addEDT, spinnerLAY,
                    mContext ?: throw NullPointerException(), false
                )

                getMultiTextTagValue(addMulEDT, aValue, aChild)
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    addMulEDT, spinnerLAY,
                    mContext ?: throw NullPointerException(), false
                )

                getDateTimeCalenderTagValue(editTextDateEDT, aValue, aChild, editTextDateLAY)
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    editTextDateEDT, editTextDateLAY,
                    mContext ?: throw NullPointerException(), false
                )

                getSpinnerTagValue(spinnerEDT, aValue, aChild, spinnerLAY)
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    spinnerEDT, spinnerLAY,
                    mContext ?: throw NullPointerException(), false
                )

                // Attachment rows keep their tag on the preview image, not on an input, and
                // getImageViewTagValue may copy a local file or write a signature bitmap to
                // storage here.
                getImageViewTagValue(aValue, imgAttachedPreview)
                getSwitchTagValue(layoutSwitch, aValue, aChild, switchCompat)

               aFormValue.add(aValue)

            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Uses the trimmed text of the single-line input and, for a decimal field, normalises it
     * through checkDecimalTypeField.
     */
    private fun getEditTextTagValue(aEditText: TextInputEditText, aValue: AddFormChecklistValue, aChild: Int) {
        try {
            if (aEditText.tag != null) {
                val tag = aEditText.getTag() as ChecklistFormTag
                aValue.fieldLabelName = tag.getFieldLabelName().toString()
                aValue.value = (getTextValue(aEditText))
                // The tag's fieldType is the field's fieldSubTypeID, set in editTextCreation, so
                // the decimal check compares against that id.
                checkDecimalTypeField(tag.getFieldType(),aValue)

            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /*
check field type and convert the value of a decimal field
*/
    private fun checkDecimalTypeField(fieldType: String?, aValue: AddFormChecklistValue) {
        // Only a fieldType equal to the fixed id below is rewritten through convertDecimalValue; a
        // null fieldType compares false and the value stays as typed.
        try {
            if (fieldType.equals("18100000-0000-0000-0000-181000000605", true)) {
                aValue.value = mTKHelper.convertDecimalValue(
                    aValue.value,
                    "2"
                )
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Same as the single-line reader but without the decimal conversion, because
     * multiLineTextCreation sets no fieldType on its tag.
     */
    private fun getMultiTextTagValue(aMultiLineEDT: TextInputEditText, aValue: AddFormChecklistValue, aChild: Int) {

        try {
            if (aMultiLineEDT.getTag() != null) {

                val tag = aMultiLineEDT.getTag() as ChecklistFormTag
                aValue.fieldLabelName = tag.getFieldLabelName().toString()
                aValue.value = (getTextValue(aMultiLineEDT))
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Turns the picked list entries into the stored value. The layout tag holds a single id
     * string, an ArrayList<ListValue> from the multi-select dialog, or nothing. For multi-select
     * each id is followed by a comma and the last comma is trimmed, so ids A and B become "A,B,",
     * then "A,B", and the display text is kept as well. For single-select a string tag is the id
     * itself and a list yields its first id or "". With no tag the value and display value are
     * empty.
     */
    private fun getSpinnerTagValue(
        aSpinnerEDT: TextInputEditText,
        aValue: AddFormChecklistValue,
        aChild: Int,
        aSpinnerLAY: TextInputLayout
    ) {
        try {
            if (aSpinnerEDT.getTag() != null) {
                val tag = aSpinnerEDT.getTag() as ChecklistFormTag
                aValue.fieldLabelName = tag.getFieldLabelName().toString()
                // multiSelect is written by the lookup click handler from the list header's
                // isMultiselect flag.
                if (tag.getMultiSelect().equals("1")) {

                    if (aSpinnerLAY.tag != null) {
                        val listEventValue =
                            aSpinnerLAY.tag as java.util.ArrayList<ListValue>
                        val value = StringBuilder()
                        for (index in 0 until listEventValue.size) {
                            value.append(listEventValue.get(index).listValueID).append(",")
                        }
                        aValue.isMultiSelect = "1"
                        aValue.value =
                            (mFilterFunction.removeLastChar(value.toString()))
                        aValue.displayValue = (aSpinnerEDT.text.toString())
                    } else {
                        aValue.value = ("")
                        aValue.displayValue = ("")
                    }

                } else {
                    if (aSpinnerLAY.tag != null) {
                        if (aSpinnerLAY.tag is String) {
                            aValue.value = (aSpinnerLAY.tag.toString())
                        } else {
                            val listEventValue =
                                aSpinnerLAY.tag as java.util.ArrayList<ListValue>
                            aValue.value = (if (listEventValue.size > 0)
                                listEventValue.get(0).listValueID ?: ""
                            else
                                "")
                            aValue.displayValue = (aSpinnerEDT.text.toString())
                        }

                    } else {
                        aValue.value = ("")
                        aValue.displayValue = ("")
                    }
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Works like getSpinnerTagValue, but a DateTime field whose layout tag is a non-empty string
     * gets ":00.000" appended and is passed to convertDateTime from "dd/MM/yyyy HH:mm" to
     * "yyyy-MM-dd HH:mm:ss.SSS"; a display value ending in "14:30" is handed over as ending in
     * "14:30:00.000". Date and Time tags are stored as they stand.
     */
    private fun getDateTimeCalenderTagValue(
        aSpinnerEDT: TextInputEditText,
        aValue: AddFormChecklistValue,
        aChild: Int,
        aSpinnerLAY: TextInputLayout
    ) {
        try {
            if (aSpinnerEDT.getTag() != null) {
                val tag = aSpinnerEDT.getTag() as ChecklistFormTag
                aValue.fieldLabelName = tag.getFieldLabelName().toString()
                if (tag.getMultiSelect().equals("1")) {

                    if (aSpinnerLAY.tag != null) {
                        val listEventValue =
                            aSpinnerLAY.tag as java.util.ArrayList<ListValue>
                        val value = StringBuilder()
                        for (index in 0 until listEventValue.size) {
                            value.append(listEventValue.get(index).listValueID).append(",")
                        }
                        aValue.isMultiSelect = "1"
                        aValue.value =
                            (mFilterFunction.removeLastChar(value.toString()))
                        aValue.displayValue = (aSpinnerEDT.text.toString())
                    } else {
                        aValue.value = ("")
                        aValue.displayValue = ("")
                    }

                } else {
                    if (aSpinnerLAY.tag != null) {
                        if (aSpinnerLAY.tag is String) {
                            // Only the exact type name "DateTime" is converted; "Date",
                            // "DateOnly", "Time" and "TimeOnly" keep the text the picker or the
                            // loader wrote into the tag.
                            if(tag.getChecklistFieldTypeName() == "DateTime"){
                                var value:String =aSpinnerLAY.tag.toString()
                                if (value.length > 0){
                                    value += ":00.000"
                                    val convertedDate = mTKHelper.convertDateTime(value, "dd/MM/yyyy HH:mm", "yyyy-MM-dd HH:mm:ss.SSS")
                                    mLogger.e("ChecklistCoreDatetime", convertedDate)
                                    aValue.value = convertedDate
                                }else{
                                    aValue.value = (aSpinnerLAY.tag.toString())
                                }

                            }else{
                                aValue.value = (aSpinnerLAY.tag.toString())
                            }

                        } else {
                            val listEventValue =
                                aSpinnerLAY.tag as java.util.ArrayList<ListValue>
                            aValue.value = (if (listEventValue.size > 0)
                                listEventValue.get(0).listValueID ?: ""
                            else
                                "")
                            aValue.displayValue = (aSpinnerEDT.text.toString())
                        }

                    } else {
                        aValue.value = ("")
                        aValue.displayValue = ("")
                    }
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Stores the switch state as the words "yes" or "no"; twoOptionSwitch reads the same words
     * back case-insensitively when it fills the switch.
     */
    private fun getSwitchTagValue(
        aSwitchCompatLayout: LinearLayout,
        aValue: AddFormChecklistValue,
        aChild: Int,
        aSwitchCompat: SwitchCompat
    ) {
        try {
            if (aSwitchCompatLayout.tag != null) {
                val tag = aSwitchCompatLayout.tag as ChecklistFormTag
                aValue.fieldLabelName = tag.getFieldLabelName().toString()
                if (aSwitchCompat.isChecked)
                    aValue.value = ("yes")
                else
                    aValue.value = ("no")
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Reads a checkbox row into an AddFormValue as "1" or "0", keyed by the FormTag's internal
     * name rather than by a checklist label.
     */
    private fun getCheckBoxTagValue(
        aCheckBoxLayout: LinearLayout,
        aValue: AddFormValue,
        aChild: Int,
        aCheckbox: AppCompatCheckBox
    ) {
        try {
            if (aCheckBoxLayout.tag != null) {
                val tag = aCheckBoxLayout.tag as FormTag
                aValue.internalName = tag.getInternalName().toString()
                if (aCheckbox.isChecked)
                    aValue.value = ("1")
                else
                    aValue.value = ("0")
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /*
   get Image view tag value
    */
    private fun getImageViewTagValue(
        aValue: AddFormChecklistValue,
        imgAttachedPreview: ImageView
    ) {
        // For Image and Document fields, an empty value or one starting with "http" is reported as
        // it is; a local path is copied and renamed into checklist/<module internalName> and the
        // returned value is reported. For other types, a non-http value with a bitmap on the tag
        // is written out as a file when the type is Signature, and the tag's value is replaced
        // with what bitmapToFileChecklistCoreInfo returns. A missing mPassModule throws inside the
        // try and the value stays unset.
        try {
            if (imgAttachedPreview.tag != null) {
                val tag = imgAttachedPreview.getTag() as ChecklistFormTag
                aValue.fieldLabelName = tag.getFieldLabelName().toString()
                if (tag.getFieldType() == "Image"
                    || tag.getFieldType() == "Document"
                ) {

                    if (tag.getValue().isNullOrEmpty() || tag.getValue()!!.startsWith("http"))
                        aValue.value = (tag.getValue() ?: "")
                    else
                        aValue.value = (mTKHelper.copyImageandRenameChecklistCoreInfo(
                                tag.getValue() ?: "",
                                mContext,
                                getString(R.string.checklist) + "/" + (mPassModule
                                        ?: throw NullPointerException()).internalName, ""
                            )
                                )

                } else {

                    if (tag.getValue().isNullOrEmpty() || tag.getValue()!!.startsWith("http"))
                        aValue.value = (tag.getValue() ?: "")
                    else if (tag.getBitmap() != null) {
                        if (tag.getFieldType() == "Signature") {
                            tag.value = mTKHelper.bitmapToFileChecklistCoreInfo(
                                tag.getBitmap(),
                                mContext,
                                getString(R.string.checklist) + "/" + (mPassModule
                                        ?: throw NullPointerException()).internalName
                            )
                        }
                        aValue.value = (tag.getValue() ?: "")
                    } else
                        aValue.value = (tag.getValue() ?: "")
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    @SuppressLint("NewApi")
    override fun describeContents(): Int {
        return 0
    }

    private lateinit var mSpinnerContactIncludeLAY: RelativeLayout
    private lateinit var mSpinnerContactMainLAY: RelativeLayout
    /**
     * Checklist id from the "ChecklistID" argument; the loading task and createDynamicField read
     * fields and entry values by it.
     */
    private var mChecklistID = ""
    private lateinit var mCustomFieldsSectionLayout: RelativeLayout
    private lateinit var mCoreInfoSectionLAY: RelativeLayout

    /**
     * The order of these calls matters: init sets mContext and the views, getBundleValues sets the
     * ids and mPassModule, and only then is the loading task started and the storage folder built.
     * A missing "pass_Module" argument leaves mPassModule null and makes the folder step throw out
     * of onCreateView.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.coredata_layout, container, false)
        init(mView)
        getBundleValues()
        setCoreInformationStaticFieldsValue()
        val file = File(
            mTKHelper.getExternalPathDirectory(mContext!!),
            getString(R.string.checklist) + "/" + mPassModule!!.internalName
        )
        // mkdirs also creates missing parent folders; the folder path is kept in imageDirectory
        // for makeDownload.
        if (!file.exists()) {
            file.mkdirs()
        }
        imageDirectory = file.toString()
        return mView
    }

    /**
     * Applies the configured section colours to the header text, collapse icon and divider line of
     * both sections, the static core section first and the custom fields section second.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            UIBuildingHelper(it).updateSectionLayoutColor(
                this.view!!.findViewById<TextView>(R.id.parent_form_section),
                this.view!!.findViewById<AppCompatImageView>(R.id.section_collapse_image),
                this.view!!.findViewById<View>(R.id.lineHeader)
            )
        }

        activity?.let {
            UIBuildingHelper(it).updateSectionLayoutColor(
                this.view!!.findViewById<TextView>(R.id.secHeaderTwo),
                this.view!!.findViewById<AppCompatImageView>(R.id.section_collapse_image1),
                this.view!!.findViewById<View>(R.id.lineHeaderTwo)
            )
        }
    }

    /**
     * Reapplies the status bar colour each time the tab resumes.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            UIBuildingHelper(it).updateStatusBarColor(it)
        }
    }

    /**
     * Binds helpers and views and wires the two collapsible section headers. Both flags start
     * false, so the first click on a header collapses its section and swaps the minus icon for the
     * plus icon.
     */
    fun init(mView: View) {
        try {
            mContext = activity!!
            mDBHelper = TKDbHelper(activity!!)
            mDBHelperChecklist = TKDbHelperChecklist(activity!!)
            mFragmentManager = TKFragmentManager(activity!!)
            mFilterFunction = TKFilterFunction(activity!!)
            mCoreDataLAY = mView.findViewById(R.id.coreDataLAY)
            mCoreInfoSectionLAY = mView.findViewById(R.id.form_parent_section_layout)
            mCustomFieldsSectionLayout = mView.findViewById(R.id.form_parent_section1_layout)
            val mSectionCollapseImage: ImageView = mView.findViewById(R.id.section_collapse_image)
            val mSectionCollapseImage1: ImageView = mView.findViewById(R.id.section_collapse_image1)
            myDynamicLAY = mView.findViewById(R.id.dynamic_ll)
            mDynamicWithStaticRV = mView.findViewById(R.id.dynamic_static_rl)
            // The list's own size does not depend on its content, so RecyclerView can skip
            // re-measuring it on adapter changes.
            mDynamicWithStaticRV.setHasFixedSize(true)
            mDynamicWithStaticRV.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            mSpinnerContactIncludeLAY = mView.findViewById(R.id.coredata_main_lay)
            mSpinnerContactLAY = mView.findViewById(R.id.coreData_spinner_Contact_LAY)
            mSpinnerContactEDT = mView.findViewById(R.id.coreData_spinner_Contact_EDT)
            mSpinnerContactMainLAY = mView.findViewById(R.id.core_info_signature_user_layout)
            // The contact field acts as a button: no focus, no soft keyboard and no cursor, only
            // clicks, which callLookupLiteFunction wires.
            mSpinnerContactEDT.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            mSpinnerContactEDT.isFocusable = false
            mSpinnerContactEDT.showSoftInputOnFocus = false
            mSpinnerContactEDT.isCursorVisible = false
            mSpinnerContactEDT.isClickable = true
            mCoreInfoSectionLAY.setOnClickListener {
                if (isSectionCoreStatic) {
                    isSectionCoreStatic = false
                    mDynamicWithStaticRV.visibility = View.VISIBLE
                    mSectionCollapseImage.setImageResource(R.drawable.ic_round_minus_button)

                } else {
                    isSectionCoreStatic = true
                    mDynamicWithStaticRV.visibility = View.GONE
                    mSectionCollapseImage.setImageResource(R.drawable.ic_rounded_add_button)
                }
            }
            mCustomFieldsSectionLayout.setOnClickListener {
                if (isSectionCoreDynamic){
                    isSectionCoreDynamic = false
                    myDynamicLAY.visibility = View.VISIBLE
                    mSectionCollapseImage1.setImageResource(R.drawable.ic_round_minus_button)
                }else{
                    isSectionCoreDynamic = true
                    myDynamicLAY.visibility = View.GONE
                    mSectionCollapseImage1.setImageResource(R.drawable.ic_rounded_add_button)

                }

            }

        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    /**
     * Shows the next assessment date only for a completed checklist that has one. The stored
     * "yyyy-MM-dd HH:mm:ss.SSS" value is first rewritten as "dd/MM/yyyy HH:mm" and then passed to
     * convertDateTimeUTCtoLocal with the "FromChecklist" mode. The field is read-only because it
     * cannot take focus.
     */
    private fun initNextAssessmentView(mView: View) {
        val mCoreAssessmentDateMainLAY: RelativeLayout =
            mView.findViewById(R.id.checklist_core_assessmentDate_LAY)
        val mAssessmentDateEDT: TextInputEditText =
            mView.findViewById(R.id.checkList_AssessmentDate_EDT)
        val mAssessmentDateLAY: TextInputLayout =
            mView.findViewById(R.id.checkList_AssessmentDate_LAY)
        val mAssessmentDateIM: ImageView = mView.findViewById(R.id.checklist_assessmentDateIcon_IM)
        mAssessmentDateEDT.isFocusable = false
        mAssessmentDateEDT.showSoftInputOnFocus = false
        mAssessmentDateEDT.isCursorVisible = false
        if (mIsCompleted == "1") {
            if (mNextAssessmentDateValue.isNotEmpty()) {
                mCoreAssessmentDateMainLAY.visibility = View.VISIBLE
                val localDate: String = mTKHelper.convertDateTime(
                    mNextAssessmentDateValue,
                    "yyyy-MM-dd HH:mm:ss.SSS",
                    "dd/MM/yyyy HH:mm"
                )
                mAssessmentDateEDT.setText(
                    mTKHelper.convertDateTimeUTCtoLocal(
                        "FromChecklist",
                        localDate
                    )
                )
            } else {
                mCoreAssessmentDateMainLAY.visibility = View.GONE
            }
        } else {
            mCoreAssessmentDateMainLAY.visibility = View.GONE
        }
        mTKHelper.setGlobalSettingforfieldtittleoutline(
            mAssessmentDateEDT,
            mAssessmentDateLAY,
            mContext!!,
            false
        )
    }

    /**
     * Reads the fragment arguments. The required keys are cast with "as String", so a missing one
     * throws, the rest of the block is skipped and the later fields keep their defaults; the
     * optional keys are checked with containsKey first. mFragmentList is reset to an empty list
     * before the block so it is initialised even without arguments.
     */
    private fun getBundleValues() {
        try {
            mFragmentList = ArrayList()
            if (arguments != null) {
                mRecordID = arguments!!.getString("business_ID") as String
                mInternalName = arguments!!.getString("InternalName") as String
                mPassModule = arguments!!.getSerializable("pass_Module") as Module
                mFormId = arguments!!.getString("AssociatedMobileFormID") as String
                mChecklistID = arguments!!.getString("ChecklistID") as String
                mTabPosition = arguments!!.getInt("Tabpos")
                if (arguments!!.containsKey("IScompleted")) {
                    mIsCompleted = arguments!!.getString("IScompleted") as String
                }
                if (arguments!!.containsKey("SCREEN")) {
                    mIsEdit = arguments!!.getString("SCREEN") as String
                }
                if (arguments!!.containsKey("SignatureUsers")) {
                    mSignatureUsers = arguments!!.getString("SignatureUsers") as String
                }
                if (arguments!!.containsKey("NextAssessmentDate")) {
                    mNextAssessmentDateValue =
                        arguments!!.getString("NextAssessmentDate") as String
                }
                // The "Fragment" argument must be a serialized ArrayList of fragments; the
                // unchecked cast is suppressed at class level.
                mFragmentList =
                    arguments!!.getSerializable("Fragment") as ArrayList<Fragment>
            }
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    /**
     * Starts the loading task; the field rows and the static list appear only when its
     * onPostExecute runs.
     */
    private fun setCoreInformationStaticFieldsValue() {
        try {
            coreValuesAsync = CoreValuesAsync()
            coreValuesAsync.execute()
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    /**
     * Reads the checklist's fields by mChecklistID and builds their rows, passing along the saved
     * entry core values used to prefill them.
     */
    private fun createDynamicField(aBusinessValues: ArrayList<HashMap<String, String>>) {
        try {
            createDynamicView(
                mDBHelperChecklist.getCheckListFieldsDataList(
                    "ChecklistFields",
                    mChecklistID
                ),
                aBusinessValues
            )
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }


    /**
     * Wraps all rows of one field list in a single container view appended to myDynamicLAY; an
     * empty field list adds nothing, so getFormValue then finds no rows.
     */
    private fun createDynamicView(
        aChecklistFields: ArrayList<ChecklistFields>,
        aBusinessValues: ArrayList<HashMap<String, String>>
    ) {
        try {
            if (aChecklistFields.size > 0) {
                val activity =
                    activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                // Inflated without a parent, so the container's layout params come from addView
                // below.
                @SuppressLint("InflateParams") val add_view =
                    activity.inflate(
                        R.layout.inflate_add_form_next_view_checklist,
                        null
                    )
                val dynamicparent_layout: LinearLayout =
                    add_view.findViewById(R.id.dynamic_parent_layout)
                callSingleDesign(aChecklistFields, dynamicparent_layout, aBusinessValues)
                myDynamicLAY.addView(add_view, layoutParams)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

/**
 * Fragment for displaying and managing core information within a checklist.
 *
 * This fragment is responsible for showing various fields related to core information
 * and allowing users to interact with them.
 *
 * Implements `Parcelable`.
 */

    private lateinit var rlAttachmentPick: RelativeLayout
    /**
     * These attachment views are class fields reassigned for every row in callSingleDesign, so
     * once building finishes they point at the last row; previewImageUpload, previewDocumentUpload
     * and the attachment setup read the fields rather than parameters, so they must run while the
     * row they belong to is the latest one built.
     */
    private lateinit var ivFileType: ImageView
    private lateinit var tvFileName: TextView
    private lateinit var linAttachmentDetails: LinearLayout

    private lateinit var linAttachmentFields: LinearLayout

    private lateinit var tvAttachmentName: TextView
    private lateinit var imgAttachedPreview: ImageView

    private lateinit var checklistImageLAY: FrameLayout


    /**
     * Creates dynamic UI fields for the core checklist information based on the
     * provided checklist fields and business rules.
     *
     * This method generates various types of input fields (e.g., text, number,
     * date, lookup, etc.) depending on the `checklistFieldTypeName` of each field.
     * It also sets the visibility of the row's views based on the field type and
     * disables them when the checklist is completed.
     *
     * @param aChecklistFields List of [ChecklistFields] defining the fields to be displayed.
     * @param aParentLinearLayout The [LinearLayout] where the generated fields will be added.
     * @param aBusinessValues List of business rules applied to the fields.
     */

    private fun callSingleDesign(
        aChecklistFields: ArrayList<ChecklistFields>,
        aParentLinearLayout: LinearLayout,
        aBusinessValues: ArrayList<HashMap<String, String>>
    ) {
        // Builds one row per checklist field, in field order. For each field it reads the field
        // type by fieldSubTypeID, inflates a row that contains every kind of input, disables it
        // for a completed checklist, appends a save entry to the shared list and then shows and
        // fills only the inputs for the type name. A type name not listed in the when still gets a
        // row with the layout's default visibility. A null fieldSubTypeID throws, which stops the
        // remaining fields.
        try {
            if (aChecklistFields.size > 0) {
                for (i in aChecklistFields.indices) {
                    val commonChecklistCoreSaveValue = CommonChecklistCoreSaveValue()
                    val checklistFields = aChecklistFields[i]

                    val aFieldSubTypeID = checklistFields.fieldSubTypeID!!
                    val checklistFieldTypeDetails = mDBHelperChecklist.getChecklistFieldTypeDetails(
                        "ChecklistFieldType",
                        aFieldSubTypeID
                    )

                    val inflater =
                        mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val llp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )

                    // The row is inflated without a parent and receives its layout params when it
                    // is added below.
                    val rowView: View = inflater.inflate(R.layout.inflate_add_form_view_new, null)
                    val edtSingle: TextInputEditText =
                        rowView.findViewById(R.id.form_add_EDT)
                    val inputLayoutSingle: TextInputLayout =
                        rowView.findViewById(R.id.form_add_TL)
                    val singleEditLayout: LinearLayout =
                        rowView.findViewById(R.id.single_edit_layout)
                    val inputLayoutMulti: TextInputLayout =
                        rowView.findViewById(R.id.form_add_mul_TL)
                    val edtMulti: TextInputEditText = rowView.findViewById(R.id.form_add_mul_EDT)
                    val multiEditLayout: LinearLayout =
                        rowView.findViewById(R.id.multi_edit_layout)

                    val inputSpinnerlayout: TextInputLayout =
                        rowView.findViewById(R.id.form_spinner_LAY)
                    val edtLookup: TextInputEditText = rowView.findViewById(R.id.form_spinner_EDT)
                    val spinnerLayout: RelativeLayout = rowView.findViewById(R.id.spinner_LAY)
                    val statusRadiogroup: LinearLayout =
                        rowView.findViewById(R.id.form_RadioGroup_layout)

                    val switchTwoOption: SwitchCompat =
                        rowView.findViewById(R.id.form_switch)
                    val statusSwitchLayout: LinearLayout =
                        rowView.findViewById(R.id.form_SwitchCompat_layout)
                    val statusCheckbox: AppCompatCheckBox =
                        rowView.findViewById(R.id.form_checkbox)

                    val calenderLayout: RelativeLayout =
                        rowView.findViewById(R.id.calender_LAY)
                    val inputTextLayoutDate: TextInputLayout =
                        rowView.findViewById(R.id.form_editTextDate_LAY)
                    val edtdateText: TextInputEditText =
                        rowView.findViewById(R.id.form_editTextDate_EDT)
                    val calenderIcon: ImageView = rowView.findViewById(R.id.edit_calender_Icon)
                    // Assigning the class fields here makes them refer to this row while its
                    // attachment setup runs.
                    linAttachmentFields = rowView.findViewById(R.id.lin_attachment_fields)

                    tvAttachmentName = rowView.findViewById(R.id.tv_attachment_name)
                    checklistImageLAY = rowView.findViewById(R.id.checklist_image_LAY)

                    imgAttachedPreview = rowView.findViewById(R.id.img_attached_preview)
                    rlAttachmentPick = rowView.findViewById(R.id.rl_attachment_pick)
                    linAttachmentDetails = rowView.findViewById(R.id.lin_attachment_details)
                    ivFileType = rowView.findViewById(R.id.iv_file_type)
                    tvFileName = rowView.findViewById(R.id.tv_file_name)
                    ivFileDeletee = rowView.findViewById(R.id.iv_file_delete)

                    // Disabling only blocks touches; getFormValue still reads every tagged input,
                    // so saved values of a completed checklist keep flowing into the shared list.
                    if (mIsCompleted == "1") {
                        ivFileDeletee.isClickable =
                            false // Sets the view as non-clickable, disabling user interaction.
                        statusCheckbox.isClickable =
                            false // Makes the checkbox non-interactive to user clicks.
                        edtSingle.isClickable =
                            false // Prevents user interaction with the edit text field.
                        inputLayoutSingle.isClickable =
                            false // Disables clicking on the input layout.
                        edtMulti.isClickable =
                            false // Prevents clicking on the multi-line edit text field.
                        inputLayoutMulti.isClickable =
                            false // Disables clicking on the multi-line input layout.
                        edtLookup.isClickable =
                            false // Prevents user interaction with the lookup edit text field.
                        inputSpinnerlayout.isClickable =
                            false // Disables clicking on the spinner layout.
                        statusRadiogroup.isClickable =
                            false // Makes the radio group non-interactive.
                        calenderLayout.isClickable =
                            false // Disables clicks on the calendar layout.
                        inputTextLayoutDate.isClickable =
                            false // Disables clicking on the date input layout.
                        edtdateText.isClickable =
                            false // Prevents clicking on the date edit text field.
                        calenderIcon.isClickable =
                            false // Disables clicking on the calendar icon.

                        ivFileDeletee.isEnabled =
                            false // Disables the file delete button, making it inactive.
                        statusCheckbox.isEnabled =
                            false // Disables checkbox interaction.
                        edtSingle.isEnabled = false // Disables the single-line edit text field.
                        inputLayoutSingle.isEnabled =
                            false // Disables the single-line input layout.
                        edtMulti.isEnabled =
                            false // Disables the multi-line edit text field.
                        inputLayoutMulti.isEnabled =
                            false // Disables the multi-line input layout.
                        edtLookup.isEnabled =
                            false // Disables the lookup edit text field.
                        inputSpinnerlayout.isEnabled = false // Disables the spinner layout.
                        statusRadiogroup.isEnabled = false // Disables interaction with the radio group.
                        calenderLayout.isEnabled = false // Disables the calendar layout interaction.
                        inputTextLayoutDate.isEnabled =
                            false // Disables interaction with the date input layout.
                        edtdateText.isEnabled =
                            false // Disables the date edit text field, making it inactive.
                        calenderIcon.isEnabled = false // Disables the calendar icon interaction.
                    }

                    commonChecklistCoreSaveValue.fieldLabelName =
                        checklistFields.fieldLabelName
                    commonChecklistCoreSaveValue.checklistFieldID =
                        checklistFields.checklistFieldID
                    commonChecklistCoreSaveValue.fieldLabelName =
                        checklistFieldTypeDetails.checklistFieldTypeName

                    commonChecklistCoreSaveValue.minValue =
                        checklistFieldTypeDetails.minValue
                    commonChecklistCoreSaveValue.maxValue =
                        checklistFieldTypeDetails.maxValue
                    commonChecklistCoreSaveValue.isMandatory = checklistFields.isMandatory
                    commonChecklistCoreSaveValue.tab = mTabPosition
                    commonChecklistCoreSaveValue.checklistFieldTypeName =
                        checklistFieldTypeDetails.checklistFieldTypeName
                    // fieldLabelName ends as the field's label because this assignment replaces
                    // the type name written above; getFormValue matches on this label.
                    commonChecklistCoreSaveValue.fieldLabelName =
                        checklistFields.fieldLabelName
                    commonChecklistCoreSaveValue.checklistFieldTypeName =
                        checklistFieldTypeDetails.checklistFieldTypeName


                    // The shared list is appended to, not cleared, here, so building the rows
                    // again adds a second set of entries.
                    TKCheckListTabController.aCommonCheckListArrayList.add(
                        commonChecklistCoreSaveValue
                    )


                    // Type names are matched exactly and case-sensitively: "Multiline" takes the
                    // multi-line branch while "MultiLine" falls into the single-line group below.
                    when (checklistFieldTypeDetails.checklistFieldTypeName) {
                        "TimeOnly", "Date", "Time", "DateOnly", "DateTime" -> {//Calender
                            inputSpinnerlayout.visibility = View.GONE
                            inputLayoutMulti.visibility = View.GONE
                            inputLayoutSingle.visibility = View.GONE
                            statusCheckbox.visibility = View.GONE
                            statusRadiogroup.visibility = View.GONE
                            calenderLayout.visibility = View.VISIBLE
                            inputTextLayoutDate.visibility = View.VISIBLE

                            // Date and time rows use the calendar input with an icon that opens
                            // the picker.
                            calenderEditTextCreation(
                                checklistFields,
                                checklistFieldTypeDetails,
                                inputTextLayoutDate,
                                edtdateText,
                                calenderIcon,
                                commonChecklistCoreSaveValue,
                                aBusinessValues
                            )
                        }

                        "FixedList", "Fixed List" -> {//Lookup
                            spinnerLayout.visibility = View.VISIBLE
                            inputSpinnerlayout.visibility = View.VISIBLE
                            inputLayoutMulti.visibility = View.GONE
                            inputLayoutSingle.visibility = View.GONE
                            statusCheckbox.visibility = View.GONE
                            statusRadiogroup.visibility = View.GONE
                            // Fixed lists use the non-editable lookup input that opens a selection
                            // dialog.
                            lookupCreation(
                                checklistFields,
                                checklistFieldTypeDetails,
                                inputSpinnerlayout,
                                edtLookup,
                                commonChecklistCoreSaveValue,
                                aBusinessValues
                            )
                        }

                        "Yes/No" -> {//Two Option Switch
                            inputLayoutMulti.visibility = View.GONE
                            inputLayoutSingle.visibility = View.GONE
                            inputSpinnerlayout.visibility = View.GONE
                            // Yes/No rows use the switch; its layout carries the tag that
                            // getSwitchTagValue reads.
                            twoOptionSwitch(
                                checklistFields,
                                checklistFieldTypeDetails,
                                statusSwitchLayout,
                                switchTwoOption,
                                aBusinessValues,
                                commonChecklistCoreSaveValue
                            )
                        }

                        "MultiFreeText", "MultiHTMLText", "Multiline" -> {//Multiline


                            inputLayoutMulti.visibility = View.VISIBLE
                            multiEditLayout.visibility = View.VISIBLE
                            inputLayoutSingle.visibility = View.GONE
                            statusRadiogroup.visibility = View.GONE

                            multiLineTextCreation(
                                checklistFields,
                                checklistFieldTypeDetails,
                                edtMulti,
                                inputLayoutMulti,
                                aBusinessValues,
                                commonChecklistCoreSaveValue
                            )
                        }

                        "Mobile", "Website", "Email", "Phone", "Decimal", "SmallMoney",
                        "Percentage", "BigMoney",
                        "MultiLine", "Single Line", "Big Money",
                        "Small Money",
                        "DefaultInt", "SingleFreeText", "SmallInt", "TinyInt",
                        "Small Integer", "Int", "BigInt", "Tiny Integer", "Big Integer", "Fax" -> {
                            //EditText
                            inputSpinnerlayout.visibility = View.GONE
                            statusRadiogroup.visibility = View.GONE
                            inputLayoutSingle.visibility = View.VISIBLE
                            singleEditLayout.visibility = View.VISIBLE

                            // Numeric, money, contact and single-line text types share the
                            // single-line input; editTextCreation picks the keyboard and length
                            // limit from the type name.
                            editTextCreation(
                                checklistFields,
                                checklistFieldTypeDetails,
                                edtSingle,
                                inputLayoutSingle,
                                aBusinessValues,
                                commonChecklistCoreSaveValue
                            )
                        }

                        "Signature", "Image", "Document" -> {
                            linAttachmentFields.visibility = View.VISIBLE
                            // Attachment rows put their tag on the preview image and the pick
                            // area; setAttachmentView uses the pick area's tag to tell them from
                            // other rows.
                            attachmentUploadCreation(
                                checklistFields,
                                checklistFieldTypeDetails,
                                imgAttachedPreview,
                                rlAttachmentPick,
                                tvAttachmentName,
                                checklistFieldTypeDetails.checklistFieldTypeName!!,
                                aBusinessValues,
                                checklistImageLAY,
                                linAttachmentDetails,
                                commonChecklistCoreSaveValue
                            )
                        }

                    }
                    aParentLinearLayout.addView(
                        rowView,
                        llp
                    )
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }


    /**
     * Tags the single-line input, prefills it from the saved values, and picks the keyboard,
     * length limit, required marker and outline style from the field type. In the tag,
     * checklistFieldID ends holding the label because the second assignment replaces the id.
     */
    @SuppressLint("SetTextI18n")
    private fun editTextCreation(
        aChecklistField: ChecklistFields,
        aFiledType: ChecklistFieldType,
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout,
        aBusinessValues: ArrayList<HashMap<String, String>>,
        aCommonChecklistCoreSaveValue: CommonChecklistCoreSaveValue
    ) {

        try {

            val checklistFormTag = ChecklistFormTag()
            checklistFormTag.apply {
                checklistFieldID = aChecklistField.checklistFieldID
                fieldLabelName = aChecklistField.fieldLabelName
                checklistFieldTypeName = aFiledType.checklistFieldTypeName
                checklistFieldID = aChecklistField.fieldLabelName
                isMandatory = aChecklistField.isMandatory
                maxValue = aFiledType.maxValue
                minValue = aFiledType.minValue
                // Stores the sub-type id as fieldType so checkDecimalTypeField can recognise the
                // decimal field by id when values are read back.
                fieldType = aFiledType.fieldSubTypeID
            }
            aEditText.tag = checklistFormTag

            aEditTextInput.apply {
                hint = aChecklistField.fieldLabelName
            }

            // A business-value map matches when the label appears among its values; the loop does
            // not stop at the first match, so the last matching map sets the text.
            if (aBusinessValues.size > 0) {

                for (i in aBusinessValues.indices) {

                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {

                        aEditText.setText(
                            mFilterFunction.setColumnValueChecklist(
                                aBusinessValues[i],
                                aChecklistField.fieldLabelName,
                                aFiledType.checklistFieldTypeName.toString()
                            )
                        )

                    }

                }

                // Second pass over the same maps to remember the saved entry core id; again the
                // last matching map wins.
                for (i in aBusinessValues.indices) {

                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {

                        aCommonChecklistCoreSaveValue.checklistEntryCoreID = mFilterFunction.setColumnValueChecklistAllValues(
                            aBusinessValues[i],
                                aChecklistField.fieldLabelName,
                                aFiledType.checklistFieldTypeName.toString()
                            ).checkEntryCoreID

                    }

                }
            }

            when {
                // Adding the InputType constants equals OR-ing them because they occupy separate
                // bits. Comparisons are case-sensitive, so "BigMoney" and "SmallMoney" written
                // without a space reach the text branch.
                aFiledType.checklistFieldTypeName.equals("Decimal", ignoreCase = false)
                    || aFiledType.checklistFieldTypeName.equals("Big Money", ignoreCase = false)
                    || aFiledType.checklistFieldTypeName.equals("Small Money", ignoreCase = false)
                -> aEditText.inputType =
                    InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL

                aFiledType.checklistFieldTypeName
                    .equals("BigInt", ignoreCase = false)
                        || aFiledType.checklistFieldTypeName
                    .equals("DefaultInt", ignoreCase = false)
                        || aFiledType.checklistFieldTypeName
                    .equals("SmallInt", ignoreCase = false)
                        || aFiledType.checklistFieldTypeName
                    .equals("TinyInt", ignoreCase = false)
                        || aFiledType.checklistFieldTypeName
                    .equals("Tiny Integer", ignoreCase = false)
                        || aFiledType.checklistFieldTypeName
                    .equals("Small Integer", ignoreCase = false)
                        || aFiledType.checklistFieldTypeName
                    .equals("Int", ignoreCase = false)
                -> {
                    // TinyInt gets a plain number keyboard with no minus sign; the other integer
                    // types allow a sign, and all of them get a length limit from getFieldLength.
                    if (aFiledType.checklistFieldTypeName.equals("TinyInt", ignoreCase = false))
                        aEditText.inputType =
                            InputType.TYPE_CLASS_NUMBER
                    else
                        aEditText.inputType =
                            InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_SIGNED
                    setFiledLength(aEditText, mTKHelper.getFieldLength(aFiledType.checklistFieldTypeName!!))
                }

                aFiledType.checklistFieldTypeName.equals("Percentage", ignoreCase = false) -> {

                    aEditText.inputType =
                        InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
                    setFiledLength(aEditText, mTKHelper.getFieldLength(aFiledType.checklistFieldTypeName!!))

                }

                else -> {
                    // All remaining types, including Email, Phone and Website, get a text keyboard
                    // that capitalises words.
                    aEditText.inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }

            }

            // A value other than "1" or "0" leaves the hint unmarked.
            if (aChecklistField.isMandatory.equals("1", ignoreCase = false))
                markRequiredInRed(aEditTextInput)
            else if (aChecklistField.isMandatory.equals("0", ignoreCase = false))
                markNotRequired(aEditTextInput)

            // The Done action closes the keyboard instead of moving to the next input.
            aEditText.imeOptions = EditorInfo.IME_ACTION_DONE

            mTKHelper.setGlobalSettingforfieldtittleoutline(
                aEditText,
                aEditTextInput,
                this.mContext!!,
                aIsFocused = false
            )

            editTextConcatFocusChangeListener(aEditText, aEditTextInput)

        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }

    }

    /**
     * Restyles the outline on every focus change, focused style while editing and normal style
     * after leaving; the listener uses getMContext(), so it needs a live context when focus moves.
     */
    private fun editTextConcatFocusChangeListener(
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout
    ) {

        aEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aEditText,
                    aEditTextInput,
                    this.getMContext()!!,
                    false
                )

            } else {
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aEditText,
                    aEditTextInput,
                    this.getMContext()!!,
                    true
                )
            }
        }
    }

    /**
     * Same flow as editTextCreation for the multi-line input, without fieldType or a length
     * filter; the input type is set last, after the tag, prefill, marker and listener.
     */
    @SuppressLint("SetTextI18n")
    private fun multiLineTextCreation(
        aChecklistField: ChecklistFields,
        aFiledType: ChecklistFieldType,
        aMultiLineEDT: TextInputEditText,
        aMulEditTextInput: TextInputLayout,
        aBusinessValues: ArrayList<HashMap<String, String>>,
        aCommonChecklistCoreSaveValue: CommonChecklistCoreSaveValue
    ) {

        try {

            val checklistFormTag = ChecklistFormTag()
            checklistFormTag.apply {
                checklistFieldID = aChecklistField.checklistFieldID
                fieldLabelName = aChecklistField.fieldLabelName
                checklistFieldTypeName = aFiledType.checklistFieldTypeName
                checklistFieldID = aChecklistField.fieldLabelName
                isMandatory = aChecklistField.isMandatory
                maxValue = aFiledType.maxValue
                minValue = aFiledType.minValue

            }
            aMultiLineEDT.tag = checklistFormTag

            aMulEditTextInput.apply {
                hint = aChecklistField.fieldLabelName
            }

            if (aBusinessValues.size > 0) {
                for (i in aBusinessValues.indices) {

                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {
                        aMultiLineEDT.setText(
                            mFilterFunction.setColumnValueChecklist(
                                aBusinessValues[i],
                                aChecklistField.fieldLabelName,
                                aFiledType.checklistFieldTypeName.toString()
                            )
                        )
                    }

                }

                for (i in aBusinessValues.indices) {

                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {

                        aCommonChecklistCoreSaveValue.checklistEntryCoreID =
                            mFilterFunction.setColumnValueChecklistAllValues(
                                aBusinessValues[i],
                                aChecklistField.fieldLabelName,
                                aFiledType.checklistFieldTypeName.toString()
                            ).checkEntryCoreID

                    }

                }
            }

            if (aChecklistField.isMandatory.equals("1", ignoreCase = false))
                markRequiredInRed(aMulEditTextInput)
            else if (aChecklistField.isMandatory.equals("0", ignoreCase = false))
                markNotRequired(aMulEditTextInput)

            editTextConcatFocusChangeListener(aMultiLineEDT, aMulEditTextInput)

            mTKHelper.setGlobalSettingforfieldtittleoutline(
                aMultiLineEDT,
                aMulEditTextInput,
                this.mContext!!,
                aIsFocused = false
            )

            // Text with sentence capitals and multi-line entry, so Enter inserts a new line rather
            // than acting as Done.
            aMultiLineEDT.inputType = (InputType.TYPE_CLASS_TEXT
                    or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    or InputType.TYPE_TEXT_VARIATION_NORMAL
                    or InputType.TYPE_TEXT_FLAG_MULTI_LINE)

        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }

    }

    /**
     * Limits the number of characters with a LengthFilter; a length of "3" caps input at three
     * characters. An empty string leaves the filters unchanged, while a null or non-numeric length
     * throws inside the try and is logged.
     */
    private fun setFiledLength(aEditText: TextInputEditText, aLength: String?) {
        try {
            if (!aLength.equals("", ignoreCase = false)) {
                // Assigning this array replaces any filters already on the input.
                aEditText.filters =
                    arrayOf(InputFilter.LengthFilter(Integer.parseInt(aLength!!)))
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Shows the field label on the switch, tags its layout for getSwitchTagValue and sets the
     * checked state from the saved value. The font and colour call sits after the try, so it runs
     * even when setup failed, and it throws if mContext is null.
     */
    private fun twoOptionSwitch(
        aChecklistField: ChecklistFields,
        aFiledType: ChecklistFieldType,
        aSwitchCompatLayout: LinearLayout,
        aSwitchCompat: SwitchCompat,
        aBusinessValues: ArrayList<HashMap<String, String>>,
        aCommonChecklistCoreSaveValue: CommonChecklistCoreSaveValue
    ) {
        try {
            aSwitchCompatLayout.visibility = LinearLayout.VISIBLE
            aSwitchCompat.text = aChecklistField.fieldLabelName
            aSwitchCompat.showText = false // this will not show yes or no in switch

            val checklistFormTag = ChecklistFormTag()
            checklistFormTag.apply {
                checklistFieldID = aChecklistField.checklistFieldID
                fieldLabelName = aChecklistField.fieldLabelName
                checklistFieldTypeName = aFiledType.checklistFieldTypeName
                checklistFieldID = aChecklistField.fieldLabelName
                isMandatory = aChecklistField.isMandatory
                maxValue = aFiledType.maxValue
                minValue = aFiledType.minValue
            }
            aSwitchCompatLayout.tag = checklistFormTag

            if (aChecklistField.isMandatory.equals("1", ignoreCase = false))
                // The switch is a TextView, so the TextView overload marks its own text rather
                // than a hint.
                markRequiredInRed(aSwitchCompat as TextView)
            else if (aChecklistField.isMandatory.equals("0", ignoreCase = false))
                markNotRequired(aSwitchCompat as TextView)

            // The listener writes back the state the switch already has.
            aSwitchCompat.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(aCompoundButton: CompoundButton?, aIsChecked: Boolean) {
                    if (aIsChecked) {
                        aSwitchCompat.isChecked = true
                    }
                    else
                        aSwitchCompat.isChecked = false
                }
            })

            if (aBusinessValues.size > 0) {

                for (i in aBusinessValues.indices) {

                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {

                        val mSwitch = mFilterFunction.setColumnValueChecklist(
                            aBusinessValues[i],
                            aChecklistField.fieldLabelName,
                            aFiledType.checklistFieldTypeName.toString()
                        )

                        // An empty saved value or anything other than "yes" in any letter case
                        // leaves the switch off.
                        if (mSwitch.length == 0)
                            aSwitchCompat.isChecked =
                                false
                        else if (mSwitch == "yes" || mSwitch.equals("YES", ignoreCase = true))
                            aSwitchCompat.isChecked = true
                        else
                            aSwitchCompat.isChecked = false

                    }

                }

                for (i in aBusinessValues.indices) {

                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {

                        aCommonChecklistCoreSaveValue.checklistEntryCoreID = mFilterFunction.setColumnValueChecklistAllValues(
                            aBusinessValues[i],
                            aChecklistField.fieldLabelName,
                            aFiledType.checklistFieldTypeName.toString()
                        ).checkEntryCoreID

                    }

                }
            }

        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }

        mTKHelper.setSwitchControlFontandColor(aSwitchCompat, mContext!!)

    }

    // Returns the view's text with characters up to ' ' trimmed from both ends.
    private fun getTextValue(aView: View): String {
        // Trims by code point value, so tabs, newlines and other control characters count as
        // blanks; "  ab \n" becomes "ab". A string of only blanks moves start past end, and
        // subSequence(length, length) gives "". Views that are not TextViews give "".
        try {
            // TextInputEditText is a TextView, so it has to be tested first for this branch to be
            // reached.
            if (aView is TextInputEditText) {
                val tt = aView.text.toString()
                var start = 0
                var end = tt.length - 1
                var leadingWhitespaceDone = false
                while (start <= end) {
                    val c = if (leadingWhitespaceDone) tt[end] else tt[start]
                    val isWhitespace = c <= ' '
                    if (!leadingWhitespaceDone) {
                        if (!isWhitespace)
                            leadingWhitespaceDone = true
                        else
                            start++
                    } else {
                        if (!isWhitespace)
                            break
                        else
                            end--
                    }
                }
                return tt.subSequence(start, end + 1).toString()
            } else if (aView is TextView) {
                val tt = aView.text.toString()
                var start = 0
                var end = tt.length - 1
                var leadingWhitespaceDone = false
                while (start <= end) {
                    val c = if (leadingWhitespaceDone) tt[end] else tt[start]
                    val isWhitespace = c <= ' '
                    if (!leadingWhitespaceDone) {
                        if (!isWhitespace)
                            leadingWhitespaceDone = true
                        else
                            start++
                    } else {
                        if (!isWhitespace)
                            break
                        else
                            end--
                    }
                }
                return tt.subSequence(start, end + 1).toString()
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }

        return ""
    }

    /**
     * Sets up the lookup input by type name. DateTime, Date and Time get a picker on click and are
     * prefilled from the first matching saved value; any other type is treated as a fixed list,
     * which is prefilled from list values and opens a single- or multi-select dialog. The input
     * cannot be focused, so the click is the only way to change it.
     */
    private fun lookupCreation(
        aChecklistField: ChecklistFields,
        aFiledType: ChecklistFieldType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        aCommonChecklistCoreSaveValue: CommonChecklistCoreSaveValue,
        aBusinessValues: ArrayList<HashMap<String, String>>
    ) {
        try {
            aSpinnerEDT.isFocusable = false
            aSpinnerEDT.showSoftInputOnFocus = false
            aSpinnerEDT.isCursorVisible = false
            aSpinnerLAY.hint = aChecklistField.fieldLabelName
            // var, because the fixed-list prefill reassigns it to the tag read back from the
            // input.
            var formTag = ChecklistFormTag()
            formTag.checklistFieldID = aChecklistField.checklistFieldID
            formTag.fieldLabelName = aChecklistField.fieldLabelName
            formTag.checklistFieldTypeName = aFiledType.checklistFieldTypeName
            formTag.checklistFieldID = aChecklistField.fieldLabelName
            formTag.isMandatory = aChecklistField.isMandatory
            formTag.maxValue = aFiledType.maxValue
            formTag.minValue = aFiledType.minValue
            aSpinnerEDT.tag = formTag

            if (aChecklistField.isMandatory.equals("1")) {
                markRequiredInRed(aSpinnerLAY)
            } else if (aChecklistField.isMandatory.equals("0")) {
                markNotRequired(aSpinnerLAY)
            }

            // Converts the stored "yyyy-MM-dd HH:mm:ss.SSS" value to the display pattern
            // "dd/MM/yyyy HH:mm" and puts the same string into the save entry, the tag, the text
            // and the layout tag.
            if (aFiledType.checklistFieldTypeName.equals("DateTime")) {

                if (aBusinessValues.size > 0) {
                    // Only the first matching business value fills the field
                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            val value = mFilterFunction.setColumnValueChecklist(
                                aBusinessValues[index],
                                aChecklistField.fieldLabelName,
                                "${aFiledType.checklistFieldTypeName}"
                            )
                            if (value.length > 0) {
                                val date = mTKHelper.convertDateTime(
                                    value,
                                    "yyyy-MM-dd HH:mm:ss.SSS",
                                    "dd/MM/yyyy HH:mm"
                                )
                                aCommonChecklistCoreSaveValue.value = date
                                formTag.value = date
                                aSpinnerEDT.setText(date)
                                aSpinnerEDT.tag = formTag
                                aSpinnerLAY.tag = date
                            }
                            // Stops at the first map that contains the label, even when its value
                            // was empty.
                            break
                        }
                    }
                    // This loop has no break, so the last matching map decides the entry core id.
                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            aCommonChecklistCoreSaveValue.checklistEntryCoreID =
                                mFilterFunction.setColumnValueChecklistAllValues(
                                    aBusinessValues[index],
                                    aChecklistField.fieldLabelName,
                                    "${aFiledType.checklistFieldTypeName}"
                                ).checkEntryCoreID
                        }
                    }
                }

                aSpinnerEDT.setOnClickListener {
                    dateTimePickerDialog(
                        aSpinnerEDT,
                        aSpinnerLAY,
                        "dd/MM/yyyy HH:mm"
                    )
                }
            } else if (aFiledType.checklistFieldTypeName.equals("DateOnly") || aFiledType.checklistFieldTypeName.equals(
                    "Date"
                )
            ) {

                if (aBusinessValues.size > 0) {
                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            val value = mFilterFunction.setColumnValueChecklist(
                                aBusinessValues[index],
                                aChecklistField.fieldLabelName,
                                "${aFiledType.checklistFieldTypeName}"
                            )
                            if (value.length > 0) {
                                // Stored dates are read as "yyyy-MM-dd" and shown as "dd/MM/yyyy".
                                val date =
                                    mTKHelper.convertDateTime(value, "yyyy-MM-dd", "dd/MM/yyyy")
                                aCommonChecklistCoreSaveValue.value = date
                                formTag.value = date
                                aSpinnerEDT.setText(date)
                                aSpinnerEDT.tag = formTag
                                aSpinnerLAY.tag = date
                            }
                            break
                        }
                    }

                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            aCommonChecklistCoreSaveValue.checklistEntryCoreID =
                                mFilterFunction.setColumnValueChecklistAllValues(
                                    aBusinessValues[index],
                                    aChecklistField.fieldLabelName,
                                    "${aFiledType.checklistFieldTypeName}"
                                ).checkEntryCoreID
                        }
                    }
                }
                aSpinnerEDT.setOnClickListener { datePickerDialog(aSpinnerEDT, aSpinnerLAY, "dd/MM/yyyy") }
            } else if (aFiledType.checklistFieldTypeName.equals("TimeOnly") || aFiledType.checklistFieldTypeName.equals(
                    "Time"
                )
            ) {

                if (aBusinessValues.size > 0) {
                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            val value = mFilterFunction.setColumnValueChecklist(
                                aBusinessValues[index],
                                aChecklistField.fieldLabelName,
                                "${aFiledType.checklistFieldTypeName}"
                            )
                            if (value.length > 0) {
                                // Both patterns are "HH:mm", so the stored time goes through
                                // convertDateTime without a change of layout.
                                val date =
                                    mTKHelper.convertDateTime(value, "HH:mm", "HH:mm")
                                aCommonChecklistCoreSaveValue.value = date
                                formTag.value = date
                                aSpinnerEDT.setText(date)
                                aSpinnerEDT.tag = formTag
                                aSpinnerLAY.tag = date
                            }
                            break
                        }
                    }
                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            aCommonChecklistCoreSaveValue.checklistEntryCoreID =
                                mFilterFunction.setColumnValueChecklistAllValues(
                                    aBusinessValues[index],
                                    aChecklistField.fieldLabelName,
                                    "${aFiledType.checklistFieldTypeName}"
                                ).checkEntryCoreID
                        }
                    }
                }
                aSpinnerEDT.setOnClickListener { timePickerDialog(aSpinnerEDT, aSpinnerLAY, "HH:mm") }
            } else {

                // Fixed list: resolves the saved core id to list values with
                // getListValueFromIDMulti and puts the result into the layout tag, the tag value
                // and the text; each matching map overwrites the previous one.
                if (aBusinessValues.size > 0) {
                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            val addonsize = mDBHelper.getListValueFromIDMulti(
                                "ListValue",
                                mFilterFunction.setColumnValueChecklistCoreID(
                                    aBusinessValues[index],
                                    aChecklistField.fieldLabelName,
                                    "${aFiledType.checklistFieldTypeName}"
                                )
                            )
                            aSpinnerLAY.tag = addonsize
                            formTag.value = addonsize
                            aSpinnerEDT.setText(addonsize)
                            aSpinnerEDT.tag = formTag
                            aSpinnerLAY.tag = addonsize
                            formTag = aSpinnerEDT.tag as ChecklistFormTag
                        }
                    }
                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            aCommonChecklistCoreSaveValue.checklistEntryCoreID =
                                mFilterFunction.setColumnValueChecklistAllValues(
                                    aBusinessValues[index],
                                    aChecklistField.fieldLabelName,
                                    "${aFiledType.checklistFieldTypeName}"
                                ).checkEntryCoreID
                        }
                    }
                }

                // Second prefill for the fixed list, driven by the list header. Single-select
                // stores the saved list value id in the layout tag and shows its text;
                // multi-select joins the display values and the ids of the multi core entries with
                // commas, so entries X and Y give the text "X,Y", and their two ids joined the
                // same way become the layout tag.
                for (index in 0 until aBusinessValues.size) {
                    if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                        val fieldID = mFilterFunction.setColumnValueChecklist(
                            aBusinessValues[index],
                            aChecklistField.fieldLabelName,
                            "${aFiledType.checklistFieldTypeName}"
                        )
                        val coreID = mFilterFunction.setColumnValueChecklistCoreID(
                            aBusinessValues[index],
                            aChecklistField.fieldLabelName,
                            "${aFiledType.checklistFieldTypeName}"
                        )

                        // The fixed-list id and its list header are looked up again for every
                        // matching map.
                        val checklistFixedListID: String =
                            mDBHelperChecklist.getChecklistFixedListID(
                                "ChecklistFixedList",
                                aChecklistField.checklistFieldID!!
                            )
                        val listData =
                            mDBHelper.getListData("List", checklistFixedListID)
                        if (listData != null && !listData.isEmpty()) {
                            if (listData[0].isMultiselect.equals("0")) {
                                aSpinnerLAY.tag = fieldID
                                aSpinnerEDT.setText(
                                    mDBHelper.getListValueFromID(
                                        "ListValue",
                                        fieldID
                                    )
                                )
                            } else {
                                aSpinnerLAY.tag = coreID
                                val addon =
                                    mDBHelperChecklist.getChecklistEntryMultiCoreValues(coreID)
                                val addonsize =
                                    mDBHelperChecklist.getChecklistEntryMultiCoreID(coreID)
                                val data =
                                    TextUtils.join(",", addon)

                                val datasize =
                                    TextUtils.join(",", addonsize)
                                aSpinnerLAY.tag = datasize
                                aSpinnerEDT.setText(data)
                            }
                        }
                    }
                    // This loop runs inside the outer loop, once for each map.
                    for (j in 0 until aBusinessValues.size) {
                        if (aBusinessValues[j].containsValue(aChecklistField.fieldLabelName)) {
                            aCommonChecklistCoreSaveValue.checklistEntryCoreID =
                                mFilterFunction.setColumnValueChecklistAllValues(
                                    aBusinessValues[j],
                                    aChecklistField.fieldLabelName,
                                    "${aFiledType.checklistFieldTypeName}"
                                ).checkEntryCoreID
                        }
                    }
                }

                // Each click re-reads the list values, so flags set while pre-checking land on
                // fresh objects. Both branches load the fixed list, its header and its values; the
                // first header's isMultiselect flag picks the multi-select dialog for "1" and the
                // single-select dialog otherwise, and no header also means single-select.
                aSpinnerEDT.setOnClickListener {

                    // The comparison is against a fixed field-type id.
                    if (mDBHelperChecklist.getChecklistFieldTypeYesNoID(
                            "ChecklistFieldType",
                            aFiledType.checklistFieldTypeID!!
                        ).equals("80000000-0000-0000-0000-800000000111")
                    ) {
                        val checklistFixedListID: String =
                            mDBHelperChecklist.getChecklistFixedListID(
                                "ChecklistFixedList",
                                aChecklistField.checklistFieldID!!
                            )
                        val listData =
                            mDBHelper.getListData("List", checklistFixedListID)
                        val listFixedListID =
                            mDBHelper.getListValue("ListValue", checklistFixedListID)

                        if (listData != null && !listData.isEmpty()) {
                            if (listData[0].isMultiselect.equals("0")) {
                                formTag.multiSelect = "0"
                                customSingleDialog(
                                    aSpinnerEDT,
                                    aSpinnerLAY,
                                    listFixedListID,
                                    aChecklistField,
                                    aFiledType
                                )
                            } else {
                                formTag.multiSelect = "1"
                                customMultiDialog(
                                    aSpinnerEDT, aSpinnerLAY,
                                    listFixedListID,
                                    aChecklistField.fieldLabelName
                                )
                            }
                        } else {
                            formTag.multiSelect = "0"
                            customSingleDialog(
                                aSpinnerEDT,
                                aSpinnerLAY,
                                listFixedListID,
                                aChecklistField,
                                aFiledType
                            )
                        }
                        // Writing the tag back keeps the multiSelect flag where getSpinnerTagValue
                        // reads it when the form is collected.
                        aSpinnerEDT.tag = formTag
                    } else {
                        val checklistFixedListID: String =
                            mDBHelperChecklist.getChecklistFixedListID(
                                "ChecklistFixedList",
                                aChecklistField.checklistFieldID!!
                            )
                        val listData =
                            mDBHelper.getListData("List", checklistFixedListID)
                        val listFixedListID =
                            mDBHelper.getListValue("ListValue", checklistFixedListID)

                        if (listData != null && !listData.isEmpty()) {
                            if (listData[0].isMultiselect.equals("0")) {
                                formTag.multiSelect = "0"
                                customSingleDialog(
                                    aSpinnerEDT,
                                    aSpinnerLAY,
                                    listFixedListID,
                                    aChecklistField,
                                    aFiledType
                                )
                            } else {
                                formTag.multiSelect = "1"
                                customMultiDialog(
                                    aSpinnerEDT, aSpinnerLAY,
                                    listFixedListID,
                                    aChecklistField.fieldLabelName
                                )
                            }
                        } else {
                            formTag.multiSelect = "0"
                            customSingleDialog(
                                aSpinnerEDT,
                                aSpinnerLAY,
                                listFixedListID,
                                aChecklistField,
                                aFiledType
                            )
                        }
                        aSpinnerEDT.tag = formTag
                    }

                }
                // The initial outline is applied only in the fixed-list branch.
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT, aSpinnerLAY,
                    mContext!!, false
                )
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Sets up a date, time or date-time input: styles it, fills it from the saved business values
     * and attaches the matching picker to the calendar icon.
     */
    private fun calenderEditTextCreation(
        aChecklistField: ChecklistFields,
        aFiledType: ChecklistFieldType,
        aCalenderEditLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        aCalenderIcon: ImageView,
        aCommonChecklistCoreSaveValue: CommonChecklistCoreSaveValue,
        aBusinessValues: ArrayList<HashMap<String, String>>
    ) {

        // Makes the input non-editable, tags it, marks it required or not, then handles DateTime,
        // Date or Time: limits the length to its display pattern, sets the icon, prefills from the
        // first matching saved value and attaches the picker to the icon only. Any other type name
        // gets the tag and style but no picker.
        try {
            aSpinnerEDT.isFocusable = false
            aSpinnerEDT.setShowSoftInputOnFocus(false)
            aSpinnerEDT.setCursorVisible(false)

            aCalenderEditLAY.setHint(aChecklistField.fieldLabelName)

            // Information to render to UI
            val checklistFormTag = ChecklistFormTag()
            checklistFormTag.ChecklistFieldID = aChecklistField.checklistFieldID
            checklistFormTag.FieldLabelName = aChecklistField.fieldLabelName
            checklistFormTag.ChecklistFieldTypeName = aFiledType.checklistFieldTypeName
            // ChecklistFieldID is set twice; the label written here is the one that stays.
            checklistFormTag.ChecklistFieldID = aChecklistField?.fieldLabelName
            checklistFormTag.IsMandatory = aChecklistField?.isMandatory
            // MaxValue and MinValue are the extension properties at the end of this file and
            // forward to maxValue and minValue.
            checklistFormTag.MaxValue = aFiledType?.maxValue
            checklistFormTag.MinValue = aFiledType?.minValue

            aSpinnerEDT.tag = checklistFormTag

            mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aCalenderEditLAY, mContext!!, false)

            if (aChecklistField.isMandatory.equals("1", false)) {
                markRequiredInRed(aCalenderEditLAY)
            } else if (aChecklistField.isMandatory.equals("0", false)) {
                markNotRequired(aCalenderEditLAY)
            }


            // DateTime values are rewritten from "yyyy-MM-dd HH:mm:ss.SSS" to "dd/MM/yyyy HH:mm"
            // and then passed to convertDateTimeUTCtoLocal with "FromChecklist"; the result goes
            // into the save entry, the tag, the text and the layout tag.
            if (aFiledType?.checklistFieldTypeName.equals("DateTime", false)) {

                // 16 is the length of "dd/MM/yyyy HH:mm": ten for the date, one space and five for
                // the time.
                mTKHelper.setEditTextMaxLength(aSpinnerEDT, 16)
                aCalenderIcon.setImageResource(R.drawable.ic_date_time_icon)

                if (aBusinessValues.size > 0) {
                    for (j in 0 until aBusinessValues.size) {


                        if (aBusinessValues[j].containsValue(aChecklistField.fieldLabelName)) {
                            var lDateTime = mFilterFunction.setColumnValueChecklist(aBusinessValues[j], aChecklistField?.fieldLabelName, aFiledType?.checklistFieldTypeName.toString())

                            if (lDateTime.isNotEmpty()) {

                                var LeaveDateFormat =
                                    mTKHelper.convertDateTime(lDateTime, "yyyy-MM-dd HH:mm:ss.SSS", "dd/MM/yyyy HH:mm")
                                var updatedLeaveDate = mTKHelper.convertDateTimeUTCtoLocal("FromChecklist", LeaveDateFormat)
                                // Value here is the extension property at the end of the file and
                                // writes the save entry's value.
                                aCommonChecklistCoreSaveValue.Value = updatedLeaveDate
                                checklistFormTag.Value = updatedLeaveDate
                                aSpinnerEDT.setText(updatedLeaveDate)
                                aSpinnerEDT.tag = checklistFormTag
                                aCalenderEditLAY.tag = updatedLeaveDate

                            }

                            // The first map containing the label ends the prefill, even with an
                            // empty value.
                            break
                        }
                    }
                }

                // Runs outside the size check; an empty list means zero iterations. Without a
                // break the last matching map sets the entry core id.
                for (j in 0 until aBusinessValues.size) {


                    if (aBusinessValues[j].containsValue(aChecklistField.fieldLabelName)) {
                        var lCommonChecklistCoreSaveValue = mFilterFunction.setColumnValueChecklistAllValues(
                            aBusinessValues[j],
                            aChecklistField?.fieldLabelName,
                            aFiledType?.checklistFieldTypeName.toString()
                        )
                        aCommonChecklistCoreSaveValue.ChecklistEntryCoreID = lCommonChecklistCoreSaveValue.CheckEntryCoreID
                    }

                }


                // Only the icon opens the picker, because the text input itself takes no focus and
                // has no click listener here.
                aCalenderIcon.setOnClickListener(View.OnClickListener {
                    dateTimePickerDialog(aSpinnerEDT, aCalenderEditLAY, "dd/MM/yyyy HH:mm")
                })

            } else if (aFiledType.checklistFieldTypeName.equals("DateOnly", false) || aFiledType.checklistFieldTypeName.equals("Date", false)) {

                // 10 is the length of "dd/MM/yyyy".
                mTKHelper.setEditTextMaxLength(aSpinnerEDT, 10)
                aCalenderIcon.setImageResource(R.drawable.ic_date_icon)


                if (aBusinessValues.size > 0) {


                    for (j in 0 until aBusinessValues.size) {


                        if (aBusinessValues[j].containsValue(aChecklistField.fieldLabelName)) {
                            var lDate = mFilterFunction.setColumnValueChecklist(aBusinessValues[j], aChecklistField?.fieldLabelName, aFiledType?.checklistFieldTypeName.toString())

                            if (lDate.isNotEmpty()) {
                                var updatedDate = mTKHelper.convertDateTime(lDate, "yyyy-MM-dd", "dd/MM/yyyy")
                                aCommonChecklistCoreSaveValue.Value = updatedDate
                                checklistFormTag.Value = updatedDate
                                aSpinnerEDT.setText(updatedDate)
                                aSpinnerEDT.tag = checklistFormTag
                                aCalenderEditLAY.tag = updatedDate
                            }

                            break
                        }
                    }
                }

                for (j in 0 until aBusinessValues.size) {


                    if (aBusinessValues[j].containsValue(aChecklistField.fieldLabelName)) {
                        var lCommonChecklistCoreSaveValue = mFilterFunction.setColumnValueChecklistAllValues(
                            aBusinessValues[j],
                            aChecklistField?.fieldLabelName,
                            aFiledType?.checklistFieldTypeName.toString()
                        )
                        aCommonChecklistCoreSaveValue.ChecklistEntryCoreID = lCommonChecklistCoreSaveValue.CheckEntryCoreID
                    }

                }

                aCalenderIcon.setOnClickListener(View.OnClickListener {
                    datePickerDialog(aSpinnerEDT, aCalenderEditLAY, "dd/MM/yyyy")
                })


            } else if (aFiledType.checklistFieldTypeName.equals("TimeOnly", false) || aFiledType.checklistFieldTypeName.equals("Time", false)) {

                // 5 is the length of "HH:mm".
                mTKHelper.setEditTextMaxLength(aSpinnerEDT, 5)
                aCalenderIcon.setImageResource(R.drawable.ic_time_icon)


                if (aBusinessValues.size > 0) {


                    for (j in 0 until aBusinessValues.size) {


                        if (aBusinessValues[j].containsValue(aChecklistField.fieldLabelName)) {
                            var lTime = mFilterFunction.setColumnValueChecklist(aBusinessValues[j], aChecklistField?.fieldLabelName, aFiledType?.checklistFieldTypeName.toString())

                            if (lTime.isNotEmpty()) {
                                var updatedTime = mTKHelper.convertDateTime(lTime, "HH:mm", "HH:mm")
                                aCommonChecklistCoreSaveValue.Value = updatedTime
                                checklistFormTag.Value = updatedTime
                                aSpinnerEDT.setText(updatedTime)
                                aSpinnerEDT.tag = checklistFormTag
                                aCalenderEditLAY.tag = updatedTime

                            }

                            break
                        }

                    }
                }

                for (j in 0 until aBusinessValues.size) {


                    if (aBusinessValues[j].containsValue(aChecklistField.fieldLabelName)) {
                        var lCommonChecklistCoreSaveValue = mFilterFunction.setColumnValueChecklistAllValues(
                            aBusinessValues[j],
                            aChecklistField?.fieldLabelName,
                            aFiledType?.checklistFieldTypeName.toString()
                        )
                        aCommonChecklistCoreSaveValue.ChecklistEntryCoreID = lCommonChecklistCoreSaveValue.CheckEntryCoreID
                    }

                }

                aCalenderIcon.setOnClickListener(View.OnClickListener {
                    timePickerDialog(aSpinnerEDT, aCalenderEditLAY, "HH:mm")
                })


            }

        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())

        }


    }

    // Builds one attachment row (image, document or signature): fills its label and preview,
    // then wires the row click and the delete button.
    private fun attachmentUploadCreation(aChecklistField: ChecklistFields, 
        aFiledType: ChecklistFieldType, imgAttachedPreview: ImageView,
        rlAttachmentPick: RelativeLayout, tvAttachmentName: TextView,
        attachmentType: String, aBusinessValues: ArrayList<HashMap<String, String>>, 
        checklistImageLAY: FrameLayout, linAttachmentDetails: LinearLayout, aCommonChecklistCoreSaveValue : CommonChecklistCoreSaveValue) {
        // The tag starts with the field id, label and type name, and its value comes from the
        // first matching saved map. The type then decides the preview: documents show a file name
        // and type icon, images load the picture, signatures may first start a download. The click
        // on the pick area either starts a missing download, opens a picker or the signature pad,
        // or opens the existing file. The font and colour calls after the try run even when setup
        // failed.
        try {
            var aCheclistFormTag: ChecklistFormTag = ChecklistFormTag()
            aCheclistFormTag.checklistFieldID = aChecklistField.checklistFieldID
            aCheclistFormTag.fieldLabelName = aChecklistField.fieldLabelName
            aCheclistFormTag.checklistFieldTypeName = aFiledType.checklistFieldTypeName
            tvAttachmentName.text = aChecklistField.fieldLabelName
            if (aBusinessValues.size > 0) {
                for (i in 0 until aBusinessValues.size) {
                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {
                        aCheclistFormTag.value = mFilterFunction.setColumnValueChecklist(
                                aBusinessValues[i],
                                aChecklistField.fieldLabelName,
                                aFiledType.checklistFieldTypeName.toString()
                        )
                        // The tag is put on the preview and read straight back, so the local
                        // variable and the view hold the same object.
                        imgAttachedPreview.tag = aCheclistFormTag
                        aCheclistFormTag =
                                imgAttachedPreview.tag as ChecklistFormTag
                        break
                    }
                }
                for (i in 0 until aBusinessValues.size) {
                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {
                        aCommonChecklistCoreSaveValue.checklistEntryCoreID = mFilterFunction.setColumnValueChecklistAllValues(
                            aBusinessValues[i],
                            aChecklistField.fieldLabelName,
                            aFiledType.checklistFieldTypeName.toString()).checkEntryCoreID
                    }
                }
            }
            mTKHelper.setImageLableFontandColor(tvAttachmentName, mContext!!)
            if (aChecklistField.isMandatory == "1") {
                tvAttachmentName.markRequiredInRed()
            } else if (aChecklistField.isMandatory == "0") {
                tvAttachmentName.markNotRequired()
            }
            when (attachmentType) {
                /*************************** Attachment Document Upload Functionality Start *************************************/
                "Document" -> {
                    aCheclistFormTag.fieldType = "Document"
                    linAttachmentDetails.visibility = View.GONE
                    // ivFileDeletee was assigned from this row just before callSingleDesign called
                    // this method, so it is this row's delete icon.
                    ivFileDeletee.visibility = View.GONE
                    if (!aCheclistFormTag.value.isNullOrEmpty()) {
                        imgAttachedPreview.visibility = View.GONE
                        linAttachmentDetails.visibility = View.VISIBLE
                        linAttachmentDetails.background = ContextCompat.getDrawable(
                            mContext!!,
                            R.drawable.border_line
                        )
                        // File(...).name gives the part after the last slash, for a URL as well as
                        // for a path: ".../docs/report.pdf" gives "report.pdf".
                        tvFileName.text = File(aCheclistFormTag.value).name
                        // The file type icon is picked from the extension, for example "pdf" from
                        // "report.pdf".
                        mTKHelper.setDocumentIcon(
                            imgAttachedPreview, ivFileType,
                            File(aCheclistFormTag.value).extension
                        )
                        previewDocumentUpload(aCheclistFormTag, imgAttachedPreview)
                        mTKHelper.setlableValueFontandColor(tvFileName, mContext!!)
                    } else {
                        imgAttachedPreview.visibility = View.VISIBLE
                        linAttachmentDetails.visibility = View.GONE
                        // Loading Uri.EMPTY leaves Glide showing only the placeholder drawable.
                        Glide.with(mContext!!).load(Uri.EMPTY)
                            .fitCenter().placeholder(R.drawable.ic_file_placeholder)
                            .into(imgAttachedPreview)
                    }
                    imgAttachedPreview.tag = aCheclistFormTag
                }
                /*************************** Attachment Document Upload Functionality End *************************************/

                /*************************** Attachment Image Upload Functionality Start *************************************/
                "Image" -> {
                    aCheclistFormTag.fieldType = "Image"
                    if (!aCheclistFormTag.value.isNullOrEmpty()) {
                        previewImageUpload(aCheclistFormTag, imgAttachedPreview)
                    } else {
                        Glide.with(mContext!!).load(Uri.EMPTY)
                            .fitCenter().placeholder(R.drawable.ic_image_placeholder)
                            .into(imgAttachedPreview)
                        linAttachmentDetails.visibility = View.GONE
                        ivFileDeletee.visibility = View.GONE
                    }
                    imgAttachedPreview.tag = aCheclistFormTag
                }
                /*************************** Attachment Image Upload Functionality End *************************************/

                /*************************** Attachment Signature Functionality Start *************************************/
                "Signature" -> {
                    aCheclistFormTag.fieldType = "Signature"
                    if (!aCheclistFormTag.value.isNullOrEmpty()) {
                        // For a remote signature not yet stored locally this starts the download;
                        // the preview below then shows the download frame until the file arrives.
                        checkUrlForDownload(aCheclistFormTag.value, imgAttachedPreview, checklistImageLAY)
                        previewImageUpload(aCheclistFormTag, imgAttachedPreview)
                        linAttachmentDetails.visibility = View.VISIBLE
                        linAttachmentDetails.background = ContextCompat.getDrawable(
                                mContext!!,
                                R.drawable.md_transparent
                        )
                    } else {
                        Glide.with(mContext!!).load(Uri.EMPTY)
                            .fitCenter().placeholder(R.drawable.ic_signature_placeholder)
                            .into(imgAttachedPreview)
                        linAttachmentDetails.visibility = View.GONE
                        ivFileDeletee.visibility = View.GONE
                    }
                    ivFileType.visibility = View.GONE
                    imgAttachedPreview.tag = aCheclistFormTag
                }
                /*************************** Attachment Signature Functionality End *************************************/
            }
            // setAttachmentView recognises attachment rows by a non-null tag on this view.
            rlAttachmentPick.tag = aCheclistFormTag
            rlAttachmentPick.setOnClickListener {
                rlAttachmentPick.tag = aCheclistFormTag
                // checkUrlForDownload returns false while a remote file is missing locally and
                // starts its download, so the first click only fetches the file.
                if (checkUrlForDownload(aCheclistFormTag.value, imgAttachedPreview, checklistImageLAY)) {
                    // An empty value, or any signature, opens a picker: the signature pad for
                    // signatures and the selection sheet for images and documents.
                    if (aCheclistFormTag.value == null || aCheclistFormTag.value!!.isEmpty() || aCheclistFormTag.fieldType == "Signature") {
                        if (aCheclistFormTag.fieldType == "Signature") {
                            showSignatureAlert(aCheclistFormTag)
                        } else {
                            selectAttachment(aCheclistFormTag, aChecklistField)
                        }
                    } else {
                        if (aCheclistFormTag.fieldType == "Signature") {
                            showSignatureAlert(aCheclistFormTag)
                        } else if (aCheclistFormTag.fieldType == "Document") {
                            var aFilePath = aCheclistFormTag.value!!
                            // A remote document is opened from its local copy, which is named
                            // after the URL's last path segment inside Checklist/<module
                            // internalName>.
                            if (aFilePath.startsWith("http")) {
                                var aFileName = aCheclistFormTag.value!!.substring(aCheclistFormTag.value!!.lastIndexOf('/') + 1)
                                aFilePath =
                                    mTKHelper.getPathFromHttpUrl("Checklist/${mPassModule!!.internalName!!}", aFileName, mContext!!)
                            }
                            mTKHelper.openFile(
                                aFilePath, mContext, mFragmentManager
                            )
                        } else {
                            val imgPreviewList = ArrayList<ImagesVideos>()
                            imgPreviewList.clear()
                            var aImagesVideos = ImagesVideos()
                            aImagesVideos.fileURL = aCheclistFormTag.value
                            aImagesVideos.moduleName = "Checklist/${mPassModule!!.internalName}"
                            aImagesVideos.fileName = File(aCheclistFormTag.value!!).name

                            imgPreviewList.add(aImagesVideos)

                            // Videos are handed to openFile; pictures open in SingleImageView with
                            // a one-item list starting at position 0.
                            if (File(aCheclistFormTag.value!!).extension.equals("mp4", ignoreCase = true)) {
                                mTKHelper.openFile(
                                    aCheclistFormTag.value!!,
                                    mContext,
                                    mFragmentManager
                                )
                            } else {
                                if (aCheclistFormTag.fieldType != "Signature") {
                                    val args = Bundle()
                                    args.putSerializable(
                                        "img_paths",
                                        imgPreviewList
                                    )
                                    args.putInt("img_pos", 0) /*Show image in the position*/
                                    args.putString(
                                        "img_type",
                                        "img_url"
                                    )
                                    mFragmentManager.updateContent(
                                        SingleImageView(),
                                        "TKImageViewer",
                                        args
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Deleting empties the tag's value, so getImageViewTagValue reports "" for this field,
            // and clearImage shows the type's placeholder again.
            ivFileDeletee.setOnClickListener {
                mLogger.e(
                    "$mTAG DeletedFilePosition",
                    aCheclistFormTag.fieldLabelName.toString()
                )
                linAttachmentDetails.visibility = View.GONE
                imgAttachedPreview.visibility = View.VISIBLE
                aCheclistFormTag.value = ""
                imgAttachedPreview.tag
                ivFileDeletee.tag
                clearImage(aCheclistFormTag, imgAttachedPreview)
            }

        } catch (ex: java.lang.Exception) {
            mLogger.e(mTAG, ex.toString())
        }
        mTKHelper.setImageLableFontandColor(tvAttachmentName, mContext!!)
        mTKHelper.setlableValueFontandColor(tvFileName, mContext!!)
    }


    // Returns true when the URL needs no download or the file is already stored locally.
    private fun checkUrlForDownload(
        imageURL: String?,
        imgAttachedPreview: ImageView,
        checklistImageLAY: FrameLayout,
    ): Boolean {

        // For a value starting with "http", the file name after the last slash is looked up in
        // checklist/<module internalName>. If it is missing, the download starts when online or an
        // offline alert is shown, and false is returned in both cases. An empty value, a local
        // path or an already stored file gives true, and an exception gives false.
        try {
            if (!imageURL.isNullOrEmpty()) {
                val prefix = imageURL.startsWith("http")
                if (prefix) {
                    val fileName =
                        imageURL.substring(imageURL.lastIndexOf('/') + 1)
                    val extStorageDirectory =
                        mTKHelper.getExternalPathDirectory(
                            mContext!!
                        )
                    val file = File(
                        extStorageDirectory,
                        "${getString(R.string.checklist)}/${mPassModule!!.internalName}"
                    )
                    // Creates the module folder so that fileExists and the download have a place
                    // to look and write.
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    if (!mTKHelper.fileExists(
                            file,
                            fileName
                        )
                    ) {
                        val mNetWorkManager = NetworkManager()
                        if (mNetWorkManager.isInternetOn(mContext!!)) {
                            makeDownload(
                                imageURL,
                                imgAttachedPreview,
                                checklistImageLAY
                            )
                        } else {
                            mTKHelper.showAlert(
                                mContext!!, imgAttachedPreview, "You're offline",
                                CommonValues.ALERT_FAILURE
                            )
                        }
                        return false
                    }
                }
            }
            return true
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
        }
        return false
    }

    /**
     * Downloads the file at imgPath into imageDirectory under its last path segment, so
     * "a/b/c.png" is saved as "c.png". The progress listener and the completion listener both
     * switch from the download frame to the preview image and load the stored file; completion
     * also sends a local broadcast whose "download" extra is "download_success", and an error
     * shows an alert. The listeners update isDownloadComplete as the library calls them.
     */
    private fun makeDownload(
        imgPath: String,
        imgSignaturePreview: ImageView,
        checklistImageLAY: FrameLayout,
    ): Boolean {

        var isDownloadComplete: Boolean = false
        try {
            val urlPaths = imgPath.split("/")
            val fileName = urlPaths[urlPaths.size - 1]
            isDownloadComplete = false
            PRDownloader.download(imgPath, imageDirectory, fileName)
                .build()
                .setOnStartOrResumeListener(OnStartOrResumeListener { })
                .setOnPauseListener(OnPauseListener { })
                .setOnCancelListener(OnCancelListener { isDownloadComplete = false })
                .setOnProgressListener(object : OnProgressListener {
                    override fun onProgress(progress: Progress) {
                        // When the current byte count reaches the total, the file is shown before
                        // the completion callback arrives.
                        if (progress.currentBytes == progress.totalBytes) {
                            checklistImageLAY.visibility = View.GONE
                            imgSignaturePreview.visibility = View.VISIBLE
                            Glide.with(mContext!!).load(File("$imageDirectory/$fileName"))
                                .fitCenter().placeholder(R.drawable.image_placeholder)
                                .error(R.drawable.image_placeholder)
                                .fallback(R.drawable.image_placeholder).into(imgSignaturePreview)
                        }
                    }
                }).start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        try {
                            Glide.with(mContext!!).load(File("${imageDirectory}/$fileName"))
                                .fitCenter().placeholder(R.drawable.image_placeholder)
                                .error(R.drawable.image_placeholder)
                                .fallback(R.drawable.image_placeholder).into(imgSignaturePreview)
                            checklistImageLAY.visibility = View.GONE
                            imgSignaturePreview.visibility = View.VISIBLE
                            // Receivers registered with LocalBroadcastManager for this action
                            // learn that a download finished.
                            LocalBroadcastManager.getInstance(mContext!!).sendBroadcast(
                                Intent("com.pelronix.tkv2.project.action.images_videos")
                                    .putExtra(
                                        "download",
                                        "download_success"
                                    )
                            )
                        } catch (e: java.lang.Exception) {
                            mLogger.e(mTAG, e.toString())
                        }
                        isDownloadComplete = true
                    }

                    override fun onError(error: Error?) {
                        mLogger.e("$mTAG DOWNLOAD_ERROR", error.toString())
                        mTKHelper.showAlert(mContext!!, "File not downloaded")
                        isDownloadComplete = false
                    }
                })

            // The flag is read right after start() returns; the listeners set it as the download
            // proceeds.
            if (isDownloadComplete) {
                Glide.with(mContext!!).load(File("${imageDirectory}/$fileName"))
                    .fitCenter().placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder).fallback(R.drawable.image_placeholder)
                    .into(imgSignaturePreview)
                checklistImageLAY.visibility = View.GONE
                imgSignaturePreview.visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
            return false
        }
        return isDownloadComplete
    }

    /**
     * Shows a document row. For a remote value, the file is looked up in checklist/<module
     * internalName>: a local copy shows the file details and delete icon, a missing copy hides
     * them and shows the download frame. A local path always shows the details. It works on the
     * class-level attachment views of the latest row, and a null value throws and is logged.
     */
    private fun previewDocumentUpload(
        aCheclistFormTag: ChecklistFormTag,
        imgAttachedPreview: ImageView,
    ) {
        try {
            if (aCheclistFormTag.value!!.startsWith("http")) {
                val fileName = File(aCheclistFormTag.value!!).name

                val mDirectory = mTKHelper.getExternalPathDirectory(mContext!!)
                val internaldocument =
                    java.io.File(
                        mDirectory,
                        "${getString(R.string.checklist)}/${mPassModule!!.internalName}"
                    )
                if (!internaldocument.exists()) {
                    internaldocument.mkdirs()
                }
                if (mTKHelper.fileExists(internaldocument, fileName)) {
                    linAttachmentDetails.visibility = View.VISIBLE
                    ivFileDeletee.visibility = View.VISIBLE
                    imgAttachedPreview.visibility = View.GONE
                } else {
                    linAttachmentDetails.visibility = View.GONE
                    ivFileDeletee.visibility = View.GONE
                    imgAttachedPreview.visibility = View.GONE
                    checklistImageLAY.visibility = View.VISIBLE
                }
            } else {
                linAttachmentDetails.visibility = View.VISIBLE
                ivFileDeletee.visibility = View.VISIBLE
                imgAttachedPreview.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Shows an image or signature row. A remote value with a local copy loads that copy, a remote
     * value without one shows the download frame, and a local value loads the file directly. The
     * file name label and image type icon are set in every case. Like previewDocumentUpload, it
     * uses the class-level views of the latest row.
     */
    private fun previewImageUpload(
        aCheclistFormTag: ChecklistFormTag,
        imgAttachedPreview: ImageView
    ) {
        try {
            if (aCheclistFormTag.value!!.startsWith("http")) {
                val fileName = File(aCheclistFormTag.value!!).name

                val mDirectory = mTKHelper.getExternalPathDirectory(mContext!!)
                val internalImageDirectory =
                    java.io.File(
                        mDirectory,
                        "${getString(R.string.checklist)}/${mPassModule!!.internalName}"
                    )
                if (!internalImageDirectory.exists()) {
                    internalImageDirectory.mkdirs()
                }
                if (mTKHelper.fileExists(internalImageDirectory, fileName)) {
                    checklistImageLAY.visibility = View.GONE
                    imgAttachedPreview.visibility = View.VISIBLE
                    Glide.with(mContext!!).load(File(internalImageDirectory, fileName)).fitCenter()
                        .placeholder(R.drawable.ic_image_placeholder).into(imgAttachedPreview)
                    linAttachmentDetails.visibility = View.VISIBLE
                    ivFileDeletee.visibility = View.VISIBLE

                } else {
                    checklistImageLAY.visibility = View.VISIBLE
                    imgAttachedPreview.visibility = View.GONE
                }
            } else {
                checklistImageLAY.visibility = View.GONE
                imgAttachedPreview.visibility = View.VISIBLE
                Glide.with(mContext!!).load(File(aCheclistFormTag.value)).fitCenter()
                    .placeholder(R.drawable.ic_image_placeholder).into(imgAttachedPreview)
                linAttachmentDetails.visibility = View.VISIBLE
                ivFileDeletee.visibility = View.VISIBLE
                checklistImageLAY.visibility = View.GONE
                imgAttachedPreview.visibility = View.VISIBLE
            }
            tvFileName.text = File(aCheclistFormTag.value!!).name
            ivFileType.setImageResource(R.drawable.ic_doc_img)
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Opens a signature pad. Save starts disabled until the user draws, and clearing disables it
     * again. Saving captures the ink as a bitmap on white, passes the bitmap's string form as the
     * single photo path together with the bitmap to setImageUploadPreviewSingle, and closes the
     * dialog.
     */
    fun showSignatureAlert(aTag: ChecklistFormTag) {
        try {
            // Recorded before the dialog opens, so setAttachmentView and setAttachmentList know
            // which field the signature belongs to.
            currentFieldTagDetails = aTag
            val aDialog = Dialog(mContext!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            aDialog.setContentView(R.layout.layout_inflate_signature)
            aDialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val btnSave = aDialog!!.findViewById(R.id.layout_inflate_signature_BTN_save) as Button
            val btnClear = aDialog!!.findViewById(R.id.layout_inflate_signature_BTN_clear) as Button
            val aInk = aDialog!!.findViewById(R.id.layout_inflate_signature_ink) as InkView
            val aImgClose = aDialog!!.findViewById<ImageView>(R.id.signature_lay_close)
            aInk!!.addListener(object : InkView.InkListener {
                override fun onInkClear() {
                    btnSave.isEnabled = false
                }

                override fun onInkDraw() {
                    btnSave.isEnabled = true
                }
            })
            btnClear!!.visibility = View.VISIBLE
            btnSave!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    aBitmap = aInk.getBitmap(ContextCompat.getColor(mContext!!, R.color.white))
                    // currentFieldTagDetails was set from aTag at the start, so the labels match
                    // unless another picker replaced it while the dialog was open.
                    if (currentFieldTagDetails!!.fieldLabelName == aTag.fieldLabelName) {
                        photoPaths = ArrayList()
                        docPaths = ArrayList()
                        // The bitmap's string form stands in as the path, so setAttachmentView
                        // sees a non-empty list and attaches to the signature row.
                        photoPaths.addAll(java.util.ArrayList<String>().apply { add("$aBitmap") })
                        setImageUploadPreviewSingle(
                            currentFieldTagDetails,
                            photoPaths,
                            docPaths,
                            aBitmap
                        )
                        aDialog.dismiss()
                    }
                }
            })
            btnClear!!.setOnClickListener(View.OnClickListener { aInk.clear() })
            aImgClose.setOnClickListener(View.OnClickListener { aDialog.dismiss() })
            aDialog.show()
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }


    /**
     * Shows a bottom sheet for capturing or picking images and videos, or opens the document picker.
     */
    private fun selectAttachment(aFieldTag: ChecklistFormTag, aFiledType: ChecklistFields) {
        // Opens the picker for an image or document field once requestPermission grants access; it
        // clears the previous paths and remembers the field and its tag for onActivityResult.
        // Image fields get a bottom sheet with capture and pick options; document fields go
        // straight to the file picker.
        try {
            if (mTKHelper.requestPermission(this.activity)) {
                photoPaths.clear()
                docPaths.clear()
                currentFieldTagDetails = aFieldTag
                currentField = aFiledType
                if (aFieldTag.getFieldType() == "Image") {
                    val sheetView =
                        this.layoutInflater.inflate(R.layout.bottom_sheet_options, null)
                    val mBottomSheetDialog = BottomSheetDialog(mContext!!)
                    val txtPhotoCapture = sheetView.findViewById<TextView>(R.id.txt_photo_capture)
                    val txtVideoCapture = sheetView.findViewById<TextView>(R.id.txt_video_capture)
                    val txtOnPick = sheetView.findViewById<TextView>(R.id.txt_on_pick)
                    // With video allowed, the photo option shows only when allowedFileTypes lists
                    // more than one type: ".mp4" alone shows video only, ".jpg,.mp4" shows both.
                    if (!currentFieldTagDetails.isAllowVideo.isNullOrEmpty() && currentFieldTagDetails.isAllowVideo == "1") {
                        if (currentFieldTagDetails.allowedFileTypes!!.contains(",")) {
                            txtPhotoCapture.visibility = View.VISIBLE
                        } else {
                            txtPhotoCapture.visibility = View.GONE
                        }
                        txtVideoCapture.visibility = View.VISIBLE
                    } else {
                        txtVideoCapture.visibility = View.GONE
                    }
                    txtPhotoCapture.setOnClickListener {
                        // The capture file sits directly under the external path, named "IMG_"
                        // plus a timestamp with milliseconds and ".jpg".
                        mediaFile = File(((((mTKHelper.getExternalPathDirectory(mContext!!) + "/IMG_")
                                + mTKHelper.currentDateTimeWithMilliSec) + ".jpg")))
                        // The camera app writes into this content URI; the read grant flag is
                        // added to the intent.
                        videoUri = FileProvider.getUriForFile(
                            activity!!,
                            "com.pelronix.carambola.provider",
                            mediaFile!!
                        )
                        val intentPhotoCapture =
                            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        intentPhotoCapture.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                        intentPhotoCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // Request code 257 is matched in onActivityResult to read mediaFile as the
                        // captured photo.
                        startActivityForResult(
                            intentPhotoCapture,
                            257
                        )
                        mBottomSheetDialog.dismiss()
                    }
                    txtVideoCapture.setOnClickListener {
                        mediaFile = File(((((mTKHelper.getExternalPathDirectory(mContext!!) + "/VID_")
                                + mTKHelper.currentDateTimeWithMilliSec) + ".mp4")))
                        videoUri = FileProvider.getUriForFile(
                            activity!!,
                            "com.pelronix.carambola.provider",
                            mediaFile!!
                        )
                        val intentVideoCapture =
                            Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                        intentVideoCapture.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                        // EXTRA_VIDEO_QUALITY 1 asks the camera for high quality; the result comes
                        // back with request code 513.
                        intentVideoCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                        intentVideoCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        startActivityForResult(intentVideoCapture, 513)
                        mBottomSheetDialog.dismiss()
                    }
                    txtOnPick.setOnClickListener {
                        // The picker receives the maximum count, the current path lists, the
                        // fragment and the field tag and field.
                        Utility.onPickPhotoChecklist(
                            intMaxCount,
                            photoPaths,
                            docPaths,
                            this!!.context as Activity,
                            this@TKCoreInformationFragment,
                            currentFieldTagDetails, aFiledType
                        )
                        mBottomSheetDialog.dismiss()
                    }
                    mBottomSheetDialog.setContentView(sheetView)
                    mBottomSheetDialog.show()
                } else if (aFieldTag.getFieldType() == "Document") {
                    // Dots are removed and the list is split on commas: ".pdf,.docx" becomes "pdf"
                    // and "docx", which go to the file picker as allowed suffixes.
                    val s =
                        aFiledType.allowedFileTypes!!.replace(".", "")
                    var imgList =
                        ArrayList<String>()
                    if (aFiledType.allowedFileTypes!!.contains(",")) {
                        imgList = s.split(",") as ArrayList<String>
                    } else {
                        imgList.add(s)
                    }

                    val i = Intent(mContext, NormalFilePickActivity::class.java)
                    i.putExtra(
                        "MaxNumber",
                        1
                    )
                    i.putExtra("Suffix",
                        imgList.toTypedArray())
                    // At most one file; the result comes back with request code 1024.
                    startActivityForResult(i, 1024)
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Adds picked or captured images, videos and documents to the user interface.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        // Each request code fills its own path list: 233 reads "SELECTED_PHOTOS", 257 and 513 take
        // mediaFile's path, 1024 takes the first picked file. All pass currentFieldTagDetails to
        // setImageUploadPreviewSingle. A cancelled result changes nothing, and any failure, such
        // as a null mediaFile, is printed and dropped.
        super.onActivityResult(requestCode, resultCode, result)
        try {
            when (requestCode) {
                233 -> if (resultCode == Activity.RESULT_OK) {
                    if (result != null) {
                        photoPaths =
                            ArrayList()
                        photoPaths.addAll(
                            result.getStringArrayListExtra(
                                "SELECTED_PHOTOS"
                            )!!
                        )
                        setImageUploadPreviewSingle(
                            currentFieldTagDetails,
                            photoPaths, docPaths
                        )
                    }
                }
                257 -> if (resultCode == Activity.RESULT_OK) {
                    photoPaths =
                        ArrayList()
                    val imgList =
                        ArrayList<String>()
                    // mediaFile is the file named when the camera was launched; the camera wrote
                    // into it through videoUri.
                    imgList.add(mediaFile!!.path)
                    photoPaths.addAll(imgList)
                    mLogger.e(mTAG + " PHOTO_PATHS", Gson().toJson(photoPaths))
                    setImageUploadPreviewSingle(
                        currentFieldTagDetails,
                        photoPaths, docPaths
                    )
                }
                513 -> if (resultCode == Activity.RESULT_OK) {
                    photoPaths =
                        ArrayList()
                    val imgList =
                        ArrayList<String>()
                    imgList.add(mediaFile!!.path)
                    photoPaths.addAll(imgList)
                    setImageUploadPreviewSingle(
                        currentFieldTagDetails,
                        photoPaths, docPaths
                    )
                }
                1024 -> if (resultCode == Activity.RESULT_OK) {
                    if (result != null) {
                        docPaths = ArrayList()
                        val imgList =
                            ArrayList<String>()
                        val list = result.getParcelableArrayListExtra<NormalFile>(
                            "ResultPickFILE"
                        )

                        // Only the first picked file is used, in line with the maximum of one set
                        // when the picker was launched.
                        imgList.add(list!![0].path)
                        docPaths.addAll(imgList)
                        setImageUploadPreviewSingle(
                            currentFieldTagDetails,
                            photoPaths, docPaths
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This method is used to set view with documents and images to user interface.
     */
    private fun setImageUploadPreviewSingle(
        aTag: ChecklistFormTag, mChildPhotoPaths: ArrayList<String>,
        mPDFPaths: ArrayList<String>, aBitmap: Bitmap? = null
    ) {
        // Walks every row of every container and offers the picked paths to each one. mPhotoPaths
        // is a single accumulator shared by all rows, so setAttachmentView appends the paths again
        // for every attachment row it meets: with three attachment rows and one picked path the
        // list ends with that path three times, and index 0 stays the picked file.
        try {
            val mPhotoPaths: ArrayList<String> = ArrayList()
            val noOfcategories = myDynamicLAY.childCount
            for (iNo in 0 until noOfcategories) {
                val ll = myDynamicLAY.getChildAt(iNo)
                    .findViewById<LinearLayout>(R.id.dynamic_parent_layout)
                // For each category, we will have separate LinearLayout and each field will be added into that LinearLayout
                val noOfFields = ll.childCount
                for (i in 0 until noOfFields) {
                    val subChildView = ll.getChildAt(i)
                    setAttachmentView(
                        mPhotoPaths,
                        aTag,
                        mChildPhotoPaths,
                        mPDFPaths,
                        aBitmap,
                        subChildView
                    )
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    private fun setAttachmentView(
        filePaths: ArrayList<String>,
        currentFieldTagDetails: ChecklistFormTag,
        photoPaths: ArrayList<String>?,
        docPaths: ArrayList<String>?,
        bitmap: Bitmap?,
        subChildView: View
    ) {

        // Acts on attachment rows only, recognised by a tag on the pick area. It attaches the
        // first collected path when the picking field's label equals this row's label. Images are
        // checked against a fixed set of formats and against the size limit in the unit
        // getFileFormat names; signatures are attached directly; documents are checked against the
        // field's allowed types and the limit in bytes. Every attachment row gets a delete
        // listener either way.
        try {

            val imgAttachedPreview =
                subChildView.findViewById<ImageView>(R.id.img_attached_preview)
            val rlAttachmentPick = subChildView.findViewById<RelativeLayout>(R.id.rl_attachment_pick)
            val linAttachmentDetails =
                subChildView.findViewById<LinearLayout>(R.id.lin_attachment_details)
            val ivFileType = subChildView.findViewById<ImageView>(R.id.iv_file_type)
            val ivFileDelete = subChildView.findViewById<ImageView>(R.id.iv_file_delete)
            val tvFileName = subChildView.findViewById<TextView>(R.id.tv_file_name)
            val imgPlayIcon = subChildView.findViewById<ImageView>(R.id.img_play_icon)


            if (rlAttachmentPick.tag != null) {

                if (photoPaths != null) {
                    filePaths.addAll(photoPaths)
                }

                if (docPaths != null) {
                    filePaths.addAll(docPaths)
                }

                val getImagePreviewData = imgAttachedPreview.tag as ChecklistFormTag
                // The delete icon keeps the row's tag, so its listener can clear exactly this
                // field.
                ivFileDelete.tag = getImagePreviewData

                if (filePaths.isNotEmpty()) {

                    // A new upper-cased unique id is made for each attachment row visited, whether
                    // or not the row matches.
                    val uniqueId = mTKHelper.createUniqueId().uppercase(Locale.getDefault())

                    if (currentFieldTagDetails.fieldType == "Image") {

                        val tag = imgAttachedPreview.tag as ChecklistFormTag

                        if (currentFieldTagDetails.fieldLabelName == tag.fieldLabelName) {

                            val fileSize = File(filePaths[0]).length()
                            val getFileSize =
                                currentField!!.allowedMaximumSize!!.toLong()

                            val fileType = File(filePaths[0]).extension

                            // Image fields always accept these formats, whatever the field defines
                            currentFieldTagDetails.allowedFileTypes = ".jpg,.jpeg,.png,.mp4"

                            if (mTKHelper.checkImageFileFormat(
                                    currentFieldTagDetails.allowedFileTypes!!,
                                    fileType
                                )
                            ) {

                                // getFileFormat names the unit of the allowed limit; for "KB",
                                // "MB" and "GB" the file length converted by getFileFormatAndSize
                                // is compared with the limit number, and any other answer attaches
                                // without a size check.
                                if (mTKHelper.getFileFormat(getFileSize)
                                        .equals("KB", ignoreCase = true)
                                ) {

                                    if (mTKHelper.getFileFormatAndSize(
                                            fileSize,
                                            "0"
                                        ).toLong() > getFileSize
                                    ) {
                                        mTKHelper.showAlert(
                                            mContext!!,
                                            "Document size exceeds the allowed size limit $getFileSize KB"
                                        )
                                    } else {
                                        allowFileAttach(
                                            currentFieldTagDetails.checklistFieldID,
                                            filePaths[0],
                                            uniqueId,
                                            tag,
                                            bitmap,
                                            currentFieldTagDetails.fieldType!!,
                                            imgAttachedPreview,
                                            tvFileName,
                                            ivFileType,
                                            linAttachmentDetails,
                                            imgPlayIcon,
                                            ivFileDelete
                                        )
                                    }

                                } else if (mTKHelper.getFileFormat(getFileSize)
                                        .equals("MB", ignoreCase = true)
                                ) {

                                    if (mTKHelper.getFileFormatAndSize(
                                            fileSize, "0"
                                        ).toLong() > getFileSize
                                    ) {
                                        mTKHelper.showAlert(
                                            mContext!!,
                                            "Document size exceeds the allowed size limit $getFileSize MB"
                                        )
                                    } else {
                                        allowFileAttach(
                                            currentFieldTagDetails.checklistFieldID,
                                            filePaths[0],
                                            uniqueId,
                                            tag,
                                            bitmap,
                                            currentFieldTagDetails.fieldType!!,
                                            imgAttachedPreview,
                                            tvFileName,
                                            ivFileType,
                                            linAttachmentDetails,
                                            imgPlayIcon,
                                            ivFileDelete
                                        )
                                    }

                                } else if (mTKHelper.getFileFormat(getFileSize)
                                        .equals("GB", ignoreCase = true)
                                ) {

                                    if (mTKHelper.getFileFormatAndSize(
                                            fileSize,
                                            "0"
                                        ).toLong() > getFileSize
                                    ) {
                                        mTKHelper.showAlert(
                                            mContext!!,
                                            "Document size exceeds the allowed size limit $getFileSize GB"
                                        )
                                    } else {
                                        allowFileAttach(
                                            currentFieldTagDetails.checklistFieldID,
                                            filePaths[0],
                                            uniqueId,
                                            tag,
                                            bitmap,
                                            currentFieldTagDetails.fieldType!!,
                                            imgAttachedPreview,
                                            tvFileName,
                                            ivFileType,
                                            linAttachmentDetails,
                                            imgPlayIcon,
                                            ivFileDelete
                                        )
                                    }

                                } else {
                                    allowFileAttach(
                                        currentFieldTagDetails.checklistFieldID,
                                        filePaths[0],
                                        uniqueId,
                                        tag,
                                        bitmap,
                                        currentFieldTagDetails.fieldType!!,
                                        imgAttachedPreview,
                                        tvFileName,
                                        ivFileType,
                                        linAttachmentDetails,
                                        imgPlayIcon,
                                        ivFileDelete
                                    )
                                }
                            } else {
                                mTKHelper.showAlert(
                                    mContext!!,
                                    "Required file format is " + tag.allowedFileTypes
                                )
                            }
                        }

                    } else if (currentFieldTagDetails.fieldType == "Signature") {

                        // Signatures skip format and size checks; the path passed on is the
                        // bitmap's string form.
                        val tag = imgAttachedPreview.tag as ChecklistFormTag
                        if (currentFieldTagDetails.fieldLabelName == tag.fieldLabelName) {
                            allowFileAttach(
                                currentFieldTagDetails.checklistFieldID,
                                filePaths[0],
                                uniqueId,
                                tag,
                                bitmap,
                                currentFieldTagDetails.fieldType!!,
                                imgAttachedPreview,
                                tvFileName,
                                ivFileType,
                                linAttachmentDetails,
                                imgPlayIcon,
                                ivFileDelete
                            )
                        }

                    } else if (currentFieldTagDetails.fieldType == "Document") {

                        val getChecklistTag =
                            imgAttachedPreview.tag as ChecklistFormTag

                        if (currentFieldTagDetails.fieldLabelName == getChecklistTag.fieldLabelName) {
                            if (currentFieldTagDetails.fieldLabelName == getChecklistTag.fieldLabelName) {

                                val fileSize = File(filePaths[0]).length()
                                val getFileSize =
                                    currentField!!.allowedMaximumSize!!.toLong()

                                val currentSize = mTKHelper.getFileFormatAndSize(fileSize, "0")
                                val getCheckSize =
                                    mTKHelper.getFileFormatAndSize(getFileSize, "0")
                                mLogger.e("$mTAG FILE_SIZES", "$currentSize > $getCheckSize")

                                val fileType = File(filePaths[0]).extension

                                // With no allowed types, only the size limit is checked.
                                if (currentFieldTagDetails.allowedFileTypes != null) {

                                    if (currentFieldTagDetails.allowedFileTypes!!.contains(
                                            fileType
                                        )
                                    ) {

                                        // sizes are compared in bytes
                                        if (fileSize <= getFileSize) {

                                            allowFileAttach(
                                                currentFieldTagDetails.checklistFieldID,
                                                filePaths[0],
                                                uniqueId,
                                                getChecklistTag,
                                                bitmap,
                                                currentFieldTagDetails.fieldType!!,
                                                imgAttachedPreview,
                                                tvFileName,
                                                ivFileType,
                                                linAttachmentDetails,
                                                imgPlayIcon,
                                                ivFileDelete
                                            )

                                        } else {

                                            // The limit is shown in the form getFileFormatAndSize
                                            // gives for mode "1".
                                            mTKHelper.showAlert(
                                                mContext!!,
                                                "Document size exceeds the allowed size limit " + mTKHelper.getFileFormatAndSize(
                                                    getFileSize,
                                                    "1"
                                                )
                                            )
                                        }

                                    } else {
                                        mTKHelper.showAlert(
                                            mContext!!,
                                            "Required file format is " + getChecklistTag.allowedFileTypes
                                        )
                                    }

                                } else {

                                    if (fileSize <= getFileSize) {

                                        allowFileAttach(
                                            currentFieldTagDetails.checklistFieldID,
                                            filePaths[0],
                                            uniqueId,
                                            getChecklistTag,
                                            bitmap,
                                            currentFieldTagDetails.fieldType!!,
                                            imgAttachedPreview,
                                            tvFileName,
                                            ivFileType,
                                            linAttachmentDetails,
                                            imgPlayIcon,
                                            ivFileDelete
                                        )

                                    } else {
                                        mTKHelper.showAlert(
                                            mContext!!,
                                            "Document size exceeds the allowed size limit " + mTKHelper.getFileFormatAndSize(
                                                getFileSize,
                                                "1"
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }


                // Set on every attachment row this method visits, replacing the listener
                // attachmentUploadCreation set; it clears the tag kept on the delete icon and
                // hides the play icon and file details.
                ivFileDelete.setOnClickListener {

                    val currentFieldData = ivFileDelete.tag as ChecklistFormTag
                    mLogger.e(
                        "$mTAG DeletedFilePosition",
                        currentFieldData.fieldLabelName.toString()
                    )

                    imgPlayIcon.isVisible = false
                    linAttachmentDetails.isVisible = false
                    imgAttachedPreview.isVisible = true

                    currentFieldData.value = ""
                    ivFileDelete.tag
                    clearImage(currentFieldData, imgAttachedPreview)
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }


    /**
     * Shows the empty-state placeholder for the field type: an image-or-video placeholder when
     * video is allowed, a file placeholder for Video and Document, a signature placeholder for
     * Signature. A null or unknown type leaves the preview as it is.
     */
    private fun clearImage(aTag: ChecklistFormTag, imgAttachedPreview1: ImageView) {

        try {
            if (aTag.fieldType != null) {
                when (aTag.fieldType) {
                    "Image" -> {
                        if (aTag.isAllowVideo == "1") {
                            Glide.with(mContext!!)
                                .load(Uri.EMPTY)
                                .centerCrop()
                                .placeholder(R.drawable.ic_image_video_placeholder)
                                .into(imgAttachedPreview1)
                        } else {
                            Glide.with(mContext!!)
                                .load(Uri.EMPTY)
                                .centerCrop()
                                .placeholder(R.drawable.ic_image_placeholder)
                                .into(imgAttachedPreview1)
                        }
                    }

                    "Video" -> {
                        Glide.with(mContext!!)
                            .load(Uri.EMPTY)
                            .centerCrop()
                            .placeholder(R.drawable.ic_file_placeholder)
                            .into(imgAttachedPreview1)
                    }

                    "Document" -> {
                        Glide.with(mContext!!)
                            .load(Uri.EMPTY)
                            .centerCrop()
                            .placeholder(R.drawable.ic_file_placeholder)
                            .into(imgAttachedPreview1)
                    }

                    "Signature" -> {
                        Glide.with(mContext!!)
                            .load(Uri.EMPTY)
                            .centerCrop()
                            .placeholder(R.drawable.ic_signature_placeholder)
                            .into(imgAttachedPreview1)
                    }
                }
            }

        } catch (e: Exception) {

            mLogger.e(mTAG, e.toString())
        }

    }

    /**
     * Converting the hint to a plain String drops any spans, so colour styling goes while the text
     * stays.
     */
    fun markNotRequired(hintLayout: TextInputLayout) {
        hintLayout.hint = hintLayout.hint.toString()
    }

    /**
     * Appends " *" to the hint and colours just those two characters red: "Name" becomes "Name *"
     * with the span over indexes 4 to 6. Calling it twice appends a second marker.
     */
    fun markRequiredInRed(layout :TextInputLayout) {
        val ssb = SpannableStringBuilder()
        ssb.append(layout.hint)
        val redSpannable = ForegroundColorSpan(Color.RED)
        val start = ssb.length
        ssb.append(" *")
        ssb.setSpan(redSpannable, start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        layout.hint = SpannedString(ssb)
    }

    /**
     * Same marker for a plain label, coloured with R.color.gray_font from the label's own context.
     */
    fun markRequiredInRed(layout :TextView) {
        val ssb = SpannableStringBuilder()
        ssb.append(layout.text)
        val redSpannable = ForegroundColorSpan(ContextCompat.getColor(layout.context, R.color.gray_font))
        val start = ssb.length
        ssb.append(" *")
        ssb.setSpan(redSpannable, start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        layout.text = SpannedString(ssb)
    }

    fun markNotRequired(layout :TextView) {
        layout.text = layout.text.toString()
    }

    // Receiver forms of the two label markers above, as the attachment field calls them.
    @JvmName("markLabelRequiredInRed")
    private fun TextView.markRequiredInRed() = this@TKCoreInformationFragment.markRequiredInRed(this)
    @JvmName("markLabelNotRequired")
    private fun TextView.markNotRequired() = this@TKCoreInformationFragment.markNotRequired(this)

    /**
     * Starts the date picker on the input's date when the text is valid for fieldFormat, otherwise
     * on today. The text is converted to "yyyy-MM-dd" and split on "-", and the middle number is
     * reduced by one because DatePickerDialog counts months from zero.
     * DatePickerDialogDateSetListener receives the format, the input and its layout.
     */
    private fun datePickerDialog(aTextView: EditText, aEditTextInput: TextInputLayout, fieldFormat: String?) {
        try {
            val c = Calendar.getInstance()
            if (aTextView.getText().toString().isEmpty() || !mTKHelper.isDateValid(
                    aTextView.getText().toString(),
                    fieldFormat.toString()
                )
            ) {
                mYear = c[Calendar.YEAR]
                mMonth = c[Calendar.MONTH]
                mDay = c[Calendar.DAY_OF_MONTH]
            } else {
                if (aTextView.getText().length > 0) {
                    val birthDateArray =
                        mTKHelper.convertDateTime(aTextView.getText().toString(), fieldFormat.toString(), "yyyy-MM-dd").split("-")
                            .toTypedArray()
                    mYear = birthDateArray[0].toInt()
                    mMonth = birthDateArray[1].toInt() - 1
                    mDay = birthDateArray[2].toInt()
                }
            }
            val aCurrentDate = Calendar.getInstance()
            val datePickerDialog = DatePickerDialog(
                activity!!, DatePickerDialogDateSetListener(aCurrentDate, fieldFormat, aTextView, aEditTextInput), mYear,
                mMonth, mDay
            )
            datePickerDialog.show()
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    /**
     * Seeds a date-then-time picker. A valid text is converted to "yyyy-MM-dd HH:mm:ss.SSS", split
     * on the space, then the date on "-" and the time on ":", with the month reduced by one; an
     * empty or invalid text starts at the current moment. CoreInfoDateTimePickerDateSetListener
     * gets this fragment, the format, the input and its layout.
     */
    private fun dateTimePickerDialog(aTextView: TextInputEditText, aEditTextInput: TextInputLayout, fieldFormat: String?) {
        try {
            val mCurrentDate: Calendar
            mCurrentDate = Calendar.getInstance()
            val aCurrentDate = Calendar.getInstance()
            if (aTextView.getText()!!.isEmpty() || !mTKHelper.isDateValid(aTextView.getText().toString(), fieldFormat.toString())) {
                mHours = mCurrentDate[Calendar.HOUR_OF_DAY]
                mMinutes = mCurrentDate[Calendar.MINUTE]
                mYear = mCurrentDate[Calendar.YEAR]
                mMonth = mCurrentDate[Calendar.MONTH]
                mDay = mCurrentDate[Calendar.DAY_OF_MONTH]
            } else {
                if (aTextView.getText()!!.length > 0) {
                    val birthDateString =
                        mTKHelper.convertDateTime(aTextView.text.toString(), fieldFormat.toString(), "yyyy-MM-dd HH:mm:ss.SSS")
                    val dateString =
                        birthDateString.split(" ").toTypedArray()
                    val birthDateArray =
                        dateString[0].split("-").toTypedArray()
                    val birthTimeArray =
                        dateString[1].split(":").toTypedArray()
                    mYear = birthDateArray[0].toInt()
                    mMonth = birthDateArray[1].toInt() - 1
                    mDay = birthDateArray[2].toInt()
                    mHours = birthTimeArray[0].toInt()
                    mMinutes = birthTimeArray[1].toInt()
                }
            }
            val datePickerDialog = DatePickerDialog(
                context as Context, CoreInfoDateTimePickerDateSetListener(
                    this,
                    aCurrentDate, fieldFormat, aTextView, aEditTextInput
                )
                , mYear, mMonth, mDay
            )
            datePickerDialog.show()
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    /**
     * Seeds the time picker from the input's "HH:mm" value or the current time, in 12-hour mode.
     * On selection the text uses fieldFormat (or "HH:mm" when none is given), while the layout tag
     * is always the 24-hour "HH:mm" form that getDateTimeCalenderTagValue stores, and the error is
     * cleared.
     */
    fun timePickerDialog(aTextView: TextInputEditText, aEditTextInput: TextInputLayout, fieldFormat: String?) {
        try {
            val mCurrentTime = Calendar.getInstance()
            val aCurrentDate = Calendar.getInstance()
            if (aTextView.getText()!!.isEmpty() || !mTKHelper.isDateValid(aTextView.getText().toString(), fieldFormat.toString())) {
                mHours = mCurrentTime[Calendar.HOUR_OF_DAY]
                mMinutes = mCurrentTime[Calendar.MINUTE]
            } else {
                if (aTextView.getText()!!.length > 0) {
                    val birthTimeArray =
                        mTKHelper.convertDateTime(aTextView.text.toString(), fieldFormat.toString(), "HH:mm")
                            .split(":").toTypedArray()
                    mHours = birthTimeArray[0].toInt()
                    mMinutes = birthTimeArray[1].toInt()
                }
            }
            val timePickerDialog = TimePickerDialog(
                context, object : TimePickerDialog.OnTimeSetListener {
                    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                        aCurrentDate[Calendar.HOUR_OF_DAY] = hourOfDay
                        aCurrentDate[Calendar.MINUTE] = minute
                        if (!fieldFormat.isNullOrEmpty()) {
                            // SimpleDateFormat without a locale formats with the device's default
                            // locale.
                            aTextView.setText(SimpleDateFormat(fieldFormat).format(aCurrentDate.time))
                        } else {
                            aTextView.setText(SimpleDateFormat("HH:mm").format(aCurrentDate.time))
                        }
                        aEditTextInput.tag = SimpleDateFormat("HH:mm").format(aCurrentDate.time)
                        aEditTextInput.error = null
                        mTKHelper.setGlobalSettingforfieldtittleoutline(aTextView, aEditTextInput, mContext!!, false)
                        aEditTextInput.isErrorEnabled = false
                    }
                }, mHours, mMinutes, false
            )
            timePickerDialog.show()
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    /**
     * Single-select dialog for a fixed-list field. Entries without text are dropped, and the entry
     * matching the current selection is pre-checked; the selection is read from the layout tag as
     * an id string or as a list of entries. OK writes the chosen name into the input and the
     * chosen id into the layout tag, which getSpinnerTagValue reads as the value, and fills a
     * CommonSaveValue with the field's name, type, display text and id.
     */
    private fun customSingleDialog(
        aSpinnerEDT: TextInputEditText, aSpinnerLAYTag: TextInputLayout,
        aListID: ArrayList<ListValue>, aMobFormField: ChecklistFields,  aFiledType: ChecklistFieldType
    ) {
        try {
            val aListFilerList: ArrayList<ListValue> = ArrayList<ListValue>()
            if (aListID.size > 0) {
                for (i in aListID.indices) {
                    val aCheckListOption: ListValue = aListID[i]
                    if (!aCheckListOption.getTextField().isNullOrEmpty()) {
                        aListFilerList.add(aCheckListOption)
                    }
                }
            }
            if (aSpinnerLAYTag.getTag() != null) {
                var aTagID = ""
                var aTagValue = ArrayList<ListValue>()
                if (aSpinnerLAYTag.getTag() is String) {
                    aTagID = aSpinnerLAYTag.getTag() as String
                } else if (aSpinnerLAYTag.getTag() is ArrayList<*>) {
                    aTagValue = aSpinnerLAYTag.getTag() as ArrayList<ListValue>
                }
                // A string tag is matched as a single id; otherwise every entry in the tag's list
                // is looked for.
                if (aTagID.isNotBlank()) {
                    for (j in aListFilerList.indices) {
                        val mListValue: ListValue = aListFilerList[j]
                        if (mListValue.getListValueID().equals(aTagID)) {
                            mListValue.setCheck(true)
                        }
                    }
                } else {
                    for (j in aListFilerList.indices) {
                        val aListValue: ListValue = aListFilerList[j]
                        if (aTagValue.any { i -> i.getListValueID().equals(aListValue.getListValueID()) })
                        {
                            aListValue.setCheck(true)
                        }
                    }
                }
            }
            val aDialog = Dialog(activity!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            aDialog.setCancelable(false)
            aDialog.setContentView(R.layout.inflate_layout_filter)
            val aItemRC = aDialog.findViewById(R.id.list_item) as RecyclerView
            val aOKTXT = aDialog.findViewById(R.id.ok_TXT) as TextView
            val aLableTXT = aDialog.findViewById(R.id.lable_txt) as TextView
            val aCancelTXT = aDialog.findViewById(R.id.cancel_TXT) as TextView
            val aNodataTXT = aDialog.findViewById(R.id.no_list_data_found) as TextView
            val item_search_EDT = aDialog.findViewById(R.id.item_search_EDT) as EditText
            item_search_EDT.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    // Each keystroke rebuilds the shown list from the unfiltered entries, so
                    // deleting characters brings entries back.
                    filter(
                        editable.toString(),
                        aListFilerList,
                        aNodataTXT,
                        aItemRC,
                        aMobFormField.fieldLabelName
                    )
                }
            })
            aLableTXT.setText(aMobFormField.fieldLabelName)
            if (aListFilerList.size > 0) {
                aItemRC.visibility = View.VISIBLE
                aNodataTXT.visibility = View.GONE
            } else {
                aNodataTXT.visibility = View.VISIBLE
                aItemRC.visibility = View.GONE
                aNodataTXT.setText(
                    "No "
                            + aMobFormField.fieldLabelName!!.toLowerCase() + " found"
                )
            }
            mLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            aItemRC.layoutManager = mLayoutManager
            mSingleSelectionAdapter = TKSingleSelectionAdapter(
                activity!!, aListFilerList
            )
            aItemRC.adapter = mSingleSelectionAdapter
            aDialog.show()
            aOKTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mTKHelper.hideKeyboard(mContext!!)
                    val vName = mSingleSelectionAdapter.getDataName()
                    aSpinnerEDT.setText(vName)
                    // The id becomes a String tag, the form getSpinnerTagValue expects for
                    // single-select.
                    aSpinnerLAYTag.setTag(mSingleSelectionAdapter.getDataID())
                    aDialog.dismiss()
                    val aDisplayDetails = mDBHelper.getFieldSubTypDetails(
                        "FieldSubType",
                        aFiledType.fieldSubTypeID!!,
                        aFiledType.fieldTypeID!!
                    )
                    val commonFieldSaveValue = CommonSaveValue()
                    commonFieldSaveValue.setFieldName(aMobFormField.fieldLabelName)
                    commonFieldSaveValue.setInternalName(aFiledType.checklistFieldTypeName)
                    commonFieldSaveValue.setFieldType(aDisplayDetails.internalName)
                    commonFieldSaveValue.setADisplayValue(vName)
                    commonFieldSaveValue.setValue(mSingleSelectionAdapter.getDataID())
                    if (vName.isNotEmpty()) {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAYTag,
                            mContext!!,
                            false
                        )
                    } else {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAYTag,
                            mContext!!,
                            false
                        )
                    }
                }
            })
            // Cancel is handled by CustomSingleDialogDismissListener4 with this dialog.
            aCancelTXT.setOnClickListener(CustomSingleDialogDismissListener4(aDialog))
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    /**
     * Multi-select dialog for a fixed-list field. Entries without text are dropped. A string tag
     * is split on commas and trimmed, so "id1, id2" checks both entries, and the whole string is
     * also tried as one id; a list tag checks every id it contains; no tag checks the entries
     * whose isDefault is "1". OK writes the joined names without their trailing comma and puts the
     * adapter's selected entries into the layout tag.
     */
    private fun customMultiDialog(aSpinnerEDT: TextInputEditText, aSpinnerLAY: TextInputLayout, aListData: ArrayList<ListValue>, fieldName: String) {
        try {
            val aListFilerList: ArrayList<ListValue> = java.util.ArrayList()
            if (aListData.size > 0) {
                for (i in aListData.indices) {
                    val aList: ListValue = aListData[i]
                    if (aList.textField != null && aList.textField!!.isNotEmpty()) {
                        aListFilerList.add(aList)
                    }
                }
            }
            if (aSpinnerLAY.tag != null) {
                var aListValueIDs = ""
                var aListPosition: ArrayList<ListValue> = ArrayList()
                if (aSpinnerLAY.tag is String) {
                    aListValueIDs = aSpinnerLAY.tag as String
                } else if (aSpinnerLAY.tag is ArrayList<*>) {
                    aListPosition = aSpinnerLAY.tag as ArrayList<ListValue>
                }
                val aList = aListValueIDs.split(",").map {
                    it.trim()
                }
                for (aItem in aList) {
                    var aListPunch: ListValue?
                    for (i in aListFilerList.indices) {
                        aListPunch = aListFilerList[i]
                        if (aListPunch.listValueID == aItem) {
                            aListPunch.check = true
                        }
                    }
                }
                if (aListValueIDs.isNotBlank()) {
                    for (i in aListFilerList.indices) {
                        val aListPunch = aListFilerList[i]
                        if (aListPunch.listValueID == aListValueIDs) {
                            aListPunch.check = true
                        }
                    }
                } else {
                    for (i in aListFilerList.indices) {
                        val aListPunch = aListFilerList[i]
                        for (z in aListPosition.indices) {
                            val aItem = aListPosition[z]
                            if (aItem.listValueID == aListPunch.listValueID) {
                                aListPunch.check = true
                            }
                        }
                    }
                }
            } else {
                // Select Default Punch
                for (i in aListData.indices) {
                    val aList = aListData[i]
                    if (aList.isDefault == "1") {
                        aList.check = true
                    }

                }
            }
            val aDialog = Dialog(this.activity!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            aDialog.setCancelable(false)
            aDialog.setContentView(R.layout.inflate_layout_filter)
            val aItemRC: RecyclerView = aDialog.findViewById(R.id.list_item)
            val aOKTXT: TextView = aDialog.findViewById(R.id.ok_TXT)
            val aCancelTXT: TextView = aDialog.findViewById(R.id.cancel_TXT)
            val aLableTXT: TextView = aDialog.findViewById(R.id.lable_txt)
            val aNodataTXT = aDialog.findViewById<TextView>(R.id.no_list_data_found)
            val aSearchEDT: EditText = aDialog.findViewById(R.id.item_search_EDT)
            aLableTXT.text = fieldName
            aSearchEDT.addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(s: Editable) {
                    multiSelectFilter(s.toString(), aListFilerList, aNodataTXT, aItemRC, fieldName)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


                }
            })
            mLayoutManager = LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false)
            aItemRC.layoutManager = mLayoutManager
            mMultiSelectionAdapter = TKMultiSelectionAdapter(this.activity!!, aListFilerList)
            aItemRC.adapter = mMultiSelectionAdapter
            aDialog.show()
            aOKTXT.setOnClickListener {
                val aName = mMultiSelectionAdapter.getDataName()
                if (aName != "") {
                    aSpinnerEDT.setText(mFilterFunction.removeLastChar(aName))
                } else {
                    aSpinnerEDT.setText(aName)
                }
                if (aName.isEmpty()) {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, mContext!!, false)
                } else {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, mContext!!, false)
                }
                // Storing the entry list, not a string, lets getSpinnerTagValue join the ids for a
                // multi-select field.
                aSpinnerLAY.tag = mMultiSelectionAdapter.getData()
                aDialog.dismiss()
            }
            aCancelTXT.setOnClickListener {
                aDialog.dismiss()
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }

    }


    /**
     * Keeps entries whose text or surname contains the search text ignoring case; an empty search
     * matches everything. The dialogs dropped entries without text, so textField!! holds for the
     * lists they pass. No match hides the list and names the field and the quoted search text.
     */
    private fun filter(aSearchSTR: String, aItem: ArrayList<ListValue>, aNoRecordTXT: TextView, aItemRC: RecyclerView, aFiledName: String) {
        val aListFilerList = ArrayList<ListValue>()
        try {
            for (aList in aItem) {
                if (aList.textField!!.toLowerCase().contains(aSearchSTR.toLowerCase()) || aList.surName.toLowerCase().contains(aSearchSTR.toLowerCase())) {
                    aListFilerList.add(aList)
                }
            }
            if (aListFilerList.size > 0) {
                aNoRecordTXT.visibility = View.GONE
                aItemRC.visibility = View.VISIBLE
                mSingleSelectionAdapter.filterList(aListFilerList)
            } else {
                aNoRecordTXT.visibility = View.VISIBLE
                aNoRecordTXT.text = "No " + aFiledName.toLowerCase() + " found for \"" + aSearchSTR + "\""
                aItemRC.visibility = View.GONE
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }

    }


    /**
     * The multi-select twin of filter, feeding mMultiSelectionAdapter; its no-match message shows
     * the search text without quotes.
     */
    private fun multiSelectFilter(aSearchSTR: String, aItem: ArrayList<ListValue>, aNoRecordTXT: TextView, aItemRC: RecyclerView, aFiledName: String) {
        try {
            val aListFilerList = ArrayList<ListValue>()
            for (aList in aItem) {
                if (aList.textField!!.toLowerCase().contains(aSearchSTR.toLowerCase()) || aList.surName.toLowerCase().contains(aSearchSTR.toLowerCase())) {
                    aListFilerList.add(aList)
                }
            }
            if (aListFilerList.size > 0) {
                aNoRecordTXT.visibility = View.GONE
                aItemRC.visibility = View.VISIBLE
                mMultiSelectionAdapter.filterList(aListFilerList)
            } else {
                aNoRecordTXT.visibility = View.VISIBLE
                aNoRecordTXT.text = "No " + aFiledName.toLowerCase() + " found for " + aSearchSTR
                aItemRC.visibility = View.GONE
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }


    /**
     * Stores the hosting pager and this tab's position.
     */
    fun setViewPagerandPostion(viewPager: ViewPager, tabPoistion: Int) {
        try {
            this.viewPager = viewPager
            this.tabPoistion = tabPoistion
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Records the file through setAttachmentList and updates the row. For images, an accepted file
     * shows its name, the delete icon, and a play icon plus video type icon for ".mp4"; the
     * preview load and the tag value update follow the acceptance check. Documents show their type
     * icon and name. Signatures draw the bitmap with padding and keep it on the tag for
     * getImageViewTagValue. The tag is put back on the preview at the end.
     */
    private fun allowFileAttach(aFieldID: String, aFilePath: String, aUniqueID: String, aTag: ChecklistFormTag, aBitmap: Bitmap?, aFiledType: String,
                                imgAttachedPreview1: ImageView, lblAttachedFileName1: TextView, lblDocumentType1: ImageView, linearLayoutAttachmentProfileImgaeDetails1: LinearLayout,
                                imgPlayIcon1: ImageView, imgRemoveProfileImage1: ImageView) {
        try {
            // setAttachmentList sets the tag's value to the file name; the image and document
            // branches below then overwrite it with the full path.
            var aIsAttachValid = setAttachmentList(aFieldID, aFilePath, aUniqueID, aTag, aBitmap, aFiledType)
            when (aFiledType) {
                "Image" -> {
                    if (aIsAttachValid) {
                        if (File(aFilePath).extension.equals("mp4")) {
                            imgPlayIcon1.visibility = View.VISIBLE
                            lblDocumentType1.setImageResource(R.drawable.ic_doc_vid)
                        } else {
                            imgPlayIcon1.visibility = View.GONE
                            lblDocumentType1.setImageResource(R.drawable.ic_doc_img)
                        }
                        linearLayoutAttachmentProfileImgaeDetails1.visibility = View.VISIBLE
                        imgRemoveProfileImage1.visibility = View.VISIBLE
                        lblAttachedFileName1.text = File(aFilePath).name
                    }
                    Utility.setImageUpload(File(aFilePath), this, imgAttachedPreview1)
                    aTag.setValue(aFilePath)
                }
                "Document" -> {
                    Utility.setImageUpload(File(aFilePath), this, imgAttachedPreview1)
                    linearLayoutAttachmentProfileImgaeDetails1.visibility = View.VISIBLE
                    linearLayoutAttachmentProfileImgaeDetails1.background = ContextCompat.getDrawable(mContext!!, R.drawable.border_line)
                    imgRemoveProfileImage1.visibility = View.VISIBLE
                    mTKHelper.setDocumentIcon(imgAttachedPreview1, lblDocumentType1, File(aFilePath).extension)
                    aTag.setValue(aFilePath)
                    lblAttachedFileName1.text = File(aFilePath).name
                }
                "Signature" -> {
                    if (aBitmap != null) {
                        lblDocumentType1.visibility = View.GONE
                        Utility.setUploadSignatureChecklist(aBitmap, null, this, imgAttachedPreview1)
                        imgAttachedPreview1.setPadding(10, 5, 10, 5)
                        aTag.setBitmap(aBitmap)
                    }
                    linearLayoutAttachmentProfileImgaeDetails1.visibility = View.VISIBLE
                    linearLayoutAttachmentProfileImgaeDetails1.background = ContextCompat.getDrawable(mContext!!, R.drawable.md_transparent)
                }
            }
            // File name label font and colour
            mTKHelper.setlableValueFontandColor(lblAttachedFileName1, mContext!!)
            imgAttachedPreview1.tag = aTag
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }


    /**
     * Adds or replaces the attachment entry for a field and reports whether it was accepted.
     * Callers pass currentFieldTagDetails.checklistFieldID as fieldID, the same id stored in new
     * entries, so a second attachment on a field removes the first entry before adding. Signatures
     * use the bitmap's string form as both path and name. Images are accepted when their extension
     * is in allowedFileTypes ignoring case, so "x.PNG" passes ".jpg,.jpeg,.png,.mp4"; otherwise
     * they are rejected with an alert only when the allowed types are exactly ".mp4". Any
     * exception gives false.
     */
    private fun setAttachmentList(
        fieldID: String,
        filePaths: String,
        aUniqueID: String,
        aTag: ChecklistFormTag,
        bitmap: Bitmap?,
        fieldTypeName: String
    ): Boolean {
        try {
            var name = ""
            var path = ""

            // For field type 'Signature', the bitmap's string form is used both as the path and the value.
            if (fieldTypeName == "Signature") {
                path = bitmap.toString()
                name = bitmap.toString()
                aTag.bitmap = bitmap

            } else {
                name =
                    File(filePaths).name
                path = filePaths
            }
            // If edit and already exist. remove and add new
            if (attachmentList.size > 0) {
                val aSize = attachmentList.size
                // Stops at the first entry with the same field id, relying on the list holding one
                // entry per field.
                for (aInt in 0 until aSize) {
                    if (attachmentList.get(aInt).mobileFormFieldID.equals(fieldID)) {
                        attachmentList.removeAt(aInt)
                        break
                    }
                }
            }
            if (aTag.fieldType == "Signature") {
                var aMobileLibrarries: MobileLibraries = MobileLibraries(
                    aUniqueID,
                    mPassModule!!.moduleID.toString(),
                    mPassModule!!.internalName.toString(),
                    "",
                    currentFieldTagDetails.checklistFieldID.toString(),
                    aTag.fieldType!!,
                    path,
                    "0"
                )
                attachmentList.add(aMobileLibrarries)
              aTag.value = name
            }else if (aTag.fieldType == "Image") {
                val extension = File(path).extension
                if (aTag.allowedFileTypes!!.contains(extension, true)) {
                    var aMobileLibrarries: MobileLibraries = MobileLibraries(
                        aUniqueID,
                        mPassModule!!.moduleID.toString(),
                        mPassModule!!.internalName.toString(),
                        "",
                        currentFieldTagDetails.checklistFieldID.toString(),
                        aTag.fieldType!!,
                        path,
                        "0"
                    )
                    attachmentList.add(aMobileLibrarries)
                    aTag.setValue(name)

                } else {
                    if(aTag.allowedFileTypes.equals(".mp4",true))
                    {
                        mTKHelper.showAlert(mContext!!,"Required file format is "+aTag.allowedFileTypes)
                        return false
                    }else {
                        var aMobileLibrarries: MobileLibraries = MobileLibraries(
                            aUniqueID,
                            mPassModule!!.moduleID.toString(),
                            mPassModule!!.internalName.toString(),
                            "",
                            currentFieldTagDetails.checklistFieldID.toString(),
                            aTag.fieldType!!,
                            path,
                            "0"
                        )
                        attachmentList.add(aMobileLibrarries)
                        aTag.setValue(name)
                    }
                }
            }else
            {
                var aMobileLibrarries: MobileLibraries = MobileLibraries(
                    aUniqueID,
                    mPassModule!!.moduleID.toString(),
                    mPassModule!!.internalName.toString(),
                    "",
                    currentFieldTagDetails.checklistFieldID.toString(),
                    aTag.fieldType!!,
                    path,
                    "0"
                )
                attachmentList.add(aMobileLibrarries)
                aTag.setValue(name)

            }

            return true
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
            return false

        }
    }


    /**
     * Writes in the same order the Parcel constructor reads: four strings, then the tab position,
     * month, day, year, hours and minutes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        try {
            parcel.writeString(mRecordID)
            parcel.writeString(mInternalName)
            parcel.writeString(mFormId)
            parcel.writeString(mModuleID)
            parcel.writeInt(mTabPosition)
            parcel.writeInt(mMonth)
            parcel.writeInt(mDay)
            parcel.writeInt(mYear)
            parcel.writeInt(mHours)
            parcel.writeInt(mMinutes)
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }


    /**
     * Shows the contact signature picker. When the module looked up by a fixed id is available in
     * mobile ("1"), callLookupLiteFunction fills and wires it (both user-type branches call it);
     * otherwise the click is a no-op. The outline is applied in both cases.
     */
    private fun setContactSignature() {

        try {

            mSpinnerContactIncludeLAY.setVisibility(View.VISIBLE)
            mSpinnerContactMainLAY.setVisibility(View.VISIBLE)
            mSpinnerContactLAY.setVisibility(View.VISIBLE)
            mSpinnerContactEDT.setVisibility(View.VISIBLE)

            var aSyncModule: Module = mDBHelper.getModule(
                "Module",
                "365E6CA3-1DEF-4263-9DD0-DAA5CC2CCEF6"
            )
            if (aSyncModule.availableInMobile == "1") {
                if (mTKHelper.getCurrentUserType()
                        .equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)
                ) {
                    callLookupLiteFunction()
                } else
                    callLookupLiteFunction()
            } else {

                mSpinnerContactEDT.setOnClickListener { }
            }

            mTKHelper.setGlobalSettingforfieldtittleoutline(
                mSpinnerContactEDT,
                mSpinnerContactLAY,
                mContext!!,
                false
            )

        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }


    /**
     * Proceeds only when that fixed module has a non-empty internal name. Contacts are loaded for
     * the record; for a Contact module the list is cut to the record itself, which is shown as
     * first name and surname and becomes the signature user. For other modules the ids in
     * mSignatureUsers are mapped to names: ids "A,B" where only A is loaded give "NameA," and then
     * "NameA". A click opens the contact multi-select dialog with the loaded list.
     */
    private fun callLookupLiteFunction() {
        try {
            var mLookupCount = mDBHelper.getModuleInternalName("Module", "365E6CA3-1DEF-4263-9DD0-DAA5CC2CCEF6")
                .length
            if (mLookupCount > 0) {
                var mListValue: ArrayList<ListValue> = mDBHelper.getContactList(
                    "Contact",
                    mRecordID
                )

                if (mPassModule!!.internalName == "Contact") {
                    mListValue = mListValue.filter {
                        it.listValueID == mRecordID
                    } as ArrayList<ListValue>
                    for (aListCount in mListValue) {
                        if (aListCount.listValueID!!.equals(mRecordID, ignoreCase = true)) {
                            // Shown as text field, a space and the surname.
                            mSpinnerContactEDT.setText(aListCount.textField + " " + aListCount.surName)
                            mSignatureUsers = aListCount.listValueID!!

                        }
                    }
                } else {
                    if (mSignatureUsers.length > 0) {
                        val aStringBuilder = StringBuilder()
                        val mListValueID: ArrayList<String> =
                            mTKHelper.stringToArray(mSignatureUsers, ",")
                        for (mListCount in mListValue) {
                            for (mStrCount in mListValueID) {
                                if (mListCount.listValueID!!.equals(mStrCount, ignoreCase = true)) {
                                    aStringBuilder.append(mListCount.textField)
                                    aStringBuilder.append(",")
                                }
                            }
                        }
                        mSpinnerContactEDT.setText(
                            mTKHelper.removeLastChar(
                                aStringBuilder.toString()
                            )
                        )
                    }
                }

                mSpinnerContactEDT.setOnClickListener {
                    customMultiDialog(mListValue)
                }
            } else {
                mSpinnerContactEDT.setOnClickListener { }
            }

        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    /**
     * Single-select contact dialog: pre-checks mSelectedContactID, and on OK shows the chosen
     * name, switching the input to multi-line when the name contains a newline, and remembers the
     * chosen id.
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    fun customSingleDialog(aListID: ArrayList<ListValue>) {

        try {
            val aListFilerList = ArrayList<ListValue>()
            if(aListID.size > 0) {
                for (item in aListID) {
                    if(item.textField.isNullOrEmpty().not()) {
                        aListFilerList.add(item)
                    }
                }
            }

            for (item in aListFilerList) {
                if (mSelectedContactID == item.listValueID) {
                    item.check = true
                }
            }

            val aDialog = Dialog(activity!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            aDialog.setCancelable(false)
            aDialog.setContentView(R.layout.inflate_layout_filter)
            val aItemRC = aDialog.findViewById(R.id.list_item) as RecyclerView
            val aOkTXT = aDialog.findViewById(R.id.ok_TXT) as TextView
            val aTitle = aDialog.findViewById(R.id.lable_txt) as TextView
            val aCancelTXT = aDialog.findViewById(R.id.cancel_TXT) as TextView
            val aNoDataTXT = aDialog.findViewById(R.id.no_list_data_found) as TextView
            val aSearchEDT = aDialog.findViewById(R.id.item_search_EDT) as EditText


            aSearchEDT.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // The search passes "FieldName", so a search with no match reports "No
                    // fieldname found".
                    filter(s.toString(),aListFilerList,aNoDataTXT,aItemRC,"FieldName")
                }
            })

            aTitle.setText("Contact")
            if (aListFilerList.size > 0) {
                aItemRC.visibility = View.VISIBLE
                aNoDataTXT.visibility = View.GONE
            } else {
                aNoDataTXT.visibility = View.VISIBLE
                aItemRC.visibility = View.GONE
                aNoDataTXT.setText("No Contact found")
            }
            mLayoutManager = LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false)

            aItemRC.layoutManager = mLayoutManager
            mSingleSelectionAdapter = TKSingleSelectionAdapter(activity!!, aListFilerList)
            aItemRC.adapter = mSingleSelectionAdapter

            aDialog.show()
            /**Ok Button click*/
            aOkTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mTKHelper.hideKeyboard(mContext!!)
                    val aFieldValue: String = mSingleSelectionAdapter.dataName
                    if(aFieldValue.contains("\n")) {
                        mSpinnerContactEDT.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    } else {
                        mSpinnerContactEDT.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                    }
                    mSpinnerContactEDT.setText(aFieldValue)
                    mSelectedContactID = mSingleSelectionAdapter.dataID
                    aDialog.dismiss()
                }
            })

            /**Cancel Button click*/
            aCancelTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    aDialog.dismiss()
                }
            })

        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }
    /**
     * Multi-select contact dialog: pre-checks the ids in mSignatureUsers ignoring case. On OK it
     * shows the chosen names without the trailing comma and rebuilds mSignatureUsers from the
     * chosen ids, skipping empty ones, so selected ids X and Y give "X,Y". When nothing is
     * selected, mSignatureUsers keeps its previous ids.
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    private fun customMultiDialog(aListData: ArrayList<ListValue>) {

        try {
            val aListFilerList = ArrayList<ListValue>()
            if(aListData.size > 0) {
                for (item in aListData) {
                    if(item.textField.isNullOrEmpty().not()) {
                        aListFilerList.add(item)
                    }
                }
            }

            if (mSignatureUsers.isNotEmpty()) {
                val aAr = mTKHelper.stringToArray(mSignatureUsers, ",")
                for (item in aListFilerList) {
                    for (id in aAr) {
                        if (item.listValueID!!.equals(id, ignoreCase = true)) {
                            item.check = true
                        }
                    }
                }
            }
            val aDialog = Dialog(activity!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            aDialog.setCancelable(false)
            aDialog.setContentView(R.layout.inflate_layout_filter)
            val aItemRC = aDialog.findViewById(R.id.list_item) as RecyclerView
            val aOkTXT = aDialog.findViewById(R.id.ok_TXT) as TextView
            val aTitle = aDialog.findViewById(R.id.lable_txt) as TextView
            val aSearchEDT = aDialog.findViewById(R.id.item_search_EDT) as EditText
            val aCancelTXT = aDialog.findViewById(R.id.cancel_TXT) as TextView
            val aNoDataTXT = aDialog.findViewById(R.id.no_list_data_found) as TextView

            aTitle.setText("Contact")
            aSearchEDT.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {
                    setMultiSelectFilter(s.toString(), aListFilerList, aNoDataTXT, aItemRC, "Contact")
                }
            })

            mLayoutManager = LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false)
            aItemRC.layoutManager = mLayoutManager
            mMultiSelectionAdapter = TKMultiSelectionAdapter(activity!!, aListFilerList)
            aItemRC.adapter = mMultiSelectionAdapter
            aDialog.show()

            /**Ok Button click*/
            aOkTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val id: String = mMultiSelectionAdapter.dataName
                    if (id != "") {
                        mSpinnerContactEDT.setText(mFilterFunction.removeLastChar(id))
                    } else {
                        mSpinnerContactEDT.setText(id)
                    }
                    if(id.isEmpty()) {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(mSpinnerContactEDT, mSpinnerContactLAY, mContext!! , false, false)
                    } else {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(mSpinnerContactEDT, mSpinnerContactLAY, mContext!! , false, false)
                    }

                    val aMultiData = mMultiSelectionAdapter.data
                    val aBuilder = StringBuilder()
                    if (aMultiData.size > 0) {
                        for (item in aMultiData) {
                            if (item.listValueID.isNullOrEmpty().not()) {
                                val comma = ","
                                aBuilder.append(item.listValueID)
                                aBuilder.append(comma)
                            }
                        }
                        mSignatureUsers = mTKHelper.removeLastChar(aBuilder.toString())
                    }
                    aDialog.dismiss()
                }
            })

            /**Cancel Button click*/
            aCancelTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    aDialog.dismiss()
                }
            })

        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    /**
     * Same filtering as multiSelectFilter, lower-casing with the default locale and taking a
     * nullable field name.
     */
    private fun setMultiSelectFilter (aSearchSTR: String, aItem: ArrayList<ListValue>, aNoRecordTXT: TextView, aItemRC: RecyclerView, aFiledName: String?) {
        try {
            val data: ArrayList<ListValue> = ArrayList()
            for (item in aItem) {
                if (item.textField!!.lowercase(Locale.getDefault()).contains(aSearchSTR.lowercase(Locale.getDefault())) ||
                    item.surName.lowercase(Locale.getDefault()).contains(aSearchSTR.lowercase(Locale.getDefault()))) {
                    data.add(item)
                }
            }
            if (data.size > 0) {
                aNoRecordTXT.visibility = View.GONE
                aItemRC.visibility = View.VISIBLE
                mMultiSelectionAdapter.filterList(data)
            } else {
                aNoRecordTXT.visibility = View.VISIBLE
                aNoRecordTXT.text = "No " + aFiledName!!.lowercase(Locale.getDefault()) + " found for " + aSearchSTR
                aItemRC.visibility = View.GONE
            }
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    /**
     * Date-then-time picker that writes "yyyy-MM-dd HH:mm" into the input. It expects the existing
     * text in that pattern: "yyyy-MM-dd 14:30" is split on the space, the date on "-" and the time
     * on ":", and the month is reduced by one. Choosing a date opens a 24-hour time picker.
     */
    private fun dateTimePickerDateAssessmentDialog(
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout
    ) {

        try {
            // IntRef holders let the nested listeners update the hour and minute the time picker
            // starts from.
            val currentTime = Ref.IntRef().apply { element = 0 }
            val currentMinute = Ref.IntRef().apply { element = 0 }
            val aDueDate: Calendar = Calendar.getInstance()
            val aSelectedDateCalendar: Calendar = Calendar.getInstance()

            val currentYear: Int
            val currentMonth: Int
            val currentDay: Int
            if (aEditText.text.isNullOrEmpty()) {
                currentTime.element = aDueDate.get(Calendar.HOUR_OF_DAY)
                currentMinute.element = aDueDate.get(Calendar.MINUTE)
                currentYear = aDueDate.get(Calendar.YEAR)
                currentMonth = aDueDate.get(Calendar.MONTH)
                currentDay = aDueDate.get(Calendar.DAY_OF_MONTH)
            } else {
                if (!aEditText.text.isNullOrEmpty()) {
                    // Existing value is expected as "yyyy-MM-dd HH:mm"
                    val aInitialFormat = "${aEditText.text}".split(" ")
                    val aDate = aInitialFormat[0].split("-")
                    val aTime = aInitialFormat[1].split(":")
                    currentYear = aDate[0].toInt()
                    currentMonth = (aDate[1].toInt() - 1)
                    currentDay = aDate[2].toInt()
                    currentTime.element = aTime[0].toInt()
                    currentMinute.element = aTime[1].toInt()
                } else {
                    currentYear = 0
                    currentMonth = 0
                    currentDay = 0
                }

            }

            val datePickerDialog = DatePickerDialog(
                context as Context,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    aSelectedDateCalendar.set(Calendar.YEAR, year)
                    aSelectedDateCalendar.set(Calendar.MONTH, monthOfYear)
                    aSelectedDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    // After the date, let the user pick the time
                    TimePickerDialog(
                        context,
                        TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                            currentTime.element = hourOfDay
                            currentMinute.element = minute
                            aSelectedDateCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                            aSelectedDateCalendar.set(Calendar.MINUTE, minute)
                            aEditText.setText(
                                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                                    .format(aSelectedDateCalendar.time)
                            )
                            aEditTextInput.error = null
                        },
                        currentTime.element,
                        currentMinute.element,
                        true
                    ).show()
                },
                currentYear, currentMonth, currentDay
            )
            // A minimum of one second before now keeps today selectable while earlier days are
            // disabled.
            datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000
            datePickerDialog.show()
            // The Cancel button is set after show() and only dismisses the picker.
            datePickerDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                "Cancel",
                DialogInterface.OnClickListener { _, _ ->
                    datePickerDialog.dismiss()
                }
            )
        } catch (aException: Exception) {
            mLogger.e(aException.toString())
        }


    }

    /**
     * Loads the core data off the main thread and builds the UI when done. doInBackground reads
     * the checklist record, the saved entry core values for the tab controller's current
     * checklistEntryID, and the fields of every section of the first tab of the checklist mobile
     * form, then returns "DATA". It needs at least one tab: an empty tab list makes the [0] lookup
     * throw.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    inner class CoreValuesAsync : CoRoutineAsyncTask<Int, Int, String>() {
        private var aListItem: HashMap<String, String> = HashMap()
        private var aListItemcore: ArrayList<HashMap<String, String>> = ArrayList()
        val aMobileAddListItem: ArrayList<MobileFormField> = arrayListOf()
        var aMobileFormSelectionList: ArrayList<MobileFormSection> = ArrayList()
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Only the "DATA" result builds the UI: the static adapter, the dynamic rows, the contact
         * picker for Business and Contact modules and the next-assessment date; the shared
         * progress dialog is dismissed a second later.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            try {
                if (result.equals("DATA", false)) {
                    mTKChecklistCoreViewAdapter = TKChecklistCoreViewAdapter(
                        mContext!!,
                        aListItem,
                        aMobileAddListItem,
                        mDBHelperChecklist,
                        mDBHelper,
                        mFilterFunction,
                        mIsCompleted
                    )
                    mDynamicWithStaticRV.adapter = mTKChecklistCoreViewAdapter
                    // The dynamic rows are built here, after the adapter is attached, so they
                    // exist only once loading has finished; getFormValue before that collects
                    // nothing.
                    createDynamicField(aListItemcore)
                    mTKChecklistCoreViewAdapter.notifyDataSetChanged()
                    if (mPassModule!!.internalName == "Business" || mPassModule!!.internalName == "Contact") {
                        if (mIsCompleted == "1") {
                            mSpinnerContactEDT.isEnabled = false
                        }
                        setContactSignature()
                    }
                    mCoreDataLAY.visibility = LinearLayout.VISIBLE
                    coreValuesAsync.cancel(false)
                    initNextAssessmentView(mView)
                    val runnable = Runnable {
                        if (TKCheckListTabController.mDialog != null && TKCheckListTabController.mDialog!!.isShowing) {
                            TKCheckListTabController.mDialog!!.dismiss()
                        }
                    }
                    // Handler() binds to the looper of the current thread, the main thread here,
                    // and the dialog is dismissed 1000 ms later.
                    Handler().postDelayed(runnable, 1000)
                    val aTime = System.currentTimeMillis()
                    mLogger.e("Core Info", aTime.toString())
                }
            } catch (aException: Exception) {
                aException.printStackTrace()
                // On a failure while building, the shared progress dialog is closed right away so
                // the screen does not stay blocked.
                if (TKCheckListTabController.mDialog!!.isShowing) {
                    TKCheckListTabController.mDialog!!.dismiss()
                }
            }
        }

        override fun doInBackground(vararg values: Int?): String {

            //Get the current checklist item
            aListItem = mDBHelper.getCurrentItem(
                "Checklist",
                mChecklistID!!,
                "2"
            )
            // Values come from the current entry id on the tab controller, so that id must be set
            // before this tab loads.
            aListItemcore = mDBHelperChecklist.getAllChecklistEntryCoreValuesAndID(mChecklistID!!,TKCheckListTabController.checklistEntryID)

            //getMobileFormTab
            val aMobileFormID = mDBHelperChecklist.getChecklistMobileFormID("MobileForm")
            val aMobileFormTabList: ArrayList<TKAddFormTab> =
                mDBHelper.getMobileFormTabList("MobileFormTab", aMobileFormID)

            //getMobileFormSection
            val aMobileFormSectionList: ArrayList<MobileFormSection> =
                mDBHelper.getMobileForSelectionID(
                    "MobileFormSection",
                    aMobileFormTabList[0].mTabId!!
                )
            aMobileFormSelectionList = aMobileFormSectionList

            //getMobileFormField
            if (aMobileFormSelectionList != null) {
                for (i in aMobileFormSelectionList.indices) {
                    val aMobileFormField: ArrayList<MobileFormField> =
                        mDBHelper.getMobileFormFieldListwithsection(
                            "MobileFormField",
                            aMobileFormSelectionList[i].mobileFormSectionID!!
                        )
                    aMobileAddListItem.addAll(aMobileFormField)
                }
            }
            return "DATA"
        }

        override fun onProgressUpdate(vararg values: Int?) {
            // Logs the first progress value, treating null as 0.
            val aPercentage = values[0] ?: 0
            mLogger.e(aPercentage.toString())
        }

        override fun onCancelled(result: String?) {
            super.onCancelled(result)
            mLogger.e("CANCELLED::::::::::::")
        }

    }

}

// Upper-case names some lines use for the tag's and the save value's value and limits.
private var ChecklistFormTag.Value: String?
    get() = value
    set(aValue) { value = aValue }
/**
 * Each accessor forwards both get and set to the lower-case property, so both spellings read and
 * write the same field.
 */
private var ChecklistFormTag.MaxValue: String?
    get() = maxValue
    set(aValue) { maxValue = aValue }
private var ChecklistFormTag.MinValue: String?
    get() = minValue
    set(aValue) { minValue = aValue }
private var CommonChecklistCoreSaveValue.Value: String?
    get() = value
    set(aValue) { value = aValue }

package com.pelronix.carambola.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.BaseExpandableListAdapter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.SubListArray
import com.pelronix.carambola.screens.TKAddFormFragment
import com.pelronix.carambola.screens.TKEditFormFragment
import com.pelronix.carambola.screens.TKLinkedSubgridList
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKSubGridFields
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.io.File

/**
 * This adapter backs an expandable lookup list. Each group key maps to SubListArray entries, and
 * the first entry holds the group's rows in subChild and their tick flags in isCheck.
 */
class TKLookupExpandListAdapter : BaseExpandableListAdapter(), Filterable {

    lateinit var mNetworkManager: NetworkManager
    /**
     * Group positions are turned into keys with keys.toList()[position], so this must stay an
     * insertion-ordered map. With a plain HashMap, group positions would point at the wrong keys.
     */
    var mFilterList: LinkedHashMap<String, ArrayList<SubListArray>> = LinkedHashMap()
    /**
     * These lists are copied from mSelectedValue in multi-select mode and are reset to empty lists
     * when a single pick is rejected.
     */
    private var mSelectedValueList: ArrayList<String>? = null
    private var mSelectedId: ArrayList<String>? = null
    /**
     * This is compared against "1" to choose multi-select behaviour. Any other value, including
     * null, means single select.
     */
    var isMultiSelect: String? = null
    private var mViewID: String? = null

    lateinit var mFragmentManager: TKFragmentManager
    var mContext: Context? = null
    var mPassObject: Module? = null
    private var mMobileView: MobileView? = null
    private var mPassField: Field? = null
    private var mSelectedValue: LookUpPassData? = null

    var mTKHelper: TKHelper = TKHelper()
    /**
     * When set, and no form fragment is attached, a single pick goes to the subgrid callback
     * instead of a broadcast.
     */
    private var isFromSubGrid: Boolean = false
    private var mSubGridLookUpLocalData: TKSubGridFields.SubGridLookUpLocal? = null
    private var mTKLinkedSubGridList: TKLinkedSubgridList? = null
    private var mTKEditFormFragment: TKEditFormFragment? = null
    private var mTKAddFormFragment: TKAddFormFragment? = null

    /**
     * Reading this before it is assigned throws. In the icon switch branch that exception falls to
     * the outer catch.
     */
    private lateinit var APP_PATH: String
    /**
     * This switches on the Task-specific handling of the ModuleID and RecordID lookups.
     */
    var isTask: Boolean = false
    private var mMobileSubGrid: MobileSubgrid? = null

    // Builds the grid cell for one field of an expanded row: picks the layout by field type,
    // fills the label and value views, wires the tap actions and handles the row's selection state.
    private fun uiGenerationForGridLayout(
        aField: MobileViewListField?,
        aContact: HashMap<String, String>,
        gridLayout: GridLayout,
        specs: GridLayout.LayoutParams?,
        aExpandPosition: Int,
        aListPosition: Int,
        aSelectedItem: View
    ) {
        // If mContext is null, the !! throws and the method returns early. Nothing is added to the
        // grid and no tap handler is set.
        val inflater: LayoutInflater
        try {
            inflater =
                mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        if (aField == null) {
            try {
                val view = inflater.inflate(R.layout.inflate_view_textview, null, false)
                val childView = view.findViewById<TextView>(R.id.dynamic_list_child_TXT)
                childView.text = ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {

            try {
                val mInternalName = mPassObject!!.internalName
                // The fieldID!! here, and the later !! on the fields, throw when a value is
                // absent. The outer catch then skips the whole cell and its click handling.
                val mField = getMDbHelper().getViewFieldDetails("Field", aField.fieldID!!)
                val fieldInternalName = mField.internalName ?: ""
                // A field missing from the row's map gets no cell. The selection marking and the
                // click handler below still run for the row.
                if (aContact.containsKey(fieldInternalName)) {
                    var value = ""
                    value = aContact[fieldInternalName] ?: ""


                    // The primary key column is the module's internal name plus "ID", for example
                    // "Task" gives "TaskID". If that key is missing, toString() on the null result
                    // yields the text "null".
                    val aPrimaryID =
                        aContact[mPassObject!!.internalName + "ID"].toString()
                    val fieldTypeID = mField.fieldID ?: ""
                    val fieldTypeInternalName = getMDbHelper().getFieldTypInternalName("FieldType", fieldTypeID)
                    val fieldSubTypeInternalName = getMDbHelper().getFieldSubTypInternalName(
                        "FieldSubType",
                        mField.fieldSubTypeID!!,
                        mField.fieldTypeID!!
                    )
                     // Contact modules always show the raw value as plain text, whatever the field
                     // type, and they get no label or type-specific handling.
                     if (mInternalName == "Contacts" || mInternalName == "Contact") {
                        val view = inflater.inflate(R.layout.inflate_view_textview, null, false)
                        val childView =
                            view.findViewById<TextView>(R.id.dynamic_list_child_TXT)
                        childView.text = value
                        gridLayout.addView(view, specs!!)
                    } else {
                        when (fieldTypeInternalName) {
                            "QRCode", "Image" -> {
                                val view =
                                    inflater.inflate(R.layout.inflate_view_imageview, null, false)
                                val aFieldLabelTXT =
                                    view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                                val aImageIcon =
                                    view.findViewById<ImageView>(R.id.dynamic_list_view_IMG)
                                val imgPlayIcon =
                                    view.findViewById<ImageView>(R.id.img_play_icon)
                                val framImage = view.findViewById<FrameLayout>(R.id.frame_image)
                                aFieldLabelTXT.text = aField.label ?: ""
                                if (aField.isHideFieldTitle == "1") {
                                    aFieldLabelTXT.visibility = View.GONE
                                } else {
                                    aFieldLabelTXT.visibility = View.VISIBLE
                                }

                                if (value.isNotBlank()) {
                                    if (value.startsWith("http", true)) {
                                        // This takes the text after the last '/', for example
                                        // "…/uploads/pic.jpg" gives "pic.jpg". A value with no '/'
                                        // gives index -1 + 1 = 0, which keeps the whole string.
                                        val mFileName = value.substring(value.lastIndexOf('/') + 1)
                                        val mFilePath =
                                            TKHelper().getPathFromHttpUrl(
                                                mPassObject?.internalName ?: "", mFileName,
                                                mContext!!
                                            )
                                        if (mFilePath.isNotBlank()) {
                                            if (File(mFilePath).exists()) {
                                                if (TKHelper().getFileType(mFileName)
                                                        .equals("image", true)
                                                ) {
                                                    // Only real images get full width and wrapped
                                                    // height. Video files keep the frame's layout size
                                                    // and show a placeholder drawable.
                                                    framImage.layoutParams =
                                                        android.widget.LinearLayout.LayoutParams(
                                                            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                                                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                                                        )
                                                    loadViewImage(mFilePath, aImageIcon, imgPlayIcon)
                                                } else {
                                                    Glide.with(mContext!!)
                                                        .load(R.drawable.ic_video_placeholder)
                                                        .fitCenter()
                                                        .into(aImageIcon)
                                                }

                                                // Preview on tap is wired only when
                                                // isAllowImagePreview is "1". A null flag compares
                                                // as false.
                                                if (aField.isAllowImagePreview.equals("1")) {
                                                    aImageIcon.setOnClickListener {
                                                        mTKHelper.openFile(
                                                            mFilePath,
                                                            mContext,
                                                            mFragmentManager
                                                        )
                                                    }
                                                }
                                            }
                                        } else {
                                            if (mField.isIncludeVideos == "1") {
                                                Glide.with(mContext!!)
                                                    .load(R.drawable.ic_no_image_or_video)
                                                    .fitCenter()
                                                    .into(aImageIcon)
                                            } else {
                                                Glide.with(mContext!!)
                                                    .load(R.drawable.ic_no_image)
                                                    .fitCenter()
                                                    .into(aImageIcon)
                                            }
                                        }

                                    } else {
                                        if (File(value).exists()) {
                                            val mFileName = value.substring(value.lastIndexOf('/') + 1)
                                            if (mTKHelper.getFileType(mFileName)
                                                    .equals("image", true)
                                            ) {
                                                framImage.layoutParams =
                                                    android.widget.LinearLayout.LayoutParams(
                                                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                                                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                                                    )
                                                loadViewImage(value, aImageIcon, imgPlayIcon)
                                            } else {
                                                Glide.with(mContext!!)
                                                    .load(R.drawable.ic_video_placeholder)
                                                    .fitCenter()
                                                    .into(aImageIcon)
                                            }
                                            if (aField.isAllowImagePreview.equals("1")) {
                                                aImageIcon.setOnClickListener {
                                                    mTKHelper.openFile(value, mContext, mFragmentManager)
                                                }
                                            }
                                        } else {
                                            if (mField.isIncludeVideos == "1") {
                                                Glide.with(mContext!!)
                                                    .load(R.drawable.ic_no_image_or_video)
                                                    .fitCenter()
                                                    .into(aImageIcon)
                                            } else {
                                                Glide.with(mContext!!)
                                                    .load(R.drawable.ic_no_image)
                                                    .fitCenter()
                                                    .into(aImageIcon)
                                            }
                                        }
                                    }
                                } else {
                                    if (mField.isIncludeVideos == "1") {
                                        Glide.with(mContext!!)
                                            .load(R.drawable.ic_no_image_or_video)
                                            .fitCenter()
                                            .into(aImageIcon)
                                    } else {
                                        // The placeholder and the error drawable are both
                                        // ic_no_image, so a blank value shows that icon whichever
                                        // way the load ends.
                                        Glide.with(mContext!!)
                                            .load(value)
                                            .fitCenter()
                                            .placeholder(R.drawable.ic_no_image)
                                            .error(R.drawable.ic_no_image)
                                            .into(aImageIcon)
                                    }
                                }

                                mTKHelper.setFieldLabelValueSettings(
                                    aFieldLabelTXT,
                                    aField,
                                    mContext!!
                                )
                                gridLayout.addView(view, specs!!)
                            }
                            "Document" -> {
                                val view =
                                    inflater.inflate(R.layout.inflate_view_document, null, false)
                                val aFieldTitleTextView =
                                    view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                                val aTvFileName =
                                    view.findViewById<AppCompatTextView>(R.id.tv_file_name)
                                val aLinedrawdetails =
                                    view.findViewById<LinearLayout>(R.id.lin_attachment_details)
                                val aImagePreview =
                                    view.findViewById<ImageView>(R.id.img_attached_preview)
                                val aImgFileType = view.findViewById<ImageView>(R.id.iv_file_type)
                                aFieldTitleTextView.text = aField.label ?: ""
                                if (aField.isHideFieldTitle == "1") {
                                    aFieldTitleTextView.visibility = View.GONE
                                } else {
                                    aFieldTitleTextView.visibility = View.VISIBLE
                                }
                                // The document preview needs mPassObject. A null module throws
                                // here and is caught by the outer catch.
                                previewDocument(value, mPassObject!!, aImgFileType, aTvFileName, aLinedrawdetails, aImagePreview)
                                mTKHelper.setFieldLabelValueSettings(
                                    aFieldTitleTextView,
                                    aField,
                                    mContext!!
                                )
                                gridLayout.addView(view, specs!!)
                            }
                            "KPIindicator" -> {
                                val view =
                                    inflater.inflate(R.layout.inflate_view_kpiindicator, null, false)
                                val aFieldLabelTXT =
                                    view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                                val ivKPYIndicator =
                                    view.findViewById<AppCompatImageView>(R.id.ivKPYIndicator)
                                val aChildTXT =
                                    view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_TXT)
                                val mThreedots = view.findViewById<LinearLayout>(R.id.ll_Threedots)
                                val ivKPYIndicatorLinear = view.findViewById<LinearLayout>(R.id.ivKPYIndicatorLinear)
                                aFieldLabelTXT.text = aField.label ?: ""
                                if (aField.isHideFieldTitle == "1") {
                                    aFieldLabelTXT.visibility = View.GONE
                                } else {
                                    aFieldLabelTXT.visibility = View.VISIBLE
                                }
                                setGenericIndicator(ivKPYIndicator, aChildTXT, value, aContact,mThreedots)
                                mTKHelper.setFieldTextValueANDFieldLabelValue(
                                    aChildTXT,
                                    aFieldLabelTXT,
                                    aField,
                                    mContext!!
                                )
                                mTKHelper.setaIVKPYIndicatorValue(
                                    ivKPYIndicatorLinear,
                                    aField,
                                    mContext!!
                                )
                                gridLayout.addView(view, specs!!)
                            }
                            else -> {
                                if (fieldSubTypeInternalName.equals("GeoLocation", true)) {
                                    val view = inflater.inflate(
                                        R.layout.inflate_view_geolocation_2,
                                        null,
                                        false
                                    )
                                    val aGeoLocationLL =
                                        view.findViewById<LinearLayout>(R.id.view_geolocation_layout_2)
                                    val aFieldTitleTXT =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                                    val aChileTXT =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_geo_child_TXT)
                                    val aChildIMG =
                                        view.findViewById<ImageView>(R.id.dynamic_list_geo_icon)
                                    aChileTXT.text = value
                                    aFieldTitleTXT.text = aField.label ?: ""
                                    // A null isShowCoordinateValues is passed as "0".
                                    mTKHelper.setGeoLocationIconInView(
                                        value, mField.isShowCoordinateValues
                                            ?: "0",
                                        aChileTXT, aChildIMG
                                    )
                                    if (aField.isHideFieldTitle == "1") {
                                        aFieldTitleTXT.visibility = View.GONE
                                    } else {
                                        aFieldTitleTXT.visibility = View.VISIBLE
                                    }
                                    mTKHelper.setFieldTextValueANDFieldLabelValue(
                                        aChileTXT,
                                        aFieldTitleTXT,
                                        aField,
                                        mContext!!
                                    )
                                    mTKHelper.setaIVKPYIndicatorValue(
                                        aGeoLocationLL,
                                        aField,
                                        mContext!!
                                    )
                                    gridLayout.addView(view, specs!!)
                                } else if (fieldSubTypeInternalName.equals(
                                        "MultiRichText",
                                        true
                                    )
                                ) {
                                    // The helper adds its own views to the grid through the
                                    // gridLayout and specs passed in, so this branch makes no
                                    // addView call. A null mMobileView throws and is caught by the
                                    // outer catch.
                                    mTKHelper.setMultiRichTextCreationForView(
                                        inflater, gridLayout,
                                        specs!!, aField, value, mContext!!, mMobileView!!,
                                        mFragmentManager, com.pelronix.carambola.pojo.Module(),
                                        aContact
                                    )
                                } else if (fieldSubTypeInternalName.equals(
                                        "ModuleTabLink",
                                        true
                                    ) || fieldSubTypeInternalName.equals("AppMenuLink", true)
                                ) {
                                    val view = inflater.inflate(
                                        R.layout.inflate_view_icon_button_link,
                                        null,
                                        false
                                    )
                                    dynamicLinkCreation(view, mField, fieldSubTypeInternalName, aField, aContact)
                                    gridLayout.addView(view, specs!!)
                                } else {
                                    val view =
                                        inflater.inflate(R.layout.inflate_view_textview, null, false)
                                    val aChildTXT =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_TXT)
                                    val aFieldLabelTXT =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                                    val aChildIMG =
                                        view.findViewById<ImageView>(R.id.dynamic_list_child_IMG)
                                    val aChildLabelTXT =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_label_TXT)
                                    val aLeftLabelTxt =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_left_label_TXT)
                                    val aTopLabelTXT =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_top_label_TXT)
                                    val aBottomLabelTXT =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_bottom_label_TXT)
                                    // The text layout is shared by all the types below. Everything
                                    // except the value text starts hidden, and each type turns on
                                    // only what it uses, as Comment and Like do.
                                    aChildIMG.visibility = View.GONE
                                    aChildTXT.visibility = View.VISIBLE
                                    aLeftLabelTxt.visibility = View.GONE
                                    aTopLabelTXT.visibility = View.GONE
                                    aBottomLabelTXT.visibility = View.GONE
                                    aChildTXT.tag = mField.internalName
                                    aFieldLabelTXT.text = aField.label ?: ""
                                    if (aField.isHideFieldTitle == "1") {
                                        aFieldLabelTXT.visibility = View.GONE
                                    } else {
                                        aFieldLabelTXT.visibility = View.VISIBLE
                                    }

                                    when (fieldTypeInternalName) {
                                        "FixedList" -> {
                                            // Get the FieldID from the current field
                                            val fieldID = mField.fieldID!!
                                            // Get the FieldListID from the FieldID
                                            val fieldListID =
                                                getMDbHelper().getFieldListID("FieldList", fieldID)

                                            // Get the value of list from ListValue
                                            val aListData =
                                                getMDbHelper().getListValue("ListValue", fieldListID)

                                            // Show the matching list value in the text view
                                            val aTextView = aChildTXT
                                            setTextValue(aListData, value, aTextView, "")

                                        }
                                        "Lookup" -> {
                                            // When isTask is set, ModuleID shows the module's
                                            // name. RecordID is resolved in the table of the
                                            // module named by this row's own ModuleID column.
                                            if (fieldInternalName.equals("ModuleID", true) && isTask) {
                                                val moduleName =
                                                    getMDbHelper().getModuleName("Module", value)
                                                aChildTXT.text =
                                                    moduleName
                                            } else if (fieldInternalName.equals("RecordID", true) && isTask) {
                                                var moduleInternalName = ""
                                                val aTaskModule = aContact["ModuleID"] ?: ""
                                                moduleInternalName = getMDbHelper().getModuleInternalName("Module", aTaskModule)
                                                val businessIDList = getMDbHelper().getTaskRecordValue(moduleInternalName, value)
                                                // When several records match, the last one's text is
                                                // kept. When none match, the text view keeps its
                                                // layout text.
                                                for (businessIDList in businessIDList) {
                                                    aChildTXT.text = businessIDList.textField
                                                }
                                            } else {
                                                // Get the FieldID from the current field
                                                val fieldID = mField.fieldID!!
                                                // Get the lookup entries of the field
                                                val fieldLookUpList = getMDbHelper().getFiledLookupIDList(
                                                    "FieldLookup",
                                                    fieldID
                                                )
                                                // Only the first FieldLookup entry decides the
                                                // target module. An empty list leaves the value text
                                                // unset.
                                                if (!fieldLookUpList.isNullOrEmpty()) {
                                                    val moduleID: String = fieldLookUpList[0].moduleID!!
                                                    val moduleInternalName: String = getMDbHelper().getModuleInternalName("Module", moduleID)

                                                    // In lookups, CreatedBy and ModifiedBy resolve
                                                    // through getLoginsInfo. For non-lookup types they
                                                    // go through getUserInfo instead.
                                                    if (fieldInternalName == "CreatedBy" || fieldInternalName == "ModifiedBy") {
                                                        aChildTXT.text =
                                                            getMDbHelper().getLoginsInfo(value)

                                                    } else {
                                                        if(moduleInternalName.isNotEmpty()){
                                                            // The User module reads from assignedList. Every
                                                            // other name, including an empty one, reads the
                                                            // module's business ID list.
                                                            if (moduleInternalName.equals("User",true)){
                                                                setTextValue(
                                                                    getMDbHelper().assignedList,
                                                                    value,
                                                                    aChildTXT,
                                                                    moduleInternalName
                                                                )
                                                            }
                                                            else{
                                                                setTextValue(
                                                                    getMDbHelper().getBusinessIDList(moduleInternalName),
                                                                    value,
                                                                    aChildTXT,
                                                                    moduleInternalName
                                                                )
                                                            }

                                                        }
                                                        else{
                                                            setTextValue(
                                                                getMDbHelper().getBusinessIDList(moduleInternalName),
                                                                value,
                                                                aChildTXT,
                                                                moduleInternalName
                                                            )
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                        "DecimalNumbers" -> {
                                            // A missing decimalPlace is treated as "0".
                                            aChildTXT.text =
                                                mTKHelper.convertDecimalValue(
                                                    value,
                                                    mField.decimalPlace ?: "0"
                                                )

                                        }
                                        "Currency" -> {
                                            aChildTXT.text =
                                                mTKHelper.convertDecimalValue(
                                                    value,
                                                    mField.decimalPlace ?: "0"
                                                )
                                        }
                                        "Percentage" -> {
                                            // This truncates and does not round: "12.75" gives
                                            // "12", and "-0.5" gives "-0".
                                            if (value.contains(".")) {
                                                val percentageValue = value.split(".")
                                                aChildTXT.text = percentageValue[0]
                                            } else {
                                                aChildTXT.text = value
                                            }
                                        }
                                        "DateTime" -> {
                                            when (fieldSubTypeInternalName) {
                                                "DateTime" -> {
                                                    aChildTXT.text =
                                                        mTKHelper.setDateTimeInView(value, mField)
                                                }
                                                "DateOnly" -> {
                                                    val mDateFormat = mField.fieldFormat
                                                    // Dates are stored as "yyyy-MM-dd". They are shown
                                                    // in the field's format, or in "dd/MM/yyyy" when the
                                                    // field has no format.
                                                    aChildTXT.text = if (!mDateFormat.isNullOrBlank()) mTKHelper.convertDateTime(value, "yyyy-MM-dd", mDateFormat.toString()) else mTKHelper.convertDateTime(value, "yyyy-MM-dd", "dd/MM/yyyy")
                                                }
                                                "TimeOnly" -> {
                                                    // An empty time keeps the "HH:mm" format. Otherwise
                                                    // the field's own format is used.
                                                    aChildTXT.text = if (value.isEmpty()) mTKHelper.convertDateTime(value, "HH:mm", "HH:mm") else mTKHelper.convertDateTime(value, "HH:mm", mField.fieldFormat.toString())
                                                }
                                            }
                                        }
                                        "TwoOptions" -> {
                                            //Handle the switch based on the check condition
                                            val fieldID = mField!!.fieldID!!
                                            val options =
                                                getMDbHelper().getFieldOptions("FieldOption", fieldID)
                                            if (fieldSubTypeInternalName.equals("IconSwitch", true)) {
                                                aChildIMG.visibility = View.VISIBLE
                                                aChildTXT.visibility = View.GONE
                                                // "1" or any casing of "true" counts as on. Every
                                                // other value, including an empty one, counts as
                                                // off.
                                                if (value == "1" || value.equals(
                                                        "true",
                                                        true
                                                    )
                                                ) {
                                                    // When the matching image URL is empty, nothing is
                                                    // loaded. The icon view stays visible with its
                                                    // layout drawable.
                                                    if (!options.imageYesURL.isNullOrEmpty()) {
                                                        mTKHelper.loadImageForCommon(
                                                            mContext!!,
                                                            aChildIMG,
                                                            mNetworkManager,
                                                            options.imageYesURL,
                                                            APP_PATH
                                                        )
                                                    }
                                                } else {
                                                    if (!options.imageNoURL.isNullOrEmpty()) {
                                                        mTKHelper.loadImageForCommon(
                                                            mContext!!,
                                                            aChildIMG,
                                                            mNetworkManager,
                                                            options.imageNoURL,
                                                            APP_PATH
                                                        )
                                                    }
                                                }
                                            } else {
                                                // IsActive always shows "1" or "0", for example
                                                // "TRUE" gives "1", rather than the option labels.
                                                if (mField.internalName.equals("IsActive", true)) {
                                                    if (value == "1" || value.equals("true", true)) {
                                                        aChildTXT.text = "1"
                                                    } else {
                                                        aChildTXT.text = "0"
                                                    }
                                                } else {
                                                    if (value == "1" || value.equals(
                                                            "true",
                                                            true
                                                        )
                                                    ) {
                                                        // value1 is the label for on and value2 the label
                                                        // for off, including for empty or unrecognised
                                                        // values.
                                                        aChildTXT.text = options.value1
                                                    } else {
                                                        aChildTXT.text = options.value2
                                                    }
                                                }

                                            }

                                        }
                                        "Comment", "Like" -> {
                                            aChildTXT.visibility = View.GONE
                                            aChildIMG.visibility = View.VISIBLE
                                            // The row's primary ID is passed along with the value
                                            // so that the like or comment refers to this record.
                                            likeCommentCreation(
                                                fieldSubTypeInternalName,
                                                aChildLabelTXT,
                                                aChildIMG,
                                                value,
                                                aPrimaryID,
                                                mField,
                                                aLeftLabelTxt,
                                                aTopLabelTXT,
                                                aBottomLabelTXT
                                            )
                                        }
                                        else -> {
                                            // Get user details for CreatedBy and ModifiedBy fields
                                            if (fieldInternalName == "CreatedBy" || fieldInternalName == "ModifiedBy") {
                                                aChildTXT.text = getMDbHelper().getUserInfo(value)
                                            } else {
                                                // A value stored as the literal text "null" is shown
                                                // as blank.
                                                if(value == "null")
                                                    aChildTXT.text = ""
                                                else
                                                aChildTXT.text = value

                                            }
                                        }
                                    }


                                    /*Dial, e-mail or open the link when the value is tapped*/
                                    if (fieldSubTypeInternalName == "Phone" || fieldSubTypeInternalName == "Mobile" || fieldSubTypeInternalName == "Email" || fieldSubTypeInternalName == "Website") {
                                        // Tap actions are attached only for a non-empty value. The
                                        // listener captures the value as it was when the cell was
                                        // built.
                                        if (value.isNotEmpty()) {
                                            aChildTXT.setOnClickListener(object : View.OnClickListener {
                                                override fun onClick(view: View?) {
                                                    when (fieldSubTypeInternalName) {
                                                        "Mobile" -> {
                                                            try {
                                                                val typeIntent = Intent(Intent.ACTION_DIAL)
                                                                // ACTION_DIAL only opens the dialer with the number
                                                                // filled in, so it needs no call permission.
                                                                typeIntent.data = Uri.parse("tel:$value")
                                                                mContext!!.startActivity(typeIntent)
                                                            } catch (e: Exception) {
                                                                e.printStackTrace()
                                                                Log.d("Execption: ", " " + e.toString())
                                                            }
                                                        }
                                                        "Website" -> {
                                                            try {
                                                                // If no app can handle the value as a URI,
                                                                // startActivity throws and the user gets the alert
                                                                // instead.
                                                                val url = Uri.parse(value)
                                                                val intent = Intent(Intent.ACTION_VIEW, url)
                                                                mContext!!.startActivity(intent)
                                                            } catch (e: Exception) {
                                                                e.printStackTrace()
                                                                Log.d("Execption: ", " " + e.toString())
                                                                mTKHelper.showAlert(mContext!!, "Unable to open the link")
                                                            }
                                                        }
                                                        "Phone" -> {
                                                            try {
                                                                val typeIntent = Intent(Intent.ACTION_DIAL)
                                                                typeIntent.data = Uri.parse("tel:$value")
                                                                mContext!!.startActivity(typeIntent)
                                                            } catch (e: Exception) {
                                                                e.printStackTrace()
                                                                Log.d("Execption: ", " " + e.toString())
                                                            }
                                                        }
                                                        "Email" -> {
                                                            try {
                                                                // EXTRA_EMAIL takes an array of addresses. The
                                                                // chooser lets the user pick the mail app.
                                                                val intent = Intent(Intent.ACTION_SEND)
                                                                intent.type = "text/plain"
                                                                intent.putExtra(
                                                                    Intent.EXTRA_EMAIL,
                                                                    arrayOf(value)
                                                                )
                                                                intent.putExtra(Intent.EXTRA_SUBJECT, "")
                                                                mContext!!.startActivity(
                                                                    Intent.createChooser(
                                                                        intent,
                                                                        "Send Email"
                                                                    )
                                                                );
                                                            } catch (e: Exception) {
                                                                Log.d("Execption: ", " " + e.toString())
                                                            }
                                                        }
                                                    }
                                                }
                                            })
                                        }
                                    }
                                    // Label and value styling run after the value is set, so they
                                    // apply to the final text.
                                    mTKHelper.setFieldTextValueANDFieldLabelValue(
                                        aChildTXT,
                                        aFieldLabelTXT,
                                        aField,
                                        mContext!!
                                    )
                                    gridLayout.addView(view, specs!!)

                                }

                            }
                        }
                    }
                }

                // Mark the rows whose IDs are already selected
                if (mSelectedValue != null) {
                    // The group is found by position through the key order of mFilterList, and
                    // only the first SubListArray of the group is read. Every group must therefore
                    // hold at least one entry whose subChild and isCheck are non-null, or the
                    // outer catch drops the rest of the cell, including the click handler.
                    val aSublist =
                        mFilterList[mFilterList.keys.toList()[aListPosition]]!!
                    val aChild = aSublist[0].subChild!!
                    val aCheck = aSublist[0].isCheck!!
                    val primaryID = mPassObject!!.internalName +"ID"
                    // This compares every row against every selected ID, so the work grows as rows
                    // times selected IDs. It only ever sets flags to true and never clears them,
                    // so a row already ticked stays ticked on rebinding. A duplicate ID just sets
                    // the same flag twice.
                    for ((aChildIndex, aChildValue) in aChild.withIndex()) {
                        // Lookup value filtration based on the current form selected lookup value.
                        mSelectedValue!!.selectedId!!.filter { lookupIdFilter ->
                            aChildValue[primaryID].equals(lookupIdFilter)
                        }.forEach { adapterView ->
                            run {
                                aCheck[aChildIndex] = true
                            }
                        }
                    }
                }

                // Lookup full screen selected value
                val aSublist =
                    mFilterList[mFilterList.keys.toList()[aListPosition]]!!
                val aCheck = aSublist[0].isCheck
                // The full-screen lists are copied from the passed-in selection only in
                // multi-select mode, and only once at least one row of this group is checked.
                if (aCheck!!.contains(true) && mSelectedValue != null && isMultiSelect == "1") {
                    mSelectedValueList = mSelectedValue!!.selectedValue!!
                    mSelectedId = mSelectedValue!!.selectedId!!
                }

                // Set the visibility to the selected view based on the true check value
                if (aCheck.isNotEmpty()) {
                    // isCheck is indexed by the child position, so it needs one non-null entry for
                    // every child row. A missing or null entry throws here, and the click listener
                    // below is then never set for this cell.
                    if (aCheck[aExpandPosition]!!)
                        aSelectedItem.visibility = View.VISIBLE
                    else
                        aSelectedItem.visibility = View.GONE
                }
                // The tap first updates the selection through nonUserModuleSelectedValue. The
                // LookUpPassData is built only afterwards, so it carries the lists as they stand
                // after that update.
                gridLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        nonUserModuleSelectedValue(
                            aContact,
                            aListPosition,
                            aSelectedItem,
                            aExpandPosition
                        )
                        val aLookUpValue = LookUpPassData()
                        aLookUpValue.internalName = mPassObject?.internalName ?: ""
                        aLookUpValue.selectedId = mSelectedId
                        aLookUpValue.selectedValue = mSelectedValueList
                        aLookUpValue.moduleName = mPassObject?.moduleName
                        aLookUpValue.module = mPassObject
                        aLookUpValue.fieldID = mPassField?.fieldID ?: ""
                        aLookUpValue.multiSelect = isMultiSelect
                        aLookUpValue.moduleViewID = mViewID
                        aLookUpValue.aSubgridName = mMobileSubGrid?.internalName ?: ""

                        if (isMultiSelect == "1") {
                            // A linked subgrid check only runs when both a linked subgrid list and
                            // a form are present. If both forms are set, the edit form wins.
                            if (mTKLinkedSubGridList != null && (mTKEditFormFragment != null || mTKAddFormFragment != null)) {
                                if (mTKEditFormFragment != null) {
                                    if (mTKEditFormFragment?.linkedFilteration(
                                            mMobileSubGrid,
                                            aLookUpValue
                                        ) == false
                                    ) {
                                        // On a rejected pick, the selection routine is called
                                        // again with the same arguments. The method then returns
                                        // before any broadcast is sent.
                                        nonUserModuleSelectedValue(
                                            aContact,
                                            aListPosition,
                                            aSelectedItem,
                                            aExpandPosition
                                        )
                                        return
                                    }
                                } else {
                                    if (mTKAddFormFragment?.linkedFilteration(
                                            mMobileSubGrid,
                                            aLookUpValue
                                        ) == false
                                    ) {
                                        nonUserModuleSelectedValue(
                                            aContact,
                                            aListPosition,
                                            aSelectedItem,
                                            aExpandPosition
                                        )
                                        return
                                    }
                                }

                            }
                            // The multi-select path puts the data under "Look_up_pass_value" and
                            // "Look_up_pass_bundle", while the single-select path uses
                            // "Look_up_passing_value" and "Look_up_passing_bundle" on the same
                            // action. Receivers tell the two modes apart by these keys, so
                            // renaming either pair breaks the listener for that mode.
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "Look_up_pass_value",
                                aLookUpValue
                            )
                            LocalBroadcastManager.getInstance(mContext!!)
                                .sendBroadcast(
                                    Intent("com.pelronix.tkv2.project.action.lookup_full").putExtra(
                                        "Look_up_pass_bundle",
                                        bundle
                                    )
                                )
                        } else {
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "Look_up_passing_value",
                                aLookUpValue
                            )
                            val aLocalBroadcastManager =
                                LocalBroadcastManager.getInstance(mContext!!)
                            // Single-select routing works like this: with no form, the result goes
                            // to the subgrid callback when isFromSubGrid is set, otherwise it is
                            // broadcast. With a form, the edit form again takes precedence over
                            // the add form.
                            if (mTKEditFormFragment == null && mTKAddFormFragment == null) {
                                if (isFromSubGrid) {
                                    mSubGridLookUpLocalData?.tKSubGridFields?.onLookDateUpdateReceived(
                                        mSubGridLookUpLocalData,
                                        aLookUpValue
                                    )
                                } else
                                    aLocalBroadcastManager.sendBroadcast(
                                        Intent("com.pelronix.tkv2.project.action.lookup_full").putExtra(
                                            "Look_up_passing_bundle",
                                            bundle
                                        )
                                    )
                            } else if (mTKEditFormFragment != null) {
                                if (mTKEditFormFragment?.linkedFilteration(
                                        mMobileSubGrid,
                                        aLookUpValue
                                    ) == true
                                ) {
                                    mTKEditFormFragment?.onLinkedDataReceived(aLookUpValue)
                                } else {
                                    // A rejected single pick clears both selection lists and hides
                                    // the tick. It returns before onBackPress, so the lookup
                                    // screen stays open.
                                    mSelectedValueList = ArrayList<String>()
                                    mSelectedId = ArrayList<String>()
                                    if (aSelectedItem.visibility == View.VISIBLE)
                                        aSelectedItem.visibility = View.GONE
                                    return
                                }
                            } else if (mTKAddFormFragment != null) {
                                if (mTKAddFormFragment?.linkedFilteration(
                                        mMobileSubGrid,
                                        aLookUpValue
                                    ) == true
                                ) {
                                    mTKAddFormFragment?.onLinkedDataReceived(aLookUpValue)
                                } else {
                                    mSelectedValueList = ArrayList<String>()
                                    mSelectedId = ArrayList<String>()
                                    if (aSelectedItem.visibility == View.VISIBLE)
                                        aSelectedItem.visibility = View.GONE
                                    return
                                }
                            }

                            // Only the single-select path closes the lookup screen after
                            // delivering its value. Multi-select stays open so that more rows can
                            // be toggled.
                            mFragmentManager.onBackPress()

                        }


                    }
                })
            } catch (e: Exception) {
                // Any failure above leaves the cell partly built, possibly with no tap handler.
                // The exception is only printed.
                e.printStackTrace()
            }
        }

    }
}

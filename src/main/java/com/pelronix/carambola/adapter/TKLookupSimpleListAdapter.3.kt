package com.pelronix.carambola.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.screens.TKAddFormFragment
import com.pelronix.carambola.screens.TKEditFormFragment
import com.pelronix.carambola.screens.TKLinkedSubgridList
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKSubGridFields
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.io.File

/**
 * Lookup list adapter. Each row is drawn as a grid of field cells. A tap returns the picked record
 * to the edit form, the add form, a subgrid field or a local broadcast, depending on which of
 * these were supplied.
 */
class TKLookupSimpleListAdapter(
    private var isFromSubGrid: Boolean,
    private var mSubGridLookUpLocalData: TKSubGridFields.SubGridLookUpLocal?,
    private var mSelectedValue: LookUpPassData?,
    private var mTKEditFormFragment: TKEditFormFragment?,
    private var mTKAddFormFragment: TKAddFormFragment?,
    private var mTKLinkedSubGridList: TKLinkedSubgridList?
) : RecyclerView.Adapter<TKLookupSimpleListAdapter.ViewHolder>(), Filterable {

    /**
     * Lookup rows, one map per record, keyed by field internal name. Selection checks index into
     * this list by adapter position.
     */
    private var mContactList = ArrayList<HashMap<String, String>>()

    private lateinit var mDbHelper: TKDbHelper
    var mContext: Context? = null
    var mPassModule: com.pelronix.carambola.pojo.Module? = null
    private var mMobileView: MobileView? = null
    private var mPassField: Field? = null
    lateinit var mFragmentManager: TKFragmentManager
    /**
     * When true, ModuleID and RecordID lookups are resolved as task references.
     */
    private var isTask = false
    /**
     * "1" means multi-select. Any other value is single-select, which closes the list after a
     * pick.
     */
    var isMultiLookSelect = ""
    /**
     * Working selection: IDs and display values toggled by row taps and sent with each
     * LookUpPassData.
     */
    private var mSelectedIdList = ArrayList<String>()
    private var mSelectedValueList = ArrayList<String>()
    lateinit var mNetworkManager: NetworkManager
    val mTKHelper = TKHelper()
    private var mViewID = ""
    private lateinit var APP_PATH: String
    /**
     * Its internal name travels with each result and is passed to the form's linked filter.
     */
    private var aMobileSubGrid : MobileSubgrid? = null



    /**
     * Builds the cell for one field of one row and adds it to gridLayout. It then restores the
     * row's selection marker and sets the tap handling for the whole grid.
     */
    private fun uiGenerationForGridLayout(
        aField: MobileViewListField?,
        aContact: HashMap<String, String>,
        gridLayout: GridLayout,
        layoutParams: GridLayout.LayoutParams?,
        position: Int,
        itemSelected: View
    ) {
        val vi = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A null field adds nothing to the grid. The early return also skips the selection marker
        // and the click listener below.
        if (aField == null) {
            val view = vi.inflate(R.layout.inflate_view_textview, null, false)
            view.findViewById<TextView>(R.id.dynamic_list_child_TXT).text = ""
            return
        }
        // Any exception while building the cell, including a failed !! on a missing field ID, is
        // printed and swallowed. The cell is then missing or partly built. The selection marker
        // and click listener after the catch still run.
        try {

            val field =
                mDbHelper.getFieldViewGeneration("Field", aField.getFieldID()!!)
            val internalName = field.internalName!!
            var value = ""
            when {

                // Rows of this fixed module show the contact's first and last name
                field.moduleID == "15100000-0000-0000-0000-151000000001" -> {
                    val view = vi.inflate(R.layout.inflate_view_textview, null, false)
                    val textValue =
                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_TXT)
                    val imageView =
                        view.findViewById<ImageView>(R.id.dynamic_list_child_IMG)
                    imageView.visibility = View.GONE
                    val labelTXT =
                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                    labelTXT.text = aField.getLabel() ?: ""
                    if (aField.getIsHideFieldTitle() == "1") {
                        labelTXT.visibility = View.GONE
                    } else {
                        labelTXT.visibility = View.VISIBLE
                    }
                    // A missing name column prints as "null" in the joined text.
                    textValue.text =
                        "${aContact["FirstName"]} ${aContact["SurName"]}"
                    mTKHelper.setFieldTextValueANDFieldLabelValue(
                        textValue, labelTXT, aField, mContext!!
                    )
                    gridLayout.addView(
                        view, layoutParams!!
                    )
                }

                // Fields whose internal name is not a key of this row fall through to the empty
                // branch and add no cell.
                aContact.containsKey(internalName) -> {

                    // toString() turns a null stored value into the text "null". The plain-text
                    // fallback further down shows that as blank.
                    value = aContact[internalName].toString()
                    // The business ID column is the module internal name plus "ID", so module
                    // "Account" reads "AccountID". A missing column yields "null". The ID is
                    // passed to the Like/Comment builder.
                    val businessID = aContact["${mPassModule!!.internalName}ID"].toString()
                    val businessValue = businessID

                    val fieldTypInternalName = mDbHelper.getFieldTypInternalName(
                        "FieldType",
                        field.getFieldID() ?: ""
                    )

                    val fieldSubType = mDbHelper.getFieldSubTypInternalName(
                        "FieldSubType",
                        field.getFieldSubTypeID()!!,
                        field.getFieldTypeID()!!
                    )
                    // Dispatch first on the field type. Only types not matched here are dispatched
                    // on the field subtype in the else branch.
                    when (fieldTypInternalName) {
                        "QRCode", "Image" -> {
                            val view =
                                vi.inflate(R.layout.inflate_view_imageview, null, false)
                            val labelTXT =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                            val imageView =
                                view.findViewById<ImageView>(R.id.dynamic_list_view_IMG)

                            val imgPlayIcon =
                                view.findViewById<ImageView>(R.id.img_play_icon)
                            val frameLayout =
                                view.findViewById<FrameLayout>(R.id.frame_image)
                            labelTXT.text = aField.getLabel() ?: ""
                            if (aField.getIsHideFieldTitle() == "1") {
                                labelTXT.visibility = View.GONE
                            } else {
                                labelTXT.visibility = View.VISIBLE
                            }
                            if (value.isNotBlank()) {
                                // For a URL, only the last path segment is used as the file name,
                                // so ".../files/photo.jpg" gives "photo.jpg". A local copy of it
                                // is looked up for this module.
                                if (value.startsWith("http", true)) {
                                    val lastIndex =
                                        value.lastIndexOf('/')
                                    val imageName = value.substring(lastIndex + 1)
                                    val path = mTKHelper.getPathFromHttpUrl(
                                        mPassModule?.internalName ?: "", imageName, mContext!!
                                    )
                                    // If the local path is known but the file does not exist,
                                    // nothing is loaded into the image view. The placeholders are
                                    // used only when no path is returned.
                                    if (path.isNotBlank()) {
                                        val file = File(path)
                                        if (file.exists()) {
                                            val videoType =
                                                mTKHelper.getFileType(imageName)
                                            // Only files typed "image" get a full-width,
                                            // wrap-height frame and a real preview. Every other
                                            // type shows the video placeholder.
                                            if (videoType.equals("image", true)) {
                                                frameLayout.layoutParams = LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                                )
                                                loadViewImage(
                                                    path,
                                                    imageView, imgPlayIcon
                                                )
                                            } else {
                                                Glide.with(mContext!!)
                                                    .load(R.drawable.ic_video_placeholder)
                                                    .fitCenter()
                                                    .into(
                                                        imageView
                                                    )
                                            }
                                            // The tap-to-open listener is attached only when the
                                            // field allows preview, and only when the file exists.
                                            if (aField.getIsAllowImagePreview() == "1") {
                                                imageView.setOnClickListener {
                                                    mTKHelper.openFile(
                                                        path, mContext, mFragmentManager
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        if (field.isIncludeVideos == "1") {
                                            Glide.with(mContext!!)
                                                .load(R.drawable.ic_no_image_or_video)
                                                .fitCenter()
                                                .into(
                                                    imageView
                                                )
                                        } else {
                                            Glide.with(mContext!!)
                                                .load(R.drawable.ic_no_image)
                                                .fitCenter()
                                                .into(
                                                    imageView
                                                )
                                        }
                                    }
                                } else {
                                    // A value that does not start with "http" (case-insensitive)
                                    // is treated as a local file path.
                                    val file = File(value)
                                    if (file.exists()) {
                                        val lastIndex =
                                            value.lastIndexOf('/')
                                        val imageName = value.substring(lastIndex + 1)
                                        val videoType =
                                            mTKHelper.getFileType(imageName)
                                        if (videoType.equals("image", true)) {
                                            frameLayout.layoutParams = LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                            )
                                            loadViewImage(
                                                value,
                                                imageView, imgPlayIcon
                                            )
                                        } else {
                                            Glide.with(mContext!!)
                                                .load(R.drawable.ic_video_placeholder)
                                                .fitCenter()
                                                .into(
                                                    imageView
                                                )
                                        }
                                        if (aField.getIsAllowImagePreview() == "1") {
                                            imageView.setOnClickListener {
                                                mTKHelper.openFile(
                                                    value, mContext, mFragmentManager
                                                )
                                            }
                                        }
                                    } else {
                                        if (field.isIncludeVideos == "1") {
                                            Glide.with(mContext!!)
                                                .load(R.drawable.ic_no_image_or_video)
                                                .fitCenter()
                                                .into(
                                                    imageView
                                                )
                                        } else {
                                            Glide.with(mContext!!)
                                                .load(R.drawable.ic_no_image)
                                                .fitCenter()
                                                .into(
                                                    imageView
                                                )
                                        }
                                    }
                                }
                            } else {
                                // A blank value shows a placeholder. In the non-video case, the
                                // placeholder and error drawable are both ic_no_image, so that
                                // image shows however the load ends.
                                if (field.isIncludeVideos == "1") {
                                    Glide.with(mContext!!).load(R.drawable.ic_no_image_or_video)
                                        .fitCenter().into(
                                            imageView
                                        )
                                } else {
                                    Glide.with(mContext!!).load(value).fitCenter()
                                        .placeholder(R.drawable.ic_no_image)
                                        .error(R.drawable.ic_no_image).into(
                                            imageView
                                        )
                                }
                            }
                            mTKHelper.setFieldLabelValueSettings(
                                labelTXT, aField, mContext!!
                            )
                            gridLayout.addView(
                                view, layoutParams!!
                            )

                        }

                        "KPIindicator" -> {
                            val aKPYIndicatorView =
                                vi.inflate(R.layout.inflate_view_kpiindicator, null, false)
                            val labelTXT =
                                aKPYIndicatorView.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                            val ivKPYIndicator =
                                aKPYIndicatorView.findViewById<AppCompatImageView>(R.id.ivKPYIndicator)
                            val aKPYIndicatorTXT =
                                aKPYIndicatorView.findViewById<AppCompatTextView>(
                                    R.id.dynamic_list_child_TXT
                                )
                            val llThreedots =
                                aKPYIndicatorView.findViewById<LinearLayout>(R.id.ll_Threedots)
                            val lvKPYIndicator =
                                aKPYIndicatorView.findViewById<LinearLayout>(R.id.ivKPYIndicatorLinear)
                            labelTXT.text = aField.getLabel() ?: ""
                            if (aField.getIsHideFieldTitle() == "1") {
                                labelTXT.visibility = View.GONE
                            } else {
                                labelTXT.visibility = View.VISIBLE
                            }
                            setGenericIndicator(
                                ivKPYIndicator, aKPYIndicatorTXT, value, aContact, llThreedots
                            )

                            mTKHelper.setFieldTextValueANDFieldLabelValue(
                                aKPYIndicatorTXT, labelTXT, aField, mContext!!
                            )
                            mTKHelper.setaIVKPYIndicatorValue(
                                lvKPYIndicator,
                                aField, mContext!!
                            )
                            gridLayout.addView(
                                aKPYIndicatorView, layoutParams!!
                            )
                        }


                        "Document" -> {
                            val view =
                                vi.inflate(R.layout.inflate_view_document, null, false)
                            val labelTXT =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                            val fileName =
                                view.findViewById<AppCompatTextView>(R.id.tv_file_name)
                            val linearLayout =
                                view.findViewById<LinearLayout>(R.id.lin_attachment_details)
                            val imageViewPreview =
                                view.findViewById<ImageView>(R.id.img_attached_preview)
                            val attachedIcon = view.findViewById<ImageView>(R.id.iv_file_type)
                            labelTXT.text = aField.getLabel() ?: ""
                            if (aField.getIsHideFieldTitle() == "1") {
                                labelTXT.visibility = View.GONE
                            } else {
                                labelTXT.visibility = View.VISIBLE
                            }
                            previewDocument(
                                value,
                                mPassModule!!,
                                attachedIcon,
                                fileName,
                                linearLayout,
                                imageViewPreview
                            )
                            mTKHelper.setFieldLabelValueSettings(
                                labelTXT, aField, mContext!!
                            )
                            gridLayout.addView(
                                view, layoutParams!!
                            )
                        }

                        else -> {
                            when {
                                fieldSubType.equals("GeoLocation", true) -> {
                                    val textView =
                                        vi.inflate(
                                            R.layout.inflate_view_geolocation_2, null, false
                                        )
                                    val linearLayout =
                                        textView.findViewById<LinearLayout>(R.id.view_geolocation_layout_2)
                                    val textValue =
                                        textView.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                                    val locationChild =
                                        textView.findViewById<AppCompatTextView>(
                                            R.id.dynamic_list_geo_child_TXT
                                        )
                                    val showGeoIcon =
                                        textView.findViewById<ImageView>(R.id.dynamic_list_geo_icon)
                                    locationChild.text = value
                                    textValue.text = aField.getLabel() ?: ""
                                    if (aField.getIsHideFieldTitle() == "1") {
                                        textValue.visibility = View.GONE
                                    } else {
                                        textValue.visibility = View.VISIBLE
                                    }
                                    mTKHelper.setGeoLocationIconInView(
                                        value,
                                        field.isShowCoordinateValues ?: "0",
                                        locationChild,
                                        showGeoIcon
                                    )
                                    mTKHelper.setFieldTextValueANDFieldLabelValue(
                                        locationChild, textValue, aField, mContext!!
                                    )
                                    mTKHelper.setaIVKPYIndicatorValue(
                                        linearLayout, aField, mContext!!
                                    )
                                    gridLayout.addView(
                                        textView, layoutParams!!
                                    )
                                }

                                fieldSubType.equals("MultiRichText", true) -> {
                                    // The helper adds its own view to the grid, so no addView
                                    // follows. It receives a new empty Module, not mPassModule.
                                    mTKHelper.setMultiRichTextCreationForView(
                                        vi,
                                        gridLayout,
                                        layoutParams!!,
                                        aField,
                                        value,
                                        mContext!!,
                                        mMobileView!!,
                                        mFragmentManager,
                                        com.pelronix.carambola.pojo.Module(),
                                        aContact
                                    )
                                }

                                // ModuleTabLink and AppMenuLink share one layout and one builder.
                                // The builder tells them apart by the subtype passed in.
                                fieldSubType.equals("ModuleTabLink", true) -> {
                                    val view =
                                        vi.inflate(R.layout.inflate_view_icon_button_link, null, false)
                                    dynamicLinkCreation(view,field,fieldSubType,aField,aContact)
                                    gridLayout.addView(
                                        view, layoutParams!!
                                    )
                                }

                                fieldSubType.equals("AppMenuLink", true) -> {
                                    val view =
                                        vi.inflate(R.layout.inflate_view_icon_button_link, null, false)
                                    dynamicLinkCreation(view,field,fieldSubType,aField,aContact)
                                    gridLayout.addView(
                                        view, layoutParams!!
                                    )
                                }

                                else -> {
                                    val textView =
                                        vi.inflate(R.layout.inflate_view_textview, null, false)
                                    val textValue =
                                        textView.findViewById<AppCompatTextView>(R.id.dynamic_list_child_TXT)
                                    val labelTXT =
                                        textView.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                                    val imageView =
                                        textView.findViewById<ImageView>(R.id.dynamic_list_child_IMG)

                                    val gridChildLabelTXT =
                                        textView.findViewById<AppCompatTextView>(R.id.dynamic_list_child_label_TXT)
                                    val gridChildLeftLabelTXT =
                                        textView.findViewById<AppCompatTextView>(R.id.dynamic_list_child_left_label_TXT)
                                    val gridChildTopLabelTXT =
                                        textView.findViewById<AppCompatTextView>(R.id.dynamic_list_child_top_label_TXT)
                                    val gridChildBottomLabelTXT =
                                        textView.findViewById<AppCompatTextView>(R.id.dynamic_list_child_bottom_label_TXT)
                                    imageView.visibility = View.GONE
                                    textValue.visibility = View.VISIBLE
                                    gridChildLeftLabelTXT.visibility = View.GONE
                                    gridChildTopLabelTXT.visibility = View.GONE
                                    gridChildBottomLabelTXT.visibility = View.GONE
                                    textValue.tag = field.internalName
                                    labelTXT.text = aField.getLabel() ?: ""
                                    if (aField.getIsHideFieldTitle() == "1") {
                                        labelTXT.visibility = View.GONE
                                    } else {
                                        labelTXT.visibility = View.VISIBLE
                                    }
                                    when (fieldTypInternalName) {
                                        "Lookup" -> {
                                            // Task rows resolve ModuleID to a module name.
                                            // RecordID is resolved to the record's text inside
                                            // that module.
                                            if (internalName == "ModuleID" && isTask) {
                                                val moduleID = aContact["ModuleID"] ?: ""
                                                textValue.text =
                                                    mDbHelper.getModuleName(
                                                        "Module", moduleID
                                                    )
                                            } else if (internalName == "RecordID" && isTask) {
                                                val moduleID = aContact["ModuleID"] ?: ""
                                                val moduleInternalName =
                                                    mDbHelper.getModuleInternalName(
                                                        "Module", moduleID
                                                    )

                                                val taskList =
                                                    mDbHelper.getTaskRecordValue(
                                                        moduleInternalName, value
                                                    )
                                                // If several records come back, the last one's text
                                                // is shown. An empty result leaves the text unset.
                                                for (textField in taskList) {
                                                    textValue.text = textField.getTextField() ?: ""
                                                }
                                            } else {
                                                val fieldLookupList =
                                                    mDbHelper.getFiledLookupIDList(
                                                        "FieldLookup", field.getFieldID()!!
                                                    )
                                                // The lookup's target module comes from the first
                                                // FieldLookup row. With no rows, the text stays
                                                // unset.
                                                if (!fieldLookupList.isNullOrEmpty()) {
                                                    val modInternalName =
                                                        mDbHelper.getModuleInternalName(
                                                            "Module", fieldLookupList[0].getModuleID()!!
                                                        )
                                                    // Audit columns show login info for the stored value
                                                    // instead of resolving it through the target module.
                                                    if (internalName == "CreatedBy" || internalName == "ModifiedBy") {
                                                        textValue.text =
                                                            mDbHelper.getLoginsInfo(value)
                                                    } else {
                                                        if (modInternalName.isNotEmpty()) {
                                                            // The User module resolves against the assigned-user
                                                            // list. Every other module, including an empty
                                                            // module name, resolves against that module's
                                                            // business ID list.
                                                            if (modInternalName == "User") {
                                                                setTextValue(
                                                                    mDbHelper.getAssignedList(),
                                                                    value,
                                                                    textValue,
                                                                    aContact,
                                                                    modInternalName
                                                                )
                                                            } else {
                                                                setTextValue(
                                                                    mDbHelper.getBusinessIDList(
                                                                        modInternalName
                                                                    ),
                                                                    value,
                                                                    textValue,
                                                                    aContact,
                                                                    modInternalName
                                                                )
                                                            }
                                                        } else {
                                                            setTextValue(
                                                                mDbHelper.getBusinessIDList(
                                                                    modInternalName
                                                                ),
                                                                value,
                                                                textValue,
                                                                aContact,
                                                                modInternalName
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        "Comment" -> {
                                            // Like and Comment cells show an image instead of
                                            // text. The value text view is hidden.
                                            imageView.visibility = View.VISIBLE
                                            textValue.visibility = View.GONE
                                            likeCommentCreation(
                                                fieldSubType,
                                                gridChildLabelTXT,
                                                imageView,
                                                value,
                                                businessValue,
                                                field,
                                                gridChildLeftLabelTXT,
                                                gridChildTopLabelTXT, gridChildBottomLabelTXT

                                            )

                                        }

                                        "Like" -> {
                                            imageView.visibility = View.VISIBLE
                                            textValue.visibility = View.GONE
                                            likeCommentCreation(
                                                fieldSubType,
                                                gridChildLabelTXT,
                                                imageView,
                                                value,
                                                businessValue,
                                                field,
                                                gridChildLeftLabelTXT,
                                                gridChildTopLabelTXT, gridChildBottomLabelTXT
                                            )
                                        }

                                        "FixedList" -> {
                                            val fieldListID =
                                                mDbHelper.getFieldListID(
                                                    "FieldList", field.getFieldID()!!
                                                )
                                            val listValue =
                                                mDbHelper.getListValue(
                                                    "ListValue", fieldListID
                                                )
                                            setTextValue(
                                                listValue, value, textValue, aContact, ""
                                            )
                                        }
                                        "DecimalNumbers","Currency"->{
                                            // A missing decimal-place setting is treated as "0".
                                            textValue.text = mTKHelper.convertDecimalValue(value, field.decimalPlace ?: "0")
                                        }
                                        "TwoOptions" -> {
                                            val fieldOption =
                                                mDbHelper.getFieldOptions(
                                                    "FieldOption", field.getFieldID()!!
                                                )
                                            if (fieldSubType.equals("IconSwitch", true)) {
                                                imageView.visibility = View.VISIBLE
                                                textValue.visibility = View.GONE
                                                // Only "1" or "true" (any case) counts as yes.
                                                // Anything else, including an empty value, shows the
                                                // "no" image.
                                                if (value == "1" || value.equals(
                                                        "true", true
                                                    )
                                                ) {
                                                    // An empty image URL leaves the image view
                                                    // untouched.
                                                    if (fieldOption.getImageYesURL().isNotEmpty()) {
                                                        mTKHelper.loadImageForCommon(
                                                            mContext!!,
                                                            imageView, mNetworkManager,
                                                            fieldOption.getImageYesURL(),
                                                            APP_PATH
                                                        )
                                                    }
                                                } else {
                                                    if (fieldOption.getImageNoURL().isNotEmpty()) {
                                                        mTKHelper.loadImageForCommon(
                                                            mContext!!,
                                                            imageView, mNetworkManager, fieldOption.getImageNoURL(),
                                                            APP_PATH
                                                        )
                                                    }
                                                }
                                            } else {
                                                // IsActive shows the raw "1" or "0" rather than the
                                                // option labels.
                                                if (field.internalName.equals("IsActive", true)) {
                                                    if (value == "1" || value.equals(
                                                            "true", true
                                                        )
                                                    ) {
                                                        textValue.text = "1"
                                                    } else {
                                                        textValue.text = "0"
                                                    }
                                                } else {
                                                    // Other two-option fields show Value1 for yes and
                                                    // Value2 for no, using the same yes test as above.
                                                    if (value == "1" || value.equals(
                                                            "true", true
                                                        )
                                                    ) {
                                                        textValue.text = fieldOption.getValue1()
                                                    } else {
                                                        textValue.text = fieldOption.getValue2()
                                                    }
                                                }
                                            }

                                        }

                                        "Percentage" -> {
                                            // Percentages are cut at the first dot, not rounded,
                                            // so "45.75" shows "45".
                                            if (value.contains(".")) {
                                                val amount = value.split(".")
                                                textValue.text = amount[0]
                                            } else {
                                                textValue.text = value
                                            }

                                        }

                                        "DateTime" -> {
                                            // Date values are stored as "yyyy-MM-dd" and time
                                            // values as "HH:mm". An empty field format falls back
                                            // to "dd/MM/yyyy" for dates and "HH:mm" for times. Any
                                            // other subtype leaves the text unset.
                                            when (fieldSubType) {
                                                "DateOnly" -> {
                                                    val fieldFormat = field.getFieldFormat()
                                                    textValue.text = if (fieldFormat.isNullOrEmpty()) {
                                                        mTKHelper.convertDateTime(
                                                            value, "yyyy-MM-dd", "dd/MM/yyyy"
                                                        )
                                                    } else {
                                                        mTKHelper.convertDateTime(
                                                            value, "yyyy-MM-dd", fieldFormat

                                                        )
                                                    }
                                                }

                                                "TimeOnly" -> {
                                                    val fieldFormat = field.getFieldFormat()
                                                    textValue.text = if (fieldFormat.isNullOrEmpty()) {
                                                        mTKHelper.convertDateTime(
                                                            value, "HH:mm", "HH:mm"
                                                        )
                                                    } else {
                                                        mTKHelper.convertDateTime(
                                                            value, "HH:mm", fieldFormat

                                                        )
                                                    }
                                                }
                                                "DateTime" -> {
                                                    textValue.text = mTKHelper.setDateTimeInView(
                                                        value, field
                                                    )
                                                }
                                            }
                                        }

                                        else -> {
                                            // CreatedBy and ModifiedBy resolve to user info. The
                                            // literal text "null" is shown as blank.
                                            if (internalName == "CreatedBy" || internalName == "ModifiedBy") {
                                                textValue.text = mDbHelper.getUserInfo(value)
                                            } else if (value == "null") {
                                                textValue.text = ""
                                            } else {
                                                textValue.text = value
                                            }
                                        }
                                    }
                                    // Contact-type values open the dialer, browser or mail chooser on tap
                                    if ((fieldSubType == "Phone" || fieldSubType == "Mobile"
                                                || fieldSubType == "Email" || fieldSubType == "Website")
                                        && value.isNotEmpty()
                                    ) {
                                        textValue.setOnClickListener {
                                            when (fieldSubType) {
                                                "Phone", "Mobile" -> {
                                                    try {
                                                        val intent = Intent(Intent.ACTION_DIAL)
                                                        // The value goes into the tel: URI as stored.
                                                        // ACTION_DIAL only pre-fills the dialer and does not
                                                        // place the call.
                                                        intent.data = Uri.parse("tel:$value")
                                                        mContext!!.startActivity(intent)
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                        Log.d("Execption: ", " $e")
                                                    }
                                                }

                                                "Website" -> {
                                                    // If no app can handle the URI, startActivity
                                                    // throws, and the user sees an alert instead.
                                                    try {
                                                        val uri = Uri.parse(value)
                                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                                        mContext!!.startActivity(intent)
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                        Log.d("Execption: ", " $e")
                                                        mTKHelper.showAlert(mContext!!, "Unable to open the link")
                                                    }
                                                }

                                                "Email" -> {
                                                    try {
                                                        val intent = Intent(Intent.ACTION_SEND)
                                                        intent.type = "text/plain"
                                                        // EXTRA_EMAIL expects an array of addresses, so the
                                                        // single value is wrapped in one.
                                                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(value))
                                                        intent.putExtra(Intent.EXTRA_SUBJECT, "")
                                                        mContext!!.startActivity(
                                                            Intent.createChooser(intent, "Send Email")
                                                        )
                                                    } catch (e: Exception) {
                                                        Log.d("Execption: ", " $e")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Styling is applied after the text is set, so it covers every
                                    // value type above.
                                    mTKHelper.setFieldTextValueANDFieldLabelValue(
                                        textValue, labelTXT, aField, mContext!!
                                    )
                                    gridLayout.addView(
                                        textView, layoutParams!!
                                    )
                                }
                            }
                        }
                    }
                }

                else -> {}
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Restores the selection marker by comparing this row's ID column with every previously
        // selected ID. The ID column is the module internal name plus "ID". The row is read from
        // mContactList at position, not from aContact. The marker is only ever made visible here.
        if (mSelectedValue != null) {
            val idKey = "${mPassModule!!.internalName}ID"
            mSelectedValue!!.getSelectedId()!!.forEach { aId ->
                if (mContactList[position][idKey] == aId) {
                    itemSelected.visibility = View.VISIBLE
                }
            }


            // In multi-select, the working lists start from the passed-in selection, so later
            // toggles build on what was already chosen.
            if (isMultiLookSelect == "1") {
                mSelectedValueList = mSelectedValue?.getSelectedValue()!!
                mSelectedIdList = mSelectedValue?.getSelectedId()!!
            }
        }
        // Each call replaces the grid's click listener. The one set by the latest call for this
        // grid is the one that runs. The click first toggles this row in mSelectedIdList and
        // mSelectedValueList through the User or non-User helper. It then snapshots the result
        // into a LookUpPassData.
        gridLayout.setOnClickListener {
            if (mPassModule?.internalName.equals("User", true)) {
                userModuleSelectedValue(aContact, position, itemSelected)
            } else {
                nonUserModuleSelectedValue(aContact, position, itemSelected)
            }

            val mPassValue = LookUpPassData()
            mPassValue.setInternalName(mPassModule?.internalName)
            mPassValue.setSelectedId(mSelectedIdList)
            mPassValue.setSelectedValue(mSelectedValueList)
            mPassValue.setModuleName(mPassModule?.moduleName)
            mPassValue.setModule(mPassModule)
            mPassValue.setFieldID(mPassField?.getFieldID())
            mPassValue.setMultiSelect(isMultiLookSelect)
            mPassValue.setModuleViewID(mViewID)
            mPassValue.setASubgridName(aMobileSubGrid?.getInternalName() ?: "")
            // In multi-select, a linked subgrid plus an open form lets the form veto the pick. On
            // a false result the same toggle helper runs a second time to undo the toggle made at
            // the top of this listener, and nothing is broadcast. When both forms are set, only
            // the edit form is asked.
            if (isMultiLookSelect == "1") {
               if (mTKLinkedSubGridList != null && (mTKEditFormFragment != null || mTKAddFormFragment != null)){
                   if (mTKEditFormFragment != null){
                       if (mTKEditFormFragment?.linkedFilteration(aMobileSubGrid,mPassValue) == false){
                           if (mPassModule?.internalName.equals("User", true)) {
                               userModuleSelectedValue(aContact, position, itemSelected)
                           } else {
                               nonUserModuleSelectedValue(aContact, position, itemSelected)
                           }
                           return@setOnClickListener
                       }
                   }else if (mTKAddFormFragment != null){
                       if (mTKAddFormFragment?.linkedFilteration(aMobileSubGrid,mPassValue) == false){
                           if (mPassModule?.internalName.equals("User", true)) {
                               userModuleSelectedValue(aContact, position, itemSelected)
                           } else {
                               nonUserModuleSelectedValue(aContact, position, itemSelected)
                           }
                           return@setOnClickListener
                       }
                   }
               }

                // Multi-select results go out under the "Look_up_pass_value" and
                // "Look_up_pass_bundle" keys, and the list stays open for further picks. Receivers
                // of this action must read these keys, not the single-select ones.
                val lookBundle = Bundle()
                lookBundle.putSerializable("Look_up_pass_value", mPassValue)
                val localBroadcastLookIntent =
                    LocalBroadcastManager.getInstance(mContext!!)
                localBroadcastLookIntent.sendBroadcast(
                    Intent("com.pelronix.tkv2.project.action.lookup_full").putExtra(
                        "Look_up_pass_bundle", lookBundle
                    )
                )

            } else {
                // Single-select results use the "Look_up_passing_value" and
                // "Look_up_passing_bundle" keys. They share the broadcast action with
                // multi-select, so receivers tell the two apart by key.
                val receiverBundle = Bundle()
                receiverBundle.putSerializable("Look_up_passing_value", mPassValue)
                val localBroadcastIntent = LocalBroadcastManager.getInstance(mContext!!)
                // With a form present, the result goes straight to that form instead of being
                // broadcast. Unlike multi-select, no linked subgrid is needed for the form's
                // filter to apply here.
                if (mTKEditFormFragment != null || mTKAddFormFragment != null) {

                    if (mTKEditFormFragment != null) {
                        if (mTKEditFormFragment?.linkedFilteration(aMobileSubGrid,mPassValue) ==true){
                            mTKEditFormFragment?.onLinkedDataReceived(mPassValue)
                        }else{
                            // A rejected single pick drops both working lists and hides this row's
                            // marker. The early return keeps the list open.
                            mSelectedValueList = ArrayList()
                            mSelectedIdList = ArrayList()
                            if (itemSelected.visibility == View.VISIBLE) {
                                itemSelected.visibility = View.GONE
                            }
                            return@setOnClickListener
                        }

                    } else if (mTKAddFormFragment != null) {

                        if (mTKAddFormFragment?.linkedFilteration(aMobileSubGrid,mPassValue) ==true){
                            mTKAddFormFragment?.onLinkedDataReceived(mPassValue)
                        }else{
                            mSelectedValueList = ArrayList()
                            mSelectedIdList = ArrayList()
                            if (itemSelected.visibility == View.VISIBLE) {
                                itemSelected.visibility = View.GONE
                            }
                            return@setOnClickListener
                        }
                    }

                } else {
                    // Lookups opened from a subgrid report back to that subgrid's field helper. If
                    // mSubGridLookUpLocalData is null the call is skipped, and the list still
                    // closes below.
                    if (isFromSubGrid) {
                        mSubGridLookUpLocalData?.getTKSubGridFields()
                            ?.onLookDateUpdateReceived(
                                mSubGridLookUpLocalData, mPassValue
                            )
                    } else {
                        localBroadcastIntent.sendBroadcast(
                            Intent("com.pelronix.tkv2.project.action.lookup_full").putExtra(
                                "Look_up_passing_bundle", receiverBundle
                            )
                        )
                    }
                }

                // Only an accepted single-select pick closes the list. Rejected picks return
                // before this line, and multi-select never reaches it.
                mFragmentManager.onBackPress()
            }
        }
    }

}

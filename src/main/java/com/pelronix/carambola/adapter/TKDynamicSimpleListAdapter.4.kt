package com.pelronix.carambola.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDateHelper
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.screens.SingleImageView
import com.pelronix.carambola.screens.TKDynamicTabController
import com.pelronix.carambola.screens.TkEditFormTabController
import com.pelronix.carambola.utils.NetworkManager
import java.io.File

class TKDynamicSimpleListAdapter : RecyclerView.Adapter<TKDynamicSimpleListAdapter.ViewHolder>(), Filterable {
    private var mRichTextView: String = ""
    private var isTask: Boolean = false
    /**
     * Shared by all rows, so the one-second tap guard applies across the whole list.
     */
    private var mLastClickTime: Long = 0
    private var mScreenSize: Int = 0
    private lateinit var mPassModule: Module
    private lateinit var mMobileView: MobileView
    private lateinit var mContext: Context
    /**
     * List type "2" gives text cells three lines; other values give one.
     */
    private var mListType: String = "1"
    /**
     * When true, rows do not open the record form on tap, and rich text gets an empty Module.
     */
    private var mIsFromEmbedded: Boolean = false
    private var mSubgridFieldList: ArrayList<SubgridView> = ArrayList()
    lateinit var mNetworkManager: NetworkManager
    private lateinit var mDbHelper: TKDbHelper
    var mTKHelper: TKHelper = TKHelper()
    private lateinit var mFragmentManager: TKFragmentManager
    private lateinit var APP_PATH: String

    /**
     * Builds the cell for one field of one row and appends it to the row's grid; the field type
     * and subtype pick the layout. It also sets the row's tap-to-open listener.
     */
    private fun uiGenerationForGridLayout(
        aField: MobileViewListField?,
        aContact: HashMap<String, String>,
        aLlGridLayout: GridLayout,
        aParam: GridLayout.LayoutParams?
    ) {
        val inflater: LayoutInflater?
        var view: View?
        try {
            inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            try {
                if (aField != null) {
                    // A null fieldID, fieldSubTypeID or fieldTypeID throws here. The inner catch
                    // swallows it, so the field is skipped and the row click listener is not set
                    // by this call.
                    val fieldViewGeneration = mDbHelper.getFieldViewGeneration(
                        "Field",
                        aField.fieldID!!
                    )
                    // A field whose internal name is missing from the row map adds no cell, so
                    // that row's grid has fewer children.
                    if (aContact.containsKey(fieldViewGeneration.internalName!!)) {
                        val fieldValue = aContact.get(fieldViewGeneration.internalName!!).toString()

                        // Kotlin's toString() on a missing map entry gives the text "null", so a
                        // row without the "<module>ID" key passes "null" as the record id to the
                        // like and comment cells.
                        val recordId =
                            aContact.get("${mPassModule.internalName}ID").toString()

                        val fieldTypInternalName = mDbHelper.getFieldTypInternalName(
                            "FieldType",
                            fieldViewGeneration.fieldID ?: ""
                        )
                        val fieldSubTypInternalName = mDbHelper.getFieldSubTypInternalName(
                            "FieldSubType",
                            fieldViewGeneration.fieldSubTypeID!!,
                            fieldViewGeneration.fieldTypeID!!
                        )
                        // The type checks run first, so KPI, image/QR and document fields never
                        // reach the subtype branches below. The subtype branches are tried only
                        // after them, and anything left over becomes a plain text cell.
                        if (fieldTypInternalName == "KPIindicator") {
                            view = inflater.inflate(R.layout.inflate_view_kpiindicator, null, false)
                            val tvTitle =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                            val ivKPYIndicator =
                                view.findViewById<AppCompatImageView>(R.id.ivKPYIndicator)
                            val tvKPYname = view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_TXT)
                            val ll_Threedots = view.findViewById<LinearLayout>(R.id.ll_Threedots)
                            val ivKPYIndicatorLinear: LinearLayout =
                                view.findViewById<LinearLayout>(R.id.ivKPYIndicatorLinear)

                            tvTitle.setText(aField.label ?: "")
                            // Only "1" hides the title; any other value, null included, shows it.
                            if (aField.isHideFieldTitle == "1") {
                                tvTitle.setVisibility(View.GONE)
                            } else {
                                tvTitle.setVisibility(View.VISIBLE)
                            }
                            setGenericIndicator(
                                ivKPYIndicator,
                                tvKPYname,
                                fieldValue,
                                aContact,
                                ll_Threedots
                            )
                            mTKHelper.setFieldTextValueANDFieldLabelValue(tvKPYname, tvTitle, aField, mContext)
                            mTKHelper.setaIVKPYIndicatorValue(ivKPYIndicatorLinear, aField, mContext)

                            // A null aParam throws only after the view is built, so nothing is
                            // added and the exception is swallowed below.
                            aLlGridLayout.addView(view, aParam!!)
                        } else if (fieldTypInternalName == "QRCode" || fieldTypInternalName == "Image") {
                            view = inflater.inflate(R.layout.inflate_view_imageview, null, false)

                            val tvTitle =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                            val loadImage =
                                view.findViewById<ImageView>(R.id.dynamic_list_view_IMG)
                            val imgPlayIcon =
                                view.findViewById<ImageView>(R.id.img_play_icon)
                            val frameImage =
                                view.findViewById<FrameLayout>(R.id.frame_image)

                            tvTitle.setText(aField.label ?: "")
                            if (aField.isHideFieldTitle == "1") {
                                tvTitle.setVisibility(View.GONE)
                            } else {
                                tvTitle.setVisibility(View.VISIBLE)
                            }

                            if (fieldValue.isNotBlank()) {
                                if (fieldValue.startsWith(
                                        "http",
                                        true
                                    )
                                ) {
                                    // The file name is everything after the last '/': a value
                                    // ending in "/files/a.jpg" gives "a.jpg". A value with no '/'
                                    // gives the whole string, since lastIndexOf returns -1 and +1
                                    // makes 0.
                                    val fildeNmae =
                                        fieldValue.substring(fieldValue.lastIndexOf('/') + 1)
                                    // The first subgrid entry whose fieldID matches, ignoring
                                    // case, picks the module folder for the local copy. Without a
                                    // match the folder comes from mPassModule.
                                    val aDestPath =
                                        if (mSubgridFieldList != null && mSubgridFieldList.isNotEmpty()
                                            && mSubgridFieldList.filter {
                                                it.fieldID.equals(
                                                    aField.fieldID!!,
                                                    true
                                                )
                                            }.isNotEmpty()
                                        ) {
                                            mTKHelper.getPathFromHttpUrl(
                                                mSubgridFieldList.filter {
                                                    it.fieldID.equals(
                                                        aField.fieldID!!,
                                                        true
                                                    )
                                                }[0].moduleInternalname, fildeNmae, mContext
                                            )
                                        } else {
                                            mTKHelper.getPathFromHttpUrl(
                                                mPassModule.internalName!!,
                                                fildeNmae,
                                                mContext
                                            )
                                        }

                                    // An empty path means there is no local copy, so a placeholder
                                    // is shown. A non-empty path whose file is not on disk loads
                                    // nothing here.
                                    if (!aDestPath.equals("") && aDestPath.isNotBlank()) {
                                        val file = File(aDestPath)
                                        if (file.exists()) {
                                            val imgSize = mTKHelper.getFileType(fildeNmae)
                                            if (imgSize.equals(
                                                    "image",
                                                    true
                                                )
                                            ) {
                                                val imgSizeIs = mTKHelper.getImageSize(aDestPath)

                                                // Every path here loads the image the same way. The
                                                // one difference: when the size is at most twice the
                                                // width and not above mScreenSize, the frame first
                                                // switches to full width with wrap-content height.
                                                if (imgSizeIs > mTKHelper.getImagewidth(
                                                        aDestPath
                                                    ) * 2
                                                ) {
                                                    if (imgSizeIs > mScreenSize) {
                                                        loadViewImage(
                                                            aDestPath,
                                                            loadImage,
                                                            "0",
                                                            imgPlayIcon,
                                                            aField,
                                                            fieldTypInternalName
                                                        )
                                                    } else {
                                                        loadViewImage(
                                                            aDestPath,
                                                            loadImage,
                                                            "0",
                                                            imgPlayIcon,
                                                            aField,
                                                            fieldTypInternalName
                                                        )
                                                    }
                                                } else {
                                                    if (imgSizeIs > mScreenSize) {
                                                        loadViewImage(
                                                            aDestPath,
                                                            loadImage,
                                                            "0",
                                                            imgPlayIcon,
                                                            aField,
                                                            fieldTypInternalName
                                                        )
                                                    } else {
                                                        // These are LinearLayout params, so the frame's
                                                        // parent must accept them.
                                                        frameImage.setLayoutParams(
                                                            LinearLayout.LayoutParams(
                                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                                            )
                                                        )
                                                        loadViewImage(
                                                            aDestPath,
                                                            loadImage,
                                                            "0",
                                                            imgPlayIcon,
                                                            aField,
                                                            fieldTypInternalName
                                                        )
                                                    }
                                                }
                                            } else {
                                                // Files that getFileType does not report as "image"
                                                // get the video placeholder, not a thumbnail.
                                                Glide.with(mContext).load(R.drawable.ic_video_placeholder).fitCenter()
                                                    .into(loadImage)
                                            }

                                            // Preview is wired only when allowed and the file
                                            // exists on disk.
                                            if (aField.isAllowImagePreview == "1") {
                                                loadImage.setOnClickListener {
                                                    // Case-sensitive substring match anywhere in the
                                                    // path: ".JPG" goes to openFile, and a path that
                                                    // merely contains ".png" is treated as an image.
                                                    if (aDestPath.contains(".jpg") || aDestPath.contains(
                                                            ".jpeg"
                                                        ) || aDestPath.contains(
                                                            ".png"
                                                        )
                                                    ) {
                                                        val multipleImgVideo =
                                                            ArrayList<ImagesVideos>()
                                                        multipleImgVideo.clear()
                                                        val imgvideo = ImagesVideos()
                                                        imgvideo.fileURL = aDestPath
                                                        // The module name always comes from mPassModule,
                                                        // even when the path came from a subgrid module.
                                                        imgvideo.moduleName =
                                                            mPassModule.internalName!!
                                                        imgvideo.fileName =
                                                            File(aDestPath).name
                                                        multipleImgVideo.add(imgvideo)

                                                        val args = Bundle()
                                                        // The viewer gets a one-item list starting at
                                                        // position 0. "img_type" carries the path itself.
                                                        args.putSerializable(
                                                            "img_paths",
                                                            multipleImgVideo
                                                        )
                                                        args.putString("img_type", aDestPath)
                                                        args.putInt("img_pos", 0)

                                                        mFragmentManager.updateContent(
                                                            SingleImageView(),
                                                            "TKImageViewer",
                                                            args
                                                        )

                                                    } else {
                                                        mTKHelper.openFile(
                                                            aDestPath,
                                                            mContext,
                                                            mFragmentManager
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Which placeholder is shown depends on whether the field
                                        // allows videos.
                                        if (fieldViewGeneration.isIncludeVideos == "1") {
                                            Glide.with(mContext)
                                                .load(R.drawable.ic_no_image_or_video)
                                                .fitCenter().into(loadImage)
                                        } else {
                                            Glide.with(mContext).load(R.drawable.ic_no_image)
                                                .fitCenter().into(loadImage)
                                        }
                                    }
                                } else {
                                    // A value not starting with "http" (any case) is taken as a
                                    // local file path.
                                    val img_src = fieldValue
                                    val file = File(img_src)
                                    if (file.exists()) {
                                        val fildeNmae =
                                            img_src.substring(img_src.lastIndexOf('/') + 1)
                                        val imgSize = mTKHelper.getFileType(fildeNmae)
                                        if (imgSize.equals(
                                                "image",
                                                true
                                            )
                                        ) {
                                            loadViewImage(
                                                img_src,
                                                loadImage,
                                                "0",
                                                imgPlayIcon,
                                                aField,
                                                fieldTypInternalName
                                            )
                                        } else {
                                            Glide.with(mContext).load(R.drawable.ic_video_placeholder).fitCenter()
                                                .into(loadImage)
                                        }
                                        if (aField.isAllowImagePreview == "1") {
                                            loadImage.setOnClickListener {
                                                mTKHelper.openFile(img_src, mContext, mFragmentManager)
                                            }
                                        }
                                    } else {
                                        if (fieldViewGeneration.isIncludeVideos == "1") {
                                            Glide.with(mContext)
                                                .load(R.drawable.ic_no_image_or_video)
                                                .fitCenter().into(loadImage)
                                        } else {
                                            Glide.with(mContext).load(R.drawable.ic_no_image)
                                                .fitCenter().into(loadImage)
                                        }
                                    }
                                }
                            } else {
                                // For a blank value with videos allowed, the combined placeholder
                                // is shown. Otherwise Glide gets the blank value and ic_no_image
                                // serves as both placeholder and error image.
                                if (fieldViewGeneration.isIncludeVideos == "1") {
                                    Glide.with(mContext).load(R.drawable.ic_no_image_or_video)
                                        .fitCenter().into(loadImage)
                                } else {
                                    Glide.with(mContext).load(fieldValue).fitCenter()
                                        .placeholder(R.drawable.ic_no_image)
                                        .error(R.drawable.ic_no_image).into(loadImage)
                                }
                            }
                            mTKHelper.setFieldLabelValueSettings(tvTitle, aField, mContext)
                            aLlGridLayout.addView(view, aParam!!)
                        } else if (fieldTypInternalName == "Document") {
                            view = inflater.inflate(R.layout.inflate_view_document, null, false)

                            val tvTitle =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)

                            val tvFileName = view.findViewById<AppCompatTextView>(R.id.tv_file_name)
                            val linDetails = view.findViewById<LinearLayout>(R.id.lin_attachment_details)
                            val imgview = view.findViewById<ImageView>(R.id.img_attached_preview)
                            val iconview = view.findViewById<ImageView>(R.id.iv_file_type)

                            tvTitle.setText(aField.label ?: "")
                            if (aField.isHideFieldTitle == "1") {
                                tvTitle.setVisibility(View.GONE)
                            } else {
                                tvTitle.setVisibility(View.VISIBLE)
                            }

                            previewDocument(fieldValue, mPassModule, iconview, tvFileName, linDetails, imgview)
                            mTKHelper.setFieldLabelValueSettings(tvTitle, aField, mContext)
                            aLlGridLayout.addView(view, aParam!!)
                        } else if (fieldSubTypInternalName.equals("GeoLocation", true)) {

                            view = inflater.inflate(R.layout.inflate_view_geolocation_2, null, false)
                            val geoLocationLayout = view.findViewById<LinearLayout>(R.id.view_geolocation_layout_2)

                            val tvTitle =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                            val tvChild =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_geo_child_TXT)

                            val iv_dynamic_list_geo_icon =
                                view.findViewById<ImageView>(R.id.dynamic_list_geo_icon)
                            tvChild.setText(fieldValue)
                            tvTitle.setText(aField.label ?: "")
                            if (aField.isHideFieldTitle == "1") {
                                tvTitle.setVisibility(View.GONE)
                            } else {
                                tvTitle.setVisibility(View.VISIBLE)
                            }
                            mTKHelper.setGeoLocationIconInView(
                                fieldValue,
                                fieldViewGeneration.isShowCoordinateValues ?: "0",
                                tvChild,
                                iv_dynamic_list_geo_icon
                            )

                            mTKHelper.setGeoIconClickListnerInView(
                                mContext,
                                fieldValue,
                                iv_dynamic_list_geo_icon,
                                mPassModule,
                                mFragmentManager
                            )
                            mTKHelper.setFieldTextValueANDFieldLabelValue(tvChild, tvTitle, aField, mContext)
                            mTKHelper.setaIVKPYIndicatorValue(geoLocationLayout, aField, mContext)

                            aLlGridLayout.addView(view, aParam!!)
                        } else if (fieldSubTypInternalName.equals("MultiRichText", true)) {
                            // This writes into the shared mPassModule, so every later row, and the
                            // module serialized into the open-record bundle, carries the rich-text
                            // mobile view id from now on.
                            mPassModule.mobileViewID = TKDynamicTabController.mRichMobileViewID
                            var Passmodule = Module()
                            if (!mIsFromEmbedded) {
                                Passmodule = mPassModule
                            }
                            // This branch adds no view itself. The grid and params are handed
                            // over, and embedded lists pass an empty Module instead of
                            // mPassModule.
                            mTKHelper.setMultiRichTextCreationForView(
                                inflater,
                                aLlGridLayout,
                                aParam!!,
                                aField,
                                fieldValue,
                                mContext,
                                mMobileView,
                                mFragmentManager,
                                Passmodule,
                                aContact,
                                mRichTextView,
                            )
                        } else if (fieldSubTypInternalName.equals("ModuleTabLink", true)
                            || fieldSubTypInternalName.equals("AppMenuLink", true)
                        ) {
                            view = inflater.inflate(R.layout.inflate_view_icon_button_link, null, false)
                            dynamicLinkCreation(view, fieldViewGeneration, fieldSubTypInternalName, aField, aContact)
                            aLlGridLayout.addView(view, aParam!!)
                        } else {
                            view = inflater.inflate(R.layout.inflate_view_textview, null, false)

                            val tvChild =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_TXT)

                            val tvTitle =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)

                            val ivCustomIcon =
                                view.findViewById<ImageView>(R.id.dynamic_list_child_IMG)

                            val tvCustomIcon =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_label_TXT)

                            val lftTvCustomIcon =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_left_label_TXT)
                            val topTvCustomIcon =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_top_label_TXT)
                            val bttnTvCustomIcon =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_bottom_label_TXT)

                            // Visibilities are set explicitly because Like, Comment and IconSwitch
                            // flip them: the icon is shown and the text hidden.
                            ivCustomIcon.setVisibility(View.GONE)
                            tvChild.setVisibility(View.VISIBLE)
                            lftTvCustomIcon.setVisibility(View.GONE)
                            topTvCustomIcon.setVisibility(View.GONE)
                            bttnTvCustomIcon.setVisibility(View.GONE)

                            // List type "2" allows three lines; any other value allows one.
                            if (mListType == "2") {
                                tvChild.maxLines = 3
                            } else {
                                tvChild.maxLines = 1
                            }
                            if (aField.isAllowAutoGrow == "1") {
                                tvChild.setElegantTextHeight(true);
                                // setSingleLine(false) lifts the 1- or 3-line cap set just above,
                                // so auto-grow fields show all their lines. Keep these calls after
                                // the maxLines step.
                                tvChild.inputType = (InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                                tvChild.setSingleLine(false);
                            }
                            tvChild.setTag(fieldViewGeneration.internalName)
                            tvTitle.setText(aField.label ?: "")
                            if (aField.isHideFieldTitle == "1") {
                                tvTitle.setVisibility(View.GONE)
                            } else {
                                tvTitle.setVisibility(View.VISIBLE)
                            }
                            when (fieldTypInternalName) {
                                "FixedList" -> {
                                    val morelistId = mDbHelper.getFieldListID(
                                        "FieldList",
                                        fieldViewGeneration.fieldID!!
                                    )
                                    val listValue = mDbHelper.getListValue("ListValue", morelistId)
                                    // setTextValue maps the stored value to its list text. An
                                    // empty module name marks this as a fixed list.
                                    setTextValue(listValue, fieldValue, tvChild, aContact, "")
                                }
                                "Currency" -> {
                                    // A null decimalPlace falls back to "0".
                                    tvChild.setText(
                                        mTKHelper.convertDecimalValue(
                                            fieldValue,
                                            fieldViewGeneration.decimalPlace ?: "0"
                                        )
                                    )
                                }
                                "DecimalNumbers" -> {
                                    tvChild.setText(
                                        mTKHelper.convertDecimalValue(
                                            fieldValue,
                                            fieldViewGeneration.decimalPlace ?: "0"
                                        )
                                    )
                                }
                                "TwoOptions" -> {
                                    val moreFieldOPtions = mDbHelper.getFieldOptions(
                                        "FieldOption",
                                        fieldViewGeneration.fieldID!!
                                    )
                                    if (fieldSubTypInternalName.equals(
                                            "IconSwitch",
                                            ignoreCase = true
                                        )
                                    ) {
                                        ivCustomIcon.setVisibility(View.VISIBLE)
                                        tvChild.setVisibility(View.GONE)
                                        // A value counts as yes only when it is "1" or "true" in
                                        // any case. Anything else, empty included, is no.
                                        if (fieldValue == "1" || fieldValue.equals(
                                                "true",
                                                ignoreCase = true
                                            )
                                        ) {
                                            // With an empty image URL the icon is left visible but
                                            // blank.
                                            if (moreFieldOPtions.imageYesURL.isNotEmpty()) {
                                                mTKHelper.loadImageForCommon(mContext, ivCustomIcon, mNetworkManager, moreFieldOPtions.imageYesURL, APP_PATH)
                                            }
                                        } else {
                                            if (moreFieldOPtions.imageNoURL.isNotEmpty()) {
                                                mTKHelper.loadImageForCommon(mContext, ivCustomIcon, mNetworkManager, moreFieldOPtions.imageNoURL, APP_PATH)
                                            }
                                        }
                                    } else if (fieldViewGeneration.internalName.equals("IsActive", true)) {
                                        if (fieldValue == "1" || fieldValue.equals(
                                                "true",
                                                ignoreCase = true
                                            )
                                        ) {
                                            tvChild.setText("1")
                                        } else {
                                            tvChild.setText("0")
                                        }
                                    } else {
                                        if (fieldValue == "1" || fieldValue.equals(
                                                "true",
                                                ignoreCase = true
                                            )
                                        ) {
                                            // value1 is the label for yes, value2 the label for
                                            // no.
                                            tvChild.setText(moreFieldOPtions.value1)
                                        } else {
                                            tvChild.setText(moreFieldOPtions.value2)
                                        }
                                    }
                                }
                                "Lookup" -> {
                                    // && binds tighter than ||, so ModuleID is shown as a module
                                    // name only for tasks, while EntityModuleID is shown that way
                                    // for every list, task or not.
                                    if (fieldViewGeneration.internalName.equals(
                                            "ModuleID",
                                            true
                                        ) && isTask || fieldViewGeneration.internalName.equals(
                                            "EntityModuleID",
                                            true
                                        )
                                    ) {
                                        tvChild.setText(
                                            mDbHelper.getModuleName(
                                                "Module",
                                                fieldValue
                                            )
                                        )
                                    } else if (fieldViewGeneration.internalName.equals(
                                            "RecordID",
                                            true
                                        ) && isTask
                                    ) {
                                        // A missing ModuleID leaves the id empty. The forEach sets
                                        // the text once per returned record, so the last record's
                                        // text is what stays.
                                        var taskmoduleId = ""
                                        aContact["ModuleID"]?.let {
                                            taskmoduleId = it
                                        }

                                        val moduleId = mDbHelper.getModuleInternalName(
                                            "Module",
                                            taskmoduleId
                                        )

                                        mDbHelper.getTaskRecordValue(
                                            moduleId,
                                            fieldValue
                                        )?.forEach {
                                            tvChild.setText(it.textField)
                                        }
                                    } else {

                                        var filedLookupViewList =
                                            mDbHelper.getFiledLookupIDList(
                                                "FieldLookup",
                                                fieldViewGeneration.fieldID!!
                                            )

                                        // An empty lookup list leaves the cell blank. Only the
                                        // first lookup entry's module is used.
                                        if (!filedLookupViewList.isNullOrEmpty()) {
                                            var moduleName =
                                                mDbHelper.getModuleInternalName(
                                                    "Module",
                                                    filedLookupViewList[0].moduleID!!
                                                ) ?: ""
                                            // Audit fields resolve through login info whatever the
                                            // lookup module is.
                                            if (fieldViewGeneration.internalName == "CreatedBy" ||
                                                fieldViewGeneration.internalName == "ModifiedBy" ||
                                                fieldViewGeneration.internalName == "DeletedBy"
                                            ) {
                                                tvChild.setText(
                                                    mDbHelper.getLoginsInfo(
                                                        fieldValue
                                                    )
                                                )
                                            } else {
                                                if (moduleName.isNotEmpty()) {
                                                    // The "User" module reads from the assigned list;
                                                    // every other module reads its business id list.
                                                    if (moduleName != "User") {
                                                        setTextValue(
                                                            mDbHelper.getBusinessIDList(
                                                                moduleName
                                                            ),
                                                            fieldValue,
                                                            tvChild,
                                                            aContact,
                                                            moduleName
                                                        )
                                                    } else {
                                                        setTextValue(
                                                            mDbHelper.getAssignedList(),
                                                            fieldValue,
                                                            tvChild,
                                                            aContact,
                                                            moduleName
                                                        )
                                                    }
                                                } else {
                                                    // With no module name, getBusinessIDList is still
                                                    // called with an empty name.
                                                    setTextValue(
                                                        mDbHelper.getBusinessIDList(
                                                            moduleName
                                                        ),
                                                        fieldValue,
                                                        tvChild,
                                                        aContact,
                                                        moduleName
                                                    )
                                                }
                                            }

                                        }
                                    }
                                }
                                "Like" -> {
                                    ivCustomIcon.setVisibility(View.VISIBLE)
                                    tvChild.setVisibility(View.GONE)
                                    likeCommentCreation(
                                        fieldSubTypInternalName, tvCustomIcon, ivCustomIcon,
                                        fieldValue, recordId,
                                        fieldViewGeneration, lftTvCustomIcon, topTvCustomIcon, bttnTvCustomIcon
                                    )
                                }
                                "Comment" -> {
                                    ivCustomIcon.setVisibility(View.VISIBLE)
                                    tvChild.setVisibility(View.GONE)
                                    likeCommentCreation(
                                        fieldSubTypInternalName, tvCustomIcon, ivCustomIcon,
                                        fieldValue, recordId,
                                        fieldViewGeneration, lftTvCustomIcon, topTvCustomIcon, bttnTvCustomIcon
                                    )

                                }
                                "Percentage" -> {
                                    // Percentages are cut at the first dot, not rounded: "45.75"
                                    // shows "45" and "-0.5" shows "-0". Kotlin's split(String)
                                    // treats "." literally, not as a regex.
                                    if (fieldValue.contains(".")) {
                                        val data = fieldValue.split(".")
                                        tvChild.setText(data[0])
                                    } else {
                                        tvChild.setText(fieldValue)
                                    }
                                }
                                "DateTime" -> {
                                    when (fieldSubTypInternalName) {
                                        "DateOnly" -> {
                                            var value = ""
                                            // Stored dates are read as yyyy-MM-dd and shown as
                                            // dd/MM/yyyy unless the field defines its own format.
                                            value = if (fieldViewGeneration.fieldFormat.isNullOrEmpty()) {
                                                mTKHelper.convertDateTime(
                                                    fieldValue,
                                                    "yyyy-MM-dd",
                                                    "dd/MM/yyyy"
                                                )
                                            } else {
                                                mTKHelper.convertDateTime(
                                                    fieldValue,
                                                    "yyyy-MM-dd",
                                                    fieldViewGeneration.fieldFormat.toString()
                                                )
                                            }
                                            tvChild.setText(value)
                                        }
                                        "DateTime" -> {
                                            tvChild.setText(
                                                mTKHelper.setDateTimeInView(
                                                    fieldValue,
                                                    fieldViewGeneration
                                                )
                                            )
                                        }
                                        "TimeOnly" -> {
                                            var value = "12:00 AM"
                                            // Stored times are read as HH:mm and shown unchanged
                                            // unless the field defines a format.
                                            value = if (fieldViewGeneration.fieldFormat.isNullOrEmpty()) {
                                                mTKHelper.convertDateTime(
                                                    fieldValue,
                                                    "HH:mm",
                                                    "HH:mm"
                                                )
                                            } else {
                                                mTKHelper.convertDateTime(
                                                    fieldValue,
                                                    "HH:mm",
                                                    fieldViewGeneration.fieldFormat.toString()
                                                )
                                            }
                                            tvChild.setText("$value")
                                        }

                                    }

                                }
                                else -> {
                                    // Here only CreatedBy and ModifiedBy map to user info;
                                    // DeletedBy shows its raw value.
                                    if (fieldViewGeneration.internalName == "CreatedBy" ||
                                        fieldViewGeneration.internalName == "ModifiedBy"
                                    ) {
                                        tvChild.setText(mDbHelper.getUserInfo(fieldValue))
                                    } else if (fieldValue == "null") {
                                        tvChild.setText("")
                                    } else {
                                        tvChild.setText(fieldValue)
                                    }
                                }
                            }

                            // Only these four subtypes get a tap action, and only when the value
                            // is not empty.
                            if (fieldSubTypInternalName == "Phone" ||
                                fieldSubTypInternalName == "Mobile" ||
                                fieldSubTypInternalName == "Email" ||
                                fieldSubTypInternalName == "Website"
                            ) {
                                if (fieldValue.isNotEmpty()) {
                                    // A clickable child takes the touch, so tapping this text
                                    // dials, mails or browses instead of firing the grid-level
                                    // open-record listener.
                                    tvChild.setOnClickListener {
                                        when (fieldSubTypInternalName) {
                                            "Mobile", "Phone" -> {
                                                try {
                                                    var callIntent = Intent(Intent.ACTION_DIAL);
                                                    // The raw value follows "tel:". ACTION_DIAL only
                                                    // opens the dialer, so no call permission is needed.
                                                    callIntent.data = Uri.parse("tel:" + fieldValue)
                                                    mContext.startActivity(callIntent);
                                                } catch (e: Exception) {
                                                    e.printStackTrace();
                                                    Log.d("Execption: ", " " + e.toString())
                                                }
                                            }
                                            "Email" -> {
                                                try {
                                                    val emailSelectorIntent =
                                                        Intent(Intent.ACTION_SEND)
                                                    emailSelectorIntent.type = "text/pain"
                                                    // EXTRA_EMAIL expects an array of addresses, not a
                                                    // single string.
                                                    val aEmailList = arrayOf(fieldValue)
                                                    emailSelectorIntent.putExtra(
                                                        Intent.EXTRA_EMAIL,
                                                        aEmailList
                                                    )
                                                    emailSelectorIntent.putExtra(
                                                        Intent.EXTRA_SUBJECT,
                                                        ""
                                                    )

                                                    mContext.startActivity(
                                                        Intent.createChooser(
                                                            emailSelectorIntent,
                                                            "Send Email"
                                                        )
                                                    )
                                                } catch (e: Exception) {
                                                    Log.d("Execption: ", " " + e.toString())
                                                }
                                            }
                                            "Website" -> {
                                                try {
                                                    val myUri = fieldValue
                                                    // The value is parsed as-is. Without a scheme no app
                                                    // may handle it, and the catch below then shows an
                                                    // alert.
                                                    val Web = Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse(myUri)
                                                    )
                                                    mContext.startActivity(Web)

                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                    Log.d("Execption: ", " " + e.toString())
                                                    mTKHelper.showAlert(
                                                        mContext,
                                                        "Unable to open the link"
                                                    )
                                                }
                                            }
                                        }

                                    }
                                }

                            }
                            mTKHelper.setFieldTextValueANDFieldLabelValue(tvChild, tvTitle, aField, mContext)
                            aLlGridLayout.addView(view, aParam!!)
                        }
                    }

                    // Opens the record's form when the row is tapped
                    if (!mIsFromEmbedded) {
                        // The listener sits on the whole grid, not on this cell. Each field call
                        // sets it again, and the last one set wins. It is set even when the row
                        // has no value for this field, but never for embedded lists or when aField
                        // is null.
                        aLlGridLayout.setOnClickListener {

                            val clickTime: Long = TKDateHelper().getCurrentTimeMillis()
                            // Debounce: a tap is accepted only if more than 1000 ms passed since
                            // the last accepted one. mLastClickTime belongs to the adapter, so a
                            // tap on any other row is blocked too. Example: accepted at 5000, a
                            // tap at 5800 is ignored, a tap at 6001 opens.
                            if (clickTime - mLastClickTime > 1000) {
                                mLastClickTime = clickTime

                                // Keys follow the module internal name, e.g. "Contact" gives
                                // "ContactID" and "ContactName". Missing keys send empty strings.
                                val rID = "${mPassModule?.internalName}ID"
                                val rName = "${mPassModule?.internalName}Name"
                                var id = ""
                                if (aContact.containsKey(rID)) {
                                    id = aContact.get(rID) ?: ""
                                }
                                var record_name = ""
                                if (aContact.containsKey(rName)) {
                                    record_name = aContact.get(rName) ?: ""
                                }


                                val bundle = Bundle()
                                bundle.putString(
                                    "AssociatedMobileFormID",
                                    mMobileView!!.associatedMobileFormID
                                )
                                bundle.putString(
                                    "AssociatedTabletFormID",
                                    mMobileView!!.associatedTabletFormID
                                )
                                // This is the same module object that a rich-text field may
                                // already have altered.
                                bundle.putSerializable("pass_Module", mPassModule)
                                bundle.putString("type", "1")
                                bundle.putString("pass_id", id)
                                bundle.putString("pass_record_name", record_name)
                                bundle.putString("Pass_tab", mPassTabId)
                                bundle.putSerializable("Pass_mobile_view", mMobileView)
                                bundle.putSerializable("EntityContext", mEntityContext)
                                bundle.putSerializable("Task", mTaskContext)
                                bundle.putBoolean("_FRom_SubGrid", mFromSubGrid)
                                val mTkEditDetailTabController = TkEditFormTabController()
                                mTkEditDetailTabController.setonFormUpdateListener(
                                    onFormUpdatedAndEditListener, mPassTabId, mPassModule
                                )
                                mFragmentManager?.updateContent(
                                    mTkEditDetailTabController,
                                    "TkEditFormTabController",
                                    bundle
                                )

                            }
                        }
                    }

                } else {
                    // With no field, the grid gets no cell and the row gets no open-record
                    // listener.
                    view = inflater.inflate(R.layout.inflate_view_textview, null, false)
                    val tvChild = view.findViewById<TextView>(R.id.dynamic_list_child_TXT)
                    if (mListType == "2") {
                        tvChild.maxLines = 3
                    } else {
                        tvChild.maxLines = 1
                    }
                    tvChild.setText("")
                    return
                }
            } catch (e: Exception) {
                // Errors are only printed. Cells added before the failure stay, and the rest of
                // this field's work is skipped.
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

package com.pelronix.carambola.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.screens.SingleImageView
import com.pelronix.carambola.webservice.CommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * Binds one attachment cell of a subgrid row for editing. The row's values arrive in itemValue,
 * keyed by each field's internal name.
 */
class TKSubGridFields(context: Context?, module: Module?) : CommonValues {

    private var mContext: Context? = context
    private var mObjectModule: Module? = null
    private val mTKHelper: TKHelper = TKHelper.getInstance()
    private var mFragmentManager: TKFragmentManager? = null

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

}

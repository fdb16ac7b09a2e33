package com.pelronix.carambola.screens.checklist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.utils.Logger
import com.google.android.material.textfield.TextInputLayout

import java.io.File
import java.util.Locale

class TKCoreInformationFragment : Fragment(), Parcelable {

    private lateinit var currentField: ChecklistFields
    internal lateinit var mTKHelper: TKHelper
    private lateinit var mTAG: String
    private var mContext: Context? = null
    private lateinit var mLogger: Logger
    /**
     * Inside setAttachmentView, parameters with the same names hide these fields.
     */
    private var photoPaths: ArrayList<String>? = ArrayList()
    private var docPaths: ArrayList<String>? = ArrayList()

    private fun setAttachmentView(
        filePaths: ArrayList<String>,
        currentFieldTagDetails: ChecklistFormTag,
        photoPaths: ArrayList<String>?,
        docPaths: ArrayList<String>?,
        bitmap: Bitmap?,
        subChildView: View
    ) {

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


            // Rows whose pick area has no tag are skipped entirely and get no delete listener.
            if (rlAttachmentPick.tag != null) {

                // The caller's filePaths list is mutated. Photo paths and then document paths are
                // appended, so filePaths[0] is the caller's first entry, or else the first photo,
                // or else the first document.
                if (photoPaths != null) {
                    filePaths.addAll(photoPaths)
                }

                if (docPaths != null) {
                    filePaths.addAll(docPaths)
                }

                // The preview tag must be a ChecklistFormTag. Null or any other type throws, and
                // the exception is only logged.
                val getImagePreviewData = imgAttachedPreview.tag as ChecklistFormTag
                // The delete icon holds the same tag object as the preview, so clearing value on
                // delete also changes what the preview's tag reports.
                ivFileDelete.tag = getImagePreviewData

                if (filePaths.isNotEmpty()) {

                    // A new id is made on every call with files present, even when nothing ends up
                    // attached.
                    val uniqueId = mTKHelper.createUniqueId().uppercase(Locale.getDefault())

                    if (currentFieldTagDetails.fieldType == "Image") {

                        val tag = imgAttachedPreview.tag as ChecklistFormTag

                        // Only the row whose preview tag label matches the field receives the
                        // file. A mismatch does nothing and shows no message.
                        if (currentFieldTagDetails.fieldLabelName == tag.fieldLabelName) {

                            // File.length() returns 0 for a path that does not exist, so a missing
                            // file passes any size limit.
                            val fileSize = File(filePaths[0]).length()
                            // allowedMaximumSize must be set and numeric: null throws
                            // NullPointerException, and non-digits throw NumberFormatException.
                            // Both land in the catch below with no alert shown.
                            val getFileSize =
                                currentField.allowedMaximumSize!!.toLong()

                            val fileType = File(filePaths[0]).extension

                            // Image fields always accept these formats, whatever the field defines
                            currentFieldTagDetails.allowedFileTypes = ".jpg,.jpeg,.png,.mp4"

                            // The check runs against the fixed image list written just above, not
                            // the list the field was loaded with.
                            if (mTKHelper.checkImageFileFormat(
                                    currentFieldTagDetails.allowedFileTypes!!,
                                    fileType
                                )
                            ) {

                                if (mTKHelper.getFileFormat(getFileSize)
                                        .equals("KB", ignoreCase = true)
                                ) {

                                    // The "0" result must parse as a whole number, or toLong
                                    // throws and the failure is only logged. The KB, MB and GB
                                    // branches compare the same way and differ only in the unit
                                    // named in the alert.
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
                                    // A limit unit other than KB, MB or GB attaches the file with
                                    // no size comparison.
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

                        // Signature fields attach with no format or size check.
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
                                    currentField.allowedMaximumSize!!.toLong()

                                // These two values feed only the log line. The decision below
                                // calls the helper again.
                                val currentSize = mTKHelper.getFileFormatAndSize(fileSize, "0")
                                val getCheckSize =
                                    mTKHelper.getFileFormatAndSize(getFileSize, "0")
                                mLogger.e("$mTAG FILE_SIZES", "$currentSize > $getCheckSize")

                                val fileType = File(filePaths[0]).extension

                                // When allowedFileTypes is null, the branch at the end attaches
                                // with no format check, so only the size comparison applies.
                                if (currentFieldTagDetails.allowedFileTypes != null) {

                                    // contains is a substring test on the comma list, so an
                                    // extension of "jp" matches ".jpg", and a file with no
                                    // extension gives "" and always matches.
                                    if (currentFieldTagDetails.allowedFileTypes!!.contains(
                                            fileType
                                        )
                                    ) {

                                        // sizes are compared as the helper's formatted strings
                                        if (mTKHelper.getFileFormatAndSize(
                                                fileSize,
                                                "0"
                                            ) >= mTKHelper.getFileFormatAndSize(getFileSize, "0")
                                        ) {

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

                                            // Mode "1" is used only to build this message. All
                                            // comparisons use mode "0".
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

                                    if (mTKHelper.getFileFormatAndSize(
                                            fileSize,
                                            "0"
                                        ) >= mTKHelper.getFileFormatAndSize(getFileSize, "0")
                                    ) {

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


                // The listener is replaced on every call and reads the icon's tag at click time,
                // not at the time it was set.
                ivFileDelete.setOnClickListener {

                    val currentFieldData = ivFileDelete.tag as ChecklistFormTag
                    mLogger.e(
                        "$mTAG DeletedFilePosition",
                        currentFieldData.fieldLabelName.toString()
                    )

                    // The play icon and details are hidden and the preview is shown again, so the
                    // placeholder set by clearImage is what remains visible.
                    imgPlayIcon.isVisible = false
                    linAttachmentDetails.isVisible = false
                    imgAttachedPreview.isVisible = true

                    // An empty value marks the field as having no attachment in the shared tag.
                    currentFieldData.value = ""
                    ivFileDelete.tag
                    clearImage(currentFieldData, imgAttachedPreview)
                }
            }
        } catch (e: Exception) {
            // Any failure, including the casts and !! above, ends here. UI changes already made
            // stay in place and the user sees no alert.
            mLogger.e(mTAG, e.toString())
        }
    }


    private fun clearImage(aTag: ChecklistFormTag, imgAttachedPreview1: ImageView) {

        try {
            // A null or unrecognised field type leaves the preview as it is.
            if (aTag.fieldType != null) {
                when (aTag.fieldType) {
                    "Image" -> {
                        // Image fields that allow video ("1") get the combined image and video
                        // placeholder. Any other value gets the image one.
                        if (aTag.isAllowVideo == "1") {
                            // Loading Uri.EMPTY into the view replaces any earlier Glide request
                            // on it, leaving the placeholder for this field type.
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
     * toString drops the spans but keeps the characters, so an appended " *" stays as plain text.
     */
    fun markNotRequired(hintLayout: TextInputLayout) {
        hintLayout.hint = hintLayout.hint.toString()
    }

    /**
     * Each call appends another " *". Calling it twice gives two markers.
     */
    fun markRequiredInRed(layout :TextInputLayout) {
        val ssb = SpannableStringBuilder()
        ssb.append(layout.hint)
        val redSpannable = ForegroundColorSpan(Color.RED)
        // start is the length before the marker. For a hint "Name" the span covers 4 to 6, only
        // the " *".
        val start = ssb.length
        ssb.append(" *")
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the span takes the colour,
        // and text inserted at its end does not.
        ssb.setSpan(redSpannable, start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // SpannedString copies the builder, so later edits to ssb do not change the hint.
        layout.hint = SpannedString(ssb)
    }

    fun markRequiredInRed(layout :TextView) {
        val ssb = SpannableStringBuilder()
        ssb.append(layout.text)
        // This TextView version takes its marker colour from R.color.gray_font rather than
        // Color.RED.
        val redSpannable = ForegroundColorSpan(ContextCompat.getColor(layout.context, R.color.gray_font))
        val start = ssb.length
        ssb.append(" *")
        ssb.setSpan(redSpannable, start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        layout.text = SpannedString(ssb)
    }

    /**
     * As with the hint version, the spans are removed but the " *" characters remain.
     */
    fun markNotRequired(layout :TextView) {
        layout.text = layout.text.toString()
    }



}

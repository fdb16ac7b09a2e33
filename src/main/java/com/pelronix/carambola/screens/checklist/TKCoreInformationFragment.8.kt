package com.pelronix.carambola.screens.checklist

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.pojo.CommonChecklistCoreSaveValue
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistFieldType
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.screens.SingleImageView
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKFilterFunction
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class TKCoreInformationFragment : Fragment(), Parcelable {

    var mContext: Context? = null

    private lateinit var mLogger: Logger

    private var mPassModule: Module? = null

    internal lateinit var mTKHelper: TKHelper

    private lateinit var mTAG: String

    /**
     * These views are fragment fields rather than per-row views, so every call to this method
     * rewrites the same file-type icon, file name and delete button.
     */
    private lateinit var ivFileType: ImageView
    private lateinit var tvFileName: TextView
    private lateinit var ivFileDeletee: ImageView

    lateinit var mFilterFunction: TKFilterFunction

    // Builds one attachment row (image, document or signature): fills its label and preview,
    // then wires the row click and the delete button.
    private fun attachmentUploadCreation(aChecklistField: ChecklistFields, 
        aFiledType: ChecklistFieldType, imgAttachedPreview: ImageView,
        rlAttachmentPick: RelativeLayout, tvAttachmentName: TextView,
        attachmentType: String, aBusinessValues: ArrayList<HashMap<String, String>>, 
        checklistImageLAY: FrameLayout, linAttachmentDetails: LinearLayout, aCommonChecklistCoreSaveValue : CommonChecklistCoreSaveValue) {
        try {
            var aCheclistFormTag: ChecklistFormTag = ChecklistFormTag()
            aCheclistFormTag.checklistFieldID = aChecklistField.checklistFieldID
            aCheclistFormTag.fieldLabelName = aChecklistField.fieldLabelName
            aCheclistFormTag.checklistFieldTypeName = aFiledType.checklistFieldTypeName
            tvAttachmentName.text = aChecklistField.fieldLabelName
            // A row matches when any of its values equals the field label; with no business
            // values, the tag keeps a null value and every branch below shows its placeholder.
            if (aBusinessValues.size > 0) {
                for (i in 0 until aBusinessValues.size) {
                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {
                        aCheclistFormTag.value = mFilterFunction.setColumnValueChecklist(
                                aBusinessValues[i],
                                aChecklistField.fieldLabelName,
                                aFiledType.checklistFieldTypeName.toString()
                        )
                        imgAttachedPreview.tag = aCheclistFormTag
                        aCheclistFormTag =
                                imgAttachedPreview.tag as ChecklistFormTag
                        break
                    }
                }
                // Unlike the value loop above, this loop has no break, so when several rows
                // contain the label, the entry core ID comes from the last matching row while the
                // value comes from the first.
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
            // Only "1" and "0" change the label style; any other value leaves it as it was.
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
                    ivFileDeletee.visibility = View.GONE
                    if (!aCheclistFormTag.value.isNullOrEmpty()) {
                        imgAttachedPreview.visibility = View.GONE
                        linAttachmentDetails.visibility = View.VISIBLE
                        linAttachmentDetails.background = ContextCompat.getDrawable(
                            mContext!!,
                            R.drawable.border_line
                        )
                        tvFileName.text = File(aCheclistFormTag.value).name
                        mTKHelper.setDocumentIcon(
                            imgAttachedPreview, ivFileType,
                            File(aCheclistFormTag.value).extension
                        )
                        previewDocumentUpload(aCheclistFormTag, imgAttachedPreview)
                        mTKHelper.setlableValueFontandColor(tvFileName, mContext!!)
                    } else {
                        imgAttachedPreview.visibility = View.VISIBLE
                        linAttachmentDetails.visibility = View.GONE
                        // Loading Uri.EMPTY leaves only the placeholder drawable on screen and
                        // replaces any earlier Glide request on this view.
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
                    // The file-type icon is hidden for signatures whether or not a value exists.
                    ivFileType.visibility = View.GONE
                    imgAttachedPreview.tag = aCheclistFormTag
                }
                /*************************** Attachment Signature Functionality End *************************************/
            }
            // The preview and the pick row hold the same ChecklistFormTag object, so a value
            // cleared by delete is what the next click sees, and that click then opens the picker.
            rlAttachmentPick.tag = aCheclistFormTag
            rlAttachmentPick.setOnClickListener {
                rlAttachmentPick.tag = aCheclistFormTag
                // Nothing happens on click unless checkUrlForDownload returns true for the current
                // value.
                if (checkUrlForDownload(aCheclistFormTag.value, imgAttachedPreview, checklistImageLAY)) {
                    // Signature fields always open the signature dialog, filled or not; other
                    // fields open the picker only while their value is null or empty.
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
                            if (aFilePath.startsWith("http")) {
                                var aFileName = aCheclistFormTag.value!!.substring(aCheclistFormTag.value!!.lastIndexOf('/') + 1)
                                // mPassModule must be set before a document or image row is
                                // clicked, because the listener dereferences it with !!.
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

                            // The extension test ignores case, so "MP4" also goes to openFile
                            // instead of the image viewer.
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
                                    // The list holds a single entry, so index 0 is the only valid
                                    // position.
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
            ivFileDeletee.setOnClickListener {
                mLogger.e(
                    "$mTAG DeletedFilePosition",
                    aCheclistFormTag.fieldLabelName.toString()
                )
                linAttachmentDetails.visibility = View.GONE
                imgAttachedPreview.visibility = View.VISIBLE
                // Cleared to an empty string rather than null; the isNullOrEmpty checks treat both
                // as "no attachment".
                aCheclistFormTag.value = ""
                imgAttachedPreview.tag
                ivFileDeletee.tag
                clearImage(aCheclistFormTag, imgAttachedPreview)
            }

        } catch (ex: java.lang.Exception) {
            mLogger.e(mTAG, ex.toString())
        }
        // This runs even after a caught exception, so the labels are styled either way; mContext
        // must be non-null here and above, or the !! throws.
        mTKHelper.setImageLableFontandColor(tvAttachmentName, mContext!!)
        mTKHelper.setlableValueFontandColor(tvFileName, mContext!!)
    }

}

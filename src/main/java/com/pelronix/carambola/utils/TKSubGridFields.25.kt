package com.pelronix.carambola.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FileSizeType
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.webservice.CommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.io.File

/**
 * Builds and clears the attachment area of a subgrid row for Image, Signature and Document fields,
 * writing results into the row's value map.
 */
class TKSubGridFields(context: Context?) : CommonValues {

    private var mContext: Context? = null
    /**
     * Must be assigned before setAttachmentView or clearImage runs, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDBHelper: TKDbHelper
    private var photoPaths: ArrayList<String>? = null
    private var docPaths: ArrayList<String>? = null
    private val mTKHelper: TKHelper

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

    /**
     * Only the context and TKHelper are set here.
     */
    init {
        mContext = context
        mTKHelper = TKHelper()

    }


}

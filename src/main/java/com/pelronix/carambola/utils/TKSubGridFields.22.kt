package com.pelronix.carambola.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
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

/**
 * mContext must be set before attachmentUploadCreation, and rlAttachmentPick must be non-null,
 * since both are dereferenced with !!.
 */
class TKSubGridFields : CommonValues {
    private var mContext: Context? = null
    private var mFragmentManager: TKFragmentManager? = null
    private val mTKHelper = TKHelper()
    private var mObjectModule: Module? = null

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

}

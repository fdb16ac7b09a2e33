package com.pelronix.carambola.screens.checklist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.Utility
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.vincent.filepicker.activity.NormalFilePickActivity
import com.vincent.filepicker.filter.entity.NormalFile
import java.io.File

/**
 * Fragment that builds checklist fields into myDynamicLAY and attaches captured or picked photos,
 * videos and documents to the field being edited.
 */
class TKCoreInformationFragment : Fragment(), Parcelable {
    var mContext: Context? = null
    lateinit var myDynamicLAY: LinearLayout
    private var mediaFile: File? = null
    private var videoUri: Uri? = null
    private var currentField: ChecklistFields? = null
    private val intMaxCount = 5
    private var photoPaths: ArrayList<String> = ArrayList()
    private var docPaths: ArrayList<String> = ArrayList()
    private lateinit var currentFieldTagDetails: ChecklistFormTag

    /**
     * Shows a bottom sheet for capturing or picking images and videos, or opens the document picker.
     */
    private fun selectAttachment(aFieldTag: ChecklistFormTag, aFiledType: ChecklistFields) {
        try {
            // Without the permission nothing happens, and the paths and the current field from the
            // previous pick stay as they were.
            if (mTKHelper.requestPermission(this.activity)) {
                // Both lists start empty so one result never carries attachments from an earlier
                // pick.
                photoPaths.clear()
                docPaths.clear()
                // onActivityResult uses this tag to find the target field, so it must be set
                // before any picker or camera is launched.
                currentFieldTagDetails = aFieldTag
                currentField = aFiledType
                if (aFieldTag.getFieldType() == "Image") {
                    val sheetView =
                        this.layoutInflater.inflate(R.layout.bottom_sheet_options, null)
                    val mBottomSheetDialog = BottomSheetDialog(mContext!!)
                    val txtPhotoCapture = sheetView.findViewById<TextView>(R.id.txt_photo_capture)
                    val txtVideoCapture = sheetView.findViewById<TextView>(R.id.txt_video_capture)
                    val txtOnPick = sheetView.findViewById<TextView>(R.id.txt_on_pick)
                    // With video allowed, photo capture is offered only when allowedFileTypes
                    // lists more than one type, such as "jpg,mp4". Video capture is always
                    // offered. Without video, only video capture is hidden.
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
                        // The millisecond timestamp gives each capture its own file name, for
                        // example ".../IMG_<timestamp>.jpg".
                        mediaFile = File(((((mTKHelper.getExternalPathDirectory(mContext!!) + "/IMG_")
                                + mTKHelper.currentDateTimeWithMilliSec) + ".jpg")))
                        // The authority must match a FileProvider declared in the manifest, or
                        // getUriForFile throws and the catch below only logs it.
                        videoUri = FileProvider.getUriForFile(
                            activity!!,
                            "com.pelronix.carambola.provider",
                            mediaFile!!
                        )
                        val intentPhotoCapture =
                            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        // The camera writes to this URI and its result intent carries no path, so
                        // the 257 and 513 branches read mediaFile instead.
                        intentPhotoCapture.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                        intentPhotoCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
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
                        // A quality of 1 asks for high-quality video; 0 would ask for low.
                        intentVideoCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                        intentVideoCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        startActivityForResult(intentVideoCapture, 513)
                        mBottomSheetDialog.dismiss()
                    }
                    txtOnPick.setOnClickListener {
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
                    // Dots are stripped so the picker gets bare suffixes, for example ".pdf,.docx"
                    // becomes "pdf" and "docx".
                    val s =
                        aFiledType.allowedFileTypes!!.replace(".", "")
                    var imgList =
                        ArrayList<String>()
                    if (aFiledType.allowedFileTypes!!.contains(",")) {
                        imgList = s.split(",") as ArrayList<String>
                    } else {
                        imgList.add(aFiledType.allowedFileTypes!!)
                    }

                    val i = Intent(mContext, NormalFilePickActivity::class.java)
                    // Only one document can be picked, so the 1024 result reads just the first
                    // entry.
                    i.putExtra(
                        "MaxNumber",
                        1
                    )
                    i.putExtra("Suffix",
                        imgList.toTypedArray())
                    // Request codes 257, 513 and 1024 must match the branches in onActivityResult.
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
        super.onActivityResult(requestCode, resultCode, result)
        try {
            when (requestCode) {
                // This result returns its paths in the "SELECTED_PHOTOS" extra.
                233 -> if (resultCode == Activity.RESULT_OK) {
                    if (result != null) {
                        // Each result replaces the list instead of adding to it, while docPaths is
                        // passed on unchanged.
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
                    // mediaFile still holds the file that was given to the camera as EXTRA_OUTPUT
                    // when the capture was launched.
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
                // A cancelled or failed result does nothing, and any earlier preview stays in
                // place.
                1024 -> if (resultCode == Activity.RESULT_OK) {
                    if (result != null) {
                        docPaths = ArrayList()
                        val imgList =
                            ArrayList<String>()
                        val list = result.getParcelableArrayListExtra<NormalFile>(
                            "ResultPickFILE"
                        )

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
            // Exceptions, including a missing extra or an empty result list, are only printed, so
            // the preview is simply not updated.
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
        try {
            // One list is shared by every setAttachmentView call in this pass, not one list per
            // field.
            val mPhotoPaths: ArrayList<String> = ArrayList()
            val noOfcategories = myDynamicLAY.childCount
            // Each child of myDynamicLAY is one category, and its dynamic_parent_layout holds that
            // category's field views.
            for (iNo in 0 until noOfcategories) {
                val ll = myDynamicLAY.getChildAt(iNo)
                    .findViewById<LinearLayout>(R.id.dynamic_parent_layout)
                // For each category, we will have separate LinearLayout and each field will be added into that LinearLayout
                val noOfFields = ll.childCount
                for (i in 0 until noOfFields) {
                    val subChildView = ll.getChildAt(i)
                    // Every field view in every category is passed with the same tag and paths.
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
}

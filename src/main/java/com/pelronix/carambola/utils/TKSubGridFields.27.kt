package com.pelronix.carambola.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FileSizeType
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.vincent.filepicker.activity.NormalFilePickActivity
import java.io.File

class TKSubGridFields(private val intMaxCount: Int, val mTKHelper: TKHelper) : CommonValues {
    var mContext: Context? = null
    var mFragment: Fragment? = null
    private var aFileSizeType: FileSizeType? = null
    private lateinit var mDBHelper: TKDbHelper
    private var photoPaths: ArrayList<String> = ArrayList()
    private var docPaths: ArrayList<String> = ArrayList()
    private lateinit var aParentLayout: RelativeLayout
    private lateinit var currentField: Field
    private lateinit var currentFieldTagDetails: FormTag
    private lateinit var aMobileSubgrid: MobileSubgrid
    private var aItemValue: HashMap<String, String>? = null
    /**
     * Set only by the capture handlers; reading it in updateImageToSubgridField with code 210
     * before any capture throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaFile: File
    private lateinit var videoUri: Uri

    // Lets the user capture or pick an image/video, or pick a document, for a sub-grid field.
    @SuppressLint("InflateParams")
    private fun selectAttachment(clickFieldInfo: FormTag, aFiledType: Field, aParentLayout: RelativeLayout, aItemValue: java.util.HashMap<String, String>, aMobileSubGrid: MobileSubgrid) {
        try {
            // If permission is not yet granted, nothing is shown and the call has no effect.
            if (mTKHelper.requestPermission(mContext!! as TKMainActivity)) {
                aFileSizeType = mDBHelper.getFileSizeDetails("FileSizeType", aFiledType.getFileSizeTypeID())
                // The field context is stored here because the later result callback receives only
                // a request code and paths.
                photoPaths.clear()
                docPaths.clear()
                currentFieldTagDetails = clickFieldInfo
                currentField = aFiledType
                this.aParentLayout = aParentLayout
                this.aItemValue = aItemValue
                aMobileSubgrid = aMobileSubGrid
                if (clickFieldInfo.mFieldType == "Image") {
                    val pickOptions: View = (mContext as TKMainActivity).getLayoutInflater().inflate(R.layout.bottom_sheet_options, null)
                    val bottomSheetDialog = BottomSheetDialog(mContext!!)
                    var photoCapture = pickOptions.findViewById<TextView>(R.id.txt_photo_capture)
                    var videoCapture = pickOptions.findViewById<TextView>(R.id.txt_video_capture)
                    var onPick = pickOptions.findViewById<TextView>(R.id.txt_on_pick)
                    // Video is offered only when the flag is "1". Photo capture is hidden when
                    // more than one file type is allowed, shown by the comma, and video is the
                    // only capture offered.
                    if (currentFieldTagDetails.isIncludeVideos.isNullOrEmpty()) {
                        videoCapture.visibility = View.GONE
                    } else if (currentFieldTagDetails.isIncludeVideos == "1") {
                        if (currentFieldTagDetails.mFieldAllowFileType!!.contains(",")) {
                            photoCapture.visibility = View.VISIBLE
                        } else {
                            photoCapture.visibility = View.GONE
                        }
                        videoCapture.visibility = View.VISIBLE
                    } else {
                        videoCapture.visibility = View.GONE
                    }
                    photoCapture!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Kept in a field so the result handler for 210 can find the file,
                            // since the camera returns no path of its own.
                            mediaFile = File("$APP_PATH/IMG_" + mTKHelper.currentDateTimeWithMilliSec + ".jpg")
                            videoUri = FileProvider.getUriForFile(mContext as TKMainActivity, "com.pelronix.carambola.provider", mediaFile)
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                            // The camera app needs this grant to reach the FileProvider URI that
                            // it writes into.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // Photo capture is started from the fragment, while video (513) and
                            // documents (1024) are started from the activity, so each result
                            // arrives at a different receiver.
                            mFragment!!.startActivityForResult(intent, 210)
                            bottomSheetDialog.dismiss()
                        }
                    })
                    videoCapture.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            mediaFile = File("$APP_PATH/VID_" + mTKHelper.currentDateTimeWithMilliSec + ".mp4")
                            videoUri = FileProvider.getUriForFile(mContext as TKMainActivity, "com.pelronix.carambola.provider", mediaFile)
                            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                            // A quality of 1 asks the camera for high-quality video.
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            (mContext as TKMainActivity).startActivityForResult(intent, 513)
                            bottomSheetDialog.dismiss()
                        }
                    })
                    onPick!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            Utility.onPickPhotoSubGrid(intMaxCount, photoPaths, docPaths, mContext as Activity, mFragment!!, currentFieldTagDetails, aFiledType)
                            bottomSheetDialog.dismiss()
                        }
                    })
                    bottomSheetDialog.setContentView(pickOptions)
                    bottomSheetDialog.show()
                } else if (currentFieldTagDetails.mFieldType == "Document") {
                    // For example, ".pdf,.docx" is turned into the suffixes "pdf" and "docx".
                    val fileTypes = aFiledType.getAllowedFileTypes()!!.replace(".", "")
                    var suffix = ArrayList<String>()
                    if (aFiledType.getAllowedFileTypes()!!.contains(",")) {
                        suffix = fileTypes.split(",") as ArrayList<String>
                    } else {
                        suffix.add(aFiledType.getAllowedFileTypes()!!)
                    }
                    val suffixArray = arrayOfNulls<String>(suffix.size)
                    val i = Intent(mContext, NormalFilePickActivity::class.java)
                    // The picker is limited to one document.
                    i.putExtra("MaxNumber", 1)
                    i.putExtra("Suffix", suffix.toArray(suffixArray))
                    (mContext as TKMainActivity).startActivityForResult(i, 1024)
                }
            }
        } catch (Ex: Exception) {
            // Failures, including a null context or fragment, are only printed and the dialog is
            // not shown.
            Ex.printStackTrace()
        }
    }

    // Refreshes the attachment view of the current field after a photo is captured (210) or picked (211).
    fun updateImageToSubgridField(aRequestCode: Int, aPhotoPaths: ArrayList<String>) {
        when (aRequestCode) {
            210 -> {
                Log.e("ImagePath", mediaFile.absolutePath)
                // A capture replaces any earlier paths with the one new file. A pick (211) appends
                // to the paths already held.
                this.photoPaths = ArrayList()
                val filePaths = ArrayList<String>()
                filePaths.add(mediaFile.path)
                this.photoPaths.addAll(filePaths)
            }

            211 -> {
                this.photoPaths.addAll(aPhotoPaths)
            }

        }
        // Only photo paths are passed; the other lists are empty, so the view shows just the
        // current images.
        setAttachmentView(ArrayList(), currentFieldTagDetails, this.photoPaths, ArrayList(), null, this@TKSubGridFields.aParentLayout, currentField, this.aItemValue, aMobileSubgrid)
    }

    /**
     * Any view other than these two types is left unchanged.
     */
    fun setSpinnerTextValue(aSpinnerEDT: Any, aValue: String) {
        if (aSpinnerEDT is TextInputEditText) {
            (aSpinnerEDT!!.setText(aValue))
        } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
            (aSpinnerEDT as AppCompatAutoCompleteTextView).setText(aValue)
        }
    }
}

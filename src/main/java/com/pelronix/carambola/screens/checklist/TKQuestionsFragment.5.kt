package com.pelronix.carambola.screens.checklist

import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.checklist.TKChecklistQuestionListAdapter
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import java.io.File

/**
 * Fragment that answers checklist questions: it takes text and photo events from the question list
 * adapter and stores answers and KPI weights.
 */
class TKQuestionsFragment : Fragment(), Parcelable,
    TKChecklistQuestionListAdapter.OnActionClickedListener, View.OnClickListener {


    private var mContext: Context? = null
    private var mPassModule: Module? = null

    private lateinit var imgCheckQues: ImageView
    private lateinit var checkImgPreviewDialog: Dialog
    private lateinit var mIsCompletedImage: String
    private lateinit var mQuestionTypeName: String
    private lateinit var mChecklistQueID: String
    private lateinit var mWeightage: String
    private var imageUri: Uri? = null
    private var photoPaths = java.util.ArrayList<String>()
    private val intMaxCount: Int = 0
    private var mKPIWeightAgeHashMap: MutableMap<String, String> = HashMap()

    internal val mTKHelper = TKHelper()
    private lateinit var objCheckQues: ChecklistQuestion
    private var mediaFile: File?=null

    override fun onTextChangeEditText(childPos: Int, aChecklistQuestion: ChecklistQuestion, newString: String, aEdit: TextInputEditText) {
        try {
            aChecklistQuestion.answerByQuestion.answerText = newString
            updateModifyAns(aChecklistQuestion)
            // Clearing the text resets the question's KPI weight to "0". Any non-empty text
            // restores the question's own weightage.
            if (newString.isEmpty()) {
                //set to 0 KPI
                setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!, "0")
            } else {
                setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!, aChecklistQuestion.weightage!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The question, its icon and its type are kept in fields because the photo result arrives
     * later in onActivityResult, which has no other link back to the question.
     */
    override fun onImageUploadClick(childPos: Int, aChecklistQuestion: ChecklistQuestion, aImageView: ImageView, aIsCompleted: String, aQuestionTypeName: String) {
        try {
            objCheckQues = aChecklistQuestion
            imgCheckQues = aImageView
            mIsCompletedImage = aIsCompleted
            mQuestionTypeName = aQuestionTypeName
            mChecklistQueID = aChecklistQuestion.checklistQuestionID!!
            mWeightage = aChecklistQuestion.weightage!!

            // An empty photoLocation means no photo is attached yet. The chooser opens only when
            // the question is not completed ("1"); a question that already has a photo is always
            // previewed instead.
            if (objCheckQues.answerByQuestion.photoLocation == "") {

                if(aIsCompleted!="1"){
                    chooseImage()
                }


            } else {
                //preview question  image
                previewQuestionImage(objCheckQues.answerByQuestion.photoLocation)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Displays dialog to choose photo
     */
    private fun chooseImage() {
        try {
            val sheetView: View = layoutInflater.inflate(R.layout.bottom_sheet_options, null)
            val mBottomSheetDialog = BottomSheetDialog(mContext!!)
            val txtPhotoCapture = sheetView.findViewById<TextView>(R.id.txt_photo_capture)
            val txtVideoCapture = sheetView.findViewById<TextView>(R.id.txt_video_capture)
            val txtOnPick = sheetView.findViewById<TextView>(R.id.txt_on_pick)

            txtPhotoCapture.visibility = View.VISIBLE
            txtVideoCapture.visibility = View.GONE


            // capture question image
            txtPhotoCapture.setOnClickListener { v ->
                mediaFile = File(mTKHelper.getExternalPathDirectory(mContext!!) + "/" + "IMG_" + mTKHelper.getCurrentDateTimeWithMilliSec() + ".jpg")
                // The authority string must match the FileProvider declared in the manifest, or
                // getUriForFile throws. The camera app writes the image to this content URI.
                imageUri = FileProvider.getUriForFile(
                    activity!!, "com.pelronix.carambola.provider", mediaFile!!);

                val intentSearch = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intentSearch.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                intentSearch.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                // 257 is the request code that onActivityResult handles as a camera capture.
                startActivityForResult(intentSearch, 257)
                mBottomSheetDialog.dismiss()

            }

            // open image gallery
            txtOnPick!!.setOnClickListener { v ->
                Utility.onPickPhotoChecklistQuestion(intMaxCount, photoPaths, context as Activity, this)
                mBottomSheetDialog.dismiss()
            }

            mBottomSheetDialog.setContentView(sheetView)
            mBottomSheetDialog.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            when (requestCode) {
                // The gallery result carries its paths in the "SELECTED_PHOTOS" extra. The list is
                // replaced, not appended, so photoPaths[0] is the newest pick.
                233 -> if (resultCode == Activity.RESULT_OK && data != null) {

                    photoPaths = java.util.ArrayList()
                    photoPaths.addAll((data.getStringArrayListExtra("SELECTED_PHOTOS"))!!)

                    if (checkImgPreviewDialog.isShowing) {
                        checkImgPreviewDialog.dismiss()
                    }

                    if (mQuestionTypeName.isNotEmpty()) {
                        if (mChecklistQueID.isNotEmpty()) {
                            if (mWeightage.isNotEmpty()) {
                                // Only the "N/A" question type records its weightage. Every other
                                // type has its entry removed from the KPI map.
                                if (mQuestionTypeName == "N/A") {
                                    // Only Add Weight
                                    setKPIWeightAndColor(mChecklistQueID, mWeightage)
                                } else {
                                    // make 0
                                    mKPIWeightAgeHashMap.remove(mChecklistQueID)
                                }
                            }
                        }
                    }
                    //color set answer ID
                    val imagePath = photoPaths[0].toString()
                    // Only the first selected path is stored, even when several photos come back.
                    setImageViewColor(imagePath)

                }

                // The camera returns no path in data because it wrote to EXTRA_OUTPUT. The path is
                // taken from mediaFile, which was set just before the capture started.
                257 -> {
                    if (resultCode == Activity.RESULT_OK) {

                        photoPaths = java.util.ArrayList()
                        val list = java.util.ArrayList<String>()
                        list.add(mediaFile!!.path)
                        photoPaths.addAll(list)


                        if (checkImgPreviewDialog.isShowing) {
                            checkImgPreviewDialog.dismiss()
                        }

                        if (mQuestionTypeName.isNotEmpty()) {
                            if (mChecklistQueID.isNotEmpty()) {
                                if (mWeightage.isNotEmpty()) {
                                    if (mQuestionTypeName == "N/A") {
                                        // Only Add Weight
                                        setKPIWeightAndColor(mChecklistQueID, mWeightage)
                                    } else {
                                        // make 0
                                        mKPIWeightAgeHashMap.remove(mChecklistQueID)
                                    }
                                }
                            }
                        }

                        //color set answer ID
                        val imagePath = photoPaths[0]
                        setImageViewColor(imagePath)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // tint the question's image icon and store the photo path in its answer
    private fun setImageViewColor(imgPath: String) {
        try {
            imgCheckQues.setColorFilter(
                ContextCompat.getColor(
                    mContext!!,
                    R.color.colorPrimary
                ), android.graphics.PorterDuff.Mode.SRC_IN
            )
            // updateModifyAns runs on the answer before photoLocation is overwritten.
            updateModifyAns(objCheckQues)
            objCheckQues.answerByQuestion.photoLocation = imgPath
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // preview question  image from folder
    private fun previewQuestionImage(imgPath: String?) {
        try {

            if (imgPath!!.startsWith("http")) {

                // get image name
                val poiName = imgPath.substring(imgPath.lastIndexOf('/') + 1)

                // Get File Directory
                val extStorageDirectory = mTKHelper.getExternalPathDirectory(mContext!!)
                val file = File(extStorageDirectory, getString(R.string.checklist) + '/' + mPassModule!!.getInternalName())
                if (!file.exists()) {
                    // The folder is created first so that the later download has a place to write
                    // into.
                    file.mkdirs()
                }

                val isPhotoExists = mTKHelper.fileExists(file, poiName)

                if (isPhotoExists) {
                    // preview image
                    setImageForChecklistQuestion(file.toString() + "/" + poiName)

                } else {
                    // When the cached copy is missing, a download is offered only while online.
                    // Offline, the user sees an alert and nothing is fetched.
                    if (NetworkManager().isInternetOn(mContext!!)) {
                        //download alert
                        downloadAlert(imgPath)

                    } else {
                        // offline alert
                        mTKHelper.showAlert(mContext!!,imgCheckQues,"You're offline", CommonValues.ALERT_FAILURE)
                    }
                }

            } else {
                // Any path that does not start with "http" is treated as a local file and
                // previewed directly.
                setImageForChecklistQuestion(imgPath)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun downloadAlert(imgPath: String) {
        try {

            val downloadDialog = Dialog(mContext!!)
            // requestFeature must run before setContentView, or Android throws.
            downloadDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            downloadDialog.setContentView(R.layout.checklist_download_link)
            downloadDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            downloadDialog.window!!.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)

            val tvDownloadLink = downloadDialog.findViewById<TextView>(R.id.tv_download_link)
            val tvDownloadClick = downloadDialog.findViewById<TextView>(R.id.tv_download_click)
            val pbDownload = downloadDialog.findViewById<ProgressBar>(R.id.pb_download)
            val ivDownloadCompleted = downloadDialog.findViewById<ImageView>(R.id.iv_completed)
            val downloadImageLAY = downloadDialog.findViewById<FrameLayout>(R.id.download_image_LAY)
            // The progress tint comes from prefs, with "#328AC9" as the default. A malformed
            // stored colour makes parseColor throw, and the catch below then skips showing the
            // dialog.
            pbDownload.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))



            tvDownloadClick.setOnClickListener { v ->
                   when {
                       // The same button starts the download while its label reads "Download"
                       // (case-insensitive). With any other label it closes the dialog.
                       tvDownloadClick.text.toString().equals("Download", true) -> {
                           //start download background task

                           downloadImageLAY.visibility = View.GONE
                           pbDownload.visibility = View.VISIBLE
                           tvDownloadClick.visibility = View.VISIBLE
                           makeDownload(
                               imgPath,
                               pbDownload,
                               ivDownloadCompleted,
                               tvDownloadLink,
                               tvDownloadClick,
                               downloadImageLAY,
                               downloadDialog
                           )
                       }
                       else -> {
                           downloadDialog.dismiss()
                       }
                   }

            }
            downloadDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }





}

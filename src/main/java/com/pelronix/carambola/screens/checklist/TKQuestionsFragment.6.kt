package com.pelronix.carambola.screens.checklist

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.checklist.TKChecklistQuestionListAdapter
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Fragment that shows the dialogs for one checklist's questions (image preview, file download,
 * date and date-time pickers) and writes the chosen values into each question's answer.
 */
class TKQuestionsFragment : Fragment(), Parcelable, TKChecklistQuestionListAdapter.OnActionClickedListener, View.OnClickListener {

    private var mMinutes: Int = 0
    private var mHours: Int = 0
    private var mDay: Int = 0
    private var mMonth: Int = 0
    private var mYear: Int = 0
    var mContext: Context? = null
    private lateinit var mIsCompletedImage: String
    private lateinit var imgCheckQues: ImageView
    private var imageDirectory: String? = null
    private lateinit var objCheckQues: ChecklistQuestion
    private lateinit var checkImgPreviewDialog: Dialog

    private val mTKHelper: TKHelper = TKHelper()

    /**
     * Shows a preview of the image at aImagePath and records that path as the photo for
     * objCheckQues. Each call builds a new dialog, so only one preview is ever on screen.
     */
    private fun setImageForChecklistQuestion(aImagePath: String) {
        try {
            // An open preview is dismissed before it is replaced, otherwise the old dialog would
            // stay visible behind the new one.
            if (checkImgPreviewDialog.isShowing) {
                checkImgPreviewDialog.dismiss()
                checkImgPreviewDialog = Dialog(mContext!!)
            } else checkImgPreviewDialog = Dialog(mContext!!)

            checkImgPreviewDialog.run {
                // requestFeature must come before setContentView, or the platform throws and the
                // catch below swallows it.
                window!!.requestFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.popup_checklist_upload)
                window!!.setBackgroundDrawableResource(android.R.color.transparent)
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            val imgRemove = checkImgPreviewDialog.findViewById<View>(R.id.img_close_dialog) as ImageView
            val linChooseImage = checkImgPreviewDialog.findViewById<View>(R.id.lin_choose_img) as LinearLayout
            val quesImgPreview = checkImgPreviewDialog.findViewById<View>(R.id.img_ques_preview) as ImageView
            val tvImgRemove = checkImgPreviewDialog.findViewById<View>(R.id.tv_img_remove) as TextView

            // For a question whose image is marked "1", the option to pick another image is
            // hidden. Remove and close stay available.
            if (mIsCompletedImage == "1") linChooseImage.visibility = View.GONE

            // Placeholder, error and fallback use the same drawable, so a missing or unreadable
            // file shows the placeholder instead of an empty view.
            Glide.with(mContext!!)
                    .load(File(aImagePath))
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .fallback(R.drawable.image_placeholder)
                    .into(quesImgPreview)

            // The question's image icon is tinted primary to show that a photo is attached.
            // Removal turns it back to gray.
            imgCheckQues.setColorFilter(ContextCompat.getColor(mContext!!, R.color.colorPrimary),
                    PorterDuff.Mode.SRC_IN)

            linChooseImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    chooseImage()
                }
            })

            imgRemove.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    checkImgPreviewDialog.dismiss()
                }
            })

            tvImgRemove.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    imgCheckQues.setColorFilter(ContextCompat.getColor(mContext!!, R.color.gray_font),
                            PorterDuff.Mode.SRC_IN)
                    updateModifyAns(objCheckQues)
                    // Removal leaves an empty string as the photo location, not null.
                    objCheckQues.answerByQuestion!!.photoLocation = ""
                    checkImgPreviewDialog.dismiss()
                }
            })
            checkImgPreviewDialog.show()

            updateModifyAns(objCheckQues)
            // The path is stored only once the dialog has been set up and shown. An exception
            // before this point leaves the answer unchanged.
            objCheckQues.answerByQuestion!!.photoLocation = aImagePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Downloads imgPath into imageDirectory and updates the given views as it goes. The returned
     * flag only reflects callbacks that have already run by the time start() returns.
     */
    private fun makeDownload(imgPath: String, progressBar: ProgressBar, ivDownloadCompleted: ImageView,
                             tvDownloadLink: TextView, tvDownloadClick: TextView, downloadImageLay: FrameLayout,
                             downloadDialog: Dialog): Boolean {

        try {
            var downloadc = false
            // The file is saved under the last path segment of the URL
            val name_path = imgPath.split("/")
            // For example, "a/b/photo.jpg" is saved as "photo.jpg". A path ending in "/" gives an
            // empty file name.
            val file_name = name_path[name_path.size - 1]


            val downloadId = PRDownloader.download(imgPath, imageDirectory, file_name)
                    .build()
                    .setOnStartOrResumeListener { }
                    .setOnPauseListener { }
                    .setOnCancelListener {
                        downloadc = false
                    }
                    .setOnProgressListener(object : OnProgressListener {
                        override fun onProgress(progress: Progress?) {

                            tvDownloadLink.text = mTKHelper.getProgressDisplayLine(progress!!.currentBytes,
                                    progress.totalBytes)

                            progressBar.isIndeterminate = false

                            // Once all bytes have arrived, the progress views switch to their
                            // finished state, the download dialog closes and the file is
                            // previewed.
                            if (progress!!.currentBytes == progress!!.totalBytes) {
                                progressBar.visibility = View.GONE
                                ivDownloadCompleted.visibility = View.VISIBLE
                                tvDownloadLink.text = getString(R.string.download_completed)
                                tvDownloadClick.text = getString(R.string.ok)
                                downloadDialog.dismiss()
                                previewQuestionImage(imgPath)
                            }
                        }
                    })
            downloadId.start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    downloadc = true
                    try {
                        progressBar.visibility = View.GONE
                        ivDownloadCompleted.visibility = View.VISIBLE
                        tvDownloadLink.text = getString(R.string.download_completed)
                        tvDownloadClick.text = getString(R.string.ok)

                        // Notifies local receivers registered for this action. The extra
                        // "download" is set to "download_success".
                        LocalBroadcastManager.getInstance(mContext!!).sendBroadcast(Intent("com.pelronix.tkv2.project.action.images_videos")
                                .putExtra("download", "download_success"))
                    } catch (e: Exception) {
                        // If the completion UI cannot be updated, the download layout is shown
                        // again so the user can retry.
                        progressBar.visibility = View.GONE
                        ivDownloadCompleted.visibility = View.GONE
                        downloadImageLay.visibility = View.VISIBLE
                        e.printStackTrace()
                    }
                }

                override fun onError(error: Error?) {
                    Log.e("DOWNLOAD_ERROR", "" + error)
                    mTKHelper.showAlert(mContext!!, "File not downloaded")
                    progressBar.visibility = View.GONE
                    ivDownloadCompleted.visibility = View.GONE
                    downloadImageLay.visibility = View.VISIBLE
                    downloadc = false
                }
            })
            if (downloadc) {
                progressBar.visibility = View.GONE
                ivDownloadCompleted.visibility = View.VISIBLE
                tvDownloadLink.text = getString(R.string.download_completed)
                tvDownloadClick.text = getString(R.string.ok)
            }
            return downloadc
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * DATE PICKER FOR UPDATE DATE_CHECKLIST
     */

    private fun datePickerDialogChecklist(aChecklistQuestion: ChecklistQuestion,
                                          aEdit: TextInputEditText, aSpinnerLAY: TextInputLayout) {

        // Opens a date picker for a date question and stores the result as dd/MM/yyyy. A stored
        // answer that is valid in that format becomes the picker's starting date.
        try {
            // Start the picker on today's date
            val cal = Calendar.getInstance()
            mYear = cal.get(Calendar.YEAR)
            mMonth = cal.get(Calendar.MONTH)
            mDay = cal.get(Calendar.DAY_OF_MONTH)

            val date = Calendar.getInstance()
            val dpd = DatePickerDialog(activity!!,
                    object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
                            // Display Selected date in text box

                            date.set(Calendar.YEAR, year)
                            date.set(Calendar.MONTH, month)
                            date.set(Calendar.DAY_OF_MONTH, day)
                            // Only the date fields of `date` are set. Its time stays at the
                            // current time, but the format drops the time anyway.
                            aChecklistQuestion.answerByQuestion!!.answerText =
                                    SimpleDateFormat("dd/MM/yyyy",
                                            Locale.getDefault()).format(date.time).toString()
                            // The hint is cleared once an answer exists.
                            aSpinnerLAY.hint = ""
                            aEdit.setText(aChecklistQuestion.answerByQuestion!!.answerText)
                            updateModifyAns(aChecklistQuestion)
                            // Both the question ID and weightage must be non-null here, or the
                            // callback throws.
                            setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!,
                                    aChecklistQuestion.weightage!!)
                        }
                    }, mYear, mMonth, mDay)
            // Set a title for DatePickerDialog
            if (aChecklistQuestion.answerByQuestion!!.answerText == null ||
                    aChecklistQuestion.answerByQuestion!!.answerText!!.length <= 0 ||
                    !mTKHelper.isDateValid(aChecklistQuestion.answerByQuestion!!.answerText.toString(), "dd/MM/yyyy")) {

                val title = TextView(activity).apply {
                    text = getString(R.string.select_date)
                    setTextColor(Color.BLACK)
                    textSize = 18f
                }
                dpd.setCustomTitle(title)
                dpd.show()
            } else {
                val selDate = aChecklistQuestion.answerByQuestion!!.answerText!!.split("/")
                // "dd/MM/yyyy" splits into [dd, MM, yyyy]. The month is reduced by 1 because
                // Calendar months are zero-based.
                dpd.updateDate(selDate[2].toInt(), selDate[1].toInt() - 1, selDate[0].toInt())
                dpd.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * DATE PICKER FOR DATE TIME CHECKLIST
     */

    private fun showDateTimePcikerDialogChecklist(aChecklistQuestion: ChecklistQuestion,
                                                  aEdit: TextInputEditText,
                                                  aSpinnerLAY: TextInputLayout) {
        // Asks for a date and then a time, and stores "dd/MM/yyyy HH:mm". An empty field starts
        // both pickers at the current moment.
        try {
            val cal = Calendar.getInstance()
            val date = Calendar.getInstance()
            if (aEdit.text!!.isEmpty()) {
                mHours = cal.get(Calendar.HOUR_OF_DAY)
                mMinutes = cal.get(Calendar.MINUTE)
                mYear = cal.get(Calendar.YEAR)
                mMonth = cal.get(Calendar.MONTH)
                mDay = cal.get(Calendar.DAY_OF_MONTH)
            } else if (aEdit.text!!.isNotEmpty()) {
                // The field text is expected in "dd/MM/yyyy HH:mm". It is reformatted to
                // "yyyy-MM-dd HH:mm:ss.SSS" so that splitting on " ", "-" and ":" yields year,
                // month, day, hour and minute in fixed positions.
                val strDate = mTKHelper.convertDateTime(aEdit.text.toString(),
                        "dd/MM/yyyy HH:mm", "yyyy-MM-dd HH:mm:ss.SSS").split(" ")

                val getDate = strDate[0].split("-")
                val getTime = strDate[1].split(":")
                mYear = getDate[0].toInt()
                // Converted to Calendar's zero-based month.
                mMonth = getDate[1].toInt() - 1
                mDay = getDate[2].toInt()
                mHours = getTime[0].toInt()
                mMinutes = getTime[1].toInt()
            }

            // After a date is chosen, a time picker completes the answer
            val datePickerDialog = DatePickerDialog(context as Context,
                    DatePickerDialog.OnDateSetListener { _, year, month, day ->
                        date.set(Calendar.YEAR, year)
                        date.set(Calendar.MONTH, month)
                        date.set(Calendar.DAY_OF_MONTH, day)
                        aSpinnerLAY.hint = ""
                        // The time picker opens only after a date is set, in 24-hour mode.
                        // Cancelling it leaves the answer unchanged, although the hint has already
                        // been cleared.
                        TimePickerDialog(context, TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                            date.set(Calendar.HOUR_OF_DAY, hour)
                            date.set(Calendar.MINUTE, minute)
                            // This is the same format that is parsed above when the field is
                            // reopened.
                            aChecklistQuestion.answerByQuestion!!.answerText =
                                    SimpleDateFormat("dd/MM/yyyy HH:mm",
                                            Locale.getDefault()).format(date.time).toString()
                            aEdit.setText(aChecklistQuestion.answerByQuestion!!.answerText)
                            updateModifyAns(aChecklistQuestion)
                            setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!,
                                    aChecklistQuestion.weightage!!)
                        }, mHours, mMinutes, true).show()
                    }, mYear, mMonth, mDay)
            datePickerDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These values are shared by every instance of the fragment.
     */
    companion object {
        var checklistQuestionList: List<ChecklistQuestion> = java.util.ArrayList()
        private var questionsIA: List<String> = java.util.ArrayList()
    }
}

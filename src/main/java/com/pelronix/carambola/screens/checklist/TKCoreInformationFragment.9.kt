package com.pelronix.carambola.screens.checklist

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.downloader.Error
import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.OnPauseListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.webservice.CommonValues
import com.simplify.ink.InkView
import java.io.File
import java.util.ArrayList

/**
 * Fragment that previews checklist attachments and signatures for the module in mPassModule.
 * Remote files are fetched with PRDownloader and shown with Glide.
 */
class TKCoreInformationFragment : Fragment(), Parcelable {
    private val mTAG = TKCoreInformationFragment::class.java.simpleName

    private var mContext: Context? = null
    private lateinit var linAttachmentDetails: LinearLayout
    private lateinit var checklistImageLAY: FrameLayout
    private var mPassModule: Module? = null
    private var photoPaths: ArrayList<String> = ArrayList()
    private var docPaths: ArrayList<String> = ArrayList()
    private var currentFieldTagDetails: ChecklistFormTag? = null
    private val mLogger = Logger()
    private var aBitmap: Bitmap? = null
    private lateinit var ivFileDeletee: ImageView
    private lateinit var tvFileName: TextView
    private lateinit var ivFileType: ImageView
    val mTKHelper = TKHelper()
    private var imageDirectory: String? = null

    // Returns true when the URL needs no download or the file is already stored locally.
    private fun checkUrlForDownload(
        imageURL: String?,
        imgAttachedPreview: ImageView,
        checklistImageLAY: FrameLayout,
    ): Boolean {

        try {
            // Null, empty or non-http values skip the download and return true, because they are
            // treated as local paths that are already usable.
            if (!imageURL.isNullOrEmpty()) {
                val prefix = imageURL.startsWith("http")
                if (prefix) {
                    val fileName =
                        imageURL.substring(imageURL.lastIndexOf('/') + 1)
                    val extStorageDirectory =
                        mTKHelper.getExternalPathDirectory(
                            mContext!!
                        )
                    val file = File(
                        extStorageDirectory,
                        "${getString(R.string.checklist)}/${mPassModule!!.internalName}"
                    )
                    // Cached files live under the external directory, then the checklist string,
                    // then the module's internalName. The folder is created on first use so the
                    // existence check below has somewhere to look.
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    if (!mTKHelper.fileExists(
                            file,
                            fileName
                        )
                    ) {
                        val mNetWorkManager = NetworkManager()
                        if (mNetWorkManager.isInternetOn(mContext!!)) {
                            makeDownload(
                                imageURL,
                                imgAttachedPreview,
                                checklistImageLAY
                            )
                        } else {
                            mTKHelper.showAlert(
                                mContext!!, imgAttachedPreview, "You're offline",
                                CommonValues.ALERT_FAILURE
                            )
                        }
                        // Returns false both when a download was started and when the device is
                        // offline. The caller only learns that the file is not ready yet.
                        return false
                    }
                }
            }
            return true
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
        }
        // Any exception, such as a null mContext or mPassModule, is logged and reported as not
        // ready.
        return false
    }

    /**
     * Downloads imgPath into imageDirectory under its last path segment. When the file is present,
     * the placeholder layout is hidden and the preview is shown. The listeners run after start()
     * returns.
     */
    private fun makeDownload(
        imgPath: String,
        imgSignaturePreview: ImageView,
        checklistImageLAY: FrameLayout,
    ): Boolean {

        var isDownloadComplete: Boolean = false
        try {
            val urlPaths = imgPath.split("/")
            val fileName = urlPaths[urlPaths.size - 1]
            isDownloadComplete = false
            PRDownloader.download(imgPath, imageDirectory, fileName)
                .build()
                .setOnStartOrResumeListener(OnStartOrResumeListener { })
                .setOnPauseListener(OnPauseListener { })
                .setOnCancelListener(OnCancelListener { isDownloadComplete = false })
                .setOnProgressListener(object : OnProgressListener {
                    override fun onProgress(progress: Progress) {
                        // This fires when the last byte arrives, so the image can appear before
                        // onDownloadComplete. The later load reads the same file and replaces this
                        // one.
                        if (progress.currentBytes == progress.totalBytes) {
                            checklistImageLAY.visibility = View.GONE
                            imgSignaturePreview.visibility = View.VISIBLE
                            Glide.with(mContext!!).load(File("$imageDirectory/$fileName"))
                                .fitCenter().placeholder(R.drawable.image_placeholder)
                                .error(R.drawable.image_placeholder)
                                .fallback(R.drawable.image_placeholder).into(imgSignaturePreview)
                        }
                    }
                }).start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        try {
                            Glide.with(mContext!!).load(File("${imageDirectory}/$fileName"))
                                .fitCenter().placeholder(R.drawable.image_placeholder)
                                .error(R.drawable.image_placeholder)
                                .fallback(R.drawable.image_placeholder).into(imgSignaturePreview)
                            checklistImageLAY.visibility = View.GONE
                            imgSignaturePreview.visibility = View.VISIBLE
                            // Tells local receivers that a download succeeded. The action string
                            // and the "download" extra must match what those receivers filter and
                            // read.
                            LocalBroadcastManager.getInstance(mContext!!).sendBroadcast(
                                Intent("com.pelronix.tkv2.project.action.images_videos")
                                    .putExtra(
                                        "download",
                                        "download_success"
                                    )
                            )
                        } catch (e: java.lang.Exception) {
                            mLogger.e(mTAG, e.toString())
                        }
                        // Set even if the view update above threw, because the file itself has
                        // finished downloading.
                        isDownloadComplete = true
                    }

                    override fun onError(error: Error?) {
                        mLogger.e("$mTAG DOWNLOAD_ERROR", error.toString())
                        mTKHelper.showAlert(mContext!!, "File not downloaded")
                        isDownloadComplete = false
                    }
                })

            if (isDownloadComplete) {
                Glide.with(mContext!!).load(File("${imageDirectory}/$fileName"))
                    .fitCenter().placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder).fallback(R.drawable.image_placeholder)
                    .into(imgSignaturePreview)
                checklistImageLAY.visibility = View.GONE
                imgSignaturePreview.visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
            return false
        }
        return isDownloadComplete
    }

    private fun previewDocumentUpload(
        aCheclistFormTag: ChecklistFormTag,
        imgAttachedPreview: ImageView,
    ) {
        try {
            // A value starting with "http" is remote and is shown only when a cached copy exists.
            // Any other value is treated as a local path.
            if (aCheclistFormTag.value!!.startsWith("http")) {
                // File(url).name keeps the text after the last '/', which is the name used when
                // the file is cached.
                val fileName = File(aCheclistFormTag.value!!).name

                val mDirectory = mTKHelper.getExternalPathDirectory(mContext!!)
                val internaldocument =
                    java.io.File(
                        mDirectory,
                        "${getString(R.string.checklist)}/${mPassModule!!.internalName}"
                    )
                if (!internaldocument.exists()) {
                    internaldocument.mkdirs()
                }
                if (mTKHelper.fileExists(internaldocument, fileName)) {
                    linAttachmentDetails.visibility = View.VISIBLE
                    ivFileDeletee.visibility = View.VISIBLE
                    imgAttachedPreview.visibility = View.GONE
                } else {
                    linAttachmentDetails.visibility = View.GONE
                    ivFileDeletee.visibility = View.GONE
                    imgAttachedPreview.visibility = View.GONE
                    // With no cached copy, the attachment row is hidden and the placeholder layout
                    // is shown instead.
                    checklistImageLAY.visibility = View.VISIBLE
                }
            } else {
                linAttachmentDetails.visibility = View.VISIBLE
                ivFileDeletee.visibility = View.VISIBLE
                imgAttachedPreview.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    private fun previewImageUpload(
        aCheclistFormTag: ChecklistFormTag,
        imgAttachedPreview: ImageView
    ) {
        try {
            // Same remote-or-local split as previewDocumentUpload. Here a cached or local file is
            // also loaded into the preview with Glide.
            if (aCheclistFormTag.value!!.startsWith("http")) {
                val fileName = File(aCheclistFormTag.value!!).name

                val mDirectory = mTKHelper.getExternalPathDirectory(mContext!!)
                val internalImageDirectory =
                    java.io.File(
                        mDirectory,
                        "${getString(R.string.checklist)}/${mPassModule!!.internalName}"
                    )
                if (!internalImageDirectory.exists()) {
                    internalImageDirectory.mkdirs()
                }
                if (mTKHelper.fileExists(internalImageDirectory, fileName)) {
                    checklistImageLAY.visibility = View.GONE
                    imgAttachedPreview.visibility = View.VISIBLE
                    Glide.with(mContext!!).load(File(internalImageDirectory, fileName)).fitCenter()
                        .placeholder(R.drawable.ic_image_placeholder).into(imgAttachedPreview)
                    linAttachmentDetails.visibility = View.VISIBLE
                    ivFileDeletee.visibility = View.VISIBLE

                } else {
                    checklistImageLAY.visibility = View.VISIBLE
                    imgAttachedPreview.visibility = View.GONE
                }
            } else {
                checklistImageLAY.visibility = View.GONE
                imgAttachedPreview.visibility = View.VISIBLE
                Glide.with(mContext!!).load(File(aCheclistFormTag.value)).fitCenter()
                    .placeholder(R.drawable.ic_image_placeholder).into(imgAttachedPreview)
                linAttachmentDetails.visibility = View.VISIBLE
                ivFileDeletee.visibility = View.VISIBLE
                checklistImageLAY.visibility = View.GONE
                imgAttachedPreview.visibility = View.VISIBLE
            }
            // Runs for both remote and local values. A null value throws here and is caught, which
            // leaves the views as set above.
            tvFileName.text = File(aCheclistFormTag.value!!).name
            ivFileType.setImageResource(R.drawable.ic_doc_img)
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Shows a dialog with an InkView for a signature. Saving renders the ink to a bitmap and
     * passes it to setImageUploadPreviewSingle for this tag.
     */
    fun showSignatureAlert(aTag: ChecklistFormTag) {
        try {
            currentFieldTagDetails = aTag
            val aDialog = Dialog(mContext!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            aDialog.setContentView(R.layout.layout_inflate_signature)
            aDialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val btnSave = aDialog!!.findViewById(R.id.layout_inflate_signature_BTN_save) as Button
            val btnClear = aDialog!!.findViewById(R.id.layout_inflate_signature_BTN_clear) as Button
            val aInk = aDialog!!.findViewById(R.id.layout_inflate_signature_ink) as InkView
            val aImgClose = aDialog!!.findViewById<ImageView>(R.id.signature_lay_close)
            aInk!!.addListener(object : InkView.InkListener {
                override fun onInkClear() {
                    // Clearing the ink disables Save again, and drawing re-enables it.
                    btnSave.isEnabled = false
                }

                override fun onInkDraw() {
                    btnSave.isEnabled = true
                }
            })
            btnClear!!.visibility = View.VISIBLE
            btnSave!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The signature is drawn onto a white background.
                    aBitmap = aInk.getBitmap(ContextCompat.getColor(mContext!!, R.color.white))
                    // currentFieldTagDetails can be replaced by a later call to this method. Save
                    // only applies while it still has the same field label as the tag this dialog
                    // was opened for.
                    if (currentFieldTagDetails!!.fieldLabelName == aTag.fieldLabelName) {
                        // Fresh lists replace any earlier selection, so a saved signature also
                        // clears any document paths.
                        photoPaths = ArrayList()
                        docPaths = ArrayList()
                        // The stored entry is the bitmap's toString(), not a file path. The bitmap
                        // itself is passed separately.
                        photoPaths.addAll(java.util.ArrayList<String>().apply { add("$aBitmap") })
                        setImageUploadPreviewSingle(
                            currentFieldTagDetails,
                            photoPaths,
                            docPaths,
                            aBitmap
                        )
                        aDialog.dismiss()
                    }
                }
            })
            btnClear!!.setOnClickListener(View.OnClickListener { aInk.clear() })
            aImgClose.setOnClickListener(View.OnClickListener { aDialog.dismiss() })
            aDialog.show()
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }
}

/*
 * Shows a list of document attachments in a RecyclerView, marks which ones already exist in a
 * per-module folder on external storage, and lets the user download, open or edit each one. Each
 * bind resets the row, checks the disk for the file and sets the row's Documents.downloadID to 0
 * or 1. The download icon then calls makeDownload, which starts a PRDownloader request whose
 * listeners update the same row's views. The type icon opens a downloaded file, and the name row
 * opens the record's edit form through TKFragmentManager. The full constructor must run first,
 * because it fills the lateinit fields and initialises PRDownloader.
 */
package com.pelronix.carambola.adapter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.OnPauseListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.downloader.Progress
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Documents
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKDocumentManager
import com.pelronix.carambola.screens.TkEditFormTabController
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.webservice.CommonValues

import java.io.File

/**
 * Image download start position indicated by 0
 * Image download completed indicated by 1
 */
class DocumentManagerAdapter : RecyclerView.Adapter<DocumentManagerAdapter.ViewHolder> {
    /**
     * Backing list shared with the caller; bind and the download listeners write downloadID into
     * its items, so the caller sees those states too.
     */
    private lateinit var mDocumentList: ArrayList<Documents>
    /**
     * Set by the constructor and replaced by the parent's context in onCreateViewHolder; it is
     * used for paths, alerts, broadcasts and the downloader.
     */
    private lateinit var mContext: Context
    private lateinit var tkDocumentManager: TKDocumentManager
    var mFragmentManager: TKFragmentManager? = null
    private val mTKHelper = TKHelper()
    private lateinit var mTKDbHelper: TKDbHelper
    /**
     * Module whose internalName names the folder under the external directory where downloads are
     * stored and checked.
     */
    private lateinit var mModule: Module
    /**
     * Module passed on to the edit form; its menuID or moduleID chooses the mobile form ID.
     */
    private lateinit var mPassModule: Module
    private var mRecordID: String = ""
    /**
     * When true, the mobile form ID is looked up by the pass module's menuID instead of its
     * moduleID.
     */
    private var mMenuLink: Boolean = false

    /**
     * Leaves every lateinit field unset, so getItemCount or binding would throw
     * UninitializedPropertyAccessException unless the full constructor is used.
     */
    constructor()
    constructor(mContext: Context, mDocumentList: ArrayList<Documents>, tkDocumentManager: TKDocumentManager,
                    mModule: Module, mPassModule: Module, aRecordID: String, aMenuLink: Boolean) : this() {
        this.mContext = mContext
        this.mDocumentList = mDocumentList
        this.tkDocumentManager = tkDocumentManager
        this.mModule = mModule
        this.mPassModule = mPassModule
        mRecordID = aRecordID
        mMenuLink = aMenuLink
        // Runs after all fields are assigned, because init reads mContext.
        init()
    }

    private fun init() {
        mTKDbHelper = TKDbHelper(mContext)
        // The context must be a FragmentActivity or this cast throws ClassCastException.
        mFragmentManager = TKFragmentManager(mContext as FragmentActivity)

        // Read and connect timeouts are both 30000 ms; the global downloader is initialised again
        // each time an adapter is built.
        val config: PRDownloaderConfig = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30000)
                .setConnectTimeout(30000)
                .build()
        PRDownloader.initialize(mContext, config)
    }

    // Inflate XML Layout File .....
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Keeps the inflater and later calls on the parent's context.
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.content_document_manager, parent, false)

        return ViewHolder(view)
    }

    // Return Item Count
    override fun getItemCount(): Int {
        // Both branches return the list size, so an empty list gives 0 rows.
        return if (mDocumentList.size > 0) mDocumentList.size
        else 0
    }

    /**
     * Caches every child view of one row so binding does not call findViewById again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivDocType: ImageView = itemView.findViewById(R.id.iv_doc_type)
        val tvDocTitle: TextView = itemView.findViewById(R.id.tv_doc_title)
        val tvDocName: TextView = itemView.findViewById(R.id.tv_doc_name)
        val tvFileSize: TextView = itemView.findViewById(R.id.tv_file_size)
        val progressBarDoc: ProgressBar = itemView.findViewById(R.id.pb_doc)
        val textProgressCount: TextView = itemView.findViewById(R.id.tv_progress_count)
        val ivDocDownload: ImageView = itemView.findViewById(R.id.iv_doc_download)
        val imgAttachedPreview: ImageView = itemView.findViewById(R.id.img_attached_preview)
        val linDocOpen: LinearLayout = itemView.findViewById(R.id.lin_doc_open)
        val linDocName: LinearLayout = itemView.findViewById(R.id.lin_doc_name)
    }

    // Binding Data for Each Item
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val fileUrl = mDocumentList[position].fileURL
        holder.tvDocTitle.text = mDocumentList[position].fileName
        // fileURL must not be null, or the !! throws NullPointerException before anything is
        // shown.
        holder.tvDocName.text = TKHelper().splitFileName(fileUrl!!)
        TKHelper().setDocumentIcon(holder.imgAttachedPreview, holder.ivDocType, File(fileUrl).extension)

        /**Download Path */
        val externalPathDir = mTKHelper.getExternalPathDirectory(mContext)
        TKHelper().getApplicationName(mContext)
        // Download folder for this module; it is created here if missing so both the existence
        // check and later downloads have a target.
        val moduleMainTableMobileForm = File(externalPathDir, mModule.internalName!!)

        if (!moduleMainTableMobileForm.exists())
            moduleMainTableMobileForm.mkdirs()

        // Holders are recycled, so progress views and the size label are hidden and the download
        // icon is shown again before this row's state is applied.
        holder.tvFileSize.visibility = View.GONE
        holder.progressBarDoc.visibility = View.GONE
        holder.textProgressCount.visibility = View.GONE
        holder.ivDocDownload.visibility = View.VISIBLE

        // Remote and local URLs take the same file-name rule: the text after the last '/', e.g.
        // "docs/report.pdf" gives "report.pdf", and a string with no '/' is kept whole because
        // lastIndexOf returns -1.
        if (fileUrl.isNotEmpty() && fileUrl.startsWith("http", true)) {
            val downloadedFileName: String = fileUrl.substring(fileUrl.lastIndexOf('/') + 1)

            if (TKHelper().fileExists(moduleMainTableMobileForm, downloadedFileName)) {
                holder.ivDocDownload.setImageResource(R.drawable.ic_download_completed)
                // 1 marks the file as present on disk; the open and edit listeners act only on
                // this value.
                mDocumentList[position].downloadID = 1
                val file: File = File(moduleMainTableMobileForm, downloadedFileName)
                val fileSize = TKHelper().getFileSize(file)
                holder.tvFileSize.visibility = View.VISIBLE
                holder.tvFileSize.text = fileSize
                Logger().e("FileSize", fileSize)
            } else {
                holder.ivDocDownload.setImageResource(R.drawable.ic_download)
                // 0 marks the file as absent; only this value lets the download click start
                // anything.
                mDocumentList[position].downloadID = 0
            }
        }
        else {
            // Same as the remote branch, but the size is not logged.
            val downloadedFileName: String = fileUrl.substring(fileUrl.lastIndexOf('/') + 1)

            if (TKHelper().fileExists(moduleMainTableMobileForm, downloadedFileName)) {
                holder.ivDocDownload.setImageResource(R.drawable.ic_download_completed)
                mDocumentList[position].downloadID = 1
                val file: File = File(moduleMainTableMobileForm, downloadedFileName)
                val fileSize = TKHelper().getFileSize(file)
                holder.tvFileSize.visibility = View.VISIBLE
                holder.tvFileSize.text = fileSize
            } else {
                holder.ivDocDownload.setImageResource(R.drawable.ic_download)
                mDocumentList[position].downloadID = 0
            }
        }

        // The listener closes over this bind's position and holder, so it reads the item that was
        // at that position when the row was bound.
        holder.ivDocDownload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // Offline taps show an alert anchored on the row instead of starting a
                    // download.
                    if (NetworkManager().isInternetOn(mContext)) {
                        val images: Documents = mDocumentList[position]

                        if (images.downloadID == 0) {
                            val dirPath: String = (mTKHelper.getExternalPathDirectory(mContext) + File.separator
                                    + mModule.internalName)

                            // A visible progress bar is taken to mean a download is already
                            // running for this row, so a second tap cancels instead of starting
                            // again.
                            val isLoadingModel: Boolean = holder.progressBarDoc.visibility == View.VISIBLE
                            if (!isLoadingModel) {
                                holder.ivDocDownload.visibility = View.GONE
                                holder.progressBarDoc.isIndeterminate = true
                                holder.progressBarDoc.visibility = View.VISIBLE
                                holder.textProgressCount.visibility = View.VISIBLE
                                // The spinner colour comes from preferences and falls back to the
                                // default string; an invalid stored value makes parseColor throw,
                                // which the outer catch logs.
                                holder.progressBarDoc.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))
                                // The returned Boolean is ignored; the row's state is driven by
                                // the download listeners.
                                makeDownload(images, dirPath, holder.progressBarDoc,
                                        holder.ivDocDownload, holder.textProgressCount, holder.tvFileSize)
                            }
                            else  {
                                holder.ivDocDownload.visibility = View.VISIBLE
                                holder.progressBarDoc.visibility = View.GONE
                                // Passes whatever downloadID holds to PRDownloader.cancel.
                                cancelDownload(images)
                            }
                        }
                    }
                    else {
                        TKHelper().showAlert(mContext, holder.linDocOpen, "You're offline", CommonValues.ALERT_FAILURE)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })

        holder.ivDocType.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val images: Documents = mDocumentList[position]

                // Files not yet on disk cannot be opened, so taps before download do nothing.
                if (images.downloadID == 1) {
                    var mnewPath: String = ""

                    if (fileUrl.isNotEmpty() && fileUrl.startsWith("http", true)) {
                        // Remote files are opened from their resolved local path, built from the
                        // module folder and the last URL segment.
                        mnewPath = TKHelper().getPathFromHttpUrl(mModule.internalName!!, fileUrl.substring(fileUrl.lastIndexOf('/') + 1), mContext)
                    }
                    else {
                        // Non-http URLs are used as the file path unchanged.
                        mnewPath = fileUrl
                    }
                    TKHelper().openFile(mnewPath, mContext, mFragmentManager)
                }
             }
        })

        holder.linDocName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val images: Documents = mDocumentList[position]

                // The edit form opens only for documents already on disk.
                if (images.downloadID == 1) {
                    // Open the record's edit form
                    val bundle: Bundle = Bundle()
                    bundle.putString("type", "1")
                    bundle.putSerializable("pass_Module", mPassModule)
                    bundle.putString("pass_id", images.imagesVideosID)
                    bundle.putString("Pass_tab", "0")
                    // With a menu link a null menuID becomes an empty string; otherwise moduleID
                    // must not be null.
                    var mAssociatedID: String = if (mMenuLink) mTKDbHelper.getMobileFormID("MobileForm", mPassModule.menuID ?: "") else
                        mTKDbHelper.getMobileFormID("MobileForm", mPassModule.moduleID!!)
                    bundle.putString("AssociatedMobileFormID", mAssociatedID)
                    bundle.putString("AssociatedTabletFormID", mAssociatedID)
                    bundle.putString("IsLibrary", "1")
                    bundle.putString("Document", "AllowDocument")
                    bundle.putSerializable("from_Module", mModule)
                    bundle.putString("business_ID", mRecordID)
                    bundle.putString("pass_record_name", "")
                    bundle.putBoolean("MENULINK", mMenuLink)
                    // mFragmentManager was set in init, so the !! holds once the full constructor
                    // has run.
                    mFragmentManager!!.updateContent(TkEditFormTabController(), "TkEditFormTabController", bundle)
                }
            }
        })
        // Rows may be recycled freely because every bind resets all views and listeners.
        holder.setIsRecyclable(true)
    }

    private fun cancelDownload(imagesVideos: Documents) {
        // PRDownloader.cancel takes a request ID, which makeDownload stores in downloadID after
        // starting.
        PRDownloader.cancel(imagesVideos.downloadID)
    }

    /**
     * Starts a download of the document's URL into dirPath_, wires the row's views to its progress
     * and outcome, and stores the request ID in downloadID.
     */
    private fun makeDownload(mImagesVideos_: Documents, dirPath_: String,
                             progressBar_: ProgressBar, imgDownload_: ImageView, textProgressCount_: TextView, tvFileSize: TextView): Boolean {

        try {
            val url_: String = mImagesVideos_.fileURL!!
            // The saved file name is the last '/' segment, the same name bind checks for, so a
            // finished file is found on the next bind.
            val downloadFileName_: List<String> = url_.split("/")
            val downloadFileID_: Int

            var downloaded_file_name_: String = downloadFileName_.get(downloadFileName_.size - 1)
            // Written by the listeners and read once after start returns.
            var mResult = false
            downloadFileID_ = PRDownloader.download(url_, dirPath_, downloaded_file_name_)
                    .build()
                    .setOnStartOrResumeListener(object : OnStartOrResumeListener {
                        override fun onStartOrResume() {}
                    })
                    .setOnPauseListener(object : OnPauseListener {
                        override fun onPause() {}
                    })
                    .setOnCancelListener(object : OnCancelListener {
                        override fun onCancel() {
                            mResult = false
                        }
                    })
                    .setOnProgressListener(object : OnProgressListener {
                        override fun onProgress(progress: Progress?) {
                            // Long integer division gives a whole percent, e.g. 512 of 2048 bytes
                            // gives 51200 / 2048 = 25.
                            val download_progress_: Float = (progress!!.currentBytes * 100 / progress.totalBytes).toFloat()
                            progressBar_.progress = download_progress_.toInt()
                            textProgressCount_.text = TKHelper().getProgressDisplayLine(progress.currentBytes, progress.totalBytes)
                            progressBar_.isIndeterminate = false
                            // Once all bytes are in, the row switches to its completed look and
                            // notifyDataSetChanged rebinds every row, which checks the disk again.
                            if (progress.currentBytes == progress.totalBytes) {
                                progressBar_.visibility = View.GONE
                                textProgressCount_.visibility = View.GONE
                                imgDownload_.visibility = View.VISIBLE
                                imgDownload_.setImageResource(R.drawable.ic_download_completed)
                                mImagesVideos_.downloadID = 1
                                notifyDataSetChanged()
                            }
                        }
                    }).start(object : OnDownloadListener {
                        override fun onDownloadComplete() {
                            // The views are updated first; any exception reverts the row to the
                            // not-downloaded icon and downloadID 0.
                            try {
                                progressBar_.visibility = View.GONE
                                textProgressCount_.visibility = View.GONE
                                imgDownload_.visibility = View.VISIBLE
                                imgDownload_.setImageResource(R.drawable.ic_download_completed)
                                mImagesVideos_.downloadID = 1

                                // Local broadcast with extra "download" = "download_success", for
                                // any receiver registered for this action.
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("com.pelronix.tkv2.project.action.images_videos")
                                        .putExtra("download", "download_success"))

                            } catch (ex: Exception) {
                                progressBar_.visibility = View.GONE
                                textProgressCount_.visibility = View.GONE
                                imgDownload_.visibility = View.VISIBLE
                                imgDownload_.setImageResource(R.drawable.ic_download)
                                mImagesVideos_.downloadID = 0
                                ex.printStackTrace()
                            }
                            mResult = true
                        }

                        override fun onError(error: com.downloader.Error?) {
                            // On failure the user gets an alert and the row is reset to
                            // downloadable with downloadID 0.
                            TKHelper().showAlert(mContext, "File not downloaded")
                            mResult = false
                            progressBar_.visibility = View.GONE
                            textProgressCount_.visibility = View.GONE
                            imgDownload_.visibility = View.VISIBLE
                            imgDownload_.setImageResource(R.drawable.ic_download)
                            mImagesVideos_.downloadID = 0
                        }
                    })
            // Overwrites the 0 state with the request ID so cancelDownload can find the request;
            // the listeners set it back to 1 or 0 when it ends.
            mImagesVideos_.downloadID = downloadFileID_

            // Applies the completed look only if mResult is already true when start returns.
            if (mResult) {
                progressBar_.visibility = View.GONE
                textProgressCount_.visibility = View.GONE
                imgDownload_.visibility = View.VISIBLE
                imgDownload_.setImageResource(R.drawable.ic_download_completed)
                mImagesVideos_.downloadID = 1
            }
            return mResult
        } catch (ex: Exception) {
            // Any exception while building or starting the request is logged and reported as
            // false.
            ex.printStackTrace()
            return false
        }
    }

}

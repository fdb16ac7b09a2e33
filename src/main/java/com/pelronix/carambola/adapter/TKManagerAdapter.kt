/*
 * Lists a module's images or videos in a RecyclerView, each row showing a thumbnail from a local
 * file, a thumbnail from an already downloaded copy of a remote file, or a placeholder that starts
 * a PRDownloader download when tapped. Remote files are stored under the helper's external
 * directory in a folder named after the item's moduleName, and the file name is the last path
 * segment of the URL. While rows bind, items that can be shown are collected into imgSendArray,
 * which the image gallery popup then receives with a start index. A running download is tracked by
 * the item's downloadID, which is nonzero while running and reset to 0 on cancel or error. The
 * info icon opens TkEditFormTabController through TKFragmentManager with a bundle built from
 * mPassModule and the item.
 */
package com.pelronix.carambola.adapter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TkEditFormTabController
import com.pelronix.carambola.utils.Logger

import java.io.File

/**
 * mFileType is compared with "Images", "Videos" and "Documents"; mModule supplies the internal
 * name for resolving video paths, and mPassModule with mMenuLink chooses which ID is used to look
 * up the associated form.
 */
class TKManagerAdapter(val mContext: Context, var imgArray: ArrayList<ImagesVideos>, val mFileType: String, val mModule: Module,
                       val mPassModule: Module, val mMenuLink: Boolean) : RecyclerView.Adapter<TKManagerAdapter.ViewHolder>() {

    private val mLayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Holds only the items seen by bindItems so far, in bind order, without duplicates, so gallery
     * indexes depend on which rows have already been bound.
     */
    val imgSendArray: ArrayList<ImagesVideos> = ArrayList()
    val mTKDbHelper = TKDbHelper(mContext)
    internal val mTKHelper = TKHelper()
    var mFragmentManager: TKFragmentManager?

    init {
        // The context must be a FragmentActivity, or the cast throws while the adapter is being
        // constructed.
        mFragmentManager = TKFragmentManager(mContext as FragmentActivity)
        // Connect and read timeouts are 30000 ms, that is 30 seconds each, and PRDownloader is
        // initialised again every time an adapter is created.
        val config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30000)
                .setConnectTimeout(30000)
                .build()
        PRDownloader.initialize(mContext, config)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mLayoutInflater.inflate(R.layout.infalte_manager, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val imagesVideos = imgArray[position]
        holder.bindItems(imagesVideos)
        // Holders are never reused for another item, so listeners and visibility states left by
        // one bind, such as the blurred background, cannot show up on a different row.
        holder.setIsRecyclable(false)
    }

    /**
     * The gallery list is emptied here and refilled as the new rows bind after
     * notifyDataSetChanged.
     */
    fun updateAdapter(aImgArray: ArrayList<ImagesVideos>) {
        this.imgArray = aImgArray
        imgSendArray.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return imgArray.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Chooses among three layouts: a remote URL with the file already saved, a remote URL not
         * yet saved (in progress or idle), and a local path; a download click handler is then
         * attached when needed.
         */
        fun bindItems(imagesVideos: ImagesVideos) {

            val layout = itemView.findViewById<View>(R.id.root_layout) as RelativeLayout
            val textManagerTitle = itemView.findViewById<View>(R.id.text_manager_title) as TextView
            val textImgType = itemView.findViewById<View>(R.id.text_img_type) as TextView
            val imgManager = itemView.findViewById<View>(R.id.img_manager) as ImageView
            val imgFileType = itemView.findViewById<View>(R.id.img_file_type) as ImageView
            val imgInfo = itemView.findViewById<View>(R.id.img_info) as ImageView
            val imgDownload = itemView.findViewById<View>(R.id.img_download) as ImageView
            val imgPlayIcon = itemView.findViewById<View>(R.id.img_play_icon) as ImageView
            val progressBar = itemView.findViewById<View>(R.id.progress_bar) as ProgressBar

            // The colour string comes from preferences with "#328AC9" as the default; parseColor
            // throws on a malformed stored value.
            progressBar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))
            // The match is case-sensitive, so any value other than exactly "Images" gets the video
            // icon.
            if (mFileType == "Images") {
                imgFileType.setImageDrawable(mContext.getDrawable(R.drawable.ic_img_file))
            } else {
                imgFileType.setImageDrawable(mContext.getDrawable(R.drawable.ic_vid_file))
            }
            val extPath = mTKHelper.getExternalPathDirectory(mContext)
            Logger().e("ExtPath1", extPath)
            // moduleName must be non-null, and the module's folder is created on first bind so the
            // later existence checks and downloads have a target.
            val file = File(extPath, imagesVideos.moduleName!!)
            if (!file.exists()) {
                file.mkdirs()
            }
            if (imagesVideos.fileURL!!.contains("http", true)) {
                if (TKHelper().fileExists(file, File(imagesVideos.fileURL!!).name)) {

                    // contains relies on ImagesVideos equality and keeps a rebound row from being
                    // added twice.
                    if (!imgSendArray.contains(imagesVideos)) imgSendArray.add(imagesVideos)
                    textManagerTitle.visibility = View.VISIBLE
                    textImgType.visibility = View.VISIBLE
                    imgManager.visibility = View.VISIBLE
                    imgInfo.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    textManagerTitle.text = imagesVideos.fileName
                    if (mFileType == "Images") {
                        imgPlayIcon.visibility = View.GONE
                        // Both Glide caches are skipped, so a file saved again under the same name
                        // is read fresh from disk.
                        Glide.with(mContext).load(file.resolve(File(imagesVideos.fileURL!!).name)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.ic_logo).into(imgManager)
                    } else {
                        imgPlayIcon.visibility = View.VISIBLE
                        Glide.with(mContext).load(Uri.fromFile(file.resolve(File(imagesVideos.fileURL!!).name))).into(imgManager)
                    }
                    imgManager.setOnClickListener {
                        if (mFileType == "Images") {
                            var defaultPosition = 0
                            // The start index is the last gallery entry whose URL matches
                            // case-insensitively, or 0 when none matches.
                            imgSendArray.forEachIndexed { index, imagesVideos1 ->
                                if (imagesVideos1.fileURL.equals(imagesVideos.fileURL, true)) {
                                    defaultPosition = index
                                }
                            }
                            TKHelper().popupAttachment("", imgSendArray, mContext, true, defaultPosition)
                        } else {
                            var getURl = imagesVideos.fileURL!!
                            // This check is case-sensitive, unlike the contains check above; a
                            // matching URL is turned into a local path from the module's
                            // internalName and the last URL segment.
                            if (imagesVideos.fileURL!!.startsWith("http")) {
                                val fileName = imagesVideos.fileURL!!.substring(imagesVideos.fileURL!!.lastIndexOf('/') + 1)
                                getURl = TKHelper().getPathFromHttpUrl(mModule.internalName!!, fileName, mContext)
                            }
                            // Only files with the mp4 extension are opened; taps on other video
                            // files do nothing.
                            if (File(getURl).extension.equals("mp4", true)) {
                                TKHelper().openFile(getURl, mContext, mFragmentManager)
                            }
                        }
                    }
                } else {
                    // A nonzero downloadID means makeDownload started a download that has not been
                    // cancelled or failed, so the row shows the spinner instead of the download
                    // icon.
                    if (imagesVideos.downloadID != 0) {
                        textManagerTitle.visibility = View.GONE
                        textImgType.visibility = View.VISIBLE
                        imgManager.visibility = View.VISIBLE
                        imgDownload.visibility = View.GONE
                        imgInfo.visibility = View.GONE
                        progressBar.visibility = View.VISIBLE

                        layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blur))

                        imgDownload.setImageDrawable(mContext.getDrawable(R.drawable.ic_img_download))
                        imgManager.setImageDrawable(mContext.getDrawable(R.drawable.blur_img_dark))
                    } else {
                        textManagerTitle.visibility = View.GONE
                        textImgType.visibility = View.VISIBLE
                        imgManager.visibility = View.VISIBLE
                        imgDownload.visibility = View.VISIBLE
                        imgInfo.visibility = View.GONE
                        progressBar.visibility = View.GONE

                        layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blur))

                        imgDownload.setImageDrawable(mContext.getDrawable(R.drawable.ic_img_download))
                        imgManager.setImageDrawable(mContext.getDrawable(R.drawable.blur_img_dark))
                    }
                }
            } else {
                // The URL is a local path, so the file is shown directly without any download
                // handling.
                textManagerTitle.visibility = View.VISIBLE
                textImgType.visibility = View.VISIBLE
                imgManager.visibility = View.VISIBLE
                imgDownload.visibility = View.GONE
                imgInfo.visibility = View.VISIBLE
                progressBar.visibility = View.GONE

                textManagerTitle.text = imagesVideos.fileName
                if (mFileType == "Images") {
                    imgPlayIcon.visibility = View.GONE
                    Glide.with(mContext)
                            .load(imagesVideos.fileURL)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.ic_logo)
                            .into(imgManager)
                } else {
                    imgPlayIcon.visibility = View.VISIBLE
                    // Video thumbnails are loaded from a file Uri, so fileURL must be a plain
                    // filesystem path here.
                    Glide.with(mContext).load(Uri.fromFile(File(imagesVideos.fileURL!!))).into(imgManager)
                }
                imgManager.setOnClickListener {
                    // In this branch a failure while opening is only printed, unlike the remote
                    // branch, which has no try.
                    try {
                        if (mFileType == "Images") {
                            var defaultPosition = 0
                            imgSendArray.forEachIndexed { index, imagesVideos1 ->
                                if (imagesVideos1.fileURL.equals(imagesVideos.fileURL, true)) {
                                    defaultPosition = index
                                }
                            }
                            TKHelper().popupAttachment("", imgSendArray, mContext, true, defaultPosition)
                        } else {
                            var getURl = imagesVideos.fileURL!!
                            if (imagesVideos.fileURL!!.startsWith("http")) {
                                val fileName = imagesVideos.fileURL!!.substring(imagesVideos.fileURL!!.lastIndexOf('/') + 1)
                                getURl = TKHelper().getPathFromHttpUrl(mModule.internalName!!, fileName, mContext)
                            }
                            if (File(getURl).extension.equals("mp4", true)) {
                                TKHelper().openFile(getURl, mContext, mFragmentManager)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            imgInfo.setOnClickListener {
                try {
                    val bundle = Bundle()
                    bundle.putString("type", "1")
                    bundle.putSerializable("pass_Module", mPassModule)
                    bundle.putString("pass_id", imagesVideos.imagesVideosID)
                    bundle.putString("Pass_tab", "0")
                    // With mMenuLink the form is found by menuID, using an empty string when it is
                    // null; otherwise moduleID is used and must be non-null. The same ID is passed
                    // as both the mobile and the tablet form.
                    val mobileFormID = if (mMenuLink) mTKDbHelper.getMobileFormID("MobileForm", mPassModule.menuID
                            ?: "") else mTKDbHelper.getMobileFormID("MobileForm", mPassModule.moduleID!!)
                    bundle.putString("AssociatedMobileFormID", mobileFormID)
                    bundle.putString("AssociatedTabletFormID", mobileFormID)
                    bundle.putString("pass_record_name", "")
                    bundle.putString("ModuleID", imagesVideos.moduleID)
                    bundle.putString("RecordID", imagesVideos.recordID)
                    // Images, Videos and Documents, compared case-insensitively, are all marked as
                    // library records; every other type sends "0".
                    if (mFileType.equals("Images", true)) {
                        bundle.putString("IsLibrary", "1")
                    } else if (mFileType.equals("Videos", true)) {
                        bundle.putString("IsLibrary", "1")
                    } else if (mFileType.equals("Documents", true)) {
                        bundle.putString("IsLibrary", "1")
                    } else {
                        bundle.putString("IsLibrary", "0")
                    }
                    // Replaces the current content with the edit form; the surrounding try only
                    // prints any failure.
                    mFragmentManager!!.updateContent(TkEditFormTabController(), "TkEditFormTabController", bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Repeats the existence check so the download flag and click handler match the file
            // state at bind time; setDownloadSuccess(0) marks the item as not saved.
            if (!TKHelper().fileExists(file, File(imagesVideos.fileURL!!).name)) {
                imagesVideos.setDownloadSuccess(0)
                if (imagesVideos.fileURL!!.contains("http", true)) {
                    // Tapping the item starts the download, or cancels it while in progress
                    layout.setOnClickListener {
                        // Same folder as the existence check above, so a completed download is
                        // found by the next bind.
                        val dirPath: String = mTKHelper.getExternalPathDirectory(mContext) + File.separator + imagesVideos.moduleName
                        // The spinner's visibility serves as the running state; after a rebind
                        // with a nonzero downloadID the spinner is already visible, so the first
                        // tap cancels.
                        if (progressBar.visibility != View.VISIBLE) {
                            imgDownload.visibility = View.GONE
                            progressBar.isIndeterminate = true
                            progressBar.visibility = View.VISIBLE
                            makeDownload(imagesVideos, dirPath, progressBar, imgDownload)
                        } else {
                            imgDownload.visibility = View.VISIBLE
                            progressBar.visibility = View.GONE
                            cancelDownload(imagesVideos)
                        }
                    }
                } else {
                    // Local items go into the gallery even though no copy exists in the module
                    // folder, because they are displayed straight from their own path.
                    if (!imgSendArray.contains(imagesVideos)) imgSendArray.add(imagesVideos)
                }
            } else {
                if (!imgSendArray.contains(imagesVideos)) imgSendArray.add(imagesVideos)
            }
        }
    }

    /**
     * Resetting the ID to 0 makes the next bind show the idle download icon instead of the
     * spinner.
     */
    internal fun cancelDownload(mImagesVideos: ImagesVideos) {
        try {
            PRDownloader.cancel(mImagesVideos.downloadID)
            mImagesVideos.setDownloadID(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts an asynchronous download and returns whatever isSuccess holds when start returns; the
     * listeners update that captured variable later on their own.
     */
    internal fun makeDownload(mImagesVideos: ImagesVideos, dirPath: String, progressBar: ProgressBar, imgDownload: ImageView): Boolean {
        var isSuccess = false
        try {
            val fileName = mImagesVideos.fileURL!!.split("/")

            val downloadId = PRDownloader.download(mImagesVideos.fileURL!!, dirPath, fileName[fileName.size - 1] /* File name */)
                    .build()
                    .setOnStartOrResumeListener { }
                    .setOnPauseListener {  }
                    .setOnCancelListener { isSuccess = false }
                    .setOnProgressListener {  }
                    .start(object : OnDownloadListener {
                        // Completion only sends a local broadcast with download=download_success;
                        // the row itself changes only when it is bound again.
                        override fun onDownloadComplete() {
                            try {
                                val localManagr = LocalBroadcastManager.getInstance(mContext)
                                localManagr.sendBroadcast(Intent("com.pelronix.tkv2.project.action.images_videos").putExtra("download", "download_success"))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            isSuccess = true
                        }

                        // On failure the ID is reset and the download icon is shown again, so the
                        // next tap restarts the download instead of cancelling it.
                        override fun onError(error: com.downloader.Error) {
                            Log.e("manager", "$error")
                            TKHelper().showAlert(mContext, "File not downloaded")
                            isSuccess = false
                            mImagesVideos.setDownloadID(0)
                            progressBar.visibility = View.GONE
                            imgDownload.visibility = View.VISIBLE
                        }

                    })

            // The ID is stored right after start, so a rebind while the download runs sees a
            // nonzero ID and shows the in-progress layout.
            mImagesVideos.setDownloadSuccess(1)
            mImagesVideos.setDownloadID(downloadId)
            if (isSuccess) {
                progressBar.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Reached when fileURL is null or the request cannot be built or started; the item's
            // flags are left unchanged.
            isSuccess = false
            e.printStackTrace()

        }

        return isSuccess
    }
}

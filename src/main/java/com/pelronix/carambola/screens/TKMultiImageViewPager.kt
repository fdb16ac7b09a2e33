/*
 * Shows a list of image file paths passed in the fragment arguments as swipeable pages, and on
 * save either returns the edited captions or stores each image. The arguments are read first, and
 * the adapter built from them owns the caption list that the save button reads. In the storing
 * path, each captioned image gets one ImagesVideos row, built from the table's column names plus
 * system columns. It also gets one MobileLibraries attachment, and an AsyncTask then compresses or
 * copies the files in the background. Both paths send a local broadcast and pop the fragment.
 */
package com.pelronix.carambola.screens

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.DocumentManagerAdapter
import com.pelronix.carambola.adapter.ViewPagerAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.utils.Utility
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.iceteck.silicompressorr.SiliCompressor
import java.io.File

/**
 * A full-screen fragment whose save behaviour depends on the arguments read in getBundleValues, so
 * it must be created with those arguments set.
 */
class TKMultiImageViewPager : Fragment() {
    var mContext: Context? = null
    lateinit var aFabBtn: FloatingActionButton

    lateinit var mView: View
    var mFragmentManager: TKFragmentManager? = null
    /**
     * Image paths from the "MultiImageList" argument; setloadImagelist makes one page per entry
     * and does nothing when this is null.
     */
    var mFileURLList: ArrayList<String>? = null
    /**
     * Passed straight to ViewPagerAdapter, which decides how the pages behave with it.
     */
    var mViewOnlyViewpAger: Boolean = false
    private lateinit var mDBHelper: TKDbHelper
    private var noManagerDataFound: AppCompatTextView? = null
    private var rvDocManager: RecyclerView? = null
    /**
     * When true, save only broadcasts the caption list back and writes nothing to the database.
     */
    var mFromIMwall: Boolean = false
    lateinit var adapter: DocumentManagerAdapter
    private var mRecordID: String = ""
    private var mInternalName: String = ""
    private var mFormId: String = ""

    /**
     * Column/value pairs for the ImagesVideos row being built; cleared and refilled for each
     * image, then read by insertOrUpdate.
     */
    val aImagesVideosFromValueList = ArrayList<AddFormValue>()
    /**
     * Attachments collected during save; entry i is matched by index with aUniqueArray[i] in the
     * compression task.
     */
    var attachmentList = ArrayList<MobileLibraries>()

    /**
     * Module from "Module_ID"; supplies the ModuleID and ModuleInternalName column values and the
     * folder name used when compressing.
     */
    private var mModule: Module? = null
    /**
     * Module from "pass_Module"; its internalName and moduleID are used when copying files and
     * building attachments.
     */
    private var mPassModule: Module? = null

    /**
     * Generated ImagesVideosID values, one per saved image, in the same order as attachmentList.
     */
    var aUniqueArray = ArrayList<String>()

    var imgViewPager: ViewPager2? = null

    // Toolbar views
    var mImgViewClose: ImageView? = null
    var mTETTitle: TextView? = null
    var mImgViewSave: ImageView? = null

    /**
     * The layout must be inflated into mView before init runs, because init looks up every view
     * through mView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.multi_image_viewpager_dialog_lay, container, false)
        init()
        return mView
    }

    /**
     * The order matters: views are found before setToolbar uses the close button, and the
     * arguments are read before setloadImagelist reads mFileURLList. The !! calls throw if the
     * fragment is not attached yet.
     */
    private fun init() {
        mContext = context!!
        mFragmentManager = TKFragmentManager(activity!!)
        mDBHelper = TKDbHelper(mContext!!)
        mTETTitle = mView.findViewById<View>(R.id.txtTitle) as TextView
        mImgViewClose = mView.findViewById<View>(R.id.imgView_Close) as ImageView
        mImgViewSave = mView.findViewById<View>(R.id.imgView_Save) as ImageView
        imgViewPager = mView.findViewById<View>(R.id.view_pager2) as ViewPager2
        setToolbar()
        getBundleValues()
        setloadImagelist()
    }

    private fun setToolbar() {
        // Close leaves without saving, so nothing is inserted or broadcast.
        mImgViewClose!!.setOnClickListener {
            mFragmentManager!!.onBackPress()
        }
    }

    //BundleValues
    private fun getBundleValues() {
        // Each !! or cast throws when its key is missing, and the catch then skips every later
        // key. For example, a missing "AssociatedMobileFormID" also leaves mRecordID empty, both
        // modules null and mFromIMwall false.
        try {
            val data = arguments
            if (data != null) {
                mFileURLList = data.getSerializable("MultiImageList") as ArrayList<String>
                mViewOnlyViewpAger = data.getBoolean("ViewPagerShow")
                mFormId = data.getString("AssociatedMobileFormID")!!
                mRecordID = data.getString("RecordID")!!
                mModule = data.getSerializable("Module_ID") as Module
                mPassModule = data.getSerializable("pass_Module") as Module
                mFromIMwall = data.getBoolean("pass_ImWall")

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps each path in an ImagesVideos item, shows them in the pager, and wires the save button.
     * With a null list no listener is set, so save does nothing.
     */
    fun setloadImagelist() {
        val filePath = mFileURLList
        var aCaptionAdapter: ViewPagerAdapter? = null
        val data = ArrayList<ImagesVideos>()
        if (filePath != null) {
            for (docsName in filePath) {
                val urlVideos = ImagesVideos()
                urlVideos.fileURL = docsName.toString()
                data.add(urlVideos)
            }
            if (imgViewPager != null && data.isNotEmpty()) {
                // Sets the off-screen limit to the page count, so for 3 images up to 3 pages stay
                // on each side of the current one.
                imgViewPager!!.offscreenPageLimit = data.size
                aCaptionAdapter = ViewPagerAdapter(mContext!!, data, mViewOnlyViewpAger)
                imgViewPager!!.adapter = aCaptionAdapter
                // Opens on the first image; the save check below may later move the pager to the
                // first page that has no caption.
                imgViewPager!!.currentItem = 0
            }
            mImgViewSave!!.setOnClickListener(View.OnClickListener {
                // aCaptionAdapter stays null when the list is empty, so save then does nothing.
                if (aCaptionAdapter != null) {
                    val aData = aCaptionAdapter?.geCationList()
                    if (!mFromIMwall) {
                        aUniqueArray.clear()
                        if (!aData.isNullOrEmpty()) {
                            // The loop processes an image only after checking that no image in the
                            // list has an empty fileName. With captions ["a", "", "c"], item 0
                            // passes its own check but the filter finds one blank, so nothing is
                            // inserted. Item 1 then moves the pager to page 1 and returns without
                            // a toast, because the toast is shown only for position 0.
                            for ((myPosition, data) in aData.withIndex()) {
                                if (data.fileName == null || data.fileName!!.isEmpty()) {
                                    imgViewPager!!.currentItem = myPosition
                                    if (myPosition == 0) {
                                        TKHelper().showToast(
                                            mContext!!,
                                            getString(R.string.multi_image_save_alret)
                                        )
                                    }
                                    return@OnClickListener
                                }

                                // This recomputes the blank-caption count on every iteration; it
                                // is zero only when every caption is filled, so rows are written
                                // only then.
                                val aSize = aData.filter { (it.fileName == null || it.fileName!!.isEmpty()) }
                                if (aSize.size == 0) {
                                    // Each value is built from the table's actual column names, so
                                    // columns not listed in the when block are left out of the
                                    // insert, and listed names missing from the table are never
                                    // written.
                                    val aColumnName = mDBHelper.getColumnName("ImagesVideos")
                                    if (aColumnName.size > 0) {
                                        aImagesVideosFromValueList.clear()
                                        for (aInternalName in aColumnName) {
                                            // A fresh ID is generated for every column but kept
                                            // only by the ImagesVideosID branch.
                                            val uniqueId = TKHelper().createUniqueId().toUpperCase()
                                            when (aInternalName) {
                                                "ImagesVideosID" -> {
                                                    val addFormValue = AddFormValue()
                                                    addFormValue.internalName = aInternalName
                                                    // This ID becomes the row's primary value and,
                                                    // through aUniqueArray, the recordID of the matching
                                                    // attachment.
                                                    aUniqueArray.add(uniqueId)
                                                    addFormValue.value = uniqueId
                                                    aImagesVideosFromValueList.add(addFormValue)

                                                }
                                                "ImagesVideosName" -> {
                                                    val addFormValue = AddFormValue()
                                                    addFormValue.internalName = aInternalName
                                                    addFormValue.value = data.fileName.toString()
                                                    aImagesVideosFromValueList.add(addFormValue)
                                                }
                                                "ImageVideoFileName" -> {
                                                    // The file is copied into a folder named after the
                                                    // column ("ImageVideoFileName") under the app's
                                                    // external directory; the returned path is stored as
                                                    // the column value.
                                                    val aDestPath = TKHelper().getExternalPathDirectory(mContext!!)
                                                    val fileCopy = File(aDestPath, aInternalName)
                                                    if (!fileCopy.exists()) {
                                                        fileCopy.mkdirs()
                                                    }

                                                    val from = data.fileURL.toString()
                                                    val to = fileCopy.toString()
                                                    val fileUrl = Utility.copyImageandRename(
                                                        from,
                                                        mContext,
                                                        to,
                                                        mPassModule!!.internalName!!,
                                                        aInternalName,
                                                        null
                                                    )
                                                    val addFormValue = AddFormValue()
                                                    addFormValue.internalName = aInternalName
                                                    addFormValue.value = fileUrl
                                                    aImagesVideosFromValueList.add(addFormValue)
                                                    val attachmentID =
                                                        TKHelper().createUniqueId().toUpperCase()
                                                    // Each copied image gets one attachment with a new
                                                    // ID and type "Image". Its path is the copied file,
                                                    // which the compression task later processes again.
                                                    val attachment = MobileLibraries(
                                                        attachmentID,
                                                        mPassModule!!.moduleID.toString(),
                                                        mPassModule!!.internalName.toString(),
                                                        "",
                                                        "B11B237D-F53C-4243-A080-41DF03CB601B",
                                                        "Image",
                                                        fileUrl,
                                                        "0", false
                                                    )


                                                    attachmentList.add(attachment)
                                                }
                                                "Notes" -> {
                                                    val addFormValue = AddFormValue()
                                                    addFormValue.internalName = aInternalName
                                                    addFormValue.value = ""
                                                    aImagesVideosFromValueList.add(addFormValue)
                                                }
                                                "URIPath" -> {
                                                    val addFormValue = AddFormValue()
                                                    addFormValue.internalName = aInternalName
                                                    addFormValue.value = data.fileURL.toString()
                                                    aImagesVideosFromValueList.add(addFormValue)
                                                }
                                                "ModuleID" -> {
                                                    val addFormValue = AddFormValue()
                                                    addFormValue.internalName = aInternalName
                                                    // mModule must be present here; if "Module_ID" was
                                                    // missing, this !! throws and the save stops midway.
                                                    addFormValue.value = mModule!!.moduleID!!
                                                    aImagesVideosFromValueList.add(addFormValue)
                                                }
                                                "RecordID" -> {
                                                    val addFormValue = AddFormValue()
                                                    addFormValue.internalName = aInternalName
                                                    addFormValue.value = mRecordID
                                                    aImagesVideosFromValueList.add(addFormValue)
                                                }
                                                "ModuleInternalName" -> {
                                                    val addFormValue = AddFormValue()
                                                    addFormValue.internalName = aInternalName
                                                    addFormValue.value = "${mModule!!.moduleName}"
                                                    aImagesVideosFromValueList.add(addFormValue)
                                                }
                                            }
                                        }
                                        // One row is inserted per image, right after its column
                                        // values are collected, before the next image clears the
                                        // list.
                                        if (aImagesVideosFromValueList.size > 0) {
                                            insertOrUpdate()
                                        }
                                    }
                                }
                                println(data.fileName ?: "")
                                Log.e("SDSDSDSD", data.fileName ?: "")

                            }

                            // One task handles the attachments of every image, because an
                            // AsyncTask can execute only once.
                            if (attachmentList.isNotEmpty()) {
                                // The task runs with mPassModule as the object module and mModule
                                // as the image module; the empty ID argument is not used inside
                                // the task.
                                compressmultiImageVideo("", mPassModule!!, mModule!!).execute(attachmentList)
                            }

                            // The broadcast tells listeners the images were saved, then the
                            // fragment closes. The compression task keeps running after that and
                            // needs mContext and mDBHelper, which this fragment still holds.
                            try {
                                LocalBroadcastManager.getInstance(mContext!!)
                                    .sendBroadcast(
                                        Intent("com.pelronix.tkv2.project.action.images_videos")
                                            .putExtra(
                                                "download",
                                                "download_success"
                                            )
                                    )
                                mFragmentManager!!.onBackPress()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            // Reached when the adapter's caption list is null or empty.
                            TKHelper().showToast(mContext!!, getString(R.string.multi_image_save_alret))
                        }
                    } else {
                        // IMwall path: the captioned items go back in the "CaptionArray" extra,
                        // with no file copying or database rows.
                        try {
                            LocalBroadcastManager.getInstance(mContext!!)
                                .sendBroadcast(
                                    Intent("com.pelronix.tkv2.project.action.images_videos")
                                        .putExtra("download", "download_success")
                                        .putParcelableArrayListExtra(
                                            "CaptionArray",
                                            aData
                                        )
                                )
                            mFragmentManager!!.onBackPress()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }

    }


    // Insert the ImagesVideos row
    private fun insertOrUpdate() {
        // Builds and runs one INSERT for the current aImagesVideosFromValueList. System columns
        // come first, so columns and values stay in the same order in both builders.
        val aColumn = StringBuilder()
        val aValue = StringBuilder()
        val aUpdateBuilder = StringBuilder()
        try {
            //System columns
            generateSystemColumn(aColumn, aValue, aUpdateBuilder)
            //Insert Row Values
            for (value in aImagesVideosFromValueList) {
                aColumn.append(value.internalName)
                aColumn.append(",")
                // Each value is quoted as a string literal after TKHelper.replaceString, and every
                // column name and value is followed by a comma.
                aValue.append("'" + TKHelper().replaceString(value.value) + "'")
                aValue.append(",")
            }
            // Strips the trailing comma, e.g. "CreatedOn,...,Notes," becomes
            // "CreatedOn,...,Notes".
            val aNewColumn = TKHelper().removeLastChar(aColumn.toString())
            val aNewValue = TKHelper().removeLastChar(aValue.toString())
            val aInsertQuery = "INSERT INTO 'ImagesVideos' ($aNewColumn) VALUES ($aNewValue)"
            // Any failure here is only printed, so the save flow still broadcasts and closes even
            // if no row was written.
            val insert = mDBHelper.insertAddForm(aInsertQuery)
            Log.e("Insert", "$insert")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Adds seven system columns in a fixed order to aColumn and aValue: created and modified
     * times, delete and active flags, the local flag, and creator and modifier. Columns and values
     * must be added in pairs, or the INSERT gets mismatched counts.
     */
    private fun generateSystemColumn(
        aColumn: StringBuilder,
        aValue: StringBuilder,
        aUpdateBuilder: StringBuilder
    ) {
        try {
            // The same UTC time is used for CreatedOn and ModifiedOn, so a new row starts with
            // equal times.
            val uTCDateTime: String = "'" + (TKHelper().getUTCTime()) + "'"
            val aCurrentUser: String = "'" + (TKHelper().currentUser) + "'"
            aColumn.append("CreatedOn")
            aColumn.append(",")
            aValue.append(uTCDateTime)
            aValue.append(",")

            aColumn.append("IsDeleted")
            aColumn.append(",")
            aValue.append("0")
            aValue.append(",")

            aColumn.append("IsActive")
            aColumn.append(",")
            aValue.append("1")
            aValue.append(",")

            aColumn.append("CreatedBy ")
            aColumn.append(",")
            aValue.append(aCurrentUser)
            aValue.append(",")

            aColumn.append("ModifiedOn")
            aColumn.append(",")
            aValue.append(uTCDateTime)
            aValue.append(",")
            // The column name comes from Utility.isLocal rather than a literal, and its value is
            // always 1.
            aColumn.append(Utility.isLocal)
            aColumn.append(",")
            aValue.append("1")
            aValue.append(",")
            aColumn.append("ModifiedBy ")
            aColumn.append(",")
            aValue.append(aCurrentUser)
            aValue.append(",")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class compressmultiImageVideo(
        val aUniqueID: String,
        val mObjectModule: Module,
        private val aImageModule: Module
    ) :
        AsyncTask<ArrayList<MobileLibraries>, Void, String>() {
        private val aProgressBar = TKProgressDialog(mContext!!)
        /**
         * Only items that finish without an exception are added here; an exception stops the loop,
         * and items already processed are still inserted.
         */
        private var aCompressList = ArrayList<MobileLibraries>()
        override fun onPreExecute() {
            super.onPreExecute()
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            aProgressBar.show()
            aProgressBar.setCancelable(false)
            aProgressBar.setMessage("Compressing Media files")
        }

        override fun doInBackground(vararg params: ArrayList<MobileLibraries>): String {
            try {
                val list = params[0]
                // recordID comes from aUniqueArray by position, so this list and aUniqueArray must
                // line up index for index. Subgrid items keep their own recordID.
                for (positon in list.indices) {
                    if (!list[positon].isSubgrid) {
                        list[positon].recordID = aUniqueArray[positon]
                    }

                    val aDestPath = TKHelper().getExternalPathDirectory(mContext!!)
                    // The ImagesVideos and Documents modules both use the image module's
                    // internalName as the folder. Other modules use the item's own
                    // moduleInternalName for subgrid items and the object module's internalName
                    // for the rest.
                    val fileCopy = if (mObjectModule.internalName == "ImagesVideos") {
                        File(
                            aDestPath,
                            aImageModule.internalName!!
                        )
                    } else if (mObjectModule.internalName == "Documents") {
                        File(
                            aDestPath,
                            aImageModule.internalName!!
                        )
                    } else {
                        if (list[positon].isSubgrid) {
                            File(
                                aDestPath,
                                "${list[positon].moduleInternalName}"
                            )
                        } else {
                            File(
                                aDestPath,
                                mObjectModule.internalName!!
                            )
                        }
                    }
                    if (!fileCopy.exists()) {
                        fileCopy.mkdirs()
                    }
                    // A null internalName becomes empty here so that the !! in the copy call below
                    // does not throw.
                    if (aImageModule.internalName == null) {
                        aImageModule.internalName = ""
                    }
                    val localPath = list[positon].localFilePath
                    val ext = File(localPath).extension
                    // The check is case-sensitive and based only on the file extension: "mp4"
                    // files are compressed, and everything else, including "MP4", is copied and
                    // renamed instead.
                    if (ext == "mp4") {
                        var path1 = SiliCompressor.with(mContext)
                            .compressVideo(list[positon].localFilePath, fileCopy.toString())
                        // The item's path is replaced by the compressor's output, so the inserted
                        // record points to the new file.
                        list[positon].localFilePath = path1
                    } else {
                        val fileUrl = Utility.copyImageandRename(
                            list[positon].localFilePath,
                            mContext,
                            fileCopy.toString(),
                            mObjectModule.internalName!!,
                            aImageModule.internalName!!,
                            list[positon]
                        )
                        list[positon].localFilePath = fileUrl
                    }
                    aCompressList.add(list[positon])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Always returns an empty string; success or failure shows only in aCompressList.
            return ""
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            TKHelper().myMethod(result)
            aProgressBar.dismiss()
            // Runs on the main thread after the dialog closes, inserting only the items that made
            // it into aCompressList.
            mDBHelper.insertMobileLibraries(aCompressList)
        }
    }

    override fun onResume() {
        super.onResume()
        // The status bar is updated on every resume; it is skipped when the fragment is no longer
        // attached to an activity.
        activity?.let { UIBuildingHelper(it).updateStatusBarColor(it) }
    }

    /**
     * Reads mDBHelper and mView, so it may only be called after onCreateView has run init.
     */
    fun setNotificationCount() {
        TKHelper().setNotificationCount(mDBHelper, mView)
    }

}

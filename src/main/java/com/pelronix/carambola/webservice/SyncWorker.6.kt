package com.pelronix.carambola.webservice

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.pojo.FileUploadResponse
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.ModuleIconsforApp
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreValues
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesAns
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures
import com.pelronix.carambola.pojo.custommenu.AppHomeModuleIconSettings
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * WorkManager runs this Worker off the main thread, so the blocking network and file calls below
 * are allowed here. mDBHelper and mTKInsertHelper must be assigned before any helper that uses
 * them runs, because each dereferences them with !!.
 */
class SyncWorker(appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

    private val mContext = appContext
    private var mDBHelper: TKDbHelper? = null
    private var mTKInsertHelper: TKInsertHelper? = null

    /**
     * Saves each icon that has an iconID as "<iconID>.png" in the external directory, skipping
     * icons already saved. There is no try/catch, so a null data or moduleIcons, or a failing
     * connection, throws and stops the remaining icons.
     */
    private fun saveDownloadIcons(aData: ModuleIconsforApp) {

        var progressStatus = 1
        var msg = "Sync in progress.."
        updateProgressStatus(progressStatus, msg)
        for (i in 0 until aData.data!!.moduleIcons!!.size) {
            if (aData.data!!.moduleIcons!![i].iconID != null) {
                val mICONName = aData.data!!.moduleIcons!![i].iconID
                var url: URL? = null
                var connection: HttpURLConnection? = null
                url = URL(aData.data!!.moduleIcons!![i].moduleIconURL)
                url.openConnection()
                connection = url.openConnection() as HttpURLConnection
                // The HEAD request fetches no body, and its response code is never read. connect()
                // still throws if the host cannot be reached, before any download starts.
                connection!!.requestMethod = "HEAD"
                connection!!.connect()

                val checkImageAlreadySavedInLocal = TKHelper().checkifImageExists(mICONName!!,mContext)

                if (!checkImageAlreadySavedInLocal) {
                    if (url!!.toString().isNotEmpty()) {
                        makeDownloadICON(url!!.toString(), mICONName!!)
                    }
                }
            }
        }
    }

    /**
     * A null or empty list does nothing. Each setting downloads its list icon and then its grid
     * icon, both named after moduleID. Any exception stops the remaining settings and is only
     * printed.
     */
    private fun saveCustomHomePageIcons(aAppHomeModuleIconSettings: List<AppHomeModuleIconSettings>?){

        try {
            if(!aAppHomeModuleIconSettings.isNullOrEmpty()){
                for(settings in aAppHomeModuleIconSettings){
                    var name = settings.moduleID ?: ""
                    var listIconURL= settings.customListIconURL ?: ""
                    makeCustomIconDownload(listIconURL, name,true)
                    var gridIconURL = settings.customGridIconURL ?: ""

                    makeCustomIconDownload(gridIconURL, name,false)
                }
            }
        }
        catch (ex: Exception){
            ex.printStackTrace()
        }

    }

    /**
     * Returns true only when the file was missing and makeDownloadNew reported success. It returns
     * false when the file is already present.
     */
    private fun makeCustomIconDownload(
        aIconURL: String,
        aIconName: String,
        isList:Boolean
    ):Boolean{

        var isFileDownloadedSuccessfully =false

        val mDirectory = TKHelper().getExternalPathDirectory(mContext)

        var mImageDir: File

        if(isList){
            mImageDir = File(mDirectory,"CustomMenuIcon/ListIcons")
        }
        else{
            mImageDir = File(mDirectory,"CustomMenuIcon/GridIcons")
        }




        Log.i("URLs --> ", aIconURL)

        var fileTobedownloaded = aIconURL.split("/")

        var mFileName = fileTobedownloaded[fileTobedownloaded.size - 1]

        if (!TKHelper().fileExists(mImageDir, mFileName)) {
            isFileDownloadedSuccessfully = TKHelper().makeDownloadNew(aIconURL, mImageDir, "$aIconName.png");
        }
        else{
            isFileDownloadedSuccessfully = false;
        }
        return isFileDownloadedSuccessfully
    }

    private fun makeDownloadICON(mImagesVideos: String, aImageName: String):Boolean {

        var isFileDownloadedSuccessfully =false
        val mImageDir = File(TKHelper().getExternalPathDirectory(mContext))
        Log.i("URLs --> ", mImagesVideos)

        var fileTobedownloaded = mImagesVideos.split("/")

        var mFileName = fileTobedownloaded[fileTobedownloaded.size - 1]



        if (!TKHelper().fileExists(mImageDir, mFileName)) isFileDownloadedSuccessfully = TKHelper().makeDownloadNew(mImagesVideos, mImageDir, "$aImageName.png");
        else{
            isFileDownloadedSuccessfully = false;
        }
        return isFileDownloadedSuccessfully

    }

    /**
     * Gathers URL lists from modules, field image labels, image buttons, user signatures, profile
     * images, switches, reactions and menu links. It then downloads each remote URL into <external
     * dir>/<moduleInternalName>/<last URL segment>. Any exception aborts the remaining downloads.
     */
    private fun downloadFilesfromURL(){

        try {

            var mModuleItemsList = mutableListOf<ImagesVideos>()
            var mListAllModule = mutableListOf<Module>()
            var mListAllDatas = mutableListOf<String>()
            var UserModule = Module()

            mListAllModule = mDBHelper!!.getModuleID("Module", true)

            // With no modules, 0..-1 is empty and the loop body never runs.
            for (i in 0..mListAllModule.size - 1) {

                mListAllDatas = mutableListOf()

                // ImagesVideos and Documents skip the bulk URL lookup, but their field image
                // labels and image buttons are still collected below.
                if (mListAllModule[i].internalName == "ImagesVideos") {
                    Log.e("Module_TYPE", mListAllModule[i].internalName!!)
                } else if (mListAllModule[i].internalName == "Documents") {
                    Log.e("Module_TYPE", mListAllModule[i].internalName!!)
                } else {
                    mListAllDatas.addAll(mDBHelper!!.getDownloadURLs(mListAllModule[i].internalName!!))
                }

                if(mListAllDatas.isNotEmpty()) {

                    for (j in mListAllDatas) {

                        var mImageVideoData = ImagesVideos()
                        mImageVideoData.fileURLlist = mDBHelper!!.getDownloadURLsList(mListAllModule[i].internalName!!,j)
                        mImageVideoData.moduleInternalName = mListAllModule[i].internalName!!
                        mModuleItemsList.add(mImageVideoData)
                    }

                }

                // If no module is named "User", UserModule stays a default Module() when it is
                // passed to the signature and profile lookups.
                if(mListAllModule[i].internalName!!.equals("User", ignoreCase = true)){
                    UserModule = mListAllModule[i]
                }

                var mImageLabel = mDBHelper!!.getImageLabelURLList("Field", mListAllModule[i])
                if(mImageLabel.size > 0) mModuleItemsList.addAll(mImageLabel)

                var fetchImageURLs= mDBHelper!!.getImageAsButtonURLList("Field", mListAllModule[i])
                if(fetchImageURLs.size > 0) mModuleItemsList.addAll(fetchImageURLs)
            }

            var mUserSignList = mDBHelper!!.getUserSignURLList("User", UserModule)
            if(mUserSignList.size > 0) mModuleItemsList.addAll(mUserSignList)

            var mProfileList = mDBHelper!!.getUserSignURLList("User", UserModule, "ProfileImagePath")
            if(mProfileList.size > 0) mModuleItemsList.addAll(mProfileList)

            var mSwitchList = mDBHelper!!.getSwitchList("FieldOption")

            if(!mSwitchList.isNullOrEmpty()){
                mModuleItemsList.addAll(mSwitchList)
            }

            var mReactionSwitchList =  mDBHelper!!.getSwitchList("FieldReaction",true)

            if(!mReactionSwitchList.isNullOrEmpty()){
                mModuleItemsList.addAll(mReactionSwitchList)
            }

            var mMenuLinkImageList = mDBHelper!!.getMenuLinkImagesList()

            if(!mMenuLinkImageList.isNullOrEmpty()){
                mModuleItemsList.addAll(mMenuLinkImageList)
            }

            for (dataList in mModuleItemsList) {

                // A null fileURLlist throws here, and the outer catch then ends the whole pass.
                for (fileURL in dataList.fileURLlist!!) {

                    var moduleItem = ImagesVideos()
                    moduleItem.fileURL = fileURL
                    moduleItem.moduleInternalName = dataList.moduleInternalName

                    //Step 1: Check Internal folder exist, if not create

                    var mImageDir = File(
                        TKHelper().getExternalPathDirectory(mContext),
                        moduleItem.moduleInternalName!!
                    )
                    if (!mImageDir.exists()) {
                        mImageDir.mkdirs()
                    }

                    //Step 2: Download files to local
                    var mFile = File(moduleItem.fileURL!!)

                    val mDirectory = TKHelper().getExternalPathDirectory(mContext)

                    var mFileSave = File(
                        mDirectory,
                        moduleItem.moduleInternalName!!
                    )

                    if (!TKHelper().fileExists(mFileSave, mFile.name)) {

                        // This only tests for a remote URL: "https" also matches. Values without
                        // the prefix are not downloaded.
                        var isDownloaded =
                        moduleItem.fileURL!!.startsWith("http", ignoreCase = true)

                        if(isDownloaded) {
                            var mImageDir = File(
                                "${mDirectory}${File.separator}${moduleItem.moduleInternalName}"
                            )

                            var fileTobedownloaded = moduleItem.fileURL!!.split("/")

                            var mFileName = fileTobedownloaded[fileTobedownloaded.size - 1]

                            if (!TKHelper().fileExists(mImageDir, mFileName)) {
                                TKHelper().makeDownloadNew(moduleItem.fileURL!!, mImageDir, mFileName);
                            }
                        }
                    }
                }
            }
        }
        catch (ex:Exception){
            ex.printStackTrace()
        }


    }

    /**
     * The uploaded URL is written only when the response's appReferenceID equals this entry's ID.
     * Otherwise nothing changes. A null response throws.
     */
    private fun updateChecklistEntryCoreFilePath(checklistEntryCoreValues: ChecklistEntryCoreValues,fileUploadResponse: FileUploadResponse?){

        val mChecklistEntryCoreID = checklistEntryCoreValues.checklistEntryCoreID
        if(mChecklistEntryCoreID == fileUploadResponse!!.data.appReferenceID) {
            mTKInsertHelper!!.updatePathToChecklistCore(
                fileUploadResponse.data.uploadedFileURL,
                checklistEntryCoreValues.checklistEntryCoreID!!
            )
        }
    }

    /**
     * Stores an empty path for this core entry.
     */
    private fun updateChecklistEntryCoreFilePathEmpty(checklistEntryCoreValues: ChecklistEntryCoreValues){
        mTKInsertHelper!!.updatePathToChecklistCore("", checklistEntryCoreValues.checklistEntryCoreID!!)
    }

    /**
     * Writes the uploaded URL only when the response's appReferenceID equals the entry's
     * checklistEntryQuesID. A null response throws.
     */
    private fun updateChecklistEntryQuesAnsFilePath(checklistEntryQuesAns: ChecklistEntryQuesAns,fileUploadResponse: FileUploadResponse?){

        val mChecklistEntryQuesAnsID = checklistEntryQuesAns.checklistEntryQuesID

        if(mChecklistEntryQuesAnsID == fileUploadResponse!!.data.appReferenceID) {
            mTKInsertHelper!!.updatePathToChecklistQuesAns(fileUploadResponse.data.uploadedFileURL, checklistEntryQuesAns.checklistEntryQuesID!!)
        }
    }

    private fun updateChecklistEntryQuesAnsFilePathSetEmpty(checklistEntryQuesAns: ChecklistEntryQuesAns){

            mTKInsertHelper!!.updatePathToChecklistQuesAns("", checklistEntryQuesAns.checklistEntryQuesID!!)

    }

    /**
     * Writes the uploaded URL only when the response's appReferenceID equals the entry's
     * checklistEntrySignID. A null response throws.
     */
    private fun updateChecklistEntrySignatureFilePath(checklistEntrySignatures: ChecklistEntrySignatures,fileUploadResponse: FileUploadResponse?){

        val mChecklistEntrySignatureID = checklistEntrySignatures.checklistEntrySignID

        if(mChecklistEntrySignatureID == fileUploadResponse!!.data.appReferenceID) {
            mTKInsertHelper!!.updatePathToChecklistEntrySignature(fileUploadResponse.data.uploadedFileURL, checklistEntrySignatures.checklistEntrySignID!!)
        }
    }


}

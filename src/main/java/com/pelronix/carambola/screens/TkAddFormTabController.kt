package com.pelronix.carambola.screens

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.CoRoutineAsyncTask
import com.pelronix.carambola.utils.TKSubGridFields
import com.pelronix.carambola.utils.Utility
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The add form. It shares the tabs, toolbar, save controls, field checks, save-time action builder
 * rules and save alert of [TkEditFormTabController], with one [TKAddFormFragment] per tab. The new
 * record gets its key when the form opens ("pass_id"), so subgrid rows and attachments refer to it
 * before the save; saving inserts the record into the module's table with IsLocal 1 for the next
 * sync and runs the triggers: QR codes, auto tasks, the audit entry on the IM wall, and (from the
 * save alert) the subgrid-to-core mapping and the copy-data rules.
 */
class TkAddFormTabController : TkEditFormTabController() {

    override val mFormType: String = "1"

    override val mSaveValueList: ArrayList<CommonSaveValue>
        get() = aCommonArrayList

    /**
     * Set when the form was opened from the add icon of a subgrid lookup: the new record goes back
     * to that subgrid row.
     */
    private var mSubGridLookUpLocal: TKSubGridFields.SubGridLookUpLocal? = null

    /**
     * Set when the form was opened from the add icon of a lookup field ("lookup_field"): the new
     * record goes back to that field.
     */
    private var mLookUpPassData: LookUpPassData? = null

    /**
     * The record and module a new library entry (document, image) belongs to.
     */
    private var mParentRecordID: String = ""
    private var mParentModule: Module? = null

    companion object {
        /**
         * The values of every tab of the open add form, gathered by TKAddFormFragment.getFormValue.
         * Shared by all instances, like the edit form's list.
         */
        lateinit var aCommonArrayList: ArrayList<CommonSaveValue>

        /**
         * The columns the form itself fills on insert.
         */
        private val mSystemColumns = arrayOf("CreatedOn", "CreatedBy", "ModifiedOn", "ModifiedBy", Utility.isLocal, "IsActive", "IsDeleted")
    }

    fun setSubGridLookUpLocal(aSubGridLookUpLocal: TKSubGridFields.SubGridLookUpLocal) {
        mSubGridLookUpLocal = aSubGridLookUpLocal
    }

    override fun newFormFragment(): Fragment = TKAddFormFragment()

    override fun isSubgridLocalValue(aFragment: Fragment, aSubGridInternalName: String): Boolean =
        (aFragment as TKAddFormFragment).checkSubgridIsLocalValue(aSubGridInternalName)

    @OptIn(DelicateCoroutinesApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        aCommonArrayList = ArrayList()
        arguments?.let {
            // The shared bundle reading needs a record id and a tablet form id; a new record gets
            // its key here.
            if (!it.containsKey("pass_id")) {
                it.putString("pass_id", mTKHelper.createUniqueId().uppercase())
            }
            if (!it.containsKey("AssociatedTabletFormID")) {
                it.putString("AssociatedTabletFormID", "")
            }
            if (it.containsKey("lookup_field")) {
                mLookUpPassData = it.getSerializable("lookup_field") as LookUpPassData?
            }
            if (it.containsKey("business_ID")) {
                mParentRecordID = it.getString("business_ID") ?: ""
                mParentModule = it.getSerializable("from_Module") as Module?
            }
        }
        // The tabs load in the background; TKAddFormFragment hides the progress once the last one
        // is built.
        GlobalScope.launch { showProgressBarOnUiThread() }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Reads the values of every tab, checks them, checks the subgrids, then saves.
     */
    override fun insertFormDetail() {
        try {
            subgridFieldToCoreFieldList.clear()
            for (aFragment in mFragmentList) {
                val aAddFormFragment = aFragment as TKAddFormFragment
                aAddFormFragment.getFormValue()
                subgridFieldToCoreFieldList.addAll(aAddFormFragment.subgridFieldToCoreFieldList)
            }
            checkValidation(aCommonArrayList)
            if (abool) {
                for (aFragment in mFragmentList) {
                    if (!(aFragment as TKAddFormFragment).checkSubgridValue(mView)) {
                        setSaveButtonState(true)
                        return
                    }
                }
                AsyncTaskAddSave().execute()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Attachments are inserted once their videos are compressed; then the save alert shows.
     */
    override fun onTaskCompleted(attachmentList: ArrayList<MobileLibraries>) {
        mDBHelper.insertMobileLibraries(attachmentList)
        showSavedAlert()
    }

    private fun showSavedAlert() {
        val aPopup = mActionBuilder.setFormActionPopupOnSave(mFormID)
        if (aPopup.isNotEmpty()) {
            htmlTagValueDialog(activity!!, aPopup, "SavePopup", mFormName, "ADD")
        } else {
            showBackAlert("Saved successfully ")
        }
    }

    /**
     * Inserts the record: every form value that has a column, the key, the library parent, the
     * created/modified stamps and IsLocal 1, then runs the triggers of a new record.
     */
    private fun insertAddFormIntoDB() {
        val aTableName = aObjectModule.internalName ?: return
        val aValues = ContentValues()
        var aRecordName = ""
        for (aCommonSaveValue in aCommonArrayList) {
            val aInternalName = aCommonSaveValue.internalName ?: continue
            // Subgrid rows are written to their own tables (TKAddFormFragment.setFormSavedSuccesfully).
            if (aCommonSaveValue.isSubgrid == "1" || aInternalName in mSystemColumns || !mDBHelper.isColumnExists(aTableName, aInternalName)) {
                continue
            }
            // The current location replaces a geolocation value when a save rule asks for it.
            if (aLocation != null && aCommonSaveValue.fieldType.equals("GeoLocation", true) &&
                aSaveGeoCurrentLocation?.any { it.saveOnFieldInternalName.equals(aInternalName, false) } == true
            ) {
                aCommonSaveValue.value = aLocation!!.latitude.toString() + "," + aLocation!!.longitude.toString()
            }
            aValues.put(aInternalName, aCommonSaveValue.value ?: "")
            if (aInternalName == aTableName + "Name") {
                aRecordName = aCommonSaveValue.value ?: ""
            }
        }
        if (mParentRecordID.isNotEmpty()) {
            putColumn(aValues, aTableName, "RecordID", mParentRecordID)
            putColumn(aValues, aTableName, "ModuleID", mParentModule?.moduleID ?: "")
        }
        putColumn(aValues, aTableName, aTableName + "ID", mPassId)
        putColumn(aValues, aTableName, "CreatedOn", mUTCTime)
        putColumn(aValues, aTableName, "CreatedBy", mCurrentUser)
        putColumn(aValues, aTableName, "ModifiedOn", mUTCTime)
        putColumn(aValues, aTableName, "ModifiedBy", mCurrentUser)
        putColumn(aValues, aTableName, Utility.isLocal, "1")
        putColumn(aValues, aTableName, "IsActive", "1")
        putColumn(aValues, aTableName, "IsDeleted", "0")

        if (!mDBHelper.insertAddForm(aTableName, aValues)) {
            setSaveButtonState(true)
            mTKHelper.showAlert(activity, "Unable to save the record")
            return
        }
        mLogger.e("addFragment", "$aTableName $mPassId inserted")

        attachmentList = ArrayList()
        for (aFragment in mFragmentList) {
            val aAddFormFragment = aFragment as TKAddFormFragment
            aAddFormFragment.setFormSavedSuccesfully(true, aCommonArrayList, aObjectModule)
            attachmentList.addAll(aAddFormFragment.getAttachmentList())
        }
        if (aObjectModule.allowAuditing == "1") {
            val aMessage = if (aRecordName == "") "$aTableName Created" else "$aTableName \" $aRecordName \" Created"
            mTKHelper.saveIMWall("101", aMessage, aObjectModule, activity, mPassId)
        }
        if (aObjectModule.isAllowTask == "1" && aObjectModule.isAllowTaskAutoCreate == "1") {
            mAutoTaskCreation.createAutoTaskRecord(aObjectModule, aCommonArrayList, mPassId, insertUpdateValue = "1")
        }
        mQRCodecreation.copyAddFormQRDetails(aCommonArrayList, mPassId)
        setLookupRecord(aTableName)

        if (attachmentList.size > 0) {
            for (aAttachment in attachmentList) {
                aAttachment.recordID = mPassId
            }
            mTKHelper.editCompressImageVideo(activity, attachmentList, this, mPassId, aObjectModule, aObjectModule)
        } else {
            showSavedAlert()
        }
    }

    private fun putColumn(aValues: ContentValues, aTableName: String, aColumn: String, aValue: String) {
        if (mDBHelper.isColumnExists(aTableName, aColumn)) {
            aValues.put(aColumn, aValue)
        }
    }

    /**
     * Hands the new record to the lookup field or subgrid row whose add icon opened this form.
     */
    private fun setLookupRecord(aTableName: String) {
        val aPassData = mLookUpPassData ?: return
        val aIdList = ArrayList<String>()
        if (aPassData.multiSelect == "1") {
            aIdList.addAll(aPassData.selectedId ?: ArrayList())
        }
        aIdList.add(mPassId)
        val aNameList = ArrayList<String>()
        for (aId in aIdList) {
            aNameList.add(mDBHelper.getBusinessName(aTableName, aId))
        }
        aPassData.selectedId = aIdList
        aPassData.selectedValue = aNameList
        val aSubGridLookUpLocal = mSubGridLookUpLocal
        if (aSubGridLookUpLocal != null) {
            aSubGridLookUpLocal.tKSubGridFields?.onLookDateUpdateReceived(aSubGridLookUpLocal, aPassData)
        } else {
            val aBundle = Bundle()
            val aIntent = Intent("com.pelronix.tkv2.project.action.lookup_full")
            if (aPassData.multiSelect == "1") {
                aBundle.putSerializable("Look_up_pass_value", aPassData)
                aIntent.putExtra("Look_up_pass_bundle", aBundle)
            } else {
                aBundle.putSerializable("Look_up_passing_value", aPassData)
                aIntent.putExtra("Look_up_passing_bundle", aBundle)
            }
            LocalBroadcastManager.getInstance(activity!!).sendBroadcast(aIntent)
        }
    }

    /**
     * The save-time rules (subgrid frequency, concatenation, calculation, QR codes) run in the
     * background; the insert follows on the main thread.
     */
    inner class AsyncTaskAddSave : CoRoutineAsyncTask<Int, Int, String>() {

        override fun onPreExecute() {
            showProgressBar()
        }

        override fun doInBackground(vararg params: Int?): String {
            mUTCTime = mTKHelper.getUTCTime()
            mCurrentUser = mTKHelper.getCurrentUser()
            checkSubGridFrequencyActionBuilder(aCommonArrayList)
            checkConCatActionBuilder(aCommonArrayList)
            checkCalculationOnSaveActionBuilder(aCommonArrayList)
            mQRCodecreation.setQRCodeCreation(aObjectModule, "Add", mUTCTime, mCurrentUser)
            mQRCodecreation.generateAddFormQRCodeDetails(aCommonArrayList, mPassId)
            return "Done"
        }

        override fun onPostExecute(result: String?) {
            hideProgressBar()
            if (result == "Done") {
                insertAddFormIntoDB()
            }
        }
    }
}

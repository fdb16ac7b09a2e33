package com.pelronix.carambola.screens.checklist

import androidx.fragment.app.Fragment
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.pojo.CommonChecklistCoreSaveValue
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreMultiple
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreValues
import java.util.Locale

// Checklist tab fragment. Saves checklist core entries and their
// multi-select values to the local database.
class TKCheckListTabController : Fragment() {
    /**
     * These are shared by every instance of the fragment. aCommonCheckListArrayList must be
     * assigned before insertcoreinformation runs; otherwise the access throws, and the catch below
     * swallows it, so nothing is saved.
     */
    companion object{
        private var checklistEntryID       : String = ""
        lateinit var aCommonCheckListArrayList : ArrayList<CommonChecklistCoreSaveValue>
    }
    private var mChecklistID          : String? = null
    private var mIsEdit               : String? = null
    lateinit var mDBHelperChecklist        : TKDbHelperChecklist
    lateinit var mTKInsertHelper               : TKInsertHelper
    private val mTKHelper                  = TKHelper()
    private var aChecklistEntryCoreValues  = ArrayList<ChecklistEntryCoreValues>()

    /**
     * Builds one core row per entry in aCommonCheckListArrayList and inserts them all in one call
     * at the end. Any exception before that call, such as a !! on a null field ID or value, means
     * no core row is written.
     */
    private fun insertcoreinformation()
    {
        try{
            val utcTime = mTKHelper.getUTCTime()
            val currentUser = mTKHelper.getCurrentUser()


            for (i in 0 until aCommonCheckListArrayList.size)
            {

                // A new ID is generated on every pass, even when the entry already has one.
                val uniqueId      = mTKHelper.createUniqueId().toUpperCase(Locale.getDefault())
                val checkListCore = ChecklistEntryCoreValues()
                // A null or empty core ID gets a fresh ID. An existing ID is kept so a saved entry
                // keeps its ID.
                if(aCommonCheckListArrayList.get(i).getChecklistEntryCoreID() != null)
                {
                    if(aCommonCheckListArrayList.get(i).getChecklistEntryCoreID() != "")
                    {
                        checkListCore.setChecklistEntryCoreID(aCommonCheckListArrayList.get(i).getChecklistEntryCoreID())

                    }
                    else
                    {
                        checkListCore.setChecklistEntryCoreID(uniqueId)

                    }
                }
                else
                {
                    checkListCore.setChecklistEntryCoreID(uniqueId)

                }

                checkListCore.setChecklistID(mChecklistID)
                checkListCore.setChecklistEntryID(checklistEntryID)
                checkListCore.setChecklistFieldID(aCommonCheckListArrayList.get(i).getChecklistFieldID())

                // The field type is looked up in the database for each field. Its result does not
                // change what is saved.
                val checkListFieldTypeName = mDBHelperChecklist.getChecklistFieldTypeName(
                    checkListCore.getChecklistFieldID()!!
                )
                // No field-type specific handling is done for these types.
                when(checkListFieldTypeName){
                    "Signature" -> {
                    }
                    "Image" -> {
                    }
                    "Document" -> {
                    }
                }

                if (aCommonCheckListArrayList.get(i).getIsMultiSelect() == "1") {
                    checkListCore.setCoreValue(aCommonCheckListArrayList.get(i).getValue())
                    addCoreInformationMultiSelectValues2(
                        checkListCore.getCoreValue()!!,
                        checkListCore.getChecklistEntryCoreID()!!
                    )
                    // The selected values are stored only in the multiple-value rows, so the core
                    // row keeps an empty value. setCoreValue must come before the call above,
                    // because that call reads the value back through getCoreValue().
                    checkListCore.setCoreValue("")
                }
                else {
                    checkListCore.setCoreValue(aCommonCheckListArrayList.get(i).getValue())
                }



                checkListCore.setIsDeleted("0")
                // Created stamps are fetched per row. Modified stamps reuse the single time and
                // user taken before the loop, so all rows in one save share them.
                checkListCore.setCreatedOn(mTKHelper.getUTCTime())
                checkListCore.setCreatedBy(mTKHelper.getCurrentUser())
                checkListCore.setModifiedOn(utcTime)
                checkListCore.setModifiedBy(currentUser)
                checkListCore.setIsLocal("1")

                aChecklistEntryCoreValues.add(checkListCore)
            }
            // An empty source list makes no insert call.
            if(aChecklistEntryCoreValues.size > 0)
            {
                mTKInsertHelper.insertChecklistEntryCoreValuesData(
                    aChecklistEntryCoreValues,
                    "1"
                )
            }
        }catch (exec : Exception){
            exec.printStackTrace()
        }
    }

    /**
     * Writes the multiple-value rows for one core entry. Exceptions are only printed, so the
     * caller's core row is still saved if this fails.
     */
    private fun addCoreInformationMultiSelectValues2(aCoreValue: String, aChecklistEntryCoreID: String)
    {
        try{
            // Anything other than "1", including null, takes the new-entry branch.
            if(mIsEdit == "1")
            {
                val aMultiSelectValues = ArrayList<ChecklistEntryCoreMultiple>()
                val aExistingMultiCoreIDs : ArrayList<ChecklistEntryCoreMultiple> = mDBHelperChecklist.getAllChecklistEntryCoreMultipleID2(aChecklistEntryCoreID)

                // Mark every stored value as deleted before re-adding the current selection
                for (data in aExistingMultiCoreIDs){
                    val entryCoreMultipleID = data.getChecklistEntryCoreMultipleID()
                    val entryCoreID = data.getChecklistEntryCoreID()
                    val coreValue = data.getCoreValue()
                    val createdBy = data.getCreatedBy()
                    val createdON = data.getCreatedOn()
                    val modifiedUser = mTKHelper.getCurrentUser()
                    val modifiedDate = mTKHelper.getUTCTime()
                    data.setModifiedOn(modifiedDate)
                    data.setModifiedBy(modifiedUser)
                    data.setIsDeleted("1")
                    data.setIsLocal("1")

                    aMultiSelectValues.add(data)
                }

                val bExistingMultiCoreIDs : ArrayList<String> = ArrayList()
                // This branch splits without trimming, so "A, B" becomes "A" and " B". An empty
                // aCoreValue has no comma and adds one row with an empty value.
                if(aCoreValue.contains(",")){
                    var buffer : ArrayList<String>  =  ArrayList(aCoreValue.split(","))
                    bExistingMultiCoreIDs.addAll(buffer)
                } else{
                    bExistingMultiCoreIDs.add(aCoreValue)
                }

                for (data in bExistingMultiCoreIDs){
                    val checklistCoreMultiSelect  = ChecklistEntryCoreMultiple()
                    val uniqueId                  = mTKHelper.createUniqueId().toUpperCase(Locale.getDefault())
                    checklistCoreMultiSelect.setChecklistEntryCoreMultipleID(uniqueId)
                    checklistCoreMultiSelect.setChecklistEntryCoreID(aChecklistEntryCoreID)
                    checklistCoreMultiSelect.setCoreValue(data)
                    checklistCoreMultiSelect.setCreatedBy(mTKHelper.getCurrentUser())
                    checklistCoreMultiSelect.setCreatedOn(mTKHelper.getUTCTime())
                    checklistCoreMultiSelect.setIsDeleted("0")
                    checklistCoreMultiSelect.setModifiedOn(mTKHelper.getUTCTime())
                    checklistCoreMultiSelect.setModifiedBy(mTKHelper.getCurrentUser())
                    checklistCoreMultiSelect.setIsLocal("1")

                    aMultiSelectValues.add(checklistCoreMultiSelect)

                }

                if(aMultiSelectValues.size > 0){
                    // Soft-deleted and new rows go to the database in one call.
                    mTKInsertHelper.insertChecklistEntryCoreMultipleData(aMultiSelectValues,"1")

                }

            }
            else
            {
                val aExistingMultiCoreIDs : ArrayList<ChecklistEntryCoreMultiple> = ArrayList()


                // A blank value writes no rows in the new-entry branch. Values are trimmed here,
                // so "A, B" becomes "A" and "B".
                if(aCoreValue.isNotBlank())
                {
                    val bExistingMultiCoreIDs : ArrayList<String> = ArrayList()
                    val bBuffer = ArrayList(aCoreValue.split(","))
                    bBuffer.forEach{data ->
                        bExistingMultiCoreIDs.add(data.trim())
                    }
                    for (data in bExistingMultiCoreIDs){
                        val checklistCoreMultiSelect  = ChecklistEntryCoreMultiple()
                        val uniqueId                  = mTKHelper.createUniqueId().toUpperCase(Locale.getDefault())
                        checklistCoreMultiSelect.setChecklistEntryCoreMultipleID(uniqueId)
                        checklistCoreMultiSelect.setChecklistEntryCoreID(aChecklistEntryCoreID)
                        checklistCoreMultiSelect.setCoreValue(data)
                        checklistCoreMultiSelect.setIsDeleted("0")
                        // Rows built here set only the created time and user.
                        checklistCoreMultiSelect.setCreatedOn(mTKHelper.getUTCTime())
                        checklistCoreMultiSelect.setCreatedBy(mTKHelper.getCurrentUser())

                        aExistingMultiCoreIDs.add(checklistCoreMultiSelect)

                    }
                    if(aExistingMultiCoreIDs.size > 0)
                    {
                        mTKInsertHelper.insertChecklistEntryCoreMultipleData(aExistingMultiCoreIDs,"1")
                    }

                }


            }
        }catch (exec : Exception){
            exec.printStackTrace()
        }
    }

    /**
     * Diffs the selection against stored rows. Only removed values are soft-deleted and only added
     * values are inserted. For example, stored A,B and selected B,C gives A deleted, C added and B
     * untouched.
     */
    private fun addCoreInformationMultiSelectValues(aCoreValue: String, aChecklistEntryCoreID: String)
    {
        try{
            if(mIsEdit == "1")
            {
                val aMultiSelectValues = ArrayList<ChecklistEntryCoreMultiple>()
                val aExistingMultiCoreIDs : ArrayList<String> = mDBHelperChecklist.getChecklistEntryMultiCoreID(aChecklistEntryCoreID)
                val bExistingMultiCoreIDs : ArrayList<String> = ArrayList()
                if(aCoreValue.contains(",")){

                    var buffer : ArrayList<String>  =  ArrayList( aCoreValue.split(","))
                    bExistingMultiCoreIDs.addAll(buffer)
                } else{
                    bExistingMultiCoreIDs.add(aCoreValue)
                }

                // Keep only stored values that are no longer selected
                aExistingMultiCoreIDs.removeAll(bExistingMultiCoreIDs)
                val cExistingMultiCoreIDs: ArrayList<ChecklistEntryCoreMultiple> = mDBHelperChecklist.getAllChecklistEntryCoreMultipleID(aChecklistEntryCoreID)

                for(i in 0 until aExistingMultiCoreIDs.size)
                {
                    if(cExistingMultiCoreIDs.size > 0)
                    {
                        // Every stored row with a matching core value is marked, so duplicates of
                        // one value are all deleted together.
                        for(j in 0 until cExistingMultiCoreIDs.size)
                        {
                            if(aExistingMultiCoreIDs[i] == cExistingMultiCoreIDs.get(j).getCoreValue())
                            {
                                val entryCoreMultipleID = cExistingMultiCoreIDs.get(j).getChecklistEntryCoreMultipleID()
                                val entryCoreID = cExistingMultiCoreIDs.get(j).getChecklistEntryCoreID()
                                val coreValue = cExistingMultiCoreIDs.get(j).getCoreValue()
                                val createdON = cExistingMultiCoreIDs.get(j).getCreatedOn()
                                val modifiedUser = mTKHelper.getCurrentUser()
                                val modifiedDate = mTKHelper.getUTCTime()
                                cExistingMultiCoreIDs.get(j).setModifiedOn(modifiedDate)
                                cExistingMultiCoreIDs.get(j).setModifiedBy(modifiedUser)
                                cExistingMultiCoreIDs.get(j).setIsDeleted("1")
                                cExistingMultiCoreIDs.get(j).setIsLocal("1")

                                aMultiSelectValues.add(cExistingMultiCoreIDs.get(j))
                            }

                        }
                    }
                }
                // The stored IDs are read again because the first list was shrunk by removeAll
                // above and no longer holds every stored value.
                val dExistingMultiCoreIDs: ArrayList<String> = mDBHelperChecklist.getChecklistEntryMultiCoreID(aChecklistEntryCoreID)
                val eExistingMultiCoreIDs : ArrayList<String> = ArrayList()
                if(aCoreValue.contains(",")){

                    var buffer : ArrayList<String>  =  ArrayList( aCoreValue.split(","))
                    eExistingMultiCoreIDs.addAll(buffer)
                } else{
                    eExistingMultiCoreIDs.add(aCoreValue)
                }

                // Keep only selected values that are not stored yet
                eExistingMultiCoreIDs.removeAll(dExistingMultiCoreIDs)

                for (i in 0 until eExistingMultiCoreIDs.size)
                {
                    val checklistCoreMultiSelect  = ChecklistEntryCoreMultiple()
                    val uniqueId                  = mTKHelper.createUniqueId().toUpperCase(Locale.getDefault())
                    checklistCoreMultiSelect.setChecklistEntryCoreMultipleID(uniqueId)
                    checklistCoreMultiSelect.setChecklistEntryCoreID(aChecklistEntryCoreID)
                    checklistCoreMultiSelect.setCoreValue(eExistingMultiCoreIDs[i])
                    checklistCoreMultiSelect.setCreatedBy(mTKHelper.getCurrentUser())
                    checklistCoreMultiSelect.setCreatedOn(mTKHelper.getUTCTime())
                    checklistCoreMultiSelect.setIsDeleted("0")
                    checklistCoreMultiSelect.setModifiedOn(mTKHelper.getUTCTime())
                    checklistCoreMultiSelect.setModifiedBy(mTKHelper.getCurrentUser())
                    checklistCoreMultiSelect.setIsLocal("1")
                    aMultiSelectValues.add(checklistCoreMultiSelect)
                }

                if(aMultiSelectValues.size > 0)
                {
                    mTKInsertHelper.insertChecklistEntryCoreMultipleData(aMultiSelectValues,"1")

                }

            }
            else
            {
                val aExistingMultiCoreIDs : ArrayList<ChecklistEntryCoreMultiple> = ArrayList()


                if(aCoreValue.isNotBlank())
                {
                    val bExistingMultiCoreIDs : ArrayList<String> = ArrayList()
                    val bBuffer = ArrayList(aCoreValue.split(","))
                    bBuffer.forEach{data ->
                        bExistingMultiCoreIDs.add(data.trim())
                    }
                    for (data in bExistingMultiCoreIDs){
                        val checklistCoreMultiSelect  = ChecklistEntryCoreMultiple()
                        val uniqueId                  = mTKHelper.createUniqueId().toUpperCase(Locale.getDefault())
                        checklistCoreMultiSelect.setChecklistEntryCoreMultipleID(uniqueId)
                        checklistCoreMultiSelect.setChecklistEntryCoreID(aChecklistEntryCoreID)
                        checklistCoreMultiSelect.setCoreValue(data)
                        checklistCoreMultiSelect.setIsDeleted("0")
                        checklistCoreMultiSelect.setCreatedOn(mTKHelper.getUTCTime())
                        checklistCoreMultiSelect.setCreatedBy(mTKHelper.getCurrentUser())

                        aExistingMultiCoreIDs.add(checklistCoreMultiSelect)

                    }
                    if(aExistingMultiCoreIDs.size > 0)
                    {
                        mTKInsertHelper.insertChecklistEntryCoreMultipleData(aExistingMultiCoreIDs,"1")
                    }

                }


            }
        }catch (exec : Exception){
            exec.printStackTrace()
        }

    }

}

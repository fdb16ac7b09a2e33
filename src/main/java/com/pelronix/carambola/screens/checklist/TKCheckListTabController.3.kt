package com.pelronix.carambola.screens.checklist

import androidx.fragment.app.Fragment
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesAns
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesMultiple
import java.util.Locale

class TKCheckListTabController : Fragment() {


    lateinit var mDBHelperChecklist: TKDbHelperChecklist
    private var mIsEdit: String? = null
    lateinit var mTKInsertHelper: TKInsertHelper
    private val mTKHelper = TKHelper()
    /**
     * Collects edits to existing answers, both soft-deleted rows and replacement rows, for a later
     * write.
     */
    private var aChecklistEntryQuesMultipleListUpdate = ArrayList<ChecklistEntryQuesMultiple>()
    /**
     * Collects rows for answers being added for the first time.
     */
    private var aChecklistEntryQuesMultipleListAdd = ArrayList<ChecklistEntryQuesMultiple>()

    /**
     * Replaces rather than diffs. Every stored row is soft-deleted and every selected value gets a
     * new row with a new ID, even if it was already stored. A null objMsg or question ID throws,
     * as there is no try block.
     */
    private fun updateCheckListQueMultiSelectValues2(
        objMsg: String?,
        aChecklistEntryQuesID: String?,
    ) {

        // Mark every stored value of the question as deleted
        val aChecklistEntryQuesMultipleListDB: List<ChecklistEntryQuesMultiple> =
            mDBHelperChecklist.getAllChecklistEntryQuesMultiple("ChecklistEntryQuesMultiple", aChecklistEntryQuesID!!)
        for (aChecklistEntryQuesMultiple in aChecklistEntryQuesMultipleListDB) {
            val aChecklistEntryQuesMultipleID =
                aChecklistEntryQuesMultiple.checklistEntryQuesMultipleID
            val aChecklistEntryQuesID = aChecklistEntryQuesMultiple.checklistEntryQuesID
            val aListValueID = aChecklistEntryQuesMultiple.listValueID
            val aCreatedBy = aChecklistEntryQuesMultiple.createdBy
            val aCreatedOn = aChecklistEntryQuesMultiple.createdOn

            val aModifiedOn = mTKHelper!!.utcTime
            aChecklistEntryQuesMultiple.modifiedOn = aModifiedOn
            val aModifiedBy = mTKHelper!!.currentUser
            aChecklistEntryQuesMultiple.modifiedBy = aModifiedBy
            // Rows are soft-deleted by flag rather than removed. isLocal "1" marks them as changed
            // on the device.
            aChecklistEntryQuesMultiple.isDeleted = "1"
            aChecklistEntryQuesMultiple.isLocal = "1"
            aChecklistEntryQuesMultipleListUpdate.add(aChecklistEntryQuesMultiple)
        }

        // Add every selected value as a new entry
        var myList = ArrayList<String>()
        if ((objMsg)!!.contains(",")) {
            myList = ArrayList(objMsg.split(","))
        } else {
            myList.add(objMsg)
        }
        for (value in myList) {
            val aChecklistEntryQuesMultiple = ChecklistEntryQuesMultiple()
            val aChecklistEntryQuesMultipleID: String =
                mTKHelper!!.createUniqueId().uppercase(Locale.getDefault())
            aChecklistEntryQuesMultiple.checklistEntryQuesMultipleID = aChecklistEntryQuesMultipleID
            aChecklistEntryQuesMultiple.checklistEntryQuesID = aChecklistEntryQuesID
            aChecklistEntryQuesMultiple.createdBy = mTKHelper!!.currentUser
            aChecklistEntryQuesMultiple.createdOn = mTKHelper!!.utcTime
            aChecklistEntryQuesMultiple.isDeleted = "0"
            aChecklistEntryQuesMultiple.modifiedOn = mTKHelper!!.utcTime
            aChecklistEntryQuesMultiple.modifiedBy = mTKHelper!!.currentUser
            aChecklistEntryQuesMultiple.listValueID = value
            aChecklistEntryQuesMultiple.isLocal = "1"
            aChecklistEntryQuesMultipleListUpdate.add(aChecklistEntryQuesMultiple)
        }
    }

    private fun updateCheckListQueMultiSelectValues3(
        objMsg: String?,
        aChecklistEntryQuesID: String?,
    ) {
        val aChecklistEntryQuesMultipleList1: List<ChecklistEntryQuesMultiple> =
            mDBHelperChecklist.getAllChecklistEntryQuesMultiple(
                "ChecklistEntryQuesMultiple",
                aChecklistEntryQuesID!!
            )
        var myList = ArrayList<String>()
        if ((objMsg)!!.contains(",")) {
            myList = ArrayList(listOf(*objMsg.split(",").toTypedArray()))
        } else {
            myList.add(objMsg)
        }
        // A stored row is queued once for each selected value it differs from. With stored "A,B"
        // and selection "A,B", B is queued for s="A" and A is queued for s="B".
        for (s in myList) {
            val aChecklistEntryQuesMultipleListUpdate1: MutableList<ChecklistEntryQuesMultiple> =
                ArrayList()
            for (cem1 in aChecklistEntryQuesMultipleList1) {
                if (cem1.listValueID != s) {
                    aChecklistEntryQuesMultipleListUpdate1.add(cem1)
                }
            }
            for (aChecklistEntryQuesMultiple in aChecklistEntryQuesMultipleListUpdate1) {
                val aModifiedOn = mTKHelper!!.utcTime
                aChecklistEntryQuesMultiple.modifiedOn = aModifiedOn
                val aModifiedBy = mTKHelper!!.currentUser
                aChecklistEntryQuesMultiple.modifiedBy = aModifiedBy
                aChecklistEntryQuesMultiple.isDeleted = "1"
                aChecklistEntryQuesMultiple.isLocal = "1"
                aChecklistEntryQuesMultipleListUpdate.add(aChecklistEntryQuesMultiple)
            }
        }

        // Add the selected values that differ from each stored value
        val aChecklistEntryQuesMultipleList: List<ChecklistEntryQuesMultiple> =
            mDBHelperChecklist.getAllChecklistEntryQuesMultiple("ChecklistEntryQuesMultiple", aChecklistEntryQuesID)
        var myList1 = ArrayList<String>()
        if ((objMsg)!!.contains(",")) {
            myList1 = ArrayList(objMsg.split(","))
        } else {
            myList1.add(objMsg)
        }
        // Each selected value gets one new row per stored row it differs from. With no stored
        // rows, nothing is added.
        for (cem in aChecklistEntryQuesMultipleList) {
            val aChecklistEntryQuesMultipleListAdd1: MutableList<String> = ArrayList()
            for (s in myList1) {
                if (s != cem.listValueID) {
                    aChecklistEntryQuesMultipleListAdd1.add(s)
                }
            }
            for (value in aChecklistEntryQuesMultipleListAdd1) {
                val aChecklistEntryQuesMultiple = ChecklistEntryQuesMultiple()
                val aChecklistEntryQuesMultipleID: String =
                    mTKHelper!!.createUniqueId().uppercase(Locale.getDefault())
                aChecklistEntryQuesMultiple.checklistEntryQuesMultipleID =
                    aChecklistEntryQuesMultipleID
                aChecklistEntryQuesMultiple.checklistEntryQuesID = aChecklistEntryQuesID
                aChecklistEntryQuesMultiple.createdBy = mTKHelper!!.currentUser
                aChecklistEntryQuesMultiple.createdOn = mTKHelper!!.utcTime
                aChecklistEntryQuesMultiple.isDeleted = "0"
                // Unlike the other builders, new rows here leave the modified fields as empty
                // strings.
                aChecklistEntryQuesMultiple.modifiedOn = ""
                aChecklistEntryQuesMultiple.modifiedBy = ""
                aChecklistEntryQuesMultiple.listValueID = value
                aChecklistEntryQuesMultiple.isLocal = "1"
                aChecklistEntryQuesMultipleListUpdate.add(aChecklistEntryQuesMultiple)
            }
        }
    }

    /**
     * Diffs the selection against stored values. Unchanged values keep their rows, dropped values
     * are soft-deleted, and new values get fresh rows. Rows are only queued in
     * aChecklistEntryQuesMultipleListUpdate and nothing is written here.
     */
    private fun updateCheckListQueMultiSelectValues(
        objMsg: String?,
        aChecklistEntryQuesID: String?,
    ) {
        // On any exception the trace is printed and the method returns. Rows queued before the
        // failure stay in aChecklistEntryQuesMultipleListUpdate.
        try {
            // Stored values that are no longer selected get marked as deleted
            val aChecklistEntryQuesMultipleTxt: MutableList<String> =
                mDBHelperChecklist.getChecklistMultiselectListValueFromID(
                    "ChecklistEntryQuesMultiple",
                    aChecklistEntryQuesID!!
                )
            var myList = ArrayList<String>()
            // The split is on a bare comma with no trimming, so "A, B" yields " B". A null objMsg
            // throws here and is caught below, so nothing is queued.
            if ((objMsg)!!.contains(",")) {
                myList = ArrayList(objMsg.split(","))
            } else {
                myList.add(objMsg)
            }
            // Removing the current selection leaves only stored values that are no longer chosen.
            // For example, stored "A,B" and selection "B,C" leave "A", so only the A row is marked
            // deleted.
            aChecklistEntryQuesMultipleTxt.removeAll(myList)
            val aChecklistEntryQuesMultipleListDB: List<ChecklistEntryQuesMultiple> =
                mDBHelperChecklist.getAllChecklistEntryQuesMultiple("ChecklistEntryQuesMultiple", aChecklistEntryQuesID!!)
            run {
                var intCnt = 0
                val size = aChecklistEntryQuesMultipleTxt.size
                while (intCnt < size) {
                    if (aChecklistEntryQuesMultipleListDB.size > 0) {
                        var intCnt1 = 0
                        val size1 = aChecklistEntryQuesMultipleListDB.size
                        while (intCnt1 < size1) {
                            // Every stored row with a matching value is queued. A value that
                            // appears twice in the stored list queues the same row twice.
                            if (aChecklistEntryQuesMultipleTxt[intCnt] == aChecklistEntryQuesMultipleListDB[intCnt1].listValueID) {
                                val aChecklistEntryQuesMultipleID =
                                    aChecklistEntryQuesMultipleListDB[intCnt1].checklistEntryQuesMultipleID
                                val aChecklistEntryQuesID =
                                    aChecklistEntryQuesMultipleListDB[intCnt1].checklistEntryQuesID
                                val aListValueID =
                                    aChecklistEntryQuesMultipleListDB[intCnt1].listValueID
                                val aCreatedOn =
                                    aChecklistEntryQuesMultipleListDB[intCnt1].createdOn
                                val aModifiedOn = mTKHelper!!.utcTime
                                aChecklistEntryQuesMultipleListDB[intCnt1].modifiedOn =
                                    aModifiedOn
                                val aModifiedBy = mTKHelper!!.currentUser
                                aChecklistEntryQuesMultipleListDB[intCnt1].modifiedBy =
                                    aModifiedBy
                                aChecklistEntryQuesMultipleListDB[intCnt1].isDeleted = "1"
                                aChecklistEntryQuesMultipleListDB[intCnt1].isLocal = "1"
                                aChecklistEntryQuesMultipleListUpdate.add(
                                    aChecklistEntryQuesMultipleListDB[intCnt1]
                                )
                            }
                            intCnt1++
                        }
                    }
                    intCnt++
                }
            }



            // Selected values that are not stored yet get added
            val aChecklistEntryQuesMultipleTxtupdt: MutableList<String> =
                mDBHelperChecklist.getChecklistMultiselectListValueFromID(
                    "ChecklistEntryQuesMultiple",
                    aChecklistEntryQuesID!!
                )
            var myList1 = ArrayList<String>()
            if ((objMsg)!!.contains(",")) {
                myList1 = ArrayList(objMsg.split(","))
            } else {
                myList1.add(objMsg)
            }
            // Removing the stored values leaves only new selections. With stored "A,B" and
            // selection "B,C", only "C" gets a new row.
            myList1.removeAll(aChecklistEntryQuesMultipleTxtupdt)
            var i = 0
            val size = myList1.size
            while (i < size) {
                val value = myList1[i]
                val aChecklistEntryQuesMultiple = ChecklistEntryQuesMultiple()
                val aChecklistEntryQuesMultipleID: String =
                    mTKHelper!!.createUniqueId().uppercase(Locale.getDefault())
                aChecklistEntryQuesMultiple.checklistEntryQuesMultipleID = aChecklistEntryQuesMultipleID
                aChecklistEntryQuesMultiple.checklistEntryQuesID = aChecklistEntryQuesID
                aChecklistEntryQuesMultiple.createdBy = mTKHelper!!.currentUser
                aChecklistEntryQuesMultiple.createdOn = mTKHelper!!.utcTime
                aChecklistEntryQuesMultiple.isDeleted = "0"
                aChecklistEntryQuesMultiple.modifiedOn = mTKHelper!!.utcTime
                aChecklistEntryQuesMultiple.modifiedBy = mTKHelper!!.currentUser
                aChecklistEntryQuesMultiple.listValueID = value
                aChecklistEntryQuesMultiple.isLocal = "1"
                aChecklistEntryQuesMultipleListUpdate.add(aChecklistEntryQuesMultiple)
                i++
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Stores each comma-separated answer as its own row in aChecklistEntryQuesMultipleListAdd. It
     * does not use the update list.
     */
    private fun addCheckListQueMultiSelectValues(
        aChecklistEntryQuesAns: ChecklistEntryQuesAns,
        aAnswerText: String,
    ) {
        try {
            var myList = ArrayList<String>()
            if (aAnswerText.contains(",")) {
                myList = ArrayList(listOf(*aAnswerText.split(",").toTypedArray()))
            } else {
                myList.add(aAnswerText)
            }
            for (value in myList) {
                val aChecklistEntryQuesMultiple = ChecklistEntryQuesMultiple()
                val aChecklistEntryQuesMultipleID: String =
                    mTKHelper!!.createUniqueId().uppercase(Locale.getDefault())
                aChecklistEntryQuesMultiple.checklistEntryQuesMultipleID =
                    aChecklistEntryQuesMultipleID
                aChecklistEntryQuesMultiple.checklistEntryQuesID =
                    aChecklistEntryQuesAns.checklistEntryQuesID
                aChecklistEntryQuesMultiple.createdBy = mTKHelper!!.currentUser
                aChecklistEntryQuesMultiple.createdOn = mTKHelper!!.utcTime
                aChecklistEntryQuesMultiple.isDeleted = "0"
                aChecklistEntryQuesMultiple.modifiedOn = mTKHelper!!.utcTime
                aChecklistEntryQuesMultiple.modifiedBy = mTKHelper!!.currentUser
                aChecklistEntryQuesMultiple.listValueID = value
                aChecklistEntryQuesMultiple.isLocal = "1"
                // The answer text is cleared because the values now live in the separate rows. The
                // split always yields at least one value, so this runs unless an exception comes
                // first.
                aChecklistEntryQuesAns.answerText = ""
                aChecklistEntryQuesMultipleListAdd.add(aChecklistEntryQuesMultiple)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Any exception, including a null mIsEdit, is caught and printed, so nothing is inserted and
     * the caller is not told.
     */
    private fun insertChecklistQueAns(achecklistEntryQuesAns: ArrayList<ChecklistEntryQuesAns>?) {
        try {
            val aTransactionType = "Manual"
            mTKInsertHelper.insertChecklistEntryQuesAnsData(
                achecklistEntryQuesAns,
                aTransactionType,
                mIsEdit!!
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}

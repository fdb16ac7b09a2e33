package com.pelronix.carambola.screens.checklist

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistEntry
import com.pelronix.carambola.pojo.checklist.ChecklistEntryComments
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreValues
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesAns
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesMultiple
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures
import com.pelronix.carambola.pojo.checklist.ChecklistHeader
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Hosts the checklist tabs in a ViewPager; formValidation walks mFragmentList in order and gathers
 * each tab's data before the final alert.
 */
class TKCheckListTabController : Fragment() {

    private val mTKHelper = TKHelper()
    private lateinit var viewPager: ViewPager
    private var mContext: Context? = null
    private var mPassModule: Module? = null
    lateinit var mTKInsertHelper: TKInsertHelper
    lateinit var mDBHelperChecklist: TKDbHelperChecklist
    lateinit var mFragmentList: ArrayList<Fragment>
    /**
     * Compared with "1" to choose between updating stored multi-select rows and adding new ones.
     */
    private var mIsEdit: String? = null
    private var mBoolCoreInformation = true
    private var mBoolComments = true
    private var mBoolQuestions = true
    private var mBoolSignature = true
    private var mSignatureUsers = ""

    private var aCheckListEntryList = ArrayList<ChecklistEntry>()
    private var aChecklistEntryCoreValues = ArrayList<ChecklistEntryCoreValues>()
    private var mCheckListEntrySignatureList = ArrayList<ChecklistEntrySignatures>()
    private var mcheckListEntryCommentsList = ArrayList<ChecklistEntryComments>()
    private var achecklistEntryQuesAnslist = ArrayList<ChecklistEntryQuesAns>()

    private var aChecklistEntryQuesMultipleListUpdate = ArrayList<ChecklistEntryQuesMultiple>()

    companion object {
        // Shared by every instance through the companion object. Empty means no checklist entry
        // exists yet, so formValidation only handles the notes tab.
        var checklistEntryID: String = ""
    }

    /**
     * Core values and answers are cleared first so repeated calls don't append the same answers
     * twice.
     */
    private fun formValidation() {
        try {
            aChecklistEntryCoreValues.clear()
            achecklistEntryQuesAnslist.clear()

            val aSize = mFragmentList.size

            for (i in 0 until aSize) {

                // Until an entry exists, only the notes tab is handled and it creates the entry
                if (checklistEntryID.isEmpty()) {

                    if (mFragmentList[i] is TKNotesFragment) {


                        val aNotesFragment = mFragmentList[i] as TKNotesFragment
                        aNotesFragment.setViewPagerandPostion(viewPager, i)
                        aNotesFragment.getACheckListEntryList()

                        if (aNotesFragment.getACheckListEntryList().size > 0) {

                            try {
                                val aChecklistEntry = aNotesFragment.getACheckListEntryList().get(0)

                                // If the ID is null, !! throws before the assignment,
                                // checklistEntryID stays empty, and the catch moves on to the next
                                // fragment.
                                checklistEntryID = aChecklistEntry.getChecklistEntryID()!!
                                aCheckListEntryList.addAll(aNotesFragment.getACheckListEntryList())

                                // The ID is already set at this point, so if this insert throws,
                                // later calls still take the branch that handles the other tabs.
                                mTKInsertHelper.insertChecklistEntryData(
                                    aCheckListEntryList,
                                    "1"
                                )

                                // The accept box is locked checked, so the notes can't be
                                // un-accepted once the entry exists.
                                aNotesFragment.getCbAccept().setChecked(true)
                                aNotesFragment.getCbAccept().setClickable(false)
                                aNotesFragment.getCbAccept().setFocusable(false)
                                tabChangeAlertNotes("Checklist Created", "0")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                continue
                            }
                        } else {
                            tabChangeAlertNotes("Please accept the notes", "3")
                        }


                        // Whether the entry was created or the user was prompted, no other tab is
                        // handled in this call. Only the exception path above skips this break.
                        break

                    }

                } else {


                    if (mFragmentList[i] is TKCoreInformationFragment) {

                        val aCoreInforFragment = mFragmentList[i] as TKCoreInformationFragment

                        aCoreInforFragment.getFormValue()

                        // The signature users are read from the core information tab on every
                        // pass.
                        mSignatureUsers = aCoreInforFragment.getMSignatureUsers()

                        aCoreInforFragment.setViewPagerandPostion(viewPager, i)

                        checkValidationChecklist()



                    } else if (mFragmentList[i] is TKSignatureFragment) {

                        val aSignatureFragment = mFragmentList[i] as TKSignatureFragment

                        aSignatureFragment.setViewPagerAndPosition(viewPager, i)

                        if (aSignatureFragment.getACheckListEntrySignatureList().size > 0) {

                            for (j in 0 until aSignatureFragment.getACheckListEntrySignatureList().size) {

                                // Only entries with a bitmap are written to a file; the others
                                // keep the image URL they already have.
                                if (aSignatureFragment.getACheckListEntrySignatureList()[j].getSignBitmap() != null) {

                                    // Files go under the checklist string plus "/" plus the
                                    // module's internal name. A null mPassModule or mContext
                                    // throws here, and the outer catch ends the whole pass.
                                    val aImageURL =
                                        mTKHelper.bitmapToFileChecklistCoreInfo(
                                            aSignatureFragment.getACheckListEntrySignatureList()[j].getSignBitmap(),
                                            mContext!!,
                                            getString(
                                                R.string.checklist
                                            ) + "/" + mPassModule!!.getInternalName()
                                        )

                                    aSignatureFragment.getACheckListEntrySignatureList()[j].setSignatureImageURL(
                                        aImageURL
                                    )
                                }

                            }

                            mBoolSignature = true
                            mCheckListEntrySignatureList =
                                aSignatureFragment.getACheckListEntrySignatureList()

                        }


                    } else if (mFragmentList[i] is TKCommentsFragment) {

                        val aCommentFragment = mFragmentList[i] as TKCommentsFragment

                        aCommentFragment.setViewPagerandPosition(viewPager, i)

                        if (aCommentFragment.getCheckListEntryCommentsList().size > 0) {

                            for (checklistComment in aCommentFragment.getCheckListEntryCommentsList()) {
                                // Every comment is flagged local before the list is kept.
                                checklistComment.setIsLocal("1")
                            }
                            mcheckListEntryCommentsList =
                                aCommentFragment.getCheckListEntryCommentsList()

                            mBoolComments = true
                        }

                    } else if (mFragmentList[i] is TKQuestionsFragment) {

                        val aQuestionFragment = mFragmentList[i] as TKQuestionsFragment

                        aQuestionFragment.setViewPagerAndPosition(viewPager, i)


                        // Questions are only gathered while mBoolCoreInformation holds.
                        if (mBoolCoreInformation) {


                            if (aQuestionFragment.getMChecklistHeader().size > 0) {
                                // Leaves both loops at the first question that fails validation
                                run exit@{
                                    for (j in 0 until aQuestionFragment.getMChecklistHeader().size) {
                                        for (queInd in 0 until (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion().size) {

                                            (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                .setChecklistEntryID(
                                                    checklistEntryID
                                                )

                                            if (!(aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                    .getPhotoLocation().isNullOrEmpty()
                                            ) {

                                                val aImage =
                                                    (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                        .getPhotoLocation()!!

                                                if (!aImage.startsWith("http")) {

                                                    val aFile = File(aImage)

                                                }

                                            }

                                            // The first failing question stops both loops. Answers
                                            // already added stay in achecklistEntryQuesAnslist,
                                            // later ones are never added, and the alert below does
                                            // not fire.
                                            if (!checkCheckListQueAnsValidation(
                                                    (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd]
                                                )
                                            ) {
                                                mBoolQuestions = false
                                                return@exit
                                            }

                                            if ((aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                    .getIsMultiSelect().equals("1")
                                            ) {

                                                val aAnswerText =
                                                    (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                        .getAnswerText() ?: ""

                                                // An empty answer or the literal "MultiSelect"
                                                // produces no multi-select rows.
                                                if (aAnswerText != "MultiSelect" && aAnswerText.isNotEmpty()) {

                                                    if (mIsEdit.equals("1")) {
                                                        updateCheckListQueMultiSelectValues2(
                                                            aAnswerText,
                                                            (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                                .getChecklistEntryQuesID()
                                                        )
                                                    } else {
                                                        addCheckListQueMultiSelectValues(
                                                            (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion(),
                                                            aAnswerText
                                                        )
                                                    }

                                                }

                                            }

                                            // A null question type ID throws here and aborts the
                                            // pass. Decimal answers are reformatted before they
                                            // are stored.
                                            if (mDBHelperChecklist.getChecklistQuestionType(
                                                    "ChecklistQuestionType",
                                                    (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getChecklistQuestionTypeID()!!
                                                )
                                                    .getQuestionTypeName()
                                                    .equals("Decimal")
                                            ) {

                                                (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                    .setAnswerText(
                                                        mTKHelper.convertDecimalValue(
                                                            (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                                .getAnswerText(), "2"
                                                        )
                                                    )

                                            }

                                            achecklistEntryQuesAnslist.add((aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion())

                                            // This is reset after each passing question, so a
                                            // failure from an earlier call clears once all
                                            // questions pass. It keeps its old value when there
                                            // are no headers.
                                            mBoolQuestions = true
                                        }
                                    }
                                }
                            }
                        }

                        // This fires only in the questions branch, so tabs after the questions tab
                        // in mFragmentList are gathered after the alert.
                        if (mBoolCoreInformation && mBoolQuestions && mBoolComments && mBoolSignature) {
                            tabChangeAlert(mContext!!)
                        }

                    }
                }

            }
        } catch (e: Exception) {
            // Any exception ends the rest of the pass after printing, with no alert shown.
            e.printStackTrace()
        }
    }


    /**
     * Marks stored rows as deleted, then adds one new row per selected list value, all queued in
     * aChecklistEntryQuesMultipleListUpdate.
     */
    private fun updateCheckListQueMultiSelectValues(
        objMsg: String,
        aChecklistEntryQuesID: String?,
        aChecklistEntryQuesAns: ChecklistEntryQuesAns
    ) {
        try {
            val hm = HashMap<String, String>()
            var x = ArrayList<String>()
            // Values are split on commas without trimming, so "A, B" yields "A" and " B", and
            // "A,,B" yields an empty value.
            if (objMsg.contains(",")) {
                x = ArrayList<String>(objMsg.split(","))
            } else {
                x.add(objMsg)
            }

            val aChecklistEntryQuesMultiples = mDBHelperChecklist.getAllChecklistEntryQuesMultiple(
                "ChecklistEntryQuesMultiple",
                aChecklistEntryQuesID!!
            )

            // Stored values that differ from a selected value are marked deleted
            for (str in x) {
                // A stored row is queued once for every selected value it does not match. With
                // selection "A,B" and stored rows A and B, both rows are marked deleted. With
                // selection "A,B" and a stored row C, C is queued twice.
                for (aChecklistEntryQuesMultiple in aChecklistEntryQuesMultiples) {
                    if (str != aChecklistEntryQuesMultiple.getListValueID()) {
                        aChecklistEntryQuesMultiple.getChecklistEntryQuesMultipleID()
                        aChecklistEntryQuesMultiple.getChecklistEntryQuesID()
                        aChecklistEntryQuesMultiple.getListValueID()
                        aChecklistEntryQuesMultiple.getCreatedOn()
                        aChecklistEntryQuesMultiple.getCreatedBy()
                        aChecklistEntryQuesMultiple.setModifiedOn(mTKHelper.getUTCTime())
                        aChecklistEntryQuesMultiple.setModifiedBy(mTKHelper.getCurrentUser())
                        aChecklistEntryQuesMultiple.setIsDeleted("1")
                        aChecklistEntryQuesMultiple.setIsLocal("1")
                        aChecklistEntryQuesMultipleListUpdate.add(aChecklistEntryQuesMultiple)
                    }

                }
            }

            // Rebuilt exactly as above to produce the values for the new rows.
            x = ArrayList<String>()
            if (objMsg.contains(",")) {
                x = ArrayList<String>(objMsg.split(","))
            } else {
                x.add(objMsg)
            }

            for (str in x) {
                val aChecklistEntryQuesMultiple = ChecklistEntryQuesMultiple()

                // New IDs are uppercased with the default locale.
                aChecklistEntryQuesMultiple.setChecklistEntryQuesMultipleID(
                    mTKHelper.createUniqueId().toUpperCase(Locale.getDefault())
                )
                aChecklistEntryQuesMultiple.setChecklistEntryQuesID(aChecklistEntryQuesAns.getChecklistEntryQuesID())
                aChecklistEntryQuesMultiple.setCreatedBy(mTKHelper.getCurrentUser())
                aChecklistEntryQuesMultiple.setCreatedOn(mTKHelper.getUTCTime())
                aChecklistEntryQuesMultiple.setIsDeleted("0")
                aChecklistEntryQuesMultiple.setModifiedOn(mTKHelper.getUTCTime())
                aChecklistEntryQuesMultiple.setModifiedBy(mTKHelper.getCurrentUser())
                aChecklistEntryQuesMultiple.setListValueID(str)
                aChecklistEntryQuesMultiple.setIsLocal("1")
                // The answer text is cleared; the selected values are carried by the new rows
                // instead.
                aChecklistEntryQuesAns.setAnswerText("")
                // This list isn't cleared here, so repeated calls keep adding to it.
                aChecklistEntryQuesMultipleListUpdate.add(aChecklistEntryQuesMultiple)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

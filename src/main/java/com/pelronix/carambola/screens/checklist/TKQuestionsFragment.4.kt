package com.pelronix.carambola.screens.checklist

import android.content.Context
import android.os.AsyncTask
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.pelronix.carambola.adapter.checklist.TKCheckListQuestionsHeaderAdapter
import com.pelronix.carambola.adapter.checklist.TKChecklistQuestionListAdapter
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistHeader
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Screen that lists a checklist's questions by header and receives answer events from the question
 * adapter. Each handler writes the answer through updateModifyAns before it changes the widget.
 */
class TKQuestionsFragment : Fragment(), Parcelable,
    TKChecklistQuestionListAdapter.OnActionClickedListener, View.OnClickListener {

    private var mContext: Context? = null
    private lateinit var mPassModule: Module
    private var mRecordID = ""
    private var mInternalName = ""
    private var mFormId = ""
    private var mChecklistID = ""
    private var mIsEdit = ""
    private var mIsCompleted = ""
    private var mCompletedDate = ""
    private var mChecklistHeader: ArrayList<ChecklistHeader> = ArrayList()
    private lateinit var mTKCheckListQuestionsHeaderAdapter: TKCheckListQuestionsHeaderAdapter

    lateinit var mDBHelperChecklist: TKDbHelperChecklist
    lateinit var mFragmentList: ArrayList<Fragment>

    // Assessments
    private lateinit var mKPIWeightAgeHashMap: MutableMap<String, String>

    override fun questionFlagClicked(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        isFlag: Boolean?,
        aCheckBox: CheckBox
    ) {
        try {
            // A null isFlag throws. It is caught here, so the flag is not saved and the checkbox
            // is left as it was.
            if (isFlag!!) {
                aChecklistQuestion.answerByQuestion.setIsFlag("1")
                updateModifyAns(aChecklistQuestion)
                aCheckBox.setChecked(true)
            } else {
                aChecklistQuestion.answerByQuestion.setIsFlag("0")
                updateModifyAns(aChecklistQuestion)
                aCheckBox.setChecked(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun questionCommentClicked(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        aImageView: ImageView,
        aIsCompleted: String,
        aQuestionTypeName: String
    ) {
        try {
            val commentText: String = aChecklistQuestion.answerByQuestion.commentsText
            popupComments(commentText, aChecklistQuestion, aImageView, aIsCompleted, aQuestionTypeName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onWeightValue(aChecklistQuestionID: String, aWeightAgeValue: String) {
        try {
            // Weights are only replaced when SCREEN was passed as "1". Otherwise the map keeps its
            // earlier value for this question.
            if (mIsEdit == "1") {
                mKPIWeightAgeHashMap.remove(aChecklistQuestionID)
                setKPIWeightAndColor(aChecklistQuestionID, aWeightAgeValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDateClick(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        aEdit: TextInputEditText,
        aSpinnerLAY: TextInputLayout
    ) {
        datePickerDialogChecklist(aChecklistQuestion, aEdit, aSpinnerLAY)
    }

    override fun onDateTimeClick(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        aEdit: TextInputEditText,
        aSpinnerLAY: TextInputLayout
    ) {
        showDateTimePcikerDialogChecklist(aChecklistQuestion, aEdit, aSpinnerLAY)
    }

    override fun onTimeClick(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        aEdit: TextInputEditText,
        aSpinnerLAY: TextInputLayout
    ) {
        showTimePickerDialogChecklist(aChecklistQuestion, aEdit, aSpinnerLAY)
    }

    override fun onFixedListClick(
        aChecklistFieldID: String,
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        aEdit: TextInputEditText,
        aSpinnerLAY: TextInputLayout
    ) {
        showFixedListChecklist(aChecklistFieldID, aChecklistQuestion, aEdit, aSpinnerLAY)
    }

    override fun onYesNoClicked(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        isFlag: Boolean?,
        aSwitchCompat: SwitchCompat,
        startRow: String,
        endRow: String,
        isSkip: Boolean,
        isLoad: Boolean,
        isNeedClearPreviousValues: Boolean,
        previousEndValue: String
    ) {
        try {
            val fixedListID =
                mDBHelperChecklist.getListIDFromChecklistQueID(aChecklistQuestion.checklistQuestionID)

            var listValueID = ""
            // A null isFlag throws here. The catch only prints it, so nothing is stored and the
            // switch keeps its state. Checked looks up the list value with toggle "0" and
            // unchecked looks up "1".
            if (isFlag!!) {
                listValueID = mDBHelperChecklist.getListValueIDToggle("ListValue", fixedListID, "0")
                aChecklistQuestion.answerByQuestion.answerText = listValueID
                aSwitchCompat.isChecked = true
            } else {
                listValueID = mDBHelperChecklist.getListValueIDToggle("ListValue", fixedListID, "1")
                aChecklistQuestion.answerByQuestion.answerText = listValueID
                aSwitchCompat.isChecked = false
            }
            updateModifyAns(aChecklistQuestion)

            // Each question ID has at most one entry in mKPIWeightAgeHashMap, whose weight comes
            // from the list value just chosen.
            mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
            val mWeightAge = mDBHelperChecklist.getWeightAgeValueListValueID("ListValue", listValueID)

            // Remove before add value to same key
            setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!, mWeightAge)

            // Applies the row-skip rule after the answer and weight are stored. If the header
            // adapter is not yet built, this lateinit read throws and the rows stay unchanged.
            skipRowsBasedOnCondition(
                startRow,
                endRow,
                mTKCheckListQuestionsHeaderAdapter.getQuestionHeaderList(),
                isSkip,
                isNeedClearPreviousValues,
                previousEndValue, isLoad
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onYesNoClickedNoRules(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        isFlag: Boolean?,
        aSwitchCompat: SwitchCompat,
        isLoad: Boolean
    ) {
        try {
            // Same as onYesNoClicked, but with fixed list value IDs in place of a lookup by the
            // question's list. No rows are skipped.
            var listValueID: String? = ""
            if (isFlag!!) {
                listValueID = "20000000-0000-0000-0000-100000000001"
                aChecklistQuestion.answerByQuestion.answerText = listValueID
                aSwitchCompat.isChecked = true
            } else {
                listValueID = "20000000-0000-0000-0000-100000000002"
                aChecklistQuestion.answerByQuestion.answerText = listValueID
                aSwitchCompat.isChecked = false
            }
            updateModifyAns(aChecklistQuestion)

            mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
            val mWeightAge =
                mDBHelperChecklist.getWeightAgeValueListValueID("ListValue", listValueID)

            // Remove before add value to same key
            setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!, mWeightAge)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFixedListToggleClicked(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        isFlag: Boolean?,
        aSwitchCompat: SwitchCompat
    ) {
        try {
            val fixedListID =
                mDBHelperChecklist.getListIDFromChecklistQueID(aChecklistQuestion.checklistQuestionID)

            var listValueID = ""
            // Same toggle mapping as onYesNoClicked ("0" when checked, "1" when not), without the
            // row-skip step.
            if (isFlag!!) {
                listValueID = mDBHelperChecklist.getListValueIDToggle("ListValue", fixedListID, "0")
                aChecklistQuestion.answerByQuestion.answerText = listValueID
                aSwitchCompat.isChecked = true
            } else {
                listValueID = mDBHelperChecklist.getListValueIDToggle("ListValue", fixedListID, "1")
                aChecklistQuestion.answerByQuestion.answerText = listValueID
                aSwitchCompat.isChecked = false
            }
            updateModifyAns(aChecklistQuestion)

            mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
            val mWeightAge = mDBHelperChecklist.getWeightAgeValueListValueID("ListValue", listValueID)

            // Remove before add value to same key
            setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!, mWeightAge)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getBundleValues() {
        try {
            // With no arguments, every field keeps its default. Keys read with !! are required: if
            // one is missing it throws, the catch swallows it, and fields after it keep their
            // defaults. IScompleted, SCREEN and CompletedOn are optional and guarded by
            // containsKey.
            arguments?.let { args ->
                mFragmentList = ArrayList()
                mRecordID = args.getString("business_ID")!!
                mInternalName = args.getString("InternalName")!!
                mPassModule = args.getSerializable("pass_Module") as Module
                mChecklistID = args.getString("ChecklistID")!!
                mFormId = args.getString("AssociatedMobileFormID")!!
                // This replaces the empty list created above with the list passed in the
                // arguments.
                mFragmentList = args.getSerializable("Fragment") as ArrayList<Fragment>
                if (args.containsKey("IScompleted")) mIsCompleted = args.getString("IScompleted")!!
                if (args.containsKey("SCREEN")) mIsEdit = args.getString("SCREEN")!!
                if (args.containsKey("CompletedOn")) {
                    mCompletedDate = args.getString("CompletedOn")!!
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getQuestions() {
        try {
            // Headers, their questions and the stored answers are all read on the calling thread,
            // before the task below starts.
            mChecklistHeader =
                mDBHelperChecklist.getChecklistQuestionHeader("ChecklistHeader", mChecklistID)

            for (ChecklistHeaderItem in mChecklistHeader) {
                val mChecklistHeaderID = ChecklistHeaderItem.checklistHeaderID
                val ChecklistQuestionList: ArrayList<ChecklistQuestion> =
                    mDBHelperChecklist.getChecklistQuestions(
                        "ChecklistQuestion",
                        mChecklistHeaderID!!
                    )
                ChecklistHeaderItem.headerQuestion.addAll(ChecklistQuestionList)

                for (QuestionItem in ChecklistHeaderItem.headerQuestion) {
                    // Answers are tied to the entry currently held by
                    // TKCheckListTabController.checklistEntryID, one per question.
                    val anwerText = mDBHelperChecklist.getChecklistEntryAnswerDetails(
                        "ChecklistEntryQuesAns",
                        TKCheckListTabController.checklistEntryID, QuestionItem
                    )

                    QuestionItem.answerByQuestion = anwerText
                }
            }
            // The KPI, assessment and question views stay hidden from onPreExecute until
            // onPostExecute. The adapter is only attached there.
            object : AsyncTask<Void?, Void?, Void?>() {
                override fun onPreExecute() {
                    super.onPreExecute()
                    mKPILay.visibility = View.GONE
                    mChecklistAssessment.visibility = View.GONE
                    mIncludeChecklistAssessmentView.visibility = View.GONE
                    mQuestionScrollview.visibility = View.GONE
                }

                override fun doInBackground(vararg params: Void?): Void? {
                    // The adapter is built off the main thread. Until this assignment, any read of
                    // the lateinit field throws.
                    mTKCheckListQuestionsHeaderAdapter =
                        TKCheckListQuestionsHeaderAdapter(
                            getMContext()!!,
                            getMChecklistHeader(),
                            getMIsCompleted(),
                            this@TKQuestionsFragment
                        )
                    return null
                }

                override fun onPostExecute(result: Void?) {
                    super.onPostExecute(result)
                    mQuestionScrollview.visibility = View.VISIBLE
                    setKPIView()
                    setAssesstmentView()
                    // The adapter is attached only after setKPIView and setAssesstmentView have
                    // run.
                    rvChecklistQues!!.setAdapter(mTKCheckListQuestionsHeaderAdapter)
                    mTKCheckListQuestionsHeaderAdapter.notifyDataSetChanged()
                }
            }.execute()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

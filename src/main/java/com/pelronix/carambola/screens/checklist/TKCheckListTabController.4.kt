package com.pelronix.carambola.screens.checklist

import androidx.fragment.app.Fragment
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesMultiple
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion

/**
 * Validates checklist answers against question types and rules read from the database. Each
 * failure is reported through tabChangeAlertNotes.
 */
class TKCheckListTabController : Fragment() {


    /**
     * Both helpers must be assigned before validation or inserting. Otherwise, the access throws
     * and is caught, and validation returns false.
     */
    lateinit var mDBHelperChecklist: TKDbHelperChecklist
    lateinit var mTKInsertHelper: TKInsertHelper
    private val mTKHelper: TKHelper = TKHelper()

    private var mBoolQuestions: Boolean = true

    /**
     * Returns true only when every required field is present and the answer meets its rule.
     */
    private fun checkCheckListQueAnsValidation(checklistQuestion: ChecklistQuestion): Boolean {
        try {
            // Never reassigned; returned on every failure.
            val aRulesSuccess = false
            // A null type id throws here and is caught, so the question fails with no alert.
            val questionTypeID = checklistQuestion.checklistQuestionTypeID!!

            val checklistQuestionType = mDBHelperChecklist.getChecklistQuestionType("ChecklistQuestionType", questionTypeID)

            // Checks run in this order and stop at the first failure, so each call raises at most
            // one alert.
            if (checklistQuestion.isMandatory == "1") {
                if (checklistQuestion.answerByQuestion.answerText.isNullOrEmpty()) {
                  tabChangeAlertNotes("Please enter ${checklistQuestion.questionText!!}", "1")
                    return aRulesSuccess
                }
            }
            // A decimal answer made of only a sign, dot or zeros counts as not entered
            val check = !checklistQuestion.answerByQuestion.answerText.isNullOrEmpty() && checklistQuestionType.questionTypeName == "Decimal" && (checklistQuestion.answerByQuestion.answerText == "."
                    || checklistQuestion.answerByQuestion.answerText == "-."
                    || checklistQuestion.answerByQuestion.answerText == "-.0"
                    || checklistQuestion.answerByQuestion.answerText == "-.00"
                    || checklistQuestion.answerByQuestion.answerText == "-0.0"
                    || checklistQuestion.answerByQuestion.answerText == "-0.00"
                    || checklistQuestion.answerByQuestion.answerText == "-0."
                    || checklistQuestion.answerByQuestion.answerText == "-0") == true
            if (check) {
                tabChangeAlertNotes("Please enter ${checklistQuestion.questionText!!}", "1")
            } else {
                if (checklistQuestion.isCommentsRequired == "1") {
                    if (checklistQuestion.answerByQuestion.commentsText.isNullOrEmpty()) {
                      tabChangeAlertNotes("Please enter comments for ${checklistQuestion.questionText!!}", "1")
                        return aRulesSuccess
                    }
                }
                if (checklistQuestion.isPhotoRequired == "1") {
                    if (checklistQuestion.answerByQuestion.photoLocation.isNullOrEmpty()) {
                       tabChangeAlertNotes("Please enter photo for ${checklistQuestion.questionText!!}", "1")
                        return aRulesSuccess
                    }
                }
                return rulesvalidation(checklistQuestion)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun rulesvalidation(checklistQuestion: ChecklistQuestion): Boolean {
        try {
            val aRulesSuccess = false
            if (checklistQuestion.isRules == "1") {
                val questionID = checklistQuestion.checklistQuestionID!!
                val checklistQuestionrules = mDBHelperChecklist.getChecklistQuestionRules("ChecklistQuesRules", questionID)
                // Rule ids: 104 minimum length, 105 value range, 106 greater than, 107 greater or equal,
                // 108 less than, 109 less or equal, 110 value required
                when (checklistQuestionrules.rules) {
                    "92000000-0000-0000-0000-800000000105" -> if ((checklistQuestion.answerByQuestion.answerText!!.isEmpty() || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestionrules.maximumValue
                                    .isNullOrEmpty() || checklistQuestionrules.rulesValues
                                    .isNullOrEmpty()) || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && !checklistQuestionrules.maximumValue
                                    .isNullOrEmpty() && checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestion.answerByQuestion.answerText!!.toDouble() > checklistQuestionrules.maximumValue!!.toDouble())
                            || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestion.answerByQuestion.answerText!!.toDouble() < checklistQuestionrules.rulesValues!!.toDouble()))) {
                        mBoolQuestions = false
                        tabChangeAlertNotes("Only values between " + mTKHelper.doubleConverTOString(checklistQuestionrules.rulesValues.toString()) + " and "
                                + mTKHelper.doubleConverTOString(checklistQuestionrules.maximumValue.toString())
                                + " For " + checklistQuestion.questionText!!, "1")
                        return aRulesSuccess
                    }
                    "92000000-0000-0000-0000-800000000106" -> if (checklistQuestion.answerByQuestion.answerText!!.isEmpty() || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestion.answerByQuestion.answerText!!.toDouble() <= checklistQuestionrules.rulesValues!!.toDouble())) {
                        mBoolQuestions = false
                        tabChangeAlertNotes("Only values greater than "
                                + mTKHelper.doubleConverTOString(checklistQuestionrules.rulesValues.toString()) + " For " + checklistQuestion.questionText!!, "1")
                        return aRulesSuccess
                    }
                    "92000000-0000-0000-0000-800000000107" -> if (checklistQuestion.answerByQuestion.answerText!!.isEmpty() || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestion.answerByQuestion.answerText!!.toDouble() < checklistQuestionrules.rulesValues!!.toDouble())) {
                        tabChangeAlertNotes("Only values greater or equal to "
                                + mTKHelper.doubleConverTOString(checklistQuestionrules.rulesValues.toString()) + " For " + checklistQuestion.questionText!!, "1")
                        return aRulesSuccess
                    }
                    "92000000-0000-0000-0000-800000000108" -> if (checklistQuestion.answerByQuestion.answerText!!.isEmpty() || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestion.answerByQuestion.answerText!!.toDouble() >= checklistQuestionrules.rulesValues!!.toDouble())) {
                        tabChangeAlertNotes("Only values less than "
                                + mTKHelper.doubleConverTOString(checklistQuestionrules.rulesValues.toString()) + " For " + checklistQuestion.questionText!!, "1")
                        return aRulesSuccess
                    }
                    "92000000-0000-0000-0000-800000000109" -> if (checklistQuestion.answerByQuestion.answerText!!.isEmpty() || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestion.answerByQuestion.answerText!!.toDouble() > checklistQuestionrules.rulesValues!!.toDouble())) {
                        tabChangeAlertNotes("Only values less than or equal to" + mTKHelper.doubleConverTOString(checklistQuestionrules.rulesValues.toString())
                                + " For " + checklistQuestion.questionText!!, "1")
                        return aRulesSuccess
                    }
                    "92000000-0000-0000-0000-800000000104" -> if (checklistQuestion.answerByQuestion.answerText!!.isEmpty() || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestion.answerByQuestion.answerText!!.length < checklistQuestionrules.rulesValues!!.toDouble())) {
                        mBoolQuestions = false
                        tabChangeAlertNotes("Minimum characters should be " + mTKHelper.doubleConverTOString(checklistQuestionrules.rulesValues.toString())
                                + " For " + checklistQuestion.questionText!!, "1")
                        return aRulesSuccess
                    }
                    "92000000-0000-0000-0000-800000000110" -> if (checklistQuestion.answerByQuestion.answerText.isNullOrEmpty()) {
                        tabChangeAlertNotes("Value should be in upper case letters" + mTKHelper.doubleConverTOString(checklistQuestionrules.rulesValues.toString())
                                + " For " + checklistQuestion.questionText!!, "1")
                        return aRulesSuccess
                    }
                }
            }
            // Questions without rules, or whose rule id matches no branch, pass.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Insert errors are printed and swallowed, so the caller gets no signal that the rows were not
     * stored.
     */
    private fun insertChecklistQueAnsMultiList(achecklistEntryQuesAns: ArrayList<ChecklistEntryQuesMultiple>) {

        try {
            mTKInsertHelper.insertChecklistEntryQuesMultipleData(achecklistEntryQuesAns, "1")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}

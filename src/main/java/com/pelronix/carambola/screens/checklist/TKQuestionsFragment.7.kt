package com.pelronix.carambola.screens.checklist

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.adapter.checklist.TKChecklistQuestionListAdapter
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.TimeZone

/**
 * Checklist question screen: it opens the time, list and comment dialogs for a question, writes
 * the chosen value into the question's answer, and sends the question's weight to
 * setKPIWeightAndColor.
 */
class TKQuestionsFragment : Fragment(), Parcelable,
    TKChecklistQuestionListAdapter.OnActionClickedListener,
    View.OnClickListener {

    lateinit var mDBHelper: TKDbHelper
    private lateinit var mLayoutManager: androidx.recyclerview.widget.LinearLayoutManager
    /**
     * Keyed by checklistQuestionID. A question's entry is removed before its weight is set again,
     * so a changed answer replaces the old weight instead of adding to it.
     */
    private var mKPIWeightAgeHashMap: MutableMap<String, String> = HashMap()
    internal val mTKHelper: TKHelper = TKHelper()
    lateinit var mSingleSelectionAdapter: TKSingleSelectionAdapter

    /**
     * Stores the picked time as zero-padded 24-hour text, for example 7:05 becomes "07:05". The
     * picker opens at the current local time.
     */
    private fun showTimePickerDialogChecklist(
        aChecklistQuestion: ChecklistQuestion,
        aEdit: TextInputEditText,
        aSpinnerLAY: TextInputLayout
    ) {
        try {
            val c = Calendar.getInstance(TimeZone.getDefault())
            val timePickerDialog = TimePickerDialog(
                mContext,
                object : TimePickerDialog.OnTimeSetListener {
                    // This callback runs after the surrounding try has returned. A null
                    // checklistQuestionID or weightage here throws outside that catch.
                    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
                        val strHour: String
                        val strMinute: String
                        // Pads to two digits so every answer has the same "HH:mm" width, for
                        // example hour 9 gives "09" and hour 14 gives "14".
                        if (hour < 10)
                            strHour = "0$hour"
                        else
                            strHour = "$hour"
                        if (minute < 10)
                            strMinute = "0$minute"
                        else
                            strMinute = "$minute"
                        aChecklistQuestion.answerByQuestion.answerText = "$strHour:$strMinute"
                        // The hint is cleared once a value is shown, so the label does not sit
                        // over the filled text.
                        aSpinnerLAY.hint = ""
                        aEdit.setText(aChecklistQuestion.answerByQuestion.answerText)
                        setKPIWeightAndColor(
                            aChecklistQuestion.checklistQuestionID!!,
                            aChecklistQuestion.weightage!!
                        )
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true
            )
            val title = TextView(activity)
            title.text = getString(R.string.select_time)
            title.setTextColor(Color.BLACK)
            title.textSize = 18f
            timePickerDialog.setCustomTitle(title)
            // Back and outside taps do not close the picker. Only its own buttons do.
            timePickerDialog.setCancelable(false)
            timePickerDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the dialog from the List row's isMultiselect flag. "0" opens the single-choice dialog
     * and any other value opens the multi-choice one.
     */
    private fun showFixedListChecklist(
        aListID: String,
        aChecklistQuestion: ChecklistQuestion,
        aEdit: TextInputEditText,
        aSpinnerLAY: TextInputLayout
    ) {
        try {
            val listData =
                mDBHelper.getListData("List", aListID)
            val listValue =
                mDBHelper.getListValue("ListValue", aListID)
            if (!listData.isNullOrEmpty()) {
                if(listData.get(0).isMultiselect == "0"){
                    customSingleDialog(
                        listValue,
                        aEdit, aChecklistQuestion, aSpinnerLAY
                    )
                }else{
                    customMultiDialog(
                        listValue,
                        aEdit, aChecklistQuestion, aSpinnerLAY
                    )
                }
            } else {
                customSingleDialog(
                    listValue,
                    aEdit, aChecklistQuestion, aSpinnerLAY
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When aIsCompleted is "1" the dialog is read-only: OK is hidden, the field is disabled, and
     * only Cancel remains.
     */
    private fun popupComments(
        aValue: String,
        aChecklistQuestion: ChecklistQuestion,
        aImageView: ImageView,
        aIsCompleted: String,
        aQuestionTypeName: String
    ) {
        try {
            val dialog = Dialog(mContext!!)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_checklist_comments)
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            val edtnewComments =
                dialog.findViewById<TextInputEditText>(R.id.edt_new_comments)
            val edtNewCommentsLayout =
                dialog.findViewById<TextInputLayout>(R.id.edt_new_comments_layout)
            val txtHeader =
                dialog.findViewById<TextView>(R.id.layout_inflate_signature_TXT_title)
            val txtCancel = dialog.findViewById<TextView>(R.id.txt_comment_cancel)
            val txtOk = dialog.findViewById<TextView>(R.id.txt_comment_ok)
            if (aIsCompleted.equals("1")) {
                txtOk.visibility = View.GONE
                edtnewComments.isEnabled = false
            }
            edtnewComments.setText(aValue)
            txtCancel.setOnClickListener { dialog.dismiss() }
            txtOk.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val comments = edtnewComments.text.toString()
                    // Only an exactly empty string is rejected. A comment made only of spaces is
                    // saved.
                    if (comments == "") {
                        mTKHelper.showAlert(
                            mContext!!,
                            "Please enter your comments."
                        )
                    } else {
                        aChecklistQuestion.answerByQuestion.commentsText = comments
                        updateModifyAns(aChecklistQuestion)
                        aImageView.setImageResource(
                            R.drawable.ic_checklist_que_comment_yes
                        )
                        // For "N/A" questions, saving a comment applies the question's own
                        // weightage. For any other type, saving a comment drops the question's
                        // weight entry.
                        if (aQuestionTypeName == "N/A") {
                            setKPIWeightAndColor(
                                aChecklistQuestion.checklistQuestionID!!,
                                aChecklistQuestion.weightage!!
                            )
                        } else {
                            mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
                        }
                        dialog.dismiss()
                    }
                }
            })
            dialog.show()
            mTKHelper.setImageLableFontandColor(txtHeader, mContext!!)
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                edtnewComments,
                edtNewCommentsLayout,
                mContext!!,
                false
            )
            editTextConcatFocusChangeListener(edtnewComments, edtNewCommentsLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Switches the field's outline style: true while it has focus, false once focus leaves. This
     * replaces any focus listener already set on the field.
     */
    fun editTextConcatFocusChangeListener(
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout
    ) {
        aEditText.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                        aEditText,
                        aEditTextInput,
                        mContext!!,
                        false
                    )
                } else {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                        aEditText,
                        aEditTextInput,
                        mContext!!,
                        true
                    )
                }
            }
    }

    /**
     * Shows a single-choice list of aListID. Entries with a null or empty textField are left out,
     * both from the list and from the search.
     */
    private fun customSingleDialog(
        aListID: ArrayList<ListValue>,
        aEdit: TextInputEditText,
        aChecklistQuestion: ChecklistQuestion,
        aSpinnerLAY: TextInputLayout
    ) {
        try {

            var aListFilerList : ArrayList<ListValue> = ArrayList()
            if(aListID.size>0){
                for (x in aListID){
                    if(x.textField != null && x.textField!!.isNotEmpty()){
                        aListFilerList.add(x)
                    }
                }
            }



            // A null answerText throws here. The outer catch then ends the method without showing
            // the dialog.
            if (aChecklistQuestion.answerByQuestion.answerText!!.isNotEmpty()) {
                val itemData = ArrayList<String>()
                // The stored answer holds list value IDs separated by commas. For "12,15", the
                // entries with IDs 12 and 15 are marked checked; matching ignores case.
                if (aChecklistQuestion.answerByQuestion.answerText!!.contains(",")) {
                    itemData.addAll(aChecklistQuestion.answerByQuestion.answerText!!.split(","))
                } else {
                    itemData.add(aChecklistQuestion.answerByQuestion.answerText!!)
                }
                if (itemData.isNotEmpty()) {
                    for (x in itemData) {
                        for (y in aListFilerList) {
                            if (y.listValueID.equals(x, true))
                                y.check = true
                        }
                    }
                }
            }

            val lstCheckedList = ArrayList<ListValue>()
            if("".isNotBlank()){
                if(aListFilerList.isNotEmpty()){
                    for (i in aListFilerList){
                        if(i.listValueID.equals("")){
                            i.check = true
                        }
                    }
                }
            }else{

                if(aListFilerList.isNotEmpty()){
                    for (i in aListFilerList){
                        if(lstCheckedList.any{it.listValueID.equals(i.listValueID)}){
                            i.check = true
                        }
                    }
                }
            }

            // Non-cancelable, so only OK or Cancel closes it.
            val filterDialog: Dialog = Dialog(activity!!)
            filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            filterDialog.setCancelable(false)
            filterDialog.setContentView(R.layout.inflate_layout_filter)
            val mItemRC = filterDialog.findViewById(R.id.list_item) as RecyclerView
            val mOkTXT = filterDialog.findViewById(R.id.ok_TXT) as TextView
            val mLableTXT = filterDialog.findViewById(R.id.lable_txt) as TextView
            val mCancelTXT = filterDialog.findViewById(R.id.cancel_TXT) as TextView
            val mNoDataFoundTXT =
                filterDialog.findViewById(R.id.no_list_data_found) as TextView
            val mItemSearchEDT = filterDialog.findViewById(R.id.item_search_EDT) as EditText
            mItemSearchEDT.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    arg1: Int,
                    arg2: Int,
                    arg3: Int
                ) {

                }

                // Runs the search after each edit, over the filtered list and not the raw aListID.
                override fun afterTextChanged(s: Editable) {
                    filter(
                        s.toString(),
                        aListFilerList,
                        mNoDataFoundTXT,
                        mItemRC,
                        aChecklistQuestion.questionText
                    )

                }
            })
            mLableTXT.text = aChecklistQuestion.questionText
            // With nothing left after filtering, the no-data message replaces the list.
            if (aListFilerList.size > 0) {
                mItemRC.visibility = View.VISIBLE
                mNoDataFoundTXT.visibility = View.GONE
            } else {
                mNoDataFoundTXT.visibility = View.VISIBLE
                mItemRC.visibility = View.GONE
                mNoDataFoundTXT.text = getString(R.string.no_data_found)
            }
            mLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                activity,
                androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
                false
            )
            mItemRC.layoutManager = mLayoutManager
            // Kept in a field so the OK handler reads the current selection from it. Opening
            // another list dialog replaces it.
            mSingleSelectionAdapter =
                TKSingleSelectionAdapter(activity!!, aListFilerList)
            mItemRC.adapter = mSingleSelectionAdapter

            filterDialog.show()
            mOkTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    mTKHelper.hideKeyboard(mContext!!)
                    val mDataName = mSingleSelectionAdapter.getDataName()
                    aSpinnerLAY.hint = ""
                    // The field shows the selected name, while the answer stores the selected ID.
                    aEdit.setText(mDataName)
                    val mDataID =
                        mSingleSelectionAdapter.getDataID()
                    aChecklistQuestion.answerByQuestion.answerText = mDataID
                    updateModifyAns(aChecklistQuestion)
                    val aItemWeightageList = ArrayList<String>()
                    // The weight comes from the ListValue row of the selected ID. It is summed and
                    // then set in place of the question's previous entry.
                    aItemWeightageList.add(
                        mDBHelperChecklist.getWeightAgeValueListValueID(
                            "ListValue",
                            mDataID
                        )
                    )
                    if (aItemWeightageList.size > 0) {
                        val count = mTKHelper.sumOFStringarray(aItemWeightageList)
                        mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
                        setKPIWeightAndColor(
                            aChecklistQuestion.checklistQuestionID!!,
                            count.toString()
                        )
                    } else {
                        mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
                        setKPIWeightAndColor(
                            aChecklistQuestion.checklistQuestionID!!,
                            "0"
                        )
                    }
                    // Both OK and Cancel clear focus from the answer field before closing.
                    aEdit.clearFocus()
                    filterDialog.dismiss()
                }
            })
            mCancelTXT.setOnClickListener {
                aEdit.clearFocus()
                filterDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

package com.pelronix.carambola.screens.checklist

import android.app.Dialog
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKMultiSelectionAdapter
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.adapter.checklist.TKChecklistQuestionListAdapter
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.checklist.ChecklistKPIWeightage
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.pelronix.carambola.utils.TKFilterFunction
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayList
import java.util.Locale

class TKQuestionsFragment : Fragment(), Parcelable,
    TKChecklistQuestionListAdapter.OnActionClickedListener, View.OnClickListener {
    lateinit var mFilterFunction: TKFilterFunction
    lateinit var mMultiSelectionAdapter: TKMultiSelectionAdapter
    lateinit var mSingleSelectionAdapter: TKSingleSelectionAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    private var mChecklistKPIWeightAgeList: ArrayList<ChecklistKPIWeightage> = ArrayList()
    private var mIsShowKPICountOnComplete = false
    private var mKPIWeightAgeHashMap: MutableMap<String, String> = HashMap()
    protected val mTKHelper = TKHelper.getInstance()


    private fun customMultiDialog(
        aListData: ArrayList<ListValue>, aEdit: TextInputEditText,
        aChecklistQuestion: ChecklistQuestion, aSpinnerLAY: TextInputLayout
    ) {
        try {
            val aListFilerList = java.util.ArrayList<ListValue>()
            // Only items with a non-empty textField are offered. This is why multiSelectFilter can
            // dereference textField without a null check.
            if (aListData.size > 0) {
                for (j in aListData.indices) {
                    val mDataSet = aListData[j]
                    if (!mDataSet.textField.isNullOrEmpty()) {
                        aListFilerList.add(aListData[j])
                    }
                }
            }

            // Preselection runs for any non-empty answerText. The stored value is a
            // comma-separated list of listValueIDs, matched here ignoring case. A null answerText
            // throws, and the catch below returns without showing the dialog.
            if (aChecklistQuestion.answerByQuestion.answerText!! == "MultiSelect" || aChecklistQuestion.answerByQuestion.answerText!!.isNotEmpty()) {
                val mSelectedData =
                    mTKHelper.stringToArray(aChecklistQuestion.answerByQuestion.answerText!!, ",")
                for (i in mSelectedData.indices) {
                    for (j in aListFilerList.indices) {
                        if (aListFilerList[j].listValueID.equals(
                                mSelectedData[i],
                                ignoreCase = true
                            )
                        ) {
                            aListFilerList[j].setCheck(true)
                        }
                    }
                }
            }

            val mDialog: Dialog = Dialog(activity!!)
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back press and outside taps do not close the dialog. Only the OK and Cancel buttons
            // do.
            mDialog.setCancelable(false)
            mDialog.setContentView(R.layout.inflate_layout_filter)

            val mItemRC: RecyclerView = mDialog.findViewById<View>(R.id.list_item) as RecyclerView
            val mOkTXT = mDialog.findViewById<View>(R.id.ok_TXT) as TextView
            val mTitleTXT = mDialog.findViewById<View>(R.id.lable_txt) as TextView
            val mCancelTXT = mDialog.findViewById<View>(R.id.cancel_TXT) as TextView
            val mEditT = mDialog.findViewById<View>(R.id.item_search_EDT) as EditText
            val mNodataTXT = mDialog.findViewById<View>(R.id.no_list_data_found) as TextView

            mTitleTXT.text = aChecklistQuestion.questionText

            mEditT.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    multiSelectFilter(
                        editable.toString(),
                        aListFilerList,
                        mNodataTXT,
                        mItemRC,
                        aChecklistQuestion.questionText
                    )
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }
            })

            mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            mItemRC.layoutManager = mLayoutManager
            // multiSelectFilter reaches the adapter through this field, so it has to point at this
            // dialog's adapter before the user types.
            mMultiSelectionAdapter = TKMultiSelectionAdapter(activity!!, aListFilerList)
            mItemRC.adapter = mMultiSelectionAdapter
            mDialog.show()

            mOkTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var mData = ""
                    // getDataName carries a trailing separator that removeLastChar strips, e.g.
                    // "A,B," becomes "A,B".
                    mData = mMultiSelectionAdapter!!.getDataName()
                    if (mData != "") {
                        mData = mFilterFunction!!.removeLastChar(mData)!!
                        aSpinnerLAY.hint = ""
                        (aEdit as EditText).setText(mData)
                    } else {
                        aSpinnerLAY.hint = ""
                        (aEdit as EditText).setText(mData)
                    }
                    val mFindData = mMultiSelectionAdapter!!.getData()
                    val mKPIList = ArrayList<String>()
                    val mSelectedAnswerID = java.lang.StringBuilder()
                    // Each selected ID adds its weightage to mKPIList and is appended with a
                    // comma. IDs 3 and 7 build "3,7," and are stored as "3,7".
                    for (i in mFindData.indices) {
                        val mKPINumber = mFindData[i].listValueID
                        mKPIList.add(
                            mDBHelperChecklist.getWeightAgeValueListValueID(
                                "ListValue",
                                mKPINumber
                            )!!
                        )
                        mSelectedAnswerID.append(mKPINumber).append(",")
                    }
                    mData = mFilterFunction!!.removeLastChar("$mSelectedAnswerID")!!
                    aChecklistQuestion.answerByQuestion.answerText = mData

                    updateModifyAns(aChecklistQuestion)

                    // With no selection, the question still gets a "0" entry, so the total stays a
                    // sum over every answered question.
                    if (mKPIList.size > 0) {
                        val summedValue = mTKHelper.sumOFStringarray(mKPIList)
                        mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
                        setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!, "$summedValue")
                    } else {
                        mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
                        setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!, "0")
                    }

                    (aEdit as EditText).clearFocus()
                    mDialog.dismiss()

                }
            })
            mCancelTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    (aEdit as EditText).clearFocus()
                    mDialog.dismiss()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Single-selection counterpart of multiSelectFilter. It updates mSingleSelectionAdapter, so
     * that field must be set before this runs. Here textField is not pre-filtered, so a null one
     * throws and the search is dropped by the catch.
     */
    private fun filter(
        aSearchSTR: String,
        aItem: ArrayList<ListValue>,
        aNoRecordTXT: TextView,
        aItemRC: RecyclerView,
        aFiledName: String?
    ) {
        try {
            val mFilterList = java.util.ArrayList<ListValue>()
            // Each keystroke filters the full list passed in, not the adapter's current contents,
            // so deleting characters brings items back. An empty search matches everything.
            // Matching is a case-insensitive substring test on textField or surName in the default
            // locale.
            for (mData in aItem) {
                if (mData.textField!!.lowercase(Locale.getDefault()).contains(
                        aSearchSTR.lowercase(
                            Locale.getDefault()
                        )
                    ) || mData.surName.lowercase(Locale.getDefault()).contains(
                        aSearchSTR.lowercase(
                            Locale.getDefault()
                        )
                    )
                ) {
                    mFilterList.add(mData)
                }
            }
            if (mFilterList.size > 0) {
                aNoRecordTXT.visibility = View.GONE
                aItemRC.visibility = View.VISIBLE
                mSingleSelectionAdapter!!.filterList(mFilterList)
            } else {
                aNoRecordTXT.visibility = View.VISIBLE
                aNoRecordTXT.text =
                    "No ${aFiledName!!.lowercase(Locale.getDefault())} found for " + '"' + "$aSearchSTR" + '"'
                aItemRC.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun multiSelectFilter(
        aSearchSTR: String,
        aItem: ArrayList<ListValue>,
        aNoRecordTXT: TextView,
        aItemRC: RecyclerView,
        aFiledName: String?
    ) {
        try {
            val mFilterList = java.util.ArrayList<ListValue>()
            for (mData in aItem) {
                if (mData.textField!!.lowercase(Locale.getDefault()).contains(
                        aSearchSTR.lowercase(
                            Locale.getDefault()
                        )
                    ) || mData.surName.lowercase(Locale.getDefault()).contains(
                        aSearchSTR.lowercase(
                            Locale.getDefault()
                        )
                    )
                ) {
                    mFilterList.add(mData)
                }
            }
            if (mFilterList.size > 0) {
                aNoRecordTXT.visibility = View.GONE
                aItemRC.visibility = View.VISIBLE
                mMultiSelectionAdapter!!.filterList(mFilterList)
            } else {
                aNoRecordTXT.visibility = View.VISIBLE
                aNoRecordTXT.text = "No ${aFiledName!!.lowercase(Locale.getDefault())} found for $aSearchSTR"
                aItemRC.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun setKPIWeightAndColor(aChecklistQuestionID: String, aValue: String) {
        try {
            // The map keeps one value per question ID, so a new answer replaces that question's
            // old contribution. The total covers every question answered so far: "2" and "3.5"
            // give 5.5.
            mKPIWeightAgeHashMap.put(aChecklistQuestionID, aValue)

            val values = ArrayList<String>(mKPIWeightAgeHashMap.values)
            val summedValue = mTKHelper.sumOFStringarray(values)
            // Set on every recalculation, even when the new value is "0".
            mIsShowKPICountOnComplete = true
            setColorandStatus(summedValue)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the band that contains aTotalValue and passes its title, parameter and colour to
     * updateWeightAgeKPI.
     */
    private fun setColorandStatus(aTotalValue: Double) {
        try {
            var mFromValue: Double
            var mToValue: Double
            for (indexWeightAge in 0 until mChecklistKPIWeightAgeList.size) {

                mFromValue = "0".toDouble()
                mToValue = "0".toDouble()
                if (mChecklistKPIWeightAgeList[indexWeightAge].fromValue!!.isNotEmpty()) {
                    mFromValue = mChecklistKPIWeightAgeList[indexWeightAge].fromValue!!.toDouble()
                }
                if (mChecklistKPIWeightAgeList[indexWeightAge].toValue!!.isNotEmpty()) {
                    mToValue = mChecklistKPIWeightAgeList[indexWeightAge].toValue!!.toDouble()
                }
                // Bands are tried in list order and the first match wins. An empty or "0" bound
                // counts as open on that side, so a band with both bounds at zero never matches.
                // Bounds are inclusive: from "10" to "20" matches totals 10 through 20.
                if (mFromValue != 0.0 && mToValue != 0.0) {
                    if (aTotalValue >= mFromValue && aTotalValue <= mToValue) {
                        updateWeightAgeKPI(
                            mChecklistKPIWeightAgeList[indexWeightAge].kpiTitle,
                            mChecklistKPIWeightAgeList[indexWeightAge].parameterName,
                            mChecklistKPIWeightAgeList[indexWeightAge].kpiColour,
                            aTotalValue
                        )
                        break
                    }
                } else if (mFromValue != 0.0 && mToValue == 0.0) {
                    if (aTotalValue >= mFromValue) {
                        updateWeightAgeKPI(
                            mChecklistKPIWeightAgeList[indexWeightAge].kpiTitle,
                            mChecklistKPIWeightAgeList[indexWeightAge].parameterName,
                            mChecklistKPIWeightAgeList[indexWeightAge].kpiColour,
                            aTotalValue
                        )
                        break
                    }
                } else if (mFromValue == 0.0 && mToValue != 0.0) {
                    if (aTotalValue <= mToValue) {
                        updateWeightAgeKPI(
                            mChecklistKPIWeightAgeList[indexWeightAge].kpiTitle,
                            mChecklistKPIWeightAgeList[indexWeightAge].parameterName,
                            mChecklistKPIWeightAgeList[indexWeightAge].kpiColour,
                            aTotalValue
                        )
                        break
                    }
                }
                // This runs for every band that did not match. The call after the loop runs
                // whether or not a break happened.
                setTotalWeightInText(aTotalValue)

            }

            setTotalWeightInText(aTotalValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}

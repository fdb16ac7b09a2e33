package com.pelronix.carambola.screens.checklist

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.checklist.ChecklistFieldType
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.utils.Logger
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar

class TKCoreInformationFragment : Fragment(), Parcelable {
    private val mLogger: Logger = Logger.getInstance()
    private val mTAG = TKCoreInformationFragment::class.java.simpleName
    var mContext: Context? = null

    private lateinit var mLayoutManager: LinearLayoutManager
    lateinit var mSingleSelectionAdapter: TKSingleSelectionAdapter
    internal val mTKHelper: TKHelper = TKHelper()
    private var mMonth = 0
    private var mDay = 0
    private var mYear = 0
    internal var mHours = 0
    internal var mMinutes = 0


    private fun datePickerDialog(aTextView: EditText, aEditTextInput: TextInputLayout, fieldFormat: String?) {
        try {
            val c = Calendar.getInstance()
            // Empty text, or text that does not parse in fieldFormat, opens the picker on today
            // instead of failing. A null fieldFormat is passed on as the text "null".
            if (aTextView.getText().toString().isEmpty() || !mTKHelper.isDateValid(
                    aTextView.getText().toString(),
                    fieldFormat.toString()
                )
            ) {
                mYear = c[Calendar.YEAR]
                mMonth = c[Calendar.MONTH]
                mDay = c[Calendar.DAY_OF_MONTH]
            } else {
                if (aTextView.getText().length > 0) {
                    // The text is first converted from fieldFormat to "yyyy-MM-dd", so splitting
                    // on "-" always yields year, month and day in that order.
                    val birthDateArray =
                        mTKHelper.convertDateTime(aTextView.getText().toString(), fieldFormat.toString(), "yyyy-MM-dd").split("-")
                            .toTypedArray()
                    mYear = birthDateArray[0].toInt()
                    // Calendar and DatePickerDialog count months from zero, so the "MM" part is
                    // shifted down by one; "03" becomes index 2.
                    mMonth = birthDateArray[1].toInt() - 1
                    mDay = birthDateArray[2].toInt()
                }
            }
            val aCurrentDate = Calendar.getInstance()
            val datePickerDialog = DatePickerDialog(
                activity!!, DatePickerListener(aCurrentDate, fieldFormat, aTextView, aEditTextInput), mYear,
                mMonth, mDay
            )
            datePickerDialog.show()
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    private fun dateTimePickerDialog(aTextView: TextInputEditText, aEditTextInput: TextInputLayout, fieldFormat: String?) {
        try {
            val mCurrentDate: Calendar
            mCurrentDate = Calendar.getInstance()
            val aCurrentDate = Calendar.getInstance()
            if (aTextView.getText()!!.isEmpty() || !mTKHelper.isDateValid(aTextView.getText().toString(), fieldFormat.toString())) {
                mHours = mCurrentDate[Calendar.HOUR_OF_DAY]
                mMinutes = mCurrentDate[Calendar.MINUTE]
                mYear = mCurrentDate[Calendar.YEAR]
                mMonth = mCurrentDate[Calendar.MONTH]
                mDay = mCurrentDate[Calendar.DAY_OF_MONTH]
            } else {
                if (aTextView.getText()!!.length > 0) {
                    // Converting to "yyyy-MM-dd HH:mm:ss.SSS" gives a fixed shape. Splitting on
                    // the space gives the date and time parts, and splitting the time on ":" gives
                    // hours and minutes; the "ss.SSS" part is ignored.
                    val birthDateString =
                        mTKHelper.convertDateTime(aTextView.text.toString(), fieldFormat.toString(), "yyyy-MM-dd HH:mm:ss.SSS")
                    val dateString =
                        birthDateString.split(" ").toTypedArray()
                    val birthDateArray =
                        dateString[0].split("-").toTypedArray()
                    val birthTimeArray =
                        dateString[1].split(":").toTypedArray()
                    mYear = birthDateArray[0].toInt()
                    mMonth = birthDateArray[1].toInt() - 1
                    mDay = birthDateArray[2].toInt()
                    mHours = birthTimeArray[0].toInt()
                    mMinutes = birthTimeArray[1].toInt()
                }
            }
            // The dialog only takes year, month and day. mHours and mMinutes stay set on this
            // fragment, which is passed to the listener.
            val datePickerDialog = DatePickerDialog(
                context as Context, DateTimePickerListener(
                    this,
                    aCurrentDate, fieldFormat, aTextView, aEditTextInput
                )
                , mYear, mMonth, mDay
            )
            datePickerDialog.show()
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    fun timePickerDialog(aTextView: TextInputEditText, aEditTextInput: TextInputLayout, fieldFormat: String?) {
        try {
            val mCurrentTime = Calendar.getInstance()
            val aCurrentDate = Calendar.getInstance()
            if (aTextView.getText()!!.isEmpty() || !mTKHelper.isDateValid(aTextView.getText().toString(), fieldFormat.toString())) {
                mHours = mCurrentTime[Calendar.HOUR_OF_DAY]
                mMinutes = mCurrentTime[Calendar.MINUTE]
            } else {
                if (aTextView.getText()!!.length > 0) {
                    val birthTimeArray =
                        mTKHelper.convertDateTime(aTextView.text.toString(), fieldFormat.toString(), "HH:mm")
                            .split(":").toTypedArray()
                    mHours = birthTimeArray[0].toInt()
                    mMinutes = birthTimeArray[1].toInt()
                }
            }
            // The last argument false asks for a 12-hour clock display.
            val timePickerDialog = TimePickerDialog(
                context, object : TimePickerDialog.OnTimeSetListener {
                    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                        aCurrentDate[Calendar.HOUR_OF_DAY] = hourOfDay
                        aCurrentDate[Calendar.MINUTE] = minute
                        // A null or empty fieldFormat falls back to "HH:mm" for the displayed
                        // text.
                        if (!fieldFormat.isNullOrEmpty()) {
                            aTextView.setText(SimpleDateFormat(fieldFormat).format(aCurrentDate.time))
                        } else {
                            aTextView.setText(SimpleDateFormat("HH:mm").format(aCurrentDate.time))
                        }
                        // The layout tag always holds "HH:mm", whatever display format the text
                        // uses.
                        aEditTextInput.tag = SimpleDateFormat("HH:mm").format(aCurrentDate.time)
                        aEditTextInput.error = null
                        // The title outline is reset once a time has been picked.
                        mTKHelper.setGlobalSettingforfieldtittleoutline(aTextView, aEditTextInput, mContext!!, false)
                        aEditTextInput.isErrorEnabled = false
                    }
                }, mHours, mMinutes, false
            )
            timePickerDialog.show()
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    private fun customSingleDialog(
        aSpinnerEDT: TextInputEditText, aSpinnerLAYTag: TextInputLayout,
        aListID: ArrayList<ListValue>, aMobFormField: ChecklistFields,  aFiledType: ChecklistFieldType
    ) {
        try {
            // Options with null or empty text are dropped. Search and the adapter only ever see
            // this filtered list.
            val aListFilerList: ArrayList<ListValue> = ArrayList<ListValue>()
            if (aListID.size > 0) {
                for (i in aListID.indices) {
                    val aCheckListOption: ListValue = aListID[i]
                    if (!aCheckListOption.getTextField().isNullOrEmpty()) {
                        aListFilerList.add(aCheckListOption)
                    }
                }
            }
            // The tag holds the current selection, either a single ID as a String or a list of
            // ListValue. Any other tag type leaves both empty, so nothing is pre-checked.
            if (aSpinnerLAYTag.getTag() != null) {
                var aTagID = ""
                var aTagValue = ArrayList<ListValue>()
                if (aSpinnerLAYTag.getTag() is String) {
                    aTagID = aSpinnerLAYTag.getTag() as String
                } else if (aSpinnerLAYTag.getTag() is ArrayList<*>) {
                    aTagValue = aSpinnerLAYTag.getTag() as ArrayList<ListValue>
                }
                if (aTagID.isNotBlank()) {
                    for (j in aListFilerList.indices) {
                        val mListValue: ListValue = aListFilerList[j]
                        if (mListValue.getListValueID().equals(aTagID)) {
                            // setCheck changes the caller's ListValue objects, because the
                            // filtered list holds the same references as aListID.
                            mListValue.setCheck(true)
                        }
                    }
                } else {
                    for (j in aListFilerList.indices) {
                        val aListValue: ListValue = aListFilerList[j]
                        if (aTagValue.any { i -> i.getListValueID().equals(aListValue.getListValueID()) })
                        {
                            aListValue.setCheck(true)
                        }
                    }
                }
            }
            val aDialog = Dialog(activity!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // With cancelling off, back and outside taps do not close the dialog. Only the OK and
            // cancel buttons do.
            aDialog.setCancelable(false)
            aDialog.setContentView(R.layout.inflate_layout_filter)
            val aItemRC = aDialog.findViewById(R.id.list_item) as RecyclerView
            val aOKTXT = aDialog.findViewById(R.id.ok_TXT) as TextView
            val aLableTXT = aDialog.findViewById(R.id.lable_txt) as TextView
            val aCancelTXT = aDialog.findViewById(R.id.cancel_TXT) as TextView
            val aNodataTXT = aDialog.findViewById(R.id.no_list_data_found) as TextView
            val item_search_EDT = aDialog.findViewById(R.id.item_search_EDT) as EditText
            item_search_EDT.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                // Filtering runs after every edit and always starts from the full filtered list,
                // not from the previous search result.
                override fun afterTextChanged(editable: Editable) {
                    filter(
                        editable.toString(),
                        aListFilerList,
                        aNodataTXT,
                        aItemRC,
                        aMobFormField.fieldLabelName
                    )
                }
            })
            aLableTXT.setText(aMobFormField.fieldLabelName)
            if (aListFilerList.size > 0) {
                aItemRC.visibility = View.VISIBLE
                aNodataTXT.visibility = View.GONE
            } else {
                aNodataTXT.visibility = View.VISIBLE
                aItemRC.visibility = View.GONE
                // The label is lowercased into the message, so a label "Vehicle" shows "No vehicle
                // found". A null label throws here and is caught below.
                aNodataTXT.setText(
                    "No "
                            + aMobFormField.fieldLabelName!!.toLowerCase() + " found"
                )
            }
            mLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            aItemRC.layoutManager = mLayoutManager
            // The adapter is kept in a field because the OK handler reads the selection from it,
            // not from a local.
            mSingleSelectionAdapter = TKSingleSelectionAdapter(
                activity!!, aListFilerList
            )
            aItemRC.adapter = mSingleSelectionAdapter
            aDialog.show()
            aOKTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mTKHelper.hideKeyboard(mContext!!)
                    val vName = mSingleSelectionAdapter.getDataName()
                    aSpinnerEDT.setText(vName)
                    // The chosen ID replaces the tag, which pre-checks that option the next time
                    // this dialog opens.
                    aSpinnerLAYTag.setTag(mSingleSelectionAdapter.getDataID())
                    aDialog.dismiss()
                    // The subtype lookup supplies the internal name that is saved as the field
                    // type.
                    val aDisplayDetails = mDBHelper.getFieldSubTypDetails(
                        "FieldSubType",
                        aFiledType.fieldSubTypeID!!,
                        aFiledType.fieldTypeID!!
                    )
                    val commonFieldSaveValue = CommonSaveValue()
                    commonFieldSaveValue.setFieldName(aMobFormField.fieldLabelName)
                    commonFieldSaveValue.setInternalName(aFiledType.checklistFieldTypeName)
                    commonFieldSaveValue.setFieldType(aDisplayDetails.internalName)
                    commonFieldSaveValue.setADisplayValue(vName)
                    commonFieldSaveValue.setValue(mSingleSelectionAdapter.getDataID())
                    if (vName.isNotEmpty()) {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAYTag,
                            mContext!!,
                            false
                        )
                    } else {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAYTag,
                            mContext!!,
                            false
                        )
                    }
                }
            })
            aCancelTXT.setOnClickListener(CancelClickListener(aDialog))
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }



}

package com.pelronix.carambola.utils

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Builds date and time pickers for sub-grid fields. mContext must be set before either picker is
 * opened. The stored year, month, day, hours and minutes are overwritten each time a picker opens.
 */
class TKSubGridFields(val mTKHelper: TKHelper) : CommonValues {

    var mContext: Context? = null
    private var mYear: Int = 0
    private var mMonth: Int = 0
    private var mDay: Int = 0
    var mHours = 0
    var mMinutes = 0

    private fun datePickerDialog(
        aTextView: TextInputEditText,
        aEditTextInput: TextInputLayout,
        actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>,
        aSaveValue: CommonSaveValue,
        aField: Field,
        fieldformat: String?,
    ) {
        try {
            // Get Current Date
            val c = Calendar.getInstance()
            // This starts as the current moment, and the listener sets only year, month and day.
            // The formatted result keeps the clock time from when the dialog was opened.
            val aDate = Calendar.getInstance()
            if (aTextView.text!!.isNotEmpty()) {
                // Text that fails this check opens the picker on today's date instead of the
                // stored value.
                if (mTKHelper.isDateValid(aTextView.text.toString(), "dd/MM/yyyy")) {
                    if (aTextView.text!!.isNotEmpty()) {
                        // The text is normalised to yyyy-MM-dd, so splitting on "-" always gives
                        // year, month and day at indices 0, 1 and 2.
                        val splitText =
                            mTKHelper.convertDateTime(
                                aTextView.text.toString(),
                                fieldformat.toString(),
                                "yyyy-MM-dd",
                            ).split("-")
                        mYear = splitText[0].toInt()
                        // Calendar months are zero-based, and DatePickerDialog expects 0 to 11, so
                        // a month part of 03 becomes 2 here.
                        mMonth = splitText[1].toInt() - 1
                        mDay = splitText[2].toInt()
                    }
                } else {
                    mYear = c.get(Calendar.YEAR)
                    mMonth = c.get(Calendar.MONTH)
                    mDay = c.get(Calendar.DAY_OF_MONTH)
                }
            } else {
                mYear = c.get(Calendar.YEAR)
                mMonth = c.get(Calendar.MONTH)
                mDay = c.get(Calendar.DAY_OF_MONTH)
            }
            // Launch Date Picker Dialog
            val dpd =
                DatePickerDialog(
                    mContext!!,
                    { _, year, monthOfYear, dayOfMonth ->
                        // Display Selected date
                        aDate.set(Calendar.YEAR, year)
                        aDate.set(Calendar.MONTH, monthOfYear)
                        aDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                        // This listener runs after the try block has returned, so a failed cast or
                        // a null mContext here is not caught by the catch below.
                        val aFormTag = aTextView.tag as FormTag
                        if (!fieldformat.isNullOrEmpty()) {
                            aFormTag.mFieldFormat = fieldformat.toString()
                            // This is reset on every pick, so the action builder receives only the
                            // value from this selection.
                            aTaskCommonVal = ArrayList()
                            if (aSaveValue.isActionBilder) {
                                val aValue = CommonSaveValue()
                                aValue.fieldName = aField.fieldName
                                aValue.internalName = aField.internalName
                                aValue.fieldType = aFormTag.mFieldType
                                aValue.value =
                                    SimpleDateFormat(aFormTag.mFieldFormat).format(aDate.time)
                                aTaskCommonVal.add(aValue)
                                // The layout tag keeps the canonical yyyy-MM-dd form, while the
                                // text shows the field's own format.
                                aEditTextInput.tag =
                                    SimpleDateFormat("yyyy-MM-dd").format(aDate.time)
                                aTextView.setText(
                                    SimpleDateFormat(aFormTag.mFieldFormat).format(aDate.time),
                                )
                                callDateChangeActionBuilder(
                                    aSaveValue,
                                    aField,
                                    actionBilderSaveValue,
                                    aTextView,
                                    aEditTextInput,
                                    aFormTag,
                                    aDate,
                                    aTaskCommonVal,
                                )
                            } else {
                                aTextView.setText(
                                    SimpleDateFormat(aFormTag.mFieldFormat).format(aDate.time),
                                )
                            }
                        } else {
                            // With no field format, the full timestamp with milliseconds is shown,
                            // and no action builder is called.
                            aTextView.setText(
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(aDate.time),
                            )
                        }
                        // Any completed pick clears the error state and resets the title outline.
                        aEditTextInput.error = null
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aTextView,
                            aEditTextInput,
                            mContext!!,
                            false,
                        )
                        aEditTextInput.isErrorEnabled = false
                    },
                    mYear,
                    mMonth,
                    mDay,
                )
            dpd.show()
            // Cancel fires the leave action, never the change action, so the field's text is left
            // as it was.
            dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel") { _, _ ->
                callDateLeaveActionBuilder(
                    aSaveValue,
                    aField,
                    actionBilderSaveValue,
                    aTextView,
                    aEditTextInput,
                )
            }
        } catch (e: Exception) {
            // A setup failure is only printed, and no dialog appears. Causes include a null
            // mContext, null text, or a non-numeric split part.
            e.printStackTrace()
        }
    }

    private fun timePickerDialog(
        aTextView: TextInputEditText,
        aEditTextInput: TextInputLayout,
        actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>,
        aSaveValue: CommonSaveValue,
        aField: Field,
        fieldformat: String?,
    ) {
        try {
            // Get Current Time
            val c = Calendar.getInstance()
            // This keeps today's date, and only the time fields are replaced by the pick.
            val aDate = Calendar.getInstance()
            if (aTextView.text!!.isNotEmpty()) {
                // Text that is not valid HH:mm opens the picker at the current time.
                if (mTKHelper.isDateValid(aTextView.text.toString(), "HH:mm")) {
                    if (aTextView.text!!.isNotEmpty()) {
                        val splitTime =
                            mTKHelper.convertDateTime(
                                aTextView.text.toString(),
                                fieldformat.toString(),
                                "HH:mm",
                            ).split(":")
                        // HH is 24-hour, which matches the hourOfDay range that TimePickerDialog
                        // takes, even though the picker displays AM/PM.
                        mHours = splitTime[0].toInt()
                        mMinutes = splitTime[1].toInt()
                    }
                } else {
                    mHours = c[Calendar.HOUR_OF_DAY]
                    mMinutes = c[Calendar.MINUTE]
                }
            } else {
                mHours = c[Calendar.HOUR_OF_DAY]
                mMinutes = c[Calendar.MINUTE]
            }

            // Launch Time Picker Dialog
            val tpd =
                TimePickerDialog(
                    mContext,
                    ({ _, hourOfDay, minute ->
                        aDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        aDate.set(Calendar.MINUTE, minute)
                        // Seconds and milliseconds are zeroed so that formats with those fields
                        // show 00 rather than the time the dialog was opened.
                        aDate.set(Calendar.SECOND, 0)
                        aDate.set(Calendar.MILLISECOND, 0)
                        val aFormTag = aTextView.tag as FormTag
                        if (!fieldformat.isNullOrEmpty()) {
                            aFormTag.mFieldFormat = fieldformat.toString()
                            aTaskCommonVal = ArrayList()
                            if (aSaveValue.isActionBilder) {
                                val aValue = CommonSaveValue()
                                aValue.fieldName = aFormTag.fieldName
                                aValue.internalName = aFormTag.internalName
                                aValue.fieldType = aFormTag.mFieldType
                                aValue.value =
                                    SimpleDateFormat(aFormTag.mFieldFormat).format(aDate.time)
                                aTaskCommonVal.add(aValue)
                                // The layout tag keeps the canonical HH:mm form, whatever format
                                // is shown in the text.
                                aEditTextInput.tag = SimpleDateFormat("HH:mm").format(aDate.time)
                                aTextView.setText(
                                    SimpleDateFormat(aFormTag.mFieldFormat).format(aDate.time),
                                )
                                callDateChangeActionBuilder(
                                    aSaveValue,
                                    aField,
                                    actionBilderSaveValue,
                                    aTextView,
                                    aEditTextInput,
                                    aFormTag,
                                    aDate,
                                    aTaskCommonVal,
                                )
                            } else {
                                aTextView.setText(
                                    SimpleDateFormat(aFormTag.mFieldFormat).format(aDate.time),
                                )
                            }
                        } else {
                            // With no field format, the time is shown as 24-hour HH:mm, and no
                            // action builder is called.
                            aTextView.setText(
                                SimpleDateFormat("HH:mm").format(aDate.time),
                            )
                        }
                        aEditTextInput.error = null
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aTextView,
                            aEditTextInput,
                            mContext!!,
                            false,
                        )
                        aEditTextInput.isErrorEnabled = false
                    }),
                    mHours,
                    mMinutes,
                    false, // Set to false for AM/PM
                )
            tpd.show()
            tpd.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel") { _, _ ->
                callDateLeaveActionBuilder(
                    aSaveValue,
                    aField,
                    actionBilderSaveValue,
                    aTextView,
                    aEditTextInput,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

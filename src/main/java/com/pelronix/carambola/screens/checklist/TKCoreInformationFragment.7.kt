package com.pelronix.carambola.screens.checklist

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.pojo.CommonChecklistCoreSaveValue
import com.pelronix.carambola.pojo.checklist.ChecklistFieldType
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKFilterFunction
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayList
import java.util.HashMap

@Suppress("DEPRECATION", "UNCHECKED_CAST")
class TKCoreInformationFragment : Fragment(), Parcelable {

    private val mLogger: Logger = Logger()
    /**
     * It must be assigned before a field whose label appears in the business values is set up.
     * Otherwise the access throws and the catch below swallows it.
     */
    lateinit var mFilterFunction: TKFilterFunction

    private val mTKHelper: TKHelper = TKHelper()
    private var mContext: Context? = null
    private val mTAG: String = this::class.java.simpleName

    /**
     * Sets up a date, time or date-time input: styles it, fills it from the saved business values
     * and attaches the matching picker to the calendar icon.
     */
    private fun calenderEditTextCreation(
        aChecklistField: ChecklistFields,
        aFiledType: ChecklistFieldType,
        aCalenderEditLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        aCalenderIcon: ImageView,
        aCommonChecklistCoreSaveValue: CommonChecklistCoreSaveValue,
        aBusinessValues: ArrayList<HashMap<String, String>>
    ) {

        try {
            // The field is never typed into: no focus, keyboard or cursor, so its text changes
            // only through the picker or the saved values below.
            aSpinnerEDT.isFocusable = false
            aSpinnerEDT.setShowSoftInputOnFocus(false)
            aSpinnerEDT.setCursorVisible(false)

            aCalenderEditLAY.setHint(aChecklistField.fieldLabelName)

            // Information to render to UI
            val checklistFormTag = ChecklistFormTag()
            checklistFormTag.ChecklistFieldID = aChecklistField.checklistFieldID
            checklistFormTag.FieldLabelName = aChecklistField.fieldLabelName
            checklistFormTag.ChecklistFieldTypeName = aFiledType.checklistFieldTypeName
            checklistFormTag.ChecklistFieldID = aChecklistField?.fieldLabelName
            checklistFormTag.IsMandatory = aChecklistField?.isMandatory
            checklistFormTag.MaxValue = aFiledType?.maxValue
            checklistFormTag.MinValue = aFiledType?.minValue

            aSpinnerEDT.tag = checklistFormTag

            // If mContext is null, the !! throws and the catch at the end logs it, which skips the
            // mandatory marking, the saved value and the picker listener.
            mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aCalenderEditLAY, mContext!!, false)

            // Only "1" and "0" are recognised. Any other value leaves the layout's required
            // styling untouched.
            if (aChecklistField.isMandatory.equals("1", false)) {
                markRequiredInRed(aCalenderEditLAY)
            } else if (aChecklistField.isMandatory.equals("0", false)) {
                markNotRequired(aCalenderEditLAY)
            }


            // A type name outside DateTime, Date/DateOnly and Time/TimeOnly gets no icon, no saved
            // value and no picker.
            if (aFiledType?.checklistFieldTypeName.equals("DateTime", false)) {

                // Sixteen is the exact length of "dd/MM/yyyy HH:mm", the display and picker
                // format.
                mTKHelper.setEditTextMaxLength(aSpinnerEDT, 16)
                aCalenderIcon.setImageResource(R.drawable.ic_date_time_icon)

                if (aBusinessValues.size > 0) {
                    for (j in 0 until aBusinessValues.size) {


                        // Rows are matched when any value, not a key, equals the label. Only the
                        // first matching row fills the field, and the loop stops even when that
                        // row's value is empty.
                        if (aBusinessValues[j].containsValue(aChecklistField.fieldLabelName)) {
                            var lDateTime = mFilterFunction.setColumnValueChecklist(aBusinessValues[j], aChecklistField?.fieldLabelName, aFiledType?.checklistFieldTypeName.toString())

                            if (lDateTime.isNotEmpty()) {

                                // The stored value is reformatted before the UTC-to-local step, so
                                // that step receives the display form rather than the stored form.
                                var LeaveDateFormat =
                                    mTKHelper.convertDateTime(lDateTime, "yyyy-MM-dd HH:mm:ss.SSS", "dd/MM/yyyy HH:mm")
                                var updatedLeaveDate = mTKHelper.convertDateTimeUTCtoLocal("FromChecklist", LeaveDateFormat)
                                aCommonChecklistCoreSaveValue.Value = updatedLeaveDate
                                checklistFormTag.Value = updatedLeaveDate
                                aSpinnerEDT.setText(updatedLeaveDate)
                                // The tag is set again after Value changes so the tag and the
                                // displayed text agree.
                                aSpinnerEDT.tag = checklistFormTag
                                // The layout's tag holds the plain display string, while the edit
                                // text's tag holds the whole ChecklistFormTag.
                                aCalenderEditLAY.tag = updatedLeaveDate

                            }

                            break
                        }
                    }
                }

                // This loop has no break, so with several matching rows ChecklistEntryCoreID comes
                // from the last one. This can be a different row from the one that filled the
                // value above.
                for (j in 0 until aBusinessValues.size) {


                    if (aBusinessValues[j].containsValue(aChecklistField.fieldLabelName)) {
                        var lCommonChecklistCoreSaveValue = mFilterFunction.setColumnValueChecklistAllValues(
                            aBusinessValues[j],
                            aChecklistField?.fieldLabelName,
                            aFiledType?.checklistFieldTypeName.toString()
                        )
                        aCommonChecklistCoreSaveValue.ChecklistEntryCoreID = lCommonChecklistCoreSaveValue.CheckEntryCoreID
                    }

                }


                aCalenderIcon.setOnClickListener(View.OnClickListener {
                    dateTimePickerDialog(aSpinnerEDT, aCalenderEditLAY, "dd/MM/yyyy HH:mm")
                })

            } else if (aFiledType.checklistFieldTypeName.equals("DateOnly", false) || aFiledType.checklistFieldTypeName.equals("Date", false)) {

                // Ten is the exact length of "dd/MM/yyyy".
                mTKHelper.setEditTextMaxLength(aSpinnerEDT, 10)
                aCalenderIcon.setImageResource(R.drawable.ic_date_icon)


                if (aBusinessValues.size > 0) {


                    for (j in 0 until aBusinessValues.size) {


                        if (aBusinessValues[j].containsValue(aChecklistField.fieldLabelName)) {
                            var lDate = mFilterFunction.setColumnValueChecklist(aBusinessValues[j], aChecklistField?.fieldLabelName, aFiledType?.checklistFieldTypeName.toString())

                            if (lDate.isNotEmpty()) {
                                var updatedDate = mTKHelper.convertDateTime(lDate, "yyyy-MM-dd", "dd/MM/yyyy")
                                aCommonChecklistCoreSaveValue.Value = updatedDate
                                checklistFormTag.Value = updatedDate
                                aSpinnerEDT.setText(updatedDate)
                                aSpinnerEDT.tag = checklistFormTag
                                aCalenderEditLAY.tag = updatedDate
                            }

                            break
                        }
                    }
                }

                for (j in 0 until aBusinessValues.size) {


                    if (aBusinessValues[j].containsValue(aChecklistField.fieldLabelName)) {
                        var lCommonChecklistCoreSaveValue = mFilterFunction.setColumnValueChecklistAllValues(
                            aBusinessValues[j],
                            aChecklistField?.fieldLabelName,
                            aFiledType?.checklistFieldTypeName.toString()
                        )
                        aCommonChecklistCoreSaveValue.ChecklistEntryCoreID = lCommonChecklistCoreSaveValue.CheckEntryCoreID
                    }

                }

                aCalenderIcon.setOnClickListener(View.OnClickListener {
                    datePickerDialog(aSpinnerEDT, aCalenderEditLAY, "dd/MM/yyyy")
                })


            } else if (aFiledType.checklistFieldTypeName.equals("TimeOnly", false) || aFiledType.checklistFieldTypeName.equals("Time", false)) {

                // Five is the exact length of "HH:mm".
                mTKHelper.setEditTextMaxLength(aSpinnerEDT, 5)
                aCalenderIcon.setImageResource(R.drawable.ic_time_icon)


                if (aBusinessValues.size > 0) {


                    for (j in 0 until aBusinessValues.size) {


                        if (aBusinessValues[j].containsValue(aChecklistField.fieldLabelName)) {
                            var lTime = mFilterFunction.setColumnValueChecklist(aBusinessValues[j], aChecklistField?.fieldLabelName, aFiledType?.checklistFieldTypeName.toString())

                            if (lTime.isNotEmpty()) {
                                // Same input and output pattern, so the value only passes through
                                // the converter's parsing and formatting.
                                var updatedTime = mTKHelper.convertDateTime(lTime, "HH:mm", "HH:mm")
                                aCommonChecklistCoreSaveValue.Value = updatedTime
                                checklistFormTag.Value = updatedTime
                                aSpinnerEDT.setText(updatedTime)
                                aSpinnerEDT.tag = checklistFormTag
                                aCalenderEditLAY.tag = updatedTime

                            }

                            break
                        }

                    }
                }

                for (j in 0 until aBusinessValues.size) {


                    if (aBusinessValues[j].containsValue(aChecklistField.fieldLabelName)) {
                        var lCommonChecklistCoreSaveValue = mFilterFunction.setColumnValueChecklistAllValues(
                            aBusinessValues[j],
                            aChecklistField?.fieldLabelName,
                            aFiledType?.checklistFieldTypeName.toString()
                        )
                        aCommonChecklistCoreSaveValue.ChecklistEntryCoreID = lCommonChecklistCoreSaveValue.CheckEntryCoreID
                    }

                }

                aCalenderIcon.setOnClickListener(View.OnClickListener {
                    timePickerDialog(aSpinnerEDT, aCalenderEditLAY, "HH:mm")
                })


            }

        } catch (e: Exception) {
            // Failures are only logged, so the field may be left half set up with no picker
            // attached.
            mLogger.e(mTAG, e.toString())

        }


    }

}

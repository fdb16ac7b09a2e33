package com.pelronix.carambola.screens.checklist

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.pojo.CommonChecklistCoreSaveValue
import com.pelronix.carambola.pojo.checklist.ChecklistFieldType
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKFilterFunction
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class TKCoreInformationFragment : Fragment(), Parcelable {
    private var mContext: Context? = null
    private val mTAG: String
    private val mLogger: Logger
    val mTKHelper: TKHelper
    lateinit var mDBHelper: TKDbHelper
    lateinit var mDBHelperChecklist: TKDbHelperChecklist
    lateinit var mFilterFunction: TKFilterFunction

    /**
     * Sets up one checklist field as a tap-to-pick control: the field type name chooses the
     * picker, and the first business row containing the field's label pre-fills it.
     */
    private fun lookupCreation(
        aChecklistField: ChecklistFields,
        aFiledType: ChecklistFieldType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        aCommonChecklistCoreSaveValue: CommonChecklistCoreSaveValue,
        aBusinessValues: ArrayList<HashMap<String, String>>
    ) {
        try {
            // The text box only triggers a picker. Without these three lines it would take focus,
            // open the keyboard and accept typed text that skips the picker's formatting.
            aSpinnerEDT.isFocusable = false
            aSpinnerEDT.showSoftInputOnFocus = false
            aSpinnerEDT.isCursorVisible = false
            aSpinnerLAY.hint = aChecklistField.fieldLabelName
            var formTag = ChecklistFormTag()
            formTag.checklistFieldID = aChecklistField.checklistFieldID
            formTag.fieldLabelName = aChecklistField.fieldLabelName
            formTag.checklistFieldTypeName = aFiledType.checklistFieldTypeName
            formTag.checklistFieldID = aChecklistField.fieldLabelName
            formTag.isMandatory = aChecklistField.isMandatory
            formTag.maxValue = aFiledType.maxValue
            formTag.minValue = aFiledType.minValue
            // Other code reads this tag back as a ChecklistFormTag, so it must always hold that
            // type.
            aSpinnerEDT.tag = formTag

            // The flag is compared as the strings "1" and "0". Any other value, including null,
            // leaves the layout's required marker as it is.
            if (aChecklistField.isMandatory.equals("1")) {
                markRequiredInRed(aSpinnerLAY)
            } else if (aChecklistField.isMandatory.equals("0")) {
                markNotRequired(aSpinnerLAY)
            }

            // The type names must match exactly and by case. Any name not matched here falls into
            // the list branch below.
            if (aFiledType.checklistFieldTypeName.equals("DateTime")) {

                if (aBusinessValues.size > 0) {
                    // Only the first matching business value fills the field
                    for (index in 0 until aBusinessValues.size) {
                        // A row matches when any of its values equals the label name, whichever
                        // key holds it.
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            val value = mFilterFunction.setColumnValueChecklist(
                                aBusinessValues[index],
                                aChecklistField.fieldLabelName,
                                "${aFiledType.checklistFieldTypeName}"
                            )
                            // An empty stored value leaves the field blank, but the loop still
                            // stops at this first matching row.
                            if (value.length > 0) {
                                // Changes the stored pattern "yyyy-MM-dd HH:mm:ss.SSS" into the
                                // shown pattern "dd/MM/yyyy HH:mm", so seconds and milliseconds
                                // are dropped.
                                val date = mTKHelper.convertDateTime(
                                    value,
                                    "yyyy-MM-dd HH:mm:ss.SSS",
                                    "dd/MM/yyyy HH:mm"
                                )
                                aCommonChecklistCoreSaveValue.value = date
                                formTag.value = date
                                aSpinnerEDT.setText(date)
                                aSpinnerEDT.tag = formTag
                                // The save value, form tag, text and layout tag all hold the same
                                // converted string.
                                aSpinnerLAY.tag = date
                            }
                            break
                        }
                    }
                    // This pass does not stop at the first match. With several matching rows, the
                    // entry core ID comes from the last one, while the shown value came from the
                    // first.
                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            aCommonChecklistCoreSaveValue.checklistEntryCoreID =
                                mFilterFunction.setColumnValueChecklistAllValues(
                                    aBusinessValues[index],
                                    aChecklistField.fieldLabelName,
                                    "${aFiledType.checklistFieldTypeName}"
                                ).checkEntryCoreID
                        }
                    }
                }

                // The picker opens on every tap, whether or not a value was pre-filled.
                aSpinnerEDT.setOnClickListener {
                    dateTimePickerDialog(
                        aSpinnerEDT,
                        aSpinnerLAY,
                        "dd/MM/yyyy HH:mm"
                    )
                }
            } else if (aFiledType.checklistFieldTypeName.equals("DateOnly") || aFiledType.checklistFieldTypeName.equals(
                    "Date"
                )
            ) {

                if (aBusinessValues.size > 0) {
                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            val value = mFilterFunction.setColumnValueChecklist(
                                aBusinessValues[index],
                                aChecklistField.fieldLabelName,
                                "${aFiledType.checklistFieldTypeName}"
                            )
                            if (value.length > 0) {
                                val date =
                                    mTKHelper.convertDateTime(value, "yyyy-MM-dd", "dd/MM/yyyy")
                                aCommonChecklistCoreSaveValue.value = date
                                formTag.value = date
                                aSpinnerEDT.setText(date)
                                aSpinnerEDT.tag = formTag
                                aSpinnerLAY.tag = date
                            }
                            break
                        }
                    }

                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            aCommonChecklistCoreSaveValue.checklistEntryCoreID =
                                mFilterFunction.setColumnValueChecklistAllValues(
                                    aBusinessValues[index],
                                    aChecklistField.fieldLabelName,
                                    "${aFiledType.checklistFieldTypeName}"
                                ).checkEntryCoreID
                        }
                    }
                }
                aSpinnerEDT.setOnClickListener { datePickerDialog(aSpinnerEDT, aSpinnerLAY, "dd/MM/yyyy") }
            } else if (aFiledType.checklistFieldTypeName.equals("TimeOnly") || aFiledType.checklistFieldTypeName.equals(
                    "Time"
                )
            ) {

                if (aBusinessValues.size > 0) {
                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            val value = mFilterFunction.setColumnValueChecklist(
                                aBusinessValues[index],
                                aChecklistField.fieldLabelName,
                                "${aFiledType.checklistFieldTypeName}"
                            )
                            if (value.length > 0) {
                                val date =
                                    mTKHelper.convertDateTime(value, "HH:mm", "HH:mm")
                                aCommonChecklistCoreSaveValue.value = date
                                formTag.value = date
                                aSpinnerEDT.setText(date)
                                aSpinnerEDT.tag = formTag
                                aSpinnerLAY.tag = date
                            }
                            break
                        }
                    }
                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            aCommonChecklistCoreSaveValue.checklistEntryCoreID =
                                mFilterFunction.setColumnValueChecklistAllValues(
                                    aBusinessValues[index],
                                    aChecklistField.fieldLabelName,
                                    "${aFiledType.checklistFieldTypeName}"
                                ).checkEntryCoreID
                        }
                    }
                }
                aSpinnerEDT.setOnClickListener { timePickerDialog(aSpinnerEDT, aSpinnerLAY, "HH:mm") }
            } else {

                // In the list branch matching rows do not stop the loop, so the last matching row
                // sets the text and tags.
                if (aBusinessValues.size > 0) {
                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            val addonsize = mDBHelper.getListValueFromIDMulti(
                                "ListValue",
                                mFilterFunction.setColumnValueChecklistCoreID(
                                    aBusinessValues[index],
                                    aChecklistField.fieldLabelName,
                                    "${aFiledType.checklistFieldTypeName}"
                                )
                            )
                            aSpinnerLAY.tag = addonsize
                            formTag.value = addonsize
                            aSpinnerEDT.setText(addonsize)
                            aSpinnerEDT.tag = formTag
                            aSpinnerLAY.tag = addonsize
                            // formTag still points at the object on the view. The click listener
                            // changes this same object later.
                            formTag = aSpinnerEDT.tag as ChecklistFormTag
                        }
                    }
                    for (index in 0 until aBusinessValues.size) {
                        if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                            aCommonChecklistCoreSaveValue.checklistEntryCoreID =
                                mFilterFunction.setColumnValueChecklistAllValues(
                                    aBusinessValues[index],
                                    aChecklistField.fieldLabelName,
                                    "${aFiledType.checklistFieldTypeName}"
                                ).checkEntryCoreID
                        }
                    }
                }

                // This pass runs again over every matching row and overwrites the text and layout
                // tag set above. It does nothing when there are no business values.
                for (index in 0 until aBusinessValues.size) {
                    if (aBusinessValues[index].containsValue(aChecklistField.fieldLabelName)) {
                        val fieldID = mFilterFunction.setColumnValueChecklist(
                            aBusinessValues[index],
                            aChecklistField.fieldLabelName,
                            "${aFiledType.checklistFieldTypeName}"
                        )
                        val coreID = mFilterFunction.setColumnValueChecklistCoreID(
                            aBusinessValues[index],
                            aChecklistField.fieldLabelName,
                            "${aFiledType.checklistFieldTypeName}"
                        )

                        // A null checklistFieldID throws here. The catch below only logs it, so
                        // setup stops partway and no click listener is attached.
                        val checklistFixedListID: String =
                            mDBHelperChecklist.getChecklistFixedListID(
                                "ChecklistFixedList",
                                aChecklistField.checklistFieldID!!
                            )
                        val listData =
                            mDBHelper.getListData("List", checklistFixedListID)
                        if (listData != null && !listData.isEmpty()) {
                            // Only the first list row's isMultiselect decides between single and
                            // multi display.
                            if (listData[0].isMultiselect.equals("0")) {
                                // For single-select, the layout tag holds the raw field ID, while
                                // the text shows the name looked up from it.
                                aSpinnerLAY.tag = fieldID
                                aSpinnerEDT.setText(
                                    mDBHelper.getListValueFromID(
                                        "ListValue",
                                        fieldID
                                    )
                                )
                            } else {
                                aSpinnerLAY.tag = coreID
                                val addon =
                                    mDBHelperChecklist.getChecklistEntryMultiCoreValues(coreID)
                                val addonsize =
                                    mDBHelperChecklist.getChecklistEntryMultiCoreID(coreID)
                                val data =
                                    TextUtils.join(",", addon)

                                val datasize =
                                    TextUtils.join(",", addonsize)
                                // This replaces the coreID tag set above, so the layout tag ends
                                // as the comma-joined IDs, in the same order as the shown values.
                                aSpinnerLAY.tag = datasize
                                aSpinnerEDT.setText(data)
                            }
                        }
                    }
                    for (j in 0 until aBusinessValues.size) {
                        if (aBusinessValues[j].containsValue(aChecklistField.fieldLabelName)) {
                            aCommonChecklistCoreSaveValue.checklistEntryCoreID =
                                mFilterFunction.setColumnValueChecklistAllValues(
                                    aBusinessValues[j],
                                    aChecklistField.fieldLabelName,
                                    "${aFiledType.checklistFieldTypeName}"
                                ).checkEntryCoreID
                        }
                    }
                }

                // The list lookups run on each tap, not at setup, so the dialog shows what the
                // database holds when the user taps.
                aSpinnerEDT.setOnClickListener {

                    // A null checklistFieldTypeID throws inside the click handler. That is outside
                    // the try block, so it is not caught there.
                    if (mDBHelperChecklist.getChecklistFieldTypeYesNoID(
                            "ChecklistFieldType",
                            aFiledType.checklistFieldTypeID!!
                        ).equals("80000000-0000-0000-0000-800000000111")
                    ) {
                        val checklistFixedListID: String =
                            mDBHelperChecklist.getChecklistFixedListID(
                                "ChecklistFixedList",
                                aChecklistField.checklistFieldID!!
                            )
                        val listData =
                            mDBHelper.getListData("List", checklistFixedListID)
                        val listFixedListID =
                            mDBHelper.getListValue("ListValue", checklistFixedListID)

                        if (listData != null && !listData.isEmpty()) {
                            if (listData[0].isMultiselect.equals("0")) {
                                formTag.multiSelect = "0"
                                customSingleDialog(
                                    aSpinnerEDT,
                                    aSpinnerLAY,
                                    listFixedListID,
                                    aChecklistField,
                                    aFiledType
                                )
                            } else {
                                formTag.multiSelect = "1"
                                customMultiDialog(
                                    aSpinnerEDT, aSpinnerLAY,
                                    listFixedListID,
                                    aChecklistField.fieldLabelName
                                )
                            }
                        } else {
                            // A null or empty list falls back to the single-select dialog with
                            // multiSelect "0".
                            formTag.multiSelect = "0"
                            customSingleDialog(
                                aSpinnerEDT,
                                aSpinnerLAY,
                                listFixedListID,
                                aChecklistField,
                                aFiledType
                            )
                        }
                        // After each tap the tag carries the multiSelect mode chosen on that tap.
                        aSpinnerEDT.tag = formTag
                    } else {
                        val checklistFixedListID: String =
                            mDBHelperChecklist.getChecklistFixedListID(
                                "ChecklistFixedList",
                                aChecklistField.checklistFieldID!!
                            )
                        val listData =
                            mDBHelper.getListData("List", checklistFixedListID)
                        val listFixedListID =
                            mDBHelper.getListValue("ListValue", checklistFixedListID)

                        if (listData != null && !listData.isEmpty()) {
                            if (listData[0].isMultiselect.equals("0")) {
                                formTag.multiSelect = "0"
                                customSingleDialog(
                                    aSpinnerEDT,
                                    aSpinnerLAY,
                                    listFixedListID,
                                    aChecklistField,
                                    aFiledType
                                )
                            } else {
                                formTag.multiSelect = "1"
                                customMultiDialog(
                                    aSpinnerEDT, aSpinnerLAY,
                                    listFixedListID,
                                    aChecklistField.fieldLabelName
                                )
                            }
                        } else {
                            formTag.multiSelect = "0"
                            customSingleDialog(
                                aSpinnerEDT,
                                aSpinnerLAY,
                                listFixedListID,
                                aChecklistField,
                                aFiledType
                            )
                        }
                        aSpinnerEDT.tag = formTag
                    }

                }
                // Outline styling is applied only to list fields. mContext!! throws if no context
                // has been set, and the catch below absorbs that.
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT, aSpinnerLAY,
                    mContext!!, false
                )
            }
        } catch (e: Exception) {
            // Any setup failure is only logged, not rethrown, so the field keeps whatever state it
            // had reached.
            mLogger.e(mTAG, e.toString())
        }
    }

}

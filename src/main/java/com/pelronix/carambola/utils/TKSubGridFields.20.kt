package com.pelronix.carambola.utils

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListModel
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Fills sub-grid field widgets from stored values. Every setter leaves the stored value on the
 * layout's tag and a display text in the edit view.
 */
class TKSubGridFields : CommonValues {
    private lateinit var mFilterFunction: TKFilterFunction
    private val mTKHelper = TKHelper.getHelper()
    private lateinit var mDBHelper: TKDbHelper

    private fun dateOnlyCreation(
        aFiledType: Field, aFiledSubType: FieldSubType, aSpinnerLAY: TextInputLayout
        , aSpinnerEDT: TextInputEditText, aCalenderIcon: ImageView, aBusinessValues: String?,
        actionBilderSaveValue: java.util.ArrayList<ActionBuilderSaveValue>?,
        aSaveValue: CommonSaveValue?
    ) {
        val date_format =
            if (aFiledType.fieldFormat.isNullOrBlank()) "dd/mm/yyyy" else aFiledType.fieldFormat
        // The layout tag keeps the raw stored value, and only the text is reformatted.
        aSpinnerLAY.tag = aBusinessValues
        // Stored dates are in yyyy-MM-dd form and are shown in the field's format. A null value is
        // converted as an empty string.
        aSpinnerEDT.setText(
            mTKHelper.convertDateTime(
                aBusinessValues ?: "",
                "yyyy-MM-dd",
                date_format
            )
        )
        // The action builder runs before the picker opens, on every icon tap.
        aCalenderIcon.setOnClickListener { view ->
            callDateEnterActionBuilder(
                aSpinnerEDT,
                aSpinnerLAY,
                actionBilderSaveValue,
                aSaveValue,
                aFiledType
            )
            // The picker gets the same format as the initial text, so picked values display the
            // same way.
            datePickerDialog(
                aSpinnerEDT,
                aSpinnerLAY,
                actionBilderSaveValue,
                aSaveValue,
                aFiledType,
                if (aFiledType.fieldFormat.isNullOrBlank()) "dd/mm/yyyy" else aFiledType.fieldFormat
            )

        }

    }

    private fun timeOnlyCreation(
        aFiledType: Field, aFiledSubType: FieldSubType, aSpinnerLAY: TextInputLayout
        , aSpinnerEDT: TextInputEditText, aCalenderIcon: ImageView, aBusinessValues: String?,
        actionBilderSaveValue: java.util.ArrayList<ActionBuilderSaveValue>?,
        aSaveValue: CommonSaveValue?
    ) {
        val date_format =
            if (aFiledType.fieldFormat.isNullOrBlank()) "HH:mm" else aFiledType.fieldFormat
        aSpinnerLAY.tag = aBusinessValues
        // Stored times are HH:mm and are shown in the field's format, or HH:mm when it is blank.
        aSpinnerEDT.setText(
            mTKHelper.convertDateTime(aBusinessValues ?: "", "HH:mm", date_format)
        )
        // As with dates, the action builder is called before the time picker opens.
        aCalenderIcon.setOnClickListener { view ->
            callDateEnterActionBuilder(
                aSpinnerEDT,
                aSpinnerLAY,
                actionBilderSaveValue,
                aSaveValue,
                aFiledType
            )
            timePickerDialog(
                aSpinnerEDT,
                aSpinnerLAY,
                actionBilderSaveValue,
                aSaveValue,
                aFiledType,
                if (aFiledType.fieldFormat.isNullOrBlank()) "HH:mm" else aFiledType.fieldFormat
            )
        }
    }

    /**
     * Only the first lookup entry decides the module and whether the field is multi-select.
     */
    private fun setlookupLiteSelectedValue(
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: Any,
        aTag: FormTag,
        aBusinessValues: String,
        aModuleID: java.util.ArrayList<FiledLookUp>,
        aFiledType: Field,
        aFiledSubType: FieldSubType
    ) {
        val moduleInternalName = mDBHelper.getModuleInternalName(
            "Module",
            aModuleID[0].moduleID.toString()
        )
        if ("User" == moduleInternalName) {
            if (aModuleID[0].isMultiselect.equals("0")) {
                aTag.setMultiSelect("0")
                val assiginedUserNAme =
                    mDBHelper.getAssiginedUserNAme(
                        "User",
                        mFilterFunction.setColumnValueSubGrid(
                            aBusinessValues,
                            aFiledType.internalName, aFiledSubType.internalName.toString()
                        )
                    )
                aSpinnerLAY.tag = mFilterFunction.setColumnValueSubGrid(
                    aBusinessValues,
                    aFiledType.internalName, aFiledSubType.internalName.toString()
                )
                setSpinnerTextValue(aSpinnerEDT, assiginedUserNAme)


            } else {
                // An empty multi-select value leaves the tag, the text and the multi-select flag
                // unchanged.
                if (aBusinessValues.length > 0) {
                    aTag.setMultiSelect("1")
                    setMultiSelectedValue(
                        mFilterFunction.setColumnValueSubGrid(
                            aBusinessValues,
                            aFiledType.internalName,
                            aFiledSubType.internalName.toString()
                        ).split(","), aSpinnerLAY, aSpinnerEDT, "User"
                    )
                }
            }
        } else {
            if (aModuleID[0].isMultiselect.equals("0")) {
                aTag.setMultiSelect("0")
                // With no module internal name, a single-select value sets neither tag nor text.
                if (!moduleInternalName.isNullOrEmpty()) {
                    val businessName = mDBHelper.getBusinessName(
                        moduleInternalName,
                        mFilterFunction.setColumnValueSubGrid(
                            aBusinessValues,
                            aFiledType.internalName, aFiledSubType.internalName.toString()
                        )
                    )
                    aSpinnerLAY.tag = mFilterFunction.setColumnValueSubGrid(
                        aBusinessValues,
                        aFiledType.internalName, aFiledSubType.internalName.toString()
                    )
                    setSpinnerTextValue(aSpinnerEDT, businessName)
                }

            } else {
                if (aBusinessValues.length > 0) {
                    aTag.setMultiSelect("1")
                    setMultiSelectedValue(
                        mFilterFunction.setColumnValueSubGrid(
                            aBusinessValues,
                            aFiledType.internalName, aFiledSubType.internalName.toString()
                        ).split(","),
                        aSpinnerLAY,
                        aSpinnerEDT, moduleInternalName
                    )
                }
            }
        }
        // The FormTag lands only on these two view types. Any other view keeps its previous tag.
        if (aSpinnerEDT is TextInputEditText) {
            aSpinnerEDT.tag = aTag
        } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
            aSpinnerEDT.tag = aTag
        }
    }

    private fun setMultiSelectedValue(
        aTestList: List<String>,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: Any,
        aTableName: String
    ) {
        var mArrayListValue: ArrayList<ListValue> = ArrayList()
        val stringBuilder = StringBuilder()
        for (i in aTestList.indices) {
            val mListValue = ListValue()
            mListValue.setListValueID(aTestList[i])
            mArrayListValue.add(mListValue)
            // The module name is compared ignoring case here, but the caller compares "User"
            // exactly.
            if (aTableName.equals("User", true)) {
                stringBuilder.append(mDBHelper.getAssiginedUserNAme("User", aTestList[i]))
            } else {
                stringBuilder.append(mDBHelper.getBusinessName(aTableName, aTestList[i]))
            }
            // A comma follows every name, and the last one is passed to removeLastChar.
            stringBuilder.append(",")
        }
        // The tag holds one ListValue per id, in input order. For example, "3,7" gives two
        // entries, and the text shows the two resolved names joined by commas.
        aSpinnerLAY.setTag(mArrayListValue)
        setSpinnerTextValue(
            aSpinnerEDT,
            mFilterFunction.removeLastChar(stringBuilder.toString())
        )
    }

    private fun setFixedListSelectedValue(
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: Any,
        aTag: FormTag,
        aBusinessValues: String,
        aFiledType: Field,
        aFiledSubType: FieldSubType,
    ) {
        // The display name is looked up once and reused by the single-select and no-list branches.
        val fieldListName = mDBHelper.getFieldListName(
            "ListValue",
            mFilterFunction.setColumnValueSubGrid(
                aBusinessValues,
                aFiledType.internalName, aFiledSubType.internalName.toString()
            )
        )
        val fieldListID = mDBHelper.getFieldListID("FieldList", aFiledType.fieldID!!)
        // A field with no list id is handled like a single-select field.
        if (fieldListID!!.isNotEmpty()) {
            val listdata: java.util.ArrayList<Any> = mDBHelper.getListData("List", fieldListID)
            // Only the first list entry's multi-select flag is consulted.
            val listModel = listdata[0] as ListModel
            if (listModel.isMultiselect.equals("0")) {
                aTag.setMultiSelect("0")
                aSpinnerLAY.tag = mFilterFunction.setColumnValueSubGrid(
                    aBusinessValues,
                    aFiledType.internalName, aFiledSubType.internalName.toString()
                )
                setSpinnerTextValue(aSpinnerEDT, fieldListName)

            } else {
                if (aBusinessValues.length > 0) {
                    aTag.setMultiSelect("1")
                    val split: List<String> = mFilterFunction.setColumnValueSubGrid(
                        aBusinessValues,
                        aFiledType.internalName, aFiledSubType.internalName.toString()
                    ).split(",")
                    val stringBuilder = StringBuilder()
                    var mListValue: ArrayList<ListValue> = ArrayList()
                    for (i in 0 until split.size) {
                        val value = ListValue()
                        value.setListValueID(split[i])
                        mListValue.add(value)
                        stringBuilder.append(mDBHelper.getFieldListName("ListValue", split[i]))
                        stringBuilder.append(",")
                    }

                    // In multi-select mode the layout tag becomes an ArrayList<ListValue>, while
                    // single-select leaves a String, so whoever reads the tag must check its type.
                    aSpinnerLAY.tag = mListValue
                    setSpinnerTextValue(
                        aSpinnerEDT,
                        mFilterFunction.removeLastChar(stringBuilder.toString())
                    )
                }
            }
        } else {
            aSpinnerLAY.tag = mFilterFunction.setColumnValueSubGrid(
                aBusinessValues,
                aFiledType.internalName, aFiledSubType.internalName.toString()
            )
            setSpinnerTextValue(aSpinnerEDT, fieldListName)
        }
        if (aSpinnerEDT is TextInputEditText) {
            aSpinnerEDT.tag = aTag
        } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
            aSpinnerEDT.tag = aTag
        }
    }

}

package com.pelronix.carambola.utils

import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.ListValue

// Routines that copy fixed-list and drop-down field values from a source field into
// the target form values.
class TKCopyModuleData {

    /**
     * This must be assigned before any routine runs. Otherwise access throws, and each catch
     * absorbs it.
     */
    private lateinit var mDBHelper : TKDbHelper
    /**
     * The routines below take a parameter of this same name, which shadows this property, so they
     * write to the list passed in.
     */
    private lateinit var mTargetFormValuesList : ArrayList<AddFormValue>

    private fun callFixedListFunctionality(
        aTargetModuleColumnList : ArrayList<String>,
        aTargetField: Field,
        aSourceField : Field,
        aCommonArrayList: ArrayList<CommonSaveValue>,
        mTargetFormValuesList : ArrayList<AddFormValue>
    ){
        try {
            if (aTargetModuleColumnList.contains(aTargetField.internalName)) {
                if (aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true)) {
                    val value = AddFormValue()
                    value.internalName = aTargetField.internalName ?: ""
                    val aFieldlistID = mDBHelper.getFieldListID("FieldList", aTargetField.fieldID ?: "")
                    val listArray = mDBHelper.getListData("List", aFieldlistID)
                    val listValueArray =
                        mDBHelper.getListValue("ListValue", aFieldlistID)
                    val sourceFieldValues = getSourceFieldValues(aCommonArrayList, aSourceField)
                    // listArray[0] throws when the list query returns nothing; the catch below
                    // absorbs it, so no value is added for this field.
                    if(listArray[0].isMultiselect == "0") {
                        val fixedListName =
                            mDBHelper.getFieldListName("ListValue", sourceFieldValues)
                        if (listValueArray.size > 0) {
                            // When several entries share the name, the last one wins. With no
                            // match, value keeps its default and is still added below.
                            listValueArray.filter { it.textField.equals(fixedListName, true)}.forEach {
                                value.value = it.listValueID ?: ""
                            }
                        }
                    }
                    else {
                        // An empty source leaves value at its default, and it is still added
                        // below.
                        if(sourceFieldValues.isNotEmpty()) {
                            // Each comma-separated ID is looked up on its own, so "a,b" makes two
                            // name lookups.
                            val values = sourceFieldValues.split(",")
                            val resultString = StringBuilder()
                            val resultList = ArrayList<ListValue>()
                            for(i in values.indices) {
                                val listValue = ListValue()
                                listValue.listValueID = values[i]
                                val fixedListName =
                                    mDBHelper.getFieldListName(
                                        "ListValue",
                                        values[i]
                                    )
                                if (listValueArray.size > 0) {
                                    listValueArray.filter { it.textField.equals(fixedListName, true)}
                                        .forEach {
                                            resultList.add(it)
                                            resultString.append(it.listValueID)
                                            resultString.append(",")
                                        }
                                }
                            }

                            // Only keep the result when every source value matched a list entry
                            if(values.size == resultList.size){
                                val helper = TKHelper()
                                // The loop leaves a trailing separator after the last ID, and
                                // removeLastChar is applied to it.
                                value.value = helper.removeLastChar(resultString.toString())
                            }
                            else{
                                value.value = ""
                            }
                        }

                    }
                    mTargetFormValuesList.add(value)
                } else if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000100",
                        true
                    ) || aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000200", true)
                ) {
                    val currentSourceValues = aCommonArrayList.filter {it.internalName.equals(aSourceField.internalName ?: "", true)}
                    // There is one pass per source entry with this internal name. The first pass
                    // adds the target value, and later passes overwrite it instead of adding a
                    // duplicate.
                    currentSourceValues.forEach { currentSourceValue ->
                        val value = AddFormValue()
                        value.internalName = aTargetField.internalName ?: ""
                        setFixedListSelectedValue(
                            getSourceFieldValues(aCommonArrayList, aSourceField),
                            aSourceField,
                            value
                        )

                        val previousTargetValues = mTargetFormValuesList.filter {it.internalName.equals(aTargetField.internalName ?: "",true)}
                        if(previousTargetValues.isNotEmpty()) previousTargetValues.forEach { it.value = value.value }
                        else mTargetFormValuesList.add(value)
                    }
                }
            }
        }
        catch (e : Exception){
            // A failure stops this field only; values already added stay in the list.
            e.printStackTrace()
        }

    }

    private fun callDropDownFunctionality(
        aTargetModuleColumnList: ArrayList<String>,
        aTargetField: Field,
        aSourceField: Field,
        aCommonArrayList: ArrayList<CommonSaveValue>,
        mTargetFormValuesList: ArrayList<AddFormValue>
    ){
        try {
            if (aTargetModuleColumnList.contains(aTargetField.internalName)) {
                // fieldID!! throws when the source field has no ID; the catch absorbs it and
                // nothing is added. Options come from the source field, not the target.
                val fieldOptionData = mDBHelper.getFieldOptions(
                    "FieldOption",
                    aSourceField.fieldID!!
                )
                val sourceValue =
                    getSourceFieldValues(aCommonArrayList, aSourceField)

                val value = AddFormValue()
                value.internalName = aTargetField.internalName ?: ""

                if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000500",
                        true
                    )
                ) {
                    // The source value is copied unchanged.
                    value.value = sourceValue
                    mTargetFormValuesList.add(value)
                } else if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000100",
                        true
                    ) || aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000200", true)
                ) {

                    val currentSourceValues = aCommonArrayList.filter {it.internalName.equals(aSourceField.internalName ?: "", true)}
                    currentSourceValues.forEach { _ ->
                        val value = AddFormValue()
                        value.internalName = aTargetField.internalName ?: ""
                        val dropDownValue = getSourceFieldValues(aCommonArrayList, aSourceField)
                        // Only "1" picks value1; anything else, including an empty value, picks
                        // value2.
                        if(dropDownValue == "1"){
                            value.value = fieldOptionData.value1 ?: ""
                        }
                        else{
                            value.value = fieldOptionData.value2 ?: ""
                        }

                        val previousTargetValues = mTargetFormValuesList.filter {it.internalName.equals(aTargetField.internalName ?: "",true)}
                        if(previousTargetValues.isNotEmpty()) previousTargetValues.forEach { it.value = value.value }
                        else mTargetFormValuesList.add(value)
                    }
                }
            }
        }
        catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Single-select writes the name for one ID. Multi-select writes the names for each
     * comma-separated ID, so "a,b" gives "nameA,nameB".
     */
    private fun setFixedListSelectedValue(aValue : String,aSourceField : Field, aTargetFormValue : AddFormValue){
        try {
            val fieldlistID = mDBHelper.getFieldListID("FieldList", aSourceField.fieldID ?: "")
            // With no list ID, or an empty multi-select value, the target value is left untouched.
            if (fieldlistID.isNotEmpty()) {
                val listArray = mDBHelper.getListData("List", fieldlistID)
                if(listArray[0].isMultiselect == "0") {
                    aTargetFormValue.value =
                        mDBHelper.getFieldListName("ListValue", aValue)
                }
                else{
                    if (aValue.isNotEmpty()) {
                        val data = aValue.split(",")
                        val sb = StringBuilder()
                        val selectedList = ArrayList<ListValue>()
                        data.indices.forEach {
                            val input = ListValue()
                            input.listValueID = data[it]
                            selectedList.add(input)
                            sb.append(mDBHelper.getFieldListName("ListValue", data[it]))
                            sb.append(",")
                        }
                        val helper = TKHelper()
                        aTargetFormValue.value = helper.removeLastChar(sb.toString())
                    }
                }
            }
        }
        catch (e : Exception){
            e.printStackTrace()
        }
    }

}

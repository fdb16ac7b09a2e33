/*
 * Turns the raw values in list-view rows into display text, using field metadata read from the
 * local database. aSetAdapterListValue loads the fields set up for one mobile list view. For every
 * row and every field, it reads the field's type and subtype and rewrites the row's value in
 * place: dates are reformatted, two-option flags become option labels, and fixed-list and lookup
 * IDs become text. setTextValue turns one ID, or a comma-separated set of IDs, into text by
 * matching them against ListValue entries. For the Contacts/Contact module, rows are only cleaned
 * of null values.
 */
package com.pelronix.carambola.utils

import android.content.Context
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.Module

class TKDynamicListHelper(val mContext: Context) {
    /**
     * Every metadata, lookup and list query in this class goes through this one database helper.
     */
    var mDBHelper: TKDbHelper = TKDbHelper(mContext)

    /**
     * Changes each row map in place and returns the same list. isTask switches ModuleID and
     * RecordID lookups to module names and task records.
     */
    fun aSetAdapterListValue(dynamicList: ArrayList<HashMap<String, String>>, mobileViewListID: String,
                             mPassObject: Module, isTask: Boolean): ArrayList<HashMap<String, String>> {

        val mModuleName = mPassObject.internalName

        //retrieving a value from the DB using ListView ID
        val aMobileViewListField = mDBHelper.getMobileViewListFieldForView("MobileViewListField", mobileViewListID)

        // The outer loop runs over rows and the inner loop over fields, so each row/field pair
        // reaches the database separately.
        for (j in 0 until dynamicList.size) {
            val aItem = dynamicList[j]
            for (i in 0 until aMobileViewListField.size) {
                val aMobileViewList = aMobileViewListField[i]
                try {
                    //Get Field data from Field table by Field ID
                    val aField = mDBHelper.getViewFieldDetails("Field", aMobileViewList.fieldID!!)

                    val mFeildSubTypeID = aField.fieldSubTypeID!!
                    val fieldTypeID = aField.fieldTypeID!!
                    mDBHelper.getFieldSubTypDetails("FieldSubType", mFeildSubTypeID, fieldTypeID)

                    val mInternalName = aField.internalName!!

                    val aCatagoryList = ArrayList<Any>()


                    // Contact rows skip all type conversion, whether the module name is singular
                    // or plural in any letter case.
                    if (mModuleName.equals("Contacts", ignoreCase = true) || mModuleName.equals("Contact", ignoreCase = true)) {

                        if (aItem.containsKey(mInternalName)) {
                            // The map is typed with non-null values, but an entry stored as null
                            // from platform code would still come back null; the elvis turns it
                            // into an empty string.
                            aItem[mInternalName] = aItem[mInternalName] ?: ""
                        }
                    } else {
                        //Set value on dynamic list


                        if (aItem.containsKey(mInternalName)) {
                            // The key is known to exist here, so the empty-string fallback only
                            // covers a stored null.
                            var aFinalData = aItem[mInternalName] ?: ""

                            val aFieldType = mDBHelper.getFieldTypDetails("FieldType", fieldTypeID)

                            when (aFieldType.internalName) {
                                "DateTime" -> when (mDBHelper.getFieldSubTypDetails("FieldSubType", mFeildSubTypeID, fieldTypeID).internalName ?: continue) {

                                    "DateOnly" -> {
                                        if (aField.fieldFormat.isNullOrEmpty()) {
                                            // Stored dates use the yyyy-MM-dd form. A non-empty
                                            // fieldFormat on the field replaces the default
                                            // display pattern.
                                            aFinalData = TKHelper().convertDateTime(aFinalData, "yyyy-MM-dd", "dd/MM/yyyy")

                                        } else {
                                            // Prefixing "" turns the nullable fieldFormat into a
                                            // plain String for the call.
                                            aFinalData = TKHelper().convertDateTime(aFinalData, "yyyy-MM-dd", "" + aField.fieldFormat)
                                        }

                                        aItem[mInternalName] = aFinalData
                                    }

                                    "TimeOnly" -> {
                                        if (aField.fieldFormat.isNullOrEmpty()) {
                                            // With no fieldFormat, the source and target patterns
                                            // are the same.
                                            aFinalData = TKHelper().convertDateTime(aFinalData, "HH:mm", "HH:mm")

                                        } else {
                                            aFinalData = TKHelper().convertDateTime(aFinalData, "HH:mm", "" + aField.fieldFormat)
                                        }

                                        aItem[mInternalName] = aFinalData
                                    }

                                    "DateTime" -> {
                                        if (aField.fieldFormat.isNullOrEmpty()) {
                                            // Stored date-times are expected to include
                                            // milliseconds, which the default display pattern
                                            // drops along with the seconds.
                                            aFinalData = TKHelper().convertDateTime(aFinalData, "yyyy-MM-dd HH:mm:ss.SSS", "dd/MM/yyyy HH:mm")

                                        } else {
                                            aFinalData = TKHelper().convertDateTime(aFinalData, "yyyy-MM-dd HH:mm:ss.SSS", "" + aField.fieldFormat)
                                        }

                                        aItem[mInternalName] = aFinalData
                                    }
                                }


                                "Lookup" -> if (mInternalName == "ModuleID" && isTask) {

                                    val cValue = mDBHelper.getModule("Module", aItem["ModuleID"]
                                            ?: "")

                                    aItem[mInternalName] = cValue.moduleName ?: ""
                                } else if (mInternalName == "RecordID" && isTask) {

                                    // For tasks, the module is fetched using the row's RecordID
                                    // value. Its internal name and the raw value then select the
                                    // task records.
                                    val aGetModule = mDBHelper.getModule("Module", aItem["RecordID"]
                                            ?: "")

                                    val aRecordValue = mDBHelper.getTaskRecordValue(aGetModule.internalName, aFinalData)
                                    // Each record overwrites the same key, so the last record's
                                    // textField wins. If there are no records, the raw ID stays.
                                    for (k in 0 until aRecordValue.size) {

                                        val aTextField = aRecordValue[k].textField ?: ""
                                        aItem[mInternalName] = aTextField
                                    }
                                } else {
                                    // Other lookups take their target module from the first
                                    // FieldLookup entry. With no entry, the value is left as it
                                    // is.
                                    val mLookup = mDBHelper.getFiledLookupIDList("FieldLookup", aField.fieldID!!)
                                    if (mLookup.size > 0) {
                                        val moduleID = mLookup[0].moduleID!!
                                        val aModuleInternalName = mDBHelper.getModuleInternalName("Module", moduleID)

                                        // Audit fields are always resolved through getUserInfo,
                                        // whatever module the lookup points to.
                                        if (mInternalName == "CreatedBy" || mInternalName == "ModifiedBy") {

                                            aItem[mInternalName] = mDBHelper.getUserInfo(aFinalData)
                                        } else {
                                            if (aModuleInternalName.isNotEmpty()) {

                                                // User lookups match against assignedList. Every
                                                // other module name, including an empty one, uses
                                                // getBusinessIDList with that name.
                                                if (aModuleInternalName == "User") {

                                                    aItem[mInternalName] = setTextValue(mDBHelper.assignedList, aFinalData, aItem, aModuleInternalName)
                                                } else {

                                                    aItem[mInternalName] = setTextValue(mDBHelper.getBusinessIDList(aModuleInternalName), aFinalData, aItem, aModuleInternalName)
                                                }

                                            } else {
                                                aItem[mInternalName] = setTextValue(mDBHelper.getBusinessIDList(aModuleInternalName), aFinalData, aItem, aModuleInternalName)
                                            }
                                        }
                                    }
                                }


                                "TwoOptions" -> {
                                    // The options are fetched before the branch, even though
                                    // IsActive does not use them.
                                    val aFieldOption = mDBHelper.getFieldOptions("FieldOption", aField.fieldID!!)

                                    // IsActive is normalised to "1" or "0". Other fields map "1"
                                    // or "true" (any case) to value1 and anything else to value2.
                                    // For example, "TRUE" gives value1, while "0" or "" give
                                    // value2.
                                    if (aField.internalName.equals("IsActive", true)) {
                                        if (aFinalData == "1" || aFinalData.equals("true", true)) {
                                            aItem[mInternalName] = "1"
                                        } else {
                                            aItem[mInternalName] = "0"
                                        }
                                    } else {
                                        if (aFinalData == "1" || aFinalData.equals("true", true)) {
                                            aItem[mInternalName] = aFieldOption.value1 ?: ""
                                        } else {
                                            aItem[mInternalName] = aFieldOption.value2 ?: ""
                                        }
                                    }
                                }

                                "FixedList" -> {
                                    // Fixed lists pass an empty module name, so setTextValue never
                                    // appends a surname for them.
                                    val aListID = mDBHelper.getFieldListID("FieldList", aField.fieldID!!)

                                    aItem[mInternalName] = setTextValue(mDBHelper.getListValue("ListValue", aListID), aFinalData, aItem, "")
                                }


                                else -> if (aItem.containsKey(mInternalName)) {
                                    val data = aItem[mInternalName] ?: ""
                                    if (data == "null") {
                                        aItem[mInternalName] = ""
                                    } else {
                                        aItem[mInternalName] = data
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The error is printed and the loop goes on with the next field. Any values
                    // already rewritten in this row stay rewritten.
                    e.printStackTrace()
                }

            }
        }
        // The same list instance that was passed in, now changed.
        return dynamicList
    }


    /**
     * Returns "" for an empty value. IDs are matched case-insensitively against listValueID, and
     * only the first match for each ID is used.
     */
    private fun setTextValue(aListData: ArrayList<ListValue>, value: String, aContact: HashMap<String, String>,
                             aModuleInternalName: String): String {

        var textValue = ""
        if (value.isNotEmpty()) {
            // Parts are split on commas and not trimmed, so "a, b" looks up " b" and would not
            // match an ID of "b".
            if (value.contains(",")) {
                val aValue = StringBuilder()
                val vId = value.split(",").toTypedArray()

                for (aV in vId) {
                    val aListValue: MutableList<ListValue> = ArrayList()
                    for (p in aListData) {
                        if (p.listValueID.equals(aV, ignoreCase = true)) {
                            aListValue.add(p)
                        }
                    }
                    // IDs with no match are dropped, so "x,y" where only y matches yields just y's
                    // text.
                    if (aListValue.isNotEmpty()) {
                        if (aModuleInternalName.equals("Contact", true)) {
                            // For Contact lookups, the surname is appended after a space when
                            // present. For example, textField "Ann" and surName "Lee" give "Ann
                            // Lee".
                            aValue.append(aListValue[0].textField + (aListValue[0].surName?.let { " $it" } ?: "")).append(",")
                        } else {
                            aValue.append(aListValue[0].textField).append(",")
                        }
                    }
                }
                // Every match appends a trailing comma, and the joined text is passed through
                // removeLastChar. A null result becomes "".
                textValue = TKHelper().removeLastChar(aValue.toString()) ?: ""
            } else {

                // The single-ID path uses the same matching as the comma path, but without
                // separators.
                val aListValue: MutableList<ListValue> = ArrayList()
                for (p in aListData) {
                    if (p.listValueID.equals(value, ignoreCase = true)) {
                        aListValue.add(p)
                    }
                }
                if (aListValue.isNotEmpty()) {
                    if (aModuleInternalName.equals("Contact", true)) {
                        textValue = aListValue[0].textField + (aListValue[0].surName?.let { " $it" } ?: "")
                    } else {
                        textValue = aListValue[0].textField ?: ""
                    }


                }
            }
        }
        return textValue
    }

}

package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Condition
import com.pelronix.carambola.pojo.Filter
import com.pelronix.carambola.pojo.FilterCondition
import com.pelronix.carambola.pojo.FilterConditionValue
import com.pelronix.carambola.pojo.Users
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

class TKDbHelper  : CommonValues, DBCommonValues {

    private val mLogger: Logger = Logger
    private var mDataBase: SQLiteDatabase? = null


    fun checkFilterbyID(aTableName: String, aFieldId: String): String {
        var response = ""
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = "SELECT * FROM " + aTableName + " where ReferenceID " +
                    " = ? and " + "FilterFor='11' and IsActive= 1 and " +
                    "IsDeleted" + "=0"
            mLogger.e("Query ", mProfileSearchableQuery)
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, arrayOf(aFieldId))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                try {
                    while (cursor.isAfterLast == false) {
                        response = cursor.getString(cursor.getColumnIndex("FilterID"))
                        try {
                            cursor.moveToNext()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return response
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return response
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return response
        }

        try {
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return response
    }
    fun checkFilterbyIDOnely(aTableName: String, aFieldId: String): String {
        var response = ""
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = "SELECT * FROM " + aTableName + " where ReferenceID " +
                    " = ? and IsActive= 1 and " +
                    "IsDeleted" + "=0"
            mLogger.e("Query ", mProfileSearchableQuery)
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, arrayOf(aFieldId))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                try {
                    while (cursor.isAfterLast == false) {
                        response = cursor.getString(cursor.getColumnIndex("FilterID"))
                        try {
                            cursor.moveToNext()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return response
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return response
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return response
        }

        try {
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return response
    }

    fun getFilterByLookup(
        aTableName: String,
        aLookupId: String?,
        isFromTask: Boolean
    ): ArrayList<Filter> {
        var responseList = ArrayList<Filter>()
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = ""
            if (isFromTask) {
                mProfileSearchableQuery = "SELECT * FROM " + aTableName + " where ReferenceID " + " = ? and FilterFor = '9' and IsActive= 1 and " + "IsDeleted" + "=0"
            } else {
                mProfileSearchableQuery = "SELECT * FROM " + aTableName + " where ReferenceID " + " = ? and IsActive= 1 and " + "IsDeleted" + "=0"
            }

            mLogger.e("Query ", mProfileSearchableQuery)
            // a null id is compared as the text "null"
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, arrayOf(aLookupId.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val mFilter = Filter()
                    mFilter.setFilterID(cursor.getString(cursor.getColumnIndex("FilterID")))
                    mFilter.setFilterFor(cursor.getString(cursor.getColumnIndex("FilterFor")))
                    mFilter.setReferenceID(cursor.getString(cursor.getColumnIndex("ReferenceID")))
                    mFilter.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mFilter.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    mFilter.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")))
                    mFilter.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mFilter.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mFilter.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mFilter.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mFilter.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mFilter.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mFilter.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    responseList.add(mFilter)
                    cursor.moveToNext()
                }
            }
            cursor?.close()
        } catch (error: SQLException) {
            error.printStackTrace()
        }
        return responseList
    }

    fun getFilterConditionList(
        aTableName: String,
        filterID: String?
    ): ArrayList<FilterCondition> {
        var responseList = ArrayList<FilterCondition>()
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = ""
            mProfileSearchableQuery = "SELECT * FROM " + aTableName + " where FilterID " + " = ? and IsActive= 1 and " + "IsDeleted" + "=0 ORDER by cast(SequenceNo as Int) "

            mLogger.e("Query ", mProfileSearchableQuery)
            // a null id is compared as the text "null"
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, arrayOf(filterID.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val mFilterCondition = FilterCondition()
                    mFilterCondition.setFilterConditionID(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "FilterConditionID"
                            )
                        )
                    )
                    mFilterCondition.setFilterID(cursor.getString(cursor.getColumnIndex("FilterID")))
                    mFilterCondition.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    mFilterCondition.setConditionID(cursor.getString(cursor.getColumnIndex("ConditionID")))
                    mFilterCondition.setSequenceNo(cursor.getString(cursor.getColumnIndex("SequenceNo")))
                    mFilterCondition.setValueType(cursor.getString(cursor.getColumnIndex("ValueType")))
                    mFilterCondition.setIsJoinAnd(cursor.getString(cursor.getColumnIndex("IsJoinAnd")))
                    mFilterCondition.setFilterType(cursor.getString(cursor.getColumnIndex("FilterType")))
                    mFilterCondition.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mFilterCondition.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    mFilterCondition.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")))
                    mFilterCondition.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mFilterCondition.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mFilterCondition.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mFilterCondition.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mFilterCondition.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mFilterCondition.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mFilterCondition.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    responseList.add(mFilterCondition)
                    cursor.moveToNext()
                }
            }
            cursor?.close()
        } catch (error: SQLException) {
            error.printStackTrace()
        }
        return responseList
    }

    fun getConditionList(
        aTableName: String,
        filterID: String?
    ): ArrayList<Condition> {
        var responseList = ArrayList<Condition>()
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = ""
            mProfileSearchableQuery = "SELECT * FROM " + aTableName + " where ConditionID " + " = ? and IsActive= 1 and " + "IsDeleted" + "=0"

            mLogger.e("Query ", mProfileSearchableQuery)
            // a null id is compared as the text "null"
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, arrayOf(filterID.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val mCondition = Condition()
                    mCondition.setConditionID(cursor.getString(cursor.getColumnIndex("ConditionID")))
                    mCondition.setText(cursor.getString(cursor.getColumnIndex("Text")))
                    mCondition.setInternalText(cursor.getString(cursor.getColumnIndex("InternalText")))
                    mCondition.setSQLReplaceText(cursor.getString(cursor.getColumnIndex("SQLReplaceText")))
                    mCondition.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mCondition.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    mCondition.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")))
                    mCondition.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mCondition.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mCondition.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mCondition.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mCondition.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mCondition.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mCondition.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    responseList.add(mCondition)
                    cursor.moveToNext()
                }
            }
            cursor?.close()
        } catch (error: SQLException) {
            error.printStackTrace()
        }
        return responseList
    }

    fun getFilterConditionValueList(
        aTableName: String,
        filterID: String?
    ): ArrayList<FilterConditionValue> {
        var responseList = ArrayList<FilterConditionValue>()
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = ""
            mProfileSearchableQuery = "SELECT * FROM " + aTableName + " where FilterConditionID " + " = ? and IsActive= 1 and " + "IsDeleted" + "=0"

            mLogger.e("Query ", mProfileSearchableQuery)
            // a null id is compared as the text "null"
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, arrayOf(filterID.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val mFilterConditionValue = FilterConditionValue()
                    mFilterConditionValue.setFilterConditionValueID(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "FilterConditionValueID"
                            )
                        )
                    )
                    mFilterConditionValue.setFilterConditionID(cursor.getString(cursor.getColumnIndex("FilterConditionID")))
                    mFilterConditionValue.setSequenceNo(cursor.getString(cursor.getColumnIndex("SequenceNo")))
                    mFilterConditionValue.setValue(cursor.getString(cursor.getColumnIndex("Value")))
                    mFilterConditionValue.setReferenceID(cursor.getString(cursor.getColumnIndex("ReferenceID")))
                    mFilterConditionValue.setExcludeYear(cursor.getString(cursor.getColumnIndex("ExcludeYear")))
                    mFilterConditionValue.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mFilterConditionValue.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    mFilterConditionValue.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")))
                    mFilterConditionValue.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mFilterConditionValue.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mFilterConditionValue.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mFilterConditionValue.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mFilterConditionValue.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mFilterConditionValue.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mFilterConditionValue.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    mFilterConditionValue.setValue1(cursor.getString(cursor.getColumnIndex("Value1")))
                    mFilterConditionValue.setIsSecurityRole(cursor.getString(cursor.getColumnIndex("IsSecurityRole")))

                    responseList.add(mFilterConditionValue)
                    cursor.moveToNext()
                }
            }
            cursor?.close()
        } catch (error: SQLException) {
            error.printStackTrace()
        }
        return responseList
    }

    fun getFilterLookupUserList(
        aTableName: String?,
        aConditionQuery: String,
        aConditionQuery1: String,
        aFilterCondition: FilterCondition
    ): ArrayList<Users> {
        var responseList = ArrayList<Users>()
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = ""
            var mDynamicKey = aTableName + "ID"
            if (aFilterCondition.filterType.equals("5")) {
                mProfileSearchableQuery =
                    "SELECT * FROM " + aTableName + " where " + mDynamicKey + "  " + aConditionQuery + " and IsActive= 1 and " + "IsDeleted" + "=0"

            } else {
                mProfileSearchableQuery =
                    "SELECT * FROM " + aTableName + " where FirstName || ' ' || SurName  " + aConditionQuery + " and IsActive= 1 and " + "IsDeleted" + "=0"

            }

            mLogger.e("Query ", mProfileSearchableQuery)
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, null)
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    var mUserListBase = Users()
                    mUserListBase.setUserID(cursor.getString(cursor.getColumnIndex("UserID")))
                    mUserListBase.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")))
                    mUserListBase.setSurName(cursor.getString(cursor.getColumnIndex("SurName")))
                    mUserListBase.setEmailID(cursor.getString(cursor.getColumnIndex("EmailID")))
                    mUserListBase.setPhoneNo(cursor.getString(cursor.getColumnIndex("PhoneNo")))
                    mUserListBase.setUserTypeID(cursor.getString(cursor.getColumnIndex("UserTypeID")))
                    mUserListBase.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mUserListBase.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    mUserListBase.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mUserListBase.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mUserListBase.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mUserListBase.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mUserListBase.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mUserListBase.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mUserListBase.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    responseList.add(mUserListBase)
                    cursor.moveToNext()
                }
            }
            cursor?.close()
        } catch (error: SQLException) {
            error.printStackTrace()
        }
        return responseList
    }

    fun getFilterLookupUserListSubgrid(
        aTableName: String?,
        aConditionQuery: String,
        aType: Int
    ): ArrayList<Users> {
        var responseList = ArrayList<Users>()
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = ""
            var mQueryArgs: Array<String>? = null
            var mDynamicKey = aTableName + "ID"
            if (aType == 2) {
                mProfileSearchableQuery =
                    "SELECT * FROM " + aTableName + " where " + mDynamicKey + "  " + aConditionQuery + " and IsActive= 1 and " + "IsDeleted" + "=0"

            } else {
                mProfileSearchableQuery =
                    "SELECT * FROM " + aTableName + " where " + mDynamicKey + " = ? and IsActive= 1 and " + "IsDeleted" + "=0"
                mQueryArgs = arrayOf(aConditionQuery)

            }

            mLogger.e("Query ", mProfileSearchableQuery)
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, mQueryArgs)
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    var mUserListBase = Users()
                    mUserListBase.setUserID(cursor.getString(cursor.getColumnIndex("UserID")))
                    mUserListBase.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")))
                    mUserListBase.setSurName(cursor.getString(cursor.getColumnIndex("SurName")))
                    mUserListBase.setEmailID(cursor.getString(cursor.getColumnIndex("EmailID")))
                    mUserListBase.setPhoneNo(cursor.getString(cursor.getColumnIndex("PhoneNo")))
                    mUserListBase.setUserTypeID(cursor.getString(cursor.getColumnIndex("UserTypeID")))
                    mUserListBase.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mUserListBase.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    mUserListBase.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mUserListBase.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mUserListBase.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mUserListBase.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mUserListBase.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mUserListBase.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mUserListBase.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    responseList.add(mUserListBase)
                    cursor.moveToNext()
                }
            }
            cursor?.close()
        } catch (error: SQLException) {
            error.printStackTrace()
        }
        return responseList
    }
}

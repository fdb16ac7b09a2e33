package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.FieldList
import com.pelronix.carambola.pojo.FieldOption
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileForm
import com.pelronix.carambola.pojo.MobileFormSection
import com.pelronix.carambola.pojo.TKAddFormTab
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

// Runs SQLite queries and inserts or updates against the mobile form, tab, section,
// field and list tables, and maps the rows onto the pojo objects.
class TKDbHelper : CommonValues, DBCommonValues {
    private val TAG = TKDbHelper::class.java.simpleName
    private val mLogger: Logger = Logger()
    /**
     * Every query dereferences this with !!, so a null here throws NullPointerException, which the
     * SQLException handlers below do not catch.
     */
    private var mDataBase: SQLiteDatabase? = null

    fun getFieldOptions(aTableName: String, aFiledID: String): FieldOption {
        val mFieldOption = FieldOption()
        try {
            // The table name is concatenated because SQLite placeholders can only stand for
            // values. Only the field ID is bound, so aTableName has to be a fixed table name.
            val mQuery = "SELECT * FROM " + aTableName + " where FieldID= ? and IsDeleted=0"
            mLogger.e("Query ", mQuery)
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aFiledID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                // Every matching row is written into the same FieldOption, so the last row wins.
                // With no rows, the object is returned with none of its setters called.
                while (!mCursor.isAfterLast) {
                    mFieldOption.setFieldOptionID(mCursor.getString(mCursor.getColumnIndex("FieldOptionID")))
                    mFieldOption.setFieldID(mCursor.getString(mCursor.getColumnIndex("FieldID")))
                    mFieldOption.setValue1(mCursor.getString(mCursor.getColumnIndex("Value1")))
                    mFieldOption.setValue2(mCursor.getString(mCursor.getColumnIndex("Value2")))
                    mFieldOption.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mFieldOption.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mFieldOption.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mFieldOption.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mFieldOption.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mFieldOption.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mFieldOption.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))
                    var mDefaultFieldValue: String? = mCursor.getString(mCursor.getColumnIndex("DefaultValue"))
                    if (mDefaultFieldValue == null) {
                        mDefaultFieldValue = ""
                    }
                    mFieldOption.setDefaultValue(mDefaultFieldValue)

                    // Declared non-null, so a NULL ImageYesURL or ImageNoURL throws
                    // NullPointerException here, and it escapes the SQLException catch.
                    // DefaultValue is guarded by the null check above instead.
                    val mImageYesURL: String = mCursor.getString(mCursor.getColumnIndex("ImageYesURL"))
                    mFieldOption.setImageYesURL(mImageYesURL)

                    val mImageNoURL: String = mCursor.getString(mCursor.getColumnIndex("ImageNoURL"))
                    mFieldOption.setImageNoURL(mImageNoURL)

                    mCursor.moveToNext()

                }
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()
        }

        return mFieldOption
    }

    fun getDynamicMobileFormID(
        aTableName: String, FormID: String, mType: String
    ): MobileForm {

        // With no matching row, the MobileForm is returned with none of its setters called.
        val mMobileForm = MobileForm()
        var mCount = 0
        // The key column is named after the table with an "ID" suffix
        val mPkName = aTableName + "ID"
        try {
            // For aTableName "MobileForm" this reads "SELECT * FROM MobileForm where MobileFormID
            // = ? and IsActive=1 and IsDeleted=0". Column names are read from the cursor whatever
            // the table is called.
            val mQuery = ("SELECT * FROM " + aTableName + " where " + mPkName
                    + " = ? and IsActive=1 and IsDeleted=0")

            mLogger.e("Query ", mQuery)
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(FormID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    if (mCount == 0) {
                        // When several rows match, only the first one is used

                        mMobileForm.setMobileFormID(mCursor.getString(mCursor.getColumnIndex("MobileFormID")))
                        mMobileForm.setModuleID(mCursor.getString(mCursor.getColumnIndex("ModuleID")))
                        mMobileForm.setFormName(mCursor.getString(mCursor.getColumnIndex("FormName")))

                        mMobileForm.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))
                        mMobileForm.setDescription(mCursor.getString(mCursor.getColumnIndex("Description")))
                        mMobileForm.setColumnInLayout(mCursor.getString(mCursor.getColumnIndex("ColumnInLayout")))
                        mMobileForm.setIsClassicLabel(mCursor.getString(mCursor.getColumnIndex("IsClassicLabel")))
                        mMobileForm.setShowIMWall(mCursor.getString(mCursor.getColumnIndex("ShowIMWall")))

                        mMobileForm.setShowActivity(mCursor.getString(mCursor.getColumnIndex("ShowActivity")))

                        mMobileForm.setSortOrder(mCursor.getString(mCursor.getColumnIndex("SortOrder")))
                        mMobileForm.setIsQuick(mCursor.getString(mCursor.getColumnIndex("IsQuick")))
                        mMobileForm.setIsSystem(mCursor.getString(mCursor.getColumnIndex("IsSystem")))
                        mMobileForm.setIsActive(mCursor.getString(mCursor.getColumnIndex("IsActive")))
                        mMobileForm.setIsCustom(mCursor.getString(mCursor.getColumnIndex("IsCustom")))
                        mMobileForm.setIsMobileView(mCursor.getString(mCursor.getColumnIndex("IsMobileView")))

                        mMobileForm.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                        mMobileForm.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                        mMobileForm.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                        mMobileForm.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                        mMobileForm.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                        mMobileForm.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                        mMobileForm.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))
                        mMobileForm.setShowInContextMenu(mCursor.getString(mCursor.getColumnIndex("ShowInContextMenu")))
                        mMobileForm.setIsDisplayFloatingButtonEnabled(mCursor.getString(mCursor.getColumnIndex("IsDisplayFloatingButtonEnabled")))

                    }
                    mCount++
                    mCursor.moveToNext()

                }
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()
        }

        return mMobileForm

    }

    fun getMobileFormID(
        aTableName: String, aModuleID: String
    ): String {
        // Stays "" when no active, non-deleted form matches the module.
        var mMobileFormID = ""
        var mCount = 0
        try {
            mLogger.d(TAG, "Get Info  from DB")
            val mQuery = ("SELECT MobileFormID FROM " + aTableName + " where "
                    + "ModuleID = ? and "
                    + "IsActive=1 and IsDeleted=0")


            mLogger.e("Query ", mQuery)
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aModuleID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    if (mCount == 0) {
                        // When several rows match, only the first one is used
                        mMobileFormID = mCursor
                            .getString(mCursor
                                .getColumnIndex("MobileFormID"))


                    }
                    mCount++
                    mCursor.moveToNext()

                }
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()

        }
        return mMobileFormID

    }


    fun getMobileFormTabList(
        aTableName: String, aMobileFormID: String
    ): ArrayList<TKAddFormTab> {

        val mTabList = ArrayList<TKAddFormTab>()

        try {
            // Only tabs that are visible, active and not deleted are returned. The list is empty
            // when none match.
            val mGetAssociationQuery = ("SELECT MobileFormTabID,"
                    + "TabName,"
                    + "InternalName"
                    + " FROM " + aTableName + " where "
                    + "MobileFormID  = ?"
                    + " and IsVisible= 1 and "
                    + "IsActive=1 and "
                    + "IsDeleted=0 Order by "
                    + "cast(SortOrder as Int)")

            mLogger.e("Query ", mGetAssociationQuery)
            val mGetAssociationCursor = mDataBase!!.rawQuery(mGetAssociationQuery,
                arrayOf(aMobileFormID))
            mGetAssociationCursor.moveToFirst()
            if (mGetAssociationCursor.count > 0) {
                while (!mGetAssociationCursor.isAfterLast) {
                    val mTab = TKAddFormTab()

                    mTab.setMTabId(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("MobileFormTabID")))
                    mTab.setMTabName(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("TabName")))
                    mTab.setMInternalName(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("InternalName")))

                    mTabList.add(mTab)
                    mGetAssociationCursor.moveToNext()

                }

            }
            mGetAssociationCursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mTabList
    }

    fun getMobileForSelectionID(
        aTableName: String, aTabID: String
    ): ArrayList<MobileFormSection> {

        val mTabList = ArrayList<MobileFormSection>()

        try {
            // Unlike the tab query, this one has no IsActive or IsDeleted filter, so inactive,
            // hidden and deleted sections come back too. Their flags are copied onto each
            // MobileFormSection.
            val mGetAssociationQuery = ("SELECT *"
                    + " FROM " + aTableName + " where "
                    + "MobileFormTabID = ?"

                    + "  order by "
                    + "cast(SortOrder as Int) ")

            mLogger.e("Query ", mGetAssociationQuery)
            val mGetAssociationCursor = mDataBase!!.rawQuery(mGetAssociationQuery,
                arrayOf(aTabID))
            mGetAssociationCursor.moveToFirst()
            if (mGetAssociationCursor.count > 0) {
                while (!mGetAssociationCursor.isAfterLast) {
                    val mMobileFormSection = MobileFormSection()
                    mMobileFormSection.setMobileFormSectionID(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("MobileFormSectionID")))
                    mMobileFormSection.setMobileFormTabID(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("MobileFormTabID")))
                    mMobileFormSection.setSectionName(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("SectionName")))
                    mMobileFormSection.setInternalName(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("InternalName")))
                    mMobileFormSection.setDescription(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("Description")))
                    mMobileFormSection.setSortOrder(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("SortOrder")))
                    mMobileFormSection.setColumnInSection(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("ColumnInSection")))
                    mMobileFormSection.setFieldFocusID(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("FieldFocusID")))
                    mMobileFormSection.setIsHeaderHidden(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("IsHeaderHidden")))
                    mMobileFormSection.setIsVisible(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("IsVisible")))
                    mMobileFormSection.setIsCollapsed(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("IsCollapsed")))
                    mMobileFormSection.setIsSystem(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("IsSystem")))
                    mMobileFormSection.setIsCustom(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("IsCustom")))
                    mMobileFormSection.setIsActive(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("IsActive")))
                    mMobileFormSection.setCreatedOn(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("CreatedOn")))
                    mMobileFormSection.setCreatedBy(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("CreatedBy")))
                    mMobileFormSection.setModifiedOn(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("ModifiedOn")))
                    mMobileFormSection.setModifiedBy(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("ModifiedBy")))
                    mMobileFormSection.setIsDeleted(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("IsDeleted")))
                    mMobileFormSection.setDeletedOn(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("DeletedOn")))
                    mMobileFormSection.setDeletedBy(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("DeletedBy")))
                    mTabList.add(mMobileFormSection)
                    mGetAssociationCursor.moveToNext()

                }

            }
            mGetAssociationCursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mTabList
    }


    /**
     * Runs the given statement as-is, with no bound arguments. Any exception, not only
     * SQLException, becomes a false return. The query is logged only after it has run without
     * error.
     */
    fun insertAddForm(aExecuteQuery: String): Boolean {
        try {

            mDataBase!!.execSQL(aExecuteQuery)
            mLogger.e("Query", aExecuteQuery)
            return true

        } catch (e: Exception) {
            e.printStackTrace()
            return false

        }
    }

    /**
     * Same contract as insertAddForm: true after execSQL returns, false on any exception. Nothing
     * is logged.
     */
    fun updateForm(aExecuteQuery: String): Boolean {
        try {
            mDataBase!!.execSQL(aExecuteQuery)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }


    fun getFieldListID(aTableName: String, aFiledID: String): String {
        var mListID = ""
        try {
            val mQuery = "SELECT * FROM " + aTableName + " where FieldID  = ? and IsDeleted=0"
            mLogger.e("Query ", mQuery)
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aFiledID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                // Each row overwrites mListID, so the ListID of the last matching row is returned.
                // With no match the result is "".
                while (!mCursor.isAfterLast) {
                    mListID = mCursor.getString(mCursor.getColumnIndex("ListID"))
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()
        }

        return mListID
    }

    fun getFieldList(aTableName: String, aFiledID: String): FieldList {
        val mFieldList = FieldList()
        try {
            val mQuery = "SELECT * FROM " + aTableName + " where FieldID  = ? and IsDeleted=0"
            mLogger.e("Query ", mQuery)
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aFiledID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                // As in getFieldListID, every row writes into the same FieldList, so the values of
                // the last matching row are kept.
                while (!mCursor.isAfterLast) {
                    mFieldList.setListID(mCursor.getString(mCursor.getColumnIndex("ListID")))
                    mFieldList.setIsChildList(mCursor.getString(mCursor.getColumnIndex("IsChildList")))
                    mFieldList.setParentlistFieldID(mCursor.getString(mCursor.getColumnIndex("ParentlistFieldID")))
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()
        }

        return mFieldList
    }

    fun getFieldListName(aTableName: String, aFiledID: String): String {
        var mListName = ""
        try {
            val mQuery = "SELECT TextField FROM " + aTableName + " where ListValueID  = ? and IsDeleted=0"
            mLogger.e("Query ", mQuery)
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aFiledID))
            // Only the first matching row is read. moveToFirst is called after the count check, so
            // an empty result leaves mListName as "".
            if (mCursor.count > 0) {
                mCursor.moveToFirst()
                mListName = mCursor.getString(mCursor.getColumnIndex("TextField"))
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()
        }

        return mListName
    }

    fun getFieldListValueColor(aTableName: String, aFiledID: String): String {
        var mColorCode = ""
        try {
            val mQuery = "SELECT ColorCode FROM " + aTableName + " where ListValueID  = ? and IsDeleted=0"
            mLogger.e("Query ", mQuery)
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aFiledID))
            // Only the first matching row's ColorCode is read. With no match the result is "".
            if (mCursor.count > 0) {
                mCursor.moveToFirst()
                mColorCode = mCursor.getString(mCursor.getColumnIndex("ColorCode"))
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()
        }

        return mColorCode
    }

    fun getCareplanListValue(aListName: String, aStstusName: String):
            ArrayList<ListValue> {
        val mListvalue = ArrayList<ListValue>()

        try {
            // The table names are fixed here, unlike the other lookups. The list name and the
            // value text are both bound parameters. A value is returned only if it is active and
            // not deleted and its parent list is not deleted.
            val mQuery = ("select B.ListValueID,B."
                    + "ListID,B.TextField"
                    + " from List"
                    + " A inner join ListValue"
                    + " B on ( A.ListID=B."
                    + "ListID )" + " where ListName"
                    + "=?"
                    + " and B."
                    + "TextField"
                    + "=?"
                    + " "
                    + " "
                    + " AND ( B."
                    + "IsDeleted=0" + " AND B."
                    + "IsActive=1 ) " + " AND ( A."
                    + "IsDeleted=0 ) ")
            mLogger.e("Query ", mQuery)
            // Arguments bind in order: aListName to ListName, then aStstusName to TextField.
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aListName, aStstusName))
            mCursor.moveToFirst()
            // Each matching row becomes its own ListValue. The list is empty when nothing matches
            // or the query fails.
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    val mListValue = ListValue()
                    mListValue.setListValueID(mCursor.getString(mCursor.getColumnIndex("ListValueID")))
                    mListValue.setListID(mCursor.getString(mCursor.getColumnIndex("ListID")))
                    mListValue.setTextField(mCursor.getString(mCursor.getColumnIndex("TextField")))
                    mListvalue.add(mListValue)
                    mCursor.moveToNext()

                }
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()
        }

        return mListvalue
    }
}

package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewListGroup
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

class TKDbHelper : CommonValues, DBCommonValues {

    private val mLogger: Logger

    init {
        mLogger = Logger.instance
    }

    private var mDataBase: SQLiteDatabase? = null

    fun getModuleByView(mModuleID: String, tableName: String): ArrayList<MobileView> {
        val moduleList = ArrayList<MobileView>()
        try {
            val selectQuery = "SELECT * FROM " + tableName + " where " + "ModuleID" + " = ? and IsActive=1 and IsDeleted=0"+" order by cast(ViewOrder as Int)"
            lateinit var tmpModule: MobileView
            val aCursorListing = mDataBase!!.rawQuery(selectQuery, arrayOf(mModuleID))
            val aCount = aCursorListing.count
            aCursorListing.moveToFirst()
            mLogger.e("Query ", selectQuery)
            if (aCount > 0) {
                while (!aCursorListing.isAfterLast) {
                    val columnCount = aCursorListing.columnCount
                    for (index in 0 until columnCount) {
                        if (aCursorListing.columnNames[index] != null) {
                            tmpModule = MobileView(
                                aCursorListing.getString(aCursorListing.getColumnIndex("AssociatedMobileFormID")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("AssociatedTabletFormID")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("CreatedBy")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("CreatedOn")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("DeletedBy")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("DeletedOn")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("Description")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("InternalName")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("IsActive")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("IsCustom")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("IsDefault")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("IsDeleted")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("IsShowinContextMenu")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("IsSystem")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("MobileViewID")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("ModifiedBy")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("ModifiedOn")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("ModuleID")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("ViewName")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("ViewOrder")) ?: ""
                            )
                        }
                    }
                    moduleList.add(tmpModule)
                    aCursorListing.moveToNext()
                }
            }
            aCursorListing.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return moduleList
    }

    fun getcurrentModuleView(
        mModuleID: String,
        tableName: String,
        isEmbSubgrid: Boolean = false
    ): MobileView {
        var tmpModule = MobileView()
        try {
            val wfModueTable = tableName + "ID"
            val selectQuery =
                if (isEmbSubgrid) {
                    "SELECT IsShowLocationPin,AssociatedMobileFormID,AssociatedTabletFormID,IsDefault,MobileViewID,ViewName,InternalName,IsQRScannerShow,QRCodeGeneratorFieldID FROM " + tableName + " where " + wfModueTable + " = ? and IsActive=1 and IsDeleted=0"
                }else{
                    "SELECT IsShowLocationPin,AssociatedMobileFormID,AssociatedTabletFormID,IsDefault,MobileViewID,ViewName,InternalName,IsQRScannerShow,QRCodeGeneratorFieldID FROM " + tableName + " where " + wfModueTable + " = ? and IsShowinContextMenu = 1 and IsActive=1 and IsDeleted=0"
                }

            mLogger.e("Query", selectQuery)
            val aCursorListing = mDataBase!!.rawQuery(selectQuery, arrayOf(mModuleID))
            val aCount = aCursorListing.count
            aCursorListing.moveToFirst()

            if (aCount > 0) {
                while (!aCursorListing.isAfterLast) {
                    tmpModule = MobileView(
                        aCursorListing.getString(aCursorListing.getColumnIndex("AssociatedMobileFormID")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("AssociatedTabletFormID")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("IsDefault")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("MobileViewID")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("ViewName")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("IsShowLocationPin")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("InternalName")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("IsQRScannerShow")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("QRCodeGeneratorFieldID")) ?: ""
                        )
                    aCursorListing.moveToNext()
                }
            }
            aCursorListing.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return tmpModule
    }

    //Function for getting MobileViewID
    fun getMobileView(tableName: String, mModuleID: String): String {
        var mobileViewID = ""
        try {
            val selectQuery =
                "SELECT MobileViewID FROM " + tableName + " where " + "ModuleID" + " = ? and IsActive=1 and IsDeleted=0"
            val aCursorListing = mDataBase!!.rawQuery(selectQuery, arrayOf(mModuleID))
            val aCount = aCursorListing.count
            aCursorListing.moveToFirst()
            if (aCount > 0) {
                while (!aCursorListing.isAfterLast) {
                    mobileViewID = aCursorListing.getString(aCursorListing.getColumnIndex("MobileViewID")) ?: ""
                    aCursorListing.moveToNext()
                }
            }
            aCursorListing.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mobileViewID
    }

    fun getMobileViewGroupList(mobileViewListID: String?, tableName: String): ArrayList<MobileViewListGroup> {
        val moduleList = ArrayList<MobileViewListGroup>()
        try {
            val selectQuery =
                "SELECT * FROM " + tableName + " where " + "MobileViewListID" + "= ? and IsActive=1 and IsDeleted=0"
            var tmpModule:MobileViewListGroup
            // A null id is bound as the text "null", as plain concatenation would give
            val aCursorListing = mDataBase!!.rawQuery(selectQuery, arrayOf(mobileViewListID.toString()))
            val aCount = aCursorListing.count
            aCursorListing.moveToFirst()
            if (aCount > 0) {
                while (!aCursorListing.isAfterLast) {
                    tmpModule= MobileViewListGroup()
                    tmpModule.setMobileViewListGroupID(aCursorListing.getString(aCursorListing.getColumnIndex("MobileViewListGroupID")))
                    tmpModule.setMobileViewListID(aCursorListing.getString(aCursorListing.getColumnIndex("MobileViewListID")))
                    tmpModule.setGroupByFieldID(aCursorListing.getString(aCursorListing.getColumnIndex("GroupByFieldID")))
                    tmpModule.setIsShowCount(aCursorListing.getString(aCursorListing.getColumnIndex("IsShowCount")))
                    tmpModule.setIsCollapsed(aCursorListing.getString(aCursorListing.getColumnIndex("IsCollapsed")))
                    tmpModule.setIsActive(aCursorListing.getString(aCursorListing.getColumnIndex("IsActive")))
                    tmpModule.setIsSystem(aCursorListing.getString(aCursorListing.getColumnIndex("IsSystem")))
                    tmpModule.setIsCustom(aCursorListing.getString(aCursorListing.getColumnIndex("IsCustom")))
                    tmpModule.setCreatedOn(aCursorListing.getString(aCursorListing.getColumnIndex("CreatedOn")))
                    tmpModule.setCreatedBy(aCursorListing.getString(aCursorListing.getColumnIndex("CreatedBy")))
                    tmpModule.setModifiedOn(aCursorListing.getString(aCursorListing.getColumnIndex("ModifiedOn")))
                    tmpModule.setModifiedBy(aCursorListing.getString(aCursorListing.getColumnIndex("ModifiedBy")))
                    tmpModule.setIsDeleted(aCursorListing.getString(aCursorListing.getColumnIndex("IsDeleted")))
                    tmpModule.setDeletedOn(aCursorListing.getString(aCursorListing.getColumnIndex("DeletedOn")))
                    tmpModule.setDeletedBy(aCursorListing.getString(aCursorListing.getColumnIndex("DeletedBy")))
                    moduleList.add(tmpModule)
                    aCursorListing.moveToNext()
                }
            }
            aCursorListing.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return moduleList
    }

    fun getModuleGroupByName(tableName: String, strGroupFieldID: String): ArrayList<Field> {
        val moduleList = ArrayList<Field>()
        try {
            val selectQuery =
                "SELECT * FROM " + tableName + " where " + "FieldID" + "= ?"
            val aCursorListing = mDataBase!!.rawQuery(selectQuery, arrayOf(strGroupFieldID))
            val aCount = aCursorListing.count
            aCursorListing.moveToFirst()
            if (aCount > 0) {
                while (!aCursorListing.isAfterLast) {
                    val tmpModule = Field()
                    tmpModule.setCreatedBy(aCursorListing.getString(aCursorListing.getColumnIndex("CreatedBy")))
                    tmpModule.setCreatedOn(aCursorListing.getString(aCursorListing.getColumnIndex("CreatedOn")))
                    tmpModule.setDecimalPlace(aCursorListing.getString(aCursorListing.getColumnIndex("DecimalPlace")))
                    tmpModule.setDefaultValue(aCursorListing.getString(aCursorListing.getColumnIndex("DefaultValue")))
                    tmpModule.setDeletedBy(aCursorListing.getString(aCursorListing.getColumnIndex("DeletedBy")))
                    tmpModule.setDeletedOn(aCursorListing.getString(aCursorListing.getColumnIndex("DeletedOn")))
                    tmpModule.setDescription(aCursorListing.getString(aCursorListing.getColumnIndex("Description")))
                    tmpModule.setFieldFormat(aCursorListing.getString(aCursorListing.getColumnIndex("FieldFormat")))
                    tmpModule.setFieldID(aCursorListing.getString(aCursorListing.getColumnIndex("FieldID")))
                    tmpModule.setFieldLength(aCursorListing.getString(aCursorListing.getColumnIndex("FieldLength")))
                    tmpModule.setFieldName(aCursorListing.getString(aCursorListing.getColumnIndex("FieldName")))
                    tmpModule.setFieldSubTypeID(aCursorListing.getString(aCursorListing.getColumnIndex("FieldSubTypeID")))
                    tmpModule.setFieldTypeID(aCursorListing.getString(aCursorListing.getColumnIndex("FieldTypeID")))
                    tmpModule.setInternalName(aCursorListing.getString(aCursorListing.getColumnIndex("InternalName")))
                    tmpModule.setIsActive(aCursorListing.getString(aCursorListing.getColumnIndex("IsActive")))
                    tmpModule.setIsCommaSeperated(aCursorListing.getString(aCursorListing.getColumnIndex("IsCommaSeperated")))
                    tmpModule.setIsCustom(aCursorListing.getString(aCursorListing.getColumnIndex("IsCustom")))
                    tmpModule.setIsDeleted(aCursorListing.getString(aCursorListing.getColumnIndex("IsDeleted")))
                    tmpModule.setIsReadOnly(aCursorListing.getString(aCursorListing.getColumnIndex("IsReadOnly")))
                    tmpModule.setIsRequired(aCursorListing.getString(aCursorListing.getColumnIndex("IsRequired")))
                    tmpModule.setIsSystem(aCursorListing.getString(aCursorListing.getColumnIndex("IsSystem")))
                    tmpModule.setMaxValue(aCursorListing.getString(aCursorListing.getColumnIndex("MaxValue")))
                    tmpModule.setMinValue(aCursorListing.getString(aCursorListing.getColumnIndex("MinValue")))
                    tmpModule.setModifiedBy(aCursorListing.getString(aCursorListing.getColumnIndex("ModifiedBy")))
                    tmpModule.setModifiedOn(aCursorListing.getString(aCursorListing.getColumnIndex("ModifiedOn")))
                    tmpModule.setModuleID(aCursorListing.getString(aCursorListing.getColumnIndex("ModuleID")))
                    moduleList.add(tmpModule)
                    aCursorListing.moveToNext()
                }
            }
            aCursorListing.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return moduleList
    }

    fun getModuleDetails(
        aTableName: String,
        groupByName: String,
        mSubFilter: String,
        subgridFieldList: ArrayList<SubgridView>
    ): ArrayList<HashMap<String, String>> {
        var wfList = ArrayList<HashMap<String, String>>()
        var wfGroupedList = ArrayList<HashMap<String, String>>()
        var wfNullGroupedList = ArrayList<HashMap<String, String>>()
        val wfModueTable = aTableName + "ID"
        val subGridBuilder = StringBuilder()
        val joinBuilder = StringBuilder()
        val orderby = StringBuilder()
        try {
            var isSubGrid = false
            var join = ""
            if (subgridFieldList.size > 0) {
                isSubGrid = true
                getJoinSubgridFields(subgridFieldList, joinBuilder, aTableName, subGridBuilder, orderby)
                val tKHelper = TKHelper()
                var subStr = subGridBuilder.toString()
                join = tKHelper.removeLastChar(subStr)
            }
            val selectQuery: String
            if (isSubGrid && subgridFieldList.size > 0) {
                if (mSubFilter.isEmpty()) {
                    selectQuery = "SELECT " + aTableName + ".*," + join + " FROM " + aTableName + " " + joinBuilder + " where " + aTableName + ".IsActive=1 AND " + aTableName + ".IsDeleted=0 GROUP by " + groupByName + " order by " + groupByName + " "
                } else {
                    selectQuery = "SELECT " + aTableName + ".*," + join + " FROM " + aTableName + " " + joinBuilder + " where " +
                            aTableName + "." + wfModueTable + " IN " + mSubFilter +
                    " AND " + aTableName + ".IsActive=1 AND " + aTableName + ".IsDeleted=0 " + " GROUP by " + groupByName + " order by " + groupByName + "  "
                }
            } else {
                if (mSubFilter.isEmpty()) {
                    selectQuery = "SELECT * FROM " + aTableName + " WHERE IsDeleted=0 and IsActive=1 GROUP by " + groupByName + " order by " + groupByName + " "
                } else {
                    selectQuery = "SELECT * FROM " + aTableName + " WHERE " + wfModueTable + " IN " + mSubFilter + "  and IsDeleted=0 and IsActive=1 GROUP by " + groupByName + " order by " + groupByName
                }
            }
            mLogger.e("Query ", selectQuery)
            val dBCursor = mDataBase!!.rawQuery(selectQuery, null)
            dBCursor.moveToFirst()
            val aCount = dBCursor.count
            if (aCount > 0) {
                while (!dBCursor.isAfterLast) {
                    var isNullGroup = false
                    val containerMap = HashMap<String, String>()
                    val groupMap = HashMap<String, String>()
                    val columnCount = dBCursor.columnCount
                    for (index in 0 until columnCount) {
                        val columnNames = dBCursor.columnNames[index]
                        var value = dBCursor.getString(dBCursor.getColumnIndex(columnNames)) ?: ""
                        containerMap[columnNames] = value
                        if (groupByName.equals(columnNames, true)) {
                            value = dBCursor.getString(dBCursor.getColumnIndex(columnNames)) ?: ""
                            groupMap[columnNames] = value
                            if (value == "" || value == "00000000-0000-0000-0000-000000000000") {
                                isNullGroup = true
                                wfNullGroupedList.add(groupMap)
                            }
                        }
                    }
                    if (isNullGroup) {
                        wfGroupedList.add(containerMap)
                    } else {
                        wfList.add(containerMap)
                    }
                    dBCursor.moveToNext()

                }
            }
            dBCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        wfList.addAll(wfGroupedList)
        return wfList
    }
}

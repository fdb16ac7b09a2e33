package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.TriggerBuilder
import com.pelronix.carambola.pojo.TriggerBuilderBatchActionFieldMapping
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

// This file is part of the class TKDbHelper. It holds the menu-link image and QR-code lookups,
// the trigger-builder reads and writes, and the generic table queries.
// Members used here but declared in other parts of the class:
//   fun setModuleLinkList(cursor: Cursor, list: ArrayList<Module>, flag1: Boolean = false, flag2: Boolean = false, text1: String? = null, text2: String? = null, flag3: Boolean = false)
class TKDbHelper : CommonValues, DBCommonValues {

    private val mLogger: Logger = Logger()

    private var mDataBase: SQLiteDatabase? = null
    private var mTKInsertHelper: TKInsertHelper? = null

    private val aColumns = ""
    private val mModuleColumn = ""

    fun getMenuLinkImagesList(): ArrayList<ImagesVideos> {
        val aList: ArrayList<ImagesVideos> = ArrayList<ImagesVideos>()
        try {
            var mImagesVideosList: ArrayList<String> = ArrayList<String>()

            var aSelectQuery = StringBuilder("SELECT ")
                .append("M.InternalName,M.ModuleID,IV.ImageVideoFileName as Filename,IV.ImagesVideosID as RecordID")
                .append(" From MenuLinkSettings MLS ")
                .append(
                    "INNER JOIN Module M on MLS.ModuleID=M.ModuleID AND M.IsActive=1 AND M.IsDeleted=0 AND M.AvailableInMobile=1 "
                )
                .append(
                    "INNER JOIN ImagesVideos IV on MLS.LibraryModuleRecordID=IV.ImagesVideosID AND IV.RecordID=MLS.RecordID AND IV.IsActive=1 AND IV.IsDeleted=0 "
                )
                .append(
                    "WHERE MLS.MenuLinkTypeID='10000000-0000-0000-0000-000000000012' AND MLS.RecordTypeID=3 AND MLS.IsActive=1 AND MLS.IsDeleted=0 "
                )
                .append("UNION SELECT ")
                .append("M.InternalName,M.ModuleID,D.DocumentFileName as Filename,D.DocumentsID as RecordID")
                .append(" From MenuLinkSettings MLS ")
                .append(
                    "INNER JOIN Module M on MLS.ModuleID=M.ModuleID AND M.IsActive=1 AND M.IsDeleted=0 AND M.AvailableInMobile=1 "
                )
                .append(
                    "INNER JOIN Documents D on MLS.LibraryModuleRecordID=D.DocumentsID AND D.RecordID=MLS.RecordID AND D.IsActive=1 AND D.IsDeleted=0 "
                )
                .append(
                    "WHERE MLS.MenuLinkTypeID='10000000-0000-0000-0000-000000000004' AND MLS.RecordTypeID=3 AND MLS.IsActive=1 AND MLS.IsDeleted=0"
                )
            mLogger.e("Query ", aSelectQuery.toString())

            val mCursor = mDataBase?.rawQuery(aSelectQuery.toString(), null)

            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()
                var mInternalName: String = ""
                while (!mCursor.isAfterLast) {
                    var aDocumentName = mCursor.getString(mCursor.getColumnIndex("Filename"))
                    var aModuleInternalName = mCursor.getString(mCursor.getColumnIndex("InternalName"))
                    aDocumentName = aDocumentName ?: ""
                    aModuleInternalName = aModuleInternalName ?: ""
                    if (aDocumentName.isNotEmpty() && aModuleInternalName.isNotEmpty()) {
                        if (mInternalName == "") {
                            mInternalName = aModuleInternalName
                        }
                        // A new module starts: store the files collected for the previous one
                        if (mInternalName != aModuleInternalName) {
                            val mImagesVideos: ImagesVideos = ImagesVideos()
                            mImagesVideos.fileURLlist = mImagesVideosList
                            mImagesVideos.moduleInternalName = mInternalName
                            mImagesVideosList = ArrayList()
                            aList.add(mImagesVideos)
                            mInternalName = aModuleInternalName
                        }
                        mImagesVideosList.add(aDocumentName)
                    }
                    mCursor.moveToNext()
                }
                // Store the files of the last module
                if (mImagesVideosList.isNotEmpty()) {
                    val mImagesVideos: ImagesVideos = ImagesVideos()
                    mImagesVideos.fileURLlist = mImagesVideosList
                    mImagesVideos.moduleInternalName = mInternalName
                    aList.add(mImagesVideos)
                }
            }
            mCursor.close()

        } catch (se: SQLException) {
            se.printStackTrace()
        }
        return aList
    }

    fun getQRCodeMenuLinkDetails(aINSecIds: String, aMenuLinkTypeID: String, aUserType: String): ArrayList<Module>{

        var aList: ArrayList<Module> = ArrayList<Module>()
        var cursor: Cursor? = null

        try {
            var aSelectQuery = ""
            if (aUserType == "A") {
                aSelectQuery =
                    " SELECT $aColumns,$mModuleColumn FROM " +
                            "MenuLinkSettings MLS " +
                            " INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1 " +
                            " INNER JOIN MobileView MV on MV.MobileViewID = MLS.MobileViewID AND MV.QRCodeGeneratorFieldID = MLS.QRCodeFieldID AND MV.IsQRScannerShow = 1 " +
                            " WHERE MLS.MenuLinkTypeID = ? " +
                            " AND (M.ISDeleted =0 AND M.IsActive =1)  AND (MLS.ISDeleted =0 AND MLS.IsActive =1) AND (MV.ISDeleted =0 AND MV.IsActive =1) " +
                            " GROUP BY MLS.MenuLinkSettingsID "
            } else {
                aSelectQuery =
                    " SELECT $aColumns,$mModuleColumn" + ",SVR.IsViewable,max(SVR.ModifiedON)" +
                            " FROM  MenuLinkSettings MLS" +
                            " INNER JOIN Module M on M.ModuleID = MLS.ModuleID AND M.AvailableInMobile = 1 " +
                            " INNER JOIN SecurityFieldRole SFR on SFR.ModuleID = M.ModuleID AND SFR.FieldID = MLS.QRCodeFieldID " +
                            " INNER JOIN MobileView MV on MV.ModuleID = M.ModuleID AND MV.MobileViewID = MLS.MobileViewID AND MV.QRCodeGeneratorFieldID = SFR.FieldID AND MV.IsQRScannerShow = 1 " +
                            " INNER JOIN SecurityViewRole SVR on SVR.ViewID = MV.MobileViewID" +
                            " WHERE MLS.MenuLinkTypeID = ? AND  SFR.SecurityRoleID IN (" + aINSecIds + ") AND SVR.SecurityRoleID IN (" + aINSecIds + ") " +
                            " AND  (SFR.IsViewable = 1 AND SFR.ISDeleted = 0 AND SFR.IsActive = 1)" +
                            " AND (SVR.IsViewable = 1 AND SVR.ISDeleted = 0 AND SVR.IsActive = 1)" +
                            " AND (MLS.ISDeleted = 0 AND MLS.IsActive = 1) " +
                            " AND (M.ISDeleted = 0 AND M.IsActive = 1)" +
                            " AND (MV.ISDeleted = 0 AND MV.IsActive = 1) " +
                            " GROUP BY SFR.SecurityRoleID, SVR.SecurityRoleID, SVR.ViewID, MLS.MenuLinkSettingsID "
            }

            mLogger.e("Query ", aSelectQuery)

            if (aSelectQuery.isNotEmpty())
                cursor = mDataBase!!.rawQuery(aSelectQuery, arrayOf(aMenuLinkTypeID))

            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    if (aUserType == "A")
                        setModuleLinkList(cursor, aList)
                    else {
                        var aIsViewable: String = cursor.getString(cursor.getColumnIndex("IsViewable")) ?: "0"

                        if (aList.isEmpty()) {
                            if (aIsViewable == "1")
                                setModuleLinkList(cursor, aList)
                        } else {
                            var aMenuLinkSettingsID: String = cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID")) ?: ""

                            val aTempList = aList.filter {
                                it.menuLinkSettingsID.equals(aMenuLinkSettingsID, true)
                            }

                            if (aTempList.isEmpty() && aIsViewable == "1")
                                setModuleLinkList(cursor, aList)

                        }
                    }
                    cursor.moveToNext()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return aList;
    }

    // Table Name - TriggerBuilderBatchActionFieldMapping
    fun getTriggerBuilderBatchActionFieldMapping(aTriggerBuilderID: String): ArrayList<TriggerBuilderBatchActionFieldMapping> {

        val aList: ArrayList<TriggerBuilderBatchActionFieldMapping> = ArrayList<TriggerBuilderBatchActionFieldMapping>()
        try {
            val aSelectQuery: String = "Select * from TriggerBuilderBatchActionFieldMapping " +
                    "where TriggerBuilderID=?" + " and " +
                    "IsDeleted='0'"
            Log.e("Query ", aSelectQuery)

            val mCursor: Cursor?
            mCursor = mDataBase?.rawQuery(aSelectQuery, arrayOf(aTriggerBuilderID))
            mCursor!!.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {

                    val mTriggerBuilderBatchActionFieldMapping = TriggerBuilderBatchActionFieldMapping()
                    mTriggerBuilderBatchActionFieldMapping.triggerBuilderBatchActionFieldMappingID = mCursor.getString(mCursor.getColumnIndex("TriggerBuilderBatchActionFieldMappingID"))
                    mTriggerBuilderBatchActionFieldMapping.triggerBuilderID = mCursor.getString(mCursor.getColumnIndex("TriggerBuilderID"))
                    mTriggerBuilderBatchActionFieldMapping.viewFieldID = mCursor.getString(mCursor.getColumnIndex("ViewFieldID"))
                    mTriggerBuilderBatchActionFieldMapping.viewFieldInternalName = mCursor.getString(mCursor.getColumnIndex("ViewFieldInternalName"))
                    mTriggerBuilderBatchActionFieldMapping.assignValue = mCursor.getString(mCursor.getColumnIndex("AssignValue"))
                    mTriggerBuilderBatchActionFieldMapping.valueType = mCursor.getString(mCursor.getColumnIndex("ValueType"))
                    mTriggerBuilderBatchActionFieldMapping.daysCount = mCursor.getString(mCursor.getColumnIndex("DaysCount"))
                    mTriggerBuilderBatchActionFieldMapping.isDeleted = mCursor.getString(mCursor.getColumnIndex("IsDeleted"))
                    mTriggerBuilderBatchActionFieldMapping.createdOn = mCursor.getString(mCursor.getColumnIndex("CreatedOn"))
                    mTriggerBuilderBatchActionFieldMapping.createdBy = mCursor.getString(mCursor.getColumnIndex("CreatedBy"))
                    mTriggerBuilderBatchActionFieldMapping.deletedOn = mCursor.getString(mCursor.getColumnIndex("DeletedOn"))
                    mTriggerBuilderBatchActionFieldMapping.deletedBy = mCursor.getString(mCursor.getColumnIndex("DeletedBy"))
                    mTriggerBuilderBatchActionFieldMapping.createdBy = mCursor.getString(mCursor.getColumnIndex("CreatedBy"))
                    mTriggerBuilderBatchActionFieldMapping.modifiedOn = mCursor.getString(mCursor.getColumnIndex("ModifiedOn"))
                    mTriggerBuilderBatchActionFieldMapping.modifiedBy = mCursor.getString(mCursor.getColumnIndex("ModifiedBy"))

                    aList.add(mTriggerBuilderBatchActionFieldMapping)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (se: SQLException) {
            se.printStackTrace()
        }
        return aList
    }

    //Table Name - TriggerBuilderBatchActionFieldMapping
    fun insertTriggerBuilderBatchActionFieldMapping(aTriggerBuilderBatchActionFieldMapping: List<TriggerBuilderBatchActionFieldMapping>) {
        mTKInsertHelper!!.insertTriggerBuilderBatchActionFieldMapping(mDataBase!!, aTriggerBuilderBatchActionFieldMapping)
    }

    // Table Name - TriggerBuilder
    fun getTriggerBuilderCopyData(aTableName: String = "TriggerBuilder", aBatchTriggerBuilderID: String): ArrayList<TriggerBuilder> {
        val aList: ArrayList<TriggerBuilder> = ArrayList<TriggerBuilder>()
        try {
            var aSelectQuery: String
            aSelectQuery = "SELECT * FROM $aTableName"+ " where "+
            "BatchProcessTriggerBuilderID=?"+
                    " and "+
                    "IsActive=1 and "+
            "IsDeleted=0 "

            mLogger.e("Query ", aSelectQuery)

            val mCursor: Cursor?
            mCursor = mDataBase?.rawQuery(aSelectQuery.toString(), arrayOf(aBatchTriggerBuilderID))
            mCursor!!.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    val mTriggerBuilder = TriggerBuilder()
                    mTriggerBuilder.triggerBuilderID = mCursor.getString(mCursor.getColumnIndex("TriggerBuilderID"))
                    mTriggerBuilder.triggerActionID= mCursor.getString(mCursor.getColumnIndex("TriggerActionID"))
                    mTriggerBuilder.triggerOnTypeID = mCursor.getString(mCursor.getColumnIndex("TriggerOnTypeID"))
                    mTriggerBuilder.associatedID = mCursor.getString(mCursor.getColumnIndex("AssociatedID"))
                    mTriggerBuilder.isWebTrigger = mCursor.getString(mCursor.getColumnIndex("IsWebTrigger"))
                    mTriggerBuilder.isFormTrigger = mCursor.getString(mCursor.getColumnIndex("IsFormTrigger"))
                    mTriggerBuilder.saveOnFieldID = mCursor.getString(mCursor.getColumnIndex("SaveOnFieldID"))
                    mTriggerBuilder.actionValue1 = mCursor.getString(mCursor.getColumnIndex("ActionValue1"))
                    mTriggerBuilder.actionValue2 = mCursor.getString(mCursor.getColumnIndex("ActionValue2"))
                    mTriggerBuilder.actionValue3 = mCursor.getString(mCursor.getColumnIndex("ActionValue3"))
                    mTriggerBuilder.actionValue4 = mCursor.getString(mCursor.getColumnIndex("ActionValue4"))
                    mTriggerBuilder.actionValue5 = mCursor.getString(mCursor.getColumnIndex("ActionValue5"))
                    mTriggerBuilder.actionValue6 = mCursor.getString(mCursor.getColumnIndex("ActionValue6"))
                    mTriggerBuilder.actionValue7 = mCursor.getString(mCursor.getColumnIndex("ActionValue7"))
                    mTriggerBuilder.actionValue8 = mCursor.getString(mCursor.getColumnIndex("ActionValue8"))
                    mTriggerBuilder.isActive = mCursor.getString(mCursor.getColumnIndex("IsActive"))
                    mTriggerBuilder.createdOn = mCursor.getString(mCursor.getColumnIndex("CreatedOn"))
                    mTriggerBuilder.createdBy = mCursor.getString(mCursor.getColumnIndex("CreatedBy"))
                    mTriggerBuilder.modifiedOn = mCursor.getString(mCursor.getColumnIndex("ModifiedOn"))
                    mTriggerBuilder.modifiedBy = mCursor.getString(mCursor.getColumnIndex("ModifiedBy"))
                    mTriggerBuilder.isDeleted = mCursor.getString(mCursor.getColumnIndex("IsDeleted"))
                    mTriggerBuilder.deletedOn = mCursor.getString(mCursor.getColumnIndex("DeletedOn"))
                    mTriggerBuilder.deletedBy = mCursor.getString(mCursor.getColumnIndex("DeletedBy"))
                    mTriggerBuilder.deletedBy = mCursor.getString(mCursor.getColumnIndex("DeletedBy"))
                    mTriggerBuilder.formID = mCursor.getString(mCursor.getColumnIndex("FormID"))
                    mTriggerBuilder.isOverwrite = mCursor.getString(mCursor.getColumnIndex("IsOverwrite"))
                    mTriggerBuilder.sourceModulePrimaryFields = mCursor.getString(mCursor.getColumnIndex("SourceModulePrimaryFields"))
                    mTriggerBuilder.targetModulePrimaryFields = mCursor.getString(mCursor.getColumnIndex("TargetModulePrimaryFields"))
                    mTriggerBuilder.isBatchProcessCopyData = mCursor.getString(mCursor.getColumnIndex("IsBatchProcessCopyData"))
                    mTriggerBuilder.batchProcessTriggerBuilderID = mCursor.getString(mCursor.getColumnIndex("BatchProcessTriggerBuilderID"))

                    aList.add(mTriggerBuilder)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (se: SQLException) {
            se.printStackTrace()
        }
        return aList
    }

    fun getAllDbValue(aTableName: String, aWhereQuery: String, aType: String = "1"): ArrayList<HashMap<String, String>> {
        val aList = ArrayList<HashMap<String, String>>()
        try {
            var aSelectQuery = ""

            if (aType == "All" && aWhereQuery.isEmpty()) {
                aSelectQuery = "SELECT * FROM " + aTableName + " where " +
                        "IsDeleted=0 "
            } else {
                aSelectQuery = "SELECT * FROM " + aTableName + " where " +
                        aWhereQuery + " AND " +
                        "IsDeleted=0 "
            }

            mLogger.e("join Query ", aSelectQuery)

            val mCursor: Cursor?
            mCursor = mDataBase?.rawQuery(aSelectQuery, null)
            mCursor!!.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {

                    val aHashMap: HashMap<String, String> = HashMap()

                    val numColumns = mCursor.columnCount
                    for (i in 0..numColumns - 1) {
                        val columnName = mCursor.getColumnName(i)
                        val columnValue = mCursor.getString(mCursor.getColumnIndex(columnName)) ?: ""

                        aHashMap[columnName] = columnValue
                    }
                    aList.add(aHashMap)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (se: SQLException) {
            se.printStackTrace()
        }
        return aList
    }

    fun getSettingsValue(aTableName: String, aFieldName: String): String {
        var mFieldValue = "0"
        try {
            val selectQuery: String
            selectQuery = "SELECT FieldValue FROM " + aTableName + " " + " WHERE FieldName = ?"

            mLogger.e("Query ", selectQuery)
            val mCursor: Cursor?
            mCursor = mDataBase?.rawQuery(selectQuery, arrayOf(aFieldName))

            if (mCursor!!.count > 0) {
                if(mCursor.moveToFirst())
                mFieldValue = mCursor.getString(mCursor.getColumnIndex("FieldValue"))
            }
            mCursor.close()
        } catch (se: SQLException) {
            se.printStackTrace()
        }
        return mFieldValue
    }

}

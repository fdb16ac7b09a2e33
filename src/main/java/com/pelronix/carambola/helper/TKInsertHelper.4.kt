package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.FieldList
import com.pelronix.carambola.pojo.FieldOption
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.webservice.CommonValues

// Stores lookup and mobile view records in the local database.
class TKInsertHelper: CommonValues {
    /**
     * The log tag is taken from the class's simple name, so it follows a rename.
     */
    private val TAG: String = TKInsertHelper::class.java.getSimpleName()

    /**
     * Writes every ListValue in one transaction, so either all rows of the list are stored or none
     * are. An empty list commits nothing and still logs. Rows already in the table but absent from
     * the list are left untouched, since nothing is deleted.
     */
    fun insertListValueData(mDataBase: SQLiteDatabase, aListValueData: List<ListValue>) {
        try {
            mDataBase.beginTransaction()
            var iRecordCounter = 0;
            while (iRecordCounter < aListValueData.size) {
                var objContentValues: ContentValues = ContentValues()
                var objListValue: ListValue = aListValueData.get(iRecordCounter)
                // Each property is a nullable string, and null is stored as "" rather than NULL. A
                // missing SortOrder or IsDefault therefore reads back as an empty string, not as 0
                // or false.
                objContentValues.put("ListValueID", objListValue.listValueID ?: "")
                objContentValues.put("ListID", objListValue.listID ?: "")
                objContentValues.put("ValueField", objListValue.valueField ?: "")
                objContentValues.put("TextField", objListValue.textField ?: "")
                objContentValues.put("SortOrder", objListValue.sortOrder ?: "")
                objContentValues.put("IsDefault", objListValue.isDefault ?: "")
                objContentValues.put("IsActive", objListValue.isActive ?: "")
                objContentValues.put("IsSystem", objListValue.isSystem ?: "")
                objContentValues.put("IsCustom", objListValue.isCustom ?: "")
                objContentValues.put("CreatedOn", objListValue.createdOn ?: "")
                objContentValues.put("CreatedBy", objListValue.createdBy ?: "")
                objContentValues.put("ModifiedOn", objListValue.modifiedOn ?: "")
                objContentValues.put("ModifiedBy", objListValue.modifiedBy ?: "")
                objContentValues.put("IsDeleted", objListValue.isDeleted ?: "")
                objContentValues.put("DeletedOn", objListValue.deletedOn ?: "")
                objContentValues.put("DeletedBy", objListValue.deletedBy ?: "")
                objContentValues.put("Weightage", objListValue.weightage ?: "")
                objContentValues.put("GlobalListValueID", objListValue.globalListValueID ?: "")
                objContentValues.put("ColorCode", objListValue.colorCode ?: "")
                // CONFLICT_REPLACE deletes any existing row that clashes on a unique or primary
                // key and then inserts this one, so a re-sync overwrites. If the list holds the
                // same ID twice, the later entry wins.
                mDataBase.insertWithOnConflict("ListValue", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE);
                iRecordCounter++
            }
            // This must stay after the loop. endTransaction commits only if this call was reached,
            // so an exception from any insert rolls back every row of this call.
            mDataBase.setTransactionSuccessful()
            getMLogger().d(TAG, "Store ListValue in DB")
        } catch (e: Exception) {
            // The error is only printed, not rethrown, so the caller cannot tell a rolled-back
            // batch from a stored one.
            e.printStackTrace()
        } finally {
            try {
                // This has its own try so that a failure here cannot escape the finally block. One
                // such failure is when beginTransaction itself threw and no transaction is open.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same one-transaction, replace-on-conflict pattern as insertListValueData. Any
     * failure rolls back all FieldOption rows of this call.
     */
    fun insertFieldOptionData(mDataBase: SQLiteDatabase, aFieldOptionData: List<FieldOption>) {
        try {
            mDataBase.beginTransaction()
            var iRecordCounter = 0;
            while (iRecordCounter < aFieldOptionData.size) {
                var objContentValues: ContentValues = ContentValues()
                var objFieldOption: FieldOption = aFieldOptionData.get(iRecordCounter)
                // No "" default is applied here, so a null property is stored as NULL rather than
                // as an empty string.
                objContentValues.put("FieldOptionID", objFieldOption.fieldOptionID)
                objContentValues.put("FieldID", objFieldOption.fieldID)
                objContentValues.put("Value1", objFieldOption.value1)
                objContentValues.put("Value2", objFieldOption.value2)
                objContentValues.put("CreatedOn", objFieldOption.createdOn)
                objContentValues.put("CreatedBy", objFieldOption.createdBy)
                objContentValues.put("ModifiedOn", objFieldOption.modifiedOn)
                objContentValues.put("ModifiedBy", objFieldOption.modifiedBy)
                objContentValues.put("IsDeleted", objFieldOption.isDeleted)
                objContentValues.put("DeletedOn", objFieldOption.deletedOn)
                objContentValues.put("DeletedBy", objFieldOption.deletedBy)
                objContentValues.put("DefaultValue", objFieldOption.defaultValue)
                objContentValues.put("ImageYesURL", objFieldOption.imageYesURL)
                objContentValues.put("ImageNoURL", objFieldOption.imageNoURL)

                mDataBase.insertWithOnConflict("FieldOption", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE);
                iRecordCounter++
            }
            mDataBase.setTransactionSuccessful()
            getMLogger().d(TAG, "Store FieldOption in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same one-transaction, replace-on-conflict pattern as insertListValueData, and null
     * properties become "". Any failure rolls back all FieldList rows of this call.
     */
    fun insertFieldListData(mDataBase: SQLiteDatabase, aFieldListData: List<FieldList>) {
        try {
            mDataBase.beginTransaction()
            var iRecordCounter = 0;
            while (iRecordCounter < aFieldListData.size) {
                var objContentValues: ContentValues = ContentValues()
                var objFieldList: FieldList = aFieldListData.get(iRecordCounter)
                objContentValues.put("FieldListID", objFieldList.fieldListID ?: "")
                objContentValues.put("FieldID", objFieldList.fieldID ?: "")
                objContentValues.put("ListID", objFieldList.listID ?: "")
                objContentValues.put("CreatedOn", objFieldList.createdOn ?: "")
                objContentValues.put("CreatedBy", objFieldList.createdBy ?: "")
                objContentValues.put("ModifiedOn", objFieldList.modifiedOn ?: "")
                objContentValues.put("ModifiedBy", objFieldList.modifiedBy ?: "")
                objContentValues.put("IsDeleted", objFieldList.isDeleted ?: "")
                objContentValues.put("DeletedOn", objFieldList.deletedOn ?: "")
                objContentValues.put("DeletedBy", objFieldList.deletedBy ?: "")
                objContentValues.put("ParentlistFieldID", objFieldList.parentlistFieldID ?: "")
                objContentValues.put("IsChildList", objFieldList.isChildList ?: "")

                mDataBase.insertWithOnConflict("FieldList", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE);
                iRecordCounter++
            }
            mDataBase.setTransactionSuccessful()
            getMLogger().d(TAG, "Store FieldList in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same one-transaction, replace-on-conflict pattern as insertListValueData, and null
     * properties become "". Any failure rolls back all MobileView rows of this call.
     */
    fun insertMobileViewData(mDataBase: SQLiteDatabase, aMobileViewList: List<MobileView>) {
        try {
            mDataBase.beginTransaction()
            var iRecordCounter = 0;
            while (iRecordCounter < aMobileViewList.size) {
                var objContentValues: ContentValues = ContentValues()
                var objMobileView: MobileView = aMobileViewList.get(iRecordCounter)
                objContentValues.put("MobileViewID", objMobileView.mobileViewID ?: "")
                objContentValues.put("ModuleID", objMobileView.moduleID ?: "")
                objContentValues.put("ViewName", objMobileView.viewName ?: "")
                objContentValues.put("InternalName", objMobileView.internalName ?: "")
                objContentValues.put("Description", objMobileView.description ?: "")
                objContentValues.put("IsShowinContextMenu", objMobileView.isShowinContextMenu ?: "")
                objContentValues.put("ViewOrder", objMobileView.viewOrder ?: "")
                objContentValues.put("AssociatedMobileFormID", objMobileView.associatedMobileFormID ?: "")
                objContentValues.put("AssociatedTabletFormID", objMobileView.associatedTabletFormID ?: "")
                objContentValues.put("IsActive", objMobileView.isActive ?: "")
                objContentValues.put("IsDefault", objMobileView.isDefault ?: "")
                objContentValues.put("IsSystem", objMobileView.isSystem ?: "")
                objContentValues.put("IsCustom", objMobileView.isCustom ?: "")
                objContentValues.put("CreatedOn", objMobileView.createdOn ?: "")
                objContentValues.put("CreatedBy", objMobileView.createdBy ?: "")
                objContentValues.put("ModifiedOn", objMobileView.modifiedOn ?: "")
                objContentValues.put("ModifiedBy", objMobileView.modifiedBy ?: "")
                objContentValues.put("IsDeleted", objMobileView.isDeleted ?: "")
                objContentValues.put("DeletedOn", objMobileView.deletedOn ?: "")
                objContentValues.put("DeletedBy", objMobileView.deletedBy ?: "")
                objContentValues.put("IsShowLocationPin", objMobileView.isShowLocationPin ?: "")
                objContentValues.put("IsQRScannerShow", objMobileView.isQRScannerShow ?: "")
                objContentValues.put("QRCodeGeneratorFieldID", objMobileView.qrCodeGeneratorFieldID ?: "")

                mDataBase.insertWithOnConflict("MobileView", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE);
                iRecordCounter++
            }
            mDataBase.setTransactionSuccessful()
            getMLogger().d(TAG, "Store MobileView in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same one-transaction, replace-on-conflict pattern as insertListValueData, and null
     * properties become "". This runs in its own transaction, separate from insertMobileViewData,
     * so tabs can be stored even when the views call rolled back.
     */
    fun insertMobileViewTabData(mDataBase: SQLiteDatabase, aMobileViewTabList: List<MobileViewTab>) {
        try {
            mDataBase.beginTransaction()
            var iRecordCounter = 0;
            while (iRecordCounter < aMobileViewTabList.size) {
                var objContentValues: ContentValues = ContentValues()
                var objMobileViewTab: MobileViewTab = aMobileViewTabList.get(iRecordCounter)
                objContentValues.put("MobileViewTabID", objMobileViewTab.mobileViewTabID ?: "")
                objContentValues.put("MobileViewID", objMobileViewTab.mobileViewID ?: "")
                objContentValues.put("TabName", objMobileViewTab.tabName ?: "")
                objContentValues.put("InternalName", objMobileViewTab.internalName ?: "")
                objContentValues.put("Description", objMobileViewTab.description ?: "")
                objContentValues.put("SortOrder", objMobileViewTab.sortOrder ?: "")
                objContentValues.put("IsVisible", objMobileViewTab.isVisible ?: "")
                objContentValues.put("IsActive", objMobileViewTab.isActive ?: "")
                objContentValues.put("IsSystem", objMobileViewTab.isSystem ?: "")
                objContentValues.put("IsCustom", objMobileViewTab.isCustom ?: "")
                objContentValues.put("CreatedOn", objMobileViewTab.createdOn ?: "")
                objContentValues.put("CreatedBy", objMobileViewTab.createdBy ?: "")
                objContentValues.put("ModifiedOn", objMobileViewTab.modifiedOn ?: "")
                objContentValues.put("ModifiedBy", objMobileViewTab.modifiedBy ?: "")
                objContentValues.put("IsDeleted", objMobileViewTab.isDeleted ?: "")
                objContentValues.put("DeletedOn", objMobileViewTab.deletedOn ?: "")
                objContentValues.put("DeletedBy", objMobileViewTab.deletedBy ?: "")
                objContentValues.put("IsFilterVisible", objMobileViewTab.isFilterVisible ?: "")
                objContentValues.put("IsFilterPinned", objMobileViewTab.isFilterPinned ?: "")

                mDataBase.insertWithOnConflict("MobileViewTab", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE);
                iRecordCounter++
            }
            mDataBase.setTransactionSuccessful()
            getMLogger().d(TAG, "Store MobileViewTab in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}

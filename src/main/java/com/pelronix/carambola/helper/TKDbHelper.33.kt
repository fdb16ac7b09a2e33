package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.TriggerBuilderMapping
import com.pelronix.carambola.pojo.copyData.ModuleCopyDataLogs
import com.pelronix.carambola.pojo.notification.PushNotification
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

// Database queries that read field details, user info, trigger mappings, record IDs,
// copy-data logs and push notifications.
class TKDbHelper : CommonValues ,DBCommonValues {


    private val mLogger = Logger()
    /**
     * Must be set before any query runs. Most methods use !! and catch only SQLException, so a
     * null database throws out of them. getLookupUserInfo and getRecordIDs catch Exception, so
     * they return an empty result instead.
     */
    private var mDataBase: SQLiteDatabase? = null

    /*
	 *=======================================================================
	 * Function:getFilterFieldDetails
	 * Description: Get Filter field details functionality.
	 *=======================================================================
	 */

    fun getFilterFieldDetails(aTableName: String, aFiledID: String): Field {
        val field = Field()
        try
        {
            val query = "SELECT * FROM $aTableName where FieldID = ?  and IsDeleted=0"

            mLogger.e("Query ", query)
            val c = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            // A SQLException raised after the cursor opens skips close(), and the caller still
            // receives whatever was filled so far.
            c.moveToFirst()

            // Every row is written into the same Field, so if several rows share the FieldID the
            // last one wins. When nothing matches, the returned Field keeps the values it was
            // constructed with.
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    field.setFieldID(c.getString(c.getColumnIndex("FieldID")))
                    field.setModuleID(c.getString(c.getColumnIndex("ModuleID")))
                    field.setFieldName(c.getString(c.getColumnIndex("FieldName")))
                    field.setInternalName(c.getString(c.getColumnIndex("InternalName")))
                    field.setDescription(c.getString(c.getColumnIndex("Description")))
                    field.setFieldTypeID(c.getString(c.getColumnIndex("FieldTypeID")))
                    field.setFieldSubTypeID(c.getString(c.getColumnIndex("FieldSubTypeID")))
                    field.setIsSystem(c.getString(c.getColumnIndex("IsSystem")))
                    field.setIsCustom(c.getString(c.getColumnIndex("IsCustom")))
                    field.setIsActive(c.getString(c.getColumnIndex("IsActive")))
                    field.setIsRequired(c.getString(c.getColumnIndex("IsRequired")))
                    field.setIsReadOnly(c.getString(c.getColumnIndex("IsReadOnly")))
                    field.setFieldLength(c.getString(c.getColumnIndex("FieldLength")))
                    field.setDecimalPlace(c.getString(c.getColumnIndex("DecimalPlace")))
                    field.setDefaultValue(c.getString(c.getColumnIndex("DefaultValue")))
                    field.setFieldFormat(c.getString(c.getColumnIndex("FieldFormat")))
                    field.setMinValue(c.getString(c.getColumnIndex("MinValue")))
                    field.setMaxValue(c.getString(c.getColumnIndex("MaxValue")))
                    field.setIsCommaSeperated(c.getString(c.getColumnIndex("IsCommaSeperated")))
                    field.setCreatedOn(c.getString(c.getColumnIndex("CreatedOn")))
                    field.setCreatedBy(c.getString(c.getColumnIndex("CreatedBy")))
                    field.setModifiedOn(c.getString(c.getColumnIndex("ModifiedOn")))
                    field.setModifiedBy(c.getString(c.getColumnIndex("ModifiedBy")))
                    field.setIsDeleted(c.getString(c.getColumnIndex("IsDeleted")))
                    field.setDeletedOn(c.getString(c.getColumnIndex("DeletedOn")))
                    field.setDeletedBy(c.getString(c.getColumnIndex("DeletedBy")))
                    field.setAllowedFileTypes(c.getString(c.getColumnIndex("AllowedFileTypes")))
                    field.setAllowedFileSize(c.getString(c.getColumnIndex("AllowedFileSize")))
                    field.setFileSizeTypeID(c.getString(c.getColumnIndex("FileSizeTypeID")))
                    field.setIsIncludeVideos(c.getString(c.getColumnIndex("IsIncludeVideos")))
                    field.setDisplayOption(c.getString(c.getColumnIndex("DisplayOption")))
                    field.setRecommendedDimension(c.getString(c.getColumnIndex("RecommendedDimension")))
                    field.setAssociatedFieldID(c.getString(c.getColumnIndex("AssociatedFieldID")))
                    field.setIsAuditRequired(c.getString(c.getColumnIndex("IsAuditRequired")))
                    field.setIsAllowManualEntry(c.getString(c.getColumnIndex("IsAllowManualEntry")))
                    field.setIsAllowAutoGrow(c.getString(c.getColumnIndex("IsAllowAutoGrow")))
                    field.setHTMLTextDescription(c.getString(c.getColumnIndex("HTMLTextDescription")))

                    field.setLabelName(c.getString(c.getColumnIndex("LabelName")))
                    field.setAlignment(c.getString(c.getColumnIndex("Alignment")))
                    field.setShowLabel(c.getString(c.getColumnIndex("ShowLabel")))

                    c.moveToNext()
                }
            }
            c.close()
        }
        catch (ex: SQLException)
        {
            ex.printStackTrace()
        }
        return field
    }



    /*
     *=======================================================================
     * Function: getLookupUserInfo
     * Description: To get Lookup user info as column name/value pairs
     *=======================================================================
     */
    fun getLookupUserInfo(aTableName: String?, strUserID: String): HashMap<String,String>
    {
        val columnValuesMap = HashMap<String, String>()

        try
        {
            // A null aTableName is interpolated as the text "null". The query then fails, and the
            // failure is caught, leaving an empty map.
            val query = "SELECT * FROM $aTableName where UserID =? "

            mLogger.e("Query ", query)
            val c = mDataBase?.rawQuery(query, arrayOf(strUserID))
            c?.moveToFirst()

            // A null cursor fails here, and the catch turns that into an empty map.
            if(c!!.count > 0) {
                while (!c.isAfterLast) {
                    val colCount = c.columnCount
                    // If several rows share the UserID, later rows overwrite earlier values under
                    // the same column name. SQL NULLs are stored as "" so the map never holds
                    // null.
                    for (i in 0 until colCount) {
                        val columnName = c.columnNames[i]
                        val value = c.getString(c.getColumnIndex(columnName)) ?: ""
                        columnValuesMap[columnName] = value
                    }
                    c.moveToNext()
                }
            }
            c.close()
        }
        catch (ex: Exception)
        {
            ex.printStackTrace()
        }

        return columnValuesMap
    }


    /*
	 *=======================================================================
	 * Function:getTriggerMappingFields
	 * Description: Get Trigger mapping details.
	 *=======================================================================
	 */

    fun getTriggerMappingFields(aTableName: String, aTriggerBuilderID: String): ArrayList<TriggerBuilderMapping> {
        val arrList = ArrayList<TriggerBuilderMapping>()
        try
        {
            val query = "SELECT * FROM $aTableName where TriggerBuilderID = ?  and IsDeleted=0"

            mLogger.e("Query ", query)
            val c = mDataBase!!.rawQuery(query, arrayOf(aTriggerBuilderID))
            c.moveToFirst()

            if (c.count > 0) {
                while (!c.isAfterLast) {
                    // Each row gets a fresh object, so the list keeps one mapping per row in
                    // cursor order, and it is empty when none match.
                    val fields = TriggerBuilderMapping()

                    fields.setTriggerBuilderMappingID(c.getString(c.getColumnIndex("TriggerBuilderMappingID")))
                    fields.setTriggerBuilderID(c.getString(c.getColumnIndex("TriggerBuilderID")))
                    fields.setSourceModuleID(c.getString(c.getColumnIndex("SourceModuleID")))
                    fields.setTargetModuleID(c.getString(c.getColumnIndex("TargetModuleID")))
                    fields.setSourceModuleFieldID(c.getString(c.getColumnIndex("SourceModuleFieldID")))
                    fields.setTargetModuleFieldID(c.getString(c.getColumnIndex("TargetModuleFieldID")))

                    arrList.add(fields)
                    c.moveToNext()
                }
            }
            c.close()
        }
        catch (ex: SQLException)
        {
            ex.printStackTrace()
        }
        return arrList
    }


    /*
     *=======================================================================
     * Function:getRecordIDs
     * Description:getRecordIDs  details.
     *=======================================================================
     */
    fun getRecordIDs(aTableName: String, aWhereSTR: String): String {
        var strRecordIDs = ""
        try
        {
            val strKeyName = aTableName + "ID"
            // The key column is the table name plus "ID", so a table "Tasks" is read through
            // "TasksID". aWhereSTR is appended verbatim, so it must be empty or start with its own
            // WHERE clause. GROUP_CONCAT folds every match into one comma-separated value, for
            // example "3,7,12".
            val query = "SELECT GROUP_CONCAT($strKeyName) as RecordIDs FROM $aTableName $aWhereSTR"

            mLogger.e("Query ", query)
            val c = mDataBase!!.rawQuery(query, null)
            c.moveToFirst()

            if (c.count > 0) {
                while (!c.isAfterLast) {

                    // The aggregate yields a single row, so this loop runs once. When nothing
                    // matches, the method returns the empty string.
                    strRecordIDs = c.getString(c.getColumnIndex("RecordIDs"))
                    c.moveToNext()
                }
            }
            c.close()
        }
        catch (ex: Exception)
        {
            ex.printStackTrace()
        }
        return strRecordIDs
    }

    /*
    *=======================================================================
    * Function:getCopyDataModule
    * Description:getCopyData details.
    *=======================================================================
    */
    fun getCopyDataModule(aTableName: String = "ModuleCopyDataLogs"): ArrayList<ModuleCopyDataLogs> {
        val arrList = ArrayList<ModuleCopyDataLogs>()

        try
        {
            // This method returns only log rows still flagged local and not soft-deleted. IsLocal
            // is compared with the text '1'.
            val query = "SELECT * FROM $aTableName where IsLocal = '1'  and IsDeleted=0"

            mLogger.e("Query ", query)
            // The query is logged twice, once through Logger and once through android.util.Log.
            Log.e("postdataquery",query)
            val c = mDataBase!!.rawQuery(query, null)
            c.moveToFirst()

            if (c.count > 0) {
                while (!c.isAfterLast) {

                    val fields = ModuleCopyDataLogs()

                    val copyDatalogsID = c.getString(c.getColumnIndex("CopyDataLogsID"))
                    fields.setCopyDataLogsID(copyDatalogsID)

                    val sourceModuleID = c.getString(c.getColumnIndex("SourceModuleID"))
                    fields.setSourceModuleID(sourceModuleID)

                    val sourceRecordID = c.getString(c.getColumnIndex("SourceRecordID"))
                    fields.setSourceRecordID(sourceRecordID)

                    val targetModuleID = c.getString(c.getColumnIndex("TargetModuleID"))
                    fields.setTargetModuleID(targetModuleID)

                    val targetRecordID = c.getString(c.getColumnIndex("TargetRecordID"))
                    fields.setTargetRecordID(targetRecordID)

                    val logActionType = c.getString(c.getColumnIndex("LogActionType"))
                    fields.setLogActionType(logActionType)

                    val actionComments = c.getString(c.getColumnIndex("ActionComments"))
                    fields.setActionComments(actionComments)

                    val isDeleted = c.getString(c.getColumnIndex("IsDeleted"))
                    fields.setIsDeleted(isDeleted)

                    val createdBy = c.getString(c.getColumnIndex("CreatedBy"))
                    fields.setCreatedBy(createdBy)

                    val createdOn = c.getString(c.getColumnIndex("CreatedOn"))
                    fields.setCreatedOn(createdOn)

                    val triggerBuilderID = c.getString(c.getColumnIndex("TriggerBuilderID"))
                    fields.setTriggerBuilderID(triggerBuilderID)


                    arrList.add(fields)
                    c.moveToNext()
                }
            }
            c.close()
        }
        catch (ex: SQLException)
        {
            ex.printStackTrace()
        }
        return arrList
    }


    /*
       *=======================================================================
       * Function:getNotificationList
       * Description:getNotificationList
       *=======================================================================
       */
    fun getNotificationList(aTableName: String = "PushNotifications", aDate: String, aType: String,aCount: String,aOffset:String="0"): ArrayList<PushNotification> {
        val arrList = ArrayList<PushNotification>()
        try
        {
            val currentAssingedtoUser = TKHelper().getCurrentAssingedtoUser()
            val condition = StringBuilder()
            // An empty aCount adds no limit and no offset, so every matching row is returned.
            if (aCount.isNotEmpty()) {
                condition.append(" LIMIT $aCount")
                // The offset counts pages of a fixed 20 rows, whatever aCount is. For example,
                // aCount "20" and aOffset "2" give LIMIT 20 OFFSET 40.
                condition.append(" OFFSET (20*$aOffset)");
            }

            // Types "1" and "3" keep notifications created on aDate, and every other type keeps
            // those not created on aDate. aDate must match the text SQLite date() returns,
            // YYYY-MM-DD, or the equality never holds. Only types "1" and "2" add the paged
            // condition.
            val query = when(aType)
            {
                "1" -> {
                    "SELECT A.*,B.UserFullName from PushNotifications A inner join Logins B on (A.CreatedBy=B.LoginID)" + " where A.UserID = ? AND A.IsArchived=0 "  + " AND date(A.CreatedOn) = ? AND A.IsDeleted=0 AND (B.IsActive=1 and B.IsDeleted=0) order by CreatedOn DESC $condition"
                }

                "2" -> {
                     "SELECT A.*,B.UserFullName  from PushNotifications A inner join Logins B on (A.CreatedBy=B.LoginID) " + "  where A.UserID = ? AND A.IsArchived=0"  + " AND date(A.CreatedOn) != ? AND A.IsDeleted=0 AND (B.IsActive=1 and B.IsDeleted=0)  order by CreatedOn DESC $condition"
                }

                "3" -> {
                      "SELECT A.*,B.UserFullName  from PushNotifications A inner join Logins B on (A.CreatedBy=B.LoginID) " + "  where A.UserID = ? AND A.IsArchived=0 "  + " AND date(A.CreatedOn) = ? AND A.IsDeleted=0 AND (B.IsActive=1 and B.IsDeleted=0)   order by CreatedOn DESC LIMIT $aCount"
                }
                else -> {
                     "SELECT A.*,B.UserFullName  from PushNotifications A inner join Logins B on (A.CreatedBy=B.LoginID) " + "  where A.UserID = ? AND A.IsArchived=0 "  + " AND date(A.CreatedOn) != ? AND A.IsDeleted=0 AND (B.IsActive=1 and B.IsDeleted=0)  order by CreatedOn DESC LIMIT $aCount"
                }
            }
            mLogger.e("Query ", query)
            // The bind order follows the placeholders: the current user's id goes first, then
            // aDate.
            val c = mDataBase!!.rawQuery(query, arrayOf(currentAssingedtoUser.toString(), aDate))
            c.moveToFirst()

            if (c.count > 0) {
                while (!c.isAfterLast) {

                        val notification = PushNotification()

                        // Every nullable column is turned into "", so the setters never receive
                        // null.
                        notification.setPushNotificationID(c.getString(c.getColumnIndex("PushNotificationID")) ?: "")
                        notification.setModuleID(c.getString(c.getColumnIndex("ModuleID")) ?: "")
                        notification.setRecordID(c.getString(c.getColumnIndex("RecordID")) ?: "")
                        notification.setUserID(c.getString(c.getColumnIndex("UserID")) ?: "")

                        notification.setActivityModuleID(c.getString(c.getColumnIndex("ActivityModuleID")) ?: "")

                        notification.setActivityModulePKID(c.getString(c.getColumnIndex("ActivityModulePKID")) ?: "")
                        notification.setNotificationTypeID(c.getString(c.getColumnIndex("NotificationTypeID")) ?: "")

                        notification.setNotificationTitle(c.getString(c.getColumnIndex("NotificationTitle")) ?: "")
                        notification.setNotificationText(c.getString(c.getColumnIndex("NotificationText")) ?: "")
                        notification.setActualComments(c.getString(c.getColumnIndex("ActualComments")) ?: "")

                        notification.setIsRead(c.getString(c.getColumnIndex("IsRead")) ?: "")
                        notification.setIsArchived(c.getString(c.getColumnIndex("IsArchived")) ?: "")
                        notification.setIsDeleted(c.getString(c.getColumnIndex("IsDeleted")) ?: "")
                        notification.setCreatedBy(c.getString(c.getColumnIndex("CreatedBy")) ?: "")
                        // Rows arrive newest first, because every query orders by CreatedOn DESC.
                        notification.setCreatedOn((c.getString(c.getColumnIndex("CreatedOn")) ?: ""))
                        notification.setUserFullName(c.getString(c.getColumnIndex("UserFullName")) ?: "")
                        // The icon id is always blank here and never comes from the row.
                        notification.setIconID("")
                        notification.setNotificationTypeIconURL(c.getString(c.getColumnIndex("NotificationTypeIconURL"))?:"")

                        arrList.add(notification)
                        c.moveToNext()
                }
            }
            c.close()
        }
        catch (ex: SQLException)
        {
            ex.printStackTrace()
        }
        return arrList
    }

}

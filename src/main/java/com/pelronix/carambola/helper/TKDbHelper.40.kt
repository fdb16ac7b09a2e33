package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.Reactions.FieldReaction
import com.pelronix.carambola.pojo.Reactions.Reaction
import com.pelronix.carambola.pojo.Reactions.ReactionHistory
import com.pelronix.carambola.pojo.qrCode.QRSystemFields
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

class TKDbHelper(private val aDB: String, private val mLogger : Logger,
                 private var mDataBase: SQLiteDatabase?,
                 private var mTKInsertHelper: TKInsertHelper?)
    : CommonValues, DBCommonValues{

    /**
     *QR Code
     */
    fun getSystemFieldFromCurrentRecord(aModuleName:String,aRecordID:String) :QRSystemFields? {
        var qrSystemFields : QRSystemFields?=null
        // The key column name is built from the module name. For example, "Contact" gives
        // "ContactID".
        val aRecordID1 = aModuleName + "ID"
        var cursor: Cursor? = null
        try {
            val fields =
                " Select CreatedBy,CreatedOn,ModifiedBy,ModifiedOn,AssignedTo,SharedWith FROM $aModuleName " + " WHERE  $aRecordID1 = ? " + " AND IsDeleted = 0 "
            mLogger.e("$aDB $aModuleName ", fields)
            cursor =
                mDataBase!!.rawQuery(fields, arrayOf(aRecordID))
            if (cursor!!.count > 0) {
                cursor.moveToFirst()
                // If several rows match, each one replaces qrSystemFields, so the last row wins.
                // With no match the result stays null.
                while (!cursor.isAfterLast) {
                    qrSystemFields=QRSystemFields()
                    qrSystemFields.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    qrSystemFields.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    qrSystemFields.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    qrSystemFields.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    qrSystemFields.assignedTo = cursor.getString(cursor.getColumnIndex("AssignedTo"))
                    qrSystemFields.sharedWith = cursor.getString(cursor.getColumnIndex("SharedWith"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            // On any failure the cursor is closed here and null, or the fields read so far, is
            // returned.
            cursor?.close()
        }

        return qrSystemFields
    }


    // Get module ID
    fun getQRCodeCopyModuleID(aInternalNames: String): ArrayList<Module> {
        val modList = ArrayList<Module>()
        try {
            // aInternalNames is pasted into IN(...) as is, so the caller must pass a ready SQL
            // list such as 'A','B'. Subgrid and library modules are left out.
            val aQuery =
                "SELECT ModuleID,ModuleName,InternalName FROM Module where " + "InternalName IN(" + aInternalNames + ") " +
                        " AND IsActive=1 AND IsDeleted=0 AND IsSubgrid != 1 AND IsLibrary != 1 "
            mLogger.e("Query ", aQuery)
            val cursor = mDataBase!!.rawQuery(aQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val module = Module()
                    module.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    module.moduleName = cursor.getString(cursor.getColumnIndex("ModuleName"))
                    module.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    modList.add(module)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return modList
    }


    fun getQRcodeUser(aContactID: String): String {
        var aResult: String = ""
        try {
            val mQuery = " SELECT UserID FROM User WHERE " +
                    "ContactID = ? AND " +
                    "IsActive=1 AND " +
                    "IsDeleted=0"
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aContactID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    // With several matching users the last UserID is kept. With none, "" is
                    // returned.
                    aResult = mCursor.getString(mCursor.getColumnIndex("UserID"))
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aResult
    }

    fun getQRcodeUserCount(aContactID: String): Boolean {
        var aResult: Int = 0
        try {
            // COUNT(*) always returns exactly one row. The method is true only when at least one
            // active, undeleted user is linked to the contact.
            val mQuery = " SELECT COUNT(*) FROM User WHERE " +
                    "ContactID = ? AND " +
                    "IsActive=1 AND " +
                    "IsDeleted=0"
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aContactID))
            mCursor.moveToFirst()
            val aCount = mCursor.count
            if (aCount > 0) {
                while (!mCursor.isAfterLast) {
                    aResult = mCursor.getInt(0)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
            if (aResult > 0) {
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aResult > 0
    }

    fun getQRSettingsInfo(aFieldNames: String): ArrayList<Module> {
        val modList = ArrayList<Module>()
        try {
            // aFieldNames is pasted into IN(...) as is, so it must already be a quoted,
            // comma-separated list. Grouping by SettingsID gives at most one row per setting.
            val aQuery = "SELECT B.InternalName,B.ModuleID from Settings A join Module B on A.FieldValue = " +
                    "B.ModuleID WHERE FieldName IN (" + aFieldNames + ") AND" +
                    " A.IsDeleted=0 AND (B.IsActive=1 AND B.IsDeleted=0) Group by A.SettingsID"
            mLogger.e("Query ", aQuery)
            val cursor = mDataBase!!.rawQuery(aQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val module = Module()
                    module.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    module.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    modList.add(module)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return modList
    }

    fun getQRFieldInfo(aModuleID: String): ArrayList<Field> {
        val fieldList = ArrayList<Field>()
        try {
            // Only fields of subtype QRCodeGenerator that also appear on a mobile form are
            // returned. The field, its type, its subtype and the form entry must each be active
            // and not deleted.
            val aQuery = " SELECT A.FieldID,A.InternalName " +
                    "from Field A JOIN FieldType B on A.FieldTypeID = B.FieldTypeID" +
                    " JOIN FieldSubType C on A.FieldSubTypeID=C.FieldSubTypeID " +
                    " JOIN MobileFormField D on A.FieldID=D.FieldID " +
                    "WHERE A.ModuleID=? and " +
                    "C.InternalName IN ('QRCodeGenerator') AND " +
                    "(A.IsActive=1 AND A.IsDeleted=0)  AND " +
                    "(B.IsActive=1 AND B.IsDeleted=0) AND (C.IsActive=1 AND C.IsDeleted=0) AND " +
                    "(D.IsActive=1 AND D.IsDeleted=0) "
            mLogger.e("Query ", aQuery)
            val cursor = mDataBase!!.rawQuery(aQuery, arrayOf(aModuleID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val field = Field()
                    field.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    field.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    fieldList.add(field)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return fieldList
    }

    fun getSingleRecordInfo(aModuleName: String, aRecordID: String, aType: String = "1"): HashMap<String, String> {
        val aResultMap = HashMap<String, String>()
        // With aType "1" the key column is the module name plus "ID", for example "Contact" gives
        // "ContactID". Any other value searches ReferenceID instead.
        val aRecordID1 = if (aType == "1") aModuleName + "ID" else "ReferenceID"
        try {
            // Table and column names cannot be bound as ? parameters, so they are spliced into the
            // query. Only the record value is bound.
            val fields =
                    " SELECT * FROM $aModuleName WHERE $aRecordID1" + "=? AND " +
                            "IsActive=1 AND " + "IsDeleted=0 "
            mLogger.e("Query ", fields)
            val mCursor = mDataBase!!.rawQuery(fields, arrayOf(aRecordID))
            if (mCursor.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {
                    val aCols = mCursor.columnCount
                    for (arr in 0 until aCols) {
                        val key = mCursor.columnNames[arr]
                        // A NULL column is stored as "", so the map never holds null. If several
                        // rows match, the last row's values overwrite the earlier ones.
                        aResultMap[key] = mCursor.getString(mCursor.getColumnIndex(key))
                                ?: ""
                    }
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aResultMap
    }

    /**
     * Both mTKInsertHelper and mDataBase must be set before any insert wrapper is called, or the
     * !! throws.
     */
    fun insertFieldReaction(aFieldReaction: List<FieldReaction>) {
        mTKInsertHelper!!.insertFieldReaction(mDataBase!!, aFieldReaction)
    }

    fun insertReaction(aReaction: List<Reaction>) {
        mTKInsertHelper!!.insertReaction(mDataBase!!, aReaction)
    }

    fun insertReactionHistory(aReactionHistory: List<ReactionHistory>) {
        mTKInsertHelper!!.insertReactionHistory(mDataBase!!, aReactionHistory)
    }

    fun insertReactionHistoryOnClick(aReactionHistory: ReactionHistory) {
        mTKInsertHelper!!.insertReactionHistoryOnClick(mDataBase!!, aReactionHistory)
    }

    // Returns "<count of all comments>-<count of the current user's comments>"
    fun getCommentViewCount(aTableName: String = "IMWall", moduleID: String?,
                            aRecordID: String): String {
        var myCommentCount = 0
        var othersCommentCount = 0
        try {
            val currentUser = TKHelper().getCurrentUser()
            // ActionType 301 and 401 are both included, because BETWEEN is inclusive at each end.
            val aQuery1 = ("""SELECT COUNT """ + "(*) FROM $aTableName WHERE " +
                    "ModuleID = ? AND " +
                    "RecordID = ? AND " +
                    "ActionType BETWEEN 301" +
                    " and 401 AND " +
                    "IsDeleted = 0")

            val aQueryform1 = ("""SELECT COUNT """ + "(*) FROM $aTableName WHERE " +
                    "ModuleID = ? AND " +
                    "RecordID = ? AND " +
                    "CreatedBy = ? AND " +
                    "ActionType BETWEEN 301" +
                    " and 401 AND " +
                    "IsDeleted = 0")

            mLogger.e("Query ", aQuery1)
            mLogger.e("Query1 ", aQueryform1)
            // This first count is over all users, so myCommentCount holds the total, not the
            // user's own share. A null moduleID becomes the string "null" and matches no row.
            var cursor = mDataBase!!.rawQuery(aQuery1, arrayOf(moduleID.toString(), aRecordID))
            cursor.moveToFirst()
            val aCount = cursor.count
            if (aCount > 0) {
                while (!cursor.isAfterLast) {
                    // Count is Integer type
                    myCommentCount = cursor.getInt(0)
                    cursor.moveToNext()
                }
            }
            cursor.close()
            // The per-user count cannot exceed the total, so the second query is skipped when the
            // total is zero.
            if (myCommentCount > 0) {
                cursor = mDataBase!!.rawQuery(aQueryform1,
                        arrayOf(moduleID.toString(), aRecordID, currentUser.toString()))
                cursor.moveToFirst()
                val aCount = cursor.count
                if (aCount > 0) {
                    while (!cursor.isAfterLast) {
                        // Count is Integer type
                        othersCommentCount = cursor.getInt(0)
                        cursor.moveToNext()
                    }
                }
                cursor.close()
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return "$myCommentCount-$othersCommentCount"

    }

    fun getFieldReaction(aFieldID: String): FieldReaction? {
        var fieldReaction: FieldReaction?=null
        try {
            val fields ="SELECT "+ "ReactionID" +","+"LabelName1"+","+
                    "LabelName2"+","+"IsShowLabel"+","+"IconURL1"+","+
                    "IconURL2"+","+"Alignment"+","+"FieldReactionID"+" FROM " +
                    "FieldReaction" + " WHERE " + "FieldID" + " = ? AND " + "IsDeleted" + "=0"
            mLogger.e("$aDB FieldReaction ", fields)
            val cursor = mDataBase!!.rawQuery(fields, arrayOf(aFieldID))
            if (cursor!!.count > 0) {
                cursor!!.moveToFirst()
                // The last matching row is kept. Null is returned when the field has no live
                // reaction.
                while (!cursor!!.isAfterLast) {
                    fieldReaction = FieldReaction()
                    fieldReaction.fieldReactionID = cursor.getString(cursor.getColumnIndex("FieldReactionID"))
                    fieldReaction.reactionID = cursor.getString(cursor.getColumnIndex("ReactionID"))
                    fieldReaction.labelName1 = cursor.getString(cursor.getColumnIndex("LabelName1"))
                    fieldReaction.labelName2 = cursor.getString(cursor.getColumnIndex("LabelName2"))
                    fieldReaction.isShowLabel = cursor.getString(cursor.getColumnIndex("IsShowLabel"))
                    fieldReaction.iconURL1 = cursor.getString(cursor.getColumnIndex("IconURL1"))
                    fieldReaction.iconURL2 = cursor.getString(cursor.getColumnIndex("IconURL2"))
                    fieldReaction.alignment = cursor.getString(cursor.getColumnIndex("Alignment"))

                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return fieldReaction
    }

}

package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Crypto
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.util.ArrayList
import java.util.HashMap

@Suppress("unused", "FunctionName", "LocalVariableName")

class TKDbHelper : CommonValues, DBCommonValues {
    /**
     * Logger instance that can be used for logging purposes.
     */
    private val mLogger: Logger = Logger()
    
    /**
     * Nullable reference to SQLiteDatabase instance.
     */
    private var mDataBase: SQLiteDatabase? = null

    fun getActionListID(aTableName: String, aListName: String): String {
        var aValue = ""
        try {
            val aQuery =   "SELECT * FROM "+aTableName+" where ListName  = ? and IsSystem = 1"
            this.mLogger.e("Query ",aQuery)
            val dataBase = this.mDataBase
            val cur = dataBase!!.rawQuery(aQuery, arrayOf(aListName))
            cur.moveToFirst()
            if (cur.count > 0) {
                aValue = cur.getString(cur.getColumnIndex("ListID"))
            }
            cur.close()
        } catch (ex: SQLException) {
            ex.printStackTrace()
        }

        return aValue
    }

    fun getCurrentUserIDLogins(aLoginID: String): String {
        var aUserID = ""
        try {
            val sqlQuery = "SELECT * FROM Logins where LoginID = ? AND IsActive=1 AND IsDeleted=0"
            this.mLogger.e("Query ",sqlQuery)
            val database = this.mDataBase
            val cursor = database!!.rawQuery(sqlQuery, arrayOf(aLoginID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    aUserID = cursor.getString(cursor.getColumnIndex("RecordID"))
                    cursor.moveToNext()
                }
            } else {
                this.mLogger.e("rows","0")
            }
            cursor.close()
        } catch (ex: SQLException) {
            ex.printStackTrace()
        }

        return aUserID
    }

    fun getModuleIDFormModuleName(moduleTableName: String, task: String): Module {
        val module = Module()
        try {
            val sqlQuery = "SELECT * FROM " + moduleTableName + " where InternalName = ? AND IsActive=1 AND IsDeleted=0"
            this.mLogger.e("Query ",sqlQuery)
            val dataBase = this.mDataBase
            val cursor = dataBase!!.rawQuery(sqlQuery, arrayOf(task))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    module.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    module.setModuleName(cursor.getString(cursor.getColumnIndex("ModuleName")))
                    module.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                    module.setDescription(cursor.getString(cursor.getColumnIndex("Description")))
                    module.setIconID(cursor.getString(cursor.getColumnIndex("IconID")))
                    module.setAreaID(cursor.getString(cursor.getColumnIndex("AreaID")))
                    module.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    module.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    module.setIsActivity(cursor.getString(cursor.getColumnIndex("IsActivity")))
                    module.setShowHelp(cursor.getString(cursor.getColumnIndex("ShowHelp")))
                    module.setAllowIMWall(cursor.getString(cursor.getColumnIndex("AllowIMWall")))
                    module.setAllowActivity(cursor.getString(cursor.getColumnIndex("AllowActivity")))
                    module.setAllowDocument(cursor.getString(cursor.getColumnIndex("AllowDocument")))
                    module.setAllowImage(cursor.getString(cursor.getColumnIndex("AllowImage")))
                    module.setAllowVideo(cursor.getString(cursor.getColumnIndex("AllowVideo")))
                    module.setAllowQuickCreate(cursor.getString(cursor.getColumnIndex("AllowQuickCreate")))
                    module.setAllowDuplicates(cursor.getString(cursor.getColumnIndex("AllowDuplicates")))
                    module.setAllowExport(cursor.getString(cursor.getColumnIndex("AllowExport")))
                    module.setAllowImport(cursor.getString(cursor.getColumnIndex("AllowImport")))
                    module.setAllowAuditing(cursor.getString(cursor.getColumnIndex("AllowAuditing")))
                    module.setAvailableInMobile(cursor.getString(cursor.getColumnIndex("AvailableInMobile")))
                    module.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    module.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    module.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    module.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    module.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    module.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    module.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    module.setIsSubgrid(cursor.getString(cursor.getColumnIndex("IsSubgrid")))
                    module.setIsAllowChecklist(cursor.getString(cursor.getColumnIndex("IsAllowChecklist")))
                    module.setIsAllowTask(cursor.getString(cursor.getColumnIndex("IsAllowTask")))
                    module.setIsAllowTaskAutoCreate(cursor.getString(cursor.getColumnIndex("IsAllowTaskAutoCreate")))
                    module.setTaskTitleFieldID(cursor.getString(cursor.getColumnIndex("TaskTitleFieldID")))
                    module.setTaskDescriptionFieldID(cursor.getString(cursor.getColumnIndex("TaskDescriptionFieldID")))
                    module.setIsAllowChecklistAutoCreate(cursor.getString(cursor.getColumnIndex("IsAllowChecklistAutoCreate")))
                    module.setAutoCreateChecklistIDs(cursor.getString(cursor.getColumnIndex("AutoCreateChecklistIDs")))
                    module.setIsAllowEmailTagging(cursor.getString(cursor.getColumnIndex("IsAllowEmailTagging")))
                    module.setIsAllowChecklistExecution(cursor.getString(cursor.getColumnIndex("IsAllowChecklistExecution")))
                    cursor.moveToNext()
                }
            } else {
                this.mLogger.e("rows","0")
            }
            cursor.close()
        } catch (ex: SQLException) {
            ex.printStackTrace()
        }

        return module
    }

    fun getCurrentContextLookupField(parentModuleID: String, showModuleID: String): ArrayList<Field> {
        val fieldArrayList = ArrayList<Field>()
        val sqlQuery = "select B.* from FieldLookup A inner join Field B on(A.FieldID = B.FieldID) WHERE A.ModuleID=? and \n" +
                "B.ModuleID=? and A.IsDeleted=0 and B.IsActive=1 and B.IsDeleted=0 GROUP BY B.ModuleID"
        try {
            val database = this.mDataBase
            val cursor = database!!.rawQuery(sqlQuery, arrayOf(parentModuleID, showModuleID))
            this.mLogger.e("getCurrentContextLookupField",sqlQuery)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                var field: Field
                while (!cursor.isAfterLast) {
                    field = Field()
                    field.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    field.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    field.setDecimalPlace(cursor.getString(cursor.getColumnIndex("DecimalPlace")))
                    field.setDefaultValue(cursor.getString(cursor.getColumnIndex("DefaultValue")))
                    field.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    field.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    field.setDescription(cursor.getString(cursor.getColumnIndex("Description")))
                    field.setFieldFormat(cursor.getString(cursor.getColumnIndex("FieldFormat")))
                    field.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    field.setFieldLength(cursor.getString(cursor.getColumnIndex("FieldLength")))
                    field.setFieldName(cursor.getString(cursor.getColumnIndex("FieldName")))
                    field.setFieldSubTypeID(cursor.getString(cursor.getColumnIndex("FieldSubTypeID")))
                    field.setFieldTypeID(cursor.getString(cursor.getColumnIndex("FieldTypeID")))
                    field.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                    field.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    field.setIsCommaSeperated(cursor.getString(cursor.getColumnIndex("IsCommaSeperated")))
                    field.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")))
                    field.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    field.setIsReadOnly(cursor.getString(cursor.getColumnIndex("IsReadOnly")))
                    field.setIsRequired(cursor.getString(cursor.getColumnIndex("IsRequired")))
                    field.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    field.setMaxValue(cursor.getString(cursor.getColumnIndex("MaxValue")))
                    field.setMinValue(cursor.getString(cursor.getColumnIndex("MinValue")))
                    field.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    field.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    field.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    fieldArrayList.add(field)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (ex: SQLException) {
            ex.printStackTrace()
        }

        return fieldArrayList
    }

    fun getCurrentFilterItem(aTableName: String?, aSubQuery: String, mPassId: String): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        try {
            val sqlQuery = "SELECT * FROM " + aTableName+" "+aSubQuery + " and "+aTableName+"ID"+"=? and IsActive=1 and IsDeleted=0"
            this.mLogger.e("Query ",sqlQuery)
            val dataBase = this.mDataBase
            val cursor = dataBase!!.rawQuery(sqlQuery, arrayOf(mPassId))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val columnCount = cursor.columnCount
                    for (index in 0 until columnCount) {
                        val columnName = cursor.columnNames[index]
                        if(columnName!=null) {
                            var value = cursor.getString(cursor.getColumnIndex(columnName))
                            if(value==null){
                                value = ""  // NULL columns are stored as empty strings
                            }
                            hashMap[columnName] = value
                        }
                    }
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (ex: SQLException) {
            ex.printStackTrace()
        }

        return hashMap
    }

    fun getModuleBasedOnFieldID(aFieldID: String?): Module {
        val module = Module()
        try {
            val sqlQuery = "SELECT M.* from Field F INNER JOIN Module M On M.ModuleID=F.ModuleID where F.FieldID=? and  (F.IsActive= 1 and F.IsDeleted=0) and  (M.IsDeleted=0)"
            this.mLogger.e("Query ",sqlQuery)
            val dataBase = this.mDataBase
            val cursor = dataBase!!.rawQuery(sqlQuery, arrayOf(aFieldID.toString()))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    module.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    module.setModuleName(cursor.getString(cursor.getColumnIndex("ModuleName")))
                    module.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                    module.setDescription(cursor.getString(cursor.getColumnIndex("Description")))
                    module.setIconID(cursor.getString(cursor.getColumnIndex("IconID")))
                    module.setAreaID(cursor.getString(cursor.getColumnIndex("AreaID")))
                    module.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    module.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    module.setIsActivity(cursor.getString(cursor.getColumnIndex("IsActivity")))
                    module.setShowHelp(cursor.getString(cursor.getColumnIndex("ShowHelp")))
                    module.setAllowIMWall(cursor.getString(cursor.getColumnIndex("AllowIMWall")))
                    module.setAllowActivity(cursor.getString(cursor.getColumnIndex("AllowActivity")))
                    module.setAllowDocument(cursor.getString(cursor.getColumnIndex("AllowDocument")))
                    module.setAllowImage(cursor.getString(cursor.getColumnIndex("AllowImage")))
                    module.setAllowVideo(cursor.getString(cursor.getColumnIndex("AllowVideo")))
                    module.setAllowQuickCreate(cursor.getString(cursor.getColumnIndex("AllowQuickCreate")))
                    module.setAllowDuplicates(cursor.getString(cursor.getColumnIndex("AllowDuplicates")))
                    module.setAllowExport(cursor.getString(cursor.getColumnIndex("AllowExport")))
                    module.setAllowImport(cursor.getString(cursor.getColumnIndex("AllowImport")))
                    module.setAllowAuditing(cursor.getString(cursor.getColumnIndex("AllowAuditing")))
                    module.setAvailableInMobile(cursor.getString(cursor.getColumnIndex("AvailableInMobile")))
                    module.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    module.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    module.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    module.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    module.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    module.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    module.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    module.setIsSubgrid(cursor.getString(cursor.getColumnIndex("IsSubgrid")))
                    module.setIsAllowEmailTagging(cursor.getString(cursor.getColumnIndex("IsAllowEmailTagging")))
                    module.setIsAllowChecklistExecution(cursor.getString(cursor.getColumnIndex("IsAllowChecklistExecution")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (ex: SQLException) {
            ex.printStackTrace()
        }

        return module
    }

    fun updateUserTable(tableName: String, aJsonObj: JsonObject) {
        val timeStamp = TKHelper().getUTCTime()
        val update = "UPDATE" + " [" +
                tableName + "] SET " +
                "SalutationID" + " = ?" +
                ","+"FirstName" + " = ?" +
                ", "+"SurName" + " = ?" +
                ", "+"DepartmentID" + " = ?" +
                ", "+"JobTitleID" + " = ?" +
                ", "+"PhoneNo" + " = ?" +
                ", "+"EmailID" + " = ?" +
                " , "+ "ModifiedOn" + "= ?" +
                " , "+ "ModifiedBy" + "= ?" +
                " where " + "UserID" + "= ?"
        val updateArgs = arrayOf<Any?>(
                jsonBindValue(aJsonObj.get("SalutationID")),
                jsonBindValue(aJsonObj.get("FirstName")),
                jsonBindValue(aJsonObj.get("SurName")),
                jsonBindValue(aJsonObj.get("DepartmentID")),
                jsonBindValue(aJsonObj.get("JobTitleID")),
                jsonBindValue(aJsonObj.get("PhoneNo")),
                jsonBindValue(aJsonObj.get("EmailID")),
                timeStamp,
                jsonBindValue(aJsonObj.get("ModifiedBy")),
                jsonBindValue(aJsonObj.get("UserID")))
        if(aJsonObj.get("NewPassword").toString() != ""){
            TKPrefs.putString("login_password", Crypto().decrypt(aJsonObj.get("NewPassword").toString(), "YOUR_16_CHAR_KEY"))
        }
        if (this.mDataBase != null) this.mDataBase!!.execSQL(update, updateArgs)
    }

    private fun jsonBindValue(element: JsonElement?): Any? {
        if (element == null || element.isJsonNull) return null
        if (element.isJsonPrimitive) {
            val primitive = element.asJsonPrimitive
            if (primitive.isBoolean) return if (primitive.asBoolean) 1L else 0L
            return primitive.asString
        }
        return element.toString()
    }

}

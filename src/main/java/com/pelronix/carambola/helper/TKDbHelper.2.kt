package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Condition
import com.pelronix.carambola.pojo.ConditionFieldType
import com.pelronix.carambola.pojo.EmailTaggingFieldMapping
import com.pelronix.carambola.pojo.EmailTaggingSettings
import com.pelronix.carambola.pojo.FieldLookUpFieldAssignment
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.FixedListMasterChildAssignment
import com.pelronix.carambola.pojo.GlobalSettings.Globalsetting
import com.pelronix.carambola.pojo.GlobalSettings.UserRoleMapping
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.ModuleCustomActivity
import com.pelronix.carambola.pojo.Organisation
import com.pelronix.carambola.pojo.SaveOnType
import com.pelronix.carambola.pojo.SecurityFieldRole
import com.pelronix.carambola.pojo.SecurityFormRole
import com.pelronix.carambola.pojo.SecurityRole
import com.pelronix.carambola.pojo.SecuritySubgridRole
import com.pelronix.carambola.pojo.SecurityViewRole
import com.pelronix.carambola.pojo.Symbol
import com.pelronix.carambola.pojo.Users
import com.pelronix.carambola.pojo.autotask.ModuleTaskAction
import com.pelronix.carambola.pojo.autotask.TaskActions
import com.pelronix.carambola.pojo.checklist.CheckListExecutionSettings
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

/**
 * Thin facade over one SQLiteDatabase. Every insert method hands its list to mTKInsertHelper
 * together with mDataBase, and getModuleInfo reads back from that same database. mLogger is a val,
 * so it has to be assigned when the object is constructed.
 */
class TKDbHelper : CommonValues, DBCommonValues {

    private val mLogger: Logger
    /**
     * Both this field and mTKInsertHelper start as null. Every method dereferences them with !!,
     * so calling any of them before both are assigned throws NullPointerException rather than
     * SQLException, and getModuleInfo's catch does not handle it.
     */
    private var mDataBase: SQLiteDatabase? = null
    private var mTKInsertHelper: TKInsertHelper? = null

    /**
     * The list goes to the helper unchanged. How empty lists and duplicate rows are handled is
     * decided there, not here.
     */
    fun insertCondition(aCondition: List<Condition>) {
        mTKInsertHelper!!.insertCondition(mDataBase!!, aCondition)
    }

    fun insertConditionFieldType(aConditionFieldType: List<ConditionFieldType>) {
        mTKInsertHelper!!.insertConditionFieldType(mDataBase!!, aConditionFieldType)
    }

    fun insertFiledLookUp(aFieldLookupData: List<FiledLookUp>) {
        mTKInsertHelper!!.insertFiledLookUp(mDataBase!!, aFieldLookupData)
    }

    fun insertFiledLookUpFieldAssignment(aFieldLookUpAssignment: List<FieldLookUpFieldAssignment>) {
        mTKInsertHelper!!.insertFiledLookUpFieldAssignment(mDataBase!!, aFieldLookUpAssignment)
    }

    fun insertUsers(aUserList: List<Users>) {
        mTKInsertHelper!!.insertUsers(mDataBase!!, aUserList)
    }

    fun insertSecurityRoleData(aSecurityRole: List<SecurityRole>) {
        mTKInsertHelper!!.insertSecurityRoleData(mDataBase!!, aSecurityRole)
    }

    fun insertSecurityViewRoleData(aSecurityViewRole: List<SecurityViewRole>) {
        mTKInsertHelper!!.insertSecurityViewRoleData(mDataBase!!, aSecurityViewRole)
    }

    fun insertSecurityFormRoleData(aSecurityFormRole: List<SecurityFormRole>) {
        mTKInsertHelper!!.insertSecurityFormRoleData(mDataBase!!, aSecurityFormRole)
    }

    fun insertSecurityFieldRoleData(aSecurityFieldRole: List<SecurityFieldRole>) {
        mTKInsertHelper!!.insertSecurityFieldRoleData(mDataBase!!, aSecurityFieldRole)
    }

    fun insertModuleCustomActivityData(aModuleCustomActivity: List<ModuleCustomActivity>) {
        mTKInsertHelper!!.insertModuleCustomActivityData(mDataBase!!, aModuleCustomActivity)
    }

    fun insertTaskActions(aTaskActions: List<TaskActions>) {
        mTKInsertHelper!!.insertTaskActions(mDataBase!!, aTaskActions)
    }

    fun insertModuleTaskAction(aModuleTaskAction: List<ModuleTaskAction>) {
        mTKInsertHelper!!.insertModuleTaskAction(mDataBase!!, aModuleTaskAction)
    }

    fun insertSymbolData(aSymbol: List<Symbol>) {
        mTKInsertHelper!!.insertSymbolDetails(mDataBase!!, aSymbol)
    }

    fun insertSubgridRoleMapping(aSubgridUserRoleMapping: List<SecuritySubgridRole>) {
        mTKInsertHelper!!.insertSubgridRoleMapping(mDataBase!!, aSubgridUserRoleMapping)
    }

    fun insertOrganisationData(aOrganisation: List<Organisation>) {
        mTKInsertHelper!!.insertOrganisationData(mDataBase!!, aOrganisation)
    }

    fun insertGlobalSetinngData(aGlobalSettings: List<Globalsetting>) {
        mTKInsertHelper!!.insertGlobalSettingsData(mDataBase!!, aGlobalSettings)
    }

    fun insertSaveOnType(aSaveOnType: List<SaveOnType>) {
        mTKInsertHelper!!.insertSaveOnType(mDataBase!!, aSaveOnType)
    }

    fun insertUserRoleMapping(aUserRoleMapping: List<UserRoleMapping>) {
        mTKInsertHelper!!.insertUserRoleMapping(mDataBase!!, aUserRoleMapping)
    }

    fun insertEmailTaggingSettings(aEmailTaggingSettings: List<EmailTaggingSettings>) {
        mTKInsertHelper!!.insertEmailTaggingSettings(mDataBase!!, aEmailTaggingSettings)
    }

    fun insertEmailTaggingFieldMapping(aEmailTaggingFieldMapping: List<EmailTaggingFieldMapping>) {
        mTKInsertHelper!!.insertEmailTaggingFieldMapping(mDataBase!!, aEmailTaggingFieldMapping)
    }

    fun insertCheckListExecutionSettings(aCheckListExecutionSettings: List<CheckListExecutionSettings>) {
        mTKInsertHelper!!.insertCheckListExecutionSettingsData(mDataBase!!, aCheckListExecutionSettings)
    }

    fun insertFixedListMasterChildAssignment(aFixedListMasterChildAssignment: List<FixedListMasterChildAssignment>) {
        mTKInsertHelper!!.insertFixedListMasterChildAssignment(mDataBase!!, aFixedListMasterChildAssignment)
    }

    /**
     * Returns the active, non-deleted rows of aTableName, sorted by ModuleName. The table must
     * have every column read below, because the reads look columns up by name. All values come
     * back as text, including flags and ids, so an integer 1 is read as "1".
     */
    fun getModuleInfo(aTableName: String): ArrayList<Module> {
        val lNewList = ArrayList<Module>()
        try {
            // The table name is built into the SQL text because bind arguments can only stand in
            // for values, not for identifiers.
            val lQuery = "SELECT * FROM $aTableName where IsActive= '1' and IsDeleted=0 order by ModuleName"
            mLogger.e("Query ", lQuery)
            val lCursor = mDataBase!!.rawQuery(lQuery, null)
            // On an empty result, moveToFirst leaves the cursor with no current row. The count
            // check then skips the loop, and the method returns an empty list.
            lCursor.moveToFirst()
            if (lCursor.count > 0) {
                // The cursor is advanced at the end of each pass. Reading stops once it moves past
                // the last row.
                while (!lCursor.isAfterLast) {
                    val lCm = Module()
                    lCm.moduleID = lCursor.getString(lCursor.getColumnIndex("ModuleID"))
                    lCm.moduleName = lCursor.getString(lCursor.getColumnIndex("ModuleName"))
                    lCm.internalName = lCursor.getString(lCursor.getColumnIndex("InternalName"))
                    lCm.description = lCursor.getString(lCursor.getColumnIndex("Description"))
                    lCm.iconID = lCursor.getString(lCursor.getColumnIndex("IconID"))
                    lCm.areaID = lCursor.getString(lCursor.getColumnIndex("AreaID"))
                    lCm.isActive = lCursor.getString(lCursor.getColumnIndex("IsActive"))
                    lCm.isSystem = lCursor.getString(lCursor.getColumnIndex("IsSystem"))
                    lCm.isActivity = lCursor.getString(lCursor.getColumnIndex("IsActivity"))
                    lCm.showHelp = lCursor.getString(lCursor.getColumnIndex("ShowHelp"))
                    lCm.allowIMWall = lCursor.getString(lCursor.getColumnIndex("AllowIMWall"))
                    lCm.allowActivity = lCursor.getString(lCursor.getColumnIndex("AllowActivity"))
                    lCm.allowDocument = lCursor.getString(lCursor.getColumnIndex("AllowDocument"))
                    lCm.allowImage = lCursor.getString(lCursor.getColumnIndex("AllowImage"))
                    lCm.allowVideo = lCursor.getString(lCursor.getColumnIndex("AllowVideo"))
                    lCm.allowQuickCreate = lCursor.getString(lCursor.getColumnIndex("AllowQuickCreate"))
                    lCm.allowDuplicates = lCursor.getString(lCursor.getColumnIndex("AllowDuplicates"))
                    lCm.allowExport = lCursor.getString(lCursor.getColumnIndex("AllowExport"))
                    lCm.allowImport = lCursor.getString(lCursor.getColumnIndex("AllowImport"))
                    lCm.allowAuditing = lCursor.getString(lCursor.getColumnIndex("AllowAuditing"))
                    lCm.availableInMobile = lCursor.getString(lCursor.getColumnIndex("AvailableInMobile"))
                    lCm.createdOn = lCursor.getString(lCursor.getColumnIndex("CreatedOn"))
                    lCm.createdBy = lCursor.getString(lCursor.getColumnIndex("CreatedBy"))
                    lCm.modifiedOn = lCursor.getString(lCursor.getColumnIndex("ModifiedOn"))
                    lCm.modifiedBy = lCursor.getString(lCursor.getColumnIndex("ModifiedBy"))
                    lCm.isDeleted = lCursor.getString(lCursor.getColumnIndex("IsDeleted"))
                    lCm.deletedOn = lCursor.getString(lCursor.getColumnIndex("DeletedOn"))
                    lCm.deletedBy = lCursor.getString(lCursor.getColumnIndex("DeletedBy"))
                    lCm.isSubgrid = lCursor.getString(lCursor.getColumnIndex("IsSubgrid"))
                    lCm.isAllowChecklist = lCursor.getString(lCursor.getColumnIndex("IsAllowChecklist"))
                    lCm.isAllowTask = lCursor.getString(lCursor.getColumnIndex("IsAllowTask"))
                    lCm.isAllowTaskAutoCreate = lCursor.getString(lCursor.getColumnIndex("IsAllowTaskAutoCreate"))
                    lCm.taskTitleFieldID = lCursor.getString(lCursor.getColumnIndex("TaskTitleFieldID"))
                    lCm.taskDescriptionFieldID = lCursor.getString(lCursor.getColumnIndex("TaskDescriptionFieldID"))
                    lCm.isAllowChecklistAutoCreate = lCursor.getString(lCursor.getColumnIndex("IsAllowChecklistAutoCreate"))
                    lCm.autoCreateChecklistIDs = lCursor.getString(lCursor.getColumnIndex("AutoCreateChecklistIDs"))
                    lCm.isAllowEmailTagging = lCursor.getString(lCursor.getColumnIndex("IsAllowEmailTagging"))
                    lCm.isAllowChecklistExecution = lCursor.getString(lCursor.getColumnIndex("IsAllowChecklistExecution"))
                    lNewList.add(lCm)
                    lCursor.moveToNext()
                }
            }
            lCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return lNewList
    }
}

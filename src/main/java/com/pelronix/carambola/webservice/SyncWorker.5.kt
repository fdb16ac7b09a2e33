package com.pelronix.carambola.webservice

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.TKStructureData
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.TKCreateTable

/**
 * A WorkManager `Worker`. The part shown writes a server structure response into the local
 * database through `mDBHelper` and updates the related preferences.
 */
class SyncWorker constructor(
    context: Context,
    workerParams: WorkerParameters
) :
    Worker(context, workerParams) {

    /**
     * This must hold a value before `saveStructureData` runs, or that method throws at the log
     * call.
     */
    private var mSyncTime: String? = null
    private val mContext: Context = context
    /**
     * This must be non-null before `saveStructureData` inserts any non-empty list, since every
     * insert call goes through `!!`.
     */
    private var mDBHelper: TKDbHelper? = null
    /**
     * This is filled from the database at the end of `saveStructureData`.
     */
    private var mModule: ArrayList<Module>? = null

    /**
     * Stores the structure data received from the server in the local database, then
     * updates the last-updated time, the custom home page flag and the dynamic tables.
     */
    private fun saveStructureData(aData: TKStructureData) {
        // The `!!` throws a NullPointerException when the response carries no data, so nothing is
        // stored. Inside `apply`, every bare list name below is a member of that data object.
        // Nothing here catches exceptions, so a failing insert stops every later insert, the
        // preference updates and the table creation for this call.
        aData.data!!.apply {

            menuLinkLoadRecordViewActionType

            // Every block follows the same rule: a null or empty list makes no insert call for its
            // table in this pass. Each non-empty list is passed once, in the order written here.
            if (!triggerBuilderBatchActionFieldMapping.isNullOrEmpty()) {
                mDBHelper!!.insertTriggerBuilderBatchActionFieldMapping(aList = triggerBuilderBatchActionFieldMapping)
            }

            /**
             * Load logins to the DB calls
             */
            if (!logins.isNullOrEmpty()) {
                mDBHelper!!.insertLoginsData(logins)
            }

            if (!triggerBuilder.isNullOrEmpty()) {
                mDBHelper!!.insertTriggerBuilderData(module = triggerBuilder)
            }

            if (!triggerBuilderCalculationFieldMapping.isNullOrEmpty()) {
                mDBHelper!!.insertTriggerBuilderCalculationFieldMappingData(triggerBuilderCalculationFieldMapping)
            }

            if (!triggerBuilderMapping.isNullOrEmpty()) {
                mDBHelper!!.insertTriggerBuilderMappingData(triggerBuilderMapping)
            }

            if (!triggerAction.isNullOrEmpty()) {
                mDBHelper!!.insertTriggerActionData(triggerAction)
            }

            if (!triggerOnType.isNullOrEmpty()) {
                mDBHelper!!.insertTriggerOnTypeData(triggerOnType)
            }

            if (!securityRole.isNullOrEmpty()) {
                mDBHelper!!.insertSecurityRoleData(module = securityRole)
            }

            if (!securityViewRole.isNullOrEmpty()) {
                mDBHelper!!.insertSecurityViewRoleData(aList = securityViewRole)
            }

            if (!securityFormRole.isNullOrEmpty()) {
                mDBHelper!!.insertSecurityFormRoleData(aList = securityFormRole)
            }

            if (!securityFieldRole.isNullOrEmpty()) {
                mDBHelper!!.insertSecurityFieldRoleData(aList = securityFieldRole)
            }

            if (!settings.isNullOrEmpty()) {
                mDBHelper!!.insertSettingsData(module = settings)
            }

            // Care plan settings go in only when the list is non-empty. They do not affect
            // `Last_updated_time` or the home page refresh flag.
            if (!careplanSettings.isNullOrEmpty()) { /*save care plan settings*/
                mDBHelper!!.insertCareplanSettingData(
                    tkCarePlanSettings = careplanSettings
                )
            }

            if (!field.isNullOrEmpty()) {
                mDBHelper!!.insertFieldData(field)
            }

            if (!module.isNullOrEmpty()) {
                mDBHelper!!.insertModuleData(
                    module
                )
            }

            if (!mobileForm.isNullOrEmpty()) {
                mDBHelper!!.insertMobileFormData(
                    module = mobileForm
                )
            }

            if (!mobileFormField.isNullOrEmpty()) {
                mDBHelper!!.insertMobileFormFieldData(
                    aList = mobileFormField
                )
            }

            if (!mobileFormSection.isNullOrEmpty()) {
                mDBHelper!!.insertMobileFormSelectionData(selectionList = mobileFormSection)
            }

            if (!fieldType.isNullOrEmpty()) {
                mDBHelper!!.insertFieldTypeData(fieldType)
            }

            if (!fieldSubType.isNullOrEmpty()) {
                mDBHelper!!.insertFieldSubTypeData(fieldSubType)
            }

            if (!mobileFormTab.isNullOrEmpty()) {
                mDBHelper!!.insertMobileFormTabData(module = mobileFormTab)
            }

            if (!list.isNullOrEmpty()) {
                mDBHelper!!.insertListData(listModel = list)
            }

            if (!listValue.isNullOrEmpty()) {
                mDBHelper!!.insertListValueData(listValue = listValue)
            }

            if (!fieldOption.isNullOrEmpty()) {
                mDBHelper!!.insertFieldOptionData(fieldOption)
            }

            if (!fieldList.isNullOrEmpty()) {
                mDBHelper!!.insertFieldListData(fieldListList = fieldList)
            }

            if (!fieldLookUpList.isNullOrEmpty()) {
                mDBHelper!!.insertFiledLookUp(filedLookUpList = fieldLookUpList)
            }

            if (!fieldLookUpAssignmentList.isNullOrEmpty()) {
                mDBHelper!!.insertFiledLookUpFieldAssignment(fieldLookUpFieldAssignment = fieldLookUpAssignmentList)
            }
            /**
             * Mobile View Insert
             */
            if (!mobileView.isNullOrEmpty()) {
                mDBHelper!!.insertMobileViewData(module = mobileView)
            }

            if (!mobileViewTab.isNullOrEmpty()) {
                mDBHelper!!.insertMobileViewTabData(mobileViewTab = mobileViewTab)
            }

            if (!mobileViewList.isNullOrEmpty()) {
                mDBHelper!!.insertMobileViewListData(list = mobileViewList)
            }

            if (!mobileViewListGroup.isNullOrEmpty()) {
                mDBHelper!!.insertMobileViewListGroupData(mobileViewListGroup = mobileViewListGroup)
            }

            if (!mobileViewListColumn.isNullOrEmpty()) {
                mDBHelper!!.insertMobileViewListColumnData(mobileViewListColumn = mobileViewListColumn)
            }

            if (!mobileViewListField.isNullOrEmpty()) {
                mDBHelper!!.insertMobileViewListFieldData(mobileViewListField = mobileViewListField)
            }

            /**
             * Filter Insert
             */
            if (!filter.isNullOrEmpty()) {
                mDBHelper!!.insertFilter(filter)
            }

            if (!filterCondition.isNullOrEmpty()) {
                mDBHelper!!.insertFilterCondition(filterCondition)
            }

            if (!filterConditionValue.isNullOrEmpty()) {
                mDBHelper!!.insertFilterConditionValue(filterConditionValue)
            }

            if (!filterFunction.isNullOrEmpty()) {
                mDBHelper!!.insertFilterFunction(filterFunction)
            }


            if (!filterFunctionFieldTypeMapping.isNullOrEmpty()) {
                mDBHelper!!.insertFilterFunctionFieldTypeMapping(filterFunctionFieldTypeMapping)
            }

            /**
             * Condition Insert
             */

            if (!condition.isNullOrEmpty()) {
                mDBHelper!!.insertCondition(condition)
            }

            if (!conditionFieldType.isNullOrEmpty()) {
                mDBHelper!!.insertConditionFieldType(conditionFieldType)
            }

            /**
             * insert File size type data
             */
            if (!fileSizeType.isNullOrEmpty()) {
                mDBHelper!!.insertFileSizeTypeData(fileSizeType)
            }

            /**
             * insert Global File format data
             */
            if (!globalFileFormat.isNullOrEmpty()) {
                mDBHelper!!.insertGlobalFileFormatData(globalFileFormat)
            }

            /**
             * Subgrid Maintain
             */
            if (!mobileSubgrid.isNullOrEmpty()) {
                mDBHelper!!.insertSubGrid(mSubGridList = mobileSubgrid)
            }

            if (!mobileSubgridColumn.isNullOrEmpty()) {
                mDBHelper!!.insertSubGridColumns(mGridColumnList = mobileSubgridColumn)
            }

            if (!mobileSubgridField.isNullOrEmpty()) {
                mDBHelper!!.insertSubGridFields(mGridFieldList = mobileSubgridField)
            }

            if (!moduleCustomActivity.isNullOrEmpty()) {
                mDBHelper!!.insertModuleCustomActivityData(
                    moduleCustomActivity
                )
            }
            /**
             * Task
             */
            if (!taskActions.isNullOrEmpty()) {
                mDBHelper!!.insertTaskActions(taskActions)
            }

            if (!moduleTaskAction.isNullOrEmpty()) {
                mDBHelper!!.insertModuleTaskAction(moduleTaskAction)
            }

            /**
             * Symbol
             */
            if (!symbol.isNullOrEmpty()) {
                mDBHelper!!.insertSymbolData(symbol)
            }

            /**
             * Security Sub grid Role Mapping
             */
            if (!securitySubgridRole.isNullOrEmpty()) {
                mDBHelper!!.insertSubgridRoleMapping(roleMapping = securitySubgridRole)
            }

            if (!organisation.isNullOrEmpty()) {
                mDBHelper!!.insertOrganisationData(organisation = organisation)
            }

            if (!globalSettings.isNullOrEmpty()) {
                mDBHelper!!.insertGlobalSetinngData(globalSetting = globalSettings)
            }
            if (!saveOnType.isNullOrEmpty()) {
                mDBHelper!!.insertSaveOnType(saveOnType = saveOnType)
            }

            /**
             * Insert User Role Mapping Data
             */
            if (!userRoleMapping.isNullOrEmpty()) {
                mDBHelper!!.insertUserRoleMapping(
                    userRoleMapping = userRoleMapping
                )
            }

            /*
            inserting email tagging record
             */
            if (!emailTaggingSettings.isNullOrEmpty()) {
                mDBHelper!!.insertEmailTaggingSettings(emailTaggingSettings = emailTaggingSettings)
            }

            /*
            inserting email tagging field mapping record
             */
            if (!emailTaggingFieldMapping.isNullOrEmpty()) {
                mDBHelper!!.insertEmailTaggingFieldMapping(emailTaggingFieldMapping = emailTaggingFieldMapping)
            }

            /*
            inserting check list execution settings record
             */
            if (!checkListExecutionSettings.isNullOrEmpty()) {
                mDBHelper!!.insertCheckListExecutionSettings(checkListExecutionSettings = checkListExecutionSettings)
            }

            if (!fixedListMasterChildAssignment.isNullOrEmpty()) {
                mDBHelper!!.insertFixedListMasterChildAssignment(aList = fixedListMasterChildAssignment)
            }

            if (!subGridCoreFieldMapping.isNullOrEmpty()) {
                mDBHelper!!.insertSubGridCoreFieldMapping(aList = subGridCoreFieldMapping)
            }

            if (!fieldQRCode.isNullOrEmpty()) {
                mDBHelper!!.insertFieldQRCode(fieldQRCodeList = fieldQRCode)
            }

            /**
             * Insert Reaction Details
             */

            if (!fieldReaction.isNullOrEmpty()) {
                mDBHelper!!.insertFieldReaction(aList = fieldReaction)
            }
            if (!reaction.isNullOrEmpty()) {
                mDBHelper!!.insertReaction(aList = reaction)
            }
            if (!reactionHistory.isNullOrEmpty()) {
                mDBHelper!!.insertReactionHistory(aList = reactionHistory)
            }

            if (!menuLinkType.isNullOrEmpty()) {
                mDBHelper!!.insertMenuLinkType(menuLinkType = menuLinkType)
            }

            if (!menuLinkSettings.isNullOrEmpty()) {
                mDBHelper!!.insertMenuLinkSettings(menuLinkSettings = menuLinkSettings)
            }

            // The app home main and module icon settings are inserted here. They also feed the
            // home page refresh flag below, and the icon list is passed on again at the end of
            // this method.
            if (!appHomeMainSettings.isNullOrEmpty()) {
                mDBHelper!!.insertAppHomeMainSettings(menuLinkType = appHomeMainSettings)
            }

            if (!appHomeModuleIconSettings.isNullOrEmpty()) {
                mDBHelper!!.insertAppHomeModuleIconSettings(menuLinkSettings = appHomeModuleIconSettings)
            }

            /*
              storing the time of the last structure change
            */
            if (!field.isNullOrEmpty()||!module.isNullOrEmpty()||!mobileForm.isNullOrEmpty()||!mobileFormField.isNullOrEmpty()||
                !mobileFormSection.isNullOrEmpty()||!fieldType.isNullOrEmpty()||!fieldSubType.isNullOrEmpty()||
                !mobileFormTab.isNullOrEmpty()||!list.isNullOrEmpty()||!listValue.isNullOrEmpty()||!fieldOption.isNullOrEmpty()||
                !fieldList.isNullOrEmpty()||!fieldLookUpList.isNullOrEmpty()|| !mobileView.isNullOrEmpty()||! mobileViewTab.isNullOrEmpty()
                ||!mobileViewList.isNullOrEmpty()|| !mobileViewListGroup.isNullOrEmpty()|| !mobileViewListColumn.isNullOrEmpty()||
                !mobileViewListField.isNullOrEmpty()||! filter.isNullOrEmpty()||!filterCondition.isNullOrEmpty()||
                !filterConditionValue.isNullOrEmpty()||!filterFunction.isNullOrEmpty()||!filterFunctionFieldTypeMapping.isNullOrEmpty()||
                !condition.isNullOrEmpty()||!conditionFieldType.isNullOrEmpty()|| !triggerBuilder.isNullOrEmpty()||!triggerBuilderCalculationFieldMapping.isNullOrEmpty()|| !triggerAction.isNullOrEmpty()||
                !triggerOnType.isNullOrEmpty()||!condition.isNullOrEmpty()||!conditionFieldType.isNullOrEmpty()|| !fileSizeType.isNullOrEmpty()||
                !globalFileFormat.isNullOrEmpty()|| !logins.isNullOrEmpty()||!moduleCustomActivity.isNullOrEmpty()|| !taskActions.isNullOrEmpty()||
                ! moduleTaskAction.isNullOrEmpty()||!symbol.isNullOrEmpty()||! organisation.isNullOrEmpty()|| !globalSettings.isNullOrEmpty()||
                ! saveOnType.isNullOrEmpty()||! menuLinkType.isNullOrEmpty()||! menuLinkSettings.isNullOrEmpty()||!fieldQRCode.isNullOrEmpty()
                ||!subGridCoreFieldMapping.isNullOrEmpty()){

                // `Last_updated_time` is written only when at least one list in the condition
                // above is non-empty. Lists left out of that condition, such as `securityRole`,
                // `settings`, `careplanSettings`, `userRoleMapping`, the reaction lists, the email
                // tagging lists and the app home settings, are inserted without moving this time.
                val currentDate =
                    TKHelper().getCurrentDate()
                TKPrefs.putString(
                    "Last_updated_time",
                    currentDate
                )
            }


            // the custom home page has to be rebuilt when its sources changed
            if(!module.isNullOrEmpty()||!appHomeMainSettings.isNullOrEmpty()||!appHomeModuleIconSettings.isNullOrEmpty()||
                !securityViewRole.isNullOrEmpty()||!menuLinkSettings.isNullOrEmpty()){
                // This method only ever sets the flag to true and never clears it. It is set when
                // modules, app home settings, view roles or menu link settings arrive, even if the
                // sync holds nothing else.
                TKPrefs.putBoolean("CustomHomePageRefresh", true)
            }

            // `mSyncTime` must be set before this method runs. When it is null, the `!!` throws
            // only after all inserts and preference writes are done, so the data is stored but the
            // dynamic tables are not created and `mModule` is not reloaded.
            Log.e("setting", mSyncTime!!)

            // This runs on every call, after all the inserts above, even when every list was
            // empty.
            TKCreateTable(mContext).createDynamicTables()
            // `mModule` is replaced on every call and read after the inserts and the table
            // creation above.
            mModule = mDBHelper!!.getModuleInfo("Module")

            // This gets the raw list, which may be null or empty, unlike the inserts above that
            // skip those cases.
            saveCustomHomePageIcons(appHomeModuleIconSettings)
        }
    }

}

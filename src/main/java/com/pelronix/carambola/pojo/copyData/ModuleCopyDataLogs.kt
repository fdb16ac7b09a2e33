package com.pelronix.carambola.pojo.copyData

/**
 * Unlike its neighbours, the class is not Serializable and its fields start as empty strings, not
 * null.
 */
class ModuleCopyDataLogs {
    var CopyDataLogsID: String = ""
    var SourceModuleID: String = ""
    var SourceRecordID: String = ""
    var TargetModuleID: String = ""
    var TargetRecordID: String = ""
    var LogActionType: String = ""
    var ActionComments: String = ""
    var IsDeleted: String = ""
    var CreatedBy: String = ""
    var CreatedOn: String = ""
    var IsLocal: String = ""
    var TriggerBuilderID: String = ""
}

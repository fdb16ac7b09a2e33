/*
 * Records one copy-data log entry: source and target module and record IDs, an action type and
 * comments, a deleted flag, a creator and time, a local flag and a trigger builder ID. Each field
 * is text with a plain getter and setter, and nothing is checked.
 */
package com.pelronix.carambola.pojo.copyData;

/**
 * Unlike its neighbours, the class is not Serializable and its fields start as empty strings, not
 * null.
 */
public class ModuleCopyDataLogs {
    /**
     * The "" defaults let a fresh object's fields be tested with isEmpty() without a null check. A
     * setter can still store null, after which that call throws a NullPointerException.
     */
    public String CopyDataLogsID = "";
    public String SourceModuleID = "";
    public String SourceRecordID = "";
    public String TargetModuleID = "";
    public String TargetRecordID = "";
    public String LogActionType = "";
    public String ActionComments = "";
    public String IsDeleted = "";
    public String CreatedBy = "";
    public String CreatedOn = "";
    /**
     * IsLocal starts as "", which an equals test against any non-empty flag value treats as not
     * set.
     */
    public String IsLocal = "";
    public String TriggerBuilderID = "";

    public String getCopyDataLogsID() { return CopyDataLogsID; }
    public void setCopyDataLogsID(String CopyDataLogsID) { this.CopyDataLogsID = CopyDataLogsID; }
    public String getSourceModuleID() { return SourceModuleID; }
    public void setSourceModuleID(String SourceModuleID) { this.SourceModuleID = SourceModuleID; }
    public String getSourceRecordID() { return SourceRecordID; }
    public void setSourceRecordID(String SourceRecordID) { this.SourceRecordID = SourceRecordID; }
    public String getTargetModuleID() { return TargetModuleID; }
    public void setTargetModuleID(String TargetModuleID) { this.TargetModuleID = TargetModuleID; }
    public String getTargetRecordID() { return TargetRecordID; }
    public void setTargetRecordID(String TargetRecordID) { this.TargetRecordID = TargetRecordID; }
    public String getLogActionType() { return LogActionType; }
    public void setLogActionType(String LogActionType) { this.LogActionType = LogActionType; }
    public String getActionComments() { return ActionComments; }
    public void setActionComments(String ActionComments) { this.ActionComments = ActionComments; }
    /**
     * Setters store whatever they get, null included, so the empty-string default holds only until
     * a setter is first called with null.
     */
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getIsLocal() { return IsLocal; }
    public void setIsLocal(String IsLocal) { this.IsLocal = IsLocal; }
    public String getTriggerBuilderID() { return TriggerBuilderID; }
    public void setTriggerBuilderID(String TriggerBuilderID) { this.TriggerBuilderID = TriggerBuilderID; }
}

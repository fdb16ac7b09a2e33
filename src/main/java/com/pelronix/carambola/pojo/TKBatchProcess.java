/*
 * Holds one batch-process setup: a display name, a trigger-builder ID, a copy-data flag, and a
 * list of field mappings. Each getter and setter only reads or assigns its own field.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fields default to empty or false values, so none start null.
 */
public class TKBatchProcess implements Serializable {
    public String aDisplayName = "";
    public String TriggerBuilderID = "";
    public boolean IsBatchProcessCopyData = false;
    /**
     * Each instance gets its own empty list, so items can be added at once; the setter replaces
     * the list and accepts null.
     */
    public ArrayList<TriggerBuilderBatchActionFieldMapping> aTriggerBAFMappingList = new ArrayList<>();

    public String getADisplayName() { return aDisplayName; }
    public void setADisplayName(String aDisplayName) { this.aDisplayName = aDisplayName; }
    public String getTriggerBuilderID() { return TriggerBuilderID; }
    public void setTriggerBuilderID(String TriggerBuilderID) { this.TriggerBuilderID = TriggerBuilderID; }
    public boolean getIsBatchProcessCopyData() { return IsBatchProcessCopyData; }
    public void setIsBatchProcessCopyData(boolean IsBatchProcessCopyData) { this.IsBatchProcessCopyData = IsBatchProcessCopyData; }
    public ArrayList<TriggerBuilderBatchActionFieldMapping> getATriggerBAFMappingList() { return aTriggerBAFMappingList; }
    public void setATriggerBAFMappingList(ArrayList<TriggerBuilderBatchActionFieldMapping> aTriggerBAFMappingList) { this.aTriggerBAFMappingList = aTriggerBAFMappingList; }
}

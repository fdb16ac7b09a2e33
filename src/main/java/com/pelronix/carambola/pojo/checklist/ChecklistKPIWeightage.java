/*
 * Holds one scoring band of a checklist: a FromValue to ToValue range with a title, a colour, a
 * parameter name and a row number, plus local, audit and deletion strings. The getter and setter
 * pairs pass values straight through to the public fields. Deciding which band a score falls into,
 * whether the bounds are inclusive, and checking for overlap between bands is left to callers.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

/**
 * Range bounds FromValue and ToValue are nullable Strings, so callers must null-check and parse
 * them before comparing.
 */
public class ChecklistKPIWeightage implements Serializable {
    /**
     * ChecklistID comes before the object's own ID here. Both are unchecked text.
     */
    public String ChecklistID = null;
    public String ChecklistKPIWeightageID = null;
    /**
     * Compared as strings, "100" is less than "20", so convert both bounds to numbers before
     * placing a score in a band.
     */
    public String FromValue = null;
    /**
     * Nothing guarantees ToValue is at least FromValue, or that different bands do not overlap.
     */
    public String ToValue = null;
    public String KPITitle = null;
    /**
     * Colour text is stored as given. Any parsing, for example into a colour int, happens
     * elsewhere and may throw on bad input.
     */
    public String KPIColour = null;
    public String ParameterName = null;
    /**
     * Row order as text, so numeric sorting needs parsing: "10" sorts before "9" otherwise.
     */
    public String RowNo = null;
    /**
     * The deletion fields sit before the created and modified fields in this class, but behave the
     * same way: each is set independently.
     */
    public String IsDeleted = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String IsLocal = null;

    /**
     * Accessors add no logic. JavaBeans introspection names the property of getKPITitle "KPITitle"
     * because its first two letters are capitals, while getChecklistID gives "checklistID".
     */
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getChecklistKPIWeightageID() { return ChecklistKPIWeightageID; }
    public void setChecklistKPIWeightageID(String ChecklistKPIWeightageID) { this.ChecklistKPIWeightageID = ChecklistKPIWeightageID; }
    public String getFromValue() { return FromValue; }
    public void setFromValue(String FromValue) { this.FromValue = FromValue; }
    public String getToValue() { return ToValue; }
    public void setToValue(String ToValue) { this.ToValue = ToValue; }
    public String getKPITitle() { return KPITitle; }
    public void setKPITitle(String KPITitle) { this.KPITitle = KPITitle; }
    public String getKPIColour() { return KPIColour; }
    public void setKPIColour(String KPIColour) { this.KPIColour = KPIColour; }
    public String getParameterName() { return ParameterName; }
    public void setParameterName(String ParameterName) { this.ParameterName = ParameterName; }
    public String getRowNo() { return RowNo; }
    public void setRowNo(String RowNo) { this.RowNo = RowNo; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getIsLocal() { return IsLocal; }
    public void setIsLocal(String IsLocal) { this.IsLocal = IsLocal; }
}

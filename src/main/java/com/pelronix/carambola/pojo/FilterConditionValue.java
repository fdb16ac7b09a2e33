/*
 * Holds one value that belongs to a filter condition, linked back through FilterConditionID. It
 * carries a sequence position, a value and a second value, a reference ID, an exclude-year flag, a
 * security-role flag, and system, custom, active and audit values. Every accessor just returns or
 * replaces its public string, so the class enforces no link to a condition and no format for any
 * value.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or renaming a property breaks reading instances
 * serialized earlier.
 */
public class FilterConditionValue implements Serializable {
    public String FilterConditionValueID = null;
    public String FilterConditionID = null;
    /**
     * SequenceNo is text, like the one in FilterCondition, so ordering values needs a numeric
     * parse and a rule for null.
     */
    public String SequenceNo = null;
    /**
     * Value and Value1 are separate slots that hold any text, and nothing requires Value1 when
     * Value is set, or the reverse.
     */
    public String Value = null;
    public String ReferenceID = null;
    /**
     * ExcludeYear is a text flag with no fixed values here, so callers decide what marks it as on
     * and must handle null.
     */
    public String ExcludeYear = null;
    public String IsActive = null;
    public String IsSystem = null;
    public String IsCustom = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String IsDeleted = null;
    public String DeletedOn = null;
    public String DeletedBy = null;
    public String Value1 = null;
    /**
     * IsSecurityRole is a text flag, and nothing here ties it to ReferenceID or any other ID, so
     * readers decide how to apply it.
     */
    public String IsSecurityRole = null;

    public String getFilterConditionValueID() { return FilterConditionValueID; }
    public void setFilterConditionValueID(String FilterConditionValueID) { this.FilterConditionValueID = FilterConditionValueID; }
    public String getFilterConditionID() { return FilterConditionID; }
    public void setFilterConditionID(String FilterConditionID) { this.FilterConditionID = FilterConditionID; }
    public String getSequenceNo() { return SequenceNo; }
    public void setSequenceNo(String SequenceNo) { this.SequenceNo = SequenceNo; }
    public String getValue() { return Value; }
    public void setValue(String Value) { this.Value = Value; }
    public String getReferenceID() { return ReferenceID; }
    public void setReferenceID(String ReferenceID) { this.ReferenceID = ReferenceID; }
    public String getExcludeYear() { return ExcludeYear; }
    public void setExcludeYear(String ExcludeYear) { this.ExcludeYear = ExcludeYear; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getIsCustom() { return IsCustom; }
    public void setIsCustom(String IsCustom) { this.IsCustom = IsCustom; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getValue1() { return Value1; }
    public void setValue1(String Value1) { this.Value1 = Value1; }
    public String getIsSecurityRole() { return IsSecurityRole; }
    public void setIsSecurityRole(String IsSecurityRole) { this.IsSecurityRole = IsSecurityRole; }
}

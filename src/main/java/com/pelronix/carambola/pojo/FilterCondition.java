/*
 * Stores one condition of a filter: the filter it belongs to by FilterID, the field it tests, a
 * condition ID, its position in SequenceNo, a value type, a join flag, a filter type, and system,
 * custom, active and audit values. Getters and setters simply read and write the matching public
 * string, and the class does nothing else with them. Grouping conditions by filter means matching
 * FilterID strings, and ordering them means parsing SequenceNo first.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Flags and numbers are held as nullable text, so callers parse them and handle null.
 */
public class FilterCondition implements Serializable {
    public String FilterConditionID = null;
    /**
     * FilterID is held as text, so match it with equals, and note that the class does not check
     * that a filter with that ID exists.
     */
    public String FilterID = null;
    public String FieldID = null;
    public String ConditionID = null;
    /**
     * As text, "10" sorts before "2".
     */
    public String SequenceNo = null;
    public String ValueType = null;
    /**
     * IsJoinAnd is a single text flag on each condition, and this class does not say what a null
     * or other value means for joining, so that is left to the code that reads the flag.
     */
    public String IsJoinAnd = null;
    /**
     * FilterType is free text, as is ValueType, and neither is limited to a fixed set of values
     * here.
     */
    public String FilterType = null;
    public String IsActive = null;
    /**
     * IsSystem and IsCustom are independent strings, as they are in Filter, so both may be set at
     * once.
     */
    public String IsSystem = null;
    public String IsCustom = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String IsDeleted = null;
    public String DeletedOn = null;
    public String DeletedBy = null;

    public String getFilterConditionID() { return FilterConditionID; }
    public void setFilterConditionID(String FilterConditionID) { this.FilterConditionID = FilterConditionID; }
    public String getFilterID() { return FilterID; }
    public void setFilterID(String FilterID) { this.FilterID = FilterID; }
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getConditionID() { return ConditionID; }
    public void setConditionID(String ConditionID) { this.ConditionID = ConditionID; }
    public String getSequenceNo() { return SequenceNo; }
    public void setSequenceNo(String SequenceNo) { this.SequenceNo = SequenceNo; }
    public String getValueType() { return ValueType; }
    public void setValueType(String ValueType) { this.ValueType = ValueType; }
    public String getIsJoinAnd() { return IsJoinAnd; }
    public void setIsJoinAnd(String IsJoinAnd) { this.IsJoinAnd = IsJoinAnd; }
    public String getFilterType() { return FilterType; }
    public void setFilterType(String FilterType) { this.FilterType = FilterType; }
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
}

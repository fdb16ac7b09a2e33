/*
 * Holds the settings of one lookup on a field: the field and module it serves, a module record ID,
 * an associated view, a user ID and a security role ID, search and selection flags, a suggestion
 * length and audit values. Each of the twenty-one properties is a public string with a getter and
 * setter that do nothing else. Nothing here ties the flags together or checks the IDs, so keeping
 * them consistent is up to whoever fills and reads the object.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class FiledLookUp implements Serializable {
    /**
     * Every ID here is text, so compare IDs with equals, because == compares references and can
     * fail for equal values.
     */
    public String FieldLookupID = null;

    public String LookupModuleRecordID = null;

    public String ModuleID = null;

    public String FieldID = null;

    public String AssociatedViewID = null;

    /**
     * UserID and SecurityRoleID are separate, so both may be set or both may be null, and this
     * class gives neither one precedence.
     */
    public String UserID = null;

    public String SecurityRoleID = null;

    /**
     * IsContainsWith and IsStartsWith are separate strings, and nothing here stops both from being
     * set.
     */
    public String IsContainsWith = null;

    public String IsStartsWith = null;

    /**
     * IsMultiselect is independent of IsAllowAutoComplete and IsAdd, and any mix of their values
     * can be stored.
     */
    public String IsMultiselect = null;

    public String IsAllowAutoComplete = null;

    /**
     * This is text, so it needs parsing before numeric use and may be null or non-numeric.
     */
    public String NoofSuggestionLength = null;

    /**
     * IsSetDefaultValue is only a flag held as text, and the class has no field that stores a
     * default value itself.
     */
    public String IsSetDefaultValue = null;

    public String IsAdd = null;

    /**
     * An instance with IsDeleted set is still an ordinary object here, so leaving out deleted
     * lookups is up to the code that reads them.
     */
    public String IsDeleted = null;

    public String CreatedOn = null;

    public String CreatedBy = null;

    public String ModifiedOn = null;

    public String ModifiedBy = null;

    public String DeletedOn = null;

    public String DeletedBy = null;

    /**
     * Getters return the stored reference unchanged, so a field that was never set comes back as
     * null rather than as an empty string.
     */
    public String getFieldLookupID() { return FieldLookupID; }
    public void setFieldLookupID(String FieldLookupID) { this.FieldLookupID = FieldLookupID; }
    public String getLookupModuleRecordID() { return LookupModuleRecordID; }
    public void setLookupModuleRecordID(String LookupModuleRecordID) { this.LookupModuleRecordID = LookupModuleRecordID; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getAssociatedViewID() { return AssociatedViewID; }
    public void setAssociatedViewID(String AssociatedViewID) { this.AssociatedViewID = AssociatedViewID; }
    public String getUserID() { return UserID; }
    public void setUserID(String UserID) { this.UserID = UserID; }
    public String getSecurityRoleID() { return SecurityRoleID; }
    public void setSecurityRoleID(String SecurityRoleID) { this.SecurityRoleID = SecurityRoleID; }
    public String getIsContainsWith() { return IsContainsWith; }
    public void setIsContainsWith(String IsContainsWith) { this.IsContainsWith = IsContainsWith; }
    public String getIsStartsWith() { return IsStartsWith; }
    public void setIsStartsWith(String IsStartsWith) { this.IsStartsWith = IsStartsWith; }
    public String getIsMultiselect() { return IsMultiselect; }
    public void setIsMultiselect(String IsMultiselect) { this.IsMultiselect = IsMultiselect; }
    public String getIsAllowAutoComplete() { return IsAllowAutoComplete; }
    public void setIsAllowAutoComplete(String IsAllowAutoComplete) { this.IsAllowAutoComplete = IsAllowAutoComplete; }
    public String getNoofSuggestionLength() { return NoofSuggestionLength; }
    public void setNoofSuggestionLength(String NoofSuggestionLength) { this.NoofSuggestionLength = NoofSuggestionLength; }
    public String getIsSetDefaultValue() { return IsSetDefaultValue; }
    public void setIsSetDefaultValue(String IsSetDefaultValue) { this.IsSetDefaultValue = IsSetDefaultValue; }
    public String getIsAdd() { return IsAdd; }
    public void setIsAdd(String IsAdd) { this.IsAdd = IsAdd; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
}

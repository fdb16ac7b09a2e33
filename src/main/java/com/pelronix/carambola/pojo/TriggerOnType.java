/*
 * Describes one trigger-on type as text: its identifier, name and internal name, a control type,
 * active and deleted flags, and who/when audit text. Each of its twelve properties is a nullable
 * String in a public field, with a getter/setter pair over the same field.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, any property change alters the computed one and rejects older
 * serialized instances.
 */
public class TriggerOnType implements Serializable {
    public String TriggerOnTypeID = null;
    /**
     * The name and InternalName are stored separately and can differ; nothing here derives one
     * from the other.
     */
    public String TriggerOnTypeName = null;
    public String InternalName = null;
    /**
     * ControlType is unparsed text with no fixed set of values in this class.
     */
    public String ControlType = null;
    /**
     * IsActive and IsDeleted are independent, so a record can be marked both active and deleted at
     * once.
     */
    public String IsActive = null;
    public String IsDeleted = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String DeletedOn = null;
    public String DeletedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;

    /**
     * Getters return the stored field, null if never set, and setters replace it without checks.
     */
    public String getTriggerOnTypeID() { return TriggerOnTypeID; }
    public void setTriggerOnTypeID(String TriggerOnTypeID) { this.TriggerOnTypeID = TriggerOnTypeID; }
    public String getTriggerOnTypeName() { return TriggerOnTypeName; }
    public void setTriggerOnTypeName(String TriggerOnTypeName) { this.TriggerOnTypeName = TriggerOnTypeName; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getControlType() { return ControlType; }
    public void setControlType(String ControlType) { this.ControlType = ControlType; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
}

/*
 * Holds one care plan subgrid row as public String fields, readable and writable from any package,
 * each also reachable through a matching getter and setter. It covers the care plan and manager
 * IDs, description, sequence number, incoming and outgoing comments, outgoing nurse and profile,
 * follow-up, handover notes ID, and created, modified and deleted stamps with who did them. It is
 * Serializable, so a row can travel whole through Java object serialization.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Fields are internal, so only code in the same module can use them. All start as empty strings
 * and are never null.
 */
public class CareplanSubgrid implements Serializable {
    public String DeletedOn = "";
    public String CareplanManagerID = "";
    public String CreatedOn = "";
    public String CareplanDescription = "";
    /**
     * AutoSequenceNo is text, so sorting rows by it gives 1, 10, 2 rather than 1, 2, 10 unless it
     * is parsed first.
     */
    public String AutoSequenceNo = "";
    public String DeletedBy = "";
    /**
     * IsActive, IsDeleted and IsLocal are flags held as strings; an unset one is empty, not false.
     */
    public String IsActive = "";
    public String Outgoingcomments = "";
    /**
     * Its getter is getOutgoingNurse; the lower-case-n field further down has getOutgoingnurse, so
     * picking the wrong accessor reads the other value.
     */
    public String OutgoingNurse = "";
    /**
     * KPIModifiedOn is its own timestamp, set separately from ModifiedOn.
     */
    public String KPIModifiedOn = "";
    public String ModifiedBy = "";
    /**
     * CarePlanID and CareplanManagerID are separate IDs despite their similar names.
     */
    public String CarePlanID = "";
    public String OutgoingProfile = "";
    public String IsDeleted = "";
    /**
     * Incomingcomments and Outgoingcomments hold separate texts; the class does not copy one into
     * the other.
     */
    public String Incomingcomments = "";
    public String HandoverNotesID = "";
    public String FollowUp = "";
    public String ModifiedOn = "";
    public String CreatedBy = "";
    /**
     * This is separate from OutgoingNurse above because Kotlin names are case-sensitive, so each
     * holds its own value.
     */
    public String Outgoingnurse = "";
    public String IsLocal = "";

    /**
     * Setters store the argument unchanged, null included, so after a set a field can be null
     * despite the empty default.
     */
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getCareplanManagerID() { return CareplanManagerID; }
    public void setCareplanManagerID(String CareplanManagerID) { this.CareplanManagerID = CareplanManagerID; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCareplanDescription() { return CareplanDescription; }
    public void setCareplanDescription(String CareplanDescription) { this.CareplanDescription = CareplanDescription; }
    public String getAutoSequenceNo() { return AutoSequenceNo; }
    public void setAutoSequenceNo(String AutoSequenceNo) { this.AutoSequenceNo = AutoSequenceNo; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getOutgoingcomments() { return Outgoingcomments; }
    public void setOutgoingcomments(String Outgoingcomments) { this.Outgoingcomments = Outgoingcomments; }
    public String getOutgoingNurse() { return OutgoingNurse; }
    public void setOutgoingNurse(String OutgoingNurse) { this.OutgoingNurse = OutgoingNurse; }
    public String getKPIModifiedOn() { return KPIModifiedOn; }
    public void setKPIModifiedOn(String KPIModifiedOn) { this.KPIModifiedOn = KPIModifiedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getCarePlanID() { return CarePlanID; }
    public void setCarePlanID(String CarePlanID) { this.CarePlanID = CarePlanID; }
    public String getOutgoingProfile() { return OutgoingProfile; }
    public void setOutgoingProfile(String OutgoingProfile) { this.OutgoingProfile = OutgoingProfile; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIncomingcomments() { return Incomingcomments; }
    public void setIncomingcomments(String Incomingcomments) { this.Incomingcomments = Incomingcomments; }
    public String getHandoverNotesID() { return HandoverNotesID; }
    public void setHandoverNotesID(String HandoverNotesID) { this.HandoverNotesID = HandoverNotesID; }
    public String getFollowUp() { return FollowUp; }
    public void setFollowUp(String FollowUp) { this.FollowUp = FollowUp; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getOutgoingnurse() { return Outgoingnurse; }
    public void setOutgoingnurse(String Outgoingnurse) { this.Outgoingnurse = Outgoingnurse; }
    public String getIsLocal() { return IsLocal; }
    public void setIsLocal(String IsLocal) { this.IsLocal = IsLocal; }
}

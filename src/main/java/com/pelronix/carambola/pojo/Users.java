/*
 * Holds one user record as text: user, login and user-name identifiers, first name and surname,
 * email and phone, department, job title, role, organisation, status, salutation and user type
 * identifiers, a reporting-to ID, a signature image URL, checklist sign and signed-type values,
 * and active, system and deleted flags with who/when audit text. Every property is a public String
 * field with a getter/setter pair over the same storage, so nothing parsed or validated sits
 * between callers and the stored values.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every property except SignedTypeID is nullable and starts null, so reads must allow for unset
 * values.
 */
public class Users implements Serializable {
    /**
     * ChecklistEntrySignID and SignedTypeID sit on the user record but are set independently;
     * nothing here ties a sign entry to a signed type.
     */
    public String ChecklistEntrySignID = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    /**
     * Department, job title, organisation, role, salutation and status are held only as
     * identifiers; their names are not stored in this class.
     */
    public String DepartmentID = null;
    /**
     * EmailID and PhoneNo are stored as given, with no format check, trimming or normalisation.
     */
    public String EmailID = null;
    public String FirstName = null;
    /**
     * IsActive, IsDeleted and IsSystem are separate text flags; any mix, including all null, can
     * be stored.
     */
    public String IsActive = null;
    public String IsDeleted = null;
    public String IsSystem = null;
    public String JobTitleID = null;
    /**
     * LoginID, Username and UserID are three distinct properties; nothing here keeps them in step
     * or unique.
     */
    public String LoginID = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String OrganisationID = null;
    public String PhoneNo = null;
    /**
     * ReportingToID is plain text; nothing stops it from equalling this record's UserID or from
     * being null.
     */
    public String ReportingToID = null;
    public String RoleID = null;
    public String SalutationID = null;
    /**
     * SignatureImageURL is kept as a raw string, not parsed into a URL object, so malformed values
     * are stored without error.
     */
    public String SignatureImageURL = null;
    public String StatusID = null;
    public String SurName = null;
    public String UserID = null;
    /**
     * UserTypeID and UserTypeName are stored side by side and can disagree, since neither is
     * derived from the other.
     */
    public String UserTypeID = null;
    public String UserTypeName = null;
    public String Username = null;
    /**
     * This is never null because it starts as "0" until assigned, so reads can skip the null
     * check.
     */
    public String SignedTypeID = "0";

    /**
     * Getters return the field as stored and setters replace it, null included, with no validation
     * or defaulting in either direction.
     */
    public String getChecklistEntrySignID() { return ChecklistEntrySignID; }
    public void setChecklistEntrySignID(String ChecklistEntrySignID) { this.ChecklistEntrySignID = ChecklistEntrySignID; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDepartmentID() { return DepartmentID; }
    public void setDepartmentID(String DepartmentID) { this.DepartmentID = DepartmentID; }
    public String getEmailID() { return EmailID; }
    public void setEmailID(String EmailID) { this.EmailID = EmailID; }
    public String getFirstName() { return FirstName; }
    public void setFirstName(String FirstName) { this.FirstName = FirstName; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getJobTitleID() { return JobTitleID; }
    public void setJobTitleID(String JobTitleID) { this.JobTitleID = JobTitleID; }
    public String getLoginID() { return LoginID; }
    public void setLoginID(String LoginID) { this.LoginID = LoginID; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getOrganisationID() { return OrganisationID; }
    public void setOrganisationID(String OrganisationID) { this.OrganisationID = OrganisationID; }
    public String getPhoneNo() { return PhoneNo; }
    public void setPhoneNo(String PhoneNo) { this.PhoneNo = PhoneNo; }
    public String getReportingToID() { return ReportingToID; }
    public void setReportingToID(String ReportingToID) { this.ReportingToID = ReportingToID; }
    public String getRoleID() { return RoleID; }
    public void setRoleID(String RoleID) { this.RoleID = RoleID; }
    public String getSalutationID() { return SalutationID; }
    public void setSalutationID(String SalutationID) { this.SalutationID = SalutationID; }
    public String getSignatureImageURL() { return SignatureImageURL; }
    public void setSignatureImageURL(String SignatureImageURL) { this.SignatureImageURL = SignatureImageURL; }
    public String getStatusID() { return StatusID; }
    public void setStatusID(String StatusID) { this.StatusID = StatusID; }
    public String getSurName() { return SurName; }
    public void setSurName(String SurName) { this.SurName = SurName; }
    public String getUserID() { return UserID; }
    public void setUserID(String UserID) { this.UserID = UserID; }
    public String getUserTypeID() { return UserTypeID; }
    public void setUserTypeID(String UserTypeID) { this.UserTypeID = UserTypeID; }
    public String getUserTypeName() { return UserTypeName; }
    public void setUserTypeName(String UserTypeName) { this.UserTypeName = UserTypeName; }
    public String getUsername() { return Username; }
    public void setUsername(String Username) { this.Username = Username; }
    /**
     * setSignedTypeID accepts null, so the non-null guarantee on the field holds only until null
     * is stored here; Java-deserialized copies likewise take the stream's value rather than the
     * "0" default.
     */
    public String getSignedTypeID() { return SignedTypeID; }
    public void setSignedTypeID(String SignedTypeID) { this.SignedTypeID = SignedTypeID; }
}

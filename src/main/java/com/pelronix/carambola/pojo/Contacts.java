/*
 * Holds one contact's details: name parts, a separate full name, job title and department, email,
 * phone, mobile and fax numbers, the linked business and status identifiers, an assignee, active
 * and deleted flags, and audit columns. Each public field has a getter and setter that pass the
 * value straight through. No email or phone format is checked, and nulls are stored unchanged.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the property set breaks reading instances
 * serialized earlier. Every property, IsActive and IsDeleted included, is a nullable String
 * starting as null.
 */
public class Contacts implements Serializable {

    public String ContactsID = null;
    public String Surname = null;
    public String Salutation = null;
    public String FirstName = null;
    /**
     * ContactsName is stored separately from FirstName, Surname and Salutation. Setting a name
     * part never rebuilds it, so a caller that changes one must also update ContactsName to keep
     * them consistent.
     */
    public String ContactsName = null;
    public String JobTitle = null;
    public String Department = null;
    public String EmailID = null;
    /**
     * Phone, mobile and fax numbers are strings, so leading zeros and a leading plus sign survive.
     * An integer type would drop them; for example, 0044 would become 44.
     */
    public String PhoneNo = null;
    public String MobileNo = null;
    public String FaxNo = null;
    /**
     * BusinessID, StatusID and AssignedTo are only text references, and nothing here confirms that
     * their targets exist.
     */
    public String BusinessID = null;
    public String StatusID = null;
    public String AssignedTo = null;
    public String IsActive = null;
    /**
     * IsActive and IsDeleted are independent. An instance can hold "active" and "deleted" values
     * at the same time unless callers keep them apart.
     */
    public String IsDeleted = null;
    /**
     * The audit fields accept any text, including an empty string. A blank CreatedOn and a null
     * one are different values to a caller that tests only for null.
     */
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String DeletedOn = null;
    public String DeletedBy = null;


    public String getContactsID() { return ContactsID; }
    public void setContactsID(String ContactsID) { this.ContactsID = ContactsID; }
    public String getSurname() { return Surname; }
    public void setSurname(String Surname) { this.Surname = Surname; }
    public String getSalutation() { return Salutation; }
    public void setSalutation(String Salutation) { this.Salutation = Salutation; }
    public String getFirstName() { return FirstName; }
    public void setFirstName(String FirstName) { this.FirstName = FirstName; }
    public String getContactsName() { return ContactsName; }
    public void setContactsName(String ContactsName) { this.ContactsName = ContactsName; }
    public String getJobTitle() { return JobTitle; }
    public void setJobTitle(String JobTitle) { this.JobTitle = JobTitle; }
    public String getDepartment() { return Department; }
    public void setDepartment(String Department) { this.Department = Department; }
    public String getEmailID() { return EmailID; }
    public void setEmailID(String EmailID) { this.EmailID = EmailID; }
    public String getPhoneNo() { return PhoneNo; }
    public void setPhoneNo(String PhoneNo) { this.PhoneNo = PhoneNo; }
    public String getMobileNo() { return MobileNo; }
    public void setMobileNo(String MobileNo) { this.MobileNo = MobileNo; }
    public String getFaxNo() { return FaxNo; }
    public void setFaxNo(String FaxNo) { this.FaxNo = FaxNo; }
    public String getBusinessID() { return BusinessID; }
    public void setBusinessID(String BusinessID) { this.BusinessID = BusinessID; }
    public String getStatusID() { return StatusID; }
    public void setStatusID(String StatusID) { this.StatusID = StatusID; }
    public String getAssignedTo() { return AssignedTo; }
    public void setAssignedTo(String AssignedTo) { this.AssignedTo = AssignedTo; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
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

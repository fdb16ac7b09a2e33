/*
 * Holds one login as a plain record: its IDs, username, mode, text flags, timestamps, and the
 * user's first name, surname and full name. Each of the fourteen String fields starts null and is
 * public. Each getter and setter only reads or writes its own field, with no checks or
 * conversions.
 */
package com.pelronix.carambola.pojo;

/**
 * Not Serializable, unlike the other models here, so it cannot be put in a Bundle as a
 * Serializable extra.
 */
public class Logins {
    public String CreatedOn = null;
    public String IsActive = null;
    public String IsDeleted = null;
    public String IsReadOnly = null;
    public String IsSystem = null;
    /**
     * LoginID starts null here, while loginID in LoginResponse.Logins starts as an empty string,
     * so code that copies between the two models meets different empty states.
     */
    public String LoginID = null;
    public String LoginModeID = null;
    public String ModifiedOn = null;
    public String ModuleID = null;
    /**
     * RecordID is a separate string from LoginID; nothing here links the two or requires either to
     * be set.
     */
    public String RecordID = null;
    public String Username = null;
    public String FirstName = null;
    public String SurName = null;
    /**
     * UserFullName is stored on its own; setting FirstName or SurName does not rebuild it, so the
     * three values can disagree until a caller sets all of them.
     */
    public String UserFullName = null;

    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsReadOnly() { return IsReadOnly; }
    public void setIsReadOnly(String IsReadOnly) { this.IsReadOnly = IsReadOnly; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getLoginID() { return LoginID; }
    public void setLoginID(String LoginID) { this.LoginID = LoginID; }
    public String getLoginModeID() { return LoginModeID; }
    public void setLoginModeID(String LoginModeID) { this.LoginModeID = LoginModeID; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getRecordID() { return RecordID; }
    public void setRecordID(String RecordID) { this.RecordID = RecordID; }
    public String getUsername() { return Username; }
    public void setUsername(String Username) { this.Username = Username; }
    public String getFirstName() { return FirstName; }
    public void setFirstName(String FirstName) { this.FirstName = FirstName; }
    public String getSurName() { return SurName; }
    public void setSurName(String SurName) { this.SurName = SurName; }
    public String getUserFullName() { return UserFullName; }
    public void setUserFullName(String UserFullName) { this.UserFullName = UserFullName; }
}

/*
 * Records one audit entry for an action on a SharePoint list. The entry holds the ID, action name,
 * description, site URL, list name, user email and creation time and author, all as Strings with
 * matching accessors.
 */
package com.pelronix.carambola.pojo.office365;

/**
 * Every field defaults to an empty string, so an unset value reads as "" rather than null.
 */
public class SharePointAuditLog {
    /**
     * The ID is plain text with no format check, and an empty value marks a record whose ID was
     * never assigned.
     */
    public String SharePointAuditLogID = "";
    public String ActionName = "";
    public String Description = "";
    public String SharePointSiteURL = "";
    public String SharePointListName = "";
    public String UserEmail = "";
    /**
     * CreatedOn is an unparsed String with no enforced format, so any date logic must parse it
     * first.
     */
    public String CreatedOn = "";
    public String CreatedBy = "";

    /**
     * Accessors store and return values as given, so a setter called with null replaces the empty
     * default.
     */
    public String getSharePointAuditLogID() { return SharePointAuditLogID; }
    public void setSharePointAuditLogID(String SharePointAuditLogID) { this.SharePointAuditLogID = SharePointAuditLogID; }
    public String getActionName() { return ActionName; }
    public void setActionName(String ActionName) { this.ActionName = ActionName; }
    public String getDescription() { return Description; }
    public void setDescription(String Description) { this.Description = Description; }
    public String getSharePointSiteURL() { return SharePointSiteURL; }
    public void setSharePointSiteURL(String SharePointSiteURL) { this.SharePointSiteURL = SharePointSiteURL; }
    public String getSharePointListName() { return SharePointListName; }
    public void setSharePointListName(String SharePointListName) { this.SharePointListName = SharePointListName; }
    public String getUserEmail() { return UserEmail; }
    public void setUserEmail(String UserEmail) { this.UserEmail = UserEmail; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
}

/*
 * Holds one app release record: identity, operating system type, version name and code, comments,
 * alert, force, latest and published flags, publish and creation dates, a download address and a
 * local version, with plain getter and setter pairs. It is Serializable and is carried inside
 * AppVersion.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every field is a non-null String that starts empty, so version codes and yes/no flags have to be
 * parsed by whoever reads them.
 */
public class AppVersionUpdates implements Serializable {
    public String AppID = "";
    public String AppName = "";
    public String OSType = "";
    /**
     * Inside this class, a bare AppVersion in an expression means this field, not the AppVersion
     * class of the same package.
     */
    public String AppVersion = "";
    /**
     * As text, "12" is less than "9" under compareTo, so parse both codes to int before comparing
     * them.
     */
    public String AppVersionCode = "";
    public String Comments = "";
    /**
     * An unset flag is empty, so an equals test against any non-empty text returns false for it
     * rather than throwing.
     */
    public String IsAlertRequired = "";
    public String IsForceUpdate = "";
    public String IsLatest = "";
    public String IsPublished = "";
    public String PublishedDate = "";
    public String AppDownloadURL = "";
    /**
     * AppLocalVersion sits beside AppVersion and AppVersionCode, and nothing in this class relates
     * or compares the three.
     */
    public String AppLocalVersion = "";
    public String CreatedOn = "";


    /**
     * Setters accept null, so a field can become null after all.
     */
    public String getAppID() { return AppID; }
    public void setAppID(String AppID) { this.AppID = AppID; }
    public String getAppName() { return AppName; }
    public void setAppName(String AppName) { this.AppName = AppName; }
    public String getOSType() { return OSType; }
    public void setOSType(String OSType) { this.OSType = OSType; }
    public String getAppVersion() { return AppVersion; }
    public void setAppVersion(String AppVersion) { this.AppVersion = AppVersion; }
    public String getAppVersionCode() { return AppVersionCode; }
    public void setAppVersionCode(String AppVersionCode) { this.AppVersionCode = AppVersionCode; }
    public String getComments() { return Comments; }
    public void setComments(String Comments) { this.Comments = Comments; }
    public String getIsAlertRequired() { return IsAlertRequired; }
    public void setIsAlertRequired(String IsAlertRequired) { this.IsAlertRequired = IsAlertRequired; }
    public String getIsForceUpdate() { return IsForceUpdate; }
    public void setIsForceUpdate(String IsForceUpdate) { this.IsForceUpdate = IsForceUpdate; }
    public String getIsLatest() { return IsLatest; }
    public void setIsLatest(String IsLatest) { this.IsLatest = IsLatest; }
    public String getIsPublished() { return IsPublished; }
    public void setIsPublished(String IsPublished) { this.IsPublished = IsPublished; }
    public String getPublishedDate() { return PublishedDate; }
    public void setPublishedDate(String PublishedDate) { this.PublishedDate = PublishedDate; }
    public String getAppDownloadURL() { return AppDownloadURL; }
    public void setAppDownloadURL(String AppDownloadURL) { this.AppDownloadURL = AppDownloadURL; }
    public String getAppLocalVersion() { return AppLocalVersion; }
    public void setAppLocalVersion(String AppLocalVersion) { this.AppLocalVersion = AppLocalVersion; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
}

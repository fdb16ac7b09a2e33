/*
 * Holds one business contact record: name, address, phone, fax, email, web and social profile
 * links, coordinates, category, customer type and status, together with who created, modified,
 * deleted or is assigned it, and when. Each field has a plain getter and setter that neither
 * checks nor converts. The class is Serializable, so a record can be passed whole through Java
 * object serialization.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every field is a nullable String that starts as null, so readers must handle null and parse any
 * numbers themselves.
 */
public class Business implements Serializable {
    /**
     * IsActive and IsDeleted are separate strings, and nothing here keeps them consistent, so a
     * record can carry both set.
     */
    public String IsActive = null;
    public String Address = null;
    public String AssignedTo = null;
    /**
     * BusinessID is text, so compare IDs with equals; == only tests whether both refer to the same
     * String object.
     */
    public String BusinessID = null;
    public String BusinessName = null;
    public String Category = null;
    /**
     * Country and County differ by one letter but are separate fields with their own accessors,
     * getCountry and getCounty.
     */
    public String Country = null;
    public String County = null;
    public String CreatedBy = null;
    /**
     * CreatedOn, ModifiedOn and DeletedOn are strings in whatever format was set, so sorting or
     * comparing them as dates needs parsing first.
     */
    public String CreatedOn = null;
    public String CustomerType = null;
    /**
     * DeletedBy and DeletedOn are set independently of IsDeleted; this class does not fill one
     * from another.
     */
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String EmailID = null;
    /**
     * FacebookURL, GooglePlusURL, LinkedInURL, TwitterURL and Website are plain strings, and
     * nothing here checks that they are links.
     */
    public String FacebookURL = null;
    public String FaxNo = null;
    public String GooglePlusURL = null;
    public String IsDeleted = null;
    /**
     * Coordinates are kept as text, and a missing one is null rather than zero.
     */
    public String Latitude = null;
    public String LinkedInURL = null;
    /**
     * Longitude is set and read apart from Latitude, so a record can hold one coordinate without
     * the other.
     */
    public String Longitude = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String PhoneNo = null;
    public String PostCode = null;
    /**
     * StatusID is an ID kept as text; what each value stands for is not defined here.
     */
    public String StatusID = null;
    public String TwitterURL = null;
    public String Website = null;

    /**
     * Accessors only read and write their own field, so filling a record by setters or through the
     * public fields gives the same state.
     */
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getAddress() { return Address; }
    public void setAddress(String Address) { this.Address = Address; }
    public String getAssignedTo() { return AssignedTo; }
    public void setAssignedTo(String AssignedTo) { this.AssignedTo = AssignedTo; }
    public String getBusinessID() { return BusinessID; }
    public void setBusinessID(String BusinessID) { this.BusinessID = BusinessID; }
    public String getBusinessName() { return BusinessName; }
    public void setBusinessName(String BusinessName) { this.BusinessName = BusinessName; }
    public String getCategory() { return Category; }
    public void setCategory(String Category) { this.Category = Category; }
    public String getCountry() { return Country; }
    public void setCountry(String Country) { this.Country = Country; }
    public String getCounty() { return County; }
    public void setCounty(String County) { this.County = County; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCustomerType() { return CustomerType; }
    public void setCustomerType(String CustomerType) { this.CustomerType = CustomerType; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getEmailID() { return EmailID; }
    public void setEmailID(String EmailID) { this.EmailID = EmailID; }
    public String getFacebookURL() { return FacebookURL; }
    public void setFacebookURL(String FacebookURL) { this.FacebookURL = FacebookURL; }
    public String getFaxNo() { return FaxNo; }
    public void setFaxNo(String FaxNo) { this.FaxNo = FaxNo; }
    public String getGooglePlusURL() { return GooglePlusURL; }
    public void setGooglePlusURL(String GooglePlusURL) { this.GooglePlusURL = GooglePlusURL; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getLatitude() { return Latitude; }
    public void setLatitude(String Latitude) { this.Latitude = Latitude; }
    public String getLinkedInURL() { return LinkedInURL; }
    public void setLinkedInURL(String LinkedInURL) { this.LinkedInURL = LinkedInURL; }
    public String getLongitude() { return Longitude; }
    public void setLongitude(String Longitude) { this.Longitude = Longitude; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getPhoneNo() { return PhoneNo; }
    public void setPhoneNo(String PhoneNo) { this.PhoneNo = PhoneNo; }
    public String getPostCode() { return PostCode; }
    public void setPostCode(String PostCode) { this.PostCode = PostCode; }
    public String getStatusID() { return StatusID; }
    public void setStatusID(String StatusID) { this.StatusID = StatusID; }
    public String getTwitterURL() { return TwitterURL; }
    public void setTwitterURL(String TwitterURL) { this.TwitterURL = TwitterURL; }
    public String getWebsite() { return Website; }
    public void setWebsite(String Website) { this.Website = Website; }
}

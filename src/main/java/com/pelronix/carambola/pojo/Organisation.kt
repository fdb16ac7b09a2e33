package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Plain Serializable holder whose fields, flags and timestamps included, are all nullable Strings,
 * so callers must parse or compare text themselves. No field is transient, so Java serialization
 * writes every one.
 */
class Organisation : Serializable {
    var OrganisationID: String? = null
    var OrganisationName: String? = null
    var RegistrationNumber: String? = null
    var VATNumber: String? = null
    var Address: String? = null
    var PhoneNumber: String? = null
    var IsSystem: String? = null
    var IsActive: String? = null
    var IsDeleted: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var PhoneSplashLogoURL: String? = null
    var TabletSplashLogoeURL: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var LoginModeID: String? = null
    var SPSiteURL: String? = null
    var SPSubSiteName: String? = null
    var TaskListName: String? = null
    var SPAdminUserName: String? = null
    var SPAdminPassword: String? = null
    var IsSPTaskSyncEnabled: String? = null
    var IsMSTeamsSyncEnabled: String? = null
    var MSTeamsName: String? = null
    var MSTeamsAdminUsername: String? = null
    var MSTeamsAdminUserPassword: String? = null
    var IsEnableSSO: String? = null
    var ADDomainName: String? = null
    var ADHostName: String? = null
    var SiteCollectionURL: String? = null
    var SiteCoreURL: String? = null
    var SiteTitle: String? = null

}

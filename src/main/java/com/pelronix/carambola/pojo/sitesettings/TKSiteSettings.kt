/*
 * Holds a site-settings response that Gson fills from JSON: a status code, a message and a nested
 * login-mode record. The record keeps the raw capitalized fields alongside read-only camel-case
 * views of them.
 */
package com.pelronix.carambola.pojo.sitesettings

import com.google.gson.annotations.SerializedName

class TKSiteSettings {
    var statusCode: Int = 0
    var message: String = ""
    /**
     * The JSON key "LoginMode" maps to this property, which starts as an empty LoginMode.
     */
    @SerializedName("LoginMode")
    var aLoginMode: LoginMode = LoginMode()

    inner class LoginMode {
        var Description: String? = null
        var LoginModeID: String? = null
        var LoginModeName: String = ""
        var AzureClientID: String = ""
        var AzureTenantID: String = ""
        var CreatedOn: String = ""
        var CreatedBy: String = ""
        var ModifiedOn: String = ""
        var ModifiedBy: String = ""
        var IsDeleted: String = ""
        var DeletedOn: String = ""
        var DeletedBy: String = ""

        // Camel-case names the login screen reads (no backing fields, so Gson ignores them).
        val loginModeID: String? @JvmName("loginModeIDOf") get() = LoginModeID
        val azureClientID: String @JvmName("azureClientIDOf") get() = AzureClientID
        val azureTenantID: String @JvmName("azureTenantIDOf") get() = AzureTenantID

    }


}

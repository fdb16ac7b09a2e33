package com.pelronix.carambola.pojo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Reply of the login, OTP and Windows AD calls. statusCode 200 means success; message carries
 * the server's text otherwise. Data is null when the reply has none.
 */
class LoginResponse : Serializable {
    var statusCode: Int = 0
    var message: String? = null
    var accessToken: String? = null

    @SerializedName("Data")
    var data: Data? = null

    class Data : Serializable {
        @SerializedName("Logins")
        var logins: Logins = Logins()

        @SerializedName("UserInfo")
        var userInfo: UserInfo = UserInfo()
    }

    /**
     * Stored as the "Login_object" preference and as the LoginInfo row.
     */
    class Logins : Serializable {
        @SerializedName("LoginID")
        var loginID: String = ""

        @SerializedName("ModuleID")
        var moduleID: String? = null

        @SerializedName("UserID")
        var userID: String? = null

        @SerializedName("Username")
        var username: String? = null

        @SerializedName("LoginModeID")
        var loginModeID: String? = null

        @SerializedName("LoginModeName")
        var loginModeName: String? = null

        @SerializedName("IsActive")
        var isActive: String? = null

        @SerializedName("IsSystem")
        var isSystem: String? = null

        @SerializedName("IsReadOnly")
        var isReadOnly: String? = null
    }

    /**
     * Stored as the "User_object" preference. EnableAuthentication 1 sends the user to the OTP
     * screen after login.
     */
    class UserInfo : Serializable {
        @SerializedName("FirstName")
        var firstName: String? = null

        @SerializedName("SurName")
        var surName: String? = null

        @SerializedName("EmailID")
        var emailID: String = ""

        @SerializedName("PhoneNo")
        var phoneNo: String? = null

        @SerializedName("UserTypeID")
        var userTypeID: String? = null

        @SerializedName("SalutationID")
        var salutationID: String? = null

        @SerializedName("DepartmentID")
        var departmentID: String? = null

        @SerializedName("JobTitleID")
        var jobTitleID: String? = null

        @SerializedName("ReportingToID")
        var reportingToID: String? = null

        @SerializedName("OrganisationID")
        var organisationID: String? = null

        @SerializedName("RoleID")
        var roleID: String? = null

        @SerializedName("IsSystem")
        var isSystem: String? = null

        @SerializedName("IsActive")
        var isActive: String? = null

        @SerializedName("IsReadOnly")
        var isReadOnly: String? = null

        var EnableAuthentication: Int = 0
    }
}

/*
 * Holds a Gson-parsed JSON response: an "@odata.context" string and a "value" array mapped to
 * ListDetails entries, each with id, webUrl, a nested contentType object and a fields object.
 */
package com.pelronix.carambola.pojo.office365

import com.google.gson.annotations.SerializedName

class SubItemList {

    @SerializedName("@odata.context")
    var odata: String=""

    /**
     * Stays null, not empty, when the JSON has no "value" key.
     */
    @SerializedName("value")
    var listItem: ArrayList<ListDetails>? = null

    inner class ListDetails(){
        var id: String = ""
        var webUrl: String = ""

        @SerializedName("contentType")
        var aList: ContentType?=null

        @SerializedName("fields")
        var afields: fields?=null
    }
    inner class ContentType(){
        var id: String = ""
        var name: String = ""
    }
    /**
     * These properties have no SerializedName, so each name must match its JSON key exactly,
     * including case and leading underscores, and every value is read as a String.
     */
    inner class fields(){
        var id: String = ""
        var FileLeafRef: String = ""
        var ContentType: String = ""
        var Created: String = ""
        var AuthorLookupId: String = ""
        var Modified: String = ""
        var EditorLookupId: String = ""
        var _CheckinComment: String = ""
        var LinkFilenameNoMenu: String = ""
        var LinkFilename: String = ""
        var ItemChildCount: String = ""
        var FolderChildCount: String = ""
        var _ComplianceFlags: String = ""
        var _ComplianceTag: String = ""
        var _ComplianceTagWrittenTime: String = ""
        var _ComplianceTagUserId: String = ""
        var _CommentCount: String = ""
        var _LikeCount: String = ""
        var _DisplayName: String = ""
        var AppEditorLookupId: String = ""
        var Edit: String = ""
        var _UIVersionString: String = ""
        var ParentVersionStringLookupId: String = ""
        var ParentLeafNameLookupId: String = ""
    }

}

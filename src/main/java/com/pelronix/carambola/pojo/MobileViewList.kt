package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every field, Columns and Rows included, is a nullable String with no default, so a new instance
 * has all fields null.
 */
class MobileViewList : Serializable {

    var Columns: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var EvenRowColor: String? = null
    var IsActive: String? = null
    var IsCustom: String? = null
    var IsDeleted: String? = null
    var IsShowAlphabets: String? = null
    var IsSystem: String? = null
    var ListType: String? = null
    var MobileViewListID: String? = null
    var MobileViewTabID: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var OddRowColor: String? = null
    var Rows: String? = null
    var SortByAsc: String? = null
    var SortByFieldID: String? = null
}

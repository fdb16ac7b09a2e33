package com.zaldetia.teamkonnectv2.pojo.subgrid

import java.util.ArrayList

class SubGridCustomizeForLocal {

    var InternalName: String ?=null
    var MobileFormSectionID: String ?=null
    var ColumnInSection: String ?=null
    var RowsInSection: String ?=null
    /**
     * Starts as an empty list, never null, while the section strings above start null.
     */
    var subgridFields : ArrayList<SubGridFileds> = ArrayList()
}

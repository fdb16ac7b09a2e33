package com.pelronix.carambola.pojo.office365

class ColumnTypeDetail {
    var id: String =""
    var title: String=""
    var displayAs: String=""
    var format: String=""
    var maxLength: Int=0
    var aColumntype: String=""
    var displayName: String=""
    var multiSelect: Boolean=false

}

/*
 * Holds one content type's properties as mutable fields that default to empty strings, while the
 * nested Order stays null until assigned.
 */
package com.pelronix.carambola.pojo.office365

class OfficeContentTypes {

    var id: String =""
    var name: String=""
    var group: String=""
    var aOrder: Order? =null
    var parentId: String=""
    var sealed: String=""
    var hidden : String=""
    var readOnly : String=""
    var description : String=""

    class Order{
        var default : Boolean=false
        var position : String=""
    }
}

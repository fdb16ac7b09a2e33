package com.pelronix.carambola.pojo.office365

import java.util.ArrayList

/**
 * ValueList can hold several values; columnDetail stays null until assigned.
 */
class OfficeListDetails {
    var ValueList: ArrayList<String> = ArrayList()
    var columnDetail: ColumnTypeDetail? = null
    var ItemId: String = ""
}

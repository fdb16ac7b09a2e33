package com.pelronix.carambola.pojo.office365

import java.util.HashMap

class OfficeItems {
    var aItemId: String = ""
    /**
     * Starts empty; HashMap keeps one entry per key, replacing duplicates.
     */
    var aItemHashMap: HashMap<String, OfficeListDetails> = HashMap()

}

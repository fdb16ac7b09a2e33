package com.pelronix.carambola.pojo

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class SubListArray : Serializable {
    /**
     * LinkedHashMap keeps each row's keys in insertion order.
     */
    var subChild: ArrayList<LinkedHashMap<String, String>>? = null
    var IsCheck: ArrayList<Boolean>? = null
    var singleIsCheck = false
    /**
     * A plain HashMap, so key order is not kept.
     */
    var singleSubChild: HashMap<String, String>? = null
}

package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Serializable pair of nullable Strings; both stay null until assigned.
 */
class QueryType:Serializable {
    var mQuery:String?=null
    var mQueryType:String?=null
}

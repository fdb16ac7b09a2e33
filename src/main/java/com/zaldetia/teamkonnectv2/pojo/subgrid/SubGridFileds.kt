package com.zaldetia.teamkonnectv2.pojo.subgrid

import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FieldType
import com.pelronix.carambola.pojo.MobileFormField

/**
 * All four references are nullable and start null, so check each before use.
 */
class SubGridFileds {
    var mobileFormField: MobileFormField ?=null
    var field: Field?=null
    var fieldSubType: FieldSubType?=null
    var fieldType: FieldType?=null
}

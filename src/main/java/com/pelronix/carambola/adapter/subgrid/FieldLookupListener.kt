/*
 * Declares one callback taking a field, lookup text, unique ID, optional row position and the
 * TKSubGridFields.
 */
package com.pelronix.carambola.adapter.subgrid

import com.pelronix.carambola.utils.TKSubGridFields

interface FieldLookupListener {
    fun onFiledLookupUpdate(field: String, lookup: String, uniQueID: String, adapterPosition: Int?, aField: TKSubGridFields)
}

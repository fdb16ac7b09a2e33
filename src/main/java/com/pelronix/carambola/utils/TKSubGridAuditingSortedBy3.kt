/*
 * Orders elements as strings in natural order; non-strings make the cast throw.
 */
package com.pelronix.carambola.utils

import java.util.Comparator

class TKSubGridAuditingSortedBy3<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o1 as String, o2 as String)
    }
}

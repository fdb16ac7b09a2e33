/*
 * Sorts MobileViewListField items by ascending columnNo, with a null columnNo first; other item
 * types fail the cast.
 */
package com.pelronix.carambola.adapter

import com.pelronix.carambola.pojo.MobileViewListField

class TKLookupSimpleListColumnComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues((p0 as MobileViewListField).columnNo, (p1 as MobileViewListField).columnNo)
    }
}

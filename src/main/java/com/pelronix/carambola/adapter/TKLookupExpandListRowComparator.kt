/*
 * Sorts MobileViewListField items by ascending rowNo, with a null rowNo first; other item types
 * fail the cast.
 */
package com.pelronix.carambola.adapter

import com.pelronix.carambola.pojo.MobileViewListField

class TKLookupExpandListRowComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues((p0 as MobileViewListField).rowNo, (p1 as MobileViewListField).rowNo)
    }
}

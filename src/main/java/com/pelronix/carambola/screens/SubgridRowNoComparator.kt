/*
 * Orders items by rowNo ascending. Each item is cast to MobileSubgridField, so any other type
 * fails the cast.
 */
package com.pelronix.carambola.screens

import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField

class SubgridRowNoComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as MobileSubgridField).rowNo, (b as MobileSubgridField).rowNo)
    }
}

/*
 * Orders items by columnNo ascending. Each item is cast to MobileSubgridField, so any other type
 * fails the cast.
 */
package com.pelronix.carambola.screens

import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField

class SubgridColumnNoComparator<T> : Comparator<T> {
    override fun compare(a: T?, b: T?): Int {
        return compareValues((a as MobileSubgridField).columnNo, (b as MobileSubgridField).columnNo)
    }
}

/*
 * Orders items by their rowNo field. Any element that is not a MobileSubgridField throws
 * ClassCastException.
 */
package com.pelronix.carambola.screens

import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField

import java.util.Comparator

class RowNoComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as MobileSubgridField).rowNo, (o2 as MobileSubgridField).rowNo)
    }
}

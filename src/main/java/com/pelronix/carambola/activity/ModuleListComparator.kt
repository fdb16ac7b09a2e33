/*
 * Sorts items by their Module menu display name; compareValues places null names before non-null
 * ones.
 */
package com.pelronix.carambola.activity

import com.pelronix.carambola.pojo.Module

class ModuleListComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        // Both arguments must be Module instances, or the cast throws ClassCastException.
        return compareValues((o as Module).menuDisplayName, (o1 as Module).menuDisplayName)
    }
}

/*
 * Orders items by their formName by casting both arguments to ContextMenu, so any other T fails
 * with a ClassCastException.
 */
package com.pelronix.carambola.screens

import com.pelronix.carambola.pojo.ContextMenu

import java.util.Comparator

import kotlin.comparisons.compareValues

class FormNameComparator<T> : Comparator<T> {    override fun compare(first: T, second: T): Int {

    // compareValues puts a null formName before any non-null one.
    return compareValues((first as ContextMenu).formName, (second as ContextMenu).formName)

}
}

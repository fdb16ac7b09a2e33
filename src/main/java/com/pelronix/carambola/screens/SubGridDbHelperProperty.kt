/*
 * Wraps one TKEditFormFragment's mDBHelper as a bound mutable property reference, so reading or
 * writing through it reaches that fragment's helper.
 */
package com.pelronix.carambola.screens

import com.pelronix.carambola.helper.TKDbHelper
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class SubGridDbHelperProperty(tk: TKEditFormFragment): MutablePropertyReference0Impl(tk, TKEditFormFragment::class.java, "mDBHelper", "getMDBHelper()Lcom/pelronix/carambola/helper/TKDbHelper;", 0) {
    override fun get(): Any? {
        return (receiver as TKEditFormFragment).mDBHelper
    }

    /**
     * The cast fails on null or on any value that is not a TKDbHelper.
     */
    override fun set(value: Any?) {
        (receiver as TKEditFormFragment).mDBHelper = value as TKDbHelper
    }
}

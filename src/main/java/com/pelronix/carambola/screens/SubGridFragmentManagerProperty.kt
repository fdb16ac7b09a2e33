/*
 * Wraps one TKEditFormFragment's mFragmentManager as a bound mutable property reference, so
 * reading or writing through it reaches that fragment's manager.
 */
package com.pelronix.carambola.screens

import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class SubGridFragmentManagerProperty(tk: TKEditFormFragment): MutablePropertyReference0Impl(tk, TKEditFormFragment::class.java, "mFragmentManager", "getMFragmentManager()Lcom/pelronix/carambola/fragmentsmanager/TKFragmentManager;", 0) {
    override fun get(): Any? {
        return (receiver as TKEditFormFragment).mFragmentManager
    }

    /**
     * The cast fails on null or on any value that is not a TKFragmentManager, so the fragment's
     * field is left unchanged.
     */
    override fun set(value: Any?) {
        (receiver as TKEditFormFragment).mFragmentManager = value as TKFragmentManager
    }
}

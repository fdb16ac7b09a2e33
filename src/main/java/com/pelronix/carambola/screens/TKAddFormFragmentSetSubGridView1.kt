/*
 * Exposes the fragment's mDBHelper as a bound mutable property reference; get and set act on the
 * fragment passed at construction.
 */
package com.pelronix.carambola.screens

import com.pelronix.carambola.helper.TKDbHelper
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference to mDBHelper used by setSubGridView
 * */
class TKAddFormFragmentSetSubGridView1(fragment: TKAddFormFragment) : MutablePropertyReference0Impl(fragment, TKAddFormFragment::class.java, "mDBHelper", "getMDBHelper()Lcom/pelronix/carambola/helper/TKDbHelper;", 0) {
    /**
     * Assigning a non-null value of another type throws ClassCastException.
     */
    override fun set(p0: Any?) {
        (this.receiver as TKAddFormFragment).mDBHelper = p0 as TKDbHelper
    }

    override fun get(): Any? {
        return (this.receiver as TKAddFormFragment).mDBHelper
    }
}

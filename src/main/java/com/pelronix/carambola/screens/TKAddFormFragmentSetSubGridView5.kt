/*
 * A mutable property reference to mDBHelper whose get and set go through the fragment kept as
 * receiver.
 */
package com.pelronix.carambola.screens

import com.pelronix.carambola.helper.TKDbHelper
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference to mDBHelper used by setSubGridView
 * */
class TKAddFormFragmentSetSubGridView5(fragment: TKAddFormFragment) : MutablePropertyReference0Impl(fragment, TKAddFormFragment::class.java, "mDBHelper", "getMDBHelper()Lcom/pelronix/carambola/helper/TKDbHelper;", 0) {
    override fun set(p0: Any?) {
        (this.receiver as TKAddFormFragment).mDBHelper = p0 as TKDbHelper
    }

    /**
     * Returns the field's value at call time, not a snapshot.
     */
    override fun get(): Any? {
        return (this.receiver as TKAddFormFragment).mDBHelper
    }
}

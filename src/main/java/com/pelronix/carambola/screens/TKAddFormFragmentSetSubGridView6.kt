/*
 * A mutable property reference to mFragmentManager bound to one fragment; reads and writes go
 * straight to that fragment's field, so the fragment sees changes made through it.
 */
package com.pelronix.carambola.screens

import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference to mFragmentManager used by setSubGridView
 * */
class TKAddFormFragmentSetSubGridView6(fragment: TKAddFormFragment) : MutablePropertyReference0Impl(fragment, TKAddFormFragment::class.java, "mFragmentManager", "getMFragmentManager()Lcom/pelronix/carambola/fragmentsmanager/TKFragmentManager;", 0) {
    /**
     * A value of another type throws ClassCastException.
     */
    override fun set(p0: Any?) {
        (this.receiver as TKAddFormFragment).mFragmentManager = p0 as TKFragmentManager
    }

    override fun get(): Any? {
        return (this.receiver as TKAddFormFragment).mFragmentManager
    }
}

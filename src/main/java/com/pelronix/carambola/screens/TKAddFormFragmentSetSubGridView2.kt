/*
 * Exposes the fragment's mFragmentManager as a bound mutable property reference; get and set work
 * on the fragment passed in, held as the receiver.
 */
package com.pelronix.carambola.screens

import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference to mFragmentManager used by setSubGridView
 * */
class TKAddFormFragmentSetSubGridView2(fragment: TKAddFormFragment) : MutablePropertyReference0Impl(fragment, TKAddFormFragment::class.java, "mFragmentManager", "getMFragmentManager()Lcom/pelronix/carambola/fragmentsmanager/TKFragmentManager;", 0) {
    /**
     * Assigning a non-null value of another type throws ClassCastException.
     */
    override fun set(p0: Any?) {
        (this.receiver as TKAddFormFragment).mFragmentManager = p0 as TKFragmentManager
    }

    override fun get(): Any? {
        return (this.receiver as TKAddFormFragment).mFragmentManager
    }
}

/*
 * Exposes aGlobalSettings of one specific activity as a writable property reference: get returns
 * the field and set replaces it.
 */
package com.pelronix.carambola.activity

import com.pelronix.carambola.pojo.GlobalSettings.Globalsetting
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal
class HomePageInitialAndSyncSuccessRef2(activity: TKMainActivity) :
    MutablePropertyReference0Impl(activity, TKMainActivity::class.java, "aGlobalSettings", "getAGlobalSettings()Lcom/pelronix/carambola/pojo/GlobalSettings/Globalsetting;", 0) {
    override fun get(): Any? {
        return (receiver as TKMainActivity).aGlobalSettings
    }

    /**
     * The non-null cast makes null or foreign values throw, so the field is never cleared through
     * this reference.
     */
    override fun set(value: Any?) {
        (receiver as TKMainActivity).aGlobalSettings = value as Globalsetting
    }
}

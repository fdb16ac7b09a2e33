/*
 * Singleton function object; each invoke call returns a new TKHelper instance.
 */
package com.pelronix.carambola.helper

internal object TKHelperFactory:()->TKHelper {

    override fun invoke() =TKHelper()

}

/*
 * Supplies a new TKHelper on each call, acting as a factory function.
 */
package com.pelronix.carambola.screens.office365

import com.pelronix.carambola.helper.TKHelper

object TKHelperProvider : Function0<TKHelper> {
    override fun invoke() = TKHelper()
}

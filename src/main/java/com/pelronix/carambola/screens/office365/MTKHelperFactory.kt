/*
 * Function object that builds a new TKHelper on every call.
 */
package com.pelronix.carambola.screens.office365

import com.pelronix.carambola.helper.TKHelper

object MTKHelperFactory : () -> TKHelper {
    override fun invoke(): TKHelper {
        return TKHelper()
    }
}

/*
 * Supplies a factory lambda returning a new TKHelper on each call.
 */
package com.pelronix.carambola.utils.appmenulink

import com.pelronix.carambola.helper.TKHelper

val TKHelperProvider: () -> TKHelper = { TKHelper() }

/*
 * Callback contract for receiving a possibly null last known location.
 */
package com.pelronix.carambola.googlemap

import android.location.Location

interface LocationInterface {
    fun getLastLocation(aLocation: Location?)
}

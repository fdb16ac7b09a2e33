/*
 * Holds a marker's latitude, longitude and title as strings, empty by default.
 */
package com.pelronix.carambola.googlemap.mappojo

class MapViewMarker {
    var mLatitude: String = ""
    var mLongitude: String = ""
    var mTitle: String = ""
}

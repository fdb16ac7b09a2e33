package com.pelronix.carambola.googlemap.mappojo

import com.pelronix.carambola.pojo.Field

/**
 * @Summary This class is to pass the map related Info for all classes  that int o pojo.
 *
 */

class MapPassData {

    var mField: Field? = null
    var mFieldString: String = ""
    /**
     * Latitude and longitude are held as text and default to empty strings.
     */
    var mLatitude: String = ""
    var mlongitude: String = ""
    var IsFromMap: Boolean = false
    var isFromMap: Boolean
        get() = IsFromMap
        set(value) {
            IsFromMap = value
        }

    // The setter calls MapsFragment makes (JVM names kept apart from the property setters).
    @JvmName("putMField")
    fun setMField(aField: Field?) { mField = aField }
    @JvmName("putMFieldString")
    fun setMFieldString(aFieldString: String) { mFieldString = aFieldString }
    @JvmName("putMLatitude")
    fun setMLatitude(aLatitude: String) { mLatitude = aLatitude }
    @JvmName("putMlongitude")
    fun setMlongitude(aLongitude: String) { mlongitude = aLongitude }
    @JvmName("putIsFromMap")
    fun setIsFromMap(aIsFromMap: Boolean) { IsFromMap = aIsFromMap }
}

package com.pelronix.carambola.screens

import android.Manifest
import android.location.Location
import android.view.View
import com.google.android.gms.location.LocationServices
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FormTag

/**
 * Tapping the text of a location field in the add form opens the map at the current location
 * (LocationCompleteListener), to choose the place there; the map hands it back through
 * TKAddFormFragment.setLocationEntry.
 */
class GeoLocationListener(val fragment: TKAddFormFragment, val tag: FormTag?, val fieldType: Field) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (fragment.mLocation.locationPermission()) {
            LocationServices.getFusedLocationProviderClient(fragment.mContext!!).lastLocation
                .addOnCompleteListener(LocationCompleteListener<Location>(this))
        } else {
            fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 123)
        }
    }
}

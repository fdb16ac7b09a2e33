package com.pelronix.carambola.screens

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.pelronix.carambola.googlemap.MapsFragment
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputEditText

/**
 * Click listener of the location field in the add form
 * on click --> reads the last location or opens the map
 * */
class TKAddFormFragmentGeoLocationClick(fragment: TKAddFormFragment, aTag: FormTag, aFiledType: Field, aLocationEDT: TextInputEditText) : View.OnClickListener {

    /**
     * Holds the coordinates that are sent to the map screen when location services are off.
     */
    private val tag = aTag // tag class
    private val filed = aFiledType // fields class
    private val fragment=fragment // add form fragment class
    private val locationEDT=aLocationEDT

    /**
     * Gets the last location when location services are on, otherwise opens the map screen
     * */
    override fun onClick(view: View?) {
        //check is connected to the network or not
        if (NetworkManager().isInternetOn(fragment.mContext!!)) {
            // check is enable the location permission
            if (fragment.mLocation.locationPermission()) {
                // Check location services are enabled or not
                if (fragment.mTKHelper.isLocationEnabled(fragment.mContext!!)) {
                    // get the last location
                    LocationServices.getFusedLocationProviderClient(fragment.mContext!!).lastLocation.addOnCompleteListener(TKAddFormFragmentLastLocationListener(fragment))
                } else {
                    // An empty field means no position has been chosen yet. The coordinates are
                    // then set to 0.0 so the !! reads below get a value. A filled field keeps the
                    // coordinates already stored on the tag.
                    if (locationEDT.text!!.isEmpty()) {
                        tag.mLat =0.0
                        tag.mLong = 0.0
                    }
                        // Creation of bundle
                        val bundle = Bundle()
                        // Add latitude, longitude , field, fragmentlist,module and form details
                        bundle.putDouble("latitude", tag.mLat!!)
                        bundle.putDouble("longitude", tag.mLong!!)
                        // The field, fragment list, module and form name go along so the map
                        // screen can return to this form.
                        bundle.putSerializable("Field", filed)
                        bundle.putSerializable("Fragment", fragment.mFragmentList)
                        bundle.putSerializable("Module", fragment.mObjectModule)
                        bundle.putSerializable("FormName", fragment.mFormName)
                        // The key strings here are what the map screen looks up, so a key renamed
                        // only here no longer matches.
                        bundle.putString("FormScreen", "AddFrom")
                        //navigate to next fragment
                        fragment.mFragmentManager.updateContent(MapsFragment() as Fragment, "MapsFragment", bundle)

                }
            } else {
                // request the location permission
                fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 123)
            }
        } else {
            // show the alert
            fragment.mTKHelper.showAlert(fragment.mContext!!, fragment.mView, "You're offline", CommonValues.ALERT_FAILURE)
        }
    }

}

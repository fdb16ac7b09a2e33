/*
 * Runs when a location field is tapped and checks three things in order: the network, then the
 * location permission, then whether location services are on. With all three, it asks the fused
 * location client for the last known location and hands the result to GeolocationCompleteListener.
 * If location services are off, it opens the map screen at the field's stored coordinates instead.
 * If permission is missing, it asks for fine location. If the device is offline, it shows an
 * alert.
 */
package com.pelronix.carambola.screens.office365

import android.os.Bundle
import android.view.View

import com.pelronix.carambola.googlemap.MapsFragment
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.office365.OfficeFieldDetails
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputEditText

import java.io.Serializable

class GeolocationClickListener(val fragment: TKOfficeEditFormFragment, val aTag: FormTag, val fieldDetail: OfficeFieldDetails, val aLocationEDT: TextInputEditText) : View.OnClickListener {
    override fun onClick(v: View?) {
        val mInternet = NetworkManager()
        if (mInternet.isInternetOn(fragment.activity!!)) {
            if (fragment.mLocation.locationPermission()) {
                if (fragment.mTKHelper.isLocationEnabled(fragment.activity!!)) {
                    //get the latest location
                    val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(fragment.activity!!)

                    fusedLocationProviderClient.lastLocation.addOnCompleteListener(GeolocationCompleteListener(this))

                } else {
                    // An empty field means no location was chosen yet, so the map is centred at
                    // 0,0 rather than on leftover tag values.
                    if (aLocationEDT!!.text!!.isEmpty()) {
                        aTag!!.mLat = 0.00
                        aTag.mLong = 0.00
                    }
                    val bundle = Bundle()
                    bundle.putDouble("latitude", aTag!!.mLat!!)
                    bundle.putDouble("longitude", aTag!!.mLong!!)
                    // The bundle carries the fragment list, the field name and the form
                    // identifiers to the map screen.
                    bundle.putSerializable("Fragment", fragment.mFragmentList as Serializable)
                    bundle.putString("Field", fieldDetail!!.name)
                    bundle.putString("FormName", "SharePoint")
                    bundle.putString("FormScreen", "EditFrom")
                    bundle.putBoolean("Office_365", true)
                    fragment.mFragmentManager?.updateContent(MapsFragment(), "MapsFragment", bundle)
                }
            } else {
                //Request permission
                fragment.requestPermissions(
                    //Method of Fragment
                    arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                    123
                )

            }
        } else {
            fragment.mTKHelper.showAlert(fragment.mContext!!, fragment.mView, "You're offline",
                CommonValues.ALERT_FAILURE)
        }
    }
}

/*
 * Handles a tap on a geolocation field of the Office 365 add form by opening MapsFragment at a
 * starting latitude and longitude. When offline, it only shows an alert, and without location
 * permission it asks for fine location with request code 123. When device location is on, it reads
 * the fused provider's last known location, stores it on the FormTag and passes it to the map. If
 * no location is available, it asks the fragment's location helper for fresh data and opens no map
 * on that tap. When device location is off, the map opens at the tag's stored coordinates, or at
 * 0,0 if the field's text is empty.
 */
package com.pelronix.carambola.screens.office365

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityCompat

import com.pelronix.carambola.googlemap.MapsFragment
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.office365.OfficeFieldDetails
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputEditText

/**
 * The tag carries the coordinates between taps and the map; locationEdt is read only to see
 * whether the field is still empty.
 */
class AddFormGeolocationClickListener(
    private val fragment: TKOfficeAddFormFragment,
    private val tag: FormTag,
    private val fieldDetail: OfficeFieldDetails,
    private val locationEdt: TextInputEditText
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (NetworkManager().isInternetOn(fragment.activity!!) == true) {
            if (fragment.mLocation.locationPermission()) {
                if (fragment.mTKHelper.isLocationEnabled(fragment.activity!!)) {
                    // Neither fine nor coarse location granted: nothing to do
                    if (ActivityCompat.checkSelfPermission(fragment.activity!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(fragment.activity!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    var mFusedLocationClient = LocationServices.getFusedLocationProviderClient(fragment.activity!!)
                    mFusedLocationClient.lastLocation.addOnCompleteListener(object :
                        OnCompleteListener<Location> {

                        override fun onComplete(task: Task<Location>) {
                            try {
                                // A failed task or a null result means there is no cached fix, so
                                // requestNewLocationData is called and no map opens on this tap.
                                if (!task.isSuccessful || task.getResult() == null) {
                                    fragment.mLocation.requestNewLocationData()
                                } else {
                                    val location = task.getResult()
                                    if (tag != null) {
                                        tag!!.mLat = location?.latitude
                                        tag!!.mLong = location?.longitude
                                    }

                                    var bundle = Bundle()
                                    // Both coordinates were just set from a non-null location, so
                                    // they are present when unwrapped.
                                    bundle.putDouble("latitude", tag!!.mLat!!)
                                    bundle.putDouble("longitude", tag!!.mLong!!)
                                    // The keys match the location-off branch below, so
                                    // MapsFragment gets the same bundle from either path.
                                    bundle.putSerializable("Fragment", fragment.mFragmentList)
                                    bundle.putString("Field", fieldDetail.name)
                                    bundle.putString("FormName", "SharePoint")
                                    bundle.putString("FormScreen", "AddFrom")
                                    bundle.putBoolean("Office_365", true)

                                    fragment.mFragmentManager.updateContent(
                                        MapsFragment(),
                                        "MapsFragment",
                                        bundle
                                    )

                                }
                            }
                            catch (e: Exception){
                                e.printStackTrace()
                            }
                        }
                    })
                } else {
                    // An empty field resets the coordinates to 0.0 so the map has a start point; a
                    // filled field keeps whatever the tag already holds.
                    if (locationEdt?.text!!.length == 0) {
                        tag!!.mLat = 0.0
                        tag!!.mLong = 0.0
                    }
                    var bundle = Bundle()
                    bundle.putDouble("latitude", tag!!.mLat!!)
                    bundle.putDouble("longitude", tag!!.mLong!!)
                    bundle.putSerializable("Fragment", fragment.mFragmentList)
                    bundle.putString("Field", fieldDetail.name)
                    bundle.putString("FormName", "SharePoint")
                    bundle.putString("FormScreen", "AddFrom")
                    bundle.putBoolean("Office_365", true)

                    fragment.mFragmentManager.updateContent(
                        MapsFragment(),
                        "MapsFragment",
                        bundle
                    )
                }
            } else {
                // The answer comes back to the fragment's onRequestPermissionsResult with code
                // 123; this tap opens no map.
                fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 123)
            }


        } else {
            // Shown whenever isInternetOn does not return exactly true.
            fragment.mTKHelper.showAlert(
                fragment.mContext!!,
                fragment.mView, "You're offline",
                CommonValues.ALERT_FAILURE
            )
        }
    }

}

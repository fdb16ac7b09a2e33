/*
 * Opens the map screen for a location field and gives it starting coordinates. A click builds a
 * Bundle of form context. If the field is empty and the device is online, the last known location
 * is fetched without blocking, and LastLocationListener opens the map once it arrives. Without
 * location permission or location services, the map opens at 0,0. If the field already has text,
 * that text is parsed as "lat,long". Each path that opens the map calls
 * mFragmentManager.updateContent with the same bundle, and the try here catches any exception, so
 * a failure opens nothing.
 */
package com.pelronix.carambola.utils

import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.MapsFragment
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FormTag
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputEditText

internal class GeoLocationCreationListener(private val fields: TKUiFields, private val tkDynamicList: Any?,
                                           private val aFiledType: Field?, private val aScreenName: String?,
                                           private val aViewName: String?, private val aLocationEDT: TextInputEditText,
                                           private val aLocation: TKLocation?, private val aTag: FormTag?,
                                           private val mFragmentManager: TKFragmentManager)
    : View.OnClickListener {
    override fun onClick(aView: View) {
        try {
            val alFragment = ArrayList<Any>()
            // If tkDynamicList is null, the !! throws, the catch below prints the error, and the
            // map is not opened.
            alFragment.add(tkDynamicList!!)
            val bun = Bundle()
            bun.putSerializable("Field", aFiledType)
            bun.putSerializable("Fragment", alFragment)
            bun.putSerializable("Module", fields.mObjectModule)
            bun.putString("FormScreen", aScreenName)
            bun.putSerializable("FormName", aViewName)
            bun.putSerializable("FromAdvanceFilter", true)

            if (aLocationEDT.text!!.isEmpty()) {
                val isInternetOn = NetworkManager().isInternetOn(fields.mContext)
                if (isInternetOn) {

                    // Both checks must pass before the fused client is used; if either fails, the
                    // code takes the 0,0 path below.
                    if (fields.mTkHelper.locationPermission(fields.mContext) &&
                            fields.mTkHelper.isLocationEnabled(fields.mContext)) {
                        val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(fields.mContext!!)
                        // This call returns at once; the bundle is handed to LastLocationListener,
                        // which navigates later.
                        mFusedLocationClient.lastLocation
                                .addOnCompleteListener(LastLocationListener(this, bun))
                    } else {
                        if (aLocationEDT.text!!.isEmpty()) {
                            // Without a usable location, the tag is reset to 0.0, 0.0 so the !!
                            // reads below cannot fail on null.
                            aTag!!.mLat = 0.0
                            aTag.mLong = 0.0
                        }
                        bun.putDouble("latitude", aTag!!.mLat!!)
                        bun.putDouble("longitude", aTag.mLong!!)
                        mFragmentManager.updateContent(MapsFragment(), "MapsFragment", bun)
                    }
                } else {
                    // When offline, only a short toast is shown and no map opens.
                    Toast.makeText(fields.mContext!!, "You're offline", Toast.LENGTH_SHORT).show()
                }
            } else {
                // For example, "12.5,77.3" gives latitude 12.5 and longitude 77.3. Text with no
                // comma throws at location[1], which is caught, and nothing opens.
                val location = aLocationEDT.text.toString().split(",")
                val latitude = location[0]
                val longitude = location[1]
                bun.putDouble("latitude", java.lang.Double.parseDouble(latitude))
                bun.putDouble("longitude", java.lang.Double.parseDouble(longitude))
                mFragmentManager.updateContent(MapsFragment(), "MapsFragment", bun)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nested inside the outer class, so it can read the outer listener's private aLocation, aTag
     * and mFragmentManager.
     */
    internal class LastLocationListener(private val creation: GeoLocationCreationListener, private val bun: Bundle)
        : OnCompleteListener<Location> {
        override fun onComplete(task: Task<Location>) {
            try {
                // On failure or a null result, it asks aLocation for fresh location data and does
                // not open the map from here.
                if (!task.isSuccessful || task.result == null) {
                    creation.aLocation!!.requestNewLocationData()
                } else {
                    val mLocation = task.result
                    // The fetched coordinates are stored on the form tag, so later code reading
                    // aTag sees this location.
                    if (creation.aTag != null) {
                        creation.aTag.mLat = mLocation?.latitude
                        creation.aTag.mLong = mLocation?.longitude
                    }
                    bun.putDouble("latitude", creation.aTag!!.mLat!!)
                    bun.putDouble("longitude", creation.aTag.mLong!!)
                    creation.mFragmentManager.updateContent(MapsFragment(), "MapsFragment", bun)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

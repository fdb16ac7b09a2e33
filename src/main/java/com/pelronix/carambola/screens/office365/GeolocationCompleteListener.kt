/*
 * Handles the result of a location request: on failure or no location it asks the fragment to
 * request fresh location data, otherwise it saves the coordinates on the tag and opens
 * MapsFragment with them. Any exception is printed and dropped.
 */
package com.pelronix.carambola.screens.office365

import android.location.Location
import android.os.Bundle

import com.pelronix.carambola.googlemap.MapsFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import java.io.Serializable

class GeolocationCompleteListener (private val listener : GeolocationClickListener) : OnCompleteListener<Location> {
    override fun onComplete(task: Task<Location>) {
        try {
            // Failure and a null result take the same retry path, and no navigation happens in
            // that case.
            if (!task.isSuccessful || task.result == null) {
                listener.fragment.mLocation.requestNewLocationData()
            } else {
                val aLocation: Location? = task.result
                if (listener.aTag !== null) {
                    listener.aTag.mLat = aLocation?.latitude
                    listener.aTag.mLong = aLocation?.longitude
                }
                val bundle = Bundle()
                bundle.putDouble("latitude", listener.aTag.mLat!!)
                bundle.putDouble("longitude", listener.aTag.mLong!!)
                // Map screen also receives the fragment list and field name, plus fixed values
                // naming this form and screen.
                bundle.putSerializable("Fragment", listener.fragment.mFragmentList as Serializable)
                bundle.putString("Field", listener.fieldDetail.name)
                bundle.putString("FormName", "SharePoint")
                bundle.putString("FormScreen", "EditFrom")
                bundle.putBoolean("Office_365", true)
                listener.fragment.mFragmentManager?.updateContent(MapsFragment(), "MapsFragment", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

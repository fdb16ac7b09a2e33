/*
 * Handles the result of a location request for a form field. When the task fails or gives no
 * location, it asks the fragment's location helper for fresh data. Otherwise it stores the
 * latitude and longitude on the listener's tag and opens MapsFragment with those coordinates and
 * the form context in a Bundle. Any exception in the process is printed and swallowed.
 */
package com.pelronix.carambola.screens

import android.location.Location
import android.os.Bundle

import com.pelronix.carambola.googlemap.MapsFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LocationCompleteListener<TResult>(private val outer: GeoLocationListener):OnCompleteListener<Location>{

    override fun onComplete(task: Task<Location>) {
        try {
        // A failed task or a null location asks for a fresh fix instead of opening the map.
        if(!task.isSuccessful || task.result == null){
            outer.fragment.mLocation.requestNewLocationData()
        }else{
            val getLocation: Location? = task.result
            outer.tag?.mLat = getLocation?.latitude
            outer.tag?.mLong = getLocation?.longitude
            val bundle = Bundle()
            // A null tag makes these !! throw. The catch below absorbs it, so the map is not
            // opened.
            bundle.putDouble("latitude", outer.tag!!.mLat!!)
            bundle.putDouble("longitude", outer.tag!!.mLong!!)
            bundle.putSerializable("Field",outer.fieldType)
            bundle.putSerializable("Fragment",outer.fragment.mFragmentList)
            bundle.putSerializable("Module",outer.fragment.mObjectModule)
            bundle.putSerializable("FormName",outer.fragment.mFormName)
            // "AddFrom" is passed as it stands, so the receiving screen must use the same string.
            bundle.putString("FormScreen","AddFrom")
            outer.fragment.mFragmentManager.updateContent(
                MapsFragment(),
                "MapsFragment",
                bundle
            )
        }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}

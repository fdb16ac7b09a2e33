package com.pelronix.carambola.screens

import android.location.Location
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * The last known location for the location field of the add form (TKAddFormFragmentGeoLocationClick):
 * with a fix, the field the form's location helper holds gets it; without one, a fresh fix is
 * requested.
 */
class TKAddFormFragmentLastLocationListener(fragment: TKAddFormFragment) : OnCompleteListener<Location> {

    private val fragment = fragment // add form fragment class

    override fun onComplete(task: Task<Location>) {
        try {
            val aLocation: Location? = if (task.isSuccessful) task.result else null
            if (aLocation == null) {
                fragment.mLocation.requestNewLocationData()
            } else {
                fragment.mLocation.setformDetails(aLocation)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

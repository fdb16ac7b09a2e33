/*
 * Handles a press of the map's my-location button. With location on, it stores the current fix on
 * the MapsFragment and adds a marker for it. With location off, it asks the user to open the
 * system location settings through one of two non-cancelable dialogs, chosen by the
 * "is_brand_color_enabled" preference. Any exception in either path is caught and logged through
 * the fragment's mLogger.
 */
package com.pelronix.carambola.googlemap

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.provider.Settings
import android.util.Log
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.pelronix.carambola.R
import com.pelronix.carambola.preference.TKPrefs
import com.google.android.gms.maps.GoogleMap

class MyLocationButtonClickListener(private val fragment: MapsFragment) : GoogleMap.OnMyLocationButtonClickListener {
    override fun onMyLocationButtonClick(): Boolean {
        try {
            if (fragment.mLocation!!.isLocationEnabled()) {
                // Reads the map's location layer; with no fix yet this is null, the latitude read
                // throws, and no marker or coordinates are set.
                val location = fragment.mGoogleMap!!.myLocation
                fragment.mLatitude = location.latitude
                // mLatitude and mLongitude are written before addMarker, so the fragment holds the
                // same point the new marker shows.
                fragment.mLongitude = location.longitude
                fragment.addMarker(fragment.mTKHelper.getLocationName(fragment.context!!,location.latitude,location.longitude), location.latitude, location.longitude)
            }
            else{
                if(TKPrefs.getString("is_brand_color_enabled","0")=="1"){
                    Log.d(fragment.TAG, "hit showActionAlertDialog: 1")
                    // With setCancelable(false) below, back presses and outside taps don't close
                    // it; only the two buttons do.
                    val dialog = Dialog(fragment.mContext!!, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.custom_dialog_twobutton)
                    val diaTxt = dialog.findViewById<TextView>(R.id.txt_diaTxt)
                    diaTxt.text = fragment.mContext!!.getString(R.string.location_alert)
                    dialog.findViewById<TextView>(R.id.txt_diaYesBtn).text = fragment.getString(R.string.ok)
                    dialog.findViewById<TextView>(R.id.txt_diaNoBtn).text = fragment.getString(R.string.cancel)

                    dialog.findViewById<TextView>(R.id.txt_diaYesBtn).setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code","#328AC9")))
                    dialog.findViewById<TextView>(R.id.txt_diaNoBtn).setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code","#328AC9")))
                    // Throws ClassCastException, caught below, unless R.id.lay_dialog's background
                    // is a GradientDrawable.
                    val gradientDrawable: GradientDrawable = dialog.findViewById<ConstraintLayout>(R.id.lay_dialog).background as GradientDrawable
                    gradientDrawable.setStroke(3, Color.parseColor(TKPrefs.getString("progress_bar_color_code","#328AC9")))


                    dialog.findViewById<TextView>(R.id.txt_diaYesBtn).setOnClickListener {
                        fragment.mContext!!.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        dialog.dismiss()
                    }
                    dialog.findViewById<TextView>(R.id.txt_diaNoBtn).setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.show()
                }
                else {
                    // AlertDialog buttons dismiss on their own, so the positive handler only
                    // launches settings and the null negative listener just closes it.
                    val builder = AlertDialog.Builder(fragment.mContext!!)
                    builder.setTitle(fragment.mContext!!.getString(R.string.app_name)).setCancelable(false)
                    builder.setMessage(fragment.mContext!!.getString(R.string.location_alert))
                        .setPositiveButton("ok",
                            DialogInterface.OnClickListener { i, id ->
                                fragment.mContext!!.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            }) .setNegativeButton("Cancel", null)
                        .show()
                }
            }

        } catch (e: Exception) {
            fragment.mLogger.e(fragment.TAG, e.toString())
        }
        // Returning false lets the map also run its default behaviour of moving the camera to the
        // user's location, even after a dialog is shown or an error was logged.
        return false
    }
}

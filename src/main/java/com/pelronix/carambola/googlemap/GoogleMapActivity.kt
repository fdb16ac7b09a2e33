/*
 * Shows a map centred on a location passed in the launching intent, lets the user pick a new point
 * by tapping, and hands the chosen coordinates back to form fragments when the user presses back.
 * getBundle reads the coordinates, the Field and the fragment list from the intent before the map
 * loads. onMapReady then installs the tap listener and places the first marker, and each tap
 * overwrites mLatitude and mLongitude and redraws the single marker. onBackPressed wraps the
 * current coordinates in MapPassData and pushes them to each fragment.
 */
package com.pelronix.carambola.googlemap

import android.location.Location
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pelronix.carambola.R
import com.pelronix.carambola.googlemap.mappojo.MapPassData
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.screens.TKAddFormFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoogleMapActivity : AppCompatActivity(), OnMapReadyCallback {
    private lateinit var mMap: GoogleMap
    lateinit var mField: Field
    var mLatitude = 0.0
    var mLongitude = 0.0
    lateinit var localBroadcastManager: LocalBroadcastManager
    var mSearchDistance: String = ""
    /**
     * Starts as "0", but getBundle replaces it with "" when the Field has no flag, so a missing
     * flag shows the navigation button.
     */
    var mIsEnableDirections: String = "0"
    /**
     * The same zoom is used for the first marker and for every tapped one.
     */
    val mZoomLevel = 15f
    var mFragmentList: ArrayList<Fragment> = ArrayList()
    // The navigation button of activity_google_map.
    private val map_navigation_but1: FloatingActionButton
        get() = findViewById(R.id.map_navigation_but1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_map)
        // Must run before setDefaultFun, which reads mIsEnableDirections, and before the map
        // callback, which uses the coordinates and mField.
        getBundle()
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady fires later, so mMap must not be touched before that callback.
        mapFragment.getMapAsync(this)
        val uiBuildingHelper = UIBuildingHelper(this)
        uiBuildingHelper.updateFabBackgroundColor(map_navigation_but1)
        setDefaultFun()
    }

    override fun onResume() {
        super.onResume()
        val uiBuildingHelper = UIBuildingHelper(this)
        uiBuildingHelper.updateStatusBarColor(this)
    }

    private fun setDefaultFun() {
        // Only the exact string "0" hides the button; "" or any other value shows it.
        if (mIsEnableDirections == "0") {
            map_navigation_but1.hide()

        } else {
            map_navigation_but1.show()

        }
    }

    private fun getBundle() {
        // Missing extras give 0.0, so without them the marker lands at latitude 0, longitude 0.
        mLatitude = intent.getDoubleExtra("latitude", 0.0)
        mLongitude = intent.getDoubleExtra("longitude", 0.0)
        // These casts throw if the "Field" or "Fragment" extra is absent or of another type.
        mField = intent.getSerializableExtra("Field") as Field
        mFragmentList = intent.getSerializableExtra("Fragment") as ArrayList<Fragment>

        mSearchDistance = if (mField.searchDistance == null) "" else mField.searchDistance!!
        mIsEnableDirections =
            if (mField.isEnableDirections == null) "" else mField.isEnableDirections!!
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        val uiSettings = mMap.uiSettings
        uiSettings.isMapToolbarEnabled = true
        clickListener()
        addmarker(mLatitude, mLongitude)
    }

    // Listens for clicks on the map and takes the lat lng from it
    private fun clickListener() {
        LocalBroadcastManager.getInstance(this)
        mMap.setOnMapClickListener(object : OnMapClickListener {

            override fun onMapClick(lng: LatLng) {


                // The tapped point replaces the stored coordinates, so the last tap is what
                // onBackPressed sends.
                mLatitude = lng.latitude
                mLongitude = lng.longitude
                Log.e("LatLong", "$mLatitude,$mLongitude")
                val location = Location("gps")
                location.latitude = mLatitude
                location.longitude = mLongitude
                val mapBundle = Bundle()
                mapBundle.putDouble("latlng", mLatitude)
                val mapPassData = MapPassData()
                mapPassData.mField = mField
                mapPassData.mLatitude = mLatitude.toString()
                mapPassData.mlongitude = mLongitude.toString()
                mapPassData.isFromMap = true
                addmarker(lng.latitude, lng.longitude)

            }
        })
    }

    private fun addmarker(aLatitude: Double, aLongitude: Double) {
        // Clearing first keeps at most one marker on the map.
        mMap.clear()
        val sydney = LatLng(aLatitude, aLongitude)
        mMap.addMarker(MarkerOptions().position(sydney).title("Marker in location"))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, mZoomLevel))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(aLatLng: MapPassData) {

    }

    override fun onStart() {
        // Registration lasts from onStart to onStop, so events arrive only while the activity is
        // started.
        EventBus.getDefault().register(this)
        super.onStart()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }


    override fun onBackPressed() {
        // Built at back press, so it carries the latest tap, or the intent coordinates if there
        // was no tap. Doubles are stored as strings, for example 12.5 becomes "12.5".
        val mapPassData = MapPassData()
        mapPassData.mField = mField
        mapPassData.mLatitude = mLatitude.toString()
        mapPassData.mlongitude = mLongitude.toString()
        mapPassData.isFromMap = true
        for (i in mFragmentList) {
            // Every entry in mFragmentList must be a TKAddFormFragment, or this cast throws.
            val tkAddFormFragment: TKAddFormFragment = i as TKAddFormFragment
            tkAddFormFragment.setLocationEntry(mapPassData)
        }


        // The fragments are updated before the default back handling runs.
        super.onBackPressed()
    }
}

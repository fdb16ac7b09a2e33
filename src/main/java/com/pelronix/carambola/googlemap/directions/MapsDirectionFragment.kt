/*
 * Shows a Google Map where the user picks a start and a destination through Places Autocomplete,
 * then draws a route between them fetched from the Directions web service in car, bicycle or
 * walking mode. Fragment arguments supply a preset destination, which the map-ready callback marks
 * and copies into the destination field. Choosing places, switching mode or swapping the endpoints
 * all end in drawRoute. drawRoute runs DownloadTaskCo, then ParserTaskCo, and the result becomes a
 * polyline plus a duration and distance label. The endpoints, mRouteMode, the marker map and the
 * mRouteRequest counter are the state these steps share. getBundleValue must run before the map
 * callback, which reads the passed coordinates and mField.
 */
package com.pelronix.carambola.googlemap.directions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.InputType
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.CoRoutineAsyncTask
import com.pelronix.carambola.utils.Logger
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONObject

class MapsDirectionFragment : Fragment() {
    /**
     * Lazy, and it dereferences activity with !!, so it throws if first read while detached;
     * setToolbar reads it first, during onCreateView.
     */
    val mDBHelper: TKDbHelper by lazy { TKDbHelper(activity!!) }
    val mTKHelper: TKHelper by lazy { TKHelper() }
    private var mMapDirectionStartingLAY: TextInputLayout? = null
    private var mMapDirectionStartingEDT: TextInputEditText? = null
    private var mMapDirectionDestinationLAY: TextInputLayout? = null
    private var mMapDirectionDestinationEDT: TextInputEditText? = null
    private var mStartingPointSearchBool: Boolean = false
    private var mDestinationPointSearchBool: Boolean = false
    private var mCarModeImageView: CheckedTextView? = null
    private var mBiCycleModeImageView: CheckedTextView? = null
    private var mWalkModeImageView: CheckedTextView? = null
    var mCarModeTET: TextView? = null
    internal var mGoogleMap: GoogleMap? = null
    internal val mLogger = Logger()
    lateinit var mView: View
    var mContext: Context? = null
    private var mFragmentManager: TKFragmentManager? = null
    private var mPassLatitude: Double? = null
    private var mPassLongitutde: Double? = null
    private var mPassPlaceName: String? = null
    /**
     * Holds at most one marker under each of the keys "Origin" and "Destination", because every
     * add first calls removeMarker for its key.
     */
    private val mHashMapMarker = HashMap<String, Marker>()
    private var isFromAdd: Boolean = true
    /**
     * Tags the Autocomplete launch so onActivityResult handles only that result.
     */
    private val mAutoCompleteRequestCode = 1111
    lateinit var mField: Field
    lateinit var mModule: Module
    lateinit var mFormName: String
    /**
     * Camera zoom used when centring on a single marker or location.
     */
    private val mZoomLevel = 15f
    var mLocation: TKLocation? = null
    private var mPolyline: Polyline? = null
    internal var mStartingPointLatLong: LatLng? = null
    internal var mDestinationLatLong: LatLng? = null
    /**
     * Travel mode: 0 or 1 is driving, 2 is bicycling, 3 is walking; getDirectionsUrl treats any
     * other value as driving.
     */
    private var mRouteMode = 0
    private var mMarkerPoints: ArrayList<LatLng>? = null
    internal val mTAG = MapsDirectionFragment::class.java.simpleName
    /**
     * Route generation counter, bumped by each drawRoute; tasks capture it at construction and
     * drop results once it has moved on.
     */
    private var mRouteRequest = 0

    /**
     * Runs downloadUrl in the background and then starts ParserTaskCo with the body, even when the
     * download produced nothing, unless a newer route request has started since.
     */
    inner class DownloadTaskCo : CoRoutineAsyncTask<String, Void, String>() {
        /**
         * Read when the task is constructed, which is after drawRoute has incremented the counter,
         * so it equals the request this task serves.
         */
        private val mRequestId = mRouteRequest
        /**
         * A null or missing url argument throws here and the task returns an empty string;
         * downloadUrl itself already turns network failures into an empty string.
         */
        override fun doInBackground(vararg url: String?): String {
            var data = ""
            try {
                data = downloadUrl(url[0]!!)
            } catch (e: Exception) {
                mLogger.e("Background Task", e.toString())
                return data
            }
            try {
                mLogger.e(mTAG+"DownloadTask", "DownloadTask : $data")
            } catch (e: Exception) {
                mLogger.e("Background Task", e.toString())
            }
            return data

        }

        /**
         * Stale downloads stop here, e.g. tapping car then walk starts requests 1 and 2; if
         * request 1 finishes after that, 1 != 2 and it is dropped. An empty body still reaches the
         * parser and fails there.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (mRequestId != mRouteRequest) return
            val parserTask = ParserTaskCo()
            parserTask.execute(result ?: "")
        }

        /**
         * Only logs; no parse task is started for a cancelled download.
         */
        override fun onCancelled(result: String?) {
            super.onCancelled(result)
            mLogger.e("CANCELLED::::::::::::")
        }
    }

    inner class ParserTaskCo :
        CoRoutineAsyncTask<String, Void, List<List<HashMap<String, String>>>>() {
        /**
         * Written by doInBackground and read in onPostExecute; stays null if building the
         * JSONObject throws first.
         */
        var aDis: List<List<HashMap<String, String>>>? = null
        private val mRequestId = mRouteRequest
        override fun doInBackground(vararg jsonData: String?): List<List<HashMap<String, String>>>? {
            var routes: List<List<HashMap<String, String>>>? = null
            try {
                // An empty body from a failed download throws here, leaving aDis and routes null.
                val jObject = JSONObject(jsonData[0]!!)

                val parser = DirectionsJSONParserK()
                // Distance and duration are read before the polylines, so if parse throws, aDis
                // can be set while routes is null: the label shows a distance while the map shows
                // no route.
                aDis = parser.getDistanceDuration(jObject)
                routes = parser.parse(jObject)

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return routes

        }

        override fun onPostExecute(result: List<List<HashMap<String, String>>>?) {
            // Results for an older request, or arriving after the fragment is detached, are
            // discarded; the code below needs context and getString.
            if (!isAdded || mRequestId != mRouteRequest) return
            var points: ArrayList<LatLng>? = null
            var polyLineOptions: PolylineOptions? = null

            if (aDis != null && aDis!!.isNotEmpty()) {
                // Only the first entry of the first list is shown, formatted as "duration
                // (distance)".
                val aDistance = aDis!![0][0]["distance"]
                val aDuration = aDis!![0][0]["duration"]
                mCarModeTET!!.text = "$aDuration \t  ($aDistance)"
                mLogger.e("aDistance_aDuration", "$aDistance \t $aDuration")
                mCarModeTET!!.visibility = View.VISIBLE
            } else {
                mCarModeTET!!.text = getString(R.string.no_route_found_text)
                mCarModeTET!!.visibility = View.VISIBLE
            }
            // A failed download or parse yields no routes; the no-route branch below handles it
            val routes = result ?: emptyList()
            // points and polyLineOptions are replaced on each pass, so with two routes only the
            // second one is drawn and framed.
            for (i in routes.indices) {
                points = ArrayList()
                polyLineOptions = PolylineOptions()
                val path = routes[i]
                for (j in path.indices) {
                    val point = path[j]
                    // Each point map must carry "lat" and "lng" as decimal strings; a missing key
                    // throws here on the main thread.
                    val lat = point["lat"]!!.toDouble()
                    val lng = point["lng"]!!.toDouble()
                    val position = LatLng(lat, lng)
                    points.add(position)
                }
                polyLineOptions.addAll(points)
                polyLineOptions.width(10f)
                polyLineOptions.color(ContextCompat.getColor(context!!, R.color.map_polyline))
            }
            // polyLineOptions stays null only when there were no routes. A route with no points
            // still adds an empty polyline, and zoomRoute then leaves the camera alone.
            if (polyLineOptions != null) {
                // Removing the previous line keeps only one route on the map.
                mPolyline?.remove()
                mPolyline = mGoogleMap!!.addPolyline(polyLineOptions)
                zoomRoute(mGoogleMap, points)
            } else {
                mPolyline?.remove()
                // With no route, frame the two chosen endpoints instead.
                zoomRouteNoPoints(mGoogleMap)
                mTKHelper.showToast(context!!, getString(R.string.no_route_found))
            }
        }
    }

    /**
     * Order matters: the fragment manager and bundle values must be set before setToolbar, which
     * reads mFragmentManager and mFormName.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_map_direction, container, false)
        val activity = activity!!
        mFragmentManager = TKFragmentManager(activity)
        mContext = activity
        mLocation = TKLocation(activity)
        getBundleValue()
        setToolbar()
        initViews()
        clickListener()
        return mView
    }

    /**
     * Fires once the map is ready. A failure before the marker, such as null passed coordinates
     * when no arguments were given, is logged and the map stays blank.
     */
    private val callback = OnMapReadyCallback { googleMap ->
        try {
            mGoogleMap = googleMap
            setCurrentLocationIcon()
            // With showCurrentLocation "1" the destination is marked unconditionally; otherwise
            // NaN coordinates skip it. Missing keys read as 0.0, not NaN, so they still produce a
            // marker at 0,0.
            if (mField.showCurrentLocation == "1") {
                // true makes addMarker also fill the destination field and set
                // mDestinationLatLong, so a route can be drawn once a start is picked.
                addMarker("Destination", mPassPlaceName ?: "", mPassLatitude!!, mPassLongitutde!!, true)
            } else {
                if (!mPassLatitude!!.isNaN()) {
                    if (!mPassLongitutde!!.isNaN())
                        addMarker("Destination", mPassPlaceName ?: "", mPassLatitude!!, mPassLongitutde!!, true)
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let { act ->
            val uiBuildingHelper = UIBuildingHelper(act)
            uiBuildingHelper.updateStatusBarColor(act)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map lives in a child fragment; if R.id.map is absent, the callback never runs and
        // mGoogleMap stays null.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(callback)
        activity?.let { act ->
            val uiBuildingHelper = UIBuildingHelper(act)
            // Reads the fragment's view to recolour the toolbar.
            val toolbar = requireView().findViewById<Toolbar>(R.id.common_toolbar_nav)
            uiBuildingHelper.updateToolbarColor(toolbar)
        }
    }

    private fun getBundleValue() {
        try {
            val bundle = arguments
            if (bundle != null) {
                // The calling screens under "Fragment" are not used here and can't be written when
                // the arguments are saved.
                bundle.remove("Fragment")
                // getDouble returns 0.0 for a missing key.
                mPassLatitude = bundle.getDouble("latitude")
                mPassLongitutde = bundle.getDouble("longitude")
                mPassPlaceName = bundle.getString("place_name")
                isFromAdd = bundle.getBoolean("FormScreen")
                // A missing Field or Module fails this cast; the catch logs it, leaving mField,
                // mModule and mFormName uninitialized, so later reads of them throw.
                mField = bundle.getSerializable("Field") as Field
                mModule = bundle.getSerializable("Module") as Module
                mFormName =  bundle.getString("FormName") ?: ""
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    private fun setToolbar() {
        try {
            // A back stack of one means this is the root screen: show the drawer icon; otherwise
            // show a back arrow. The search icon is hidden only in the back-arrow case.
            if (mFragmentManager!!.mBackStackCount == 1) {
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = mFormName
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener {
                    (activity as TKMainActivity).openDrawer()
                }
            } else {
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = mFormName
            }

            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).visibility = View.VISIBLE

            mView.findViewById<RelativeLayout>(R.id.notification_count_layout).visibility = View.VISIBLE

            val helper = TKHelper()
            helper.setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager!!)
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    private fun clickListener() {
        mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
            val helper = TKHelper()
            // The keyboard is hidden before popping, so it does not stay open over the previous
            // screen.
            helper.hideKeyboard(activity!!)
            mFragmentManager!!.onBackPress()
        }
    }

    private fun initViews() {
        mMarkerPoints = ArrayList()
        intiSearchViews()
        initDirectionMOdeView()
        intiMapSort()


    }

    /**
     * Each mode button ignores taps while it is already checked or while either endpoint is
     * unknown. Otherwise it sets mRouteMode before drawRoute, because getDirectionsUrl reads it.
     */
    private fun initDirectionMOdeView() {
        try {
            mCarModeImageView = mView.findViewById(R.id.map_direction_car)
            mBiCycleModeImageView = mView.findViewById(R.id.map_direction_bicyle)
            mWalkModeImageView = mView.findViewById(R.id.map_direction_walk)
            mCarModeTET = mView.findViewById(R.id.map_direction_car_distance)
            mCarModeImageView!!.setOnClickListener {
                if (!mCarModeImageView!!.isChecked) {
                    if (mStartingPointLatLong != null && mDestinationLatLong != null) {
                        mRouteMode = 1
                        setCheckedTextViewChange(mRouteMode)
                        drawRoute()
                    }
                }
            }
            mBiCycleModeImageView!!.setOnClickListener {
                if (!mBiCycleModeImageView!!.isChecked) {
                    if (mStartingPointLatLong != null && mDestinationLatLong != null) {
                        mRouteMode = 2
                        setCheckedTextViewChange(mRouteMode)
                        drawRoute()
                    }
                }
            }
            mWalkModeImageView!!.setOnClickListener {
                if (!mWalkModeImageView!!.isChecked) {
                    if (mStartingPointLatLong != null && mDestinationLatLong != null) {
                        mRouteMode = 3
                        setCheckedTextViewChange(mRouteMode)
                        drawRoute()
                    }
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Makes the chosen mode the only checked one; if it is already checked, the other two are left
     * as they are. 0 counts as car.
     */
    private fun setCheckedTextViewChange(aMode: Int) {
        when (aMode) {
            0, 1 -> {
                if (mCarModeImageView!!.isChecked) {
                    mCarModeImageView!!.isChecked = true
                } else {
                    mCarModeImageView!!.isChecked = true
                    mBiCycleModeImageView!!.isChecked = false
                    mWalkModeImageView!!.isChecked = false
                }
            }
            2 -> {
                if (mBiCycleModeImageView!!.isChecked) {
                    mBiCycleModeImageView!!.isChecked = true
                } else {
                    mCarModeImageView!!.isChecked = false
                    mBiCycleModeImageView!!.isChecked = true
                    mWalkModeImageView!!.isChecked = false
                }
            }
            3 -> {
                if (mWalkModeImageView!!.isChecked) {
                    mWalkModeImageView!!.isChecked = true
                } else {
                    mCarModeImageView!!.isChecked = false
                    mBiCycleModeImageView!!.isChecked = false
                    mWalkModeImageView!!.isChecked = true
                }
            }
        }
    }

    private fun intiMapSort() {
        try {
            // The swap exchanges both coordinates and field texts, redraws in the current mode and
            // rebuilds both markers.
            mView.findViewById<ImageView>(R.id.map_direction_sort_IM).setOnClickListener {
                if (mStartingPointLatLong != null && mDestinationLatLong != null) {
                    val aTempLatLong = mStartingPointLatLong
                    mStartingPointLatLong = mDestinationLatLong
                    mDestinationLatLong = aTempLatLong
                    val aTempLocationName = mMapDirectionDestinationEDT!!.text.toString()
                    val aDestinationName = mMapDirectionStartingEDT!!.text.toString()
                    mMapDirectionDestinationEDT!!.setText(aDestinationName)
                    mMapDirectionStartingEDT!!.setText(aTempLocationName)
                    drawRoute()
                    // aTempLocationName held the old destination text, which is now the start, so
                    // it titles the origin marker, e.g. start "A", destination "B" become origin
                    // "B", destination "A".
                    changeMarkerColor(aTempLocationName, aDestinationName)
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    private fun intiSearchViews() {
        try {
            mMapDirectionStartingLAY = mView.findViewById(R.id.map_Direction_Starting_LAY)
            mMapDirectionStartingEDT = mView.findViewById(R.id.map_Direction_Starting_EDT)
            // The fields cannot take focus or show a keyboard, so a tap fires the click listener
            // and text is set only from Autocomplete results.
            mMapDirectionStartingEDT!!.setFocusable(false)
            mMapDirectionStartingEDT!!.setShowSoftInputOnFocus(false)
            mMapDirectionStartingEDT!!.setCursorVisible(false)
            mMapDirectionStartingEDT!!.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            mMapDirectionDestinationLAY = mView.findViewById(R.id.map_Direction_Destination_LAY)
            mMapDirectionDestinationEDT = mView.findViewById(R.id.map_Direction_Destination_EDT)
            mMapDirectionDestinationEDT!!.setFocusable(false)
            mMapDirectionDestinationEDT!!.setShowSoftInputOnFocus(false)
            mMapDirectionDestinationEDT!!.setCursorVisible(false)
            mMapDirectionDestinationEDT!!.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            mMapDirectionStartingEDT!!.setOnClickListener {
                callMapPlaceSuggestions("Origin")
            }
            mMapDirectionDestinationEDT!!.setOnClickListener {
                callMapPlaceSuggestions("Destination")
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.stackTrace.toString())
        }
    }

    /**
     * Records which field asked, so onActivityResult knows where the chosen place goes; an unknown
     * key leaves the previous flags.
     */
    private fun callMapPlaceSuggestions(aKey: String) {
        try {
            Places.initialize(context!!, getString(R.string.google_place_api_tkv2))
            when (aKey) {
                "Origin" -> {
                    mStartingPointSearchBool = true
                    mDestinationPointSearchBool = false
                }
                "Destination" -> {
                    mStartingPointSearchBool = false
                    mDestinationPointSearchBool = true
                }
            }
            // Only ID, NAME and LAT_LNG are requested; these are the only Place fields the result
            // handler reads.
            val aFields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
            val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, aFields)
                .build(context!!)
            startActivityForResult(intent, mAutoCompleteRequestCode)
        } catch (e: Exception) {
            mLogger.e(mTAG, e.stackTrace.toString())
        }
    }

    private fun setCurrentLocationIcon() {
        try {
            // Turning on the my-location layer throws a SecurityException without location
            // permission; the catch here keeps the map callback running.
            mGoogleMap!!.isMyLocationEnabled = true
            mGoogleMap!!.setOnMyLocationButtonClickListener(MyLocationButtonListener())

        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    private inner class MyLocationButtonListener : GoogleMap.OnMyLocationButtonClickListener {
        /**
         * Returning false lets the map perform its default move to the user's location.
         */
        override fun onMyLocationButtonClick(): Boolean {
            return false
        }
    }

    private fun gotoCurrentLocation(mLatitude: Double, mLongitude: Double) {
        try {
            val latLng = LatLng(mLatitude, mLongitude)
            mGoogleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, mZoomLevel))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun drawRoute() {
        try {
            // The URL is built before the counter is bumped, so a missing endpoint throws here and
            // leaves mRouteRequest unchanged.
            val url = getDirectionsUrl(mStartingPointLatLong!!, mDestinationLatLong!!)
            mRouteRequest++
            val downloadTask = DownloadTaskCo()
            downloadTask.execute(url)
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Example: origin 12.9,77.6, destination 13.0,77.7 and mode 2 give
     * "<base>json?origin=12.9,77.6&destination=13.0,77.7&key=…&sensor=false&mode=bicycling". The
     * base comes from the "directions_url" preference or the default shown.
     */
    private fun getDirectionsUrl(origin: LatLng, dest: LatLng): String {
        // Origin of route
        val str_origin = "origin=" + origin.latitude + "," + origin.longitude

        // Destination of route
        val str_dest = "destination=" + dest.latitude + "," + dest.longitude

        val key = "key=" + getString(R.string.google_place_api_tkv2)

        var mode = "mode=driving"
        when (mRouteMode) {
            0, 1 -> {
                // Car modes leave mode=driving and also mark the car button checked, a view side
                // effect of building the URL.
                mCarModeImageView!!.isChecked = true
            }
            2 -> {
                mode = "mode=bicycling"
            }
            3 -> {
                mode = "mode=walking"
            }
            else -> {
                mCarModeImageView!!.isChecked = true
            }
        }
        // Building the parameters to the web service
        val parameters = "$str_origin&$str_dest&$key&sensor=false&$mode"

        // Output format
        val output = "json"

        // Building the url to the web service
        val url = TKPrefs.getString("directions_url", "https://maps.googleapis.com/maps/api/directions/") + "$output?$parameters"
        return url
    }

    @Throws(IOException::class)
    fun downloadUrl(strUrl: String): String {
        var data = ""
        var iStream: InputStream? = null
        var urlConnection: HttpURLConnection? = null
        try {
            val url = URL(strUrl)

            // Creating an http connection to communicate with url
            urlConnection = url.openConnection() as HttpURLConnection

            // Connecting to url
            urlConnection.connect()

            // Reading data from url
            iStream = urlConnection.inputStream

            var br = BufferedReader(InputStreamReader(iStream))

            var sb = StringBuffer()
            var line: String? = null
            while (true) {
                line = br.readLine()
                if (line == null) {
                    break
                }
                sb.append(line)
            }
            data = sb.toString()

            br.close()

        } catch (e: Exception) {
            mLogger.e(mTAG, e.stackTrace.toString())
        } finally {
            // The stream is closed and the connection released on every path, including failures.
            try {
                iStream?.close()
                urlConnection?.disconnect()
            } catch (e: Exception) {
                mLogger.e(mTAG, e.toString())
            }
        }
        return data
    }

    /**
     * Replaces the marker for "Origin" or "Destination" and centres the camera on it. Any other
     * type adds no marker but still moves the camera.
     */
    internal fun addMarker(
        aSearchType: String,
        aLocationName: String,
        mLatitude: Double,
        mLongitude: Double,
        mIsFromMapFragment: Boolean
    ) {
        try {
            val latLong = LatLng(mLatitude, mLongitude)
            when (aSearchType) {
                "Origin" -> {
                    removeMarker("Origin")
                    val markerOrigin = mGoogleMap!!.addMarker(
                        MarkerOptions().position(latLong).title(aLocationName)
                    )
                    mHashMapMarker["Origin"] = markerOrigin
                }
                "Destination" -> {
                    removeMarker("Destination")
                    // Set only by the map-ready callback. It copies mPassPlaceName, not
                    // aLocationName, into the field; the two are the same there.
                    if (mIsFromMapFragment) {
                        mMapDirectionDestinationEDT!!.setText(mPassPlaceName)
                        mDestinationLatLong = LatLng(mLatitude, mLongitude)
                    }
                    val markerDestination = mGoogleMap!!.addMarker(
                        MarkerOptions().position(latLong).title(aLocationName)
                    )
                        mHashMapMarker["Destination"] = markerDestination
                }
            }
            mGoogleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLong, mZoomLevel))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds both markers at the current endpoint coordinates with the given titles. Both
     * endpoints must be set, otherwise the NPE is caught and printed.
     */
    private fun changeMarkerColor(
        mOriginLatLongName: String,
        mDestinationLatLongNameDup: String
    ) {
        try {
            removeMarker("Origin")
            val latLong = LatLng(mStartingPointLatLong!!.latitude, mStartingPointLatLong!!.longitude)
            val markerOrigin = mGoogleMap!!.addMarker(
                MarkerOptions().position(latLong)
                    .title(mOriginLatLongName)
            )
            mHashMapMarker["Origin"] = markerOrigin
            removeMarker("Destination")
            val latLongDest = LatLng(mDestinationLatLong!!.latitude, mDestinationLatLong!!.longitude)
            val markerDestination = mGoogleMap!!.addMarker(
                MarkerOptions().position(latLongDest)
                    .title(mDestinationLatLongNameDup)
            )
            mHashMapMarker["Destination"] = markerDestination
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when no marker is stored under the key.
     */
    private fun removeMarker(aMarkerSearchKey: String) {
        if (mHashMapMarker.containsKey(aMarkerSearchKey)) {
            val mMarker = mHashMapMarker[aMarkerSearchKey]
            mMarker!!.remove()
            mHashMapMarker.remove(aMarkerSearchKey)
        }
    }

    fun writeOnDrawable(text: String?): BitmapDrawable {
        // Decoded resource bitmaps are immutable, so a mutable ARGB_8888 copy is made for Canvas
        // to draw on.
        val bm = BitmapFactory.decodeResource(resources, R.drawable.ic_map_direction_destionation)
            .copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint()
        paint.setStyle(Paint.Style.FILL)
        paint.setColor(Color.BLACK)
        paint.setTextSize(20f)
        val canvas = Canvas(bm)
        // Text starts at the left edge with its baseline at half the bitmap height; a null text
        // throws.
        canvas.drawText(text!!, 0f, (bm.height / 2).toFloat(), paint)
        return BitmapDrawable(bm)
    }


    fun showTextOnMarker(context: Context?, text: String?, latLng: LatLng) {
        val tv = TextView(context)
        tv.setText(text)
        val textSize = 12f
        tv.setTextSize(textSize)
        // Same Paint object as myPaint below, so the CENTER alignment set here also applies when
        // drawing on the marker.
        val paint: TextPaint = tv.getPaint()
        val width: Int
        val height: Int

        // Get text dimensions
        val textBounds = Rect()
        paint.getTextBounds(text, 0, tv.length(), textBounds)
        paint.setTextAlign(Paint.Align.CENTER)
        width = textBounds.width()
        height = textBounds.height()
        Bitmap.createBitmap(width + 10, height + 10, Bitmap.Config.ARGB_8888)

        val mm = BitmapFactory.decodeResource(resources, R.drawable.ic_map_direction_destionation)
            .copy(Bitmap.Config.ARGB_8888, true)

        // Draw on the marker bitmap
        val markerCanvas = Canvas(mm)

        // Write text at center bottom of the Marker Canvas
        val myPaint: Paint = tv.getPaint()
        myPaint.setColor(Color.BLACK)
        val offset = 5
        // Centred horizontally, with the baseline raised by 5 px plus the text's descent, so
        // letters below the baseline stay inside the bitmap.
        markerCanvas.drawText(
            text!!, (markerCanvas.width / 2).toFloat(),
            (markerCanvas.getHeight() - offset - textBounds.bottom).toFloat(),
            myPaint
        )

        val markerOption =
            MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(mm)).anchor(0.5f, 1f)
        mGoogleMap!!.addMarker(markerOption)
    }

    fun zoomRoute(
        googleMap: GoogleMap?,
        lstLatLngRoute: List<LatLng>?
    ) {
        try {
            // No map or no points leaves the camera where it is.
            if (googleMap == null || lstLatLngRoute == null || lstLatLngRoute.isEmpty()) return
            val boundsBuilder =
                LatLngBounds.Builder()
            for (latLngPoint in lstLatLngRoute) boundsBuilder.include(latLngPoint)
            // Padding, in pixels, kept between the route and the map edges.
            val routePadding = 100
            val latLngBounds = boundsBuilder.build()
            // A bounds update before the map has a size throws; the catch below only logs it.
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    latLngBounds,
                    routePadding
                )
            )
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    fun zoomRouteNoPoints(
        googleMap: GoogleMap?
    ) {
        try {
            if (googleMap != null) {
                val lstLatLngRoute: MutableList<LatLng> = ArrayList()
                lstLatLngRoute.clear()
                // Both endpoints must be set; a missing one throws and is only logged, leaving the
                // camera in place.
                lstLatLngRoute.add(mStartingPointLatLong!!)
                lstLatLngRoute.add(mDestinationLatLong!!)
                val boundsBuilder =
                    LatLngBounds.Builder()
                for (latLngPoint in lstLatLngRoute) {
                    boundsBuilder.include(latLngPoint)
                }
                val routePadding = 100
                val latLngBounds = boundsBuilder.build()
                googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        latLngBounds,
                        routePadding
                    )
                )
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == mAutoCompleteRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                var place: Place = Autocomplete.getPlaceFromIntent(data!!)
                // The flags from callMapPlaceSuggestions decide which endpoint this place fills;
                // if both are equal, neither is filled.
                if (mStartingPointSearchBool && !mDestinationPointSearchBool) {
                    mMapDirectionStartingEDT!!.setText(place.name)
                    mStartingPointLatLong = place.latLng
                    addMarker("Origin", place.name ?: "",  place.latLng!!.latitude, place.latLng!!.longitude, false)
                } else if (!mStartingPointSearchBool && mDestinationPointSearchBool) {
                    mMapDirectionDestinationEDT!!.setText(place.name)
                    mDestinationLatLong = place.latLng
                    addMarker("Destination", place.name ?: "", place.latLng!!.latitude, place.latLng!!.longitude, false)
                }
                // Whenever both endpoints are known, the mode resets to car and the route is
                // redrawn, even if another mode had been chosen.
                if (mStartingPointLatLong != null && mDestinationLatLong != null) {
                    mRouteMode = 1
                    setCheckedTextViewChange(1)
                    drawRoute()
                }
                mLogger.i(mTAG, "Place: " + place.name + ", " + place.id)
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                var status: Status = Autocomplete.getStatusFromIntent(data!!)
                mLogger.i(mTAG, status.statusMessage!!)
            }
        }
    }
}

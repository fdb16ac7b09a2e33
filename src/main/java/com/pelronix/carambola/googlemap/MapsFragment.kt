/*
 * Shows a Google map inside a fragment so the user can pick, search or view a location, and hands
 * the chosen coordinates back to the screen that opened it. onCreateView reads the arguments
 * bundle, whose keys pick one of several modes (single list item, advance filter, tab with many
 * markers, Office 365 form, or a default form field). It then builds the toolbar and views and
 * shows a blocking progress dialog. onViewCreated requests the map asynchronously, and the ready
 * callback draws markers for that mode and dismisses the dialog. Map taps and Places autocomplete
 * results replace the single marker and update mLatitude/mLongitude, and the save icon pushes
 * those values as a MapPassData into every fragment in mFragmentList before popping back.
 */
package com.pelronix.carambola.googlemap

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.directions.MapsDirectionFragment
import com.pelronix.carambola.googlemap.mappojo.MapPassData
import com.pelronix.carambola.googlemap.mappojo.MapViewMarker
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKAddFormFragment
import com.pelronix.carambola.screens.TKDynamicList
import com.pelronix.carambola.screens.TKDynamicLookupList
import com.pelronix.carambola.screens.TKEditFormFragment
import com.pelronix.carambola.screens.TKLinkedSubgridList
import com.pelronix.carambola.screens.office365.TKOfficeAddFormFragment
import com.pelronix.carambola.screens.office365.TKOfficeEditFormFragment
import com.pelronix.carambola.utils.Logger
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Locale

class MapsFragment : Fragment() {

    /**
     * Set from the hosting activity in onCreateView; TKLocation and the progress dialog are both
     * built from it.
     */
    var mContext: Context? = null
    /**
     * Form field whose location is being edited; it stays null in list-item, tab and Office 365
     * modes, which sends the ready callback past the field branch.
     */
    var mField: Field? = null
    /**
     * Currently chosen point. Both being 0.0 means no location: the ready callback then uses its
     * fallback marker, and setLatLongValue sends a 0.0 value back as an empty string.
     */
    var mLatitude = 0.0
    var mLongitude = 0.0
    /**
     * Set in list-item and tab modes; it hides the save icon, turns off the my-location layer and
     * stops map taps from moving the marker.
     */
    var isFromView = false
    /**
     * Multi-marker mode; the search box and location icons are hidden and setViewAllMarkers draws
     * every entry of mGeoLatLanCutomList.
     */
    var mFromTab = false
    var isOffice365 = false
    /**
     * Screens that receive the location on save; setLatLongValue casts every entry to one type
     * chosen by isFromAdd, so a mismatched entry throws inside its try and the entries after it
     * are not updated.
     */
    var mFragmentList = ArrayList<Fragment>()
    var isFromFromAdvanceFilter = false
    /**
     * Assigned first thing in onCreateView; every view lookup goes through it, so no method here
     * may run before that.
     */
    lateinit var mView: View
    private var mSearchPlaceName: String? = null
    /**
     * Assigned by every branch of getBundleValue except the Office 365 one, so reading it in that
     * mode throws and is caught by the surrounding try.
     */
    lateinit var mModule: Module
    /**
     * Toolbar title; if the arguments are null no branch assigns it and the read in setToolbar
     * throws, which that method's catch logs.
     */
    lateinit var mFormName: String
    /**
     * Built on first use, which needs the fragment to be attached because of activity!!.
     */
    val mDBHelper: TKDbHelper by lazy { TKDbHelper(activity!!) }
    private var mFragmentManager: TKFragmentManager? = null
    /**
     * Marker for list-item mode; getBundleValue fills it and also adds it to mGeoLatLanCutomList.
     */
    val aMapViewMarker = MapViewMarker()
    /**
     * FormScreen argument; setLatLongValue uses it to choose which screen type receives the
     * result, and the directions screen gets it forwarded.
     */
    var isFromAdd: String? = ""
    private var mSearchDistance: String = ""
    /**
     * Only the value "0" hides the directions button. In the default branch a null
     * isEnableDirections becomes "", which is not "0", so the button is shown.
     */
    private var mIsEnableDirections: String = "0"
    /**
     * Zoom used for every single-point camera move here.
     */
    private val mZoomLevel = 15f
    private var mGeoLatLanCutomList: ArrayList<MapViewMarker> = ArrayList()
    /**
     * Map markers created by addViewMarker; aLatLongBounds fits the camera around exactly this
     * list.
     */
    private var mViewMarkers: ArrayList<Marker> = ArrayList()
    var mFieldString: String = ""
    val mLogger = Logger()
    /**
     * Root view of the child SupportMapFragment, searched in setCurrentLocationIcon for the
     * built-in my-location button.
     */
    private var mMapView: View? = null
    /**
     * Shared helper returned by getMTKHelper and used to turn coordinates into a place name.
     */
    internal val mTKHelper = TKHelper()
    var mLocation :TKLocation? = null

    private var mMapSearchLocationEDT: TextInputEditText? = null
    private var mMapSearchLocationLAY: TextInputLayout? = null
    /**
     * Null until the ready callback runs; the many !! uses below require that order.
     */
    var mGoogleMap: GoogleMap? = null
    /**
     * Markers looked up by string key; removeMarker takes a marker off both the map and this map.
     */
    val mHashMapMarker = HashMap<String, Marker>()
    val TAG = MapsFragment::class.simpleName
    /**
     * Tags the autocomplete request so onActivityResult can pick out its own result.
     */
    private val mAutoCompleteRequestCode = 1111
    private var mMapCurrentLocationIM: ImageView? = null
    private var mMapDirectionFAB: FloatingActionButton? = null
    var mCircle: Circle? = null
    /**
     * Assigned at the start of showProgressBar; every dialog.isShowing check depends on
     * onCreateView having called it first.
     */
    lateinit var dialog : Dialog


    /**
     * Order matters here: getBundleValue must run before setToolbar and initViews, because the
     * title, the save icon, the search box and the directions button all depend on values read
     * from the bundle.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_maps, container, false)

        // Wraps the activity's navigation; setToolbar reads its back stack count and the back and
        // save icons pop through it.
        mFragmentManager = TKFragmentManager(activity!!)

        mContext = activity!!
        mLocation = TKLocation(mContext!!)

        // Fills the mode flags, coordinates and target screens from the arguments.
        getBundleValue()
        // The calling screens stay in mFragmentList. A fragment cannot be written when the
        // arguments are saved, so an empty list takes their place there.
        arguments?.takeIf { it.containsKey("Fragment") }?.putSerializable("Fragment", ArrayList<Fragment>())
        setToolbar()
        initViews()
        // The dialog stays up until the map-ready callback or setViewAllMarkers hides it.
        showProgressBar()

        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map is a child SupportMapFragment declared in the layout, so it is looked up through
        // childFragmentManager rather than the activity's manager.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        // Captured before getMapAsync so that setCurrentLocationIcon, which runs inside the
        // callback, can search it.
        mMapView = mapFragment.view
        // The callback arrives later on the main thread, so mGoogleMap is still null when this
        // method returns.
        mapFragment.getMapAsync(callback)

        // requireView is valid here because onViewCreated runs after onCreateView has returned
        // mView.
        activity?.let {
            val uiBuildingHelper = UIBuildingHelper(it)
            val toolbar = requireView().findViewById<Toolbar>(R.id.common_toolbar_nav)
            uiBuildingHelper.updateToolbarColor(toolbar)
        }

        activity?.let {
            val uiBuildingHelper = UIBuildingHelper(it)
            val fab = requireView().findViewById<FloatingActionButton>(R.id.map_direction_FAB)
            uiBuildingHelper.updateFabBackgroundColor(fab)
        }

    }

    /**
     * The status bar colour is reapplied on every resume, not only on first creation.
     */
    override fun onResume() {
        super.onResume()

        activity?.let {
            val uiBuildingHelper = UIBuildingHelper(it)
            uiBuildingHelper.updateStatusBarColor(it)
        }
    }

    /**
     * Runs once the map is ready. The mode is chosen in this priority: Office 365, tab, form
     * field, then single view marker. For example, list-item mode has mField null and mFromTab
     * false, so it reaches the last branch.
     */
    private val callback = OnMapReadyCallback { googleMap ->
        try{
            mGoogleMap = googleMap
            // Turns off the map toolbar that otherwise appears when a marker is tapped.
            mGoogleMap!!.uiSettings.isMapToolbarEnabled = false
            // Both the location icon setup and the click listeners need mGoogleMap, which is why
            // they run here and not in onCreateView.
            setCurrentLocationIcon()
            clickListener()

            // No marker is drawn in Office 365 mode; the map opens at its default camera.
            if (isOffice365) {
                if (dialog.isShowing) {
                    hideProgressBar()
                }
            } else if (mFromTab) {
                // setViewAllMarkers hides the progress dialog itself.
                setViewAllMarkers()
            } else if (mField != null) {
                // Whether showCurrentLocation is "1" or not, the branches below place the same
                // marker: a missing point falls back to a marker titled Dublin, and any other
                // point gets a reverse-geocoded title.
                if (mField?.showCurrentLocation == "1") {
                    if (mLatitude == 0.0 && mLongitude == 0.0) {
                        // The fallback is written into the fields as well, so saving without
                        // tapping the map sends these coordinates back.
                        mLatitude = "53.34662".toDouble()
                        mLongitude = "-6.268798".toDouble()
                        addMarker("Dublin", mLatitude, mLongitude)
                        if (dialog.isShowing) {
                            hideProgressBar()
                        }
                    } else {
                        // getLocationName turns the coordinates into the title shown on the marker
                        // and in the search box.
                        addMarker(getMTKHelper().getLocationName(context!!, mLatitude, mLongitude), mLatitude, mLongitude)
                        if (dialog.isShowing) {
                            hideProgressBar()
                        }
                    }
                } else {
                    if (mLatitude == 0.0 && mLongitude == 0.0) {
                        mLatitude = "53.34662".toDouble()
                        mLongitude = "-6.268798".toDouble()
                        addMarker("Dublin", mLatitude, mLongitude)
                        if (dialog.isShowing) {
                            hideProgressBar()
                        }
                    } else {
                        addMarker(getMTKHelper().getLocationName(context!!, mLatitude, mLongitude), mLatitude, mLongitude)
                        if (dialog.isShowing) {
                            hideProgressBar()
                        }
                    }
                }
            } else {
                // A marker is drawn only if the latitude string is non-empty and not zero; for
                // example "0.0" draws nothing. The longitude is not checked.
                if (aMapViewMarker.mLatitude.isNotEmpty() && aMapViewMarker.mLatitude.toDouble() != 0.0) {
                    addMarker(aMapViewMarker.mTitle, aMapViewMarker.mLatitude.toDouble(), aMapViewMarker.mLongitude.toDouble())
                }
                if (dialog.isShowing) {
                    hideProgressBar()
                }
            }
        }catch (e:Exception){
            // Any failure above is only logged, so the progress dialog can stay on screen.
            mLogger.e(TAG, e.toString())
        }

    }


    /**
     * The keys are tested in a fixed order and the first match wins; a bundle holding both
     * "FromTab" and "Office_365" is treated as tab mode. FormScreen is read on its own, whatever
     * the mode.
     */
    private fun getBundleValue() {
        try {
            val bundle: Bundle? = this.arguments
            if (bundle != null) {
                if (bundle.containsKey("FormScreen")) {
                    isFromAdd = bundle.getString("FormScreen")
                }
                if (bundle.containsKey("FromListItemIconClick")) {
                    mLatitude = (bundle.getDouble("latitude"))
                    mLongitude = (bundle.getDouble("longitude"))
                    mModule = bundle.getSerializable("pass_Module") as Module
                    mFormName = mModule.internalName ?: ""
                    aMapViewMarker.mLatitude = mLatitude.toString()
                    aMapViewMarker.mLongitude = mLongitude.toString()
                    // A missing place_name leaves the marker title empty.
                    aMapViewMarker.mTitle = bundle.getString("place_name") ?: ""
                    mGeoLatLanCutomList.add(aMapViewMarker)
                    isFromView = true

                } else if (bundle.containsKey("FromAdvanceFilter")) {
                    isFromFromAdvanceFilter = true
                    mField = bundle.getSerializable("Field") as Field
                    mModule = bundle.getSerializable("Module") as Module
                    mFormName = mModule.internalName ?: ""
                    mLatitude = bundle.getDouble("latitude")
                    mLongitude = bundle.getDouble("longitude")
                    // Unchecked cast; the list must hold the screens that setLatLongValue later
                    // casts by FormScreen.
                    mFragmentList = bundle.getSerializable("Fragment") as ArrayList<Fragment>

                } else if (bundle.containsKey("FromTab")) {
                    // Under this key the value is an ArrayList of MapViewMarker.
                    mGeoLatLanCutomList = bundle.getSerializable("LatLanListHashMap") as ArrayList<MapViewMarker>
                    mModule = bundle.getSerializable("Module") as Module
                    // The flag takes the stored boolean, so the key with a false value still sets
                    // isFromView but not mFromTab.
                    mFromTab = bundle.getBoolean("FromTab")
                    mFormName = mModule.internalName ?: ""
                    isFromView = true

                } else if(bundle.containsKey("Office_365")) {
                    isOffice365 = bundle.getBoolean("Office_365")
                    mFieldString = bundle.getString("Field") ?: ""
                    mFormName = bundle.getString("FormName") ?: ""
                    mFragmentList = bundle.getSerializable("Fragment") as ArrayList<Fragment>
                }

                else {
                    // Default form-field mode. A missing "Field" value makes the cast throw, and
                    // the catch leaves the fields after it at their defaults, for example an empty
                    // mFragmentList and directions still "0".
                    mLatitude = (bundle.getDouble("latitude"))
                    mLongitude = (bundle.getDouble("longitude"))
                    mSearchPlaceName = bundle.getString("place_name")
                    mField = bundle.getSerializable("Field") as Field
                    mModule = bundle.getSerializable("Module") as Module
                    mFormName = bundle.getString("FormName") ?: ""
                    mFragmentList = bundle.getSerializable("Fragment") as ArrayList<Fragment>
                    // A null searchDistance or isEnableDirections becomes an empty string.
                    mSearchDistance = mField!!.searchDistance ?: ""
                    mIsEnableDirections = mField!!.isEnableDirections ?: ""

                }

            }

        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }

    }

    /**
     * A back stack count of 1 means this is the root screen, so the drawer icon is shown.
     * Otherwise the back and save icons are shown and the search icon is hidden.
     */
    private fun setToolbar() {

        try{
            if (mFragmentManager!!.getMBackStackCount() == 1) {
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = mFormName
                val menuIcon = mView.findViewById<ImageView>(R.id.toolbar_nav_icon)

                menuIcon.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        (activity as TKMainActivity).openDrawer()
                    }

                })

            } else {
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = mFormName
            }

            // View-only modes have nothing to return, so the save icon is hidden whichever branch
            // ran above.
            if(isFromView){
                mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
            }

            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).visibility = View.VISIBLE

            mView.findViewById<RelativeLayout>(R.id.notification_count_layout).visibility = View.VISIBLE
            // Fills the notification badge in the toolbar.
            TKHelper().setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager!!)

        }catch (e:Exception){
            mLogger.e(TAG, e.toString())
        }
    }

    private fun initViews() {
        mMapDirectionFAB = mView.findViewById(R.id.map_direction_FAB)
        // Example: in list-item mode the default "0" is never replaced, so the button is hidden.
        if(mIsEnableDirections == "0"){
            mMapDirectionFAB!!.hide()
        }else{
            mMapDirectionFAB!!.show()
        }
        initSearchViews()

    }

    private fun initSearchViews(){
        try {
            mMapCurrentLocationIM = mView.findViewById(R.id.current_location_im)
            mMapSearchLocationLAY = mView.findViewById(R.id.map_SearchLocation_LAY)
            mMapSearchLocationEDT = mView.findViewById(R.id.map_SearchLocation_EDT)
            // The box is made non-focusable and keyboard-free so that a tap opens the autocomplete
            // screen instead of local typing.
            mMapSearchLocationEDT!!.isFocusable = false
            mMapSearchLocationEDT!!.showSoftInputOnFocus = false
            mMapSearchLocationEDT!!.isCursorVisible = false
            mMapSearchLocationEDT!!.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            mMapSearchLocationEDT!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Places is initialised with the key from string resources on every tap,
                    // before the autocomplete intent is built, because that screen requires it.
                    Places.initialize(this@MapsFragment.context!!, getString(R.string.google_place_api_tkv2))
                    callMapPlaceSuggestions()
                }
            })

            if(mFromTab) {
                mMapSearchLocationLAY!!.visibility = View.GONE
            }else {
                mMapSearchLocationLAY!!.visibility = View.VISIBLE
            }

        }catch (e:Exception){
            mLogger.e(TAG, e.toString())
        }

    }

    //for place suggestions and search
    private fun callMapPlaceSuggestions(){
        // onActivityResult reads the name and coordinates of the result, so NAME and LAT_LNG must
        // stay in this list.
        val fields = listOf(Place.Field.ID, Place.Field.NAME,Place.Field.LAT_LNG)

        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(this@MapsFragment.context!!)
        // The chosen place comes back through onActivityResult under mAutoCompleteRequestCode.
        startActivityForResult(intent, mAutoCompleteRequestCode)
    }

    /**
     * Single-marker display. clear removes every marker and circle first, so only this one
     * remains. The parameters shadow the fields of the same name and do not update them, so
     * callers set mLatitude/mLongitude themselves. The name is stored in mSearchPlaceName for the
     * directions screen.
     */
    fun addMarker(mLocationName: String, mLatitude: Double, mLongitude: Double) {
        try{
            mGoogleMap!!.clear()
            mMapSearchLocationEDT!!.setText(mLocationName)
            mSearchPlaceName = mLocationName
            val mLocationMarker: LatLng = LatLng(mLatitude, mLongitude)
            mGoogleMap!!.addMarker(
                    MarkerOptions().position(mLocationMarker).title(mLocationName)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_defaultmapicon_bmp_2))
            )
            mGoogleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(mLocationMarker, mZoomLevel))

        }catch (e:Exception){
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Unlike addMarker it does not clear the map, so calls accumulate markers, and each one is
     * recorded in mViewMarkers.
     */
    private fun addViewMarker(mLatitude: Double, mLongitude: Double, mTitle: String) {

        try {
            val mLocationMarker: LatLng = LatLng(mLatitude, mLongitude)
            val mMarker = mGoogleMap!!.addMarker(MarkerOptions().position(mLocationMarker).title(mTitle))
            mViewMarkers.add(mMarker)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fits the camera around mViewMarkers. build throws if the list is empty. Padding is ten
     * percent of the screen width, for example 108 px on a 1080 px wide display.
     */
    private fun aLatLongBounds() {
        var builder = LatLngBounds.Builder()
        for (value in mViewMarkers) {
            builder.include(value.position)
        }
        val bounds: LatLngBounds = builder.build()
        val widthPixels = resources.displayMetrics.widthPixels
        val padding = 0.1*widthPixels
        // Passing the width and height explicitly lets the bounds update be applied before the map
        // view has been laid out.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, resources.displayMetrics.widthPixels,
            resources.displayMetrics.heightPixels, padding.toInt())

        mGoogleMap!!.moveCamera(cameraUpdate)
    }

     /**
      * Tab mode. The bounds are built from the same string coordinates that the markers use, so
      * every marker is inside the final camera view.
      */
     fun setViewAllMarkers() {
         mGoogleMap!!.clear()
         if (mGeoLatLanCutomList.isNotEmpty()) {
             val builder = LatLngBounds.Builder()
             for (mGeoLatLan in mGeoLatLanCutomList) {
                 addViewMarker(mGeoLatLan.mLatitude.toDouble(), mGeoLatLan.mLongitude.toDouble(), mGeoLatLan.mTitle)
                 builder.include(LatLng(mGeoLatLan.mLatitude.toDouble(), mGeoLatLan.mLongitude.toDouble()))
             }

             val bounds: LatLngBounds = builder.build()
             val widthPixels = resources.displayMetrics.widthPixels
             // Example: a 1440 px wide screen gives 144 px of padding on each side.
             val padding = 0.10 * widthPixels
             val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                 bounds, resources.displayMetrics.widthPixels,
                 resources.displayMetrics.heightPixels, padding.toInt()
             )


             // The dialog is dismissed before the camera moves, because the move waits for the map
             // to finish loading.
             if (dialog.isShowing) {
                 hideProgressBar()
             }

             //set the camera to the greatest possible zoom level that includes the bounds
             mGoogleMap!!.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
                 override fun onMapLoaded() {
                     mGoogleMap!!.moveCamera(cameraUpdate)
                 }
             })

         } else if (dialog.isShowing) {
             hideProgressBar()
         }
     }

    /**
     * Does nothing when the key is absent.
     */
    private fun removeMarker(aMarkerSearchKey: String) {
        if (mHashMapMarker.containsKey(aMarkerSearchKey)) {
            val mExistingMarker: Marker? = mHashMapMarker.get(aMarkerSearchKey)
            mExistingMarker!!.remove()
            mHashMapMarker.remove(aMarkerSearchKey)
        }
    }

    /**
     * Sets which location controls show for each mode. Setting isMyLocationEnabled to true throws
     * SecurityException without location permission; the catch logs it and skips the rest of this
     * method, including both listeners.
     */
    private fun setCurrentLocationIcon() {
        try{
            if(mFromTab){
                mGoogleMap!!.isMyLocationEnabled = false
                mMapSearchLocationLAY!!.visibility = View.GONE
                mMapSearchLocationEDT!!.visibility = View.GONE
                mMapCurrentLocationIM!!.visibility = View.GONE

            }else if(isFromView){
                mGoogleMap!!.isMyLocationEnabled = false
                mMapSearchLocationLAY!!.visibility = View.VISIBLE
                mMapSearchLocationEDT!!.visibility = View.VISIBLE
                mMapCurrentLocationIM!!.visibility = View.GONE

            }else{
                mGoogleMap!!.isMyLocationEnabled = true
                mMapSearchLocationLAY!!.visibility = View.VISIBLE
                mMapSearchLocationEDT!!.visibility = View.VISIBLE
                // The custom current-location image is hidden in all three branches; only the
                // map's own button can appear.
                mMapCurrentLocationIM!!.visibility = View.GONE
            }

            // move the built-in my-location button to the top end corner of the map
            if (mMapView != null && mMapView!!.findViewById<View?>("1".toInt()) != null) {
                val locationButton = (mMapView!!.findViewById<View>("1".toInt()).parent as View).findViewById<View>("2".toInt())
                val layoutParams = locationButton.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                // The top margin is given in pixels, not density-independent units.
                layoutParams.setMargins(0, 180, 0, 0)
            }

            mMapCurrentLocationIM!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Recentres on the chosen point held in mLatitude/mLongitude, not on the
                    // device position.
                    mGoogleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(mLatitude, mLongitude), mZoomLevel))
                }
            })
            mGoogleMap!!.setOnMyLocationButtonClickListener(object : GoogleMap.OnMyLocationButtonClickListener {
                override fun onMyLocationButtonClick(): Boolean {
                    // false keeps the default behaviour of centring on the device location
                    return false
                }
            })

        }catch (e:Exception){
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Wires the toolbar icons, map taps and the directions button; it needs mGoogleMap, so it runs
     * from the ready callback.
     */
    private fun clickListener() {
        mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                TKHelper().hideKeyboard(activity!!)
                mFragmentManager!!.onBackPress()
            }
        })

        mView.findViewById<ImageView>(R.id.common_nav_save_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                TKHelper().hideKeyboard(activity!!)
                // The location is handed to the waiting screens before popping, so they already
                // hold it when they return to view.
                setLatLongValue()
                mFragmentManager!!.onBackPress()
            }
        })

        // Only picking modes let a tap move the marker; view-only modes keep the marker they
        // opened with.
        if (!isFromView) {
            if (mGoogleMap != null) {
                mGoogleMap!!.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
                    override fun onMapClick(latlng: LatLng) {
                        try {
                            // The fields are updated before addMarker so save and directions both
                            // use the tapped point.
                            mLatitude = latlng.latitude
                            mLongitude = latlng.longitude
                            addMarker(getMTKHelper().getLocationName(context!!, mLatitude, mLongitude), mLatitude, mLongitude)

                        } catch (e: Exception) {
                            mLogger.e(TAG, e.toString())
                        }
                    }

                })
            }

        }

        mMapDirectionFAB!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               try{
                   // Forwards the current point, place name and caller context so the directions
                   // screen can return to the same target screens. In Office 365 mode the read of
                   // mModule throws, the catch logs it and no navigation happens.
                   val bundle = Bundle()
                   bundle.putDouble("latitude",mLatitude)
                   bundle.putDouble("longitude",mLongitude)
                   bundle.putString("place_name", mSearchPlaceName)
                   bundle.putSerializable("Field",mField)
                   bundle.putSerializable("Fragment", mFragmentList)
                   bundle.putSerializable("Module", mModule)
                   bundle.putSerializable("FormName", mFormName)
                   bundle.putString("FormScreen",isFromAdd)

                   mFragmentManager!!.updateContent(
                           MapsDirectionFragment(),
                           "MapsDirectionFragment", bundle
                   )
               }catch (e:Exception){
                   mLogger.e(TAG, e.toString())
               }

            }

        })

    }

    //navigating to google map
    private fun callGoogleMapNavigation( sLatitude:String, sLonitude: String, dLatitude:String, dLonitude: String) {
        try {
            // Only the destination coordinates go into the query. setClassName targets the Google
            // Maps app; if it is missing, startActivity throws and the catch logs it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=${""}&daddr=${dLatitude},${dLonitude}"))
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
            startActivity(intent)

        }catch (e:Exception){
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Builds one MapPassData and gives it to every waiting screen. A 0.0 coordinate becomes an
     * empty string; for example 0.0 and 12.5 are sent as "" and "12.5".
     */
    private fun setLatLongValue() {
        try{
            val mMapPassData = MapPassData()
            mMapPassData.setMField(mField)
            mMapPassData.setMLatitude(if (mLatitude != 0.0) mLatitude.toString() else "")
            mMapPassData.setMlongitude(if (mLongitude != 0.0) mLongitude.toString() else "")
            mMapPassData.setIsFromMap(true)

            // In Office 365 mode any FormScreen value other than "AddFrom" is treated as an edit
            // form.
            if (isOffice365) {
                if (isFromAdd == "AddFrom") {
                    mMapPassData.setMFieldString(mFieldString)
                    for (fragment in mFragmentList) {
                        (fragment as TKOfficeAddFormFragment).setLocationEntry(mMapPassData)
                    }
                } else {
                    mMapPassData.setMFieldString(mFieldString)
                    for (fragment in mFragmentList) {
                        (fragment as TKOfficeEditFormFragment).setLocationEntry(mMapPassData)
                    }
                }
            } else if (isFromAdd == "AddFrom"){
                for (fragment in mFragmentList) {
                    (fragment as TKAddFormFragment).setLocationEntry(mMapPassData)
                }
            }else if (isFromAdd == "EditFrom"){
                for (fragment in mFragmentList) {
                    (fragment as TKEditFormFragment).setLocationEntry(mMapPassData)
                }
            }else if (isFromAdd == "DynamicListView"){
                for (fragment in mFragmentList) {
                    (fragment as TKDynamicList).setLocationEntry(mMapPassData)
                }
            }else if (isFromAdd == "DynamicLookUpListView"){
                for (fragment in mFragmentList) {
                    (fragment as TKDynamicLookupList).setLocationEntry(mMapPassData)
                }
            }else if (isFromAdd == "LinkedSubGridView"){
                for (fragment in mFragmentList) {
                    (fragment as TKLinkedSubgridList).setLocationEntry(mMapPassData)
                }
            }

        }catch (e:Exception){
            mLogger.e(TAG, e.toString())
        }
    }

    private fun getAddressFromLatLong() {
        try{
            val geocoder = Geocoder(activity, Locale.getDefault())
            // Asks for at most one address. If an address part is null, assigning it to a non-null
            // String throws, and the catch skips the logging.
            val addresses: List<Address> = geocoder.getFromLocation(mLatitude, mLongitude, 1)
            if (addresses.isNotEmpty()) {
                val address: String = addresses.get(0).getAddressLine(0)
                val city: String = addresses.get(0).getLocality()
                val state: String = addresses.get(0).getAdminArea()
                val country: String = addresses.get(0).getCountryName()
                val getPostalCode: String = addresses.get(0).getPostalCode()
                val knownName: String = addresses.get(0).getFeatureName()

                Log.e("address", address)
                Log.e("city", city)
                Log.e("state", state)
                Log.e("country", country)
                Log.e("postalCode", getPostalCode)
                Log.e("knownName", knownName)
            }

        }catch (e:Exception){
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Draws a 500 metre circle (CircleOptions takes its radius in metres) and animates the given
     * map to the position at the usual street zoom. The circle is added through mGoogleMap, not
     * the googleMap parameter.
     */
    private fun drawMarkerWithCircle(position: LatLng,googleMap: GoogleMap){
        val circleOptions = CircleOptions()
            .center(position)
            .radius(500.0)
            .fillColor(0x44FF0000) // semi-transparent red
            .strokeColor(-65536) // an outline in sharp color red
            .strokeWidth(8f)

        // Adding the circle to the GoogleMap
        mCircle = mGoogleMap?.addCircle(circleOptions)

        googleMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(position, 15f))
    }


    fun  getDistance(){

        // Create two Locations
        val locationA = Location("locationA")
        locationA.latitude = 17.372102
        locationA.longitude = 78.484196

        val locationB = Location("locationA")
        locationB.latitude = 17.375775
        locationB.longitude = 78.469218

        // Call the distance method
        // and store the result
        val distance = locationA.distanceTo(locationB)
        Log.e("Distance Between",distance.toDouble().toString())
    }

    /**
     * Only the autocomplete request is handled. The fields are set before addMarker so save and
     * directions use the chosen place. Any other result code, such as a cancel, changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == mAutoCompleteRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                val place = data?.let { Autocomplete.getPlaceFromIntent(it) }
                mMapSearchLocationEDT!!.setText(place!!.name)
                mLatitude = place.latLng!!.latitude
                mLongitude = place.latLng!!.longitude
                addMarker(place.name!!,place.latLng!!.latitude,place.latLng!!.longitude)
                mLogger.i(TAG, "Place: ${place.name}, ${place.id}")
            } else if (resultCode == 2) {
                val status = data?.let { Autocomplete.getStatusFromIntent(it) }
                // Logs the status message carried by the returned intent, or an empty string if
                // there is none.
                mLogger.i(TAG, status?.statusMessage ?: "")
            }
        }


    }

    //progress bar
    fun showProgressBar() {
        try{
            // A new dialog is built on each call. It cannot be cancelled by touch or back, so only
            // hideProgressBar closes it.
            dialog = Dialog(mContext!!)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.loading_view_progress)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val progressBar = dialog.findViewById<ProgressBar>(R.id.progress_custom)
            // The colour comes from preferences with a default. A malformed colour string makes
            // parseColor throw, and the catch then skips show, though dialog has already been
            // assigned.
            progressBar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(
                TKPrefs.getString("progress_bar_color_code","#328AC9")
            ))
            dialog.show()

        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    // progress bar
    fun hideProgressBar() {
        try {
            // If showProgressBar never assigned the dialog, this read throws and is caught here.
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("TKDynamicTabController ", Unit.toString())
        }
    }

    fun onbackPress() {

    }

    /**
     * Returns the one helper held by this fragment instead of building a new TKHelper.
     */
    fun getMTKHelper(): TKHelper {
        return mTKHelper
    }

}

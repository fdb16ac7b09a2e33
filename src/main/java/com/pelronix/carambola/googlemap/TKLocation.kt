/*
 * Gets the device location from the fused location provider and hands it to form screens. It
 * writes "latitude,longitude" into a location text field, stores the coordinates on a form tag,
 * and wires the field's location icon to open MapsFragment with a bundle that describes the field,
 * module, fragment list and form. Callers first record the module, form name and screen kind
 * through one of the detail methods. For setformDetails they also pass the views through
 * getformFields, because those lateinit fields throw if they are read earlier. Each lookup first
 * runs buildGoogleApiClient, then asks for the cached last fix and, when none exists, requests a
 * one-shot fresh fix through the shared mLocationCallback. When no location provider is on, a
 * dialog offers the system location settings, drawn in brand colours from TKPrefs or as a plain
 * AlertDialog.
 */
package com.pelronix.carambola.googlemap

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKAddFormFragment
import com.pelronix.carambola.screens.TKDynamicList
import com.pelronix.carambola.screens.TKEditFormFragment
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.io.Serializable

/**
 * Implements the GMS LocationListener and the GoogleApiClient callbacks so that the client built
 * in buildGoogleApiClient drives onConnected, and the shared callback drives onLocationChanged.
 * mContext must be a FragmentActivity, because mFragmentManager casts it when the object is
 * constructed.
 */
class TKLocation(val mContext: Context) : LocationListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationInterface {

    /**
     * Assigned in onLocationChanged and by getLastCurrentLocation's lookup; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var mLastLocation: Location
    /**
     * Null until the first buildGoogleApiClient call. onLocationChanged removes the location
     * updates only once this is non-null.
     */
    internal var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Assigned only in onConnected. requestNewLocationData builds its own local request and does
     * not touch this property.
     */
    internal lateinit var mLocationRequest: LocationRequest
    /**
     * Set by the detail methods and put into every map bundle as "Module", so one of those methods
     * must run before any icon is tapped.
     */
    lateinit var mModule: Module
    /**
     * Set to an empty string by both dynamicListViewDetail overloads. setformDetails sends it as
     * "FormName".
     */
    lateinit var mFormName: String
    /**
     * Assigned only by getformFields and read when the icon listener from setformDetails builds
     * its bundle.
     */
    private lateinit var mFiledType: Field
    /**
     * Both stay 0.0 until onLocationChanged copies a fix into them.
     */
    var mlat = 0.0
    var mlong = 0.0
    /**
     * Replaced wholesale by getformFields and sent to MapsFragment as the "Fragment" extra.
     */
    var mFragmentList: ArrayList<Fragment> = ArrayList()
    var mLogger = Logger()
    var mTKHelper = TKHelper()
    /**
     * These three views are assigned together in getformFields, and setformDetails writes the
     * text, the tag and the click listener onto them.
     */
    private lateinit var mLocationEditLAY: TextInputLayout
    private lateinit var mLocationIcon: ImageView
    private lateinit var mLocationEDT: TextInputEditText
    /**
     * The screen kind sent to MapsFragment as "FormScreen". It holds "EditFrom", "AddFrom",
     * "DynamicListView" or whatever string the two-argument dynamicListViewDetail receives.
     * AutoFillLastLocation compares it with "DynamicListView", ignoring case, to decide whether to
     * write the text field.
     */
    var isFromAdd: String = ""

    /**
     * Created at construction for the same context. requestNewLocationData and onConnected each
     * replace it with a fresh client before requesting updates.
     */
    var mFusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(mContext)


    /**
     * The cast runs when the object is built, so a Context that is not a FragmentActivity throws
     * ClassCastException right away.
     */
    var mFragmentManager = TKFragmentManager(mContext as FragmentActivity)

    /**
     * Prepares the instance for an edit form: it records the module and form name and tags the
     * screen as "EditFrom" for later map bundles.
     */
    fun editFromDetail(
        tkEditFormFragment: TKEditFormFragment,
        mObjectModule: Module,
        aFormName: String
    ) {
        mModule = mObjectModule
        mFormName = aFormName
        isFromAdd = "EditFrom"
    }

    /**
     * Same as editFromDetail, but tags the screen as "AddFrom" so that MapsFragment receives that
     * value as "FormScreen".
     */
    fun addFormDetail(
        tkAddFormFragment: TKAddFormFragment,
        mObjectModule: Module,
        aFormName: String
    ) {
        mModule = mObjectModule
        mFormName = aFormName
        isFromAdd = "AddFrom"
    }

    /**
     * Used from the dynamic list. There is no form name in this case, so mFormName becomes an
     * empty string and the screen tag is "DynamicListView".
     */
    fun dynamicListViewDetail(
        aTKDynamicList: TKDynamicList,
        mObjectModule: Module,
        s: String
    ) {
        mModule = mObjectModule
        mFormName = ""
        isFromAdd = "DynamicListView"
    }

    /**
     * Lets the caller choose the screen tag. Passing "DynamicListView" gives the same state as the
     * three-argument overload above.
     */
    fun dynamicListViewDetail(mObjectModule: Module, aStr: String) {
        mModule = mObjectModule
        mFormName = ""
        isFromAdd = aStr
    }

    /**
     * Stores the views and field metadata that setformDetails needs. It must run before
     * getLastLocation can fill a form, because setformDetails reads these lateinit properties.
     */
    fun getformFields(
        aLocationEDT: TextInputEditText,
        aLocationEditLAY: TextInputLayout,
        aLocationIcon: ImageView,
        aFiledType: Field,
        aFragmentList: ArrayList<Fragment>
    ) {
        mLocationEDT = aLocationEDT
        mLocationEditLAY = aLocationEditLAY
        mLocationIcon = aLocationIcon
        mFiledType = aFiledType
        mFragmentList = aFragmentList
    }

    // The location is delivered asynchronously, so the returned value is usually still null.
    fun getLastLocation(): Location? {
        // A captured var, so the completion listener can reassign it after this method has already
        // returned.
        var ref: Location? = null
        try {
            // The client is built on every call, and its onConnected can start balanced-power
            // updates alongside the lookup below.
            buildGoogleApiClient()
            // Only asks the provider when GPS or network location is on. Otherwise the user is
            // offered the settings screen instead.
            if (isLocationEnabled()) {
                // lastLocation is the provider's cached fix. It can complete with null, for
                // example right after the device's location has been switched on.
                mFusedLocationClient!!.lastLocation.addOnCompleteListener(object :
                    OnCompleteListener<Location> {
                    override fun onComplete(task: Task<Location>) {
                        try {
                            // task.result throws when the task did not succeed, so a failed
                            // lookup is taken as no cached fix.
                            ref = if (task.isSuccessful) task.result else null
                            if (ref == null) {
                                // No cached fix is available, so a single fresh fix is requested.
                                // mLocationCallback passes that fix to setformDetails when it arrives.
                                mFillFormOnNextFix = true
                                requestNewLocationData()
                            } else {
                                // A cached fix is written into the form at once, and the icon then
                                // opens the map at these coordinates.
                                setformDetails(ref!!)
                            }
                        } catch (e: Exception) {
                            // Failures inside the callback are printed and dropped, so the caller
                            // gets no signal that the form stayed empty.
                            e.printStackTrace()
                        }
                    }
                })
            } else {
                // The stored flag must equal "1" for the branded dialog. Any other value,
                // including the default "0", takes the plain AlertDialog path.
                if (TKPrefs.getString("is_brand_color_enabled", "0").equals("1")) {
                    Log.d("TAG", "hit showActionAlertDialog: 1")

                    // A bare Dialog is used so that the custom two-button layout can be coloured
                    // from preferences.
                    val dialog = Dialog(
                        this@TKLocation.mContext,
                        R.style.Theme_AppCompat_DayNight_Dialog_Alert
                    )
                    // Android requires requestWindowFeature before setContentView, and calling it
                    // afterwards throws, so this order has to stay.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // Not cancelable, so the back key and outside taps do nothing; the user has to
                    // press OK or Cancel.
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.custom_dialog_twobutton)

                    // Each view is looked up in custom_dialog_twobutton by id. A missing id gives
                    // null, and the assignment that follows throws into the outer catch, so the
                    // dialog is never shown.
                    val text = dialog.findViewById<TextView>(R.id.txt_diaTxt)
                    text.text =
                        this@TKLocation.mContext.getString(R.string.location_alert)

                    val btnOK = dialog.findViewById<TextView>(R.id.txt_diaYesBtn)
                    btnOK.text = this@TKLocation.mContext.getString(R.string.ok)

                    val btnCancel =
                        dialog.findViewById<TextView>(R.id.txt_diaNoBtn)
                    btnCancel.text = this@TKLocation.mContext.getString(R.string.cancel)

                    // Color.parseColor throws IllegalArgumentException for a malformed stored
                    // colour string. The outer catch absorbs it, and the dialog is then not shown.
                    dialog.findViewById<TextView>(R.id.txt_diaYesBtn).setBackgroundColor(
                        Color.parseColor(
                            com.pelronix.carambola.preference.TKPrefs.getString(
                                "progress_bar_color_code",
                                "#328AC9"
                            )
                        )
                    )
                    // The Cancel button uses the same brand colour as OK, so both buttons match.
                    dialog.findViewById<TextView>(R.id.txt_diaNoBtn).setBackgroundColor(
                        Color.parseColor(
                            com.pelronix.carambola.preference.TKPrefs.getString(
                                "progress_bar_color_code",
                                "#328AC9"
                            )
                        )
                    )
                    // The cast requires the layout's background to be a GradientDrawable. The
                    // stroke is 3 pixels wide in the same brand colour.
                    val shape = dialog.findViewById<ConstraintLayout>(R.id.lay_dialog)
                        .background as GradientDrawable
                    shape.setStroke(
                        3,
                        Color.parseColor(
                            com.pelronix.carambola.preference.TKPrefs.getString(
                                "progress_bar_color_code",
                                "#328AC9"
                            )
                        )
                    )


                    // OK opens the system location source settings. When the user comes back
                    // nothing retries, so the caller has to call again.
                    btnOK.setOnClickListener {
                        this@TKLocation.mContext.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        dialog.dismiss()
                    }

                    // Cancel only closes the dialog, so the form is left untouched.
                    btnCancel.setOnClickListener { dialog.dismiss() }

                    dialog.show()
                } else {
                    // Fallback dialog with the app name as its title and the same location
                    // message.
                    val alertDialog = AlertDialog.Builder(mContext)
                    alertDialog.setTitle(mContext.getString(R.string.app_name))
                    alertDialog.setCancelable(false)
                    alertDialog.setMessage(mContext.getString(R.string.location_alert))
                    // AlertDialog buttons dismiss the dialog by themselves, so this listener only
                    // has to start the settings activity.
                    alertDialog.setPositiveButton("ok",
                        DialogInterface.OnClickListener { dialog, which ->
                            mContext.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        })
                    // A null listener means Cancel simply closes the dialog.
                    alertDialog.setNegativeButton("Cancel", null)
                    alertDialog.show()
                }
            }
        } catch (e: Exception) {
            // Covers only the synchronous setup. The callbacks and dialog button handlers run
            // later, outside this try.
            e.printStackTrace()
        }
        return ref
    }

    /**
     * Fills one form field from the cached fix and makes its icon open MapsFragment. aTag receives
     * the coordinates and aAutoFillValue decides whether the text is written. aFromAdvanceFilter
     * switches the form name and screen sent to the map to aViewName and "DynamicListView".
     */
    fun AutoFillLastLocation(
        aEditTxt: TextInputEditText,
        aLocationEditLAY: TextInputLayout,
        aLocationIcon: ImageView,
        aFiledType: Field,
        mFragmentList: ArrayList<Fragment>,
        aTag: FormTag,
        aFromAdvanceFilter: Boolean,
        aViewName: String,
        aAutoFillValue: Boolean
    ): Location? {
        // Reassigned only inside the completion listener, so the value returned is whatever it
        // holds when the method exits.
        var ref: Location? = null
        try {
            // Rebuilds the client first, as getLastLocation does, so onConnected may start updates
            // at the same time.
            buildGoogleApiClient()
            if (isLocationEnabled()) {
                mFusedLocationClient!!.lastLocation.addOnCompleteListener(object :
                    OnCompleteListener<Location> {
                    override fun onComplete(task: Task<Location>) {
                        try {
                            // A failed task is treated as having no cached fix, because
                            // task.result would throw on failure.
                            ref = if (task.isSuccessful) task.result else null
                            if (ref == null) {
                                // The flag that makes the callback fill the form is not set here.
                                // The fresh fix only updates mLastLocation, mlat and mlong, and no
                                // icon listener is attached during this pass.
                                requestNewLocationData()
                            } else {
                                // The coordinates are stored on the tag before anything else, and
                                // every later bundle in this branch reads them back from aTag.
                                aTag?.mLat = ref?.latitude
                                aTag?.mLong = ref?.longitude
                                // When aAutoFillValue is false, the text, icon colour and tag stay
                                // as they were, but the icon listener below is still attached.
                                if (aAutoFillValue) {
                                    // The dynamic list keeps its own text. For every other screen
                                    // the field shows "latitude,longitude"; a fix at 12.5, 77.25
                                    // becomes "12.5,77.25".
                                    if (!isFromAdd.equals("DynamicListView", true)) {
                                        aEditTxt.setText(
                                            ref?.latitude.toString().plus(",")
                                                .plus(ref?.longitude)
                                        )
                                    }
                                    // The icon colour and the layout tag are updated even on the
                                    // dynamic list, where the text itself is skipped.
                                    mTKHelper.setLocationIconColor(mContext, aLocationIcon)
                                    // The tag holds the same "latitude,longitude" string as the
                                    // text.
                                    aLocationEditLAY.setTag(
                                        ref?.latitude.toString().plus(",")
                                            .plus(ref?.longitude)
                                    )
                                }

                                // Replaces any earlier click listener on the icon. Connectivity
                                // and permission are checked on each tap, not when the listener is
                                // set.
                                aLocationIcon.setOnClickListener {
                                    // A new NetworkManager is created on every tap, and nothing
                                    // opens while the device is offline.
                                    var networkManager = NetworkManager()
                                    if (networkManager.isInternetOn(mContext)) {
                                        // Only ACCESS_FINE_LOCATION counts here, so a user who
                                        // allowed only coarse location gets the dialog instead.
                                        if (locationPermission()) {
                                            val bundle = Bundle()
                                            // Both coordinates are non-null here because they were
                                            // just copied from the fix.
                                            bundle.putDouble("latitude", aTag.mLat!!)
                                            bundle.putDouble("longitude", aTag.mLong!!)
                                            // Field, the fragment list and Module are cast to
                                            // Serializable. An object that does not implement it
                                            // throws ClassCastException inside this click handler.
                                            bundle.putSerializable("Field", aFiledType as Serializable)
                                            bundle.putSerializable(
                                                "Fragment",
                                                mFragmentList as Serializable
                                            )
                                            bundle.putSerializable(
                                                "Module",
                                                mModule as Serializable
                                            )
                                            // From the advanced filter, the map receives the view
                                            // name and a fixed "DynamicListView" screen. Otherwise
                                            // it receives the stored form name and the screen tag
                                            // set by the detail methods.
                                            if (aFromAdvanceFilter) {
                                                bundle.putString("FormName", aViewName)
                                                bundle.putString(
                                                    "FormScreen",
                                                    "DynamicListView"
                                                )
                                            } else {
                                                bundle.putSerializable(
                                                    "FormName",
                                                    (mFormName ?: "") as Serializable
                                                )
                                                bundle.putString(
                                                    "FormScreen",
                                                    isFromAdd
                                                )
                                            }

                                            // Shows MapsFragment under the tag "MapsFragment" with
                                            // the bundle as its arguments.
                                            mFragmentManager.updateContent(
                                                MapsFragment(),
                                                "MapsFragment",
                                                bundle
                                            )
                                        } else {
                                            // Without the permission, the same brand-or-plain
                                            // dialog choice as in getLastLocation applies. Here,
                                            // though, Cancel still goes on to the map.
                                            if (TKPrefs.getString(
                                                    "is_brand_color_enabled",
                                                    "0"
                                                ).equals("1")
                                            ) {
                                                Log.d("TAG", "hit showActionAlertDialog: 1")

                                                val dialog = Dialog(
                                                    this@TKLocation.mContext,
                                                    R.style.Theme_AppCompat_DayNight_Dialog_Alert
                                                )
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                                // Not cancelable, so the user has to choose; both
                                                // choices leave the current screen.
                                                dialog.setCancelable(false)
                                                dialog.setContentView(R.layout.custom_dialog_twobutton)

                                                val text =
                                                    dialog.findViewById<TextView>(R.id.txt_diaTxt)
                                                text.text =
                                                    this@TKLocation.mContext.getString(R.string.location_alert)

                                                val btnOK =
                                                    dialog.findViewById<TextView>(R.id.txt_diaYesBtn)
                                                btnOK.text =
                                                    this@TKLocation.mContext.getString(R.string.ok)

                                                val btnCancel =
                                                    dialog.findViewById<TextView>(R.id.txt_diaNoBtn)
                                                btnCancel.text =
                                                    this@TKLocation.mContext.getString(R.string.cancel)

                                                dialog.findViewById<TextView>(R.id.txt_diaYesBtn)
                                                    .setBackgroundColor(
                                                        Color.parseColor(
                                                            com.pelronix.carambola.preference.TKPrefs.getString(
                                                                "progress_bar_color_code",
                                                                "#328AC9"
                                                            )
                                                        )
                                                    )
                                                dialog.findViewById<TextView>(R.id.txt_diaNoBtn)
                                                    .setBackgroundColor(
                                                        Color.parseColor(
                                                            com.pelronix.carambola.preference.TKPrefs.getString(
                                                                "progress_bar_color_code",
                                                                "#328AC9"
                                                            )
                                                        )
                                                    )
                                                val shape = dialog.findViewById<ConstraintLayout>(
                                                    R.id.lay_dialog
                                                ).background as GradientDrawable
                                                shape.setStroke(
                                                    3,
                                                    Color.parseColor(
                                                        com.pelronix.carambola.preference.TKPrefs.getString(
                                                            "progress_bar_color_code",
                                                            "#328AC9"
                                                        )
                                                    )
                                                )


                                                // OK sends the user to the location source settings
                                                // without opening the map.
                                                btnOK.setOnClickListener {
                                                    this@TKLocation.mContext.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                                    dialog.dismiss()
                                                }

                                                // Cancel still opens the map. When the field is
                                                // empty, the coordinates are reset to 0.0, 0.0, so
                                                // the map starts at latitude 0, longitude 0.
                                                btnCancel.setOnClickListener {
                                                    if (aEditTxt.text!!.length == 0) {
                                                        aTag?.mLat = 0.0
                                                        aTag?.mLong = 0.0
                                                    }
                                                    val bundle = Bundle()
                                                    // When the field already has text, the coordinates
                                                    // already in aTag are sent, so they must have been
                                                    // set earlier.
                                                    bundle.putDouble("latitude", aTag.mLat!!)
                                                    bundle.putDouble("longitude", aTag.mLong!!)
                                                    bundle.putSerializable(
                                                        "Field",
                                                        aFiledType as Serializable
                                                    )
                                                    bundle.putSerializable(
                                                        "Fragment",
                                                        mFragmentList as Serializable
                                                    )
                                                    bundle.putSerializable(
                                                        "Module",
                                                        mModule as Serializable
                                                    )
                                                    // The same filter-or-form choice as for a granted
                                                    // permission, so MapsFragment receives the same keys
                                                    // on both paths.
                                                    if (aFromAdvanceFilter) {
                                                        bundle.putString("FormName", aViewName)
                                                        bundle.putString(
                                                            "FormScreen",
                                                            "DynamicListView"
                                                        )
                                                    } else {
                                                        bundle.putSerializable(
                                                            "FormName",
                                                            (mFormName ?: "") as Serializable
                                                        )
                                                        bundle.putString(
                                                            "FormScreen",
                                                            isFromAdd
                                                        )
                                                    }

                                                    // Opens the map first and only then dismisses the
                                                    // dialog.
                                                    mFragmentManager.updateContent(
                                                        MapsFragment(),
                                                        "MapsFragment",
                                                        bundle
                                                    )
                                                    dialog.dismiss()
                                                }

                                                dialog.show()
                                            } else {
                                                // Plain AlertDialog version of the same choice, used
                                                // when branding is off.
                                                val alertDialog = AlertDialog.Builder(mContext)
                                                alertDialog.setTitle(mContext.getString(R.string.app_name))
                                                alertDialog.setCancelable(false)
                                                alertDialog.setMessage(mContext.getString(R.string.location_alert))
                                                alertDialog.setPositiveButton("ok",
                                                    DialogInterface.OnClickListener { dialog, which ->
                                                        mContext.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                                    })
                                                // The negative button repeats the branded Cancel
                                                // handling: it resets an empty field's coordinates
                                                // to zero and opens the map.
                                                alertDialog.setNegativeButton(
                                                    "Cancel",
                                                    DialogInterface.OnClickListener { dialog, which ->
                                                        if (aEditTxt.text!!.length == 0) {
                                                            aTag?.mLat = 0.0
                                                            aTag?.mLong = 0.0
                                                        }
                                                        val bundle = Bundle()
                                                        // These reads need non-null coordinates on aTag; the
                                                        // reset above guarantees that only when the field
                                                        // text is empty.
                                                        bundle.putDouble("latitude", aTag.mLat!!)
                                                        bundle.putDouble("longitude", aTag.mLong!!)
                                                        bundle.putSerializable(
                                                            "Field",
                                                            aFiledType as Serializable
                                                        )
                                                        bundle.putSerializable(
                                                            "Fragment",
                                                            mFragmentList as Serializable
                                                        )
                                                        bundle.putSerializable(
                                                            "Module",
                                                            mModule as Serializable
                                                        )
                                                        if (aFromAdvanceFilter) {
                                                            bundle.putString(
                                                                "FormName",
                                                                aViewName
                                                            )
                                                            bundle.putString(
                                                                "FormScreen",
                                                                "DynamicListView"
                                                            )
                                                        } else {
                                                            bundle.putSerializable(
                                                                "FormName",
                                                                (mFormName ?: "") as Serializable
                                                            )
                                                            bundle.putString(
                                                                "FormScreen",
                                                                isFromAdd
                                                            )
                                                        }

                                                        // The AlertDialog closes itself after this handler,
                                                        // so no explicit dismiss is needed.
                                                        mFragmentManager.updateContent(
                                                            MapsFragment(),
                                                            "MapsFragment",
                                                            bundle
                                                        )
                                                    })
                                                alertDialog.show()
                                            }
                                        }
                                    } else {
                                        // Offline taps only show a short toast, and the icon keeps
                                        // its listener so a later tap can try again.
                                        Toast.makeText(mContext, "You're offline", Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Exceptions from this lookup, including a failed cast or a null
                            // coordinate, are printed and then ignored.
                            e.printStackTrace()
                        }
                    }
                })
            } else {
                // Location was off when this method was called, so nothing is filled now. Instead
                // the icon gets a listener that checks the providers again on each tap.
                aLocationIcon.setOnClickListener {
                    var networkManager = NetworkManager()
                    if (networkManager.isInternetOn(mContext)) {
                        // Both the permission and an enabled provider are needed before the lookup
                        // runs; failing either one leads to the same dialog.
                        if (locationPermission() && isLocationEnabled()) {
                            // Unlike the branch above, this lookup runs only when the user taps,
                            // and a fix goes straight to the map without filling the text field.
                            mFusedLocationClient.lastLocation.addOnCompleteListener(object :
                                OnCompleteListener<Location> {
                                override fun onComplete(task: Task<Location>) {
                                    try {
                                        // A failed task counts as no fix, so task.result is never
                                        // read after a failure.
                                        ref = if (task.isSuccessful) task.result else null
                                        if (ref == null) {
                                            // Without a cached fix, a fresh one is requested and
                                            // nothing opens on this tap.
                                            requestNewLocationData()
                                        } else {
                                            // The coordinates are stored on the tag so the map
                                            // bundle and later taps use this fix.
                                            aTag?.mLat = ref?.latitude
                                            aTag?.mLong = ref?.longitude
                                            val bundle = Bundle()
                                            bundle.putDouble("latitude", aTag.mLat!!)
                                            bundle.putDouble("longitude", aTag.mLong!!)
                                            bundle.putSerializable(
                                                "Field",
                                                aFiledType as Serializable
                                            )
                                            bundle.putSerializable(
                                                "Fragment",
                                                mFragmentList as Serializable
                                            )
                                            bundle.putSerializable(
                                                "Module",
                                                mModule as Serializable
                                            )
                                            // The same FormName and FormScreen choice as in the
                                            // other bundles, so MapsFragment always receives the
                                            // same set of keys.
                                            if (aFromAdvanceFilter) {
                                                bundle.putString("FormName", aViewName)
                                                bundle.putString(
                                                    "FormScreen",
                                                    "DynamicListView"
                                                )
                                            } else {
                                                bundle.putSerializable(
                                                    "FormName",
                                                    (mFormName ?: "") as Serializable
                                                )
                                                bundle.putString(
                                                    "FormScreen",
                                                    isFromAdd
                                                )
                                            }

                                            // Opens the map straight from the completion listener,
                                            // so it happens after the asynchronous lookup
                                            // finishes.
                                            mFragmentManager.updateContent(
                                                MapsFragment(),
                                                "MapsFragment",
                                                bundle
                                            )
                                        }
                                    } catch (e: Exception) {
                                        // Exceptions inside the tap-time lookup are printed and go
                                        // no further than this handler.
                                        e.printStackTrace()
                                    }
                                }
                            })
                        } else {
                            // Reached when the permission is missing or the providers are still
                            // off. The user can open the settings, or cancel and still reach the
                            // map.
                            if (TKPrefs.getString("is_brand_color_enabled", "0").equals("1")) {
                                Log.d("TAG", "hit showActionAlertDialog: 1")

                                val dialog = Dialog(
                                    this@TKLocation.mContext,
                                    R.style.Theme_AppCompat_DayNight_Dialog_Alert
                                )
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                dialog.setCancelable(false)
                                dialog.setContentView(R.layout.custom_dialog_twobutton)

                                val text = dialog.findViewById<TextView>(R.id.txt_diaTxt)
                                text.text =
                                    this@TKLocation.mContext.getString(R.string.location_alert)

                                val btnOK = dialog.findViewById<TextView>(R.id.txt_diaYesBtn)
                                btnOK.text = this@TKLocation.mContext.getString(R.string.ok)

                                val btnCancel =
                                    dialog.findViewById<TextView>(R.id.txt_diaNoBtn)
                                btnCancel.text =
                                    this@TKLocation.mContext.getString(R.string.cancel)

                                dialog.findViewById<TextView>(R.id.txt_diaYesBtn)
                                    .setBackgroundColor(
                                        Color.parseColor(
                                            com.pelronix.carambola.preference.TKPrefs.getString(
                                                "progress_bar_color_code",
                                                "#328AC9"
                                            )
                                        )
                                    )
                                dialog.findViewById<TextView>(R.id.txt_diaNoBtn)
                                    .setBackgroundColor(
                                        Color.parseColor(
                                            com.pelronix.carambola.preference.TKPrefs.getString(
                                                "progress_bar_color_code",
                                                "#328AC9"
                                            )
                                        )
                                    )
                                val shape = dialog.findViewById<ConstraintLayout>(
                                    R.id.lay_dialog
                                ).background as GradientDrawable
                                shape.setStroke(
                                    3,
                                    Color.parseColor(
                                        com.pelronix.carambola.preference.TKPrefs.getString(
                                            "progress_bar_color_code",
                                            "#328AC9"
                                        )
                                    )
                                )


                                // OK leads only to the settings; the user taps the icon again
                                // after coming back.
                                btnOK.setOnClickListener {
                                    this@TKLocation.mContext.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                    dialog.dismiss()
                                }

                                // Same Cancel rule as before: an empty field sends 0.0, 0.0, and a
                                // filled one sends the coordinates already on aTag.
                                btnCancel.setOnClickListener {
                                    if (aEditTxt.text!!.length == 0) {
                                        aTag?.mLat = 0.0
                                        aTag?.mLong = 0.0
                                    }
                                    val bundle = Bundle()
                                    bundle.putDouble("latitude", aTag.mLat!!)
                                    bundle.putDouble("longitude", aTag.mLong!!)
                                    bundle.putSerializable("Field", aFiledType as Serializable)
                                    bundle.putSerializable(
                                        "Fragment",
                                        mFragmentList as Serializable
                                    )
                                    bundle.putSerializable("Module", mModule as Serializable)
                                    if (aFromAdvanceFilter) {
                                        bundle.putString("FormName", aViewName)
                                        bundle.putString("FormScreen", "DynamicListView")
                                    } else {
                                        // mFormName is empty for the dynamic-list entry points and
                                        // holds the name set by editFromDetail or addFormDetail
                                        // otherwise.
                                        bundle.putSerializable("FormName", (mFormName ?: "") as Serializable)
                                        bundle.putString("FormScreen", isFromAdd)
                                    }

                                    mFragmentManager.updateContent(
                                        MapsFragment(),
                                        "MapsFragment",
                                        bundle
                                    )

                                    // Dismissed only after the map has been requested, so the
                                    // dialog stays until navigation starts.
                                    dialog.dismiss()
                                }

                                dialog.show()
                            } else {
                                // Unbranded variant, offering the same two outcomes.
                                val alertDialog = AlertDialog.Builder(mContext)
                                alertDialog.setTitle(mContext.getString(R.string.app_name))
                                alertDialog.setCancelable(false)
                                alertDialog.setMessage(mContext.getString(R.string.location_alert))
                                alertDialog.setPositiveButton("ok",
                                    DialogInterface.OnClickListener { dialog, which ->
                                        mContext.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                    })
                                // The negative handler builds the same bundle as the branded
                                // Cancel, so both dialog styles lead to the same map state.
                                alertDialog.setNegativeButton(
                                    "Cancel",
                                    DialogInterface.OnClickListener { dialog, which ->
                                        if (aEditTxt.text!!.length == 0) {
                                            aTag?.mLat = 0.0
                                            aTag?.mLong = 0.0
                                        }
                                        val bundle = Bundle()
                                        bundle.putDouble("latitude", aTag.mLat!!)
                                        bundle.putDouble("longitude", aTag.mLong!!)
                                        bundle.putSerializable("Field", aFiledType as Serializable)
                                        bundle.putSerializable(
                                            "Fragment",
                                            mFragmentList as Serializable
                                        )
                                        bundle.putSerializable("Module", mModule as Serializable)
                                        if (aFromAdvanceFilter) {
                                            bundle.putString("FormName", aViewName)
                                            bundle.putString("FormScreen", "DynamicListView")
                                        } else {
                                            bundle.putSerializable(
                                                "FormName",
                                                (mFormName ?: "") as Serializable
                                            )
                                            bundle.putString("FormScreen", isFromAdd)
                                        }

                                        mFragmentManager.updateContent(
                                            MapsFragment(),
                                            "MapsFragment",
                                            bundle
                                        )
                                    })
                                // Shown from inside the click handler, so the builder is created
                                // again on every tap that fails the checks.
                                alertDialog.show()
                            }
                        }
                    } else {
                        // The offline check runs before the location checks, so an offline tap
                        // never shows the location dialog.
                        Toast.makeText(mContext, "You're offline", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } catch (e: Exception) {
            // Covers only the setup, because the listener bodies run later on taps.
            e.printStackTrace()
        }
        // Returns null unless the completion listener has already run, which it normally has not.
        return ref
    }

    // Runs the lookup after a short delay; the returned value is the one known at call time.
    fun getLastCurrentLocation(): Location? {
        // The isInitialized check avoids the exception that reading an unset lateinit property
        // would throw, so the method returns null before any fix exists.
        var ref: Location? = if (this::mLastLocation.isInitialized) mLastLocation else null
        // Handler() with no arguments binds to the calling thread's Looper and throws on a thread
        // that has none. The lookup runs 200 ms later on that thread.
        Handler().postDelayed({
            try {
                // The client is rebuilt on every delayed run, just as the other lookups do.
                buildGoogleApiClient()
                if (isLocationEnabled()) {
                    mFusedLocationClient!!.lastLocation.addOnCompleteListener(object :
                        OnCompleteListener<Location> {
                        override fun onComplete(task: Task<Location>) {
                            try {
                                // task.result is read only on success, so a failed task is treated
                                // like a missing fix.
                                ref = if (task.isSuccessful) task.result else null
                                if (ref == null) {
                                    // A fresh fix reaches mLastLocation through onLocationChanged,
                                    // so a later call can return it.
                                    requestNewLocationData()
                                } else {
                                    // A cached fix is stored for the next call; this method
                                    // neither fills the form nor changes any icon.
                                    mLastLocation = ref!!
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                } else {
                    // Same dialog choice as getLastLocation, decided when the delayed block runs,
                    // not when the method is called.
                    if (TKPrefs.getString("is_brand_color_enabled", "0").equals("1")) {
                        Log.d("TAG", "hit showActionAlertDialog: 1")

                        val dialog = Dialog(
                            this@TKLocation.mContext,
                            R.style.Theme_AppCompat_DayNight_Dialog_Alert
                        )
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setCancelable(false)
                        dialog.setContentView(R.layout.custom_dialog_twobutton)

                        val text = dialog.findViewById<TextView>(R.id.txt_diaTxt)
                        text.text = this@TKLocation.mContext.getString(R.string.location_alert)

                        val btnOK = dialog.findViewById<TextView>(R.id.txt_diaYesBtn)
                        btnOK.text = this@TKLocation.mContext.getString(R.string.ok)

                        val btnCancel = dialog.findViewById<TextView>(R.id.txt_diaNoBtn)
                        btnCancel.text = this@TKLocation.mContext.getString(R.string.cancel)

                        dialog.findViewById<TextView>(R.id.txt_diaYesBtn).setBackgroundColor(
                            Color.parseColor(
                                com.pelronix.carambola.preference.TKPrefs.getString(
                                    "progress_bar_color_code",
                                    "#328AC9"
                                )
                            )
                        )
                        dialog.findViewById<TextView>(R.id.txt_diaNoBtn).setBackgroundColor(
                            Color.parseColor(
                                com.pelronix.carambola.preference.TKPrefs.getString(
                                    "progress_bar_color_code",
                                    "#328AC9"
                                )
                            )
                        )
                        val shape = dialog.findViewById<ConstraintLayout>(R.id.lay_dialog)
                            .background as GradientDrawable
                        shape.setStroke(
                            3,
                            Color.parseColor(
                                com.pelronix.carambola.preference.TKPrefs.getString(
                                    "progress_bar_color_code",
                                    "#328AC9"
                                )
                            )
                        )


                        btnOK.setOnClickListener {
                            this@TKLocation.mContext.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            dialog.dismiss()
                        }

                        // Cancel only closes the dialog here, because this method has no form or
                        // map to fall back to.
                        btnCancel.setOnClickListener {

                            dialog.dismiss()
                        }

                        dialog.show()
                    } else {
                        val alertDialog = AlertDialog.Builder(mContext)
                        alertDialog.setTitle(mContext.getString(R.string.app_name))
                        alertDialog.setCancelable(false)
                        alertDialog.setMessage(mContext.getString(R.string.location_alert))
                        alertDialog.setPositiveButton("ok",
                            DialogInterface.OnClickListener { dialog, which ->
                                mContext.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            })
                        // A null listener means the AlertDialog's Cancel just closes it.
                        alertDialog.setNegativeButton("Cancel", null)
                        alertDialog.show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 200)


        // Returned before the delayed block runs, so it is the fix stored by an earlier call or by
        // onLocationChanged.
        return ref
    }

    /**
     * Checks only fine location; a coarse-only grant returns false.
     */
    fun locationPermission(): Boolean {
        return (ContextCompat.checkSelfPermission(
            mContext,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )
                == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Fills the registered field from a fix and makes its icon open MapsFragment. It needs
     * getformFields and one of the detail methods to have run, since it reads their lateinit
     * properties.
     */
    fun setformDetails(location: Location) {
        // The same "latitude,longitude" string is logged before validation, so NaN fixes show up
        // in the log too.
        mLogger.e("LatLong", location.latitude.toString().plus(",").plus(location.longitude))
        // A fix with a NaN coordinate leaves the text and tag unchanged, but the icon listener is
        // still attached with those values.
        if (!location.latitude.isNaN() && !location.longitude.isNaN()) {
            // For a fix at 12.5, 77.25 both the text and the layout tag become "12.5,77.25".
            mLocationEDT.setText(
                location.latitude.toString().plus(",").plus(location.longitude)
            )
            mLocationEditLAY.setTag(
                location.latitude.toString().plus(",").plus(location.longitude)
            )
        }
        // Replaces any earlier listener on the icon and captures this fix, so later fixes need
        // another call to update what the map opens.
        mLocationIcon.setOnClickListener {
            val bundle = Bundle()
            bundle.putDouble("latitude", location.latitude)
            bundle.putDouble("longitude", location.longitude)
            // The place name is looked up through TKHelper when the icon is tapped, not when the
            // form is filled, so each tap repeats the lookup.
            bundle.putString(
                "place_name",
                mTKHelper.getLocationName(
                    mContext,
                    location.latitude,
                    location.longitude
                )
            )
            bundle.putSerializable("Field", mFiledType as Serializable)
            bundle.putSerializable("Fragment", mFragmentList as Serializable)
            bundle.putSerializable("Module", mModule as Serializable)
            // This bundle always carries mFormName and isFromAdd; the advanced-filter choice
            // exists only in AutoFillLastLocation.
            bundle.putSerializable("FormName", mFormName as Serializable)
            bundle.putString("FormScreen", isFromAdd)
            // Uses the same fragment tag as the other entry points, so MapsFragment receives the
            // same bundle keys from every caller.
            mFragmentManager.updateContent(MapsFragment(), "MapsFragment", bundle)
        }
    }

    /**
     * Asks for one high-accuracy fix and delivers it to mLocationCallback, which records it and,
     * when the flag is set, fills the form.
     */
    fun requestNewLocationData() {
        try {
            // This local shadows the mLocationRequest property, so the request onConnected built
            // is left unchanged.
            var mLocationRequest = LocationRequest()
            // Interval 1000 ms with fastest 0 and a single update: the provider stops after
            // delivering one fix.
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            mLocationRequest.setInterval(1000)
            mLocationRequest.setFastestInterval(0)
            mLocationRequest.setNumUpdates(1)

            // A fresh client is fetched before each request, and onLocationChanged later removes
            // the updates through this property.
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext)
            // Results arrive on the calling thread's Looper, so the callback runs on the same
            // thread that asked.
            mFusedLocationClient!!.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
            )
        } catch (e: Exception) {
            // A failed request is printed, and the form simply stays unfilled.
            e.printStackTrace()
        }
    }

    /**
     * True when either GPS or network location is on; for example, GPS off with network on still
     * counts as enabled.
     */
    fun isLocationEnabled(): Boolean {
        var locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }

    /**
     * Set only by getLastLocation when the cache is empty. The callback clears it on the next fix
     * it handles, so one request fills the form once.
     */
    private var mFillFormOnNextFix = false

    /**
     * Shared by the one-shot and the repeating requests. It records the fix through
     * onLocationChanged, which ends the updates, fills the form once when getLastLocation is waiting
     * for a fix, and a null lastLocation is caught rather than propagated.
     */
    private val mLocationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            try {
                // This local shadows the property of the same name. onLocationChanged assigns that
                // property and mlat and mlong, and removes the updates after this first fix.
                var mLastLocation: Location = locationResult.lastLocation!!
                onLocationChanged(mLastLocation)
                LatLng(mlat, mlong)
                // Clearing before filling means a later fix from another request does not fill the
                // field a second time.
                if (mFillFormOnNextFix) {
                    mFillFormOnNextFix = false
                    setformDetails(mLastLocation)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The lock is this instance, so concurrent builds are serialised. Each call disconnects and
     * replaces the previous client.
     */
    @Synchronized
    protected fun buildGoogleApiClient() {
        // Disconnects the previous client, if any, before replacing it.
        mGoogleApiClient?.disconnect()
        mGoogleApiClient = GoogleApiClient.Builder(mContext)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
        // connect() returns at once, and onConnected runs later, once the connection is up.
        mGoogleApiClient!!.connect()
    }

    /**
     * Once connected, it starts balanced-power updates every second, but only with fine
     * permission. The first fix ends them through onLocationChanged.
     */
    override fun onConnected(connectionHint: Bundle?) {
        mLocationRequest = LocationRequest()
        mLocationRequest.setInterval(1000)
        mLocationRequest.setFastestInterval(1000)
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
        // Requesting updates without the permission would throw, so the call is guarded and
        // nothing starts when it is missing.
        val mPermission = ContextCompat.checkSelfPermission(
            mContext,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (mPermission == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient =
                LocationServices.getFusedLocationProviderClient(mContext!!)
            // Uses the same mLocationCallback as requestNewLocationData, so these fixes also fill
            // a form that is waiting on the flag.
            mFusedLocationClient!!.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
            )
        }
    }

    /**
     * Suspension is not handled, and updates already requested keep running.
     */
    override fun onConnectionSuspended(i: Int) {}

    /**
     * Connection failure is ignored too; only onConnected reacts to the client.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}

    /**
     * Records the fix in mLastLocation, mlat and mlong and stops the updates. A null location
     * throws here, and the callback's try catches it.
     */
    override fun onLocationChanged(location: Location?) {
        mLastLocation = location!!
        mlat = location.latitude
        mlong = location.longitude
        // mGoogleApiClient is non-null after any lookup has run buildGoogleApiClient, so the
        // updates stop after the first fix.
        if (mGoogleApiClient != null) {
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback)
        }
    }

    /**
     * Handles the LocationInterface call by showing a short "Success" toast; the location passed
     * in is not read.
     */
    override fun getLastLocation(aLocation: Location?) {
        Toast.makeText(mContext, "Success", Toast.LENGTH_SHORT).show()
    }

    /**
     * Reads the system setting directly instead of asking LocationManager, as the no-argument
     * overload does.
     */
    fun isLocationEnabled(context: Context): Boolean {
        // API level 19 is where Settings.Secure.LOCATION_MODE was added, so older devices use the
        // providers list instead.
        if (Build.VERSION.SDK_INT >= 19) {
            val mode: Int
            mode = try {
                Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                return false
            }

            // Any mode other than off counts as enabled, including battery saving or sensors only.
            return mode != Settings.Secure.LOCATION_MODE_OFF
        } else {
            // On older devices this is a comma-separated list of allowed providers.
            val locationProviders = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED
            )
            // TextUtils.isEmpty treats null like an empty string, so a missing list also means
            // location is off.
            return !TextUtils.isEmpty(locationProviders)
        }
    }
}

package com.pelronix.carambola.screens

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.googlemap.MapsFragment
import com.pelronix.carambola.googlemap.mappojo.MapPassData
import com.pelronix.carambola.googlemap.mappojo.MapViewMarker
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SubListArray
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

// Part 11 of 11 of the class TKDynamicLookupList, a fragment for the dynamic lookup list.
// This part deals with the filter sub-grid highlighting, the map location icon and
// the geo-location list, and with setting map locations into the form fields.
// Used here, declared in other parts:
//   val mFragmentManager: TKFragmentManager
//   val mFilterFunction: TKFilterFunction
class TKDynamicLookupList: Fragment(), TKDynamicExpandListAdapter.ChildListener, CommonValues,
    onFormUpdatedAndEditListener{

    lateinit var mView: View
    lateinit var mPassObject: Module
    private var mobileViewListList = ArrayList<MobileViewList>()
    private lateinit var mActionBuilder: TKActionBuilder
    lateinit var mMobileView: MobileView

    val mTKHelper: TKHelper = TKHelper()
    private val mLogger: Logger = Logger(this)

    val mContext: Context by lazy { requireContext() }

    val mDBHelper by lazy {
        TKDbHelper(mContext)
    }

    /**
     * Every sub-row visited is marked with "is_HighLight_" = "1" right after the filter check runs
     * on it. The cast assumes each SubListArray entry is a LinkedHashMap, and a failed cast stops
     * the whole pass.
     */
    private fun CheckFilterCondtion_ExpandListView() {
        try {
            if (dynamicSubList.size > 0) {
                dynamicSubList.forEach { _, subList ->
                    if (subList.size > 0) {
                        subList.forEach {
                            mFilterFunction.getFilterSubgridItem(mFilterID, mPassObject.internalName ?: "", it as LinkedHashMap<String, String>)
                            it["is_HighLight_"] = "1"
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * check view on Page on load and highlight color status
     */
    internal fun GetActionColorView() {
        try {
            // This needs at least one entry in mobileViewListList. An empty list throws here, the
            // exception is caught, and mActionColor_Code keeps its previous value.
            val aActionBuilder = mActionBuilder.checkActionBuilderView(
                mobileViewListList[0].mobileViewTabID ?: "",
                mMobileView.mobileViewID ?: ""
            )
            if (aActionBuilder != null && aActionBuilder.size > 0) {
                for (aBuilder in aActionBuilder) {
                    // Every matching ViewOnLoad/HighlightColour builder overwrites the shared
                    // colour code, so the last match in the list wins. A match with any other
                    // saveOn value clears the code.
                    if (aBuilder.triggerOnTypeInternalName == "ViewOnLoad" && aBuilder.triggerActionInternalName == "HighlightColour") {
                        if (aBuilder.saveOnFieldInternalName == "ViewOnly" || aBuilder.saveOnFieldInternalName == "ViewandSubgrid"
                        ) {
                            DBCommonValues.mActionColor_Code = aBuilder.actionValue2 ?: ""
                        } else {
                            DBCommonValues.mActionColor_Code = ""
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showMapLocationIcon(
        aIsLocationPin: String
    )
    {
        // Only "1" shows the icon and attaches the click handler. Any other value, including an
        // empty string, hides it.
        if(aIsLocationPin == "1")
        {
            TKDynamicLookupTabController.mViews.findViewById<ImageView>(R.id.common_nav_map)
                .visibility = View.VISIBLE

            TKDynamicLookupTabController.mViews.findViewById<ImageView>(R.id.common_nav_map).setOnClickListener {

                if (NetworkManager().isInternetOn(mContext)) {
                    // The flat list takes precedence over the sub-list. The marker list is cleared
                    // first so markers from an earlier tap are not carried over.
                    if (dynamicList.isNotEmpty()) {
                        mGeoLatLanCustomList.clear()
                        getGeoLocationList()
                    } else if (dynamicSubList.isNotEmpty()) {

                            mGeoLatLanCustomList.clear()
                            getGeoLocationListExpand()


                    }

                    // The map is opened only when at least one marker was built. Otherwise a toast
                    // is shown instead.
                    if (mGeoLatLanCustomList.isNotEmpty()) {

                        val bundle = Bundle()
                        bundle.putSerializable("Module", mPassObject)
                        bundle.putBoolean("FromTab", true)
                        bundle.putSerializable("LatLanListHashMap", mGeoLatLanCustomList)
                        mFragmentManager.updateContent(MapsFragment(), "MapsFragment", bundle)


                    } else {
                        mTKHelper.showToast(
                            context!!,
                            getString(R.string.no_location_found)
                        )
                    }
                } else {
                    mTKHelper.showAlert(
                        mContext, mView, "You're offline",
                        CommonValues.ALERT_FAILURE
                    )
                }
                mLogger.e("dynamicSubList",dynamicSubList.size.toString())
                mLogger.e("dynamicList",dynamicList.size.toString())
            }

        }else{
            TKDynamicLookupTabController.mViews.findViewById<ImageView>(R.id.common_nav_map)
                .visibility = View.GONE
        }
    }


    var mGeoLatLanCustomList = ArrayList<MapViewMarker>()

    private fun getGeoLocationList(){

        mGeoLatLanCustomList = ArrayList()
        // Rows carry their display title under the module internal name plus "Name". For example,
        // internalName "Site" reads the key "SiteName".
        val mFieldHeaderName = mPassObject.internalName + "Name"

        val arrayLatLong = arrayListOf<String>()
        val mobileViewListFieldArr =
            mDBHelper.getMobileViewListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)
        for (field in mobileViewListFieldArr) {
            val internalName =
                mDBHelper.getLocationFieldDetails(field.fieldID ?: "")
            // A field becomes a lat/long source only when the lookup returns a non-empty internal
            // name.
            if (internalName.count() > 0) arrayLatLong.add(internalName)

        }

        try {

            if (dynamicList.isNotEmpty()) {
                if (mobileViewListFieldArr.isNotEmpty()) {
                    var mMainHeaderName = ""

                    for (strLatLong in arrayLatLong) {
                        // The try sits inside the loop, so a failure on one location field does
                        // not stop the others. Within a field, the first failing row ends that
                        // field's remaining rows.
                        try {

                            val notBlankItems =
                                dynamicList.filter { it.getValue(strLatLong).isNotEmpty() }

                            for (dynamicInnerList in notBlankItems) {

                                // A row without a title key reuses the title from the previous row
                                // with one.
                                if (dynamicInnerList.containsKey(mFieldHeaderName)) {
                                    mMainHeaderName = dynamicInnerList[mFieldHeaderName] ?: ""
                                }

                                // The value is expected as "lat,long". For example, "12.5,77.6"
                                // gives latitude "12.5" and longitude "77.6". A value without a
                                // comma throws at splitData[1].
                                val splitData = dynamicInnerList.getValue(strLatLong).split(",")
                                val value = MapViewMarker()
                                value.mLatitude = splitData[0]
                                value.mLongitude = splitData[1]
                                value.mTitle = mMainHeaderName
                                mGeoLatLanCustomList.add((value))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private fun getGeoLocationListExpand(){
        try {
            mGeoLatLanCustomList = ArrayList()
            val predicate = mPassObject.internalName + "Name"

            val arrayLatLong = arrayListOf<String>()
            val mobileViewListFieldArr =
                mDBHelper.getMobileViewListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)
            for (field in mobileViewListFieldArr) {
                val internalName =
                    mDBHelper.getLocationFieldDetails(field.fieldID ?: "")
                if (internalName.count() > 0) arrayLatLong.add(internalName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Method to get the rows whose geo-location value is near a filter location
     * @param mGeoLocationFieldFilterList : geo-location filter tags
     * @param aMobileViewListFields : list fields from mobile view list
     * @param aNextList : rows to check
     *
     */
    private fun getNearestLocationSimple(
        mGeoLocationFieldFilterList: ArrayList<FormTag>,
        aMobileViewListFields: ArrayList<MobileViewListField>,
        aNextList: ArrayList<HashMap<String, String>>
    ): ArrayList<HashMap<String, String>>
    {
        // The same row can be added once per filter tag, so the result may hold duplicates until
        // the set below removes them.
        val aNearestList = ArrayList<HashMap<String, String>>()

        val set = HashSet<HashMap<String, String>>()
        try {
            for (filterTags in mGeoLocationFieldFilterList) {
                for (innerValCardData in aNextList) {


                    // Each entry costs database lookups for the field and its subtype. The label
                    // lets a row stop after its first matching point.
                    entries@ for ((key, value) in innerValCardData) {
                        val aFieldFromInternalName = mDBHelper.getFieldDetailsByInternalNameModuleID(
                                "Field",
                                key,
                                mPassObject.moduleID ?: ""
                            )
                        if (aFieldFromInternalName.fieldID == filterTags.fieldID) {
                            for (i in aMobileViewListFields.indices) {
                                if (aMobileViewListFields[i].fieldID == aFieldFromInternalName.fieldID) {
                                    val aFieldSubTypeDetails = mDBHelper.getFieldSubTypDetails(
                                        "FieldSubType",
                                        aFieldFromInternalName.fieldSubTypeID!!,
                                        aFieldFromInternalName.fieldTypeID!!
                                    )
                                    when (aFieldSubTypeDetails.internalName) {
                                        "GeoLocation" -> {
                                            if (value.isNotEmpty()) {
                                                // The value is expected as "lat,long", the same as
                                                // in the flat list builder.
                                                val getLat = value.split(",")[0]
                                                val getLong = value.split(",")[1]
                                                val isNearestPoint = mTKHelper.getNearestLocation(
                                                    mGeoLocationFieldFilterList,
                                                    getLat,
                                                    getLong,
                                                    filterTags
                                                )
                                                if (isNearestPoint) {
                                                    aNearestList.add(innerValCardData)
                                                    break@entries
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Building the result through the HashSet removes repeated rows but loses the order of
        // aNextList.
        set.addAll(aNearestList)
        return ArrayList<HashMap<String, String>>(set)
    }

    /**
     * Method to set map location in  form dynamic
     * list view
     *
     * @param aMapPassData:MapPassData
     */
    fun setLocationEntry(aMapPassData: MapPassData)
    {
        try {
            // Each child of ll_dynamic_filter is a form instance. Because the try sits outside the
            // loop, an exception in one child stops the remaining ones.
            val filterSize: Int = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)!!.childCount
            for (i in 0 until filterSize) {
                val formInstanceView = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)!!.getChildAt(i)
                setSingleMapFormValue(formInstanceView, aMapPassData)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Method to get particular form dynamic
     * view and set location edit text
     *
     * @param parentView:View?
     * @param aMapPassData:MapPassData
     */
    private fun setSingleMapFormValue(
        parentView: View?,
        aMapPassData: MapPassData
    ) {
        try {
            val layout: LinearLayout = parentView!!.findViewById(R.id.dynamic_parent_layout)
            val layoutCount = layout.childCount
            for (pos in 0 until layoutCount) {
                val layoutChild = layout.getChildAt(pos)
                var aLocationEditLAY: TextInputLayout? = null
                var aLocationEDT: TextInputEditText? = null
                var aLocationIcon: ImageView? = null
                // Only children that contain a location layout are touched. Other field views in
                // the form are left as they are.
                if (layoutChild.findViewById<View>(R.id.form_location_LAY) != null) {
                    aLocationEditLAY = layoutChild.findViewById(R.id.form_location_LAY)
                    aLocationEDT = layoutChild.findViewById(R.id.form_location_EDT)
                    aLocationIcon = layoutChild.findViewById(R.id.location_Icon)
                }
                if (aLocationEditLAY != null && aLocationEDT != null) {
                    setLocationTagValue(
                        aLocationEDT,
                        aLocationEditLAY,
                        aMapPassData,
                        if (aLocationIcon != null) aLocationIcon else null
                    )

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Method to set Location in location edit text
     *
     * @param aMapPassData:MapPassData
     * @param aLocationEDT:TextInputEditText
     * @param aLocationEditLAY:TextInputLayout
     * @param aLocationIcon:ImageView?
     */
    private fun setLocationTagValue(
        aLocationEDT: TextInputEditText,
        aLocationEditLAY: TextInputLayout,
        aMapPassData: MapPassData,
        aLocationIcon: ImageView?
    ) {
        try {
            // Untagged location fields are skipped. A tag that is not a FormTag throws and is
            // caught below.
            if (aLocationEDT.tag != null) {
                val formTag = aLocationEDT.tag as FormTag


                // Only values that come back from the map are applied.
                if (aMapPassData.isFromMap) {
                    val getField: Field? = aMapPassData.mField
                    val fieldInternalName = "${getField?.internalName ?: ""}"

                    val getLat = aMapPassData.mLatitude
                    val getLong = aMapPassData.mlongitude


                    // The location is written only to the field whose internal name matches the
                    // field that opened the map.
                    if (formTag.internalName == (fieldInternalName)) {
                        // Parsing happens before the text is set. An unparsable latitude therefore
                        // leaves the field unchanged, while an unparsable longitude leaves only
                        // mLat updated.
                        formTag.mLat = getLat.toDouble()
                        formTag.mLong = getLong.toDouble()
                        aLocationEDT.setText("$getLat,$getLong")
                        // The layout tag holds the same "lat,long" string as the text, e.g.
                        // "12.5,77.6".
                        aLocationEditLAY.tag = "$getLat,$getLong"
                        mTKHelper.setGeoLocationIconInForm(
                            mContext, (formTag.aIsShowCoordinateValues ?: ""),
                            (aLocationEDT)
                        )
                        mTKHelper.setLocationIconColor(
                            mContext,
                            aLocationIcon!!
                        )
                    }

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    var mFilterID: String = ""
    var dynamicList = ArrayList<HashMap<String, String>>()
    var dynamicSubList = LinkedHashMap<String, ArrayList<SubListArray>>()



}

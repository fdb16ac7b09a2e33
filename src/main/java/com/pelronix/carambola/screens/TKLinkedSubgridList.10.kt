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
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid

class TKLinkedSubgridList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener {

    private lateinit var mContext: Lazy<Context>
	private lateinit var mDBHelper: Lazy<TKDbHelper>
	private lateinit var mTKHelper: TKHelper
	private lateinit var mLogger: Logger
	private lateinit var mActionBuilder: TKActionBuilder

	lateinit var mView: View
	var mFilterID: String? = null
	lateinit var mPassObject: Module
	lateinit var dynamicList: ArrayList<HashMap<String, String>>
	lateinit var dynamicSubList: LinkedHashMap<String, ArrayList<SubListArray>>
	private lateinit var mobileViewListList: ArrayList<MobileViewList>
	lateinit var mMobileView: MobileView
	lateinit var mGeoLatLanCustomList: ArrayList<MapViewMarker>


	private fun CheckFilterCondtion_ExpandListView() {
		try {
			if (dynamicSubList.size > 0) {
				for ((key, value) in dynamicSubList) {
					if (value.size > 0) {
						for (array in value) {
							mFilterFunction.getFilterSubgridItem(
								mFilterID, mPassObject.internalName ?: "",
								array as LinkedHashMap<String, String>
							)
							// Every row is flagged, whatever the filter call did with it. A failed
							// cast stops all remaining rows through the outer catch.
							array["is_HighLight_"] = "1"
						}
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}


	private fun GetActionColorView() {
		try {
			// Expects mobileViewListList to have at least one entry, because index 0 is read.
			val mActionBuilderViewList = mActionBuilder.checkActionBuilderView(
				mobileViewListList[0].mobileViewTabID ?: "",
				mMobileView.mobileViewID ?: ""
			)
			if (mActionBuilderViewList != null && mActionBuilderViewList.size > 0) {

				for (item in mActionBuilderViewList) {
					if (item.triggerOnTypeInternalName == "ViewOnLoad") {
						if (item.triggerActionInternalName == "HighlightColour") {
							if (item.saveOnFieldInternalName == "ViewOnly" || item.saveOnFieldInternalName == "ViewandSubgrid") {
								// Writes a shared static value; when several items match, the last
								// one wins.
								DBCommonValues.mActionColor_Code = item.actionValue2 ?: ""
							}
						}
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun showMapLocationIcon(aIsLocationPin: String) {
		// Only "1" shows the map icon; any other value, including an empty string, hides it.
		if (aIsLocationPin == "1") {
			(TKSubgridTabController.mViews.findViewById<View>(R.id.common_nav_map) as ImageView).visibility = View.VISIBLE
			(TKSubgridTabController.mViews.findViewById<View>(R.id.common_nav_map) as ImageView).setOnClickListener {
				if (NetworkManager().isInternetOn(getMContext())) {
					// The flat list takes precedence, and the expandable sublist is only used when
					// the flat list is empty.
					if (dynamicList.isNotEmpty()) {
						mGeoLatLanCustomList.clear()
						getGeoLocationList()
					} else if (dynamicSubList.isNotEmpty()) {
						mGeoLatLanCustomList.clear()
						getGeoLocationListExpand()
					}

					// The bundle carries whichever list object the getter last assigned to the
					// field.
					if (mGeoLatLanCustomList.isNotEmpty()) {
						val mBundle = Bundle().apply {
							putSerializable("Module", mPassObject)
							putBoolean("FromTab", true)
							putSerializable("LatLanListHashMap", mGeoLatLanCustomList)
						}
						mFragmentManager.updateContent(MapsFragment(), "MapsFragment", mBundle)
					} else
						mTKHelper.showToast(context!!, getString(R.string.no_location_found))

				} else mTKHelper.showAlert(
					getMContext(),
					mView,
					"You're offline",
					CommonValues.ALERT_FAILURE
				)
				mLogger.e("dynamicSubList", dynamicSubList.size.toString())
				mLogger.e("dynamicList", dynamicList.size.toString())
			}


		} else {
			(TKSubgridTabController.mViews.findViewById<View>(R.id.common_nav_map) as ImageView).visibility = View.GONE
		}

	}

	private fun getGeoLocationList() {
		// This replaces the list object, so the clear() made by the caller acts on the previous
		// list.
		mGeoLatLanCustomList = ArrayList<MapViewMarker>()
		val nameField = mPassObject.internalName + "Name"

		val geoLocationFieldList: MutableList<String> = ArrayList()
		val mobileViewListFields = getMDBHelper().getMobileViewListField(
			"MobileViewListField",
			mobileViewListList[0].mobileViewListID!!
		)

		for (item in mobileViewListFields) {
			val fieldDetail = getMDBHelper().getLocationFieldDetails(item.fieldID ?: "")
			if (fieldDetail.isNotEmpty())
				geoLocationFieldList.add(fieldDetail)
		}

		try {
			if (dynamicList.isNotEmpty()) {
				if (mobileViewListFields.isNotEmpty()) {
					var mName: String = ""
					for (fieldItem in geoLocationFieldList) {
						try {
							// getValue throws if a row lacks this field. The inner catch then
							// skips the rest of this field but moves on to the next one.
							for (item in dynamicList.filter { e -> !e.getValue(fieldItem).isEmpty() }) {
								if (item.containsKey(nameField))
									mName = item[nameField] ?: ""

								// Splitting "12.5,77.6" gives ["12.5", "77.6"]. A value with no
								// comma throws on index 1 and ends this field's loop through the
								// inner catch.
								val locationFields =
									item.getValue(fieldItem).split(",").toTypedArray()
								val mapViewMarker = MapViewMarker().apply {
									mLatitude = locationFields[0]
									mLongitude = locationFields[1]
									mTitle = mName
								}

								mGeoLatLanCustomList.add(mapViewMarker)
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


	private fun getGeoLocationListExpand() {
		try {
			mGeoLatLanCustomList = ArrayList<MapViewMarker>()
			val nameField = mPassObject.internalName + "Name"

			val geoLocationFieldList: MutableList<String> = ArrayList()
			val mobileViewListFields = getMDBHelper().getMobileViewListField(
				"MobileViewListField",
				mobileViewListList[0].mobileViewListID!!
			)

			for (item in mobileViewListFields) {
				val fieldDetail = getMDBHelper().getLocationFieldDetails(item.fieldID ?: "")
				if (fieldDetail.isNotEmpty())
					geoLocationFieldList.add(fieldDetail)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	private fun getNearestLocationSimple(
		mGeoLocationFieldFilterList: ArrayList<FormTag>,
		aMobileViewListFields: ArrayList<MobileViewListField>,
		aNextList: ArrayList<HashMap<String, String>>
	): ArrayList<HashMap<String, String>> {
		val filteredDynamicList = ArrayList<HashMap<String, String>>()

		try {
			for (e in mGeoLocationFieldFilterList) {
				for (item in aNextList) {
					loop@ for ((key, value) in item) {
						val mField =
							getMDBHelper().getFieldDetailsByInternalNameModuleID(
								"Field",
								key,
								mPassObject.moduleID ?: ""
							)
						if (mField.fieldID == e.fieldID) {
							for (i in aMobileViewListFields.indices) {
								if (aMobileViewListFields[i].fieldID == mField.fieldID) {
									val fieldsubtype = getMDBHelper().getFieldSubTypDetails(
										"FieldSubType",
										mField.fieldSubTypeID!!,
										mField.fieldTypeID!!
									)
									if (fieldsubtype.internalName == "GeoLocation" && value.isNotEmpty()) {
										val locationFieldArray =
											value.split(",").toTypedArray()
										val latitude = locationFieldArray[0]
										val longitude = locationFieldArray[1]
										// Coordinates are stored as "lat,lng" text, so "12.5,77.6"
										// gives latitude "12.5" and longitude "77.6".
										if (mTKHelper.getNearestLocation(
												mGeoLocationFieldFilterList,
												latitude,
												longitude,
												e
											)
										) {
											filteredDynamicList.add(item)
											// Stops scanning this row's keys once it matches, so
											// one filter adds a row at most once.
											break@loop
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

		// A row matched by several filters is added several times; the set keeps one copy. HashMap
		// equality compares contents, so distinct rows with identical values also merge, and the
		// list order is lost.
		val set: MutableSet<HashMap<String, String>> =
			HashSet(filteredDynamicList)
		return ArrayList(set)
	}


	fun setLocationEntry(aMapPassData: MapPassData) {
		try {
			// Applies the map result to every filter form row under ll_dynamic_filter.
			val mNoOfFormCount: Int = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)!!.childCount

			for (i in 0 until mNoOfFormCount) {
				val mParentFilterTextLay: LinearLayout =
					mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)!!
				val mParentKey: View? = mParentFilterTextLay.getChildAt(i)
				setSingleMapFormValue(mParentKey, aMapPassData)
			}

		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	private fun setSingleMapFormValue(
		parentKey: View?,
		aMapPassData: MapPassData
	) {
		try {
			// Throws if a child is null or has no dynamic_parent_layout, and the catch then ends
			// the scan of that row.
			val SingleMapLayout: LinearLayout = parentKey!!.findViewById(R.id.dynamic_parent_layout)

			val mCount: Int = SingleMapLayout.childCount

			for (j in 0 until mCount) {
				val mSubChildKey = SingleMapLayout.getChildAt(j)
				var mLocationEditLAY: TextInputLayout? = null
				var mLocationEDT: TextInputEditText? = null
				var mLocationIcon: ImageView? = null

				if (mSubChildKey.findViewById<View>(R.id.form_location_LAY) != null) {
					mLocationEditLAY = mSubChildKey.findViewById(R.id.form_location_LAY)
					mLocationEDT = mSubChildKey.findViewById(R.id.form_location_EDT)
					mLocationIcon = mSubChildKey.findViewById(R.id.location_Icon)
				}

				if (mLocationEditLAY != null) {
					if (mLocationEDT != null) {
						setLocationTagValue(mLocationEDT, mLocationEditLAY, aMapPassData, mLocationIcon)
					}

				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	private fun setLocationTagValue(
		aLocationEDT: TextInputEditText,
		aLocationEditLAY: TextInputLayout,
		aMapPassData: MapPassData,
		aLocationIcon: ImageView?
	) {
		try {
			if (aLocationEDT.tag != null) {
				val currentFieldItemTag = aLocationEDT.tag as FormTag
				if (aMapPassData.isFromMap) {
					val aInternalName: String = aMapPassData.mField?.internalName ?: ""
					val lat: String = aMapPassData.mLatitude
					val lng: String = aMapPassData.mlongitude

					// Only the form field that the map screen was opened for is updated.
					if (currentFieldItemTag.internalName == aInternalName) {
						currentFieldItemTag.mLat = lat.toDouble()
						currentFieldItemTag.mLong = lng.toDouble()
						// The text and the layout tag both use the same "lat,lng" form that the
						// list readers split on.
						aLocationEDT.setText("$lat,$lng")

						aLocationEditLAY.tag = "$lat,$lng"

						mTKHelper.setLocationIconColor(getMContext(), aLocationIcon!!)
						mTKHelper.setGeoLocationIconInForm(
							getMContext(),
							currentFieldItemTag.aIsShowCoordinateValues ?: "",
							aLocationEDT
						)
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	private fun filterDuplicatedTimes(mobileSubgrid: MobileSubgrid) {
	}

	fun getMContext(): Context{
        // The first call builds the value, and later calls reuse it. This throws if mContext was
        // never assigned.
        return mContext.value
    }

    fun getMDBHelper(): TKDbHelper{
        return mDBHelper.value
    }


}

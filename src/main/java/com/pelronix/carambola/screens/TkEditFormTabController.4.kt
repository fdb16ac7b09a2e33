package com.pelronix.carambola.screens

import android.content.Context
import android.location.Location
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.ContextMenu
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.subgrid.SubgridFieldToCoreField
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKSecurityRole
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Hosts the tabbed edit-form fragments and saves the values of all tabs together from the toolbar
 * save controls.
 */
class TkEditFormTabController : Fragment() ,videointerface{

    lateinit var mFusedLocationClient: FusedLocationProviderClient
    lateinit var mView: View
    private var mContext: Context? = null
    private var mFormID: String = ""
    val mTKHelper: TKHelper = TKHelper()
    lateinit var mFragmentList: ArrayList<Fragment>
    private var mFragmentManager: TKFragmentManager? = null
    private var abool: Boolean = true
    private var aNotificationFrom: Boolean = false
    private var aSaveGeoCurrentLocation: List<ActionBuilderSaveValue>? = null
    private var subgridFieldToCoreFieldList: ArrayList<SubgridFieldToCoreField> = arrayListOf()

    private fun clickListener() {
        // The button is disabled before saving so a second tap cannot start a second save;
        // setSaveButtonState(true) turns it back on when a subgrid check fails.
        mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).setOnClickListener {
            try {
                mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).invalidate()
                mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).isEnabled = false
                mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).isClickable = false
                insertFormValuesIntoDB()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mView.findViewById<ImageView>(R.id.common_nav_save_img).setOnClickListener {
            try {
                // mContext!! throws when the fragment has no context; the catch then swallows it,
                // and the button is neither disabled nor saved.
                mTKHelper.hideKeyboard(mContext!!)
                mView.findViewById<ImageView>(R.id.common_nav_save_img).invalidate()
                mView.findViewById<ImageView>(R.id.common_nav_save_img).isEnabled = false
                mView.findViewById<ImageView>(R.id.common_nav_save_img).isClickable = false
                insertFormValuesIntoDB()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mView.findViewById<ImageView>(R.id.common_nav_more_img).setOnClickListener {
            val aContexts: MutableList<String> =
                mDBHelper.getContextMobileForm("FieldLookup", aObjectModule.moduleID!!)
            val aContext: ArrayList<ContextMenu> = arrayListOf()
            val aActivityContext: ArrayList<ContextMenu> = arrayListOf()
            val aTaskContextList: ArrayList<ContextMenu> = arrayListOf()
            val aCategoryList: ArrayList<ContextMenu> = arrayListOf()
            val aIds = StringBuilder()
            val mSecurityRoles = TKSecurityRole(mContext!!).getSecurityRoles()

            // A user type equal to this fixed id (case-insensitive) gets view context menus
            // without security-role filtering; every other user goes through mSecurityRoles.
            if (mTKHelper.getCurrentUserType().equals(
                    "11100000-0000-0000-0000-111000000002",
                    ignoreCase = true
                )
            ) {
                for (I in aContexts.indices) {
                    aTaskContextList.addAll(
                        mDBHelper.getViewContextMenu(
                            "MobileView",
                            aContexts[I]
                        )
                    )
                }
            } else {
                if (aContexts.isNotEmpty()) {
                    for (I in aContexts.indices) {
                        // Builds a quoted, comma-separated id list, e.g. contexts a and b give
                        // 'a','b', before the trailing comma is trimmed.
                        aIds.append("'" + aContexts[I] + "'")
                        aIds.append(",")
                    }
                    val query: String = mTKHelper.removeLastChar(aIds.toString())
                    // An empty id list makes no query, so aTaskContextList stays empty.
                    if (query.isNotEmpty()) {
                        aTaskContextList.addAll(mDBHelper.getCurrentViewContextMenu(query, mSecurityRoles))
                    }
                }
            }

            // Module flags are strings, and only the exact value "1" turns a section on.
            if (aObjectModule.allowImage == "1") {
                val aList: ArrayList<Module> =
                    mDBHelper.getLibraryModules("Module", "ImagesVideos")
                if (mTKHelper.getCurrentUserType()
                        .equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)
                ) {
                    for (I in aList.indices) {
                        val aModule: Module = aList[I]
                        val aLibList: ArrayList<ContextMenu> =
                            mDBHelper.getAdminViewLibContextMenu("ImagesVideos")
                        // In this branch every entry fetched for a library module is labelled with
                        // that module's name and internal name.
                        for (i in aLibList.indices) {
                            aLibList[i].formName = aModule.moduleName
                            aLibList[i].internalName = aModule.internalName
                        }
                        aCategoryList.addAll(aLibList)
                    }
                } else {
                    for (I in aList.indices) {
                        val aModule: Module = aList[I]
                        val aLibList: ArrayList<ContextMenu> = mDBHelper.getSecViewLibContextMenu(
                            aList[I].moduleID!!, mSecurityRoles
                        )
                        // Here only the first entry of each module's list is labelled; an empty
                        // list adds nothing and is skipped.
                        if (aLibList.isNotEmpty()) {
                            aLibList[0].formName = aModule.moduleName
                            aLibList[0].internalName = aModule.internalName
                        }
                        aCategoryList.addAll(aLibList)
                    }
                }
            }

            if (aObjectModule.isAllowTask == "1") {
                val aList: ArrayList<Module> = mDBHelper.getModuleTaskID("Module")
                for (I in aList.indices) {
                    aTaskContextList.addAll(
                        mDBHelper.getAdminTaskContextMenu2(
                            "MobileView",
                            aList[I].moduleID!!
                        )
                    )

                }
            }

            if (aObjectModule.allowDocument == "1") {
                val aList: ArrayList<Module> =
                    mDBHelper.getLibraryModules("Module", "Documents")
                if (mTKHelper.getCurrentUserType()
                        .equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)
                ) {
                    for (I in aList.indices) {
                        val aModule: Module = aList[I]
                        val aLibList: ArrayList<ContextMenu> =
                            mDBHelper.getAdminViewLibContextMenu("Documents")
                        for (i in aLibList.indices) {
                            aLibList[i].formName = aModule.moduleName
                            aLibList[i].internalName = aModule.internalName
                        }
                        aCategoryList.addAll(aLibList)
                    }
                } else {
                    for (I in aList.indices) {
                        val aModule: Module = aList[I]
                        val aLibList: ArrayList<ContextMenu> = mDBHelper.getSecViewLibContextMenu(
                            aList[I].moduleID!!, mSecurityRoles
                        )
                        if (aLibList.isNotEmpty()) {
                            aLibList[0].formName = aModule.moduleName
                            aLibList[0].internalName = aModule.internalName
                        }
                        aCategoryList.addAll(aLibList)
                    }
                }
            }

            if (aObjectModule.allowActivity == "1") {
                // This has its own try, so a failure while building the activity entries leaves
                // that list empty and the menu is still shown.
                try {
                    val aModuleIds: ArrayList<Module> = mDBHelper.getModuleShowInContext(
                        "Module",
                        aObjectModule.moduleID!!
                    )
                    for (id in aModuleIds.indices) {
                        aIds.append("'" + aModuleIds[id].moduleID + "'")
                        aIds.append(",")
                    }

                    val aSubId = mTKHelper.removeLastChar(aIds.toString())
                    if (aSubId.isNotEmpty()) {
                        if (mTKHelper.getCurrentUserType()
                                .equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)
                        ) {
                            aActivityContext.addAll(
                                mDBHelper.getIsActivityContextMenu(
                                    "MobileView",
                                    aSubId
                                )
                            )
                        } else {
                            aActivityContext.addAll(
                                mDBHelper.getIsActivityFormContextMenuSecurity(
                                    aSubId,
                                    mSecurityRoles
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val toolbar: Toolbar = mView.findViewById<Toolbar>(R.id.common_toolbar_nav)
            showCategoryMenu(
                toolbar,
                aContext,
                aActivityContext,
                aTaskContextList,
                aCategoryList
            )
        }
        mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
            // When opened from a notification, back skips onResumeFragment and only pops the
            // fragment.
            if (aNotificationFrom) {
                mFragmentManager!!.onBackPress()
            } else {
                onResumeFragment()
                mFragmentManager!!.onBackPress()
            }
        }
    }

    /**
     * The location lookup runs only with network, location permission and location services all
     * on; in every other case the form is still saved through insertFormDetail. Any exception
     * thrown before insertFormDetail lands in the outer catch and skips the save.
     */
    private fun insertFormValuesIntoDB() {
        try {
            if (NetworkManager().isInternetOn(mContext!!)) {
                if (TKLocation(mContext!!).locationPermission()) {
                    if (mTKHelper.isLocationEnabled(mContext!!)) {
                        val aActionBuilderGeoCurrentLocation: ArrayList<ActionBuilderSaveValue> =
                            TKActionBuilder(mContext!!).checkActionBuilder(mFormID)!!
                        val aList: ArrayList<ActionBuilderSaveValue> = arrayListOf()
                        for (I in aActionBuilderGeoCurrentLocation.indices) {
                            // Only actions triggered on form save/update that fetch the current
                            // location, and that target a field whose subtype is GeoLocation
                            // (case-insensitive), are kept.
                            if (aActionBuilderGeoCurrentLocation[I].triggerOnTypeInternalName == "FormOnSaveUpdate" && aActionBuilderGeoCurrentLocation[I].triggerActionInternalName == "GetCurrentLocationAction") {
                                if (aActionBuilderGeoCurrentLocation[I].saveOnFieldSubTypeInternalName.equals(
                                        "GeoLocation",
                                        ignoreCase = true
                                    )
                                ) {
                                    aList.add(aActionBuilderGeoCurrentLocation[I])
                                }
                            }
                        }
                        aSaveGeoCurrentLocation = aList
                        if (aSaveGeoCurrentLocation!!.isNotEmpty()) {
                            mFusedLocationClient.lastLocation
                                .addOnCompleteListener(object : OnCompleteListener<Location> {
                                    override fun onComplete(task: Task<Location>) {
                                        try {
                                            aLocation = task.result
                                            // A null last location means none is cached, so a
                                            // fresh location request is started instead.
                                            if (aLocation == null) {
                                                mLocation.requestNewLocationData()
                                            } else {
                                                aLocation = task.result
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                })
                        }
                    }
                }
            }
            // This runs right after the location request is started, not inside its callback, so
            // the save does not wait for the location result.
            insertFormDetail()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun insertFormDetail() {
        try {

            // Every tab is cast to TKEditFormFragment; any other fragment type throws here and the
            // outer catch stops the save.
            for (I in mFragmentList.indices) {
                val mFragments: TKEditFormFragment = mFragmentList[I] as TKEditFormFragment
                mFragments.getFormValue()
                subgridFieldToCoreFieldList.addAll(mFragments.subgridFieldToCoreFieldList)
            }
            checkValidation()
            // abool is read only after checkValidation; when it is false, nothing is saved.
            if (abool) {
                for (I in mFragmentList.indices) {
                    val mFragments: TKEditFormFragment = mFragmentList[I] as TKEditFormFragment
                    // The first tab that fails its subgrid check re-enables save and returns, so
                    // later tabs are not checked and AsyncTaskSave never runs.
                    if (!mFragments.checkSubgridValue(mView)) {
                        setSaveButtonState(true)
                        return
                    }
                }
                AsyncTaskSave().execute()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

package com.pelronix.carambola.screens

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListGroup
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.webservice.CommonValues
import java.io.Serializable

class TKDynamicLookupList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener {

    private var mobileViewListList: ArrayList<MobileViewList> = ArrayList()
    private var mobileViewListGroupList: ArrayList<MobileViewListGroup> = ArrayList()
    lateinit var mPassObject: Module
    private var mModuleName: String = ""
    lateinit var mView: View
    lateinit var mFragmentManager: TKFragmentManager

    private var passTabId: String = ""

    private var mSearchBool: Boolean = false

    lateinit var mMobileViewTab: MobileViewTab


    private fun setToolbar() {

        // A back stack count of 1 means this is the root screen. It shows the drawer icon, and
        // shows search only when isFilterVisible is "1". Deeper screens show the back icon and
        // never search.
        if (mFragmentManager.mBackStackCount == 1) {

            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE


            if (mMobileViewTab.isFilterVisible == "1") {

                mView.findViewById<ImageView>(R.id.common_nav_search_img)!!.visibility = View.VISIBLE
            } else {
                mView.findViewById<ImageView>(R.id.common_nav_search_img)!!.visibility = View.GONE
            }
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE

            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener { (activity as TKMainActivity).openDrawer() }
            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE

            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = mModuleName
        } else {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE

            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = mModuleName
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list from the local database on every resume, so passTabId and mPassObject
        // must be set before the first resume.
        getViewListByTab(passTabId, mPassObject, false)
        // Re-applies the filter panel in default mode, so the pinned setting decides whether it
        // reappears.
        if (mSearchBool) {
            searchOption(mSearchBool, true)
        }
        (activity as TKMainActivity).setDrawerEnabled(true)

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the save action on this list screen.
        val item = menu.findItem(R.id.action_save)
        if (item != null) {
            item.isVisible = false
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * A false aBool always hides rl_filter. A true aBool with isDefault false always shows it.
     * With isDefault true it only acts when isFilterVisible is "1": hidden if isFilterPinned is
     * "0", otherwise shown.
     */
    fun searchOption(aBool: Boolean, isDefault: Boolean) {
        val isFilterPinned = mMobileViewTab.isFilterPinned
        val isFilterVisible = mMobileViewTab.isFilterVisible

        if (aBool) {

            if (isDefault) {

                if (isFilterVisible == "1") {
                    if (isFilterPinned == "0") {
                        mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.GONE
                    } else {
                        mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.VISIBLE
                    }
                }
            } else {
                mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.VISIBLE
            }
        } else {
            mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.GONE
        }
    }


    override fun childList(aBusiness: HashMap<String, String>, aPos: Int) {


        try {

            val bundle = Bundle()
            bundle.putString("type", "1")

            bundle.putSerializable("pass_Module", mPassObject as Serializable)
            // The key is internalName plus "ID", so "Account" reads "AccountID". getValue throws
            // if the key is absent, and the catch below then skips navigation.
            bundle.putString("pass_id", aBusiness.getValue(mPassObject.internalName + "ID"))
            bundle.putString("Pass_tab", passTabId)
            mFragmentManager.updateContent(TkEditFormTabController() as Fragment, "TkEditFormTabController", bundle)


        } catch (aE: Exception) {
            // Any failure is only logged and the list stays on screen.
            Log.e("error", aE.toString())
        }

    }

    fun onResumeFragment() {
        mContext
    }

    /**
     * The first view list entry of the tab drives the subgrid fields, sorting, ordering and
     * grouping.
     */
    private fun getViewListByTab(mobileViewTabID: String, moduleObj: Module, isSearch: Boolean) {
        try {
            var subGridViewFields: ArrayList<SubgridView> = ArrayList()

            mobileViewListList.clear()
            subGridViewFields.clear()

            mobileViewListList = mDBHelper.getMobileViewList("MobileViewList", mobileViewTabID)

            subGridViewFields = mDBHelper.getSubGridViewFields(mobileViewListList.get(0))
            if (subGridViewFields.size > 0) {
                Log.e("Print", "subgrid true")
            } else {
                Log.e("Print", "subgrid false")
            }


            getsortbyField(mobileViewListList.get(0))

            getOrderbyField(mobileViewListList.get(0))

            if (mobileViewListList.size > 0) {
                mobileViewListGroupList = mDBHelper.getMobileViewGroupList(mobileViewListList.get(0).mobileViewListID, "MobileViewListGroup")
                if (mobileViewListGroupList.size > 0) {
                    getMobileViewGroup(mobileViewListGroupList, moduleObj, isSearch, subGridViewFields)
                } else {

                    // Without groups, data loads flat by module name, using an empty name when
                    // internalName is null.
                    getData(moduleObj.internalName ?: "", isSearch, subGridViewFields)
                }

            }

            // Any exception above skips this call.
            setupRecyclerView(subGridViewFields)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

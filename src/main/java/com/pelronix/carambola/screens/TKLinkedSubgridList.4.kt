package com.pelronix.carambola.screens

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListGroup
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.webservice.CommonValues

// This file shows part 4 of 10 of the class TKLinkedSubgridList. This part holds the
// search filter visibility, the child row click handling, the resume hook and the
// loading of the mobile view list for a tab. It uses these members declared in other parts:
//   private fun getMobileViewGroup(mobileViewListGroupList: ArrayList<MobileViewListGroup>, moduleObj: Module, isSearch: Boolean)
//   private fun getsortbyField(mobileViewList: MobileViewList)
//   private fun getOrderbyField(mobileViewList: MobileViewList)
//   private fun getData(s: String, isSearch: Boolean)
//   val mContext: Context
//   val mDBHelper: TKDbHelper
class TKLinkedSubgridList : Fragment(), CommonValues,
        TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener {
    lateinit var mView: View
    lateinit var mPassObject: Module
    lateinit var mMobileViewTab: MobileViewTab
    lateinit var mFragmentManager: TKFragmentManager
    private var mobileViewListList = ArrayList<MobileViewList>()
    private var mobileViewListGroupList = ArrayList<MobileViewListGroup>()
    private var passTabId: String? = null

    /**
     * When aBool is false the filter is always hidden, and when it is true but not the default
     * case it is always shown. In the default case it changes only when isFilterVisible is "1":
     * unpinned ("0") hides it, any other pinned value shows it.
     */
    fun searchOption(aBool: Boolean, isDefault: Boolean) {
        val aFilterPinned = mMobileViewTab.isFilterPinned
        val aFilterVisible = mMobileViewTab.isFilterVisible

        if (aBool) {
            if (isDefault) {
                if (aFilterVisible == "1") {
                    if (aFilterPinned == "0")
                        mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.GONE
                    else
                        mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.VISIBLE
                }
            } else
                mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.VISIBLE
        } else {
            mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.GONE
        }
    }

    override fun childList(aBusiness: HashMap<String, String>, aPos: Int) {

      try {
        val aArgument = Bundle()
        aArgument.putString("type", "1")
        aArgument.putSerializable("pass_Module", mPassObject)
        // The id is read under the module's internalName plus "ID", e.g. "Account" gives
        // "AccountID". getValue throws if that key is absent, and the catch below then skips
        // opening the form.
        aArgument.putString("pass_id", aBusiness.getValue(mPassObject.internalName + "ID"))
        aArgument.putString("Pass_tab", passTabId)
        mFragmentManager.updateContent(TkEditFormTabController() as Fragment?, "TkEditFormTabController", aArgument)
    }catch (e: Exception){
        Log.e("error",e.toString())
    }
}

    fun onResumeFragment() {
        mContext
    }

    private fun getViewListByTab(mobileViewTabID: String, moduleObj: Module, isSearch: Boolean) {
        try {

            mobileViewListList.clear()
            val list = ArrayList<MobileViewListGroup>()
            list.clear()
            mobileViewListList = mDBHelper.getMobileViewList("MobileViewList", mobileViewTabID)
            getsortbyField(mobileViewListList.get(0))
            getOrderbyField(mobileViewListList.get(0))

            if (mobileViewListList.size > 0) {
                // Only the first view list of the tab decides the groups and the sort and order
                // fields.
                mobileViewListGroupList = mDBHelper.getMobileViewGroupList(mobileViewListList.get(0).mobileViewListID, "MobileViewListGroup")

                if (mobileViewListGroupList.size > 0) {
                    // When groups exist, they drive loading. Otherwise data is fetched directly by
                    // module name, with a null name passed as an empty string.
                    getMobileViewGroup(mobileViewListGroupList, moduleObj, isSearch);
                } else {
                    getData(moduleObj.internalName ?: "", isSearch);
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}

package com.pelronix.carambola.screens

import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.adapter.TKLookupSimpleListAdapter
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.sitesettings.TKCareplanSettings
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.utils.TKSecurityRole
import com.pelronix.carambola.webservice.CommonValues

// Lookup list fragment: loads the list data, toggles the empty-state views and
// applies care plan and location filters.
class TKDynamicLookupList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener {
    private var mContactSearch: String? = null
    private var mPassScreen: String = ""
    private var aSimpleListTotalCount: Int = 0
    private var orderbyFieldName: String = "CreatedOn"
    private var orderbyFiledType: Field? = null
    private var mPassID: String = ""
    private var mSubFilter: String = ""
    private var mSearchBool: Boolean = false
    lateinit var mView: View
    lateinit var mPassObject: Module
    lateinit var mMobileView: MobileView
    private var mobileViewListList: ArrayList<MobileViewList> = ArrayList()
    private var dynamicList: ArrayList<HashMap<String, String>> = ArrayList()
    var mContactList: RecyclerView? = null
    private var mBusinessList: ExpandableListView? = null
    var mSimpleListAdapter: TKLookupSimpleListAdapter? = null
    private var mTicketPassID: String = ""
    private lateinit var mFilterFunction: TKFilterFunction
    private lateinit var mActionBuilder: TKActionBuilder
    private var sortASC: String? = "asc"


    private fun getData(aModuleName: String, isSearch: Boolean, aSubgridFieldList: ArrayList<SubgridView>) {
        // Paging restarts at the first page on every load; each query below asks for 20 rows from
        // offSet.
        setOffset(0)
        try {
            // A pass screen and ID both set means this list is scoped to that parent record;
            // otherwise the care plan query is tried first and the plain module query runs only
            // when setCareplanValue returns false.
            if (mPassScreen.isNotEmpty() && mPassID.isNotEmpty()) {
                dynamicList.clear()
                aSimpleListTotalCount = mDBHelper.getCurrentDbValueCount(aModuleName, mPassScreen, mPassID, mSubFilter, aSubgridFieldList = aSubgridFieldList)
                dynamicList.addAll(mDBHelper.getCurrentDbValue(aModuleName, mPassScreen, mPassID, mSubFilter, "20", offSet.toString(), sortASC, aSubgridFieldList = aSubgridFieldList))
            } else {
                dynamicList.clear()
                if (!setCareplanValue(aModuleName, aSubgridFieldList, "N")) {
                    aSimpleListTotalCount = mDBHelper.getDbValueCount(aModuleName, "", "", mSubFilter, ArrayList())
                    dynamicList.addAll(mDBHelper.getDbValue(aModuleName, mSubFilter, "20", offSet.toString(), sortASC, orderbyFieldName, orderbyFiledType, aSubgridFieldList = aSubgridFieldList))
                }
            }
            mContactSearch = "1"

            // Visibility is decided here from the rows as loaded, before the hidden-data,
            // email-tagging and location steps below change dynamicList.
            if (dynamicList.size > 0) {
                mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.visibility = View.GONE
                mContactList?.visibility = View.VISIBLE
                mBusinessList?.visibility = View.GONE
                mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.GONE
            } else {
                mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.text = TKHelper().showText(mPassObject.moduleName!!)
                mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.visibility = View.VISIBLE
                mContactList?.visibility = View.GONE
                mBusinessList?.visibility = View.GONE
                mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.GONE
                if (isSearch) {
                    TKDynamicLookupTabController.mViews.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.VISIBLE
                } else {
                    TKDynamicLookupTabController.mViews.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
                }
                mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.GONE
                mSearchBool = false
            }
            // Users of this type keep every row; for all others dynamicList is replaced by the
            // list checkHiddenData returns.
            if (!TKHelper().getCurrentUserType().equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)) {
                dynamicList = mFilterFunction.checkHiddenData(mMobileView.associatedMobileFormID, dynamicList, mPassObject.internalName + "ID", mFilterFunction, mPassObject.internalName!!, mActionBuilder)
            }

            // Rows matching the same record are removed only when email tagging is allowed and a
            // ticket ID is set.
            if (mPassObject.isAllowEmailTagging == "1" && !mTicketPassID.equals("")) {
                sameRecordIDRemovingSimple()
            }
            // mobileViewListList[0] throws when the list is empty; the inner catch then leaves
            // dynamicList as it was rather than aborting the load.
            if (!TKDynamicLookupTabController.mGeoLocationFieldFilterDynamicLookupList.isNullOrEmpty()) {
                try {
                    val mobileViewListField = mDBHelper.getMobileViewListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)
                    val nearestLocationSimple = getNearestLocationSimple(TKDynamicLookupTabController.mGeoLocationFieldFilterDynamicLookupList, mobileViewListField, dynamicList)
                    dynamicList.clear()
                    dynamicList.addAll(nearestLocationSimple)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            mSimpleListAdapter?.update(dynamicList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setCareplanValue(aModuleName: String, aSubgridFieldList: ArrayList<SubgridView>, aType: String): Boolean {
        try {
            val careplanSettingLst = mDBHelper.getCarePlanSettingsValue("'ShiftAssignmentStarton','ShiftAssignmentEndon','ShiftAssignmentResidentsModuleName','HandoverShiftUserCarer','DONRoleID'")

            // Null or empty settings, or a module not named in any setting value, return false so
            // the caller runs the plain query instead.
            if (careplanSettingLst != null && careplanSettingLst.isNotEmpty()) {
                val mSCurrentUserId: String?
                if (careplanSettingLst.filter { o -> o.fieldValue.equals(mPassObject.internalName, ignoreCase = true) }.isNotEmpty()) {
                    // When getshitUserCarerValue is false, a fixed all-zero ID is passed in place
                    // of the assigned user.
                    if (getshitUserCarerValue(careplanSettingLst)) {
                        mSCurrentUserId = TKHelper().currentAssingedtoUser
                    } else {
                        mSCurrentUserId = "00000000-0000-0000-0000-000000000000"
                    }

                    var shiftAssignmentStartOn = ""
                    // A missing setting leaves the value empty; if it appears more than once, the
                    // last match wins.
                    careplanSettingLst.filter { o -> o.fieldName.equals("ShiftAssignmentStarton", ignoreCase = true) }
                            .forEach { shiftAssignmentStartOn = it.fieldValue }

                    var shiftAssignmentEndOn: String = ""
                    careplanSettingLst.filter { o -> o.fieldName.equals("ShiftAssignmentEndon", ignoreCase = true) }
                            .forEach { shiftAssignmentEndOn = it.fieldValue }

                    var ansHandioverShitCarer = ""
                    careplanSettingLst.filter { o -> o.fieldName.equals("HandoverShiftUserCarer", ignoreCase = true) }
                            .forEach { ansHandioverShitCarer = it.fieldValue }

                    // "N" is a fresh load, so the total count is refreshed too; other types append
                    // a further page and leave the count as it was.
                    if (aType == "N") {
                        aSimpleListTotalCount = mDBHelper.getCarePlanLookupDbValueCount(aModuleName, "", "", mSubFilter, ArrayList(), shiftAssignmentStartOn, shiftAssignmentEndOn, ansHandioverShitCarer, mSCurrentUserId)

                        dynamicList.addAll(mDBHelper.getCareplanDbValue(aModuleName, mSubFilter, "20", offSet.toString(), sortASC, orderbyFieldName, false, aSubgridFieldList, shiftAssignmentStartOn, shiftAssignmentEndOn, ansHandioverShitCarer, mSCurrentUserId))
                    } else {
                        var mCareplan = mDBHelper.getCareplanDbValue(aModuleName, mSubFilter, "20", offSet.toString(), sortASC, orderbyFieldName, false, aSubgridFieldList, shiftAssignmentStartOn, shiftAssignmentEndOn, ansHandioverShitCarer, mSCurrentUserId)
                        // An empty page only hides the progress bar. A null adapter throws here,
                        // and the catch returns false.
                        if (mCareplan == null || mCareplan.isNullOrEmpty() ) {
                            mSimpleListAdapter!!.setProgressBarVisibility(false)
                        } else {
                            dynamicList.addAll(mCareplan)
                        }
                    }
                    return true
                } else {
                    return false
                }
            } else {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    // True when none of the current user's security roles is one of the DON roles.
    private fun getshitUserCarerValue(careplanSettingLst: ArrayList<TKCareplanSettings>): Boolean {
        var roleId: kotlin.collections.ArrayList<String> = ArrayList<String>()
        var donRoleId: kotlin.collections.ArrayList<String> = ArrayList<String>()
        // This user type is never treated as a shift carer, whatever its roles.
        if (TKHelper().getCurrentUserType().equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)) {
            return false
        }
        val mSecurity = TKSecurityRole(mContext).securityRoles
        // Quotes are stripped before splitting, e.g. "'r1','r2'" gives [r1, r2]. Values are not
        // trimmed, so "r1, r2" gives " r2", which matches no role.
        val mSecure = if (mSecurity.isNotEmpty()) mSecurity.replace("'", "") else ""
        if (mSecure.contains(",")) {
            roleId = ArrayList(mSecure.split(","))
        } else {
            roleId.add(mSecure)
        }

        careplanSettingLst.filter { o -> o.fieldName.equals("DONRoleID", ignoreCase = true) }
                .forEach {
                    // A comma-separated value replaces the DON list built so far, while a single
                    // value is appended to it.
                    if (it.fieldValue.contains(",")) {
                        donRoleId = ArrayList(it.fieldValue.split(","))
                    } else {
                        donRoleId.add(it.fieldValue)
                    }
                }
        // The first role found among the DON roles ends the check with false.
        roleId.forEach { myroleid ->
            for (elementz in donRoleId.filter { o -> o == myroleid }) {
                return false
            }
        }
        return true
    }

}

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
import com.pelronix.carambola.adapter.TKLookupExpandListAdapter
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListGroup
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SubListArray
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.webservice.CommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid

/**
 * this fragment is used to display the module list.
 *
 */
class TKLinkedSubgridList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener,
    onFormUpdatedAndEditListener {

    lateinit var mPassObject: Module
    lateinit var mMobileView: MobileView
    lateinit var mView: View

    //Array Declaration
    private var mobileViewListList: ArrayList<MobileViewList> = ArrayList()
    private var mobileViewListGroupList: ArrayList<MobileViewListGroup> = ArrayList()
    private var aFieldList: ArrayList<Field> = ArrayList()

    private var dynamicGroupList: ArrayList<HashMap<String, String>> = ArrayList()
    private var dynamicSubList: LinkedHashMap<String, ArrayList<SubListArray>> = LinkedHashMap()
    private var mSearchBool = false
    //adapter declaration
    private var mAdapterGroupItemExpand: TKLookupExpandListAdapter? = null

    private var passTabId: String? = null

    private var orderbyFiledType: Field?=null
    private var sortaDisplayType: Field?=null
    private var sortDisplayFieldName:String?=null
    private var orderbyFiledTypedummy: Field?=null
    private lateinit var mFilterFunction: TKFilterFunction
    private var orderbyFieldName:String?=null
    private var sortASC:String?=null
    private var sortField:String?=null
    private var mPassID:String?=null
    private var IsMultiSelect:String?=null
    private var tKAddFormFragment: TKAddFormFragment?=null
    private var tKEditFormFragment:TKEditFormFragment?=null
    private var selected_value: LookUpPassData?=null

    private lateinit var mActionBuilder: TKActionBuilder
    private var mGlobalSubchild: ArrayList<SubListArray> = ArrayList()
    private var mSubFilter:String?=null
    private var isCommonCount=false
    private var aViewID:String?=null
    private var mobileSubgrid:MobileSubgrid?=null
    private var mActionbuilderID: String = ""
    private var mFilterID: String = ""

    private var mContactList: RecyclerView? = null
    private var mBusinessList: ExpandableListView? = null
    private lateinit var mGroupByInternalName: String
    
    private fun subChildDateTime(mCurrentField: Field,mPassObject: Module) {

        val mFieldSubType=getMDBHelper().getFieldSubTypDetails("FieldSubType",mCurrentField.fieldSubTypeID!!,mCurrentField.fieldTypeID!!)

        // One database query runs per group value, and the formatted value becomes the
        // dynamicSubList key. Values that format to the same string land on one key, and the later
        // assignment wins. The !! throws if a group row lacks mGroupByInternalName.
        for (j in 0 until dynamicGroupList.size){
            val mAnswers=getMDBHelper().getModuleSubGroupDetails(mPassObject.internalName ?: "", mGroupByInternalName, dynamicGroupList[j][mGroupByInternalName]!!, sortASC, orderbyFieldName, orderbyFiledTypedummy, mSubFilter,isCommonCount,null,false,null, ArrayList())
            val mSubListArray=SubListArray()
            // Each SubListArray starts with a single unchecked flag and this group's query
            // results.
            mSubListArray.isCheck = ArrayList()
            mSubListArray.subChild = ArrayList()
            val mNewDate=dynamicGroupList[j][mGroupByInternalName].toString()
            // A subtype other than these three adds nothing for this group.
            when(mFieldSubType.internalName){
                "DateTime"->{
                    val modifiedTime: String = when (aFieldList[0].fieldFormat.isNullOrEmpty()){
                        true-> TKHelper().convertDateTime(mNewDate, "yyyy-MM-dd HH:mm:ss.SSS","yyyy-MM-dd HH:mm:ss.SSS")
                        else-> TKHelper().convertDateTime(mNewDate, "yyyy-MM-dd HH:mm:ss.SSS",mCurrentField.fieldFormat)
                    }
                    mSubListArray.isCheck?.add(false)
                    mSubListArray.subChild!!.addAll(mAnswers)
                    mGlobalSubchild.add(mSubListArray)
                    dynamicSubList[modifiedTime] = mGlobalSubchild
                }
                "DateOnly"->{
                    // The value is parsed as a date without time. With no field format, it is
                    // written back with a zero time part in the full timestamp pattern.
                    val modifiedTime: String = when (aFieldList[0].fieldFormat.isNullOrEmpty()){
                        true-> TKHelper().convertDateTime(mNewDate, "yyyy-MM-dd","yyyy-MM-dd HH:mm:ss.SSS")
                        else-> TKHelper().convertDateTime(mNewDate, "yyyy-MM-dd",mCurrentField.fieldFormat)
                    }
                    mSubListArray.isCheck?.add(false)
                    mSubListArray.subChild!!.addAll(mAnswers)
                    mGlobalSubchild.add(mSubListArray)
                    dynamicSubList[modifiedTime] = mGlobalSubchild
                }
                "TimeOnly"->{
                    val modifiedTime: String = when (aFieldList[0].fieldFormat.isNullOrEmpty()){
                        true->  TKHelper().convertDateTime(mNewDate, "HH:mm","HH:mm")
                        else->  TKHelper().convertDateTime(mNewDate, "HH:mm",mCurrentField.fieldFormat)
                    }
                    mSubListArray.isCheck?.add(false)
                    mSubListArray.subChild!!.addAll(mAnswers)
                    mGlobalSubchild.add(mSubListArray)
                    dynamicSubList[modifiedTime] = mGlobalSubchild
                }
            }


        }
    }
    /**
     * build the expandable module list from the grouped data
     *
     */
    private fun setDynamicListAdapter(isSearch:Boolean) {
        val teamKId = TKHelper().getCurrentUserType()
        if (!teamKId.equals("11100000-0000-0000-0000-111000000002", true)) {
            // This replaces dynamicSubList before the adapter reads it. The column passed is the
            // module internal name plus "ID", so a module named "Contact" uses "ContactID". Users
            // whose type equals this ID skip the step.
            dynamicSubList = mFilterFunction.checkHiddenDataFromLookupGroup(
                mMobileView.associatedMobileFormID, dynamicSubList, mPassObject.internalName + "ID",
                mFilterFunction, mPassObject.internalName!!, mActionBuilder
            )
        }

        // mFilterID is only reassigned when an action builder is found. Otherwise it keeps its
        // value from an earlier call.
        mActionbuilderID = getMDBHelper()!!.checkActionBuilder("TriggerBuilder",mobileViewListList[0].mobileViewTabID ?: "",mMobileView.mobileViewID ?: "")
        if(!mActionbuilderID.equals("")){
            mFilterID = getMDBHelper()!!.checkFilterbyIDOnely("Filter", mActionbuilderID)
        }
        // Both calls run before the adapter is created below.
        if(!mFilterID.equals("")){
            GetActionColorView()
            CheckFilterCondtion_ExpandListView()
        }

        // Requires non-empty mobileViewListList and mobileViewListGroupList and a non-null
        // isShowCount. Counts are shown only when isShowCount is exactly "1".
        mAdapterGroupItemExpand =
            TKLookupExpandListAdapter(
                activity!!, mPassObject, dynamicGroupList, dynamicSubList, this, mobileViewListList[0].mobileViewListID, mMobileView,
                passTabId,orderbyFieldName,mobileViewListList[0],sortaDisplayType,sortField,mobileViewListGroupList[0].isShowCount!!.equals("1"),sortDisplayFieldName,this,selected_value,
                IsMultiSelect, tKEditFormFragment, tKAddFormFragment
            )
        mBusinessList?.visibility=View.VISIBLE
        mContactList?.visibility=View.GONE
        // These values are set after construction but before the adapter is attached to the list.
        mAdapterGroupItemExpand?.setModuleViewID(aViewID)
        mAdapterGroupItemExpand?.setMobileSubGrid(mobileSubgrid)
        mAdapterGroupItemExpand?.setPassID(mPassID)
        mBusinessList?.setAdapter(mAdapterGroupItemExpand)

        // The message text is set in both branches. Only its visibility differs.
        if (!dynamicGroupList.isEmpty()) {
            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.text = "No ${mPassObject.moduleName!!} found"
            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.visibility = View.GONE

        } else {
            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.text = "No ${mPassObject.moduleName!!} found"
            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.visibility = View.VISIBLE
            // The search icon belongs to the tab controller's view. On an empty result, it stays
            // visible only when the result came from a search.
            if(isSearch){
                var mImgSearch = TKSubgridTabController.mViews.findViewById<ImageView>(
                    R.id.common_nav_search_img)
                mImgSearch.visibility = View.VISIBLE
            }else{
                var mImgSearch = TKSubgridTabController.mViews.findViewById<ImageView>(
                    R.id.common_nav_search_img)
                mImgSearch.visibility = View.GONE
            }
            mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.GONE
            // The search state is cleared whenever nothing is listed.
            mSearchBool = false
        }

    }

    private fun setGroupCollapse(mobileViewListGroupList: ArrayList<MobileViewListGroup>) {

        // Groups are expanded only when isCollapsed is exactly "0". The adapter must already
        // exist, or the !! throws.
        if(mobileViewListGroupList[0].isCollapsed!!.equals("0")){
            val groupCount = mAdapterGroupItemExpand!!.groupCount
            for (i in 0 until groupCount) {
                mBusinessList?.expandGroup(i)
            }
        }
    }
    private fun getsortbyField(mobileViewList: MobileViewList) {
        val items = getMDBHelper().getMobileViewListField("MobileViewListField",
            mobileViewListList[0].mobileViewListID!!
        )
        // With no list fields, sortField and sortASC keep their previous values.
        if(items.size>0){
            sortField= items[0].fieldID.toString()
            sortASC= mobileViewListList[0].sortByAsc.toString()
            if(sortField != "00000000-0000-0000-0000-000000000000"){
                sortaDisplayType=getMDBHelper().getFieldDetails("Field",sortField);
                sortDisplayFieldName=sortaDisplayType?.internalName ?: ""
            }
        }

    }
    /**
     * get the orderby field details
     */
    private fun getOrderbyField(mobileViewList: MobileViewList) {
        // The type is reset on every call. orderbyFieldName is only overwritten when the lookup
        // returns an internal name, so an earlier name can persist.
        orderbyFiledType= Field()
        if( mobileViewList.sortByFieldID != "00000000-0000-0000-0000-000000000000"){
            orderbyFiledType= getMDBHelper().getViewFieldDetails(
                "Field",mobileViewList.sortByFieldID.toString())
            if( orderbyFiledType?.internalName!=null){
                orderbyFieldName= orderbyFiledType?.internalName?:""
            }
        }
    }
}

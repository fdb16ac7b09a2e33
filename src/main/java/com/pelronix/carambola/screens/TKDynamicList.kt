package com.pelronix.carambola.screens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.integration.android.IntentIntegrator
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKBatchProcessAdapter
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.adapter.TKDynamicSimpleListAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.MapsFragment
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.googlemap.mappojo.MapPassData
import com.pelronix.carambola.googlemap.mappojo.MapViewMarker
import com.pelronix.carambola.helper.TKDBManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldOption
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListGroup
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.TKBatchProcess
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKAdvanceFilterFunction
import com.pelronix.carambola.utils.TKCopyModuleData
import com.pelronix.carambola.utils.TKDynamicListFilterHelper
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.utils.TKUiFields
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import java.io.Serializable
import java.util.TreeMap

/**
 * One view tab of a module's records; TKDynamicTabController puts one in each tab. The tab's view
 * list is shown as a paged simple list or, when the view list is grouped, as an expandable list,
 * with text search, the advanced filter panel, the view list's sort and filter, highlight colours
 * and a map of the records. The view tab's batch actions are listed above the records: choosing
 * rows (or all rows) and then a batch action updates the chosen records with the action's field
 * values and runs its copy-data triggers on them. Opened from a record's context link, the tab lists
 * only that record's rows; opened from a QR code link whose view shows the scanner, a scan narrows
 * it to the records whose QR field holds the scanned code.
 */
class TKDynamicList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener,
    TKBatchProcessAdapter.OnBatchListener {

    lateinit var mView: View
    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mPassObject: Module
    lateinit var mMobileView: MobileView
    lateinit var mMobileViewTab: MobileViewTab
    var mContactList: RecyclerView? = null
    var mSimpleListAdapter: TKDynamicSimpleListAdapter? = null
    var aSimpleListTotalCount: Int = 0
    var mFilterID: String = ""

    private var mBusinessList: ExpandableListView? = null
    private var mAdapterGroupItemExpand: TKDynamicExpandListAdapter? = null
    private var mBatchProcessAdapter: TKBatchProcessAdapter? = null
    private lateinit var mFilterFunction: TKFilterFunction
    private lateinit var mAdvanceFilterFunction: TKAdvanceFilterFunction
    private lateinit var mFilterHelper: TKDynamicListFilterHelper
    private lateinit var mActionBuilder: TKActionBuilder
    private var tkUIFields: TKUiFields? = null
    private var mLocation: TKLocation? = null
    private var mOnDynamicListListener: OnDynamicListListener? = null
    private val mDBHelper by lazy { TKDbHelper(requireContext()) }
    private val mTKHelper = TKHelper()

    private var mobileViewListList = ArrayList<MobileViewList>()
    private var dynamicList = ArrayList<HashMap<String, String>>()
    private var dynamicSubList = LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>()
    private var aSaveFilterList = ArrayList<CommonSaveValue>()
    private var mGeoLatLanCustomList = ArrayList<MapViewMarker>()
    private var mOffset = 0
    private var mActionbuilderID = ""
    /**
     * The view list's own filter, as a parenthesised subquery of record IDs; "" when it has none.
     * Searches narrow it, Clear returns to it.
     */
    private var mViewFilter = ""
    private var mViewFilterCondition = ""
    private var mSubFilter = ""
    private var passTabId = ""
    private var mPassID = ""
    private var mPassScreen = ""
    private var mTaskContext = ""
    private var mEntityContext = ""
    private var mRichTextView = ""
    private var mFromSubGrid = false
    private var mQRMenuLink = false
    // The scanned code and the internal name of the view's QR field; "" lists every record.
    private var mScanValue = ""
    private var mScanField = ""
    private var sortASC = "1"
    private var orderbyFieldName = ""
    private var orderbyFiledType: Field? = null

    /**
     * Implemented by the fragment that hosts the list tabs.
     */
    interface OnDynamicListListener {
        // "0" when a search is applied and the panel closed, "1" when the panel stays open.
        fun onShowSearchIcon(aShowSearchIcon: String)
        fun onShowLocation(aShowLocationValue: String)
    }

    /**
     * A new list fragment for one view tab; this instance only builds it.
     */
    fun newInstance(dataList: ArrayList<ArrayList<ListValue>>, aObjectModule: Module, tabId: String,
                    aMobileView: MobileView, aPassID: String, aPassScreen: String, aTaskContext: String,
                    aTaskModule: Module?, aEntityContext: String, aEntityModule: Module?,
                    aMobileViewTab: MobileViewTab, aFromModule: Module, aFromSubGrid: Boolean,
                    aTabCount: Int, aCurrentTab: Int, aMenuLink: Boolean, aRichTextView: String,
                    aQRMenuLink: Boolean): TKDynamicList {
        val fragment = TKDynamicList()
        val args = Bundle()
        args.putSerializable("ListofValue", dataList)
        args.putSerializable("pass_Module", aObjectModule)
        args.putString("tabId", tabId)
        args.putSerializable("pass_form", aMobileView)
        args.putString("pass_id", aPassID)
        args.putString("pass_screen", aPassScreen)
        args.putString("Task", aTaskContext)
        args.putSerializable("Task Module", aTaskModule)
        args.putString("EntityContext", aEntityContext)
        args.putSerializable("EntityModule", aEntityModule)
        args.putSerializable("mobile_view_tab", aMobileViewTab)
        args.putSerializable("from_Module", aFromModule)
        args.putBoolean("_FRom_SubGrid", aFromSubGrid)
        args.putInt("tab_count", aTabCount)
        args.putInt("current_tab", aCurrentTab)
        args.putBoolean("MENULINK", aMenuLink)
        args.putString("RichTextView", aRichTextView)
        args.putBoolean("QRMenuLink", aQRMenuLink)
        fragment.arguments = args
        return fragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The tab controller holds the tabs as child fragments and listens to them.
        mOnDynamicListListener = parentFragment as? OnDynamicListListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.dynamic_module_list, container, false)
        init(mView)
        return mView
    }

    private fun getBundleValue() {
        val bundle = requireArguments()
        mPassObject = bundle.getSerializable("pass_Module") as Module
        passTabId = bundle.getString("tabId") ?: ""
        mMobileView = bundle.getSerializable("pass_form") as MobileView
        mPassID = bundle.getString("pass_id") ?: ""
        mPassScreen = bundle.getString("pass_screen") ?: ""
        mTaskContext = bundle.getString("Task") ?: ""
        mEntityContext = bundle.getString("EntityContext") ?: ""
        mMobileViewTab = bundle.getSerializable("mobile_view_tab") as MobileViewTab
        mFromSubGrid = bundle.getBoolean("_FRom_SubGrid")
        mRichTextView = bundle.getString("RichTextView") ?: ""
        mQRMenuLink = bundle.getBoolean("QRMenuLink")
    }

    // A context link passes the record's module (pass screen) and ID; a Task context matches
    // the tasks' RecordID, any other the module's ID column.
    private val isRecordContext get() = mPassScreen.isNotEmpty() && mPassID.isNotEmpty()
    private val isTaskContext get() = isRecordContext && mTaskContext.isNotEmpty()
    private val isScanning get() = mScanValue.isNotEmpty()

    private fun init(mView: View) {
        val activity = requireActivity()
        mFragmentManager = TKFragmentManager(activity)
        mFilterFunction = TKFilterFunction(activity)
        mAdvanceFilterFunction = TKAdvanceFilterFunction(activity)
        mActionBuilder = TKActionBuilder(activity)
        mFilterHelper = TKDynamicListFilterHelper(activity)
        mLocation = TKLocation(activity)
        mBusinessList = mView.findViewById(R.id.expandableListView)
        mContactList = mView.findViewById(R.id.contact_list_RV)
        getBundleValue()

        mobileViewListList = mDBHelper.getMobileViewList("MobileViewList", passTabId)
        if (mobileViewListList.isNotEmpty()) {
            val aViewFilter = mFilterFunction.getFilterViewList(mobileViewListList[0], mPassObject.internalName ?: "")
            if (aViewFilter.isNotEmpty() && aViewFilter[0].aSubquery.isNotEmpty()) {
                mViewFilter = aViewFilter[0].aFinalQuery
                mViewFilterCondition = aViewFilter[0].aSubquery
            }
        }
        mSubFilter = mViewFilter
        searchOption(true, true)
        getViewListByTab(passTabId, mPassObject, false)

        if (mobileViewListList.isNotEmpty()) {
            tkUIFields = TKUiFields(activity, mPassObject, mView.findViewById(R.id.ll_dynamic_filter), "", "",
                mobileViewListList[0].mobileViewListID ?: "")
            createAdvanceSearchView()
        }

        if (mQRMenuLink && mMobileView.IsQRScannerShow == "1") {
            mView.findViewById<LinearLayout>(R.id.qr_scan_layout).visibility = View.VISIBLE
            mView.findViewById<Button>(R.id.btn_qr_scan).setOnClickListener {
                IntentIntegrator.forSupportFragment(this).setDesiredBarcodeFormats(IntentIntegrator.QR_CODE).initiateScan()
            }
            mView.findViewById<Button>(R.id.btn_qr_clear).setOnClickListener { showScanned("") }
        }

        mView.findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchText(query ?: "")
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                searchText(newText ?: "")
                return true
            }
        })

        val filterLayout = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)
        mView.findViewById<Button>(R.id.btn_search).setOnClickListener {
            if (mobileViewListList.isEmpty()) return@setOnClickListener
            mTKHelper.hideKeyboard(activity)
            TKDynamicTabController.mGeoLocationFieldFilterDynamicList.clear()
            mFilterHelper.getFormValue(filterLayout, tkUIFields, aSaveFilterList, TKDynamicTabController.mGeoLocationFieldFilterDynamicList)
            mSubFilter = mAdvanceFilterFunction.getFilterViewList(mobileViewListList[0], mPassObject.internalName ?: "",
                aSaveFilterList, mViewFilterCondition)
            getViewListByTab(passTabId, mPassObject, true)
            mTKHelper.toRetainFilterSearchSave(activity, aSaveFilterList, mobileViewListList[0].mobileViewListID ?: "", true)
            // The panel closes and the tab's search icon shows that a filter is applied.
            searchOption(false, false)
            mOnDynamicListListener?.onShowSearchIcon("0")
        }
        mView.findViewById<Button>(R.id.btn_clear).setOnClickListener {
            if (mobileViewListList.isEmpty()) return@setOnClickListener
            mTKHelper.hideKeyboard(activity)
            mFilterHelper.clearAll(filterLayout, TKDynamicTabController.mGeoLocationFieldFilterDynamicList)
            // Reading the emptied inputs empties the saved values too.
            mFilterHelper.getFormValue(filterLayout, tkUIFields, aSaveFilterList, TKDynamicTabController.mGeoLocationFieldFilterDynamicList)
            mSubFilter = mViewFilter
            getViewListByTab(passTabId, mPassObject, false)
            mTKHelper.toRetainFilterSearchSave(activity, aSaveFilterList, mobileViewListList[0].mobileViewListID ?: "", false)
            mOnDynamicListListener?.onShowSearchIcon("1")
        }
    }

    /**
     * The scanner's answer: the records whose QR field holds the code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val aResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (aResult == null) super.onActivityResult(requestCode, resultCode, data)
        else if (aResult.contents != null) showScanned(aResult.contents)
    }

    private fun showScanned(aCode: String) {
        mScanValue = aCode
        mScanField = mDBHelper.getFieldDetails("Field", mMobileView.QRCodeGeneratorFieldID ?: "", false).internalName ?: ""
        getViewListByTab(passTabId, mPassObject, isScanning)
    }

    // The scanner branches load every record; this keeps those whose QR field contains the code.
    private fun <T : Map<String, String>> scanMatches(aRows: List<T>): ArrayList<T> =
        ArrayList(aRows.filter { it[mScanField]?.contains(mScanValue, ignoreCase = true) == true })

    private fun searchText(aText: String) {
        if (mBusinessList?.visibility == View.VISIBLE) {
            mAdapterGroupItemExpand?.filter?.filter(aText)
        } else {
            mSimpleListAdapter?.filter?.filter(aText)
        }
    }

    /**
     * One input per advanced-search field of the view list, in the filter panel; the panel shows
     * a plain search only when the view list has no such field.
     */
    private fun createAdvanceSearchView() {
        val aAdvancedSearchFieldList = mDBHelper.getAdvancedSearchListField("MobileViewListField", mobileViewListList[0].mobileViewListID ?: "")
        aSaveFilterList.clear()
        if (aAdvancedSearchFieldList.isEmpty()) {
            mView.findViewById<RelativeLayout>(R.id.advance_search_layout).visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.no_search_layout).visibility = View.VISIBLE
            return
        }
        mView.findViewById<RelativeLayout>(R.id.advance_search_layout).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.no_search_layout).visibility = View.GONE
        val mv = layoutInflater.inflate(R.layout.inflate_add_form_next_view, null)
        mv.findViewById<RelativeLayout>(R.id.form_parent_section_layout).visibility = View.GONE
        val dynamicParentLayout = mv.findViewById<LinearLayout>(R.id.dynamic_parent_layout)
        // A location picked on the map for a geolocation search field comes back to this list.
        mLocation?.dynamicListViewDetail(this, mPassObject, "")
        for (aField in aAdvancedSearchFieldList) {
            mFilterHelper.createDynamicFilterView(aField.fieldID, dynamicParentLayout, requireActivity(), tkUIFields,
                mFragmentManager, this, mLocation, mMobileView.ViewName, "DynamicListView", aSaveFilterList)
        }
        mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter).addView(mv, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Loads the tab's first view list: its sort, highlight filter and either its groups or its
     * first page of records.
     */
    private fun getViewListByTab(mobileViewTabID: String, moduleObj: Module, isSearch: Boolean) {
        try {
            mobileViewListList = mDBHelper.getMobileViewList("MobileViewList", mobileViewTabID)
            if (mobileViewListList.isEmpty()) {
                showListState(false, isSearch)
                return
            }
            val aMobileViewList = mobileViewListList[0]
            val subGridViewFields = mDBHelper.getSubGridViewFields(aMobileViewList)
            getOrderbyField(aMobileViewList)
            setBatchProcessView(aMobileViewList)

            mFilterID = ""
            mActionbuilderID = mDBHelper.checkActionBuilder("TriggerBuilder", aMobileViewList.mobileViewTabID ?: "", mMobileView.MobileViewID ?: "")
            if (mActionbuilderID != "") {
                mFilterID = mDBHelper.checkFilterbyIDOnely("Filter", mActionbuilderID)
            }

            val mobileViewListGroupList = mDBHelper.getMobileViewGroupList(aMobileViewList.mobileViewListID, "MobileViewListGroup")
            if (mobileViewListGroupList.isNotEmpty()) {
                getMobileViewGroup(mobileViewListGroupList[0], moduleObj, isSearch, subGridViewFields)
            } else {
                getData(moduleObj.internalName ?: "", isSearch, subGridViewFields)
                setupRecyclerView(subGridViewFields)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The tab's batch actions: its view's trigger builders whose action is
     * CommonValues.TriggerAction_BatchAction, each named by its first action value, with the field
     * values it assigns. The list stays hidden when the tab has none.
     */
    private fun setBatchProcessView(aMobileViewList: MobileViewList) {
        val aBatchProcessList = ArrayList<TKBatchProcess>()
        for (aTrigger in mDBHelper.getTriggerBuilderData("TriggerBuilder", aMobileViewList.mobileViewTabID, mMobileView.MobileViewID ?: "")) {
            val aAction = mDBHelper.getTriggerActionDatas("TriggerAction", aTrigger.triggerActionID ?: "")
            if (aAction.internalName != CommonValues.TriggerAction_BatchAction) continue
            val aBatchProcess = TKBatchProcess()
            aBatchProcess.aDisplayName = aTrigger.actionValue1 ?: ""
            aBatchProcess.TriggerBuilderID = aTrigger.triggerBuilderID ?: ""
            aBatchProcess.IsBatchProcessCopyData = aTrigger.isBatchProcessCopyData == "1"
            aBatchProcess.aTriggerBAFMappingList = mDBHelper.getTriggerBuilderBatchActionFieldMapping(aBatchProcess.TriggerBuilderID)
            aBatchProcessList.add(aBatchProcess)
        }
        val aBatchProcessRV = mView.findViewById<RecyclerView>(R.id.batch_process_RV)
        aBatchProcessRV.layoutManager = LinearLayoutManager(requireContext())
        mBatchProcessAdapter = TKBatchProcessAdapter(requireActivity(), mPassObject, aBatchProcessList, this)
        aBatchProcessRV.adapter = mBatchProcessAdapter
        aBatchProcessRV.visibility = if (aBatchProcessList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Select ("1") or Select All ("2") of a batch action shows the rows' check boxes; "0" hides
     * them and drops the choice.
     */
    override fun setIndividualBatchListener(aSelectedType: String, aSelectedAll: Boolean) {
        mSimpleListAdapter?.updateSelectBatchIndividual(aSelectedType, aSelectedAll)
        mAdapterGroupItemExpand?.updateSelectBatchIndividual(aSelectedType, aSelectedAll)
    }

    /**
     * Runs a batch action on the chosen rows: with Select, the rows in mBatchContactList; with
     * Select All, every record of the module except those rows. The records are updated with
     * the action's values (kept local for the next sync), its copy-data triggers run on each of
     * them, and the list is loaded again without a selection.
     */
    override fun setRefreshList(aSelect: Boolean, mSelectedType: Int, aModuleInternalName: String, aTKBatchProcess: TKBatchProcess) {
        try {
            val aIDColumn = aModuleInternalName + "ID"
            val aChosenIDs = mBatchContactList.map { it[aIDColumn] ?: "" }
            val aUpdateQuery = mBatchProcessAdapter?.getBatchProcessQuery(aTKBatchProcess) ?: ""
            if (aTKBatchProcess.IsBatchProcessCopyData) {
                val aRows = if (mSelectedType == 1) ArrayList(mBatchContactList)
                else mDBHelper.getAllDbValue(aModuleInternalName, "IsActive=1").filter { (it[aIDColumn] ?: "") !in aChosenIDs }
                val aCopyModuleData = TKCopyModuleData(requireActivity())
                for (aRow in aRows) {
                    aCopyModuleData.setBatchProcessCopydata(mMobileView.AssociatedMobileFormID ?: "", aRow, mPassObject, aTKBatchProcess.TriggerBuilderID)
                }
            }
            if (aUpdateQuery.isNotEmpty() && aTKBatchProcess.aTriggerBAFMappingList.isNotEmpty()) {
                TKDBManager.getDBDatabase().execSQL(aUpdateQuery)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mTKHelper.showAlert(requireContext(), mView, "Batch action could not be completed", CommonValues.ALERT_FAILURE)
        }
        mBatchProcessAdapter?.updateSelectedCheckbox(false)
        setIndividualBatchListener("0", false)
        refreshAdapter()
    }

    private fun getOrderbyField(aMobileViewList: MobileViewList) {
        sortASC = aMobileViewList.sortByAsc ?: "1"
        orderbyFieldName = ""
        orderbyFiledType = Field()
        val aSortByFieldID = aMobileViewList.sortByFieldID ?: ""
        if (aSortByFieldID.isNotEmpty() && aSortByFieldID != Utility.defaultKey) {
            orderbyFiledType = mDBHelper.getFieldDetails("Field", aSortByFieldID, false)
            orderbyFieldName = orderbyFiledType?.internalName ?: ""
        }
    }

    /**
     * The first page of records: a record context (pass screen and ID) limits them to the
     * records linked to that record.
     */
    private fun getData(aModuleName: String, isSearch: Boolean, aSubgridFieldList: ArrayList<SubgridView>) {
        setOffset(0)
        try {
            dynamicList.clear()
            aSimpleListTotalCount = when {
                // A scan loads every match at once: no further pages.
                isScanning -> 0
                isTaskContext -> mDBHelper.getCurrentTaskDbValueCount(aModuleName, mPassScreen, mPassID, mSubFilter, sortASC, mPassID)
                isRecordContext -> mDBHelper.getCurrentDbValueCount(aModuleName, mPassScreen, mPassID, mSubFilter,
                    subgridFieldList = aSubgridFieldList)
                else -> mDBHelper.getDbValueCount(aModuleName, "", "", mSubFilter, ArrayList())
            }
            dynamicList.addAll(getPageRecords(aModuleName, aSubgridFieldList))
            showListState(dynamicList.isNotEmpty(), isSearch)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The page of records at offSet, with hidden records removed, ordered by distance when the
     * search names locations, and marked for highlighting.
     */
    private fun getPageRecords(aModuleName: String, aSubgridFieldList: ArrayList<SubgridView>): ArrayList<HashMap<String, String>> {
        var aPage = when {
            isTaskContext -> mDBHelper.toRecords(mDBHelper.getCurrentTaskDbValue(aModuleName, mPassScreen, mPassID, mSubFilter, "20",
                offSet.toString(), sortASC, mPassID, isScanning, mScanField, mScanValue))
            // With the view's filter, the linked check keeps the record's ID beside the filter.
            isRecordContext -> mDBHelper.toRecords(mDBHelper.getCurrentDbValue(aModuleName, mPassScreen, mPassID, mSubFilter, "20",
                offSet.toString(), sortASC, false, false, mSubFilter.isNotEmpty(), mPassObject.moduleID ?: "", orderbyFieldName,
                aSubgridFieldList, isScanning, mScanField, mScanValue))
            else -> mDBHelper.getDbValue(aModuleName, mSubFilter, "20", offSet.toString(), sortASC, orderbyFieldName,
                orderbyFiledType, false, aSubgridFieldList, isScanning, mScanField, mScanValue)
        }
        if (isScanning) aPage = scanMatches(aPage)
        if (!mTKHelper.getCurrentUserType().equals(ADMIN_USER_TYPE, ignoreCase = true)) {
            aPage = mFilterFunction.checkHiddenData(mMobileView.AssociatedMobileFormID, aPage, mPassObject.internalName + "ID",
                mFilterFunction, mPassObject.internalName ?: "", mActionBuilder)
        }
        if (TKDynamicTabController.mGeoLocationFieldFilterDynamicList.isNotEmpty()) {
            aPage = mFilterHelper.getNearestLocationSimple(TKDynamicTabController.mGeoLocationFieldFilterDynamicList,
                mDBHelper.getMobileViewListField("MobileViewListField", mobileViewListList[0].mobileViewListID ?: ""),
                aPage, mPassObject)
        }
        if (mFilterID != "") markHighLight(aPage)
        return aPage
    }

    /**
     * Shows the list, or the module's no-records text. An empty result outside a search also
     * hides the tab's search icon and the filter panel.
     */
    private fun showListState(hasRecords: Boolean, isSearch: Boolean) {
        val noRecords = mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)
        mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.GONE
        if (hasRecords) {
            noRecords.visibility = View.GONE
            return
        }
        noRecords.text = mTKHelper.showText(mPassObject.moduleName ?: "")
        noRecords.visibility = View.VISIBLE
        mContactList?.visibility = View.GONE
        mBusinessList?.visibility = View.GONE
        if (!isSearch) {
            TKDynamicTabController.mViews.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
            mView.findViewById<RelativeLayout>(R.id.rl_filter).visibility = View.GONE
        }
    }

    private fun setupRecyclerView(aSubgridFieldList: ArrayList<SubgridView>) {
        val aMobileViewList = mobileViewListList[0]
        val aMobileViewListID = aMobileViewList.mobileViewListID ?: ""
        val layoutManager = LinearLayoutManager(requireContext())
        mContactList?.layoutManager = layoutManager
        mContactList?.clearOnScrollListeners()
        if (mFilterID != "") {
            GetActionColorView()
        }
        val aFieldList = mDBHelper.getMobileViewListFieldForView("MobileViewListField", aMobileViewListID)
        mSimpleListAdapter = TKDynamicSimpleListAdapter(requireActivity(), dynamicList, mPassObject, this, mMobileView,
            passTabId, aMobileViewList, ArrayList(), this, aMobileViewList.listType ?: "1", mEntityContext, mTaskContext,
            mFromSubGrid, aFieldList, aSubgridFieldList, aFieldList,
            mDBHelper.getMobileViewListColumn("MobileViewListColumn", aMobileViewListID), mRichTextView)
        mContactList?.adapter = mSimpleListAdapter
        if (dynamicList.isNotEmpty()) {
            mBusinessList?.visibility = View.GONE
            mContactList?.visibility = View.VISIBLE
        }
        // Pages hold 20 records; offSet counts pages.
        val totalPage = if (aSimpleListTotalCount > 0) aSimpleListTotalCount / 20 else 0
        Log.e("offsetPage", totalPage.toString())
        mContactList?.addOnScrollListener(SubgridScrollListener(this, totalPage, aSubgridFieldList, layoutManager, layoutManager))
    }

    /**
     * Appends the next page of records; SubgridScrollListener calls this while pages remain.
     */
    fun loadNextDataFromApi(aSubgridFieldList: ArrayList<*>) {
        setOffset(offSet + NO_OF_PAGE_LOAD_OFFSET)
        try {
            dynamicList.addAll(getPageRecords(mPassObject.internalName ?: "", ArrayList(aSubgridFieldList.filterIsInstance<SubgridView>())))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mSimpleListAdapter?.setProgressBarVisibility(false)
        mContactList?.post { mSimpleListAdapter?.notifyDataSetChanged() }
    }

    /**
     * Groups the view list's records by its group-by field: list and lookup values by their text,
     * two-option values by their two labels, dates in the field's format. Records without a known
     * group value come last, under "Uncategorized".
     */
    private fun getMobileViewGroup(aGroup: MobileViewListGroup, moduleObj: Module, isSearch: Boolean, aSubgridFieldList: ArrayList<SubgridView>) {
        val aTableName = moduleObj.internalName ?: ""
        val aGroupFieldID = aGroup.groupByFieldID ?: ""
        val aGroupField = mDBHelper.getFieldDetails("Field", aGroupFieldID, false)
        val aGroupByName = aGroupField.internalName ?: ""
        val aFieldType = mDBHelper.getFieldTypDetails("FieldType", aGroupField.fieldTypeID ?: "").internalName ?: ""
        var aListValues = ArrayList<ListValue>()
        var aFieldOption: FieldOption? = null
        var aDateType = ""
        when (aFieldType) {
            "DateTime" -> aDateType = mDBHelper.getFieldSubTypDetails("FieldSubType", aGroupField.fieldSubTypeID ?: "",
                aGroupField.fieldTypeID ?: "").internalName ?: ""
            "TwoOptions" -> aFieldOption = mDBHelper.getFieldOptions("FieldOption", aGroupFieldID)
            "Lookup" -> {
                val aLookup = mDBHelper.getFiledLookupIDList("FieldLookup", aGroupFieldID)
                if (aGroupByName == "ModuleID" && mDBHelper.getTaskModule("Module", moduleObj.moduleID ?: "") != null) {
                    aListValues = mDBHelper.getTaskListModule("Module", moduleObj.moduleID ?: "")
                } else if (aLookup.isNotEmpty()) {
                    val aLookupTable = mDBHelper.getModuleInternalName("Module", aLookup[0].moduleID ?: "")
                    aListValues = if (aLookupTable == "User") mDBHelper.getAssignedList() else mDBHelper.getBusinessIDList(aLookupTable)
                }
            }
            else -> aListValues = mDBHelper.getListValue("ListValue", mDBHelper.getFieldListID("FieldList", aGroupFieldID))
        }

        val aGroups = TreeMap<String, ArrayList<LinkedHashMap<String, String>>>()
        val aUncategorized = ArrayList<LinkedHashMap<String, String>>()
        for (aGroupRow in mDBHelper.getModuleDetails(aTableName, aGroupByName, mSubFilter, aSubgridFieldList)) {
            val aValue = aGroupRow[aGroupByName] ?: ""
            var aRows = if (isTaskContext) {
                mDBHelper.getModuleSubGroupDetailsTask(aTableName, aGroupByName, aValue, sortASC, orderbyFieldName,
                    orderbyFiledType, mSubFilter, mPassID, isScanning, mScanField, mScanValue)
            } else {
                mDBHelper.getModuleSubGroupDetails(aTableName, aGroupByName, aValue, sortASC, orderbyFieldName, orderbyFiledType,
                    mSubFilter, false, mPassScreen + "ID", isRecordContext, mPassID, aSubgridFieldList, isScanning, mScanField, mScanValue)
            }
            if (isScanning) aRows = scanMatches(aRows)
            if (!mTKHelper.getCurrentUserType().equals(ADMIN_USER_TYPE, ignoreCase = true)) {
                aRows = mFilterFunction.checkHiddenData(mMobileView.AssociatedMobileFormID, aRows, mPassObject.internalName + "ID",
                    mFilterFunction, aTableName, mActionBuilder)
            }
            // Groups that hold none of the record's (or the scan's) visible rows are left out.
            if (aRows.isEmpty()) continue
            val aKey: String? = when {
                aValue.isEmpty() || aValue == Utility.defaultKey -> null
                aFieldType == "DateTime" -> getDateGroupKey(aValue, aDateType, aGroupField.fieldFormat)
                aFieldType == "TwoOptions" ->
                    if (aValue == "1" || aValue.equals("true", ignoreCase = true)) aFieldOption?.value1 else aFieldOption?.value2
                aListValues.isEmpty() -> aValue
                else -> aListValues.firstOrNull {
                    it.listValueID.equals(aValue, ignoreCase = true) || it.textField.equals(aValue, ignoreCase = true)
                }?.textField
            }
            if (aKey.isNullOrEmpty()) aUncategorized.addAll(aRows) else aGroups.getOrPut(aKey) { ArrayList() }.addAll(aRows)
        }
        dynamicSubList = LinkedHashMap(aGroups)
        if (aUncategorized.isNotEmpty()) dynamicSubList["Uncategorized"] = aUncategorized

        val aAllRows = ArrayList<HashMap<String, String>>()
        dynamicSubList.values.forEach { aAllRows.addAll(it) }
        if (mFilterID != "") {
            GetActionColorView()
            markHighLight(aAllRows)
        }
        mAdapterGroupItemExpand = TKDynamicExpandListAdapter(requireActivity(), mPassObject, aAllRows, dynamicSubList, this,
            mobileViewListList[0].mobileViewListID, mMobileView, passTabId, mobileViewListList[0], aGroup.isShowCount == "1",
            mEntityContext, mTaskContext, this, mobileViewListList[0].listType ?: "1", mFromSubGrid, mRichTextView)
        mBusinessList?.setAdapter(mAdapterGroupItemExpand)
        mContactList?.visibility = View.GONE
        showListState(dynamicSubList.isNotEmpty(), isSearch)
        if (dynamicSubList.isNotEmpty()) {
            mBusinessList?.visibility = View.VISIBLE
            // "0" opens every group; otherwise they start closed.
            if (aGroup.isCollapsed == "0") {
                for (count in 0 until mAdapterGroupItemExpand!!.groupCount) mBusinessList?.expandGroup(count)
            }
        }
    }

    private fun getDateGroupKey(aValue: String, aDateType: String, aFieldFormat: String?): String {
        val aStoredFormat = when (aDateType) {
            "DateOnly" -> "yyyy-MM-dd"
            "TimeOnly" -> "HH:mm"
            else -> "yyyy-MM-dd HH:mm:ss.SSS"
        }
        return mTKHelper.convertDateTime(aValue, aStoredFormat, if (aFieldFormat.isNullOrEmpty()) aStoredFormat else aFieldFormat)
    }

    /**
     * true when the adapter's text search left no record: the no-data text replaces the list.
     */
    fun searchResult(aSearchResult: Boolean) {
        val noData = mView.findViewById<AppCompatTextView>(R.id.no_data_found)
        if (aSearchResult) {
            noData.visibility = View.VISIBLE
            noData.text = mTKHelper.showText(mPassObject.moduleName ?: "")
            mContactList?.visibility = View.GONE
            mBusinessList?.visibility = View.GONE
        } else {
            noData.visibility = View.GONE
            if ((mAdapterGroupItemExpand?.groupCount ?: 0) > 0) {
                mBusinessList?.visibility = View.VISIBLE
            }
            if ((mSimpleListAdapter?.itemCount ?: 0) > 0) {
                mContactList?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A false aBool hides the filter panel. A true aBool shows it, or with isDefault follows the
     * tab's settings: shown only when the filter is visible and pinned.
     */
    fun searchOption(aBool: Boolean, isDefault: Boolean) {
        val filterPanel = mView.findViewById<RelativeLayout>(R.id.rl_filter)
        if (!aBool) {
            filterPanel.visibility = View.GONE
        } else if (!isDefault) {
            filterPanel.visibility = View.VISIBLE
        } else {
            filterPanel.visibility =
                if (mMobileViewTab.isFilterVisible == "1" && mMobileViewTab.isFilterPinned != "0") View.VISIBLE else View.GONE
        }
    }

    /**
     * Reloads the records from the local database, keeping the current search.
     */
    fun refreshAdapter() {
        if (this::mPassObject.isInitialized && view != null) {
            getViewListByTab(passTabId, mPassObject, mSubFilter != mViewFilter)
        }
    }

    override fun onFormUpdatedAndEdit(passTabId: String, mPassObject: Module) {
        getViewListByTab(passTabId, mPassObject, false)
    }

    override fun childList(aBusiness: HashMap<String, String>, aPos: Int) {
        try {
            val bundle = Bundle()
            bundle.putString("type", "1")
            bundle.putSerializable("pass_Module", mPassObject as Serializable)
            bundle.putString("pass_id", aBusiness.getValue(mPassObject.internalName + "ID"))
            bundle.putString("Pass_tab", passTabId)
            mFragmentManager.updateContent(TkEditFormTabController(), "TkEditFormTabController", bundle)
        } catch (aE: Exception) {
            Log.e("error", aE.toString())
        }
    }

    /**
     * Shows the tab controller's map icon when the view shows a location pin ("1"); the icon opens
     * the map with a marker for each record location.
     */
    fun showMapLocationIcon(aIsLocationPin: String) {
        val mapIcon = TKDynamicTabController.mViews.findViewById<ImageView>(R.id.common_nav_map)
        if (aIsLocationPin != "1") {
            mapIcon.visibility = View.GONE
            return
        }
        mapIcon.visibility = View.VISIBLE
        mapIcon.setOnClickListener {
            val aContext = requireContext()
            if (!NetworkManager().isInternetOn(aContext)) {
                mTKHelper.showAlert(aContext, mView, "You're offline", CommonValues.ALERT_FAILURE)
                return@setOnClickListener
            }
            val aRows = ArrayList<HashMap<String, String>>(dynamicList)
            if (aRows.isEmpty()) dynamicSubList.values.forEach { aRows.addAll(it) }
            mGeoLatLanCustomList = if (mobileViewListList.isEmpty()) ArrayList()
            else mFilterHelper.getGeoLocationList(mPassObject, mobileViewListList[0].mobileViewListID ?: "", aRows)
            if (mGeoLatLanCustomList.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putSerializable("Module", mPassObject)
                bundle.putBoolean("FromTab", true)
                bundle.putSerializable("LatLanListHashMap", mGeoLatLanCustomList)
                mFragmentManager.updateContent(MapsFragment(), "MapsFragment", bundle)
            } else {
                mTKHelper.showToast(aContext, getString(R.string.no_location_found))
            }
        }
    }

    /**
     * Puts a location picked on the map into the filter panel's geolocation input.
     */
    fun setLocationEntry(aMapPassData: MapPassData) {
        try {
            mFilterHelper.setLocationEntry(mView.findViewById(R.id.ll_dynamic_filter), aMapPassData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val offSet: Int
        get() = mOffset

    private fun setOffset(aPage: Int) {
        mOffset = aPage
    }

    /**
     * The highlight colour of the view: the last view-on-load HighlightColour action builder of
     * the tab decides DBCommonValues.mActionColor_Code, which the adapters paint marked rows with.
     */
    fun GetActionColorView() {
        try {
            mActionBuilder.checkActionBuilderView(mobileViewListList[0].mobileViewTabID ?: "", mMobileView.MobileViewID ?: "")
                ?.forEach { aBuilder ->
                    if (aBuilder.triggerOnTypeInternalName == "ViewOnLoad" && aBuilder.triggerActionInternalName == "HighlightColour") {
                        DBCommonValues.mActionColor_Code =
                            if (aBuilder.saveOnFieldInternalName == "ViewOnly" || aBuilder.saveOnFieldInternalName == "ViewandSubgrid") {
                                aBuilder.actionValue2 ?: ""
                            } else ""
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks each loaded record with is_HighLight_ "1" when it meets the highlight filter, else "0".
     */
    fun CheckFilterCondtion_View() {
        markHighLight(dynamicList)
    }

    private fun markHighLight(aRows: List<HashMap<String, String>>) {
        try {
            for (hashMap in aRows) {
                mFilterFunction.setViewItemValue(hashMap)
                hashMap["is_HighLight_"] =
                    if (mFilterFunction.getFilterSubgridItem(mFilterID, mPassObject.internalName ?: "", LinkedHashMap(hashMap))) "1" else "0"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The records chosen for a batch action; the list adapters fill it, TKBatchProcessAdapter
         * reads it.
         */
        var mBatchContactList: ArrayList<HashMap<String, String>> = ArrayList()

        // This user type sees every record; hidden-record rules apply to all others.
        private const val ADMIN_USER_TYPE = "11100000-0000-0000-0000-111000000002"
        private const val NO_OF_PAGE_LOAD_OFFSET = 1
    }
}

/*
 * Shows the items of a SharePoint list read through Microsoft Graph. The user picks a site and a
 * list from search dialogs, pages through items by scrolling, and can open an add-item form.
 * Startup runs a chain of asynchronous Retrofit calls, each started from the previous callback:
 * default site id, its subsites, the chosen site's lists, the chosen list's columns, optional
 * lookup lists, then the first page of items. The current selection and the derived query data
 * live in fields such as mSiteId, mListId, mFilterColumnStr and mCommonColumnHashMap. Later calls
 * and the paging listener read those fields, so they must be set before any call that uses them.
 * One shared progress dialog is opened at the start of a chain and closed by whichever callback
 * ends it.
 */
package com.pelronix.carambola.screens.office365

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.adapter.office365.TKOffice365SimpleListAdapter
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.listener.EndlessRecyclerViewScrollListener
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.office365.ColumnTypeDetail
import com.pelronix.carambola.pojo.office365.OfficeItems
import com.pelronix.carambola.pojo.office365.OfficeListDetails
import com.pelronix.carambola.pojo.office365.OfficeLookup
import com.pelronix.carambola.pojo.office365.SubList
import com.pelronix.carambola.pojo.office365.SubSite
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKProgressDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.io.Serializable
import java.net.URL
import java.util.Locale

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements onUpdatedAdapterListener. It is registered with the add-form fragment through
 * setonFormUpdateListener and passed as `this` into the item adapter, so a saved form leads back
 * to onFormUpdatedAndEdit.
 */
class TKOffice365ListFragment : Fragment(), onUpdatedAdapterListener {
    lateinit var mContext: Context
    lateinit var mSearchButton: Button
    lateinit var mClearButton: Button
    lateinit var mAddFormButton: FloatingActionButton
    lateinit var aListEditLayout: TextInputEditText
    lateinit var mListSingleSelectionAdapter: TKSingleSelectionAdapter
    lateinit var aSiteEditLayout: TextInputEditText
    private lateinit var myEndlessScrollListener: EndlessRecyclerViewScrollListener
    /**
     * Lists returned for the current site, in response order and including hidden ones. The list
     * picker's OK handler searches it by id to set mListObject.
     */
    var mListArrayList: ArrayList<SubList.SubListDetails>? = null
    /**
     * The selected list as returned by Graph. It is forwarded to the item adapter and, cast to
     * Serializable, to the add-form fragment.
     */
    var mListObject: SubList.SubListDetails? = null

    lateinit var mSingleSelectionAdapter: TKSingleSelectionAdapter
    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mSimpleListAdapter: TKOffice365SimpleListAdapter
    lateinit var mDBHelper: TKDbHelper

    val mTKHelper: TKHelper by lazy { TKHelper() }
    /**
     * Entries for the site picker. They are rebuilt on each subsite response, with only the first
     * entry checked.
     */
    var mSubSiteList: ArrayList<ListValue> = ArrayList()
    /**
     * Entries for the list picker. It holds only lists whose aList is not hidden.
     */
    var mSubListList: ArrayList<ListValue> = ArrayList()
    /**
     * Lookup choices keyed by the lookup's source list id. getLookupDetails fills it, each column
     * load clears it, and every page of items passes it to the adapter.
     */
    var mLookupHashMap: HashMap<String, ArrayList<ColumnTypeDetail>> = HashMap()

    /**
     * Read once in init from preferences, and sent as the header of every Graph request this
     * fragment makes.
     */
    var mAccessToken: String = ""
    /**
     * The ids of the current site and list. Every list, column, item and paging request reads
     * these fields instead of taking them as arguments.
     */
    var mSiteId = ""
    var mListId = ""
    /**
     * A select expression of the form fields(select=...), built by getFirstEightElement. It is
     * reused for paging and handed to the add-form fragment.
     */
    var mFilterColumnStr = ""
    var mListName = ""
    var mNextLink = ""
    /**
     * Maps column name to ColumnTypeDetail for the columns in mFilterColumnStr. Paged loads use it
     * so they keep the same columns as the first page.
     */
    var mCommonColumnHashMap: HashMap<String, ColumnTypeDetail> = HashMap()

    companion object {
        var isRefresh = false
    }

    /**
     * Both ids are ignored. The reload uses the current mSiteId and mListId and fetches columns,
     * then lookups, then items, with the progress dialog shown.
     */
    override fun onFormUpdatedAndEdit(msiteid: String, mlistid: String) {
        callGraphAPIGetListColumns(true)
    }


    /**
     * Shared by every load. Each callback that can end a chain checks isShowing before dismissing
     * it.
     */
    private lateinit var mProgressDialog: TKProgressDialog

    lateinit var mView: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_tk_office365_list, container, false)
        // mContext must be set before init, because its click handlers and its startup network
        // check use it.
        mContext = activity!!
        // init runs before the fragment's view is attached, so it works only on mView. Anything
        // that needs requireView waits for onViewCreated.
        init()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is set up here because setRecyclerAdapter uses requireView, which works only
        // after onCreateView has returned.
        setRecyclerAdapter()
        activity?.let {
            UIBuildingHelper(it).updateToolbarColor(requireView().findViewById<Toolbar>(R.id.common_toolbar_nav))
        }

        activity?.let {
            UIBuildingHelper(it).updateFabBackgroundColor(requireView().findViewById<FloatingActionButton>(R.id.office_add_form))
        }
    }

    private fun init() {
        // The dialog, fragment manager and database helper are created first, because setToolBar
        // and the request chain below use them.
        mProgressDialog = TKProgressDialog(activity!!)
        mFragmentManager = TKFragmentManager(activity!!)
        mDBHelper = TKDbHelper(activity!!)
        setToolBar()
        // An empty string when no token is stored; requests are still sent with it.
        mAccessToken = TKPrefs.getString("Office365_AccessToken", "") ?: ""
        // The site and list text fields are bound before any request, because the response
        // callbacks write the selected names into them.
        loadSiteView()
        loadListView()
        mSearchButton = mView.findViewById(R.id.search_button)
        mClearButton = mView.findViewById(R.id.clear_button)
        mAddFormButton = mView.findViewById(R.id.office_add_form)
        mSearchButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val aNetworkHelper = NetworkManager()
                if (aNetworkHelper.isInternetOn(mContext)) {
                    // Search reloads columns and then items for the current site and list.
                    // Choosing a list in its dialog only records the choice, so Search is what
                    // displays a newly chosen list.
                    callGraphAPIGetListColumns(true)
                } else {
                    mTKHelper.showAlert(mContext, getString(R.string.check_internet))
                }

            }

        })
        mClearButton.setOnClickListener { }
        mAddFormButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The add form receives the current site, list, list object and name. Through
                // setonFormUpdateListener it also gets this fragment and mFilterColumnStr, so its
                // saves come back through onFormUpdatedAndEdit.
                val bundle = Bundle()
                bundle.putString("SiteID", mSiteId)
                bundle.putString("ListID", mListId)
                bundle.putSerializable("ListObject", mListObject as Serializable?)
                bundle.putString("ListName", mListName)
                val aNetworkHelper = NetworkManager()
                if (aNetworkHelper.isInternetOn(mContext)) {
                    val aTKOfficeAddFormFragment = TKOfficeAddFormFragment()
                    aTKOfficeAddFormFragment.setonFormUpdateListener(this@TKOffice365ListFragment, mFilterColumnStr)
                    mFragmentManager.updateContent(
                        aTKOfficeAddFormFragment,
                        "TKOfficeAddFormFragment",
                        bundle
                    )
                } else {
                    mTKHelper.showAlert(mContext, getString(R.string.check_internet))
                }

            }
        })
        val aNetworkHelper = NetworkManager()
        if (aNetworkHelper.isInternetOn(mContext)) {
            // Starts the load chain. Without a connection only the alert appears, and nothing
            // loads until Search is pressed with a connection.
            callGraphAPIGetDefaultSiteId()
        } else {
            mTKHelper.showAlert(mContext, getString(R.string.check_internet))
        }
    }


    private fun loadListView() {
        //Textlayout
        val aLayout: TextInputLayout = mView.findViewById(R.id.list_form_spinner_LAY)
        aListEditLayout = mView.findViewById(R.id.list_form_spinner_EDT)
        val aListIcon = mView.findViewById<ImageView>(R.id.list_edit_Lookup_Icon)
        // The field is display-only: focus, soft keyboard and cursor are turned off, and the
        // lookup icon opens the picker dialog instead.
        aListEditLayout.isFocusable = false
        aListEditLayout.showSoftInputOnFocus = false
        aListEditLayout.isCursorVisible = false
        aLayout.hint = "Lists and Libraries"

        // The dialog shows whatever mSubListList holds at tap time, which is empty until the list
        // response has arrived.
        aListIcon.setOnClickListener {
            callListDetails(mSubListList)
        }
    }

    private fun loadSiteView() {
        //Textlayout
        val aLayout: TextInputLayout = mView.findViewById(R.id.site_form_spinner_LAY)
        aSiteEditLayout = mView.findViewById(R.id.site_form_spinner_EDT)
        val aSiteIcon = mView.findViewById<ImageView>(R.id.site_edit_Lookup_Icon)
        aSiteEditLayout.isFocusable = false
        aSiteEditLayout.showSoftInputOnFocus = false
        aSiteEditLayout.isCursorVisible = false
        aLayout.hint = "Sites"

        // The site picker shows mSubSiteList as it is at tap time, which is empty until the
        // subsite response has been handled.
        aSiteIcon.setOnClickListener {
            callSiteDetails(mSubSiteList)
        }
    }

    private fun setToolBar() {
        // A back-stack count of 1 marks the root screen, which gets the drawer icon. Otherwise the
        // back icon is shown, and this branch gives it no click handler.
        if (mFragmentManager.mBackStackCount == 1) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    (activity as TKMainActivity).openDrawer()
                }
            })
            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
        } else {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
        }
        mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = "Sharepoint"
        mView.findViewById<RelativeLayout>(R.id.notification_count_layout).visibility = View.VISIBLE

        // With the dynamic home page enabled, the back icon replaces the drawer icon whatever the
        // back-stack count, and it pops through the fragment manager.
        if (TKMainActivity.isEnableDynamicAppHomePage) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    mFragmentManager.onBackPress()
                }
            })
        }
        mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
        // The notification badge uses mDBHelper, which init creates before calling setToolBar.
        mTKHelper.setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager)
    }

    /**
     * Rebuilds the item RecyclerView with a new layout manager, a new empty adapter and a new
     * endless-scroll listener. It is called with the default false at view creation and after
     * subsites arrive, and with true just before the first item page is handed over.
     */
    private fun setRecyclerAdapter(ashow: Boolean = false) {
        if (!ashow) {
            // With ashow false the "No listitems found" layout is made visible. With true,
            // visibility is left to the caller.
            requireView().findViewById<RelativeLayout>(R.id.no_data_found_layout).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.no_data_found).text = "No listitems found"

        }

        val myLayoutManager = LinearLayoutManager(activity!!)
        requireView().findViewById<RecyclerView>(R.id.office_list_RV).layoutManager = myLayoutManager
        requireView().findViewById<RecyclerView>(R.id.office_list_RV).setHasFixedSize(true)

        // Each call replaces mSimpleListAdapter, so the item loader must call updateAll on it only
        // after this returns.
        mSimpleListAdapter = TKOffice365SimpleListAdapter(
            activity!!,
            ArrayList(),
            "",
            "",
            this,
            ""
        )


        // set the adapter object to the Recyclerview
        requireView().findViewById<RecyclerView>(R.id.office_list_RV).adapter = mSimpleListAdapter
        // Paging is driven by mNextLink. When it is empty the listener hides the footer progress
        // bar instead of sending a request.
        myEndlessScrollListener = object : EndlessRecyclerViewScrollListener(myLayoutManager) {
            // Append more items to the list
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                if (mNextLink.isNotEmpty() && mNextLink.isNotEmpty()) {
                    mSimpleListAdapter.setProgressBarVisibility(true)
                    // Only the text after the last '=' of the next link is sent; for example, a
                    // link ending in token=ABC yields ABC. The paging method builds its request
                    // from that value plus the current ids and column filter.
                    val splitTotCount = mNextLink.substring(mNextLink.lastIndexOf("=") + 1)
                    callGraphAPIGetListItemDetailPaging(mFilterColumnStr, mCommonColumnHashMap, splitTotCount)
                } else {
                    mSimpleListAdapter.setProgressBarVisibility(false)
                    mSimpleListAdapter.notifyDataSetChanged()
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.office_list_RV).addOnScrollListener(myEndlessScrollListener)
    }

    private fun callSiteDetails(mSiteList: ArrayList<ListValue>) {
        customSiteSingleDialog(mSiteList)
    }

    /**
     * Shows a site picker over mSiteList that cannot be cancelled by touching outside. Typing
     * narrows it through filter, OK applies the adapter's current selection, and Cancel only
     * closes it. An exception while building the dialog is printed and swallowed.
     */
    private fun customSiteSingleDialog(mSiteList: ArrayList<ListValue>) {
        try {
            val aDialog = Dialog(activity!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            aDialog.setCancelable(false)
            aDialog.setContentView(R.layout.inflate_layout_filter)
            val aItemRC = aDialog.findViewById(R.id.list_item) as RecyclerView
            val aOkTXT = aDialog.findViewById(R.id.ok_TXT) as TextView
            val aLabelTXT = aDialog.findViewById(R.id.lable_txt) as TextView
            val aCancelTXT = aDialog.findViewById(R.id.cancel_TXT) as TextView
            val aNodataTXT = aDialog.findViewById(R.id.no_list_data_found) as TextView
            val aSearchEDT = aDialog.findViewById(R.id.item_search_EDT) as EditText
            aSearchEDT.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    filter(s.toString(), mSiteList, aNodataTXT, aItemRC, "Sites")
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }
            })
            aLabelTXT.text = resources.getString(R.string.lookup_title) + " Sites"
            if (mSiteList.size > 0) {
                aItemRC.visibility = View.VISIBLE
                aNodataTXT.visibility = View.GONE

            } else {
                aNodataTXT.visibility = View.VISIBLE
                aItemRC.visibility = View.GONE
                aNodataTXT.text = "No sites found"
            }

            aItemRC.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // Stored in a field because filter reads mSingleSelectionAdapter. A new adapter is
            // made on every open, so filtering targets the dialog that is showing.
            mSingleSelectionAdapter =
                TKSingleSelectionAdapter(activity!!, mSiteList)
            aItemRC.adapter = mSingleSelectionAdapter
            aDialog.show()
            aOkTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    mTKHelper.hideKeyboard(activity!!)
                    val aDataName = mSingleSelectionAdapter.office365DataName
                    val aDataID = mSingleSelectionAdapter.office365ID
                    // Picking a site sets mSiteId and reloads that site's lists with the progress
                    // dialog. The column and item loads follow from that response.
                    mSiteId = aDataID
                    callGraphAPIGetListDetail(aDataID, true)
                    aSiteEditLayout.setText(aDataName)
                    aDialog.dismiss()
                }
            })
            aCancelTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    aDialog.dismiss()
                }
            })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callListDetails(mSiteList: ArrayList<ListValue>) {
        customListSingleDialog(mSiteList)
    }

    /**
     * The same dialog as the site picker, but OK loads nothing. It only sets mListId and mListName
     * and finds the matching SubListDetails for mListObject; Search is what then shows the list.
     */
    private fun customListSingleDialog(mSiteList: ArrayList<ListValue>) {
        try {
            val aDialog = Dialog(activity!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            aDialog.setCancelable(false)
            aDialog.setContentView(R.layout.inflate_layout_filter)
            val aItemRC = aDialog.findViewById(R.id.list_item) as RecyclerView
            val aOkTXT = aDialog.findViewById(R.id.ok_TXT) as TextView
            val aLabelTXT = aDialog.findViewById(R.id.lable_txt) as TextView
            val aCancelTXT = aDialog.findViewById(R.id.cancel_TXT) as TextView
            val aNodataTXT = aDialog.findViewById(R.id.no_list_data_found) as TextView
            val aSearchEDT = aDialog.findViewById(R.id.item_search_EDT) as EditText
            aSearchEDT.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    filterList(s.toString(), mSiteList, aNodataTXT, aItemRC, "Lists and Libraries")
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }
            })
            aLabelTXT.text = resources.getString(R.string.lookup_title) + " Lists and Libraries "
            if (mSiteList.size > 0) {
                aItemRC.visibility = View.VISIBLE
                aNodataTXT.visibility = View.GONE

            } else {
                aNodataTXT.visibility = View.VISIBLE
                aItemRC.visibility = View.GONE
                aNodataTXT.text = resources.getString(com.pelronix.carambola.R.string.office_no_library_error)

            }

            aItemRC.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // Kept in a field because filterList pushes its matches into
            // mListSingleSelectionAdapter.
            mListSingleSelectionAdapter =
                TKSingleSelectionAdapter(activity!!, mSiteList)
            aItemRC.adapter = mListSingleSelectionAdapter
            aDialog.show()
            aOkTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    mTKHelper.hideKeyboard(activity!!)
                    val aDataName = mListSingleSelectionAdapter.office365DataName
                    val aDataID = mListSingleSelectionAdapter.office365ID
                    mListId = aDataID
                    mListName = aDataName
                    if (mListArrayList != null) {
                        if (mListArrayList!!.isNotEmpty()) {
                            // Ids are compared ignoring case. If several entries match, forEach
                            // leaves the last one in mListObject; if none match, mListObject keeps
                            // its previous value.
                            val selectedListObject = mListArrayList!!.filter { items ->
                                aDataID.let {
                                    items.id.equals(
                                        it,
                                        true
                                    )
                                }
                            }
                            selectedListObject.forEach { newObject ->
                                mListObject = newObject
                            }
                        }

                    }
                    aListEditLayout.setText(aDataName)
                    aDialog.dismiss()
                }
            })

            aCancelTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    aDialog.dismiss()
                }
            })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first link of the load chain. It turns the organisation's site-collection URL into the
     * site path for the default-site request, reads the returned id and passes it to
     * callGraphAPIGetSubSiteId. On success the progress dialog opened here stays up and is closed
     * further down the chain; on an unsuccessful response or a failure it is closed here.
     */
    private fun callGraphAPIGetDefaultSiteId() {
        try {
            mProgressDialog!!.setMessage("Loading...")
            mProgressDialog!!.show()
            mProgressDialog!!.setCancelable(false)
            val mOrganization = mDBHelper.organisation
            var siteCollectionURL = mOrganization.siteCollectionURL
            // A null URL becomes an empty string, which then passes through the next step
            // unchanged.
            siteCollectionURL = if (siteCollectionURL.isNullOrEmpty()) "" else siteCollectionURL
            siteCollectionURL =
                if (siteCollectionURL.isNotEmpty()) {
                    val siteURL: String
                    try {
                        // Only the host and path are used. With host H, a path containing
                        // "development" in any case gives "/H:/sites/Development", and any other
                        // path gives "/H". A URL that fails to parse is passed on as it was.
                        val url = URL(siteCollectionURL)
                        siteURL = url.host
                        val path = url.path
                        if (path!!.trim { it <= ' ' }.contains("Development", ignoreCase = true)) {
                            "/$siteURL:/sites/Development"
                        } else {
                            "/$siteURL"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        siteCollectionURL
                    }

                } else {
                    siteCollectionURL
                }


            val call2 = TKApiClient.getOffice365Service().getOffice365DefaultSite(
                siteCollectionURL,
                TKHelper.addOffice365Header(mAccessToken)
            )
            call2.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        val mDefalutSiteResp = response.body()!!.string()
                        val mDefalutSiteJsonResp = JSONObject(mDefalutSiteResp)
                        val siteID = mDefalutSiteJsonResp.getString("id")
                        // An empty id ends the chain with an alert instead of requesting subsites.
                        if (!siteID.isNullOrEmpty()) {
                            callGraphAPIGetSubSiteId(siteID)
                        } else {
                            mTKHelper.showAlert(activity!!, "something wrong try again later")
                        }
                    } else {
                        if (mProgressDialog!!.isShowing) {
                            mProgressDialog!!.dismiss()
                        }
                        mTKHelper.showAlert(activity!!, "something wrong try again later")
                    }

                }

                // A network failure is only logged and the dialog closed; no alert is shown.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e("Error", t.toString())
                    if (mProgressDialog!!.isShowing) {
                        mProgressDialog!!.dismiss()
                    }
                }
            })

        } catch (e: Exception) {
            // Catches only errors raised while preparing and enqueuing the request. Exceptions
            // thrown later inside the callbacks are outside this try.
            e.printStackTrace()
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }

    }

    /**
     * Fetches the subsites of the given site and fills the site picker with them, first entry
     * checked. It makes the first subsite the current site and continues with its lists. An empty
     * or unsuccessful response shows the empty state and closes the progress dialog.
     */
    private fun callGraphAPIGetSubSiteId(aSiteId: String) {
        var mDefaultSiteId: String
        try {
            mDefaultSiteId = aSiteId
            // Cleared before the request so that a reload does not append to the previous entries.
            mSubSiteList.clear()
            val call = TKApiClient.getOffice365Service().getOffice365SubSite(
                mDefaultSiteId,
                TKHelper.addOffice365Header(mAccessToken)
            )
            call.enqueue(object : Callback<SubSite> {
                override fun onResponse(call: Call<SubSite>, response: Response<SubSite>) {
                    if (response.isSuccessful) {
                        val subSite = response.body()
                        val objectsSubSiteList = subSite!!.subSiteList
                        if (objectsSubSiteList != null && objectsSubSiteList.isNotEmpty()) {
                            // The first subsite becomes the current site and is shown in the site
                            // field. Its picker entry at index 0 is the only one checked, matching
                            // the single-selection dialog.
                            val aSubSiteName = objectsSubSiteList[0].displayName
                            mSiteId = objectsSubSiteList[0].id
                            aSiteEditLayout.setText(aSubSiteName)
                            for (index in objectsSubSiteList.indices) {
                                val itemObj =
                                    ListValue()
                                itemObj.listValueID = objectsSubSiteList[index].id
                                itemObj.textField = objectsSubSiteList[index].displayName
                                itemObj.valueField = objectsSubSiteList[index].name
                                if (index == 0) itemObj.check = true else itemObj.check = false
                                mSubSiteList.add(itemObj)
                            }
                            // Resets the item list to its empty state with a fresh adapter before
                            // the list and item requests refill it.
                            setRecyclerAdapter()
                            // Called without aShow because the progress dialog opened by the
                            // default-site step is still showing.
                            callGraphAPIGetListDetail(mSiteId)

                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.no_data_found_layout).visibility = View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.office_list_RV).visibility = View.GONE
                            mSubSiteList.clear()
                            if (mProgressDialog!!.isShowing) {
                                mProgressDialog!!.dismiss()
                            }
                        }
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.no_data_found_layout).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.office_list_RV).visibility = View.GONE
                        if (mProgressDialog!!.isShowing) {
                            mProgressDialog!!.dismiss()
                        }
                        mTKHelper.showAlert(activity!!, "something wrong try again later")
                    }

                }

                override fun onFailure(call: Call<SubSite>, t: Throwable) {
                    Log.e("Error", t.toString())
                    if (mProgressDialog!!.isShowing) {
                        mProgressDialog!!.dismiss()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }

    }

    /**
     * Loads the lists of aSiteId into mListArrayList and the list picker, selects the first list
     * and starts the column load for it. aShow opens the progress dialog, which is used when the
     * user picks a site; the startup chain passes false because the dialog is already up.
     */
    private fun callGraphAPIGetListDetail(
        aSiteId: String,
        aShow: Boolean = false
    ) {

        try {
            // Both collections are emptied first, so a failed request leaves no lists from the
            // previous site.
            mSubListList.clear()
            mListArrayList?.clear()
            if (aShow) {
                mProgressDialog!!.setMessage("Loading...")
                mProgressDialog!!.show()
                mProgressDialog!!.setCancelable(false)
            }
            val call1 = TKApiClient.getOffice365Service().getOffice365List(
                aSiteId,
                TKHelper.addOffice365Header(mAccessToken)
            )
            call1.enqueue(object : Callback<SubList> {
                override fun onResponse(call: Call<SubList>, response: Response<SubList>) {
                    if (response.isSuccessful) {
                        val mListResp = response.body()
                        mListArrayList = mListResp!!.subSiteList
                        if (mListArrayList != null && mListArrayList!!.isNotEmpty()) {
                            val aSubListName = mListArrayList!![0].displayName
                            // mListId is set before callGraphAPIGetListColumns, which reads it.
                            // That call is asynchronous and its callback runs on the main thread,
                            // so the picker is fully filled below before the callback runs.
                            mListId = mListArrayList!![0].id
                            mListName = aSubListName
                            aListEditLayout.setText(aSubListName)
                            mListObject = mListArrayList!![0]
                            callGraphAPIGetListColumns()
                            mListArrayList!!.forEach { objectsListSurURL ->
                                val aListValue = ListValue()
                                aListValue.listValueID = objectsListSurURL.id
                                aListValue.textField = objectsListSurURL.displayName
                                aListValue.valueField = objectsListSurURL.name
                                // Hidden lists are left out of the picker only. The default chosen
                                // above is index 0 of the full response, and setting check on
                                // entry 0 on every pass marks the first visible entry.
                                if (!objectsListSurURL.aList!!.hidden) {
                                    mSubListList.add(aListValue)
                                    mSubListList.get(0).check = true
                                }
                            }

                        } else {
                            // With no lists, mListId and the field are cleared and the progress
                            // dialog is closed, since no column request follows.
                            mSubListList.clear()
                            mListId = ""
                            aListEditLayout.setText("")
                            if (mProgressDialog!!.isShowing) {
                                mProgressDialog!!.dismiss()
                            }
                        }
                    } else {
                        mSubListList.clear()
                        mListId = ""
                        aListEditLayout.setText("")
                        requireView().findViewById<RelativeLayout>(R.id.no_data_found_layout).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.office_list_RV).visibility = View.GONE
                        if (mProgressDialog!!.isShowing) {
                            mProgressDialog!!.dismiss()
                        }
                        mTKHelper.showAlert(activity!!, "something wrong try again later")
                    }

                }

                // Failure only logs and closes the dialog; the previous list fields keep their
                // cleared state from the start of this call.
                override fun onFailure(call: Call<SubList>, t: Throwable) {
                    Log.e("Error", t.toString())
                    if (mProgressDialog!!.isShowing) {
                        mProgressDialog!!.dismiss()
                    }
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }

    }

    /**
     * Loads the first page of items for mSiteId and mListId with the given select filter. Each
     * item becomes a map of display rows, one per column in aColumnHashMap. The method clears the
     * current adapter first, stores the next-page link for the scroll listener, and closes the
     * progress dialog on every outcome.
     */
    internal fun callGraphAPIGetListItemDetail(
        aFilter: String,
        aColumnHashMap: HashMap<String, ColumnTypeDetail>
    ) {
        try {
            // Rows are cleared before the request, so a failed request leaves the list empty
            // rather than showing the previous list's items.
            mSimpleListAdapter.clearData()

            val call1 = TKApiClient.getOffice365Service().getOffice365ListItems(
                mSiteId,
                mListId,
                aFilter, "20",
                TKHelper.addOffice365Header(mAccessToken)
            )

            call1.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Reset first, so a response without a next link, or an unsuccessful one,
                    // stops further paging.
                    mNextLink = ""
                    if (response.isSuccessful) {
                        val aTKAPIResponse = response.body()!!.string()
                        val responseJSONObject = JSONObject(aTKAPIResponse)
                        if (responseJSONObject.has("@odata.nextLink")) {
                            val aNextLink = responseJSONObject.getString("@odata.nextLink")
                            mNextLink = aNextLink
                        } else {
                            // No next link means this is the last page, so the footer spinner is
                            // hidden.
                            mSimpleListAdapter.setProgressBarVisibility(false)
                        }
                        val valueList = responseJSONObject.get("value") as JSONArray
                        val aListItemArray = ArrayList<OfficeItems>()
                        if (valueList.length() > 0) {
                            val listItem = ArrayList<HashMap<String, OfficeListDetails>>()


                            (0 until valueList.length()).forEach {
                                val aOfficeItems = OfficeItems()
                                val objectValue = valueList.getJSONObject(it)
                                val aListItemID = objectValue.get("id") as String
                                val objectFields = objectValue.get("fields") as JSONObject
                                // Each field value is flattened to one string. Objects give their
                                // Label, Url or Email member, in that order of preference, or else
                                // their JSON text. Arrays give their plain entries or Email
                                // members joined with commas. "@odata.etag" is skipped, and any
                                // other value is converted to a string.
                                val aFieldIterator = objectFields.keys()
                                val aItemHashMap = HashMap<String, OfficeListDetails>()
                                val aFieldsHash = HashMap<String, String>()
                                while (aFieldIterator.hasNext()) {
                                    val aColumnKey = aFieldIterator.next() as String
                                    if (objectFields.get(aColumnKey) is JSONObject) {
                                        val mLookupObject = objectFields.get(aColumnKey) as JSONObject
                                        if (mLookupObject.has("Label")) {
                                            aFieldsHash[aColumnKey] = mLookupObject.getString("Label")
                                        } else if (mLookupObject.has("Url")) {
                                            aFieldsHash[aColumnKey] = mLookupObject.getString("Url")
                                        } else if (mLookupObject.has("Email")) {
                                            aFieldsHash[aColumnKey] = mLookupObject.getString("Email")
                                        } else {
                                            aFieldsHash[aColumnKey] = objectFields.getString(aColumnKey).toString()
                                        }

                                    } else if (objectFields.get(aColumnKey) is JSONArray) {
                                        val mMultipleObject = objectFields.get(aColumnKey) as JSONArray
                                        // For example, ["Red","Blue"] builds "Red,Blue," before
                                        // removeLastChar is applied. Object entries without Email
                                        // add nothing, and an empty array stores an empty string.
                                        val aEmailid = StringBuilder()
                                        if (mMultipleObject.length() > 0) {
                                            (0 until mMultipleObject.length()).forEach {
                                                val objJSonObject = mMultipleObject.optJSONObject(it)
                                                if (objJSonObject == null) {
                                                    aEmailid.append(mMultipleObject.optString(it))
                                                        .append(",")
                                                } else if (objJSonObject.has("Email")) {
                                                    aEmailid.append(objJSonObject.getString("Email"))
                                                        .append(",")
                                                }
                                            }
                                            aFieldsHash[aColumnKey] =
                                                mTKHelper.removeLastChar(aEmailid.toString())
                                        } else {
                                            aFieldsHash[aColumnKey] = aEmailid.toString()
                                        }

                                    } else if (aColumnKey != "@odata.etag") {
                                        aFieldsHash[aColumnKey] =
                                            objectFields.getString(aColumnKey).toString()
                                    }

                                }

                                // Only containsKey and get are used on this map, so its sort order
                                // does not change the result.
                                val sortedLookupDetailsMap =
                                    aFieldsHash.toList().sortedWith(Comparator { obj, other ->
                                        obj.first.compareTo(other.first)
                                    }).toMap()

                                // Columns are walked in name order and numbered from "1".
                                // String.compareTo puts uppercase before lowercase. For example,
                                // columns Title and Amount give "1"→[Amount, value] and
                                // "2"→[Title, value]. A column missing from the item still gets a
                                // row with an empty value, so every item has one row per selected
                                // column.
                                val sortedValues =
                                    aColumnHashMap.toList().sortedWith(Comparator { obj, other ->
                                        obj.first.compareTo(other.first)
                                    }).toMap()

                                var aIndex = 1
                                for ((key, value) in sortedValues) {

                                    val aOfficeDetails = OfficeListDetails()
                                    if (sortedLookupDetailsMap.containsKey(key)) {
                                        aOfficeDetails.columnDetail = sortedValues[key]
                                        val aItemList = ArrayList<String>()
                                        aItemList.add(key)
                                        aItemList.add(sortedLookupDetailsMap[key] ?: "")
                                        aOfficeDetails.valueList = aItemList
                                        aOfficeDetails.itemId = aListItemID

                                    } else {
                                        aOfficeDetails.columnDetail = sortedValues[key]
                                        val aItemList = ArrayList<String>()
                                        aItemList.add(key)
                                        aItemList.add("")
                                        aOfficeDetails.valueList = aItemList
                                        aOfficeDetails.itemId = aListItemID
                                    }


                                    aItemHashMap[aIndex.toString()] = aOfficeDetails
                                    aIndex++
                                }
                                // The item id is stored on the OfficeItems wrapper as well as on
                                // each of its rows.
                                aOfficeItems.aItemId = aListItemID
                                aOfficeItems.aItemHashMap = aItemHashMap
                                aListItemArray.add(aOfficeItems)
                                listItem.add(aItemHashMap)
                            }

                            if (listItem.isNotEmpty()) {
                                requireView().findViewById<RelativeLayout>(R.id.no_data_found_layout).visibility = View.GONE
                                requireView().findViewById<RecyclerView>(R.id.office_list_RV).visibility = View.VISIBLE
                                // setRecyclerAdapter(true) installs a fresh adapter without the
                                // empty-state message, and updateAll then fills that new instance.
                                // The order matters, because calling updateAll before it would
                                // fill an adapter that is about to be replaced.
                                setRecyclerAdapter(true)
                                mSimpleListAdapter.updateAll(
                                    aListItemArray,
                                    mLookupHashMap,
                                    aColumnHashMap,
                                    mSiteId,
                                    mListId,
                                    mListObject,
                                    mListName
                                )
                            }

                        } else {
                            // An empty page shows the empty state and still calls updateAll with
                            // the empty list, so the adapter holds no old items.
                            requireView().findViewById<RelativeLayout>(R.id.no_data_found_layout).visibility = View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.office_list_RV).visibility = View.GONE
                            mSimpleListAdapter.updateAll(
                                aListItemArray,
                                mLookupHashMap,
                                aColumnHashMap,
                                mSiteId,
                                mListId,
                                mListObject,
                                mListName
                            )
                        }
                    }
                    // Closed here for every response, successful or not. This is where the startup
                    // chain normally ends.
                    if (mProgressDialog!!.isShowing) {
                        mProgressDialog!!.dismiss()
                    }

                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e("Error", t.toString())
                    mNextLink = ""
                    if (mProgressDialog!!.isShowing) {
                        mProgressDialog!!.dismiss()
                    }
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
            mNextLink = ""
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }

    }


    /**
     * Fetches the column definitions of the current site and list, keeps the visible and editable
     * ones, and tags each with a column type. It then hands them to getFirstEightElement, which
     * continues to lookups or items. aShow opens the progress dialog for Search and form-update
     * reloads; the startup chain passes false.
     */
    private fun callGraphAPIGetListColumns(aShow: Boolean = false) {
        try {

            // Lookup choices belong to the previous list's columns, so they are dropped before new
            // lookups are fetched.
            mLookupHashMap.clear()
            if (aShow) {
                mProgressDialog!!.setMessage("Loading...")
                mProgressDialog!!.show()
                mProgressDialog!!.setCancelable(false)
            }
            val call1 = TKApiClient.getOffice365Service().getOffice365ListColumns(
                mSiteId,
                mListId,
                TKHelper.addOffice365Header(mAccessToken)
            )
            call1.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        val aTKAPIResponse = response.body()!!.string()
                        val responseJSONObject = JSONObject(aTKAPIResponse)
                        val valueList = responseJSONObject.get("value") as JSONArray
                        if (valueList.length() > 0) {
                            val aNameArray = ArrayList<HashMap<String, String>>()

                            (0 until valueList.length()).forEach {
                                val objectValue = valueList.getJSONObject(it)
                                // Every property is stored as a string, and object-valued ones
                                // keep their JSON text. getFirstEightElement parses that text
                                // again for lookup, text and dateTime columns.
                                val iterator: Iterator<String> = objectValue.keys()
                                var hashMap: HashMap<String, String> = HashMap()
                                // An object-valued property whose name is in the supported list
                                // sets _Col_type to that name. "Simple" is written only until the
                                // first object-valued property is seen. For example, properties
                                // name, displayName, hidden, readOnly, number{...} end with
                                // _Col_type "number". If an unsupported object property comes
                                // first and no supported one follows, _Col_type is never set and
                                // the column is later skipped.
                                var isIncludedType = false
                                while (iterator.hasNext()) {
                                    val currentKey = iterator.next()
                                    hashMap[currentKey] = objectValue.getString(currentKey).toString()
                                    if (objectValue.has(currentKey)) {
                                        if (objectValue.get(currentKey) is JSONObject) {

                                            val isSupportedType = arrayListOf("choice"
                                                , "calculated", "lookup",
                                                "number",
                                                "text", "boolean",
                                                "geolocation",
                                                "currency",
                                                "dateTime",
                                                "personOrGroup")


                                            if (currentKey in isSupportedType) {
                                                hashMap["_Col_type"] = currentKey
                                            }
                                            isIncludedType = true
                                        }

                                    }
                                    if (!isIncludedType) hashMap["_Col_type"] = "Simple"
                                }
                                // getString turns booleans into "true" or "false". Only columns
                                // that have both hidden and readOnly, each "false", are kept.
                                if (hashMap.containsKey("hidden") && hashMap.containsKey("readOnly")) {
                                    if (hashMap["hidden"] == "false" && hashMap["readOnly"] == "false") {
                                        aNameArray.add(hashMap)
                                    }
                                }
                            }
                            // Reached only when the response contains columns; an empty value
                            // array goes no further.
                            getFirstEightElement(aNameArray)
                        }
                    } else {
                        // An unsuccessful response ends the chain here with the dialog closed and
                        // no alert.
                        if (mProgressDialog!!.isShowing) {
                            mProgressDialog!!.dismiss()
                        }
                    }

                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e("Error", t.toString())
                    if (mProgressDialog!!.isShowing) {
                        mProgressDialog!!.dismiss()
                    }
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }

    }

    /**
     * Turns the filtered columns into the select expression and the column-detail map used for
     * items. Columns are sorted by displayName and only indexes 0 to 7 are considered. Each column
     * with a _Col_type adds its name to "fields(select=" and a ColumnTypeDetail keyed by that
     * name. Both results are stored in fields; then lookups are fetched if any column is a lookup,
     * otherwise items load directly. An empty input or an exception only closes the progress
     * dialog.
     */
    private fun getFirstEightElement(aDataList: ArrayList<HashMap<String, String>>) {
        var aFinalResStr = ""
        var aColumnInfoHashMap: HashMap<String, ColumnTypeDetail> = HashMap()
        try {
            if (aDataList.isNotEmpty()) {
                if (aDataList.size > 1) {
                    // The displayName sort decides which eight columns are kept. Kotlin's sortBy
                    // puts a missing displayName (null) first.
                    aDataList.sortBy { it["displayName"] }
                }
                var isIncludedLookup = false
                val aLookupList = ArrayList<OfficeLookup>()

                val aStrBuildObject = StringBuilder()
                aStrBuildObject.append("fields(select=")

                aDataList.forEachIndexed { index, map ->
                    if (index <= 7) {
                        val aColumnDetail = ColumnTypeDetail()
                        if (map.containsKey("_Col_type")) {
                            // lookup, text, dateTime and personOrGroup columns are complete after their own branch
                            when (map["_Col_type"]) {
                                "lookup" -> {
                                    // For a lookup, the column's JSON gives the source listId, the
                                    // source columnName and allowMultipleValues. A per-lookup
                                    // select of "fields(select=id,<columnName>)" is queued for
                                    // getLookupDetails. The detail stores the source list id in id
                                    // and the source column in title.
                                    val aColumnValue = map["lookup"] ?: ""
                                    val objectJson = JSONObject(aColumnValue)
                                    val lookupListID = objectJson["listId"] as String
                                    val lookupcolName = objectJson["columnName"] as String
                                    val allowMultipleValues = objectJson["allowMultipleValues"] as Boolean
                                    val lookupdetailsfilter = "fields(select=id,$lookupcolName)"

                                    val item = OfficeLookup()
                                    item.listId = lookupListID
                                    item.columnName = lookupcolName
                                    item.allowMultipleValues = allowMultipleValues
                                    item.filter = lookupdetailsfilter
                                    aLookupList.add(item)
                                    aStrBuildObject.append(map["name"])
                                    aStrBuildObject.append(",")
                                    aColumnDetail.id = lookupListID
                                    aColumnDetail.title = lookupcolName
                                    aColumnDetail.multiSelect = allowMultipleValues
                                    aColumnDetail.aColumntype = map["_Col_type"]!!
                                    aColumnDetail.displayName = map["displayName"]!!
                                    aColumnInfoHashMap[map["name"]!!] = aColumnDetail
                                    isIncludedLookup = true
                                    return@forEachIndexed
                                }

                                "text" -> {
                                    // For text, maxLength takes precedence over textType, so a
                                    // column with both keeps only maxLength. allowMultipleLines is
                                    // read without a has() check and stored in multiSelect.
                                    val aColumnValue = map["text"] ?: ""
                                    val objectJson = JSONObject(aColumnValue)
                                    if (objectJson.has("maxLength")) {
                                        val maxLength = objectJson["maxLength"] as Int
                                        aColumnDetail.maxLength = maxLength
                                    } else if (objectJson.has("textType")) {
                                        val textType = objectJson["textType"] as String
                                        aColumnDetail.format = textType
                                    }
                                    val isMultilineRadio = objectJson["allowMultipleLines"] as Boolean

                                    aColumnDetail.multiSelect = isMultilineRadio
                                    aColumnDetail.aColumntype = map["_Col_type"]!!
                                    aColumnDetail.displayName = map["displayName"]!!
                                    aColumnInfoHashMap[map["name"]!!] = aColumnDetail
                                    aStrBuildObject.append(map["name"])
                                    aStrBuildObject.append(",")
                                    return@forEachIndexed
                                }

                                "dateTime" -> {
                                    // For dateTime, displayAs and format are copied when present.
                                    val dateTime = map["dateTime"] ?: ""
                                    val objectJson = JSONObject(dateTime)
                                    if (objectJson.has("displayAs")) {
                                        val displayAs = objectJson["displayAs"] as String
                                        aColumnDetail.displayAs = displayAs
                                    }
                                    if (objectJson.has("format")) {
                                        val format = objectJson["format"] as String
                                        aColumnDetail.format = format
                                    }
                                    aColumnDetail.aColumntype = map["_Col_type"]!!
                                    aColumnDetail.displayName = map["displayName"]!!
                                    aColumnInfoHashMap[map["name"]!!] = aColumnDetail
                                    aStrBuildObject.append(map["name"])
                                    aStrBuildObject.append(",")
                                    return@forEachIndexed
                                }
                                "personOrGroup" -> {
                                    // For personOrGroup, only the type and displayName are
                                    // recorded.
                                    aStrBuildObject.append(map["name"])
                                    aStrBuildObject.append(",")
                                    aColumnDetail.aColumntype = map["_Col_type"]!!
                                    aColumnDetail.displayName = map["displayName"]!!
                                    aColumnInfoHashMap[map["name"]!!] = aColumnDetail
                                    return@forEachIndexed
                                }
                            }
                            // Every other tagged type (choice, calculated, number, boolean,
                            // geolocation, currency and Simple) ends up here with just its type
                            // and displayName.
                            aColumnDetail.aColumntype = map["_Col_type"]!!
                            aColumnDetail.displayName = map["displayName"]!!
                            aColumnInfoHashMap[map["name"]!!] = aColumnDetail
                            // A column named Image is requested as "Images" in the select
                            // expression, while the detail map keeps the key "Image".
                            if (map["name"] == "Image") {
                                aStrBuildObject.append("Images")
                                aStrBuildObject.append(",")
                            } else {
                                aStrBuildObject.append(map["name"])
                                aStrBuildObject.append(",")
                            }
                        }

                    }
                }
                // For example, kept columns Amount and Title give "fields(select=Amount,Title,",
                // which goes through removeLastChar before ")" is appended.
                val fInalStr = mTKHelper.removeLastChar(aStrBuildObject.toString())
                aFinalResStr = "$fInalStr)"
                mFilterColumnStr = aFinalResStr
                mCommonColumnHashMap = aColumnInfoHashMap
                // The lookup branch sets both conditions together, so either one means at least
                // one lookup list must be fetched before the items.
                if (isIncludedLookup || aLookupList.isNotEmpty()) {
                    getLookupDetails(aLookupList, aFinalResStr, aColumnInfoHashMap)
                } else {
                    callGraphAPIGetListItemDetail(aFinalResStr, aColumnInfoHashMap)
                }
            } else if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }

    /**
     * Fetches the choices for every lookup column in parallel and starts the item load once all of
     * them have answered. aCompletedCount counts successes and failures alike. Retrofit on Android
     * delivers callbacks on the main thread, so the counter is only changed there. For example,
     * with three lookups the items load after the third reply, whatever order the replies arrive
     * in.
     */
    private fun getLookupDetails(
        aLookupList: java.util.ArrayList<OfficeLookup>, aFinalResStr: String,
        aColumnInfoNameHashMap: HashMap<String, ColumnTypeDetail>
    ) {
        try {
            var aCompletedCount = 0
            aLookupList.forEach { officeLookup ->
                val call = TKApiClient.getOffice365Service().getOffice365LookupDetails(
                    mSiteId,
                    officeLookup.listId, officeLookup.filter,
                    TKHelper.addOffice365Header(mAccessToken)
                )
                call.enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        aCompletedCount++
                        if (response.isSuccessful) {
                            // Each lookup row becomes a ColumnTypeDetail holding the row's id and,
                            // in title, the value of the source column. optString gives an empty
                            // string for a missing field.
                            val valueList = JSONObject(response.body()!!.string()).get("value") as JSONArray
                            val aLookupValues = ArrayList<ColumnTypeDetail>()
                            (0 until valueList.length()).forEach {
                                val objectFields = valueList.getJSONObject(it).get("fields") as JSONObject
                                val aColumnDetail = ColumnTypeDetail()
                                aColumnDetail.id = objectFields.optString("id")
                                aColumnDetail.title = objectFields.optString(officeLookup.columnName)
                                aLookupValues.add(aColumnDetail)
                            }
                            // Keyed by source list id, so two lookup columns that point at the
                            // same list share one entry, and the later reply overwrites it.
                            mLookupHashMap[officeLookup.listId] = aLookupValues
                        }
                        // the list items are loaded once every lookup request has answered
                        if (aCompletedCount == aLookupList.size) {
                            callGraphAPIGetListItemDetail(aFinalResStr, aColumnInfoNameHashMap)
                        }
                    }

                    // A failed lookup still counts toward completion, so the items load without
                    // that lookup's choices in mLookupHashMap.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        Log.e("Error", t.toString())
                        aCompletedCount++
                        if (aCompletedCount == aLookupList.size) {
                            callGraphAPIGetListItemDetail(aFinalResStr, aColumnInfoNameHashMap)
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Filters the site picker, keeping entries whose textField or surName contains the search
     * text, all lower-cased with the default locale. For example, "dev" keeps "Development", and
     * an empty search keeps every entry. Matches go into mSingleSelectionAdapter. With no match,
     * the list is replaced by a message such as: No sites found for "dev". A null field that gets
     * evaluated throws; the catch prints it and the previous results stay shown.
     */
    private fun filter(
        aSearchSTR: String,
        aItem: ArrayList<ListValue>,
        aNoRecordTXT: TextView,
        aItemRC: RecyclerView,
        aFiledName: String
    ) {

        try {
            val aFilterList = ArrayList<ListValue>()
            aItem.forEach { listObject ->
                if (listObject.textField!!.lowercase(Locale.getDefault()).contains(aSearchSTR.lowercase(Locale.getDefault())) || listObject.surName!!.lowercase(Locale.getDefault())
                        .contains(aSearchSTR.lowercase(Locale.getDefault()))
                ) {
                    aFilterList.add(listObject)
                }
            }
            if (aFilterList.size > 0) {
                aNoRecordTXT.visibility = View.GONE
                aItemRC.visibility = View.VISIBLE
                mSingleSelectionAdapter.filterList(aFilterList)
            } else {
                aNoRecordTXT.visibility = View.VISIBLE
                aNoRecordTXT.text =
                    "No ${aFiledName.lowercase(Locale.getDefault())} found for " + "\"${aSearchSTR.toString()}\""
                aItemRC.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Uses the same matching as filter, but for the list picker. It pushes matches into
     * mListSingleSelectionAdapter, and its no-match message says "lists and libraries".
     */
    private fun filterList(
        aSearchSTR: String,
        aItem: ArrayList<ListValue>,
        aNoRecordTXT: TextView,
        aItemRC: RecyclerView,
        aFiledName: String
    ) {

        try {
            val aFilterList = ArrayList<ListValue>()
            aItem.forEach { listObject ->
                if (listObject.textField!!.lowercase(Locale.getDefault()).contains(aSearchSTR.lowercase(Locale.getDefault())) || listObject.surName!!.lowercase(Locale.getDefault())
                        .contains(aSearchSTR.lowercase(Locale.getDefault()))
                ) {
                    aFilterList.add(listObject)
                }
            }
            if (aFilterList.size > 0) {
                aNoRecordTXT.visibility = View.GONE
                aItemRC.visibility = View.VISIBLE
                mListSingleSelectionAdapter.filterList(aFilterList)
            } else {
                aNoRecordTXT.visibility = View.VISIBLE
                aNoRecordTXT.text =
                    "No ${aFiledName.lowercase(Locale.getDefault())} found for " + "\"${aSearchSTR.toString()}\""
                aItemRC.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The status-bar colour is applied again on every resume, for example when returning from the
     * add-form fragment.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            UIBuildingHelper(it).updateStatusBarColor(it)
        }
    }

    /**
     * Loads a further page for the current site and list, using the token taken from mNextLink and
     * the same filter and column map as the first page. Rows are built exactly as in
     * callGraphAPIGetListItemDetail. They are passed to update on the existing adapter, which is
     * not rebuilt here, and mListName is not included.
     */
    private fun callGraphAPIGetListItemDetailPaging(
        aFilter: String,
        aColumnHashMap: HashMap<String, ColumnTypeDetail>,
        nextLink: String
    ) {

        try {

            val call1 = TKApiClient.getOffice365Service().getOffice365ListItemsPaging(
                mSiteId,
                mListId,
                aFilter, "20", nextLink,
                TKHelper.addOffice365Header(mAccessToken)
            )

            call1.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Reset before the view check, so a response that arrives after the view is
                    // gone also ends paging.
                    mNextLink = ""
                    // The view may already be destroyed when the page arrives, and the requireView
                    // calls below would then throw, so the response is dropped.
                    if (view == null) return
                    if (response.isSuccessful) {
                        val aTKAPIResponse = response.body()!!.string()
                        val responseJSONObject = JSONObject(aTKAPIResponse)
                        // The new next link replaces the old one, so the next onLoadMore continues
                        // from this page.
                        if (responseJSONObject.has("@odata.nextLink")) {
                            val aNextLink = responseJSONObject.getString("@odata.nextLink")
                            mNextLink = aNextLink
                        } else {
                            mSimpleListAdapter.setProgressBarVisibility(false)
                        }
                        val valueList = responseJSONObject.get("value") as JSONArray
                        val aListItemArray = ArrayList<OfficeItems>()
                        if (valueList.length() > 0) {
                            val listItem = ArrayList<HashMap<String, OfficeListDetails>>()


                            (0 until valueList.length()).forEach {
                                val aOfficeItems = OfficeItems()
                                val objectValue = valueList.getJSONObject(it)
                                val aListItemID = objectValue.get("id") as String
                                val objectFields = objectValue.get("fields") as JSONObject
                                val aFieldIterator = objectFields.keys()
                                val aItemHashMap = HashMap<String, OfficeListDetails>()
                                val aFieldsHash = HashMap<String, String>()
                                while (aFieldIterator.hasNext()) {
                                    val aColumnKey = aFieldIterator.next() as String
                                    if (objectFields.get(aColumnKey) is JSONObject) {
                                        val mLookupObject = objectFields.get(aColumnKey) as JSONObject
                                        if (mLookupObject.has("Label")) {
                                            aFieldsHash[aColumnKey] = mLookupObject.getString("Label")
                                        } else if (mLookupObject.has("Url")) {
                                            aFieldsHash[aColumnKey] = mLookupObject.getString("Url")
                                        } else if (mLookupObject.has("Email")) {
                                            aFieldsHash[aColumnKey] = mLookupObject.getString("Email")
                                        } else {
                                            aFieldsHash[aColumnKey] = objectFields.getString(aColumnKey).toString()
                                        }

                                    } else if (objectFields.get(aColumnKey) is JSONArray) {
                                        val mMultipleObject = objectFields.get(aColumnKey) as JSONArray
                                        val aEmailid = StringBuilder()
                                        if (mMultipleObject.length() > 0) {
                                            (0 until mMultipleObject.length()).forEach {
                                                val objJSonObject = mMultipleObject.optJSONObject(it)
                                                if (objJSonObject == null) {
                                                    aEmailid.append(mMultipleObject.optString(it))
                                                        .append(",")
                                                } else if (objJSonObject.has("Email")) {
                                                    aEmailid.append(objJSonObject.getString("Email"))
                                                        .append(",")
                                                }
                                            }
                                            aFieldsHash[aColumnKey] =
                                                mTKHelper.removeLastChar(aEmailid.toString())
                                        } else {
                                            aFieldsHash[aColumnKey] = aEmailid.toString()
                                        }

                                    } else if (aColumnKey != "@odata.etag") {
                                        aFieldsHash[aColumnKey] =
                                            objectFields.getString(aColumnKey).toString()
                                    }

                                }

                                val sortedLookupDetailsMap =
                                    aFieldsHash.toList().sortedWith(Comparator { obj, other ->
                                        obj.first.compareTo(other.first)
                                    }).toMap()

                                val sortedValues =
                                    aColumnHashMap.toList().sortedWith(Comparator { obj, other ->
                                        obj.first.compareTo(other.first)
                                    }).toMap()

                                var aIndex = 1
                                for ((key, value) in sortedValues) {

                                    val aOfficeDetails = OfficeListDetails()
                                    if (sortedLookupDetailsMap.containsKey(key)) {
                                        aOfficeDetails.columnDetail = sortedValues[key]
                                        val aItemList = ArrayList<String>()
                                        aItemList.add(key)
                                        aItemList.add(sortedLookupDetailsMap[key] ?: "")
                                        aOfficeDetails.valueList = aItemList
                                        aOfficeDetails.itemId = aListItemID

                                    } else {
                                        aOfficeDetails.columnDetail = sortedValues[key]
                                        val aItemList = ArrayList<String>()
                                        aItemList.add(key)
                                        aItemList.add("")
                                        aOfficeDetails.valueList = aItemList
                                        aOfficeDetails.itemId = aListItemID
                                    }


                                    aItemHashMap[aIndex.toString()] = aOfficeDetails
                                    aIndex++
                                }
                                aOfficeItems.aItemId = aListItemID
                                aOfficeItems.aItemHashMap = aItemHashMap
                                aListItemArray.add(aOfficeItems)
                                listItem.add(aItemHashMap)
                            }

                            if (listItem.isNotEmpty()) {
                                requireView().findViewById<RelativeLayout>(R.id.no_data_found_layout).visibility = View.GONE
                                requireView().findViewById<RecyclerView>(R.id.office_list_RV).visibility = View.VISIBLE
                                mSimpleListAdapter.update(
                                    aListItemArray,
                                    mLookupHashMap,
                                    aColumnHashMap,
                                    mSiteId,
                                    mListId,
                                    mListObject
                                )
                            }

                        } else {
                            // An empty page makes the no-data layout visible and hides the
                            // RecyclerView, even when earlier pages had filled it.
                            requireView().findViewById<RelativeLayout>(R.id.no_data_found_layout).visibility = View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.office_list_RV).visibility = View.GONE
                            mSimpleListAdapter.update(
                                aListItemArray,
                                mLookupHashMap,
                                aColumnHashMap,
                                mSiteId,
                                mListId,
                                mListObject
                            )
                        }
                    }
                    // Closes the shared progress dialog if it is up, as every item load does.
                    if (mProgressDialog!!.isShowing) {
                        mProgressDialog!!.dismiss()
                    }

                }

                // A failure clears mNextLink, so scrolling stops requesting pages until a fresh
                // first-page load sets it again.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e("Error", t.toString())
                    mNextLink = ""
                    if (mProgressDialog!!.isShowing) {
                        mProgressDialog!!.dismiss()
                    }
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
            mNextLink = ""
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }

    }

}

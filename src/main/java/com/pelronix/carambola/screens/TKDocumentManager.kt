/*
 * Shows the documents stored in the local database for one record as a list, with a floating
 * button that opens the add-form screen. Creating the view runs a fixed chain: arguments are read
 * first, then the toolbar, the form id, the role check and the optional direct jump all depend on
 * those fields. The list is rebuilt in every onResume, so it reflects rows added on the add-form
 * screen after navigating back. A broadcast receiver refreshes the current adapter when a download
 * success is reported.
 */
package com.pelronix.carambola.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.DocumentManagerAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.TKSecurityRole
import com.google.android.material.floatingactionbutton.FloatingActionButton

class TKDocumentManager: Fragment()
{
    var mContext: Context?=null
    lateinit var aFabBtn: FloatingActionButton
    lateinit var  mView: View
    var mFragmentManager: TKFragmentManager?=null

    // Rv implementation
    lateinit var adapter: DocumentManagerAdapter
    private lateinit var rvDocManager: RecyclerView

    /**
     * Record, screen name and form id default to empty strings, so they keep these values if the
     * arguments are missing or reading them fails part way.
     */
    private var mRecordID  = ""
    private var mInternalName = ""
    private var mFormId = ""
    private var mModule: Module ?= null
    private var mPassModule: Module?=null
    private var mMenuLink= false
    private lateinit var noManagerDataFound: AppCompatTextView
    private var isAddNewDocument:Boolean=false
    private lateinit var mDBHelper: TKDbHelper

    /**
     * The view must be assigned before init runs, because every lookup in init and the methods it
     * calls goes through mView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        mView = inflater.inflate(R.layout.fragment_document_manager,container,false);
        init()
        return mView;
    }

    /**
     * Order matters here. getBundleValues fills mMenuLink, mPassModule and isAddNewDocument, which
     * setToolbar, getImageVideoForm, checkSecurityRole and addNewDocumentFromMenuLink all read
     * afterwards.
     */
    private fun init()
    {
        mContext = context!!
        mFragmentManager = TKFragmentManager(activity!!)
        mDBHelper = TKDbHelper(mContext!!)
        rvDocManager = mView.findViewById(R.id.rv_doc_manager)
        rvDocManager.setHasFixedSize(true)
        rvDocManager.layoutManager = LinearLayoutManager(mContext!!, RecyclerView.VERTICAL, false)
        aFabBtn = mView.findViewById(R.id.fab)
        mContext?.let {
            val aUIBuildingHelper=UIBuildingHelper(it)
            aUIBuildingHelper.updateFabBackgroundColor(aFabBtn)
        }
        noManagerDataFound = mView.findViewById(R.id.no_manager_data_found)
        getBundleValues()
        setToolbar()
        getImageVideoForm()
        checkSecurityRole()
        addNewDocumentFromMenuLink()
    }

    /**
     * The toolbar is tinted here rather than in init because requireView only returns the view
     * after onCreateView has finished.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext?.let {
            val aUIBuildingHelper=UIBuildingHelper(it)
            aUIBuildingHelper.updateToolbarColor(requireView().findViewById(R.id.common_toolbar_nav))
        }
    }

    /**
     * One fixed user type always sees the button. Otherwise, when a module was passed, the result
     * of setFormRole decides it, and with no module the button is shown.
     */
    private fun checkSecurityRole()
    {
      try {
          if (TKHelper().currentUserType.equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)) {
              aFabBtn.show()
          } else if (mPassModule != null) {
              var roleFlag = false
              //If Menu link or Module click
              roleFlag = if (mMenuLink) TKSecurityRole(activity!!).setFormRole(mPassModule!!.menuID, "1")
              else TKSecurityRole(activity!!).setFormRole(mPassModule!!.moduleID, "1")
              if (roleFlag) aFabBtn.show()
              else aFabBtn.hide()
          } else {
              aFabBtn.show()
          }
          // The listener is attached even when the button is hidden. Its arguments match the ones
          // built in addNewDocumentFromMenuLink.
          aFabBtn.setOnClickListener {
              val args = Bundle()
              args.putString("business_ID",mRecordID)
              args.putSerializable("from_Module", mModule)
              args.putString("SCREEN",mInternalName)
              args.putString("type", "2")
              args.putSerializable("pass_Module",mPassModule)
              args.putString("AssociatedMobileFormID", mFormId)
              args.putString("IsLibrary", "1")
              mFragmentManager!!.updateContent(TkAddFormTabController(), "TkAddFormTabController", args)
          }
      }catch(e: Exception){
            e.printStackTrace()
       }
    }

    /**
     * When the caller asked to add a document directly, this fragment is removed and the add-form
     * screen opens at once, so the list is never shown.
     */
    private fun addNewDocumentFromMenuLink(){
        if(isAddNewDocument){
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
            val args = Bundle()
            args.putString("business_ID",mRecordID)
            args.putSerializable("from_Module", mModule)
            args.putString("SCREEN",mInternalName)
            args.putString("type", "2")
            args.putSerializable("pass_Module",mPassModule)
            args.putString("AssociatedMobileFormID", mFormId)
            args.putString("IsLibrary", "1")
            mFragmentManager!!.updateContent(TkAddFormTabController(), "TkAddFormTabController", args)
        }
    }

    /**
     * Defaults to a back arrow that pops the fragment stack. Menu-link entries switch to the
     * drawer icon, unless the dynamic home page is enabled, in which case the back arrow stays.
     */
    private fun setToolbar() {
        mView.findViewById<View>(R.id.toolbar_nav_icon).visibility = View.GONE
        mView.findViewById<View>(R.id.toolbar_back_icon).visibility = View.VISIBLE
        mView.findViewById<View>(R.id.common_nav_more_img).visibility = View.GONE
        mView.findViewById<View>(R.id.common_nav_save_img).visibility = View.GONE
        mView.findViewById<View>(R.id.common_nav_search_img).visibility = View.GONE
        (mView.findViewById<View>(R.id.toolbar_nav_header_txt) as TextView).text = "Documents"
        mView.findViewById<View>(R.id.notification_count_layout).visibility=View.VISIBLE
        // The notification badge needs both mDBHelper and mFragmentManager, which init creates
        // before this call.
        TKHelper().setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager!!)

        mView.findViewById<View>(R.id.toolbar_back_icon).setOnClickListener {
            mFragmentManager!!.onBackPress()
        }
        if (mMenuLink)  // If item come from menu
        {
            mView.findViewById<View>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
            mView.findViewById<View>(R.id.toolbar_back_icon).visibility = View.GONE
            mView.findViewById<View>(R.id.toolbar_nav_icon).setOnClickListener {
                (activity as TKMainActivity).openDrawer()
            }
            if (TKMainActivity.isEnableDynamicAppHomePage) {
                mView.findViewById<View>(R.id.toolbar_nav_icon).visibility = View.GONE
                mView.findViewById<View>(R.id.toolbar_back_icon).visibility = View.VISIBLE
                mView.findViewById<View>(R.id.common_nav_more_img).visibility = View.GONE
                mView.findViewById<View>(R.id.toolbar_back_icon).setOnClickListener {
                    mFragmentManager!!.onBackPress()
                }
            } else {
                mView.findViewById<View>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
                mView.findViewById<View>(R.id.toolbar_back_icon).visibility = View.GONE
                mView.findViewById<View>(R.id.common_nav_more_img).visibility = View.GONE
                mView.findViewById<View>(R.id.toolbar_nav_icon).setOnClickListener {
                    (activity as TKMainActivity).openDrawer()
                }
            }
        } else {
            mView.findViewById<View>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<View>(R.id.toolbar_back_icon).visibility = View.VISIBLE
        }
        (activity as TKMainActivity).hideProgressBar()
    }

    /**
     * Each required key is force-unwrapped, and a missing key throws. Because the exception is
     * caught, any fields after the failing key keep their defaults. Both optional flags are read
     * only when their keys are present, so an absent key leaves the flag false.
     */
    private fun getBundleValues() {
        try {
            if (arguments != null) {
                // The record id is read from "business_ID", but the screen name is read from
                // "InternalName", while the add-form arguments send it under "SCREEN".
                mRecordID = requireArguments().getString ("business_ID")!!
                mModule = arguments!!.getSerializable("from_Module") as Module
                mInternalName = requireArguments().getString("InternalName")!!
                mPassModule = requireArguments().getSerializable("pass_Module") as Module
                mFormId = requireArguments().getString("AssociatedMobileFormID")!!
                if(requireArguments().containsKey("AddDocument")) {
                    isAddNewDocument= requireArguments().getBoolean("AddDocument",false)
                }
                if (requireArguments().containsKey("MENULINK")) {
                    mMenuLink = requireArguments().getBoolean("MENULINK")
                }
            }
        }catch(e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * When a module was passed, the form id from the arguments is replaced by the one looked up
     * for that module's moduleID. A null moduleID is looked up as an empty string.
     */
    fun getImageVideoForm() {
        if (mPassModule != null) {
            mFormId = mDBHelper.getMobileFormID( "MobileForm", mPassModule!!.moduleID ?: "")
        }
    }

    /**
     * The query is keyed by the from-module's moduleID, the record id and the screen name. A null
     * or empty result shows the no-data text instead of the list. Any null module throws inside
     * the try, so the list is left as it was.
     */
    private fun setDocumentList() {
        try {
            val manager = mDBHelper.getDocumnts(mModule?.moduleID!!,mRecordID, mInternalName)
            if (manager != null && !manager.isEmpty()) {
                rvDocManager.visibility = View.VISIBLE
                noManagerDataFound.visibility = View.GONE
                adapter = DocumentManagerAdapter(mContext!!, manager,this, mModule!!, mPassModule!!, mRecordID, mMenuLink)
                rvDocManager.adapter= adapter
                adapter.notifyDataSetChanged()
            } else {
                rvDocManager.visibility = View.GONE
                noManagerDataFound.visibility = View.VISIBLE
            }
        }catch (e :Exception){
            e.printStackTrace()
        }
    }

    /**
     * Reloading here, rather than once in init, picks up documents saved on the add-form screen
     * when this fragment returns to the front.
     */
    override fun onResume() {
        super.onResume()
        setDocumentList()
        activity?.let {
            val aUIBuildingHelper=UIBuildingHelper(it)
            aUIBuildingHelper.updateStatusBarColor(it)
        }
    }

    /**
     * Refreshes both the status-bar notification indicator in the activity and the badge inside
     * this view.
     */
    fun setNotificationCount() {
        (activity as TKMainActivity).updateNotificationForStatusbar()
        TKHelper().setNotificationCount(mDBHelper, mView)
    }

    // Broadcast receiver implementation
    private val onComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
        try {
            if (intent.action == "com.pelronix.tkv2.project.action.images_videos") {
                when (intent.getStringExtra("download")) {
                    "download_success" -> adapter.notifyDataSetChanged()
                }
            }
        }catch(e: Exception){
            e.printStackTrace()
        }
        }
    }

}

/*
 * Lists the checklist entries stored for one business record and opens either a new checklist or a
 * chosen entry. onCreateView inflates the layout and calls init, which binds views, sets up the
 * toolbar, reads the record ID, record name, internal name and Module from the fragment arguments,
 * and wires the add button. Every onResume reloads the entries from the checklist database helper
 * and switches between the list and an empty-state text. When the adapter reports a tapped entry,
 * the entry ID is written to a static field of TKCheckListTabController and that screen is opened
 * with a bundle of record and entry values.
 */
package com.pelronix.carambola.screens.checklist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.pelronix.carambola.adapter.checklist.TKViewChecklistAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.listener.ChecklistOnItemClickInterface
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistEntry
import com.pelronix.carambola.utils.Logger
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The fragment implements the entry click interface so that it can pass itself to
 * TKViewChecklistAdapter as the listener whose onItemClick receives taps.
 */
class TKViewCheckListFragment : Fragment(),
    ChecklistOnItemClickInterface.OnItemClickInterfaceChecklistEntry {
    lateinit var mView: View
    var mContext: Context? = null
    var mFragmentManager: TKFragmentManager? = null
    /**
     * Built on first access, which happens in setToolbar after init has set mContext; an earlier
     * access would throw at mContext!!.
     */
    private val mDbHelper: TKDbHelper by lazy { TKDbHelper(mContext!!) }
    /**
     * Assigned in init, which runs from onCreateView, so it is ready before onResume calls
     * getChecklistEntryDetails.
     */
    private lateinit var mDbHelperChecklist: TKDbHelperChecklist
    private val mTKHelper: TKHelper = TKHelper()
    private val mLogger: Logger = Logger()
    /**
     * These stay empty strings when the fragment has no arguments, and are then forwarded as empty
     * values in the bundles built below.
     */
    private var mRecordID: String = ""
    private var mRecordName: String = ""
    private val mTAG = TKViewCheckListFragment::class.java.simpleName
    private lateinit var aFabBtn: FloatingActionButton
    private lateinit var txtRecordTitle: TextView
    private var mChecklistEntry: ArrayList<ChecklistEntry>? = null
    private lateinit var mChecklistRC: RecyclerView
    private var mInternalName: String = ""
    private var mFormId: String = ""
    private var mPassModule: Module? = null
    private lateinit var mTKChecklistAdapter: TKViewChecklistAdapter
    private lateinit var mTVNoCheckListTV: AppCompatTextView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // mView must be assigned before init, because every view lookup in init and the helpers
        // goes through it.
        mView = inflater.inflate(R.layout.fragment_checklist, container, false)
        init()
        return mView
    }

    /**
     * Colors are applied here because requireView only returns the view once onCreateView has
     * returned it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            val uiBuildingHelper = UIBuildingHelper(it)
            uiBuildingHelper.updateToolbarColor(requireView().findViewById<Toolbar>(R.id.common_toolbar_nav))
        }
        activity?.let {
            val uiBuildingHelper = UIBuildingHelper(it)
            uiBuildingHelper.updateFabBackgroundColor(requireView().findViewById<FloatingActionButton>(R.id.add_checklist))
        }
    }

    /**
     * Order matters: the context and fragment manager must exist before setToolbar, which reads
     * mBackStackCount and triggers the lazy mDbHelper, and getBundleValues must run before the
     * title and the add button read the record values. An exception at any step skips the
     * remaining steps and is only logged.
     */
    private fun init() {
        try {
            mContext = context!!
            mFragmentManager = TKFragmentManager(activity!!)
            mDbHelperChecklist = TKDbHelperChecklist(mContext!!)
            aFabBtn = mView.findViewById(R.id.add_checklist)
            txtRecordTitle = mView.findViewById<View>(R.id.txt_record_title) as TextView
            mChecklistRC = mView.findViewById<View>(R.id.rv_checklist) as RecyclerView
            // Lets the RecyclerView skip re-measuring itself when the adapter contents change.
            mChecklistRC.setHasFixedSize(true)
            mChecklistRC.layoutManager = LinearLayoutManager(mContext!!, LinearLayoutManager.VERTICAL, false)
            mTVNoCheckListTV = mView.findViewById<View>(R.id.no_checklist_data_found) as AppCompatTextView
            setToolbar()
            clickListener()
            getBundleValues()
            txtRecordTitle.text = mRecordName
            aFabBtn.show()
            // The add button sends the current record context with SCREEN set to "1" to
            // TKCheckListFragment.
            aFabBtn.setOnClickListener {
                val aPassValues = Bundle()
                aPassValues.putString("SCREEN", "1")
                aPassValues.putString("business_ID", mRecordID)
                aPassValues.putString("pass_record_name", mRecordName)
                aPassValues.putString("InternalName", mInternalName)
                aPassValues.putString("AssociatedMobileFormID", mFormId)
                aPassValues.putSerializable("pass_Module",mPassModule)
                mFragmentManager!!.updateContent(
                    TKCheckListFragment(),
                    "TKCheckListFragment",
                    aPassValues
                )
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }




    /**Set this Basic Actions**/
    private fun setToolbar() {
        // A back stack count of 1 means this is the first screen, so the drawer icon is shown and
        // opens the drawer. At any other count the back arrow is shown instead.
        try {
            if (mFragmentManager!!.mBackStackCount == 1) {
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = getString(R.string.checklists)
                mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener {
                    (activity as TKMainActivity).openDrawer()
                }
            } else {
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = getString(R.string.checklists)
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
        // This block runs outside the try, so its exceptions reach init's catch. With the dynamic
        // home page flag set, the back arrow is shown even on the first screen.
        if (TKMainActivity.isEnableDynamicAppHomePage) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
                mFragmentManager!!.onBackPress()
            }
        }
        // The notification badge is always made visible, and TKHelper fills in the count from the
        // database helper.
        mView.findViewById<RelativeLayout>(R.id.notification_count_layout).visibility = View.VISIBLE
        mTKHelper.setNotificationCountwithNavigation(
            mDbHelper,
            mView,
            mFragmentManager!!
        )
    }

    /**
     * Runs after setToolbar, so this listener replaces any back icon listener set there; a view
     * keeps only its latest click listener. This one also hides the keyboard before going back.
     */
    private fun clickListener() {
        try {
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
                mTKHelper.hideKeyboard(activity!!)
                mFragmentManager!!.onBackPress()
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Each getString uses !!, so a missing key throws. The exception is caught and logged, leaving
     * earlier fields set and later ones at their defaults. The non-null cast to Module also throws
     * when "pass_Module" is absent.
     */
    private fun getBundleValues() {
        try {
            val aBundle = this.arguments
            if (aBundle != null) {
                mRecordID = aBundle.getString("business_ID")!!
                mRecordName = aBundle.getString("pass_record_name")!!
                mInternalName = aBundle.getString("InternalName")!!
                mPassModule = aBundle.getSerializable("pass_Module") as Module
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }
    /**
     * Queries the "ChecklistEntry" table by module ID, record ID and the app ID resource. A null
     * result and an empty list both show the empty-state text.
     */
    private fun getChecklistEntryDetails() {
        try {
            mChecklistEntry = mDbHelperChecklist.getChecklistEntryDetail(
                "ChecklistEntry",
                mPassModule!!.moduleID!!,
                mRecordID,
                mContext!!.resources.getString(R.string.appID))
            if (mChecklistEntry.isNullOrEmpty()){
                mChecklistRC.visibility = View.GONE
                mTVNoCheckListTV.visibility = View.VISIBLE
            }else{
                mChecklistRC.visibility = View.VISIBLE
                mTVNoCheckListTV.visibility = View.GONE
                // A new adapter is created on every reload instead of updating the existing one.
                mTKChecklistAdapter =
                    TKViewChecklistAdapter(
                        mContext!!,
                        mChecklistEntry!!,
                        this)
                mChecklistRC.adapter = mTKChecklistAdapter
                mTKChecklistAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }
    /**
     * Reloading here refreshes the list when the user returns from a checklist screen opened from
     * this one.
     */
    override fun onResume() {
        super.onResume()
        try {
            activity?.let { UIBuildingHelper(it).updateStatusBarColor(it) }
            getChecklistEntryDetails()
            (activity as TKMainActivity).setDrawerEnabled(true)
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * The parameter mChecklistEntry hides the list field of the same name, so inside this method
     * it refers to the tapped entry.
     */
    override fun onItemClick(
        mChecklistEntry: ChecklistEntry,
        aIncludeAssignedToSignature: String,
        aIncludeSharedWithSignature: String,
        aIsNextAssessmentDate: String
    ) {
        try {
            // The entry ID is passed through a static field rather than the bundle. A null
            // checklistEntryID throws here, so the navigation below does not run.
            TKCheckListTabController.checklistEntryID = mChecklistEntry.checklistEntryID!!
            val aPassValues = Bundle()
            aPassValues.putString("SCREEN", "1")
            aPassValues.putString("business_ID", mRecordID)
            aPassValues.putString("InternalName", mInternalName)
            aPassValues.putString("AssociatedMobileFormID", mFormId)
            aPassValues.putSerializable("pass_Module", mPassModule)
            // ChecklistID, IScompleted and CompletedOn are stored as Serializable values, so the
            // receiving screen must read them with getSerializable.
            aPassValues.putSerializable("ChecklistID", mChecklistEntry.checklistID)
            aPassValues.putSerializable("IScompleted", mChecklistEntry.isCompleted)
            aPassValues.putSerializable("CompletedOn", mChecklistEntry.completedOn)
            aPassValues.putString("IncludeAssignedToSignature", aIncludeAssignedToSignature)
            aPassValues.putString("IncludeSharedWithSignature", aIncludeSharedWithSignature)
            aPassValues.putString("SignatureUsers", mChecklistEntry.signatureUsers)
            aPassValues.putString("NextAssessmentDate", mChecklistEntry.nextAssessmentDate)
            aPassValues.putString("IsNextAssessmentDate", aIsNextAssessmentDate)
            mFragmentManager!!.updateContent(
                TKCheckListTabController(),
                "TKCheckListTabController",
                aPassValues
            )
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }
}

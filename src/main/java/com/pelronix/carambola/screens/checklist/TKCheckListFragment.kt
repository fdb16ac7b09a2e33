/*
 * Shows the checklists that belong to the module passed in this fragment's arguments, and opens
 * the checklist tab screen when one is tapped. onCreateView inflates the layout and runs init.
 * init creates the helpers, sets up the toolbar and back button, reads the argument bundle, then
 * queries the checklist database helper and either binds an adapter or shows the empty-state text.
 * The record ID, internal name, form ID and module read from the arguments are kept in fields.
 * When a checklist is tapped, they are forwarded with that checklist's values in a new bundle to
 * TKCheckListTabController through TKFragmentManager.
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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.checklist.TKChecklistAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.listener.ChecklistOnItemClickInterface
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.Logger

/***
 * Used for view checklist screen binding: lists the checklists of the passed module
 *  */
class TKCheckListFragment : Fragment(), ChecklistOnItemClickInterface.OnItemClickInterfaceModuleChecklist {
    /**
     * Assigned in onCreateView before init runs; every view lookup in this class goes through it,
     * so nothing may touch it earlier.
     */
    lateinit var mView: View
    private lateinit var txtRecordTitle: TextView
    private lateinit var mDBHelper: TKDbHelper
    private lateinit var mDBHelperChecklist: TKDbHelperChecklist
    private lateinit var mChecklistRC: RecyclerView
    private lateinit var mNochecklistTV: AppCompatTextView

    private lateinit var mTKChecklistAdapter: TKChecklistAdapter
    /**
     * Stays null until getBundleValues reads "pass_Module"; getCheckListDetails dereferences it
     * with !!, so a missing module throws there and is only logged, leaving both the list and the
     * empty-state text in their layout defaults.
     */
    private var mPassModule: Module? = null
    var mFragmentManager: TKFragmentManager? = null
    var mContext: Context? = null

    // Bundle parameter values
    private var mMenuLink = false

    /**
     * These stay empty strings when the fragment has no arguments, and are then forwarded as empty
     * strings to the tab screen.
     */
    private var mRecordID = ""
    private var mRecordName = ""
    private var mInternalName = ""
    private var mFormId = ""

    /**
     * A second TKDbHelper, separate from mDBHelper, created on first use by the notification count
     * in setToolbar; it needs mContext, which init assigns before setToolbar runs.
     */
    private val mDbHelper by lazy {
        TKDbHelper(mContext!!)
    }
    private val mLogger = Logger()
    private val mTKHelper = TKHelper()
    private val mTAG = TKCheckListFragment::class.java.simpleName


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the returned view is attached by the fragment framework,
        // not here.
        mView = inflater.inflate(R.layout.fragment_checklist, container, false)
        init()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity is null-checked because the fragment may already be detached when this runs.
        activity?.let { context ->
            UIBuildingHelper(context).updateToolbarColor(
                view.findViewById(
                    R.id.common_toolbar_nav
                )
            )
        }
        activity?.let { context ->
            UIBuildingHelper(context).updateFabBackgroundColor(
                view.findViewById(
                    R.id.add_checklist
                )
            )
        }
    }

    /**
     * This function is used for get binding all view and take instance
     */
    private fun init() {
        try {
            // The order matters. The fragment manager and database helpers must exist before
            // setToolbar and getCheckListDetails use them, and getBundleValues must run before
            // getCheckListDetails because the module comes from the arguments. Any exception skips
            // every later step in this block.
            mContext = context!!
            mFragmentManager = TKFragmentManager(activity!!)
            mDBHelper = TKDbHelper(mContext!!)
            mDBHelperChecklist = TKDbHelperChecklist(mContext!!)
            txtRecordTitle = mView.findViewById(R.id.txt_record_title)
            mChecklistRC = mView.findViewById(R.id.rv_checklist)
            // Item updates never change the RecyclerView's own size.
            mChecklistRC.setHasFixedSize(true)
            mChecklistRC.layoutManager = LinearLayoutManager(
                mContext!!,
                RecyclerView.VERTICAL,
                false
            )
            mNochecklistTV = mView.findViewById(R.id.no_checklist_data_found)
            setToolbar()
            clickListener()
            getBundleValues()
            getCheckListDetails()
            // Set last, so the title is empty if the arguments were missing or "pass_record_name"
            // could not be read.
            txtRecordTitle.text = mRecordName
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    private fun setToolbar() {
        try {
            // A back stack count of 1 is treated as this screen being the root: the menu icon
            // opening the drawer is shown instead of the back arrow. Only the else branch hides
            // the search image.
            if (mFragmentManager!!.getMBackStackCount() == 1) {
                val menuIcon =
                    mView.findViewById<View>(R.id.toolbar_nav_icon) as ImageView
                menuIcon.visibility = View.VISIBLE
                val navigationBackIcon =
                    mView.findViewById<View>(R.id.toolbar_back_icon) as ImageView
                navigationBackIcon.visibility = View.GONE
                (mView.findViewById(R.id.common_nav_more_img) as ImageView).visibility = View.GONE
                (mView.findViewById(R.id.common_nav_save_img) as ImageView).visibility = View.GONE
                (mView.findViewById(R.id.toolbar_nav_header_txt) as TextView).text =
                    getString(R.string.view_checklist)
                mView.findViewById<View>(R.id.toolbar_nav_icon)
                    .setOnClickListener { (activity as TKMainActivity?)!!.openDrawer() }
            } else {
                val menuIcon =
                    mView.findViewById<View>(R.id.toolbar_nav_icon) as ImageView
                menuIcon.visibility = View.GONE
                val navigationBackIcon =
                    mView.findViewById<View>(R.id.toolbar_back_icon) as ImageView
                navigationBackIcon.visibility = View.VISIBLE
                (mView.findViewById(R.id.common_nav_more_img) as ImageView).visibility = View.GONE
                (mView.findViewById(R.id.common_nav_save_img) as ImageView).visibility = View.GONE
                (mView.findViewById(R.id.common_nav_search_img) as ImageView).visibility =
                    View.GONE
                (mView.findViewById(R.id.toolbar_nav_header_txt) as TextView).text =
                    getString(R.string.view_checklist)
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
        /***
         * For dynamic home page
         */
        if (TKMainActivity.getIsEnableDynamicAppHomePage()) {
            val menuIcon = mView.findViewById<View>(R.id.toolbar_nav_icon) as ImageView
            menuIcon.visibility = View.GONE
            val navigationBackIcon = mView.findViewById<View>(R.id.toolbar_back_icon) as ImageView
            navigationBackIcon.visibility = View.VISIBLE
            mView.findViewById<View>(R.id.toolbar_back_icon).setOnClickListener {
                mFragmentManager!!.onBackPress()
            }
        }
        /***
         * For notification count
         */
        val layout = mView.findViewById<View>(R.id.notification_count_layout) as RelativeLayout
        layout.visibility = View.VISIBLE
        mTKHelper.setNotificationCountwithNavigation(mDbHelper, mView, mFragmentManager!!)
    }

    private fun clickListener() {
        try {
            val txtNavigationBack =
                mView.findViewById<View>(R.id.toolbar_back_icon) as ImageView
            // Hides the soft keyboard before popping, so it does not stay open over the previous
            // screen.
            txtNavigationBack.setOnClickListener {
                mTKHelper.hideKeyboard(activity!!)
                mFragmentManager!!.onBackPress()
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /***
     * This function is used for get bundle values
     */
    private fun getBundleValues() {
        try {
            val b: Bundle? = arguments
            if (b != null) {
                // Each required key is read with !!, so one missing key throws and stops the reads
                // after it. For example, a missing "InternalName" leaves mPassModule null and
                // mFormId empty. "MENULINK" is optional and defaults to false.
                mRecordID = b.getString("business_ID")!!
                mRecordName = b.getString("pass_record_name")!!
                mInternalName = b.getString("InternalName")!!
                mPassModule = b.getSerializable("pass_Module") as Module
                mFormId = b.getString("AssociatedMobileFormID")!!
                if (b.containsKey("MENULINK")) mMenuLink = b.getBoolean("MENULINK")
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * This method is used for get all checklists of the passed module, ordered by name.
     */
    private fun getCheckListDetails() {
        try {
            // A module with a null moduleID is queried with an empty string rather than failing.
            val list =
                mDBHelperChecklist.getChecklistOrderByName(mPassModule!!.moduleID ?: "")
            // A null or empty result shows the no-data text and hides the list.
            if (!list.isNullOrEmpty()) {
                mChecklistRC.visibility = View.VISIBLE
                mNochecklistTV.visibility = View.GONE
                // A new adapter is built on every call rather than reusing an existing one.
                mTKChecklistAdapter = TKChecklistAdapter(mContext!!, this, list)
                mChecklistRC.adapter = mTKChecklistAdapter
                mTKChecklistAdapter.notifyDataSetChanged()
            } else {
                mChecklistRC.visibility = View.GONE
                mNochecklistTV.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /***
     * This api will be called when fragment is resumed
     */
    override fun onResume() {
        super.onResume()
        try {
            // Runs each time the fragment becomes visible again, for example on return from the
            // tab screen, so the status bar colour and enabled drawer are restored.
            activity?.let { UIBuildingHelper(it).updateStatusBarColor(it) }
            (activity as TKMainActivity?)!!.setDrawerEnabled(true)
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * This click listener is used for get redirection from view checklist to the checklist tab screen.
     * @param aChecklistID Get checklist id
     * @param aIncludeAssignedToSignature Get assigned signature
     * @param aIncludeSharedWithSignature Get shared signature
     * @param aIsNextAssessmentDate get is next assessment date
     */
    override fun onItemClickModuleChecklist(
        aChecklistID: String,
        aIncludeAssignedToSignature: String,
        aIncludeSharedWithSignature: String,
        aIsNextAssessmentDate: String
    ) {
        try {
            // checklistEntryID is a static field on TKCheckListTabController, shared across
            // instances, so a value left from an earlier visit would otherwise remain when the new
            // screen opens.
            TKCheckListTabController.checklistEntryID = ""
            val checklistBundle =
                Bundle()
            // Keys match those read in getBundleValues, except that the record name and "MENULINK"
            // are not forwarded; the tapped item's ID and flags are added on top.
            checklistBundle.putString("business_ID", mRecordID)
            checklistBundle.putString("InternalName", mInternalName)
            checklistBundle.putString("AssociatedMobileFormID", mFormId)
            checklistBundle.putSerializable("pass_Module", mPassModule as java.io.Serializable?)
            // The checklist ID is stored with putSerializable rather than putString.
            checklistBundle.putSerializable("ChecklistID", aChecklistID as java.io.Serializable)
            checklistBundle.putString("IncludeAssignedToSignature", aIncludeAssignedToSignature)
            checklistBundle.putString("IncludeSharedWithSignature", aIncludeSharedWithSignature)
            checklistBundle.putString("IsNextAssessmentDate", aIsNextAssessmentDate)
            checklistBundle.putString("SCREEN", "0")
            // The tag string is passed along with the new fragment and its bundle; the tab
            // controller receives only this bundle, not the fields of this fragment.
            mFragmentManager!!.updateContent(
                TKCheckListTabController(),
                "TKCheckListTabController",
                checklistBundle
            )
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

}

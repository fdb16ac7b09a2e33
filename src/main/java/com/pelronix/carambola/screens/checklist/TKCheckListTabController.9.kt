package com.pelronix.carambola.screens.checklist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistEntryComments
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesAns
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesMultiple
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures

class TKCheckListTabController : Fragment(){
    lateinit var mView: View
    private lateinit var aObjectModule: Module
    lateinit var mDBHelper: TKDbHelper
    private var mPassModule: Module? = null
    lateinit var mTKInsertHelper: TKInsertHelper
    private val mTKHelper = TKHelper()
    private var mRecordID = ""
    private var mModuleID: String? = null
    private var mInternalName = ""
    private var mFormId = ""
    private var mChecklistID: String? = null
    private var mIsCompleted: String? = null
    private var mCompletedDate: String? = null
    private var mIsIncludeAssignedToSignature = ""
    private var mIsIncludeSharedWithSignature = ""
    internal var mNextAssessmentDateValue = ""
    private var mIsNextAssessmentDate = ""
    private var mSignatureUsers = ""
    private var tabID = ""
    private var mIsEdit: String? = null
    private var mMenuLink = false
    private var mFragmentManager: TKFragmentManager? = null
    private var mCheckListEntrySignatureList = ArrayList<ChecklistEntrySignatures>()
    private var mcheckListEntryCommentsList = ArrayList<ChecklistEntryComments>()
    private var achecklistEntryQuesAnslist = ArrayList<ChecklistEntryQuesAns>()

    private var aChecklistEntryQuesMultipleListUpdate = ArrayList<ChecklistEntryQuesMultiple>()
    private var aChecklistEntryQuesMultipleListAdd = ArrayList<ChecklistEntryQuesMultiple>()

    companion object {
        // Held in the companion object, so every instance of this fragment reads and writes the
        // same value.
        private var checklistEntryID = ""
    }

    /**
     * Runs the inserts in a fixed order, core information first and the child rows after it. Any
     * exception is only printed, so the steps after a failing one are skipped, and writes already
     * made are not undone here.
     */
    private fun insertAllCheckListValuesintoDB() {
        try {
            insertcoreinformation()
            val aCurrentDate = mTKHelper.uTCTime
            val aCurrentUser = mTKHelper.currentUser
            for (i in mCheckListEntrySignatureList.indices) {
                // Every signature row gets the same timestamp and user, and the stamping has to
                // happen before the insert below so the stored rows carry them.
                mCheckListEntrySignatureList[i].modifiedOn = aCurrentDate
                mCheckListEntrySignatureList[i].signedOn = aCurrentDate
                mCheckListEntrySignatureList[i].modifiedBy = aCurrentUser
            }
            mTKInsertHelper.insertChecklistEntrySignatureData(mCheckListEntrySignatureList, "1")
            mTKInsertHelper.insertChecklistEntryCommentsData(mcheckListEntryCommentsList, "1")

            insertChecklistQueAns(achecklistEntryQuesAnslist)

            // Only the exact string "1" selects the update list. A null or any other value falls
            // through to the add list.
            if (mIsEdit.equals("1", ignoreCase = false)) {
                insertChecklistQueAnsMultiList(aChecklistEntryQuesMultipleListUpdate)
            } else {
                insertChecklistQueAnsMultiList(aChecklistEntryQuesMultipleListAdd)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun updateEntryTableLocalStatus() {
        try {
            // Uses the shared checklistEntryID together with the signature users string read from
            // the arguments.
            mTKInsertHelper.updateChecklistEntryLocal(checklistEntryID,mSignatureUsers)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }    }


    /**
     * Expects "pass_Module", "business_ID", "InternalName" and "AssociatedMobileFormID" to be
     * present. If one is missing, the cast or !! throws, the exception is only printed, and every
     * field read after that point keeps its default.
     */
    private fun getBundleValue() {
        try {
            aObjectModule = Module()
            val bundle = arguments
            if (bundle != null) {
                if (bundle.containsKey("Pass_tab")) {
                    tabID = bundle.getString("Pass_tab")!!
                }
                aObjectModule = bundle.getSerializable("pass_Module") as Module
                mRecordID = bundle.getString("business_ID")!!
                // A null module ID is stored as an empty string.
                mModuleID = aObjectModule.moduleID ?: ""
                mInternalName = bundle.getString("InternalName")!!
                mFormId = bundle.getString("AssociatedMobileFormID")!!
                // Read a second time, so this is a separate deserialized object from
                // aObjectModule.
                mPassModule = bundle.getSerializable("pass_Module") as Module

                // The optional keys below change a field only when present; otherwise the field
                // keeps its initial value.
                if (bundle.containsKey("ChecklistID")) {
                    mChecklistID = bundle.getSerializable("ChecklistID") as String
                }
                if (bundle.containsKey("SCREEN")) {
                    mIsEdit = bundle.getString("SCREEN") as String // For edit
                }
                if (bundle.containsKey("IScompleted")) {
                    mIsCompleted = bundle.getString("IScompleted") as String
                }
                if (bundle.containsKey("CompletedOn")) {
                    mCompletedDate = bundle.getString("CompletedOn") as String
                }
                if (bundle.containsKey("IncludeAssignedToSignature")) {
                    mIsIncludeAssignedToSignature = bundle.getString("IncludeAssignedToSignature") as String// signature
                }
                if (bundle.containsKey("IncludeSharedWithSignature")) {
                    mIsIncludeSharedWithSignature = bundle.getString("IncludeSharedWithSignature") as String// signature
                }
                if (bundle.containsKey("SignatureUsers")) {
                    mSignatureUsers = bundle.getString("SignatureUsers") as String// signature
                }
                if (bundle.containsKey("NextAssessmentDate")) {
                    mNextAssessmentDateValue = bundle.getString("NextAssessmentDate") as String
                }
                if (bundle.containsKey("IsNextAssessmentDate")) {
                    mIsNextAssessmentDate = bundle.getString("IsNextAssessmentDate") as String
                }
                if (bundle.containsKey("MENULINK")) {
                    mMenuLink = bundle.getBoolean("MENULINK")
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    private fun setToolbar(){
        try {
            // When this fragment is the only back stack entry, the toolbar shows the drawer icon
            // in place of the back icon.
            if (mFragmentManager!!.getMBackStackCount() == 1) {
                mView.findViewById<View>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
                mView.findViewById<View>(R.id.toolbar_back_icon).visibility = View.GONE
                mView.findViewById<View>(R.id.common_nav_more_img).visibility = View.GONE

                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        (activity as TKMainActivity).openDrawer()
                    }
                })

                mView.findViewById<View>(R.id.common_nav_save_img).visibility = View.GONE
                // Save is hidden only when mIsCompleted is exactly "1". A null or any other value
                // shows it.
                if (mIsCompleted == "1") {
                    mView.findViewById<View>(R.id.common_nav_save_img).visibility = View.GONE
                } else {
                    mView.findViewById<View>(R.id.common_nav_save_img).visibility = View.VISIBLE
                }

                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = aObjectModule.moduleName
                        ?: ""
                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = getString(R.string.checklist)

                mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        mFragmentManager!!.onBackPress()
                    }
                })
            } else {

                mView.findViewById<View>(R.id.toolbar_nav_icon).visibility = View.GONE
                mView.findViewById<View>(R.id.toolbar_back_icon).visibility = View.VISIBLE

                mView.findViewById<View>(R.id.common_nav_more_img).visibility = View.GONE
                if (mIsCompleted == "1") {
                    mView.findViewById<View>(R.id.common_nav_save_img).visibility = View.GONE
                } else {
                    mView.findViewById<View>(R.id.common_nav_save_img).visibility = View.VISIBLE
                }
                val aSearch = mView.findViewById<View>(R.id.common_nav_search_img)
                aSearch.visibility = View.GONE

                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = getString(R.string.checklist)
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener { mFragmentManager!!.onBackPress() }

                // The notification count is shown and wired up only when the fragment is not alone
                // on the back stack.
                mView.findViewById<View>(R.id.notification_count_layout).visibility = View.VISIBLE
                mTKHelper.setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager!!)

                aSearch.visibility = View.GONE

                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = getString(R.string.checklist)
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        mFragmentManager!!.onBackPress()
                    }
                })
            }
            // Applied after both branches, so with the dynamic home page the back icon replaces
            // the drawer icon even as the only back stack entry.
            if (TKMainActivity.isEnableDynamicAppHomePage ) {
                mView.findViewById<View>(R.id.toolbar_nav_icon).visibility = View.GONE
                mView.findViewById<View>(R.id.toolbar_back_icon).visibility = View.VISIBLE

                mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        mFragmentManager!!.onBackPress()
                    }
                })
            }
            (activity as TKMainActivity).hideProgressBar()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
}

package com.pelronix.carambola.screens.checklist

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.CommonChecklistCoreSaveValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistEntry
import com.pelronix.carambola.pojo.checklist.ChecklistEntryComments
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreValues
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesAns
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesMultiple
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures
import com.pelronix.carambola.utils.ExportDB
import com.pelronix.carambola.utils.Logger
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList

class TKCheckListTabController: Fragment() {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private var mContext: Context? = null
    lateinit var mView: View
    lateinit var mDBHelper: TKDbHelper
    lateinit var mDBHelperChecklist: TKDbHelperChecklist
    lateinit var mTKInsertHelper: TKInsertHelper
    private var  mFragmentManager: TKFragmentManager ?=null
    lateinit var mFragmentList: ArrayList<Fragment>

    private var aObjectModule: Module ? = null
    private var mChecklistID: String? = null
    private var mModuleID: String? = null
    private var mCompletedDate: String? = null
    private var mIsCompleted: String? = null
    private var mIsEdit: String? = null
    private var mPassModule: Module? = null
    private var mMenuLink = false
    private val mTKHelper = TKHelper()
    var tabNumber: Int = 0

    private var mBoolCoreInformation: Boolean = true
    private var mBoolComments: Boolean = true
    private var mBoolQuestions: Boolean = true
    private var mBoolSignature: Boolean = true
    private var mRecordID: String = ""
    private var mInternalName: String = ""
    private var mFormId: String = ""
    private val mLogger = Logger()
    private val mTag = TKCheckListTabController::class.java.simpleName
    private var mIsIncludeAssignedToSignature: String = ""
    private var mIsIncludeSharedWithSignature: String = ""

    var mNextAssessmentDateValue = ""
    private var mIsNextAssessmentDate: String = ""
    var mSignatureUsers: String = ""
    var tabID: String = ""
    private var aCheckListEntryList: ArrayList<ChecklistEntry> = ArrayList()
    private var aChecklistEntryCoreValues: ArrayList<ChecklistEntryCoreValues> = ArrayList()
    private var mCheckListEntrySignatureList: ArrayList<ChecklistEntrySignatures> = ArrayList()
    private var mcheckListEntryCommentsList: ArrayList<ChecklistEntryComments> = ArrayList()
    private var achecklistEntryQuesAnslist: ArrayList<ChecklistEntryQuesAns> = ArrayList()
    private var aChecklistEntryQuesMultipleListUpdate: ArrayList<ChecklistEntryQuesMultiple> = ArrayList()
    private var aChecklistEntryQuesMultipleListAdd: ArrayList<ChecklistEntryQuesMultiple> = ArrayList()

    //Static
    companion object{
        lateinit var aCommonCheckListArrayList: ArrayList<CommonChecklistCoreSaveValue>
        private var mDialog: Dialog? = null
        private var checklistEntryID: String = ""
        private var mChecklistEntryIDForSignature: String = ""
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            mView = inflater.inflate(R.layout.checklist_tab_layout, container, false)
            init()
        }catch (e: Exception){
            e.printStackTrace()
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let{
            UIBuildingHelper(it).updateToolbarColor(view.findViewById<Toolbar>(R.id.common_toolbar_nav))
        }
        activity?.let{
            UIBuildingHelper(it).updateTabLayoutColor(view.findViewById<TabLayout>(R.id.tabs))
        }
        activity?.let{ UIBuildingHelper(it).updateProgressbarColor(activity!!.findViewById<ProgressBar>(R.id.fore_progressBar)) }
    }

    override fun onResume() {
        super.onResume()
        activity?.let{ UIBuildingHelper(it).updateStatusBarColor(it) }
    }

    private fun init() {
        try {
            mContext = activity!!
            mDBHelper = TKDbHelper(mContext!!)
            mTKInsertHelper = TKInsertHelper(mContext!!)
            mDBHelperChecklist = TKDbHelperChecklist(mContext!!)
            viewPager = mView.findViewById<View>(R.id.viewpager) as ViewPager
            tabLayout = mView.findViewById<View>(R.id.tab_layout) as TabLayout
            mFragmentManager = TKFragmentManager(activity!!)
            mDBHelper = TKDbHelper(activity!!)
            aCommonCheckListArrayList = ArrayList()
            showProgressBar()
            getBundleValue()
            setToolbar()
            setTabNumber()
            setupViewPager(viewPager)
            clickListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setTabNumber(){
        if (arguments != null && arguments!!.containsKey("_tabNumber")) {
            tabNumber = arguments!!.getInt("_tabNumber")
        }
    }

    private fun clickListener(){
        try {
            // Save button: exports the app database, then validates the form
            mView.findViewById<ImageView>(R.id.common_nav_save_img).setOnClickListener {
                ExportDB.copyAppDbToExternalStorage(activity as Context)
                formValidation()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }


}

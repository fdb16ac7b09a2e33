package com.pelronix.carambola.screens

import android.app.Dialog
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.MobileForm
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.TKAddFormTab
import com.pelronix.carambola.pojo.subgrid.SubgridFieldToCoreField
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKAutoTaskCreation
import com.pelronix.carambola.utils.TKCopyModuleData
import com.pelronix.carambola.utils.qrcode.QRCodeCreation
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList
import java.util.HashMap

class TkEditFormTabController : Fragment(), videointerface {

    lateinit var mView: View
    private lateinit var mFragmentManager: TKFragmentManager
    private var aNotificationFrom: Boolean = false
    private var tabLayout: TabLayout? = null
    var mTabletID: String = ""
    private var mPassTabId: String = ""
    var abool: Boolean = true
    lateinit var adapter: ViewPagerAdapter
    private var tabNumber: Int = 0
    private var mMenuLink: Boolean = false
    lateinit var aObjectModule: Module
    lateinit var mActionBuilder: TKActionBuilder
    private var mContext: Context? = null
    var aSaveGeoCurrentLocation: List<ActionBuilderSaveValue>? = null
    var mContextBool = false
    var mAssignedToFieldAvailable = false
    var mFormID: String = ""
    var mFormName: String = ""
    private var mIsLibrary: String = ""
    var passTabId: String? = ""
    var aPage: Int = 0
    var aSubgridSize: Int = 0
    var mPassObject: Module? = null
    var mShowContextMenu: Boolean = false
    var aTablet: Boolean = false
    private var aMobileForm : MobileForm ?  = null
    var attachmentList: ArrayList<MobileLibraries> = ArrayList()
    var aListItem: HashMap<String, String> = HashMap()
    var onFormUpdatedAndEditListener: onFormUpdatedAndEditListener? = null
    private var mPassMobileView: MobileView? = null
    private var mRecordID: String = ""
    private var mLibRecordID: String = ""
    private var mLibModuleID: String = ""
    var aLocation: Location? = null
    private var mAllowDocument: String = ""
    var mEntityContext: String = ""
    var mTaskContext: String = ""
    val mLogger = Logger()
    var mBackstackCount: Int = 0

    var subgridFieldToCoreFieldList: ArrayList<SubgridFieldToCoreField> =
        ArrayList<SubgridFieldToCoreField>()

    lateinit var mFusedLocationClient: FusedLocationProviderClient
    lateinit var mAutoTaskCreation: TKAutoTaskCreation
    lateinit var mCopyModuleData: TKCopyModuleData

    /**
     * The first access throws NullPointerException if mContext is still null. The TKLocation built
     * then is cached for the fragment's lifetime, so later changes to mContext never reach it.
     */
    private val mLocation: TKLocation by lazy {
        TKLocation(mContext!!)
    }
    val mTKHelper = TKHelper()

    var tabID: String = ""
    /**
     * mDBHelper must be assigned before this callback fires, or it throws
     * UninitializedPropertyAccessException. The rows are inserted before the alert is shown.
     */
    override fun onTaskCompleted(attachmentList: ArrayList<MobileLibraries>) {

        mDBHelper.insertMobileLibraries(attachmentList)
        Log.e("Test", "" + attachmentList.size)
        showBackAlert("Updated successfully ")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_add_form_controller, container, false)
        // mViews lives in the companion object, so it always holds the view of the most recently
        // created instance. Reading it before any onCreateView throws
        // UninitializedPropertyAccessException.
        mViews = mView
        return mView
    }


    /**
     * These lateinit properties must be assigned before their first read.
     */
    lateinit var mFragmentList: ArrayList<Fragment>
    lateinit var mTabList: ArrayList<TKAddFormTab>

    lateinit var mDBHelper: TKDbHelper
    lateinit var mPassId: String
    private var mModule: Module? = null
    lateinit var mPassName: String
    lateinit var mType: String
    lateinit var mCurrentUser: String
    lateinit var mUTCTime: String

    lateinit var mQRCodecreation: QRCodeCreation

    /**
     * Everything here is static: one copy is shared by every instance of this fragment and
     * outlives each of them, so a second open form overwrites the first one's values.
     */
    companion object {
        private var SubgridSize: Int = 0
        lateinit var aCommonEditArrayList: ArrayList<CommonSaveValue>
        private var dialog: Dialog? = null
        lateinit var mViews: View
        private var tab: Int = 0
        private var viewPager: ViewPager? = null
        private var mShowHtmlAlert: Boolean = true
    }
}

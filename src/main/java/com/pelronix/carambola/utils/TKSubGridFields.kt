package com.pelronix.carambola.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelronix.carambola.adapter.TKDropDownAdapter
import com.pelronix.carambola.adapter.TKMultiSelectionAdapter
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.adapter.subgrid.FieldLookupListener
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FileSizeType
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.screens.TKActionBuilder
import com.pelronix.carambola.webservice.CommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Builds the form state for a module's subgrid fields. The context must be a FragmentActivity, or
 * the cast in init throws ClassCastException.
 */
class TKSubGridFields(
    mContext: Context,
    module: Module,
    private var mBusinessID: String,
    private var mType: String,
    val mFragmentList: ArrayList<Fragment>
) : CommonValues {

    var mContext: Context?
    private var mObjectModule: Module
    /**
     * LinkedHashMap keeps the subgrid groups in the order they were added.
     */
    var subGridFieldsList: MutableMap<String, ArrayList<MobileSubgridField>>
    var mDBHelper: TKDbHelper
    var attachmentList: ArrayList<MobileLibraries>
    private var selected_value: LookUpPassData? = null
    var aTaskCommonVal: ArrayList<CommonSaveValue>
    var aSpinFixedCommonVal: ArrayList<CommonSaveValue>
    private lateinit var mSingleSelectionAdapter: TKSingleSelectionAdapter
    private lateinit var mMultiSelectionAdapter: TKMultiSelectionAdapter
    private var mFilterFunction: TKFilterFunction
    private lateinit var mediaFile: File
    private lateinit var videoUri: Uri
    private val intMaxCount = 1
    private var mMinutes: Int = 0
    private var mHours: Int = 0
    private var photoPaths: ArrayList<String>
    private var docPaths: ArrayList<String>
    var formType = 1
    private var aItemValue: HashMap<String, String> = HashMap<String, String>()
    val mTKHelper: TKHelper
    private var aMobileSubgrid: MobileSubgrid? = null
    var mFragmentManager: TKFragmentManager?
    private var myDynamicLAY: LinearLayout? = null
    private var mLayoutManager: LinearLayoutManager? = null
    private var currentField: Field? = null
    private var mFieldLookupListener: FieldLookupListener? = null
    private lateinit var currentFieldTagDetails: FormTag
    lateinit var mNetworkManager: NetworkManager
    var mActionBuilder: TKActionBuilder
    private var aFileSizeType: FileSizeType? = null
    private var mContactname: StringBuilder
    private var mLocalBroadcastManager: LocalBroadcastManager? = null
    private var mFragment: Fragment? = null
    private var aParentLayout: RelativeLayout? = null
    private lateinit var APP_PATH: String
    private var mDropDownAdapterAdapter: TKDropDownAdapter? = null
    private var mActionColorCode: String = ""
    private var mYear: Int = 0
    private var mMonth: Int = 0
    private var mDay: Int = 0

    // Applies the lookup value chosen for a subgrid field to the form.
    var mBroadcastReceiverForSubgrid: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts with any other action are ignored.
            if (intent.action == Utility.actionFilterSubgrid) {
                // setFormValue runs only when the lookup bundle is present.
                if (intent.getBundleExtra("Look_up_passing_bundle") != null) {
                    intent.getBundleExtra("Look_up_passing_bundle")!!.let {
                        // The bundle must carry a LookUpPassData under this key. A missing value
                        // fails the non-null cast and throws.
                        setSelected_value(it.getSerializable("Look_up_passing_value") as LookUpPassData)
                    }

                    setFormValue()
                }
            }
        }
    }

    /**
     * Inside init, mContext names the non-null constructor parameter, not the nullable property,
     * so the helpers get the context without a null check.
     */
    init {
        mObjectModule = module
        this.mContext = mContext
        mDBHelper = TKDbHelper(mContext)
        mFilterFunction = TKFilterFunction(mContext)
        mContactname = StringBuilder()
        subGridFieldsList = LinkedHashMap()
        attachmentList = ArrayList()
        aTaskCommonVal = ArrayList()
        aSpinFixedCommonVal = ArrayList()
        photoPaths = ArrayList()
        docPaths = ArrayList()
        mTKHelper = TKHelper()
        // Throws ClassCastException unless the context is a FragmentActivity.
        mFragmentManager = TKFragmentManager(mContext as FragmentActivity)
        mActionBuilder = TKActionBuilder(mContext)
        mNetworkManager = NetworkManager()
        // Setting APP_PATH here means this lateinit property is always initialized once the
        // constructor returns.
        APP_PATH = mTKHelper.getExternalPathDirectory(mContext)
    }

}

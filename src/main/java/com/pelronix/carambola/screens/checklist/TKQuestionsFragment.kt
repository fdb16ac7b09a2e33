package com.pelronix.carambola.screens.checklist

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKMultiSelectionAdapter
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.adapter.checklist.TKCheckListQuestionsHeaderAdapter
import com.pelronix.carambola.adapter.checklist.TKChecklistQuestionListAdapter
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistHeader
import com.pelronix.carambola.pojo.checklist.ChecklistKPIWeightage
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKFilterFunction

import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

class TKQuestionsFragment() : Fragment(), Parcelable, TKChecklistQuestionListAdapter.OnActionClickedListener, View.OnClickListener {

    lateinit var mView: View

    private var mRVKpiStatusType: RecyclerView? = null

    private var mKPIHeaderTitleTV: TextView? = null

    private lateinit var mKPILay: LinearLayout

    private lateinit var mQuestionScrollview: ScrollView

    private lateinit var mTKCheckListQuestionsHeaderAdapter: TKCheckListQuestionsHeaderAdapter

    private var mKPIStatusDashboardTV: TextView? = null

    private var mKPIStatusCountCircleTV: TextView? = null

    private var mQuestionTypeName: String? = null

    private var tvKpiStatusTitleHeader: TextView? = null

    private var tvKpiStatusCountHeaderCircle: TextView? = null

    private var tvKpiStatusTitleDashboard: TextView? = null

    private var mWeightage: String? = null

    private var mediaFile: File? = null

    private var imageUri: Uri? = null

    private var imgKpiTypeStatus: ImageView? = null

    private var kpi_header_title: TextView? = null

    private lateinit var checkImgPreviewDialog: Dialog

    private var kpiRvStatusLAY: LinearLayout? = null

    var viewPager: ViewPager? = null

    private var mPassModule: Module? = null

    private lateinit var mIncludeChecklistAssessmentView: View

    private lateinit var mChecklistAssessment: LinearLayout

    private lateinit var objCheckQues: ChecklistQuestion

    private var mLayoutManager: LinearLayoutManager? = null

    private var mRecordID: String = ""
    private var mInternalName: String = ""

    private var mFormId: String = ""

    private var mIsEdit: String = ""

    private var mChecklistID: String = ""

    var mIsCompleted: String = ""

    private var mCompletedDate: String = ""
        get() = field
        set(value) {
            field = value
        }

    var mChecklistHeader: ArrayList<ChecklistHeader> = ArrayList()
        get() = field
        set(value) {
            field = value
        }

    private lateinit var rvChecklistQues: RecyclerView

    private val intMaxCount = 1

    private var photoPaths: ArrayList<String> = ArrayList<String>()

    private var imageDirectory: String = ""

    private lateinit var imgCheckQues: ImageView

    private var mIsShowKPICountOnComplete: Boolean = false

    private var mIsCompletedImage: String? = null

    private var linKpiDashboardLAY: LinearLayout? = null

    private var mChecklistKPIWeightAgeList: ArrayList<ChecklistKPIWeightage> = ArrayList()

    private var isKPIExpand: Boolean = true

    private var isKPIExpandStatus: Boolean = true

    private var mKPIWeightAgeHashMap: Map<String, String> = LinkedHashMap<String, String>()

    private var imgKpiExpand: ImageView? = null
        get() = field
        set(value) {
            field = value
        }

    private var mMonth: Int = 0
    private var mDay: Int = 0
    private var mYear: Int = 0

    private var mChecklistQueID: String? = null

    internal val mTKHelper = TKHelper()

    internal val mLogger = Logger()

    private val mTAG: String = TKQuestionsFragment::class.java.simpleName

    var mContext: Context? = null

    lateinit var mDBHelper: TKDbHelper

    lateinit var mDBHelperChecklist: TKDbHelperChecklist

    lateinit var mFilterFunction: TKFilterFunction

    lateinit var mFragmentList: ArrayList<Fragment>

    lateinit var mSingleSelectionAdapter: TKSingleSelectionAdapter

    lateinit var mMultiSelectionAdapter: TKMultiSelectionAdapter

    var tabPoistion: Int = -1


    /**
     * Fields are read in a fixed order (month, day, year, hours, minutes), and the writer must use
     * the same order. A read failure is only printed, so any value not yet read stays 0.
     */
    constructor(parcel: Parcel) : this() {
        try {
            mMonth = parcel.readInt()
            mDay = parcel.readInt()
            mYear = parcel.readInt()
            mHours = parcel.readInt()
            mMinutes = parcel.readInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * These are declared below the parcel constructor, but their initializers run inside this()
     * before that constructor's body. The parcel values are therefore not reset to 0.
     */
    private var mHours: Int = 0
    private var mMinutes: Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable readers
     * look up by name. Renaming it breaks unparceling.
     */
    companion object CREATOR : Parcelable.Creator<TKQuestionsFragment> {
        override fun createFromParcel(parcel: Parcel): TKQuestionsFragment {
            return TKQuestionsFragment(parcel)
        }

        /**
         * Slots start out null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<TKQuestionsFragment?> {
            return arrayOfNulls(size)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Any failure during setup is only printed, and the method still returns mView.
        try {
            mView = inflater.inflate(R.layout.questionsdata_layout, container, false)

            // Requires the fragment to be attached; each activity!! throws while activity is null.
            mFilterFunction = TKFilterFunction(activity!!)
            mContext = activity!!
            mDBHelper = TKDbHelper(activity!!)

            mDBHelperChecklist = TKDbHelperChecklist(activity!!)

            // Bundle values are read before init(mView) and before the directory is built, and
            // mPassModule must be non-null when the directory path is built below.
            getBundleValues()
            init(mView)


            // For example, if R.string.checklist is "Checklist" and internalName is "audit", this
            // yields "<external dir>/Checklist/audit".
            imageDirectory =
                File(
                    mTKHelper.getExternalPathDirectory(mContext!!),
                    getString(R.string.checklist) + "/" + mPassModule!!.internalName
                ).toString()

            // Make sure the checklist image folder exists
            File(imageDirectory).mkdirs()


            // Runs only after imageDirectory is set up.
            getChecklistKPI()
            getQuestions()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mView
    }

}

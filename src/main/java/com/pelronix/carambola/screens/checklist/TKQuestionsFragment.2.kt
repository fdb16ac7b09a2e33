package com.pelronix.carambola.screens.checklist

import android.app.Dialog
import android.content.Context
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.checklist.TKChecklistKpiStatusAdapter
import com.pelronix.carambola.adapter.checklist.TKChecklistQuestionListAdapter
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.checklist.ChecklistKPIWeightage
import java.util.ArrayList

class TKQuestionsFragment : Fragment(), Parcelable,
    TKChecklistQuestionListAdapter.OnActionClickedListener, View.OnClickListener {
    private var mContext: Context? = null

    private lateinit var mQuestionScrollview: ScrollView
    private lateinit var rvChecklistQues: RecyclerView
    private var mChecklistID: String? = ""
    private var mIsCompleted = ""
    private val mTKHelper = TKHelper()
    private lateinit var checkImgPreviewDialog: Dialog
    private lateinit var mChecklistAssessment: LinearLayout
    lateinit var mDBHelper: TKDbHelper
    private lateinit var mKPILay: LinearLayout
    private lateinit var mIncludeChecklistAssessmentView: View
    private lateinit var mKPIStatusDashboardTV: TextView
    private lateinit var mKPIStatusCountCircleTV: TextView
    private lateinit var mKPIHeaderTitleTV: TextView
    private var mChecklistKPIWeightAgeList: ArrayList<ChecklistKPIWeightage>? = null
    private lateinit var mRVKpiStatusType: RecyclerView
    private lateinit var tvKpiStatusTitleHeader: TextView
    private lateinit var tvKpiStatusCountHeaderCircle: TextView
    private lateinit var imgKpiExpand: ImageView
    private lateinit var tvKpiStatusTitleDashboard: TextView
    private lateinit var kpi_header_title: TextView
    private lateinit var linKpiDashboardLAY: LinearLayout
    private lateinit var kpiRvStatusLAY: LinearLayout
    private lateinit var imgKpiTypeStatus: ImageView
    lateinit var mDBHelperChecklist: TKDbHelperChecklist


    /**
     * Expects mChecklistID, mIsCompleted and mDBHelperChecklist to be set before it runs. Any
     * exception stops the remaining lookups and is only printed, so views after that point stay
     * uninitialized.
     */
    fun init(mView: View) {
        try {
            mContext = activity!!
            mDBHelper = TKDbHelper(activity!!)

            checkImgPreviewDialog = Dialog(mContext!!)

            // Timeouts are in milliseconds, so 30000 gives 30 seconds for both connecting and
            // reading.
            val config =
                PRDownloaderConfig.newBuilder().setReadTimeout(30000).setConnectTimeout(30000)
                    .build()
            PRDownloader.initialize(mContext, config)

            mQuestionScrollview = mView.findViewById(R.id.question_Scrollview)
            rvChecklistQues = mView.findViewById(R.id.rv_checklist_ques)
            // The list's own size does not depend on its items, so item changes do not force a
            // relayout of the RecyclerView itself.
            rvChecklistQues.setHasFixedSize(true)
            rvChecklistQues.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

            mKPILay = mView.findViewById(R.id.KPI_LAY)
            mChecklistAssessment = mView.findViewById(R.id.checklist_assestment)

            tvKpiStatusTitleHeader = mView.findViewById(R.id.tv_kpi_status_title_header)
            tvKpiStatusCountHeaderCircle = mView.findViewById(R.id.tv_kpi_status_count_header)
            imgKpiExpand = mView.findViewById(R.id.img_kpi_expand)
            // The expand icon and the status icon both send their clicks to this fragment's
            // onClick.
            imgKpiExpand.setOnClickListener(this)
            linKpiDashboardLAY = mView.findViewById(R.id.lin_kpi_dashboard_LAY)

            tvKpiStatusTitleDashboard = mView.findViewById(R.id.tv_kpi_status_title)
            mKPIStatusDashboardTV = mView.findViewById(R.id.tv_kpi_status)
            mKPIStatusCountCircleTV = mView.findViewById(R.id.tv_kpi_status_count)
            mKPIHeaderTitleTV = mView.findViewById(R.id.kpi_header_title)
            kpiRvStatusLAY = mView.findViewById(R.id.kpi_rv_status_LAY)
            imgKpiTypeStatus = mView.findViewById(R.id.img_kpi_type_status)
            mRVKpiStatusType = mView.findViewById(R.id.rv_kpi_status_type_list)
            imgKpiTypeStatus = mView.findViewById(R.id.img_kpi_type_status)
            kpi_header_title = mView.findViewById(R.id.kpi_header_title)
            imgKpiTypeStatus.setOnClickListener(this)

            mRVKpiStatusType.setHasFixedSize(true)
            // A span count of 1 makes the grid lay items out as a single column.
            val manager = GridLayoutManager(mContext, 1)
            mRVKpiStatusType.layoutManager = manager

            // Must run after mKPILay and kpi_header_title are looked up, because it reads both.
            setKPIView()

            // Looked up before setAssesstmentView, which sets this view's visibility.
            mIncludeChecklistAssessmentView = mView.findViewById(R.id.include_checklist_assement)

            setAssesstmentView()


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Shows the KPI section only when the checklist is flagged to show KPIs
    private fun setKPIView() {
        try {
            // Compared as a string, so null or any value other than "1" hides the section. A null
            // mChecklistID throws here and is caught, leaving the section at its layout default.
            if (mDBHelperChecklist.getCheckListIsShowKPI(
                    "Checklist",
                    mChecklistID!!
                ) == "1"
            ) {
                mKPILay.visibility = View.VISIBLE
                mTKHelper.setlableValueFontandColor(kpi_header_title, mContext!!)
            } else {
                mKPILay.visibility = View.GONE

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Shows the assessment section only for completed checklists that show completion data
    private fun setAssesstmentView() {
        try {
            val viewShowAssessmentData = mDBHelperChecklist.getCheckListShowCompletionData(
                "Checklist",
                mChecklistID!!
            )

            // mIsCompleted starts empty, so the section stays hidden unless it was set to exactly
            // "1".
            if (mIsCompleted == "1" && viewShowAssessmentData == "1") {
                mChecklistAssessment.visibility = View.VISIBLE
                mIncludeChecklistAssessmentView.visibility = View.VISIBLE
                setAssessment()
            } else {
                mChecklistAssessment.visibility = View.GONE
                mIncludeChecklistAssessmentView.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getChecklistKPI() {
        try {
            mChecklistKPIWeightAgeList =
                mDBHelperChecklist.getChecklistKPIWeightAge(
                    "ChecklistKPIWeightage",
                    mChecklistID!!
                )
            // Each call builds a new adapter and replaces any earlier one on the list.
            val adapter =
                TKChecklistKpiStatusAdapter(mContext, mChecklistKPIWeightAgeList)
            mRVKpiStatusType.adapter = adapter
            adapter.notifyDataSetChanged()


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}

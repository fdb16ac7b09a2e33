package com.pelronix.carambola.screens.checklist

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelronix.carambola.adapter.checklist.TKCheckListQuestionsHeaderAdapter
import com.pelronix.carambola.adapter.checklist.TKChecklistQuestionListAdapter
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.checklist.ChecklistHeader
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.pelronix.carambola.utils.Logger

class TKQuestionsFragment : Fragment, Parcelable, TKChecklistQuestionListAdapter.OnActionClickedListener,
    View.OnClickListener {
    private lateinit var kpi_header_title: TextView
    private var mContext: Context? = null
    lateinit var mDBHelper: TKDbHelper
    private var mChecklistHeader = ArrayList<ChecklistHeader>()
    val mTKHelper = TKHelper()
    private lateinit var mKPIStatusDashboardTV: TextView
    private lateinit var mKPIStatusCountCircleTV: TextView
    private lateinit var tvKpiStatusTitleDashboard: TextView
    private lateinit var tvKpiStatusTitleHeader: TextView
    private lateinit var tvKpiStatusCountHeaderCircle: TextView
    val mLogger = Logger()
    private lateinit var mTKCheckListQuestionsHeaderAdapter: TKCheckListQuestionsHeaderAdapter
    private val mTAG = TKQuestionsFragment::class.java.name
    private var viewPager: ViewPager? = null
    private var tabPoistion = -1
    private var mKPIWeightAgeHashMap: Map<String, String>? = null
    private var mMonth = 0
    private var mDay = 0
    private var mYear = 0
    internal var mHours = 0
    internal var mMinutes = 0

    /**
     * Method to Set the Total Age or Weight
     */
    private fun setTotalWeightInText(aTotalValue:Double){
        try {

            // For finite values, Double.toString always has a "." (12.0 gives "12.0"), so the else
            // branch is reached only for NaN or Infinity.
            if (aTotalValue.toString().contains(".")) {
                val decimalValue = aTotalValue.toString().split(".")[1]
                if (mTKHelper.validationforDecimalString(decimalValue)) {
                    // When the fraction passes the helper check, only the integer part is shown,
                    // e.g. "12" from "12.0".
                    val beforeDecimalValue = aTotalValue.toString().split(".")[0]
                    mKPIStatusCountCircleTV.visibility = View.VISIBLE
                    tvKpiStatusCountHeaderCircle.visibility = View.VISIBLE
                    mKPIStatusCountCircleTV.text = beforeDecimalValue.toString()
                    tvKpiStatusCountHeaderCircle.text = beforeDecimalValue.toString()
                } else {
                    mKPIStatusCountCircleTV.visibility = View.VISIBLE
                    tvKpiStatusCountHeaderCircle.visibility = View.VISIBLE
                    mKPIStatusCountCircleTV.text = aTotalValue.toString()
                    tvKpiStatusCountHeaderCircle.text = aTotalValue.toString()
                }
            } else {
                mKPIStatusCountCircleTV.visibility = View.VISIBLE
                tvKpiStatusCountHeaderCircle.visibility = View.VISIBLE
                mKPIStatusCountCircleTV.text = aTotalValue.toString()
                tvKpiStatusCountHeaderCircle.text = aTotalValue.toString()
            }
            // The database always gets the full toString value, whatever the circles show.
            mDBHelper.updateChecklisKPITotal("ChecklistEntry", aTotalValue.toString(), TKCheckListTabController.checklistEntryID)

        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Method to update the UI for Weight and age KPI
     *
     * @param mKpiStatusTitle Title of the KPI
     * @param mParameterName Parameter Name
     * @param aCompareColourAge Colour of the KPI.
     * @param aTotalValue Total of the values.
     */
    private fun updateWeightAgeKPI(
        mKpiStatusTitle: String?,
        mParameterName: String,
        aCompareColourAge: String,
        aTotalValue: Double
    ){
        try {
            mKPIStatusDashboardTV.text = mKpiStatusTitle
            tvKpiStatusTitleHeader.text = mKpiStatusTitle
            tvKpiStatusTitleDashboard.text = mParameterName

            // An unparseable colour throws here, after the titles are set, so the text keeps its
            // old colour and the total is not updated.
            mKPIStatusDashboardTV.setTextColor(Color.parseColor(aCompareColourAge!!))
            tvKpiStatusTitleHeader.setTextColor(Color.parseColor(aCompareColourAge!!))
            setTotalWeightInText(aTotalValue)

            mKPIStatusCountCircleTV.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(aCompareColourAge!!)) // Set Circle color
            tvKpiStatusCountHeaderCircle.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(aCompareColourAge!!)) // Set Circle color
            // Needs mContext to be set; otherwise this throws and the fonts keep their old style.
            mTKHelper.setlableValueFontandColor(kpi_header_title, mContext!!)
            mTKHelper.setImageLableFontandColor(tvKpiStatusTitleDashboard, mContext!!)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /*
Implement Parcelable
 */
    constructor(parcel : Parcel) {

        // Fields must be read in the same order writeToParcel writes them. Only the date and time
        // survive a parcel, not views or the weight map.
        mMonth = parcel.readInt()
        mDay = parcel.readInt()
        mYear = parcel.readInt()
        mHours = parcel.readInt()
        mMinutes = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(mMonth)
        parcel.writeInt(mDay)
        parcel.writeInt(mYear)
        parcel.writeInt(mHours)
        parcel.writeInt(mMinutes)
    }

    companion object CREATOR : Parcelable.Creator<TKQuestionsFragment> {
        override fun createFromParcel(parcel: Parcel): TKQuestionsFragment {
            return TKQuestionsFragment(parcel)
        }

        override fun newArray(size: Int): Array<TKQuestionsFragment?> {
            return arrayOfNulls(size)
        }
    }

    /*
    Implement Parcelable End
     */

    fun setViewPagerAndPosition(viewPager: ViewPager?, tabPoistion: Int) {
        this.viewPager = viewPager
        // -1 means no tab position has been set.
        this.tabPoistion = tabPoistion
    }

    /**
     * It will container skip Rows
     *
     * @param aCurrentRow ID of current row
     * @param aEndRow ID of where to stop
     * @param IsSkiped true if question is skipped
     * @param aClearPreviousData If user has selected different value and we need to clear previous rows
     * @param aPrevious will contian previos value
     */
    private fun skipRowsBasedOnCondition(
        aCurrentRow: String,
        aEndRow: String,
        aChecklistHeader: ArrayList<ChecklistHeader>,
        IsSkiped: Boolean,
        aClearPreviousData: Boolean,
        aPrevious: String,
        isLoad: Boolean
    ) {
        try{

            // Rows are matched by their rowNo text, so the walk only moves forward through rows
            // numbered consecutively after aCurrentRow, in list order across headers.
            var mEndRow: Any = if (!aCurrentRow.isBlank()) {
                Integer.valueOf(aCurrentRow) + 1
            } else {
                -1
            }
            // Un-skips the rows an earlier answer skipped. With aCurrentRow "3" and aPrevious "7",
            // rows "4", "5" and "6" get isSkip false; at "6" the next row is no longer advanced
            // to.
            if (aClearPreviousData) {
                // When aPrevious is blank this is the Int -1, which never equals a String rowNo,
                // so clearing runs on through every consecutive row.
                var mPreviousEndRow = if (!aPrevious.isBlank()) {
                    (Integer.valueOf(aPrevious) - 1).toString()
                } else {
                    -1
                }

                for (subHeader in aChecklistHeader) {
                    if (subHeader.headerQuestion.any {
                            it.rowNo.equals(
                                mEndRow.toString(),
                                ignoreCase = false
                            )
                        }) {
                        // Headers holding a cleared row are marked so their skip state is redrawn.
                        subHeader.isSkipNotify.set(false)

                        for (question in subHeader.headerQuestion) {
                            if (question.rowNo.equals(mEndRow.toString(), ignoreCase = false)) {
                                question.isSkip = false
                                question.refresh = true
                                if (question.rowNo != mPreviousEndRow) {
                                    mEndRow = question.rowNo!!.toInt() + 1
                                }
                            }
                        }
                    }
                }
            }
            // From here mEndRow is the last row to skip, one before aEndRow. With aCurrentRow "3"
            // and aEndRow "7", rows "4" to "6" are skipped. If aEndRow is blank it is the Int -1,
            // no row ever matches, and the adapter is not notified.
            mEndRow = if (!aEndRow.isBlank()) {
                (Integer.valueOf(aEndRow) - 1).toString()
            } else {
                -1
            }

            var mStartRow = if (!aCurrentRow.isBlank()) {
                Integer.valueOf(aCurrentRow) + 1
            } else {
                -1
            }

            for (subHeader in aChecklistHeader) {
                if (subHeader.headerQuestion.any {
                        it.rowNo.equals(
                            mStartRow.toString(),
                            ignoreCase = false
                        )
                    }) {
                    for (question in subHeader.headerQuestion) {

                        if (question.rowNo.equals(mStartRow.toString(), ignoreCase = false)) {

                            question.isSkip = IsSkiped

                            // A skipped question drops out of the weight map and its KPI weight is
                            // set to "0". The map must be non-null and mutable here; otherwise the
                            // cast throws and the catch ends the walk.
                            if (IsSkiped) {
                                // If Question is skiped
                                (mKPIWeightAgeHashMap as MutableMap<String, String>).remove(question.checklistQuestionID)
                                setKPIWeightAndColor(question.checklistQuestionID!!,"0")
                            }

                            question.refresh = true

                            // End row reached: refresh the list and stop
                            if (question.rowNo == mEndRow) {
                                // During load the adapter is not notified; the refresh flags are
                                // still set.
                                if (!isLoad){
                                    mTKCheckListQuestionsHeaderAdapter.notifyChanges()
                                }
                                return
                            }


                            mStartRow = question.rowNo!!.toInt() + 1
                        }
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Stamps the answer with UTC time and the current user, and flags it as local with "1".
     */
    internal fun updateModifyAns(aChecklistQuestion: ChecklistQuestion) {
        try {
            aChecklistQuestion.answerByQuestion.modifiedOn =
                mTKHelper.getUTCTime()
            aChecklistQuestion.answerByQuestion.modifiedBy =
                mTKHelper.getCurrentUser()
            aChecklistQuestion.answerByQuestion.isLocal = "1"
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

}

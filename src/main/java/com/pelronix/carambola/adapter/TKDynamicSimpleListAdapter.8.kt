package com.pelronix.carambola.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKDynamicList
import com.pelronix.carambola.webservice.DBCommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.util.ArrayList
import java.util.HashMap

class TKDynamicSimpleListAdapter : RecyclerView.Adapter<TKDynamicSimpleListAdapter.ViewHolder>(),
    Filterable {
    // Declare Variable
    private lateinit var mContactList: ArrayList<HashMap<String, String>>
    private var mSelectedType: String = ""
    private var mIsFromEmbedded: Boolean = false
    var mSubGrid: MobileSubgrid? = null

    // Marks every loaded contact as batch-selected when the selected type is "1"
    private fun setBatchList(mContactList: ArrayList<HashMap<String, String>>) {
        when (mSelectedType) {
            "1" -> {
                // The list is cleared first, so repeated calls do not add the same contact twice.
                TKDynamicList.mBatchContactList.clear()
                for (contact: HashMap<String, String> in this.mContactList) {
                    // The contact map itself is marked, so the flag appears wherever that map is
                    // held.
                    contact["!_Batch_select_!"] = "1"
                    TKDynamicList.mBatchContactList.add(contact)
                }
            }
            else -> TKDynamicList.mBatchContactList.clear()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(aContact: HashMap<String, String>, position: Int) {
            // This counter grows on every bind, and the serial number shown below is this count,
            // not the position.
            orderCount++
            val mMainLAY: RelativeLayout = itemView.findViewById(R.id.main_LAY)
            val mProgressBarLoader: ProgressBar = itemView.findViewById(R.id.progressBar)

            // Color.parseColor throws on a malformed color string, so a bad configured color
            // leaves the background unchanged instead of failing the bind.
            try {
                // Only the first matching branch runs. A highlighted row in embedded mode gets no
                // background from either inner branch, and the alternating colors below are not
                // applied to it.
                when {
                    // Placed first in list so that highlight colors are getting priority
                    aContact.containsKey("is_HighLight_") && aContact["is_HighLight_"] == "1" -> when {
                        // No action color code available, so the regular row colors are used
                        (!mIsFromEmbedded && (DBCommonValues.mActionColor_Code.isNullOrEmpty())) -> if (mViewType == 0) {
                            // For example, positions 0 and 2 take the even color and positions 1
                            // and 3 take the odd color.
                            if (position % 2 == 0)
                                mMainLAY.setBackgroundColor(Color.parseColor(
                                    if (mMobileViewList.evenRowColor
                                            .isNullOrBlank()) "#FAFBFC" else mMobileViewList.evenRowColor))
                            else
                                mMainLAY.setBackgroundColor(Color.parseColor(
                                    if (mMobileViewList.oddRowColor
                                            .isNullOrBlank()) "#E7F1F9" else mMobileViewList.oddRowColor))
                        }
                        (!mIsFromEmbedded && !(DBCommonValues.mActionColor_Code.isNullOrEmpty())) -> // Highlight with the action color code
                            mMainLAY.setBackgroundColor(Color.parseColor(DBCommonValues.mActionColor_Code))
                    }
                    mViewType == 0 -> // Alternating row colors, with defaults when none are configured
                        if (position % 2 == 0)
                            mMainLAY.setBackgroundColor(Color.parseColor(
                                if (mMobileViewList.evenRowColor
                                        .isNullOrBlank()) "#FAFBFC" else mMobileViewList.evenRowColor))
                        else
                            mMainLAY.setBackgroundColor(Color.parseColor(
                                if (mMobileViewList.oddRowColor
                                        .isNullOrBlank()) "#E7F1F9" else mMobileViewList.oddRowColor))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (mSubGrid != null) {
                // This matches only an exact "1". A null flag compares as false.
                if (mSubGrid?.isShowSerialNo.equals("1", ignoreCase = false)) {
                    val mCountACTV: AppCompatTextView = itemView.findViewById(R.id.tv_Count)
                    mCountACTV.visibility = View.VISIBLE
                    mCountACTV.text = "$orderCount"
                }
            }

            // Visibility is set on every path because a recycled row keeps the loader state of the
            // item it last showed. Only the last row can show the loader.
            if (mIsSpinnerVisible) {
                if (position == mContactList.size - 1) {
                    mProgressBarLoader.indeterminateTintList =
                        ColorStateList.valueOf(Color.parseColor(TKPrefs.getString("progress_bar_color_code",
                            "#328AC9")))
                    mProgressBarLoader.visibility = View.VISIBLE
                } else mProgressBarLoader.visibility = View.GONE
            } else mProgressBarLoader.visibility = View.GONE

            // applying row click event to the row layout
            if (mIsFromAddAndEdit) {
                mMainLAY.setOnClickListener(BindItemsClickListener(this@ViewHolder))
            }

            generateDynamicViewWithColumns(itemView, mMobileViewList, aContact)
        }
    }

    inner class ValueFilter : Filter() {
        /**
         * No results are produced here. The work is done in publishResults, which Filter runs on
         * the UI thread.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            return FilterResults()
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            aFilterResult(constraint)
        }
    }
}

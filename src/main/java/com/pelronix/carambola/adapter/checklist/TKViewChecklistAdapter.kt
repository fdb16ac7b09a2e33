/*
 * Binds a list of checklist entries to rows in a RecyclerView, filling each row from a per-entry
 * database lookup. For every bound position the adapter fetches the checklist's details map and
 * the creator's login info through the two database helpers, then sets name, version, status,
 * completion date and an alternating background. Rows whose details map is empty are hidden rather
 * than removed. A row tap hands the entry and three signature or assessment flags read during
 * binding to the supplied click listener.
 */
package com.pelronix.carambola.adapter.checklist

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.ChecklistOnItemClickInterface
import com.pelronix.carambola.pojo.checklist.ChecklistEntry

/**
 * Must be built through the three-argument constructor, because the no-argument primary
 * constructor leaves the lateinit fields unset and getItemCount would then throw on first access.
 */
class TKViewChecklistAdapter() : RecyclerView.Adapter<TKViewChecklistAdapter.ViewHolder>() {

    private lateinit var mContext: Context
    private lateinit var mViewCheckList: ArrayList<ChecklistEntry>
    private val mTKHelper = TKHelper()
    private lateinit var listener: ChecklistOnItemClickInterface.OnItemClickInterfaceChecklistEntry
    private lateinit var mDBHelper: TKDbHelper
    private lateinit var mDBHelperChecklist: TKDbHelperChecklist

    /**
     * The context is assigned before init runs because init builds both database helpers from it.
     */
    constructor(
        mContext: Context,
        mViewCheckList: ArrayList<ChecklistEntry>,
        listener: ChecklistOnItemClickInterface.OnItemClickInterfaceChecklistEntry
    ) : this() {
        this.mContext = mContext
        this.mViewCheckList = mViewCheckList
        this.listener = listener
        init()
    }

    private fun init() {
        mDBHelper = TKDbHelper(mContext)
        mDBHelperChecklist = TKDbHelperChecklist(mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The context is replaced with the parent's, but the helpers created in init keep the
        // constructor context.
        mContext = parent.context
        val inflater = LayoutInflater.from(mContext)
        val v = inflater.inflate(R.layout.infalte_checklistview, parent, false)
        return ViewHolder(v)
    }

    /**
     * Looks up each row view once per inflated layout so that rebinding reuses the references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvChecklistViewName: TextView = itemView.findViewById(R.id.tv_checklist_view_name)
        val tvChecklistVersionNumber: TextView = itemView.findViewById(R.id.tv_checklist_version_no)
        val tvCompletedOn: TextView = itemView.findViewById(R.id.tv_completed_on)
        val tvChecklistStatus: TextView = itemView.findViewById(R.id.tv_checklist_status)
        val tvCheckListCreatedBy: TextView = itemView.findViewById(R.id.tv_checklist_created_by)
        val linRootLayout: LinearLayout =
            itemView.findViewById(R.id.root_layout)
        val rlViewChecklist: RelativeLayout =
            itemView.findViewById(R.id.rl_view_checklist)
    }

    override fun getItemCount(): Int {
        return if (mViewCheckList.size > 0) {
            mViewCheckList.size
        } else
            0
    }

    /**
     * Any exception thrown while binding, including a null checklistID or createdBy hitting the !!
     * operator, is caught by the outer catch and only printed.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val m = mViewCheckList[position]
            var aIncludeAssignedToSignature = ""
            var aIncludeSharedWithSignature = ""
            var aIsNextAssessmentDate = ""

            // Runs one database query per bind, so scrolling repeats the lookup for each row that
            // becomes visible.
            var mChecklistDetails = mDBHelperChecklist.getChecklistDetails("Checklist", m.checklistID!!)

            // An empty details map hides the row body; the item still counts toward getItemCount.
            if (mChecklistDetails.size > 0) {

                holder.rlViewChecklist.visibility = View.VISIBLE

                var completedBy = mDBHelper.getLoginsInfo(m.createdBy!!)

                holder.tvCheckListCreatedBy.text = completedBy

                holder.tvChecklistViewName.text = ""
                if (mChecklistDetails.containsKey("ChecklistName")) {
                    holder.tvChecklistViewName.text = mChecklistDetails["ChecklistName"]
                }

                // Each flag stays an empty string when its key is missing, and is passed to the
                // listener as read at bind time.
                if (mChecklistDetails.containsKey("IncludeAssignedToSignature")) {
                    aIncludeAssignedToSignature = mChecklistDetails["IncludeAssignedToSignature"]!!
                }
                if (mChecklistDetails.containsKey("IncludeSharedWithSignature")) {
                    aIncludeSharedWithSignature = mChecklistDetails["IncludeSharedWithSignature"]!!
                }

                if (mChecklistDetails.containsKey("IsNextAssessmentDate")) {
                    aIsNextAssessmentDate = mChecklistDetails["IsNextAssessmentDate"]!!
                }

                holder.tvChecklistVersionNumber.text = ""
                if (mChecklistDetails.containsKey("CheckListVersion")) {
                    var ckeckListVersion = mChecklistDetails["CheckListVersion"]!!
                    // An empty version string leaves the field blank.
                    if (ckeckListVersion.length > 0) {
                        holder.tvChecklistVersionNumber.text = ckeckListVersion
                    }
                }

                // Even positions (0, 2, 4) get #FAFBFC and odd positions (1, 3) get #E7F1F9, which
                // gives alternating stripes.
                if (position % 2 == 0) {
                    holder.linRootLayout.setBackgroundColor(Color.parseColor("#FAFBFC"))
                } else {
                    holder.linRootLayout.setBackgroundColor(Color.parseColor("#E7F1F9"))
                }

                // Only the exact value "1" counts as completed; a null, empty or any other value
                // shows Pending with a blank date.
                if (!m.isCompleted.isNullOrEmpty() && m.isCompleted == "1") {
                    holder.tvChecklistStatus.text = "Completed"
                    try {
                        // The stored completion time in yyyy-MM-dd HH:mm:ss is shown as
                        // dd/MM/yyyy; if conversion fails, the date view keeps whatever text it
                        // last had.
                        val mConvertedDate = mTKHelper.convertDateTime(m.completedOn!!, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy")
                        holder.tvCompletedOn.text = mConvertedDate
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                else{
                    holder.tvChecklistStatus.text = "Pending"
                    holder.tvCompletedOn.text = ""
                }

                // The lambda captures this bind's position and flag values, so it reads the list
                // at that index when the row is tapped.
                holder.linRootLayout.setOnClickListener {
                    listener.onItemClick(mViewCheckList[position], aIncludeAssignedToSignature, aIncludeSharedWithSignature, aIsNextAssessmentDate)
                }
            } else {
                holder.rlViewChecklist.visibility = View.GONE
            }
            holder.setIsRecyclable(true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

}

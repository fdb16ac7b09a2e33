/*
 * Lists checklists as tappable rows, with each checklist described by a map of string keys to
 * string values. onBindViewHolder reads known keys from the map at the row's position. The name,
 * number and version go into TextViews, while the ID and three signature/date flags are captured
 * for the click handler, which passes them to the ChecklistOnItemClickInterface listener. A row is
 * hidden when its map is empty or lacks both a name and a number, and visible rows alternate
 * between two background colors by position.
 */
package com.pelronix.carambola.adapter.checklist

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.listener.ChecklistOnItemClickInterface

class TKChecklistAdapter() :
        RecyclerView.Adapter<TKChecklistAdapter.ViewHolder>() {

    private lateinit var mContext: Context
    private lateinit var listener: ChecklistOnItemClickInterface.OnItemClickInterfaceModuleChecklist
    /**
     * Each entry maps key names such as "ChecklistName" or "ChecklistID" to string values; the
     * constructor stores the given list by reference.
     */
    private lateinit var mChecklistDetails: ArrayList<HashMap<String, String>>

    constructor(mContext: Context,
                listener: ChecklistOnItemClickInterface.OnItemClickInterfaceModuleChecklist,
                aChecklistDetails: ArrayList<HashMap<String, String>>) : this() {
        this.mContext = mContext
        this.listener = listener
        this.mChecklistDetails = aChecklistDetails
        // init needs mContext, so it must run after the assignment above.
        this.init()
    }

    private lateinit var mDBHelperChecklist: TKDbHelperChecklist

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rlChecklist = itemView.findViewById<RelativeLayout>(R.id.rl_view_checklist)!!
        val atvChecklistName = itemView.findViewById<TextView>(R.id.tv_checklist_name)!!
        val atvChecklistNumber = itemView.findViewById<TextView>(R.id.tv_checklist_number)!!
        val atvChecklistVersion = itemView.findViewById<TextView>(R.id.tv_checklist_version)!!
    }

    private fun init() {

        mDBHelperChecklist = TKDbHelperChecklist(mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Replaces the constructor's context with the parent's for inflation.
        mContext = parent.context
        val mView = LayoutInflater.from(mContext)
                .inflate(R.layout.infalte_checklist, parent, false)
        return ViewHolder(mView)
    }

    /**
     * Returns the list size; an empty list gives 0 by either branch.
     */
    override fun getItemCount(): Int {
        if (mChecklistDetails.size > 0) {
            return mChecklistDetails.size
        } else {
            return 0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val aHashMapModulesData = mChecklistDetails[position]

            // These default to empty strings, so the listener receives "" for any key the map
            // lacks.
            var aIncludeAssignedToSignature = ""
            var aIncludeSharedWithSignature = ""
            var aIsNextAssessmentDate = ""
            var aCheckListID = ""
            if (aHashMapModulesData.size > 0) {
                // Kotlin's infix or on Booleans evaluates both sides; the row is shown if either
                // key is present.
                if (aHashMapModulesData.containsKey("ChecklistName")
                        or aHashMapModulesData.containsKey("ListNumber")) {
                    holder.rlChecklist.visibility = View.VISIBLE

                    // When a key is absent, its TextView is not assigned on this bind.
                    if (aHashMapModulesData.containsKey("ChecklistName")) {
                        holder.atvChecklistName.text =
                                aHashMapModulesData["ChecklistName"]
                    }
                    if (aHashMapModulesData.containsKey("ListNumber")) {
                        holder.atvChecklistNumber.text =
                                aHashMapModulesData["ListNumber"]
                    }

                    if (aHashMapModulesData.containsKey("IncludeAssignedToSignature")) {
                        aIncludeAssignedToSignature =
                                aHashMapModulesData["IncludeAssignedToSignature"]!!
                    }

                    if (aHashMapModulesData.containsKey("IncludeSharedWithSignature")) {
                        aIncludeSharedWithSignature =
                                aHashMapModulesData["IncludeSharedWithSignature"]!!
                    }

                    if (aHashMapModulesData.containsKey("IsNextAssessmentDate")) {
                        aIsNextAssessmentDate =
                                aHashMapModulesData["IsNextAssessmentDate"]!!
                    }

                    if (aHashMapModulesData.containsKey("CheckListVersion")) {
                        var aListVersion =
                                aHashMapModulesData["CheckListVersion"]!!
                        // An empty version string leaves the version TextView unchanged.
                        if (aListVersion.isNotEmpty()) {
                            holder.atvChecklistVersion.text =
                                    aListVersion
                        }
                    }
                    if (aHashMapModulesData.containsKey("ChecklistID")) {
                        aCheckListID =
                                aHashMapModulesData["ChecklistID"]!!
                    }
                        // Even positions get the first color and odd positions the second; for
                        // example, position 3 gives 3 % 2 == 1 and so the second color.
                        if (position % 2 == 0) {
                            holder.rlChecklist.setBackgroundColor(Color.parseColor("#FAFBFC"))
                        } else {
                            holder.rlChecklist.setBackgroundColor(Color.parseColor("#E7F1F9"))
                        }
                    // The lambda captures this bind's values, so rebinding the holder to another
                    // position replaces it with that row's values.
                    holder.rlChecklist.setOnClickListener {
                        listener.onItemClickModuleChecklist(aCheckListID,
                            aIncludeAssignedToSignature,aIncludeSharedWithSignature,aIsNextAssessmentDate);
                    }
                } else {
                    // Maps with neither a name nor a number are hidden but still count toward
                    // getItemCount.
                    holder.rlChecklist.visibility = View.GONE
                }
            }else{
                holder.rlChecklist.visibility = View.GONE
            }
            // Explicitly marks the holder as recyclable.
            holder.setIsRecyclable(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Shows checklist headers as collapsible rows, each holding a nested RecyclerView of its questions
 * served by a TKChecklistQuestionListAdapter. onBindViewHolder builds a fresh question adapter on
 * each bind and records it by header index in aQuestionAdapter, so notifyChanges can later reach
 * the matching inner adapter. Expansion state lives in each ChecklistHeader's isExpand flag, which
 * both binding and the header click read and write, so the state persists across recycling. The
 * completion string and action listener are handed unchanged to every question adapter.
 */
package com.pelronix.carambola.adapter.checklist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.databinding.ChecklistHeaderQuesLayoutBinding
import com.pelronix.carambola.pojo.checklist.ChecklistHeader
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion

class TKCheckListQuestionsHeaderAdapter() :
        RecyclerView.Adapter<TKCheckListQuestionsHeaderAdapter.ViewHolder>() {

    /**
     * Set by the secondary constructor, then overwritten with the parent's context each time a
     * holder is created.
     */
    private lateinit var mContext: Context
    /**
     * Holds only the question adapter from the most recent bind; the per-header record is kept in
     * aQuestionAdapter.
     */
    private lateinit var mTKChecklistQuestionListAdapter: TKChecklistQuestionListAdapter;
    private lateinit var mCheckListHeaderList: ArrayList<ChecklistHeader>
    private lateinit var listener :TKChecklistQuestionListAdapter.OnActionClickedListener
    private lateinit var mIsCompleted : String

    constructor(mContext: Context,
                aCheckListHeaderList: ArrayList<ChecklistHeader>, mIsCompleted : String, listener : TKChecklistQuestionListAdapter.OnActionClickedListener) : this() {
        this.mContext = mContext
        mCheckListHeaderList = aCheckListHeaderList
        this.listener = listener
        this.mIsCompleted = mIsCompleted
    }


    /**
     * Holds only the most recently inflated binding; each ViewHolder takes its views from the
     * binding passed to it.
     */
    private var aBinding: ChecklistHeaderQuesLayoutBinding? = null
    private val aQuestionAdapter = ArrayList<TKChecklistQuestionListAdapter>()

    /**
     * The !! operators and casts throw if the binding is null or the layout lacks any of these
     * four views.
     */
    class ViewHolder(aBinding: ChecklistHeaderQuesLayoutBinding?) :
            RecyclerView.ViewHolder(aBinding?.root!!) {
        val aView: View = aBinding?.root!!
        val tvQuesHeader = aView.findViewById<TextView>(R.id.tv_ques_header)!!
        val rvQuestion = aView.findViewById<RecyclerView>(R.id.rv_question)!!
        val headerIndicator = aView.findViewById<View>(R.id.im_checklistques_expand) as ImageView
        val linExpand = aView.findViewById<View>(R.id.lin_expand) as LinearLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        aBinding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext), R.layout.checklist_header_ques_layout,
                parent,
                false
        )
        return ViewHolder(aBinding)
    }

    /**
     * Returns the list size; an empty list gives 0 by either branch.
     */
    override fun getItemCount(): Int {
        if (mCheckListHeaderList.size > 0) {
            return mCheckListHeaderList.size
        }
        return 0
    }

    /**
     * Returns the live list, so changes made through it, such as to isExpand or isRefresh, are
     * seen by this adapter.
     */
    fun getQuestionHeaderList() : ArrayList<ChecklistHeader> {
        return mCheckListHeaderList
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val aChecklistHeaderList = mCheckListHeaderList[position]

            holder.tvQuesHeader.text = aChecklistHeaderList.checklistHeaderName
            holder.rvQuestion.setHasFixedSize(true)
            holder.rvQuestion.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            // Visibility and the arrow icon both come from isExpand, so a recycled holder shows
            // the state of its new header rather than its old one.
            holder.rvQuestion.visibility = if (aChecklistHeaderList.isExpand) View.VISIBLE else View.GONE
            holder.headerIndicator.setImageResource(if (aChecklistHeaderList.isExpand) R.drawable.ic_checklistque_up else R.drawable.ic_checklistque_down)

                mTKChecklistQuestionListAdapter = TKChecklistQuestionListAdapter(mContext, aChecklistHeaderList.headerQuestion,mIsCompleted,listener)
                holder.rvQuestion.adapter = mTKChecklistQuestionListAdapter
            // Each bind stores its adapter at this header's index, replacing any earlier one.
            while (aQuestionAdapter.size <= position) {
                aQuestionAdapter.add(TKChecklistQuestionListAdapter(mContext, mCheckListHeaderList[aQuestionAdapter.size].headerQuestion, mIsCompleted, listener))
            }
            aQuestionAdapter[position] = mTKChecklistQuestionListAdapter

            // Uses the position captured at bind time and writes the flag back to that header, so
            // the next bind matches what is on screen.
            holder.linExpand.setOnClickListener {
                if(mCheckListHeaderList.get(position).isExpand){
                    holder.rvQuestion.visibility = View.GONE
                    mCheckListHeaderList.get(position).isExpand = false
                    holder.headerIndicator.setImageResource(R.drawable.ic_checklistque_down)
                }else {
                    holder.rvQuestion.visibility = View.VISIBLE
                    mCheckListHeaderList.get(position).isExpand = true
                    holder.headerIndicator.setImageResource(R.drawable.ic_checklistque_up)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Refreshes only the questions flagged for refresh, then their header row
    fun notifyChanges(){
        try{
            mCheckListHeaderList.forEachIndexed{ index, item ->
                val items = item.headerQuestion.any { it.isRefresh }
                if (items){
                    // Null when that header has never been bound; the flags are then still
                    // cleared, but no inner rows are notified.
                    val itemAdapter = aQuestionAdapter.getOrNull(index)
                    item.headerQuestion.forEachIndexed{ index, items ->
                        if(items.isRefresh){
                            items.isRefresh = false
                            // This index is the question's position within its header, and it
                            // shadows the outer header index.
                            itemAdapter?.notifyItemChanged(index)
                        }
                    }
                    // If the header row is rebound, onBindViewHolder creates a new question
                    // adapter for it and replaces the one just notified.
                    notifyItemChanged(index)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}

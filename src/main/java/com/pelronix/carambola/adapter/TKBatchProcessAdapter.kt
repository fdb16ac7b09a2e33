/*
 * Shows one row per batch process, each with a name and two checkboxes (Select and Select All),
 * and builds the SQL UPDATE text that applies the chosen batch process to records of the passed
 * module. The checkbox listeners record the selection mode in mSelectedType, which is shared by
 * every row, and report it through OnBatchListener. Tapping a name reads that same mode and calls
 * setRefreshList. getBatchProcessQuery reads mSelectedType and the static
 * TKDynamicList.mBatchContactList, then uses getUpdateQuery to turn the process's field mappings
 * into the SET clause.
 */
package com.pelronix.carambola.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.TKBatchProcess
import com.pelronix.carambola.pojo.TriggerBuilderBatchActionFieldMapping
import com.pelronix.carambola.screens.TKDynamicList
import com.pelronix.carambola.utils.TKFilterFunction

/**
 * Used for set batch process list
 */
class TKBatchProcessAdapter() :
    RecyclerView.Adapter<TKBatchProcessAdapter.ViewHolder>() {

    private lateinit var mContext:Context
    private lateinit var mPassObject:Module
    private lateinit var mTKBatchProcessList:ArrayList<TKBatchProcess>
    private val mTKHelper :TKHelper = TKHelper();
    /**
     * Selection mode shared by all rows: 0 before any click, 1 after Select is ticked, 2 after
     * Select All is ticked, 3 after either is unticked; only 1 and 2 lead to any action or query.
     */
    private var mSelectedType: Int = 0
    /**
     * When false, every bind resets both checkboxes of the row to unchecked with their default
     * labels; when true, bind leaves their checked state and labels as they are.
     */
    private var mSelectedCheckbox: Boolean = false
    private lateinit var mTKDbHelper :TKDbHelper
    private lateinit var mTKFilterFunction:TKFilterFunction
    private  lateinit var mOnBatchListener:OnBatchListener

    /**
     * Both helpers are built with the context passed here, even though onCreateViewHolder later
     * replaces mContext with the parent's context.
     */
    constructor(
        aContext: Context, aPassObject: Module, aTKBatchProcessList: ArrayList<TKBatchProcess>,
        aOnBatchListener: OnBatchListener):this() {
        this.mContext = aContext;
        mTKDbHelper = TKDbHelper(mContext)
        mTKFilterFunction= TKFilterFunction(mContext)
        this.mPassObject = aPassObject;
        this.mTKBatchProcessList = aTKBatchProcessList
        this.mOnBatchListener = aOnBatchListener
    }
    /**
     * Used for get item count
     */
    override fun getItemCount(): Int {
        return if(mTKBatchProcessList.size > 0){
            mTKBatchProcessList.size;
        }else 0;
    }
    /**
     * Used to update checkbox
     */
    fun updateSelectedCheckbox(aSelectedType: Boolean){
        this.mSelectedCheckbox=aSelectedType
        notifyDataSetChanged();
    }

    /**
     * Used for inflate view
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context;
        var view: View = LayoutInflater.from(mContext)
            .inflate(R.layout.infalte_batchprocessview_layout, parent, false);
        var tkViewHolder = ViewHolder(view);
        return tkViewHolder;
    }

    /**
     * Used for set data
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        try {
            val aTKBatchProcess = mTKBatchProcessList[position]

            val aDisplayName = aTKBatchProcess.aDisplayName

            // Runs only when the flag is false, so rows bound after updateSelectedCheckbox(false)
            // come back unchecked; the flag value is used directly as the unchecked state.
            if (!mSelectedCheckbox){
                holder.cbSelect.isChecked = mSelectedCheckbox
                holder.cbSelectAll.isChecked = mSelectedCheckbox
                holder.cbSelect.text = "Select"
                holder.cbSelectAll.text ="Select All"
            }


            // Select and Select All in a row exclude each other: clicking one unchecks the other
            // before the mode is set.
            holder.cbSelect.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    holder.cbSelectAll.isChecked = false
                    if (holder.cbSelect.isChecked){
                        holder.cbSelect.text = "Cancel"
                        mSelectedType = 1
                        // The listener receives the mode as a string with true, or "0" with false
                        // when the box is unticked.
                        mOnBatchListener.setIndividualBatchListener(mSelectedType.toString(), true)
                    }else{
                        holder.cbSelect.text = "Select"
                        mSelectedType = 3
                        mOnBatchListener.setIndividualBatchListener("0", false)
                    }
                    }
            })

            holder.cbSelectAll.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    holder.cbSelect.isChecked = false
                    holder.cbSelect.text = "Select"
                    if (holder.cbSelectAll.isChecked){
                        mSelectedType = 2
                        mOnBatchListener.setIndividualBatchListener(mSelectedType.toString(), true)
                    }else{
                        mSelectedType = 3
                        mOnBatchListener.setIndividualBatchListener("0", false)
                    }
                }
            })

            holder.tvBatchProcessName.text = aDisplayName
            holder.tvBatchProcessName.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {


                        // Nothing happens for modes 0 and 3, so a name tap does nothing until a
                        // box has been ticked.
                        when (mSelectedType) {
                            1 -> {
                                val mBatchContactList=TKDynamicList.mBatchContactList
                                // For multi-selection the listener is called only when the static
                                // selection list exists and has at least one entry; all-selection
                                // below calls it without that check.
                                mBatchContactList?.let{
                                    if (mBatchContactList.isNotEmpty()){
                                        mOnBatchListener.setRefreshList(true, mSelectedType, mPassObject.internalName?:"", aTKBatchProcess)
                                    }

                                }

                            }
                            2 -> {
                                mOnBatchListener.setRefreshList(true, mSelectedType, mPassObject.internalName?:"", aTKBatchProcess)

                            }

                        }
                    }

            })

            holder.setIsRecyclable(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used to get update query
     */
    private fun getUpdateQuery(aTriggerBAFMappingList:ArrayList<TriggerBuilderBatchActionFieldMapping>?):String {
        val  mUpdateQuery = StringBuilder()
        try {
            aTriggerBAFMappingList?.let {

                if (it.isNotEmpty()){

                    for (mTriggerBAFMapping in it){

                        when(mTriggerBAFMapping.valueType) {

                            // Insert values
                            "0" ->{
                                // Single quotes in the fixed value are doubled so they stay inside
                                // the SQL string literal.
                                mUpdateQuery.append(mTriggerBAFMapping.viewFieldInternalName + "='" + mTriggerBAFMapping.assignValue?.replace("'", "''") + "'" + ","
                                )
                            }
                            // Get values from function
                            "1" ->{
                                val functionVal:String = mTriggerBAFMapping.assignValue ?: ""
                                // The assigned value is a key that is looked up as a
                                // FilterFunction, and its internalText decides which kind of value
                                // checkFunctionQueryTypeBatch computes.
                                val aFilterFunction = mTKDbHelper.getFilterFuctionValue("FilterFunction", functionVal);
                                // A missing or empty day count is passed as "0".
                                val daysCount=if(mTriggerBAFMapping.daysCount.isNullOrEmpty()){"0"}else{mTriggerBAFMapping.daysCount}
                                val aType=aFilterFunction?.internalText?:""
                                val aFieldName=mTriggerBAFMapping.viewFieldInternalName?:""
                                val mValue=mTKFilterFunction.checkFunctionQueryTypeBatch(aType,daysCount,aFieldName)
                                mUpdateQuery.append(mTriggerBAFMapping.viewFieldInternalName + "='" + mValue + "'" + ",")
                                Log.e("AssignValue",mValue)
                            }
                        }
                    }

                        // These audit columns are appended only inside the non-empty branch, so
                        // they come last and end the SET list without a trailing comma.
                        val mCreatedDate = mTKHelper.getUTCTime()
                        val mUserID = mTKHelper.getCurrentUser()
                        mUpdateQuery.append("ModifiedOn").append("=").append("'" + mCreatedDate + "'").append(",")
                            .append("ModifiedBy").append("=").append("'" + mUserID + "'").append(",").append("IsLocal =1")
                }
            }

            }catch (e:Exception){
            e.printStackTrace()
        }
        return mUpdateQuery.toString()
    }


    /**
     * Used to get perform update query based on selection
     */
    fun getBatchProcessQuery(aTKBatchProcess: TKBatchProcess):String {

//                1 For MultiSelection
//                2 For AllSelection

          try {
              var mBatchUpdateQuery=""
              when(mSelectedType){
                  // For MultiSelection
                  1 ->{
                      // Each ID is followed by a comma, so for IDs 5 and 7 the text is "5,7,"
                      // before removeLastChar and INConditionConverts build the IN list.
                      val mContactId=StringBuilder()
                      val mBatchContactList=TKDynamicList.mBatchContactList
                      mBatchContactList?.let{
                          if (mBatchContactList.isNotEmpty()){

                              // The static list is read again here rather than through the local
                              // captured above.
                              for (aMap in TKDynamicList.mBatchContactList){

                                  mContactId.append(aMap.get(mPassObject.internalName + "ID") + ",")
                              }

                              val mContactIdString=mContactId.toString()

                                  val mContactIdTrim = mTKHelper.removeLastChar(mContactIdString)
                                  val mINContactId = mTKHelper.INConditionConverts(mContactIdTrim)
                                  val mWhereField = mPassObject.internalName + "ID"
                                  val mUpdateField=getUpdateQuery(aTKBatchProcess.aTriggerBAFMappingList)

                                  // Multi-selection updates only the checked records that are not
                                  // soft-deleted.
                                  mBatchUpdateQuery="UPDATE ${mPassObject.internalName?:""}" + " SET $mUpdateField" +
                                          " WHERE $mWhereField IN ($mINContactId) and IsDeleted=0"

                              }
                          }

                  }
                  // For AllSelection
                  2 ->{
                      val mContactId=StringBuilder()
                      val mBatchContactList=TKDynamicList.mBatchContactList
                      mBatchContactList?.let{
                          if (mBatchContactList.isNotEmpty()){

                              for (aMap in TKDynamicList.mBatchContactList){

                                  mContactId.append(aMap.get(mPassObject.internalName + "ID") + ",")
                              }
                              val mContactIdString=mContactId.toString()
                              val mContactIdTrim = mTKHelper.removeLastChar(mContactIdString)
                              val mINContactId = mTKHelper.INConditionConverts(mContactIdTrim)
                              val mWhereField = mPassObject.internalName + "ID"
                              val mUpdateField=getUpdateQuery(aTKBatchProcess.aTriggerBAFMappingList)
                              // In all-selection mode, entries in the list are excluded with NOT
                              // IN, so every other record that is not deleted is updated.
                              mBatchUpdateQuery="UPDATE ${mPassObject.internalName?:""}" + " SET $mUpdateField" +
                                      " WHERE $mWhereField NOT IN ($mINContactId) and IsDeleted=0"

                          }else{
                              // An empty list in all-selection mode updates every record of the
                              // module that is not deleted.
                              val mUpdateField=getUpdateQuery(aTKBatchProcess.aTriggerBAFMappingList)

                              mBatchUpdateQuery="UPDATE ${mPassObject.internalName?:""}" + " SET $mUpdateField" +
                                      " WHERE IsDeleted=0"

                          }

                      }

                  }


              }
              return mBatchUpdateQuery
          }catch (e:Exception){
              e.printStackTrace()
          }
    return ""
    }
    /**
     * Used for view holder
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The non-null assertions throw while the holder is built if the inflated layout lacks any
         * of these ids.
         */
        val tvBatchProcessName = itemView.findViewById<AppCompatTextView>(R.id.tv_batch_process_view_name)!!
        val cbSelect = itemView.findViewById<CheckBox>(R.id.cb_select)!!
        val cbSelectAll = itemView.findViewById<CheckBox>(R.id.cb_selectAll)!!

    }
    /**
     * Used to get selected contact listener
     */
    interface OnBatchListener {
        fun setRefreshList(aSelect:Boolean,mSelectedType: Int,aModuleInternalName:String,aTKBatchProcess: TKBatchProcess)
        fun setIndividualBatchListener(aSelectedType:String,aSelectedAll:Boolean)
    }


}

/*
 * Shows list items in a RecyclerView where each row has eight fixed slots, each filled with a
 * label/value view built from the item's key-to-column map. update and updateAll append a batch of
 * items, replace the lookup map and the site and list ids, then rebind every row. On bind,
 * ViewHolder.bindItems empties the slots and sends each map entry through createDynamicView or
 * callTextTypeView, which inflate the views and resolve lookup values through mLookupHashMap.
 * Tapping a row passes the ids into a bundle and opens the edit form fragment when the network is
 * on; the spinner flag adds a progress bar to the last row.
 */
package com.pelronix.carambola.adapter.office365

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.office365.ColumnTypeDetail
import com.pelronix.carambola.pojo.office365.OfficeItems
import com.pelronix.carambola.pojo.office365.OfficeListDetails
import com.pelronix.carambola.pojo.office365.SubList
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.office365.TKOfficeEditFormFragment
import com.pelronix.carambola.screens.office365.TKOffice365ListFragment
import com.pelronix.carambola.utils.NetworkManager

class TKOffice365SimpleListAdapter(val mContext: FragmentActivity,
                                   var mItemArrayList: ArrayList<OfficeItems>,
                                   var mSiteId: String,
                                   var mListId: String,
                                   var tkOffice365ListFragment: TKOffice365ListFragment,
                                   var ListName:String): RecyclerView.Adapter<TKOffice365SimpleListAdapter.ViewHolder>() {

    /**
     * Read only in bindItems and only for the last position; setting it does not rebind, so it
     * shows on the next bind of that row.
     */
    var isSpinnerVisible: Boolean = false
    /**
     * Put into the edit form bundle as a Serializable under "ListObject"; stays null until update
     * or updateAll supplies one.
     */
    var mListObject: SubList.SubListDetails?=null
    /**
     * Keyed by the first element of a value list; the matching entries' ids are compared with the
     * second element to find the title to show.
     */
    var mLookupHashMap = HashMap<String, java.util.ArrayList<ColumnTypeDetail>>()
    var mColumnHashMap = HashMap<String, ColumnTypeDetail>()
    var mTKHelper:TKHelper = TKHelper()
    /**
     * Built from the hosting activity and used only to swap in the edit form on a row click.
     */
    private var mFragmentManager: TKFragmentManager = TKFragmentManager(mContext)
    /**
     * One shared instance is passed to every addView, so each inflated slot view fills the slot's
     * width and wraps its height.
     */
    private val mParentLayoutParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT)


    /**
     * Only one view type exists; every row inflates the same layout holding the eight slot
     * containers plus the progress bar.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.dynamic_office_list_item, parent, false)
        val vh = ViewHolder(v)
        return vh
    }



    override fun getItemCount(): Int {
        return mItemArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bindItems(position)
    }

    /**
     * Does not notify the RecyclerView; the change shows only after a later notify, such as the
     * one in update or updateAll.
     */
    fun clearData() {
        mItemArrayList.clear()
    }


    fun updateAll(aDataList: ArrayList<OfficeItems>, aLookupHashMap: HashMap<String, ArrayList<ColumnTypeDetail>>,
                  aColumnHashMap: HashMap<String, ColumnTypeDetail>, aSiteId:String, aListId:String,
                  aListObject: SubList.SubListDetails?, mListName:String){
        // The identity check matters: if the caller passes back the same map object, clearing it
        // would wipe the data being handed in. A different map is cleared first, which also
        // empties it for any other holder of that object.
        if (mLookupHashMap !== aLookupHashMap) mLookupHashMap.clear()

        mLookupHashMap = aLookupHashMap
        // Items are appended, not replaced, so repeated calls add batch after batch; call
        // clearData first to start over.
        mItemArrayList.addAll(aDataList)
        mSiteId = aSiteId
        mListId = aListId

        /*item details based on list id*/
        mListObject = aListObject

        ListName = mListName

        // Rebinds all rows, which also re-applies the spinner state to the new last row.
        notifyDataSetChanged()
    }

    /**
     * Same as updateAll except that ListName keeps its current value.
     */
    fun update(aDataList: ArrayList<OfficeItems>, aLookupHashMap: HashMap<String, ArrayList<ColumnTypeDetail>>,
               aColumnHashMap: HashMap<String, ColumnTypeDetail>, aSiteId:String, aListId:String, aListObject: SubList.SubListDetails?){
        if (mLookupHashMap !== aLookupHashMap) mLookupHashMap.clear()
        mLookupHashMap = aLookupHashMap
        mItemArrayList.addAll(aDataList)
        mSiteId = aSiteId
        mListId = aListId
        /*item details based on list id*/
        mListObject = aListObject

        notifyDataSetChanged()
    }

    fun setProgressBarVisibility(visibility: Boolean) {
        isSpinnerVisible = visibility
    }

    /**
     * Inner so that bindItems and the click listener read the adapter's current list, lookup map,
     * ids and spinner flag.
     */
    inner class ViewHolder(itemview: View): RecyclerView.ViewHolder(itemview){
        var itemview: View = itemview
        val aRootLayout = itemview.findViewById<LinearLayout>(R.id.office_root_layout)
        val aProgressBar = itemview.findViewById<ProgressBar>(R.id.lazy_load_PB)

        fun bindItems(position: Int){
            val aFirstLeftLinear: LinearLayout = itemview.findViewById(R.id.first_left_lay)
            val aFirstRightLinear: LinearLayout = itemview.findViewById(R.id.first_right_lay)
            val aSecondLeftLinear: LinearLayout = itemview.findViewById(R.id.second_left_lay)
            val aSecondRightLinear: LinearLayout = itemview.findViewById(R.id.second_right_lay)
            val aThirdLeftLinear: LinearLayout = itemview.findViewById(R.id.third_left_lay)
            val aThirdRightLinear: LinearLayout = itemview.findViewById(R.id.third_right_lay)
            val aFourthLeftLinear: LinearLayout = itemview.findViewById(R.id.fourth_left_lay)
            val aFourthRightLinear: LinearLayout = itemview.findViewById(R.id.fourth_right_lay)

            // Recycled holders still hold the child views of the row they showed before; without
            // clearing, views from several rows would pile up in one slot.
            aFirstLeftLinear.removeAllViews()
            aFirstRightLinear.removeAllViews()
            aSecondLeftLinear.removeAllViews()
            aSecondRightLinear.removeAllViews()
            aThirdLeftLinear.removeAllViews()
            aThirdRightLinear.removeAllViews()
            aFourthLeftLinear.removeAllViews()
            aFourthRightLinear.removeAllViews()

            var items: OfficeItems = mItemArrayList.get(position)

            // Keys "1" to "8" fill the slots row by row, left then right; any other key is
            // ignored. Key "3" bypasses the type dispatch and always uses the text view, so a
            // geolocation column there is shown as text. For example, key "4" with type
            // "geolocation" goes through createDynamicView to callLocationView in the second row's
            // right slot.
            for ((key, value) in items.aItemHashMap) {
                when(key){
                    "1" -> createDynamicView(aFirstLeftLinear, value)
                    "2"-> createDynamicView(aFirstRightLinear, value)
                    "3" -> callTextTypeView(aSecondLeftLinear, value.valueList, value.columnDetail)
                    "4" -> createDynamicView(aSecondRightLinear, value)
                    "5" -> createDynamicView(aThirdLeftLinear, value)
                    "6" -> createDynamicView(aThirdRightLinear, value)
                    "7" -> createDynamicView(aFourthLeftLinear, value)
                    "8" -> createDynamicView(aFourthRightLinear, value)
                }
            }


            // A new listener is set on each bind and captures this row's item, while mSiteId,
            // mListId, mListObject and ListName are read when the click happens.
            aRootLayout.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    val bundle: Bundle= Bundle()
                    bundle.putString("SiteID", mSiteId)
                    bundle.putString("ListID", mListId)
                    bundle.putSerializable("ItemID", items.aItemId)
                    bundle.putSerializable("ListObject", mListObject)
                    bundle.putString("ListName",ListName)
                    // Only when online is a fresh form fragment created, given the list fragment
                    // as its update listener and swapped in; otherwise an alert is shown and
                    // nothing is navigated.
                    if (NetworkManager().isInternetOn(mContext)){
                        val tKOfficeEditFormFragment =  TKOfficeEditFormFragment()
                        tKOfficeEditFormFragment.setonFormUpdateListener(tkOffice365ListFragment
                                ,"")
                        mFragmentManager.updateContent(tKOfficeEditFormFragment,"TKOfficeEditFormFragment",bundle)
                    }else{
                        mTKHelper.showAlert(mContext, mContext.getString(R.string.check_internet));
                    }
                }
            })

            // Both branches set a visibility, so a recycled holder that showed the bar on an
            // earlier last row is hidden again. The tint comes from the stored color preference,
            // with a fallback string when none is saved; Color.parseColor throws on a string it
            // cannot parse.
            if(isSpinnerVisible) {
                if (position == mItemArrayList.size - 1) {
                    aProgressBar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(TKPrefs.getString("progress_bar_color_code","#328AC9")))
                    aProgressBar.visibility = View.VISIBLE
                } else {
                    aProgressBar.visibility = View.GONE
                }
            }else {
                aProgressBar.visibility = View.GONE
            }
        }
    }


    /**
     * Only "geolocation" takes a different view; "text", "dateTime", any other type and a null
     * column detail all go to callTextTypeView, which checks the type again itself.
     */
    private fun createDynamicView(firstLeftLinear: LinearLayout, value: OfficeListDetails){
        when(value.columnDetail?.aColumntype){
            "text" -> callTextTypeView(firstLeftLinear, value.valueList, value.columnDetail)
            "dateTime" -> callTextTypeView(firstLeftLinear, value.valueList, value.columnDetail)
            "geolocation" -> callLocationView(firstLeftLinear, value.valueList, value.columnDetail)
            else -> callTextTypeView(firstLeftLinear, value.valueList, value.columnDetail)
        }
    }

    /**
     * valueList must hold at least two entries, since index 1 is the shown value; this path has no
     * try/catch, so a shorter list throws during binding.
     */
    private fun callLocationView(firstLeftLinear: LinearLayout, valueList: ArrayList<String>, columnDetail: ColumnTypeDetail?) {

        val mInflater: LayoutInflater
        mInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, so the layout params come from the addView call below.
        val mLinearLayout: View = mInflater.inflate(R.layout.inflate_view_geolocation, null, /*
                                                         * Root
                                                         */false)

        val aLabelTextView: AppCompatTextView = mLinearLayout.findViewById(R.id.dynamic_list_label_TXT)
        val aDataTextView: AppCompatTextView = mLinearLayout.findViewById(R.id.dynamic_list_geo_child_TXT)

        aDataTextView.text = valueList[1] ?: ""

        aLabelTextView.text = columnDetail?.displayName ?: ""

        aLabelTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        aDataTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black))

        firstLeftLinear.addView(mLinearLayout, mParentLayoutParam)

    }


    /**
     * Value lists hold a lookup key at index 0 and the raw value at index 1. A lookup match is
     * tried first; otherwise the value is formatted by column type. Any exception, such as a list
     * shorter than two or a failed conversion, is printed and the slot stays empty because addView
     * runs last.
     */
    private fun callTextTypeView(firstLeftLinear: LinearLayout, value: ArrayList<String>, aColumnTypeDetail: ColumnTypeDetail?) {

        try{
            val mInflater: LayoutInflater
            mInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val mLinearLayout: View = mInflater.inflate(R.layout.inflate_view_textview, null, /*
                                                         * Root
                                                         */false)

            val aLabelTextView: AppCompatTextView = mLinearLayout.findViewById(R.id.dynamic_list_label_TXT)
            val aDataTextView: AppCompatTextView = mLinearLayout.findViewById(R.id.dynamic_list_child_TXT)

            aLabelTextView.text = aColumnTypeDetail?.displayName

            // Example: value ["Dept", "3"] with "Dept" in the map filters that list for ids equal
            // to "3" ignoring case and shows the title. If several match, the last one wins; if
            // none match, the data view keeps its inflated text.
            if(mLookupHashMap.containsKey(value[0])){
                val aList = mLookupHashMap.get(value[0])!!
                val aLookupColumnType: List<ColumnTypeDetail> = aList.filter {
                    it.id.equals(value[1], true)
                }

                for (aLookupColumnTypes: ColumnTypeDetail in aLookupColumnType) {
                    aDataTextView.text = aLookupColumnTypes.title
                }

            }else{
                when(aColumnTypeDetail?.aColumntype){
                    "text" -> {
                        // Only the format "plain" shows the raw string; every other format, null
                        // included, is parsed as HTML, in compact mode on API 24 and above and
                        // with the one-argument call below that.
                        if(aColumnTypeDetail.format.equals("plain"))
                            aDataTextView.text = value[1]
                        else{
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                aDataTextView.text = Html.fromHtml(value[1], Html.FROM_HTML_MODE_COMPACT)
                            } else {
                                aDataTextView.text = Html.fromHtml((value[1]))
                            }
                        }
                    }
                    "dateTime" -> {
                        // Both branches parse an ISO-style timestamp with an X zone offset;
                        // "dateOnly" shows day/month/year and every other format adds hours and
                        // minutes.
                        if(aColumnTypeDetail.format.equals("dateOnly")){
                            aDataTextView.text = mTKHelper.convertDateTime(value[1], "yyyy-MM-dd'T'HH:mm:ssX", "dd/MM/yyyy")
                        }else{
                            aDataTextView.text = mTKHelper.convertDateTime(value[1], "yyyy-MM-dd'T'HH:mm:ssX", "dd/MM/yyyy HH:mm")
                        }

                    }
                    else -> aDataTextView.text = value[1]
                }
            }

            // Colors are set in code for both views, so the data view shows black whether it holds
            // plain text, HTML or a converted date.
            aLabelTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            aDataTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black))

            // Runs only after every step above has succeeded, so an exception leaves the slot
            // without a child view.
            firstLeftLinear.addView(mLinearLayout, mParentLayoutParam)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }



}

package com.pelronix.carambola.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Filterable
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListColumn
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.SubListArray
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.utils.appmenulink.TKAppMenuLink
import com.pelronix.carambola.webservice.DBCommonValues

@SuppressLint("SetTextI18n")
class TKLookupExpandListAdapter : BaseExpandableListAdapter(), Filterable {

    private var mMobileViewListID: String? = null
    private lateinit var mTKHelper: TKHelper
    private var mContext: Context? = null
    private var mMobileViewList: MobileViewList? = null
    private var mShowCount = false

    private var mNotCreateList: LinkedHashSet<Utility.NotCreate>? = null

    private val mList = LinkedHashMap<String, ArrayList<SubListArray>>()
    private val mListTitle = ArrayList<HashMap<String, String>>()

    private lateinit var mFilterList: LinkedHashMap<String, ArrayList<SubListArray>>
    private lateinit var mFilterTitle: ArrayList<HashMap<String, String>>

    private lateinit var mExpandableListTitle: ArrayList<HashMap<String, String>>
    private lateinit var mExpandableListDetail: LinkedHashMap<String, ArrayList<SubListArray>>

    private lateinit var mFilterFieldsList: LinkedHashSet<Utility.SpanPosition>

    private var mScreenSize: Int = 0
    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mAppMenuLink: TKAppMenuLink
    lateinit var mNetworkManager: NetworkManager

    private lateinit var APP_PATH: String


    /**
     * Call only after mContext, mTKHelper, mMobileViewList, mMobileViewListID and the list and
     * title collections have been assigned. An unset lateinit throws here, the catch only prints
     * it, and the adapter stays half initialised.
     */
    fun init() {
        try {
            mScreenSize = mTKHelper.getDeviceHeight(mContext!!)
            // mList and mListTitle keep the full data set. mFilterList is what the adapter
            // actually shows.
            mList.putAll(mExpandableListDetail)
            mListTitle.addAll(mExpandableListTitle)

            mFilterList.putAll(mExpandableListDetail)
            mFilterTitle.addAll(mExpandableListTitle)

            // mContext must be a FragmentActivity, or this cast throws.
            mFragmentManager = TKFragmentManager(mContext as FragmentActivity)
            mNetworkManager = NetworkManager()
            mAppMenuLink = TKAppMenuLink(mContext!!)
            APP_PATH = "${mTKHelper.getExternalPathDirectory(mContext!!)}/.${mTKHelper.getApplicationName(mContext!!)}"
            taskModule()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun getChild(listPosition: Int, expandedListPosition: Int): Any {
        // expandedListPosition is ignored and the whole group list is returned. The child rows
        // live in element 0's subChild. Groups are looked up by index, which relies on
        // LinkedHashMap insertion order.
        return this.mFilterList[this.mFilterList.keys.toList()[listPosition]]!!
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        // Ids are just positions, which matches hasStableIds() returning false.
        return expandedListPosition.toLong()
    }

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val childList = getChild(listPosition, expandedListPosition) as ArrayList<SubListArray>
        var mView: View
        val mInflater = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A new view is inflated on every call and convertView is never reused. With a null root,
        // the layout params of the item's XML root are dropped.
        mView = mInflater.inflate(R.layout.dynamic_grid_list_item, null)
        val mMainLAy = mView.findViewById(R.id.main_LAY) as RelativeLayout

        // Even rows default to white here. The grid inside gets its own defaults further down.
        if (expandedListPosition % 2 == 0) {

            // A malformed colour string makes Color.parseColor throw, and nothing in this method
            // catches it.
            mMainLAy.setBackgroundColor(
                Color.parseColor(
                    if (mMobileViewList!!.evenRowColor.isNullOrBlank()) "#ffffff" else mMobileViewList!!.evenRowColor
                )
            )
        } else {

            mMainLAy.setBackgroundColor(
                Color.parseColor(
                    if (mMobileViewList!!.oddRowColor.isNullOrBlank()) "#ffffff" else mMobileViewList!!.oddRowColor

                )
            )
        }
        generateDynamicViewWithColumns(
            mView,
            mMobileViewList!!,
            childList[0].subChild!![expandedListPosition]!!,
            expandedListPosition,
            listPosition
        )

        return mView
    }

    override fun getChildrenCount(listPosition: Int): Int {

        // Every group needs at least one element with a non-null subChild, or this throws.
        return this.mFilterList[this.mFilterList.keys.toList()[listPosition]]!![0].subChild!!.size
    }

    override fun getGroup(listPosition: Int): Any {

        return this.mFilterList.keys.toList()[listPosition]
    }

    override fun getGroupCount(): Int {
        return this.mFilterList.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val listTitle = getGroup(listPosition) as String
        val mInflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mView = mInflater.inflate(R.layout.business_list_group, null)
        val tvTitle = mView.findViewById(R.id.listTitle) as TextView
        val listcount = mView.findViewById(R.id.listcount) as TextView
        val mImageFavIcon = mView.findViewById(R.id.group_indicator) as ImageView

        tvTitle.setTypeface(null, Typeface.BOLD);
        // A group with an empty key is shown as "Uncategorized".
        if (listTitle == "") {
            tvTitle.text = "Uncategorized"
        } else {

            tvTitle.text = listTitle
        }

        val count = this.mFilterList[this.mFilterList.keys.toList()[listPosition]]!![0].subChild!!.size
        // The count display is capped, so 1000 children show as "999+".
        if (count > 999) {
            listcount.text = "999+"
        } else {

            listcount.text = count.toString()
        }

        if (!mShowCount) {
            listcount.visibility = View.GONE
        }

        if (isExpanded) {
            // The indicator is turned upside down while the group is expanded.
            mImageFavIcon.rotation = 180f
        } else {
            mImageFavIcon.rotation = 0f
        }
        return mView
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }

    override fun hasStableIds(): Boolean {
        return false
    }


    /**
     * dynamically generate the view for the expand listview child item.
     */
    private fun generateDynamicViewWithColumns(
        itemView: View, mobileViewList: MobileViewList,
        mMap: HashMap<String, String>,
        expandedListPosition: Int, groupPosition: Int
    ) {
        try {

            // Both sets are recreated for every child, so span state from an earlier row cannot
            // hide cells in this one.
            mFilterFieldsList = LinkedHashSet()
            mNotCreateList = LinkedHashSet()

            val mRootGrid = itemView.findViewById(R.id.gridLayout) as GridLayout?
            val mSelectedItem = itemView.findViewById(R.id.selected_item) as View
            // Both lookups hit the database each time a child view is built.
            val mMobileViewListModel = getMDbHelper().getMobileViewListFieldForView(
                "MobileViewListField",
                mMobileViewListID!!
            )
            val mMobileViewListColumn = getMDbHelper().getMobileViewListColumn(
                "MobileViewListColumn",
                mMobileViewListID!!
            )
            filterSpans(mMobileViewListModel, mMobileViewListColumn)

            // columns and rows are numeric strings. A non-numeric value throws
            // NumberFormatException, the catch prints it, and the grid is left empty.
            val colCount = mobileViewList.columns!!.toInt()
            val rowCount = mobileViewList.rows!!.toInt()
            var mSpecs: GridLayout.LayoutParams

            mRootGrid?.columnCount = colCount
            mRootGrid?.rowCount = rowCount

            for (row in 0 until rowCount) {

                for (col in 0 until colCount) {
                    // skip cells already covered by a spanning field
                    val check = mNotCreateList?.filter { it.row == row && it.column == col }!!
                    if (check.isEmpty()) {

                        val mMobileViewListField = Utility.forRetrievingCell(
                            row,
                            col,
                            mMobileViewListModel
                        )

                        // One cell can yield several layout params, and each one produces its own
                        // generated view.
                        for (i in Utility.generaterLayoutParam(
                            row,
                            col,
                            mFilterFieldsList,
                            colCount,
                            mMobileViewListColumn
                        )) {
                            mSpecs = i
                            uiGenerationForGridLayout(
                                mMobileViewListField,
                                mMap,
                                mRootGrid!!,
                                mSpecs,
                                expandedListPosition,
                                groupPosition,
                                mSelectedItem
                            )
                        }
                    }
                }
            }

            // A highlighted row overrides the alternating colours.
            if (mMap.containsKey("is_HighLight_") && mMap["is_HighLight_"] == "1") {

                mRootGrid!!.setBackgroundColor(
                    Color.parseColor(
                        DBCommonValues.mActionColor_Code
                    )
                )
            } else {

                if (expandedListPosition % 2 == 0) {
                    mRootGrid!!.setBackgroundColor(
                        Color.parseColor(
                            if (mobileViewList.evenRowColor.isNullOrBlank()) "#FAFBFC" else mobileViewList.evenRowColor
                        )
                    )
                } else {
                    mRootGrid!!.setBackgroundColor(
                        Color.parseColor(
                            if (mobileViewList.oddRowColor.isNullOrBlank()) "#E7F1F9" else mobileViewList.oddRowColor
                        )

                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}

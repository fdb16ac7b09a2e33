package com.pelronix.carambola.adapter

import android.content.Context
import android.view.View
import android.widget.BaseExpandableListAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SubListArray
import com.pelronix.carambola.screens.TKDynamicLookupList
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.io.File

// This file shows part of the class TKLookupExpandListAdapter, the part that filters
// lookup entries and shows and opens attachment previews.
// Member used here and declared elsewhere in the class:
//   val mFragmentManager: TKFragmentManager
class TKLookupExpandListAdapter(val mContext: Context?,
                                val mTKBusinessList: TKDynamicLookupList?,
                                private var mList: LinkedHashMap<String, ArrayList<SubListArray>> = LinkedHashMap(),
                                private val isSingle: Boolean) : BaseExpandableListAdapter(),
    Filterable {

    val mTKHelper: TKHelper = TKHelper()
    /**
     * Built on first use, which needs a non-null mContext at that point.
     */
    private val mDbHelper: TKDbHelper by lazy { TKDbHelper(mContext!!) }
    private var mValueFilter: ValueFilter? = null
    private var mFilterList: LinkedHashMap<String, ArrayList<SubListArray>> = LinkedHashMap()
    private var mPassObject: Module? = null
    private var mViewID: String? = null
    private var mPassID: String? = null
    private var mMobileSubGrid: MobileSubgrid? = null
    private var isTask: Boolean = false

    init {
        // mFilterList starts as a copy of mList, so every group shows before any search runs.
        // Later searches always read mList, not this copy.
        mFilterList.putAll(mList)
    }

    private fun loadViewImage(value: String, aImageView: ImageView, imgPlayIcon: ImageView) {
        try {

            val mFile = File(value)
            // Only mp4 files change the play icon; any other type leaves its visibility as it was.
            if (mFile.extension.equals("mp4",
                    true
                )
            ) {
                imgPlayIcon.visibility = View.GONE
            }
            aImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(mContext!!).load(File(value)).placeholder(R.drawable.ic_no_image)
                .error(R.drawable.ic_no_image).into(aImageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    // Sets the sub header text from the list values whose IDs match the given value
    private fun setTextValue(
        aListData: ArrayList<ListValue>,
        value: String,
        aTextView: AppCompatTextView,
        aModuleInternalName: String
    ) {
        try {
            if (value.isNotEmpty()) {
                // A comma-separated value is looked up one ID at a time, with IDs compared
                // ignoring case. Every name gets a trailing comma before removeLastChar runs. For
                // a Contact with "3,7", the text before that call is "Ann Lee,Bob Ray,".
                if (value.contains(",")) {
                    val mSplitValue = value.split(",")
                    val sb = StringBuilder()
                    for (i in mSplitValue) {
                        val mListData = aListData.filter {
                            it.listValueID.equals(i, true)
                        }
                        for (j in mListData) {
                            if (aModuleInternalName.equals("Contact", true)) {
                                sb.append(j.textField + " " + j.surName)
                            } else {
                                sb.append(j.textField)
                            }
                            sb.append(",")
                        }
                    }
                    aTextView.text = mTKHelper.removeLastChar(sb.toString())
                } else {
                    val mListData = aListData.filter {
                        it.listValueID.equals(value, true)
                    }
                    // With a single ID, the last matching entry wins if several share it. With no
                    // match, the text is left unchanged.
                    for (i in mListData) {
                        if (aModuleInternalName.equals("Contact", true)) {
                            aTextView.text = i.textField + " " + i.surName
                        } else {
                            aTextView.text = i.textField
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getFilter(): Filter {
        // One filter instance is created and reused for every search.
        if (mValueFilter == null) {
            mValueFilter = ValueFilter()

        }
        return mValueFilter as ValueFilter
    }

    inner class ValueFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            try {

                // A null or empty constraint returns the whole of mList. The count is the number
                // of groups, not entries.
                if (constraint != null && constraint.isNotEmpty()) {
                    val filteredList: LinkedHashMap<String, ArrayList<SubListArray>> = LinkedHashMap()
                    var list: ArrayList<SubListArray>
                    for (key in mList.keys) {
                        list = mList[key]!!
                        val tempListValue: ArrayList<SubListArray> = ArrayList()
                        val tempSubListArray = SubListArray()
                        val tempChild: ArrayList<LinkedHashMap<String, String>> = ArrayList()
                        val tempCheck: ArrayList<Boolean> = ArrayList()
                        for (childPosition in list.indices) {
                            val lSubChild: SubListArray = list[childPosition]
                            for (index in lSubChild.subChild!!.indices) {
                                val dic: LinkedHashMap<String, String> = lSubChild.subChild!![index]
                                for ((k, v) in dic) {
                                    // Only entries whose key contains "Name" (any case) are
                                    // tested, by a case-insensitive substring match. For example,
                                    // "ann" matches "Joanne".
                                    if (k.contains("Name", true)) {
                                        if (v.toLowerCase()
                                                .contains(constraint.toString().toLowerCase())
                                        ) {
                                            tempChild.add(lSubChild.subChild!![index])
                                            // Each matched entry is paired with the check flag at
                                            // the same index, so isCheck must hold a value for
                                            // every index of subChild.
                                            tempCheck.add(lSubChild.isCheck?.get(index)!!)
                                            tempSubListArray.subChild = tempChild
                                            tempSubListArray.isCheck = tempCheck
                                            tempListValue.add(tempSubListArray)
                                        }
                                    }
                                }
                            }
                        }
                        // Groups with no match are left out, so the result keeps only groups with
                        // hits, in the order of mList.
                        if (!tempListValue.isEmpty()) {
                            filteredList[key] = tempListValue
                            mFilterList.putAll(filteredList)
                        }
                    }
                    results.count = filteredList.size
                    results.values = filteredList
                } else {
                    for (key in mList.keys) {
                        mList[key]
                    }
                    results.count = mList.size
                    results.values = mList
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // The previous result is replaced rather than merged, so entries from an earlier
            // search never linger.
            mFilterList = LinkedHashMap()
            mFilterList.putAll(results.values as LinkedHashMap<String,
                    ArrayList<SubListArray>>)
            // An empty result tells the screen to show its no-results state. Any group at all
            // counts as a result.
            if (mFilterList.size == 0) {
                mTKBusinessList!!.searchResult(true)
            } else {
                mTKBusinessList!!.searchResult(false)
            }
            notifyDataSetChanged()
        }
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        return expandedListPosition.toLong()
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    /**
     * Ids are plain positions that shift after filtering, so they are reported as unstable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }

    /**
     * Needs mPassObject and its moduleID set. isTask is only ever switched on here and never
     * reset.
     */
    private fun taskModule() {
        if (mDbHelper.getTaskModule(
                "Module",
                mPassObject!!.moduleID!!
            ) != null
        ) {
            isTask = true
        }
    }

    fun setModuleViewID(viewID: String?) {
        this.mViewID = viewID
    }

    fun setMobileSubGrid(aMobileSubGrid: MobileSubgrid?) {
        this.mMobileSubGrid = aMobileSubGrid
    }

    fun setPassID(mPassID: String?) {
        this.mPassID = mPassID
    }

    // Shows the attachment preview and opens the file when the attachment details are tapped
    fun previewDocument(
        aValue: String,
        aModule: Module,
        aFileTypeIM: ImageView,
        aFileNameTV: AppCompatTextView,
        aAttachmentDetailsLAY: LinearLayout,
        aAttachedPreviewIM: ImageView
    ) {

        if (aValue.startsWith("http", true) && aValue.isNotEmpty()) {
            // The file name is everything after the last '/', so ".../docs/a.pdf" gives "a.pdf". A
            // value with no '/' is kept whole.
            val mFileName = aValue.substring(aValue.lastIndexOf('/') + 1)
            val mImagePath = mTKHelper.getPathFromHttpUrl(
                aModule.internalName!!,
                mFileName, mContext!!
            )
            // An empty path from getPathFromHttpUrl shows the preview image in place of the
            // details row.
            if (mImagePath.isEmpty()) {
                aAttachedPreviewIM.visibility = View.VISIBLE
                aAttachmentDetailsLAY.visibility = View.GONE
            } else {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.VISIBLE
            }

            aFileNameTV.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
            aFileNameTV.text = mFileName
            mTKHelper.setDocumentIcon(
                aAttachedPreviewIM,
                aFileTypeIM,
                File(mImagePath).extension
            )

        } else {
            // A non-http value is treated as a local path; an empty one hides both the preview and
            // the details row.
            if (aValue.isNotEmpty()) {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.VISIBLE

            } else {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.GONE
                Glide.with(mContext!!).load(R.drawable.ic_file_placeholder)
                    .fitCenter().into(aAttachedPreviewIM)

            }
            aFileNameTV.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
            aFileNameTV.text = File(aValue).name
            mTKHelper.setDocumentIcon(
                aAttachedPreviewIM,
                aFileTypeIM, File(aValue).extension
            )
        }

        // The path is resolved when the row is tapped, not when it is bound. This "http" check is
        // case-sensitive, unlike the one above.
        aAttachmentDetailsLAY.setOnClickListener {
            try {
                val mFilePath: String?
                if (aValue.startsWith("http", false)) {
                    val mFileName = aValue.substring(aValue.lastIndexOf('/') + 1)
                    mFilePath = mTKHelper.getPathFromHttpUrl(
                        aModule.internalName!!,
                        mFileName, mContext!!
                    )

                } else {
                    mFilePath = aValue
                }
                mTKHelper.openFile(
                    mFilePath,
                    mContext!!,
                    mFragmentManager
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

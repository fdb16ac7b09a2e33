package com.pelronix.carambola.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.webservice.DBCommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class TKLookupSimpleListAdapter : RecyclerView.Adapter<TKLookupSimpleListAdapter.ViewHolder>(), Filterable {

    /**
     * This must be assigned before taskModule runs, or access throws.
     */
    private  lateinit var mDbHelper: TKDbHelper
    private var mValueFilter: ValueFilter? = null
    var mContactList: ArrayList<HashMap<String, String>> = ArrayList()
    val mTKHelper = TKHelper()
    var mContext: Context? = null
    var mPassModule: Module? = null
    var mMobileViewList: MobileViewList? = null

    /**
     * One filter instance is created on first use and reused after that.
     */
    override fun getFilter(): Filter {
        if (mValueFilter == null) {
            mValueFilter = ValueFilter()
        }
        return mValueFilter as ValueFilter
    }

    fun setModuleViewID(viewID: String?) {
        mViewID = viewID
    }

    fun setMobileSubGrid(mobileSubGrid: MobileSubgrid?) {
        aMobileSubGrid = mobileSubGrid
    }

    fun setPassID(mPassID: String?) {
        this.mPassID = mPassID
    }

    private var mViewID: String? = ""
    private var mPassID: String? = null

    override fun getItemCount(): Int {
        return mContactList.size
    }

    /**
     * A null list throws here. The list is stored by reference and not copied.
     */
    fun update(mListData: ArrayList<HashMap<String, String>>?) {
        this.mContactList = mListData!!
        notifyDataSetChanged()
    }

    private var aMobileSubGrid: MobileSubgrid? = null
    var isSpinnerVisible = false
    private var isTask = false
    private fun taskModule() {
        // The !! calls require mPassModule and its moduleID to be set, and mDbHelper to be
        // initialised. isTask is only ever set to true here.
        if (mDbHelper.getTaskModule("Module", mPassModule!!.moduleID!!) != null) {
            isTask = true
        }
    }


    inner class ValueFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            val results = FilterResults()
            // A non-empty constraint keeps rows whose search field contains it, ignoring case. An
            // empty constraint hands back the current list unchanged.
            if (constraint.isNotEmpty()) {
                val filterList = ArrayList<HashMap<String, String>>()
                for (map in mContactList) {
                    val mSearchField: String
                    // Contact modules search first names. Any other module searches
                    // "<internalName>Name", so internal name "Account" searches "AccountName".
                    // Keys match when they contain that field name, ignoring case.
                    if (mPassModule!!.internalName == "Contacts" || mPassModule?.internalName == "Contact") {
                        mSearchField = "FirstName"
                    } else {
                        mSearchField = mPassModule!!.internalName + "Name"
                    }

                    for ((key, value1) in map) {
                        if (key.contains(mSearchField, true)) {
                            // Both sides are lowercased with the default locale, so the substring
                            // test is case-insensitive.
                            val value = value1.lowercase(Locale.getDefault())
                            val filterPattern = constraint.toString().lowercase(Locale.getDefault())

                            if (value.contains(filterPattern)) {
                                filterList.add(map)
                            }
                        }
                    }
                }
                results.count = filterList.size
                results.values = filterList

            } else {
                results.count = mContactList.size
                results.values = mContactList
            }
            return results

        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // A fresh list is assigned before copying. When results.values is the old mContactList
            // (empty constraint), addAll still reads the old rows instead of an emptied list.
            mContactList = ArrayList()
            mContactList.addAll((results.values as ArrayList<HashMap<String, String>>))
            if (mTKDynamicList != null) {
                mTKDynamicList?.searchResult(false)
            } else if (mTKDynamicList != null) {
                mTKDynamicList?.searchResult(true)
            }
            notifyDataSetChanged()
        }
    }

    private fun setTextValue(
        aListData: ArrayList<ListValue>,
        value: String,
        aTextView: AppCompatTextView,
        aContact: HashMap<String, String>,
        aModuleInternalName: String
    ) {

        // An empty value leaves the text view untouched.
        if (value.isNotEmpty()) {
            // A comma-separated value is a list of IDs, each matched against listValueID ignoring
            // case. With IDs "3,7" and text fields "Alpha" and "Beta", the view shows "Alpha,Beta"
            // once the trailing comma is removed. IDs with no match are skipped.
            if (value.contains(",")) {
                val valueArray = value.split(",")
                val valueBuilder = StringBuilder()

                for (strValue in valueArray) {
                    val filteredValue =
                        aListData.filter {
                            it.listValueID.equals(strValue, true)
                        }

                    for (item in filteredValue) {
                        // Contact modules show the text field followed by the surname.
                        if (aModuleInternalName.equals("Contact", true)) {
                            valueBuilder.append(item.textField + " " + item.surName)
                            valueBuilder.append(",")
                        } else {
                            valueBuilder.append(item.textField)
                            valueBuilder.append(",")
                        }
                    }
                }
                aTextView.text = mTKHelper.removeLastChar(valueBuilder.toString())
            } else {

                val filteredValue =
                    aListData.filter {
                        it.listValueID.equals(value, true)
                    }

                // If several items match a single ID, the last one wins. If none match, the text
                // view keeps whatever it showed before.
                for (item in filteredValue) {
                    if (aModuleInternalName.equals("Contact", true)) {
                        aTextView.text = item.textField + " " + item.surName
                    } else {
                        aTextView.text = item.textField
                    }
                }
            }
        }
    }

    /**
     * shows the name and type icon of an attachment and opens the file when its details are clicked
     */
    fun previewDocument(
        aValue: String, aModule: Module, aFileTypeIM: ImageView,
        aFileNameTV: AppCompatTextView,
        aAttachmentDetailsLAY: LinearLayout,
        aAttachedPreviewIM: ImageView
    ) {
        // For an http(s) value, the file name is the part after the last '/'. A URL ending in
        // "/files/report.pdf" gives "report.pdf", which is then mapped to a local path for the
        // module.
        if (aValue.isNotEmpty() && aValue.startsWith("http", true)) {

            val mFileNameKey = aValue.substring(aValue.lastIndexOf('/') + 1)
            val mLocalPath = mTKHelper.getPathFromHttpUrl(
                aModule.internalName!!,
                mFileNameKey,
                mContext!!
            )

            // An empty local path means no local copy was found. The preview image is shown and
            // the details row is hidden.
            if (mLocalPath.isEmpty()) {
                aAttachedPreviewIM.visibility = View.VISIBLE
                aAttachmentDetailsLAY.visibility = View.GONE
            } else {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.VISIBLE
            }
            aFileNameTV.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
            aFileNameTV.text = mFileNameKey

            val mLocalFile = File(mLocalPath)
            // With an empty local path the extension is empty, so the icon comes from an empty
            // extension.
            mTKHelper.setDocumentIcon(aAttachedPreviewIM, aFileTypeIM, mLocalFile.extension)

        } else {
            // An empty value hides both views and loads the placeholder into the preview. Any
            // other non-http value is treated as a local file path.
            if (aValue.isEmpty()) {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.GONE
                Glide.with(mContext!!)
                    .load(R.drawable.ic_file_placeholder)
                    .fitCenter()
                    .into(aAttachedPreviewIM)
            } else {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.VISIBLE
            }
            aFileNameTV.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
            aFileNameTV.text = File(aValue).name

            val mAttachmentPath = File(aValue).extension
            mTKHelper.setDocumentIcon(aAttachedPreviewIM, aFileTypeIM, mAttachmentPath)

        }

        // The local path is looked up again when clicked, not at bind time. A file that appears
        // after binding can still be opened. Failures are only printed.
        aAttachmentDetailsLAY.setOnClickListener {
            try {
                val mFilePath: String
                if (aValue.startsWith("http")) {
                    val mFileName = aValue.substring(aValue.lastIndexOf('/') + 1)
                    val relLat = mTKHelper.getPathFromHttpUrl(
                        aModule.internalName!!,
                        mFileName,
                        mContext!!
                    )
                    mFilePath = relLat
                } else {
                    mFilePath = aValue
                }
                mTKHelper.openFile(mFilePath, mContext, mFragmentManager)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bindItems(aContact: HashMap<String, String>, position: Int) {
            val mMainLAY = itemView.findViewById<RelativeLayout>(R.id.main_LAY)
            val progress = itemView.findViewById<ProgressBar>(R.id.progress)
            // The stored progress colour falls back to "#328AC9" when none is saved.
            progress.indeterminateTintList = ColorStateList.valueOf(
                Color.parseColor(
                    TKPrefs.getString(
                        "progress_bar_color_code",
                        "#328AC9"
                    )
                )
            )
            // parseColor throws on a malformed colour string. The catch means the row then keeps
            // its previous background.
            try {
                // Rows with is_HighLight_ "1" use the action colour when one is set. All other
                // rows alternate between the view list's even and odd colours, or the defaults
                // when those are blank.
                if (aContact.containsKey("is_HighLight_")) {
                    if (aContact["is_HighLight_"] == "1") {
                        if (!DBCommonValues.mActionColor_Code.isNullOrEmpty()) {
                            mMainLAY.setBackgroundColor(
                                Color.parseColor(
                                    DBCommonValues.mActionColor_Code
                                )
                            )
                        } else {
                            //set the color of the row with odd or even
                            if (position % 2 == 0) {
                                mMainLAY.setBackgroundColor(
                                    Color.parseColor(
                                        if (mMobileViewList?.evenRowColor.isNullOrBlank()) "#FAFBFC" else mMobileViewList?.evenRowColor
                                    )
                                )
                            } else {
                                mMainLAY.setBackgroundColor(
                                    Color.parseColor(
                                        if (mMobileViewList?.oddRowColor.isNullOrBlank()) "#E7F1F9" else mMobileViewList?.oddRowColor
                                    )
                                )
                            }
                        }
                    } else {
                        //set the color of the row with odd or even
                        if (position % 2 == 0) {
                            mMainLAY.setBackgroundColor(
                                Color.parseColor(
                                    if (mMobileViewList?.evenRowColor.isNullOrBlank()) "#FAFBFC" else mMobileViewList?.evenRowColor
                                )
                            )
                        } else {
                            mMainLAY.setBackgroundColor(
                                Color.parseColor(
                                    if (mMobileViewList?.oddRowColor.isNullOrBlank()) "#E7F1F9" else mMobileViewList?.oddRowColor
                                )
                            )
                        }
                    }
                } else {
                    //set the color of the row with odd or even
                    if (position % 2 == 0) {
                        mMainLAY.setBackgroundColor(
                            Color.parseColor(
                                if (mMobileViewList?.evenRowColor.isNullOrBlank()) "#FAFBFC" else mMobileViewList?.evenRowColor
                            )
                        )
                    } else {
                        mMainLAY.setBackgroundColor(
                            Color.parseColor(
                                if (mMobileViewList?.oddRowColor.isNullOrBlank()) "#E7F1F9" else mMobileViewList?.oddRowColor
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //visibility of the progress bar
            if (isSpinnerVisible) {
                // With isSpinnerVisible set, the progress bar shows only on the last row. Every
                // other row hides it, which resets recycled views.
                if (position == mContactList.size - 1) {
                    progress.visibility = View.VISIBLE
                } else {
                    progress.visibility = View.GONE
                }
            } else {
                progress.visibility = View.GONE
            }

            // mMobileViewList must be set before binding, or the !! throws.
            generateDynamicViewWithColumns(itemView, mMobileViewList!!, aContact, position)

        }
    }
}

package com.pelronix.carambola.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.ModuleView
import com.pelronix.carambola.pojo.SearchFilterPojo
import com.pelronix.carambola.screens.SingleImageView
import com.pelronix.carambola.screens.TKDynamicList
import com.pelronix.carambola.utils.Utility
import java.io.File

class TKDynamicSimpleListAdapter(var mContext: Context, aPassListField: ArrayList<MobileViewListField>,
        aListData: ArrayList<HashMap<String, String>>, var mPassModule: Module,
        var mIsFromEmbedded: Boolean, aModuleView: ModuleView?,
        private var mTKDynamicList: TKDynamicList?) : RecyclerView.Adapter<TKDynamicSimpleListAdapter.ViewHolder>(), Filterable {
    internal var mContactList: ArrayList<HashMap<String, String>> = aListData
    private var mStringFilterList: ArrayList<HashMap<String, String>> = aListData

    private var isTask: Boolean = false
    private var mSelectedType: String = ""
    private var mSelectAllBatch: Boolean = false
    private var mDbHelper: TKDbHelper

    private var mValueFilter: ValueFilter? = null
    private var orderCount = 0
    private var mSearchFieldList: ArrayList<SearchFilterPojo>
    private var mTKHelper = TKHelper()

    /**
     * mDbHelper must be assigned first because the search-field load and taskModule both read from
     * it. Search fields are loaded once, so later changes to them are not picked up by this
     * instance.
     */
    init {
        mDbHelper = TKDbHelper.getInstance(mContext)
        mSearchFieldList = ArrayList()
        mSearchFieldList.addAll(mDbHelper.getModuleFilterList(mPassModule.moduleID))
        taskModule()

        setBatchList(mContactList)
    }

    inner class ValueFilter : Filter() {

        /**
         * No matching is done here, and these empty results are ignored. publishResults, which
         * Filter runs on the UI thread, does the work through aFilterResult, so the adapter can be
         * notified directly.
         */
        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            return Filter.FilterResults()
        }

        override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
            aFilterResult(constraint)
        }
    }


    /***KPI value set****/
    private fun setGenericIndicator(
            ivKPYIndicator: AppCompatImageView, genericIndicatorTL: AppCompatTextView,
            kPIValue: String, aContact: HashMap<String, String>, aLLThreeDots: LinearLayout
    ) {
        try {
            val mGenericInidcator: HashMap<String, String> = mTKHelper.GenericInidcator(kPIValue)
            // A row without the isLocal key gets no text, tint or visibility change at all.
            if (aContact.containsKey(Utility.isLocal)) {
                if (aContact.get(Utility.isLocal) == null || aContact.get(Utility.isLocal)!!.isBlank()) {
                    if (mGenericInidcator.size == 0) {
                        genericIndicatorTL.text = "N / A"
                        setDefaultColor(ivKPYIndicator)
                        return
                    } else if (mGenericInidcator.isNotEmpty()) {
                        genericIndicatorTL.text =
                                if (mGenericInidcator.containsKey("Name")) mGenericInidcator.get("Name")
                                        .toString() else ""
                        if (mGenericInidcator.containsKey("Color")) {
                            if (mGenericInidcator.get("Color") == null || mGenericInidcator.get("Color")!!
                                            .isBlank()
                            ) {
                                ivKPYIndicator.visibility = View.VISIBLE
                            } else {
                                // Color.parseColor throws on a malformed value such as "#12". The
                                // outer catch swallows it, leaving the icon untinted and its
                                // visibility unchanged.
                                DrawableCompat.setTint(
                                        DrawableCompat.wrap(ivKPYIndicator.drawable),
                                        Color.parseColor(mGenericInidcator.get("Color")!!)
                                )
                                ivKPYIndicator.visibility = View.VISIBLE
                            }
                        } else {
                            ivKPYIndicator.visibility = View.VISIBLE
                        }
                    }
                }
                // With isLocal "1" and no indicator, the three-dots view is shown and the default
                // colour applied. Otherwise a non-empty indicator sets the name and colour.
                if (aContact[Utility.isLocal] == "1" && mGenericInidcator.size == 0) {
                    aLLThreeDots.visibility = View.VISIBLE
                    setDefaultColor(ivKPYIndicator)
                } else {
                    if (mGenericInidcator.isNotEmpty()) {
                        genericIndicatorTL.text =
                                if (mGenericInidcator.containsKey("Name")) mGenericInidcator["Name"].toString() else ""

                        if (mGenericInidcator.containsKey("Color")) {
                            if (mGenericInidcator["Color"] == null || mGenericInidcator["Color"]!!.isBlank()) {
                                ivKPYIndicator.visibility = View.VISIBLE
                            } else {
                                DrawableCompat.setTint(
                                        DrawableCompat.wrap(ivKPYIndicator.drawable),
                                        Color.parseColor(mGenericInidcator["Color"]!!))
                                ivKPYIndicator.visibility = View.VISIBLE
                            }
                        } else {
                            ivKPYIndicator.visibility = View.VISIBLE
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setDefaultColor(ivKPYIndicator: AppCompatImageView) {

        try {
            val drawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.ic_white_circle)
            val wrapDrawable: Drawable = DrawableCompat.wrap(drawable!!)
            DrawableCompat.setTint(wrapDrawable, Color.parseColor("#bfbfbf"))
            DrawableCompat.setTintMode(wrapDrawable, PorterDuff.Mode.SRC_IN)
            ivKPYIndicator?.visibility = View.VISIBLE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private inner class LoadViewImageTarget2(view: ImageView?) :
            BitmapImageViewTarget(view) {

        override fun onLoadFailed(e: Drawable?) {
            super.onLoadFailed(e)
        }

    }

    private inner class LoadViewImageTarget3(view: ImageView?) :
            BitmapImageViewTarget(view) {

        override fun onLoadFailed(e: Drawable?) {
            super.onLoadFailed(e)
        }

    }

    private inner class LoadViewImageTarget4(view: ImageView?) :
            BitmapImageViewTarget(view) {

        override fun onLoadFailed(e: Drawable?) {
            view?.let {
                val layoutParams: ViewGroup.LayoutParams? = view.layoutParams
                // A failed load fixes the view at 38 dp wide by 30 dp high.
                layoutParams?.width =
                        mContext.resources.getDimension(R.dimen.thirtyeight_dp).toInt()
                layoutParams?.height =
                        mContext.resources.getDimension(R.dimen.dp30).toInt()
                view.setImageResource(R.drawable.ic_department)

                view.layoutParams = layoutParams
            }

            super.onLoadFailed(e)
        }

        override fun onResourceReady(
                bitmap: Bitmap?, transition: Transition<in Bitmap>?
        ) {
            view?.let {
                // getDimension returns pixels, so at density 2 the limit is 76 px. A 100 x 50
                // bitmap is drawn in a 38 x 38 dp box. A 60 x 60 bitmap keeps the view's size and
                // takes the normal path with its transition.
                if (bitmap!!
                                .getWidth() > mContext.resources.getDimension(R.dimen.thirtyeight_dp)
                                .toInt() || bitmap
                                .getHeight() > mContext.resources.getDimension(R.dimen.thirtyeight_dp)
                                .toInt()
                ) {
                    try {
                        val layoutParams: ViewGroup.LayoutParams? = view.layoutParams
                        layoutParams?.height =
                                mContext.resources.getDimension(R.dimen.thirtyeight_dp)
                                        .toInt()
                        layoutParams?.width =
                                mContext.resources.getDimension(R.dimen.thirtyeight_dp)
                                        .toInt()
                        view.setImageBitmap(bitmap)
                        view.layoutParams = layoutParams
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    super.onResourceReady(bitmap, transition)
                }
            }
        }

    }

    private fun loadViewImage(
            filePath: String?,
            aImageView: ImageView,
            aType: String,
            imgPlayIcon: ImageView,
            aField: MobileViewListField,
            aFiledTypeDetailInternalName: String
    ) {
        try {
            if (mIsFromEmbedded) {
                // The preview opens only inside an embedded list and only when the field allows
                // it. The bundle carries a single-entry list shown from position 0.
                if (aField.isAllowImagePreview == "1") {
                    aImageView.setOnClickListener(object : View.OnClickListener {

                        override fun onClick(p0: View?) {
                            try {
                                val imagesVideoList = ArrayList<ImagesVideos>()
                                val mImageVideo = ImagesVideos()
                                mImageVideo.setFileURL(filePath)
                                mImageVideo.setModuleName("")
                                mImageVideo.setFileName("")
                                imagesVideoList.add(mImageVideo)

                                val mBundle = Bundle()
                                mBundle.putSerializable("img_paths", imagesVideoList)
                                mBundle.putInt("img_pos", 0)
                                mBundle.putString("img_type", "img_url")
                                mBundle.putString("_FRom_SubGrid", "_FRom_SubGrid")

                                mFragmentManager.updateContent(
                                    SingleImageView(), "TKImageViewer", mBundle
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                }
            }

            // File(null) throws and the outer catch absorbs it, but by then the preview click
            // listener is already attached.
            val aFile = File(filePath)
            if (aFile.extension.equals("mp4", ignoreCase = true)) {
                imgPlayIcon.visibility = View.GONE
            }

            // Type "1" crops to fill, and "2" keeps whatever scale type the view already has. Any
            // other value fits the image inside and clamps large bitmaps to 38 dp.
            when (aType) {
                "1" -> {
                    aImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    aImageView.adjustViewBounds = true
                    Glide.with(mContext)
                            .asBitmap()
                            .load(File(filePath)).error(R.drawable.ic_no_image)
                            .apply(
                                    RequestOptions
                                            .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                            )
                            .into(LoadViewImageTarget2(aImageView))
                }
                "2" -> {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(File(filePath)).error(R.drawable.ic_no_image)
                            .apply(
                                    RequestOptions
                                            .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                            )
                            .into(LoadViewImageTarget3(aImageView))
                }
                else -> {

                    aImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    Glide.with(mContext)
                            .asBitmap()
                            .load(File(filePath)).error(R.drawable.ic_no_image)
                            .apply(
                                    RequestOptions
                                            .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                            )
                            .into(LoadViewImageTarget4(aImageView))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * createBitmap throws when the view has zero width or height, so call this only after layout.
     */
    fun getBitmapFromView(view: View): Bitmap {
        //Define a bitmap with the same size as the view
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        //Bind a canvas to it and draw the view
        view.draw(Canvas(returnedBitmap))
        return returnedBitmap
    }

    fun getBitmapFromView(view: View, defaultColor: Int): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        // Filling first means transparent parts of the view come out in defaultColor instead of
        // staying transparent.
        canvas.drawColor(defaultColor)
        view.draw(canvas)
        return returnedBitmap
    }

    private fun setTextValue(
            aListData: ArrayList<ListValue>,
            value: String,
            aTextView: AppCompatTextView,
            aContact: HashMap<String, String>,
            aModuleInternalName: String
    ) {
        if (value.isNotEmpty()) {
            if (value.contains(",")) {
                //select multiple
                val mSelectedItems = value.split(",")
                val mStringBuilder = StringBuilder()

                // Values are comma-separated list IDs matched case-insensitively. Spaces are not
                // trimmed, so "3, 7" finds no entry for " 7". For a Contact module, "3,7" builds
                // "First Last,First Last," and the trailing comma is passed to removeLastChar. IDs
                // with no entry are skipped.
                for (mList in mSelectedItems) {
                    val aFullList =
                            aListData.filter { fil -> fil.listValueID.equals(mList, true) }
                    for (column in aFullList) {
                        if (aModuleInternalName.equals("Contact", true)) {
                            mStringBuilder.append(column.textField + " " + column.surName)
                            mStringBuilder.append(",")
                        } else {
                            mStringBuilder.append(column.textField)
                            mStringBuilder.append(",")
                        }
                    }
                }
                val viewvalue = mStringBuilder.toString()
                aTextView.text = mTKHelper.removeLastChar(viewvalue)
            } else {
                //direct set value
                val mSelectedItems = value
                val aFullList =
                        aListData.filter { fil -> fil.listValueID.equals(mSelectedItems, true) }
                // If several entries share the ID, the last one sets the text. With no match or an
                // empty value the text view is left untouched.
                for (column in aFullList) {
                    if (aModuleInternalName.equals("Contact", true)) {
                        aTextView.text = column.textField + " " + column.surName
                    } else {
                        aTextView.text = column.textField
                    }
                }
            }
        }
    }

    override fun getFilter(): Filter {
        // One filter instance is created lazily and reused for every call.
        if (mValueFilter == null) mValueFilter = ValueFilter()
        return mValueFilter as ValueFilter
    }

    fun update(mListData: ArrayList<HashMap<String, String>>?) {
        orderCount = 0
        // A null list throws here, before mContactList changes.
        setBatchList(mListData!!)
        mContactList = mListData
        notifyDataSetChanged()
    }

    fun updateSelectBatchIndividual(aSelectedType: String, aSelectedAll: Boolean) {
        mSelectedType = aSelectedType
        mSelectAllBatch = aSelectedAll
        // The batch state is reapplied to the current list, which may be a filtered subset.
        setBatchList(mContactList)
        notifyDataSetChanged()
    }


    private fun taskModule() {
        // moduleID!! throws for a module without an ID. Any non-null task record marks this
        // adapter as a task module.
        if (mDbHelper.getTaskModule("Module", mPassModule.moduleID!!) != null) {
            isTask = true
        }
    }

    fun aFilterResult(constraint: CharSequence) {
        try {
            // A new list is created rather than clearing mContactList, because mContactList and
            // mStringFilterList start as the same instance. Clearing it would also wipe the
            // unfiltered source.
            mContactList = java.util.ArrayList()
            if (constraint.isNotEmpty()) {
                val mResult = java.util.ArrayList<HashMap<String, String>>()
                for (hashMap in mStringFilterList) {
                    for ((key, value) in hashMap) {
                        for (aSearchName in mSearchFieldList) {
                            // Keys are matched by a case-insensitive substring test, so a search
                            // field "Name" also matches the keys "FirstName" and "name_2".
                            if (key.contains(aSearchName.aFiedName, true)) {
                                if (value.toLowerCase().contains(
                                                constraint.toString().toLowerCase()
                                        )
                                ) {
                                    mResult.add(hashMap)
                                }
                            }
                        }
                    }
                }
                // A row is added once for every key and search field pair that matches, so the set
                // removes repeats. It also merges distinct rows with identical contents, and it
                // does not keep the source order.
                val mList = ArrayList(mResult.toHashSet())
                mContactList.addAll(mList)
                if (mTKDynamicList != null) {
                    mTKDynamicList!!.searchResult(false)
                } else mTKDynamicList?.searchResult(true)

                notifyDataSetChanged()
            } else {
                mContactList.addAll(mStringFilterList)
                if (mTKDynamicList != null) {
                    mTKDynamicList!!.searchResult(false)
                } else mTKDynamicList?.searchResult(true)
                notifyDataSetChanged()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}

package com.pelronix.carambola.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.BaseExpandableListAdapter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKViewHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SubListArray
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.Utility
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class TKLookupExpandListAdapter(var mFieldTypes: MutableList<Field>,
                                var mContext: Context?,
                                var aFieldType: Field,
                                var mActionFragmentTypeBase:String,
                                var isFetchFromAPI:Boolean,
                                var mPassObject:Module?,
                                var childList:LinkedHashMap<String, ArrayList<SubListArray>>,
                                var selectedValueList:ArrayList<String>,
                                var selectedId:ArrayList<String>,
                                var listener: ListSelectionListener,
                                var TKcallback: TKCallback,
                                var isMultiSelect:String,
                                var fieldAppearence:String,
                                var aErrorDisplayHelper: TKErrorDisplayHelper?,
                                var fieldType:String, var apiResponsePostModel:LinkedHashMap<String, String>
):
    BaseExpandableListAdapter(), Filterable {

    /* Current Adapter Instance */
    private val mLookupExpandListAdapter = this

    /* Data holders */
    private var mFilterList = childList

    /* For Multi Select */
    private var mSelectedValueList = selectedValueList
    /**
     * mSelectedValueList and mSelectedId start as the very lists the caller passed, so
     * multi-select additions and removals show up in the caller's lists. A single-select tap
     * replaces both with new lists, and later changes then stay inside this adapter.
     */
    private var mSelectedId = selectedId

    /* Helpers */
    private var mTKHelper=TKHelper()
    private var mTKViewHelper=TKViewHelper()

    /* Paths */
    private lateinit var APP_PATH: String

    /* Navigation */
    lateinit var mFragmentManager: TKFragmentManager

    /* Networking */
    lateinit var mNetworkManager:NetworkManager

    /**
     * Creates and show the comment and like count view on the cell according to the specifications
     *
     * @param aFieldSubTypeInternalName    Sub field type of field
     * @param aTextLabel                   Label of cell
     * @param aSwitchImg                   Image of cell
     * @param value                        Like and comment count value
     * @param aRecordID                    Record ID to be liked
     * @param aField                       Current field
     * @param aTextLeftLabel               Left label of cell
     * @param aTextTopLabel                Top label of cell
     * @param aTextBottomLabel             Bottom label of cell
     */
    private fun likeCommentCreation(aFieldSubTypeInternalName: String, aTextLabel: AppCompatTextView,
                                    aSwitchImg: ImageView, value: String, aRecordID: String, aField:Field,
                                    aTextLeftLabel: AppCompatTextView, aTextTopLabel: AppCompatTextView,
                                    aTextBottomLabel: AppCompatTextView)
    {
        // Any failure here, including an uninitialised lateinit manager or path, is logged and
        // swallowed, so the cell can be left half configured.
        try
        {
            if (aFieldSubTypeInternalName.equals("Comment",true))
            {
                aTextLabel.visibility=View.VISIBLE
                var likeCountValue=value
                var aImgvalue=R.drawable.ic_comments_grey

                try
                {
                    // The stored value has the form "<count>-<flag>". Part 0 replaces the passed
                    // count when it differs, and a flag above zero switches to the blue icon.
                    val dbValue = getMDbHelper().getCommentViewCount("IMWall", mPassObject!!.moduleID, aRecordID).split("-")

                    // If the stored value has fewer than two parts, or the flag is not an integer,
                    // the exception is only logged. The count from part 0 may already have been
                    // taken, while the icon stays grey.
                    try
                    {
                        if (!dbValue[0].equals(value))
                        {
                            likeCountValue=dbValue[0]
                        }

                        if (dbValue[1].toInt()>0)
                        {
                            aImgvalue=R.drawable.ic_comments_blue
                        }
                    }
                    catch (ex: Exception)
                    {
                        ex.printStackTrace()
                    }
                }
                catch (ex: Exception)
                {
                    ex.printStackTrace()
                }

                /* Set Label on cell */
                mTKViewHelper.setAlignmentAndBold(aField.labelName ?: "", likeCountValue, aTextLabel,
                        aField.alignment ?: "0",aTextLeftLabel,aTextTopLabel,aTextBottomLabel)

                mTKHelper.loadFromUrlGlide("", aSwitchImg,mContext!!,true,aImgvalue)

                mTKViewHelper.likeCommentClickListener(
                        aTextLabel, aSwitchImg, aFieldSubTypeInternalName, aRecordID, mPassObject!!,
                        mFragmentManager)
            }
            else if (aFieldSubTypeInternalName.equals("Like",true))
            {
                aTextLabel.visibility=View.VISIBLE

                // A null dbField fails at the first !! below. The outer catch then logs it and
                // leaves the label visible but unset.
                val dbField=getMDbHelper().getFieldReaction(aField.fieldID ?: "")
                val dbReactionHistory=getMDbHelper().getReactionHistoryForView(mPassObject!!.moduleID ?: "", aRecordID, aField.fieldID ?: "")

                var likeCountValue=""
                var aImgURL=""

                // With no reaction history row, the user has not reacted, and the cell shows the
                // second label and icon. A row with isDeleted "0" counts as an active reaction and
                // uses the first pair. Any other isDeleted value falls back to the second pair.
                if (dbReactionHistory.reactionHistoryID.isNullOrEmpty())
                {
                    likeCountValue=dbField!!.labelName2 ?: ""
                    aImgURL=dbField.iconURL2 ?: ""
                    // The tag records the reaction state on the label, "1" for reacted and "0"
                    // otherwise.
                    aTextLabel.tag="0"// It is user is not like yet.
                }
                else
                {
                    if (dbReactionHistory.isDeleted=="0")
                    {
                        likeCountValue=dbField!!.labelName1 ?: ""
                        aImgURL=dbField.iconURL1 ?: ""
                        aTextLabel.tag="1"// It is user is like.
                    }
                    else
                    {
                        likeCountValue=dbField!!.labelName2 ?: ""
                        aImgURL=dbField.iconURL2 ?: ""
                        aTextLabel.tag="0"// It is user is not like yet.
                    }
                }

                // The label text is kept only when isShowLabel is set to something other than "0".
                // A null isShowLabel hides it.
                likeCountValue=if ((dbField.isShowLabel ?: "0")!="0") likeCountValue else ""

                /* Set Label on cell */
                mTKViewHelper.setAlignmentAndBold(likeCountValue, value, aTextLabel, dbField.alignment ?: "0",
                        aTextLeftLabel,aTextTopLabel,aTextBottomLabel)

                // Every reaction except this ID takes its image through getLikeImage as a
                // "Resource". This ID loads aImgURL relative to APP_PATH, with cropping.
                if (!dbField.reactionID.equals("11111111-1111-1111-1111-000000000005",true))
                {
                    val likeImage=mTKViewHelper.getLikeImage(aImgURL)

                    mTKHelper.loadImageForCommon(
                            mContext!!, aSwitchImg,
                            mNetworkManager,
                            "",
                            "Resource", likeImage)
                }
                else
                {
                    mTKHelper.loadImageForCommon(
                            mContext!!, aSwitchImg,
                            mNetworkManager,
                            aImgURL,
                            APP_PATH,isAllowCrop = true)
                }

                mTKViewHelper.likeCommentClickListener(
                        aTextLabel, aSwitchImg, aFieldSubTypeInternalName, aRecordID, mPassObject!!,
                        null, getMDbHelper(), aField, dbField, value, mContext, aTextLeftLabel,aTextTopLabel,aTextBottomLabel)
            }
        }
        catch (e: java.lang.Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * Perform selection on list items according to their types and according to the nature of field
     *
     * @param aContact                     Current data
     * @param aListPosition                Position of current item
     * @param aSelectedItem                Selected view
     * @param aExpandPosition              Position of expanded item
     */
    private fun nonUserModuleSelectedValue(aContact: HashMap<String,String>, aListPosition: Int,
                                           aSelectedItem: View,aExpandPosition: Int) {
        try
        {
            // The label key is "FirstName" for the User module and "<internalName>Name" otherwise,
            // and the ID key is "<internalName>ID". For example, internalName "Task" gives
            // "TaskName" and "TaskID". With mPassObject null the keys become "nullName" and
            // "nullID".
            val aLabelKey=if (mPassObject?.internalName.equals("User",true)) "FirstName" else "${mPassObject?.internalName}Name"
            val aIDKey="${mPassObject?.internalName}ID"

            if (aContact.contains(aLabelKey))
            {
                // Groups are picked by position in the LinkedHashMap's insertion order. Only the
                // first SubListArray of a group is used, and its subChild and isCheck lists are
                // indexed in parallel.
                val groupPosition = mFilterList.keys.toList()[aListPosition]

                val currentDataList = mFilterList[groupPosition]!!

                val childPosition = currentDataList[0].subChild!!.size

                // Only the iteration where i equals aExpandPosition does anything, so a position
                // outside subChild's range changes nothing.
                for (i in 0 until childPosition){
                    if (aExpandPosition==i){
                        // A visible tick means the item is already selected. Multi-select unticks
                        // it and drops its label and ID. Single select clears the selection and
                        // keeps only this item.
                        if (aSelectedItem.visibility==View.VISIBLE){
                            if(isMultiSelect=="1") { // It is multi select
                                aSelectedItem.visibility=View.GONE

                                if (currentDataList[0].subChild==null)
                                    throw NullPointerException()

                                (currentDataList[0].subChild!![i]!!)[aLabelKey]?.let { mSelectedValueList.remove(it) }
                                currentDataList[0].isCheck!![i] = false

                                (currentDataList[0].subChild!![i]!!)[aIDKey]?.let { mSelectedId.remove(it) }
                            } else {  // It is single select
                                mSelectedValueList = ArrayList()
                                mSelectedId = ArrayList()

                                aSelectedItem.visibility=View.VISIBLE

                                (currentDataList[0].subChild!![i]!!)[aLabelKey]?.let { mSelectedValueList.add(it) }
                                currentDataList[0].isCheck!![i] = true

                                (currentDataList[0].subChild!![i]!!)[aIDKey]?.let { mSelectedId.add(it) }
                            }
                        }else {
                            aSelectedItem.visibility=View.VISIBLE

                            (currentDataList[0].subChild!![i]!!)[aLabelKey]?.let { mSelectedValueList.add(it) }
                            currentDataList[0].isCheck!![i] = true

                            (currentDataList[0].subChild!![i]!!)[aIDKey]?.let { mSelectedId.add(it) }
                        }
                    }
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @param ivKPYIndicator    Indicator image
     * @param genericIndicatorTL Indicator label
     * @param kPIValue       KPI value coming from adapter
     */
    private fun setGenericIndicator(ivKPYIndicator: AppCompatImageView,
                                    genericIndicatorTL: AppCompatTextView, kPIValue: String,
                                    aContact: HashMap<String, String>, aLLThreeDots: LinearLayout) {
        try {
            // The returned map may carry "Name" and "Color" entries. An empty map means there is
            // no indicator for this KPI value.
            val getColorAndIndicatorText: java.util.HashMap<String,String> = mTKHelper.GenericInidcator(kPIValue)

            // Nothing is drawn unless the row has a Utility.isLocal entry.
            if (aContact.contains(Utility.isLocal)) {
                if (aContact[Utility.isLocal].isNullOrBlank()) {
                    if (getColorAndIndicatorText.size==0) {
                        genericIndicatorTL.text = "N / A"
                        setDefaultColor(
                            ivKPYIndicator
                        )
                    }else if (getColorAndIndicatorText.isNotEmpty()) {
                        genericIndicatorTL.text =
                            if (getColorAndIndicatorText.contains("Name")) getColorAndIndicatorText["Name"].toString() else ""

                        // Color.parseColor throws on an unparseable colour. The catch below then
                        // leaves the text set but the visibility unchanged.
                        if(getColorAndIndicatorText.contains("Color") && !getColorAndIndicatorText["Color"].isNullOrBlank())
                        {
                            /* custom color bar */
                            DrawableCompat.setTint(
                                DrawableCompat.wrap(ivKPYIndicator.drawable),
                                Color.parseColor(getColorAndIndicatorText["Color"])
                            )
                            ivKPYIndicator.visibility = View.VISIBLE
                        }
                        else
                        {
                            ivKPYIndicator.visibility = View.VISIBLE
                        }
                    }
                }

                // This block runs whatever the blank check above did, so a blank isLocal with
                // indicator data sets the text and tint a second time. isLocal "1" without data
                // shows the three-dots layout and the grey default.
                if (aContact[Utility.isLocal].equals("1", false) && getColorAndIndicatorText.size == 0){
                    aLLThreeDots.visibility = View.VISIBLE
                    setDefaultColor(
                        ivKPYIndicator
                    )
                }else if (getColorAndIndicatorText.isNotEmpty()) {
                    genericIndicatorTL.text =
                        if (getColorAndIndicatorText.contains("Name")) getColorAndIndicatorText["Name"].toString() else ""

                    if (getColorAndIndicatorText.contains("Color") && !getColorAndIndicatorText["Color"].isNullOrBlank()) {
                        /* custom color bar */
                        DrawableCompat.setTint(
                            DrawableCompat.wrap(ivKPYIndicator.drawable),
                            Color.parseColor(getColorAndIndicatorText["Color"])
                        )
                        ivKPYIndicator.visibility = View.VISIBLE
                    } else {
                        ivKPYIndicator.visibility = View.VISIBLE
                    }
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @param ivKPYIndicator KPI image view where default color should be set
     */
    private fun setDefaultColor(ivKPYIndicator: AppCompatImageView) {
        try {
            val drawableCompat: Drawable = ContextCompat.getDrawable(mContext!!,R.drawable.ic_white_circle)!!
            val drawable = DrawableCompat.wrap(drawableCompat)
            DrawableCompat.setTint(drawable, Color.parseColor("#bfbfbf"))
            // SRC_IN keeps the circle's shape and fills it with the grey tint.
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN)

            ivKPYIndicator.visibility = View.VISIBLE
        }

        catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}

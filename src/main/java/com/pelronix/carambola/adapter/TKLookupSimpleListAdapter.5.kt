package com.pelronix.carambola.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKViewHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.Reactions.FieldReaction
import com.pelronix.carambola.pojo.Reactions.ReactionHistory
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.Utility
import java.io.File

/**
 * Binds rows held as string maps. mContactList holds the list passed in, not a copy, so changes
 * made by the caller show up here. mFragmentManager, mNetworkManager and APP_PATH must be set
 * before Like or Comment rows are bound; until then, reading them throws, and the catch in
 * likeCommentCreation swallows it.
 */
internal class TKLookupSimpleListAdapter(activities: AppCompatActivity, alist: ArrayList<HashMap<String, String>>, modulesList: Module, typeModuleList: Module, aPassDependencyHM: HashMap<String, String>, lookupType: String, aRecufFrom: String? = "", isProgressEnable: Boolean = true, aModuleGenericIndicator: HashMap<String, String>? = null) : RecyclerView.Adapter<TKLookupSimpleListAdapter.ViewHolder>(), Filterable {
    private var mContactList = ArrayList<HashMap<String,String>>()
    private var mContext: Context? = activities
    private lateinit var mDbHelper: TKDbHelper
    lateinit var mFragmentManager: TKFragmentManager
    private var mPassModule: Module? = modulesList
    private var mPassTypeModule: Module? = typeModuleList
    private var mPassDependencyHM:HashMap<String, String> = aPassDependencyHM
    private var recufFrom:String? = ""
    private var recoName:String? = ""
    private var recoValue:String? = ""
    private var LookUPType:String = "";

    private var isMultiLookSelect:String = ""

    /**
     * Kept in step with mSelectedIdList, one display value per selected id. Single-select replaces
     * both list instances, so callers must re-read these properties rather than keep an earlier
     * reference.
     */
    var mSelectedValueList: ArrayList<String> = ArrayList<String>()

    var mSelectedIdList: ArrayList<String> = ArrayList<String>()
    lateinit var mNetworkManager: NetworkManager
    private var IsProgressEnable: Boolean = true;
    private val mTKHelper: TKHelper = TKHelper()
    private var mModuleGenericIndicator:HashMap<String, String>? = null
    private val mTKViewHelper: TKViewHelper = TKViewHelper()
    private lateinit var APP_PATH:String

    init {
        mContactList = alist
        mContext = activities
        mDbHelper = TKDbHelper(activities)
        mPassModule = modulesList
        mPassTypeModule = typeModuleList
        LookUPType =  lookupType
        recufFrom = aRecufFrom
        IsProgressEnable = isProgressEnable
        mModuleGenericIndicator = aModuleGenericIndicator
    }

    /**
     * Draws the counter for a Comment or Like sub type and leaves other sub types untouched. Any
     * failure is printed and swallowed, so one bad row does not stop the list from binding.
     */
    private fun likeCommentCreation(aFieldSubTypeInternalName: String, aTextLabel: AppCompatTextView, aSwitchImg: ImageView, value: String, aRecordID: String, aFieldType: Field, aTextLeftLabel: AppCompatTextView, aTextTopLabel: AppCompatTextView, aTextBottomLabel: AppCompatTextView) {
        try {
            if (aFieldSubTypeInternalName.equals("Comment", true)) {
                aTextLabel.visibility = View.VISIBLE
                var commentImage = R.drawable.ic_comments_grey
                var commentCount = value
                try {
                    // The stored value is "<count>-<flag>"; a positive flag shows the blue icon
                    val countList = mDbHelper.getCommentViewCount("IMWall", mPassModule!!.moduleID, aRecordID).split("-")
                    // The stored count replaces the passed value only when they differ. For "5-2"
                    // the row shows 5 with the blue icon. For a bare "5" it shows 5 with the grey
                    // icon, because reading the flag throws after the count is taken.
                    if (countList[0] != value) {
                        commentCount = countList[0]
                    }
                    if (countList[1].toInt() > 0) {
                        commentImage = R.drawable.ic_comments_blue
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mTKViewHelper.setAlignmentAndBold(aFieldType.labelName ?: "", commentCount, aTextLabel, aFieldType.alignment ?: "0", aTextLeftLabel, aTextTopLabel, aTextBottomLabel)
                mTKHelper.loadFromUrlGlide("", aSwitchImg, mContext!!, true, commentImage)
                mTKViewHelper.likeCommentClickListener(aTextLabel, aSwitchImg, aFieldSubTypeInternalName, aRecordID, mPassModule!!, mFragmentManager)
            } else if (aFieldSubTypeInternalName.equals("Like", true)) {
                aTextLabel.visibility = View.VISIBLE
                val fieldReaction: FieldReaction? = mDbHelper.getFieldReaction(aFieldType.fieldID ?: "")
                val reactionHistory: ReactionHistory = mDbHelper.getReactionHistoryForView(mPassModule!!.moduleID ?: "", aRecordID, aFieldType.fieldID ?: "")
                val labelName: String
                val iconURL: String
                // No history row, or a deleted one, gives the second label and icon with tag "0".
                // Only a live history row gives the first pair with tag "1".
                if (reactionHistory.reactionHistoryID.isNullOrEmpty()) {
                    // With no reaction defined for the field this throws, and the outer catch
                    // leaves the label visible but unfilled.
                    labelName = fieldReaction!!.labelName2 ?: ""
                    iconURL = fieldReaction.iconURL2 ?: ""
                    aTextLabel.tag = "0"
                } else if (reactionHistory.isDeleted == "0") {
                    labelName = fieldReaction!!.labelName1 ?: ""
                    iconURL = fieldReaction.iconURL1 ?: ""
                    aTextLabel.tag = "1"
                } else {
                    labelName = fieldReaction!!.labelName2 ?: ""
                    iconURL = fieldReaction.iconURL2 ?: ""
                    aTextLabel.tag = "0"
                }
                // A missing isShowLabel counts as "0", which hides the label text but still passes
                // the value.
                val shownLabel = if ((fieldReaction.isShowLabel ?: "0") != "0") labelName else ""
                mTKViewHelper.setAlignmentAndBold(shownLabel, value, aTextLabel, fieldReaction.alignment ?: "0", aTextLeftLabel, aTextTopLabel, aTextBottomLabel)
                // This reaction loads its icon from the app path; the others use a bundled resource
                if (!fieldReaction.reactionID.equals("11111111-1111-1111-1111-000000000005", true)) {
                    val likeImage = mTKViewHelper.getLikeImage(iconURL)
                    mTKHelper.loadImageForCommon(mContext!!, aSwitchImg, mNetworkManager, "", "Resource", likeImage)
                } else {
                    mTKHelper.loadImageForCommon(mContext!!, aSwitchImg, mNetworkManager, iconURL, APP_PATH, isFromUrl = true)
                }
                mTKViewHelper.likeCommentClickListener(aTextLabel, aSwitchImg, aFieldSubTypeInternalName, aRecordID, mPassModule!!,
                        aDbHelper = mDbHelper, aFieldType = aFieldType, aFieldReaction = fieldReaction, aValue = value,
                        aContext = mContext, aTextLeftLabel = aTextLeftLabel, aTextTopLabel = aTextTopLabel,
                        aTextBottomLabel = aTextBottomLabel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Disk caching is off, so every call fetches the URL again. The same image is used while
     * loading and on failure.
     */
    fun loadFromUrlGlide(url: String, aNotifyModuleImg: ImageView) {
        Glide.with(mContext!!)
                .load(url)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_no_image)
                .error(R.drawable.ic_no_image)
                .into(aNotifyModuleImg)

    }
    /**
     * Toggles a user row, keyed by "<internalName>ID" and shown as "FirstName SurName", for
     * example "Ann Lee". With no module the key becomes "nullID", because toString on null gives
     * "null". Rows lacking either name key are ignored.
     */
    private fun userModuleSelectedValue(aContact: HashMap<String, String>, aPosition: Int, aSelectedItem: View) {
        val nameKey = mPassModule?.internalName.toString() + "ID"
        if (aContact.containsKey("FirstName") && aContact.containsKey("SurName")) {
            val firstName: String =
                mContactList.get(aPosition)["FirstName"] ?: ""
            val lastName: String =
                mContactList.get(aPosition)["SurName"] ?: ""
            val selectedName = "$firstName $lastName"
            if (aSelectedItem.visibility == View.VISIBLE) {
                aSelectedItem.visibility = View.GONE
                // if it is mulitple look up section only we need to remove id and value
                if (isMultiLookSelect == "1") {
                    aContact.let {
                        val value = mContactList.toList()[aPosition].get(nameKey)
                        value?.let {
                            // remove drops only the first equal entry, so two selected rows with
                            // the same name share one value entry.
                            mSelectedIdList.remove(it)
                            mSelectedValueList.remove(selectedName)
                        }
                    }
                } else {
                    mSelectedValueList = ArrayList<String>()
                    mSelectedIdList = ArrayList<String>()
                    aContact.let {

                        val value = mContactList.toList()[aPosition].get(nameKey)
                        value?.let {
                            mSelectedIdList.add(it)
                            mSelectedValueList.add(selectedName)
                        }
                    }
                }


            } else {
                aSelectedItem.visibility = View.VISIBLE
                aContact.let {
                    // Adds without checking for duplicates. Toggling relies on the marker's
                    // visibility matching the lists.
                    val value = mContactList?.toList()?.get(aPosition)?.get(nameKey)
                    value?.let {
                        mSelectedIdList.add(it)
                        mSelectedValueList.add(selectedName)
                    }
                }
            }

        }
    }

    /**
     * Same toggle for other modules, keyed by internalName plus "Name" and "ID". For module "Task"
     * that is "TaskName" and "TaskID". Rows without the name key are ignored.
     */
    private fun nonUserModuleSelectedValue(aContact: HashMap<String, String>, aPosition: Int, aSelectedItem: View) {
        val selectedName = mPassModule?.internalName.toString() + "Name"
        val nameKey = mPassModule?.internalName.toString() + "ID"
        if (aContact.containsKey(selectedName)) {
            if (aSelectedItem.visibility == View.VISIBLE) {
                aSelectedItem.visibility = View.GONE
                if (isMultiLookSelect == "1") {
                    aContact.let {
                        val value = mContactList.toList()[aPosition][selectedName]
                        value?.let {
                            mSelectedValueList.remove(it)
                        }
                    }
                    aContact.let {
                        val value = mContactList.toList()[aPosition][nameKey]
                        value?.let {
                            mSelectedIdList.remove(it)
                        }
                    }
                } else {
                    mSelectedValueList = ArrayList<String>()
                    mSelectedIdList = ArrayList<String>()
                    aContact.let {
                        val value = mContactList.toList()[aPosition][selectedName]
                        value?.let {
                            mSelectedValueList.add(it)
                        }
                    }
                    aContact.let {
                        val value = mContactList.toList()[aPosition][nameKey]
                        value?.let {
                            mSelectedIdList.add(it)
                        }
                    }
                }

            } else {
                aSelectedItem.visibility = View.VISIBLE
                aContact.let {
                    val value = mContactList.toList()[aPosition][selectedName]
                    value?.let {
                        mSelectedValueList.add(it)
                    }
                }
                aContact.let {
                    val value = mContactList.toList()[aPosition][nameKey]
                    value?.let {
                        mSelectedIdList.add(it)
                    }
                }

            }

        }
    }

    /**
     * Acts only on rows that carry the Utility.isLocal key. A blank flag with no indicator info
     * shows "N / A" in grey. A flag of "1" with no info shows the three-dots block. Any other case
     * with info takes the Name and Color entries.
     */
    private fun setGenericIndicator(ivKPYIndicator: AppCompatImageView, genericIndicatorTL: AppCompatTextView, kPIValue: String, aContact: HashMap<String, String>, aLLThreeDots: LinearLayout) {
        try {
            val mGenericIndiInfoHM = mTKHelper.GenericInidcator(kPIValue)
            if (aContact.containsKey(Utility.isLocal)) {
                // This block is not exclusive with the one below. A blank flag with info falls
                // through and applies the name and tint a second time.
                if (aContact[Utility.isLocal].isNullOrBlank()) {
                    if (mGenericIndiInfoHM.isEmpty()) {
                        genericIndicatorTL.text = "N / A"
                        setDefaultColor(ivKPYIndicator)

                    } else if (mGenericIndiInfoHM.isNotEmpty()) {

                        genericIndicatorTL.text = if (mGenericIndiInfoHM.containsKey("Name")) mGenericIndiInfoHM["Name"].toString() else ""
                        if (mGenericIndiInfoHM.containsKey("Color")) {
                            // A blank colour shows the indicator untinted and returns early,
                            // skipping the block below.
                            if (mGenericIndiInfoHM["Color"].isNullOrBlank()) {
                                ivKPYIndicator.visibility = View.VISIBLE
                                return
                            }
                            val solidImageView = DrawableCompat.wrap(ivKPYIndicator.drawable)
                            // parseColor throws on a malformed string; the catch below absorbs it
                            // after the name text is already set.
                            DrawableCompat.setTint(solidImageView, Color.parseColor(mGenericIndiInfoHM["Color"]))
                            ivKPYIndicator.visibility = View.VISIBLE
                        } else {
                            ivKPYIndicator.visibility = View.VISIBLE
                        }
                    }
                }
                if (aContact[Utility.isLocal] == "1" && mGenericIndiInfoHM.isEmpty()) {
                    aLLThreeDots.visibility = View.VISIBLE
                    setDefaultColor(ivKPYIndicator)
                } else {
                    if (mGenericIndiInfoHM.isNotEmpty()) {
                        genericIndicatorTL.text = if (mGenericIndiInfoHM.containsKey("Name")) mGenericIndiInfoHM["Name"].toString() else ""
                        if (mGenericIndiInfoHM.containsKey("Color")) {
                            if (mGenericIndiInfoHM["Color"].isNullOrBlank()) {
                                ivKPYIndicator.visibility = View.VISIBLE
                                return
                            }
                            val solidImageView = DrawableCompat.wrap(ivKPYIndicator.drawable)
                            DrawableCompat.setTint(solidImageView, Color.parseColor(mGenericIndiInfoHM["Color"]))
                            ivKPYIndicator.visibility = View.VISIBLE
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

    /**
     * Uses the fixed grey #bfbfbf with SRC_IN, so the tint replaces the drawable's colour and
     * keeps its shape.
     */
    private fun setDefaultColor(ivKPYIndicator: AppCompatImageView) {
        try {
            val solidImageView: Drawable = ContextCompat.getDrawable(mContext!!, R.drawable.ic_white_circle)!!
            val drawableCompat = DrawableCompat.wrap(solidImageView)
            DrawableCompat.setTint(drawableCompat, Color.parseColor("#bfbfbf"))
            DrawableCompat.setTintMode(drawableCompat, PorterDuff.Mode.SRC_IN)
            ivKPYIndicator.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * value is a local file path. The extension check ignores case, so "clip.MP4" hides the play
     * icon. A path with no extension leaves the icon as it was.
     */
    private fun loadViewImage(value: String, aImageView: ImageView, imgPlayIcon:ImageView) {
        try {
            val fileLocal = File(value)
            val extension = fileLocal.extension
            if(extension.equals("mp4", true)){
                imgPlayIcon.visibility = View.GONE
            }
            aImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(mContext!!)
                    .load(fileLocal)
                    .placeholder(R.drawable.ic_no_image)
                    .error(R.drawable.ic_no_image)
                    .into(aImageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The constructor assigns none of these views. Each must be set before it is read, or reading
     * it throws.
     */
    inner class ViewHolder : RecyclerView.ViewHolder {
        internal lateinit var LLPrimary: LinearLayout
        internal lateinit var LLThreeDots: LinearLayout
        internal lateinit var LLImage: LinearLayout
        internal lateinit var LLOne: LinearLayout
        internal lateinit var LLPhone: LinearLayout

        internal lateinit var contactPTFirstName: TextView
        internal lateinit var contactPTEmail: TextView
        internal lateinit var contactPTPhone: LinearLayout
        internal lateinit var imgLetIndicator: ImageView
        internal lateinit var txtASubTitle: TextView
        internal lateinit var txtSTLabel: AppCompatTextView
        internal lateinit var txtRightTL: AppCompatTextView
        internal lateinit var txtTLThirdLine: AppCompatTextView
        internal lateinit var txtTLInitials: AppCompatTextView
        internal lateinit var txtPTTitle: AppCompatTextView
        internal lateinit var txtPTCreatedBy: AppCompatTextView
        internal lateinit var txtTLPrimary: AppCompatTextView
        internal lateinit var txtSTFour: AppCompatTextView
        internal lateinit var txtprimaryTLAdd: AppCompatTextView
        internal lateinit var txtprimaryRight: AppCompatTextView
        internal lateinit var txtPTSecond: AppCompatTextView
        internal lateinit var txtPTThirdLine: AppCompatTextView
        internal lateinit var txtPTField: AppCompatTextView
        internal lateinit var txtPTFieldValue: AppCompatTextView
        internal lateinit var txtLikeCommentLabel: AppCompatTextView
        internal lateinit var txtPTPhone: AppCompatTextView
        internal lateinit var txtRightTopLabel: TextView
        internal lateinit var txtDay:TextView
        internal lateinit var txtMonths:TextView
        internal lateinit var txtTime:TextView
        internal lateinit var txtPTRecordName:TextView
        internal lateinit var txtPTEmail: TextView

        internal lateinit var imgPrimaryRight: ImageView
        internal lateinit var imgPTPreView: ImageView
        internal lateinit var imgPTProfile: ImageView

        internal lateinit var ivVideoImage:ImageView
        internal lateinit var txtTLOne:AppCompatTextView
        internal lateinit var imgTLOne: ImageView

        internal lateinit var imgPhone: ImageView
        internal lateinit var ivImageSelected: ImageView
        internal lateinit var ivFieldSubTypeImage:ImageView
        internal lateinit var imgPlayIcon:ImageView
        internal lateinit var imgTLThreeDots:ImageView
        internal lateinit var imgFilePreview:ImageView
        internal lateinit var seperator:View
        internal lateinit var genericIndicator: AppCompatImageView

        internal lateinit var txtLeftLabel:AppCompatTextView
        internal lateinit var txtTopLabel:AppCompatTextView
        internal lateinit var txtBottomLabel:AppCompatTextView
        internal lateinit var txtGenericIndicator:AppCompatTextView
        internal lateinit var txtGenericIndicatorTLThreeDots:AppCompatTextView

        internal lateinit var mainContainer: ConstraintLayout
        internal lateinit var containerGenericIndicator:ConstraintLayout


        internal lateinit var btnTitle: Button

        constructor(view: View) : super(view)
    }
  
}

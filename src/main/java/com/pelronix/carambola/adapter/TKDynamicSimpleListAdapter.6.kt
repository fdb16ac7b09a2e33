package com.pelronix.carambola.adapter

import android.content.Context
import android.view.View
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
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
import com.pelronix.carambola.utils.NetworkManager
import java.io.File

/**
 * RecyclerView adapter that binds Module rows of a dynamic list and can be filtered; the optional
 * filter pairs and the listener may be null.
 */
class TKDynamicSimpleListAdapter(aContext: Context, aModuleItems: ArrayList<Module>, aFragmentManager: TKFragmentManager?, aPassModule: Module, aOptionalFilterKeyValues : ArrayList<FragmentCommFilterKeyValue>?, aListener: onFragmentCommTwoClickListener?) : RecyclerView.Adapter<TKDynamicSimpleListAdapter.ViewHolder>(), Filterable {
    private var mActionType = "N"
    private var mViewType = "L"
    private var mUserPackageID = "0"
    private var mOptionalFilterKeyValue : ArrayList<FragmentCommFilterKeyValue>? = ArrayList()

    private var mWallID = ""
    private lateinit var mPListener : onFragmentCommTwoClickListener

    private var vm: ViewModel? = null
    private var vmDemo: ViewModelWithParams? = null


    private var mFieldID = "55555555-5555-5555-5555-555555555555"
    private var mLookupValue = "0"

    private var mAppTheme = 0

    private lateinit var mDbHelper: TKDbHelper


    private lateinit var mContext: Context
    private lateinit var mFragmentManager: TKFragmentManager
    private lateinit var APP_PATH: String


    private lateinit var mCameraPhotoPath: String
    private var mListItems : ArrayList<Module>
    private lateinit var mPassModule: Module
    private var mModuleFields: ArrayList<Field>

    val mTKHelper = TKHelper()
    private val mTKViewHelper = TKViewHelper()
    lateinit var mNetworkManager: NetworkManager
    private var mLookupFieldValue = ""
    private var mFromIMWall = false
    private var mListType = ""
    private var mIsFromEmbedded = false


    fun previewDocument(aValue : String, aModule : Module, aFileTypeIM : ImageView, aFileNameTV : AppCompatTextView,
                        aAttachmentDetailsLAY : LinearLayout, aAttachedPreviewIM : ImageView) {

        // An "http" value (any letter case) is a remote file: the name is the text after the last
        // '/', so ".../docs/report.pdf" gives "report.pdf".
        if (aValue.length > 0 && aValue.startsWith("http", ignoreCase = true)) {
            val mFileName = aValue.substring(aValue.lastIndexOf('/') + 1)

            val mPath = mTKHelper.getPathFromHttpUrl(aModule.internalName!!, mFileName, mContext)
            // An empty path means no local copy was resolved, so the preview image is shown in
            // place of the name-and-icon row.
            if (mPath.isEmpty()) {
                aAttachedPreviewIM.visibility = View.VISIBLE
                aAttachmentDetailsLAY.visibility = View.GONE
            }
            else {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.VISIBLE
            }

            aFileNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            aFileNameTV.text = mFileName

            val file = File(mPath)

            mTKHelper.setDocumentIcon(aAttachedPreviewIM, aFileTypeIM, file.extension)
        }
        else if (aValue.isNotEmpty()) {

            aAttachedPreviewIM.visibility = View.GONE
            aAttachmentDetailsLAY.visibility = View.VISIBLE

            aFileNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            aFileNameTV.text = File(aValue).name

            val file = File(aValue)
            mTKHelper.setDocumentIcon(aAttachedPreviewIM, aFileTypeIM, file.extension)
        }
        else if (aValue.isEmpty()) {
            aAttachedPreviewIM.visibility = View.GONE
            aAttachmentDetailsLAY.visibility = View.GONE

            Glide.with(mContext)
                .load(R.drawable.ic_file_placeholder)
                .fitCenter()
                .into(aAttachedPreviewIM)

            aFileNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            aFileNameTV.text = File(aValue).name

            val file = File(aValue)
            mTKHelper.setDocumentIcon(aAttachedPreviewIM, aFileTypeIM, file.extension)
        }

        // The click handler is set again on every bind, replacing the previous one, so a reused
        // row opens only its current value.
        aAttachmentDetailsLAY.setOnClickListener {
            try {
                var mPath = aValue

                // This check is case-sensitive, unlike the display check above. The path is
                // resolved again at click time, so a file stored locally after binding still
                // opens.
                if (aValue.startsWith("http")) {
                    val mFileName = aValue.substring(aValue.lastIndexOf('/') + 1)
                    mPath = mTKHelper.getPathFromHttpUrl(aModule.internalName!!, mFileName, mContext)
                }

                mTKHelper.openFile(mPath, mContext, mFragmentManager)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    private fun likeCommentCreation(aFieldSubTypeInternalName : String, aTextLabel : AppCompatTextView, aSwitchImg : ImageView, aAction : String, aRecordID : String, aFieldType : Field,
                                    aTextLeftLabel : AppCompatTextView, aTextTopLabel : AppCompatTextView, aTextBottomLabel : AppCompatTextView) {

        try {
            if (aFieldSubTypeInternalName.equals("Comment", true)) {
                aTextLabel.visibility = View.VISIBLE
                var mCommentViewCount = aAction
                var mIcon = R.drawable.ic_comments_grey
                try {
                    // The helper returns "count-flag". The count replaces aAction when they
                    // differ, and a flag above 0 switches to the blue icon. A short or non-numeric
                    // result is caught, keeping aAction and the grey icon.
                    val mCommentDetails = mDbHelper.getCommentViewCount("IMWall", mPassModule.moduleID, aRecordID).split("-")

                    if (aAction != mCommentDetails[0]) mCommentViewCount = mCommentDetails[0]
                    if (Integer.parseInt(mCommentDetails[1]) > 0) mIcon = R.drawable.ic_comments_blue
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }

                // The label is shown unless showLabel is exactly "0"; a null showLabel also shows
                // it.
                var mLabel = if (aFieldType.showLabel != "0") aFieldType.labelName ?: "" else ""

                mTKViewHelper.setAlignmentAndBold(mLabel, mCommentViewCount, aTextLabel, aFieldType.alignment ?: "0", aTextLeftLabel, aTextTopLabel, aTextBottomLabel)
                mTKHelper.loadFromUrlGlide("", aSwitchImg, mContext, true, mIcon)

                // Rows in an embedded list show counts but get no like or comment click handlers.
                if (!mIsFromEmbedded) {
                    mTKViewHelper.likeCommentClickListener(aTextLabel, aSwitchImg, aFieldSubTypeInternalName, aRecordID, mPassModule, mFragmentManager)
                }
            }
            else if (aFieldSubTypeInternalName.equals("Like", ignoreCase = true)) {
                aTextLabel.visibility = View.VISIBLE

                val mFieldReaction = mDbHelper.getFieldReaction(aFieldType.fieldID ?: "")
                val mHistory = mDbHelper.getReactionHistoryForView(mPassModule.moduleID ?: "", aRecordID, aFieldType.fieldID ?: "")

                var mLabel: String
                val mIcon: String

                // With no history, or a deleted one, the second label and icon are used and the
                // tag is "0". Only live history (isDeleted "0") gives the first set and tag "1".
                if (mHistory.reactionHistoryID.isNullOrEmpty()) {
                    // With no reaction for this field this throws; the outer catch leaves the
                    // label visible but not filled in.
                    mLabel = mFieldReaction!!.labelName2 ?: ""
                    mIcon = mFieldReaction.iconURL2 ?: ""
                    aTextLabel.tag = "0"
                }
                else {
                    if (mHistory.isDeleted == "0") {
                        mLabel = mFieldReaction!!.labelName1 ?: ""
                        mIcon = mFieldReaction.iconURL1 ?: ""
                        aTextLabel.tag = "1"
                    }
                    else {
                        mLabel = mFieldReaction!!.labelName2 ?: ""
                        mIcon = mFieldReaction.iconURL2 ?: ""
                        aTextLabel.tag = "0"
                    }
                }

                mLabel = if ((mFieldReaction.isShowLabel ?: "0") != "0") mLabel else ""

                mTKViewHelper.setAlignmentAndBold(mLabel, aAction, aTextLabel, mFieldReaction.alignment ?: "0", aTextLeftLabel, aTextTopLabel, aTextBottomLabel)
                // For this one reaction ID the icon is loaded from mIcon under APP_PATH. Every
                // other reaction maps mIcon to a bundled resource.
                if (!mFieldReaction.reactionID.equals("11111111-1111-1111-1111-000000000005", true)) {
                    val mDefaultResourceIcon = mTKViewHelper.getLikeImage(mIcon)
                    mTKHelper.loadImageForCommon(mContext, aSwitchImg, mNetworkManager, "", "Resource", mDefaultResourceIcon)
                }
                else {
                    mTKHelper.loadImageForCommon(mContext, aSwitchImg, mNetworkManager, mIcon, APP_PATH, 0, true)
                }

                if (!mIsFromEmbedded) {
                    mTKViewHelper.likeCommentClickListener(aTextLabel, aSwitchImg, aFieldSubTypeInternalName,
                            aRecordID, mPassModule, null, mDbHelper, aFieldType, mFieldReaction, aAction, mContext, aTextLeftLabel, aTextTopLabel, aTextBottomLabel)
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Online, the URL is loaded directly. Offline, only the last path segment is looked up under
     * "$APP_PATH/switch_images". If that file is absent nothing is loaded, and the view keeps its
     * current image.
     */
    private fun LoadSwichImage(imageURL: String, switchImg: ImageView) {
        try {
            if (imageURL.isNotEmpty()) {
                if (mNetworkManager.isInternetOn(mContext)) {
                    loadFromUrlGlide(imageURL, switchImg)
                } else {
                    val mImageFolderPath = "$APP_PATH/switch_images"
                    val imgNames = imageURL.split("/").toTypedArray()
                    val imgValue = imgNames[imgNames.size - 1]
                    if (mTKHelper.fileExists(File(mImageFolderPath), imgValue)) {
                        loadFromUrlGlide(mTKHelper.getSwitchIconsFromInternal(imgValue, mContext), switchImg)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The disk cache is turned off, so every bind fetches again. A failed or pending load shows
     * ic_no_image.
     */
    fun loadFromUrlGlide(url: String, aNotifyModuleImg: ImageView) {
        Glide.with(mContext)
            .load(url)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.ic_no_image)
            .error(R.drawable.ic_no_image)
            .into(aNotifyModuleImg)
    }
}

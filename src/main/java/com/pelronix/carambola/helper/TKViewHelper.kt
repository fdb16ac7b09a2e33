package com.pelronix.carambola.helper

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.Reactions.FieldReaction
import com.pelronix.carambola.screens.TKIMWallFragment
import com.pelronix.carambola.utils.Logger
import java.io.File

/**
 * View Helper to manage the views
 */
class TKViewHelper {

    var TAG = TKViewHelper::class.java.simpleName
    var mLogger = Logger()

    /**
     * This method display the text along with value
     *
     * @param aLabelName - text label Name
     * @param aDisplayValue - Value set in text
     * @param aTextLabel - textView to display message
     * @param aAlignment - flag to display text in top, bottom or side by side
     * @param aTextLeftLabel - textView label to display text aside
     * @param aTextTopLabel  - textView label to display text at top
     * @param aTextBottomLabel - textView label to display text at bottom
     */
    fun setAlignmentAndBold(
        aLabelName: String,
        aDisplayValue: String,
        aTextLabel: AppCompatTextView,
        aAlignment: String,
        aTextLeftLabel: AppCompatTextView? = null,
        aTextTopLabel: AppCompatTextView? = null,
        aTextBottomLabel: AppCompatTextView? = null
    ) {
        try {
            // A value of "0" is treated as no value, so a zero count is never shown next to the
            // label.
            val tempValue = if (aDisplayValue == "0") "" else aDisplayValue

            /* check for the value and labelName */
            if (tempValue.isNotEmpty() && tempValue != "0" || aLabelName.isNotEmpty()) {
                // All three side labels must be non-null once this branch runs. A null one throws
                // here and ends in the catch fallback. Each side label starts hidden so only the
                // chosen position shows a value.
                aTextLeftLabel!!.visibility = View.GONE
                aTextTopLabel!!.visibility = View.GONE
                aTextBottomLabel!!.visibility = View.GONE
                // An alignment other than "0" to "3" leaves aTextLabel unchanged and all side
                // labels hidden.
                when (aAlignment) {
                    /* For side by side */
                    "0" -> {

                        /* To set the value bold and then display it, append the labelName and value (eg. Index 121) */
                        val styledText = SpannableString("$aLabelName $tempValue")
                        styledText.setSpan(
                            StyleSpan(Typeface.BOLD),
                            aLabelName.length + 1,
                            aLabelName.length + 1 + tempValue.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        aTextLabel.text = styledText
                    }
                    /* For left */
                    "1" -> {
                        if (tempValue == "") {
                            aTextLeftLabel.visibility = View.GONE
                        } else {
                            aTextLeftLabel.visibility = View.VISIBLE
                            aTextLeftLabel.text = tempValue
                        }
                        aTextLabel.text = aLabelName
                    }
                    /* For top */
                    "2" -> {
                        if (tempValue == "") {
                            aTextTopLabel.visibility = View.GONE
                        } else {
                            aTextTopLabel.visibility = View.VISIBLE
                            aTextTopLabel.text = tempValue
                        }
                        aTextLabel.text = aLabelName
                    }
                    /* For bottom */
                    "3" -> {
                        if (tempValue == "") {
                            aTextBottomLabel.visibility = View.GONE
                        } else {
                            aTextBottomLabel.visibility = View.VISIBLE
                            aTextBottomLabel.text = tempValue
                        }
                        aTextLabel.text = aLabelName
                    }
                }
            } else {
                // The side labels keep their previous visibility when both label and value are
                // empty.
                aTextLabel.text = ""
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
            // The fallback uses the raw aDisplayValue, so "0" appears here even though it is
            // hidden above.
            aTextLabel.text = "$aLabelName $aDisplayValue"
        }
    }

    /**
     * This method displays the like image
     *
     * @param iconURL - URL of the like image
     * @return like image
     */
    fun getLikeImage(iconURL: String = ""): Int {
        // URLs are matched by substring and the first match wins. A "_1" suffix selects the like
        // drawable and "_0" selects the unlike one. An empty or unmatched URL gives ic_no_image.
        return if (iconURL.contains("11111111-1111-1111-1111-000000000001_1")) {
            R.drawable.ic_default_like
        } else if (iconURL.contains("11111111-1111-1111-1111-000000000001_0")) {
            R.drawable.ic_default_unlike
        } else if (iconURL.contains("11111111-1111-1111-1111-000000000002_1")) {
            R.drawable.ic_elegant_like
        } else if (iconURL.contains("11111111-1111-1111-1111-000000000002_0")) {
            R.drawable.ic_elegant_unlike
        } else if (iconURL.contains("11111111-1111-1111-1111-000000000003_1")) {
            R.drawable.ic_heart_like
        } else if (iconURL.contains("11111111-1111-1111-1111-000000000003_0")) {
            R.drawable.ic_heart_unlike
        } else if (iconURL.contains("11111111-1111-1111-1111-000000000004_1")) {
            R.drawable.ic_simple_like
        } else if (iconURL.contains("11111111-1111-1111-1111-000000000004_0")) {
            R.drawable.ic_simple_unlike
        } else {
            R.drawable.ic_no_image
        }
    }

    /**
     * This method set the like image in like image view
     *
     * @param url - id of the like image
     * @param aLikeImg - ImageView to display the like image
     */
    fun setImageForLike(url: Int, aLikeImg: ImageView) {
        aLikeImg.setImageResource(url)
    }

    /**
     * This method sets the comment click listener or like click listener based on the field sub type
     *
     * @param aTextLabel - textView to display message
     * @param aSwitchImg - ImageView to display the like image
     * @param aFieldSubTypeInternalName - field sub type value of the field
     * @param aRecordID - record id of the record
     * @param aPassModule - module object to get the value from module
     * @param aFragmentManager - fragment manager to navigate to IMWall screen
     * @param aDBHelper - db helper to make data base operations
     * @param aFieldType - Field object for the field to get the like information
     * @param aFieldReaction - FieldReaction object to get the field reaction details
     * @param aValue - value of the field
     * @param aContext - context to display alert message if IMWall is not enabled
     * @param aTextLeftLabel - textView label to display text aside
     * @param aTextTopLabel - textView label to display text at top
     * @param aTextBottomLabel - textView label to display text at bottom
     * @param isFrom - value to identify from where it triggers
     */
    fun likeCommentClickListener(
        aTextLabel: AppCompatTextView,
        aSwitchImg: ImageView,
        aFieldSubTypeInternalName: String,
        aRecordID: String,
        aPassModule: Module,
        aFragmentManager: TKFragmentManager? = null,
        aDBHelper: TKDbHelper? = null,
        aFieldType: Field? = null,
        aFieldReaction: FieldReaction? = null,
        aValue: String = "",
        aContext: Context? = null,
        aTextLeftLabel: AppCompatTextView? = null,
        aTextTopLabel: AppCompatTextView? = null,
        aTextBottomLabel: AppCompatTextView? = null,
        isFrom: String = ""
    ) {
        // The subtype is compared ignoring case. Every subtype other than "Comment" gets the like
        // toggle.
        if (aFieldSubTypeInternalName.equals("Comment", true)) {
            aTextLabel.setOnClickListener {
                // The IM wall opens only when allowIMWall is exactly "1". With no fragment manager
                // the click does nothing. With no context, the alert branch throws.
                if (aPassModule.allowIMWall == "1") {
                    aFragmentManager?.let { commentClickListener(aRecordID, aPassModule, it, isFrom) }
                } else {
                    TKHelper().showAlert(
                        aContext ?: throw NullPointerException(),
                        "IMWall is not enabled for this module."
                    )
                }
            }
            // The image reacts to clicks the same way as the label.
            aSwitchImg.setOnClickListener {
                if (aPassModule.allowIMWall == "1") {
                    aFragmentManager?.let { commentClickListener(aRecordID, aPassModule, it, isFrom) }
                } else {
                    TKHelper().showAlert(
                        aContext ?: throw NullPointerException(),
                        "IMWall is not enabled for this module."
                    )
                }
            }
        } else {
            // Both views share one toggle, so clicking either one flips the same tag and count.
            aTextLabel.setOnClickListener {
                likeClickListener(
                    aRecordID,
                    aPassModule,
                    aDBHelper,
                    aFieldType,
                    aTextLabel,
                    aSwitchImg,
                    aFieldReaction,
                    aValue,
                    aContext,
                    aTextLeftLabel,
                    aTextTopLabel,
                    aTextBottomLabel
                )
            }
            aSwitchImg.setOnClickListener {
                likeClickListener(
                    aRecordID,
                    aPassModule,
                    aDBHelper,
                    aFieldType,
                    aTextLabel,
                    aSwitchImg,
                    aFieldReaction,
                    aValue,
                    aContext,
                    aTextLeftLabel,
                    aTextTopLabel,
                    aTextBottomLabel
                )
            }
        }
    }

    /**
     * This method performs like UnLike data base operations
     *
     * @param aRecordID -  record id of the record
     * @param aPassModule - module object to get the value from module
     * @param aDBHelper - db helper to make data base operations
     * @param aFieldType - Field object for the field to get the like information
     * @param aTextLabel - textView to display message
     * @param aSwitchImg - ImageView to display the like image
     * @param aFieldReaction - FieldReaction object to get the field reaction details
     * @param aValue - value of the field
     * @param aContext - context to load the custom like image
     * @param aTextLeftLabel - textView label to display text aside
     * @param aTextTopLabel - textView label to display text at top
     * @param aTextBottomLabel - textView label to display text at bottom
     */
    fun likeClickListener(
        aRecordID: String,
        aPassModule: Module,
        aDBHelper: TKDbHelper?,
        aFieldType: Field?,
        aTextLabel: AppCompatTextView,
        aSwitchImg: ImageView,
        aFieldReaction: FieldReaction?,
        aValue: String,
        aContext: Context?,
        aTextLeftLabel: AppCompatTextView?,
        aTextTopLabel: AppCompatTextView?,
        aTextBottomLabel: AppCompatTextView?
    ) {
        // An empty value counts as zero. A value that is not a whole number makes toInt throw
        // below.
        var likeValueCount = if (aValue.isEmpty()) "0" else aValue
        var likeImage: Int
        var likeURL = ""
        var lableName = ""
        var likeValue: String

        // The history is read before the count and tag change, so it shows the state from before
        // this click. aDBHelper and aFieldType must not be null here.
        val reactionHistory = aDBHelper!!.getReactionHistory(
            aPassModule.moduleID ?: "", aFieldType!!.fieldID ?: "", aRecordID
        )


        // The tag holds the current state: "1" means liked, so this click unlikes, shows icon 2
        // and label 2, and lowers the count without going below zero ("5" becomes "4", "0" stays
        // "0"). Any other tag, including an unset one, likes: icon 1, label 1, and "5" becomes
        // "6".
        if (aTextLabel.tag == "1") {
            likeURL = aFieldReaction!!.iconURL2 ?: ""
            lableName = aFieldReaction.labelName2 ?: ""

            likeValueCount = if (likeValueCount == "0") likeValueCount else (likeValueCount.toInt() - 1).toString()
            likeValue = "0"
        } else {
            likeURL = aFieldReaction!!.iconURL1 ?: ""
            lableName = aFieldReaction.labelName1 ?: ""

            likeValueCount = (likeValueCount.toInt() + 1).toString()
            likeValue = "1"
        }

        likeImage = getLikeImage(likeURL)


        // The reaction ID is compared ignoring case. A custom reaction loads its image from a
        // file, and every other reaction uses a bundled drawable. likeImage is computed either
        // way.
        if ("11111111-1111-1111-1111-000000000005".equals(aFieldReaction.reactionID, true))
            setCustomImageForLike(aContext, likeURL, aSwitchImg)
        else
            setImageForLike(likeImage, aSwitchImg)



        // The tag is flipped before the count is saved, so the next click toggles back.
        aTextLabel.tag = likeValue

        TKHelper().updateLikeCountToDB(
            likeValueCount,
            aRecordID,
            aPassModule,
            aFieldType,
            aDBHelper,
            aFieldReaction,
            aTextLabel,
            likeValue,
            aTextLeftLabel,
            aTextTopLabel,
            aTextBottomLabel,
            lableName
        )

        /**
         * Check the reactionHistoryID value to decide to insert or update the value
         */
        if (reactionHistory.reactionHistoryID.isNullOrEmpty()) {
            // The history gets the opposite of likeValue: "1" after an unlike and "0" after a
            // like. The same mapping is used for the update below.
            TKHelper().createNewReactionHistory(
                aRecordID,
                aPassModule,
                aFieldType,
                if (likeValue == "0") "1" else "0",
                aFieldReaction,
                aDBHelper
            )
        } else {
            TKHelper().updateReactionHistory(
                reactionHistory,
                if (likeValue == "0") "1" else "0",
                aDBHelper
            )
        }
    }

    /**
     * This method displays the custom like image in like image view
     *
     * @param aContext - context for get the application information
     * @param imageURL - image Url to get the image file name from
     * @param aSwitchImg - ImageView to display the like image
     */
    fun setCustomImageForLike(
        aContext: Context?,
        imageURL: String,
        aSwitchImg: ImageView
    ) {
        // A null context throws here, before any image work.
        val path = TKHelper().getExternalPathDirectory(
            aContext ?: throw NullPointerException()
        ) + "/like_images"
        // split always returns at least one element, so taking the last one cannot go out of
        // range. A URL ending in "/" gives an empty file name.
        val segments: List<String> = imageURL.split("/")
        val fileName: String = segments[segments.size - 1]
        // If the file is not in like_images, the image view keeps its current image.
        if (TKHelper().fileExists(File(path), fileName)) {
            val selectedImage = TKHelper()
                .getSwitchIconsFromInternal(fileName, aContext, true)
            TKHelper().loadFromUrlGlide(selectedImage, aSwitchImg, aContext)
        }
    }

    /**
     * This method navigates to IMWall screen
     *
     * @param aRecordID-  record id of the record
     * @param aPassModule-  module object to get the value from module
     * @param aFragmentManager-  fragment manager to navigate to IMWall screen
     * @param isFrom - value to identify from where it triggers
     */
    fun commentClickListener(
        aRecordID: String,
        aPassModule: Module,
        aFragmentManager: TKFragmentManager,
        isFrom: String
    ) {
        val bundle = Bundle()
        bundle.putString("business_ID", aRecordID)
        // The module is stored under both "from_Module" and "pass_Module". "from_list" holds the
        // isFrom String.
        bundle.putSerializable("from_Module", aPassModule)
        bundle.putSerializable("from_list", isFrom)
        bundle.putString("InternalName", aPassModule.internalName)
        bundle.putSerializable("pass_Module", aPassModule)
        aFragmentManager.updateContent(TKIMWallFragment(), "TKIMWallFragment", bundle)
    }
}

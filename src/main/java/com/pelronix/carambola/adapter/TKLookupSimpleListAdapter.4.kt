package com.pelronix.carambola.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDateHelper
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.screens.TkEditFormTabController
import com.pelronix.carambola.utils.appmenulink.TKAppMenuLink
import java.io.File
import java.util.HashMap

class TKLookupSimpleListAdapter :
    RecyclerView.Adapter<TKLookupSimpleListAdapter.ViewHolder>(), Filterable {

    /**
     * Both must be assigned before an app menu link or module tab link is clicked; otherwise
     * reading them throws.
     */
    lateinit var mAppMenuLink: TKAppMenuLink
    lateinit var mFragmentManager : TKFragmentManager

    /**
     * Shared by every row of this adapter, so the one-second guard also applies between different
     * rows. Starting at 0 lets the first click through.
     */
    private var mLastClickTime: Long = 0

    /**
     * Sent as "Pass_tab" when a module tab link opens the edit form; empty unless set elsewhere.
     */
    private var mPassTabId = ""
    private val mTKHelper = TKHelper()
    private var mContext: Context? = null
    private var mMobileView: MobileView? = null
    private var mPassModule: Module? = null

    /** Builds the dynamic link views of a list row (label, image button, button or icon link)
     * and lets each of them call [callDynamicIconLink] when clicked.
     * */
    private fun dynamicLinkCreation(
        aSubView : View,
        aField: Field,
        mInternalName: String,
        aMVField: MobileViewListField, aContact: HashMap<String, String>
    ) {
        // An exception before the listeners are set, such as a null mContext or mPassModule, is
        // only printed. The row then stays partly built and does not react to clicks.
        try {

            val dynamicLabelField : AppCompatTextView = aSubView.findViewById(R.id.dynamic_list_label_TXT)
            val dynamicLinkField : AppCompatTextView = aSubView.findViewById(R.id.txt_link)
            val dynamicIconLinkField : ImageView = aSubView.findViewById(R.id.ic_linkicon)
            val dynamicButtonField : AppCompatTextView = aSubView.findViewById(R.id.txt_button)
            val dynamicIconSection : LinearLayout = aSubView.findViewById(R.id.icon_text_layout)
            val imageButtonField : AppCompatImageView = aSubView.findViewById(R.id.btn_as_img)

            dynamicLabelField.visibility = View.VISIBLE
            dynamicLabelField.text = aMVField.label ?: ""

            // Only "1" hides the title; any other value, including null, shows it.
            if (aMVField.isHideFieldTitle == "1") {
                dynamicLabelField.visibility = View.GONE
            }
            else {
                dynamicLabelField.visibility = View.VISIBLE
            }

            mTKHelper.setFieldLabelValueSettings(dynamicLabelField, aMVField, mContext!!)

            // The checks run in this order: image button, then text button, then icon link. Each
            // branch hides the views of the others, so only one appears.
            if (aField.showImageAsButton.equals("1", false)) {

                dynamicIconSection.visibility = View.GONE
                dynamicButtonField.visibility = View.GONE
                imageButtonField.visibility = View.VISIBLE

                val mImageURL = aField.imageButtonURL ?: ""
                // Keeps only the file name after the last '/': "img/a.png" gives "a.png". With no
                // '/', lastIndexOf returns -1, so the whole string is kept.
                val startIndex : Int = mImageURL.lastIndexOf('/') + 1

                val mImageBaseURL: String = mImageURL.substring(startIndex)

                val mModuleInternalName = mPassModule!!.internalName ?: ""
                val path = mTKHelper.getPathFromHttpUrl(mModuleInternalName, mImageBaseURL, mContext!!)

                Log.d("Path : ", "" + path)

                // With no local file for the image, the no-image drawable is shown.
                if (path == "" || path.isEmpty() || path.isBlank()) {
                    Glide.with(mContext!!)
                        .load(R.drawable.ic_no_image)
                        .fitCenter()
                        .into(imageButtonField)

                } else {

                    Glide.with(mContext!!)
                        .load(File(path))
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .fallback(R.drawable.image_placeholder)
                        .into(imageButtonField)
                }
            }
            else {
                if (aField.showAsButton.equals("1", false)) {

                    dynamicIconSection.visibility = View.GONE
                    dynamicButtonField.visibility = View.VISIBLE
                    imageButtonField.visibility = View.GONE

                    dynamicButtonField.text = aField.iconText

                    val mDrawable: Drawable? = AppCompatResources.getDrawable(mContext!!, R.drawable.bg_rounded_blue)
                    val mDrawableToTint = DrawableCompat.wrap(mDrawable!!)
                    DrawableCompat.setTint(mDrawableToTint, Color.parseColor("#328AC9"))
                    dynamicButtonField.setBackgroundDrawable(mDrawable)

                    mTKHelper.setFieldTextValueSettings(dynamicButtonField, aMVField, mContext!!)
                }
                else {

                    if (aField.hideLableText.equals("1", false)) {

                        dynamicIconSection.visibility = View.VISIBLE
                        dynamicButtonField.visibility = View.GONE
                        dynamicLinkField.visibility = View.GONE
                        imageButtonField.visibility = View.GONE

                        // A missing iconID or a failed icon lookup is caught here. The layout
                        // settings and click listeners below still run, and the icon view is left
                        // as it was.
                        try {
                            val iconId = aField.iconID!!
                            val mIconPath: String = mTKHelper.getModuleIconsFromInternal(iconId, mContext!!)

                                // An empty icon path loads nothing, not even the placeholder.
                                if (mIconPath.isNotEmpty()){
                                    Glide.with(mContext!!).load(mIconPath).diskCacheStrategy(
                                        DiskCacheStrategy.ALL
                                    ).placeholder(R.drawable.ic_business_1)
                                        .into(dynamicIconLinkField)
                                }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        mTKHelper.setViewLayoutSettings(dynamicIconSection, dynamicButtonField, aMVField, mContext!!)

                    } else {
                        dynamicIconSection.visibility = View.VISIBLE
                        dynamicButtonField.visibility = View.GONE
                        imageButtonField.visibility = View.GONE

                        dynamicLinkField.text = aField.iconText

                        TKHelper().setlableValueFontandColor(dynamicLinkField, mContext!!)

                        try {
                            val iconId = aField.iconID!!
                            val mIconPath: String = mTKHelper.getModuleIconsFromInternal(iconId, mContext!!)

                            if (mIconPath.isNotEmpty()) {
                                Glide.with(mContext!!).load(mIconPath).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_business_1).into(dynamicIconLinkField)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        mTKHelper.setViewLayoutSettings(dynamicIconSection, dynamicLinkField, aMVField, mContext!!)
                    }
                }
            }

            // All four views call the same handler, so a click works whichever of them is visible.
            imageButtonField.setOnClickListener(View.OnClickListener {
                callDynamicIconLink(aField, mInternalName, aContact)
            })
            dynamicButtonField.setOnClickListener(View.OnClickListener {
                callDynamicIconLink(aField, mInternalName, aContact)
            })
            dynamicIconSection.setOnClickListener{
                callDynamicIconLink(aField, mInternalName, aContact)
            }

            dynamicIconLinkField.setOnClickListener(View.OnClickListener {
                callDynamicIconLink(aField, mInternalName, aContact)
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Handles a click on a dynamic link. [mInternalName] holds the link type: an app menu link
     * opens its settings, a module tab link opens the edit form on the linked tab.
     * */
    private fun callDynamicIconLink(aField : Field, mInternalName : String, aContact: HashMap<String, String>) {

        // Any other link type, like "TriggerAction", does nothing.
        when (mInternalName) {

            "AppMenuLink" -> {

                val mTKDbHelper = TKDbHelper(mContext!!)
                val menuLinkSettingsID = aField.menuLinkSettingsID ?: ""

                val aDynamicLinkAttribute = mTKDbHelper.getSettingsDetials(menuLinkSettingsID)

                // No settings row for the ID means the click does nothing.
                if (aDynamicLinkAttribute != null) {

                    val aResult = mAppMenuLink.openDynamicLink(aDynamicLinkAttribute, mFragmentManager)

                    if (aResult) {
                        val aMsg = mContext!!.getString(R.string.alert_dynamiclink)
                        mTKHelper.showAlert(mContext!!, aMsg)
                    }
                }
            }
            "TriggerAction" -> {
                // no action for trigger links
            }
            "ModuleTabLink" -> {

                val mTKDbHelper = TKDbHelper(mContext!!)
                val mTabId = aField.tabID

                var mRowCount = mTKDbHelper.getTabSortOrder(mTabId ?: "")

                // A result of 0 or less, including when tabID is null and an empty ID is looked
                // up, shows the dynamic-link alert instead of opening the form.
                if (mRowCount > 0) {
                    val currentClickTime = TKDateHelper().getCurrentTimeMillis()
                    val elapsedTime = currentClickTime - mLastClickTime
                    // Clicks less than 1000 ms after the last accepted one are ignored.
                    // mLastClickTime changes only on an accepted click, so tapping quickly never
                    // extends the window.
                    if (elapsedTime > 1000L) {
                        mLastClickTime = currentClickTime

                        // Record keys come from the module's internal name: for "Contact" they are
                        // "ContactID" and "ContactName". A missing key gives an empty id or name.
                        val aID = mPassModule!!.internalName + "ID"
                        val aName = mPassModule!!.internalName + "Name"
                        val aId: String
                        var aRecordname: String

                        if (aContact.containsKey(aID)) {
                            aId = aContact[aID] ?: ""
                        } else {
                            aId = ""
                        }
                        if (aContact.containsKey(aName)) {
                            aRecordname = aContact[aName] ?: ""
                        } else {
                            aRecordname = ""
                        }

                        val aBundle = Bundle()
                        // mMobileView and mPassModule must be set before a module tab link is
                        // clicked. This code runs from a click listener, outside the try in
                        // dynamicLinkCreation.
                        aBundle.putString("AssociatedMobileFormID", mMobileView!!.associatedMobileFormID)
                        aBundle.putString("AssociatedTabletFormID", mMobileView!!.associatedTabletFormID)
                        aBundle.putSerializable("pass_Module", mPassModule)
                        aBundle.putString("type", "1")
                        aBundle.putString("pass_id", aId)
                        aBundle.putString("pass_record_name", aRecordname)
                        aBundle.putString("Pass_tab", mPassTabId)
                        aBundle.putSerializable("Pass_mobile_view", mMobileView)

                        // Turns the tab's sort order into the "_tabNumber" value sent to the edit
                        // form, one lower: a sort order of 3 is sent as 2.
                        mRowCount--
                        aBundle.putInt("_tabNumber", mRowCount)

                        val aTKEditFormTabController = TkEditFormTabController()
                        mFragmentManager.updateContent(aTKEditFormTabController, "TkEditFormTabController", aBundle)
                    }

                }
                else {

                    val aMsg = mContext!!.getString(R.string.alert_dynamiclink)
                    mTKHelper.showAlert(mContext!!, aMsg)

                }

            }
        }

    }

}

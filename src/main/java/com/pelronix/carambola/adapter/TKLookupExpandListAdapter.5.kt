package com.pelronix.carambola.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.BaseExpandableListAdapter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat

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
import java.io.Serializable

/**
 * Adapter for lookup rows that renders dynamic link fields and opens their targets on click.
 */
class TKLookupExpandListAdapter : BaseExpandableListAdapter(), Filterable {
    private var mContext: Context? = null
    lateinit var mFragmentManager: TKFragmentManager
    private var mPassObject: Module? = null
    private var mMobileView: MobileView? = null
    private var mPassTabId: String? = null
    /**
     * Shared by every row, so a tap on one row also blocks taps on other rows within the same
     * second.
     */
    private var mLastClickTime: Long = 0
    private var mTKHelper: TKHelper = TKHelper()
    lateinit var mAppMenuLink: TKAppMenuLink

    /**
     * Shows one of four presentations, checked in this order: image button, text button, icon with
     * label hidden, then icon with text. Any failure is swallowed so a bad field leaves this row
     * unstyled instead of breaking the list.
     */
    private fun dynamicLinkCreation(
        aView: View,
        aFiled: Field,
        mInternalName: String,
        aMVField: MobileViewListField,
        aContact: HashMap<String?, String?>
    ) {
        try {
            val mLableTextView = aView.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
            val mLinkTextView = aView.findViewById<AppCompatTextView>(R.id.txt_link)
            val mLinkIcon = aView.findViewById<ImageView>(R.id.ic_linkicon)
            val mButtonText = aView.findViewById<AppCompatTextView>(R.id.txt_button)
            val mIconTextLayout = aView.findViewById<LinearLayout>(R.id.icon_text_layout)
            val mShowAsImg = aView.findViewById<AppCompatImageView>(R.id.btn_as_img)

            mLableTextView.text = aMVField.label ?: ""
            val hideTitle = aMVField.isHideFieldTitle == "1"
            if (hideTitle) {
                mLableTextView.visibility = View.GONE
            } else {
                mLableTextView.visibility = View.VISIBLE
            }
            mTKHelper.setFieldLabelValueSettings(mLableTextView, aMVField, mContext!!)
            if (aFiled.showImageAsButton == "1") {
                mIconTextLayout.visibility = View.GONE
                mButtonText.visibility = View.GONE
                mShowAsImg.visibility = View.VISIBLE
                val imageButtonURL = aFiled.imageButtonURL ?: ""
                // Keeps only the file name. For example "x/y/pic.png" becomes "pic.png"; a URL
                // without '/' is kept whole, since lastIndexOf gives -1 and the substring then
                // starts at 0.
                val imgStr: String = imageButtonURL.substring(imageButtonURL.lastIndexOf('/') + 1)
                val payload: String = mTKHelper.getPathFromHttpUrl(
                    mPassObject!!.internalName ?: "",
                    imgStr,
                    mContext!!
                )
                Log.d("Path : ", payload + "")
                // An empty or blank local path shows the no-image drawable instead of loading a
                // file.
                if (payload != "" && payload.isNotEmpty() && !payload.isBlank()) {
                    Glide.with(mContext!!)
                        .load(File(payload))
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .fallback(R.drawable.image_placeholder)
                        .into(mShowAsImg)
                } else {
                    Glide.with(mContext!!)
                        .load(R.drawable.ic_no_image)
                        .fitCenter()
                        .into(mShowAsImg)
                }
            } else if (aFiled.showAsButton == "1") {
                mIconTextLayout.visibility = View.GONE
                mButtonText.visibility = View.VISIBLE
                mShowAsImg.visibility = View.GONE
                mButtonText.text = aFiled.iconText
                val curveDrawable =
                    AppCompatResources.getDrawable(mContext!!, R.drawable.bg_rounded_blue)!!
                val wrappedDrawable: Drawable = DrawableCompat.wrap(curveDrawable)
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#328AC9"))
                mButtonText.background = curveDrawable
                mTKHelper.setFieldTextValueSettings(mButtonText, aMVField, mContext!!)
            } else if (aFiled.hideLableText == "1") {
                mIconTextLayout.visibility = View.VISIBLE
                mButtonText.visibility = View.GONE
                mLinkTextView.visibility = View.GONE
                mShowAsImg.visibility = View.GONE
                try {
                    // A null iconID throws here, but this inner catch lets the layout settings
                    // below still run.
                    val imageURL =
                        mTKHelper.getModuleIconsFromInternal(aFiled.iconID!!, mContext!!)
                    if (imageURL.length > 0) {
                        Glide.with(mContext!!).load(imageURL)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_business_1).into(mLinkIcon)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                mTKHelper.setViewLayoutSettings(
                    mIconTextLayout,
                    mButtonText,
                    aMVField,
                    mContext!!
                )
            } else {
                mIconTextLayout.visibility = View.VISIBLE
                mButtonText.visibility = View.GONE
                mShowAsImg.visibility = View.GONE
                mLinkTextView.text = aFiled.iconText
                TKHelper().setlableValueFontandColor(mLinkTextView, mContext!!)
                try {
                    val imageURL =
                        mTKHelper.getModuleIconsFromInternal(aFiled.iconID!!, mContext!!)
                    if (imageURL.length > 0) {
                        Glide.with(mContext!!).load(imageURL)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_business_1).into(mLinkIcon)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                mTKHelper.setViewLayoutSettings(
                    mIconTextLayout,
                    mLinkTextView,
                    aMVField,
                    mContext!!
                )
            }
            // All four views get the same handler whatever their visibility; hidden views receive
            // no taps.
            mShowAsImg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callDynamicIconLink(aFiled, mInternalName, aContact)
                }
            })
            mButtonText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callDynamicIconLink(aFiled, mInternalName, aContact)
                }
            })
            mIconTextLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callDynamicIconLink(aFiled, mInternalName, aContact)
                }
            })
            mLinkIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callDynamicIconLink(aFiled, mInternalName, aContact)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dispatches on the field's link type; "TriggerAction" and any unknown type do nothing.
     */
    private fun callDynamicIconLink(
        aField: Field,
        mInternalName: String,
        aContact: HashMap<String?, String?>
    ) {
        when (mInternalName) {
            "ModuleTabLink" -> {
                val mDbHelper = TKDbHelper(mContext!!)
                // A missing tabID is looked up as "". A result of zero or less is treated as no
                // matching tab and shows the alert.
                var mOrderNumber = mDbHelper.getTabSortOrder(aField.tabID ?: "")
                if (mOrderNumber > 0) {
                    val clickTime =
                        TKDateHelper().currentTimeMillis
                    // ignore repeated clicks within one second
                    if (clickTime - mLastClickTime > 1000) {
                        // Updated only when a click is accepted, so the one-second window counts
                        // from the last opened tab, not the last tap.
                        mLastClickTime = clickTime
                        // Row keys are the module internal name plus a suffix: a module named "X"
                        // reads "XID" and "XName". A missing ID becomes "".
                        val mId = aContact[mPassObject!!.internalName + "ID"] ?: ""
                        // A key that is present but maps to null also gives "".
                        val mName = if (aContact.containsKey(mPassObject!!.internalName + "Name")) {
                            aContact[mPassObject!!.internalName + "Name"] ?: ""
                        } else {
                            ""
                        }
                        val mBundle = Bundle()
                        mBundle.putString(
                            "AssociatedMobileFormID",
                            mMobileView!!.associatedMobileFormID
                        )
                        mBundle.putString(
                            "AssociatedTabletFormID",
                            mMobileView!!.associatedTabletFormID
                        )
                        mBundle.putSerializable("pass_Module", mPassObject as Serializable?)
                        mBundle.putString("type", "1")
                        mBundle.putString("pass_id", mId)
                        mBundle.putString("pass_record_name", mName)
                        mBundle.putString("Pass_tab", mPassTabId)
                        mBundle.putSerializable("Pass_mobile_view", mMobileView as Serializable?)
                        // The sort order is treated as 1-based and converted to a 0-based tab
                        // index, so order 3 opens tab 2.
                        mBundle.putInt("_tabNumber", mOrderNumber - 1)

                        val controller = TkEditFormTabController()
                        mFragmentManager.updateContent(
                            controller, "TkEditFormTabController", mBundle)
                    }
                } else {
                    mTKHelper.showAlert(
                        mContext!!,
                        mContext!!.getString(R.string.alert_dynamiclink)
                    )
                }
            }
            "AppMenuLink" -> {
                val mDbHelper = TKDbHelper(mContext!!)
                // A missing settings ID is looked up as "". If no settings record is found, the
                // click does nothing and no alert is shown.
                val mMenuSetting: Module? =
                    mDbHelper.getSettingsDetials(aField.menuLinkSettingsID ?: "")
                if (mMenuSetting != null) {
                    // The alert is shown only when openDynamicLink returns true.
                    if (mAppMenuLink.openDynamicLink(
                            mMenuSetting,
                            mFragmentManager
                        )
                    ) {
                        mTKHelper.showAlert(
                            mContext!!,
                            mContext!!.getString(R.string.alert_dynamiclink)
                        )
                    }
                }
            }
            "TriggerAction" -> {

            }
        }
    }
}

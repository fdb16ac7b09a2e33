package com.pelronix.carambola.adapter

import android.content.Context
import android.graphics.Color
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
import androidx.fragment.app.Fragment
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

/**
 * Binds rows of itemsList and uses displayFields to decide which columns each row shows. The
 * lateinit fields below must be assigned before any row is bound or clicked, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class TKDynamicSimpleListAdapter(
    val context: Context,
    val itemsList: ArrayList<LinkedHashMap<String, String?>>,
    val displayFields: Array<MobileViewListField>
) : RecyclerView.Adapter<TKDynamicSimpleListAdapter.ViewHolder>(), Filterable {

    /**
     * Must be set before an AppMenuLink field is clicked.
     */
    lateinit var mAppMenuLink: TKAppMenuLink
    private lateinit var mFragmentManager: TKFragmentManager
    private var mLastClickTime: Long = 0
    private var mEntityContext: String = ""
    private var mTaskContext: String = ""
    private var mTKHelper: TKHelper = TKHelper()
    private lateinit var mContext: Context
    private lateinit var mPassModule: Module
    private lateinit var mMobileView: MobileView
    private lateinit var mPassTabId: String
    private var mFromSubGrid: Boolean = false

    // Shows the field either as an image button, a text button, an icon only or an icon with text,
    // and routes every click on it to the field's dynamic link.
    private fun dynamicLinkCreation(aView: View, aFiled : Field, aModuleInternalName : String, mViewListField: MobileViewListField, mContactTwo: HashMap<String, String>) {
        try {
            val field_Label = aView.findViewById<View>(R.id.dynamic_list_label_TXT) as AppCompatTextView
            val link_Txt = aView.findViewById<View>(R.id.txt_link) as AppCompatTextView
            val icon_Image = aView.findViewById<View>(R.id.ic_linkicon) as ImageView
            val btn_Txt = aView.findViewById<View>(R.id.txt_button) as AppCompatTextView
            val value_layout = aView.findViewById<View>(R.id.icon_text_layout) as LinearLayout
            val btn_img = aView.findViewById<View>(R.id.btn_as_img) as AppCompatImageView

            var lablee = mViewListField.label

            if (lablee != null) {

            } else {
                lablee = ""
            }
            field_Label.text = lablee
            // Only the exact string "1" hides the title. A null value compares unequal, so the
            // title stays visible.
            var isFieldTitle = mViewListField.isHideFieldTitle.equals("1")
            if (isFieldTitle) {
                field_Label.visibility = View.GONE
            } else {
                field_Label.visibility = View.VISIBLE
            }
            mTKHelper.setFieldLabelValueSettings(field_Label, mViewListField, mContext)

            // The checks run in a fixed order: image button, then text button, then icon only,
            // then icon with text. A field with several flags set takes the first match.
            if (aFiled.showImageAsButton.equals("1")) {
                value_layout.visibility = View.GONE
                btn_Txt.visibility = View.GONE
                btn_img.visibility = View.VISIBLE
                var imageButtonURLBtn = aFiled.imageButtonURL

                if (imageButtonURLBtn == null) {
                    imageButtonURLBtn = ""
                }
                // lastIndexOf gives -1 when there is no slash, so substring keeps the whole
                // string. For example, "a/img/btn.png" becomes "btn.png", and an empty URL gives
                // an empty filename.
                val slashIndex = imageButtonURLBtn.lastIndexOf('/')
                val filename = imageButtonURLBtn.substring(slashIndex + 1)

                val mName = mPassModule.internalName ?: ""

                val nameAvailable = mName
                val path = mTKHelper.getPathFromHttpUrl(nameAvailable, filename, mContext)
                Log.d("Path : ",""+path)

                // An empty or blank path means no local file was resolved, so the placeholder
                // image is shown instead.
                if (path == "" || path.length == 0 || path.isBlank()) {
                    Glide.with(mContext).load(R.drawable.ic_no_image).fitCenter()
                        .into(btn_img)
                } else {
                    val imgFile = File(path)
                    Glide.with(mContext).load(imgFile).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                        .fallback(R.drawable.image_placeholder)
                        .into(btn_img)
                }
            } else if (aFiled.showAsButton.equals("1")) {
                value_layout.visibility = View.GONE
                btn_Txt.visibility = View.VISIBLE
                btn_Txt.text = aFiled.iconText
                btn_img.visibility = View.GONE
                val unwrappedDrawable = AppCompatResources.getDrawable(mContext, R.drawable.bg_rounded_blue)
                val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable!!)
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#328AC9"))
                btn_Txt.background = unwrappedDrawable
                mTKHelper.setFieldTextValueSettings(btn_Txt, mViewListField, mContext)
            } else if (aFiled.hideLableText.equals("1")) {
                value_layout.visibility = View.VISIBLE
                btn_Txt.visibility = View.GONE
                link_Txt.visibility = View.GONE
                btn_img.visibility = View.GONE
                try {
                    // A null iconID throws here. This inner catch keeps that from skipping the
                    // layout settings and click listeners below.
                    val imageUri = mTKHelper.getModuleIconsFromInternal(aFiled.iconID!!, mContext)
                    if (imageUri.isNotEmpty()) {
                        Glide.with(mContext).load(imageUri).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_business_1)
                            .into(icon_Image)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mTKHelper.setViewLayoutSettings(value_layout, btn_Txt, mViewListField, mContext)
            } else {
                value_layout.visibility = View.VISIBLE
                btn_Txt.visibility = View.GONE
                btn_img.visibility = View.GONE
                link_Txt.text = aFiled.iconText
                TKHelper().setlableValueFontandColor(link_Txt, mContext)
                try {
                    val imageUri = mTKHelper.getModuleIconsFromInternal(aFiled.iconID!!, mContext)
                    if (imageUri.isNotEmpty()) {
                        Glide.with(mContext).load(imageUri).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_business_1)
                            .into(icon_Image)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mTKHelper.setViewLayoutSettings(value_layout, link_Txt, mViewListField, mContext)

            }
            // Listeners go on all four views, whichever is visible, so every display mode leads to
            // the same link.
            btn_img.setOnClickListener {
                callDynamicIconLink(aFiled, aModuleInternalName,mContactTwo)
            }
            btn_Txt.setOnClickListener {
                callDynamicIconLink(aFiled, aModuleInternalName,mContactTwo)
            }
            value_layout.setOnClickListener {
                callDynamicIconLink(aFiled, aModuleInternalName,mContactTwo)
            }
            icon_Image.setOnClickListener {
                callDynamicIconLink(aFiled, aModuleInternalName,mContactTwo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callDynamicIconLink(aField: Field, aModuleInternalName: String,mContactTwo: HashMap<String, String>) {

        var contactID = ""
        // Names other than the two handled cases do nothing. TriggerAction also does nothing.
        when (aModuleInternalName) {
            "ModuleTabLink" -> {
                var tabOrder = TKDbHelper(mContext).getTabSortOrder(aField.tabID ?: "")
                // A sort order of zero or less means no tab to open, so the click is ignored.
                if(tabOrder>0){
                    val mDateHelper = TKDateHelper()
                    val currentTime = mDateHelper.currentTimeMillis
                    // Ignores repeated clicks within one second
                    if (currentTime - mLastClickTime > 1000) {
                        // The timestamp only moves when a click is accepted.
                        mLastClickTime = currentTime;
                        // Keys come from the module name. For example, "Contact" gives "ContactID"
                        // and "ContactName". A null internalName yields "nullID", because Kotlin
                        // turns the null into text when concatenating.
                        val id = mPassModule.internalName + "ID"
                        val name = mPassModule.internalName + "Name"
                        if (mContactTwo.containsKey(id)) {
                            contactID = mContactTwo[id] ?: ""
                        }
                        var contactName = ""
                        if (mContactTwo.containsKey(name)) {
                            contactName = mContactTwo[name] ?: ""

                        }

                        val bundle = Bundle()
                        bundle.putString("AssociatedMobileFormID", this.mMobileView.associatedMobileFormID)
                        bundle.putString("AssociatedTabletFormID", this.mMobileView.associatedTabletFormID)

                        bundle.putSerializable("pass_Module", mPassModule)
                        bundle.putString("type", "1")
                        bundle.putString("pass_id", contactID)
                        bundle.putString("pass_record_name", contactName)
                        bundle.putString("Pass_tab", mPassTabId)
                        bundle.putSerializable("Pass_mobile_view", mMobileView)
                        bundle.putSerializable("EntityContext", mEntityContext)
                        bundle.putSerializable("Task", mTaskContext)
                        // Bundle keys are matched by exact spelling and case by whatever reads
                        // this bundle.
                        bundle.putBoolean("_FRom_SubGrid", mFromSubGrid)
                        // The stored sort order counts from 1 and is passed as a zero-based index.
                        // For example, sort order 3 gives _tabNumber 2.
                        bundle.putInt("_tabNumber", tabOrder-1)
                        val mEditFormTabController: Fragment = TkEditFormTabController()
                        mFragmentManager.updateContent(mEditFormTabController, "TkEditFormTabController", bundle)
                    } else {
                        val noDataEntity = mContext.getString(R.string.alert_dynamiclink)
                        mTKHelper.showAlert(mContext, noDataEntity)
                    }
                }
            }
            "TriggerAction" -> {

            }

            "AppMenuLink" -> {
                val mSettings = TKDbHelper(mContext).getSettingsDetials(aField.menuLinkSettingsID?: contactID)

                if (mSettings != null) {
                    val isdataund = mAppMenuLink.openDynamicLink(mSettings,mFragmentManager)
                    // A true result from openDynamicLink is answered with the dynamic-link alert.
                    if (isdataund) {
                        val noDataEntity = mContext.getString(R.string.alert_dynamiclink)
                        mTKHelper.showAlert(mContext, noDataEntity)
                    }
                }

            }
        }
    }

}

/*
 * Builds the custom home-page menu as a RecyclerView list where each row hosts one tile made from
 * an AppHomeModuleIconSettings entry. On bind, createItemView picks one of five item layouts from
 * the column count, the custom-icon flag and the hide-text flag. It then styles the text and
 * background, loads the icon from a local file with Glide and attaches a click handler. The
 * handler opens either a menu-link Module or a database module inside TKDynamicTabController.
 * mColumnCount and mFilePath are fields rewritten on each call, and the lateinit helpers exist
 * only after init, which only the five-argument constructor runs.
 */
package com.pelronix.carambola.adapter.custommenu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.custommenu.AppHomeMainSettings
import com.pelronix.carambola.pojo.custommenu.AppHomeModuleIconSettings
import com.pelronix.carambola.screens.TKDynamicTabController
import com.pelronix.carambola.utils.appmenulink.TKAppMenuLink

import java.io.File

class AppCustomHomePageAdapter : RecyclerView.Adapter<AppCustomHomePageAdapter.ViewHolder> {

    /**
     * These three are assigned in init; the no-argument constructor leaves them unset, so binding
     * or clicking needs the five-argument constructor.
     */
    private lateinit var mContext: Context
    private lateinit var mFragmentManager: TKFragmentManager
    lateinit var mAppMenuLink: TKAppMenuLink

    /**
     * Recomputed from the main settings at the start of every createItemView call.
     */
    private var mColumnCount: Int = 0
    /**
     * Used only to choose the two-column tablet layout; the column count itself reads the
     * R.bool.isTablet resource instead.
     */
    private var mIsTablet: Boolean = false
    private lateinit var mDbHelper: TKDbHelper

    private var mTKHelper = TKHelper()
    private var mAppHomeModuleIconSettingsList = ArrayList<AppHomeModuleIconSettings>()
    private var mAppHomeMainSettings = AppHomeMainSettings()
    private var mHomeMenuLinkList = ArrayList<Module>()

    /**
     * Kept as a field, so its value carries over from the previous tile when a branch below does
     * not assign it.
     */
    private var mFilePath = ""

    constructor() {

    }

    constructor(
        aContext: Context,
        aAppHomeModuleIconSettingsList: ArrayList<AppHomeModuleIconSettings>,
        aAppHomeMainSettings: AppHomeMainSettings,
        aHomeMenuLinkList: ArrayList<Module>,
        aIsTablet: Boolean
    ) {
        mContext = aContext
        mAppHomeModuleIconSettingsList = aAppHomeModuleIconSettingsList
        mAppHomeMainSettings = aAppHomeMainSettings
        mHomeMenuLinkList = aHomeMenuLinkList
        mIsTablet = aIsTablet
        init()
    }

    fun init() {
        // mContext must be a FragmentActivity, otherwise this cast throws ClassCastException.
        mFragmentManager = TKFragmentManager(mContext as FragmentActivity)
        mDbHelper = TKDbHelper(mContext)
        mAppMenuLink = TKAppMenuLink(mContext)
    }

    fun createItemView(appHomeModuleIconSettings: AppHomeModuleIconSettings, llParentItem: LinearLayout) {
        var view: View? = null
        val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        var textView: TextView? = null
        var imageView: ImageView? = null
        var customItemLayout: LinearLayout? = null

        // A null setting gives 1, and a non-numeric string makes toInt throw; for example a tablet
        // with tabletColumnLayout "3" gives 3 and takes the multi-column branch.
        mColumnCount =
            if (mContext.resources.getBoolean(R.bool.isTablet)) mAppHomeMainSettings.tabletColumnLayout?.toInt() ?: 1 else mAppHomeMainSettings.mobileColumnLayout?.toInt()
                ?: 1

        // single column
        if (mColumnCount == 1) {
            //1. set ImageIcon from custom page -3
            if ((appHomeModuleIconSettings.isCustomMenuIcon ?: "0") == "1") {
                // Single column with a custom icon uses layout type 3, whatever the hide-text flag
                // is.
                view = layoutInflater.inflate(R.layout.infalte_app_custom_home_list_item_type_3, null, false)
                textView = view.findViewById(R.id.menu_text)
                imageView = view.findViewById(R.id.menu_icon)
                customItemLayout = view.findViewById(R.id.custom_app_item_lay)
            } else {
                //2.hide menu text -5
                if ((mAppHomeMainSettings.isHideMenuItemText ?: "0") == "1") {
                    // Single column, no custom icon and hidden text uses layout type 5.
                    view = layoutInflater.inflate(R.layout.infalte_app_custom_home_list_item_type_5, null, false)
                    textView = view.findViewById(R.id.menu_text)
                    imageView = view.findViewById(R.id.menu_icon)
                    customItemLayout = view.findViewById(R.id.custom_app_item_lay)
                } else {
                    //default skin full row 1 -1
                    view = layoutInflater.inflate(R.layout.infalte_app_custom_home_list_item_type_1, null, false)
                    textView = view.findViewById(R.id.menu_text)
                    imageView = view.findViewById(R.id.menu_icon)
                    customItemLayout = view.findViewById(R.id.custom_app_item_lay)
                }
            }
        }
        // multiple columns -2 && -4(two columns in tablet)
        else if (mColumnCount > 1) {
            // The count must be at least 1; with 0 or less no layout is inflated and the
            // textView!! below throws. Two columns on a tablet use type 4, and every other count
            // above 1 uses type 2.
            if (mColumnCount == 2 && mIsTablet) {
                view = layoutInflater.inflate(R.layout.infalte_app_custom_home_list_item_type_4, null, false)
                textView = view.findViewById(R.id.menu_text)
                imageView = view.findViewById(R.id.menu_icon)
                customItemLayout = view.findViewById(R.id.custom_app_item_lay)
            } else {
                view = layoutInflater.inflate(R.layout.infalte_app_custom_home_list_item_type_2, null, false)
                textView = view.findViewById(R.id.menu_text)
                imageView = view.findViewById(R.id.menu_icon)
                customItemLayout = view.findViewById(R.id.custom_app_item_lay)
            }
        }

        // Hidden text overrides every layout; otherwise only a single-column tile without a custom
        // icon is forced visible, and other tiles keep their layout's default visibility.
        if ((mAppHomeMainSettings.isHideMenuItemText ?: "0") == "1") {
            textView!!.visibility = View.GONE
        } else if (mColumnCount == 1) {
            if ((appHomeModuleIconSettings.isCustomMenuIcon ?: "0") != "1") {
                textView!!.visibility = View.VISIBLE
            }
        }

        setTextViewValuesAndFontStyles(textView!!, appHomeModuleIconSettings)

        //Set Bg color and radius
        if (mColumnCount == 1) {
            if ((appHomeModuleIconSettings.isCustomMenuIcon ?: "0") != "1") {
                // In single column only tiles without a custom icon get the rounded background,
                // and only the single-column colour can apply here.
                customItemLayout!!.setBackgroundResource(R.drawable.custom_menu_rounded_corners)
                val shape: GradientDrawable = customItemLayout.background as GradientDrawable
                if (mColumnCount == 1) {
                    // Color.parseColor takes forms such as "#FF5722" or "#80FF5722" and throws
                    // IllegalArgumentException for anything else, which nothing here catches; an
                    // empty or null value keeps the drawable's own colour.
                    mAppHomeMainSettings.menuItemBackgroundColorSingle?.takeIf { it.isNotEmpty() }?.let {
                        shape.setColor(Color.parseColor(it))
                    }
                }
                if (mColumnCount != 1) {
                    mAppHomeMainSettings.menuItemBackgroundColorMulti?.takeIf { it.isNotEmpty() }?.let {
                        shape.setColor(Color.parseColor(it))
                    }
                }

            }
        } else {
            // Every multi-column tile gets the rounded background, coloured with
            // menuItemBackgroundColorMulti when it is set.
            customItemLayout!!.setBackgroundResource(R.drawable.custom_menu_rounded_corners)
            val shape: GradientDrawable = customItemLayout.background as GradientDrawable
            if (mColumnCount == 1) {
                mAppHomeMainSettings.menuItemBackgroundColorSingle?.takeIf { it.isNotEmpty() }?.let {
                    shape.setColor(Color.parseColor(it))
                }
            }
            if (mColumnCount != 1) {
                mAppHomeMainSettings.menuItemBackgroundColorMulti?.takeIf { it.isNotEmpty() }?.let {
                    shape.setColor(Color.parseColor(it))
                }
            }
        }

        if (mColumnCount == 1) {
            if ((appHomeModuleIconSettings.isCustomMenuIcon
                    ?: "0") == "1" && (mAppHomeMainSettings.isHideMenuItemText ?: "0") == "0"
            ) {
                // a custom icon without URL clears the path, so no file is loaded
                if ((appHomeModuleIconSettings.customListIconURL ?: "").isNotEmpty()) {
                    // The file name comes from moduleID under the ListIcons folder, not from the
                    // URL itself; the URL only decides whether a custom file is expected.
                    mFilePath = "${mTKHelper.getPathFromHttpUrlCustomHome(
                        "CustomMenuIcon/ListIcons",
                        appHomeModuleIconSettings.moduleID ?: "",
                        mContext
                    )}.png"
                } else {
                    mFilePath = ""
                }
            } else {
                // Covers non-custom icons and also custom icons whose text is hidden. For example,
                // isCustomMenuIcon "1" with isHideMenuItemText "1" still loads the file named by
                // iconID.
                mFilePath = "${mTKHelper.getPathFromHttpUrl(
                    "",
                    appHomeModuleIconSettings.iconID ?: "",
                    mContext
                )}.png"
            }
        } else {
            if ((appHomeModuleIconSettings.isCustomMenuIcon ?: "0") == "1") {
                // a custom icon without URL keeps the current path
                if ((appHomeModuleIconSettings.customGridIconURL ?: "").isNotEmpty()) {
                    // Grid tiles read the custom file from the GridIcons folder, keyed by
                    // moduleID.
                    mFilePath = "${mTKHelper.getPathFromHttpUrlCustomHome(
                        "CustomMenuIcon/GridIcons",
                        appHomeModuleIconSettings.moduleID ?: "",
                        mContext
                    )}.png"
                    Log.e("FilePath", mFilePath)
                }
            } else {
                // Non-custom grid tiles load the icon file named by iconID.
                mFilePath = "${mTKHelper.getPathFromHttpUrl(
                    "",
                    appHomeModuleIconSettings.iconID ?: "",
                    mContext
                )}.png"
            }
        }

        // An empty path skips loading and leaves the layout's default image. Memory and disk
        // caching are off, so the file is reread on every bind, and a missing file shows ic_logo.
        if (mFilePath.isNotEmpty()) {
            Glide.with(mContext).load(File(mFilePath)).fitCenter()
                .error(R.drawable.ic_logo)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView!!)
        }

        // The listener is set on the inner item layout, not on the inflated root.
        clickListener(customItemLayout!!, appHomeModuleIconSettings)

        // The tile fills the container's width and wraps its content height.
        llParentItem.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    private fun clickListener(aLinLay: LinearLayout, mAppHomeModuleIconSettings: AppHomeModuleIconSettings) {
        aLinLay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    // Menu links scan mHomeMenuLinkList for entries whose menuLinkSettingsID
                    // equals this moduleID. The last match wins, and with no match a fresh empty
                    // Module() is passed on.
                    if ((mAppHomeModuleIconSettings.isAppMenuLink ?: "0") == "1") {
                        var fetchModule = Module()
                        mHomeMenuLinkList.filter { it.menuLinkSettingsID == mAppHomeModuleIconSettings.moduleID }.forEach {
                            fetchModule = it
                        }
                        println("Module ${fetchModule.isLoadFirstViewRecord}")
                        mAppMenuLink.menuClickListener(fetchModule, mFragmentManager, false, true)
                    } else {
                        // Other tiles look up the module by moduleName, or by "" when the name is
                        // null, and hand it to TKDynamicTabController under the "pass_Module" key.
                        var mModule = mDbHelper.getCustomHomeModuleByInternalName(mAppHomeModuleIconSettings.moduleName ?: "")
                        val bundle = Bundle()
                        bundle.putSerializable("pass_Module", mModule)
                        mFragmentManager.updateContent(
                            TKDynamicTabController(),
                            "TKDynamicTabController",
                            bundle
                        )
                    }
                } catch (e: Exception) {
                    // Any failure while navigating is printed and the click otherwise does
                    // nothing.
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Replaces the constructor's context with the parent's, which is the one init and the
        // click path cast and use afterwards.
        mContext = parent.context
        val Item: View = LayoutInflater.from(mContext).inflate(R.layout.infalte_app_custom_home_list_item, parent, false)
        return ViewHolder(Item)
    }

    override fun getItemCount(): Int {
        // Gives the same result as returning the size directly.
        return if (mAppHomeModuleIconSettingsList.size > 0) mAppHomeModuleIconSettingsList.size else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(mAppHomeModuleIconSettingsList[position])
        // createItemView appends a tile to the holder's container without clearing it, so a reused
        // holder would gain a second tile; marking holders non-recyclable avoids that.
        holder.setIsRecyclable(false)
    }

    /**
     * The text comes from moduleName and the font from the shared main settings; exceptions from
     * either step are printed and swallowed.
     */
    private fun setTextViewValuesAndFontStyles(aTextView: TextView, mAppHomeModuleIconSettings: AppHomeModuleIconSettings) {
        try {
            aTextView.setText(mAppHomeModuleIconSettings.moduleName)
            mTKHelper.setCustomHomeMenuFont(mContext, mAppHomeMainSettings, aTextView)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(appHomeModuleIconSettings: AppHomeModuleIconSettings) {
            // The tile container is found inside root_layout_item of the generic row layout
            // inflated in onCreateViewHolder.
            val view_id = (itemView.findViewById(R.id.root_layout_item) as LinearLayout).findViewById(R.id.dynamic_parent_item_layout) as LinearLayout
            createItemView(appHomeModuleIconSettings, view_id)
        }
    }
}

/*
 * Feeds an ExpandableListView that serves as a navigation menu: each group is a Module from
 * ListTitle, and its children are the strings stored under that Module in ListDetail. Group rows
 * show the module's display name, an icon, an expand indicator and a highlighted background when
 * the module is flagged as selected. The icon is a fixed drawable for "Settings"; for other
 * modules it is an image file path resolved by TKHelper and loaded with Glide. Drawing a selected
 * group also writes its name and ID to TKPrefs, so the stored values follow whichever selected row
 * was drawn last. Child rows map a few fixed labels to icons and decide whether the version text
 * is shown.
 */
package com.pelronix.carambola.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs

/**
 * ListDetail is looked up with the Module objects taken from ListTitle, so these lookups rely on
 * Module's equals and hashCode matching the map's keys.
 */
class TKMenuListAdapter(val mContext: Context, private val ListTitle: ArrayList<Module>, private val ListDetail: LinkedHashMap<Module, List<String>?>) : BaseExpandableListAdapter() {
    /**
     * Used only to resolve the file path of a group's icon.
     */
    private val mTKHelper = TKHelper()
    override fun getChild(listPosition: Int, expandedListPosition: Int): Any {
        // The group's ListDetail entry must be non-null; a null entry throws here, while
        // getChildrenCount reports zero for it.
        return ListDetail[ListTitle[listPosition]]!![expandedListPosition]
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        // Child ids are positions inside a group, so the same id repeats in every group;
        // hasStableIds returns false to match.
        return expandedListPosition.toLong()
    }

    override fun getChildView(listPosition: Int, expandedListPosition: Int,
                              isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled row when one is passed in, and inflates a new one only when it is
        // null.
        var convertView = convertView
        val expandedListText = getChild(listPosition, expandedListPosition) as String
        if (convertView == null) {
            val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.layout_inflate_list_child, null)
        }
        val expandedListTextView = convertView!!.findViewById<TextView>(R.id.inflate_nav_child_menu_title)
        val expandedListImage = convertView.findViewById<ImageView>(R.id.inflate_nav_child_menu_image)
        val versionName = convertView.findViewById<TextView>(R.id.tv_app_version)
        expandedListTextView.text = expandedListText
        // The gray tint is applied on every bind, so both new and recycled rows get the same tint.
        expandedListImage.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_font))
        // The version text is reset to visible on every bind because a recycled row may have
        // hidden it. Only "Settings", "Sync" and "Profile" leave it visible; "Logout" and any
        // other label hide it.
        versionName.visibility = View.VISIBLE
        try {
            when (expandedListText) {
                "Settings" -> expandedListImage.setImageResource(R.drawable.ic_settings)
                "Sync" -> expandedListImage.setImageResource(R.drawable.ic_sync)
                "Profile" -> expandedListImage.setImageResource(R.drawable.ic_contact)
                "Logout" -> {
                    expandedListImage.setImageResource(R.drawable.ic_logout)
                    versionName.visibility = View.GONE
                }
                else -> {
                    // A label that has no icon of its own falls back to the settings icon.
                    expandedListImage.setImageResource(R.drawable.ic_settings)
                    versionName.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return convertView
    }

    override fun getChildrenCount(listPosition: Int): Int {
        // A missing key or a null entry both count as zero children.
        return ListDetail[ListTitle[listPosition]]?.size ?: 0
    }

    override fun getGroup(listPosition: Int): Any {
        return ListTitle[listPosition]
    }

    override fun getGroupCount(): Int {
        return ListTitle.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(listPosition: Int, isExpanded: Boolean, convertView: View?,
                              parent: ViewGroup?): View {
        val listTitle = getGroup(listPosition) as Module
        var convertView = convertView

        if (convertView == null) {
            val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.layout_inflate_list_group, null)
        }
        val listTitleTextView = convertView!!.findViewById<TextView>(R.id.inflate_nav_group_menu_title)
        val listTitleImageView = convertView.findViewById<ImageView>(R.id.inflate_nav_group_indicator)
        val listMenuImageView = convertView.findViewById<ImageView>(R.id.inflate_nav_group_menu_image)
        val parentMenuImageView = convertView.findViewById<RelativeLayout>(R.id.inflate_nav_group_menu_layout)
        val versionName = convertView.findViewById<TextView>(R.id.tv_app_version)

        // A value of "1" hides the whole row; the else branch restores visibility because a
        // recycled row may have been hidden earlier.
        if (listTitle.isHideLinkFromAppLeftMenu == "1") {
            convertView.visibility = View.GONE
            parentMenuImageView.visibility = View.GONE
        } else {
            convertView.visibility = View.VISIBLE
            parentMenuImageView.visibility = View.VISIBLE
        }
        if (listTitle.isMenuLink) {
            listTitleTextView.text = listTitle.menuDisplayName
        } else {
            // For this one module ID, when the module is not a menu link, the title text is left
            // untouched.
            if (listTitle.moduleID != "15100000-0000-0000-0000-151000000008") {
                listTitleTextView.text = listTitle.menuDisplayName
            }
        }
        when (listTitle.internalName) {
            "Settings" -> listMenuImageView.setImageResource(R.drawable.ic_settings)
            else -> {
                try {
                    // If iconID is null, the !! throws, the catch below takes it, and no image is
                    // set. An empty path skips loading; otherwise ic_business_1 shows until Glide
                    // finishes.
                    val path = mTKHelper.getModuleIconsFromInternal(listTitle.iconID!!, mContext)
                    if (path.isNotEmpty()) {
                        Glide.with(mContext)
                                .load(path)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.ic_business_1)
                                .into(listMenuImageView)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (isExpanded) {
            // The indicator is flipped by 180 degrees while the group is expanded and returned to
            // 0 when it is collapsed.
            listTitleImageView.rotation = 180f
        } else {
            listTitleImageView.rotation = 0f
        }

        //CHANGE BACKGROUND COLOR FOR SELECTED MENU
        if (ListTitle[listPosition].menuSelect) {
            // A selected "Settings" row is highlighted but writes nothing to the preferences. Menu
            // links store menuLinkSettingsID as the ID, and other modules store moduleID, or ""
            // when it is null.
            if (listTitle.internalName != "Settings") {
                TKPrefs.putString("NAVIGATION_SELECTED_MENU", ListTitle[listPosition].menuDisplayName)
                if (listTitle.isMenuLink) {
                    TKPrefs.putString("NAVIGATION_SELECTED_MENU_ID", ListTitle[listPosition].menuLinkSettingsID)
                } else {
                    TKPrefs.putString("NAVIGATION_SELECTED_MENU_ID", ListTitle[listPosition].moduleID
                            ?: "")
                }
            }
            parentMenuImageView.background = ContextCompat.getDrawable(mContext, R.drawable.bg_rounded_active)
        } else {
            parentMenuImageView.background = ContextCompat.getDrawable(mContext, R.drawable.bg_rounded_white)
        }
        //HIDE SUBMENU IF SUBMENU IS NOT EXITS
        if (ListDetail[listTitle] == null || ListDetail[listTitle]!!.isEmpty()) {
            // The indicator is hidden exactly when getChildrenCount would return zero, so groups
            // without children show no arrow.
            listTitleImageView.visibility = View.GONE
        } else {
            listTitleImageView.visibility = View.VISIBLE
        }
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        // Every child row accepts clicks.
        return true
    }

}

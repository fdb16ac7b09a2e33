/*
 * Handles taps on a top-level group of the drawer's expandable menu. It first marks only the
 * tapped Module as selected. Unless that module's internal name is "Settings", it then closes the
 * drawer and either hands the module to the app's menu-link handler or replaces every fragment
 * with a TKDynamicTabController that gets the module under the "pass_Module" key. Returning false
 * lets the ExpandableListView expand or collapse the group as usual.
 */
package com.pelronix.carambola.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ExpandableListView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.pelronix.carambola.R
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.screens.TKDynamicTabController
import java.io.Serializable

class NavigationMenuGroupClickListener (private val activity: TKMainActivity) : ExpandableListView.OnGroupClickListener {
    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        // Clears the flag on every module and sets it only at the tapped position, so exactly one
        // group ends up selected.
        for (i in activity.mMenuGroupList.indices) {
            val module = activity.mMenuGroupList[i] as Module
            module.menuSelect = false
            if (i == groupPosition) {
                module.menuSelect = true
            }
        }
        if ((activity.mMenuGroupList[groupPosition] as Module).internalName != "Settings") {
            activity.closeDrawer()
            val bundle = Bundle()
            val drawerLayoutContainer =
                activity.findViewById<DrawerLayout>(R.id.drawer_layout)
            // The screen switch happens only if the drawer still reports itself open at this
            // point, right after closeDrawer was called.
            if (drawerLayoutContainer.isDrawerOpen(GravityCompat.START)) {
                if ((activity.mMenuGroupList[groupPosition] as Module).isMenuLink) {
                    activity.mMenuLink = true
                    activity.mAppMenuLink.menuClickListener(
                        activity.mMenuGroupList[groupPosition] as Module,
                        activity.mFragmentManager,
                        false, true
                    )
                } else {
                    activity.mMenuLink = false
                    bundle.putSerializable(
                        "pass_Module", activity.mMenuGroupList[groupPosition] as Serializable
                    )
                    // Handler() binds to this thread's looper, and the swap runs 300 ms later with
                    // the bundle captured by the lambda.
                    Handler().postDelayed({
                        activity.mFragmentManager.clearAllFragments()
                        activity.mFragmentManager.updateContent(
                            TKDynamicTabController(),
                            "TKDynamicTabController", bundle
                        )
                    }, 300)
                }
            }
        }
        return false
    }
}

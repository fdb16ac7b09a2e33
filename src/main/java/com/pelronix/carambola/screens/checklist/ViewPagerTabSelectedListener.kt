/*
 * Keeps the ViewPager on the selected tab. While the checklist entry ID is empty, it sends the
 * user back to the tab at index 3.
 */
package com.pelronix.carambola.screens.checklist

import android.os.Handler

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

class ViewPagerTabSelectedListener(
    private val controller: TKCheckListTabController,
    private val viewPager: ViewPager
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.currentItem = tab.position

        // The double negative means this runs only when checklistEntryID is empty.
        if (!TKCheckListTabController.checklistEntryID.isNotEmpty()) {
            if (tab.position != 3) {
                // Posting the selection 100 ms later defers it; selecting tab 3 calls back here,
                // and position 3 ends the loop.
                Handler().postDelayed({
                    controller.tabLayout.getTabAt(3)!!.select()
                },100)
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}

}

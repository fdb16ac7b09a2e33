/*
 * Hides the edit-focus view of the passed subgrid item's adapter when run, so the hiding can be
 * queued and done later.
 */
package com.pelronix.carambola.screens

import android.view.View
import com.pelronix.carambola.utils.Utility

internal class SubGridEditFocusRunnable(private val hashMap: LinkedHashMap<*, *>,  private val isCheck: ArrayList<*>, private val fragment: TKEditFormFragment, private val item: Utility.SubLocalList,  private val subGridName: String? , private val isFromCheckValidation: Boolean, private val storeddata: ArrayList<*> ): Runnable {

    override fun run() {
        // The !! throws if the adapter's mEditFocus is still null when this runs.
        item.tKSubGridAdapter.mEditFocus!!.visibility = View.GONE
    }

}

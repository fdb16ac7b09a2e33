/*
 * Opens a message's fileURL on click exactly as stored, with no mapping of remote URLs.
 */
package com.pelronix.carambola.adapter

import android.view.View
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ItemMessage

internal class OpenFileListener2(
    private val adapter: ChatAdapter,
    private val item: ItemMessage
) : View.OnClickListener {


    override fun onClick(v: View) {

        // fileURL must be non-null or the !! throws. An empty one leaves nothing to open, so the
        // click is ignored.
        val fileToOpen = if (item.fileURL!!.length > 0) item.fileURL!! else ""

        if (fileToOpen.isNotEmpty()) {
            TKHelper().openFile(fileToOpen, adapter.mContext, adapter.mFragmentManager)
        }
    }
}

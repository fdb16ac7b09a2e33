/*
 * Opens a message's attached file on click, first mapping a remote URL to a local path.
 */
package com.pelronix.carambola.adapter

import android.view.View
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ItemMessage

internal class OpenFileListener(
    private val adapter: ChatAdapter,
    private val item: ItemMessage
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A fileURL starting with http is turned into a path from the module name and the text
        // after the last slash, e.g. .../docs/a.pdf gives a.pdf. Any other value is used as a path
        // as it is, and a null fileURL throws.
        var fileToOpen = if (item.fileURL!!.startsWith("http"))
            TKHelper().getPathFromHttpUrl(
                item.moduleInternalName!!,
                item.fileURL!!.substring(item.fileURL!!.lastIndexOf('/') + 1),
                adapter.mContext!!
            )
        else item.fileURL!!

        // An empty result skips openFile, so the click does nothing.
        if (fileToOpen.isNotEmpty()) {
            TKHelper().openFile(fileToOpen, adapter.mContext, adapter.mFragmentManager)
        }
    }
}

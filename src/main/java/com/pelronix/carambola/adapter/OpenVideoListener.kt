/*
 * Opens a message's video on click, but only for mp4 files, after mapping a remote URL to a local
 * path the same way OpenFileListener does.
 */
package com.pelronix.carambola.adapter

import android.view.View
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ItemMessage
import java.io.File

internal class OpenVideoListener(
    private val adapter: ChatAdapter,
    private val item: ItemMessage
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val fileToOpen = if (item.fileURL!!.startsWith("http"))
            TKHelper().getPathFromHttpUrl(
                item.moduleInternalName!!,
                item.fileURL!!.substring(item.fileURL!!.lastIndexOf('/') + 1),
                adapter.mContext!!
            )
        else item.fileURL!!

        // The extension test ignores case, so clip.MP4 opens, while clip.mov or a path with no
        // extension is ignored.
        val ext = File(fileToOpen).extension

        if (ext.equals("mp4", true)) {
            TKHelper().openFile(fileToOpen, adapter.mContext, adapter.mFragmentManager)
        }
    }
}

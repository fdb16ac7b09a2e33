/*
 * Opens a chat message's video file when it is tapped. The stored file URL is first resolved to a
 * local path, and only an mp4 file is then opened.
 */
package com.pelronix.carambola.adapter

import android.view.View

import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ItemMessage

import java.io.File

internal class OpenVideoClickListener(
    private val holder: ChatAdapter.MessageHolder,
    private val item: ItemMessage
) : View.OnClickListener {

    override fun onClick(v: View) {
        // For a remote URL ending in "/media/clip.MP4", lastPart is "clip.MP4". TKHelper maps that
        // name and the module name to a local path. Any other value is already used as a path.
        val path = if (item.fileURL!!.startsWith("http")) {
            val lastPart = item.fileURL!!.substring(item.fileURL!!.lastIndexOf('/') + 1)
            val tkHelper = TKHelper()
            tkHelper.getPathFromHttpUrl(item.moduleInternalName!!, lastPart, holder.adapter.mContext!!)
        } else {
            item.fileURL!!
        }

        val extension = File(path).extension
        // The match ignores case, so "clip.MP4" opens. A file with any other extension makes the
        // tap do nothing.
        if (extension.equals("mp4", ignoreCase = true)) {
            TKHelper().openFile(path, holder.adapter.mContext, holder.adapter.mFragmentManager)
        }
    }
}

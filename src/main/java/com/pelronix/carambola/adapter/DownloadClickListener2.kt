/*
 * Toggles a file message's download on click, with the progress ring's visibility as the only
 * record of whether a download is running. A hidden ring starts a download through the adapter
 * after a connectivity check. A visible ring is left up when the item has a nonzero downloadID and
 * is otherwise reset, followed by a call to cancelDownload.
 */
package com.pelronix.carambola.adapter

import android.view.View
import com.pelronix.carambola.pojo.ItemMessage
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.utils.NetworkManager
import java.io.File

internal class DownloadClickListener2(
    private val adapter: ChatAdapter,
    private val viewHolder: ChatAdapter.MessageHolder,
    private val item: ItemMessage,
    private val toCopyFolder: File,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Progress hidden: start the download. Progress shown: keep it if the item has a download id, else cancel.
        if (viewHolder.aIMWallCircleProgressbar!!.visibility != View.VISIBLE) {
            // The icon and ring are swapped before the network check, so when offline the ring
            // stays visible after the alert.
            viewHolder.aIMWallImgDownload?.visibility = View.GONE
            viewHolder.aIMWallCircleProgressbar?.visibility = View.VISIBLE

            if (NetworkManager().isInternetOn(adapter.mContext!!)) {
                // The target folder goes as a path string, and the icon and ring views go along
                // with the captured position.
                adapter.makeDownload(
                    item,
                    toCopyFolder.toString(),
                    viewHolder.aIMWallImgDownload,
                    position,
                    viewHolder.aIMWallCircleProgressbar
                )
            } else {
                TKHelper()
                    .showAlert(adapter.mContext!!, "You're offline")
            }
        } else {
            if (item.downloadID != 0) {
                viewHolder.aIMWallImgDownload?.visibility = View.GONE
                viewHolder.aIMWallCircleProgressbar?.visibility = View.VISIBLE

            } else {
                viewHolder.aIMWallImgDownload?.visibility = View.VISIBLE
                viewHolder.aIMWallCircleProgressbar?.visibility = View.GONE

                // Runs only after the views are reset, so the row already shows its idle icon when
                // the adapter cancels.
                adapter.cancelDownload(item, viewHolder, position)
            }
        }
    }
}

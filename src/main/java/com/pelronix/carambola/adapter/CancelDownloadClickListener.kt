/*
 * Handles a tap on the cancel control of a chat message that is downloading. It puts the download
 * icon back, hides the circular progress bar, and then hands the cancel to the adapter's
 * cancelDownload with the message, its view holder and its position.
 */
package com.pelronix.carambola.adapter

import android.view.View
import android.widget.ImageView

import com.app.adprogressbarlib.AdCircleProgress
import com.pelronix.carambola.pojo.ItemMessage

internal class CancelDownloadClickListener(
    private val holder: ChatAdapter.MessageHolder,
    private val viewHolder: ChatAdapter.MessageHolder,
    private val item: ItemMessage,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val imgDownload: ImageView? = viewHolder.aIMWallImgDownload
        imgDownload?.visibility = View.VISIBLE
        val circleProgressbar: AdCircleProgress? = viewHolder.aIMWallCircleProgressbar
        circleProgressbar?.visibility = View.GONE
        // The views are reset before the adapter is called, so the row shows its idle state even
        // if the cancel runs asynchronously.
        holder.adapter.cancelDownload(item, viewHolder, position)
    }
}

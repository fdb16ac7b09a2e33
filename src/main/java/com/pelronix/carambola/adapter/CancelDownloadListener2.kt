/*
 * Cancels an item's download on click, but only while the progress ring is showing, so a tap on an
 * idle row does nothing.
 */
package com.pelronix.carambola.adapter

import android.view.View
import com.pelronix.carambola.pojo.ItemMessage

internal class CancelDownloadListener2(
    private val adapter: ChatAdapter,
    private val viewHolder: ChatAdapter.MessageHolder,
    private val item: ItemMessage,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The !! throws if the holder has no progress ring, while the icon and ring are then set
        // with ?. and skipped if null.
        if (viewHolder.aIMWallCircleProgressbar!!.visibility == View.VISIBLE) {
            viewHolder.aIMWallImgDownload?.visibility = View.VISIBLE
            viewHolder.aIMWallCircleProgressbar?.visibility = View.GONE

            adapter.cancelDownload(item, viewHolder, position)
        }
    }
}

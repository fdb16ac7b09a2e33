/*
 * Cancels an item's download on click, with no check, by restoring the download icon, hiding the
 * progress ring and calling the adapter.
 */
package com.pelronix.carambola.adapter

import android.view.View
import com.pelronix.carambola.pojo.ItemMessage

internal class CancelDownloadListener(
    private val adapter: ChatAdapter,
    private val viewHolder: ChatAdapter.MessageHolder,
    private val item: ItemMessage,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        viewHolder.aIMWallImgDownload?.visibility = View.VISIBLE
        viewHolder.aIMWallCircleProgressbar?.visibility = View.GONE

        // Uses the position captured when this listener was built, not the holder's current one.
        adapter.cancelDownload(item, viewHolder, position)
    }
}

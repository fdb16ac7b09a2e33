/*
 * Handles a tap on a row of TKDynamicSimpleListAdapter. When the adapter's subgrid has isEdit "1"
 * and an edit listener is set, it passes the subgrid and that row's mContactList entry to
 * onEmbEdit.
 */
package com.pelronix.carambola.adapter

import android.view.View

import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid

internal class TKDynamicSimpleListBindClickListener(private val holder: TKDynamicSimpleListAdapter.ViewHolder) : View.OnClickListener {
    override fun onClick(p0: View?) {
        if (holder.adapter.mSubGrid != null) {
            val mSubGrid: MobileSubgrid? = holder.adapter.mSubGrid
            if (mSubGrid?.isEdit == "1") {
                val mListenerEmbEdit = holder.adapter.mListenerEmbEdit
                // A negative adapterPosition means the holder is no longer bound to a row, so the
                // tap is ignored.
                if (mListenerEmbEdit != null && holder.adapterPosition >= 0) {
                    mListenerEmbEdit.onEmbEdit(holder.adapter.mSubGrid!!, holder.adapter.mContactList[holder.adapterPosition])
                }
            }
        }
    }

}

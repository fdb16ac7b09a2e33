/*
 * Sets up ItemTouchHelper with no drag directions and left swipes only, and onMove returns false,
 * so rows never reorder. The icon and colour are resolved once from the context when the callback
 * is built, and are reused on every frame.
 */
package com.pelronix.carambola.notification

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R

/**
 * Swiping a notification row to the left archives it: the caller supplies onSwiped. While the row
 * moves, the uncovered part shows a red background with the delete icon.
 */
abstract class SwipeToDeleteCallback(context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val mDeleteIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete)
    private val mBackground = ColorDrawable(ContextCompat.getColor(context, R.color.red_color))

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        // dX is negative while the row slides left; e.g. a row moved by -120 gets a red band over
        // its rightmost 120 pixels.
        if (dX < 0) {
            mBackground.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            mBackground.draw(c)
            if (mDeleteIcon != null) {
                // One margin centres the icon vertically and also insets it from the right edge: a
                // 96-pixel row with a 48-pixel icon gives 24 above, below and to the right.
                val aIconMargin = (itemView.height - mDeleteIcon.intrinsicHeight) / 2
                val aIconTop = itemView.top + aIconMargin
                mDeleteIcon.setBounds(itemView.right - aIconMargin - mDeleteIcon.intrinsicWidth, aIconTop, itemView.right - aIconMargin, aIconTop + mDeleteIcon.intrinsicHeight)
                mDeleteIcon.draw(c)
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}

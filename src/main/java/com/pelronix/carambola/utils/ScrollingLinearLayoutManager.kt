/*
 * Makes smooth scrolls in a RecyclerView last a set number of milliseconds. smoothScrollToPosition
 * estimates the pixel distance to the target, and the inner scroller spreads the given duration
 * evenly over that distance.
 */
package com.pelronix.carambola.utils

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ScrollingLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean, private var duration: Int): LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val view = recyclerView.getChildAt(0)
        val itemHeight = view.height
        // Assumes every item is as tall as the first attached child. For example, a child at
        // position 3, a target of 7 and a height of 100 give 400 px.
        var distanceInPixels = abs((recyclerView.getChildLayoutPosition(view) - position) * itemHeight)
        if (distanceInPixels == 0) {
            distanceInPixels = abs(view.y).toInt()
        }
        val smoothScroller = SmoothScroller(recyclerView.context, distanceInPixels, duration).apply {
            targetPosition = position
        }
        startSmoothScroll(smoothScroller)
    }

    private inner class SmoothScroller(context: Context, distanceInPixels: Int, duration: Int): LinearSmoothScroller(context) {
        private var distanceInPixels = 0f
        private var duration = 0f
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF = this@ScrollingLinearLayoutManager.computeScrollVectorForPosition(targetPosition)!!
        override fun calculateTimeForScrolling(dx: Int): Int {
            // The time scales with dx's share of the estimated distance, so 200 px of 400 with a
            // duration of 1000 takes 500 ms.
            val proportion = (dx / distanceInPixels)
            return (duration * proportion).toInt()
        }
        init {
            this.distanceInPixels = distanceInPixels.toFloat()
            this.duration = duration.toFloat()
        }
    }
}

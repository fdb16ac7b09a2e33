/*
 * Requests pages on scroll for a list that can load at either end. Each onScrolled call compares
 * the layout manager's item count with the count saved after the last load, and loading stays true
 * until that count grows, so at most one onLoadMore fires per growth. A count that drops resets
 * the page to 0, and no page limit is kept.
 */
package com.pelronix.carambola.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Like EndlessRecyclerViewScrollListener, but the end that triggers onLoadMore is chosen: BOTTOM
 * watches the last adapter position (on a reversed layout that row is drawn at the top), TOP the
 * first.
 */
abstract class EndlessRecyclerViewScrollListenerReverse(
    private val mLayoutManager: LinearLayoutManager,
    private val mDirection: LoadOnScrollDirection
) : RecyclerView.OnScrollListener() {

    enum class LoadOnScrollDirection {
        TOP, BOTTOM
    }

    private val visibleThreshold = 5
    private val startingPageIndex = 0
    private var currentPage = startingPageIndex
    private var previousTotalItemCount = 0
    private var loading = true

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = mLayoutManager.itemCount

        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        val nearEnd = if (mDirection == LoadOnScrollDirection.BOTTOM) {
            // E.g. last visible 36 of 40 rows: 36 + 5 = 41 > 40, so BOTTOM fires.
            mLayoutManager.findLastVisibleItemPosition() + visibleThreshold > totalItemCount
        } else {
            // TOP ignores the item count and fires while any of positions 0 to 4 is on screen.
            mLayoutManager.findFirstVisibleItemPosition() < visibleThreshold
        }
        if (!loading && nearEnd) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}

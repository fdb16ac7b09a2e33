/*
 * Turns end-of-list scroll events into page loads for a TKDynamicLookupList, showing a progress
 * row and fetching the next page while the shared page count is at least the list's offset, and
 * hiding that row otherwise.
 */
package com.pelronix.carambola.screens

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.listener.EndlessRecyclerViewScrollListener
import com.pelronix.carambola.pojo.view.SubgridView
import kotlin.jvm.internal.Ref

class TKDynamicLookupListScrollListener (private val list: TKDynamicLookupList, private val aTotalPage: Ref.IntRef, private val aSubgridFieldList: ArrayList<SubgridView>, private val myLayoutManager: LinearLayoutManager, layoutManager: LinearLayoutManager) :
    EndlessRecyclerViewScrollListener(layoutManager) {
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        try {
            // An empty result set skips paging entirely, so no progress row appears.
            if(list.aSimpleListTotalCount > 0){
                // Load the next page while pages remain; otherwise hide the progress row.
                if (aTotalPage.element >= list.offSet) {
                    list.mSimpleListAdapter!!.setProgressBarVisibility(true)
                    // Posting defers the adapter refresh until the current scroll callback
                    // returns.
                    list.mContactList!!.post(
                        Runnable { list.mSimpleListAdapter!!.notifyDataSetChanged() }
                    )
                    // With a filter set, its views are refreshed before the next fetch.
                    if (list.mFilterID != "") {
                        list.GetActionColorView()
                        list.CheckFilterCondtion_View()
                    }
                    list.loadNextDataFromApi(aSubgridFieldList)
                } else {
                    list.mSimpleListAdapter!!.setProgressBarVisibility(false)
                    list.mContactList!!.post(
                        Runnable { list.mSimpleListAdapter!!.notifyDataSetChanged() }
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            // Failures, including a !! on a null adapter or list, are printed and swallowed.
            e.printStackTrace()
        }
    }
}

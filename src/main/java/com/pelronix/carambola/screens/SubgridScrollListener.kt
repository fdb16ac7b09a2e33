/*
 * Loads further pages of a TKDynamicList's subgrid as its RecyclerView scrolls. When
 * EndlessRecyclerViewScrollListener asks for more, the listener either shows the adapter's
 * progress row and fetches the next batch for subgridFieldList, or hides that row once the pages
 * run out. All paging state lives on the shared list object.
 */
package com.pelronix.carambola.screens

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.listener.EndlessRecyclerViewScrollListener

class SubgridScrollListener(
    private val list: TKDynamicList,
    private val totalPage: Int,
    private val subgridFieldList: ArrayList<*>,
    private val myLayoutManager: LinearLayoutManager?,
    layoutManager: LinearLayoutManager,
) :
    EndlessRecyclerViewScrollListener(layoutManager) {
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {

        try {
            // Nothing happens while the list reports no records.
            if (list.aSimpleListTotalCount > 0) {
                // The fixed totalPage is compared with the list's current offSet: with totalPage
                // 3, an offSet of 3 still loads and an offSet of 4 hides the progress row.
                if ((totalPage >= list.offSet)) {
                    list.mSimpleListAdapter!!.setProgressBarVisibility(true)
                    // notifyDataSetChanged is posted to the view's queue instead of being called
                    // inside the scroll callback.
                    list.mContactList!!.post {
                        list.mSimpleListAdapter!!.notifyDataSetChanged()
                    }
                    // The filter views are refreshed before the next page loads, and only when a
                    // filter ID is set.
                    if (list.mFilterID != "") {
                        list.GetActionColorView()
                        list.CheckFilterCondtion_View()
                    }
                    list.loadNextDataFromApi(subgridFieldList)
                } else {
                    list.mSimpleListAdapter!!.setProgressBarVisibility(false)
                    list.mContactList!!.post {
                        list.mSimpleListAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

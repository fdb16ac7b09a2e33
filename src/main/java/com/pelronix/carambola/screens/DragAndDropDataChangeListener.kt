package com.pelronix.carambola.screens

import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.thesurix.gesturerecycler.GestureAdapter

/**
 * This class is used to reorder the subgrid adapter items when the list is reordered by drag and drop
 *
 * */

 class DragAndDropDataChangeListener(val tkSubGridAdapter: TKSubGridAdapter) : GestureAdapter.OnDataChangeListener<LinkedHashMap<String,String>> {

    /**
     * Removals are not forwarded; the adapter only hears about reorders.
     */
    override fun onItemRemoved(item: LinkedHashMap<String,String>, position: Int) {
    }

    /**
     * Positions pass through unchanged, e.g. dragging row 0 to row 2 calls reorderItemsonDrag(0,
     * 2).
     */
    override fun onItemReorder(item: LinkedHashMap<String,String>, fromPosition: Int, toPosition: Int) {
        tkSubGridAdapter.reorderItemsonDrag(fromPosition, toPosition)

    }
}

/*
 * Forwards drag-and-drop reorders from the gesture adapter to the sub grid adapter.
 */
package com.pelronix.carambola.screens

import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.thesurix.gesturerecycler.GestureAdapter
import java.util.LinkedHashMap

/**
 * set the sub form drag
 * */
class TKAddFormFragmentSubGridDragListener(aTkSubGridAdapter: TKSubGridAdapter) : GestureAdapter.OnDataChangeListener<LinkedHashMap<String, String>> {
    private val tkSubGridAdapter=aTkSubGridAdapter

    /**
     * Removals take no action here.
     */
    override fun onItemRemoved(item: LinkedHashMap<String, String>, position: Int) {
    }

    /**
     * Only the positions are passed on; the moved item's map is unused.
     */
    override fun onItemReorder(item: LinkedHashMap<String, String>, fromPos: Int, toPos: Int) {
        // Reorder the position based on drag and drop
        tkSubGridAdapter.reorderItemsonDrag(fromPos, toPos)
    }

}

/*
 * Each click flips a subgrid's search panel between shown and gone, and switches the search icon
 * to match. When the subgrid has no sort fields, it flips a separate no-search layout in the view
 * instead.
 */
package com.pelronix.carambola.screens

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelronix.carambola.R

/**
 * Toggles the subgrid search layout, or the "no search" layout when there are no sort fields
 *
 * */

internal class SubgridSearchClickListener(private val aSortField: java.util.ArrayList<*>?,  private val asearch_layout: LinearLayout, private val ivsubGridSearch: ImageView, private val aView: View?) : View.OnClickListener {

    override fun onClick(view: View) {

            // A null or empty sort-field list leaves nothing to search by, so in that case the
            // search panel is never opened.
            if (aSortField != null && !aSortField.isEmpty()) {
                // GONE is the closed state, so the icon shows the close glyph only while the panel
                // is open.
                if (asearch_layout.visibility == View.GONE) {
                    ivsubGridSearch.setImageResource(R.drawable.ic_search_close_sg)
                    asearch_layout.visibility = View.VISIBLE
                } else {

                    ivsubGridSearch.setImageResource(R.drawable.ic_search_sg)
                    asearch_layout.visibility = View.GONE
                }
            } else {
                // aView must be non-null here or !! throws; INVISIBLE counts as not GONE, so a
                // click then hides it.
                if (aView!!.findViewById<LinearLayout>(R.id.no_search_layout).visibility == View.GONE) {
                    aView!!.findViewById<LinearLayout>(R.id.no_search_layout).visibility = View.VISIBLE
                } else {
                    aView!!.findViewById<LinearLayout>(R.id.no_search_layout).visibility = View.GONE
                }
            }

    }
}

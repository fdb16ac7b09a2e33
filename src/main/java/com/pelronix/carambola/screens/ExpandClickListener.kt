/*
 * Collapses a subgrid on click. It hides the minus icon, list, background, add icon, total card
 * and total icon, and shows only the plus icon.
 */
package com.pelronix.carambola.screens

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

class ExpandClickListener(
    private val ivSubGridMinus: ImageView,
    private val ivSubGridPlus: ImageView,
    private val rvSubgrid: RecyclerView?,
    private val viewBg: View,
    private val ivSubGridAdd: ImageView,
    private val cardTotal: CardView,
    private val ivSubGridTotal: ImageView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ivSubGridMinus.visibility = View.GONE
        ivSubGridPlus.visibility = View.VISIBLE
        // The list may be null; in that case only the other views change.
        rvSubgrid?.visibility = View.GONE
        viewBg.visibility = View.GONE
        ivSubGridAdd.visibility = View.GONE
        cardTotal.visibility = View.GONE
        ivSubGridTotal.visibility = View.GONE
    }
}

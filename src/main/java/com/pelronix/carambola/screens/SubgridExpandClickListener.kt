/*
 * Collapses a subgrid section on click. It swaps the minus icon for the plus icon and hides the
 * list, background, add button, total card, total icon, search icon and search layout. Expanding
 * again is left to whatever handles the plus icon.
 */
package com.pelronix.carambola.screens

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.pojo.MobileFormField

class SubgridExpandClickListener(
        private val ivSubGridMinus: ImageView,
        private val ivSubGridPlus: ImageView,
        private val rvSubgrid: RecyclerView?,
        private val viewBg: View,
    private val ivSubGridAdd: ImageView,
        private val cardTotal: CardView,
        private val ivSubGridTotal: ImageView,
        private val ivSubGridSearch: ImageView,
        private val searchLayout: LinearLayout,
        private val mobileFormField: MobileFormField
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        ivSubGridMinus.visibility = View.GONE
        ivSubGridPlus.visibility = View.VISIBLE
        // The list is nullable; when it is null the other views are still hidden.
        rvSubgrid?.visibility = View.GONE
        viewBg.visibility = View.GONE
        ivSubGridAdd.visibility = View.GONE
        cardTotal.visibility = View.GONE
        ivSubGridTotal.visibility = View.GONE
        ivSubGridSearch.visibility = View.GONE
        searchLayout.visibility = View.GONE
        if (mobileFormField.isReadOnly == "1") {
            ivSubGridAdd.visibility = View.GONE
        }
    }
}

package com.pelronix.carambola.screens

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.pelronix.carambola.R

class SectionCollapseClickListener(
    private val parentSectionLayout: RelativeLayout,
    private val parentLayout: LinearLayout,
    private val sectionCollapseImage: AppCompatImageView)
    : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Toggles only when both tags are equal; two null tags also count as equal.
        if (parentSectionLayout.tag == parentLayout.tag) {
            if (parentLayout.visibility == View.VISIBLE) {
                // The plus icon marks a collapsed section and the minus icon an expanded one.
                sectionCollapseImage.setImageResource(R.drawable.ic_rounded_add_button)
                parentLayout.visibility = View.GONE
            } else {
                sectionCollapseImage.setImageResource(R.drawable.ic_round_minus_button)
                parentLayout.visibility = View.VISIBLE
            }
        }
    }
}

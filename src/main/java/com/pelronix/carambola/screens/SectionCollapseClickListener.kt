/*
 * Toggles a form section open or closed on click. It shows or hides the section's content layout
 * and switches the icon between plus (collapsed) and minus (expanded).
 */
package com.pelronix.carambola.screens

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.pelronix.carambola.R

class SectionCollapseClickListener(private val parentSectionLayout: RelativeLayout,private val parentLayout: LinearLayout,private val sectionCollapseImage: AppCompatImageView):
    View.OnClickListener {
    override fun onClick(view: View?) {
        // The toggle runs only when the header and content layouts carry equal tags. Otherwise the
        // click does nothing.
        if(parentSectionLayout.tag == parentLayout.tag){
            if (parentLayout.visibility == View.VISIBLE){
                parentLayout.visibility = View.GONE
                sectionCollapseImage.setImageResource(R.drawable.ic_rounded_add_button)
            }else{
                sectionCollapseImage.setImageResource(R.drawable.ic_round_minus_button)
                parentLayout.visibility = View.VISIBLE
            }
        }
    }
}

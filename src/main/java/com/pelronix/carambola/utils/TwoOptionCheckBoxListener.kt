/*
 * Copies the checked state of a changed button into the tag of aCheckbox, which can be a different
 * view from the button that changed.
 */
package com.pelronix.carambola.utils

import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox

/**********************************************************************************************************************
 * Class Name                     : TwoOptionCheckBoxListener
 * Description                    : Set the selected value in TWO-OPTION checkbox
 **********************************************************************************************************************/

internal class TwoOptionCheckBoxListener(private val aCheckbox: AppCompatCheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(combtn: CompoundButton, isChecked: Boolean) {
        // The state is copied only when the changed button already has a tag; otherwise
        // aCheckbox.tag stays as it was.
        if (combtn.tag != null) {
            aCheckbox.tag = isChecked
        }
    }
}

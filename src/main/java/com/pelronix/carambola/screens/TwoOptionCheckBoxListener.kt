/*
 * Writes the new checked state into the given checkbox's tag as a Boolean. It does so only when
 * the view that fired the change already carries a non-null tag.
 */
package com.pelronix.carambola.screens

import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox

internal class TwoOptionCheckBoxListener(private val checkbox: AppCompatCheckBox) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView!!.tag != null) {
            checkbox.tag = isChecked
        }
    }
}

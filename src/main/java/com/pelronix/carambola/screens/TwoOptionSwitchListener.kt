/*
 * Copies every checked-state change into the given SwitchCompat's tag as a Boolean, with no
 * condition on the firing view.
 */
package com.pelronix.carambola.screens

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

internal class TwoOptionSwitchListener(private val switchCompat: SwitchCompat) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        switchCompat.tag = isChecked
    }
}

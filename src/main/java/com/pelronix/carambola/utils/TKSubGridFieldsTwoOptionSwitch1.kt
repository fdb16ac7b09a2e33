/*
 * Copies every new checked state into the given switch's tag as a Boolean, with no condition,
 * replacing any earlier tag.
 */
package com.pelronix.carambola.utils

import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat

internal class TKSubGridFieldsTwoOptionSwitch1 internal constructor(private val aSwitchCompat: SwitchCompat) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        aSwitchCompat.tag = isChecked
    }
}

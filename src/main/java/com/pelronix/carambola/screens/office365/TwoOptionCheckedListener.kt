/*
 * Copies a switch's checked state into that switch's own tag, so the current Boolean can be read
 * from the tag later.
 */
package com.pelronix.carambola.screens.office365

import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat

class TwoOptionCheckedListener(private val switchCompat: SwitchCompat) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
        switchCompat.tag = p1
    }


}

/*
 * Copies each checked-state change into the held SwitchCompat's tag, so the current state can be
 * read back as a Boolean.
 */
package com.pelronix.carambola.screens.office365

import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat

class TwoOptionCheckedChangeListener(private val aSwitchCompat: SwitchCompat) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged( compoundButton: CompoundButton, isChecked: Boolean) {

        aSwitchCompat.tag = isChecked
    }
}

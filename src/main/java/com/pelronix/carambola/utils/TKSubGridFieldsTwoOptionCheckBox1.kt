/*
 * Mirrors check changes into the given checkbox's tag as a Boolean.
 */
package com.pelronix.carambola.utils

import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox

internal class TKSubGridFieldsTwoOptionCheckBox1 internal constructor(private val aCheckbox: AppCompatCheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // This is skipped while the changed button has no tag, so an untagged button never gains
        // one here.
        if (compoundButton.tag != null) {
            aCheckbox.tag = isChecked
        }
    }
}

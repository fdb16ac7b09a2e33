package com.pelronix.carambola.screens.checklist

import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat

/**
 * Two option switch checked listener; stores the checked state in the switch tag
 */
class TwoOptionSwitchCheckedListener(private val aSwitchCompat: SwitchCompat) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The tag holds a Boolean matching isChecked, written to aSwitchCompat rather than
        // buttonView.
        aSwitchCompat.tag = isChecked
    }
}

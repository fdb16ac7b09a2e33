package com.pelronix.carambola.utils

import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat

/**********************************************************************************************************************
 * Class Name                     : TwoOptionSwitchListener
 * Description                    : Store the checked state of the TWO-OPTION switch as its tag
 **********************************************************************************************************************/

internal class TwoOptionSwitchListener(private val aSwitchCompat: SwitchCompat) : CompoundButton.OnCheckedChangeListener {
    /**
     * Every change overwrites the tag with a Boolean, replacing any tag set earlier.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        aSwitchCompat.tag = isChecked
    }
}

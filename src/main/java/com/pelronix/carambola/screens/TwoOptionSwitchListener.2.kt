package com.pelronix.carambola.screens

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

/**
 * Copies the checked state into the switch's tag as a Boolean, so code reading the tag sees the
 * latest value.
 */
internal class TwoOptionSwitchListener(val switchCompat: SwitchCompat) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    switchCompat.tag = isChecked
  }
}

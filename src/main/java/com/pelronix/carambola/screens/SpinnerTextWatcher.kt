/*
 * Clears the spinner layout's tag whenever its text becomes empty, so an emptied field keeps no
 * earlier selection on the tag.
 */
package com.pelronix.carambola.screens

import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputLayout

class SpinnerTextWatcher(private val spinnerLayout: TextInputLayout) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        if (s.isEmpty()) spinnerLayout.tag = null
    }
}

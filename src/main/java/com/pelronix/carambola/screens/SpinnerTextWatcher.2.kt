package com.pelronix.carambola.screens

import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputLayout

class SpinnerTextWatcher(val spinnerLayout: TextInputLayout) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // An emptied field also drops the layout tag, so no earlier value stays on it.
        if (s.isEmpty()) {
            spinnerLayout.tag = null
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}

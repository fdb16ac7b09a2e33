/*
 * Clears and disables the error on the wrapped layout as soon as the text changes. The before and
 * after callbacks do nothing.
 */
package com.pelronix.carambola.screens

import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputLayout

class EditTextWatcher(val inputLayout: TextInputLayout) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        inputLayout.error = null
        inputLayout.isErrorEnabled = false
    }
}

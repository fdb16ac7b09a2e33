/*
 * Clears the layout's error message and hides its error area as soon as the text changes, so a
 * shown error goes away once the user edits.
 */
package com.pelronix.carambola.utils

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

class EditTextChangeWatcher(private val aEditTextInputLAY: TextInputLayout) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        aEditTextInputLAY.error = null
        aEditTextInputLAY.isErrorEnabled = false
    }

    override fun afterTextChanged(s: Editable?) {

    }
}

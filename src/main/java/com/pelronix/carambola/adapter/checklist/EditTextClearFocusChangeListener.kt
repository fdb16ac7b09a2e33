package com.pelronix.carambola.adapter.checklist

import android.view.View

import com.google.android.material.textfield.TextInputEditText

/*clears the edittext's focus when the observed view loses focus*/
internal class EditTextClearFocusChangeListener(
    private val aEditText: TextInputEditText
) : View.OnFocusChangeListener {

    /**
     * It can watch a view other than aEditText; gaining focus is ignored.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            aEditText.clearFocus()
        }
    }
}

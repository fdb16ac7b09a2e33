package com.pelronix.carambola.adapter.checklist

import android.view.View

import com.google.android.material.textfield.TextInputEditText

/*performs a click on the edittext when it gains focus, unless it belongs to a comment*/
internal class EditTextFocusChangeListener(private val aIsFromComment: Boolean,
                                          private val aTextInputEditText: TextInputEditText
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus && aIsFromComment==false ) {
            // mimic click event
            if (aTextInputEditText.windowToken != null) {
                aTextInputEditText.performClick()
            }
        }
    }
}

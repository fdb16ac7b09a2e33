/*
 * When the lookup field loses focus while the layout's tag is null, its text is cleared; any
 * non-null tag keeps the typed text.
 */
package com.pelronix.carambola.utils

import android.view.View
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

internal class AutoLookupCreationFocusListener(
        private val aSpinnerLAY: TextInputLayout,
        private val aSpinnerEDT: AppCompatAutoCompleteTextView
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus && aSpinnerLAY.tag == null) {
            aSpinnerEDT.setText("")
        }
    }
}

/*
 * Acts only after an edit completes: once the lookup text becomes empty, it resets the layout's
 * tag and blanks this field's entry in the shared value map.
 */
package com.pelronix.carambola.utils

import android.text.Editable
import android.text.TextWatcher
import com.pelronix.carambola.pojo.Field
import com.google.android.material.textfield.TextInputLayout

class AutoLookupCreationTextWatcher(private val aSpinnerLAY: TextInputLayout,
                                    private val itemValue: HashMap<String, String>,
                                    private val aFiledType: Field) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        if (s.isEmpty()) {
            // A null tag lets the focus listener clear the text when focus leaves.
            aSpinnerLAY.tag = null
            // A null internalName stores the blank under the empty-string key.
            itemValue[aFiledType.internalName ?: ""] = ""
        }
    }
}

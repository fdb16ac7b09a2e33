/*
 * Adds date and time separators to the edit text as the user types, while the text is changing.
 * Fields whose subtype internal name is "TimeOnly" (compared case-sensitively) get a colon after
 * the hour, and all other fields get slashes, a space and a colon. After each change the cursor
 * moves to the end and the layout's error is cleared.
 */
package com.pelronix.carambola.screens

import android.text.Editable
import android.text.TextWatcher

import com.pelronix.carambola.pojo.FieldSubType
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Calendar

class CalenderTextWatcher(
    private val fieldSubType: FieldSubType,
    private val editText: TextInputEditText,
    private val editTextLayout: TextInputLayout
) : TextWatcher {


    var current: String = ""
    var ddmmyyyy: String = "DDMMYYYY"
    var cal = Calendar.getInstance()
    var len2: Int = 0
    var len: Int = 0


    // Inserts the date/time separators while the user types
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        if (fieldSubType.internalName.equals("TimeOnly", false)) {

            // Typing the second character (start 1, one character inserted) turns "12" into "12:".
            // The colon is added only if the text has none yet.
            if (start == 1 && start + count == 2 && s != null) {
                if (!s.contains(':')) editText.setText(s.toString() + ":")
            }
        } else {

            // Typing the second day digit turns "12" into "12/". The later branches test the
            // insertion start: 4 adds the second slash, 9 adds the space and 12 adds the colon.
            if (start == 1 && start + count == 2 && s != null) {
                if (!s.contains('/')) editText.setText(s.toString() + "/")
            } else if (start == 4 && s != null) {
                if (s.contains('/')) editText.setText(s.toString() + "/")
            } else if (start == 9 && s != null) {
                if (s.contains('/')) editText.setText(s.toString() + " ")
            } else if (start == 12) editText.setText("$s:")

        }
        // setText re-enters this watcher with start 0, which matches no branch, so the nested call
        // only moves the cursor and clears the error.
        editText.setSelection(editText.text.toString().length)
        editTextLayout.error = null
        editTextLayout.isErrorEnabled = false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
    }
}

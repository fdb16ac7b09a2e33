/*
 * Masks typed date or time text by appending separators as the user reaches set positions, then
 * keeps the cursor at the end and clears any error. "TimeOnly" fields get a colon after two
 * digits. Other fields build a date and time such as "12/05/2024 10:30".
 */
package com.pelronix.carambola.screens

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher

import com.pelronix.carambola.pojo.FieldSubType
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class CalendarTextWatcher(val subType: FieldSubType, val editText: TextInputEditText, val inputLayout: TextInputLayout) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    @SuppressLint("SetTextI18n")
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (subType.internalName.equals("TimeOnly", false)) {
            // start 1 with start + count 2 means the second character was just typed, so "12"
            // becomes "12:" unless a colon is already there.
            if (start == 1 && start + count == 2) {
                if (s != null && !s.contains(":")) {
                    editText.setText("$s" + ":")
                }
            }
        } else {
            if (start == 1 && start + count == 2) {
                if (s != null && !s.contains("/")) {
                    editText.setText("$s" + "/")
                }
            } else if (start == 4 && count > 0) {
                if (s != null && s.contains("/")) {
                    editText.setText("$s" + "/")
                }
            } else if (start == 9 && count > 0) {
                if (s != null && s.contains("/")) {
                    editText.setText("$s" + " ")
                }
            } else if (start == 12 && count > 0) {
                editText.setText("$s" + ":")
            }
        }
        // setText moves the cursor to the start, so this puts it back after the last character.
        editText.setSelection(editText.text.toString().length)
        inputLayout.error = null
        inputLayout.isErrorEnabled = false
    }
}

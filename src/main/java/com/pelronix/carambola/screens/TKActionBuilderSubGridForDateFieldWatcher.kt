/*
 * TextWatcher whose three callbacks are all empty, so attaching it to a date field leaves text
 * edits without any effect.
 */
package com.pelronix.carambola.screens

import android.text.Editable
import android.text.TextWatcher

internal class TKActionBuilderSubGridForDateFieldWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {}
}

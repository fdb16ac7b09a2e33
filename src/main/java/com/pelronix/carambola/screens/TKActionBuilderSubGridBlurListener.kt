/*
 * Focus listener that acts when the view loses focus. It passes the three edit texts and three
 * identifiers held in values to builder.setTriggerAction. The gain-focus listener makes the same
 * call, so a field is processed on entry and again on exit.
 */
package com.pelronix.carambola.screens

import android.view.View
import com.pelronix.carambola.pojo.SubGridActionBuilderValues

internal class TKActionBuilderSubGridBlurListener
(private val values: SubGridActionBuilderValues, private val builder: TKActionBuilder) : View.OnFocusChangeListener {


    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // All three edit texts in values must be non-null when focus leaves the view, or the
        // assertions throw.
        if (!hasFocus) {
            val firstFieldEditText = values.firstFieldEditText!!
            val secondFieldEditText =
                    values.secondFieldEditText!!
            val saveOnFieldEditText =
                    values.saveOnFieldEditText!!
            builder.setTriggerAction(
                    firstFieldEditText,
                    secondFieldEditText,
                    saveOnFieldEditText,
                    values.triggerActionInternalName,
                    values.saveonFieldID,
                    values.saveOnSubTypeInternalName
            )
        }
    }
}

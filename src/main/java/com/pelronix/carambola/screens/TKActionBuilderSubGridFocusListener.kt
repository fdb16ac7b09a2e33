/*
 * Focus listener that acts when the view gains focus. It forwards the same six values from values
 * to builder.setTriggerAction that the blur listener sends when focus is lost.
 */
package com.pelronix.carambola.screens

import android.view.View
import com.pelronix.carambola.pojo.SubGridActionBuilderValues

internal class TKActionBuilderSubGridFocusListener(
        private val values: SubGridActionBuilderValues,
        private val builder: TKActionBuilder
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Losing focus does nothing here; the blur listener handles that case.
        if (hasFocus) {
            builder.setTriggerAction(
                    values.firstFieldEditText!!,
                    values.secondFieldEditText!!,
                    values.saveOnFieldEditText!!,
                    values.triggerActionInternalName,
                    values.saveonFieldID,
                    values.saveOnSubTypeInternalName
            )
        }
    }
}

/*
 * Singleton focus listener that ignores every focus change.
 */
package com.pelronix.carambola.screens

import android.view.View

internal object TKActionBuilderSubGridForDateFieldFocusListener
    : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {}
}

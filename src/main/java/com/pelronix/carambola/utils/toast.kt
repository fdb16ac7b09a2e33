/*
 * Shows the given message as a short Android toast in the given context.
 */
package com.pelronix.carambola.utils

import android.content.Context
import android.widget.Toast

fun toast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

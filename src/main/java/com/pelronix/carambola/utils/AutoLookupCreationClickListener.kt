/*
 * Click handler with an empty body, so clicks are ignored.
 */
package com.pelronix.carambola.utils

import android.view.View

internal object AutoLookupCreationClickListener : View.OnClickListener {
    override fun onClick(view: View?) {

    }
}

package com.pelronix.carambola.screens

import android.view.View
import com.simplify.ink.InkView

/**
 * This class is to clear the drawn signature from ink view
 *
 * */

internal class SignatureClearClickListener(val aInk: InkView) : View.OnClickListener{

    override  fun onClick(view: View) {

        // Only the drawn ink is cleared; nothing is saved first.
        aInk.clear()
    }
}

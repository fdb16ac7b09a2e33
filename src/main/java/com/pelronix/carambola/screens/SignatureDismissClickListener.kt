package com.pelronix.carambola.screens

import android.app.Dialog
import android.view.View

/**
 * Class used to dismiss the ink signature dialog
 *
 * */

internal class SignatureDismissClickListener(val aDialog: Dialog) : View.OnClickListener{

    override   fun onClick(view: View) {

        // Dismisses without saving; the drawn signature is not read here.
        aDialog.dismiss()
    }
}

/*
 * Opens Utility's date picker for a date lookup field, using the pattern dd/MM/yyyy. Both views
 * must be set by the time of the click, or the !! throws.
 */
package com.pelronix.carambola.utils

import android.content.Context
import android.view.View

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**********************************************************************************************************************
 * Class Name                     : LookupDateClickListener
 * Description                    : Open the date picker for a date field
 **********************************************************************************************************************/
internal class LookupDateClickListener(private val aSpinnerEDT: TextInputEditText?, private val aSpinnerLAY: TextInputLayout?, private val mContext: Context)
    : View.OnClickListener {

    override fun onClick(aView: View) {
        // Only the pattern differs from the date-time listener.
        Utility.datePickerDialog(aSpinnerEDT!!, aSpinnerLAY!!, "dd/MM/yyyy", mContext)
    }
}

package com.pelronix.carambola.screens.checklist

/**
 * Dismisses the check list tab dialog if it is showing
 */
object CoreValuesPostExecuteRunnable : Runnable {

    override fun run() {
        // Throws NullPointerException if mDialog is null, so it must be set before this runs.
        if((TKCheckListTabController.mDialog ?: throw NullPointerException()).isShowing){
            (TKCheckListTabController.mDialog ?: throw NullPointerException()).dismiss()
        }
    }
}

/*
 * Once the shared tab counter equals the fragment's tab size, resets the counter and subgrid size
 * to zero and hides the progress bar.
 */
package com.pelronix.carambola.screens

class AddSubgridCountDelayedTask(val r: AddSubgridCountRunnable) : Runnable {
    override fun run() {
        if (TkEditFormTabController.tab == r.fragment.mTabSize){
            TkEditFormTabController.tab = 0
            TkEditFormTabController.SubgridSize = 0
            TkEditFormTabController().hideProgressBar()
        }
    }
}

/*
 * Callback taking site and list IDs when a form is updated.
 */
package com.pelronix.carambola.screens.office365

interface onUpdatedAdapterListener {
    fun onFormUpdatedAndEdit(mSiteID: String, mListID: String)
}

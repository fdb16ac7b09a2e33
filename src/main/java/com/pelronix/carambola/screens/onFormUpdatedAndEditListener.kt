/*
 * Callback contract that reports an updated form as a tab ID and its Module.
 */
package com.pelronix.carambola.screens

import com.pelronix.carambola.pojo.Module

interface onFormUpdatedAndEditListener {
    fun onFormUpdatedAndEdit(passTabId:String,mPassObject:Module)
}

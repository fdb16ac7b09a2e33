/*
 * A callback whose onTaskCompleted receives a list of MobileLibraries entries.
 */
package com.pelronix.carambola.listener

import com.pelronix.carambola.pojo.MobileLibraries

interface videointerface {
    fun onTaskCompleted(attachmentList: ArrayList<MobileLibraries>)
}

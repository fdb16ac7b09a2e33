/*
 * Serializable holder for a device's name, address, icon resource and selection flag.
 */
package com.pelronix.carambola.pojo

import com.pelronix.carambola.R
import java.io.Serializable

class Device:Serializable {

    var Name : String? = null

    var Address : String? = null

    /**
     * Starts as the play icon drawable until reassigned.
     */
    var Icon:Int? = R.drawable.ic_play_icon

    var isSelected : Boolean?=null

}

package com.pelronix.carambola.pojo

import java.io.Serializable

class AddFormValue : Serializable {

   /**
    * Defaults to false. Read and write it only through isForAssignment() and setForAssignment().
    */
   private var isForAssignment: Boolean = false

    internal fun isForAssignment(): Boolean {
        return isForAssignment
    }
    internal fun setForAssignment(forAssignment: Boolean) {
        this.isForAssignment = forAssignment
    }

    internal var InternalName = ""

    internal var Value = ""

    internal var DisplayValue = ""

    internal var textValue = ""

    internal var aFieldId = ""

    internal var QRCodeInputType = ""

}

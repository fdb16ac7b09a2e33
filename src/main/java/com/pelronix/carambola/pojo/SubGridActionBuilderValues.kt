package com.pelronix.carambola.pojo

import com.google.android.material.textfield.TextInputEditText

import java.io.Serializable

/**
 * Holds the edit-text views next to the string values read for them; every field starts null.
 */
class SubGridActionBuilderValues : Serializable {
    var FirstFieldEditText: TextInputEditText? = null
    var SecondFieldEditText: TextInputEditText? = null
    var SaveOnFieldEditText: TextInputEditText? = null
    var AssociatedFieldEditText: TextInputEditText? = null



    var AssociatedField: String? = null
    var TriggerActionInternalName: String? = null
    var TriggerOnTypeInternalName: String? = null
    var SaveOnSubTypeInternalName: String? = null

     /**
      * The spelling SaveonFieldID is kept as it stands.
      */
     var SaveonFieldID: String? = null

}

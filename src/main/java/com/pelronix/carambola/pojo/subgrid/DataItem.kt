/*
 * Holds one module record that Gson reads from the keys ModuleID, ModuleName and InternalName,
 * each of which may be null.
 */
package com.pelronix.carambola.pojo.subgrid

import com.google.gson.annotations.SerializedName

data class DataItem(
    @SerializedName("ModuleID")
    val moduleID: String? = null,

    @SerializedName("ModuleName")
    val moduleName: String? = null,

    @SerializedName("InternalName")
    val internalName: String? = null,
)

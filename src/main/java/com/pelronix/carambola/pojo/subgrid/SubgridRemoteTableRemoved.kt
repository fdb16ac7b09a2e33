package com.pelronix.carambola.pojo.subgrid

import com.google.gson.annotations.SerializedName

/**
 * Reply of GetDroppedItemsUpdate: the subgrid tables removed on the server, one DataItem each.
 * The call has no caller, so nothing reads it.
 */
data class SubgridRemoteTableRemoved(
    @SerializedName("statusCode")
    val statusCode: Int = 0,

    @SerializedName("Data")
    val data: List<DataItem>? = null,
)

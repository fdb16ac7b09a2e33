package com.pelronix.carambola.pojo.office365

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ColumnResponse {
    /**
     * Reads the JSON "value" array; stays an empty list when absent.
     */
    @SerializedName("value")
    var aColumnValue: ArrayList<OfficeFieldDetails> = ArrayList()

}

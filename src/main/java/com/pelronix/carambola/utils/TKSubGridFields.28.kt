package com.pelronix.carambola.utils

import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputLayout
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField

/**
 * The nested data class is not inner, so it holds no outer instance; tKSubGridFields must be set
 * explicitly. adapterPosition defaults to -1 until a position is assigned.
 */
public class TKSubGridFields : CommonValues {
    // Holds the state of one sub-grid lookup: its layouts, adapter, position, fields and values.
    public data class SubGridLookUpLocal(
        var subgridTextInputLayout: TextInputLayout? = null,
        var subgridEditTextLayout: Any? = null,
        var tKSubGridFields: TKSubGridFields? = null,
        var mobileSubgrid: MobileSubgrid? = null,
        var uniQueID: String? = "",
        var tkSubGridAdapter: TKSubGridAdapter? = null,
        var adapterPosition: Int = -1,
        var subGridFields: ArrayList<MobileSubgridField> = ArrayList(),
        var subGridType: String? = "",
        var multiselect: String? = "",
        var itemValue: HashMap<String, String>? = HashMap()
    )
}

/*
 * Holds add, edit and delete flags as strings, each defaulting to "0".
 */
package com.pelronix.carambola.pojo.subgrid

data class SecurityRoleForMobileSubgrid(
    var IsAdd: String = "0",
    var IsEdit: String = "0",
    var IsDelete: String = "0"
)

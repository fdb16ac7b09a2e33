/*
 * Records the names that link a subgrid table and field to a core table and field, plus the
 * subgrid field's type and ID. Every property is nullable and defaults to an empty string, and
 * Serializable lets instances be written with Java serialization.
 */
package com.pelronix.carambola.pojo.subgrid

import java.io.Serializable

data class SubgridFieldToCoreField(var coreTableName:String? = "",
                               var subgridTableName:String? = "",
                               var subgridFieldName:String? = "",
                               var coreFieldName:String? = "",
                               var subgridFieldType:String? = "",
                               var subgridFielID:String? = ""): Serializable

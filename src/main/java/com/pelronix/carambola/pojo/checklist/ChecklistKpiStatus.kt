/*
 * Pairs a KPI status name with its color code; both are non-null.
 */
package com.pelronix.carambola.pojo.checklist

data class ChecklistKpiStatus(
    val kpiColorCode: String,
    val kpiStatusName: String
)

/*
 * Reads one form field's subgrid, its fields and its security roles from the fragment's database
 * helper. It then moves to the main thread, where formFieldSubgrid builds the subgrid into the
 * parent layout.
 */
package com.pelronix.carambola.screens

import android.view.View
import android.widget.LinearLayout
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.MobileFormField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TKEditFormFragment.getbackSubgridData(aMobileFormField: MobileFormField, aFiledType: Field?, aFiledSubType: FieldSubType?,
                                          parentLayout: LinearLayout,  aLayoutParam: LinearLayout.LayoutParams,
                                          aView: View?, aRecordValue: HashMap<*, *>?) {
    // fieldID and mobileSubgridID are asserted non-null, so a field with no linked subgrid throws
    // here before any UI work is done.
    val subGrid = mDBHelper.getSubGrid("MobileSubgrid", aMobileFormField.fieldID!!)
    val subgridField = mDBHelper.getSubgridField("MobileSubgridField",
        subGrid.mobileSubgridID!!
    )
    // The first parameter keeps its default value
    val role = mDBHelper.getSubgridSecurityRoleArrayList(aSubgridID = subGrid.mobileSubgridID?:"")
    val subgridRole = mTKHelper.checkSubgridSecurityRole(mContext, role)

    // Every lookup above finishes first, and only the view work runs on Dispatchers.Main.
    withContext(Dispatchers.Main) {

        tkSubGridFields?.setSubgridFieldsList(subGridFieldsList)

        formFieldSubgrid(
            aMobileFormField, aFiledType, aFiledSubType, parentLayout,
            aLayoutParam, aView, subGrid, subgridField, role, subgridRole, aRecordValue
        )
    }
}

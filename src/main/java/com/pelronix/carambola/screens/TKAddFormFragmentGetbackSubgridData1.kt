package com.pelronix.carambola.screens

import android.view.View
import android.widget.LinearLayout
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.MobileFormField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Set subgrid data --> getting subgrid fields detail and set the data
 * */
suspend fun TKAddFormFragment.getbackSubgridData(aMobileFormField: MobileFormField, aFiledType: Field, aFiledSubType: FieldSubType?, parentLinearLayout: LinearLayout, aLayoutParam: LinearLayout.LayoutParams, aView: View) {
    // get subgrid details
    val mSubGrid = mDBHelper.getSubGrid("MobileSubgrid", aMobileFormField.fieldID!!)
    // get subgrid field details
    val mSubGridFields = mDBHelper.getSubgridField("MobileSubgridField", mSubGrid.mobileSubgridID!!)
    // get security role of the subgrid, the first argument keeps its default
    val mSecurityRole = mDBHelper.getSubgridSecurityRoleArrayList(aSubgridID = mSubGrid.mobileSubgridID ?: "")
    // check subgrid security role
    val subgridSecurityRole = TKHelper().checkSubgridSecurityRole(mContext, mSecurityRole)

    // The database reads above run on the caller's dispatcher. The list update and view creation
    // run on Main because Android views may only be touched there. If no holder exists yet, only
    // the view is built.
    withContext(Dispatchers.Main) {
        // check the subgrid fields holder is set
        if (tKSubGridFields != null) {
            // update subgrid fields list
        tKSubGridFields?.setSubgridFieldsList(subGridFieldsList)
        }
        // create the subgrid view
        formFieldSubgrid(aMobileFormField, aFiledType, aFiledSubType, parentLinearLayout, aLayoutParam, aView, mSubGrid, mSubGridFields, mSecurityRole, subgridSecurityRole)
    }
}

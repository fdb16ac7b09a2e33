package com.pelronix.carambola.utils

import android.content.Context
import com.pelronix.carambola.adapter.subgrid.FieldLookupListener
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.webservice.CommonValues

class TKSubGridFields(private val mTKHelper: TKHelper) : CommonValues {
    private var mContext: Context? = null
    private lateinit var mDBHelper: TKDbHelper
    private var mFieldLookupListener: FieldLookupListener? = null

    /**
     * Passes the values chosen in a sub-grid lookup on to the lookup listener and the
     * sub-grid adapter, according to the sub type of each assigned target field.
     */
    fun onLookDateUpdateReceived(
        subGridLookUpLocal: SubGridLookUpLocal?,
        lookUpPassData: LookUpPassData?
    ) {
        // Requires mContext and mDBHelper to be set first. A null context throws here, and an
        // unset mDBHelper throws on first use. The keyboard is hidden before any value is written
        // back.
        mTKHelper.hideKeyboard(mContext!!)

        val lFieldPairData = arrayListOf<FieldPairData>()
        if (lookUpPassData != null) {
            val lFormValuesInternal = arrayListOf<AddFormValuesInternal>()
            // A null fieldID throws. Every path below needs it to find the source field and its
            // assignments.
            val lFieldId = lookUpPassData.fieldID!!
            val lFieldSubgridLookUp =
                mDBHelper.getFieldLookUpFieldAssignment("FieldLookUpFieldAssignment", lFieldId)
            val lTempAddFormValues = getDataValues(lFieldSubgridLookUp, lookUpPassData)

            if (null != subGridLookUpLocal) {
                // A multi-select row with both layouts present only gets the chosen values written
                // into its spinner, then returns. The field assignments already loaded are not
                // applied in that case.
                if (subGridLookUpLocal.multiselect == "1" && subGridLookUpLocal.subgridTextInputLayout != null && subGridLookUpLocal.subgridEditTextLayout != null) {
                    val lSpinnerEDT = subGridLookUpLocal.subgridEditTextLayout!!
                    val lSpinnerLAY = subGridLookUpLocal.subgridTextInputLayout!!

                    setSpinnerTagMutipleValue(lSpinnerEDT, lookUpPassData, lSpinnerLAY)
                    return
                }
            }

            // With assignments, the chosen record is copied into each assigned target field.
            // Without assignments, only the source field itself is updated, and only for
            // single-select rows.
            if (lFieldSubgridLookUp.size > 0) {
                val lSourceFieldId = Utility.getField(mDBHelper, lookUpPassData.fieldID ?: "")
                val lSourceFieldSubType = Utility.getFieldSubType(mDBHelper, lSourceFieldId)
                // A LookupFull source field is written before any target field. It gets the
                // selected id passed through getData, not a value from lTempAddFormValues.
                when (lSourceFieldSubType.internalName) {
                    "LookupFull" -> {
                        mFieldLookupListener?.onFiledLookupUpdate(
                            lSourceFieldId.internalName!!,
                            getData(lookUpPassData.selectedId!!),
                            subGridLookUpLocal?.uniQueID?:"",
                            subGridLookUpLocal?.adapterPosition, this
                        )
                        // Each update tells the listener first and then marks the adapter row as
                        // selected. uniQueID falls back to "" when it is null.
                        subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                            subGridLookUpLocal.adapterPosition,
                            lSourceFieldId.internalName ?: "",
                            subGridLookUpLocal
                        )
                    }
                }

                for (j in lFieldSubgridLookUp.indices) {
                    var lTargetFieldId = ""
                    // for sub module
                    if (subGridLookUpLocal?.subGridType.equals(Utility.SubGridType.Linked.name, true)) {
                        lTargetFieldId =
                            subGridLookUpLocal?.subGridFields?.filter {
                                it.fieldID.equals(lFieldSubgridLookUp[j].assignToFieldID, false)
                            }!!.firstOrNull()?.fieldID ?: ""

                        val tTemp = subGridLookUpLocal?.subGridFields?.filter {
                            it.sourceFieldID.equals(lFieldSubgridLookUp[j].assignToFieldID, false)
                        }

                        if (tTemp != null) {
                            if (tTemp.isNotEmpty()) {
                                lTargetFieldId = tTemp[0].sourceFieldID ?: ""
                            }
                        }

                    } else if (subGridLookUpLocal?.subGridType.equals(
                            Utility.SubGridType.Independent.name,
                            true
                        )
                    ) {
                        //for sub Grid
                        val lIndependentValues =
                            subGridLookUpLocal?.subGridFields?.filter {
                                it.fieldID.equals(lFieldSubgridLookUp[j].assignToFieldID, false)
                            }!!
                        // For an Independent sub grid, only a fieldID match counts. With no match,
                        // the target stays blank.
                        lTargetFieldId = if (lIndependentValues.isNotEmpty()) {
                            lIndependentValues[0].fieldID ?: ""
                        } else ""
                    }

                    // A blank target is skipped. This happens when there is no row context, the
                    // sub grid type is neither Linked nor Independent, or no sub-grid field
                    // matched. Target subtypes not listed in the branches below are ignored.
                    if (lTargetFieldId.isNotBlank()) {
                        val lTargetField = Utility.getField(mDBHelper, lTargetFieldId)
                        val lTargetFieldTypeValue = Utility.getFieldSubType(mDBHelper, lTargetField)
                        when (lTargetFieldTypeValue.internalName) {
                            "DateOnly", "TimeOnly", "DateTime" -> {
                                // Values are matched to the target by internal name, ignoring
                                // case. Only the first match is used. With no match, nothing is
                                // sent for this target.
                                val tValue = lTempAddFormValues.filter { item ->
                                    item.internalName.equals(lTargetField.internalName, true)
                                }
                                if (tValue.isNotEmpty()) {
                                    mFieldLookupListener?.onFiledLookupUpdate(
                                        lTargetField.internalName!!,
                                        tValue[0].value,
                                        subGridLookUpLocal?.uniQueID?:"",
                                        subGridLookUpLocal?.adapterPosition, this
                                    )
                                    subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                                        subGridLookUpLocal.adapterPosition,
                                        lTargetField.internalName ?: "", subGridLookUpLocal
                                    )
                                }
                            }
                            "Signature", "Document", "Video", "Image" -> {
                                val tValue = lTempAddFormValues.filter { item ->
                                    item.internalName.equals(lTargetField.internalName, true)
                                }
                                if (tValue.isNotEmpty()) {

                                    var lIsUrl = false
                                    var lFileName  = tValue[0].value
                                    // Only User lookups turn a non-blank file name into a path
                                    // under the stored site URL. For example, site "S" and value
                                    // "a.png" give "S/tkcontainer/User/a.png". If no site URL is
                                    // stored, the bare value is kept, but lIsUrl is still true.
                                    if (lookUpPassData.internalName.equals("User", false)) {
                                        if (!lFileName.isNullOrBlank())
                                        {
                                            var lServerImagePath =
                                                TKPrefs.getString(
                                                    "login_siteURL",
                                                    ""
                                                ) ?: ""
                                            if (lServerImagePath.length > 0) {
                                                lServerImagePath += "/tkcontainer/User/"
                                            }
                                            lIsUrl = true
                                            lFileName = lServerImagePath+tValue[0].value
                                        }
                                    }


                                    mFieldLookupListener?.onFiledLookupUpdate(
                                        lTargetField.internalName!!,
                                        (lFileName),
                                        subGridLookUpLocal?.uniQueID?:"",
                                        subGridLookUpLocal?.adapterPosition, this
                                    )
                                    // lIsUrl tells the adapter whether the value is a built path
                                    // or the raw stored value.
                                    subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                                        subGridLookUpLocal.adapterPosition,
                                        lTargetField.internalName ?: "",
                                        subGridLookUpLocal, lIsUrl
                                    )
                                }
                            }
                            "FixedList", "LookupLite", "LookupFull", "DropdownList", "Radiobutton", "Checkbox", "ToggleSwitch" -> {

                                val tValue = lTempAddFormValues.filter { item ->
                                    item.internalName.equals(lTargetField.internalName, true)
                                }

                                // These four subtypes and FixedList/LookupLite below are handled
                                // the same way. Only LookupFull differs. The subtype names are
                                // compared case-sensitively.
                                if (lTargetFieldTypeValue.internalName.equals(
                                        "Radiobutton",
                                        false
                                    ) ||
                                    lTargetFieldTypeValue.internalName.equals(
                                        "Checkbox",
                                        false
                                    ) ||
                                    lTargetFieldTypeValue.internalName.equals(
                                        "ToggleSwitch",
                                        false
                                    ) || lTargetFieldTypeValue.internalName.equals(
                                        "DropdownList",
                                        false
                                    )
                                ) {
                                    if (tValue.isNotEmpty()) {
                                        mFieldLookupListener?.onFiledLookupUpdate(
                                            lTargetField.internalName!!,
                                            tValue[0].value,
                                            subGridLookUpLocal?.uniQueID?:"",
                                            subGridLookUpLocal?.adapterPosition, this
                                        )
                                        subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                                            subGridLookUpLocal.adapterPosition,
                                            lTargetField.internalName ?: "", subGridLookUpLocal
                                        )
                                    }
                                } else if (lTargetFieldTypeValue.internalName.equals(
                                        "FixedList",
                                        false
                                    ) ||
                                    lTargetFieldTypeValue.internalName.equals(
                                        "LookupLite",
                                        false
                                    )
                                ) {
                                    if (tValue.isNotEmpty()) {
                                        mFieldLookupListener?.onFiledLookupUpdate(
                                            lTargetField.internalName!!,
                                            tValue[0].value,
                                            subGridLookUpLocal?.uniQueID?:"",
                                            subGridLookUpLocal?.adapterPosition, this
                                        )
                                        subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                                            subGridLookUpLocal.adapterPosition,
                                            lTargetField.internalName ?: "", subGridLookUpLocal
                                        )
                                    }
                                } else if (lTargetFieldTypeValue.internalName.equals(
                                        "LookupFull",
                                        false
                                    )
                                ){
                                    // For a LookupFull target, the module that owns the
                                    // assignment's moduleFieldID is compared with the module the
                                    // lookup came from.
                                    val subTableName =
                                        mDBHelper.getModuleBasedOnFieldID(lFieldSubgridLookUp[j].moduleFieldID).internalName
                                    val moduleName: Module? = lookUpPassData.module

                                    // When the two modules are the same, the lookup field itself
                                    // gets the selected id through getData. Otherwise, the target
                                    // gets its own value from lTempAddFormValues.
                                    if (subTableName.equals(moduleName?.internalName,false)) {
                                        val lLookUpFiledId = Utility.getField(mDBHelper, lookUpPassData.fieldID?:"")
                                        mFieldLookupListener?.onFiledLookupUpdate(
                                            lLookUpFiledId.internalName!!,
                                            getData(lookUpPassData.selectedId!!),
                                            subGridLookUpLocal?.uniQueID?:"",
                                            subGridLookUpLocal?.adapterPosition, this
                                        )

                                        subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                                            subGridLookUpLocal.adapterPosition,
                                            lLookUpFiledId.internalName ?: "", subGridLookUpLocal
                                        )

                                    } else {
                                        if (tValue.isNotEmpty()) {
                                            mFieldLookupListener?.onFiledLookupUpdate(
                                                lTargetField.internalName!!,
                                                tValue[0].value, subGridLookUpLocal?.uniQueID?:"",
                                                subGridLookUpLocal?.adapterPosition, this
                                            )

                                            subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                                                subGridLookUpLocal.adapterPosition,
                                                lTargetField.internalName ?: "", subGridLookUpLocal
                                            )
                                        }
                                    }

                                }
                            }
                            "MultiFreeText", "SingleFreeText", "MultiHTMLText", "Phone", "Mobile", "Fax", "Email", "Website", "Percentage", "TinyInt", "SmallInt", "DefaultInt", "BigInt", "Decimal", "SmallMoney", "BigMoney" -> {
                                // Text, contact and numeric fields take the first matching value
                                // as it is, without conversion.
                                val tValue = lTempAddFormValues.filter { item ->
                                    item.internalName.equals(lTargetField.internalName, true)
                                }
                                if (tValue.isNotEmpty()) {
                                    mFieldLookupListener?.onFiledLookupUpdate(
                                        lTargetField.internalName!!,
                                        tValue[0].value,
                                        subGridLookUpLocal?.uniQueID?:"",
                                        subGridLookUpLocal?.adapterPosition, this
                                    )
                                    subGridLookUpLocal?.tkSubGridAdapter?.setLookUpSelected(
                                        subGridLookUpLocal.adapterPosition, lTargetField.internalName
                                            ?: "", subGridLookUpLocal
                                    )
                                }
                            }
                        }
                    }
                }

            } else {
                val lFieldId = Utility.getField(mDBHelper, lookUpPassData.fieldID ?: "")
                val lFiledType = Utility.getFieldSubType(mDBHelper, lFieldId)
                if (null != subGridLookUpLocal) {
                    // Only rows with multiselect "0" are updated here. Any other value, including
                    // "1" without both layouts, leaves the row unchanged.
                    if (subGridLookUpLocal.multiselect == "0") {
                        when (lFiledType.internalName) {
                            "LookupFull", "DateTime", "DateOnly", "LookupLite", "TimeOnly" -> {
                                // These subtypes get the selected id through getData. A null
                                // selectedId throws. Other subtypes are not written back when
                                // there are no assignments.
                                mFieldLookupListener?.onFiledLookupUpdate(
                                    lFieldId.internalName!!,
                                    getData(lookUpPassData.selectedId!!),
                                    subGridLookUpLocal.uniQueID ?: "",
                                    subGridLookUpLocal.adapterPosition, this
                                )
                                subGridLookUpLocal.tkSubGridAdapter?.setLookUpSelected(
                                    subGridLookUpLocal.adapterPosition, lFieldId.internalName
                                        ?: "", subGridLookUpLocal
                                )

                            }
                        }
                    }
                }
            }
        }
    }
}

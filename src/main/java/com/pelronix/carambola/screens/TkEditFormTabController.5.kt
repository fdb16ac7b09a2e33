package com.pelronix.carambola.screens

import androidx.fragment.app.Fragment
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid

// Holds the shared fields and the save-time action builder routines that apply
// concatenation, calculation and subgrid frequency rules to the edit values.
class TkEditFormTabController : Fragment(), videointerface {
    private var mFormID: String = ""

    lateinit var mFragmentList: ArrayList<Fragment>
    lateinit var mDBHelper: TKDbHelper
    lateinit var mActionBuilder: TKActionBuilder


    companion object {
        /**
         * Shared by all instances. It must be assigned before any save routine runs, or access
         * throws.
         */
        lateinit var aCommonEditArrayList: ArrayList<CommonSaveValue>
    }

    private fun checkConCatActionBuilder() {
        try {

            // [0] is the target field ID, [1] the concatenated value
            val aActionBuilderConcateList: java.util.ArrayList<String> = mActionBuilder.checkConcateOnSaveActionBuilder(mFormID, aCommonEditArrayList)

            if (aActionBuilderConcateList.size > 0) {

                // Matches are gathered first and assigned afterwards. Every field whose ID matches
                // case-insensitively gets the value, not just the first one.
                val aChangeOnFildArrayList: java.util.ArrayList<CommonSaveValue> = java.util.ArrayList()
                for (aCommonSaveValue: CommonSaveValue in aCommonEditArrayList) {
                    if (aCommonSaveValue.fieldID.equals(aActionBuilderConcateList[0], true)) {
                        aChangeOnFildArrayList.add(aCommonSaveValue)
                    }
                }
                for (aCommonSaveValue: CommonSaveValue in aChangeOnFildArrayList)
                    aCommonSaveValue.value = aActionBuilderConcateList[1]
            }
        } catch (e: Exception) {
            // Any failure, including a result with fewer than two entries, is only logged. Field
            // values are left as they were.
            e.printStackTrace()
        }
    }


    private fun checkCalculationOnSaveActionBuilder() {
        // There is no try here, so a failure reaches the caller. Each key is a target field ID,
        // and its value replaces that field's value.
        val aActionBuilderHashMap: HashMap<String, String> = mActionBuilder.checkCalculationOnSaveActionBuilder(mFormID, aCommonEditArrayList)
        if (aActionBuilderHashMap.size > 0) {
            val iterator = aActionBuilderHashMap.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val aChangeOnFildArrayList: java.util.ArrayList<CommonSaveValue> = java.util.ArrayList()
                for (aCommonSaveValue: CommonSaveValue in aCommonEditArrayList) {
                    if (aCommonSaveValue.fieldID.equals(entry.key, true)) {
                        aChangeOnFildArrayList.add(aCommonSaveValue)
                    }
                }
                for (aCommonSaveValue: CommonSaveValue in aChangeOnFildArrayList)
                    aCommonSaveValue.value = entry.value
            }
        }
    }


    private fun checkSubGridFrequencyActionBuilder() {
        try {
            for (i in 0 until aCommonEditArrayList.size) {
                // Only fields flagged "1" as subgrids are checked against frequency rules.
                if (aCommonEditArrayList[i].isSubgrid == "1") {
                    val aMobileSubgrid: MobileSubgrid = mDBHelper.getSubGrid("MobileSubgrid", aCommonEditArrayList[i].fieldID!!)
                    val aActionBuilderSaveValue: ArrayList<ActionBuilderSaveValue> = mActionBuilder.checkSUbGridFreuquencyOnSaveActionBuilder(aCommonEditArrayList[i].fieldID!!)!!
                    if (aActionBuilderSaveValue.size > 0) {
                        for (j in aActionBuilderSaveValue.indices) {
                            val mStringSubGridInternalName: String? = aMobileSubgrid.internalName
                            for (k in 0 until mFragmentList.size) {
                                // Every entry of mFragmentList is cast to TKEditFormFragment. Any
                                // other fragment type throws, and the catch below then skips all
                                // remaining subgrid fields.
                                if ((mFragmentList[k] as TKEditFormFragment).checkSubgridIsLocalValue(mStringSubGridInternalName!!)) {
                                    val mStringValue = mActionBuilder.setSubGridFreuquencyOnSaveActionBuilder(aActionBuilderSaveValue[j], aCommonEditArrayList)
                                    if (mStringValue.isNotEmpty()) {
                                        val aChangeOnFildArrayList: java.util.ArrayList<CommonSaveValue> = java.util.ArrayList()
                                        for (aCommonSaveValue: CommonSaveValue in aCommonEditArrayList) {
                                            if (aCommonSaveValue.fieldID!!.equals(aActionBuilderSaveValue[j].saveOnFieldID, true)) {
                                                aChangeOnFildArrayList.add(aCommonSaveValue)
                                            }
                                        }
                                        for (aCommonSaveValue: CommonSaveValue in aChangeOnFildArrayList)
                                            aCommonSaveValue.value = mStringValue
                                        // Only the first fragment that holds the subgrid locally
                                        // and yields a non-empty value writes it. Later fragments
                                        // are not consulted for this rule. An empty value leaves
                                        // the field untouched.
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

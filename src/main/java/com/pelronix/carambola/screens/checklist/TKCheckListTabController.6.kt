package com.pelronix.carambola.screens.checklist

import androidx.fragment.app.Fragment
import com.pelronix.carambola.pojo.CommonChecklistCoreSaveValue
import java.util.Locale

class TKCheckListTabController : Fragment(){
    private var mBoolCoreInformation = true


    companion object{

        lateinit var aCommonCheckListArrayList: ArrayList<CommonChecklistCoreSaveValue>

    }

    // Walks the saved checklist values and alerts on the first mandatory, decimal or
    // min/max rule that a value breaks.
    private fun checkValidationChecklist() {
        try {
            for (aCommonChecklist in aCommonCheckListArrayList) {
                if (aCommonChecklist.isMandatory == "1") {
                    if (aCommonChecklist.value.isNullOrEmpty()
                    ) {
                        mBoolCoreInformation = false
                        val aMessage = "Please enter " + aCommonChecklist.fieldLabelName.toString()
                            .lowercase(Locale.getDefault())
                        tabChangeAlert(aMessage, aCommonChecklist)
                        // Only the first failing field is reported. Each failure returns at once,
                        // so there is one alert per call.
                        return
                    }
                }
                // && binds tighter than ||, so every "Decimal" field takes this branch, mandatory
                // or not. A null type name throws here and ends in the catch.
                if (aCommonChecklist.isMandatory == "1" && aCommonChecklist.checklistFieldTypeName!!.toString() == "Decimal"
                    || aCommonChecklist.checklistFieldTypeName!!.toString() == "Decimal"
                ) {
                    if (!aCommonChecklist.value.isNullOrEmpty()) {
                        // These partial or negative-zero entries are rejected before any range
                        // check. "." and "-." would not parse as numbers.
                        if (aCommonChecklist.value == "." || aCommonChecklist.value == "-." || aCommonChecklist.value == "-.0" || aCommonChecklist.value == "-.00" || aCommonChecklist.value == "-0.0" || aCommonChecklist.value == "-0.00" || aCommonChecklist.value == "-0." || aCommonChecklist.value == "-0"
                        ) {
                            mBoolCoreInformation = false
                            val aMsg = "Please enter valid " + aCommonChecklist.fieldLabelName
                            tabChangeAlert(aMsg, aCommonChecklist)
                            return
                        } else {
                            // An empty message means the value passed the range check. Any other
                            // text stops the walk with an alert.
                            val aMsg = checkMinAndMaxValidation(aCommonChecklist)
                            if (aMsg.isNotEmpty()) {
                                tabChangeAlert(aMsg, aCommonChecklist)
                                return
                            }
                        }
                    }
                } else {
                    // A field with no bounds needs no numeric check.
                    if (aCommonChecklist.maxValue.isNullOrEmpty() && aCommonChecklist.minValue.isNullOrEmpty()) {
                        mBoolCoreInformation = true
                        continue
                    }
                    // Both bounds are inclusive because the comparisons are strict. With min 1 and
                    // max 10, "10" passes and "10.5" fails.
                    if (!aCommonChecklist.maxValue.isNullOrEmpty() && !aCommonChecklist.value.isNullOrEmpty() && !aCommonChecklist.minValue.isNullOrEmpty()) {
                        if (aCommonChecklist.value!!.toDouble() > aCommonChecklist.maxValue!!.toDouble()) {
                            mBoolCoreInformation = false
                            val aMessage = "You've entered wrong value of " + " " + aCommonChecklist.fieldLabelName.toString()
                                .lowercase(Locale.getDefault()) + "." + "The value must be between" + " " + aCommonChecklist.minValue + " & " + aCommonChecklist.maxValue + " "
                            tabChangeAlert(aMessage, aCommonChecklist)
                            return
                        } else if (aCommonChecklist.value!!.toDouble() < aCommonChecklist.minValue!!.toDouble()) {
                            mBoolCoreInformation = false
                            val aMessage = "You've entered wrong value of " + " " + aCommonChecklist.fieldLabelName.toString()
                                .lowercase(Locale.getDefault()) + "." + "The value must be between" + " " + aCommonChecklist.minValue + " & " + aCommonChecklist.maxValue + "  "
                            tabChangeAlert(aMessage, aCommonChecklist)
                            return
                        }
                    } else if (!aCommonChecklist.maxValue.isNullOrEmpty() && !aCommonChecklist.value.isNullOrEmpty()) {
                        if (aCommonChecklist.value!!.toDouble() > aCommonChecklist.maxValue!!.toDouble()) {
                            mBoolCoreInformation = false
                            val aMessage = "You've entered wrong value of " + " " + aCommonChecklist.fieldLabelName.toString()
                                .lowercase(Locale.getDefault()) + "." + "The value must be less than" + " " + aCommonChecklist.maxValue + " "
                            tabChangeAlert(aMessage, aCommonChecklist)
                            return
                        }
                    } else if (!aCommonChecklist.minValue.isNullOrEmpty() && !aCommonChecklist.value.isNullOrEmpty()) {
                        if (aCommonChecklist.value!!.toDouble() < aCommonChecklist.minValue!!.toDouble()) {
                            mBoolCoreInformation = false
                            val aMessage = ("You've entered wrong value of " + " " + aCommonChecklist.fieldLabelName.toString()
                                .lowercase(Locale.getDefault())) + "." + "The value must be greater than " + " " + aCommonChecklist.minValue + " "
                            tabChangeAlert(aMessage, aCommonChecklist)
                            return
                        }
                    }
                }
                // The flag is reset after each field that passes. It ends true only when every
                // field passes.
                mBoolCoreInformation = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mBoolCoreInformation = false
        }

    }
}

package com.pelronix.carambola.screens

import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.Settings
import java.util.Locale

/**
 * This Fragment validates the shared edit list and reports the result through abool, stopping at
 * the first failing field.
 */
class TkEditFormTabController : Fragment(), videointerface {

    companion object {
        /**
         * This list lives in the companion, so all instances share it. It must be assigned before
         * checkValidation runs.
         */
        lateinit var aCommonEditArrayList: ArrayList<CommonSaveValue>
    }

    lateinit var aObjectModule: Module
    lateinit var mDBHelper: TKDbHelper
    /**
     * abool starts true, so a form with no fields counts as valid.
     */
    private var abool: Boolean = true
    private val mTKHelper = TKHelper()

    // Validates the edit form values; on the first invalid field it clears abool and shows an alert.
    private fun checkValidation() {
        try {
            for (i in aCommonEditArrayList.indices) {
                val aCommonSaveValue = aCommonEditArrayList[i]
                // Required fields are checked for emptiness first, so every required branch below
                // sees a non-null, non-empty value.
                if (aCommonSaveValue.isRequire() == "1") {
                    if (aCommonSaveValue.value.isNullOrEmpty()) {
                        abool = false
                        tabChangeAlert(
                            "Please enter " + aCommonSaveValue.fieldName.toString().lowercase(Locale.getDefault()),
                            aCommonSaveValue
                        )
                        return
                    }
                }
                if (aCommonSaveValue.isTask && (aCommonSaveValue.internalName == "Status" || aCommonSaveValue.internalName == "TaskStatusID")) {
                    // The status is read from the display text, trimmed and compared without case,
                    // so " completed " and "Complete" both count. A task status that is not
                    // complete gets no further checks.
                    if (aCommonSaveValue.aDisplayValue.trim()
                            .equals("Completed", ignoreCase = true)
                        || aCommonSaveValue.aDisplayValue.trim()
                            .equals("Complete", ignoreCase = true)
                    ) {
                        for (j in aCommonEditArrayList.indices) {
                            val aCommonSaveValue1 = aCommonEditArrayList[j]
                            if (aCommonSaveValue1.isTask && (aCommonSaveValue1.internalName == "DateCompleted" || aCommonSaveValue1.internalName == "CompletedOn")) {
                                // When the task is complete, every completion-date field must be
                                // non-empty. The alert is attached to the status field.
                                if (aCommonSaveValue1.value!!.isEmpty()) {
                                    abool = false
                                    tabChangeAlert(
                                        "Enter " + aCommonSaveValue1.fieldName,
                                        aCommonSaveValue
                                    )
                                    return
                                }
                            }
                        }
                        continue
                    }

                } else if (aCommonSaveValue.isTask && (aCommonSaveValue.internalName == "DateCompleted" || aCommonSaveValue.internalName == "CompletedOn")) {
                    for (j in aCommonEditArrayList.indices) {
                        val aCommonSaveValue1 = aCommonEditArrayList[j]
                        if (aCommonSaveValue1.isTask && (aCommonSaveValue1.internalName == "StartDate" || aCommonSaveValue1.internalName == "StartOn")) {
                            // The order is compared only when both dates are filled. The start
                            // date is passed first and the completion date second.
                            if (aCommonSaveValue1.value!!.isNotEmpty() && aCommonSaveValue.value!!.isNotEmpty()) {
                                if (!CheckDates(
                                        aCommonSaveValue1.value!!,
                                        aCommonSaveValue.value!!,
                                        aCommonSaveValue1.fieldType,
                                        aCommonSaveValue.fieldType
                                    )
                                ) {
                                    abool = false
                                    tabChangeAlert(
                                        "Enter correct " + aCommonSaveValue.fieldName,
                                        aCommonSaveValue
                                    )
                                    return
                                }
                            }
                        }
                    }
                } else {
                    if (aCommonSaveValue.isRequire() == "1" && aCommonSaveValue.fieldType!!.toString() == "Email") {
                        if (!mTKHelper.isValidEmail(aCommonSaveValue.value.toString())) {
                            abool = false
                            tabChangeAlert("Please enter valid email address ", aCommonSaveValue)
                            return
                        }
                    } else if (aCommonSaveValue.isRequire() == "1" && (aCommonSaveValue.fieldType!!.toString() == "LookupLite" || aCommonSaveValue.fieldType!!.toString() == "LookupFull" || aCommonSaveValue.fieldType!!.toString() == "FixedList")) {
                        val mCallMessengerModuleID: List<Settings>? =
                            mDBHelper.getSettingsInfo("Settings","CallMessengerModuleID")
                        // A null value is already rejected by the required check above, so in
                        // practice only the literal compared value fails here.
                        if (aCommonSaveValue.value.toString()
                                .isNullOrEmpty() || aCommonSaveValue.value == "00000000-0000-0000-0000-000000000000"
                        ) {
                            abool = false
                            tabChangeAlert(
                                "Please enter valid " + aCommonSaveValue.fieldName,
                                aCommonSaveValue
                            )
                            return
                        } else {
                            if (aCommonSaveValue.internalName.equals(
                                    "ContactName",
                                    ignoreCase = true
                                )
                            ) {
                                // The QR user-count check applies only to ContactName, and only
                                // when the stored CallMessengerModuleID equals this module's ID,
                                // ignoring case.
                                if (!mCallMessengerModuleID.isNullOrEmpty()) {
                                    if (mCallMessengerModuleID[0].fieldValue.equals(
                                            aObjectModule.moduleID,
                                            ignoreCase = true
                                        )
                                    ) {
                                        if (!mDBHelper.getQRcodeUserCount(aCommonSaveValue.value ?: "")) {
                                            abool = false
                                            tabChangeAlert(
                                                getString(R.string.covid_contact_error),
                                                aCommonSaveValue
                                            )
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    } else if (aCommonSaveValue.isRequire() == "1" && aCommonSaveValue.fieldType!!.toString() == "Website") {
                        if (!mTKHelper.isValidURL(aCommonSaveValue.value.toString())) {
                            abool = false
                            tabChangeAlert(
                                "Please enter " + "valid " + aCommonSaveValue.fieldName!!.lowercase(
                                    Locale.getDefault()
                                ), aCommonSaveValue
                            )
                            return
                        }
                    } else if (aCommonSaveValue.isRequire() == "1" && (aCommonSaveValue.fieldType!!.toString() == "Mobile" || aCommonSaveValue.fieldType!!.toString() == "Phone")) {
                        // More than 6 characters are needed: "1234567" passes and "123456" fails.
                        // Only length is checked.
                        if (!(aCommonSaveValue.value!!.length > 6)) {
                            abool = false
                            tabChangeAlert(
                                "Please enter valid " + aCommonSaveValue.fieldName,
                                aCommonSaveValue
                            )
                            return
                        }
                    } else if (aCommonSaveValue.isRequire() == "1" && (aCommonSaveValue.fieldType!!.toString() == "Decimal" || aCommonSaveValue.fieldType!!.toString() == "BigMoney" || aCommonSaveValue.fieldType!!.toString() == "SmallMoney")) {
                        if (!(aCommonSaveValue.value.isNullOrEmpty())) {
                            // These strings are incomplete or negative-zero forms. For example,
                            // "-0.00" is rejected, while "-0.5" goes on to the min/max check.
                            if (aCommonSaveValue.value == "." || aCommonSaveValue.value == "-." || aCommonSaveValue.value == "-.0" || aCommonSaveValue.value == "-.00" || aCommonSaveValue.value == "-0.0" || aCommonSaveValue.value == "-0.00" || aCommonSaveValue.value == "-0." || aCommonSaveValue.value == "-0") {
                                abool = false
                                tabChangeAlert(
                                    "Please enter valid " + aCommonSaveValue.fieldName,
                                    aCommonSaveValue
                                )
                                return
                            } else {
                                val message =
                                    checkMinAndMaxValidation(aCommonSaveValue)
                                if (!message.isNullOrEmpty()) {
                                    tabChangeAlert(message, aCommonSaveValue)
                                    return
                                }
                            }
                        }
                    } else if (aCommonSaveValue.isRequire() == "1" && aCommonSaveValue.fieldType!!.toString() == "DateTime") {
                        mDBHelper.getSettingsInfo("Settings","CallMessengerModuleID")

                        // The argument is a quoted, comma-separated list of setting names, passed
                        // as one string.
                        val mAdditionalModuleSettingsList: List<Module>? =
                            mDBHelper.getQRSettingsInfo("'CallMessengerModuleID','CustomerAppointmentModuleID','CovidModuleID'")

                        if (!mAdditionalModuleSettingsList.isNullOrEmpty()) {

                            // Only modules whose ID equals the form's module ID, ignoring case,
                            // trigger the appointment date check.
                            val mModuleList = mAdditionalModuleSettingsList.filter { x ->
                                x.moduleID.equals(
                                    aObjectModule.moduleID,
                                    ignoreCase = true
                                )
                            }

                            // forEach is inline, so each return inside this lambda leaves
                            // checkValidation itself, not just the current iteration. The
                            // AppointmentTo check runs once per module that matches, so it repeats
                            // when several settings share this module ID.
                            mModuleList.forEach {
                                // Appointment Scheduling
                                if (aCommonSaveValue.internalName == "AppointmentTo") {
                                    for (j in aCommonEditArrayList.indices) {
                                        val aCommonSaveValueEnd = aCommonEditArrayList[j]
                                        if (aCommonSaveValueEnd.internalName == "AppointmentFrom") {
                                            // The AppointmentFrom field is matched by internal
                                            // name alone, whether or not it is a task field. The
                                            // from value is passed first and the to value second.
                                            if (aCommonSaveValueEnd.value!!.isNotEmpty() && aCommonSaveValue.value!!.isNotEmpty()) {
                                                if (!CheckDates(
                                                        aCommonSaveValueEnd.value!!,
                                                        aCommonSaveValue.value!!,
                                                        aCommonSaveValueEnd.fieldType,
                                                        aCommonSaveValue.fieldType
                                                    )
                                                ) {
                                                    abool = false
                                                    tabChangeAlert(
                                                        "Enter correct " + aCommonSaveValue.fieldName,
                                                        aCommonSaveValue
                                                    )
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (aCommonSaveValue.fieldType!!.toString() == "Email") {
                        // Optional email and website fields are validated only when they are
                        // filled in.
                        if (!aCommonSaveValue.value.isNullOrEmpty() && !mTKHelper.isValidEmail(aCommonSaveValue.value.toString())) {
                            abool = false
                            tabChangeAlert("Please enter valid email address ", aCommonSaveValue)
                            return
                        }
                    } else if (aCommonSaveValue.fieldType!!.toString() == "Website") {
                        if (!aCommonSaveValue.value.isNullOrEmpty() && !mTKHelper.isValidURL(aCommonSaveValue.value.toString())) {
                            abool = false
                            tabChangeAlert(
                                "Please enter " + "valid " + aCommonSaveValue.fieldName!!.lowercase(
                                    Locale.getDefault()
                                ), aCommonSaveValue
                            )
                            return
                        }
                    } else if (aCommonSaveValue.fieldType!!.toString() == "Mobile" || aCommonSaveValue.fieldType!!.toString() == "Phone" || aCommonSaveValue.fieldType!!.toString() == "TimeOnly" || aCommonSaveValue.fieldType!!.toString() == "DateOnly" || aCommonSaveValue.fieldType!!.toString() == "DateTime" || aCommonSaveValue.fieldType!!.toString() == "Decimal" || aCommonSaveValue.fieldType!!.toString() == "SmallMoney" || aCommonSaveValue.fieldType!!.toString() == "BigMoney") {
                        if (!aCommonSaveValue.value.isNullOrEmpty()) {
                            when (aCommonSaveValue.fieldType!!.toString()) {
                                "Mobile" -> {
                                    if (!(aCommonSaveValue.value!!.length > 6)) {
                                        abool = false
                                        tabChangeAlert(
                                            "Please enter valid " + aCommonSaveValue.fieldName,
                                            aCommonSaveValue
                                        )
                                        return
                                    }
                                }
                                "Phone" -> {
                                    if (!(aCommonSaveValue.value!!.length > 6)) {
                                        abool = false
                                        tabChangeAlert(
                                            "Please enter valid " + aCommonSaveValue.fieldName,
                                            aCommonSaveValue
                                        )
                                        return
                                    }
                                }
                                "DateTime","DateOnly","TimeOnly"  -> {
                                    // The format key is the type plus "DataBase", e.g.
                                    // "DateOnlyDataBase", so values are checked against the stored
                                    // format, not the display format.
                                    val aDateTimeFormat = mTKHelper.getDateTimeFormatBasedOnAction(
                                        aCommonSaveValue.fieldType!!.toString() + "DataBase"
                                    )
                                    if (!mTKHelper.isDateValid(
                                            aCommonSaveValue.value.toString(),
                                            aDateTimeFormat
                                        )
                                    ) {
                                        abool = false
                                        tabChangeAlert(
                                            "Please enter valid " + aCommonSaveValue.fieldName,
                                            aCommonSaveValue
                                        )
                                        return
                                    }
                                }
                                "Decimal", "BigMoney", "SmallMoney" -> {
                                    if (aCommonSaveValue.value == "." || aCommonSaveValue.value == "-." || aCommonSaveValue.value == "-.0" || aCommonSaveValue.value == "-.00" || aCommonSaveValue.value == "-0.0" || aCommonSaveValue.value == "-0.00" || aCommonSaveValue.value == "-0." || aCommonSaveValue.value == "-0") {
                                        abool = false
                                        tabChangeAlert(
                                            "Please enter valid " + aCommonSaveValue.fieldName,
                                            aCommonSaveValue
                                        )
                                        return
                                    } else {
                                        val message =
                                            checkMinAndMaxValidation(
                                                aCommonSaveValue
                                            )
                                        if (!message.isNullOrEmpty()) {
                                            tabChangeAlert(message, aCommonSaveValue)
                                            return
                                        }
                                    }
                                }
                                }
                        }
                    } else {
                        // Types not listed above get only the min/max check. A non-empty message
                        // stops validation at this field.
                        val message = checkMinAndMaxValidation(aCommonSaveValue)
                        if (!message.isNullOrEmpty()) {
                            tabChangeAlert(message, aCommonSaveValue)
                            return
                        }
                    }
                    // This resets abool after each field that passes here, which clears a false
                    // left by an earlier call. Fields that take the task Status or completion-date
                    // branches never reach this reset.
                    abool = true
                }
            }

        } catch (ee: Exception) {
            ee.printStackTrace()
            // Any exception, including a NullPointerException from a value!! or fieldType!! on a
            // null value, or an unassigned lateinit list, helper or module, ends validation with
            // abool false and no alert.
            abool = false
        }
    }
}

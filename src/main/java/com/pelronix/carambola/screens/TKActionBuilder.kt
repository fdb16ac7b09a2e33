package com.pelronix.carambola.screens

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.SubGridActionBuilderValues
import com.pelronix.carambola.pojo.TriggerBuilder
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Runs the action builder rules of forms, views and subgrids. A rule is a TriggerBuilder row with
 * its TriggerAction (what it does), TriggerOnType (when it runs), the field or SaveOnType named by
 * SaveOnFieldID (where the result goes) and, for formulas, its TriggerBuilderCalculationFieldMapping
 * rows. Form rules have the form as AssociatedID, field rules the field, view rules the view tab.
 *
 * ActionValue1 to ActionValue4 of a field rule name the fields it reads by internal name (a value
 * that names no field is taken as it stands): the two operands of AddValueAction,
 * SubtracValueAction, MultiplyValueAction and DivideValueAction; the date, the amount and the unit
 * (Days, Months, Years, Hours or Minutes) of DateAddAction and TimeAddAction; the start and the end
 * of DateDiffAction and TimeDiffAction; up to four parts of ConcatAction, joined with ActionValue5
 * (a space when empty). CalculationFormula keeps its formula in ActionValue1, with the marker
 * texts of its mapping rows standing for the fields they map. SavePopup keeps its HTML text in
 * ActionValue1.
 */
class TKActionBuilder(val mContext: Context) {

    private val TAG = "TKActionBuilder"
    private val mLogger = Logger()
    private val mDBHelper: TKDbHelper by lazy { TKDbHelper(mContext) }
    private val mTKHelper: TKHelper by lazy { TKHelper() }

    /**
     * The layout whose fields the subgrid rules read and write, set by
     * getSubGridActionBuilderFunction.
     */
    private var mActionLayout: LinearLayout? = null

    /**
     * Date fields that already carry the placeholder watcher, so it is added once.
     */
    private val mDateWatchedFields = HashSet<View>()

    /**
     * The form's own rules (AssociatedID is the form), outside any batch process.
     */
    fun checkActionBuilder(aFormID: String): ArrayList<ActionBuilderSaveValue> {
        return getActionBuilderList(mDBHelper.getTriggerBuilderData(CommonValues.TABLE_TRIGGER_BUILDER, aFormID, ""))
    }

    /**
     * The rules of a batch action: each rule whose BatchProcessTriggerBuilderID is aBatchProcessId,
     * read as the form's rule of that ID.
     */
    fun checkBatchActionBuilder(aFormID: String, aBatchProcessId: String): ArrayList<ActionBuilderSaveValue> {
        return getActionBuilderList(ArrayList(mDBHelper.getTriggerBuilderCopyData(aBatchTriggerBuilderID = aBatchProcessId).flatMap {
            mDBHelper.getTriggerBuilderData(CommonValues.TABLE_TRIGGER_BUILDER, aFormID, "", true, it.triggerBuilderID ?: "")
        }))
    }

    /**
     * The rules of a view tab (AssociatedID) in its view (FormID), e.g. the ViewOnLoad
     * HighlightColour rule whose SaveOnType is ViewOnly or ViewandSubgrid.
     */
    fun checkActionBuilderView(aTabID: String, aViewID: String): ArrayList<ActionBuilderSaveValue> {
        return getActionBuilderList(mDBHelper.getTriggerBuilderData(CommonValues.TABLE_TRIGGER_BUILDER, aTabID, aViewID))
    }

    /**
     * The date aValue days, months or years (aType DAY, MONTH or YEAR) from aCalendar, written
     * with aFormat. aAction "Sub" goes back in time; its callers already pass a negative amount
     * ("-3"), a positive one is turned round. aCalendar itself is left as it is.
     */
    fun addFilterDateValue(aType: String, aCalendar: Calendar, aValue: String, aFormat: String, aAction: String): String {
        val aDate = aCalendar.clone() as Calendar
        var aAmount = aValue.trim().toIntOrNull() ?: 0
        if (aAction == "Sub" && aAmount > 0) {
            aAmount = -aAmount
        }
        when (aType) {
            "DAY" -> aDate.add(Calendar.DAY_OF_MONTH, aAmount)
            "MONTH" -> aDate.add(Calendar.MONTH, aAmount)
            "YEAR" -> aDate.add(Calendar.YEAR, aAmount)
        }
        return SimpleDateFormat(aFormat, Locale.getDefault()).format(aDate.time)
    }

    /**
     * Wires the field rules of the fields in aLayout (a subgrid row form): each numeric rule whose
     * operands and target are all in the layout recalculates its target when an operand is left
     * (FieldOnLeave, FieldOnChange) or entered (CommonValues.FieldOnFocus). Date fields keep their own
     * listeners, which run their rules through setDateAction and setSubGridDateActionBuilder; the
     * layout is kept for those.
     */
    fun getSubGridActionBuilderFunction(aContext: Context?, aLayout: LinearLayout) {
        try {
            mActionLayout = aLayout
            val aEditTexts = ArrayList<TextInputEditText>()
            collectEditTexts(aLayout, aEditTexts)
            for (aEditText in aEditTexts) {
                val aTag = aEditText.tag as FormTag
                val aActionList = getActionBuilderList(
                    mDBHelper.getTriggerBuilderData(CommonValues.TABLE_TRIGGER_BUILDER, aTag.fieldID ?: "", "")
                )
                if (aActionList.isEmpty()) {
                    continue
                }
                if (isDateType(aTag.mFieldType)) {
                    setDateFieldPlaceholder(aEditText)
                    continue
                }
                val aListeners = ArrayList<View.OnFocusChangeListener>()
                for (aAction in aActionList) {
                    if (!isNumberAction(aAction.triggerActionInternalName)) {
                        continue
                    }
                    val aValues = SubGridActionBuilderValues()
                    aValues.firstFieldEditText = findEditText(aLayout, aAction.actionValue1)
                    aValues.secondFieldEditText = findEditText(aLayout, aAction.actionValue2)
                    aValues.saveOnFieldEditText = findEditText(aLayout, aAction.saveOnFieldInternalName)
                    aValues.associatedFieldEditText = aEditText
                    aValues.associatedField = aTag.internalName
                    aValues.triggerActionInternalName = aAction.triggerActionInternalName
                    aValues.triggerOnTypeInternalName = aAction.triggerOnTypeInternalName
                    aValues.saveOnSubTypeInternalName = aAction.saveOnFieldSubTypeInternalName
                    aValues.saveonFieldID = aAction.saveOnFieldID
                    if (aValues.firstFieldEditText == null || aValues.secondFieldEditText == null || aValues.saveOnFieldEditText == null) {
                        continue
                    }
                    if (aAction.triggerOnTypeInternalName == CommonValues.FieldOnFocus) {
                        aListeners.add(TKActionBuilderSubGridFocusListener(aValues, this))
                    } else {
                        aListeners.add(TKActionBuilderSubGridBlurListener(aValues, this))
                    }
                }
                if (aListeners.isNotEmpty()) {
                    val aCurrent = aEditText.onFocusChangeListener
                    val aOriginal = if (aCurrent is ActionFocusChangeListener) aCurrent.mOriginal else aCurrent
                    aEditText.onFocusChangeListener = ActionFocusChangeListener(aOriginal, aListeners)
                }
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Writes aFirst combined with aSecond by the rule's operation into aSaveOn, as a whole number
     * for integer targets and with the target's decimal places otherwise. Nothing is written when
     * an operand is empty or not a number, or on a division by zero.
     */
    fun setTriggerAction(
        aFirst: TextInputEditText,
        aSecond: TextInputEditText,
        aSaveOn: TextInputEditText,
        aTriggerActionInternalName: String?,
        aSaveonFieldID: String?,
        aSaveOnSubTypeInternalName: String?
    ) {
        try {
            val aFirstValue = toNumber(aFirst.text.toString()) ?: return
            val aSecondValue = toNumber(aSecond.text.toString()) ?: return
            val aResult = calculate(aTriggerActionInternalName, aFirstValue, aSecondValue) ?: return
            val aTag = aSaveOn.tag as? FormTag
            val aDecimalPlace = aTag?.decimalPlace ?: mDBHelper.getFieldDetails(CommonValues.FIELD_TABLE_NAME, aSaveonFieldID ?: "").decimalPlace
            aSaveOn.setText(formatNumber(aResult, aSaveOnSubTypeInternalName ?: aTag?.mFieldType, aDecimalPlace))
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Runs the date and time rules that read the field in aCommonList (its value as just entered)
     * and writes each result into the rule's target field in the layout. True when a target was
     * written.
     */
    fun setSubGridDateActionBuilder(
        aType: String,
        aCommonList: ArrayList<CommonSaveValue>?,
        aActionList: ArrayList<ActionBuilderSaveValue>
    ): Boolean {
        return setLayoutAction(aType, aCommonList, aActionList)
    }

    /**
     * Runs the date and time rules of a field that is not one of their inputs, such as the target
     * of CurrentDateAction or of a DateAddAction, from the values in the layout. True when a target
     * was written.
     */
    fun setDateAction(
        aType: String,
        aCommonList: ArrayList<CommonSaveValue>?,
        aActionList: ArrayList<ActionBuilderSaveValue>
    ): Boolean {
        return setLayoutAction(aType, null, aActionList)
    }

    /**
     * The HTML text of the form's SavePopup rule, "" when it has none.
     */
    fun setFormActionPopupOnSave(aFormID: String): String {
        val aPopup = checkActionBuilder(aFormID).firstOrNull {
            it.triggerActionInternalName.equals(CommonValues.ActionPopupSave, true)
        }
        return aPopup?.actionValue1 ?: ""
    }

    /**
     * The first ConcatAction rule of the form or of its fields that yields a value: [0] its target
     * field ID, [1] the joined text. Empty when there is none.
     */
    fun checkConcateOnSaveActionBuilder(aFormID: String, aList: ArrayList<CommonSaveValue>): ArrayList<String> {
        val aResult = ArrayList<String>()
        try {
            for (aAction in getFormActionBuilderList(aFormID, aList)) {
                if (!aAction.triggerActionInternalName.equals(CommonValues.CONCATACTION_BUILDER, true)) {
                    continue
                }
                val aValue = getActionResult(aAction, getSaveOnDecimalPlace(aAction)) { getCommonValue(aList, it) }
                if (!aValue.isNullOrEmpty()) {
                    aResult.add(aAction.saveOnFieldID ?: "")
                    aResult.add(aValue)
                    break
                }
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
        return aResult
    }

    /**
     * The values of the form's calculated fields from the saved values: each CalculationFormula,
     * AddValueAction, SubtracValueAction, MultiplyValueAction and DivideValueAction rule of the form
     * or its fields, keyed by its target field ID.
     */
    fun checkCalculationOnSaveActionBuilder(aFormID: String, aList: ArrayList<CommonSaveValue>): HashMap<String, String> {
        val aResult = HashMap<String, String>()
        for (aAction in getFormActionBuilderList(aFormID, aList)) {
            if (!aAction.triggerActionInternalName.equals(CommonValues.Calculation_Formula, true) && !isNumberAction(aAction.triggerActionInternalName)) {
                continue
            }
            val aValue = try {
                getActionResult(aAction, getSaveOnDecimalPlace(aAction)) { getCommonValue(aList, it) }
            } catch (e: Exception) {
                mLogger.e(TAG, e.toString())
                null
            }
            if (aValue != null && !aAction.saveOnFieldID.isNullOrEmpty()) {
                aResult[aAction.saveOnFieldID] = aValue
            }
        }
        return aResult
    }

    /**
     * The rules of a subgrid field that set a core field when the subgrid changes, such as the next
     * date a subgrid entry is due.
     */
    fun checkSUbGridFreuquencyOnSaveActionBuilder(aFieldID: String): ArrayList<ActionBuilderSaveValue> {
        return ArrayList(getActionBuilderList(mDBHelper.getTriggerBuilderData(CommonValues.TABLE_TRIGGER_BUILDER, aFieldID, "")).filter {
            isDateAction(it.triggerActionInternalName) || isNumberAction(it.triggerActionInternalName)
                    || it.triggerActionInternalName.equals(CommonValues.Calculation_Formula, true)
        })
    }

    /**
     * The value aAction gives its target from the saved values, in the stored form of the target
     * (a DateAddAction without a date counts from now). "" when it gives none.
     */
    fun setSubGridFreuquencyOnSaveActionBuilder(aAction: ActionBuilderSaveValue, aList: ArrayList<CommonSaveValue>): String {
        return try {
            getActionResult(aAction, getSaveOnDecimalPlace(aAction), true) { getCommonValue(aList, it) } ?: ""
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
            ""
        }
    }

    /*------------------------------------ Rules from the database ------------------------------*/

    private fun getActionBuilderList(aTriggerList: ArrayList<TriggerBuilder>): ArrayList<ActionBuilderSaveValue> {
        val aActionList = ArrayList<ActionBuilderSaveValue>()
        for (aTrigger in aTriggerList) {
            try {
                aActionList.add(getActionBuilderSaveValue(aTrigger))
            } catch (e: Exception) {
                mLogger.e(TAG, e.toString())
            }
        }
        return aActionList
    }

    private fun getActionBuilderSaveValue(aTrigger: TriggerBuilder): ActionBuilderSaveValue {
        val aValue = ActionBuilderSaveValue()
        aValue.triggerBuilderID = aTrigger.triggerBuilderID
        aValue.isWebTrigger = aTrigger.isWebTrigger
        aValue.isFormTrigger = aTrigger.isFormTrigger
        aValue.associatedID = aTrigger.associatedID
        aValue.saveOnFieldID = aTrigger.saveOnFieldID
        aValue.actionValue1 = aTrigger.actionValue1 ?: ""
        aValue.actionValue2 = aTrigger.actionValue2 ?: ""
        aValue.actionValue3 = aTrigger.actionValue3 ?: ""
        aValue.actionValue4 = aTrigger.actionValue4 ?: ""
        aValue.actionValue5 = aTrigger.actionValue5 ?: ""
        aValue.actionValue6 = aTrigger.actionValue6 ?: ""
        aValue.actionValue7 = aTrigger.actionValue7 ?: ""
        aValue.actionValue8 = aTrigger.actionValue8 ?: ""
        aValue.isOverWrite = aTrigger.isOverwrite ?: "0"
        aValue.sourceModulePrimaryFields = aTrigger.sourceModulePrimaryFields ?: ""
        aValue.targetModulePrimaryFields = aTrigger.targetModulePrimaryFields ?: ""

        val aTriggerAction = mDBHelper.getTriggerActionDatas(CommonValues.TABLE_TRIGGER_ACTION, aTrigger.triggerActionID ?: "")
        aValue.triggerActionInternalName = aTriggerAction.internalName
        aValue.readOnlyInternalName = aTriggerAction.internalName

        val aTriggerOnType = mDBHelper.getTriggerActionOnTypeData(CommonValues.TABLE_TRIGGER_ONTYPE, aTrigger.triggerOnTypeID ?: "").firstOrNull()
        aValue.triggerOnTypeInternalName = aTriggerOnType?.internalName
        aValue.controlType = aTriggerOnType?.controlType

        // SaveOnFieldID names a field for field rules and a SaveOnType for the others
        val aSaveOnID = aTrigger.saveOnFieldID ?: ""
        val aSaveOnField = mDBHelper.getFieldSubTypeDetail(aSaveOnID)
        if (aSaveOnField != null) {
            aValue.saveOnFieldInternalName = aSaveOnField.fieldInternalName
            aValue.saveOnFieldSubTypeInternalName = aSaveOnField.fieldSubTypeName
            aValue.fieldType = mDBHelper.getFieldTypInternalName(CommonValues.FIELD_TYPE_TABLE_NAME, aSaveOnID)
        } else if (aSaveOnID.isNotEmpty()) {
            aValue.saveOnFieldInternalName = mDBHelper.getSaveOnTypeArrayList(CommonValues.SAVEONTYPE_TABLE, aSaveOnID).internalName
        }
        aValue.associatedInternalName = mDBHelper.getFieldInternalName(CommonValues.FIELD_TABLE_NAME, aTrigger.associatedID ?: "")
        return aValue
    }

    /**
     * The form's own rules and the rules of the fields in aList, each rule once.
     */
    private fun getFormActionBuilderList(aFormID: String, aList: ArrayList<CommonSaveValue>): ArrayList<ActionBuilderSaveValue> {
        val aActionList = checkActionBuilder(aFormID)
        val aTriggerIDs = HashSet<String>()
        aActionList.forEach { aTriggerIDs.add(it.triggerBuilderID ?: "") }
        for (aCommonSaveValue in aList) {
            val aFieldID = aCommonSaveValue.fieldID ?: continue
            for (aAction in getActionBuilderList(mDBHelper.getTriggerBuilderData(CommonValues.TABLE_TRIGGER_BUILDER, aFieldID, aFormID))) {
                if (aTriggerIDs.add(aAction.triggerBuilderID ?: "")) {
                    aActionList.add(aAction)
                }
            }
        }
        return aActionList
    }

    private fun getSaveOnDecimalPlace(aAction: ActionBuilderSaveValue): String? {
        return mDBHelper.getFieldDetails(CommonValues.FIELD_TABLE_NAME, aAction.saveOnFieldID ?: "").decimalPlace
    }

    /*------------------------------------ Rule results -----------------------------------------*/

    /**
     * A field value as a rule reads it: the text, the pattern its dates are written in (when
     * known) and the field's sub type.
     */
    private class ActionFieldValue(val mValue: String, val mFormat: String?, val mSubType: String?)

    /**
     * Runs the layout rules of setDateAction and setSubGridDateActionBuilder: values come from
     * aCommonList first, then from the layout, and each result goes into the target in the layout.
     */
    private fun setLayoutAction(
        aType: String,
        aCommonList: ArrayList<CommonSaveValue>?,
        aActionList: ArrayList<ActionBuilderSaveValue>
    ): Boolean {
        var isWritten = false
        val aLayout = mActionLayout ?: return false
        for (aAction in aActionList) {
            try {
                val aSaveOn = findEditText(aLayout, aAction.saveOnFieldInternalName) ?: continue
                val aSaveOnTag = aSaveOn.tag as FormTag
                val aResult = getActionResult(aAction, aSaveOnTag.decimalPlace, false, aSaveOnTag.mFieldFormat) {
                    getCommonValue(aCommonList, it) ?: getLayoutValue(aLayout, it)
                } ?: continue
                aSaveOn.setText(aResult)
                if (isDateType(aSaveOnTag.mFieldType)) {
                    // The layout keeps the stored form of a date, as the date fields do themselves
                    getTextInputLayout(aSaveOn)?.tag = mTKHelper.convertDateTime(
                        aResult, aSaveOnTag.mFieldFormat ?: getDisplayFormat(aSaveOnTag.mFieldType),
                        mTKHelper.getDateTimeFormatBasedOnAction(aSaveOnTag.mFieldType + "DataBase")
                    )
                }
                isWritten = true
            } catch (e: Exception) {
                mLogger.e(TAG, "$aType: $e")
            }
        }
        return isWritten
    }

    /**
     * The value aAction gives its target, or null when it gives none. Dates are written in
     * aDateFormat, else in the stored form (isStored) or the display form of the target's sub type.
     */
    private fun getActionResult(
        aAction: ActionBuilderSaveValue,
        aDecimalPlace: String?,
        isStored: Boolean = true,
        aDateFormat: String? = null,
        aValueOf: (String) -> ActionFieldValue?
    ): String? {
        val aSubType = aAction.saveOnFieldSubTypeInternalName
        val aOutFormat = if (!aDateFormat.isNullOrEmpty()) aDateFormat
        else if (isStored) mTKHelper.getDateTimeFormatBasedOnAction(aSubType + "DataBase")
        else getDisplayFormat(aSubType)
        val aActionName = aAction.triggerActionInternalName ?: ""
        when {
            isNumberAction(aActionName) -> {
                val aFirst = getNumber(aAction.actionValue1, aValueOf) ?: return null
                val aSecond = getNumber(aAction.actionValue2, aValueOf) ?: return null
                val aResult = calculate(aActionName, aFirst, aSecond) ?: return null
                return formatNumber(aResult, aSubType, aDecimalPlace)
            }
            aActionName.equals(CommonValues.Calculation_Formula, true) -> {
                var aFormula = aAction.actionValue1 ?: ""
                val aMappingList = mDBHelper.getTriggerBuilderCalculationFieldMappingData(
                    CommonValues.TABLE_TRIGGER_BUILDER_Calculation_FieldMapping, aAction.triggerBuilderID ?: ""
                )
                for (aMapping in aMappingList) {
                    val aMarker = aMapping.markerText ?: continue
                    if (aMarker.isEmpty()) continue
                    val aInternalName = mDBHelper.getFieldInternalName(CommonValues.FIELD_TABLE_NAME, aMapping.fieldID ?: "")
                    val aNumber = getNumber(aInternalName, aValueOf) ?: BigDecimal.ZERO
                    aFormula = aFormula.replace(aMarker, "(" + aNumber.toPlainString() + ")")
                }
                if (aFormula.isBlank()) return null
                return formatNumber(FormulaParser(aFormula).parse(), aSubType, aDecimalPlace)
            }
            aActionName.equals(CommonValues.CONCATACTION_BUILDER, true) -> {
                val aSeparator = if (aAction.actionValue5.isNullOrEmpty()) " " else aAction.actionValue5
                val aParts = listOf(aAction.actionValue1, aAction.actionValue2, aAction.actionValue3, aAction.actionValue4)
                    .filter { !it.isNullOrEmpty() }
                    .map { aValueOf(it)?.mValue ?: it }
                    .filter { it.isNotEmpty() }
                return aParts.joinToString(aSeparator)
            }
            aActionName == CommonValues.CURRENNT_DATE_ACTION -> {
                return SimpleDateFormat(aOutFormat, Locale.getDefault()).format(Date())
            }
            aActionName == CommonValues.ADD_DATE_ACTION || aActionName == CommonValues.ADD_TIME_ACTION -> {
                val aBase = if (aAction.actionValue1.isNullOrEmpty()) Date() else getDate(aValueOf(aAction.actionValue1)) ?: return null
                val aAmount = getNumber(aAction.actionValue2, aValueOf) ?: return null
                val aCalendar = Calendar.getInstance()
                aCalendar.time = aBase
                val aUnitName = aAction.actionValue3 ?: ""
                val aUnit = (if (aUnitName.isEmpty()) "" else aValueOf(aUnitName)?.mValue ?: aUnitName).lowercase(Locale.ROOT)
                val aCalendarField = when {
                    aUnit.startsWith("month") -> Calendar.MONTH
                    aUnit.startsWith("year") -> Calendar.YEAR
                    aUnit.startsWith("hour") -> Calendar.HOUR_OF_DAY
                    aUnit.startsWith("minute") -> Calendar.MINUTE
                    aUnit.startsWith("day") -> Calendar.DAY_OF_MONTH
                    aActionName == CommonValues.ADD_TIME_ACTION -> Calendar.MINUTE
                    else -> Calendar.DAY_OF_MONTH
                }
                aCalendar.add(aCalendarField, aAmount.toInt())
                return SimpleDateFormat(aOutFormat, Locale.getDefault()).format(aCalendar.time)
            }
            aActionName == CommonValues.DATE_DIFFERENCE_ACTION || aActionName == CommonValues.TIME_DIFFERENCE_ACTION -> {
                val aStart = getDate(aValueOf(aAction.actionValue1 ?: "")) ?: return null
                val aEnd = getDate(aValueOf(aAction.actionValue2 ?: "")) ?: return null
                val aMinutes = (aEnd.time - aStart.time) / 60000
                if (aActionName == CommonValues.DATE_DIFFERENCE_ACTION) {
                    val aZone = TimeZone.getDefault()
                    val aLocalMinutes = (aEnd.time + aZone.getOffset(aEnd.time) - aStart.time - aZone.getOffset(aStart.time)) / 60000
                    return formatNumber(BigDecimal.valueOf(aLocalMinutes).divide(BigDecimal(1440), 0, RoundingMode.DOWN), aSubType, aDecimalPlace)
                }
                if (aSubType == "TimeOnly") {
                    return String.format(Locale.US, "%02d:%02d", aMinutes / 60, Math.abs(aMinutes % 60))
                }
                return formatNumber(BigDecimal.valueOf(aMinutes).divide(BigDecimal(60), 2, RoundingMode.HALF_UP), aSubType, aDecimalPlace)
            }
        }
        return null
    }

    private fun isNumberAction(aActionName: String?): Boolean {
        return aActionName == CommonValues.TriggerAction_Addition || aActionName == CommonValues.TriggerAction_Subtract ||
                aActionName == CommonValues.TriggerAction_Multiply || aActionName == CommonValues.TriggerAction_Division ||
                aActionName == CommonValues.MULTIPLICATION_BUILDER
    }

    private fun isDateAction(aActionName: String?): Boolean {
        return aActionName == CommonValues.CURRENNT_DATE_ACTION || aActionName == CommonValues.ADD_DATE_ACTION || aActionName == CommonValues.ADD_TIME_ACTION ||
                aActionName == CommonValues.DATE_DIFFERENCE_ACTION || aActionName == CommonValues.TIME_DIFFERENCE_ACTION
    }

    private fun isDateType(aSubType: String?): Boolean {
        return aSubType == "DateTime" || aSubType == "DateOnly" || aSubType == "TimeOnly"
    }

    private fun calculate(aActionName: String?, aFirst: BigDecimal, aSecond: BigDecimal): BigDecimal? {
        return when (aActionName) {
            CommonValues.TriggerAction_Addition -> aFirst.add(aSecond)
            CommonValues.TriggerAction_Subtract -> aFirst.subtract(aSecond)
            CommonValues.TriggerAction_Multiply, CommonValues.MULTIPLICATION_BUILDER -> aFirst.multiply(aSecond)
            CommonValues.TriggerAction_Division -> if (aSecond.signum() == 0) null else aFirst.divide(aSecond, MathContext.DECIMAL64)
            else -> null
        }
    }

    /**
     * A whole number for integer sub types; else aDecimalPlace decimals when given, or the number
     * without trailing zeros.
     */
    private fun formatNumber(aValue: BigDecimal, aSubType: String?, aDecimalPlace: String?): String {
        return when (aSubType) {
            "DefaultInt", "SmallInt", "TinyInt", "BigInt" -> aValue.setScale(0, RoundingMode.HALF_UP).toPlainString()
            else -> if (!aDecimalPlace.isNullOrEmpty() && aDecimalPlace != "0") {
                mTKHelper.convertDecimalValue(aValue.toPlainString(), aDecimalPlace)
            } else {
                mTKHelper.doubleConverTOString(aValue.toPlainString())
            }
        }
    }

    private fun toNumber(aText: String?): BigDecimal? {
        return aText?.replace(",", "")?.trim()?.toBigDecimalOrNull()
    }

    /**
     * The number of the field aName names, or aName itself when it is a number.
     */
    private fun getNumber(aName: String?, aValueOf: (String) -> ActionFieldValue?): BigDecimal? {
        if (aName.isNullOrEmpty()) return null
        val aField = aValueOf(aName)
        return toNumber(aField?.mValue ?: aName)
    }

    private fun getDate(aField: ActionFieldValue?): Date? {
        if (aField == null || aField.mValue.isBlank()) return null
        val aFormats = listOf(
            aField.mFormat, getDisplayFormat(aField.mSubType),
            mTKHelper.getDateTimeFormatBasedOnAction(aField.mSubType + "DataBase"),
            CommonValues.ORIGINAL_DATETIME_FORAMT, "yyyy-MM-dd HH:mm:ss", CommonValues.ORIGINAL_DATE_FORAMT, "dd/MM/yyyy HH:mm", "dd/MM/yyyy", CommonValues.ORIGINAL_TIME_FORAMT
        )
        for (aFormat in aFormats) {
            if (!aFormat.isNullOrEmpty() && mTKHelper.isDateValid(aField.mValue, aFormat)) {
                return SimpleDateFormat(aFormat, Locale.getDefault()).parse(aField.mValue)
            }
        }
        return null
    }

    private fun getDisplayFormat(aSubType: String?): String {
        return mTKHelper.getDateTimeFormatBasedOnAction(aSubType)
    }

    /**
     * A saved value, found by internal name: the display text for lists and lookups, else the
     * value.
     */
    private fun getCommonValue(aList: ArrayList<CommonSaveValue>?, aInternalName: String): ActionFieldValue? {
        if (aInternalName.isEmpty()) return null
        val aValue = aList?.firstOrNull { it.internalName.equals(aInternalName, true) } ?: return null
        val isList = aValue.fieldType in arrayOf("FixedList", "LookupLite", "LookupFull", "DropdownList", "Radiobutton")
        val aText = if (isList && !aValue.aDisplayValue.isNullOrEmpty()) aValue.aDisplayValue else aValue.value ?: ""
        return ActionFieldValue(aText, aValue.fieldFormat, aValue.fieldType)
    }

    private fun getLayoutValue(aLayout: LinearLayout, aInternalName: String): ActionFieldValue? {
        val aEditText = findEditText(aLayout, aInternalName) ?: return null
        val aTag = aEditText.tag as FormTag
        return ActionFieldValue(aEditText.text.toString(), aTag.mFieldFormat, aTag.mFieldType)
    }

    /*------------------------------------ Layout ------------------------------------------------*/

    private fun collectEditTexts(aView: View, aEditTexts: ArrayList<TextInputEditText>) {
        if (aView is TextInputEditText && aView.tag is FormTag) {
            aEditTexts.add(aView)
        } else if (aView is ViewGroup) {
            for (i in 0 until aView.childCount) {
                collectEditTexts(aView.getChildAt(i), aEditTexts)
            }
        }
    }

    private fun findEditText(aLayout: LinearLayout, aInternalName: String?): TextInputEditText? {
        if (aInternalName.isNullOrEmpty()) return null
        val aEditTexts = ArrayList<TextInputEditText>()
        collectEditTexts(aLayout, aEditTexts)
        return aEditTexts.firstOrNull { (it.tag as FormTag).internalName.equals(aInternalName, true) }
    }

    private fun getTextInputLayout(aEditText: TextInputEditText): TextInputLayout? {
        var aParent: ViewParent? = aEditText.parent
        while (aParent != null && aParent !is TextInputLayout) {
            aParent = aParent.parent
        }
        return aParent as? TextInputLayout
    }

    /**
     * A date field in a rule keeps the listeners its own builder gives it; until it has one, it
     * gets the placeholder that leaves focus changes alone.
     */
    private fun setDateFieldPlaceholder(aEditText: TextInputEditText) {
        if (aEditText.onFocusChangeListener == null) {
            aEditText.onFocusChangeListener = TKActionBuilderSubGridForDateFieldFocusListener
        }
        if (mDateWatchedFields.add(aEditText)) {
            aEditText.addTextChangedListener(TKActionBuilderSubGridForDateFieldWatcher())
        }
    }

    /**
     * Runs the rule listeners of a field after the listener the field had before them.
     */
    private class ActionFocusChangeListener(
        val mOriginal: View.OnFocusChangeListener?,
        val mListeners: List<View.OnFocusChangeListener>
    ) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            mOriginal?.onFocusChange(v, hasFocus)
            for (aListener in mListeners) {
                aListener.onFocusChange(v, hasFocus)
            }
        }
    }

    /**
     * Reads a formula of numbers, + - * /, unary signs and brackets.
     */
    private class FormulaParser(private val mText: String) {
        private var mPos = 0

        fun parse(): BigDecimal {
            val aValue = expression()
            skipSpaces()
            if (mPos < mText.length) throw IllegalArgumentException("Unexpected '${mText[mPos]}' in $mText")
            return aValue
        }

        private fun expression(): BigDecimal {
            var aValue = term()
            while (true) {
                skipSpaces()
                if (next('+')) aValue = aValue.add(term())
                else if (next('-')) aValue = aValue.subtract(term())
                else return aValue
            }
        }

        private fun term(): BigDecimal {
            var aValue = factor()
            while (true) {
                skipSpaces()
                if (next('*')) aValue = aValue.multiply(factor())
                else if (next('/')) {
                    val aDivisor = factor()
                    if (aDivisor.signum() == 0) throw ArithmeticException("Division by zero in $mText")
                    aValue = aValue.divide(aDivisor, MathContext.DECIMAL64)
                } else return aValue
            }
        }

        private fun factor(): BigDecimal {
            skipSpaces()
            if (next('-')) return factor().negate()
            if (next('+')) return factor()
            if (next('(')) {
                val aValue = expression()
                skipSpaces()
                if (!next(')')) throw IllegalArgumentException("Missing ')' in $mText")
                return aValue
            }
            val aStart = mPos
            while (mPos < mText.length && (mText[mPos].isDigit() || mText[mPos] == '.')) mPos++
            if (aStart == mPos) throw IllegalArgumentException("Number expected in $mText")
            return BigDecimal(mText.substring(aStart, mPos))
        }

        private fun next(aChar: Char): Boolean {
            if (mPos < mText.length && mText[mPos] == aChar) {
                mPos++
                return true
            }
            return false
        }

        private fun skipSpaces() {
            while (mPos < mText.length && mText[mPos].isWhitespace()) mPos++
        }
    }
}

/*
 * Shared helpers for a form-driven Android app, gathered in one singleton object. GridLayout
 * parameters for view-list and subgrid cells are built from span records and per-column width
 * percentages, with cells matched by 1-based row and column strings. checkValidation checks a
 * field value by its subtype, uses checkMinAndMaxValidation for numeric subtypes, and reports the
 * first failure through tabChangeAlert. Other helpers assemble SQL column and value lists for
 * TKDbHelper, copy or save files under per-module folders in TKHelper's external path directory,
 * and launch FilePickerBuilder or Glide loads. The checklist inputs are set up here, and
 * datePickerDialog keeps its last date in the object's shared mYear, mMonth and mDay fields.
 */
package com.pelronix.carambola.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.pelronix.carambola.adapter.subgrid.TKSubGridTotalAdapter
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.pojo.ChecklistQueFormTag
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FieldType
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.MobileViewListColumn
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.pelronix.carambola.pojo.checklist.ChecklistQuestionType
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKAddFormFragment
import com.pelronix.carambola.screens.TKEditFormFragment
import com.pelronix.carambola.screens.checklist.TKCoreInformationFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridColumn
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField

import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.models.sort.SortingTypes

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.TimeZone

/**
 * The suppression covers checkValidation, which redeclares its getvalue parameter as a local var
 * so it can strip commas. Because Utility is an object, it has exactly one instance, so its
 * private date fields are shared by every caller.
 */
@Suppress("NAME_SHADOWING")
object Utility {
    val ItemNo = "ItemNo"
    /**
     * This is the column name appendFieldType always adds last and that both insert helpers fill
     * with '0' when the caller does not supply it.
     */
    val IsLocal = "IsLocal"
    /**
     * This alias holds the same string as IsLocal, so either spelling matches the same column.
     */
    val isLocal = IsLocal
    val IsEdited = "IsEdited"
    /**
     * This alias holds the same string as IsEdited.
     */
    val isEdited = IsEdited
    /**
     * setFieldsDonotNeedCheck compares this key, ignoring case, against fieldID and sourceFieldID
     * to decide which of the two to look up.
     */
    val defaultKey = "00000000-0000-0000-0000-000000000000"
    const val isLookFiledName = "isLookFiledName"
    const val isLookUpDataPassed = "isLookUpDataPassed"
    val uniqueKey = "UniqueKey"
    val actionFilterSubgrid = "com.pelronix.tkv2.project.action.lookup_full_with_subgrid"


    /**
     * This groups the adapter, RecyclerView and optional totals views that belong to one subgrid.
     * Because it is a data class, equality and hashCode cover all twelve properties, so two
     * instances holding the same views but different lists are not equal.
     */
    data class SubLocalList(val tKSubGridAdapter: TKSubGridAdapter,
                            val subGridType : String ="",
                            val subGrid: MobileSubgrid,
                            val rvSubgrid: RecyclerView,
                            val notCheckItemsList: ArrayList<String>,
                            val LinkedModuleName: String? = "",
                            val LinkedViewID: String? = "",
                            val totalAdapter: TKSubGridTotalAdapter?,
                            val editTotalEdt: EditText?,
                            val viewBG: View?,
                            val cardTotal: CardView?,
                            val ivSubGridTotal: ImageView)

    /**
     * Every property has a default, so EmbSubgridEdit() can be built with no arguments and reads
     * as not coming from an embedded edit.
     */
    data class EmbSubgridEdit(val isFromEmbEdit: Boolean=false,val subGrid: MobileSubgrid = MobileSubgrid(), val aContact: HashMap<String, String> = HashMap())

    /**
     * Id is a var on enum constants, and each constant is a single shared instance. Reassigning Id
     * therefore changes it for every user of that constant.
     */
    enum class SubGridType(var Id: String) {
        Independent("18100000-0000-0000-0000-181000001301"),
        Linked("18100000-0000-0000-0000-181000001302"),
        Embedded("18100000-0000-0000-0000-181000001303")
    }

    private fun checkMinAndMaxValidation(aValue: String, aField: Field): String {
        var aError=""
        // With neither bound configured, no parsing is attempted, so any text passes, even if it
        // is not numeric.
        if (aField.maxValue.isNullOrEmpty() && aField.minValue.isNullOrEmpty()) {
            return aError
        }
        if (!aField.maxValue.isNullOrEmpty() && !aValue.isEmpty()) {
            // The combined "between" message is produced only when both bounds exist and the value
            // is non-empty.
            if (!aField.minValue.isNullOrEmpty() && !aValue.isEmpty()) {
                if (aValue.toDouble() > aField.maxValue?.toDouble()!!) {
                    aError =
                        "You've entered wrong value of  " + aField.fieldName.toString().toLowerCase() +
                                ".The value must be between " + aField.minValue + " & " + aField.maxValue + " "
                } else if (aValue.toDouble() < aField.minValue?.toDouble()!!) {
                    aError =
                        "You've entered wrong value of  " + aField.fieldName.toString().toLowerCase() +
                                ".The value must be between " + aField.minValue + " & " + aField.maxValue + " "
                }
            }
        }
        // This returns early so the single-bound checks below cannot replace the combined range
        // message.
        if (aError.isNotEmpty()) {
            return aError
        }
        // This runs when only maxValue is set, and also when both are set and the value was
        // already in range, in which case it cannot fire.
        if (!aField.maxValue.isNullOrEmpty() && !aValue.isEmpty()) {
            if (aValue.toDouble() > aField.maxValue?.toDouble()!!) {
                aError =
                    "You've entered wrong value of  " + aField.fieldName.toString().toLowerCase() +
                            ".The value must be less than " + aField.maxValue + " "
            }
        }
        // This is the lower-bound counterpart of the check above. A value cannot break both bounds
        // at once, so at most one of the two messages is set.
        if (!aField.minValue.isNullOrEmpty() && !aValue.isEmpty()) {
            if (aValue.toDouble() < aField.minValue?.toDouble()!!) {
                aError =
                    "You've entered wrong value of  " + aField.fieldName.toString().toLowerCase() +
                            ".The value must be greater than  " + aField.minValue + " "
            }
        }
        return aError
    }

    /**
     * This reports whether existingList already holds an entry equal to hashMap. Map equality
     * compares key and value pairs, not insertion order, so {a=1,b=2} matches {b=2,a=1}. An empty
     * list gives false, and the scan is linear in the list size.
     */
    fun findElementsAlreadyPresend(
        existingList: ArrayList<LinkedHashMap<String, String>>, hashMap: LinkedHashMap<String, String>
    ): Boolean {

        try {
            if (existingList.size == 0)
                return false
            else {
                for (i in existingList) {
                    if (hashMap == i) return true
                }
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This is reached only when the scan throws, so an exception is reported as "already
        // present".
        return true
    }

    /**
     * Column positions "1", "2" and "3" each get 33.3 percent, and any other string gets the full
     * 100 percent.
     */
    fun columnsWidth(columnPosition: String): Float {
        when {
            columnPosition == "1" -> return 33.3f
            columnPosition == "2" -> return 33.3f
            columnPosition == "3" -> return 33.3f
        }
        return 100.0f
    }

    /**
     * This returns the width of the first column whose columnNumber equals columnNo, parsed as a
     * percentage. A null width throws through the !! assertion, and a width that is not numeric
     * throws from toFloat. With no match, it defaults to 100.
     */
    fun columnsWidthView(list: ArrayList<MobileViewListColumn>, columnNo: String): Float {
        for (i in list.indices) {
            if (list[i].columnNumber == columnNo) {
                return list[i].width!!.toFloat()
            }
        }
        return 100.0f
    }

    /**
     * row and column are 0-based and are compared directly with r and c in the layout builders.
     * spanType holds a SpanType name as text. ColumnWidth is a percentage used only for Column
     * spans.
     */
    data class SpanPosition(var row: Int, var column: Int, var spanCount: Int, var spanType: String, var ColumnWidth: Float)



    /**
     * The layout builders compare SpanPosition.spanType against these constants' name strings, so
     * renaming a constant changes what matches.
     */
    enum class SpanType {
        Column, Row
    }

    /**
     * This is a 0-based grid cell. setFieldsDonotNeedCheck adds 1 to row and column before
     * matching them against subgrid field strings.
     */
    data class NotCreate(var row: Int, var column: Int)

    /**
     * This converts the 0-based row and column to the 1-based strings stored on each field and
     * returns the first match in list order. For example, row 0 and column 2 look for rowNo "1"
     * and columnNo "3". If no field matches, or the scan throws, it returns null.
     */
    fun forRetrievingCell(
        row: Int, column: Int, aFieldList: ArrayList<MobileViewListField>
    ): MobileViewListField? {
        val rows = row + 1
        val columns = column + 1
        try {
            val list = ArrayList<MobileViewListField>()
            for (result in aFieldList) {
                if (result.rowNo == (rows.toString()) && result.columnNo == (columns.toString())) {
                    list.add(result)
                }
            }
            if (list.isNotEmpty()) {
                return list[0]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * This builds GridLayout params for the cell at 0-based r and c. The column weight is
     * totalColumns multiplied by the width percentage divided by 100. For example, 3 columns with
     * a 33.3 percent width give a weight of 0.999. An empty span set gives one plain param, and a
     * null set throws. Otherwise it returns one param for each span that starts at this cell, or
     * one plain param when no span starts here.
     */
    fun generaterLayoutParam(
        r: Int, c: Int,
        filterFieldsList: LinkedHashSet<SpanPosition>?,
        totalColumns: Int,
        aColumnList: ArrayList<MobileViewListColumn>
    ): ArrayList<GridLayout.LayoutParams> {
        val localLayoutParam = ArrayList<GridLayout.LayoutParams>()
        // An empty span set means no spans exist at all, so the cell gets a single-column spec
        // weighted by its own column width.
        if (filterFieldsList != null && filterFieldsList.size == 0) {
            val width: Float = totalColumns * (columnsWidthView(aColumnList, (c + 1).toString()) / 100.0f)
            val layoutParam = GridLayout.LayoutParams(
                GridLayout.spec(r), GridLayout.spec(c, GridLayout.FILL, width)
            )
            layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Width 0 combined with a column weight lets GridLayout size the cell from its weight
            // share instead of its content.
            layoutParam.width = 0
            localLayoutParam.add(layoutParam)
            return localLayoutParam
        }

        // A null span set is rejected here. Callers must pass a set, even an empty one.
        if (filterFieldsList == null) {
            throw NullPointerException()
        }
        if (filterFieldsList.size > 0) {
            val filterFieldsListNew = ArrayList<SpanPosition>()

            // This keeps only the spans anchored at exactly this cell. If several spans share an
            // anchor, several params are returned.
            for (spanData in filterFieldsList) {
                if (spanData.column == c && spanData.row == r) {
                    filterFieldsListNew.add(spanData)

                }
            }
            if (filterFieldsListNew.size > 0) {
                for (spanPosition in filterFieldsListNew) {

                    if (spanPosition.spanType == SpanType.Column.name) {

                        // A Column span takes its weight from the span's own ColumnWidth, not from
                        // the column list. For example, 3 columns with ColumnWidth 66.6 give a
                        // weight of 1.998 across spanCount columns.
                        val width: Float = totalColumns * (spanPosition.ColumnWidth / 100.0f)
                        val spanCol = GridLayout.spec(
                            spanPosition.column, spanPosition.spanCount, GridLayout.FILL, width
                        )
                        val layoutParam = GridLayout.LayoutParams(GridLayout.spec(r), spanCol)
                        layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParam.width = 0
                        localLayoutParam.add(layoutParam)

                    } else if (spanPosition.spanType == SpanType.Row.name) {
                        // A Row span stretches over spanCount rows from its start row, with FILL
                        // alignment.
                        val gl_row = GridLayout.spec(spanPosition.row, spanPosition.spanCount, GridLayout.FILL)
                        val width: Float = totalColumns * (columnsWidthView(aColumnList, (c + 1).toString()) / 100.0f)
                        val gl_column = GridLayout.spec(spanPosition.column, GridLayout.FILL, width)
                        val layoutParam = GridLayout.LayoutParams(gl_row, gl_column)
                        // Height 0 is set here instead of WRAP_CONTENT, so the row-spanning cell
                        // is sized by the rows it covers.
                        layoutParam.height = 0
                        layoutParam.width = 0
                        localLayoutParam.add(layoutParam)
                    }

                }
                return localLayoutParam

            } else {
                // Spans exist elsewhere, but none starts at this cell, so this cell is laid out as
                // a normal single cell.
                val width: Float = totalColumns * (columnsWidthView(aColumnList, (c + 1).toString()) / 100.0f)
                val gl_column = GridLayout.spec(c, GridLayout.FILL, width)
                val layoutParam = GridLayout.LayoutParams(
                    GridLayout.spec(r), gl_column
                )
                layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParam.width = 0
                localLayoutParam.add(layoutParam)
            }

        }
        return localLayoutParam
    }

    /**
     * This maps four exact names to bundled Roboto font resources. A null name or any other
     * spelling returns null, and callers then keep their current typeface.
     */
    fun setFont(fontName: String?, mContext: Context): Typeface? {
        var typeface: Typeface? = null
        if (fontName != null) {
            when (fontName) {
                "Roboto-Medium" -> {
                    typeface = ResourcesCompat.getFont(mContext, R.font.roboto_medium)
                }
                "Roboto-Bold" -> {
                    typeface = ResourcesCompat.getFont(mContext, R.font.roboto_bold)
                }
                "Roboto-Regular" -> {
                    typeface = ResourcesCompat.getFont(mContext, R.font.roboto_regular)
                }
                "Roboto-Light" -> {
                    typeface = ResourcesCompat.getFont(mContext, R.font.roboto_light)
                }
            }
        }
        return typeface
    }

    /**
     * This matches the 0-based row and column, shifted to 1-based strings, against subgrid fields
     * and returns the first match, or null when none matches or the scan throws.
     */
    fun forRetrievingCellForSubgridField(
        row: Int, column: Int, aFieldList: ArrayList<MobileSubgridField>
    ): MobileSubgridField? {
        val rows = row + 1
        val columns = column + 1
        try {
            val list = ArrayList<MobileSubgridField>()
            for (result in aFieldList) {
                if (result.rowNo == (rows.toString()) && result.columnNo == (columns.toString())) {
                    list.add(result)
                }
            }
            if (list.isNotEmpty()) {
                return list[0]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * This builds a column-definition fragment with one TEXT column per distinct name, then an
     * optional primary key, and always IsLocal last. For example, ["Name","Age","Name"] with key
     * "ID" gives " Name TEXT, Age TEXT,ID TEXT PRIMARY KEY, IsLocal TEXT". An empty key omits the
     * PRIMARY KEY entry.
     */
    fun appendFieldType(list: ArrayList<String>, aPrimaryKey: String): String {
        // distinct keeps the first occurrence of each name in order. The caller's list is then
        // cleared and refilled, so duplicates are also removed from the list passed in.
        val listUnique = LinkedHashSet(list.distinct())
        list.clear()
        list.addAll(listUnique)
        var stringBuilder = StringBuilder()
        for (l in list.indices)
            stringBuilder.append(" " + list[l] + " TEXT,")
        if (aPrimaryKey != "") {
            stringBuilder.append(aPrimaryKey + " TEXT PRIMARY KEY,")
        }
        stringBuilder.append(" " + IsLocal + " TEXT")
        return stringBuilder.toString()
    }

    /**
     * On any exception, this returns a freshly built Field() instead of null, so callers always
     * get an object, but its properties may be unset.
     */
    fun getField(mDBHelper: TKDbHelper, fieldID: String): Field {
        var aField = Field()
        try {
            aField = mDBHelper.getFieldDetails("Field", fieldID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aField
    }

    /**
     * Failures are printed and replaced by an empty FieldType(), just as in getField.
     */
    fun getFieldType(mDBHelper: TKDbHelper, fieldTypeID: String): FieldType {
        var aFieldType = FieldType()
        try {
            aFieldType = mDBHelper.getFieldTypDetails(
                "FieldType", fieldTypeID
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aFieldType
    }

    /**
     * A null fieldSubTypeID or fieldTypeID throws a NullPointerException inside the try. That
     * exception is caught, so the caller gets an empty FieldSubType().
     */
    fun getFieldSubType(mDBHelper: TKDbHelper, field: Field): FieldSubType {
        var aFieldSubType = FieldSubType()
        try {
            aFieldSubType = mDBHelper.getFieldSubTypDetails(
                "FieldSubType", field.fieldSubTypeID
                    ?: throw NullPointerException(), field.fieldTypeID
                    ?: throw NullPointerException()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aFieldSubType
    }

    fun checkValidation(
        aField: Field,
        getvalue: String,
        fieldType: FieldType,
        fieldSubType: FieldSubType,
        mContext: Context,
        viewPager: ViewPager?,
        tabPoistion: Int
    ): Boolean {
        var getvalue = getvalue
        try {

            // Commas are removed before any check, so "1,234.5" is validated and range-checked as
            // "1234.5".
            if (getvalue.contains(","))
                getvalue = getvalue.replace(",", "")
            // A required field with an empty value fails here, before any subtype branch runs.
            if (aField.isRequired == "1") {
                if (getvalue.isEmpty()) {
                    tabChangeAlert(
                        mContext,
                        "Please enter " + aField.fieldName.toString().toLowerCase(),
                        viewPager,
                        tabPoistion
                    )
                    return false
                }
            }
            if (aField.isRequired == "1" && fieldSubType.internalName == "Email") {
                // Required Email values must pass TKHelper's email check.
                if (!TKHelper().isValidEmail(getvalue)) {
                    tabChangeAlert(
                        mContext,
                        "Please enter valid email address  " + aField.fieldName.toString().toLowerCase(),
                        viewPager,
                        tabPoistion
                    )
                    return false
                }
            } else if (aField.isRequired == "1" && (fieldSubType.internalName == "LookupLite" || fieldSubType.internalName == "LookupFull" || fieldSubType.internalName == "FixedList")) {
                // For required lookup and fixed-list fields, the literal that reads like
                // defaultKey is rejected in the same way as an empty value.
                if (getvalue.isEmpty() || getvalue == "00000000-0000-0000-0000-000000000000") {
                    tabChangeAlert(
                        mContext,
                        "Please enter valid email address  " + aField.fieldName.toString().toLowerCase(),
                        viewPager,
                        tabPoistion
                    )
                    return false
                }
            } else if (aField.isRequired == "1" && fieldSubType.internalName == "Website") {
                // Required Website values must pass TKHelper's URL check.
                if (!TKHelper().isValidURL(getvalue)) {
                    tabChangeAlert(
                        mContext,
                        "Please enter valid " + aField.fieldName.toString().toLowerCase(),
                        viewPager,
                        tabPoistion
                    )
                    return false
                }
            } else if (aField.isRequired == "1" && (fieldSubType.internalName == "Mobile" || fieldSubType.internalName == "Phone")) {
                // After commas are removed, six characters or fewer fail. For example, "123456" is
                // rejected and "1234567" passes.
                if (getvalue.length <= 6) {
                    tabChangeAlert(
                        mContext,
                        "Please enter valid " + aField.fieldName.toString().toLowerCase(),
                        viewPager,
                        tabPoistion
                    )
                    return false
                }
            } else if (fieldSubType.internalName == "Decimal" || fieldSubType.internalName == "BigMoney" || fieldSubType.internalName == "SmallMoney") {
                // The numeric subtypes are checked whether or not the field is required, and empty
                // values skip the checks. The lone-sign and lone-point forms listed below are
                // rejected first, and then the range check runs.
                if (!getvalue.isEmpty()) {
                    if (getvalue == "." || getvalue == "-." || getvalue == "-.0" || getvalue == "-.00" || getvalue == "-0.0" || getvalue == "-0.00" || getvalue == "-0." || getvalue == "-0") {
                        tabChangeAlert(
                            mContext,
                            "Please enter valid " + aField.fieldName.toString().toLowerCase(),
                            viewPager,
                            tabPoistion
                        )
                        return false
                    }
                    // A non-empty result from checkMinAndMaxValidation is shown as-is. A value
                    // such as "abc" makes it throw instead, which the catch turns into false.
                    val validation = checkMinAndMaxValidation(getvalue, aField)
                    if (validation.isNotEmpty()) {
                        tabChangeAlert(mContext, validation, viewPager, tabPoistion)
                        return false
                    }
                }
            } else if (aField.isRequired == "1" && (fieldSubType.internalName == "Decimal" || fieldSubType.internalName == "BigMoney" || fieldSubType.internalName == "SmallMoney")) {
                if (!getvalue.isEmpty()) {
                    if (getvalue == "." || getvalue == "-." || getvalue == "-.0" || getvalue == "-.00" || getvalue == "-0.0" || getvalue == "-0.00" || getvalue == "-0." || getvalue == "-0") {
                        tabChangeAlert(
                            mContext,
                            "Please enter valid " + aField.fieldName.toString().toLowerCase(),
                            viewPager,
                            tabPoistion
                        )
                        return false
                    } else {
                        val validation = checkMinAndMaxValidation(getvalue, aField)
                        if (validation.isNotEmpty()) {
                            tabChangeAlert(mContext, validation, viewPager, tabPoistion)
                            return false
                        }
                    }
                }
            } else if (fieldSubType.internalName == "Email") {
                // Optional Email, Website and Phone values are checked only when something was
                // entered.
                if (!getvalue.isEmpty()) {
                    if (!TKHelper().isValidEmail(getvalue)) {
                        tabChangeAlert(
                            mContext,
                            "Please enter valid email address  " + aField.fieldName.toString().toLowerCase(),
                            viewPager,
                            tabPoistion
                        )
                        return false
                    }
                }
            } else if (fieldSubType.internalName == "Website") {
                if (!getvalue.isEmpty()) {
                    if (!TKHelper().isValidURL(getvalue)) {
                        tabChangeAlert(
                            mContext,
                            "Please enter valid " + aField.fieldName.toString().toLowerCase(),
                            viewPager,
                            tabPoistion
                        )
                        return false
                    }
                }
            } else if (fieldSubType.internalName == "Mobile" || fieldSubType.internalName == "Phone") {
                if (!getvalue.isEmpty()) {
                    // The same length rule as the required Mobile and Phone branch applies here:
                    // six characters or fewer fail.
                    if (getvalue.length <= 6) {
                        tabChangeAlert(
                            mContext,
                            "Please enter valid " + aField.fieldName.toString().toLowerCase(),
                            viewPager,
                            tabPoistion
                        )
                        return false
                    }
                }
            } else if (fieldSubType.internalName.toString() == "TimeOnly" || fieldSubType.internalName.toString() == "DateOnly" || fieldSubType.internalName.toString() == "DateTime") {
                // The expected format comes from TKHelper using the subtype name plus "DataBase",
                // for example "DateOnlyDataBase". The value must parse in that format.
                if (!getvalue.isEmpty()) {
                    val format: String
                    format = TKHelper().getDateTimeFormatBasedOnAction(fieldSubType.internalName + "DataBase")
                    if (!TKHelper().isDateValid(getvalue, format)) {
                        tabChangeAlert(
                            mContext,
                            "Please enter valid " + aField.fieldName.toString().toLowerCase(),
                            viewPager,
                            tabPoistion
                        )
                        return false
                    }
                }
            } else {
                // Every other subtype gets inline range checks with the same wording as
                // checkMinAndMaxValidation. If a bound is set, a non-numeric value throws, and the
                // catch returns false.
                if (aField.maxValue.isNullOrEmpty() && aField.minValue.isNullOrEmpty()) {
                    return true
                }
                if (!aField.maxValue.isNullOrEmpty()) {
                    if (!getvalue.isEmpty()) {
                        if (!aField.minValue.isNullOrEmpty()) {
                            // The combined "between" message applies only when both bounds are
                            // set.
                            if (getvalue.toDouble() > aField.maxValue?.toDouble()!!) {
                                tabChangeAlert(
                                    mContext,
                                    "You've entered wrong value of  " + aField.fieldName.toString().toLowerCase() + ".The value must be between " + aField.minValue + " & " + aField.maxValue + " ",
                                    viewPager,
                                    tabPoistion
                                )
                                return false
                            }
                            if (getvalue.toDouble() < aField.minValue?.toDouble()!!) {
                                tabChangeAlert(
                                    mContext,
                                    "You've entered wrong value of  " + aField.fieldName.toString().toLowerCase() + ".The value must be between " + aField.minValue + " & " + aField.maxValue + "  ",
                                    viewPager,
                                    tabPoistion
                                )
                                return false
                            }
                        }
                    }
                }
                // This is the single-bound upper check, used when minValue is missing.
                if (!aField.maxValue.isNullOrEmpty() && !getvalue.isEmpty()) {
                    if (getvalue.toDouble() > aField.maxValue?.toDouble()!!) {
                        tabChangeAlert(
                            mContext,
                            "You've entered wrong value of  " + aField.fieldName.toString().toLowerCase() + ".The value must be less than " + aField.maxValue + " ",
                            viewPager,
                            tabPoistion
                        )
                        return false
                    }
                }
                // This is the single-bound lower check, used when maxValue is missing.
                if (!aField.minValue.isNullOrEmpty() && !getvalue.isEmpty()) {
                    if (getvalue.toDouble() < aField.minValue?.toDouble()!!) {
                        tabChangeAlert(
                            mContext,
                            "You've entered wrong value of  " + aField.fieldName.toString().toLowerCase() + ".The value must be greater than  " + aField.minValue + " ",
                            viewPager,
                            tabPoistion
                        )
                        return false
                    }
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun tabChangeAlert(
        mContext: Context,
        aMessage: String,
        viewPager: ViewPager?,
        tabPoistion: Int
    ) {
        // When the stored preference is "1", a custom one-button dialog tinted with the stored
        // brand color is shown. Any other value, including the default "0", shows a plain
        // AlertDialog titled with the app name.
        if (TKPrefs.getString("is_brand_color_enabled", "0") == "1") {
            Log.d("TAG", "hit showActionAlertDialog: 1")
            val dialog =
                Dialog(mContext, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // setCancelable(false) blocks both the back key and outside touches, so only the
            // button closes this dialog.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.custom_dialog_onebutton)
            dialog.findViewById<TextView>(R.id.txt_diaTxt).setText(aMessage)
            dialog.findViewById<TextView>(R.id.txt_diaBtn)
                .setText(mContext.getString(R.string.ok))
            dialog.findViewById<TextView>(R.id.txt_diaBtn)
                .setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))
            val translucentDrawableBackground =
                dialog.findViewById<ConstraintLayout>(R.id.lay_dialog_one).background
            // The cast requires the layout's background to be a GradientDrawable. Any other
            // drawable type throws ClassCastException here.
            val shapeDrawable: GradientDrawable = translucentDrawableBackground as GradientDrawable
            // This draws a 3-pixel border in the brand color around the dialog body.
            shapeDrawable.setStroke(
                3,
                Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9"))
            )
            dialog.findViewById<TextView>(R.id.txt_diaBtn).setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        } else {
            val dialog = AlertDialog.Builder(mContext)
            dialog.setTitle(mContext.resources.getString(R.string.app_name))
            dialog.setMessage(aMessage)
            dialog.setPositiveButton(
                "Ok"
            ) { dialogInterface, _ -> dialogInterface.dismiss() }
            val alert = dialog.create()
            // Unlike the custom dialog, this one still closes with the back key. Only outside
            // touches are ignored.
            alert.setCanceledOnTouchOutside(false)
            alert.show()
        }
    }

    /**
     * This inserts one row that covers every column reported for tableName and returns the new
     * uppercase unique id, or "" on any failure. The column named tableName+"ID" gets the id,
     * IsLocal and IsDeleted get '0', IsActive gets '1', and the date and user columns get the UTC
     * time and loginID. Every other column gets ''. For a table "Task" with columns [TaskID, Name,
     * IsLocal], the value list is "'KEY','','0'".
     */
    fun insertValuesinSubGridTable(mDBHelper: TKDbHelper, tableName: String?, mLoginInfo: LoginResponse.Logins?): String {
        try {
            var columns = StringBuilder()
            var value = StringBuilder()
            val uniqueKey = TKHelper().createUniqueId().toUpperCase()
            // A null tableName throws here, and the exception is caught, so the method returns "".
            val columnArray = mDBHelper.getColumnName(tableName!!)
            for (columnName in columnArray.indices) {
                columns.append("'${columnArray[columnName]}'")
                columns.append(",")
                // The time and user id are built inside the loop for every column. A null login
                // therefore throws on the first column, even if the table has no audit columns.
                val aCurrentDate = "'${TKHelper().getUTCTime()}'"
                val aCurrentUserID = "'${mLoginInfo?.loginID ?: throw NullPointerException()}'"
                when (columnArray[columnName]) {
                    tableName + "ID" -> {
                        value.append("'$uniqueKey'")
                        value.append(",")
                    }
                    IsLocal -> {
                        value.append("'0'")
                        value.append(",")
                    }
                    "CreatedOn" -> {
                        value.append(aCurrentDate)
                        value.append(",")
                    }
                    "ModifiedOn" -> {
                        value.append(aCurrentDate)
                        value.append(",")
                    }
                    "IsDeleted" -> {
                        value.append("'0'")
                        value.append(",")
                    }
                    "IsActive" -> {
                        value.append("'1'")
                        value.append(",")
                    }
                    "ModifiedBy" -> {
                        value.append(aCurrentUserID)
                        value.append(",")
                    }
                    "CreatedBy" -> {
                        value.append(aCurrentUserID)
                        value.append(",")
                    }
                    else -> {
                        value.append("''")
                        value.append(",")
                    }
                }
            }
            // Each column appends a trailing comma, so both lists end in a comma before
            // removeLastChar is applied.
            columns = StringBuilder(TKHelper().removeLastChar(columns.toString()))
            value = StringBuilder(TKHelper().removeLastChar(value.toString()))
            mDBHelper.insertSubGridDummyValues(tableName, columns.toString(), value.toString())
            return uniqueKey
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * This works like insertValuesinSubGridTable, except that columns present in insertingElements
     * take the caller's value. Those values are escaped with DatabaseUtils.sqlEscapeString, which
     * wraps them in quotes and doubles embedded quotes, so "O'Brien" becomes 'O''Brien'. Defaults
     * use getDBCurrentDate and userID instead of the UTC time and loginID. Column names are left
     * unquoted here.
     */
    fun insertValueswithSpecifiedName(
        mDBHelper: TKDbHelper, tableName: String?,
        insertingElements: HashMap<String, String>, mLoginInfo: LoginResponse.Logins?
    ): String {
        try {
            var columns = StringBuilder()
            var value = StringBuilder()
            val elements = insertingElements.keys
            val columnArray = mDBHelper.getColumnName(tableName!!)

            val uniqueKey = TKHelper().createUniqueId().toUpperCase()
            for (columnName in columnArray.indices) {
                columns.append(columnArray[columnName]).append(",")
                // Supplied values take priority over the defaults, even for the ID, IsLocal and
                // audit columns.
                if (elements.contains(columnArray[columnName])) {
                    // A null map value becomes the text "null" through toString, so it is stored
                    // as 'null' and not as SQL NULL.
                    value.append(DatabaseUtils.sqlEscapeString(insertingElements[columnArray[columnName]].toString()))
                        .append(",")
                } else {
                    val aCurrentDate = "'${TKHelper().getDBCurrentDate()}'"
                    // A null login throws only when some column is not supplied by the caller,
                    // because this line runs only in the default branch.
                    val aCurrentUserID = "'${mLoginInfo?.userID ?: throw NullPointerException()}'"
                    when (columnArray[columnName]) {
                        tableName + "ID" -> {
                            value.append("'$uniqueKey'")
                            value.append(",")
                        }
                        IsLocal -> {
                            value.append("'0'")
                            value.append(",")
                        }
                        "CreatedOn" -> {
                            value.append(aCurrentDate)
                            value.append(",")
                        }
                        "ModifiedOn" -> {
                            value.append(aCurrentDate)
                            value.append(",")
                        }
                        "IsDeleted" -> {
                            value.append("'0'")
                            value.append(",")
                        }
                        "IsActive" -> {
                            value.append("'1'")
                            value.append(",")
                        }
                        "ModifiedBy" -> {
                            value.append(aCurrentUserID)
                            value.append(",")
                        }
                        "CreatedBy" -> {
                            value.append(aCurrentUserID)
                            value.append(",")
                        }
                        else -> {
                            value.append("''")
                            value.append(",")
                        }
                    }
                }
            }
            columns = StringBuilder(TKHelper().removeLastChar(columns.toString()))
            value = StringBuilder(TKHelper().removeLastChar(value.toString()))
            mDBHelper.insertSubGridDummyValues(tableName, columns.toString(), value.toString())

            return uniqueKey
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * This mirrors generaterLayoutParam, but column widths come from subgrid column definitions
     * through columnsWidthSubGridView. Span handling, weights and null behaviour are the same.
     */
    fun generaterLayoutParamForSubGrid(
        r: Int, c: Int,
        filterFieldsList: LinkedHashSet<SpanPosition>?,
        totalColumns: Int,
        aColumnList: ArrayList<MobileSubgridColumn>
    ): ArrayList<GridLayout.LayoutParams> {
        val localLayoutParam = ArrayList<GridLayout.LayoutParams>()

        if (filterFieldsList != null && filterFieldsList.size == 0) {
            val width: Float = totalColumns * (columnsWidthSubGridView(aColumnList, (c + 1).toString()) / 100.0f)
            val layoutParam = GridLayout.LayoutParams(
                GridLayout.spec(r), GridLayout.spec(c, GridLayout.FILL, width)
            )
            layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParam.width = 0
            localLayoutParam.add(layoutParam)
            return localLayoutParam
        }

        // As in the view-list version, a null span set is rejected, while an empty set is handled
        // above.
        if (filterFieldsList == null) {
            throw NullPointerException()
        }
        if (filterFieldsList.size > 0) {
            val filterFieldsListNew = ArrayList<SpanPosition>()

            for (spanData in filterFieldsList) {
                if (spanData.column == c && spanData.row == r) {
                    filterFieldsListNew.add(spanData)

                }
            }
            if (filterFieldsListNew.size > 0) {
                for (spanPosition in filterFieldsListNew) {

                    if (spanPosition.spanType == SpanType.Column.name) {

                        // The span's own ColumnWidth sets the weight for spanCount columns.
                        val width: Float = totalColumns * (spanPosition.ColumnWidth / 100.0f)
                        val spanCol = GridLayout.spec(
                            spanPosition.column, spanPosition.spanCount, GridLayout.FILL, width
                        )
                        val layoutParam = GridLayout.LayoutParams(GridLayout.spec(r), spanCol)
                        layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParam.width = 0
                        localLayoutParam.add(layoutParam)

                    } else if (spanPosition.spanType == SpanType.Row.name) {
                        val gl_row = GridLayout.spec(spanPosition.row, spanPosition.spanCount, GridLayout.FILL)
                        val width: Float = totalColumns * (columnsWidthSubGridView(aColumnList, (c + 1).toString()) / 100.0f)
                        val gl_column = GridLayout.spec(spanPosition.column, GridLayout.FILL, width)
                        val layoutParam = GridLayout.LayoutParams(gl_row, gl_column)
                        // A row-spanning subgrid cell gets height 0 so the rows it covers size it.
                        layoutParam.height = 0
                        layoutParam.width = 0
                        localLayoutParam.add(layoutParam)
                    }

                }
                return localLayoutParam

            } else {
                val width: Float = totalColumns * (columnsWidthSubGridView(aColumnList, (c + 1).toString()) / 100.0f)
                val gl_column = GridLayout.spec(c, GridLayout.FILL, width)
                val layoutParam = GridLayout.LayoutParams(
                    GridLayout.spec(r), gl_column
                )
                layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParam.width = 0
                localLayoutParam.add(layoutParam)
            }

        }
        return localLayoutParam
    }

    /**
     * This returns the width of the first subgrid column whose columnNo matches. A width that is
     * not numeric throws from toFloat, and with no match it defaults to 100 percent.
     */
    fun columnsWidthSubGridView(
        list: ArrayList<MobileSubgridColumn>,
        columnNo: String
    ): Float {
        for (i in list.indices) {
            if (list[i].columnNo == columnNo) {
                return list[i].width.toFloat()
            }
        }
        return 100.0f
    }

    /**
     * For each NotCreate cell, this finds the subgrid field at the cell's 1-based position, looks
     * up its Field and collects the internalName. A null set returns an empty list. Cells without
     * a field are skipped. An exception stops the loop but keeps the names gathered so far.
     */
    fun setFieldsDonotNeedCheck(
        notCreatList: LinkedHashSet<NotCreate>?, subGridFieldsList: ArrayList<MobileSubgridField>,
        mDBHelper: TKDbHelper
    ): ArrayList<String> {
        val arrayList = ArrayList<String>()
        if (notCreatList != null) {
            try {
                for (notCreat in notCreatList) {
                    val columns = (notCreat.column + 1).toString()
                    val rows = (notCreat.row + 1).toString()
                    val emptyField = ArrayList<MobileSubgridField>()
                    for (result in subGridFieldsList) {
                        if (result.columnNo == columns && result.rowNo == rows) {
                            emptyField.add(result)
                        }
                    }
                    if (emptyField.size > 0) {
                        var internalName: String?
                        var aFieldID: String? = null
                        // If fieldID equals defaultKey, sourceFieldID is used. Otherwise, if
                        // sourceFieldID equals defaultKey, fieldID is used. If neither matches,
                        // aFieldID stays null and becomes "0" below.
                        if (emptyField[0].fieldID.equals(Utility.defaultKey, ignoreCase = true)) {
                            aFieldID = emptyField[0].sourceFieldID
                        } else if (emptyField[0].sourceFieldID.equals(Utility.defaultKey, ignoreCase = true)) {
                            aFieldID = emptyField[0].fieldID
                        }
                        if (aFieldID == null) {
                            aFieldID = "0"
                        }
                        // getField never returns null, so a lookup that fails still adds an entry,
                        // and that entry is an empty name.
                        var aField = getField(mDBHelper, aFieldID)
                        internalName = aField.internalName
                        if (internalName == null) {
                            internalName = ""
                        }
                        arrayList.add(internalName)
                    }

                }

            } catch (uee: Exception) {

                uee.printStackTrace()
            }

        }
        return arrayList
    }

    /**
     * Glide.with on the fragment ties the load to that fragment's lifecycle. Files with an "mp4"
     * extension, in any letter case, load through a file Uri with DATA disk caching. All other
     * files load straight from the File. Each case falls back to the same placeholder.
     */
    fun setImageUpload(f: File, context: Fragment, ivUpload: ImageView) {

        if (f.extension.equals("mp4", ignoreCase = true)) {
            Glide.with(context)
                .load(Uri.fromFile(f))
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .fallback(R.drawable.image_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(ivUpload)
        } else {
            Glide.with(context)
                .load(f)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .fallback(R.drawable.image_placeholder)
                .into(ivUpload)

        }
    }

    /**
     * This opens the file read-only. A missing file is printed, and the method then throws
     * NullPointerException, so callers never receive a FileNotFoundException from it.
     */
    private fun openFile(f: File): ParcelFileDescriptor {
        var pfd: ParcelFileDescriptor? = null
        try {
            pfd = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY)

        } catch (e: FileNotFoundException) {
            e.printStackTrace()

        }

        return pfd ?: throw NullPointerException()
    }

    /**
     * The result keeps the slash. For example, "a/b/c.jpg" gives "/c.jpg". A path with no slash
     * makes lastIndexOf return -1, and substring then throws.
     */
    fun getFileName(filePath: String): String {
        return filePath.substring(filePath.lastIndexOf("/"))
    }

    /**
     * The bitmap is compressed to JPEG at quality 90 in memory first, then written to
     * "Sign_<timestamp>.jpg" inside a moduleName folder that is created if missing. The method
     * returns the absolute path, or "" on an IOException. A null bitmap or context throws before
     * the try block, so that error reaches the caller.
     */
    fun bitmapToFile(bitmap: Bitmap?, mContext: Context?, moduleName: String?): String {
        val bytes = ByteArrayOutputStream()
        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        val dir = TKHelper().getExternalPathDirectory(mContext!!)
        // A null moduleName becomes the folder name "null" through toString.
        val path = File(dir, moduleName.toString())
        if (!path.exists()) {
            path.mkdirs()
        }
        try {
            val f = File(
                path.absoluteFile,
                "Sign_" + TKHelper().getCurrentDateTimeWithMilliSec()
                        + ".jpg"
            )
            f.createNewFile()
            //write the bytes in file
            val fo = FileOutputStream(f)
            // use closes the stream after writing, even if write throws.
            fo.use { it.write(bytes.toByteArray()) }
            return f.absolutePath

        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }

    }

    /**
     * PNG is lossless, so Android's compress ignores the quality value of 85. The file name takes
     * a new unique id with its dashes removed, which keeps names distinct within the module
     * folder. The method returns the absolute path, or "" on an IOException.
     */
    fun saveQRCodebitmapToFile(bitmap: Bitmap, mContext: Context, moduleName: String, aCoreRecordID: String): String {
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 85, bytes)
        val dir = TKHelper().getExternalPathDirectory(mContext)
        val path = File(dir, moduleName)
        if (!path.exists()) {
            path.mkdirs()
        }
        try {

            val uniqueKey = TKHelper().createUniqueId().toUpperCase()
            val getkey = uniqueKey.replace("-", "")
            val f = File(path.absoluteFile, "qrcodeimage_$getkey.png")
            f.createNewFile()
            //write the bytes in file
            val fo = FileOutputStream(f)
            fo.use { it.write(bytes.toByteArray()) }
            return f.absolutePath

        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }

    }

    /**
     * This copies the file at path into a folder under the external directory and returns the
     * destination path, or "" on any exception. For "ImagesVideos" and "Documents", the folder is
     * internalName. For subgrid attachments, it is the attachment's module name. Otherwise, it is
     * moduleName. The destination path is returned even when the source does not exist and nothing
     * is copied.
     */
    fun copyImageandRename(
        path: String?,
        mContext: Context?,
        folderName: String,
        moduleName: String?,
        internalName: String,
        aAttach: MobileLibraries? = null
    ): String {
        try {
            val dir = TKHelper().getExternalPathDirectory(mContext!!)
            val modulePath: File = if (moduleName == "ImagesVideos") {
                File(dir, internalName)
            } else if (moduleName == "Documents") {
                File(dir, internalName)
            } else {
                if (aAttach != null) {
                    if (aAttach.isSubgrid) {
                        File(dir, aAttach.moduleInternalName.toString())
                    } else {
                        File(dir, moduleName.toString())
                    }
                } else {
                    File(dir, moduleName.toString())
                }
            }
            if (!modulePath.exists()) {
                modulePath.mkdirs()
            }
            val f1: File
            var output: FileChannel?
            var input: FileChannel?
            val fileName: String
            var tempString = modulePath
            // The new name is the original base name, then a timestamp, then "_." and the original
            // extension. For example, "photo.jpg" becomes "photo<timestamp>_.jpg". A null path
            // makes the File constructor throw, and the catch below returns "".
            fileName = File(path).nameWithoutExtension + TKHelper().getCurrentDateTimeWithMilliSec() +
                    "_" + "." + File(path).extension
            val f = File(path)
            if (internalName == "IMWall") {
                // For IMWall, parentheses and spaces are removed from the source name, and
                // "_<timestamp>_" is placed between the base name and the extension.
                val pathTemp = path.toString().replace("(", "").replace(")", "").replace(" ", "")
                val file = File(pathTemp)
                f1 = File(
                    tempString, (file.nameWithoutExtension
                            + "_" + TKHelper().getCurrentDateTimeWithMilliSec() + "_" +
                            "." + file.extension)
                )
            } else {
                f1 = File(tempString, fileName)
            }
            if (f.exists()) {
                // The nested try and finally blocks close the output channel and then the input
                // channel, even if the transfer throws.
                input = FileInputStream(f).channel
                try {
                    output = FileOutputStream(f1).channel
                    try {
                        output!!.transferFrom(input, 0, input.size())
                    } finally {
                        output?.close()
                    }
                } finally {
                    input.close()
                }
            }
            return f1.absolutePath

        } catch (e: NullPointerException) {
            println("Error :" + e.message)
        } catch (e: Exception) {
            println("Error :" + e.message)
        }
        return ""
    }

    /**
     * This copies into "Checklist/<folderName>" under the external directory and names the copy
     * "IMG_<timestamp>_.<ext>". IMWall is handled the same way as in copyImageandRename. The
     * destination path is returned even if the source does not exist, and "" is returned on an
     * exception.
     */
    fun copyImageandRename2(path: String?, mContext: Context?, folderName: String): String {
        try {
            val dir = TKHelper().getExternalPathDirectory(mContext!!)
            val checklistPath = File(dir, "Checklist/" + folderName)
            if (!checklistPath.exists()) {
                checklistPath.mkdirs()
            }
            var tempString = checklistPath
            // The leading slash is harmless because File(parent, child) resolves the child name
            // under checklistPath.
            val fileName = "/IMG_" + TKHelper().getCurrentDateTimeWithMilliSec() +
                    "_" + "." + File(path).extension
            val f = File(path)
            val f1: File
            var output: FileChannel?
            var input: FileChannel?
            if (folderName == "IMWall") {
                val pathTemp = path.toString().replace("(", "").replace(")", "").replace(" ", "")
                val file = File(pathTemp)
                f1 = File(
                    tempString, (file.nameWithoutExtension
                            + "_" + TKHelper().getCurrentDateTimeWithMilliSec() + "_" +
                            "." + file.extension)
                )
            } else {
                f1 = File(tempString, fileName)
            }
            if (f.exists()) {
                input = FileInputStream(f).channel
                // The nested use blocks close both channels after the single transferFrom call.
                input.use {
                    output = FileOutputStream(f1).channel
                    output!!.use { it.transferFrom(input, 0, input.size()) }
                }
            }
            return f1.absolutePath

        } catch (e: NullPointerException) {
            println("Error :" + e.message)
        } catch (e: Exception) {
            println("Error :" + e.message)
        }
        return ""
    }

    /**
     * This copies "<source module internalName>/fileName" into the moduleName folder under the
     * same file name. An existing destination file is overwritten. The destination path is
     * returned whether or not the source existed.
     */
    fun copyImageandRenameCopyData(
        fileName: String?, mContext: Context?, moduleName: String?,
        aSourceModule: Module
    ): String {
        try {
            var sourcePath: File
            var destPath: File
            val dir = TKHelper().getExternalPathDirectory(mContext!!)
            sourcePath = File(dir, "${aSourceModule.internalName}/" + fileName)
            destPath = File(dir, moduleName.toString())
            if (!destPath.exists()) {
                destPath.mkdirs()
            }
            var getDestinationPath = File(destPath, fileName)
            var output: FileChannel?
            var input: FileChannel?
            if (sourcePath.exists()) {
                input = FileInputStream(sourcePath).channel
                input.use {
                    output = FileOutputStream(getDestinationPath).channel
                    output!!.use { it.transferFrom(input, 0, input.size()) }
                }
            }
            return getDestinationPath.absolutePath
        } catch (e: NullPointerException) {
            println("Error :" + e.message)
        } catch (e: Exception) {
            println("Error :" + e.message)
        }
        return ""
    }

    /**
     * Any directory part of sourceFileName is dropped before both paths are built. For example,
     * "A/B/pic.png" is read from "<SourceModuleName>/pic.png" and written to
     * "<destinationModuleName>/pic.png". An existing destination file is overwritten.
     */
    fun copyImageandRenameLookUp(
        sourceFileName: String, mContext: Context?, destinationModuleName: String,
        SourceModuleName: String
    ): String {
        try {
            var sourcePath: File
            var destPath: File
            var newFileName = sourceFileName
            if (newFileName.contains("/")) {
                newFileName = sourceFileName.substring(sourceFileName.lastIndexOf('/') + 1)
            }
            val dir = TKHelper().getExternalPathDirectory(mContext!!)
            destPath = File(dir, destinationModuleName)
            sourcePath = File(dir, "$SourceModuleName/$newFileName")
            if (!destPath.exists()) {
                destPath.mkdirs()
            }
            var getDestinationPath = File(destPath, newFileName)
            var output: FileChannel?
            var input: FileChannel?
            if (sourcePath.exists()) {
                input = FileInputStream(sourcePath).channel
                input.use {
                    output = FileOutputStream(getDestinationPath).channel
                    output!!.use { it.transferFrom(input, 0, input.size()) }
                }
            }
            return getDestinationPath.absolutePath
        } catch (e: NullPointerException) {
            println("Error :" + e.message)
        } catch (e: Exception) {
            println("Error :" + e.message)
        }
        return ""
    }

    /**
     * Unlike the other copy helpers, this leaves an existing destination file untouched and skips
     * the copy. Either way, the destination path is returned.
     */
    fun copyImageSubGridToCore(
        fileName: String?, mContext: Context?, destinationModuleName: String?,
        aSourceModuleName: String
    ): String {
        try {
            var sourcePath: File
            var destPath: File
            val dir = TKHelper().getExternalPathDirectory(mContext!!)
            sourcePath = File(dir, "$aSourceModuleName/$fileName")
            destPath = File(dir, destinationModuleName.toString())
            if (!destPath.exists()) {
                destPath.mkdirs()
            }
            var getDestinationPath = File(destPath, fileName)
            var output: FileChannel?
            var input: FileChannel?
            if (sourcePath.exists()) {
                if (!getDestinationPath.exists()) {
                    input = FileInputStream(sourcePath).channel
                    input.use {
                        output = FileOutputStream(getDestinationPath).channel
                        output!!.use { it.transferFrom(input, 0, input.size()) }
                    }
                }
            }
            return getDestinationPath.absolutePath
        } catch (e: NullPointerException) {
            println("Error :" + e.message)
        } catch (e: Exception) {
            println("Error :" + e.message)
        }
        return ""
    }

    /**
     * The Glide host is addFragment when it is given, otherwise editFragment, otherwise aContext.
     * The bitmap is fitted inside the view, with the signature placeholder shown while loading, on
     * error and for a null bitmap.
     */
    fun setImageUploadSignature(
        aBitmap: Bitmap,
        editFragment: TKEditFormFragment? = null,
        addFragment: TKAddFormFragment? = null,
        imgAttachedPreview1: ImageView,
        aContext: Fragment? = null
    ) {
        var fragment = Fragment()
        if (addFragment != null) {
            fragment = addFragment
        } else if (editFragment != null) {
            fragment = editFragment
        } else if (aContext != null) {
            fragment = aContext
        }
        Glide.with(fragment)
            .load(aBitmap)
            .fitCenter()
            .placeholder(R.drawable.ic_signature_placeholder)
            .error(R.drawable.ic_signature_placeholder)
            .fallback(R.drawable.ic_signature_placeholder)
            .into(imgAttachedPreview1)
    }

    /**
     * This opens a picker for the form field's type. If the documents and photos already selected
     * add up exactly to intMaxCount, a toast is shown and no picker opens. Otherwise the picker's
     * limit is intMaxCount minus the number of documents. For example, a maximum of 5 with 2
     * documents and 1 photo opens a picker limited to 3.
     */
    fun onPickPhoto(
        intMaxCount: Int,
        photoPaths: ArrayList<String>,
        docPaths: ArrayList<String>,
        activity: Activity,
        context: Fragment,
        fileType: FormTag,
        aFiledType: Field
    ) {
        try {
            val unSelectedCount = intMaxCount - docPaths.size
            if (docPaths.size + photoPaths.size == intMaxCount) {
                Toast.makeText(activity, "Cannot select more than $intMaxCount items", Toast.LENGTH_SHORT).show()
            } else {
                val isIncludeVideo = fileType.isIncludeVideos != "0"
                var arraylist = ArrayList<String>()
                // An empty allowedFileTypes defaults to ".JPG", a comma-separated value is split
                // into entries, and a single value is used as-is. A null value throws, and the
                // exception is caught, so no picker opens.
                if (aFiledType.allowedFileTypes == "") {
                    arraylist.add(".JPG")
                } else {
                    if (aFiledType.allowedFileTypes?.contains(",") == true) {
                        arraylist = ArrayList<String>(aFiledType.allowedFileTypes?.split(","))
                    } else {
                        arraylist.add(aFiledType.allowedFileTypes ?: throw NullPointerException())
                    }
                }
                // The array is sized to the list so that toArray fills it in place for
                // addFileSupport.
                val array = arrayOfNulls<String>(arraylist.size)
                println(Arrays.toString(array))
                when (fileType.mFieldType) {
                    "Document" -> {
                        FilePickerBuilder.getInstance()
                            .setMaxCount(unSelectedCount)
                            .setSelectedFiles(docPaths)
                            .enableVideoPicker(false)
                            .enableCameraSupport(false)
                            .addFileSupport("Files", arrayOf(".pdf"))
                            .setActivityTheme(R.style.FilePickerTheme)
                            .enableSelectAll(false)
                            .sortDocumentsBy(SortingTypes.name)
                            .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .pickFile(context)

                    }
                    "Video" -> {
                        // Video mode turns on the camera and video picking and preselects
                        // photoPaths.
                        FilePickerBuilder.getInstance()
                            .setMaxCount(unSelectedCount)
                            .setSelectedFiles(photoPaths)
                            .enableVideoPicker(true)
                            .enableCameraSupport(true)
                            .setActivityTheme(R.style.FilePickerTheme)
                            .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .pickPhoto(context)
                    }
                    "Image" -> {
                        var isImage = false
                        // enableImagePicker is turned on when the first allowed extension is
                        // .JPEG, .JPG, .GIF or .PNG, ignoring case.
                        for (i in arraylist.indices) {
                            isImage = (arraylist[0].equals(".JPEG", ignoreCase = true) || arraylist[0].equals(".JPG",
                                ignoreCase = true
                            ) ||
                                    arraylist[0].equals(".GIF", ignoreCase = true) || arraylist[0].equals(
                                    ".PNG",
                                    ignoreCase = true
                                ))
                        }
                        FilePickerBuilder.getInstance()
                            .setMaxCount(unSelectedCount)
                            .setSelectedFiles(photoPaths)
                            .enableVideoPicker(isIncludeVideo)
                            .enableCameraSupport(false)
                            .enableImagePicker(isImage)
                            .addFileSupport(fileType.mFieldType ?: "", arraylist.toArray(array))
                            .setActivityTheme(R.style.FilePickerTheme)
                            .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .sortDocumentsBy(SortingTypes.name)
                            .pickPhoto(context)

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * This is the checklist version of setImageUploadSignature. The host is addFragment, otherwise
     * editFragment, otherwise a new Fragment.
     */
    fun setUploadSignatureChecklist(
        aBitmap: Bitmap,
        editFragment: TKEditFormFragment? = null,
        addFragment: TKCoreInformationFragment? = null,
        imgAttachedPreview1: ImageView
    ) {
        var fragment = Fragment()
        if (addFragment != null) {
            fragment = addFragment
        } else if (editFragment != null) {
            fragment = editFragment
        }
        Glide.with(fragment)
            .load(aBitmap)
            .fitCenter()
            .placeholder(R.drawable.ic_signature_placeholder)
            .error(R.drawable.ic_signature_placeholder)
            .fallback(R.drawable.ic_signature_placeholder)
            .into(imgAttachedPreview1)
    }

    /**
     * This opens an image-only picker with the camera turned on. It does not check capacity, so
     * the limit is passed as given.
     */
    fun onPickPhotoChecklistQuestion(
        intMaxCount: Int,
        photoPaths: ArrayList<String>,
        activity: Activity,
        context: Fragment
    ) {
        try {


            FilePickerBuilder.getInstance()
                .setMaxCount(intMaxCount)
                .setSelectedFiles(photoPaths)
                .enableVideoPicker(false)
                .enableCameraSupport(true)
                .enableImagePicker(true)
                .setActivityTheme(R.style.FilePickerTheme)
                .setCameraPlaceholder(R.drawable.ic_camera)
                .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .sortDocumentsBy(SortingTypes.name)
                .pickPhoto(context)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the "Image" field type opens a picker here. An empty allowedFileTypes is not defaulted
     * and becomes a single "" entry. A null value throws, and the exception is caught. Video
     * inclusion comes from isAllowVideo instead of isIncludeVideos.
     */
    fun onPickPhotoChecklist(
        intMaxCount: Int,
        photoPaths: ArrayList<String>,
        docPaths: ArrayList<String>,
        activity: Activity,
        context: Fragment,
        fileType: ChecklistFormTag,
        aFiledType: ChecklistFields
    ) {
        try {
            val unSelectedCount = intMaxCount - docPaths.size
            if (docPaths.size + photoPaths.size == intMaxCount) {
                Toast.makeText(activity, "Cannot select more than $intMaxCount items", Toast.LENGTH_SHORT).show()
            } else {
                val isIncludeVideo = fileType.isAllowVideo != "0"
                var arraylist = ArrayList<String>()
                if (aFiledType.allowedFileTypes?.contains(",") == true) {
                    arraylist = ArrayList<String>(aFiledType.allowedFileTypes?.split(","))
                } else {
                    arraylist.add(aFiledType.allowedFileTypes ?: throw NullPointerException())
                }
                val array = arrayOfNulls<String>(arraylist.size)
                println(Arrays.toString(array))
                if (fileType.fieldType == "Image") {
                    var isImage = false
                    for (i in arraylist.indices) {
                        isImage = (arraylist[0].equals(".JPEG", ignoreCase = true) || arraylist[0].equals(".JPG",
                            ignoreCase = true
                        ) ||
                                arraylist[0].equals(".GIF", ignoreCase = true) || arraylist[0].equals(
                                ".PNG",
                                ignoreCase = true
                            ))
                    }
                    FilePickerBuilder.getInstance()
                        .setMaxCount(unSelectedCount)
                        .setSelectedFiles(photoPaths)
                        .enableVideoPicker(isIncludeVideo)
                        .enableCameraSupport(false)
                        .enableImagePicker(isImage)
                        .addFileSupport(fileType.fieldType ?: "", arraylist.toArray(array))
                        .setActivityTheme(R.style.FilePickerTheme)
                        .setCameraPlaceholder(R.drawable.ic_camera)
                        .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .sortDocumentsBy(SortingTypes.name)
                        .pickPhoto(context)

                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This matches onPickPhoto, except that the Image branch passes request code 211 to pickPhoto.
     */
    fun onPickPhotoSubGrid(
        intMaxCount: Int,
        photoPaths: ArrayList<String>,
        docPaths: ArrayList<String>,
        activity: Activity,
        context: Fragment,
        fileType: FormTag,
        aFiledType: Field
    ) {
        try {
            val unSelectedCount = intMaxCount - docPaths.size
            if (docPaths.size + photoPaths.size == intMaxCount) {
                Toast.makeText(activity, "Cannot select more than $intMaxCount items", Toast.LENGTH_SHORT).show()
            } else {
                val isIncludeVideo = fileType.isIncludeVideos != "0"
                var arraylist = ArrayList<String>()
                if (aFiledType.allowedFileTypes == "") {
                    arraylist.add(".JPG")
                } else {
                    if (aFiledType.allowedFileTypes?.contains(",") == true) {
                        arraylist = ArrayList<String>(aFiledType.allowedFileTypes?.split(","))
                    } else {
                        arraylist.add(aFiledType.allowedFileTypes ?: throw NullPointerException())
                    }
                }
                val array = arrayOfNulls<String>(arraylist.size)
                println(Arrays.toString(array))
                when (fileType.mFieldType) {
                    "Document" -> {
                        FilePickerBuilder.getInstance()
                            .setMaxCount(unSelectedCount)
                            .setSelectedFiles(docPaths)
                            .enableVideoPicker(false)
                            .enableCameraSupport(false)
                            .addFileSupport("Files", arrayOf(".pdf"))
                            .setActivityTheme(R.style.FilePickerTheme)
                            .enableSelectAll(false)
                            .sortDocumentsBy(SortingTypes.name)
                            .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .pickFile(context)

                    }
                    "Video" -> {
                        FilePickerBuilder.getInstance()
                            .setMaxCount(unSelectedCount)
                            .setSelectedFiles(photoPaths)
                            .enableVideoPicker(true)
                            .enableCameraSupport(true)
                            .setActivityTheme(R.style.FilePickerTheme)
                            .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .pickPhoto(context)
                    }
                    "Image" -> {
                        var isImage = false
                        for (i in arraylist.indices) {
                            isImage = (arraylist[0].equals(".JPEG", ignoreCase = true) || arraylist[0].equals(".JPG",
                                ignoreCase = true
                            ) ||
                                    arraylist[0].equals(".GIF", ignoreCase = true) || arraylist[0].equals(
                                    ".PNG",
                                    ignoreCase = true
                                ))
                        }
                        FilePickerBuilder.getInstance()
                            .setMaxCount(unSelectedCount)
                            .setSelectedFiles(photoPaths)
                            .enableVideoPicker(isIncludeVideo)
                            .enableCameraSupport(false)
                            .enableImagePicker(isImage)
                            .addFileSupport(fileType.mFieldType ?: "", arraylist.toArray(array))
                            .setActivityTheme(R.style.FilePickerTheme)
                            .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .sortDocumentsBy(SortingTypes.name)
                            .pickPhoto(context, 211)

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This copies the question's flags into a ChecklistQueFormTag and stores it as the EditText's
     * tag. It then shows or hides the comment and flagged rows depending on whether the flags
     * equal "1".
     */
    fun editTextCreation(
        childView: View,
        lyt_comment: LinearLayout,
        lyt_flagged: LinearLayout,
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout,
        aChecklistQuestion:
        ChecklistQuestion,
        aCheckListQuestionType: ChecklistQuestionType
    ) {
        val checkListQuestion = ChecklistQueFormTag()
        checkListQuestion.setQuestionText(aChecklistQuestion.questionText)
        checkListQuestion.setIsCommentsRequired(aChecklistQuestion.isCommentsRequired)
        checkListQuestion.setIsMandatory(aChecklistQuestion.isMandatory)
        checkListQuestion.setIsPhotoRequired(aChecklistQuestion.isPhotoRequired)
        checkListQuestion.setIsRules(aChecklistQuestion.isRules)
        aEditText.tag = checkListQuestion
        if (aChecklistQuestion.isCommentsRequired == "1") {
            lyt_comment.visibility = View.VISIBLE
        } else {
            lyt_comment.visibility = View.GONE
        }
        if (aChecklistQuestion.isMandatory == "1") {
            lyt_flagged.visibility = View.VISIBLE
        } else {
            lyt_flagged.visibility = View.GONE
        }
        // The hint must be set before markRequiredInRed, because that call builds on the current
        // hint. An isMandatory value other than "1" or "0" leaves the plain hint unchanged.
        aEditTextInput.hint = "Sample"
        if (aChecklistQuestion.isMandatory == "1") {
            aEditTextInput.markRequiredInRed()
        } else if (aChecklistQuestion.isMandatory == "0") {
            aEditTextInput.markNotRequired()
        }
    }

    /**
     * This sets up a multiline question exactly as editTextCreation sets up a single-line one:
     * same tag, same visibility rules and same hint handling.
     */
    fun multilineCreation(
        childView: View,
        lyt_comment: LinearLayout,
        lyt_flagged: LinearLayout,
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout,
        aChecklistQuestion:
        ChecklistQuestion,
        aCheckListQuestionType: ChecklistQuestionType
    ) {
        val checkListQuestion = ChecklistQueFormTag()

        checkListQuestion.setQuestionText(aChecklistQuestion.questionText)
        checkListQuestion.setIsCommentsRequired(aChecklistQuestion.isCommentsRequired)
        checkListQuestion.setIsMandatory(aChecklistQuestion.isMandatory)
        checkListQuestion.setIsPhotoRequired(aChecklistQuestion.isPhotoRequired)
        checkListQuestion.setIsRules(aChecklistQuestion.isRules)

        aEditText.tag = checkListQuestion
        if (aChecklistQuestion.isCommentsRequired == "1") {
            lyt_comment.visibility = View.VISIBLE
        } else {
            lyt_comment.visibility = View.GONE
        }
        if (aChecklistQuestion.isMandatory == "1") {
            lyt_flagged.visibility = View.VISIBLE
        } else {
            lyt_flagged.visibility = View.GONE
        }
        aEditTextInput.hint = "Sample"
        if (aChecklistQuestion.isMandatory == "1") {
            aEditTextInput.markRequiredInRed()
        } else if (aChecklistQuestion.isMandatory == "0") {
            aEditTextInput.markNotRequired()
        }
    }

    /**
     * The field cannot take focus, show the soft keyboard or show a cursor, so a tap reaches the
     * click listener instead of the keyboard. For the DateTime, DateOnly and Date types, that
     * listener opens datePickerDialog with the matching format from TKHelper. Other types get no
     * listener here.
     */
    fun lookupCreation(
        childView: View,
        lyt_comment: LinearLayout,
        lyt_flagged: LinearLayout,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        aChecklistQuestion:
        ChecklistQuestion,
        aCheckListQuestionType: ChecklistQuestionType,
        mContext: Context
    ) {
        aSpinnerEDT.isFocusable = false
        aSpinnerEDT.showSoftInputOnFocus = false
        aSpinnerEDT.isCursorVisible = false
        val checkListQuestion = ChecklistQueFormTag()

        checkListQuestion.setQuestionText(aChecklistQuestion.questionText)
        checkListQuestion.setIsCommentsRequired(aChecklistQuestion.isCommentsRequired)
        checkListQuestion.setIsMandatory(aChecklistQuestion.isMandatory)
        checkListQuestion.setIsPhotoRequired(aChecklistQuestion.isPhotoRequired)
        checkListQuestion.setIsRules(aChecklistQuestion.isRules)

        aSpinnerEDT.tag = checkListQuestion
        if (aChecklistQuestion.isCommentsRequired == "1") {
            lyt_comment.visibility = View.VISIBLE
        } else {
            lyt_comment.visibility = View.GONE
        }
        if (aChecklistQuestion.isMandatory == "1") {
            lyt_flagged.visibility = View.VISIBLE
        } else {
            lyt_flagged.visibility = View.GONE
        }
        aSpinnerLAY.hint = "Sample"
        if (aChecklistQuestion.isMandatory == "1") {
            aSpinnerLAY.markRequiredInRed()
        } else if (aChecklistQuestion.isMandatory == "0") {
            aSpinnerLAY.markNotRequired()
        }
        // "Date" and "DateOnly" share the DateOnly format, while DateTime uses its own format.
        if (aCheckListQuestionType.questionTypeName == "DateTime") {
            aSpinnerEDT.setOnClickListener {
                datePickerDialog(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    TKHelper().getDateTimeFormatBasedOnAction("DateTime"),
                    mContext
                )
            }
        } else if (aCheckListQuestionType.questionTypeName == "DateOnly" || aCheckListQuestionType.questionTypeName == "Date") {
            aSpinnerEDT.setOnClickListener {
                datePickerDialog(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    TKHelper().getDateTimeFormatBasedOnAction("DateOnly"),
                    mContext
                )
            }

        }
    }

    /**
     * The initial date is today when the field is empty. Otherwise the text is converted from
     * fieldFormat to yyyy-MM-dd and split on "-". The picked date is written back in fieldFormat,
     * and any error on the layout is cleared.
     */
    fun datePickerDialog(aTextView: EditText, aEditTextInput: TextInputLayout, fieldFormat :String?, mContext: Context) {

        val c = Calendar.getInstance()
        if (aTextView.text.isEmpty()) {
            // These values go into the object's shared fields, which are overwritten on every
            // call, so they always hold the most recent dialog's starting date.
            mYear = c.get(Calendar.YEAR)
            mMonth = c.get(Calendar.MONTH)
            mDay = c.get(Calendar.DAY_OF_MONTH)
        } else {
            if (aTextView.text.isNotEmpty()) {
                val list = TKHelper().convertDateTime(
                    aTextView.text.toString(),
                    fieldFormat.toString(),
                    "yyyy-MM-dd"
                ).toString().split("-")
                mYear = list[0].toInt()
                // Calendar months run from 0 to 11, so the month parsed from text is reduced by
                // one. For example, text month 3 starts the picker on Calendar month 2.
                mMonth = list[1].toInt() - 1
                mDay = list[2].toInt()
            }
        }
        // This Calendar starts at the current moment, and only the year, month and day are
        // replaced. A format that includes time therefore shows the clock time at which the date
        // was picked.
        var getCalender = Calendar.getInstance()
        val dialog = DatePickerDialog(
            mContext,
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                getCalender.set(Calendar.YEAR, year)
                getCalender.set(Calendar.MONTH, monthOfYear)
                getCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // SimpleDateFormat is built with the default locale, so month and day names in the
                // format follow the device language.
                aTextView.setText(SimpleDateFormat(fieldFormat.toString()).format(getCalender.time))
                aEditTextInput.error = null
            }, mYear, mMonth, mDay
        )
        dialog.show()
    }

    /**
     * These are shared by every datePickerDialog call because Utility is a single object.
     */
    private var mMonth = 0
    private var mDay = 0
    private var mYear = 0


    /**
     * This appends " *" to the current hint and colours only those two characters red. For a hint
     * of "Sample" (length 6), the span covers indices 6 to 8. Calling it twice adds a second
     * asterisk.
     */
    fun TextInputLayout.markRequiredInRed() {
        val sBuilder = SpannableStringBuilder()
        sBuilder.append(this.hint)
        val color = Color.RED
        val length = sBuilder.length
        sBuilder.append(" *")
        sBuilder.setSpan(ForegroundColorSpan(color), length, sBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        this.hint = SpannedString(sBuilder)
    }

    fun TextInputLayout.markNotRequired() {
        // toString removes the colour span but keeps the text, so a hint already marked keeps its
        // " *" characters in plain colour.
        this.hint = this.hint.toString()
    }
    /**
     * Returns true only when the time embedded in notiDate1 is earlier than s, both read in GMT.
     * Equal or later times, and any parse failure, return false.
     */
    fun compareModifiedDates(notiDate1: String, s: String): Boolean {
        try {
            val formattedTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            formattedTime.timeZone = TimeZone.getTimeZone("GMT")
            // The epoch milliseconds sit between a five-character prefix and one trailing character
            val rawDate = formattedTime.format(
                Date(
                    notiDate1.substring(5,notiDate1.length-1).toLong() * 1
                ))

            var dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            // Both sides are parsed with a GMT formatter, so s must already be a GMT time in this
            // pattern.
            var date1 = dateFormat.parse(rawDate)
            val date2 = dateFormat.parse(s)

            if (date1.compareTo(date2) > 0) {
                Log.v("app", "Date1 is after Date2")
            } else if (date1.compareTo(date2) < 0) {
                Log.v("app", "Date1 is before Date2")
                return true
            } else if (date1.compareTo(date2) == 0) {
                Log.v("app", "Date1 is equal to Date2")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Keeps the text of notiDate1 before its first ".", so fractional seconds are dropped. That
     * text and s are parsed with the device's default time zone. Returns true only when notiDate1
     * is earlier than s. A missing "." makes substring throw, which returns false.
     */
    fun compareNotifyModifiedDates(notiDate1: String, s: String): Boolean {
        try {
            val unixStamp = notiDate1.substring(0, notiDate1.indexOf("."))
            Logger().e("Date1",unixStamp)
            Logger().e("Date2",s)
            var dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var date1 = dateFormat.parse(unixStamp)
            val date2 = dateFormat.parse(s)

            // parse either returns a Date or throws, so this null check never changes the outcome.
            if (date1 != null && date2 != null) {
                if (date1.compareTo(date2) > 0) {
                    Logger().e("app", "Date1 is greater")
                } else if (date1.compareTo(date2) < 0) {
                    Logger().e("app", "Date2 is greater")
                    return true
                } else if (date1.compareTo(date2) == 0) {
                    Logger().e("app", "Date1 is equal to Date2")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

}

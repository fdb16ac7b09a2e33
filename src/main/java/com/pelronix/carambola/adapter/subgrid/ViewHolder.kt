/*
 * Binds one subgrid row, held as a map from field internal name to string value, into a row view.
 * The holder shares several objects with the rest of the form: the adapter, TKSubGridFields, the
 * deleted-row list and the media field set. Removing a row, registering an attachment field or
 * editing a value is therefore visible outside this holder. bind drops and rebuilds every field
 * view each time it runs. Each input's listener writes straight into the same map, so the map, not
 * the views, holds what is saved. Stored values are converted from what is shown, such as IDs for
 * lookups and database date formats.
 */
package com.pelronix.carambola.adapter.subgrid

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.listener.onEditBack
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.screens.TKAddFormFragment
import com.pelronix.carambola.screens.TKEditFormFragment
import com.pelronix.carambola.utils.TKDynamicListHelper
import com.pelronix.carambola.utils.TKSubGridFields
import com.pelronix.carambola.utils.Utility
import com.thesurix.gesturerecycler.GestureViewHolder
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TimeZone

/**
 * One row of a subgrid. The subgrid's fields are laid out on its rows and columns, each built by
 * TKSubGridFields and filled from the row's values; what the user enters goes back into the row
 * under the field's internal name. The minus icon removes the row and keeps it in the deleted
 * list, so the save can delete it. Linked subgrids show the linked view's list fields read-only.
 */
class ViewHolder<T>(
    view: View,
    aViewItem: ArrayList<MobileSubgridField>?,
    private val context: Context,
    private val mDBHelper: TKDbHelper,
    mModule: Module,
    mType: String,
    private val mFragmentManager: TKFragmentManager,
    private val subGrid: MobileSubgrid,
    private val filterFieldsList: LinkedHashSet<Utility.SpanPosition>?,
    private val notCreatList: LinkedHashSet<Utility.NotCreate>?,
    private val subGridType: String,
    private val viewItem: ArrayList<MobileSubgridField>,
    subGridItemList: MutableList<LinkedHashMap<String, String>>,
    private val tkSubGridAdapter: TKSubGridAdapter,
    private val tKSubGridFields: TKSubGridFields,
    private val isFromAdd: Boolean,
    private val isFromEdit: Boolean,
    private val mobileViewFiled: ArrayList<MobileViewListField>?,
    tkAddFormFragment: TKAddFormFragment?,
    tkEditFormFragment: TKEditFormFragment?,
    private val isReadOnly: String?,
    private val mMediaFieldName: MutableSet<FileType>,
    mFromID: String?,
    mEditFocus: EditText?,
    private val mDeletedItemList: ArrayList<LinkedHashMap<String, String>>,
    mEditBack: onEditBack?,
    businessId: String?,
    private val mLookupPassAddData: LookUpPassData?,
    private val cpInComment: Boolean,
    private val cpOutComment: Boolean
) : GestureViewHolder<T>(view) {

    /**
     * The serial text is set blank when the subgrid hides serial numbers.
     */
    private val mSerialTXT: TextView = view.findViewById(R.id.subgrid_row_serial)
    private val mDeleteIMG: ImageView = view.findViewById(R.id.subgrid_row_delete)
    private val mFieldsLAY: LinearLayout = view.findViewById(R.id.subgrid_row_fields)

    /**
     * Called for every row that scrolls into view, on holders that are reused across rows.
     */
    override fun bind(item: T) {
        // The item must be a LinkedHashMap<String, String>, or the cast throws a
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val aRow = item as LinkedHashMap<String, String>
        if (subGrid.isShowSerialNo == "1") {
            // A stored ItemNo wins; otherwise the position is used, so the third row without
            // ItemNo shows "3".
            mSerialTXT.text = aRow[Utility.ItemNo] ?: (adapterPosition + 1).toString()
        } else {
            mSerialTXT.text = ""
        }
        // In a read-only subgrid the delete icon is hidden, so rows cannot be removed.
        mDeleteIMG.visibility = if (isReadOnly == "1") View.GONE else View.VISIBLE
        // The listener is replaced on each bind so it removes the row bound now, not one from an
        // earlier bind of this reused holder.
        mDeleteIMG.setOnClickListener { removeRow(aRow) }

        // A reused holder still holds the previous row's field views, so they are removed before
        // building.
        mFieldsLAY.removeAllViews()
        // A non-null list of linked view fields selects the read-only linked display instead of
        // editable fields.
        if (mobileViewFiled != null) {
            bindLinkedRow(aRow, mobileViewFiled)
        } else {
            bindFieldsRow(aRow)
        }
    }

    /**
     * Takes the row out of the adapter, keeps it for the save's delete and renumbers the rows when
     * serial numbers are shown.
     */
    private fun removeRow(aRow: LinkedHashMap<String, String>) {
        // The position is read at click time, not bind time, because rows above may have been
        // removed since.
        val aPosition = adapterPosition
        // NO_POSITION is returned while the holder is being removed or before layout catches up,
        // so a quick second tap does nothing.
        if (aPosition == RecyclerView.NO_POSITION) {
            return
        }
        // The map itself is kept, holding whatever values the user had entered at that moment.
        mDeletedItemList.add(aRow)
        // The row is removed from the data before notifying, so the adapter's count already
        // matches when RecyclerView asks.
        tkSubGridAdapter.data.removeAt(aPosition)
        tkSubGridAdapter.notifyItemRemoved(aPosition)
        tkSubGridAdapter.onNewItemAddorRemoved(false)
        if (subGrid.isShowSerialNo == "1") {
            // Numbers are recomputed over the remaining rows only when they are displayed.
            tkSubGridAdapter.mTKHelper.reOrderPosition(tkSubGridAdapter.data)
            tkSubGridAdapter.reOrderItems(tkSubGridAdapter.data)
        }
    }

    /**
     * The subgrid's fields on a grid of its rows and columns. Cells covered by another field's
     * span are not created.
     */
    private fun bindFieldsRow(aRow: LinkedHashMap<String, String>) {
        // Null or non-numeric counts fall back to 1; for example, rows "abc" and columns "3" give
        // a 1×3 grid.
        val aRows = subGrid.rows?.toIntOrNull() ?: 1
        val aColumns = subGrid.columns?.toIntOrNull() ?: 1
        // An empty ID is passed when the subgrid has none.
        val aColumnList = mDBHelper.getSubGridColumns("MobileSubgridColumn", subGrid.mobileSubgridID ?: "")
        val aGridLayout = GridLayout(context)
        aGridLayout.rowCount = aRows
        aGridLayout.columnCount = aColumns
        for (aRowIndex in 0 until aRows) {
            for (aColumnIndex in 0 until aColumns) {
                // A null list counts as empty; a listed cell is skipped because a spanning field
                // already covers it.
                if (notCreatList?.any { it.row == aRowIndex && it.column == aColumnIndex } == true) {
                    continue
                }
                // A cell with no field at that position stays empty.
                val aSubgridField = Utility.forRetrievingCellForSubgridField(aRowIndex, aColumnIndex, viewItem) ?: continue
                // Only the first layout params returned are used; a cell with none is skipped.
                val aLayoutParams = Utility.generaterLayoutParamForSubGrid(
                    aRowIndex, aColumnIndex, filterFieldsList ?: LinkedHashSet(), aColumns, aColumnList
                ).firstOrNull() ?: continue
                aGridLayout.addView(createField(aSubgridField, aRow), aLayoutParams)
            }
        }
        mFieldsLAY.addView(
            aGridLayout,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * A linked row shows the linked view's list fields as "label: value", read from the linked
     * record that the row's link column names, as TKDynamicListHelper turns them into list text.
     */
    private fun bindLinkedRow(aRow: LinkedHashMap<String, String>, aViewFields: ArrayList<MobileViewListField>) {
        // The linked module's internal name serves as both table and key prefix. For example,
        // "Customer" reads the row's "CustomerID" and loads that record from table "Customer".
        val aLinkedModule = mDBHelper.getModule("Module", subGrid.linkedModuleID ?: "")
        val aLinkedTable = aLinkedModule.internalName ?: ""
        val aLinked = mDBHelper.getCurrentItem(aLinkedTable, aRow[aLinkedTable + "ID"] ?: "", "1")
        // This runs on the single linked record before the labels are built, and the first view
        // field's list ID selects the list.
        TKDynamicListHelper(context).aSetAdapterListValue(arrayListOf(aLinked), aViewFields.firstOrNull()?.mobileViewListID ?: "", aLinkedModule, false)
        for (aViewField in aViewFields) {
            val aField = Utility.getField(mDBHelper, aViewField.fieldID ?: "")
            val aTextView = TextView(context)
            // For example, field name "Qty" with value "5" shows "Qty: 5"; a missing value shows
            // "Qty: ".
            aTextView.text = String.format("%s: %s", aField.fieldName ?: "", aLinked[aField.internalName ?: ""] ?: "")
            mFieldsLAY.addView(aTextView)
        }
    }

    /**
     * One field of the row: the input its sub type needs, set up by TKSubGridFields with the row's
     * value. A field whose own ID is the default key shows its source field's value as a label.
     */
    private fun createField(aSubgridField: MobileSubgridField, aRow: LinkedHashMap<String, String>): View {
        // The view is inflated without a parent; the grid supplies layout params when it adds the
        // view.
        val aView = LayoutInflater.from(context).inflate(R.layout.subgrid_field_item, null, false)
        val tvLableValue: AppCompatTextView = aView.findViewById(R.id.subgrid_field_label)

        // An empty fieldID, or one equal to the default key ignoring case, takes the field from
        // sourceFieldID instead.
        val fromSourceFiled = aSubgridField.fieldID.isNullOrEmpty() || aSubgridField.fieldID.equals(Utility.defaultKey, true)
        val aField = Utility.getField(mDBHelper, (if (fromSourceFiled) aSubgridField.sourceFieldID else aSubgridField.fieldID) ?: "")
        val aFieldSubType = Utility.getFieldSubType(mDBHelper, aField)
        // A read-only subgrid forces "1"; otherwise the subgrid field's own flag applies. This is
        // set on the Field before any helper reads it.
        aField.isReadOnly = if (isReadOnly == "1") "1" else aSubgridField.isReadOnly
        aField.isFieldEnabledSubGrid = subGrid.isFieldEnabled
        val aInternalName = aField.internalName ?: ""
        // A missing key becomes "", so the empty checks below choose the creation path rather than
        // the edit path.
        val aValue = aRow[aInternalName] ?: ""
        if (fromSourceFiled) {
            tvLableValue.visibility = View.VISIBLE
        }
        // The row's own ID, under the subgrid's internal name plus "ID"; it is "" for a row
        // without one.
        val uniQueID = aRow[subGrid.internalName + "ID"] ?: ""
        val adapterPosition = adapterPosition

        // The sub type's internal name decides which part of the inflated layout is used; unknown
        // sub types fall to plain text input.
        when (aFieldSubType.internalName) {
            "LookupLite", "LookupFull", "FixedList", "DropdownList", "DateTime", "DateOnly", "TimeOnly" -> {
                val aSpinnerRel: RelativeLayout = aView.findViewById(R.id.subgrid_spinner_rel)
                val aSpinnerLAY: TextInputLayout = aView.findViewById(R.id.subgrid_spinner_TL)
                val aSpinnerEDT: TextInputEditText = aView.findViewById(R.id.subgrid_spinner_EDT)
                val aLookupAdd: ImageView = aView.findViewById(R.id.subgrid_lookup_add)
                val aLookupView: ImageView = aView.findViewById(R.id.subgrid_lookup_view)
                val aCalenderIcon: ImageView = aView.findViewById(R.id.subgrid_calender_icon)
                // For a source field the input is hidden and the label made visible above shows
                // the value.
                aSpinnerRel.visibility = if (fromSourceFiled) View.GONE else View.VISIBLE
                when (aFieldSubType.internalName) {
                    "DropdownList" -> {
                        tKSubGridFields.twoOptionDropDown(aRow, aField, aFieldSubType, aSpinnerLAY, aSpinnerEDT, aValue, fromSourceFiled, tvLableValue, aSpinnerRel, isFromAdd, aSubgridField)
                    }
                    "DateTime", "DateOnly", "TimeOnly" -> {
                        aCalenderIcon.visibility = View.VISIBLE
                        // Describes the field to the calendar helpers.
                        val aSaveValue = CommonSaveValue()
                        aSaveValue.fieldID = aField.fieldID
                        aSaveValue.fieldName = aField.fieldName
                        aSaveValue.internalName = aInternalName
                        aSaveValue.fieldType = aFieldSubType.internalName
                        // An empty value builds an empty picker; a stored value goes to the
                        // edit-form variant, which receives it.
                        if (aValue.isEmpty()) {
                            tKSubGridFields.CalenderEditTetxCreation(aField, aFieldSubType, aSpinnerLAY, aSpinnerEDT, aCalenderIcon, fromSourceFiled, tvLableValue, aRow, isFromAdd, null, aSaveValue, aSubgridField)
                        } else {
                            tKSubGridFields.CalenderEditTextCreationInEditForm(aField, aFieldSubType, aSpinnerLAY, aSpinnerEDT, aCalenderIcon, aValue, fromSourceFiled, tvLableValue, aRow, isFromAdd, null, aSaveValue, aSubgridField)
                        }
                    }
                    else -> {
                        // As with dates, a stored value selects the edit-form variant, which also
                        // receives the value.
                        if (aValue.isEmpty()) {
                            tKSubGridFields.lookupCreation(aField, aFieldSubType, aSpinnerLAY, aSpinnerEDT, mFragmentManager, fromSourceFiled, tvLableValue, subGrid, uniQueID, tkSubGridAdapter, adapterPosition, subGridType, aRow, isFromAdd, isFromEdit, aSpinnerRel, aLookupAdd, aLookupView, mLookupPassAddData, aSubgridField)
                        } else {
                            tKSubGridFields.lookUpCreationInEditForm(aField, aFieldSubType, aSpinnerLAY, aSpinnerEDT, mFragmentManager, aValue, fromSourceFiled, tvLableValue, subGrid, uniQueID, tkSubGridAdapter, adapterPosition, subGridType, aRow, isFromAdd, isFromEdit, aSpinnerRel, aLookupAdd, aLookupView, mLookupPassAddData, aSubgridField)
                        }
                    }
                }
                // The watcher is added after the helpers fill the field, so their initial text is
                // not written back. Later changes store the converted value from getSpinnerValue,
                // not the shown text.
                aSpinnerEDT.addTextChangedListener(RowValueWatcher {
                    aRow[aInternalName] = getSpinnerValue(aField, aFieldSubType, aSpinnerLAY, aSpinnerEDT)
                })
            }
            "Checkbox" -> {
                val aCheckBoxLayout: LinearLayout = aView.findViewById(R.id.subgrid_checkbox_layout)
                val aCheckBoxTXT: TextView = aView.findViewById(R.id.subgrid_checkbox_TXT)
                val aCheckbox: AppCompatCheckBox = aView.findViewById(R.id.subgrid_checkbox)
                // Options for the field are read from the FieldOption table for the two-option
                // helper.
                val aFieldOption = mDBHelper.getFieldOptions("FieldOption", aField.fieldID ?: "")
                tKSubGridFields.twoOptionCheckBox(aRow, aField, aFieldSubType, aCheckBoxLayout, aCheckBoxTXT, aCheckbox, aValue, fromSourceFiled, tvLableValue, aFieldOption, isFromAdd, aSubgridField)
                // Checked stores "1" and unchecked stores "0"; setting the listener after the
                // helper keeps the initial state from being written.
                aCheckbox.setOnCheckedChangeListener { _, isChecked -> aRow[aInternalName] = if (isChecked) "1" else "0" }
            }
            "ToggleSwitch" -> {
                val aSwitchLayout: LinearLayout = aView.findViewById(R.id.subgrid_switch_layout)
                val aSwitch: SwitchCompat = aView.findViewById(R.id.subgrid_switch)
                val aFieldOption = mDBHelper.getFieldOptions("FieldOption", aField.fieldID ?: "")
                tKSubGridFields.twoOptionSwitch(aRow, aField, aFieldSubType, aSwitchLayout, aSwitch, aValue, fromSourceFiled, tvLableValue, aFieldOption, isFromAdd, aSubgridField)
                // Same mapping as the checkbox: on stores "1" and off stores "0".
                aSwitch.setOnCheckedChangeListener { _, isChecked -> aRow[aInternalName] = if (isChecked) "1" else "0" }
            }
            "Radiobutton" -> {
                val aRadioLayout: LinearLayout = aView.findViewById(R.id.subgrid_radio_layout)
                val aRadioTXT: TextView = aView.findViewById(R.id.subgrid_radio_TXT)
                val aRadioGroup: RadioGroup = aView.findViewById(R.id.subgrid_radio_group)
                // Source fields hide the radio layout and rely on the label.
                aRadioLayout.visibility = if (fromSourceFiled) View.GONE else View.VISIBLE
                aRadioTXT.text = aField.fieldName
                tKSubGridFields.twoOptionRadioButton(aField, aFieldSubType, aRadioLayout, aRadioTXT, aRadioGroup, aValue, fromSourceFiled, tvLableValue, aRow, isFromAdd, aSubgridField)
                // The first option (id 0) stands for "1", the second (id 1) for "0".
                aRadioGroup.setOnCheckedChangeListener { _, checkedId -> aRow[aInternalName] = if (checkedId == 0) "1" else "0" }
            }
            "Image", "Document", "Signature", "Video" -> {
                // Attachment fields register their type in a set shared by every row.
                val aParentLayout: RelativeLayout = aView.findViewById(R.id.subgrid_attachment_layout)
                val tvAttachmentName: TextView = aView.findViewById(R.id.subgrid_attachment_name)
                val imgAttachedPreview: ImageView = aView.findViewById(R.id.img_attached_preview)
                val rlAttachmentPick: RelativeLayout = aView.findViewById(R.id.rl_attachment_pick)
                aParentLayout.visibility = View.VISIBLE
                // Each internal name is added only once, even when many rows show the same
                // attachment field.
                if (mMediaFieldName.none { it.FieldName == aInternalName }) {
                    mMediaFieldName.add(FileType(aInternalName, aFieldSubType.internalName ?: "", aField.fieldID ?: ""))
                }
                // An empty value offers a picker; a stored value also wires the delete, details,
                // file type, name and play views of the existing file.
                if (aValue.isEmpty()) {
                    tKSubGridFields.attachmentUploadCreation(aField, aFieldSubType, imgAttachedPreview, rlAttachmentPick, tvAttachmentName, aFieldSubType.internalName ?: "", aParentLayout, aRow, subGrid, isFromAdd, isFromEdit)
                } else {
                    tKSubGridFields.attachmentUploadCreationForEdit(
                        aField, aFieldSubType, imgAttachedPreview, rlAttachmentPick, tvAttachmentName, aFieldSubType.internalName ?: "",
                        aView.findViewById(R.id.iv_file_delete), aView.findViewById(R.id.lin_attachment_details), aView.findViewById(R.id.iv_file_type),
                        aView.findViewById(R.id.tv_file_name), aView.findViewById(R.id.img_play_icon), aParentLayout, aRow, subGrid, isFromAdd, isFromEdit
                    )
                }
            }
            else -> {
                val aEditTextInput: TextInputLayout = aView.findViewById(R.id.subgrid_field_TL)
                val aEditText: TextInputEditText = aView.findViewById(R.id.subgrid_field_EDT)
                aEditTextInput.visibility = if (fromSourceFiled) View.GONE else View.VISIBLE
                // The value goes in first, so a source field's label shows it.
                aEditText.setText(aValue)
                // These three sub types get the multi-line builder; every other sub type uses the
                // single-line builder.
                if (aFieldSubType.internalName in arrayOf("MultiFreeText", "MultiHTMLText", "MultiRichText")) {
                    tKSubGridFields.multiLineTextCreation(aField, aFieldSubType, aEditText, aEditTextInput, fromSourceFiled, tvLableValue)
                } else {
                    tKSubGridFields.editTextCreation(aField, aFieldSubType, aEditText, aEditTextInput, fromSourceFiled, tvLableValue, cpInComment, cpOutComment, aRow, isFromAdd, isFromEdit, aSubgridField)
                }
                // The watcher is added after setText and the builders, so the initial value is not
                // written back or totalled.
                aEditText.addTextChangedListener(RowValueWatcher {
                    val aText = aEditText.text.toString()
                    // Commas are stripped from comma-separated fields, so "1,250.50" is stored as
                    // "1250.50". Totals are recomputed on every keystroke.
                    aRow[aInternalName] = if (aField.isCommaSeperated == "1") aText.replace(",", "") else aText
                    tkSubGridAdapter.updateTotals()
                })
            }
        }
        return aView
    }

    /**
     * The stored form of a picked value: the ID (or IDs) in the layout's tag for lookups and
     * lists, the dates in the database's form.
     */
    private fun getSpinnerValue(aField: Field, aFieldSubType: FieldSubType, aSpinnerLAY: TextInputLayout, aSpinnerEDT: TextInputEditText): String {
        val aText = aSpinnerEDT.text.toString()
        // DateOnly stores yyyy-MM-dd and TimeOnly keeps HH:mm, so "14:30" stays "14:30". DateTime
        // stores yyyy-MM-dd HH:mm:ss.SSS in UTC. The field's own format replaces each default when
        // set.
        return when (aFieldSubType.internalName) {
            "DateOnly" -> toStoredDate(aText, aField.fieldFormat, "dd/MM/yyyy", "yyyy-MM-dd", false)
            "TimeOnly" -> toStoredDate(aText, aField.fieldFormat, "HH:mm", "HH:mm", false)
            "DateTime" -> toStoredDate(aText, aField.fieldFormat, "dd/MM/yyyy HH:mm", "yyyy-MM-dd HH:mm:ss.SSS", true)
            else -> {
                // The lookup and list helpers leave the selection in the layout's tag.
                val aTag = aSpinnerLAY.tag
                when {
                    // Clearing the text stores "" whatever the tag still holds.
                    aText.isEmpty() -> ""
                    aTag is String -> aTag
                    // A multi-selection stores its IDs joined by commas; for example, IDs "7" and
                    // "9" give "7,9".
                    aTag is ArrayList<*> -> aTag.filterIsInstance<ListValue>().joinToString(",") { it.listValueID ?: "" }
                    else -> aText
                }
            }
        }
    }

    /**
     * A date shown in the field's format in the form it is stored in; date and time values are
     * stored in UTC. Text that does not parse is kept as it is.
     */
    private fun toStoredDate(aText: String, aFieldFormat: String?, aDefaultFormat: String, aStoredFormat: String, isUTC: Boolean): String {
        if (aText.isEmpty()) {
            return ""
        }
        return try {
            // A non-blank field format overrides the default format; both formatters use the
            // device locale.
            val aShownFormat = SimpleDateFormat(if (aFieldFormat.isNullOrBlank()) aDefaultFormat else aFieldFormat, Locale.getDefault())
            val aStored = SimpleDateFormat(aStoredFormat, Locale.getDefault())
            // Parsing uses the device time zone and only DateTime output is shifted to UTC. For
            // example, 10:00 shown in a UTC+2 zone is stored as 08:00:00.000.
            if (isUTC) {
                aStored.timeZone = TimeZone.getTimeZone("UTC")
            }
            // parse reads from the start of the text and throws ParseException when nothing
            // matches, which the catch handles.
            aStored.format(aShownFormat.parse(aText)!!)
        } catch (e: Exception) {
            // Unparseable text is stored exactly as shown.
            aText
        }
    }

    /**
     * Runs the given write-back after every change of the text.
     */
    private class RowValueWatcher(private val aOnChanged: () -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * This fires after every change, including programmatic setText calls made once the
         * watcher is attached.
         */
        override fun afterTextChanged(s: Editable?) {
            aOnChanged()
        }
    }
}

package com.pelronix.carambola.screens.checklist

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.pojo.CommonChecklistCoreSaveValue
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.utils.Logger
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Fragment for displaying and managing core information within a checklist.
 *
 * This fragment is responsible for showing various fields related to core information
 * and allowing users to interact with them.
 *
 * Implements `Parcelable`.
 */
class TKCoreInformationFragment : Fragment(), Parcelable {

    private var mContext: Context? = null
    private var mTabPosition: Int = 0
    /**
     * "1" marks the checklist as completed, which disables the generated inputs. The empty default
     * keeps them editable.
     */
    private var mIsCompleted = ""

    private val mTAG = TKCoreInformationFragment::class.java.simpleName
    private val mLogger = Logger

    private lateinit var rlAttachmentPick: RelativeLayout
    private lateinit var ivFileType: ImageView
    private lateinit var tvFileName: TextView
    private lateinit var ivFileDeletee: ImageView
    private lateinit var linAttachmentDetails: LinearLayout

    private lateinit var linAttachmentFields: LinearLayout

    private lateinit var tvAttachmentName: TextView
    private lateinit var imgAttachedPreview: ImageView

    private lateinit var checklistImageLAY: FrameLayout
    /**
     * Must be assigned before callSingleDesign runs. Otherwise the access below throws, and the
     * catch turns it into a log line with no rows built.
     */
    lateinit var mDBHelperChecklist: TKDbHelperChecklist


    /**
     * Creates dynamic UI fields for the core checklist information based on the
     * provided checklist fields and business rules.
     *
     * This method generates various types of input fields (e.g., text, number,
     * date, lookup, etc.) depending on the `checklistFieldTypeName` of each field.
     * It also sets the visibility of the row's views based on the field type and
     * disables them when the checklist is completed.
     *
     * @param aChecklistFields List of [ChecklistFields] defining the fields to be displayed.
     * @param aParentLinearLayout The [LinearLayout] where the generated fields will be added.
     * @param aBusinessValues List of business rules applied to the fields.
     */

    private fun callSingleDesign(
        aChecklistFields: ArrayList<ChecklistFields>,
        aParentLinearLayout: LinearLayout,
        aBusinessValues: ArrayList<HashMap<String, String?>>
    ) {
        // One try wraps the whole loop. Any exception is only logged and stops the remaining
        // fields, but rows already added to aParentLinearLayout stay.
        try {
            // An empty list adds no rows and no entries to the shared list.
            if (aChecklistFields.size > 0) {
                for (i in aChecklistFields.indices) {
                    val commonChecklistCoreSaveValue = CommonChecklistCoreSaveValue()
                    val checklistFields = aChecklistFields[i]

                    // A null fieldSubTypeID throws here. The outer catch then abandons this field
                    // and every field after it.
                    val aFieldSubTypeID = checklistFields.fieldSubTypeID!!
                    // One database lookup per field. Its checklistFieldTypeName drives both the
                    // saved entry and the branch chosen below.
                    val checklistFieldTypeDetails = mDBHelperChecklist.getChecklistFieldTypeDetails(
                        "ChecklistFieldType",
                        aFieldSubTypeID
                    )

                    // mContext must be set before this runs. A null context throws and is
                    // swallowed by the catch like any other failure.
                    val inflater =
                        mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val llp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )

                    // With a null root, the layout parameters of the XML root are not applied. The
                    // llp passed to addView supplies full width and wrapped height instead.
                    val rowView: View = inflater.inflate(R.layout.inflate_add_form_view_new, null)
                    val edtSingle: TextInputEditText =
                        rowView.findViewById(R.id.form_add_EDT)
                    val inputLayoutSingle: TextInputLayout =
                        rowView.findViewById(R.id.form_add_TL)
                    val singleEditLayout: LinearLayout =
                        rowView.findViewById(R.id.single_edit_layout)
                    val inputLayoutMulti: TextInputLayout =
                        rowView.findViewById(R.id.form_add_mul_TL)
                    val edtMulti: TextInputEditText = rowView.findViewById(R.id.form_add_mul_EDT)
                    val multiEditLayout: LinearLayout =
                        rowView.findViewById(R.id.multi_edit_layout)

                    val inputSpinnerlayout: TextInputLayout =
                        rowView.findViewById(R.id.form_spinner_LAY)
                    val edtLookup: TextInputEditText = rowView.findViewById(R.id.form_spinner_EDT)
                    val spinnerLayout: RelativeLayout = rowView.findViewById(R.id.spinner_LAY)
                    val statusRadiogroup: LinearLayout =
                        rowView.findViewById(R.id.form_RadioGroup_layout)

                    val switchTwoOption: SwitchCompat =
                        rowView.findViewById(R.id.form_switch)
                    val statusSwitchLayout: LinearLayout =
                        rowView.findViewById(R.id.form_SwitchCompat_layout)
                    val statusCheckbox: AppCompatCheckBox =
                        rowView.findViewById(R.id.form_checkbox)

                    val calenderLayout: RelativeLayout =
                        rowView.findViewById(R.id.calender_LAY)
                    val inputTextLayoutDate: TextInputLayout =
                        rowView.findViewById(R.id.form_editTextDate_LAY)
                    val edtdateText: TextInputEditText =
                        rowView.findViewById(R.id.form_editTextDate_EDT)
                    val calenderIcon: ImageView = rowView.findViewById(R.id.edit_calender_Icon)
                    // These attachment views are class properties, not locals. Every row
                    // overwrites them, so after the loop they refer to the last row's views.
                    linAttachmentFields = rowView.findViewById(R.id.lin_attachment_fields)

                    tvAttachmentName = rowView.findViewById(R.id.tv_attachment_name)
                    checklistImageLAY = rowView.findViewById(R.id.checklist_image_LAY)

                    imgAttachedPreview = rowView.findViewById(R.id.img_attached_preview)
                    rlAttachmentPick = rowView.findViewById(R.id.rl_attachment_pick)
                    linAttachmentDetails = rowView.findViewById(R.id.lin_attachment_details)
                    ivFileType = rowView.findViewById(R.id.iv_file_type)
                    tvFileName = rowView.findViewById(R.id.tv_file_name)
                    ivFileDeletee = rowView.findViewById(R.id.iv_file_delete)

                    // Only the exact string "1" makes the row read-only. The empty default or any
                    // other value leaves every input editable. Both isClickable and isEnabled are
                    // cleared so the views neither take clicks nor show as active.
                    if (mIsCompleted == "1") {
                        ivFileDeletee.isClickable =
                            false // Sets the view as non-clickable, disabling user interaction.
                        statusCheckbox.isClickable =
                            false // Makes the checkbox non-interactive to user clicks.
                        edtSingle.isClickable =
                            false // Prevents user interaction with the edit text field.
                        inputLayoutSingle.isClickable =
                            false // Disables clicking on the input layout.
                        edtMulti.isClickable =
                            false // Prevents clicking on the multi-line edit text field.
                        inputLayoutMulti.isClickable =
                            false // Disables clicking on the multi-line input layout.
                        edtLookup.isClickable =
                            false // Prevents user interaction with the lookup edit text field.
                        inputSpinnerlayout.isClickable =
                            false // Disables clicking on the spinner layout.
                        statusRadiogroup.isClickable =
                            false // Makes the radio group non-interactive.
                        calenderLayout.isClickable =
                            false // Disables clicks on the calendar layout.
                        inputTextLayoutDate.isClickable =
                            false // Disables clicking on the date input layout.
                        edtdateText.isClickable =
                            false // Prevents clicking on the date edit text field.
                        calenderIcon.isClickable =
                            false // Disables clicking on the calendar icon.

                        ivFileDeletee.isEnabled =
                            false // Disables the file delete button, making it inactive.
                        statusCheckbox.isEnabled =
                            false // Disables checkbox interaction.
                        edtSingle.isEnabled = false // Disables the single-line edit text field.
                        inputLayoutSingle.isEnabled =
                            false // Disables the single-line input layout.
                        edtMulti.isEnabled =
                            false // Disables the multi-line edit text field.
                        inputLayoutMulti.isEnabled =
                            false // Disables the multi-line input layout.
                        edtLookup.isEnabled =
                            false // Disables the lookup edit text field.
                        inputSpinnerlayout.isEnabled = false // Disables the spinner layout.
                        statusRadiogroup.isEnabled = false // Disables interaction with the radio group.
                        calenderLayout.isEnabled = false // Disables the calendar layout interaction.
                        inputTextLayoutDate.isEnabled =
                            false // Disables interaction with the date input layout.
                        edtdateText.isEnabled =
                            false // Disables the date edit text field, making it inactive.
                        calenderIcon.isEnabled = false // Disables the calendar icon interaction.
                    }

                    // fieldLabelName is assigned three times in this block. The value that remains
                    // is checklistFields.fieldLabelName, set last, not the type name.
                    commonChecklistCoreSaveValue.fieldLabelName =
                        checklistFields.fieldLabelName
                    commonChecklistCoreSaveValue.checklistFieldID =
                        checklistFields.checklistFieldID
                    commonChecklistCoreSaveValue.fieldLabelName =
                        checklistFieldTypeDetails.checklistFieldTypeName

                    commonChecklistCoreSaveValue.minValue =
                        checklistFieldTypeDetails.minValue
                    commonChecklistCoreSaveValue.maxValue =
                        checklistFieldTypeDetails.maxValue
                    commonChecklistCoreSaveValue.isMandatory = checklistFields.isMandatory
                    // Records which tab the field belongs to, taken from mTabPosition at the time
                    // the rows are built.
                    commonChecklistCoreSaveValue.tab = mTabPosition
                    commonChecklistCoreSaveValue.checklistFieldTypeName =
                        checklistFieldTypeDetails.checklistFieldTypeName
                    commonChecklistCoreSaveValue.fieldLabelName =
                        checklistFields.fieldLabelName
                    commonChecklistCoreSaveValue.checklistFieldTypeName =
                        checklistFieldTypeDetails.checklistFieldTypeName


                    // The entry joins the shared list before the type-specific helper runs. The
                    // same object is handed to that helper, so the list order follows
                    // aChecklistFields. Every field gets an entry, even one whose type name
                    // matches no branch.
                    TKCheckListTabController.aCommonCheckListArrayList.add(
                        commonChecklistCoreSaveValue
                    )


                    // Matching is exact and case-sensitive. For example, "Multiline" goes to the
                    // multiline branch but "MultiLine" goes to the single-line branch. With no
                    // else branch, an unknown type name still adds a row with the layout's own
                    // visibility.
                    when (checklistFieldTypeDetails.checklistFieldTypeName) {
                        "TimeOnly", "Date", "Time", "DateOnly", "DateTime" -> {//Calender
                            inputSpinnerlayout.visibility = View.GONE
                            inputLayoutMulti.visibility = View.GONE
                            inputLayoutSingle.visibility = View.GONE
                            statusCheckbox.visibility = View.GONE
                            statusRadiogroup.visibility = View.GONE
                            calenderLayout.visibility = View.VISIBLE
                            inputTextLayoutDate.visibility = View.VISIBLE

                            calenderEditTextCreation(
                                checklistFields,
                                checklistFieldTypeDetails,
                                inputTextLayoutDate,
                                edtdateText,
                                calenderIcon,
                                commonChecklistCoreSaveValue,
                                aBusinessValues
                            )
                        }

                        "FixedList", "Fixed List" -> {//Lookup
                            spinnerLayout.visibility = View.VISIBLE
                            inputSpinnerlayout.visibility = View.VISIBLE
                            inputLayoutMulti.visibility = View.GONE
                            inputLayoutSingle.visibility = View.GONE
                            statusCheckbox.visibility = View.GONE
                            statusRadiogroup.visibility = View.GONE
                            lookupCreation(
                                checklistFields,
                                checklistFieldTypeDetails,
                                inputSpinnerlayout,
                                edtLookup,
                                commonChecklistCoreSaveValue,
                                aBusinessValues
                            )
                        }

                        "Yes/No" -> {//Two Option Switch
                            // Only the text and lookup layouts are hidden here. statusSwitchLayout
                            // and switchTwoOption are handed to twoOptionSwitch unchanged.
                            inputLayoutMulti.visibility = View.GONE
                            inputLayoutSingle.visibility = View.GONE
                            inputSpinnerlayout.visibility = View.GONE
                            twoOptionSwitch(
                                checklistFields,
                                checklistFieldTypeDetails,
                                statusSwitchLayout,
                                switchTwoOption,
                                aBusinessValues,
                                commonChecklistCoreSaveValue
                            )
                        }

                        "MultiFreeText", "MultiHTMLText", "Multiline" -> {//Multiline


                            inputLayoutMulti.visibility = View.VISIBLE
                            multiEditLayout.visibility = View.VISIBLE
                            inputLayoutSingle.visibility = View.GONE
                            statusRadiogroup.visibility = View.GONE

                            multiLineTextCreation(
                                checklistFields,
                                checklistFieldTypeDetails,
                                edtMulti,
                                inputLayoutMulti,
                                aBusinessValues,
                                commonChecklistCoreSaveValue
                            )
                        }

                        "Mobile", "Website", "Email", "Phone", "Decimal", "SmallMoney",
                        "Percentage", "BigMoney",
                        "MultiLine", "Single Line", "Big Money",
                        "Small Money",
                        "DefaultInt", "SingleFreeText", "SmallInt", "TinyInt",
                        "Small Integer", "Int", "BigInt", "Tiny Integer", "Big Integer", "Fax" -> {
                            //EditText
                            inputSpinnerlayout.visibility = View.GONE
                            statusRadiogroup.visibility = View.GONE
                            inputLayoutSingle.visibility = View.VISIBLE
                            singleEditLayout.visibility = View.VISIBLE

                            editTextCreation(
                                checklistFields,
                                checklistFieldTypeDetails,
                                edtSingle,
                                inputLayoutSingle,
                                aBusinessValues,
                                commonChecklistCoreSaveValue
                            )
                        }

                        "Signature", "Image", "Document" -> {
                            // Only the attachment container is shown here. The other inputs in the
                            // row are not hidden by this branch.
                            linAttachmentFields.visibility = View.VISIBLE
                            attachmentUploadCreation(
                                checklistFields,
                                checklistFieldTypeDetails,
                                imgAttachedPreview,
                                rlAttachmentPick,
                                tvAttachmentName,
                                checklistFieldTypeDetails.checklistFieldTypeName!!,
                                aBusinessValues,
                                checklistImageLAY,
                                linAttachmentDetails,
                                commonChecklistCoreSaveValue
                            )
                        }

                    }
                    // The row is added only after its branch helper has configured it. Fields
                    // appear in the same order as aChecklistFields.
                    aParentLinearLayout.addView(
                        rowView,
                        llp
                    )
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

}

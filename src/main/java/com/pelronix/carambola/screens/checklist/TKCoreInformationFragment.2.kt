package com.pelronix.carambola.screens.checklist

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.AddFormChecklistValue
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKFilterFunction
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Fragment that reads the dynamic checklist rows back into values; it also implements Parcelable,
 * but only the helper and the filter function are written.
 */
class TKCoreInformationFragment : Fragment(),Parcelable {

    /**
     * Must be assigned before any multi-select field is read, or the access throws and that field
     * is skipped.
     */
    lateinit var mFilterFunction: TKFilterFunction

    private val mTAG = this::class.java.simpleName
    private val mLogger = Logger()
    private val mTKHelper = TKHelper()

    private var mPassModule : Module? = null
    private var mContext: Context? = null

    /**
     * Appends one AddFormChecklistValue per row of dynamic_parent_layout. Rows are added in child
     * order, and rows read before an exception stay in aFormValue.
     */
    private fun getSingleFormValue(
        parentView: View,
        aFormValue: ArrayList<AddFormChecklistValue>,
        aChild: Int
    ) {
        try {

            val linearDynamicLayout: LinearLayout =
                parentView.findViewById(R.id.dynamic_parent_layout)
            val linearDynamicLayoutCount = linearDynamicLayout.childCount

            for (j in 0..linearDynamicLayoutCount - 1) {

                val subView = linearDynamicLayout.getChildAt(j)
                val addEDT: TextInputEditText = subView!!.findViewById(R.id.form_add_EDT)
                val addMulEDT: TextInputEditText =
                    subView.findViewById(R.id.form_add_mul_EDT)
                val spinnerLAY: TextInputLayout =
                    subView.findViewById(R.id.form_spinner_LAY)
                val spinnerEDT: TextInputEditText =
                    subView.findViewById(R.id.form_spinner_EDT)
                val switchCompat: SwitchCompat =
                    subView.findViewById(R.id.form_switch)
                val layoutSwitch: LinearLayout =
                    subView.findViewById(R.id.form_SwitchCompat_layout)
                val imgAttachedPreview: ImageView =
                    subView.findViewById(R.id.img_attached_preview)
                val editTextDateLAY: TextInputLayout =
                    subView.findViewById(R.id.form_editTextDate_LAY)
                val editTextDateEDT: TextInputEditText =
                    subView.findViewById(R.id.form_editTextDate_EDT)

                // Every getter below writes into this same object. Only views that carry a tag
                // contribute, and a later getter overwrites the label and value of an earlier one,
                // so the call order decides which field wins.
                val aValue = AddFormChecklistValue()

                getEditTextTagValue(addEDT, aValue, aChild)
                // A null mContext throws here, and the catch below then ends the whole loop, not
                // just this row.
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    addEDT, spinnerLAY,
                    mContext ?: throw NullPointerException(), false
                )

                getMultiTextTagValue(addMulEDT, aValue, aChild)
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    addMulEDT, spinnerLAY,
                    mContext ?: throw NullPointerException(), false
                )

                getDateTimeCalenderTagValue(editTextDateEDT, aValue, aChild, editTextDateLAY)
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    editTextDateEDT, editTextDateLAY,
                    mContext ?: throw NullPointerException(), false
                )

                getSpinnerTagValue(spinnerEDT, aValue, aChild, spinnerLAY)
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    spinnerEDT, spinnerLAY,
                    mContext ?: throw NullPointerException(), false
                )

                getImageViewTagValue(aValue, imgAttachedPreview)
                getSwitchTagValue(layoutSwitch, aValue, aChild, switchCompat)

               aFormValue.add(aValue)

            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * A tag that is not a ChecklistFormTag throws ClassCastException, which is logged, and aValue
     * is left unchanged.
     */
    private fun getEditTextTagValue(aEditText: TextInputEditText, aValue: AddFormChecklistValue, aChild: Int) {
        try {
            if (aEditText.tag != null) {
                val tag = aEditText.getTag() as ChecklistFormTag
                aValue.fieldLabelName = tag.getFieldLabelName().toString()
                aValue.value = (getTextValue(aEditText))
                // Only text fields pass through the decimal conversion; multi-line, spinner and
                // date values never do.
                checkDecimalTypeField(tag.getFieldType(),aValue)

            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /*
check field type and convert the value of a decimal field
*/
    private fun checkDecimalTypeField(fieldType: String?, aValue: AddFormChecklistValue) {
        try {
            // The match ignores case, and a null fieldType never matches.
            if (fieldType.equals("18100000-0000-0000-0000-181000000605", true)) {
                aValue.value = mTKHelper.convertDecimalValue(
                    aValue.value,
                    "2"
                )
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    private fun getMultiTextTagValue(aMultiLineEDT: TextInputEditText, aValue: AddFormChecklistValue, aChild: Int) {

        try {
            if (aMultiLineEDT.getTag() != null) {

                val tag = aMultiLineEDT.getTag() as ChecklistFormTag
                aValue.fieldLabelName = tag.getFieldLabelName().toString()
                aValue.value = (getTextValue(aMultiLineEDT))
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Multi-select fields store their list IDs joined by commas, while single-select fields store
     * one ID or a raw string. The display text is kept only when the tag of aSpinnerLAY is a list.
     */
    private fun getSpinnerTagValue(
        aSpinnerEDT: TextInputEditText,
        aValue: AddFormChecklistValue,
        aChild: Int,
        aSpinnerLAY: TextInputLayout
    ) {
        try {
            if (aSpinnerEDT.getTag() != null) {
                val tag = aSpinnerEDT.getTag() as ChecklistFormTag
                aValue.fieldLabelName = tag.getFieldLabelName().toString()
                if (tag.getMultiSelect().equals("1")) {

                    // With IDs 3 and 7 the builder holds "3,7,", and the trailing comma is handed
                    // to removeLastChar.
                    if (aSpinnerLAY.tag != null) {
                        val listEventValue =
                            aSpinnerLAY.tag as java.util.ArrayList<ListValue>
                        val value = StringBuilder()
                        for (index in 0 until listEventValue.size) {
                            value.append(listEventValue.get(index).listValueID).append(",")
                        }
                        aValue.isMultiSelect = "1"
                        aValue.value =
                            (mFilterFunction.removeLastChar(value.toString()))
                        aValue.displayValue = (aSpinnerEDT.text.toString())
                    } else {
                        aValue.value = ("")
                        aValue.displayValue = ("")
                    }

                } else {
                    if (aSpinnerLAY.tag != null) {
                        // A String tag is stored as-is, and displayValue keeps whatever was set
                        // earlier.
                        if (aSpinnerLAY.tag is String) {
                            aValue.value = (aSpinnerLAY.tag.toString())
                        } else {
                            val listEventValue =
                                aSpinnerLAY.tag as java.util.ArrayList<ListValue>
                            // Only the first selected ID is used, and an empty list gives "".
                            aValue.value = (if (listEventValue.size > 0)
                                listEventValue.get(0).listValueID ?: ""
                            else
                                "")
                            aValue.displayValue = (aSpinnerEDT.text.toString())
                        }

                    } else {
                        aValue.value = ("")
                        aValue.displayValue = ("")
                    }
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Same rules as getSpinnerTagValue, except that a non-empty String tag on a "DateTime" field
     * is converted to the "yyyy-MM-dd HH:mm:ss.SSS" format.
     */
    private fun getDateTimeCalenderTagValue(
        aSpinnerEDT: TextInputEditText,
        aValue: AddFormChecklistValue,
        aChild: Int,
        aSpinnerLAY: TextInputLayout
    ) {
        try {
            if (aSpinnerEDT.getTag() != null) {
                val tag = aSpinnerEDT.getTag() as ChecklistFormTag
                aValue.fieldLabelName = tag.getFieldLabelName().toString()
                if (tag.getMultiSelect().equals("1")) {

                    if (aSpinnerLAY.tag != null) {
                        val listEventValue =
                            aSpinnerLAY.tag as java.util.ArrayList<ListValue>
                        val value = StringBuilder()
                        for (index in 0 until listEventValue.size) {
                            value.append(listEventValue.get(index).listValueID).append(",")
                        }
                        aValue.isMultiSelect = "1"
                        aValue.value =
                            (mFilterFunction.removeLastChar(value.toString()))
                        aValue.displayValue = (aSpinnerEDT.text.toString())
                    } else {
                        aValue.value = ("")
                        aValue.displayValue = ("")
                    }

                } else {
                    if (aSpinnerLAY.tag != null) {
                        if (aSpinnerLAY.tag is String) {
                            if(tag.getChecklistFieldTypeName() == "DateTime"){
                                var value:String =aSpinnerLAY.tag.toString()
                                if (value.length > 0){
                                    // Seconds and milliseconds are appended before the value goes
                                    // to convertDateTime with the input pattern "dd/MM/yyyy
                                    // HH:mm".
                                    value += ":00.000"
                                    val convertedDate = mTKHelper.convertDateTime(value, "dd/MM/yyyy HH:mm", "yyyy-MM-dd HH:mm:ss.SSS")
                                    mLogger.e("ChecklistCoreDatetime", convertedDate)
                                    aValue.value = convertedDate
                                }else{
                                    aValue.value = (aSpinnerLAY.tag.toString())
                                }

                            }else{
                                aValue.value = (aSpinnerLAY.tag.toString())
                            }

                        } else {
                            val listEventValue =
                                aSpinnerLAY.tag as java.util.ArrayList<ListValue>
                            aValue.value = (if (listEventValue.size > 0)
                                listEventValue.get(0).listValueID ?: ""
                            else
                                "")
                            aValue.displayValue = (aSpinnerEDT.text.toString())
                        }

                    } else {
                        aValue.value = ("")
                        aValue.displayValue = ("")
                    }
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    private fun getSwitchTagValue(
        aSwitchCompatLayout: LinearLayout,
        aValue: AddFormChecklistValue,
        aChild: Int,
        aSwitchCompat: SwitchCompat
    ) {
        try {
            if (aSwitchCompatLayout.tag != null) {
                val tag = aSwitchCompatLayout.tag as ChecklistFormTag
                aValue.fieldLabelName = tag.getFieldLabelName().toString()
                // Switch state is stored as the strings "yes" and "no", not as a boolean.
                if (aSwitchCompat.isChecked)
                    aValue.value = ("yes")
                else
                    aValue.value = ("no")
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Unlike the checklist getters, this one fills AddFormValue from a FormTag and stores "1" or
     * "0".
     */
    private fun getCheckBoxTagValue(
        aCheckBoxLayout: LinearLayout,
        aValue: AddFormValue,
        aChild: Int,
        aCheckbox: AppCompatCheckBox
    ) {
        try {
            if (aCheckBoxLayout.tag != null) {
                val tag = aCheckBoxLayout.tag as FormTag
                aValue.internalName = tag.getInternalName().toString()
                if (aCheckbox.isChecked)
                    aValue.value = ("1")
                else
                    aValue.value = ("0")
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /*
   get Image view tag value
    */
    private fun getImageViewTagValue(
        aValue: AddFormChecklistValue,
        imgAttachedPreview: ImageView
    ) {
        try {
            if (imgAttachedPreview.tag != null) {
                val tag = imgAttachedPreview.getTag() as ChecklistFormTag
                aValue.fieldLabelName = tag.getFieldLabelName().toString()
                if (tag.getFieldType() == "Image"
                    || tag.getFieldType() == "Document"
                ) {

                    // Empty values and http URLs are kept as-is. Only local paths are copied into
                    // the checklist/<module internalName> folder.
                    if (tag.getValue().isNullOrEmpty() || tag.getValue()!!.startsWith("http"))
                        aValue.value = (tag.getValue() ?: "")
                    else
                        aValue.value = (mTKHelper.copyImageandRenameChecklistCoreInfo(
                                tag.getValue() ?: "",
                                mContext,
                                getString(R.string.checklist) + "/" + (mPassModule
                                        ?: throw NullPointerException()).internalName, ""
                            )
                                )

                } else {

                    // The same pass-through rule applies to the remaining types.
                    if (tag.getValue().isNullOrEmpty() || tag.getValue()!!.startsWith("http"))
                        aValue.value = (tag.getValue() ?: "")
                    else if (tag.getBitmap() != null) {
                        // Only a Signature bitmap is written to a file. Its path is stored back on
                        // the tag, so the next line and later reads of the tag see the file path.
                        if (tag.getFieldType() == "Signature") {
                            tag.value = mTKHelper.bitmapToFileChecklistCoreInfo(
                                tag.getBitmap(),
                                mContext,
                                getString(R.string.checklist) + "/" + (mPassModule
                                        ?: throw NullPointerException()).internalName
                            )
                        }
                        // For non-Signature fields, a bitmap is ignored and the stored value is
                        // used.
                        aValue.value = (tag.getValue() ?: "")
                    } else
                        aValue.value = (tag.getValue() ?: "")
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    @SuppressLint("NewApi")
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(mTKHelper, flags)
        // Throws if mFilterFunction was never assigned.
        dest.writeParcelable(mFilterFunction, flags)
    }

    @SuppressLint("NewApi")
    override fun describeContents(): Int {
        // No file descriptors are written to the parcel.
        return 0
    }
}

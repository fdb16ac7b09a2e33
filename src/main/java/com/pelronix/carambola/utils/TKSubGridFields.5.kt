package com.pelronix.carambola.utils

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKDropDownAdapter
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.DropDownList
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import java.util.ArrayList
import java.util.HashMap

/**
 * One shared instance through the companion getter; mContext must be set before any dialog or
 * styling call, because those calls use mContext!!.
 */
class TKSubGridFields : CommonValues {
    var mContext: Context? = null
    val mTKHelper: TKHelper = TKHelper.getHelperManager()
    private var mDBHelper: TKDbHelper? = null
    private var mDropDownAdapterAdapter: TKDropDownAdapter? = null
    private var mLayoutManager: LinearLayoutManager? = null

    private constructor() {}

    companion object {
        private var mTKSubGridFields: TKSubGridFields? = null
        private var mFinalOffset = 0
        private var mScrollRefresh = 5

        /**
         * Creates the instance on first call and returns that same object afterwards, so mContext
         * and the adapter fields are shared by every caller.
         */
        fun getTKSubGridFieldsInstance(): TKSubGridFields? {
            if (mTKSubGridFields == null) {
                mTKSubGridFields = TKSubGridFields()
            }
            return mTKSubGridFields
        }
    }

    /** Data Set for TWO OPTION DROPDOWN**/
    fun twoOptionDropDown(
        itemValue: HashMap<String, String>,
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        defaultValue: String?,
        fromSourceFiled: Boolean,
        tvLableValue: AppCompatTextView,
        aSpinnerRel: RelativeLayout,
        fromAdd: Boolean,
        subgridField: MobileSubgridField
    ) {
        /** FIELD SUB TYPE - DROP DOWN (SINGLE SELECTION)**/
        if (aFiledSubType.internalName.equals("DropdownList", ignoreCase = false)) {
            /**Initialize and Initialize the layout**/
            if (!fromSourceFiled) {
                // Only an exact "0" hides the field; any other value, including null, shows it.
                if (subgridField.isVisible == "0") {
                    aSpinnerLAY.visibility = View.GONE
                    aSpinnerEDT.visibility = View.GONE
                } else {
                    aSpinnerLAY.visibility = View.VISIBLE
                    aSpinnerEDT.visibility = View.VISIBLE
                }
            } else {
                aSpinnerRel.visibility = View.GONE
                aSpinnerLAY.visibility = View.GONE
            }
            // The field cannot be typed into, so a value can only come from the default or from
            // the dialog.
            aSpinnerEDT.isFocusable = false
            aSpinnerEDT.showSoftInputOnFocus = false
            aSpinnerEDT.isCursorVisible = false
            aSpinnerLAY.hint = aFiledType.fieldName
            val aFormTag = FormTag()
            aFormTag.fieldName = aFiledType.fieldName
            aFormTag.internalName = aFiledType.internalName
            aFormTag.mFieldType = aFiledSubType.internalName
            aFormTag.commaSeparate = aFiledType.isCommaSeperated
            aFormTag.fieldID = aFiledType.fieldID
            aSpinnerEDT.tag = aFormTag

            // Values other than "1" or "0" leave the required marking as it was.
            if (aFiledType.isRequired.equals("1", ignoreCase = false)) {
                markRequiredInRed(aSpinnerLAY)
            } else if (aFiledType.isRequired.equals("0", ignoreCase = false)) {
                markNotRequired(aSpinnerLAY)
            }
            // True only when isReadOnly is "1"; this value is passed to the outline helper below.
            var isEnabled = false
            if (aFiledType.isReadOnly.equals("1", ignoreCase = false)) {
                aSpinnerEDT.isEnabled = false
                isEnabled = true
            } else if (aFiledType.isReadOnly.equals("0", ignoreCase = false)) {
                aSpinnerEDT.isEnabled = true
                // Read-only "0" enables the field first; the subgrid flag can then disable it
                // again. Other values of either flag leave the enabled state as it was.
                if (aFiledType.isFieldEnabledSubGrid.equals("1", ignoreCase = false)) {
                    aSpinnerEDT.isEnabled = true
                } else if (aFiledType.isFieldEnabledSubGrid.equals("0", ignoreCase = false)) {
                    aSpinnerEDT.isEnabled = false
                }
            }
            /**Get the Array of Value **/
            val aListID = java.util.ArrayList<DropDownList>()
            // fieldID must not be null; mFieldOption supplies both option texts.
            val mFieldOption = mDBHelper!!.getFieldOptions("FieldOption", aFiledType.fieldID!!)
            // The list always has exactly two entries: value1 at index 0 and value2 at index 1. A
            // default of "1" or "true" (any case) checks the first. A default of "0" or "false"
            // checks the second. A null or other default leaves both unchecked and the text
            // unchanged.
            for (i in 0..1) {
                val aDropDown = DropDownList()
                if (i == 0) {
                    aDropDown.mValue = mFieldOption.value1
                    aDropDown.isChecked = false
                    val booleansValue: String? = defaultValue
                    if (booleansValue == "1" || booleansValue.equals("true", ignoreCase = true)) {
                        aDropDown.isChecked = true
                        /**Set the default value to Edit text**/
                        aSpinnerEDT.setText(mFieldOption.value1)
                        // The layout tag records the default as "1" or "0". Picking with OK later
                        // replaces it with the adapter's dataID.
                        aSpinnerLAY.tag = "1"
                    }
                } else if (i == 1) {
                    aDropDown.mValue = mFieldOption.value2
                    aDropDown.isChecked = false
                    val booleansValue: String? = defaultValue
                    if (booleansValue == "0" || booleansValue.equals("false", ignoreCase = true)) {
                        aDropDown.isChecked = true
                        /**Set the default value to Edit text**/
                        aSpinnerEDT.setText(mFieldOption.value2)
                        aSpinnerLAY.tag = "0"
                    }
                }
                aListID.add(aDropDown)
            }

            /**Drop Down dialog box**/aSpinnerEDT.setOnClickListener {
                customDropDownDialog(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    aListID,
                    aFiledType.fieldName
                )
            }
            // Copied after the default text is set, so the label shows the preselected option.
            if (fromSourceFiled) {
                tvLableValue.tag = aFormTag
                tvLableValue.text = aSpinnerEDT.text
            }
                // Outline styling is always applied when fromAdd is true. Otherwise it is applied
                // when SubgridEditIconRecord is "1". If that key is absent, it is applied when
                // isDoneVisible is "0", or else when the linked-subgrid flag is set.
                if (fromAdd) {
                    // if IsDone/IsSubmit , ie form submitted means no edit in launcher tab
                    // records , so IsEnable reverse
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                        aSpinnerEDT,
                        aSpinnerLAY,
                        mContext!!,
                        false,
                        isEnabled
                    )
                } else if (itemValue.containsKey("isDoneVisible") && itemValue.get("isDoneVisible")
                        .equals("0")
                ) {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue.get("SubgridEditIconRecord").equals("1")) {
                            // if IsDone/IsSubmit , ie form submitted means no edit in launcher tab
                            // records , so IsEnable reverse
                            mTKHelper.setGlobalSettingforfieldtittleoutline(
                                aSpinnerEDT,
                                aSpinnerLAY,
                                mContext!!,
                                false,
                                isEnabled
                            )
                        }
                    } else {
                        // if IsDone/IsSubmit , ie form submitted means no edit in launcher tab
                        // records , so IsEnable reverse
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAY,
                            mContext!!,
                            false,
                            isEnabled
                        )
                    }
                } else {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue.get("SubgridEditIconRecord").equals("1")) {
                            // if IsDone/IsSubmit , ie form submitted means no edit in launcher tab
                            // records , so IsEnable reverse
                            mTKHelper.setGlobalSettingforfieldtittleoutline(
                                aSpinnerEDT,
                                aSpinnerLAY,
                                mContext!!,
                                false,
                                isEnabled
                            )
                        }

                    } else {
                        // This flag must be non-null when SubgridEditIconRecord is absent and
                        // isDoneVisible is not "0".
                        if (aFiledType.isFromLinkedSubgridEnabled!!) {
                            // if IsDone/IsSubmit , ie form submitted means no edit in launcher tab
                            // records , so IsEnable reverse
                            mTKHelper.setGlobalSettingforfieldtittleoutline(
                                aSpinnerEDT,
                                aSpinnerLAY,
                                mContext!!,
                                false,
                                isEnabled
                            )
                        }
                    }
                }

        }
    }

    /**Custom Drop Down Dialog**/
    private fun customDropDownDialog(
        aSpinnerEDT: TextInputEditText, aSpinnerLAYTag: TextInputLayout,
        aListID: ArrayList<DropDownList>,
        aFiledName: String?
    ) {
        val aDialog = Dialog(mContext!!)
        /**Dialog without a title bar**/
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back press and outside touches do not close the dialog; only OK or Cancel do.
        aDialog.setCancelable(false)
        aDialog.setContentView(R.layout.inflate_layout_drop_down)

        /**Initialize and Initialize the layout**/
        val mRecyclerViewWorkFlow = aDialog.findViewById<View>(R.id.list_item) as RecyclerView
        val mOKTxt = aDialog.findViewById<View>(R.id.ok_TXT) as TextView
        val mLableTxt = aDialog.findViewById<View>(R.id.lable_txt) as TextView
        val mCancelTxt = aDialog.findViewById<View>(R.id.cancel_TXT) as TextView
        val aTittle = "Choose your " + aFiledName
        mLableTxt.text = aTittle

        /**Drop Down list adapter**/
        mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mRecyclerViewWorkFlow.layoutManager = mLayoutManager
        // mContext must be a FragmentActivity here, otherwise the cast throws.
        mDropDownAdapterAdapter = TKDropDownAdapter(mContext!! as FragmentActivity, aListID)
        mRecyclerViewWorkFlow.adapter = mDropDownAdapterAdapter
        aDialog.show()

        /**Select the Options**/
        mOKTxt.setOnClickListener {
            // OK copies the adapter's current dataName into the field and its dataID into the
            // layout tag. Cancel only dismisses, so the text and tag stay as they were.
            mTKHelper.hideKeyboard(mContext!!)
            val aFieldIDSelected = mDropDownAdapterAdapter?.dataName
            aSpinnerLAYTag.tag = mDropDownAdapterAdapter?.dataID
            aSpinnerEDT.setText(aFieldIDSelected)
            aDialog.dismiss()
        }

        /**Cancel the  Drop down pop**/
        mCancelTxt.setOnClickListener { aDialog.dismiss() }
    }
}

package com.pelronix.carambola.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField

class TKSubGridFields(private val mTKHelper: TKHelper) : CommonValues {
    /**
     * Must be set before lookupCreation reaches the outline styling, which dereferences it with
     * !!.
     */
    private var mContext: Context? = null
    /**
     * Must be initialised before lookupCreation, whose first database query throws otherwise.
     */
    private lateinit var mDBHelper: TKDbHelper

    // Sets up a lookup field on a subgrid form: its click listeners, required marking and default value.
    fun lookupCreation(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        mFragmentManager: TKFragmentManager,
        fromSourceFiled: Boolean,
        tvLableValue: AppCompatTextView,
        mobileSubgrid: MobileSubgrid,
        uniQueID: String?,
        tkSubGridAdapter: TKSubGridAdapter,
        adapterPosition: Int,
        subGridType: String?,
        itemValue: HashMap<String, String>,
        fromAdd: Boolean,
        fromEdit: Boolean,
        aSpinnerRel: RelativeLayout,
        aLookupAdd: ImageView,
        aLookupView: ImageView,
        mLookupPassAddData: LookUpPassData?,
        subgridField: MobileSubgridField
    ) {

        var isReadOnly = "0"
        var lookupAllowAdd = "0"
        var isFiledLookupSetValueAvailable = "0"

        if (aFiledSubType.internalName.equals("LookupLite") ||
            aFiledSubType.internalName.equals("LookupFull")
        ) {
            // Only the first FieldLookup row for this field is used, here and again when applying
            // the default value further down.
            val mFiledLookupList = mDBHelper.getFiledLookupIDList("FieldLookup", aFiledType.fieldID ?: "")
            if (mFiledLookupList.size > 0) {
                // When lookup pass-in data is supplied, the add icon stays hidden whatever the
                // lookup row allows.
                lookupAllowAdd = if (mLookupPassAddData == null) {
                    mFiledLookupList[0].isAdd ?: "0"
                } else {
                    "0"
                }
                val mModuleData =
                    mDBHelper.getModule("Module", mFiledLookupList[0].moduleID!!)
                // Lookups into the User module never offer add, even when the lookup row's isAdd
                // is "1".
                if (mModuleData.internalName.equals("User")) {
                    lookupAllowAdd = "0"
                }

                // Anything other than exactly "0", including a missing value, turns the lookup
                // default on.
                isFiledLookupSetValueAvailable =
                    if (mFiledLookupList[0].isSetDefaultValue.equals("0")) {
                        "0"
                    } else {
                        "1"
                    }

            }
        }
        aLookupView.visibility = View.VISIBLE
        // The text is not typed in; it is only filled by the lookup picker or the default setters
        // below.
        aSpinnerEDT.isFocusable = false
        aSpinnerEDT.setShowSoftInputOnFocus(false)
        aSpinnerEDT.isCursorVisible = false
        aSpinnerLAY.hint = aFiledType.fieldName
        val aTag = FormTag()
        aTag.setFieldName(aFiledType.fieldName)
        aTag.internalName = aFiledType.internalName
        aTag.mFieldType = aFiledSubType.internalName
        aTag.commaSeparate = aFiledType.isCommaSeperated
        aTag.fieldID = aFiledType.fieldID


        aSpinnerEDT.tag = aTag
        // Values other than "1" or "0" leave the layout's required marking as an earlier bind set
        // it.
        if (aFiledType.isRequired.equals("1")) {
            markRequiredInRed(aSpinnerLAY)
        } else if (aFiledType.isRequired.equals("0")) {
            markNotRequired(aSpinnerLAY)
        }
        // Values other than "1" or "0" leave the enabled state as it was and isReadOnly at "0".
        if (aFiledType.isReadOnly.equals("1")) {
            aSpinnerEDT.isEnabled = false
            aLookupAdd.isEnabled = false
            aLookupView.isEnabled = false
            isReadOnly = "1"
        } else if (aFiledType.isReadOnly.equals("0")) {
            aSpinnerEDT.isEnabled = true
            aLookupAdd.isEnabled = true
            aLookupView.isEnabled = true

            // An editable field is still disabled when isFieldEnabledSubGrid is "0"; any other
            // value keeps it enabled.
            if (aFiledType.isFieldEnabledSubGrid.equals("1")) {
                aSpinnerEDT.isEnabled = true
                aLookupAdd.isEnabled = true
                aLookupView.isEnabled = true
            } else {
                if (aFiledType.isFieldEnabledSubGrid.equals("0")) {
                    aSpinnerEDT.isEnabled = false
                    aLookupAdd.isEnabled = false
                    aLookupView.isEnabled = false
                }
            }

            isReadOnly = "0"
        }
        if (lookupAllowAdd.equals("1")) {
            aLookupAdd.visibility = View.VISIBLE
            aSpinnerEDT.isClickable = false

            aLookupAdd.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    spinnerAddClick(
                        aFiledType,
                        mobileSubgrid,
                        aSpinnerEDT,
                        aSpinnerLAY,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue,
                        fromAdd
                    )
                }
            })

            // Replaces any listener from an earlier bind, so tapping the text does nothing and
            // selection goes through aLookupView.
            aSpinnerEDT.setOnClickListener { }

            aLookupView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    spinnerClick(
                        aFiledType,
                        aFiledSubType,
                        aSpinnerEDT,
                        aSpinnerLAY,
                        aTag,
                        fromAdd,
                        mobileSubgrid,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue
                    )
                }
            })
        } else {
            aLookupAdd.visibility = View.GONE
            aSpinnerEDT.isClickable = true
            aSpinnerEDT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    spinnerClick(
                        aFiledType,
                        aFiledSubType,
                        aSpinnerEDT,
                        aSpinnerLAY,
                        aTag,
                        fromAdd,
                        mobileSubgrid,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue
                    )
                }
            })
        }
        // Applies the lookup's preset record before setSpinnerDefaultValue runs on the same views.
        if (isFiledLookupSetValueAvailable.equals("1") &&
            (aFiledSubType.internalName.equals("LookupLite") || aFiledSubType.internalName.equals("LookupFull"))
        ) {
            val mFiledLookupList =
                mDBHelper.getFiledLookupIDList("FieldLookup", aFiledType.fieldID ?: "")
            if (mFiledLookupList.isNotEmpty()) {
                // Throws if the default-enabled lookup row has no lookupModuleRecordID;
                // fieldSubTypeID and fieldTypeID must also be set.
                val lookupModuleRecordID = mFiledLookupList[0].lookupModuleRecordID!!
                val fieldSubType = mDBHelper.getFieldSubTypDetails(
                    "FieldSubType", aFiledType.fieldSubTypeID!!,
                    aFiledType.fieldTypeID!!
                )
                setlookupLiteSelectedValue(
                    aSpinnerLAY, aSpinnerEDT, aTag,
                    lookupModuleRecordID, mFiledLookupList, aFiledType, fieldSubType
                )
            }
        }
        setSpinnerDefaultValue(
            aSpinnerEDT,
            aFiledType.defaultValue,
            aSpinnerLAY,
            aFiledSubType.internalName,
            aFiledType,
            aTag
        )
        mTKHelper.setFiledLength(aSpinnerEDT, aFiledType.fieldLength)
        // Copied after both default setters, so the label shows the final value.
        if (fromSourceFiled) {
            tvLableValue.tag = aTag
            tvLableValue.text = aSpinnerEDT.text
        }

        // Outline styling is always applied when adding. If isDoneVisible is "0", it is applied
        // unless SubgridEditIconRecord exists and is not "1". If only SubgridEditIconRecord
        // exists, it needs "1". With neither key, it depends on the linked-subgrid flag.
        if (fromAdd) {
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                aSpinnerEDT,
                aSpinnerLAY,
                mContext!!,
                isLabel = false,
                isReadOnly.equals("1")
            )
        } else if (itemValue.containsKey("isDoneVisible") && itemValue.get("isDoneVisible").equals("0")) {
            if (itemValue.containsKey("SubgridEditIconRecord")) {
                if (itemValue.get("SubgridEditIconRecord").equals("1")) {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                        aSpinnerEDT,
                        aSpinnerLAY,
                        mContext!!,
                        isLabel = false,
                        isReadOnly.equals("1")
                    )
                }
            } else {
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mContext!!,
                    isLabel = false,
                    isReadOnly.equals("1")
                )
            }
        } else if (itemValue.containsKey("SubgridEditIconRecord")) {
            if (itemValue.get("SubgridEditIconRecord").equals("1")) {
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mContext!!,
                    isLabel = false,
                    isReadOnly.equals("1")
                )
            }
        } else {
            // Throws if isFromLinkedSubgridEnabled returns null.
            if (aFiledType.isFromLinkedSubgridEnabled()!!) {
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mContext!!,
                    isLabel = false,
                    isReadOnly.equals("1")
                )
            }
        }
    }

}

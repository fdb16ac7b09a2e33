package com.pelronix.carambola.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import java.util.ArrayList
import java.util.HashMap

class TKSubGridFields : CommonValues {

    private var mContext: Context? = null
    var mLocalBroadcastManager: LocalBroadcastManager? = null
    private val mTKHelper: TKHelper
    private var mDBHelper: TKDbHelper
    var myDynamicLAY: LinearLayout? = null
    private var mBroadcastReceiverForSubgrid: BroadcastReceiver

    /**
     * Joins the ids with commas and no trailing comma, e.g. ["3","7"] gives "3,7"; an empty list
     * gives "".
     */
    fun getData(selectedId: ArrayList<String>): String {
        var index = "";
        selectedId.forEachIndexed { idx, value ->
            index += value
            if (idx + 1 != selectedId.size) {
                index += ","
            }
        }
        return index
    }

    fun setParetLayoutForLookUp(llDynamicParent: LinearLayout?) {
        this.myDynamicLAY = llDynamicParent

    }

    /**
     * Needs mContext set, since it is force-unwrapped. Pair each call with
     * unRegisterSubGridBroadCasteReceiver.
     */
    fun registerSubGridBroadCasteReceiver() {
        //Register Local Receiver for the sub grid action
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext!!)
        val intentFilter = IntentFilter()
        intentFilter.addAction(Utility.actionFilterSubgrid)
        mLocalBroadcastManager!!.registerReceiver(
            mBroadcastReceiverForSubgrid,
            intentFilter
        )

    }

    /**
     * Safe to call before registering: the null-safe call skips it while no manager has been
     * obtained.
     */
    fun unRegisterSubGridBroadCasteReceiver() {
        mLocalBroadcastManager?.unregisterReceiver(mBroadcastReceiverForSubgrid)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun lookUpCreationInEditForm(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        mFragmentManager: TKFragmentManager,
        lookUpValue: String?,
        fromSourceFiled: Boolean,
        tvLableValue: AppCompatTextView,
        mobileSubgrid: MobileSubgrid?,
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
        // The add icon is shown only when this ends as "1". Passed-in add data or a lookup into
        // the "User" module always forces "0".
        var isAdd = "0"
        if (aFiledSubType.internalName == "LookupLite" || aFiledSubType.internalName == "LookupFull") {
            val lookUpData = mDBHelper.getFiledLookupIDList(
                "FieldLookup",
                aFiledType.fieldID ?: ""
            )

            if (lookUpData.size > 0) {
                isAdd = if (mLookupPassAddData == null) {
                    lookUpData[0].isAdd ?: "0"
                } else {
                    "0"
                }
                // This runs before the try block, so a null moduleID throws to the caller instead
                // of being caught below.
                val module = mDBHelper.getModule("Module", lookUpData[0].moduleID!!)
                if (module.internalName == "User") isAdd = "0"
            }

        }
        aLookupView.visibility = View.VISIBLE
        try {

            // The text field acts as a picker. It takes no focus, keyboard or cursor, and values
            // come only through the click handlers.
            aSpinnerEDT.isFocusable = false
            aSpinnerEDT.showSoftInputOnFocus = false
            aSpinnerEDT.isCursorVisible = false
            aSpinnerLAY.hint = aFiledType.fieldName
            val tag = FormTag()
            tag.fieldName = aFiledType.fieldName
            tag.internalName = aFiledType.internalName
            tag.mFieldType = aFiledSubType.internalName
            tag.commaSeparate = aFiledType.isCommaSeperated
            tag.fieldID = aFiledType.fieldID
            aSpinnerEDT.tag = tag

            var isReadOnly = false
            if (aFiledType.isRequired == "1") {
                markRequiredInRed(aSpinnerLAY)
            } else if (aFiledType.isRequired == "0") {
                markNotRequired(aSpinnerLAY)
            }
            // Values other than "1" or "0" leave the enabled state of all three views as it was.
            if (aFiledType.isReadOnly == "1") {
                isReadOnly = true
                aSpinnerEDT.isEnabled = false
                aLookupAdd.isEnabled = false
                aLookupView.isEnabled = false
            } else if (aFiledType.isReadOnly == "0") {
                isReadOnly = false
                aSpinnerEDT.isEnabled = true
                aLookupAdd.isEnabled = true
                aLookupView.isEnabled = true
                // When the field is editable, the subgrid flag can still disable it; "0" here wins
                // over the enabling just above.
                if (aFiledType.isFieldEnabledSubGrid == "1") {
                    aSpinnerEDT.isEnabled = true
                    aLookupAdd.isEnabled = true
                    aLookupView.isEnabled = true
                } else if (aFiledType.isFieldEnabledSubGrid == "0") {
                    aSpinnerEDT.isEnabled = false
                    aLookupAdd.isEnabled = false
                    aLookupView.isEnabled = false
                }
            }


            mTKHelper.setFiledLength(
                aSpinnerEDT,
                aFiledType.fieldLength
            )
            // A null fieldID throws here and is caught below, so the rest of the setup is skipped.
            val lookUpData: ArrayList<FiledLookUp> = mDBHelper.getFiledLookupIDList(
                "FieldLookup",
                aFiledType.fieldID!!
            )

            if (lookUpData.size > 0) {
                if (aFiledSubType.internalName == "LookupLite" || aFiledSubType.internalName == "LookupFull") {
                    setlookupLiteSelectedValue(
                        aSpinnerLAY,
                        aSpinnerEDT,
                        tag,
                        lookUpValue ?: "",
                        lookUpData,
                        aFiledType,
                        aFiledSubType
                    )
                    aSpinnerEDT.tag = tag
                }
            } else {
                // With no lookup rows the field is filled as a fixed list, whatever its subtype.
                setFixedListSelectedValue(
                    aSpinnerLAY,
                    aSpinnerEDT,
                    tag,
                    lookUpValue ?: "",
                    aFiledType,
                    aFiledSubType
                )
            }

            // When adding is allowed, the view icon opens the picker and the text field itself
            // ignores taps.
            if (isAdd == "1") {
                aLookupAdd.visibility = View.VISIBLE

                aSpinnerEDT.isClickable = false
                aLookupAdd.setOnClickListener {
                    spinnerAddClick(
                        aFiledType,
                        mobileSubgrid ?: MobileSubgrid(),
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
                // setOnClickListener makes the view clickable again, so taps land on this no-op
                // listener and not on anything behind it.
                aSpinnerEDT.setOnClickListener {
                    // do nothing
                }
                aLookupView.setOnClickListener {
                    spinnerClickEdit(
                        aFiledType,
                        aFiledSubType,
                        aSpinnerLAY,
                        aSpinnerEDT,
                        tag,
                        fromAdd,
                        mobileSubgrid,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue
                    )

                }
            } else {
                // Without add rights the icon is hidden and tapping the text field opens the
                // picker.
                aLookupAdd.visibility = View.GONE
                aSpinnerEDT.isClickable = true
                aSpinnerEDT.setOnClickListener {
                    spinnerClickEdit(
                        aFiledType,
                        aFiledSubType,
                        aSpinnerLAY,
                        aSpinnerEDT,
                        tag,
                        fromAdd,
                        mobileSubgrid,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue
                    )
                }
            }

            // Runs after the value setters so the label copies the selected text and tag.
            if (fromSourceFiled) {
                tvLableValue.tag = tag
                tvLableValue.text = aSpinnerEDT.text
            }

            // The outline styling is always applied in add mode. When isDoneVisible is "0", it is
            // applied unless SubgridEditIconRecord is present and not "1". Otherwise an absent
            // SubgridEditIconRecord also requires isFromLinkedSubgridEnabled, which must be
            // non-null.
            if (fromAdd) {
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mContext!!, false, isReadOnly
                )
            } else if (itemValue.containsKey("isDoneVisible") && itemValue["isDoneVisible"] == "0") {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAY,
                            mContext!!, false, isReadOnly
                        )
                    }
                } else {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                        aSpinnerEDT,
                        aSpinnerLAY,
                        mContext!!, false, isReadOnly
                    )
                }

            } else {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAY,
                            mContext!!, false, isReadOnly
                        )
                    }
                } else {
                    if (aFiledType.isFromLinkedSubgridEnabled!!) {

                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAY,
                            mContext!!, false, isReadOnly
                        )
                    }

                }

            }
        } catch (e: Exception) {
            // Any failure is only logged, leaving the row partly configured.
            e.printStackTrace()
        }
    }


}

package com.pelronix.carambola.screens

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.pojo.MobileFormSection
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKSecurityRole
import java.util.ArrayList
import java.util.HashMap

class TkEditFormTabController : Fragment(), videointerface {

    companion object {
        /**
         * Shared by every instance of this fragment, and must be initialised before onResume reads
         * it. Restoring replaces its contents in place, so any holders of the same list see the
         * change.
         */
        lateinit var aCommonEditArrayList: ArrayList<CommonSaveValue>
    }

    lateinit var mDBHelper: TKDbHelper
    lateinit var mView: View
    private var mContext: Context? = null
    lateinit var mType: String
    lateinit var mPassId: String
    private var mMenuLink = false
    private var mContextBool = false
    private var mFragmentManager: TKFragmentManager? = null
    private var mBackstackCount: Int = 0
    private var mAssignedToFieldAvailable = false
    private var aSubgridSize: Int = 0

    private val mLogger = Logger()
    lateinit var aObjectModule: com.pelronix.carambola.pojo.Module
    private lateinit var mTKHelper: TKHelper

    override fun onResume() {
        super.onResume()
        try {
            activity?.let { UIBuildingHelper(it).updateStatusBarColor(it) }
            // mFragmentManager must be set before this fragment resumes. Otherwise the !! throws,
            // the catch below prints it, and the notification count is not refreshed.
            mBackstackCount = mFragmentManager!!.getMBackStackCount()
            // Saved edit values are keyed by the back-stack depth as a string. A menu-linked
            // screen restores them at any depth; otherwise only at depth 2 or more, e.g. a screen
            // pushed on top of a list.
            if (mMenuLink && mContextBool) {
                val editBackStackHashMap = (activity as TKMainActivity).getEditBackStackHashMap(mBackstackCount.toString())
                // An empty saved map leaves the current values in place rather than clearing them.
                if (editBackStackHashMap.size > 0) {
                    aCommonEditArrayList.clear()
                    aCommonEditArrayList.addAll(editBackStackHashMap)
                }
            } else if (mBackstackCount >= 2 && mContextBool) {
                val editBackStackHashMap = (activity as TKMainActivity).getEditBackStackHashMap(mBackstackCount.toString())
                if (editBackStackHashMap.size > 0) {
                    aCommonEditArrayList.clear()
                    aCommonEditArrayList.addAll(editBackStackHashMap)
                }
            }
            mTKHelper.setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun onResumeFragment() {
        // Drops the saved values for the current depth so a later onResume at this depth does not
        // restore them.
        mBackstackCount = mFragmentManager!!.getMBackStackCount()
        (activity as TKMainActivity).removeBackStackHashMap(mBackstackCount.toString())
    }

    fun setNotificationCount() {
        (activity as TKMainActivity).updateNotificationForStatusbar()
        mTKHelper.setNotificationCount(mDBHelper, mView)
    }

    private fun getcallMultiValues(aMobileFormSelectionID: String?, it: MobileFormSection) {
        try {
            val mobileFormFieldList_columnone: ArrayList<MobileFormField>
            val mobileFormFieldList_columntwo: ArrayList<MobileFormField>
            // A user type matching this fixed id (ignoring case) reads all section fields
            // directly; every other type gets the lists filtered through TKSecurityRole.
            if (mTKHelper.getCurrentUserType().equals("11100000-0000-0000-0000-111000000002", true)) {
                mobileFormFieldList_columnone = mDBHelper!!.getMobileFormFieldColumnOne("MobileFormField", aMobileFormSelectionID.toString())
                mobileFormFieldList_columntwo = mDBHelper!!.getMobileFormFieldColumnTwo("MobileFormField", aMobileFormSelectionID.toString())
            } else {
                var mTKSecurityRole = TKSecurityRole(mContext!!)

                mobileFormFieldList_columnone = mTKSecurityRole.setFieldColumnOneSecurityRole(aObjectModule.getModuleID(), aMobileFormSelectionID.toString())
                mTKSecurityRole = TKSecurityRole(mContext!!)

                mobileFormFieldList_columntwo = mTKSecurityRole.setFieldColumnTwoSecurityRole(aObjectModule.getModuleID(), aMobileFormSelectionID.toString())
            }
            // An empty column list leaves that column on the section unset.
            if (mobileFormFieldList_columnone.size > 0) {
                getFieldDetails(mobileFormFieldList_columnone, it, "1")
            }
            if (mobileFormFieldList_columntwo.size > 0) {
                getFieldDetails(mobileFormFieldList_columntwo, it, "2")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getcallsingleValue(aMobileFormSelectionID: String?, it: MobileFormSection) {
        try {
            val mobileFormFieldList: ArrayList<MobileFormField>

            if (mTKHelper.getCurrentUserType().equals("11100000-0000-0000-0000-111000000002", true)) {
                // A null selection id throws here. The catch swallows it, so the section is left
                // without fields, while the role branch maps null to an empty id.
                mobileFormFieldList = mDBHelper!!.getMobileFormFieldListwithsection("MobileFormField", aMobileFormSelectionID!!)
            } else {
                val mTKSecurityRole = TKSecurityRole(mContext!!)
                mobileFormFieldList = mTKSecurityRole.setFieldSecurityRole(aObjectModule.getModuleID(), aMobileFormSelectionID ?: "")
            }

            if (mobileFormFieldList.size > 0) {
                getAssignedToFieldIsAvailable(mobileFormFieldList)
                val subgridList = mobileFormFieldList.filter { it.getIsSubgrid() == "1" && it.getIsActive() == "1" && it.getIsDeleted() == "0" }
                // This count accumulates over every section processed by this instance and is not
                // reset here.
                aSubgridSize += subgridList.size
                mLogger.e("subgrid size", "" + aSubgridSize)
                getFieldDetails(mobileFormFieldList, it, "0")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getAssignedToFieldIsAvailable(aMobileFormFieldList: ArrayList<MobileFormField>) {
        if (aMobileFormFieldList.isNotEmpty()) {
            for (aMobileFormField in aMobileFormFieldList) {
                val mField = mDBHelper!!.getFieldDetails("Field", aMobileFormField.getFieldID()!!)
                // The flag only ever turns true here and stays true for later sections; the scan
                // stops at the first AssignedTo field.
                if (mField.getInternalName() == "AssignedTo") {
                    mAssignedToFieldAvailable = true
                    break
                }
            }
        }
    }

    fun getFieldDetails(aMobileFormFieldList: ArrayList<MobileFormField>, it: MobileFormSection, aType: String) {
        try {
            if (aMobileFormFieldList.size > 0) {
                // The names are passed pre-quoted and comma-separated. If any of these settings'
                // values equals this module's internal name (ignoring case), the handover path
                // below handles the fields and returns early.
                val mCarePlanSettingsValue = mDBHelper.getCarePlanSettingsValue("'HandoverModuleName','HandOverShiftDate','HandOverShiftStartTime','HandOverShiftEndTime','HandoverShiftUserCarer','HandoverOutgoingShiftUserCarer','HandoverNotesName'")
                if (!mCarePlanSettingsValue.isNullOrEmpty()) {
                    val aFilterList = mCarePlanSettingsValue.filter { get -> get.getFieldValue().equals(aObjectModule.getInternalName(), true) }
                    if (aFilterList.isNotEmpty()) {
                        val mCarePlanSettingsNS = mDBHelper.getCarePlanSettingsValue("'HandoverNotesStatus','HandoverNSHandover','HandoverReviewedBy','HandoverReviewedByPhoto','HandoverNSActive'")
                        var aReviewedBy = ""
                        var aReviewedByPhoto = ""
                        // The reviewed-by names are set only when the current item's notes-status
                        // value resolves to a list value whose name matches a setting value. When
                        // several settings match, the last one read wins.
                        if (!mCarePlanSettingsNS.isNullOrEmpty()) {

                            /** Resolve the reviewed-by field names from the current handover notes status */
                            val aModuleName = aObjectModule.getInternalName()
                            val aMobileFormValueData: HashMap<String, String> = mDBHelper!!.getCurrentItem(aModuleName, mPassId, mType)
                            val aCarePlanSettingsNSFilterList = mCarePlanSettingsNS.filter { get -> get.getFieldName().equals("HandoverNotesStatus", true) }
                            for (i in aCarePlanSettingsNSFilterList) {
                                if (aMobileFormValueData.containsKey(i.getFieldValue())) {
                                    val getInternalName = mDBHelper!!.getFieldListName("ListValue", aMobileFormValueData[i.getFieldValue()] ?: "")
                                    val aCarePlanSettingsNSList = mCarePlanSettingsNS.filter { get -> get.getFieldValue().equals(getInternalName, true) }
                                    for (i in aCarePlanSettingsNSList) {
                                        val aCarePlanSettingsReviewedByFliterList = mCarePlanSettingsNS.filter { get -> get.getFieldName().equals("HandoverReviewedBy", true) }
                                        for (i in aCarePlanSettingsReviewedByFliterList) {
                                            aReviewedBy = i.getFieldValue()
                                        }
                                        val aCarePlanSettingsImageField = mCarePlanSettingsNS.filter { get -> get.getFieldName().equals("HandoverReviewedByPhoto", true) }
                                        for (i in aCarePlanSettingsImageField) {
                                            aReviewedByPhoto = i.getFieldValue()
                                        }
                                    }
                                }
                            }
                        }
                        for (aLoop in aMobileFormFieldList) {
                            val mField = mDBHelper!!.getFieldDetails("Field", aLoop.getFieldID()!!, true)
                            // A field is hidden only when both reviewed-by names were resolved and
                            // it matches one of them.
                            if (aReviewedBy.isNotEmpty() && aReviewedByPhoto.isNotEmpty() && (mField.getInternalName().equals(aReviewedBy, true) || mField.getInternalName().equals(aReviewedByPhoto, true)))
                                aLoop.setIsVisible("0")

                            // Any field whose internal name equals one of the handover setting
                            // values is hidden.
                            val aFilterCarePlanSettings = mCarePlanSettingsValue.filter { it.getFieldValue().equals(mField.getInternalName(), true) }
                            for (i in aFilterCarePlanSettings) {
                                aLoop.setIsVisible("0")
                            }

                            val mFieldSubType = mField.getFieldSubTypeID()
                            val mFieldType = mField.getFieldTypeID()
                            mField.setMFieldSubTypeList(mDBHelper.getFieldSubTypDetails("FieldSubType", mFieldSubType!!, mFieldType!!))
                            aLoop.setMFieldList(mField)
                        }
                        // The type is "0" for the whole section and "1"/"2" for the two columns;
                        // any other value attaches nothing.
                        when (aType) {
                            "0" -> it.setMMobileFormFieldList(aMobileFormFieldList)
                            "1" -> it.setMMobileFormColOneList(aMobileFormFieldList)
                            "2" -> it.setMMobileFormColTwoList(aMobileFormFieldList)
                        }
                        // Returning here means the AssignedTo check and the empty-id filter below
                        // never run for handover modules.
                        return
                    }
                }
                getAssignedToFieldIsAvailable(aMobileFormFieldList)
                for (aLoop in aMobileFormFieldList) {
                    val mField = mDBHelper!!.getFieldDetails("Field", aLoop.getFieldID()!!, true)
                    // Fields with no resolvable id keep no field details attached.
                    if (!mField.getFieldID().isNullOrEmpty()) {
                        val mFieldSubType = mField.getFieldSubTypeID()
                        val mFieldType = mField.getFieldTypeID()
                        mField.setMFieldSubTypeList(mDBHelper.getFieldSubTypDetails("FieldSubType", mFieldSubType!!, mFieldType!!))
                        aLoop.setMFieldList(mField)
                    }
                }
                when (aType) {
                    "0" -> it.setMMobileFormFieldList(aMobileFormFieldList)
                    "1" -> it.setMMobileFormColOneList(aMobileFormFieldList)
                    "2" -> it.setMMobileFormColTwoList(aMobileFormFieldList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}

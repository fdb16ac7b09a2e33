package com.pelronix.carambola.utils

import android.content.Context
import android.util.Log
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.Settings
import com.pelronix.carambola.preference.TKPrefs

/**
 * Copies field values from one record of aSourceModule into form values for a target module.
 * aSourceModule must be set before either method runs, or the access throws inside the try and the
 * copy is skipped.
 */
class TKCopyModuleData {

    private var mDBHelper: TKDbHelper
    private val context: Context
    lateinit var aSourceModule: Module

    private var mTargetFormValuesList: ArrayList<AddFormValue> = ArrayList()
    private var mTargetInternalName: String = ""
    private var aSourceRecordId: String = ""
    private val mStoreagePath: java.util.ArrayList<Settings>

    constructor(mContext: Context, serviceSettingsData: ArrayList<Settings>) {
        context = mContext
        mDBHelper = TKDbHelper.getInstance(context)
        this.mStoreagePath = serviceSettingsData

    }


    /**
     * Builds the value for one target field and inserts or updates it in mTargetFormValuesList.
     * Names other than the four handled below still get an entry, with an empty value. Any
     * exception is only printed, so the caller cannot tell that nothing was stored.
     */
    private fun saveTargetValuesCopyActivity(
        aCommonArrayList: ArrayList<CommonSaveValue>,
        aTargetFieldInternalName: String
    ) {
        var aTargetFieldValues = ""

        try {

            when (aTargetFieldInternalName) {
                "RecordID" -> {
                    aTargetFieldValues = aSourceRecordId
                }
                "ModuleID" -> {
                    // A null moduleID becomes an empty string rather than the text "null".
                    aTargetFieldValues = aSourceModule.moduleID ?: ""
                }
                "TaskName" -> {
                    val aEmployerJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "Employer", aSourceModule.moduleID ?: "")
                    )
                    val aCustomerJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "Customers", aSourceModule.moduleID ?: "")
                    )
                    val aMobileNo = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "MobileNo", aSourceModule.moduleID ?: "")
                    )

                    // The result reads as "<employer business> - <customer contact> ( Mobile:
                    // <mobile> ) ", keeping the trailing space.
                    aTargetFieldValues = mDBHelper.getBusinessName("Business", aEmployerJson) + " - " +
                            mDBHelper.getBusinessName("Contact", aCustomerJson) + " ( Mobile: " + aMobileNo + " ) "

                }

                "TaskDetails" -> {
                    // concatnate
                    var aMessageValues = ""
                    var complate = ""
                    aMessageValues = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "Message", aSourceModule.moduleID ?: "")
                    )

                    val aFirstNameJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "FirstName", aSourceModule.moduleID ?: "")
                    )
                    val aSurNameJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "Surname", aSourceModule.moduleID ?: "")
                    )
                    val aCompanyJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "Employer", aSourceModule.moduleID ?: "")
                    )
                    val aCompanyname = mDBHelper.getBusinessName("Business", aCompanyJson)
                    val aAddressJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "Address", aSourceModule.moduleID ?: "")
                    )
                    val aCityJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "City", aSourceModule.moduleID ?: "")
                    )
                    val aStateJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "County", aSourceModule.moduleID ?: "")
                    )
                    val aPostalNoJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "PostalCode", aSourceModule.moduleID ?: "")
                    )
                    val aPhoneJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "PhoneNo", aSourceModule.moduleID ?: "")
                    )
                    val aFaxJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "FaxNumber", aSourceModule.moduleID ?: "")
                    )
                    val aMobileJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "MobileNo", aSourceModule.moduleID ?: "")
                    )
                    val aEmailJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "Email", aSourceModule.moduleID ?: "")
                    )
                    // One labelled line per contact field, each ending in a newline, so the block
                    // always has eleven lines.
                    val mTaskInfo = "First Name : " + aFirstNameJson + "\n" +
                            "Last Name : " + aSurNameJson + "\n" +
                            "Company : " + aCompanyname + "\n" +
                            "Address : " + aAddressJson + "\n" +
                            "City : " + aCityJson + "\n" +
                            "County : " + aStateJson + "\n" +
                            "Postal Code : " + aPostalNoJson + "\n" +
                            "Phone No : " + aPhoneJson + "\n" +
                            "Fax No : " + aFaxJson + "\n" +
                            "Mobile No : " + aMobileJson + "\n" +
                            "E-mail : " + aEmailJson + "\n"

                    // Layout is message, blank line, heading, blank line, then the contact block.
                    complate = aMessageValues + "\n\n" + "Contact Information : " + "\n\n" + mTaskInfo
                    aTargetFieldValues = complate
                }
            }
            val aAddFormValue = AddFormValue()
            aAddFormValue.internalName = aTargetFieldInternalName
            aAddFormValue.value = aTargetFieldValues
            // Matching ignores case, so "taskname" updates an existing "TaskName" entry instead of
            // adding a second one.
            val targetfilterdarray = mTargetFormValuesList.filter {
                it.internalName.equals(aTargetFieldInternalName, true)
            }
            if (targetfilterdarray.isNotEmpty()) {

                targetfilterdarray.forEach {
                    it.value = aAddFormValue.value
                }
            } else mTargetFormValuesList.add(aAddFormValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The mTargetFormValuesList parameter hides the field of the same name, so results go to the
     * list the caller passes in.
     */
    private fun callFileFunctionality(
        aTargetModuleColumnList: ArrayList<String>,
        aTargetField: Field,
        aSourceField: Field,
        aCommonArrayList: ArrayList<CommonSaveValue>,
        mTargetFormValuesList: ArrayList<AddFormValue>
    ) {
        var oldimagePathKeyName = aSourceField.internalName

        var aImgPath = "/";

        try {
            // Base path for files: the configured storage path, else the site URL
            try {
                // An empty settings list throws here and falls back to the site URL in the catch.
                // A null or empty first value uses the same fallback.
                aImgPath = if (mStoreagePath[0].fieldValue == null || mStoreagePath[0].fieldValue?.length == 0) {
                    TKPrefs.getString("login_siteURL", "").toString();
                } else {
                    mStoreagePath[0].fieldValue.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                aImgPath = TKPrefs.getString("login_siteURL", "").toString()

            }

            // Nothing is copied unless the target module has a column with this field's internal
            // name.
            if (aTargetModuleColumnList.contains(aTargetField.internalName)) {
                // The value comes from the stored source row, keyed by the source field's internal
                // name. If the key is missing, the value is treated as empty.
                val rowData = mDBHelper.getCurrentItem(aSourceModule.internalName, aSourceRecordId, "1")

                val aSourceFieldValue = rowData[oldimagePathKeyName] ?: ""
                var imgname = aSourceFieldValue

                val aAddFormValue = AddFormValue()
                aAddFormValue.internalName = aTargetField.internalName ?: ""

                if (aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000001400", true) ||
                    aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000001200", true) ||
                    aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000001100", true)
                ) {
                    if (imgname.isEmpty()) {
                        aAddFormValue.value = imgname;
                    } else {
                        // Only the part after the last '/' is kept. Without a '/', lastIndexOf
                        // gives -1, so the whole name is kept. For example, "a/b/p.jpg" becomes
                        // "p.jpg" and the path becomes "<base>/<target>/p.jpg".
                        imgname = imgname.substring(imgname.lastIndexOf('/') + 1);
                        aImgPath = "$aImgPath/$mTargetInternalName/$imgname"
                        aAddFormValue.value = aImgPath;
                        Log.e("Image field", aImgPath)
                        Utility.copyImageandRenameCopyData(
                            imgname,
                            context,
                            mTargetInternalName,
                            aSourceModule
                        );
                    }

                    // The entry is added even when its value is empty.
                    mTargetFormValuesList.add(aAddFormValue)
                } else if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000100",
                        true
                    ) ||
                    aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000200", true)
                ) {
                    // Collects every common value whose name matches the source field, ignoring
                    // case.
                    val commonfilterdarray = ArrayList<CommonSaveValue>()
                    aCommonArrayList.forEach {
                        if (it.internalName.equals(aSourceField.internalName ?: "", true)) commonfilterdarray.add(
                            it
                        )
                    }
                    if (commonfilterdarray.isNotEmpty()) {
                        var aAddFormValue: AddFormValue
                        // Each match rebuilds the same value from the stored row, so the update
                        // below leaves one entry per target field.
                        commonfilterdarray.forEach {

                            aAddFormValue = AddFormValue()
                            aAddFormValue.internalName = aTargetField.internalName ?: ""
                            if (aSourceFieldValue.isNullOrEmpty()) {
                                aAddFormValue.value = aSourceFieldValue;
                            } else {
                                // Unlike the branch above, this builds only the path and copies no
                                // file.
                                val fileName = aSourceFieldValue.substring(aSourceFieldValue.lastIndexOf('/') + 1);
                                val finalpath = "$aImgPath/$mTargetInternalName/$fileName"
                                aAddFormValue.value = finalpath;
                                Log.e("Image field", finalpath)
                            }
                            val targetfilterdarray = mTargetFormValuesList.filter {
                                it.internalName.equals(aTargetField.internalName ?: "", true)
                            }
                            if (targetfilterdarray.size > 0) {

                                targetfilterdarray.forEach {
                                    it.value = aAddFormValue.value
                                }
                            } else mTargetFormValuesList.add(aAddFormValue)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }
}

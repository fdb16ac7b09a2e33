package com.pelronix.carambola.screens

import android.content.Context
import android.database.DatabaseUtils
import android.location.Location
import androidx.fragment.app.Fragment
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKAutoTaskCreation
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.utils.qrcode.QRCodeCreation
import com.google.gson.Gson
import java.io.File

/**
 * Edit-form tab container. It writes changed field values back to the module's SQLite table and
 * records a timeline entry for each audited change.
 */
class TkEditFormTabController : Fragment(), videointerface {


    lateinit var aObjectModule: Module
    private var mModule: Module?=null
    private var mContext: Context?=null
    lateinit var mDBHelper: TKDbHelper
    private var mFormID: String=""
    private var mFormName: String=""
    private var mRecordID: String=""
    private var aSaveGeoCurrentLocation: List<ActionBuilderSaveValue>?=null
    private var aLocation: Location?=null
    lateinit var mActionBuilder: TKActionBuilder
    lateinit var mAutoTaskCreation: TKAutoTaskCreation
    lateinit var mQRCodecreation: QRCodeCreation
    private var attachmentList:ArrayList<MobileLibraries> = ArrayList()
    private val mLogger = Logger()

    private val mTKHelper: TKHelper = TKHelper.getInstance()
    private var mAllowDocument: String=""

    lateinit var mCurrentUser: String
    /**
     * insertIntoDB issues the UPDATE and all later save steps only while this is true.
     */
    private var abool= true
    lateinit var mPassId: String
    lateinit var mUTCTime: String
    lateinit var mFragmentList: ArrayList<Fragment>
    companion object {
        // Shared by every instance through the companion. It must be assigned before insertIntoDB
        // runs, or the first access throws UninitializedPropertyAccessException.
        lateinit var aCommonEditArrayList:ArrayList<CommonSaveValue>
    }

    // Builds the update statement for the edit form from the current field values, writes
    // timeline entries for changed fields, then runs the follow-up save steps.
    private fun insertIntoDB(attachmentList: ArrayList<MobileLibraries>) {
        // Collects "column=value," pairs for the SET clause. Every pair ends with a comma, and the
        // final comma is dropped by removeLastChar when the statement is built.
        val sb = StringBuilder()
        /* Set Care Plan Values */
        setCareplanValues()
        var mEmpName = ""

        for (aCommonSaveeEdit in aCommonEditArrayList) {
            // Fields with no matching column in the module table are skipped entirely. They get
            // neither a SET pair nor a timeline entry.
            if (mDBHelper.isColumnExists(aObjectModule.internalName!!, aCommonSaveeEdit.internalName!!)) {
                // Creation and modification columns, and the column named by Utility.isLocal, are
                // never taken from form values. ModifiedOn, IsLocal and ModifiedBy are appended
                // after the loop; CreatedOn and CreatedBy are left untouched on edit.
                if (aCommonSaveeEdit.internalName.toString() != "ModifiedOn" && aCommonSaveeEdit.internalName.toString() != "ModifiedBy" && aCommonSaveeEdit.internalName.toString() != Utility.isLocal && aCommonSaveeEdit.internalName.toString() != "CreatedOn" && aCommonSaveeEdit.internalName.toString() != "CreatedBy") {
                    try {
                        // A GeoLocation field that has a matching save-current-location action
                        // gets "latitude,longitude" from aLocation. The field-name match is
                        // case-sensitive. If aLocation is null the entered value is kept.
                        if (!aSaveGeoCurrentLocation.isNullOrEmpty() && aCommonSaveeEdit.fieldType.equals("GeoLocation", true)) {
                            val aSaveGeoCurrentLocationList =
                                aSaveGeoCurrentLocation!!.filter { it.saveOnFieldInternalName.equals(aCommonSaveeEdit.internalName, false) };
                            for (mActionBuilder in aSaveGeoCurrentLocationList) {
                                if (aLocation != null) {
                                    aCommonSaveeEdit.value = "";
                                    aCommonSaveeEdit.value = aLocation!!.latitude.toString() + "," + aLocation!!.longitude.toString();
                                }
                            }
                        }
                    }catch (mException: Exception) {
                        mException.printStackTrace()
                    }

                    // Common Save for Form Values
                    var aSaveValue: String = DatabaseUtils.sqlEscapeString(aCommonSaveeEdit.value ?: "")
                    // In AllowDocument mode, RecordID and ModuleID come from this fragment's state
                    // instead of the form, so edited values for them are ignored.
                    if (mAllowDocument.isNotEmpty() && mAllowDocument == "AllowDocument") {
                        if (aCommonSaveeEdit.internalName == "RecordID") {
                            aSaveValue = DatabaseUtils.sqlEscapeString(mRecordID)
                        } else if (aCommonSaveeEdit.internalName == "ModuleID") {
                            aSaveValue = DatabaseUtils.sqlEscapeString(mModule!!.moduleID!!.toString())
                        }
                    }
                    sb.append("'" + aCommonSaveeEdit.internalName + "'=" + aSaveValue)
                    sb.append(",")


                    // TimeLine entries for changed fields
                    if (aObjectModule.allowAuditing == "1") {
                        val aFieldNameData = aCommonSaveeEdit.fieldName!!
                        val aOldValueData = aCommonSaveeEdit.oldValue;
                        val aValueData = aCommonSaveeEdit.value;
                        val aTextData = aCommonSaveeEdit.textValue;
                        // Takes the first field named <module>Name, e.g. "EmployeeName" for module
                        // "Employee". Its value becomes the record name passed to saveRecordAudit.
                        // A null value there throws.
                        if (aCommonSaveeEdit.internalName!! == aObjectModule.internalName + "Name" && mEmpName == "") {
                            mEmpName = aValueData!!;
                        }
                        if (aCommonSaveeEdit.isFormAuditing() == "1") {
                            when (aCommonSaveeEdit.fieldType) {
                                "Checkbox", "ToggleSwitch" -> {
                                    // "0" is shown as " No" and "1" as " Yes", each with a leading
                                    // space. Any other non-empty value yields changed to "".
                                    if (aOldValueData != aValueData) {
                                        var mAlphaNumericValue = ""
                                        if (aValueData == "0") {
                                            mAlphaNumericValue = " No"
                                        } else if (aValueData == "1") {
                                            mAlphaNumericValue = " Yes"
                                        }
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "${aFieldNameData} changed to \"${mAlphaNumericValue}\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        // Each branch passes its own event code to saveIMWall.
                                        // Most field types share "121".
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "DateTime", "TimeOnly", "DateOnly" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "${aFieldNameData} updated to \"" +aTextData + "\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("201", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "LookupLite" -> {

                                    if (aCommonSaveeEdit.internalName == "AssignedTo") {
                                        // Lookups compare the old value with the display text, not
                                        // the stored value, so oldValue must hold the text for
                                        // these fields.
                                        if (aOldValueData != aTextData) {
                                            var merege = ""
                                            if (aValueData != "") {
                                                merege = "$aFieldNameData is assigned to "
                                                var isCondAssignedTo = aTextData
                                                // Text must be non-null whenever the value is
                                                // non-empty, otherwise this throws.
                                                val isMultiTemp = isCondAssignedTo!!.split(",")
                                                val mList = isMultiTemp.size
                                                val mStrCahr = StringBuilder()
                                                // Joins names as a sentence: "A" stays "A", "A,B"
                                                // becomes "A and B", and "A,B,C" becomes "A,B and
                                                // C". Spaces around the commas are kept as split.
                                                for (icnc in 0 until mList) {
                                                    // The first element is always appended bare,
                                                    // whatever the list size.
                                                    if (icnc == 0 && icnc == isMultiTemp.size || icnc == 0) {
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    } else if (icnc == isMultiTemp.size - 1) {
                                                        mStrCahr.append(" and ")
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    } else {
                                                        mStrCahr.append(",")
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    }
                                                }
                                                merege = merege + mStrCahr
                                            } else {
                                                merege = "$aFieldNameData field is cleared "
                                            }
                                            mTKHelper.saveIMWall("103", merege, aObjectModule, context!!, mPassId!!);
                                        }
                                    } else if (aCommonSaveeEdit.internalName == "SharedWith") {
                                        if (aOldValueData != aTextData) {
                                            var merege = ""
                                            if (aValueData != "") {
                                                merege = "$aFieldNameData is shared with "
                                                var isCondAssignedTo = aTextData
                                                val isMultiTemp = isCondAssignedTo!!.split(",")
                                                val mList = isMultiTemp.size
                                                val mStrCahr = StringBuilder()
                                                for (icnc in 0 until mList) {
                                                    if (icnc == 0 && icnc == isMultiTemp.size || icnc == 0) {
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    } else if (icnc == isMultiTemp.size - 1) {
                                                        mStrCahr.append(" and ")
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    } else {
                                                        mStrCahr.append(",")
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    }
                                                }
                                                merege =  merege + mStrCahr
                                            } else {
                                                merege = "$aFieldNameData field is cleared "
                                            }
                                            mTKHelper.saveIMWall("104", merege, aObjectModule, context!!, mPassId!!);
                                        }
                                    } else if (aCommonSaveeEdit.internalName == "NotifyTo") {
                                        if (aOldValueData != aTextData) {
                                            var merege = ""
                                            if (aValueData != "") {
                                                merege = "$aFieldNameData is notify to "
                                                var isCondAssignedTo = aTextData
                                                val isMultiTemp = isCondAssignedTo!!.split(",")
                                                val mList = isMultiTemp.size
                                                val mStrCahr = StringBuilder()
                                                for (icnc in 0 until mList) {
                                                    if (icnc == 0 && icnc == isMultiTemp.size || icnc == 0) {
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    } else if (icnc == isMultiTemp.size - 1) {
                                                        mStrCahr.append(" and ")
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    } else {
                                                        mStrCahr.append(",")
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    }
                                                }
                                                merege =  merege + mStrCahr
                                            } else {
                                                merege = "$aFieldNameData field is cleared "
                                            }
                                            mTKHelper.saveIMWall("106", merege, aObjectModule, context!!, mPassId!!);
                                        }
                                    } else {
                                        // Other LookupLite fields are logged under the generic
                                        // code with their display text.
                                        if (aOldValueData != aTextData) {
                                            var merege = ""
                                            if (aValueData != "") {
                                                merege = "${aFieldNameData} changed to \"$aTextData\""
                                            } else {
                                                merege = "${aFieldNameData} field is cleared "
                                            }
                                            mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);

                                        }
                                    }


                                }
                                "Email", "Phone", "Mobile", "Fax", "Website", "SingleFreeText" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData has been changed to \"${aValueData}\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "Percentage" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "${aFieldNameData} updated to ${aValueData}%"
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "QRCodeScanner" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData has been changed to \"$aValueData\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);

                                    }
                                }
                                "FixedList" -> {
                                    // Like lookups, FixedList and LookupFull compare the old value
                                    // with the display text.
                                    if (aOldValueData != aTextData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData updated to \"$aTextData\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "LookupFull" -> {
                                    if (aOldValueData != aTextData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData changed to \"$aTextData\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "Document" -> {
                                    // An empty value means the file may have come from an
                                    // attachment, so its name is looked up in attachmentList. Only
                                    // the base names are compared, e.g. old "/a/123.pdf" and new
                                    // "123.jpg" count as unchanged. A null old value throws here.
                                    if (aValueData == "") {
                                        var mTimeStamp = getNewFileName(attachmentList, aFieldNameData)
                                        /* Old File Name */
                                        val oldFileName = File(aOldValueData!!)
                                        /* new File nAme */
                                        val newFileName = File(mTimeStamp)
                                        if (oldFileName.nameWithoutExtension != newFileName.nameWithoutExtension) {
                                            var merege = ""
                                            // An empty name from the attachment lookup is logged
                                            // as a cleared field.
                                            if (mTimeStamp != "") {
                                                merege = "$aFieldNameData link updated "
                                            } else {
                                                merege = "${aFieldNameData} field is cleared "
                                            }
                                            mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!)
                                        }
                                    } else {
                                        // A non-empty value is compared directly, including any
                                        // path and extension.
                                        if (aOldValueData != aValueData) {
                                            var merege = ""
                                            if (aValueData != "") {
                                                merege = "$aFieldNameData link updated "
                                            } else {
                                                merege = "${aFieldNameData} field is cleared "
                                            }
                                            mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!)
                                        }

                                    }

                                }
                                "Radiobutton", "DropdownList" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData changed to \"${aTextData}\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "Decimal", "TinyInt", "SmallInt", "DefaultInt", "BigInt" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData has been changed to \"${aValueData}\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "MultiFreeText", "MultiHTMLText" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData updated... \n\"${aValueData}\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "Alphanumeric", "Numeric" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "${aFieldNameData} updated to ${aValueData}"
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "SmallMoney", "BigMoney" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            // Money values are always shown with a euro sign,
                                            // whatever the field's currency.
                                            merege = "${aFieldNameData} updated to \u20ac ${aValueData}"
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);

                                    }
                                }
                                "Signature", "Image" -> {
                                    // Uses the same attachment-name comparison as Document fields.
                                    if (aValueData == "") {
                                        var mTimeStamp = getNewFileName(attachmentList, aFieldNameData)
                                        /* Old File Name */
                                        val oldFileName = File(aOldValueData!!)
                                        /* new File nAme */
                                        val newFileName = File(mTimeStamp)
                                        if (oldFileName.nameWithoutExtension != newFileName.nameWithoutExtension) {
                                            var merege =
                                                if (mTimeStamp != "") "$aFieldNameData updated " else "${aFieldNameData} field is cleared "
                                            mTKHelper.saveIMWall(
                                                "121",
                                                merege,
                                                aObjectModule,
                                                context!!,
                                                mPassId!!
                                            );
                                        }

                                    } else {
                                        if (aOldValueData != aValueData) {
                                            var merege = if (aValueData != "") "$aFieldNameData updated " else "${aFieldNameData} field is cleared "
                                            mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                        }
                                    }
                                }
                                else -> {
                                    // Types not listed above are logged under the generic code
                                    // with the raw value.
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData changed to \"${aValueData}\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // These three pairs are always appended, so the SET clause is never empty even if no form
        // field qualified. The trailing comma on ModifiedBy is the one removeLastChar strips.
        sb.append("ModifiedOn").append("=").append(DatabaseUtils.sqlEscapeString(mUTCTime)).append(",")
        sb.append("IsLocal").append("=").append("1").append(",")
        sb.append("ModifiedBy").append("=").append(DatabaseUtils.sqlEscapeString(mCurrentUser))
            .append(",")
        if (abool) {
            if (aCommonEditArrayList != null) {
                // Rows are matched on <module>ID, e.g. "UPDATE Employee SET ... WHERE EmployeeID =
                // '42'" for module "Employee". Column and table names are not escaped.
                var aUpdateSQL: String =
                    "UPDATE " + aObjectModule.internalName + " SET " + mTKHelper.removeLastChar(sb.toString()) + " WHERE " +aObjectModule.internalName + "ID" + " = " + DatabaseUtils.sqlEscapeString(mPassId)
                mLogger.e("editFragment", aUpdateSQL)
                // Update in SQLite table
                val isStaus = mDBHelper.updateForm(aUpdateSQL)

                // Sub-grid values are saved whether or not the update succeeded.
                setSubGridFieldSave(aCommonEditArrayList,aObjectModule)

                // Collect the attachments of every edit form tab
                for (i in 0 until mFragmentList.size) {
                    val mEditFormFragment = mFragmentList[i] as TKEditFormFragment
                    if (mEditFormFragment.getAttachmentList().size > 0) {
                        attachmentList.addAll(mEditFormFragment.getAttachmentList())
                    }
                }

                // Attachments are written only after a successful update. The else branch covers
                // both a failed update and a save with no attachments, and only that branch shows
                // the save popup or alert.
                if (isStaus && attachmentList.size > 0) {
                    updateAttachmentintoDb(mPassId!!, attachmentList)
                    mLogger.e("attachement list", Gson().toJson(attachmentList))
                    mLogger.e("RECORDID", "" + mPassId!!)
                    // The record audit is written under "102" on both branches whenever module
                    // auditing is on.
                    if (aObjectModule.allowAuditing == "1") {
                        saveRecordAudit("102", mEmpName)
                    }
                } else {
                    // The popup text is computed twice, so setFormActionPopupOnSave must return
                    // the same value for the same form.
                    if (mActionBuilder.setFormActionPopupOnSave(mFormID).isNotEmpty()) {
                        var value= mActionBuilder.setFormActionPopupOnSave(mFormID)
                        htmlTagValueDialog(mContext!!,value,"SavePopup",mFormName, "EDIT")
                    } else {
                        showBackAlert("Updated successfully ")
                    }
                    if (aObjectModule.allowAuditing == "1") {
                        saveRecordAudit("102", mEmpName)
                    }
                }

                // Auto-create the related task
                if (aObjectModule.isAllowTask == "1" && aObjectModule.isAllowTaskAutoCreate == "1") {
                    mAutoTaskCreation.createAutoTaskRecord(
                        aObjectModule,
                        aCommonEditArrayList,
                        mPassId!!,
                        actionType = "2"
                    )
                }

                /* Copy edit form QR details */
                mQRCodecreation.copyEditFormQRDetails(aCommonEditArrayList, mPassId!!)
            }
        }
    }

}

package com.pelronix.carambola.screens

import android.content.Context
import androidx.fragment.app.Fragment
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.sitesettings.TKCareplanSettings
import com.pelronix.carambola.preference.TKPrefs

class TkEditFormTabController : Fragment(), videointerface {

    lateinit var mDBHelper: TKDbHelper
    lateinit var aObjectModule: Module
    lateinit var mPassId: String
    private var attachmentList: ArrayList<MobileLibraries> = ArrayList()
    private val mTKHelper: TKHelper = TKHelper()

    companion object {

        // This list is shared by every instance and must be assigned before setCareplanValues
        // runs.
        lateinit var aCommonEditArrayList: ArrayList<CommonSaveValue>
    }

    // Fills the handover fields (reviewer, reviewer photo, outgoing shift users) from the
    // careplan settings when the notes status matches the reviewed or handover value.
    private fun setCareplanValues() {
        try {
            var aUserAssignedTo = ""
            aUserAssignedTo = mTKHelper.getCurrentAssingedtoUser()
            // All handover keys are fetched in one query as a quoted, comma-separated list. Each
            // branch below filters this same result by field name.
            var aCarePlanSettingsValue =
                mDBHelper.getCarePlanSettingsValue("'HandoverModuleName','HandoverNotesStatus','HandoverNSReviewed','HandoverNSHandover','HandoverResidentName','HandoverOutgoingShiftUserCarer','HandoverReviewedBy'," +
                        "'HandoverReviewedByPhoto'")

            if (!aCarePlanSettingsValue.isNullOrEmpty()) {
                var aCarePlanHandoverModule =
                    aCarePlanSettingsValue.filter { it!!.fieldValue.equals(aObjectModule.internalName, true) }
                // Any settings row whose value equals this module's internal name enables the
                // handover fill, not only the HandoverModuleName row; otherwise no field is
                // touched.
                if (aCarePlanHandoverModule.isNotEmpty()) {

                    var aHandoverNotesStatusValue =
                        aCarePlanSettingsValue.filter { it!!.fieldName.equals("HandoverNotesStatus", true) }
                    var aOutgoingUserList = ""
                    aHandoverNotesStatusValue.forEach { aHandoverSettingsValue ->


                        var aHandoverNotesStatusCommon =
                            aCommonEditArrayList.filter { it!!.internalName.equals(aHandoverSettingsValue!!.fieldValue, true) }
                        aHandoverNotesStatusCommon.forEach {
                            var aNSReviewed =
                                aCarePlanSettingsValue.filter { it!!.fieldName!!.trim().equals("HandoverNSReviewed", true) }
                            aNSReviewed.forEach { aNSReviewedValue ->

                                if (it!!.aDisplayValue!!.trim().equals(aNSReviewedValue.fieldValue, true)) {
                                    var aHandoverReviewed =
                                        aCarePlanSettingsValue.filter { it!!.fieldName!!.trim().equals("HandoverReviewedBy", true) }
                                    aHandoverReviewed.forEach { aHandoverReviewedValue ->
                                        var aHandoverNotesStatusCommon =
                                            aCommonEditArrayList.filter { it!!.internalName.equals(aHandoverReviewedValue!!.fieldValue, true) }
                                        aHandoverNotesStatusCommon.forEach {
                                            it.value = aUserAssignedTo
                                        }
                                    }

                                    var aHandoverReviewedPhoto =
                                        aCarePlanSettingsValue.filter { it!!.fieldName.equals("HandoverReviewedByPhoto", true) }
                                    aHandoverReviewedPhoto.forEach { aHandoverReviewedPhotoValue ->
                                        var aHandoverReviewedByPhotoCommon =
                                            aCommonEditArrayList.filter { it!!.internalName.equals(aHandoverReviewedPhotoValue!!.fieldValue, true) }
                                        aHandoverReviewedByPhotoCommon.forEach {
                                            val aHandoverReviewedByPhoto =
                                                mDBHelper.getImageURL(aUserAssignedTo)
                                            var aSiteURL: String =
                                                TKPrefs.getString("login_siteURL", "") ?: ""
                                            if (aSiteURL.isNotEmpty()) {
                                                aSiteURL += "/tkcontainer/User/"
                                            }
                                            // With site "S" and image "p.jpg" this gives
                                            // "S/tkcontainer/User/p.jpg". With no stored site URL
                                            // only the image name is stored.
                                            it.value = aSiteURL + aHandoverReviewedByPhoto
                                        }
                                    }
                                }
                            }
                            var aNSHandover =
                                aCarePlanSettingsValue.filter { it!!.fieldName.equals("HandoverNSHandover", true) }
                            aNSHandover.forEach { aNSHandoverValue ->
                                if (it!!.aDisplayValue!!.trim().equals(aNSHandoverValue.fieldValue, true)) {
                                    var aResidentName =
                                        aCarePlanSettingsValue.filter { it!!.fieldName.equals("HandoverResidentName", true) }
                                    aResidentName.forEach { aResidentNameValue ->
                                        var aResidentNameCommon =
                                            aCommonEditArrayList.filter { it!!.internalName.equals(aResidentNameValue!!.fieldValue, true) }
                                        aResidentNameCommon.forEach {
                                            // If several fields match, the last lookup wins. The
                                            // list is declared outside the status loop, so it must
                                            // be filled here before the outgoing-shift fields copy
                                            // it below.
                                            aOutgoingUserList = mDBHelper.getCarPlanOutgoingUserList(it.value ?: "")
                                        }
                                    }
                                    var aOutgoingULib =
                                        aCarePlanSettingsValue.filter { it!!.fieldName.equals("HandoverOutgoingShiftUserCarer", true) }
                                    aOutgoingULib.forEach { aOutgoingUserLib ->
                                        var aResidentNameCommon =
                                            aCommonEditArrayList.filter { it!!.internalName.equals(aOutgoingUserLib!!.fieldValue, true) }
                                        aResidentNameCommon.forEach {
                                            it.value = aOutgoingUserList
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, including an unset companion list or a null from the `!!` calls, ends
            // the fill. It is only logged, and fields already set keep their new values.
            e.printStackTrace()
        }
    }

    private fun getNewFileName(attachmentList: ArrayList<MobileLibraries>, aFieldName: String): String {

        var aPictureName = ""
        // One field lookup runs per attachment. If several attachments match the field, the last
        // one's path is returned, and "" is returned when none match.
        for (iAttchCounter in 0 until attachmentList.size) {
            val aMobileLibrary = attachmentList[iAttchCounter]!!
            val aObjectFieldObj =
                mDBHelper.getFieldDetails("Field", aMobileLibrary.mobileFormFieldID)
            if (aObjectFieldObj.internalName == aFieldName) {
                aPictureName = aMobileLibrary.localFilePath
            }
        }
        return aPictureName
    }

    private fun updateAttachmentintoDb(aID: String, attachmentList: ArrayList<MobileLibraries>) {
        // This fragment is passed as the callback, and the module is given for both module
        // arguments. Calling this while detached throws on `context!!`.
        mTKHelper.editCompressImageVideo(context!!, attachmentList, this, aID, aObjectModule, aObjectModule);
    }

    fun saveRecordAudit(sActionType: String, aDefValue: String) {
        // Auditing runs only when the flag is exactly "1".
        if (aObjectModule.allowAuditing == "1") {
            var auditMessage = ""
            var moduleName = aObjectModule.internalName
            if (aDefValue == "") {
                auditMessage = "$moduleName Updated"
            } else {
                // For module "Notes" and value "Bed 4" this gives `Notes " Bed 4 " Updated`.
                auditMessage = "$moduleName \" $aDefValue \" Updated"
            }
            mTKHelper.saveIMWall(sActionType, auditMessage, aObjectModule, context!!, mPassId)
        }
    }
}

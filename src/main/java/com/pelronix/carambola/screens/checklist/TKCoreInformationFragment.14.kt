package com.pelronix.carambola.screens.checklist

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.Logger
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File

/**
 * Fragment that also acts as a Parcelable; only the IDs, tab position and date/time fields in
 * writeToParcel survive parcelling.
 */
class TKCoreInformationFragment : Fragment(), Parcelable {

    private var mRecordID = ""
    private var mInternalName = ""
    private var mFormId = ""
    private var mModuleID = ""
    private var mTabPosition: Int = 0
    private var mSignatureUsers: String = ""
    private var mContext: Context? = null
    private val mLogger: Logger = Logger()
    private val mTAG: String = TKCoreInformationFragment::class.java.simpleName
    private var mPassModule: Module? = null
    lateinit var mDBHelper: TKDbHelper
    internal val mTKHelper: TKHelper = TKHelper()
    private lateinit var mSpinnerContactEDT: TextInputEditText
    private lateinit var mSpinnerContactMainLAY: RelativeLayout
    private lateinit var mSpinnerContactIncludeLAY: RelativeLayout
    private lateinit var mSpinnerContactLAY: TextInputLayout
    private var mMonth: Int = 0
    private var mDay: Int = 0
    private var mYear: Int = 0
    internal var mHours: Int = 0
    internal var mMinutes: Int = 0

    private var attachmentList: ArrayList<MobileLibraries> = ArrayList()
    private lateinit var currentFieldTagDetails: ChecklistFormTag

    private fun setAttachmentList(
        fieldID: String,
        filePaths: String,
        aUniqueID: String,
        aTag: ChecklistFormTag,
        bitmap: Bitmap?,
        fieldTypeName: String
    ): Boolean {
        // Any exception, including a null hit by !! on mPassModule, fieldType or allowedFileTypes,
        // or an unset currentFieldTagDetails, is logged and reported as false.
        try {
            var name = ""
            var path = ""

            // For field type 'Signature', the bitmap's string form is used both as the path and the value.
            if (fieldTypeName == "Signature") {
                path = bitmap.toString()
                name = bitmap.toString()
                aTag.bitmap = bitmap

            } else {
                name =
                    File(filePaths).name
                path = filePaths
            }
            // If edit and already exist. remove and add new
            if (attachmentList.size > 0) {
                val aSize = attachmentList.size
                for (aInt in 0 until aSize) {
                    // Only the first entry for this field is removed; the break also stops the
                    // loop from indexing past the list after removeAt shrinks it.
                    if (attachmentList.get(aInt).mobileFormFieldID.equals(fieldID)) {
                        attachmentList.removeAt(aInt)
                        break
                    }
                }
            }
            // Name and path were chosen by fieldTypeName; the kind of record built below follows
            // aTag.fieldType.
            if (aTag.fieldType == "Signature") {
                var aMobileLibrarries: MobileLibraries = MobileLibraries(
                    aUniqueID,
                    mPassModule!!.moduleID.toString(),
                    mPassModule!!.internalName.toString(),
                    "",
                    currentFieldTagDetails.checklistFieldID.toString(),
                    aTag.fieldType!!,
                    path,
                    "0"
                )
                attachmentList.add(aMobileLibrarries)
              aTag.value = name
            }else if (aTag.fieldType == "Image") {
                // The extension has no dot and the check is a case-insensitive substring test, so
                // "photo.JPG" gives "JPG", which matches ".jpg,.png".
                val extension = File(path).extension
                if (aTag.allowedFileTypes!!.contains(extension, true)) {
                    var aMobileLibrarries: MobileLibraries = MobileLibraries(
                        aUniqueID,
                        mPassModule!!.moduleID.toString(),
                        mPassModule!!.internalName.toString(),
                        "",
                        currentFieldTagDetails.checklistFieldID.toString(),
                        aTag.fieldType!!,
                        path,
                        "0"
                    )
                    attachmentList.add(aMobileLibrarries)
                    aTag.setValue(name)

                } else {
                    // A rejected extension raises an alert only when the allowed type is exactly
                    // ".mp4" in any case; with any other list the file is still added.
                    if(aTag.allowedFileTypes.equals(".mp4",true))
                    {
                        mTKHelper.showAlert(mContext!!,"Required file format is "+aTag.allowedFileTypes)
                        return false
                    }else {
                        var aMobileLibrarries: MobileLibraries = MobileLibraries(
                            aUniqueID,
                            mPassModule!!.moduleID.toString(),
                            mPassModule!!.internalName.toString(),
                            "",
                            currentFieldTagDetails.checklistFieldID.toString(),
                            aTag.fieldType!!,
                            path,
                            "0"
                        )
                        attachmentList.add(aMobileLibrarries)
                        aTag.setValue(name)
                    }
                }
            }else
            {
                var aMobileLibrarries: MobileLibraries = MobileLibraries(
                    aUniqueID,
                    mPassModule!!.moduleID.toString(),
                    mPassModule!!.internalName.toString(),
                    "",
                    currentFieldTagDetails.checklistFieldID.toString(),
                    aTag.fieldType!!,
                    path,
                    "0"
                )
                attachmentList.add(aMobileLibrarries)
                aTag.setValue(name)

            }

            // True means a record was added and the tag value was set; false means a rejected
            // format or an exception.
            return true
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
            return false

        }
    }


    /**
     * Four strings, then six ints; a reader has to read them back in this same order. An exception
     * is only logged, so the parcel may be left half-written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        try {
            parcel.writeString(mRecordID)
            parcel.writeString(mInternalName)
            parcel.writeString(mFormId)
            parcel.writeString(mModuleID)
            parcel.writeInt(mTabPosition)
            parcel.writeInt(mMonth)
            parcel.writeInt(mDay)
            parcel.writeInt(mYear)
            parcel.writeInt(mHours)
            parcel.writeInt(mMinutes)
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }


    /**
     * Shows the contact picker views, then wires a tap handler only if the lookup module is
     * available on mobile.
     */
    private fun setContactSignature() {

        try {

            mSpinnerContactIncludeLAY.setVisibility(View.VISIBLE)
            mSpinnerContactMainLAY.setVisibility(View.VISIBLE)
            mSpinnerContactLAY.setVisibility(View.VISIBLE)
            mSpinnerContactEDT.setVisibility(View.VISIBLE)

            var aSyncModule: Module = mDBHelper.getModule(
                "Module",
                "365E6CA3-1DEF-4263-9DD0-DAA5CC2CCEF6"
            )
            if (aSyncModule.availableInMobile == "1") {
                if (mTKHelper.getCurrentUserType()
                        .equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)
                ) {
                    callLookupLiteFunction()
                } else
                    callLookupLiteFunction()
            } else {

                // The empty listener replaces any earlier one, so a tap does nothing.
                mSpinnerContactEDT.setOnClickListener { }
            }

            // Runs whether or not the lookup was wired.
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                mSpinnerContactEDT,
                mSpinnerContactLAY,
                mContext!!,
                false
            )

        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }


    private fun callLookupLiteFunction() {
        try {
            // The module's internal name is read only for its length; an empty name disables the
            // picker.
            var mLookupCount = mDBHelper.getModuleInternalName("Module", "365E6CA3-1DEF-4263-9DD0-DAA5CC2CCEF6")
                .length
            if (mLookupCount > 0) {
                var mListValue: ArrayList<ListValue> = mDBHelper.getContactList(
                    "Contact",
                    mRecordID
                )

                // For a Contact record the list is narrowed to the record's own contact, which
                // also becomes mSignatureUsers.
                if (mPassModule!!.internalName == "Contact") {
                    // On the JVM, filter builds an ArrayList, so the cast holds.
                    mListValue = mListValue.filter {
                        it.listValueID == mRecordID
                    } as ArrayList<ListValue>
                    for (aListCount in mListValue) {
                        if (aListCount.listValueID!!.equals(mRecordID, ignoreCase = true)) {
                            mSpinnerContactEDT.setText(aListCount.textField + " " + aListCount.surName)
                            mSignatureUsers = aListCount.listValueID!!

                        }
                    }
                } else {
                    // mSignatureUsers holds comma-separated IDs matched without case. For example,
                    // "A,B" with contacts Ann and Bob shows "Ann,Bob", in list order. When it is
                    // empty the text is left unchanged.
                    if (mSignatureUsers.length > 0) {
                        val aStringBuilder = StringBuilder()
                        val mListValueID: ArrayList<String> =
                            mTKHelper.stringToArray(mSignatureUsers, ",")
                        for (mListCount in mListValue) {
                            for (mStrCount in mListValueID) {
                                if (mListCount.listValueID!!.equals(mStrCount, ignoreCase = true)) {
                                    aStringBuilder.append(mListCount.textField)
                                    aStringBuilder.append(",")
                                }
                            }
                        }
                        mSpinnerContactEDT.setText(
                            mTKHelper.removeLastChar(
                                aStringBuilder.toString()
                            )
                        )
                    }
                }

                // The dialog gets the list as narrowed above.
                mSpinnerContactEDT.setOnClickListener {
                    customMultiDialog(mListValue)
                }
            } else {
                mSpinnerContactEDT.setOnClickListener { }
            }

        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }


}

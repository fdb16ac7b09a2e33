/*
 * Loads an existing SharePoint list item into the shared TKOfficeFormFragment rows and saves the
 * changes. onColumnsLoaded requests the item, builds the rows, fills them with setFieldValues and
 * records mDriveItemId for library items. saveForm decides from mUploadFile and mDriveItemId
 * whether a file replacement precedes the update. The update itself goes through the base class's
 * callGraphAPIUpdateItem with "Update". The other overrides hand the base class this screen's
 * listeners.
 */
package com.pelronix.carambola.screens.office365

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat

import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.office365.OfficeFieldDetails
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject

import java.util.Calendar

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Edits the SharePoint list item tapped on TKOffice365ListFragment ("ItemID"). After the columns it
 * loads the item and fills the rows; saving writes the changed fields with PATCH, and for a
 * document library first replaces the item's file when another one was chosen.
 */
class TKOfficeEditFormFragment : TKOfficeFormFragment() {

    /**
     * Created on first use by the provider object.
     */
    override val mTKHelper: TKHelper by lazy(TKHelperProvider)

    /**
     * The item's file in the library's drive ("" outside a document library).
     */
    var mDriveItemId = ""

    override fun onColumnsLoaded() {
        callGraphAPIGetItem()
    }

    private fun callGraphAPIGetItem() {
        try {
            // The drive item is requested only for libraries; for other lists mDriveItemId stays
            // "".
            val aCall = TKApiClient.getOffice365Service().getOffice365ParticularListItems(
                mSiteId, mListId, mItemId, if (isDocumentLibrary()) "fields,driveItem" else "fields",
                TKHelper.addOffice365Header(mAccessToken)
            )
            aCall.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        // Built before the status check, so a failed response still leaves empty
                        // rows on screen. The inner catch lets a parse error still reach
                        // hideProgress.
                        buildForm()
                        if (response.isSuccessful) {
                            val aItem = JSONObject(response.body()!!.string())
                            // A missing driveItem or id gives "", which sends later saves down the
                            // plain update path.
                            mDriveItemId = aItem.optJSONObject("driveItem")?.optString("id") ?: ""
                            // A missing "fields" object becomes an empty one, so the rows stay
                            // unfilled.
                            setFieldValues(aItem.optJSONObject("fields") ?: JSONObject())
                        } else {
                            mTKHelper.showAlert(activity!!, "something wrong try again later")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    hideProgress()
                }

                // On a network failure no rows are built; only progress is hidden and the alert
                // shown.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e("Error", t.toString())
                    hideProgress()
                    mTKHelper.showAlert(activity!!, "something wrong try again later")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            hideProgress()
        }
    }

    override fun saveForm() {
        // A null result ends the save before progress is shown.
        val aFields = getFieldValues() ?: return
        showProgress()
        // Both conditions are needed. A file chosen for an item with no drive id updates only the
        // fields, and the chosen file is not sent.
        if (mUploadFile != null && mDriveItemId.isNotEmpty()) {
            callGraphAPIReplaceFile(aFields)
        } else {
            callGraphAPIUpdateItem(mItemId, aFields, "Update")
        }
    }

    private fun callGraphAPIReplaceFile(aFields: JsonObject) {
        try {
            // The chosen file replaces the content of the existing drive item by its id. A null
            // mListObject or aDrive is caught below, and only progress is hidden.
            val aCall = TKApiClient.getOffice365Service().updateFilesOffice365(
                mListObject!!.aDrive!!.id, mDriveItemId, getUploadFilePart(mUploadFile!!),
                TKHelper.addOffice365Header(mAccessToken)
            )
            aCall.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        // The fields are written only after the file replacement succeeds, so a
                        // failed replacement leaves the fields unchanged.
                        callGraphAPIUpdateItem(mItemId, aFields, "Update")
                    } else {
                        hideProgress()
                        mTKHelper.showAlert(activity!!, "something wrong try again later")
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e("Error", t.toString())
                    hideProgress()
                    mTKHelper.showAlert(activity!!, "something wrong try again later")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            hideProgress()
        }
    }

    override fun getTwoOptionListener(aSwitch: SwitchCompat): CompoundButton.OnCheckedChangeListener {
        return TwoOptionCheckedChangeListener(aSwitch)
    }

    override fun getDateTimeSetListener(aDate: Calendar, aEditText: TextInputEditText, aFormat: String, aLayout: TextInputLayout): DatePickerDialog.OnDateSetListener {
        // Passes this fragment so that the listener can reach back into it.
        return DateTimeDatePickerListener(this, aDate, aEditText, aFormat, aLayout)
    }

    override fun getDateCancelListener(): DialogInterface.OnClickListener = DatePickerNoOpListener

    override fun getDateTimeCancelListener(): DialogInterface.OnClickListener = DateTimeCancelListener

    override fun getGeolocationListener(aTag: FormTag, aField: OfficeFieldDetails, aEditText: TextInputEditText): View.OnClickListener {
        return GeolocationClickListener(this, aTag, aField, aEditText)
    }

    override fun getDismissListener(aKind: String, aDialog: Dialog): View.OnClickListener {
        // Only "choice" and "multi" get their own listener; any other kind falls to the
        // single-selection one.
        return when (aKind) {
            "choice" -> ChoiceDialogDismissListener(aDialog)
            "multi" -> MultiDialogDismissListener(aDialog)
            else -> SingleDialogDismissListener(aDialog)
        }
    }
}

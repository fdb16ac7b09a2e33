/*
 * Fills in and saves a new SharePoint list item on top of TKOfficeFormFragment. The base class
 * calls onColumnsLoaded, and the form rows are built only when the content-type request answers,
 * on success or failure. saveForm takes the field JSON from the base class. It either posts a new
 * item with an optional content type, or, for a document library, chains upload, item lookup and
 * field update through the base class's callGraphAPIUpdateItem with "Add". mContentTypeList,
 * mContentTypeId and mContentTypeTag carry the content-type choice from loading to saving. The
 * remaining overrides give the base class the listener objects this screen uses.
 */
package com.pelronix.carambola.screens.office365

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat

import com.pelronix.carambola.R
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.office365.CotentResponse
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
 * Adds an item to the SharePoint list chosen on TKOffice365ListFragment. After the columns it
 * loads the list's content types (a list with several offers them as a choice); saving posts the
 * new item, or for a document library uploads the chosen file and writes the fields onto the
 * item the upload made.
 */
class TKOfficeAddFormFragment : TKOfficeFormFragment() {

    /**
     * Built on first use by the factory object, not when the fragment is constructed.
     */
    override val mTKHelper: TKHelper by lazy(MTKHelperFactory)

    /**
     * The list's visible content types and the chosen one ("" when the list has none).
     */
    var mContentTypeList: ArrayList<ListValue> = ArrayList()
    /**
     * Set only in the content-type response; it keeps its previous value, initially "", when the
     * call fails.
     */
    var mContentTypeId = ""
    /**
     * Stays null unless the picker row was created. While it is set, the save takes the tag's
     * value instead of mContentTypeId.
     */
    var mContentTypeTag: FormTag? = null

    override fun onColumnsLoaded() {
        // buildForm is reached only through this request's callbacks. If building the call throws,
        // the catch only hides progress and no rows are built.
        callGraphAPIGetContentTypes()
    }

    /**
     * The first visible content type is the list's default. The choice row is only shown when
     * the list has content types enabled and more than one to offer.
     */
    private fun callGraphAPIGetContentTypes() {
        try {
            val aCall = TKApiClient.getOffice365Service().getOffice365ListContentType(
                mSiteId, mListId, TKHelper.addOffice365Header(mAccessToken)
            )
            aCall.enqueue(object : Callback<CotentResponse> {
                override fun onResponse(call: Call<CotentResponse>, response: Response<CotentResponse>) {
                    // Cleared on each response so that repeated loads do not add duplicate
                    // entries.
                    mContentTypeList.clear()
                    if (response.isSuccessful && response.body() != null) {
                        // hidden is compared as the string "true"; null or any other value keeps
                        // the content type.
                        response.body()!!.aContentTypes.filter { it.hidden != "true" }.forEach { aContentType ->
                            val aListValue = ListValue()
                            aListValue.listValueID = aContentType.id
                            aListValue.textField = aContentType.name
                            mContentTypeList.add(aListValue)
                        }
                    }
                    // With content types [Item, Document] this takes Item's id; with none, or with
                    // a null id, it gives "".
                    mContentTypeId = if (mContentTypeList.isNotEmpty()) mContentTypeList[0].listValueID ?: "" else ""
                    // Runs before createContentTypeRow so that the rows already exist when the
                    // picker row is inserted above them at index 0.
                    buildForm()
                    // contentTypesEnabled must be exactly true; a null mListObject or aList counts
                    // as not enabled.
                    if (mListObject?.aList?.contentTypesEnabled == true && mContentTypeList.size > 1) {
                        createContentTypeRow()
                    }
                    hideProgress()
                }

                override fun onFailure(call: Call<CotentResponse>, t: Throwable) {
                    Log.e("Error", t.toString())
                    buildForm()
                    hideProgress()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            hideProgress()
        }
    }

    private fun createContentTypeRow() {
        // Inflated against mFormLayout for its layout params but not attached; addView below
        // attaches it.
        val aRow = LayoutInflater.from(mContext).inflate(R.layout.inflate_office_form_field, mFormLayout, false)
        val aLayout = aRow.findViewById<TextInputLayout>(R.id.office_field_LAY)
        val aEditText = aRow.findViewById<TextInputEditText>(R.id.office_field_EDT)
        val aTag = FormTag()
        aTag.internalName = "ContentType"
        aTag.mValue = mContentTypeId
        aEditText.tag = aTag
        aLayout.hint = "Content type"
        // Shows the first entry's name, which matches mContentTypeId set from the same entry.
        aEditText.setText(mContentTypeList[0].textField)
        setPickerField(aEditText)
        aEditText.setOnClickListener {
            showSelectionDialog("Content type", mContentTypeList, false, "single", aEditText, aLayout)
        }
        // The picker keeps the chosen content type's id in the tag, which the save reads.
        mContentTypeTag = aTag
        mFormLayout.addView(aRow, 0)
    }

    override fun saveForm() {
        // A null result ends the save before progress is shown or any request is sent.
        val aFields = getFieldValues() ?: return
        if (isDocumentLibrary()) {
            // A document library item cannot be created without a file, so the save stops at the
            // alert.
            if (mUploadFile == null) {
                mTKHelper.showAlert(mContext, "Choose the file to upload")
                return
            }
            showProgress()
            callGraphAPIUploadFile(aFields)
        } else {
            showProgress()
            callGraphAPIAddItem(aFields)
        }
    }

    private fun callGraphAPIAddItem(aFields: JsonObject) {
        try {
            val aBody = JsonObject()
            // The picker's current value wins over the default. When both are empty, the body
            // carries only "fields", for example {"fields":{...}} instead of
            // {"contentType":{"id":...},"fields":{...}}.
            val aContentTypeId = mContentTypeTag?.mValue ?: mContentTypeId
            if (aContentTypeId.isNotEmpty()) {
                val aContentType = JsonObject()
                aContentType.addProperty("id", aContentTypeId)
                aBody.add("contentType", aContentType)
            }
            aBody.add("fields", aFields)
            val aCall = TKApiClient.getOffice365Service().getOffice365AddItems(
                mSiteId, mListId, aBody, TKHelper.addOffice365Header(mAccessToken)
            )
            aCall.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        // The new item's "id" is read with optString, so a response without one
                        // passes "" to onFormSaved.
                        onFormSaved("Add", JSONObject(response.body()!!.string()).optString("id"))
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

    /**
     * Uploads the file into the library's drive, finds the list item the upload made and writes
     * the fields onto it.
     */
    private fun callGraphAPIUploadFile(aFields: JsonObject) {
        try {
            // mListObject and its aDrive must be non-null. Otherwise the exception is caught
            // below, progress is hidden and no alert is shown.
            val aDriveId = mListObject!!.aDrive!!.id
            // The file is stored in the drive under its own name.
            val aCall = TKApiClient.getOffice365Service().uploadFilesOffice365(
                aDriveId, mUploadFile!!.name, getUploadFilePart(mUploadFile!!), TKHelper.addOffice365Header(mAccessToken)
            )
            aCall.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        val aDriveItemId = JSONObject(response.body()!!.string()).optString("id")
                        // Each step of upload, item lookup and field update starts only after the
                        // previous one succeeds. A failure at any step hides progress and alerts,
                        // leaving the earlier steps in place.
                        callGraphAPIGetItemIdFromDrive(aDriveId, aDriveItemId, aFields)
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

    /**
     * Called only from the upload callback, so the drive id has already been used successfully.
     */
    private fun callGraphAPIGetItemIdFromDrive(aDriveId: String, aDriveItemId: String, aFields: JsonObject) {
        val aCall = TKApiClient.getOffice365Service().getOffice365ItemIdFromDrive(
            aDriveId, aDriveItemId, TKHelper.addOffice365Header(mAccessToken)
        )
        aCall.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // The list item's id comes from this response's "id", and "Add" makes the
                    // shared update report the save as an addition.
                    callGraphAPIUpdateItem(JSONObject(response.body()!!.string()).optString("id"), aFields, "Add")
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
    }

    /**
     * The base class calls these getters while it wires the rows; each returns this screen's own
     * listener class.
     */
    override fun getTwoOptionListener(aSwitch: SwitchCompat): CompoundButton.OnCheckedChangeListener {
        return TwoOptionCheckedListener(aSwitch)
    }

    override fun getDateTimeSetListener(aDate: Calendar, aEditText: TextInputEditText, aFormat: String, aLayout: TextInputLayout): DatePickerDialog.OnDateSetListener {
        // Passes this fragment so that the listener can reach back into it.
        return DateTimeDateSetListener(this, aDate, aEditText, aFormat, aLayout)
    }

    /**
     * Both cancel listeners are shared objects and receive no per-row state.
     */
    override fun getDateCancelListener(): DialogInterface.OnClickListener = DatePickerCancelListener

    override fun getDateTimeCancelListener(): DialogInterface.OnClickListener = DateTimeNoOpListener

    override fun getGeolocationListener(aTag: FormTag, aField: OfficeFieldDetails, aEditText: TextInputEditText): View.OnClickListener {
        return AddFormGeolocationClickListener(this, aTag, aField, aEditText)
    }

    override fun getDismissListener(aKind: String, aDialog: Dialog): View.OnClickListener {
        // Only "choice" and "multi" get their own listener; any other kind, including "single",
        // gets the single-selection one.
        return when (aKind) {
            "choice" -> CustomChoiceDismissListener(aDialog)
            "multi" -> CustomMultiDismissListener(aDialog)
            else -> CustomSingleDismissListener(aDialog)
        }
    }
}

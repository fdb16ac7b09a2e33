/*
 * Builds an editable form for one SharePoint list item from the list's column definitions fetched
 * through Microsoft Graph, and turns the filled rows back into a Graph "fields" object. Control
 * runs from onCreateView to callGraphAPIGetColumns, then callGraphAPIGetLookupValues, then the
 * subclass's onColumnsLoaded. After that, buildForm, setFieldValues, getFieldValues,
 * callGraphAPIUpdateItem and onFormSaved are ready for the subclasses to use. Each row's text
 * field carries a FormTag that holds the column type, the read-only flag and the picked ids or
 * coordinates; pickers write into it and the readers read from it. mFieldRows maps column names to
 * rows so that map results and loaded item values find their row, while a document library's
 * chosen file reaches mUploadFile through onActivityResult.
 */
package com.pelronix.carambola.screens.office365

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKMultiSelectionAdapter
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.googlemap.mappojo.MapPassData
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.office365.ColumnResponse
import com.pelronix.carambola.pojo.office365.OfficeFieldDetails
import com.pelronix.carambola.pojo.office365.SharePointAuditLog
import com.pelronix.carambola.pojo.office365.SubList
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKProgressDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The SharePoint item form that TKOfficeAddFormFragment and TKOfficeEditFormFragment share. It
 * loads the list's columns through Microsoft Graph (with the values of every lookup column), builds
 * one row per column that is neither hidden nor read-only, and turns the rows back into the
 * "fields" JSON that Graph stores. A document library gets a file row as well. The two screens
 * differ in what they load after the columns, in how they save, and in the listeners their rows use.
 */
abstract class TKOfficeFormFragment : Fragment() {
    /**
     * Set to the activity in onCreateView; many methods dereference it with !!, so they need
     * onCreateView to have run first.
     */
    var mContext: Context? = null
    lateinit var mView: View
    abstract val mTKHelper: TKHelper
    lateinit var mLocation: TKLocation
    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mDBHelper: TKDbHelper
    /**
     * One dialog serves the whole column and lookup load and the save, shown by showProgress and
     * closed by hideProgress from whichever callback ends the work.
     */
    lateinit var mProgressDialog: TKProgressDialog

    /**
     * This screen, passed to the map as "Fragment" so that the chosen location comes back through
     * setLocationEntry.
     */
    var mFragmentList: ArrayList<Fragment> = ArrayList()

    /**
     * The time the date-and-time picker starts at.
     */
    var mHours: Int = 0
    var mMinutes: Int = 0

    /**
     * Read from the fragment arguments in onCreateView. An empty mItemId means a new item, which
     * sets the file row's hint and decides whether emptied values are sent as null.
     */
    var mSiteId = ""
    var mListId = ""
    var mItemId = ""
    var mListName = ""
    /**
     * Its drive id decides isDocumentLibrary, and its webUrl goes into the audit log written after
     * a save.
     */
    var mListObject: SubList.SubListDetails? = null
    /**
     * Read from preferences on each onCreateView and sent with every Graph call through
     * addOffice365Header.
     */
    var mAccessToken = ""

    /**
     * The list screen, told after a save so that it reloads, and its select expression.
     */
    var mFormUpdateListener: onUpdatedAdapterListener? = null
    var mFilterColumnStr = ""

    /**
     * The columns shown in the form, and their rows by column name.
     */
    var mFieldList: ArrayList<OfficeFieldDetails> = ArrayList()
    /**
     * A LinkedHashMap, so iteration follows the order in which buildForm added the columns. The
     * key is the column's internal name, not its display name, and the file row is never stored
     * here.
     */
    val mFieldRows = LinkedHashMap<String, View>()
    lateinit var mFormLayout: LinearLayout

    /**
     * The file chosen for a document library, and the field that shows its name.
     */
    var mUploadFile: File? = null
    var mFileEditText: TextInputEditText? = null
    /**
     * Matched in onActivityResult so that only the file picker's result is handled.
     */
    private val mFilePickRequestCode = 1212

    val TAG: String = TKOfficeFormFragment::class.java.simpleName

    /**
     * If this is never called, mFormUpdateListener stays null and onFormSaved skips the reload
     * call through its safe call.
     */
    fun setonFormUpdateListener(aListener: onUpdatedAdapterListener, aFilterColumnStr: String) {
        mFormUpdateListener = aListener
        mFilterColumnStr = aFilterColumnStr
    }

    /** Called once the columns (and their lookup values) are loaded. */
    abstract fun onColumnsLoaded()

    /** Checks the rows and sends the item to Graph. */
    abstract fun saveForm()

    // The listeners of each screen's rows.
    abstract fun getTwoOptionListener(aSwitch: SwitchCompat): CompoundButton.OnCheckedChangeListener
    abstract fun getDateTimeSetListener(aDate: Calendar, aEditText: TextInputEditText, aFormat: String, aLayout: TextInputLayout): DatePickerDialog.OnDateSetListener
    abstract fun getDateCancelListener(): DialogInterface.OnClickListener
    abstract fun getDateTimeCancelListener(): DialogInterface.OnClickListener
    abstract fun getGeolocationListener(aTag: FormTag, aField: OfficeFieldDetails, aEditText: TextInputEditText): View.OnClickListener

    /**
     * The cancel button of a picker dialog: aKind is "choice" (a choice column), "multi" (several
     * values) or "single" (a lookup value or the content type).
     */
    abstract fun getDismissListener(aKind: String, aDialog: Dialog): View.OnClickListener

    /**
     * The arguments are read before setToolBar, which shows mListName, and before
     * callGraphAPIGetColumns, which needs the site, list and token. mFormLayout is also set before
     * the request, because its callback chain leads to buildForm.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_tk_office_form, container, false)
        mContext = activity!!
        mFragmentManager = TKFragmentManager(activity!!)
        mDBHelper = TKDbHelper(activity!!)
        mLocation = TKLocation(activity!!)
        mProgressDialog = TKProgressDialog(activity!!)
        // Cleared before adding, so the list holds only this fragment even when the view is
        // created again.
        mFragmentList.clear()
        mFragmentList.add(this)
        val aNow = Calendar.getInstance()
        // Seeds the picker time with the current time. showDatePicker later replaces it with the
        // time already chosen for a field.
        mHours = aNow.get(Calendar.HOUR_OF_DAY)
        mMinutes = aNow.get(Calendar.MINUTE)
        mSiteId = arguments?.getString("SiteID") ?: ""
        mListId = arguments?.getString("ListID") ?: ""
        // ItemID comes in as a Serializable cast to String; when it is absent, the item is treated
        // as new.
        mItemId = (arguments?.getSerializable("ItemID") as String?) ?: ""
        mListName = arguments?.getString("ListName") ?: ""
        mListObject = arguments?.getSerializable("ListObject") as SubList.SubListDetails?
        mAccessToken = TKPrefs.getString("Office365_AccessToken", "")
        // Must be assigned before the asynchronous column load, whose chain fills this layout.
        mFormLayout = mView.findViewById(R.id.office_form_dynamic_layout)
        setToolBar()
        // Only enqueues the request and returns at once; the form appears when the callbacks
        // finish.
        callGraphAPIGetColumns()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when the fragment is no longer attached to an activity.
        activity?.let {
            UIBuildingHelper(it).updateToolbarColor(requireView().findViewById<Toolbar>(R.id.common_toolbar_nav))
        }
    }

    /**
     * Back hides the keyboard and pops this screen. Save calls saveForm only when the network is
     * on; otherwise it shows an alert and sends nothing.
     */
    private fun setToolBar() {
        mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
        mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.VISIBLE
        mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
        mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = mListName
        mView.findViewById<RelativeLayout>(R.id.notification_count_layout).visibility = View.VISIBLE
        mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
            mTKHelper.hideKeyboard(activity!!)
            mFragmentManager.onBackPress()
        }
        mView.findViewById<ImageView>(R.id.common_nav_save_img).setOnClickListener {
            mTKHelper.hideKeyboard(activity!!)
            if (NetworkManager().isInternetOn(mContext!!)) {
                saveForm()
            } else {
                mTKHelper.showAlert(mContext, getString(R.string.check_internet))
            }
        }
        mTKHelper.setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager)
    }

    /**
     * Made non-cancelable after showing, so the user cannot close it with back while a request
     * runs.
     */
    internal fun showProgress() {
        mProgressDialog.setMessage("Loading...")
        mProgressDialog.show()
        mProgressDialog.setCancelable(false)
    }

    /**
     * Guarded by isShowing, so any callback path can call it even after the dialog has closed.
     */
    internal fun hideProgress() {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    /** A document library: its items are files in the list's drive. */
    internal fun isDocumentLibrary(): Boolean = mListObject?.aDrive?.id?.isNotEmpty() == true

    /**
     * Loads the list's columns and keeps those that are neither hidden nor read-only, the rule
     * the list screen uses too.
     */
    private fun callGraphAPIGetColumns() {
        // The try only covers building and enqueueing the call. Errors in the answer arrive in
        // onResponse or onFailure instead.
        try {
            showProgress()
            val aCall = TKApiClient.getOffice365Service().getOffice365ListColumnsForm(
                mSiteId, mListId, TKHelper.addOffice365Header(mAccessToken)
            )
            aCall.enqueue(object : Callback<ColumnResponse> {
                override fun onResponse(call: Call<ColumnResponse>, response: Response<ColumnResponse>) {
                    if (response.isSuccessful && response.body() != null) {
                        // Both flags must be false. For example, of columns A (hidden), B
                        // (read-only) and C, only C gets a row.
                        mFieldList = ArrayList(response.body()!!.aColumnValue.filter { !it.hidden && !it.readOnly })
                        // The progress dialog stays up; it is closed later by whichever code ends
                        // the load.
                        callGraphAPIGetLookupValues()
                    } else {
                        // A failed status or an empty body closes the progress dialog and shows an
                        // alert, and no form is built.
                        hideProgress()
                        mTKHelper.showAlert(activity!!, "something wrong try again later")
                    }
                }

                override fun onFailure(call: Call<ColumnResponse>, t: Throwable) {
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
     * Reads the items of each lookup column's list (id and the looked-up column) into the column's
     * LookupListValue. onColumnsLoaded runs once every request has answered.
     */
    private fun callGraphAPIGetLookupValues() {
        // Only columns with a lookup facet need their target list's items.
        val aLookupFields = mFieldList.filter { it.aLookupColumn != null }
        // With no lookup columns, onColumnsLoaded runs right away inside the columns callback.
        if (aLookupFields.isEmpty()) {
            onColumnsLoaded()
            return
        }
        // One counter shared by all callbacks. Each request raises it exactly once, on success, on
        // a parse error or on failure. For example, with three lookups answering in any order, the
        // third increment reaches 3 and onColumnsLoaded runs once.
        var aCompletedCount = 0
        aLookupFields.forEach { aField ->
            val aLookup = aField.aLookupColumn!!
            // Reset before the request, so a repeated load does not pile up values. A failed
            // request leaves an empty list rather than null.
            aField.LookupListValue = ArrayList()
            // The select expression asks each item only for its id and the looked-up column.
            val aCall = TKApiClient.getOffice365Service().getOffice365LookupDetails(
                mSiteId, aLookup.listId, "fields(select=id,${aLookup.columnName})",
                TKHelper.addOffice365Header(mAccessToken)
            )
            aCall.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        if (response.isSuccessful) {
                            // Each entry of "value" is one item of the target list; its id and
                            // looked-up text sit under "fields".
                            val aValues = JSONObject(response.body()!!.string()).getJSONArray("value")
                            (0 until aValues.length()).forEach {
                                val aItemFields = aValues.getJSONObject(it).getJSONObject("fields")
                                val aListValue = ListValue()
                                aListValue.listValueID = aItemFields.optString("id")
                                // stringValue turns a missing or null looked-up value into "".
                                aListValue.textField = stringValue(aItemFields, aLookup.columnName)
                                aField.LookupListValue!!.add(aListValue)
                            }
                        }
                    } catch (e: Exception) {
                        // A parse error keeps the values added before it and still counts as an
                        // answer below.
                        e.printStackTrace()
                    }
                    // Counted outside the try, so a body that does not parse still lets the load
                    // finish.
                    aCompletedCount++
                    if (aCompletedCount == aLookupFields.size) onColumnsLoaded()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e("Error", t.toString())
                    aCompletedCount++
                    if (aCompletedCount == aLookupFields.size) onColumnsLoaded()
                }
            })
        }
    }

    /**
     * The column's type: the name of its type facet, or "Simple" when it has none.
     */
    internal fun columnType(aField: OfficeFieldDetails): String {
        // The order matters: the first facet that is not null wins. A column with none of these
        // facets gets "Simple", a plain text row saved as a string.
        return when {
            aField.aBooleanColumn != null -> "boolean"
            aField.aChoiceColumn != null -> "choice"
            aField.aLookupColumn != null -> "lookup"
            aField.aDateTimeColumn != null -> "dateTime"
            aField.aNumberColumn != null -> "number"
            aField.aCurrencyColumn != null -> "currency"
            aField.aGeolocationColumn != null -> "geolocation"
            aField.aPersonOrGroupColumn != null -> "personOrGroup"
            aField.aCalculatedColumn != null -> "calculated"
            aField.aTextColumn != null -> "text"
            else -> "Simple"
        }
    }

    /** The form's rows, one per column, and the file row of a document library. */
    internal fun buildForm() {
        // Both the layout and the map are cleared, so a second call rebuilds the form instead of
        // appending to it.
        mFormLayout.removeAllViews()
        mFieldRows.clear()
        mFieldList.forEach { createFieldRow(it) }
        // The file row always comes after the column rows.
        if (isDocumentLibrary()) createFileRow()
    }

    private fun createFieldRow(aField: OfficeFieldDetails) {
        // Every row inflates the same layout with a text input, an icon and a switch; the type
        // below decides which parts show.
        val aRow = LayoutInflater.from(mContext).inflate(R.layout.inflate_office_form_field, mFormLayout, false)
        val aLayout = aRow.findViewById<TextInputLayout>(R.id.office_field_LAY)
        val aEditText = aRow.findViewById<TextInputEditText>(R.id.office_field_EDT)
        val aIcon = aRow.findViewById<ImageView>(R.id.office_field_icon)
        val aSwitch = aRow.findViewById<SwitchCompat>(R.id.office_field_SW)
        // This tag travels with the row's text field and holds the state that the pickers,
        // setFieldValues and getFieldValues share.
        val aTag = FormTag()
        aTag.fieldName = aField.displayName
        aTag.internalName = aField.name
        aTag.mFieldType = columnType(aField)
        // "0" by default; only personOrGroup and calculated columns change it to "1" below.
        aTag.mReadOnly = "0"
        aEditText.tag = aTag
        // A required column named Title gets the hint "Title *".
        aLayout.hint = if (aField.required) aField.displayName + " *" else aField.displayName
        when (aTag.mFieldType) {
            "boolean" -> {
                aLayout.visibility = View.GONE
                aSwitch.visibility = View.VISIBLE
                aSwitch.text = aField.displayName
                // The switch's tag starts false; setFieldValues overwrites it with the loaded
                // state.
                aSwitch.tag = false
                aSwitch.setOnCheckedChangeListener(getTwoOptionListener(aSwitch))
            }
            "text" -> {
                // Multi-line text columns get a multi-line keyboard and at least two visible
                // lines.
                if (aField.aTextColumn!!.allowMultipleLines) {
                    aEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    aEditText.minLines = 2
                }
                // Only a positive maxLength adds a filter. A column with maxLength 255 stops
                // typing at 255 characters, while 0 sets no limit.
                if (aField.aTextColumn!!.maxLength > 0) {
                    aEditText.filters = arrayOf(InputFilter.LengthFilter(aField.aTextColumn!!.maxLength))
                }
            }
            "number", "currency" -> {
                aEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            }
            "choice" -> {
                // Only the "checkBoxes" display makes a choice column multi-select.
                aTag.multiSelect = if (aField.aChoiceColumn!!.displayAs == "checkBoxes") "1" else "0"
                setPickerField(aEditText)
                aEditText.setOnClickListener {
                    // Rebuilt on each tap with the choice text as both id and label, so mValue
                    // ends up holding the choice text itself.
                    val aValues = ArrayList<ListValue>()
                    aField.aChoiceColumn!!.choices.forEach { aChoice ->
                        val aListValue = ListValue()
                        aListValue.listValueID = aChoice
                        aListValue.textField = aChoice
                        aValues.add(aListValue)
                    }
                    // The kind passed on is "multi" or "choice", and it picks the subclass's
                    // cancel behaviour.
                    showSelectionDialog(aField.displayName, aValues, aTag.multiSelect == "1", if (aTag.multiSelect == "1") "multi" else "choice", aEditText, aLayout)
                }
            }
            "lookup" -> {
                aTag.multiSelect = if (aField.aLookupColumn!!.allowMultipleValues) "1" else "0"
                setPickerField(aEditText)
                aEditText.setOnClickListener {
                    // The values come from callGraphAPIGetLookupValues. If none were loaded, the
                    // dialog shows "No values found".
                    showSelectionDialog(aField.displayName, aField.LookupListValue ?: ArrayList(), aTag.multiSelect == "1", if (aTag.multiSelect == "1") "multi" else "single", aEditText, aLayout)
                }
            }
            "dateTime" -> {
                // The column's format is copied to the tag; "dateOnly" picks the date-only picker
                // and formats.
                aTag.Format = aField.aDateTimeColumn!!.format
                setPickerField(aEditText)
                aEditText.setOnClickListener { showDatePicker(aTag, aEditText, aLayout) }
            }
            "geolocation" -> {
                setPickerField(aEditText)
                aIcon.visibility = View.VISIBLE
                // The icon and the field share one listener, so tapping either opens the same
                // location flow.
                aIcon.setOnClickListener(getGeolocationListener(aTag, aField, aEditText))
                aEditText.setOnClickListener(getGeolocationListener(aTag, aField, aEditText))
            }
            "personOrGroup", "calculated" -> {
                // Shown but disabled; getFieldValues skips these rows because mReadOnly is "1".
                aTag.mReadOnly = "1"
                aEditText.isEnabled = false
            }
        }
        // Keyed by the internal name, which setLocationEntry, setFieldValues and getFieldValues
        // use to find the row.
        mFieldRows[aField.name] = aRow
        mFormLayout.addView(aRow)
    }

    /** The file row of a document library: picks the file that the save uploads. */
    private fun createFileRow() {
        val aRow = LayoutInflater.from(mContext).inflate(R.layout.inflate_office_form_field, mFormLayout, false)
        val aLayout = aRow.findViewById<TextInputLayout>(R.id.office_field_LAY)
        val aEditText = aRow.findViewById<TextInputEditText>(R.id.office_field_EDT)
        val aIcon = aRow.findViewById<ImageView>(R.id.office_field_icon)
        // A new item shows "File *", an existing one "Replace file". This row is not in
        // mFieldRows, so getFieldValues never checks it; the file travels in mUploadFile.
        aLayout.hint = if (mItemId.isEmpty()) "File *" else "Replace file"
        setPickerField(aEditText)
        aIcon.setImageResource(R.drawable.ic_file_search)
        aIcon.visibility = View.VISIBLE
        val aPickListener = View.OnClickListener {
            // Any type, limited to openable content, so onActivityResult can open the returned URI
            // as a stream.
            val aIntent = Intent(Intent.ACTION_GET_CONTENT)
            aIntent.type = "*/*"
            aIntent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(aIntent, mFilePickRequestCode)
        }
        aIcon.setOnClickListener(aPickListener)
        aEditText.setOnClickListener(aPickListener)
        // Kept so onActivityResult can show the chosen file's name.
        mFileEditText = aEditText
        mFormLayout.addView(aRow)
    }

    /** A field filled only through its picker: no keyboard, no cursor. */
    internal fun setPickerField(aEditText: TextInputEditText) {
        // Without focus, the first tap goes straight to the click listener and no keyboard
        // appears.
        aEditText.isFocusable = false
        aEditText.showSoftInputOnFocus = false
        aEditText.isCursorVisible = false
    }

    private fun showDatePicker(aTag: FormTag, aEditText: TextInputEditText, aLayout: TextInputLayout) {
        try {
            val aDate = Calendar.getInstance()
            // The layout's tag holds the chosen value in a fixed format. "yyyy-MM-dd" is 10
            // characters and LOCAL_DATE_TIME_FORMAT gives 23, so a length over 10 picks the
            // date-and-time format.
            val aChosen = aLayout.tag as String?
            if (!aChosen.isNullOrEmpty()) {
                val aFormat = if (aChosen.length > 10) LOCAL_DATE_TIME_FORMAT else "yyyy-MM-dd"
                aDate.time = SimpleDateFormat(aFormat, Locale.getDefault()).parse(aChosen)!!
                // Starts the time step at the time already chosen. With nothing chosen, the
                // previous mHours and mMinutes stay.
                mHours = aDate.get(Calendar.HOUR_OF_DAY)
                mMinutes = aDate.get(Calendar.MINUTE)
            }
            // Date-only columns use DatePickerDateSetListener with DATE_FORMAT. All other formats
            // use the subclass's date-and-time listener with DATE_TIME_FORMAT.
            val aDialog = if (aTag.Format == "dateOnly") {
                DatePickerDialog(mContext!!, DatePickerDateSetListener(aEditText, aDate, DATE_FORMAT, aLayout),
                    aDate.get(Calendar.YEAR), aDate.get(Calendar.MONTH), aDate.get(Calendar.DAY_OF_MONTH)).apply {
                    setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", getDateCancelListener())
                }
            } else {
                DatePickerDialog(mContext!!, getDateTimeSetListener(aDate, aEditText, DATE_TIME_FORMAT, aLayout),
                    aDate.get(Calendar.YEAR), aDate.get(Calendar.MONTH), aDate.get(Calendar.DAY_OF_MONTH)).apply {
                    setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", getDateTimeCancelListener())
                }
            }
            aDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks one or several of aValues. The chosen ids go into the field tag's mValue (comma
     * separated, or CHOICE_SEPARATOR for a choice column) and their names into the field.
     */
    internal fun showSelectionDialog(
        aTitle: String, aValues: ArrayList<ListValue>, aMulti: Boolean, aKind: String,
        aEditText: TextInputEditText, aLayout: TextInputLayout
    ) {
        try {
            val aTag = aEditText.tag as FormTag
            // Reads the previous pick. With a lookup, mValue "3,7" gives ids 3 and 7; an empty or
            // null mValue splits into [""], which the filter drops.
            val aChosenIds = (aTag.mValue ?: "").split(valueSeparator(aTag)).filter { it.isNotEmpty() }
            // Sets isCheck on every value, which also clears checks left over from an earlier
            // dialog.
            aValues.forEach { it.isCheck = aChosenIds.contains(it.listValueID) }
            val aDialog = Dialog(activity!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so the dialog closes only through OK or the cancel listener.
            aDialog.setCancelable(false)
            aDialog.setContentView(R.layout.inflate_layout_filter)
            val aItemRC = aDialog.findViewById(R.id.list_item) as RecyclerView
            val aOkTXT = aDialog.findViewById(R.id.ok_TXT) as TextView
            val aLabelTXT = aDialog.findViewById(R.id.lable_txt) as TextView
            val aCancelTXT = aDialog.findViewById(R.id.cancel_TXT) as TextView
            val aNodataTXT = aDialog.findViewById(R.id.no_list_data_found) as TextView
            val aSearchEDT = aDialog.findViewById(R.id.item_search_EDT) as EditText
            aLabelTXT.text = resources.getString(R.string.lookup_title) + " " + aTitle
            aItemRC.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // Both adapters are built over the same list, but only the one matching aMulti is
            // attached and filtered.
            val aSingleAdapter = TKSingleSelectionAdapter(activity!!, aValues)
            val aMultiAdapter = TKMultiSelectionAdapter(activity!!, aValues)
            aItemRC.adapter = if (aMulti) aMultiAdapter else aSingleAdapter
            // An empty value list hides the list and shows a message instead.
            if (aValues.isEmpty()) {
                aNodataTXT.visibility = View.VISIBLE
                aItemRC.visibility = View.GONE
                aNodataTXT.text = "No values found"
            }
            aSearchEDT.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // A case-insensitive substring match: "ab" matches "Lab", and an empty search
                    // keeps every value.
                    val aFilterList = ArrayList(aValues.filter {
                        (it.textField ?: "").lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault()))
                    })
                    if (aMulti) aMultiAdapter.filterList(aFilterList) else aSingleAdapter.filterList(aFilterList)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
            aOkTXT.setOnClickListener {
                mTKHelper.hideKeyboard(activity!!)
                // Reads the checks from the full aValues list, not the filtered one, so a checked
                // value hidden by the search still counts.
                val aChosen = aValues.filter { it.isCheck }
                // Checked ids 3 and 7 labelled Alpha and Beta give mValue "3,7" and the text
                // "Alpha, Beta". With nothing checked, both become empty.
                aTag.mValue = aChosen.joinToString(valueSeparator(aTag)) { it.listValueID ?: "" }
                aEditText.setText(aChosen.joinToString(", ") { it.textField ?: "" })
                // Clears any "is required" error that getFieldValues set on this row.
                aLayout.error = null
                aLayout.isErrorEnabled = false
                aDialog.dismiss()
            }
            aCancelTXT.setOnClickListener(getDismissListener(aKind, aDialog))
            aDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes the location the map returns into the location field it was opened for.
     */
    fun setLocationEntry(aMapPassData: MapPassData) {
        try {
            // mFieldString is the column's internal name; an unknown name leaves the form
            // unchanged.
            val aRow = mFieldRows[aMapPassData.mFieldString] ?: return
            val aEditText = aRow.findViewById<TextInputEditText>(R.id.office_field_EDT)
            val aLayout = aRow.findViewById<TextInputLayout>(R.id.office_field_LAY)
            val aTag = aEditText.tag as FormTag
            // Both coordinates must be present. A value that does not read as a double throws, and
            // the exception is caught below.
            if (aMapPassData.mLatitude.isNotEmpty() && aMapPassData.mlongitude.isNotEmpty()) {
                aTag.mLat = aMapPassData.mLatitude.toDouble()
                aTag.mLong = aMapPassData.mlongitude.toDouble()
                aEditText.setText(aMapPassData.mLatitude + "," + aMapPassData.mlongitude)
            } else {
                // An empty result clears the coordinates to 0.0 and blanks the text, which
                // getFieldValues then treats as missing.
                aTag.mLat = 0.0
                aTag.mLong = 0.0
                aEditText.setText("")
            }
            aLayout.error = null
            aLayout.isErrorEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the rows from an item's "fields" as Graph returns them.
     */
    internal fun setFieldValues(aFields: JSONObject) {
        // Each column has its own try, so one bad value does not stop the rest from loading.
        mFieldList.forEach { aField ->
            try {
                // Skips columns that have no row.
                val aRow = mFieldRows[aField.name] ?: return@forEach
                val aEditText = aRow.findViewById<TextInputEditText>(R.id.office_field_EDT)
                val aLayout = aRow.findViewById<TextInputLayout>(R.id.office_field_LAY)
                val aTag = aEditText.tag as FormTag
                when (aTag.mFieldType) {
                    "boolean" -> {
                        val aSwitch = aRow.findViewById<SwitchCompat>(R.id.office_field_SW)
                        // A missing value reads as unchecked, and the switch's tag records the
                        // loaded state.
                        aSwitch.isChecked = aFields.optBoolean(aField.name, false)
                        aSwitch.tag = aSwitch.isChecked
                    }
                    "lookup" -> {
                        val aIds = ArrayList<String>()
                        // Graph returns lookup ids under the column name plus "LookupId": an array
                        // for multi-value lookups and a single value otherwise.
                        val aValue = aFields.opt(aField.name + "LookupId")
                        if (aValue is JSONArray) {
                            (0 until aValue.length()).forEach { aIds.add(aValue.get(it).toString()) }
                        } else if (aValue != null && aValue != JSONObject.NULL && aValue.toString().isNotEmpty()) {
                            aIds.add(aValue.toString())
                        }
                        aTag.mValue = aIds.joinToString(",")
                        // Ids are shown by their loaded labels, falling back to the id itself. Ids
                        // 3 and 9, with only 3 loaded as Alpha, show "Alpha, 9".
                        aEditText.setText(aIds.joinToString(", ") { aId ->
                            aField.LookupListValue?.firstOrNull { it.listValueID == aId }?.textField ?: aId
                        })
                    }
                    "choice" -> {
                        val aValue = aFields.opt(aField.name)
                        val aChoices = ArrayList<String>()
                        if (aValue is JSONArray) {
                            (0 until aValue.length()).forEach { aChoices.add(aValue.getString(it)) }
                        } else if (aValue != null && aValue != JSONObject.NULL) {
                            aChoices.add(aValue.toString())
                        }
                        // Joined with CHOICE_SEPARATOR to match valueSeparator, so
                        // showSelectionDialog pre-checks the same choices.
                        aTag.mValue = aChoices.joinToString(CHOICE_SEPARATOR)
                        aEditText.setText(aChoices.joinToString(", "))
                    }
                    "dateTime" -> {
                        val aValue = stringValue(aFields, aField.name)
                        if (aValue.isNotEmpty()) {
                            // Graph's value is read as UTC and shown in the device's zone.
                            // Midnight UTC therefore shows as the previous day in a zone behind
                            // UTC.
                            val aUtcFormat = SimpleDateFormat(GRAPH_DATE_TIME_FORMAT, Locale.ROOT)
                            aUtcFormat.timeZone = TimeZone.getTimeZone("UTC")
                            val aDate = aUtcFormat.parse(aValue)!!
                            if (aTag.Format == "dateOnly") {
                                aEditText.setText(SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(aDate))
                                // The machine-format tag is what showDatePicker and getFieldValues
                                // read back.
                                aLayout.tag = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(aDate)
                            } else {
                                aEditText.setText(SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(aDate))
                                aLayout.tag = SimpleDateFormat(LOCAL_DATE_TIME_FORMAT, Locale.getDefault()).format(aDate)
                            }
                        }
                    }
                    "geolocation" -> {
                        val aValue = aFields.optJSONObject(aField.name)
                        // Only an object with both keys fills the row; anything else leaves it
                        // empty.
                        if (aValue != null && aValue.has("latitude") && aValue.has("longitude")) {
                            aTag.mLat = aValue.getDouble("latitude")
                            aTag.mLong = aValue.getDouble("longitude")
                            aEditText.setText(aTag.mLat.toString() + "," + aTag.mLong)
                        }
                    }
                    "personOrGroup" -> {
                        val aValue = aFields.opt(aField.name)
                        aEditText.setText(
                            when (aValue) {
                                is JSONObject -> aValue.optString("Email", aValue.optString("LookupValue"))
                                is JSONArray -> (0 until aValue.length()).joinToString(",") { aValue.getJSONObject(it).optString("Email") }
                                null, JSONObject.NULL -> ""
                                else -> aValue.toString()
                            }
                        )
                    }
                    else -> aEditText.setText(stringValue(aFields, aField.name))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The rows as the "fields" Graph stores, or null (with the errors shown) when a required
     * value is missing or a number does not read. Empty values are left out of a new item and
     * cleared (null) on an existing one.
     */
    internal fun getFieldValues(): JsonObject? {
        val aFields = JsonObject()
        // An error does not stop the loop, so every missing or unreadable row shows its error in
        // one pass.
        var isValid = true
        mFieldList.forEach { aField ->
            val aRow = mFieldRows[aField.name] ?: return@forEach
            val aEditText = aRow.findViewById<TextInputEditText>(R.id.office_field_EDT)
            val aLayout = aRow.findViewById<TextInputLayout>(R.id.office_field_LAY)
            val aTag = aEditText.tag as FormTag
            val aName = aField.name
            if (aTag.mFieldType == "boolean") {
                // Booleans are always sent, true or false, before the read-only check, and never
                // cleared to null.
                aFields.addProperty(aName, aRow.findViewById<SwitchCompat>(R.id.office_field_SW).isChecked)
                return@forEach
            }
            if (aTag.mReadOnly == "1") return@forEach
            // The trimmed text decides emptiness even for picker rows, whose text mirrors their
            // chosen value.
            val aText = aEditText.text.toString().trim()
            if (aText.isEmpty()) {
                if (aField.required) {
                    aLayout.isErrorEnabled = true
                    aLayout.error = aField.displayName + " is required"
                    isValid = false
                } else if (mItemId.isNotEmpty()) {
                    // On an existing item, an emptied optional lookup "Owner" sends
                    // "OwnerLookupId": null and an emptied "Notes" sends "Notes": null. On a new
                    // item, neither is sent.
                    aFields.add(if (aTag.mFieldType == "lookup") aName + "LookupId" else aName, JsonNull.INSTANCE)
                }
                return@forEach
            }
            when (aTag.mFieldType) {
                "number", "currency" -> {
                    // "12.5" gives 12.5 and "-3" gives -3.0, while "1,5" does not read and marks
                    // the row as an error.
                    val aNumber = aText.toDoubleOrNull()
                    if (aNumber == null) {
                        aLayout.isErrorEnabled = true
                        aLayout.error = aField.displayName + " must be a number"
                        isValid = false
                    } else {
                        aFields.addProperty(aName, aNumber)
                    }
                }
                "choice" -> {
                    if (aTag.multiSelect == "1") {
                        val aArray = JsonArray()
                        (aTag.mValue ?: "").split(CHOICE_SEPARATOR).filter { it.isNotEmpty() }.forEach { aArray.add(it) }
                        aFields.addProperty("$aName@odata.type", "Collection(Edm.String)")
                        aFields.add(aName, aArray)
                    } else {
                        // Falls back to the shown text when nothing was picked or loaded into
                        // mValue.
                        aFields.addProperty(aName, aTag.mValue ?: aText)
                    }
                }
                "lookup" -> {
                    val aIds = (aTag.mValue ?: "").split(",").filter { it.isNotEmpty() }
                    if (aTag.multiSelect == "1") {
                        val aArray = JsonArray()
                        // Ids that read as integers go out as numbers, so "12" becomes 12; any
                        // other id goes out as a string.
                        aIds.forEach { aId -> if (aId.toIntOrNull() != null) aArray.add(aId.toInt()) else aArray.add(aId) }
                        aFields.addProperty(aName + "LookupId@odata.type", "Collection(Edm.Int32)")
                        aFields.add(aName + "LookupId", aArray)
                    } else if (aIds.isNotEmpty()) {
                        if (aIds[0].toIntOrNull() != null) aFields.addProperty(aName + "LookupId", aIds[0].toInt())
                        else aFields.addProperty(aName + "LookupId", aIds[0])
                    }
                }
                "dateTime" -> {
                    val aChosen = aLayout.tag as String?
                    if (!aChosen.isNullOrEmpty()) {
                        val aFormat = if (aChosen.length > 10) LOCAL_DATE_TIME_FORMAT else "yyyy-MM-dd"
                        val aDate = SimpleDateFormat(aFormat, Locale.getDefault()).parse(aChosen)!!
                        val aUtcFormat = SimpleDateFormat(GRAPH_DATE_TIME_FORMAT, Locale.ROOT)
                        aUtcFormat.timeZone = TimeZone.getTimeZone("UTC")
                        // The local time is converted to UTC. The literal 'Z' in the pattern is
                        // correct only because this formatter's zone is UTC.
                        aFields.addProperty(aName, aUtcFormat.format(aDate))
                    }
                }
                "geolocation" -> {
                    val aLocation = JsonObject()
                    // Missing coordinates go out as 0.0.
                    aLocation.addProperty("latitude", aTag.mLat ?: 0.0)
                    aLocation.addProperty("longitude", aTag.mLong ?: 0.0)
                    aFields.add(aName, aLocation)
                }
                else -> aFields.addProperty(aName, aText)
            }
        }
        // null tells the caller that errors are now shown and nothing should be sent.
        return if (isValid) aFields else null
    }

    /** The part that carries the chosen file. */
    internal fun getUploadFilePart(aFile: File): MultipartBody.Part {
        // Sent as raw bytes in a form part named "file", under the file's own name.
        val aRequestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), aFile)
        return MultipartBody.Part.createFormData("file", aFile.name, aRequestBody)
    }

    /**
     * Writes the item's fields with PATCH (an edited item, or a file just uploaded to a library),
     * then finishes the save.
     */
    internal fun callGraphAPIUpdateItem(aItemId: String, aFields: JsonObject, aAction: String) {
        // Graph expects the column values wrapped in a "fields" object.
        val aBody = JsonObject()
        aBody.add("fields", aFields)
        val aCall = TKApiClient.getOffice365Service().getOffice365UpdateItems(
            mSiteId, mListId, aItemId, aBody, TKHelper.addOffice365Header(mAccessToken)
        )
        aCall.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // onFormSaved closes the progress dialog and leaves the screen.
                    onFormSaved(aAction, aItemId)
                } else {
                    // On failure, the user stays on the form with their input and can save again.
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
     * Notes the change in SharePointAuditLog (the next sync uploads it), tells the list screen to
     * reload and goes back to it.
     */
    internal fun onFormSaved(aAction: String, aItemId: String) {
        try {
            // Any error while writing the audit log is swallowed, so the toast, the reload and the
            // back navigation still happen.
            val aAuditLog = SharePointAuditLog()
            // A random UUID in upper case serves as the log's id.
            aAuditLog.sharePointAuditLogID = UUID.randomUUID().toString().uppercase(Locale.ROOT)
            aAuditLog.actionName = aAction
            aAuditLog.description = "$aAction item $aItemId in $mListName"
            aAuditLog.sharePointSiteURL = mListObject?.webUrl ?: ""
            aAuditLog.sharePointListName = mListName
            aAuditLog.userEmail = TKPrefs.getString("userPrincipalName", "")
            aAuditLog.createdOn = mTKHelper.getUTCTime()
            aAuditLog.createdBy = mTKHelper.getCurrentUser()
            mDBHelper.insertSharePointAuditLog(aAuditLog)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        hideProgress()
        // Only the action "Add" shows "Item added"; every other action shows "Item updated".
        mTKHelper.showToast(mContext, if (aAction == "Add") "Item added" else "Item updated")
        // The list screen is told to reload before this screen is popped.
        mFormUpdateListener?.onFormUpdatedAndEdit(mSiteId, mListId)
        mFragmentManager.onBackPress()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the file picker's successful result that carries a URI.
        if (requestCode == mFilePickRequestCode && resultCode == Activity.RESULT_OK && data?.data != null) {
            try {
                val aUri = data.data!!
                // Used when the provider gives no display name: the URI's last path segment, or
                // "file".
                var aName = aUri.lastPathSegment ?: "file"
                // use closes the cursor. A null or missing display name keeps the fallback.
                mContext!!.contentResolver.query(aUri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { aCursor ->
                    if (aCursor.moveToFirst() && !aCursor.isNull(0)) aName = aCursor.getString(0)
                }
                // File(aName).name keeps only the last path part, so the copy lands directly in
                // cacheDir. An earlier copy with the same name is overwritten.
                val aFile = File(mContext!!.cacheDir, File(aName).name)
                // A null stream throws at !!; the exception is caught and mUploadFile keeps its
                // previous value.
                mContext!!.contentResolver.openInputStream(aUri)!!.use { aInput ->
                    aFile.outputStream().use { aInput.copyTo(it) }
                }
                mUploadFile = aFile
                mFileEditText?.setText(aFile.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** The text of a field; "" when it is missing or null. */
    internal fun stringValue(aObject: JSONObject, aKey: String): String {
        // isNull is true both for a missing key and for JSON null. Otherwise optString gives
        // numbers and booleans as text.
        return if (aObject.isNull(aKey)) "" else aObject.optString(aKey)
    }

    /** The separator of the values kept in a field tag's mValue. */
    private fun valueSeparator(aTag: FormTag): String {
        // Choice values are the choice text, so CHOICE_SEPARATOR keeps a choice containing a comma
        // in one piece. Lookup ids are joined with commas.
        return if (aTag.mFieldType == "choice") CHOICE_SEPARATOR else ","
    }

    companion object {
        /**
         * DATE_FORMAT and DATE_TIME_FORMAT are what the user sees; LOCAL_DATE_TIME_FORMAT is the
         * machine format kept in a layout's tag.
         */
        const val DATE_FORMAT = "dd/MM/yyyy"
        const val DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm"
        const val LOCAL_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS"
        /**
         * The 'Z' is a literal, so every formatter using this pattern sets its zone to UTC.
         */
        const val GRAPH_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        /**
         * It separates the values kept in mValue only; shown text always uses ", ".
         */
        const val CHOICE_SEPARATOR = "\u001F"
    }
}

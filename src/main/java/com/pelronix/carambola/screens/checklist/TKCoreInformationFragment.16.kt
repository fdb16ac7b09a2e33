package com.pelronix.carambola.screens.checklist

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.pelronix.carambola.adapter.checklist.TKChecklistCoreViewAdapter
import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.pojo.MobileFormSection
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.TKAddFormTab
import com.pelronix.carambola.utils.CoRoutineAsyncTask
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKFilterFunction
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

class TKCoreInformationFragment() : Fragment(), Parcelable {

    private val mLogger: Logger = Logger(
        TKCoreInformationFragment::class.java.simpleName
    )
    @SuppressLint("StaticFieldLeak")
    var mContext: Context? = null
    var mChecklistID: String? = ""
    private var mIsCompleted = ""
    private var mPassModule: Module? = null
    lateinit var mFilterFunction: TKFilterFunction
    private lateinit var mTKChecklistCoreViewAdapter: TKChecklistCoreViewAdapter

    /**
     * Opens a date picker and then a time picker, and writes the chosen moment into aEditText as
     * "yyyy-MM-dd HH:mm". Any exception, including one from parsing the existing text, is only
     * logged, and no dialog is shown.
     */
    private fun dateTimePickerDateAssessmentDialog(
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout
    ) {

        try {
            // Hour and minute sit in mutable holders because the date listener reads them later,
            // when it builds the time picker. The picker then opens at the parsed or current time.
            val currentTime = Ref.IntRef().apply { element = 0 }
            val currentMinute = Ref.IntRef().apply { element = 0 }
            val aDueDate: Calendar = Calendar.getInstance()
            val aSelectedDateCalendar: Calendar = Calendar.getInstance()

            val currentYear: Int
            val currentMonth: Int
            val currentDay: Int
            if (aEditText.text.isNullOrEmpty()) {
                currentTime.element = aDueDate.get(Calendar.HOUR_OF_DAY)
                currentMinute.element = aDueDate.get(Calendar.MINUTE)
                currentYear = aDueDate.get(Calendar.YEAR)
                currentMonth = aDueDate.get(Calendar.MONTH)
                currentDay = aDueDate.get(Calendar.DAY_OF_MONTH)
            } else {
                if (!aEditText.text.isNullOrEmpty()) {
                    // Existing value is expected as "yyyy-MM-dd HH:mm"
                    val aInitialFormat = "${aEditText.text}".split(" ")
                    // A value without a space or a "-" fails here, and the catch below swallows
                    // it.
                    val aDate = aInitialFormat[0].split("-")
                    val aTime = aInitialFormat[1].split(":")
                    currentYear = aDate[0].toInt()
                    // Calendar months are zero-based, so a stored month of 03 becomes 2 for the
                    // picker.
                    currentMonth = (aDate[1].toInt() - 1)
                    currentDay = aDate[2].toInt()
                    currentTime.element = aTime[0].toInt()
                    currentMinute.element = aTime[1].toInt()
                } else {
                    currentYear = 0
                    currentMonth = 0
                    currentDay = 0
                }

            }

            val datePickerDialog = DatePickerDialog(
                context as Context,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    aSelectedDateCalendar.set(Calendar.YEAR, year)
                    aSelectedDateCalendar.set(Calendar.MONTH, monthOfYear)
                    aSelectedDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    // After the date, let the user pick the time
                    TimePickerDialog(
                        context,
                        TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                            currentTime.element = hourOfDay
                            currentMinute.element = minute
                            aSelectedDateCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                            aSelectedDateCalendar.set(Calendar.MINUTE, minute)
                            // The output pattern matches the one parsed above, so reopening the
                            // picker starts at this value.
                            aEditText.setText(
                                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                                    .format(aSelectedDateCalendar.time)
                            )
                            // Clears any validation error once a value has been chosen.
                            aEditTextInput.error = null
                        },
                        currentTime.element,
                        currentMinute.element,
                        true
                    ).show()
                },
                currentYear, currentMonth, currentDay
            )
            // Days before today can't be picked. The one-second margin keeps the minimum just
            // below the current instant.
            datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000
            datePickerDialog.show()
            // Cancel only dismisses the dialog. The date listener is not called, so the field
            // keeps its old text.
            datePickerDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                "Cancel",
                DialogInterface.OnClickListener { _, _ ->
                    datePickerDialog.dismiss()
                }
            )
        } catch (aException: Exception) {
            mLogger.e(aException.toString())
        }


    }

    /**
     * Loads the checklist item, its core values and the form fields of every section of the first
     * form tab off the UI thread, then binds them to the adapter.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    inner class CoreValuesAsync : CoRoutineAsyncTask<Int, Int, String>() {
        private var aListItem: HashMap<String, String> = HashMap()
        private var aListItemcore: ArrayList<HashMap<String, String>> = ArrayList()
        val aMobileAddListItem: ArrayList<MobileFormField> = arrayListOf()
        var aMobileFormSelectionList: ArrayList<MobileFormSection> = ArrayList()
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            try {
                // The UI is filled only for the literal "DATA". doInBackground returns nothing
                // else unless it throws.
                if (result.equals("DATA", false)) {
                    mTKChecklistCoreViewAdapter = TKChecklistCoreViewAdapter(
                        mContext!!,
                        aListItem,
                        aMobileAddListItem,
                        mDBHelperChecklist,
                        mDBHelper,
                        mFilterFunction,
                        mIsCompleted
                    )
                    mDynamicWithStaticRV.adapter = mTKChecklistCoreViewAdapter
                    createDynamicField(aListItemcore)
                    mTKChecklistCoreViewAdapter.notifyDataSetChanged()
                    // A null mPassModule throws here, and the catch below only dismisses the
                    // dialog.
                    if (mPassModule!!.internalName == "Business" || mPassModule!!.internalName == "Contact") {
                        if (mIsCompleted == "1") {
                            mSpinnerContactEDT.isEnabled = false
                        }
                        setContactSignature()
                    }
                    mCoreDataLAY.visibility = LinearLayout.VISIBLE
                    coreValuesAsync.cancel(false)
                    initNextAssessmentView(mView)
                    val runnable = Runnable {
                        if (TKCheckListTabController.mDialog != null && TKCheckListTabController.mDialog!!.isShowing) {
                            TKCheckListTabController.mDialog!!.dismiss()
                        }
                    }
                    // The progress dialog is closed one second after the views are filled.
                    Handler().postDelayed(runnable, 1000)
                    val aTime = System.currentTimeMillis()
                    mLogger.e("Core Info", aTime.toString())
                }
            } catch (aException: Exception) {
                aException.printStackTrace()
                if (TKCheckListTabController.mDialog!!.isShowing) {
                    TKCheckListTabController.mDialog!!.dismiss()
                }
            }
        }

        override fun doInBackground(vararg values: Int?): String {

            //Get the current checklist item
            aListItem = mDBHelper.getCurrentItem(
                "Checklist",
                mChecklistID!!,
                "2"
            )
            aListItemcore = mDBHelperChecklist.getAllChecklistEntryCoreValuesAndID(mChecklistID!!,TKCheckListTabController.checklistEntryID)

            //getMobileFormTab
            val aMobileFormID = mDBHelperChecklist.getChecklistMobileFormID("MobileForm")
            val aMobileFormTabList: ArrayList<TKAddFormTab> =
                mDBHelper.getMobileFormTabList("MobileFormTab", aMobileFormID)

            //getMobileFormSection
            val aMobileFormSectionList: ArrayList<MobileFormSection> =
                mDBHelper.getMobileForSelectionID(
                    "MobileFormSection",
                    aMobileFormTabList[0].mTabId!!
                )
            aMobileFormSelectionList = aMobileFormSectionList

            //getMobileFormField
            if (aMobileFormSelectionList != null) {
                for (i in aMobileFormSelectionList.indices) {
                    val aMobileFormField: ArrayList<MobileFormField> =
                        mDBHelper.getMobileFormFieldListwithsection(
                            "MobileFormField",
                            aMobileFormSelectionList[i].mobileFormSectionID!!
                        )
                    // Fields are appended in section order, so the adapter sees them grouped by
                    // section.
                    aMobileAddListItem.addAll(aMobileFormField)
                }
            }
            return "DATA"
        }

        override fun onProgressUpdate(vararg values: Int?) {
            // A missing progress value is logged as 0.
            val aPercentage = values[0] ?: 0
            mLogger.e(aPercentage.toString())
        }

        override fun onCancelled(result: String?) {
            super.onCancelled(result)
            mLogger.e("CANCELLED::::::::::::")
        }

    }

    /**
     * No file descriptors are written, so no flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a static CREATOR. It rebuilds the fragment through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<TKCoreInformationFragment> {
        override fun createFromParcel(parcel: Parcel): TKCoreInformationFragment {
            return TKCoreInformationFragment(parcel)
        }

        override fun newArray(size: Int): Array<TKCoreInformationFragment?> {
            return arrayOfNulls(size)
        }
    }
}

package com.pelronix.carambola.screens.checklist

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.CommonChecklistCoreSaveValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Logger
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.Locale

// Checklist tab controller fragment. The members here handle the view pager setup, the
// assessment date and date-time pickers, the progress dialog, and the inner pager adapter
// that feeds the checklist tabs.
// Used here, declared in other parts of this class:
//   var mFragmentList: ArrayList<Fragment>
//   val mSignatureUsers: String
//   private fun callCompletedStatusDialog(aValue: String, aMainDialog: Dialog)
class TKCheckListTabController : Fragment() {

    lateinit var tabLayout: TabLayout
    private var mContext: Context? = null
    private var mChecklistID: String? = null
    private var mIsEdit: String? = null
    private var mCompletedDate: String? = null
    private var mIsCompleted: String? = null
    private var mRecordID: String = ""
    private var mInternalName: String = ""
    private var mFormId: String = ""
    private val mTKHelper = TKHelper()
    lateinit var mView: View
    lateinit var mDBHelper: TKDbHelper
    private val mLogger = Logger()
    private val mTag = TKCheckListTabController::class.java.simpleName
    private var mPassModule: Module? = null
    companion object {
        var mChecklistEntryIDForSignature = ""
        var checklistEntryID = ""
        var mDialog: Dialog? = null
        lateinit var aCommonCheckListArrayList: ArrayList<CommonChecklistCoreSaveValue>
    }
    var mNextAssessmentDateValue = ""
    private var mIsNextAssessmentDate = ""
    inner class TKTabFragmentPagerAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val mFragmentTitleList = ArrayList<String>()

        /**
         * Every new adapter replaces the outer mFragmentList with an empty list, so addFragment
         * fills the same list that getItem and getCount read.
         */
        init {
            mFragmentList = ArrayList()
        }

        /**
         * Arguments are rebuilt from the current field values each time the pager asks for this
         * page, so fields must be set before the adapter is attached.
         */
        override fun getItem(position: Int): Fragment {
            try {
                val fragment: Fragment = mFragmentList[position]
            val bundle = Bundle()
            bundle.putString("SCREEN", mIsEdit)
            bundle.putString("business_ID", mRecordID)
            bundle.putString("InternalName", mInternalName)
            bundle.putString("AssociatedMobileFormID", mFormId)
            bundle.putSerializable("pass_Module", mPassModule)
            bundle.putSerializable("Tabpos", position)
            // IScompleted and CompletedOn are left out rather than stored empty, so receiving
            // fragments see a missing key when there is no value.
            if (!mIsCompleted.isNullOrEmpty()) {
                bundle.putSerializable("IScompleted", mIsCompleted)
            }
            if (!mCompletedDate.isNullOrEmpty()) {
                bundle.putSerializable("CompletedOn", mCompletedDate)
            }
            bundle.putSerializable("ChecklistID",mChecklistID)
            bundle.putSerializable("Fragment", mFragmentList)
            bundle.putString("SignatureUsers", mSignatureUsers)
            bundle.putString("NextAssessmentDate",mNextAssessmentDateValue)
            fragment.arguments = bundle
            return mFragmentList[position]
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return mFragmentList[0]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }

    /**
     * Five tabs in a fixed order: 0 Core Information, 1 Questions, 2 Comments, 3 Notes, 4
     * Signature. The tab indexes selected below depend on this order.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        try {
            val aTabFragmentPagerAdapter = TKTabFragmentPagerAdapter(childFragmentManager)
            aTabFragmentPagerAdapter.addFragment(TKCoreInformationFragment(), "Core Information")
            aTabFragmentPagerAdapter.addFragment(TKQuestionsFragment(), "Questions")
            aTabFragmentPagerAdapter.addFragment(TKCommentsFragment(), "Comments")
            aTabFragmentPagerAdapter.addFragment(TKNotesFragment(), "Notes")
            aTabFragmentPagerAdapter.addFragment(TKSignatureFragment(), "Signature")
            viewPager.adapter = aTabFragmentPagerAdapter
            // The tabs must exist before getTabAt is called below.
            tabLayout.setupWithViewPager(viewPager)
            // A limit of 4 with five pages keeps every tab's fragment alive.
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT still resumes only the visible one.
            viewPager.offscreenPageLimit = 4
            // A completed checklist opens on Questions. A checklist with no entry ID opens on
            // Notes. Otherwise the pager stays on the first tab.
            if (!mIsCompleted.isNullOrEmpty() && mIsCompleted == "1") {
                tabLayout.getTabAt(1)?.select()
            }
            else if (checklistEntryID.isEmpty()){
                tabLayout.getTabAt(3)?.select()
            }
            // The signature ID reuses the existing entry ID. A new entry gets a freshly generated,
            // uppercased ID instead.
            if (checklistEntryID.isNotEmpty()) {
                mChecklistEntryIDForSignature = checklistEntryID
            } else{
                mChecklistEntryIDForSignature = mTKHelper.createUniqueId().uppercase(Locale.getDefault())
            }
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position

            }
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun setNotificationCount() {
        (activity as TKMainActivity).updateNotificationForStatusbar()
        mTKHelper.setNotificationCount(mDBHelper, mView)
    }
    private fun showAssessmentDateDialog(aMainDialog: Dialog) {
        try {
        val aDialog = Dialog(mContext!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            aDialog.setContentView(R.layout.dialog_checklist_assessmendate)
            aDialog.window!!.setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val aAssessmentDateEDT = aDialog.findViewById(R.id.checkList_AssessmentDate_EDT) as TextInputEditText
            val aAssessmentDateLAY = aDialog.findViewById(R.id.checkList_AssessmentDate_LAY) as TextInputLayout
            val aAssessmentTitleTV = aDialog.findViewById(R.id.checkList_AssessmentDate_Title) as TextView
            val aAssessmentErrorTV = aDialog.findViewById(R.id.checklist_assessmentDate_alert_TV) as AppCompatTextView
            val aAssessmentCancel = aDialog.findViewById(R.id.txt_assessmentDate_cancel) as TextView
            val aAssessmentSubmit = aDialog.findViewById(R.id.txt_assessmentDate_ok) as TextView
            val aAssessmentDateIcon = aDialog.findViewById(R.id.checklist_assessmentDateIcon_IM) as ImageView
            // With focus, cursor and soft keyboard all disabled, the field can only be filled
            // through the icon's picker.
            aAssessmentDateEDT.isFocusable = false
            aAssessmentDateEDT.showSoftInputOnFocus = false
            aAssessmentDateEDT.isCursorVisible = false
            aAssessmentTitleTV.text = getString(R.string.app_name)
            if (mNextAssessmentDateValue.isNotEmpty()) {
                // The stored value is "yyyy-MM-dd HH:mm:ss". It is shown as "dd/MM/yyyy HH:mm".
                aAssessmentDateEDT.setText(mTKHelper.convertDateTime(mNextAssessmentDateValue, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm" ))
            }
            aAssessmentDateIcon.setOnClickListener {
                dateTimePickerDialog(aAssessmentDateEDT, aAssessmentDateLAY,aAssessmentErrorTV)
            }
            aAssessmentCancel.setOnClickListener {
                aDialog.dismiss()
            }
            aAssessmentSubmit.setOnClickListener {
                // An empty date is rejected only when mIsNextAssessmentDate is "1". Otherwise the
                // checklist completes without one.
                if (aAssessmentDateEDT.text.toString().isEmpty() && mIsNextAssessmentDate == "1") {
                    aAssessmentErrorTV.text = "Please enter the Next Assessment Date"
                    aAssessmentErrorTV.visibility = View.VISIBLE

                } else {
                    aAssessmentErrorTV.text = ""
                    aAssessmentErrorTV.visibility = View.GONE
                    val aNextAssessment = aAssessmentDateEDT.text.toString()
                    // The main dialog is dismissed before the completion message is shown. The
                    // message depends on whether a date was entered.
                    aMainDialog.dismiss()

                    if (aNextAssessment.isNotEmpty()) {
                        callCompletedStatusDialog("The Checklist has been completed with Next Assessment Date...!", aMainDialog)

                    } else{
                        callCompletedStatusDialog("The Checklist has been completed without Next Assessment Date...!", aMainDialog)
                    }
                    aDialog.dismiss()
                }
                }
            aDialog.show()
        }catch (e:Exception){
            mLogger.e(mTag,e.toString())
        }
    }

    private fun dateTimePickerDialog(aEditText: TextInputEditText, aEditTextInput: TextInputLayout,aAssessmentErrorTV: AppCompatTextView) {
        try {
            var hour = 0
            var minute = 0
            val c = Calendar.getInstance()
            val mMinDate = Calendar.getInstance()
            val date: Int
            val month: Int
            val year: Int
            // An empty field starts both pickers at the current date and time.
            if (aEditText.text.isNullOrEmpty()) {
                hour = c[Calendar.HOUR_OF_DAY]
                minute = c[Calendar.MINUTE]
                year = c[Calendar.YEAR]
                month = c[Calendar.MONTH]
                date = c[Calendar.DATE]

            } else {
                // The current value is read as "year-month-day hour:minute"
                val aSelectedDate = aEditText.text.toString().split(" ")
                val aSelectedOnlyDate = aSelectedDate[0].split("-")
                val aSelectedOnlyTime = aSelectedDate[1].split(":")
                year = aSelectedOnlyDate[0].toInt()
                // Calendar months are zero-based. For example, "05" in the text becomes 4 here,
                // and monthOfYear + 1 turns it back to 5 for the helper.
                month = aSelectedOnlyDate[1].toInt() - 1
                date = aSelectedOnlyDate[2].toInt()
                hour = aSelectedOnlyTime[0].toInt()
                minute = aSelectedOnlyTime[1].toInt()
            }
            val mDatePickerDialog = DatePickerDialog(context as Context,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    mMinDate[year, monthOfYear] = dayOfMonth
                    // The time picker opens only after a date is chosen, and its final flag
                    // selects the 24-hour view. Picking a time also clears any earlier "enter the
                    // date" error.
                    val picker = TimePickerDialog(activity, { tp, sHour, sMinute ->
                        aEditText.setText(
                            mTKHelper.getNextAssessmentDateValue(year, monthOfYear + 1, dayOfMonth, sHour, sMinute)
                        )
                        aAssessmentErrorTV.text = ""
                        aAssessmentErrorTV.visibility = View.GONE
                    }, hour, minute, true)
                    picker.updateTime(hour, minute)
                    picker.show()
                }, year, month, date)
            mDatePickerDialog.show()
            mDatePickerDialog.setButton(
                DatePickerDialog.BUTTON_NEGATIVE,
                "Cancel"
            ) { dialog: DialogInterface, whichButton: Int ->
                if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
                    mDatePickerDialog.dismiss()
                }
            }
        }catch (e:Exception){
            mLogger.e(mTag,e.toString())
        }

    }

    fun showProgressBar() {
        try {
            // The dialog is stored in the shared companion field, so each call replaces the
            // reference that hideProgressBar dismisses.
            mDialog = Dialog(activity!!)
            // Outside touches and back presses cannot close the loader. Only hideProgressBar
            // closes it.
            mDialog!!.setCanceledOnTouchOutside(false)
            mDialog!!.setCancelable(false)
            mDialog!!.setContentView(R.layout.loading_view_progress)
            mDialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val mProgressBar: ProgressBar = mDialog!!.findViewById(R.id.progress_custom) as ProgressBar
            // The tint comes from preferences, defaulting to "#328AC9". An unparsable value throws
            // here, is caught, and the dialog is never shown.
            mProgressBar.indeterminateTintList = (ColorStateList.valueOf(Color.parseColor( TKPrefs.getString("progress_bar_color_code", "#328AC9"))))
            mDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideProgressBar() {
        // Must follow showProgressBar. mDialog stays null until then.
        mDialog!!.dismiss()
    }

}

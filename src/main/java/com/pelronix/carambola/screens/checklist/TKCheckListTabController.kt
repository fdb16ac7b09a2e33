/*
 * Drives a five-tab checklist screen and turns what the tabs collect into database rows. init
 * reads the fragment arguments, sets up the toolbar and builds the pager. The page order (core
 * information 0, questions 1, comments 2, notes 3, signature 4) is also the numbering the alert
 * dialogs use to jump between tabs. Tapping save runs formValidation: while the shared
 * checklistEntryID is empty only the notes tab is handled, and it creates the entry; after that,
 * core values, signatures, comments and question answers are collected and validated into member
 * lists. When every validation flag holds, a dialog offers save or complete, and both write the
 * collected lists through TKInsertHelper, mark the entry and go back through the fragment manager,
 * with complete first checking signatures and optionally asking for a next assessment date. The
 * companion object holds the entry ID and the core value list shared with the tabs, so they
 * outlive a single instance of this fragment.
 */
package com.pelronix.carambola.screens.checklist

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.CommonChecklistCoreSaveValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistEntry
import com.pelronix.carambola.pojo.checklist.ChecklistEntryComments
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreMultiple
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreValues
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesAns
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesMultiple
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures
import com.pelronix.carambola.pojo.checklist.ChecklistHeader
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Collected lists persist between save presses. formValidation clears the core value, answer and
 * multi-select lists at the start of each pass. The signature and comment lists are replaced only
 * when the matching tab has items. aCheckListEntryList is only ever appended to.
 */
class TKCheckListTabController: Fragment() {
    /**
     * Bound in init and used by every alert dialog to move to the tab that needs attention, so it
     * has to be set before any validation runs.
     */
    private lateinit var viewPager: ViewPager
    // Context
    private var mContext: Context? = null
    /**
     * Root view inflated in onCreateView; init, the toolbar setup and the save listener all look
     * up their views through it.
     */
    lateinit var mView: View
    // An object to query the database
    lateinit var mDBHelper: TKDbHelper
    /**
     * Query helper used during validation and saving: question types, question rules, core field
     * type names, and the multi-select rows already stored for a question or a core value.
     */
    lateinit var mDBHelperChecklist: TKDbHelperChecklist
    /**
     * Writes every collected list. Each insert call here passes "1" as its last argument, except
     * the question answer insert, which passes a transaction type and mIsEdit.
     */
    lateinit var mTKInsertHelper: TKInsertHelper
    /**
     * App-level navigation helper. Its back stack count picks the toolbar layout, and onBackPress
     * leaves the screen after a save or completion.
     */
    private var  mFragmentManager: TKFragmentManager ?=null
    /**
     * Created by the pager adapter's init and filled by addFragment in setupViewPager, so
     * formValidation needs setupViewPager to have run first. The list index of each tab equals its
     * page index in viewPager.
     */
    lateinit var mFragmentList: ArrayList<Fragment>

    /**
     * Module read from the "pass_Module" argument; supplies mModuleID and the module name that is
     * briefly written to the toolbar header.
     */
    private var aObjectModule: Module = Module()
    private var mChecklistID: String? = null
    private var mModuleID: String? = null
    private var mCompletedDate: String? = null
    private var mIsCompleted: String? = null
    /**
     * Value of the "SCREEN" argument. "1" selects the edit paths: multi-select rows are replaced
     * rather than only added, and one screen is popped after saving. "0" pops two screens after
     * saving; null or any other value pops none.
     */
    private var mIsEdit: String? = null
    /**
     * The same serialized module as aObjectModule, read a second time. Its internal name names the
     * folder for signature images, its isAllowChecklistExecution picks the signature check on
     * completion, and it is passed to every tab.
     */
    private var mPassModule: Module? = null
    /**
     * "MENULINK" argument; when true, the navigation drawer is opened after the screen is left on
     * save or completion.
     */
    private var mMenuLink = false
    private val mTKHelper = TKHelper()
    /**
     * Taken from the "_tabNumber" argument and left at 0 when that key is absent.
     */
    var tabNumber: Int = 0

    /**
     * Validation flags; formValidation opens the save dialog only when all four are true. They
     * start true and keep their value between passes, so a flag set false by one pass stays false
     * until a later pass sets it true again.
     */
    private var mBoolCoreInformation: Boolean = true
    /**
     * Set true whenever the comments tab has items; nothing in this class sets it false.
     */
    private var mBoolComments: Boolean = true
    private var mBoolQuestions: Boolean = true
    /**
     * Set true whenever the signature tab has items; nothing in this class sets it false.
     */
    private var mBoolSignature: Boolean = true
    /**
     * Arguments passed through unchanged to every tab in getItem.
     */
    private var mRecordID: String = ""
    private var mInternalName: String = ""
    private var mFormId: String = ""
    private val mLogger = Logger()
    private val mTag = TKCheckListTabController::class.java.simpleName
    /**
     * From the "IncludeAssignedToSignature" and "IncludeSharedWithSignature" arguments; "1" turns
     * on the matching required-signature checks in validateAssignedToSignature.
     */
    private var mIsIncludeAssignedToSignature: String = ""
    private var mIsIncludeSharedWithSignature: String = ""

    /**
     * Starts from the "NextAssessmentDate" argument and is replaced by the time picker with a UTC
     * timestamp. insertCompleteData stores it when the checklist is completed.
     */
    var mNextAssessmentDateValue = ""
    /**
     * "IsNextAssessmentDate" argument; "1" makes the date required in the assessment date dialog.
     */
    private var mIsNextAssessmentDate: String = ""
    /**
     * Starts from the "SignatureUsers" argument and is refreshed from the core information tab on
     * each validation pass. It is written together with the entry's local status update.
     */
    var mSignatureUsers: String = ""
    /**
     * Value of the "Pass_tab" argument, empty when the key is absent.
     */
    var tabID: String = ""
    /**
     * Entries taken from the notes tab when the checklist is first created;
     * insertChecklistEntryData receives this whole list.
     */
    private var aCheckListEntryList: ArrayList<ChecklistEntry> = ArrayList()
    /**
     * Rows built by insertcoreinformation from the shared core value list; cleared at the start of
     * each validation pass.
     */
    private var aChecklistEntryCoreValues: ArrayList<ChecklistEntryCoreValues> = ArrayList()
    /**
     * The signature tab's own list, adopted when it is non-empty. Image paths are set on its items
     * before it is stored.
     */
    private var mCheckListEntrySignatureList: ArrayList<ChecklistEntrySignatures> = ArrayList()
    /**
     * The comments tab's own list, adopted when non-empty after each item has been marked local.
     */
    private var mcheckListEntryCommentsList: ArrayList<ChecklistEntryComments> = ArrayList()
    /**
     * Validated question answers in header-then-question order; written by insertChecklistQueAns.
     */
    private var achecklistEntryQuesAnslist: ArrayList<ChecklistEntryQuesAns> = ArrayList()
    /**
     * Multi-select rows for an edited checklist, both stored rows marked deleted and new rows.
     * Written instead of the add list when mIsEdit is "1".
     */
    private var aChecklistEntryQuesMultipleListUpdate: ArrayList<ChecklistEntryQuesMultiple> = ArrayList()
    /**
     * Multi-select rows for a new checklist, one per selected value; written when mIsEdit is
     * anything other than "1".
     */
    private var aChecklistEntryQuesMultipleListAdd: ArrayList<ChecklistEntryQuesMultiple> = ArrayList()

    //Static
    companion object{
        // Core field values with their field ID, limits, type name and tab index, read by
        // checkValidationChecklist and insertcoreinformation. init replaces it with an empty list
        // for each new instance, and being static, every reader sees the same list.
        lateinit var aCommonCheckListArrayList: ArrayList<CommonChecklistCoreSaveValue>
        // ID of the checklist entry being filled. Empty means there is no entry yet:
        // formValidation then handles only the notes tab, and setupViewPager opens the notes tab
        // unless the checklist is completed. It is static and init does not reset it, so it
        // carries over to the next instance unless changed through the setter.
        var checklistEntryID: String = ""
        // Get/set calls the questions tab and the menu links make (JVM names kept apart from the
        // property accessors).
        @JvmName("checklistEntryIDValue")
        fun getChecklistEntryID(): String = checklistEntryID
        @JvmName("checklistEntryIDTo")
        fun setChecklistEntryID(aChecklistEntryID: String) {
            checklistEntryID = aChecklistEntryID
        }
        private var isIncludeFileOnly: String? = null
        private var questionWebURL = ""
        private var formId = ""
        private var sigWebURL = ""
        private var isAllIncluded: String = ""
        private var is_include = ""
        private var viewPagerPos = 1
        private var mNextAssessmentDate = ""
        // Set in setupViewPager to the current entry ID, or to a new upper-case unique ID when
        // there is none yet.
        var mChecklistEntryIDForSignature = ""
        // Loading dialog created by showProgressBar. It is static, so hideProgressBar dismisses
        // the last one shown by any instance.
        var mDialog: Dialog? = null
    }


    /**
     * init catches its own exceptions, so a failure part-way through setup still returns the
     * inflated view with only the steps before the failure applied.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            mView = inflater.inflate(R.layout.checklist_tab_layout, container, false)
            init()
        }catch (e: Exception){
            e.printStackTrace()
        }
        return mView
    }

    /**
     * Applies the stored brand colors to the toolbar, the tab strip and the activity's foreground
     * progress bar once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let{
            UIBuildingHelper(it).updateToolbarColor(view.findViewById<Toolbar>(R.id.common_toolbar_nav))
        }
        activity?.let{
            UIBuildingHelper(it).updateTabLayoutColor(view.findViewById<TabLayout>(R.id.tabs))
        }
        activity?.let{ UIBuildingHelper(it).updateProgressbarColor(activity!!.findViewById<ProgressBar>(R.id.fore_progressBar)) }
    }

    /**
     * The status bar color is reapplied on every resume.
     */
    override fun onResume() {
        super.onResume()
        activity?.let{ UIBuildingHelper(it).updateStatusBarColor(it) }
    }

    /**
     * Order matters. Helpers and views come first, then the arguments, because setToolbar reads
     * mIsCompleted and setupViewPager hands the argument fields to every tab. The save listener is
     * attached last, after the pager has filled mFragmentList.
     */
    private fun init() {
        try {
            mContext = activity!!
            mDBHelper = TKDbHelper(mContext!!)
            mTKInsertHelper = TKInsertHelper(mContext!!)
            mDBHelperChecklist = TKDbHelperChecklist(mContext!!)
            viewPager = mView.findViewById<View>(R.id.viewpager) as ViewPager
            tabLayout = mView.findViewById<View>(R.id.tab_layout) as TabLayout
            mFragmentManager = TKFragmentManager(activity!!)
            mDBHelper = TKDbHelper(activity!!)
            // Fresh shared list for this screen, so values left by an earlier instance are not
            // validated or saved.
            aCommonCheckListArrayList = ArrayList()
            showProgressBar()
            getBundleValue()
            setToolbar()
            setTabNumber()
            setupViewPager(viewPager)
            clickListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the optional tab index; arguments without "_tabNumber" leave tabNumber as it was.
     */
    private fun setTabNumber(){
        if (arguments != null && arguments!!.containsKey("_tabNumber")) {
            tabNumber = arguments!!.getInt("_tabNumber")
        }
    }

    /**
     * The save icon runs the whole validation pass; setToolbar hides this same icon when the
     * checklist is already completed.
     */
    private fun clickListener(){
        try {
            // Save button: validates the form
            mView.findViewById<ImageView>(R.id.common_nav_save_img).setOnClickListener {
                formValidation()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }


    /**
     * Runs one validation pass in pager order. The core information tab is index 0 and the
     * questions tab index 1, so mBoolCoreInformation is decided before questions are checked, and
     * the save dialog is opened from the questions branch. The dialog does not block: the loop
     * goes on to collect the comments and signature tabs before the user can tap a button, and the
     * saves read those lists. An exception escaping the inner steps ends the pass silently.
     */
    private fun formValidation() {
        try {
            aChecklistEntryCoreValues.clear()
            achecklistEntryQuesAnslist.clear()
            aChecklistEntryQuesMultipleListUpdate.clear()
            aChecklistEntryQuesMultipleListAdd.clear()

            val aSize = mFragmentList.size

            for (i in 0 until aSize) {

                // Until an entry exists, only the notes tab is handled and it creates the entry
                if (checklistEntryID.isEmpty()) {

                    // In this mode, tabs before the notes tab are skipped. The break below ends
                    // the pass, so no other tab is read even though the entry ID has just been
                    // set.
                    if (mFragmentList[i] is TKNotesFragment) {


                        val aNotesFragment = mFragmentList[i] as TKNotesFragment
                        aNotesFragment.setViewPagerandPostion(viewPager, i)
                        aNotesFragment.getACheckListEntryList()

                        // With a non-empty list from the notes tab, the first item's ID becomes
                        // the shared checklistEntryID, the entries are inserted, the accept box is
                        // locked checked, and the alert sends the user to page "0". An empty list
                        // sends the user back to the notes tab, page "3".
                        if (aNotesFragment.getACheckListEntryList().size > 0) {

                            try {
                                val aChecklistEntry = aNotesFragment.getACheckListEntryList().get(0)

                                // A null entry ID makes the !! throw; the inner catch then moves
                                // on to the next tab with the ID still empty, so nothing is
                                // inserted.
                                checklistEntryID = aChecklistEntry.getChecklistEntryID()!!
                                aCheckListEntryList.addAll(aNotesFragment.getACheckListEntryList())

                                mTKInsertHelper.insertChecklistEntryData(
                                    aCheckListEntryList,
                                    "1"
                                )

                                aNotesFragment.getCbAccept().setChecked(true)
                                aNotesFragment.getCbAccept().setClickable(false)
                                aNotesFragment.getCbAccept().setFocusable(false)
                                tabChangeAlertNotes("Checklist Created", "0")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                continue
                            }
                        } else {
                            tabChangeAlertNotes("Please accept the notes", "3")
                        }


                        break

                    }

                } else {


                    // Core information tab: getFormValue is called before the signature users are
                    // read and before checkValidationChecklist checks the shared core value list.
                    if (mFragmentList[i] is TKCoreInformationFragment) {

                        val aCoreInforFragment = mFragmentList[i] as TKCoreInformationFragment

                        aCoreInforFragment.getFormValue()

                        mSignatureUsers = aCoreInforFragment.getMSignatureUsers()

                        aCoreInforFragment.setViewPagerandPostion(viewPager, i)

                        checkValidationChecklist()



                    } else if (mFragmentList[i] is TKSignatureFragment) {

                        // Signatures holding a bitmap are written to an image file under the
                        // checklist folder for the module's internal name, and the returned path
                        // is stored on the signature. An empty list keeps whatever
                        // mCheckListEntrySignatureList held before.
                        val aSignatureFragment = mFragmentList[i] as TKSignatureFragment

                        aSignatureFragment.setViewPagerAndPosition(viewPager, i)

                        if (aSignatureFragment.getACheckListEntrySignatureList().size > 0) {

                            for (j in 0 until aSignatureFragment.getACheckListEntrySignatureList().size) {

                                if (aSignatureFragment.getACheckListEntrySignatureList()[j].getSignBitmap() != null) {

                                    // mPassModule!! throws when no module was passed; the outer
                                    // catch then ends the whole pass.
                                    val aImageURL =
                                        mTKHelper.bitmapToFileChecklistCoreInfo(
                                            aSignatureFragment.getACheckListEntrySignatureList()[j].getSignBitmap(),
                                            mContext!!,
                                            getString(
                                                R.string.checklist
                                            ) + "/" + mPassModule!!.getInternalName()
                                        )

                                    aSignatureFragment.getACheckListEntrySignatureList()[j].setSignatureImageURL(
                                        aImageURL
                                    )
                                }

                            }

                            mBoolSignature = true
                            mCheckListEntrySignatureList =
                                aSignatureFragment.getACheckListEntrySignatureList()

                        }


                    } else if (mFragmentList[i] is TKCommentsFragment) {

                        // Each comment is flagged local "1" before the tab's list is adopted; an
                        // empty list keeps the previous comments.
                        val aCommentFragment = mFragmentList[i] as TKCommentsFragment

                        aCommentFragment.setViewPagerandPosition(viewPager, i)

                        if (aCommentFragment.getCheckListEntryCommentsList().size > 0) {

                            for (checklistComment in aCommentFragment.getCheckListEntryCommentsList()) {
                                checklistComment.setIsLocal("1")
                            }
                            mcheckListEntryCommentsList =
                                aCommentFragment.getCheckListEntryCommentsList()

                            mBoolComments = true
                        }

                    } else if (mFragmentList[i] is TKQuestionsFragment) {

                        val aQuestionFragment = mFragmentList[i] as TKQuestionsFragment

                        aQuestionFragment.setViewPagerAndPosition(viewPager, i)


                        // Questions are validated only when the core information check of this
                        // pass succeeded. Otherwise no answers are collected and the save dialog
                        // is not offered.
                        if (mBoolCoreInformation) {


                            // An empty header list leaves mBoolQuestions at its previous value.
                            if (aQuestionFragment.getMChecklistHeader().size > 0) {
                                // Leaves both loops at the first question that fails validation
                                run exit@{
                                    for (j in 0 until aQuestionFragment.getMChecklistHeader().size) {
                                        // For each question of each header, in order: attach the
                                        // current entry ID to its answer, validate it, queue its
                                        // multi-select rows, normalise decimals, and add the
                                        // answer to achecklistEntryQuesAnslist.
                                        for (queInd in 0 until (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion().size) {

                                            (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                .setChecklistEntryID(
                                                    checklistEntryID
                                                )

                                            if (!(aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                    .getPhotoLocation().isNullOrEmpty()
                                            ) {

                                                val aImage =
                                                    (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                        .getPhotoLocation()!!

                                                if (!aImage.startsWith("http")) {

                                                    val aFile = File(aImage)

                                                }

                                            }

                                            // The first failing question stops both loops, after
                                            // the validator has shown its alert. Answers collected
                                            // before it stay in achecklistEntryQuesAnslist, but
                                            // with mBoolQuestions false the save dialog is not
                                            // offered.
                                            if (!checkCheckListQueAnsValidation(
                                                    (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd]
                                                )
                                            ) {
                                                mBoolQuestions = false
                                                return@exit
                                            }

                                            // For multi-select questions the answer text is a
                                            // comma-separated list of list value IDs; the
                                            // "MultiSelect" marker and empty text produce no rows.
                                            // Editing builds replacement rows in the update list;
                                            // a new checklist adds rows to the add list and clears
                                            // the answer text.
                                            if ((aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                    .getIsMultiSelect().equals("1")
                                            ) {

                                                val aAnswerText =
                                                    (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                        .getAnswerText() ?: ""

                                                if (aAnswerText != "MultiSelect" && aAnswerText.isNotEmpty()) {

                                                    if (mIsEdit.equals("1")) {
                                                        updateCheckListQueMultiSelectValues2(
                                                            aAnswerText,
                                                            (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                                .getChecklistEntryQuesID()
                                                        )
                                                    } else {
                                                        addCheckListQueMultiSelectValues(
                                                            (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion(),
                                                            aAnswerText
                                                        )
                                                    }

                                                }

                                            }

                                            // Decimal answers pass through convertDecimalValue
                                            // with "2" before being stored. The question type ID
                                            // is unwrapped with !!, so a null ID throws into the
                                            // outer catch and ends the pass.
                                            if (mDBHelperChecklist.getChecklistQuestionType(
                                                    "ChecklistQuestionType",
                                                    (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getChecklistQuestionTypeID()!!
                                                )
                                                    .getQuestionTypeName()
                                                    .equals("Decimal")
                                            ) {

                                                (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                    .setAnswerText(
                                                        mTKHelper.convertDecimalValue(
                                                            (aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion()
                                                                .getAnswerText(), "2"
                                                        )
                                                    )

                                            }

                                            // The answer object itself is added, so any later
                                            // change to it is what insertChecklistQueAns writes.
                                            achecklistEntryQuesAnslist.add((aQuestionFragment.getMChecklistHeader()[j] as ChecklistHeader).getHeaderQuestion()[queInd].getAnswerByQuestion())

                                            mBoolQuestions = true
                                        }
                                    }
                                }
                            }
                        }

                        // Reached once per questions tab. The comment and signature flags still
                        // hold the values left before this point, because those tabs come later in
                        // the loop.
                        if (mBoolCoreInformation && mBoolQuestions && mBoolComments && mBoolSignature) {
                            tabChangeAlert(mContext!!)
                        }

                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * For each selected value, every stored row with a different list value ID is marked deleted
     * and queued in the update list. Then a new row is queued for each selected value and the
     * answer text is cleared. With stored rows A and B and the answer "B", row A is marked deleted
     * and a new row for B is queued, while row B is not touched.
     */
    private fun updateCheckListQueMultiSelectValues(
        objMsg: String,
        aChecklistEntryQuesID: String?,
        aChecklistEntryQuesAns: ChecklistEntryQuesAns
    ) {
        try {
            val hm = HashMap<String, String>()
            var x = ArrayList<String>()
            // The split keeps surrounding spaces, so "A, B" gives "A" and " B".
            if (objMsg.contains(",")) {
                x = ArrayList<String>(objMsg.split(","))
            } else {
                x.add(objMsg)
            }

            val aChecklistEntryQuesMultiples = mDBHelperChecklist.getAllChecklistEntryQuesMultiple(
                "ChecklistEntryQuesMultiple",
                aChecklistEntryQuesID!!
            )

            // Stored values that differ from a selected value are marked deleted
            for (str in x) {
                for (aChecklistEntryQuesMultiple in aChecklistEntryQuesMultiples) {
                    if (str != aChecklistEntryQuesMultiple.getListValueID()) {
                        aChecklistEntryQuesMultiple.getChecklistEntryQuesMultipleID()
                        aChecklistEntryQuesMultiple.getChecklistEntryQuesID()
                        aChecklistEntryQuesMultiple.getListValueID()
                        aChecklistEntryQuesMultiple.getCreatedOn()
                        aChecklistEntryQuesMultiple.getCreatedBy()
                        aChecklistEntryQuesMultiple.setModifiedOn(mTKHelper.getUTCTime())
                        aChecklistEntryQuesMultiple.setModifiedBy(mTKHelper.getCurrentUser())
                        aChecklistEntryQuesMultiple.setIsDeleted("1")
                        aChecklistEntryQuesMultiple.setIsLocal("1")
                        aChecklistEntryQuesMultipleListUpdate.add(aChecklistEntryQuesMultiple)
                    }

                }
            }

            // The answer is split again for the add step.
            x = ArrayList<String>()
            if (objMsg.contains(",")) {
                x = ArrayList<String>(objMsg.split(","))
            } else {
                x.add(objMsg)
            }

            for (str in x) {
                val aChecklistEntryQuesMultiple = ChecklistEntryQuesMultiple()

                aChecklistEntryQuesMultiple.setChecklistEntryQuesMultipleID(
                    mTKHelper.createUniqueId().toUpperCase(Locale.getDefault())
                )
                aChecklistEntryQuesMultiple.setChecklistEntryQuesID(aChecklistEntryQuesAns.getChecklistEntryQuesID())
                aChecklistEntryQuesMultiple.setCreatedBy(mTKHelper.getCurrentUser())
                aChecklistEntryQuesMultiple.setCreatedOn(mTKHelper.getUTCTime())
                aChecklistEntryQuesMultiple.setIsDeleted("0")
                aChecklistEntryQuesMultiple.setModifiedOn(mTKHelper.getUTCTime())
                aChecklistEntryQuesMultiple.setModifiedBy(mTKHelper.getCurrentUser())
                aChecklistEntryQuesMultiple.setListValueID(str)
                aChecklistEntryQuesMultiple.setIsLocal("1")
                aChecklistEntryQuesAns.setAnswerText("")
                aChecklistEntryQuesMultipleListUpdate.add(aChecklistEntryQuesMultiple)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the whole selection of an edited question: every stored row is marked deleted with
     * the current user and time, then one new row is queued per comma-separated value. Stored A
     * with the answer "A,B" queues three rows: A deleted, a new A and a new B. There is no try
     * block here, so a null ID throws up to formValidation's catch and ends that pass.
     */
    private fun updateCheckListQueMultiSelectValues2(
        objMsg: String?,
        aChecklistEntryQuesID: String?,
    ) {

        // Mark every stored value of the question as deleted
        val aChecklistEntryQuesMultipleListDB: List<ChecklistEntryQuesMultiple> =
            mDBHelperChecklist.getAllChecklistEntryQuesMultiple("ChecklistEntryQuesMultiple", aChecklistEntryQuesID!!)
        for (aChecklistEntryQuesMultiple in aChecklistEntryQuesMultipleListDB) {
            val aChecklistEntryQuesMultipleID =
                aChecklistEntryQuesMultiple.checklistEntryQuesMultipleID
            val aChecklistEntryQuesID = aChecklistEntryQuesMultiple.checklistEntryQuesID
            val aListValueID = aChecklistEntryQuesMultiple.listValueID
            val aCreatedBy = aChecklistEntryQuesMultiple.createdBy
            val aCreatedOn = aChecklistEntryQuesMultiple.createdOn

            val aModifiedOn = mTKHelper!!.utcTime
            aChecklistEntryQuesMultiple.modifiedOn = aModifiedOn
            val aModifiedBy = mTKHelper!!.currentUser
            aChecklistEntryQuesMultiple.modifiedBy = aModifiedBy
            aChecklistEntryQuesMultiple.isDeleted = "1"
            aChecklistEntryQuesMultiple.isLocal = "1"
            aChecklistEntryQuesMultipleListUpdate.add(aChecklistEntryQuesMultiple)
        }

        // Add every selected value as a new entry
        var myList = ArrayList<String>()
        // Values are not trimmed here, unlike the core information path for new checklists.
        if ((objMsg)!!.contains(",")) {
            myList = ArrayList(objMsg.split(","))
        } else {
            myList.add(objMsg)
        }
        for (value in myList) {
            val aChecklistEntryQuesMultiple = ChecklistEntryQuesMultiple()
            val aChecklistEntryQuesMultipleID: String =
                mTKHelper!!.createUniqueId().uppercase(Locale.getDefault())
            aChecklistEntryQuesMultiple.checklistEntryQuesMultipleID = aChecklistEntryQuesMultipleID
            aChecklistEntryQuesMultiple.checklistEntryQuesID = aChecklistEntryQuesID
            aChecklistEntryQuesMultiple.createdBy = mTKHelper!!.currentUser
            aChecklistEntryQuesMultiple.createdOn = mTKHelper!!.utcTime
            aChecklistEntryQuesMultiple.isDeleted = "0"
            aChecklistEntryQuesMultiple.modifiedOn = mTKHelper!!.utcTime
            aChecklistEntryQuesMultiple.modifiedBy = mTKHelper!!.currentUser
            aChecklistEntryQuesMultiple.listValueID = value
            aChecklistEntryQuesMultiple.isLocal = "1"
            aChecklistEntryQuesMultipleListUpdate.add(aChecklistEntryQuesMultiple)
        }
    }

    /**
     * For each selected value, stored rows whose list value ID differs from it are marked deleted.
     * The stored rows are then read again, and for each one a new row, with empty modified fields,
     * is queued for every selected value that differs from it. Stored A with the answer "A,B"
     * queues row A as deleted plus one new row for B; with nothing stored, nothing is queued.
     */
    private fun updateCheckListQueMultiSelectValues3(
        objMsg: String?,
        aChecklistEntryQuesID: String?,
    ) {
        val aChecklistEntryQuesMultipleList1: List<ChecklistEntryQuesMultiple> =
            mDBHelperChecklist.getAllChecklistEntryQuesMultiple(
                "ChecklistEntryQuesMultiple",
                aChecklistEntryQuesID!!
            )
        var myList = ArrayList<String>()
        if ((objMsg)!!.contains(",")) {
            myList = ArrayList(listOf(*objMsg.split(",").toTypedArray()))
        } else {
            myList.add(objMsg)
        }
        for (s in myList) {
            val aChecklistEntryQuesMultipleListUpdate1: MutableList<ChecklistEntryQuesMultiple> =
                ArrayList()
            for (cem1 in aChecklistEntryQuesMultipleList1) {
                if (cem1.listValueID != s) {
                    aChecklistEntryQuesMultipleListUpdate1.add(cem1)
                }
            }
            for (aChecklistEntryQuesMultiple in aChecklistEntryQuesMultipleListUpdate1) {
                val aModifiedOn = mTKHelper!!.utcTime
                aChecklistEntryQuesMultiple.modifiedOn = aModifiedOn
                val aModifiedBy = mTKHelper!!.currentUser
                aChecklistEntryQuesMultiple.modifiedBy = aModifiedBy
                aChecklistEntryQuesMultiple.isDeleted = "1"
                aChecklistEntryQuesMultiple.isLocal = "1"
                aChecklistEntryQuesMultipleListUpdate.add(aChecklistEntryQuesMultiple)
            }
        }

        // Add the selected values that differ from each stored value
        val aChecklistEntryQuesMultipleList: List<ChecklistEntryQuesMultiple> =
            mDBHelperChecklist.getAllChecklistEntryQuesMultiple("ChecklistEntryQuesMultiple", aChecklistEntryQuesID)
        var myList1 = ArrayList<String>()
        if ((objMsg)!!.contains(",")) {
            myList1 = ArrayList(objMsg.split(","))
        } else {
            myList1.add(objMsg)
        }
        for (cem in aChecklistEntryQuesMultipleList) {
            val aChecklistEntryQuesMultipleListAdd1: MutableList<String> = ArrayList()
            for (s in myList1) {
                if (s != cem.listValueID) {
                    aChecklistEntryQuesMultipleListAdd1.add(s)
                }
            }
            for (value in aChecklistEntryQuesMultipleListAdd1) {
                val aChecklistEntryQuesMultiple = ChecklistEntryQuesMultiple()
                val aChecklistEntryQuesMultipleID: String =
                    mTKHelper!!.createUniqueId().uppercase(Locale.getDefault())
                aChecklistEntryQuesMultiple.checklistEntryQuesMultipleID =
                    aChecklistEntryQuesMultipleID
                aChecklistEntryQuesMultiple.checklistEntryQuesID = aChecklistEntryQuesID
                aChecklistEntryQuesMultiple.createdBy = mTKHelper!!.currentUser
                aChecklistEntryQuesMultiple.createdOn = mTKHelper!!.utcTime
                aChecklistEntryQuesMultiple.isDeleted = "0"
                aChecklistEntryQuesMultiple.modifiedOn = ""
                aChecklistEntryQuesMultiple.modifiedBy = ""
                aChecklistEntryQuesMultiple.listValueID = value
                aChecklistEntryQuesMultiple.isLocal = "1"
                aChecklistEntryQuesMultipleListUpdate.add(aChecklistEntryQuesMultiple)
            }
        }
    }

    /**
     * Applies only the difference between stored and selected values. Stored value IDs that are no
     * longer selected are marked deleted, selected values not yet stored get new rows, and values
     * in both are left alone. Stored A and B with the answer "B,C" marks A deleted and adds C.
     * Errors are printed, and whatever was queued before them stays queued.
     */
    private fun updateCheckListQueMultiSelectValues(
        objMsg: String?,
        aChecklistEntryQuesID: String?,
    ) {
        try {
            // Stored values that are no longer selected get marked as deleted
            val aChecklistEntryQuesMultipleTxt: MutableList<String> =
                mDBHelperChecklist.getChecklistMultiselectListValueFromID(
                    "ChecklistEntryQuesMultiple",
                    aChecklistEntryQuesID!!
                )
            var myList = ArrayList<String>()
            if ((objMsg)!!.contains(",")) {
                myList = ArrayList(objMsg.split(","))
            } else {
                myList.add(objMsg)
            }
            // removeAll drops every occurrence of each selected value, leaving only the stored
            // values that are no longer selected.
            aChecklistEntryQuesMultipleTxt.removeAll(myList)
            val aChecklistEntryQuesMultipleListDB: List<ChecklistEntryQuesMultiple> =
                mDBHelperChecklist.getAllChecklistEntryQuesMultiple("ChecklistEntryQuesMultiple", aChecklistEntryQuesID!!)
            run {
                var intCnt = 0
                val size = aChecklistEntryQuesMultipleTxt.size
                while (intCnt < size) {
                    if (aChecklistEntryQuesMultipleListDB.size > 0) {
                        var intCnt1 = 0
                        val size1 = aChecklistEntryQuesMultipleListDB.size
                        while (intCnt1 < size1) {
                            if (aChecklistEntryQuesMultipleTxt[intCnt] == aChecklistEntryQuesMultipleListDB[intCnt1].listValueID) {
                                val aChecklistEntryQuesMultipleID =
                                    aChecklistEntryQuesMultipleListDB[intCnt1].checklistEntryQuesMultipleID
                                val aChecklistEntryQuesID =
                                    aChecklistEntryQuesMultipleListDB[intCnt1].checklistEntryQuesID
                                val aListValueID =
                                    aChecklistEntryQuesMultipleListDB[intCnt1].listValueID
                                val aCreatedOn =
                                    aChecklistEntryQuesMultipleListDB[intCnt1].createdOn
                                val aModifiedOn = mTKHelper!!.utcTime
                                aChecklistEntryQuesMultipleListDB[intCnt1].modifiedOn =
                                    aModifiedOn
                                val aModifiedBy = mTKHelper!!.currentUser
                                aChecklistEntryQuesMultipleListDB[intCnt1].modifiedBy =
                                    aModifiedBy
                                aChecklistEntryQuesMultipleListDB[intCnt1].isDeleted = "1"
                                aChecklistEntryQuesMultipleListDB[intCnt1].isLocal = "1"
                                aChecklistEntryQuesMultipleListUpdate.add(
                                    aChecklistEntryQuesMultipleListDB[intCnt1]
                                )
                            }
                            intCnt1++
                        }
                    }
                    intCnt++
                }
            }



            // Selected values that are not stored yet get added
            val aChecklistEntryQuesMultipleTxtupdt: MutableList<String> =
                mDBHelperChecklist.getChecklistMultiselectListValueFromID(
                    "ChecklistEntryQuesMultiple",
                    aChecklistEntryQuesID!!
                )
            var myList1 = ArrayList<String>()
            if ((objMsg)!!.contains(",")) {
                myList1 = ArrayList(objMsg.split(","))
            } else {
                myList1.add(objMsg)
            }
            // The stored value IDs are read again because the first list was reduced above; what
            // remains after this removal are the new selections.
            myList1.removeAll(aChecklistEntryQuesMultipleTxtupdt)
            var i = 0
            val size = myList1.size
            while (i < size) {
                val value = myList1[i]
                val aChecklistEntryQuesMultiple = ChecklistEntryQuesMultiple()
                val aChecklistEntryQuesMultipleID: String =
                    mTKHelper!!.createUniqueId().uppercase(Locale.getDefault())
                aChecklistEntryQuesMultiple.checklistEntryQuesMultipleID = aChecklistEntryQuesMultipleID
                aChecklistEntryQuesMultiple.checklistEntryQuesID = aChecklistEntryQuesID
                aChecklistEntryQuesMultiple.createdBy = mTKHelper!!.currentUser
                aChecklistEntryQuesMultiple.createdOn = mTKHelper!!.utcTime
                aChecklistEntryQuesMultiple.isDeleted = "0"
                aChecklistEntryQuesMultiple.modifiedOn = mTKHelper!!.utcTime
                aChecklistEntryQuesMultiple.modifiedBy = mTKHelper!!.currentUser
                aChecklistEntryQuesMultiple.listValueID = value
                aChecklistEntryQuesMultiple.isLocal = "1"
                aChecklistEntryQuesMultipleListUpdate.add(aChecklistEntryQuesMultiple)
                i++
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds rows for a new checklist, one per comma-separated value, in the add list, and clears
     * the answer text so the selection lives only in those rows. "A,B" yields two rows with fresh
     * upper-case IDs and the same question entry ID.
     */
    private fun addCheckListQueMultiSelectValues(
        aChecklistEntryQuesAns: ChecklistEntryQuesAns,
        aAnswerText: String,
    ) {
        try {
            var myList = ArrayList<String>()
            if (aAnswerText.contains(",")) {
                myList = ArrayList(listOf(*aAnswerText.split(",").toTypedArray()))
            } else {
                myList.add(aAnswerText)
            }
            for (value in myList) {
                val aChecklistEntryQuesMultiple = ChecklistEntryQuesMultiple()
                val aChecklistEntryQuesMultipleID: String =
                    mTKHelper!!.createUniqueId().uppercase(Locale.getDefault())
                aChecklistEntryQuesMultiple.checklistEntryQuesMultipleID =
                    aChecklistEntryQuesMultipleID
                aChecklistEntryQuesMultiple.checklistEntryQuesID =
                    aChecklistEntryQuesAns.checklistEntryQuesID
                aChecklistEntryQuesMultiple.createdBy = mTKHelper!!.currentUser
                aChecklistEntryQuesMultiple.createdOn = mTKHelper!!.utcTime
                aChecklistEntryQuesMultiple.isDeleted = "0"
                aChecklistEntryQuesMultiple.modifiedOn = mTKHelper!!.utcTime
                aChecklistEntryQuesMultiple.modifiedBy = mTKHelper!!.currentUser
                aChecklistEntryQuesMultiple.listValueID = value
                aChecklistEntryQuesMultiple.isLocal = "1"
                aChecklistEntryQuesAns.answerText = ""
                aChecklistEntryQuesMultipleListAdd.add(aChecklistEntryQuesMultiple)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Answers are stored as a "Manual" transaction together with the edit flag. If no "SCREEN"
     * argument was passed, mIsEdit is null, the !! throws inside the try, and no answers are
     * written.
     */
    private fun insertChecklistQueAns(achecklistEntryQuesAns: ArrayList<ChecklistEntryQuesAns>) {
        try {
            val aTransactionType = "Manual"
            mTKInsertHelper.insertChecklistEntryQuesAnsData(
                achecklistEntryQuesAns,
                aTransactionType,
                mIsEdit!!
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Checks one question in a fixed order: mandatory answer present, decimal answer not only a
     * sign, point or zeros, comments present when required, photo present when required, then the
     * question's rule. Each failure shows an alert that returns to page "1" and gives false, and
     * an exception also gives false. A mandatory decimal answer "-0" passes the first check as
     * non-empty but fails the second.
     */
    private fun checkCheckListQueAnsValidation(checklistQuestion: ChecklistQuestion): Boolean {
        try {
            val aRulesSuccess = false
            val questionTypeID = checklistQuestion.checklistQuestionTypeID!!

            val checklistQuestionType = mDBHelperChecklist.getChecklistQuestionType("ChecklistQuestionType", questionTypeID)

            if (checklistQuestion.isMandatory == "1") {
                if (checklistQuestion.answerByQuestion.answerText.isNullOrEmpty()) {
                  tabChangeAlertNotes("Please enter ${checklistQuestion.questionText!!}", "1")
                    return aRulesSuccess
                }
            }
            // A decimal answer made of only a sign, dot or zeros counts as not entered
            val check = !checklistQuestion.answerByQuestion.answerText.isNullOrEmpty() && checklistQuestionType.questionTypeName == "Decimal" && (checklistQuestion.answerByQuestion.answerText == "."
                    || checklistQuestion.answerByQuestion.answerText == "-."
                    || checklistQuestion.answerByQuestion.answerText == "-.0"
                    || checklistQuestion.answerByQuestion.answerText == "-.00"
                    || checklistQuestion.answerByQuestion.answerText == "-0.0"
                    || checklistQuestion.answerByQuestion.answerText == "-0.00"
                    || checklistQuestion.answerByQuestion.answerText == "-0."
                    || checklistQuestion.answerByQuestion.answerText == "-0") == true
            // This branch has no return of its own, so control falls through to the false at the
            // end of the method.
            if (check) {
                tabChangeAlertNotes("Please enter ${checklistQuestion.questionText!!}", "1")
            } else {
                if (checklistQuestion.isCommentsRequired == "1") {
                    if (checklistQuestion.answerByQuestion.commentsText.isNullOrEmpty()) {
                      tabChangeAlertNotes("Please enter comments for ${checklistQuestion.questionText!!}", "1")
                        return aRulesSuccess
                    }
                }
                if (checklistQuestion.isPhotoRequired == "1") {
                    if (checklistQuestion.answerByQuestion.photoLocation.isNullOrEmpty()) {
                       tabChangeAlertNotes("Please enter photo for ${checklistQuestion.questionText!!}", "1")
                        return aRulesSuccess
                    }
                }
                return rulesvalidation(checklistQuestion)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun rulesvalidation(checklistQuestion: ChecklistQuestion): Boolean {
        try {
            val aRulesSuccess = false
            if (checklistQuestion.isRules == "1") {
                val questionID = checklistQuestion.checklistQuestionID!!
                val checklistQuestionrules = mDBHelperChecklist.getChecklistQuestionRules("ChecklistQuesRules", questionID)
                // Rule ids: 104 minimum length, 105 value range, 106 greater than, 107 greater or equal,
                // 108 less than, 109 less or equal, 110 value required
                when (checklistQuestionrules.rules) {
                    "92000000-0000-0000-0000-800000000105" -> if ((checklistQuestion.answerByQuestion.answerText!!.isEmpty() || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestionrules.maximumValue
                                    .isNullOrEmpty() || checklistQuestionrules.rulesValues
                                    .isNullOrEmpty()) || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && !checklistQuestionrules.maximumValue
                                    .isNullOrEmpty() && checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestion.answerByQuestion.answerText!!.toDouble() > checklistQuestionrules.maximumValue!!.toDouble())
                            || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestion.answerByQuestion.answerText!!.toDouble() < checklistQuestionrules.rulesValues!!.toDouble()))) {
                        // Range rule: fails when the answer is empty, when either limit is
                        // missing, or when the value lies above the maximum or below the minimum.
                        // With minimum "1" and maximum "5", "7" fails and "3" passes.
                        mBoolQuestions = false
                        tabChangeAlertNotes("Only values between " + mTKHelper.doubleConverTOString(checklistQuestionrules.rulesValues.toString()) + " and "
                                + mTKHelper.doubleConverTOString(checklistQuestionrules.maximumValue.toString())
                                + " For " + checklistQuestion.questionText!!, "1")
                        return aRulesSuccess
                    }
                    "92000000-0000-0000-0000-800000000106" -> if (checklistQuestion.answerByQuestion.answerText!!.isEmpty() || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestion.answerByQuestion.answerText!!.toDouble() <= checklistQuestionrules.rulesValues!!.toDouble())) {
                        // Greater-than rule: the answer must be strictly above rulesValues. With
                        // "10", an answer of "10" fails and "10.5" passes.
                        mBoolQuestions = false
                        tabChangeAlertNotes("Only values greater than "
                                + mTKHelper.doubleConverTOString(checklistQuestionrules.rulesValues.toString()) + " For " + checklistQuestion.questionText!!, "1")
                        return aRulesSuccess
                    }
                    "92000000-0000-0000-0000-800000000107" -> if (checklistQuestion.answerByQuestion.answerText!!.isEmpty() || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestion.answerByQuestion.answerText!!.toDouble() < checklistQuestionrules.rulesValues!!.toDouble())) {
                        // Greater-or-equal rule: with "10", an answer of "10" passes and "9.9"
                        // fails.
                        tabChangeAlertNotes("Only values greater or equal to "
                                + mTKHelper.doubleConverTOString(checklistQuestionrules.rulesValues.toString()) + " For " + checklistQuestion.questionText!!, "1")
                        return aRulesSuccess
                    }
                    "92000000-0000-0000-0000-800000000108" -> if (checklistQuestion.answerByQuestion.answerText!!.isEmpty() || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestion.answerByQuestion.answerText!!.toDouble() >= checklistQuestionrules.rulesValues!!.toDouble())) {
                        // Less-than rule: with "10", an answer of "10" fails and "9.9" passes.
                        tabChangeAlertNotes("Only values less than "
                                + mTKHelper.doubleConverTOString(checklistQuestionrules.rulesValues.toString()) + " For " + checklistQuestion.questionText!!, "1")
                        return aRulesSuccess
                    }
                    "92000000-0000-0000-0000-800000000109" -> if (checklistQuestion.answerByQuestion.answerText!!.isEmpty() || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestion.answerByQuestion.answerText!!.toDouble() > checklistQuestionrules.rulesValues!!.toDouble())) {
                        // Less-or-equal rule: with "10", an answer of "10" passes and "10.1"
                        // fails.
                        tabChangeAlertNotes("Only values less than or equal to" + mTKHelper.doubleConverTOString(checklistQuestionrules.rulesValues.toString())
                                + " For " + checklistQuestion.questionText!!, "1")
                        return aRulesSuccess
                    }
                    "92000000-0000-0000-0000-800000000104" -> if (checklistQuestion.answerByQuestion.answerText!!.isEmpty() || (checklistQuestion.answerByQuestion.answerText!!.isNotEmpty() && checklistQuestion.answerByQuestion.answerText!!.length < checklistQuestionrules.rulesValues!!.toDouble())) {
                        // Minimum-length rule: the answer's character count is compared with
                        // rulesValues, so with "5" the answer "abc" fails.
                        mBoolQuestions = false
                        tabChangeAlertNotes("Minimum characters should be " + mTKHelper.doubleConverTOString(checklistQuestionrules.rulesValues.toString())
                                + " For " + checklistQuestion.questionText!!, "1")
                        return aRulesSuccess
                    }
                    "92000000-0000-0000-0000-800000000110" -> if (checklistQuestion.answerByQuestion.answerText.isNullOrEmpty()) {
                        // This rule fails only for an empty or null answer.
                        tabChangeAlertNotes("Value should be in upper case letters" + mTKHelper.doubleConverTOString(checklistQuestionrules.rulesValues.toString())
                                + " For " + checklistQuestion.questionText!!, "1")
                        return aRulesSuccess
                    }
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Writes whichever multi-select list insertAllCheckListValuesintoDB chooses, with "1" as the
     * second argument.
     */
    private fun insertChecklistQueAnsMultiList(achecklistEntryQuesAns: ArrayList<ChecklistEntryQuesMultiple>) {

        try {
            mTKInsertHelper.insertChecklistEntryQuesMultipleData(achecklistEntryQuesAns, "1")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

// Checklist tab fragment. Saves checklist core entries and their
// multi-select values to the local database.

    private fun insertcoreinformation()
    {
        // Turns each item of the shared list into a ChecklistEntryCoreValues row tied to
        // mChecklistID and checklistEntryID. An item's own core ID is reused so an edited value
        // targets the same row; otherwise the row gets a new upper-case ID. All rows are written
        // in one call after the loop, so an exception on any item leaves every core value of this
        // save unwritten, while multi-select rows written earlier in the loop stay.
        try{
            // Modified time and user are read once per save and shared by all rows. Created time
            // and user are read fresh for each row, also when an existing ID is reused.
            val utcTime = mTKHelper.getUTCTime()
            val currentUser = mTKHelper.getCurrentUser()


            for (i in 0 until aCommonCheckListArrayList.size)
            {

                // A new ID is generated for every item but is used only when the item has no core
                // ID.
                val uniqueId      = mTKHelper.createUniqueId().toUpperCase(Locale.getDefault())
                val checkListCore = ChecklistEntryCoreValues()
                if(aCommonCheckListArrayList.get(i).getChecklistEntryCoreID() != null)
                {
                    if(aCommonCheckListArrayList.get(i).getChecklistEntryCoreID() != "")
                    {
                        checkListCore.setChecklistEntryCoreID(aCommonCheckListArrayList.get(i).getChecklistEntryCoreID())

                    }
                    else
                    {
                        checkListCore.setChecklistEntryCoreID(uniqueId)

                    }
                }
                else
                {
                    checkListCore.setChecklistEntryCoreID(uniqueId)

                }

                checkListCore.setChecklistID(mChecklistID)
                checkListCore.setChecklistEntryID(checklistEntryID)
                checkListCore.setChecklistFieldID(aCommonCheckListArrayList.get(i).getChecklistFieldID())

                // The field ID is unwrapped with !!, so an item without one throws into the catch
                // below.
                val checkListFieldTypeName = mDBHelperChecklist.getChecklistFieldTypeName(
                    checkListCore.getChecklistFieldID()!!
                )
                // No field-type specific handling is done for these types.
                when(checkListFieldTypeName){
                    "Signature" -> {
                    }
                    "Image" -> {
                    }
                    "Document" -> {
                    }
                }

                // Multi-select values are written immediately as multiple-value rows under this
                // core ID, and the core row itself stores an empty value.
                if (aCommonCheckListArrayList.get(i).getIsMultiSelect() == "1") {
                    checkListCore.setCoreValue(aCommonCheckListArrayList.get(i).getValue())
                    addCoreInformationMultiSelectValues2(
                        checkListCore.getCoreValue()!!,
                        checkListCore.getChecklistEntryCoreID()!!
                    )
                    checkListCore.setCoreValue("")
                }
                else {
                    checkListCore.setCoreValue(aCommonCheckListArrayList.get(i).getValue())
                }



                checkListCore.setIsDeleted("0")
                checkListCore.setCreatedOn(mTKHelper.getUTCTime())
                checkListCore.setCreatedBy(mTKHelper.getCurrentUser())
                checkListCore.setModifiedOn(utcTime)
                checkListCore.setModifiedBy(currentUser)
                checkListCore.setIsLocal("1")

                aChecklistEntryCoreValues.add(checkListCore)
            }
            // Nothing is inserted when the shared list is empty.
            if(aChecklistEntryCoreValues.size > 0)
            {
                mTKInsertHelper.insertChecklistEntryCoreValuesData(
                    aChecklistEntryCoreValues,
                    "1"
                )
            }
        }catch (exec : Exception){
            exec.printStackTrace()
        }
    }

    /**
     * Edit mode replaces the stored selection: every stored row for the core ID is marked deleted,
     * one new untrimmed row is added per comma-separated value, and all are inserted together.
     * Stored X with value "X,Y" inserts X deleted, a new X and a new Y; an empty value adds one
     * row with an empty value. New mode splits a non-blank value, trims each part, and inserts
     * rows without modified fields or the local flag; a blank value writes nothing.
     */
    private fun addCoreInformationMultiSelectValues2(aCoreValue: String, aChecklistEntryCoreID: String)
    {
        try{
            if(mIsEdit == "1")
            {
                val aMultiSelectValues = ArrayList<ChecklistEntryCoreMultiple>()
                val aExistingMultiCoreIDs : ArrayList<ChecklistEntryCoreMultiple> = mDBHelperChecklist.getAllChecklistEntryCoreMultipleID2(aChecklistEntryCoreID)

                // Mark every stored value as deleted before re-adding the current selection
                for (data in aExistingMultiCoreIDs){
                    val entryCoreMultipleID = data.getChecklistEntryCoreMultipleID()
                    val entryCoreID = data.getChecklistEntryCoreID()
                    val coreValue = data.getCoreValue()
                    val createdBy = data.getCreatedBy()
                    val createdON = data.getCreatedOn()
                    val modifiedUser = mTKHelper.getCurrentUser()
                    val modifiedDate = mTKHelper.getUTCTime()
                    data.setModifiedOn(modifiedDate)
                    data.setModifiedBy(modifiedUser)
                    data.setIsDeleted("1")
                    data.setIsLocal("1")

                    aMultiSelectValues.add(data)
                }

                val bExistingMultiCoreIDs : ArrayList<String> = ArrayList()
                if(aCoreValue.contains(",")){
                    var buffer : ArrayList<String>  =  ArrayList(aCoreValue.split(","))
                    bExistingMultiCoreIDs.addAll(buffer)
                } else{
                    bExistingMultiCoreIDs.add(aCoreValue)
                }

                for (data in bExistingMultiCoreIDs){
                    val checklistCoreMultiSelect  = ChecklistEntryCoreMultiple()
                    val uniqueId                  = mTKHelper.createUniqueId().toUpperCase(Locale.getDefault())
                    checklistCoreMultiSelect.setChecklistEntryCoreMultipleID(uniqueId)
                    checklistCoreMultiSelect.setChecklistEntryCoreID(aChecklistEntryCoreID)
                    checklistCoreMultiSelect.setCoreValue(data)
                    checklistCoreMultiSelect.setCreatedBy(mTKHelper.getCurrentUser())
                    checklistCoreMultiSelect.setCreatedOn(mTKHelper.getUTCTime())
                    checklistCoreMultiSelect.setIsDeleted("0")
                    checklistCoreMultiSelect.setModifiedOn(mTKHelper.getUTCTime())
                    checklistCoreMultiSelect.setModifiedBy(mTKHelper.getCurrentUser())
                    checklistCoreMultiSelect.setIsLocal("1")

                    aMultiSelectValues.add(checklistCoreMultiSelect)

                }

                if(aMultiSelectValues.size > 0){
                    mTKInsertHelper.insertChecklistEntryCoreMultipleData(aMultiSelectValues,"1")

                }

            }
            else
            {
                val aExistingMultiCoreIDs : ArrayList<ChecklistEntryCoreMultiple> = ArrayList()


                if(aCoreValue.isNotBlank())
                {
                    val bExistingMultiCoreIDs : ArrayList<String> = ArrayList()
                    val bBuffer = ArrayList(aCoreValue.split(","))
                    bBuffer.forEach{data ->
                        bExistingMultiCoreIDs.add(data.trim())
                    }
                    for (data in bExistingMultiCoreIDs){
                        val checklistCoreMultiSelect  = ChecklistEntryCoreMultiple()
                        val uniqueId                  = mTKHelper.createUniqueId().toUpperCase(Locale.getDefault())
                        checklistCoreMultiSelect.setChecklistEntryCoreMultipleID(uniqueId)
                        checklistCoreMultiSelect.setChecklistEntryCoreID(aChecklistEntryCoreID)
                        checklistCoreMultiSelect.setCoreValue(data)
                        checklistCoreMultiSelect.setIsDeleted("0")
                        checklistCoreMultiSelect.setCreatedOn(mTKHelper.getUTCTime())
                        checklistCoreMultiSelect.setCreatedBy(mTKHelper.getCurrentUser())

                        aExistingMultiCoreIDs.add(checklistCoreMultiSelect)

                    }
                    if(aExistingMultiCoreIDs.size > 0)
                    {
                        mTKInsertHelper.insertChecklistEntryCoreMultipleData(aExistingMultiCoreIDs,"1")
                    }

                }


            }
        }catch (exec : Exception){
            exec.printStackTrace()
        }
    }

    /**
     * Edit mode applies only the difference: stored values no longer selected are marked deleted,
     * and selected values not yet stored get new rows. Stored X and Y with value "Y,Z" marks X
     * deleted and adds Z, leaving Y alone. New mode matches addCoreInformationMultiSelectValues2:
     * trimmed parts, rows without modified fields or local flag, and nothing for a blank value.
     */
    private fun addCoreInformationMultiSelectValues(aCoreValue: String, aChecklistEntryCoreID: String)
    {
        try{
            if(mIsEdit == "1")
            {
                val aMultiSelectValues = ArrayList<ChecklistEntryCoreMultiple>()
                // Stored core values for this core ID as strings, compared with the selection as
                // plain text.
                val aExistingMultiCoreIDs : ArrayList<String> = mDBHelperChecklist.getChecklistEntryMultiCoreID(aChecklistEntryCoreID)
                val bExistingMultiCoreIDs : ArrayList<String> = ArrayList()
                if(aCoreValue.contains(",")){

                    var buffer : ArrayList<String>  =  ArrayList( aCoreValue.split(","))
                    bExistingMultiCoreIDs.addAll(buffer)
                } else{
                    bExistingMultiCoreIDs.add(aCoreValue)
                }

                // Keep only stored values that are no longer selected
                aExistingMultiCoreIDs.removeAll(bExistingMultiCoreIDs)
                val cExistingMultiCoreIDs: ArrayList<ChecklistEntryCoreMultiple> = mDBHelperChecklist.getAllChecklistEntryCoreMultipleID(aChecklistEntryCoreID)

                for(i in 0 until aExistingMultiCoreIDs.size)
                {
                    if(cExistingMultiCoreIDs.size > 0)
                    {
                        for(j in 0 until cExistingMultiCoreIDs.size)
                        {
                            // Each stored row whose value is among the deselected strings is
                            // marked deleted; a value stored twice marks both rows.
                            if(aExistingMultiCoreIDs[i] == cExistingMultiCoreIDs.get(j).getCoreValue())
                            {
                                val entryCoreMultipleID = cExistingMultiCoreIDs.get(j).getChecklistEntryCoreMultipleID()
                                val entryCoreID = cExistingMultiCoreIDs.get(j).getChecklistEntryCoreID()
                                val coreValue = cExistingMultiCoreIDs.get(j).getCoreValue()
                                val createdON = cExistingMultiCoreIDs.get(j).getCreatedOn()
                                val modifiedUser = mTKHelper.getCurrentUser()
                                val modifiedDate = mTKHelper.getUTCTime()
                                cExistingMultiCoreIDs.get(j).setModifiedOn(modifiedDate)
                                cExistingMultiCoreIDs.get(j).setModifiedBy(modifiedUser)
                                cExistingMultiCoreIDs.get(j).setIsDeleted("1")
                                cExistingMultiCoreIDs.get(j).setIsLocal("1")

                                aMultiSelectValues.add(cExistingMultiCoreIDs.get(j))
                            }

                        }
                    }
                }
                // Stored values are read again because the first list was reduced above.
                val dExistingMultiCoreIDs: ArrayList<String> = mDBHelperChecklist.getChecklistEntryMultiCoreID(aChecklistEntryCoreID)
                val eExistingMultiCoreIDs : ArrayList<String> = ArrayList()
                if(aCoreValue.contains(",")){

                    var buffer : ArrayList<String>  =  ArrayList( aCoreValue.split(","))
                    eExistingMultiCoreIDs.addAll(buffer)
                } else{
                    eExistingMultiCoreIDs.add(aCoreValue)
                }

                // Keep only selected values that are not stored yet
                eExistingMultiCoreIDs.removeAll(dExistingMultiCoreIDs)

                for (i in 0 until eExistingMultiCoreIDs.size)
                {
                    val checklistCoreMultiSelect  = ChecklistEntryCoreMultiple()
                    val uniqueId                  = mTKHelper.createUniqueId().toUpperCase(Locale.getDefault())
                    checklistCoreMultiSelect.setChecklistEntryCoreMultipleID(uniqueId)
                    checklistCoreMultiSelect.setChecklistEntryCoreID(aChecklistEntryCoreID)
                    checklistCoreMultiSelect.setCoreValue(eExistingMultiCoreIDs[i])
                    checklistCoreMultiSelect.setCreatedBy(mTKHelper.getCurrentUser())
                    checklistCoreMultiSelect.setCreatedOn(mTKHelper.getUTCTime())
                    checklistCoreMultiSelect.setIsDeleted("0")
                    checklistCoreMultiSelect.setModifiedOn(mTKHelper.getUTCTime())
                    checklistCoreMultiSelect.setModifiedBy(mTKHelper.getCurrentUser())
                    checklistCoreMultiSelect.setIsLocal("1")
                    aMultiSelectValues.add(checklistCoreMultiSelect)
                }

                if(aMultiSelectValues.size > 0)
                {
                    mTKInsertHelper.insertChecklistEntryCoreMultipleData(aMultiSelectValues,"1")

                }

            }
            else
            {
                val aExistingMultiCoreIDs : ArrayList<ChecklistEntryCoreMultiple> = ArrayList()


                if(aCoreValue.isNotBlank())
                {
                    val bExistingMultiCoreIDs : ArrayList<String> = ArrayList()
                    val bBuffer = ArrayList(aCoreValue.split(","))
                    bBuffer.forEach{data ->
                        bExistingMultiCoreIDs.add(data.trim())
                    }
                    for (data in bExistingMultiCoreIDs){
                        val checklistCoreMultiSelect  = ChecklistEntryCoreMultiple()
                        val uniqueId                  = mTKHelper.createUniqueId().toUpperCase(Locale.getDefault())
                        checklistCoreMultiSelect.setChecklistEntryCoreMultipleID(uniqueId)
                        checklistCoreMultiSelect.setChecklistEntryCoreID(aChecklistEntryCoreID)
                        checklistCoreMultiSelect.setCoreValue(data)
                        checklistCoreMultiSelect.setIsDeleted("0")
                        checklistCoreMultiSelect.setCreatedOn(mTKHelper.getUTCTime())
                        checklistCoreMultiSelect.setCreatedBy(mTKHelper.getCurrentUser())

                        aExistingMultiCoreIDs.add(checklistCoreMultiSelect)

                    }
                    if(aExistingMultiCoreIDs.size > 0)
                    {
                        mTKInsertHelper.insertChecklistEntryCoreMultipleData(aExistingMultiCoreIDs,"1")
                    }

                }


            }
        }catch (exec : Exception){
            exec.printStackTrace()
        }

    }

    // Walks the saved checklist values and alerts on the first mandatory, decimal or
    // min/max rule that a value breaks.
    private fun checkValidationChecklist() {
        // Checks items in list order and stops at the first failure, after setting
        // mBoolCoreInformation false and showing an alert whose OK moves to that item's tab. Each
        // passing item sets the flag true, so an empty list leaves the flag as the previous pass
        // set it. An exception, such as a value that is not a number, sets the flag false without
        // an alert. Minimum "1", maximum "10" and value "12" fail with a message ending "must be
        // between 1 & 10".
        try {
            for (aCommonChecklist in aCommonCheckListArrayList) {
                if (aCommonChecklist.isMandatory == "1") {
                    if (aCommonChecklist.value.isNullOrEmpty()
                    ) {
                        mBoolCoreInformation = false
                        val aMessage = "Please enter " + aCommonChecklist.fieldLabelName.toString()
                            .lowercase(Locale.getDefault())
                        tabChangeAlert(aMessage, aCommonChecklist)
                        return
                    }
                }
                // Taken together, the condition holds whenever the field type name is "Decimal",
                // mandatory or not. A null type name throws at its !! into the catch.
                if (aCommonChecklist.isMandatory == "1" && aCommonChecklist.checklistFieldTypeName!!.toString() == "Decimal"
                    || aCommonChecklist.checklistFieldTypeName!!.toString() == "Decimal"
                ) {
                    if (!aCommonChecklist.value.isNullOrEmpty()) {
                        // An entered decimal matching one of the listed sign, point or zero forms,
                        // such as "." or "-0", is rejected; any other decimal value goes to
                        // checkMinAndMaxValidation.
                        if (aCommonChecklist.value == "." || aCommonChecklist.value == "-." || aCommonChecklist.value == "-.0" || aCommonChecklist.value == "-.00" || aCommonChecklist.value == "-0.0" || aCommonChecklist.value == "-0.00" || aCommonChecklist.value == "-0." || aCommonChecklist.value == "-0"
                        ) {
                            mBoolCoreInformation = false
                            val aMsg = "Please enter valid " + aCommonChecklist.fieldLabelName
                            tabChangeAlert(aMsg, aCommonChecklist)
                            return
                        } else {
                            val aMsg = checkMinAndMaxValidation(aCommonChecklist)
                            if (aMsg.isNotEmpty()) {
                                tabChangeAlert(aMsg, aCommonChecklist)
                                return
                            }
                        }
                    }
                } else {
                    // Non-decimal fields with neither limit pass immediately.
                    if (aCommonChecklist.maxValue.isNullOrEmpty() && aCommonChecklist.minValue.isNullOrEmpty()) {
                        mBoolCoreInformation = true
                        continue
                    }
                    // With both limits, the value is compared against each; with one limit, only
                    // that side is checked. An empty value skips the range checks entirely.
                    if (!aCommonChecklist.maxValue.isNullOrEmpty() && !aCommonChecklist.value.isNullOrEmpty() && !aCommonChecklist.minValue.isNullOrEmpty()) {
                        if (aCommonChecklist.value!!.toDouble() > aCommonChecklist.maxValue!!.toDouble()) {
                            mBoolCoreInformation = false
                            val aMessage = "You've entered wrong value of " + " " + aCommonChecklist.fieldLabelName.toString()
                                .lowercase(Locale.getDefault()) + "." + "The value must be between" + " " + aCommonChecklist.minValue + " & " + aCommonChecklist.maxValue + " "
                            tabChangeAlert(aMessage, aCommonChecklist)
                            return
                        } else if (aCommonChecklist.value!!.toDouble() < aCommonChecklist.minValue!!.toDouble()) {
                            mBoolCoreInformation = false
                            val aMessage = "You've entered wrong value of " + " " + aCommonChecklist.fieldLabelName.toString()
                                .lowercase(Locale.getDefault()) + "." + "The value must be between" + " " + aCommonChecklist.minValue + " & " + aCommonChecklist.maxValue + "  "
                            tabChangeAlert(aMessage, aCommonChecklist)
                            return
                        }
                    } else if (!aCommonChecklist.maxValue.isNullOrEmpty() && !aCommonChecklist.value.isNullOrEmpty()) {
                        if (aCommonChecklist.value!!.toDouble() > aCommonChecklist.maxValue!!.toDouble()) {
                            mBoolCoreInformation = false
                            val aMessage = "You've entered wrong value of " + " " + aCommonChecklist.fieldLabelName.toString()
                                .lowercase(Locale.getDefault()) + "." + "The value must be less than" + " " + aCommonChecklist.maxValue + " "
                            tabChangeAlert(aMessage, aCommonChecklist)
                            return
                        }
                    } else if (!aCommonChecklist.minValue.isNullOrEmpty() && !aCommonChecklist.value.isNullOrEmpty()) {
                        if (aCommonChecklist.value!!.toDouble() < aCommonChecklist.minValue!!.toDouble()) {
                            mBoolCoreInformation = false
                            val aMessage = ("You've entered wrong value of " + " " + aCommonChecklist.fieldLabelName.toString()
                                .lowercase(Locale.getDefault())) + "." + "The value must be greater than " + " " + aCommonChecklist.minValue + " "
                            tabChangeAlert(aMessage, aCommonChecklist)
                            return
                        }
                    }
                }
                mBoolCoreInformation = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mBoolCoreInformation = false
        }

    }

    // Returns an error message when the entered value lies outside the field's min/max range, else ""
    private fun checkMinAndMaxValidation(aCommonSaveValue: CommonChecklistCoreSaveValue): String {
        try {
            var mesg = ""

            var strMaxValue = ""
            var strMinValue = ""
            var strFilledValue = ""
            var strPromptMsg = ""

            strMaxValue = aCommonSaveValue.maxValue ?: ""
            strMinValue = aCommonSaveValue.minValue ?: ""
            strFilledValue = aCommonSaveValue.value ?: ""
            strPromptMsg = aCommonSaveValue.fieldLabelName.toString().lowercase(Locale.getDefault())

            if ((!strMaxValue.isNullOrEmpty()) && (!strFilledValue.isNullOrEmpty()) && (!strMinValue.isNullOrEmpty())) {

                if (strFilledValue.toDouble() > strMaxValue.toDouble()) {

                    mBoolCoreInformation = false
                    mesg = "You've entered wrong value of " + " $strPromptMsg.The value must be between" + " " + strMinValue + " " + "&" + " " + strMaxValue + " "
                }
                if (strFilledValue.toDouble() < strMinValue.toDouble()) {

                    mBoolCoreInformation = false
                    mesg = "You've entered wrong value of " + " $strPromptMsg.The value must be between" + " " + strMinValue + " " + "&" + " " + strMaxValue + "  "
                }

            }
            if (mesg.isNotEmpty()) {
                return mesg
            }

            if ((!strMaxValue.isNullOrEmpty()) && (!strFilledValue.isNullOrEmpty()) ) {

                if (strFilledValue.toDouble() > strMaxValue.toDouble()) {

                    mBoolCoreInformation = false
                    mesg = "You've entered wrong value of " + " $strPromptMsg.The value must be less than" + " " + strMaxValue + " "
                }

            }

            if ((!strMinValue.isNullOrEmpty()) && (!strFilledValue.isNullOrEmpty()) ) {

                if (strFilledValue.toDouble() < strMinValue.toDouble()) {

                    mBoolCoreInformation = false
                    mesg = "You've entered wrong value of " + " $strPromptMsg.The value must be greater than " + " " + strMinValue + " "
                }

            }


            // Whenever a branch above failed, the flag is false and mesg is returned. When none
            // failed, mesg is still empty, so both exits give "".
            if (!mBoolCoreInformation) {
                return mesg
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Shows a one-button alert for a core information failure. With the "is_brand_color_enabled"
     * preference at "1", it builds a custom dialog tinted from the "progress_bar_color_code"
     * preference; otherwise it uses a standard AlertDialog. Either way, OK moves the pager to the
     * failing item's tab. A stored color Color.parseColor cannot read, or a layout background that
     * is not a GradientDrawable, throws into the catch and no alert appears.
     */
    private fun tabChangeAlert(
        aMessage: String,
        aCommonSaveValue: CommonChecklistCoreSaveValue
    ) {

        try {

            if (TKPrefs.getString(
                    "is_brand_color_enabled", "0"
                ) == "1"
            ) {

                Log.d("TAG", "hit showActionAlertDialog: 1")
                val dialog = Dialog(requireActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)

                dialog.setContentView(R.layout.custom_dialog_onebutton)
                dialog.findViewById<TextView>(R.id.txt_diaTxt).text = aMessage
                dialog.findViewById<TextView>(R.id.txt_diaBtn).text = getString(R.string.ok)

                dialog.findViewById<TextView>(R.id.txt_diaBtn)
                    .setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code","#328AC9")))

                val drawable: Drawable =
                    dialog.findViewById<ConstraintLayout>(R.id.lay_dialog_one).background
                val gradientDrawable: GradientDrawable = drawable as GradientDrawable
                gradientDrawable.setStroke(3, Color.parseColor(TKPrefs.getString("progress_bar_color_code","#328AC9")))

                dialog.findViewById<TextView>(R.id.txt_diaBtn).setOnClickListener {


                    viewPager.setCurrentItem(aCommonSaveValue.tab)
                    dialog.dismiss()


                }

                dialog.show()
            } else {
                val builder = AlertDialog.Builder(requireActivity())
                builder.setTitle(requireActivity().resources.getString(R.string.app_name))

                builder.setMessage(aMessage)

                builder.setPositiveButton("Ok") { dialog, which ->
                    viewPager.setCurrentItem(aCommonSaveValue.tab)
                    dialog.dismiss()
                }

                val alertDialog = builder.create()
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }



        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same two dialog styles as tabChangeAlert, but the target page arrives as a string:
     * "0" to "4" move the pager to that page, and any other string only closes the dialog. Callers
     * pass "0" after the entry is created, "1" for question errors and "3" for the notes tab.
     */
    private fun tabChangeAlertNotes(aMessage: String, aTabPostition: String) {

        try {

            if (TKPrefs.getString(
                    "is_brand_color_enabled",
                    "0"
                ) == "1"
            ) {

                Log.d("TAG", "hit showActionAlertDialog: 1")
                val dialog = Dialog(requireActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)

                dialog.setContentView(R.layout.custom_dialog_onebutton)
                dialog.findViewById<TextView>(R.id.txt_diaTxt).text = aMessage
                dialog.findViewById<TextView>(R.id.txt_diaBtn).text = getString(R.string.ok)

                dialog.findViewById<TextView>(R.id.txt_diaBtn)
                    .setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code","#328AC9")))

                val drawable: Drawable =
                    dialog.findViewById<ConstraintLayout>(R.id.lay_dialog_one).background
                val gradientDrawable: GradientDrawable = drawable as GradientDrawable
                gradientDrawable.setStroke(3, Color.parseColor(TKPrefs.getString("progress_bar_color_code","#328AC9")))

                dialog.findViewById<TextView>(R.id.txt_diaBtn).setOnClickListener {


                    when (aTabPostition) {
                        "0" -> {
                            viewPager.setCurrentItem(0)
                            dialog.dismiss()
                        }
                        "1" -> {
                            viewPager.setCurrentItem(1)
                            dialog.dismiss()
                        }
                        "2" -> {
                            viewPager.setCurrentItem(2)
                            dialog.dismiss()
                        }
                        "3" -> {
                            viewPager.setCurrentItem(3)
                            dialog.dismiss()
                        }
                        "4" -> {
                            viewPager.setCurrentItem(4)
                            dialog.dismiss()
                        }

                    }
                    dialog.dismiss()


                }

                dialog.show()
            } else {
                val builder = AlertDialog.Builder(requireActivity())
                builder.setTitle(requireActivity().resources.getString(R.string.app_name))

                builder.setMessage(aMessage)

                builder.setPositiveButton("Ok") { dialog, which ->
                    when (aTabPostition) {
                        "0" -> {
                            viewPager.setCurrentItem(0)
                            dialog.dismiss()
                        }
                        "1" -> {
                            viewPager.setCurrentItem(1)
                            dialog.dismiss()
                        }
                        "2" -> {
                            viewPager.setCurrentItem(2)
                            dialog.dismiss()
                        }
                        "3" -> {
                            viewPager.setCurrentItem(3)
                            dialog.dismiss()
                        }
                        "4" -> {
                            viewPager.setCurrentItem(4)
                            dialog.dismiss()
                        }

                    }


                    dialog.dismiss()
                }

                val alertDialog = builder.create()
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Save-or-complete dialog opened when a validation pass succeeds. Save writes every collected
     * list, marks the entry saved and leaves the screen. Complete runs a signature check chosen by
     * the module, and only when that passes moves on to the next assessment date step, which ends
     * in insertCompleteData. The aContext argument is used only by the signature checks.
     */
    private fun tabChangeAlert(
        aContext: Context
    ) {


        try {



                val checkListsavedialog = Dialog(mContext!!)


                checkListsavedialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

                checkListsavedialog.setContentView(R.layout.dialog_checklist_complete_save)
                checkListsavedialog.window!!.setLayout(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )

                checkListsavedialog.setCancelable(false)
                checkListsavedialog.setCanceledOnTouchOutside(false)


                // set the custom dialog components - text and button
                val fTextView_dialog: TextView = checkListsavedialog.findViewById(R.id.txt_checklist_complete)


                val dialog_opt1: TextView = checkListsavedialog.findViewById(R.id.txt_checklist_save)


                // The child rows are written first, then the entry's local status and saved flag
                // are updated. mIsEdit "1" pops one screen and "0" pops two.
                dialog_opt1.setOnClickListener {
                    insertAllCheckListValuesintoDB()
                    checkListsavedialog.dismiss()
                    updateEntryTableLocalStatus()


                    mDBHelper.updateChecklisIsCompletedonSave(
                        "ChecklistEntry",
                        checklistEntryID
                    )

                    if (mIsEdit == "1") {
                        mFragmentManager?.onBackPress()
                    } else if (mIsEdit == "0") {
                        mFragmentManager?.onBackPress()
                        mFragmentManager?.onBackPress()
                    }

                    if (mMenuLink){
                        (context as TKMainActivity).openDrawer()
                    }
                }


                fTextView_dialog.setOnClickListener {
                    // Modules with isAllowChecklistExecution "1" check only signatures of sign
                    // type "4". Others check the assigned-to, shared-with and contact signatures
                    // according to the included-signature arguments.
                    if (mPassModule!!.isAllowChecklistExecution == "1") {
                        if (validateSignatureBY(aContext, checkListsavedialog)) {
                            checkNextAssessmentDateValidation(checkListsavedialog)
                        }
                    } else {
                        if (validateAssignedToSignature(aContext, checkListsavedialog)) {
                            checkNextAssessmentDateValidation(checkListsavedialog)
                        }
                    }

                }
                checkListsavedialog.show()

        } catch (e: java.lang.Exception) {
            mLogger.e(mTag, e.toString())
        }
    }

    private var mTargetID: String? = null
    private var mParkID: String? = null
    private var mFormType: String? = null
    private var mHierarchyID: String? = null
    private val mTabName: String? = null

    private var assessorName: String = ""
    private var istTimeCompleteTabChange: String? = null
    private var mIsNextAssessmentDateEnabled: String = ""

    private var isChecklistCompleted = ""


    /**
     * Completion path: writes every collected list and marks the entry completed with
     * mNextAssessmentDateValue, which may be the argument's value, a picked UTC time, or empty. It
     * then updates the local status and leaves the screen the same way the save path does.
     */
    private fun insertCompleteData() {
        insertAllCheckListValuesintoDB()
        mDBHelper.updateCheckLisIsCompleted("ChecklistEntry", checklistEntryID, mNextAssessmentDateValue)
        updateEntryTableLocalStatus()


        if (mIsEdit == "1") {
            mFragmentManager?.onBackPress()
        } else if (mIsEdit == "0") {
            mFragmentManager?.onBackPress()
            mFragmentManager?.onBackPress()
        }

        if (mMenuLink) {
            (context as TKMainActivity).openDrawer()
        }
    }


    /**
     * The assessment date dialog appears only when the first "IsNextAssessmentDateEnabled" setting
     * row has the value "1".
     */
    private fun checkNextAssessmentDateValidation(aMainDialog: Dialog) {
        try {
            val assessmentDate = mDBHelper.getSettingsInfo("Settings", "IsNextAssessmentDateEnabled")
            if (assessmentDate.size > 0) {
                if (assessmentDate[0].fieldValue == "1") {
                    showAssessmentDateDialog(aMainDialog)
                } else {
                    aMainDialog.dismiss()
                    // With another setting value, or with no row, the main dialog closes and the
                    // checklist completes immediately, using mNextAssessmentDateValue as it
                    // stands.
                    insertCompleteData()
                }
            } else {
                aMainDialog.dismiss()
                insertCompleteData()
            }

        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
    }

    /**
     * Fails when any signature of sign type "4" has no image path; it then closes the main dialog
     * and points to the signature tab. An empty signature list passes, and an exception is logged
     * and the check passes.
     */
    private fun validateSignatureBY(aContext: Context, aMainDialog: Dialog): Boolean {
        try {
            val list = mCheckListEntrySignatureList.filter { checkListEntrySignature -> checkListEntrySignature.signatureImageURL.isNullOrEmpty() && checkListEntrySignature.signTypeId == "4" }
            if (list.isNotEmpty()) {
                aMainDialog.dismiss()
                tabChangeAlertSignatureAlert(aContext, "In Signature tab, please upload signature")
                return false
            }
        } catch (e: Exception) {
            mLogger.e(e.toString())
        }
        return true

    }

    // Sign types: "1" = Assigned To, "2" = Shared With, "3" = Contact Users
    private fun validateAssignedToSignature(aContext: Context, aMainDialog: Dialog): Boolean {
        // The included-signature arguments choose the checks. With either type included, an empty
        // list fails. With both included, any unsigned signature of type "1", "2" or "3" fails,
        // with a message naming the missing types. With one included, that type and type "3" are
        // checked. With neither, only "Business" and "Contact" modules check type "3" and every
        // other module passes. A signature counts as unsigned while its image path is null or
        // empty; an exception logs and fails.
        try {
            if (mIsIncludeAssignedToSignature == "1" && mIsIncludeSharedWithSignature == "1") {

                if (mCheckListEntrySignatureList.size == 0) {
                    aMainDialog.dismiss()
                    tabChangeAlertSignatureAlert(aContext, "In Signature tab, please upload the Assigned To and Shared With signatures")
                    return false
                } else if (mCheckListEntrySignatureList.isNotEmpty()) {

                    val list = mCheckListEntrySignatureList.filter { checkListEntrySignature -> checkListEntrySignature.signatureImageURL.isNullOrEmpty() && checkListEntrySignature.signTypeId == "1" }
                    val list1 = mCheckListEntrySignatureList.filter { checkListEntrySignature -> checkListEntrySignature.signatureImageURL.isNullOrEmpty() && checkListEntrySignature.signTypeId == "2" }
                    val list2 = mCheckListEntrySignatureList.filter { checkListEntrySignature -> checkListEntrySignature.signatureImageURL.isNullOrEmpty() && checkListEntrySignature.signTypeId == "3" }
                    if (list.isNotEmpty() && list1.isNotEmpty()) {
                        aMainDialog.dismiss()
                        tabChangeAlertSignatureAlert(aContext, "In Signature tab, please upload the Assigned To and Shared With signatures")
                        return false
                    } else if (list.isNotEmpty()) {
                        aMainDialog.dismiss()
                        tabChangeAlertSignatureAlert(aContext, "In Signature tab, please upload Assigned To signature")
                        return false
                    } else if (list1.isNotEmpty()) {
                        aMainDialog.dismiss()
                        tabChangeAlertSignatureAlert(aContext, "In Signature tab, please upload the Shared With signatures")
                        return false
                    } else if (list2.isNotEmpty()) {
                        aMainDialog.dismiss()
                        tabChangeAlertSignatureAlert(aContext, "In Signature tab, please upload Contact Users signature")
                        return false
                    }


                }

            } else if (mIsIncludeAssignedToSignature == "1") {

                if (mCheckListEntrySignatureList.isEmpty()) {
                    aMainDialog.dismiss()
                    tabChangeAlertSignatureAlert(aContext, "In Signature tab, please upload Assigned To signature")
                    return false

                } else {

                    val list = mCheckListEntrySignatureList.filter { checkListEntrySignature -> checkListEntrySignature.signatureImageURL.isNullOrEmpty() && checkListEntrySignature.signTypeId == "1" }
                    val list2 = mCheckListEntrySignatureList.filter { checkListEntrySignature -> checkListEntrySignature.signatureImageURL.isNullOrEmpty() && checkListEntrySignature.signTypeId == "3" }

                    if (list.isNotEmpty()) {
                        aMainDialog.dismiss()
                        tabChangeAlertSignatureAlert(aContext, "In Signature tab, please upload Assigned To signature")
                        return false
                    } else if (list2.isNotEmpty()) {
                        aMainDialog.dismiss()
                        tabChangeAlertSignatureAlert(aContext, "In Signature tab, please upload Contact Users signature")
                        return false
                    }
                }


            } else if (mIsIncludeSharedWithSignature == "1") {
                if (mCheckListEntrySignatureList.isEmpty()) {
                    aMainDialog.dismiss()
                    tabChangeAlertSignatureAlert(aContext, "In Signature tab, please upload the Shared With signatures")
                    return false
                } else {
                    val list = mCheckListEntrySignatureList.filter { checkListEntrySignature -> checkListEntrySignature.signatureImageURL.isNullOrEmpty() && checkListEntrySignature.signTypeId == "2" }
                    val list2 = mCheckListEntrySignatureList.filter { checkListEntrySignature -> checkListEntrySignature.signatureImageURL.isNullOrEmpty() && checkListEntrySignature.signTypeId == "3" }
                    if (list.isNotEmpty()) {
                        aMainDialog.dismiss()
                        tabChangeAlertSignatureAlert(aContext, "In Signature tab, please upload the Shared With signatures")
                        return false
                    } else if (list2.isNotEmpty()) {
                        aMainDialog.dismiss()
                        tabChangeAlertSignatureAlert(aContext, "In Signature tab, please upload Contact Users signature")
                        return false
                    }
                }
            } else if (mPassModule!!.internalName == "Business" || mPassModule!!.internalName == "Contact") {
                val list = mCheckListEntrySignatureList.filter { checkListEntrySignature -> checkListEntrySignature.signatureImageURL.isNullOrEmpty() && checkListEntrySignature.signTypeId == "3" }
                if (list.isNotEmpty()) {
                    aMainDialog.dismiss()
                    tabChangeAlertSignatureAlert(aContext, "In Signature tab, please upload Contact Users signature")
                    return false
                }

            }

        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
            return false
        }

        return true

    }

    /**
     * Alert used by the signature checks; OK closes it and moves the pager to page 4, the
     * signature tab. The brand style reads the same preferences as tabChangeAlert. The standard
     * style's button colors are set after show because AlertDialog.getButton returns the buttons
     * only once the dialog has been shown.
     */
    private fun tabChangeAlertSignatureAlert(aContext: Context, aMessage: String) {
        try {
            if (TKPrefs.getString("is_brand_color_enabled", "0") == "1") {
                Log.d("TAG", "hit showActionAlertDialog: 1")
                val dialog = Dialog(aContext, R.style.Theme_AppCompat_DayNight_Dialog_Alert).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setCancelable(false)
                }

                dialog.setContentView(R.layout.custom_dialog_onebutton)
                dialog.findViewById<TextView>(R.id.txt_diaTxt)!!.text = aMessage
                dialog.findViewById<TextView>(R.id.txt_diaBtn)!!.text = getString(R.string.ok)
                dialog.findViewById<TextView>(R.id.txt_diaBtn)!!.setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))
                val background: GradientDrawable = dialog.findViewById<ConstraintLayout>(R.id.lay_dialog_one)?.background as GradientDrawable
                background.setStroke(3, Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))
                dialog.findViewById<TextView>(R.id.txt_diaBtn)!!.setOnClickListener {
                    dialog.dismiss()
                    // Switch to the signature tab
                    viewPager.currentItem = 4

                }


                dialog.show()

            } else {
                val builder = AlertDialog.Builder(aContext)
                builder.setMessage(aMessage)
                        .setTitle(aContext.getString(R.string.app_name))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                            dialog.dismiss()

                            // Switch to the signature tab
                            viewPager.currentItem = 4

                        }
                        .setNegativeButton(getString(R.string.complete)) { dialog, _ ->
                            dialog.dismiss()
                        }
                val alertDialog: AlertDialog = builder.create()
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()

                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(aContext, R.color.colorPrimary))
                val negButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                negButton.setTextColor(ContextCompat.getColor(aContext, R.color.colorPrimary))
                // The negative button is hidden, so only OK is visible.
                negButton.visibility = View.GONE
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Final confirmation after the date step: shows aValue, and on OK closes and completes the
     * checklist.
     */
    private fun callCompletedStatusDialog(aValue: String, aMainDialog: Dialog) {

        try {
            val aDialog = Dialog(mContext!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            aDialog.setContentView(R.layout.dialog_checklist_completed_status)
            val window = aDialog.window!!
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            aDialog.setCancelable(false)
            aDialog.setCanceledOnTouchOutside(false)

            val alertTV = aDialog.findViewById<AppCompatTextView>(R.id.checklist_completed_alertStatus_TV)!!
            val okTV = aDialog.findViewById<TextView>(R.id.txt_completed_ok)!!

            alertTV.text = aValue
            okTV.setOnClickListener {
                aDialog.dismiss()

                insertCompleteData()

            }

            aDialog.show()
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }

    }

    /**
     * Writes in a fixed order: core values, whose multi-select rows are written in the same step;
     * signatures, stamped with one shared time as modified and signed on; comments; question
     * answers; then question multi-select rows. Edit mode writes the update list and any other
     * mode the add list, matching the list formValidation fills. An exception stops every write
     * that follows it.
     */
    private fun insertAllCheckListValuesintoDB() {
        try {
            insertcoreinformation()
            val aCurrentDate = mTKHelper.uTCTime
            val aCurrentUser = mTKHelper.currentUser
            for (i in mCheckListEntrySignatureList.indices) {
                mCheckListEntrySignatureList[i].modifiedOn = aCurrentDate
                mCheckListEntrySignatureList[i].signedOn = aCurrentDate
                mCheckListEntrySignatureList[i].modifiedBy = aCurrentUser
            }
            mTKInsertHelper.insertChecklistEntrySignatureData(mCheckListEntrySignatureList, "1")
            mTKInsertHelper.insertChecklistEntryCommentsData(mcheckListEntryCommentsList, "1")

            insertChecklistQueAns(achecklistEntryQuesAnslist)

            if (mIsEdit.equals("1", ignoreCase = false)) {
                insertChecklistQueAnsMultiList(aChecklistEntryQuesMultipleListUpdate)
            } else {
                insertChecklistQueAnsMultiList(aChecklistEntryQuesMultipleListAdd)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Passes the entry ID and the signature users refreshed during validation.
     */
    private fun updateEntryTableLocalStatus() {
        try {
            mTKInsertHelper.updateChecklistEntryLocal(checklistEntryID,mSignatureUsers)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }    }


    /**
     * Reads the screen's arguments. "pass_Module", "business_ID", "InternalName" and
     * "AssociatedMobileFormID" are read without a key check and cast or unwrapped, so a missing
     * one throws into the catch and every argument after it keeps its default. The remaining keys
     * are read only when present.
     */
    private fun getBundleValue() {
        try {
            aObjectModule = Module()
            val bundle = arguments
            if (bundle != null) {
                if (bundle.containsKey("Pass_tab")) {
                    tabID = bundle.getString("Pass_tab")!!
                }
                aObjectModule = bundle.getSerializable("pass_Module") as Module
                mRecordID = bundle.getString("business_ID")!!
                mModuleID = aObjectModule.moduleID ?: ""
                mInternalName = bundle.getString("InternalName")!!
                mFormId = bundle.getString("AssociatedMobileFormID")!!
                mPassModule = bundle.getSerializable("pass_Module") as Module

                if (bundle.containsKey("ChecklistID")) {
                    mChecklistID = bundle.getSerializable("ChecklistID") as String
                }
                if (bundle.containsKey("SCREEN")) {
                    mIsEdit = bundle.getString("SCREEN") as String // For edit
                }
                if (bundle.containsKey("IScompleted")) {
                    mIsCompleted = bundle.getString("IScompleted") as String
                }
                if (bundle.containsKey("CompletedOn")) {
                    mCompletedDate = bundle.getString("CompletedOn") as String
                }
                if (bundle.containsKey("IncludeAssignedToSignature")) {
                    mIsIncludeAssignedToSignature = bundle.getString("IncludeAssignedToSignature") as String// signature
                }
                if (bundle.containsKey("IncludeSharedWithSignature")) {
                    mIsIncludeSharedWithSignature = bundle.getString("IncludeSharedWithSignature") as String// signature
                }
                if (bundle.containsKey("SignatureUsers")) {
                    mSignatureUsers = bundle.getString("SignatureUsers") as String// signature
                }
                if (bundle.containsKey("NextAssessmentDate")) {
                    mNextAssessmentDateValue = bundle.getString("NextAssessmentDate") as String
                }
                if (bundle.containsKey("IsNextAssessmentDate")) {
                    mIsNextAssessmentDate = bundle.getString("IsNextAssessmentDate") as String
                }
                if (bundle.containsKey("MENULINK")) {
                    mMenuLink = bundle.getBoolean("MENULINK")
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * A back stack count of 1 shows the drawer icon; any other count shows the back arrow, hides
     * search and shows the notification count. The save icon is hidden when the checklist is
     * completed. The header text ends as the checklist string, and the activity's progress bar is
     * hidden at the end.
     */
    private fun setToolbar(){
        try {
            if (mFragmentManager!!.getMBackStackCount() == 1) {
                mView.findViewById<View>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
                mView.findViewById<View>(R.id.toolbar_back_icon).visibility = View.GONE
                mView.findViewById<View>(R.id.common_nav_more_img).visibility = View.GONE

                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        (activity as TKMainActivity).openDrawer()
                    }
                })

                // Hidden first, then shown or hidden again by completion status.
                mView.findViewById<View>(R.id.common_nav_save_img).visibility = View.GONE
                if (mIsCompleted == "1") {
                    mView.findViewById<View>(R.id.common_nav_save_img).visibility = View.GONE
                } else {
                    mView.findViewById<View>(R.id.common_nav_save_img).visibility = View.VISIBLE
                }

                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = aObjectModule.moduleName
                        ?: ""
                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = getString(R.string.checklist)

                mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        mFragmentManager!!.onBackPress()
                    }
                })
            } else {

                mView.findViewById<View>(R.id.toolbar_nav_icon).visibility = View.GONE
                mView.findViewById<View>(R.id.toolbar_back_icon).visibility = View.VISIBLE

                mView.findViewById<View>(R.id.common_nav_more_img).visibility = View.GONE
                if (mIsCompleted == "1") {
                    mView.findViewById<View>(R.id.common_nav_save_img).visibility = View.GONE
                } else {
                    mView.findViewById<View>(R.id.common_nav_save_img).visibility = View.VISIBLE
                }
                val aSearch = mView.findViewById<View>(R.id.common_nav_search_img)
                aSearch.visibility = View.GONE

                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = getString(R.string.checklist)
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener { mFragmentManager!!.onBackPress() }

                mView.findViewById<View>(R.id.notification_count_layout).visibility = View.VISIBLE
                mTKHelper.setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager!!)

                aSearch.visibility = View.GONE

                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = getString(R.string.checklist)
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        mFragmentManager!!.onBackPress()
                    }
                })
            }
            // Runs after both branches, so with the dynamic home page flag the back arrow replaces
            // the drawer icon even at a back stack count of 1.
            if (TKMainActivity.isEnableDynamicAppHomePage ) {
                mView.findViewById<View>(R.id.toolbar_nav_icon).visibility = View.GONE
                mView.findViewById<View>(R.id.toolbar_back_icon).visibility = View.VISIBLE

                mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        mFragmentManager!!.onBackPress()
                    }
                })
            }
            (activity as TKMainActivity).hideProgressBar()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

// Checklist tab controller fragment. The members here handle the view pager setup, the
// assessment date and date-time pickers, the progress dialog, and the inner pager adapter
// that feeds the checklist tabs.
// Used here, declared in other parts of this class:
//   var mFragmentList: ArrayList<Fragment>
//   val mSignatureUsers: String
//   private fun callCompletedStatusDialog(aValue: String, aMainDialog: Dialog)

    lateinit var tabLayout: TabLayout
    /**
     * Declared inner so it can use the outer fragment's argument fields and mFragmentList;
     * creating it replaces mFragmentList with a new empty list. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and the others stay
     * started.
     */
    inner class TKTabFragmentPagerAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val mFragmentTitleList = ArrayList<String>()

        init {
            mFragmentList = ArrayList()
        }

        /**
         * Each call gives the page fragment a new bundle holding the current screen state,
         * including "Tabpos" for its position and the whole fragment list. Fragment.setArguments
         * throws once the fragment is added and its state is saved; the catch then returns the
         * first page instead of the requested one.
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

        /**
         * The page count is the number of added tabs, five after setupViewPager.
         */
        override fun getCount(): Int {
            return mFragmentList.size
        }

        /**
         * Fragments and titles are kept in parallel, so a title's index matches its page index.
         */
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }

    /**
     * Adds the tabs in a fixed order that the alert dialogs rely on. With an offscreen limit of 4,
     * all five pages stay created, so formValidation can read every tab's state whichever page is
     * shown.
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
            tabLayout.setupWithViewPager(viewPager)
            viewPager.offscreenPageLimit = 4
            // The completed check comes first, so a completed checklist opens on questions even
            // without an entry ID; one without an entry opens on notes, and any other opens on the
            // first tab.
            if (!mIsCompleted.isNullOrEmpty() && mIsCompleted == "1") {
                tabLayout.getTabAt(1)?.select()
            }
            else if (checklistEntryID.isEmpty()){
                tabLayout.getTabAt(3)?.select()
            }
            // Gives the signature tab an entry ID before one exists: the current one, or a new
            // upper-case unique ID.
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


    /**
     * Refreshes both the activity's status bar notification and this screen's notification count.
     */
    fun setNotificationCount() {
        (activity as TKMainActivity).updateNotificationForStatusbar()
        mTKHelper.setNotificationCount(mDBHelper, mView)
    }
    /**
     * Collects an optional next assessment date before completing. The field is filled only
     * through the pickers and shows the stored value converted from "yyyy-MM-dd HH:mm:ss" to
     * "dd/MM/yyyy HH:mm". Cancel closes only this dialog and leaves the save-or-complete dialog
     * open.
     */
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
            aAssessmentDateEDT.isFocusable = false
            aAssessmentDateEDT.showSoftInputOnFocus = false
            aAssessmentDateEDT.isCursorVisible = false
            aAssessmentTitleTV.text = getString(R.string.app_name)
            if (mNextAssessmentDateValue.isNotEmpty()) {
                aAssessmentDateEDT.setText(mTKHelper.convertDateTime(mNextAssessmentDateValue, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm" ))
            }
            aAssessmentDateIcon.setOnClickListener {
                dateTimePickerDialog(aAssessmentDateEDT, aAssessmentDateLAY,aAssessmentErrorTV)
            }
            aAssessmentCancel.setOnClickListener {
                aDialog.dismiss()
            }
            aAssessmentSubmit.setOnClickListener {
                // An empty field is rejected only when the date is required. Otherwise the main
                // dialog closes and the status dialog's message says whether a date was given.
                if (aAssessmentDateEDT.text.toString().isEmpty() && mIsNextAssessmentDate == "1") {
                    aAssessmentErrorTV.text = "Please enter the Next Assessment Date"
                    aAssessmentErrorTV.visibility = View.VISIBLE

                } else {
                    aAssessmentErrorTV.text = ""
                    aAssessmentErrorTV.visibility = View.GONE
                    val aNextAssessment = aAssessmentDateEDT.text.toString()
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

    /**
     * Opens a date picker, then a 24-hour time picker, starting from the field's current
     * "dd/MM/yyyy HH:mm" value, or from now when the field is empty. Text of any other shape
     * throws while splitting and is only logged, so no picker appears.
     */
    private fun dateTimePickerDialog(aEditText: TextInputEditText, aEditTextInput: TextInputLayout,aAssessmentErrorTV: AppCompatTextView) {
        try {
            var hour = 0
            var minute = 0
            val c = Calendar.getInstance()
            val mMinDate = Calendar.getInstance()
            val date: Int
            val month: Int
            val year: Int
            if (aEditText.text.isNullOrEmpty()) {
                hour = c[Calendar.HOUR_OF_DAY]
                minute = c[Calendar.MINUTE]
                year = c[Calendar.YEAR]
                month = c[Calendar.MONTH]
                date = c[Calendar.DATE]

            } else {
                // The current value is read as "day/month/year hour:minute", as the field shows it
                val aSelectedDate = aEditText.text.toString().split(" ")
                val aSelectedOnlyDate = aSelectedDate[0].split("/")
                val aSelectedOnlyTime = aSelectedDate[1].split(":")
                year = aSelectedOnlyDate[2].toInt()
                // Calendar months count from 0, so the month read from the text is lowered by one.
                month = aSelectedOnlyDate[1].toInt() - 1
                date = aSelectedOnlyDate[0].toInt()
                hour = aSelectedOnlyTime[0].toInt()
                minute = aSelectedOnlyTime[1].toInt()
            }
            val mDatePickerDialog = DatePickerDialog(context as Context,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    mMinDate[year, monthOfYear] = dayOfMonth
                    // The field text comes from getNextAssessmentDateValue with the month raised
                    // back to one-based, while mNextAssessmentDateValue is set below in UTC form.
                    val picker = TimePickerDialog(activity, { tp, sHour, sMinute ->
                        aEditText.setText(
                            mTKHelper.getNextAssessmentDateValue(year, monthOfYear + 1, dayOfMonth, sHour, sMinute)
                        )
                        // The picked local time is kept in UTC as yyyy-MM-dd HH:mm:ss.SSS, the form
                        // insertCompleteData stores and the core information tab reads back.
                        mMinDate.set(year, monthOfYear, dayOfMonth, sHour, sMinute, 0)
                        mMinDate.set(Calendar.MILLISECOND, 0)
                        val aUtcFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
                        aUtcFormat.timeZone = TimeZone.getTimeZone("UTC")
                        // With the device at UTC+2, a time picked as 09:30 is kept as 07:30:00.000
                        // of the same day.
                        mNextAssessmentDateValue = aUtcFormat.format(mMinDate.time)
                        aAssessmentErrorTV.text = ""
                        aAssessmentErrorTV.visibility = View.GONE
                    }, hour, minute, true)
                    picker.updateTime(hour, minute)
                    picker.show()
                }, year, month, date)
            mDatePickerDialog.show()
            // The negative button is replaced after show, so Cancel only closes the date picker
            // and no time picker follows.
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

    /**
     * Replaces the static mDialog with a new non-cancelable loading dialog tinted from the
     * "progress_bar_color_code" preference; init shows it as its first visible step.
     */
    fun showProgressBar() {
        try {
            mDialog = Dialog(activity!!)
            mDialog!!.setCanceledOnTouchOutside(false)
            mDialog!!.setCancelable(false)
            mDialog!!.setContentView(R.layout.loading_view_progress)
            mDialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val mProgressBar: ProgressBar = mDialog!!.findViewById(R.id.progress_custom) as ProgressBar
            mProgressBar.indeterminateTintList = (ColorStateList.valueOf(Color.parseColor( TKPrefs.getString("progress_bar_color_code", "#328AC9"))))
            mDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dismisses the dialog made by showProgressBar; if none was ever created, the !! throws.
     */
    fun hideProgressBar() {
        mDialog!!.dismiss()
    }

}

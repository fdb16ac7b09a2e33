/*
 * Shows one checklist's questions grouped by header, records answers as the user edits them, and
 * keeps a running KPI total with a coloured status band. On creation it reads its arguments, binds
 * views, and loads the KPI bands. It then loads the headers, questions and saved answers from the
 * checklist database and builds the header adapter on an AsyncTask. The adapter calls back through
 * the listener methods: each answer change is stamped by updateModifyAns and writes the question's
 * weight into a map keyed by question ID. The sum of that map picks the first matching band and is
 * saved on the checklist entry. Photos come from the camera or gallery through activity results,
 * and remote images are downloaded with PRDownloader into the module's checklist folder.
 */
package com.pelronix.carambola.screens.checklist

import android.app.ActionBar
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.downloader.Progress
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKMultiSelectionAdapter
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.adapter.checklist.TKCheckListQuestionsHeaderAdapter
import com.pelronix.carambola.adapter.checklist.TKChecklistKpiStatusAdapter
import com.pelronix.carambola.adapter.checklist.TKChecklistQuestionListAdapter
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.Users
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures
import com.pelronix.carambola.pojo.checklist.ChecklistHeader
import com.pelronix.carambola.pojo.checklist.ChecklistKPIWeightage
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Acts as the listener for TKChecklistQuestionListAdapter and as the click handler for the two KPI
 * toggle icons. It is also Parcelable, but only the picker fields mMonth, mDay, mYear, mHours and
 * mMinutes are written and read back; views, answers and the KPI map are not carried through a
 * parcel.
 */
class TKQuestionsFragment() : Fragment(), Parcelable, TKChecklistQuestionListAdapter.OnActionClickedListener, View.OnClickListener {
    /**
     * Root view inflated in onCreateView; setAssessment looks up the assessment fields from it, so
     * it must be set before that runs.
     */
    lateinit var mView: View

    private var mKPIHeaderTitleTV: TextView? = null

    /**
     * KPI section; getQuestions' onPreExecute hides it and setKPIView shows it again when the
     * checklist flag allows.
     */
    private lateinit var mKPILay: LinearLayout

    /**
     * Holds the question list; hidden while the adapter is built and shown again in onPostExecute.
     */
    private lateinit var mQuestionScrollview: ScrollView

    /**
     * Built in getQuestions' background step. onYesNoClicked reads its header list and
     * skipRowsBasedOnCondition calls its notifyChanges, so reaching them before the adapter exists
     * throws, and the exception is swallowed by their catch blocks.
     */
    private lateinit var mTKCheckListQuestionsHeaderAdapter: TKCheckListQuestionsHeaderAdapter

    /**
     * Camera target file, created when the photo option is tapped in chooseImage; the 257 result
     * branch reads its path, so it must survive until that result arrives.
     */
    private var mediaFile: File? = null

    /**
     * Content URI for mediaFile from the FileProvider, handed to the camera intent as
     * EXTRA_OUTPUT.
     */
    private var imageUri: Uri? = null

    private var kpi_header_title: TextView? = null

    /**
     * Preview dialog for a question photo. It is created in init so that onActivityResult can
     * check isShowing before any preview was opened. Each setImageForChecklistQuestion call
     * replaces it with a new Dialog.
     */
    private lateinit var checkImgPreviewDialog: Dialog

    var viewPager: ViewPager? = null

    /**
     * Module from the pass_Module argument; its internalName names the sub-folder where checklist
     * images and signature copies are stored.
     */
    private var mPassModule: Module? = null

    /**
     * Assessment container and its included layout; setAssesstmentView always shows or hides both
     * together.
     */
    private lateinit var mIncludeChecklistAssessmentView: View

    private lateinit var mChecklistAssessment: LinearLayout

    /**
     * Question whose photo is being picked or previewed. onImageUploadClick sets it together with
     * imgCheckQues, mQuestionTypeName, mChecklistQueID and mWeightage, because the camera or
     * gallery result comes back later in onActivityResult without any question context.
     */
    private lateinit var objCheckQues: ChecklistQuestion

    /**
     * Layout manager of the most recently opened selection dialog's list.
     */
    private var mLayoutManager: LinearLayoutManager? = null

    private var mRecordID: String = ""
    private var mInternalName: String = ""

    private var mFormId: String = ""

    /**
     * Screen mode from the SCREEN argument; onWeightValue records a weight only when this is "1".
     */
    private var mIsEdit: String = ""

    /**
     * Checklist ID from the arguments. It is the lookup key for the KPI flag, the assessment flag,
     * the KPI bands, the headers and the comments.
     */
    private var mChecklistID: String = ""

    /**
     * IScompleted argument; "1" makes the assessment section eligible for display, and the value
     * is passed on to the header adapter.
     */
    var mIsCompleted: String = ""

    /**
     * CompletedOn argument in yyyy-MM-dd HH:mm:ss form; setAssessment converts it for display when
     * it is non-empty.
     */
    private var mCompletedDate: String = ""
        get() = field
        set(value) {
            field = value
        }

    /**
     * Headers loaded by getQuestions, each filled with its questions and their saved answers
     * before the adapter receives the list.
     */
    var mChecklistHeader: ArrayList<ChecklistHeader> = ArrayList()
        get() = field
        set(value) {
            field = value
        }

    // Get-calls this fragment and the tab controller make (JVM names kept apart from the property
    // getters).
    @JvmName("mChecklistHeaderValue")
    fun getMChecklistHeader(): ArrayList<ChecklistHeader> = mChecklistHeader
    @JvmName("mIsCompletedValue")
    fun getMIsCompleted(): String = mIsCompleted
    @JvmName("mContextValue")
    fun getMContext(): Context? = mContext

    /**
     * Question header list; the adapter is attached to it in getQuestions' onPostExecute.
     */
    private lateinit var rvChecklistQues: RecyclerView

    /**
     * Maximum number of photos the gallery picker is allowed to return for one question.
     */
    private val intMaxCount = 1

    /**
     * Paths of the photo just chosen; each result branch replaces the list, and only its first
     * entry is used.
     */
    private var photoPaths: ArrayList<String> = ArrayList<String>()

    /**
     * Folder for this module's checklist images under the external path, created in onCreateView.
     * makeDownload saves remote images here, which is the same folder previewQuestionImage
     * searches.
     */
    private var imageDirectory: String = ""

    /**
     * Icon of the question being edited; it is tinted colorPrimary when a photo is set and
     * gray_font when the photo is removed.
     */
    private lateinit var imgCheckQues: ImageView

    /**
     * Becomes true on the first setKPIWeightAndColor call; collapsing the KPI dashboard shows the
     * header count circle only once this is set.
     */
    private var mIsShowKPICountOnComplete: Boolean = false

    /**
     * Completion flag passed with the photo click; "1" hides the change-photo option in the
     * preview dialog.
     */
    private var mIsCompletedImage: String? = null

    /**
     * KPI bands for this checklist, in the order the database returns them; setColorandStatus
     * takes the first band whose range holds the total.
     */
    private var mChecklistKPIWeightAgeList: ArrayList<ChecklistKPIWeightage> = ArrayList()

    /**
     * True means the next tap on img_kpi_expand opens the KPI dashboard; false means it closes it.
     */
    private var isKPIExpand: Boolean = true

    /**
     * True means the next tap on img_kpi_type_status shows the status type list with the active
     * background. Closing the dashboard resets it to true.
     */
    private var isKPIExpandStatus: Boolean = true

    // Assessments
    private var mKPIWeightAgeHashMap: MutableMap<String, String> = LinkedHashMap<String, String>()

    /**
     * Date parts that seed the pickers; mMonth is 0-based like Calendar.MONTH. These, with mHours
     * and mMinutes, are the only fields written to a Parcel.
     */
    private var mMonth: Int = 0
    private var mDay: Int = 0
    private var mYear: Int = 0

    internal val mTKHelper = TKHelper()

    internal val mLogger = Logger()

    private val mTAG: String = TKQuestionsFragment::class.java.simpleName

    /**
     * Set to the hosting activity in onCreateView and init; most methods dereference it with !!,
     * so they need the fragment to be attached.
     */
    var mContext: Context? = null

    lateinit var mDBHelper: TKDbHelper

    lateinit var mDBHelperChecklist: TKDbHelperChecklist

    lateinit var mFilterFunction: TKFilterFunction

    lateinit var mFragmentList: ArrayList<Fragment>

    /**
     * Adapter of the single-selection dialog opened last. filter pushes search results into it, so
     * it is replaced each time customSingleDialog opens; mMultiSelectionAdapter plays the same
     * role for the multi-selection dialog and multiSelectFilter.
     */
    lateinit var mSingleSelectionAdapter: TKSingleSelectionAdapter

    lateinit var mMultiSelectionAdapter: TKMultiSelectionAdapter

    /**
     * Tab position given through setViewPagerAndPosition; it stays -1 until then.
     */
    var tabPoistion: Int = -1


    /**
     * Reads the five picker fields in the same order writeToParcel writes them; changing one order
     * without the other swaps the values. The primary constructor runs first, so every other field
     * keeps its default.
     */
    constructor(parcel: Parcel) : this() {
        try {
            mMonth = parcel.readInt()
            mDay = parcel.readInt()
            mYear = parcel.readInt()
            mHours = parcel.readInt()
            mMinutes = parcel.readInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Parcelable creator; createFromParcel rebuilds a fragment with only the picker state
     * restored.
     */
    companion object CREATOR : Parcelable.Creator<TKQuestionsFragment> {
        override fun createFromParcel(parcel: Parcel): TKQuestionsFragment {
            return TKQuestionsFragment(parcel)
        }

        override fun newArray(size: Int): Array<TKQuestionsFragment?> {
            return arrayOfNulls(size)
        }
        var checklistQuestionList: List<ChecklistQuestion> = java.util.ArrayList()
        private var questionsIA: List<String> = java.util.ArrayList()
    }


    /**
     * Order matters here. Arguments are read first, because init's visibility checks need
     * mChecklistID and mIsCompleted and the image folder needs mPassModule. The KPI bands load
     * after init so their RecyclerView is bound, and questions load last. Any exception is printed
     * and the view is still returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            mView = inflater.inflate(R.layout.questionsdata_layout, container, false)

            mFilterFunction = TKFilterFunction(activity!!)
            mContext = activity!!
            mDBHelper = TKDbHelper(activity!!)

            mDBHelperChecklist = TKDbHelperChecklist(activity!!)

            getBundleValues()
            init(mView)


            // Builds external path / checklist string / module internal name; the mkdirs call
            // below leaves an existing folder as it is.
            imageDirectory =
                File(
                    mTKHelper.getExternalPathDirectory(mContext!!),
                    getString(R.string.checklist) + "/" + mPassModule!!.internalName
                ).toString()

            // Make sure the checklist image folder exists
            File(imageDirectory).mkdirs()


            getChecklistKPI()
            getQuestions()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mView
    }

    /**
     * KPI dashboard and compact header views bound in init; onClick toggles them, and
     * updateWeightAgeKPI and setTotalWeightInText write the band title, colour and total into
     * them.
     */
    private lateinit var mKPIStatusDashboardTV: TextView
    private lateinit var mKPIStatusCountCircleTV: TextView
    private lateinit var mRVKpiStatusType: RecyclerView
    private lateinit var tvKpiStatusTitleHeader: TextView
    private lateinit var tvKpiStatusCountHeaderCircle: TextView
    private lateinit var imgKpiExpand: ImageView
    private lateinit var tvKpiStatusTitleDashboard: TextView
    private lateinit var linKpiDashboardLAY: LinearLayout
    private lateinit var kpiRvStatusLAY: LinearLayout
    private lateinit var imgKpiTypeStatus: ImageView


    /**
     * Binds views and listeners, sets up PRDownloader, then applies the KPI and assessment
     * visibility. Both visibility checks use mDBHelperChecklist and mChecklistID, so onCreateView
     * must have created the helper and read the arguments first.
     */
    fun init(mView: View) {
        try {
            mContext = activity!!
            mDBHelper = TKDbHelper(activity!!)

            checkImgPreviewDialog = Dialog(mContext!!)

            // Read and connect timeouts of 30000 ms each; PRDownloader has to be initialized
            // before makeDownload starts a download.
            val config =
                PRDownloaderConfig.newBuilder().setReadTimeout(30000).setConnectTimeout(30000)
                    .build()
            PRDownloader.initialize(mContext, config)

            mQuestionScrollview = mView.findViewById(R.id.question_Scrollview)
            rvChecklistQues = mView.findViewById(R.id.rv_checklist_ques)
            rvChecklistQues.setHasFixedSize(true)
            rvChecklistQues.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

            mKPILay = mView.findViewById(R.id.KPI_LAY)
            mChecklistAssessment = mView.findViewById(R.id.checklist_assestment)

            tvKpiStatusTitleHeader = mView.findViewById(R.id.tv_kpi_status_title_header)
            tvKpiStatusCountHeaderCircle = mView.findViewById(R.id.tv_kpi_status_count_header)
            imgKpiExpand = mView.findViewById(R.id.img_kpi_expand)
            imgKpiExpand.setOnClickListener(this)
            linKpiDashboardLAY = mView.findViewById(R.id.lin_kpi_dashboard_LAY)

            tvKpiStatusTitleDashboard = mView.findViewById(R.id.tv_kpi_status_title)
            mKPIStatusDashboardTV = mView.findViewById(R.id.tv_kpi_status)
            mKPIStatusCountCircleTV = mView.findViewById(R.id.tv_kpi_status_count)
            mKPIHeaderTitleTV = mView.findViewById(R.id.kpi_header_title)
            kpiRvStatusLAY = mView.findViewById(R.id.kpi_rv_status_LAY)
            imgKpiTypeStatus = mView.findViewById(R.id.img_kpi_type_status)
            mRVKpiStatusType = mView.findViewById(R.id.rv_kpi_status_type_list)
            imgKpiTypeStatus = mView.findViewById(R.id.img_kpi_type_status)
            kpi_header_title = mView.findViewById(R.id.kpi_header_title)
            imgKpiTypeStatus.setOnClickListener(this)

            mRVKpiStatusType.setHasFixedSize(true)
            // A grid with one column lays the KPI status types out as a single vertical list.
            val manager = GridLayoutManager(mContext, 1)
            mRVKpiStatusType.layoutManager = manager

            // Applied now and again in getQuestions' onPostExecute, because onPreExecute hides the
            // KPI and assessment sections while the adapter is built.
            setKPIView()

            mIncludeChecklistAssessmentView = mView.findViewById(R.id.include_checklist_assement)

            setAssesstmentView()


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Shows the KPI section only when the checklist is flagged to show KPIs
    private fun setKPIView() {
        try {
            // Only the string "1" shows the section; any other value hides it. If the lookup
            // throws, the visibility stays as it was.
            if (mDBHelperChecklist.getCheckListIsShowKPI(
                    "Checklist",
                    mChecklistID!!
                ) == "1"
            ) {
                mKPILay.visibility = View.VISIBLE
                mTKHelper.setlableValueFontandColor(kpi_header_title, mContext!!)
            } else {
                mKPILay.visibility = View.GONE

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Shows the assessment section only for completed checklists that show completion data
    private fun setAssesstmentView() {
        try {
            val viewShowAssessmentData = mDBHelperChecklist.getCheckListShowCompletionData(
                "Checklist",
                mChecklistID!!
            )

            // Both flags must equal "1"; then setAssessment fills the read-only fields, otherwise
            // the section and its include are hidden.
            if (mIsCompleted == "1" && viewShowAssessmentData == "1") {
                mChecklistAssessment.visibility = View.VISIBLE
                mIncludeChecklistAssessmentView.visibility = View.VISIBLE
                setAssessment()
            } else {
                mChecklistAssessment.visibility = View.GONE
                mIncludeChecklistAssessmentView.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the KPI bands for this checklist into mChecklistKPIWeightAgeList, which
     * setColorandStatus later scans, and shows them in the status type list. It must run after
     * init, because the RecyclerView is bound there.
     */
    private fun getChecklistKPI() {
        try {
            mChecklistKPIWeightAgeList =
                mDBHelperChecklist.getChecklistKPIWeightAge(
                    "ChecklistKPIWeightage",
                    mChecklistID!!
                )
            val adapter =
                TKChecklistKpiStatusAdapter(mContext, mChecklistKPIWeightAgeList)
            mRVKpiStatusType.adapter = adapter
            adapter.notifyDataSetChanged()


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the read-only assessment block for a completed entry: the latest comment, the
     * completion time in local time, the user who completed it and one signature image. All three
     * text fields are disabled and styled as unfocused. The entry is identified by
     * TKCheckListTabController.getChecklistEntryID.
     */
    private fun setAssessment() {
        try {
            val checklistAssessmentInputCompletedDateEdt =
                mView.findViewById<TextInputEditText>(R.id.checklist_assesment_CompletedDate_EDT)!!
            val checklistAssessmentInputCompletedDateLay =
                mView.findViewById<TextInputLayout>(R.id.checklist_assesment_CompletedDate_LAY)!!
            val checklistAssessmentInputCommentsEdt =
                mView.findViewById<TextInputEditText>(R.id.checklist_assesment_Comments_EDT)!!
            val checklistAssessmentInputCommentsLay =
                mView.findViewById<TextInputLayout>(R.id.checklist_assesment_Comments_LAY)!!

            val checklistAssessmentInputAssignedToEdit =
                mView.findViewById<TextInputEditText>(R.id.checklist_assesment_AssignedTo_EDT)!!
            val checklistAssessmentInputAssignToLay =
                mView.findViewById<TextInputLayout>(R.id.checklist_assesment_AssignedTo_LAY)!!

            val checklistAssessmentSignatureIM: ImageView =
                mView.findViewById(R.id.checklist_assesment_singnature_IMG)


            val listComments =
                mDBHelperChecklist.getChecklistComments(
                    "ChecklistEntryComments",
                    mChecklistID,
                    TKCheckListTabController.getChecklistEntryID()
                )
            checklistAssessmentInputCompletedDateEdt.isEnabled = false
            checklistAssessmentInputCommentsEdt.isEnabled = false
            checklistAssessmentInputAssignedToEdit.isEnabled = false
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                checklistAssessmentInputCompletedDateEdt,
                checklistAssessmentInputCompletedDateLay,
                mContext!!,
                false,
                false
            )
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                checklistAssessmentInputCommentsEdt,
                checklistAssessmentInputCommentsLay,
                mContext!!,
                false,
                false
            )
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                checklistAssessmentInputAssignedToEdit,
                checklistAssessmentInputAssignToLay,
                mContext!!,
                false,
                false
            )
            // The last comment in the returned list is shown; an empty list leaves the field
            // blank.
            if (listComments.size > 0) {
                val commentsObj = listComments[listComments.size - 1]
                checklistAssessmentInputCommentsEdt.setText(commentsObj.comments!!)
            }
            // The stored yyyy-MM-dd HH:mm:ss value is reformatted to dd/MM/yyyy HH:mm and then
            // passed to convertDateTimeUTCtoLocal, so the stored time is treated as UTC.
            if (mCompletedDate.isNotEmpty()) {
                val simpleDateFormat = "yyyy-MM-dd HH:mm:ss"
                val completedDate =
                    mTKHelper.convertDateTime(mCompletedDate, simpleDateFormat, "dd/MM/yyyy HH:mm")
                val date = mTKHelper.convertDateTimeUTCtoLocal("FromChecklist", completedDate)
                checklistAssessmentInputCompletedDateEdt.setText(date)
            }

            val checklistEntry =
                mDBHelperChecklist.getChecklistEntryDetails(
                    "ChecklistEntry",
                    TKCheckListTabController.getChecklistEntryID()
                )
            val completedBy = checklistEntry.completedBy
            // completedBy holds a user ID; getLoginsInfo turns it into the text shown in the
            // assigned-to field, and a null or empty ID leaves the field blank.
            if (!completedBy.isNullOrEmpty()) {
                val users = mDBHelper.getLoginsInfo(completedBy)
                checklistAssessmentInputAssignedToEdit.setText(users)
            }

            val checklistApprovedSignature =
                mDBHelperChecklist.getEntrySignatureDetailList(TKCheckListTabController.getChecklistEntryID())

            // Only signature rows whose signTypeId is "1" feed the user lookup, and each of them
            // may add several users to listAssignedTo.
            val listAssignedToAppr =
                checklistApprovedSignature.filter { i -> i.signTypeId == "1" }
            val listAssignedTo = ArrayList<Users>()
            for (approvedSignature in listAssignedToAppr) {
                listAssignedTo.addAll(
                    mDBHelper.getAssignedToUserInfo(
                        "User",
                        "",
                        approvedSignature.userID!!
                    )
                )
            }


            // Show the first assigned user's signature, else the entry's first signature
            if (checklistApprovedSignature.isNotEmpty()) {
                // With no signature rows at all, the image view keeps whatever its layout shows.
                if (listAssignedTo.isNotEmpty()) {
                    val entryUserSignDetail = mDBHelperChecklist.getEntrySignatureDetail(
                        listAssignedTo[0].userID,
                        TKCheckListTabController.getChecklistEntryID()
                    )
                    setAssessmentSignature(
                        entryUserSignDetail,
                        checklistAssessmentSignatureIM
                    )
                } else {
                    val entryUserSignDetail = mDBHelperChecklist.getEntrySignatureDetail(
                        checklistApprovedSignature[0].userID,
                        TKCheckListTabController.getChecklistEntryID()
                    )
                    setAssessmentSignature(
                        entryUserSignDetail,
                        checklistAssessmentSignatureIM
                    )
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads a signature into the image view. A path that does not start with http is loaded as a
     * local file. A URL is never downloaded here: only a copy saved earlier is used, and the image
     * is hidden when that copy is missing. signatureImageURL must be non-null, or the !! throws
     * into the caller's catch.
     */
    private fun setAssessmentSignature(
        entryUserSignDetail: ChecklistEntrySignatures,
        aSignatureIMg: ImageView
    ) {
        val url = entryUserSignDetail.signatureImageURL!!
        if (!url.startsWith("http")) {
            Glide.with(mContext!!).load(File(url)).fitCenter()
                .placeholder(R.drawable.ic_signature_placeholder)
                .error(R.drawable.ic_signature_not_found)
                .fallback(R.drawable.ic_signature_placeholder).into(aSignatureIMg)
        } else {
            // Remote signatures are shown from their downloaded copy in the module's checklist folder
            val iconUrl = url.substring(url.lastIndexOf('/') + 1)
            // The copy is named after the text after the last '/', so a URL ending in /sign_01.png
            // is looked up as sign_01.png in Checklist/ plus the module's internal name.
            val imagePath: String = mTKHelper.getExternalPathDirectory(mContext!!)
            val directory = File(
                imagePath,
                "Checklist/${mPassModule!!.internalName}"
            )
            if (!directory.exists()) {
                directory.mkdirs()
            }
            if (mTKHelper.fileExists(directory, iconUrl)) {
                Glide.with(mContext!!).load(File("$directory/$iconUrl")).fitCenter()
                    .placeholder(R.drawable.ic_signature_placeholder)
                    .error(R.drawable.ic_signature_not_found)
                    .fallback(R.drawable.ic_signature_placeholder).into(aSignatureIMg)
            } else {
                aSignatureIMg.visibility = View.GONE
            }
        }
    }

    /**
     * Handles the two KPI toggles; each flag records which state the next tap switches to.
     */
    override fun onClick(v: View?) {
        try {
            when (v?.id) {
                R.id.img_kpi_expand -> {
                    // Opening the dashboard hides the compact header title and count, shows the
                    // status list and highlights its row.
                    if (isKPIExpand) {
                        isKPIExpand = false
                        linKpiDashboardLAY.visibility = View.VISIBLE
                        tvKpiStatusTitleHeader.visibility = View.GONE
                        tvKpiStatusCountHeaderCircle.visibility = View.GONE
                        imgKpiExpand.setImageResource(R.drawable.ic_checklistque_up)
                        mRVKpiStatusType.visibility = View.VISIBLE
                        kpiRvStatusLAY.setBackgroundColor(
                            ContextCompat.getColor(
                                mContext!!,
                                R.color.menu_bg_color_active
                            )
                        )
                    } else {
                        // Closing restores the compact header and resets isKPIExpandStatus to
                        // true. The count circle is shown only if a total has already been
                        // computed.
                        isKPIExpand = true
                        isKPIExpandStatus = true
                        linKpiDashboardLAY.visibility = View.GONE
                        tvKpiStatusTitleHeader.visibility = View.VISIBLE
                        if (mIsShowKPICountOnComplete)
                            tvKpiStatusCountHeaderCircle.visibility = View.VISIBLE
                        imgKpiExpand.setImageResource(R.drawable.ic_checklistque_down)
                        mRVKpiStatusType.visibility = View.VISIBLE
                        kpiRvStatusLAY.setBackgroundColor(
                            ContextCompat.getColor(
                                mContext!!,
                                R.color.white
                            )
                        )
                    }

                }
                // When isKPIExpandStatus is true, the tap shows the status list with the active
                // background; when false, it hides the list with a white background.
                R.id.img_kpi_type_status -> {
                    if (isKPIExpandStatus) {
                        isKPIExpandStatus = false
                        mRVKpiStatusType.visibility = View.VISIBLE
                        kpiRvStatusLAY.setBackgroundColor(
                            ContextCompat.getColor(
                                mContext!!,
                                R.color.menu_bg_color_active
                            )
                        )
                    } else {
                        isKPIExpandStatus = true
                        mRVKpiStatusType.visibility = View.GONE
                        kpiRvStatusLAY.setBackgroundColor(
                            ContextCompat.getColor(
                                mContext!!,
                                R.color.white
                            )
                        )
                    }
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Stores the flag as "1" or "0" on the answer, stamps the answer as modified and syncs the
     * checkbox. A null isFlag throws at !!, and the exception is printed with the answer
     * untouched.
     */
    override fun questionFlagClicked(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        isFlag: Boolean?,
        aCheckBox: CheckBox
    ) {
        try {
            if (isFlag!!) {
                aChecklistQuestion.answerByQuestion.setIsFlag("1")
                updateModifyAns(aChecklistQuestion)
                aCheckBox.setChecked(true)
            } else {
                aChecklistQuestion.answerByQuestion.setIsFlag("0")
                updateModifyAns(aChecklistQuestion)
                aCheckBox.setChecked(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the comment dialog prefilled with the answer's current comment; the image view is
     * passed on so that saving a comment can switch its icon.
     */
    override fun questionCommentClicked(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        aImageView: ImageView,
        aIsCompleted: String,
        aQuestionTypeName: String
    ) {
        try {
            val commentText: String = aChecklistQuestion.answerByQuestion.commentsText
            popupComments(commentText, aChecklistQuestion, aImageView, aIsCompleted, aQuestionTypeName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records a weight reported by the adapter, but only when mIsEdit is "1"; in other modes the
     * total is not touched. Removing and then putting moves the entry to the end of the ordered
     * map, and the total is the same either way.
     */
    override fun onWeightValue(aChecklistQuestionID: String, aWeightAgeValue: String) {
        try {
            if (mIsEdit == "1") {
                mKPIWeightAgeHashMap.remove(aChecklistQuestionID)
                setKPIWeightAndColor(aChecklistQuestionID, aWeightAgeValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The date, date-time, time and fixed-list clicks each open the matching picker, which writes
     * the answer and the KPI weight only when the user confirms.
     */
    override fun onDateClick(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        aEdit: TextInputEditText,
        aSpinnerLAY: TextInputLayout
    ) {
        datePickerDialogChecklist(aChecklistQuestion, aEdit, aSpinnerLAY)
    }

    override fun onDateTimeClick(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        aEdit: TextInputEditText,
        aSpinnerLAY: TextInputLayout
    ) {
        showDateTimePcikerDialogChecklist(aChecklistQuestion, aEdit, aSpinnerLAY)
    }

    override fun onTimeClick(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        aEdit: TextInputEditText,
        aSpinnerLAY: TextInputLayout
    ) {
        showTimePickerDialogChecklist(aChecklistQuestion, aEdit, aSpinnerLAY)
    }

    override fun onFixedListClick(
        aChecklistFieldID: String,
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        aEdit: TextInputEditText,
        aSpinnerLAY: TextInputLayout
    ) {
        showFixedListChecklist(aChecklistFieldID, aChecklistQuestion, aEdit, aSpinnerLAY)
    }

    /**
     * Maps the toggle to a list value: the question's fixed list is found by its ID, and
     * getListValueIDToggle is asked with "0" when the switch is on and "1" when off. That value's
     * weight replaces the question's KPI entry, then skipRowsBasedOnCondition updates the rows
     * between startRow and endRow. Answer and weight are stored before the row walk, so they stay
     * even if the walk throws.
     */
    override fun onYesNoClicked(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        isFlag: Boolean?,
        aSwitchCompat: SwitchCompat,
        startRow: String,
        endRow: String,
        isSkip: Boolean,
        isLoad: Boolean,
        isNeedClearPreviousValues: Boolean,
        previousEndValue: String
    ) {
        try {
            val fixedListID =
                mDBHelperChecklist.getListIDFromChecklistQueID(aChecklistQuestion.checklistQuestionID)

            var listValueID = ""
            if (isFlag!!) {
                listValueID = mDBHelperChecklist.getListValueIDToggle("ListValue", fixedListID, "0")
                aChecklistQuestion.answerByQuestion.answerText = listValueID
                aSwitchCompat.isChecked = true
            } else {
                listValueID = mDBHelperChecklist.getListValueIDToggle("ListValue", fixedListID, "1")
                aChecklistQuestion.answerByQuestion.answerText = listValueID
                aSwitchCompat.isChecked = false
            }
            updateModifyAns(aChecklistQuestion)

            mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
            val mWeightAge = mDBHelperChecklist.getWeightAgeValueListValueID("ListValue", listValueID)

            // Remove before add value to same key
            setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!, mWeightAge)

            skipRowsBasedOnCondition(
                startRow,
                endRow,
                mTKCheckListQuestionsHeaderAdapter.getQuestionHeaderList(),
                isSkip,
                isNeedClearPreviousValues,
                previousEndValue, isLoad
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like onYesNoClicked but with no list lookup and no row skipping. The answer is one of
     * two fixed list value IDs chosen by the switch state, and the weight is looked up by that ID.
     */
    override fun onYesNoClickedNoRules(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        isFlag: Boolean?,
        aSwitchCompat: SwitchCompat,
        isLoad: Boolean
    ) {
        try {
            var listValueID: String? = ""
            if (isFlag!!) {
                listValueID = "20000000-0000-0000-0000-100000000001"
                aChecklistQuestion.answerByQuestion.answerText = listValueID
                aSwitchCompat.isChecked = true
            } else {
                listValueID = "20000000-0000-0000-0000-100000000002"
                aChecklistQuestion.answerByQuestion.answerText = listValueID
                aSwitchCompat.isChecked = false
            }
            updateModifyAns(aChecklistQuestion)

            mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
            val mWeightAge =
                mDBHelperChecklist.getWeightAgeValueListValueID("ListValue", listValueID)

            // Remove before add value to same key
            setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!, mWeightAge)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same toggle-to-list-value mapping as onYesNoClicked, used for fixed-list toggles, without
     * skipping any rows.
     */
    override fun onFixedListToggleClicked(
        childPos: Int,
        aChecklistQuestion: ChecklistQuestion,
        isFlag: Boolean?,
        aSwitchCompat: SwitchCompat
    ) {
        try {
            val fixedListID =
                mDBHelperChecklist.getListIDFromChecklistQueID(aChecklistQuestion.checklistQuestionID)

            var listValueID = ""
            if (isFlag!!) {
                listValueID = mDBHelperChecklist.getListValueIDToggle("ListValue", fixedListID, "0")
                aChecklistQuestion.answerByQuestion.answerText = listValueID
                aSwitchCompat.isChecked = true
            } else {
                listValueID = mDBHelperChecklist.getListValueIDToggle("ListValue", fixedListID, "1")
                aChecklistQuestion.answerByQuestion.answerText = listValueID
                aSwitchCompat.isChecked = false
            }
            updateModifyAns(aChecklistQuestion)

            mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
            val mWeightAge = mDBHelperChecklist.getWeightAgeValueListValueID("ListValue", listValueID)

            // Remove before add value to same key
            setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!, mWeightAge)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the fragment arguments. The first six keys are required: a missing one throws at !! or
     * the cast, the exception is printed, and every later key keeps its default. IScompleted,
     * SCREEN and CompletedOn are read only when present. With no arguments, nothing changes.
     */
    private fun getBundleValues() {
        try {
            arguments?.let { args ->
                mFragmentList = ArrayList()
                mRecordID = args.getString("business_ID")!!
                mInternalName = args.getString("InternalName")!!
                mPassModule = args.getSerializable("pass_Module") as Module
                mChecklistID = args.getString("ChecklistID")!!
                mFormId = args.getString("AssociatedMobileFormID")!!
                mFragmentList = args.getSerializable("Fragment") as ArrayList<Fragment>
                if (args.containsKey("IScompleted")) mIsCompleted = args.getString("IScompleted")!!
                if (args.containsKey("SCREEN")) mIsEdit = args.getString("SCREEN")!!
                if (args.containsKey("CompletedOn")) {
                    mCompletedDate = args.getString("CompletedOn")!!
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the headers, then each header's questions, then each question's saved answer for the
     * current entry, all on the calling thread. Only the adapter construction runs in
     * doInBackground. onPreExecute hides the sections; onPostExecute shows the list, reapplies the
     * KPI and assessment visibility and attaches the adapter.
     */
    private fun getQuestions() {
        try {
            mChecklistHeader =
                mDBHelperChecklist.getChecklistQuestionHeader("ChecklistHeader", mChecklistID)

            for (ChecklistHeaderItem in mChecklistHeader) {
                val mChecklistHeaderID = ChecklistHeaderItem.checklistHeaderID
                val ChecklistQuestionList: ArrayList<ChecklistQuestion> =
                    mDBHelperChecklist.getChecklistQuestions(
                        "ChecklistQuestion",
                        mChecklistHeaderID!!
                    )
                // Questions are appended to the header's own list, and answers are attached to
                // those same objects, so the adapter sees both through mChecklistHeader.
                ChecklistHeaderItem.headerQuestion.addAll(ChecklistQuestionList)

                for (QuestionItem in ChecklistHeaderItem.headerQuestion) {
                    val anwerText = mDBHelperChecklist.getChecklistEntryAnswerDetails(
                        "ChecklistEntryQuesAns",
                        TKCheckListTabController.checklistEntryID, QuestionItem
                    )

                    QuestionItem.answerByQuestion = anwerText
                }
            }
            object : AsyncTask<Void?, Void?, Void?>() {
                override fun onPreExecute() {
                    super.onPreExecute()
                    mKPILay.visibility = View.GONE
                    mChecklistAssessment.visibility = View.GONE
                    mIncludeChecklistAssessmentView.visibility = View.GONE
                    mQuestionScrollview.visibility = View.GONE
                }

                override fun doInBackground(vararg params: Void?): Void? {
                    // Reads state through the JvmName getters and passes this fragment as the
                    // callback for answer changes.
                    mTKCheckListQuestionsHeaderAdapter =
                        TKCheckListQuestionsHeaderAdapter(
                            getMContext()!!,
                            getMChecklistHeader(),
                            getMIsCompleted(),
                            this@TKQuestionsFragment
                        )
                    return null
                }

                override fun onPostExecute(result: Void?) {
                    super.onPostExecute(result)
                    mQuestionScrollview.visibility = View.VISIBLE
                    setKPIView()
                    setAssesstmentView()
                    rvChecklistQues!!.setAdapter(mTKCheckListQuestionsHeaderAdapter)
                    mTKCheckListQuestionsHeaderAdapter.notifyDataSetChanged()
                }
            }.execute()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Context of the last photo click, kept for onActivityResult. These are lateinit, so a result
     * arriving before any photo click throws on first access and is caught there.
     */
    private lateinit var mQuestionTypeName: String
    private lateinit var mChecklistQueID: String
    private lateinit var mWeightage: String

    /**
     * Saves typed text as the answer. Empty text sets the question's weight entry to "0", and any
     * text sets it to the question's weightage. For example, a weightage of 5 counts 5 toward the
     * total only while the field has content.
     */
    override fun onTextChangeEditText(childPos: Int, aChecklistQuestion: ChecklistQuestion, newString: String, aEdit: TextInputEditText) {
        try {
            aChecklistQuestion.answerByQuestion.answerText = newString
            updateModifyAns(aChecklistQuestion)
            if (newString.isEmpty()) {
                //set to 0 KPI
                setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!, "0")
            } else {
                setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!, aChecklistQuestion.weightage!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * With no photo yet, the chooser opens unless the checklist is completed. With a stored photo
     * location, the preview opens instead, even for completed checklists.
     */
    override fun onImageUploadClick(childPos: Int, aChecklistQuestion: ChecklistQuestion, aImageView: ImageView, aIsCompleted: String, aQuestionTypeName: String) {
        try {
            objCheckQues = aChecklistQuestion
            imgCheckQues = aImageView
            mIsCompletedImage = aIsCompleted
            mQuestionTypeName = aQuestionTypeName
            mChecklistQueID = aChecklistQuestion.checklistQuestionID!!
            mWeightage = aChecklistQuestion.weightage!!

            if (objCheckQues.answerByQuestion.photoLocation == "") {

                if(aIsCompleted!="1"){
                    chooseImage()
                }


            } else {
                //preview question  image
                previewQuestionImage(objCheckQues.answerByQuestion.photoLocation)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Displays dialog to choose photo
     */
    private fun chooseImage() {
        try {
            val sheetView: View = layoutInflater.inflate(R.layout.bottom_sheet_options, null)
            val mBottomSheetDialog = BottomSheetDialog(mContext!!)
            val txtPhotoCapture = sheetView.findViewById<TextView>(R.id.txt_photo_capture)
            val txtVideoCapture = sheetView.findViewById<TextView>(R.id.txt_video_capture)
            val txtOnPick = sheetView.findViewById<TextView>(R.id.txt_on_pick)

            // Only the photo and gallery options are offered; the video capture option is hidden.
            txtPhotoCapture.visibility = View.VISIBLE
            txtVideoCapture.visibility = View.GONE


            // capture question image
            txtPhotoCapture.setOnClickListener { v ->
                mediaFile = File(mTKHelper.getExternalPathDirectory(mContext!!) + "/" + "IMG_" + mTKHelper.getCurrentDateTimeWithMilliSec() + ".jpg")
                // The camera file goes straight into the external path rather than imageDirectory,
                // named IMG_ plus a millisecond timestamp. The authority string must match a
                // FileProvider declared for the app, or getUriForFile throws.
                imageUri = FileProvider.getUriForFile(
                    activity!!, "com.pelronix.carambola.provider", mediaFile!!);

                val intentSearch = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intentSearch.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                intentSearch.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                // Request code 257 is the one onActivityResult matches for camera results; read
                // permission on the URI is granted to the camera app.
                startActivityForResult(intentSearch, 257)
                mBottomSheetDialog.dismiss()

            }

            // open image gallery
            txtOnPick!!.setOnClickListener { v ->
                Utility.onPickPhotoChecklistQuestion(intMaxCount, photoPaths, context as Activity, this)
                // The gallery picker receives this fragment and the current photoPaths.
                // onActivityResult handles its answer in the 233 branch, which reads the
                // SELECTED_PHOTOS extra.
                mBottomSheetDialog.dismiss()
            }

            mBottomSheetDialog.setContentView(sheetView)
            mBottomSheetDialog.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Finishes a photo pick started from chooseImage, using the question saved by
     * onImageUploadClick. Both branches replace photoPaths, close any open preview, adjust the
     * weight and store the first path on the answer; other request codes and cancelled results are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            when (requestCode) {
                // A missing SELECTED_PHOTOS extra throws at !! and is caught before anything is
                // stored.
                233 -> if (resultCode == Activity.RESULT_OK && data != null) {

                    photoPaths = java.util.ArrayList()
                    photoPaths.addAll((data.getStringArrayListExtra("SELECTED_PHOTOS"))!!)

                    if (checkImgPreviewDialog.isShowing) {
                        checkImgPreviewDialog.dismiss()
                    }

                    // Weight rule for photo answers, applied when type name, question ID and
                    // weightage are all non-empty. A type named N/A puts the question's weightage
                    // into the map, and any other type drops its entry so it counts nothing. If
                    // any of the three is empty, the map is left alone.
                    if (mQuestionTypeName.isNotEmpty()) {
                        if (mChecklistQueID.isNotEmpty()) {
                            if (mWeightage.isNotEmpty()) {
                                if (mQuestionTypeName == "N/A") {
                                    // Only Add Weight
                                    setKPIWeightAndColor(mChecklistQueID, mWeightage)
                                } else {
                                    // make 0
                                    mKPIWeightAgeHashMap.remove(mChecklistQueID)
                                }
                            }
                        }
                    }
                    //color set answer ID
                    val imagePath = photoPaths[0].toString()
                    setImageViewColor(imagePath)

                }

                // The returned intent is not read here; the photo is the file prepared in
                // mediaFile before the camera started.
                257 -> {
                    if (resultCode == Activity.RESULT_OK) {

                        photoPaths = java.util.ArrayList()
                        val list = java.util.ArrayList<String>()
                        list.add(mediaFile!!.path)
                        photoPaths.addAll(list)


                        if (checkImgPreviewDialog.isShowing) {
                            checkImgPreviewDialog.dismiss()
                        }

                        if (mQuestionTypeName.isNotEmpty()) {
                            if (mChecklistQueID.isNotEmpty()) {
                                if (mWeightage.isNotEmpty()) {
                                    if (mQuestionTypeName == "N/A") {
                                        // Only Add Weight
                                        setKPIWeightAndColor(mChecklistQueID, mWeightage)
                                    } else {
                                        // make 0
                                        mKPIWeightAgeHashMap.remove(mChecklistQueID)
                                    }
                                }
                            }
                        }

                        //color set answer ID
                        val imagePath = photoPaths[0]
                        setImageViewColor(imagePath)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // tint the question's image icon and store the photo path in its answer
    private fun setImageViewColor(imgPath: String) {
        try {
            imgCheckQues.setColorFilter(
                ContextCompat.getColor(
                    mContext!!,
                    R.color.colorPrimary
                ), android.graphics.PorterDuff.Mode.SRC_IN
            )
            // The stored path is local, so a later tap on the icon previews it from disk without a
            // download.
            updateModifyAns(objCheckQues)
            objCheckQues.answerByQuestion.photoLocation = imgPath
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // preview question  image from folder
    private fun previewQuestionImage(imgPath: String?) {
        try {

            // A URL is never loaded directly. The file name after the last '/' is looked for in
            // external path / checklist string / module internal name, the same folder as
            // imageDirectory, and it is downloaded only when missing and the device is online.
            if (imgPath!!.startsWith("http")) {

                // get image name
                val poiName = imgPath.substring(imgPath.lastIndexOf('/') + 1)

                // Get File Directory
                val extStorageDirectory = mTKHelper.getExternalPathDirectory(mContext!!)
                val file = File(extStorageDirectory, getString(R.string.checklist) + '/' + mPassModule!!.getInternalName())
                if (!file.exists()) {
                    file.mkdirs()
                }

                val isPhotoExists = mTKHelper.fileExists(file, poiName)

                if (isPhotoExists) {
                    // preview image
                    setImageForChecklistQuestion(file.toString() + "/" + poiName)

                } else {
                    // NetworkManager decides between offering the download and showing the offline
                    // alert anchored to the question icon.
                    if (NetworkManager().isInternetOn(mContext!!)) {
                        //download alert
                        downloadAlert(imgPath)

                    } else {
                        // offline alert
                        mTKHelper.showAlert(mContext!!,imgCheckQues,"You're offline", CommonValues.ALERT_FAILURE)
                    }
                }

            } else {
                setImageForChecklistQuestion(imgPath)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows a dialog whose button first reads Download and starts makeDownload, compared without
     * regard to case. makeDownload relabels the button with the ok string, so a later tap just
     * dismisses the dialog. The progress bar tint comes from the progress_bar_color_code
     * preference, with a fixed default.
     */
    private fun downloadAlert(imgPath: String) {
        try {

            val downloadDialog = Dialog(mContext!!)
            downloadDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            downloadDialog.setContentView(R.layout.checklist_download_link)
            downloadDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            downloadDialog.window!!.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)

            val tvDownloadLink = downloadDialog.findViewById<TextView>(R.id.tv_download_link)
            val tvDownloadClick = downloadDialog.findViewById<TextView>(R.id.tv_download_click)
            val pbDownload = downloadDialog.findViewById<ProgressBar>(R.id.pb_download)
            val ivDownloadCompleted = downloadDialog.findViewById<ImageView>(R.id.iv_completed)
            val downloadImageLAY = downloadDialog.findViewById<FrameLayout>(R.id.download_image_LAY)
            pbDownload.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))



            tvDownloadClick.setOnClickListener { v ->
                   when {
                       tvDownloadClick.text.toString().equals("Download", true) -> {
                           //start download background task

                           downloadImageLAY.visibility = View.GONE
                           pbDownload.visibility = View.VISIBLE
                           tvDownloadClick.visibility = View.VISIBLE
                           makeDownload(
                               imgPath,
                               pbDownload,
                               ivDownloadCompleted,
                               tvDownloadLink,
                               tvDownloadClick,
                               downloadImageLAY,
                               downloadDialog
                           )
                       }
                       else -> {
                           downloadDialog.dismiss()
                       }
                   }

            }
            downloadDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Opens a fresh preview dialog for a local image file. A new Dialog is built each time,
     * because requestFeature must be called before content is set, which a reused dialog no longer
     * allows. Showing the preview also stamps the answer and stores this path as its photo
     * location, so previewing a downloaded image replaces the URL with the local copy's path.
     */
    private fun setImageForChecklistQuestion(aImagePath: String) {
        try {
            if (checkImgPreviewDialog.isShowing) {
                checkImgPreviewDialog.dismiss()
                checkImgPreviewDialog = Dialog(mContext!!)
            } else checkImgPreviewDialog = Dialog(mContext!!)

            checkImgPreviewDialog.run {
                window!!.requestFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.popup_checklist_upload)
                window!!.setBackgroundDrawableResource(android.R.color.transparent)
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            val imgRemove = checkImgPreviewDialog.findViewById<View>(R.id.img_close_dialog) as ImageView
            val linChooseImage = checkImgPreviewDialog.findViewById<View>(R.id.lin_choose_img) as LinearLayout
            val quesImgPreview = checkImgPreviewDialog.findViewById<View>(R.id.img_ques_preview) as ImageView
            val tvImgRemove = checkImgPreviewDialog.findViewById<View>(R.id.tv_img_remove) as TextView

            // Completed checklists can view the photo but not change it.
            if (mIsCompletedImage == "1") linChooseImage.visibility = View.GONE

            Glide.with(mContext!!)
                    .load(File(aImagePath))
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .fallback(R.drawable.image_placeholder)
                    .into(quesImgPreview)

            imgCheckQues.setColorFilter(ContextCompat.getColor(mContext!!, R.color.colorPrimary),
                    PorterDuff.Mode.SRC_IN)

            linChooseImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    chooseImage()
                }
            })

            imgRemove.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    checkImgPreviewDialog.dismiss()
                }
            })

            // Remove clears the photo location and greys the icon; after that, onImageUploadClick
            // opens the chooser again instead of the preview.
            tvImgRemove.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    imgCheckQues.setColorFilter(ContextCompat.getColor(mContext!!, R.color.gray_font),
                            PorterDuff.Mode.SRC_IN)
                    updateModifyAns(objCheckQues)
                    objCheckQues.answerByQuestion!!.photoLocation = ""
                    checkImgPreviewDialog.dismiss()
                }
            })
            checkImgPreviewDialog.show()

            updateModifyAns(objCheckQues)
            objCheckQues.answerByQuestion!!.photoLocation = aImagePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Downloads the remote image into imageDirectory under its last path segment, so a URL ending
     * in /q12.jpg becomes imageDirectory/q12.jpg, the name previewQuestionImage looks for. The
     * listener callbacks update the dialog's progress text, icon and button.
     */
    private fun makeDownload(imgPath: String, progressBar: ProgressBar, ivDownloadCompleted: ImageView,
                             tvDownloadLink: TextView, tvDownloadClick: TextView, downloadImageLay: FrameLayout,
                             downloadDialog: Dialog): Boolean {

        try {
            var downloadc = false
            // The file is saved under the last path segment of the URL
            val name_path = imgPath.split("/")
            val file_name = name_path[name_path.size - 1]


            val downloadId = PRDownloader.download(imgPath, imageDirectory, file_name)
                    .build()
                    .setOnStartOrResumeListener { }
                    .setOnPauseListener { }
                    .setOnCancelListener {
                        downloadc = false
                    }
                    .setOnProgressListener(object : OnProgressListener {
                        override fun onProgress(progress: Progress?) {

                            tvDownloadLink.text = mTKHelper.getProgressDisplayLine(progress!!.currentBytes,
                                    progress.totalBytes)

                            progressBar.isIndeterminate = false

                            // When the reported bytes reach the total, the dialog closes and
                            // previewQuestionImage runs again, this time looking for the saved
                            // file so it can open the preview.
                            if (progress!!.currentBytes == progress!!.totalBytes) {
                                progressBar.visibility = View.GONE
                                ivDownloadCompleted.visibility = View.VISIBLE
                                tvDownloadLink.text = getString(R.string.download_completed)
                                tvDownloadClick.text = getString(R.string.ok)
                                downloadDialog.dismiss()
                                previewQuestionImage(imgPath)
                            }
                        }
                    })
            downloadId.start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    downloadc = true
                    try {
                        progressBar.visibility = View.GONE
                        ivDownloadCompleted.visibility = View.VISIBLE
                        tvDownloadLink.text = getString(R.string.download_completed)
                        tvDownloadClick.text = getString(R.string.ok)

                        // Announces the finished download with a local broadcast carrying
                        // download=download_success, for any receiver registered for that action.
                        LocalBroadcastManager.getInstance(mContext!!).sendBroadcast(Intent("com.pelronix.tkv2.project.action.images_videos")
                                .putExtra("download", "download_success"))
                    } catch (e: Exception) {
                        progressBar.visibility = View.GONE
                        ivDownloadCompleted.visibility = View.GONE
                        downloadImageLay.visibility = View.VISIBLE
                        e.printStackTrace()
                    }
                }

                // On failure an alert is shown, the progress bar and done icon are hidden, and the
                // image layout is shown again.
                override fun onError(error: Error?) {
                    Log.e("DOWNLOAD_ERROR", "" + error)
                    mTKHelper.showAlert(mContext!!, "File not downloaded")
                    progressBar.visibility = View.GONE
                    ivDownloadCompleted.visibility = View.GONE
                    downloadImageLay.visibility = View.VISIBLE
                    downloadc = false
                }
            })
            if (downloadc) {
                progressBar.visibility = View.GONE
                ivDownloadCompleted.visibility = View.VISIBLE
                tvDownloadLink.text = getString(R.string.download_completed)
                tvDownloadClick.text = getString(R.string.ok)
            }
            return downloadc
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * DATE PICKER FOR UPDATE DATE_CHECKLIST
     */

    private fun datePickerDialogChecklist(aChecklistQuestion: ChecklistQuestion,
                                          aEdit: TextInputEditText, aSpinnerLAY: TextInputLayout) {

        // Opens a date picker for a date question. A confirmed date is saved as dd/MM/yyyy and
        // shown in the field with the hint cleared. The answer is stamped, and the question's
        // weightage is put into the KPI map.
        try {
            // Start the picker on today's date
            val cal = Calendar.getInstance()
            mYear = cal.get(Calendar.YEAR)
            mMonth = cal.get(Calendar.MONTH)
            mDay = cal.get(Calendar.DAY_OF_MONTH)

            val date = Calendar.getInstance()
            val dpd = DatePickerDialog(activity!!,
                    object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
                            // Display Selected date in text box

                            date.set(Calendar.YEAR, year)
                            date.set(Calendar.MONTH, month)
                            date.set(Calendar.DAY_OF_MONTH, day)
                            aChecklistQuestion.answerByQuestion!!.answerText =
                                    SimpleDateFormat("dd/MM/yyyy",
                                            Locale.getDefault()).format(date.time).toString()
                            aSpinnerLAY.hint = ""
                            aEdit.setText(aChecklistQuestion.answerByQuestion!!.answerText)
                            updateModifyAns(aChecklistQuestion)
                            setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!,
                                    aChecklistQuestion.weightage!!)
                        }
                    }, mYear, mMonth, mDay)
            // Set a title for DatePickerDialog
            if (aChecklistQuestion.answerByQuestion!!.answerText == null ||
                    aChecklistQuestion.answerByQuestion!!.answerText!!.length <= 0 ||
                    !mTKHelper.isDateValid(aChecklistQuestion.answerByQuestion!!.answerText.toString(), "dd/MM/yyyy")) {

                // Empty or invalid answers get the custom select-date title and open on today's
                // date.
                val title = TextView(activity).apply {
                    text = getString(R.string.select_date)
                    setTextColor(Color.BLACK)
                    textSize = 18f
                }
                dpd.setCustomTitle(title)
                dpd.show()
            } else {
                // A valid dd/MM/yyyy answer splits into day, month and year; the month is
                // decreased by one because DatePicker counts months from 0.
                val selDate = aChecklistQuestion.answerByQuestion!!.answerText!!.split("/")
                dpd.updateDate(selDate[2].toInt(), selDate[1].toInt() - 1, selDate[0].toInt())
                dpd.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * DATE PICKER FOR DATE TIME CHECKLIST
     */

    private fun showDateTimePcikerDialogChecklist(aChecklistQuestion: ChecklistQuestion,
                                                  aEdit: TextInputEditText,
                                                  aSpinnerLAY: TextInputLayout) {
        // Seeds the pickers from the current time when the field is empty, otherwise from the
        // field's dd/MM/yyyy HH:mm text. That text is reformatted to yyyy-MM-dd HH:mm:ss.SSS and
        // split on the space, '-' and ':'. A time of 14:30 gives mHours 14 and mMinutes 30, and
        // the month is decreased by one for the picker.
        try {
            val cal = Calendar.getInstance()
            val date = Calendar.getInstance()
            if (aEdit.text!!.isEmpty()) {
                mHours = cal.get(Calendar.HOUR_OF_DAY)
                mMinutes = cal.get(Calendar.MINUTE)
                mYear = cal.get(Calendar.YEAR)
                mMonth = cal.get(Calendar.MONTH)
                mDay = cal.get(Calendar.DAY_OF_MONTH)
            } else if (aEdit.text!!.isNotEmpty()) {
                val strDate = mTKHelper.convertDateTime(aEdit.text.toString(),
                        "dd/MM/yyyy HH:mm", "yyyy-MM-dd HH:mm:ss.SSS").split(" ")

                val getDate = strDate[0].split("-")
                val getTime = strDate[1].split(":")
                mYear = getDate[0].toInt()
                mMonth = getDate[1].toInt() - 1
                mDay = getDate[2].toInt()
                mHours = getTime[0].toInt()
                mMinutes = getTime[1].toInt()
            }

            // After a date is chosen, a time picker completes the answer
            val datePickerDialog = DatePickerDialog(context as Context,
                    DatePickerDialog.OnDateSetListener { _, year, month, day ->
                        date.set(Calendar.YEAR, year)
                        date.set(Calendar.MONTH, month)
                        date.set(Calendar.DAY_OF_MONTH, day)
                        aSpinnerLAY.hint = ""
                        // The 24-hour time picker opens only after a date is set, and the answer
                        // is saved only once both are chosen, formatted as dd/MM/yyyy HH:mm.
                        TimePickerDialog(context, TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                            date.set(Calendar.HOUR_OF_DAY, hour)
                            date.set(Calendar.MINUTE, minute)
                            aChecklistQuestion.answerByQuestion!!.answerText =
                                    SimpleDateFormat("dd/MM/yyyy HH:mm",
                                            Locale.getDefault()).format(date.time).toString()
                            aEdit.setText(aChecklistQuestion.answerByQuestion!!.answerText)
                            updateModifyAns(aChecklistQuestion)
                            setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!,
                                    aChecklistQuestion.weightage!!)
                        }, mHours, mMinutes, true).show()
                    }, mYear, mMonth, mDay)
            datePickerDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun showTimePickerDialogChecklist(
        aChecklistQuestion: ChecklistQuestion,
        aEdit: TextInputEditText,
        aSpinnerLAY: TextInputLayout
    ) {
        // Opens at the current time rather than at the stored answer, and setCancelable(false)
        // stops back or an outside tap from closing it.
        try {
            val c = Calendar.getInstance(TimeZone.getDefault())
            val timePickerDialog = TimePickerDialog(
                mContext,
                object : TimePickerDialog.OnTimeSetListener {
                    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
                        val strHour: String
                        val strMinute: String
                        // Pads single digits with a leading zero, so hour 9 and minute 5 give
                        // 09:05.
                        if (hour < 10)
                            strHour = "0$hour"
                        else
                            strHour = "$hour"
                        if (minute < 10)
                            strMinute = "0$minute"
                        else
                            strMinute = "$minute"
                        aChecklistQuestion.answerByQuestion.answerText = "$strHour:$strMinute"
                        aSpinnerLAY.hint = ""
                        aEdit.setText(aChecklistQuestion.answerByQuestion.answerText)
                        updateModifyAns(aChecklistQuestion)
                        setKPIWeightAndColor(
                            aChecklistQuestion.checklistQuestionID!!,
                            aChecklistQuestion.weightage!!
                        )
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true
            )
            val title = TextView(activity)
            title.text = getString(R.string.select_time)
            title.setTextColor(Color.BLACK)
            title.textSize = 18f
            timePickerDialog.setCustomTitle(title)
            timePickerDialog.setCancelable(false)
            timePickerDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses the dialog from the List record. isMultiselect "0" gives the single-selection dialog
     * and any other value the multi-selection one; no List record falls back to single selection.
     * Both dialogs get the same ListValue rows.
     */
    private fun showFixedListChecklist(
        aListID: String,
        aChecklistQuestion: ChecklistQuestion,
        aEdit: TextInputEditText,
        aSpinnerLAY: TextInputLayout
    ) {
        try {
            val listData =
                mDBHelper.getListData("List", aListID)
            val listValue =
                mDBHelper.getListValue("ListValue", aListID)
            if (!listData.isNullOrEmpty()) {
                if(listData.get(0).isMultiselect == "0"){
                    customSingleDialog(
                        listValue,
                        aEdit, aChecklistQuestion, aSpinnerLAY
                    )
                }else{
                    customMultiDialog(
                        listValue,
                        aEdit, aChecklistQuestion, aSpinnerLAY
                    )
                }
            } else {
                customSingleDialog(
                    listValue,
                    aEdit, aChecklistQuestion, aSpinnerLAY
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Edits a question's comment in a dialog. For a completed checklist the text is read-only and
     * OK is hidden. OK with empty text shows an alert and keeps the dialog open. Otherwise the
     * comment is saved and stamped, the icon changes, and the weight follows the same N/A rule as
     * photos.
     */
    private fun popupComments(
        aValue: String,
        aChecklistQuestion: ChecklistQuestion,
        aImageView: ImageView,
        aIsCompleted: String,
        aQuestionTypeName: String
    ) {
        try {
            val dialog = Dialog(mContext!!)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_checklist_comments)
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            val edtnewComments =
                dialog.findViewById<TextInputEditText>(R.id.edt_new_comments)
            val edtNewCommentsLayout =
                dialog.findViewById<TextInputLayout>(R.id.edt_new_comments_layout)
            val txtHeader =
                dialog.findViewById<TextView>(R.id.layout_inflate_signature_TXT_title)
            val txtCancel = dialog.findViewById<TextView>(R.id.txt_comment_cancel)
            val txtOk = dialog.findViewById<TextView>(R.id.txt_comment_ok)
            if (aIsCompleted.equals("1")) {
                txtOk.visibility = View.GONE
                edtnewComments.isEnabled = false
            }
            edtnewComments.setText(aValue)
            txtCancel.setOnClickListener { dialog.dismiss() }
            txtOk.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val comments = edtnewComments.text.toString()
                    if (comments == "") {
                        mTKHelper.showAlert(
                            mContext!!,
                            "Please enter your comments."
                        )
                    } else {
                        aChecklistQuestion.answerByQuestion.commentsText = comments
                        updateModifyAns(aChecklistQuestion)
                        aImageView.setImageResource(
                            R.drawable.ic_checklist_que_comment_yes
                        )
                        if (aQuestionTypeName == "N/A") {
                            setKPIWeightAndColor(
                                aChecklistQuestion.checklistQuestionID!!,
                                aChecklistQuestion.weightage!!
                            )
                        } else {
                            mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
                        }
                        dialog.dismiss()
                    }
                }
            })
            dialog.show()
            // Styling is applied after show, and the focus listener then keeps the outline in step
            // with focus.
            mTKHelper.setImageLableFontandColor(txtHeader, mContext!!)
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                edtnewComments,
                edtNewCommentsLayout,
                mContext!!,
                false
            )
            editTextConcatFocusChangeListener(edtnewComments, edtNewCommentsLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restyles the field on each focus change, passing true while it has focus and false once it
     * loses it.
     */
    fun editTextConcatFocusChangeListener(
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout
    ) {
        aEditText.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                        aEditText,
                        aEditTextInput,
                        mContext!!,
                        false
                    )
                } else {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                        aEditText,
                        aEditTextInput,
                        mContext!!,
                        true
                    )
                }
            }
    }

    /**
     * Single-selection dialog for a fixed list. Rows with an empty textField are dropped. Rows
     * whose listValueID matches a comma-separated part of the current answer, ignoring case, are
     * pre-checked. The check flag is set on the ListValue objects passed in, so the adapter shows
     * them as checked.
     */
    private fun customSingleDialog(
        aListID: ArrayList<ListValue>,
        aEdit: TextInputEditText,
        aChecklistQuestion: ChecklistQuestion,
        aSpinnerLAY: TextInputLayout
    ) {
        try {

            var aListFilerList : ArrayList<ListValue> = ArrayList()
            if(aListID.size>0){
                for (x in aListID){
                    if(x.textField != null && x.textField!!.isNotEmpty()){
                        aListFilerList.add(x)
                    }
                }
            }



            // For example, an answer of "A,B" splits into A and B, and each part is compared with
            // every remaining row ID.
            if (aChecklistQuestion.answerByQuestion.answerText!!.isNotEmpty()) {
                val itemData = ArrayList<String>()
                if (aChecklistQuestion.answerByQuestion.answerText!!.contains(",")) {
                    itemData.addAll(aChecklistQuestion.answerByQuestion.answerText!!.split(","))
                } else {
                    itemData.add(aChecklistQuestion.answerByQuestion.answerText!!)
                }
                if (itemData.isNotEmpty()) {
                    for (x in itemData) {
                        for (y in aListFilerList) {
                            if (y.listValueID.equals(x, true))
                                y.check = true
                        }
                    }
                }
            }

            val lstCheckedList = ArrayList<ListValue>()
            if("".isNotBlank()){
                if(aListFilerList.isNotEmpty()){
                    for (i in aListFilerList){
                        if(i.listValueID.equals("")){
                            i.check = true
                        }
                    }
                }
            }else{

                if(aListFilerList.isNotEmpty()){
                    for (i in aListFilerList){
                        if(lstCheckedList.any{it.listValueID.equals(i.listValueID)}){
                            i.check = true
                        }
                    }
                }
            }

            val filterDialog: Dialog = Dialog(activity!!)
            filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            filterDialog.setCancelable(false)
            filterDialog.setContentView(R.layout.inflate_layout_filter)
            val mItemRC = filterDialog.findViewById(R.id.list_item) as RecyclerView
            val mOkTXT = filterDialog.findViewById(R.id.ok_TXT) as TextView
            val mLableTXT = filterDialog.findViewById(R.id.lable_txt) as TextView
            val mCancelTXT = filterDialog.findViewById(R.id.cancel_TXT) as TextView
            val mNoDataFoundTXT =
                filterDialog.findViewById(R.id.no_list_data_found) as TextView
            val mItemSearchEDT = filterDialog.findViewById(R.id.item_search_EDT) as EditText
            mItemSearchEDT.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    arg1: Int,
                    arg2: Int,
                    arg3: Int
                ) {

                }

                override fun afterTextChanged(s: Editable) {
                    filter(
                        s.toString(),
                        aListFilerList,
                        mNoDataFoundTXT,
                        mItemRC,
                        aChecklistQuestion.questionText
                    )

                }
            })
            mLableTXT.text = aChecklistQuestion.questionText
            if (aListFilerList.size > 0) {
                mItemRC.visibility = View.VISIBLE
                mNoDataFoundTXT.visibility = View.GONE
            } else {
                mNoDataFoundTXT.visibility = View.VISIBLE
                mItemRC.visibility = View.GONE
                mNoDataFoundTXT.text = getString(R.string.no_data_found)
            }
            mLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                activity,
                androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
                false
            )
            mItemRC.layoutManager = mLayoutManager
            mSingleSelectionAdapter =
                TKSingleSelectionAdapter(activity!!, aListFilerList)
            mItemRC.adapter = mSingleSelectionAdapter

            filterDialog.show()
            // OK stores the adapter's selected ID as the answer and its name in the field. It then
            // replaces the question's KPI entry with the weight of that list value.
            mOkTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    mTKHelper.hideKeyboard(mContext!!)
                    val mDataName = mSingleSelectionAdapter.getDataName()
                    aSpinnerLAY.hint = ""
                    aEdit.setText(mDataName)
                    val mDataID =
                        mSingleSelectionAdapter.getDataID()
                    aChecklistQuestion.answerByQuestion.answerText = mDataID
                    updateModifyAns(aChecklistQuestion)
                    val aItemWeightageList = ArrayList<String>()
                    aItemWeightageList.add(
                        mDBHelperChecklist.getWeightAgeValueListValueID(
                            "ListValue",
                            mDataID
                        )
                    )
                    if (aItemWeightageList.size > 0) {
                        val count = mTKHelper.sumOFStringarray(aItemWeightageList)
                        mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
                        setKPIWeightAndColor(
                            aChecklistQuestion.checklistQuestionID!!,
                            count.toString()
                        )
                    } else {
                        mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
                        setKPIWeightAndColor(
                            aChecklistQuestion.checklistQuestionID!!,
                            "0"
                        )
                    }
                    aEdit.clearFocus()
                    filterDialog.dismiss()
                }
            })
            // Cancel closes the dialog and leaves the answer unchanged.
            mCancelTXT.setOnClickListener {
                aEdit.clearFocus()
                filterDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Multi-selection dialog for a fixed list. Rows with an empty textField are dropped, IDs in
     * the comma-separated answer are pre-checked ignoring case, and typing in the search box goes
     * through multiSelectFilter.
     */
    private fun customMultiDialog(
        aListData: ArrayList<ListValue>, aEdit: TextInputEditText,
        aChecklistQuestion: ChecklistQuestion, aSpinnerLAY: TextInputLayout
    ) {
        try {
            val aListFilerList = java.util.ArrayList<ListValue>()
            if (aListData.size > 0) {
                for (j in aListData.indices) {
                    val mDataSet = aListData[j]
                    if (!mDataSet.textField.isNullOrEmpty()) {
                        aListFilerList.add(aListData[j])
                    }
                }
            }

            // Any non-empty answer is split with stringToArray on commas, and each part is
            // compared with every row ID.
            if (aChecklistQuestion.answerByQuestion.answerText!! == "MultiSelect" || aChecklistQuestion.answerByQuestion.answerText!!.isNotEmpty()) {
                val mSelectedData =
                    mTKHelper.stringToArray(aChecklistQuestion.answerByQuestion.answerText!!, ",")
                for (i in mSelectedData.indices) {
                    for (j in aListFilerList.indices) {
                        if (aListFilerList[j].listValueID.equals(
                                mSelectedData[i],
                                ignoreCase = true
                            )
                        ) {
                            aListFilerList[j].setCheck(true)
                        }
                    }
                }
            }

            val mDialog: Dialog = Dialog(activity!!)
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCancelable(false)
            mDialog.setContentView(R.layout.inflate_layout_filter)

            val mItemRC: RecyclerView = mDialog.findViewById<View>(R.id.list_item) as RecyclerView
            val mOkTXT = mDialog.findViewById<View>(R.id.ok_TXT) as TextView
            val mTitleTXT = mDialog.findViewById<View>(R.id.lable_txt) as TextView
            val mCancelTXT = mDialog.findViewById<View>(R.id.cancel_TXT) as TextView
            val mEditT = mDialog.findViewById<View>(R.id.item_search_EDT) as EditText
            val mNodataTXT = mDialog.findViewById<View>(R.id.no_list_data_found) as TextView

            mTitleTXT.text = aChecklistQuestion.questionText

            mEditT.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    multiSelectFilter(
                        editable.toString(),
                        aListFilerList,
                        mNodataTXT,
                        mItemRC,
                        aChecklistQuestion.questionText
                    )
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }
            })

            mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            mItemRC.layoutManager = mLayoutManager
            mMultiSelectionAdapter = TKMultiSelectionAdapter(activity!!, aListFilerList)
            mItemRC.adapter = mMultiSelectionAdapter
            mDialog.show()

            // OK shows the adapter's names with the last character trimmed by removeLastChar. It
            // rebuilds the answer from the adapter's data: IDs A and B are joined as A,B, and
            // their list value weights are summed into one entry for this question.
            mOkTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var mData = ""
                    mData = mMultiSelectionAdapter!!.getDataName()
                    if (mData != "") {
                        mData = mFilterFunction!!.removeLastChar(mData)!!
                        aSpinnerLAY.hint = ""
                        (aEdit as EditText).setText(mData)
                    } else {
                        aSpinnerLAY.hint = ""
                        (aEdit as EditText).setText(mData)
                    }
                    val mFindData = mMultiSelectionAdapter!!.getData()
                    val mKPIList = ArrayList<String>()
                    val mSelectedAnswerID = java.lang.StringBuilder()
                    for (i in mFindData.indices) {
                        val mKPINumber = mFindData[i].listValueID
                        mKPIList.add(
                            mDBHelperChecklist.getWeightAgeValueListValueID(
                                "ListValue",
                                mKPINumber
                            )!!
                        )
                        mSelectedAnswerID.append(mKPINumber).append(",")
                    }
                    mData = mFilterFunction!!.removeLastChar("$mSelectedAnswerID")!!
                    aChecklistQuestion.answerByQuestion.answerText = mData

                    updateModifyAns(aChecklistQuestion)

                    // With no rows returned by getData, the question's entry becomes "0".
                    if (mKPIList.size > 0) {
                        val summedValue = mTKHelper.sumOFStringarray(mKPIList)
                        mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
                        setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!, "$summedValue")
                    } else {
                        mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
                        setKPIWeightAndColor(aChecklistQuestion.checklistQuestionID!!, "0")
                    }

                    (aEdit as EditText).clearFocus()
                    mDialog.dismiss()

                }
            })
            mCancelTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    (aEdit as EditText).clearFocus()
                    mDialog.dismiss()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Case-insensitive substring search, in the default locale, over the textField and surName of
     * the dialog's rows. Matches replace the single-selection adapter's list. With no match the
     * list is hidden and a message is shown: question Colour and search xy give No colour found
     * for "xy".
     */
    private fun filter(
        aSearchSTR: String,
        aItem: ArrayList<ListValue>,
        aNoRecordTXT: TextView,
        aItemRC: RecyclerView,
        aFiledName: String?
    ) {
        try {
            val mFilterList = java.util.ArrayList<ListValue>()
            for (mData in aItem) {
                if (mData.textField!!.lowercase(Locale.getDefault()).contains(
                        aSearchSTR.lowercase(
                            Locale.getDefault()
                        )
                    ) || mData.surName.lowercase(Locale.getDefault()).contains(
                        aSearchSTR.lowercase(
                            Locale.getDefault()
                        )
                    )
                ) {
                    mFilterList.add(mData)
                }
            }
            if (mFilterList.size > 0) {
                aNoRecordTXT.visibility = View.GONE
                aItemRC.visibility = View.VISIBLE
                mSingleSelectionAdapter!!.filterList(mFilterList)
            } else {
                aNoRecordTXT.visibility = View.VISIBLE
                aNoRecordTXT.text =
                    "No ${aFiledName!!.lowercase(Locale.getDefault())} found for " + '"' + "$aSearchSTR" + '"'
                aItemRC.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same search as filter, but for the multi-selection adapter; its no-match message has no
     * quotes around the search text.
     */
    private fun multiSelectFilter(
        aSearchSTR: String,
        aItem: ArrayList<ListValue>,
        aNoRecordTXT: TextView,
        aItemRC: RecyclerView,
        aFiledName: String?
    ) {
        try {
            val mFilterList = java.util.ArrayList<ListValue>()
            for (mData in aItem) {
                if (mData.textField!!.lowercase(Locale.getDefault()).contains(
                        aSearchSTR.lowercase(
                            Locale.getDefault()
                        )
                    ) || mData.surName.lowercase(Locale.getDefault()).contains(
                        aSearchSTR.lowercase(
                            Locale.getDefault()
                        )
                    )
                ) {
                    mFilterList.add(mData)
                }
            }
            if (mFilterList.size > 0) {
                aNoRecordTXT.visibility = View.GONE
                aItemRC.visibility = View.VISIBLE
                mMultiSelectionAdapter!!.filterList(mFilterList)
            } else {
                aNoRecordTXT.visibility = View.VISIBLE
                aNoRecordTXT.text = "No ${aFiledName!!.lowercase(Locale.getDefault())} found for $aSearchSTR"
                aItemRC.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Central KPI update. The map keeps one weight string per question ID, so putting a question
     * again replaces its old weight instead of adding to it. The sum of all current values then
     * drives setColorandStatus. For example, entries q1=5 and q2=3, with q1 then set to 2, leave
     * the values 2 and 3 to be summed.
     */
    fun setKPIWeightAndColor(aChecklistQuestionID: String, aValue: String) {
        try {
            mKPIWeightAgeHashMap.put(aChecklistQuestionID, aValue)

            val values = ArrayList<String>(mKPIWeightAgeHashMap.values)
            val summedValue = mTKHelper.sumOFStringarray(values)
            mIsShowKPICountOnComplete = true
            setColorandStatus(summedValue)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finds the first KPI band, in list order, that holds the total. An empty from or to value, or
     * one equal to 0, counts as an open end, so a band with both ends 0 never matches. With bands
     * (,49), (50,79), (80,) and a total of 65, the first fails 65 <= 49 and the second holds 50 <=
     * 65 <= 79, so its title, parameter and colour are shown and the loop stops.
     */
    private fun setColorandStatus(aTotalValue: Double) {
        try {
            var mFromValue: Double
            var mToValue: Double
            for (indexWeightAge in 0 until mChecklistKPIWeightAgeList.size) {

                mFromValue = "0".toDouble()
                mToValue = "0".toDouble()
                if (mChecklistKPIWeightAgeList[indexWeightAge].fromValue!!.isNotEmpty()) {
                    mFromValue = mChecklistKPIWeightAgeList[indexWeightAge].fromValue!!.toDouble()
                }
                if (mChecklistKPIWeightAgeList[indexWeightAge].toValue!!.isNotEmpty()) {
                    mToValue = mChecklistKPIWeightAgeList[indexWeightAge].toValue!!.toDouble()
                }
                if (mFromValue != 0.0 && mToValue != 0.0) {
                    if (aTotalValue >= mFromValue && aTotalValue <= mToValue) {
                        updateWeightAgeKPI(
                            mChecklistKPIWeightAgeList[indexWeightAge].kpiTitle,
                            mChecklistKPIWeightAgeList[indexWeightAge].parameterName,
                            mChecklistKPIWeightAgeList[indexWeightAge].kpiColour,
                            aTotalValue
                        )
                        break
                    }
                } else if (mFromValue != 0.0 && mToValue == 0.0) {
                    if (aTotalValue >= mFromValue) {
                        updateWeightAgeKPI(
                            mChecklistKPIWeightAgeList[indexWeightAge].kpiTitle,
                            mChecklistKPIWeightAgeList[indexWeightAge].parameterName,
                            mChecklistKPIWeightAgeList[indexWeightAge].kpiColour,
                            aTotalValue
                        )
                        break
                    }
                } else if (mFromValue == 0.0 && mToValue != 0.0) {
                    if (aTotalValue <= mToValue) {
                        updateWeightAgeKPI(
                            mChecklistKPIWeightAgeList[indexWeightAge].kpiTitle,
                            mChecklistKPIWeightAgeList[indexWeightAge].parameterName,
                            mChecklistKPIWeightAgeList[indexWeightAge].kpiColour,
                            aTotalValue
                        )
                        break
                    }
                }
                setTotalWeightInText(aTotalValue)

            }

            // The count is shown and saved even when no band matched, for example when the total
            // is below every band.
            setTotalWeightInText(aTotalValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal var mHours = 0
    internal var mMinutes = 0

    /**
     * Method to Set the Total Age or Weight
     */
    private fun setTotalWeightInText(aTotalValue:Double){
        // Shows the total in both count circles and saves it as the entry's KPI total.
        // Double.toString gives text such as 12.0. When validationforDecimalString accepts the
        // digits after the dot, only the part before it is shown; otherwise the full text, such as
        // 12.5, is shown.
        try {

            if (aTotalValue.toString().contains(".")) {
                val decimalValue = aTotalValue.toString().split(".")[1]
                if (mTKHelper.validationforDecimalString(decimalValue)) {
                    val beforeDecimalValue = aTotalValue.toString().split(".")[0]
                    mKPIStatusCountCircleTV.visibility = View.VISIBLE
                    tvKpiStatusCountHeaderCircle.visibility = View.VISIBLE
                    mKPIStatusCountCircleTV.text = beforeDecimalValue.toString()
                    tvKpiStatusCountHeaderCircle.text = beforeDecimalValue.toString()
                } else {
                    mKPIStatusCountCircleTV.visibility = View.VISIBLE
                    tvKpiStatusCountHeaderCircle.visibility = View.VISIBLE
                    mKPIStatusCountCircleTV.text = aTotalValue.toString()
                    tvKpiStatusCountHeaderCircle.text = aTotalValue.toString()
                }
            } else {
                mKPIStatusCountCircleTV.visibility = View.VISIBLE
                tvKpiStatusCountHeaderCircle.visibility = View.VISIBLE
                mKPIStatusCountCircleTV.text = aTotalValue.toString()
                tvKpiStatusCountHeaderCircle.text = aTotalValue.toString()
            }
            // Saved as aTotalValue.toString(), so the stored text keeps the fraction, such as
            // 12.0, even when the circle shows 12.
            mDBHelper.updateChecklisKPITotal("ChecklistEntry", aTotalValue.toString(), TKCheckListTabController.checklistEntryID)

        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Method to update the UI for Weight and age KPI
     *
     * @param mKpiStatusTitle Title of the KPI
     * @param mParameterName Parameter Name
     * @param aCompareColourAge Colour of the KPI.
     * @param aTotalValue Total of the values.
     */
    private fun updateWeightAgeKPI(
        mKpiStatusTitle: String?,
        mParameterName: String,
        aCompareColourAge: String,
        aTotalValue: Double
    ){
        try {
            mKPIStatusDashboardTV.text = mKpiStatusTitle
            tvKpiStatusTitleHeader.text = mKpiStatusTitle
            tvKpiStatusTitleDashboard.text = mParameterName

            // kpiColour must be a colour string that Color.parseColor accepts, such as #FF0000.
            // Otherwise it throws after the titles were set, and the circles keep their previous
            // tint.
            mKPIStatusDashboardTV.setTextColor(Color.parseColor(aCompareColourAge!!))
            tvKpiStatusTitleHeader.setTextColor(Color.parseColor(aCompareColourAge!!))
            setTotalWeightInText(aTotalValue)

            mKPIStatusCountCircleTV.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(aCompareColourAge!!)) // Set Circle color
            tvKpiStatusCountHeaderCircle.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(aCompareColourAge!!)) // Set Circle color
            mTKHelper.setlableValueFontandColor(kpi_header_title, mContext!!)
            mTKHelper.setImageLableFontandColor(tvKpiStatusTitleDashboard, mContext!!)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /*
Implement Parcelable
 */

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the picker fields in the order the Parcel constructor reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(mMonth)
        parcel.writeInt(mDay)
        parcel.writeInt(mYear)
        parcel.writeInt(mHours)
        parcel.writeInt(mMinutes)
    }
    /*
    Implement Parcelable End
     */

    fun setViewPagerAndPosition(viewPager: ViewPager?, tabPoistion: Int) {
        this.viewPager = viewPager
        this.tabPoistion = tabPoistion
    }

    /**
     * It will container skip Rows
     *
     * @param aCurrentRow ID of current row
     * @param aEndRow ID of where to stop
     * @param IsSkiped true if question is skipped
     * @param aClearPreviousData If user has selected different value and we need to clear previous rows
     * @param aPrevious will contian previos value
     */
    private fun skipRowsBasedOnCondition(
        aCurrentRow: String,
        aEndRow: String,
        aChecklistHeader: ArrayList<ChecklistHeader>,
        IsSkiped: Boolean,
        aClearPreviousData: Boolean,
        aPrevious: String,
        isLoad: Boolean
    ) {
        // Walks forward over consecutive row numbers. It first optionally un-skips the rows left
        // from a previous choice, then sets isSkip on the rows after aCurrentRow up to one before
        // aEndRow. Row numbers are compared as strings. Each walk expects a header's questions in
        // ascending row order, because a header's loop advances to the next row number only when
        // it meets the current one.
        try{

            var mEndRow: Any = if (!aCurrentRow.isBlank()) {
                Integer.valueOf(aCurrentRow) + 1
            } else {
                -1
            }
            // Clearing example: aCurrentRow 3 and aPrevious 9 un-skip rows 4 through 8; at row 8,
            // which equals aPrevious minus one, the counter stops advancing. A blank aPrevious
            // gives the Int -1, which no row string equals, so the walk continues for as long as
            // consecutive rows are found.
            if (aClearPreviousData) {
                var mPreviousEndRow = if (!aPrevious.isBlank()) {
                    (Integer.valueOf(aPrevious) - 1).toString()
                } else {
                    -1
                }

                for (subHeader in aChecklistHeader) {
                    if (subHeader.headerQuestion.any {
                            it.rowNo.equals(
                                mEndRow.toString(),
                                ignoreCase = false
                            )
                        }) {
                        // Headers reached by the clearing walk get isSkipNotify reset to false.
                        subHeader.isSkipNotify.set(false)

                        for (question in subHeader.headerQuestion) {
                            if (question.rowNo.equals(mEndRow.toString(), ignoreCase = false)) {
                                question.isSkip = false
                                question.refresh = true
                                if (question.rowNo != mPreviousEndRow) {
                                    mEndRow = question.rowNo!!.toInt() + 1
                                }
                            }
                        }
                    }
                }
            }
            // Skipping example: aCurrentRow 3 and aEndRow 7 mark rows 4, 5 and 6 with IsSkiped.
            // Reaching row 6 refreshes the adapter, unless isLoad is set, and returns. A blank
            // aEndRow gives the Int -1, which no row string equals, so that walk sends no refresh.
            mEndRow = if (!aEndRow.isBlank()) {
                (Integer.valueOf(aEndRow) - 1).toString()
            } else {
                -1
            }

            var mStartRow = if (!aCurrentRow.isBlank()) {
                Integer.valueOf(aCurrentRow) + 1
            } else {
                -1
            }

            for (subHeader in aChecklistHeader) {
                if (subHeader.headerQuestion.any {
                        it.rowNo.equals(
                            mStartRow.toString(),
                            ignoreCase = false
                        )
                    }) {
                    for (question in subHeader.headerQuestion) {

                        if (question.rowNo.equals(mStartRow.toString(), ignoreCase = false)) {

                            question.isSkip = IsSkiped

                            // Skipped rows get a weight entry of "0", so they add nothing to the
                            // total; un-skipping a row does not restore its weight.
                            if (IsSkiped) {
                                // If Question is skiped
                                (mKPIWeightAgeHashMap as MutableMap<String, String>).remove(question.checklistQuestionID)
                                setKPIWeightAndColor(question.checklistQuestionID!!,"0")
                            }

                            question.refresh = true

                            // End row reached: refresh the list and stop
                            if (question.rowNo == mEndRow) {
                                if (!isLoad){
                                    mTKCheckListQuestionsHeaderAdapter.notifyChanges()
                                }
                                return
                            }


                            mStartRow = question.rowNo!!.toInt() + 1
                        }
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Marks an answer as changed on this device: the modified time from getUTCTime, the modifying
     * user, and isLocal set to "1". Each answer change handled in this class calls it, and any
     * error is only logged.
     */
    internal fun updateModifyAns(aChecklistQuestion: ChecklistQuestion) {
        try {
            aChecklistQuestion.answerByQuestion.modifiedOn =
                mTKHelper.getUTCTime()
            aChecklistQuestion.answerByQuestion.modifiedBy =
                mTKHelper.getCurrentUser()
            aChecklistQuestion.answerByQuestion.isLocal = "1"
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

}

package com.pelronix.carambola.screens.checklist

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.checklist.TKChecklistQuestionListAdapter
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Users
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures
import com.pelronix.carambola.pojo.Module
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File

class TKQuestionsFragment : Fragment(), Parcelable,
    TKChecklistQuestionListAdapter.OnActionClickedListener, View.OnClickListener {
    private var mPassModule: Module? = null
    val mTKHelper = TKHelper()
    lateinit var mDBHelper: TKDbHelper
    lateinit var mDBHelperChecklist: TKDbHelperChecklist
    private var mContext: Context? = null
    lateinit var mView: View
    private var mChecklistID: String = ""


    private lateinit var imgKpiExpand: ImageView
    private lateinit var mRVKpiStatusType: RecyclerView
    private lateinit var linKpiDashboardLAY: LinearLayout
    private lateinit var kpiRvStatusLAY: LinearLayout
    private lateinit var tvKpiStatusTitleHeader: TextView
    private lateinit var tvKpiStatusCountHeaderCircle: TextView


    /**
     * Both flags start false, so the first tap on either control takes its else branch.
     */
    private var isKPIExpand = false
    private var isKPIExpandStatus = false


    private var mIsShowKPICountOnComplete = false


    /**
     * Kept in "yyyy-MM-dd HH:mm:ss" form. Empty means no completion date is shown.
     */
    private var mCompletedDate = ""


    /**
     * Fills the read-only assessment section for the current checklist entry. Any exception stops
     * the remaining steps, but fields already set keep their values.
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
            // All three fields are display-only, so they are disabled before they are filled.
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
            if (listComments.size > 0) {
                // Only the last comment in the returned list is shown. If its comments field is
                // null, the !! throws and every later field stays empty.
                val commentsObj = listComments[listComments.size - 1]
                checklistAssessmentInputCommentsEdt.setText(commentsObj.comments!!)
            }
            // An empty mCompletedDate leaves the completed-date field blank.
            if (mCompletedDate.isNotEmpty()) {
                // The stored value must match this pattern. It is reformatted without seconds,
                // then shifted from UTC to local time.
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
            if (!completedBy.isNullOrEmpty()) {
                val users = mDBHelper.getLoginsInfo(completedBy)
                checklistAssessmentInputAssignedToEdit.setText(users)
            }

            val checklistApprovedSignature =
                mDBHelperChecklist.getEntrySignatureDetailList(TKCheckListTabController.getChecklistEntryID())

            // Only signatures with signTypeId "1" supply assigned users. Each such signature must
            // carry a userID, or the !! throws and the signature is never shown.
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
     * A URL not starting with "http" is treated as a local file path. Otherwise only a previously
     * downloaded copy is loaded, and no fetch happens here.
     */
    private fun setAssessmentSignature(
        entryUserSignDetail: ChecklistEntrySignatures,
        aSignatureIMg: ImageView
    ) {
        // A null signatureImageURL throws here. Inside setAssessment that exception is caught and
        // the image keeps its current state.
        val url = entryUserSignDetail.signatureImageURL!!
        if (!url.startsWith("http")) {
            Glide.with(mContext!!).load(File(url)).fitCenter()
                .placeholder(R.drawable.ic_signature_placeholder)
                .error(R.drawable.ic_signature_not_found)
                .fallback(R.drawable.ic_signature_placeholder).into(aSignatureIMg)
        } else {
            // Remote signatures are shown from their downloaded copy in the module's checklist folder
            val iconUrl = url.substring(url.lastIndexOf('/') + 1)
            val imagePath: String = mTKHelper.getExternalPathDirectory(mContext!!)
            val directory = File(
                imagePath,
                "Checklist/${mPassModule!!.internalName}"
            )
            // Creating the folder keeps the path valid for later downloads, even though the file
            // check below fails on an empty folder.
            if (!directory.exists()) {
                directory.mkdirs()
            }
            if (mTKHelper.fileExists(directory, iconUrl)) {
                Glide.with(mContext!!).load(File("$directory/$iconUrl")).fitCenter()
                    .placeholder(R.drawable.ic_signature_placeholder)
                    .error(R.drawable.ic_signature_not_found)
                    .fallback(R.drawable.ic_signature_placeholder).into(aSignatureIMg)
            } else {
                // When the downloaded copy is missing, the view is hidden instead of showing the
                // error drawable. Nothing in this method makes it visible again.
                aSignatureIMg.visibility = View.GONE
            }
        }
    }

    /**
     * Both handlers toggle on their own flags. Views are changed only through these branches, so
     * the flags and the visible state must stay in step.
     */
    override fun onClick(v: View?) {
        try {
            when (v?.id) {
                R.id.img_kpi_expand -> {
                    // A true isKPIExpand means the dashboard is currently hidden, so this branch
                    // shows it again.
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
                        isKPIExpand = true
                        // Collapsing also sets the status flag, so the next status tap takes the
                        // branch that leaves the status list visible.
                        isKPIExpandStatus = true
                        linKpiDashboardLAY.visibility = View.GONE
                        tvKpiStatusTitleHeader.visibility = View.VISIBLE
                        // The count circle appears only when mIsShowKPICountOnComplete is set.
                        // Otherwise it keeps whatever visibility it already had.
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
                R.id.img_kpi_type_status -> {
                    // A true status flag means the list is hidden or was just collapsed. The
                    // active background marks the list as open, and white marks it as closed.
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

}

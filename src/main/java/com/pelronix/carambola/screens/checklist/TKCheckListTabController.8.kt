package com.pelronix.carambola.screens.checklist

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Logger

class TKCheckListTabController : Fragment() {

    /**
     * These values belong to the class, not the instance, so every TKCheckListTabController shares
     * them and they outlive any single fragment. checklistEntryID is the entry that
     * insertCompleteData marks complete.
     */
    companion object {
        private var isIncludeFileOnly: String? = null
        private var questionWebURL = ""
        private var formId = ""
        private var sigWebURL = ""
        private var isAllIncluded: String = ""
        private var is_include = ""
        private var viewPagerPos = 1
        private var mNextAssessmentDate = ""
        private var checklistEntryID = ""
    }

    private var mContext: Context? = null
    private var mFragmentManager: TKFragmentManager? = null
    private var mTargetID: String? = null
    private var mIsEdit: String? = null
    private var mPassModule: Module? = null
    private val mLogger = Logger()
    private val mTag = TKCheckListTabController::class.java.simpleName
    private var mParkID: String? = null
    private var mFormType: String? = null
    private var mIsIncludeAssignedToSignature = ""
    private var mIsIncludeSharedWithSignature = ""
    private var mHierarchyID: String? = null
    private val mTabName: String? = null
    private var mMenuLink = false
    internal var mNextAssessmentDateValue = ""


    /*------------------------------------------------------------------------*\
       ************************ Declarations *************************
   \*------------------------------------------------------------------------*/
    // An object to query the database
    lateinit var mDBHelper: TKDbHelper

    private var assessorName: String = ""
    private var istTimeCompleteTabChange: String? = null
    private var mIsNextAssessmentDateEnabled: String = ""

    private var isChecklistCompleted = ""
    private var mCheckListEntrySignatureList: ArrayList<ChecklistEntrySignatures> = ArrayList()


    /**
     * Order matters: answers are written first, then the entry is marked complete with the next
     * assessment date, then the local status is updated.
     */
    private fun insertCompleteData() {
        insertAllCheckListValuesintoDB()
        mDBHelper.updateCheckLisIsCompleted("ChecklistEntry", checklistEntryID, mNextAssessmentDateValue)
        updateEntryTableLocalStatus()


        // A new entry ("0") pops two screens and an edited one ("1") pops one. Any other value
        // leaves navigation unchanged.
        if (mIsEdit == "1") {
            mFragmentManager?.onBackPress()
        } else if (mIsEdit == "0") {
            mFragmentManager?.onBackPress()
            mFragmentManager?.onBackPress()
        }

        // Requires the fragment to be attached to TKMainActivity, or the cast throws.
        if (mMenuLink) {
            (context as TKMainActivity).openDrawer()
        }
    }


    /**
     * Completion is immediate only when the setting row is missing or its value is not "1". With
     * "1" the main dialog stays open and the date dialog takes over. If the lookup throws, the
     * error is logged and nothing is saved.
     */
    private fun checkNextAssessmentDateValidation(aMainDialog: Dialog) {
        try {
            val assessmentDate = mDBHelper.getSettingsInfo("Settings", "IsNextAssessmentDateEnabled")
            if (assessmentDate.size > 0) {
                if (assessmentDate[0].fieldValue == "1") {
                    showAssessmentDateDialog(aMainDialog)
                } else {
                    aMainDialog.dismiss()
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

    private fun validateSignatureBY(aContext: Context, aMainDialog: Dialog): Boolean {
        try {
            // Fails when any type "4" signature has no image URL, whether the URL is null or
            // empty.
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
        try {
            // Checks run in a fixed priority: Assigned To and Shared With missing together, then
            // each alone, then Contact Users. Only the first missing kind is reported. With both
            // flags set, an empty list fails outright.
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

                // An empty list fails here even though there is no Contact Users row to check.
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

    private fun tabChangeAlertSignatureAlert(aContext: Context, aMessage: String) {
        try {
            // Only the exact string "1" selects the branded dialog. A missing preference falls
            // back to "0" and the plain AlertDialog.
            if (TKPrefs.getString("is_brand_color_enabled", "0") == "1") {
                Log.d("TAG", "hit showActionAlertDialog: 1")
                val dialog = Dialog(aContext, R.style.Theme_AppCompat_DayNight_Dialog_Alert).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setCancelable(false)
                }

                dialog.setContentView(R.layout.custom_dialog_onebutton)
                dialog.findViewById<TextView>(R.id.txt_diaTxt)!!.text = aMessage
                dialog.findViewById<TextView>(R.id.txt_diaBtn)!!.text = getString(R.string.ok)
                // Color.parseColor throws on a malformed stored color. The catch below then
                // swallows it and no alert appears.
                dialog.findViewById<TextView>(R.id.txt_diaBtn)!!.setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))
                // The layout's root background must be a GradientDrawable, or the cast throws and
                // the alert is not shown.
                val background: GradientDrawable = dialog.findViewById<ConstraintLayout>(R.id.lay_dialog_one)?.background as GradientDrawable
                // Stroke width is in pixels, not dp.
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

                // getButton returns null until the dialog has been shown, so the button styling
                // and hiding must stay after show().
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(aContext, R.color.colorPrimary))
                val negButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                negButton.setTextColor(ContextCompat.getColor(aContext, R.color.colorPrimary))
                // The complete button is built but hidden, so OK is the only way out of this
                // alert, and OK moves to the signature tab.
                negButton.visibility = View.GONE
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private fun callCompletedStatusDialog(aValue: String, aMainDialog: Dialog) {

        try {
            // Needs mContext to be set before this runs. A null context throws and the error is
            // only logged.
            val aDialog = Dialog(mContext!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            aDialog.setContentView(R.layout.dialog_checklist_completed_status)
            val window = aDialog.window!!
            // Runs after setContentView so the dialog spans the screen width instead of wrapping
            // its content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            aDialog.setCancelable(false)
            aDialog.setCanceledOnTouchOutside(false)

            val alertTV = aDialog.findViewById<AppCompatTextView>(R.id.checklist_completed_alertStatus_TV)!!
            val okTV = aDialog.findViewById<TextView>(R.id.txt_completed_ok)!!

            alertTV.text = aValue
            // The dialog cannot be cancelled, so tapping OK is the only way out and always
            // completes the checklist.
            okTV.setOnClickListener {
                aDialog.dismiss()

                insertCompleteData()

            }

            aDialog.show()
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }

    }
}

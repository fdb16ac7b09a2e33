package com.pelronix.carambola.screens

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ParseException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.MobileForm
import java.text.SimpleDateFormat
import java.util.ArrayList

class TkEditFormTabController : Fragment(), videointerface {
    /**
     * The default "" counts as blank, so no listener callback fires until setonFormUpdateListener
     * supplies an id.
     */
    var passTabId: String? = ""
    var mPassObject: com.pelronix.carambola.pojo.Module? = null
    lateinit var aObjectModule: com.pelronix.carambola.pojo.Module
    private var aMobileForm: MobileForm? = null
    lateinit var mFragmentList: ArrayList<Fragment>
    private var mFragmentManager: TKFragmentManager? = null
    private var mMenuLink = false
    private var mContext: Context? = null
    var onFormUpdatedAndEditListener: onFormUpdatedAndEditListener? = null
    val mTKHelper: TKHelper

    companion object {
        /**
         * This list is shared by every instance. Reading it before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var aCommonEditArrayList: ArrayList<CommonSaveValue>
        private var dialog: Dialog? = null
    }

    fun showBackAlert(aMessage: String) {
        // The custom branded dialog is used only when the pref is exactly "1". Any other value
        // falls through to the platform AlertDialog.
        if (com.pelronix.carambola.preference.TKPrefs.getString("is_brand_color_enabled",
                "0",
            ) == "1"
        ) {
            Log.d("TAG", "hit showActionAlertDialog: 1")
            val dialogCustomOne = Dialog(
                activity!!,
                com.pelronix.carambola.R.style.Theme_AppCompat_DayNight_Dialog_Alert
            )
            dialogCustomOne.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // OK is the only way out of this dialog, so the save-follow-up sequence always runs
            // once it is shown.
            dialogCustomOne.setCancelable(false)
            dialogCustomOne.setContentView(com.pelronix.carambola.R.layout.custom_dialog_onebutton)
            val aOkBtn: TextView = dialogCustomOne.findViewById(com.pelronix.carambola.R.id.txt_diaBtn)
            val aMesg: TextView = dialogCustomOne.findViewById(com.pelronix.carambola.R.id.txt_diaTxt)
            aMesg.text = aMessage

            aOkBtn.text = getString(com.pelronix.carambola.R.string.ok)
            dialogCustomOne.findViewById<TextView>(com.pelronix.carambola.R.id.txt_diaBtn)
                .setBackgroundColor(
                    Color.parseColor(
                        com.pelronix.carambola.preference.TKPrefs.getString(
                            "progress_bar_color_code",
                            "#328AC9"
                        )
                    )
                )
            val backGroundOne: android.graphics.drawable.Drawable =
                dialogCustomOne.findViewById<ConstraintLayout>(com.pelronix.carambola.R.id.lay_dialog_one)
                    .background
            (backGroundOne as GradientDrawable).setStroke(
                3,
                Color.parseColor(
                    com.pelronix.carambola.preference.TKPrefs.getString(
                        "progress_bar_color_code",
                        "#328AC9"
                    )
                )
            )
            aOkBtn.setOnClickListener {
                dialogCustomOne.dismiss()
                // The steps below run in a fixed order: subgrid mapping, then the core-field
                // update, then the save button and callbacks. Back navigation comes last, after
                // all writes. The else branch repeats this sequence, so keep the two in step.
                if (aMobileForm != null) {
                    val subGridToCoreFieldMapping =
                        com.pelronix.carambola.utils.subgridtocorefield.SubGridToCoreFieldMapping(mContext!!)
                    subGridToCoreFieldMapping.setSubGridToCoreFieldMapping(
                        aObjectModule,
                        aMobileForm!!,
                        mPassId,
                        "2",
                    )
                }

                // Copy the subgrid values into their mapped core fields
                if (subgridFieldToCoreFieldList.size > 0) {
                    mTKHelper.updateSubgridValueToCoreValue(
                        mPassId,
                        subgridFieldToCoreFieldList,
                        mDBHelper,
                    )
                }
                setSaveButtonState(true)
                if (!passTabId.isNullOrBlank() && mPassObject != null) {
                    onFormUpdatedAndEditListener?.onFormUpdatedAndEdit(passTabId!!, mPassObject!!)
                }
                mCopyModuleData.checkCopyDataFilter(
                    mFormID,
                    aObjectModule,
                    aCommonEditArrayList,
                    mPassId,
                )
                // This cast holds only when the fragment is hosted by TKMainActivity.
                if (mMenuLink) (context as com.pelronix.carambola.activity.TKMainActivity).openDrawer()
                mFragmentManager?.onBackPress()
            }
            dialogCustomOne.show()
        } else {
            AlertDialog.Builder(activity).apply {
                setTitle(activity!!.resources.getString(com.pelronix.carambola.R.string.app_name))
                this.setMessage(aMessage)
                setPositiveButton("Ok") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    if (aMobileForm != null) {
                        val subGridToCoreFieldMapping =
                            com.pelronix.carambola.utils.subgridtocorefield.SubGridToCoreFieldMapping(
                                mContext!!
                            )
                        subGridToCoreFieldMapping.setSubGridToCoreFieldMapping(
                            aObjectModule,
                            aMobileForm!!,
                            mPassId,
                            "2",
                        )
                    }

                    // Copy the subgrid values into their mapped core fields
                    if (subgridFieldToCoreFieldList.size > 0) {
                        mTKHelper.updateSubgridValueToCoreValue(
                            mPassId,
                            subgridFieldToCoreFieldList,
                            mDBHelper,
                        )
                    }
                    setSaveButtonState(true)
                    if (!passTabId.isNullOrBlank() && mPassObject != null) {
                        onFormUpdatedAndEditListener?.onFormUpdatedAndEdit(passTabId!!, mPassObject!!)
                    }
                    mCopyModuleData.checkCopyDataFilter(
                        mFormID,
                        aObjectModule,
                        aCommonEditArrayList,
                        mPassId,
                    )
                    if (mMenuLink) (this@TkEditFormTabController.context as com.pelronix.carambola.activity.TKMainActivity).openDrawer()
                    mFragmentManager?.onBackPress()
                }
                val alertDialog: AlertDialog = create()
                // This blocks outside taps only. The back key can still cancel the dialog, which
                // skips the OK sequence.
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }
        }

    }

    /**
     * Returns true when fromdate is on or before todate. fromdate is reformatted from aType's
     * pattern to bType's, and both dates are then parsed with bType's pattern. Any type other than
     * "DateOnly" uses the date-time pattern. For example, aType "DateOnly" with bType "DateTime"
     * turns "2020-01-05" into a date-time string before it is compared with todate.
     */
    private fun CheckDates(fromdate: String, todate: String, aType: String?, bType: String?): Boolean {

        val dateFormatNew = when (aType) {
            "DateOnly" -> {
                "yyyy-MM-dd"
            }

            "DateTime" -> {
                "yyyy-MM-dd HH:mm:ss.SSS"
            }

            else -> {
                "yyyy-MM-dd HH:mm:ss.SSS"
            }
        }

        val dateFormatTo = when (bType) {
            "DateOnly" -> {
                "yyyy-MM-dd"
            }

            "DateTime" -> {
                "yyyy-MM-dd HH:mm:ss.SSS"
            }

            else -> {
                "yyyy-MM-dd HH:mm:ss.SSS"
            }
        }
        val cDate = mTKHelper.convertDateTime(fromdate, dateFormatNew, dateFormatTo)
        val dfDate = SimpleDateFormat(dateFormatTo)
        // Stays false unless one of the branches below sets it.
        var b = false
        try {
            if (dfDate.parse(cDate)
                    .before(dfDate.parse(todate)) || dfDate.parse(todate)
                    .after(dfDate.parse(cDate))
            ) {
                b = true //If start date is before end date
            } else if (dfDate.parse(cDate)
                    .equals(dfDate.parse(todate))
            ) {
                b = true //If two dates are equal
            } else {
                b = false //If start date is after the end date
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return b
    }

    private fun setSubGridFieldSave(
        aCommonEditArrayList: java.util.ArrayList<com.pelronix.carambola.pojo.CommonSaveValue>,
        aObjectModule: com.pelronix.carambola.pojo.Module,
    ) {
        try {
            // Every entry must be a TKEditFormFragment. A different entry throws, the catch ends
            // the loop, and later fragments are not marked as saved.
            for (aFrag in mFragmentList.indices) {
                val aFragment: Fragment = mFragmentList[aFrag]
                (aFragment as com.pelronix.carambola.screens.TKEditFormFragment)
                    .setFormSavedSuccesfully(
                        true,
                        aCommonEditArrayList,
                        aObjectModule,
                    )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the listener, tab id and module together so that the non-blank/non-null guards before
     * each callback can pass.
     */
    fun setonFormUpdateListener(
        onFormUpdatedAndEditListener: onFormUpdatedAndEditListener,
        passTabId: String,
        mPassObject: com.pelronix.carambola.pojo.Module,
    ) {
        this.onFormUpdatedAndEditListener = onFormUpdatedAndEditListener
        this.passTabId = passTabId
        this.mPassObject = mPassObject
    }

    fun htmlTagValueDialog(
        mContext: Context,
        value: String,
        PopupType: String,
        mFormName: String,
        alertMessage: String,
    ) {
        val dialog = Dialog(mContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(com.pelronix.carambola.R.layout.dialog_htmltag)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        val mDalogwebview =
            dialog.findViewById<WebView>(com.pelronix.carambola.R.id.webview_popup)
        val mTvCancel = dialog.findViewById<TextView>(com.pelronix.carambola.R.id.txt_html_cancel)
        val mTvOk = dialog.findViewById<TextView>(com.pelronix.carambola.R.id.txt_html_ok)
        val mTvSavePopupMesage = dialog.findViewById<TextView>(com.pelronix.carambola.R.id.tv_htmltag_save)
        mTvOk.setTextColor(ContextCompat.getColor(mContext, com.pelronix.carambola.R.color.colorPrimary))
        val mTvDialogHeader = dialog.findViewById<TextView>(com.pelronix.carambola.R.id.tv_htmltag_title)
        mTvDialogHeader.text = mFormName
        val mDBNoData =
            dialog.findViewById<RelativeLayout>(com.pelronix.carambola.R.id.no_Popup_data_found_layout)
        mDalogwebview.settings.builtInZoomControls = false
        // Together with useWideViewPort, this zooms the page out to fit the dialog width.
        mDalogwebview.settings.setLoadWithOverviewMode(true)
        mDalogwebview.settings.useWideViewPort = true

        // An empty value hides the WebView and shows the no-data layout instead.
        if (value.isNotEmpty()) {
            val text = mTKHelper.convertTextToHTML(value)
            // With a null base URL and null history URL, the HTML is loaded from the string alone.
            // The charset is given in the MIME type.
            mDalogwebview.loadDataWithBaseURL(null, text, null, "text/html; charset=UTF-8", null)
            mDalogwebview.visibility = View.VISIBLE
        } else {
            mDalogwebview.visibility = View.GONE
            mDBNoData.visibility = View.VISIBLE
        }
        // Any other PopupType leaves the save message at its layout default.
        if (PopupType == "FormPopup") {
            mTvSavePopupMesage.visibility = View.GONE
        } else if (PopupType == "SavePopup") {
            // An alertMessage other than "EDIT" or "ADD" keeps the layout's text but still shows
            // the view.
            if (alertMessage.equals("EDIT")) {
                mTvSavePopupMesage.text = "Updated successfully " + ""
            } else if (alertMessage.equals("ADD")) {
                mTvSavePopupMesage.text = "Saved successfully "
            }
            mTvSavePopupMesage.visibility = View.VISIBLE
        }

        mTvCancel.setOnClickListener { dialog.dismiss() }
        // OK notifies the listener and navigates back before dismissing. Cancel only dismisses.
        mTvOk.setOnClickListener {
            if (!passTabId.isNullOrBlank() && mPassObject != null) {
                onFormUpdatedAndEditListener?.onFormUpdatedAndEdit(passTabId!!, mPassObject!!)
            }

            mFragmentManager?.onBackPress()

            dialog.dismiss()
        }

        dialog.show()
    }
}

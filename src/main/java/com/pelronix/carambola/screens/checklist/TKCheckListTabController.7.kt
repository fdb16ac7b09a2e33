package com.pelronix.carambola.screens.checklist

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.pojo.CommonChecklistCoreSaveValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Logger
import java.util.Locale

class TKCheckListTabController : Fragment() {

    private val mTag = TKCheckListTabController::class.java.simpleName

    private val mLogger = Logger()

    // Context
    private var mContext: Context? = null

    private var mFragmentManager: TKFragmentManager? = null

    private var mIsEdit: String? = null
    private var mMenuLink = false
    private var mBoolCoreInformation = true

    private var mPassModule: Module? = null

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

            // The range check runs only when both bounds and a value are present.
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

            // This runs after the range check, so its text replaces the "between" message whenever
            // the value is above max. With min "10", max "20" and value "25", the result is
            // "...must be less than 20 ".
            if ((!strMaxValue.isNullOrEmpty()) && (!strFilledValue.isNullOrEmpty()) ) {

                if (strFilledValue.toDouble() > strMaxValue.toDouble()) {

                    mBoolCoreInformation = false
                    mesg = "You've entered wrong value of " + " $strPromptMsg.The value must be less than" + " " + strMaxValue + " "
                }

            }

            // This runs last, so with min "10", max "20" and value "5", the result is "...must be
            // greater than  10 ".
            if ((!strMinValue.isNullOrEmpty()) && (!strFilledValue.isNullOrEmpty()) ) {

                if (strFilledValue.toDouble() < strMinValue.toDouble()) {

                    mBoolCoreInformation = false
                    mesg = "You've entered wrong value of " + " $strPromptMsg.The value must be greater than " + " " + strMinValue + " "
                }

            }


            // mBoolCoreInformation is a field and is only ever set to false here. Once false, it
            // stays false for later calls on this fragment.
            if (!mBoolCoreInformation) {
                return mesg
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Shows the error in one of two styles depending on the brand colour setting. The dialog
     * cannot be cancelled, so OK is the only way out, and it moves the pager to the tab that holds
     * the field.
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
                // Must be called before setContentView, or Android throws when the feature is
                // requested.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)

                dialog.setContentView(R.layout.custom_dialog_onebutton)
                dialog.findViewById<TextView>(R.id.txt_diaTxt).text = aMessage
                dialog.findViewById<TextView>(R.id.txt_diaBtn).text = getString(R.string.ok)

                // Color.parseColor throws on a malformed stored colour. The catch below then skips
                // the dialog entirely.
                dialog.findViewById<TextView>(R.id.txt_diaBtn)
                    .setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code","#328AC9")))

                val drawable: Drawable =
                    dialog.findViewById<ConstraintLayout>(R.id.lay_dialog_one).background
                // Throws if the layout background is not a GradientDrawable, and no dialog is
                // shown in that case.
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
     * aTabPostition is a page index given as text. Only "0" to "4" move the pager; any other value
     * just closes the dialog.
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
                    // Runs for every value, so the dialog also closes when no branch matched.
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
     * Builds the final save/complete dialog. It cannot be cancelled or dismissed by an outside
     * touch, so the user must choose one of the two actions.
     */
    private fun tabChangeAlert(
        aContext: Context
    ) {


        try {



                // Throws if mContext was never set. The exception is logged and no dialog appears.
                val checkListsavedialog = Dialog(mContext!!)


                checkListsavedialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

                checkListsavedialog.setContentView(R.layout.dialog_checklist_complete_save)
                // Called after setContentView so the full-width layout applies to the inflated
                // content.
                checkListsavedialog.window!!.setLayout(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )

                checkListsavedialog.setCancelable(false)
                checkListsavedialog.setCanceledOnTouchOutside(false)


                // set the custom dialog components - text and button
                val fTextView_dialog: TextView = checkListsavedialog.findViewById(R.id.txt_checklist_complete)


                val dialog_opt1: TextView = checkListsavedialog.findViewById(R.id.txt_checklist_save)


                // The order matters: values are written before the entry status is updated and the
                // entry is marked completed on save.
                dialog_opt1.setOnClickListener {
                    insertAllCheckListValuesintoDB()
                    checkListsavedialog.dismiss()
                    updateEntryTableLocalStatus()


                    mDBHelper.updateChecklisIsCompletedonSave(
                        "ChecklistEntry",
                        checklistEntryID
                    )

                    // Pops one screen when editing and two when creating, so both flows return to
                    // the same screen. Any other mIsEdit value, including null, stays put.
                    if (mIsEdit == "1") {
                        mFragmentManager?.onBackPress()
                    } else if (mIsEdit == "0") {
                        mFragmentManager?.onBackPress()
                        mFragmentManager?.onBackPress()
                    }

                    // Fails with a ClassCastException if the hosting context is not
                    // TKMainActivity.
                    if (mMenuLink){
                        (context as TKMainActivity).openDrawer()
                    }
                }


                fTextView_dialog.setOnClickListener {
                    // The module flag picks which signature must be present. The next assessment
                    // date check runs only when that validation passes, and that check receives
                    // the dialog instead of this listener closing it.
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
}

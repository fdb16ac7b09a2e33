package com.pelronix.carambola.screens

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.TKSecurityRole
import com.google.android.material.floatingactionbutton.FloatingActionButton

class TkEditFormTabController : Fragment(), videointerface {

    lateinit var aObjectModule: Module
    lateinit var mDBHelper: TKDbHelper
    lateinit var mView: View
    private var mFormID : String = ""
    private var aTablet : Boolean = false
    private var mTabletID : String = ""
    private var mMenuLink : Boolean = false

    companion object {
        /**
         * Held in the companion object, so every instance of this fragment shares one loading
         * dialog and one pager.
         */
        private var dialog: Dialog? = null
        private var viewPager: ViewPager? = null
    }

    private fun setSecurityRole() {

        var aResult: Boolean
        // A menu link checks the role against the menu ID; otherwise the module ID is used.
        if (mMenuLink) {
            aResult = TKSecurityRole(activity!!).setFormRole(aObjectModule.menuID, "2")
        } else {
            aResult = TKSecurityRole(activity!!).setFormRole(aObjectModule.moduleID!!, "2")
        }

        if (aResult) {
            setSaveButton(true)
        } else {
            setSaveButton(false)
        }
    }

    fun moveDynamicTab(tabNumber: Int) {
        // Tab numbers are 1-based, pager positions 0-based
        viewPager?.setCurrentItem(tabNumber - 1)
    }

    private fun setSaveButton(t_aVisibility: Boolean) {
        try {
            if (t_aVisibility) {
                // The tablet layout ("T") is used only when a tablet ID is set; every other case
                // falls back to the mobile form ("M").
                val mobileForm = if(aTablet) {
                    if(mTabletID.isNotEmpty()) {
                        mDBHelper.getDynamicMobileFormID("MobileForm", mTabletID, "T")
                    }
                    else{
                        mDBHelper.getDynamicMobileFormID("MobileForm", mFormID, "M")
                    }
                } else{
                    mDBHelper.getDynamicMobileFormID("MobileForm", mFormID, "M")
                }
                // Only "1" selects the floating button. Null or any other value shows the toolbar
                // image instead.
                var displaySaveButton: String = mobileForm.isDisplayFloatingButtonEnabled ?: "0"
                if (displaySaveButton == "1") {
                    mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility =
                        View.GONE
                    mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).show()
                } else {
                    mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility =
                        View.VISIBLE
                    mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).hide()
                }
            } else {
                // Without the role, neither save control is shown.
                mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
                mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).hide()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setSaveButtonState(t_aState: Boolean) {
        try {
            // Both save controls are always switched together, so whichever one is visible follows
            // the state.
            mView.findViewById<ImageView>(R.id.common_nav_save_img).isEnabled = t_aState
            mView.findViewById<ImageView>(R.id.common_nav_save_img).isClickable = t_aState
            mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).let { it.isEnabled =t_aState; it.isClickable = t_aState }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun showProgressBar() {
        try {
            // An already visible dialog is kept, so repeated calls never stack dialogs.
            if (dialog != null) {
                if (dialog!!.isShowing) return
            }
            dialog = Dialog(activity!!)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setCancelable(false)
            dialog!!.setContentView(R.layout.loading_view_progress)
            dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            // A stored colour that Color.parseColor cannot read throws here; the catch then leaves
            // the dialog built but not shown.
            dialog!!.findViewById<ProgressBar>(R.id.progress_custom).indeterminateTintList =
                ColorStateList.valueOf(
                    Color.parseColor(
                        TKPrefs.getString(
                            "progress_bar_color_code",
                            "#328AC9"
                        )
                    )
                )
            dialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideProgressBar() {
        // Throws if showProgressBar has never run, because dialog stays null until then.
        dialog!!.dismiss()
    }
}

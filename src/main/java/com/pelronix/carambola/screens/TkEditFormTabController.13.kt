package com.pelronix.carambola.screens

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelronix.carambola.R
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.MobileForm
import com.pelronix.carambola.pojo.MobileFormSection
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.CoRoutineAsyncTask
import com.pelronix.carambola.utils.TKProgressDialog
import com.google.android.material.tabs.TabLayout

/**
 * The type Tk edit form tab controller.
 */
class TkEditFormTabController : Fragment(), videointerface {

    private var mContext: Context? = null
    private var mMenuLink: Boolean = false
    private var mModule: Module? = null
    private var mIsLibrary: String = ""
    private var mLibRecordID: String = ""
    private var mLibModuleID: String = ""
    private var mAllowDocument: String = ""
    private var aMobileForm: MobileForm? = null

    /**
     * The M location.
     */
    private lateinit var mLocationDelegate: Lazy<TKLocation>


    /**
     * Gets m location.
     *
     * @return the m location
     */
    val mLocation: TKLocation
        get() = mLocationDelegate.value

    /**
     * The type Async task save.
     */
    inner class AsyncTaskSave() :

        AsyncTask<String, String, String>() {

        private lateinit var aProgressDialog: TKProgressDialog

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(aResult: String?) {
            super.onPostExecute(aResult)

            // doInBackground always returns "Done", so the dialog is dismissed and the attachments
            // are inserted after every completed run. The isShowing check is needed because
            // onPreExecute creates the dialog but never shows it.
            if (aResult == "Done") {
                if (aProgressDialog.isShowing) {
                    aProgressDialog.dismiss()
                }
                insertIntoDB(attachmentList)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
            // Requires mContext to be set before execute(), or the !! throws on the UI thread.
            aProgressDialog = TKProgressDialog(mContext!!)
            aProgressDialog.setMessage("Updating")
        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg p0: String?): String {
            // Time and user are read once so all the QR code calls below get the same values.
            mUTCTime = mTKHelper.getUTCTime()
            mCurrentUser = mTKHelper.getCurrentUser()

            // The three builders run before QR code creation, in this order.
            checkSubGridFrequencyActionBuilder()
            checkConCatActionBuilder()

            checkCalculationOnSaveActionBuilder()
            mQRCodecreation.setQRCodeCreation(
                aObjectModule,
                "Edit",
                mUTCTime,
                mCurrentUser
            )
            mQRCodecreation.generateAddFormQRCodeDetails(aCommonEditArrayList, mPassId)
            return "Done"
        }
    }

    /**
     * The type View pager adapter.
     *
     * @param manager the manager
     */
    inner class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {

        private val mFragmentTitleList = ArrayList<String>()

        init {
            // This resets the outer mFragmentList, so each new adapter starts empty. getItem also
            // indexes mTabList with the same position, so mTabList must have at least as many
            // entries as fragments added.
            mFragmentList = ArrayList()
        }

        /*SETTING TAB,KEY VALUES*/
        override fun getItem(position: Int): Fragment {
            val aBundle = Bundle()
            aBundle.putSerializable("pass_Module", aObjectModule)
            aBundle.putSerializable("from_Module", mModule)
            aBundle.putString("pass_id", mPassId)
            aBundle.putString("type", mType)
            aBundle.putInt("Tabpos", position)
            aBundle.putBoolean("ContextMenu",mShowContextMenu)
            aBundle.putSerializable("Tab", mTabList[position])
            aBundle.putSerializable("Fragment", mFragmentList)
            aBundle.putString("IsLibrary", mIsLibrary)
            // RecordID and ModuleID are put only for library records ("1"). Otherwise the keys are
            // left out of the bundle.
            if (mIsLibrary == "1") {
                aBundle.putString("RecordID", mLibRecordID)
                aBundle.putString("ModuleID", mLibModuleID)
            }
            aBundle.putString("FormID", mFormID)
            aBundle.putString("FormName", mFormName)
            aBundle.putString("EntityContext", mEntityContext)
            aBundle.putString("Task", mTaskContext)
            aBundle.putString("Document", mAllowDocument)
            // This returns the fragment added earlier instead of making a new one, and replaces
            // its arguments on every call.
            var _fragment = mFragmentList[position]
            aBundle.putInt("TabSize", mTabList.size)
            aBundle.putInt("SubgridSize", aSubgridSize)
            aBundle.putBoolean("MENULINK",mMenuLink)
            _fragment.arguments = aBundle
            return _fragment
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        /**
         * Add fragment.
         *
         * @param fragment the fragment
         * @param title    the title
         */
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            // Fragments and titles stay in parallel, so title i belongs to fragment i.
            mFragmentTitleList.add(title)
        }

        @Deprecated("Deprecated in Java")
        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }

        /**
         * Gets current fragment.
         *
         * @return the current fragment
         */
        fun getCurrentFragment(): Fragment {
            // aPage must be a valid index into mFragmentList.
            return mFragmentList[aPage]
        }
    }

    /**
     * The type Async task add fragment runner.
     */
    inner class AsyncTaskAddFragmentRunner() :
        CoRoutineAsyncTask<Int, Int, String>() {
        var amMobileForm: MobileForm? = null
        var aMobileFormSelectionList = ArrayList<MobileFormSection>()
        override fun onPreExecute() {
            super.onPreExecute()
        }
        override fun doInBackground(vararg values: Int?): String {
            try {
                // The tablet-specific form ("T", mTabletID) is used only on a tablet that has a
                // tablet ID. Every other case uses the mobile form ("M", mFormID). mTabList below
                // follows the same choice.
                amMobileForm =
                    if (aTablet) {
                        if (mTabletID.isNotEmpty()) {
                            mDBHelper.getDynamicMobileFormID(
                                "MobileForm",
                                mTabletID, "T"
                            )
                        }  else {
                            mDBHelper.getDynamicMobileFormID(
                                "MobileForm",
                                mFormID, "M"
                            )
                        }
                    }  else {
                        mDBHelper.getDynamicMobileFormID(
                            "MobileForm", mFormID, "M"
                        )
                    }

                mTabList = if (aTablet) {
                    if (mTabletID.isNotEmpty()) {
                        mDBHelper.getMobileFormTabList(
                            "MobileFormTab",
                            mTabletID
                        )
                    }  else {
                        mDBHelper.getMobileFormTabList(
                            "MobileFormTab",
                            mFormID
                        )
                    }
                } else {
                    mDBHelper.getMobileFormTabList(
                        "MobileFormTab", mFormID
                    )
                }

                if (mTabList.size > 0) {
                    for (tab in mTabList) {
                        // Reassigned for each tab, so after the loop it holds only the last tab's
                        // sections.
                        aMobileFormSelectionList =
                            mDBHelper.getMobileForSelectionID(
                                "MobileFormSection",
                                tab.getMTabId()!!
                            )

                        if (aMobileFormSelectionList.size > 0) {
                            for (section in aMobileFormSelectionList) {
                                val aId = section.getMobileFormSectionID()
                                // A section with exactly one column takes the single-value path.
                                // Any other column count takes the multi-value path.
                                if (section.getColumnInSection().toString() == "1") {
                                    getcallsingleValue(aId, section)
                                }  else {
                                    getcallMultiValues(aId, section)
                                }
                            }
                        }
                        // Every tab gets its section list, even when that list is empty.
                        tab.setAMobileFormSection(aMobileFormSelectionList)
                    }
                }
            }  catch (ex: Exception) {
                // Exceptions are only logged, and "DATA" is still returned, so onPostExecute runs
                // either way.
                ex.printStackTrace()
            }
            return "DATA"
        }

        @Deprecated("Deprecated in Java")
        override fun onProgressUpdate(vararg values: Int?) {
        }

        /**
         * This expects amMobileForm to have been loaded, because each !! throws when it is null.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text =
                amMobileForm!!.getFormName() ?: ""

            mFormName = amMobileForm!!.getFormName() ?: ""
            aMobileForm = amMobileForm
            // On a tablet the form is shown whatever IsMobileView says. On a phone it is shown
            // only when IsMobileView is "1".
            if (aTablet) {
                if (amMobileForm!!.getIsMobileView()=="0") {
                    setTabView(amMobileForm)
                      mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found).visibility = View.GONE
                }  else {
                    setTabView(amMobileForm)
                    mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found).visibility = View.GONE
                }
            }  else {
                if (amMobileForm!!.getIsMobileView()=="1") {
                    setTabView(amMobileForm)
                    mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found).visibility = View.GONE
                }  else {
                       // Cleared so that the context-menu block below is skipped. aMobileForm
                       // already kept the loaded form.
                       amMobileForm = null
                    mView.findViewById<TabLayout>(R.id.form_tabs).visibility=View.GONE
                    mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found).visibility = View.VISIBLE

                    // With no mobile view, the tabs are hidden, the message is shown and saving is
                    // disabled.
                    setSaveButton(false)
                    hideProgressBar()
                    mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found).text =
                        getString(R.string.no_form_link_error)
                }

            }

             if(amMobileForm!=null) {
                 if(amMobileForm!!.getShowInContextMenu()=="1") {
                     mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility =
                         View.VISIBLE
                 } else {
                     mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility =
                         View.GONE
                 }
           }
            // Under a menu link, the ImagesVideos and Documents modules always hide the more icon,
            // even when ShowInContextMenu is "1". The name match is case-sensitive.
            if(mMenuLink) {
                if (aObjectModule.getInternalName().equals("ImagesVideos", ignoreCase = false)
                    ||aObjectModule.getInternalName().equals("Documents", ignoreCase = false)){
                    mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility =View.GONE
                }
            }


            when (result) {
                "DATA" -> {
                }
            }
        }
    }



    companion object {
        /**
         * These companion fields are shared by every instance. aCommonEditArrayList must be
         * assigned before AsyncTaskSave runs, or reading it throws.
         */
        lateinit var aCommonEditArrayList: ArrayList<CommonSaveValue>
        var mShowHtmlAlert: Boolean = true
        @SuppressLint("StaticFieldLeak")
        lateinit var mViews: View
        var tab = 0
        var dialog: Dialog? = null
        var SubgridSize = 0

        /**
         * New instance tk edit form tab controller.
         *
         * @return the tk edit form tab controller
         */
        fun newInstance(): TkEditFormTabController {
            return TkEditFormTabController()
        }
    }
}

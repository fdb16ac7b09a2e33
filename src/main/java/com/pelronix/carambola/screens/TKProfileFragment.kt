/*
 * Shows and edits the signed-in user's profile in a fragment: it loads the profile from the
 * server, fills a read-only core section and an editable personal section, and posts changes back
 * when the toolbar save icon is tapped, with an optional password change. onCreateView binds views
 * and listeners and then calls getProfileData, whose callback stores the returned IDs and texts in
 * fields and calls setCoreInfo and setPersonalInfo. Those fields are shared state: the lookup
 * dialogs overwrite the salutation, department and job title IDs, and onSaveData copies the edited
 * text into them before checkValidation and sendData run. Lookup lists come from the local
 * database, and a successful save also updates the local User table.
 */
package com.pelronix.carambola.screens

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.helper.uisettings.UISettingsHelper
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.TKProfileData
import com.pelronix.carambola.pojo.Users
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Crypto
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.utils.TKSecurityRole
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hosts three collapsible sections (core, personal, password). Every lateinit view field is bound
 * in init, which onCreateView runs before anything else reads those fields.
 */
class TKProfileFragment : Fragment() {
    private lateinit var mView: View
    private lateinit var mContext: Context
    private lateinit var mHelper: TKHelper
    private lateinit var mDbHelper: TKDbHelper
    /**
     * Role names shown read-only in the core section; it falls back to an empty string when the
     * role lookup returns null.
     */
    private var aSecRole = ""

    private lateinit var mMainLay: RelativeLayout
    private lateinit var expandCoreImg: ImageView
    private lateinit var expandPersonalImg: ImageView
    private lateinit var linCore: LinearLayout
    private lateinit var linPersonal: LinearLayout
    private lateinit var linPassword: LinearLayout
    private lateinit var expandPasswordImg: ImageView
    private lateinit var userNameEdit: TextInputEditText
    private lateinit var emailIDEdit: TextInputEditText
    private lateinit var phoneEdit: TextInputEditText
    private lateinit var jobTitleSpinnerLayout: TextInputLayout
    private lateinit var jobTitleSpinnerEdit: TextInputEditText
    private lateinit var departmentSpinnerLayout: TextInputLayout
    private lateinit var departmentSpinnerEdit: TextInputEditText
    private lateinit var surNameEdit: TextInputEditText
    private lateinit var firstNameEdit: TextInputEditText
    private lateinit var salutationSpinnerLayout: TextInputLayout
    private lateinit var salutationSpinnerEdit: TextInputEditText
    /**
     * Current lookup IDs and edited texts. getProfileData seeds them from the server, the lookup
     * dialogs replace the three IDs, and the save click overwrites the texts just before
     * validation, so sendData always posts the latest values.
     */
    private var mSalutationID = ""
    private var mFirstName = ""
    private var mSurName = ""
    private var mDepartmentID = ""
    private var mJobTitleID = ""
    private var mPhone = ""
    private var mEmailID = ""
    private var mUserName = ""
    private var mUserID = ""
    /**
     * Filled only when save is tapped, from the three password inputs; checkValidation treats all
     * three empty as "no password change".
     */
    private var mOldPassword = ""
    private var mNewPassword = ""
    private var mReTypeNewPassword = ""
    /**
     * Assigned only when the profile load succeeds with status 200; setCoreInfo and
     * setPersonalInfo read it, so they must run only after that assignment.
     */
    private lateinit var mUserInfo: Users
    /**
     * Replaced each time a lookup dialog opens; the dialog's OK handler and filter both act on
     * whichever adapter was created last.
     */
    private lateinit var mSingleSelectionAdapter: TKSingleSelectionAdapter
    private lateinit var mProgressDialog: TKProgressDialog
    private lateinit var mFragmentManager: TKFragmentManager
    private lateinit var textSiteURL:TextView
    private lateinit var textUserType:TextView
    private lateinit var textReportingTo:TextView
    private lateinit var textRoleAssigned:TextView
    private lateinit var txt_label_url:TextView
    private lateinit var txt_label_user_type:TextView
    private lateinit var txt_label_reporting_to:TextView
    private lateinit var txt_label_assign_role:TextView
    private lateinit var aOldPasswordtxt: TextInputEditText
    private lateinit var mOldPasswordtxt: TextInputLayout
    private lateinit var mre_new_password_TLdtxt: TextInputLayout
    private lateinit var mnew_password_TLtxt: TextInputLayout
    private lateinit var are_new_password_TLdtxt: TextInputEditText
    private lateinit var anew_password_TLtxt: TextInputEditText
    private lateinit var first_name_TL: TextInputLayout
    private lateinit var sur_name_TL: TextInputLayout
    private lateinit var email_id_TL: TextInputLayout
    private lateinit var user_name_TL: TextInputLayout
    private lateinit var phone_TL: TextInputLayout

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting activity doubles as the context for dialogs, alerts and the adapter, and the
        // adapter casts it to FragmentActivity.
        mContext = activity!!
        mDbHelper = TKDbHelper(context!!)
        mHelper = TKHelper()
        // Computed once per fragment instance; setCoreInfo later shows this text unchanged.
        aSecRole = TKSecurityRole(mContext).sucurityRoleNames ?: ""
    }



    /**
     * The status bar colour is reapplied every time the fragment becomes visible, not only when
     * its view is first created.
     */
    override fun onResume() {
        super.onResume()

        activity?.let {
            val uiBuildingHelper = UIBuildingHelper(it)
            uiBuildingHelper.updateStatusBarColor(it)
        }

    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_tkprofile, container, false)
       // init must run first: it binds every view field that onClickListener, getProfileData and
       // onSaveData use, and it sets up the fragment manager that setToolbar reads.
       init()
        onClickListener()

        //Check Internet Connection
        val networkManager = NetworkManager()
        // When offline, the form stays empty and only an alert is shown; the save listener below
        // is still attached.
        if(networkManager.isInternetOn(mContext)) {
            getProfileData()
        }else{
            mHelper.showAlert(mContext,"You're offline")
        }

        // Only attaches the save icon's click handler; nothing is sent until the icon is tapped.
        onSaveData()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            val uiBuildingHelper = UIBuildingHelper(it)
            // The progress bar belongs to the activity's layout, so it is looked up through
            // requireActivity rather than this fragment's view.
            uiBuildingHelper.updateProgressbarColor( requireActivity().findViewById(R.id.fore_progressBar))
        }

        activity?.let {
            val uiBuildingHelper = UIBuildingHelper(it)
            uiBuildingHelper.updateToolbarColor(requireView().findViewById(R.id.common_toolbar_nav))
        }

        // The same section background colour is applied to all three section headers below, so
        // they always match.
        val mUISettingsHelper = activity?.let { UISettingsHelper(it) }
        val appSectionBackgroundColor: Int =
            mUISettingsHelper!!.appSectionBackgroundColor
        activity?.let {
            val uiBuildingHelper = UIBuildingHelper(it)
            uiBuildingHelper.updateSectionLayoutColorForeground(
                requireView().findViewById(R.id.parent_form_section_core),
                requireView().findViewById(R.id.section_collapse_image_core),
                requireView().findViewById(R.id.lineHeader),
                appSectionBackgroundColor
            )
        }

        activity?.let {
            val uiBuildingHelper = UIBuildingHelper(it)
            uiBuildingHelper.updateSectionLayoutColorForeground(
                requireView().findViewById(R.id.parent_form_section_personal_info),
                requireView().findViewById(R.id.section_collapse_image_personal_info),
                requireView().findViewById(R.id.lineSubHeader),
                appSectionBackgroundColor
            )
        }

        activity?.let {
            val uiBuildingHelper = UIBuildingHelper(it)
            uiBuildingHelper.updateSectionLayoutColorForeground(
                requireView().findViewById(R.id.parent_form_section_password),
                requireView().findViewById(R.id.section_collapse_image_password),
                requireView().findViewById(R.id.lineSubSecondHeader),
                appSectionBackgroundColor
            )
        }



    }

    private fun init() {
        // Must be set before setToolbar runs, because setToolbar reads its back-stack count and
        // wires the back icon to it.
        mFragmentManager = TKFragmentManager(activity!!)
        mProgressDialog =  TKProgressDialog(mContext)

        // Runs after mView is inflated, since every toolbar lookup goes through mView.
        setToolbar()

        mMainLay = mView.findViewById(R.id.profile_main_lay)
        expandCoreImg = mView.findViewById(R.id.section_collapse_image_core)
        expandPersonalImg = mView.findViewById(R.id.section_collapse_image_personal_info)
        expandPasswordImg = mView.findViewById(R.id.section_collapse_image_password)
        linCore = mView.findViewById(R.id.lin_core_info)
        linPersonal = mView.findViewById(R.id.lin_personal_info)
        linPassword = mView.findViewById(R.id.lin_password)
        textSiteURL = mView.findViewById(R.id.txt_label_singleLine_url)
        textUserType= mView.findViewById(R.id.txt_label_singleLine_user_type)
        textReportingTo=mView.findViewById(R.id.txt_label_singleLine_reporting_to)
        textRoleAssigned=mView.findViewById(R.id.txt_label_singleLine_assign_role)
        txt_label_url=mView.findViewById(R.id.txt_label_url)
        txt_label_user_type=mView.findViewById(R.id.txt_label_user_type)
        txt_label_reporting_to=mView.findViewById(R.id.txt_label_reporting_to)
        txt_label_assign_role=mView.findViewById(R.id.txt_label_assign_role)

        salutationSpinnerLayout = mView.findViewById(R.id.salutation_spinner_LAY)
        salutationSpinnerEdit = mView.findViewById(R.id.salutation_spinner_EDT)
        firstNameEdit = mView.findViewById(R.id.first_name_EDT)
        surNameEdit = mView.findViewById(R.id.sur_name_EDT)
        departmentSpinnerLayout = mView.findViewById(R.id.department_spinner_LAY)
        departmentSpinnerEdit = mView.findViewById(R.id.department_spinner_EDT)
        jobTitleSpinnerLayout = mView.findViewById(R.id.job_title_spinner_LAY)
        jobTitleSpinnerEdit = mView.findViewById(R.id.job_title_spinner_EDT)
        phoneEdit = mView.findViewById(R.id.phone_EDT)
        emailIDEdit = mView.findViewById(R.id.email_id_EDT)
        userNameEdit = mView.findViewById(R.id.user_name_EDT)
        // The password layouts and inputs are bound here for styling and focus handling;
        // onSaveData reads the password inputs again by ID when save is tapped.
        mOldPasswordtxt = mView.findViewById(R.id.old_password_TL)
        mre_new_password_TLdtxt = mView.findViewById(R.id.new_password_TL)
        mnew_password_TLtxt = mView.findViewById(R.id.re_new_password_TL)

        aOldPasswordtxt = mView.findViewById(R.id.old_password_EDT)
        are_new_password_TLdtxt = mView.findViewById(R.id.new_password_EDT)
        anew_password_TLtxt = mView.findViewById(R.id.re_new_password_EDT)

        first_name_TL=mView.findViewById(R.id.first_name_TL)
        sur_name_TL=mView.findViewById(R.id.sur_name_TL)
        email_id_TL=mView.findViewById(R.id.email_id_TL)
        user_name_TL=mView.findViewById(R.id.user_name_TL)
        phone_TL=mView.findViewById(R.id.phone_TL)

        // Applies the shared label styling to the four read-only captions and then to their value
        // texts.
        TKHelper().setImageLableFontandColor(txt_label_url,mContext)
        TKHelper().setImageLableFontandColor(txt_label_user_type,mContext)
        TKHelper().setImageLableFontandColor(txt_label_reporting_to,mContext)
        TKHelper().setImageLableFontandColor(txt_label_assign_role,mContext)

        TKHelper().setlableValueFontandColor(textSiteURL,mContext)
        TKHelper().setlableValueFontandColor(textReportingTo,mContext)
        TKHelper().setlableValueFontandColor(textUserType,mContext)
        TKHelper().setlableValueFontandColor(textRoleAssigned,mContext)


        // Every input starts in the unfocused outline style (last argument false); the focus
        // listeners attached below switch the style as focus moves. The user name field also
        // receives an extra true argument.
        TKHelper().setGlobalSettingforfieldtittleoutline(
            firstNameEdit,
            first_name_TL,
            mContext,
            false
        )
        TKHelper().setGlobalSettingforfieldtittleoutline(
            salutationSpinnerEdit,
            salutationSpinnerLayout,
            mContext,
            false
        )
        TKHelper().setGlobalSettingforfieldtittleoutline(
            surNameEdit,
            sur_name_TL,
            mContext,
            false
        )
        TKHelper().setGlobalSettingforfieldtittleoutline(
            departmentSpinnerEdit,
            departmentSpinnerLayout,
            mContext,
            false
        )
        TKHelper().setGlobalSettingforfieldtittleoutline(
            jobTitleSpinnerEdit,
            jobTitleSpinnerLayout,
            mContext,
            false
        )
        TKHelper().setGlobalSettingforfieldtittleoutline(
            phoneEdit,
            phone_TL,
            mContext,
            false
        )
        TKHelper().setGlobalSettingforfieldtittleoutline(
            emailIDEdit,
            email_id_TL,
            mContext,
            false
        )
        TKHelper().setGlobalSettingforfieldtittleoutline(
            userNameEdit,
            user_name_TL,
            mContext,
            false,true
        )
        TKHelper().setGlobalSettingforfieldtittleoutline(
            aOldPasswordtxt,
           mOldPasswordtxt,
            mContext,
            false
        )
        TKHelper().setGlobalSettingforfieldtittleoutline(
            are_new_password_TLdtxt,
            mre_new_password_TLdtxt,
            mContext,
            false
        )

        TKHelper().setGlobalSettingforfieldtittleoutline(
            anew_password_TLtxt,
            mnew_password_TLtxt,
            mContext,
            false
        )

        // Attaches the focus-style switch to each of the eleven input and layout pairs styled
        // above.
        editTextConcatFocusChangeListener(firstNameEdit,first_name_TL)
        editTextConcatFocusChangeListener(salutationSpinnerEdit,salutationSpinnerLayout)
        editTextConcatFocusChangeListener(surNameEdit,sur_name_TL)
        editTextConcatFocusChangeListener(departmentSpinnerEdit,departmentSpinnerLayout)
        editTextConcatFocusChangeListener(jobTitleSpinnerEdit,jobTitleSpinnerLayout)
        editTextConcatFocusChangeListener(phoneEdit,phone_TL)
        editTextConcatFocusChangeListener(emailIDEdit,email_id_TL)
        editTextConcatFocusChangeListener(userNameEdit,user_name_TL)
        editTextConcatFocusChangeListener(aOldPasswordtxt,mOldPasswordtxt)
        editTextConcatFocusChangeListener(are_new_password_TLdtxt,mre_new_password_TLdtxt)
        editTextConcatFocusChangeListener(anew_password_TLtxt,mnew_password_TLtxt)

    }

    /**
     * Restyles one input's outline when its focus changes: true is passed when the field gains
     * focus and false when it loses it, so the styling helper always matches the current focus
     * state.
     */
    private fun editTextConcatFocusChangeListener(
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout
    ) {
        aEditText.setOnFocusChangeListener{view: View?, hasFocus: Boolean ->

            if(!hasFocus){
                TKHelper().setGlobalSettingforfieldtittleoutline(
                    aEditText,
                    aEditTextInput,
                    mContext,
                    false
                )
            }else{
                TKHelper().setGlobalSettingforfieldtittleoutline(
                    aEditText,
                    aEditTextInput,
                    mContext,
                    true
                )
            }

        }

    }

    /**
     * Loads the profile for the current assigned-to user and fills both sections. The progress
     * dialog is made non-cancellable, and each callback branch dismisses it only if it is still
     * showing.
     */
    private fun getProfileData() {
        mProgressDialog.setMessage("Loading profile data...")
        mProgressDialog.show()
        mProgressDialog.setCancelable(false)
        try {
            val apiService = TKApiClient.service
            val userID = TKHelper().currentAssingedtoUser

            // The request is asynchronous, so this method returns before any field is filled; the
            // try block covers only exceptions thrown while building or enqueuing the call.
            val call = apiService.getUserProfileDetails(userID, TKHelper.addAuthHeader(mContext))
            call.enqueue(object : Callback<TKProfileData> {
                override fun onResponse(call: Call<TKProfileData>, response: Response<TKProfileData>) {

                    if (response.isSuccessful) {
                        val profileData = response.body()
                        // A 2xx HTTP reply can still carry a non-200 status code in its body; that
                        // case shows the body's message as a failure alert.
                        if(profileData!!.statusCode == 200){
                            // Stores every ID as a string via toString, so these fields are ready
                            // for the lookup dialogs and for the save request.
                            mUserInfo = profileData.data
                            mUserID = mUserInfo.userID.toString()
                            mSalutationID = mUserInfo.salutationID.toString()
                            mFirstName = mUserInfo.firstName.toString()
                            mSurName = mUserInfo.surName.toString()
                            mDepartmentID = mUserInfo.departmentID.toString()
                            mJobTitleID = mUserInfo.jobTitleID.toString()
                            mPhone = mUserInfo.phoneNo.toString()
                            mEmailID = mUserInfo.emailID.toString()

                            // Both setters read mUserInfo, so they run only after it is assigned
                            // above.
                            setCoreInfo()
                            setPersonalInfo()

                            if(mProgressDialog.isShowing){
                                mProgressDialog.dismiss()
                            }
                        } else {
                            mHelper.showAlert(mContext,mMainLay, profileData.message.toString(), CommonValues.ALERT_FAILURE)
                            if(mProgressDialog.isShowing){
                                mProgressDialog.dismiss()
                            }
                        }
                    } else {
                        mHelper.showAlert(mContext,mMainLay, response.body()?.message.toString(), CommonValues.ALERT_FAILURE)
                        if(mProgressDialog.isShowing){
                            mProgressDialog.dismiss()
                        }
                    }
                }

                // On a network failure the error is logged and the dialog closed; no alert is
                // shown, and the form keeps whatever it already held.
                override fun onFailure(call: Call<TKProfileData>, t: Throwable) {
                    Log.e("Error", t.toString())
                    if(mProgressDialog.isShowing){
                        mProgressDialog.dismiss()
                    }
                }
            })
        }catch (e: Exception) {e.printStackTrace()}
    }

    //Set toolbar icons and notification count
    @SuppressLint("UseRequireInsteadOfGet")
    private fun setToolbar(){
        // A back-stack count of exactly 1 is treated as the top-level screen. In the
        // dynamic-home-page mode a back arrow is shown that pops the stack; otherwise the menu
        // icon opens the activity's drawer.
        if(mFragmentManager.mBackStackCount == 1) {
            //Checking app home page mode on Home Fragment
            if (TKMainActivity.getIsEnableDynamicAppHomePage()) {
                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = "Profile"
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener{
                    (mFragmentManager.onBackPress())
                }
            }else {
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener {
                    (activity as TKMainActivity).openDrawer()
                }
            }
            mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).visibility = View.VISIBLE
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = "Profile"
        }else {
            //Checking app home page mode on Child Fragment
            if (TKMainActivity.getIsEnableDynamicAppHomePage()) {
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE}else{
                    mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
                    mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
                }
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
            if (TKMainActivity.getIsEnableDynamicAppHomePage()){
                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = "Profile"
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener{
                    (mFragmentManager.onBackPress())
                }
            }else {
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener {
                    (activity as TKMainActivity).openDrawer()
                }
            }
        }
        // The save icon and the notification badge are shown in every branch; onSaveData later
        // attaches the click handler to this same save icon.
        mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility=View.VISIBLE
        mView.findViewById<RelativeLayout>(R.id.notification_count_layout).visibility = View.VISIBLE
        TKHelper().setNotificationCountwithNavigation(mDbHelper,mView,mFragmentManager)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun onClickListener() {
        // Each header icon toggles its section: a visible section is hidden and gets the add icon,
        // a hidden one is shown and gets the minus icon.
        expandCoreImg.setOnClickListener {

            if (linCore.visibility == View.VISIBLE) {
                expandCoreImg.setImageResource(R.drawable.ic_rounded_add_button)
                    linCore.visibility = View.GONE
            } else {
                expandCoreImg.setImageResource(R.drawable.ic_round_minus_button)
                linCore.visibility = View.VISIBLE
            }
        }

        expandPersonalImg.setOnClickListener {
            if (linPersonal.visibility == View.VISIBLE) {
                expandPersonalImg.setImageResource(R.drawable.ic_rounded_add_button)
                linPersonal.visibility = View.GONE
            } else {
                expandPersonalImg.setImageResource(R.drawable.ic_round_minus_button)
                linPersonal.visibility = View.VISIBLE
            }
        }

        expandPasswordImg.setOnClickListener {
            if (linPassword.visibility == View.VISIBLE) {
                expandPasswordImg.setImageResource(R.drawable.ic_rounded_add_button)
                linPassword.visibility = View.GONE
            } else {
                expandPasswordImg.setImageResource(R.drawable.ic_round_minus_button)
                linPassword.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Fills the read-only core section from stored preferences, the loaded profile and the role
     * text from onCreate.
     */
    private fun setCoreInfo(){
        textSiteURL.text = TKPrefs.getString("login_siteURL", "")
        textUserType.text = mUserInfo.userTypeName
        // A null reporting ID is treated as an empty string. The built name list ends with a
        // comma, which is passed through removeLastChar before display.
        textReportingTo.text =TKHelper().removeLastChar(getReportingUsers(mUserInfo.reportingToID ?: ""))
        textRoleAssigned.text = aSecRole
    }

    /**
     * Turns a comma-separated list of user IDs into a string of names from the local User table.
     * For example, "a,b" where both IDs are found gives "Ann Lee,Bob Roy,", and IDs with no local
     * record are skipped. Splitting always yields at least one element, so an empty input still
     * performs one lookup with an empty ID.
     */
    private fun getReportingUsers(aReportingTo: String): String {
        val assignedTo = StringBuilder()
        val reportingIDs = aReportingTo.split(",")
        if (reportingIDs.isNotEmpty()) {
            for (aart in reportingIDs.indices) {
                val mUsers = mDbHelper.getAssignedToUserInfo("User", "", reportingIDs[aart])
                if (mUsers.size>0) {
                    assignedTo.append(mUsers[0].firstName)
                    assignedTo.append(" " + mUsers[0].surName)
                    assignedTo.append(",")
                }
            }
        }
        return assignedTo.toString()
    }

    @SuppressLint("SetTextI18n")
    private fun setPersonalInfo() {
        firstNameEdit.setText(mUserInfo.firstName)
        surNameEdit.setText(mUserInfo.surName)
        phoneEdit.setText(mUserInfo.phoneNo)
        emailIDEdit.setText(mUserInfo.emailID)
        userNameEdit.setText(mUserInfo.username)
        // Kept separately because the save request sends this user name while the field itself is
        // disabled just below and cannot be edited.
        mUserName = mUserInfo.username.toString()

        userNameEdit.setEnabled(false)
        emailIDEdit.setEnabled(true)

        // The three lookup fields show the display text that the local ListValue table holds for
        // each stored ID.
        salutationSpinnerEdit.setText(mDbHelper.getListValueFromID("ListValue",mUserInfo.salutationID.toString()))
        departmentSpinnerEdit.setText(mDbHelper.getListValueFromID("ListValue",mUserInfo.departmentID.toString()))
        jobTitleSpinnerEdit.setText(mDbHelper.getListValueFromID("ListValue",mUserInfo.jobTitleID.toString()))


        // Each lookup field is tied to its own list identifier and to a display name;
        // customSingleDialog uses that name to pick which ID field to read and update.
        setSpinnerField(salutationSpinnerEdit,"B176E971-81A8-4658-B5D4-EA95466A3681","Salutation")
        setSpinnerField(departmentSpinnerEdit,"FB22D19C-C9F4-4520-8606-725C3B16A729","Department")
        setSpinnerField(jobTitleSpinnerEdit,"ABD62A84-DDD5-428C-8BBB-BD81C4CA4F2F","Job Title")


    }

    /**
     * Turns a text input into a tap-to-choose field: focus, the soft keyboard and the cursor are
     * all disabled. The option list is read from the database once, here, and reused every time
     * the dialog opens.
     */
    private fun setSpinnerField(aSpinnerEDT: TextInputEditText, aListValueID: String, aFieldName:String) {
        aSpinnerEDT.isFocusable = false
        aSpinnerEDT.showSoftInputOnFocus = false
        aSpinnerEDT.isCursorVisible = false
        val aList = mDbHelper.getListValue("ListValue", aListValueID) as ArrayList<ListValue>

        aSpinnerEDT.setOnClickListener {

                // The matching layout is chosen by comparing the tapped input with the department
                // and job title inputs; any other input falls back to the salutation layout.
                val aSpinnerLAY = when (aSpinnerEDT) {
                    departmentSpinnerEdit -> departmentSpinnerLayout
                    jobTitleSpinnerEdit -> jobTitleSpinnerLayout
                    else -> salutationSpinnerLayout
                }
                customSingleDialog(aSpinnerEDT,aSpinnerLAY,aList,aFieldName)

    }
        // Creates an adapter on the full list right away, so the field is initialised before any
        // dialog opens; each dialog then replaces it with an adapter of its own.
        mSingleSelectionAdapter = TKSingleSelectionAdapter(mContext as FragmentActivity, aList)
}

    /**
     * Opens a modal single-choice list for one lookup field. Items with a null or empty text are
     * dropped, the item whose ID equals the field's current ID is marked checked, and OK copies
     * the adapter's chosen name and ID back into the input, the layout tag and the matching ID
     * field.
     */
    fun customSingleDialog(
        aSpinnerEDT: TextInputEditText,
        aSpinnerLAYTag: TextInputLayout,
        aListID: ArrayList<ListValue>,
        aFiledName: String?
    ) {
        val aListFilerList: ArrayList<ListValue> = ArrayList<ListValue>()
        if (aListID.size > 0) {
            for (user in aListID) {

                if (!user.textField.isNullOrEmpty()) {
                    aListFilerList.add(user)
                }
            }
        }
        var aSelectedID = ""
        // A field name other than the three handled here leaves the selected ID empty, so no item
        // gets pre-checked.
        when (aFiledName) {
            "Salutation" -> {
                aSelectedID = mSalutationID
            }

            "Department" -> {
                aSelectedID = mDepartmentID
            }

            "Job Title" -> {
                aSelectedID = mJobTitleID
            }
        }

        // Update check status for the selected ID
        for (user in aListFilerList) {
            if (user.listValueID == aSelectedID) {
                user.setCheck(true)
            }
        }

        var aDialog =  Dialog(mContext)
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancellable, so the dialog closes only through the OK or Cancel buttons.
        aDialog.setCancelable(false)
        aDialog.setContentView(R.layout.inflate_layout_filter)
        val aItemRC =
            aDialog.findViewById(R.id.list_item) as RecyclerView
        val okTXT =
            aDialog.findViewById(R.id.ok_TXT) as TextView
        val lableTXT =
            aDialog.findViewById(R.id.lable_txt) as TextView
        val cancelTXT =
            aDialog.findViewById(R.id.cancel_TXT) as TextView
        val aNoDataTXT =
            aDialog.findViewById(R.id.no_list_data_found) as TextView

        val itemSearchEDT =
            aDialog.findViewById(R.id.item_search_EDT) as EditText
        // Every edit of the search text re-filters the whole unfiltered list, not the previous
        // result, so deleting characters brings back items that had been hidden.
        itemSearchEDT.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                filter(s.toString(), aListFilerList, aNoDataTXT, aItemRC, aFiledName)
            }
        })
        lableTXT.text = """${mContext.getString(R.string.lookup_title)} $aFiledName"""
        if (aListFilerList.size > 0) {
            // A value of 0 is View.VISIBLE, so the list is shown whenever at least one option has
            // text.
            aItemRC.visibility =0
            aNoDataTXT.visibility = View.GONE
        } else {
            aNoDataTXT.visibility = View.VISIBLE
            aItemRC.visibility =View.GONE
            // For example, the field name "Job Title" shows "No job title found".
            aNoDataTXT.setText("No ${aFiledName!!.lowercase(Locale.getDefault())} found")
        }

        aItemRC.layoutManager =LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mSingleSelectionAdapter = TKSingleSelectionAdapter(mContext as FragmentActivity, aListFilerList)
        aItemRC.adapter = mSingleSelectionAdapter
        aDialog?.show()
        okTXT.setOnClickListener {
            mHelper.hideKeyboard(mContext)
            // Reads whatever the adapter currently reports as selected, and writes the same ID to
            // the layout's tag and to the field-specific ID, so sendData posts this choice.
            val aSelectedName: String = mSingleSelectionAdapter!!.dataName
            aSpinnerLAYTag.setTag(mSingleSelectionAdapter!!.dataID)
            aSpinnerEDT.setText(aSelectedName)
            when (aFiledName) {
                "Salutation" -> mSalutationID = mSingleSelectionAdapter!!.dataID
                "Department" -> mDepartmentID = mSingleSelectionAdapter!!.dataID
                "Job Title" -> mJobTitleID = mSingleSelectionAdapter!!.dataID
            }
            // Either way the outline goes back to the unfocused style, since the field never holds
            // focus.
            if(aSelectedName.isEmpty()){

                TKHelper().setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT,
                    aSpinnerLAYTag,
                    mContext,
                    false
                )
            }else{
                TKHelper().setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT,
                    aSpinnerLAYTag,
                    mContext,
                    false
                )
            }

            TKHelper().hideKeyboard(mContext)
            aDialog.dismiss()
        }
        cancelTXT.setOnClickListener {
            TKHelper().hideKeyboard(mContext)
            // Cancel leaves the text and the stored ID unchanged.
            aDialog?.dismiss()
        }
    }

    /**
     * Matches case-insensitively in the default locale against both the text and the surname of
     * each item; an empty search string matches every item. When nothing matches, the adapter
     * keeps its last list, but the list is hidden and the message names the search text, e.g. No
     * department found for "xy".
     */
    private fun filter(aSearchSTR: String, aItem: ArrayList<ListValue>, aNoRecordTXT: TextView, aItemRC: RecyclerView, aFiledName: String?) {
        val filteredlist: ArrayList<ListValue> = ArrayList()
        for (item in aItem) {
            // checking if the entered string matched with any item of our recycler view.
            if (item.textField!!.lowercase(Locale.getDefault()).contains(aSearchSTR.lowercase(Locale.getDefault())) ||
                item.surName!!.lowercase(Locale.getDefault()).contains(aSearchSTR.lowercase(Locale.getDefault()))
            ) {
                // if the item is matched we are
                // adding it to our filtered list.
                filteredlist.add(item)
            }
        }
        if (filteredlist.size > 0) {
            aNoRecordTXT.visibility = View.GONE
            aItemRC.visibility = 0
            mSingleSelectionAdapter!!.filterList(filteredlist)
        } else {
            // if no item is added in filtered list we are
            // displaying a flag message in ui.
            aNoRecordTXT.visibility = View.VISIBLE
            aNoRecordTXT.setText("No " + aFiledName!!.lowercase(Locale.getDefault()) + " found for " + '"' + aSearchSTR + '"')
            aItemRC.visibility =View.GONE
        }
    }

    /**
     * On each tap it copies the current edits into the shared fields, then validates and sends
     * only when the device is online. Passwords are read fresh by view ID here, not from the bound
     * fields.
     */
    private fun onSaveData() {
        mView.findViewById<ImageView>(R.id.common_nav_save_img).setOnClickListener {

            mFirstName = firstNameEdit.text.toString()
            mSurName = surNameEdit.text.toString()
            mPhone = phoneEdit.text.toString()
            mEmailID = emailIDEdit.text.toString()

            mOldPassword = requireView().findViewById<TextInputEditText>(R.id.old_password_EDT).text.toString()
            mNewPassword = requireView().findViewById<TextInputEditText>(R.id.new_password_EDT).text.toString()
            mReTypeNewPassword = requireView().findViewById<TextInputEditText>(R.id.re_new_password_EDT).text.toString()

            //Check Internet Connection
            val networkManager = NetworkManager()
            if (networkManager.isInternetOn(mContext)) {
            if (checkValidation()) {
                sendData()
            }
            }else{
                mHelper.showAlert(mContext,mMainLay, "You're offline", CommonValues.ALERT_FAILURE)
            }
        }
    }

    /**
     * Builds and posts the update request from the shared fields. Empty lookup IDs are replaced
     * with the all-zero GUID string in the fields themselves, so that value stays in place for
     * later saves and for the dialogs' preselection.
     */
    private fun sendData() {
        val defaultGuid = "00000000-0000-0000-0000-000000000000"

        if (mSalutationID == ""){mSalutationID = defaultGuid}
        if (mDepartmentID == ""){mDepartmentID = defaultGuid}
        if (mJobTitleID == ""){mJobTitleID = defaultGuid}


        mProgressDialog.setMessage("Loading...")
        mProgressDialog.show()
        mProgressDialog.setCancelable(false)

        val crypto = Crypto()
        val passKey = "PLACEHOLDER_KEY_"
        var encryptedOldPassword = ""
        var encryptedNewPassword = ""

        // Only non-empty passwords are encrypted; with no password change both password properties
        // are sent as empty strings.
        if(mOldPassword != ""){
            encryptedOldPassword = crypto.encrypt(mOldPassword, passKey)
        }
        if(mNewPassword !=""){
            encryptedNewPassword = crypto.encrypt(mNewPassword, passKey)
        }

        val aJsonObj = JsonObject()
        aJsonObj.addProperty("UserID", mUserID)
        aJsonObj.addProperty("OSType","1")
        aJsonObj.addProperty("UserName", mUserName)
        // Any line breaks in the encrypted text are removed before it is added to the JSON.
        aJsonObj.addProperty("OldPassword", encryptedOldPassword.replace("\n",""))
        aJsonObj.addProperty("NewPassword", encryptedNewPassword.replace("\n",""))
        aJsonObj.addProperty("FirstName", mFirstName)
        aJsonObj.addProperty("SurName",mSurName)
        aJsonObj.addProperty("EmailID",mEmailID)
        aJsonObj.addProperty("PhoneNo", mPhone)
        aJsonObj.addProperty("SalutationID", mSalutationID)
        aJsonObj.addProperty("DepartmentID", mDepartmentID)
        aJsonObj.addProperty("JobTitleID", mJobTitleID)
        aJsonObj.addProperty("ModifiedOn", mHelper.getUTCTime())
        aJsonObj.addProperty("ModifiedBy", mHelper.currentUser)

        // Log the request without the password fields
        val aLogObj = aJsonObj.deepCopy()
        aLogObj.remove("OldPassword")
        aLogObj.remove("NewPassword")
        Log.e("ProfileFragment",aLogObj.toString())

        val apiService = TKApiClient.service
        val call =
            apiService.getProfileData(aJsonObj, TKHelper.addAuthHeader(mContext))
        call.enqueue(object : Callback<TKProfileData?> {
            override fun onResponse(
                call: Call<TKProfileData?>,
                response: Response<TKProfileData?>
            ) {
                val profileData = response.body()
                if (profileData!=null && profileData.statusCode == 200) {
                    if(mProgressDialog.isShowing){
                        mProgressDialog.dismiss()
                    }
                    // The local User row is updated from the same JSON that was sent, and only
                    // when the body reports status 200.
                    mDbHelper.updateUserTable("User",aJsonObj)
                    mHelper.showAlert(mContext,"Saved Successfully")




                } else {
                    // Any other reply, including a non-2xx one whose body is null, shows the body
                    // message as a failure alert.
                    mHelper.showAlert(mContext,mMainLay, response.body()?.message.toString(), CommonValues.ALERT_FAILURE)
                    if(mProgressDialog.isShowing){
                        mProgressDialog.dismiss()
                    }
                }
            }

            override fun onFailure(call: Call<TKProfileData?>, t: Throwable) {

                Log.e("Error", t.toString())
                mHelper.showAlert(mContext,mMainLay,
                    "Server not reachable. Please try again later", CommonValues.ALERT_FAILURE)
                if(mProgressDialog.isShowing){
                    mProgressDialog.dismiss()
                }

            }
        })

    }

    /**
     * Checks run in order and stop at the first failure, each failure showing one alert. Names and
     * email are required. All three empty password fields pass. Otherwise the new password must be
     * present, confirmed, equal to the retype, different from the old one, at least six characters
     * long, and the old password must be given. For example, old "", new and retype "abcdef"
     * passes every check up to the last, which then asks for the old password.
     */
    fun checkValidation(): Boolean {
        return when {
            mFirstName == "" -> {
                mHelper.showAlert(mContext,mMainLay,"Please Enter First Name", CommonValues.ALERT_FAILURE)
                return false
            }
            mSurName == "" -> {
                mHelper.showAlert(mContext,mMainLay,"Please Enter SurName", CommonValues.ALERT_FAILURE)
                return false
            }
            mEmailID == "" -> {
                mHelper.showAlert(mContext,mMainLay,"Please Enter Email-ID", CommonValues.ALERT_FAILURE)
                return false
            }
            //Password Validation
            (mOldPassword.isEmpty() && mNewPassword.isEmpty()) -> true // Return true if both old password and new password are empty
            mNewPassword.isEmpty() -> {
                mHelper.showAlert(mContext,mMainLay,"Please Enter New Password", CommonValues.ALERT_FAILURE)
                return false
            }
           (mNewPassword.isNotEmpty() && mReTypeNewPassword.isEmpty()) -> {
                mHelper.showAlert(mContext,mMainLay,"Please Enter Confirm Password", CommonValues.ALERT_FAILURE)
                return false
            }
            mNewPassword != mReTypeNewPassword -> {
                mHelper.showAlert(mContext,mMainLay,"Password's does not match", CommonValues.ALERT_FAILURE)
                return false
            }
            // By this point the retype equals the new password, so this compares the old password
            // with the new one.
            mOldPassword == mReTypeNewPassword -> {
                mHelper.showAlert(mContext,mMainLay,"Seems new password has no changes", CommonValues.ALERT_FAILURE)
                return false
            }
            mNewPassword.length < 6 -> {
                mHelper.showAlert(mContext,mMainLay,"Password must contain at-least 6 characters", CommonValues.ALERT_FAILURE)
                return false
            }
            mOldPassword.isEmpty() && mNewPassword.length > 1 -> {
                mHelper.showAlert(mContext,mMainLay,"Please Enter Old password", CommonValues.ALERT_FAILURE)
                return false
            }
            else -> true
        }
    }

    /**
     * Refreshes the activity's status-bar notification state and then the badge count in this
     * fragment's toolbar; it assumes the host is a TKMainActivity.
     */
    fun setNotificationCount() {
    (activity as TKMainActivity).updateNotificationForStatusbar()
        TKHelper().setNotificationCount(mDbHelper,mView)
    }


}

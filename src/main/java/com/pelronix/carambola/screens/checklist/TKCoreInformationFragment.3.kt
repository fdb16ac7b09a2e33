package com.pelronix.carambola.screens.checklist

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKFilterFunction
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File

class TKCoreInformationFragment : Fragment(), Parcelable {

    lateinit var mFragmentManager: TKFragmentManager
    private lateinit var mSpinnerContactLAY: TextInputLayout
    private lateinit var mSpinnerContactEDT: TextInputEditText
    private lateinit var mSpinnerContactIncludeLAY: RelativeLayout
    private lateinit var mSpinnerContactMainLAY: RelativeLayout
    private lateinit var mCoreDataLAY: LinearLayout
    private var mContext: Context? = null
    private var mPassModule: Module? = null
    private var mRecordID = ""
    private var mInternalName = ""
    private var mFormId = ""
    private var mIsEdit = ""
    private var mChecklistID = ""
    private var mIsCompleted = ""
    private lateinit var mSignatureUsers: String
    private lateinit var mNextAssessmentDateValue: String
    private val mTAG: String = TKCoreInformationFragment::class.java.simpleName
    private var mTabPosition = 0
    lateinit var mView: View
    private val mLogger: Logger = Logger()
    private lateinit var mCustomFieldsSectionLayout: RelativeLayout
    private lateinit var mCoreInfoSectionLAY: RelativeLayout
    private lateinit var coreValuesAsync: CoreValuesAsync
    lateinit var mDBHelper: TKDbHelper
    private var isSectionCoreDynamic: Boolean = false
    private  var isSectionCoreStatic: Boolean = false
    lateinit var mDBHelperChecklist: TKDbHelperChecklist
    private lateinit var imageDirectory: String
    lateinit var myDynamicLAY: LinearLayout
    lateinit var mDynamicWithStaticRV: RecyclerView

    lateinit var mFragmentList: ArrayList<Fragment>
    lateinit var mFilterFunction: TKFilterFunction
    internal val mTKHelper: TKHelper = TKHelper()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.coredata_layout, container, false)
        // Order matters: init sets mContext and the DB helpers, getBundleValues then fills the
        // IDs, and only after both can the core values load start.
        init(mView)
        getBundleValues()
        setCoreInformationStaticFieldsValue()
        // Uses mPassModule, so it must run after getBundleValues; if no arguments were supplied,
        // mPassModule stays null and this line throws.
        val file = File(
            mTKHelper.getExternalPathDirectory(mContext!!),
            getString(R.string.checklist) + "/" + mPassModule!!.internalName
        )
        // mkdirs creates the checklist/<internalName> folder and any missing parents;
        // imageDirectory holds this path whether or not the folder already existed.
        if (!file.exists()) {
            file.mkdirs()
        }
        imageDirectory = file.toString()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when the fragment is detached; inside onViewCreated, view is already set, so the
        // "!!" calls hold.
        activity?.let {
            UIBuildingHelper(it).updateSectionLayoutColor(
                this.view!!.findViewById<TextView>(R.id.parent_form_section),
                this.view!!.findViewById<AppCompatImageView>(R.id.section_collapse_image),
                this.view!!.findViewById<View>(R.id.lineHeader)
            )
        }

        activity?.let {
            UIBuildingHelper(it).updateSectionLayoutColor(
                this.view!!.findViewById<TextView>(R.id.secHeaderTwo),
                this.view!!.findViewById<AppCompatImageView>(R.id.section_collapse_image1),
                this.view!!.findViewById<View>(R.id.lineHeaderTwo)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            UIBuildingHelper(it).updateStatusBarColor(it)
        }
    }

    fun init(mView: View) {
        // Any exception is only logged, so fields assigned after the failing line stay
        // uninitialized and throw on first use.
        try {
            mContext = activity!!
            mDBHelper = TKDbHelper(activity!!)
            mDBHelperChecklist = TKDbHelperChecklist(activity!!)
            mFragmentManager = TKFragmentManager(activity!!)
            mFilterFunction = TKFilterFunction(activity!!)
            mCoreDataLAY = mView.findViewById(R.id.coreDataLAY)
            mCoreInfoSectionLAY = mView.findViewById(R.id.form_parent_section_layout)
            mCustomFieldsSectionLayout = mView.findViewById(R.id.form_parent_section1_layout)
            val mSectionCollapseImage: ImageView = mView.findViewById(R.id.section_collapse_image)
            val mSectionCollapseImage1: ImageView = mView.findViewById(R.id.section_collapse_image1)
            myDynamicLAY = mView.findViewById(R.id.dynamic_ll)
            mDynamicWithStaticRV = mView.findViewById(R.id.dynamic_static_rl)
            // Fixed size lets the RecyclerView skip re-measuring itself when its adapter contents
            // change.
            mDynamicWithStaticRV.setHasFixedSize(true)
            mDynamicWithStaticRV.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            mSpinnerContactIncludeLAY = mView.findViewById(R.id.coredata_main_lay)
            mSpinnerContactLAY = mView.findViewById(R.id.coreData_spinner_Contact_LAY)
            mSpinnerContactEDT = mView.findViewById(R.id.coreData_spinner_Contact_EDT)
            mSpinnerContactMainLAY = mView.findViewById(R.id.core_info_signature_user_layout)
            // The field acts as a picker: it is not focusable, shows no keyboard or cursor, and
            // only responds to clicks.
            mSpinnerContactEDT.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            mSpinnerContactEDT.isFocusable = false
            mSpinnerContactEDT.showSoftInputOnFocus = false
            mSpinnerContactEDT.isCursorVisible = false
            mSpinnerContactEDT.isClickable = true
            // isSectionCoreStatic true means the section is collapsed; each tap flips the flag,
            // the visibility and the icon together.
            mCoreInfoSectionLAY.setOnClickListener {
                if (isSectionCoreStatic) {
                    isSectionCoreStatic = false
                    mDynamicWithStaticRV.visibility = View.VISIBLE
                    mSectionCollapseImage.setImageResource(R.drawable.ic_round_minus_button)

                } else {
                    isSectionCoreStatic = true
                    mDynamicWithStaticRV.visibility = View.GONE
                    mSectionCollapseImage.setImageResource(R.drawable.ic_rounded_add_button)
                }
            }
            // Same toggle as above, driven by a separate flag, so the two sections collapse
            // independently.
            mCustomFieldsSectionLayout.setOnClickListener {
                if (isSectionCoreDynamic){
                    isSectionCoreDynamic = false
                    myDynamicLAY.visibility = View.VISIBLE
                    mSectionCollapseImage1.setImageResource(R.drawable.ic_round_minus_button)
                }else{
                    isSectionCoreDynamic = true
                    myDynamicLAY.visibility = View.GONE
                    mSectionCollapseImage1.setImageResource(R.drawable.ic_rounded_add_button)

                }

            }

        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    private fun initNextAssessmentView(mView: View) {
        val mCoreAssessmentDateMainLAY: RelativeLayout =
            mView.findViewById(R.id.checklist_core_assessmentDate_LAY)
        val mAssessmentDateEDT: TextInputEditText =
            mView.findViewById(R.id.checkList_AssessmentDate_EDT)
        val mAssessmentDateLAY: TextInputLayout =
            mView.findViewById(R.id.checkList_AssessmentDate_LAY)
        val mAssessmentDateIM: ImageView = mView.findViewById(R.id.checklist_assessmentDateIcon_IM)
        mAssessmentDateEDT.isFocusable = false
        mAssessmentDateEDT.showSoftInputOnFocus = false
        mAssessmentDateEDT.isCursorVisible = false
        // Precondition: when IScompleted is "1", the NextAssessmentDate argument must also have
        // been supplied, because the lateinit value is read here without a check.
        if (mIsCompleted == "1") {
            if (mNextAssessmentDateValue.isNotEmpty()) {
                mCoreAssessmentDateMainLAY.visibility = View.VISIBLE
                // The stored value is reformatted from yyyy-MM-dd HH:mm:ss.SSS to dd/MM/yyyy HH:mm
                // first, so convertDateTimeUTCtoLocal always receives the dd/MM/yyyy HH:mm form.
                val localDate: String = mTKHelper.convertDateTime(
                    mNextAssessmentDateValue,
                    "yyyy-MM-dd HH:mm:ss.SSS",
                    "dd/MM/yyyy HH:mm"
                )
                mAssessmentDateEDT.setText(
                    mTKHelper.convertDateTimeUTCtoLocal(
                        "FromChecklist",
                        localDate
                    )
                )
            } else {
                mCoreAssessmentDateMainLAY.visibility = View.GONE
            }
        } else {
            mCoreAssessmentDateMainLAY.visibility = View.GONE
        }
        mTKHelper.setGlobalSettingforfieldtittleoutline(
            mAssessmentDateEDT,
            mAssessmentDateLAY,
            mContext!!,
            false
        )
    }

    /**
     * Keys are read in a fixed order. A missing required key makes its "as String" cast throw, and
     * the catch then skips every later key, leaving those fields at their defaults.
     */
    private fun getBundleValues() {
        try {
            // Assigned before anything else so that mFragmentList is always initialized, even when
            // arguments are null or an earlier cast throws.
            mFragmentList = ArrayList()
            if (arguments != null) {
                mRecordID = arguments!!.getString("business_ID") as String
                mInternalName = arguments!!.getString("InternalName") as String
                mPassModule = arguments!!.getSerializable("pass_Module") as Module
                mFormId = arguments!!.getString("AssociatedMobileFormID") as String
                mChecklistID = arguments!!.getString("ChecklistID") as String
                // getInt returns 0 when Tabpos is absent, matching the field's default.
                mTabPosition = arguments!!.getInt("Tabpos")
                // The optional keys are guarded with containsKey, so their absence leaves the
                // earlier values in place instead of aborting the rest.
                if (arguments!!.containsKey("IScompleted")) {
                    mIsCompleted = arguments!!.getString("IScompleted") as String
                }
                if (arguments!!.containsKey("SCREEN")) {
                    mIsEdit = arguments!!.getString("SCREEN") as String
                }
                if (arguments!!.containsKey("SignatureUsers")) {
                    mSignatureUsers = arguments!!.getString("SignatureUsers") as String
                }
                if (arguments!!.containsKey("NextAssessmentDate")) {
                    mNextAssessmentDateValue =
                        arguments!!.getString("NextAssessmentDate") as String
                }
                mFragmentList =
                    arguments!!.getSerializable("Fragment") as ArrayList<Fragment>
            }
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    private fun setCoreInformationStaticFieldsValue() {
        try {
            coreValuesAsync = CoreValuesAsync()
            coreValuesAsync.execute()
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    private fun createDynamicField(aBusinessValues: ArrayList<HashMap<String?, String?>?>) {
        try {
            createDynamicView(
                mDBHelperChecklist.getCheckListFieldsDataList(
                    "ChecklistFields",
                    mChecklistID
                ),
                aBusinessValues
            )
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }


    private fun createDynamicView(
        aChecklistFields: ArrayList<ChecklistFields>,
        aBusinessValues: ArrayList<HashMap<String?, String?>?>
    ) {
        try {
            if (aChecklistFields.size > 0) {
                val activity =
                    activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                // Inflated with no parent, so the width and height come from layoutParams when it
                // is added below; this is why the lint warning is suppressed.
                @SuppressLint("InflateParams") val add_view =
                    activity.inflate(
                        R.layout.inflate_add_form_next_view_checklist,
                        null
                    )
                val dynamicparent_layout: LinearLayout =
                    add_view.findViewById(R.id.dynamic_parent_layout)
                callSingleDesign(aChecklistFields, dynamicparent_layout, aBusinessValues)
                // Added only after callSingleDesign has filled the parent layout. An empty field
                // list skips this step, so no block is added.
                myDynamicLAY.addView(add_view, layoutParams)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

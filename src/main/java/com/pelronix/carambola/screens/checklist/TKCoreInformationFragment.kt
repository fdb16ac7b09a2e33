package com.pelronix.carambola.screens.checklist

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pelronix.carambola.adapter.TKMultiSelectionAdapter
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.adapter.checklist.TKChecklistCoreViewAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.AddFormChecklistValue
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.pojo.CommonChecklistCoreSaveValue
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKFilterFunction
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File

class TKCoreInformationFragment : Fragment(), Parcelable {

    lateinit var mView: View
    var mContext: Context? = null
    var mChecklistID: String? = ""

    lateinit var mSingleSelectionAdapter: TKSingleSelectionAdapter
    lateinit var mMultiSelectionAdapter: TKMultiSelectionAdapter
    lateinit var mFilterFunction: TKFilterFunction
    private lateinit var mTKChecklistCoreViewAdapter: TKChecklistCoreViewAdapter

    lateinit var mDBHelper: TKDbHelper
    lateinit var mDBHelperChecklist: TKDbHelperChecklist
    private var mRecordID = ""
    private var mInternalName = ""
    private var mFormId = ""
    private var mIsEdit = ""
    var mModuleID = ""
    var tabPoistion = -1
    private var mIsCompleted = ""
    private var isSectionCoreStatic = false
    private var isSectionCoreDynamic = false

    private var aBitmap: Bitmap? = null
    private var checklistImageLAY: FrameLayout? = null
    private var mPassModule: Module? = null
    private var imgAttachedPreview: ImageView? = null
    var viewPager: ViewPager? = null
    private var mediaFile: File? = null

    private var videoUri: Uri? = null

    private lateinit var ivFileDeletee: ImageView
    private var ivFileType: ImageView? = null
    private var linAttachmentDetails: LinearLayout? = null
    private var linAttachmentFields: LinearLayout? = null
    private var rlAttachmentPick: RelativeLayout? = null
    private var tvAttachmentName: TextView? = null
    private var tvFileName: TextView? = null

    private val mLogger = Logger()
    internal val mTKHelper = TKHelper()

    var mTabPosition = 0
    private var mMonth: Int = 0
    private var mDay: Int = 0
    private var mYear: Int = 0
    internal var mHours: Int = 0
    internal var mMinutes: Int = 0

    private var currentField: ChecklistFields? = null
    var mSignatureUsers = ""
    var mNextAssessmentDateValue = ""

    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mFragmentList: ArrayList<Fragment>
    private var mLayoutManager: LinearLayoutManager? = null
    private lateinit var mCoreDataLAY: LinearLayout
    private var mCustomFieldsSectionLayout: RelativeLayout? = null
    private var mCoreInfoSectionLAY: RelativeLayout? = null
    lateinit var mDynamicWithStaticRV: RecyclerView

    private lateinit var coreValuesAsync: CoreValuesAsync
    private lateinit var currentFieldTagDetails: ChecklistFormTag

    private var mSpinnerContactMainLAY: RelativeLayout? = null
    private var mSpinnerContactIncludeLAY: RelativeLayout? = null
    private lateinit var mSpinnerContactLAY: TextInputLayout
    private lateinit var mSpinnerContactEDT: TextInputEditText
    private var mSelectedContactID = ""

    private val intMaxCount = 1
    var attachmentList = ArrayList<MobileLibraries>()
    private var imageDirectory = ""
    private var photoPaths = ArrayList<String>()
    private var docPaths = ArrayList<String>()

    lateinit var myDynamicLAY: LinearLayout

    private val mTAG = TKCoreInformationFragment::class.java.simpleName

    /**
     * Fields are read in this fixed order, so the writer must write them in the same order. A null
     * string read here throws at the non-null assertion. Only these ten fields are restored; all
     * others keep their defaults.
     */
    constructor(parcel: Parcel) : this() {
        mRecordID = parcel.readString()!!
        mInternalName = parcel.readString()!!
        mFormId = parcel.readString()!!
        mModuleID = parcel.readString()!!
        mTabPosition = parcel.readInt()
        mMonth = parcel.readInt()
        mDay = parcel.readInt()
        mYear = parcel.readInt()
        mHours = parcel.readInt()
        mMinutes = parcel.readInt()
    }

    /**
     * Parcelable needs a static CREATOR field; naming the companion object CREATOR supplies it.
     */
    companion object CREATOR : Parcelable.Creator<TKCoreInformationFragment> {
        override fun createFromParcel(parcel: Parcel): TKCoreInformationFragment {
            return TKCoreInformationFragment(parcel)
        }

        override fun newArray(size: Int): Array<TKCoreInformationFragment?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Copies the values typed into the dynamic rows onto the matching entries of the shared
     * checklist list in TKCheckListTabController. Nothing is returned.
     */
    fun getFormValue() {

        // Any failure, such as a null context or an uninitialised myDynamicLAY, is only logged.
        // Entries updated before the failure keep their new values.
        try {

            // Throws when mContext is null; the catch below then ends the method before any value
            // is collected.
            mTKHelper.hideKeyboard(mContext!!)

            val childCount = myDynamicLAY.childCount

            val aFormValue = ArrayList<AddFormChecklistValue>()

            // Collect the value of every dynamic form row
            for (i in 0 until childCount) {
                val nextChild = myDynamicLAY.getChildAt(i)

                // Each row adds its own entries to aFormValue, so one row may add none or several.
                getSingleFormValue(nextChild, aFormValue, i)

            }

            val aFormValueSize = aFormValue.size
            // Scans the whole shared list for each collected value, so the work grows as the
            // product of the two list sizes.
            for (i1 in 0 until aFormValueSize) {
                val value = aFormValue[i1]

                val aCommonCheckListArrayListSize = TKCheckListTabController.aCommonCheckListArrayList.size
                for (i2 in 0 until aCommonCheckListArrayListSize) {
                    val value1 = TKCheckListTabController.aCommonCheckListArrayList[i2]

                    // Matching is by label text only, so every shared entry with this label is
                    // overwritten, and if two collected rows share a label the later one wins.
                    // Collected values whose label matches no shared entry are dropped.
                    if (value.fieldLabelName == value1.fieldLabelName) {

                        value1.value = value.value
                        value1.isMultiSelect = value.isMultiSelect

                    }
                }
            }


        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }

    }

}

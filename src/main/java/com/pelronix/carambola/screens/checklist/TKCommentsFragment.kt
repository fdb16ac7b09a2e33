/*
 * Shows and edits the comments of one checklist entry inside a tabbed checklist screen.
 * onCreateView inflates the layout, then init binds the list, add button and empty message,
 * getBundleValues reads ids and flags from the arguments, and setCommentsValues loads stored
 * comments for the entry id held statically in TKCheckListTabController. The add button appends a
 * blank comment to the in-memory list, and the adapter's text callback writes typed text into
 * those same objects; each change stamps the modified fields and sets IsLocal to "1". Only the tab
 * position and three ids go into a Parcel.
 */
package com.pelronix.carambola.screens.checklist

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.checklist.TKChecklistEntryCommentsAdapter
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistEntryComments
import com.pelronix.carambola.utils.Logger
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText

/**
 * Acts as the click listener for the add button and as the adapter's text-change listener. It is
 * also Parcelable so it can be written to a Parcel.
 */
class TKCommentsFragment : Fragment, View.OnClickListener, Parcelable,
    TKChecklistEntryCommentsAdapter.OnActionClickedCommentsListener {

    lateinit var mView: View
    var viewPager: ViewPager? = null
    /**
     * Stays -1 until setViewPagerandPosition is called; it is the first value written to and read
     * from a Parcel.
     */
    var tabPoistion: Int = -1
    lateinit var mFragmentList: ArrayList<Fragment>

    //Pass the values
    private var mRecordID: String = ""
    private var mInternalName: String = ""
    private var mFormId: String = ""
    private var mIsEdit: String = ""
    private var mIsCompleted: String = ""
    /**
     * Set only in getBundleValues; reading it before that throws because it is lateinit.
     */
    private lateinit var mPassModule: Module
    var mContext: Context? = null
    private lateinit var rvCommentsList: RecyclerView
    private lateinit var mDBHelperCheckList: TKDbHelperChecklist
    private var mChecklistID: String = ""
    private lateinit var mKChecklistEntryCommentsAdapter: TKChecklistEntryCommentsAdapter
    private lateinit var mAddCommentsFB: FloatingActionButton
    private lateinit var mNoCommentsDataFound: AppCompatTextView

    //Checklist Entry Variable
    var checkListEntryCommentsList = ArrayList<ChecklistEntryComments>()
    // Get-call the tab controller makes (JVM name kept apart from the property getter).
    @JvmName("checkListEntryCommentsListValue")
    fun getCheckListEntryCommentsList(): ArrayList<ChecklistEntryComments> = checkListEntryCommentsList

    //Global Classes
    private val mLogger = Logger()
    private val mTKHelper = TKHelper()
    private val mTag = TKCommentsFragment::class.java.simpleName

    /**
     * Fragments are recreated through a public no-argument constructor, so this one must stay.
     */
    constructor() : super()

    //Restores the state written by writeToParcel
    constructor(parcel: Parcel) : this() {
        // Reads in the same order writeToParcel writes: an int, then three strings. A null string
        // would make the !! throw. All other fields keep their defaults.
        tabPoistion = parcel.readInt()
        mRecordID = parcel.readString()!!
        mInternalName = parcel.readString()!!
        mFormId = parcel.readString()!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // init must run first, because getBundleValues may hide the add button and
        // setCommentsValues uses the database helper and the views it binds. Any exception is
        // logged and mView is still returned.
        try {
            mView = inflater.inflate(R.layout.fragment_comments_list, container, false)
            init()
            getBundleValues()
            setCommentsValues()
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
        return mView
    }

    override fun onResume() {
        super.onResume()
        activity?.let { UIBuildingHelper(it).updateStatusBarColor(it) }
    }

    fun init() {
        try {
            // A missing context throws at once and is logged, so the later lateinit fields stay
            // unset.
            mContext = context ?: throw NullPointerException()
            mDBHelperCheckList = TKDbHelperChecklist(mContext!!)
            rvCommentsList = mView.findViewById(R.id.rv_comments_list)
            // The list's size does not depend on its contents, so adapter changes need no relayout
            // of the RecyclerView itself.
            rvCommentsList.setHasFixedSize(true)
            rvCommentsList.layoutManager = LinearLayoutManager(
                mContext,
                LinearLayoutManager.VERTICAL,
                false
            )
            mAddCommentsFB = mView.findViewById(R.id.add_comments)
            mAddCommentsFB.setOnClickListener(this)
            mNoCommentsDataFound = mView.findViewById(R.id.no_manager_data_found)
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the add button exists by now. It is found again by id in the
        // returned view.
        activity?.let { UIBuildingHelper(it).updateFabBackgroundColor(requireView().findViewById(R.id.add_comments)) }
    }

    /**
     * get the values from other screens ;
     */


    private fun getBundleValues() {
        try {
            arguments?.apply {
                mFragmentList = ArrayList()
                // A missing key gives null and the String cast throws. The catch below logs it and
                // skips the remaining reads.
                mRecordID = getString("business_ID") as String
                mInternalName = getString("InternalName") as String
                mPassModule = getSerializable("pass_Module") as Module
                mChecklistID = getString("ChecklistID") as String
                mFormId = getString("AssociatedMobileFormID") as String
                // IScompleted and SCREEN are optional; when absent, the fields keep their empty
                // defaults.
                if (containsKey("IScompleted")) {
                    mIsCompleted =
                        getString("IScompleted") as String
                }
                if (containsKey("SCREEN")) {
                    mIsEdit = getString("SCREEN") as String
                }
                mFragmentList = getSerializable("Fragment") as ArrayList<Fragment>
                // A completed checklist ("1") cannot get new comments. The same flag is also
                // passed to the adapter.
                if (mIsCompleted == "1") {
                    mAddCommentsFB.hide()
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString());
        }

    }

    private fun setCommentsValues() {
        try {
            // Replaces the list with the stored comments matching this checklist id and the entry
            // id the tab controller holds at this moment.
            this.checkListEntryCommentsList =
                mDBHelperCheckList.getChecklistComments(
                    "ChecklistEntryComments",
                    mChecklistID,
                    TKCheckListTabController.checklistEntryID
                )
            setCommentsView(checkListEntryCommentsList)
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
    }

    //Shows the comments, or the empty message when there are none
    private fun setCommentsView(checkListEntryCommentsList: java.util.ArrayList<ChecklistEntryComments>) {
        try {
            // Both checks mean an empty list; then the RecyclerView is hidden and the no-data
            // message shown instead.
            if (checkListEntryCommentsList.isEmpty() || checkListEntryCommentsList.size <= 0) {
                rvCommentsList.visibility = View.GONE
                mNoCommentsDataFound.visibility = View.VISIBLE
            } else {
                rvCommentsList.visibility = View.VISIBLE
                mNoCommentsDataFound.visibility = View.GONE
                // A new adapter is built on each call over the same list object the fragment
                // holds, so edits made through the adapter change checkListEntryCommentsList
                // directly.
                mKChecklistEntryCommentsAdapter =
                    TKChecklistEntryCommentsAdapter(
                        mContext!!,
                        checkListEntryCommentsList, mIsCompleted, this
                    )
                rvCommentsList.adapter = mKChecklistEntryCommentsAdapter
                mKChecklistEntryCommentsAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
    }

    override fun onClick(view: View?) {
        try {
            when (view?.id) {
                R.id.add_comments -> {
                    addCommentsDetails()
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
    }

    private fun addCommentsDetails() {
        try {
            // The new comment's id is the helper's unique id converted to upper case.
            var mUniqueComments: String = mTKHelper.createUniqueId()
            var nComUniId = mUniqueComments.toUpperCase()
            var checklistEntryComments = ChecklistEntryComments()
            checklistEntryComments.setChecklistEntryCommentsID(nComUniId)
            checklistEntryComments.setChecklistEntryID(TKCheckListTabController.checklistEntryID)
            checklistEntryComments.setChecklistID(mChecklistID)
            // Comments
            checklistEntryComments.setComments("")
            // common
            checklistEntryComments.setIsDeleted("0")
            // A new comment gets created and modified stamps, starts with empty text and is marked
            // local, like an edited one.
            checklistEntryComments.setCreatedOn(mTKHelper.getUTCTime())
            checklistEntryComments.setCreatedBy(mTKHelper.getCurrentUser())
            updateModify(checklistEntryComments)
            // Added only in memory. Redrawing with a new adapter lets the first comment switch the
            // view from the empty message to the list.
            this.checkListEntryCommentsList.add(checklistEntryComments)
            setCommentsView(checkListEntryCommentsList)
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
    }

    //Stores the view pager and the tab position
    fun setViewPagerandPosition(view: ViewPager?, poistion: Int) {
        // The view pager is kept only in memory, while the position is written to a Parcel.
        try {
            viewPager = view
            tabPoistion = poistion
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        try {
            // This order must match the Parcel constructor. mIsEdit, mIsCompleted, mChecklistID
            // and the comments list are not written.
            parcel.writeInt(tabPoistion)
            parcel.writeString(mRecordID)
            parcel.writeString(mInternalName)
            parcel.writeString(mFormId)
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so the flags are 0.
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable needs for
     * rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<TKCommentsFragment> {
        override fun createFromParcel(parcel: Parcel): TKCommentsFragment {
            return TKCommentsFragment(parcel)
        }

        override fun newArray(size: Int): Array<TKCommentsFragment?> {
            // Entries start as null until the framework fills them.
            return arrayOfNulls(size)
        }
    }

    //Text change String  value
    override fun onTextChangeEditText(
        aPos: Int,
        aChecklistEntryComments: ChecklistEntryComments,
        s: String,
        aEdit: TextInputEditText
    ) {
        try {
            // Changes the comment object from the list directly; nothing is redrawn or stored
            // here.
            aChecklistEntryComments.setComments(s)
            updateModify(aChecklistEntryComments)
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
    }

    //Entity changes
    private fun updateModify(aChecklistEntryComments: ChecklistEntryComments) {
        try {
            // Each new or edited comment gets the current UTC time and user as modifier and
            // IsLocal set to "1".
            aChecklistEntryComments.setModifiedOn(mTKHelper.getUTCTime())
            aChecklistEntryComments.setModifiedBy(mTKHelper.getCurrentUser())
            aChecklistEntryComments.setIsLocal("1")
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
    }

}

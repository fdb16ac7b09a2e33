/*
 * Shows the users who can sign a checklist entry and lets each one draw a signature or fetch a
 * stored signature image. onCreateView inflates the layout and runs initSignatureViews, which
 * calls init to bind views and helpers, then getBundleValues to read the arguments. When
 * TKCheckListTabController.mChecklistEntryIDForSignature is set, it then runs setUserSignature and
 * creates the image folder. setUserSignature picks users from the database based on the module
 * settings and the completion state, and tags each user with a signedTypeID. It then passes them
 * to the adapter together with aCheckListEntrySignatureList. Row clicks come back through
 * onItemClickSignature. That method either downloads a remote image with makeDownload or opens
 * showSignatureAlert, whose save button fills in the clicked ChecklistEntrySignatures in place.
 */
package com.pelronix.carambola.screens.checklist

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.OnPauseListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.checklist.TKChecklistEntrySignaturesAdapter
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.ChecklistOnItemClickInterface
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.Users
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.webservice.CommonValues
import com.simplify.ink.InkView
import java.io.File

/**
 * Only tabPosition, mRecordID, mInternalName and mFormId travel through the parcel. Every other
 * field is set again from the arguments, because onCreateView always reruns initSignatureViews.
 */
class TKSignatureFragment : Fragment, ChecklistOnItemClickInterface.OnItemClickSignatureInterface,
    Parcelable {
    /**
     * Set together with tabPosition by setViewPagerAndPosition.
     */
    var viewPager: ViewPager? = null
    /**
     * setUserSignature hands this same list instance to the adapter, so the list the tab
     * controller reads through the getter below is the one the adapter holds.
     */
    val aCheckListEntrySignatureList = ArrayList<ChecklistEntrySignatures>()
    // Get-call the tab controller makes (JVM name kept apart from the property getter).
    @JvmName("aCheckListEntrySignatureListValue")
    fun getACheckListEntrySignatureList(): ArrayList<ChecklistEntrySignatures> = aCheckListEntrySignatureList
    /**
     * Stays -1 until setViewPagerAndPosition runs, and is written to and read back from the
     * parcel.
     */
    private var tabPosition = -1
    private var mRecordID = ""
    private var mInternalName = ""
    private var mFormId = ""
    /**
     * Comes from the optional "SCREEN" argument and stays empty when that key is absent.
     */
    private var mIsEdit = ""
    /**
     * Comma-separated IDs read from the optional "SignatureUsers" argument, and matched against
     * contact list values in getSignatureUsers.
     */
    private var mSignatureUsers = ""
    private var mChecklistID = ""
    /**
     * "1" means the checklist is completed. Users then come from the stored signature rows, and
     * row clicks never open the drawing dialog.
     */
    private var mIsCompleted = ""
    private lateinit var rvSignatureList: RecyclerView
    lateinit var mFragmentList: ArrayList<Fragment>
    private lateinit var noManagerDataFound: AppCompatTextView

    lateinit var mView: View
    private lateinit var mDBHelper: TKDbHelper
    private lateinit var mgProgressDialog: TKProgressDialog
    private lateinit var mDBHelperChecklist: TKDbHelperChecklist
    /**
     * Becomes true only after the user list and the image folder have been set up in
     * initSignatureViews.
     */
    private var mHasLoadedOnce = false
    /**
     * Empty until initSignatureViews builds the path from the external directory, the checklist
     * string and the module's internalName. makeDownload saves files here.
     */
    private var imageDirectory: String = ""

    private val mLogger = Logger()
    private lateinit var mTKChecklistEntrySignaturesAdapter: TKChecklistEntrySignaturesAdapter
    var mContext: Context? = null
    /**
     * Holds the bitmap from the last save in the drawing dialog.
     */
    private var aBitmap: Bitmap? = null
    private var mPassModule: Module? = null
    private var mTKHelper = TKHelper()
    private val mTAG = TKSignatureFragment::class.java.simpleName

    constructor()
    /**
     * Reads the values in the same order writeToParcel writes them: the int first, then three
     * strings. A null string would make the !! throw.
     */
    constructor(parcel: Parcel) : this() {
        tabPosition = parcel.readInt()
        mRecordID = parcel.readString()!!
        mInternalName = parcel.readString()!!
        mFormId = parcel.readString()!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false so the container adds the view itself. mView must be assigned
        // before initSignatureViews, because init looks up the list views inside it.
        mView = inflater.inflate(R.layout.fragment_signature_list, container, false)
        initSignatureViews()

        return mView
    }

    /**
     * The order matters: init binds the views and helpers, and getBundleValues sets mPassModule.
     * setUserSignature needs both. Any exception stops the remaining steps and is only logged.
     */
    private fun initSignatureViews() {
        try {
            init()
            getBundleValues()
            // With no entry ID, neither the list nor the folder is set up, and both views keep the
            // visibility the layout gives them.
            if (TKCheckListTabController.mChecklistEntryIDForSignature.isNotEmpty()) {
                setUserSignature()
                // A missing folder is created with mkdirs. The same path is built again in
                // onItemClickSignature.
                val _sdCardTkvDir: String? = mTKHelper.getExternalPathDirectory(mContext!!)
                val _mkDirTKV = File(
                    _sdCardTkvDir,
                    getString(R.string.checklist) + "/" + mPassModule!!.internalName
                )
                if (!_mkDirTKV.exists()) {
                    _mkDirTKV.mkdirs()
                }
                imageDirectory = _mkDirTKV.toString()
                mHasLoadedOnce = true
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Uses the fragment's current context. If the fragment is not attached, the !! throws and is
     * logged here, and the lateinit fields stay unset, so later uses of them throw inside their
     * callers' try blocks.
     */
    fun init() {
        try {
            mContext = context
            mDBHelper = TKDbHelper(mContext!!)
            mDBHelperChecklist = TKDbHelperChecklist(mContext!!)
            mgProgressDialog = TKProgressDialog(mContext!!)
            rvSignatureList = mView.findViewById(R.id.rv_signature_list)
            rvSignatureList.setHasFixedSize(true)
            rvSignatureList.layoutManager = LinearLayoutManager(mContext)
            noManagerDataFound = mView.findViewById(R.id.no_manager_data_found)
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * The required keys are cast with `as String`, so a missing value throws. The throw is logged,
     * and every field after the failing key keeps its previous value. The optional keys are
     * guarded by containsKey.
     */
    private fun getBundleValues() {
        try {
            if (arguments != null) {
                mFragmentList = ArrayList()
                val bundle: Bundle = requireArguments()
                mRecordID = bundle.getString("business_ID") as String
                mInternalName = bundle.getString("InternalName") as String
                mPassModule = bundle.getSerializable("pass_Module") as Module
                mChecklistID = bundle.getString("ChecklistID") as String
                mFormId = bundle.getString("AssociatedMobileFormID") as String
                if (bundle.containsKey("IScompleted")) {
                    mIsCompleted = bundle.getString("IScompleted") as String
                }
                if (bundle.containsKey("SCREEN")) {
                    mIsEdit = bundle.getString("SCREEN") as String
                }
                if (bundle.containsKey("SignatureUsers")) {
                    mSignatureUsers = bundle.getString("SignatureUsers") as String
                }
                // Replaces the empty list created above with the serialized list passed in the
                // arguments.
                mFragmentList = bundle.getSerializable("Fragment") as ArrayList<Fragment>
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Returns an empty list unless mIsCompleted is "1". Otherwise, for each stored signature row
     * it looks up that row's user and copies the row's signTypeId onto the user, so the types
     * shown match what was recorded. A null signTypeId becomes "".
     */
    private fun IsCompletedCheckList(): ArrayList<Users> {
        val mUserList = ArrayList<Users>()
        try {
            val _aEntrySignDetailList =
                mDBHelperChecklist.getEntrySignatureDetailList(TKCheckListTabController.mChecklistEntryIDForSignature)
            if (mIsCompleted == "1") {
                for (mEntrySign in _aEntrySignDetailList) {
                    // A null userID makes the !! throw. The catch then returns only the users
                    // gathered before that row.
                    val aEntryUsers = mDBHelper.getAssignedToUserInfo("User", "", mEntrySign.userID!!)
                    for (aUser in aEntryUsers) {
                        aUser.signedTypeID = mEntrySign.signTypeId ?: ""
                    }
                    mUserList.addAll(aEntryUsers)
                }
            }
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
        }
        return mUserList
    }

    /**
     * Builds the user list through one of four paths. The choice depends on
     * isAllowChecklistExecution and on whether the checklist is completed. The result then decides
     * whether the list or the no-data text is shown.
     */
    private fun setUserSignature() {
        try {
            /*getting all users from ChecklistEntrySignature table for updating the already choosed signatures*/
            val aEntrySignDetailList =
                mDBHelperChecklist.getEntrySignatureDetailList(TKCheckListTabController.mChecklistEntryIDForSignature)
            var mUserList = ArrayList<Users>()
            // In execution mode, a completed checklist shows its stored signers. Otherwise stored
            // rows of type "4" supply the users. If there are no stored rows at all, the current
            // assigned user is used. Every user from the non-completed branches gets type "4".
            if (mPassModule!!.isAllowChecklistExecution == "1") {

                if (mIsCompleted == "1") {
                    mUserList = IsCompletedCheckList()
                } else {
                    // If stored rows exist but none of them has type "4", mUserList stays empty
                    // and the no-data text is shown.
                    if (!aEntrySignDetailList.isNullOrEmpty()) {
                        /*If the list getting is anonymous user then bind that user and get the corresponding user details*/
                        val uesrList = ArrayList<ChecklistEntrySignatures>()
                        for (aChe in aEntrySignDetailList) {
                            if (aChe.signTypeId.equals("4")) {
                                uesrList.add(aChe)
                            }
                        }
                        for (user in uesrList) {
                            mUserList.addAll(
                                mDBHelper.getAssignedToUserInfo(
                                    "User", "", user.userID!!
                                )
                            )
                        }

                        for (aUser in mUserList) {
                            aUser.signedTypeID = "4"
                        }
                    } else {
                        mUserList.addAll(
                            mDBHelper.getAssignedToUserInfo(
                                "User", "", mTKHelper.getCurrentAssingedtoUser()
                            )
                        )
                        for (aUser in mUserList) {
                            aUser.signedTypeID = "4"
                        }
                    }
                }
            } else {
                if (mIsCompleted == "1") {
                    mUserList = IsCompletedCheckList()
                } else {
                    // Without execution mode the three sources are appended in order: assigned
                    // (1), shared (2), then signature users (3). A user found in more than one
                    // source appears once per source.
                    val aAssignedToList: ArrayList<Users> =
                        getAssignedToUsers(aEntrySignDetailList)
                    if (aAssignedToList.size > 0) {
                        mUserList.addAll(aAssignedToList)
                    }
                    /*shared with user list*/
                    val aShareWithList: ArrayList<Users> =
                        getShareWithUsers(aEntrySignDetailList)
                    if (aShareWithList.size > 0) {
                        mUserList.addAll(aShareWithList)
                    }
                    /*getting SignatureUser List*/
                    val aSignatureUsersList: ArrayList<Users> =
                        getSignatureUsers(aEntrySignDetailList)
                    if (aSignatureUsersList.size > 0) {
                        mUserList.addAll(aSignatureUsersList)
                    }
                }
            }
            // An empty result hides the list and shows the no-data text instead.
            if (mUserList.size > 0) {
                rvSignatureList.visibility = View.VISIBLE
                noManagerDataFound.visibility = View.GONE
                // Passes this fragment as the click listener, so a tap on a row reaches
                // onItemClickSignature.
                mTKChecklistEntrySignaturesAdapter = TKChecklistEntrySignaturesAdapter(
                    mContext!!,
                    mUserList,
                    this,
                    TKCheckListTabController.mChecklistEntryIDForSignature,
                    mDBHelper,
                    mDBHelperChecklist,
                    mPassModule!!,
                    mIsCompleted,
                    aCheckListEntrySignatureList,
                    mChecklistID
                )
                rvSignatureList.adapter = mTKChecklistEntrySignaturesAdapter
                mTKChecklistEntrySignaturesAdapter.notifyDataSetChanged()
            } else {
                rvSignatureList.visibility = View.GONE
                noManagerDataFound.visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Resolves the assigned-to value stored for this module and record into user rows, and tags
     * each of them with type "1".
     */
    private fun getAssignedToUsers(aEntryUserSignDetailList: ArrayList<ChecklistEntrySignatures>): ArrayList<Users> {
        var mUserList = ArrayList<Users>()
        try {
            /*assigned to list*/mUserList.addAll(
                mDBHelper.getAssignedToUserInfo(
                    "User",
                    "",
                    mDBHelper.getAssignedToUsers(mPassModule!!.internalName, mRecordID)
                )
            )
            for (aUser in mUserList) {
                aUser.signedTypeID = "1"
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
        return mUserList
    }

    /**
     * Splits the record's shared-with value on commas and looks up each ID once.
     */
    private fun getShareWithUsers(aEntryUserSignDetailList: ArrayList<ChecklistEntrySignatures>): ArrayList<Users> {
        var mUserList = ArrayList<Users>()
        var sharedWithTmp: MutableMap<String, String> = HashMap()
        try {
            /*shared with list*/
            /*taking the content of shared listview in temp Hashmap*/
            sharedWithTmp.clear()
            var mSharedID = mDBHelper.getSharedWithValue(mPassModule!!.internalName, mRecordID)
            if (mSharedID.isNotEmpty()) {
                val items = mTKHelper.stringToArray(mSharedID, ",")

                // Using the ID as the map key drops repeated IDs. For example, "7,9,7" leads to
                // lookups for 7 and 9 only. HashMap does not keep the insertion order.
                for ((index, value) in items.withIndex()) {
                    sharedWithTmp[value] = value
                }

                mUserList.clear()
                for (intValue in sharedWithTmp.values) {
                    mUserList.addAll(mDBHelper.getAssignedToUserInfo("User", "", intValue))
                    // This retags every user gathered so far on each pass, so all returned users
                    // end up with type "2".
                    for (aUser in mUserList) {
                        aUser.signedTypeID = "2"
                    }
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
        return mUserList
    }

    /**
     * Only adds users for the Business and Contact modules. It builds Users from contact list
     * values whose ID appears in mSignatureUsers, and tags each one with type "3".
     */
    private fun getSignatureUsers(aEntryUserSignDetailList: ArrayList<ChecklistEntrySignatures>): ArrayList<Users> {
        var mUserList = ArrayList<Users>()
        try {
            if (mPassModule!!.internalName == "Business" || mPassModule!!.internalName == "Contact") {
                var mBusinessIDList: ArrayList<ListValue> = mDBHelper.getBusinessIDList("Contact")
                if (mSignatureUsers.isNotEmpty()) {
                    val items: List<String> = mTKHelper.stringToArray(mSignatureUsers, ",")
                    var mUser: Users? = null
                    // The outer loop over the contact list sets the output order. For example,
                    // mSignatureUsers "12,15" with contact IDs 15, 12, 20 gives users 15 then 12.
                    // An ID repeated in the string adds the same contact twice.
                    for (aBusinessID in mBusinessIDList) {
                        for (signatureUserID in items) {
                            if (signatureUserID == aBusinessID.listValueID) {
                                mUser = Users()
                                mUser.userID = aBusinessID.listValueID
                                mUser.firstName = aBusinessID.textField
                                mUser.surName = aBusinessID.surName
                                mUserList.add(mUser)
                            }
                        }
                    }
                }
                for (aUser in mUserList) {
                    aUser.signedTypeID = "3"
                }
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
        return mUserList
    }

    /**
     * Stores the pager and this fragment's tab index.
     */
    fun setViewPagerAndPosition(viewPager: ViewPager?, tabPosition: Int) {
        try {
            this.viewPager = viewPager
            this.tabPosition = tabPosition
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Opens a full-width dialog where the user draws a signature. Drawing shows the save button
     * and clearing hides it. The close button dismisses the dialog without touching mUser.
     */
    private fun showSignatureAlert(
        mUser: ChecklistEntrySignatures,
        imgSignaturePreview: ImageView
    ) {
        try {
            val aDialog = Dialog(mContext!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            aDialog.setContentView(R.layout.layout_inflate_signature)
            val window = aDialog.window
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val aSubmit = aDialog.findViewById<Button>(R.id.layout_inflate_signature_BTN_save)
            val aClear = aDialog.findViewById<Button>(R.id.layout_inflate_signature_BTN_clear)
            val aInk = aDialog.findViewById<InkView>(R.id.layout_inflate_signature_ink)
            val mClose = aDialog.findViewById<ImageView>(R.id.signature_lay_close)
            aInk!!.addListener(object : InkView.InkListener {
                override fun onInkClear() {
                    aSubmit!!.visibility = View.GONE
                }

                override fun onInkDraw() {
                    aSubmit!!.visibility = View.VISIBLE
                }
            })
            aClear!!.visibility = View.VISIBLE
            aSubmit!!.setOnClickListener {
                // Renders the ink on a white background, shows it in the row's preview, and closes
                // the dialog. addUserSignatureList then fills in the same mUser object the adapter
                // holds.
                aBitmap = aInk.getBitmap(ContextCompat.getColor(mContext!!, R.color.white))
                Glide.with(mContext!!).load(aBitmap).fitCenter()
                    .error(R.drawable.ic_signature_not_found).into(imgSignaturePreview)
                aDialog.dismiss()
                addUserSignatureList(mUser, aBitmap!!)
            }
            aClear.setOnClickListener { aInk.clear() }
            mClose!!.setOnClickListener { aDialog.dismiss() }
            aDialog.show()
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Stamps the signature with UTC times and the current user, and marks it local with "1". For
     * type "4" rows, userID and signatureByName are replaced with the current assigned user's
     * values.
     */
    private fun addUserSignatureList(mUser: ChecklistEntrySignatures, aBitmap: Bitmap) {
        try {
            mUser.signBitmap = aBitmap
            mUser.signedOn = mTKHelper.getUTCTime()
            mUser.modifiedOn = mTKHelper.getUTCTime()
            mUser.modifiedBy = mTKHelper.getCurrentUser()
            mUser.isLocal = "1"
            if (mUser.signTypeId.equals("4")) {
                mUser.userID = mTKHelper.getCurrentAssingedtoUser()
                mUser.signatureByName = mTKHelper.getCurrentUserFullName()
            }
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * 0 means no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the Parcel constructor: the int first, then mRecordID,
     * mInternalName and mFormId.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        try {
            parcel.writeInt(tabPosition)
            parcel.writeString(mRecordID)
            parcel.writeString(mInternalName)
            parcel.writeString(mFormId)
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Downloads the signature image into imageDirectory under the URL's last path segment. For
     * example, ".../a/b/sig.png" is saved as "sig.png". When the download finishes, the preview is
     * shown in place of checklistImageLAY.
     */
    private fun makeDownload(
        mImagePath: String,
        imgSignaturePreview: ImageView,
        checklistImageLAY: FrameLayout
    ): Boolean {
        var status = false
        try {

            val mFileName = mImagePath.split("/")
            PRDownloader.download(
                mImagePath, imageDirectory, mFileName[mFileName.size - 1]
            ).build().setOnStartOrResumeListener(object : OnStartOrResumeListener {
                override fun onStartOrResume() {

                }
            }).setOnPauseListener(object : OnPauseListener {
                override fun onPause() {
                }

            }).setOnCancelListener(object : OnCancelListener {
                override fun onCancel() {
                    status = false
                }

            }).setOnProgressListener(object : OnProgressListener {
                // When the current bytes equal the total, the dialog is dismissed and the saved
                // file is loaded into the preview, before onDownloadComplete fires.
                override fun onProgress(progress: Progress) {
                    if (progress.currentBytes == progress.totalBytes) {
                        mgProgressDialog.dismiss()
                        checklistImageLAY.visibility = View.GONE
                        imgSignaturePreview.visibility = View.VISIBLE
                        Glide.with(mContext!!)
                            .load(File("$imageDirectory/${mFileName[mFileName.size - 1]}"))
                            .fitCenter().placeholder(R.drawable.image_placeholder)
                            .error(R.drawable.image_placeholder)
                            .fallback(R.drawable.image_placeholder)
                            .into(imgSignaturePreview)
                    }
                }

            }).start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    try {
                        status = true
                        mgProgressDialog.dismiss()
                        Glide.with(mContext!!)
                            .load(File("$imageDirectory/${mFileName[mFileName.size - 1]}"))
                            .fitCenter().placeholder(R.drawable.image_placeholder)
                            .error(R.drawable.image_placeholder)
                            .fallback(R.drawable.image_placeholder)
                            .into(imgSignaturePreview)
                        checklistImageLAY.visibility = View.GONE
                        imgSignaturePreview.visibility = View.VISIBLE
                        // Sends a local broadcast with "download" set to "download_success" so
                        // that receivers in the app can react to the finished file.
                        val downLoad =
                            Intent("com.pelronix.tkv2.project.action.images_videos")
                        downLoad.putExtra("download", "download_success")
                        LocalBroadcastManager.getInstance(mContext!!).sendBroadcast(downLoad)
                    } catch (e: Exception) {
                        mLogger.e(mTAG, e.toString())
                    }
                }

                // On failure the progress dialog shown by onItemClickSignature is dismissed, and
                // an alert reports that the file was not downloaded.
                override fun onError(error: com.downloader.Error) {
                    status = false
                    Log.e("DOWNLOAD_ERROR", "" + error)
                    mgProgressDialog.dismiss()
                    mTKHelper.showAlert(mContext!!, "File not downloaded")
                }
            })
            if (status) {
                mgProgressDialog.dismiss()
                Glide.with(mContext!!)
                    .load(File("$imageDirectory/${mFileName[mFileName.size - 1]}"))
                    .fitCenter().placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .fallback(R.drawable.image_placeholder)
                    .into(imgSignaturePreview)
                checklistImageLAY.visibility = View.GONE
                imgSignaturePreview.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            status = false
            mLogger.e(mTAG, e.toString())
        }
        return status
    }

    /**
     * Rebuilds the fragment through the Parcel constructor, so only the four parcelled fields are
     * restored.
     */
    companion object CREATOR : Parcelable.Creator<TKSignatureFragment> {
        override fun createFromParcel(parcel: Parcel): TKSignatureFragment {
            return TKSignatureFragment(parcel)
        }

        override fun newArray(size: Int): Array<TKSignatureFragment?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A remote URL whose file is not yet in the module folder is downloaded when online, or
     * triggers an offline alert. A cached file, a non-http path or an empty path opens the drawing
     * dialog, except for completed checklists. A click that starts a download does not open the
     * dialog.
     */
    override fun onItemClickSignature(
        mUser: ChecklistEntrySignatures,
        imgSignaturePreview: ImageView,
        checklistImageLAY: FrameLayout
    ) {
        try {
            val mImagePath = mUser.signatureImageURL
            if (!mImagePath.isNullOrEmpty()) {
                if (mImagePath.startsWith("http")) {
                    // Takes the text after the last '/', which is the same name makeDownload saves
                    // under, so the fileExists check can find an earlier download.
                    val mFileName: String = mImagePath.substring(mImagePath.lastIndexOf('/') + 1)
                    val _sdCardTkvDir: String? = mTKHelper.getExternalPathDirectory(mContext!!)
                    val _mkDirTKV = File(
                        _sdCardTkvDir,
                        getString(R.string.checklist) + "/" + mPassModule!!.internalName
                    )
                    if (!_mkDirTKV.exists()) {
                        _mkDirTKV.mkdirs()
                    }
                    val fileExists: Boolean = mTKHelper.fileExists(_mkDirTKV, mFileName)
                    if (!fileExists) {
                        val mNetworkManager = NetworkManager()
                        val isAvailable = mNetworkManager.isInternetOn(mContext!!)
                        if (isAvailable) {
                            // The dialog is shown before the download starts, and the callbacks in
                            // makeDownload dismiss it.
                            mgProgressDialog.show()
                            makeDownload(mImagePath, imgSignaturePreview, checklistImageLAY)
                        } else {
                            mTKHelper.showAlert(
                                mContext!!,
                                imgSignaturePreview,
                                "You're offline",
                                CommonValues.ALERT_FAILURE
                            )
                        }
                    } else {
                        if(mIsCompleted !="1") {
                            showSignatureAlert(mUser, imgSignaturePreview)
                        }
                    }
                } else {
                    if(mIsCompleted !="1") {
                        showSignatureAlert(mUser, imgSignaturePreview)
                    }
                }
            } else {
                if(mIsCompleted !="1") {
                    showSignatureAlert(mUser, imgSignaturePreview)
                }
            }
        } catch (e: java.lang.Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }
}

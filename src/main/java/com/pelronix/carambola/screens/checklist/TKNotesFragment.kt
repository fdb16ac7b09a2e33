/*
 * Shows one checklist's notes inside a tab and records whether the user accepted them.
 * onCreateView runs init to bind the views, then getBundleValues to read the IDs and module, then
 * setNotesValues, which loads the notes row and chooses HTML, image or link display by its
 * notesType. The order matters because each step uses views or values set by the one before.
 * Ticking the checkbox builds a ChecklistEntry into aCheckListEntryList. Tapping a link either
 * opens a YouTube URL, opens a file already saved in the module's folder, or shows a dialog that
 * downloads the file there with PRDownloader. A small Parcelable form carries the tab position and
 * three ID strings.
 */
package com.pelronix.carambola.screens.checklist

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.PRDownloader
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.ChecklistEntry
import com.pelronix.carambola.pojo.checklist.ChecklistNotes
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.webservice.CommonValues
import java.io.File
import java.util.Locale

/**
 * Fragment for Checklist. It display's the Notes data
 */
class TKNotesFragment() : Fragment(),
    CompoundButton.OnCheckedChangeListener, View.OnClickListener, Parcelable {
    /**
     * Created in init from the fragment's context; setNotesValues queries it for the notes row of
     * mChecklistID.
     */
    private lateinit var mDBHelperChecklist: TKDbHelperChecklist
    /**
     * Read from the "pass_Module" argument. Its internalName names the download subfolder and its
     * moduleID goes into each new entry. onCreateView dereferences it with !!, so this argument is
     * required.
     */
    private var mPassModule: Module? = null
    private lateinit var ivNotesImage: ImageView
    private lateinit var wvNotesEditor: WebView
    private lateinit var tvNotesTitle: TextView
    private lateinit var ivNotesType: ImageView
    /**
     * From the "ChecklistID" argument; it is the key for the notes lookup and is copied into every
     * entry this fragment creates.
     */
    private var mChecklistID: String? = null
    private lateinit var tvNotesLink: TextView
    /**
     * Root of the inflated layout; init looks up every widget through it, so it must be assigned
     * before init runs.
     */
    lateinit var mView: View
    /**
     * Left ticked and made non-interactive by setNotesValues when the tab controller already holds
     * a checklist entry ID.
     */
    lateinit var cbAccept: CheckBox
    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mFragmentList: ArrayList<Fragment>
    var mContext: Context? = null
    /**
     * Gains one entry each time the box is ticked while the controller has no entry ID, and is
     * emptied when the box is unticked.
     */
    var aCheckListEntryList = ArrayList<ChecklistEntry>()
    // Get-calls the tab controller makes (JVM names kept apart from the property getters).
    @JvmName("aCheckListEntryListValue")
    fun getACheckListEntryList(): ArrayList<ChecklistEntry> = aCheckListEntryList
    @JvmName("cbAcceptValue")
    fun getCbAccept(): CheckBox = cbAccept
    var viewPager: ViewPager? = null
    /**
     * Stays -1 until setViewPagerandPostion is called; it is the int written first to a Parcel.
     */
    var tabPoistion: Int = -1
    /**
     * Set at the end of onCreateView to the module folder. For example, with an external dir "/x",
     * a checklist string "Checklist" and a module internalName "Sales", it becomes
     * "/x/Checklist/Sales". makeDownload saves files here.
     */
    private var imageDirectory = ""
    private var mRecordID = ""
    private var mInternalName = ""
    private var mFormId = ""
    /**
     * Only assigned when the "SCREEN" argument is present; otherwise it keeps the empty default.
     */
    private var mIsEdit = ""
    private val mLogger = Logger()
    private val mTKHelper = TKHelper()

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the int first, then the
     * record ID, internal name and form ID. Each string is asserted non-null.
     */
    constructor(parcel: Parcel) : this() {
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
        // Must be inflated before init, because init calls findViewById on mView.
        mView = inflater.inflate(R.layout.notesdata_layout, container, false)
        init()
        // Must precede setNotesValues and the path below, which use mChecklistID and mPassModule
        // set here.
        getBundleValues()
        setNotesValues()
        // Builds the same module folder that onClick checks for saved files. mkdirs also creates
        // any missing parent folders.
        val dir = mTKHelper.getExternalPathDirectory(mContext!!)
        var newCheckList =  "${getString(R.string.checklist)}" + '/' + mPassModule!!.internalName
        val file = File(dir, newCheckList)
        if (!file.exists()) {
            file.mkdirs()
        }
        imageDirectory = file.toString()
        return mView
    }

    fun init() {
        try {
            // context!! requires the fragment to be attached; all of init shares one catch, so a
            // failure here skips the remaining assignments.
            mContext = context!!
            mDBHelperChecklist = TKDbHelperChecklist(mContext!!)
            mFragmentManager = TKFragmentManager(activity!!)
            ivNotesType = mView.findViewById(R.id.iv_notes_type)
            tvNotesTitle = mView.findViewById(R.id.tv_notes_title)
            ivNotesImage = mView.findViewById(R.id.ivNotesImage)
            tvNotesLink = mView.findViewById(R.id.tv_notes_link)
            wvNotesEditor = mView.findViewById(R.id.wv_noteseditor)
            wvNotesEditor.isHorizontalScrollBarEnabled = false
            wvNotesEditor.isHorizontalScrollBarEnabled = false
            // Full width and wrap-content height, so the WebView grows to the height of its HTML
            // instead of scrolling inside a fixed box.
            wvNotesEditor.layoutParams = LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            wvNotesEditor.settings.builtInZoomControls = false
            wvNotesEditor.settings.loadWithOverviewMode = false
            wvNotesEditor.settings.useWideViewPort = true
            cbAccept = mView.findViewById(R.id.cb_accept)
            // The listener is registered before setNotesValues runs, so setting isChecked there
            // also calls onCheckedChanged. That call takes its else branch because the entry ID is
            // non-empty.
            cbAccept.setOnCheckedChangeListener(this)
            tvNotesLink.setOnClickListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getBundleValues() {
        try {
            // Without arguments, every ID keeps its default and mFragmentList is never assigned.
            if (arguments != null) {
                mFragmentList = ArrayList<Fragment>()
                // Each "as String" cast throws if its key is missing. The catch then stops
                // reading, so any later keys keep their defaults.
                mRecordID = arguments!!.getString("business_ID") as String
                mInternalName =  arguments!!.getString("InternalName") as String
                mPassModule =
                    arguments!!.getSerializable("pass_Module") as Module
                mChecklistID = arguments!!.getString("ChecklistID") as String
                mFormId = arguments!!.getString("AssociatedMobileFormID") as String
                if (arguments!!.containsKey("SCREEN")) {
                    mIsEdit = arguments!!.getString("SCREEN") as String
                }
                // The fragment list arrives as a Serializable argument and replaces the empty list
                // created above.
                mFragmentList =
                    arguments!!.getSerializable("Fragment") as java.util.ArrayList<Fragment>
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * method for display NoteContent
     * Sitting Cases -> based on NotesType & Content Views for Notes Editor
     */
    private fun setNotesValues() {
        try {
            // Reads the notes row for this checklist from the "ChecklistNotes" table.
            val aChecklistNotesDetail = mDBHelperChecklist.getChecklistNotes("ChecklistNotes",mChecklistID)
            try {
                val notesType = aChecklistNotesDetail.notesType
                if (notesType != null) {
                    // "1" gives HTML text in the WebView; "2", "3" and "4" give image, video and
                    // document views. Any other value leaves the layout as inflated.
                    when (notesType) {
                        "1" -> {
                            setNotesHtmlTag(aChecklistNotesDetail)
                        }
                        "2" -> {
                            setNotesEditor(aChecklistNotesDetail, "Image", R.drawable.ic_doc_img)
                        }
                        "3" -> {
                            setNotesEditor(aChecklistNotesDetail, "Video", R.drawable.ic_doc_vid)
                        }
                        "4" -> {
                            setNotesEditor(aChecklistNotesDetail, "Document", R.drawable.ic_doc_doc)
                        }
                    }
                }
            } catch (e: Exception) {
                // Only the display step is guarded here, so a bad notes row still lets the
                // checkbox check below run.
                e.printStackTrace()
            }

            // A non-empty controller entry ID means the notes were already accepted, so the box is
            // shown ticked and locked.
            if (TKCheckListTabController.checklistEntryID.isNotEmpty()) {
                cbAccept.isChecked = true
                cbAccept.isClickable = false
                cbAccept.isFocusable = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Update Values to Notes Editor in Html Text
     * convertTextToHTML - converts the notes text to HTML for the web view
     */
    private fun setNotesHtmlTag(acheckListNotesDetail: ChecklistNotes) {
        tvNotesTitle.text = getString(R.string.notes)
        wvNotesEditor.visibility = View.VISIBLE

        val notesDescription = acheckListNotesDetail.notesDescription
        // The !! throws on a null description; the inner catch in setNotesValues absorbs it,
        // leaving the WebView empty.
        val encodedString = mTKHelper.convertTextToHTML(notesDescription!!)

        // The MIME type carries the charset, and the base URL, encoding and history URL are all
        // null.
        wvNotesEditor.loadDataWithBaseURL(null, encodedString, null, "text/html; charset=UTF-8", null)


        ivNotesType.setImageResource(R.drawable.ic_doc_txt)
        // For text notes the type icon and the link text are both hidden, so tv_notes_link taps
        // never reach onClick in this mode.
        ivNotesType.visibility = View.GONE
        tvNotesLink.text = (acheckListNotesDetail.notesDescription)
        tvNotesLink.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
        tvNotesLink.isClickable = false
        tvNotesLink.visibility = View.GONE
        mTKHelper.setImageLableFontandColor(tvNotesTitle, mContext!!)
        mTKHelper.setlableValueFontandColor(tvNotesLink, mContext!!)
    }

    /**
     * Update Values to Notes Editor for String URL
     * @param aThumbNailType - set the image of file type (png,jpg, mp4, pdf..)
     * @param aTitle - set the title of the notes
     */
    private fun setNotesEditor(
        acheckListNotesDetail: ChecklistNotes,
        aTitle: String,
        aThumbNailType: Int
    ) {
        try {
            tvNotesTitle.text = aTitle
            tvNotesLink.text = (acheckListNotesDetail.notesDescription)
            wvNotesEditor.visibility = View.GONE
            // Each non-HTML type hides the WebView and sets the icon passed by setNotesValues,
            // such as ic_doc_vid for video.
            ivNotesType.setImageResource(aThumbNailType)

            //For Showing Image to ImageView
            if (aTitle == "Image") {
                tvNotesLink.visibility = View.GONE
                ivNotesImage.visibility = View.VISIBLE
                ivNotesType.visibility = View.GONE
                Glide.with(mContext!!)
                    .load(acheckListNotesDetail.notesDescription!!)
                    .fitCenter()
                    .placeholder(R.drawable.ic_image_placeholder)
                    .error(R.drawable.ic_images_not_found)
                    .fallback(R.drawable.ic_image_placeholder)
                    .into(ivNotesImage)
            } else {
                // Video and document notes show the description as tappable link text beside the
                // type icon; taps go to onClick.
                ivNotesImage.visibility = View.GONE
                tvNotesLink.visibility = View.VISIBLE
                ivNotesType.visibility = View.VISIBLE
            }
            mTKHelper.setImageLableFontandColor(tvNotesTitle, mContext!!)
            mTKHelper.setlableValueFontandColor(tvNotesLink, mContext!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds an accepted-notes checklist entry, or clears the entries
     *  @param isChecked - true -> Accepted Notes / false -> clear the entry list
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        try {
            // Once the controller holds an entry ID, unticking is undone by forcing the box back
            // to checked, and the list is not touched.
            if (TKCheckListTabController.checklistEntryID.isEmpty()) {
                if (isChecked) {
                    mTKHelper.createUniqueId().toUpperCase(Locale.getDefault())
                    val checklistEntry = ChecklistEntry()
                    // The entry reuses the controller's mChecklistEntryIDForSignature, so it
                    // shares its ID with whatever that controller links to it.
                    checklistEntry.checklistEntryID = TKCheckListTabController.mChecklistEntryIDForSignature
                    checklistEntry.checklistID = mChecklistID
                    checklistEntry.moduleID = mPassModule!!.moduleID
                    checklistEntry.recordID = mRecordID
                    // The entry is new and local, not completed and not deleted, and has its notes
                    // accepted by the current user. Each time field comes from a separate
                    // getUTCTime call.
                    checklistEntry.checklistKPITotal = ""
                    checklistEntry.modifiedOn = mTKHelper.getUTCTime()
                    checklistEntry.modifiedBy = mTKHelper.getCurrentUser()
                    checklistEntry.isDeleted = "0"
                    checklistEntry.createdOn = mTKHelper.getUTCTime()
                    checklistEntry.createdBy = mTKHelper.getCurrentUser()
                    checklistEntry.isCompleted = "0"
                    checklistEntry.completedOn = ""
                    checklistEntry.isNotesAccepted = "1"
                    checklistEntry.isLocal = "1"
                    checklistEntry.notesAcceptedBy = mTKHelper.getCurrentUser()
                    checklistEntry.notesAcceptedOn = mTKHelper.getUTCTime()
                    aCheckListEntryList.add(checklistEntry)
                } else {
                    // Unticking drops every pending entry, including any added by earlier ticks.
                    aCheckListEntryList.clear()
                }
            } else {
                cbAccept.isChecked = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Based on the content details. Performed with clicks
     */
    override fun onClick(v: View?) {
        try {
            if (v != null) {
                when (v.id) {
                    R.id.tv_notes_link -> {
                        // Any text containing "youtu" matches, which covers both the long and
                        // short YouTube link forms.
                        if (tvNotesLink.text.toString().contains("youtube") || tvNotesLink.text.toString().contains("youtu")) {
                            mTKHelper.openYouTube(tvNotesLink.text.toString(), mContext)
                        } else if (tvNotesLink.text.toString().startsWith("http")) {
                            val stringURL = tvNotesLink.text.toString()
                            val lastSlash = stringURL.lastIndexOf('/')
                            val name = stringURL.substring(lastSlash + 1)
                            val dir = mTKHelper.getExternalPathDirectory(mContext!!)
                            var newChecklist = "${getString(R.string.checklist)}" + '/' + mPassModule!!.internalName
                            val file = File(dir, newChecklist)
                            if (!file.exists()) {
                                file.mkdirs()
                            }
                            // Looks in the same module folder that imageDirectory points to, so a
                            // file saved by makeDownload is found on the next tap.
                            var fileExit = mTKHelper.fileExists(file, name)
                            // Check Internet & Download Files in CheckList
                            if (!fileExit) {
                                val mNetworkManager = NetworkManager()
                                // With no connection, only an alert is shown; otherwise the user
                                // confirms the download in a dialog.
                                if (!mNetworkManager.isInternetOn(mContext!!)) {
                                    mTKHelper.showAlert(mContext!!, tvNotesLink, "You're offline", CommonValues.ALERT_FAILURE)
                                }else{
                                    downloadAlert(stringURL)
                                }
                            } else {
                                // Open the already downloaded file
                                val fileDownload = File(file, name)
                                val localpath = fileDownload.absolutePath
                                // Hands the saved file's absolute path to the helper along with
                                // the fragment manager.
                                mTKHelper.openFile(localpath,mContext,mFragmentManager)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a dialog to download the file from the server
     */
    private fun downloadAlert(imgPath: String) {
        try {
            val dialog = Dialog(mContext!!)
            // requestFeature must run before setContentView, or the window rejects the feature.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.checklist_download_link)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )

            val tv_download_link = dialog.findViewById<TextView>(R.id.tv_download_link)
            val tv_download_click = dialog.findViewById<TextView>(R.id.tv_download_click)
            val pb_download = dialog.findViewById<ProgressBar>(R.id.pb_download)
            val iv_completed = dialog.findViewById<ImageView>(R.id.iv_completed)
            val download_image_LAY =
                dialog.findViewById<FrameLayout>(R.id.download_image_LAY)


            // The tint comes from the saved color preference, or from the default when none is
            // stored. A malformed value makes parseColor throw, and the outer catch then skips
            // dialog.show().
            pb_download.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(
                TKPrefs.getString(
                    "progress_bar_color_code",
                    "#328AC9"
                )
            ))

            // The button's text chooses the action. "Download", in any letter case, starts the
            // download; any other text, such as the OK set after completion, closes the dialog.
            tv_download_click.setOnClickListener {
                if (tv_download_click.text.toString().equals("Download", true)) {
                    // Hides the download prompt and shows the spinner while the transfer runs.
                    download_image_LAY.visibility = View.GONE
                    pb_download.visibility = View.VISIBLE
                    tv_download_click.visibility = View.VISIBLE
                    makeDownload(
                        imgPath,
                        pb_download,
                        iv_completed,
                        tv_download_link,
                        tv_download_click,
                        download_image_LAY
                    )
                } else {
                    dialog.dismiss()
                }
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Download the URL and save it into the image directory
     * @param imgPath - file link
     * @param download_image_LAY - FrameLayout
     */
    private fun makeDownload(
        imgPath: String,
        pb_download: ProgressBar,
        iv_completed: ImageView,
        tv_download_link: TextView,
        tv_download_click: TextView,
        download_image_LAY: FrameLayout
    ): Boolean {
        try {
            var result = false
            val stringURL = imgPath
            // Takes the last "/" segment, which matches the name that onClick derives with
            // lastIndexOf, so its fileExists check finds the saved file.
            val downloadFilename = stringURL.split("/")
            val latestfilename = downloadFilename[downloadFilename.size - 1]
            // The download runs asynchronously. The listeners below update the dialog views as
            // progress and completion events arrive.
            PRDownloader.download(imgPath, imageDirectory, latestfilename)
                .build()
                .setOnStartOrResumeListener { }
                .setOnPauseListener { }
                .setOnCancelListener { result = false }
                .setOnProgressListener(OnProgressListener { progress ->
                    tv_download_link.text = mTKHelper.getProgressDisplayLine(progress.currentBytes, progress.totalBytes)
                    pb_download.isIndeterminate = false
                    if (progress.currentBytes == progress.totalBytes) {
                        pb_download.visibility = View.GONE
                        iv_completed.visibility = View.VISIBLE
                        tv_download_link.text = getString(R.string.download_completed)
                        tv_download_click.text = getString(R.string.ok)
                    }
                })
                .start(object : OnDownloadListener {
                // Marks the dialog completed and broadcasts "download" = "download_success"
                // locally, so receivers registered for that action can react.
                override fun onDownloadComplete() {
                    try {
                        pb_download.visibility = View.GONE
                        iv_completed.visibility = View.VISIBLE
                        tv_download_link.text = getString(R.string.download_completed)
                        tv_download_click.text = getString(R.string.ok)
                        LocalBroadcastManager.getInstance(mContext!!)
                            .sendBroadcast(Intent("com.pelronix.tkv2.project.action.images_videos").putExtra(
                                "download",
                                "download_success"
                            ))
                    } catch (e: Exception) {
                        // If updating the views or sending the broadcast fails, the spinner and
                        // tick are hidden and the download prompt comes back.
                        pb_download.visibility = View.GONE
                        iv_completed.visibility = View.GONE
                        download_image_LAY.visibility = View.VISIBLE
                        e.printStackTrace()
                    }
                    result = true
                }

                // Logs the error, shows an alert, and restores the download prompt so the user can
                // see the attempt failed.
                override fun onError(error: Error) {
                    mLogger.e("DOWNLOAD_ERROR","$error")
                    mTKHelper.showAlert(mContext!!,"File not downloaded")
                    pb_download.visibility = View.GONE
                    iv_completed.visibility = View.GONE
                    download_image_LAY.visibility = View.VISIBLE
                    result = false
                }
            })

            // Returns result as it stands when start() returns; the listeners above change it only
            // when they run.
            return if (result) {
                pb_download.visibility = View.GONE
                iv_completed.visibility = View.VISIBLE
                tv_download_link.text = getString(R.string.download_completed)
                tv_download_click.text = getString(R.string.ok)
                return true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Stores the pager and this fragment's tab index; the index is what writeToParcel saves.
     */
    fun setViewPagerandPostion(viewPager: ViewPager?, tabPoistion: Int) {
        try {
            this.viewPager = viewPager
            this.tabPoistion = tabPoistion
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Named CREATOR so the Parcelable machinery finds the creator as the class's static CREATOR
     * field; it delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<TKNotesFragment?> {

        override fun createFromParcel(parcel: Parcel): TKNotesFragment? {
            return TKNotesFragment(parcel)
        }

        override fun newArray(size: Int): Array<TKNotesFragment?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The write order must match the Parcel constructor's reads: int, record ID, internal name,
     * form ID.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        try {
            parcel.writeInt(tabPoistion)
            parcel.writeString(mRecordID)
            parcel.writeString(mInternalName)
            parcel.writeString(mFormId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    override fun describeContents(): Int = 0
}

/*
 * Shows the IM wall chat for one record of a module. The fragment pulls messages from the server
 * into a local table and pages them from that table into a reversed list, with the newest message
 * at index 0. Text messages and uploaded attachments are sent through a SignalR hub when it is
 * connected, or stored locally when the device is offline. Incoming hub events named "IMWall-"
 * plus the lowercased record ID are routed through sendMessage with "ReceiveMSG". The list field
 * aIMWallData, the load type and the page offset are shared by the loading, menu and sending
 * paths. init must read the bundle before the security check and the first load, because both use
 * mModule and mRecordID.
 */
package com.pelronix.carambola.screens

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.ChatAdapter
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.listener.EndlessRecyclerViewScrollListenerReverse
import com.pelronix.carambola.listener.networkInterface
import com.pelronix.carambola.pojo.ContextMenu
import com.pelronix.carambola.pojo.FileUploadResponse
import com.pelronix.carambola.pojo.GlobalSettings.Globalsetting
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.ItemMessage
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.checklist.TKIMWallListData
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.CategoryDropdownMenu
import com.pelronix.carambola.utils.NetworkChangeReceiver
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.utils.TKSecurityRole
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.iceteck.silicompressorr.SiliCompressor
import com.microsoft.signalr.Action8
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import com.vincent.filepicker.activity.NormalFilePickActivity
import com.vincent.filepicker.filter.entity.NormalFile
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.listener.OnCheckedListener
import com.zhihu.matisse.listener.OnSelectedListener

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives row actions from ChatAdapter through OnMsgActionClickListener. It also receives
 * connectivity changes through networkInterface: the NetworkChangeReceiver built in init calls
 * back getNetworkStatus.
 */
class TKIMWallFragment : Fragment(), ChatAdapter.OnMsgActionClickListener, networkInterface {

    /**
     * Set to the host activity in init. Every later `mContext!!` assumes init has already run from
     * onCreateView.
     */
    var mContext: Context? = null
    lateinit var mView: View
    var mFragmentManager: TKFragmentManager? = null
    lateinit var mFragmentList: ArrayList<Fragment>
    /**
     * Read from the bundle key "business_ID". It scopes every local-table query, the server fetch
     * and each upload. Its lowercased form also builds the hub method name.
     */
    var mRecordID = ""
    /**
     * Set only when the bundle has "from_list". A non-empty value makes the toolbar back button
     * send the like/comment refresh broadcast.
     */
    var mFrom = ""
    lateinit var mDBHelper: TKDbHelper
    lateinit var btnSend: FloatingActionButton
    var mModule: Module? = null
    var mInternalName = ""
    var mFormId = ""
    /**
     * Page size read from the "MobileForm" settings row, kept as a string. It falls back to "0"
     * when that row yields an empty string, and it is passed as the last argument of every
     * getIMWallData call.
     */
    private var aIMWallPageSize = ""
    private var mChatControl: LinearLayout? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Messages shown by the chat list, newest at index 0. Reloads replace the whole list and then
     * call callAdapter to build a new adapter over it. Sends and receives insert at index 0.
     */
    var aIMWallData = java.util.ArrayList<ItemMessage>()
    private lateinit var mAdapter: ChatAdapter
    /**
     * Holds one of "User_commentsType", "System_auditsType" or "All_commentsType". It selects
     * which rows the count and page queries return.
     */
    var aDataLoadType = ""
    /**
     * Built in init from the stored site URL and rebuilt on every reconnect in getNetworkStatus.
     * onDestroy stops it.
     */
    var hubConnection: HubConnection? = null
    var mNetworkReceiver: NetworkChangeReceiver? = null
    val mTKHelper: TKHelper = TKHelper()
    var mPassModule: Module? = null

    private var mTKInsertHelper: TKInsertHelper? = null
    private lateinit var mProgressDialog: TKProgressDialog
    var mLocalBroadcastManager: LocalBroadcastManager? = null

    /**
     * Holds the attachment preview dialog most recently created by popupAttachment. Its close and
     * share buttons dismiss whichever dialog this field holds at that moment.
     */
    private var dialogAttach: androidx.appcompat.app.AlertDialog? = null

    /**
     * Request code handed to Matisse.forResult. onActivityResult uses it to tell a gallery pick
     * apart from camera (257), video (513) and document (1024) results.
     */
    private val REQUEST_CODE_CHOOSE = 23
    /**
     * Paths of the current picked or captured media. selectAttachment clears it, and
     * onActivityResult replaces it with the new result. The images/videos broadcast receiver
     * uploads each path still held here.
     */
    private var photoPaths: java.util.ArrayList<String> = java.util.ArrayList()
    private var docPaths: java.util.ArrayList<String> = java.util.ArrayList()
    /**
     * Target file for camera or video capture. It is assigned when a capture starts, and read back
     * when result 257 or 513 arrives.
     */
    private lateinit var mediaFile: File


    /**
     * Read from bundle key "FROM". The back button currently takes the same path whether it is
     * true or false.
     */
    var aNotificationFrom = false
    /**
     * Row count for the current record and load type. loadNextDataFromApi keeps paging only while
     * the list size is not above it.
     */
    var aSimpleListTotalCount: Int = 0
    private var aTotalPage: Int = 0

    /**
     * Read from bundle key "isAudit". When true, the first load uses "System_auditsType" instead
     * of "User_commentsType".
     */
    var mNotificationAudit = false
    /**
     * Read from bundle key "MENULINK". setToolbar uses it to force the drawer icon in place of the
     * back icon.
     */
    private var mMenuLink = false

    /**
     * FileProvider content URI for mediaFile. The camera app receives it as EXTRA_OUTPUT so it can
     * write the capture into that file.
     */
    private lateinit var videoUri: Uri
    /*
     ** PAGINATION
     */
    private lateinit var myEndlessScrollListener: EndlessRecyclerViewScrollListenerReverse

    /**
     * Page counter for local-table paging. Each reload resets it to 0, and each load-more adds
     * NO_OF_PAGE_LOAD_OFFSET, so successive calls pass 1, 2, 3 and so on.
     */
    private var mOffset: Int = 0

    private var mLayoutManager: LinearLayoutManager? = null

    /**
     * Step added to mOffset per load-more. With 1, the offset advances by one page index per
     * scroll trigger.
     */
    private val NO_OF_PAGE_LOAD_OFFSET = 1


    /**
     * Shows the tapped message's comment text as a short toast. actionId and position are not
     * read.
     */
    override fun onActionClick(actionId: Int, position: Int, objMsg: ItemMessage) {
        Toast.makeText(mContext!!, objMsg.getComments(), Toast.LENGTH_SHORT).show()
    }

    override fun onEditClick(position: Int, objMsg: ItemMessage) {

    }

    override fun onDeleteClick(position: Int, objMsg: ItemMessage) {

    }

    override fun onTaskClick(position: Int, objMsg: ItemMessage) {

    }

    /**
     * Runs init synchronously after inflating. This way mView and every lateinit field are set
     * before onViewCreated and before any click can fire.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The third argument is false because the fragment manager attaches the returned view
        // itself.
        mView = inflater.inflate(R.layout.fragment_project_wall, container, false)
        init()
        return mView
    }

    /**
     * Applies theme colors from UIBuildingHelper to the toolbar and the send button in this
     * fragment's view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            UIBuildingHelper(it).updateToolbarColor(
                requireView().findViewById(R.id.common_toolbar_nav)
            )
        }
        activity?.let {
            UIBuildingHelper(it).updateFabBackgroundColor(
                requireView().findViewById(R.id.btn_Send)
            )
        }
        // The foreground progress bar is looked up in the activity's layout, not in the fragment
        // view.
        activity?.let {
            UIBuildingHelper(it).updateProgressbarColor(
                activity!!.findViewById(R.id.fore_progressBar)
            )
        }
    }

    /**
     * Reapplies the status bar color on every resume, so returning from a picker or the camera
     * restores it.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            UIBuildingHelper(it).updateStatusBarColor(it)
        }
    }

    /**
     * Filter for the local broadcast receiver. init adds the images/videos action to it before
     * registering onComplete.
     */
    val mIntentFilter: IntentFilter = IntentFilter()

    /**
     * The order of steps matters here. Context, helpers and views are bound first, then the hub
     * connection starts, the receiver is registered, the bundle is read, and the list is loaded.
     * setToolbar runs both before and after getBundleValues. The second pass is the one that sees
     * mMenuLink and mFrom.
     */
    private fun init() {
        mFragmentManager = TKFragmentManager(activity!!)
        mContext = activity!!
        mDBHelper = TKDbHelper(mContext!!)
        mNetworkReceiver = NetworkChangeReceiver(this)
        mRecyclerView = mView.findViewById<View>(R.id.recyclerView_Chat) as RecyclerView
        mChatControl = mView.findViewById<View>(R.id.layout_ChatControl) as LinearLayout
        btnSend = mView.findViewById<View>(R.id.btn_Send) as FloatingActionButton
        mProgressDialog = TKProgressDialog(mContext!!)
        mTKInsertHelper = TKInsertHelper(mContext!!)
        // Hub URL joining: a stored site URL ending in "/" gets "TKv2chatHub" appended. Any other
        // stored value gets "/TKv2chatHub" appended, so exactly one slash separates them.
        hubConnection = HubConnectionBuilder.create(TKPrefs.getString("login_siteURL", "") + if (TKPrefs.getString("login_siteURL", "")!!.endsWith("/")) "TKv2chatHub" else "/TKv2chatHub").build()
        // Starts the connection on a background thread and returns at once. The handler below is
        // therefore registered while the connection may still be starting.
        HubConnectionTask().execute(hubConnection)
        /*
         **** BROADCAST RECEIVER REFRESH
         */
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext!!)
        mIntentFilter.addAction("com.pelronix.tkv2.project.action.images_videos")
        // Unregistering first keeps onComplete registered only once with the local broadcast
        // manager, even if init runs again for a recreated view.
        mLocalBroadcastManager!!.unregisterReceiver(onComplete)
        mLocalBroadcastManager!!.registerReceiver(onComplete, mIntentFilter)
        setToolbar()
        getBundleValues()
        setToolbar()
        // Needs mModule from getBundleValues. If mModule is null, the `!!` inside throws, the
        // exception is caught, and the chat controls keep their layout visibility.
        checkSecurityRole()
        // Needs the load type flags and record ID from the bundle, and mRecyclerView bound above.
        loadIMChatList()
        onClickListener()
        TKHelper().setlableValueFontandColor(mView.findViewById<EditText>(R.id.txt_Msg), mContext!!)

        //IMWall-RecordID Single HubConnection
        var aIMWallName = "IMWall-" + mRecordID.toLowerCase()
        // HubConnectionTask.execute above returns without waiting for start to finish; SignalR
        // accepts the handler before the connection is up.
        if (hubConnection != null && NetworkManager().isInternetOn(mContext!!)) {
            // The hub delivers eight strings in the same order that SendIMWallMessage is invoked
            // with: user, action type, file type, URL, comments, module, record, IMWall ID. The
            // module and record arguments are ignored here. The callback arrives on a hub thread,
            // so the UI work is posted to the main thread, and it is dropped when the fragment has
            // no activity.
            hubConnection!!.on(aIMWallName, Action8<String, String, String, String, String, String, String, String> { aUserID, aActionType, aFileType, aFileURL, aComments, _, _, aIMWallID ->
                activity?.runOnUiThread {
                    sendMessage(aFileType, aActionType, aFileURL, aComments, "ReceiveMSG", aIMWallID, aUserID)
                }
            }, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java)
        }

        // Registers the connectivity receiver whose callbacks reach getNetworkStatus.
        registerNetworkBroadcastForNougat()
    }

    /**
     * Both branches register the same CONNECTIVITY_ACTION filter on the activity context. Below
     * API M no receiver is registered, and unregisterNetworkChanges then catches the
     * IllegalArgumentException.
     */
    private fun registerNetworkBroadcastForNougat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContext!!.registerReceiver(mNetworkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContext!!.registerReceiver(mNetworkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    /**
     * Removes the connectivity receiver. If it was never registered, Android throws
     * IllegalArgumentException, which is logged and swallowed.
     */
    fun unregisterNetworkChanges() {
        try {
            mContext!!.unregisterReceiver(mNetworkReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Undoes what getBundleValues stored in TKPrefs, and the receiver registrations and hub
     * connection from init.
     */
    override fun onDestroy() {
        // onDestroy unregisters the connectivity receiver and onComplete, stops the hub, and
        // resets the two TKPrefs entries that getBundleValues set.
        super.onDestroy()
        unregisterNetworkChanges()
        mLocalBroadcastManager?.unregisterReceiver(onComplete)
        hubConnection?.stop()
        TKPrefs.putString("Notification_Record_ID", "")
        TKPrefs.putBoolean("IMWall_screen_show", false)
    }

    /**
     * Blocks a background thread until the hub start completes or fails, then logs the resulting
     * connection state. Start errors are only printed. The task returns true in every case.
     */
    inner class HubConnectionTask : AsyncTask<HubConnection?, Void?, Boolean>() {
        override fun doInBackground(vararg hubConnections: HubConnection?): Boolean? {
            try {
                val hubConnection = hubConnections[0]
                hubConnection!!.start().blockingAwait()
                Log.e("status", hubConnection.connectionState.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
    }

    /**
     * A user whose type matches the fixed ID compared here always sees the chat input row. Any
     * other user sees it only when TKSecurityRole grants the "IMWall" role for this module;
     * otherwise the row is hidden.
     */
    private fun checkSecurityRole() {
        try {
            if (TKHelper().getCurrentUserType().equals("11100000-0000-0000-0000-111000000002", true)) {
                mChatControl!!.visibility = View.VISIBLE
            } else {
                val teckinSecurityHelper = TKSecurityRole(activity!!)
                if (teckinSecurityHelper.setFormRole(mModule?.getModuleID()!!, "IMWall")) {
                    mChatControl!!.visibility = View.VISIBLE
                } else {
                    mChatControl!!.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only a true status acts here. The old hub is stopped and a new one is built and started. The
     * record's handler must be registered again because handlers belong to the connection object
     * they were added to.
     */
    override fun getNetworkStatus(aStatus: Boolean) {
        if (aStatus == true) {
            //IMWall-RecordID
            if (hubConnection != null) {
                hubConnection!!.stop()
                hubConnection = HubConnectionBuilder.create(TKPrefs.getString("login_siteURL", "") + if (TKPrefs.getString("login_siteURL", "")!!.endsWith("/")) "TKv2chatHub" else "/TKv2chatHub").build()
                HubConnectionTask().execute(hubConnection)

                var aIMWallName = "IMWall-" + mRecordID.toLowerCase()
                hubConnection!!.on(aIMWallName, Action8<String, String, String, String, String, String, String, String> { aUserID, aActionType, aFileType, aFileURL, aComments, _, _, aIMWallID ->
                    activity?.runOnUiThread {
                        sendMessage(aFileType, aActionType, aFileURL, aComments, "ReceiveMSG", aIMWallID, aUserID)
                    }
                }, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java)
            }
        }
    }

    /**
     * Receives the images/videos broadcast and uploads the picked files
     */
    private val onComplete = object : BroadcastReceiver() {
        // Acts only on the images/videos action whose "download" extra is "download_success". In
        // that case every path in photoPaths is copied into the module folder and uploaded with
        // action type "304". The optional CaptionArray supplies a comment per path.
        override fun onReceive(ctxt: Context, intent: Intent) {
            try {
                if (intent.action == "com.pelronix.tkv2.project.action.images_videos") {
                    //getting data from intent
                    val aIntent_Action = intent.getStringExtra("download")
                    val aCaptionArray: java.util.ArrayList<ImagesVideos>? = intent.getParcelableArrayListExtra<ImagesVideos>("CaptionArray")
                    if (aIntent_Action == "download_success") {
                        Log.d("download_success: ", " download_success")

                        //getting directory
                        val aFilePathDirectory: String = TKHelper().getExternalPathDirectory(mContext!!)

                        //create new PathDirectory
                        val aCreateDirectory = File(aFilePathDirectory, mModule!!.getInternalName()!!)
                        // Creates the per-module folder under the external path directory before
                        // any copy into it.
                        if (!aCreateDirectory.exists()) {
                            aCreateDirectory.mkdirs()
                        }
                        if (photoPaths.isNotEmpty()) {
                            for (aFiles in photoPaths) {

                                //getting file type
                                var aFileType = TKHelper().getFileType(aFiles)
                                var aComments = ""
                                if (aCaptionArray != null && aCaptionArray.isNotEmpty()) {
                                    // Matches captions by exact file URL. If several entries
                                    // match, the last one's file name becomes the comment; with no
                                    // match, the comment stays empty.
                                    var aData = aCaptionArray.filter { it.getFileURL() == aFiles }
                                    for (item in aData) {
                                        aComments = item.getFileName() ?: ""
                                    }
                                }

                                Log.d("Files: ", " " + aFiles + " aComments: " + aComments + " ")
                                // The copy is uploaded, not the picked file. copyImageandRename
                                // returns the new path inside aCreateDirectory.
                                var aSaveFileURL: String = Utility.copyImageandRename(aFiles, mContext, aCreateDirectory.toString(), mModule!!.getInternalName()!!, "IMWall")
                                imWallfileUploadingMultiple(mContext!!, aFileType, "304", aSaveFileURL, aComments, "SendMSG")

                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Wires the message box, the send button, the attachment icon and the toolbar overflow icon.
     * It runs once from init.
     */
    private fun onClickListener() {
        // The cursor stays hidden until the box gains focus, and the focus listener keeps it in
        // step after that.
        mView.findViewById<EditText>(R.id.txt_Msg).setCursorVisible(false)
        mView.findViewById<EditText>(R.id.txt_Msg).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                mView.findViewById<EditText>(R.id.txt_Msg).setCursorVisible(hasFocus)
            }
        })

        mView.findViewById<FloatingActionButton>(R.id.btn_Send).setOnClickListener {
            try {

                // Single quotes are turned into backticks before the text is stored or sent. For
                // example, "don't" becomes "don`t".
                val aMessage = mView.findViewById<EditText>(R.id.txt_Msg).text.toString().replace("'", "`")

                if (aMessage != "") {
                    // The creation time is the current UTC time reformatted with milliseconds,
                    // e.g. "2000-01-01 10:00:00" becomes "2000-01-01 10:00:00.000".
                    var aCreatedOn = TKHelper().convertDateTime(TKHelper().getUTCTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss.SSS")
                    var aUserID = TKHelper().getCurrentUser()
                    var aUserInfoID = mDBHelper.getActionListID("List", "ActionType")
                    mDBHelper.getListValue("ListValue", aUserInfoID)
                    var aChatUserID = TKHelper().getCurrentUser()
                    // A fresh uppercase ID is sent with the message. When the hub later delivers
                    // the same ID, sendMessage finds the row already in aIMWallData and does not
                    // add a second copy.
                    var aIMWallID = TKHelper().createUniqueId().toUpperCase()
                    var objMsg = ItemMessage()
                    objMsg.setIMWallID(aIMWallID)
                    objMsg.setIMWallName("")
                    objMsg.setModuleID(mModule!!.getModuleID())
                    objMsg.setRecordID(mRecordID)
                    objMsg.setModuleInternalName(mModule!!.getInternalName())
                    objMsg.setIsActive("1")
                    objMsg.setCreatedOn(aCreatedOn)
                    objMsg.setCreatedBy(aUserID)
                    objMsg.setModifiedOn(aCreatedOn)
                    objMsg.setModifiedBy(aUserID)
                    objMsg.setIsDeleted("0")
                    // Plain text messages carry action type "301", with empty file type, URL and
                    // file name.
                    objMsg.setActionType("301")
                    objMsg.setFileType("")
                    objMsg.setFileURL("")
                    objMsg.setComments(aMessage)
                    objMsg.setFileName("")
                    objMsg.setDeletedOn("")
                    objMsg.setDeletedBy("")
                    // A row built on this device is flagged local ("1"). Rows received from the
                    // hub in sendMessage are flagged "0".
                    objMsg.setIsLocal("1")

                    // Inserting Local IM Wall
                    try {
                        // Three cases: offline stores the row locally; online with a connected hub
                        // sends it through the hub without a local insert here; online with the
                        // hub not connected stores it locally.
                        if (!NetworkManager().isInternetOn(mContext!!)) {
                            mTKInsertHelper!!.insertToIMWall(objMsg)
                        } else if (hubConnection != null && hubConnection!!.connectionState === HubConnectionState.CONNECTED) {
                            hubConnection!!.invoke("SendIMWallMessage", aChatUserID, objMsg.getActionType().toString(), objMsg.getFileType().toString(), objMsg.getFileURL().toString(), objMsg.getComments().toString(), objMsg.getModuleID().toString(), objMsg.getRecordID().toString(), objMsg.getIMWallID().toString())
                        } else {
                            mTKInsertHelper!!.insertToIMWall(objMsg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Updating Recyclerview IM Wall after send resend or retry
                    aIMWallData.add(0, objMsg)
                    mAdapter.notifyItemInserted(0)
                    checkIMWallIsEmpty()
                    mView.findViewById<EditText>(R.id.txt_Msg).setText("")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Opens the attachment bottom sheet. It appears only when the permission request in
        // selectAttachment succeeds.
        mView.findViewById<ImageView>(R.id.btn_imwall_attachment).setOnClickListener() {
            selectAttachment()
        }

        // The overflow icon opens the filter menu anchored to the toolbar.
        mView.findViewById<ImageView>(R.id.common_nav_more_img).setOnClickListener {
            val toolbar: Toolbar = mView.findViewById(R.id.common_toolbar_nav)
            showCategoryMenu(toolbar)
        }
    }

    /**
     * "business_ID", "from_Module", "InternalName" and "pass_Module" are cast straight to non-null
     * types, so each must be present. The other keys are optional and keep their defaults when
     * absent.
     */
    private fun getBundleValues() {
        val aBundle: Bundle? = this.arguments
        if (aBundle != null) {
            if (aBundle.containsKey("from_list")) {
                mFrom = aBundle.getString("from_list") as String
            }
            mRecordID = aBundle!!.getString("business_ID") as String
            mModule = aBundle!!.getSerializable("from_Module") as Module
            mInternalName = aBundle!!.getString("InternalName") as String
            mPassModule = aBundle!!.getSerializable("pass_Module") as Module
            if (aBundle!!.containsKey("FROM")) {
                aNotificationFrom = aBundle!!.getBoolean("FROM")
            }
            if (aBundle!!.containsKey("isAudit")) {
                mNotificationAudit = aBundle!!.getBoolean("isAudit")
            }

            // These two preferences record which record's wall is open. onDestroy resets them to
            // "" and false.
            TKPrefs.putString("Notification_Record_ID", mRecordID)
            TKPrefs.putBoolean("IMWall_screen_show", true)

            if (aBundle.containsKey("MENULINK")) {
                mMenuLink = aBundle.getBoolean("MENULINK")
            }
        }
    }

    /**
     * Toolbar icons depend on the back stack: a depth of 1 shows the drawer icon, anything else
     * shows the back icon. Two later blocks then override this in order: mMenuLink forces the
     * drawer icon, and isEnableDynamicAppHomePage forces the back icon, so the second override
     * wins when both are set.
     */
    private fun setToolbar() {
        if (mFragmentManager!!.getMBackStackCount() == 1) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE


            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    (activity as TKMainActivity).openDrawer()
                }
            })
            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
        } else {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
        }

        mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).setText("IM Wall Chat")
        (activity as TKMainActivity).hideIMwallForeProgressBar()

        mView.findViewById<RelativeLayout>(R.id.notification_count_layout).visibility = View.VISIBLE
        // Shows the notification badge and wires its navigation through the same fragment manager.
        mTKHelper.setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager!!)

        // Both branches pop the back stack. When mFrom is set, a like/comment broadcast with a
        // "NO_DATA" bundle is also sent so that the previous screen can react.
        mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (aNotificationFrom == true) {
                    mFragmentManager!!.onBackPress()
                } else {
                    mFragmentManager!!.onBackPress()
                }

                if (mFrom != "") {
                    val bundle = Bundle()
                    bundle.putSerializable("NO_DATA", "No_Data")
                    val localBroadcastManager = LocalBroadcastManager.getInstance(mContext!!)
                    localBroadcastManager.sendBroadcast(Intent("com.pelronix.tkv2.project.action.like_comment").putExtra("Like_Comment_pass_bundle", bundle))
                }
            }
        })

        if (mMenuLink) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE


            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    (activity as TKMainActivity).openDrawer()
                }
            })
        }

        if (TKMainActivity.isEnableDynamicAppHomePage == true) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE

            mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
                mFragmentManager!!.onBackPress()
            }

        }

        (activity as TKMainActivity).hideProgressBar()
    }

    /**
     * Removing the previous listener before adding a new one keeps exactly one endless-scroll
     * listener on the list after every reload. The new listener is bound to the current
     * mLayoutManager.
     */
    @SuppressLint("RestrictedApi")
    private fun setupDataLoading() {
        //Initialize endless scroll
        if (this::myEndlessScrollListener.isInitialized) {
            mRecyclerView!!.removeOnScrollListener(myEndlessScrollListener)
        }
        // BOTTOM is the trigger direction used with this reversed layout. Each trigger shows the
        // lazy-load spinner and loads the next page from the local table.
        myEndlessScrollListener = object : EndlessRecyclerViewScrollListenerReverse(mLayoutManager!!, EndlessRecyclerViewScrollListenerReverse.LoadOnScrollDirection.BOTTOM) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                mView.findViewById<ProgressBar>(R.id.lazy_load_PB).visibility = View.VISIBLE
                loadNextDataFromApi()
            }
        }
        mRecyclerView!!.addOnScrollListener(myEndlessScrollListener as EndlessRecyclerViewScrollListenerReverse)
    }

    /**
     * Appends the next page from the local table. The offset is incremented first, so after a
     * reload the first call passes offset "1" along with the current list size and page size. The
     * adapter update is posted to the list's queue, which also hides the spinner.
     */
    internal fun loadNextDataFromApi() {
        // Paging continues only while the list size does not exceed the row count. For example,
        // with 45 rows and 45 loaded it runs once more; at 46 it stops.
        if (aIMWallData.size <= aSimpleListTotalCount) {
            setOffset(getOffSet() + NO_OF_PAGE_LOAD_OFFSET)
            val loadNextItems =
                    mDBHelper.getIMWallData("IMWall", mModule?.getModuleID().toString(), mRecordID, aDataLoadType, aIMWallData.size.toString(), getOffSet().toString(), aIMWallPageSize)
            aIMWallData.addAll(loadNextItems)

            mRecyclerView!!.post {
                mAdapter.updateAdapter(aIMWallData)
                mView.findViewById<ProgressBar>(R.id.lazy_load_PB).visibility = View.GONE
            }
        }
    }

    private fun setOffset(aPage: Int) {
        mOffset = aPage
    }

    internal fun getOffSet(): Int {
        return mOffset
    }

    /**
     * Integer division by 20, so 45 rows give 2 and 19 rows give 0. A count of 0 or less gives 0.
     */
    fun getTotalPageCount() {
        aTotalPage = 0
        aTotalPage = if (aSimpleListTotalCount > 0) {
            aSimpleListTotalCount / Integer.parseInt("20")
        } else 0
    }

    /**
     * Builds a three-entry filter menu: user comments, system audits and all comments. Choosing an
     * entry switches aDataLoadType, reloads the first page from the local table, rebuilds the
     * adapter and re-arms endless scrolling for the new type.
     */
    private fun showCategoryMenu(aToolbar: Toolbar) {

        val aCategoryMenu: ArrayList<ContextMenu> = ArrayList()
        val contextMenuItem = ContextMenu()
        contextMenuItem.setDisplayName("User comments")
        contextMenuItem.setDiaplayType("1")
        aCategoryMenu.add(contextMenuItem)

        val contextMenuItem1 = ContextMenu()
        contextMenuItem1.setDisplayName("System audits")
        contextMenuItem1.setDiaplayType("1")
        aCategoryMenu.add(contextMenuItem1)

        val contextMenuItem2 = ContextMenu()
        contextMenuItem2.setDisplayName("All comments")
        contextMenuItem2.setDiaplayType("1")
        aCategoryMenu.add(contextMenuItem2)

        val aContextMenu = CategoryDropdownMenu(activity, aCategoryMenu)
        aContextMenu.height = WindowManager.LayoutParams.WRAP_CONTENT
        aContextMenu.width = WindowManager.LayoutParams.WRAP_CONTENT
        aContextMenu.isOutsideTouchable = true
        aContextMenu.isFocusable = true
        aContextMenu.elevation = 5.0f
        aContextMenu.isClippingEnabled = true
        aContextMenu.setBackgroundDrawable(null)
        // On API N and later the menu's x position is the toolbar's x plus its width minus 150 dp,
        // and its y position is just below the toolbar. For example, with a 1080 px toolbar at x 0
        // and 150 dp equal to 450 px, the menu opens at x 630.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val loc = IntArray(2)
            aToolbar.getLocationInWindow(loc)
            aContextMenu.showAtLocation(activity!!.window.decorView, Gravity.NO_GRAVITY, loc[0] + (aToolbar.width - TKHelper.pxFromDp(activity!!, 150)), loc[1] + aToolbar.height)
        } else {
            aContextMenu.showAsDropDown(aToolbar)
        }
        aContextMenu.setOverlapAnchor(true)
        aContextMenu.update()

        aContextMenu.setCategorySelectedListener { position: Int, item: ContextMenu? ->
            aContextMenu.dismiss()
            // Clearing first means each branch passes "0" as the current size to getIMWallData, so
            // the query starts from the first rows.
            aIMWallData.clear()
            when (item!!.getDisplayName()) {
                "User comments" -> {
                    //User comments
                    setOffset(0)
                    aDataLoadType = "User_commentsType"
                    aSimpleListTotalCount = mDBHelper.getCurrentIMWallDbValueCount(mRecordID, aDataLoadType)
                    aIMWallData = mDBHelper.getIMWallData("IMWall", mModule?.getModuleID().toString(), mRecordID, aDataLoadType, aIMWallData.size.toString(), getOffSet().toString(), aIMWallPageSize)

                    callAdapter()
                    mRecyclerView!!.scrollToPosition(0)
                    setOffset(0)
                    getTotalPageCount()
                    setupDataLoading()
                    checkIMWallIsEmpty()
                }
                "System audits" -> {
                    //System audits
                    setOffset(0)
                    aDataLoadType = "System_auditsType"
                    aSimpleListTotalCount = mDBHelper.getCurrentIMWallDbValueCount(mRecordID, aDataLoadType)
                    aIMWallData = mDBHelper.getIMWallData("IMWall", mModule?.getModuleID().toString(), mRecordID, aDataLoadType, aIMWallData.size.toString(), getOffSet().toString(), aIMWallPageSize)

                    callAdapter()
                    mRecyclerView!!.scrollToPosition(0)
                    setOffset(0)
                    getTotalPageCount()
                    setupDataLoading()
                    checkIMWallIsEmpty()
                }
                "All comments" -> {
                    //All comments
                    setOffset(0)
                    aDataLoadType = "All_commentsType"
                    aSimpleListTotalCount = mDBHelper.getCurrentIMWallDbValueCount(mRecordID, aDataLoadType)
                    aIMWallData = mDBHelper.getIMWallData("IMWall", mModule?.getModuleID().toString(), mRecordID, aDataLoadType, aIMWallData.size.toString(), getOffSet().toString(), aIMWallPageSize)

                    callAdapter()
                    mRecyclerView!!.scrollToPosition(0)
                    setOffset(0)
                    getTotalPageCount()
                    setupDataLoading()
                    checkIMWallIsEmpty()
                }
            }
        }
    }

    /*****************************
     *********IMWALL DETAILS*******
     ******************************/
    /**
     * load data into recyclerview IM_wall_chat
     **/
    fun loadIMChatList() {
        // Fixed size is allowed because item changes do not change the RecyclerView's own size.
        if (mRecyclerView != null) {
            mRecyclerView!!.setHasFixedSize(true)
        }

        // Reverse layout with stack-from-end puts index 0 at the bottom, so the newest message
        // sits above the input row.
        mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager!!.setStackFromEnd(true)
        mLayoutManager!!.setReverseLayout(true)
        if (mRecyclerView != null) {
            mRecyclerView!!.setLayoutManager(mLayoutManager)
        }

        // Nothing is loaded unless the module allows the IM wall ("1"). In that case the list,
        // adapter and scroll listener are never set up.
        if (mModule?.getAllowIMWall().toString() == "1") {
            /** Get page size of mobile form */
            aIMWallPageSize = if (mDBHelper.getIMWallPageSize("MobileForm").length > 0) {
                mDBHelper.getIMWallPageSize("MobileForm")
            } else {
                "0"
            }

            var value = arrayListOf<ItemMessage>()
            // Online, the server sync runs first and the list is read from the local table
            // afterwards. Offline, the local table is read directly with the load type chosen by
            // mNotificationAudit.
            if (NetworkManager().isInternetOn(mContext!!)) {
                callIMWallData()
            } else {
                if (mNotificationAudit == true) {
                    aDataLoadType = "System_auditsType"

                    aSimpleListTotalCount = mDBHelper.getCurrentIMWallDbValueCount(mRecordID, aDataLoadType)
                    value = mDBHelper.getIMWallData("IMWall", mModule?.getModuleID().toString(), mRecordID, aDataLoadType, aIMWallData.size.toString(), getOffSet().toString(), aIMWallPageSize)


                } else {
                    aDataLoadType = "User_commentsType"

                    aSimpleListTotalCount = mDBHelper.getCurrentIMWallDbValueCount(mRecordID, aDataLoadType)
                    value = mDBHelper.getIMWallData("IMWall", mModule?.getModuleID().toString(), mRecordID, aDataLoadType, aIMWallData.size.toString(), getOffSet().toString(), aIMWallPageSize)

                }
                // The list is replaced before checkIMWallIsEmpty and callAdapter, so both see the
                // freshly loaded page.
                aIMWallData = value
                checkIMWallIsEmpty()

                callAdapter()
                mRecyclerView!!.scrollToPosition(0)
                getTotalPageCount()
                setupDataLoading()

            }
        }
    }

    /**
     * To call IM_wall_chat data from API
     **/
    private fun callIMWallData() {
        // The dialog is not cancelable, so the user waits for either the response or the failure
        // callback.
        mProgressDialog.setMessage("Loading...")
        mProgressDialog.show()
        mProgressDialog.setCancelable(false)

        val aUserID: String = TKHelper().getCurrentUser()
        // The request names the user, module and record, plus the last sync time stored under
        // "GMT_date_time", with sync type "O".
        val jsonObject = JsonObject()
        jsonObject.addProperty("UserID", aUserID)
        jsonObject.addProperty("ModuleID", mModule!!.getModuleID())
        jsonObject.addProperty("RecordID", mRecordID)
        jsonObject.addProperty("SyncDate", TKPrefs.getString("GMT_date_time", ""))
        jsonObject.addProperty("SyncType", "O")

        Log.e("IMWallDataWeb: ", jsonObject.toString())


        val call: Call<TKIMWallListData> = TKApiClient.getService().getIMWallData(jsonObject, TKHelper.addAuthHeader(mContext!!))

        // Calling JSON
        call.enqueue(object : Callback<TKIMWallListData> {
            // On status 200, every returned item is written to the local table, and the list is
            // then read back from that table, not taken from the response. The first page
            // therefore follows the same query rules as offline loads.
            override fun onResponse(call: Call<TKIMWallListData>, response: Response<TKIMWallListData>) {
                var resultResponse: TKIMWallListData?
                resultResponse = response.body()
                if (resultResponse != null) {
                    // A null body or any other status code leaves the list unloaded. The dialog is
                    // still closed by the check after this block.
                    if (resultResponse.getStatusCode() == 200) {
                        val aSize = resultResponse!!.getData()!!.size
                        for (i in 0 until aSize) {
                            var objChecklistItems = resultResponse.getData()!![i]
                            mTKInsertHelper!!.insertToIMWall(objChecklistItems)
                        }

                        var value = arrayListOf<ItemMessage>()
                        if (mNotificationAudit == true) {
                            aDataLoadType = "System_auditsType"

                            aSimpleListTotalCount = mDBHelper.getCurrentIMWallDbValueCount(mRecordID, aDataLoadType)
                            value = mDBHelper.getIMWallData("IMWall", mModule?.getModuleID().toString(), mRecordID, aDataLoadType, aIMWallData.size.toString(), getOffSet().toString(), aIMWallPageSize)


                        } else {
                            aDataLoadType = "User_commentsType"

                            aSimpleListTotalCount = mDBHelper.getCurrentIMWallDbValueCount(mRecordID, aDataLoadType)
                            value = mDBHelper.getIMWallData("IMWall", mModule?.getModuleID().toString(), mRecordID, aDataLoadType, aIMWallData.size.toString(), getOffSet().toString(), aIMWallPageSize)

                        }
                        aIMWallData = value
                        checkIMWallIsEmpty()

                        getTotalPageCount()
                        callAdapter()
                        setupDataLoading()
                        mRecyclerView!!.scrollToPosition(0)
                        if (mProgressDialog.isShowing) {
                            mProgressDialog.dismiss()
                        }
                    }
                }
                // Closes the dialog on every response path, including the non-200 case.
                if (mProgressDialog.isShowing) {
                    mProgressDialog.dismiss()
                }
            }

            // On network failure an alert is shown in the wall layout and the dialog is closed. No
            // list, adapter or scroll listener is set up.
            override fun onFailure(call: Call<TKIMWallListData>, throwable: Throwable) {
                Log.e("Error", throwable.toString())
                TKHelper().showAlert(mContext!!, mView.findViewById<RelativeLayout>(R.id.imwall_LAY)!!, "Server not reachable. Please try again later", CommonValues.ALERT_FAILURE)
                if (mProgressDialog.isShowing) {
                    mProgressDialog.dismiss()
                }
            }
        })
    }

    inner class myIMWallDataTask : AsyncTask<TKIMWallListData, Void, Unit>() {
        override fun doInBackground(vararg aDataList: TKIMWallListData?) {
            var aIMWallListData = aDataList[0]
            if (aIMWallListData != null) {
                aDataLoadType = "User_commentsType"
                mDBHelper.getIMWallData("IMWall", mModule?.getModuleID().toString(), mRecordID, aDataLoadType, aIMWallData.size.toString(), getOffSet().toString(), aIMWallPageSize)
                for (i in 0 until aIMWallListData.getData()!!.size) {
                    var objCheckList = aIMWallListData.getData()!![i]
                }
            }
        }
    }

    /**
     * Set data ot Adapter
     **/
    private fun callAdapter() {
        // A new adapter is created over the current aIMWallData on every reload, with this
        // fragment as its action listener.
        mAdapter = ChatAdapter(activity as AppCompatActivity, aIMWallData)
        mAdapter.setOnItemClickListener(this)

        if (mRecyclerView != null) {
            mRecyclerView!!.setAdapter(mAdapter)
        }

    }

    /*****************************
     *****END IMWALL DETAILS*******
     ******************************/


    /**
     * To select Attachment params for listener
     **/
    @SuppressLint("SuspiciousIndentation")
    private fun selectAttachment() {
        // The sheet opens only when the permission request returns true. Both path lists are
        // cleared first so that earlier picks are not re-sent.
        try {
            if (TKHelper().requestPermission(activity)) {
                photoPaths.clear()
                docPaths.clear()
                //camera
                val mView = layoutInflater.inflate(R.layout.bottom_sheet_options, null)
                val dialog = BottomSheetDialog(mContext!!)

                val txtPhotoCapture = mView.findViewById<TextView>(R.id.txt_photo_capture)
                val txtVideoCapture = mView.findViewById<TextView>(R.id.txt_video_capture)
                val txtOnPick = mView.findViewById<TextView>(R.id.txt_on_pick)
                val txtOnPickFile = mView.findViewById<TextView>(R.id.txt_on_pick_file)
                txtPhotoCapture.visibility = View.VISIBLE
                txtVideoCapture.visibility = View.VISIBLE
                txtOnPickFile.visibility = View.VISIBLE
                txtPhotoCapture.setOnClickListener {
                    // The capture file gets a timestamped name under the external path directory.
                    // Its FileProvider URI goes to the camera app, and the result returns with
                    // request code 257.
                    mediaFile = File(TKHelper().getExternalPathDirectory(mContext!!) + "/IMG_" + TKHelper().getCurrentDateTimeWithMilliSec() + ".jpg")
                    videoUri = FileProvider.getUriForFile(activity!!, "com.pelronix.carambola.provider", mediaFile)
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivityForResult(takePictureIntent, 257)
                    dialog.dismiss()
                }
                //getting video from intent
                txtVideoCapture.setOnClickListener {
                    // Video capture uses the same scheme with a ".mp4" file, a quality extra of 1
                    // and request code 513.
                    mediaFile = File(TKHelper().getExternalPathDirectory(mContext!!) + "/VID_" + TKHelper().getCurrentDateTimeWithMilliSec() + ".mp4")
                    videoUri = FileProvider.getUriForFile(activity!!, "com.pelronix.carambola.provider", mediaFile)
                    val takevideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    takevideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                    takevideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                    takevideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivityForResult(takevideoIntent, 513)
                    dialog.dismiss()
                }

                txtOnPick.setOnClickListener {
                    val mAllowedExtension = ".jpg,.png,.gif,.jpeg,.mp4".replace(".", "")
                    var mSupportedFormat = arrayListOf<String>()
                    if (".jpg,.png,.gif,.jpeg,.mp4".contains(",")) {
                        val words = mAllowedExtension.split(",")
                        // Converting array word to Arraylist
                        for (index in words.indices) {
                            mSupportedFormat.add(words[index])
                        }
                    }
                    // The maximum number of selectable items comes from the
                    // "IMWallMaxFileUploadCountForMobile" setting and is parsed as an integer.
                    var aListValueID = mDBHelper.getSettingsValue("Settings", "IMWallMaxFileUploadCountForMobile")
                    // Matisse shows all MIME types but only one media type at a time, with preview
                    // and no original-size option. The result arrives under REQUEST_CODE_CHOOSE.
                    Matisse.from(this)
                            .choose(MimeType.ofAll(), false)
                            .countable(true).setScreenType(2).capture(false)
                            .captureStrategy(
                                    CaptureStrategy(true, "com.pelronix.carambola.provider", "test"))
                            .maxSelectable(Integer.parseInt(aListValueID))
                            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size)).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f).imageEngine(GlideEngine())
                            .setOnSelectedListener(OnSelectedListener { _, pathList -> Log.e("onSelected", "onSelected: pathList=$pathList") })
                            .showSingleMediaType(true)
                            .originalEnable(false).showPreview(true).maxOriginalSize(10).autoHideToolbarOnSingleTap(true)
                            .setOnCheckedListener(OnCheckedListener { isChecked -> Log.e("isChecked", "onCheck: isChecked=$isChecked") })
                            .forResult(REQUEST_CODE_CHOOSE)
                    dialog.dismiss()
                }

                //getting file from intent
                txtOnPickFile.setOnClickListener {
                    // Stripping the dots and splitting on commas gives bare suffixes such as
                    // "docx" and "pdf". They are passed as the picker's "Suffix" filter together
                    // with a maximum of one file, and the result arrives under request code 1024.
                    val mAllowedExtension = ".docx,.doc,.ppt,.pdf,xls,.xlsx,.xlr,.pptx,.pps,.rtf,.txt,.csv,.msg,.tif,.tiff,.bmp,.mp3".replace(".", "")
                    var mSupportedFormat = arrayListOf<String>()
                    if (".docx,.doc,.ppt,.pdf,xls,.xlsx,.xlr,.pptx,.pps,.rtf,.txt,.csv,.msg,.tif,.tiff,.bmp,.mp3".contains(",")) {
                        val words = mAllowedExtension.split(",")
                        // Converting array word to Arraylist
                        for (index in words.indices) {
                            mSupportedFormat.add(words[index])
                        }
                    }
                    val intent = Intent(mContext, NormalFilePickActivity::class.java)
                    intent.putExtra("MaxNumber", 1)
                    intent.putExtra("Suffix", mSupportedFormat.toArray(arrayOfNulls<String>(mSupportedFormat.size)))
                    startActivityForResult(intent, 1024)
                    dialog.dismiss()
                }

                dialog.setContentView(mView)
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called when you start a Menu-Item and returns the captured image/video/
     */
    @SuppressLint("Range")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Dispatches each result by request code: 23 for the gallery, 1024 for a document, 513 for
        // video capture and 257 for photo capture. Any exception, including a missing path, is
        // printed and the result is dropped.
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                //getting image file from Intent Pick
                if (resultCode == Activity.RESULT_OK && data != null) {
                    photoPaths = java.util.ArrayList()
                    // Matisse returns the selected file paths, which replace photoPaths.
                    val selectedImagesList = java.util.ArrayList(java.util.ArrayList<String>(Matisse.obtainPathResult(data)))
                    photoPaths.addAll(selectedImagesList)
                    val aFilePaths = getMediaFilePath(photoPaths)
                    val aFileType = TKHelper().getFileType(aFilePaths)
                    //getting directory
                    val aFilePathDirectory: String = TKHelper().getExternalPathDirectory(mContext!!)

                    //create new PathDirectory
                    val aCreateDirectory = File(aFilePathDirectory, mModule!!.getInternalName()!!)
                    if (!aCreateDirectory.exists()) {
                        aCreateDirectory.mkdirs()
                    }
                    // Exactly one pick goes to the preview popup. Two or more open
                    // TKMultiImageViewPager with the paths, the module, the record and
                    // "pass_ImWall" set to true.
                    if (photoPaths.isNotEmpty() && photoPaths.size == 1) {
                        var aMessage = ""
                        popupAttachment(aMessage, aFilePaths, "ImageVideoPick")
                    } else {
                        val bundle = Bundle()
                        bundle.putSerializable("MultiImageList", photoPaths)
                        bundle.putBoolean("ViewPagerShow", false)
                        bundle.putSerializable("Module_ID", mModule)
                        bundle.putString("RecordID", mRecordID)
                        bundle.putString("AssociatedMobileFormID", "")
                        bundle.putSerializable("pass_Module", mPassModule)
                        bundle.putBoolean("pass_ImWall", true)
                        mFragmentManager!!.updateContent(TKMultiImageViewPager(), "TKMultiImageViewPager", bundle)
                    }
                }
            } else if (requestCode == 1024) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only the first entry of "ResultPickFILE" is used, which matches the picker's
                    // maximum of one.
                    docPaths = java.util.ArrayList<String>()

                    // Only the first picked file is used
                    val selectedDocList = java.util.ArrayList<String>()
                    var data: java.util.ArrayList<NormalFile> = data.getParcelableArrayListExtra<NormalFile>("ResultPickFILE")!!
                    selectedDocList.add(data[0].path)

                    docPaths.addAll(selectedDocList)
                    popupAttachment("", getMediaFilePath(docPaths), "FilePick")
                }
            } else if (requestCode == 513) {
                //getting Video File
                if (resultCode == Activity.RESULT_OK) {
                    // The capture result intent is not read. The path comes from mediaFile, which
                    // was assigned when the capture started.
                    photoPaths = java.util.ArrayList<String>()
                    val selectedVideoList = java.util.ArrayList<String>()
                    selectedVideoList.add(mediaFile.path)
                    photoPaths.addAll(selectedVideoList)
                    var aMessage = ""
                    popupAttachment(aMessage, getMediaFilePath(photoPaths), "TakeVideo")
                }
            } else if (requestCode == 257) {
                // getting camera Image and copy that file into our application folder
                if (resultCode == Activity.RESULT_OK) {
                    photoPaths = java.util.ArrayList<String>()
                    val selectedImagesList = java.util.ArrayList<String>()
                    selectedImagesList.add(mediaFile.path)
                    photoPaths.addAll(selectedImagesList)

                    Log.e("PHOTO_PATHS", Gson().toJson(photoPaths))
                    var aMessage = ""
                    popupAttachment(aMessage, getMediaFilePath(photoPaths), "TakeImage")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the attachment preview pop up with a comment field and a share button
     * @param msg           message (not used)
     * @param aFileURL      selected file path
     * @param aPickerType   how the file was picked or captured
     */
    @SuppressLint("Range")
    fun popupAttachment(msg: String, aFileURL: String, aPickerType: String) {
        // Builds the preview dialog for one file. The dialog shows an image or video thumbnail, or
        // a document icon with the file path, plus a comment box and a share button that starts
        // the upload.
        val aViewAlertBuilder = androidx.appcompat.app.AlertDialog.Builder(mContext!!, R.style.AppAlertDialogTheme)
        val mViewAlertDialog = layoutInflater.inflate(R.layout.popup_upload, null)
        aViewAlertBuilder.setView(mViewAlertDialog)

        val txtTitle = mViewAlertDialog.findViewById<View>(R.id.txtTitle) as TextView
        val imgClose = mViewAlertDialog.findViewById<View>(R.id.imgView_Close) as ImageView
        val imgViewShare = mViewAlertDialog.findViewById<View>(R.id.imgView_Share) as ImageView

        val imgPreview = mViewAlertDialog.findViewById<View>(R.id.imgView_Preview) as ImageView
        val imgPlayButton = mViewAlertDialog.findViewById<View>(R.id.video_play_icon) as ImageView
        val imgLayout = mViewAlertDialog.findViewById<View>(R.id.layout_Document) as LinearLayout
        val imgAttachment = mViewAlertDialog.findViewById<View>(R.id.imgView_Attach) as ImageView

        val txtImageDocName = mViewAlertDialog.findViewById<View>(R.id.txt_Message) as TextView

        val txtCommentLb = mViewAlertDialog.findViewById<View>(R.id.label_AddComment) as TextView
        val txtComment = mViewAlertDialog.findViewById<View>(R.id.txt_Comment) as TextInputEditText
        // Border color comes from the "globalsettings" object in TKPrefs. The comment box
        // background must be a GradientDrawable for the stroke calls to work.
        val globalSettings = TKPrefs.getObject("globalsettings", Globalsetting::class.java) as Globalsetting
        val drawable = txtComment.background
        val gradientDrawable = drawable as GradientDrawable
        gradientDrawable.setStroke(2, Color.parseColor(globalSettings.getAppFieldOutlineBorderColor()))

        TKHelper().setImageLableFontandColor(txtCommentLb, mContext!!)
        TKHelper().setEditTextValueFontandColor(txtComment, mContext!!)

        TKHelper().setlableValueFontandColor(txtImageDocName, mContext!!)

        TKHelper().setImwallFieldFontandSizeandColor(txtImageDocName, mContext!!)

        val aFileExtention = TKHelper().getFileExt(aFileURL)
        // The focused border is 4 px and the unfocused border is 2 px. The label's selected state
        // follows focus.
        txtComment.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            val commentBorder = txtComment.background as GradientDrawable
            commentBorder.setStroke(if (hasFocus) 4 else 2, Color.parseColor(globalSettings.getAppFieldOutlineBorderColor()))
            txtCommentLb.isSelected = hasFocus
        }

        Log.d("File Ext", TKHelper().getFileExt(aFileURL).toString())
        // Extensions are compared case-sensitively here. For example, "JPG" skips both thumbnail
        // branches and reaches the document branch, where the lowercased "jpg" selects the image
        // icon.
        if (TKHelper().getFileExt(aFileURL).equals("jpg") || TKHelper().getFileExt(aFileURL).equals("jpeg") || TKHelper().getFileExt(aFileURL).equals("png") || TKHelper().getFileExt(aFileURL).equals("gif") || TKHelper().getFileExt(aFileURL).equals("bmp")) {
            imgPreview.visibility = View.VISIBLE
            imgLayout.visibility = View.GONE
            imgPlayButton.visibility = View.GONE
            Glide.with(mContext!!).load(Uri.fromFile(File(aFileURL))).into(imgPreview)
        } else if (TKHelper().getFileExt(aFileURL).equals("mp4")) {
            imgPreview.visibility = View.VISIBLE
            imgPlayButton.visibility = View.VISIBLE
            imgLayout.visibility = View.GONE
            Glide.with(mContext!!).load(Uri.fromFile(File(aFileURL))).into(imgPreview)
        } else {
            imgPlayButton.visibility = View.GONE
            imgPreview.visibility = View.GONE
            imgLayout.visibility = View.VISIBLE
            val aFileNameWithDetails = "." + TKHelper().getFileExt(aFileURL)
            when {
                aFileNameWithDetails.toLowerCase() == ".pdf" -> {
                    imgAttachment.setImageResource(R.drawable.ic_doc_pdf)
                }
                aFileNameWithDetails.toLowerCase() == ".doc" || aFileNameWithDetails.toLowerCase() == ".docx" || aFileNameWithDetails.toLowerCase() == ".dot" || aFileNameWithDetails.toLowerCase() == ".dotx" -> {
                    imgAttachment.setImageDrawable(mContext!!.getDrawable(R.drawable.ic_doc_wrd))
                }
                aFileNameWithDetails.toLowerCase() == ".xls" || aFileNameWithDetails.toLowerCase() == ".xlsx" || aFileNameWithDetails.toLowerCase() == ".csv" -> {
                    imgAttachment.setImageResource(R.drawable.ic_doc_xls)
                }
                aFileNameWithDetails.toLowerCase() == ".ppt" || aFileNameWithDetails.toLowerCase() == ".pptx" || aFileNameWithDetails.toLowerCase() == ".pps" -> {
                    imgAttachment.setImageResource(R.drawable.ic_doc_ppt)
                }
                aFileNameWithDetails.toLowerCase() == ".txt" -> {
                    imgAttachment.setImageResource(R.drawable.ic_doc_txt)
                }
                aFileNameWithDetails.toLowerCase() == ".rtf" -> {
                    imgAttachment.setImageResource(R.drawable.ic_doc_rtf)
                }
                aFileNameWithDetails.toLowerCase() == ".png" || aFileNameWithDetails.toLowerCase() == ".jpg" || aFileNameWithDetails.toLowerCase() == ".jpeg" || aFileNameWithDetails.toLowerCase() == ".gif" || aFileNameWithDetails.toLowerCase() == ".tif" || aFileNameWithDetails.toLowerCase() == ".tiff" -> {
                    imgAttachment.setImageResource(R.drawable.ic_doc_img)
                }
                aFileNameWithDetails.toLowerCase() == ".mp3" -> {
                    imgAttachment.setImageResource(R.drawable.ic_doc_aud)
                }
                aFileNameWithDetails.toLowerCase() == ".mp4" || aFileNameWithDetails.toLowerCase() == ".mov" -> {
                    imgAttachment.setImageResource(R.drawable.ic_doc_vid)
                }
                aFileNameWithDetails.toLowerCase() == ".msg" -> {
                    imgAttachment.setImageResource(R.drawable.ic_doc_unk)
                }
                else -> {
                    imgAttachment.setImageResource(R.drawable.ic_doc_unk)
                }
            }
            // Non-media files show their full path as the label, and tapping that label opens the
            // file.
            txtImageDocName.text = aFileURL
        }

        //getting preview files (download or image, video, document)
        imgPreview.setOnClickListener { //open Doc from application
            // Case-insensitive substring check against the comma-separated list, so "PDF" is
            // accepted. An empty URL shows an alert instead of opening the file.
            if ("jpg,png,gif,jpeg,mp4,docx,doc,ppt,pdf,xls,xlsx,xlr,pptx,pps,rtf,txt,csv,msg,tif,tiff,bmp,mp3".contains(aFileExtention, true)) {
                if (aFileURL.isNotEmpty()) {
                    TKHelper().openFile(aFileURL, mContext, mFragmentManager)
                } else {
                    TKHelper().showAlert(mContext!!, mView, "File URL is Empty!", CommonValues.ALERT_FAILURE)
                }
            } else {
                TKHelper().showAlert(mContext!!, "UnSupported File format")
            }
        }

        //getting preview files (download or image, video, document)
        txtImageDocName.setOnClickListener { //open Doc from application
            if ("jpg,png,gif,jpeg,mp4,docx,doc,ppt,pdf,xls,xlsx,xlr,pptx,pps,rtf,txt,csv,msg,tif,tiff,bmp,mp3".contains(aFileExtention, true)) {
                if (aFileURL.isNotEmpty()) {
                    TKHelper().openFile(aFileURL, mContext, mFragmentManager)
                } else {
                    TKHelper().showAlert(mContext!!, mView, "File URL is Empty!", CommonValues.ALERT_FAILURE)
                }
            } else {
                TKHelper().showAlert(mContext!!, "UnSupported File format")
            }
        }

        /**
     * displaying alert pop up close the alert pop up
     */
        imgClose.setOnClickListener { if (dialogAttach != null) dialogAttach!!.dismiss() }
        // Share copies the file into the module folder and then chooses the send path by picker
        // type. Images and documents upload directly; videos are compressed first.
        imgViewShare.setOnClickListener { //upload File(Image or Video) to the web with file type
            if ("jpg,png,gif,jpeg,mp4,docx,doc,ppt,pdf,xls,xlsx,xlr,pptx,pps,rtf,txt,csv,msg,tif,tiff,bmp,mp3".contains(aFileExtention, true)) {
                //getting directory
                val aFilePathDirectory: String = mTKHelper.getExternalPathDirectory(mContext!!)
                //create new PathDirectory
                val aCreateDirectory = File(aFilePathDirectory, mModule!!.getInternalName()!!)
                if (!aCreateDirectory.exists()) {
                    aCreateDirectory.mkdirs()
                }

                //getting file type
                var aFileType = TKHelper().getFileType(aFileURL)
                var aComments = ""
                when {
                    txtComment.getText()!!.isNotEmpty() -> {
                        aComments = txtComment.getText().toString()
                    }
                }
                when (aPickerType) {
                    "TakeImage" -> {
                        // Camera photos are uploaded as "image" with action type "304".
                        var aSaveFileURL: String = Utility.copyImageandRename(aFileURL, mContext, aCreateDirectory.toString(), mModule!!.getInternalName()!!, "IMWall")
                        imWallfileUploading(mContext!!, "image", "304", aSaveFileURL, aComments, "SendMSG")
                    }
                    "TakeVideo" -> {
                        // Captured video is compressed from the original path into the module
                        // folder by mCompresMedia, which then uploads it as "video" with action
                        // type "305".
                        var aSaveFileURL: String = Utility.copyImageandRename(aFileURL, mContext, aCreateDirectory.toString(), mModule!!.getInternalName()!!, "IMWall")
                        mCompresMedia().execute(aFileURL, aCreateDirectory.toString(), "video", "305", aComments)
                    }
                    "ImageVideoPick" -> {
                        var aSaveFileURL: String
                        // Gallery picks of type "image" use "304" and are uploaded directly. Any
                        // other type uses "305" and goes through compression first.
                        var aFileUploadType: String = if (aFileType.equals("image")) {
                            "304"
                        } else {
                            "305"
                        }
                        if (aFileUploadType == "304") {
                            aSaveFileURL = Utility.copyImageandRename(aFileURL, mContext, aCreateDirectory.toString(), mModule!!.getInternalName()!!, "IMWall")
                            imWallfileUploading(mContext!!, aFileType, aFileUploadType, aSaveFileURL, aComments, "SendMSG")
                        } else {
                            mCompresMedia().execute(aFileURL, aCreateDirectory.toString(), aFileType, aFileUploadType, aComments)
                        }
                    }
                    "FilePick" -> {
                        // Picked documents are uploaded as "document" with action type "302".
                        var aSaveFileURL: String = Utility.copyImageandRename(aFileURL, mContext, aCreateDirectory.toString(), mModule!!.getInternalName()!!, "IMWall")
                        imWallfileUploading(mContext!!, "document", "302", aSaveFileURL, aComments, "SendMSG")
                    }
                }
                // The dialog closes once the upload or compression has been started. Both continue
                // asynchronously.
                if (dialogAttach != null) dialogAttach!!.dismiss()

            } else {
                TKHelper().showAlert(mContext!!, "UnSupported File format")
            }
        }
        // The dialog is created after all listeners are wired. Each call overwrites dialogAttach
        // with the new dialog.
        dialogAttach = aViewAlertBuilder.create()
        dialogAttach!!.show()
    }

    /**
     * Adds an IM Wall message to the list and the local table, sending it through the hub when needed
     * @param aFileType
     * @param aFileURL      To get selected file URL
     * @param aComments     To get Comments for Image or Video Files
     * @param aActionType   To get Action Type
     */

    fun sendMessage(aFileType: String, aActionType: String, aFileURL: String
                    , aComments: String, aSendType: String, aIMWallId: String, aUserid: String) {
        // Serves both outgoing sends ("SendMSG") and messages received from the hub
        // ("ReceiveMSG"). The send type decides the creator, the local flag and whether the hub is
        // invoked.
        var aCreatedOn = TKHelper().convertDateTime(TKHelper().getUTCTime(), "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm:ss.SSS")
        var aUserID = TKHelper().getCurrentUser()

        var objMsg = ItemMessage()
        // Uses the given ID when one is present, so hub echoes and upload results keep the
        // server's reference. An empty ID gets a fresh uppercase one.
        if (aIMWallId.length != 0) {
            objMsg.setIMWallID(aIMWallId)
        } else {
            objMsg.setIMWallID(TKHelper().createUniqueId().toUpperCase())
        }
        objMsg.setIMWallName("")
        objMsg.setModuleID(mModule!!.getModuleID())
        objMsg.setRecordID(mRecordID)
        objMsg.setModuleInternalName(mModule!!.getInternalName())
        objMsg.setIsActive("1")
        objMsg.setCreatedOn(aCreatedOn)
        // For sends, the creator is the current user. For received messages, it is the sender ID
        // that came from the hub.
        objMsg.setCreatedBy(if (aSendType == "SendMSG") {
            aUserID
        } else {
            aUserid
        })
        objMsg.setModifiedOn(aCreatedOn)
        objMsg.setModifiedBy(if (aSendType == "SendMSG") {
            aUserID
        } else {
            aUserid
        })
        objMsg.setIsDeleted("0")
        objMsg.setActionType(aActionType)
        objMsg.setFileType(aFileType)
        objMsg.setFileURL(aFileURL)
        objMsg.setComments(aComments.trim().toString())
        objMsg.setFileName("")
        objMsg.setDeletedOn("")
        objMsg.setDeletedBy("")
        objMsg.setIsLocal(if (aSendType == "SendMSG") {
            "1"
        } else {
            "0"
        })

        try {
            // For sends: offline stores the row and shows it at once; a connected hub gets the
            // message. An online but unconnected hub gets neither here, and the row is still
            // stored and shown by the block below.
            if (aSendType == "SendMSG") {
                if (!NetworkManager().isInternetOn(mContext!!)) {
                    mTKInsertHelper!!.insertToIMWall(objMsg)
                    aIMWallData.add(0, objMsg)
                    mAdapter.updateAdapter(aIMWallData)
                } else if (hubConnection != null && hubConnection!!.connectionState === HubConnectionState.CONNECTED) {
                    hubConnection!!.invoke("SendIMWallMessage", objMsg.getCreatedBy()
                            .toString(),
                            objMsg.getActionType().toString(), objMsg.getFileType().toString(),
                            objMsg.getFileURL().toString(), objMsg.getComments().toString(),
                            objMsg.getModuleID().toString(), objMsg.getRecordID().toString(),
                            objMsg.getIMWallID().toString())
                }
            }

            // Rows are matched by IMWallID. For example, an offline send already added the row
            // above, so here it is only written to the table again. A hub echo of an ID already on
            // screen is stored without adding a duplicate row. A new ID is both stored and added
            // at index 0.
            var aExistingData = aIMWallData.filter { it.getIMWallID() == objMsg.getIMWallID() }
            if (aExistingData.size > 0) {
                mTKInsertHelper!!.insertToIMWall(objMsg)
            } else {
                mTKInsertHelper!!.insertToIMWall(objMsg)
                aIMWallData.add(0, objMsg)
                mAdapter.updateAdapter(aIMWallData)
            }
            checkIMWallIsEmpty()
            // Position 0 is the newest row, shown at the bottom of the reversed list.
            mRecyclerView!!.scrollToPosition(0)
        } catch (e: Exception) {
        }


    }

    /**
     * Returns the first selected path without list brackets
     * @param aPhotoPaths   selected image, video or document paths
     */
    fun getMediaFilePath(aPhotoPaths: ArrayList<String>): String {
        // Takes the first path and strips any list brackets, e.g. "[/dir/a.jpg]" becomes
        // "/dir/a.jpg". An empty list throws IndexOutOfBoundsException.
        return aPhotoPaths.get(0).replace("[", "").replace("]", "")
    }

    /**
     * Shows or hides the empty IM Wall placeholder
     */
    fun checkIMWallIsEmpty() {
        // Toggles the placeholder views from the list size. The safe calls tolerate layouts that
        // lack either view.
        if (aIMWallData.size > 0) {
            mView.findViewById<AppCompatTextView>(R.id.no_IMWall_data_found)?.visibility = View.GONE
            mView.findViewById<RelativeLayout>(R.id.no_IMWall_data_found_layout)?.visibility = View.GONE
        } else {
            mView.findViewById<AppCompatTextView>(R.id.no_IMWall_data_found)?.text = TKHelper().showText("")
            mView.findViewById<AppCompatTextView>(R.id.no_IMWall_data_found)?.visibility = View.VISIBLE
            mView.findViewById<RelativeLayout>(R.id.no_IMWall_data_found_layout)?.visibility = View.VISIBLE
        }
    }

    /**
     * Uploads a file picked in the multi image screen and sends it as an IM Wall message
     * @param aFileType
     * @param aActionType   To get Action Type
     * @param aSaveFilePath local path of the file to upload
     * @param aComments     To get Comments for Image or Video Files
     */
    fun imWallfileUploadingMultiple(context: Context, aFileType: String, aActionType: String, aSaveFilePath: String, aComments: String, s4: String): Boolean {
        // The returned value is true only when the path is empty. The upload callbacks run after
        // this returns, so changes they make to indicator never reach the caller.
        var indicator = false
        try {
            if (aSaveFilePath.length != 0) {
                // This ID is sent as "AppRefID". On success, the server's AppReferenceID becomes
                // the message's IMWallID in sendMessage.
                var aIMWallID: String = TKHelper().createUniqueId().toUpperCase()

                //getting local app files directory
                if (!NetworkManager().isInternetOn(mContext!!)) {
                    // Offline, the message is sent with the local file path as its URL and no
                    // upload takes place.
                    sendMessage(aFileType, aActionType, aSaveFilePath, aComments, "SendMSG", aIMWallID, TKHelper().getCurrentUser())
                } else {
                    val aImageName = File(aSaveFilePath)
                    //creating request body for file
                    val requestFile: RequestBody = aImageName.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    val body: MultipartBody.Part = MultipartBody.Part.createFormData("FileToUpload", aImageName.name, requestFile)
                    val requestBodyMap = HashMap<String, RequestBody>()
                    requestBodyMap["ModuleID"] = mModule!!.getModuleID()!!.toRequestBody("text/plain".toMediaTypeOrNull())
                    requestBodyMap["RecordID"] = mRecordID.toRequestBody("text/plain".toMediaTypeOrNull())
                    requestBodyMap["AppRefID"] = aIMWallID.toRequestBody("text/plain".toMediaTypeOrNull())
                    requestBodyMap["UserID"] = TKHelper().getCurrentUser().toRequestBody("text/plain".toMediaTypeOrNull())

                    var call = TKApiClient.getService().uploadFiles(body, requestBodyMap, TKHelper.addAuthHeader(context))
                    call.enqueue(object : Callback<FileUploadResponse> {
                        override fun onResponse(call: Call<FileUploadResponse>, response: Response<FileUploadResponse>) {
                            // Only a successful response with status 200 sends the chat message,
                            // using the uploaded file URL. Other statuses inside a successful
                            // response do nothing.
                            if (response.isSuccessful) {
                                val aImageURL = response.body()
                                if (response.body()!!.getStatusCode() == 200) {
                                    Log.e("IMWAll_FILEURL", aImageURL!!.getData().getUploadedFileURL())
                                    sendMessage(aFileType, aActionType, aImageURL.getData().getUploadedFileURL(), aComments,
                                            "SendMSG", aImageURL.getData().getAppReferenceID(), TKHelper().getCurrentUser())
                                }
                            } else {
                                indicator = false
                                Log.e("RESULT_ERROR", Gson().toJson(response.errorBody()))
                            }
                        }

                        override fun onFailure(call: Call<FileUploadResponse>, throwable: Throwable) {
                            if (mProgressDialog.isShowing) {
                                mProgressDialog.dismiss()
                            }
                            Log.e("Error", throwable.toString())
                            indicator = false
                        }
                    })
                }
            } else {
                indicator = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return indicator
    }

    /**
     * Uploads a single attachment and sends it as an IM Wall message
     */
    fun imWallfileUploading(context: Context, aFileType: String, aActionType: String, aSaveFilePath: String, aComments: String, s4: String): Boolean {
        // Same upload flow as imWallfileUploadingMultiple, except that it also closes
        // mProgressDialog on a 200 response before sending. The returned value is again true only
        // for an empty path.
        var indicator = false
        try {
            if (aSaveFilePath.length != 0) {
                var aIMWallID: String = TKHelper().createUniqueId().toUpperCase()

                //getting local app files directory
                if (!NetworkManager().isInternetOn(mContext!!)) {
                    sendMessage(aFileType, aActionType, aSaveFilePath, aComments, "SendMSG", aIMWallID, TKHelper().getCurrentUser())
                } else {
                    val aImageName = File(aSaveFilePath)
                    //creating request body for file
                    val requestFile: RequestBody = aImageName.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    val body: MultipartBody.Part = MultipartBody.Part.createFormData("FileToUpload", aImageName.name, requestFile)
                    val requestBodyMap = HashMap<String, RequestBody>()
                    requestBodyMap["ModuleID"] = mModule!!.getModuleID()!!.toRequestBody("text/plain".toMediaTypeOrNull())
                    requestBodyMap["RecordID"] = mRecordID.toRequestBody("text/plain".toMediaTypeOrNull())
                    requestBodyMap["AppRefID"] = aIMWallID.toRequestBody("text/plain".toMediaTypeOrNull())
                    requestBodyMap["UserID"] = TKHelper().getCurrentUser().toRequestBody("text/plain".toMediaTypeOrNull())

                    var call = TKApiClient.getService().uploadFiles(body, requestBodyMap, TKHelper.addAuthHeader(context))
                    call.enqueue(object : Callback<FileUploadResponse> {
                        override fun onResponse(call: Call<FileUploadResponse>, response: Response<FileUploadResponse>) {
                            if (response.isSuccessful) {
                                val aImageURL = response.body()
                                if (response.body()!!.getStatusCode() == 200) {
                                    if (mProgressDialog.isShowing) {
                                        mProgressDialog.dismiss()
                                    }
                                    Log.e("IMWAll_FILEURL", aImageURL!!.getData().getUploadedFileURL())
                                    sendMessage(aFileType, aActionType, aImageURL.getData().getUploadedFileURL(), aComments,
                                            "SendMSG", aImageURL.getData().getAppReferenceID(), TKHelper().getCurrentUser())
                                }
                            } else {
                                indicator = false
                                Log.e("RESULT_ERROR", Gson().toJson(response.errorBody()))
                            }
                        }

                        override fun onFailure(call: Call<FileUploadResponse>, throwable: Throwable) {
                            if (mProgressDialog.isShowing) {
                                mProgressDialog.dismiss()
                            }
                            Log.e("Error", throwable.toString())
                            indicator = false
                        }
                    })
                }
            } else {
                indicator = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return indicator
    }

    /**
     * To show chat activity to phone
     */
    fun setNotificationCount() {
        (activity as TKMainActivity).updateNotificationForStatusbar()
        // Updates the activity's status bar notification, then refreshes the badge count in this
        // fragment's view.
        mTKHelper.setNotificationCount(mDBHelper, mView)
    }



    /**
     * Compresses a video off the main thread, then uploads the result. The execute arguments must
     * be, in order: source path, target folder, file type, action type and comments.
     */
    inner class mCompresMedia() : AsyncTask<String, Void, String>() {

        var aImageName: String = ""
        /**
         * Created when the task is constructed, so mContext must already be set at that point.
         */
        val aProgressBar: TKProgressDialog = TKProgressDialog(mContext!!)
        var aSaveFilePath: String = ""
        var aFileType: String = ""
        var aActionType: String = ""
        var aComments: String = ""

        override fun onPreExecute() {
            super.onPreExecute()
            aProgressBar.show()
            aProgressBar.setCancelable(false)
            aProgressBar.setMessage("Compressing Media files")
        }

        override fun doInBackground(vararg aFiles: String): String {
            try {
                val aPath: String = aFiles[0]
                val aCopyFolder: String = aFiles[1]
                aFileType = aFiles[2]
                aActionType = aFiles[3]
                aComments = aFiles[4]

                // SiliCompressor writes the compressed video into the target folder and returns
                // its path. If it throws, aSaveFilePath stays empty.
                aSaveFilePath = SiliCompressor.with(mContext).compressVideo(aPath, aCopyFolder.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            // With an empty path, imWallfileUploading returns without uploading or sending, and
            // the alert below tells the user that compression failed.
            imWallfileUploading(mContext!!, aFileType, aActionType, aSaveFilePath, aComments, "SendMSG")
            aProgressBar.dismiss()
            if (aSaveFilePath.isEmpty()) {
                TKHelper().showAlert(mContext!!, "Unable to compress the video")
            }
        }
    }
}

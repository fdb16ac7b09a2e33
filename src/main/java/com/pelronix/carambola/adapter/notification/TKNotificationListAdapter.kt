/*
 * A RecyclerView adapter that shows push notifications as one flat list, with rows that act as
 * "Today" and "Earlier" headers. Each row is built by ViewHolder.bindItems from mNotificationList.
 * Reading, deleting or clearing rows writes the change to TKDbHelper and reports counts to the
 * owning fragment through the notificationCount listener. The fragment feeds data back in through
 * update, updateCurrentList and setProgressBarVisibility. Module icons come from local storage
 * when they are present there; otherwise they are shown from their URL and downloaded with
 * PRDownloader into a "Notification_icon" folder, so a later bind can find them locally.
 */
package com.pelronix.carambola.adapter.notification

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.notificationCount
import com.pelronix.carambola.pojo.notification.PushNotification
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.notification.TKNotificationListFragment
import com.pelronix.carambola.utils.NetworkManager

import java.io.File

/**
 * The constructor casts notificationListFragment to notificationCount and mContext to
 * FragmentActivity, so either one failing the cast throws ClassCastException while the adapter is
 * being built.
 */
class TKNotificationListAdapter(val mContext: Context, aNotificationList: ArrayList<PushNotification>, notificationListFragment: TKNotificationListFragment
) : RecyclerView.Adapter<TKNotificationListAdapter.ViewHolder>() {

    /**
     * The getter is renamed for the JVM because a Kotlin property named values would otherwise
     * produce a getValues() getter that clashes with the explicit getValues() below.
     */
    @get:JvmName("valuesList")
    val values: ArrayList<PushNotification>
        get() = mNotificationList

    /**
     * Returns the same list object the adapter renders, so changes made through it show up in the
     * adapter without any notify call.
     */
    fun getValues(): ArrayList<PushNotification> = values
    /**
     * Holds the caller's list by reference (init and update assign it directly), so removals made
     * here also change the list the fragment passed in.
     */
    var mNotificationList = ArrayList<PushNotification>()
    /**
     * Read only inside bindItems; changing it takes effect on the next bind of the last row.
     */
    var isSpinnerVisible = false
    /**
     * Created on first use, so no database helper exists until a row is clicked, deleted or a
     * group is cleared.
     */
    val mDBHelper: TKDbHelper by lazy { TKDbHelper(mContext) }
    private var mTKFragmentManager: TKFragmentManager
    private val mTKHelper = TKHelper()
    var mNotificationListener: notificationCount
    /**
     * After init this is the external directory plus "/Notification_icon", while mFilePath keeps
     * the directory without the suffix; for a base "X" they are "X/Notification_icon" and "X".
     */
    var Notification_PATH = ""
    var mFilePath: File? = null

    /**
     * mFilePath must be built before the suffix is appended, because LoadModuleIcon checks the
     * base folder and the icon subfolder separately.
     */
    init {
        mNotificationList = aNotificationList
        mNotificationListener = notificationListFragment as notificationCount
        mTKFragmentManager = TKFragmentManager(mContext as FragmentActivity)
        Notification_PATH = mTKHelper.getExternalPathDirectory(mContext)
        mFilePath = File(Notification_PATH)
        Notification_PATH += "/Notification_icon"
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.notification_list_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mNotificationList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(position)
    }

    /**
     * Inner, so the holder reads the adapter's current list, listener, helpers and spinner flag
     * directly.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val aHeaderLayout: RelativeLayout = itemView.findViewById(R.id.header_layout)
        private val aChildLayout: LinearLayout = itemView.findViewById(R.id.childLayout)
        private val aHeaderText: TextView = itemView.findViewById(R.id.header_title_txt)
        private val aHeaderClearImg: ImageView = itemView.findViewById(R.id.header_clear_img)

        private val aNotifyTitleTXT: AppCompatTextView = itemView.findViewById(R.id.notification_title_txt)
        private val aNotifyCommentTXT: AppCompatTextView = itemView.findViewById(R.id.notification_comment_txt)
        private val aNotifyUserTXT: AppCompatTextView = itemView.findViewById(R.id.notification_user_txt)
        private val aNotifyTimeTXT: AppCompatTextView = itemView.findViewById(R.id.notification_time_txt)
        private val aProgressBar: ProgressBar = itemView.findViewById(R.id.lazy_load_PB)
        private val aNotifyTypeImg: AppCompatImageView = itemView.findViewById(R.id.tasktype_img)
        private val aNotifyModuleImg: ImageView = itemView.findViewById(R.id.notifi_task_image)

        /**
         * Fills one row from mNotificationList[position]; every view is reset in both branches,
         * because recycled holders keep the state of the row they showed before.
         */
        fun bindItems(position: Int) {

            val mPosition = adapterPosition
            val mItem = mNotificationList[position]

            // setHeader "1" or "2" turns the row into a group title and hides the child layout;
            // any other value shows it as a normal notification.
            when (mItem.setHeader) {
                "1" -> {
                    aHeaderLayout.visibility = View.VISIBLE
                    aChildLayout.visibility = View.GONE
                    aHeaderText.text = "Today"
                }

                "2" -> {
                    aHeaderLayout.visibility = View.VISIBLE
                    aChildLayout.visibility = View.GONE
                    aHeaderText.text = "Earlier"

                }

                else -> {
                    aHeaderLayout.visibility = View.GONE
                    aChildLayout.visibility = View.VISIBLE
                }
            }
            aNotifyTitleTXT.text = mItem.notificationTitle
            aNotifyUserTXT.text = mItem.userFullName
            LoadModuleIcon(mItem, aNotifyModuleImg, position)
            showNotificationTypeIcon(mItem, aNotifyTypeImg, aNotifyCommentTXT)

            // isRead "0" means unread, which gets the active menu colour; any other value gets
            // white.
            if (mItem.isRead.equals("0")) {
                aChildLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.menu_bg_color_active))
            } else {
                aChildLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            }

            // Marking an item read updates the item in memory, the database (flag 1) and the
            // listener's count by one, then rebinds every row to refresh its background; type
            // "144" is marked read but never navigated to.
            aChildLayout.setOnClickListener {
                if (mItem.isRead.equals("0")) {
                    mItem.isRead =  "1"
                    mDBHelper.updateNotificationList(mItem, 1)
                    mNotificationListener.notifyCount(1, "1")
                    notifyDataSetChanged()
                }
                if (!mItem.notificationTypeID.equals("144")) {
                    mNotificationListener.navigation(mItem)
                }
            }
            // isHeader picks which group to clear; rows with any other value ignore the click.
            aHeaderClearImg.setOnClickListener {
                if (mItem.isHeader.equals("1")) removeHeaderItem(1) else if (mItem.isHeader.equals("2")) removeHeaderItem(2)
            }
            // The spinner is shown only on the last row, and only while isSpinnerVisible is set;
            // the tint comes from the saved colour, defaulting to "#328AC9".
            if (isSpinnerVisible) {
                if (position == mNotificationList.size - 1) {
                    aProgressBar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))
                    aProgressBar.visibility = View.VISIBLE
                } else {
                    aProgressBar.visibility = View.GONE
                }
            } else {
                aProgressBar.visibility = View.GONE
            }

            // An empty createdOn leaves the time blank; otherwise the timestamp is first
            // reformatted from "yyyy-MM-dd HH:mm:ss.SSS" to "dd/MM/yyyy HH:mm", and that string is
            // then passed to the helper's UTC-to-local conversion.
            if (mItem.createdOn.length == 0) {
                aNotifyTimeTXT.text = ""
            } else {
                val convertedRepliedDate = mTKHelper.convertDateTime(mItem.createdOn, "yyyy-MM-dd HH:mm:ss.SSS", "dd/MM/yyyy HH:mm")
                val repliedTimeAAgo = mTKHelper.convertDateTimeUTCtoLocal("FromNotification", convertedRepliedDate)
                aNotifyTimeTXT.text = repliedTimeAAgo
            }
        }

    }

    /**
     * The argument is a group id (1 = Today, 2 = Earlier), not a list index; other values do
     * nothing.
     */
    internal fun removeHeaderItem(position: Int) {

        try {
            if (position == 1) {
                showAlert(mContext, "1")
            } else if (position == 2) {
                showAlert(mContext, "2")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Deletes one row. The item is flagged 2 in the database and removed. If exactly one row with
     * isHeader "2" remains, that row is removed too and the listener gets "Empty"; otherwise the
     * same check is made for "1". Example: [todayHeader, a, earlierHeader, b], where the Earlier
     * rows carry "2"; removing b leaves one "2" row, which is dropped. The unread count drops only
     * when no group was emptied.
     */
    fun removeAt(position: Int) {
        try {
            // An out-of-range position throws here and is swallowed by the catch, leaving the list
            // unchanged.
            val temp = mNotificationList[position]
            mDBHelper.updateNotificationList(temp, 2)
            mNotificationList.removeAt(position)
            // The size is taken after the first removal, so any smaller size at the end means a
            // second row was removed as well.
            val aRowCount = mNotificationList.size
            if (mNotificationList.filter { it.isHeader.equals("2") }.size == 1) {
                mNotificationList.removeAll(mNotificationList.filter { it.isHeader.equals("2") })
                mNotificationListener.notifyCount(1, "Empty")
            } else if (mNotificationList.filter { it.isHeader.equals("1") }.size == 1) {
                mNotificationList.removeAll(mNotificationList.filter { it.isHeader.equals("1") })
                mNotificationListener.notifyCount(1, "Empty")
            } else {
                if (temp.isRead =="0"){
                    mNotificationListener.notifyCount(1, "1")
                }
            }

            // Only the removed index is notified, unless a header row was also dropped above.
            if (mNotificationList.size < aRowCount) notifyDataSetChanged() else notifyItemRemoved(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the list reference rather than copying into it, then redraws every row.
     */
    fun update(aPushNotificationList: ArrayList<PushNotification>) {
        try {
            mNotificationList = aPushNotificationList
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does not notify; the last row only shows or hides the spinner when it is next bound.
     */
    fun setProgressBarVisibility(visibility: Boolean) {
        this.isSpinnerVisible = visibility
    }

    /**
     * Asks before clearing a whole group. The message joins the "clear" label with the Today label
     * for "1" and the Earlier label otherwise. The "is_brand_color_enabled" preference chooses
     * between a custom dialog styled with the saved colour and a standard AlertDialog. Both
     * confirm paths clear the group in the database, remove rows whose isHeader matches aType, and
     * report the remaining list, removed count, "2" or "Empty", and the group name to the
     * listener. A type other than "1"/"2" only dismisses.
     */
    fun showAlert(aContext: Context, aType: String) {

        try {
            val message1 = mContext.getString(R.string.lbl_claer_notify)
            val message2 = if (aType.equals("1", ignoreCase = true)) {
                mContext.getString(R.string.lbl_today_notify)
            } else {
                mContext.getString(R.string.lbl_earlier_notify)
            }
            val aMsg = "$message1 $message2"
            if (TKPrefs.getString("is_brand_color_enabled", "0") == "1") {
                Log.d("TAG", "hit showActionAlertDialog: 1")
                // Not cancelable, so only the two buttons close it.
                val mAlertDialog = Dialog(aContext, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                mAlertDialog.setCancelable(false)
                mAlertDialog.setContentView(R.layout.custom_dialog_twobutton)


                val mTitle = mAlertDialog.findViewById<TextView>(R.id.txt_diaTxt)
                mTitle.text = aMsg


                val mActionPositive = mAlertDialog.findViewById<TextView>(R.id.txt_diaYesBtn)
                mActionPositive.text = aContext.getString(R.string.ok)
                val mActionNegative = mAlertDialog.findViewById<TextView>(R.id.txt_diaNoBtn)
                mActionNegative.text = aContext.getString(R.string.cancel)

                mActionPositive.setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))
                mActionNegative.setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))

                val myLinearLayout = mAlertDialog.findViewById<ConstraintLayout>(R.id.lay_dialog)
                // The layout background must be a GradientDrawable for the border stroke; any
                // other drawable throws here, the outer catch swallows it, and no dialog is shown.
                val shape = myLinearLayout.background as GradientDrawable
                shape.setStroke(3, Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))
                mActionPositive.setOnClickListener {

                    if (aType == "1") {
                        mDBHelper.clearNotificationList(1)
                        // The count is taken before removeAll, because afterwards no matching rows
                        // would be left to count.
                        val aRemoveCount = mNotificationList.filter { it.isHeader.equals("1") }.size
                        mNotificationList.removeAll(mNotificationList.filter { it.isHeader.equals("1") })
                        if (mNotificationList.size > 0) {
                            mNotificationListener.groupNotifyCount(mNotificationList, aRemoveCount, "2","Today")
                        } else {
                            mNotificationListener.groupNotifyCount(mNotificationList, aRemoveCount, "Empty","Today")
                        }
                    } else if (aType == "2") {
                        mDBHelper.clearNotificationList(2)
                        val aRemoveCount = mNotificationList.filter { it.isHeader.equals("2") }.size
                        mNotificationList.removeAll(mNotificationList.filter { it.isHeader.equals("2") })
                        if (mNotificationList.size > 0) {
                            mNotificationListener.groupNotifyCount(mNotificationList, aRemoveCount, "2","Earlier")
                        } else {
                            mNotificationListener.groupNotifyCount(mNotificationList, aRemoveCount, "Empty","Earlier")
                        }
                    }
                    // A full refresh is needed because the removed rows need not be contiguous
                    // indexes.
                    notifyDataSetChanged()
                    mAlertDialog.dismiss()
                }
                mActionNegative.setOnClickListener { mAlertDialog.dismiss() }
                mAlertDialog.show()


            } else {
                // The fallback path repeats the same clearing logic through AlertDialog.Builder
                // buttons.
                val builder = AlertDialog.Builder(mContext)
                builder.setMessage(aMsg).setTitle(aContext.getString(R.string.app_name)).setCancelable(false)
                    .setPositiveButton("Ok") { dialog, id ->

                        if (aType == "1") {
                            mDBHelper.clearNotificationList(1)
                            val aRemoveCount = mNotificationList.filter { it.isHeader.equals("1") }.size
                            mNotificationList.removeAll(mNotificationList.filter { it.isHeader.equals("1") })
                            if (mNotificationList.size > 0) {
                                mNotificationListener.groupNotifyCount(mNotificationList, aRemoveCount, "2","Today" )
                            } else {

                                mNotificationListener.groupNotifyCount(mNotificationList, aRemoveCount, "Empty","Today")
                            }
                        } else if (aType == "2") {
                            mDBHelper.clearNotificationList(2)
                            val aRemoveCount = mNotificationList.filter { it.isHeader.equals("2") }.size
                            mNotificationList.removeAll(mNotificationList.filter { it.isHeader.equals("2") })
                            if (mNotificationList.size > 0) {
                                mNotificationListener.groupNotifyCount(mNotificationList, aRemoveCount, "2","Earlier")
                            } else {
                                mNotificationListener.groupNotifyCount(mNotificationList, aRemoveCount, "Empty","Earlier")
                            }
                        }
                        notifyDataSetChanged()
                        dialog?.dismiss()
                    }.setNegativeButton("Cancel") { dialog, id ->
                        // User cancelled the dialog

                        dialog?.dismiss()

                    }
                val alertDialog = builder.create()
                alertDialog.show()

                // AlertDialog only creates its buttons once shown, so the colour is applied after
                // show().
                val dButton: Button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                val dButtonMinus: Button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                dButton.setTextColor(ContextCompat.getColor(aContext, R.color.colorPrimary))
                dButtonMinus.setTextColor(ContextCompat.getColor(aContext, R.color.colorPrimary))

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * "0" inserts the new items at the top; any other value inserts them after the first row.
     * Example: [header, a] plus [x, y] with "1" gives [header, x, y, a] and notifies the range
     * starting at 1 with size 2.
     */
    fun updateCurrentList(aList: ArrayList<PushNotification>, aPosition: String) {
        if (aPosition == "0") {
            mNotificationList.addAll(0, aList)
            notifyItemRangeInserted(0, aList.size)
        } else {
            mNotificationList.addAll(1, aList)
            notifyItemRangeInserted(1, aList.size)
        }
    }

    /**
     * Used for local file paths; with ALL caching, both the original and the resized image are
     * kept on disk.
     */
    fun loadwithGlide(iconPath: String, aNotifyModuleImg: ImageView) {
        Glide.with(mContext)
            .load(iconPath)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_business_1)
            .into(aNotifyModuleImg)
    }

    /**
     * Used for remote icon URLs; nothing is cached on disk, and the placeholder also serves as the
     * error image.
     */
    fun loadFromUrlGlide(url: String, aNotifyModuleImg: ImageView) {

        Glide.with(mContext)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.ic_business_1)
            .error(R.drawable.ic_business_1)
            .into(aNotifyModuleImg)
    }

    /**
     * The icon file name is the last "/" segment of the URL, e.g. "a/b/alert.png" gives
     * "alert.png". A base name ending in "_MN" goes through removeLastNoChar with 3 and is
     * rejoined with a lower-cased extension. A name with no dot throws at substring, and the catch
     * leaves the image unchanged. An empty URL falls back to the module icon named by iconID.
     */
    private fun LoadModuleIcon(aNotification: PushNotification, aNotifyModuleImg: ImageView, position: Int) {

        try {
            if (aNotification.notificationTypeIconURL.isNotEmpty()) {
                var fullName = aNotification.notificationTypeIconURL.split("/")
                var imageName = fullName[fullName.size - 1]
                val dotIndex = imageName.lastIndexOf('.')
                var lName = imageName.substring(0, dotIndex)

                val index = imageName.lastIndexOf(".")
                if (lName.endsWith("_MN")) {
                    lName = TKHelper().removeLastNoChar(lName, 3)
                    val extensionName = imageName.substring(index + 1)
                    imageName = lName + "." + extensionName.toLowerCase()

                }
                // With storage permission and no copy in the base folder, the icon folder is tried
                // first, then the URL, which also starts a download when online. Without
                // permission, or when the base folder has the file, the module icon is loaded from
                // internal storage.
                if (writePermission() && !TKHelper().fileExists(mFilePath!!, imageName)) {
                    if (TKHelper().fileExists(File(Notification_PATH), imageName)) {
                        val aIconPath = TKHelper().getNotificationIconsFromInternal(imageName, mContext)

                        if (aIconPath.isNotEmpty()) {
                            loadwithGlide(aIconPath, aNotifyModuleImg)
                        }
                    } else if (NetworkManager().isInternetOn(mContext)) {
                        loadFromUrlGlide(aNotification.notificationTypeIconURL, aNotifyModuleImg)
                        makeDownload(aNotification, Notification_PATH, position)
                    } else {
                        loadFromUrlGlide(aNotification.notificationTypeIconURL, aNotifyModuleImg)
                    }
                } else {
                    val aIconPath = mTKHelper.getModuleIconsFromInternal(imageName, mContext,true)
                    if (aIconPath.isNotEmpty()) {
                        loadwithGlide(aIconPath, aNotifyModuleImg)
                    }
                }
            } else {
                val aIconPath = mTKHelper.getModuleIconsFromInternal(aNotification.iconID, mContext,true)
                if (aIconPath.isNotEmpty()) {
                    loadwithGlide(aIconPath, aNotifyModuleImg)
                }

            }

            // A non-zero downloadID overrides whatever was loaded above with the empty path passed
            // to loadwithGlide.
            if (aNotification.downloadID != 0) {
                loadwithGlide("", aNotifyModuleImg)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Derives the file name the same way as LoadModuleIcon, so the downloaded file matches the
     * later fileExists check. The download runs asynchronously, so the value returned is
     * mItem.isDownload as read before any callback fires; the only caller ignores it. On
     * completion downloadID is cleared and the row at position is rebound, which then finds the
     * file locally.
     */
    private fun makeDownload(mItem: PushNotification, dirPath: String, position: Int): Boolean {
        try {
            val aUrl = mItem.notificationTypeIconURL
            var fullName = aUrl.split("/")
            var imageName = fullName[fullName.size - 1]
            val dotIndex = imageName.lastIndexOf('.')
            var lName = imageName.substring(0, dotIndex)
            val index = imageName.lastIndexOf(".")
            if (lName.endsWith("_MN")) {
                lName = TKHelper().removeLastNoChar(lName, 3)
                val extensionName = imageName.substring(index + 1)
                imageName = lName + "." + extensionName.toLowerCase()
            }
            var mResult = mItem.isDownload
            PRDownloader.download(aUrl, dirPath, imageName).build()
                .setOnStartOrResumeListener {
                    // no-op
                }.setOnPauseListener {
                    // no-op
                }.setOnCancelListener {
                    mResult = false
                }.setOnProgressListener {
                    // no-op
                }.start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        mResult = false
                        mItem.downloadID = 0
                        notifyItemChanged(position)
                    }

                    override fun onError(error: com.downloader.Error?) {
                        mItem.downloadID = 0
                        mResult = true
                    }
                })
            return mResult
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Both read and write external storage must be granted; either one missing sends
     * LoadModuleIcon to the internal module icon path.
     */
    fun writePermission(): Boolean {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Task types "101" to "105" show the task badge with notificationText. The wall types listed
     * next show the wall badge with actualComments instead. Every other type hides the badge and
     * shows notificationText.
     */
    private fun showNotificationTypeIcon(aNotification: PushNotification, aNotifyTypeImg: AppCompatImageView, aNotifyCommentTXT: AppCompatTextView) {
        try {
            when (aNotification.notificationTypeID) {
                "101", "102", "103", "104", "105" -> {
                    aNotifyTypeImg.visibility = View.VISIBLE
                    aNotifyTypeImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_notification_task))
                    aNotifyCommentTXT.text = aNotification.notificationText
                }
                "131", "132", "133", "134", "136",
                "145", "146" -> {
                    aNotifyTypeImg.visibility = View.VISIBLE
                    aNotifyTypeImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_notification_imwall))
                    aNotifyCommentTXT.text = aNotification.actualComments
                }

                else -> {
                    aNotifyTypeImg.visibility = View.GONE
                    aNotifyCommentTXT.text = aNotification.notificationText
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}

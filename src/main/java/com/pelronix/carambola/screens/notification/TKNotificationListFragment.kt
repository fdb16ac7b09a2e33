/*
 * Shows the push notifications stored in the local database as one scrolling list split into a
 * "Today" section (type "1") and an "Earlier" section (type "2"). Each section starts with a
 * header placeholder row. The list fills in steps. GetAllNotificationTask loads the first page,
 * the endless-scroll listener appends further pages, and setSyncNotificationCount merges newly
 * synced items into what is already shown. All of these share mPushNotificationList, the two page
 * offsets and isCallEarlier, and callRefreshScreen resets them together. init must run before
 * anything else because it sets mContext and mView, which every other method depends on.
 */
package com.pelronix.carambola.screens.notification

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.notification.TKNotificationListAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKMediaUtils
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.listener.EndlessRecyclerViewScrollListener
import com.pelronix.carambola.listener.notificationCount
import com.pelronix.carambola.notification.NotificationNavigation
import com.pelronix.carambola.notification.SwipeToDeleteCallback
import com.pelronix.carambola.pojo.notification.PushNotification
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.CoRoutineAsyncTask
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.Utility

class TKNotificationListFragment : Fragment(), notificationCount {
    /**
     * Number of today rows in the database, read in setNotificationAdapter; while it is 0,
     * scrolling skips the today section and goes straight to earlier pages.
     */
    var mTodayListTotalCount = 0
    private var mEarlierListTotalCount = 0
    /**
     * Becomes true the first time callEarlierList adds the "Earlier" header, so later empty today
     * pages go to callEarlierLAzyLoad instead of adding a second header.
     */
    var isCallEarlier: Boolean = false
    /**
     * Page counter for the today section, passed as the offset argument of getNotificationList
     * with a page size of "20". It goes up by mNoOfPageLoadOffset before each scroll load and is
     * reset to 0 by callRefreshScreen.
     */
    private var mOffset = 0
    /**
     * Page counter for the earlier section. Unlike mOffset, each earlier query uses the current
     * value first and only then increments it.
     */
    private var mEarlierOffset = 0

    lateinit var mContext: Context
    lateinit var mView: View
    private lateinit var myEndlessScrollListener: EndlessRecyclerViewScrollListener
    lateinit var mNotificationListAdapter: TKNotificationListAdapter
    var mItemRecyclerView: RecyclerView? = null

    private var mCoRoutineAsyncTask: GetAllNotificationTask? = null
    lateinit var mFragmentManager: TKFragmentManager

    private val mNoOfPageLoadOffset: Int = 1

    /**
     * Lazy because mContext is only assigned in init; reading this before init runs would hit an
     * uninitialized lateinit.
     */
    val mDBHelper: TKDbHelper by lazy {
        TKDbHelper(mContext)
    }
    private val mTKHelper: TKHelper by lazy {
        TKHelper()
    }
    /**
     * Computed once on first use and then reused as the day key for every database query and for
     * the today/earlier split in setSyncNotificationCount.
     */
    val mDate: String by lazy {
        TKHelper().getUTCDate()
    }
    /**
     * Backing list handed to the adapter. It holds both header placeholder items (with
     * notificationTitle "Today" or "Earlier") and real rows, each tagged through isHeader with its
     * section.
     */
    var mPushNotificationList: ArrayList<PushNotification> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mView must be assigned before init, because setToolbar and later steps look up views
        // through it.
        mView = inflater.inflate(R.layout.fragment_notification_list, container, false)
        init()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            UIBuildingHelper(it).updateToolbarColor(requireView().findViewById<Toolbar>(R.id.common_toolbar_nav))
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            UIBuildingHelper(it).updateStatusBarColor(it)
        }
    }

    private fun init() {
        // Uses the application context, so the lazy TKDbHelper and the media helper are not tied
        // to this activity instance.
        mContext = activity!!.applicationContext!!
        mFragmentManager = TKFragmentManager(activity!!)
        setToolbar()

        // When either storage permission is missing, list setup waits for
        // onRequestPermissionsResult with request code 123 and runs only if the permission is
        // granted there.
        if (!writePermission()) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 123)
        } else {
            initialDetails()
        }
    }

    private fun initialDetails() {
        val mTKMediaUtils = TKMediaUtils(mContext)
        // Creates the app folders before any list work, which is why this step sits behind the
        // storage permission check.
        mTKMediaUtils.createAppFolders()
        mItemRecyclerView = mView.findViewById(R.id.item_recycler)
        // The adapter has to exist before the task runs, because onPostExecute calls
        // updateNotificationAdapter on mNotificationListAdapter.
        setNotificationAdapter()
        mCoRoutineAsyncTask = GetAllNotificationTask()
        loadData()
        val swipeHandler = object : SwipeToDeleteCallback(mContext) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val adapter = mItemRecyclerView!!.adapter as TKNotificationListAdapter
                // Removes the swiped row through the adapter by its current position, then redraws
                // the whole list.
                adapter.removeAt(viewHolder.adapterPosition)
                adapter.notifyDataSetChanged()
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(mItemRecyclerView!!)
    }

    private fun setNotificationAdapter() {
        try {
            val mLinearLayoutManager = LinearLayoutManager(mContext)
            mItemRecyclerView!!.layoutManager = mLinearLayoutManager
            mItemRecyclerView!!.setHasFixedSize(true)
            mNotificationListAdapter = TKNotificationListAdapter(activity!!, mPushNotificationList, this)
            mItemRecyclerView!!.adapter = mNotificationListAdapter

            val defaultItemAnimator = object : DefaultItemAnimator() {
                override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean {
                    return true
                }
            }

            // Counts are read from the database each time the adapter is rebuilt, so a refresh
            // picks up new totals and page limits.
            mTodayListTotalCount = mDBHelper.getDaywiseNotificationCount(aType = "1")
            mEarlierListTotalCount = mDBHelper.getDaywiseNotificationCount(aType = "2")
            // Last page index by integer division: 45 rows gives 45/20 = 2, 20 rows gives 1, 19
            // rows gives 0. The value is captured once here and used by the scroll listener until
            // the next rebuild.
            val aTodayPage = if (mTodayListTotalCount > 0) mTodayListTotalCount / Integer.parseInt("20") else 0
            val aEarlierPage = if (mEarlierListTotalCount > 0) mEarlierListTotalCount / Integer.parseInt("20") else 0

            myEndlessScrollListener = object : EndlessRecyclerViewScrollListener(mLinearLayoutManager) {
                // With 45 today rows (aTodayPage 2), scrolls find the offset at 0, 1 and 2, and
                // each passes the check and moves it up to 1, 2 and 3. The fourth scroll finds 3 >
                // 2 and moves on to the earlier section.
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    try {
                        if (mTodayListTotalCount > 0) {
                            if (aTodayPage >= getOffSet()) {
                                mNotificationListAdapter.setProgressBarVisibility(true)
                                // Posting delays the notify until after the current scroll
                                // callback returns, since RecyclerView does not accept adapter
                                // changes made during one. The queued notify also runs after
                                // loadNextDataFromApi has appended its rows.
                                mItemRecyclerView!!.post { mNotificationListAdapter.notifyDataSetChanged() }
                                loadNextDataFromApi("1")
                            } else {
                                loadEarlierNotification(aEarlierPage)
                            }
                        } else {
                            loadEarlierNotification(aEarlierPage)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            mItemRecyclerView!!.addOnScrollListener(myEndlessScrollListener)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Applies the same gate to the earlier section. While the earlier offset is at or below the
     * last earlier page it shows the progress row and loads; otherwise it hides the progress row.
     */
    internal fun loadEarlierNotification(aEarlierPage: Int) {
        try {
            if (mEarlierListTotalCount > 0) {
                if (aEarlierPage >= getEarlierOffSet()) {
                    mNotificationListAdapter.setProgressBarVisibility(true)
                    mItemRecyclerView!!.post { mNotificationListAdapter.notifyDataSetChanged() }
                    loadNextDataFromApi("2")
                } else {
                    mNotificationListAdapter.setProgressBarVisibility(false)
                    mItemRecyclerView!!.post { mNotificationListAdapter.notifyDataSetChanged() }
                }
            } else {
                // With no earlier rows at all, the progress row is hidden without a posted notify.
                mNotificationListAdapter.setProgressBarVisibility(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Type "1" advances the today offset before querying, so the first scroll load reads offset 1
     * after the initial task read offset 0. Any other type loads the next earlier page.
     */
    internal fun loadNextDataFromApi(aType: String) {
        try {
            if (aType == "1") {
                setOffset(getOffSet() + mNoOfPageLoadOffset)
                val notificationList = mDBHelper.getNotificationList("PushNotifications", mDate, "1", "20", getOffSet().toString())
                // Rows go straight into mPushNotificationList without a notify here; the notify
                // posted in onLoadMore redraws them.
                if (notificationList.size > 0) {
                    for (notification in notificationList) {
                        notification.isHeader = "1"
                    }
                    mPushNotificationList.addAll(notificationList)
                } else {
                    // An empty today page moves on to the earlier section. The first time, this
                    // goes through callEarlierList so the "Earlier" header is added; after that it
                    // uses plain lazy loading.
                    mNotificationListAdapter.setProgressBarVisibility(true)
                    if (!isCallEarlier) {
                        callEarlierList()
                    } else {
                        callEarlierLAzyLoad()
                    }
                }
            } else {
                callEarlierLAzyLoad()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Appends the next earlier page without a header, since callEarlierList has already added one.
     * An empty result hides the progress row.
     */
    private fun callEarlierLAzyLoad() {
        try {
            val notificationList = mDBHelper.getNotificationList("PushNotifications", mDate, "2", "20", getEarlierOffSet().toString())
            // Incremented after the query, so the page just read is not requested again.
            setEarlierOffset(getEarlierOffSet() + mNoOfPageLoadOffset)
            if (notificationList.size > 0) {
                for (notification in notificationList) {
                    notification.isHeader = "2"
                }
                mPushNotificationList.addAll(notificationList)
            } else {
                mNotificationListAdapter.setProgressBarVisibility(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Each view lookup is separate; if one id is missing from the layout, the exception stops the
     * remaining toolbar setup and is only printed.
     */
    private fun setToolbar() {
        try {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE

            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener { (activity as TKMainActivity).openDrawer() }
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = getString(R.string.lbl_notification)

            mView.findViewById<RelativeLayout>(R.id.notification_count_layout).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_clear_img).visibility = View.VISIBLE
            // Type "3" hands the badge update to TKHelper.
            setNotificationCount(0, "3")
            mView.findViewById<ImageView>(R.id.common_nav_clear_img).setOnClickListener {
                // The confirmation dialog only appears when there is something to clear; otherwise
                // a plain informational alert is shown.
                if (mPushNotificationList.size > 0) {
                    showAlert(activity!!, getString(R.string.lbl_clear_all_notifications))
                } else {
                    mTKHelper.showAlert(activity!!, mTKHelper.showText("Notifications"))
                }
            }
            // With the dynamic home page enabled, a back arrow that pops through TKFragmentManager
            // replaces the drawer icon.
            if (TKMainActivity.getIsEnableDynamicAppHomePage()) {
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener { mFragmentManager.onBackPress() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun loadData() {
        // Runs the single task instance created in initialDetails; the call is skipped while that
        // field is still null.
        mCoRoutineAsyncTask?.execute()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the clear icon and cancels the running load, so its results are not applied after
        // the fragment is destroyed.
        mView.findViewById<ImageView>(R.id.common_nav_clear_img).visibility = View.GONE
        mCoRoutineAsyncTask?.cancel(true)
    }

    /**
     * Switches between the list and the empty-state layout. The empty branch also hides the count
     * badge and fills the placeholder text through TKHelper.
     */
    private fun updateNotificationAdapter() {
        try {
            if (mPushNotificationList.size > 0) {
                mItemRecyclerView!!.visibility = View.VISIBLE
                mView.findViewById<RelativeLayout>(R.id.no_Contact_data_found_layout).visibility = View.GONE
                mNotificationListAdapter.update(mPushNotificationList)
            } else {
                mItemRecyclerView!!.visibility = View.GONE
                mView.findViewById<RelativeLayout>(R.id.no_Contact_data_found_layout).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.notification_count_txt).visibility = View.GONE
                mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.text = mTKHelper.showText("Notifications")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Callback from the adapter that forwards the count and type to setNotificationCount.
     */
    override fun notifyCount(aCount: Int, aType: String) {
        setNotificationCount(aCount, aType)
    }

    /**
     * Removes every row of the named section from the given list. The section's header item
     * carries the same isHeader tag, so it goes too. Any group name other than "Today" or
     * "Earlier" does nothing.
     */
    override fun groupNotifyCount(aNotificationList: ArrayList<PushNotification>, aCount: Int, aType: String, aGrouptype: String) {
        try {
            if (aGrouptype == "Today") {
                aNotificationList.removeAll(aNotificationList.filter {
                    it.isHeader == "1"
                })
                setNotificationCount(aCount, aType)
            } else if (aGrouptype == "Earlier") {
                aNotificationList.removeAll(aNotificationList.filter {
                    it.isHeader == "2"
                })
                setNotificationCount(aCount, aType)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun navigation(aPushNotification: PushNotification) {
        try {
            // The created-on time is checked against the stored "GMT_date_time" preference. When
            // the check passes, the app navigates at once; otherwise the notification is parked on
            // the activity and a sync is started.
            if (Utility.compareNotifyModifiedDates(aPushNotification.getCreatedOn(), TKPrefs.getString("GMT_date_time", "").toString())) {
                setNavigation(aPushNotification)
            } else {
                (activity as TKMainActivity).setPushNotification(aPushNotification)
                (activity as TKMainActivity).startSync("M", false, true, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setNavigation(aNotification: PushNotification) {
        NotificationNavigation(aNotification, true, activity!!, false)
    }

    /**
     * Chooses how to refresh the badge from aType: "Empty" clears the list and shows the empty
     * state, "3" goes to TKHelper, "2" shows the raw count without the 99+ cap, and "1" or
     * anything else goes through setNotificationLayout.
     */
    private fun setNotificationCount(aCount: Int, aType: String) {
        try {
            mView.findViewById<TextView>(R.id.notification_count_txt).invalidate()
            when (aType) {
                "Empty" -> {
                    mPushNotificationList.clear()
                    updateNotificationAdapter()
                }
                "3" -> mTKHelper.setNotificationCount(mDBHelper, mView)
                "1" -> setNotificationLayout(mDBHelper.getNotificationCount())
                else -> {
                    val mNotificationCount: Int = mDBHelper.getNotificationCount()
                    if (aType == "2") {
                        mView.findViewById<TextView>(R.id.notification_count_txt).visibility = View.VISIBLE
                        mView.findViewById<TextView>(R.id.notification_count_txt).text = mNotificationCount.toString()
                    } else {
                        setNotificationLayout(mNotificationCount)
                    }
                }
            }

            // Re-binds the badge click on every call, so tapping the badge always triggers a full
            // reload.
            mView.findViewById<RelativeLayout>(R.id.notification_count_layout).setOnClickListener { callRefreshScreen() }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Resets both offsets, the list and the header flag before rebuilding. The rebuild re-reads
     * the totals and page limits, and the reload then starts again from the first today page.
     */
    private fun callRefreshScreen() {
        setOffset(0)
        setEarlierOffset(0)
        mPushNotificationList.clear()
        isCallEarlier = false
        setNotificationAdapter()
        loadData()
    }

    /**
     * Badge rule: 0 hides it, 150 shows "99+", and 42 shows "42".
     */
    private fun setNotificationLayout(mNotificationCount: Int, aType: String = "") {
        try {
            if (mNotificationCount == 0) {
                mView.findViewById<TextView>(R.id.notification_count_txt).visibility = View.GONE
            } else if (mNotificationCount > 99) {
                mView.findViewById<TextView>(R.id.notification_count_txt).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.notification_count_txt).text = "99+"
            } else {
                mView.findViewById<TextView>(R.id.notification_count_txt).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.notification_count_txt).text = mNotificationCount.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Asks for confirmation before deleting all notifications. The branded custom dialog is used
     * when "is_brand_color_enabled" is "1", and a standard AlertDialog otherwise; both confirm
     * buttons do the same thing.
     */
    fun showAlert(aContext: Context, aMessage: String) {
        try {
            if (TKPrefs.getString("is_brand_color_enabled", "0").equals("1")) {
                Log.d("TAG", "hit showActionAlertDialog: 1")
                val dialog = Dialog(aContext, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.custom_dialog_twobutton)

                dialog.findViewById<TextView>(R.id.txt_diaTxt).text = aMessage
                dialog.findViewById<TextView>(R.id.txt_diaYesBtn).text = getString(R.string.ok)
                dialog.findViewById<TextView>(R.id.txt_diaNoBtn).text = getString(R.string.cancel)

                // Color.parseColor throws on a malformed stored color; the outer catch then
                // swallows it and no dialog appears.
                dialog.findViewById<TextView>(R.id.txt_diaYesBtn).setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")));
                dialog.findViewById<TextView>(R.id.txt_diaNoBtn).setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")));
                val shape = dialog.findViewById<ConstraintLayout>(R.id.lay_dialog)
                        .background as GradientDrawable
                shape.setStroke(3, Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9"))); // 3 is the border size.
                dialog.findViewById<TextView>(R.id.txt_diaYesBtn).setOnClickListener { v ->
                    mDBHelper.clearNotificationList(3)
                    mPushNotificationList.clear()
                    updateNotificationAdapter()
                    dialog.dismiss()
                }

                dialog.findViewById<TextView>(R.id.txt_diaNoBtn).setOnClickListener { v -> dialog.dismiss() }

                dialog.show()
            } else {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(aMessage).setTitle(aContext.getString(R.string.app_name)).setCancelable(false)
                        .setPositiveButton("OK") { dialog, id ->
                            mDBHelper.clearNotificationList(3)
                            mPushNotificationList.clear()
                            updateNotificationAdapter()
                            dialog.dismiss()
                        }.setNegativeButton("Cancel") { dialog, id -> dialog.dismiss() }
                val dialog = builder.create()
                dialog.show()
                // AlertDialog only creates its buttons during show(), so they are fetched and
                // tinted after that call.
                val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                val nagetiveButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                positiveButton.setTextColor(ContextCompat.getColor(aContext, R.color.colorPrimary))
                nagetiveButton.setTextColor(ContextCompat.getColor(aContext, R.color.colorPrimary))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Plain setters and getters for the two page counters; the scroll listener reads the today
     * value through getOffSet.
     */
    private fun setOffset(aPage: Int) {
        mOffset = aPage
    }

    internal fun getOffSet(): Int {
        return mOffset
    }

    private fun setEarlierOffset(aPage: Int) {
        mEarlierOffset = aPage
    }

    private fun getEarlierOffSet(): Int {
        return mEarlierOffset
    }

    /**
     * The flag is set before querying, so even an empty result stops later code from taking this
     * header-adding path again.
     */
    private fun callEarlierList() {
        isCallEarlier = true
        val notificationList = mDBHelper.getNotificationList("PushNotifications", mDate, "2", "20", getEarlierOffSet().toString())
        setEarlierOffset(getEarlierOffSet() + mNoOfPageLoadOffset)
        if (notificationList.size > 0) {
            // The "Earlier" header item is added only when the first earlier page returned rows,
            // and it always comes before those rows.
            val mPushNotification = PushNotification()
            mPushNotification.isHeader = "2"
            mPushNotification.setHeader = "2"
            mPushNotification.notificationTitle = "Earlier"
            mPushNotificationList.add(mPushNotification)
            for (notification in notificationList) {
                notification.isHeader = "2"
            }
            mPushNotificationList.addAll(notificationList)

        } else {
            mNotificationListAdapter.setProgressBarVisibility(false)
        }
    }

    /**
     * Builds the first screen. onPreExecute shows the spinner, doInBackground fills
     * mPushNotificationList, and onPostExecute hides the spinner and binds the list.
     */
    inner class GetAllNotificationTask : CoRoutineAsyncTask<Int, Int, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
            mView.findViewById<RelativeLayout>(R.id.progress_LAY).visibility = View.VISIBLE
            Logger().e("onPreExecute", "onPreExecute")
        }

        override fun doInBackground(vararg values: Int?): String {

            Logger().e("onPreExecute", "doInBackground")
            // Reads the today page at the current offset, which is 0 on first load and after
            // callRefreshScreen.
            val notificationList = mDBHelper.getNotificationList("PushNotifications", mDate, "1", "20", getOffSet().toString())
            try {
                if (notificationList.size > 0) {
                    val mPushNotification = PushNotification()
                    mPushNotification.isHeader = "1"
                    mPushNotification.setHeader = "1"
                    mPushNotification.notificationTitle = "Today"

                    mPushNotificationList.add(mPushNotification)
                    for (notification in notificationList) {
                        notification.isHeader = "1"
                    }

                    mPushNotificationList.addAll(notificationList)

                } else {
                    // With no rows today, the first earlier page loads here, unless the "Earlier"
                    // header has already been added.
                    if (!isCallEarlier) {
                        callEarlierList()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Always returns "DONE", including after a caught exception, so onPostExecute still
            // hides the spinner.
            return "DONE"
        }

        override fun onProgressUpdate(vararg values: Int?) {
            Logger().e((values[0] ?: 0).toString())
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // The list is only bound and the spinner hidden when the result matches "DONE".
            if (result == "DONE") {
                mView.findViewById<RelativeLayout>(R.id.progress_LAY).visibility = View.GONE
                updateNotificationAdapter()
            }
            Logger().e("onPreExecute", "onPostExecute")
        }
    }

    /**
     * Merges a batch of synced notifications into the visible list. Each item is placed in the
     * today section when its created-on text contains mDate (ignoring case) and in the earlier
     * section otherwise.
     */
    fun setSyncNotificationCount(aList: ArrayList<PushNotification>) {
        try {
            (activity as TKMainActivity).updateNotificationForStatusbar()
            mTKHelper.setNotificationCount(mDBHelper, mView)
            val mTodayCount = aList.filter { element ->
                element.getCreatedOn().contains(mDate, true)
            }.size

            val mEarlierCount = aList.filter { !it.getCreatedOn().contains(mDate, true) }.size
            val mTodayCurrentList: ArrayList<PushNotification> = ArrayList()
            // Shared by the today and the earlier section
            var mListUpdated = false
            if (mTodayCount > 0) {
                // Fetches the newest today rows, with the limit set to the number of synced today
                // items.
                val mTodayNotificationList = mDBHelper.getNotificationList("PushNotifications", mDate, "3", mTodayCount.toString())
                if (mNotificationListAdapter.getValues().size > 0) {
                    val previousItem = mNotificationListAdapter.getValues()
                    // The section already has a header row. Matching rows are replaced in place;
                    // if nothing matched, the fetched rows are pushed through updateCurrentList.
                    if (previousItem.filter { it.setHeader == "1" }.size > 0) {
                        for (notify in mTodayNotificationList) {
                            notify.isHeader = "1"
                        }

                        val previousList = mNotificationListAdapter.getValues()
                        if (previousList.isNotEmpty() && aList.isNotEmpty()) {
                            // Each synced item is compared with every visible row by push
                            // notification id; each match is replaced with the database copy.
                            for (notify in aList) {
                                previousList.forEachIndexed { aIndex, previousValues ->
                                    if (notify.getPushNotificationID() == previousValues.getPushNotificationID()) {
                                        val mEachList = mDBHelper.getNotification("PushNotifications", mDate, notify.getPushNotificationID())
                                        if (mEachList != null) {
                                            // Setting the same index keeps the row's position
                                            // and section while swapping in the fresh database
                                            // copy.
                                            mEachList.isHeader = previousValues.isHeader
                                            mNotificationListAdapter.getValues()[aIndex] = mEachList
                                            mNotificationListAdapter.notifyItemChanged(aIndex)
                                            mNotificationListAdapter.notifyItemChanged(aIndex)
                                            mListUpdated = true
                                        }
                                    }
                                }
                            }

                        }
                        if (!mListUpdated) {
                            mTodayCurrentList.addAll(mTodayNotificationList)
                            mNotificationListAdapter.updateCurrentList(mTodayCurrentList, "1")
                        }
                    } else {
                        // The adapter has rows but no today header, so getCurrentItem builds a
                        // header plus rows for this section.
                        getCurrentItem(mTodayNotificationList, mTodayCurrentList, "1")
                    }
                    hideDefaultscreen()
                } else {
                    // The adapter is empty, so getCurrentItem falls through to a full refresh.
                    getCurrentItem(mTodayNotificationList, mTodayCurrentList, "1")
                }
            }

            if (mEarlierCount > 0) {
                // The earlier section follows the same steps with query type "4". Because
                // mListUpdated carries over from the today pass, a match there also skips the
                // fallback list update below.
                val mEarlierList = mDBHelper.getNotificationList("PushNotifications", mDate, "4", mEarlierCount.toString())
                if (mNotificationListAdapter.getValues().size > 0) {
                    val previousItem = mNotificationListAdapter.getValues()
                    if (previousItem.filter { it.setHeader == "2" }.size > 0) {
                        for (notify in mEarlierList) {
                            notify.isHeader = "2"
                        }

                        val previousList = mNotificationListAdapter.getValues()
                        if (previousList.isNotEmpty() && aList.isNotEmpty()) {
                            for (notify in aList) {
                                previousList.forEachIndexed { aIndex, previousValues ->
                                    if (notify.getPushNotificationID() == previousValues.getPushNotificationID()) {
                                        val mEachList = mDBHelper.getNotification("PushNotifications", mDate, notify.getPushNotificationID())
                                        if (mEachList != null) {
                                            mEachList.isHeader = previousValues.isHeader
                                            mNotificationListAdapter.getValues()[aIndex] = mEachList
                                            mNotificationListAdapter.notifyItemChanged(aIndex)
                                            mNotificationListAdapter.notifyItemChanged(aIndex)
                                            mListUpdated = true
                                        }
                                    }
                                }
                            }

                        }
                        if (!mListUpdated) {
                            // Emptied first because the today pass may have left today rows in
                            // this shared list.
                            mTodayCurrentList.clear()
                            mTodayCurrentList.addAll(mEarlierList)
                            mNotificationListAdapter.updateCurrentList(mTodayCurrentList, "1")
                        }
                    } else {
                        getCurrentItem(mEarlierList, mTodayCurrentList, "2")
                    }
                    hideDefaultscreen()
                } else {
                    getCurrentItem(mEarlierList, mTodayCurrentList, "2")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Wraps new rows in a fresh section. The header item goes first, and every row gets the
     * section tag. Empty input does nothing.
     */
    fun getCurrentItem(aTodayCurrentList: ArrayList<PushNotification>, PushNotificationList: ArrayList<PushNotification>, aType: String) {
        try {
            val mTempPushNotificationList: ArrayList<PushNotification> = ArrayList()
            if (aTodayCurrentList.size > 0) {
                val mPushNotification = PushNotification()
                mPushNotification.isHeader = aType
                mPushNotification.setHeader = aType
                mPushNotification.notificationTitle = if (aType == "1") "Today" else "Earlier"
                mTempPushNotificationList.add(mPushNotification)
                for (notification in aTodayCurrentList) {
                    notification.isHeader = aType
                }
                mTempPushNotificationList.addAll(aTodayCurrentList)
                // With rows already shown, the new section is handed to the adapter. With nothing
                // shown, a full refresh rebuilds both sections from the database.
                if (mNotificationListAdapter.getValues().size > 0) {
                    mNotificationListAdapter.updateCurrentList(mTempPushNotificationList, "0")
                    hideDefaultscreen()
                } else {
                    callRefreshScreen()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the list, hides the empty state and hands the current backing list to the adapter.
     */
    fun hideDefaultscreen() {
        mItemRecyclerView!!.visibility = View.VISIBLE
        mView.findViewById<RelativeLayout>(R.id.no_Contact_data_found_layout).visibility = View.GONE
        mNotificationListAdapter.update(mPushNotificationList)
    }

    /**
     * True only when both read and write external storage are granted.
     */
    fun writePermission(): Boolean {
        return (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Only request code 123 is handled, and only the first result (write storage) is checked
     * before setup continues.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            123 -> when (requestCode) {
                123 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initialDetails()
                }

                else -> {
                }
            }
        }
    }

}

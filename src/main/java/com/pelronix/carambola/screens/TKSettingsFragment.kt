/*
 * Shows the settings screen: the site URL, a background and a foreground sync switch each with an
 * interval picker, the last sync and update times, and a clear-data action. Every setting is read
 * from and written to TKPrefs, and the switches call into the hosting TKMainActivity to start or
 * stop sync, so the fragment must be hosted by that activity. onCreateView inflates the layout and
 * runs init, which wires the listeners and fills both sync rows and the time labels. Clearing data
 * is a chain of calls: LogoutCoRoutineTask queues the logout request, whose callback may refresh
 * the token and retry, and on success ClearDataCoRoutineTask wipes local data and restarts at the
 * auto-login screen.
 */
package com.pelronix.carambola.screens

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.work.WorkManager

import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKCarambolaAutoLoginScreen
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.CoRoutineAsyncTask
import com.pelronix.carambola.utils.Crypto
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.webservice.DBCommonValues

import com.google.gson.JsonObject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements View.OnClickListener itself so the three section headers and the clear-data row share
 * one onClick dispatcher, keyed by view id.
 */
class TKSettingsFragment : Fragment(), View.OnClickListener {

    /**
     * Every stored time string is parsed with this pattern and then reformatted with one of the
     * two display patterns below, so a stored value in any other shape makes parse throw and ends
     * init in its catch.
     */
    val DEFAULT_DATE_TIME_FROMAT = "yyyy-MM-dd HH:mm:ss"
    /**
     * The newline puts the date and the time on two lines in the TextView; this pattern is used
     * for the main time labels, while DATE_FORMAT keeps both on one line for the "UTC - " labels.
     */
    val DATE_WTH_TIME_FORMAT_HRS = "dd/MM/yyyy\n HH:mm:ss"
    val DATE_FORMAT = "dd/MM/yyyy HH:mm:ss"

    /**
     * Captured once in onCreate and cast to TKMainActivity wherever sync is started, including
     * inside listeners and network callbacks that run later.
     */
    private lateinit var mContext: Context
    private lateinit var mProgressDialog: TKProgressDialog
    /**
     * Assigned in LogoutCoRoutineTask.onPreExecute and closed by dismissLogoutProgress or
     * ClearDataCoRoutineTask; each of those reads it inside a try, which also absorbs reading it
     * before it was assigned.
     */
    lateinit var mgProgressDialog: TKProgressDialog

    var switchSync: SwitchCompat? = null
    var textSyncValue: TextView? = null
    var syncLay: RelativeLayout? = null
    /**
     * Parallel arrays from resources: names are shown to the user and values are what gets stored
     * under "sync_interval". Position i in one must match position i in the other, so both
     * resource arrays have to keep the same length and order.
     */
    private var arrIntervalNames = arrayOf<String>()
    private var arrIntervalValues = arrayOf<String>()

    lateinit var mView: View
    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mDBHelper: TKDbHelper
    /**
     * Scratch position shared by the background and foreground pickers; each path recomputes it
     * from prefs right before using it, so a value left behind by the other path is never read.
     */
    private var index: Int = 0

    lateinit var mForeswitchSync: SwitchCompat
    var mForetextSyncValue: TextView? = null
    var mForesyncLay: RelativeLayout? = null
    /**
     * Foreground counterparts of the arrays above, paired by position the same way and stored
     * under "fore_sync_interval".
     */
    private var fore_arrIntervalNames = arrayOf<String>()
    private var fore_arrIntervalValues = arrayOf<String>()
    /**
     * Holds the interval string read most recently by init, foreGroundSyncSetup or
     * showAutoSyncPopup; each reader overwrites it before use.
     */
    var interval = ""
    val mTKHelper = TKHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs after the fragment is attached, so activity is present here; the context
        // and the progress dialog are created once for the fragment's lifetime.
        mContext = activity!!
        mProgressDialog = TKProgressDialog(mContext)
    }

    /**
     * Both sync rows are looked up before init runs, because init, foreGroundSyncSetup and
     * setFieldEnable read these fields and would find them null otherwise.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_tksettings1, container, false)

        switchSync = mView.findViewById(R.id.sync_switch)
        textSyncValue = mView.findViewById(R.id.sync_val)
        syncLay = mView.findViewById(R.id.sync_interval_LAY)

        mForeswitchSync = mView.findViewById(R.id.fore_sync_switch)
        mForetextSyncValue = mView.findViewById(R.id.fore_sync_val)
        mForesyncLay = mView.findViewById(R.id.fore_sync_interval_LAY)

        // Needs mView and the six sync views assigned above.
        init()

        return mView
    }

    /**
     * Colours are applied once the view exists. The toolbar is found in this fragment's view,
     * while fore_progressBar is looked up in the activity's layout, not here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { it1 ->
            val uiBuildingHelper = UIBuildingHelper(it1)
            val toolbar =requireView().findViewById<Toolbar>(R.id.common_toolbar_nav)
            uiBuildingHelper.updateToolbarColor(toolbar)
        }
        activity?.let { it1 ->
            val uiBuildingHelper = UIBuildingHelper(it1)
            uiBuildingHelper.updateProgressbarColor(activity!!.findViewById(R.id.fore_progressBar))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so coming back to this screen restores the status bar colour.
        activity?.let { UIBuildingHelper(it).updateStatusBarColor(it) }

    }

    /**
     * Builds the helpers and toolbar, sets up the background sync row, calls foreGroundSyncSetup,
     * then fills the four time labels. A throw at any step is caught and printed and every later
     * step is skipped, so the order decides what is still set up after a bad stored value: the
     * time labels come last.
     */
    private fun init() {
        try {
            mFragmentManager = TKFragmentManager(activity!!)
            mDBHelper = TKDbHelper(activity!!)

            setToolbar()

            mView.findViewById<TextView>(R.id.txt_site_url).setText(TKPrefs.getString("login_siteURL", ""))

            mView.findViewById<LinearLayout>(R.id.lin_head1).setOnClickListener(this)
            mView.findViewById<LinearLayout>(R.id.lin_head2).setOnClickListener(this)
            mView.findViewById<LinearLayout>(R.id.lin_head3).setOnClickListener(this)
            mView.findViewById<LinearLayout>(R.id.lin_data).setOnClickListener(this)

            // Example: if "15" (the default below) sits at position 2 of syncIntervalValues, index
            // becomes 2 and the row shows syncIntervalNames[2]. A stored value missing from the
            // array gives index -1, and the lookup on the next line throws into the catch.
            arrIntervalNames = resources.getStringArray(R.array.syncInterval)
            arrIntervalValues = resources.getStringArray(R.array.syncIntervalValues)

            interval = TKPrefs.getString("sync_interval", "15").toString()
            index = arrIntervalValues.toList().indexOf(interval)

            textSyncValue?.text = arrIntervalNames[index]

            // Defaults to true, so background sync counts as on until the user turns it off.
            switchSync?.isChecked = TKPrefs.getBoolean("sync_switch_state", true)

            // Decides from the stored state, not from isChecked, and then sets isChecked itself,
            // so the switch and the pref end up matching. Turning off only cancels queued sync
            // work (cancelAndStartSync(1)); turning on asks the activity to start sync with "A".
            switchSync?.setOnClickListener {
                if (TKPrefs.getBoolean("sync_switch_state", true)) {
                    switchSync?.isChecked = false
                    setFieldEnable(false, "Back")
                    TKPrefs.putBoolean("sync_switch_state", false)
                    cancelAndStartSync(1)
                } else {
                    switchSync?.isChecked = true
                    setFieldEnable(true, "Back")
                    TKPrefs.putBoolean("sync_switch_state", true)
                    (mContext as TKMainActivity).startSync("A")
                }

            }

            // Applies the enabled or greyed look for the stored state at startup, the same way the
            // switch listener does on each toggle.
            if (TKPrefs.getBoolean("sync_switch_state", true)) {
                setFieldEnable(true, "Back")
            } else {
                setFieldEnable(false, "Back")
            }

            // The row opens the picker on every click, relying on setFieldEnable to disable it
            // while sync is off; the value text also checks the pref itself before opening the
            // picker.
            syncLay?.setOnClickListener {
                showAutoSyncPopup("Back")
            }
            textSyncValue?.setOnClickListener {
                if (TKPrefs.getBoolean("sync_switch_state", true)) {
                    showAutoSyncPopup("Back")
                }
            }

            // to get UTC date time
            val mCalendar = Calendar.getInstance()
            val currentLocalTime = mCalendar.time
            val date = SimpleDateFormat(DEFAULT_DATE_TIME_FROMAT)
            date.timeZone = TimeZone.getTimeZone("UTC")
            // Called before the time parsing, and it catches its own errors, so the foreground row
            // is set up even if a stored time below fails to parse.
            foreGroundSyncSetup()

            // to get last server update time
            val formattedDate = SimpleDateFormat(DATE_FORMAT)
            // Uses the stored "GMT_date_time", or TKHelper's current UTC time when none is stored,
            // parsed with DEFAULT_DATE_TIME_FROMAT and shown in the one-line DATE_FORMAT after
            // "UTC - ".
            val date_formatedselStr = formattedDate.format(SimpleDateFormat(DEFAULT_DATE_TIME_FROMAT).parse(
                TKPrefs.getString("GMT_date_time", TKHelper().getUTCTime())))
            val sdf = SimpleDateFormat(DATE_WTH_TIME_FORMAT_HRS)
            // The main sync label comes from getSyncDateUTC(1), not from the stored GMT value
            // above, and is shown in the two-line pattern.
            val gmtDateStr = sdf.format(SimpleDateFormat(DEFAULT_DATE_TIME_FROMAT).parse(mTKHelper.getSyncDateUTC(1)))

            mView.findViewById<TextView>(R.id.sync_datetime).setText(gmtDateStr)
            mView.findViewById<TextView>(R.id.sync_datetime_utc).setText("UTC - $date_formatedselStr")


            // to get last update time
            val formattedDate1 = SimpleDateFormat(DATE_WTH_TIME_FORMAT_HRS)
            // "Last_updated_time" fills the main update label in the two-line pattern, and
            // getSyncDateUTC(2) fills the "UTC - " label in the one-line pattern; both strings
            // must match DEFAULT_DATE_TIME_FROMAT to parse.
            val formattedDate_service = formattedDate1.format(SimpleDateFormat(DEFAULT_DATE_TIME_FROMAT).parse(TKPrefs.getString("Last_updated_time", "")))
            val sdf_utc = SimpleDateFormat(DATE_FORMAT)
            val utcDateStr = sdf_utc.format(SimpleDateFormat(DEFAULT_DATE_TIME_FROMAT).parse(mTKHelper.getSyncDateUTC(2)))

            mView.findViewById<TextView>(R.id.updt_datetime).setText(formattedDate_service)
            mView.findViewById<TextView>(R.id.updt_datetime_utc).setText("UTC - $utcDateStr")

        }catch (e : Exception){
            e.printStackTrace()
        }
    }


    // Method to setup foreground setup
    private fun foreGroundSyncSetup() {
        try {
            fore_arrIntervalNames = resources.getStringArray(R.array.fore_syncInterval)
            fore_arrIntervalValues = resources.getStringArray(R.array.fore_syncIntervalValues)

            interval = TKPrefs.getString("fore_sync_interval", "3").toString()
            index = fore_arrIntervalValues.toList().indexOf(interval)

            mForetextSyncValue?.text = fore_arrIntervalNames[index]

            // Get main activity instance from the hosting activity
            val mainActivity: TKMainActivity = activity as TKMainActivity

            mForeswitchSync.isChecked = TKPrefs.getBoolean("fore_sync_switch_state", true)

            // Foreground switch click event
            mForeswitchSync.setOnClickListener {
                println("Check message:" + TKPrefs.getBoolean("fore_sync_switch_state", true))
                // Same rule as the background switch: the stored state decides, and both the
                // switch and the pref are set to its opposite.
                if (TKPrefs.getBoolean("fore_sync_switch_state", true)) {
                    mForeswitchSync.isChecked = false
                    setFieldEnable(false, "Fore")
                    TKPrefs.putBoolean("fore_sync_switch_state", false)
                    mainActivity.hideForeProgressBar()
                    mainActivity.stopHandler()
                } else {
                    mForeswitchSync.isChecked = true
                    setFieldEnable(true, "Fore")
                    TKPrefs.putBoolean("fore_sync_switch_state", true)
                    mainActivity.showForeProgressBar()
                    mainActivity.checkForeGroundSync()
                }
            }

            if (TKPrefs.getBoolean("fore_sync_switch_state", true)) {
                setFieldEnable(true, "Fore")
            } else {
                setFieldEnable(false, "Fore")
            }

            mForesyncLay?.setOnClickListener {
                showAutoSyncPopup("Fore")
            }
            mForetextSyncValue?.setOnClickListener {
                if (TKPrefs.getBoolean("fore_sync_switch_state", true)) {
                    showAutoSyncPopup("Fore")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callBackgroundSync() {
        Handler().postDelayed({
            (mContext as TKMainActivity).startSync("A")
        }, TimeUnit.MINUTES.toMillis(10))
    }

    /**
     * Greys out or restores one row: "Back" targets the background row, "Fore" the foreground one,
     * and any other type changes nothing. Enabled rows get black text; disabled rows get
     * pref_txt_summary and stop taking clicks on the value and its row, while the title only
     * changes colour.
     */
    private fun setFieldEnable(aBool: Boolean, type: String) {

        if (aBool && type == "Back") {
            textSyncValue!!.isEnabled = true
            syncLay!!.isEnabled = true
            val txt = mView.findViewById<TextView>(R.id.auto_sync_title)
            txt.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
            textSyncValue!!.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
        } else if (type == "Back") {
            textSyncValue!!.isEnabled = false
            syncLay!!.isEnabled = false
            val txt = mView.findViewById<TextView>(R.id.auto_sync_title)
            txt.setTextColor(ContextCompat.getColor(activity!!, R.color.pref_txt_summary))
            textSyncValue!!.setTextColor(ContextCompat.getColor(activity!!, R.color.pref_txt_summary))
        } else if (aBool && type == "Fore") {
            mForetextSyncValue!!.isEnabled = true
            mForesyncLay!!.isEnabled = true
            val txt = mView.findViewById<TextView>(R.id.fore_auto_sync_title)
            txt.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
            mForetextSyncValue!!.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
        } else if (type == "Fore") {
            mForetextSyncValue!!.isEnabled = false
            mForesyncLay!!.isEnabled = false
            val txt = mView.findViewById<TextView>(R.id.fore_auto_sync_title)
            txt.setTextColor(ContextCompat.getColor(activity!!, R.color.pref_txt_summary))
            mForetextSyncValue!!.setTextColor(ContextCompat.getColor(activity!!, R.color.pref_txt_summary))
        }
    }

    /**
     * Opens a non-cancelable single-choice list with the stored interval preselected. Each tap
     * saves the chosen value and updates the label at once, before OK is pressed. OK on the
     * background list cancels queued sync work and starts it again through cancelAndStartSync(0);
     * OK on the foreground list only closes the dialog.
     */
    private fun showAutoSyncPopup(type: String) {
        if (type == "Back") {
            interval = TKPrefs.getString("sync_interval", "15").toString()
            index = arrIntervalValues.toList().indexOf(interval)
            val alertDialog = AlertDialog.Builder(activity as Context).apply {
                // With cancel turned off, back press and outside touch do not close the dialog, so
                // the background path always ends through OK and its restart of sync.
                setCancelable(false)
                setTitle("Sync Interval")
                setSingleChoiceItems(arrIntervalNames, index) { dialog, which ->
                    TKPrefs.putString("sync_interval", arrIntervalValues[which])
                    textSyncValue?.text = arrIntervalNames[which]
                }
                setPositiveButton("OK") { dialog, _ ->
                    cancelAndStartSync(0)
                    dialog.dismiss()
                }
            }

            alertDialog.show()
        } else {
            interval = TKPrefs.getString("fore_sync_interval", "3").toString()
            index = fore_arrIntervalValues.toList().indexOf(interval)
            val alertDialog = AlertDialog.Builder(activity as Context).apply {
                setCancelable(false)
                setTitle("fore_Sync Interval")
                setSingleChoiceItems(fore_arrIntervalNames, index) { dialog, which ->
                    TKPrefs.putString("fore_sync_interval", fore_arrIntervalValues[which])
                    mForetextSyncValue?.text = fore_arrIntervalNames[which]
                }
                setPositiveButton("OK") { dialog, _ ->
                    dialog.dismiss()
                }
            }

            alertDialog.show()
        }
    }

    /**
     * Cancels every WorkManager job tagged "SYNC_WORKER_TAG". With i == 0 it then calls
     * startSync("A") to queue fresh work; any other value, such as the 1 used when the switch is
     * turned off, stops after cancelling.
     */
    private fun cancelAndStartSync(i: Int) {
        val workManager = WorkManager.getInstance()
        workManager.cancelAllWorkByTag("SYNC_WORKER_TAG")
        if (i == 0) {
            (mContext as TKMainActivity).startSync("A")
        }

    }

    /**
     * Picks one of four toolbar layouts from two tests: a back-stack count of 1 or more, and
     * isEnableDynamicAppHomePage. With the dynamic home page on, the back icon shows and pops
     * through mFragmentManager; with it off, the drawer icon shows and opens the drawer. Only a
     * deeper stack with the dynamic home page shows the more icon, and save and search are hidden
     * only when the count is 1.
     */
    private fun setToolbar() {
        if (mFragmentManager.mBackStackCount == 1) {
            if (TKMainActivity.isEnableDynamicAppHomePage) {
                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).setText("Settings")
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = (View.GONE)
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = (View.VISIBLE)
                mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = (View.GONE)
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
                    mFragmentManager.onBackPress()
                }
            } else {
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener {
                    (activity as TKMainActivity).openDrawer()
                }
            }

            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).setText("Settings")
        } else {
            if (TKMainActivity.isEnableDynamicAppHomePage) {
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).setText("Settings")
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
                    mFragmentManager.onBackPress()
                }
            } else {
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener {
                    (activity as TKMainActivity).openDrawer()
                }
            }
        }
        // Shown in every case; the helper fills the count from the database and is given
        // mFragmentManager for navigation.
        mView.findViewById<RelativeLayout>(R.id.notification_count_layout).visibility = (View.VISIBLE)
        mTKHelper.setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager)
    }

    /**
     * Handles the four views registered in init. Each header folds its section in or out and turns
     * its arrow: 180 degrees when open, 360 (the same as unturned) when closed. lin_head3 folds
     * lin_data, which is itself the clear-data row.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            (R.id.lin_head1) -> {
                val lin_general = mView.findViewById<LinearLayout>(R.id.lin_general)
                if (lin_general.visibility == View.VISIBLE) {
                    lin_general.visibility = (View.GONE)
                    mView.findViewById<ImageView>(R.id.img_head1).rotation = 360f
                } else {
                    lin_general.visibility = (View.VISIBLE)
                    mView.findViewById<ImageView>(R.id.img_head1).rotation = 180f
                }
            }
            (R.id.lin_head2) -> {
                val lin_sync = mView.findViewById<LinearLayout>(R.id.lin_auto_sync)
                if (lin_sync.visibility == View.VISIBLE) {
                    lin_sync.visibility = (View.GONE)
                    mView.findViewById<ImageView>(R.id.img_head2).rotation = 360f
                } else {
                    lin_sync.visibility = (View.VISIBLE)
                    mView.findViewById<ImageView>(R.id.img_head2).rotation = 180f
                }
            }
            (R.id.lin_head3) -> {
                val lin_general = mView.findViewById<LinearLayout>(R.id.lin_data)
                if (lin_general.visibility == View.VISIBLE) {
                    lin_general.visibility = (View.GONE)
                    mView.findViewById<ImageView>(R.id.img_head3).rotation = 360f
                } else {
                    lin_general.visibility = (View.VISIBLE)
                    mView.findViewById<ImageView>(R.id.img_head3).rotation = 180f
                }
            }
            (R.id.lin_data) -> {
                // Clearing data needs a network connection; without one, only an alert is shown
                // and the dialog does not open.
                val manager = NetworkManager()
                if (manager.isInternetOn(mContext)) {
                    showActionAlertDialog(activity!!, resources.getString(R.string.clear_data))
                } else mTKHelper.showAlert(mContext, mContext.getString(R.string.check_internet))
            }
        }
    }

    /**
     * Builds the clear-data dialog with three actions: cancel closes it, OK checks the network
     * again and starts logout followed by the data wipe, and the sync action sets
     * DBCommonValues.IS_CLEAR_DATA to "1" and starts a manual sync with startSync("M", true).
     * aContext only supplies colours; the dialog itself is built on mContext.
     */
    private fun showActionAlertDialog(aContext: Context, aMessage: String) {
        try {
            val dialog = Dialog(mContext)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_cleardata)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val tv_htmltag_value = dialog.findViewById(R.id.tv_htmltag_value) as TextView?
            val txt_html_cancel = dialog.findViewById(R.id.txt_html_cancel) as TextView
            val txt_html_syn = dialog.findViewById(R.id.txt_html_syn) as TextView
            val txt_html_okay = dialog.findViewById(R.id.txt_html_ok) as TextView
            tv_htmltag_value!!.text = aMessage

            txt_html_cancel.setTextColor(ContextCompat.getColor(aContext, R.color.red_color))
            txt_html_syn.setTextColor(ContextCompat.getColor(aContext, R.color.colorAccent))
            txt_html_okay.setTextColor(ContextCompat.getColor(aContext, R.color.colorAccent))

            // When brand colours are enabled ("1"), all three buttons take the stored progress-bar
            // colour as background with white text, and the dialog border gets a 3-pixel stroke in
            // that colour. The cast needs lay_dialog's background to be a GradientDrawable; if it
            // throws, the catch is reached before show and the dialog never appears.
            if (TKPrefs.getString("is_brand_color_enabled", "0").equals("1")) {
                txt_html_cancel.setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))
                txt_html_syn.setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))
                txt_html_okay.setBackgroundColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))

                var background = dialog.findViewById<LinearLayout>(R.id.lay_dialog).background
                (background as GradientDrawable).setStroke(3, Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))

                txt_html_cancel.setTextColor(Color.parseColor("#FFFFFF"))
                txt_html_syn.setTextColor(Color.parseColor("#FFFFFF"))
                txt_html_okay.setTextColor(Color.parseColor("#FFFFFF"))
            }
            txt_html_cancel.setOnClickListener { dialog.dismiss() }

            // The dialog closes in both branches, whether or not the logout chain was started.
            txt_html_okay.setOnClickListener {
                var networkManager = NetworkManager()
                if (networkManager.isInternetOn(mContext)) {
                    clearData()
                } else {
                    mTKHelper.showAlert(mContext, mContext.getString(R.string.check_internet))
                }
                dialog.dismiss()
            }

            txt_html_syn.setOnClickListener(View.OnClickListener {
                DBCommonValues.IS_CLEAR_DATA = "1"
                (mContext as TKMainActivity).startSync("M", true)
                dialog.dismiss()
            })
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Starts the logout chain; local data is wiped only after the server confirms the logout.
     */
    private fun clearData() {
        LogoutCoRoutineTask().execute()
    }

    /**
     * logoutService only enqueues the request, so doInBackground returns at once. The progress
     * dialog shown here is dismissed in ClearDataCoRoutineTask.onPostExecute, or when logout ends
     * without clearing data.
     */
    inner class LogoutCoRoutineTask : CoRoutineAsyncTask<Int,Int, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
            try {
                // If this throws, mgProgressDialog stays unassigned, and the later dismiss
                // attempts absorb that in their own try blocks.
                mgProgressDialog = TKProgressDialog(activity!!)
                mgProgressDialog.show()
            }catch (e : Exception){
                e.printStackTrace()
            }
        }

        /**
         * Returns as soon as the request is queued; the result arrives later in the Retrofit
         * callback.
         */
        override fun doInBackground(vararg values: Int?): String {
            logoutService()
            return "DONE"
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

    }

    /**
     * Sends the current user id, stored UDID, OS type "1" and device id with the auth header. A
     * body statusCode of "200" clears the retained prefs and runs ClearDataCoRoutineTask; an error
     * body with statusCode 406 asks for a new token, whose callback calls back into this method;
     * any other result, parse error or network failure only closes the progress dialog and leaves
     * local data in place.
     */
    private fun logoutService() {
        try {
            Log.d("SETTING Fragment", "logoutService() called")
            val params = JsonObject()
            params.addProperty("UserID", mTKHelper.getCurrentUser())
            params.addProperty("UDId", TKPrefs.getString("UDID", ""))
            params.addProperty("OSType", "1")
            params.addProperty("DeviceID", mTKHelper.getDeviceId(mContext))

            TKApiClient.getService().logoutDevice(params, TKHelper.addAuthHeader(mContext)).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        if (response.isSuccessful) {
                            val responseData = response.body()?.string()
                            val jsonOBJ = JSONObject(responseData)
                            // getString returns the field as text whether the JSON holds a number
                            // or a string, so both 200 and "200" match the comparison below.
                            val statusCode = jsonOBJ.getString("statusCode")

                            if (statusCode == "200"){
                                // Prefs are cleared before the local database wipe starts.
                                TKPrefs.clearRetain()
                                ClearDataCoRoutineTask().execute()
                            } else {
                                dismissLogoutProgress()
                            }
                        } else {
                            val responseData = response.errorBody()!!.string()
                            val jsonOBJ = JSONObject(responseData)
                            // get returns the raw JSON value, so this test matches only a numeric
                            // 406, not the string "406".
                            if (jsonOBJ.get("statusCode") == 406) {
                                getRefreshToken(mContext)
                            } else {
                                dismissLogoutProgress()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dismissLogoutProgress()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e("Error", t.toString())
                    dismissLogoutProgress()
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes the dialog only if it is showing; the try also absorbs reading mgProgressDialog
     * before LogoutCoRoutineTask assigned it.
     */
    private fun dismissLogoutProgress() {
        try {
            if (mgProgressDialog.isShowing()) {
                mgProgressDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests a new access token using the stored username, the stored password encrypted by
     * Crypto, and the current token, sent with the plain header rather than the auth header. A
     * numeric statusCode of 200 stores the returned accessToken under "token" and calls
     * logoutService again so the logout is retried with it; every other outcome closes the
     * progress dialog.
     */
    private fun getRefreshToken(aContext: Context) {
        try {
            val crypto = Crypto()
            val password = crypto.encrypt(TKPrefs.getString("login_password", ""), "REPLACE_WITH_KEY")
            val params = JsonObject()
            params.addProperty("UserName", TKPrefs.getString("login_username", ""))
            params.addProperty("Password", password)
            params.addProperty("accessToken", TKPrefs.getString("token", ""))

            TKApiClient.getService().getRefreshToken(params, TKHelper.addHeader(aContext)).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        val responseData = response.body()!!.string()
                        val jsonOBJ = JSONObject(responseData)
                        if (jsonOBJ.get("statusCode") == 200) {
                            TKPrefs.putString("token", jsonOBJ.get("accessToken").toString())
                            logoutService()
                        } else {
                            dismissLogoutProgress()
                        }
                    } else {
                        dismissLogoutProgress()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e("Error", t.toString())
                    dismissLogoutProgress()
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only after the server confirmed the logout. doInBackground wipes local data through the
     * helper using mDBHelper; onPostExecute closes the progress dialog and opens the auto-login
     * screen.
     */
    inner class ClearDataCoRoutineTask: CoRoutineAsyncTask<Int,Int,String>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg values: Int?): String {
            mTKHelper.clearData(mContext, mDBHelper)
            return "DONE"
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            try {
                if (mgProgressDialog.isShowing()){
                    mgProgressDialog.dismiss()
                }
            }catch (e : Exception){

            }

            val intent = Intent(activity, TKCarambolaAutoLoginScreen::class.java)
            // NEW_TASK with CLEAR_TASK starts the login screen in a fresh task with no earlier
            // screen left in the back stack, and the host activity is finished as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            activity!!.finish()
        }
    }

    /**
     * Refreshes both the activity's status-bar notification count and the count in this fragment's
     * toolbar; it reads mView, so it only works after onCreateView has run.
     */
    fun setNotificationCount() {
        (activity as TKMainActivity).updateNotificationForStatusbar()
        mTKHelper.setNotificationCount(mDBHelper, mView)
    }
}

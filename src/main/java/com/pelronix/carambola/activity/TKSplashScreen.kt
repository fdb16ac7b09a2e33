/*
 * Splash activity that shows the app logo and reads any push-notification extras. It then makes
 * sure the bundled SQLite database exists in the app's database directory before routing the user.
 * If the database opens, navigation waits for a delayed handler post. If it does not, the raw
 * resource is copied in a background task and navigation follows right after the copy. Navigation
 * goes to the main activity when the stored login flag is set, otherwise to the auto-login screen,
 * and the splash finishes either way.
 */
package com.pelronix.carambola.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelronix.carambola.R
import com.pelronix.carambola.notification.NotificationClass
import com.pelronix.carambola.pojo.notification.PushNotification
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.CoRoutineAsyncTask
import com.pelronix.carambola.webservice.CommonValues

import java.io.File
import java.io.FileOutputStream

class TKSplashScreen : AppCompatActivity(), CommonValues {

    /**
     * Absolute path of tk_v2.db, set in initValues and used for the existence check.
     */
    private var myDBFileName: String
    var mContext: Context? = null
    var aBundle: Bundle? = null
        private set
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null
    /**
     * Delay in milliseconds before leaving the splash when the database already exists (3
     * seconds).
     */
    private val mSplashDelayTime: Long = 3000
    private var isDBPresent = true
    private var myDBLoadTask: DBInsert? = null
    private var nClass: NotificationClass? = null
    /**
     * Set from the intent in getBundle. When true, startMainScreen forwards the notification
     * extras to the main activity.
     */
    private var nFlag = false
    private var mRandomID = ""
    private var aAppLogoPath = ""
    private lateinit var mPushNotification: PushNotification

    init {
        myDBFileName = ""
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
        setContentView(R.layout.activity_splash)
        mContext = this

        // Stored file path of a custom logo. An empty value means the bundled drawable is used.
        aAppLogoPath = TKPrefs.getString("AppLogo","").toString()

        val poweredBy = findViewById<LinearLayout>(R.id.layout_poweredBy)
        poweredBy.visibility= View.VISIBLE
        setSplashLogo()
        initValues()

    }

    private fun setSplashLogo() {
        // Glide shows the bundled drawable while loading and also if the stored file cannot be
        // loaded.
        if(aAppLogoPath.isNotEmpty()) {
            Glide.with(mContext!!).load(File(aAppLogoPath)).fitCenter().placeholder(R.drawable.carambola_512_alpha)
                .error(R.drawable.carambola_512_alpha).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(findViewById<ImageView>(R.id.splash_IM))
        }
        else{
            TKPrefs.putString("AppLogo","")
            findViewById<ImageView>(R.id.splash_IM).setImageResource(R.drawable.carambola_512_alpha)

        }
    }

    private fun initValues() {

        // Both the existence check and constructNewFileFromResources use the same database path,
        // so the copy lands where the check looks.
        myDBFileName = getDatabasePath("tk_v2.db").toString()
        getBundle()

        // A database that cannot be opened is treated as missing and replaced by copying the raw
        // resource. The copy task then calls startMainScreen itself, with no splash delay.
        if(!isDBExist(myDBFileName)){
            Log.d( "TRW DB STATUS", "NOT PRESENT & Started async task")
            isDBPresent = false
            myDBLoadTask = DBInsert()
            myDBLoadTask!!.execute()
        }else {
            callHandler()
        }


    }

    /**
     * Reads the login flag at navigation time, so a value changed during the splash delay is
     * honoured.
     */
    fun startMainScreen() {
        try{
            if (TKPrefs.getBoolean("login_status", false)) {
                val commit = Intent(this, TKMainActivity::class.java)
                // nFlag is read in the same block of getBundle that assigns mPushNotification,
                // which is lateinit and unset for normal launches.
                if (nFlag) {
                    commit.putExtra("nClass", nClass)
                    commit.putExtra("nFlag", true)
                    commit.putExtra("RandomID",""+mRandomID)
                    commit.putExtra("PushNotification",mPushNotification)
                }
                startActivity(commit)
                finish()
            } else {
                startActivity(Intent(this, TKCarambolaAutoLoginScreen::class.java))
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callHandler() {
        try {
            // The handler is kept in a field so onDestroy can cancel the delayed navigation.
            mHandler = Handler()
            mHandler!!.postDelayed(Runnable {
                startMainScreen()
            }, mSplashDelayTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroy() {
        // Removes the pending delayed post so startMainScreen cannot run after the activity is
        // destroyed.
        mHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()

    }

    private fun isDBExist(aDBFileName: String): Boolean {
        var status = false
        try {
            var mDatabase: SQLiteDatabase? = null
            try {
                // Opened read-only without the create flag, so the check never makes an empty
                // file. A missing or unreadable file throws SQLiteException and leaves status
                // false.
                mDatabase = SQLiteDatabase.openDatabase(aDBFileName, null, SQLiteDatabase.OPEN_READONLY or SQLiteDatabase.NO_LOCALIZED_COLLATORS)
                if (mDatabase != null) status = true
            } catch (mE: SQLiteException) {
                mE.printStackTrace()
            }

            // The handle is closed at once because it was opened only to test that the file opens.
            if (status) {
                try {
                    mDatabase!!.close()
                } catch (mE: SQLiteException) {
                    mE.printStackTrace()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            status = false
        }

        return status
    }


    fun constructNewFileFromResources() {
        try {
            val aPackageName = applicationContext.packageName
            val aPath = getDatabasePath("tk_v2.db").parent
            // mkdir creates only the last directory level and does nothing if it already exists.
            File(aPath).mkdir()


            // The destination is overwritten, and both streams are closed by use even if copying
            // throws.
            FileOutputStream("$aPath/tk_v2.db").use { aFileGeoIPOutput ->
            resources.openRawResource(R.raw.tk_v2).use { aFileGeoIPAsset ->


            val aBufferArray = ByteArray(1028)

            var aReadCount = aFileGeoIPAsset.read(aBufferArray)
            // Only aReadCount bytes are written from each read. A 3000-byte resource is copied as
            // 1028, 1028 and 944 bytes, and the loop stops when read returns -1.
            while (aReadCount > 0) {
                aFileGeoIPOutput.write(aBufferArray, 0, aReadCount)
                aReadCount = aFileGeoIPAsset.read(aBufferArray)
            }

            aFileGeoIPOutput.flush()
            aFileGeoIPOutput.close()
            aFileGeoIPAsset.close()
            }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * When the result matches the store request code, the whole start-up check runs again,
     * including the database check and reading the extras.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (CommonValues.YOUR_PLAYSTORESTARTACTIVITYCODE != null && requestCode == CommonValues.YOUR_PLAYSTORESTARTACTIVITYCODE) {
            try {
                initValues()

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Notification extras are taken only when the intent carries a PushNotification key. A
     * RandomID that is not a number throws in toInt, and the catch below absorbs it.
     */
    private fun getBundle() {
        try {
            val extras = getIntent().getExtras()
            if (extras != null) {
                if (extras.containsKey("PushNotification")) {
                    nClass = getIntent().getParcelableExtra("nClass")
                    nFlag = getIntent().getBooleanExtra("nFlag", false)
                    mRandomID = getIntent().getStringExtra("RandomID") ?: ""
                    mPushNotification = getIntent().getSerializableExtra("PushNotification") as PushNotification
                    // RandomID is the id the notification was posted with, so the launch clears
                    // that notification from the tray.
                    if(mRandomID.isNotEmpty() && mRandomID !=""){
                        cancelPushNotification(mRandomID.toInt())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cancelPushNotification(randomID: Int) {
        try{
            val nAction ="notification"
            if (nAction.isNotEmpty()) {
                val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(randomID)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Copies the database off the main thread, then navigates on the main thread in onPostExecute.
     */
    inner class DBInsert : AsyncTask<Void, Void, Long>() {

        override fun doInBackground(vararg params: Void?): Long? {
            constructNewFileFromResources()
            return null
        }

        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            startMainScreen()
        }
    }

    /**
     * Coroutine-based version of DBInsert with the same two steps, returning "Success" from the
     * background step.
     */
    inner class DBInsertCo : CoRoutineAsyncTask<String, Void, String>(){
        override fun doInBackground(vararg params: String): String {
            constructNewFileFromResources()
            return "Success"
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            startMainScreen()
        }
    }
}

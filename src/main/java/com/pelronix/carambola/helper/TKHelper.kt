package com.pelronix.carambola.helper

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.util.Patterns
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.CompoundButton
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.CompoundButtonCompat
import androidx.core.widget.ImageViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.iceteck.silicompressorr.SiliCompressor
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.ViewPagerAdapter
import com.pelronix.carambola.app.AppController
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.MapsFragment
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.ItemMessage
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SecuritySubgridRole
import com.pelronix.carambola.pojo.GlobalSettings.Globalsetting
import com.pelronix.carambola.pojo.Reactions.FieldReaction
import com.pelronix.carambola.pojo.Reactions.ReactionHistory
import com.pelronix.carambola.pojo.custommenu.AppHomeMainSettings
import com.pelronix.carambola.pojo.subgrid.SecurityRoleForMobileSubgrid
import com.pelronix.carambola.pojo.subgrid.SubgridFieldToCoreField
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.notification.TKNotificationListFragment
import com.pelronix.carambola.utils.CoRoutineAsyncTask
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKSecurityRole
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Helpers shared by the screens, adapters, the data layer and the sync worker. Built with no
 * arguments, so members that need a Context take it as a parameter; the few that do not (the
 * schema, the lazily opened tkDbHelper) use the application. The logged-in user is read from the
 * "Login_object" and "User_object" preferences that the login screens store.
 */
class TKHelper {

    val TAG = TKHelper::class.java.simpleName
    private val mLogger = Logger()

    /**
     * Opened on first use, not at construction: TKDataBaseHelper builds a TKHelper while the
     * database itself is being opened.
     */
    val tkDbHelper: TKDbHelper? by lazy { TKDbHelper(getAppContext()) }

    /**
     * Kotlin callers read these as properties as well as through the getX() functions below. The
     * getters are renamed on the JVM so that they do not clash with those functions.
     */
    @get:JvmName("currentUserValue")
    val currentUser: String
        get() = getCurrentUser()

    @get:JvmName("currentUserTypeValue")
    val currentUserType: String
        get() = getCurrentUserType()

    @get:JvmName("currentAssingedtoUserValue")
    val currentAssingedtoUser: String
        get() = getCurrentAssingedtoUser()

    @get:JvmName("utcTimeValue")
    val utcTime: String
        get() = getUTCTime()

    @get:JvmName("UTCTimeValue")
    val UTCTime: String
        get() = getUTCTime()

    @get:JvmName("uTCTimeValue")
    val uTCTime: String
        get() = getUTCTime()

    @get:JvmName("currentDateTimeWithMilliSecValue")
    val currentDateTimeWithMilliSec: String
        get() = getCurrentDateTimeWithMilliSec()

    private fun getAppContext(): Context {
        return AppController.getInstance()
    }

    /*------------------------------------ Logged-in user ------------------------------------*/

    /**
     * The LoginID of the logged-in user ("" before login). CreatedBy/ModifiedBy and the sync's
     * UserID/LoginID carry this value.
     */
    fun getCurrentUser(): String {
        return getLoginInfo()?.loginID ?: ""
    }

    /**
     * The UserID of the logged-in user's User record ("" before login). Assigned-to fields and
     * push notifications carry this value.
     */
    fun getCurrentAssingedtoUser(): String {
        return getLoginInfo()?.userID ?: ""
    }

    fun getCurrentUserType(): String {
        return getUserInfo()?.userTypeID ?: ""
    }

    fun getCurrentUserFullName(): String {
        val aUserInfo = getUserInfo() ?: return ""
        return ((aUserInfo.firstName ?: "") + " " + (aUserInfo.surName ?: "")).trim()
    }

    /**
     * The full name of the given login, from the Logins table.
     */
    fun getCurrentUserFromDB(aDBHelper: TKDbHelper?, aLoginID: String?): String {
        return try {
            (aDBHelper ?: TKDbHelper(getAppContext())).getLoginsInfo(aLoginID ?: "")
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
            ""
        }
    }

    private fun getLoginInfo(): LoginResponse.Logins? {
        return try {
            TKPrefs.getObject("Login_object", LoginResponse.Logins::class.java)
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
            null
        }
    }

    private fun getUserInfo(): LoginResponse.UserInfo? {
        return try {
            TKPrefs.getObject("User_object", LoginResponse.UserInfo::class.java)
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
            null
        }
    }

    /*------------------------------------ Dates and times -----------------------------------*/

    /**
     * Now in UTC, in the database form "yyyy-MM-dd HH:mm:ss.SSS".
     */
    fun getUTCTime(): String {
        return formatDate(Date(), DB_DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
    }

    /**
     * Now plus the given minutes, in UTC and in the database form.
     */
    fun getUTCTimePlus(aMinutes: Int): String {
        val aCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        aCalendar.add(Calendar.MINUTE, aMinutes)
        return formatDate(aCalendar.time, DB_DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
    }

    /**
     * Today's UTC date as "yyyy-MM-dd", the form SQLite's date() gives.
     */
    fun getUTCDate(): String {
        return formatDate(Date(), "yyyy-MM-dd", TimeZone.getTimeZone("UTC"))
    }

    /**
     * Now in device time as "yyyy-MM-dd HH:mm:ss" (kept as Last_updated_time).
     */
    fun getCurrentDate(): String {
        return formatDate(Date(), "yyyy-MM-dd HH:mm:ss", TimeZone.getDefault())
    }

    /**
     * Now in device time, in the database form "yyyy-MM-dd HH:mm:ss.SSS".
     */
    fun getDBCurrentDate(): String {
        return formatDate(Date(), DB_DATE_TIME_FORMAT, TimeZone.getDefault())
    }

    fun getFormatCurrentDate(aFormat: String?): String {
        return formatDate(Date(), aFormat ?: DB_DATE_TIME_FORMAT, TimeZone.getDefault())
    }

    /**
     * Now as "yyyyMMddHHmmssSSS", used to make file names unique.
     */
    fun getCurrentDateTimeWithMilliSec(): String {
        return formatDate(Date(), CommonValues.DATE_WTH_TIME_FORAMT_WITH_MILLI_SEC, TimeZone.getDefault())
    }

    /**
     * Type 1: the last server sync time (GMT_date_time, UTC) in device time. Type 2: the last local
     * update time (Last_updated_time, device time) in UTC. Both as "yyyy-MM-dd HH:mm:ss"; "" when
     * the stored value is missing or cannot be read.
     */
    fun getSyncDateUTC(aType: Int): String {
        val aFormat = "yyyy-MM-dd HH:mm:ss"
        try {
            if (aType == 1) {
                val aSyncTime = TKPrefs.getString("GMT_date_time", getUTCTime())
                val aDate = parseDate(aSyncTime, aFormat, TimeZone.getTimeZone("UTC")) ?: return ""
                return formatDate(aDate, aFormat, TimeZone.getDefault())
            } else if (aType == 2) {
                val aUpdatedTime = TKPrefs.getString("Last_updated_time", "")
                val aDate = parseDate(aUpdatedTime, aFormat, TimeZone.getDefault()) ?: return ""
                return formatDate(aDate, aFormat, TimeZone.getTimeZone("UTC"))
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
        return ""
    }

    /**
     * Rewrites a date/time from one pattern to another in the same time zone. A blank value or
     * pattern, or a value that does not parse, comes back as given ("" for null).
     */
    fun convertDateTime(aValue: String?, aFromFormat: String?, aToFormat: String?): String {
        if (aValue.isNullOrBlank() || aFromFormat.isNullOrBlank() || aToFormat.isNullOrBlank()) {
            return aValue ?: ""
        }
        val aDate = parseDate(aValue, aFromFormat, TimeZone.getDefault()) ?: return aValue
        return formatDate(aDate, aToFormat, TimeZone.getDefault())
    }

    /**
     * Shifts a UTC date/time to device time. aFrom tells the form the value is in: "QRFields"
     * values are in the database form and come back in aFormat; "FromIMWall" values are
     * "dd/MM/yyyy hh:mm:ss aa"; the others ("FromChecklist", "FromNotification", "FromSubGrid")
     * are "dd/MM/yyyy HH:mm". Values that do not parse come back as given.
     */
    fun convertDateTimeUTCtoLocal(aFrom: String?, aValue: String?, aFormat: String? = null): String {
        if (aValue.isNullOrBlank()) {
            return aValue ?: ""
        }
        val aFromFormat = when (aFrom) {
            "QRFields" -> DB_DATE_TIME_FORMAT
            "FromIMWall" -> "dd/MM/yyyy hh:mm:ss aa"
            else -> "dd/MM/yyyy HH:mm"
        }
        val aToFormat = if (aFormat.isNullOrBlank()) aFromFormat else aFormat
        val aDate = parseDate(aValue, aFromFormat, TimeZone.getTimeZone("UTC")) ?: return aValue
        return formatDate(aDate, aToFormat, TimeZone.getDefault())
    }

    /**
     * A DateTime field's stored UTC value shown in device time in the field's format
     * ("dd/MM/yyyy HH:mm" when it has none).
     */
    fun setDateTimeInView(aValue: String?, aField: Field?): String {
        if (aValue.isNullOrBlank()) {
            return ""
        }
        val aFormat = aField?.getFieldFormat()
        val aToFormat = if (aFormat.isNullOrBlank()) "dd/MM/yyyy HH:mm" else aFormat
        val aDate = parseDate(aValue, DB_DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC")) ?: return aValue
        return formatDate(aDate, aToFormat, TimeZone.getDefault())
    }

    /**
     * True when the whole value matches the pattern (strict parsing, no trailing text).
     */
    fun isDateValid(aValue: String?, aFormat: String?): Boolean {
        if (aValue.isNullOrBlank() || aFormat.isNullOrBlank()) {
            return false
        }
        return try {
            val aDateFormat = SimpleDateFormat(aFormat, Locale.getDefault())
            aDateFormat.isLenient = false
            val aPosition = java.text.ParsePosition(0)
            aDateFormat.parse(aValue, aPosition) != null && aPosition.index == aValue.length
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The stored pattern ("...DataBase") or the display pattern of a DateTime, DateOnly or
     * TimeOnly field; "" for anything else.
     */
    fun getDateTimeFormatBasedOnAction(aAction: String?): String {
        return when (aAction) {
            "DateTimeDataBase" -> DB_DATE_TIME_FORMAT
            "DateOnlyDataBase" -> "yyyy-MM-dd"
            "TimeOnlyDataBase" -> "HH:mm"
            "DateTime" -> "dd/MM/yyyy HH:mm"
            "DateOnly" -> "dd/MM/yyyy"
            "TimeOnly" -> "HH:mm"
            else -> ""
        }
    }

    /**
     * The picked next-assessment date and time as "dd/MM/yyyy HH:mm" (aMonth counts from 1).
     */
    fun getNextAssessmentDateValue(aYear: Int, aMonth: Int, aDay: Int, aHour: Int, aMinute: Int): String {
        return String.format(Locale.US, "%02d/%02d/%04d %02d:%02d", aDay, aMonth, aYear, aHour, aMinute)
    }

    /**
     * True when the Office 365 token ("Office365Expiry", a Date's toString) has expired or expires
     * within the next five minutes, or when no readable expiry is stored.
     */
    fun convertLongToTime(): Boolean {
        return try {
            val aExpiry = TKPrefs.getString("Office365Expiry", "")
            val aDate = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(aExpiry) ?: return true
            System.currentTimeMillis() >= aDate.time - 5 * 60 * 1000
        } catch (e: Exception) {
            true
        }
    }

    private fun formatDate(aDate: Date, aFormat: String, aTimeZone: TimeZone): String {
        val aDateFormat = SimpleDateFormat(aFormat, Locale.getDefault())
        aDateFormat.timeZone = aTimeZone
        return aDateFormat.format(aDate)
    }

    private fun parseDate(aValue: String, aFormat: String, aTimeZone: TimeZone): Date? {
        return try {
            val aDateFormat = SimpleDateFormat(aFormat, Locale.getDefault())
            aDateFormat.timeZone = aTimeZone
            aDateFormat.parse(aValue)
        } catch (e: Exception) {
            null
        }
    }

    /*------------------------------------ Strings and numbers -------------------------------*/

    fun createUniqueId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Drops the last character, e.g. the trailing comma of a built list ("a,b," gives "a,b").
     */
    fun removeLastChar(aValue: String?): String {
        if (aValue.isNullOrEmpty()) {
            return ""
        }
        return aValue.substring(0, aValue.length - 1)
    }

    /**
     * Drops the last aCount characters ("" when the text is shorter).
     */
    fun removeLastNoChar(aValue: String?, aCount: Int): String {
        if (aValue == null || aValue.length < aCount) {
            return ""
        }
        return aValue.substring(0, aValue.length - aCount)
    }

    /**
     * Splits on the delimiter, trimming each part and leaving out empty ones.
     */
    fun stringToArray(aValue: String?, aDelimiter: String): ArrayList<String> {
        val aList = ArrayList<String>()
        if (aValue.isNullOrEmpty()) {
            return aList
        }
        for (aItem in aValue.split(aDelimiter)) {
            if (aItem.trim().isNotEmpty()) {
                aList.add(aItem.trim())
            }
        }
        return aList
    }

    fun arrayToString(aList: List<String?>?, aDelimiter: String): String {
        return aList?.filterNotNull()?.joinToString(aDelimiter) ?: ""
    }

    /**
     * "a,b" gives "'a','b'" for an SQL IN (...) list; an empty list gives "''".
     */
    fun INConditionConverts(aValue: String?): String {
        val aList = stringToArray(aValue, ",")
        if (aList.isEmpty()) {
            return "''"
        }
        return aList.joinToString(",") { "'" + it.replace("'", "''") + "'" }
    }

    /**
     * "a,b" and column C give "C LIKE '%a%' OR C LIKE '%b%'"; an empty list gives "C LIKE ''".
     */
    fun LikeConditionConverts(aValue: String?, aColumnName: String): String {
        val aList = stringToArray(aValue, ",")
        if (aList.isEmpty()) {
            return "$aColumnName LIKE ''"
        }
        return aList.joinToString(" OR ") { "$aColumnName LIKE '%" + it.replace("'", "''") + "%'" }
    }

    /**
     * Doubles single quotes so the value can sit inside an SQL string literal.
     */
    fun replaceString(aValue: String?): String {
        return (aValue ?: "").replace("'", "''")
    }

    /**
     * "5.0" gives "5" and "2.50" gives "2.5"; text that is not a number comes back as given.
     */
    fun doubleConverTOString(aValue: String?): String {
        return try {
            BigDecimal(aValue!!.trim()).stripTrailingZeros().toPlainString()
        } catch (e: Exception) {
            aValue ?: ""
        }
    }

    /**
     * The number with exactly aDecimalPlace decimals, rounded half up ("12.5", "2" gives "12.50").
     */
    fun convertDecimalValue(aValue: String?, aDecimalPlace: String?): String {
        return try {
            BigDecimal(aValue!!.replace(",", "").trim())
                .setScale(aDecimalPlace?.toIntOrNull() ?: 0, RoundingMode.HALF_UP).toPlainString()
        } catch (e: Exception) {
            aValue ?: ""
        }
    }

    /**
     * Indian digit grouping: "1234567" gives "12,34,567" (decimals are kept as they are).
     */
    fun getIndianCurrencyFormat(aValue: String?): String {
        if (aValue.isNullOrBlank()) {
            return ""
        }
        var aNumber = aValue.replace(",", "").trim()
        val aSign = if (aNumber.startsWith("-")) "-" else ""
        aNumber = aNumber.removePrefix("-")
        val aInteger = aNumber.substringBefore(".")
        val aDecimal = if (aNumber.contains(".")) "." + aNumber.substringAfter(".") else ""
        if (aInteger.length <= 3) {
            return aSign + aInteger + aDecimal
        }
        val aLastThree = aInteger.substring(aInteger.length - 3)
        val aBuilder = StringBuilder()
        var aRest = aInteger.substring(0, aInteger.length - 3)
        while (aRest.length > 2) {
            aBuilder.insert(0, "," + aRest.substring(aRest.length - 2))
            aRest = aRest.substring(0, aRest.length - 2)
        }
        aBuilder.insert(0, aRest)
        return aSign + aBuilder.toString() + "," + aLastThree + aDecimal
    }

    /**
     * The sum of the values that are numbers.
     */
    fun sumOFStringarray(aValues: List<String?>?): Double {
        var aTotal = 0.0
        aValues?.forEach { aTotal += it?.trim()?.toDoubleOrNull() ?: 0.0 }
        return aTotal
    }

    /**
     * True when the decimal part holds only zeros ("0", "00").
     */
    fun validationforDecimalString(aValue: String?): Boolean {
        return !aValue.isNullOrEmpty() && aValue.all { it == '0' }
    }

    fun isValidEmail(aValue: String?): Boolean {
        return !aValue.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(aValue.trim()).matches()
    }

    fun isValidURL(aValue: String?): Boolean {
        return !aValue.isNullOrBlank() && Patterns.WEB_URL.matcher(aValue.trim()).matches()
    }

    /**
     * The empty-list text of a screen: "No <name> found", or "No records found" without a name.
     */
    fun showText(aName: String?): String {
        return if (aName.isNullOrBlank()) CommonValues.NO_RECORDS_FOUND else "No $aName found"
    }

    fun fromHtml(aValue: String?): Spanned {
        return Html.fromHtml(aValue ?: "", Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Wraps rich text in a page that fits the width of a WebView.
     */
    fun convertTextToHTML(aValue: String?): String {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>" +
                (aValue ?: "") + "</body></html>"
    }

    /**
     * The length limit of a checklist number type: the digits its SQL range needs (with sign).
     * "" for other types, which then get no limit.
     */
    fun getFieldLength(aTypeName: String?): String {
        return when (aTypeName) {
            "TinyInt", "Tiny Integer" -> "3"
            "SmallInt", "Small Integer", "Percentage" -> "6"
            "Int", "DefaultInt" -> "11"
            "BigInt" -> "20"
            else -> ""
        }
    }

    /**
     * The system columns that a subgrid row comparison leaves out: audit columns, IsLocal/IsActive
     * and the row's own ID column.
     */
    fun auditSystemFieldsSubGrid(aColumnName: String?, aRowIDColumn: String?): Boolean {
        if (aColumnName == null || aColumnName.equals(aRowIDColumn, ignoreCase = true)) {
            return false
        }
        return AUDIT_SYSTEM_FIELDS.none { it.equals(aColumnName, ignoreCase = true) }
    }

    /*------------------------------------ Files ---------------------------------------------*/

    /**
     * The app's external files folder (its internal files folder when no external storage is
     * mounted). Downloads and attachments live under it, one folder per module.
     */
    fun getExternalPathDirectory(aContext: Context?): String {
        val aAppContext = aContext ?: getAppContext()
        return (aAppContext.getExternalFilesDir(null) ?: aAppContext.filesDir).absolutePath
    }

    fun getApplicationName(aContext: Context?): String {
        val aAppContext = aContext ?: getAppContext()
        return aAppContext.applicationInfo.loadLabel(aAppContext.packageManager).toString()
    }

    /**
     * The local path of a downloaded file: <external dir>/<folder>/<file name>, where a URL is
     * reduced to its last segment. The file may not exist yet.
     */
    fun getPathFromHttpUrl(aFolderName: String?, aFileName: String?, aContext: Context?): String {
        val aName = (aFileName ?: "").substringAfterLast('/')
        return File(File(getExternalPathDirectory(aContext), aFolderName ?: ""), aName).absolutePath
    }

    /**
     * Same as getPathFromHttpUrl, for the custom home page icons (CustomMenuIcon/...).
     */
    fun getPathFromHttpUrlCustomHome(aFolderName: String?, aFileName: String?, aContext: Context?): String {
        return getPathFromHttpUrl(aFolderName, aFileName, aContext)
    }

    /**
     * The stored module icon (<external dir>/<icon id>.png) or, with aIsNotification, the
     * notification icon folder first. "" when no such file exists.
     */
    fun getModuleIconsFromInternal(aIconName: String?, aContext: Context?, aIsNotification: Boolean = false): String {
        if (aIconName.isNullOrEmpty()) {
            return ""
        }
        val aName = if (aIconName.contains(".")) aIconName else "$aIconName.png"
        val aDirectory = getExternalPathDirectory(aContext)
        if (aIsNotification) {
            val aNotificationFile = File(aDirectory + CommonValues.Notification_Folder, aName)
            if (aNotificationFile.exists()) {
                return aNotificationFile.absolutePath
            }
        }
        val aFile = File(aDirectory, aName)
        return if (aFile.exists()) aFile.absolutePath else ""
    }

    /**
     * A two-option image in switch_images, or with aIsLike a reaction image in like_images.
     */
    fun getSwitchIconsFromInternal(aFileName: String?, aContext: Context?, aIsLike: Boolean = false): String {
        val aFolder = if (aIsLike) "like_images" else "switch_images"
        return File(File(getExternalPathDirectory(aContext), aFolder), aFileName ?: "").absolutePath
    }

    /**
     * A notification type icon in Notification_icon; "" when it is not there.
     */
    fun getNotificationIconsFromInternal(aFileName: String?, aContext: Context?): String {
        val aFile = File(getExternalPathDirectory(aContext) + CommonValues.Notification_Folder, aFileName ?: "")
        return if (!aFileName.isNullOrEmpty() && aFile.exists()) aFile.absolutePath else ""
    }

    /**
     * True when the module icon <icon id>.png has been downloaded.
     */
    fun checkifImageExists(aIconID: String?, aContext: Context?): Boolean {
        return !aIconID.isNullOrEmpty() && File(getExternalPathDirectory(aContext), "$aIconID.png").exists()
    }

    fun fileExists(aDirectory: File?, aFileName: String?): Boolean {
        if (aDirectory == null || aFileName.isNullOrEmpty()) {
            return false
        }
        return File(aDirectory, aFileName).exists()
    }

    /**
     * True when the given checklist file exists under that name.
     */
    fun fileChecklistExists(aFile: File?, aFileName: String?): Boolean {
        if (aFile == null || aFileName.isNullOrEmpty()) {
            return false
        }
        return File(aFile.parentFile, aFileName).exists()
    }

    /**
     * The extension of the last path segment, as written ("" without one).
     */
    fun getFileExt(aUrl: String?): String {
        val aName = (aUrl ?: "").substringAfterLast('/')
        return if (aName.contains(".")) aName.substringAfterLast('.') else ""
    }

    /**
     * "image", "video" or "document", from the file extension.
     */
    fun getFileType(aFileName: String?): String {
        val aExtension = getFileExt(aFileName).lowercase(Locale.getDefault())
        return when {
            IMAGE_EXTENSIONS.contains(aExtension) -> "image"
            VIDEO_EXTENSIONS.contains(aExtension) -> "video"
            else -> "document"
        }
    }

    /**
     * True when the extension is in the allowed list (".jpg,.jpeg,.png"), case ignored.
     */
    fun checkImageFileFormat(aAllowedTypes: String?, aFileType: String?): Boolean {
        if (aAllowedTypes.isNullOrBlank() || aFileType.isNullOrBlank()) {
            return false
        }
        return aAllowedTypes.split(",").any { it.trim().removePrefix(".").equals(aFileType.removePrefix("."), ignoreCase = true) }
    }

    fun splitFileName(aUrl: String?): String {
        return (aUrl ?: "").substringAfterLast('/')
    }

    /**
     * The size of a file for display, e.g. "12.5 KB".
     */
    fun getFileSize(aFile: File?): String {
        if (aFile == null || !aFile.exists()) {
            return ""
        }
        val aSize = aFile.length().toDouble()
        val aFormat = DecimalFormat("#.##")
        return when {
            aSize < 1024 -> aFormat.format(aSize) + " B"
            aSize < 1024 * 1024 -> aFormat.format(aSize / 1024) + " KB"
            aSize < 1024 * 1024 * 1024 -> aFormat.format(aSize / (1024 * 1024)) + " MB"
            else -> aFormat.format(aSize / (1024 * 1024 * 1024)) + " GB"
        }
    }

    /**
     * The unit a byte size is best shown in: "KB", "MB" or "GB".
     */
    fun getFileFormat(aSize: Long): String {
        return when {
            aSize < 1024L * 1024 -> "KB"
            aSize < 1024L * 1024 * 1024 -> "MB"
            else -> "GB"
        }
    }

    /**
     * A byte size as a whole number of its unit (see getFileFormat); aType "1" adds the unit
     * ("2 MB"), "0" gives the number alone ("2").
     */
    fun getFileFormatAndSize(aSize: Long, aType: String?): String {
        val aUnit = getFileFormat(aSize)
        val aValue = when (aUnit) {
            "KB" -> aSize / 1024
            "MB" -> aSize / (1024 * 1024)
            else -> aSize / (1024 * 1024 * 1024)
        }
        return if (aType == "1") "$aValue $aUnit" else aValue.toString()
    }

    /**
     * Download progress as "1.25Mb/3.50Mb".
     */
    fun getProgressDisplayLine(aCurrentBytes: Long, aTotalBytes: Long): String {
        return getBytesToMBString(aCurrentBytes) + "/" + getBytesToMBString(aTotalBytes)
    }

    private fun getBytesToMBString(aBytes: Long): String {
        return String.format(Locale.ENGLISH, "%.2fMb", aBytes / (1024.00 * 1024.00))
    }

    fun getImageSize(aPath: String?): Int {
        return decodeBounds(aPath).outHeight
    }

    fun getImagewidth(aPath: String?): Int {
        return decodeBounds(aPath).outWidth
    }

    private fun decodeBounds(aPath: String?): BitmapFactory.Options {
        val aOptions = BitmapFactory.Options()
        aOptions.inJustDecodeBounds = true
        if (!aPath.isNullOrEmpty()) {
            BitmapFactory.decodeFile(aPath, aOptions)
        }
        return aOptions
    }

    fun BitMapToString(aBitmap: Bitmap?): String {
        if (aBitmap == null) {
            return ""
        }
        val aStream = ByteArrayOutputStream()
        aBitmap.compress(Bitmap.CompressFormat.PNG, 100, aStream)
        return Base64.encodeToString(aStream.toByteArray(), Base64.DEFAULT)
    }

    fun StringToBitMap(aValue: String?): Bitmap? {
        return try {
            val aBytes = Base64.decode(aValue, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(aBytes, 0, aBytes.size)
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
            null
        }
    }

    /**
     * Writes a checklist signature or drawing as <external dir>/<folder>/Sign_<time>.jpg and
     * returns its path ("" when it cannot be written).
     */
    fun bitmapToFileChecklistCoreInfo(aBitmap: Bitmap?, aContext: Context?, aFolderName: String?): String {
        if (aBitmap == null) {
            return ""
        }
        return try {
            val aDirectory = File(getExternalPathDirectory(aContext), aFolderName ?: "")
            if (!aDirectory.exists()) {
                aDirectory.mkdirs()
            }
            val aFile = File(aDirectory, "Sign_" + getCurrentDateTimeWithMilliSec() + ".jpg")
            FileOutputStream(aFile).use { aBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            aFile.absolutePath
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
            ""
        }
    }

    /**
     * Copies a picked checklist attachment into <external dir>/<folder> as
     * <name><time>_.<ext> (aFileName, when given, replaces the original name) and returns the new
     * path ("" on failure).
     */
    fun copyImageandRenameChecklistCoreInfo(aPath: String?, aContext: Context?, aFolderName: String?, aFileName: String?): String {
        if (aPath.isNullOrEmpty()) {
            return ""
        }
        return try {
            val aSource = File(aPath)
            val aDirectory = File(getExternalPathDirectory(aContext), aFolderName ?: "")
            if (!aDirectory.exists()) {
                aDirectory.mkdirs()
            }
            val aName = if (aFileName.isNullOrEmpty()) aSource.nameWithoutExtension else aFileName
            val aTarget = File(aDirectory, aName + getCurrentDateTimeWithMilliSec() + "_" + "." + aSource.extension)
            if (aSource.exists()) {
                FileInputStream(aSource).use { aInput -> FileOutputStream(aTarget).use { aInput.copyTo(it) } }
            }
            aTarget.absolutePath
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
            ""
        }
    }

    /**
     * Opens a local file (through the app's FileProvider) or a URL in the app the device has for
     * its type.
     */
    fun openFile(aFilePath: String?, aContext: Context?, aFragmentManager: TKFragmentManager?) {
        if (aContext == null || aFilePath.isNullOrEmpty()) {
            return
        }
        try {
            val aUri = if (aFilePath.startsWith("http", ignoreCase = true)) {
                Uri.parse(aFilePath)
            } else {
                FileProvider.getUriForFile(aContext, "com.pelronix.carambola.provider", File(aFilePath))
            }
            val aMimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(getFileExt(aFilePath).lowercase(Locale.getDefault())) ?: "*/*"
            val aIntent = Intent(Intent.ACTION_VIEW)
            aIntent.setDataAndType(aUri, aMimeType)
            aIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            aContext.startActivity(aIntent)
        } catch (e: ActivityNotFoundException) {
            showAlert(aContext, "No application found to open this file")
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Opens a YouTube link in the YouTube app, or in the browser when it is not installed.
     */
    fun openYouTube(aUrl: String?, aContext: Context?) {
        if (aContext == null || aUrl.isNullOrEmpty()) {
            return
        }
        val aVideoID = Uri.parse(aUrl).getQueryParameter("v") ?: aUrl.substringAfterLast('/')
        try {
            aContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$aVideoID")))
        } catch (e: ActivityNotFoundException) {
            try {
                aContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(aUrl)))
            } catch (ex: Exception) {
                mLogger.e(TAG, ex.toString())
            }
        }
    }

    /**
     * Downloads a URL into aDirectory/aFileName and waits for it (the sync runs on a worker
     * thread). True when the file was written.
     */
    fun makeDownloadNew(aUrl: String?, aDirectory: File?, aFileName: String?): Boolean {
        if (aUrl.isNullOrEmpty() || aDirectory == null || aFileName.isNullOrEmpty()) {
            return false
        }
        var aConnection: HttpURLConnection? = null
        val aFile = File(aDirectory, aFileName)
        try {
            if (!aDirectory.exists()) {
                aDirectory.mkdirs()
            }
            aConnection = URL(aUrl).openConnection() as HttpURLConnection
            aConnection.connectTimeout = 30_000
            aConnection.readTimeout = 30_000
            if (aConnection.responseCode != HttpURLConnection.HTTP_OK) {
                return false
            }
            aConnection.inputStream.use { aInput -> FileOutputStream(aFile).use { aInput.copyTo(it) } }
            return true
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
            aFile.delete()
            return false
        } finally {
            aConnection?.disconnect()
        }
    }

    /**
     * Downloads the organisation's splash logo (phone or tablet) into AppLogo and keeps its path
     * in the "AppLogo" preference that the splash screen shows.
     */
    fun downloadAppLogo(aContext: Context?) {
        try {
            val aAppContext = aContext ?: getAppContext()
            val aOrganisation = TKDbHelper(aAppContext).getOrganisation()
            val aUrl = if (isTablet(aAppContext)) aOrganisation.getTabletSplashLogoeURL() else aOrganisation.getPhoneSplashLogoURL()
            val aFile = downloadIfMissing(aAppContext, aUrl, "AppLogo")
            if (aFile != null) {
                TKPrefs.putString("AppLogo", aFile.absolutePath)
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Downloads the custom home page logo (phone or tablet) into CustomAppLogo.
     */
    fun downloadCustomAppLogo(aContext: Context?) {
        try {
            val aAppContext = aContext ?: getAppContext()
            val aSettings = TKDbHelper(aAppContext).getAppHomeMainSettings()?.firstOrNull() ?: return
            val aUrl = if (isTablet(aAppContext)) aSettings.getTabletLogoURL() else aSettings.getMobileLogoURL()
            downloadIfMissing(aAppContext, aUrl, "CustomAppLogo")
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Downloads the custom home page background image into CustomAppBackground (the tablet image
     * on tablets when one is set).
     */
    fun downloadCustomAppBackgroundImage(aContext: Context?) {
        try {
            val aAppContext = aContext ?: getAppContext()
            val aSettings = TKDbHelper(aAppContext).getAppHomeMainSettings()?.firstOrNull() ?: return
            val aTabletUrl = aSettings.getTabletBackgroundImageURL()
            val aUrl = if (isTablet(aAppContext) && !aTabletUrl.isNullOrEmpty()) aTabletUrl else aSettings.getMobileBackgroundImageURL()
            downloadIfMissing(aAppContext, aUrl, "CustomAppBackground")
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Downloads every checklist signature image that is still a URL into
     * <external dir>/<checklist>/<module internal name>, where the signature screens look.
     */
    fun downloadChecklistSignature(aContext: Context?) {
        try {
            val aAppContext = aContext ?: getAppContext()
            val aSignatures = TKDbHelperChecklist(aAppContext).getAllChecklistEntrySignaturesDownload()
            for (aSignature in aSignatures) {
                val aUrl = aSignature.getSignatureImageURL() ?: continue
                val aDirectory = File(
                    getExternalPathDirectory(aAppContext),
                    aAppContext.getString(R.string.checklist) + "/" + aSignature.getInternalName()
                )
                val aFileName = aUrl.substringAfterLast('/')
                if (!fileExists(aDirectory, aFileName)) {
                    makeDownloadNew(aUrl, aDirectory, aFileName)
                }
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    private fun downloadIfMissing(aContext: Context, aUrl: String?, aFolderName: String): File? {
        if (aUrl.isNullOrEmpty() || !aUrl.startsWith("http", ignoreCase = true)) {
            return null
        }
        val aDirectory = File(getExternalPathDirectory(aContext), aFolderName)
        val aFileName = aUrl.substringAfterLast('/')
        if (!fileExists(aDirectory, aFileName) && !makeDownloadNew(aUrl, aDirectory, aFileName)) {
            return null
        }
        return File(aDirectory, aFileName)
    }

    /**
     * Compresses the video attachments into their own folders in the background, points the
     * attachments at the compressed copies, then hands the list back on the main thread.
     */
    fun editCompressImageVideo(
        aContext: Context?, aList: ArrayList<MobileLibraries>?, aListener: videointerface?,
        aRecordID: String?, aModule: Module?, aPassModule: Module?
    ) {
        val aAppContext = aContext ?: getAppContext()
        val aAttachments = aList ?: ArrayList()
        object : CoRoutineAsyncTask<Int, Int, String>() {
            override fun doInBackground(vararg params: Int?): String {
                for (aAttachment in aAttachments) {
                    try {
                        val aPath = aAttachment.LocalFilePath
                        if (getFileType(aPath) == "video" && File(aPath).exists()) {
                            val aCompressed = SiliCompressor.with(aAppContext).compressVideo(aPath, File(aPath).parent)
                            if (!aCompressed.isNullOrEmpty()) {
                                aAttachment.LocalFilePath = aCompressed
                            }
                        }
                    } catch (e: Exception) {
                        mLogger.e(TAG, e.toString())
                    }
                }
                return ""
            }

            override fun onPostExecute(result: String?) {
                aListener?.onTaskCompleted(aAttachments)
            }
        }.execute()
    }

    /**
     * Logs the result of the multi-image compression task.
     */
    fun myMethod(aResult: String?) {
        mLogger.d(TAG, "Compression result: " + aResult)
    }

    /*------------------------------------ Dialogs, keyboard, permissions --------------------*/

    fun showAlert(aContext: Context?, aMessage: String?) {
        if (aContext == null) {
            return
        }
        try {
            AlertDialog.Builder(aContext)
                .setTitle(aContext.getString(R.string.app_name))
                .setMessage(aMessage ?: "")
                .setCancelable(false)
                .setPositiveButton("OK") { aDialog, _ -> aDialog.dismiss() }
                .show()
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * A snackbar under aView, coloured with aColor (CommonValues.ALERT_SUCCESS/ALERT_FAILURE).
     */
    fun showAlert(aContext: Context?, aView: View?, aMessage: String?, aColor: Int) {
        if (aView == null) {
            showAlert(aContext, aMessage)
            return
        }
        try {
            val aSnackbar = Snackbar.make(aView, aMessage ?: "", Snackbar.LENGTH_LONG)
            aSnackbar.view.setBackgroundColor(aColor)
            aSnackbar.show()
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    fun showToast(aContext: Context?, aMessage: String?) {
        if (aContext == null) {
            return
        }
        Toast.makeText(aContext, aMessage ?: "", Toast.LENGTH_SHORT).show()
    }

    fun hideKeyboard(aContext: Context?) {
        try {
            val aActivity = aContext as? Activity ?: return
            val aView = aActivity.currentFocus ?: aActivity.window.decorView
            val aManager = aActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            aManager.hideSoftInputFromWindow(aView.windowToken, 0)
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    fun show_keyboard(aContext: Context?) {
        try {
            val aActivity = aContext as? Activity ?: return
            val aManager = aActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val aView = aActivity.currentFocus
            if (aView != null) {
                aManager.showSoftInput(aView, InputMethodManager.SHOW_IMPLICIT)
            } else {
                aManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * True when the camera and storage permissions are granted; otherwise asks for them and
     * returns false (the caller acts on the next tap).
     */
    fun requestPermission(aActivity: Activity?): Boolean {
        if (aActivity == null) {
            return false
        }
        val aMissing = PICKER_PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(aActivity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (aMissing.isEmpty()) {
            return true
        }
        ActivityCompat.requestPermissions(aActivity, aMissing.toTypedArray(), CommonValues.RC_PHOTO_PICKER_PERM)
        return false
    }

    fun locationPermission(aContext: Context?): Boolean {
        val aAppContext = aContext ?: return false
        return ContextCompat.checkSelfPermission(aAppContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    fun isLocationEnabled(aContext: Context?): Boolean {
        val aAppContext = aContext ?: return false
        val aManager = aAppContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return aManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                aManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * A full-screen pager over the images, starting at aPosition.
     */
    fun popupAttachment(aTitle: String?, aList: ArrayList<ImagesVideos>?, aContext: Context?, aIsViewOnly: Boolean, aPosition: Int) {
        if (aContext == null) {
            return
        }
        try {
            val aDialog = Dialog(aContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val aPager = ViewPager2(aContext)
            aPager.adapter = ViewPagerAdapter(aContext, aList ?: ArrayList(), aIsViewOnly)
            aDialog.setContentView(aPager)
            if (!aTitle.isNullOrEmpty()) {
                aDialog.setTitle(aTitle)
            }
            aPager.setCurrentItem(aPosition, false)
            aDialog.show()
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Shortens a caption to 150 characters with a "Read More" link that shows the whole text.
     */
    fun addReadMore(aText: String?, aTextView: TextView?, aContext: Context?) {
        if (aTextView == null || aText.isNullOrEmpty() || aText.length <= READ_MORE_LENGTH) {
            return
        }
        val aReadMore = " Read More"
        val aSpannable = SpannableString(aText.substring(0, READ_MORE_LENGTH) + "..." + aReadMore)
        aSpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                aTextView.text = aText
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, aSpannable.length - aReadMore.length, aSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        aTextView.text = aSpannable
        aTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    /*------------------------------------ Device --------------------------------------------*/

    fun getDeviceId(aContext: Context?): String {
        val aAppContext = aContext ?: getAppContext()
        return Settings.Secure.getString(aAppContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun getOSVersion(): String {
        return Build.VERSION.RELEASE ?: ""
    }

    fun getAndroidDeviceModel(): String {
        return Build.MANUFACTURER + " " + Build.MODEL
    }

    fun getDeviceTimeZone(): String {
        return TimeZone.getDefault().id
    }

    fun getDeviceHeight(aContext: Context?): Int {
        return (aContext ?: getAppContext()).resources.displayMetrics.heightPixels
    }

    fun getDevicewidth(aContext: Context?): Int {
        return (aContext ?: getAppContext()).resources.displayMetrics.widthPixels
    }

    /**
     * The screen diagonal in inches.
     */
    fun getScreenSize(aContext: Context?): Double {
        val aMetrics = (aContext ?: getAppContext()).resources.displayMetrics
        val aWidth = aMetrics.widthPixels / aMetrics.xdpi.toDouble()
        val aHeight = aMetrics.heightPixels / aMetrics.ydpi.toDouble()
        return Math.sqrt(aWidth * aWidth + aHeight * aHeight)
    }

    /**
     * True on the first run after a fresh install (not after an update).
     */
    fun isFirstInstall(aContext: Context?): Boolean {
        return try {
            val aAppContext = aContext ?: getAppContext()
            val aInfo = aAppContext.packageManager.getPackageInfo(aAppContext.packageName, 0)
            aInfo.firstInstallTime == aInfo.lastUpdateTime
        } catch (e: Exception) {
            true
        }
    }

    private fun isTablet(aContext: Context): Boolean {
        return aContext.resources.configuration.smallestScreenWidthDp >= 600
    }

    /**
     * The place name (first address line) at a point, "" when none is found.
     */
    fun getLocationName(aContext: Context?, aLatitude: Double, aLongitude: Double): String {
        return try {
            @Suppress("DEPRECATION")
            val aAddresses = Geocoder(aContext ?: getAppContext(), Locale.getDefault()).getFromLocation(aLatitude, aLongitude, 1)
            if (aAddresses.isNullOrEmpty()) "" else aAddresses[0].getAddressLine(0) ?: ""
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
            ""
        }
    }

    /**
     * True when the "lat,long" point lies within the filter tag's search distance (in km) of the
     * tag's own point.
     */
    fun getNearestLocation(aList: List<FormTag>?, aLatitude: String?, aLongitude: String?, aTag: FormTag?): Boolean {
        val aLat = aLatitude?.trim()?.toDoubleOrNull() ?: return false
        val aLong = aLongitude?.trim()?.toDoubleOrNull() ?: return false
        val aFilterTag = aTag ?: return false
        val aDistance = aFilterTag.getSearchDistance()?.trim()?.toDoubleOrNull() ?: return false
        val aResult = FloatArray(1)
        Location.distanceBetween(aFilterTag.getMLat() ?: 0.0, aFilterTag.getMLong() ?: 0.0, aLat, aLong, aResult)
        return aResult[0] <= aDistance * 1000
    }

    /*------------------------------------ Field and view styling ----------------------------*/

    /**
     * Applies the global title and outline settings to a form field: title font and colour on
     * the hint, value font and colour on the text, and the outline colour (the focus colour while
     * focused and editable).
     */
    fun setGlobalSettingforfieldtittleoutline(
        aEditText: TextView?, aEditTextInput: TextInputLayout?, aContext: Context?,
        aIsFocused: Boolean, aIsReadOnly: Boolean = false
    ) {
        applyGlobalOutline(aEditText, aEditTextInput, aContext, aIsFocused, aIsReadOnly)
    }

    /**
     * Same as setGlobalSettingforfieldtittleoutline, for lookup (auto-complete) fields.
     */
    fun setGlobalSettingforfieldtittleoutlineAutoCompleteText(
        aEditText: TextView?, aEditTextInput: TextInputLayout?, aContext: Context?,
        aIsFocused: Boolean, aIsReadOnly: Boolean = false
    ) {
        applyGlobalOutline(aEditText, aEditTextInput, aContext, aIsFocused, aIsReadOnly)
    }

    private fun applyGlobalOutline(
        aEditText: TextView?, aEditTextInput: TextInputLayout?, aContext: Context?,
        aIsFocused: Boolean, aIsReadOnly: Boolean
    ) {
        val aGlobalSetting = getGlobalSetting() ?: return
        try {
            setFeildTittleFontandColor(aGlobalSetting, aEditText, aEditTextInput, aContext)
            setFeildValueFontandColor(aGlobalSetting, aEditText, aEditTextInput, aContext, aIsFocused && !aIsReadOnly)
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * The title font, size and colour of the global settings on the field's hint.
     */
    fun setFeildTittleFontandColor(aGlobalSetting: Globalsetting?, aEditText: TextView?, aEditTextInput: TextInputLayout?, aContext: Context?) {
        if (aGlobalSetting == null || aEditTextInput == null) {
            return
        }
        try {
            val aTypeface = Utility.setFont(aGlobalSetting.getAppFieldTitleFontName(), aContext ?: getAppContext())
            if (aTypeface != null) {
                aEditTextInput.typeface = aTypeface
            }
            val aColor = parseColor(aGlobalSetting.getAppFieldTitleFontColor())
            if (aColor != null) {
                aEditTextInput.defaultHintTextColor = ColorStateList.valueOf(aColor)
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * The value font, size and colour of the global settings on the field's text, and the outline
     * colour (the focus colour when aIsFocused).
     */
    fun setFeildValueFontandColor(
        aGlobalSetting: Globalsetting?, aEditText: TextView?, aEditTextInput: TextInputLayout?,
        aContext: Context?, aIsFocused: Boolean
    ) {
        if (aGlobalSetting == null) {
            return
        }
        try {
            applyTextStyle(
                aEditText, aGlobalSetting.getAppFieldValueFontName(), aGlobalSetting.getAppFieldValueFontSize(),
                aGlobalSetting.getAppFieldValueFontColor(), aContext
            )
            val aOutline = parseColor(aGlobalSetting.getAppFieldOutlineBorderColor())
            val aFocus = parseColor(aGlobalSetting.getAppFieldOutlineBorderFocusColor()) ?: aOutline
            if (aEditTextInput != null && aOutline != null && aFocus != null) {
                aEditTextInput.setBoxStrokeColorStateList(
                    ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()),
                        intArrayOf(aFocus, if (aIsFocused) aFocus else aOutline)
                    )
                )
                if (aIsFocused) {
                    aEditTextInput.hintTextColor = ColorStateList.valueOf(aFocus)
                }
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Title font, size and colour of the global settings (field labels).
     */
    fun setImageLableFontandColor(aTextView: TextView?, aContext: Context?) {
        val aGlobalSetting = getGlobalSetting() ?: return
        applyTextStyle(
            aTextView, aGlobalSetting.getAppFieldTitleFontName(), aGlobalSetting.getAppFieldTitleFontSize(),
            aGlobalSetting.getAppFieldTitleFontColor(), aContext
        )
    }

    /**
     * Value font, size and colour of the global settings (field values shown as text).
     */
    fun setlableValueFontandColor(aTextView: TextView?, aContext: Context?) {
        applyGlobalValueStyle(aTextView, aContext)
    }

    fun setImageLableValueFontandColor(aTextView: TextView?, aContext: Context?) {
        applyGlobalValueStyle(aTextView, aContext)
    }

    fun setEditTextValueFontandColor(aEditText: TextView?, aContext: Context?) {
        applyGlobalValueStyle(aEditText, aContext)
    }

    fun setSwitchControlFontandColor(aSwitch: CompoundButton?, aContext: Context?) {
        applyGlobalValueStyle(aSwitch, aContext)
    }

    /**
     * Value style on the radio button's text; the button is tinted with the outline focus colour,
     * or the plain outline colour when read-only.
     */
    fun setlableRadioButtonFontandColor(aRadioButton: CompoundButton?, aContext: Context?, aIsReadOnly: Boolean = false) {
        val aGlobalSetting = getGlobalSetting() ?: return
        applyGlobalValueStyle(aRadioButton, aContext)
        val aColor = parseColor(
            if (aIsReadOnly) aGlobalSetting.getAppFieldOutlineBorderColor() else aGlobalSetting.getAppFieldOutlineBorderFocusColor()
        )
        if (aRadioButton != null && aColor != null) {
            CompoundButtonCompat.setButtonTintList(aRadioButton, ColorStateList.valueOf(aColor))
        }
    }

    /**
     * The IM wall font, size and colour of the global settings (wall messages).
     */
    fun setImwallFieldFontandSizeandColor(aTextView: TextView?, aContext: Context?) {
        val aGlobalSetting = getGlobalSetting() ?: return
        applyTextStyle(
            aTextView, aGlobalSetting.getAppIMWALLFontName(), aGlobalSetting.getAppIMWALLFontSize(),
            aGlobalSetting.getAppIMWALLFontColor(), aContext
        )
    }

    /**
     * The menu item font, size and colour of the custom home page settings.
     */
    fun setCustomHomeMenuFont(aContext: Context?, aSettings: AppHomeMainSettings?, aTextView: TextView?) {
        if (aSettings == null) {
            return
        }
        applyTextStyle(aTextView, aSettings.getMenuItemFontName(), aSettings.getMenuItemFontSize(), aSettings.getMenuItemFontColor(), aContext)
    }

    /**
     * The view field's value style on the value and its title style on the label.
     */
    fun setFieldTextValueANDFieldLabelValue(aValueText: TextView?, aLabelText: TextView?, aField: MobileViewListField?, aContext: Context?) {
        setFieldTextValueSettings(aValueText, aField, aContext)
        setFieldLabelValueSettings(aLabelText, aField, aContext)
    }

    fun setFieldLabelValueSettings(aLabelText: TextView?, aField: MobileViewListField?, aContext: Context?) {
        if (aField == null || aLabelText == null) {
            return
        }
        applyTextStyle(aLabelText, aField.getTitleFontName(), aField.getTitleFontSize(), aField.getTitleFontColor(), aContext)
        val aGravity = gravityFromAlignment(aField.getTitleAlignment())
        if (aGravity != null) {
            aLabelText.gravity = aGravity
        }
    }

    fun setFieldTextValueSettings(aValueText: TextView?, aField: MobileViewListField?, aContext: Context?) {
        if (aField == null || aValueText == null) {
            return
        }
        applyTextStyle(aValueText, aField.getFontName(), aField.getFontSize(), aField.getFontColor(), aContext)
        val aGravity = gravityFromAlignment(aField.getAlignment())
        if (aGravity != null) {
            aValueText.gravity = aGravity
        }
    }

    /**
     * Aligns the layout that holds a view field (KPI indicator, location) with the field.
     */
    fun setaIVKPYIndicatorValue(aLayout: View?, aField: MobileViewListField?, aContext: Context?) {
        val aGravity = gravityFromAlignment(aField?.getAlignment()) ?: return
        if (aLayout is LinearLayout) {
            aLayout.gravity = aGravity
        }
    }

    /**
     * Aligns a link/button field's layout and styles its text with the field's value settings.
     */
    fun setViewLayoutSettings(aLayout: View?, aTextView: TextView?, aField: MobileViewListField?, aContext: Context?) {
        setaIVKPYIndicatorValue(aLayout, aField, aContext)
        setFieldTextValueSettings(aTextView, aField, aContext)
    }

    private fun applyGlobalValueStyle(aTextView: TextView?, aContext: Context?) {
        val aGlobalSetting = getGlobalSetting() ?: return
        applyTextStyle(
            aTextView, aGlobalSetting.getAppFieldValueFontName(), aGlobalSetting.getAppFieldValueFontSize(),
            aGlobalSetting.getAppFieldValueFontColor(), aContext
        )
    }

    private fun applyTextStyle(aTextView: TextView?, aFontName: String?, aFontSize: String?, aFontColor: String?, aContext: Context?) {
        if (aTextView == null) {
            return
        }
        try {
            val aTypeface = Utility.setFont(aFontName, aContext ?: aTextView.context)
            if (aTypeface != null) {
                aTextView.typeface = aTypeface
            }
            val aSize = aFontSize?.trim()?.toFloatOrNull()
            if (aSize != null && aSize > 0) {
                aTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, aSize)
            }
            val aColor = parseColor(aFontColor)
            if (aColor != null) {
                aTextView.setTextColor(aColor)
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    private fun gravityFromAlignment(aAlignment: String?): Int? {
        return when (aAlignment?.trim()?.lowercase(Locale.getDefault())) {
            "left", "1" -> Gravity.START or Gravity.CENTER_VERTICAL
            "center", "centre", "2" -> Gravity.CENTER
            "right", "3" -> Gravity.END or Gravity.CENTER_VERTICAL
            else -> null
        }
    }

    private fun parseColor(aColor: String?): Int? {
        if (aColor.isNullOrBlank()) {
            return null
        }
        return try {
            Color.parseColor(aColor.trim())
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The settings that TKMainActivity keeps in the "globalsettings" preference; null before they
     * are stored.
     */
    private fun getGlobalSetting(): Globalsetting? {
        return try {
            TKPrefs.getObject("globalsettings", Globalsetting::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The document type icon for an extension; non-image files also show it as their preview.
     */
    fun setDocumentIcon(aPreview: ImageView?, aFileTypeIcon: ImageView?, aExtension: String?) {
        val aIcon = when (aExtension?.lowercase(Locale.getDefault())) {
            "pdf" -> R.drawable.ic_doc_pdf
            "doc", "docx", "dot", "dotx" -> R.drawable.ic_doc_wrd
            "xls", "xlsx", "csv" -> R.drawable.ic_doc_xls
            "ppt", "pptx", "pps" -> R.drawable.ic_doc_ppt
            "txt" -> R.drawable.ic_doc_txt
            "rtf" -> R.drawable.ic_doc_rtf
            "png", "jpg", "jpeg", "gif", "tif", "tiff", "bmp" -> R.drawable.ic_doc_img
            "mp3" -> R.drawable.ic_doc_aud
            "mp4", "mov" -> R.drawable.ic_doc_vid
            else -> R.drawable.ic_doc_unk
        }
        aFileTypeIcon?.setImageResource(aIcon)
        if (aIcon != R.drawable.ic_doc_img && aIcon != R.drawable.ic_doc_vid) {
            aPreview?.setImageResource(aIcon)
        }
    }

    /**
     * "1" crops the image to fill its frame, "2" keeps the view's own scale type, anything else
     * fits it inside.
     */
    fun setImageDisplayType(aImageView: ImageView?, aType: String?) {
        if (aImageView == null) {
            return
        }
        when (aType) {
            "1" -> {
                aImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                aImageView.adjustViewBounds = true
            }
            "2" -> {
            }
            else -> aImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    /**
     * Shows the location icon when the field has a value; the coordinates themselves only when
     * the field is set to show them ("1").
     */
    fun setGeoLocationIconInView(aValue: String?, aIsShowCoordinate: String?, aTextView: TextView?, aImageView: ImageView?) {
        if (aValue.isNullOrBlank()) {
            aImageView?.visibility = View.GONE
            aTextView?.text = ""
            return
        }
        aImageView?.visibility = View.VISIBLE
        aTextView?.visibility = if (aIsShowCoordinate == "1") View.VISIBLE else View.GONE
    }

    /**
     * The form version: the "lat,long" text stays in the field (it is read back from there) but
     * is not shown unless the field shows coordinates ("1").
     */
    fun setGeoLocationIconInForm(aContext: Context?, aIsShowCoordinate: String?, aEditText: TextView?) {
        if (aEditText != null && aIsShowCoordinate != "1") {
            aEditText.setTextColor(Color.TRANSPARENT)
        }
    }

    /**
     * Tapping the icon opens the map at the field's "lat,long" value.
     */
    fun setGeoIconClickListnerInView(aContext: Context?, aValue: String?, aImageView: ImageView?, aModule: Module?, aFragmentManager: TKFragmentManager?) {
        val aParts = (aValue ?: "").split(",")
        val aLatitude = aParts.getOrNull(0)?.trim()?.toDoubleOrNull() ?: return
        val aLongitude = aParts.getOrNull(1)?.trim()?.toDoubleOrNull() ?: return
        aImageView?.setOnClickListener {
            val aBundle = Bundle()
            aBundle.putBoolean("FromListItemIconClick", true)
            aBundle.putDouble("latitude", aLatitude)
            aBundle.putDouble("longitude", aLongitude)
            aBundle.putSerializable("pass_Module", aModule ?: Module())
            aBundle.putString("place_name", getLocationName(aContext, aLatitude, aLongitude))
            aFragmentManager?.updateContent(MapsFragment(), "MapsFragment", aBundle)
        }
    }

    /**
     * Tints a location icon with the brand colour once a location is set.
     */
    fun setLocationIconColor(aContext: Context?, aImageView: ImageView?) {
        val aColor = parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")) ?: return
        if (aImageView != null) {
            ImageViewCompat.setImageTintList(aImageView, ColorStateList.valueOf(aColor))
        }
    }

    /**
     * A MultiRichText cell of a list: its label and the rich text, which opens on tap (the
     * record's rich-text view, or the text itself when already inside that view).
     */
    fun setMultiRichTextCreationForView(
        aInflater: LayoutInflater?, aGridLayout: GridLayout?, aParams: GridLayout.LayoutParams?,
        aField: MobileViewListField?, aValue: String?, aContext: Context?, aMobileView: MobileView?,
        aFragmentManager: TKFragmentManager?, aPassModule: Module?, aContact: Map<String, String?>?,
        aRichTextView: String? = ""
    ) {
        if (aInflater == null || aGridLayout == null) {
            return
        }
        try {
            val aView = aInflater.inflate(R.layout.inflate_view_textview, null, false)
            val aValueText = aView.findViewById<TextView>(R.id.dynamic_list_child_TXT)
            val aLabelText = aView.findViewById<TextView>(R.id.dynamic_list_label_TXT)
            aLabelText?.text = aField?.getLabel() ?: ""
            aLabelText?.visibility = if (aField?.getIsHideFieldTitle() == "1") View.GONE else View.VISIBLE
            aValueText?.text = fromHtml(aValue)
            setFieldTextValueANDFieldLabelValue(aValueText, aLabelText, aField, aContext)
            if (aFragmentManager != null && aMobileView != null) {
                val aModule = if (aRichTextView.isNullOrEmpty()) aPassModule else Module()
                aValueText?.setOnClickListener(
                    MultiRichTextClickListener(aModule ?: Module(), HashMap<String, Any?>(aContact ?: emptyMap()), aFragmentManager, aValue, aMobileView)
                )
            }
            if (aParams != null) aGridLayout.addView(aView, aParams) else aGridLayout.addView(aView)
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /*------------------------------------ Images --------------------------------------------*/

    /**
     * Loads a two-option or reaction image: a drawable when aAppPath is "Resource", otherwise the
     * downloaded copy (switch_images or like_images under aAppPath), or the URL itself while
     * online. With isFromUrl the URL is preferred whenever online; isAllowCrop crops to fill.
     */
    fun loadImageForCommon(
        aContext: Context?, aImageView: ImageView?, aNetworkManager: NetworkManager?, aImageURL: String?,
        aAppPath: String?, aResourceID: Int = 0, isFromUrl: Boolean = false, isAllowCrop: Boolean = false
    ) {
        if (aContext == null || aImageView == null) {
            return
        }
        try {
            if (aAppPath == "Resource") {
                if (aResourceID != 0) {
                    Glide.with(aContext).load(aResourceID).into(aImageView)
                }
                return
            }
            if (aImageURL.isNullOrEmpty()) {
                return
            }
            val aFileName = aImageURL.substringAfterLast('/')
            val aLocal = listOf(File("$aAppPath/switch_images", aFileName), File("$aAppPath/like_images", aFileName))
                .firstOrNull { it.exists() }
            val aOnline = aNetworkManager?.isInternetOn(aContext) ?: false
            val aRequest = when {
                isFromUrl && aOnline -> Glide.with(aContext).load(aImageURL)
                aLocal != null -> Glide.with(aContext).load(aLocal)
                aOnline -> Glide.with(aContext).load(aImageURL)
                else -> return
            }
            if (isAllowCrop) aRequest.centerCrop().into(aImageView) else aRequest.fitCenter().into(aImageView)
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Loads an image path or URL, or with aIsResource the drawable aResourceID.
     */
    fun loadFromUrlGlide(aUrl: String?, aImageView: ImageView?, aContext: Context?, aIsResource: Boolean = false, aResourceID: Int = 0) {
        if (aContext == null || aImageView == null) {
            return
        }
        try {
            if (aIsResource) {
                Glide.with(aContext).load(aResourceID).into(aImageView)
            } else if (!aUrl.isNullOrEmpty()) {
                val aFile = File(aUrl)
                if (aFile.exists()) Glide.with(aContext).load(aFile).into(aImageView) else Glide.with(aContext).load(aUrl).into(aImageView)
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /*------------------------------------ Form field helpers --------------------------------*/

    /**
     * True when the field view carries its tag (the FormTag the form builder set).
     */
    fun checkEditTextTag(aView: View?): Boolean {
        return aView?.tag != null
    }

    /**
     * Limits the text to the field length ("" or no number: no limit).
     */
    fun setFiledLength(aEditText: TextView?, aLength: String?) {
        val aMax = aLength?.trim()?.toIntOrNull() ?: return
        if (aEditText != null && aMax > 0) {
            aEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(aMax))
        }
    }

    fun setEditTextMaxLength(aEditText: TextView?, aMaxLength: Int) {
        aEditText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(aMaxLength))
    }

    /**
     * Lets the date field be typed into (date/time keyboard).
     */
    fun setCalenderEditTextInputType(aEditText: TextView?) {
        aEditText?.inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_NORMAL
    }

    /**
     * Keeps at most the field's decimal places after the point, and a minus sign only in front
     * when aAllowMinus. Added to the filters already set (the length limit).
     */
    fun setDecimalPoint(aEditText: TextView?, aField: Field?, aAllowMinus: Boolean) {
        if (aEditText == null) {
            return
        }
        val aDecimalPlace = aField?.getDecimalPlace()?.trim()?.toIntOrNull()
        val aFilter = InputFilter { aSource, aStart, aEnd, aDest, aDestStart, aDestEnd ->
            val aNew = aDest.substring(0, aDestStart) + aSource.subSequence(aStart, aEnd) + aDest.substring(aDestEnd)
            val aUnsigned = if (aAllowMinus) aNew.removePrefix("-") else aNew
            val aDecimals = aUnsigned.substringAfter(".", "")
            if (aUnsigned.contains("-") || aUnsigned.count { it == '.' } > 1 ||
                (aDecimalPlace != null && aDecimals.length > aDecimalPlace)
            ) "" else null
        }
        aEditText.filters = aEditText.filters + aFilter
    }

    /**
     * Shows the field's current number with thousands separators.
     */
    fun setCommaSeparate(aEditText: TextView?, aField: Field?, aFieldSubType: FieldSubType?, aAllowMinus: Boolean) {
        if (aEditText == null) {
            return
        }
        var aRaw = aEditText.text.toString().replace(",", "")
        if (!aAllowMinus) {
            aRaw = aRaw.replace("-", "")
        }
        aEditText.text = formatWithComma(aRaw, aField, aFieldSubType)
    }

    /**
     * While editing the separators are taken out, so the plain number can be typed.
     */
    fun setCommaSeparateHasFocus(aEditText: TextView?, aField: Field?, aFieldSubType: FieldSubType?, aAllowMinus: Boolean) {
        if (aEditText == null) {
            return
        }
        var aType = InputType.TYPE_CLASS_NUMBER
        if (isDecimalSubType(aFieldSubType)) aType = aType or InputType.TYPE_NUMBER_FLAG_DECIMAL
        if (aAllowMinus) aType = aType or InputType.TYPE_NUMBER_FLAG_SIGNED
        aEditText.text = aEditText.text.toString().replace(",", "")
        aEditText.inputType = aType
        if (aEditText is android.widget.EditText) {
            aEditText.setSelection(aEditText.text.length)
        }
    }

    /**
     * Leaving the field puts the separators back.
     */
    fun setCommaSeparateHasNotFocus(aEditText: TextView?, aField: Field?, aFieldSubType: FieldSubType?) {
        if (aEditText == null) {
            return
        }
        aEditText.text = formatWithComma(aEditText.text.toString().replace(",", ""), aField, aFieldSubType)
    }

    private fun formatWithComma(aRaw: String, aField: Field?, aFieldSubType: FieldSubType?): String {
        if (aRaw.isBlank()) {
            return aRaw
        }
        return try {
            val aDecimals = if (isDecimalSubType(aFieldSubType)) aField?.getDecimalPlace()?.trim()?.toIntOrNull() ?: 0 else 0
            val aPattern = if (aDecimals > 0) "#,##0." + "0".repeat(aDecimals) else "#,##0"
            DecimalFormat(aPattern).format(BigDecimal(aRaw.trim()))
        } catch (e: Exception) {
            aRaw
        }
    }

    private fun isDecimalSubType(aFieldSubType: FieldSubType?): Boolean {
        return aFieldSubType?.getInternalName() in DECIMAL_SUB_TYPES
    }

    /**
     * Shows the field's currency or unit symbol after the hint, e.g. "Amount (£)".
     */
    fun setSymbolHint(aContext: Context?, aEditTextInput: TextInputLayout?, aSymbolID: String?) {
        if (aEditTextInput == null || aSymbolID.isNullOrEmpty()) {
            return
        }
        try {
            val aSymbol = TKDbHelper(aContext ?: getAppContext()).getSymbolData("Symbol", aSymbolID).getSymbolText()
            if (!aSymbol.isNullOrEmpty()) {
                aEditTextInput.hint = (aEditTextInput.hint ?: "").toString() + " (" + aSymbol + ")"
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Leaves room at the end of a lookup field for its add icon.
     */
    fun setPaddingForAutoCompleteEditText(aContext: Context?, aEditText: TextView?) {
        if (aEditText == null) {
            return
        }
        aEditText.setPaddingRelative(
            aEditText.paddingStart, aEditText.paddingTop,
            pxFromDp(aContext ?: aEditText.context, 40), aEditText.paddingBottom
        )
    }

    /**
     * The value(s) a fixed-list spinner keeps in its layout tag: one ID, or the IDs joined by ",".
     */
    fun getValueFromSpinnerFixedAsString(aLayout: View?): String {
        return when (val aTag = aLayout?.tag) {
            is String -> aTag
            is Collection<*> -> aTag.filterNotNull().joinToString(",")
            else -> ""
        }
    }

    fun getSpinnerTextValue(aEditText: TextView?): String {
        return aEditText?.text?.toString() ?: ""
    }

    /**
     * Saves the view list's filter values (retained preferences, keyed by the view list ID) while
     * a search is applied, and clears them otherwise.
     */
    fun toRetainFilterSearchSave(aContext: Context?, aFilterList: List<CommonSaveValue>?, aViewListID: String, aIsSearch: Boolean) {
        if (aIsSearch && !aFilterList.isNullOrEmpty()) {
            TKPrefs.putStringRetain(aViewListID, Gson().toJson(aFilterList))
        } else {
            TKPrefs.putStringRetain(aViewListID, "")
        }
    }

    /**
     * Numbers the subgrid rows from 1 in their current order.
     */
    fun reOrderPosition(aList: MutableList<LinkedHashMap<String, String>>?) {
        aList?.forEachIndexed { aIndex, aRow -> aRow[Utility.ItemNo] = (aIndex + 1).toString() }
    }

    /**
     * The name and colour of a KPI indicator value (a ListValue ID); empty when it has no name.
     */
    fun GenericInidcator(aValue: String?): HashMap<String, String> {
        val aResult = HashMap<String, String>()
        if (aValue.isNullOrEmpty()) {
            return aResult
        }
        try {
            val aDBHelper = tkDbHelper ?: return aResult
            val aName = aDBHelper.getListValueFromID("ListValue", aValue)
            if (aName.isNotEmpty()) {
                aResult["Name"] = aName
                aResult["Color"] = aDBHelper.getFieldListValueColor("ListValue", aValue)
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
        return aResult
    }

    /**
     * What the user's roles may do in a subgrid: a right is given when the subgrid allows it and
     * names no roles for it, or names one of the user's roles. A subgrid without a role row allows
     * everything.
     */
    fun checkSubgridSecurityRole(aContext: Context?, aRole: SecuritySubgridRole?): SecurityRoleForMobileSubgrid {
        val aResult = SecurityRoleForMobileSubgrid()
        if (aRole == null || aRole.getSecuritySubgridRoleId().isNullOrEmpty()) {
            aResult.IsAdd = "1"
            aResult.IsEdit = "1"
            aResult.IsDelete = "1"
            return aResult
        }
        val aUserRoles = try {
            stringToArray(TKSecurityRole(aContext ?: getAppContext()).securityRoleIds, ",")
        } catch (e: Exception) {
            ArrayList()
        }
        aResult.IsAdd = subgridRight(aRole.getIsAddable(), aRole.getAddableSecurityRoleIds(), aUserRoles)
        aResult.IsEdit = subgridRight(aRole.getIsEditable(), aRole.getEditableSecurityRoleIds(), aUserRoles)
        aResult.IsDelete = subgridRight(aRole.getIsDeleteable(), aRole.getDeleteSecurityRoleIds(), aUserRoles)
        return aResult
    }

    private fun subgridRight(aFlag: String?, aRoleIDs: String?, aUserRoles: List<String>): String {
        val aAllowed = aFlag == "1" || aFlag.equals("true", ignoreCase = true)
        val aRoles = stringToArray(aRoleIDs, ",")
        return if (aAllowed && (aRoles.isEmpty() || aRoles.any { aRole -> aUserRoles.any { it.equals(aRole, ignoreCase = true) } })) "1" else "0"
    }

    /*------------------------------------ Notifications -------------------------------------*/

    /**
     * The unread notification count on the toolbar badge (hidden at 0, "99+" above 99).
     */
    fun setNotificationCount(aDBHelper: TKDbHelper?, aView: View?) {
        try {
            val aCountText = aView?.findViewById<TextView>(R.id.notification_count_txt) ?: return
            val aCount = (aDBHelper ?: tkDbHelper)?.getNotificationCount() ?: 0
            when {
                aCount <= 0 -> aCountText.visibility = View.GONE
                aCount > 99 -> {
                    aCountText.visibility = View.VISIBLE
                    aCountText.text = "99+"
                }
                else -> {
                    aCountText.visibility = View.VISIBLE
                    aCountText.text = aCount.toString()
                }
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * The badge as in setNotificationCount; tapping it opens the notification list.
     */
    fun setNotificationCountwithNavigation(aDBHelper: TKDbHelper?, aView: View?, aFragmentManager: TKFragmentManager?) {
        setNotificationCount(aDBHelper, aView)
        aView?.findViewById<View>(R.id.notification_count_layout)?.setOnClickListener {
            aFragmentManager?.updateContent(TKNotificationListFragment(), "TKNotificationListFragment", null)
        }
    }

    /*------------------------------------ Data ----------------------------------------------*/

    /**
     * Adds a change note to the record's IM wall (an audit entry, kept local until the sync).
     */
    fun saveIMWall(aActionType: String?, aMessage: String?, aModule: Module?, aContext: Context?, aRecordID: String?) {
        try {
            val aNow = getUTCTime()
            val aUserID = getCurrentUser()
            val aItem = ItemMessage()
            aItem.setIMWallID(createUniqueId().uppercase(Locale.getDefault()))
            aItem.setIMWallName("")
            aItem.setModuleID(aModule?.getModuleID() ?: "")
            aItem.setRecordID(aRecordID ?: "")
            aItem.setModuleInternalName(aModule?.getInternalName() ?: "")
            aItem.setIsActive("1")
            aItem.setCreatedOn(aNow)
            aItem.setCreatedBy(aUserID)
            aItem.setModifiedOn(aNow)
            aItem.setModifiedBy(aUserID)
            aItem.setIsDeleted("0")
            aItem.setDeletedOn("")
            aItem.setDeletedBy("")
            aItem.setActionType(aActionType ?: "")
            aItem.setFileType("")
            aItem.setFileURL("")
            aItem.setFileName("")
            aItem.setComments(aMessage ?: "")
            aItem.setIsLocal("1")
            TKInsertHelper(aContext ?: getAppContext()).insertToIMWall(aItem)
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Copies each mapped subgrid value into its core field of the record.
     */
    fun updateSubgridValueToCoreValue(aRecordID: String?, aList: List<SubgridFieldToCoreField>?, aDBHelper: TKDbHelper?) {
        val aHelper = aDBHelper ?: tkDbHelper ?: return
        aList?.forEach { aHelper.updateSubgridValueToCoreValue(it, aRecordID ?: "") }
    }

    /**
     * Stores a reaction count in the record's field (marked local for the sync) and shows it in
     * the reaction label.
     */
    fun updateLikeCountToDB(
        aLikeValueCount: String?, aRecordID: String?, aPassModule: Module?, aFieldType: Field?,
        aDBHelper: TKDbHelper?, aFieldReaction: FieldReaction?, aTextLabel: AppCompatTextView?, aLikeValue: String?,
        aTextLeftLabel: AppCompatTextView?, aTextTopLabel: AppCompatTextView?, aTextBottomLabel: AppCompatTextView?,
        aLabelName: String?
    ) {
        try {
            val aTable = aPassModule?.getInternalName() ?: return
            val aColumn = aFieldType?.getInternalName() ?: return
            if (aDBHelper == null) {
                TKDbHelper(getAppContext())
            }
            TKDBManager.getDBDatabase().execSQL(
                "UPDATE " + quoteIdentifier(aTable) + " SET " + quoteIdentifier(aColumn) + " = ?, IsLocal = '1' WHERE " +
                        quoteIdentifier(aTable + "ID") + " = ?",
                arrayOf(aLikeValueCount ?: "0", aRecordID ?: "")
            )
            if (aTextLabel != null) {
                val aShownLabel = if ((aFieldReaction?.getIsShowLabel() ?: "0") != "0") aLabelName ?: "" else ""
                TKViewHelper().setAlignmentAndBold(
                    aShownLabel, aLikeValueCount ?: "", aTextLabel, aFieldReaction?.getAlignment() ?: "0",
                    aTextLeftLabel, aTextTopLabel, aTextBottomLabel
                )
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * The user's first reaction on a record's field, kept local until the sync.
     */
    fun createNewReactionHistory(
        aRecordID: String?, aPassModule: Module?, aFieldType: Field?, aIsDeleted: String?,
        aFieldReaction: FieldReaction?, aDBHelper: TKDbHelper?
    ) {
        try {
            val aNow = getUTCTime()
            val aUserID = getCurrentUser()
            val aHistory = ReactionHistory()
            aHistory.setReactionHistoryID(createUniqueId().uppercase(Locale.getDefault()))
            aHistory.setReactionID(aFieldReaction?.getReactionID() ?: "")
            aHistory.setFieldReactionID(aFieldReaction?.getFieldReactionID() ?: "")
            aHistory.setFieldID(aFieldType?.getFieldID() ?: "")
            aHistory.setModuleID(aPassModule?.getModuleID() ?: "")
            aHistory.setRecordID(aRecordID ?: "")
            aHistory.setReactedBy(aUserID)
            aHistory.setReactedOn(aNow)
            aHistory.setIsDeleted(aIsDeleted ?: "0")
            aHistory.setDeletedBy(if (aIsDeleted == "1") aUserID else "")
            aHistory.setDeletedOn(if (aIsDeleted == "1") aNow else "")
            aHistory.setCreatedBy(aUserID)
            aHistory.setCreatedOn(aNow)
            aHistory.setModifiedBy(aUserID)
            aHistory.setModifiedOn(aNow)
            aHistory.setIsLocal("1")
            (aDBHelper ?: tkDbHelper)?.insertReactionHistoryOnClick(aHistory)
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Turns an existing reaction on ("0") or off ("1"), kept local until the sync.
     */
    fun updateReactionHistory(aHistory: ReactionHistory?, aIsDeleted: String?, aDBHelper: TKDbHelper?) {
        if (aHistory == null) {
            return
        }
        try {
            val aNow = getUTCTime()
            val aUserID = getCurrentUser()
            aHistory.setIsDeleted(aIsDeleted ?: "0")
            aHistory.setReactedBy(aUserID)
            aHistory.setReactedOn(aNow)
            aHistory.setDeletedBy(if (aIsDeleted == "1") aUserID else "")
            aHistory.setDeletedOn(if (aIsDeleted == "1") aNow else "")
            aHistory.setModifiedBy(aUserID)
            aHistory.setModifiedOn(aNow)
            aHistory.setIsLocal("1")
            (aDBHelper ?: tkDbHelper)?.insertReactionHistoryOnClick(aHistory)
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * The rows of Data.<aTableName> of the offline-data response, every row whatever its IsActive,
     * as TKDbHelper.dbInsertData takes them: quoted column name to value text.
     */
    fun insertIsActiveZeroTables(aData: JSONObject?, aTableName: String): ArrayList<HashMap<String, String>> {
        val aRows = ArrayList<HashMap<String, String>>()
        try {
            val aArray = aData?.opt(aTableName) as? JSONArray ?: return aRows
            for (i in 0 until aArray.length()) {
                val aObject = aArray.optJSONObject(i) ?: continue
                val aRow = HashMap<String, String>()
                val aKeys = aObject.keys()
                while (aKeys.hasNext()) {
                    val aKey = aKeys.next()
                    aRow["'$aKey'"] = aObject.getString(aKey)
                }
                aRows.add(aRow)
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
        return aRows
    }

    /**
     * On logout: the preferences and the rows of every table are removed.
     */
    fun clearData(aContext: Context?, aDBHelper: TKDbHelper?) {
        try {
            TKPrefs.clear().commit()
            val aHelper = aDBHelper ?: TKDbHelper(aContext ?: getAppContext())
            for (aTable in getTableNames(TKDBManager.getDBDatabase())) {
                aHelper.clearTableData(aTable)
            }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
        }
    }

    /**
     * Drops every table of the database (used before createAllTables on an upgrade from
     * version 1).
     */
    fun dropTable(aDB: SQLiteDatabase) {
        for (aTable in getTableNames(aDB)) {
            try {
                aDB.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(aTable))
            } catch (e: Exception) {
                mLogger.e(TAG, e.toString())
            }
        }
    }

    /**
     * Creates the tables of the shipped schema (res/raw/tk_v2_schema.sql), one statement per ";".
     */
    fun createAllTables(aDB: SQLiteDatabase) {
        for (aStatement in getSchemaStatements()) {
            try {
                aDB.execSQL(aStatement)
            } catch (e: Exception) {
                mLogger.e(TAG, e.toString())
            }
        }
    }

    /**
     * Brings a version 2-4 database up to the schema: missing tables are created and missing
     * columns added (ALTER TABLE cannot add a key, so a key column comes in as a plain column).
     */
    fun alterTableFun(aDB: SQLiteDatabase, aOldVersion: Int) {
        mLogger.d(TAG, "Upgrading the schema from version $aOldVersion")
        for (aStatement in getSchemaStatements()) {
            try {
                val aMatch = CREATE_TABLE_PATTERN.find(aStatement) ?: continue
                val aTable = aMatch.groupValues[1]
                val aExisting = getColumnNames(aDB, aTable)
                if (aExisting.isEmpty()) {
                    aDB.execSQL(aStatement)
                    continue
                }
                val aBody = aStatement.substring(aStatement.indexOf('(') + 1, aStatement.lastIndexOf(')'))
                for (aDefinition in aBody.split(",")) {
                    val aParts = aDefinition.trim().split(Regex("\\s+"), 2)
                    val aColumn = aParts[0].trim('"', '\'', '[', ']', '`')
                    if (aColumn.isEmpty() || aExisting.any { it.equals(aColumn, ignoreCase = true) }) {
                        continue
                    }
                    val aType = aParts.getOrElse(1) { "TEXT" }.replace(Regex("(?i)PRIMARY\\s+KEY"), "").trim()
                    aDB.execSQL("ALTER TABLE " + quoteIdentifier(aTable) + " ADD COLUMN " + quoteIdentifier(aColumn) + " " + aType)
                }
            } catch (e: Exception) {
                mLogger.e(TAG, e.toString())
            }
        }
    }

    private fun getSchemaStatements(): List<String> {
        return try {
            val aText = getAppContext().resources.openRawResource(R.raw.tk_v2_schema).bufferedReader().use { it.readText() }
            aText.split(";").map { it.trim() }.filter { it.isNotEmpty() }
        } catch (e: Exception) {
            mLogger.e(TAG, e.toString())
            emptyList()
        }
    }

    private fun getTableNames(aDB: SQLiteDatabase): List<String> {
        val aTables = ArrayList<String>()
        aDB.rawQuery(
            "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name != 'android_metadata'",
            null
        ).use { aCursor ->
            while (aCursor.moveToNext()) {
                aTables.add(aCursor.getString(0))
            }
        }
        return aTables
    }

    private fun getColumnNames(aDB: SQLiteDatabase, aTable: String): List<String> {
        val aColumns = ArrayList<String>()
        aDB.rawQuery("PRAGMA table_info(" + quoteIdentifier(aTable) + ")", null).use { aCursor ->
            val aIndex = aCursor.getColumnIndex("name")
            while (aCursor.moveToNext()) {
                aColumns.add(aCursor.getString(aIndex))
            }
        }
        return aColumns
    }

    private fun quoteIdentifier(aName: String): String {
        return "\"" + aName.replace("\"", "\"\"") + "\""
    }

    companion object {

        private const val DB_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS"
        private const val READ_MORE_LENGTH = 150

        private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "tif", "tiff", "heic")
        private val VIDEO_EXTENSIONS = setOf("mp4", "mov", "3gp", "mkv", "avi", "webm", "m4v")
        private val DECIMAL_SUB_TYPES = setOf("Decimal", "SmallMoney", "BigMoney")
        private val AUDIT_SYSTEM_FIELDS = listOf(
            "CreatedOn", "CreatedBy", "ModifiedOn", "ModifiedBy", "DeletedOn", "DeletedBy",
            "IsDeleted", "IsActive", "IsLocal"
        )
        private val PICKER_PERMISSIONS = listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        private val CREATE_TABLE_PATTERN = Regex("(?i)CREATE\\s+TABLE\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?[\"'\\[`]?(\\w+)")

        /**
         * The headers of calls made before login (login, OTP resend, token refresh, site
         * settings).
         */
        fun addHeader(aContext: Context?): HashMap<String, String> {
            val aHeaders = HashMap<String, String>()
            aHeaders["Accept"] = "application/json"
            return aHeaders
        }

        /**
         * addHeader plus the JWT from login ("token") as a bearer token. A reply with the header
         * TokenFailure: 1 makes the caller refresh the token.
         */
        fun addAuthHeader(aContext: Context?): HashMap<String, String> {
            val aHeaders = addHeader(aContext)
            aHeaders["Authorization"] = "Bearer " + TKPrefs.getString("token", "")
            return aHeaders
        }

        /**
         * The Microsoft Graph bearer token header.
         */
        fun addOffice365Header(aAccessToken: String?): HashMap<String, String> {
            val aHeaders = HashMap<String, String>()
            aHeaders["Authorization"] = "Bearer " + (aAccessToken ?: "")
            return aHeaders
        }

        fun pxFromDp(aContext: Context?, aDp: Int): Int {
            val aDensity = aContext?.resources?.displayMetrics?.density ?: android.content.res.Resources.getSystem().displayMetrics.density
            return Math.round(aDp * aDensity)
        }
    }
}

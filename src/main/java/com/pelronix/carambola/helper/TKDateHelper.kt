package com.pelronix.carambola.helper

import com.pelronix.carambola.utils.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class TKDateHelper {

    /**
     * @Summary This Method is used to convert DB Date and Time format to User accessed formats.
     * @param aGivenDate - date string in the DB format.
     * @param dbDatetimeForamt - DB date and time format
     * @param viewDefaultDateTimeFormat - User access format for date and time.
     * @return formateed date string, or an empty string if the conversion fails.
     */
    fun convertToCurrentTimeZone(aGivenDate: String?, dbDatetimeForamt: String, viewDefaultDateTimeFormat: String): String {
        var format: String = ""
        try {
            // For converting the DB formated date and time to user added format, string to date.
            val sdf = SimpleDateFormat(dbDatetimeForamt)
            sdf.timeZone = TimeZone.getTimeZone("UTC")// DB time zone setting UTC (DB date and time is in UTC) so
            // A null or unparseable aGivenDate throws into the catch and yields an empty string.
            val dateFormate = sdf.parse(aGivenDate)

            // For converting the GMT (DB date and time) to current time zone (Default)
            sdf.isLenient = false
            val formatters = SimpleDateFormat(viewDefaultDateTimeFormat)// Formated date
            formatters.isLenient = false

            // Example with format HH:mm: stored 14:30 UTC shown in a UTC+05:30 zone becomes 20:00.
            formatters.timeZone = TimeZone.getTimeZone(getCurrentTimeZone())
            format = formatters.format(dateFormate)
        } catch (ParseE: Exception) {
            ParseE.printStackTrace()
            format = ""
        }

        return format
    }

    /**
     * Returns the default zone id, which convertToCurrentTimeZone passes back to
     * TimeZone.getTimeZone; the display name is only logged.
     */
    fun getCurrentTimeZone(): String {
        val current_now_calender = Calendar.getInstance()
        val zone = current_now_calender.timeZone
        Logger().e("CurrentTimeZone", zone.displayName)
        return zone.id
    }

    fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    val currentTimeMillis: Long
        @JvmName("currentTimeMillis") get() = System.currentTimeMillis()


}

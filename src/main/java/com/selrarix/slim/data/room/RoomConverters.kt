/*
 * Converts lists and Instants to the text or numbers Room stores, and formats Dates for display.
 * Lists are written as JSON array text, and an Instant can go to epoch milliseconds or to an
 * ISO-8601 string. AppDatabase builds it with a Moshi and registers it as a provided converter.
 */
package com.selrarix.slim.data.room

import android.icu.text.SimpleDateFormat
import android.icu.util.TimeZone
import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import org.json.JSONArray
import java.time.Instant
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale

@ProvidedTypeConverter
class RoomConverters(private val moshi: Moshi){
    private val timeFormat8601S = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SXXX", Locale.getDefault())
    /**
     * XXX writes the offset as +01:00, or Z at UTC. The format is kept in UTC, so it writes the Z
     * that Instant.parse reads back.
     */
    private val timeFormat8601 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
    /**
     * Both display formats use the device locale and zone, since neither sets a zone.
     */
    private val friendlyTimeFormat = SimpleDateFormat("HH:mm EEE, MMM d, yyyy", Locale.getDefault())
    /**
     * Day and month without zero padding, and a two-digit year.
     */
    private val dayMonthYearFormat = SimpleDateFormat("d/M/yy", Locale.getDefault())

    @TypeConverter
    fun fromStringList(value: List<String>): String {
        // Gives JSON array text, for example ["a","b"]; an empty list gives [].
        val ret = JSONArray()
        for(e in value) {
            ret.put(e)
        }
        return ret.toString()
    }

    @TypeConverter
    fun toStringList(v: String): List<String> {
        // JSONArray throws JSONException on text that is not an array; getString turns non-string
        // elements into their text.
        val json = JSONArray(v)
        val ret = mutableListOf<String>()
        for(idx in 0 until json.length()) {
            ret.add(json.getString(idx))
        }
        return ret
    }

    @TypeConverter
    fun fromIntList(value: List<Int>): String {
        val ret = JSONArray()
        for(e in value) { ret.put(e) }
        return ret.toString()
    }

    @TypeConverter
    fun toIntList(v: String): List<Int> {
        val json = JSONArray(v)
        val ret = mutableListOf<Int>()
        for(idx in 0 until json.length()) {
            // getInt coerces numeric strings and truncates decimals, and throws JSONException when
            // an element cannot be read as a number.
            ret.add(json.getInt(idx))
        }
        return ret
    }

    @TypeConverter
    fun longToDate(value: Long?): Instant? {
        return if (value == null) {
            null
        } else {
            // The long is milliseconds since the epoch; null passes through in both directions,
            // and anything below a millisecond is dropped on the way in.
            Instant.ofEpochMilli(value)
        }
    }

    @TypeConverter
    fun dateToLong(date: Instant?): Long? {
        return date?.toEpochMilli()
    }

    @TypeConverter
    fun stringToDate(dateStr: String): Instant {
        var result: Instant
        try {
            // Text that Instant.parse rejects becomes the epoch, not an error.
            result = Instant.parse(dateStr)
        } catch(e: DateTimeParseException) {
            result = Instant.ofEpochMilli(0)
        }
        return result
    }

    /**
     * Writes whole seconds in UTC, so a millisecond part is lost on the way through this string
     * form.
     */
    @TypeConverter
    fun dateToString(date: Instant): String {
        // ICU formats only Date, Calendar or Number, not Instant
        return timeFormat8601.format(Date.from(date))
    }

    // Display formats, not column conversions: Room allows one Date-to-String converter, and no
    // column holds a Date.
    fun friendlyStringFromDate(date: Date): String {
        return friendlyTimeFormat.format(date)
    }

    fun dayMonthYearFromDate(date: Date): String {
        return dayMonthYearFormat.format(date)
    }
}

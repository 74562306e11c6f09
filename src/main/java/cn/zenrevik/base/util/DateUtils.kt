/*
 * Formats and parses timestamps with the pattern yyyy-MM-dd HH:mm:ss, and tests whether two
 * epoch-millisecond values fall on the same calendar day. Formatting and parsing share one
 * SimpleDateFormat per thread, and the day test shares a single Time object under a lock.
 */
package cn.zenrevik.base.util

import android.text.format.Time
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    private val time = Time()

    /**
     * Each thread gets its own SimpleDateFormat, created lazily by getDataFormat, because one
     * instance holds mutable state while it formats or parses.
     */
    private val formatCache = ThreadLocal<SimpleDateFormat>()

    @JvmStatic
    fun formatNow(): String = getDataFormat().format(Date())

    private fun getDataFormat(): SimpleDateFormat {
        var format = formatCache.get()
        if (format == null) {
            format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            formatCache.set(format)
        }
        return format
    }

    @JvmStatic
    fun isSameDay(timeInMillis0: Long, timeInMillis1: Long): Boolean {
        // Both timestamps are loaded into the one shared Time in turn, so the lock stops another
        // caller from overwriting it between set and the field reads.
        synchronized(time) {
            time.set(timeInMillis0)
            val y0 = time.year
            val m0 = time.month
            val d0 = time.monthDay
            time.set(timeInMillis1)
            val y1 = time.year
            val m1 = time.month
            val d1 = time.monthDay
            // Two times one minute apart across midnight, such as 23:59 and 00:01, differ in
            // monthDay and give false.
            return y0 == y1 && m0 == m1 && d0 == d1
        }
    }

    @JvmStatic
    fun isToday(timeInMillis: Long): Boolean = isSameDay(timeInMillis, System.currentTimeMillis())

    @JvmStatic
    @Throws(ParseException::class)
    fun parseDate(date: String): Date = getDataFormat().parse(date)
}

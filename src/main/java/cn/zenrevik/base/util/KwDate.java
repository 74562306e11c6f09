package cn.zenrevik.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** A moment (now when made), written as text. */
public class KwDate {

    private final Date date = new Date();

    public String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String toDateTimeString() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /** "yyyy-MM-dd". */
    public String getDateString() {
        return format("yyyy-MM-dd");
    }

    /** The start (00:00:00.000, local time) of the day the time (ms) falls in, in ms. */
    public static long toDayStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}

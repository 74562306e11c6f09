/*
 * Maps a Calendar's hour of day to four day periods with inclusive hour bounds; NIGHT wraps past
 * midnight, and UNKNOWN stands for a null calendar. fromCalendar scans values() in declaration
 * order and returns the first match.
 */
package cn.zenrevik.kwmusiccar.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Calendar;

public enum TimePeriod {
    MORNING(1, 6, 11),
    AFTERNOON(2, 12, 16),
    EVENING(3, 17, 19),
    NIGHT(4, 20, 5),
    UNKNOWN(-1,-1,-1);

    private final int code;
    public final int startHour;
    public final int endHour;

    TimePeriod(int code, int startHour, int endHour) {
        this.code = code;
        this.startHour = startHour;
        this.endHour = endHour;
    }

    /**
     * 根据日历中的小时获得时间段，夜间跨越零点
     */
    public static TimePeriod fromCalendar(Calendar calendar) {
         if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[702] >> 1 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(calendar,null,5618);
             if (r.isSupported) {
                return (TimePeriod) r.result;
            }
        }
      
         if (calendar == null) {
            return UNKNOWN;
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        for (TimePeriod period : values()) {
            if (period == NIGHT) {
                // NIGHT wraps midnight, so either bound is enough: hour 23 passes 23 >= 20, hour 3
                // passes 3 <= 5, and hour 12 fails both.
                if (hour >= period.startHour || hour <= period.endHour) {
                    return period;
                }
            } else {
                if (hour >= period.startHour && hour <= period.endHour) {
                    return period;
                }
            }
        }
        // The four periods cover hours 0 to 23 and UNKNOWN's -1 bounds never match, so a non-null
        // calendar reaches this line only with an hour outside that range.
        return UNKNOWN;
    }

    public int getCode() {
        return code;
    }
}

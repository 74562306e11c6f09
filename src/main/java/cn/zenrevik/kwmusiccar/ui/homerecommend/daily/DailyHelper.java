package cn.zenrevik.kwmusiccar.ui.homerecommend.daily;

public class DailyHelper {

    /**
     * An empty value reads as "0", so a caller that parses it gets a number.
     */
    public static String getValue(String value) {
        return value == null || value.isEmpty() ? "0" : value;
    }
}

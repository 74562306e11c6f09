package cn.zenrevik.base.util;

import android.text.TextUtils;

/**
 * Builds the file name of a downloaded item from its id: prefix, id, then "." and the extension
 * when one is given.
 */
public final class NameUtils {

    private NameUtils() {
    }

    public static String buildName(long id, String prefix, String ext) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(prefix)) {
            sb.append(prefix);
        }
        sb.append(id);
        if (!TextUtils.isEmpty(ext)) {
            sb.append('.').append(ext);
        }
        return sb.toString();
    }
}

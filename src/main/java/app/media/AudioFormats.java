/*
 * Supplies the audio file extensions the player accepts. The list is built lazily on first use and
 * then shared by all later callers.
 */
package app.media;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

public final class AudioFormats {

    private static ArrayList<String> sSupportFormats;

    public static ArrayList<String> getFormats() {
        byte[] switches1 = SwordSwitches.switches1;
        // When this switch bit is set and the proxy reports support, the proxy's list is returned
        // as is, and the cached list is neither built nor used.
        if (switches1 != null && (switches1[1672] >> 4 & 1) > 0) {
            SwordProxyResult swd = SwordProxy.proxyOneArg(null, null, 13381);
            if (swd.isSupported) {
                return (ArrayList<String>) swd.result;
            }
        }
        // The list is built once, and later calls return the same mutable instance, so a caller
        // that edits it changes what every other caller sees.
        if (sSupportFormats == null) {
            sSupportFormats = new ArrayList<String>();
            for (String format : new String[]{"aac", "m4a", "m4b", "mp3", "wma", "ape", "flac", "wav", "kwm"}) {
                sSupportFormats.add(format);
            }
        }
        return sSupportFormats;
    }

}

/*
 * Holds one string per audio quality level (low, high, super, FLAC, hi-res and Dolby) plus a
 * timestamp. The quality setters return this for chaining, while setTimestamp returns void.
 * toString may come from SwordProxy when bit 0 of switch byte 1041 is set; otherwise it prints the
 * six qualities under short labels, followed by the timestamp.
 */
package app.pay.model;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TryTokenInfoChild {
    /**
     * There are no getters, so toString is the only place these values are read.
     */
    private String lowQuality, highQuality, superQuality, flacQuality, hiResQuality, dolbyQuality;

    /**
     * Stored as given, with no unit or range check.
     */
    private long timestamp;

    public TryTokenInfoChild setDolbyQuality(String dolbyQuality) {
        this.dolbyQuality = dolbyQuality;
        return this;
    }

    public TryTokenInfoChild setFlacQuality(String flacQuality) {
        this.flacQuality = flacQuality;
        return this;
    }

    public TryTokenInfoChild setHighQuality(String highQuality) {
        this.highQuality = highQuality;
        return this;
    }

    public TryTokenInfoChild setHiResQuality(String hiResQuality) {
        this.hiResQuality = hiResQuality;
        return this;
    }

    public TryTokenInfoChild setLowQuality(String lowQuality) {
        this.lowQuality = lowQuality;
        return this;
    }

    public TryTokenInfoChild setSuperQuality(String superQuality) {
        this.superQuality = superQuality;
        return this;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setReserved1(String reserved1) {

    }

    public void setReserved2(String reserved2) {

    }

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        // Shifting by 0 tests the lowest bit of byte 1041, and proxy id 8329 supplies the
        // replacement string.
        if (switches1 != null && (switches1[1041] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8329);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Labels L, H, S, F, HR and DB stand in order for low, high, super, flac, hiRes and dolby.
        // The long timestamp is printed inside quotes like the strings.
        return "TryTokenInfoChild{" +
                "L='" + lowQuality + '\'' +
                ", H='" + highQuality + '\'' +
                ", S='" + superQuality + '\'' +
                ", F='" + flacQuality + '\'' +
                ", HR='" + hiResQuality + '\'' +
                ", DB='" + dolbyQuality + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}

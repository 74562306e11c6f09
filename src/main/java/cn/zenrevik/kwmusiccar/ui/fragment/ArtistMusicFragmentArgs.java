/*
 * Holds the one navigation argument, "artistInfo", for a fragment. fromBundle reads it from a
 * Bundle into a name-keyed map, and getArtistInfo reads it back. equals, hashCode and toString
 * depend only on that entry. Every method first tests one bit of SwordSwitches.switches1. When the
 * array is non-null, the bit is set and SwordProxy reports the call as supported, the proxy's
 * result is returned in place of the method's own logic.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import cn.zenrevik.base.bean.quku.ArtistInfo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.HashMap;

public class ArtistMusicFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name. The constructor is private and, inside this class, only fromBundle
     * calls it, so a shown instance holds "artistInfo" only after fromBundle stored a non-null
     * value.
     */
    private final HashMap values = new HashMap();

    private ArtistMusicFragmentArgs() {
    }

    @NonNull
    public ArtistInfo getArtistInfo() {
        byte[] bArr = SwordSwitches.switches1;
        // Shifts byte 287 right by 6 and keeps the lowest bit, so the proxy is consulted only when
        // bit 6 of that byte is 1. If isSupported is false, execution falls through to the map
        // lookup.
        if (bArr != null && ((bArr[287] >> 6) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 2303);
            if (proxyOneArg.isSupported) {
                return (ArtistInfo) proxyOneArg.result;
            }
        }
        // The map returns null for an absent key. @NonNull holds for fromBundle results because
        // fromBundle throws rather than storing null.
        return (ArtistInfo) this.values.get("artistInfo");
    }

    @NonNull
    public static ArtistMusicFragmentArgs fromBundle(@NonNull Bundle bundle) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[285] >> 7) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(bundle, null, 2288);
            if (proxyOneArg.isSupported) {
                return (ArtistMusicFragmentArgs) proxyOneArg.result;
            }
        }
        ArtistMusicFragmentArgs artistMusicFragmentArgs = new ArtistMusicFragmentArgs();
        // Sets the class loader before any value is read, so the Bundle can rebuild ArtistInfo
        // from its parcelled form with this app's classes.
        bundle.setClassLoader(ArtistMusicFragmentArgs.class.getClassLoader());
        // There are three failure outcomes: a missing key or a null value throws
        // IllegalArgumentException, and an ArtistInfo type that is neither Parcelable nor
        // Serializable throws UnsupportedOperationException.
        if (bundle.containsKey("artistInfo")) {
            ArtistInfo artistInfo;
            // This test depends only on the class, not on the bundle, so it gives the same result
            // on every call.
            if (Parcelable.class.isAssignableFrom(ArtistInfo.class) || Serializable.class.isAssignableFrom(ArtistInfo.class)) {
                artistInfo = (ArtistInfo) bundle.get("artistInfo");
                if (artistInfo != null) {
                    artistMusicFragmentArgs.values.put("artistInfo", artistInfo);
                    return artistMusicFragmentArgs;
                } else {
                    throw new IllegalArgumentException("Argument \"artistInfo\" is marked as non-null but was passed a null value.");
                }
            }
            throw new UnsupportedOperationException(ArtistInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"artistInfo\" is missing and does not have an android:defaultValue");
    }

    public boolean equals(Object obj) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[289] >> 6) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(obj, this, 2319);
            if (proxyOneArg.isSupported) {
                return ((Boolean) proxyOneArg.result).booleanValue();
            }
        }
        if (this == obj) {
            return true;
        }
        if (obj != null && ArtistMusicFragmentArgs.class == obj.getClass()) {
            ArtistMusicFragmentArgs artistMusicFragmentArgs = (ArtistMusicFragmentArgs) obj;
            // Two instances differ if only one of them holds the key, before any value comparison
            // happens.
            if (this.values.containsKey("artistInfo") != artistMusicFragmentArgs.values.containsKey("artistInfo")) {
                return false;
            }
            // Null-safe comparison: two absent values count as equal, and a null on one side only
            // makes the result false.
            return (getArtistInfo() != null) ? getArtistInfo().equals(artistMusicFragmentArgs.getArtistInfo()) : artistMusicFragmentArgs.getArtistInfo() == null;
        } else {
            return false;
        }
    }

    public int hashCode() {
        int i = 0;
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[290] >> 6) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 2327);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        // Yields 31 plus the artist's hash, or 0 when absent. An artist hash of 5 gives 36, and no
        // artist gives 31.
        int hashCode = 31 * 1;
        if (getArtistInfo() != null) {
            i = getArtistInfo().hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[291] >> 4) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 2333);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ArtistMusicFragmentArgs{");
        stringBuilder.append("artistInfo=");
        // StringBuilder.append(Object) writes "null" when the argument was never set.
        stringBuilder.append(getArtistInfo());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}

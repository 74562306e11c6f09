/*
 * Typed holder for this screen's three navigation arguments: the song list, a page name and a page
 * source type. fromBundle is the only way to build an instance. It requires all three keys,
 * rejects null values and stores them in a map under their bundle key names. The getters read that
 * map, and equals, hashCode and toString go through those getters, so a switch-enabled proxy on a
 * getter also changes the result of comparison, hashing and printing.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.vipsonglistdetail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.statistics.SourceType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.HashMap;

public class VipSongListDetailFragmentArgs implements NavArgs {
    /**
     * Keyed by the bundle argument names; fromBundle is the only writer, and it writes only
     * non-null values.
     */
    private final HashMap values = new HashMap();

    /**
     * Private, so fromBundle is the only way to create an instance.
     */
    private VipSongListDetailFragmentArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static VipSongListDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[541] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(bundle, null, 4335);
            if (proxyResult.isSupported) {
                return (VipSongListDetailFragmentArgs) proxyResult.result;
            }
        }
        VipSongListDetailFragmentArgs __result = new VipSongListDetailFragmentArgs();
        // Sets this class's loader so the bundle can unmarshal SongListInfo and SourceType, which
        // are app classes.
        bundle.setClassLoader(VipSongListDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("songlist")) {
            // If SongListInfo were neither Parcelable nor Serializable, this would throw
            // UnsupportedOperationException instead of reading the value.
            if (Parcelable.class.isAssignableFrom(SongListInfo.class) || Serializable.class.isAssignableFrom(SongListInfo.class)) {
                SongListInfo songList = (SongListInfo) bundle.get("songlist");
                // A key that is present but maps to null is rejected separately from a missing
                // key; both throw IllegalArgumentException.
                if (songList == null) {
                    throw new IllegalArgumentException("Argument \"songlist\" is marked as non-null but was passed a null value.");
                }
                __result.values.put("songlist", songList);
            } else {
                throw new UnsupportedOperationException(SongListInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"songlist\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("keyPageName")) {
            // keyPageName is read as a plain string; a value of another type comes back as null
            // and is rejected below.
            String keyPageName = bundle.getString("keyPageName");
            if (keyPageName == null) {
                throw new IllegalArgumentException("Argument \"keyPageName\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("keyPageName", keyPageName);
        } else {
            throw new IllegalArgumentException("Required argument \"keyPageName\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("keyPagePath")) {
            if (Parcelable.class.isAssignableFrom(SourceType.class) || Serializable.class.isAssignableFrom(SourceType.class)) {
                SourceType keyPagePath = (SourceType) bundle.get("keyPagePath");
                if (keyPagePath == null) {
                    throw new IllegalArgumentException("Argument \"keyPagePath\" is marked as non-null but was passed a null value.");
                }
                __result.values.put("keyPagePath", keyPagePath);
            } else {
                throw new UnsupportedOperationException(SourceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"keyPagePath\" is missing and does not have an android:defaultValue");
        }
        // Reaching this point means all three keys were present and non-null.
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SongListInfo getSongList() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[544] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 4354);
            if (proxyResult.isSupported) {
                return (SongListInfo) proxyResult.result;
            }
        }
        // Returns null only on an instance whose map lacks the key, which fromBundle never
        // produces.
        return (SongListInfo) values.get("songlist");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getKeyPageName() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[544] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 4357);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return (String) values.get("keyPageName");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SourceType getKeyPagePath() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[545] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 4363);
            if (proxyResult.isSupported) {
                return (SourceType) proxyResult.result;
            }
        }
        return (SourceType) values.get("keyPagePath");
    }

    @Override
    public boolean equals(Object object) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[547] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(object, this, 4383);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // The switch-enabled proxy may decide the result first. Otherwise this checks identity and
        // then requires the exact same class, so subclasses never compare equal.
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        VipSongListDetailFragmentArgs that = (VipSongListDetailFragmentArgs) object;
        // Key presence is compared before the values. For two instances built by fromBundle, all
        // three keys are always present, so only the value checks can fail.
        if (values.containsKey("songlist") != that.values.containsKey("songlist")) {
            return false;
        }
        // Null-safe comparison that delegates to SongListInfo.equals; the same pattern is repeated
        // for the other two arguments.
        if (getSongList() != null ? !getSongList().equals(that.getSongList()) : that.getSongList() != null) {
            return false;
        }
        if (values.containsKey("keyPageName") != that.values.containsKey("keyPageName")) {
            return false;
        }
        if (getKeyPageName() != null ? !getKeyPageName().equals(that.getKeyPageName()) : that.getKeyPageName() != null) {
            return false;
        }
        if (values.containsKey("keyPagePath") != that.values.containsKey("keyPagePath")) {
            return false;
        }
        if (getKeyPagePath() != null ? !getKeyPagePath().equals(that.getKeyPagePath()) : that.getKeyPagePath() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[550] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 4403);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Combines the three getter hashes with the factor 31 and wraps on int overflow. With
        // hashes a, b and c the result is 29791 + 961a + 31b + c, and a null argument contributes
        // 0. It uses the same getters as equals, so equal instances hash alike.
        int result = 1;
        result = 31 * result + (getSongList() != null ? getSongList().hashCode() : 0);
        result = 31 * result + (getKeyPageName() != null ? getKeyPageName().hashCode() : 0);
        result = 31 * result + (getKeyPagePath() != null ? getKeyPagePath().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[551] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 4414);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Prints all three arguments through their getters, so a null shows as "null".
        return "VipSongListDetailFragmentArgs{"
                + "songlist=" + getSongList()
                + ", keyPageName=" + getKeyPageName()
                + ", keyPagePath=" + getKeyPagePath()
                + "}";
    }
}

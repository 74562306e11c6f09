/*
 * Wraps the single navigation argument "billboardInfo" for the billboard detail screen. fromBundle
 * validates the incoming Bundle and copies the value into a private map. getBillboardInfo, equals,
 * hashCode and toString all read that map. Each method first checks one bit of
 * SwordSwitches.switches1; when the bit is set and SwordProxy reports the call as supported, the
 * proxy's result is returned in place of the normal body.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import cn.zenrevik.base.bean.quku.BillboardInfo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.HashMap;

public class BillBoardDetailFragmentArgs implements NavArgs {
    /**
     * Holds at most the "billboardInfo" entry. Only fromBundle fills it, so an instance made any
     * other way stays empty.
     */
    private final HashMap arguments = new HashMap();

    private BillBoardDetailFragmentArgs() {
    }

    /**
     * Builds the args from a navigation Bundle. The key must be present, hold a non-null value,
     * and BillboardInfo must be Parcelable or Serializable; otherwise it throws
     * IllegalArgumentException or UnsupportedOperationException.
     */
    @NonNull
    public static BillBoardDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[294] >> 6 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(bundle, null, 2359);
            if (proxyOneArg.isSupported) {
                return (BillBoardDetailFragmentArgs) proxyOneArg.result;
            }
        }
        BillBoardDetailFragmentArgs billBoardDetailFragmentArgs = new BillBoardDetailFragmentArgs();
        // The class loader is set before any read so the Bundle can rebuild the BillboardInfo
        // object with the app's classes.
        bundle.setClassLoader(BillBoardDetailFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("billboardInfo")) {
            throw new IllegalArgumentException("Required argument \"billboardInfo\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(BillboardInfo.class) || Serializable.class.isAssignableFrom(BillboardInfo.class)) {
            // The cast needs no extra check because BillboardInfo was just confirmed to be
            // Parcelable or Serializable.
            BillboardInfo billboardInfo = (BillboardInfo) bundle.get("billboardInfo");
            if (billboardInfo == null) {
                throw new IllegalArgumentException("Argument \"billboardInfo\" is marked as non-null but was passed a null value.");
            }
            billBoardDetailFragmentArgs.arguments.put("billboardInfo", billboardInfo);
            return billBoardDetailFragmentArgs;
        } else {
            throw new UnsupportedOperationException(BillboardInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }

    /**
     * Reads straight from the map, so it returns null on an instance that fromBundle did not fill.
     */
    @NonNull
    public BillboardInfo getBillboardInfo() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[296] >> 0 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 2369);
            if (proxyOneArg.isSupported) {
                return (BillboardInfo) proxyOneArg.result;
            }
        }
        return (BillboardInfo) this.arguments.get("billboardInfo");
    }

    /**
     * Two args are equal when both hold the key or both lack it, and their values are equal. Two
     * null values count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[297] >> 5 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(obj, this, 2382);
            if (proxyOneArg.isSupported) {
                return ((Boolean) proxyOneArg.result).booleanValue();
            }
        }
        if (this == obj) {
            return true;
        }
        if (obj == null || BillBoardDetailFragmentArgs.class != obj.getClass()) {
            return false;
        }
        BillBoardDetailFragmentArgs billBoardDetailFragmentArgs = (BillBoardDetailFragmentArgs) obj;
        if (this.arguments.containsKey("billboardInfo") != billBoardDetailFragmentArgs.arguments.containsKey("billboardInfo")) {
            return false;
        }
        if (getBillboardInfo() != null) {
            if (!getBillboardInfo().equals(billBoardDetailFragmentArgs.getBillboardInfo())) {
                return false;
            }
        } else if (billBoardDetailFragmentArgs.getBillboardInfo() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[298] >> 4 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 2389);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        // Folds the single field into 31 * 1 + hash, with 0 standing in for a null value.
        return 31 + (getBillboardInfo() != null ? getBillboardInfo().hashCode() : 0);
    }

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[299] >> 2 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 2395);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        return "BillBoardDetailFragmentArgs{billboardInfo=" + getBillboardInfo() + "}";
    }
}

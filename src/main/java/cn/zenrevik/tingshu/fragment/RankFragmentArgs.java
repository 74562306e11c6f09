/*
 * Holds the two integer navigation arguments "index" and "selecttabid" and reads them from a
 * Bundle through fromBundle, which rejects a Bundle missing either one. Values are stored boxed in
 * a map keyed by argument name, and the getters, equals, hashCode and toString all read them back
 * through the getters.
 */
package cn.zenrevik.tingshu.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

public class RankFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to boxed Integer; after fromBundle both keys are always present.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Instances come only from fromBundle, so the map is never left without its keys.
   */
  private RankFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RankFragmentArgs fromBundle(@NonNull Bundle bundle) {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && ((switches[881] >> 1) & 1) > 0) {
      SwordProxyResult proxyResult = SwordProxy.proxyOneArg(bundle, null, 7050);
      if (proxyResult.isSupported) return (RankFragmentArgs) proxyResult.result;
    }
    RankFragmentArgs __result = new RankFragmentArgs();
    // The class loader is set on the Bundle before any value is read from it.
    bundle.setClassLoader(RankFragmentArgs.class.getClassLoader());
    // Both arguments are required and have no default; a missing key throws
    // IllegalArgumentException before any object is returned.
    if (bundle.containsKey("index")) {
      int index;
      index = bundle.getInt("index");
      __result.arguments.put("index", index);
    } else {
      throw new IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("selecttabid")) {
      int selecttabid;
      selecttabid = bundle.getInt("selecttabid");
      __result.arguments.put("selecttabid", selecttabid);
    } else {
      throw new IllegalArgumentException("Required argument \"selecttabid\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getIndex() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && ((switches[882] >> 1) & 1) > 0) {
      SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 7058);
      if (proxyResult.isSupported) return (Integer) proxyResult.result;
    }
    // The cast unboxes the stored Integer, so it depends on fromBundle having stored the key.
    return (int) arguments.get("index");
  }

  @SuppressWarnings("unchecked")
  public int getSelectTabId() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && ((switches[882] >> 4) & 1) > 0) {
      SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 7061);
      if (proxyResult.isSupported) return (Integer) proxyResult.result;
    }
    return (int) arguments.get("selecttabid");
  }

  @Override
  public boolean equals(Object object) {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && ((switches[883] >> 7) & 1) > 0) {
      SwordProxyResult proxyResult = SwordProxy.proxyOneArg(object, this, 7072);
      if (proxyResult.isSupported) return (Boolean) proxyResult.result;
    }
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    RankFragmentArgs that = (RankFragmentArgs) object;
    // Presence is compared before value for each key; both objects built by fromBundle always hold
    // both keys.
    if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
      return false;
    }
    if (getIndex() != that.getIndex()) {
      return false;
    }
    if (arguments.containsKey("selecttabid") != that.arguments.containsKey("selecttabid")) {
      return false;
    }
    if (getSelectTabId() != that.getSelectTabId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && ((switches[885] >> 2) & 1) > 0) {
      SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 7083);
      if (proxyResult.isSupported) return (Integer) proxyResult.result;
    }
    // Standard 31-multiplier combination; for index 2 and selecttabid 5 the result is 31 * (31 * 1
    // + 2) + 5 = 1028.
    int result = 1;
    result = 31 * result + (getIndex());
    result = 31 * result + (getSelectTabId());
    return result;
  }

  @Override
  public String toString() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[886] & 1) > 0) {
      SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 7089);
      if (proxyResult.isSupported) return (String) proxyResult.result;
    }
    // The text prefix is written out literally rather than taken from the class name.
    return "TSRankFragmentArgs{"
        + "index=" + getIndex()
        + ", selecttabid=" + getSelectTabId()
        + "}";
  }
}

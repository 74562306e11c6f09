/*
 * Builds the navigation action from the local music list screen to the batch operation screen,
 * carrying two int arguments, type and pos. create hands both to the private constructor, which
 * stores them in a map. getArguments copies them into a Bundle for the navigation component, and
 * getType and getPos read them back. Every public method except getActionId first tests one bit of
 * SwordSwitches.switches1. When that bit is set and SwordProxy reports the call as supported, the
 * method returns the proxy's result instead of running its own body.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import cn.zenrevik.kwmusic.car.R;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

public class LocalMusicListDirections {

  @NonNull
  public static ActionToBatchOperation create(int type, int pos) {
    byte[] switches = SwordSwitches.switches1;
    // A null switch array or a cleared bit falls through to plain construction.
    if (switches != null && ((switches[321] >> 7) & 1) > 0) {
      SwordProxyResult _result =SwordProxy.proxyMoreArgs(new Object[]{type, pos}, null, 2576);if (_result.isSupported) {
      return (ActionToBatchOperation) _result.result;
      }
    }
    return new ActionToBatchOperation(type, pos);
  }

  public static class ActionToBatchOperation implements NavDirections {
    /**
     * Maps argument name to boxed Integer; the only constructor puts both keys, so both are
     * present in any action built here.
     */
    private final HashMap args = new HashMap();

    private ActionToBatchOperation(int type, int pos) {
            args.put("type", type);
            args.put("pos", pos);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      byte[] switches = SwordSwitches.switches1;
      if (switches != null && ((switches[326] >> 2) & 1) > 0) {
        SwordProxyResult _result =SwordProxy.proxyOneArg(null, this, 2611);if (_result.isSupported) {
        return (Bundle) _result.result;
        }
      }
      // Keys absent from the map are left out of the Bundle rather than written as default values.
      Bundle result = new Bundle();
            if (args.containsKey("type")) {
                int type = (int) args.get("type");
                result.putInt("type", type);
            }
            if (args.containsKey("pos")) {
                int pos = (int) args.get("pos");
                result.putInt("pos", pos);
            }
      return result;
    }

    public int getPos() {
      byte[] switches = SwordSwitches.switches1;
      if (switches != null && ((switches[328] >> 0) & 1) > 0) {
        SwordProxyResult _result =SwordProxy.proxyOneArg(null, this, 2625);if (_result.isSupported) {
        return (Integer) _result.result;
        }
      }
      // Unboxes the stored Integer; an absent key would make this throw NullPointerException.
      return (int) args.get("pos");
    }

    public int getType() {
      byte[] switches = SwordSwitches.switches1;
      if (switches != null && ((switches[327] >> 4) & 1) > 0) {
        SwordProxyResult _result =SwordProxy.proxyOneArg(null, this, 2621);if (_result.isSupported) {
        return (Integer) _result.result;
        }
      }
      return (int) args.get("type");
    }

    @Override
    public int getActionId() {
      return R.id.action_localMusicListFragment_to_batchOperationFragment;
    }

    @Override
    public boolean equals(Object object) {
      byte[] switches = SwordSwitches.switches1;
      if (switches != null && ((switches[328] >> 7) & 1) > 0) {
        SwordProxyResult _result =SwordProxy.proxyOneArg(object, this, 2632);if (_result.isSupported) {
        return (Boolean) _result.result;
        }
      }
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionToBatchOperation that = (ActionToBatchOperation) object;
      // For each argument, key presence is compared first and then the value; the action id is
      // compared last.
      if (this.args.containsKey("type") != that.args.containsKey("type")) {
        return false;
      }
      if (getType() != that.getType()) {
        return false;
      }
      if (this.args.containsKey("pos") != that.args.containsKey("pos")) {
        return false;
      }
      if (getPos() != that.getPos()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      byte[] switches = SwordSwitches.switches1;
      if (switches != null && ((switches[331] >> 0) & 1) > 0) {
        SwordProxyResult _result =SwordProxy.proxyOneArg(null, this, 2649);if (_result.isSupported) {
        return (Integer) _result.result;
        }
      }
      // Uses the same 31-multiplier fold over the same three values that equals compares, so equal
      // actions hash alike; e.g. type 1 and pos 2 give (31*(31*1+1)+2)*31 + actionId = 30814 +
      // actionId.
      int result = 1;
      result = 31 * result + getType();
      result = 31 * result + getPos();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      byte[] switches = SwordSwitches.switches1;
      if (switches != null && ((switches[331] >> 6) & 1) > 0) {
        SwordProxyResult _result =SwordProxy.proxyOneArg(null, this, 2655);if (_result.isSupported) {
        return (String) _result.result;
        }
      }
      // The text form lists the action id and then both arguments.
      return "ActionLocalMusicListFragmentToBatchOperationFragment(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + ", pos=" + getPos()
          + "}";
    }
  }
}

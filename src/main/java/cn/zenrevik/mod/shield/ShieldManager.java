/*
 * Contract for the shield map holder: requestShieldInfo starts a load, and setShieldMap stores the
 * parsed name-to-int map.
 */
package cn.zenrevik.mod.shield;

import callback.CallbackBase;

import java.util.HashMap;

public interface ShieldManager extends CallbackBase {

	void requestShieldInfo(boolean force);

	void setShieldMap(HashMap<String, Integer> map);
}

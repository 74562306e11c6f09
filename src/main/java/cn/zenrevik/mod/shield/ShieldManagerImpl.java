/*
 * Keeps the last shield map and starts a ShieldFetchTask on the NET pool only while no map is
 * held. reset and release drop the map, so the next request fetches again.
 */
package cn.zenrevik.mod.shield;

import cn.zenrevik.base.thread.KwThreadPool;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

public class ShieldManagerImpl implements ShieldManager {
	private HashMap<String, Integer> shieldMap;

	@Override
	public void requestShieldInfo(boolean isDebug) {
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[784] >> 0 & 1) > 0)
		if (SwordProxy.proxyOneArg(isDebug, this, 6273).isSupported)

			return;

		// If a map is already stored, no fetch starts. The boolean is passed on as the task's
		// debug flag.
		if (shieldMap == null) {
			KwThreadPool.submit(KwThreadPool.JobType.NET, new ShieldFetchTask(isDebug));
		}
	}

	@Override
	public void setShieldMap(HashMap<String, Integer> map) {
		// A null map never replaces an existing one.
		if (map != null) {
			shieldMap = map;
		}
	}

	@Override
	public void reset() {
		shieldMap = null;
	}

	@Override
	public void release() {
		shieldMap = null;

	}

}

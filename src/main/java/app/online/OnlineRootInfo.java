/*
 * Holds an ordered list of BaseOnlineSection values that callers append to, then read back either
 * as the first element or as the whole list. addSection, getFirstSection and toString each first
 * test one bit in SwordSwitches.switches1. When that bit is set, the method hands the call to
 * SwordProxy, and if the result reports isSupported, it returns that result instead of running its
 * own body.
 */
package app.online;

import cn.zenrevik.base.bean.online.BaseOnlineSection;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class OnlineRootInfo {

	private List<BaseOnlineSection> sections = new ArrayList<BaseOnlineSection>();

	public OnlineRootInfo() {
	}

	public void addSection(BaseOnlineSection section) {
		byte[] switches = SwordSwitches.switches1;
		if (switches != null && (switches[1031] >> 7 & 1) > 0) {
			SwordProxyResult result = SwordProxy.proxyOneArg(section, this, 8256);
			if (result.isSupported) {
				return;
			}
		}

		sections.add(section);
	}

	public BaseOnlineSection getFirstSection() {
		byte[] switches = SwordSwitches.switches1;
		if (switches != null && (switches[1032] >> 1 & 1) > 0) {
			SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8258);
			if (result.isSupported) {
				return (BaseOnlineSection) result.result;
			}
		}

		// An empty list gives null here rather than letting get(0) throw
		// IndexOutOfBoundsException.
		if (sections.size() == 0)
			return null;
		return sections.get(0);
	}

	/**
	 * Returns the field's own list, so a caller's changes to it show up in later getFirstSection
	 * and toString calls.
	 */
	public List<BaseOnlineSection> getSections() {
		return sections;
	}

	@Override
	public String toString() {
		byte[] switches = SwordSwitches.switches1;
		if (switches != null && (switches[1033] >> 1 & 1) > 0) {
			SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8266);
			if (result.isSupported) {
				return (String) result.result;
			}
		}

		return "OnlineRootInfo [onlineSections=" + sections + "]";
	}

}

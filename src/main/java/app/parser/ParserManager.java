package app.parser;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

public class ParserManager {

	private static Map<String, ResponseParser> parsers = new HashMap<String, ResponseParser>();
	
	public static void register(String key, ResponseParser parser) {
		byte[] switches = SwordSwitches.switches1;
		if (switches != null && (switches[1335] >> 3 & 1) > 0) {
			SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{key, parser}, null, 10684);
			if (result.isSupported) {
				return;
			}
		}

		parsers.put(key, parser);
	}
	
	public static ResponseParser lookup(String key) {
		byte[] switches = SwordSwitches.switches1;
		if (switches != null && (switches[1335] >> 1 & 1) > 0) {
			SwordProxyResult result = SwordProxy.proxyOneArg(key, null, 10682);
			if (result.isSupported) {
				return (ResponseParser) result.result;
			}
		}

		return parsers.get(key);
	}

}

/*
 * Builds the shared map of report parameters, with session, device, channel and version fields
 * read from static helpers, unless a proxy switch is on and the proxy handles the call.
 */
package report;

import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.ActivityUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

import app.util6.SessionInfo;

/**
 * 组装上报用的公共参数 HashMap。
 * 开关命中且代理支持时直接返回 SwordProxy 的结果。
 */
public class ReportParams {
    public static final HashMap<String, String> buildParams() {
        byte[] switches = SwordSwitches.switches1;
        // The proxy path is tried only when switches1 exists and bit 1 of its byte 1067 is set. An
        // unsupported result falls through to building the map.
        if (switches != null && (switches[1067] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 8538);
            if (result.isSupported) {
                return (HashMap) result.result;
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", SessionInfo.getUid());
        map.put("cid", SessionInfo.getCid());
        map.put("appUid", SessionInfo.getAppUid());
        map.put("ip", SessionInfo.getIp());
        map.put("source", ActivityUtils.appSource);
        map.put("channel", AppInfoUtil.getChannel());
        map.put("version", ActivityUtils.appVersion);
        map.put("deviceId", ActivityUtils.getDeviceId());
        map.put("uname", SessionInfo.getUname());
        map.put("loginId", SessionInfo.getLoginId());
        // sid carries the same value as loginId.
        map.put("sid", SessionInfo.getLoginId());
        map.put("device", SessionInfo.getDevice());
        return map;
    }
}

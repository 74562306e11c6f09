/*
 * Supplies the cloud list manager. An enabled SwordProxy patch may return the instance first;
 * otherwise AppInfoUtil.useCloudV2() chooses between the CloudManager and CloudListManager
 * singletons.
 */
package app.cloud;

import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.mod.list.ICloudMgr;
import cn.zenrevik.unkeep.mod.list.CloudListManager;
import cn.zenrevik.unkeep.mod.list.cloud.v2.CloudManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CloudMgrProvider {

    public static ICloudMgr getCloudMgr() {
        byte[] switches = SwordSwitches.switches1;
        // The patch runs only when the switch array exists and bit 0 of entry 1491 is set. An
        // unsupported result falls through to the normal choice.
        if (switches != null && (switches[1491] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg((Object)null, (Object)null, 11929);
            if (result.isSupported) {
                return (ICloudMgr)result.result;
            }
        }

        return AppInfoUtil.useCloudV2() ? CloudManager.getInstance() : CloudListManager.getInstance();
    }
}

/*
 * Works out the mobile operator from the SIM's subscriber ID. getOperatorName asks getOperatorType
 * for a numeric code. That code comes from CarrierHelper.getSubscriberId2, which reads the ID, and
 * getOperatorCode, which classifies it; getOperatorNameByCode then turns the code into a short
 * label. Both public methods return a neutral value, an empty string or 0, unless
 * CarModeUtils.isEnabled() is true. Every method first checks a bit in SwordSwitches.switches1;
 * when that bit is set and SwordProxy reports isSupported, the proxy's result is returned instead
 * of the method's own body.
 */
package cn.zenrevik.base.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.zenrevik.kwmusiccar.ui.CarModeUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CarrierUtils {

    // 运营商
    public static String getOperatorName(Context context) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[92] >> 1) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(context, null, 738);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // With car mode off, callers get an empty string, not a label, and the SIM is never read.
        return CarModeUtils.isEnabled() ? CarrierHelper.getOperatorNameByCode(getOperatorType(context)) : "";
    }

    // 运营商
    public static int getOperatorType(Context context) {
        if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[91] >> 3) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(context, null, 732);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // With car mode off, 0 is returned; getOperatorCode uses the same value for the
        // 46001/46006/46009 group.
        return CarModeUtils.isEnabled() ? CarrierHelper.getOperatorCode(context) : 0;
    }

    public static class CarrierHelper {

        static int getOperatorCode(Context context) {
            // The code starts at 4 and changes only for an ID of exactly 15 digits that is not all
            // zeros. A null or empty ID therefore stays 4.
            if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[96] >> 6) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(context, null, 775);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            String subscriberId = getSubscriberId2(context);

            // 0-中联
            // 1-中移
            // 2-中电信
            // 3-其它
            // 4-未获取到有效imsi
            int code = 4;
            if (!TextUtils.isEmpty(subscriberId) && TextUtils.isDigitsOnly(subscriberId)
                    && subscriberId.length() == 15 && !subscriberId.equals("000000000000000")) {
                // The first five digits pick the group. For example, "460071234567890" starts with
                // 46007 and gives 1, and a valid 15-digit ID starting with 31026 matches none of
                // the prefixes and gives 3.
                if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")
                        || subscriberId.startsWith("46007")) { // 中移动
                    code = 1;
                } else if (subscriberId.startsWith("46001") || subscriberId.startsWith("46006")
                        || subscriberId.startsWith("46009")) { // 中联通
                    code = 0;
                } else if (subscriberId.startsWith("46003") || subscriberId.startsWith("46005")
                        || subscriberId.startsWith("46011")) { // 电信
                    code = 2;
                } else {
                    code = 3;
                }
            }

            return code;
        }

        static String getSubscriberId2(Context context) {
            // Every Throwable is caught, so a missing telephony service or a SecurityException
            // from getSubscriberId turns into null, and getOperatorCode maps null to 4.
            if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[94] >> 6) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(context, null, 759);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            String subscriberId;
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                subscriberId = telephonyManager.getSubscriberId();
            } catch (Throwable e) {
                subscriberId = null;
            }
            return subscriberId;
        }

        static String getOperatorNameByCode(int operator) {
            if (SwordSwitches.switches1 != null && ((SwordSwitches.switches1[93] >> 7) & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(operator, null, 752);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            // Codes 1, 0 and 2 get their own labels; 3, 4 and any other int all become "OTHER".
            return operator == 1 ? "CMCC" : operator == 0 ? "CUCC" : operator == 2 ? "CTCC" : "OTHER";
        }

    }

}

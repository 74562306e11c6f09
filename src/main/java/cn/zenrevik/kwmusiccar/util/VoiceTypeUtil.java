/*
 * Caches a list of UserProfile tip entries fetched from KwOpenSdk and answers lookups by type
 * against it. loadTipInfo starts a fetch whose callback replaces tipList only on a successful
 * response. Until then findTipInfo returns null, and hasTipInfo and isTipEnabled return false.
 * Each method other than getInstance first checks a SwordSwitches bit and defers to SwordProxy
 * when it reports the call as supported.
 */
package cn.zenrevik.kwmusiccar.util;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;

import app.pay.model.UserProfile;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class VoiceTypeUtil {
    private final String logTag = "VoiceTypeUtil";

    /**
     * Same values as the UserProfile type constants; the lookups compare their type argument
     * against each entry's getType().
     */
    public static String tipTypeFirst = UserProfile.TIP_TYPE_FIRST;
    public static String tipTypeSecond = UserProfile.TIP_TYPE_SECOND;
    public static String tipTypeThird = UserProfile.TIP_TYPE_THIRD;
    public static String tipTypeFourth = UserProfile.TIP_TYPE_FOURTH;
    public static String tipTypeFifth = UserProfile.TIP_TYPE_FIFTH;

    /**
     * Null until the first successful fetch, then replaced whole, never merged, by each later
     * successful one.
     */
    private List<UserProfile> tipList;
    private static VoiceTypeUtil INSTANCE = new VoiceTypeUtil();

    public static VoiceTypeUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the first entry whose type equals the argument, or null when none matches or nothing
     * is loaded; type must not be null once the list has entries, since type.equals is called on
     * it.
     */
    public UserProfile findTipInfo(String type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[707] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(type, this, 5658);
            if (result.isSupported) {
                return (UserProfile) result.result;
            }
        }
        UserProfile voiceVipTip = null;
        if (tipList != null && tipList.size() > 0) {
            for (int i = 0; i < tipList.size(); i++) {
                UserProfile tipTemp = tipList.get(i);
                if (type.equals(tipTemp.getType())) {
                    voiceVipTip = tipTemp;
                    Logger2.log(logTag, "voiceTipInfo MaxTip:" + tipTemp.getMaxTip() + " Threshold" + tipTemp.getThreshold() + " type：" + type);
                    break;
                }
            }
        }
        return voiceVipTip;
    }

    public void loadTipInfo() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[705] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5644).isSupported) {
            return;
        }
        Logger2.log(logTag, "init");
        KwOpenSdk.fetchVoiceTipInfo(new KwResultCallback<UserProfile>() {
            @Override
            public void onResult(ApiResult<UserProfile> response) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[703] >> 4 & 1) > 0
                        && SwordProxy.proxyOneArg(response, this, 5629).isSupported) {
                    return;
                }
                Logger2.log("VoiceTypeUtil", "fetchVoiceTipInfo success:" + response.isOk() + " code" + response.getCode() + " msg" + response.getMessage());
                // A failed response leaves the previous list in place, so an earlier successful
                // load keeps answering lookups.
                if (response.isOk()) {
                    tipList = (List) response.getData();
                }
            }
        });
    }

    public boolean hasTipInfo() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[708] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5672);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return tipList != null && tipList.size() > 0;
    }

    public boolean isTipEnabled(String type) {
        byte[] switches1 = SwordSwitches.switches1;
        boolean isEnabled = false;
        if (switches1 != null && (switches1[706] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(type, this, 5649);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (tipList != null && tipList.size() > 0) {
            for (int i = 0; i < tipList.size(); i++) {
                UserProfile tipTemp = tipList.get(i);

                // Unlike findTipInfo, the loop continues past matching entries whose state is not
                // 1, so the result is true if any entry of this type has state 1.
                if (type.equals(tipTemp.getType())) {
                    if (tipTemp.getState() == 1) {
                        isEnabled = true;
                        break;
                    }
                }
            }
        }
        return isEnabled;
    }
}

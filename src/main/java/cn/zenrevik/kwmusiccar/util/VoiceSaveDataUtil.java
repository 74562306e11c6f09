/*
 * Keeps per-user play counters and animation flags in the "appconfig" ConfigFacade store, each
 * under a fixed key prefix followed by the current user id. refreshSaveData records the current
 * uid in a stored comma-separated list. It then zeroes the ten counters of every listed uid when
 * the stored date is not today, and finally stores today's date, which is what makes the counters
 * daily. The getters, setters and isWithinDailyLimit touch only the current user's keys. Each
 * method except getInstance first checks a SwordSwitches bit and, when SwordProxy reports the call
 * as supported, returns early or returns the proxy's result.
 */
package cn.zenrevik.kwmusiccar.util;

import android.text.TextUtils;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.mod.userinfo.UserInfoNative;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class VoiceSaveDataUtil {
    private final String logTag = "VoiceSaveDataUtil";
    /**
     * Created eagerly when the class loads; all data lives in ConfigFacade, so the instance itself
     * holds nothing but its log tag.
     */
    private static VoiceSaveDataUtil INSTANCE = new VoiceSaveDataUtil();

    /**
     * Holds the yyyy-MM-dd date of the last refresh, while the uid key holds every uid recorded so
     * far joined by commas, for example "101,202".
     */
    private static String saveDateKey = "save_date_data";
    private static String saveUidsKey = "save_date_uids";

    /**
     * Counter keys are prefixes: a user id of 101 turns this one into "type_vip_play_num101", so
     * each user keeps separate counters under the same prefix.
     */
    private static String vipPlayNumKey = "type_vip_play_num";
    private static String vipPlayVoiceNumKey = "type_vip_play_voice_num";

    private static String vinylPlayNumKey = "type_vinyl_play_num";
    private static String vinylPlayVoiceNumKey = "type_vinyl_play_voice_num";

    private static String hrPlayNumKey = "type_quality_hr_play_num";
    private static String hrPlayVoiceNumKey = "type_quality_hr_play_voice_num";

    private static String flacPlayNumKey = "type_quality_flac_play_num";
    private static String flacPlayVoiceNumKey = "type_quality_flac_play_voice_num";

    private static String perfectPlayNumKey = "type_quality_prefect_play_num";
    private static String perfectPlayVoiceNumKey = "type_quality_prefect_play_voice_num";

    /**
     * Flag keys also get the user id appended, but clearStaleData never resets them, so they
     * persist across days.
     */
    private static String  animationZplyKey  = "type_animation_zply";
    private static String  animationZpga201Key = "type_animation_zpga201";
    private static String  animationZp2Key = "type_animation_zp2";

    public static VoiceSaveDataUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Order matters. clearStaleData must compare the stored date before saveCurrentDate overwrites
     * it with today, or the reset could never fire. saveUid runs first so the current user's
     * counters are included in that reset.
     */
    public void refreshSaveData() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[711] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5692).isSupported) {
            return;
        }
        saveUid();
        clearStaleData();
        saveCurrentDate();
    }


    // Appends the current uid to the stored comma-separated uid list if it is not there yet
    private void saveUid() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[712] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5700).isSupported) {
            return;
        }
        String uids = getSaveUids();
        String uid = UserInfoNative.getInstance().getUserId() +"";
        Logger2.log(logTag, "setUids uids:" + uids + " uid" + uid);
        // With nothing stored yet, the list becomes just this uid, with no leading comma.
        if (TextUtils.isEmpty(uids)) {
            ConfigFacade.setString("appconfig", saveUidsKey, uid, false);
        } else {
            // Tokens are matched whole: with "101,202" stored, uid 20 is not found and the list
            // becomes "101,202,20", while uid 202 leaves it unchanged.
            boolean has = Arrays.asList(uids.split(",")).contains(uid);
            if (!has) {
                uids = uids + "," + uid;
                ConfigFacade.setString("appconfig", saveUidsKey, uids, false);
            }
        }
    }

    // Resets the play counters of every stored uid once the saved date differs from today
    private void clearStaleData() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[733] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5872).isSupported) {
            return;
        }
        String getSaveData = getSaveDate();
        // On the very first refresh no date is stored yet, so nothing is reset; saveCurrentDate
        // then stores today's date for the next comparison.
        if(TextUtils.isEmpty(getSaveData)){
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String data = sdf.format(new Date());
        Logger2.log(logTag, "clearSaveData data:" + data +" getSaveData"+ getSaveData);
        // Any difference triggers the reset, including a device clock set back to an earlier day;
        // a second refresh on the same day resets nothing.
        if(!data.equals(getSaveData)){
            String uids = getSaveUids();
            Logger2.log(logTag, "clearSaveData uids:" + uids);
            // Only uids recorded by saveUid are reset; counters written for a user never seen by
            // refreshSaveData keep their values.
            List<String> uidsLists = Arrays.asList(uids.split(",")) ;
            if(uidsLists != null && uidsLists.size()>0){
                for (int i = 0; i < uidsLists.size(); i++) {
                    String uid = uidsLists.get(i);

                    Logger2.log(logTag, "clearSaveData uid" + uid);
                    // All ten play and voice counters go back to 0 for this uid, while the three
                    // animation flags are left as they are.
                    ConfigFacade.setInt("appconfig", vipPlayVoiceNumKey+uid,0,false);
                    ConfigFacade.setInt("appconfig", vipPlayNumKey+uid,0,false);

                    ConfigFacade.setInt("appconfig", vinylPlayNumKey+uid,0,false);
                    ConfigFacade.setInt("appconfig", vinylPlayVoiceNumKey+uid,0,false);

                    ConfigFacade.setInt("appconfig", hrPlayNumKey+uid,0,false);
                    ConfigFacade.setInt("appconfig", hrPlayVoiceNumKey+uid,0,false);

                    ConfigFacade.setInt("appconfig", flacPlayNumKey+uid,0,false);
                    ConfigFacade.setInt("appconfig", flacPlayVoiceNumKey+uid,0,false);

                    ConfigFacade.setInt("appconfig", perfectPlayNumKey+uid,0,false);
                    ConfigFacade.setInt("appconfig", perfectPlayVoiceNumKey+uid,0,false);
                }
            }
        }
    }

    /**
     * Returns the stored comma-separated uid list, or an empty string when none has been saved;
     * when the proxy path is supported its result is returned and the store is not read.
     */
    private String getSaveUids() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[711] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5695);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return ConfigFacade.getString("appconfig", saveUidsKey, "");
    }

    /**
     * Returns the last stored date, or an empty string before the first saveCurrentDate, which
     * clearStaleData treats as nothing to reset.
     */
    private String getSaveDate() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[714] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5717);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return ConfigFacade.getString("appconfig", saveDateKey, "");
    }

    private void saveCurrentDate() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[713] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5709).isSupported) {
            return;
        }
        // SimpleDateFormat uses the device's default time zone, so the date later compared in
        // clearStaleData follows local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String data = sdf.format(new Date());
        ConfigFacade.setString("appconfig", saveDateKey, data, false);
    }

    /**
     * Overwrites rather than adds: the caller passes the new total, stored for whichever user id
     * is current at call time, so after a user switch getVipPlayNum reads a different key.
     */
    public void setVipPlayNum(int num) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[724] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(num, this, 5793).isSupported) {
            return;
        }
        ConfigFacade.setInt("appconfig", vipPlayNumKey + UserInfoNative.getInstance().getUserId(),num,false);
    }

    /**
     * Stored as given with no range check; getVinylPlayNum reads the same key back, and
     * clearStaleData zeroes it at the first refresh on a new date.
     */
    public void setVinylPlayNum(int num) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[720] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(num, this, 5766).isSupported) {
            return;
        }
        ConfigFacade.setInt("appconfig", vinylPlayNumKey + UserInfoNative.getInstance().getUserId(),num,false);
    }
    public void setVinylPlayVoiceNumA(int num) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[725] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(num, this, 5801).isSupported) {
            return;
        }
        // A writes the VIP voice key, B the vinyl one.
        ConfigFacade.setInt("appconfig", vipPlayVoiceNumKey + UserInfoNative.getInstance().getUserId(),num,false);
    }
    /**
     * Writes the vinyl voice key, read back by getVinylPlayVoiceNumB and counted in
     * isWithinDailyLimit.
     */
    public void setVinylPlayVoiceNumB(int num) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[722] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(num, this, 5781).isSupported) {
            return;
        }
        ConfigFacade.setInt("appconfig", vinylPlayVoiceNumKey + UserInfoNative.getInstance().getUserId(),num,false);
    }

    /**
     * Stores the HR play total for the current user; getHrPlayNum reads it back with 0 as the
     * default.
     */
    public void setHrPlayNum(int num) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[725] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(num, this, 5807).isSupported) {
            return;
        }
        ConfigFacade.setInt("appconfig", hrPlayNumKey + UserInfoNative.getInstance().getUserId(),num,false);
    }
    /**
     * This voice counter is one of the five summed by isWithinDailyLimit, so raising it can turn
     * that check false.
     */
    public void setHrPlayVoiceNum(int num) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[726] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(num, this, 5814).isSupported) {
            return;
        }
        ConfigFacade.setInt("appconfig", hrPlayVoiceNumKey + UserInfoNative.getInstance().getUserId(),num,false);
    }

    /**
     * Stores the FLAC play total for the current user id; like the other play counters it is not
     * part of isWithinDailyLimit.
     */
    public void setFlacPlayNum(int num) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[727] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(num, this, 5818).isSupported) {
            return;
        }
        ConfigFacade.setInt("appconfig", flacPlayNumKey + UserInfoNative.getInstance().getUserId(),num,false);
    }
    /**
     * Counted in isWithinDailyLimit together with the HR, perfect and the two getVinylPlayVoiceNum
     * counters.
     */
    public void setFlacPlayVoiceNum(int num) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[728] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(num, this, 5830).isSupported) {
            return;
        }
        ConfigFacade.setInt("appconfig", flacPlayVoiceNumKey + UserInfoNative.getInstance().getUserId(),num,false);
    }

    /**
     * Stores the perfect play total under perfectPlayNumKey plus the current user id;
     * getPerfectPlayNum returns it.
     */
    public void setPerfectPlayNum(int num) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[730] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(num, this, 5842).isSupported) {
            return;
        }
        ConfigFacade.setInt("appconfig", perfectPlayNumKey + UserInfoNative.getInstance().getUserId(),num,false);
    }

    /**
     * Last of the five voice counters summed by isWithinDailyLimit, zeroed with the rest when
     * clearStaleData sees a new date.
     */
    public void setPerfectPlayVoiceNum(int num) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[731] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(num, this, 5853).isSupported) {
            return;
        }
        ConfigFacade.setInt("appconfig", perfectPlayVoiceNumKey + UserInfoNative.getInstance().getUserId(),num,false);
    }

    /**
     * Stores the flag for the current user; isAnimationZplyEnabled returns it, defaulting to false
     * when it was never set.
     */
    public void setAnimationZplyFlag(boolean isShow) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[718] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(isShow, this, 5752).isSupported) {
            return;
        }
        ConfigFacade.setBoolean("appconfig", animationZplyKey + UserInfoNative.getInstance().getUserId(),isShow,false);
    }

    /**
     * Same per-user boolean pattern, read back by isAnimationZpga201Enabled.
     */
    public void setAnimationZpga201Flag(boolean isShow) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[715] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(isShow, this, 5725).isSupported) {
            return;
        }
        ConfigFacade.setBoolean("appconfig", animationZpga201Key + UserInfoNative.getInstance().getUserId(),isShow,false);
    }

    /**
     * Read back by isAnimationZp2Enabled; a different logged-in user sees their own value.
     */
    public void setAnimationZp2Flag(boolean isShow) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[717] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(isShow, this, 5738).isSupported) {
            return;
        }
        ConfigFacade.setBoolean("appconfig", animationZp2Key + UserInfoNative.getInstance().getUserId(),isShow,false);
    }

    /**
     * Returns 0 when nothing was stored for the current user, the same value clearStaleData
     * writes, so an unset counter and a reset one look alike.
     */
    public int getVipPlayNum() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[724] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5797);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return ConfigFacade.getInt("appconfig", vipPlayNumKey + UserInfoNative.getInstance().getUserId(),0);
    }

    /**
     * Reads the vinyl play total for the current user id, 0 if unset.
     */
    public int getVinylPlayNum() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[721] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5773);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return ConfigFacade.getInt("appconfig", vinylPlayNumKey + UserInfoNative.getInstance().getUserId(),0);
    }

    /**
     * One of the five values summed by isWithinDailyLimit.
     */
    public int getVinylPlayVoiceNumA() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[725] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5805);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Reads the VIP voice key, getVinylPlayVoiceNumB the vinyl one.
        return ConfigFacade.getInt("appconfig", vipPlayVoiceNumKey + UserInfoNative.getInstance().getUserId(),0);
    }

    public int getVinylPlayVoiceNumB() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[723] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5788);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return ConfigFacade.getInt("appconfig", vinylPlayVoiceNumKey + UserInfoNative.getInstance().getUserId(),0);
    }

    /**
     * Reads the HR play total written by setHrPlayNum, 0 if unset.
     */
    public int getHrPlayNum() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[726] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5811);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return ConfigFacade.getInt("appconfig", hrPlayNumKey + UserInfoNative.getInstance().getUserId(),0);
    }

    /**
     * Summed into isWithinDailyLimit; 0 when never written.
     */
    public int getHrPlayVoiceNum() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[726] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5816);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return ConfigFacade.getInt("appconfig", hrPlayVoiceNumKey + UserInfoNative.getInstance().getUserId(),0);
    }
    /**
     * Reads the FLAC play total for the current user, not part of the daily limit sum.
     */
    public int getFlacPlayNum() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[728] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5827);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return ConfigFacade.getInt("appconfig", flacPlayNumKey + UserInfoNative.getInstance().getUserId(),0);
    }
    public int getFlacPlayVoiceNum() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[729] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5838);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return ConfigFacade.getInt("appconfig", flacPlayVoiceNumKey + UserInfoNative.getInstance().getUserId(),0);
    }

    /**
     * Reads the perfect play total, 0 if unset or reset.
     */
    public int getPerfectPlayNum() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[731] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5849);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return ConfigFacade.getInt("appconfig", perfectPlayNumKey + UserInfoNative.getInstance().getUserId(),0);
    }

    public int getPerfectPlayVoiceNum() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[732] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5862);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return ConfigFacade.getInt("appconfig", perfectPlayVoiceNumKey + UserInfoNative.getInstance().getUserId(),0);
    }

    /**
     * Returns false for a user who never had this flag set.
     */
    public boolean isAnimationZplyEnabled() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[720] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5761);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return ConfigFacade.getBoolean("appconfig", animationZplyKey + UserInfoNative.getInstance().getUserId(),false);
    }

    public boolean isAnimationZpga201Enabled() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[716] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5731);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return ConfigFacade.getBoolean("appconfig", animationZpga201Key + UserInfoNative.getInstance().getUserId(),false);
    }

    public boolean isAnimationZp2Enabled() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[718] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5745);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return ConfigFacade.getBoolean("appconfig", animationZp2Key + UserInfoNative.getInstance().getUserId(),false);
    }

    // True while the summed voice counters of the current user stay at or below 30
    public boolean isWithinDailyLimit(){
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[733] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5866);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // For example, voice counts 10, 8, 7, 3 and 2 sum to 30 and pass; one more play anywhere
        // makes 31 and the method returns false.
        int totalCount = getFlacPlayVoiceNum() + getHrPlayVoiceNum() + getPerfectPlayVoiceNum() + getVinylPlayVoiceNumA() + getVinylPlayVoiceNumB();
        return totalCount <= 30;
    }
}

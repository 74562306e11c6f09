/*
 * Holds privilege data as string arrays, one per id category, each split from a comma-separated
 * string, plus four expiry timestamps kept in a map under the KEY_ constants. Each setter that
 * assigns an array replaces the old one on every call, so the last call for a category wins, and
 * each getter hands back that same array reference. getExpire reads the map that the four expiry
 * setters fill, so an expiry should be set before it is read. updateTime is stored and returned
 * with no hook check.
 */
package cn.zenrevik.base.bean;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

// Most mutators first offer the call to the SwordProxy hotfix hook when its switch bit is set.
public class VipPrivilegeInfo
{
    /**
     * These are the map keys for expireMap: each of the four expiry setters writes under one of
     * them, and getExpire looks values up by key.
     */
    public static final String KEY_VIP_VEHICLE_EXPIRE = "vipVehicleExpire";
    public static final String KEY_SVIP_EXPIRE = "svipExpire";
    public static final String KEY_VIP_LUXURY_EXPIRE = "vipLuxuryExpire";
    public static final String KEY_FREE = "free";
    /**
     * Each id array stays null until its setter runs, and then holds the pieces of one
     * comma-separated string.
     */
    private String[] productIds;
    private String[] bundleIds;
    private String[] svipIds;
    private String[] luxuryIds;
    private String[] freeIds;
    private String[] vehicleIds;
    private String[] packageIds;
    private String[] trialIds;

    private String[] songIds;
    private String[] albumIds;
    private String[] artistIds;
    private String[] playlistIds;
    private String[] mvIds;
    private String[] radioIds;
    private String[] giftIds;

    private String[] ticketIds;

    private String[] ringIds;
    private String[] toneIds;

    /**
     * Only setUpdateTime writes this field, so it stays 0 until that setter is called.
     */
    private long updateTime;
    /**
     * Created when the object is built, so it is never null; entries appear only under the KEY_
     * constants.
     */
    private Map<String, Long> expireMap = new HashMap<>();
    /**
     * Filled the same way as the other id arrays, by setRewardIds.
     */
    private String[] rewardIds;

    public void validateIds(String ids){
        byte[] switches = SwordSwitches.switches1;
        // The && chain stops early, so proxyOneArg is not called at all while bit 0 of byte 1019
        // is clear; the method returns here only if the hook reports isSupported.
        if (switches != null && ((switches[1019] >> 0) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8153).isSupported) {
            return;
        }
        ids.split(",");
    }

    /**
     * Ignores its argument, and no field changes.
     */
    public void setLegacyIds(String ids){
    }


    /**
     * No hook check here, unlike the id and expiry setters.
     */
    public void setUpdateTime(long time){
        updateTime = time;
    }

    public void setGiftIds(String ids){
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1028] >> 5) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8230).isSupported) {
            return;
        }
        // split keeps empty pieces in the middle but drops trailing ones, so "a,b,,c," becomes [a,
        // b, "", c], and "" becomes a single empty element; a null ids throws
        // NullPointerException.
        giftIds = ids.split(",");
    }

    public void setProductIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        // Shifting byte 1016 right by 1 and masking with 1 picks out bit 1: a byte value of 2
        // passes the test, and a value of 1 does not.
        if (switches != null && ((switches[1016] >> 1) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8130).isSupported)
        {
            return;
        }
        // The new array replaces the old one outright, and no earlier ids are merged in.
        productIds = ids.split(",");
    }

    public void setBundleIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1022] >> 1) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8178).isSupported)
        {
            return;
        }
        bundleIds = ids.split(",");
    }

    public void setSvipIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1022] >> 7) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8184).isSupported)
        {
            return;
        }
        // Each category has its own switch byte, bit and hook id, so one category's hook can be
        // turned on without affecting the others.
        svipIds = ids.split(",");
    }

    public void setLuxuryIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1023] >> 3) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8188).isSupported)
        {
            return;
        }
        luxuryIds = ids.split(",");
    }

    public void setFreeIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1023] >> 7) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8192).isSupported)
        {
            return;
        }
        freeIds = ids.split(",");
    }

    public void setVehicleIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1024] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8195).isSupported)
        {
            return;
        }
        vehicleIds = ids.split(",");
    }

    public void setPackageIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1024] >> 6) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8199).isSupported)
        {
            return;
        }
        packageIds = ids.split(",");
    }

    public void setTrialIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1025] >> 4) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8205).isSupported)
        {
            return;
        }
        // Like the other setters, this runs only when the hook does not take the call.
        trialIds = ids.split(",");
    }



    public void setToneIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1029] >> 4) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8237).isSupported)
        {
            return;
        }
        toneIds = ids.split(",");
    }

    public void setRingIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1029] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8235).isSupported)
        {
            return;
        }
        ringIds = ids.split(",");
    }

    public void setSongIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1026] >> 3) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8212).isSupported)
        {
            return;
        }
        // If the hook handles the call, songIds keeps its previous value, which may still be null.
        songIds = ids.split(",");
    }

    public void setAlbumIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1017] >> 3) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8140).isSupported)
        {
            return;
        }
        albumIds = ids.split(",");
    }

    public void setArtistIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1027] >> 7) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8224).isSupported)
        {
            return;
        }
        artistIds = ids.split(",");
    }

    public void setPlaylistIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1028] >> 1) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8226).isSupported)
        {
            return;
        }
        playlistIds = ids.split(",");
    }

    public void setRadioIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1028] >> 4) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8229).isSupported)
        {
            return;
        }
        radioIds = ids.split(",");
    }

    public void setMvIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1028] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8227).isSupported)
        {
            return;
        }
        mvIds = ids.split(",");
    }
    public void setTicketIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1028] >> 7) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8232).isSupported)
        {
            return;
        }
        // An ids string with no comma gives an array of one element, the whole string.
        ticketIds = ids.split(",");
    }
    public void setRewardIds(String ids)
    {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[1018] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(ids, this, 8147).isSupported)
        {
            return;
        }
        // This runs when bit 2 of byte 1018 is clear or the hook declines.
        rewardIds = ids.split(",");
    }

    public String[] getProductIds()
    {
        // Returns the stored array itself, so changes a caller makes to its elements show up in
        // later reads; it is null if setProductIds never ran.
        return productIds;
    }

    public String[] getBundleIds()
    {
        return bundleIds;
    }

    public String[] getSvipIds()
    {
        return svipIds;
    }

    public String[] getLuxuryIds()
    {
        return luxuryIds;
    }

    public String[] getFreeIds()
    {
        return freeIds;
    }

    public String[] getVehicleIds()
    {
        return vehicleIds;
    }


    public String[] getPackageIds()
    {
        return packageIds;
    }

    public String[] getTrialIds()
    {
        // Returns null until setTrialIds has assigned an array.
        return trialIds;
    }



    public String[] getSongIds() {
        return songIds;
    }

    public String[] getAlbumIds() {
        return albumIds;
    }

    public String[] getTicketIds() {
        return ticketIds;
    }

    public String[] getArtistIds() {
        return artistIds;
    }

    public String[] getPlaylistIds() {
        return playlistIds;
    }

    public String[] getRadioIds() {
        return radioIds;
    }

    public String[] getMvIds() {
        return mvIds;
    }

    public long getUpdateTime(){
        // Returns 0 if setUpdateTime was never called.
        return updateTime;
    }

    public long getExpire(String key){
        byte[] switches = SwordSwitches.switches1;
        // When bit 7 of byte 1019 is set and the hook supports the call, the hook's result is cast
        // to Long and returned.
        if (switches != null && ((switches[1019] >> 7) & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(key, this, 8160);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // The stored Long is unboxed to long here; the keys with entries are the KEY_ constants
        // written by the four expiry setters.
        return expireMap.get(key);
    }

    public String[] getGiftIds() {
        return giftIds;
    }

    public String[] getRewardIds() {
        return rewardIds;
    }

    public void setVehicleExpire(long time){
        byte[] switches = SwordSwitches.switches1;
        // When the hook does not take the call, the time overwrites any earlier value under
        // KEY_VIP_VEHICLE_EXPIRE.
        if (switches != null && ((switches[1021] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(time, this, 8171).isSupported) {
            return;
        }
        expireMap.put(KEY_VIP_VEHICLE_EXPIRE, time);
    }

    public void setSvipExpire(long time){
        byte[] switches = SwordSwitches.switches1;
        // Same hook pattern as the id setters, here on bit 6 of byte 1020.
        if (switches != null && ((switches[1020] >> 6) & 1) > 0 && SwordProxy.proxyOneArg(time, this, 8167).isSupported) {
            return;
        }
        expireMap.put(KEY_SVIP_EXPIRE, time);
    }

    public void setVipLuxuryExpire(long time){
        byte[] switches = SwordSwitches.switches1;
        // Stores the time under KEY_VIP_LUXURY_EXPIRE unless the hook handled the call.
        if (switches != null && ((switches[1027] >> 1) & 1) > 0 && SwordProxy.proxyOneArg(time, this, 8218).isSupported) {
            return;
        }
        expireMap.put(KEY_VIP_LUXURY_EXPIRE, time);
    }

    public void setFreeExpire(long time){
        byte[] switches = SwordSwitches.switches1;
        // Stores under KEY_FREE, the key that getExpire("free") reads.
        if (switches != null && ((switches[1027] >> 4) & 1) > 0 && SwordProxy.proxyOneArg(time, this, 8221).isSupported) {
            return;
        }
        expireMap.put(KEY_FREE, time);
    }

    public String[] getRingIds() {
        // Returns null until setRingIds has assigned an array.
        return ringIds;
    }

    public String[] getToneIds() {
        // Returns the array from the latest setToneIds call, or null if there was none.
        return toneIds;
    }
}

package cn.zenrevik.unkeep.vip.bean;

import cn.zenrevik.unkeep.vip.charge.MusicChargeConstant;

/**
 * The listening rights of a song at one quality.
 */
public class ListenAuthInfo extends QualityAuthInfo {

    public ListenAuthInfo(MusicChargeConstant.MusicQualityType musicQualityType) {
        super(musicQualityType);
    }

    @Override
    public boolean isAvailable() {
        MusicAuthResult result = g();
        return isEnabled() && result != null && result.status == 0;
    }
}

package cn.zenrevik.unkeep.vip.bean;

import cn.zenrevik.unkeep.vip.charge.MusicChargeConstant;

/**
 * The download rights of a song at one quality.
 */
public class DownloadAuthInfo extends QualityAuthInfo {

    public DownloadAuthInfo(MusicChargeConstant.MusicQualityType musicQualityType) {
        super(musicQualityType);
    }

    @Override
    public boolean isAvailable() {
        MusicAuthResult result = g();
        return isEnabled() && result != null && result.status == 0;
    }
}

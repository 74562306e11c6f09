package cn.zenrevik.open;

/**
 * The VIP features that UserInfoNative.checkVipFeature asks about.
 */
public enum VipFeatureType {
    VIP_QUALITY, PLAYER_EFFECT, RELAX, SUPER_SOUND_EFFECT
}

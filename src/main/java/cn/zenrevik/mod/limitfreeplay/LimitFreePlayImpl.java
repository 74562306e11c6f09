package cn.zenrevik.mod.limitfreeplay;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;

/**
 * 限免播放: VIP songs play free up to the configured count per configuration (its timestamp); the
 * settings and what was used are kept in the app config.
 */
public class LimitFreePlayImpl implements LimitFreePlayCallback {
    private static final String TAG = "LimitFreePlayImpl";

    private final LimitFreeConfig config = LimitFreeConfig.LimitFreeConfigFactory.createDefault();
    private final LimitFreeConsumeData consumeData = LimitFreeConsumeData.LimitFreeConsumeFactory.createEmpty();

    public LimitFreePlayImpl() {
        refresh();
    }

    @Override
    public synchronized void refresh() {
        config.load();
        consumeData.load();
        if (consumeData.isUnset() || consumeData.getTimestamp() != config.getConfigTimestamp()) {
            consumeData.setCurLimitPlayCount(0);
            consumeData.setTimestamp(config.getConfigTimestamp());
        }
    }

    @Override
    public synchronized boolean isLimitFreeEnabled() {
        return config.getEnabled() && !config.isInvalid();
    }

    /** True for a VIP song while free plays are left. */
    @Override
    public synchronized boolean isFreeTrack(Music music) {
        return isLimitFreeEnabled() && music != null && music.isVipSong()
                && consumeData.getCurLimitPlayCount() < config.getMaxCount();
    }

    /** True when music may play free; a start uses one of the free plays. */
    @Override
    public synchronized boolean canPlay(Music music, boolean isStartPlay) {
        if (!isFreeTrack(music)) {
            return false;
        }
        if (isStartPlay) {
            consumeData.setCurLimitPlayCount(consumeData.getCurLimitPlayCount() + 1);
            consumeData.save();
            Logger2.info(TAG, "free play " + consumeData.getCurLimitPlayCount() + "/" + config.getMaxCount());
        }
        return true;
    }
}

package cn.zenrevik.unkeep.service.kwplayer;

import cn.zenrevik.bean.PlayContent;
import cn.zenrevik.service.remote.manager.IContentPlayManager;

/**
 * 预取: a play manager that can fetch the next content ahead of its play.
 */
public interface PrefetchPlayManager extends IContentPlayManager {
    void prefetch(PlayContent content);

    void cancelPrefetch();
}

package cn.zenrevik.unkeep.service.kwplayer;

import cn.zenrevik.service.remote.manager.IContentPlayManager;

/**
 * 试听: a play manager that knows the trial window of what it plays.
 */
public interface TrialPlayManager extends IContentPlayManager {
    /** Start of the trial window in seconds, 0 without one. */
    int getTryBeginTime();

    /** End of the trial window in seconds, 0 without one. */
    int getTryEndTime();
}

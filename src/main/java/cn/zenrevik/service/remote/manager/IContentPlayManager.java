/*
 * Extends the base playback controls with starting a PlayContent, reading the play log as
 * ContentPlayInfo, and setting a PlayerDelegate and a pause-failed flag.
 */
package cn.zenrevik.service.remote.manager;

import cn.zenrevik.bean.ContentPlayInfo;
import cn.zenrevik.bean.PlayContent;

import player.PlayerDelegate;

public interface IContentPlayManager extends IBasePlayManager{

    void play(PlayContent content);

    ContentPlayInfo getPlayLogInfo();

    void setDelegate(PlayerDelegate delegate);

    void setPauseFailed(boolean val);
}

/*
 * Message observer for playback: prepare, buffering, start, pause, resume and stop; seeking and
 * progress; loop and mute changes; chapter list readiness with a success flag and an item count;
 * and errors with an error code, position and duration.
 */
package observer;

import cn.zenrevik.base.messagemgr.MessageObserver;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.changtingkit.service.PlayDelegate.ErrorCode;

import java.util.List;

/**
 * 播放器监听。
 */
public interface PlayerListener extends MessageObserver {
    void onBuffering();
    void onChaptersReady(boolean success, List<ChapterBean> chapters, int playItemCount);
    void onLoopChanged(boolean isLoop);
    void onMuteChanged(boolean isMute);
    void onPause();
    void onPlayError(ErrorCode error, long position, long duration);
    void onPrepare();
    void onProgress(float progress);
    void onResume();
    void onSeekComplete();
    void onSeekProgress(int progress, int position, int duration);
    void onStart();
    void onStop();
}

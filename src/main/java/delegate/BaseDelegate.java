package delegate;

import cn.zenrevik.bean.ErrorExtraInfo;

/**
 * 播放过程的回调: what the play service reports about the content it plays.
 */
public interface BaseDelegate {
    /** The player has the source and is about to play; isCache when it plays a local copy. */
    void onPreStart(boolean isCache);

    /** Sound started at nowTime (ms since epoch). */
    void onRealStart(long nowTime);

    void onPaused();

    void onPlayContinue();

    void onBufferStart();

    void onBufferFinish();

    void onSecondBufferStart();

    void onSecondBufferEnd();

    void onPlayProgress(int total, int playPos, int bufferPos);

    void onSeekPosition(int pos);

    void onStop(boolean isEnd, String message);

    /** A track ended by itself; autoPlayNext asks for the next one without further checks. */
    void onPlayComplete(boolean autoPlayNext);

    void onPlayError(int code, ErrorExtraInfo info);

    void onDownloadFinished(String path);

    void onFftDataReceived(double[] leftData, double[] rightData);
}

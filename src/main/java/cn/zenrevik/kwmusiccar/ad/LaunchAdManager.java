/*
 * A single shared manager for the launch audio ad. Nothing sets playing, so it stays false.
 */
package cn.zenrevik.kwmusiccar.ad;

/**
 * 启动时的音频广告。音频广告来自外部广告 SDK，这里没有该 SDK，所以从不播放；
 * 等待广告结束的监听在不播放时立即收到结束。
 */
public class LaunchAdManager {
    private static final LaunchAdManager instance = new LaunchAdManager();

    private volatile boolean playing;

    public interface OnAdFinishListener {
        void onAdFinish();
    }

    public static LaunchAdManager getInstance() {
        return instance;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * The listener is not stored. Since nothing is playing, a non-null listener hears onAdFinish
     * at once, and a null one is ignored.
     */
    public void setOnAdFinishListener(OnAdFinishListener listener) {
        if (listener != null && !playing) {
            listener.onAdFinish();
        }
    }
}

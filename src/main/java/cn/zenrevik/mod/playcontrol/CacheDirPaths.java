package cn.zenrevik.mod.playcontrol;

/**
 * A spoken charge tip that plays before a song (PlayControl.setChargeVoice): the player runs
 * onFinish when the tip ends, and tells the listener when the user skips or stops meanwhile.
 */
public class CacheDirPaths {

    public interface Listener {
        void onPlayPre();

        void onPlayNext();

        void onPause();

        void onStop();
    }

    private Runnable onFinish;
    private Listener listener;

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    public Listener getListener() {
        return listener;
    }
}

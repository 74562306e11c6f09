package callback;

/**
 * A page that recolours itself when the skin switches between deep and shallow.
 */
public interface PlayStateListener {

    void onPlayStateChanged(boolean isDeepMode);
}

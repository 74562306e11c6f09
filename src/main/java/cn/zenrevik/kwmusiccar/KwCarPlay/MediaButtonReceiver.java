package cn.zenrevik.kwmusiccar.KwCarPlay;

/**
 * The media buttons of the car (cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON), and the handler
 * that a page may be to take a button before the player does.
 */
public class MediaButtonReceiver {

    /** A page that handles media buttons itself. */
    public interface MediaButtonHandlable {
        enum MediaButton {
            Pre, Next, Play, Pause, PlayPause
        }

        /** Whether the page handled the button (the player then does nothing). */
        boolean handleMediaButton(MediaButton button);
    }
}

/*
 * Plays a song list, builds the playback notification's expanded view and clicks its buttons. The
 * player's status or current song then shows that each click reached the player.
 */
package cn.zenrevik.mod.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.PlayerProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playback notification's buttons, tapped as the status bar would. */
public class NotificationReceiverTest extends PlayerProgram {

    /** Taps the button of the notification's expanded view. */
    private static void tap(int button) {
        // Finds the notification posted under that id and inflates its bigContentView into a new
        // parent, so the button is a real view whose click fires what the view sets for it.
        // idle(500) lets that be handled.
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1073741823);
        View view = notification.bigContentView.apply(context, new FrameLayout(context));
        view.findViewById(button).performClick();
        idle(500);
    }

    @Test
    public void thePlayButtonPausesAndResumes() throws Exception {
        playSongList();
        tap(R.id.playpause);
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PAUSE, 5000));
        tap(R.id.playpause);
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PLAYING, 5000));
    }

    @Test
    public void theNextButtonAsksForTheNextSong() throws Exception {
        List<Music> songs = playSongList();
        // Next is tapped under the VIN check, after which the list's second song is current.
        refusedByVinCheck(() -> tap(R.id.next));
        assertEquals(songs.get(1).rid, control().getCurPlayMusic().rid);
    }
}

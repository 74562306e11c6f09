/*
 * Drives KwCarPlay, the program's car-facing side, with broadcasts and intents as the car system
 * would send them. Commands arrive as broadcasts named ACTION plus a command, most of them
 * carrying a "kuwo_key". The refusal tests record settings, the current song or the running
 * activity first, send commands with no key or a made-up one, and check that nothing changed and
 * that no reply broadcast went out. The media-button test instead waits for the player's state and
 * for the PLAYER_STATUS broadcast sent back. send() runs the main looper after each broadcast so
 * receivers have acted before the next check, and sentBack() reads the broadcasts Robolectric
 * recorded.
 */
package cn.zenrevik.kwmusiccar.KwCarPlay;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.MainFragment;
import cn.zenrevik.kwmusiccar.ui.WelcomeActivity;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.PlayerProgram;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car's broadcasts and intents that KwCarPlay takes, and the broadcasts it sends back. */
public class KwCarPlayTest extends PlayerProgram {
    /**
     * Shared prefix of every car command; for example, ACTION + "LOGOUT" is the logout broadcast.
     */
    private static final String ACTION = "cn.zenrevik.kwmusicauto.action.";

    private static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Receivers run on the main looper, so without this idle the asserts would run before the
        // broadcast was handled.
        idle(500);
    }

    /**
     * Returns the latest matching broadcast, not the first: each match overwrites last, so after
     * two PLAYER_STATUS broadcasts the second is returned, and null comes back when there is none.
     * Robolectric keeps every broadcast sent, so tests clear the list first to keep older ones
     * from matching.
     */
    private static Intent sentBack(String action) {
        Intent last = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) {
                last = sent;
            }
        }
        return last;
    }

    /** The player status of the last PLAYER_STATUS broadcast sent back, or -1. */
    private static int statusSent() {
        Intent status = sentBack(ACTION + "PLAYER_STATUS");
        return status == null ? -1 : status.getIntExtra("PLAYERSTATUS", -1);
    }

    /**
     * The command carries no kuwo_key but is flagged as a hardware button, and the test that uses
     * it expects the player to obey it.
     */
    private static Intent mediaButton(String button) {
        return new Intent(ACTION + "MEDIA_BUTTON").putExtra("Hardware_MediaButton", true).putExtra("EXTRA", button);
    }

    @Test
    public void theCarsCommandsAreRefusedWithoutAValidKey() throws Exception {
        start();
        boolean toasts = ConfigFacade.getBoolean("", "key_pref_toast_show", true);
        boolean deskLyrics = ConfigFacade.getBoolean("", "desk_lrc_enable", false);
        int quality = ConfigFacade.getInt("", "music_quality_when_play", -1);
        // Cleared after start() so that sentBack() below sees only what the refused commands might
        // send.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        for (String key : new String[]{null, "made-up-key"}) {
            // Each toggle asks for the opposite of the current setting, so an accepted command
            // would show up as a changed value.
            send(new Intent(ACTION + (toasts ? "CLOSE_TOAST" : "OPEN_TOAST")).putExtra("kuwo_key", key));
            send(new Intent(ACTION + (deskLyrics ? "CLOSE_DESKLYRIC" : "OPEN_DESKLYRIC")).putExtra("kuwo_key", key));
            send(new Intent(ACTION + "KWPLAY_SETTING").putExtra("kuwo_key", key)
                    .putExtra("setting_strKey", "music_quality_when_play").putExtra("setting_value", quality + 1));
            send(new Intent(ACTION + "LOGIN_BY_TOKEN").putExtra("kuwo_key", key).putExtra("token", "car-token"));
            // A refused token login must not have started a user-info update.
            assertFalse(UserInfoManager.getInstance().isUpdating());
            send(new Intent(ACTION + "LOGOUT").putExtra("kuwo_key", key));
            send(new Intent(ACTION + "EXITAPP").putExtra("kuwo_key", key));
            send(new Intent(ACTION + "MEDIA_BUTTON").putExtra("kuwo_key", key).putExtra("EXTRA", "MEDIA_ORDER"));
        }
        assertEquals(toasts, ConfigFacade.getBoolean("", "key_pref_toast_show", true));
        assertEquals(deskLyrics, ConfigFacade.getBoolean("", "desk_lrc_enable", false));
        assertEquals(quality, ConfigFacade.getInt("", "music_quality_when_play", -1));
        assertEquals(null, sentBack(ACTION + "LOGIN_STATUS"));
        assertEquals(null, sentBack(ACTION + "EXIT"));
        // The refused EXITAPP must leave the main activity up and not finishing.
        assertTrue(MainActivity.getActivity() != null && !MainActivity.getActivity().isFinishing());
    }

    @Test
    public void theCarsMediaButtonsDriveThePlayerAndItsStatusGoesBack() throws Exception {
        List<Music> songs = playing();
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // the player's service works on its own thread: wait for the state and the status sent back
        send(mediaButton("MEDIA_PAUSE"));
        // The player's service runs on its own thread, so waitFor polls while idling the looper.
        // The status sent back is expected to be 3 with PAUSE and 1 with PLAYING.
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PAUSE && statusSent() == 3, 10000));
        assertEquals(songs.get(0).name, sentBack(ACTION + "PLAYER_STATUS").getStringExtra("play_music_name"));
        send(mediaButton("MEDIA_PLAY"));
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PLAYING && statusSent() == 1, 10000));
        // The button chosen depends on the current mode (MEDIA_ORDER when it is 3). Only that some
        // PLAYER_MODE broadcast went back is checked, not the mode it carries.
        send(mediaButton(control().getPlayMode() == 3 ? "MEDIA_ORDER" : "MEDIA_RANDOM"));
        assertNotNull(sentBack(ACTION + "PLAYER_MODE"));
    }

    @Test
    public void theFavouriteCommandIsRefusedWithoutAValidKey() throws Exception {
        playing();
        Music song = control().getCurPlayMusic();
        boolean before = MusicActionUtil.isFavorite(song);
        send(new Intent(ACTION + "SET_FAVORITE_MUSIC").putExtra("kuwo_key", "made-up-key"));
        // Comparing with the earlier value works whether or not the song was already a favourite.
        assertEquals(before, MusicActionUtil.isFavorite(song));
    }

    @Test
    public void theCarsIntentsWithoutAValidKeyAreRefused() throws Exception {
        // The list includes a plain VIEW intent alongside the KwCarPlay actions.
        String[] actions = {KwCarPlay.ACTION_STARTAPP, KwCarPlay.ACTION_PLAY_MUSIC, KwCarPlay.ACTION_SEARCH_MUSIC,
                KwCarPlay.ACTION_RANDOM_PLAY_MUSIC, KwCarPlay.ACTION_PLAY_MUSIC_INDEX, "android.intent.action.VIEW"};
        // a start by the car's play intent with a made-up key: the welcome screen ends, no main screen
        Activity top = launch(new Intent(KwCarPlay.ACTION_PLAY_MUSIC).putExtra("kuwo_key", "made-up-key")
                .putExtra("name", "Night Train"), 10000);
        // launch() starts every activity the program asks for, so a finishing WelcomeActivity on
        // top means no further screen was requested.
        assertTrue(top instanceof WelcomeActivity && top.isFinishing());
        // the program as started from the launcher refuses each car intent
        launch();
        Music before = control().getCurPlayMusic();
        for (String action : actions) {
            // The action is the assert message, so a failure names the intent that was accepted.
            // The "index" extra of 2 is there for PLAY_MUSIC_INDEX.
            assertFalse(action, KwCarPlay.handleIntent(new Intent(action).putExtra("kuwo_key", "made-up-key").putExtra("index", 2)));
        }
        // None of the refused intents may have changed the current song.
        assertEquals(before, control().getCurPlayMusic());
    }

    @Test
    public void theCarsPlayIntentWithNoExtrasIsRefused() throws Exception {
        // Sends neither a key nor a song name.
        Activity top = launch(new Intent(KwCarPlay.ACTION_PLAY_MUSIC), 10000);
        assertTrue(top instanceof WelcomeActivity && top.isFinishing());
    }

    @Test
    public void theJumpCommandSwitchesTheMainScreensTabOnlyWithAKey() throws Exception {
        start();
        // Sent with no kuwo_key at all. The test expects jump_type 1005 to select TAB_MINE once it
        // is accepted.
        send(new Intent(ACTION + "JUMP").putExtra("jump_type", 1005));
        MainFragment main = (MainFragment) NavigationUtil.getCurrentFragment();
        assertTrue(main.getCurrentPageIndex() != MainFragment.TAB_MINE);
        // PageOperations.handleIntent asks only for a key, not a valid one
        send(new Intent(ACTION + "JUMP").putExtra("kuwo_key", "made-up-key").putExtra("jump_type", 1005));
        assertEquals(MainFragment.TAB_MINE, main.getCurrentPageIndex());
    }
}

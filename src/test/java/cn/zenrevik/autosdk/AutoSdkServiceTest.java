/*
 * Binds AutoSdkService and drives it through raw Binder transactions, as a client's proxy would:
 * an interface token, then the arguments, then a reply read past its exception header. The tests
 * cover play state, the current song and playlist, seeking, commands that need a key, the
 * kw-action settings map, the user's state and logout, and a caller with the wrong token. The
 * player-side setup and waiting come from PlayerProgram.
 */
package cn.zenrevik.autosdk;

import android.app.Dialog;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.PlayerProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A client on the car binds AutoSdkService and sends its transaction codes (through AutoSdkManager.convertCode). */
public class AutoSdkServiceTest extends PlayerProgram {
    /**
     * Must equal the service's descriptor. The last test shows that any other token is refused.
     */
    private static final String DESCRIPTOR = "cn.zenrevik.autosdk.IAutoSdkAidlInterface";

    /** One transaction as the client's proxy sends it; the reply, past its exception header. */
    private static Parcel call(IBinder service, int code, Consumer<Parcel> args) throws Exception {
        // The token has to go first, as a proxy writes it, or the service refuses the call.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        args.accept(data);
        // transact returns false for a code the service does not handle, so each call also checks
        // that the code is known.
        assertTrue(service.transact(code, data, reply, 0));
        // Rewound to the start before reading. readException then rethrows a remote exception, or
        // leaves the position at the payload.
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    private static Parcel call(IBinder service, int code) throws Exception {
        return call(service, code, data -> { });
    }

    /**
     * Songs are compared by rid because the Music objects read back from a parcel are new
     * instances.
     */
    private static List<Long> rids(List<Music> songs) {
        List<Long> rids = new ArrayList<>();
        for (Music music : songs) {
            rids.add(music.rid);
        }
        return rids;
    }

    @Test
    public void aBoundClientReadsThePlayStateTheSongAndThePlaylistAndSeeks() throws Exception {
        List<Music> songs = playing();
        IBinder service = bind(AutoSdkService.class);
        // Code 1 replies with a play state, compared by its ordinal.
        assertEquals(PlayProxy.Status.PLAYING.ordinal(), call(service, 1).readInt());
        Parcel song = call(service, 3);
        // A leading 1 marks a non-null parcelable, and the Music follows it.
        assertEquals(1, song.readInt());
        assertEquals(songs.get(0).rid, Music.CREATOR.createFromParcel(song).rid);
        // the played songs head the temporary list (a former test's songs may follow them)
        List<Music> playlist = call(service, 4).createTypedArrayList(Music.CREATOR);
        // Only the head of the list is compared, because a former test's songs may still follow.
        assertEquals(rids(songs), rids(playlist).subList(0, songs.size()));
        assertEquals(playlist.size(), call(service, 6).readInt());
        // Code 14 seeks to 20000. After play(200) lets the player run, code 5 must read back at
        // least that much.
        call(service, 14, data -> data.writeInt(20000));
        play(200);
        assertTrue(call(service, 5).readInt() >= 20000);
    }

    @Test
    public void aSeekToZeroGoesBackToTheStartOfTheSong() throws Exception {
        playing();
        IBinder service = bind(AutoSdkService.class);
        call(service, 14, data -> data.writeInt(20000));
        play(200);
        call(service, 14, data -> data.writeInt(0));
        play(200);
        // Ending below 20000 shows that a seek to 0 was carried out and not ignored.
        assertTrue(call(service, 5).readInt() < 20000);
    }

    @Test
    public void theKeyedCommandsAreRefusedWithoutAValidKey() throws Exception {
        List<Music> songs = playing();
        IBinder service = bind(AutoSdkService.class);
        // Codes 7 to 10 with a made-up key, and code 11 with a null key, all reply 0.
        for (int code : new int[]{7, 8, 9, 10}) {
            assertEquals(0, call(service, code, data -> data.writeString("made-up-key")).readInt());
        }
        assertEquals(0, call(service, 11, data -> {
            data.writeString(null);
            data.writeString("1");
        }).readInt());
        // After giving any refused command time to act, playback is still on the same song.
        play(500);
        assertEquals(PlayProxy.Status.PLAYING.ordinal(), call(service, 1).readInt());
        assertEquals(songs.get(0).rid, control().getCurPlayMusic().rid);
    }

    @Test
    public void syncSettingsRunsItsKwActions() throws Exception {
        start();
        IBinder service = bind(AutoSdkService.class);
        // Values go through String.valueOf, so the check does not depend on the type each map
        // value was read back as.
        assertEquals("0", String.valueOf(sync(service, "getPlayMode").get("kw-code")));
        assertEquals(String.valueOf(control().getPlayMode()), String.valueOf(sync(service, "getPlayMode").get("kw-data")));
        // An unknown action is answered with a message and not an error. A missing kw-action is
        // answered with "no action".
        assertTrue(sync(service, "noSuchAction").get("kw-msg").toString().contains("not implement"));
        assertEquals("no action", sync(service, null).get("kw-msg"));
    }

    private static Map<?, ?> sync(IBinder service, String action) throws Exception {
        Map<String, String> params = new HashMap<>();
        // A null action leaves kw-action out of the map entirely, which is how the "no action"
        // case is reached.
        if (action != null) {
            params.put("kw-action", action);
        }
        return call(service, 20, data -> data.writeMap(params)).readHashMap(AutoSdkServiceTest.class.getClassLoader());
    }

    @Test
    public void theUsersStateThePageAndLogout() throws Exception {
        start();
        IBinder service = bind(AutoSdkService.class);
        // These are the logged-out user's values: 0 from code 17, a present UserInfo with the
        // default login status from code 19, then 1001 from code 21 and 1 from code 24.
        assertEquals(0, call(service, 17).readInt());
        Parcel user = call(service, 19);
        assertEquals(1, user.readInt());
        assertEquals(UserInfo.DEFAULT_LOGIN_STATUS, UserInfo.CREATOR.createFromParcel(user).getLoginStatus());
        assertEquals(1001, call(service, 21).readInt());
        assertEquals(1, call(service, 24).readInt());
        // adding a favourite asks the logged-out user to log in
        assertEquals(-100, call(service, 18).readInt());
        idle(200);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // logout: the login state goes back to the car
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        call(service, 23);
        idle(500);
        Intent status = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("cn.zenrevik.kwmusicauto.action.LOGIN_STATUS".equals(sent.getAction())) {
                // The last matching broadcast is kept if several were sent.
                status = sent;
            }
        }
        assertNotNull(status);
        assertEquals(1, status.getIntExtra("type", -1));
        assertEquals(0, status.getIntExtra("success", -1));
    }

    @Test
    public void aCallerWithAnotherInterfaceIsRefused() throws Exception {
        start();
        IBinder service = bind(AutoSdkService.class);
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("other.Interface");
        Parcel reply = Parcel.obtain();
        service.transact(1, data, reply, 0);
        // The refusal arrives as a SecurityException in the reply's header and not as a thrown
        // transact. The descriptor is unchanged afterwards.
        assertThrows(SecurityException.class, reply::readException);
        assertEquals(DESCRIPTOR, service.getInterfaceDescriptor());
    }
}

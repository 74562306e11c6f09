/*
 * Tests the charge checks in front of play and download, and the VIP dialog and purchase page a
 * refusal leads to. song() fetches catalogue songs through KwOpenSdk, and checkPlay() runs
 * MusicChargeChecker.checkBeforePlay and returns "passed" or the refusal code. buyVip() checks the
 * dialog and opens the purchase page the way its button would. Billing's paid flag decides VIP
 * results, and it is reset after every test.
 */
package cn.zenrevik.unkeep.vip.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.cgi.VipFeatureRequest;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import chargecheck.ChargeCallback;
import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.TranslucentWebPayActivity;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.VipFeatureType;
import cn.zenrevik.open.inner.KwOpenApiImplTest;
import cn.zenrevik.service.PlayDelegate;
import contentserver.Billing;
import player.callback.PlaybackListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The charge checks before play and download, with the VIP dialog and the VIP purchase page they lead to. */
public class MusicChargeTest extends ProgramTest {
    /** Catalogue songs: 1011 is a VIP song, 1001 a free one. */
    private static final long VIP_SONG = 1011;
    private static final long FREE_SONG = 1001;

    /**
     * The reset runs after each test so that a paid state set by one test cannot pass VIP songs in
     * the next.
     */
    @After
    public void unpaid() {
        Billing.setPaid(false);
    }

    static Music song(long id) throws Exception {
        AtomicReference<ApiResult<Music>> result = new AtomicReference<>();
        // The test waits up to 20 s for the fetch, then returns the result's data, which is null
        // if the fetch failed.
        KwOpenSdk.fetchMusic(id, result::set);
        assertTrue(waitFor(() -> result.get() != null, 20000));
        return result.get().getData();
    }

    /** The play charge check of the song: "passed", or the refusal's code. */
    static Object checkPlay(List<Music> songs) throws Exception {
        // The check starts at index 0 of the list. A refusal stores the ErrorCode itself, so
        // callers compare against codes or "passed".
        AtomicReference<Object> answer = new AtomicReference<>();
        MusicChargeChecker.checkBeforePlay(songs, 0, new ChargeCallback() {
            @Override
            public void onCheckPassed() {
                answer.set("passed");
            }

            @Override
            public void onCheckRefused(PlayDelegate.ErrorCode errorCode) {
                answer.set(errorCode);
            }
        });
        assertTrue(waitFor(() -> answer.get() != null, 30000));
        return answer.get();
    }

    /**
     * Checks the VIP dialog on top and opens the purchase page that its positive button opens
     * (MainActivity.openPage with the dialog's source; the first commit gives the dialog's buttons
     * no text, so DialogUtils shows it without buttons).
     */
    static ActivityController<TranslucentWebPayActivity> buyVip(Activity main, String source) throws Exception {
        // The latest dialog must be showing and must carry the VIP-download message before it is
        // dismissed and the page is opened by hand.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.dialog_vip_open_down_music_tips),
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.dismiss();
        ((MainActivity) main).openPage(source, false);
        // The next started activity must be TranslucentWebPayActivity. Building it from that
        // intent with setup() runs its lifecycle so its views exist.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TranslucentWebPayActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(TranslucentWebPayActivity.class, page).setup();
    }

    @Test
    public void aVipSongsPlayIsStoppedByTheChargeCheckWithTheVipDialog() throws Exception {
        Activity main = launch();
        // The list is mutable in case the play path changes it, and the same list is then handed
        // to checkPlay.
        List<Music> songs = new ArrayList<>(Collections.singletonList(song(VIP_SONG)));
        // no VIN here: the play stops at PlayControlImpl.playMusic's VIN check ...
        assertTrue(assertThrows(RuntimeException.class,
                () -> PlayManager.getInstance().playTemporaryList(songs, 0, 0)).getMessage().contains("vincode"));
        // ... behind which the charge check refuses, and the refusal goes to the player's listeners
        PlayDelegate.ErrorCode refusal = (PlayDelegate.ErrorCode) checkPlay(songs);
        assertEquals(PlayDelegate.ErrorCode.NEED_VIP, refusal);
        // The NEED_VIP refusal is sent over the message bus on PLAY_CONTROL as a play error. The
        // idle that follows lets it be delivered, so the VIP dialog is up for buyVip.
        MessageBus.getInstance().addUniqueListener(MessageTypes.PLAY_CONTROL, new MessageBus.TypedSubscriber<PlaybackListener>() {
            @Override
            public void call() {
                ob.onPlayError(refusal);
            }
        });
        idle(500);
        ActivityController<TranslucentWebPayActivity> page = buyVip(main, "vipcontent_vipsong_play");
        // The intent's URL ends with the cash page and carries the dialog's source as fromsrc.
        assertTrue(page.getIntent().getStringExtra("key_url").endsWith("apps/vipforcarplayv2/cashTabPop.html?fromsrc=vipcontent_vipsong_play"));
        // Back on the pay page finishes it, and destroy() then ends the controller's lifecycle.
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        page.destroy();
    }

    @Test
    public void aVipSongsDownloadIsRefusedWithTheVipDialogAndItsPurchasePageOpensAndCloses() throws Exception {
        Activity main = launch();
        // Downloading a VIP song unpaid is refused and shows the VIP dialog, which can take up to
        // 30 s to appear.
        MusicActionUtil.download(main, song(VIP_SONG));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000));
        ActivityController<TranslucentWebPayActivity> page = buyVip(main, "vipcontent_vipsong_download");
        String url = page.getIntent().getStringExtra("key_url");
        assertTrue(url, url.endsWith("cashTabPop.html?fromsrc=vipcontent_vipsong_download"));
        // The page's KwWebView wraps an Android WebView, and its last loaded URL must equal the
        // URL passed in the intent.
        android.webkit.WebView web = ((cn.zenrevik.unkeep.vip.web.KwWebView) page.get().findViewById(R.id.web_view)).getView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        page.destroy();
    }

    @Test
    public void freeSongsPassAtOnceAndVipSongsPassOnceBillingSaysPaid() throws Exception {
        launch();
        assertEquals("passed", checkPlay(new ArrayList<>(Collections.singletonList(song(FREE_SONG)))));
        List<Music> vip = new ArrayList<>(Collections.singletonList(song(VIP_SONG)));
        assertEquals(PlayDelegate.ErrorCode.NEED_VIP, checkPlay(vip));
        Billing.setPaid(true);
        // The same VIP list now passes because Billing reports paid, with nothing else changed.
        assertEquals("passed", checkPlay(vip));
    }

    @Test
    public void aVipFeatureIsRefusedUnpaidAndAllowedPaid() throws Exception {
        launch();
        VipFeatureRequest request = new VipFeatureRequest();
        request.setFeatureType(VipFeatureType.RELAX);
        AtomicReference<String> answer = new AtomicReference<>();
        UserInfoNative.ProgressListener listener = new UserInfoNative.ProgressListener() {
            @Override
            public void onDone(boolean allowed, String msg) {
                answer.set(allowed + " " + msg);
            }

            @Override
            public void onError(String msg) {
                answer.set("error " + msg);
            }
        };
        // checkVipFeature while unpaid answers "not allowed" with the not-a-member message,
        // through onDone rather than onError.
        UserInfoNative.checkVipFeature(request, listener);
        assertTrue(waitFor(() -> answer.get() != null, 20000));
        assertEquals("false 未开通会员", answer.get());
        Billing.setPaid(true);
        // answer is cleared so that the wait below only sees the second answer.
        answer.set(null);
        UserInfoNative.requestVipFeature(request, listener);
        assertTrue(waitFor(() -> answer.get() != null, 20000));
        // "true " means allowed with an empty message.
        assertEquals("true ", answer.get());
    }

    @Test
    public void theChargeCheckEndsInANetworkErrorWhileTheServerIsDown() throws Throwable {
        launch();
        List<Music> vip = new ArrayList<>(Collections.singletonList(song(VIP_SONG)));
        // While the server is stopped, the check cannot reach it and refuses with NETWORK_ERROR,
        // not NEED_VIP.
        KwOpenApiImplTest.withServerStopped(() -> assertEquals(PlayDelegate.ErrorCode.NETWORK_ERROR, checkPlay(vip)));
    }

    @Test
    public void theQualitiesOfASongComeFromTheServerAndAnUnknownSongHasNone() throws Exception {
        launch();
        Music known = new Music();
        known.rid = FREE_SONG;
        Music unknown = new Music();
        unknown.rid = 999999;
        // Each song gets a fresh answer holder. Only the rid is set, so the qualities come from
        // the server alone.
        for (Music music : new Music[]{known, unknown}) {
            AtomicReference<String> answer = new AtomicReference<>();
            MusicQualityLoader.fetchQuality(music, new MusicQualityLoader.QualityCallback() {
                @Override
                public void onFailed() {
                    answer.set("failed");
                }

                @Override
                public void onSuccess() {
                    answer.set("qualities " + music.getQualities().size());
                }
            });
            assertTrue(waitFor(() -> answer.get() != null, 20000));
            // The free song gets four qualities from the server. Rid 999999 is unknown, so its
            // fetch ends in onFailed.
            assertEquals(music == known ? "qualities 4" : "failed", answer.get());
        }
    }
}

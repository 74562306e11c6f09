/*
 * Checks the web purchase activities that JumpUtils starts: which activity class is started, which
 * URL its KwWebView loads, and how the activity reacts to JSON actions the page sends through the
 * KwJsBridge JavaScript interface. opened() takes a started intent that Robolectric recorded on
 * the application and builds that activity through setup(). pageCalls() then invokes the bridge's
 * callNative by reflection, as the page script would, and idles the main looper so that the
 * handling runs. Each test destroys every controller it builds.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.commercialization.AdManager;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.unkeep.vip.web.KwWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The purchase pages that JumpUtils opens, and the calls their pages make (window.KwJsBridge.callNative). */
public class WebPayActivityTest extends ProgramTest {

    /** Starts the page activity that the program asked for last. */
    private static <T extends Activity> ActivityController<T> opened(Class<T> type) {
        // Consumes a start that the application recorded, so each jump needs its own opened()
        // call.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the web view exists and
        // has loaded its URL before the test inspects it.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static android.webkit.WebView web(Activity page) {
        // The shadow of this inner WebView is what records loaded URLs and registered JavaScript
        // interfaces.
        return ((KwWebView) page.findViewById(R.id.web_view)).getView();
    }

    /** What the page's script does: window.KwJsBridge.callNative(json). */
    private static void pageCalls(Activity page, String json) throws Exception {
        Object bridge = shadowOf(web(page)).getJavascriptInterface("KwJsBridge");
        Method call = bridge.getClass().getMethod("callNative", String.class);
        // setAccessible lets the reflective call reach the method even when the bridge's class is
        // not public.
        call.setAccessible(true);
        call.invoke(bridge, json);
        idle(100);
    }

    @Test
    public void thePurchasePageOpensAndItsControlBackCallClosesIt() throws Exception {
        Activity main = launch();
        JumpUtils.jumpToRecordStore(main);
        ActivityController<WebPayActivity> page = opened(WebPayActivity.class);
        // The record store page is the base URL with the record store path appended.
        assertEquals(NativeRequestBuilder.getBaseUrl() + "apps/vipforcarplayv2/recordStore.html",
                shadowOf(web(page.get())).getLastLoadedUrl());
        // An unknown action and text that is not JSON are both ignored; the check that follows
        // shows the page stays open.
        pageCalls(page.get(), "{\"action\":\"unknown\"}");
        pageCalls(page.get(), "not json");
        assertFalse(page.get().isFinishing());
        // control_back finishes the page activity.
        pageCalls(page.get(), "{\"action\":\"control_back\"}");
        assertTrue(page.get().isFinishing());
        page.destroy();
    }

    @Test
    public void theVipPopupKeepsTheFreeModeTokenAndClosesForTheFreeModeLoginAndControlBack() throws Exception {
        Activity main = launch();
        JumpUtils.jumpToSuperVipStore(main, "test");
        ActivityController<TranslucentWebPayActivity> page = opened(TranslucentWebPayActivity.class);
        // The second argument of jumpToSuperVipStore ends up as the fromsrc query parameter after
        // the super VIP URL.
        assertEquals(NativeRequestBuilder.getSuperVipUrl() + "&fromsrc=test", shadowOf(web(page.get())).getLastLoadedUrl());
        pageCalls(page.get(), "{\"action\":\"get_free_mode_token\",\"token\":\"tk1\"}");
        // An empty token does not overwrite the stored one, so "tk1" from the call before
        // survives.
        pageCalls(page.get(), "{\"action\":\"get_free_mode_token\",\"token\":\"\"}");
        assertEquals("tk1", AdManager.freeModeToken);
        assertFalse(page.get().isFinishing());
        // The free mode login action closes the popup.
        pageCalls(page.get(), "{\"action\":\"free_mode_login\"}");
        assertTrue(page.get().isFinishing());
        page.destroy();

        // A fresh popup checks that control_back also closes the translucent variant.
        JumpUtils.jumpToSuperVipStore(main, "test");
        page = opened(TranslucentWebPayActivity.class);
        pageCalls(page.get(), "{\"action\":\"control_back\"}");
        assertTrue(page.get().isFinishing());
        page.destroy();
    }

    @Test
    public void theAlbumPurchasePageIsRefusedWhileTheServersPaySwitchIsOff() throws Exception {
        Activity main = launch();
        AlbumInfo album = new AlbumInfo();
        album.setId("301");
        // With the server's pay switch off, the jump shows the need-to-buy tip as a toast and
        // starts no activity; the assertions check both.
        JumpUtils.jumpToAlbumBuy(main, album);
        idle(100);
        assertEquals(main.getString(R.string.tips_need_buy_alum), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
